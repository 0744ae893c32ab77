/*
 * Logs a skier in off the UI thread and brings local stores up to date with the server.
 * onPreExecute shows a progress dialog. doInBackground fetches the skier, its stats and its owned
 * badges, merges the stats' routes with the local route table and writes the owned badges locally.
 * onPostExecute saves the skier on success, then either reports the error or closes the screen.
 * The context passed in must be a BaseActivityMyskiLogin whose application is a BaseApplication,
 * since both are cast without checks.
 */
package com.zenberel.montagne.base.myski.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.activity.BaseActivityMyskiLogin;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.dialog.BaseProgressDialogMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;

import java.util.ArrayList;

public class BaseAsyncTaskMyskiLogin extends AsyncTask<String, Void, BaseMetierSkieur> {

	/**
	 * Read on both the background and UI threads: the database helpers and the application object
	 * are reached through it in doInBackground.
	 */
	private Context mContextAsyncTask ;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task is
	 * executed.
	 */
	private ProgressDialog mCProgressDialog ;

	public BaseAsyncTaskMyskiLogin(Context context) {
		this.mContextAsyncTask = context ;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.mCProgressDialog = new BaseProgressDialogMyski(mContextAsyncTask) ;
		this.mCProgressDialog.show() ;
	}

	@Override
	protected BaseMetierSkieur doInBackground(String... strings) {

		// Connectivity is sampled once per run into the shared config flag, before any network
		// call.
		BaseAppConfig.IS_CONNECTED = isOnline() ;

		// strings[0] and strings[1] are passed as the login pair; fewer than two arguments throws
		// ArrayIndexOutOfBoundsException.
		BaseMetierSkieur skieur = new BaseMetierSkieur(BaseLoaderMyski.login(strings[0], strings[1], 0)) ;
		BaseMetierStatSkieur statSkieur = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(skieur.getId())) ;
		
		ParcoursBDD parcoursBDD = new ParcoursBDD(mContextAsyncTask) ;
		parcoursBDD.open() ;
		// Local routes are read once. The loop removes each one the server also returns, so what
		// remains afterwards are routes known only on the device.
		ArrayList<BaseMetierParcours> parcoursUpdate = parcoursBDD.get() ;
		for(BaseMetierParcours parcours : statSkieur.getParcours())
		{
			// Matching uses the list's equality test on BaseMetierParcours.
			if(!parcoursUpdate.contains(parcours))
			{
				parcoursBDD.insert(parcours) ;
			}
			else
			{
				parcoursUpdate.remove(parcours) ;
				parcoursBDD.update(parcours) ;
			}
			
		}
		
		// Adds the device-only routes to the stats, so the skier ends up with server routes plus
		// local leftovers. Example: server {A,B} and device {B,C} give A inserted, B updated, C
		// appended, and the stats hold A, B and C.
		for(BaseMetierParcours parcours : parcoursUpdate)
		{
			statSkieur.addParcours(parcours) ;
		}
		
		parcoursBDD.close() ;

		skieur.setStatSkieur(statSkieur) ;
		
		// Owned badges are written with replace-on-conflict inserts, then the same object is
		// published on the application for other screens.
		BaseMetierBadges badgesOwned = new BaseMetierBadges(BaseLoaderBadgesObt.getBadges(skieur.getId() + ""), true) ;
		BadgeOwnedBDD badgeOwnedBDD = new BadgeOwnedBDD(mContextAsyncTask) ;
		badgeOwnedBDD.open() ;
		for (int i = 0; i < badgesOwned.getBadges().size(); i++) {
			badgeOwnedBDD.insert((BaseMetierBadge) badgesOwned.getBadges().valueAt(i));
		}
		badgeOwnedBDD.close() ;

		BaseApplication baseApplication = (BaseApplication) mContextAsyncTask.getApplicationContext() ;
		baseApplication.myskiBadgesDataOwned = badgesOwned ;

		return skieur;
	}

	@Override
	protected void onPostExecute(BaseMetierSkieur baseMetierSkieur) {
		super.onPostExecute(baseMetierSkieur);

		// The skier is written to the database only when the login succeeded.
		SkieurBDD skieurBDD = new SkieurBDD(mContextAsyncTask) ;
		skieurBDD.open() ;
		if(baseMetierSkieur.getCodeRetour() == 0) skieurBDD.insertSkieur(baseMetierSkieur) ;
		skieurBDD.close() ;

		mCProgressDialog.dismiss();
		// setError receives the whole skier, so the activity can read its return code.
		if(baseMetierSkieur.getCodeRetour() != 0)
		{
			((BaseActivityMyskiLogin)mContextAsyncTask).setError(baseMetierSkieur) ;
		}
		else
		{
			BaseApplication baseApplication = (BaseApplication) mContextAsyncTask.getApplicationContext() ;
			baseApplication.myskiSkieurData = baseMetierSkieur ;
			Toast.makeText(mContextAsyncTask, "Connexion reussite", Toast.LENGTH_LONG).show();
			((BaseActivityMyskiLogin)mContextAsyncTask).finish() ;
		}
	}

	/**
	 * True when an active network exists and is connected or connecting; false when there is no
	 * active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContextAsyncTask.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
