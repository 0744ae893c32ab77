package com.zenberel.montagne.meteoplage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.meteoplage.BaseLoaderMeteoPlage;
import com.zenberel.montagne.base.meteoplage.BaseMetierPrevisionMeteo;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * 
 * Classe de chargement et d'initialisation du service des Prévisions Météo Mer.
 *
 */
public class MeteoPlageLauncherMeteoMer extends BaseLauncherActivity {
	
	//Fonction appelée pour démarrer le service et charger les données.
	public void start(Activity caller){
		BaseApplication base = (BaseApplication)caller.getApplicationContext();
		// The previous forecast is cleared before loading, so a failed or cancelled load leaves
		// null and onProgressEnd shows the error instead of stale data.
		base.meteoPlageSelec = null;

		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);

	}
	
	/*
	 * Permet de lancer le chargement des données
	 */
	@Override
	public void doProgress() {
		BaseApplication base = (BaseApplication)callerActivity.getApplicationContext();
		BaseLoaderMeteoPlage loader = new BaseLoaderMeteoPlage();
		BaseMetierPrevisionMeteo meteo = loader.getPrevision(callerActivity);
		// On cancel, the loaded result is dropped and meteoPlageSelec stays null.
		if (!bProcessCancel) {
			base.meteoPlageSelec = meteo;
		}
	}
	
	/*
	 * Permet de lancer la nouvelle activité lorsque les données sont chargées
	 */
	@Override
	public boolean onProgressEnd(){
		boolean result = false;
		Intent intent;
		BaseApplication base = (BaseApplication)callerActivity.getApplicationContext();
		// Null means the load failed or was cancelled. The error dialog is shown and false is
		// returned.
		if (base.meteoPlageSelec != null) {
			intent = new Intent(callerActivity, MeteoPlageActivityMeteoMer.class);
			callerActivity.startActivityForResult(intent, 0);
			result = true;
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(callerActivity);
			alert.setTitle(R.string.base_erreur)
			.setMessage(R.string.base_connexion_impossible)
			.setIcon(R.drawable.base_img_error)
			.show();
		}
		return result;
	}

}
