/*
 * Receives GCM push messages, filters them by the user's category subscriptions, stores them and
 * posts a notification. On registration it stores the token in BaseAppConfig and asks BaseUtilPush
 * to register it. For an accepted message it saves the push first. It then finds an activity to
 * open, either from mainActivity or from a class loaded from the APK. Finally it posts a single
 * system notification and plays the default notification sound. The static mainActivity and
 * mainActivityClass are shared with the rest of the process and decide which intent the
 * notification opens.
 */
package com.zenberel.montagne.base.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.config.BaseAppConfig;

import dalvik.system.PathClassLoader;

public class BaseServicePush extends GCMBaseIntentService {
	// À personnaliser (activité à lancer lors du lancement de la notification)
	public static Class<?> mainActivityClass = null;
	
	/**
	 * When set, the notification opens BaseAppConfig.PUSH_ACTIVITY_CLASS instead of
	 * mainActivityClass.
	 */
	public static Activity mainActivity = null;

	// Abonnements aux catégories de push
	public boolean abo_alert;
	/**
	 * Reloaded from preferences on every message, so changes made in settings take effect on the
	 * next push.
	 */
	public boolean abo_infoEvent;
	public boolean abo_promo;
	public boolean abo_snow;
	public boolean abo_weather;

	// Constructeur
	public BaseServicePush() { super(BaseAppConfig.PUSH_SENDER_ID); }

	// Push
	protected void onRegistered(Context context, String pushTokenId) {
		// The token goes into static config before the back-office call, so that call can read it
		// from there.
		BaseAppConfig.PUSH_TOKEN_ID = pushTokenId;

		// Enregistrement sur le back-office
		BaseUtilPush.registerToLmpBo(context, false);
	}

	/**
	 * Unregistration takes no action here.
	 */
	protected void onUnregistered(Context context, String registrationId){
	}

	/**
	 * The "category" extra must be present, since it is trimmed without a null check.
	 */
	protected void onMessage(Context context, Intent intent) {
		Log.e("PUSH", "Received msg");

		// Each key defaults to true, so a category counts as subscribed until the user turns it
		// off.
		SharedPreferences pref = this.getSharedPreferences(BaseMetierPush.PUSH_PREF, Context.MODE_PRIVATE);

		abo_infoEvent = pref.getBoolean(BaseMetierPush.PUSH_PREF_INFOEVENT, true);
		abo_alert = pref.getBoolean(BaseMetierPush.PUSH_PREF_ALERT, true);
		abo_promo = pref.getBoolean(BaseMetierPush.PUSH_PREF_PROMOTION, true);
		abo_snow = pref.getBoolean(BaseMetierPush.PUSH_PREF_SNOW, true);
		abo_weather = pref.getBoolean(BaseMetierPush.PUSH_PREF_WEATHER, true);


		String categorie = intent.getStringExtra("category");

		// Each clause fails only when the trimmed category matches that category and its
		// subscription is off. For example, " SNOW " with abo_snow false is dropped, while an
		// unknown category always passes.
		if (	   (!categorie.trim().equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_ALERT) 		|| abo_alert)
				&& (!categorie.trim().equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_INFOEVENT) 	|| abo_infoEvent)
				&& (!categorie.trim().equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_PROMOTION) 	|| abo_promo)
				&& (!categorie.trim().equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_SNOW) 		|| abo_snow)
				&& (!categorie.trim().equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_WEATHER) 	|| abo_weather)){

			// The push is stored before message, type and id are checked, so it appears in the
			// list even when no notification is shown.
			savePush(intent);

			String message = intent.getStringExtra("message");
			String type = intent.getStringExtra("type");
			String id = intent.getStringExtra("id");

			// Recherche de la RootActivity de l'application en chargeant sa classe depuis l'APK
			if (mainActivity == null && mainActivityClass == null) {
				// When neither target is known, the code builds the class name package +
				// ".RootActivity" and loads it from the APK path. The static field keeps it for
				// later messages; on failure the error is printed, the field stays null and no
				// notification follows.
				try {
					PackageInfo packageInfos = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
					String packageName =  packageInfos.packageName;

					if (!packageName.equals("")) {
						String activityName = packageName + ".RootActivity";

						android.content.pm.ApplicationInfo ai = this.getPackageManager().getApplicationInfo(packageName, 0);
						String apkPath = ai.sourceDir;

						if (!apkPath.equals("")) {
							ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
							PathClassLoader myClassLoader = new PathClassLoader(apkPath, systemClassLoader);
							mainActivityClass = Class.forName(activityName, true, myClassLoader);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A notification needs a target activity and non-blank message, type and id extras.
			if ((mainActivity != null || mainActivityClass != null) && message != null && !message.trim().equals("") && type != null && !type.trim().equals("") && id != null && !id.trim().equals("")) {

				String tt = message;
				Intent targetIntent = null;

				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notif = new Notification(R.drawable.icon, tt, System.currentTimeMillis());

				// mainActivity takes priority; if PUSH_ACTIVITY_CLASS is null the method returns
				// here with the push already saved but nothing shown.
				if (mainActivity != null) {
					if (BaseAppConfig.PUSH_ACTIVITY_CLASS == null)
						return;

					targetIntent = new Intent(context, BaseAppConfig.PUSH_ACTIVITY_CLASS);
					targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else if (mainActivityClass != null) {
					targetIntent = new Intent(context, mainActivityClass);
				}

				// The target activity reads these three extras to know what to open.
				targetIntent.putExtra("com.zenberel.montagne.push.message", message);
				targetIntent.putExtra("com.zenberel.montagne.push.type", type);
				targetIntent.putExtra("com.zenberel.montagne.push.id", id);

				// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
				// the notification carries the latest extras.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_CANCEL_CURRENT);

				notif.setLatestEventInfo(context, context.getText(R.string.app_name), tt, contentIntent);
				notif.flags |= Notification.FLAG_AUTO_CANCEL;

				// The fixed id 1 makes each new push replace the previous notification rather than
				// stack.
				nm.notify(1, notif);

				// The sound is played by hand on the notification stream; if no default sound or
				// ringtone exists, it is skipped.
				Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if (notificationSound != null) {
					Ringtone rt = RingtoneManager.getRingtone(context, notificationSound);
					if (rt != null) {
						rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
						rt.play();
					}
				}
			}
		}
	}

	/**
	 * Opens a handler for each push; addPush already closes its own connection, and close here
	 * releases the helper.
	 */
	private void savePush(Intent intent) {
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());

		BaseMetierPush push = new BaseMetierPush(intent.getStringExtra("id"), intent.getStringExtra("category"),intent.getStringExtra("titre"),intent.getStringExtra("type"),intent.getStringExtra("date"),intent.getStringExtra("message"));
		db.addPush(push);

		db.close();
	}

	/**
	 * The error id is only logged; no retry or state change happens here.
	 */
	protected void onError(Context context, String errorId){
		if (errorId.equals("GCMConstants.ERROR_ACCOUNT_MISSING")){}
		Log.i("PUSH", "Received error: " + errorId);
	}
}
