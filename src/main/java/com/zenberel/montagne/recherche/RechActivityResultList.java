/*
 * Shows the search results stored on the application and opens the detail view that matches the
 * type of the tapped result. onCreate takes the back action when no result list is stored, and
 * otherwise binds RechAdapterResultLst to the list view. onResultSelected reads typeReponse to
 * open a piste plan for 1, an article for 3 and a webcam for 4, each built from the result's
 * fields. An article opens natively, as a local HTML page or as a PDF, depending on its content
 * type.
 */
package com.zenberel.montagne.recherche;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.article.ArtLauncherArticleDetail;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.base.recherche.BaseMetierRecherche;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;
import com.zenberel.montagne.pdf.PdfLauncherPdfDetail;
import com.zenberel.montagne.planpistes.PistesLauncher;
import com.zenberel.montagne.webcam.WebcamLauncherWebcamDetail;

import java.util.List;

public class RechActivityResultList extends BaseActivity {

	ListView listeElt;

    public void onCreate(Bundle savedInstanceState)   {    	
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.base_list);

    	// retour
		initDefaultButton();
    	
    	setBackgroundImg("recherche");
    	
  	    TextView titre= (TextView) findViewById(R.id.base_default_list_txt_top_bar);
	    titre.setText(R.string.rech_searchTitleKey);
  	    
	    BaseApplication app= (BaseApplication) getApplicationContext();
	    List<BaseMetierRecherche> lstRecherche= app.getLstRecherche();
	    // Null means no search result was stored; an empty list still shows the screen, with no
	    // rows.
	    if (lstRecherche == null)
	    	onActBackButton();
	    else {
	    
		    // liste
	        listeElt = (ListView)findViewById(R.id.base_default_list);
	        
	        RechAdapterResultLst adapter= new RechAdapterResultLst(this, lstRecherche);
	        listeElt.setAdapter(adapter);
	        
	        listeElt.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
	        	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
	        		onResultSelected(position);
	    	    }
	        });	
	        
			if (BaseAppConfig.afficherNouvelleInterface) {
				TextView ihm_txt_vague= (TextView) findViewById(R.id.base_header_txt_vague);		
				ihm_txt_vague.setText(R.string.rech_searchTitleKey);		
				ihm_txt_vague.setTextSize(16);
			}

	    }
	}
	
	void afficherPiste(BaseMetierRecherche res)
	{
    	// The default piste configuration is made current before launching, replacing whatever
    	// config was in use.
    	BasePistesConfig.curConf= BasePistesConfig.defaultConf;
    	PistesLauncher laucher = new PistesLauncher();
    	// The piste is passed as one string with id and sector joined by a percent sign: id 12 in
    	// sector 3 gives "12%3".
    	laucher.start(this, 0, 0, ""+res.pisteId+"%"+res.pisteSecteur, 1, -1);
	}
	
	void afficherItineraire(BaseMetierRecherche res)
	{
		// TODO
	}
	
	void afficherArticle(BaseMetierRecherche res)
	{
		BaseMetierArticle article= new BaseMetierArticle();
		// The article URL is derived from the id; position, title and content type are copied from
		// the result.
		article.setUrlFromId(res.articleId);
		article.latitude= res.articleLatitude;
		article.longitude= res.articleLongitude;
		article.title= res.articleNom;
		article.typeContenu= res.typeContenu;
		
		article.id= res.articleId;
		
		// Content types other than 0, 1 and 2 match no case, so the tap opens nothing.
		switch (article.typeContenu) {
		case 0: // natif
			ArtLauncherArticleDetail laucherNatif = new ArtLauncherArticleDetail();
			laucherNatif.start(this, article, "", true);
			
			break;
			
		case 1: // webview
			// gestion web local
			String pageArticle= null;
			// A local page is used only in local HTML modes 1 and 2; any other mode leaves
			// pageArticle null and nothing opens.
			if (BaseAppConfig.referentielLocalHTML==1) {
				pageArticle= "article.html";
			} else if (BaseAppConfig.referentielLocalHTML==2) {
				pageArticle= "articleUS.html";
			} 
			
  			if (pageArticle!=null) {
				// The asset URL carries the article id and the language as query parameters, e.g.
				// id 42 gives "?articleId=42&lang=" followed by BaseAppConfig.LANG.
				String url= "file:///android_asset/www/articles/"+pageArticle+"?articleId="+article.id+"&lang="+BaseAppConfig.LANG;

				PageWebLauncherPageDetail laucherWebLocal = new PageWebLauncherPageDetail();
				laucherWebLocal.start(this , true,true,  url, false);				
			}			
			break;
			
		case 2: // PDF
			BaseMetierPdf aPdf= new BaseMetierPdf();		
			// The PDF address is the full article URL built from the id by setUrlFromId.
			aPdf.docUrl= article.getCompleteUrl();
			
			PdfLauncherPdfDetail laucher = new PdfLauncherPdfDetail();
			laucher.start(this, aPdf, false);
			break;		
		}	
	}
	
	void afficherWebcam(BaseMetierRecherche res)
	{
		BaseMetierWebcam webcam= new BaseMetierWebcam();
			
		// The webcam name fills both the description and the title.
		webcam.imgUrl= res.webcamUrl;
		webcam.description= res.webcamNom;
		webcam.title= res.webcamNom;
		webcam.type= -1;
			
		WebcamLauncherWebcamDetail l = new WebcamLauncherWebcamDetail();
		l.start(this, webcam);
	}
	
	void onResultSelected(int position)
	{
        BaseMetierRecherche res=(BaseMetierRecherche)listeElt.getItemAtPosition(position);
        
        // A tap is ignored when the type is unknown, or when a webcam or article result has id 0.
        if (res.typeReponse==1)
        	afficherPiste(res);
        else if (res.typeReponse==2)
        	afficherItineraire(res);
        else if (res.typeReponse==4 ) {
        	if (res.webcamId!=0)
        		afficherWebcam(res);
        }
        else if (res.typeReponse==3 && res.articleId!=0)
        	afficherArticle(res);       
	}
}
