/*
 * Opens the article list of one subsubcategory, loading it only when the application's cached list
 * does not already belong to it. The cache is three shared fields on the application object:
 * lstArticles, lstArticlesSubSubCatId and lstArticlesVersion. start either reuses them without a
 * progress display, or clears the list and starts with a wait message. doProgress fills all three
 * from BaseLoaderArticles unless the run was cancelled. onProgressEnd then opens
 * ArtActivitySubcategoriesList in article mode, or shows an error dialog when the list is still
 * null.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseLoaderArticles;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

/**
 * Launch ArticleList
 */
public class ArtLauncherArticleList extends BaseLauncherActivity {
	int subsubcategoryId;
	String bkgName, catName;
	
	/**
	 * Start ArticleList 
	 *
	 * @param activity Caller Activity
	 * @param t_id Id d'une subsubcategorie
	 * @param title intitule du bouton (affiche dans le titre)
	 * @param _bkgName Nom du bkg.
	 */
	public void start(Activity activity, int t_id, String title, String _bkgName) {
		bkgName = _bkgName;
		subsubcategoryId = t_id;
		catName = title;

		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		// Reuse the cached list if it matches this subsubcategory and version
		if (application.lstArticles != null &&
			application.lstArticlesSubSubCatId == subsubcategoryId &&
			application.lstArticlesVersion == 2) {
			// For example, a cached list stored for subsubcategory 12 with tag 2 is reused by
			// start(activity, 12, ...), while a call with 13 reloads.
			startWithoutProgress(activity);
		}
		else {
			// Clearing the stale list first means a cancelled load leaves null, which
			// onProgressEnd reports as an error instead of showing another subsubcategory's
			// articles.
			application.lstArticles = null;
			String message = activity.getResources().getString(R.string.base_wait);
			String messageAttente = activity.getResources().getString(R.string.base_loadData);
			startWithProgress(activity, message, messageAttente);
		}
	}

	@Override
	public void doProgress() {
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		
		List<BaseMetierArticle> lstArticles = new BaseLoaderArticles().getList(subsubcategoryId, 2);
		
		// When cancelled, the loaded list is dropped and the cache fields keep what start left.
		// Otherwise the tag and id are written together with the list, so the check in start can
		// match them on the next call.
		if (!bProcessCancel) {
			application.lstArticles = lstArticles;
			application.lstArticlesVersion = 2;
			application.lstArticlesSubSubCatId = subsubcategoryId;
		}
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = true;
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();

		if (application.lstArticles == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
			bRetour = false;
		} 
		else {
			// Start ArtActivitySubcategoriesList en mode article
			Intent intent = new Intent(callerActivity, ArtActivitySubcategoriesList.class);
			intent.putExtra("com.zenberel.montagne.base.article.modeArticle", true);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			intent.putExtra("com.zenberel.montagne.base.article.title", catName);
			callerActivity.startActivityForResult(intent, 0);
		}
		
		return bRetour;
	}
}
