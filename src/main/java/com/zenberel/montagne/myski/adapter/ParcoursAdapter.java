/*
 * Renders a list whose first row is a skier summary header and whose other rows each show one
 * parcours. updateParcours sorts and stores the parcours, and the row index minus one gives the
 * list index. The header is rebuilt on every bind from data held by the BaseApplication: a point
 * total from badges and completed challenges, the skier's name, the configured station, an avatar,
 * three buttons that open dialogs or the ranking screen, and the rank held in the static position
 * field. Each parcours row shows its date, station, top speed, elevation and points, and a click
 * opens the detail screen.
 */
package com.zenberel.montagne.myski.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MySkiActivityDetailParcours;
import com.zenberel.montagne.myski.activity.MyskiActivityClassement;
import com.zenberel.montagne.myski.dialog.SkiPlusDialogStatSaisonFragment;
import com.zenberel.montagne.myski.dialog.SkiPlusMesStatsDialogFragment;
import com.zenberel.montagne.myski.laucher.MySkiLauncherClassement;
import com.zenberel.montagne.myski.library.my.ViewHolder;
import com.zenberel.montagne.myski.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class ParcoursAdapter extends BaseAdapter{

	/**
	 * Static, so every adapter instance shares the skier's rank. A value of 0 means no rank, and
	 * the header then leaves its rank view as it was. The parameters of getView and getItem are
	 * also named position, so reads of this field use the class name.
	 */
	public static int           position = 0;

	/**
	 * Starts empty, so before the first update getCount returns 1 and only the header is shown.
	 */
	private List<BaseMetierParcours> parcours = Collections.emptyList();

	private SimpleDateFormat    dateParser;

	private final Context context;

	public ParcoursAdapter(Context context) {
		this.context = context;
		this.dateParser = new SimpleDateFormat("dd-MM-yyyy HH:mm");
	}

	/**
	 * Sorts the given list in place by its natural order, so the caller's list is reordered as
	 * well. The list must not be null.
	 */
	public void updateParcours(List<BaseMetierParcours> parcours) {
		this.parcours = parcours;
		Collections.sort(this.parcours);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra slot is the header row, so 3 parcours give 4 rows.
		return parcours.size() + 1;
	}

	@Override
	public BaseMetierParcours getItem(int position) {
		// Row n maps to index n - 1, so row 1 is the first parcours. Row 0 is the header and must
		// not be passed here.
		return parcours.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Separate view types make the list recycle a convertView only into a row of the same layout.
	 * This lets each branch of getView inflate only when convertView is null.
	 */
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parentg) {

		//	On recupere la bonne version de la vue :
		//	Le userInfo
		if(position == 0){

			if (convertView == null) {
				final LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.myski_parcoursliste_0, parentg, false);
			}

			// Recuperation des données
			BaseMetierSkieur skieur = ((BaseApplication)context.getApplicationContext()).myskiSkieurData;
			BaseMetierStations stations = ((BaseApplication)context.getApplicationContext()).myskiStations;

			BaseMetierBadges badgesOwned = ((BaseApplication)context.getApplicationContext()).myskiBadgesDataOwned;
			BaseMetierChallenges challenges = ((BaseApplication)context.getApplicationContext()).myskiChallengesData;

			// Resets each parcours' pointMyski before summing its badge points, so repeated binds
			// do not add up. For example, badges worth 10 and 5 give that parcours 15 and add 15
			// to nbPoints.
			int nbPoints = 0;
			for(BaseMetierParcours p : skieur.getStatSkieur().getParcours()){
				p.pointMyski=0;
				for(BaseMetierBadge b : p.getListeBadges()){
					nbPoints += b.getPoint();
					p.pointMyski += b.getPoint();
				}
			}

			// For each challenge, counts its badges that have an entry in the owned-badges lookup
			// by id. If the count reaches the challenge's minimum, the challenge's points are
			// added. For example, 2 owned badges out of 3 with a minimum of 2 earn the points. The
			// same pass is repeated for the partner, SkiPlus and station challenge groups.
			int nbBadges = 0;
			for(BaseMetierChallenge challenge : challenges.getBaseMetierChallengesPartenaires().getChallenges()){
				nbBadges = 0;
				for(BaseMetierBadge b : challenge.getBadges()){
					if(badgesOwned.getBadges().get(b.getId())!=null){
						nbBadges++;
					}
				}
				if(nbBadges >= challenge.getValeurMinimale()){
					nbPoints += challenge.getPoint();
				}
			}

			for(BaseMetierChallenge challenge : challenges.getBaseMetierChallengesSkiPlus().getChallenges()){
				nbBadges = 0;
				for(BaseMetierBadge b : challenge.getBadges()){
					if(badgesOwned.getBadges().get(b.getId())!=null){
						nbBadges++;
					}
				}
				if(nbBadges >= challenge.getValeurMinimale()){
					nbPoints += challenge.getPoint();
				}
			}

			for(BaseMetierChallenge challenge : challenges.getBaseMetierChallengesStation().getChallenges()){
				nbBadges = 0;
				for(BaseMetierBadge b : challenge.getBadges()){
					if(badgesOwned.getBadges().get(b.getId())!=null){
						nbBadges++;
					}
				}
				if(nbBadges >= challenge.getValeurMinimale()){
					nbPoints += challenge.getPoint();
				}
			}

			TextView nom = ViewHolder.get(convertView, R.id.text_nom);
			TextView points = ViewHolder.get(convertView, R.id.text_points);
			TextView station = ViewHolder.get(convertView, R.id.text_station);
			Button btnSeeStat = ViewHolder.get(convertView, R.id.button_seestat);
			RelativeLayout btnClassement = ViewHolder.get(convertView, R.id.statGenerales_basses);
			RelativeLayout btnMesStats = ViewHolder.get(convertView, R.id.statGenerales_hautes);

			// Capitalises the first letter of the first name and keeps only the capitalised
			// initial of the last name, so "abc" and "def" give "Abc D.". Both names must be
			// non-empty, or substring throws.
			nom.setText(skieur.getPrenom().substring(0,1).toUpperCase()+skieur.getPrenom().substring(1,skieur.getPrenom().length())+" "+skieur.getNom().substring(0,1).toUpperCase()+".");
			points.setText(nbPoints+" Pts");
			skieur.getStatSkieur().getStation();
			// La station affichee est toujours celle configuree pour l'application
			int stationId = BaseAppConfig.SKIPLUS_STATION_ID;
			// The configured id is used as the key into the station list.
			station.setText(stations.getListeStations().get(stationId).getNom());

			// The avatar URL is built from the back-office base address and the skier's id.
			// ImageLoader fetches it asynchronously into the avatar view.
			String imageUri = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "image?type=11&imageId="+skieur.getId();

			ImageLoader imageLoader = ImageLoader.getInstance();

			imageLoader.displayImage(imageUri, (ImageView)ViewHolder.get(convertView, R.id.avatar));

			// Listeners are set again on every bind, which replaces those of a recycled view. The
			// context must be a FragmentActivity for the dialog casts.
			btnSeeStat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SkiPlusDialogStatSaisonFragment dialog = new SkiPlusDialogStatSaisonFragment();
					dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "SkiPlusDialogStatSaisonFragment") ;
				}
			});

			btnMesStats.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SkiPlusMesStatsDialogFragment dialog = new SkiPlusMesStatsDialogFragment();
					dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "SkiPlusMesStatsDialogFragment") ;
				}
			});

			btnClassement.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The context must be an Activity. The ranking screen is started through the
					// launcher rather than by calling startActivity directly.
					Activity currentActivity = (Activity) context;
					Intent intent = new Intent(currentActivity, MyskiActivityClassement.class);
					MySkiLauncherClassement currentLauncher = new MySkiLauncherClassement();
					currentLauncher.start(currentActivity, intent);
				}
			});

			// Rang du skieur au classement
			if(ParcoursAdapter.position!=0){
				String suffixe = context.getString(R.string.xieme);
				if(ParcoursAdapter.position==1){
					suffixe = context.getString(R.string.premier);
				}else{
					if(ParcoursAdapter.position==2){
						suffixe = context.getString(R.string.deuxieme);
					}else{
						if(ParcoursAdapter.position==3){
							suffixe = context.getString(R.string.troisieme);
						}
					}
				}
				((TextView)ViewHolder.get(convertView, R.id.val_classement)).setText(ParcoursAdapter.position+" "+suffixe);

			}
			return convertView;

		}else{
			if (convertView == null) {
				final LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.myski_parcoursliste_2, parentg, false);
			}

			// Recuperation des données
			BaseMetierStations stations = ((BaseApplication)context.getApplicationContext()).myskiStations;


			// Recuperation des vues
			TextView mois = ViewHolder.get(convertView, R.id.text_liste_date_mois);
			TextView station = ViewHolder.get(convertView, R.id.text_liste_station);
			TextView km = ViewHolder.get(convertView, R.id.text_liste_stat_kmh);
			TextView m = ViewHolder.get(convertView, R.id.text_liste_stat_m);
			TextView th = ViewHolder.get(convertView, R.id.text_liste_stat_th);

			// Final so that the click listener below can capture it.
			final BaseMetierParcours p = getItem(position);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Activity currentActivity = (Activity) context;
					Intent intent = new Intent(currentActivity, MySkiActivityDetailParcours.class);
					// The parcours object travels as an intent extra for the detail screen to
					// read.
					intent.putExtra("parcours",p);
					currentActivity.startActivity(intent);

				}
			});

			try{

				// Date.getMonth is zero-based, like the array from getMonths, so month 03 in the
				// dd-MM-yyyy HH:mm string gives the third month name in the default locale.
				mois.setText(
						dateParser.parse(p.getDateDebut()).getDate()
						+ " " +
						new DateFormatSymbols().getMonths()[dateParser.parse(p.getDateDebut()).getMonth()]
								);
				// The station id goes through a double and is then truncated to int, so a value
				// such as 12.0 becomes key 12.
				station.setText(stations.getListeStations().get((int)Double.valueOf(p.getIdStation()).doubleValue()).getNom());
				km.setText(Conversion.vitesse(p.getVitesseMax(), context));
				m.setText(Conversion.denivele(p.getDenivele(), context));
				th.setText(Conversion.points(p.getPointMyski())+" points");

			}catch(Exception e){
				e.printStackTrace();
			}

			return convertView;
		}
	}
}
