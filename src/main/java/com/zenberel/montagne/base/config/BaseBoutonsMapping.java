package com.zenberel.montagne.base.config;

import java.util.TreeMap;

/**
 * La Class BoutonsMapping (pour une avoir des boutons configurable sur les pages d'accueil) *.
 */
public class BaseBoutonsMapping {
	
	/** The mapping. */
	private static TreeMap<String, BaseBoutonsMapping> mapping =new TreeMap<String, BaseBoutonsMapping>();
	
	/** The identifiant. */
	private String identifiant;
	
	/** The ref texte. */
	private int refTexte;
	
	/** The ref fond. */
	private int refFond;
	
	/** The ref icone. */
	private int refIcone;
	
	/**
	 * Instanciates un nouveau boutons mapping.
	 *
	 * @param identifiant le identifiant
	 * @param refFond le ref fond
	 * @param refIcone le ref icone
	 * @param refTexte le ref texte
	 */
	public BaseBoutonsMapping(final String identifiant, final int refFond, final int refIcone, final int refTexte){
		this.identifiant = identifiant;
		this.refFond = refFond;
		this.refIcone = refIcone;
		this.refTexte = refTexte;
	}
	
	/**
	 * Gets the identifiant.
	 *
	 * @return the identifiant
	 */
	public String getIdentifiant(){
		return identifiant;
	}
	
	/**
	 * Sets the identifiant.
	 *
	 * @param identifiant le nouveau identifiant
	 */
	public void setIdentifiant(final String identifiant){
		// Changing the identifier does not re-key the shared map: the entry stays under the key it
		// was added with.
		this.identifiant = identifiant;
	}
	
	/**
	 * Gets the ref fond.
	 *
	 * @return the ref fond
	 */
	public int getRefFond(){
		return refFond;
	}
	
	/**
	 * Sets the ref fond.
	 *
	 * @param refFond le nouveau ref fond
	 */
	public void setRefFond(final int refFond){
		this.refFond = refFond;
	}
	
	/**
	 * Gets the ref icone.
	 *
	 * @return the ref icone
	 */
	public int getRefIcone(){
		return refIcone;
	}
	
	/**
	 * Sets the ref icone.
	 *
	 * @param refIcone le nouveau ref icone
	 */
	public void setRefIcone(final int refIcone){
		this.refIcone = refIcone;
	}
	
	/**
	 * Gets the ref texte.
	 *
	 * @return the ref texte
	 */
	public int getRefTexte(){
		return refTexte;
	}
	
	/**
	 * Sets the ref texte.
	 *
	 * @param refTexte le nouveau ref texte
	 */
	public void setRefTexte(final int refTexte){
		this.refTexte = refTexte;
	}

	/**
	 * Gets the bouton mapping.
	 *
	 * @return the bouton mapping
	 */
	public static TreeMap<String, BaseBoutonsMapping> getMapping() {
		// This returns the shared map itself, so a caller's changes alter the mapping for every
		// user. Iteration follows natural String order of the identifiers.
		return mapping;
	}

	/**
	 * Gets the mapping.
	 *
	 * @param key le key
	 * @return the mapping
	 */
	public static BaseBoutonsMapping getMapping(final String key) {
		// With a null key, the TreeMap lookup throws NullPointerException instead of returning
		// null.
		return mapping.containsKey(key) ? mapping.get(key) : null;
	}

	/**
	 * Adds le bouton.
	 *
	 * @param identifiant le identifiant
	 * @param refFond le ref fond
	 * @param refIcone le ref icone
	 * @param refTexte le ref texte
	 */
	public static void add(String identifiant, int refFond, int refIcone, int refTexte) {
		// Adding an identifier that already exists replaces the earlier entry. A null identifier
		// throws NullPointerException from the TreeMap.
		BaseBoutonsMapping.mapping.put(identifiant, new BaseBoutonsMapping(identifiant, refFond, refIcone, refTexte));
	}
}
