package com.zenberel.montagne.base.config;

import android.util.Log;
import android.util.SparseIntArray;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.configBO.BaseMetierVersionAppBo;
import com.zenberel.montagne.base.credits.BaseCreditsButton;
import com.zenberel.montagne.base.secours.BaseMetierSecours;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The Class BaseAppConfig.
 */
public class BaseAppConfig {

    /** The Constant PERIODE_ETE_DEBUT. */
    public static final String PERIODE_ETE_DEBUT = "01/05/";
    
    /** The Constant PERIODE_ETE_FIN. */
    public static final String PERIODE_ETE_FIN = "30/09/";
    
    /** The lst btn credits hiver. */
public static ArrayList<BaseCreditsButton> lstBtnCreditsHiver = null;
    
    /** The lst btn credits ete. */
    public static ArrayList<BaseCreditsButton> lstBtnCreditsEte = null;
	
	
	
/** The layout footer id. */
public static int cresditsFooterId = R.layout.base_credits_footer_lmp;
	
	
	// SELECTION DE LA LANGUE
	/** PARAMETRE EN PUBLIC POUR LES APPLIS EXTERNE *. */
public static String[] LANG_ARRAY = {"en"};
	
	/** REMPLI AUTOMATIQUEMENT EN CHECKANT LANG_ARRAY ET LA LANGUE DU TELEPHONE *. */
	public static String LANG = LANG_ARRAY[0];
	
	// LANGUE PUSH
	/** The Constant PUSH_SENDER_ID. */
	public static String PUSH_SENDER_ID = "";
	
	// TOKENID
	/** The token id del tel du client *. */
	public static String PUSH_TOKEN_ID = null;
	
	/** The push activity class. */
	public static Class<?> PUSH_ACTIVITY_CLASS = null;
	
	
	// SKIPLUS WEBSERVICES
	/** The skiplus station id. */
	public static int SKIPLUS_STATION_ID = 0;

	/** The skiplus app usa. */
	public static int SKIPLUS_APP_USA = 0;

	
	/** The constant. */
	private static final String LANG_TELEPHONE = Locale.getDefault().getLanguage();
	
	/** The Constant NUMERO_TEL_SECOURS. */
	public static String NUMERO_TEL_SECOURS = "112";
	
	/** The Constant TEL_SECOURS_LST_FORM. */
	public static boolean TEL_SECOURS_LST_FORM = false;
	
	/** The lst numero tel. */
	public static BaseMetierSecours[] LST_NUMERO_TEL_SECOURS;
	
	/** The Constant RESORT_TMP_DIRECTORY. */
	public static String RESORT_TMP_DIRECTORY = "Resort";
	
	/** The Constant RESORT_NAME_USER. */
	public static String RESORT_NAME_USER = "";
	
	/** The Constant RESORT_NAME_DEFAULT. */
	public static String RESORT_NAME_DEFAULT = "zzz";
	
	/** The Constant RESORT_NAME_ARTICLE. */
	public static String RESORT_NAME_ARTICLE = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_PUSH. */
	public static String RESORT_NAME_PUSH = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_METEO. */
	public static String RESORT_NAME_METEO = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_METEO_PLAGE. */
	public static String RESORT_NAME_METEO_PLAGE = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_WEBCAM. */
	public static String RESORT_NAME_WEBCAM = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_AMIS. */
	public static String RESORT_NAME_AMIS = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_VIDEO. */
	public static String RESORT_NAME_VIDEO = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_PISTES_STATION. */
	public static String RESORT_NAME_PISTES_STATION = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_PDF. */
	public static String RESORT_NAME_PDF = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_PISTES_DOMAINE. */
	public static String RESORT_NAME_PISTES_DOMAINE = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_DASHBOARD. */
	public static String RESORT_NAME_DASHBOARD = RESORT_NAME_DEFAULT;
	
	/** The Constant RESORT_NAME_RESEAUX_SOCIAUX. */
	public static String RESORT_NAME_RESEAUX_SOCIAUX = RESORT_NAME_DEFAULT;

	/** Contient le nom du résort pour le bouton itinéraire. */
	public static String RESORT_NAME_ITINERAIRE = RESORT_NAME_DEFAULT;

	/** Contient le nom du résort pour le bouton prl. */
	public static String RESORT_NAME_PRL = RESORT_NAME_DEFAULT;
	
	// L'unite de la temperature
	
	/** The metric. */
	public static String metric = "metric";
	
	/** indique le mode saison actuellement affiché : HIVER (0) , PRINTEMPS (1) , ETE (2)  ,  AUTOMNE (HORS HAUTE SAISON) (3) */
	public static int SAISON_MODE_CUR = 0;

    /** indique le mode saison actuellement demandé : HIVER (0) , PRINTEMPS (1) , ETE (2) , AUTOMNE (3)  */
    public static int SAISON_MODE_REQ = 0;
	
	/** The version role de la base (version de la config. differente de la version de l'appli) *. */
	public static String VERSION_APP = "1.0";
	
	/** The version name version role de la base *. */
	public static String VERSION_NAME = "0.0";
	
	/** The twitter name. */
	public static String TWITTER_NAME = "";
	
	/** The user latitude. */
	public static double USER_LATITUDE = 0;
	
	/** The user longitude. */
	public static double USER_LONGITUDE = 0;
		
	/** The autoriser plan village. */
	public static boolean AUTORISE_PLAN_VILLAGE = false;
	
	/** The amis token_id prefix. */
	public static String AMIS_TOKEN_ID_PREFIX = "kkk";
	
	/** The bdd myski. */
	public static String BDD_MYSKI = "myski";
	
	/** The resort region. */
	public static String RESORT_REGION = "";
	
	/** The resort pays. */
	public static String RESORT_PAYS = "";
	
	// Cette variable permet de savoir si la connexion a internet passe
    /** The connected. */
public static boolean IS_CONNECTED = true;
    

    /** The default setting: Units temperature */
    public static int DEFAULT_SETTING_TEMP_UNIT = 0; //0 -> Fahrenheit 1 -> Celsius

    /** The default setting: Units distance */
    public static int DEFAULT_SETTING_DIST_UNIT = 0; //0 -> kilometres , 1 -> miles

    /** The default setting: Units temperature */
    public static int BO_SETTING_TEMP_UNIT = 0; //0 -> Fahrenheit 1 -> Celsius

    /** The default setting: Units distance */
    public static int BO_SETTING_DIST_UNIT = 0; //0 -> kilometres , 1 -> miles

    /** The Constant DEFAULT_FIRST_SETTING_PUSH. */
    public static int DEFAULT_SETTING_PUSH = 0;// 0 -> All  1 -> Followings
	
	/**
 * Sets the resort name.
 *
 * @param resortName the resort name
 * @param resortNameUSer the resort name u ser
 */
	public static void setResortName(final String resortName, final String resortNameUSer) {
		// The resort name is passed twice, so RESORT_NAME_AMIS and RESORT_NAME_PISTES_DOMAINE also
		// receive resortName.
		setResortName(resortName, resortName, resortNameUSer);
	}
	
	/**
	 * Sets the resort name.
	 *
	 * @param resortName le resort name
	 * @param resortNameAmis le resort name amis
	 * @param resortNameUSer le resort name u ser
	 */
	public static void setResortName(final String resortName, final String resortNameAmis, final String resortNameUSer) {

		// The per-module fields were filled from RESORT_NAME_DEFAULT when the class loaded, so
		// changing the default alone would not reach them. Each one must be reassigned here.
		RESORT_NAME_DEFAULT = resortName;
		RESORT_NAME_ARTICLE = resortName;
		RESORT_NAME_METEO= resortName;
		RESORT_NAME_METEO_PLAGE = resortName;
		RESORT_NAME_WEBCAM = resortName;
		RESORT_NAME_AMIS = resortNameAmis;
		RESORT_NAME_VIDEO = resortName; 
		RESORT_NAME_PISTES_STATION = resortName;
		// The ski-area slopes name follows resortNameAmis, not resortName, so it matches the
		// friends name rather than the station name.
		RESORT_NAME_PISTES_DOMAINE = resortNameAmis;
		// The user-facing name is the only field that takes resortNameUSer.
		RESORT_NAME_USER = resortNameUSer;
		RESORT_NAME_PDF = resortName;
		RESORT_NAME_PUSH = resortName;
		RESORT_NAME_DASHBOARD = resortName;
		RESORT_NAME_RESEAUX_SOCIAUX = resortName;
        RESORT_NAME_ITINERAIRE = resortName;
        RESORT_NAME_PRL = resortName;
	}

    /** Afficher l'état des routes dans la météo */
    public static boolean BO_AFFICHER_ETAT_ROUTE= true;

    /** The Constant SEASON_ALLOW_MODE_CHANGE. */
public static boolean SEASON_ALLOW_SWITCH = true;

    /** The Constant SEASON_FORCE_MODE. */
    public static int SEASON_DEFAULT_SEASON = 3;

	
	// Mapping entre les etats du ciel officiel et celui de Meteo France - Key => Météo France Value => Official
	/** The meteo specific map etat ciel. */
	public static SparseIntArray METEO_SPECIFIC_MAP_ETAT_CIEL = null;
	
	// Couleur des tects dans les buttons RootActivity
	/** The Constant ROOT_ACTIVITY_BTN_TXT_COLOR. */
	public static int ROOT_ACTIVITY_BTN_TXT_COLOR = 0xFF000000;
	
	// GESTION SPECIFIQUE DE FLURRY
	
	/** The Constant FLURRY_KEY_ID. */
	public static  String FLURRY_KEY_ID = "";
	
	
	// Affichage d'un plan de l'application
	/** The plan piste geoalocalise. */
	public static boolean PLAN_PISTE_GEOALOCALISE = true;
	
	/** The Constant PERIODE_HIVER. */
	public static boolean PERIODE_HIVER = true;
	

    /** The Constant mapBkgHiverImageId. */
	public static HashMap<String, Integer> mapBkgHiverImageId = new HashMap<String, Integer>();
	
	/** The Constant mapBkgEteImageId. */
	public static HashMap<String, Integer> mapBkgEteImageId = new HashMap<String, Integer>();

    /** The Constant afficherNouvelleInterface. */
	public static boolean afficherNouvelleInterface = true;

    /** The Constant afficherVersionMeteo. */
    public static int afficherVersionMeteo = 1;
    
    /** Activation de la météo US sur les 48 heures */
    public static boolean meteoUsLast48h = true;

    /** Activation de la météo France */
    public static boolean meteoFranceAccessible = true;
    
    /** 1 = version local, 2 = version distante */
    public static int referentielLocalHTML = 1;
    
    // Pour le dashboard
    public static boolean afficherDashboard_v2 = false;
    public static boolean afficherDashboard = true;
    
    /** Afficher ou non la Page Principale Simple. */
    public static boolean afficherPagePrincipaleSimple = false;


    public static String baseUrlArticlesDeRemplacementPourAPIAndroid15 = "http://articles-server.example:9090/articles/article.php";



	/**
	 * Update periode saison.
	 *
	 * @param conf nouvelle configuration metier
	 */
	public static void updatePeriodeSaison(final BaseMetierVersionAppBo conf) {
		// The current time is read once, so both the default year and the season comparison use
		// the same instant.
		final Calendar curDay = Calendar.getInstance();
		final int year = curDay.get(Calendar.YEAR);
		Date dateEteDebut;
		Date dateEteFin;
		
		if(conf != null && conf.dateEteDebut != null) {
			dateEteDebut = conf.dateEteDebut;
		} else {
			// The fallback appends the current calendar year to the day/month prefix, so the
			// default summer window always lies in the current year.
			dateEteDebut = BaseDateFormatUtil.getStringFormatClassiqueToDate(PERIODE_ETE_DEBUT + year);
    	}
		
		if(conf != null && conf.dateEteFin != null) {
			dateEteFin = conf.dateEteFin;
		} else {
			dateEteFin = BaseDateFormatUtil.getStringFormatClassiqueToDate(PERIODE_ETE_FIN + year);
    	}

        // The value starts as winter, so it stays winter whenever either bound is null.
        PERIODE_HIVER = true;
		// Both bounds are exclusive: a time equal to the start or end counts as winter. If the
		// start is not before the end, no time can satisfy both tests, so the result is always
		// winter.
		if(dateEteDebut != null && dateEteFin != null) {

            // Hiver sauf si la date du jour est strictement comprise dans la période d'été
            PERIODE_HIVER = (!dateEteDebut.before(curDay.getTime()) || !dateEteFin.after(curDay.getTime()));
		}

        // The requested season is reset to 0, not chosen, so the next createBtnRoot chooses it
        // again, from PERIODE_HIVER when the stored choice follows the period (3).
        // SAISON_MODE_CUR is left unchanged.
        SAISON_MODE_REQ = 0;
	}
	
	/**
	 * Gets the bkg image id.
	 *
	 * @param module module
	 * @return L'id de l'image de fond correspondant a la période. Si aucune n'a été trouvée, la valeur '-1' sera retournée
	 */
	public static int getBkgImageId(final String module) {
		// -1 is returned when the module has no entry in the map for the current season.
		int id = -1;
		
		// Only summer (2) uses the summer map. Spring (1) and autumn (3) fall back to the winter
		// map. The choice depends on SAISON_MODE_CUR, not on PERIODE_HIVER.
		if(SAISON_MODE_CUR == 2) {
			final Integer val = mapBkgEteImageId.get(module);
			// The null check avoids unboxing a missing entry into a NullPointerException.
			if(val != null) id = val;
		} else {
			final Integer val = mapBkgHiverImageId.get(module);
			if(val != null) id = val;
		}
		return id;
	}
	
	/**
	 * Inits the langue.
	 */
	public static void initLangue() {
		boolean bOk = false;
		// LANG_TELEPHONE was captured when the class loaded, so a device language change after
		// that point is not seen here.
		Log.d("LANGUE", LANG_TELEPHONE);
		// The loop does not stop at the first match. If several entries match ignoring case, the
		// last one wins, and LANG keeps the array's spelling.
		for(String lng : LANG_ARRAY) {
			if(LANG_TELEPHONE.equalsIgnoreCase(lng)) {
				bOk = true;
				LANG = lng;
			}
		}
		
		if(!bOk) {
			// LANG_ARRAY must hold at least one entry, or this throws
			// ArrayIndexOutOfBoundsException. The LANG initializer only saw the array as it was at
			// class load, so this call is what applies a replaced LANG_ARRAY.
			LANG = LANG_ARRAY[0];
		}
	}

}
