/*
 * A Robolectric test that runs the real loop thread against ShadowGameSurface. It calls the
 * holder's surfaceCreated and surfaceChanged callbacks as the system would. For four seconds it
 * idles the main looper every 20 ms, so work posted to the main thread goes on, and then it stops
 * and joins the thread. It checks that more than 40 frames were posted, writes the last one to
 * target/screen.png, and looks for the sky and sheep colours and a positive meter count.
 */
package alnezo.flyingsheep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game as Android would and lets the real loop thread draw for four seconds; the last
 * frame goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class)
public class StartTest {

	@Test
	public void loopThreadDrawsTheGame() throws Exception {
		GameView gv = Robolectric.buildActivity(FSActivity.class).setup().get().gv;
		ShadowGameSurface.Holder holder = (ShadowGameSurface.Holder) gv.getHolder();
		// Every registered callback is called, the GameView's among them, and that starts its loop
		// thread.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, gv.getWidth(), gv.getHeight());
		}
		for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		gv.glt.setRunning(false);
		// Joining after setRunning(false) means the loop has finished its last frame before
		// holder.frame and the meter count are read.
		gv.glt.join();

		// 30 FPS for four seconds is about 120 frames; the test asks for over 40, leaving room for
		// a slow host.
		assertTrue("frames posted: " + holder.posted, holder.posted > 40);
		Bitmap frame = holder.frame;
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The sky band and the sheep show; the HUD counts the meters.
		int[] pixels = new int[frame.getWidth() * frame.getHeight()];
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		// The pixels are boxed into a list so that contains can look for an exact colour value.
		List<Integer> colors = Arrays.stream(pixels).boxed().collect(Collectors.toList());
		assertTrue(colors.contains(Color.parseColor("#cfe6f2")));
		assertTrue(colors.contains(Color.parseColor("#f2e6c9")));
		assertTrue(gv.metros > 0);
	}
}
