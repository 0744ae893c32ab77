/*
 * Builds one day from recorded BaseMetierStats and one from server JSON, and checks that they are
 * equal when both fall on the same date. Updating the server's day with the recorded one adds the
 * recorded figures. A day on another date is not equal, and when it is used for an update its
 * figures replace the old ones.
 */
package com.zenberel.montagne.base.myski.metier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recorded day against the server's day of the same date. */
@RunWith(RobolectricTestRunner.class)
public class BaseMetierParcoursTest {

	@Test
	public void recordedDayIsDatedLikeTheServerAndMergesWithItsDay() throws Exception {
		BaseMetierStats s = new BaseMetierStats();
		Calendar start = Calendar.getInstance();
		// Calendar.set keeps the seconds and milliseconds of now; only minutes appear in
		// dateDebut.
		start.set(2024, Calendar.MARCH, 5, 9, 7);
		s.setStart(start);
		s.setDenivele(300);
		s.setDistance(2.5);
		s.setVitesseMax(10);
		BaseMetierParcours recorded = new BaseMetierParcours(s);
		// The top speed of 10 is stored as 36.0, that is 10 × 3.6.
		assertEquals("05-03-2024 09:07 36.0", recorded.getDateDebut() + " " + recorded.getVitesseMax());
		BaseMetierParcours server = new BaseMetierParcours(new JSONObject("{dateDebut:'05-03-2024 14:00', denivele:1000, distance:8, listeBadges:[]}"));
		// Equal despite 09:07 against 14:00: only the date is compared.
		assertEquals(server, recorded);
		server.update(recorded);
		// 1000 + 300 = 1300 and 8 + 2.5 = 10.5; the top speed of 36.0 comes from the recorded day.
		assertEquals("1300.0 10.5 36.0", server.getDenivele() + " " + server.getDistance() + " " + server.getVitesseMax());
		// Changing start after setStart still reaches s, so the next day built from s is dated the
		// 15th.
		start.set(Calendar.DAY_OF_MONTH, 15);
		assertFalse(server.equals(new BaseMetierParcours(s)));
		recorded.update(new BaseMetierParcours(s));
		// On another date the fields are replaced, not summed: 300.0 rather than 600.
		assertEquals("15-03-2024 09:07 300.0", recorded.getDateDebut() + " " + recorded.getDenivele());
	}
}
