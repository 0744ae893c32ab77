/*
 * Creates a new account and then logs straight into it, in the background, with a progress dialog
 * shown meanwhile. doInBackground passes all arguments to the account creation, logs in, and loads
 * the stats and owned badges. onPostExecute saves the skier and closes the screen only on a zero
 * return code. The context must be a BaseActivityMySkiSignin backed by a BaseApplication.
 */
package com.zenberel.montagne.base.myski.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.activity.BaseActivityMySkiSignin;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.dialog.BaseProgressDialogMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderBadgesObt;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;

public class BaseAsyncTaskMyskiSignin extends AsyncTask<String, Void, BaseMetierSkieur>{

	/**
	 * Must be the signin activity: onPostExecute casts it to call finish.
	 */
	private Context mContextAsyncTask ;
	private ProgressDialog mCProgressDialog ;

	public BaseAsyncTaskMyskiSignin(Context context) {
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
		// All arguments go to account creation. The third and fourth are then reused as the login
		// pair, so at least four are required.
		BaseLoaderNewSkieur.creerSkieur0(strings) ;
		BaseMetierSkieur skieur = new BaseMetierSkieur(BaseLoaderMyski.login(strings[2], strings[3], 0)) ;
		// The new account's season, as the log-in loads it: the profile screen reads it on return.
		skieur.setStatSkieur(new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(skieur.getId()))) ;
		// Its won badges too, as the log-in loads them: saving a day reads them.
		((BaseApplication) mContextAsyncTask.getApplicationContext()).myskiBadgesDataOwned = new BaseMetierBadges(BaseLoaderBadgesObt.getBadges(skieur.getId() + ""), true) ;
		// Unlike the login task, routes are not merged with the local table and owned badges are
		// not written to badge_owned.
		return skieur;
	}

	@Override
	protected void onPostExecute(BaseMetierSkieur baseMetierSkieur) {
		super.onPostExecute(baseMetierSkieur);
		// The database is opened and closed on every run, but the skier row is only written on a
		// zero return code.
		SkieurBDD skieurBDD = new SkieurBDD(mContextAsyncTask) ;
		skieurBDD.open() ;
		if(baseMetierSkieur.getCodeRetour() == 0) skieurBDD.insertSkieur(baseMetierSkieur) ;
		skieurBDD.close() ;

		mCProgressDialog.dismiss();

		// On a non-zero return code, only the dialog is dismissed and the activity stays open.
		if(baseMetierSkieur.getCodeRetour() == 0)
		{
			BaseApplication baseApplication = (BaseApplication) mContextAsyncTask.getApplicationContext() ;
			baseApplication.myskiSkieurData = baseMetierSkieur ;
			Toast.makeText(mContextAsyncTask, "Connexion reussite", Toast.LENGTH_LONG).show();
			((BaseActivityMySkiSignin)mContextAsyncTask).finish() ;
		}

	}
}
