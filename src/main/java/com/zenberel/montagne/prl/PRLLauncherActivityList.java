/*
 * Loads the data for one resort, then opens PRLActivityList or shows an error dialog. start clears
 * the shared result and calls startWithProgress with a wait title and message. doProgress runs the
 * loader and stores the result, and onProgressEnd checks it.
 */
package com.zenberel.montagne.prl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.prl.BaseLoaderPRL;
import com.zenberel.montagne.base.prl.BaseMetierPrl;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class PRLLauncherActivityList  extends BaseLauncherActivity{

	/**
	 * Set by start and read by doProgress, so start has to run first.
	 */
	String resortName;
	
	public void start(Activity caller, String station){
		resortName = station;
		BaseApplication app = (BaseApplication) caller.getApplicationContext();
		// Cleared first so that a result from an earlier load cannot pass the null check in
		// onProgressEnd.
		app.prlSelec = null;
		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);

		startWithProgress(caller, titre, message);
	}
	
	@Override
	public void doProgress() {
		BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

		BaseLoaderPRL ld = new BaseLoaderPRL();
		BaseMetierPrl bmp;

		bmp = ld.getInfo(callerActivity,resortName);
		
		// The result is kept only when the process was not cancelled; otherwise prlSelec stays
		// null.
		if(!bProcessCancel){
			app.prlSelec = bmp;
		}
	}

	@Override
	public boolean onProgressEnd() {

		// True only when the list activity was started.
		boolean ret = false;

		BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

		if (app.prlSelec != null ) {
			Intent intent = new Intent(callerActivity, PRLActivityList.class);
			callerActivity.startActivityForResult(intent, 0);
			ret = true;
		}
		else {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(callerActivity);
			alt_bld.setTitle(R.string.base_erreur)
				.setMessage(R.string.base_connexion_impossible)
				.setIcon(R.drawable.base_img_error)
				.show();
		}

		return ret;
	}

}
