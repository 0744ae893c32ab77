/*
 * Shows one friend's position on a Google map with a red pin. onCreate sets up the layout and
 * buttons and reads the position and name from the intent. onStart then builds the map once and
 * adds the marker. The satellite choice is kept in the "zenberelM" preferences under its own key,
 * so it is separate from the village map.
 */
package com.zenberel.montagne.amis.where;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;

public class AmisActivityWhereEteGoogleMap  extends BaseGoogleMapActivityMap
{
	/**
	 * The same span is passed to initMap for both directions.
	 */
	public static final double MES_AMIS_GMAP_ZOOM_SPAN = 0.012;

	double latitude = 0;
	double longitude = 0;
	String friendName = "";
	
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amis_where_plan_ete);
        
        initDefaultButton();
		hideSecoursButton();
		
		// Ajout gestion mode et bouton geoloc
		initModeAndGeoButton(R.id.amis_gmap_layout);
		
		// modifier mode SAT
		initModeSelection(R.id.amis_gmap_mode_layout);
        
		// Absent extras give 0 for each coordinate and null for friendName.
		latitude = getIntent().getDoubleExtra("com.zenberel.montagne.base.amis.latitude",0);
		longitude = getIntent().getDoubleExtra("com.zenberel.montagne.base.amis.longitude",0);
		friendName = getIntent().getStringExtra("com.zenberel.montagne.base.amis.friendName");
	}

	@Override
	protected boolean isModeSatellite() {
		// Defaults to the plain map until setModeSatellite has stored true.
		return getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE).getBoolean("satAmis", false);
	}
	
	@Override
	protected void setModeSatellite(boolean value) {
		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean("satAmis", value);
		prefEditor.commit();
	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Because of the null check, the map and marker are created only once; later onStart
		// calls, such as when returning to the screen, do not add a second pin.
		if (gMap == null)
		{
			initMap(R.id.amis_gmap_position_carte,MES_AMIS_GMAP_ZOOM_SPAN,MES_AMIS_GMAP_ZOOM_SPAN);
			
			// Ajout automatique des markers
		    gMap.addMarker(new MarkerOptions()
		        .position(new LatLng(latitude,longitude))
		        .icon(BitmapDescriptorFactory.fromResource(R.drawable.amis_red_pin)) // pastille rouge
		        .infoWindowAnchor(0.5f, 1.0f));        
		   
		    // Centers on the same coordinates as the marker, so the pin starts in view.
		    setCenter(latitude, longitude);
		    
		}
	}
	
	  
}
