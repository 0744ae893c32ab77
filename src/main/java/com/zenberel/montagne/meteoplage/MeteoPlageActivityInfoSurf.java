/*
 * Displays the surf forecast for the selected spot: tides, wave and wind per part of the day, and
 * water temperature, for today or one of the next six days. onCreate reads the shared forecast
 * from the application object, binds the views through the init methods, then calls updateView(0).
 * Each day button later calls updateView with its day offset, which rebuilds the date header and
 * refreshes the tide and wave/wind frames using that day's year-month-day key. A tap on either
 * image panel starts a 3D flip between them, and isFirstImage tracks which panel is showing.
 */
package com.zenberel.montagne.meteoplage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteoplage.BaseMetierForecast;
import com.zenberel.montagne.base.meteoplage.BaseMetierMaree;
import com.zenberel.montagne.base.meteoplage.BaseMetierMomentJournee;
import com.zenberel.montagne.base.meteoplage.BaseMetierPrevisionMeteo;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Classe Activity de l'écran des spot de plage pour la métoplage
 */
public class MeteoPlageActivityInfoSurf extends BaseActivity {
	

	/**
	 * The banner layout and the two panels flipped by applyRotation; image2 starts hidden in
	 * initMeteo.
	 */
	private RelativeLayout meteo,image1,image2;
	private TextView txtDate,txtVagueHNuit,txtVagueHMatin,txtVagueHAprem,txtVagueHSoir,txtVaguePNuit,txtVaguePMatin,txtVaguePAprem,txtVaguePSoir;
	private TextView txtVentVNuit,txtVentVMatin,txtVentVAprem,txtVentVSoir,txtVentFNuit,txtVentFMatin,txtVentFAprem,txtVentFSoir;
	private TextView txtmareesH1,txtmareesH2,txtmareesB1,txtmareesB2;
	private TextView txtTempEau,txtTempEauNotAvailble;
	private ImageView imgVagueDNuit,imgVagueDMatin,imgVagueDAprem,imgVagueDSoir;
	private ImageView imgVentDNuit,imgVentDMatin,imgVentDAprem,imgVentDSoir;
	private Button jourJ,jour1,jour2,jour3,jour4,jour5,jour6;
	/**
	 * True while image1 is the visible panel; it is toggled after each tap so the next rotation
	 * goes the other way and animates the other panel.
	 */
	private boolean isFirstImage = true;
	/**
	 * Checked by onBackPressed to choose between default back handling and onActBackButtonHeader;
	 * it keeps its initial true value.
	 */
	private boolean isEcranPLage=true;
	
	/**
	 * Formats a day in the year-month-day form that updateView uses as the key matched against
	 * each tide's and forecast's date string.
	 */
	SimpleDateFormat sdfPrevisions = new SimpleDateFormat("yyyy-MM-dd");
	private BaseMetierPrevisionMeteo meteoPlage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meteo_plage_main_plage);
		setFlurryEvtName("Météo surf - Ecran principal");
		// Same application-wide selection used by the beach screen; when it is absent, no view is
		// initialised and the back action runs instead.
		meteoPlage =  ((BaseApplication) getApplicationContext()).meteoPlageSelec;
		
		if(meteoPlage==null)
			onActBackButton();
		else{
		// Order matters: every init method must bind its views before updateView(0) writes to
		// them, or the first update would reach null fields.
		initMeteo();
		initDefaultButton();
		initButtonJour();
		initVague();
		initVent();
		setBackgroundImg("meteoplage");
		// Offset 0 shows today on first display, matching the highlight set on jourJ in
		// initButtonJour.
		updateView(0);
		}
	}
	
	/**
	 * Action sur le bouton home : fermeture de l'activity
	 */
	@Override
	public void onActBackButtonHeader() {
		finish();
	}
	
	/**
	   * Initialisation des boutons bleu des jours
	   */
	private void initButtonJour()
	{
		jourJ = (Button)findViewById(R.id.meteo_plage_btnjour );
		// Today's button starts highlighted in orange because today is the first day displayed.
		jourJ.setTextColor(Color.rgb(251, 150, 0));
		jour1 = (Button)findViewById(R.id.meteo_plage_btnj1 );
		jour2 = (Button)findViewById(R.id.meteo_plage_btnj2 );
		jour3 = (Button)findViewById(R.id.meteo_plage_btnj3 );
		jour4 = (Button)findViewById(R.id.meteo_plage_btnj4 );
		jour5 = (Button)findViewById(R.id.meteo_plage_btnj5 );
		jour6 = (Button)findViewById(R.id.meteo_plage_btnj6 );
		// One listener serves all seven buttons. It clears every highlight, highlights the tapped
		// button and maps its id to a day offset; any id not in the chain, including jourJ, falls
		// back to 0. For example, tapping meteo_plage_btnj3 calls updateView(3).
		View.OnClickListener jourClickListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				resetAllJourButton();
				((Button)v).setTextColor(Color.rgb(251, 150, 0));
				int jour=0;
				if(v.getId()==R.id.meteo_plage_btnj1)
					jour=1;
				else if(v.getId()==R.id.meteo_plage_btnj2)
					jour=2;
				else if(v.getId()==R.id.meteo_plage_btnj3)
					jour=3;
				else if(v.getId()==R.id.meteo_plage_btnj4)
					jour=4;
				else if(v.getId()==R.id.meteo_plage_btnj5)
					jour=5;
				else if(v.getId()==R.id.meteo_plage_btnj6)
					jour=6;
				updateView(jour);
			}
		};
		jourJ.setOnClickListener(jourClickListener);
		jour1.setOnClickListener(jourClickListener);
		jour2.setOnClickListener(jourClickListener);
		jour3.setOnClickListener(jourClickListener);
		jour4.setOnClickListener(jourClickListener);
		jour5.setOnClickListener(jourClickListener);
		jour6.setOnClickListener(jourClickListener);
	}

	/**
	 * Initialisation du bandeau Meteo
	 */
	private void initMeteo() {
		meteo = (RelativeLayout)findViewById(R.id.meteo_plage_meteolayout);
		txtTempEau = (TextView)findViewById(R.id.meteo_plage_tempeau);
		txtTempEauNotAvailble = (TextView)findViewById(R.id.meteo_plage_tempeau_not_available);
		txtDate = (TextView)findViewById(R.id.meteo_plage_txtdate);
		txtmareesH1=(TextView)meteo.findViewById(R.id.meteo_plage_txtmareesH1);
		txtmareesH2=(TextView)meteo.findViewById(R.id.meteo_plage_txtmareesH2);
		txtmareesB1=(TextView)meteo.findViewById(R.id.meteo_plage_txtmareesB1);
		txtmareesB2=(TextView)meteo.findViewById(R.id.meteo_plage_txtmareesB2);
		
		image1=(RelativeLayout)meteo.findViewById( R.id.ImageView01 );
		image2=(RelativeLayout)meteo.findViewById( R.id.ImageView02 );
		// Only the first panel is visible at start, consistent with isFirstImage starting at true.
		image2.setVisibility(View.GONE);
		
		 // Rotates by 90 degrees from the first panel and by -90 from the second. The flag is
		 // toggled after the animation is started, so applyRotation still sees the value from
		 // before the tap.
		 View.OnClickListener rotation = new View.OnClickListener()  {
		        public void onClick(View v) {
		            if (isFirstImage)
		                applyRotation(0,90);
		            else 
		                applyRotation(0, -90);
		            isFirstImage = !isFirstImage;
		        }
		    };
		    
		image1.setOnClickListener(rotation);
		image2.setOnClickListener(rotation);
	}
	
	/**
	 * Initialisation du cadre de la vague
	 */
	private void initVague()
	{		
		txtVagueHNuit=(TextView)findViewById( R.id.meteo_plage_txtvague_hauteur_nuit );
		txtVagueHMatin=(TextView)findViewById( R.id.meteo_plage_txtvague_hauteur_matin );
		txtVagueHAprem=(TextView)findViewById( R.id.meteo_plage_txtvague_hauteur_apresmidi );
		txtVagueHSoir=(TextView)findViewById( R.id.meteo_plage_txtvague_hauteur_soir );
		
		txtVaguePNuit=(TextView)findViewById( R.id.meteo_plage_txtvague_periode_nuit );
		txtVaguePMatin=(TextView)findViewById( R.id.meteo_plage_txtvague_periode_matin );
		txtVaguePAprem=(TextView)findViewById( R.id.meteo_plage_txtvague_periode_apresmidi );
		txtVaguePSoir=(TextView)findViewById( R.id.meteo_plage_txtvague_periode_soir );
		
		imgVagueDNuit=(ImageView)findViewById(R.id.meteo_plage_imgvague_direction_nuit);
		imgVagueDMatin=(ImageView)findViewById(R.id.meteo_plage_imgvague_direction_matin);
		imgVagueDAprem=(ImageView)findViewById(R.id.meteo_plage_imgvague_direction_apresmidi);
		imgVagueDSoir=(ImageView)findViewById(R.id.meteo_plage_imgvague_direction_soir);	
	}
	
	/**
	 * Initialisation du cadre du vent
	 */
	private void initVent()
	{	
		txtVentVNuit =(TextView)findViewById( R.id.meteo_plage_txtvent_vitesse_nuit );
		txtVentVMatin =(TextView)findViewById( R.id.meteo_plage_txtvent_vitesse_matin );
		txtVentVAprem =(TextView)findViewById( R.id.meteo_plage_txtvent_vitesse_apresmidi );
		txtVentVSoir =(TextView)findViewById( R.id.meteo_plage_txtvent_vitesse_soir );
		
		txtVentFNuit =(TextView)findViewById( R.id.meteo_plage_txtvent_force_nuit );
		txtVentFMatin =(TextView)findViewById( R.id.meteo_plage_txtvent_force_matin );
		txtVentFAprem =(TextView)findViewById( R.id.meteo_plage_txtvent_force_apresmidi );
		txtVentFSoir =(TextView)findViewById( R.id.meteo_plage_txtvent_force_soir );
		
		imgVentDNuit=(ImageView)findViewById(R.id.meteo_plage_imgvent_direction_nuit);
		imgVentDMatin=(ImageView)findViewById(R.id.meteo_plage_imgvent_direction_matin);
		imgVentDAprem=(ImageView)findViewById(R.id.meteo_plage_imgvent_direction_apresmidi);
		imgVentDSoir=(ImageView)findViewById(R.id.meteo_plage_imgvent_direction_soir);	
		
		//Lecture des préférences de distance pour la vitesse du vent
		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", 0);
		int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		// A distance setting of 1 selects speed unit 1; any other stored value, or the default
		// when nothing is stored, uses unit 0.
		int typeSpeedDst = 0;
		if(settingsDist==1)
			typeSpeedDst = 1;
		TextView txtUniteVitesse = (TextView) findViewById(R.id.meteo_plage_txtvent_vitesse_unites);
		txtUniteVitesse.setText(getResources().getString(R.string.meteo_plage_txt_vitesse)+" ("+BaseUnitConvert.getUnitSpeed(this,typeSpeedDst)+")");
	}
	
	  /**
	   * Animation de rotation
	   * @param c_angle
	   * @param d_angle
	   */
	  private void applyRotation(float c_angle, float d_angle) {
	        // The pivot is taken from image1's size for both panels, so the two panels are
	        // expected to share the same dimensions.
	        float centerX = image1.getWidth() / 2.0f;
	        float centerY = image1.getHeight() / 2.0f;

	        MeteoPlageFlip3dAnimation rotation = new MeteoPlageFlip3dAnimation(c_angle, d_angle, centerX, centerY);
	        // The half-second rotation keeps its end state because of setFillAfter;
	        // MeteoPlageDisplayNextView receives the flag's value from before the toggle, along
	        // with both panels.
	        rotation.setDuration(500);
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new AccelerateInterpolator());
	        rotation.setAnimationListener(new MeteoPlageDisplayNextView(isFirstImage,image1, image2));
	        // Only the panel currently shown is animated.
	        if (isFirstImage) {
	            image1.startAnimation(rotation);
	        } else 
	            image2.startAnimation(rotation);
	        
	    }
	  
	    /**
	     * Remise à la couleur blanche
	     * @param btn le bouton qui va reprendre sa couleur
	     */
	    private void resetColor(Button btn) {
	    	btn.setTextColor(Color.WHITE);
		}
	    
	    /**
	     * Remise de tous les boutons des jours à la couleur blanche
	     */
	    private void resetAllJourButton() {
	    	resetColor(jourJ);
	    	resetColor(jour1);
	    	resetColor(jour2);
	    	resetColor(jour3);
	    	resetColor(jour4);
			resetColor(jour5);
			resetColor(jour6);
		}
	    
	    /**
	     * Mise a jour de la vue afin de prendre en compte la date afficher dans le bandeau
	     * @param jour delta du jour
	     */
	    private void updateView(int jour)
	    {
	    	// The offset is added to the current calendar, and Calendar rolls over month and year
	    	// ends, so offset 6 from the 28th of a 30-day month lands on the 4th of the next
	    	// month.
	    	Calendar dt = Calendar.getInstance();
	    	if(jour>0)
	    		dt.add(Calendar.DATE,jour);
	    	txtDate.setText(BaseDateFormatUtil.getLocalFullDateToStringFormat(this, dt.getTime()).toUpperCase());
	    	
	    	// The same formatted key drives both filters, so the tide and wave/wind frames always
	    	// refer to the date shown in the header.
	    	String strDate = sdfPrevisions.format(dt.getTime());
	    	setCadreMaree(strDate);
	    	setCadreVagueVent(strDate);
	    }
	    
		/**
		 * Mise a jour du cadre maré
		 */
		private void setCadreMaree(String date)
		{
			ArrayList<BaseMetierMaree> lstHaute = new ArrayList<BaseMetierMaree>();
			ArrayList<BaseMetierMaree> lstBasse = new ArrayList<BaseMetierMaree>();
			// Clearing first keeps a day with fewer tides from showing leftovers from the
			// previously shown day.
			txtmareesH1.setText("");
			txtmareesH2.setText("");
			txtmareesB1.setText("");
			txtmareesB2.setText("");
			
			//filtrage des marées sur la journée
			for(BaseMetierMaree maree : meteoPlage.getLstMaree())
			{
				// Matching is an exact string comparison with the year-month-day key. A type of
				// "PM" in any case counts as high tide; every other type counts as low tide.
				if(maree.getDate().equals(date))
				{
					if(maree.getType().equalsIgnoreCase("PM"))
						lstHaute.add(maree);
					else
						lstBasse.add(maree);
				}
			}
			
			//Mise a jour des marées haute
			if(lstHaute.size()==1)
				txtmareesH1.setText(formatString(String.valueOf(lstHaute.get(0).getHeure()))+":"+formatString(String.valueOf(lstHaute.get(0).getMinute()))+" - "+lstHaute.get(0).getCoefficient());
			else if(lstHaute.size()>1)
			{
				// With one match, only the first line is filled; with two or more, the first two
				// in list order fill both lines and any further match is dropped. Each line reads
				// hour:minute - coefficient, so hour 7, minute 5 and coefficient 85 give "07:05 -
				// 85".
				txtmareesH1.setText(formatString(String.valueOf(lstHaute.get(0).getHeure()))+":"+formatString(String.valueOf(lstHaute.get(0).getMinute()))+" - "+lstHaute.get(0).getCoefficient());
				txtmareesH2.setText(formatString(String.valueOf(lstHaute.get(1).getHeure()))+":"+formatString(String.valueOf(lstHaute.get(1).getMinute()))+" - "+lstHaute.get(1).getCoefficient());
			}
			
			//Mise a jour des marées basse
			if(lstBasse.size()==1)
				txtmareesB1.setText(formatString(String.valueOf(lstBasse.get(0).getHeure()))+":"+formatString(String.valueOf(lstBasse.get(0).getMinute()))+" - "+lstBasse.get(0).getCoefficient());
			else if(lstBasse.size()>1)
			{
				// Low tides follow the same one-or-two-line rule as high tides.
				txtmareesB1.setText(formatString(String.valueOf(lstBasse.get(0).getHeure()))+":"+formatString(String.valueOf(lstBasse.get(0).getMinute()))+" - "+lstBasse.get(0).getCoefficient());
				txtmareesB2.setText(formatString(String.valueOf(lstBasse.get(1).getHeure()))+":"+formatString(String.valueOf(lstBasse.get(1).getMinute()))+" - "+lstBasse.get(1).getCoefficient());
			}
		}
		
		/**
		 * Mise à jour du cadre vague/vent
		 */
		private void setCadreVagueVent(String date)
		{
			// The parts of the day stay null when no forecast matches the date, which makes
			// setCadreVagueVentInfo blank all four columns.
			BaseMetierMomentJournee matin,nuit,aprem,soir;
			matin=nuit=aprem=soir=null;
			
			// The first forecast whose date matches, ignoring case, is used; later entries for the
			// same day are skipped.
			BaseMetierForecast prevision = null;
			//Filtrage sur le jour
			for(BaseMetierForecast objPrev : meteoPlage.getLstForecast())
				if(objPrev.getDate().equalsIgnoreCase(date))
				{
					prevision = objPrev;
					break;
				}
			
			// The frame defaults to the not-available label; only a forecast with a summary and a
			// non-empty water temperature swaps the two views.
			txtTempEau.setVisibility(View.INVISIBLE);
        	txtTempEauNotAvailble.setVisibility(View.VISIBLE);
			if(prevision!=null)
			{
				nuit = prevision.getNight();
				matin = prevision.getMorningt();
				aprem = prevision.getAfternoon();
				soir = prevision.getEvening();
				
				//affichage infos meteo
				if(prevision.getSummary()!=null && !prevision.getSummary().getTempEau().equals(""))
				{
					// The temperature text is shown as given, followed by the unit BaseUnitConvert
					// returns for the summary's unit code.
					txtTempEau.setText(prevision.getSummary().getTempEau()+BaseUnitConvert.getUnitTemp(this, prevision.getSummary().getTemperatureUnit()));
					txtTempEau.setVisibility(View.VISIBLE);
					txtTempEauNotAvailble.setVisibility(View.INVISIBLE);
				}
			}
			setCadreVagueVentInfo(nuit, txtVagueHNuit, txtVaguePNuit, imgVagueDNuit, txtVentVNuit, txtVentFNuit, imgVentDNuit);
			setCadreVagueVentInfo(matin, txtVagueHMatin, txtVaguePMatin, imgVagueDMatin, txtVentVMatin, txtVentFMatin, imgVentDMatin);
			setCadreVagueVentInfo(aprem, txtVagueHAprem, txtVaguePAprem, imgVagueDAprem, txtVentVAprem, txtVentFAprem, imgVentDAprem);
			setCadreVagueVentInfo(soir, txtVagueHSoir, txtVaguePSoir, imgVagueDSoir, txtVentVSoir, txtVentFSoir, imgVentDSoir);
		}
		
		/**
		 * Mise a jour du cadre Vague/vent pour un moment d'une journée
		 * @param momentJournee moment de la journée
		 * @param txtHVague Composant text de la hauteur des vagues pour ce moment de la journée
		 * @param txtPVague Composant text de la période des vagues pour ce moment de la journée
		 * @param imgDirVague flèche d'orientation des vagues pour ce moment de la journée
		 * @param txtVVent vitesse du vent pour ce moment de la journée
		 * @param txtFVent force du vent pour ce moment de la journée
		 * @param imgDirVent flèche d'orientation du vent pour ce moment de la journée
		 */
		private void setCadreVagueVentInfo(BaseMetierMomentJournee momentJournee,TextView txtHVague,TextView txtPVague,ImageView imgDirVague,TextView txtVVent,TextView txtFVent,ImageView imgDirVent)
		{
			// All six views are cleared and both arrows hidden first, so a missing part of day or
			// a failed parse below leaves nothing from the previous day on screen.
			txtHVague.setText("");
			txtPVague.setText("");
			imgDirVague.setVisibility(View.INVISIBLE);
			
			txtVVent.setText("");
			txtFVent.setText("");
			imgDirVent.setVisibility(View.INVISIBLE);
			
			if(momentJournee!=null)
			{
				// The height gets its distance unit only when non-empty, so an empty height stays
				// blank instead of showing a bare unit.
				if(!momentJournee.getWaveHeight().equals(""))
					txtHVague.setText(momentJournee.getWaveHeight()+BaseUnitConvert.getUnitDistance(this, momentJournee.getHeightUnit()));
				txtPVague.setText(momentJournee.getWavePeriod());
				// One arrow bitmap is decoded per call and rotated separately for the wave and the
				// wind.
				Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.meteo_plage_flechedirection);
				try
				{
					// The direction is parsed as an integer and rotated by 22 degrees per step, so
					// 4 gives 88 degrees. A non-numeric value throws, the exception is swallowed,
					// and the arrow stays hidden.
					int dirImg = Integer.valueOf(momentJournee.getWaveDirection());
					
					Matrix matrix = new Matrix();
					matrix.postRotate(dirImg*22);
					
					Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					
					imgDirVague.setImageBitmap(rotatedBitmap);
					imgDirVague.setVisibility(View.VISIBLE);
				}catch(Exception ex){}
				
				txtVVent.setText(momentJournee.getWindSpeed());
				// Strips the word "force" from the text, so a value like "force 4" is shown as "
				// 4".
				txtFVent.setText(momentJournee.getTxtWindForce().replace("force", ""));
				
				try
				{
					// Uses the same index-times-22 rotation as the wave arrow, with the same
					// hidden-on-failure behaviour.
					int dirImg = Integer.valueOf(momentJournee.getWindDirection());
					
					Matrix matrix = new Matrix();
					matrix.postRotate(dirImg*22);
					
					Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					
					imgDirVent.setImageBitmap(rotatedBitmap);
					imgDirVent.setVisibility(View.VISIBLE);
				}catch(Exception ex){}
			}
		}
		
		/**
		 * Left-pads time parts for display: "7" becomes "07" and "12" stays as is. Any length
		 * other than 2, including three digits, gets one leading zero.
		 */
		private String formatString(String value)
		{
			if(value.length()!=2)
				return "0"+value;
			return value;
		}

		@Override
		public void onBackPressed() {
			// When isEcranPLage is true, default back handling runs; otherwise
			// onActBackButtonHeader finishes the activity.
			if(isEcranPLage==true)
				super.onBackPressed();
			else
				onActBackButtonHeader();

		}
}
