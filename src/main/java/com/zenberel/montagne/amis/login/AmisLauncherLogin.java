package com.zenberel.montagne.amis.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.AmisActivityMain;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisData;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lancement d'une activité de login.
 */
public class AmisLauncherLogin  extends BaseLauncherActivity {
	
	/**
	 * Lance l'activité de login, ou l'activité principale si l'utilisateur est déjà connecté. 
	 */
	public void start (Activity caller) {
		startWithoutProgress(caller);
	}

 	/**
 	 * Runs after startWithoutProgress. It returns true only when an activity was started.
 	 */
 	@Override
	public boolean onProgressEnd() {
 		boolean bAjouter = false;

		try {
			BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
	    	BaseMetierAmisData amisData = application.myAmisData;

	    	// Check user data
	    	if (application.myAmisData.amisAccountId == -1) {
	    		// An account id of -1 means the user config is not loaded yet. It is loaded first
	    		// so that the isLogged check below sees the stored state.
	    		application.myAmisData.loadUserConfig(callerActivity);
	    	}

	    	// Accès activité de login ou de lancement
	    	if (amisData.isLogged == false) {
				// Lancer l'activité de login
				Intent intent = new Intent(callerActivity, AmisActivityLogin.class);
				callerActivity.startActivityForResult(intent, 0);
	    	} else {
				// Lancer l'activité principale
				Intent intent = new Intent(callerActivity, AmisActivityMain.class);
				callerActivity.startActivityForResult(intent, 0);
	    	}
	    	
	    	bAjouter = true;
			
		} catch (Exception e) {
			// Any exception, including a failed cast of the application context, is logged and
			// gives false.
			Log.e("amis", "activity launch error: " + e.getMessage());
			e.printStackTrace();
		}
		
		return bAjouter;
	}
}
