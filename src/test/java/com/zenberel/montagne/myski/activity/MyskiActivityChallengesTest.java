/*
 * Robolectric tests of the challenges screens after logging in. The tutorial popup shows on the
 * first visit only, the overview lists resort, site-wide and partner challenge groups with their
 * progress, and drilling down reaches badge details and a partner link. Dismissing the tutorial is
 * recorded in the popup database, which the test checks before asking Help to show the tutorial
 * again.
 */
package com.zenberel.montagne.myski.activity;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.myski.bdd.PopupBDD;
import com.zenberel.montagne.myski.MyskiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyskiActivityChallengesTest {
	/**
	 * Text of the tutorial popup; whether it appears tells if the one-time tutorial was shown.
	 */
	static final String TUTORIAL = "Record your ski days with MySki+ to take part in the challenges";

	static Driver challenges() {
		Driver d = MyskiTests.open(MyskiTests.login("demo@skiplus.example", "demo"));
		d.tap("Challenges");
		return d;
	}

	@Test
	public void overviewWithTutorialOnceThenListsDetailsAndLink() {
		Driver d = challenges();
		assertTrue(d.texts().contains(TUTORIAL));
		d.tap("OK");
		String t = d.texts();
		assertTrue(t, t.contains("Challenges\nSunday River\n50 %\n>\nChallenges\nSki+ challenges\n37 %\n>\nPartner challenges\nBethel Outfitters\n100 %"));
		d.tap("Ski+ challenges");
		t = d.texts();
		assertTrue(t, t.contains("Vertical Hunter\n1/3\nRoad Warrior\n1/3\nNeed for Speed\n1/2"));
		d.tap("Need for Speed");
		assertTrue(d.texts().contains("Earn the runs and speed badges.\nBadges won: 1/2\nTen Laps\n20 Pts\nSpeedster\n20 Pts"));
		d.tap("Profile");
		d.tap("Challenges");
		// Leaving for Profile and coming back must not show the tutorial again, because dismissing
		// it was recorded.
		assertFalse(d.texts().contains(TUTORIAL));
		PopupBDD popup = new PopupBDD(app());
		popup.openRead();
		// A value other than -1 is taken as the record that the challenge tutorial was seen.
		assertTrue(popup.getPopup("challenge") != -1);
		popup.close();
		d.tap("Help");
		assertTrue(d.texts().contains(TUTORIAL));
		d.tap("OK");
		d.tap("Bethel Outfitters");
		assertTrue(d.texts().contains("Welcome to the Early Riser Club!\nChallenge completed!\n[Learn more]\nEarly Riser\n15 Pts"));
		MyskiTests.click(d, "Learn more");
		// Learn more must start an activity whose data is the partner's page address.
		assertEquals("http://www.example.com/bethel-outfitters", shadowOf(d.current()).getNextStartedActivity().getDataString());
	}

	@Test
	public void badgeDetailTellsHowToWinOrThatItIsWon() {
		Driver d = challenges();
		d.tap("OK");
		d.tap("Ski+ challenges");
		d.tap("Need for Speed");
		d.tap("Speedster");
		// A badge not yet won explains how to win it and offers no sharing button.
		assertTrue(d.texts().contains("Reach 60 km/h."));
		assertFalse(d.texts().contains("Share on Facebook"));
		// Closing the badge detail and settling returns to the challenge's badge list, so the
		// other badge can be tapped.
		d.current().finish();
		d.settle();
		d.tap("Ten Laps");
		assertTrue(d.texts().contains("Ten runs in one day!"));
	}
}
