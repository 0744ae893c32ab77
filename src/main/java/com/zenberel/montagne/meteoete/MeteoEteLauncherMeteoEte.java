package com.zenberel.montagne.meteoete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.meteo.BaseLoaderMeteo;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Loads the weather for one resort behind a progress dialog, then opens the summer weather screen.
 */
public class MeteoEteLauncherMeteoEte extends BaseLauncherActivity
{
	String resortName;
	String dateJour;

	/**
	 * Procedure de lancement de la fiche mere (on passe l'activite mere, et le resort name)
	 * @param caller
	 * @param resortName
	 */
	public void start(Activity caller ,String resortName) {


		this.resortName = resortName;
		this.dateJour = this.formatDate();

		// on essaie d'eliminer la meteo precedente
		BaseApplication app = (BaseApplication)caller.getApplicationContext();
		// Clear the previous weather so that onProgressEnd can only find data from this load.
		app.meteoSelec = null;

		// Demarrer le progress dialog
		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		
		this.startWithProgress(caller, titre, message);					
	}

	/**
	 * Surcharge de la methode abstraite de BaseLauncherActivity
	 */
	@Override
	public void doProgress() {
		// Charger la meteo
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
		BaseLoaderMeteo  ploader = new BaseLoaderMeteo();
		BaseMetierMeteoStation station = ploader.getMeteo(callerActivity, resortName);
		
		// The result is kept only if the wait was not cancelled. Otherwise meteoSelec stays null.
		if (!bProcessCancel) {
			
			app.meteoSelec = station;	
			
		} 
	}	

	/**
	 * Surcharge de la methode abstraite de BaseLauncherActivity
	 */
	@Override
	public boolean onProgressEnd(){

		boolean bIsLoad = false;
		// Test si la meteo est chargee
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();

		// Opens the screen only when weather was loaded. Otherwise an error dialog is shown and
		// false is returned.
		if (app.meteoSelec != null) {
			Intent intent = new Intent(callerActivity, MeteoEteActivityMeteoEte.class);
			callerActivity.startActivityForResult(intent, 0);				
			bIsLoad = true;
		} else {				
			new AlertDialog.Builder(callerActivity)
			.setTitle(R.string.base_erreur)
			.setMessage(R.string.base_connexion_impossible)
			.setIcon(R.drawable.base_img_error)
			.show();
		}
		return bIsLoad;
	}

	public String formatDate(){
		// Uses the default locale and time zone and gives a four-digit year, month and day
		// separated by slashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(new Date());
	}


}
