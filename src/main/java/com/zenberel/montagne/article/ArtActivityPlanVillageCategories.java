/*
 * Shows a map where the user first picks a village from a row of radio buttons, then one of that
 * village's categories, and the category's articles are drawn as red pins. The city list comes
 * from the application object; choosing a city rebuilds the category row and clears the pins.
 * Choosing a category loads its articles on a background thread, then a Handler created in
 * onCreate calls afficherArticles back on the UI thread. The map itself is created in onStart, so
 * onCreate must run first to fill the city row and create the handler.
 */
package com.zenberel.montagne.article;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.article.BaseLoaderArticles;
import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.article.BaseMetierCity;
import com.zenberel.montagne.base.ui.BaseProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArtActivityPlanVillageCategories extends ArtActivityPlanVillage
{
	/**
	 * Cities come from the application object; selectedCity and selectedCategory are compared by
	 * reference to detect a real change of selection.
	 */
	List<BaseMetierCity> lstCities = null;
	BaseMetierCity selectedCity = null;
	BaseMetierCity.MetierCityCategorie selectedCategory = null;
	List<BaseMetierArticle> lstArticles = null;
	
	/**
	 * Created in onCreate, so its messages are handled on the UI thread, where map markers may be
	 * added.
	 */
	Handler handlerArticlesFct = null;
	BaseProgressDialog dlgProgress = null;
	
	/**
	 * Links each pin on the map to its article so a marker click can find what to show; it is
	 * filled by afficherArticles and emptied by supprimerArticles.
	 */
	Map<Marker, BaseMetierArticle> mapMarker = new HashMap<Marker, BaseMetierArticle>();
	private final static int BTN_WIDTH_IN_DP = 120;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.art_plan_village_categories );
		
		setFlurryEvtName( "Plan village - Ecran principal" );
		
		initDefaultButton();
		
		hideSecoursButton();
		initModeAndGeoButton(R.id.art_planvillage_layout);
		initModeSelection(R.id.art_plan_village_mode_layout);
		
		BaseApplication app = (BaseApplication) getApplicationContext();
		lstCities = app.getLstCities();
		
		// With no cities there is nothing to pick, so the screen closes and the handler is never
		// created.
		if( lstCities == null )
		{
			onActBackButton();
		}
		else
		{
			RadioGroup group = (RadioGroup) findViewById( R.id.art_planvillage_lst_villages );
			
			float scale = getResources().getDisplayMetrics().density;
	        // Converts the dp width to pixels, rounding to nearest: at density 2.0, 120 * 2.0 +
	        // 0.5 = 240.5, which truncates to 240 px.
	        int BUTTON_WIDTH = (int) (BTN_WIDTH_IN_DP * scale + 0.5f);
	        
	        if (lstCities == null) {
	        	lstCities = new ArrayList<BaseMetierCity>();
		    }
			
		    //on remplit le groupe avec les boutons des villages
			for( BaseMetierCity city : lstCities )
			{
				RadioGroup.LayoutParams paramButton = new RadioGroup.LayoutParams(BUTTON_WIDTH, RadioGroup.LayoutParams.MATCH_PARENT);
				RadioButton btnCity = new RadioButton(this);
				btnCity.setBackgroundResource(R.drawable.base_key_pressed);
				btnCity.setButtonDrawable(R.drawable.base_empty);
				btnCity.setTextColor(Color.BLACK);
				btnCity.setEllipsize(TextUtils.TruncateAt.END);
				btnCity.setMaxLines(1);
				btnCity.setGravity(Gravity.CENTER);
				btnCity.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBtnCityClicked(v);
					}
				});
				btnCity.setText(city.title);
		    	btnCity.setTag(city);
		    	group.addView(btnCity, paramButton);
		    	
		    	// The first city in the list starts out checked and selected, so the map has a
		    	// center and categories as soon as onStart runs.
		    	if (selectedCity == null) {
		    		btnCity.setChecked(true);
		    		selectedCity = city;
		    	}
			}
			
			handlerArticlesFct = new Handler()
			{
				@Override
				public void handleMessage( Message msg )
				{
					afficherArticles();
				}
			};
		}
	}	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// The map and its first content are set up only when no map exists yet, so returning to
		// this screen keeps the current pins.
		if( gMap == null )
		{
			initMap();
			// Without any city, the map falls back to the user's location.
			if (selectedCity!=null)
			  setCenter( selectedCity.latitude, selectedCity.longitude );
			else
				onBtnLocaUser();
			
			afficherCategories();
		}
	}
	
	void onBtnCityClicked( View buttonView )
	{
		BaseMetierCity newCity = (BaseMetierCity) buttonView.getTag();
		
		// The map is recentered on every click, even on the city already selected; categories are
		// rebuilt only when the city changes.
		setCenter( newCity.latitude, newCity.longitude );
		
		if( selectedCity != newCity )
		{
			selectedCity = newCity;		
			afficherCategories();
		}
	}
	
	void afficherCategories()
	{
		RadioGroup group = (RadioGroup) findViewById( R.id.art_planvillage_lst_categories );
		group.removeAllViews();
		
		// Any earlier category and its pins belong to the old city, so both are dropped before the
		// new buttons are added.
		selectedCategory = null;
		supprimerArticles();
		
		float scale = getResources().getDisplayMetrics().density;
        int BUTTON_WIDTH = (int) (BTN_WIDTH_IN_DP * scale + 0.5f);
        
		if( selectedCity != null )
		{
			for( BaseMetierCity.MetierCityCategorie cat : selectedCity.categories )
			{
				RadioGroup.LayoutParams paramButton = new RadioGroup.LayoutParams(BUTTON_WIDTH, RadioGroup.LayoutParams.MATCH_PARENT);
				RadioButton btnCat = new RadioButton(this);
				btnCat.setBackgroundResource(R.drawable.base_key_pressed);
				btnCat.setButtonDrawable(R.drawable.base_empty);
				btnCat.setTextColor(Color.BLACK);
				btnCat.setEllipsize(TextUtils.TruncateAt.END);
				btnCat.setMaxLines(1);
				btnCat.setGravity(Gravity.CENTER);
				btnCat.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBtnCategoryClicked(v);
					}
				});
				btnCat.setText(cat.name);
		    	btnCat.setTag(cat);
		    	group.addView(btnCat, paramButton);
			}
		}
	}
	
	void onBtnCategoryClicked( View buttonView )
	{
		BaseMetierCity.MetierCityCategorie newCategory = (BaseMetierCity.MetierCityCategorie) buttonView.getTag();
		
		// Clicking a category recenters the map on the selected city even when the category has
		// not changed.
		setCenter( selectedCity.latitude, selectedCity.longitude );
		
		if( selectedCategory != newCategory )
		{
			selectedCategory = newCategory;
			supprimerArticles();
			 
			// The progress dialog stays up until afficherArticles runs after the load finishes.
			String message = getResources().getString( R.string.base_loadData );
			dlgProgress = BaseProgressDialog.showProgress( this, message );
			
			Thread threadLoader = new Thread()
			{
				@Override
				public void run()
				{
					// Runs off the UI thread; the result is handed over through the field, and the
					// empty message then asks the UI thread to draw it.
					lstArticles = new BaseLoaderArticles().getList( selectedCategory.id, selectedCategory.version );
					handlerArticlesFct.sendEmptyMessage( 0 );
					
				}
			};
	        threadLoader.start();
		}
	}
	
	void supprimerArticles()
	{
		lstArticles = null;
		// Each pin is removed from the map before the lookup table is emptied, otherwise the pins
		// would stay visible with no article behind them.
		Iterator<Marker> it = mapMarker.keySet().iterator();
		while(it.hasNext())
		{
			Marker mk = it.next();
			mk.remove();
		}
		
		mapMarker.clear();
	}
	
	void afficherArticles()
	{
		if( dlgProgress != null )
		{
			dlgProgress.dismiss();
		}
		
		dlgProgress = null;
		
		// A null list, for example after a failed load, leaves the map without pins.
		if( lstArticles != null )
		{
			for( BaseMetierArticle article : lstArticles )
			{
				Marker mk = gMap.addMarker( new MarkerOptions()
					.position( new LatLng( article.latitude, article.longitude ) )
					.icon( BitmapDescriptorFactory.fromResource( R.drawable.art_red_pin ) )
					.infoWindowAnchor( 0.5f, 1.0f ) );
				
				// Only markers the map actually returned are recorded for click lookup.
				if( mk != null )
				{
					mapMarker.put( mk, article );
				}
			}
		}
	}
	
	/**
	 * Returning true for one of this screen's pins makes the map skip its default marker handling
	 * and lets showArticleDesc present the article instead; unknown markers return false and get
	 * the default handling.
	 */
	@Override
	public boolean onMarkerClick(Marker mk)
	{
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
