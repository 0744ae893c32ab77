/*
 * Drives the SOS screen from the root activity. With a network location, the position is shown to
 * four decimals, and the call button asks for confirmation before an ACTION_CALL to the patrol
 * number. With the list form, each named number is listed and the chosen one is called. The list
 * settings are static BaseAppConfig fields that are reset after each test.
 */
package com.zenberel.montagne.base.secours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Emergency from the header SOS button: the position, the confirmation and the call; the list form. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitySecoursTest {
	@After
	public void listFormOff() {
		// Static config outlives a test, so these fields are reset to keep the list form out of
		// the other tests.
		BaseAppConfig.TEL_SECOURS_LST_FORM = false;
		BaseAppConfig.LST_NUMERO_TEL_SECOURS = null;
	}

	/**
	 * Checks the latest dialog's message, presses its positive button, runs the main looper so the
	 * click's work runs, then returns the activity intent that was started.
	 */
	private static Intent confirm(Driver d, String message) {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Call the ski patrol : " + message, shadowOf(a).getMessage().toString());
		a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(d.current()).getNextStartedActivity();
	}

	@Test
	public void sosShowsThePositionAndCallsAfterConfirmation() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled before the activity starts so that it can receive the
		// simulated location.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(44.47341);
		l.setLongitude(-70.85652);
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
		d.tap("OK");
		d.tap("SOS");
		// 44.47341 shows as 44.4734 and -70.85652 as -70.8565.
		assertTrue(d.texts(), d.texts().contains("44.4734\n") && d.texts().contains("-70.8565\n"));
		d.tap("base_btn_secours");
		Intent call = confirm(d, "+15555550100");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// With the list form off, the call goes to +15555550100.
		assertEquals("tel:+15555550100", call.getDataString());
	}

	@Test
	public void listFormCallsTheChosenNumber() {
		BaseAppConfig.TEL_SECOURS_LST_FORM = true;
		BaseAppConfig.LST_NUMERO_TEL_SECOURS = new BaseMetierSecours[] {new BaseMetierSecours("+15555550100", "Ski patrol"),
				new BaseMetierSecours("+15555550199", "Medical center")};
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("SOS");
		assertTrue(d.texts(), d.texts().contains("Ski patrol\n+15555550100\nMedical center\n+15555550199\n"));
		// Tapping an entry's name calls its number after the same confirmation.
		d.tap("Medical center");
		assertEquals("tel:+15555550199", confirm(d, "+15555550199").getDataString());
	}
}
