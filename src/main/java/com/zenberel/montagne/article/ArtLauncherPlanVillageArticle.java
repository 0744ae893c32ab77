/*
 * Opens the village map for the article already held in the application's articleSelec. start does
 * nothing unless BaseGoogleMapActivityMap.EstGoogleMapV2Disponible returns true; otherwise it
 * stores the background name and calls startWithoutProgress with no load. onProgressEnd shows an
 * error dialog when articleSelec is null, and otherwise starts ArtActivityPlanVillageArticle with
 * the background name as its only extra.
 */
package com.zenberel.montagne.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class ArtLauncherPlanVillageArticle extends BaseLauncherActivity {
	String bkgName;

	public void start(Activity activity, String _bkgName) {
		bkgName = _bkgName;
		
		if (BaseGoogleMapActivityMap.EstGoogleMapV2Disponible(activity, true)) {
			startWithoutProgress(activity);
		}
	}
	
	
	@Override
	public boolean onProgressEnd() {
		boolean bRetour = false;
		
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		if (application.articleSelec == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
		} 
		else {
			Intent intent = new Intent(callerActivity, ArtActivityPlanVillageArticle.class);
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			callerActivity.startActivityForResult(intent, 0);
		
			bRetour = true;
		}
		
		return bRetour;
	}
}
