/*
 * A flower sprite, decoded from the view's resources and animated through objeto's sprite
 * settings.
 */
package alnezo.flyingsheep;

import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class flor extends objeto{

	/**
	 * 4 frames, looping after frame 1; after a hit, frames 2-3 play.
	 */
	public flor(SurfaceView sv){
		setSpriteParams(1,4);
		setSprite(BitmapFactory.decodeResource(sv.getResources(), R.drawable.flor));
		setPaintLoop(4);
	}
}
