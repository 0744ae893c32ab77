/*
 * A root bottom-bar button that starts the offline myski activity after up to two information
 * dialogs. actionBtn first warns when location is off, then may show a safety notice that names
 * this button, and only then launches. Each dialog continues only through its OK button.
 */
package com.zenberel.montagne.myski.rootbutton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.laucher.MyskyLauncherOffline;

/**
 * Bouton Racine Pour la bottom bar
 *
 */
public class MyskiRootButtonMyski extends BaseRootButton {

	/**
	 * Holds the activity from the last actionBtn call so the dialog callbacks can reuse it after
	 * actionBtn returns.
	 */
	Activity contextTmp;
	
	/**
	 * True by default, so the single-argument constructor always shows the safety notice.
	 */
	Boolean bWithAlert = true;
	
	public MyskiRootButtonMyski(String idRootButton, Boolean parBWithAlert) {
		super(idRootButton);
		bWithAlert = parBWithAlert;
	}
	
	public MyskiRootButtonMyski(String idRootButton) {
		super(idRootButton);
	}

	@Override
	public void actionBtn(Activity context) {
		contextTmp = context;
        if(BaseServiceGeoLoc.curService.isLocationEnable)
            startMyskiActivityAlert();
        else {
			// LOCALISATION DESACTIVEE => ON PREVIENT PUIS ON CONTINUE
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String strMsg = context.getString(R.string.base_LocationNotEnable);
					
			builder.setTitle(R.string.base_erreur)
								.setMessage(strMsg)
								.setIcon(R.drawable.base_img_error)						
	       		.setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener(){
	       			public void onClick(DialogInterface dialog, int id) {
	       				startMyskiActivityAlert();
	       				return;
	           		}
	           	}).show();
		}
	}
	
	void startMyskiActivityAlert(){
		if( bWithAlert == true ){
			// MESSAGE SECU
			BaseBoutonsMapping baseBouton = BaseBoutonsMapping.getMapping(idRootButton);
			String sMessageSecu = contextTmp.getString(R.string.myski_alerte_secu);
			// The notice string is a format template, and its placeholder receives the label text
			// mapped to this button's id.
			sMessageSecu = String.format(sMessageSecu, contextTmp.getString(baseBouton.getRefTexte()));
			
			new AlertDialog.Builder(contextTmp).setTitle(R.string.base_Info)
					.setMessage(sMessageSecu)
					.setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener(){
				 		public void onClick(DialogInterface dialog, int id) {
				 			startMyskiActivity();
				     	}
				 	}).show();
		}
		else
			startMyskiActivity();
	}
	
	
	void startMyskiActivity(){
		MyskyLauncherOffline startingBlocks = new MyskyLauncherOffline();
		startingBlocks.start(contextTmp);
		// Clears the shared in-progress flag after the launcher's start call returns.
		BaseActivity.activityInProgress = false;
	}
	
	
}
