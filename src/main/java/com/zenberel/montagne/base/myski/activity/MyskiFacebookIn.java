/*
 * Runs Facebook sign-in as background work through BaseLauncherActivity. start keeps the Graph
 * user and launches the work with a wait title and message. doProgress logs in by Facebook id,
 * merges rides with the local database, stores owned badges and publishes the skier. onProgressEnd
 * saves the skier locally and closes the calling screen.
 */
package com.zenberel.montagne.base.myski.activity;

import android.app.Activity;
import android.util.Log;

import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.ArrayList;

public class MyskiFacebookIn extends BaseLauncherActivity{

	public void start(Activity caller,GraphUser user){
		// Must precede startWithProgress because doProgress reads this field.
		this.userFacebook=user;

		// Récupération des chaines de caractères
		String strtitreEC=caller.getResources().getString(R.string.base_wait);
		String strcontent= caller.getResources().getString(R.string.base_loadData);
		//Réglage du title EC
		startWithProgress(caller, strtitreEC, strcontent);
	}
	/**
	 * user Facebook
	 */
	protected GraphUser userFacebook=null;
	/**
	 * Accès aux amis MySki
	 */
	protected BaseMetierAmisResult result=null; 

	@Override
	public void doProgress() {
		BaseMetierSkieur skieurTest = new BaseMetierSkieur(BaseLoaderMyski.loginFacebook(userFacebook.getId()));
		// Any nonzero return code is treated as no account for this Facebook id.
		if(skieurTest.getCodeRetour()!=0){
			// Compte inexistant : création puis nouvelle connexion
			BaseLoaderNewSkieur.creerSkieurFacebook(userFacebook.getId(), userFacebook.getFirstName(),userFacebook.getLastName());
			skieurTest = new BaseMetierSkieur(BaseLoaderMyski.loginFacebook(userFacebook.getId()));
		}
		BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(skieurTest.getId()));
		ParcoursBDD parcoursBDD = new ParcoursBDD(callerActivity);
		parcoursBDD.open();
		ArrayList<BaseMetierParcours> listAct = parcoursBDD.get();
		// Server rides missing locally are inserted, and those already stored are updated and
		// struck from listAct. Matching relies on contains and remove, hence on BaseMetierParcours
		// equality. With server A,B and local B,C, this inserts A, updates B and leaves C.
		for(BaseMetierParcours metiertemp : statSkieur.getParcours()){
			if(!listAct.contains(metiertemp)){
				parcoursBDD.insert(metiertemp);
			}
			else{
				listAct.remove(metiertemp);
				parcoursBDD.update(metiertemp);
			}
		}
		// Rides known only locally join the stats, so the example ends with A, B and C.
		for(BaseMetierParcours metiertemp : listAct){
			statSkieur.addParcours(metiertemp);
		}
		parcoursBDD.close();
		skieurTest.setStatSkieur(statSkieur);
		BaseMetierBadges badges=new BaseMetierBadges(
				BaseLoaderBadgesObt.getBadges(skieurTest.getId()+""),true);

		BadgeOwnedBDD badgeOwnedBDD= new BadgeOwnedBDD(callerActivity);
		badgeOwnedBDD.open();
		for (int i=0;i<badges.getBadges().size();i++){
			badgeOwnedBDD.insert((BaseMetierBadge) badges.getBadges().valueAt(i));
		}
		badgeOwnedBDD.close();
		// The application data changes only if the work was not cancelled, though the database
		// writes above happen either way.
		if(!bProcessCancel){
			BaseApplication application=(BaseApplication)callerActivity.getApplicationContext();
			application.myskiSkieurData=skieurTest;
			application.myskiBadgesDataOwned=badges;
			Log.d("FACEBOOK","Skieur : "+application.myskiSkieurData.getPrenom());
		}
	}

	@Override
	public boolean onProgressEnd() {
		BaseApplication application=(BaseApplication)callerActivity.getApplicationContext();
		SkieurBDD skieurBdd= new SkieurBDD(callerActivity);
		skieurBdd.open();
		// Saves whatever skier the application object holds before the caller is closed.
		skieurBdd.insertSkieur(application.myskiSkieurData);
		skieurBdd.close();
		callerActivity.finish();
		return false;
	}
}
