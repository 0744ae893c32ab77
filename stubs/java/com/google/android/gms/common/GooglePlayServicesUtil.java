// Stand-in for Google Play services' GooglePlayServicesUtil: the local map renderer (see
// maps.GoogleMap) is always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static String getOpenSourceSoftwareLicenseInfo(Context context) {
		return "Local map renderer: no third-party software.";
	}
}
