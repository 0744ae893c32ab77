/*
 * Handles the ski root button with up to two chained dialogs. The first is a location error when
 * location is off. The second, shown only if bWithAlert is set, is a safety message naming this
 * button's text. OK on each dialog moves on, and the ski statistics screen is finally launched as
 * a root activity with the winter flag set to true.
 */
package com.zenberel.montagne.mystat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;

public class MystatRootButtonMyski extends BaseRootButton
{
	public MystatRootButtonMyski(String idRootButton)
	{
		super(idRootButton);
	}

	/**
	 * The field initializer below runs before this constructor body, so the value passed here
	 * replaces the default false.
	 */
	public MystatRootButtonMyski(String idRootButton, Boolean bWithAlert)
	{
		super(idRootButton);
		this.bWithAlert = bWithAlert;
	}

	Activity	  contextTmp;
	Boolean bWithAlert = false;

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
	            	startMyskiActivityAlert();
	            }
	        })
	        .show();			
		}
		else
		{
			startMyskiActivityAlert();
		}
	}

	void startMyskiActivityAlert()
	{
		if(bWithAlert)
		{
			BaseBoutonsMapping mapping = BaseBoutonsMapping.getMapping(idRootButton);
			// mystat_alerte_secu is used as a format pattern, and its argument is the label text
			// that BaseBoutonsMapping maps to idRootButton.
			String txt = String.format(
					contextTmp.getString(R.string.mystat_alerte_secu),
					contextTmp.getString(mapping.getRefTexte()));
			
			new AlertDialog.Builder(contextTmp)
	        .setTitle(R.string.base_Info)
	        .setMessage(txt)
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
		final MystatLauncherMyski laucher = new MystatLauncherMyski();
		laucher.launchRootActivity = true;
		laucher.start(contextTmp, true);
		// Cleared after the launch because the caller is needed only until the dialogs have
		// finished.
		contextTmp = null;
	}
}
