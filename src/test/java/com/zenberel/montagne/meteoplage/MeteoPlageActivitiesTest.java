/*
 * Opens the sea weather, surf and beach screens from the root activity by calling each root
 * button's action directly, then reads their text. setUp starts the root and taps OK before any
 * button runs.
 */
package com.zenberel.montagne.meteoplage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sea weather, surf and beaches (job 10), from their own root buttons: none on this resort's root screen. */
@RunWith(RobolectricTestRunner.class)
public class MeteoPlageActivitiesTest {
	Driver d;
	RootActivity root;

	@Before
	public void setUp() {
		d = new Driver();
		root = d.start(RootActivity.class, null);
		d.tap("OK");
	}

	@Test
	public void seaWeatherOfTodayThenTomorrow() {
		// The sea screen opens on today, and D+1 switches every figure to tomorrow's.
		new MeteoPlageRootButtonMer("x").actionBtn(root);
		d.settle();
		String t = d.texts();
		assertTrue(t, t.contains("Max\n25°F\nMin\n10°F\nNight\nSunny\n10°F\nMorning\nSunny\n18°F\nAfternoon\nSunny spells\n25°F\nEvening\nCloudy\n19°F"));
		d.tap("D+1");
		t = d.texts();
		assertTrue(t, t.contains("Max\n21°F\nMin\n14°F\n"));
	}

	@Test
	public void surfShowsTidesWavesAndWindThenFlipsToTheWaterTemperature() {
		new MeteoPlageRootButtonSurf("x").actionBtn(root);
		d.settle();
		String t = d.texts();
		assertTrue(t, t.contains("High tide\n04:12 - 72\n16:40 - 75\nLow tide\n10:31 - 72\n22:58 - 75\n"));
		assertTrue(t, t.contains("Morning\n2.0ft\n7\n") && t.contains("Afternoon\n11\n 3\n"));
		// Clicking ImageView01 flips the surf panel to ImageView02, which shows the water
		// temperature.
		d.current().findViewById(R.id.ImageView01).performClick();
		d.settle();
		assertEquals(View.VISIBLE, d.current().findViewById(R.id.ImageView02).getVisibility());
		assertTrue(d.texts().contains("Water temperature\n46°F"));
	}

	@Test
	public void beachesWithTheirSupervision() {
		new MeteoPlageRootButtonPlage("x").actionBtn(root);
		d.settle();
		// Each beach lists its supervision dates and its daily hours.
		assertTrue(d.texts().contains("Old Orchard Beach\nFrom 7/1/26 to 8/31/26\nFrom 10:00 AM to 6:00 PM"));
	}
}
