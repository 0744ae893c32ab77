/*
 * Sets up one resort's home screen by writing shared static configuration and then building its
 * buttons. onCreate registers an icon and label for each home button key and fills push, server,
 * season, resort and language settings in BaseAppConfig and BaseCommonConfig. Only after that does
 * it call the base onCreate, so the base class sees those values. After the layout is set, it
 * builds the trail-map and credits configuration and publishes both through static fields.
 * getWinterRootBtn returns buttons whose ids match the registered keys, while getSummerRootBtn
 * returns none.
 */
package com.zenberel.montagne.SundayRiver;

import android.os.Bundle;

import com.zenberel.montagne.amis.ui.AmisRootButtonLst;
import com.zenberel.montagne.article.ArtRootButtonSubcategories;
import com.zenberel.montagne.base.activity.BaseRootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.credits.BaseCreditsButton;
import com.zenberel.montagne.base.pistes.BaseMetierIconPlan;
import com.zenberel.montagne.base.push.BaseServicePush;
import com.zenberel.montagne.base.scrollimage.BaseScrollImageConfig;
import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.meteo.MeteoRootButtonMeteoHiver;
import com.zenberel.montagne.myski.rootbutton.MyskiRootButtonMyski;
import com.zenberel.montagne.mystat.MystatRootButtonMyski;
import com.zenberel.montagne.photo.PhotoRootButtonTakePhoto;
import com.zenberel.montagne.prl.PRLRootButton;
import com.zenberel.montagne.push.PushActivityPushMessage;
import com.zenberel.montagne.recherche.RechRootButtonRecherche;
import com.zenberel.montagne.reseauxsociaux.ReseauxSociauxRootButton;
import com.zenberel.montagne.scrollimage.ScrollImageRootButtonPlan;
import com.zenberel.montagne.video.VideoRootButtonLstVideo;
import com.zenberel.montagne.webcam.WebcamRootButtonLstWebcam;

import java.util.ArrayList;

/**
 * Nearly everything configured here goes into static fields of BaseAppConfig, BaseCommonConfig,
 * BaseServicePush and BasePistesConfig. Those values therefore outlive this instance and are
 * shared by every other screen in the process.
 */
public class RootActivity extends BaseRootActivity {
    public void onCreate(Bundle savedInstanceState) {
        // The button keys are registered before any other setup, so the mapping is in place when
        // the base onCreate and initDefaultButton run later.
        initMappingRootButton();

        BaseAppConfig.PUSH_SENDER_ID = "YOUR_PUSH_SENDER_ID";
        // Stores this activity's runtime class rather than a class literal, so a subclass of
        // RootActivity would be recorded as itself.
        BaseServicePush.mainActivityClass = getClass();
        BaseAppConfig.PUSH_ACTIVITY_CLASS = PushActivityPushMessage.class;

        // The inherited flag is set before super.onCreate, so the base class already sees it
        // during its own setup.
        rootActivity = true;

        BaseCommonConfig.IP_BACKOFFICE_SKI2 = "http://backoffice.example:8888/ski2/";
        BaseCommonConfig.IP_MAP_L3 = "http://maps.example/iphone_data/";

        // LE SYSTEME DE SELECTION SAISON N EST PAS ACTIF (UNE SEULE SAISON)
        BaseAppConfig.SEASON_ALLOW_SWITCH = false;
        BaseAppConfig.SEASON_DEFAULT_SEASON = 1;

        BaseAppConfig.RESORT_TMP_DIRECTORY = "sundayriver"; // Nom du dossier temporaire spécifique à cette remontée lors des téléchargements

        //SKIPLUS
        BaseAppConfig.SKIPLUS_STATION_ID = 183;
        BaseAppConfig.SKIPLUS_APP_USA = 1;

        // General settings, including the language list and the background map, are also written
        // before super.onCreate.
        initConfigurationGenerale();

        // The base onCreate runs only after every static setting above is written, so any of those
        // fields it reads already holds this resort's value.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_root);
        startIntro();

        // This runs after initConfigurationGenerale, so the RESORT_NAME_PISTES_DOMAINE read by the
        // map icons is taken after setResortName has been called.
        initConfigPlanPistes();
        initConfigBtnCredits();

        initDefaultButton();

        hideHomeButton();

        // "root" is one of the keys put into mapBkgHiverImageId in initConfigurationGenerale,
        // where it is mapped to bkg_hiver_4.
        setBackgroundImg("root");
        // This is handled last, after the layout, buttons, credits and background are all set up.
        processPushMessage();
    }

    /**************************/
    /** CONFIGS PAR REMONTEE **/
    /**************************/

    void initConfigurationGenerale() {
        BaseAppConfig.FLURRY_KEY_ID = "YOUR_FLURRY_KEY";
        BaseAppConfig.NUMERO_TEL_SECOURS = "+15555550100";
        BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT = 1;
        BaseAppConfig.DEFAULT_SETTING_DIST_UNIT = 1;

        BaseAppConfig.BO_SETTING_TEMP_UNIT = 1;
        BaseAppConfig.BO_SETTING_DIST_UNIT = 1;

        // The first two arguments carry the name with its space percent-encoded as %20; the third
        // is the plain display text.
        BaseAppConfig.setResortName("Sunday%20River", "Sunday%20River", "Sunday River");

        BaseAppConfig.LANG_ARRAY = new String[]{"en"};
        // initLangue is called after LANG_ARRAY is assigned, so it works from the one-entry
        // English list. Swapping these two lines would hand it whatever array was there before.
        BaseAppConfig.initLangue();

        // Maps screen keys to winter background drawables, and several keys share an image. For
        // example, secours, article and laStation all use bkg_hiver_11, while root and myski both
        // use bkg_hiver_4.
        BaseAppConfig.mapBkgHiverImageId.put("recherche", R.drawable.bkg_hiver_10);
        BaseAppConfig.mapBkgHiverImageId.put("myski", R.drawable.bkg_hiver_4);
        BaseAppConfig.mapBkgHiverImageId.put("secours", R.drawable.bkg_hiver_11);
        BaseAppConfig.mapBkgHiverImageId.put("settings", R.drawable.bkg_hiver_1);
        BaseAppConfig.mapBkgHiverImageId.put("root", R.drawable.bkg_hiver_4);
        BaseAppConfig.mapBkgHiverImageId.put("webcam", R.drawable.bkg_hiver_3);
        BaseAppConfig.mapBkgHiverImageId.put("amis", R.drawable.bkg_hiver_7);
        BaseAppConfig.mapBkgHiverImageId.put("pdf", R.drawable.bkg_hiver_2);
        BaseAppConfig.mapBkgHiverImageId.put("meteo", R.drawable.bkg_hiver_5);
        BaseAppConfig.mapBkgHiverImageId.put("article", R.drawable.bkg_hiver_11);
        BaseAppConfig.mapBkgHiverImageId.put("video", R.drawable.bkg_hiver_8);
        BaseAppConfig.mapBkgHiverImageId.put("pageweb", R.drawable.bkg_hiver_2);
        BaseAppConfig.mapBkgHiverImageId.put("photo", R.drawable.bkg_hiver_6);
        BaseAppConfig.mapBkgHiverImageId.put("ressociaux", R.drawable.bkg_hiver_7);
        // laStation is also passed to the articles button in getWinterRootBtn, so the two uses of
        // the key stay in step.
        BaseAppConfig.mapBkgHiverImageId.put("laStation", R.drawable.bkg_hiver_11);
        BaseAppConfig.mapBkgHiverImageId.put("bkgRemontees", R.drawable.bkg_hiver_3);

        BaseAppConfig.AUTORISE_PLAN_VILLAGE = false;

        /***********************/
        /** CUSTOMS BTN HIVER **/
        /***********************/

        BaseAppConfig.TWITTER_NAME = "Example_Resort";
        BaseAppConfig.AMIS_TOKEN_ID_PREFIX = "SundayRiver_";

        BaseAppConfig.afficherNouvelleInterface = true;
        BaseAppConfig.afficherVersionMeteo = 4;
        BaseAppConfig.meteoFranceAccessible = false;
        BaseAppConfig.referentielLocalHTML = 2;
        BaseAppConfig.afficherDashboard = true;
        BaseAppConfig.afficherPagePrincipaleSimple = false;
        BaseAppConfig.meteoUsLast48h = false;
    }

    /**
     * Registers a background, an icon and a label resource for each of twelve keys. Every button
     * gets the same base_btn_root_fond_default background, and every id used in getWinterRootBtn
     * appears among these keys.
     */
    private void initMappingRootButton() {
        BaseBoutonsMapping.add("lst_remontees", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_remontees_v2, R.string.app_root_btn_txt_remontees);
        BaseBoutonsMapping.add("meteo_hiver", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_meteo, R.string.app_root_btn_txt_meteo);
        BaseBoutonsMapping.add("plan_piste_2014", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_domaine, R.string.app_root_btn_txt_domaine);
        BaseBoutonsMapping.add("webcam", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_webcams, R.string.app_root_btn_txt_webcam);
        BaseBoutonsMapping.add("myski_plus_2014", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_myski, R.string.app_root_btn_txt_myski);
        BaseBoutonsMapping.add("mystat_2014", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_mystat, R.string.app_root_btn_txt_mystat);
        BaseBoutonsMapping.add("mes_amis", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_mesamis, R.string.app_root_btn_txt_amis);
        BaseBoutonsMapping.add("articles_1", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_agenda, R.string.app_root_btn_txt_agenda);
        BaseBoutonsMapping.add("video", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_videos, R.string.app_root_btn_txt_video);
        BaseBoutonsMapping.add("photo", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_photo, R.string.app_root_btn_txt_photo);
        BaseBoutonsMapping.add("ressociaux", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_reseauxsociaux, R.string.app_root_btn_txt_reseaux_sociaux);
        BaseBoutonsMapping.add("recherche", R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_ico_rechercher, R.string.app_root_btn_txt_recherche);
    }

    /**
     * Builds a fresh list on each call, in the order the buttons are added. The list holds 12
     * buttons when photos are available and 11 otherwise.
     */
    public ArrayList<BaseRootButton> getWinterRootBtn() {
        ArrayList<BaseRootButton> lstBtn = new ArrayList<BaseRootButton>();
        // NB_LIG 3 times NB_COL 9 gives 27 cells for this image, which is 2280 wide and 600 high
        // under the TrailMap/ prefix.
        BaseScrollImageConfig confTrailMap = new BaseScrollImageConfig();

        confTrailMap.NB_LIG = 3;
        confTrailMap.NB_COL = 9;
        confTrailMap.LARGEUR_IMG = 2280;
        confTrailMap.HAUTEUR_IMG = 600;
        confTrailMap.PREFIXE_IMAGE = "TrailMap/";

        // Three ids come from the private constants below and the rest from literals, and every
        // one equals a key registered in initMappingRootButton.
        lstBtn.add(new PRLRootButton(ID_ROOT_BUTTON_LOCAL_REMONTEES));
        lstBtn.add(new MeteoRootButtonMeteoHiver("meteo_hiver"));
        lstBtn.add(new ScrollImageRootButtonPlan(ID_ROOT_BUTTON_LOCAL_TRAIL_MAP, confTrailMap));
        lstBtn.add(new WebcamRootButtonLstWebcam("webcam"));
        lstBtn.add(new MyskiRootButtonMyski(ID_ROOT_BUTTON_LOCAL_MYSKIPLUS));
        lstBtn.add(new MystatRootButtonMyski(ID_ROOT_BUTTON_LOCAL_MYSTAT));
        lstBtn.add(new AmisRootButtonLst("mes_amis"));
        // articles_1 is paired with 1 and with laStation, the same key that selects a background
        // in mapBkgHiverImageId.
        lstBtn.add(new ArtRootButtonSubcategories("articles_1", 1, "laStation"));
        lstBtn.add(new VideoRootButtonLstVideo("video"));
        // The photo button is added only when isPhotoAvailable returns true for this activity,
        // which is why the list size varies.
        if(PhotoRootButtonTakePhoto.isPhotoAvailable(this)) {
            lstBtn.add(new PhotoRootButtonTakePhoto("photo"));
        }

        ReseauxSociauxRootButton reseauxSociauxHiver = new ReseauxSociauxRootButton("ressociaux", 0);
        lstBtn.add(reseauxSociauxHiver);
        lstBtn.add(new RechRootButtonRecherche("recherche"));
        return lstBtn;
    }

    /**
     * Returns a new empty list on every call, so no summer buttons are produced.
     */
    public ArrayList<BaseRootButton> getSummerRootBtn() {
        ArrayList<BaseRootButton> lstBtn = new ArrayList<BaseRootButton>();
        return lstBtn;
    }

    /**
     * These are static final String constants, fixed at compile time, so using them in
     * getWinterRootBtn above their declaration is legal.
     */
    private static final String ID_ROOT_BUTTON_LOCAL_REMONTEES = "lst_remontees";
    private static final String ID_ROOT_BUTTON_LOCAL_TRAIL_MAP = "plan_piste_2014";
    private static final String ID_ROOT_BUTTON_LOCAL_MYSKIPLUS = "myski_plus_2014";
    private static final String ID_ROOT_BUTTON_LOCAL_MYSTAT = "mystat_2014";

    void initConfigBtnCredits() {

        // CONFIGURATION DES BOUTONS CREDITS POUR LA SAISON HIVER
        ArrayList<BaseCreditsButton> lstBtnCredits = new ArrayList<BaseCreditsButton>();
        // Collects ten credits entries, each pairing an icon with its explanation string, and the
        // last uses base_btn_secours rather than a home-screen icon. Each call replaces
        // BaseAppConfig.lstBtnCreditsHiver with the new list.
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_domaine, R.string.base_infomapExplanationKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_agenda, R.string.base_infoAgendaKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_meteo, R.string.base_infometeoExplanationKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_webcams, R.string.base_infowebcamExplanationKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_mesamis, R.string.base_infoMesAmisKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_photo, R.string.base_infoTakePhotoKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_videos, R.string.base_infovideoExplanationKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_myski, R.string.base_infomyskiExplanationKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_root_ico_rechercher, R.string.base_infoRechercheKey));
        lstBtnCredits.add(new BaseCreditsButton(R.drawable.base_btn_secours, R.string.base_infosecoursExplanationKey));
        BaseAppConfig.lstBtnCreditsHiver = lstBtnCredits;
    }

    /**
     * cfgCarteMixed is also published as BasePistesConfig.mixedConf and cfgCarteFond as
     * defaultConf, so the instance fields and static fields refer to the same objects.
     */
    BasePistesConfig cfgCarteMixed;
    BasePistesConfig cfgCarteFond;

    void initConfigPlanPistes() {
        // The three levels use grids of 3 by 9 (27 cells), 5 by 17 (85) and 10 by 33 (330). Each
        // level's image prefix follows the pattern Map/Mixed/<level>/Mixed_<level>_.
        cfgCarteMixed = new BasePistesConfig("SundayRiver/L3.zip");
        cfgCarteMixed.WIDTH_100 = 8321;
        cfgCarteMixed.HEIGHT_100 = 2500;
        cfgCarteMixed.NB_ROW_25 = 3;
        cfgCarteMixed.NB_COL_25 = 9;
        cfgCarteMixed.NOM_IMAGE_25 = "Map/Mixed/25/Mixed_25_";
        cfgCarteMixed.NB_ROW_50 = 5;
        cfgCarteMixed.NB_COL_50 = 17;
        cfgCarteMixed.NOM_IMAGE_50 = "Map/Mixed/50/Mixed_50_";
        cfgCarteMixed.NB_ROW_100 = 10;
        cfgCarteMixed.NB_COL_100 = 33;
        cfgCarteMixed.NOM_IMAGE_100 = "Map/Mixed/100/Mixed_100_";
        cfgCarteMixed.NOM_IMAGE_100_INTERNAL = "L3/Mixed/Mixed_100_";
        cfgCarteMixed.rootLocalL3String = "map";
        cfgCarteMixed.MAP_100_IN_ASSETS = false;

        /*** LES ICONES ***/
        cfgCarteMixed.hiddenMapIcons = 0;
        // Seven icons are added, and each receives RESORT_NAME_PISTES_DOMAINE as it stands now.
        // The argument is evaluated at this call, so a later reassignment of that field is not
        // passed in.
        ArrayList<BaseMetierIconPlan> lst = new ArrayList<BaseMetierIconPlan>();
        lst.add(new BaseMetierIconPlan(1, 52, R.string.pistes_cover_HorariesKey, R.drawable.pistes_img_cover_horaires, R.drawable.pistes_img_plan_horaires, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(0, 0, R.string.pistes_cover_OuvFermKey, R.drawable.pistes_img_cover_etat_pistes, R.drawable.pistes_img_plan_horaires, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(6, 55, R.string.pistes_cover_WebcamsKey, R.drawable.pistes_img_cover_webcam, R.drawable.pistes_img_plan_webcam, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(3, 54, R.string.pistes_cover_SecoursKey, R.drawable.pistes_img_cover_secours, R.drawable.pistes_img_plan_secours, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(5, 57, R.string.pistes_cover_ToilettesKey, R.drawable.pistes_img_cover_toilettes, R.drawable.pistes_img_plan_toilettes, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(4, 53, R.string.pistes_cover_RestaurantsKey, R.drawable.pistes_img_cover_resto, R.drawable.pistes_img_plan_resto, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        lst.add(new BaseMetierIconPlan(4, 56, R.string.pistes_cover_ParkingKey, R.drawable.pistes_img_cover_parking, R.drawable.pistes_img_plan_parking, BaseAppConfig.RESORT_NAME_PISTES_DOMAINE));
        // toArray with a presized array fills that array and returns it, keeping the insertion
        // order of lst.
        cfgCarteMixed.MAP_ICONS = lst.toArray(new BaseMetierIconPlan[lst.size()]);

        /** FOND DE CARTE **/
        cfgCarteFond = new BasePistesConfig(cfgCarteMixed);
        // The background config starts from cfgCarteMixed through the BasePistesConfig
        // constructor. Its four image-path fields are then assigned the same strings the mixed
        // config holds, so the two configs share those paths until these lines change.
        cfgCarteFond.NOM_IMAGE_25 = "Map/Mixed/25/Mixed_25_";
        cfgCarteFond.NOM_IMAGE_50 = "Map/Mixed/50/Mixed_50_";
        cfgCarteFond.NOM_IMAGE_100 = "Map/Mixed/100/Mixed_100_";
        cfgCarteFond.NOM_IMAGE_100_INTERNAL = "L3/Mixed/Mixed_100_";

        // Both configs are published last, once complete, so anything reading defaultConf or
        // mixedConf afterwards gets fully filled objects.
        BasePistesConfig.defaultConf = cfgCarteFond;
        BasePistesConfig.mixedConf = cfgCarteMixed;
    }

}
