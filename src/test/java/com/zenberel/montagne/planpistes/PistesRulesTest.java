/*
 * Robolectric tests for three pieces of map behaviour. One draws a spline with PistesControlCurve
 * onto a bitmap and probes single pixels. One starts PistesLauncherMesAmis and reads the position
 * extras of the screen it opens. One runs PistesThreadDowloadHD synchronously against a local zip
 * and checks both the files it writes and the message codes it sends.
 */
package com.zenberel.montagne.planpistes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pistes.BaseMetierSubPath;
import com.zenberel.montagne.planpistes.view.PistesControlCurve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PistesRulesTest {

	/** A slope is drawn as a natural cubic spline: through its points, bending between them (150u - 50u³ on the first half here). */
	@Test
	public void slopeIsANaturalCubicSpline() {
		BaseMetierSubPath sp = new BaseMetierSubPath();
		sp.listPoint.add(new Point(0, 0));
		sp.listPoint.add(new Point(100, 200));
		sp.listPoint.add(new Point(200, 0));
		Bitmap b = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		// A 3-pixel stroke covers each probed pixel even when the curve falls between whole pixel
		// rows.
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
		new PistesControlCurve(sp).paintCanvas(new Canvas(b), p, 2);
		// The asserted pixels put the middle point (100,200) at (50,100). With u = 0.5, the height
		// is 75 - 6.25 = 68.75, which rounds to pixel row 69.
		assertTrue(Color.alpha(b.getPixel(50, 100)) > 200 && Color.alpha(b.getPixel(25, 69)) > 200);
		// A straight chord from (0,0) to (50,100) would pass through (25,50). That pixel must stay
		// fully transparent, which proves the curve bends instead of joining its points with
		// lines.
		assertEquals(0, b.getPixel(25, 50));
	}

	/** A friend's position is put on the first slope point less than 50 m away; with none, the map gets no position. */
	@Test
	public void friendSnapsToASlopePointWithin50m() {
		Driver d = new Driver();
		RootActivity root = d.start(RootActivity.class, null);
		new PistesLauncherMesAmis().start(root, 44.47330, -70.87972, "Julien");
		d.settle();
		Intent i = d.current().getIntent();
		assertEquals(0.389, i.getDoubleExtra("com.zenberel.montagne.base.pistes.initX", 0), 1e-9);
		assertEquals(0.400, i.getDoubleExtra("com.zenberel.montagne.base.pistes.initY", 0), 1e-9);
		assertEquals("Julien", i.getStringExtra("com.zenberel.montagne.base.pistes.friendName"));
		// Closing the map makes the root screen current again, so the next launch is read from a
		// fresh screen.
		d.current().finish();
		d.settle();
		// This latitude is 0.0003° further north, about 33 m, and here that is enough to leave the
		// 50 m reach of every slope point.
		new PistesLauncherMesAmis().start(root, 44.47360, -70.87972, "Julien");
		d.settle();
		// The default is -1 but 0 is expected, so "no position" means an initX extra of 0, not a
		// missing extra.
		assertEquals(0, d.current().getIntent().getDoubleExtra("com.zenberel.montagne.base.pistes.initX", -1), 0);
	}

	/** Only files under L3/Mixed/ and L3/Fond/ are unpacked into the map folder; a failed download removes L3. */
	@Test
	public void hdZipUnpacksMixedAndFondOnly() throws Exception {
		File zip = File.createTempFile("L3_", ".zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entries cover a directory, two files to keep, macOS metadata, an unrelated
			// folder and a path that climbs out with "..". Each entry holds its own name as its
			// bytes, which lets the test check that the right content landed in the right file.
			for (String n : new String[] {"L3/Mixed/", "L3/Mixed/Mixed_100_0_0.jpg", "L3/Fond/Fond_100_0_0.jpg", "__MACOSX/L3/Mixed/._a.jpg", "L3/Other/b.jpg", "L3/Mixed/../../../c.jpg"}) {
				z.putNextEntry(new ZipEntry(n));
				z.write(n.getBytes());
			}
		}
		File root = Files.createTempDirectory("map").toFile();
		// The download reads its L3 address from the static BasePistesConfig.curConf, so the test
		// sets it there and points urlL3 at the local zip through a file: URI.
		BasePistesConfig.curConf = new BasePistesConfig(BasePistesConfig.mixedConf);
		BasePistesConfig.curConf.urlL3 = zip.toURI().toString();
		assertArrayEquals(new Integer[] {1, 2, PistesThreadDowloadHD.DOWNLOAD_STATUS_OK}, unzip(root));
		assertEquals("L3/Mixed/Mixed_100_0_0.jpg", new String(Files.readAllBytes(new File(root, "L3/Mixed/Mixed_100_0_0.jpg").toPath())));
		assertTrue(new File(root, "L3/Fond/Fond_100_0_0.jpg").isFile());
		// Only L3 is created in the map folder, and L3 holds nothing but Mixed and Fond.
		assertArrayEquals(new String[] {"L3"}, root.list());
		assertEquals(2, new File(root, "L3").list().length);
		// The ".." entry must not be written above the map folder.
		assertFalse(new File(root.getParentFile(), "c.jpg").exists());

		// With the zip deleted the download fails. Then KO is the only message sent, and the L3
		// folder left from the first run is removed.
		zip.delete();
		assertArrayEquals(new Integer[] {PistesThreadDowloadHD.DOWNLOAD_STATUS_KO}, unzip(root));
		assertFalse(new File(root, "L3").exists());
	}

	/**
	 * Runs the thread body on the calling thread and returns every message code in the order it
	 * was sent. sendMessage and its delayed variants all reach sendMessageAtTime, so overriding it
	 * captures each message without queuing anything on the looper.
	 */
	private static Integer[] unzip(File root) {
		final List<Integer> sent = new ArrayList<>();
		new PistesThreadDowloadHD(root, new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				sent.add(msg.what);
				return true;
			}
		}).run();
		return sent.toArray(new Integer[0]);
	}
}
