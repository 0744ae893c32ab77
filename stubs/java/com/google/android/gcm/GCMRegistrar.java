// Stand-in for the GCM client's GCMRegistrar: registration is local. register() makes an id, keeps
// it in the "com.google.android.gcm" preferences and broadcasts it to the app's GCM receiver as a
// com.google.android.c2dm.intent.REGISTRATION intent.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

/**
 * checkDevice() passes on every device, where the GCM client throws on one it can't use, and
 * checkManifest() looks only for a registration receiver, not for the permissions and receive
 * action the client also checks.
 */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String PREFS = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	// The app must declare a receiver for registrations in its own package.
	public static void checkManifest(Context context) {
		if (registrationReceiver(context) == null)
			throw new IllegalStateException("No receiver for " + ACTION_REGISTRATION + " in " + context.getPackageName());
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = "local-" + UUID.randomUUID();
		prefs(context).edit().putString("regId", regId).commit();
		Intent intent = registrationIntent(context).setComponent(registrationReceiver(context));
		intent.putExtra("registration_id", regId);
		context.sendBroadcast(intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static Intent registrationIntent(Context context) {
		return new Intent(ACTION_REGISTRATION).addCategory(context.getPackageName()).setPackage(context.getPackageName());
	}

	private static ComponentName registrationReceiver(Context context) {
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(registrationIntent(context), 0);
		if (receivers == null || receivers.isEmpty())
			return null;
		ActivityInfo info = receivers.get(0).activityInfo;
		return new ComponentName(info.packageName, info.name);
	}
}
