/*
 * One Robolectric test switches the distance setting in the zenberelM preferences and checks each
 * Conversion helper's output in both unit systems.
 */
package com.zenberel.montagne.myski.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Day figures (km, m, km/h) in the unit of the settings: metric (0) or miles and feet (1, Sunday River's default). */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

	@Test
	public void figuresInMilesAndFeetOrMetric() {
		Context c = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the next Conversion call already reads the new setting.
		c.getSharedPreferences("zenberelM", 0).edit().putInt("distance", 1).commit();
		// 12 km gives 7.46 mi, 0.5 km gives 0.31 mi, 1350 m gives 4429 ft and 52 km/h gives 32
		// mph, rounded as shown.
		assertEquals("7.46 mi 0.31 mi 4429 ft 32 mph", Conversion.distance(12, c) + " " + Conversion.distance(0.5, c) + " "
				+ Conversion.denivele(1350, c) + " " + Conversion.vitesse(52, c));
		c.getSharedPreferences("zenberelM", 0).edit().putInt("distance", 0).commit();
		// In metric, distances keep two decimals while the drop and the speed are whole numbers.
		assertEquals("12.00 km 0.50 km 1350 m 52 km/h", Conversion.distance(12, c) + " " + Conversion.distance(0.5, c) + " "
				+ Conversion.denivele(1350, c) + " " + Conversion.vitesse(52, c));
	}
}
