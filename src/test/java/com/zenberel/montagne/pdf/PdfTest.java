/*
 * Robolectric tests of the PDF features from the content root screen. A list button shows titled
 * documents whose detail page loads them in an embedded online viewer, and a single-document
 * button downloads its file and hands it to an installed PDF reader after a confirmation dialog.
 */
package com.zenberel.montagne.pdf;

import static com.zenberel.montagne.ContentScreens.started;
import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {
	@Test
	public void listOpensADocumentInTheViewerPage() {
		Driver d = ContentScreens.root();
		new PdfRootButtonLstPdf("pdf").actionBtn(d.current());
		d.settle();
		// Each entry shows its title, then its subtitle on the next line.
		assertTrue(d.texts(), d.texts().contains("Trail map\n2026-27 season, all eight peaks\nLift ticket rates\nDay tickets and season passes\n"));
		d.tap("Lift ticket rates");
		assertTrue(d.current() instanceof PdfActivityPdfDetail);
		// A dialog on the detail page is dismissed before the viewer URL is checked.
		d.tap("OK");
		// The document address is URL-encoded into the viewer's url parameter, so : and / become
		// %3A and %2F.
		assertEquals("http://docs.google.com/viewer?embedded=true&url=http%3A%2F%2Fbackoffice.example%3A8888%2Fdocs%2Flift-tickets.pdf",
				web(d).getLastLoadedUrl());
	}

	@Test
	public void fixedPdfIsDownloadedForAReaderAfterConfirming() throws Exception {
		Driver d = ContentScreens.root();
		Activity a = d.current();
		ResolveInfo reader = new ResolveInfo();
		reader.activityInfo = new ActivityInfo();
		reader.activityInfo.packageName = "reader";
		// A resolver is registered for VIEW on application/pdf, so the app finds a reader for the
		// file.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), reader);
		new PdfRootButtonPagePdf("map", "http://backoffice.example:8888/docs/trail-map.pdf", true).actionBtn(a);
		// Confirms the download through the dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent open = started(a);
		assertEquals("application/pdf", open.getType());
		// The opened file must match, byte for byte, the served PDF kept on disk at that path.
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/backoffice/data/files/docs/trail-map.pdf")),
				Files.readAllBytes(new File(open.getData().getPath()).toPath())));
	}
}
