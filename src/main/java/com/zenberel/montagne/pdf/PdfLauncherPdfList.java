/*
 * Loads the PDF catalogue under a progress dialog, then opens the list screen. start clears the
 * application's stored list, and doProgress fetches a new one through BaseLoaderPdf and stores it.
 * onProgressEnd opens PdfActivityPdfList only if a list is present at that point; otherwise it
 * shows a connection error.
 */
package com.zenberel.montagne.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.pdf.BaseLoaderPdf;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.module_pdf.R;

import java.util.List;

public class PdfLauncherPdfList extends BaseLauncherActivity
{

  /**
   * Cette fonction met en place la ProgressDialog pour l'affichage de la liste
   * des 'pdf'
   */
  public void start(Activity caller)
  {
    BaseApplication app = (BaseApplication) caller.getApplicationContext();
    // Clearing the list first means a failed or cancelled load cannot leave an old list behind for
    // onProgressEnd to show.
    app.setLstPdf(null);

    String titre = caller.getResources().getString(R.string.base_wait);
    String message = caller.getResources().getString(R.string.base_loadData);
    startWithProgress(caller, titre, message);
  }

  /**
   * Charge la liste des pdf
   */
  @Override
  public void doProgress()
  {
    BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

    BaseLoaderPdf loader = new BaseLoaderPdf();
    List<BaseMetierPdf> lstPdf = loader.getPdfList();

    // A cancelled load does not store its result, so the list stays null and onProgressEnd, if it
    // runs, shows the error.
    if(!bProcessCancel)
    {
      app.setLstPdf(lstPdf);
    }
  }

  /**
   * Lance l'activity PdfActivityPdfList
   */
  @Override
  public boolean onProgressEnd()
  {
    boolean res = false;

    BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();

    if(app.getLstPdf() != null)
    {
      res = true;
      Intent intent = new Intent(callerActivity, PdfActivityPdfList.class);
      callerActivity.startActivityForResult(intent, 0);
    }
    else
    {
      new AlertDialog.Builder(callerActivity)
          .setTitle(R.string.base_erreur)
          .setMessage(R.string.base_connexion_impossible)
          .setIcon(R.drawable.base_img_error)
          .show();
    }

    return res;
  }

}
