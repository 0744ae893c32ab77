/*
 * Drives the app from its root activity to the settings screen and checks what that screen writes
 * and starts. open() leaves the driver on the settings screen, and both tests begin there. One
 * test toggles the push choice and reads the stored preferences, then clicks each link button and
 * inspects the intent it fires. The other reads the dashboard's altitude zone before and after
 * switching both units to metric, so the same readings can be compared in the two unit systems.
 */
package com.zenberel.montagne.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.dashboard.BaseLoaderDashboard;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the root's settings button: notification categories, push, units and the four links. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitySettingsTest {
	/**
	 * The OK tap comes before the settings button, and the driver's current activity is then the
	 * settings screen whose ids the tests look up.
	 */
	private Driver open() {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("base_btn_settings");
		return d;
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields only
	 * the activity started by this one click.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void settingsStoreChoicesAndOpenTheLinks() {
		Driver d = open();
		assertTrue(d.texts(), d.texts().contains("Push notifications\nSubscribed\nTemperature\n[Change]\nFahrenheit (°F)\nDistances\n[Change]\nImperial (mi, ft)\n"));
		// The Alerts category is picked first, so the Subscribed/Unsubscribed toggle that follows
		// acts on alerts.
		d.tap("Alerts");
		d.tap("Subscribed");
		d.tap("Unsubscribed");
		Activity s = d.current();
		// After unsubscribing, the alert flag under pref_push reads false while the push value in
		// zenberelM reads 1.
		assertFalse(s.getSharedPreferences("pref_push", 0).getBoolean("alert", true));
		assertEquals(1, s.getSharedPreferences("zenberelM", 0).getInt("push", 0));
		assertEquals("market://details?id=com.zenberel.montagne.SundayRiver", click(s, R.id.base_settings_btn_noter_lappli).getDataString());
		assertEquals("http://data.company.example/iphone_data/cgu/cgu.php?lang=en", click(s, R.id.base_settings_btn_cgu).getDataString());
		Intent mail = click(s, R.id.base_settings_btn_signaler_probleme);
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@company.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Sunday River Signaler un problème.", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("com.zenberel.montagne.base.credits.BaseActivityCredits", click(s, R.id.base_settings_btn_aide).getComponent().getClassName());
	}

	@Test
	public void unitPreferencesDriveTheWeatherReaders() {
		Driver d = open();
		// The zone is read before any unit tap, while the screen still shows Fahrenheit and
		// imperial.
		BaseMetierMeteoZone f = new BaseLoaderDashboard().getDashboard(d.current()).getBaseMetierMeteoStation().zoneAltitude;
		d.tap("Fahrenheit (°F)");
		d.tap("Celsius (°C)");
		d.tap("Imperial (mi, ft)");
		d.tap("Metric (km, m)");
		SharedPreferences p = d.current().getSharedPreferences("zenberelM", 0);
		// A stored 0 for both temperature and distance matches the Celsius and metric taps just
		// made.
		assertEquals(0, p.getInt("temperature", -1));
		assertEquals(0, p.getInt("distance", -1));
		BaseMetierMeteoZone c = new BaseLoaderDashboard().getDashboard(d.current()).getBaseMetierMeteoStation().zoneAltitude;
		// 9 °F becomes (9 - 32) × 5 / 9 = -12.8, shown as -13 °C, and 42 in × 2.54 = 106.7, shown
		// as 107 cm.
		assertEquals("9 °F 42 in", f.getTemperature() + " " + f.getTemperatureUnit() + " " + f.getCumul() + " " + f.getCumulUnit());
		assertEquals("-13 °C 107 cm", c.getTemperature() + " " + c.getTemperatureUnit() + " " + c.getCumul() + " " + c.getCumulUnit());
	}
}
