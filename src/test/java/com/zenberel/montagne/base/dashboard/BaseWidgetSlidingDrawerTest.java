/*
 * Checks the root screen's dashboard drawer with the second dashboard switched on. The closed
 * handle must sit below every label of the grid. When opened, the drawer shows the seasons, two
 * counts, the weather for the current half of the day, the snow depths and the resort's messages;
 * the last message opens its link in another activity. A second test removes all temperatures from
 * the weather file and checks that the snow depths still show. The flag and the edited files are
 * reset after each test.
 */
package com.zenberel.montagne.base.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.zenberel.montagne.BackOfficeData;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetSlidingDrawerTest {
	@After
	public void off() {
		BaseAppConfig.afficherDashboard_v2 = false;
		BackOfficeData.restore();
	}

	@Test
	public void drawerShowsPeriodsCountsWeatherAndMessages() {
		BaseAppConfig.afficherDashboard_v2 = true;
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		// The grid is the first child of the first child of the main layout.
		ViewGroup grid = (ViewGroup) ((ViewGroup) d.current().findViewById(R.id.base_root_main_layout)).getChildAt(0);
		grid = (ViewGroup) grid.getChildAt(0);
		int[] label = new int[2];
		int[] handle = new int[2];
		d.current().findViewById(R.id.base_dsh_handle).getLocationOnScreen(handle);
		// Each label's bottom edge, from its screen position plus its height, must be at or above
		// the handle's top.
		for (int i = 0; i < grid.getChildCount(); i++) {
			grid.getChildAt(i).getLocationOnScreen(label);
			assertTrue("the closed handle covers a label", label[1] + grid.getChildAt(i).getHeight() <= handle[1]);
		}
		d.tap("Dashboard");
		String t = d.texts();
		// BaseDateFormatUtil.estApresMidi picks whether the afternoon or the morning figure is
		// expected, so the expected text follows the clock.
		String w = BaseDateFormatUtil.estApresMidi() ? "Afternoon\n14 °F" : "Morning\n9 °F";
		assertTrue(t, t.contains("Winter season: 15/11/2026 to 19/04/2027\nSummer season: 15/05/2027 to 15/10/2027\n12 / 15\n5 / 8\n" + w + "\n42 in\n5 in\n"));
		assertTrue(t, t.contains("Info\nNight skiing on South Ridge, Saturday until 8pm.\nAlert\nLocke Mountain Triple closed today: high winds.\n"
				+ "Event\nTorchlight parade Saturday at 6pm.\nhttp://backoffice.example:8888/social/blog.html\n"));
		ListView messages = d.current().findViewById(R.id.dsh_lst_messages);
		// The third message row holds the link. Clicking it starts an activity with that address
		// as its data.
		messages.getChildAt(2).performClick();
		assertEquals("http://backoffice.example:8888/social/blog.html", shadowOf(d.current()).getNextStartedActivity().getDataString());
	}

	@Test
	public void zoneWithoutTemperaturesStillShowsTheDashboard() {
		BaseAppConfig.afficherDashboard_v2 = true;
		// Removes every TEMPERATURE and TEMPERATURE_APM element from the weather file.
		BackOfficeData.edit("meteo/Sunday River.xml", s -> s.replaceAll("<TEMPERATURE(_APM)?>[^<]*</TEMPERATURE(_APM)?>", ""));
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("Dashboard");
		assertTrue(d.texts(), d.texts().contains("42 in\n5 in\n"));
	}
}
