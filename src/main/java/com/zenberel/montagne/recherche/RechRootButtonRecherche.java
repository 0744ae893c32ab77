/*
 * Root menu button that opens the search screen through RechLauncherRecherche.
 */
package com.zenberel.montagne.recherche;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

public class RechRootButtonRecherche extends BaseRootButton {

    public RechRootButtonRecherche(String idRootButton) {
    	super(idRootButton);

    }
    
    @Override
    public void actionBtn(Activity context) {  
    	
    	RechLauncherRecherche laucher = new RechLauncherRecherche();
    	// The launch is marked as coming from a root button before start is called.
    	laucher.launchRootActivity= true;
    	laucher.start(context);
    }
}
