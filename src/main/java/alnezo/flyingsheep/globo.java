/*
 * A balloon sprite that sets pAt directly after the sprite setup, so a balloon sent at level 2
 * starts on frame 1.
 */
package alnezo.flyingsheep;

import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class globo extends objeto{

	/**
	 * 4 frames, one per level of the sheep (high 1..4). With makeloop off, the balloon keeps the
	 * frame of the level it was sent at.
	 */
	public globo(SurfaceView sv,int high){
		setSpriteParams(3,4);
		setSprite(BitmapFactory.decodeResource(sv.getResources(), R.drawable.globo));
		setMakeLoop(false);
		pAt = high - 1;
	}
}
