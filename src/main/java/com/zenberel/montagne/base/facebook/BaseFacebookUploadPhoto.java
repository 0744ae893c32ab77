/*
 * Uploads a photo with a caption to Facebook on a background thread while a progress dialog is
 * shown, and shows an error alert if the upload fails. sendPhotoToFacebook packs the image bytes
 * and caption into a Bundle and calls processFacebookOp, which creates a Handler on the calling
 * thread, shows the dialog, then starts run on a new Thread. run decodes the bytes into a Bitmap
 * and sends it with the caption as the "message" parameter through the session held in
 * BaseApplication, then posts 0 or 1 to the handler. Back on the handler's thread,
 * cancelFacebookOp dismisses the dialog, raises the alert on failure and clears the stored data
 * and activity.
 */
package com.zenberel.montagne.base.facebook;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.ui.BaseProgressDialog;

public class BaseFacebookUploadPhoto implements Runnable {
	// les var private pour gerer le fb connect
	BaseActivity context;
	private BaseProgressDialog facebookWaitCursor = null;
	private Handler handlerFacebookFct = null;
	
	private Bundle facebookData;
	
	public void sendPhotoToFacebook(BaseActivity context, String comments,byte[] image)
	{
		this.context = context; 
		
		this.facebookData = new Bundle();
		this.facebookData.putString("method", "photos.upload");
		facebookData.putByteArray("picture", image);
		facebookData.putString("caption",comments);
		
		processFacebookOp();
	}
	
	private void signalCancelFacebookOp(boolean bFailed)
	{
		if(bFailed)
			handlerFacebookFct.sendEmptyMessage(1);
		else
			handlerFacebookFct.sendEmptyMessage(0);		
	}
	
	// gestion facebook
    private void processFacebookOp() 
    {
    	handlerFacebookFct = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
		        cancelFacebookOp(msg.what!=0);
			}
		};
		facebookWaitCursor = BaseProgressDialog.showProgress(context, context.getString(R.string.base_facebookPub));
		
		new Thread(this).start();
    }

	@Override
	public void run()
	{		
		boolean bFailed =false;
		
		Session sessionFacebook = BaseApplication.sessionFacebook;
		
		byte[] tabBytes = this.facebookData.getByteArray("picture"); 
		Bitmap bitmap = BitmapFactory.decodeByteArray(tabBytes, 0, tabBytes.length);
		Request request  = Request.newUploadPhotoRequest(sessionFacebook, bitmap, null);
		request.getParameters().putString("message", this.facebookData.getString("caption"));
		Response response = request.executeAndWait();
		// A null response or one carrying an error counts as failure; any other response is
		// success.
		bFailed = response == null || response.getError() != null;
		
		signalCancelFacebookOp(bFailed);
	}
	
	private void cancelFacebookOp(boolean bFailed)
	{
		if(facebookWaitCursor!=null)
		{
			facebookWaitCursor.dismiss();
		}
		facebookWaitCursor = null;
		if (bFailed)
		{
 			AlertDialog.Builder builderSuivant = new AlertDialog.Builder(context);
			
			builderSuivant
			   .setTitle(R.string.base_erreur)
			   .setMessage(R.string.base_facebookPubFailed)
			   .setIcon(R.drawable.base_img_error)
			   .show();		
		}
		
		facebookData = null;
		context = null;
	}
}
