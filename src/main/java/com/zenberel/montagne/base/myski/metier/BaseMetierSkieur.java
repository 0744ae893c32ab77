/*
 * Holds a skier account read from a server answer whose codeRetour tells whether the lookup
 * worked. The JSON constructor fills the identity fields only on code 0; on any other code they
 * keep their Java defaults, null strings and zero numbers. Statistics and badges are not read from
 * that answer; they are attached later through setters. The fake flag is set only by callers
 * through setFake.
 */
package com.zenberel.montagne.base.myski.metier;

import org.json.JSONObject;

public class BaseMetierSkieur {
	/**
	 * Named non-zero codeRetour values; the constructor treats only 0 as success and reads no
	 * fields for any of these.
	 */
	public static final int CODE_RETOUR_ERR_SERVER = 1;
	public static final int CODE_RETOUR_NO_ACCOUNT = 2;
	public static final int CODE_RETOUR_INVALID_PASSWORD = 3;
	
	public static final String TAG_CODE_RETOUR = "codeRetour";
	public static final String TAG_ID = "id";
	public static final String TAG_NOM = "nom";
	public static final String TAG_PRENOM = "prenom";
	public static final String TAG_PSEUDO = "pseudo";
	public static final String TAG_VILLE = "ville";
	public static final String TAG_ID_FACEBOOK = "idFacebook";
	public static final String TAG_NB_POINT = "nbPoint";
	public static final String TAG_PRATIQUE = "pratique";

	private int codeRetour;
	private int id;
	private String nom;
	private String prenom;
	private String pseudo;
	private String ville;
	/**
	 * Read with optInt, so a missing or non-numeric id gives 0, not null.
	 */
	private int idFacebook;
	private int nbPoint ;
	private int pratique;
	/**
	 * False by default and set false again on a successful parse; only setFake can make it true.
	 */
	private boolean fake;

	/**
	 * Neither constructor fills these, so both stay null until setStatSkieur and setBadges are
	 * called.
	 */
	private BaseMetierStatSkieur statSkieur;
	private BaseMetierBadges badges;
	
	public BaseMetierSkieur(JSONObject json){
		codeRetour = json.optInt(TAG_CODE_RETOUR);
		if(codeRetour == 0){
			id = json.optInt(TAG_ID);
			nom = json.optString(TAG_NOM);
			prenom = json.optString(TAG_PRENOM);
			pseudo = json.optString(TAG_PSEUDO);
			ville = json.optString(TAG_VILLE);
			idFacebook = json.optInt(TAG_ID_FACEBOOK);
			nbPoint = json.optInt(TAG_NB_POINT);
			pratique = json.optInt(TAG_PRATIQUE);
			fake = false;
		}
	}
	/**
	 * Leaves codeRetour at 0 with null strings and zero numbers, so it looks like a successful
	 * answer carrying no data.
	 */
	public BaseMetierSkieur(){
				
	}
	
	public int getCodeRetour() {
		return codeRetour;
	}
	public void setCodeRetour(int codeRetour) {
		this.codeRetour = codeRetour;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getPseudo() {
		return pseudo;
	}
	public void setPseudo(String pseudo) {
		this.pseudo = pseudo;
	}
	public String getVille() {
		return ville;
	}
	public void setVille(String ville) {
		this.ville = ville;
	}
	public int getIdFacebook() {
		return idFacebook;
	}
	public void setIdFacebook(int idFacebook) {
		this.idFacebook = idFacebook;
	}
	public int getNbPoint() {
		return nbPoint;
	}
	public void setNbPoint(int nbPoint) {
		this.nbPoint = nbPoint;
	}
	public int getPratique() {
		return pratique;
	}
	public void setPratique(int pratique) {
		this.pratique = pratique;
	}

	public BaseMetierStatSkieur getStatSkieur() {
		return statSkieur;
	}

	public void setStatSkieur(BaseMetierStatSkieur statSkieur) {
		this.statSkieur = statSkieur;
	}
	public BaseMetierBadges getBadges() {
		return badges;
	}

	public void setBadges(BaseMetierBadges badges) {
		this.badges = badges;
	}

	public boolean isFake() {
		return fake;
	}

	public void setFake(boolean fake) {
		this.fake = fake;
	}
	
}
