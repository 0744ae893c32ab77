/*
 * Unit tests for the util package. They cover BaseLauncherActivity's threading,
 * BaseDateFormatUtil's parsers and formatters, BaseUnitConvert's rounding, and BaseHttpPost's form
 * body. Probe holds doProgress on a latch so the test can inspect the progress dialog, or cancel
 * it, while loading is still under way. waitFor then releases the latch and runs the main looper
 * so the end step can happen. The HTTP test serves a local HttpServer and records the method,
 * content type and body it receives.
 */
package com.zenberel.montagne.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

	/**
	 * doProgress blocks until gate is released, then records the thread it ran on, and
	 * onProgressEnd records its own thread.
	 */
	static class Probe extends BaseLauncherActivity {
		/**
		 * Written by the worker thread and polled by the test thread in waitFor, hence volatile.
		 */
		volatile Thread progressThread;
		Thread endThread;
		final CountDownLatch gate = new CountDownLatch(1);

		@Override
		public void doProgress() {
			try {
				gate.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the worker thread still sees the interruption
				// after await returns early.
				Thread.currentThread().interrupt();
			}
			// Set only after the gate opens, so a non-null value means doProgress is about to
			// return.
			progressThread = Thread.currentThread();
		}

		@Override
		public boolean onProgressEnd() {
			endThread = Thread.currentThread();
			return true;
		}
	}

	/**
	 * Opens the gate, polls up to 200 × 10 ms (2 s) for doProgress to finish, then waits 50 ms
	 * more for the worker to post its end step. Idling the main looper runs that step.
	 */
	private static void waitFor(Probe p) throws InterruptedException {
		p.gate.countDown();
		for (int i = 0; i < 200 && p.progressThread == null; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherLoadsOffTheUiThreadThenEndsOnIt() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Probe p = new Probe();
		p.startWithProgress(a, "Wait", "Loading");
		// The dialog is checked while doProgress is still held at the gate.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(p);
		assertNotSame(Looper.getMainLooper().getThread(), p.progressThread);
		assertSame(Looper.getMainLooper().getThread(), p.endThread);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Probe direct = new Probe();
		// The gate is opened beforehand so that a doProgress call here could not block the test
		// thread.
		direct.gate.countDown();
		direct.startWithoutProgress(a);
		// progressThread stays null, so this path never runs doProgress and only calls
		// onProgressEnd, on the main thread.
		assertNull(direct.progressThread);
		assertSame(Looper.getMainLooper().getThread(), direct.endThread);
	}

	@Test
	public void cancelSkipsProgressEnd() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Probe p = new Probe();
		p.startWithProgress(a, "Wait", "Loading");
		// The cancel happens while doProgress is held, and idling runs the cancel handling before
		// the worker is released.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(p);
		assertTrue(p.bProcessCancel);
		assertNull(p.endThread);
	}

	@Test
	public void dateFormats() {
		Date d = BaseDateFormatUtil.getStringFormatClassiqueToDate("24/12/2026");
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		assertEquals(2026, c.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
		assertEquals("24/12/2026", BaseDateFormatUtil.getDateToStringFormatClassique(d));
		// Both the slash and dash forms of the year-first pattern parse to the same date as the
		// day-first string.
		assertEquals(d, BaseDateFormatUtil.getStringFormatInverseeToDate("2026/12/24"));
		assertEquals(d, BaseDateFormatUtil.getStringFormatInverseeToDate("2026-12-24"));
		c.setTime(BaseDateFormatUtil.getStringFormatClassiqueHeureToDate("24/12/2026 14:35"));
		assertEquals(14, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(35, c.get(Calendar.MINUTE));
		// 3725 s = 1 h (3600) + 2 min (120) + 5 s, formatted as 01:02:05.
		assertEquals("01:02:05", BaseDateFormatUtil.getNbSecondesToHHMMSS(3725));
		// Empty, whitespace-only and unparseable inputs give null rather than throwing.
		assertNull(BaseDateFormatUtil.getStringFormatClassiqueToDate(""));
		assertNull(BaseDateFormatUtil.getStringFormatClassiqueToDate("\n  "));
		assertNull(BaseDateFormatUtil.getStringFormatInverseeToDate(""));
		assertNull(BaseDateFormatUtil.getStringFormatClassiqueHeureToDate("soon"));
	}

	@Test
	public void temperaturesRoundToTheNearestDegreeBelowZero() throws Exception {
		// (19 - 32) × 5 / 9 = -7.2, which rounds to -7.
		assertEquals(-7, BaseUnitConvert.convertTemperature(19, BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT, BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS));
		assertEquals(-20, BaseUnitConvert.convertTemperature(-4, BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT, BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS));
		// -21 × 9 / 5 + 32 = -5.8, which rounds to -6.
		assertEquals(-6, BaseUnitConvert.convertTemperature(-21, BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS, BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT));
	}

	@Test
	public void httpPostSendsItsFormBody() throws Exception {
		AtomicReference<String> body = new AtomicReference<>();
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try (InputStream in = ex.getRequestBody()) {
				body.set(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
						+ new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			// A length of -1 sends the 200 status with no response body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			BaseHttpPost post = new BaseHttpPost("http://127.0.0.1:" + server.getAddress().getPort() + "/ski2/UpdateIUserLocation");
			post.addParameter("id", "42");
			post.addParameter("name", "Sunday River é&");
			assertEquals(200, new DefaultHttpClient().execute(post.getHttpPost()).getStatusLine().getStatusCode());
		} finally {
			server.stop(0);
		}
		assertTrue(body.get(), body.get().startsWith("POST application/x-www-form-urlencoded"));
		// Spaces become +, é becomes its UTF-8 bytes %C3%A9, and & becomes %26, so the value
		// cannot split the form.
		assertTrue(body.get(), body.get().endsWith(" id=42&name=Sunday+River+%C3%A9%26"));
	}
}
