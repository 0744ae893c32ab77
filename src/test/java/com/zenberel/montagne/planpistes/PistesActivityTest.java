/*
 * Robolectric tests of the piste map reached from the content root screen, mostly through a lift's
 * detail page. Helpers turn map fractions into screen pixels as currentX or currentY plus the
 * fraction times the map size times mScale, render the PistesView into a bitmap, and compare
 * pixels with slope colours, tile images and icon drawables. The tests cover centring on a slope,
 * downloading and cancelling the HD map, locating the user and the icon gallery; map() declines
 * the HD prompt first, and back() finishes screens one at a time.
 */
package com.zenberel.montagne.planpistes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.Hold;

import com.zenberel.montagne.article.ArtActivityArticleDetail;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pistes.BaseMetierIconPlan;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;
import com.zenberel.montagne.pdf.PdfActivityPdfDetail;
import com.zenberel.montagne.planpistes.view.PistesView;
import com.zenberel.montagne.video.VideoActivityMediaPlayer;
import com.zenberel.montagne.webcam.WebcamActivityWebcamDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PistesActivityTest {
	Driver d;

	@Before
	public void setUp() {
		d = ContentScreens.root();
	}

	/** A lift's detail and a search result open the piste map scrolled to their slope, drawn as a spline in its colour. */
	@Test
	public void liftDetailAndSearchResultShowTheirSlope() throws Exception {
		openFromLift();
		// The lift's slope 3%1 must be centred and drawn red, and the tile under the centre must
		// come from the level-25 assets.
		assertSlopeShown(map(), "3%1", Color.RED);
		assertCentreTile(map(), "Map/Mixed/25/Mixed_25_");
		// Three finishes go back through the map, the lift detail and the lift list to the root
		// screen.
		back(3);
		d.tap("Search");
		((EditText) d.current().findViewById(com.zenberel.montagne.recherche.R.id.rech_searchtv)).setText("Broadway");
		// The search button is pressed with a raw down and up touch.
		touch(d.current().findViewById(com.zenberel.montagne.recherche.R.id.rech_buttonsearchid), 1, 1);
		d.tap("Broadway");
		assertSlopeShown(map(), "11%1", Color.GREEN);
	}

	/** The HD map L3.zip is unzipped into the app's map folder, download_map is set and level 100 draws its tiles. */
	@Test
	public void hdMapDownloadFeedsTheFullLevel() throws Exception {
		openFromLift();
		// The HD download is started from the prompt if it is up, otherwise from the HD button.
		d.tap(d.texts().contains("[Yes]") ? "Yes" : "HD");
		assertTrue(d.texts(), d.texts().contains("The HD map has been downloaded."));
		d.tap("OK");
		// Once the map is downloaded the HD button is gone.
		assertFalse(d.texts().contains("[HD]"));
		assertTrue(d.current().getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getBoolean("download_map", false));
		File dir = new File(d.current().getDir("map", 0), "L3/Mixed");
		assertEquals(330, dir.list().length);

		PistesView v = map();
		// Zooms in one step at a time until the 50 level, whose tiles still come from the assets.
		while (v.etatViewCurrent != v.etatViewLevel50) {
			v.onZoomPlus(null);
		}
		assertCentreTile(v, "Map/Mixed/50/Mixed_50_");
		// Zooms on to the 100 level, which must draw from the unzipped folder.
		while (v.etatViewCurrent != v.etatViewLevel100) {
			v.onZoomPlus(null);
		}
		assertCentreTile(v, dir.getPath() + "/Mixed_100_");
	}

	/** Leaving the map while the HD map downloads cancels the download: nothing is kept and the closed screen is left alone. */
	@Test
	public void leavingTheMapCancelsTheHdDownload() throws Exception {
		openFromLift();
		PistesActivity a = (PistesActivity) map().getContext();
		File l3 = new File(a.getDir("map", 0), "L3");
		try (Hold zip = new Hold("L3.zip")) {
			long t = SystemClock.uptimeMillis();
			// The HD button is pressed with a touch-down and the map is closed at once.
			a.findViewById(R.id.pistes_btn_hd).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			back(1);
		}
		// Polls at most 100 times 50 ms, 5 s in all, for the cancelled download to remove the L3
		// folder.
		for (int i = 0; i < 100 && l3.exists(); i++) {
			Thread.sleep(50);
		}
		d.settle();
		assertFalse(l3.exists());
		assertFalse(a.getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getBoolean("download_map", false));
	}

	/** Locate me puts the user on the slope point within 50 m of the position and centres it; far from the slopes it warns. */
	@Test
	public void locateMeSnapsToASlopePoint() {
		openFromLift();
		map();
		// A position outside the resort brings up the too-far warning.
		locate(44.52, -70.70);
		assertTrue(d.texts().contains("Your current location is too far from the resort to be shown on the map."));
		d.tap("OK");
		back(1);
		d.tap("Show on the map");
		PistesView v = map();
		locate(44.47310, -70.87975);
		// After locating, the point at 0.389 of the map width must sit at the view's horizontal
		// centre, within 1 px.
		assertEquals(v.getWidth() / 2f, v.currentX + 0.389f * v.getLargeurCarte() * v.mScale, 1);
		int you = BitmapFactory.decodeResource(v.getResources(), R.drawable.pistes_img_plan_you).getPixel(24, 24);
		// The rendered pixel at that point's row in the centre column must equal the pixel at (24,
		// 24) of the you-are-here drawable.
		assertEquals(you, render(v).getPixel(v.getWidth() / 2, (int) (v.currentY + 0.4f * v.getHauteurCarte() * v.mScale)));
		back(1);
	}

	/** The icon gallery's items show slope status from SkiData and icons from GetIcons, whose taps open their content. */
	@Test
	public void iconGalleryShowsStatusAndOpensIcons() {
		BasePistesConfig c = new BasePistesConfig(BasePistesConfig.mixedConf);
		// A copy of the mixed configuration's icon list is extended to nine, with entries 7 and 8
		// reusing the first icon's resort name, so the gallery also has the Videos and Events
		// layers.
		BaseMetierIconPlan[] ic = c.MAP_ICONS = Arrays.copyOf(c.MAP_ICONS, 9);
		ic[7] = new BaseMetierIconPlan(7, 58, R.string.app_root_btn_txt_video, R.drawable.pistes_img_cover_webcam, R.drawable.pistes_img_plan_webcam, ic[0].resortName);
		ic[8] = new BaseMetierIconPlan(4, 59, R.string.app_root_btn_txt_agenda, R.drawable.pistes_img_cover_resto, R.drawable.pistes_img_plan_resto, ic[0].resortName);
		new PistesRootButtonPlan("plan_pistes", c, 0.13, 0.75).actionBtn(d.current());
		d.settle();
		PistesView v = map();
		assertTrue(d.texts().contains("First aid"));

		d.tap("pistes_img_cover_etat_pistes");
		Bitmap b = render(v);
		// With the slope status layer chosen, the icon near 0.118 of the width must show the open
		// marker and the one near 0.145 the closed marker.
		assertEquals(pixel(R.drawable.pistes_img_plan_ouverte), b.getPixel(x(v, 0.118), y(v, 0.75)));
		assertEquals(pixel(R.drawable.pistes_img_plan_fermee), b.getPixel(x(v, 0.145), y(v, 0.75)));

		d.tap("pistes_img_cover_horaires");
		// In the hours layer, tapping a lift icon opens a dialog listing its hours.
		tapIcon(v, 0.24, 0.74);
		assertTrue(d.texts().contains("Lift hours\nBarker Mountain Express: 08:30 - 16:00\n"));
		d.tap("OK");
		select(2, "Webcams");
		// Each select picks a gallery layer and checks its label; tapIcon then reports which
		// screen the icon opened.
		assertEquals(WebcamActivityWebcamDetail.class, tapIcon(v, 0.50, 0.18));
		select(7, "Videos");
		assertEquals(VideoActivityMediaPlayer.class, tapIcon(v, 0.56, 0.30));
		select(5, "Restaurants");
		assertEquals(ArtActivityArticleDetail.class, tapIcon(v, 0.52, 0.16));
		select(8, "Events");
		// The event icon's page address is checked through pagewebUrlSelec on the application.
		tapIcon(v, 0.16, 0.94);
		assertTrue(((BaseApplication) d.current().getApplication()).pagewebUrlSelec.endsWith("/www/articles/articleUS.html?articleId=3&lang=en"));
		back(1);
		// After going back, another event icon must open a PDF detail.
		assertEquals(PdfActivityPdfDetail.class, tapIcon(v, 0.20, 0.94));
	}

	/**
	 * Goes from the root screen to the piste map through the lift list and the lift's Show on the
	 * map button.
	 */
	private void openFromLift() {
		d.tap("Lifts");
		d.tap("Barker Mountain Express");
		d.tap("Show on the map");
	}

	/** The map, the HD prompt declined (it shows on the first map of the process). */
	private PistesView map() {
		if (d.texts().contains("[No]")) {
			d.tap("No");
		}
		return ((PistesActivity) d.current()).pistesView;
	}

	/**
	 * Finishes the current screen and settles, n times, so each previous screen resumes before the
	 * next finish.
	 */
	private void back(int n) {
		for (int i = 0; i < n; i++) {
			d.current().finish();
			d.settle();
		}
	}

	private void assertSlopeShown(PistesView v, String key, int color) {
		BaseMetierSlope s = ((BaseApplication) v.getContext().getApplicationContext()).getLstPistes().get(key);
		Bitmap b = render(v);
		// The slope's status point, at statusPosX of the map width, must sit at the view's
		// horizontal centre within 1 px.
		assertEquals(v.getWidth() / 2f, v.currentX + (float) s.statusPosX * v.getLargeurCarte() * v.mScale, 1);
		// Every point of the slope's first sub-path must be drawn in the slope's colour.
		for (Point p : s.listSubPath.get(0).listPoint) {
			assertEquals(color, b.getPixel((int) (v.currentX + p.x / 4 * v.mScale), (int) (v.currentY + p.y / 4 * v.mScale)));
		}
	}

	/** The tile under the view's centre is drawn from the level's images (assets, or the download folder for a path). */
	private static void assertCentreTile(PistesView v, String prefix) throws IOException {
		// Tiles are 256 px at scale 1, so the column is the centre's offset from the map's left
		// edge divided by mScale and 256; for example an offset of 700 px at mScale 1 gives column
		// 2.
		int c = (int) ((v.getWidth() / 2 - v.currentX) / v.mScale / 256), r = (int) ((v.getHeight() / 2 - v.currentY) / v.mScale / 256);
		String f = prefix + c + "_" + r + ".jpg";
		// A prefix starting with / is a file path in the download folder; anything else is an
		// asset path.
		InputStream in = f.startsWith("/") ? new FileInputStream(f) : v.getContext().getAssets().open(f);
		// The tile image's centre pixel (128, 128) must equal the rendered pixel at that tile's
		// centre.
		assertEquals(BitmapFactory.decodeStream(in).getPixel(128, 128),
				render(v).getPixel((int) (v.currentX + (c * 256 + 128) * v.mScale), (int) (v.currentY + (r * 256 + 128) * v.mScale)));
	}

	private void locate(double lat, double lon) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) d.current().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled before the network fix is simulated, then Locate me is tapped
		// on the settled screen.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(l);
		d.settle();
		d.tap("Locate me");
	}

	private void select(int i, String label) {
		Gallery g = (Gallery) d.current().findViewById(R.id.pistes_gallery_cover);
		g.setSelection(i);
		d.settle();
		// The selected view is clicked as well as selected, then the layer's label must appear.
		g.performItemClick(g.getSelectedView(), i, i);
		d.settle();
		assertTrue(d.texts().contains(label));
	}

	/** Taps the icon at the map fractions; returns the screen it opened, then comes back to the map. */
	private Class<?> tapIcon(PistesView v, double fx, double fy) {
		// Scrolls the map so the icon is on screen before touching it at its pixel position.
		v.pscrollTo((float) fx, (float) fy, true);
		touch(v, x(v, fx), y(v, fy));
		Class<?> opened = d.current().getClass();
		// Only a screen other than the map is closed, returning the caller to the map.
		if (opened != PistesActivity.class) {
			back(1);
		}
		return opened;
	}

	private void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down, making a short tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		d.settle();
	}

	private static int x(PistesView v, double f) {
		// For example fraction 0.5 of a 2000 px wide map at mScale 0.5 with currentX -200 gives x
		// 300.
		return (int) (v.currentX + f * v.getLargeurCarte() * v.mScale);
	}

	private static int y(PistesView v, double f) {
		return (int) (v.currentY + f * v.getHauteurCarte() * v.mScale);
	}

	private int pixel(int drawable) {
		// The pixel at (24, 24) of the decoded drawable is the colour a rendered icon is compared
		// with.
		return BitmapFactory.decodeResource(d.current().getResources(), drawable).getPixel(24, 24);
	}

	static Bitmap render(View v) {
		// Draws the view into a bitmap of its own size so its pixels can be read.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
