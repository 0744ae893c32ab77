/*
 * Builds an indeterminate progress dialog whose title and loading message come from string
 * resources, ready for callers to show while data loads.
 */
package com.zenberel.montagne.base.myski.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.montagne.base.R;

public class BaseProgressDialogMyski extends ProgressDialog{
	
	public BaseProgressDialogMyski(Context context) {
		super(context);
		this.setIndeterminate(true);
		this.setTitle(R.string.base_wait);
		this.setMessage(context.getResources().getString(R.string.base_loadData));
	}
	
}
