/*
 * Shows the application's selected PDF inside a WebView, for the case where no local reader app is
 * available. It reads the shared pdfSelec set by the launcher and goes back at once if nothing is
 * selected. Otherwise it asks the user to install a reader, then loads the document's Google Docs
 * URL. Loading starts only from the dialog's button, so closing the dialog another way leaves the
 * page empty.
 */
package com.zenberel.montagne.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.ui.BaseWaitWebViewClient;
import com.zenberel.montagne.module_pdf.R;

public class PdfActivityPdfDetail extends BaseActivity
{

  WebView web;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.pdf_detail);

    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      this.initDefaultButton();
    }

    BaseApplication app = (BaseApplication) getApplicationContext();

    if(app.pdfSelec == null)
    {
      this.onActBackButton();
    }
    else
    {
      this.setBackgroundImg("pdf");

      // Initialisation web
      web = (WebView) this.findViewById(R.id.pageweb_detail_web);
      // Le JavaScript est activé
      web.getSettings().setJavaScriptEnabled(true);
      web.getSettings().setPluginsEnabled(true);

      web.setBackgroundColor(0x00000000);

      web.setWebViewClient(new BaseWaitWebViewClient());

      AlertDialog.Builder dlg = new AlertDialog.Builder(this);
      dlg.setMessage(R.string.pdf_install_reader);
      dlg.setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // The application is fetched again when the button is clicked, so the URL is read from
          // pdfSelec at that moment, not when the dialog was built.
          BaseApplication app = (BaseApplication) getApplicationContext();
          web.loadUrl(app.pdfSelec.getGoogleDocUrl());
        }
      });
      dlg.show();

    }
  }

  /**
   * Lorsqu'on a entre en pause, on arrete l'affichage
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    // Stops any page still loading when the activity leaves the foreground.
    web.stopLoading();
  }
}
