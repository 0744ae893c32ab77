/*
 * Loads the friends' status list and then opens AmisActivityWhere. start shows a wait dialog
 * through startWithProgress. doProgress fetches the list with the account id and token and stores
 * it in the application. onProgressEnd reads the stored result and either shows an error or starts
 * the list screen.
 */
package com.zenberel.montagne.amis.where;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

public class AmisLauncherWhere extends BaseLauncherActivity
{
	/**
	 * Set by doProgress and read by onProgressEnd, so it carries the fetch outcome between the two
	 * steps.
	 */
	protected BaseMetierAmisResult result = null;
	
	
	public void start(Activity caller)
	{
		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgress(caller,titre,message);
	}
	
	public void doProgress()
	{
		BaseApplication app = ((BaseApplication)callerActivity.getApplicationContext());
		BaseLoaderAmisAdmin loader = new BaseLoaderAmisAdmin();
		String tokenId =  app.myAmisData.getTokenId(callerActivity);
		result = loader.getFriendsStatusList(app.myAmisData.amisAccountId, tokenId);
		
		// The application list is replaced only on a successful, uncancelled fetch; otherwise the
		// previous list stays.
		if(!bProcessCancel && result != null && !result.isError)
		{
			app.setLstAmisMembre(result.lstMemberFriends);
		}
	}
	
	public boolean onProgressEnd()
	{
		boolean launchOK = false;
		try
        {
			if (result != null)
			{
				// An error with code 206 skips the dialog and still opens the list screen, which
				// then shows whatever list the application already held.
				if (result.isError && result.code != 206)
				{
					new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
					.setMessage(result.message)
					.setIcon(R.drawable.base_img_error)
					.setNeutralButton(R.string.base_OkKey,null)
					.show();

					
				}
				else
				{
					Intent intent = new Intent(callerActivity,AmisActivityWhere.class);
           			callerActivity.startActivityForResult(intent, 0);	
           			launchOK = true;
				}
			}
			else
			{
				// A null result means no answer at all, so a generic connection message is shown
				// instead of a server message.
				new AlertDialog.Builder(callerActivity).setTitle(R.string.base_erreur)
				.setMessage(R.string.base_connexion_impossible)
				.setIcon(R.drawable.base_img_error)
				.show();
			}
        }
		catch(Exception ex)
		{
			Log.e("amis", "activity launch error: " + ex.getMessage());
		}
		
		// True only when the list activity was started; any exception is logged and gives false.
		return launchOK;
	}
}
