/*
 * Holds one row of a skier ranking read from a server JSON object: the skier's identity, the row's
 * places and at most one ranking metric. The constructor reads keys in a fixed order and stops at
 * the first required key that fails, while only one metric is read and the others stay at -1.
 * compareTo orders rows by the first metric both rows carry, so rows from the same ranking sort by
 * that ranking's value. Setters let callers change any field after parsing.
 */
package com.zenberel.montagne.base.myski.metier;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMetierClassementSkieur implements Comparable<BaseMetierClassementSkieur>,Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor looks up these exact strings, so changing a constant's value changes which
	 * JSON key is read.
	 */
	public static final String TAG_IDSKIEUR = "idSkieur";
	public static final String TAG_PRIVE = "prive";
	public static final String TAG_NOM = "nom";
	public static final String TAG_PRENOM = "prenom";
	public static final String TAG_PRATIQUE = "pratique";
	public static final String TAG_IDFACEBOOK = "idFacebook";
	public static final String TAG_IMAGEFACEBOOK = "imageFacebook";
	public static final String TAG_NBPOINTS = "nbPoint";
	public static final String TAG_VITESSEMAX = "vitesseMax";
	public static final String TAG_PLACEGLOBALE = "placeGlobale";
	public static final String TAG_PLACE = "place";
	public static final String TAG_DENIVELETOTAL = "deniveleTotal";
	public static final String TAG_DISTANCE = "distance";
	public static final String TAG_DENIVELEJOUR = "deniveleJour";
	public static final String TAG_NBDESCENTE = "nbDescente";

	    	
	/**
	 * Comes from idSkieur and is also the number appended to urlImage.
	 */
	private int id;
	private String urlImage;
	/**
	 * When true, the constructor skips nom, prenom, idFacebook and pratique, so they stay null,
	 * null, null and 0.
	 */
	private boolean prive;
	private String nom;
	private String prenom;
	private String idFacebook;
	private long pratique;
	
	/**
	 * -1 marks a metric the JSON did not carry, and compareTo skips any metric that is -1 on
	 * either side, so a real value of -1 would count as absent too.
	 */
	private int nbPoints = -1;
	private double vitesseMax = -1;
	private double deniveleTotal = -1;
	private double deniveleJour = -1;
	private int nbDescente = -1;
	private int distance = -1;
	
	/**
	 * Both stay 0 when parsing stopped at an earlier key.
	 */
	private int place;
	private int placeGlobale;


	
	
	/**
	 * Parsing stops at the first missing or mistyped required key (idSkieur, prive, for a public
	 * entry nom, prenom and pratique, then place and placeGlobale). Every field after that key
	 * keeps its default.
	 */
	public BaseMetierClassementSkieur(JSONObject json) {
		try {
			id = json.getInt(TAG_IDSKIEUR);
			// Built before any later key is read, so a row whose later keys fail still has an
			// image URL; id 42 gives a URL ending in image?type=11&imageId=42.
			urlImage = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS	+ "image?type=11&imageId=" + id;
			prive = json.getBoolean(TAG_PRIVE);
			if(!prive){
				nom = json.getString(TAG_NOM);
				prenom = json.getString(TAG_PRENOM);
				// A skier without Facebook may come without an id; it then stays null.
				idFacebook = json.optString(TAG_IDFACEBOOK, null);
				pratique = json.getLong(TAG_PRATIQUE);
			}
			place = json.getInt(TAG_PLACE);
			placeGlobale = json.getInt(TAG_PLACEGLOBALE);
			// Only the first key found in this chain is read, so a JSON with both nbPoint and
			// vitesseMax sets nbPoints and leaves vitesseMax at -1; the places are read before
			// this chain, so no metric can stop them being read.
			if(json.has(TAG_NBPOINTS))
				nbPoints = json.getInt(TAG_NBPOINTS);
			else if(json.has(TAG_VITESSEMAX))
				vitesseMax = json.getDouble(TAG_VITESSEMAX);
			else if(json.has(TAG_DENIVELETOTAL))
				deniveleTotal = json.getDouble(TAG_DENIVELETOTAL);
			else if(json.has(TAG_DENIVELEJOUR))
				deniveleJour = json.getDouble(TAG_DENIVELEJOUR);
			else if(json.has(TAG_NBDESCENTE))
				nbDescente = json.getInt(TAG_NBDESCENTE);
			else if(json.has(TAG_DISTANCE))
				distance = json.getInt(TAG_DISTANCE);
			
			
		} catch (JSONException e) {
		}
	}

	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getUrlImage() {
		return urlImage;
	}


	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}
	
	public boolean isPrive() {
		return prive;
	}



	public void setPrive(boolean prive) {
		this.prive = prive;
	}



	public String getNom() {
		return nom;
	}



	public void setNom(String nom) {
		this.nom = nom;
	}



	public String getPrenom() {
		return prenom;
	}



	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}



	public String getIdFacebook() {
		return idFacebook;
	}



	public void setIdFacebook(String idFacebook) {
		this.idFacebook = idFacebook;
	}



	public long getPratique() {
		return pratique;
	}



	public void setPratique(long pratique) {
		this.pratique = pratique;
	}



	public int getPlace() {
		return place;
	}



	public void setPlace(int place) {
		this.place = place;
	}



	public int getPlaceGlobale() {
		return placeGlobale;
	}



	public void setPlaceGlobale(int placeGlobale) {
		this.placeGlobale = placeGlobale;
	}



	public int getNbPoints() {
		return nbPoints;
	}



	public void setNbPoints(int nbPoints) {
		this.nbPoints = nbPoints;
	}
	
	
	
	public double getVitesseMax() {
		return vitesseMax;
	}



	public void setVitesseMax(double vitesseMax) {
		this.vitesseMax = vitesseMax;
	}



	public double getDeniveleTotal() {
		return deniveleTotal;
	}



	public void setDeniveleTotal(double deniveleTotal) {
		this.deniveleTotal = deniveleTotal;
	}



	public double getDeniveleJour() {
		return deniveleJour;
	}



	public void setDeniveleJour(double deniveleJour) {
		this.deniveleJour = deniveleJour;
	}



	public int getNbDescente() {
		return nbDescente;
	}



	public void setNbDescente(int nbDescente) {
		this.nbDescente = nbDescente;
	}



	public int getDistance() {
		return distance;
	}



	public void setDistance(int distance) {
		this.distance = distance;
	}



	/**
	 * The first metric set on both sides decides, in this order: nbPoints, vitesseMax,
	 * deniveleJour, deniveleTotal, nbDescente, distance. The result is positive when this value is
	 * greater, negative when it is smaller and 0 when both are equal. It is 0 when no metric
	 * is shared.
	 */
	@Override
	public int compareTo(BaseMetierClassementSkieur another) {
		int result;
    	// Example: nbPoints 120 against 95 gives a positive result, so an ascending sort puts the
    	// 95 row first. A row with only vitesseMax against a row with only nbPoints shares no
    	// metric and falls through to 0, so a stable sort such as Collections.sort keeps such rows
    	// in their input order.
    	if(nbPoints == -1 || another.nbPoints == -1) {
    		if(vitesseMax == -1 || another.vitesseMax == -1){
    			if(deniveleJour == -1 || another.deniveleJour == -1){
	    			if(deniveleTotal == -1 || another.deniveleTotal == -1){
	    				if(nbDescente == -1 || another.nbDescente == -1){
	    					if(distance == -1|| another.distance == -1){
	    						result = 0;
	    					}else{
	    						result = Double.compare(distance, another.distance);
	    					}
	    				}else{
		    				result = Double.compare(nbDescente, another.nbDescente);
	    				}
	    			}else{
	    				result = Double.compare(deniveleTotal, another.deniveleTotal);
	    			}
    			}else{
    				result = Double.compare(deniveleJour, another.deniveleJour);
    			}
    		}else{
    			result = Double.compare(vitesseMax, another.vitesseMax);
    		}
    	}else{
    		// The int values widen exactly to double, so Double.compare gives the same sign as
    		// comparing the ints.
    		result = Double.compare(nbPoints, another.nbPoints);
    	}
    	return result;
	}


}
