/*
 * Builds a skier's statistics from a JSON reply. When the return code is 0 it reads the station id
 * and turns each entry of listeParcours into a BaseMetierParcours. Any other code keeps the
 * station from BaseAppConfig and an empty list. The list can then be searched by id, extended or
 * replaced.
 */
package com.zenberel.montagne.base.myski.metier;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierStatSkieur {
	//JSON Tags
	public static final String TAG_CODE_RETOUR = "codeRetour";
	public static final String TAG_STATION = "idStation";
	public static final String TAG_LISTE_PARCOURS = "listeParcours";

	//Atributs
	private int station;
	private List<BaseMetierParcours> parcours;
	private int codeRetour;


	//Constructeur
	public BaseMetierStatSkieur(JSONObject json) {
		//création des tracés
		codeRetour = json.optInt(TAG_CODE_RETOUR);
		// optInt reads a missing codeRetour as 0, so a reply without it is treated as success.
		if (codeRetour == 0){
			this.station = json.optInt(TAG_STATION);
			JSONArray listeParcours = json.optJSONArray(TAG_LISTE_PARCOURS);
			// The list is created even when the array is absent, so findParcours and addParcours
			// always get a non-null list after either constructor.
			parcours = new ArrayList<BaseMetierParcours>();
			if (listeParcours != null && listeParcours.length()>0) {
				for (int i=0; i<listeParcours.length(); i++) {
					// optJSONObject gives null for an entry that is not an object, and that null
					// is passed to BaseMetierParcours as is.
					parcours.add(new BaseMetierParcours(listeParcours.optJSONObject(i)));
				}
			}
		} else {
			station = BaseAppConfig.SKIPLUS_STATION_ID;
			parcours = new ArrayList<BaseMetierParcours>();
		}
	}
	
	public BaseMetierStatSkieur() {
		this.parcours = new ArrayList<BaseMetierParcours>();
	}
	
	//Méthodes
	public BaseMetierParcours findParcours(int id) {
		// This is a linear scan that returns the first match, so a later parcours with the same id
		// is never returned.
		for(BaseMetierParcours p : parcours) {
			if (p.getId() == id) {
				return p;
			}
		}
		return null;
	}
	
	//Getters & Setters
	public List<BaseMetierParcours> getParcours() {
		return parcours;
	}

	public void setParcours(List<BaseMetierParcours> parcours) {
		// The reference is stored as given; passing null makes findParcours and addParcours throw
		// a NullPointerException.
		this.parcours = parcours;
	}
	
	public void addParcours(BaseMetierParcours p) {
		parcours.add(p);
	}
	
	public int getStation() {
		return station;
	}

	public void setStation(int station) {
		this.station = station;
	}

}
