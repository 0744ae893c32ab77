/*
 * Robolectric tests for the lifts and trails status screen. The list's groups and children are
 * read through its adapter as each tab is selected, and the detail screens of one lift and one
 * trail are read as well.
 */
package com.zenberel.montagne.prl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;


import com.zenberel.montagne.base.prl.BaseMetierDataPRL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PRLActivityTest {
	Driver d;

	@Before
	public void setUp() {
		// Each test starts on the status list, opened from the root screen's Lifts button.
		d = ContentScreens.root();
		d.tap("Lifts");
	}

	/** The list shows the feed's update date and its sectors; the tabs keep lifts, open items or groomed trails. */
	@Test
	public void listAndTabs() {
		PRLActivityList a = (PRLActivityList) d.current();
		String s = d.texts();
		// The expected header is today's date in the long US format, followed by the tab labels
		// and the first sector.
		assertTrue(s, s.contains(DateFormat.getDateInstance(DateFormat.LONG, Locale.US).format(new Date()) + "\nAll\nLifts\nOpen\nGroomed\nSouth Ridge & Barker\nChondola\n"));
		assertTrue(s.contains("Barker Mountain Express\nBusiest lift this morning: try North Peak Express.\n"));
		assertEquals("South Ridge & Barker: Chondola, South Ridge Express, Barker Mountain Express, Locke Mountain Triple, Broadway, Lazy River, Cascade, "
				+ "Sunday Punch, Right Stuff, Barker Connector", rows(a).split("\n")[0]);

		// The list screen is now current, so this tap hits the Lifts tab rather than the root
		// button. Trails such as Broadway then leave both the adapter and the screen text.
		d.tap("Lifts");
		assertEquals("South Ridge & Barker: Chondola, South Ridge Express, Barker Mountain Express, Locke Mountain Triple\n"
				+ "North Peak & White Cap: North Peak Express, White Heat Quad\nJordan Bowl & Oz: Jordan Bowl Express, Oz Quad\n", rows(a));
		assertFalse(d.texts().contains("Broadway"));

		d.tap("Groomed");
		assertEquals("South Ridge & Barker: Broadway, Lazy River, Cascade\nNorth Peak & White Cap: Three Mile Trail, Escapade, Rocket Fuel\n"
				+ "Jordan Bowl & Oz: Lollapalooza, Airglow, Northern Lights\n", rows(a));

		// The Open tab mixes lifts and trails that are open and drops closed ones such as Locke
		// Mountain Triple and White Heat Quad.
		d.tap("Open");
		String open = rows(a);
		assertTrue(open, open.startsWith("South Ridge & Barker: Chondola, South Ridge Express, Barker Mountain Express, Broadway,"));
		assertTrue(open.contains("Barker Connector") && !open.contains("Locke") && !open.contains("White Heat Quad") && !open.contains("Chutzpah"));
	}

	/** A lift's detail shows its hours, altitudes, drop, length, throughput, speed, capacity, wait and message; a trail's its figures without hours. */
	@Test
	public void liftAndTrailDetail() {
		d.tap("Barker Mountain Express");
		String s = d.texts();
		assertTrue(s, s.contains("Barker Mountain Express\nOpen\nBusiest lift this morning: try North Peak Express.\nHours\n08:30 AM - 04:00 PM\n"
				+ "Altitude (bottom - top)\n1250 ft - 2850 ft\nVertical drop\n1600 ft\nLength\n5800 ft\nUphill capacity\n2600 people/hour\n"
				+ "Speed\n11 mph\nCapacity\n4 people per chair\nWaiting time\n10 min\nShow on the map\n"));
		// Closing the lift detail returns to the list before the trail is tapped.
		d.current().finish();
		d.settle();
		d.tap("Broadway");
		s = d.texts();
		// A trail's detail has no Hours block, and its figures stop at Length.
		assertTrue(s, s.contains("Broadway\nOpen\nAltitude (bottom - top)\n1500 ft - 800 ft\nVertical drop\n700 ft\nLength\n3900 ft\nShow on the map\n"));
	}

	/**
	 * Builds one line per group as "Group: a, b, c" from the group label and each child's nom. The
	 * first child follows a space and each later one a comma, and a group with no children gives
	 * just "Group:".
	 */
	private static String rows(PRLActivityList a) {
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < a.lstAdapter.getGroupCount(); g++) {
			sb.append(a.lstAdapter.getGroup(g)).append(':');
			for (int c = 0; c < a.lstAdapter.getChildrenCount(g); c++) {
				sb.append(c == 0 ? " " : ", ").append(((BaseMetierDataPRL) a.lstAdapter.getChild(g, c)).nom);
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
