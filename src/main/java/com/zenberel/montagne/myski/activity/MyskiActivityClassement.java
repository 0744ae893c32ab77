/*
 * Shows a ranking screen driven by two spinners, type and period. Their listeners receive this
 * activity, and requests go through newChallenge with a key made of the type digit followed by the
 * period text, such as "0saison". newChallenge starts a GetChallengeTask only when online and when
 * the key differs from the last one requested. The task returns a ranking from the application's
 * cache map or loads it. onPostExecute applies the result only if the key still matches type plus
 * date, then caches it and fills the list, the user's points and place.
 */
package com.zenberel.montagne.myski.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.loader.BaseLoaderClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.ClassementAdapter;
import com.zenberel.montagne.myski.adapter.ParcoursAdapter;
import com.zenberel.montagne.myski.dialog.SkiPlusDialogSeeAllClassementFragment;
import com.zenberel.montagne.myski.listener.ClassementSpinnerDateListener;
import com.zenberel.montagne.myski.listener.ClassementSpinnerTypeListener;
import com.zenberel.montagne.myski.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class MyskiActivityClassement extends MyskiActivityMain {

	/**
	 * onPostExecute compares type + date with its task key. These fields must therefore describe
	 * the selection last passed to newChallenge, or the result is discarded.
	 */
	public String date = "saison";
	public int type = 0;

	public ProgressBar progress;

	BaseApplication app;

	TextView points;
	TextView place;

	public ListView listView;

	ClassementAdapter adapter;

	/**
	 * Holds the same map as the application's lstClassements, so rankings loaded here stay cached
	 * when the screen is reopened.
	 */
	private HashMap<String, BaseMetierClassement> lstClassement;

	/**
	 * Key of the last request. It starts empty so that the first call always goes through.
	 */
	private String enCours = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFlurryEvtName("Myski - Classement");

		setContentView(R.layout.myski_classement);

		this.initDefaultButton();
		initBottomBar(MyskiActivityMain.STATS_ACTIVITY);

		// récuperation données de l'application
		app = (BaseApplication) getApplicationContext();
		// Connectivity is sampled once here, and newChallenge only reads this flag afterwards.
		BaseAppConfig.IS_CONNECTED = isOnline(this);

		adapter = new ClassementAdapter(this);

		lstClassement = app.lstClassements;

		// mes scores, ma place
		points = (TextView) findViewById(R.id.classement_points);
		place = (TextView) findViewById(R.id.classement_place);

		// photo de profil
		ImageView photo = (ImageView) findViewById(R.id.classement_photo);
		BaseMetierSkieur skieur = ((BaseApplication) getApplicationContext()).myskiSkieurData;

		// The photo URL is built from the back-office address, image type 11 and the skier id.
		// ImageLoader then fills the view.
		String test = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "image?type=" + 11 + "&imageId=" + skieur.getId();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(test, photo);

		// liste du classement
		listView = (ListView) findViewById(R.id.myski_classement_details_list);

		// progression du web service
		progress = (ProgressBar) findViewById(R.id.classement_update);

		// information par défaut
		newChallenge("0" + "saison");

		// spinners
		final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		final Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
		final ArrayAdapter dateAdapter = (ArrayAdapter) spinner2.getAdapter();
		// Preselects the entry labelled "Cette saison" so the spinner matches the default date.
		spinner2.setSelection(dateAdapter.getPosition("Cette saison"));

		listView.setAdapter(adapter);

		spinner1.setOnItemSelectedListener(new ClassementSpinnerTypeListener(this));
		spinner2.setOnItemSelectedListener(new ClassementSpinnerDateListener(this));

		// see all
		LinearLayout seeAll = (LinearLayout) findViewById(R.id.myski_classement_see_all);
		TextView textView = (TextView) findViewById(R.id.myski_classement_see_station);
		textView.setText(getString(R.string.myski_classement_range_station) + " " + BaseAppConfig.RESORT_NAME_USER);

		seeAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SkiPlusDialogSeeAllClassementFragment dialog = new SkiPlusDialogSeeAllClassementFragment();
				dialog.show(getSupportFragmentManager(), "SkiPlusDialogSeeAllClassementFragment");

			}
		});
	}

	/*
	 * faire une nouvelle requète ? si la nouvelle requète est identique à celle déjà émise : ignore
	 */
	public void newChallenge(String str) {
		// enCours is updated before the connectivity check. A key chosen while offline is
		// therefore still recorded, and choosing the same selection again makes no request.
		if (enCours.equals(str)) {
			return;
		}
		enCours = str;
		if (BaseAppConfig.IS_CONNECTED) {
			// The progress bar is hidden only in onPostExecute, and only when that task's key is
			// still current.
			changeProgess(View.VISIBLE);
			new GetChallengeTask(this, str).execute();
		}

	}

	public void changeProgess(int visible) {
		progress.setVisibility(visible);
	}

	/*
	 * si la connexion est possible
	 */
	public boolean isOnline(Activity caller) {
		ConnectivityManager cm = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {

			return true;
		}
		return false;
	}

	/*
	 * tâche de récupération du classement
	 */
	public static class GetChallengeTask extends AsyncTask<Void, Integer, BaseMetierClassement> {

		MyskiActivityClassement parent;

		String key;

		public GetChallengeTask(MyskiActivityClassement parent, String str) {
			this.parent = parent;
			this.key = str;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected BaseMetierClassement doInBackground(Void... params) {
			Log.d("REC", key);

			// A cached ranking is returned without loading. Otherwise the key is split, so
			// "0saison" gives type "0" and period "saison".
			if (parent.lstClassement.containsKey(key)) {
				return parent.lstClassement.get(key);
			} else {
				// clé : type sur un caractère suivi de la période
				return new BaseMetierClassement(BaseLoaderClassement.getClassement(key.substring(0, 1), key.substring(1, key.length()), parent.app.myskiSkieurData.getId(), BaseAppConfig.SKIPLUS_STATION_ID));
			}

		}

		@Override
		protected void onPostExecute(BaseMetierClassement result) {

			// If the spinners changed while loading, the key no longer equals type + date. The
			// result is then neither cached nor shown, and the bar stays visible for the newer
			// task.
			if ((parent.type + parent.date).equals(key)) {
				parent.changeProgess(View.GONE);

				parent.lstClassement.put(key, result);

				parent.adapter.updateSkieurs(result.getListeSkieurs());

				// trouver looks up the current skier in the result. When the skier is not found,
				// points and place both show "?".
				BaseMetierClassementSkieur bmcs = result.trouver(parent.app.myskiSkieurData.getId());
				if (bmcs == null) {
					parent.points.setText("?");
					parent.place.setText("?");
				} else {

					// type selects the figure shown: 0 gives points, 1 getDeniveleTotal, 2
					// getDeniveleJour, 4 descents and 5 distance. For 3 or any other value, the
					// previous points text is kept.
					switch (parent.type) {

					case 0:
						parent.points.setText(Conversion.points(bmcs.getNbPoints()) + " Pts");
						break;
					case 2:
						parent.points.setText(Conversion.denivele(bmcs.getDeniveleJour(), parent));
						break;
					case 1:
						parent.points.setText(Conversion.denivele(bmcs.getDeniveleTotal(), parent));
						break;
					case 5:
						parent.points.setText(Conversion.distance(bmcs.getDistance(), parent));
						break;
					case 4:
						parent.points.setText(Conversion.descentes(bmcs.getNbDescente()));
						break;
					default:

					}

					// Only the season ranking of type 0 writes the skier's global place into the
					// static ParcoursAdapter.position, which is shared with that adapter.
					if (key.equals("0saison")) {
						ParcoursAdapter.position = bmcs.getPlaceGlobale();
					}

					parent.place.setText(bmcs.getPlace() + "");

				}

			}

		}

	}
}
