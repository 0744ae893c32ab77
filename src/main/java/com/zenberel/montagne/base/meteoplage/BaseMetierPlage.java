package com.zenberel.montagne.base.meteoplage;

import java.util.Date;

/**
 * Informations sur une plage
 */
public class BaseMetierPlage {

	/** Nom de la plage **/
	private String nom;
	
	/** Jour de debut **/
	private Date j_debut;
	
	/** Jour de fin **/
	private Date j_fin;
	
	/** Heure de debut **/
	private Date h_debut;
	
	/** Heure de fin **/
	private Date h_fin;
	
	/** Drapeaux **/
	private String drapeaux;
	
	//----CONSTRUCTEURS----//
	/**
	 * Constructeur
	 * @param _nom
	 * @param _j_debut
	 * @param _j_fin
	 * @param _h_debut
	 * @param _h_fin
	 * @param _drapeaux
	 */
	public BaseMetierPlage(String _nom, Date _j_debut, Date _j_fin, Date _h_debut, Date _h_fin, String _drapeaux) {
		nom = "";
		j_debut = null;
		j_fin = null;
		h_debut = null;
		h_fin = null;
		drapeaux= "";
		
		setNom(_nom);
		setJ_debut(_j_debut);
		setJ_fin(_j_fin);
		
		setH_debut(_h_debut);
		setH_fin(_h_fin);
		setDrapeaux(_drapeaux);
		
		
	}
	
	//----GETTER----//
	
	/**
	 * Getter du Nom de la plage
	 * @return
	 */
	public String getNom() {
		return nom;
	}

	
	/**
	 * Getter du jour de debut
	 * @return
	 */
	public Date getJ_debut() {
		return j_debut;
	}

	
	/**
	 * Getter du jour de fin
	 * @return
	 */
	public Date getJ_fin() {
		return j_fin;
	}

	
	/**
	 * Getter de l'heure de debut
	 * @return
	 */
	public Date getH_debut() {
		return h_debut;
	}

	
	/**
	 * Getter de l'heure de fin
	 * @return
	 */
	public Date getH_fin() {
		return h_fin;
	}


	
	/**
	 * Getter des drapeaux
	 * @return
	 */
	public String getDrapeaux() {
		return drapeaux;
	}

	//----SETTER----//
	private void setNom(String _nom) {
		this.nom = _nom;
	}


	
	/**
	 * setter du jour de debut
	 */
	private void setJ_debut(Date _j_debut) {
		this.j_debut = _j_debut;
	}

	
	/**
	 * Setter du Jour de fin
	 */
	private void setJ_fin(Date _j_fin) {
		this.j_fin = _j_fin;
	}

	
	/**
	 * Setter de l'heure de debut
	 */
	private void setH_debut(Date _h_debut) {
		this.h_debut = _h_debut;
	}

	
	/**
	 * Setter de l'heure de fin
	 */
	private void setH_fin(Date _h_fin) {
		this.h_fin = _h_fin;
	}

	
	/**
	 * Setter des drapeaux
	 */
	private void setDrapeaux(String _drapeaux) {
		this.drapeaux = _drapeaux;
	}

	
}
