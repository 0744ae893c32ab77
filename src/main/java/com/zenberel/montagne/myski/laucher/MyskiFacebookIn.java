/*
 * Signs a Facebook user into the skier account, creating the account first when the login reports
 * failure, and stores the resulting skier on the application. start keeps the GraphUser and always
 * goes through the wait dialog, with no check for cached data. doProgress does all the loading
 * work. onProgressEnd returns true and starts no activity.
 */
package com.zenberel.montagne.myski.laucher;

import android.app.Activity;

import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.myski.R;

/**
 * Lanceur de facebook
 * 
 */
public class MyskiFacebookIn extends BaseLauncherActivity {
	/**
	 * utilisateur FB
	 */
	protected GraphUser userFacebook = null;
	
	protected BaseMetierAmisResult result = null;
	
    /**
     * user must be non-null, since doProgress calls getId() and the name getters on it.
     */
    public void start (Activity caller, GraphUser user) {
		this.userFacebook = user;
		
		String titre = caller.getResources().getString( R.string.base_wait);
		String message = caller.getResources().getString( R.string.base_loadData);
		startWithProgress (caller, titre, message);
	}
	
    /*
     * (non-Javadoc)
     * @see com.zenberel.montagne.base.util.BaseLauncherActivity#doProgress()
     */
    @Override
    public void doProgress () {
		BaseMetierSkieur skieur = new BaseMetierSkieur(BaseLoaderMyski.loginFacebook(userFacebook.getId()));
		// Any non-zero return code is treated as an unknown skier: the account is created from the
		// Facebook id, first name and name, then login is tried once more. The code of that second
		// login is not checked before it is stored.
		if (skieur.getCodeRetour() != 0) {
			// le skieur n'existe pas on doit le creer 
			BaseLoaderNewSkieur.creerSkieurFacebook(userFacebook.getId(), userFacebook.getFirstName(), userFacebook.getName());
			skieur = new BaseMetierSkieur(BaseLoaderMyski.loginFacebook(userFacebook.getId()));
		}

		// If the run is cancelled, myskiSkieurData keeps its previous value, even though the
		// account may already have been created above.
		if (!bProcessCancel) {
			BaseApplication myApplicationContext = (BaseApplication)callerActivity.getApplicationContext ();
			myApplicationContext.myskiSkieurData = skieur;
		}

	}
	
    /*
     * (non-Javadoc)
     * @see com.zenberel.montagne.base.util.BaseLauncherActivity#onProgressEnd()
     */
    @Override
    public boolean onProgressEnd () {
		return true;
	}
}
