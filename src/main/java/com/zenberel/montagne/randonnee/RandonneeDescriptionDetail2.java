package com.zenberel.montagne.randonnee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;

/**
 * Description screen for a light hike read from randoLightSelec. It shows only the name and
 * description, with an optional button that opens the hike's map.
 */
public class RandonneeDescriptionDetail2 extends BaseActivity {
	WebView web;

	BaseMetierArticle article = null;
	String bkgName;
	String RandoPath;
	Button btnAfficher;
	private BaseConfigDisplayRandonnee randoConfig = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.randonnee_desc_detail);
    	this.initDefaultButton();
		
		BaseApplication app = (BaseApplication)getApplicationContext();

		//On récupère la configuration de l'affichage
		randoConfig = app.randoConfigSelec;
    	
		//S'il y a un problème, on revient en arrière
		if(randoConfig==null) this.onActBackButton();
		//Sinon
    	else
    	{
    		this.setBackgroundImg(randoConfig.bkg_name_id);
    	
    		// On récupère la randonnée sélectionnée
    		BaseMetierRandonneeLight rando = app.randoLightSelec;
    		//Si aucune randonnée n'est sélectionnée, on revient en arrière
    		if(rando==null) this.onActBackButton();
    		//Sinon
    		else
    		{
					web = (WebView) findViewById(R.id.art_articledetail_web);
					
					// The path is kept in a field so the click listener can pass it to
					// RandonneeLauncherRandoMap.
					RandoPath =rando.getPath();

					String url;
					
					// Encoding comes before the newline replacement so the added <br> tags stay
					// markup.
					String txt=encode(rando.getDesc()).replace("\n", "<br>");
					url="<html><head><meta name = \"viewport\" content = \"initial-scale = 1.0, user-scalable = no\"/></head><body style=\"background:#000000;margin-top:0px;margin-left:0px;color:#ffffff\" body {font-family: Helvetica, Verdana, Arial,sans-serif}><style type=\"text/css\"> body {font-family: Helvetica, Verdana, Arial,sans-serif}</style>" + encode(rando.getNom()) + "<br><br><p align=\"justify\">" + txt + "</p></body></html>";

					// Chargement du html
					web.setBackgroundColor(0xff000000);
					web.getSettings().setJavaScriptEnabled(true);
					web.getSettings().setPluginsEnabled(true);
					
					web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					
					web.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
					
					// The button is made visible only when descBeforeShow is set. The description
					// shows first and the map opens on demand.
					if(randoConfig.descBeforeShow)
					{		
						btnAfficher = (Button) findViewById(R.id.rando_detail_btn_show);
						btnAfficher.setVisibility(View.VISIBLE);
						//si l'utilisateur appui sur le bouton afficher -> affichage de la carte de la randonnée
						btnAfficher.setOnClickListener(new View.OnClickListener() {
							@Override 
							public void onClick(View arg0) { 
								// A new launcher is created on each click and given this activity
								// and the hike path.
								RandonneeLauncherRandoMap rLRM = new RandonneeLauncherRandoMap();
								rLRM.start(RandonneeDescriptionDetail2.this, RandoPath);
							}
						});
					}
    		}
    	}
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	// web n'est pas initialisé si on est revenu en arrière dans onCreate
    	if (web != null) web.stopLoading();
    }

    /**
     * Escapes HTML special characters so hike text appears as text in the page. A null value
     * passes through as null.
     */
    private static String encode(String s) {
    	return s == null ? null : TextUtils.htmlEncode(s);
    }
}
