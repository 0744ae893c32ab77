/*
 * Loads several tours, each with its own track colour, into the application's shared tour list and
 * then opens the tour map screen. start stores the path-to-colour map and the chosen display
 * config, then starts with a wait message. doProgress loads each path and stores the result unless
 * the run was cancelled. onProgressEnd opens RandonneeActivityRandoMap when the list holds at
 * least one tour, and otherwise shows a connection error.
 */
package com.zenberel.montagne.randonnee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseLoaderRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonnee;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RandonneeLauncherLstRandoMap  extends BaseLauncherActivity {
	
	/**
	 * Maps each tour path to the colour its track is drawn with; start sets it and doProgress
	 * reads it.
	 */
	HashMap<String, Integer> mapRando;

	// lancement du chargement de la liste
    public void start(Activity caller, BaseConfigDisplayRandonnee config, HashMap<String, Integer> mapRando) {
    	this.mapRando= mapRando;
        BaseApplication app = (BaseApplication) caller.getApplicationContext();
        
        // init
        app.randoConfigSelec= config;
        
        String titre= caller.getResources().getString(R.string.base_wait);
        String message= caller.getResources().getString(R.string.base_loadData);
        
        startWithProgress(caller, titre, message);
    }
    
    public void doProgress()
    {
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	
		BaseLoaderRandonnee blr= new BaseLoaderRandonnee();
		
		ArrayList<BaseMetierRandonnee> lst= new ArrayList<BaseMetierRandonnee>();
		for(String randoPath: mapRando.keySet())
		{
			// A path whose tour fails to load returns null and is skipped, so the list can end up
			// shorter than the map, or empty.
			BaseMetierRandonnee rando= blr.getRando(randoPath, app);
			if (rando!=null) {
				rando.defaultPathColor= mapRando.get(randoPath);
				lst.add(rando);
			}
			// Cancellation is checked only after a path is handled, so the tour being loaded is
			// still added before the loop stops.
			if (bProcessCancel)
				break;
		}
		
    	// ajout de la liste à l'application    	
    	if (!bProcessCancel) {
    		// The list is stored only when the run wasn't cancelled, so a cancelled run leaves
    		// whatever list the application held before.
    		app.setLstRando(lst);
    		
    		super.doProgress();
    	}    	   	
    }
    
    public boolean onProgressEnd()
    {
    	boolean res= false;
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	// An empty list counts as failure: if two paths both return null, size is 0 and the error
    	// dialog is shown instead of the map.
    	if (app.getLstRando()!=null && app.getLstRando().size()>0)
    	{
    		Intent intent = new Intent(callerActivity, RandonneeActivityRandoMap.class);
    		callerActivity.startActivityForResult(intent,0);
  		
    		res= true;
    	}
    	else
    	{
   			new AlertDialog.Builder(callerActivity) 
   				.setTitle(R.string.base_erreur) 
   				.setMessage(R.string.base_connexion_impossible) 
   				.setIcon(R.drawable.base_img_error) 
   				.show();
    	}
    	
    	return res;
    }
}
