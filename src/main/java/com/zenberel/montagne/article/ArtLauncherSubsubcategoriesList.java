/*
 * Opens the subsubcategory list of one subcategory, which is placed in the application's
 * subcategorySelec. One start overload takes the subcategory object directly and never loads. The
 * other takes a category id and a subcategory id and resolves them against the shared category
 * list; when that list is not loaded yet, doProgress loads it and does the same lookup.
 * onProgressEnd reads only subcategorySelec: null gives an error dialog and false, otherwise
 * ArtActivitySubcategoriesList starts in subsubcategory mode, titled with the subcategory name.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseLoaderCategories;
import com.zenberel.montagne.base.article.BaseMetierCategory;
import com.zenberel.montagne.base.article.BaseMetierSubcategory;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

/**
 * Launch SubsubcategorieList
 */
public class ArtLauncherSubsubcategoriesList extends BaseLauncherActivity {
	/**
	 * Set and used only by the id-based start and by doProgress; the object-based start leaves
	 * them as they were.
	 */
	int catId, subCatId;
	String bkgName;
	
	/**
	 * Start SubsubcategorieList
	 *
	 * @param activity Caller Activity
	 * @param subcategory Subcategorie selectionnee
	 * @param _bkgName Nom du bkg.
	 */
	public void start(Activity activity, BaseMetierSubcategory subcategory, String _bkgName) {
		bkgName = _bkgName;
		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		// A null subcategory passed here reaches onProgressEnd as null and produces the error
		// dialog.
		application.subcategorySelec = subcategory;
		startWithoutProgress(activity);
	}

	/**
	 * Start SubsubcategorieList
	 *
	 * @param activity Caller Activity
	 * @param t_catId Id d'une categorie
	 * @param t_subCatId Id d'une subcategorie
	 * @param _bkgName Nom du bkg.
	 */
	public void start(Activity activity, int t_catId, int t_subCatId, String _bkgName) {
		bkgName = _bkgName;
		catId = t_catId;
		subCatId = t_subCatId;
		
		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		// Cleared first, so a selection from an earlier launch cannot survive an unknown category
		// or subcategory id.
		application.subcategorySelec = null;
		if (application.getLstCategories() != null) {
			BaseMetierCategory cat = application.getCategory(catId);
			if (cat != null) {
				// Stops at the first subcategory whose id equals subCatId. With no match,
				// subcategorySelec stays null.
				for (BaseMetierSubcategory subcategory : cat.lstSubcategories) {
					if (subcategory.id == subCatId) {
						application.subcategorySelec = subcategory;
						break;
					}
				}
			}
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
		
		// Same lookup as in start. For example, catId 3 and subCatId 7 select the first
		// subcategory with id 7 in category 3. With no match, or after a cancelled run,
		// subcategorySelec stays null from start.
		if (!bProcessCancel) {
			application.setLstCategories(lstCategories);
			
			BaseMetierCategory cat = application.getCategory(catId);
			if (cat != null) {
				for (BaseMetierSubcategory subcategory : cat.lstSubcategories) {
					if (subcategory.id == subCatId) {
						application.subcategorySelec = subcategory;
						break;
					}
				}
			}
		}
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = true;
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		
		if (application.subcategorySelec == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
			bRetour = false;
		} 
		else {
			// Start ArtActivitySubcategoriesList en mode subsubcategory
			Intent intent = new Intent(callerActivity, ArtActivitySubcategoriesList.class);
			intent.putExtra("com.zenberel.montagne.base.article.modeSubsubcategory", true);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			intent.putExtra("com.zenberel.montagne.base.article.title", application.subcategorySelec.name);
			callerActivity.startActivityForResult(intent, 0);
		}
		return bRetour;
	}
}
