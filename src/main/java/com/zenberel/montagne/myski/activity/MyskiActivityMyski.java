/*
 * Drives the live ski-session screen: a chronometer plus altitude, distance, top speed, run count
 * and a five-digit drop counter, all read from the stats object held by the application, so a
 * session outlives this screen. The needUpdate flag on that object is the running state; play,
 * stop and cancel set it before calling the pause/resume toggle, which then starts or stops GPS
 * accuracy and the shared static Timer. Each Timer tick posts to a Handler that adds one second
 * and redraws. Stop pauses first, then shows a list of choices that save, clear, open login or
 * resume.
 */
package com.zenberel.montagne.myski.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.activity.BaseActivityMyskiLogin;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierStats;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseNumberFormatHelper;
import com.zenberel.montagne.base.util.BaseServiceGeoLoc;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.ChoixBtnStopAdapter;
import com.zenberel.montagne.myski.dialog.SkiPlusDialogFragment;
import com.zenberel.montagne.myski.laucher.MyskiLauncherMyski;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MyskiActivityMyski extends MyskiActivityMain {
	// =================================================================================
	// CONSTANTES STATIQUES
	// =================================================================================

	// Actions proposees a l'utilisateur lors de l'arret du chrono
	public static final int ACTION_USER_LOGIN_SKIPLUS = 0;
	/**
	 * These values are used both as the item ids of the stop-choice list and as the cases of its
	 * click switch, so each must stay distinct.
	 */
	public static final int ACTION_USER_SAVE = 1;
	public static final int ACTION_USER_CLEAR_EXIT = 2;
	public static final int ACTION_USER_CLEAR = 3;
	public static final int ACTION_USER_CANCEL = 4;

	// =================================================================================
	// ATTRIBUTS
	// =================================================================================

	private BaseMetierStats myskiData;

	// Infos personnelles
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
	private Button ihm_btn_pauseResume = null;
	private Button ihm_btn_stop = null;
	private ImageView ihm_btn_play = null;
	private TextView ihm_txt_play = null;
	private ImageView ihm_cercle_clignotant = null;
	// Ecrans et Manager
	private ListView ihm_liste_actions_on_stop;
	/**
	 * Remembers whether the Timer was running when stop was pressed, so that the cancel choice
	 * resumes timing only if stop had paused it.
	 */
	private boolean chronoLanceAvantClicSurStop = false;

	// =================================================================================
	// METHODES
	// =================================================================================

	// =================================================================================
	// CYCLE DE VIE
	// =================================================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Myski");
		setContentView(R.layout.myski_myski);

		// Instanciation des data
		myskiData = ((BaseApplication) getApplication()).myskiDataV2;

		// Initialisation de l'IHM
		this.initMappingIHM();
		this.initDefaultButton();
		this.initUnites();
		// initHandler replaces the static handler, so a Timer still running from an earlier
		// instance of this screen delivers its ticks to this one from now on.
		this.initHandler();
		this.initChoixUserBoutonStop();
		this.initListeners();
		// Draws the stored count and measures at once, instead of waiting for the first tick.
		this.updateGUI();

		this.initBottomBar(1);

		// Suppression des vagues
		if (BaseAppConfig.afficherNouvelleInterface) {
			ImageView ihm_img_vague = (ImageView) findViewById(R.id.base_header_img_vague);
			ihm_img_vague.setVisibility(View.INVISIBLE);
			TextView ihm_txt_vague = (TextView) findViewById(R.id.base_header_txt_vague);
			ihm_txt_vague.setVisibility(View.INVISIBLE);
		}

		// Only sets which buttons show, based on needUpdate; it never starts the Timer itself.
		this.relancerChrono();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label reads resume when needUpdate is false and pause when it is true, matching the
		// branch the toggle would take on the next press.
		if (myskiData.getNeedUpdate() == false) {
			ihm_btn_pauseResume.setText(R.string.myski_resume);
		} else {
			ihm_btn_pauseResume.setText(R.string.myski_pause);
		}

		// Once the application holds skier data, the dialog is dropped and the choice list
		// rebuilt, so its first entry becomes save instead of login.
		if (isConnectedToSkiPlus()) {
			if (favoriteDialog != null) {
				favoriteDialog.dismiss();
				favoriteDialog = null;
			}
			this.initChoixUserBoutonStop();
		}

	}

	// =================================================================================
	// INIT / GETTER IHM
	// =================================================================================

	private void initMappingIHM() {
		// Binds each field to its view in the myski_myski layout; later methods use these fields
		// with no null checks.
		ihm_btn_play = (ImageView) findViewById(R.id.myski_chrono_play);
		ihm_txt_play = (TextView) findViewById(R.id.myski_chrono_play_start);
		ihm_cercle_clignotant = (ImageView) findViewById(R.id.myski_cercle_bleu);
		ihm_btn_pauseResume = (Button) findViewById(R.id.myski_main_btn_pause);
		ihm_btn_stop = (Button) findViewById(R.id.myski_main_btn_stop);
		ihm_unite = (TextView) findViewById(R.id.myski_chrono_unite);
		ihm_compteur_temps = (TextView) findViewById(R.id.myski_chrono_temps);
		ihm_val_altitude = (TextView) findViewById(R.id.myski_mesures_txt_altitude);
		ihm_val_descentes = (TextView) findViewById(R.id.myski_mesures_txt_descents);
		ihm_val_distance = (TextView) findViewById(R.id.myski_mesures_txt_distance);
		ihm_val_maxspeed = (TextView) findViewById(R.id.myski_mesures_txt_maxspeed);
		ihm_val_denivele_1 = (TextView) findViewById(R.id.myski_chrono_digit_1);
		ihm_val_denivele_2 = (TextView) findViewById(R.id.myski_chrono_digit_2);
		ihm_val_denivele_3 = (TextView) findViewById(R.id.myski_chrono_digit_3);
		ihm_val_denivele_4 = (TextView) findViewById(R.id.myski_chrono_digit_4);
		ihm_val_denivele_5 = (TextView) findViewById(R.id.myski_chrono_digit_5);
		ihm_liste_actions_on_stop = (ListView) findViewById(R.id.myski_main_lst_actions_user_on_stop);
	}
	
	private void initUnites() {
		// recuperation des unites de mesure appliquees

		if (myskiData!=null){
			// Units are set on the stats object before its distance unit is read for the label;
			// updateGUI formats every value with the units set here.
			myskiData.setUnits(this);
			ihm_unite.setText(myskiData.getDistanceUnit().toLowerCase());
    	}
	}

	// =================================================================================
	// BOUTONS
	// =================================================================================

	private void setEventBoutonPauseResume() {
		// Branches on needUpdate: false means stopped, so this starts timing; true means running,
		// so this stops it. Callers that need a given branch set the flag first.
		if (myskiData.getNeedUpdate() == false) {
			// Remise a zero des donnees si la derniere session n'est pas du jour
			Calendar debut = myskiData.getStart();
			// Both the year and the day of year are compared. Only a session from today is kept.
			Calendar maintenant = Calendar.getInstance();
			if (debut == null || debut.get(Calendar.YEAR) != maintenant.get(Calendar.YEAR)
					|| debut.get(Calendar.DAY_OF_YEAR) != maintenant.get(Calendar.DAY_OF_YEAR)) {
				// A null start also clears the stats before timing begins.
				myskiData.resetAll();
			}

			myskiData.setNeedUpdate(true);
			// Best GPS accuracy is requested only while timing runs.
			BaseServiceGeoLoc.curService.setLocationAccuracyBest();

			// startTimer does nothing if a Timer already exists, so resuming never schedules a
			// second one.
			startTimer();
			ihm_btn_pauseResume.setText(R.string.myski_pause);
			ihm_cercle_clignotant.setVisibility(View.VISIBLE);
		} else {
			myskiData.setNeedUpdate(false);
			// desactiver le GPS puisqu'il ne sert à rien
			BaseServiceGeoLoc.curService.releaseLocationAccuracy();

			// Both the Timer and its task are cancelled and set to null; startTimer and
			// setEventBoutonStop treat a null timer as stopped.
			timer.cancel();
			task.cancel();
			timer.purge();
			timer = null;
			task = null;
			ihm_btn_pauseResume.setText(R.string.myski_resume);
			ihm_cercle_clignotant.setVisibility(View.INVISIBLE);
		}
	}

	private void setEventBoutonStop() {
		// A non-null static timer is taken to mean the chrono is running.
		if (timer == null) {
			chronoLanceAvantClicSurStop = false;
		} else {
			chronoLanceAvantClicSurStop = true;
		}

		// Si on n'est pas en pause, le faire automatiquement
		if (timer != null) {
			// Forcing needUpdate to true makes the toggle take its stop branch, whatever the flag
			// held before.
			myskiData.setNeedUpdate(true);
			setEventBoutonPauseResume();
		}

		// Afficher à l'utilisateur ses choix possibles
		this.ihm_liste_actions_on_stop.setVisibility(View.VISIBLE) ;

		// Desactiver les boutons tant qu'aucun choix n'est fait
		this.ihm_btn_pauseResume.setEnabled(false);
		this.ihm_btn_stop.setEnabled(false);

	}

	private void setEventBoutonPlay() {
		// Shows stop and pause in place of play, then forces the toggle into its start branch.
		modifierActiviteChrono(true);
		myskiData.setNeedUpdate(false);
		setEventBoutonPauseResume();
	}

	private void modifierActiviteChrono(boolean modeActivation) {
		// true hides the play image and text and shows stop, pause/resume and the blinking circle;
		// false does the reverse.
		int VISIBILITY_SHOW_COMPONENT = View.VISIBLE;
		int VISIBILITY_HIDE_COMPONENT = View.INVISIBLE;

		int btnPlaySwitch = (modeActivation) ? VISIBILITY_HIDE_COMPONENT : VISIBILITY_SHOW_COMPONENT;
		ihm_btn_play.setVisibility(btnPlaySwitch);

		btnPlaySwitch = (modeActivation) ? VISIBILITY_HIDE_COMPONENT : VISIBILITY_SHOW_COMPONENT;
		ihm_txt_play.setVisibility(btnPlaySwitch);

		btnPlaySwitch = (modeActivation) ? VISIBILITY_SHOW_COMPONENT : VISIBILITY_HIDE_COMPONENT;
		ihm_btn_stop.setVisibility(btnPlaySwitch);

		// Il y a 2 etats possibles
		btnPlaySwitch = (modeActivation) ? VISIBILITY_SHOW_COMPONENT : VISIBILITY_HIDE_COMPONENT;
		ihm_btn_pauseResume.setVisibility(btnPlaySwitch);

		// bouton clignotant
		btnPlaySwitch = (modeActivation) ? VISIBILITY_SHOW_COMPONENT : VISIBILITY_HIDE_COMPONENT;
		ihm_cercle_clignotant.setVisibility(btnPlaySwitch);
	}

	// =================================================================================
	// TIMERS
	// =================================================================================
	private static final boolean ACTIVER_CHRONO = true;
	private static final boolean DESACTIVER_CHRONO = false;

	/**
	 * Static, so the handler, Timer and task are shared by every instance of this screen and
	 * outlive any one of them; the task reads updateHandler at each tick, so it reaches whichever
	 * handler was set last.
	 */
	private static Handler updateHandler;

	private static Timer timer;
	private static TimerTask task;


	/**
	 * The Handler is built on the thread running onCreate, the UI thread, so the increment and
	 * redraw run there rather than on the Timer thread; returning false lets the Handler fall
	 * through to its own empty handleMessage.
	 */
	private void initHandler() {
		// Handler appele chaque seconde par le timer
		updateHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Incremente le chrono avant la mise a jour de l'IHM
				myskiData.nbSecondesChrono++;
				// Met a jour l'IHM
				updateGUI();
				return false;
			}
		});
	}

	private void startTimer() {
		// Lance le chronomètre uniquement si il n'a pas été démarré

		if (timer == null) {
			// A fresh Timer and task are built on each start, since a cancelled Timer cannot be
			// scheduled again.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					// Only posts a message; the counting and drawing run on the handler's thread.
					updateHandler.sendEmptyMessage(0);
				}
			};
			// First tick after 1000 ms, then every 1000 ms. Fixed rate means late ticks are caught
			// up, keeping the count near wall time.
			timer.scheduleAtFixedRate(task, 1000, 1000);
		}
	}

	// =================================================================================
	// LISTENERS
	// =================================================================================

	private void initListeners() {

		// Each button acts on the press itself (ACTION_DOWN) and returns true for every event, so
		// one touch fires once and the view's own click handling never runs.
		ihm_btn_pauseResume.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setEventBoutonPauseResume();
				}
				return true;
			}
		});
		// Stop bouton
		ihm_btn_stop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setEventBoutonStop();
				}
				return true;
			}
		});

		ihm_btn_play.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setEventBoutonPlay();
				}
				return true;
			}
		});
	}

	// =================================================================================
	// IHM
	// =================================================================================

	public void updateGUI() {
		// Any exception while formatting or drawing is printed, and the rest of the refresh is
		// skipped.
		try {

			// Met a jour la vue chronometre
			ihm_compteur_temps.setText(BaseDateFormatUtil.getNbSecondesToHHMMSS(myskiData.nbSecondesChrono));

			ihm_val_altitude.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedAltitude(), 0, myskiData.getDistanceUnit()));
			ihm_val_distance.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedDistance2(), 2, myskiData.getDistanceUnit2()));
			ihm_val_maxspeed.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedVitesseMax(), 0, myskiData.getVitesseUnit()));
			ihm_val_descentes.setText(String.valueOf(myskiData.descente));

			// The digit images take the first five characters of the formatted drop; if the string
			// is shorter, charAt throws, the catch ends the refresh and the later digits keep
			// their previous image.
			String strDenivele = BaseNumberFormatHelper.getFormatMesure2(myskiData.getConvertedDenivele(), 5, "");
			// Une image par chiffre du denivele
			ihm_val_denivele_1.setBackgroundResource(trouverRefDigit(strDenivele.charAt(0)));
			ihm_val_denivele_2.setBackgroundResource(trouverRefDigit(strDenivele.charAt(1)));
			ihm_val_denivele_3.setBackgroundResource(trouverRefDigit(strDenivele.charAt(2)));
			ihm_val_denivele_4.setBackgroundResource(trouverRefDigit(strDenivele.charAt(3)));
			ihm_val_denivele_5.setBackgroundResource(trouverRefDigit(strDenivele.charAt(4)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps '1' to '9' to their counter images; every other character, including '0', a space or a
	 * sign, gets the zero image. For example, '7' gives myski_cpt_sept.
	 */
	private int trouverRefDigit(char nombre) {
		int myski_cpt_un = 0;
		switch (nombre) {
		case '1':
			myski_cpt_un = R.drawable.myski_cpt_un;
			break;
		case '2':
			myski_cpt_un = R.drawable.myski_cpt_deux;
			break;
		case '3':
			myski_cpt_un = R.drawable.myski_cpt_trois;
			break;
		case '4':
			myski_cpt_un = R.drawable.myski_cpt_quatre;
			break;
		case '5':
			myski_cpt_un = R.drawable.myski_cpt_cinq;
			break;
		case '6':
			myski_cpt_un = R.drawable.myski_cpt_six;
			break;
		case '7':
			myski_cpt_un = R.drawable.myski_cpt_sept;
			break;
		case '8':
			myski_cpt_un = R.drawable.myski_cpt_huit;
			break;
		case '9':
			myski_cpt_un = R.drawable.myski_cpt_neuf;
			break;
		default:
			myski_cpt_un = R.drawable.myski_cpt_zero;
			break;
		}
		return myski_cpt_un;
	}

	/**
	 * Dismissed and set to null in onResume once the application holds skier data.
	 */
	SkiPlusDialogFragment favoriteDialog = null;

	/**
	 * One entry of the stop-choice list: toString returns txt, and itemId holds one of the
	 * ACTION_USER_* codes.
	 */
	public class ChoixUtilisateur {
		private String txt;
		private long itemId;

		public ChoixUtilisateur(String txt, long itemId) {
			this.txt = txt;
			this.itemId = itemId;
		}

		public String toString() {
			return txt;
		}

		public long getItemId() {
			return itemId;
		}

		/**
		 * This overload stores the given value in itemId.
		 */
		public void getItemId(long itemId) {
			this.itemId = itemId;
		}

	}

	/**
	 * Rebuilt on each resume that finds skier data, so the first entry follows the connection
	 * state: save when skier data exists, login otherwise, then clear and cancel in that order.
	 */
	private void initChoixUserBoutonStop() {
		ArrayList<ChoixUtilisateur> choixBoutonStop = new ArrayList<ChoixUtilisateur>();

		if (isConnectedToSkiPlus()) {
			choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.myski_save_data), ACTION_USER_SAVE));
		} else {
			choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.myski_login_skiplus), ACTION_USER_LOGIN_SKIPLUS));
		}

		// set de la liste sur le choix bouton stop
		choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.myski_clear_data), ACTION_USER_CLEAR));
		choixBoutonStop.add(new ChoixUtilisateur(getString(R.string.myski_cancel), ACTION_USER_CANCEL));

		ChoixBtnStopAdapter adapter = new ChoixBtnStopAdapter(this, choixBoutonStop);
		ihm_liste_actions_on_stop.setAdapter(adapter);

		// Instancier l'action metier
		final BaseApplication app = (BaseApplication) getApplicationContext() ;
		// The outer activity is captured for the launcher, because inside the listener this is the
		// listener itself.
		final MyskiActivityMyski myski = this;
		ihm_liste_actions_on_stop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The switch compares the row id reported by the adapter with the ACTION_USER_*
				// codes, so the adapter has to report each entry's itemId as its id.
				int action = (int) id;

				switch (action) {
				case ACTION_USER_SAVE:{
					// effectuer la sauvegarde
					if(app.parcoursDuJour==null){
						// With no route yet, one is built from the stats; otherwise a new one
						// built from the stats is passed to update on the existing route.
						app.parcoursDuJour = new BaseMetierParcours(myskiData);
					}
					else {
						app.parcoursDuJour.update(new BaseMetierParcours(myskiData));
					}
					// Both route fields then point at the same object, and dernierStat at the live
					// stats object rather than a copy.
					app.parcoursEnAttente = app.parcoursDuJour;
					app.dernierStat = myskiData;

					MyskiLauncherMyski laucherStat = new MyskiLauncherMyski();
					laucherStat.start(myski, true);

					break;
				}
				case ACTION_USER_CLEAR_EXIT:{
					// Vide les donnees et quitte l'ecran
					myskiData.resetAll();
					finish();
					break;
				}
				case ACTION_USER_CLEAR: {
					// vide les donnees et stoppe le chrono
					myskiData.resetAll();

					// update view
					updateGUI();
					// Returns the buttons to the play state; setEventBoutonStop has already
					// stopped any running Timer.
					modifierActiviteChrono(false);

					MyskiLauncherMyski laucherStat2 = new MyskiLauncherMyski();
					laucherStat2.start(myski, true);
					break;
				}
				case ACTION_USER_CANCEL: {
					// Resumes only if stop had paused a running chrono: forcing needUpdate to
					// false makes the toggle start again, including its reset check when the
					// session is not from today.
					if (chronoLanceAvantClicSurStop) {
						myskiData.setNeedUpdate(false);
						setEventBoutonPauseResume();
					}

					break;
				}
				case ACTION_USER_LOGIN_SKIPLUS: {
					// Opens the login screen; onResume rebuilds the list if skier data is set by
					// the time this screen returns.
					Intent intentSkiPlus = new Intent(MyskiActivityMyski.this, BaseActivityMyskiLogin.class);
					startActivity(intentSkiPlus);

					break;
				}
				default:
					break;
				}

				ihm_liste_actions_on_stop.setVisibility(View.INVISIBLE) ; // cache l'ecran avec la liste des choix
				// Every choice, including an unknown id, ends by restoring the buttons that
				// setEventBoutonStop disabled.
				ihm_btn_pauseResume.setEnabled(true);
				ihm_btn_stop.setEnabled(true);
			}
		});

	}

	private void relancerChrono() {
		// needUpdate lives in the application-held stats, so a session that was running shows stop
		// and pause again when this screen is recreated.
		if (myskiData.getNeedUpdate()) {
			modifierActiviteChrono(true);
		} else {
			modifierActiviteChrono(false);
		}
	}

	private boolean isConnectedToSkiPlus() {
		BaseApplication app = (BaseApplication) getApplication();
		// Any non-null skier counts, including the fake profile that the welcome screen's later
		// button sets.
		return app.myskiSkieurData != null;
	}

}
