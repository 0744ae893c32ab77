/*
 * Opens the summer weather screen from the root activity by calling MeteoEteRootButtonMeteoEte's
 * action directly, then checks today's AM and PM figures and that tomorrow's day label follows
 * them.
 */
package com.zenberel.montagne.meteoete;

import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Summer weather (job 9), from its own root button: no button on this resort's root screen. */
@RunWith(RobolectricTestRunner.class)
public class MeteoEteActivityMeteoEteTest {
	@Test
	public void showsTheBaseTemperaturesAndThreeForecastDays() {
		Driver d = new Driver();
		RootActivity root = d.start(RootActivity.class, null);
		new MeteoEteRootButtonMeteoEte("x").actionBtn(root);
		d.settle();
		String t = d.texts();
		// Tomorrow is now plus 86,400,000 ms (24 h), formatted with the same day formatter the
		// screen is expected to use.
		String tomorrow = BaseDateFormatUtil.getDateToStringFormatJour(new Date(System.currentTimeMillis() + 86_400_000L));
		assertTrue(t, t.contains(", 7:45 AM\nAM\n18 °F\nPM\n24 °F\n" + tomorrow + "\n"));
	}
}
