/*
 * Makes a root-menu button that starts the friends login flow, setting launchRootActivity to true
 * before start(context) so the launcher knows it is being opened from the root menu.
 */
package com.zenberel.montagne.amis.ui;

import android.app.Activity;

import com.zenberel.montagne.amis.login.AmisLauncherLogin;
import com.zenberel.montagne.base.ui.BaseRootButton;

public class AmisRootButtonLst extends BaseRootButton
{
	public AmisRootButtonLst(String idRootButton)
	{
		super(idRootButton);
	}
	
	public void actionBtn(Activity context)
	{
		AmisLauncherLogin laucher = new AmisLauncherLogin();
		laucher.launchRootActivity = true;
		laucher.start(context);
	}
}
