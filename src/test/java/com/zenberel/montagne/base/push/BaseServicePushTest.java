/*
 * Exercises push handling. One test checks that GCM registration reaches the back office's device
 * table. Another sends a message to BasePushBroadcastReceiver and follows it as it is stored by
 * DatabaseHandler, notified, and opened in the root activity up to its webcam page. A third checks
 * category filtering from the pref_push preferences. The receive helper sends the broadcast, runs
 * the main looper, starts the requested service by hand and waits for a notification.
 */
package com.zenberel.montagne.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Push: registration with GCM and the back office, a push received, filtered, stored and notified, and opened. */
@RunWith(RobolectricTestRunner.class)
public class BaseServicePushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void registrationReachesTheBackOffice() throws Exception {
		new Driver().start(RootActivity.class, null);
		// Registration finishes asynchronously, so the test polls up to 50 times at 100 ms, about
		// 5 s, before asserting.
		for (int i = 0; i < 50 && !GCMRegistrar.isRegisteredOnServer(app); i++) {
			Thread.sleep(100);
		}
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// The GCM registration id is also the token kept in PUSH_TOKEN_ID.
		assertEquals(GCMRegistrar.getRegistrationId(app), BaseAppConfig.PUSH_TOKEN_ID);
		// The back office's DEVICES map is read by reflection; it maps the token to the resort,
		// language and platform joined by ";".
		java.lang.reflect.Field f = Class.forName("backoffice.CoreEndpoints").getDeclaredField("DEVICES");
		f.setAccessible(true);
		assertEquals("Sunday River;en;android", ((Map<?, ?>) f.get(null)).get(BaseAppConfig.PUSH_TOKEN_ID));
	}

	@Test
	public void pushIsStoredNotifiedAndOpensItsWebcam() throws Exception {
		Driver d = new Driver();
		// The service is given no running activity and RootActivity as the class to open.
		BaseServicePush.mainActivity = null;
		BaseServicePush.mainActivityClass = RootActivity.class;
		Notification n = receive("snow", "webcam", "1", "10 inches of fresh snow");
		List<BaseMetierPush> rows = new DatabaseHandler(app).getAllPushs();
		assertEquals(1, rows.size());
		assertEquals("10 inches of fresh snow", rows.get(0).message);
		// Starting the notification's saved intent opens the root activity the way a tap on the
		// notification would.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		d.start(RootActivity.class, open);
		assertTrue(d.texts(), d.texts().contains("10 inches of fresh snow\n[See details]"));
		d.tap("See details");
		WebView web = d.current().findViewById(com.zenberel.montagne.webcam.R.id.webcam_detail_web);
		// Push "1" of type webcam loads a page with the southridge webcam path.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("/webcams/southridge/"));
	}

	@Test
	public void categoryFilterFollowsPrefPush() throws Exception {
		// Snow and "weither" are switched off, so only the alert push is stored.
		app.getSharedPreferences("pref_push", Context.MODE_PRIVATE).edit().putBoolean("snow", false).putBoolean("weither", false).commit();
		receive("snow", "no_data", "5", "Snow report");
		receive("weither", "no_data", "6", "Weather");
		receive("alert", "no_data", "7", "Wind hold on the Chondola");
		List<BaseMetierPush> rows = new DatabaseHandler(app).getAllPushs();
		assertEquals(1, rows.size());
		assertEquals("alert", rows.get(0).category);
	}

	/** Delivers a GCM message as the GCM client would and returns the notification shown, if any. */
	private Notification receive(String category, String type, String id, String message) throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing the notifications first makes the one returned come from this message.
		nm.cancelAll();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, BasePushBroadcastReceiver.class.getName())
				.putExtra("category", category).putExtra("type", type).putExtra("id", id).putExtra("message", message)
				.putExtra("titre", "Sunday River").putExtra("date", "16/12/2026"));
		// Running the looper delivers the broadcast; the service the receiver requests is only
		// recorded, so it is started by hand.
		shadowOf(Looper.getMainLooper()).idle();
		Driver.startService(shadowOf(app).getNextStartedService());
		// Waits up to 30 × 100 ms for the notification.
		for (int i = 0; i < 30 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(100);
		}
		// Null when the message was filtered out and nothing was shown.
		return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
	}
}
