package com.zenberel.montagne.amis.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseLoaderAmisContacts;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactTelephone;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

/**
 * Lanceur d'une activité de gestion d'amis.
 * Lance un chargement des données sous forme de résultat. 
 */
public class AmisLauncherAdmin extends BaseLauncherActivity {
	
	/** résultat de la recherche des amis en attente. */
	protected BaseMetierAmisResult resultWaits=null;

	/** résultat de la recherche des amis membres. */
	protected BaseMetierAmisResult resultMembers=null;
	
	/** indication d'opération réussie. */
	protected boolean listResultOK=false;

	
	/**
	 * lancement unique du lanceur spécifique.
	 * @param caller 	activité appelante
	 */
	public void start(Activity caller) {
		// Both texts are read from the caller's resources before the progress starts.
		String titre=caller.getResources().getString(R.string.base_wait);
		String message=caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);
	}

	/**
	 * chargement des données des webservices :
	 * - amis en attente de confirmation
	 * - amis membres.
	 */
	@Override
	public void doProgress() {
		//récupération de l'application
		BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();
		//chargement des données amis
		BaseLoaderAmisAdmin loader=new BaseLoaderAmisAdmin();
		//chargement du loader de contacts téléphone
		BaseLoaderAmisContacts loaderContacts=new BaseLoaderAmisContacts();
		//récupération de la liste des contacts téléphone à ne faire qu'une fois
		List<BaseMetierAmisContactTelephone> lstContacts=app.getLstContactsTelephone();
		// Phone contacts are loaded from the device only while the application has no cached list.
		// The cache is written only after a full success.
		if (lstContacts==null) {
			lstContacts=loaderContacts.getContactList(callerActivity);
		}
		
		//récupération de l'identifiant de Token
		String tokenId=app.myAmisData.getTokenId(callerActivity);
		//chargement amis en attente
		resultWaits=loader.getPendingFriendsList(app.myAmisData.amisAccountId, tokenId);
		// A cancel or a null pending result skips the member call and leaves listResultOK false.
		if (!bProcessCancel && resultWaits!=null) {	
			//chargement des noms depuis les contacts du téléphone
			loaderContacts.setContactNamesFromPhone(lstContacts, resultWaits.lstPendingFriends);
			//chargement amis membres
			resultMembers=loader.getFriendsList(app.myAmisData.amisAccountId, tokenId);
			// Cancel is checked again after the second call, so a cancel during it discards both
			// results.
			if ((resultMembers!=null)&&(!bProcessCancel)) {
				// The phone contacts, pending list and member list are cached together, so the
				// admin screen never sees a partial update.
				listResultOK=true;
				//cache des contacts téléphones
				app.setLstContactsTelephone(lstContacts);
				//cache des listes amis
				app.setLstAmisAttente(resultWaits.lstPendingFriends);
				app.setLstAmisMembre(resultMembers.lstMemberFriends);
			} // membres récupérés
		} // attente complétée avec le telephone		
	}

	/**
	 * premier appel UI et potentiellement influencé par le traitement successif
	 * des 2 webservices. Ouvertures de l'écran gestion amis.
	 * @return vrai si ouverture réussie.
	 */
	@Override
	public boolean onProgressEnd() {
		boolean launched=false;
		try {
			// False covers a network failure as well as a cancel; both show the connection error.
			if (listResultOK) {
				Intent intent = new Intent(callerActivity,AmisActivityAdmin.class);
				callerActivity.startActivityForResult(intent,0);
				launched=true;
			}
			else {
    			//pop-up d'erreur
        		new AlertDialog.Builder(callerActivity)
    			.setTitle(R.string.base_erreur)
    			.setMessage(R.string.base_connexion_impossible)
    			.setIcon(R.drawable.base_img_error)
    			.show();					
			} //erreur webservice
		} catch (Exception e) {
			//erreur imprévue
			Log.e("amis", "activity launch error: "+e.getMessage());
		}		
		// False when nothing was opened, including after an exception.
		return(launched);
	}	
}
