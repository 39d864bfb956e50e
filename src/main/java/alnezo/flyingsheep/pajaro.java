/*
 * Bird sprite: a 14-frame strip shown one frame per draw. It loops frames 0 to 10 until a hit
 * plays frames 11 to 13 and ends it.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class pajaro extends objeto{
	public int vel = 1;
	public pajaro(SurfaceView sv){
		
		Bitmap bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.pajaro));
		setSpriteParams(10,14);
		setSprite(bm);
		setPaintLoop(1);
	}
	
	
	public void setVel(int v){
		vel = v;
	}
	
}
