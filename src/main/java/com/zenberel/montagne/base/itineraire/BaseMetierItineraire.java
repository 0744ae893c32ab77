/*
 * Mutable holder for one itinerary: every field is filled through a setter after construction. The
 * image is set separately from the text fields, once it has been fetched.
 */
package com.zenberel.montagne.base.itineraire;

import android.graphics.Bitmap;

/**
 * An itinerary of the GetItineraries list; its image is fetched afterwards.
 */
public class BaseMetierItineraire {

	/**
	 * Stays 0 until setIdentifiant is called.
	 */
	private int identifiant;
	private String nom;
	private String description;
	private String lieuDepart;
	private String lieuArrivee;
	private String duree;
	private String niveau;
	private String pratiquable;
	/**
	 * Null until setImage is called, so a reader can get null while the image is not yet fetched.
	 */
	private Bitmap image;

	public int getIdentifiant() {
		return identifiant;
	}

	public void setIdentifiant(int identifiant) {
		this.identifiant = identifiant;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLieuDepart(String lieuDepart) {
		this.lieuDepart = lieuDepart;
	}

	public void setLieuArrivee(String lieuArrivee) {
		this.lieuArrivee = lieuArrivee;
	}

	public String getDuree() {
		return duree;
	}

	public void setDuree(String duree) {
		this.duree = duree;
	}

	public String getNiveau() {
		return niveau;
	}

	public void setNiveau(String niveau) {
		this.niveau = niveau;
	}

	public String getPratiquable() {
		return pratiquable;
	}

	public void setPratiquable(String pratiquable) {
		this.pratiquable = pratiquable;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
