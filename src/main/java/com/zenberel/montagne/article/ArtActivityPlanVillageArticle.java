/*
 * Shows the application's selected article as a red pin on the village map. onCreate sets the
 * layout and buttons and reads articleSelec. onStart builds the map through the parent's initMap()
 * and centers it on the article.
 */
package com.zenberel.montagne.article;

import android.os.Bundle;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;

public class ArtActivityPlanVillageArticle extends ArtActivityPlanVillage
{
	BaseMetierArticle article = null;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.art_plan_village_article);
		
		initDefaultButton();
		
		hideSecoursButton();
		initModeAndGeoButton(R.id.art_planvillage_layout);
		
		// modifier mode SAT
		initModeSelection(R.id.art_plan_village_mode_layout);
		
		article = ((BaseApplication)getApplicationContext()).articleSelec;
		// Without a selected article there is nothing to place, so the screen goes back.
		if (article == null)
		{
			onActBackButton();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// The null check makes the map and pin be created once, even if onStart runs again.
		if (gMap == null)
		{
			initMap();
			
			// Ajout automatique des markers
		    gMap.addMarker(new MarkerOptions()
		        .position(new LatLng(article.latitude,article.longitude))
		        .icon(BitmapDescriptorFactory.fromResource(R.drawable.art_red_pin))
		        .infoWindowAnchor(0.5f, 1.0f));        
		   
		    setCenter(article.latitude, article.longitude);
			
		}
	}
	
}
