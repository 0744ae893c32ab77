/*
 * Base activity for screens built around a Google Maps v2 SupportMapFragment, with a map-type
 * chooser and a location button added over the layout. Subclasses call initMap with the fragment
 * id and a latitude/longitude span to get the GoogleMap and apply the type from isModeSatellite,
 * then setCenter to frame that span around a point. initModeAndGeoButton adds the two image
 * buttons, and initModeSelection wires the plan, satellite and cancel buttons of a chooser panel;
 * showModeSelection and hideModeSelection swap the map and that panel. isModeSatellite,
 * setModeSatellite and onBtnLocaUser do nothing here and are meant to be overridden.
 */
package com.zenberel.montagne.base.googleMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;

public class BaseGoogleMapActivityMap extends BaseActivity implements GoogleMap.OnMarkerClickListener
{

	protected SupportMapFragment frag;
	protected GoogleMap gMap;
	protected RelativeLayout layoutMode;
	ImageButton modeButton,geoButton;

	protected View mapView;
	private double deltaLatitude;
	private double deltaLongitude;
	private double curCenterLat;
	private double curCenterLong;
	
	int resId;

	/**
	 * Treats Google Play services as present when its open-source license text can be read;
	 * otherwise it can show an error alert, and returns false.
	 */
	public static boolean EstGoogleMapV2Disponible(Activity context,boolean bWithMessage) 
	{
		boolean bRet = false;
		String openSourceSoftwareLicenseInfo = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context);
		if (openSourceSoftwareLicenseInfo != null){
		   // google api v2 available
			bRet = true;
		}
		else
		{
			// google api v2 not available
			if(bWithMessage)
			{
			  new AlertDialog.Builder(context)
			    .setTitle(R.string.base_erreur)
			    .setMessage(R.string.gmap_non_dispo)
			    .setIcon(R.drawable.base_img_error)
			    .show();				
			}
		}	
		return bRet;
	}	

	@Override
	public boolean onMarkerClick(Marker arg0)
	{
		// Returning false keeps the map's default marker-tap behavior of centering on the marker
		// and showing its info window.
		return false;
	}

	protected boolean isModeSatellite()
	{
		return false;
	}
	protected void setModeSatellite(boolean value)
	{
	}

	/**
	 * The center is stored even when the map isn't ready, so the layout listener below reads the
	 * latest values when it fires.
	 */
	protected void setCenter(double latitude,double longitude)
	{
		this.curCenterLat = latitude;
		this.curCenterLong = longitude;
		
		if(gMap!=null)
		{
			
	        // newLatLngBounds needs the map view to have a size, so the camera move waits for the
	        // next global layout pass; the listener removes itself so it runs once per call.
	        if(mapView.getViewTreeObserver().isAlive())
	        {
		        // call back on layout stable
		        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		        {
					@Override
					public void onGlobalLayout() 
					{
						mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	
						try{

							// With the deltas halved by initMap, a latitude span of 0.02 around
							// 45.0 gives bounds from 44.99 to 45.01.
							LatLng sw = new LatLng(curCenterLat-deltaLatitude, curCenterLong-deltaLongitude);
					        LatLng ne =  new LatLng(curCenterLat+deltaLatitude, curCenterLong+deltaLongitude);
		
							LatLngBounds bounds = new LatLngBounds(sw, ne);
							
							gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
						}
						catch (IllegalStateException exp)
						{
							// If the bounds move is rejected, the map is centered on the point at
							// zoom 14 instead.
							gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(curCenterLat, curCenterLong), (float)14.0));
						}
						
					}
		        	
		        });
            }
	        else
	        {
				// When the observer is no longer alive no listener can be added, so the map is
				// centered directly at zoom 14.
				gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(curCenterLat, curCenterLong), (float)14.0));
	        }
		}		
	}

	protected void initMap(int resId,double deltaLatitude,double deltaLongitude)
	{
		// Halved so each delta is the distance from the center to one edge of the bounds built in
		// setCenter.
		this.deltaLatitude = deltaLatitude/(double)2.0;
		this.deltaLongitude = deltaLongitude/(double)2.0;
		
		this.resId = resId;
		
		// The fragment and map are looked up only on the first call; later calls reuse them and
		// only reapply the settings below.
		if(gMap==null)
		{
			frag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(resId);
			
			if(frag!=null)
			{
				mapView = frag.getView();
		
				gMap = 	frag.getMap();
			}
		}
		gMap.getUiSettings().setZoomControlsEnabled(true);
			
		// Satellite mode uses the hybrid type, which is imagery with road and place labels.
		if(isModeSatellite())
		{
			gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		}
		else
		{
			gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
		
		gMap.setOnMarkerClickListener(this);
	}
	
	public void onBtnLocaUser()
	{
		
	}
	
	protected void initModeAndGeoButton(int resId)
	{
		RelativeLayout layout = (RelativeLayout) findViewById(resId);
		
		// mode
		ImageButton buttonView = new ImageButton(this);
		
		buttonView.setScaleType(ImageView.ScaleType.FIT_START);
		buttonView.setPadding(0, 0, 0, 0);
		buttonView.setImageResource(R.drawable.base_gmap_btn_mode);
		buttonView.setBackgroundColor(0);
		// Acting on ACTION_DOWN and returning true consumes the touch, so the chooser opens on the
		// press rather than on release.
		buttonView.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
	        public boolean onTouch(View view, MotionEvent event) 
			{
				boolean bRet = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					showModeSelection();
					bRet = true;
				}
				return bRet;
			}
		});
		layout.addView(buttonView,secoursButton.getLayoutParams());
		modeButton = buttonView;
		
		// geo
		buttonView = new ImageButton(this);
		
		buttonView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		buttonView.setPadding(0, 0, 0, 0);
		buttonView.setImageResource(R.drawable.base_btn_geo);
		buttonView.setBackgroundColor(0);
		buttonView.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
	        public boolean onTouch(View view, MotionEvent event) 
			{
				boolean bRet = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					onBtnLocaUser();
					bRet = true;
				}
				return bRet;
			}
		});
		Button btnDivers = (Button)findViewById(R.id.base_btn_header_divers);
		// The location button reuses the layout params of the header's divers button, so it is
		// placed by the same rules as that button.
		layout.addView(buttonView,btnDivers.getLayoutParams());
		geoButton = buttonView;
	}
	
	protected void initModeSelection(int resId)
	{
		layoutMode = (RelativeLayout) findViewById(resId);
		
		Button btn = (Button)findViewById(R.id.base_gmap_mode_btn_mode_plan);
		
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
	        public boolean onTouch(View view, MotionEvent event) 
			{
				
				boolean bRet = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// initMap reads isModeSatellite, so a subclass that stores this value gets the
					// same map type on its next initMap call.
					setModeSatellite(false);
					gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					hideModeSelection();
					bRet = true;
				}
				return bRet;
			}
		});
		
		btn = (Button)findViewById(R.id.base_gmap_mode_btn_mode_sat);
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
	        public boolean onTouch(View view, MotionEvent event) 
			{
				boolean bRet = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setModeSatellite(true);
					gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					hideModeSelection();
					bRet = true;
				}
				return bRet;
			}
		});	
		
		btn = (Button)findViewById(R.id.base_gmap_mode_btn_mode_cancel);
		btn.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
	        public boolean onTouch(View view, MotionEvent event) 
			{
				boolean bRet = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					hideModeSelection();
					bRet = true;
				}
				return bRet;
			}
		});	
	}
	
	protected void showModeSelection()
	{
		// The map view and its fragment are both hidden while the chooser is up; hideModeSelection
		// undoes each step, showing the fragment before its view.
		mapView.setVisibility(View.INVISIBLE);
		getSupportFragmentManager().beginTransaction().hide(frag).commit();
		
		this.geoButton.setVisibility(View.INVISIBLE);
		this.modeButton.setVisibility(View.INVISIBLE);
		
		this.layoutMode.setVisibility(View.VISIBLE);
	}

	protected void  hideModeSelection()
	{
		this.geoButton.setVisibility(View.VISIBLE);
		this.modeButton.setVisibility(View.VISIBLE);
	
		this.layoutMode.setVisibility(View.INVISIBLE);
		getSupportFragmentManager().beginTransaction().show(frag).commit();		
		mapView.setVisibility(View.VISIBLE);
	}
	
}
