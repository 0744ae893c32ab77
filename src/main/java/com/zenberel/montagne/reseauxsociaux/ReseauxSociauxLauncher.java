/*
 * Loads the social-network sites for a given type behind a progress dialog, then opens
 * ReseauxSociauxActivity. start records the type and hands off with localized wait texts.
 * doProgress fetches the list and stores it on the application object, where the activity reads
 * it, unless bProcessCancel is set. onProgressEnd starts the activity with request code 0.
 */
package com.zenberel.montagne.reseauxsociaux;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.resSociaux.BaseLoaderReseauxSociaux;
import com.zenberel.montagne.base.resSociaux.BaseMetierReseauxSociauxSite;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class ReseauxSociauxLauncher extends BaseLauncherActivity {

	int type;
	
	public ReseauxSociauxLauncher() {

		super();
	}
	
	public void start(Activity caller, int type) {

		this.type = type;
		
		String titre = caller.getResources().getString(R.string.base_wait);
	    String message = caller.getResources().getString(R.string.base_loadData);
	    
		startWithProgress(caller, titre, message);
	}
	
	@Override
	public void doProgress() {
	    
	    BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
	    
	    BaseLoaderReseauxSociaux loader = new BaseLoaderReseauxSociaux();
	    
	    List<BaseMetierReseauxSociauxSite> lstZero = loader.getReseauxSociaux(type);
	    
		// A cancelled load leaves whatever list was stored before untouched.
		if (!bProcessCancel) {
		    
		    app.setLstResSociauxset(lstZero);	    	
	    }
	}

	@Override
	public boolean onProgressEnd() {

		Intent intent= new Intent(callerActivity, ReseauxSociauxActivity.class);
		
		callerActivity.startActivityForResult(intent, 0);
		
		return true;
	}
}
