/*
 * Shows a hike page in a WebView, built as an HTML string from the hike, the point and the display
 * config that the caller stored in the application object. An intent extra selects the layout.
 * Value 1 shows the hike description only. Value 2 shows a departure summary (difficulty, then
 * duration or length) with the hike and point descriptions. Any other value shows the point's own
 * description. A missing config or hike goes back before the WebView is fetched. Model text is
 * HTML-escaped with encode before it is concatenated into the page.
 */
package com.zenberel.montagne.randonnee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneePOI;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneePOI_Depart;

public class RandonneeDescriptionDetail extends BaseActivity {
	WebView web;

	BaseMetierArticle article = null;
	String bkgName;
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
    	
    		// On récupère la randonnée et le POI sélectionnés
    		BaseMetierRandonnee rando = app.randoSelec;
    		BaseMetierRandonneePOI poi = app.randoPOISelect;

    		//Si aucune randonnée n'est sélectionnée, on revient en arrière
    		if(rando==null) this.onActBackButton();
    		//Sinon
    		else
    		{
					// The extra defaults to 0 when it is absent. Unless the normalisation below
					// changes it, 0 leads to the point-only layout.
					int showRandonnee = getIntent().getIntExtra("com.zenberel.montagne.base.randonnee.typedesc",0);

					web = (WebView) findViewById(R.id.art_articledetail_web);
					
					String titre;

					// The title is the hike name alone when there is no point, the point name is
					// empty, or nomPOIisDesc is set. Short-circuiting means getNom is only called
					// on a non-null point. Otherwise the title is the hike name and the point name
					// separated by a line break.
					if (poi==null || poi.getNom(randoConfig).equals("") || randoConfig.nomPOIisDesc==true)
					{
						titre=encode(rando.getNom());
					}
					else titre=encode(rando.getNom())+ "<br>" + encode(poi.getNom(randoConfig));
					
					String url;
					
					// With no point the mode is forced to 1, since the other layouts read the
					// point. Mode 2 with a point whose type is not 2 falls back to 3, because
					// layout 2 casts the point to a departure. For example, a step point (type 4)
					// sent with extra 2 is shown in mode 3.
					if (poi==null) showRandonnee=1;
					else if ((poi.getType()!=2) && (showRandonnee==2)) showRandonnee=3;
					
					if (showRandonnee==1)
					{
						// The text is escaped first and newlines are replaced afterwards. In the
						// other order the inserted br tags would be escaped into visible text.
						String txt=encode(rando.getDesc()).replace("\n", "<br>");
						url="<html><head><meta name = \"viewport\" content = \"initial-scale = 1.0, user-scalable = no\"/></head><body style=\"background:#000000;margin-top:0px;margin-left:0px;color:#ffffff\" body {font-family: Helvetica, Verdana, Arial,sans-serif}><style type=\"text/css\"> body {font-family: Helvetica, Verdana, Arial,sans-serif}</style>" + encode(rando.getNom()) + "<br><br><p align=\"justify\">" + txt + "</p></body></html>";
					}
					else if (showRandonnee==2)
					{
						String txt1,txt2,diff;
						
						txt2=encode(rando.getDesc()).replace("\n", "<br>");
						
						// On récupère les infos du départ
						BaseMetierRandonneePOI_Depart depart = (BaseMetierRandonneePOI_Depart)poi;
						
						// The label stays empty when the difficulty is not 1, 2 or 3.
						diff="";
						
						// On vérifie la difficulté et on défini le terrain correspondant
						if(depart.getDifficulte()==1) {
							diff = web.getResources().getString(R.string.rando_liste_facile);
						}
						else if (depart.getDifficulte()==2) {
							diff = web.getResources().getString(R.string.rando_liste_moyen);
						}
						else if(depart.getDifficulte()==3) {
							diff = web.getResources().getString(R.string.rando_liste_difficile);
						}
						
						// This uses the same dureeType rule as the list adapter: 1 shows the
						// duration, and any other value shows the length.
						if (randoConfig.dureeType==1)
							txt1=web.getResources().getString(R.string.rando_adapter_niveau)+ " " + diff  + "<br>" + web.getResources().getString(R.string.rando_adapter_duree)+ " " + encode(depart.getDureeH24()); 
						else
						{
							txt1=web.getResources().getString(R.string.rando_adapter_niveau)+ " " + diff  + "<br>" + web.getResources().getString(R.string.rando_liste_longueur)+ " " + encode(depart.getLongueur(randoConfig)); 
						}
						url="<html><head><meta name = \"viewport\" content = \"initial-scale = 1.0, user-scalable = no\"/></head><body style=\"background:#000000;margin-top:0px;margin-left:0px;color:#ffffff\" body {font-family: Helvetica, Verdana, Arial,sans-serif}><style type=\"text/css\"> body {font-family: Helvetica, Verdana, Arial,sans-serif}</style>" + titre + "<br><br>" + txt1 + "<br><br><p align=\"justify\">" + txt2 + "</p><p align=\"justify\">" + encode(poi.getDesc()) + "</p></body></html>";
					}
					else
					{
						String txt=encode(poi.getDesc()).replace("\n", "<br>");
						url="<html><head><meta name = \"viewport\" content = \"initial-scale = 1.0, user-scalable = no\"/></head><body style=\"background:#000000;margin-top:0px;margin-left:0px;color:#ffffff\" body {font-family: Helvetica, Verdana, Arial,sans-serif}><style type=\"text/css\"> body {font-family: Helvetica, Verdana, Arial,sans-serif}</style>" + titre + "<br><br><p align=\"justify\">" + txt + "</p></body></html>";
					}
					
					// Chargement du html
					web.setBackgroundColor(0xff000000);
					web.getSettings().setJavaScriptEnabled(true);
					web.getSettings().setPluginsEnabled(true);
					
					web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
					
					// A null base URL is passed because the whole page is an in-memory string,
					// declared as UTF-8 HTML.
					web.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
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
     * A null input is returned as null. Other input has its HTML special characters escaped, so "A
     * & B" becomes "A &amp; B".
     */
    private static String encode(String s) {
    	return s == null ? null : TextUtils.htmlEncode(s);
    }
}
