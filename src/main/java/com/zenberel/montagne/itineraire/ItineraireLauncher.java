/*
 * Loads the itinerary list behind a progress display and then opens ItineraireActivity. start
 * clears the list stored in BaseApplication. doProgress fills it through BaseLoaderItineraire
 * unless the process was cancelled. onProgressEnd opens the list screen, or shows a connection
 * error when no list was stored. The stored list is the only state the three steps share.
 */
package com.zenberel.montagne.itineraire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.itineraire.BaseLoaderItineraire;
import com.zenberel.montagne.base.itineraire.BaseMetierItineraire;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class ItineraireLauncher extends BaseLauncherActivity{
	
	public ItineraireLauncher(){
		super();
	}
	
	public void start(Activity activity){
		
		BaseApplication mApplication = (BaseApplication) activity.getApplicationContext();
		// Clearing first makes onProgressEnd see null whenever this load stored nothing, rather
		// than a list left by an earlier run.
		mApplication.setLstItineraires(null);   
    	
    	String titre = activity.getResources().getString(R.string.base_wait);
    	String message = activity.getResources().getString(R.string.base_loadData);
        
    	startWithProgress(activity, titre, message);
	}
	
	public void doProgress(){
	
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
	 	BaseLoaderItineraire loader = new BaseLoaderItineraire();
        List<BaseMetierItineraire> lstItineraires = loader.getListeItineraires(callerActivity);	  
        // A cancelled load leaves the list at null, which onProgressEnd then treats like a failed
        // connection.
        if(!bProcessCancel){
        	app.setLstItineraires(lstItineraires);
        }    	
	}
	
	public boolean onProgressEnd(){
		
		boolean started = false;
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
		// An empty but non-null list still opens the screen, which then shows no rows.
		if(app.getLstItineraires() != null){
			Intent intent = new Intent(callerActivity, ItineraireActivity.class);
        	callerActivity.startActivityForResult(intent, 0);
        	started = true;
        }
        else{
        	new AlertDialog.Builder(callerActivity)                
        	.setTitle(R.string.base_erreur)                
        	.setMessage(R.string.base_connexion_impossible)                
        	.setIcon(R.drawable.base_img_error)                
        	.show();
        }
		return started;
	}
}
