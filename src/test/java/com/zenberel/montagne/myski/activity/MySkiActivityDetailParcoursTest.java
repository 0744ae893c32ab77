/*
 * Tests the MySki+ day detail opened from a day on the Profile screen. One test checks the day's
 * figures, badges, map track, graphs prompt and badge detail. The other shares the day and then a
 * won badge as Facebook photos, asserting on the bundle the Request last uploaded. A Hold on the
 * badge picture shows that nothing is posted until that picture has arrived.
 */
package com.zenberel.montagne.myski.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.Request;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.Hold;
import com.zenberel.montagne.myski.MyskiTests;
import com.zenberel.montagne.myski.map.PathOverlay;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySkiActivityDetailParcoursTest {

	/**
	 * Logs in, opens MySki+, and taps the day label for the date daysAgo days before today, so the
	 * demo data's days are found relative to the current date.
	 */
	static Driver day(String mail, String mdp, int daysAgo) {
		Driver d = MyskiTests.open(MyskiTests.login(mail, mdp));
		d.tap("Profile");
		d.tap(MySkiActivityStatsTest.day(LocalDate.now().minusDays(daysAgo)));
		return d;
	}

	@Test
	public void dayDetailShowsFiguresTrackBadgesAndGraphs() {
		Driver d = day("demo@skiplus.example", "demo", 2);
		String t = d.texts();
		assertTrue(t, t.contains("at Sunday River\nDistance\n7.46 mi\nAltitude\n3019 ft\nVertical drop\n4429 ft\nRuns\n10\nTop speed\n32 mph\nPoints\n95"));
		assertTrue(t, t.contains("Badges:\n6\nPoints\n95\nFirst Tracks\nVertical 1,000\nTen Laps\nSunday River Debut\nJordan Bowl Summit\nEarly Riser"));
		// The map's first overlay is the path of the day's track, holding 5 points.
		assertEquals(5, ((PathOverlay) ((MySkiActivityDetailParcours) d.current()).mapView.getOverlays().get(0)).points.size());
		d.tap("Graphs");
		assertTrue(d.texts().contains("Graphs of your day are available on the Ski+ website."));
		// Later dismisses the Graphs prompt so the badge list can be tapped.
		d.tap("Later");
		d.tap("Ten Laps");
		assertEquals(MySkiActivityBadgeDetail.class, d.current().getClass());
	}

	@Test
	public void sharesTheDayAndAWonBadgeAsFacebookPhotos() {
		Driver d = day("julien.dubois@example.com", "powder", 0);
		d.tap("ic_menu_share");
		String text = "Today I skied 13.36 mi with a vertical drop of 8038 ft with the app of Sunday River";
		assertTrue(d.texts().contains(text));
		publish(d);
		// The posted message is the shown text followed by ". ".
		assertEquals(text + ". ", Request.lastUploadedPhoto.getString("message"));
		d.tap("Speedster");
		d.tap("Share on Facebook");
		// The first tap asks the screen's new session for the publish permission.
		d.tap("Publish on Facebook");
		// Cleared after the first badge tap so only the held publish can set it.
		Request.lastUploadedPhoto = null;
		try (Hold picture = new Hold("image")) {
			d.tap("Publish on Facebook");
			// The screen answers while the badge's picture is still on its way, and nothing is posted yet.
			assertNull(Request.lastUploadedPhoto);
		}
		// Settling after the Hold closes lets the picture arrive and the post go out.
		d.settle();
		assertTrue(Request.lastUploadedPhoto.get("picture") != null);
		assertEquals("I won the badge Speedster at Sunday River. ", Request.lastUploadedPhoto.getString("message"));
	}

	/**
	 * When the first tap leaves MyskiActivityShareBadge as the current screen, a second tap is
	 * needed before a photo is posted.
	 */
	static void publish(Driver d) {
		d.tap("Publish on Facebook");
		if (d.current() instanceof MyskiActivityShareBadge) {
			d.tap("Publish on Facebook");
		}
		assertTrue(Request.lastUploadedPhoto.get("picture") != null);
	}
}
