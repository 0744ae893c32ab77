package com.zenberel.montagne.meteo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.facebook.BaseFacebookUploadPhoto;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity globale du theme METEO
 */
public class MeteoActivityMeteoHiver extends BaseActivity {

	/*
	 * Constantes du theme
	 */
	
	final static String CARD_NORD		= "N" ;
	/**
	 * These must match the direction codes of the data exactly, including the French O for west.
	 */
	final static String CARD_NORDEST 	= "NE" ;
	final static String CARD_EST 		= "E" ;
	final static String CARD_SUDEST 	= "SE" ;
	final static String CARD_SUD 		= "S" ;
	final static String CARD_SUDOUEST 	= "SO" ;
	final static String CARD_OUEST 		= "O" ;
	final static String CARD_NORDOUEST  = "NO" ;
	
	/**
	 * Compared directly against getVent(), whatever unit that value is in.
	 */
	final static int FORCE_ORANGE 	= 21 ;
	final static int FORCE_ROUGE	= 41 ;
		
	public static SparseIntArray MAP_DRAWABLE_ETAT_CIEL ;								// Map des images de l'etat du ciel
	
	static {
		// When configured, the application's map is used as it is instead of the defaults, and
		// every instance of this activity shares it.
		if(BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL != null){
			MAP_DRAWABLE_ETAT_CIEL = BaseAppConfig.METEO_SPECIFIC_MAP_ETAT_CIEL;
		}else{
			// The capacity 21 matches the number of default entries (1 to 6 and 100 to 114). Keys
			// are appended in increasing order, which is the case append is meant for.
			MAP_DRAWABLE_ETAT_CIEL = new SparseIntArray(21) ;
			MAP_DRAWABLE_ETAT_CIEL.append(1, R.drawable.base_meteo_ciel_1);
			MAP_DRAWABLE_ETAT_CIEL.append(2, R.drawable.base_meteo_ciel_2);
			MAP_DRAWABLE_ETAT_CIEL.append(3, R.drawable.base_meteo_ciel_3);
			MAP_DRAWABLE_ETAT_CIEL.append(4, R.drawable.base_meteo_ciel_4);
			MAP_DRAWABLE_ETAT_CIEL.append(5, R.drawable.base_meteo_ciel_5);
			MAP_DRAWABLE_ETAT_CIEL.append(6, R.drawable.base_meteo_ciel_6);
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
	
	
	/*
	 * Variables globales
	 */
	private BaseMetierMeteoStation meteo			= null ;		// Informations sur la station de meteo selectionnee 
	/**
	 * findViewById returns null for ids absent from the chosen layout, which is why most display
	 * methods check the view before writing to it.
	 */
	private TextView ihmNbPistes			= null ;
	private TextView ihmNbRemontees			= null ;
	private TextView ihmVitesseVentAlt		= null ;
	private ImageView ihmDirectionVentAlt	= null ;
	private TextView ihmTemperatureAmAlt    = null ;
	private TextView ihmTemperaturePmAlt	= null ;
	private ImageView ihmThermoAmAlt		= null ;
	private ImageView ihmThermoPmAlt		= null ;
	private ImageView ihmMeteoAmAlt			= null ;
	private  ImageView ihmMeteoPmAlt		= null ;
	private TextView ihmBaseNeigeAlt		= null ;
	private TextView ihmNeigeFraicheAlt		= null ;
	private TextView ihmTxtLast48hAlt		= null ;
	private TextView ihmLast48hAlt			= null ;
	private TextView ihmLimitePluieNeigeAlt	= null ;
	private TextView ihmVitesseVentStn		= null ;
	private ImageView ihmDirectionVentStn	= null ;
	private TextView ihmTemperatureAmStn    = null ;
	private TextView ihmTemperaturePmStn	= null ;
	private ImageView ihmThermoAmStn		= null ;
	private ImageView ihmThermoPmStn		= null ;
	private ImageView ihmMeteoAmStn			= null ;
	private  ImageView ihmMeteoPmStn		= null ;
	private TextView ihmBaseNeigeStn		= null ;
	private TextView ihmNeigeFraicheStn		= null ;
	private TextView ihmTxtLast48hStn		= null ;
	private TextView ihmLast48hStn			= null ;
	private TextView ihmLimitePluieNeigeStn	= null ;
	private ImageView ihmFlagRisqueAvalanche			= null ;
	private TextView ihmNiveauRisque		= null ;
	private TextView ihmNiveauRisqueInfos	= null ;
	private LinearLayout ihmListeBoutons		= null ;
	private RelativeLayout ihmZoneMeteoUSAMAlt    = null ;         
	private RelativeLayout ihmZoneMeteoUSPMAlt    = null ;         
	private RelativeLayout ihmZoneMeteoUSAMStn    = null ;         
	private RelativeLayout ihmZoneMeteoUSPMStn    = null ; 
	        
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		allowFacebook = true ;
		
		// Définition de la vue
		if (BaseAppConfig.afficherVersionMeteo == 1) setContentView(R.layout.meteo_hiver_main_eu);
		else if (BaseAppConfig.afficherVersionMeteo == 2) setContentView(R.layout.meteo_hiver_main_us);
		else if (BaseAppConfig.afficherVersionMeteo == 3) setContentView(R.layout.meteo_hiver_main_us2);
		else if (BaseAppConfig.afficherVersionMeteo == 4){
			// Version 4 reuses the US v2 layout with the station block hidden. INVISIBLE keeps its
			// space, so the rest of the layout does not move.
			setContentView(R.layout.meteo_hiver_main_us2);
			RelativeLayout aLayout = (RelativeLayout) findViewById(R.id.meteo_hiver_main_us2_meteo_stn_inc);
			if (aLayout != null)aLayout.setVisibility(View.INVISIBLE);
		}
		
		
		// Déclaration theme flurry.
		setFlurryEvtName("Météo hiver - Ecran principal");
		
		// Changement du background event
		setBackgroundImg("meteo");
		
		
		// Style des boutons par défaut
		initDefaultButton();
		
		// Appel aux initialisations (mapping IHM, recuperation infos meteo, affichage infos)
		mappingObjetsIHM() ;
		// Order matters: the views must be mapped before anything writes to them, and meteo must
		// be loaded before the display, header and button methods read it.
		chargerInfosMeteo() ;
		if(this.meteo == null) return ;
		afficherInfosMeteo() ;
		afficherContenuVagueHeader() ;
		afficherBoutonsBasPage() ;
		
		
	}
	
	

	
	/**
	 * Affichage du <header> (vague jaune) de la page
	 */
	private void afficherContenuVagueHeader(){
		
		// The header texts are only filled with the newer interface. Otherwise the header is left
		// as the layout has it.
		if(BaseAppConfig.afficherNouvelleInterface){
		
			// Libellé date jour
			TextView ihm_txt_vague = (TextView)findViewById(R.id.meteo_header_txt_vague) ;
			String strDateDuJour = BaseDateFormatUtil.getDateToStringFormatVerbeux(new Date(), this);
		    ihm_txt_vague.setText(strDateDuJour);
		    
		    // Libellé date mise à jour
		    TextView ihm_txt2_vague = (TextView)findViewById(R.id.meteo_header_txt2_vague) ;
			String strDateDerniereMAJ = BaseDateFormatUtil.getDateToStringFormatVerbeuxCompose(this.meteo.dateMaj, this);
			String derniereMaj = getString(R.string.meteo_last_update);
		    ihm_txt2_vague.setText(derniereMaj + " : " + strDateDerniereMAJ);
		    
		}
	}
	
	/********* PARTIE INITIALISATION DE LA PAGE *********/
	
	/**
	 * Mapping des objets de l'interface graphique
	 */
	private void mappingObjetsIHM(){
		this.ihmNbPistes			= (TextView)findViewById(R.id.meteo_txt_nb_pistes) ;
		this.ihmNbRemontees			= (TextView)findViewById(R.id.meteo_txt_nb_remontees) ;
		this.ihmVitesseVentAlt		= (TextView)findViewById(R.id.meteo_txt_vitesse_vent_alt) ;
		this.ihmDirectionVentAlt	= (ImageView)findViewById(R.id.meteo_img_direction_vent_alt) ;
		this.ihmTemperatureAmAlt	= (TextView)findViewById(R.id.meteo_txt_temperature_am_alt) ;
		this.ihmTemperaturePmAlt    = (TextView)findViewById(R.id.meteo_txt_temperature_pm_alt) ;
		this.ihmThermoAmAlt			= (ImageView)findViewById(R.id.meteo_img_termo_am_alt) ;
		this.ihmThermoPmAlt			= (ImageView)findViewById(R.id.meteo_img_termo_pm_alt) ;
		this.ihmMeteoAmAlt			= (ImageView)findViewById(R.id.meteo_img_temps_am_alt) ;
		this.ihmMeteoPmAlt			= (ImageView)findViewById(R.id.meteo_img_temps_pm_alt) ;
		this.ihmBaseNeigeAlt		= (TextView)findViewById(R.id.meteo_val_base_alt) ;
		this.ihmNeigeFraicheAlt		= (TextView)findViewById(R.id.meteo_val_fresh_snow_alt) ;
		this.ihmTxtLast48hAlt		= (TextView)findViewById(R.id.meteo_lbl_last_48h_alt) ;
		this.ihmLast48hAlt			= (TextView)findViewById(R.id.meteo_val_last_48h_alt) ;
		this.ihmLimitePluieNeigeAlt	= (TextView)findViewById(R.id.meteo_txt_limite_pluie_neige_alt) ;
		this.ihmVitesseVentStn		= (TextView)findViewById(R.id.meteo_txt_vitesse_vent_stn) ;
		this.ihmDirectionVentStn	= (ImageView)findViewById(R.id.meteo_img_direction_vent_stn) ;
		this.ihmTemperatureAmStn	= (TextView)findViewById(R.id.meteo_txt_temperature_am_stn) ;
		this.ihmTemperaturePmStn    = (TextView)findViewById(R.id.meteo_txt_temperature_pm_stn) ;
		this.ihmThermoAmStn			= (ImageView)findViewById(R.id.meteo_img_termo_am_stn) ;
		this.ihmThermoPmStn			= (ImageView)findViewById(R.id.meteo_img_termo_pm_stn) ;
		this.ihmMeteoAmStn			= (ImageView)findViewById(R.id.meteo_img_temps_am_stn) ;
		this.ihmMeteoPmStn			= (ImageView)findViewById(R.id.meteo_img_temps_pm_stn) ;
		this.ihmBaseNeigeStn		= (TextView)findViewById(R.id.meteo_val_base_stn) ;
		this.ihmNeigeFraicheStn		= (TextView)findViewById(R.id.meteo_val_fresh_snow_stn) ;
		this.ihmTxtLast48hStn		= (TextView)findViewById(R.id.meteo_lbl_last_48h_stn) ;
		this.ihmLast48hStn			= (TextView)findViewById(R.id.meteo_val_last_48h_stn) ;
		this.ihmLimitePluieNeigeStn	= (TextView)findViewById(R.id.meteo_txt_limite_pluie_neige_stn) ;
		this.ihmFlagRisqueAvalanche			= (ImageView)findViewById(R.id.meteo_img_flag_risque) ;
		this.ihmNiveauRisque		= (TextView)findViewById(R.id.meteo_txt_niveau_risque) ;
		this.ihmNiveauRisqueInfos	= (TextView)findViewById(R.id.meteo_txt_niveau_risque_infos) ;
		this.ihmListeBoutons		= (LinearLayout)findViewById(R.id.meteo_liste_boutons) ;
		// These four zones are only used by traiterCasParticulierMeteoUS2.
		this.ihmZoneMeteoUSAMAlt    = (RelativeLayout)findViewById(R.id.meteo_zone_am_alt) ;         
		this.ihmZoneMeteoUSPMAlt    = (RelativeLayout)findViewById(R.id.meteo_zone_pm_alt) ;         
		this.ihmZoneMeteoUSAMStn    = (RelativeLayout)findViewById(R.id.meteo_zone_am_stn) ;         
		this.ihmZoneMeteoUSPMStn    = (RelativeLayout)findViewById(R.id.meteo_zone_pm_stn) ;
	}
	
	/**
	 * Récupération des infos de la station directement depuis l'application
	 */
	private void chargerInfosMeteo(){
		BaseApplication app = ((BaseApplication)getApplicationContext());
		this.meteo = app.meteoSelec ;
		
		if(this.meteo == null) onActBackButton();
	}
	
	
	/**
	 * Affichage des informations du jour
	 */
	private void afficherInfosMeteo(){
		
		// Nombre ouvertures pistes et telesieges
		ihmNbPistes.setText(meteo.pistesOuv + " / " + meteo.pistesTot) ;
		// Displayed as open over total, e.g. "12 / 30".
		ihmNbRemontees.setText(meteo.remonteesOuv + " / " + meteo.remonteesTot);
		
		// Affichage des valeurs par zone (1 : altitude, 2 : station)
		afficherRisqueAvalanche() ;
		// The avalanche flag is set up before the two zones. The altitude zone comes first, then
		// the station zone.
		afficherZone(1) ;
		afficherZone(2) ;
		
		// Traitement du cas particulier de la météo US version 2
		if (BaseAppConfig.afficherVersionMeteo == 3) traiterCasParticulierMeteoUS2();
				
		
	}
	

	/**
	 * Selon la zone, affichage de tous les éléments (temperature, image meteo, ...)
	 * @param zone	zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void afficherZone(int zone){
		
		positionnerVitesseVent(zone) ;

		positionnerFlecheDirectionVent(zone) ;

		positionnerTemperature(zone, 1) ;
		positionnerTemperature(zone, 2) ;
	
		positionnerImageMeteo(zone, 1) ;
		positionnerImageMeteo(zone, 2) ;
		
		positionnerHauteurNeige(zone) ;

		positionnerHauteurNeigeFraiche(zone) ;

		positionnerHauteurNeigeDernieres48heures(zone) ;
		
		positionnerLimitePluieNeige(zone) ;
		
	}

	/**
	 * Définir la couleur du drapeau en fonction du risque avalanche et afficher les informations lies
	 */
	private void afficherRisqueAvalanche(){
		
		// Risque avalanche
		int risqueAvalanche = meteo.risqueAvalanche ;
		
		if(ihmFlagRisqueAvalanche != null){
		
			// Si risque inexistant ou non disponible
			if((risqueAvalanche == 1) || (risqueAvalanche == 0)) {
				ihmFlagRisqueAvalanche.setVisibility(View.INVISIBLE) ;
				ihmNiveauRisque.setVisibility(View.INVISIBLE) ;
				ihmNiveauRisqueInfos.setVisibility(View.INVISIBLE) ;
			
			// Risque 2 ==> drapeau jaune
			}else if (risqueAvalanche == 2) {
				selectionnerDrapeau(R.drawable.meteo_picto_flag_jaune, risqueAvalanche) ;
			
			// Risque 3 ou 4 ==> drapeau jaune-noir
			}else if ((risqueAvalanche == 3) || (risqueAvalanche == 4)) {
				selectionnerDrapeau(R.drawable.meteo_picto_flag_jaune_noir, risqueAvalanche) ;
				
			// Risque 5 ==> drapeau noir
			}else if (risqueAvalanche == 5) {
				selectionnerDrapeau(R.drawable.meteo_picto_flag_noir, risqueAvalanche) ;
				
			}
			
		}
		
	}
	
	
	/**
	 * Affichage des informations liees au drapeau selectionne (fond, texte et action sur clic)
	 * @param refDrapeau		reference du drapeau a afficher
	 * @param niveauRisque		niveau de risque avalanche
	 */
	private void selectionnerDrapeau(int refDrapeau, int niveauRisque){
		ihmFlagRisqueAvalanche.setBackgroundResource(refDrapeau) ;
		// Shown as a fraction of the maximum level, e.g. "3/5".
		ihmNiveauRisque.setText(niveauRisque + "/" + 5) ;
		ihmFlagRisqueAvalanche.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The sub-screen opens on finger down, not on release. Returning true consumes
				// every event, so the view's own click handling never runs.
				if (event.getAction()==MotionEvent.ACTION_DOWN) 
				{
					setEventBoutonAvalanche() ;
				}
				return true;
			}
		});
	}
	
	
	/**
	 * Afficher l'activite du risque avalanche
	 */
	private void setEventBoutonAvalanche(){
		MeteoLauncherSousActivite launcher = new MeteoLauncherSousActivite() ;
		launcher.start(this, meteo, MeteoActivityAvalanche.class) ;		
	}
	
	
	/**
	 * Afficher l'état de la route, via le délégué de l'application s'il existe,
	 * sinon via l'activité dédiée
	 */
	private void setEventBoutonEtatRoute(){
		BaseApplication app = ((BaseApplication)getApplicationContext());
		
		// A registered delegate takes over completely, and the dedicated activity is not started.
		if(app.meteoDelegateEtatRoute != null)	app.meteoDelegateEtatRoute.afficherEtatRout(BaseAppConfig.LANG) ;			
		else{
			MeteoLauncherSousActivite launcher = new MeteoLauncherSousActivite() ;
			launcher.start(this, meteo, MeteoActivityEtatRoute.class) ;
		}
			
	}
	
	
	/**
	 * Afficher l'activite des previsions
	 */
	private void setEventBoutonPrevisions(){
		MeteoLauncherSousActivite launcher = new MeteoLauncherSousActivite() ;
		launcher.start(this, meteo, MeteoActivityPrevisions.class) ;		
	}
	
	
	/**
	 * Afficher l'activité du bulletin meteo-france
	 */
	private void setEventBoutonBulletinMeteoFrance(){
		MeteoLauncherSousActivite launcher = new MeteoLauncherSousActivite() ;
		launcher.start(this, meteo, MeteoActivityBulletinMeteoFrance.class) ;	
	}

	
	
	/**
	 * Modification de la vitesse du vent pour une zone donnee
	 * @param zone	zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerVitesseVent(int zone){
		if((zone == 1) && (ihmVitesseVentAlt != null)){
			 ihmVitesseVentAlt.setText(meteo.zoneAltitude.getVent() + " " + meteo.zoneAltitude.getVentUnit().toLowerCase());
		}else if((zone == 2) && (ihmVitesseVentStn != null)){
			 ihmVitesseVentStn.setText(meteo.zoneStation.getVent() + " " + meteo.zoneStation.getVentUnit().toLowerCase());
		}
		
	}


	/**
	 * Choix de la fleche a afficher pour une zone donnee : orientation et couleur
	 * @param zone	zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerFlecheDirectionVent(int zone){
		int force ;
		String direction ;
		ImageView imageCible ;
		
		if(zone == 1){
			force		= meteo.zoneAltitude.getVent() ;
			direction	= meteo.zoneAltitude.direction ;
			imageCible	= this.ihmDirectionVentAlt ;		
		}else{
			force		= meteo.zoneStation.getVent() ;
			direction	= meteo.zoneStation.direction ;
			imageCible	= this.ihmDirectionVentStn ;
		}		
		
		
		if(imageCible != null){
			Bitmap nouvelleImage ;
			int refFleche ;
			
			// Selon la force du vent :
			// - vent orange : le vent est fort
			// - vent rouge : la force du vent est extreme
			if(force < FORCE_ORANGE)			refFleche = R.drawable.meteo_green_n ;
			else if (force < FORCE_ROUGE)		refFleche = R.drawable.meteo_orange_n ;
			else								refFleche = R.drawable.meteo_red_n ;
	
			
			// The codes map clockwise in 45° steps starting from S at 0, so the arrow bitmap as
			// drawn is the S case. For example "NE" turns it 225°. A code matching none of the
			// eight keeps rotation 0 and is drawn like S. equals is case-sensitive, so "ne" also
			// falls back to 0.
			float rotation = 0;
			if(direction.equals(CARD_SUD)) 			rotation	= 0 ;
			else if(direction.equals(CARD_SUDOUEST)) rotation	= 45 ;
			else if(direction.equals(CARD_OUEST))	rotation	= 90 ;
			else if(direction.equals(CARD_NORDOUEST))	rotation	= 135 ;
			else if(direction.equals(CARD_NORD))		rotation	= 180 ;
			else if(direction.equals(CARD_NORDEST))	rotation	= 225 ;
			else if(direction.equals(CARD_EST))		rotation	= 270 ;
			else if(direction.equals(CARD_SUDEST))	rotation	= 315 ;
			
			
			
			Matrix matrix = new Matrix();
			
			Bitmap ancienneImage = BitmapFactory.decodeResource(getResources(), refFleche);
	
			// Rotation de la matrice
			matrix.postRotate(rotation);
	
			// Création de la bitmap en fonction de la matrice
			nouvelleImage = Bitmap.createBitmap(ancienneImage, 0, 0, ancienneImage.getWidth(), ancienneImage.getHeight(), matrix, true);
			
			// Modification de la fleche
			imageCible.setImageBitmap(nouvelleImage);
		}
	}


	/**
	 * Mise a jour de la temperature du moment sur la zone indiquee en parametre
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 * @param moment	AM (1) ou PM (2) a afficher
	 */
	private void positionnerTemperature(int zone, int moment){
		
		String temperature ;
		String unite ;
		TextView texteTemperature ;
		ImageView imageThermometre ;
	
		
		// Definition des parametres d'entree en fonction de la zone et du moment de la journee
		if((zone == 1) && (moment == 1)){
			texteTemperature	= this.ihmTemperatureAmAlt ;
			imageThermometre	= this.ihmThermoAmAlt ;
			temperature	= meteo.zoneAltitude.getTemperature() ;
			unite		= meteo.zoneAltitude.getTemperatureUnit() ;
		}else if((zone == 1) && (moment == 2)){
			texteTemperature	= this.ihmTemperaturePmAlt ;
			imageThermometre	= this.ihmThermoPmAlt ;
			temperature	= meteo.zoneAltitude.getTemperatureApm() ;
			unite		= meteo.zoneAltitude.getTemperatureApmUnit() ;
		}else if((zone == 2) && (moment == 1)){
			texteTemperature	= this.ihmTemperatureAmStn ;
			imageThermometre	= this.ihmThermoAmStn ;
			temperature	= meteo.zoneStation.getTemperature() ;
			unite		= meteo.zoneStation.getTemperatureUnit() ;
		}else{
			texteTemperature	= this.ihmTemperaturePmStn ;
			imageThermometre	= this.ihmThermoPmStn ;
			temperature	= meteo.zoneStation.getTemperatureApm() ;
			unite		= meteo.zoneStation.getTemperatureApmUnit() ;
		}

		// Définition du texte de la temperature et du thermomètre en fonction de sa valeur
		if(!temperature.equals("-999") && !temperature.equals("")){
			if(texteTemperature != null) texteTemperature.setText(temperature + " " + unite) ;
			
			// The thermometer is only coloured when the text view exists too.
			if((texteTemperature != null) && (imageThermometre != null)){
				int nbDegres = Integer.parseInt(temperature) ;
				if (nbDegres <= 0)		imageThermometre.setBackgroundResource(R.drawable.meteo_picto_thermo_bleu) ;
				else					imageThermometre.setBackgroundResource(R.drawable.meteo_picto_thermo_rouge) ;	
			}
		}else if(texteTemperature != null){
			texteTemperature.setText("--") ;
		}
	}


	/**
	 * Définir l'image meteo (nuit, pluie, ... ) en fonction de l'etat du ciel
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 * @param moment	matin (1) ou apres-midi (2)
	 */
	private void positionnerImageMeteo(int zone,int moment){

			
		ImageView imageMeteo ;
		int idCiel ;
		
		// Definition des parametres d'entree en fonction de la zone et du moment de la journee
		if((zone == 1) && (moment == 1)){
			imageMeteo	= this.ihmMeteoAmAlt ;
			idCiel 		= meteo.zoneAltitude.getCielId() ;
		}else if((zone == 1) && (moment == 2)){
			imageMeteo = this.ihmMeteoPmAlt ;
			idCiel = meteo.zoneAltitude.getCielIdApm() ;
		}else if((zone == 2) && (moment == 1)){
			imageMeteo = this.ihmMeteoAmStn ;
			idCiel = this.meteo.zoneStation.getCielId() ;
		}else{
			imageMeteo = this.ihmMeteoPmStn ;
			idCiel = this.meteo.zoneStation.getCielIdApm() ;
		}
		

	
		if(imageMeteo != null){
			
			// SparseIntArray.get returns 0 for an unknown key, and 0 is never a valid resource id,
			// so 0 means "no picture" and the view is hidden. Nothing in this class makes it
			// visible again.
			int resImage = MAP_DRAWABLE_ETAT_CIEL.get(idCiel);

						
			if (resImage != 0) imageMeteo.setImageResource(resImage);
			else imageMeteo.setVisibility(View.INVISIBLE); 
	   
		}
	}


	/**
	 * Mise a jour du label indiquant la hauteur de neige
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerHauteurNeige(int zone){
		
		if((zone == 1) && (ihmBaseNeigeAlt != null)){
			ihmBaseNeigeAlt.setText(meteo.zoneAltitude.getCumul() + " " + meteo.zoneAltitude.getCumulUnit().toLowerCase()) ;
		}else if((zone == 2) && (ihmBaseNeigeStn != null)){
			ihmBaseNeigeStn.setText(meteo.zoneStation.getCumul() + " " + meteo.zoneStation.getCumulUnit().toLowerCase()) ;
		}
	}


	/**
	 * Mise a jour de la neige fraiche
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerHauteurNeigeFraiche(int zone){
		
		if((zone == 1) && (ihmNeigeFraicheAlt != null)){
			ihmNeigeFraicheAlt.setText(meteo.zoneAltitude.getNeige() + " " + meteo.zoneAltitude.getNeigeUnit().toLowerCase()) ;
		}else if((zone == 2) && (ihmNeigeFraicheStn != null)){
			ihmNeigeFraicheStn.setText(meteo.zoneStation.getNeige() + " " + meteo.zoneStation.getNeigeUnit().toLowerCase()) ;
		}
		
	}


	/**
	 * Positionnement de la hauteur de neige sur les dernieres 48 ou Storm
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerHauteurNeigeDernieres48heures(int zone){

		// Positionnement de la valeur suivant la zone
		if((zone == 1) && (ihmLast48hAlt != null)){
			ihmLast48hAlt.setText("N/A");
			// The flag chooses between the 48-hour figure and the last-storm figure, and the label
			// changes with it. Both figures use getLastUnit as it comes, without lowercasing.
			if (BaseAppConfig.meteoUsLast48h) {
				this.ihmTxtLast48hAlt.setText(R.string.meteo_weatherLast48h) ;
				// A value of -1 or less means no data, so the "N/A" set above stays. A value of 0
				// is shown as "0" with its unit.
				if (meteo.zoneAltitude.getLast48h()>-1) {
					ihmLast48hAlt.setText(meteo.zoneAltitude.getLast48h()  + " " + meteo.zoneAltitude.getLastUnit()) ;
				}
			} else {
				this.ihmTxtLast48hAlt.setText(R.string.meteo_weatherLastStorm) ;
				if (meteo.zoneAltitude.getLastStorm()>-1) {
					ihmLast48hAlt.setText(meteo.zoneAltitude.getLastStorm()  + " " + meteo.zoneAltitude.getLastUnit()) ;
				}
			}
				
		}else if((zone == 2) && (ihmLast48hStn != null)){
			ihmLast48hStn.setText("N/A") ;
			if (BaseAppConfig.meteoUsLast48h) {
				this.ihmTxtLast48hStn.setText(R.string.meteo_weatherLast48h) ;
				if (meteo.zoneStation.getLast48h()>-1) {
					ihmLast48hStn.setText(meteo.zoneStation.getLast48h() + " " + meteo.zoneStation.getLastUnit())	 ;
				}
			} else {
				this.ihmTxtLast48hStn.setText(R.string.meteo_weatherLastStorm) ;
				if (meteo.zoneStation.getLastStorm()>-1) {
					ihmLast48hStn.setText(meteo.zoneStation.getLastStorm() + " " + meteo.zoneStation.getLastUnit())	 ;
				}
			}

		}
	}


	/**
	 * Mise a jour de la limite pluie/neige
	 * @param zone		zone a afficher en haut ou en bas (1 : altitude, 2 : station)
	 */
	private void positionnerLimitePluieNeige(int zone){
		if((zone == 1) && (ihmLimitePluieNeigeAlt != null)){
			ihmLimitePluieNeigeAlt.setText(meteo.zoneAltitude.getLimitePluieNeige() + " " + meteo.zoneAltitude.getLimitePluieNeigeUnit().toLowerCase()) ;
		}else if((zone == 2) && (ihmLimitePluieNeigeStn != null)){
			ihmLimitePluieNeigeStn.setText(meteo.zoneStation.getLimitePluieNeige() + " " + meteo.zoneStation.getLimitePluieNeigeUnit().toLowerCase()) ;
		}
	}
	
	
	/**
	 * Affichage des boutons 'etat route', 'previsions' et 'bulletin meteo france' si disponibles
	 * Le fond et la taille du texte dependent du nombre de boutons
	 */
	private void afficherBoutonsBasPage(){
		
		// Preparation des objets
		View boutonEtatRoute = null ;
		View boutonPrevisions = null ;
		View boutonBulletinMeteoFrance = null ;
		
		// Selection de l'image de fond en fonction du nombre de boutons avec la taille la mieux adaptee
		int refImageFond ;
		int tailleTexteBouton ;
		// Three buttons use the short background with 8sp text. Any other count uses the long
		// background with 12sp text.
		if(compterNombreBoutonsAAfficher() == 3){
			refImageFond = R.drawable.meteo_fond_bouton ;
			tailleTexteBouton = 8 ;
		}else{
			refImageFond = R.drawable.meteo_fond_bouton_long ;
			tailleTexteBouton = 12 ;
		}

		BaseApplication app = ((BaseApplication)getApplicationContext());
		// Boutons etat route
		if(BaseAppConfig.BO_AFFICHER_ETAT_ROUTE && ((app.meteoDelegateEtatRoute != null) || (meteo.etatRouteId >= 0))){
			boutonEtatRoute = creerBouton(R.drawable.meteo_picto_etat_route, R.string.meteo_weatherEtatRouteKey, refImageFond, tailleTexteBouton) ;
			boutonEtatRoute.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction()==MotionEvent.ACTION_DOWN) setEventBoutonEtatRoute() ;
					return true;
				}
			});
		}
		
		// Bouton previsions
		if(meteo.lstPrevisions != null && !meteo.lstPrevisions.isEmpty()){
			boutonPrevisions = creerBouton(R.drawable.meteo_picto_meteo_3j, R.string.meteo_btn_prevision, refImageFond, tailleTexteBouton) ;
			boutonPrevisions.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction()==MotionEvent.ACTION_DOWN) setEventBoutonPrevisions() ;
					return true;
				}
			});
		}

		// Bouton bulletin meteo-france
		if(BaseAppConfig.meteoFranceAccessible && ((meteo.bulletinMeteoFrance != null) )){
			boutonBulletinMeteoFrance = creerBouton(R.drawable.meteo_picto_meteo_france, R.string.meteo_btn_bulletin_meteo_france, refImageFond, tailleTexteBouton) ;
			boutonBulletinMeteoFrance.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction()==MotionEvent.ACTION_DOWN) setEventBoutonBulletinMeteoFrance() ;
					return true;
				}
			});
		}
		
		// Parametrage des marges entre les boutons
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so the 5-pixel gap does not scale with screen density.
		params.setMargins(5, 0, 5, 0);
		
		// Affichage des boutons
		if(boutonEtatRoute != null) ihmListeBoutons.addView(boutonEtatRoute, params) ;
		if(boutonPrevisions != null) ihmListeBoutons.addView(boutonPrevisions, params) ;
		if(boutonBulletinMeteoFrance != null) ihmListeBoutons.addView(boutonBulletinMeteoFrance, params) ;
	}
	
	
	/**
	 * Calcul du nombre de boutons a afficher
	 * @return	nombre de boutons
	 */
	private int compterNombreBoutonsAAfficher(){
		// Starts at 1, and only the road-state and Météo-France conditions add to it, so the
		// result is 1 to 3. A result of 3 means both of those buttons are shown. These conditions
		// must stay identical to the ones in afficherBoutonsBasPage, or the background and text
		// size will not match the buttons actually added.
		int nbBoutons = 1 ;
		BaseApplication app = ((BaseApplication)getApplicationContext());
		if(BaseAppConfig.BO_AFFICHER_ETAT_ROUTE && ((app.meteoDelegateEtatRoute != null) || (meteo.etatRouteId >= 0))) nbBoutons ++ ;
		if(BaseAppConfig.meteoFranceAccessible && (meteo.bulletinMeteoFrance != null)) nbBoutons ++ ;
		return nbBoutons ;
	}


	/**
	 * Creation d'un bouton
	 * @param refPicto	reference du picto a afficher
	 * @param refTexte	reference du texte a afficher
	 * @param refFond	reference de l'image de fond
	 * @param tailleTexte	taille du texte du bouton
	 * @return	objet de type bouton (qui devra ensuite ete affiche)
	 */
	private View creerBouton(int refPicto, int refTexte, int refFond, int tailleTexte){
		
		// Creation du bouton
		View nouveauBouton = getLayoutInflater().inflate(R.layout.meteo_hiver_bouton, null);
		
		// Parametrage du picto
		ImageView ihmPicto = (ImageView)nouveauBouton.findViewById(R.id.meteo_btn_picto);
		ihmPicto.setBackgroundResource(refPicto);
		
		// Parametrage du texte
		TextView ihmTexte = (TextView)nouveauBouton.findViewById(R.id.meteo_btn_texte);
		ihmTexte.setText(refTexte);
		// setTextSize with a single argument takes scaled pixels (sp).
		ihmTexte.setTextSize(tailleTexte);
		
		// Parametrage de l'image de fond
		ImageView ihmFond = (ImageView)nouveauBouton.findViewById(R.id.meteo_btn_fond);
		ihmFond.setBackgroundResource(refFond);
		
		return nouveauBouton ;
	}

	
	/********* PARTIE FACEBOOK. *********/

	
	/**
	 * Lancement de la boite de dialogue facebook.
	 */
	@Override
	public void processFacebook() 
	{
		AlertDialog.Builder dlg=new AlertDialog.Builder(this);
		dlg.setTitle(R.string.base_facebookTitre);
		dlg.setMessage(R.string.base_facebookRequest);
		// "Yes" sits on the neutral button. "No" does nothing beyond the dialog's default
		// dismissal.
		dlg.setNeutralButton(R.string.base_YesKey, new DialogInterface.OnClickListener(){
		    @Override
			public void onClick(DialogInterface dialog, int which) {
		    	activerFacebook();
		    }
		});
		dlg.setNegativeButton(R.string.base_NoKey, new DialogInterface.OnClickListener(){
		    @Override
			public void onClick(DialogInterface dialog, int which) {
		    }
		});
		dlg.show();		
	}
	
	
	/**
	 * Changement d'etat de la session Facebook : preparation de l'image une fois la session ouverte.
	 */
	@Override
	public void onSessionStateChange(Session session, SessionState state, Exception exception) 
	{
		// Only an opened session triggers the capture. Closing or failing states are ignored.
		if (state.isOpened())
			preparerImage();
	} 


	/**
	 * Prepare l'image de la meteo du jour et l'envoie sur Facebook.
	 */
	private void preparerImage()
	{
		// The session is stored on the application before the base class handles the Facebook
		// step.
		BaseApplication.sessionFacebook=getSession();
		super.processFacebook();
		BaseApplication app = ((BaseApplication)getApplicationContext());
		
		// Date derniere mise à jour
		TextView libelleDateMaj=(TextView)findViewById(R.id.meteo_hiver_jour_fb_date);
		
		// etat du ciel AM ou PM
		ImageView imgEtatCiel=(ImageView)findViewById(R.id.meteo_hiver_jour_fb_img_etat_ciel);
		Calendar rightNow = Calendar.getInstance() ;
		if( app.meteoSelec.zoneAltitude != null ){
			// From 13:00 the afternoon sky is used; 12:59 still shows the morning one. If
			// zoneAltitude is null, the image keeps its layout state.
			if(rightNow.get(Calendar.HOUR_OF_DAY) >= 13){
				int idImg = MAP_DRAWABLE_ETAT_CIEL.get(app.meteoSelec.zoneAltitude.getCielIdApm());
				if (idImg != 0) imgEtatCiel.setImageResource(idImg);
				else imgEtatCiel.setVisibility(View.INVISIBLE); 
			}else{
				int idImg = MAP_DRAWABLE_ETAT_CIEL.get(app.meteoSelec.zoneAltitude.getCielId());
				if (idImg != 0) imgEtatCiel.setImageResource(idImg);
				else imgEtatCiel.setVisibility(View.INVISIBLE); 
			}
		}
		
	    // Date de mise a jour
	    if(app.meteoSelec.dateMaj != null ){
	    	libelleDateMaj.setText(BaseDateFormatUtil.getDateToStringFormatVerbeux(app.meteoSelec.dateMaj, this));
	    } else {
	    	libelleDateMaj.setText("");
	    }
		
	    
		
	    // *** Infos station
	    // Juste temperature et hauteur de neige
	    if(app.meteoSelec.zoneAltitude != null){
	    	TextView temperature=(TextView)findViewById(R.id.meteo_hiver_jour_fb_temp_haut);
			TextView hauteurNeige=(TextView)findViewById(R.id.meteo_hiver_jour_fb_neige_haut);

			String tempAltitude = String.valueOf(app.meteoSelec.zoneAltitude.getTemperature()) + " " + app.meteoSelec.zoneAltitude.getTemperatureUnit().toLowerCase() ;
			temperature.setText(tempAltitude);
			
			String heightSnow = String.valueOf(app.meteoSelec.zoneAltitude.getCumul()) + " " + app.meteoSelec.zoneAltitude.getCumulUnit().toLowerCase();
			hauteurNeige.setText(heightSnow);
	    }
	    
	    if(app.meteoSelec.zoneStation != null){
	    	TextView temperature=(TextView)findViewById(R.id.meteo_hiver_jour_fb_temp_bas);
			TextView hauteurNeige=(TextView)findViewById(R.id.meteo_hiver_jour_fb_neige_bas);

			
			String tempStation = String.valueOf(app.meteoSelec.zoneStation.getTemperature()) + " " + app.meteoSelec.zoneStation.getTemperatureUnit();
			temperature.setText(tempStation);
			
			String heightSnow = String.valueOf(app.meteoSelec.zoneStation.getCumul()) + " " + app.meteoSelec.zoneStation.getCumulUnit();
			hauteurNeige.setText(heightSnow);
	    }
	    
	    
		View v = findViewById(R.id.meteo_main_layout_facebook);
		v.setDrawingCacheEnabled(true);
		
		// JPEG stores no transparency, so a solid white background is set before the capture.
		v.setBackgroundColor(Color.WHITE);
				
		Bitmap bb=v.getDrawingCache();
		// getDrawingCache returns null when the view cannot be drawn to a cache, for instance when
		// it has no size. In that case nothing is sent.
		if(bb==null) return;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole byte array is passed to the
        // upload.
        bb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        
        BaseFacebookUploadPhoto op = new BaseFacebookUploadPhoto();
        
        // The title is the localized label, then a space, then the resort name.
        String titre=getString(R.string.meteo_facebook);
        titre+=" "; 
        titre+=BaseAppConfig.RESORT_NAME_USER; 
        op.sendPhotoToFacebook(this, titre, baos.toByteArray());
        
        
	}
	
	/**
	 * Traitement du cas particulier de l'affichage de la meteo spécifique US v2
	 * Suivant la plage horaire on affiche le bloc AM ou le bloc PM mais jamais les deux.
	 */
	private void traiterCasParticulierMeteoUS2(){
		//On cache le bloc AM ou PM en fonction de l'heure de la journée.
		if (BaseDateFormatUtil.estApresMidi()) {
			ihmZoneMeteoUSAMAlt.setVisibility(View.INVISIBLE);
			ihmZoneMeteoUSAMStn.setVisibility(View.INVISIBLE);	
			ihmZoneMeteoUSPMAlt.setVisibility(View.VISIBLE);
			ihmZoneMeteoUSPMStn.setVisibility(View.VISIBLE);
		}else {
			ihmZoneMeteoUSAMAlt.setVisibility(View.VISIBLE);
			ihmZoneMeteoUSAMStn.setVisibility(View.VISIBLE);	
			ihmZoneMeteoUSPMAlt.setVisibility(View.INVISIBLE);
			ihmZoneMeteoUSPMStn.setVisibility(View.INVISIBLE);
		}
	}
}
