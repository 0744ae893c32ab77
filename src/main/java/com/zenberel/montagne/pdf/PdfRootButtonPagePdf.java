/*
 * Opens one PDF, given by URL, from a root button. Each press wraps the URL in a new BaseMetierPdf
 * and passes it to a new PdfLauncherPdfDetail.
 */
package com.zenberel.montagne.pdf;

import android.app.Activity;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * Cette classe permet d'executer PdfLauncherPdfDetail sur l'appuis sur un
 * bouton
 * 
 */
public class PdfRootButtonPagePdf extends BaseRootButton
{

  Activity     context;

  /**
   * Defaults to false, so the download starts without the confirmation prompt.
   */
  boolean bConfirm = false;

  /**
   * Url du pdf à importer
   */
  String url;

  public PdfRootButtonPagePdf(String idRootButton, String pageUrl)
  {
    super(idRootButton);
    url = pageUrl;
  }

  public PdfRootButtonPagePdf(String idRootButton, String pageUrl, boolean bConfirm)
  {
    super(idRootButton);
    url = pageUrl;
    this.bConfirm = bConfirm;
  }

  @Override
  public void actionBtn(Activity context)
  {
    // The shared static flag is reset before the launch starts.
    BaseActivity.activityInProgress = false;

    BaseMetierPdf aPdf = new BaseMetierPdf();
    aPdf.docUrl = url;

    PdfLauncherPdfDetail laucher = new PdfLauncherPdfDetail();
    laucher.launchRootActivity = true;
    laucher.start(context, aPdf, bConfirm);
  }

}
