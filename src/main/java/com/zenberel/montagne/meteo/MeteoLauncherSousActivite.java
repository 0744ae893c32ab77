package com.zenberel.montagne.meteo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lanceur de sous ecrans pour la météo
 */
public class MeteoLauncherSousActivite extends BaseLauncherActivity {
	
	/** Class de l'activité cible */
	private Class<?> targetActivity;
	
	
	
	
	/**
	 * methode qui va permettre de démarrer un progresse dialog
	 * @param caller
	 * @param meteoStation
	 * @param cible
	 */
	public void start(Activity caller, BaseMetierMeteoStation meteoStation, Class<?> cible) {
		// meteoStation is not stored. The target screen reads meteoSelec from the application, so
		// the caller must have set it before this call.
		this.targetActivity = cible;
		
		String titre   = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);
	}
	
	
	
	
	/**
	 * OVERRIDE et REDEFINITION de la méthode doProgress de la classe BaseLauncherActivity
	 */
	@Override
	public void doProgress() {
		// Aucun chargement : les données sont déjà dans l'application
		if (bProcessCancel){}
	}
	
	
	
	
	/**
	 * OVERRIDE et REDEFINITION de la méthode onProgressEnd de la classe BaseLauncherActivity
	 */
	@Override
	public boolean onProgressEnd() {
		boolean success = false;
		
		BaseApplication appli = (BaseApplication) callerActivity.getApplicationContext();
		// Nothing is loaded here, so this only checks the data already in the application. Null
		// shows the same connection-error dialog as the winter launcher.
		if(appli.meteoSelec != null) {
			//Lancement activité gênérique
			Intent i = new Intent(callerActivity, targetActivity);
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
