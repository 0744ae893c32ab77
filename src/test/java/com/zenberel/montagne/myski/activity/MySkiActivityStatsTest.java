/*
 * Robolectric tests of the logged-in profile screen. A day stored in the local route database is
 * merged with the server's days, the ranking view changes with its two spinners, and the
 * season-statistics prompt opens the website. Each test logs in through MyskiTests and taps
 * Profile via profile(), then checks substrings of the screen text read from the driver.
 */
package com.zenberel.montagne.myski.activity;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.myski.MyskiTests;
import com.zenberel.montagne.myski.R;

import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySkiActivityStatsTest {

	/**
	 * Formats a date as its day number and full month name in the default locale, matching how the
	 * asserted day list heads each day; for example 5 March for the 5th of March.
	 */
	static String day(LocalDate d) {
		return d.getDayOfMonth() + " " + new DateFormatSymbols().getMonths()[d.getMonthValue() - 1];
	}

	static Driver profile() {
		Driver d = MyskiTests.open(MyskiTests.login("demo@skiplus.example", "demo"));
		d.tap("Profile");
		return d;
	}

	@Test
	public void seasonProfileMergesServerDaysWithStoredOnes() {
		LocalDate yesterday = LocalDate.now().minusDays(1);
		BaseMetierParcours local = new BaseMetierParcours();
		// The date is written as dd-MM-yyyy plus a time, so the stored day is yesterday and comes
		// above the server's day from two days ago in the expected list.
		local.setDateDebut(yesterday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 10:00");
		local.setIdStation(183);
		// Values are in km/h and metres: 40 km/h appears as 25 mph and 500 m as 1640 ft in the
		// asserted day list.
		local.setVitesseMax(40);
		local.setDenivele(500);
		ParcoursBDD db = new ParcoursBDD(app());
		db.open();
		db.insert(local);
		db.close();
		Driver d = profile();
		String t = d.texts();
		assertTrue(t, t.contains("Sam D.\n135 Pts\nSunday River\nMy statistics\nRanking\n"));
		// The server's day from two days back shows 32 mph and 4429 ft, which are 52 km/h and 1350
		// m under the same conversion ConversionTest checks.
		assertTrue(t, t.contains("My ski days\n" + day(yesterday) + "\nSunday River\n25 mph\n1640 ft\n0 points\n" + day(LocalDate.now().minusDays(2))
				+ "\nSunday River\n32 mph\n4429 ft\n95 points"));
		db.openRead();
		// Two rows: the inserted day plus one more, so the merge stored the server day beside the
		// local one without duplicating either.
		assertEquals(2, db.get().size());
		db.close();
	}

	@Test
	public void rankingByTypeAndDate() {
		Driver d = profile();
		d.tap("Ranking");
		String t = d.texts();
		assertTrue(t, t.contains("Score:\n95 Pts\nPoints\nCette saison\n1\nSophie L.\nSkieur\n250 Pts\n2\n"));
		((Spinner) d.current().findViewById(R.id.spinner1)).setSelection(4);
		((Spinner) d.current().findViewById(R.id.spinner2)).setSelection(5);
		// Settling before reading lets the new selections take effect on screen.
		d.settle();
		t = d.texts();
		assertTrue(t, t.contains("Score:\n7.46 mi\nDistance\nAll time\n1\nJulien D.\nSkieur\n27.96 mi\n"));
	}

	@Test
	public void skiPlusPromptsOpenTheWebsite() {
		Driver d = profile();
		d.tap("Season statistics");
		assertTrue(d.texts().contains("See your statistics for the whole season on the Ski+ website.\n[Later]\n[Yes]"));
		MyskiTests.click(d, "Yes");
		// Yes must start a VIEW intent on the configured website address; the shadow records the
		// next started activity instead of launching it.
		Intent browser = shadowOf(d.current()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(BaseCommonConfig.HTTP_SKIPLUS, browser.getDataString());
	}
}
