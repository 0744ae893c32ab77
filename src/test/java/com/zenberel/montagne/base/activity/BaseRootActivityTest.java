/*
 * Checks the root screen's intro and its periodic reload of the back-office configuration. Once
 * VersionApp has loaded, the intro is already hidden and sliding. Backdating its start shows that
 * a load longer than 4 s ends it at once. Then the season and menu files are edited, the last
 * download time is pushed back 25 hours, and onResume is called. This reloads both files, so the
 * season flips to summer and the new welcome message appears.
 */
package com.zenberel.montagne.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.zenberel.montagne.BackOfficeData;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/** The intro slides away once VersionApp is loaded; a day later, coming back to the root reloads VersionApp and GetMenu. */
@RunWith(RobolectricTestRunner.class)
public class BaseRootActivityTest {
	/**
	 * The test edits the back office's files, so they are put back afterwards for the other tests.
	 */
	@After
	public void restore() {
		BackOfficeData.restore();
	}

	@Test
	public void introSlidesAwayAndTheConfigReloadsAfterADay() {
		Driver d = new Driver();
		RootActivity root = d.start(RootActivity.class, null);
		ViewGroup content = root.findViewById(android.R.id.content);
		// The intro is the last view added to the content view, so it lies over the grid.
		View intro = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.INVISIBLE, intro.getVisibility());
		assertTrue(intro.getAnimation() instanceof TranslateAnimation);
		// Loading that took longer than 4 s holds the intro no further.
		ReflectionHelpers.setField(root, "startIntroDate", new Date(System.currentTimeMillis() - 10000));
		root.stopIntro();
		// No time is left to wait, so the slide runs with zero duration.
		assertEquals(0, intro.getAnimation().getDuration());
		assertTrue(BaseAppConfig.PERIODE_HIVER);
		// Closes the first welcome dialog before the reload shows a new one.
		d.tap("OK");
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd");
		// The summer season runs from ten days ago to ten days ahead, so it contains today on any
		// run, in the file's yyyy/MM/dd form.
		String summer = "<saison ete_debut=\"" + LocalDate.now().minusDays(10).format(f) + "\" ete_fin=\"" + LocalDate.now().plusDays(10).format(f) + "\"/>";
		BackOfficeData.edit("versionapp/Sunday River.xml", s -> s.replaceFirst("<saison [^>]*>", summer));
		BackOfficeData.edit("menu/Sunday River.xml", s -> s.replace("Welcome to Sunday River!", "Good morning!"));
		// 25 hours is more than a day, so the next resume treats the config as stale.
		ReflectionHelpers.setField(root, "lastDownloadConfigBo", new Date(System.currentTimeMillis() - 25 * 3600 * 1000L));
		root.onResume();
		d.settle();
		assertFalse(BaseAppConfig.PERIODE_HIVER);
		// The new dialog is the last thing on screen and carries the edited greeting.
		assertTrue(d.texts(), d.texts().endsWith("[dialog]\nGood morning! Lifts open at 8:30am.\n[OK]\n"));
	}
}
