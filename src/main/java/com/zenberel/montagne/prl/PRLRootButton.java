/*
 * Root-screen button that opens a resort's data through PRLLauncherActivityList, by default for
 * BaseAppConfig.RESORT_NAME_PRL.
 */
package com.zenberel.montagne.prl;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class PRLRootButton extends BaseRootButton{

	String station;
	
	public PRLRootButton(String idRootViewXML) {
		super(idRootViewXML);
		station = BaseAppConfig.RESORT_NAME_PRL;
	}
	
	/**
	 * Lets the caller choose a resort other than the configured default.
	 */
	public PRLRootButton(String idRootViewXML, String stationName) {
		super(idRootViewXML);
		station = stationName;
	}


	@Override
	public void actionBtn(Activity context) {

		PRLLauncherActivityList laucher = new PRLLauncherActivityList();
		laucher.launchRootActivity = true;
		
		laucher.start(context,station);

	}


}
