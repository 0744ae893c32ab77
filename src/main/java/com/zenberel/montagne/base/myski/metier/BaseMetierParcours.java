/*
 * Holds a set of ski statistics: top and mean speed, drop, distance, runs, duration, points, start
 * and end dates, badges, and encoded path, speed, altitude and date strings. It is built either
 * from the server JSON, keeping that JSON text, or from the device's day stats, and fromWeb
 * records which. update merges a newer local model into this one. For a server-built model it adds
 * the local figures to the server's original totals, and otherwise it takes the local figures
 * over; in both cases it then resets duree, dateFin and idStation. compareTo and equals both
 * depend on dateDebut following the "dd-MM-yyyy HH:mm" pattern.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.Log;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.loader.AbstractBaseLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMetierParcours implements Comparable<BaseMetierParcours>,Serializable{
	private static final long serialVersionUID = 1L;

	public static final String TAG_ID = "id";
	public static final String TAG_ID_STATION = "idStation";
	public static final String TAG_VITESSE_MAX = "vitesseMax";
	public static final String TAG_DENIVELE = "denivele";
	public static final String TAG_DISTANCE = "distance";
	public static final String TAG_ALTITUDE_MAX = "altitudeMax";
	public static final String TAG_NB_DESCENTES = "nbDescentes";
	public static final String TAG_DUREE = "duree";
	public static final String TAG_VITESSE_MOY = "vitesseMoy";
	public static final String TAG_POINT_MYSKI = "pointMyski";
	public static final String TAG_LISTE_BADGE = "listeBadges";
	public static final String TAG_DATES = "dates";
	public static final String TAG_DATE_DEBUT = "dateDebut";
	public static final String TAG_DATE_FIN = "dateFin";
	public static final String TAG_PATHS = "paths";
	public static final String TAG_VITESSES = "vitesses";
	public static final String TAG_ALTITUDES = "altitudes";

	
	/**
	 * No constructor leaves this null, and only the JSON constructor puts badges in it.
	 */
	ArrayList<BaseMetierBadge> listeBadges;

	int id;
	double idStation; 
	double vitesseMax ;
	double denivele ;
	double distance ;
	double altitudeMax ;
	double nbDescentes ;
	double duree ;
	double vitesseMoy ;
	/**
	 * Public, unlike the other fields. Only the JSON constructor and setPointMyski set it.
	 */
	public double pointMyski ;
	/**
	 * compareTo and update parse these by the "dd-MM-yyyy HH:mm" pattern, and equals cuts
	 * dateDebut to its first 10 characters.
	 */
	String dateDebut; 
	String dateFin;
	String paths;
	String altitudes;
	String vitesses;
	/**
	 * The server JSON text, kept so update can rebuild the server's original figures. It stays
	 * null for the no-arg and stats constructors.
	 */
	private String json;
	String dates;
	/**
	 * True for the JSON and no-arg constructors, false for the stats constructor. update chooses
	 * its merge rule from it.
	 */
	boolean fromWeb = true;
	
	/**
	 * Creation d'un mocdel vide
	 */
	public BaseMetierParcours() {
		listeBadges =  new ArrayList<BaseMetierBadge>();
	}

	/**
	 * Creation d'un model depuis les stats du jour
	 */
	public BaseMetierParcours(BaseMetierStats jour) {
		fromWeb = false;
		// The new object's vitesseMax is still 0 here, so the scaled stat is taken only when
		// positive; a stat of 10 times 3.6 gives 36. altitudeMax below follows the same rule
		// without scaling.
		if(vitesseMax < jour.getVitesseMax()*3.6) vitesseMax = jour.getVitesseMax()*3.6;
		if(altitudeMax < jour.getAltitudeMax()) altitudeMax = jour.getAltitudeMax();
		denivele = jour.getDenivele();
		distance = jour.getDistance();
		nbDescentes = jour.getDescente();
		// The date is built as "dd-MM-yyyy HH:mm", the pattern parsed in update and compareTo and
		// sent by the server, so 5 March at 9:07 gives "05-03-2024 09:07".
		dateDebut = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(jour.getStart().getTime());
		vitesseMoy = jour.getVitesseMoy()*3.6;
		Calendar c = Calendar.getInstance();
		// Elapsed milliseconds since the stats' start, divided by 360000 in long arithmetic, so
		// 1,080,000 ms gives 3 and any remainder is dropped.
		duree = (c.getTimeInMillis() - jour.getStart().getTimeInMillis())/360000;
		// The moment of construction, written in the same pattern as dateDebut.
		dateFin = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(c.getTime());
		// The station id comes from app config, not from the stats.
		idStation = BaseAppConfig.SKIPLUS_STATION_ID;
		listeBadges =  new ArrayList<BaseMetierBadge>();
		// The encoded path, altitude, speed and date strings are taken as the stats give them.
		paths = jour.getPath();
		altitudes = jour.getAltitudes();
		vitesses = jour.getVitesses();
		dates = jour.dates;
	}

	
	/**
	 * Creation d'un model depuis le JSON du site
	 */
	public BaseMetierParcours(JSONObject json) {
		this.json = json.toString();
		// optInt and optDouble give 0 for a missing key and optString gives a default, so absent
		// fields never throw. optInt drops a decimal part, so a denivele of 812.6 is stored as
		// 812.
		id =  json.optInt(TAG_ID);
		vitesseMax = json.optDouble(TAG_VITESSE_MAX, 0);
		denivele = json.optInt(TAG_DENIVELE);
		distance = json.optDouble(TAG_DISTANCE, 0);
		altitudeMax = json.optInt(TAG_ALTITUDE_MAX);
		nbDescentes = json.optInt(TAG_NB_DESCENTES);
		duree = json.optInt(TAG_DUREE);
		vitesseMoy = json.optDouble(TAG_VITESSE_MOY, 0);
		pointMyski = json.optInt(TAG_POINT_MYSKI);
		idStation = json.optInt(TAG_ID_STATION);
		paths =  json.optString(TAG_PATHS);
		altitudes =  json.optString(TAG_ALTITUDES);
		vitesses =   json.optString(TAG_VITESSES);
		dates =   json.optString(TAG_DATES);
		dateDebut =   json.optString(TAG_DATE_DEBUT);
		dateFin =   json.optString(TAG_DATE_FIN);
		listeBadges =  new ArrayList<BaseMetierBadge>();
		try {
			// A missing or malformed listeBadges array is logged, and the badges read before the
			// failure, possibly none, stay in the list.
			JSONArray jBadges = json.getJSONArray(TAG_LISTE_BADGE);
			for(int i =0 ; i < jBadges.length() ; i++){
				listeBadges.add(new BaseMetierBadge(jBadges.getJSONObject(i),false));	
			}
		} catch (JSONException e) {
			Log.e("JSON", e.toString());
		}
	}
	
	public void update(BaseMetierParcours jour) {
		// vitesseMax and altitudeMax keep the larger of the two values whichever branch runs
		// below.
		if(vitesseMax < jour.getVitesseMax())
			vitesseMax = jour.getVitesseMax();
		if(altitudeMax < jour.getAltitudeMax())
			altitudeMax = jour.getAltitudeMax();
		if(fromWeb){
			// Rebuilding from the stored JSON makes each call add jour to the server's original
			// totals. Calling update twice with growing local figures therefore does not count the
			// first figures twice.
			BaseMetierParcours model = new BaseMetierParcours(AbstractBaseLoader.getJSONObjectFromString(json));
			denivele = model.denivele + jour.getDenivele();
			distance = model.distance + jour.getDistance();
			nbDescentes = model.nbDescentes + jour.nbDescentes;
			paths = model.paths + jour.getPaths();
			altitudes = model.altitudes + jour.getAltitudes();
			vitesses = model.vitesses + jour.getVitesses();
			dates = model.dates + jour.getDates();
			// A plain mean of the two values, not weighted by distance or time; 20 and 30 give 25.
			vitesseMoy = (model.vitesseMoy+jour.getVitesseMoy())/2;
		}else{
			// A local model takes jour's figures and dateDebut outright, and never touches the
			// null json field.
			denivele = jour.getDenivele();
			distance = jour.getDistance();
			nbDescentes = jour.nbDescentes;
			dateDebut = jour.dateDebut;
			paths = jour.getPaths();
			altitudes = jour.getAltitudes();
			vitesses = jour.getVitesses();
			dates = jour.getDates();
			vitesseMoy = jour.getVitesseMoy();
		}
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		Calendar c = Calendar.getInstance();
		Calendar calD = Calendar.getInstance();
		try {
			// If dateDebut does not parse, duree keeps its previous value, while dateFin below
			// still moves to now.
			calD.setTime(dateFormater.parse(dateDebut));
			duree = (c.getTimeInMillis() - calD.getTimeInMillis())/360000;
		} catch (ParseException e) {
		}

		dateFin = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(c.getTime());
		// Replaces any station id read from JSON with the configured one.
		idStation = BaseAppConfig.SKIPLUS_STATION_ID;
	}	
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public ArrayList<BaseMetierBadge> getListeBadges() {
		return listeBadges;
	}


	public double getVitesseMax() {
		return vitesseMax;
	}


	public void setVitesseMax(double vitesseMax) {
		this.vitesseMax = vitesseMax;
	}


	public double getDenivele() {
		return denivele;
	}


	public void setDenivele(double denivele) {
		this.denivele = denivele;
	}


	public double getDistance() {
		return distance;
	}


	public void setDistance(double distance) {
		this.distance = distance;
	}


	public double getAltitudeMax() {
		return altitudeMax;
	}


	public void setAltitudeMax(double altitudeMax) {
		this.altitudeMax = altitudeMax;
	}


	public double getNbDescentes() {
		return nbDescentes;
	}


	public void setNbDescentes(double nbDescentes) {
		this.nbDescentes = nbDescentes;
	}


	public double getDuree() {
		return duree;
	}


	public void setDuree(double duree) {
		this.duree = duree;
	}


	public double getVitesseMoy() {
		return vitesseMoy;
	}


	public void setVitesseMoy(double vitesseMoy) {
		this.vitesseMoy = vitesseMoy;
	}


	public double getPointMyski() {
		return pointMyski;
	}


	public void setPointMyski(double pointMyski) {
		this.pointMyski = pointMyski;
	}


	public double getIdStation() {
		return idStation;
	}


	public void setIdStation(double idStation) {
		this.idStation = idStation;
	}


	public String getPaths() {
		return paths;
	}


	public void setPaths(String paths) {
		this.paths = paths;
	}


	public String getAltitudes() {
		return altitudes;
	}


	public void setAltitudes(String altitudes) {
		this.altitudes = altitudes;
	}


	public String getVitesses() {
		return vitesses;
	}


	public void setVitesses(String vitesses) {
		this.vitesses = vitesses;
	}



	public String getDates() {
		return dates;
	}


	public void setDates(String dates) {
		this.dates = dates;
	}


	public String getDateDebut() {
		return dateDebut;
	}


	public void setDateDebut(String dateDebut) {
		this.dateDebut = dateDebut;
	}


	public String getDateFin() {
		return dateFin;
	}


	public void setDateFin(String dateFin) {
		this.dateFin = dateFin;
	}

	@Override
	public int compareTo(BaseMetierParcours another) {
		SimpleDateFormat dateFormater = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		int result = 0;
		try {
			// Multiplying by -1 reverses date order, so sorting puts the latest dateDebut first:
			// 05-03-2024 09:07 sorts before 04-03-2024 16:00. An unparsable date on either side
			// prints the trace and returns 0.
			result =  (dateFormater.parse(dateDebut).compareTo(dateFormater.parse(another.getDateDebut()))) * - 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public boolean equals(Object o) {
	    if (o.getClass().equals(getClass())) {
	        // Only the first 10 characters, the dd-MM-yyyy part, are compared, so two models
	        // starting on the same day are equal whatever their times. Objects of another class
	        // fall back to Object.equals.
	        return ((BaseMetierParcours) o).getDateDebut().substring(0,10).equals(getDateDebut().substring(0,10));
	    }
	    return super.equals(o);
	}
}
