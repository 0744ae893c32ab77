/*
 * Loads the current skier's badges into the skier object held by the application, then opens
 * MyskiActivityChallenges in place of the calling activity. start skips the wait dialog when the
 * skier already has badges. doProgress fetches them by skier id and attaches them unless the run
 * was cancelled. onProgressEnd checks the same getBadges() value to choose between navigation and
 * an error dialog. myskiSkieurData must already be set, because every step calls a method on it.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.loader.BaseLoaderSkieurBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityChallenges;

/**
 * Lanceur d'activité pour les badges du skieur
 * 
 */
public class MySkiLauncherSkieurBadges extends BaseLauncherActivity {
    public void start (Activity caller) {

		BaseApplication myApplicationContext = (BaseApplication)caller.getApplicationContext ();
		
		if (myApplicationContext.myskiSkieurData.getBadges() != null) {
			startWithoutProgress (caller);
		} else {
			
			String titre = caller.getResources().getString( R.string.base_wait);
			String message = caller.getResources().getString( R.string.base_loadData);
			startWithProgress (caller, titre, message);
		}
	}
	
	@Override
	public void doProgress () {

		BaseApplication myApplicationContext = (BaseApplication)callerActivity.getApplicationContext ();
		 
		// The fetch runs even when the run is cancelled; only the attach below is skipped.
		BaseMetierBadges badges = new BaseMetierBadges(BaseLoaderSkieurBadges.getBadges (myApplicationContext.myskiSkieurData.getId()), true);
		
		if (!bProcessCancel) {
			myApplicationContext.myskiSkieurData.setBadges(badges);
		}
	}
	
	@Override
	public boolean onProgressEnd () {
		boolean ret = false;
		BaseApplication myApplicationContext = (BaseApplication)callerActivity.getApplicationContext ();
		if (myApplicationContext.myskiSkieurData.getBadges() != null) {
			Intent myIntent = new Intent(callerActivity, MyskiActivityChallenges.class);
			// Request code 0 followed by finish() puts the challenges screen in place of the
			// caller, so going back does not return to it.
			callerActivity.startActivityForResult (myIntent, 0);
			callerActivity.finish();
			ret = true;
		} else {
			new AlertDialog.Builder(callerActivity)
			.setTitle( R.string.base_erreur)
			.setMessage( R.string.base_connexion_impossible)
			.setIcon(R.drawable.base_img_error)
			.show ();
		}
		
		return ret;
	}
}
