package com.zenberel.montagne.base.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zenberel.montagne.base.activity.BaseActivity;

/**
 * Loads a module's data on a worker thread (doProgress) behind a progress dialog, then opens
 * its screen on the UI thread (onProgressEnd, true when a screen was started).
 */
public abstract class BaseLauncherActivity {

	protected Activity callerActivity;

	/** Set by a root button: the launcher opens a module from the root screen */
	public boolean launchRootActivity = false;

	/** true once the user has cancelled the progress dialog */
	protected volatile boolean bProcessCancel = false;

	public BaseLauncherActivity() {
		super();
	}

	/** Loading, run on a worker thread */
	public void doProgress() {
	}

	/** Run on the UI thread after the loading; true when an activity was started */
	public abstract boolean onProgressEnd();

	public void startWithProgress(Activity caller, String titre, String message) {
		start(caller, titre, message, true);
	}

	public void startWithProgressNoCancel(Activity caller, String titre, String message) {
		start(caller, titre, message, false);
	}

	/** No loading: onProgressEnd is called at once */
	public void startWithoutProgress(Activity caller) {
		callerActivity = caller;
		bProcessCancel = false;
		end();
	}

	private void start(Activity caller, String titre, String message, boolean cancelable) {
		callerActivity = caller;
		bProcessCancel = false;
		final ProgressDialog dlg = new ProgressDialog(caller);
		dlg.setTitle(titre);
		dlg.setMessage(message);
		dlg.setIndeterminate(true);
		dlg.setCancelable(cancelable);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				bProcessCancel = true;
				BaseActivity.activityInProgress = false;
			}
		});
		dlg.show();
		new Thread() {
			@Override
			public void run() {
				doProgress();
				callerActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (dlg.isShowing())
							dlg.dismiss();
						if (!bProcessCancel)
							end();
					}
				});
			}
		}.start();
	}

	private void end() {
		if (!onProgressEnd())
			BaseActivity.activityInProgress = false;
	}
}
