/*
 * Opens a chosen PDF in one of two ways, depending on whether a PDF reader app is available. start
 * stores the document in the application's shared pdfSelec. With a reader, it downloads the file
 * under a progress dialog, optionally after a confirmation prompt, and onProgressEnd then hands
 * the local file to the reader through an ACTION_VIEW intent. Without a reader, nothing is
 * downloaded and PdfActivityPdfDetail is started instead.
 */
package com.zenberel.montagne.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.module_pdf.R;

public class PdfLauncherPdfDetail extends BaseLauncherActivity
{

  boolean bExistPdfReader = false;

  /**
   * Starts as true, so a null selection, which never downloads, ends in the error dialog. Only the
   * no-reader path in start clears it.
   */
  boolean bFailedDownload = true;

  /**
   * Cette fonction met en place le onClick de l'appel à la "page de detail"
   * On definit le elt selectionne, si oui on lance la ProgressDialog
   */
  public void start(Activity caller, BaseMetierPdf pdf, boolean bConfirm)
  {
    BaseApplication app = (BaseApplication) caller.getApplicationContext();
    // Set here because the confirmation dialog and startDownload both use callerActivity.
    callerActivity = caller;
    app.pdfSelec = pdf;

    if(app.pdfSelec != null)
    {
      bExistPdfReader = app.pdfSelec.isPdfReaderAvailable(caller);
      if(!bExistPdfReader)
      {
        // No download happens on this path, so the flag is cleared by hand to let onProgressEnd
        // open the detail activity.
        bFailedDownload = false;
        startWithoutProgress(caller);
      }
      else
      {
        if(bConfirm)
        {
          // Demander si l'on veut confirmer le téléchargement

          AlertDialog.Builder dlg = new AlertDialog.Builder(callerActivity);
          dlg.setMessage(R.string.pdf_bif_size);
          dlg.setTitle(R.string.base_Info);
          dlg.setNegativeButton(R.string.base_CancelKey, new DialogInterface.OnClickListener()
          {

            public void onClick(DialogInterface dialog, int which)
            {
              // on ne lancera rien
            }
          });
          dlg.setPositiveButton(R.string.base_Continuer, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              startDownload();
            }
          });
          dlg.show();
        }
        else
        {
          startDownload();
        }
      }
    }
    else
    {
      startWithoutProgress(caller);
    }
  }

  protected void startDownload()
  {
    String titre = callerActivity.getResources().getString(R.string.base_wait);
    String message = callerActivity.getResources().getString(R.string.base_loadData);
    startWithProgress(callerActivity, titre, message);
  }

  /**
   * Telecharge le pdf selectionne
   */
  @Override
  public void doProgress()
  {
    BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
    // A false result from downloadPdf marks the download as failed, and onProgressEnd reads this
    // flag afterwards.
    bFailedDownload = !app.pdfSelec.downloadPdf(callerActivity);
  }

  /**
   * Lance le display de la page detail dans L'activity
   */
  @Override
  public boolean onProgressEnd()
  {
    boolean res = false;

    BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

    if((app.pdfSelec != null) && !bFailedDownload)
    {
      // Example: with no reader, bExistPdfReader is false, so the in-app activity opens and res is
      // true. With a reader and a successful download, the file opens externally and res stays
      // false.
      if(!bExistPdfReader)
      {
        res = true;
        Intent intent = new Intent(callerActivity, PdfActivityPdfDetail.class);
        callerActivity.startActivityForResult(intent, 0);
      }
      else
      {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(app.pdfSelec.getFileObject()), "application/pdf");
        callerActivity.startActivity(intent);
      }

    }
    else
    {
      if(bFailedDownload)
      {
        new AlertDialog.Builder(callerActivity)
            .setTitle(R.string.base_erreur)
            .setMessage(R.string.base_connexion_impossible)
            .setIcon(R.drawable.base_img_error)
            .show();
      }
      else
      {
        new AlertDialog.Builder(callerActivity)
            .setTitle(R.string.base_erreur)
            .setMessage(R.string.base_connexion_impossible)
            .setIcon(R.drawable.base_img_error)
            .show();
      }
    }

    return res;
  }

}
