/*
 * Ground sprite: a single-frame bitmap, so w and h equal its size and the frame never changes.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class suelo extends objeto{
	public suelo(SurfaceView sv){
		Bitmap bm ;


		bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.o3));
		
		setSpriteParams(0,1);
		setSprite(bm);

	}
}
