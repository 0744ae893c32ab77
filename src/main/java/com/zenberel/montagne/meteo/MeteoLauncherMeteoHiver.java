package com.zenberel.montagne.meteo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.meteo.BaseLoaderMeteo;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Permet d'afficher une fenetre d'attente remplacée par infos métier.
 * Hérite de BaseLauncherActivity.
 * @see BaseLauncherActivity#startWithProgress(Activity, String, String)
 */
public class MeteoLauncherMeteoHiver extends BaseLauncherActivity {
	
	/** Nom de la station */
	String resortName;
	
	
	
	
	/**
	 * methode qui va permettre de démarrer un progresse dialog
	 * @param caller
	 * @param resortName : nom de la station
	 */
	public void start(Activity caller, String resortName) {
		//Recuperation du nom de la station
		this.resortName = resortName;
		
		//Vider l'application du precedent resort (ex bulletin nivo)
		((BaseApplication)caller.getApplicationContext()).meteoSelec = null;
		
		// meteoSelec was cleared just above. onProgressEnd then sees null, not a previous station,
		// when the load fails or is cancelled.
		String titre   = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);
	}	
	
	
	
	
	/**
	 * OVERRIDE et REDEFINITION de la méthode doProgress de la classe BaseLauncherActivity
	 */
	@Override
	public void doProgress() {
		//Instancier l'objet partage
		BaseApplication appli = (BaseApplication) callerActivity.getApplicationContext();
		// The station is looked up by the name given to start. The result is kept only if the load
		// was not cancelled, so a cancelled load leaves meteoSelec null.
		BaseMetierMeteoStation result = new BaseLoaderMeteo().getMeteo(callerActivity, resortName);
		
		//Affectation seulement si on n'est pas en cours d'annulation
		if(!bProcessCancel) 
			appli.meteoSelec = result;			
	}
	
	
	
	
	/**
	 * OVERRIDE et REDEFINITION de la méthode onProgressEnd de la classe BaseLauncherActivity
	 */
	@Override
	public boolean onProgressEnd() {
		boolean success = false;
		
		BaseApplication appli = (BaseApplication) callerActivity.getApplicationContext();
		// Null means the load failed or was cancelled. The error dialog is shown and false is
		// returned. Otherwise the winter screen starts with request code 0.
		if(appli.meteoSelec != null) {
			//Lancement activité gênérique
			Intent i = new Intent(callerActivity, MeteoActivityMeteoHiver.class);
			callerActivity.startActivityForResult(i, 0);
			success = true;
		}
		else {
			//Affichage d'un popup indiquant que le chargement a échoué
			new AlertDialog.Builder(callerActivity)
			.setTitle(R.string.base_erreur)
			.setMessage(R.string.base_connexion_impossible)
			.setIcon(R.drawable.base_img_error)
			.show();
		}
		
		return success;
	}
}
