package com.zenberel.montagne.base.ui;

import android.app.Activity;
import android.view.View;

import com.zenberel.montagne.base.activity.BaseActivity;

/**
 * Button of the root screen. A tap is ignored while a module is being opened.
 */
public abstract class BaseRootButton implements View.OnClickListener {

	public String idRootButton;

	public BaseRootButton(String idRootButton) {
		this.idRootButton = idRootButton;
	}

	public abstract void actionBtn(Activity context);

	@Override
	public void onClick(View v) {
		if (BaseActivity.activityInProgress)
			return;
		BaseActivity.activityInProgress = true;
		actionBtn((Activity) v.getContext());
	}
}
