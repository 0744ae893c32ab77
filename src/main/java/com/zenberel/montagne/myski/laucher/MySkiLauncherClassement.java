/*
 * Opens the ranking screen once the application-wide lstClassements map is present, and shows a
 * wait dialog only when that map is missing. start keeps the caller's intent in a field,
 * doProgress fills the shared map on the application context, and onProgressEnd either launches
 * the kept intent or shows an error dialog. The three steps meet only through that application
 * field and the stored intent, not through return values.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;

import java.util.HashMap;

/**
 * Lanceur d'activité pour le classement
 * 
 */
public class MySkiLauncherClassement extends BaseLauncherActivity 
{
	/**
	 * Activity pour la redirection
	 */
	private Intent intent;
	
    public void start (Activity caller, Intent intent) {
		this.intent = intent;
		BaseApplication myApplicationContext = (BaseApplication)caller.getApplicationContext ();
		// Any non-null map, even an empty one, counts as loaded and skips the wait dialog.
		if (myApplicationContext.lstClassements != null) {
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

		// A cancelled run skips the store and leaves lstClassements as it was.
		if (!bProcessCancel) {
			myApplicationContext.lstClassements = new HashMap<>();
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
		// After a non-cancelled doProgress this check passes, because a fresh HashMap has been
		// stored; a null map leads to the connection error dialog and a false result.
		if (myApplicationContext.lstClassements != null) {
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
