/*
 * Web view client that opens one BaseProgressDialog when a page starts loading and dismisses it
 * when the page finishes or fails to load.
 */
package com.zenberel.montagne.base.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenberel.montagne.base.R;

/**
 * Shows a wait dialog while a page loads (when bDisplayWait is set).
 */
public class BaseWaitWebViewClient extends WebViewClient {

	public boolean bDisplayWait = true;

	private BaseProgressDialog waitCursor = null;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The null check means several page starts in a row, such as redirects, show one dialog
		// until stopWait runs.
		if (bDisplayWait && waitCursor == null)
			waitCursor = BaseProgressDialog.showProgress(view.getContext(), view.getContext().getString(R.string.base_wait));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		stopWait();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		stopWait();
	}

	private void stopWait() {
		if (waitCursor != null && waitCursor.isShowing())
			waitCursor.dismiss();
		// Reset even when the dialog was not showing, so the next page start can open a new one.
		waitCursor = null;
	}
}
