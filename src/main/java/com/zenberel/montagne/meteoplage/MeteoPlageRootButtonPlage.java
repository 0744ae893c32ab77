package com.zenberel.montagne.meteoplage;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * RootButton, présent dans le tableau du RootActivity, et gérant l'activité relative à la météo de la plage
 * 
 */
public class MeteoPlageRootButtonPlage extends BaseRootButton {

	/**
	 * Export id
	 */
	public MeteoPlageRootButtonPlage(String idRootButton) {
		// The id is passed up unchanged; the base class is what links this button to its entry in
		// the RootActivity grid.
		super(idRootButton);
	}

	/**
	 * Call function of button
	 */
	@Override
	public void actionBtn(Activity context) {
		MeteoPlageLauncherMeteoPlage lanceur = new MeteoPlageLauncherMeteoPlage();
		lanceur.launchRootActivity = true;
		// Index 1 is what sets this button apart from the surf button, which starts the same
		// launcher with 0.
		lanceur.start(context, 1);
	}
}
