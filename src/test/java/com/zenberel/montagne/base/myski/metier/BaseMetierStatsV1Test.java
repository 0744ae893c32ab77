package com.zenberel.montagne.base.myski.metier;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyStat's figures from GPS fixes 0.01° of latitude (about 1111 m) and 100 s apart. */
@RunWith(RobolectricTestRunner.class)
public class BaseMetierStatsV1Test {
	BaseMetierStatsV1 s = new BaseMetierStatsV1();
	int step;

	private void fix(double alt, float speed) {
		Location l = new Location("gps");
		l.setLatitude(44.47 - step * 0.01);
		l.setLongitude(-70.86);
		l.setAltitude(alt);
		l.setSpeed(speed);
		l.setTime(step++ * 100_000L);
		s.setLocation(l);
	}

	@Test
	public void runsAndVerticalDropCountOnlyFallsOfMoreThan60m() {
		double[] alts = {1000, 1100, 1030, 1000, 900, 940, 870, 1000, 880, 850};
		for (double a : alts)
			fix(a, 5f);
		// 1100 -> 1030 ends run 1 (70 m), 1030 -> 900 adds 130 m, the 40 m bump and 30 m fall count nothing,
		// the climb to 1000 then the fall to 880 is run 2 (120 m); the last 30 m stay below the step.
		assertEquals(2, s.descente);
		assertEquals(320d, s.denivele, 0d);
	}

	@Test
	public void distanceAndSpeedsInTheUsersUnits() {
		fix(500, 0f);
		fix(500, 4f);
		fix(500, 12f);
		fix(500, 8f);
		fix(500, 0f);
		fix(500, 0f);
		double d = s.distance;
		assertEquals(5 * 1111.5, d, 5);
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("zenberelM", 0).edit().putInt("distance", 1).commit();
		s.setUnits(c);
		assertEquals(12 * 3.6 / 1.609344, s.getConvertedVitesseMax(), 1e-6);
		// moving from the 2nd to the 4th fix: 2 steps in 200 s
		assertEquals(d / 5 * 2 / 200 * 3.6 / 1.609344, s.getConvertedVitesseMoyenne(), 0.05);
		assertEquals(Math.round((int) d / 1609.0 * 1e5), Math.round(s.getConvertedDistance2() * 1e5));
		assertEquals("mph mi ft", s.getVitesseUnit() + " " + s.getDistanceUnit2() + " " + s.getDistanceUnit());
		c.getSharedPreferences("zenberelM", 0).edit().putInt("distance", 0).commit();
		s.setUnits(c);
		assertEquals(12 * 3.6, s.getConvertedVitesseMax(), 1e-6);
		assertEquals((int) d, s.getConvertedDistance2(), 0);
		assertEquals("km/h m", s.getVitesseUnit() + " " + s.getDistanceUnit2());
	}

	@Test
	public void afterAPauseTheFirstFixStartsANewSegment() {
		s.setNeedUpdate(true);
		fix(500, 5f);
		fix(500, 5f);
		double d = s.distance;
		s.setNeedUpdate(false);
		step += 3;
		s.setNeedUpdate(true);
		fix(500, 5f);
		assertEquals(d, s.distance, 0d);
		fix(500, 5f);
		assertEquals(2 * d, s.distance, 1d);
	}
}
