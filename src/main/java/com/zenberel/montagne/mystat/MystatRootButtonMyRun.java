/*
 * Handles the run root button. When location is off, it shows an error dialog whose OK button
 * still continues. It then launches the run statistics screen as a root activity with the winter
 * flag set to false.
 */
package com.zenberel.montagne.mystat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;

public class MystatRootButtonMyRun extends BaseRootButton
{
	public MystatRootButtonMyRun(String idRootButton)
	{
		super(idRootButton);
	}

	/**
	 * Holds the caller until the dialog callback runs, and startMyskiActivity clears it after
	 * launching so the activity is no longer referenced here.
	 */
	Activity	  contextTmp;
	Boolean bWithAlert = true;

	public void actionBtn(Activity context)
	{
		contextTmp = context;
		if(!BaseServiceGeoLoc.curService.isLocationEnable)
		{
			new AlertDialog.Builder(context)
	        .setTitle(R.string.base_erreur)
	        .setMessage(R.string.base_LocationNotEnable)
	        .setIcon(R.drawable.base_img_error)
	        .setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton){
	            	startMyskiActivity();
	            }
	        })
	        .show();			
		}
		else
		{
			startMyskiActivity();	
		}
	}

	void startMyskiActivity()
	{
		final MystatLauncherMyrun laucher = new MystatLauncherMyrun();
		laucher.launchRootActivity = true;
		laucher.start(contextTmp, false);
		contextTmp = null;
	}
}
