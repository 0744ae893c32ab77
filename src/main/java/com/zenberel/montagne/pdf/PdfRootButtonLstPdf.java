package com.zenberel.montagne.pdf;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

/**
 * Cette classe permet d'executer PdfLauncherPdfList sur l'appuis sur un bouton
 * 
 */
public class PdfRootButtonLstPdf extends BaseRootButton
{

  public PdfRootButtonLstPdf(String idRootButton)
  {
    super(idRootButton);
  }

  @Override
  public void actionBtn(Activity context)
  {
    // Each tap uses a new launcher, so the PDF list is reloaded every time.
    PdfLauncherPdfList laucher = new PdfLauncherPdfList();
    laucher.launchRootActivity = true;
    laucher.start(context);
  }

}
