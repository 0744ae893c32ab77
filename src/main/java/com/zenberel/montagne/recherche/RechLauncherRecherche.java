/*
 * Opens the search screen with no loading step: start calls startWithoutProgress, and
 * onProgressEnd starts RechActivityRecherche and reports success.
 */
package com.zenberel.montagne.recherche;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class RechLauncherRecherche extends BaseLauncherActivity {
	
    public void start(Activity caller) {
    	 startWithoutProgress(caller);
    }
    @Override
    public boolean onProgressEnd()
    {  	
		Intent intent = new Intent(callerActivity, RechActivityRecherche.class);
		callerActivity.startActivityForResult(intent,0);
		return true;
    }
}
