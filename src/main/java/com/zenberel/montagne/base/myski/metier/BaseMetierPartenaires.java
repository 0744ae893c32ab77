/*
 * Parses a server answer listing partners into a map keyed by partner id, together with the
 * answer's version number and partner count. A codeRetour of 0 is read as success. Any other code
 * leaves an empty map and zero counts, and so does the no-arg constructor.
 */
package com.zenberel.montagne.base.myski.metier;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierPartenaires {
	public static final String TAG_CODE_RETOUR = "codeRetour";
	public static final String TAG_NUM_VERSION = "numVersion";
	public static final String TAG_NB_PARTENAIRES = "nbPartenaires";
	public static final String TAG_LISTE_PARTENAIRE = "listePartenaires";

	int codeRetour;
	int numVersion;
	/**
	 * Copied from the JSON rather than counted, so it can differ from listePartenaires.size().
	 */
	int nbPartenaires;
	SparseArray<BaseMetierPartenaire> listePartenaires;
	
	public BaseMetierPartenaires(JSONObject json){
		codeRetour =json.optInt(TAG_CODE_RETOUR);
		if(codeRetour == 0){
			numVersion = json.optInt(TAG_NUM_VERSION);
			nbPartenaires = json.optInt(TAG_NB_PARTENAIRES);
			listePartenaires = new SparseArray<BaseMetierPartenaire>();
			JSONArray jPartenaires = json.optJSONArray(TAG_LISTE_PARTENAIRE);
			// A missing array ends the loop at once. Partners sharing an id keep only the last
			// one, because SparseArray.put replaces the earlier entry.
			for(int i=0; jPartenaires != null && i < jPartenaires.length(); i++){
				BaseMetierPartenaire p = new BaseMetierPartenaire(jPartenaires.optJSONObject(i));
				listePartenaires.put(p.getIdPartenaire(), p);
			}
			
		}else{
			listePartenaires = new SparseArray<BaseMetierPartenaire>();
			nbPartenaires =0;
			numVersion = 0;
		}
	}
	
	/**
	 * Leaves numVersion and nbPartenaires at 0 with an empty map, so callers can use the map
	 * without a null check.
	 */
	public BaseMetierPartenaires(){
		listePartenaires = new SparseArray<BaseMetierPartenaire>();
	}

	public int getNumVersion() {
		return numVersion;
	}
	public void setNumVersion(int numVersion) {
		this.numVersion = numVersion;
	}
	public int getNbPartenaires() {
		return nbPartenaires;
	}
	public void setNbPartenaires(int nbPartenaires) {
		this.nbPartenaires = nbPartenaires;
	}

	public SparseArray<BaseMetierPartenaire> getListePartenaires() {
		return listePartenaires;
	}

	public void setListePartenaires(SparseArray<BaseMetierPartenaire> listePartenaires) {
		this.listePartenaires = listePartenaires;
	}
	
	
}
