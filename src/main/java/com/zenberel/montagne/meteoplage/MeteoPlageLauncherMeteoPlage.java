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
 * Classe de chargement et d'initialisation du service des Prévisions Météo Plage et Surf.
 *
 */
public class MeteoPlageLauncherMeteoPlage extends BaseLauncherActivity {
	
	//Types de prévisions
	public static final int TYPE_SURF = 0; //Prévisions Surf
	/**
	 * Any value other than TYPE_SURF opens the beach screen.
	 */
	public static final int TYPE_PLAGE = 1; //Prévisions Plage
	private int type; //Type de prévisions choisi
	
	//Fonction appelée pour démarrer le service et charger les données.
	public void start(Activity caller, int type){
		// The type is stored before loading because onProgressEnd reads it after the load ends.
		this.type=type;
		BaseApplication base = (BaseApplication)caller.getApplicationContext();
		// This is cleared so a failed or cancelled load never opens a screen on the previous
		// forecast.
		base.meteoPlageSelec = null;

		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);
	}

	@Override
	public void doProgress() {
		BaseApplication base = (BaseApplication)callerActivity.getApplicationContext();
		BaseLoaderMeteoPlage loader = new BaseLoaderMeteoPlage();
		BaseMetierPrevisionMeteo meteo = loader.getPrevision(callerActivity);
		// On cancel, the result is dropped and meteoPlageSelec stays null.
		if (!bProcessCancel) {
			base.meteoPlageSelec = meteo;
		}
	}
	
	/*
	 * Permet de lancer la nouvelle activité (en fonction du type de prévisions) lorsque les données sont chargées
	 */
	@Override
	public boolean onProgressEnd(){
		boolean result = false;
		Intent intent;
		BaseApplication base = (BaseApplication)callerActivity.getApplicationContext();
		if (base.meteoPlageSelec != null) {
			// Only TYPE_SURF goes to the surf screen. Every other value, including unknown ones,
			// goes to the beach screen.
			if(type==TYPE_SURF){
				intent = new Intent(callerActivity, MeteoPlageActivityInfoSurf.class);
			}else{
				intent = new Intent(callerActivity, MeteoPlageActivityInfoPlage.class);
			}
			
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
