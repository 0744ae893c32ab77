/*
 * Root-menu button that picks one of the two itinerary launchers from the screen type given at
 * construction and starts it from the activity that was tapped.
 */
package com.zenberel.montagne.itineraire;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

public class ItineraireRootButton extends BaseRootButton{

	public static final int TYPE_ECRAN_NORMAL = 1;
	public static final int TYPE_ECRAN_DYNAMIQUE = 2;
	
	private int typeEcran;
	Activity contextTmp;
	
	
	public ItineraireRootButton(String idRootButton, int typeEcran) {
		super(idRootButton);
		this.typeEcran = typeEcran;
	}

	@Override
	public void actionBtn(Activity context) {
		
		// The activity is held only for the call to startItineraireActivity, which sets it back to
		// null.
		contextTmp = context;
		startItineraireActivity();
	}
	
	void startItineraireActivity(){
		
		// A typeEcran other than the two constants launches nothing.
		if(typeEcran == TYPE_ECRAN_NORMAL){
			ItineraireLauncher laucher = new ItineraireLauncher();
			laucher.launchRootActivity = true;
			laucher.start(contextTmp);
		}
		else if(typeEcran == TYPE_ECRAN_DYNAMIQUE){
			ItineraireLauncherDynamique laucher = new ItineraireLauncherDynamique();
			laucher.launchRootActivity = true;
			laucher.start(contextTmp);
		}
		contextTmp = null;
	}
}
