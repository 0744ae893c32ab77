/*
 * Builds the launch screen: a three-column grid of image buttons taken from the winter or summer
 * list, plus a settings button in the header, and coordinates background loads of the config data
 * with an intro animation. onCreate starts the geolocation service and a five-minute
 * friends-position timer, creates the handler that receives load results, and sets up push
 * messaging. Loader threads (startIntro with code 1, the daily reload in onResume with code 2)
 * post to handlerLoadCfg. onSignalEndLoadConfig then refreshes the season, presentation, welcome
 * dialogs and drawer, and redraws the grid. Shared state lives in static BaseAppConfig fields and
 * in the application's configBO.
 */
package com.zenberel.montagne.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.amis.BaseTimerAmisUpdateLocation;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseBoutonsMapping;
import com.zenberel.montagne.base.config.BasePresentationConfig;
import com.zenberel.montagne.base.configBO.BaseLoaderVersionAppBo;
import com.zenberel.montagne.base.configBO.BaseMetierVersionAppBo;
import com.zenberel.montagne.base.dashboard.BaseWidgetSlidingDrawer;
import com.zenberel.montagne.base.push.BaseServicePush;
import com.zenberel.montagne.base.push.BaseUtilPush;
import com.zenberel.montagne.base.settings.BaseActivitySettings;
import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Activité affichée au lancement de l'application montrant les boutons d'accès
 * aux différentes fonctionnalités.
 */
public class BaseRootActivity extends BaseActivity {
    /**
     * Taille d'un bouton.
     */
    private static final int TAILLE_BTN_ROOT_DP = 58;

    /**
     * Taille d'une ligne de boutons.
     */
    private static final int TAILLE_LIGNE_BTN_ROOT_DP = 100;

    /**
     * Taille de l'en tête.
     */
    private static final int HEADER_BTN_ROOT_DP = 20;

    /**
     * Taille du pied de page.
     */
    private static final int FOOTER_BTN_ROOT_DP = 70;

    /**
     * Tache timer de mise à jour de la position GPS.
     */
    private final Timer timerMesAmis = new Timer();

    /**
     * Handler sur la mise à jour de la position GPS.
     */
    private final BaseTimerAmisUpdateLocation task = new BaseTimerAmisUpdateLocation();

    /**
     * Handler sur l'enregistrement push.
     */
    private AsyncTask<Void, Void, Void> mRegisterTask;
    
    
    /**
     * La liste des boutons.
     */
    protected ArrayList<BaseRootButton> lstBtnRoot = null;

    /**
     * Scroll principal.
     */
    protected ScrollView mainScroll = null;

    /**
     * Indicateur de premier affichage.
     */
    protected boolean firstDisplay = true;
    
    /**
     * Date à laquelle la base de config a été téléchargée.
     */
    private Date lastDownloadConfigBo = new Date();
    /**
     * Receives the end-of-load codes posted by the loader threads: 1 from startIntro, 2 from the
     * daily reload in onResume. It is set to null in onDestroy so that late messages are ignored
     * by the check in handleMessage.
     */
    private Handler   handlerLoadCfg = null;
    
    /**
     * Layout de l'animation d'intro.
     */
    private View introImgView;
    /**
     * Set by the startIntro loader thread when loading begins. stopIntro measures the 4000 ms
     * minimum intro display from it, and uses the current time when it is still null.
     */
    private Date startIntroDate = null;

    /**
     * Flag indiquant si on n'est abonné aux Push ou pas
     */
    private boolean bAllowPush = false;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference through which the push service reaches this activity; onDestroy clears
        // it.
        BaseServicePush.mainActivity = this;
        // Decided once per creation; the same flag controls the GCM cleanup in onDestroy.
        bAllowPush = checkEnablePushMsg();
        
    	// getPackageInfo can throw when the package is not found, so the version name falls back
    	// to "0.0".
    	try {
    		BaseAppConfig.VERSION_NAME = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;    		
    	}
    	catch (Exception e) {
    		BaseAppConfig.VERSION_NAME = "0.0";	
    	}

        setFlurryEvtName("Application - Ecran principal");
        
        // Détermination initiale de la période été/hiver
        BaseAppConfig.updatePeriodeSaison(null);
        
        // Lancement du service de calcul de position GPS.
        startService(new Intent(this, BaseServiceGeoLoc.class));
        task.init(this);
        // The first run comes after 1000 ms, then one run every 300000 ms (5 minutes) until
        // onDestroy cancels the timer.
        timerMesAmis.schedule(task, 1000L, 300000L);
        // Created on the main thread, so handleMessage runs there and can touch views even though
        // the messages come from worker threads.
        handlerLoadCfg = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	// Once onDestroy sets the field to null, a message still queued for this handler
            	// no longer matches and is dropped.
            	if (handlerLoadCfg == this)
            		onSignalEndLoadConfig(msg.what);
            }
        };

        
        // registerPushMsg fills PUSH_TOKEN_ID from GCM; without push a fixed placeholder token is
        // used instead.
        if (bAllowPush)
        	registerPushMsg();
        else
        	BaseAppConfig.PUSH_TOKEN_ID = "android";	// so it is not empty

    }

    /**
     * Retourne les informations sur les boutons a afficher globalement en hiver.
     * 
     * @return La liste des informations.
     */
    public ArrayList<BaseRootButton> getWinterRootBtn() {
        // Returns no list. createBtnRoot passes the result through
        // BasePresentationConfig.filtrerListeBoutons and draws no buttons when the filtered list
        // is null or empty.
        return null;
    }

    /**
     * Retourne les informations sur les boutons a afficher globalement en été.
     * 
     * @return La liste des informations.
     */
    public ArrayList<BaseRootButton> getSummerRootBtn() {
        // Same contract as getWinterRootBtn, for the summer season.
        return null;
    }

    /**
     * Créée les boutons de l'activité.
     */
    public void createBtnRoot() {
        // Si pas déjà fixée, détermine la saison à afficher...
        if (BaseAppConfig.SAISON_MODE_REQ == 0) {
	        // A SAISON_MODE_REQ of 0 means no season is resolved yet. The stored preference is
	        // read only when switching is allowed; otherwise the configured default applies.
	        if (BaseAppConfig.SEASON_ALLOW_SWITCH) {
	    	    // The season choice is stored under the key "season" in the private preferences
	    	    // file "zenberelM".
	    	    SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);
	            int seasonId = settings.getInt("season", BaseAppConfig.SEASON_DEFAULT_SEASON);
	    	    // A stored value of 3 resolves to the current period: 1 when PERIODE_HIVER is
	    	    // true, else 2. Any other stored value is copied unchanged.
	    	    if (seasonId == 3) {
	    	        if (BaseAppConfig.PERIODE_HIVER)
	    	    	    BaseAppConfig.SAISON_MODE_REQ = 1;
	    	    	else
	    	    	    BaseAppConfig.SAISON_MODE_REQ = 2;
	    	    }
	    	    else {
	    	    	BaseAppConfig.SAISON_MODE_REQ = seasonId;
	    	    }
	        }
	        else {
         	   BaseAppConfig.SAISON_MODE_REQ = BaseAppConfig.SEASON_DEFAULT_SEASON;
	        }
        }
        
        ArrayList<BaseRootButton> lstBtn;
        // Only 1 selects the winter list; 2 or any other value selects the summer list.
        if (BaseAppConfig.SAISON_MODE_REQ == 1)
           lstBtn = getWinterRootBtn();
        else
           lstBtn = getSummerRootBtn();

        // Filtre (optionnel par saison...) les boutons à afficher sur cette page
        lstBtn = BasePresentationConfig.filtrerListeBoutons(lstBtn);
        
        // Sauvegarde le mode saison actuellement à l'écran - en cas de détection
        // d'un changement par la suite...
        BaseAppConfig.SAISON_MODE_CUR = BaseAppConfig.SAISON_MODE_REQ;

        //////////////////////////////////////////////////////////////////////////
        // Affichage des boutons sous forme de tableau.
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.base_root_main_layout);

        // RàZ layout précédent
        if (mainScroll != null) {
            // The previous grid is removed before rebuilding so grids do not stack. This runs even
            // when the new list turns out empty, so an empty list leaves no grid on screen.
            mainLayout.removeView(mainScroll);
        }

        if (lstBtn == null || lstBtn.size() == 0) {
            // Pas de contenu à afficher!
            return;
        }

        // Récupère et mémorise la taille de l'écran du télephone.
        final WindowManager wm = getWindowManager();
        final Display dm = wm.getDefaultDisplay();
		// Screen width in pixels; the space not taken by the three buttons is split into the gaps
		// below.
		int largeur = dm.getWidth();

        // Identifient du bouton ajouter.
        int lIndexBtn = 0;

        // Nombre de lignes de boutons (3 colonnes).
        int nb_lignes = lstBtn.size() / 3;
        // Rounds up: 7 buttons give 7 / 3 = 2 with remainder 1, so 3 rows, the last one partly
        // filled.
        if (lstBtn.size() % 3 > 0)
            nb_lignes++;
        
        // Configuration de l'affichage.
        final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Converts dp to pixels: at density 2.0 a 58 dp button is 116 px.
		final int taille_btn_pixels = (int) (TAILLE_BTN_ROOT_DP * metrics.density);
		// Espacements répartis proportionnellement (sur 34 parts) à la largeur laissée libre par les boutons
		final int taille_espace_1 = (int) ((largeur - 3.0F*metrics.density*TAILLE_BTN_ROOT_DP) * 10.0F / 34.0F);
		// Worked example at width 720 px and density 2.0: free space is 720 - 348 = 372, so
		// espace_1 = 109, espace_2 = 76 and espace_3 = 21. Button lefts are i * 225 + 76, giving
		// 76, 301 and 526.
		final int taille_espace_2 = (int) ((largeur - 3.0F*metrics.density*TAILLE_BTN_ROOT_DP) * 7.0F / 34.0F);
		// The parts are chosen so each label is centred under its button: the label centre is
		// espace_3 + (button + espace_1) / 2 and the button centre is espace_2 + button / 2. These
		// are equal because 2 + 10/2 = 7 parts.
		final int taille_espace_3 = (int) ((largeur - 3.0F*metrics.density*TAILLE_BTN_ROOT_DP) * 2.0F / 34.0F);
		final int espace_1dp = (int) (1.0F * metrics.density);
		// Row pitch of 100 dp, a 20 dp top offset before the first row, and a 70 dp footer added
		// to the total height.
		final int taille_ligne_1 = (int) (TAILLE_LIGNE_BTN_ROOT_DP * metrics.density);
		final int taille_ligne_2 = (int) (HEADER_BTN_ROOT_DP * metrics.density);
		final int taille_ligne_3 = (int) (FOOTER_BTN_ROOT_DP * metrics.density);
		

		final ScrollView scrool = new ScrollView(this);
        mainScroll = scrool;
        // The height covers every row plus the footer: 3 rows at density 2.0 give 3 * 200 + 140 =
        // 740 px. A value of -1 in addRule is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams paramScroll = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, taille_ligne_1 * nb_lignes + taille_ligne_3);
        paramScroll.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        paramScroll.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        paramScroll.setMargins(0, 0, 0, 0);
        mainLayout.addView(scrool, paramScroll);

		RelativeLayout layout = new RelativeLayout(this);
		// The inner layout gets the same height and holds every button, label and separator, all
		// positioned by top and left margins.
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, taille_ligne_1 * nb_lignes + taille_ligne_3);
		paramLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		paramLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		paramLayout.setMargins(0, 0, 0, 0);
		scrool.addView(layout, paramLayout);
		
		// Pour chaque ligne...
        for (int ligne = 0; ligne < nb_lignes; ligne++) {
			// Ligne du cadre.
        	if (BaseAppConfig.afficherPagePrincipaleSimple == false) {
        		ImageView img = new ImageView(this);
	        	img.setBackgroundResource(R.drawable.base_root_whiteline);
	        	RelativeLayout.LayoutParams paramLigne = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    		paramLigne.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
	    		paramLigne.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
	    		// Separator below each row, at header + button + row offset + 2 dp; at density 2.0
	    		// row 0 gives 40 + 116 + 0 + 4 = 160 px.
	    		paramLigne.setMargins(0, taille_ligne_2 + taille_btn_pixels + ligne * taille_ligne_1 + espace_1dp * 2, 0, 0);
	    		layout.addView(img, paramLigne);
        	}

        	// Pour chaque colonne...
            for (int i = 0; i < 3; i++) {
                // Slots past the end of the list in the last row are left empty.
                if (lIndexBtn < lstBtn.size()) {
            		RelativeLayout.LayoutParams paramButton = new RelativeLayout.LayoutParams(taille_btn_pixels, taille_btn_pixels);
            		paramButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            		paramButton.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            		// Each button is placed by margins alone: left is column * (button + espace_1)
            		// + espace_2, and top is row * row pitch + header.
            		paramButton.setMargins(i * (taille_btn_pixels + taille_espace_1) + taille_espace_2, ligne * taille_ligne_1 + taille_ligne_2, 0, 0);

            		ImageButton buttonView = new ImageButton(this);
                    buttonView.setScaleType(ScaleType.FIT_START);
                    buttonView.setPadding(0, 0, 0, 0);

                    // With no mapping for the id, the button gets the default background and
                    // neither an icon nor a label text.
                    BaseBoutonsMapping mapping = BaseBoutonsMapping.getMapping(lstBtn.get(lIndexBtn).idRootButton);
                    if (mapping != null) {
                        buttonView.setBackgroundResource(mapping.getRefFond());
                        buttonView.setImageResource(mapping.getRefIcone());
                    }
                    else {
                    	buttonView.setBackgroundResource(R.drawable.base_btn_root_fond_default);
                    }

					// Associe la méthode de callback à l'évènement
                    buttonView.setOnClickListener(lstBtn.get(lIndexBtn));

                    layout.addView(buttonView, paramButton);

                    
                    RelativeLayout.LayoutParams paramText = new RelativeLayout.LayoutParams(taille_btn_pixels + taille_espace_1, (int) (18F * metrics.density));
            		paramText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            		paramText.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            		// The label top sits 3 dp below the button's bottom edge, 1 dp under the
            		// separator line.
            		paramText.setMargins(i * (taille_btn_pixels + taille_espace_1) + taille_espace_3, ligne * taille_ligne_1 + taille_ligne_2 + taille_btn_pixels + espace_1dp * 3, 0, 0);

            		// Ajoute le texte explicatif.
                    final TextView txtView = new TextView(this);
                    if (mapping != null) {
                        txtView.setText(mapping.getRefTexte());
                    }
                    
                    txtView.setGravity(Gravity.CENTER);
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    txtView.setTextColor(BaseAppConfig.ROOT_ACTIVITY_BTN_TXT_COLOR);
                    layout.addView(txtView, paramText);

                    // Compteur de boutons.
                    lIndexBtn++;
                }
            }
        }
        
        // Actions annexes à la premiere creation du bouton...
         if (firstDisplay) {
            // RàZ pour les prochains appels...
            firstDisplay = false;
            
            // The settings button and header changes go into a layout this method never clears;
            // firstDisplay ensures they are added only once.
            layout = (RelativeLayout) findViewById(R.id.base_root_sub_layout);
            
            // Et on ajoute le bouton PARAMETRES
            final ImageButton buttonSettings = new ImageButton(this);
            buttonSettings.setScaleType(ScaleType.FIT_START);
            buttonSettings.setPadding(0, 0, 0, 0);
            buttonSettings.setImageResource(R.drawable.base_btn_settings);
            // 00000 is an octal literal equal to 0, which as an ARGB colour is fully transparent.
            buttonSettings.setBackgroundColor(00000);
            //Associe la méthode de callback à l'évènement
            buttonSettings.setOnTouchListener( new OnTouchListener() {
                // Opens settings on ACTION_DOWN rather than on a full click, and returns true only
                // for that action.
                public boolean onTouch( View view, MotionEvent event ) {
                    boolean bHandled = false;
                    switch( event.getAction() ) {
                        case MotionEvent.ACTION_DOWN:
                            final Intent intent = new Intent(BaseRootActivity.this, BaseActivitySettings.class);
                            BaseRootActivity.this.startActivityForResult(intent, 0);
                            bHandled = true;
                            break;
                    }
                    return bHandled;
                }
            } );
            //Place le bouton
            layout.addView(buttonSettings, ((Button)findViewById(R.id.base_btn_header_back)).getLayoutParams());
            
            // Cache la vague et les conditions... (si optionnel)
            if (BaseAppConfig.afficherNouvelleInterface) {
                // With the new interface enabled, the header wave image and its text are hidden.
                final ImageView ihm_img_vague = (ImageView) findViewById(R.id.base_header_img_vague); 
            	ihm_img_vague.setVisibility(View.INVISIBLE);
                final TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague); 
                ihm_txt_vague.setVisibility(View.INVISIBLE);
            }
        }
        
        // Positionne l'image de fond
        setBackgroundImg("root");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Regénère la liste des éléments à l'écran si nécessaire (cas d'un changement de période été/hiver/transition...)
        if (BaseAppConfig.SAISON_MODE_REQ != BaseAppConfig.SAISON_MODE_CUR ||  BaseAppConfig.SAISON_MODE_CUR == 0)
            createBtnRoot();

        // Regarde si un nouveau download de la base de config est nécessaire
        final Date curDate = new Date();
        // Elapsed seconds since the last load; a reload starts only after more than 86400 s (24
        // hours). The timestamp is set when the activity is constructed and reset in
        // onSignalEndLoadConfig.
        if (((curDate.getTime() - lastDownloadConfigBo.getTime()) / 1000) > 86400)
        {
            // Captured into a local so the thread posts to the handler that exists now; if the
            // activity is destroyed meanwhile, that handler drops the message.
            final Handler handler = handlerLoadCfg;
            new Thread() {
                @Override
                public void run() {
                	// Loads off the main thread. A null result keeps the previous configBO, but
                	// code 2 is still sent, so the screen is refreshed in either case.
                	final BaseMetierVersionAppBo config = new BaseLoaderVersionAppBo().loadConfigBo();
                    final BaseApplication app = (BaseApplication) getApplicationContext();
                    if (config != null) {
                    	app.configBO = config;
                    }

                    handler.sendEmptyMessage(2);
            }}.start();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Déclenche l'chargement de la base de config.
     * et lance une animation pendant ce temps
     */
    public void startIntro() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        introImgView = inflater.inflate(R.layout.base_intro, null);
        // Adds the inflated intro layout on top of the existing content, full screen.
        addContentView(introImgView, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        final Handler handler = handlerLoadCfg;
        new Thread() {
            @Override
            public void run() {
            	startIntroDate = new Date();
            	final BaseMetierVersionAppBo config = new BaseLoaderVersionAppBo().loadConfigBo();
                final BaseApplication app = (BaseApplication) getApplicationContext();
                if (config != null)
                	app.configBO = config;

                // Code 1 tells onSignalEndLoadConfig to run stopIntro after the refresh.
                handler.sendEmptyMessage(1);
        }}.start();
    }
    
    public void stopIntro() {
		// Chargement terminé ? Enchaineemnt pour l'animation d'intro...
        if (startIntroDate == null)
        	startIntroDate = new Date();
    	final Date curDate = new Date();
    	// Remaining hold time. A load of 1500 ms leaves 2500 ms; a load of 5000 ms gives -1000,
    	// clamped to 0, so the slide-out starts at once.
    	long delta_animation =  4000L - (curDate.getTime() - startIntroDate.getTime());
    	if (delta_animation < 0)
    		delta_animation = 0;
    	
    	final WindowManager wm = getWindowManager();
        final Display dm = wm.getDefaultDisplay();
		// Screen height in pixels; the slide-out moves the intro up by this amount, fully off
		// screen.
		int height = dm.getHeight();
    	
    	// Translating from 0 to 0 moves nothing. This run only holds the intro on screen for what is
    	// left of the 4000 ms since loading began, before the slide-out starts in onAnimationEnd.
    	final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
    	translateAnimation.setDuration(delta_animation);
    	translateAnimation.setFillAfter(true);
    	translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				// reprise de l'animation pour faire disparaître l'intro
		        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
		        // 1250 ms at constant speed; fillAfter keeps the intro at its final off-screen
		        // position.
		        translateAnimation.setDuration(1250);
		        translateAnimation.setFillAfter(true);
		        translateAnimation.setInterpolator(new LinearInterpolator());
		        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
					public void onAnimationEnd(Animation arg0) {
						// Once the slide-out ends, the intro is hidden and one pending config
						// message is processed.
						introImgView.setVisibility(View.INVISIBLE);
						afficherMessageBo();
					}

					public void onAnimationRepeat(Animation arg0) {
					}

					public void onAnimationStart(Animation arg0) {
					}
				});

		        introImgView.startAnimation(translateAnimation);

			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});
        
        introImgView.startAnimation(translateAnimation);    	
    }
        
    /**
     * Takes at most one entry from the head of configBO.tabMsg per call and removes it. Nothing
     * happens when configBO is null or the list is empty.
     */
    private void afficherMessageBo() {
        final BaseApplication app = (BaseApplication) getApplicationContext();
        if (app.configBO != null && app.configBO.tabMsg.size() != 0) {
        	String msg = app.configBO.tabMsg.get(0);
            app.configBO.tabMsg.remove(0);
        }
    }

    public boolean processParamAppBo() {
    	return false;
    }

    /**
     * Runs on the main thread through handlerLoadCfg. The season period is updated from the loaded
     * config before createBtnRoot redraws the grid.
     */
    void onSignalEndLoadConfig(int value) {
        final BaseApplication app = (BaseApplication) getApplicationContext();
        // Détermination de la période été/hiver...
        BaseAppConfig.updatePeriodeSaison(app.configBO);

        // Presentation config is initialised before the welcome dialogs, which read
        // BasePresentationConfig.messagesAccueil.
        initConfigPresentation();
        afficherMessagesAccueil();
        initSlidingDrawer();
        // The grid is redrawn after every load, even if the season did not change.
        createBtnRoot();
        if (value == 1)
        	stopIntro();
        // Restarts the 24-hour reload clock for both codes.
        lastDownloadConfigBo = new Date();
    }
    
    boolean checkEnablePushMsg() {
    	boolean bContinue = false;
    	// An empty sender id disables push without calling GCM. checkDevice and checkManifest
    	// throw when the device or manifest is unsuitable, and any exception leaves the result
    	// false.
    	if (BaseAppConfig.PUSH_SENDER_ID.equals("") == false) {
    		try {
    	        GCMRegistrar.checkDevice(this.getApplicationContext());
    	        GCMRegistrar.checkManifest(this.getApplicationContext());
    	        bContinue = true;
            } catch (Exception e) {
            }
    	}
    	
    	return bContinue;
    }
    
    void registerPushMsg() {
        // An empty registration id starts GCM registration. Otherwise the existing id is sent to
        // the backend on a worker thread, together with GCM's registered-on-server flag.
        BaseAppConfig.PUSH_TOKEN_ID = GCMRegistrar.getRegistrationId(this.getApplicationContext());
        final Context context = this.getApplicationContext();
        if (BaseAppConfig.PUSH_TOKEN_ID.equals("")) {
        	GCMRegistrar.register(getApplicationContext(), BaseAppConfig.PUSH_SENDER_ID);
        } else {
        	final boolean isRegistred = GCMRegistrar.isRegisteredOnServer(context);
        	new Thread() {
                @Override
                public void run() {
                	BaseUtilPush.registerToLmpBo(getApplicationContext(), isRegistred);
        	}}.start();
        }
    }

    @Override
    public void onDestroy() {
    	// Cleanup in this order: stop the friends timer, drop the static reference, and null the
    	// handler so that in-flight load results are ignored.
    	timerMesAmis.cancel();
    	BaseServicePush.mainActivity = null;
    	handlerLoadCfg = null;
    	if ((bAllowPush) && (mRegisterTask != null)) {
    	   mRegisterTask.cancel(true);
    	}
        if (bAllowPush) 
           GCMRegistrar.onDestroy(getApplicationContext());
        
        // arret du service
        stopService(new Intent(this, BaseServiceGeoLoc.class));
        super.onDestroy();
    }

    /**
     * Forwards the push extras of the launching intent to the configured push activity. Nothing
     * happens when no class is configured or the message extra is absent; id and type are copied
     * even when null.
     */
    public void processPushMessage() {
    	if (BaseAppConfig.PUSH_ACTIVITY_CLASS != null) {
            if (getIntent().getStringExtra("com.zenberel.montagne.push.message") != null) {

            	final Intent intent = new Intent(this, BaseAppConfig.PUSH_ACTIVITY_CLASS);
                intent.putExtra("com.zenberel.montagne.push.message", getIntent().getStringExtra("com.zenberel.montagne.push.message"));
        		intent.putExtra("com.zenberel.montagne.push.id", getIntent().getStringExtra("com.zenberel.montagne.push.id"));
        		intent.putExtra("com.zenberel.montagne.push.type", getIntent().getStringExtra("com.zenberel.montagne.push.type"));
                startActivityForResult(intent, 0);
            }
    	}
    }
    
    private void initSlidingDrawer() {
        // The drawer is constructed for its effect on this activity; the instance is not kept.
        new BaseWidgetSlidingDrawer(this);
    }
    
    private void initConfigPresentation() {
         BasePresentationConfig.initConfigPresentation(this);
    }
    
    private void afficherMessagesAccueil() {
    	// Shows dialogs from last to first, so the message at index 0 is shown last and sits on
    	// top. The neutral button only dismisses its dialog.
    	for (int i=BasePresentationConfig.messagesAccueil.size() - 1; i >= 0; i--) {
            new AlertDialog.Builder(this).setMessage(BasePresentationConfig.messagesAccueil.get(i)).setNeutralButton(R.string.base_OkKey, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { }
    		}).show();
        }    		
    }
    
}
