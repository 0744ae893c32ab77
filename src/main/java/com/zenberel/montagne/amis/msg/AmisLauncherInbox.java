package com.zenberel.montagne.amis.msg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisMessage;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lancement d'une activité de réception des messsages.
 */
public class AmisLauncherInbox  extends BaseLauncherActivity {
	
	/** Accès serveur. */
    protected BaseMetierAmisResult result = null;
	
	/**
	 * Lance le chargement des messages puis l'activité de réception. 
	 */
	public void start (Activity caller) {
		String title = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, title, message);
	}

	@Override
	public void doProgress() {

		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();

		// Accès au serveur
		String tokenId = application.myAmisData.getTokenId(callerActivity);
		BaseLoaderAmisMessage loaderAmisMessage = new BaseLoaderAmisMessage();
		result = loaderAmisMessage.getMessages(application.myAmisData.amisAccountId,  tokenId);
		
		// Sauvegarder l'accès serveur
		if ((bProcessCancel == false) 
		&& (result != null) 
		&& (result.isError == false || result.code == 206)) {
				// An empty inbox (206) stores no list, so an old one is not shown again.
				application.setLstAmisMessages(result.lstMessages);
		}
	}

	@Override
	public boolean onProgressEnd() {
 		boolean bAjouter = false;

		try {

			// Success ?
			if (result != null) {
				// Code 206 counts as success even when isError is set: the inbox opens empty.
				if ( !result.isError || (result.code == 206)) {
			    	// Lancer l'activité des liste des messages
					Intent intent = new Intent(callerActivity, AmisActivityInbox.class);
					callerActivity.startActivityForResult(intent, 0);
					bAjouter = true;
					
				} else {
		    		// Afficher le message
		    		new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    				.setMessage(result.message).setIcon(R.drawable.base_img_error).show();
				}
				
			} else {
	    		// Afficher erreur connexion impossible
	    		new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
	    				.setMessage(R.string.base_connexion_impossible).setIcon(R.drawable.base_img_error).show();
			}
		} catch (Exception e) {
			// Exceptions are logged, and the method returns false.
			Log.e("amis", "activity launch error: " + e.getMessage());
			e.printStackTrace();
		}
		
		return bAjouter;
	}
}
