/*
 * Sends a text to the friends in idList and reports the outcome in a dialog. start stores the
 * text, the id list and the caller's listener, then calls startWithProgress with a wait title and
 * a loading message. doProgress calls the message loader's sendMessage with the account id and
 * token from the application object and keeps the answer in result, which onProgressEnd reads to
 * pick a dialog. Only the success dialog puts the listener on its OK button, so after an error the
 * caller stays where it is.
 */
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

public class AmisProcessSendMsg extends BaseLauncherActivity
{
	/**
	 * Stays null when sendMessage gives no answer, which onProgressEnd shows as the
	 * connection-impossible error.
	 */
	protected BaseMetierAmisResult result	= null;
	protected String texte					= "";
	protected String idList					= "";
	protected android.content.DialogInterface.OnClickListener listener		= null;
	
	public void start(Activity caller, String iTexte, String iIdList, DialogInterface.OnClickListener listener) {
		this.texte	= iTexte;
		this.idList	= iIdList;
		this.listener	= listener;
		
		String titre	= caller.getResources().getString(R.string.base_wait);
		String message	= caller.getResources().getString(R.string.base_loadData);
		
		startWithProgress(caller, titre, message);
	}
	
	@Override
	public void doProgress() {
		BaseApplication app = (BaseApplication)this.callerActivity.getApplicationContext();
		String tokenId		= app.myAmisData.getTokenId(this.callerActivity);
		// The token is fetched again for each send rather than kept in a field.
		result				= new BaseLoaderAmisMessage().sendMessage(app.myAmisData.amisAccountId, tokenId, texte, idList);
	} 
	
	@Override
	public boolean onProgressEnd() {
		//show result message
		try{
			if (this.result != null) {
				
				if (result.isError==false) {
					AlertDialog.Builder dlg = new AlertDialog.Builder(this.callerActivity);
					dlg.setMessage(R.string.amis_msg_send_txt_success);
					dlg.setTitle(R.string.base_Info);
					dlg.setNeutralButton(R.string.base_OkKey, this.listener);
					dlg.show();
				} else {
					new AlertDialog.Builder(this.callerActivity)
						.setTitle(R.string.base_erreur)
						.setMessage(result.message)
						.setIcon(R.drawable.base_img_error)
						.show()
						;
				}
			} else {
				new AlertDialog.Builder(this.callerActivity)
					.setTitle(R.string.base_erreur)
					.setMessage(R.string.base_connexion_impossible)
					.setIcon(R.drawable.base_img_error)
					.show()
					;
			}
		} catch (Exception e) {
			// A failure while building or showing a dialog is only logged, so the user sees no
			// dialog and the caller gets no exception.
			Log.e("amis", "activity launch error: " + e.getMessage());
		}
		return false;
	}
}
