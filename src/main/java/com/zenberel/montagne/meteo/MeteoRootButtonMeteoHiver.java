/*
 * Root button that, when pressed, loads winter weather for the configured resort through a
 * launcher flagged as a root-activity launch.
 */
package com.zenberel.montagne.meteo;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class MeteoRootButtonMeteoHiver extends BaseRootButton {
	
	/** Nom de la station */
	String station = BaseAppConfig.RESORT_NAME_METEO;	
	
	
	
	
	public MeteoRootButtonMeteoHiver(String idRootButton) {
		super(idRootButton);
	}
	
	
	
	
	@Override
	public void actionBtn(Activity context) {
		MeteoLauncherMeteoHiver laucher = new MeteoLauncherMeteoHiver();
		laucher.launchRootActivity = true;
		// start clears the shared station first, so the weather screen opens only once fresh data
		// has loaded; otherwise an error dialog appears.
		laucher.start(context, station);
	}
}
