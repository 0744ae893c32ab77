/*
 * Opens the subcategory list of one category, taken from the application's shared category list.
 * start loads that list only when getLstCategories() returns null. doProgress fills it from
 * BaseLoaderCategories.loadCategories unless the run was cancelled. onProgressEnd then looks the
 * category up by id, stores it in categorySelec and starts ArtActivitySubcategoriesList in
 * subcategory mode with the button title. When no category is found, it shows an error dialog and
 * returns false instead.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseLoaderCategories;
import com.zenberel.montagne.base.article.BaseMetierCategory;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

/**
 * Launch SubcategorieList
 */
public class ArtLauncherSubcategoriesList extends BaseLauncherActivity {
	int categoryId;
	String bkgName, catName;
	
	/**
	 * Start SubcategorieList
	 *
	 * @param activity Caller Activity
	 * @param t_id Id d'une categorie
	 * @param title intitule du bouton (affiche dans le titre)
	 * @param _bkgName Nom du bkg.
	 */
	public void start(Activity activity, int t_id, String title, String _bkgName) {
		categoryId = t_id;
		bkgName = _bkgName;
		catName = title;
		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		// The cache test does not depend on categoryId: any loaded category list is reused, and an
		// unknown id is only detected in onProgressEnd.
		if (application.getLstCategories() != null) {
			startWithoutProgress(activity);
		}
		else {
			String message = activity.getResources().getString(R.string.base_wait);
			String messageAttente = activity.getResources().getString(R.string.base_loadData);
			startWithProgress(activity, message, messageAttente);
		}
	}

	@Override
	public void doProgress() {
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		
		List<BaseMetierCategory> lstCategories = new BaseLoaderCategories().loadCategories();
		
		if (!bProcessCancel) {
			application.setLstCategories(lstCategories);
		}
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = true;
		
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		// categorySelec is overwritten on each run, so a failed lookup clears an earlier selection
		// instead of leaving it for the next screen.
		application.categorySelec = application.getCategory(categoryId);
		if (application.categorySelec == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
			bRetour = false;
		} 
		else {
			// Start ArtActivitySubcategoriesList en mode subcategory
			Intent intent = new Intent(callerActivity, ArtActivitySubcategoriesList.class);
			intent.putExtra("com.zenberel.montagne.base.article.modeSubcategory", true);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			intent.putExtra("com.zenberel.montagne.base.article.title", catName);
			callerActivity.startActivityForResult(intent, 0);
		}
		
		return bRetour;
	}
}
