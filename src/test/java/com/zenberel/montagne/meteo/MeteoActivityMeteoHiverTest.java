/*
 * Tests the winter weather screen reached from the root's Weather button, reading it as the
 * Driver's text dump. Views that act on ACTION_DOWN are pressed with a raw touch event, and the
 * bottom buttons are addressed by their index in meteo_liste_boutons. tearDown resets the static
 * meteoFranceAccessible flag, which one test sets and which would otherwise carry into later
 * tests. The share test reads the photo bundle posted through the Facebook Request and checks that
 * each block view left dark pixels in the picture.
 */
package com.zenberel.montagne.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Request;
import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;


import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Winter weather (jobs 1 to 6), from the root screen's Weather button. */
@RunWith(RobolectricTestRunner.class)
public class MeteoActivityMeteoHiverTest {
	/**
	 * A fresh driver is made for each test by setUp.
	 */
	Driver d;

	@Before
	public void setUp() {
		d = ContentScreens.root();
	}

	@After
	public void tearDown() {
		BaseAppConfig.meteoFranceAccessible = false;
	}

	/** A finger down on a view whose touch listener acts on ACTION_DOWN (the flag, the bottom buttons). */
	private String press(View v) {
		long t = SystemClock.uptimeMillis();
		// The down and event times are both now, and the coordinates are 0,0 within the view.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		d.settle();
		return d.texts();
	}

	private String bottomButton(int i) {
		// Index 0 opens road conditions, 1 the three-day forecast and 2 the bulletin.
		return press(((ViewGroup) d.current().findViewById(R.id.meteo_liste_boutons)).getChildAt(i));
	}

	@Test
	public void showsTodaysWeatherOfTheSummitInTheUsersUnits() {
		d.tap("Weather");
		String t = d.texts();
		// (?s) lets .* span newlines. The update time must be 7:45 AM, while the open run and lift
		// counts may be any numbers.
		assertTrue(t, t.matches("(?s).*Last update : .*, 7:45 AM\nRuns open\n\\d+ / \\d+\nLifts open\n\\d+ / \\d+\n2/5\n.*"));
		assertTrue(t, t.contains("Summit\nAM\n9 °F\nPM\n14 °F\nWind\n23 mph\nBase depth\n42 in\nFresh snow\n5 in\nLast storm\n12 in\nRain/snow line\n1200 ft"));
		// The PM view with the stn id reads 24 °F, unlike the 14 °F shown for the summit above.
		assertEquals("24 °F", ((TextView) d.current().findViewById(R.id.meteo_txt_temperature_pm_stn)).getText().toString());
	}

	@Test
	public void flagOpensTheAvalancheRisk() {
		d.tap("Weather");
		assertTrue(press(d.current().findViewById(R.id.meteo_img_flag_risque)).contains("Avalanche risk\n[SOS]\nRisk 2: Moderate\n"));
	}

	@Test
	public void roadConditions() {
		d.tap("Weather");
		assertTrue(bottomButton(0).contains("Road conditions\n[SOS]\nRoads are wet. Drive carefully."));
	}

	@Test
	public void threeDayForecast() {
		d.tap("Weather");
		String t = bottomButton(1);
		assertTrue(t, t.matches("(?s).*AM\n12 °F\nPM\n20 °F\n.*AM\n8 °F\nPM\n16 °F\n.*AM\n-2 °F\nPM\n10 °F\nExpected snowfall, day 1\n4 in\n"));
	}

	@Test
	public void meteoFranceBulletinWhenAccessible() {
		// Set before Weather is tapped, so the flag is already true when the screen opens.
		BaseAppConfig.meteoFranceAccessible = true;
		d.tap("Weather");
		assertTrue(bottomButton(2).contains("Cold and mostly sunny this morning"));
	}

	@Test
	public void sharesTodaysWeatherOnFacebook() {
		// Cleared first so that a photo left over from an earlier test cannot satisfy the asserts.
		Request.lastUploadedPhoto = null;
		d.tap("Weather");
		d.tap("Share");
		d.tap("Yes");
		Bitmap picture = Request.lastUploadedPhoto.getParcelable("picture");
		for (int id : new int[] {R.id.meteo_hiver_jour_fb_date, R.id.meteo_hiver_jour_fb_temp_haut, R.id.meteo_hiver_jour_fb_neige_haut,
				R.id.meteo_hiver_jour_fb_temp_bas, R.id.meteo_hiver_jour_fb_neige_bas}) {
			// Each block view must have left text in the picture within its bounds, and a failure
			// names the view's resource entry.
			assertTrue(d.current().getResources().getResourceEntryName(id), drawnIn(picture, d.current().findViewById(id)));
		}
		// The share block writes the unit in lower case, as 9 °f.
		assertEquals("9 °f", ((TextView) d.current().findViewById(R.id.meteo_hiver_jour_fb_temp_haut)).getText().toString());
	}

	/** True when the picture holds dark (text) pixels where the view stands in the captured block. */
	private static boolean drawnIn(Bitmap picture, View v) {
		// The view's left and top are relative to its parent and are used directly as picture
		// coordinates. A pixel with red below 128 counts as text, and the scan stops at the first
		// one it finds.
		for (int x = v.getLeft(); x < v.getRight(); x++) {
			for (int y = v.getTop(); y < v.getBottom(); y++) {
				if (Color.red(picture.getPixel(x, y)) < 128) {
					return true;
				}
			}
		}
		return false;
	}
}
