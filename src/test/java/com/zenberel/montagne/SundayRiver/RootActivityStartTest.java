/*
 * Starts RootActivity through Driver and checks the first screen it shows, and how the season
 * window in the versionapp file sets BaseAppConfig.PERIODE_HIVER. The window() helper edits the
 * shared back office data, so BackOfficeData.restore runs after each test.
 */
package com.zenberel.montagne.SundayRiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.zenberel.montagne.BackOfficeData;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The app starts: intro, root grid in the presentation order, settings button, welcome dialog, season period. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityStartTest {
	@After
	public void restore() {
		BackOfficeData.restore();
	}

	@Test
	public void rootShowsButtonsInPresentationOrderAndWelcomeDialog() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		String t = d.texts();
		// texts() lists the activity's window first and then each open dialog after a "[dialog]"
		// line, so cutting at the first "[dialog]" keeps only the root screen; with no dialog,
		// indexOf gives -1 and substring throws.
		String root = t.substring(0, t.indexOf("[dialog]"));
		assertTrue(root, root.contains("[base_btn_settings]"));
		assertFalse(root, root.contains("[Back]"));
		StringBuilder labels = new StringBuilder();
		String[] lines = root.split("\n");
		// Each root button appears as its icon line "[base_btn_root_ico_...]" followed by its
		// caption, so the line after each icon gives the captions in screen order; i + 1 < length
		// keeps the last line from reading past the end.
		for (int i = 0; i + 1 < lines.length; i++) {
			if (lines[i].startsWith("[base_btn_root_ico_")) {
				labels.append(lines[i + 1]).append(',');
			}
		}
		assertEquals("Lifts,Weather,Trail map,Webcams,MySki+,MyStat,Friends,Events,Videos,Photo,Social,Search,", labels.toString());
		assertTrue(t, t.endsWith("[dialog]\nWelcome to Sunday River! Lifts open at 8:30am.\n[OK]\n"));
	}

	@Test
	public void summerWindowFromVersionAppSetsThePeriod() {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd");
		LocalDate today = LocalDate.now();
		// The first window runs from 10 days ago to 10 days ahead, so today is summer and
		// PERIODE_HIVER is false; the second starts tomorrow, so today falls outside it and the
		// app is in winter.
		window(today.minusDays(10).format(f), today.plusDays(10).format(f));
		new Driver().start(RootActivity.class, null);
		assertFalse(BaseAppConfig.PERIODE_HIVER);
		window(today.plusDays(1).format(f), today.plusDays(90).format(f));
		new Driver().start(RootActivity.class, null);
		assertTrue(BaseAppConfig.PERIODE_HIVER);
	}

	private static void window(String from, String to) {
		// replaceFirst swaps the first <saison ...> tag, whatever attributes it has, for a
		// self-closing tag holding only the summer start and end in yyyy/MM/dd.
		BackOfficeData.edit("versionapp/Sunday River.xml", s -> s.replaceFirst("<saison [^>]*>", "<saison ete_debut=\"" + from + "\" ete_fin=\"" + to + "\"/>"));
	}
}
