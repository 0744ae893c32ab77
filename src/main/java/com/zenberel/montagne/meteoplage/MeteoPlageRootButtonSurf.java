package com.zenberel.montagne.meteoplage;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * RootButton, présent dans le tableau du RootActivity, et gérant l'activité relative à la météo du surf
 * 
 */
public class MeteoPlageRootButtonSurf extends BaseRootButton {

	/**
	 * Export id
	 */
	public MeteoPlageRootButtonSurf(String idRootButton) {
		super(idRootButton);
	}

	/**
	 * Call function of button
	 */
	@Override
	public void actionBtn(Activity context) {
		MeteoPlageLauncherMeteoPlage lanceur = new MeteoPlageLauncherMeteoPlage();
		lanceur.launchRootActivity = true;
		// Index 0 is what sets this button apart from the beach button, which starts the same
		// launcher with 1.
		lanceur.start(context, 0);
	}
}
