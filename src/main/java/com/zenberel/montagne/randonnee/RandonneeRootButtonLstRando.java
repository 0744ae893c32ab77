/*
 * Root menu button that opens the tour list. It checks that Google Maps v2 is available, copies
 * the user's distance unit into the display config and starts RandonneeLauncherRandonneeList with
 * the stored version and list title.
 */
package com.zenberel.montagne.randonnee;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class RandonneeRootButtonLstRando extends BaseRootButton {
	
	/**
	 * One config object is kept per button and reused on every press.
	 */
	BaseConfigDisplayRandonnee config;
	int version;
	// titre de la liste si version != 1
	int nTitreLst2;
	
    public RandonneeRootButtonLstRando(String idRootButton, BaseConfigDisplayRandonnee config, int version, int nTitreLst2) {
    	super(idRootButton);
    	
		this.config= config;
		this.version= version;
		this.nTitreLst2= nTitreLst2;
    }
    
    public RandonneeRootButtonLstRando(String idRootButton, String xmlpath, int version, int nTitreLst2) {
    	super(idRootButton);
    	
		// This constructor builds a fresh config that holds only the XML path; every other config
		// field keeps its default.
		config= new BaseConfigDisplayRandonnee();
		config.xmlpath= xmlpath;
		this.version= version;
		this.nTitreLst2= nTitreLst2;
    }
    
    @Override
    public void actionBtn(Activity context) { 
    	
		if (!BaseGoogleMapActivityMap.EstGoogleMapV2Disponible(context, true)) {
			// Resets the shared in-progress flag because no launch follows this early return.
			BaseActivity.activityInProgress= false;
			return;
		}
		
		// The distance unit is read from the "zenberelM" preferences and falls back to the app
		// default when unset.
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("zenberelM", 0);
		int settingsDist= settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		// The config is shared across presses, so each press overwrites its unit with the current
		// setting before the launch.
		config.longueurUnite= settingsDist;
		
    	RandonneeLauncherRandonneeList launcher = new RandonneeLauncherRandonneeList();
    	// Set before start so the flag is already in place when the launch begins.
    	launcher.launchRootActivity= true;
    	launcher.start(context, config, version, nTitreLst2);
    }

}
