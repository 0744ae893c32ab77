/*
 * Parses a station-list reply into a SparseArray keyed by station id. On return code 0 it builds a
 * BaseMetierStation for each entry up to nbStations. It keeps only those with a name, which drops
 * fictive stations and entries whose parsing failed before the name. Any other code gives a count
 * of 0 and an empty array.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierStations {
	public static final String TAG_CODE_RETOUR = "codeRetour";
	public static final String TAG_NB_STATIONS = "nbStations";
	public static final String TAG_LISTE_STATIONS = "listeStations";

	private int codeRetour;
	private int nbStations;
	private SparseArray<BaseMetierStation> listeStations;

	public BaseMetierStations(JSONObject json) {
		codeRetour = json.optInt(TAG_CODE_RETOUR);
		if (codeRetour == 0) {
			// This keeps the count as reported, which can be larger than the number of stations
			// actually stored.
			this.nbStations = json.optInt(TAG_NB_STATIONS);
			JSONArray listeStations = json.optJSONArray(TAG_LISTE_STATIONS);
			this.listeStations = new SparseArray<BaseMetierStation>();

			// The loop is bounded by both nbStations and the array length, so counted entries
			// missing from the array are ignored.
			for (int i = 0; listeStations != null && i < nbStations && i < listeStations.length(); i++) {
				BaseMetierStation s = new BaseMetierStation(
						listeStations.optJSONObject(i));
				// A null nom marks a fictive station or one whose parsing failed early; such
				// entries are skipped.
				if (s.getNom() != null) {
					// When an id is not greater than the last key, SparseArray.append falls back
					// to put, so a duplicate id replaces the earlier station.
					this.listeStations.append(s.getId(), s);
				}
			}
		} else {
			nbStations = 0;
			listeStations =  new SparseArray<BaseMetierStation>();
		}
	}

	public BaseMetierStations() {
		this.listeStations = new SparseArray<BaseMetierStation>();
	}
	
	public int getNbStations() {
		return nbStations;
	}

	public void setNbStations(int nbStations) {
		this.nbStations = nbStations;
	}

	public SparseArray<BaseMetierStation> getListeStations() {
		return listeStations;
	}

	public void setListeStations(SparseArray<BaseMetierStation> listeStations) {
		this.listeStations = listeStations;
	}

}
