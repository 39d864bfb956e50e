/*
 * The application object; score shows the final points and meters in a long Toast, such as "20000
 * pnts, 57 m".
 */
package alnezo.flyingsheep;

import android.app.Application;
import android.widget.Toast;

public class laAplicacion extends Application {

	/**
	 * Called by GameView on the UI thread at game over.
	 */
	public void score(int puntos, int metros) {
		Toast.makeText(this, puntos + " pnts, " + metros + " m", Toast.LENGTH_LONG).show();
	}
}
