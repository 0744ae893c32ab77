/*
 * Lists the skier's outings at the configured station and folds in an outing the application holds
 * as pending. When the skier is flagged as fake, onCreate redirects to the welcome screen;
 * otherwise mettreAJour runs, and onResume reruns it on every resume after the first. mettreAJour
 * merges the pending outing into the skier's stats by start day and saves it through ParcoursBDD.
 * It then passes the outing to updateParcours for badge attribution, opens its detail screen and
 * rebuilds the list.
 */
package com.zenberel.montagne.myski.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ListView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.bdd.ParcoursBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.ParcoursAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySkiActivityStats extends MyskiActivityMain {
	/**
	 * Totals accumulated by mettreAJour over the outings other than the pending one.
	 */
	double deniveleSaison = 0;
	double distanceSaison = 0;
	int descentesSaison = 0;
	/**
	 * Earliest start date seen; it starts at the current time and is only ever lowered by
	 * mettreAJour.
	 */
	Date joursSki = new Date();
	boolean alreadyChecked = false;
	SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFlurryEvtName("Myski - Stats");
		this.setContentView(R.layout.myski_stats);
		// init la top bar
		this.initDefaultButton();

		this.initBottomBar(0);

		BaseApplication app = ((BaseApplication) getApplicationContext());
		BaseMetierSkieur sk1 = app.myskiSkieurData;
		if (sk1.isFake()) {
			Log.d("POPUP", "Fake !");
			Intent act = new Intent(this, MyskiWelcomeActivity.class);
			act.putExtra("stop", false);
			startActivity(act);
		} else
			mettreAJour();

	}
	/**
	 * Checks each catalog badge the skier does not own yet that applies to all stations (id 0) or
	 * to this app's station. A badge granted here is added both to the outing and to the owned set
	 * by its id, so it is skipped on later calls.
	 */
	private void updateParcours(BaseMetierParcours parcours)
	{
		BaseApplication app = (BaseApplication) (getApplicationContext());
		SparseArray<BaseMetierBadge>  listeBadge=app.myskiBadgesData.getBadges();
		
		for(int i=0;i<listeBadge.size();i++)
		{
			int key= listeBadge.keyAt(i);
			if(app.myskiBadgesDataOwned.getBadges().get(key)==null)
			{
				BaseMetierBadge badge=listeBadge.get(key);
				if (badge.getIdStation() == 0 || badge.getIdStation() == BaseAppConfig.SKIPLUS_STATION_ID)
				{
					boolean ok=false;

					int idPerf= badge.getIdPerformance();
					// aucune performance n'est encore geree : le badge n'est jamais attribue
					switch(idPerf)
					{
					default :
						break;
					}
					if(ok)
					{
						Log.d("BADGES","Attribution de "+badge.getId());
						parcours.getListeBadges().add(badge);
						app.myskiBadgesDataOwned.getBadges().put(badge.getId(), badge);
					}
					else
						Log.d("BADGES","non Attribution");
				}
			}
			else
				Log.d("BADGES","Possede");
				
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("POPUP", "onresume stat");
		boolean fake = ((BaseApplication) (getApplicationContext())).myskiSkieurData.isFake();
		// The first resume follows onCreate, which already ran mettreAJour or the redirect, and is
		// skipped; later resumes refresh the list.
		if (!alreadyChecked) {
			alreadyChecked = true;
		} else {
			mettreAJour();
		}

	}

	private void mettreAJour() {
		Log.d("POPUP", "mettreAjour stat");

		BaseMetierSkieur sk1 = ((BaseApplication) getApplicationContext()).myskiSkieurData;

		BaseApplication app = (BaseApplication) (getApplicationContext());
		// There is nothing to merge unless the application holds a pending outing; the list below
		// is rebuilt either way.
		if (app.parcoursEnAttente != null) {

			BaseMetierParcours temp = app.parcoursEnAttente;
			boolean existe = false;
			for (BaseMetierParcours parcours : sk1.getStatSkieur().getParcours()) {
				// Outings match when the first 10 characters of their start dates, the day part,
				// are equal. For example, "12/02/2014 09:30" and "12/02/2014 14:00" match, so the
				// stored outing is updated from the pending one and replaces it in temp, making
				// the stored object the one saved and shown. Both start dates need at least 10
				// characters.
				if (parcours.getDateDebut().substring(0, 10).equals(temp.getDateDebut().substring(0, 10))) {
					parcours.update(temp);
					temp = parcours;
					existe = true;
				} else {
					deniveleSaison += parcours.getDenivele();
					distanceSaison += parcours.getDistance();
					descentesSaison += parcours.getNbDescentes();
					try {
						if (parser.parse(parcours.getDateDebut()).before(joursSki)) {
							joursSki = parser.parse(parcours.getDateDebut());
						}
					} catch (ParseException e) {
						// date illisible : parcours ignore pour le premier jour de ski
					}
				}

			}
			ParcoursBDD parcoursBDD = new ParcoursBDD(this);
			parcoursBDD.open();
			// A new day is appended to the stats and inserted; a matched one is updated in memory
			// and in the database.
			if (!existe) {
				sk1.getStatSkieur().getParcours().add(temp);
				parcoursBDD.insert(temp);

			} else {
				parcoursBDD.update(temp);
			}
			parcoursBDD.close();
			updateParcours(temp);
			// The detail screen is opened only for a skier not flagged as fake.
			if (!sk1.isFake()) {
				Intent act = new Intent(this, MySkiActivityDetailParcours.class);
				act.putExtra("parcours", temp);
				startActivity(act);
			}

		}

		ParcoursAdapter adapter = new ParcoursAdapter(this);
		List<BaseMetierParcours> newParcours = new ArrayList<BaseMetierParcours>();
		// Only outings at the configured station are listed, and a fresh adapter is set on each
		// call.
		for (BaseMetierParcours parcours2 : sk1.getStatSkieur().getParcours()) {
			if (parcours2.getIdStation() == BaseAppConfig.SKIPLUS_STATION_ID) {
				newParcours.add(parcours2);
			}
		}

		adapter.updateParcours(newParcours);
		ListView listview = (ListView) findViewById(R.id.myski_liste_parcours);
		listview.setAdapter(adapter);
	}

}
