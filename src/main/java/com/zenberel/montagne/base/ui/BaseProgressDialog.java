package com.zenberel.montagne.base.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Indeterminate wait dialog.
 */
public class BaseProgressDialog extends ProgressDialog {

	public BaseProgressDialog(Context context) {
		super(context);
	}

	/** Shows the wait dialog with the message; the caller dismisses it */
	public static BaseProgressDialog showProgress(Context ctx, String message) {
		BaseProgressDialog dlg = new BaseProgressDialog(ctx);
		dlg.setIndeterminate(true);
		dlg.setCancelable(false);
		dlg.setMessage(message);
		dlg.show();
		return dlg;
	}
}
