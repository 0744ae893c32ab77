/*
 * Builds a settings screen where each choice is saved to shared preferences as soon as it changes.
 * Each of the four spinners (push, temperature, distance, season) has a list of label/id entries
 * and two methods. A get...Position method turns the stored id into a list index, and a
 * set...Position method shows that entry's label and writes its id back. onCreate must fill each
 * list before calling its getter, because the getters loop over those lists. Five notification
 * checkboxes are read from "pref_push" at start and saved by onCheckBoxClicked, and row buttons
 * open the store page, a terms page, the credits screen and an email chooser.
 */
package com.zenberel.montagne.base.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.credits.BaseActivityCredits;

import java.util.ArrayList;

/**
 * Settings screen: notification checkboxes are stored in the "pref_push" file, and the push, unit
 * and season choices in the "zenberelM" file.
 */
public class BaseActivitySettings extends BaseActivity
{
	/**
	 * Pairs a display label with the integer saved in preferences. Index and id are kept apart so
	 * that an entry's spinner position can differ from its stored value.
	 */
	public class DataSpinner
	{
		public String txt;
		public int id;
		
		public DataSpinner(String txt, int id) {
			super();
			this.txt = txt;
			this.id = id;
		}

		/**
		 * ArrayAdapter shows each item through toString, so returning the label is what puts text
		 * in the spinner rows.
		 */
		@Override
		public String toString() {
			return this.txt;
		}
	}
	
	
	/**
	 * Filled in onCreate and read by getPushPosition and setPushPosition, so both need onCreate to
	 * have built it first.
	 */
	ArrayList<DataSpinner> lstDataPush;
	CheckBox cbPromotion;
	CheckBox cbSnow;
	CheckBox cbWeather;
	CheckBox cbInfoEvent;
	CheckBox cbAlert;
	RelativeLayout btnNoter;
	RelativeLayout btnCGU;
	RelativeLayout btnAide;
	RelativeLayout btnSignalerProb;
	
	ArrayList<DataSpinner> lstDataTemp;
	
	ArrayList<DataSpinner> lstDataDist;
	
	/**
	 * Season entries are not in id order: position 0 holds id 3, position 1 holds id 1 and
	 * position 2 holds id 2.
	 */
	ArrayList<DataSpinner> lstDataSeason;
	
	LinearLayout cadreTypePush;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		this.setFlurryEvtName("Secours - Ecran settings");
		setContentView(R.layout.base_settings);
		
		initDefaultButton();
		setBackgroundImg("settings");

		//Push
		lstDataPush = new ArrayList<DataSpinner>();
		// Ids 0 and 1 are the values saved under the "push" key, and getPushPosition searches this
		// list to map them back to an index.
		lstDataPush.add(new DataSpinner(this.getString(R.string.base_settingPush_abonne), 0));
		lstDataPush.add(new DataSpinner(this.getString(R.string.base_settingPush_desabonne), 1));
		
		ArrayAdapter<DataSpinner> adapterPush = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataPush);
		adapterPush.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinPush = (Spinner) findViewById(R.id.base_settings_spin_push);
		spinPush.setAdapter(adapterPush);
		// The saved id is turned into an index here, and an id that matches no entry falls back to
		// index 0.
		spinPush.setSelection(getPushPosition());
		spinPush.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				setPushPosition(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		// Writes the resolved id back and fills the label text, so a missing "push" key is stored
		// with its default and the row shows a label from the start.
		setPushPosition(getPushPosition());

		// Every checkbox starts checked when its key has never been written.
		SharedPreferences pref = getSharedPreferences("pref_push", MODE_PRIVATE);
		
		cbInfoEvent = (CheckBox) findViewById(R.id.base_setting_cb_infoevent);
		boolean bInfoEvent = pref.getBoolean("infoevent", true);
		cbInfoEvent.setChecked(bInfoEvent);
		
		cbAlert = (CheckBox) findViewById(R.id.base_setting_cb_alert);
		boolean bAlert = pref.getBoolean("alert", true);
		cbAlert.setChecked(bAlert);
		
		cbPromotion = (CheckBox) findViewById(R.id.base_setting_cb_promo);
		boolean bPromo = pref.getBoolean("promotion", true);
		cbPromotion.setChecked(bPromo);
		
		cbSnow = (CheckBox) findViewById(R.id.base_setting_cb_snow);
		boolean bSnow = pref.getBoolean("snow", true);
		cbSnow.setChecked(bSnow);
		
		cbWeather = (CheckBox) findViewById(R.id.base_setting_cb_weather);
		// The key "weither" must match the one onCheckBoxClicked writes; renaming only one side
		// would make the box read back as true.
		boolean bWeather = pref.getBoolean("weither", true);
		cbWeather.setChecked(bWeather);
		
		//Temperature
		lstDataTemp = new ArrayList<DataSpinner>();
		lstDataTemp.add(new DataSpinner(this.getString(R.string.base_settingTemp_celsius), 0));
		lstDataTemp.add(new DataSpinner(this.getString(R.string.base_settingTemp_fahrenheit), 1));
		
		ArrayAdapter<DataSpinner> adapterTemp = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataTemp);
		adapterTemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spinTemp = (Spinner) findViewById(R.id.base_settings_spin_temp);
		spinTemp.setAdapter(adapterTemp);
		spinTemp.setSelection(getTemperatureUnitPosition());
		
		spinTemp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				setTemperatureUnitPosition(position);
		    }
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

		    }
		});
		// The button opens the temperature dropdown when the finger goes down, not on release.
		// Returning true for ACTION_DOWN consumes the press, and up or move events return false.
		Button tempButton = (Button)findViewById(R.id.base_settings_btn_temp);
		tempButton.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        boolean b=false;
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            // onClickTemperature never reads its argument, so null is enough.
		            onClickTemperature(null);
		            b=true;
		            break;

		        case MotionEvent.ACTION_UP:
		            b=false;
		            break;

		        case MotionEvent.ACTION_MOVE:
		            b= false;
		            break;
		        }
		        return b;
		    }
		});
		setTemperatureUnitPosition(getTemperatureUnitPosition());
		
		//Distances
		lstDataDist = new ArrayList<DataSpinner>();
		lstDataDist.add(new DataSpinner(this.getString(R.string.base_settingDist_metric), 0));
		lstDataDist.add(new DataSpinner(this.getString(R.string.base_settingDist_imperial), 1));
		
		ArrayAdapter<DataSpinner> adapterDist = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataDist);
		adapterDist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spinDist = (Spinner) findViewById(R.id.base_settings_spin_dist);
		spinDist.setAdapter(adapterDist);
		spinDist.setSelection(getDistanceUnitPosition());
		
		spinDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				setDistanceUnitPosition(position);
		    }
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

		    }
		});
		Button distButton = (Button)findViewById(R.id.base_settings_btn_dist);
		// Same press-down handling as the temperature button, opening the distance dropdown.
		distButton.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        boolean b=false;
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		            onClickDistance(null);
		            b=true;
		            break;

		        case MotionEvent.ACTION_UP:
		            b=false;
		            break;

		        case MotionEvent.ACTION_MOVE:
		            b= false;
		            break;
		        }
		        return b;
		    }
		});
		// Stores the resolved distance id and fills the label, as is done for push and
		// temperature.
		setDistanceUnitPosition(getDistanceUnitPosition());
		
		// Season.
		lstDataSeason = new ArrayList<DataSpinner>();
		// Automatic comes first with id 3, so a stored 3 maps to position 0 and a stored 2 to
		// position 2.
		lstDataSeason.add(new DataSpinner(this.getString(R.string.base_settingSeason_automatic), 3));
		lstDataSeason.add(new DataSpinner(this.getString(R.string.base_settingSeason_winter), 1));
		lstDataSeason.add(new DataSpinner(this.getString(R.string.base_settingSeason_summer), 2));
		
		ArrayAdapter<DataSpinner> adapterSeason = new ArrayAdapter<DataSpinner>(this, android.R.layout.simple_spinner_item, lstDataSeason);
		adapterSeason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		Spinner spinSeason = (Spinner) findViewById(R.id.base_settings_spin_season);
		spinSeason.setAdapter(adapterSeason);
		spinSeason.setSelection(getSeasonPosition());
		
		spinSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				setSeasonPosition(position);
		    }
			
			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
				
			}
		});
		
		Button seasonButton = (Button)findViewById(R.id.base_settings_btn_season);
		// Same press-down handling, opening the season dropdown.
		seasonButton.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        boolean b=false;
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	onClickSeason(null);
		            b=true;
		            break;

		        case MotionEvent.ACTION_UP:
		            b=false;
		            break;

		        case MotionEvent.ACTION_MOVE:
		            b= false;
		            break;
		        }
		        return b;
		    }
		});
		// Besides filling the label, this call can reset BaseAppConfig.SAISON_MODE_REQ. For
		// example, a stored season of 7 matches no entry, so position 0 is used, id 3 is saved,
		// and because 3 differs from 7 the mode request becomes 0.
		setSeasonPosition(getSeasonPosition());
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.base_settings_layout_season);
		// The season row is hidden outright when switching is not allowed, but its spinner and
		// listeners are still set up above.
		if (BaseAppConfig.SEASON_ALLOW_SWITCH == true)
		{
			layout1.setVisibility(View.VISIBLE);
		}
		else
		{
			layout1.setVisibility(View.GONE);
		}
		
		// With the newer interface flag set, the shared header text view shows the settings title
		// at size 16.
		if(BaseAppConfig.afficherNouvelleInterface == true)
		{
			TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);
			ihm_txt_vague.setText(R.string.base_settingTitle);
			ihm_txt_vague.setTextSize(16);
		}
		
		
		btnNoter = (RelativeLayout) findViewById(R.id.base_settings_btn_noter_lappli);
		btnNoter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The store URI is built from this app's own package name, so the page opened
				// belongs to whichever app includes this screen.
				final String pck = getApplicationContext().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse("market://details?id="+pck.trim()));
		        // If nothing handles the market scheme, the exception is caught and the toast is
		        // skipped, because the toast comes after startActivity.
		        try {
		        
				startActivity(i);	
				
				Toast.makeText(BaseActivitySettings.this.getApplicationContext(), "ouverture du PlayStore", Toast.LENGTH_SHORT).show();
		        } catch (ActivityNotFoundException e) {
		        }
				
			}
		});
		
		
		btnCGU = (RelativeLayout) findViewById(R.id.base_settings_btn_cgu);
		btnCGU.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The terms page language comes from BaseAppConfig.LANG, added as a query
				// parameter.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://data.company.example/iphone_data/cgu/cgu.php?lang="+BaseAppConfig.LANG));
				startActivity(browserIntent);
			}
		});
		
		btnAide = (RelativeLayout) findViewById(R.id.base_settings_btn_aide);
		btnAide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(BaseActivitySettings.this, BaseActivityCredits.class);
				startActivity(i);
			}
		});
		
		btnSignalerProb = (RelativeLayout) findViewById(R.id.base_settings_btn_signaler_probleme);
		btnSignalerProb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The recipient goes into EXTRA_EMAIL as an array, as ACTION_SEND expects. The
				// subject is the app name plus a fixed suffix, and the chooser lets the user pick
				// the mail app each time.
				String[] destinataire = {"support@company.example"};
				
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, destinataire);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name) + " Signaler un probl\u00e8me.");
				startActivity(Intent.createChooser(emailIntent, "choisir le logiciel"));
			}
		});
    }
	
	/**
	 * Handles clicks on all five checkboxes by view id and saves the new checked state under that
	 * box's key in "pref_push". The keys must equal those read in onCreate, including "weither".
	 * The cast means only CheckBox views may reach here, and an id matching no branch still
	 * commits an empty edit.
	 */
	public void onCheckBoxClicked(View v)
	{
	    boolean checked = ((CheckBox) v).isChecked();
	    int id = v.getId();
	    
	    SharedPreferences pref = getSharedPreferences("pref_push", MODE_PRIVATE);
	    SharedPreferences.Editor prefEdit = pref.edit();
	    
	    // Check which checkbox was clicked
	    if (id == R.id.base_setting_cb_infoevent) 
	    {
	    	
	        if (checked)
	    	{
	        	prefEdit.putBoolean("infoevent",true);
	    	}
	        else
	        {
	        	prefEdit.putBoolean("infoevent",false);
	        }
	    } 
	    else
	    {
	    	if(id == R.id.base_setting_cb_alert)
	    	{
	    		if(checked)
    			{
		        	prefEdit.putBoolean("alert",true);
		    	}
		        else
		        {
		        	prefEdit.putBoolean("alert",false);
		        }
	    	}
	    	else
	    	{
	    		if(id == R.id.base_setting_cb_snow)
		    	{
		    		if (checked)
	    			{
			        	prefEdit.putBoolean("snow",true);
			    	}
			        else
			        {
			        	prefEdit.putBoolean("snow",false);
			        }
		    	}
	    		else
	    		{
	    			if(id == R.id.base_setting_cb_weather)
			    	{
	    				if (checked)
		    			{
				        	prefEdit.putBoolean("weither",true);
				    	}
				        else
				        {
				        	prefEdit.putBoolean("weither",false);
				        }
			    	}
	    			else
	    			{
	    				if(id == R.id.base_setting_cb_promo)
				    	{
	    					if (checked)
			    			{
					        	prefEdit.putBoolean("promotion",true);
					    	}
					        else
					        {
					        	prefEdit.putBoolean("promotion",false);
					        }
				    	}
	    			}
	    		}
	    	}
	    }
	    
	    // commit writes synchronously, so the value is saved before the method returns.
	    prefEdit.commit();
	}
	
	// gestion du spinner de push 
 	public void onClickPush(View v)
	{
		// Opens the dropdown in code, so tapping the row acts like tapping the spinner itself.
		Spinner spinPush = (Spinner) findViewById(R.id.base_settings_spin_push);
		spinPush.performClick();
	}
	
	/**
	 * Reads the push id from "zenberelM", using BaseAppConfig.DEFAULT_SETTING_PUSH when the key is
	 * missing, and returns the index of the first entry with that id. For example, a stored 1
	 * returns index 1, and a stored 4 matches nothing and returns 0.
	 */
	protected int getPushPosition ()
 	{
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		int pushId;
 		
		pushId = settings.getInt("push",BaseAppConfig.DEFAULT_SETTING_PUSH);
		
		for (int i = 0; i < lstDataPush.size(); i++)
		{
			DataSpinner data = lstDataPush.get(i);
			if (data.id == pushId)
			{
				return i;
			}
		}

		return 0;
 	}
	
 	/**
 	 * value is a spinner position, not a stored id, and must be a valid index into lstDataPush.
 	 * The method shows that entry's label in the row text and saves its id under "push".
 	 */
 	protected void setPushPosition (int value)
 	{
 		
 		DataSpinner data = lstDataPush.get(value);
 		TextView pushTxt = (TextView) findViewById(R.id.base_settings_txt_push);
 		pushTxt.setText(data.txt);
 
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		SharedPreferences.Editor prefEditor = settings.edit();
 		
 		prefEditor.putInt("push",(data.id));
	
 		prefEditor.commit();
 	}
 	
	// gestion du spinner de temperature
 	public void onClickTemperature(View v)
	{
		Spinner spinTemp = (Spinner) findViewById(R.id.base_settings_spin_temp);
		spinTemp.performClick();
	}
	
	/**
	 * Same lookup as getPushPosition over lstDataTemp with the key "temperature": a stored 1 gives
	 * index 1, and a stored 5 gives 0.
	 */
	protected int getTemperatureUnitPosition ()
 	{
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		int tempId;
 		
		tempId = settings.getInt("temperature",BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);
		
		for (int i = 0; i < lstDataTemp.size(); i++)
		{
			DataSpinner data = lstDataTemp.get(i);
			if (data.id == tempId)
			{
				return i;
			}
		}

		return 0;
 	}
	
 	/**
 	 * Saves the entry's id, not the index. Here the two are equal only because the ids were added
 	 * as 0 and 1 in order.
 	 */
 	protected void setTemperatureUnitPosition (int value)
 	{
 		
 		DataSpinner data = lstDataTemp.get(value);
 		TextView tempTxt = (TextView) findViewById(R.id.base_settings_txt_temp);
 		tempTxt.setText(data.txt);
 
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		SharedPreferences.Editor prefEditor = settings.edit();
 		
 		prefEditor.putInt("temperature",data.id);
		
 		prefEditor.commit();
 	}
 	
	// gestion du spinner de distance 
 	public void onClickDistance(View v)
	{
		Spinner spinDist = (Spinner) findViewById(R.id.base_settings_spin_dist);
		spinDist.performClick();
	}
	
	/**
	 * Same lookup over lstDataDist with the key "distance" and the
	 * BaseAppConfig.DEFAULT_SETTING_DIST_UNIT default.
	 */
	protected int getDistanceUnitPosition ()
 	{
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		int distId;
 		
		distId = settings.getInt("distance",BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		for (int i = 0; i < lstDataDist.size(); i++)
		{
			DataSpinner data = lstDataDist.get(i);
			if (data.id == distId)
			{
				return i;
			}
		}

		return 0;
 	}
	
 	/**
 	 * Saves the distance id and updates the row label. The listener and onCreate both call this,
 	 * so each selection is written straight away.
 	 */
 	protected void setDistanceUnitPosition (int value)
 	{
 		
 		DataSpinner data = lstDataDist.get(value);
 		TextView distTxt = (TextView) findViewById(R.id.base_settings_txt_dist);
 		distTxt.setText(data.txt);
 
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM",MODE_PRIVATE);
 		SharedPreferences.Editor prefEditor = settings.edit();
 		
 		prefEditor.putInt("distance",data.id);
		
 		prefEditor.commit();
 	}
 	
 	// Season.
 	public void onClickSeason (View v)
 	{
 		Spinner spinSeason = (Spinner) findViewById(R.id.base_settings_spin_season);
 		spinSeason.performClick();
 	}
 	
 	/**
 	 * Here index and id differ: a stored 3 gives 0, a stored 1 gives 1, a stored 2 gives 2, and
 	 * any other value also gives 0.
 	 */
 	protected int getSeasonPosition ()
 	{
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
 		
 		int seasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
 		
 		for (int i=0; i<lstDataSeason.size(); i++)
 		{
 			DataSpinner data = lstDataSeason.get(i);
 			if (data.id == seasonId)
 			{
 				return i;
 			}
 		}
 		
 		return 0;
 	}
 	
 	/**
 	 * Shows the chosen label, saves its id, and compares the new id with the one saved before.
 	 */
 	protected void setSeasonPosition (int value)
 	{
 		DataSpinner data = lstDataSeason.get(value);
 		TextView seasonTxt = (TextView) findViewById(R.id.base_settings_txt_season);
 		seasonTxt.setText(data.txt);
 		
 		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", MODE_PRIVATE);
 		// The old value is read before the write, so the comparison below sees what was stored
 		// before this call. For example, with 2 stored, choosing position 0 saves 3 and clears the
 		// mode request, while choosing position 2 leaves it as it was.
 		int cirSeasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
 		SharedPreferences.Editor prefEditor = settings.edit();
 		
 		prefEditor.putInt("season", data.id);
 		prefEditor.commit();
 		
 		// A changed season resets the requested season mode
 		if (cirSeasonId != data.id)
 		{
 			BaseAppConfig.SAISON_MODE_REQ = 0;
 		}
 	}
}
