/*
 * Builds a cloud sprite. Type 0 loads an 11-frame storm strip that loops frames 0 to 7, holds each
 * frame for three draws and has half its collision height. Any other type loads a 4-frame strip
 * that rests on frame 0.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceView;

public class nube extends objeto{
	public int type;
	public nube(SurfaceView sv,int type){
		
		Bitmap bm;
		if(type == 0){
			bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.tormenta3));
			setSpriteParams(7,11);
			setPaintLoop(3);
		}
		else{
			bm = (BitmapFactory.decodeResource(sv.getResources(), R.drawable.nubef));
			setSpriteParams(0,4);
		}
		
		this.type = type;
		setSprite(bm);
		if(type == 0){
			// h is the frame height set by setSprite, so this call must follow setSprite.
			setColH( h / 2);
		}
	}
}
