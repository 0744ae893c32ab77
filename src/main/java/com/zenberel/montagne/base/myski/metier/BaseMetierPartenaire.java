/*
 * Partner record, either read from a JSON reply object by the JSONObject constructor or left empty
 * and filled through setters. The TAG_* constants are the JSON keys that constructor reads.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

/**
 * A challenge partner: its id, name, logo path (relative to the MySki+ back office) and site.
 */
public class BaseMetierPartenaire {
	public static final String TAG_ID_PARTENAIRE = "idPartenaire";
	public static final String TAG_NOM = "nom";
	public static final String TAG_IMAGE = "image";
	public static final String TAG_SITE = "site";

	private int idPartenaire;
	private String nom;
	private String image;
	private String site;

	public BaseMetierPartenaire() {
	}

	/**
	 * optInt and optString do not throw on a missing key: a missing idPartenaire becomes 0 and a
	 * missing text field becomes an empty string rather than null.
	 */
	public BaseMetierPartenaire(JSONObject json) {
		idPartenaire = json.optInt(TAG_ID_PARTENAIRE);
		nom = json.optString(TAG_NOM);
		image = json.optString(TAG_IMAGE);
		site = json.optString(TAG_SITE);
	}

	public int getIdPartenaire() {
		return idPartenaire;
	}
	public void setIdPartenaire(int idPartenaire) {
		this.idPartenaire = idPartenaire;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
}
