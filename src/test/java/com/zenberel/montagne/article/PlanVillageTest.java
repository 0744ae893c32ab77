/*
 * Checks three map screens: an article's own map, the village map with its town and category
 * buttons, and the map of a category's article list. Each test reads the screen's private map
 * field by reflection and counts or places the markers on it. The article map can only be reached
 * while the village map flag is on. The flag is reset in a finally block so later tests see it
 * off.
 */
package com.zenberel.montagne.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlanVillageTest {
	/**
	 * The map is private to each map screen, so it is read by its field name; renaming that field
	 * breaks these tests.
	 */
	private static GoogleMap map(Driver d) {
		return ReflectionHelpers.getField(d.current(), "gMap");
	}

	@Test
	public void articleMapPinsTheCurrentArticle() {
		Driver d = ContentScreens.root();
		BaseAppConfig.AUTORISE_PLAN_VILLAGE = true;
		try {
			d.tap("Events");
			d.tap("Services");
			d.tap("Ski & Ride School");
			d.tap("Map");
		} finally {
			BaseAppConfig.AUTORISE_PLAN_VILLAGE = false;
		}
		assertTrue(d.current() instanceof ArtActivityPlanVillageArticle);
		// The only pin sits on the coordinates of the article that was open.
		LatLng pin = map(d).markers.get(0).getPosition();
		assertEquals(44.4670, pin.latitude, 1e-6);
		assertEquals(-70.8465, pin.longitude, 1e-6);
	}

	@Test
	public void villageMapShowsTownsCategoriesAndTheirPins() {
		Driver d = ContentScreens.root();
		new ArtRootButtonPlanVillageCategories("plan_village", "article").actionBtn(d.current());
		d.settle();
		// The button row lists the towns first, then the categories of the first town.
		assertTrue(d.texts(), d.texts().contains("[Bethel]\n[Newry]\n[Restaurants]\n[Hotels]\n"));
		d.tap("Hotels");
		assertEquals(1, map(d).markers.size());
		assertEquals(44.4712, map(d).markers.get(0).getPosition().latitude, 1e-6);
		// Choosing the other town replaces the category buttons with its own. It has no hotels
		// category, so no hotel pins stay on the map.
		d.tap("Newry");
		assertTrue(d.texts(), d.texts().contains("[Newry]\n[Guest services]\n"));
		assertEquals(0, map(d).markers.size());
	}

	@Test
	public void listMapPinsTheLoadedArticles() {
		Driver d = ContentScreens.root();
		// Opens the list map straight from its launcher for category 120, which gets three pins.
		new ArtLauncherPlanVillageLstArticles().start(d.current(), "article", 120);
		d.settle();
		assertTrue(d.current() instanceof ArtActivityPlanVillageLstArticles);
		assertEquals(3, map(d).markers.size());
	}
}
