/*
 * Walks the article screens through the content driver. It covers the category tree from the
 * Events button down to a restaurant list, a page bundled in the assets, a PDF, and a detail page
 * whose title changes when its page arrives. A simulated network location makes the list show
 * distances, and the static user position this leaves in the app config is reset after each test.
 * The last test calls the category, article and town loaders directly and checks the fields they
 * read.
 */
package com.zenberel.montagne.article;

import static com.zenberel.montagne.ContentScreens.back;
import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.Hold;
import com.zenberel.montagne.base.article.BaseLoaderArticles;
import com.zenberel.montagne.base.article.BaseLoaderCategories;
import com.zenberel.montagne.base.article.BaseLoaderCity;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.article.BaseMetierCategory;
import com.zenberel.montagne.base.article.BaseMetierCity;
import com.zenberel.montagne.base.article.BaseMetierSubcategory;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.pageweb.PageWebActivityPageDetail;
import com.zenberel.montagne.pdf.PdfActivityPdfDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	/**
	 * The user's position is kept in static config fields, so it is zeroed after each test to keep
	 * distance labels out of later tests.
	 */
	@After
	public void forgetLocation() {
		BaseAppConfig.USER_LATITUDE = 0;
		BaseAppConfig.USER_LONGITUDE = 0;
	}

	@Test
	public void treeListWithDistanceAndDetailPage() {
		Driver d = ContentScreens.root();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(44.4676);
		here.setLongitude(-70.8473);
		// Feeds a network fix to the shadow location manager so the article list can compute each
		// place's distance from the user.
		shadowOf((LocationManager) d.current().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		d.tap("Events");
		assertTrue(d.texts(), d.texts().contains("Dining\nShows & events\nServices\n"));
		d.tap("Dining");
		assertTrue(d.texts(), d.texts().contains("Restaurants\nBars & Apres\n"));
		d.tap("Restaurants");
		// The decimal separator depends on the locale, so the pattern accepts either a dot or a
		// comma.
		assertTrue(d.texts(), d.texts().matches("(?s).*Peak Lodge\n1[.,]97 km\n.*"));
		d.tap("Peak Lodge");
		assertTrue(d.current() instanceof ArtActivityArticleDetail);
		// Detail pages come from the back office, with the language, the article id and a version
		// in the query.
		assertEquals("http://backoffice.example:8888/ski2/DetailArticle?lang=en&id=1&version=2", web(d).getLastLoadedUrl());
	}

	@Test
	public void listOpensTheLocalPageAndThePdf() throws Exception {
		Driver d = ContentScreens.root();
		d.tap("Events");
		d.tap("Shows & events");
		assertTrue(d.texts(), d.texts().contains("Torchlight Parade\nSaturday 6:00pm\n"));
		d.tap("Torchlight Parade");
		assertTrue(d.current() instanceof PageWebActivityPageDetail);
		// This article opens a page bundled in the app's assets, with the article id and language
		// as query parameters.
		assertEquals("file:///android_asset/www/articles/articleUS.html?articleId=3&lang=en", web(d).getLastLoadedUrl());
		// Opening and closing the asset fails the test if the page is not packaged with the app.
		d.current().getAssets().open("www/articles/articleUS.html").close();
		// Two steps back lead from the page to the Events list again, where the Services entry is.
		back(d);
		back(d);
		d.tap("Services");
		d.tap("Trail map (PDF)");
		assertTrue(d.current() instanceof PdfActivityPdfDetail);
		// The PDF screen first asks for confirmation. Its document address is then passed
		// URL-encoded as the url parameter of the page it loads.
		d.tap("OK");
		assertTrue(web(d).getLastLoadedUrl().endsWith("url=http%3A%2F%2Fbackoffice.example%3A8888%2Fdocs%2Ftrail-map.pdf"));
	}

	@Test
	public void detailTitleIsThePageFirstBoldText() {
		Driver d = ContentScreens.root();
		BaseMetierArticle a = new BaseMetierArticle();
		a.setUrlFromId(5);
		a.title = "Lessons";
		// While the Hold is open, answers for DetailArticle are held back, so the screen can be
		// checked before its page arrives.
		try (Hold page = new Hold("DetailArticle")) {
			new ArtLauncherArticleDetail().start(d.current(), a, "", false);
			d.settle();
			// The screen is up with the listed title while its page is still on its way.
			assertEquals("Lessons", ((TextView) d.current().findViewById(R.id.art_articledetail_titre)).getText().toString());
		}
		// Once the Hold is closed, settling lets the page load, and the listed title is replaced
		// by the page's first bold text.
		d.settle();
		assertEquals("Ski & Ride School", ((TextView) d.current().findViewById(R.id.art_articledetail_titre)).getText().toString());
	}

	@Test
	public void loadersReadCategoriesArticlesAndTowns() {
		// Sets up the app config only, without starting a screen, so the loaders can reach the
		// back office.
		ContentScreens.config();
		List<BaseMetierCategory> cats = new BaseLoaderCategories().loadCategories();
		assertEquals(2, cats.size());
		// The first category's first subcategory has its own level of sub-subcategories; the
		// second subcategory has none.
		BaseMetierSubcategory dining = cats.get(0).lstSubcategories.get(0);
		assertEquals("Dining", dining.name);
		assertTrue(dining.sublevel);
		assertFalse(cats.get(0).lstSubcategories.get(1).sublevel);
		assertEquals(101, dining.lstSubsubcategories.get(1).id);
		List<BaseMetierArticle> arts = new BaseLoaderArticles().getList(110, 2);
		assertEquals(1, arts.size());
		assertEquals("Torchlight Parade", arts.get(0).title);
		assertEquals(1, arts.get(0).typeContenu);
		assertEquals(44.4676, arts.get(0).latitude, 1e-6);
		// The PDF entry of category 120 carries the full document address as its url.
		assertEquals("http://backoffice.example:8888/docs/trail-map.pdf", new BaseLoaderArticles().getList(120, 2).get(0).url);
		List<BaseMetierCity> towns = new BaseLoaderCity().getList();
		assertEquals("Bethel", towns.get(0).title);
		// Each town lists the categories it has, each with an id and a version.
		assertEquals(200, towns.get(0).categories.get(1).id);
		assertEquals(2, towns.get(0).categories.get(1).version);
		assertEquals(-70.7901, towns.get(1).longitude, 1e-6);
	}
}
