/*
 * Opens ScrollImageActivity for a given image configuration. start stores the configuration on the
 * application object, where the activity reads it, then starts without a progress dialog.
 * onProgressEnd opens the activity only when a configuration is present and returns whether it
 * did.
 */
package com.zenberel.montagne.scrollimage;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.scrollimage.BaseScrollImageConfig;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class ScrollImageLauncher extends BaseLauncherActivity {
	
	public ScrollImageLauncher() {

		super();
	}
	
	public void start(Activity caller, BaseScrollImageConfig cfgCarte) {
		BaseApplication app = (BaseApplication) caller.getApplicationContext();
		app.scrollImageSelec = cfgCarte;
		super.startWithoutProgress(caller);
	}
	
	@Override
	public boolean onProgressEnd() {

		boolean bOk = false;
		
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();
		
		// A null configuration passed to start ends here with false and no activity.
		if(app.scrollImageSelec != null){
		
			Intent intent= new Intent(callerActivity, ScrollImageActivity.class);
			
			callerActivity.startActivityForResult(intent, 0);
			
			bOk = true;
		}
		return bOk;
	}
}
