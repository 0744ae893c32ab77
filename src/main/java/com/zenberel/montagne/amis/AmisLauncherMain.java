package com.zenberel.montagne.amis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisLogin;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Lanceur de l'écran principal du module Amis, effectue une connexion au WS
 * Amis, et lance le module en cas d'OK.
 */
public class AmisLauncherMain extends BaseLauncherActivity {
	
	/** utilisateur Facebook connecté. */
	protected GraphUser userFacebook=null;
	
	/** résultat des 2 recherches. */
	protected BaseMetierAmisResult result=null;
	
	/**
	 * lancement unique du lanceur spécifique.
	 * @param caller 	activité appelante
	 * @param unUser	utilisateur à l'origine du lancement
	 */
	public void start(Activity caller, GraphUser unUser) {
		//mémorisation de l'utilisateur facebook
		userFacebook=unUser;
		//appel classe mère
		String titre=caller.getResources().getString(R.string.base_wait);
		// The Facebook user is stored before the launch because doProgress reads it.
		String message=caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller, titre, message);		
	}
	
	/**
	 * connexion au compte amis de l'utilisateur Facebook, création du compte
	 * s'il est inconnu.
	 */
	@Override
	public void doProgress() {
		//chargement des données amis
		BaseLoaderAmisLogin loaderLogin=new BaseLoaderAmisLogin();
		// If the login returns a result without an id, the account is created and the login is
		// retried. Only the second login result is kept; the createAccount result is overwritten.
		result=loaderLogin.logAccount(userFacebook);
		//logguage OK?
		if (result!=null) {
			//utilisateur inconnu
			if (!result.isId) {
				//création du compte
				result=loaderLogin.createAccount(userFacebook);
				//puis logguage du compte
				result=loaderLogin.logAccount(userFacebook);				
			}
		} // résultat obtenu
	}
	
    /**
     * premier appel UI et potentiellement influencé par le traitement successif
     * des 2 webservices. Ouverture de l'écran principal.
     * @return vrai si ouverture réussie.
     */
	@Override
	public boolean onProgressEnd() {
		// This stays false unless the final login result is non-null with isId set.
		boolean bOK=false;
		try {
			//retrouvé explicitement le bon contexte
			BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();			
			//utilisateur récupéré ou créé
			if ((result!=null)&&(result.isId)) {
				//activation dans le module métier
				app.myAmisData.amisAccountId=result.code;
				// The account id comes from result.code. It and the logged flag are set before
				// saveUserConfig so the saved configuration holds them.
				app.myAmisData.isLogged=true;				
				//sauvegarde paramètres
				app.myAmisData.saveUserConfig(callerActivity);
				//sauvegarde des infos Facebook
				app.myAmisData.facebookId=userFacebook.getId();
				app.myAmisData.facebookName=userFacebook.getName();
				app.myAmisData.facebookFirstName=userFacebook.getFirstName();
				app.myAmisData.facebookLastName=userFacebook.getLastName();				
				//ouverture de l'activité de navigation amis.
				Intent intent = new Intent(callerActivity,AmisActivityMain.class);
				// Request code 0; the main screen's back button returns result 1.
				callerActivity.startActivityForResult(intent,0);
				bOK=true;
			} // utilisateur connecté
			else if (result==null) {
				//pop-up d'erreur
	    		new AlertDialog.Builder(callerActivity)
				.setTitle(R.string.base_erreur)
				.setMessage(R.string.base_connexion_impossible)
				.setIcon(R.drawable.base_img_error)
				.show();
			} // pas de résultat
		} catch (Exception e) {
			//erreur imprévue
			Log.e("amis", "activity launch error: "+e.getMessage());
			// Any exception during the launch, including a missing Facebook user, ends here and
			// returns false.
			e.printStackTrace();
		} // erreur lancement
		return(bOK);
	}
}
