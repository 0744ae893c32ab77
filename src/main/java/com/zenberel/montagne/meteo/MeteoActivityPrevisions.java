package com.zenberel.montagne.meteo;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoPrevision;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

/**
 * Three-day forecast screen, with morning and afternoon for each day, plus snowfall at altitude.
 * It shows the station stored in BaseApplication.meteoSelec.
 */
public class MeteoActivityPrevisions extends BaseActivity {
	
	/** Resource de la station météo */
	private BaseMetierMeteoStation meteo = null;	
	
	/** Date construite et affichée pour le premier jour de la séquence de l'info-ski */
	private TextView ihmDateJ1 = null;
	/** Image météo associé au Matin du premier jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ1AM  = null;
	/** Image thermo associé au Matin du premier jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ1AM = null;
	/** Temperature associé au matin du premier jour de la séquence de l'info-ski */	
	private TextView ihmTemperatureJ1AM  = null;
	/** Image météo associé à l'après-midi du premier jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ1PM  = null;
	/** Image thermo associé à l'après-midi du premier jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ1PM = null;
	/** Temperature associé à l'après-midi du premier jour de la séquence de l'info-ski */		
	private TextView ihmTemperatureJ1PM  = null;	
	
	/** Date construite et affichée pour le deuxième jour de la séquence de l'info-ski */
	private TextView ihmDateJ2 = null;
	/** Image météo associé au Matin du deuxième jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ2AM  = null;
	/** Image thermo associé au Matin du deuxième jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ2AM = null;
	/** Temperature associé au matin de 2ème jour de la séquence de l'info-ski */	
	private TextView ihmTemperatureJ2AM  = null;
	/** Image météo associé à l'après-midi de 2ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ2PM  = null;
	/** Image thermo associé à l'après-midi de 2ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ2PM = null;
	/** Temperature associé à l'après-midi de 2ème jour de la séquence de l'info-ski */		
	private TextView ihmTemperatureJ2PM  = null;
	
	/** Date construite et affichée pour le troisème jour de la séquence de l'info-ski */
	private TextView ihmDateJ3 = null;
	/** Image météo associé au matin du 3ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ3AM  = null;
	/** Image thermo associé au matin du 3ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ3AM = null;
	/** Temperature associé au matin du 3ème jour de la séquence de l'info-ski */
	private TextView ihmTemperatureJ3AM  = null;
	/** Image météo associé à l'après-midi du 3ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoMeteoJ3PM  = null;
	/** Image thermo associé à l'après-midi du 3ème jour de la séquence de l'info-ski */
	private ImageView ihmPictoThermoJ3PM = null;
	/** Temperature associé à l'après-midi du 3ème jour de la séquence de l'info-ski */		
	private TextView ihmTemperatureJ3PM  = null;	
	/** Chutes de neige en altitude pour le premier jour de la séquence de l'info-ski */	
	private TextView ihmChutesNeigeAlt   = null;
	
	/** Map de gestion des ID Drawable pour état du ciel par défaut dans l'IHM*/	 
	public static SparseIntArray MAP_DRAWABLE_ETAT_CIEL;
	
	
	
	
	// Constructeur statique : aporte la possibilité au projet, de définir sa propre Map de valeurs pour les étas du ciel
	static {
		// A map supplied by BaseAppConfig replaces the defaults entirely. This block runs once,
		// when the class is loaded, so the config field is read at that moment only.
		if (BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL != null) {
			MAP_DRAWABLE_ETAT_CIEL = BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL;
		}
		else {
			//Si le projet n'a pas définit de mappage spécifique, on charge celle par défaut
			MAP_DRAWABLE_ETAT_CIEL = new SparseIntArray(21);
			// Keys are appended in ascending order, which suits SparseIntArray's sorted keys. The
			// capacity of 21 matches the 21 entries: 1 to 6 and 100 to 114. Any sky code not
			// listed here gives 0 and hides the picture.
			MAP_DRAWABLE_ETAT_CIEL.append(1,   R.drawable.base_meteo_ciel_1);
    		MAP_DRAWABLE_ETAT_CIEL.append(2,   R.drawable.base_meteo_ciel_2);
    		MAP_DRAWABLE_ETAT_CIEL.append(3,   R.drawable.base_meteo_ciel_3);
    		MAP_DRAWABLE_ETAT_CIEL.append(4,   R.drawable.base_meteo_ciel_4);
    		MAP_DRAWABLE_ETAT_CIEL.append(5,   R.drawable.base_meteo_ciel_5);
    		MAP_DRAWABLE_ETAT_CIEL.append(6,   R.drawable.base_meteo_ciel_6);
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
	 * La methode onCreate de l'activite
	 * Toute methode onCreate doit utiliser la fonction <i>setContentView</i>
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout depends on meteoFranceAccessible. findViewById returns null for ids absent
		// from the chosen layout, which is why the views are null-checked before use.
		setContentView(BaseAppConfig.meteoFranceAccessible? R.layout.meteo_hiver_previsions_complexe : R.layout.meteo_hiver_previsions_simple);
		this.setFlurryEvtName("Météo hiver - Previsions");
		setBackgroundImg("meteo");
		
		//Parametrage des boutons universels (menu en top de page)
		this.initDefaultButton();
		
		// On fait le mapping entre les objets de l'ihm et les objets de l'application pour preparer
		// cette derniere à pouvoir agir sur le rendu final envoyé à android
		mappingObjetsIHM();
		
		//Charger et contrôler les données météo
		chargerInfosMeteo();
		
		//Mettre en page l'écran
		afficherInfos();	
		
		 // Only done with the new interface. The header text view is used without a null check, so
		 // it must exist in both layouts.
		 if(BaseAppConfig.afficherNouvelleInterface) {
        	 TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);
 	    	 ihm_txt_vague.setText(R.string.meteo_previsions_meteo);
 	    	 ihm_txt_vague.setTextSize(16);	 
		 }
	}
	
	
	
	
	/**
	 * Must run after setContentView, or every lookup returns null.
	 */
	private void mappingObjetsIHM() {
		// Faire le mapping entre les zones d'affichages textes et la description de l'ecran
		ihmDateJ1               = (TextView) findViewById(R.id.meteo_date_j1);
		ihmPictoMeteoJ1AM       = (ImageView)findViewById(R.id.meteo_img_temps_j1_am);
		ihmPictoThermoJ1AM      = (ImageView)findViewById(R.id.meteo_img_termo_j1_am);
		ihmTemperatureJ1AM      = (TextView) findViewById(R.id.meteo_txt_temperature_j1_am);
		ihmPictoMeteoJ1PM       = (ImageView)findViewById(R.id.meteo_img_temps_j1_pm);
		ihmPictoThermoJ1PM      = (ImageView)findViewById(R.id.meteo_img_termo_j1_pm);
		ihmTemperatureJ1PM      = (TextView) findViewById(R.id.meteo_txt_temperature_j1_pm);
				
		ihmDateJ2               = (TextView) findViewById(R.id.meteo_date_j2);
		ihmPictoMeteoJ2AM       = (ImageView)findViewById(R.id.meteo_img_temps_j2_am);
		ihmPictoThermoJ2AM      = (ImageView)findViewById(R.id.meteo_img_termo_j2_am);
		ihmTemperatureJ2AM      = (TextView) findViewById(R.id.meteo_txt_temperature_j2_am);
		ihmPictoMeteoJ2PM       = (ImageView)findViewById(R.id.meteo_img_temps_j2_pm);
		ihmPictoThermoJ2PM      = (ImageView)findViewById(R.id.meteo_img_termo_j2_pm);
		ihmTemperatureJ2PM      = (TextView) findViewById(R.id.meteo_txt_temperature_j2_pm);
		
		ihmDateJ3               = (TextView) findViewById(R.id.meteo_date_j3);
		ihmPictoMeteoJ3AM       = (ImageView)findViewById(R.id.meteo_img_temps_j3_am);
		ihmPictoThermoJ3AM      = (ImageView)findViewById(R.id.meteo_img_termo_j3_am);
		ihmTemperatureJ3AM      = (TextView) findViewById(R.id.meteo_txt_temperature_j3_am);
		ihmPictoMeteoJ3PM       = (ImageView)findViewById(R.id.meteo_img_temps_j3_pm);
		ihmPictoThermoJ3PM      = (ImageView)findViewById(R.id.meteo_img_termo_j3_pm);
		ihmTemperatureJ3PM      = (TextView) findViewById(R.id.meteo_txt_temperature_j3_pm);		
		ihmChutesNeigeAlt       = (TextView) findViewById(R.id.meteo_val_chutes_altitude);
	}
	
	
	
	
	/**
	 * Récupérer les informations météo partagées par l'application
	 * Si elles sont absentes, on revient à l'ecran précédent
	 */
	private void chargerInfosMeteo() {
		//Instanciate shared variable (here meteoSelec)
		BaseApplication appli = (BaseApplication)this.getApplicationContext();
		// The station is placed here by a launcher before this screen starts. Null means nothing
		// was loaded or the load was cancelled.
		meteo = appli.meteoSelec;
		
		// onCreate still goes on to afficherInfos after this call. With meteo null, each block
		// there fails and the failure is caught.
		if (meteo == null)
			this.onActBackButton();
	}
	
	
	
	
	/**
	 * Days are taken by position in lstPrevisions' iteration order: index 0 is day 1. Each day has
	 * its own try. A list of two entries makes only day 3 fail, and a bad value in one day leaves
	 * the others displayed.
	 */
	private void afficherInfos() {
		try {
			//Jour 1
			BaseMetierMeteoPrevision previsionsJ1 = (BaseMetierMeteoPrevision) (meteo.lstPrevisions.toArray())[0];
			traiterJour(previsionsJ1, ihmDateJ1, ihmPictoMeteoJ1AM, ihmPictoMeteoJ1PM, ihmPictoThermoJ1AM, ihmPictoThermoJ1PM, ihmTemperatureJ1AM, ihmTemperatureJ1PM);
		}
		catch(Exception e) {
			// Failures are only printed. The views of that day keep what the layout or an earlier
			// step put in them.
			e.printStackTrace();
		}
		
		try {
			//Jour 2
			BaseMetierMeteoPrevision previsionsJ2 = (BaseMetierMeteoPrevision) (meteo.lstPrevisions.toArray())[1];
			traiterJour(previsionsJ2, ihmDateJ2, ihmPictoMeteoJ2AM, ihmPictoMeteoJ2PM, ihmPictoThermoJ2AM, ihmPictoThermoJ2PM, ihmTemperatureJ2AM, ihmTemperatureJ2PM);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			//Jour 3
			BaseMetierMeteoPrevision previsionsJ3 = (BaseMetierMeteoPrevision) (meteo.lstPrevisions.toArray())[2];
			traiterJour(previsionsJ3, ihmDateJ3, ihmPictoMeteoJ3AM, ihmPictoMeteoJ3PM, ihmPictoThermoJ3AM, ihmPictoThermoJ3PM, ihmTemperatureJ3AM, ihmTemperatureJ3PM);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Reads index 0 again, so it fails like day 1 on an empty list, but independently of
			// it.
			afficherValeursChutesNeige();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Fills one day's views from one forecast. A null view is skipped. Morning and afternoon have
	 * their own sky code and temperature but share one temperature unit. Views hidden here are
	 * never made visible again.
	 */
	private void traiterJour(BaseMetierMeteoPrevision previsions , TextView dateJourPrevision , ImageView imageMeteoAM , ImageView imageMeteoPM , ImageView imageThermoAM , ImageView imageThermoPM , TextView temperatureAM, TextView temperaturePM) {	
		// Afficher la date
		if(dateJourPrevision != null) {
			// A missing date is shown as "N/A".
			if(previsions.datePrev != null)
				dateJourPrevision.setText(BaseDateFormatUtil.getDateToStringFormatVerbeux(previsions.datePrev, this));
			else
				dateJourPrevision.setText("N/A");
		}
		// Remplacer l'image du temps du matin
		if (imageMeteoAM != null) {
			// A code absent from the map yields 0. The image is then hidden rather than left
			// showing the layout's default picture.
			int idImg = this.getReferenceImageMeteo(previsions.getCielId());
			if (idImg != 0)
				imageMeteoAM.setImageResource(idImg);
			else
				imageMeteoAM.setVisibility(View.INVISIBLE);
		}
		
		// Remplacer l'image du temps de l'apres-midi
		if (imageMeteoPM != null) {
			// Same rule for the afternoon sky code.
			int idImg = this.getReferenceImageMeteo(previsions.getCielIdApm());
			if (idImg != 0)
				imageMeteoPM.setImageResource(idImg);
			else
				imageMeteoPM.setVisibility(View.INVISIBLE);
		}
		
		
		// "-999" indique une temperature non renseignee
		if(!previsions.getTemperature().equals("-999")){	
			// Affecter la couleur de fond pour temperature AM
			if( imageThermoAM != null){
				// An empty string hides the thermometer. A non-numeric value makes parseInt throw
				// NumberFormatException, which ends this method. The afternoon views of that day
				// are then left unset.
				if (!previsions.getTemperature().equals(""))
					imageThermoAM.setBackgroundResource(getReferenceImageThermometre(Integer.parseInt(previsions.getTemperature()) ) );
				else
					imageThermoAM.setVisibility(View.INVISIBLE);
			}
			
			// Affecter la valeur de la temperature  AM
			if( temperatureAM != null)
				if (!previsions.getTemperature().equals(""))
					temperatureAM.setText(previsions.getTemperature() + " " + previsions.getTemperatureUnit() );
				else
					temperatureAM.setVisibility(View.INVISIBLE);
		}
		else{
			// For -999 only the text shows "--". The thermometer keeps its layout state.
			if (temperatureAM != null)
				temperatureAM.setText("--");
		}
		
		
		// Same rules as the morning: -999 gives "--", and an empty string hides the view.
		if(!previsions.getTemperatureApm().equals("-999")) {
			// Affecter la couleur de fond pour temperature PM
			if( imageThermoPM != null){
				if (!previsions.getTemperatureApm().equals(""))
					imageThermoPM.setBackgroundResource(getReferenceImageThermometre(Integer.parseInt(previsions.getTemperatureApm()) ) );
				else
					imageThermoPM.setVisibility(View.INVISIBLE);
			}
			
			// Affecter la valeur de la temperature  PM
			if( temperaturePM != null)
				if (!previsions.getTemperatureApm().equals(""))
					temperaturePM.setText(previsions.getTemperatureApm() + " " + previsions.getTemperatureUnit() );
				else
					temperaturePM.setVisibility(View.INVISIBLE);
		}
		else {
			if (temperaturePM != null)
				temperaturePM.setText("--");
		}
	}
	
	
	
	
	/**
	 * SparseIntArray.get returns 0 for a missing key, which traiterJour treats as "no image". For
	 * example, 7 or 99 give 0 with the default map.
	 */
	private int getReferenceImageMeteo(int idCiel) {
		//Va permettre de chercher la référence de l'image scm en fonction de l'identifiant métier de l'état du ciel(définit dans BaseAppConfig si nécessaire)		
		return MAP_DRAWABLE_ETAT_CIEL.get(idCiel);	
	}
	
	
	
	
	/**
	* Méthode permettant de gerer l'choix de l'image d'un thermomètre bleu ou rouge en fonction de la valeur de la température.
	* @param temperature: la valeur de la température
	* @return : int id du drawable
	* 
	*/
	private int getReferenceImageThermometre(int temperature) {
		//SI temperature > 0 on affiche le thermometre rouge sinon le thermometre bleu
		 return (temperature > 0  ) ? R.drawable.meteo_picto_thermo_rouge: R.drawable.meteo_picto_thermo_bleu;
	}
	
	
	
	
	/**
	 * Afficher les chutes de neige en altitude du premier jour
	 */
	private void afficherValeursChutesNeige() {
		// Only the first forecast's snowfall is shown, and only when the layout has this view.
		if(ihmChutesNeigeAlt != null) {
			BaseMetierMeteoPrevision previsionJourSuivant = (BaseMetierMeteoPrevision) (meteo.lstPrevisions.toArray()[0]);
			ihmChutesNeigeAlt.setText(previsionJourSuivant.getNeige() + " " + previsionJourSuivant.getNeigeUnit());
		}
	}
}
