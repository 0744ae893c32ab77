/*
 * Base map screen for the village plan, which keeps the selected article and opens it according to
 * its content type. Subclasses set the layout and call initMap() to create the map with this
 * screen's view id and zoom span. showArticleDesc stores the article in articleSelec and asks for
 * confirmation. The positive button then routes through evenementSelectionItem to the article,
 * local HTML page or PDF launcher. The satellite choice is stored under "satVillage".
 */
package com.zenberel.montagne.article;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.pdf.BaseMetierPdf;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;
import com.zenberel.montagne.pdf.PdfLauncherPdfDetail;

public class ArtActivityPlanVillage  extends BaseGoogleMapActivityMap
{
	public static final double PLAN_VILLAGE_ZOOM_SPAN = 0.012;
	String bkgName;
	
	BaseMetierArticle articleSelec;
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //transmission du bkgName 
        bkgName = getIntent().getStringExtra("com.zenberel.montagne.base.article.bkgName");

        // Only the header back button is set up here; layout, map and mode buttons are left to
        // subclasses.
        initBackButtonHeader();
        
    }
    
    @Override
    protected boolean isModeSatellite() {
    	return getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getBoolean("satVillage", false);
    }
    
    @Override
    protected void setModeSatellite(boolean value) {
    	SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);
    	SharedPreferences.Editor prefEditor = settings.edit();
    	prefEditor.putBoolean("satVillage", value);
    	prefEditor.commit();
    }
	
	/**
	 * Wraps the parent initMap so callers need not know the map view id or span.
	 */
	protected void initMap()
	{
		super.initMap(R.id.art_planvillage_position_carte,PLAN_VILLAGE_ZOOM_SPAN,PLAN_VILLAGE_ZOOM_SPAN);
	}
	
	
	/**
	 * A null article does nothing. Otherwise the article is stored first, because the dialog's
	 * positive button reads articleSelec later, not the parameter.
	 */
	public void showArticleDesc(BaseMetierArticle article)
	{
		if(article!=null)
		{
	   		articleSelec = article; // on stocke l'article sélectionné.
			
	   		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
	   		dlg.setMessage(article.title);
			
	   		// The empty listener only closes the dialog.
	   		dlg.setNegativeButton(R.string.base_CancelKey, new DialogInterface.OnClickListener()
	   		{
	   			public void onClick(DialogInterface dialog, int which)
	   			{
	   			}
	   		});
			
	   		dlg.setPositiveButton(R.string.art_planvillage_detail_article, new DialogInterface.OnClickListener()
	   		{
	   			public void onClick(DialogInterface dialog, int which)
	   			{
	   				evenementSelectionItem();
	   			}
	   		});
	   		dlg.show();
		}
	}
	
	
	//Ouvre l'article sélectionné selon son type de contenu.
	private void evenementSelectionItem()
	{
	   	// Appel du launcher en fonction du type de contenu.
	   	switch (articleSelec.typeContenu)
	   	{
				// Type 0 opens the article detail screen with the current background name and
				// false as the last argument.
				case 0:
				{
					ArtLauncherArticleDetail l = new ArtLauncherArticleDetail();
					
    				l.start(this, articleSelec, bkgName,false);
					
    				break;
				}
				
				case 1:
				{
					String pageArticle = null;
					
    				// The page is chosen by referentielLocalHTML; any value other than 1 or 2
    				// leaves pageArticle null, so nothing opens.
    				if (BaseAppConfig.referentielLocalHTML == 1)
    				 {
    					 pageArticle = "article.html";
    				 } else if (BaseAppConfig.referentielLocalHTML == 2)
    				 {
    					 pageArticle = "articleUS.html";
    				 }
    				
    				if (pageArticle != null)
    				{
    					String url = "file:///android_asset/www/articles/"
    					+ pageArticle + "?articleId=" + articleSelec.id + "&lang=" + BaseAppConfig.LANG;
    					
    					PageWebLauncherPageDetail laucherWebLocal = new PageWebLauncherPageDetail();
    					laucherWebLocal.start(this,true,true,url,false,bkgName);
    				}
	
    				break;
				}
				
				case 2:
				{
					// On récupère le nom du pdf, puis on l'affiche.
    					
    				BaseMetierPdf aPdf = new BaseMetierPdf();
    				// Only the document URL is filled in; the article's url is treated as the PDF
    				// address.
    				aPdf.docUrl = articleSelec.url;
    					
    				// Appel du launcher pour voir le pdf.
    				PdfLauncherPdfDetail laucher = new PdfLauncherPdfDetail();
    				laucher.start(this, aPdf,false);
	
    				break;
				}
	   	}
	}
	
	
	
}
