/*
 * Starts the ski statistics activity without a progress step, passing the winter flag as an intent
 * extra and requesting a result with request code 0.
 */
package com.zenberel.montagne.mystat;

import android.app.Activity;
import android.content.Intent;

import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class MystatLauncherMyski extends BaseLauncherActivity
{
	/**
	 * Kept from start until onProgressEnd builds the intent; defaults to true.
	 */
	boolean	bWinter	= true;


	public void start(Activity caller, boolean _bWinter)
	{
		bWinter = _bWinter;
		startWithoutProgress(caller);
	}

	@Override
	public boolean onProgressEnd()
	{
		final Intent intent = new Intent(callerActivity, MystatActivityMyski.class);
		intent.putExtra("com.zenberel.montagne.base.myski.winter", bWinter);
		callerActivity.startActivityForResult(intent, 0);
		return true;
	}
}
