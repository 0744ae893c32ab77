/*
 * Shows the summer weather screen for the station weather that the launcher stored in the
 * application object before starting this activity. onCreate sets the layout, looks up the views,
 * then reads that shared weather object. If the object is present, it fills the header dates, the
 * morning and afternoon temperatures and sky pictures, the three-day forecast and the current-day
 * picture. Every sky picture comes from the static id-to-drawable map. An id with no entry returns
 * 0 and leaves the picture hidden.
 */
package com.zenberel.montagne.meteoete;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.util.Calendar;
import java.util.Date;

public class MeteoEteActivityMeteoEte extends BaseActivity {

	/**
	 * Maps a sky-state id to a drawable resource id, shared by every instance and filled once when
	 * the class loads. A lookup of an id with no entry returns 0, which each caller below treats
	 * as no picture.
	 */
	public static SparseIntArray MAP_DRAWABLE_ETAT_CIEL; 
	static{
		// A map supplied by the app configuration is used as it is, the same object, so none of
		// the default entries below are added to it.
		if(BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL != null){
			//La ressource locale surcharge la ressource base
			MAP_DRAWABLE_ETAT_CIEL = BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL;
		}else {
			// Capacity 21 matches the 6 + 15 entries appended below. The keys are appended in
			// rising order, so each append adds at the end of the sorted array.
			MAP_DRAWABLE_ETAT_CIEL = new SparseIntArray(21);
			//complete la Map associant a chaque ID etat du ciel le drawable associe.
			//Pour les 6 premieres valeurs 
			MAP_DRAWABLE_ETAT_CIEL.append(1, R.drawable.base_meteo_ciel_1);
			MAP_DRAWABLE_ETAT_CIEL.append(2, R.drawable.base_meteo_ciel_2);
			MAP_DRAWABLE_ETAT_CIEL.append(3, R.drawable.base_meteo_ciel_3);
			MAP_DRAWABLE_ETAT_CIEL.append(4, R.drawable.base_meteo_ciel_4);
			MAP_DRAWABLE_ETAT_CIEL.append(5, R.drawable.base_meteo_ciel_5);
			MAP_DRAWABLE_ETAT_CIEL.append(6, R.drawable.base_meteo_ciel_6);
			
			//Puis tous les autres
			MAP_DRAWABLE_ETAT_CIEL.append(100, R.drawable.base_meteo_ciel_100);
			MAP_DRAWABLE_ETAT_CIEL.append(101, R.drawable.base_meteo_ciel_101);
			MAP_DRAWABLE_ETAT_CIEL.append(102, R.drawable.base_meteo_ciel_102);
			MAP_DRAWABLE_ETAT_CIEL.append(103, R.drawable.base_meteo_ciel_103);
			MAP_DRAWABLE_ETAT_CIEL.append(104, R.drawable.base_meteo_ciel_104);
			MAP_DRAWABLE_ETAT_CIEL.append(105, R.drawable.base_meteo_ciel_105);
			MAP_DRAWABLE_ETAT_CIEL.append(106, R.drawable.base_meteo_ciel_106);
			MAP_DRAWABLE_ETAT_CIEL.append(107, R.drawable.base_meteo_ciel_107);
			MAP_DRAWABLE_ETAT_CIEL.append(108, R.drawable.base_meteo_ciel_108);
			MAP_DRAWABLE_ETAT_CIEL.append(109, R.drawable.base_meteo_ciel_109);
			MAP_DRAWABLE_ETAT_CIEL.append(110, R.drawable.base_meteo_ciel_110);			
			MAP_DRAWABLE_ETAT_CIEL.append(111, R.drawable.base_meteo_ciel_111);
			MAP_DRAWABLE_ETAT_CIEL.append(112, R.drawable.base_meteo_ciel_112);
			MAP_DRAWABLE_ETAT_CIEL.append(113, R.drawable.base_meteo_ciel_113);
			MAP_DRAWABLE_ETAT_CIEL.append(114, R.drawable.base_meteo_ciel_114);
		}
    } 
	
	/**
	 * Weather of the selected station, read from the application in chargerMeteo. The display
	 * methods run only after onCreate has checked that it is not null.
	 */
	BaseMetierMeteoStation meteo = null;	
	TextView txtTemperatureMatin;
	TextView txtTemperatureAprem;
	TextView txtJ1;
	TextView txtJ2;
	TextView txtJ3;
	ImageView imgTempMatin;
	ImageView imgTemAprem;
	ImageView imgBaroMatin;
	ImageView imgBaroAprem;
	ImageView imgTempsj1;
	ImageView imgTempsj2;
	ImageView imgTempsj3;
	ImageView imgTempJour;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setFlurryEvtName("Météo été - Ecran principal");
	     
	    // The layout must be set before initView looks the views up by id.
	    setContentView(R.layout.meteo_ete_main);
	    
	    setBackgroundImg("meteoete");
	     
		if (!BaseAppConfig.afficherNouvelleInterface) {
			this.initHomeButton();//initialise le btn et la définition du click
		} else {
			initBackButtonHeader();
		}


            
        initSecoursButton();
        
        // Views must be looked up before any display step writes to them.
        this.initView();
        
        this.chargerMeteo();
        // chargerMeteo has already asked to go back when no weather is stored. Returning here
        // keeps the display steps from reading the null object.
        if (meteo == null) {
            return;
        }
        
        afficherContenuVagueHeader();
        
        // Positionne la presentation de la meteo
        this.afficherZone(2);
        
        this.afficherPrevison3jour();
        
        this.afficherMeteoJour();

    }
	

	   private void afficherMeteoJour(){
	    	// -1 is kept when the station zone is absent. It has no map entry, so the lookup
	    	// yields 0 and the picture is hidden.
	    	int cielId = -1;
	    	if(meteo.zoneStation != null){
	    		if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 13){
	    			//A partir de 14h
	    			cielId = meteo.zoneStation.getCielIdApm();
	    		}else{
	    			//Jusqu'a 13h59
	    			cielId = meteo.zoneStation.getCielId();
	    		}
	    	}
        	// Example: at 15:20 the hour is 15, which is above 13, so the afternoon id is used. If
        	// that id is 103, base_meteo_ciel_103 is shown.
        	int tempsJour = MAP_DRAWABLE_ETAT_CIEL.get(cielId);
        	if(tempsJour != 0){
        		imgTempJour.setImageResource(tempsJour);
        	}else{
        		imgTempJour.setVisibility(View.INVISIBLE);
        	}
	    }
	    
	    
	    private void afficherPrevison3jour(){	
	    	// All three forecast pictures start hidden. Each one is shown only for a forecast that
	    	// exists and whose sky id has a drawable, while the day label is set even when its
	    	// picture stays hidden.
	    	imgTempsj1.setVisibility(View.INVISIBLE);
	    	imgTempsj2.setVisibility(View.INVISIBLE);
	    	imgTempsj3.setVisibility(View.INVISIBLE);
	        // With two forecasts, only the first two blocks run, and the third day keeps its
	        // hidden picture and its layout text. With an empty list nothing is set.
	        if (meteo.lstPrevisions.size() > 0){
	        	int cielId = meteo.lstPrevisions.get(0).getCielId();
	        	String txtJour = BaseDateFormatUtil.getDateToStringFormatJour(meteo.lstPrevisions.get(0).datePrev);
	        	txtJ1.setText(txtJour);
	        	
	        	int tempsd = MAP_DRAWABLE_ETAT_CIEL.get(cielId);
	        	if(tempsd != 0){
	        		imgTempsj1.setImageResource(tempsd);
	            	imgTempsj1.setVisibility(View.VISIBLE);
	        	}
	        }
	        if (meteo.lstPrevisions.size() > 1){
	        	int cielId = meteo.lstPrevisions.get(1).getCielId();
	        	String txtJour = BaseDateFormatUtil.getDateToStringFormatJour(meteo.lstPrevisions.get(1).datePrev);
	        	txtJ2.setText(txtJour);
	        	int tempsad = MAP_DRAWABLE_ETAT_CIEL.get(cielId);
	        	if(tempsad != 0){
	        		imgTempsj2.setImageResource(tempsad);
	            	imgTempsj2.setVisibility(View.VISIBLE);
	        	}
	        }     
	        if (meteo.lstPrevisions.size() > 2){
	        	int cielId = meteo.lstPrevisions.get(2).getCielId();
	        	String txtJour = BaseDateFormatUtil.getDateToStringFormatJour(meteo.lstPrevisions.get(2).datePrev);
	        	txtJ3.setText(txtJour);
	        	int tempsad = MAP_DRAWABLE_ETAT_CIEL.get(cielId);
	        	if(tempsad != 0){
	        		imgTempsj3.setImageResource(tempsad);
	            	imgTempsj3.setVisibility(View.VISIBLE);
	        	}
	        }   
	    }
	    
	    /**
	     * Recupere la meteo precedemment chargee dans l'application,
	     * et revient en arriere si elle est absente
	     */
	    private void chargerMeteo(){
			// Reads the weather that the launcher's background load stored in the application
			// object.
			meteo = ((BaseApplication) this.getApplicationContext()).meteoSelec;
			if (meteo == null)
				onActBackButton();
	    }
	    
	    private void initView(){
	        txtTemperatureMatin = (TextView)findViewById(R.id.meteo_ete_tv_temp_matin);
	        txtTemperatureAprem = (TextView)findViewById(R.id.meteo_ete_tv_temp_aprem);

	        txtJ1 = (TextView)findViewById(R.id.meteo_ete_tv_j1_tendances);       
	        txtJ2 = (TextView)findViewById(R.id.meteo_ete_tv_j2_tendances);     
	        txtJ3 = (TextView)findViewById(R.id.meteo_ete_tv_j3_tendances);
	        
			imgTempJour = (ImageView)findViewById(R.id.meteo_ete_picto_jour);
			imgTempMatin = (ImageView)findViewById(R.id.meteo_ete_picto_matin_etatciel);
			imgTemAprem = (ImageView)findViewById(R.id.meteo_ete_picto_aprem_etatciel);
			imgBaroMatin = (ImageView)findViewById(R.id.meteo_ete_pictoBaro_matin);
			imgBaroAprem = (ImageView)findViewById(R.id.meteo_ete_pictoBaro_aprem);
			imgTempsj1 = (ImageView)findViewById(R.id.meteo_ete_picto_j1_tendances);
			imgTempsj2 = (ImageView)findViewById(R.id.meteo_ete_picto_j2_tendances);       
			imgTempsj3 = (ImageView)findViewById(R.id.meteo_ete_picto_j3_tendances);	        
	    	
	    }
	    
	    
	    /**
	     * Methode qui permet d'afficher les données meteo du matin et de l'après-midi,
	     * en fonction de la zone en parametre.
	     */
	    private void afficherZone(int zone) {
	        // mise a jour des affichage pour le type de journee : matin ou apres-midi.
			if (meteo.zoneStation == null) {
				// Without a station zone, the morning and afternoon temperatures and pictures keep
				// their layout defaults.
				return;
			}
			// Each call picks its views from the zone and section pair. With zone 2, section 1
			// fills the morning views and section 2 the afternoon ones.
			this.positionnerTemperature(zone, 1);
			this.positionnerTemperature(zone, 2);
			this.positionnerImageMeteo(zone, 1);
			this.positionnerImageMeteo(zone, 2);
		}
	    
	    
	    
	    

	    /**
	     * Affiche la date du jour et la date de mise a jour de la meteo dans l'en-tete
	     */
	    private void afficherContenuVagueHeader(){
	    	
	    	// The header date views are written only in the new interface, and the old layout gets
	    	// no date text here.
	    	if(BaseAppConfig.afficherNouvelleInterface){
	    		TextView ihm_txt_vague;
	    		// set de la date du jour
	    		ihm_txt_vague = (TextView) findViewById(R.id.meteo_text_date);   		
	    		String strDateDuJour = BaseDateFormatUtil.getDateToStringFormatVerbeux(new Date(), this);
	    		ihm_txt_vague.setText(strDateDuJour);
	    		
	    		// set de la date de MAJ de la meteo
	    		ihm_txt_vague = (TextView) findViewById(R.id.meteo_ete_text_maj);   		
	    		String strDateDerniereMAJ = BaseDateFormatUtil.getDateToStringFormatVerbeuxComposeeSansJour(meteo.dateMaj, this);
	    		String derniereMaj = this.getString(R.string.meteo_last_update);
	    		// The text reads as the update label, a colon, then the update date formatted
	    		// without the day name.
	    		ihm_txt_vague.setText(derniereMaj +" : "+strDateDerniereMAJ);

	    	}
	    }

		/**
		 * Methode qui permet de mettre a jour la temperature
		 * en fonction du matin ou de l'apres-midi.
		 * Parametres:
		 * 		- zone : type de presentation.
		 * 		- sectionJournee : soit le matin soit l'apres-midi.
		 */
	    private void positionnerTemperature(int zone, int sectionJournee){
	        TextView texteTemperature;
	        ImageView imageThermometre;
	        String temperature;
	        String unite;
	        // Only the pair zone 2, section 1 selects the morning fields, and any other pair
	        // selects the afternoon ones. Example: (2,1) gives morning, (2,2) gives afternoon, and
	        // (1,1) gives afternoon.
	        if (zone != 2 || sectionJournee != 1){ 
	            texteTemperature = txtTemperatureAprem;
	            imageThermometre = imgBaroAprem;
	    		temperature = meteo.zoneStation.getTemperatureApm();
	    		unite = meteo.zoneStation.getTemperatureApmUnit();
	        }else { 
	            texteTemperature = txtTemperatureMatin;
	    		imageThermometre = imgBaroMatin;
	            temperature = meteo.zoneStation.getTemperature();
	    		unite = meteo.zoneStation.getTemperatureUnit();
	        }

	        // "-999", or "" when the zone has no temperature element, marks a missing temperature
	        // and is shown as "--".
	        if (!temperature.equals("-999") && !temperature.equals("")){
	            texteTemperature.setText(temperature + " " + unite);
				if (texteTemperature != null && imageThermometre != null){
					// The temperature text is read as an integer to choose the thermometer colour.
					// 0 or below gives blue, so "0" or "-3" is blue and "12" is red.
					int nbDegres = Integer.parseInt(temperature);
					if (nbDegres <= 0){
						imageThermometre.setBackgroundResource(R.drawable.meteo_picto_thermo_bleu);
					}else {
						imageThermometre.setBackgroundResource(R.drawable.meteo_picto_thermo_rouge);
					}
				}	            
	        }else {
	            texteTemperature.setText("--");
	        }

	    }


	    /**
	     * Methode qui permet d'afficher l'image representative de la meteo.
	     * Parametres:
	     * 		- zone : type de presentation.
	     * 		- sectionJournee : soit le matin soit l'apres-midi.
	     */
	    private void positionnerImageMeteo(int zone, int sectionJournee){
	        ImageView imageMeteo;
	        int idCiel;
	        // Same choice as in positionnerTemperature: only zone 2 with section 1 selects the
	        // morning picture and the morning sky id.
	        if (zone != 2 || sectionJournee != 1) { 
	            imageMeteo = imgTemAprem;
	            idCiel = meteo.zoneStation.getCielIdApm();
	        }else { 
	            imageMeteo = imgTempMatin;
	            idCiel = meteo.zoneStation.getCielId();
	        }

	        if(imageMeteo != null){
	        	// An id with no entry gives 0, so the view is hidden instead of getting a
	        	// background.
	        	int resImage = MAP_DRAWABLE_ETAT_CIEL.get(idCiel);
	        	if(resImage != 0){
	        		imageMeteo.setBackgroundResource(resImage);
	        	}else{
	        		imageMeteo.setVisibility(View.INVISIBLE);
	        	}
	        }  
	    }
	    
}
