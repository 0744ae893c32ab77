package com.zenberel.montagne.amis.msg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lancement d'une activité de réponse à un message.
 */
public class AmisLauncherAnswer  extends BaseLauncherActivity {
	
	/** Accès serveur. */
    protected BaseMetierAmisResult result = null;
	
    protected BaseMetierAmisMessage amisMessage = null;
    
    /**
	 * Lance l'activité de réponse si un message est sélectionné. 
	 */
	public void start (Activity caller, BaseMetierAmisMessage amisMessage) {
		// A null message starts nothing: no progress dialog and no feedback.
		this.amisMessage = amisMessage;
		
		// Message sélectionné ?
		if ( this.amisMessage != null ) {
    		// Accéder à la liste des amis du propriétaire du message à répondre ...
			String title = caller.getResources().getString(R.string.base_wait);
			String message = caller.getResources().getString(R.string.base_loadData);
			startWithProgress(caller, title, message);
		}
	}

	@Override
	public void doProgress() {
		
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();

		BaseMetierAmisMembre amisMembre = null;
		
		// Accès au serveur
		String tokenId = application.myAmisData.getTokenId(callerActivity);
		BaseLoaderAmisAdmin loaderAmisFriends = new BaseLoaderAmisAdmin();
		// The sender is looked up in the current user's friend list, fetched again from the server
		// for each reply.
		result = loaderAmisFriends.getFriendsList(application.myAmisData.amisAccountId, tokenId);
		
		// Liste des amis disponible ?
		if ((result != null) 
		&& (result.isError == false) 
		&& (result.lstMemberFriends != null)) {
			
			// Rechercher le propriétaire du message à répondre dans la liste des amis
			for ( int i=0; i < result.lstMemberFriends.size(); i++) {
				BaseMetierAmisMembre obj = result.lstMemberFriends.get(i);
				
				// Compte considéré ?
				if ( obj.id == amisMessage.ownerId ) {
					amisMembre = obj;
				}
			}
		}
		
		// Mémoriser le propriétaire du message
		if (bProcessCancel == false) {
			// This is stored even when null, which clears any earlier owner. A null owner makes
			// onProgressEnd show the generic error. A cancelled run leaves the field untouched.
			application.myAmisData.messageOwner = amisMembre;
		}
	}
	
	@Override
	public boolean onProgressEnd() {
 		boolean bAjouter = false;
		try {

			// Success ?
			BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
			if (result != null) {
				if ( !result.isError ) {
					// A successful fetch that does not contain the sender ends with the generic
					// error dialog, not the send screen.
					if ( application.myAmisData.messageOwner != null ) {
			        	// Lancer l'activité d'envoi de message
			    		Intent intent = new Intent(callerActivity, AmisActivitySend.class);
			    		callerActivity.startActivityForResult(intent, 0);
			    		bAjouter = true;
						
					} else {
			    		// Afficher le message
			    		new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
			    				.setMessage(R.string.base_erreur).setIcon(R.drawable.base_img_error).show();
					}
					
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
			// Exceptions are only logged. The method then returns false.
			Log.e("amis", "activity launch error: " + e.getMessage());
		}
		
		return bAjouter;
	}
}
