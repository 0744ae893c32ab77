package com.zenberel.montagne.photo;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.util.BaseLauncherActivity;

/** 
 * Lanceur de l'appareil photo 
 */
public class PhotoLauncherTakePhoto extends BaseLauncherActivity {

	/**
	 * Lance et instancie l'activite
	 */
	public void start(Activity caller){
		
		// There is nothing to load, so the photo home screen opens straight from onProgressEnd.
		startWithoutProgress(caller);
	
	}

	@Override
	public boolean onProgressEnd() {
		
		// FR : On ouvre l'activité accueil photo
		// EN : Show Photo's activity
		Intent intent = new Intent(callerActivity, PhotoActivityAccueil.class);
		
		callerActivity.startActivityForResult(intent,0);	

		// Opening the activity cannot fail here, so the result is always true.
		return true;
		
	}
	

}
