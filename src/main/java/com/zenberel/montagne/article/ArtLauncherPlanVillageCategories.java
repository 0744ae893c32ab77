/*
 * Opens the village map category screen, first loading the city list into the application when it
 * is not cached. start skips the load when getLstCities() is non-null and otherwise starts with a
 * wait message. doProgress fetches the list from BaseLoaderCity and stores it through setLstCities
 * unless the run was cancelled. onProgressEnd shows an error dialog if the list is still null, and
 * otherwise starts ArtActivityPlanVillageCategories and returns true.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseLoaderCity;
import com.zenberel.montagne.base.article.BaseMetierCity;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class ArtLauncherPlanVillageCategories extends BaseLauncherActivity {
	String bkgName;

	public void start(Activity activity, String _bkgName) {
		bkgName = _bkgName;
		BaseApplication application = (BaseApplication)activity.getApplicationContext();
		// Any non-null city list, even an empty one, counts as cached and skips the loader.
		if (application.getLstCities() != null) {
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
		
		List<BaseMetierCity> lstCities = new BaseLoaderCity().getList();
		
		// A cancelled run stores nothing, so the list stays null and onProgressEnd shows the error
		// dialog.
		if (!bProcessCancel) {
			application.setLstCities(lstCities);
		}
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = false;
			
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		if (application.getLstCities() == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
		} 
		else {
			Intent intent = new Intent(callerActivity, ArtActivityPlanVillageCategories.class);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			callerActivity.startActivityForResult(intent, 0);
		
			bRetour = true;
		}
		
		return bRetour;
	}
}
