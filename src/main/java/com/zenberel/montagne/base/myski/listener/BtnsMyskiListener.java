/*
 * Click handler for three buttons chosen by an int code: login and sign-in open their activities
 * from the given Activity, while the later button dismisses a dialog fragment. Each constructor
 * fills only one target, so the code passed must match the constructor used.
 */
package com.zenberel.montagne.base.myski.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zenberel.montagne.base.myski.activity.BaseActivityMySkiSignin;
import com.zenberel.montagne.base.myski.activity.BaseActivityMyskiLogin;

public class BtnsMyskiListener implements View.OnClickListener{

	public static final int BTN_LOGIN = 0;
	public static final int BTN_SIGNIN = 1;
	public static final int BTN_LATER = 2;

	private Context mContextListener;
	private DialogFragment mDialogListener;
	private int mBtn;


	public BtnsMyskiListener(Context context, int btn){
		mContextListener = context;
		mBtn = btn;
	}
	
	public BtnsMyskiListener(DialogFragment dialog, int btn){
		mDialogListener = dialog;
		mBtn = btn;
	}

	public void onClick(View view){

		// Runs for every code; a context that is not an Activity throws ClassCastException here,
		// outside the try blocks, while the null context left by the dialog constructor casts
		// without error.
		Activity activity = (Activity) mContextListener;

		switch (mBtn) {
		case BTN_LOGIN: try{
			// Guard for the dialog constructor; the thrown exception is caught below and only
			// printed, so the click does nothing.
			if(mContextListener==null)throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn="+BTN_LOGIN);
			Intent intent = new Intent(activity, BaseActivityMyskiLogin.class);
			activity.startActivity(intent);
		}catch(Exception ex){ex.printStackTrace();}
		break;
		case BTN_SIGNIN: try{
			if(mContextListener==null)throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn="+BTN_SIGNIN);
			Intent intent = new Intent(activity, BaseActivityMySkiSignin.class);
			activity.startActivity(intent);
		}catch(Exception ex){ex.printStackTrace();}
		break;
		case BTN_LATER: try{
			if(mDialogListener==null)throw new Exception("BtnsMyskiListener you used the wrong constructor for mBtn="+BTN_LATER);
			mDialogListener.dismiss();
		}catch(Exception ex){ex.printStackTrace();}
		break;
		default:
			break;
		}
	}
}
