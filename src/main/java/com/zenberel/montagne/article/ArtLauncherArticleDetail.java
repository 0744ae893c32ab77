/*
 * Opens the article detail screen for one article chosen by the caller. start puts the article
 * into the application-wide articleSelec field and keeps the background name and geolocation flag
 * on this launcher. It then calls startWithoutProgress, so nothing is loaded. onProgressEnd reads
 * articleSelec back and either shows an error dialog or starts ArtActivityArticleDetail with those
 * two values as extras.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Launch ArticleDetail
 */
public class ArtLauncherArticleDetail extends BaseLauncherActivity {
	/**
	 * Passed unchanged to the next screen as the allowGeoloc extra.
	 */
	boolean bAllowGeoloc;
	String bkgName;
	
	/**
	 * Start ArticleDetail
	 *
	 * @param activity Caller Activity
	 * @param article Article selectionne
	 * @param _bkgName Nom du bkg.
	 * @param _bAllowGeoloc true si geolocalisation autorisee pour l'article
	 */
	public void start(Activity activity, BaseMetierArticle article, String _bkgName, boolean _bAllowGeoloc) {
		bkgName = _bkgName;
		// The article travels through the application object, not through the Intent extras set in
		// onProgressEnd.
		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		application.articleSelec = article;
		bAllowGeoloc = _bAllowGeoloc;
		startWithoutProgress(activity);
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = false;
		
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		// A null article passed to start ends here: an error dialog is shown, no screen is started
		// and false is returned.
		if (application.articleSelec == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
		} 
		else {
			Intent intent = new Intent(callerActivity, ArtActivityArticleDetail.class);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			intent.putExtra("com.zenberel.montagne.base.article.allowGeoloc", bAllowGeoloc);
			callerActivity.startActivityForResult(intent, 0);
		
			bRetour = true;
		}
		
		return bRetour;
	}
}
