/*
 * Checks that BaseServiceGeoLoc writes location fixes into BaseAppConfig's static user latitude
 * and longitude, and that the root activity reports that position to a back office over HTTP.
 * Fixes go through the shadow LocationManager, and the main looper is idled after each one so the
 * listener runs before the asserts. The second test signs in two accounts, stores one as the
 * signed-in friend in zenberelM, and then polls the other account's friend list until the stored
 * position shows up. Both accounts are logged out before the final assert, so a failing check
 * still ends their sessions.
 */
package com.zenberel.montagne.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The location service feeds USER_LATITUDE/LONGITUDE; the root's timer sends it to the friends back office. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceGeoLocTest {
	/**
	 * Both fields are shared by the tests and by fix(); lm is the system service whose shadow
	 * receives the simulated fixes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/**
	 * Each test starts with the network provider enabled, because the first fix in both tests
	 * comes from it.
	 */
	@Before
	public void networkLocationOn() {
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	private void fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// The fix is queued to listeners, and idling the main looper delivers it before the caller
		// reads the static position.
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fixesFeedThePositionAndBestAccuracySwitchesToGps() {
		// The service is only created, not started, and the handle is kept so the test can switch
		// accuracy and later destroy it.
		ServiceController<BaseServiceGeoLoc> c = Robolectric.buildService(BaseServiceGeoLoc.class).create();
		fix(LocationManager.NETWORK_PROVIDER, 44.4734, -70.8565);
		assertEquals(44.4734, BaseAppConfig.USER_LATITUDE, 1e-9);
		assertEquals(-70.8565, BaseAppConfig.USER_LONGITUDE, 1e-9);
		fix(LocationManager.GPS_PROVIDER, 44.4801, -70.8601);
		// Under the default accuracy a GPS fix is not taken, so the latitude keeps the network
		// value 44.4734.
		assertEquals(44.4734, BaseAppConfig.USER_LATITUDE, 1e-9);
		c.get().setLocationAccuracyBest();
		// After setLocationAccuracyBest the same GPS fix is accepted and the latitude moves to
		// 44.4801.
		fix(LocationManager.GPS_PROVIDER, 44.4801, -70.8601);
		assertEquals(44.4801, BaseAppConfig.USER_LATITUDE, 1e-9);
		c.destroy();
		// Destroying the service resets the stored latitude to 0.0.
		assertEquals(0.0, BaseAppConfig.USER_LATITUDE, 0);
	}

	@Test
	public void rootTimerSendsThePositionWhileSignedInToFriends() throws Exception {
		Driver d = new Driver();
		// Login for this phone must answer with id 205, which is the id stored as amis_id just
		// below.
		assertTrue(http("Login", "phone=100000000000006&psw=100000000000006").contains("<id>205</id>"));
		app.getSharedPreferences("zenberelM", 0).edit().putBoolean("amis_logged", true).putInt("amis_id", 205)
				.putString("amis_tel", "100000000000006").commit();
		Robolectric.buildService(BaseServiceGeoLoc.class).create();
		fix(LocationManager.NETWORK_PROVIDER, 44.4711, -70.8622);
		// The root activity starts only after the position is known, so its timer has a position
		// to send.
		d.start(RootActivity.class, null);
		http("Login", "phone=100000000000002&psw=100000000000002");
		String friends = "";
		// Polls at most 50 times, 100 ms apart (about 5 s), and stops as soon as the expected
		// latitude and longitude pair appears.
		for (int i = 0; i < 50 && !friends.contains("<latitude>44.4711</latitude><longitude>-70.8622</longitude>"); i++) {
			Thread.sleep(100);
			friends = http("GetIUserFriends", "id=201");
		}
		http("Logout", "id=201");
		http("Logout", "id=205");
		assertTrue(friends, friends.contains("<id>205</id><phone>100000000000006</phone><latitude>44.4711</latitude><longitude>-70.8622</longitude>"));
	}

	/**
	 * Sends the form as a POST, because setDoOutput switches HttpURLConnection to POST, and
	 * returns the reply body decoded as UTF-8. The body is written before the reply is read, and
	 * an error status makes getInputStream throw.
	 */
	private static String http(String endpoint, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://backoffice.example:8888/ski2/" + endpoint).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
