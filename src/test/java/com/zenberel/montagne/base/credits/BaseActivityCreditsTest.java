/*
 * Opens Help from the root screen's settings and checks its ten credit rows, one per feature, in
 * order. The welcome dialog is closed first, and the settings button is tapped by the text the
 * driver gives it.
 */
package com.zenberel.montagne.base.credits;

import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityCreditsTest {
	@Test
	public void helpShowsTheTenCreditRows() {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		// Closes the welcome dialog that opens over the grid at start.
		d.tap("OK");
		d.tap("base_btn_settings");
		d.tap("Help");
		// Each row reads the feature name, a colon and its description, in the order the assertion
		// lists them.
		String t = d.texts();
		assertTrue(t, t.contains("Trail map: scroll and zoom the map of trails and lifts.\nEvents: what's on at the resort and in town.\n"
				+ "Weather: today's conditions, snow depth and the forecast.\nWebcams: live pictures from around the mountain.\n"
				+ "Friends: see where your friends are on the mountain and send them messages.\nPhoto: take a picture and share it.\n"
				+ "Videos: watch the latest resort videos.\nMySki+: record your ski days, runs and stats.\n"
				+ "Search: find a trail, a lift or a place.\nSOS: shows your position and calls the ski patrol.\n"));
	}
}
