/*
 * A bee sprite: the image is decoded from the view's resources and animated through objeto's
 * sprite settings.
 */
package alnezo.flyingsheep;

import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class abeja extends objeto{

	/**
	 * 6 frames, looping after frame 3; after a hit, frames 4-5 play.
	 */
	public abeja(SurfaceView sv){
		setSpriteParams(3,6);
		setSprite(BitmapFactory.decodeResource(sv.getResources(), R.drawable.abeja));
		setPaintLoop(2);
	}
}
