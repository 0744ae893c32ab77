/*
 * Robolectric tests for the hiking screens. Lists are opened through the root hike button, and one
 * or several hikes are then drawn on a GoogleMap whose markers, polylines, camera and type are
 * read as plain fields. The tests also cover marker dialogs, HTML detail pages, filtering by level
 * and duration, the distance unit setting and the reuse of adapter rows.
 */
package com.zenberel.montagne.randonnee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseLoaderRandoneeLight;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandonneeTest {
	Driver d;

	@Before
	public void setUp() {
		d = ContentScreens.root();
	}

	/** A tap on the hike root button, placed on RootActivity. */
	void open(RandonneeRootButtonLstRando b) {
		// A throwaway View is enough for onClick. settle lets the started list screen become
		// current.
		b.onClick(new View(d.current()));
		d.settle();
	}

	/**
	 * Reads the current screen's private gMap field by reflection, so this only works while a map
	 * screen is current.
	 */
	GoogleMap map() {
		return ReflectionHelpers.getField(d.current(), "gMap");
	}

	static Object field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	String page() {
		// Returns the HTML last passed to loadDataWithBaseURL on the article web view, as the
		// Robolectric shadow records it.
		return shadowOf((WebView) d.current().findViewById(R.id.art_articledetail_web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void hikeListWithStartLevelAndDuration() {
		// With list type 1 the button opens RandonneeActivityRandoList, and each row shows name,
		// start, level and duration.
		open(new RandonneeRootButtonLstRando("rando", "randonnees", 1, 0));
		assertTrue(d.current() instanceof RandonneeActivityRandoList);
		assertTrue(d.texts().contains("Barker Mountain Ridge\nBarker Mountain Lodge\nHard\nDuration:\n 4h00\n"
				+ "North Peak Trail\nSouth Ridge base area\nMedium\nDuration:\n 2h15\n"
				+ "South Ridge Loop\nSouth Ridge Lodge\nEasy\nDuration:\n 0h45\n"));
	}

	@Test
	public void plainListShowsDescriptionBeforeMap() {
		BaseConfigDisplayRandonnee c = new BaseConfigDisplayRandonnee();
		// With descBeforeShow set, a tap on a hike opens its description page first, and the map
		// is reached from its "Show on the map" button.
		c.descBeforeShow = true;
		open(new RandonneeRootButtonLstRando("rando", c, 2, R.string.rando_detail_btn_show));
		assertTrue(d.current() instanceof RandonneeActivityRandoList2);
		assertTrue(d.texts().contains("Barker Mountain Ridge\nNorth Peak Trail\nSouth Ridge Loop\n"));
		d.tap("South Ridge Loop");
		assertTrue(page().contains("South Ridge Loop<br><br><p align=\"justify\">An easy loop from the South Ridge base lodge"));
		d.tap("Show on the map");
		assertEquals(4, map().markers.size());
	}

	@Test
	public void hikeOnMap() {
		open(new RandonneeRootButtonLstRando("rando", "randonnees", 1, 0));
		d.tap("North Peak Trail");
		GoogleMap m = map();
		// One hike gives one polyline of 9 points, drawn in opaque blue when no colour is given.
		assertEquals(1, m.polylines.size());
		PolylineOptions line = m.polylines.get(0);
		assertEquals(9, ((List<?>) field(line, "points")).size());
		assertEquals(0xFF0000FF, field(line, "color"));
		int[] icons = new int[5];
		for (int i = 0; i < 5; i++) {
			// The icon's resource id sits two reflected fields deep, under the marker's options
			// and then the icon.
			icons[i] = (Integer) field(field(field(m.markers.get(i), "options"), "icon"), "resourceId");
		}
		assertEquals(R.drawable.randonnee_point_arrive, icons[0]);
		assertEquals(R.drawable.randonnee_point_etape, icons[1]);
		assertEquals(R.drawable.randonnee_point_poi, icons[3]);
		assertEquals(-70.8572, m.markers.get(0).getPosition().longitude, 1e-9);
		assertEquals(44.47675, m.cameraTarget.latitude, 1e-6);
		// Tapping the second marker opens a dialog titled with the step name, offering Details and
		// Cancel.
		m.onMarkerClickListener.onMarkerClick(m.markers.get(1));
		d.settle();
		assertTrue(d.texts().contains("[dialog]\nStep 1\n[Details]\n[Cancel]"));
		d.tap("Cancel");
		d.tap("base_gmap_btn_mode");
		// Choosing Satellite sets the hybrid map type and saves the choice under satRandonnee in
		// the zenberelM preferences.
		d.tap("Satellite");
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, m.mapType);
		assertTrue(d.current().getSharedPreferences("zenberelM", 0).getBoolean("satRandonnee", false));
	}

	@Test
	public void severalHikesOnOneMap() {
		// Maps each hike's asset path to the colour of its polyline. Both hikes land on one map,
		// and each keeps its own colour.
		HashMap<String, Integer> hikes = new HashMap<String, Integer>();
		hikes.put("randonnees/sunday_river_north_peak.xml", 0xFFFF0000);
		hikes.put("randonnees/sunday_river_south_ridge.xml", 0xFF00FF00);
		new RandonneeLauncherLstRandoMap().start(d.current(), new BaseConfigDisplayRandonnee(), hikes);
		d.settle();
		GoogleMap m = map();
		assertEquals(9, m.markers.size());
		HashSet<Object> colours = new HashSet<Object>();
		for (PolylineOptions line : m.polylines) {
			colours.add(field(line, "color"));
		}
		assertEquals(new HashSet<Object>(Arrays.asList(0xFFFF0000, 0xFF00FF00)), colours);
	}

	@Test
	public void startAndPoiDetailPages() {
		open(new RandonneeRootButtonLstRando("rando", "randonnees", 1, 0));
		d.tap("North Peak Trail");
		Activity mapScreen = d.current();
		List<Marker> markers = map().markers;
		((RandonneeActivityRandoMap) mapScreen).onMarkerClick(markers.get(0));
		d.settle();
		assertTrue(d.texts().contains("[dialog]\nStart\nSouth Ridge base area\n[Details]"));
		d.tap("Details");
		assertTrue(d.current() instanceof RandonneeDescriptionDetail);
		// A start page opens with the hike name, the start, the level and the duration, followed
		// by the description and the start's own text.
		assertTrue(page().contains("North Peak Trail<br>South Ridge base area<br><br>Level: Medium<br>Duration:  2h15<br><br>"
				+ "<p align=\"justify\">A steady climb"));
		assertTrue(page().contains("<p align=\"justify\">Start at the foot of the Chondola.</p>"));
		d.current().finish();
		d.settle();
		((RandonneeActivityRandoMap) mapScreen).onMarkerClick(markers.get(3));
		d.settle();
		d.tap("Details");
		assertTrue(page().contains("North Peak Trail<br>North Peak Lodge<br><br><p align=\"justify\">Summit lodge, open on summer weekends.</p>"));
	}

	/** Checks the radio buttons at these places (difficulty, duration) and lists the hikes shown. */
	String filter(int level, int duration) {
		((RadioGroup) d.current().findViewById(R.id.rando_radio_difficulte)).getChildAt(level).performClick();
		((RadioGroup) d.current().findViewById(R.id.rando_radio_duree)).getChildAt(duration).performClick();
		d.settle();
		ListView list = d.current().findViewById(R.id.base_default_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			sb.append(((BaseMetierRandonneeLight) list.getItemAtPosition(i)).getNom()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void filtersByLevelAndDurationBrackets() {
		BaseConfigDisplayRandonnee c = new BaseConfigDisplayRandonnee();
		// With limits of 45 and 135 minutes, each bracket includes its upper limit. South Ridge
		// Loop at 0h45 falls in bracket 1, North Peak Trail at 2h15 (135 min) in bracket 2, and
		// Barker Mountain Ridge at 4h00 (240 min) in bracket 3.
		c.limite_1 = 45;
		c.limite_2 = 135;
		open(new RandonneeRootButtonLstRando("rando", c, 1, 0));
		assertEquals("South Ridge Loop;", filter(1, 0));
		assertEquals("South Ridge Loop;", filter(0, 1));
		assertEquals("North Peak Trail;", filter(0, 2));
		assertEquals("Barker Mountain Ridge;", filter(0, 3));
		// Level 2 with bracket 3 matches nothing, because the only Medium hike runs exactly 135
		// minutes and so sits in bracket 2.
		assertEquals("", filter(2, 3));
		// Index 0 in both groups applies no filter, so all three hikes come back.
		assertEquals("Barker Mountain Ridge;North Peak Trail;South Ridge Loop;", filter(0, 0));
	}

	@Test
	public void lengthsInFeetWhenDistanceSettingIsFeet() {
		// A distance setting of 1 shows lengths in feet. dureeType 2 makes each row show a Length
		// instead of a Duration.
		d.current().getSharedPreferences("zenberelM", 0).edit().putInt("distance", 1).commit();
		BaseConfigDisplayRandonnee c = new BaseConfigDisplayRandonnee();
		c.dureeType = 2;
		open(new RandonneeRootButtonLstRando("rando", c, 1, 0));
		assertTrue(d.texts().contains("Barker Mountain Lodge\nHard\nLength:\n787ft\n"));
		assertTrue(d.texts().contains("Easy\nLength:\n148ft\n"));
	}

	@Test
	public void recycledRowOfHikeWithoutStartShowsNoStart() {
		List<BaseMetierRandonneeLight> hikes = new BaseLoaderRandoneeLight().getList(d.current(), "randonnees");
		BaseMetierRandonneeLight noStart = new BaseMetierRandonneeLight();
		noStart.addNom("en", "Village walk");
		hikes.add(noStart);
		RandonneeAdapterRandoLst adapter = new RandonneeAdapterRandoLst(d.current(), hikes, new BaseConfigDisplayRandonnee());
		// Row 3 is the hike that has only a name. It is drawn into the recycled view of row 0,
		// which already held a start, a level and a duration, and those fields must come back
		// empty.
		View row = adapter.getView(3, adapter.getView(0, null, null), null);
		RandonneeListElementViewHolder h = (RandonneeListElementViewHolder) row.getTag();
		assertEquals("Village walk", h.titre1.getText().toString());
		assertEquals("", h.titre2.getText().toString() + h.titre3.getText() + h.titre4Libelle.getText() + h.titre4.getText());
	}
}
