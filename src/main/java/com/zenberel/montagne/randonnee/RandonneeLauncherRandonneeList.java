/*
 * Loads the light list of tours from the XML path in the chosen display config and opens one of
 * two list screens. start clears the application's tour list, stores the config and keeps the
 * path, screen version and title id for the later steps. doProgress fills the list unless the run
 * was cancelled. onProgressEnd opens RandonneeActivityRandoList for version 1 and
 * RandonneeActivityRandoList2 with the title id for any other version. It shows a connection error
 * when the list is still null.
 */
package com.zenberel.montagne.randonnee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseLoaderRandoneeLight;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class RandonneeLauncherRandonneeList extends BaseLauncherActivity {

    String xmlpath;
    /**
     * Selects the list screen: 1 picks the first list activity, and any other value picks the
     * second.
     */
    int version;
    int nTitre;
	
    // lancement du chargement de la liste
    public void start(Activity caller, BaseConfigDisplayRandonnee config, int version, int nTitre) {

        BaseApplication app = (BaseApplication) caller.getApplicationContext();
        
        // init
        app.setLstRandonnee(null);
        app.randoConfigSelec= config;
        xmlpath= config.xmlpath;
        this.version= version;
        this.nTitre= nTitre;
        
        String titre= caller.getResources().getString(R.string.base_wait);
        String message= caller.getResources().getString(R.string.base_loadData);
        
        startWithProgress(caller, titre, message);
    }

    public void doProgress()
    {
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	
		List<BaseMetierRandonneeLight> lstRando= new BaseLoaderRandoneeLight().getList(callerActivity.getApplicationContext(), xmlpath);
		
    	// ajout de la liste à l'application    	
    	if (!bProcessCancel)
    		app.setLstRandonnee(lstRando);

    }
    
    public boolean onProgressEnd()
    {
    	boolean res= true;
    	BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    	// Only null is an error here; an empty list still opens the list screen.
    	if (app.getLstRandonnee()!=null)
    	{
    		if (version==1)
    		{
				Intent intent = new Intent(callerActivity, RandonneeActivityRandoList.class);
				callerActivity.startActivityForResult(intent,0);
    		}
    		else
    		{
    			Intent intent = new Intent(callerActivity, RandonneeActivityRandoList2.class);
    			// Only the second screen receives the title resource id, under this extra key.
    			intent.putExtra("com.zenberel.montagne.base.rando.lstTitle", nTitre);
				callerActivity.startActivityForResult(intent,0);
    		}
    	}
    	else
    	{
   			new AlertDialog.Builder(callerActivity) 
   				.setTitle(R.string.base_erreur) 
   				.setMessage(R.string.base_connexion_impossible) 
   				.setIcon(R.drawable.base_img_error) 
   				.show();
   			res= false;
    	}
    	
    	return res;
    }
}
