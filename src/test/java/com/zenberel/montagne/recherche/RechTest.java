/*
 * Robolectric tests for search. The search helper types the words on the search screen, and the
 * tests check that slope, webcam and PDF article hits open the matching screens.
 * BaseLoaderRecherche is also queried directly by keyword.
 */
package com.zenberel.montagne.recherche;

import static com.zenberel.montagne.ContentScreens.back;
import static com.zenberel.montagne.ContentScreens.started;
import static com.zenberel.montagne.ContentScreens.touch;
import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.recherche.BaseLoaderRecherche;
import com.zenberel.montagne.base.recherche.BaseMetierRecherche;
import com.zenberel.montagne.planpistes.PistesActivity;
import com.zenberel.montagne.webcam.WebcamActivityWebcamDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechTest {
	/**
	 * Starts from the root screen, opens Search, fills in the query and presses the search button,
	 * leaving the driver on whatever screen results.
	 */
	private static Driver search(String words) {
		Driver d = ContentScreens.root();
		d.tap("Search");
		((EditText) d.current().findViewById(R.id.rech_searchtv)).setText(words);
		touch(d, d.current().findViewById(R.id.rech_buttonsearchid));
		return d;
	}

	@Test
	public void threeLettersAtLeastThenSlopeAndWebcamHitsOpen() {
		// Two letters are too short, so the search screen stays current and no result list opens.
		assertTrue(search("Ba").current() instanceof RechActivityRecherche);
		Driver d = search("Barker Mountain");
		// Each hit is listed as its name followed by its kind.
		assertTrue(d.texts(), d.texts().contains("Barker Mountain Express\nTrail\nBarker Mountain\nWebcam\n"));
		d.tap("Barker Mountain Express");
		assertTrue(d.current() instanceof PistesActivity);
		if (d.texts().contains("[No]")) {
			d.tap("No"); // the HD map prompt shows once a process
		}
		// The webcam hit is tapped back on the result list.
		back(d);
		d.tap("Barker Mountain");
		assertTrue(d.current() instanceof WebcamActivityWebcamDetail);
		assertTrue(web(d).getLastLoadData().data.contains("http://backoffice.example:8888/webcams/viewsurf/barker.png"));
	}

	@Test
	public void pdfArticleHitIsDownloadedFromItsDetailUrl() throws Exception {
		Driver d = search("trail map");
		Intent pdf = new Intent(Intent.ACTION_VIEW).setType("application/pdf");
		ResolveInfo reader = new ResolveInfo();
		reader.activityInfo = new ActivityInfo();
		reader.activityInfo.packageName = "reader";
		// Registers a PDF reader with the package manager so that a view intent for
		// application/pdf resolves to an activity.
		shadowOf(d.current().getPackageManager()).addResolveInfoForIntent(pdf, reader);
		assertTrue(d.texts(), d.texts().contains("Trail map (PDF)\nArticle\n"));
		RechActivityResultList list = (RechActivityResultList) d.current();
		// Picks the first result directly. started returns the intent the list then launched.
		list.onResultSelected(0);
		Intent open = started(list);
		assertEquals("application/pdf", open.getType());
		// ISO-8859-1 maps each byte to one character, so the file's first bytes can be compared
		// with "%PDF".
		assertTrue(new String(Files.readAllBytes(new File(open.getData().getPath()).toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void loaderFindsEveryKindByKeyword() {
		// The loader is used here without any screen, so the configuration is loaded first.
		ContentScreens.config();
		List<BaseMetierRecherche> l = new BaseLoaderRecherche().getList("summit");
		// "summit" matches four entries of mixed kinds, including an article, a point with a
		// latitude and webcam 2.
		assertEquals(4, l.size());
		assertEquals("Peak Lodge", l.get(0).articleNom);
		assertEquals(44.4712, l.get(1).articleLatitude, 1e-6);
		assertEquals(BaseMetierRecherche.TYPE_REPONSE_WEBCAM, l.get(2).typeReponse);
		assertEquals(2, l.get(2).webcamId);
		BaseMetierRecherche slope = new BaseLoaderRecherche().getList("rocket").get(0);
		assertEquals("Rocket Fuel", slope.pisteNom);
		// A slope hit carries its id and sector, here 20 and 2.
		assertEquals("20%2", slope.pisteId + "%" + slope.pisteSecteur);
		assertEquals(BaseMetierRecherche.TYPE_REPONSE_PISTE, slope.typeReponse);
		// A word with no match gives an empty list.
		assertEquals(0, new BaseLoaderRecherche().getList("zzz").size());
	}
}
