/*
 * Robolectric tests that play through FSActivity and GameView without the loop thread. start
 * builds the activity and creates the surface, so the loop thread starts. It then stops and joins
 * that thread, and each test draws by calling frame() on an off-screen canvas. Objects are put
 * straight into GameView's private lists by reflection, taps go through onTouchEvent and sensor
 * readings through the shadow sensor manager. The tests then check points, the sheep's level and
 * position, the lists, vibration, preferences and the Toast.
 */
package alnezo.flyingsheep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The game played through FSActivity and GameView. The surface is created as Android would, its
 * loop thread is stopped, and each test draws the frames itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	FSActivity activity;
	GameView gv;
	Canvas canvas;
	ShadowSensorManager sensors;
	Sensor accelerometer;
	Sensor orientation;

	@Before
	public void start() throws Exception {
		// Both sensors are added before the activity starts, so the listeners the activity and the
		// view register have sensors to receive from.
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(accelerometer);
		sensors.addSensor(orientation);
		activity = Robolectric.buildActivity(FSActivity.class).setup().get();
		gv = activity.gv;
		gv.surfaceCreated(gv.getHolder());
		// The loop must be stopped and joined before any test draws, so that only the test's own
		// frames change the game state.
		gv.glt.setRunning(false);
		gv.glt.join();
		// The canvas has the view's laid-out size, so positions on it match the view's
		// coordinates.
		canvas = new Canvas(Bitmap.createBitmap(gv.getWidth(), gv.getHeight(), Bitmap.Config.ARGB_8888));
		// Past the first 30 frames, where nothing collides, and on no spawn frame.
		gv.loops = 40;
		// Clouds already in the list are removed so each test counts only the clouds it puts.
		list("nubes").clear();
	}

	/**
	 * Reads a private GameView field by reflection; the object lists and listeners are reached
	 * this way.
	 */
	Object field(String name) throws Exception {
		Field f = GameView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(gv);
	}

	@SuppressWarnings("unchecked")
	<T> Vector<T> list(String name) throws Exception {
		return (Vector<T>) field(name);
	}

	<T extends objeto> T put(String list, T o, int x, int y) throws Exception {
		// The object is positioned before it is added, so the next frame already sees it where the
		// test wants it.
		o.setXY(x, y);
		list(list).add(o);
		return o;
	}

	void tap(float x, float y) {
		gv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	int frame() {
		// The difference covers the whole frame, so it includes the one point every frame adds.
		int before = gv.puntos;
		gv.onDraw(canvas);
		return gv.puntos - before;
	}

	@Test
	public void tapsScoreByLevelAndStormCostsALevel() throws Exception {
		// The objects sit at distinct heights, so each tap at x 20 hits only one of them; nube(gv,
		// 0) is the cloud whose tap costs a level.
		put("stars", new star(gv), 10, 200);
		put("abejas", new abeja(gv), 10, 250);
		put("nubes", new nube(gv, 1), 0, 300);
		put("nubes", new nube(gv, 0), 0, 100);
		// One point a frame besides what is tapped; the sheep is at level 1.
		tap(20, 210);
		// Each tapped object here is worth three times its base: 75 for a star, 100 for a bee, 50
		// for a cloud.
		assertEquals(3 * 75 + 1, frame());
		// A tapped star fills the star bar to its size.
		assertEquals(gv.starBar.size, gv.starBar.val);
		tap(20, 260);
		assertEquals(3 * 100 + 1, frame());
		tap(20, 320);
		assertEquals(3 * 50 + 1, frame());
		assertEquals(3, list("ap").size());
		tap(20, 110);
		assertEquals(1, frame());
		// Losing a level raises getHigh from 1 to 2.
		assertEquals(2, gv.sheep.getHigh());
	}

	@Test
	public void beeCostsALevelAndBalloonsGiveItBack() throws Exception {
		// At its resting height goTo, the sheep overlaps a bee placed 10 px off it.
		gv.sheep.setXY(100, gv.sheep.goTo);
		put("abejas", new abeja(gv), 110, gv.sheep.goTo + 10);
		frame();
		assertEquals(2, gv.sheep.getHigh());
		// A full star bar gives 300 points and sends up a balloon showing the level.
		gv.starBar.val = gv.starBar.currentVal = gv.starBar.sw;
		assertEquals(300 + 1, frame());
		Vector<globo> globos = list("globos");
		assertEquals(1, globos.size());
		// pAt 1 is the frame for level 2, the level the sheep had when the balloon was sent.
		assertEquals(1, globos.get(0).pAt);
		// Moved onto the sheep, the balloon is caught on the next frame and leaves the list.
		globos.get(0).setXY(gv.sheep.x + 10, gv.sheep.y + 10);
		frame();
		assertEquals(1, gv.sheep.getHigh());
		assertTrue(globos.isEmpty());
		// With all its balloons, the sheep gets 500 points instead.
		put("globos", new globo(gv, 1), gv.sheep.x + 10, gv.sheep.y + 10);
		assertEquals(500 + 1, frame());
		assertEquals(1, gv.sheep.getHigh());
		// A bee and a balloon in one frame: the sheep turns back mid-move and ends at rest.
		put("abejas", new abeja(gv), gv.sheep.x + 10, gv.sheep.y + 10);
		put("globos", new globo(gv, 1), gv.sheep.x + 10, gv.sheep.y + 10);
		for (int f = 0; f < 20; f++) frame();
		assertEquals(21, gv.sheep.pAt);
	}

	@Test
	public void shakeEndsTheCloudsOnceAndTheMeterRecharges() throws Exception {
		put("nubes", new nube(gv, 1), 0, 100);
		put("nubes", new nube(gv, 0), 150, 200);
		// An acceleration of 30 passes the shake threshold of about 19.6, so the activity sets
		// shakeIt and the next frame ends both clouds for 50 points each.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 30}).setTimestamp(1).build(), accelerometer);
		assertEquals(2 * 50 + 1, frame());
		assertTrue(list("nubes").isEmpty());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibration is on by default, so the shake also vibrates for 120 ms.
		assertEquals(120, shadowOf(vibrator).getMilliseconds());
		// The meter is empty: a second shake ends nothing.
		put("nubes", new nube(gv, 1), 0, 100);
		gv.shakeIt = true;
		assertEquals(1, frame());
		assertEquals(1, list("nubes").size());
		// One step every 40 m; the last one vibrates and charges the shake again.
		objeto ray = (objeto) field("ray");
		// pAt 20 leaves the meter one step below full; with metros at 39, the next frame reaches
		// 40 m and takes that step.
		ray.pAt = 20;
		gv.metros = 39;
		frame();
		// After a 0 ms wait the pattern alternates 100 ms on and 100 ms off: three pulses.
		assertArrayEquals(new long[] {0, 100, 100, 100, 100, 100}, shadowOf(vibrator).getPattern());
		gv.shakeIt = true;
		// The recharged shake ends the one cloud left from before, for 50 points.
		assertEquals(50 + 1, frame());
	}

	@Test
	public void tiltSteersTheSheepAndAFlowerReversesIt() throws Exception {
		gv.sheep.setXY(100, gv.sheep.goTo);
		// A roll of 10 moves the sheep 7 px left, from 100 to 93.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 10}).setTimestamp(1).build(), orientation);
		frame();
		assertEquals(93, gv.sheep.x);
		// A roll of 0.5 leaves the sheep where it is.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 0.5f}).setTimestamp(2).build(), orientation);
		frame();
		assertEquals(93, gv.sheep.x);
		// Touching the flower reverses the steering: the same roll of 10 now moves the sheep 7 px
		// right, back to 100.
		put("flores", new flor(gv), gv.sheep.x + 30, gv.sheep.y + 30);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 10}).setTimestamp(3).build(), orientation);
		frame();
		assertEquals(-1, gv.sheep.getReverse());
		assertEquals(100, gv.sheep.x);
		// Destroying the surface unregisters the view's orientation listener.
		gv.surfaceDestroyed(gv.getHolder());
		assertFalse(sensors.hasListener((SensorEventListener) field("mySensorListener")));
	}

	@Test
	public void cloudBelowTheScreenIsDropped() throws Exception {
		// A cloud 10 px below the bottom is removed on the next frame.
		put("nubes", new nube(gv, 1), 0, gv.getHeight() + 10);
		frame();
		assertTrue(list("nubes").isEmpty());
	}

	@Test
	public void heightRecordLinePassesTheSheepOnce() {
		activity.getSharedPreferences("records", Context.MODE_PRIVATE).edit().putString("bronce", "100").commit();
		linea l = new linea(activity, 3);
		l.setScreenWidth(320, 470);
		l.setOvejaY(400);
		int passed = 0;
		for (int m = 1; m <= 60; m++) {
			l.move();
			if (l.onDraw(canvas) > 0) {
				// 470 - 100 + 31 is the first y below the sheep.
				assertEquals(31, m);
				passed++;
				// Starting the fade after the first pass is what keeps onDraw from returning 1
				// again.
				l.setAlphaRun();
			}
		}
		assertEquals(1, passed);
	}

	@Test
	public void gameOverSavesTheRecordAndScores() throws Exception {
		// Three lost levels and a target of getH() take the sheep down; two frames later it is
		// dead.
		gv.sheep.highL();
		gv.sheep.highL();
		gv.sheep.highL();
		gv.sheep.setGoTo(gv.sheep.getH());
		// loops 9000 beats the default gold record of 8000, so the height records shift down one
		// place: loops becomes oro, 8000 plata and 3000 bronce, while 20000 points lands in
		// pbronce.
		gv.loops = 9000;
		gv.puntos = 20000;
		frame();
		frame();
		assertTrue(gv.sheep.isDead());
		// The Toast is shown on the main looper, which is idled before the Toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20000 pnts, " + gv.metros + " m", ShadowToast.getTextOfLatestToast());
		SharedPreferences records = activity.getSharedPreferences("records", Context.MODE_PRIVATE);
		assertEquals(gv.loops + "", records.getString("oro", null));
		assertEquals("8000", records.getString("plata", null));
		assertEquals("3000", records.getString("bronce", null));
		assertEquals("20000", records.getString("pbronce", null));
	}

	@Test
	public void musicSettingPlaysTheTrackInTheNextGame() throws Exception {
		// Registering the track's info lets the shadow MediaPlayer prepare it: 1000 ms long,
		// prepared with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://alnezo.flyingsheep/" + R.raw.mainz_3cor),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The toggles flip music from its default off to on, and vibrate from on to off.
		activity.onOptionsItemSelected(menu.findItem(R.id.music));
		activity.onOptionsItemSelected(menu.findItem(R.id.vibrate));
		SharedPreferences conf = activity.getSharedPreferences("conf", Context.MODE_PRIVATE);
		assertEquals("1", conf.getString("music", null));
		assertEquals("0", conf.getString("vibrate", null));
		// The settings are read by a GameView built afterwards, so a second activity is created.
		GameView next = Robolectric.buildActivity(FSActivity.class).setup().get().gv;
		// A null canvas, as lockCanvas can give, is enough for a frame to start the music.
		next.onDraw(null);
		assertTrue(next.musica.isLooping());
		assertTrue(next.musica.isPlaying());
		// Leaving and coming back, with the player's state rules as on a device: the music goes on.
		shadowOf(next.musica).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		next.surfaceCreated(next.getHolder());
		next.surfaceDestroyed(next.getHolder());
		// surfaceDestroyed ends the loop thread, and joining it makes sure it has stopped before
		// the next frame is drawn here.
		next.glt.join();
		next.onDraw(null);
		assertTrue(next.musica.isPlaying());
	}
}
