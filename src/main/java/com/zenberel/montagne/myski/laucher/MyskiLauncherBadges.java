/*
 * Makes sure the badge catalogue for the current language and app version is cached on the
 * application before a caller-supplied intent is launched. start checks myskiBadgesData and shows
 * the wait dialog only when it is null. doProgress fetches and stores the catalogue. onProgressEnd
 * launches the kept intent when the cache is filled; otherwise it shows a connection error and
 * returns false. Unlike the challenges launcher, it does not finish the caller.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;

public class MyskiLauncherBadges extends BaseLauncherActivity {

	/**
	 * Activity pour la redirection
	 */
	private Intent intent;
	
    public void start (Activity caller, Intent intent) {
		this.intent = intent;
		BaseApplication myApplicationContext = (BaseApplication)caller.getApplicationContext ();
		if (myApplicationContext.myskiBadgesData != null) {
			startWithoutProgress (caller);
		} else {
			String titre = caller.getResources().getString( R.string.base_wait);
			String message = caller.getResources().getString( R.string.base_loadData);
			startWithProgress (caller, titre, message);
		}
	}
	
    /*
     * (non-Javadoc)
     * @see com.zenberel.montagne.base.util.BaseLauncherActivity#doProgress()
     */
    @Override
    public void doProgress () {
		BaseApplication myApplicationContext = (BaseApplication)callerActivity.getApplicationContext ();
		 
		// The loader result is always wrapped in a new object, so once stored the field is
		// non-null and the check in onProgressEnd passes.
		BaseMetierBadges badges = new BaseMetierBadges(BaseLoaderBadges.getBadges (BaseAppConfig.LANG, BaseAppConfig.VERSION_NAME), false);
		
		// Cancelling skips only this store; the download above has already run.
		if (!bProcessCancel) {
			myApplicationContext.myskiBadgesData = badges;
		}
	}
	
    /*
     * (non-Javadoc)
     * @see com.zenberel.montagne.base.util.BaseLauncherActivity#onProgressEnd()
     */
    @Override
    public boolean onProgressEnd () {
		boolean ret = false;
		BaseApplication myApplicationContext = (BaseApplication)callerActivity.getApplicationContext ();
		if (myApplicationContext.myskiBadgesData != null) {
			callerActivity.startActivity(intent);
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
