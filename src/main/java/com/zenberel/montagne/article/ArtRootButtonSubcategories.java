package com.zenberel.montagne.article;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * Root button launching the subcategory list of a category.
 * The title comes from the button mapping of idRootButton.
 */
public class ArtRootButtonSubcategories extends BaseRootButton {
	public int categoryId;
	String bkgName;
	
	public ArtRootButtonSubcategories(String t_idRootButton, int t_id, String t_bkgName) {
		super(t_idRootButton);
		categoryId = t_id;
		bkgName = t_bkgName;	
	}
	
	@Override
	public void actionBtn(Activity activity) {
		BaseBoutonsMapping mapping = BaseBoutonsMapping.getMapping(idRootButton);

		ArtLauncherSubcategoriesList laucher = new ArtLauncherSubcategoriesList();
		// Set before start, which launches at once when the categories are already cached.
		laucher.launchRootActivity = true;
		// The button's mapped text resource becomes the screen title.
		laucher.start(activity, categoryId, activity.getResources().getString(mapping.getRefTexte()), bkgName);
	}
}
