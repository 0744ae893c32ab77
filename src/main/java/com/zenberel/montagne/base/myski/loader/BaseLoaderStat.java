/*
 * Uploads one recorded ski session by turning a BaseMetierParcours into flat form fields. It
 * reformats the start and end times, joins badge ids into a comma list and formats counts without
 * decimals, then posts everything to the stats endpoint. Path, altitude, date and speed series are
 * passed on as the strings the parcours already holds, and the parsed response is returned.
 */
package com.zenberel.montagne.base.myski.loader;

import android.util.Log;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderStat extends AbstractBaseLoader {
	protected static final String KEY_ID_SKIEUR = "idSkieur";
	protected static final String KEY_LISTE_BADGES = "listeBadges";
	protected static final String KEY_POINT_MYSKI = "pointMyski";
	protected static final String KEY_ID_STATION = "idStation";
	protected static final String KEY_APP_ID = "appId";
	protected static final String KEY_VITESSE_MAX = "vitesseMax";
	protected static final String KEY_VITESSE_MOY = "vitesseMoy";
	protected static final String KEY_DISTANCE = "distance";
	protected static final String KEY_DUREE = "duree";
	protected static final String KEY_NB_DESCENTES = "nbDescentes";
	protected static final String KEY_DATE_DEBUT = "dateDebut";
	protected static final String KEY_DATE_FIN = "dateFin";
	protected static final String KEY_DENIVELE = "denivele";
	protected static final String KEY_ALTITUDE_MAX = "altitudeMax";
	protected static final String KEY_PATHS = "paths";
	protected static final String KEY_ALTITUDES = "altitudes";
	protected static final String KEY_DATES = "dates";
	protected static final String KEY_VITESSES = "vitesses";
	protected static final String KEY_APP_US = "appUS";
	protected static final String KEY_EST_STATION = "estAppStation";

	/**
	 * Pattern "#" prints no fraction digits and no grouping and rounds half-even, so 1234.6 gives
	 * "1235" and 2.5 gives "2". It is public and shared by every call.
	 */
	public static DecimalFormat df2 = new DecimalFormat("#");
	
	protected static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"sendStat2";
	}
	
	/** sendStats 
	 * @param stats : BaseMetierParcours Contient toutes les stats du parcours à envoyer.
	 * @param idSkieur : ID du skieur connecté.**/
	public static JSONObject sendStats(BaseMetierParcours stats, int idSkieur){
		Log.d("SAVE", "idskieur : " + idSkieur);

		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		arg.add(new BasicNameValuePair(KEY_ID_SKIEUR, idSkieur+""));

		// Input times must read day-month-year hour:minute; the output is compact year-to-second
		// digits, with seconds always 00 because the input has none.
		SimpleDateFormat parser = new SimpleDateFormat ("dd-MM-yyyy HH:mm");
		SimpleDateFormat deparser = new SimpleDateFormat ("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		// If a time fails to parse, the error is printed and the request goes on: a failed start
		// skips both time keys, while a failed end keeps the start already added.
		try {
			c.setTime(parser.parse(stats.getDateDebut()));	
			arg.add(new BasicNameValuePair(KEY_DATE_DEBUT, deparser.format(c.getTime())));
			c.setTime(parser.parse(stats.getDateFin()));	
			arg.add(new BasicNameValuePair(KEY_DATE_FIN, deparser.format(c.getTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each id is appended with a trailing comma, e.g. ids 3 and 7 give "3,7,", and the last
		// comma is cut below to give "3,7". With no badges an empty value is still posted, so the
		// key is always present.
		StringBuffer listebadges = new StringBuffer();
		for (BaseMetierBadge badge : stats.getListeBadges()) {
			listebadges.append(badge.getId() + ",");
		}
		if(listebadges.length() > 0)
			arg.add(new BasicNameValuePair(KEY_LISTE_BADGES, listebadges.toString().substring(0, listebadges.length() - 1)));
		else
			arg.add(new BasicNameValuePair(KEY_LISTE_BADGES, ""));

		// Point total and station id go through df2, so any fraction is rounded away; speeds,
		// distance, duration and drop use plain concatenation and keep their default text.
		arg.add(new BasicNameValuePair(KEY_POINT_MYSKI, df2.format(stats.getPointMyski())));
		arg.add(new BasicNameValuePair(KEY_ID_STATION, df2.format(stats.getIdStation())));

		// The app id key is always posted with an empty value.
		arg.add(new BasicNameValuePair(KEY_APP_ID, ""));
		arg.add(new BasicNameValuePair(KEY_VITESSE_MAX, stats.getVitesseMax()+""));
		arg.add(new BasicNameValuePair(KEY_VITESSE_MOY, stats.getVitesseMoy()+""));
		arg.add(new BasicNameValuePair(KEY_DISTANCE, stats.getDistance()+""));
		arg.add(new BasicNameValuePair(KEY_DUREE, stats.getDuree()+""));
		arg.add(new BasicNameValuePair(KEY_NB_DESCENTES, df2.format(stats.getNbDescentes())));
		arg.add(new BasicNameValuePair(KEY_DENIVELE, stats.getDenivele() + ""));
		arg.add(new BasicNameValuePair(KEY_ALTITUDE_MAX, df2.format(stats.getAltitudeMax())));

		arg.add(new BasicNameValuePair(KEY_PATHS, stats.getPaths()));
		arg.add(new BasicNameValuePair(KEY_ALTITUDES, stats.getAltitudes()));
		arg.add(new BasicNameValuePair(KEY_DATES, stats.getDates()));
		arg.add(new BasicNameValuePair(KEY_VITESSES, stats.getVitesses()));

		// Both config values are posted as text; the station flag key carries SKIPLUS_STATION_ID.
		arg.add(new BasicNameValuePair(KEY_APP_US, BaseAppConfig.SKIPLUS_APP_USA + ""));
		arg.add(new BasicNameValuePair(KEY_EST_STATION, BaseAppConfig.SKIPLUS_STATION_ID + ""));

		Log.d("SAVE", arg.toString());

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));		
		return oUrl;		
	}
}
