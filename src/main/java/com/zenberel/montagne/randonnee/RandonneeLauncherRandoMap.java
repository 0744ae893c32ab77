/*
 * Loads a single tour by path and shows it on the map screen, using the same shared tour list as
 * the multi-tour launcher. start returns early when the Google Maps v2 check fails; otherwise it
 * keeps the path and starts with a wait message. doProgress replaces the application list with a
 * list of zero or one tour. onProgressEnd opens RandonneeActivityRandoMap only when that tour
 * loaded, and otherwise shows a connection error.
 */
package com.zenberel.montagne.randonnee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.randonnee.BaseLoaderRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonnee;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.ArrayList;

public class RandonneeLauncherRandoMap  extends BaseLauncherActivity {
	
	String randoPath;

	// lancement du chargement de la liste
    public void start(Activity caller, String randoPath) {
    	// When the map check fails, no path is stored and no load is started.
    	if (!BaseGoogleMapActivityMap.EstGoogleMapV2Disponible(caller, true))
    		return;
    	
    	this.randoPath= randoPath;
        
        String titre= caller.getResources().getString(R.string.base_wait);
        String message= caller.getResources().getString(R.string.base_loadData);
        
        startWithProgress(caller, titre, message);
    }
    
    public void doProgress()
    {
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	
    	BaseLoaderRandonnee blr= new BaseLoaderRandonnee();
		BaseMetierRandonnee rando= blr.getRando(randoPath, app);
		
    	// ajout de la liste à l'application    	
    	if (!bProcessCancel) {
    		ArrayList<BaseMetierRandonnee> lst= new ArrayList<BaseMetierRandonnee>();
    		// une randonnée non chargée laisse la liste vide
    		if (rando!=null)
    			lst.add(rando);
    		// When the run isn't cancelled, the list is replaced even if the tour failed to load,
    		// so no tour from an earlier run survives a failed load.
    		app.setLstRando(lst);
    		
    		super.doProgress();
    	}    	   	
    }
    
    public boolean onProgressEnd()
    {
    	boolean res= false;
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	// A failed load leaves an empty list here, which leads to the error dialog.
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
