/*
 * Runs a stopwatch screen over session statistics held in a shared object taken from the
 * application. It shows elapsed time, altitude, distance, top speed, descent count and a
 * five-digit elevation counter. A Timer thread posts an empty message each second to a handler on
 * the creating thread, which adds one to the seconds count and redraws every value through
 * updateGUI. The getNeedUpdate flag decides which branch the pause/resume toggle takes, and Stop
 * pauses first, then offers Cancel, Clear data or Clear and exit in a list. The timer, its task
 * and the handler are static, so every instance of the activity shares them.
 */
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

public class MystatActivityMyski extends BaseActivity
{
	/**
	 * Each action value equals the index of its entry in the Stop list built in
	 * initChoixUserBoutonStop. The click handler compares list positions against these values, so
	 * the order of the add calls there must match these numbers.
	 */
	public static final int ACTION_USER_CANCEL     = 0;
	public static final int ACTION_USER_CLEAR_DATA = 1;
	public static final int ACTION_USER_CLEAR_EXIT = 2;

	/**
	 * Arguments for modifierActiviteChrono: true shows the running controls, false leaves only the
	 * Play button offered.
	 */
	private static final boolean ACTIVER_CHRONO      = true;
	private static final boolean DESACTIVER_CHRONO   = false;
	private static Handler       updateHandler;
	/**
	 * startTimer creates it and the pause branch of setEventBoutonPauseResume sets it back to
	 * null. setEventBoutonStop reads null as "not running".
	 */
	private static Timer         timer;
	private static TimerTask     task;
	/**
	 * Taken from the application object in onCreate, so the counter and measures are held outside
	 * this activity instance.
	 */
	private BaseMetierStatsV1    myskiData;

	private TextView             maxMoySpeed;
	private TextView             ihm_unite                     = null;
	private TextView             ihm_val_altitude              = null;
	private TextView             ihm_val_maxspeed              = null;
	private TextView             ihm_val_descentes             = null;
	private TextView             ihm_val_distance              = null;
	/**
	 * With the four fields around it, these five views each show one character of the formatted
	 * elevation value as a digit image, from left to right.
	 */
	private TextView             ihm_val_denivele_1            = null;
	private TextView             ihm_val_denivele_2            = null;
	private TextView             ihm_val_denivele_3            = null;
	private TextView             ihm_val_denivele_4            = null;
	private TextView             ihm_val_denivele_5            = null;
	private TextView             ihm_compteur_temps            = null;
	private ImageView            ihm_btn_pauseResume           = null;
	private TextView             ihm_btn_pauseResume_libelle   = null;
	private ImageView            ihm_btn_stop                  = null;
	private TextView             ihm_btn_stop_libelle          = null;
	private ImageView            ihm_btn_play                  = null;
	private TextView             ihm_txt_play                  = null;
	private ImageView            ihm_cercle_clignotant         = null;
	private ListView             ihm_liste_actions_on_stop;
	/**
	 * setEventBoutonStop sets this to whether the timer was running when Stop was pressed. Cancel
	 * in the Stop list restarts the chrono only when this is true.
	 */
	private boolean              chronoLanceAvantClicSurStop   = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Myski - Ecran principal");
		// The layout must be set before initMappingIHM looks up views, and every init step after
		// it uses those views.
		setContentView(R.layout.mystat_main);
		myskiData = ((BaseApplication)getApplication()).myskiDataV1;
		setBackgroundImg("myski");
		initMappingIHM();
		initDefaultButton();
		initUnites();
		initHandler();
		initChoixUserBoutonStop();
		initListeners();
		// This first redraw fills the screen with the stored values before any tick arrives.
		updateGUI();
		// With the newer interface, the wave image and text of the header are hidden.
		if (BaseAppConfig.afficherNouvelleInterface)
		{
			final ImageView ihm_img_vague = (ImageView)findViewById(R.id.base_header_img_vague);
			ihm_img_vague.setVisibility(android.view.View.INVISIBLE);
			final TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
			ihm_txt_vague.setVisibility(android.view.View.INVISIBLE);
		}
		// Only chooses which controls are shown from the stored count; the timer is not started
		// here.
		relancerChrono();
	}

	/**
	 * The timer is not touched here, so ticks keep counting while the activity is paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The label names what the button will do next: while the stats are not updating it offers
		// Resume, otherwise Pause.
		if (myskiData.getNeedUpdate() == false)
		{
			ihm_btn_pauseResume_libelle.setText(R.string.mystat_resume);
		}
		else
		{
			ihm_btn_pauseResume_libelle.setText(R.string.mystat_pause);
		}
	}

	/**
	 * Must run right after setContentView, because the other init methods and updateGUI read these
	 * fields.
	 */
	private void initMappingIHM()
	{
		maxMoySpeed = (TextView)findViewById(R.id.mystat_mesures_lib_maxspeed);
		maxMoySpeed.setText(R.string.mystat_maxspeed);
		ihm_btn_play = (ImageView)findViewById(R.id.mystat_chrono_play);
		ihm_txt_play = (TextView)findViewById(R.id.mystat_chrono_play_start);
		ihm_cercle_clignotant = (ImageView)findViewById(R.id.mystat_cercle_bleu);
		ihm_btn_pauseResume = (ImageView)findViewById(R.id.mystat_main_btn_pause);
		ihm_btn_pauseResume_libelle = (TextView)findViewById(R.id.mystat_main_txt_pause);
		ihm_btn_stop = (ImageView)findViewById(R.id.mystat_main_btn_stop);
		ihm_btn_stop_libelle = (TextView)findViewById(R.id.mystat_main_txt_stop);
		ihm_unite = (TextView)findViewById(R.id.mystat_chrono_unite);
		ihm_compteur_temps = (TextView)findViewById(R.id.mystat_chrono_temps);
		ihm_val_altitude = (TextView)findViewById(R.id.mystat_mesures_txt_altitude);
		ihm_val_descentes = (TextView)findViewById(R.id.mystat_mesures_txt_descents);
		ihm_val_distance = (TextView)findViewById(R.id.mystat_mesures_txt_distance);
		ihm_val_maxspeed = (TextView)findViewById(R.id.mystat_mesures_txt_maxspeed);
		ihm_val_denivele_1 = (TextView)findViewById(R.id.mystat_chrono_digit_1);
		ihm_val_denivele_2 = (TextView)findViewById(R.id.mystat_chrono_digit_2);
		ihm_val_denivele_3 = (TextView)findViewById(R.id.mystat_chrono_digit_3);
		ihm_val_denivele_4 = (TextView)findViewById(R.id.mystat_chrono_digit_4);
		ihm_val_denivele_5 = (TextView)findViewById(R.id.mystat_chrono_digit_5);
		ihm_liste_actions_on_stop = (ListView)findViewById(R.id.mystat_main_lst_actions_user_on_stop);
	}

	private void initUnites()
	{
		if (myskiData != null)
		{
			// setUnits is given this activity before the unit is read, and the distance unit is
			// shown in lower case beside the counter.
			myskiData.setUnits(this);
			ihm_unite.setText(myskiData.getDistanceUnit().toLowerCase());
		}
	}

	private void initHandler()
	{
		// The handler is built on the thread running onCreate, so the UI updates here run on that
		// thread and not on the Timer thread. The display is refreshed after the increment: from
		// 0, the first tick leaves the count at 1 and shows 00:00:01.
		updateHandler = new Handler(new Handler.Callback()
		{
			public boolean handleMessage(Message msg)
			{
				myskiData.nbSecondesChrono++;
				updateGUI();
				return false;
			}
		});
	}

	/**
	 * Each listener acts on ACTION_DOWN only and returns true, so the rest of the gesture is
	 * consumed and one press triggers one action. Android passes touches to an OnTouchListener
	 * only while the view is enabled, so the setEnabled(false) calls elsewhere block these
	 * handlers.
	 */
	private void initListeners()
	{
		ihm_btn_pauseResume.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setEventBoutonPauseResume();
				}
				return true;
			}
		});
		ihm_btn_stop.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setEventBoutonStop();
				}
				return true;
			}
		});
		ihm_btn_play.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setEventBoutonPlay();
				}
				return true;
			}
		});
	}

	/**
	 * Toggles between running and paused, with getNeedUpdate as the state. From paused, it sets
	 * the flag, requests best location accuracy, starts the one-second timer, labels the button
	 * Pause and starts the blinking circle. From running, it clears the flag, releases the
	 * accuracy request, cancels and discards the timer and task, labels the button Resume and
	 * stops the blink.
	 */
	private void setEventBoutonPauseResume()
	{
		if (myskiData.getNeedUpdate() == false)
		{
			myskiData.setNeedUpdate(true);
			BaseServiceGeoLoc.curService.setLocationAccuracyBest();
			startTimer();
			ihm_btn_pauseResume_libelle.setText(R.string.mystat_pause);
			final Animation fade = AnimationUtils.loadAnimation(this, R.anim.clignotant);
			fade.reset();
			ihm_cercle_clignotant.clearAnimation();
			ihm_cercle_clignotant.startAnimation(fade);
		}
		else
		{
			myskiData.setNeedUpdate(false);
			BaseServiceGeoLoc.curService.releaseLocationAccuracy();
			// A cancelled Timer cannot schedule again, and startTimer builds a new one only when
			// timer is null. So both references are cleared after cancelling.
			timer.cancel();
			task.cancel();
			timer.purge();
			timer = null;
			task = null;
			ihm_btn_pauseResume_libelle.setText(R.string.mystat_resume);
			ihm_cercle_clignotant.clearAnimation();
		}
	}

	private void setEventBoutonStop()
	{
		if (timer == null)
		{
			chronoLanceAvantClicSurStop = false;
		}
		else
		{
			chronoLanceAvantClicSurStop = true;
		}
		if (timer != null)
		{
			// Forcing the flag to true makes the toggle take its pause branch, which stops the
			// timer while the user chooses.
			myskiData.setNeedUpdate(true);
			setEventBoutonPauseResume();
		}
		// Pause and Stop stay disabled until a choice is made in the list. The list click handler
		// enables them again on Cancel only.
		ihm_liste_actions_on_stop.setVisibility(ListView.VISIBLE);
		ihm_btn_pauseResume.setEnabled(false);
		ihm_btn_stop.setEnabled(false);
	}

	private void setEventBoutonPlay()
	{
		// The running controls are shown first, then the flag is forced to false so the toggle
		// below takes its start branch.
		modifierActiviteChrono(ACTIVER_CHRONO);
		myskiData.setNeedUpdate(false);
		setEventBoutonPauseResume();
	}

	/**
	 * true hides the Play button and its caption and enables and shows Stop, Pause/Resume and the
	 * circle; false does the reverse. Only visibility and enabled state change; the timer is left
	 * alone.
	 */
	private void modifierActiviteChrono(boolean modeActivation)
	{
		ihm_btn_play.setVisibility((!modeActivation) ? ImageView.VISIBLE : ImageView.INVISIBLE);
		ihm_txt_play.setVisibility((!modeActivation) ? ImageView.VISIBLE : ImageView.INVISIBLE);
		ihm_btn_stop.setEnabled(modeActivation);
		ihm_btn_stop_libelle.setVisibility((modeActivation) ? ImageView.VISIBLE : ImageView.INVISIBLE);
		ihm_btn_pauseResume.setEnabled(modeActivation);
		ihm_btn_pauseResume_libelle.setVisibility((modeActivation) ? ImageView.VISIBLE : ImageView.INVISIBLE);
		ihm_cercle_clignotant.setVisibility((modeActivation) ? ImageView.VISIBLE : ImageView.INVISIBLE);
	}

	private void startTimer()
	{
		// Does nothing when a timer already exists, so repeated calls never schedule a second tick
		// source.
		if (timer == null)
		{
			timer = new Timer();
			task = new TimerTask()
			{
				@Override
				public void run()
				{
					updateHandler.sendEmptyMessage(0);
				}
			};
			// The first tick fires after 1000 ms, then one tick every 1000 ms. At a fixed rate, ticks
			// that were delayed are sent in a quick burst to catch up.
			timer.scheduleAtFixedRate(task, 1000, 1000);
		}
	}

	/**
	 * Redraws every measure from myskiData. It is called once per tick, at creation and after a
	 * reset.
	 */
	public void updateGUI()
	{
		try
		{
			ihm_compteur_temps.setText(BaseDateFormatUtil.getNbSecondesToHHMMSS(myskiData.nbSecondesChrono));


			String strMesure;
			ihm_val_altitude.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedAltitude(), 5, myskiData.getDistanceUnit()));
			ihm_val_distance.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedDistance2(), 5, myskiData.getDistanceUnit2()));
			ihm_val_maxspeed.setText(BaseNumberFormatHelper.getFormatMesure(myskiData.getConvertedVitesseMax(), 3, myskiData.getVitesseUnit()));
			ihm_val_descentes.setText(String.valueOf(myskiData.descente));
			// The first five characters of this string feed the five digit views in order. For
			// example, "00420" shows 0, 0, 4, 2, 0.
			strMesure = BaseNumberFormatHelper.getFormatMesure2(myskiData.getConvertedDenivele(), 5, "");
			ihm_val_denivele_1.setBackgroundResource(trouverRefDigit(strMesure.charAt(0)));
			ihm_val_denivele_2.setBackgroundResource(trouverRefDigit(strMesure.charAt(1)));
			ihm_val_denivele_3.setBackgroundResource(trouverRefDigit(strMesure.charAt(2)));
			ihm_val_denivele_4.setBackgroundResource(trouverRefDigit(strMesure.charAt(3)));
			ihm_val_denivele_5.setBackgroundResource(trouverRefDigit(strMesure.charAt(4)));
		}
		catch (final Exception e)
		{
			// Any failure is printed here. A string shorter than five characters makes charAt
			// throw, and the views already set keep their new values.
			e.printStackTrace();
		}
	}

	/**
	 * Maps '1' to '9' to their digit drawables. '0' and any other character, such as a space or a
	 * sign, fall to the zero drawable.
	 */
	private int trouverRefDigit(char nombre)
	{
		int mystat_cpt_un;
		switch (nombre)
		{
			case '1':
				mystat_cpt_un = R.drawable.mystat_cpt_un;
			break;
			case '2':
				mystat_cpt_un = R.drawable.mystat_cpt_deux;
			break;
			case '3':
				mystat_cpt_un = R.drawable.mystat_cpt_trois;
			break;
			case '4':
				mystat_cpt_un = R.drawable.mystat_cpt_quatre;
			break;
			case '5':
				mystat_cpt_un = R.drawable.mystat_cpt_cinq;
			break;
			case '6':
				mystat_cpt_un = R.drawable.mystat_cpt_six;
			break;
			case '7':
				mystat_cpt_un = R.drawable.mystat_cpt_sept;
			break;
			case '8':
				mystat_cpt_un = R.drawable.mystat_cpt_huit;
			break;
			case '9':
				mystat_cpt_un = R.drawable.mystat_cpt_neuf;
			break;
			default:
				mystat_cpt_un = R.drawable.mystat_cpt_zero;
			break;
		}
		return mystat_cpt_un;
	}

	private void initChoixUserBoutonStop()
	{
		// Builds the three-entry list shown after Stop. ArrayAdapter displays each entry through
		// toString, which returns its text.
		final ArrayList<ChoixUtilisateur> choixBoutonStop = new ArrayList<ChoixUtilisateur>();
		choixBoutonStop.add(new ChoixUtilisateur(this.getString(R.string.mystat_cancel), ACTION_USER_CANCEL));
		choixBoutonStop.add(new ChoixUtilisateur(this.getString(R.string.mystat_clear_data), ACTION_USER_CLEAR_DATA));
		choixBoutonStop.add(new ChoixUtilisateur(this.getString(R.string.mystat_clear_exit), ACTION_USER_CLEAR_EXIT));
		final ArrayAdapter<ChoixUtilisateur> adapterTemp = new ArrayAdapter<ChoixUtilisateur>(this, android.R.layout.simple_list_item_1, choixBoutonStop);
		adapterTemp.setDropDownViewResource(android.R.layout.simple_list_item_1);
		ihm_liste_actions_on_stop.setAdapter(adapterTemp);
		ihm_liste_actions_on_stop.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				// Cancel restarts the chrono only if it was running when Stop was pressed:
				// clearing the flag makes the toggle take its start branch.
				if (position == ACTION_USER_CANCEL && chronoLanceAvantClicSurStop)
				{
					myskiData.setNeedUpdate(false);
					setEventBoutonPauseResume();
				}
				if (position == ACTION_USER_CLEAR_DATA || position == ACTION_USER_CLEAR_EXIT)
				{
					// Both clear choices wipe the stats, redraw, and show Play again; the exit
					// choice also closes the activity.
					myskiData.resetAll();
					updateGUI();
					modifierActiviteChrono(DESACTIVER_CHRONO);
				}
				if (position == ACTION_USER_CLEAR_EXIT)
				{
					finish();
				}
				// The list hides after any choice. Pause and Stop are re-enabled only for Cancel,
				// so after a clear only Play can be pressed.
				ihm_liste_actions_on_stop.setVisibility(ListView.INVISIBLE);
				ihm_btn_pauseResume.setEnabled(position == ACTION_USER_CANCEL);
				ihm_btn_stop.setEnabled(position == ACTION_USER_CANCEL);
			}
		});
	}

	private void relancerChrono()
	{
		// A count above zero shows the running controls so the user can resume or stop; at zero,
		// only Play is offered.
		if (myskiData.nbSecondesChrono > 0)
		{
			modifierActiviteChrono(ACTIVER_CHRONO);
		}
		else
		{
			modifierActiviteChrono(DESACTIVER_CHRONO);
		}
	}

	/**
	 * List entry pairing a label with an action value; only txt is shown in the list.
	 */
	public class ChoixUtilisateur
	{
		public ChoixUtilisateur(String txt, int id)
		{
			this.txt = txt;
			this.id = id;
		}

		@Override
		public String toString()
		{
			return txt;
		}

		public String	txt;
		public int		id;
	}
}
