/*
 * Builds the game screen: onCreate opens the "conf" preferences and the sensor service before it
 * creates the GameView that becomes the content view. The accelerometer listener is registered
 * only between onResume and onPause, and each reading whose magnitude reaches SHAKE sets the
 * view's shakeIt flag. The options menu shows the music and vibrate keys of "conf" and toggles
 * them, storing "1" or "0" strings.
 */
package alnezo.flyingsheep;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

/**
 * Launcher: shows the GameView, turns a shake of the phone into GameView.shakeIt and keeps the
 * "conf" settings that the next GameView reads.
 */
public class FSActivity extends Activity implements SensorEventListener {
	// A shake is an acceleration of twice gravity or more.
	static final float SHAKE = SensorManager.GRAVITY_EARTH * 2;

	GameView gv;
	private SensorManager sm;
	private SharedPreferences conf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The action bar only holds the options menu.
		getActionBar().setDisplayShowTitleEnabled(false);
		conf = getSharedPreferences("conf", MODE_PRIVATE);
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		gv = new GameView(this);
		setContentView(gv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_GAME gives frequent readings, so a brief shake is caught; onPause removes
		// the listener so the sensor is off while the activity is hidden.
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		sm.unregisterListener(this);
		super.onPause();
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Example: a reading of (0, 0, 30) has magnitude 30, above 2 × 9.81 ≈ 19.6, so it counts;
		// a phone at rest reads about 9.8 and does not. This method only sets the flag and never
		// clears it.
		if (Math.sqrt(x*x + y*y + z*z) >= SHAKE) gv.shakeIt = true;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options, menu);
		// GameView's defaults: music off, vibration on.
		menu.findItem(R.id.music).setChecked(conf.getString("music", "0").equals("1"));
		menu.findItem(R.id.vibrate).setChecked(conf.getString("vibrate", "1").equals("1"));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than music is treated as the vibrate toggle.
		String key = item.getItemId() == R.id.music ? "music" : "vibrate";
		// The mark is flipped before it is saved, so the stored string always matches the check
		// mark.
		item.setChecked(!item.isChecked());
		conf.edit().putString(key, item.isChecked() ? "1" : "0").commit();
		return true;
	}
}
