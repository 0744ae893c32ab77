/*
 * Opens the dynamic itinerary screen behind the same progress display as ItineraireLauncher, but
 * loads nothing first. Its onProgressEnd therefore always starts ItineraireActivityDynamique and
 * returns true.
 */
package com.zenberel.montagne.itineraire;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class ItineraireLauncherDynamique extends BaseLauncherActivity{
	
	public ItineraireLauncherDynamique(){
		super();
	}
	
	public void start(Activity activity){
		    	
    	String titre = activity.getResources().getString(R.string.base_wait);
    	String message = activity.getResources().getString(R.string.base_loadData);
        
    	startWithProgress(activity, titre, message);
	}
	
	
	public boolean onProgressEnd(){
		
		Intent intent = new Intent(callerActivity, ItineraireActivityDynamique.class);
    	callerActivity.startActivityForResult(intent, 0);
    	return true;
	}
}
