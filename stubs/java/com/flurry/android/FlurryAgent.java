// Stand-in for the Flurry analytics agent: records and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

/**
 * Each call returns with no effect; no session reaches Flurry.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void setContinueSessionMillis(long millis) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
	}

	public static void onPageView() {
	}
}
