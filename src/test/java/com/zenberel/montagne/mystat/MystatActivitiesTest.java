/*
 * Robolectric tests of the MyStat and MyRun stopwatch screens. Each test starts from the root
 * screen, presses controls with raw touch-down events, feeds GPS fixes through the shadow location
 * manager and runs the main looper, then checks the figures shown. Fixes are 0.01° of latitude and
 * 100 s apart, so the expected distance, speed and altitude follow from them, while sleeps let the
 * real clock move the stopwatch.
 */
package com.zenberel.montagne.mystat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyStat (job 7) from the root screen, MyRun (job 8) from its own root button: fixes come through BaseServiceGeoLoc. */
@RunWith(RobolectricTestRunner.class)
public class MystatActivitiesTest {
	Driver d;
	/**
	 * Root activity kept from setUp so MyRun's button can be launched on it.
	 */
	Activity root;
	/**
	 * Location manager whose shadow receives the simulated fixes.
	 */
	LocationManager lm;

	@Before
	public void setUp() {
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled before the root screen starts; the simulated fixes go through
		// the GPS one.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		d = new Driver();
		root = d.start(RootActivity.class, null);
		// Dismisses the dialog the root screen shows at start.
		d.tap("OK");
	}

	/** A finger down on a control (they act on ACTION_DOWN); the blinking circle never settles, so only the looper is run. */
	private void press(int id) {
		long t = SystemClock.uptimeMillis();
		d.current().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix 0.01° of latitude (1.11 km) south of the previous one per step. */
	private void fix(int step, double alt, float speed) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(44.47 - step * 0.01);
		l.setLongitude(-70.86);
		l.setAltitude(alt);
		l.setSpeed(speed);
		// Each step adds 100 s to the fix time, so consecutive fixes are 1.11 km and 100 s apart,
		// about 11.1 m/s.
		l.setTime(1_000_000L + step * 100_000L);
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String digits() {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] {R.id.mystat_chrono_digit_1, R.id.mystat_chrono_digit_2, R.id.mystat_chrono_digit_3, R.id.mystat_chrono_digit_4, R.id.mystat_chrono_digit_5}) {
			// Reads which drawable each digit view was built from; its entry name without the
			// prefix is what the test compares.
			int res = shadowOf(d.current().findViewById(id).getBackground()).getCreatedFromResId();
			sb.append(d.current().getResources().getResourceEntryName(res).replace("mystat_cpt_", "")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void myStatRecordsTheFixesWithTheStopwatch() throws Exception {
		d.tap("MyStat");
		press(R.id.mystat_chrono_play);
		fix(0, 800, 0f);
		fix(1, 900, 5f);
		fix(2, 700, 12f);
		// 1.5 s of real time lets the stopwatch leave 00:00:00 before the looper is run.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		String t = d.texts();
		assertFalse(t, t.contains("00:00:00"));
		// 700 m, the last fix's altitude, shows as 2297 ft; the two 1.11 km steps make 2.22 km,
		// about 1.38 mi.
		assertTrue(t, t.contains("Altitude\n2297.00000 ft\nDistance\n1.38"));
		// 12 m/s, the highest fix speed, is 26.843 mph.
		assertTrue(t, t.contains(" mi\nMax speed\n26.843 mph\nRuns\n1\nPause\nStop"));
		assertEquals("zero zero six cinq six", digits());
		press(R.id.mystat_main_btn_pause);
		// A 1500 m fix while paused must leave the altitude at 2297 ft.
		fix(3, 1500, 3f);
		t = d.texts();
		assertTrue(t, t.contains("Altitude\n2297.00000 ft") && t.contains("Resume"));
		press(R.id.mystat_main_btn_stop);
		d.tap("Clear data");
		t = d.texts();
		assertTrue(t, t.contains("00:00:00") && t.contains("Runs\n0\nStart"));
	}

	@Test
	public void myRunShowsTheAverageMovingSpeed() throws Exception {
		// MyRun is opened by calling its root button's action directly on the root activity.
		new MystatRootButtonMyRun("x").actionBtn(root);
		d.settle();
		press(R.id.mystat_chrono_play);
		fix(0, 300, 0f);
		fix(1, 300, 4f);
		fix(2, 300, 4f);
		fix(3, 300, 0f);
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		String t = d.texts();
		// Fixes 1.11 km and 100 s apart give about 11.1 m/s, which is close to the 24.857 mph
		// expected.
		assertTrue(t, t.contains("Average speed\n24.857 mph"));
		press(R.id.mystat_main_btn_stop);
		d.tap("Clear data and exit");
		assertTrue(d.current() instanceof RootActivity);
	}

	@Test
	public void myRunCountsOnlyTheRunningSeconds() throws Exception {
		new MystatRootButtonMyRun("x").actionBtn(root);
		d.settle();
		press(R.id.mystat_chrono_play);
		for (int i = 0; i < 6; i++) {
			// An even number of presses leaves the stopwatch running, so after 1.5 s it shows one
			// or two seconds.
			press(R.id.mystat_main_btn_pause);
		}
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.texts(), d.texts().matches("(?s).*00:00:0[12].*"));
		press(R.id.mystat_main_btn_stop);
		d.tap("Clear data");
		// After clearing, pause must not start the stopwatch: 1.3 s later it still reads 00:00:00.
		press(R.id.mystat_main_btn_pause);
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(d.texts(), d.texts().contains("00:00:00"));
	}
}
