/*
 * Robolectric tests of the MySki+ entry. From the root screen with no skier stored, the button
 * warns about location, explains background recording, syncs the reference data and shows the
 * welcome screen; from the welcome screen, Join opens the account choice and Later continues as a
 * guest.
 */
package com.zenberel.montagne.myski.rootbutton;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.myski.activity.BaseActivityMySki;
import com.zenberel.montagne.base.myski.bdd.BadgeBDD;
import com.zenberel.montagne.myski.MyskiTests;
import com.zenberel.montagne.myski.activity.MyskiActivityMyski;
import com.zenberel.montagne.myski.activity.MyskiWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyskiRootButtonMyskiTest {

	@Test
	public void warnsThenSyncsAndWelcomesWhenNoSkierIsStored() {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		// A dialog may or may not be up when the root screen starts, so it is dismissed only when
		// the text shows one.
		if (d.texts().contains("[dialog]")) {
			d.tap("OK");
		}
		d.tap("MySki+");
		assertTrue(d.texts().contains("Location services are turned off."));
		d.tap("OK");
		assertTrue(d.texts().contains("MySki+ records your day in the background"));
		d.tap("OK");
		assertEquals(MyskiWelcomeActivity.class, d.current().getClass());
		assertTrue(d.texts().contains("Measure your ski days at Sunday River\nWith a Ski+ account"));
		// Stations and badges were loaded by the sync, and the badge table must hold exactly as
		// many rows as the in-memory list.
		assertEquals("Sunday River", app().myskiStations.getListeStations().get(183).getNom());
		BadgeBDD badges = new BadgeBDD(app());
		badges.openRead();
		assertEquals(app().myskiBadgesData.getBadges().size(), badges.get().size());
		badges.close();
	}

	@Test
	public void welcomeJoinOpensTheAccountChoiceAndLaterGoesOnAsGuest() {
		// Opening with no skier gives the welcome screen that offers Join and Later.
		Driver d = MyskiTests.open(null);
		d.tap("Join Ski+");
		assertEquals(BaseActivityMySki.class, d.current().getClass());
		assertTrue(d.texts().contains("[Log in]\n[Create an account]\n[Continue with Facebook]"));
		// Finishing the account screen returns to the welcome screen, where Later is tapped.
		d.current().finish();
		d.settle();
		d.tap("Later");
		assertEquals(MyskiActivityMyski.class, d.current().getClass());
		assertTrue(app().myskiSkieurData.isFake());
		assertTrue(d.texts().contains("Start"));
	}
}
