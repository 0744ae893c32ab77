/*
 * Robolectric tests of recording a ski day. A new skier starts the stopwatch, MyskiTests.skiOneRun
 * feeds one run, and both the screen and the shared myskiDataV2 state on the application are
 * checked through pause, resume, stop, clear and save. Saving writes the day to the local route
 * database and the owned-badge database, and the test reads the same day back through the server
 * loader.
 */
package com.zenberel.montagne.myski.activity;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static com.zenberel.montagne.myski.MyskiTests.location;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.myski.MyskiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyskiActivityMyskiTest {

	@Test
	public void recordsADayWithTheStopwatchAndGpsThenClearsIt() throws Exception {
		Driver d = MyskiTests.open(MyskiTests.newSkier());
		d.tap("ic_media_play");
		MyskiTests.skiOneRun(d);
		// Sleeping just over a second lets the stopwatch pass one second, which the 00:00:0[1-9]
		// pattern requires.
		Thread.sleep(1100);
		d.settle();
		String t = d.texts();
		// 2297 ft is 700 m; the (?s) flag lets .* span the line breaks between the labels.
		assertTrue(t, t.matches("(?s).*00:00:0[1-9].*Altitude\n2297 ft\nDistance\n0\\.83 mi\nTop speed\n38 mph\nRuns\n1\n\\[Pause\\].*"));
		d.tap("Pause");
		// A fix sent while paused; the asserts after Resume show it added no run and left the drop
		// at 240 m.
		shadowOf(location()).simulateLocation(MyskiTests.fix(44.4764, 600, 17f, 2000000));
		d.tap("Resume");
		assertEquals(1, app().myskiDataV2.descente);
		assertEquals(240, app().myskiDataV2.denivele, 0);
		d.tap("Stop");
		d.tap("Clear the data");
		// Clearing leaves a distance of 0.0 and no altitudes, and returns to the stats screen.
		assertEquals("0.0 ", app().myskiDataV2.getDistance() + " " + app().myskiDataV2.getAltitudes());
		assertEquals(MySkiActivityStats.class, d.current().getClass());
	}

	@Test
	public void stopMenuCancelsThenSavesTheDayWhichWinsBadges() {
		BaseMetierSkieur skier = MyskiTests.newSkier();
		Driver d = MyskiTests.open(skier);
		d.tap("ic_media_play");
		MyskiTests.skiOneRun(d);
		d.tap("Stop");
		// Cancel in the stop menu keeps the day pending, so getNeedUpdate stays true.
		d.tap("Cancel");
		assertTrue(app().myskiDataV2.getNeedUpdate());
		d.tap("Stop");
		d.tap("Save my day");
		String t = d.texts();
		assertEquals(MySkiActivityDetailParcours.class, d.current().getClass());
		// 787 ft is the 240 m drop asserted below, and 3281 ft is 1000 m.
		assertTrue(t, t.contains("Distance\n0.83 mi\nAltitude\n3281 ft\nVertical drop\n787 ft\nRuns\n1\nTop speed\n38 mph")
				&& t.contains("Badges:\n4\nPoints\n60\nFirst Tracks\nSpeedster\nSunday River Debut\nJordan Bowl Summit"));
		ParcoursBDD db = new ParcoursBDD(app());
		db.openRead();
		assertEquals(240, db.get().get(0).getDenivele(), 0);
		db.close();
		BadgeOwnedBDD owned = new BadgeOwnedBDD(app());
		owned.openRead();
		assertEquals(4, owned.get().size());
		owned.close();
		d.current().finish();
		d.settle();
		assertEquals(MySkiActivityStats.class, d.current().getClass());
		// The same drop must come back from the server loader for this skier, so saving also sent
		// the day there.
		BaseMetierStatSkieur server = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(skier.getId()));
		assertEquals(240, server.getParcours().get(0).getDenivele(), 0);
	}
}
