package com.zenberel.montagne.base.config;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * Bouton de l'application et messages associés.
 * </p>
 */
public class BaseMetierBoutonAppli {

	/**
	 * These values must match the BTN "id" attribute sent by the backoffice and
	 * BaseRootButton.idRootButton. Summer variants use the "ete_" prefix.
	 */
	public static final String ID_WEBCAM = "webcam";
	public static final String ID_RESEAUX_SOCIAUX = "ressociaux";
	public static final String ID_MYRUN = "ete_myrun";
	public static final String ID_VTT = "ete_vtt";
	public static final String ID_SKI_NORDIQUE = "skinord";
	public static final String ID_MES_AMIS = "mes_amis";
	public static final String ID_BEST_WAY = "bestway";
	public static final String ID_FORFAITS = "forfaits";
	public static final String ID_REALITE_AUGMENTEE = "realite_augmentee";
	public static final String ID_VIDEO = "video";
	/**
	 * This value contains a non-ASCII letter. Matching is exact, and the file is written and read
	 * with the platform default charset.
	 */
	public static final String ID_ITINERAIRE = "itinéraires";
	public static final String ID_PARTAGE_VIDEO = "partagevid";
	public static final String ID_PARTAGE_IMAGE = "partageimg";
	public static final String ID_MY_SKI = "myski";
	public static final String ID_PANORAMA = "panorama";
	public static final String ID_PHOTO = "photo";
	public static final String ID_FACEBOOK = "facebook";
	public static final String ID_TWITTER = "twitter";
	public static final String ID_METEO_HIVER = "meteo_hiver";
	public static final String ID_METEO_ETE = "ete_meteo";
	public static final String ID_RESEAUX_SOCIAUX_ETE = "ete_ressociaux";
	public static final String ID_VIDEO_ETE = "ete_video";
	public static final String ID_FORFAITS_ETE = "ete_forfaits";
	public static final String ID_PANORAMA_ETE = "ete_panorama";
	public static final String ID_PHOTO_ETE = "ete_photo";
	public static final String ID_RECHERCHE = "recherche";
	public static final String ID_RECHERCHE_ETE = "ete_recherche";
	public static final String ID_PLAN_PISTE = "plan_piste";
	public static final String ID_PLAN_VILLAGE = "plan_village";
	public static final String ID_PLAN_VILLAGE_ETE = "ete_plan_village";
	public static final String ID_WEBCAM_ETE = "ete_webcam";
	public final static String ID_UNKNOWN = "???";
	
	public final static String ID_ARTICLE_1 = "articles_1";
	public final static String ID_ARTICLE_2 = "articles_2";
	public final static String ID_ARTICLE_3 = "articles_3";
	public final static String ID_ARTICLE_4 = "articles_4";
	public final static String ID_ARTICLE_20 = "articles_20";
	public final static String ID_ARTICLE_21 = "articles_21";
	public final static String ID_ARTICLE_22 = "articles_22";
	public final static String ID_RANDO = "ete_rando";
	
	/** Version ETE des articles */
	public final static String ID_ARTICLE_3_ETE = "ete_articles_3";
	public final static String ID_ARTICLE_20_ETE= "ete_articles_20";
	public final static String ID_ARTICLE_2_ETE = "ete_articles_2";
	public final static String ID_ARTICLE_21_ETE = "ete_articles_21";
	public final static String ID_ARTICLE1_ETE= "ete_articles_1";
	public final static String ID_ARTICLE_22_ETE = "ete_articles_22";

	/** Identifiant du bouton de la configuration */
	private String identifiant;

	/** Collection de définition des messages associés au bouton */
	private Collection<String> lesMessages = new ArrayList<String>();

	/**
	 * The identifier stays null until setIdentifiant is called. Lookups call equals on it, so a
	 * button without an identifier throws there.
	 */
	public BaseMetierBoutonAppli() {
	}

	/**
	 * Constructeur de l'objet.
	 * 
	 * @param identifiant
	 *            identifiant du bouton.
	 * @param lesMessages
	 *            Collection de messages associés au bouton.
	 */
	public BaseMetierBoutonAppli(String identifiant, Collection<String> lesMessages) {
		super();
		this.identifiant = identifiant;
		// The collection is kept by reference and not copied, so addMessage changes the caller's
		// collection. A null collection makes addMessage throw.
		this.lesMessages = lesMessages;
	}

	/** @return identifiant du bouton. */
	public String getIdentifiant() {
		return identifiant;
	}

	/**
	 * Modifie l'identifiant du bouton.
	 * 
	 * @param identifiant
	 *            identifiant du bouton.
	 */
	public void setIdentifiant(String identifiant) {
		this.identifiant = identifiant;
	}

	/** @return messages associés au bouton. */
	public Collection<String> getLesMessage() {
		return lesMessages;
	}

	/**
	 * Modifie les messages associés au bouton.
	 * 
	 * @param lesMessages
	 *            messages associés au bouton.
	 */
	public void setMessage(Collection<String> lesMessages) {
		this.lesMessages = lesMessages;
	}

	/**
	 * Ajoute un message associé au bouton.
	 * 
	 * @param message
	 *            Message complémentaire.
	 */
	public void addMessage(String message) {
		lesMessages.add(message);
	}

}
