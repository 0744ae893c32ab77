/*
 * Loads the user's friend list from the server behind a progress dialog, then opens the
 * message-sending screen. doProgress fetches the list with the stored account id and token and,
 * unless the load was cancelled or failed, stores it on the application. onProgressEnd checks the
 * same result field to decide between starting AmisActivitySend and showing an error dialog.
 */
package com.zenberel.montagne.amis.msg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lancement d'une activité d'envoi d'un message.
 */
public class AmisLauncherSend  extends BaseLauncherActivity {
	
	/** Accès serveur. */
    protected BaseMetierAmisResult result = null;
	
	/**
	 * Lance le chargement de la liste des amis puis l'activité d'envoi. 
	 */
	public void start (Activity caller) {
		String title = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, title, message);
	}

	@Override
	public void doProgress() {

		// Accéder à la liste des amis ...
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		String tokenId = application.myAmisData.getTokenId(callerActivity);
		BaseLoaderAmisAdmin loaderAmisFriends = new BaseLoaderAmisAdmin();
		result = loaderAmisFriends.getFriendsList(application.myAmisData.amisAccountId, tokenId);
		
		// Sauvegarder l'accès serveur
		if ((bProcessCancel == false) 
		&& (result != null) 
		&& (result.isError == false)) {
			// Clearing messageOwner makes AmisActivitySend list every friend, not just the single
			// reply recipient that the answer launcher stores here.
			application.myAmisData.messageOwner = null;
			application.setLstAmisMembre(result.lstMemberFriends);
		}
	}

	@Override
	public boolean onProgressEnd() {
 		boolean bAjouter = false;

		try {

			// Success ?
			if (result != null) {
				// An error result shows the server's own message; a null result instead means the
				// server could not be reached.
				if ( !result.isError ) {
		        	// Lancer l'activité d'envoi de message
		    		Intent intent = new Intent(callerActivity, AmisActivitySend.class);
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
			Log.e("amis", "activity launch error: " + e.getMessage());
		}
		
		// True only when the send activity was started.
		return bAjouter;
	}
}
