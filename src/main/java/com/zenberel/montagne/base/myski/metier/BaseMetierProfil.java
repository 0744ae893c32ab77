/*
 * Holds a skier's profile totals (distance, drop, points, days, runs, top speed, badge count),
 * read once from a JSON object, with a getter and setter for each. Every field is an int, and no
 * value is checked beyond what optInt does.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

public class BaseMetierProfil{
	private static String TAG_ID = "id";
	private static String TAG_DISTANCE = "distance";
	private static String TAG_DENIVELE = "denivele";
	private static String TAG_POINTS = "points";
	private static String TAG_JOURS = "jours";
	private static String TAG_DESCENTES = "descentes";
	private static String TAG_VITESSE = "vitesseMax";
	private static String TAG_BADGES = "badges";

	
	/**
	 * optInt gives 0 for a missing or non-numeric key and drops any decimal part, so a vitesseMax
	 * of 87.9 is stored as 87 and an empty object gives all zeros.
	 */
	int id; 
	int distance ;
	int denivele ;
	int points;
	int jours ;
	int descentes ;
	int vitesseMax ;
	int badges ;
	
	public BaseMetierProfil(JSONObject json){
		id = json.optInt(TAG_ID);
		distance = json.optInt(TAG_DISTANCE);
		denivele = json.optInt(TAG_DENIVELE);
		points = json.optInt(TAG_POINTS);
		jours = json.optInt(TAG_JOURS);
		descentes = json.optInt(TAG_DESCENTES);
		vitesseMax = json.optInt(TAG_VITESSE);
		badges = json.optInt(TAG_BADGES);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDenivele() {
		return denivele;
	}

	public void setDenivele(int denivele) {
		this.denivele = denivele;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getJours() {
		return jours;
	}

	public void setJours(int jours) {
		this.jours = jours;
	}

	public int getDescentes() {
		return descentes;
	}

	public void setDescentes(int descentes) {
		this.descentes = descentes;
	}

	public int getVitesseMax() {
		return vitesseMax;
	}

	public void setVitesseMax(int vitesseMax) {
		this.vitesseMax = vitesseMax;
	}

	public int getBadges() {
		return badges;
	}

	public void setBadges(int badges) {
		this.badges = badges;
	}
 	
}
