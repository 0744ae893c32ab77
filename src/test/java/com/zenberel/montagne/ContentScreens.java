package com.zenberel.montagne;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import org.robolectric.shadows.ShadowWebView;

import backoffice.BackOffice;

/** Test helpers for the content screens (articles, search, webcams, videos, PDFs, web pages). */
public final class ContentScreens {
	private ContentScreens() {
	}

	/** The root screen, welcome dialog closed, ready for a root button tap. */
	public static Driver root() {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		if (d.texts().contains("[dialog]")) {
			d.tap("OK");
		}
		return d;
	}

	/** The back office address and resort names RootActivity sets, for loader tests. */
	public static void config() {
		BackOffice.start();
		BaseCommonConfig.IP_BACKOFFICE_SKI2 = "http://backoffice.example:8888/ski2/";
		BaseAppConfig.setResortName("Sunday%20River", "Sunday%20River", "Sunday River");
		BaseAppConfig.LANG = "en";
	}

	/** The shadow of the current screen's web view. */
	public static ShadowWebView web(Driver d) {
		return shadowOf(find(d.current().getWindow().getDecorView()));
	}

	private static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** A finger down and up on the view (for views that act on touch rather than click), then settles. */
	public static void touch(Driver d, View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		d.settle();
	}

	/** Runs the main looper until the activity has started an intent, and returns it without consuming it as settle() would. */
	public static Intent started(Activity a) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 200 && (next = shadowOf(a).peekNextStartedActivity()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return next;
	}

	/** Closes the current screen as its back button would. */
	public static void back(Driver d) {
		d.current().finish();
		d.settle();
	}
}
