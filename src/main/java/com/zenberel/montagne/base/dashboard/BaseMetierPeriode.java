package com.zenberel.montagne.base.dashboard;

import java.util.Date;

/**
 * 
 * Représente une période de la saison de ski.
 * 
 * Une période possède :
 * 	-une date de debut
 * 	-une date de fin
 *
 */
public class BaseMetierPeriode {

	// ATTRIBUTES
	private int typePeriode;
	/**
	 * The dates stay null when the flow has no DEBUT or FIN. Nothing checks that the start
	 * precedes the end.
	 */
	private Date dateDebutPeriode;
	private Date dateFinPeriode;
	
	// CONSTANTES

	public static final int PERIODE_HIVER= 1;
	/**
	 * HIVER and ETE children of PERIODES are built with these types.
	 */
	public static final int PERIODE_ETE= 2;
	
	// METHODS
	/**
	 * Constructeur par défaut
	 */
	public BaseMetierPeriode(){}
	
	/**
	 * Constructeur à partir du type de la periode
	 * 
	 * @param type
	 */
	public BaseMetierPeriode(int type){
		// Only the type is set. The dates remain null until the loader finds DEBUT and FIN.
		this.typePeriode = type;
	}
	
	/**
	 * Constructeur de MetierPeriode
	 * 
	 * @param dateDebutPeriode
	 * @param dateFinPeriode
	 * @param type
	 */
	public BaseMetierPeriode(Date dateDebutPeriode, Date dateFinPeriode, int type){
		super();
		this.dateDebutPeriode = dateDebutPeriode;
		this.dateFinPeriode = dateFinPeriode;
		this.typePeriode = type;
	}
	
	/**
	 * Permet de récupérer la date de debut de la periode
	 * 
	 * @return dateDebutPeriode
	 */
	public Date getDateDebutPeriode() {
		return dateDebutPeriode;
	}
	
	/**
	 * Permet de positionner la date de debut de la periode
	 * 
	 * @param dateDebutPeriode
	 */
	public void setDateDebutPeriode(Date dateDebutPeriode) {
		this.dateDebutPeriode = dateDebutPeriode;
	}
	
	/**
	 * Permet de récupérer la date de fin de la periode
	 * 
	 * @return dateFinPeriode
	 */
	public Date getDateFinPeriode() {
		return dateFinPeriode;
	}
	
	/**
	 * Permet de positionner la date de fin de la periode
	 * 
	 * @param dateFinPeriode
	 */
	public void setDateFinPeriode(Date dateFinPeriode) {
		this.dateFinPeriode = dateFinPeriode;
	}
	
	/**
	 * Permet de récupérer le type de la periode
	 * 
	 * @return type
	 */
	public int getTypePeriode() {
		return typePeriode;
	}
	
	/**
	 * Permet de positionner le type de la periode
	 * 
	 * @param type
	 */
	public void setTypePeriode(int type) {
		this.typePeriode = type;
	}
}
