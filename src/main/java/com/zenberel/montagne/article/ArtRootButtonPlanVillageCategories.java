/*
 * Root button that opens the village map categories through ArtLauncherPlanVillageCategories,
 * marked as a root launch, but only when BaseGoogleMapActivityMap.EstGoogleMapV2Disponible returns
 * true.
 */
package com.zenberel.montagne.article;

import android.app.Activity;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class ArtRootButtonPlanVillageCategories extends BaseRootButton {
	String bkgName;

	public ArtRootButtonPlanVillageCategories(String t_idRootButton, String _bkgName) {
		super(t_idRootButton);
		bkgName = _bkgName;
	}
	
	@Override
	public void actionBtn(Activity activity) {
		if (!BaseGoogleMapActivityMap.EstGoogleMapV2Disponible(activity, true)) {
			// No launcher runs on this path, so the shared BaseActivity.activityInProgress flag is
			// set back to false here before returning.
			BaseActivity.activityInProgress = false;
			return;
		}
		
		ArtLauncherPlanVillageCategories laucher = new ArtLauncherPlanVillageCategories();
		laucher.launchRootActivity = true;
		laucher.start(activity, bkgName);
	}
}
