/*
 * Shows the detail screen of one recorded ski run (parcours) received through the launching
 * Intent: its path on a satellite map, its figures, its date, its resort and a grid of its badges.
 * onCreate builds the screen once, and then, only when the application holds a pending run, starts
 * SendStatTask. That task posts the run's stats, merges any newly won badges into shared
 * application data and the local badge database, and then rebuilds the badge grid through
 * majBadges. The rest is shared header, bottom bar, result-code and Flurry plumbing that lets a
 * chain of screens unwind to the root activity.
 */
package com.zenberel.montagne.myski.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.bdd.BadgeOwnedBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderStat;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.montagne.base.secours.BaseActivitySecours;
import com.zenberel.montagne.base.secours.BaseActivitySecoursList;
import com.zenberel.montagne.base.ui.BaseProgressDialog;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.dialog.SkiPlusDialogDetailParcoursActivity;
import com.zenberel.montagne.myski.listener.BtnsBottomBarListener;
import com.zenberel.montagne.myski.map.PathOverlay;
import com.zenberel.montagne.myski.map.ScrollinMapView;
import com.zenberel.montagne.myski.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class MySkiActivityDetailParcours extends MapActivity {

	/**
	 * Définition des constantes pour les différentes activity
	 */
	public final static int STATS_ACTIVITY = 0;
	public final static int MYSKI_ACTIVITY = 1;
	public final static int CHALLENGES_ACTIVITY = 2;

	/**
	 * Result codes passed back through setResult; SKP_ACTIVITY_RET_HOME makes each non-root parent
	 * finish in turn (see onActivityResult).
	 */
	public static final int SKP_ACTIVITY_RET_DEFAULT = 0;
	public static final int SKP_ACTIVITY_RET_HOME = 1;

	// Indicateur pour l'activité racine à laquelle on n'autorise le retour à HOME 
	protected boolean rootActivity = false;

	// Indicateur pour l'autorisation de facebook dans l'activité
	protected boolean allowFacebook = false;

	// Gestion des boutons du header (Bouton Home & Secours)
	protected Button homeButton = null;
	protected Button backButtonHeader = null;
	protected Button secoursButton = null;
	protected Button facebookButton = null;



	// Code indiquant que l'utilisateur wait
	private BaseProgressDialog waitCursor=null;


	/**
	 * Created in onCreate and moved between the small and the enlarged container by the zoom
	 * buttons.
	 */
	protected MapView mapView;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onStart, which logs this name through setFlurryEvt.
		setFlurryEvtName("Myski - Stats");

		setContentView(R.layout.myski_detail_parcours);

		this.initDefaultButton();
		this.initBottomBar(MySkiActivityDetailParcours.STATS_ACTIVITY);

		// Gestion du header
		ImageView ihm_img_vague = (ImageView)findViewById(R.id.base_header_img_vague);
		ihm_img_vague.setVisibility(View.INVISIBLE);
		TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
		ihm_txt_vague.setVisibility(View.INVISIBLE);


		final Intent intent = getIntent();
		// The caller must supply a serializable "parcours" extra; every field below is read from
		// it.
		final BaseMetierParcours p = (BaseMetierParcours) intent.getSerializableExtra("parcours");
		final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.parcours_layout_map);
		final LinearLayout grandeMap = (LinearLayout)findViewById(R.id.grande_map);
		mapView = new ScrollinMapView(this, "YOUR_MAPS_API_KEY");
		mapView.setSatellite(true);
		mainLayout.addView(mapView);   
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		// The overlay draws the run's paths, and the map is centred on its first point only when
		// it has at least one, so an empty run keeps the default view.
		PathOverlay path = new PathOverlay(p.getPaths());
		mapView.getOverlays().add(path);
		if(path.points.size()>0)
			mapView.getController().setCenter(path.points.get(0));
		final TextView distance = (TextView)findViewById(R.id.parcours_detail_distance);
		final TextView altitude = (TextView)findViewById(R.id.parcours_detail_altitude);
		final TextView denivele = (TextView)findViewById(R.id.parcours_detail_denivele);
		final TextView points = (TextView)findViewById(R.id.parcours_detail_points);
		final TextView descentes = (TextView)findViewById(R.id.parcours_detail_descentes);
		final TextView vitesse = (TextView)findViewById(R.id.parcours_detail_vitesse);
		final TextView date = (TextView)findViewById(R.id.parcours_detail_date);
		final TextView station = (TextView)findViewById(R.id.parcours_detail_station);
		final Button btnGraphique= (Button)findViewById(R.id.parcours_detail_bouton);



		final ImageView agrandir = (ImageView)findViewById(R.id.agrandir_map);
		final ImageView retrecir = (ImageView)findViewById(R.id.retrecir_map);
		// The same MapView instance is moved rather than copied. It is removed from its old parent
		// first because Android refuses to add a view that already has a parent.
		agrandir.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {
				grandeMap.setVisibility(View.VISIBLE);
				mainLayout.removeView(mapView);
				grandeMap.addView(mapView);
				retrecir.setVisibility(View.VISIBLE);
			} 
		}); 
		// Reverses the enlargement: the map goes back to the small layout, and the big container
		// and the shrink button are hidden again.
		retrecir.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {
				grandeMap.removeView(mapView);
				mainLayout.addView(mapView);
				grandeMap.setVisibility(View.INVISIBLE);
				retrecir.setVisibility(View.INVISIBLE);
			} 
		});

		// Remplissage des champs
		distance.setText(Conversion.distance(p.getDistance(), this));
		denivele.setText(Conversion.denivele(p.getDenivele(),this));
		points.setText(Conversion.points(p.getPointMyski()));
		altitude.setText(Conversion.altitude(p.getAltitudeMax(), this));
		descentes.setText(Conversion.descentes(p.getNbDescentes()));
		vitesse.setText(Conversion.vitesse(p.getVitesseMax(), this));




		// Formattage date



		SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy hh:mm");
		Calendar c = new GregorianCalendar();

		// If parsing fails, the calendar keeps the current time, so the date shown is today's.
		try {
			c.setTime(parser.parse(p.getDateDebut()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.MONTH is zero-based, hence +1; for example, day 5 of the third month gives
		// 5/3/year in Europe and 3/5/year in the USA.
		if(BaseAppConfig.SKIPLUS_APP_USA == 0){ // Europe
			date.setText(c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR));
		}
		else { // USA
			date.setText((c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH)+"/"+c.get(Calendar.YEAR));
		}






		// idStation is converted through Double to int and used as the key into the application's
		// station list to get the resort name.
		station.setText(this.getString(R.string.myski_a)+" "+((BaseMetierStation)((BaseApplication)getApplicationContext()).myskiStations.getListeStations().get(Double.valueOf(p.getIdStation()).intValue())).getNom());



		// Builds the badge grid now; SendStatTask calls it again later with the updated run.
		majBadges(p);

		final Context parcours1 = this;
		// Opens the graph dialog without extras, so that activity must get its data elsewhere.
		btnGraphique.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {
				Activity a = (Activity) parcours1;
				Intent int1 = new Intent(a, SkiPlusDialogDetailParcoursActivity.class);
				a.startActivity(int1);
			} 
		});

		ImageView facebook = (ImageView) findViewById(R.id.fb_share);

		facebook.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) { 
				// Snapshots the to_bitmap view and sends it with a share sentence built from
				// distance, elevation gain and the resort name.
				Bitmap b = getBitmapFromView(findViewById(R.id.to_bitmap));
				Intent i = new Intent(MySkiActivityDetailParcours.this, MyskiActivityShareBadge.class);

				i.putExtra("text", getString(R.string.myski_share_parcours_parcourir)+" "+Conversion.distance(p.getDistance(), MySkiActivityDetailParcours.this)+" "+getString(R.string.myski_share_parcours_denivele)+" "+Conversion.denivele(p.getDenivele(), MySkiActivityDetailParcours.this)+" "+getString(R.string.myski_share_parcours_application)+" "+BaseAppConfig.RESORT_NAME_USER);
				i.putExtra("imageB", b);
				startActivity(i);
			} 
		});



		BaseApplication app = (BaseApplication) getApplicationContext();
		// The pending run is cleared before the task starts, so a later onCreate does not send the
		// stats again unless the application sets the field anew.
		if(app.parcoursEnAttente!=null){
			app.parcoursEnAttente=null;
			SendStatTask t = new SendStatTask(this, p, app);
			t.execute();
		}
	}



	/**
	 * Draws the view into a new ARGB bitmap of its current size. The view must already be laid
	 * out, because a zero width or height makes Bitmap.createBitmap throw.
	 */
	public static Bitmap getBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.layout(0, 0, v.getWidth(), v.getHeight());
		v.draw(c);
		return b;
	}

	/**
	 * Lays out the run's badges three per row, with weight 0.333 each in rows of weight sum 1. The
	 * last row is padded with empty views so its cells keep the same width. It also sums the badge
	 * points and refreshes the counters.
	 */
	private void majBadges(BaseMetierParcours p){
		TextView nbBadges = (TextView)findViewById(R.id.myski_detail_parcours_nb_badges);
		TextView nbPoints = (TextView)findViewById(R.id.myski_detail_parcours_points_badges);
		TextView points = (TextView)findViewById(R.id.parcours_detail_points);
		int i = 0;
		int j = 0;
		LinearLayout parent = (LinearLayout) findViewById(R.id.myski_detail_parcours_badge_table);
		// Clears earlier cells so that calling it again from SendStatTask rebuilds the grid
		// instead of appending to it.
		parent.removeAllViewsInLayout();
		LinearLayout enfant = null;
		int totalBadges = p.getListeBadges().size();
		float poids= 0.333f;
		// Number of filler cells needed on the last row; it stays 0 when the count is a multiple
		// of three.
		int manque = 0;
		int nbPointsBadges = 0;

		for(final BaseMetierBadge b : p.getListeBadges()){
			Log.d("BADGES", b+"");
			nbPointsBadges += b.getPoint();
			// i is the column within the current row, and j is the number of badges placed so far.
			if(i==3)
				i=0;

			if(i==0){
				enfant = new LinearLayout(this);
				enfant.setWeightSum(1);
				enfant.setOrientation(LinearLayout.HORIZONTAL);
				// Evaluated when a row starts. With 5 badges, the second row starts at j=3,
				// leaving 2, so manque=1 and one filler is added after the loop.
				if(totalBadges-j==2)
					manque =1;
				else if(totalBadges-j==1)
					manque =2;
				parent.addView(enfant);
			}
			LinearLayout actuel = new LinearLayout(this);
			actuel.setOrientation(LinearLayout.VERTICAL);
			Log.d("POIDS",poids+"");
			actuel.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, poids));
			// Each cell opens the badge detail marked as won ("gagne" true).
			actuel.setClickable(true);

			final Context parcours1 = this;
			actuel.setOnClickListener(new ImageView.OnClickListener() { 
				public void onClick(View arg0) {
					Activity a = (Activity) parcours1;
					Intent intent = new Intent(a, MySkiActivityBadgeDetail.class);
					intent.putExtra("badge", b);
					intent.putExtra("gagne", true);
					a.startActivity(intent);
				} 
			});


			enfant.addView(actuel);


			ImageView image = new ImageView(this);
			// The logo path is appended to the back-office base address, and ImageLoader fills the
			// ImageView asynchronously.
			String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+b.getLogo();
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageUri, image);

			actuel.addView(image);
			TextView nom = new TextView(this);
			nom.setText(b.getNom());
			nom.setTextColor(Color.BLACK);
			nom.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			actuel.addView(nom);
			i++;
			j++;
		}
		// Cellules vides pour compléter la dernière ligne
		for(int k =0;k<manque;k++){
			View v =new View(this);
			v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, poids));
			enfant.addView(v);
		}

		nbPoints.setText(nbPointsBadges+"");
		nbBadges.setText(p.getListeBadges().size()+"");
		points.setText(Conversion.points(p.getPointMyski()));
	}


	/**
	 * Vérifie que l'on est connecté à internet
	 * @return
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			BaseAppConfig.IS_CONNECTED = true;
			return true;
		}
		BaseAppConfig.IS_CONNECTED = false;
		return false;
	}

	/**
	 * Initialisation de la bottomBar
	 * @param currentActivity
	 */
	protected void initBottomBar(int currentActivity) {

		Button btnStats = (Button) this.findViewById(R.id.myski_bottomBar_activite);
		ImageButton btnMySki = (ImageButton) this.findViewById(R.id.myski_bottomBar_myski);
		Button btnChallenges = (Button) this.findViewById(R.id.myski_bottomBar_challenges);

		switch (currentActivity) {
		case STATS_ACTIVITY:
			btnStats.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_profil_on, 0, 0);
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, 1, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, 2, currentActivity));
			break;
		case MYSKI_ACTIVITY:
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, 0, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, 2, currentActivity));			
			break;
		case CHALLENGES_ACTIVITY:
			btnChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_badge_on, 0, 0);
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, 0, currentActivity));
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, 1, currentActivity));
			break;
		}
	}
	/**
	 * The home button is wired only for the old interface. The Facebook button is wired only when
	 * allowFacebook is true; it starts false and is read from onCreate, so it must change before
	 * then to have any effect.
	 */
	public void initDefaultButton() {

		if(!BaseAppConfig.afficherNouvelleInterface)
			this.initHomeButton();
		this.initSecoursButton();
		this.initBackButton();
		this.initBackButtonHeader();

		if (this.allowFacebook) {
			this.initFacebookButton();
			this.hideFacebookButton(false);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!this.rootActivity) {
			// Sinon Fermer l'activiter
			if (resultCode == MySkiActivityDetailParcours.SKP_ACTIVITY_RET_HOME) {
				this.setResult(MySkiActivityDetailParcours.SKP_ACTIVITY_RET_HOME);
				finish();
			}
		}

		// Cas où l'activité est une racine, et Home
		if (this.rootActivity) {
			BaseApplication app = (BaseApplication)getApplicationContext();
			app.initSelectData();
			onBackToRootActivity();
			MySkiActivityDetailParcours.activityInProgress = false;
		}
	}
	/**
	 * Hook run on the root screen when a child returns; empty here.
	 */
	protected void onBackToRootActivity() {
	}

	/**
	 * Static flag shared by all instances; this class only resets it, in onActivityResult.
	 */
	public static boolean activityInProgress = false;
	/**
	 * Reacts on ACTION_DOWN rather than a click, and consumes the event. On the root screen it
	 * does nothing.
	 */
	protected void initHomeButton() {
		homeButton = (Button) this.findViewById(R.id.base_btn_header_home);

		if (homeButton!=null) {
			homeButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						if (!rootActivity) {
							setResult(MySkiActivityDetailParcours.SKP_ACTIVITY_RET_HOME);
							finish();
						}

						return true;
					}
					return false;
				}
			});
		}
	}

	public void hideHomeButton()
	{
		if (homeButton!=null) {
			homeButton.setVisibility(View.INVISIBLE);
		}
	}

	public void hideHomeButton(boolean bHide)
	{
		if (homeButton!=null) {

			if (bHide) {
				homeButton.setVisibility(View.INVISIBLE);
			}
			else {
				homeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hook called by the Facebook header button; empty here.
	 */
	public void processFacebook() {

	}

	protected void initFacebookButton() {
		facebookButton = (Button) this.findViewById(R.id.base_btn_header_facebook);
		if (facebookButton!=null) {
			facebookButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						processFacebook();
						return true;
					}
					return false;
				}
			});
		}
	}
	public void hideFacebookButton(boolean bHide)
	{
		if (facebookButton!=null) {
			facebookButton.setVisibility(bHide?View.INVISIBLE:View.VISIBLE);
		}
	}

	/**
	 * Opens the list or the single-form rescue screen, depending on configuration, with request
	 * code 0, so its result comes back through onActivityResult.
	 */
	protected void initSecoursButton() {
		secoursButton = (Button) this.findViewById(R.id.base_btn_header_secours);
		if (secoursButton!=null) {
			secoursButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{

						Intent i = null;
						if(BaseAppConfig.TEL_SECOURS_LST_FORM)
							i = new Intent(MySkiActivityDetailParcours.this, BaseActivitySecoursList.class);
						else
							i = new Intent(MySkiActivityDetailParcours.this, BaseActivitySecours.class);

						startActivityForResult(i, 0);


						return true;
					}
					return false;
				}
			});
		}
	}

	public void hideSecoursButton()
	{
		if (secoursButton!=null) {
			secoursButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sur appui du bouton back
	 */
	public void onActBackButton()	{
		if (!this.rootActivity) {
			setResult(MySkiActivityDetailParcours.SKP_ACTIVITY_RET_DEFAULT);
			finish();
		}
	}

	/**
	 * Returns the wired button, or null when the layout has none.
	 */
	protected Button initBackButton() {
		Button backButton = (Button) this.findViewById(R.id.base_btn_back);
		if (backButton!=null) {
			backButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						onActBackButton();
						return true;
					}
					return false;
				}
			});
			return backButton;
		}
		return null;
	}

	/**
	 * Sur appui du bouton back
	 */
	public void onActBackButtonHeader()	{
		onActBackButton();
	}

	/**
	 * Hidden under the old interface; hideBackButtonHeader checks for null itself, so calling it
	 * before the null check is harmless.
	 */
	protected Button initBackButtonHeader() {
		backButtonHeader = (Button) this.findViewById(R.id.base_btn_header_back);

		if(!BaseAppConfig.afficherNouvelleInterface)
			this.hideBackButtonHeader();

		if (backButtonHeader!=null) {
			backButtonHeader.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						onActBackButtonHeader();
						return true;
					}
					return false;
				}
			});
			return backButtonHeader;
		}
		return null;
	}





	public void hideBackButtonHeader()
	{
		hideBackButtonHeader(true);
	}

	public void hideBackButtonHeader(boolean bHide)
	{
		if (backButtonHeader!=null) {
			if (bHide) {
				backButtonHeader.setVisibility(View.INVISIBLE);
			}
			else {
				backButtonHeader.setVisibility(View.VISIBLE);
			}
		}
	}





	public void setBackgroundColor(int color){
		ImageView img=(ImageView)this.findViewById(R.id.base_image_bkg);
		if(img!=null)
			img.setBackgroundColor(color);
	}

	public void setBackgroundImg(String module, int imageViewId){
		// -1 means the module has no background image, and the current image is kept.
		int imagegId=BaseAppConfig.getBkgImageId(module);
		if(imagegId!=-1){
			ImageView img=(ImageView)this.findViewById(imageViewId);
			if(img!=null)
				img.setImageResource(imagegId);
		}
	}

	public void setBackgroundImg(String module){
		setBackgroundImg(module, R.id.base_image_bkg);
	}





	void startWaitCursor(){
		waitCursor=BaseProgressDialog.showProgress(this, this.getString(R.string.base_wait));
	}

	void stopWaitCursor(){
		if(waitCursor!=null)
			waitCursor.dismiss();
		waitCursor	=null;
	}


	/**
	 * Required by MapActivity; false because no route is shown.
	 */
	@Override protected boolean isRouteDisplayed() { 
		return false; 
	} 

	/** 
	 * Démarre la session FlurryAgent et envoie l'évènement de la page.
	 */ 
	@Override protected void onStart() { 
		super.onStart(); 
		//Désactive le rapport de localisation 
		FlurryAgent.setReportLocation(false);
		FlurryAgent.setContinueSessionMillis(60* 1000);
		try{ FlurryAgent.onStartSession(this, BaseAppConfig.FLURRY_KEY_ID);}catch(Exception e){e.printStackTrace();}

		//Envoi du nom d'évènement listé 
		setFlurryEvt();
	} 

	@Override protected void onStop() {
		// Ends the session before the superclass stop, with errors ignored as in onStart.
		try{ FlurryAgent.onEndSession(this);}catch(Exception e){e.printStackTrace();}
		super.onStop(); 
	} 

	protected void setFlurryEvt()
	{
		FlurryAgent.logEvent(flurry_evt_name, null); 
		FlurryAgent.onPageView(); 
	}
	//Nom de l'évènement Flurry 
	protected String flurry_evt_name = "Defaut";

	/** 
	 * Event_name est pris par la variable flurry_evt_name 
	 * @param in_event_name 
	 */ 
	protected void setFlurryEvtName(String in_event_name){ 
		flurry_evt_name = in_event_name; 
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();		
	}
	/**
	 * Inner task that uses the outer activity for network checks, views, preferences and the
	 * database. The progress indicator is shown before the request and hidden afterwards, and the
	 * grid is redrawn from key.
	 */
	public class SendStatTask extends AsyncTask<Void,Integer,Boolean>
	{
		MySkiActivityDetailParcours parent;
		BaseMetierParcours key;
		BaseApplication application;

		public SendStatTask(MySkiActivityDetailParcours parent, BaseMetierParcours key, BaseApplication application)
		{
			this.key = key;
			this.parent = parent;
			this.application = application;
		}	

		@Override
		protected void onPreExecute()
		{
			parent.findViewById(R.id.progress_badge).setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... arg0)
		{
			BaseApplication app =application;
			if(parent.isOnline()){
				if(application==null)
					Log.d("BUG", "Null");
				else
					Log.d("BUG", "Not Null");

				// A codeRetour of "0" is the success case; any other value leaves the badges
				// unchanged.
				JSONObject json = BaseLoaderStat.sendStats(key, app.myskiSkieurData.getId());
				String coderetour= json.optString("codeRetour");
				if(coderetour.equals("0")){
					String idsBadges = json.optString("listeBadges", "");
					// listeBadges is a comma-separated list of badge ids. An empty string splits
					// into one empty element, which the check below skips.
					String[] tabIds = idsBadges.split(",");
					// Swaps key for the equal run held in the skier's stats, so added badges go
					// into the shared instance that other screens read.
					for(BaseMetierParcours t : app.myskiSkieurData.getStatSkieur().getParcours()){
						if(t.equals(key)){
							key = t;
							break;
						}
					}

					if(tabIds.length>0 && !tabIds[0].equals("")){
						int nbNew = 0;
						SharedPreferences prefs = getSharedPreferences("zenberelM",Context.MODE_PRIVATE);
						for(String i : tabIds){
							BaseMetierBadge b = (BaseMetierBadge) app.myskiBadgesData.getBadges().get(Integer.parseInt(i));
							if(b==null)
								continue;
							// A badge is added only if the user does not own it yet and the run
							// does not already list it. It is then stored in memory and inserted
							// into the owned-badges database.
							if(app.myskiBadgesDataOwned.getBadges().get(b.getId())==null && !key.getListeBadges().contains(b)){
								key.getListeBadges().add(b);
								app.myskiBadgesDataOwned.getBadges().put(b.getId(), b);
								BadgeOwnedBDD badgeBDD = new BadgeOwnedBDD(parent);
								badgeBDD.open();
								badgeBDD.insert(b);
								badgeBDD.close();
								nbNew++;
							}
						}
						// Stores only this run's count of new badges, replacing any earlier value,
						// even when it is 0.
						prefs.edit().putInt("nbNewBadges", nbNew).commit();
					}
				}
			}


			// Always true, so onPostExecute runs the same way whether the request succeeded or
			// not.
			return true;
		}
		@Override
		protected void onPostExecute(final Boolean success)
		{
			parent.findViewById(R.id.progress_badge).setVisibility(View.GONE);
			// Redraws with key, which may now be the shared instance holding the new badges.
			parent.majBadges(key);
		}
	}
}
