package com.zenberel.montagne.pdf;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.module_pdf.R;

import java.util.List;

/**
 * cette classe définit l'activite de liste des Pdf
 * 
 */
public class PdfActivityPdfList extends BaseActivity
{
  /**
   * Liste des pdf
   */
  ListView listeElt;

  /**
   * Nom du fond appliqué dans l'application
   */
  String bkgName;

  /**
   * Fonction du cycle de vie de l'activite, on initialise les ressources
   * 
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Flurry
    this.setFlurryEvtName("Liste de pdf - Ecran principal");

    // Layout
    this.setContentView(R.layout.base_list);
    this.initDefaultButton();

    this.setBackgroundImg("pdf");

    // Element principal
    TextView titre = (TextView) findViewById(R.id.base_default_list_txt_top_bar);
    titre.setText(R.string.pdf_titre);

    BaseApplication app = (BaseApplication) getApplicationContext();
    // PdfLauncherPdfList loads this list and stores it on the application before this screen
    // starts. A null list closes the screen.
    List<BaseMetierPdf> lstPdf = app.getLstPdf();

    if(lstPdf == null)
    {
      this.onActBackButton();
    }
    else
    {
      // Initialisation de la liste
      listeElt = (ListView) findViewById(R.id.base_default_list);

      // Definition de l'adapter
      PdfAdapterPdfLst adapter = new PdfAdapterPdfLst(this, lstPdf);
      listeElt.setAdapter(adapter);

      // Definition de l'action sur la selection d'un element de la liste
      listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
        {
          // getItemAtPosition returns the adapter's item, which is the BaseMetierPdf at that index
          // of lstPdf.
          BaseMetierPdf pdf = (BaseMetierPdf) listeElt.getItemAtPosition(position);
          PdfLauncherPdfDetail l = new PdfLauncherPdfDetail();
          // With bConfirm false, the download starts without asking the user.
          l.start(PdfActivityPdfList.this, pdf, false);
        }
      });

      // Nouvelle IHM
      if(BaseAppConfig.afficherNouvelleInterface)
      {
        TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);

        ihm_txt_vague.setText(R.string.pdf_titre);

        ihm_txt_vague.setTextSize(16);

      }
    }
  }

}
