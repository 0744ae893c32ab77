package com.zenberel.montagne.article;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * Root button launching the article list of a subsubcategory.
 * The title comes from the button mapping of idRootButton.
 */
public class ArtRootButtonLstArticles extends BaseRootButton {
	public int subsubcategoryId;
	String bkgName;

	public ArtRootButtonLstArticles(String t_idRootButton, int t_id, String t_bkgName) {
		super(t_idRootButton);
		subsubcategoryId = t_id;
		bkgName = t_bkgName;	
	}

	@Override
	public void actionBtn(Activity activity) {
		BaseBoutonsMapping mapping = BaseBoutonsMapping.getMapping(idRootButton);
		
		ArtLauncherArticleList laucher = new ArtLauncherArticleList();
		// Set before start, which may launch at once when the article list is already cached.
		laucher.launchRootActivity = true;
		// getRefTexte gives a string resource id, and its text becomes the list title.
		laucher.start(activity, subsubcategoryId, activity.getResources().getString(mapping.getRefTexte()), bkgName);
	}
}
