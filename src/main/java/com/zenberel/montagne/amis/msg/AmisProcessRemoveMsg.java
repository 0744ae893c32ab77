package com.zenberel.montagne.amis.msg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisMessage;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

/**
 * Deletes one message and then reloads the inbox while a progress dialog is shown. The caller must
 * be an AmisActivityInbox.
 */
public class AmisProcessRemoveMsg extends BaseLauncherActivity
{
	protected BaseMetierAmisResult result		= null;
	protected int idMessage						= 0;
	protected android.content.DialogInterface.OnClickListener listener		= null;
	
	public void start(Activity caller, int iIdMessage, DialogInterface.OnClickListener listener) {
		idMessage = iIdMessage;
		this.listener = listener;
		
		String titre	= caller.getResources().getString(R.string.base_wait);
		String message	= caller.getResources().getString(R.string.base_loadData);
		
		startWithProgress(caller, titre, message);
	}
	
	@Override
	public void doProgress() {
		// delete the message, then reload the message list
		BaseApplication app = (BaseApplication)this.callerActivity.getApplicationContext();
		String tokenId		= app.myAmisData.getTokenId(this.callerActivity);
	
		// The list is refetched only if the delete succeeded. Otherwise result keeps the delete's
		// error for onProgressEnd.
		result				= new BaseLoaderAmisMessage().deleteMessage(app.myAmisData.amisAccountId, tokenId, idMessage);
		if (result != null && result.isError==false) {
			result			= new BaseLoaderAmisMessage().getMessages(app.myAmisData.amisAccountId, tokenId);
		}
		
		// The app-wide message list is replaced when the process was not cancelled and the reload
		// succeeded, and emptied when the inbox is now empty (206).
		if (bProcessCancel==false && result!=null && (result.isError==false || result.code==206))
			app.setLstAmisMessages(result.isError ? new java.util.ArrayList<>() : result.lstMessages);
	} 
	
	@Override
	public boolean onProgressEnd() {
		//refresh list if no error else show error message
		try {
			if (result != null) {
				
				// The cast throws for any caller other than AmisActivityInbox; the catch below
				// only logs it.
				if (result.isError==false)
					((AmisActivityInbox)this.callerActivity).refreshListView();
				else {
					// An error with code 206 empties the list and shows the empty-inbox text, and
					// its OK button runs the caller's listener.
					if (result.code==206) {
						((AmisActivityInbox)this.callerActivity).refreshListView();
						new AlertDialog.Builder(this.callerActivity)
							.setTitle(R.string.base_Info)
							.setMessage(R.string.amis_inbox_txt_empty)
							.setNeutralButton(R.string.base_OkKey, this.listener)
							.show()
							;					
						
					} else {
						new AlertDialog.Builder(this.callerActivity)
							.setTitle(R.string.base_erreur)
							.setMessage(result.message)
							.setIcon(R.drawable.base_img_error)
							.show()
							;
					}
				}
			} else {
				// A null result is reported as a connection failure.
				new AlertDialog.Builder(this.callerActivity)
					.setTitle(R.string.base_erreur)
					.setMessage(R.string.base_connexion_impossible)
					.setIcon(R.drawable.base_img_error)
					.show()
					;
			}
		} catch (Exception e) {
			Log.e("amis", "activity launch error: " + e.getMessage());
		}
		
		return false;
	}

}
