package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

import java.util.Random;

/**
 * 14 frames, looping back after frame 10, with a new frame every draw.
 */
public class pajaro extends objeto{
	public int vel = 1;
	public pajaro(SurfaceView sv){
		
		
		Random r = new Random();
		
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.pajaro));
		setSpriteParams(10,14);
		setSprite(bm);
		setPaintLoop(1);
	}
	
	
	public void setVel(int v){
		vel = v;
	}
	
}
