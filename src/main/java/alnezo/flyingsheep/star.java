/*
 * Star sprite of 16 frames, each held for two draws. It loops frames 0 to 11 until a hit plays
 * frames 12 to 15 and ends it.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class star extends objeto{
	
	public star(SurfaceView sv){
		Bitmap bm ;

		bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.star));
		setSpriteParams(11,16);
		setSprite(bm);
		setPaintLoop(2);
	}
	
}
