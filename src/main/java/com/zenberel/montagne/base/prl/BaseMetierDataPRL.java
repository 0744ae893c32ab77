package com.zenberel.montagne.base.prl;

/**
 * Common data for a piste, lift or liaison. Every isXxx type check returns false at this level.
 */
public class BaseMetierDataPRL {	
	
	/*
	 * nom piste / nom liaison / nom remonte
	 */
	public String nom;
	
	/*
	 * id du domaine dans lequel est situé l'objet
	 */
	public int secteur_id;
	
	/*
	 * id interne de l'objet
	 */
	public int id;
	
	/*
	 * état de l'objet (O : ouvert)
	 */
	public String etat;
	
	/*
	 * Type de l'objet
	 */
	public String type;
	
	/*
	 * Texte informatif
	 */
	public String msg;
	
	/*
	 * Horaire d'ouverture normale et modifiée de l'objet
	 */
	public String heureDebNorm; 
	public String heureDebMod; 
	public String heureFinNorm; 
	public String heureFinMod; 

	public String heureDebOrigine;
	public String heureFinOrigine;
	
	/*
	 * Spécifie si il s'agit d'une piste
	 */
	public boolean isPiste(){
		return false;
	}
	
	
	/*
	 * Renvoie initialement si l'objet est une remontee ou non
	 */
	public boolean isRemontee(){
		return false;
	}
	
	/*
	 * Si l'objet a plus de détail
	 */
	public boolean isDetail(){
		return false;
	}
	
	/*
	 * spécifie si l'objet est une liaison
	 */
	public boolean isLiaison(){
		return false;
	}
	
	/*
	 * Si l'objet est ouvert, ou non
	 */
	public boolean isOpen(){
		boolean retour = false;
		// Open only for "o" in either case. A null etat throws NullPointerException.
		if (etat.equalsIgnoreCase("o")){	
			retour = true;
		}
		return retour;
	}
	
	/*
	 * Permet de définir si les horaires ont un intérêt à être affichés :
	 * un horaire commençant à 00:00 n'est pas affiché
	 */
	public boolean isHoraire(){
		boolean retour = true;
		// Tests the 24 hour Origine value, so it also works in English. Since the loader defaults
		// a missing start to "00:00", hours are then hidden.
		if (heureDebOrigine.trim().equalsIgnoreCase("00:00")){
			retour = false;
		}
		return retour;
	}
	
	/*
	 * Permet de définir si les horaires sont différents que l'habitude
	 */
	public boolean isHoraireDecale(){
		boolean retour = false;
		// Compares display values, which are 12 hour in English. Because modified hours default to
		// the normal ones, an unmodified item gives false.
		if (!heureDebNorm.trim().equalsIgnoreCase(heureDebMod.trim())){
			retour = true;
		}
		return retour;
	}
	
}
