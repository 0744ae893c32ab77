/*
 * Starts MySki+ screens directly with an intent and checks they work. The demo skier is logged in,
 * stored and taken past the MySki+ alert before each screen starts. The day detail gets the demo
 * skier's first parcours as its parcours extra and must host a maps v2 fragment. The badges
 * launcher must land on the challenges screen, where the owned badge count matches the skier's.
 */
package com.zenberel.montagne.myski.activity;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.myski.MyskiTests;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.laucher.MySkiLauncherSkieurBadges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens nothing opens: they work when started. */
@RunWith(RobolectricTestRunner.class)
public class MySkiActivityDetailParcours2Test {

	@Test
	public void secondDayDetailShowsTheDayOnAMapsV2Fragment() {
		BaseMetierSkieur demo = MyskiTests.login("demo@skiplus.example", "demo");
		Driver d = MyskiTests.open(demo);
		Intent i = new Intent(app(), MySkiActivityDetailParcours2.class);
		// The extra is the first parcours in the demo skier's statistics, fetched by the skier's
		// id.
		i.putExtra("parcours", new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(demo.getId())).getParcours().get(0));
		d.start(MySkiActivityDetailParcours2.class, i);
		String t = d.texts();
		assertTrue(t, t.contains("at Sunday River") && t.contains("7.46 mi") && t.contains("First Tracks\nVertical 1,000\nTen Laps"));
		SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.parcours_layout_map);
		// A parent on the fragment's view shows the map was inflated into the layout, not only
		// registered.
		assertNotNull(map.getView().getParent());
	}

	@Test
	public void badgeDetailsAndTheSkierBadgesLauncher() {
		Driver d = MyskiTests.open(MyskiTests.login("demo@skiplus.example", "demo"));
		d.tap("Profile");
		// Run on the Profile screen, the launcher opens MyskiActivityChallenges.
		new MySkiLauncherSkieurBadges().start(d.current());
		d.settle();
		assertEquals(MyskiActivityChallenges.class, d.current().getClass());
		// The application's owned-badge list and the skier data's badge list have the same size.
		assertEquals(app().myskiBadgesDataOwned.getBadges().size(), app().myskiSkieurData.getBadges().getBadges().size());
		d.start(MyskiActivityBadgeDetails.class, null);
		assertTrue(d.texts().contains("Win badges by recording your ski days and completing challenges."));
	}
}
