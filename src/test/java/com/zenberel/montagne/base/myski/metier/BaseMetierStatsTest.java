package com.zenberel.montagne.base.myski.metier;

import static org.junit.Assert.assertEquals;

import com.zenberel.montagne.myski.MyskiTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MySki+ day from GPS fixes: km, m/s, metres. */
@RunWith(RobolectricTestRunner.class)
public class BaseMetierStatsTest {
	BaseMetierStats s = new BaseMetierStats();

	void fix(double lat, double alt, float speed, long seconds) {
		s.setLocation(MyskiTests.fix(lat, alt, speed, seconds * 1000));
	}

	@Test
	public void distanceDropsStepsLongerThan47mAndSpeedsCountMovingTime() {
		fix(44.4640, 800, 0f, 0);
		fix(44.4644, 800, 5f, 10);
		fix(44.4648, 800, 5f, 20);
		fix(44.4658, 800, 60f, 30);
		fix(44.4662, 800, 0f, 40);
		fix(44.4662, 800, 0f, 100);
		assertEquals(3 * 0.04448, s.getDistance(), 0.0002);
		assertEquals(170 / 3.6, s.getVitesseMax(), 1e-9);
		// moving from the 2nd fix to the 4th: 44.5 m + 111 m in 20 s
		assertEquals((0.04448 + 0.1112) * 1000 / 20, s.getVitesseMoy(), 0.05);
	}

	@Test
	public void runsAreDropsOfMoreThan60mAndAddTheirVerticalDrop() {
		double[] alts = {700, 1000, 950, 900, 800, 850, 780, 840, 700, 800, 730};
		for (int i = 0; i < alts.length; i++) {
			fix(44.4640 + i * 0.0001, alts[i], 3f, i);
		}
		// 1000 -> 900 ends run 1 (100 m), then 900 -> 800 -> 700 adds 200 m (the 70 and 60 m bumps
		// turn nothing); 800 -> 730 is run 2 (70 m).
		assertEquals(2, s.getDescente());
		assertEquals(370, s.getDenivele(), 0);
		assertEquals(1000, s.getAltitudeMax(), 0);
	}
}
