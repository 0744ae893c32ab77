package com.zenberel.montagne.meteoplage;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * 
 * Classe associée au bouton du service des Prévisions Météo de la mer.
 *
 */
public class MeteoPlageRootButtonMer extends BaseRootButton{	
	/**
	 * Constructeur sans rien de particulier
	 * @param idRootButton Identifiant du bouton
	 */
	public MeteoPlageRootButtonMer(String idRootButton){
		super(idRootButton);
	}
	
	/**
	 * Action à la destination de l'utilisateur pour lancer l'action d'affichage du service des Prévisions Météo de la mer.
	 * @param context Activité courante
	 */
	public void actionBtn(Activity context){
		// A new launcher is created on each tap.
		MeteoPlageLauncherMeteoMer launcherMeteoPlage  = new MeteoPlageLauncherMeteoMer(); //On créé l'activité lanceur associé au service.
		// This is set before start, which triggers the load and the screen launch.
		launcherMeteoPlage.launchRootActivity = true; //On lance le service en tant qu'activité racine.
		launcherMeteoPlage.start(context); //On lance le service.
	}
}
