/*
 * Home-screen button that, when pressed, starts the summer weather loading for the resort name set
 * in the app configuration, marked as a root launch.
 */
package com.zenberel.montagne.meteoete;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class MeteoEteRootButtonMeteoEte extends BaseRootButton  {
	String station = BaseAppConfig.RESORT_NAME_METEO;
    
    public MeteoEteRootButtonMeteoEte(String idRootButton){    	
    	super( idRootButton );
    }
    
    @Override
    public void actionBtn( Activity context ) {
    	MeteoEteLauncherMeteoEte laucher = new MeteoEteLauncherMeteoEte();
    	// Set before start so the launcher already carries the flag when loading begins.
    	laucher.launchRootActivity = true;
    	laucher.start(context, station);

    }    
}
