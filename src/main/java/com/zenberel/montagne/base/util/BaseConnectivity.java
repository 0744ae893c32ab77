/*
 * Returns true only when a connectivity service exists, there is an active network, it is
 * connected and it is Wi-Fi; mobile data gives false.
 */
package com.zenberel.montagne.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BaseConnectivity {

	/** true when the active network is a connected Wi-Fi */
	public static boolean isConnectedWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
