package com.zenberel.montagne.article;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Suppresses the lint warning raised by setJavaScriptEnabled(true) below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArtActivityArticleDetail extends BaseActivity
{
	BaseMetierArticle article = null;
	
	WebView web;
	
	String bkgName;
	
	//autorise l'affichage du bouton de geolocalisation
	boolean bAllowGeoloc;
	
	//affichage de la page ajuste a l'ecran
	boolean bFitToScreen;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setFlurryEvtName("Articles - Détail")	;
		
		setContentView(R.layout.art_article_detail);
		
		initDefaultButton();
		
		bAllowGeoloc = getIntent().getBooleanExtra("com.zenberel.montagne.base.article.allowGeoloc",false);
		
		bFitToScreen = BaseCommonConfig.DETAIL_ARTICLE_FIT_TO_SCREEN;
		
		//Background
		bkgName =  getIntent().getStringExtra("com.zenberel.montagne.base.article.bkgName");
		// A missing or empty name falls back to the "article" background.
		if(bkgName!=null && !bkgName.equals("")) setBackgroundImg(bkgName);
		else setBackgroundImg("article");
		
		article = ((BaseApplication)getApplicationContext()).articleSelec;
		// With no selected article there is nothing to show. The screen backs out and skips the
		// rest of the setup.
		if (article == null)
		{
			onActBackButton();
		}
		else
		{
			//on mets en titre à la premiere ligne

			((TextView)findViewById(R.id.art_articledetail_titre)).setText(article.title);
			
			// -----------------------------------------------------
			//on recupere la webview de l'article.
			web = (WebView)findViewById(R.id.art_articledetail_web);
			
			web.setBackgroundColor (Color.BLACK);
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setPluginsEnabled(true);
			web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			web.setScrollbarFadingEnabled(true);
			
			// Overview mode combined with a wide viewport scales the page down to the screen
			// width.
			if(bFitToScreen)
			{
				web.getSettings().setLoadWithOverviewMode(true);
				web.getSettings().setUseWideViewPort(true);
			}
			
			//Si l'article est récupéré en direct, on récupère son nom de stockage pour le titre
			// The page is fetched on a worker thread and its name is set on the UI thread. If no name
			// can be read, the title set from article.title stays.
			final String urlArticle = article.getCompleteUrl();
			new Thread() {
				public void run() {
					final String nomArticle = recupererNomArticle(urlArticle);
					if (nomArticle != null) runOnUiThread(new Runnable() {
						public void run() {
							((TextView)findViewById(R.id.art_articledetail_titre)).setText(nomArticle);
						}
					});
				}
			}.start();
			 
			web.loadUrl(article.getCompleteUrl());
			
			
			Button geoButton = (Button)findViewById(R.id.art_articledetail_btn_geo);
			geoButton.setBackgroundColor(Color.TRANSPARENT);
			geoButton.setOnTouchListener(new View.OnTouchListener()
	        {
				public boolean onTouch(View v, MotionEvent event)
				{
		            boolean result = false;
			        // Only ACTION_DOWN launches the village map and consumes the event. Every
			        // other action returns false.
			        switch(event.getAction()) 
			        { 
		               case MotionEvent.ACTION_DOWN :
		               
		            		ArtLauncherPlanVillageArticle l = new ArtLauncherPlanVillageArticle();
		            		l.start(ArtActivityArticleDetail.this, bkgName);
		            	   result = true; // Consommer l'évènement
		                   break; 
			        }
					return result;
				}
	        });
			
			
			//only show geoloc if there are coordinates
			if ((article.latitude != 0 || article.longitude !=0) && BaseAppConfig.AUTORISE_PLAN_VILLAGE && bAllowGeoloc)
			{
				//geoloc button stays visible
			}
			else //hide geoloc button
			{
				
				// Reached when both coordinates are 0, village maps are disabled, or the caller
				// passed allowGeoloc false. INVISIBLE keeps the button's space in the layout.
				geoButton.setVisibility(View.INVISIBLE);
				ImageView geoImage = (ImageView)findViewById(R.id.art_articledetail_img_geo);
				geoImage.setVisibility(View.INVISIBLE);
			}
			
		}
		
	
	}
	
	
    
    @Override
	protected void onPause() 
	{
    	super.onPause();
    	
		// Stops any page still loading when the screen leaves the foreground.
		web.stopLoading();
    	
	}
    
     
    /**
     * Recupere le nom de stockage de l'article (texte entre <b> et </b> de la page).
     * @param url url complete de l'article
     * @return le nom de l'article, ou null en cas d'erreur
     */
    private String recupererNomArticle(String url)
    {
    	// Drops everything from "&version" on. A URL without that marker is kept whole. For
    	// example, "a?id=5&version=2" becomes "a?id=5".
    	String urlModifie = url.split("&version")[0];
    	
    	
        // Create a new HttpClient and Get request
        HttpClient httpclient = new DefaultHttpClient();

        try 
        {
       	 HttpGet request = new HttpGet();
       	 request.setURI(new URI(urlModifie));
            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            
            String result = "";
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line = "";
            while ((line = rd.readLine()) != null) 
            {
            	// Lines are joined without separators, so a tag split across two lines still
            	// matches.
            	result += line;
            } 	
            rd.close();
            
            // récupérer nomarticle
            int posDebut = result.indexOf("<b>");
            int posFin = result.indexOf("</b>");
            // The name is the text between the first <b> and the first </b>. A missing </b>
            // throws, and the method returns null.
            String nomArticle = result.substring(posDebut+3, posFin);
            
            is.close();
            
            return nomArticle;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            httpclient.getConnectionManager().shutdown();
        }
        
       return null;
    }
	
	
}
