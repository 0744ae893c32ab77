/*
 * Opens the message detail screen for one message without a progress dialog. start keeps the
 * message, and onProgressEnd copies it into the shared amis data before starting
 * AmisActivityDetail, which reads it from there in onCreate.
 */
package com.zenberel.montagne.amis.msg;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lancement d'une activité de visualisation d'un message.
 */
public class AmisLauncherDetail  extends BaseLauncherActivity {
	
	/** Accès serveur. */
    protected BaseMetierAmisResult result = null;
	
    protected BaseMetierAmisMessage message = null;
    
	/**
	 * Lance l'activité de visualisation du message. 
	 */
	public void start (Activity caller, BaseMetierAmisMessage message) {
		this.message = message;
    	startWithoutProgress(caller);
	}
	
	@Override
	public void doProgress() {
	}

	@Override
	public boolean onProgressEnd() {
 		boolean bAjouter = false;

		try {

			BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
			// A null message starts nothing, and the method returns false.
			if (this.message != null) {
				// Must be set before the activity starts, since the detail screen reads this field
				// in onCreate and closes itself when it is null.
				application.myAmisData.amisMessage = this.message;

		    	// Lancer l'activité de détail d'un message
				Intent intent = new Intent(callerActivity, AmisActivityDetail.class);
				callerActivity.startActivityForResult(intent, 0);
				bAjouter = true;
			}
				
		} catch (Exception e) {
			Log.e("amis", "activity launch error: " + e.getMessage());
		}

		return bAjouter;
	}
}
