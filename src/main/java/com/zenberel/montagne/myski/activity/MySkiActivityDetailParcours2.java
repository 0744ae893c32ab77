/*
 * Shows one recorded outing received in the launching intent: its formatted figures, start day,
 * station name, and a grid of the badges it earned with their total points. A map fragment is
 * attached to a layout container, and the badge grid is built in code with three cells per row.
 * Each badge cell and the chart button start another activity.
 */
package com.zenberel.montagne.myski.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.maps.MapView;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierStation;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.dialog.SkiPlusDialogDetailParcoursActivity;
import com.zenberel.montagne.myski.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MySkiActivityDetailParcours2 extends MyskiActivityMain {

	protected MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final alias so the anonymous click listeners below can start activities from this
		// activity.
		final MySkiActivityDetailParcours2 detailActivity = this;
		this.setFlurryEvtName("Myski - Stats");
		this.setContentView(R.layout.myski_detail_parcours2);
		this.initDefaultButton();
		this.initBottomBar(0);

		// on recupere le parcours
		Intent intent = getIntent();
		// The outing is required under the "parcours" key; it is read without a null check and
		// used by every step below.
		final BaseMetierParcours parcours = (BaseMetierParcours) intent.getSerializableExtra("parcours");
		
		LinearLayout metierLayoutMap = (LinearLayout) this.findViewById(R.id.parcours_layout_map);

		// Added into the container by its view id; like any fragment commit, the transaction is
		// applied asynchronously.
		SupportMapFragment mapFragment = new SupportMapFragment();
		getSupportFragmentManager().beginTransaction().add(metierLayoutMap.getId(), mapFragment).commit();
		
		TextView distance_tv = (TextView) this.findViewById(R.id.parcours_detail_distance);
		TextView altitude_tv = (TextView) this.findViewById(R.id.parcours_detail_altitude);
		TextView denivele_tv = (TextView) this.findViewById(R.id.parcours_detail_denivele);
		TextView points_tv = (TextView) this.findViewById(R.id.parcours_detail_points);
		TextView km_desce_tv = (TextView) this.findViewById(R.id.parcours_detail_descentes);
		TextView vitesse_tv = (TextView) this.findViewById(R.id.parcours_detail_vitesse);
		TextView date_tv = (TextView) this.findViewById(R.id.parcours_detail_date);
		TextView station_tv = (TextView) this.findViewById(R.id.parcours_detail_station);
		TextView badges_tv= (TextView) this.findViewById(R.id.myski_detail_parcours_nb_badges);
		TextView points_badges_tv= (TextView) this.findViewById(R.id.myski_detail_parcours_points_badges);
		Button bouton_Graphique=(Button)this.findViewById(R.id.parcours_detail_bouton);

		distance_tv.setText(Conversion.distance(parcours.getDistance(), this));
		denivele_tv.setText(Conversion.denivele(parcours.getDenivele(), this));
		points_tv.setText(Conversion.points(parcours.getPointMyski()));
		altitude_tv.setText(Conversion.altitude(parcours.getAltitudeMax(), this));
		km_desce_tv.setText(Conversion.descentes(parcours.getNbDescentes()));
		vitesse_tv.setText(Conversion.vitesse(parcours.getVitesseMax(), this));

		// Start dates are expected with dashes, e.g. "12-02-2014 09:30", which is shown below as
		// 12/2/2014.
		SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy hh:mm");
		Calendar calendar = new GregorianCalendar();
		try {
			calendar.setTime(parser.parse(parcours.getDateDebut()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		date_tv.setText(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
		// The station id is converted to an int and used to look up the station in the
		// application-wide station collection.
		station_tv.setText(this.getString(R.string.myski_a) + " "
				+ ((BaseMetierStation) ((BaseApplication) (getApplicationContext())).myskiStations.getListeStations().get(Double.valueOf(parcours.getIdStation()).intValue())).getNom());
		
		badges_tv.setText(parcours.getListeBadges().size() + "");
		int nb_points_badges=0;
		
		int i = 0;
		LinearLayout table = (LinearLayout) findViewById(R.id.myski_detail_parcours_badge_table);
		LinearLayout lignetbl = null;
		// nombre de badges restant a placer
		int ecart = parcours.getListeBadges().size();
		// Weight shared by every cell of a row; it is set only when a row starts and otherwise
		// keeps its last value.
		float poids = 0.333f;
		for (final BaseMetierBadge badge : parcours.getListeBadges()) {

			Log.d("BADGES",badge+"");
			nb_points_badges=nb_points_badges+badge.getPoint();
			if (i == 3) {
				i = 0;
			}

			// A row begins on every third badge. With i at 0, ecart - i is the count of badges
			// left, so a final row of two cells gets 0.5 each and a single last cell gets 1.
			// Example with 5 badges: the first row starts with 5 left and keeps 0.333, and the
			// second starts with 2 left and uses 0.5.
			if (i == 0) {
				lignetbl = new LinearLayout(this);
				lignetbl.setWeightSum(1);
				lignetbl.setOrientation(LinearLayout.HORIZONTAL);
				if(ecart-i ==2){
					poids=0.5f;
				}
				else if(ecart-i ==1){
					poids=1f;

				}

				table.addView(lignetbl);

			}

			LinearLayout cell = new LinearLayout(this);
			cell.setOrientation(LinearLayout.VERTICAL);
			Log.d("POIDS",poids+"");

			cell.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, poids));
			cell.setClickable(true);
			cell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the badge detail for this cell's badge, always flagged as won because
					// the outing earned it.
					Activity act = (Activity) detailActivity;
					Intent newAct = new Intent(act, MySkiActivityBadgeDetail.class);
					newAct.putExtra("badge", badge);
					newAct.putExtra("gagne", true);
					act.startActivity(newAct);
				}
			});
			lignetbl.addView(cell);
			ImageView img = new ImageView(this);

			// Logo paths are relative and are prefixed with the back-office base address.
			String fullUrl = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + badge.getLogo();
			ImageLoader imageLoader = ImageLoader.getInstance();

			imageLoader.displayImage(fullUrl, img);

			cell.addView(img);

			TextView text = new TextView(this);

			text.setText(badge.getNom());

			text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			cell.addView(text);

			// Next column, and one fewer badge left to place, which sets the weight of the next
			// row.
			i++;
			ecart--;

		}
		
		
		points_badges_tv.setText(nb_points_badges+"");
		
		bouton_Graphique.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Activity act = (Activity) detailActivity;
				Intent newAct = new Intent(act, SkiPlusDialogDetailParcoursActivity.class);
				act.startActivity(newAct);
			}
		});

	}
}
