/*
 * Lightning sprite of 23 frames, each held for two draws. With looping off, onDraw never changes
 * pAt, so it shows whatever frame pAt is set to.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class rayo extends objeto{
	
	
	public rayo(SurfaceView sv){
		Bitmap bm ;

		bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.rayote3));
		setSpriteParams(22,23);
		setSprite(bm);
		setPaintLoop(2);
		setMakeLoop(false);
	}
	
	@Override
	protected void prerun(){
	}
}
