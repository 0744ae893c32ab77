/*
 * Runs a keyword search and opens the result list. start clears the stored results and keeps the
 * keywords. doProgress fetches results for them and stores them on the application unless the run
 * was cancelled. onProgressEnd opens RechActivityResultList when a list was stored, and shows a
 * connection error when it is still null.
 */
package com.zenberel.montagne.recherche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.recherche.BaseLoaderRecherche;
import com.zenberel.montagne.base.recherche.BaseMetierRecherche;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class RechLauncherResultList extends BaseLauncherActivity {
	
    String keywords;
	
    // lancement du chargement de la liste
    public void start(Activity caller, String keywords) {

        BaseApplication app = (BaseApplication) caller.getApplicationContext();
        // Clearing first makes a failed or cancelled search leave null, which onProgressEnd treats
        // as an error, rather than showing the previous results.
        app.setLstRecherche(null);
        
        this.keywords= keywords;
        
        String titre= caller.getResources().getString(R.string.base_wait);
        String message= caller.getResources().getString(R.string.base_loadData);
        
        startWithProgress(caller, titre, message);
    }
   
    public void doProgress()
    {
    	BaseApplication app= (BaseApplication) callerActivity.getApplicationContext();
        List<BaseMetierRecherche> lstRecherche= new BaseLoaderRecherche().getList(keywords);
        // A cancelled search stores nothing, so the cleared value stays null.
        if (!bProcessCancel)
    	    app.setLstRecherche(lstRecherche);
    }
    
    public boolean onProgressEnd()
    {  	
   	 boolean res= false;
	    BaseApplication app= (BaseApplication) callerActivity.getApplicationContext();
	    // An empty result list is not an error; it opens the result screen with no rows.
	    if (app.getLstRecherche()!=null)
	    {		 
			Intent intent = new Intent(callerActivity, RechActivityResultList.class);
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
