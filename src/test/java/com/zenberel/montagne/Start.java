package com.zenberel.montagne;

import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches RootActivity, prints and saves the root screen, then taps each
 * label of the comma-separated property "taps" in order, printing and saving each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.show();
		String taps = System.getProperty("taps", "");
		for (String label : taps.split(",")) {
			if (!label.trim().isEmpty()) {
				d.tap(label.trim());
				d.show();
			}
		}
	}
}
