package com.zenberel.montagne.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.photo.BaseLoaderAlbumPhoto;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.io.File;
import java.util.ArrayList;

/** 
 * Lanceur de l'album photo 
 */
public class PhotoLauncherAlbumPhoto extends BaseLauncherActivity{
	
	/**
	 * Lance et instancie l'activite
	 */
	public void start(Activity caller){
		
		// FR : Recupere les parametres de l'application
		// EN : Get the application parameter
		BaseApplication app = (BaseApplication)caller.getApplicationContext();
		
		// FR : Reinitialise tout
		// EN : Purge the list
		app.setLstPhoto(null);
		
		// Textes de la boite de progression
		String titre = caller.getResources().getString(R.string.base_wait) ;
        String message = caller.getResources().getString(R.string.base_loadData);
        
		startWithProgress(caller, titre, message); 			
	
	}

	@Override
	public void doProgress() {
		
		// The list is cleared in start() first, so the null check in onProgressEnd only passes if
		// this run stored a list.
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
		
		ArrayList<File> lstPhoto= (new BaseLoaderAlbumPhoto()).getList(callerActivity);
		
		// Si le process n'a pas ete annule, on stock les donnees dans l'application
		if (!bProcessCancel){
			app.setLstPhoto(lstPhoto);
		}
		
	}

	@Override
	public boolean onProgressEnd() {
		boolean retour = false;
    	
    	BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
    	
    	// Null means this run stored no list; that case shows the connection error.
    	if (app.getLstPhoto()!=null){

    		// FR : On ouvre l'activité Listing
    		// EN : Show Listing's activity
    		Intent intent = new Intent(callerActivity, PhotoActivityAlbumPhoto.class);
    		callerActivity.startActivityForResult(intent,0);	
    		retour = true;
    	
    	}else{
    		 // FR : Cree une boite de dialogue pour alerter
    		// EN : Create a dialog box to warn
    		 new AlertDialog.Builder(callerActivity)
    		 .setTitle(R.string.base_erreur)
    		 .setMessage(R.string.base_connexion_impossible)
    		 .setIcon(R.drawable.base_img_error)
    		 .show();

    	}
    	
    	// True only when the album activity was started.
    	return retour;

	}

}
