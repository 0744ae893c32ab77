package com.zenberel.montagne.mystat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatsV1;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseNumberFormatHelper;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * Activite principale de la fonctionnalité Mystats.
 */
public class MystatActivityMyrun extends BaseActivity{
	
	/** Booleen de calcul du temps avec l'usage du GPS. */
	private static final boolean ACTIVER_CHRONO = true;
	/**
	 * Both flags also serve as plain false/true for setEnabled, not only for the chrono state.
	 */
	private static final boolean DESACTIVER_CHRONO = false;
	
	/** Chiffres identifiant l'action utilisateur sur la fenêtre de choix après un appuie sur stop. */
	public static final int ACTION_USER_CANCEL = 0;
	/**
	 * These ids must match the positions of the choices added in initChoixUserBoutonStop, because
	 * the click listener compares the list position to them.
	 */
	public static final int ACTION_USER_CLEAR_DATA = 1;
	public static final int ACTION_USER_CLEAR_EXIT = 2;
	
	/** Classe de données statiques Mystat. */
    private BaseMetierStatsV1 myskiData;
    
    /** Libellé de la vitesse moyenne. */
    private TextView maxMoySpeed;
    
	/** Variables d'accès au IHM. */
	private TextView ihm_unite = null;
    private TextView ihm_val_altitude = null;
    private TextView ihm_val_maxspeed = null;
    private TextView ihm_val_descentes = null;
    private TextView ihm_val_distance = null;
    private TextView ihm_val_denivele_1 = null;
    private TextView ihm_val_denivele_2 = null;
    private TextView ihm_val_denivele_3 = null;
    private TextView ihm_val_denivele_4 = null;
    private TextView ihm_val_denivele_5 = null;
    private TextView ihm_compteur_temps = null;
    private ImageView ihm_btn_pauseResume = null;
    private TextView ihm_btn_pauseResume_libelle = null;
    private ImageView ihm_btn_stop = null;
    private TextView ihm_btn_stop_libelle = null;
    private ImageView ihm_btn_play = null;
    private TextView ihm_txt_play = null;
    private ImageView ihm_cercle_clignotant = null;
    private ListView ihm_liste_actions_on_stop;
    
    /** Temporaire permettant de remettre le chrono dans son etat d'origine. */
    private boolean chronoLanceAvantClicSurStop = false;
    
    /**
     * Mise à jour du chrono chaque seconde dans le thread UI.
     */
    private static Handler updateHandler;
    /**
     * These are static, so they outlive the activity and a new instance still sees a running
     * timer. A null timer means the chrono is stopped, and the stop button relies on that. The
     * task reads updateHandler on every tick, so a running task posts to the handler of the latest
     * onCreate.
     */
    private static Timer timer;
    private static TimerTask task;
		
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setFlurryEvtName("Myski - Ecran principal");
        setContentView(R.layout.mystat_main);
        
        /** Retrouve l'objet d'acces aux données Mystats de l'instance de l'application. */
        myskiData = ((BaseApplication)getApplication()).myskiDataV1;
        
        setBackgroundImg("myski");
        
        initMappingIHM();

        initDefaultButton();
        
        initUnites();
        
        initHandler();
        
        initChoixUserBoutonStop();
        
        initListeners();
        
        updateGUI();
        
        if( BaseAppConfig.afficherNouvelleInterface ){
        	ImageView ihm_img_vague = (ImageView) findViewById( R.id.base_header_img_vague );
        	ihm_img_vague.setVisibility( View.INVISIBLE );
        	TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);
        	ihm_txt_vague.setVisibility( View.INVISIBLE );
        }
        
        // This runs after updateGUI and the listeners are set, so the buttons match the restored
        // counter.
        relancerChrono();
        
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	// needUpdate false means paused, so the button offers resume.
    	if( !myskiData.getNeedUpdate() ){
    		ihm_btn_pauseResume_libelle.setText( R.string.mystat_resume );
    	}else{
    		ihm_btn_pauseResume_libelle.setText( R.string.mystat_pause );
    	}
    }
    
    /** 
     * Permet d'initilaiser les variables d'accès au différents composants
     * IHM de cette activite. 
     */
    private void initMappingIHM(){
    	maxMoySpeed = (TextView) findViewById(R.id.mystat_mesures_lib_maxspeed);
    	maxMoySpeed.setText(R.string.mystat_moyspeed);
    	
    	ihm_btn_play = (ImageView) findViewById(R.id.mystat_chrono_play);
    	ihm_txt_play = (TextView) findViewById(R.id.mystat_chrono_play_start);
    	ihm_cercle_clignotant = (ImageView) findViewById(R.id.mystat_cercle_bleu);
    	ihm_btn_pauseResume = (ImageView) findViewById(R.id.mystat_main_btn_pause);
    	ihm_btn_pauseResume_libelle = (TextView) findViewById(R.id.mystat_main_txt_pause);
    	ihm_btn_stop = (ImageView) findViewById(R.id.mystat_main_btn_stop);
    	ihm_btn_stop_libelle = (TextView) findViewById(R.id.mystat_main_txt_stop);
    	ihm_unite = (TextView) findViewById(R.id.mystat_chrono_unite);
    	ihm_compteur_temps = (TextView) findViewById(R.id.mystat_chrono_temps);
        ihm_val_altitude = (TextView) findViewById(R.id.mystat_mesures_txt_altitude);
        ihm_val_descentes = (TextView) findViewById(R.id.mystat_mesures_txt_descents);
        ihm_val_distance = (TextView) findViewById(R.id.mystat_mesures_txt_distance);
        ihm_val_maxspeed = (TextView) findViewById(R.id.mystat_mesures_txt_maxspeed);
        ihm_val_denivele_1 = (TextView) findViewById(R.id.mystat_chrono_digit_1);
        ihm_val_denivele_2 = (TextView) findViewById(R.id.mystat_chrono_digit_2);
        ihm_val_denivele_3 = (TextView) findViewById(R.id.mystat_chrono_digit_3);
        ihm_val_denivele_4 = (TextView) findViewById(R.id.mystat_chrono_digit_4);
        ihm_val_denivele_5 = (TextView) findViewById(R.id.mystat_chrono_digit_5);
        ihm_liste_actions_on_stop = (ListView) findViewById(R.id.mystat_main_lst_actions_user_on_stop);
    }
    
    /**
     * Initialise les unités et le libellé d'unité affiché.
     */
    private void initUnites(){
    	// With no data object, the unit label keeps its layout text.
    	if( myskiData != null ){
    		myskiData.setUnits(this);
    		ihm_unite.setText(myskiData.getDistanceUnit().toLowerCase());
    	}
    }
    
    /**
     * Permet d'afficher les nouvelles données fraichement receptionnées.
     */
    private void initHandler(){
    	updateHandler = new Handler(new Handler.Callback() {
			
			public boolean handleMessage(Message msg) {
				// Ticks come from the timer, which runs only while the chrono runs, so each tick
				// counts one second. The screen shows the count after this increment.
				myskiData.nbSecondesChrono++;
				updateGUI();
				return false;
			}
		});
    }
    
    /**
     * Permet la mise en route des listeners sur les boutons présents.
     */
    private void initListeners(){
    	ihm_btn_pauseResume.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				// Action 0 is ACTION_DOWN. Returning true consumes every event, so the action
				// fires on the press, once per touch.
				if (m.getAction() == 0) {
					setEventBoutonPauseResume();
				}
				return true;
			}
		});
    	
    	ihm_btn_stop.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				if (m.getAction() == 0) {
					setEventBoutonStop();
				}
				return true;
			}
		});
    	
    	ihm_btn_play.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				if (m.getAction() == 0) {
					setEventBoutonPlay();
				}
				return true;
			}
		});
    }
    
    /**
     * Evenement lors du clic sur le bouton Pause / Resume.
     * Met a jour la precision du service GPS.
     * Et associe la gestion du chrono a l'activation du GPS.
     */
    private void setEventBoutonPauseResume(){
    	// This toggles on needUpdate. Callers that want a set outcome first force needUpdate to
    	// the opposite value.
    	if( !myskiData.getNeedUpdate() ){
    		myskiData.setNeedUpdate(ACTIVER_CHRONO);
    		BaseServiceGeoLoc.curService.setLocationAccuracyBest();
    		startTimer();
    		ihm_btn_pauseResume_libelle.setText( R.string.mystat_pause );
    		Animation fade = AnimationUtils.loadAnimation(MystatActivityMyrun.this, R.anim.clignotant);
    		fade.reset();
    		ihm_cercle_clignotant.clearAnimation();
    		ihm_cercle_clignotant.startAnimation(fade);
    	}else{
    		myskiData.setNeedUpdate(DESACTIVER_CHRONO);
    		BaseServiceGeoLoc.curService.releaseLocationAccuracy();
    		// The pause branch expects a running timer. Calling it with needUpdate true and no
    		// timer would throw.
    		timer.cancel();
    		task.cancel();
    		timer.purge();
    		timer = null;
    		task = null;
    		ihm_btn_pauseResume_libelle.setText( R.string.mystat_resume );
    		ihm_cercle_clignotant.clearAnimation();
    	}
    }
    
    /**
     * Evénnement du bouton Stop.
     * Gère les actions de l'utilisateur après l'arret du chrono.
     */
    private void setEventBoutonStop(){
    	
    	// Memorise l'etat du chronometre avant le clic sur stop.
    	if( timer == null ){
    		chronoLanceAvantClicSurStop = false;
    	}else{
    		chronoLanceAvantClicSurStop = true;
    	}
    	
    	// Met le chronometre en pause s'il tournait.
    	if( timer != null ){
	    	// Forces the running state so the toggle below always takes its pause branch.
	    	myskiData.setNeedUpdate( ACTIVER_CHRONO );
			setEventBoutonPauseResume();
    	}
    	
    	// Affichage du menu de choix cancel / clear / exit.
    	ihm_liste_actions_on_stop.setVisibility(View.VISIBLE);
    	
    	// Permet aussi de desactiver tous les autres boutons avec le click sur stop.
    	ihm_btn_pauseResume.setEnabled( DESACTIVER_CHRONO );
    	ihm_btn_stop.setEnabled( DESACTIVER_CHRONO );
    }
    
    /**
     * Evenement lors du clique sur le bouton Play.
     * Active les autres boutons une fois le chrono enclanché.
     */
    private void setEventBoutonPlay(){
    	modifierActiviteChrono( ACTIVER_CHRONO );
		// Forces the paused state so the toggle below always starts the chrono.
		myskiData.setNeedUpdate(DESACTIVER_CHRONO);
		setEventBoutonPauseResume();
    }
    
    /**
     * Permet de gérer l'activation ou la désactivation des evènements clique 
     * sur les boutons, selon le paramètre passé.
     * Si True, alors les boutons pause et stop sont activés.
     */
    private void modifierActiviteChrono( boolean modeActivation ){
    	// True hides play and shows and enables pause and stop. False does the reverse.
    	ihm_btn_play.setVisibility( modeActivation ? View.INVISIBLE : View.VISIBLE );
		ihm_txt_play.setVisibility( modeActivation ? View.INVISIBLE : View.VISIBLE );
		ihm_btn_stop.setEnabled( modeActivation );
		ihm_btn_stop_libelle.setVisibility( modeActivation ? View.VISIBLE : View.INVISIBLE );
		ihm_btn_pauseResume.setEnabled( modeActivation );
		ihm_btn_pauseResume_libelle.setVisibility( modeActivation ? View.VISIBLE : View.INVISIBLE );
		ihm_cercle_clignotant.setVisibility( modeActivation ? View.VISIBLE : View.INVISIBLE );
    }
    
    
    /**
	 * Initialise le timer et demarre l'envoi
	 * de message au handler.
	 */
	private void startTimer(){
    	// The null check keeps a second press from starting a second timer that would count
    	// seconds twice.
    	if( timer == null ){
			timer = new Timer();
			task = new TimerTask(){
				public void run() {
					updateHandler.sendEmptyMessage(0);             
				}
			};
			// The first tick fires after 1000 ms, then one tick every 1000 ms. The handler, not the
			// timer thread, touches the views.
			timer.scheduleAtFixedRate(task, 1000, 1000);
    	}
	}
    
	
	/**
	 * Permet de réafficher le chrono et les mesures courantes.
	 */
	public void updateGUI(){
		// A failure in any field skips the fields after it but does not stop the tick, which still
		// counts its second.
		try{
			ihm_compteur_temps.setText(BaseDateFormatUtil.getNbSecondesToHHMMSS(
					myskiData.nbSecondesChrono));
			ihm_val_altitude.setText(BaseNumberFormatHelper.getFormatMesure(
					myskiData.getConvertedAltitude(),5,myskiData.getDistanceUnit()));
			ihm_val_distance.setText(BaseNumberFormatHelper.getFormatMesure(
					myskiData.getConvertedDistance2(),5, myskiData.getDistanceUnit2()));
			ihm_val_maxspeed.setText(BaseNumberFormatHelper.getFormatMesure(
					myskiData.getConvertedVitesseMoyenne(),3, myskiData.getVitesseUnit()));
			ihm_val_descentes.setText(String.valueOf(myskiData.descente));
			
			// Mise a jour dynamique du dénivelé sur 5 digits et
			// autant d'imageView, a partir d'une chaine standardisée.
			String strDenivele = BaseNumberFormatHelper.getFormatMesure2(
					myskiData.getConvertedDenivele(),5,"");
			// Each of the first five characters picks one digit image. The string must hold at
			// least five characters, or charAt throws and the digits left are not updated.
			ihm_val_denivele_1.setBackgroundResource( trouverRefDigit(strDenivele.charAt(0)) );
			ihm_val_denivele_2.setBackgroundResource( trouverRefDigit(strDenivele.charAt(1)) );
			ihm_val_denivele_3.setBackgroundResource( trouverRefDigit(strDenivele.charAt(2)) );
			ihm_val_denivele_4.setBackgroundResource( trouverRefDigit(strDenivele.charAt(3)) );
			ihm_val_denivele_5.setBackgroundResource( trouverRefDigit(strDenivele.charAt(4)) );
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Mise a jour dynamique d'un chiffre en fonction de la référence en paramètres.
	 * Si ce n'est pas un chiffre de 1 à 9, alors affiche le zéro.
	 * @param nombre
	 * @return int 
	 */
	private int trouverRefDigit( char nombre ){
		int pictoADAfficher;
		switch(nombre){
    		case '1': pictoADAfficher = R.drawable.mystat_cpt_un; break;
    		case '2': pictoADAfficher = R.drawable.mystat_cpt_deux; break;
    		case '3': pictoADAfficher = R.drawable.mystat_cpt_trois; break;
    		case '4': pictoADAfficher = R.drawable.mystat_cpt_quatre; break;
    		case '5': pictoADAfficher = R.drawable.mystat_cpt_cinq; break;
    		case '6': pictoADAfficher = R.drawable.mystat_cpt_six; break;
    		case '7': pictoADAfficher = R.drawable.mystat_cpt_sept; break;
    		case '8': pictoADAfficher = R.drawable.mystat_cpt_huit; break;
    		case '9': pictoADAfficher = R.drawable.mystat_cpt_neuf; break;
    		// This covers '0' and also any non-digit character, such as padding or a separator.
    		default: pictoADAfficher = R.drawable.mystat_cpt_zero; break;
		}
		return pictoADAfficher;
	}
	
	/**
	 * Initialise la liste des choix proposés après un clic sur le bouton stop.
	 */
	private void initChoixUserBoutonStop(){
		ArrayList<ChoixUtilisateur> choixBoutonStop = new ArrayList<ChoixUtilisateur>();
		choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.mystat_cancel), ACTION_USER_CANCEL));
		choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.mystat_clear_data), ACTION_USER_CLEAR_DATA));
		choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.mystat_clear_exit), ACTION_USER_CLEAR_EXIT));
		ArrayAdapter<ChoixUtilisateur> adapterTemp = new ArrayAdapter<ChoixUtilisateur>( this, android.R.layout.simple_list_item_1, choixBoutonStop );
		adapterTemp.setDropDownViewResource(android.R.layout.simple_list_item_1);
		ihm_liste_actions_on_stop.setAdapter(adapterTemp);
		ihm_liste_actions_on_stop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            		// Cancel resumes only if the chrono was running before stop paused it.
            		if( position == ACTION_USER_CANCEL && chronoLanceAvantClicSurStop ){
            			myskiData.setNeedUpdate( DESACTIVER_CHRONO );
                		setEventBoutonPauseResume();
            		}
            		if( position == ACTION_USER_CLEAR_DATA || position == ACTION_USER_CLEAR_EXIT ){
            			// Stop has already paused the timer, so clearing only resets the data, the
            			// display and the buttons to their pre-play state.
            			myskiData.resetAll();
            			updateGUI();
                    	modifierActiviteChrono( DESACTIVER_CHRONO );
            		}
            		if( position == ACTION_USER_CLEAR_EXIT ){
            			finish();
            		}
            		ihm_liste_actions_on_stop.setVisibility(View.INVISIBLE);
            		ihm_btn_pauseResume.setEnabled( position == ACTION_USER_CANCEL );
                	ihm_btn_stop.setEnabled( position == ACTION_USER_CANCEL );
                }
            });
	}
	
	/**
	 * toString supplies the text that simple_list_item_1 shows. id is not read in this class.
	 */
	public class ChoixUtilisateur{
		
		public String txt;
		public int id;
		
		public ChoixUtilisateur( String txt, int id ){
			this.txt = txt;
			this.id = id;
		}
		
		@Override
		public String toString() {
			return txt;
		}
	}
	
	/**
	 * Remet l'état des boutons du chrono selon le temps déjà écoulé.
	 */
	private void relancerChrono(){
		// Elapsed time means a session is under way, so the pause and stop controls are shown.
		// With none, only play is shown.
		if( myskiData.nbSecondesChrono > 0 ){
			modifierActiviteChrono( ACTIVER_CHRONO );
		}else{
			modifierActiviteChrono( DESACTIVER_CHRONO );
		}
	}
	    
}
