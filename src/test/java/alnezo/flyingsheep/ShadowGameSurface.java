/*
 * A Robolectric shadow for SurfaceView whose holder draws into bitmaps. Each lockCanvas makes a
 * fresh bitmap of the view's current size. unlockCanvasAndPost keeps a copy as frame and counts it
 * in posted. Both fields are volatile, so the test thread sees what the loop thread wrote.
 */
package alnezo.flyingsheep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface under Robolectric: the holder gives a canvas over a bitmap of the view's
 * size and keeps a copy of each frame posted.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// getHolder and getFakeSurfaceHolder return the same holder, so the callbacks the view
		// adds and the canvas the loop locks belong to one object.
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	public class Holder extends FakeSurfaceHolder {
		private Bitmap drawing;
		volatile Bitmap frame;
		volatile int posted;

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The bitmap is copied, so the next lockCanvas cannot change a frame already posted.
			frame = drawing.copy(Bitmap.Config.ARGB_8888, false);
			posted++;
		}
	}
}
