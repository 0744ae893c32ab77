package com.zenberel.montagne.meteoplage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteoplage.BaseMetierForecast;
import com.zenberel.montagne.base.meteoplage.BaseMetierMomentJournee;
import com.zenberel.montagne.base.meteoplage.BaseMetierPrevisionMeteo;
import com.zenberel.montagne.base.meteoplage.BaseMetierResume;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 
 * Cette activité représente l'écran principal du service des Prévisions Météo de la mer.
 *
 */
public class MeteoPlageActivityMeteoMer extends BaseActivity {
	
	/*
	 * Boutons pour la navigation par jour
	 */
	private Button btnjourJ,btnjour1,btnjour2,btnjour3,btnjour4,btnjour5,btnjour6;
		      
	/*
	 * Données de l'activité
	 */
	
	private BaseMetierPrevisionMeteo meteo;
	
	/*
	 * Composants graphiques du main
	 */
	private TextView txtDate; //Contient la date courante
	private TextView txtTempMini; //Contient la température minimale de la journée
	private TextView txtTempMaxi; //Contient la température maximale de la journée
	private ImageView imgCielJournee; //Image de la météo
	
	//Composants graphiques du cadre jour
	private ImageView imgCielNuit, imgCielMatin, imgCielAprem, imgCielSoir;
	private TextView txtCielNuit, txtCielMatin, txtCielAprem, txtCielSoir;
	private TextView txtTemperatureNuit, txtTemperatureMatin, txtTemperatureAprem, txtTemperatureSoir;

	/*
	 * Table de correspondance des images
	 */
	private HashMap<String, Integer> imageCielMap = new HashMap<String, Integer>();
	
	/*
	 * Table de correspondance des textes
	 */
	private HashMap<String, Integer> texteCielMap = new HashMap<String, Integer>();

	/*
	 * Formateur de date
	 */
	SimpleDateFormat sdfPrevisions = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Fonction appelée à la création de l'activité 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call made by the init methods below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meteo_plage_main_mer);
		setFlurryEvtName("Météo mer - Ecran principal");
		
		// The forecast is read from the application object, where the launcher stores it after
		// loading.
		BaseApplication base = (BaseApplication)getApplicationContext();
		meteo = base.meteoPlageSelec;
		
		// With no forecast, the screen closes before any view is looked up, so updateView must
		// never run on this path: txtDate and the other view fields would still be null.
		if (meteo == null) { // Aucune prévision chargée
			onActBackButton();
		} else {
			
			//On initialise les différents composants graphiques de l'activité
			initImageCielMap();
			initTexteCielMap();
			initBarreBouton();
			if(!BaseAppConfig.afficherNouvelleInterface){
				initHomeButton();
			}else{
				initBackButtonHeader();
			}
			initSecoursButton();
			// The cadre and header views, and both lookup maps, must be ready before
			// updateView(0), which writes into them and reads the maps.
			initCadreJour();
			initMain();
			
			setBackgroundImg("meteomer");
			// On affiche les prévisions J + 0			
			updateView(0);
		}
	}



	/** 
	 * Cette fonction initialise les boutons de navigation par jour.
	 */
	private void initBarreBouton() {
		btnjourJ = (Button)findViewById(R.id.meteo_plage_btnjour);
		// Day J starts highlighted because onCreate ends by showing offset 0.
		btnjourJ.setTextColor(Color.rgb(251, 150, 0)); //On force à jaune le bouton du jour courant, sélectionné par défaut
		btnjour1= (Button)findViewById(R.id.meteo_plage_btnj1);
		btnjour2= (Button)findViewById(R.id.meteo_plage_btnj2);
		btnjour3= (Button)findViewById(R.id.meteo_plage_btnj3);
		btnjour4= (Button)findViewById(R.id.meteo_plage_btnj4);
		btnjour5= (Button)findViewById(R.id.meteo_plage_btnj5);
		btnjour6= (Button)findViewById(R.id.meteo_plage_btnj6);
		
		// A single listener serves all seven buttons. Any id not matched below keeps jour at 0,
		// which is how btnjourJ shows today.
		View.OnClickListener l= new View.OnClickListener() {
			public void onClick(View view){
				int jour=0;
				// Every button is reset first, so exactly one button is orange after a click.
				resetAllJourButton(); //On remet à blanc tous les autres boutons
				((Button)view).setTextColor(Color.rgb(251, 150, 0)); //On force à jaune le bouton cliqué
				// Button N shows the forecast N days after today.
				if(view.getId() == R.id.meteo_plage_btnj1) jour=1;
				if(view.getId() == R.id.meteo_plage_btnj2) jour=2;
				if(view.getId() == R.id.meteo_plage_btnj3) jour=3;
				if(view.getId() == R.id.meteo_plage_btnj4) jour=4;
				if(view.getId() == R.id.meteo_plage_btnj5) jour=5;
				if(view.getId() == R.id.meteo_plage_btnj6) jour=6;
				updateView(jour);
			}
		};
		btnjourJ.setOnClickListener(l);
		btnjour1.setOnClickListener(l);
		btnjour2.setOnClickListener(l);
		btnjour3.setOnClickListener(l);
		btnjour4.setOnClickListener(l);
		btnjour5.setOnClickListener(l);
		btnjour6.setOnClickListener(l);	
	}

	/**
	 * Cette fonction initialise les composants graphiques de la vue cadre par jour.
	 */
	private void initCadreJour() {
		imgCielNuit = (ImageView)findViewById(R.id.meteo_mer_imgciel_nuit);
		imgCielMatin = (ImageView)findViewById(R.id.meteo_mer_imgciel_matin);
		imgCielAprem = (ImageView)findViewById(R.id.meteo_mer_imgciel_aprem);
		imgCielSoir = (ImageView)findViewById(R.id.meteo_mer_imgciel_soir);
		txtCielNuit = (TextView)findViewById(R.id.meteo_mer_txtciel_nuit);
		txtCielMatin = (TextView)findViewById(R.id.meteo_mer_txtciel_matin);
		txtCielAprem = (TextView)findViewById(R.id.meteo_mer_txtciel_aprem);
		txtCielSoir = (TextView)findViewById(R.id.meteo_mer_txtciel_soir);

		txtTemperatureNuit = (TextView)findViewById(R.id.meteo_mer_txttemp_nuit);
		txtTemperatureMatin = (TextView)findViewById(R.id.meteo_mer_txttemp_matin);
		txtTemperatureAprem = (TextView)findViewById(R.id.meteo_mer_txttemp_aprem);
		txtTemperatureSoir = (TextView)findViewById(R.id.meteo_mer_txttemp_soir);
	}

	/**
	 * Cette fonction initialise les composants graphiques du header.
	 */
	private void initMain() {
		 
		
		txtDate = (TextView)findViewById(R.id.meteo_mer_txtdate);
		txtTempMini = (TextView)findViewById(R.id.meteo_mer_txttemp_min);
		txtTempMaxi = (TextView)findViewById(R.id.meteo_mer_txttemp_max);
		imgCielJournee = (ImageView)findViewById(R.id.meteo_mer_imgciel_journee);
	}


	/**
	 * Cette fonction initialise les associations entre l'état du ciel à partir de la donnée
	 * envoyée par le serveur et l'image associée.
	 */
	private void initImageCielMap() {
		// Keys are lower case because the lookups lowercase the server value first. A value not
		// listed here leaves the image hidden. Day and night variants share one drawable.
		imageCielMap.put("weatherbigrain", R.drawable.base_meteo_ciel_4);
		imageCielMap.put("weatherrain", R.drawable.base_meteo_ciel_4);
		imageCielMap.put("weatherrainnight", R.drawable.base_meteo_ciel_4);
		imageCielMap.put("weatherraincloudy", R.drawable.base_meteo_ciel_4);
		
		imageCielMap.put("weatherbigsnow", R.drawable.base_meteo_ciel_5);
		imageCielMap.put("weatherbigsnownight", R.drawable.base_meteo_ciel_5);
		imageCielMap.put("weatherbigsnowcloudy", R.drawable.base_meteo_ciel_5);		
		imageCielMap.put("weathersnow", R.drawable.base_meteo_ciel_5);
		imageCielMap.put("weathersnownight", R.drawable.base_meteo_ciel_5);
		imageCielMap.put("weathersnowrain", R.drawable.base_meteo_ciel_5);
		
		imageCielMap.put("weatherclear", R.drawable.base_meteo_ciel_1);
		imageCielMap.put("weatherclearnight", R.drawable.base_meteo_ciel_1);
		
		imageCielMap.put("weathercloudy", R.drawable.base_meteo_ciel_2);
		
		imageCielMap.put("weatherlittlerain", R.drawable.base_meteo_ciel_4);
		imageCielMap.put("weatherlittleraincloudy", R.drawable.base_meteo_ciel_4);
		imageCielMap.put("weatherlittlerainnight", R.drawable.base_meteo_ciel_4);
		
		imageCielMap.put("weatherpartlysunny", R.drawable.base_meteo_ciel_2);
		imageCielMap.put("weatherpartlysunnynight", R.drawable.base_meteo_ciel_2);
		
		imageCielMap.put("weathersunnycloudy", R.drawable.base_meteo_ciel_2);
		imageCielMap.put("weathersunnycloudynight", R.drawable.base_meteo_ciel_2);
	}

	/**
	 * Cette fonction initialise les associations entre l'état du ciel contenu dans le flux et les textes.
	 */
	private void initTexteCielMap(){
		// These keys mirror the image map. A value not listed here leaves the sky text empty.
		texteCielMap.put("weatherbigrain", R.string.meteo_plage_mer_txtciel_averses);
		texteCielMap.put("weatherrain", R.string.meteo_plage_mer_txtciel_pluie);
		texteCielMap.put("weatherrainnight", R.string.meteo_plage_mer_txtciel_pluie);
		texteCielMap.put("weatherraincloudy", R.string.meteo_plage_mer_txtciel_pluie);
		
		texteCielMap.put("weatherbigsnow", R.string.meteo_plage_mer_txtciel_averses_neige);
		texteCielMap.put("weatherbigsnownight", R.string.meteo_plage_mer_txtciel_averses_neige);
		texteCielMap.put("weatherbigsnowcloudy", R.string.meteo_plage_mer_txtciel_averses_neige);		
		texteCielMap.put("weathersnow", R.string.meteo_plage_mer_txtciel_neige);
		texteCielMap.put("weathersnownight", R.string.meteo_plage_mer_txtciel_neige);
		texteCielMap.put("weathersnowrain", R.string.meteo_plage_mer_txtciel_neige_fondue);
		
		texteCielMap.put("weatherclear", R.string.meteo_plage_mer_txtciel_soleil);
		texteCielMap.put("weatherclearnight", R.string.meteo_plage_mer_txtciel_soleil);
		
		texteCielMap.put("weathercloudy", R.string.meteo_plage_mer_txtciel_nuage);
		
		texteCielMap.put("weatherlittlerain", R.string.meteo_plage_mer_txtciel_pluie_inter);
		texteCielMap.put("weatherlittleraincloudy", R.string.meteo_plage_mer_txtciel_pluie_inter);
		texteCielMap.put("weatherlittlerainnight", R.string.meteo_plage_mer_txtciel_pluie_inter);
		
		texteCielMap.put("weatherpartlysunny", R.string.meteo_plage_mer_txtciel_eclaircies);
		texteCielMap.put("weatherpartlysunnynight", R.string.meteo_plage_mer_txtciel_eclaircies);
		
		texteCielMap.put("weathersunnycloudy", R.string.meteo_plage_mer_txtciel_temps_variable);
		texteCielMap.put("weathersunnycloudynight", R.string.meteo_plage_mer_txtciel_temps_variable);
	}




	/**
	 * Cette fonction affiche le données pour le jour choisi
	 * @param jour Jour d'affichage
	 */
	private void updateView(int jour){

		// The current date is shifted by jour days, and month ends roll over: jour 3 on the 30th
		// of a 31-day month gives the 2nd of the next month.
		Calendar dt = Calendar.getInstance();
		if(jour>0)
			dt.add(Calendar.DAY_OF_MONTH,jour);

		// This string must equal getDate() exactly, since the match uses equals. If no date
		// matches, forecast stays null and the screen is shown blank.
		String strDate = sdfPrevisions.format(dt.getTime());
		// The displayed date uses the locale format and does not depend on sdfPrevisions.
		txtDate.setText(BaseDateFormatUtil.getLocalFullDateToStringFormat(MeteoPlageActivityMeteoMer.this, dt.getTime()).toUpperCase());

		//On recherche les informations associées à l'activité
		BaseMetierForecast forecast = null;
		// The first forecast with a matching date wins, and later duplicates are ignored.
		for(BaseMetierForecast bmf : meteo.getLstForecast()){
			if(bmf.getDate().equals(strDate)){
				forecast = bmf;
				break;
			}
		}
		// A null forecast is passed on as is. Both update methods clear their views in that case.
		updateMain(forecast);
		updateCadreJour(forecast);
	} 


	/**
	 * Cette fonction détermine l'affichage du cadre de jour pour le jour choisi.
	 * @param forecast Instance du métier définissant l'ensemble des données associé à un service
	 */
	private void updateCadreJour(BaseMetierForecast forecast){	
		// Each moment defaults to null, so a missing forecast clears all four slots.
		BaseMetierMomentJournee bmmJNuit = null;
		BaseMetierMomentJournee bmmJMatin = null;
		BaseMetierMomentJournee bmmJAprem = null;
		BaseMetierMomentJournee bmmJSoir = null;

		if(forecast!=null){

			bmmJNuit = forecast.getNight();
			bmmJMatin = forecast.getMorningt();
			bmmJAprem = forecast.getAfternoon();
			bmmJSoir = forecast.getEvening();

		}
		setEtatCiel(bmmJNuit, txtTemperatureNuit, imgCielNuit, txtCielNuit);

		setEtatCiel(bmmJMatin, txtTemperatureMatin, imgCielMatin, txtCielMatin);

		setEtatCiel(bmmJAprem, txtTemperatureAprem, imgCielAprem, txtCielAprem);

		setEtatCiel(bmmJSoir, txtTemperatureSoir, imgCielSoir, txtCielSoir);

	}

	/**
	 * Cette fonction va positionner la température et l'image en fonction des données d'un étage de la journée.
	 * @param bmj Instance du métier définissant l'ensemble des données associé à un moment de la journée
	 * @param txtTemperatureLoc Composant graphique contenant la température
	 * @param imgCielLoc Composant graphique contenant l'image
	 * @param txtCielLoc Composant graphique contenant le texte
	 */
	private void setEtatCiel(BaseMetierMomentJournee bmj,
			TextView txtTemperatureLoc, ImageView imgCielLoc, TextView txtCielLoc) {
		// Clearing first stops values from the previously shown day from staying on screen.
		// getTemperature, getImage and getTxtTemps are dereferenced and must not be null.
		imgCielLoc.setVisibility(View.INVISIBLE);
		txtTemperatureLoc.setText("");
		txtCielLoc.setText("");

		if(bmj!=null){

			// An empty temperature leaves the text blank. Otherwise the unit suffix is appended.
			if(!bmj.getTemperature().equals(""))
				txtTemperatureLoc.setText(bmj.getTemperature()+BaseUnitConvert.getUnitTemp(MeteoPlageActivityMeteoMer.this,bmj.getTemperatureUnit()));
			// An image value not found in the map keeps the view invisible.
			Integer imgCielId =  imageCielMap.get(bmj.getImage().toLowerCase());
			if(imgCielId!=null){
				imgCielLoc.setImageDrawable(getResources().getDrawable(imgCielId.intValue()));
				imgCielLoc.setVisibility(View.VISIBLE);
			}
			Integer txtCielId =  texteCielMap.get(bmj.getTxtTemps().toLowerCase());
			if(txtCielId!=null){
				txtCielLoc.setText(getResources().getString(txtCielId));
			}
		}
	}

	/**
	 * Cette fonction positionne les données sur le main.
	 * @param forecast Instance du métier définissant l'ensemble des données associé à un service
	 */
	private void updateMain(BaseMetierForecast forecast){
		// The header is cleared first, so a null forecast or summary leaves it empty. gettMax,
		// gettMin and getImage must not be null.
		imgCielJournee.setVisibility(View.INVISIBLE);
		txtTempMaxi.setText("");
		txtTempMini.setText("");
		if(forecast!=null){

			BaseMetierResume summary = forecast.getSummary();
			if(summary!=null){
				// Max and min share the summary's temperature unit. An empty value stays blank.
				if(!summary.gettMax().equals(""))
					txtTempMaxi.setText(summary.gettMax()+BaseUnitConvert.getUnitTemp(MeteoPlageActivityMeteoMer.this,summary.getTemperatureUnit()));
				if(!summary.gettMin().equals(""))
					txtTempMini.setText(summary.gettMin()+BaseUnitConvert.getUnitTemp(MeteoPlageActivityMeteoMer.this,summary.getTemperatureUnit()));
				//On met à jour l'image de l'état du ciel
				Integer imgCielId =  imageCielMap.get(summary.getImage().toLowerCase());
				if(imgCielId!=null){
					imgCielJournee.setImageDrawable(getResources().getDrawable(imgCielId.intValue()));
					imgCielJournee.setVisibility(View.VISIBLE);
				}



			}
		}
	}
	/**
	 * Cette fonction réinitialise la couleur front d'un bouton.
	 * @param button Bouton dont la couleur front est à remettre à blanc
	 */
	private void resetColor(Button button){
		// White marks an unselected day. The selected colour is rgb(251, 150, 0).
		button.setTextColor(Color.WHITE);  		
	}

	/**
	 * Cette fonction réinitialise la couleur front des boutons de navigation par jour.
	 */
	private void resetAllJourButton() {		
		resetColor(btnjourJ);
		resetColor(btnjour1);
		resetColor(btnjour2);
		resetColor(btnjour3);
		resetColor(btnjour4);
		resetColor(btnjour5);
		resetColor(btnjour6);		
	}



}
