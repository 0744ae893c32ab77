/*
 * Loads the article list of one subsubcategory and opens it on the village map. Unlike the list
 * launcher, start always reloads with a wait message and never checks the cached fields.
 * doProgress writes the list, the tag 2 and the subsubcategory id into the same application fields
 * the list launcher checks, so a later list launch for this id can reuse them. onProgressEnd
 * starts ArtActivityPlanVillageLstArticles with only the background name, or shows an error dialog
 * when lstArticles is null.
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

public class ArtLauncherPlanVillageLstArticles extends BaseLauncherActivity {
	int subsubcategoryId;
	String bkgName;

	public void start(Activity activity, String _bkgName, int _subsubcategoryId) {
		bkgName = _bkgName;
		subsubcategoryId = _subsubcategoryId;
		String message = activity.getResources().getString(R.string.base_wait);
		String messageAttente = activity.getResources().getString(R.string.base_loadData);
		startWithProgress(activity, message, messageAttente);
	}

	@Override
	public void doProgress() {
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		
		List<BaseMetierArticle> lstArticles = new BaseLoaderArticles().getList(subsubcategoryId, 2);
		
		if (!bProcessCancel) {
			application.lstArticles = lstArticles;
			application.lstArticlesVersion = 2;
			application.lstArticlesSubSubCatId = subsubcategoryId;
		}
	}

	@Override
	public boolean onProgressEnd() {
		boolean bRetour = false;
			
		BaseApplication application = (BaseApplication)callerActivity.getApplicationContext();
		if (application.lstArticles == null) {
			new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
		    		.setMessage(R.string.base_connexion_impossible)
		    		.setIcon(R.drawable.base_img_error)
		    		.show();
		} 
		else {
			// Start ArtActivityPlanVillageLstArticles
			Intent intent = new Intent(callerActivity, ArtActivityPlanVillageLstArticles.class);
			// The Intent carries no subsubcategory id, so the list stored by doProgress is the
			// only article data this launcher hands on.
			intent.putExtra("com.zenberel.montagne.base.article.bkgName", bkgName);
			callerActivity.startActivityForResult(intent, 0);

			bRetour = true;
		}
		
		return bRetour;
	}
}
