/*
 * Shows, on a map, the articles the application object currently holds, one red pin per article
 * with a nonzero latitude, and centers the map on the middle of their bounding box. Clicking a pin
 * opens that article's description through the lookup table filled while the pins are added.
 */
package com.zenberel.montagne.article;

import android.os.Bundle;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseMetierArticle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtActivityPlanVillageLstArticles extends ArtActivityPlanVillage
{
	public List<BaseMetierArticle> lstArticles = null;
	
	Map<Marker, BaseMetierArticle> mapMarker = new HashMap<Marker, BaseMetierArticle>();

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.art_plan_village_article );
		
		initDefaultButton();
		
		hideSecoursButton();
		initModeAndGeoButton(R.id.art_planvillage_layout);
		initModeSelection(R.id.art_plan_village_mode_layout);
		
		BaseApplication app = (BaseApplication) getApplicationContext();
		// The list is read once here; if the application has none, the screen closes before any
		// map is built.
		lstArticles = app.lstArticles;
		
		if( lstArticles == null )
		{
			onActBackButton();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Pins and centering are done only when the map is first created.
		if( gMap == null )
		{
			initMap();
			
			// Sentinels outside valid coordinate ranges, so the first article with a position
			// replaces all four bounds.
			double longMax = -300;
			double latMax = -300;
			double longMin = 300;
			double latMin = 300;
			
			if( lstArticles != null )
			{
				for( BaseMetierArticle article : lstArticles )
				{
					// An article with latitude 0.0 is treated as having no position: it neither
					// moves the bounds nor gets a pin.
					if( article.latitude != 0.0d )
					{
						if( latMax < article.latitude )
						{
							latMax = article.latitude;
						}
						if( latMin > article.latitude )
						{
							latMin = article.latitude;
						}
						if( longMax < article.longitude )
						{
							longMax = article.longitude;
						}
						if( longMin > article.longitude )
						{
							longMin = article.longitude;
						}
						
						Marker mk = gMap.addMarker( new MarkerOptions()
							.position( new LatLng( article.latitude, article.longitude ) )
							.icon( BitmapDescriptorFactory.fromResource( R.drawable.art_red_pin ) )
							.infoWindowAnchor( 0.5f, 1.0f ) );
						
						if( mk != null )
						{
							mapMarker.put( mk, article );
						}
					}
				}
				
				// Midpoint of the bounds, e.g. longitudes 6.0 and 7.0 give 0.5 + 6.0 = 6.5; with
				// no positioned article the sentinels give (-300 - 300) / 2 + 300 = 0 for both
				// axes.
				double longCenter = (longMax - longMin) /2.0d + longMin ;
				double latCenter = (latMax - latMin) /2.0d + latMin ;
				
				setCenter( latCenter, longCenter );
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker mk)
	{
		// Returns true only for pins placed by this screen, after showing the article's
		// description.
		boolean bFound = false;
		
		BaseMetierArticle article = mapMarker.get( mk );
		
		if( article == null )
		{
			bFound = false;
		}
		else
		{
			showArticleDesc( article );
			bFound = true;
		}
		
		
		return bFound;
	}
}
