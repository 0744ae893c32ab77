/*
 * Robolectric tests of the offline launcher sync run from the welcome screen. Each run compares
 * the version numbers stored in the version database with the server's and either downloads a data
 * set or rebuilds it from the local tables. The tests drive this by editing the stored versions
 * and tables, pointing the back office at an address where nothing answers, and switching the
 * network off, then check the lists held on the application object.
 */
package com.zenberel.montagne.myski.laucher;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.VersionBDD;
import com.zenberel.montagne.myski.activity.MyskiActivityMyski;
import com.zenberel.montagne.myski.activity.MyskiWelcomeActivity;

import java.util.HashMap;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Badges, stations, partners and challenges are downloaded when their version changed, else read from the myski database. */
@RunWith(RobolectricTestRunner.class)
public class MyskyLauncherOfflineTest {
	/**
	 * Shared by the helpers; each access opens the database, reads or writes, and closes it again.
	 */
	final VersionBDD version = new VersionBDD(app());

	Driver caller() {
		Driver d = new Driver();
		d.start(MyskiWelcomeActivity.class, null);
		return d;
	}

	static void sync(Driver d) {
		// Runs the launcher on the current activity and settles so its queued work and any screen
		// change finish before asserting.
		new MyskyLauncherOffline().start(d.current());
		d.settle();
	}

	HashMap<String, Integer> stored() {
		version.openRead();
		HashMap<String, Integer> v = version.get();
		version.close();
		return v;
	}

	static void offline() {
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void downloadsWhatChangedAndReadsTheRestBackEvenOffline() {
		Driver d = caller();
		sync(d);
		assertEquals("{badge=3, challenge=3, id=1, partenaire=2, sommet=1, station=2}", new TreeMap<>(stored()).toString());
		assertEquals(14, app().myskiBadgesData.getBadges().size());
		version.open();
		// The badge table is emptied while the stored version still matches, so the next sync
		// trusts the table and loads no badges.
		version.getBdd().delete("badge", null, null);
		version.close();
		sync(d);
		assertEquals(0, app().myskiBadgesData.getBadges().size());
		HashMap<String, Integer> older = stored();
		// Setting the stored badge version to 2, below the server's 3, forces a fresh download
		// that refills 14 badges and stores 3 again.
		older.put("badge", 2);
		version.open();
		version.insert(older);
		version.close();
		sync(d);
		assertEquals(14, app().myskiBadgesData.getBadges().size());
		assertEquals(3, (int) stored().get("badge"));
		String server = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS;
		// Nothing is expected to answer on port 1 of localhost, so downloads fail; the finally
		// restores the address for the other tests.
		BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = "http://127.0.0.1:1/";
		try {
			// Clearing the in-memory badges proves the 14 counted after this sync were rebuilt
			// from the database.
			app().myskiBadgesData = null;
			sync(d);
		} finally {
			BaseCommonConfig.IP_BACKOFFICE_SKIPLUS = server;
		}
		assertEquals(14, app().myskiBadgesData.getBadges().size());
		offline();
		app().myskiStations = null;
		app().myskiChallengesData = null;
		sync(d);
		assertEquals("Sunday River", app().myskiStations.getListeStations().get(183).getNom());
		assertEquals("Peak Bagger", app().myskiChallengesData.getBaseMetierChallengesStation().getChallenges().get(1).getNom());
		assertEquals(2, app().myskiPartenaires.getListePartenaires().size());
	}

	@Test
	public void offlineAndNeverSyncedLoadsNothingAndGoesOnAsGuest() {
		offline();
		Driver d = caller();
		sync(d);
		assertNull(app().myskiBadgesData);
		// With no sync ever done the badge version stays at -1, and the app goes on to the
		// recording screen with a fake guest skier.
		assertEquals(-1, (int) stored().get("badge"));
		assertEquals(MyskiActivityMyski.class, d.current().getClass());
		assertTrue(app().myskiSkieurData.isFake());
	}
}
