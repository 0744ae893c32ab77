package com.zenberel.montagne.planpistes.config;

/**
 * MAP_FACT_ZOOM_MIN bounds the delegates' minimum scale and sets how many 256 px tiles they cache.
 * MAP_AFF_DOMAINE is the default display type of root buttons.
 */
public class PistesCommonConfig {

    // Types d'icônes
    public static final int MAP_TYPE_I_ETAT_PISTE = 0;		// Etat remontées
    public static final int MAP_TYPE_I_HORAIRE_PISTE = 1;	// Horaires remontées
    public static final int MAP_TYPE_I_MES_AMIS = 2;		// Mes amis
    public static final int MAP_TYPE_I_SECOURS = 3;			// Secours en pistes
    public static final int MAP_TYPE_I_ARTICLE = 4;			// Articles
    public static final int MAP_TYPE_I_SIMPLE = 5;			// Type simple
    public static final int MAP_TYPE_I_WEBCAM = 6;			// Webcams
    public static final int MAP_TYPE_I_VIDEO = 7;			// Vidéo
    public static final int MAP_TYPE_I_FRIEND = 8;			// Ami
    public static final int MAP_TYPE_I_SPECIFIQUE = 9;		// Icône spécifique
    public static final int MAP_TYPE_I_TEXTE = 10;			// Texte
    public static final int MAP_TYPE_I_DAMAGE = 11;			// Accidents	
    /**
     * -1 lies outside the 0..11 range used by the other icon types.
     */
    public static final int MAP_TYPE_I_AUCUN = -1;			// Aucun
    
	// Constantes
	public static final int SIZE_IMAGE_MAP = 256; // taille d'une image dans la map

	// zoom minimum
	public static final float MAP_FACT_ZOOM_MIN = 0.6f;
	// zoom maximum
	public static final float MAP_FACT_ZOOM_MAX = 1.20f;
	// zoom maximum niveau L Level
	public static final float MAP_FACT_ZOOM_MAX_L_LEVEL = 3.55f;

	// Domaine
    public static final int MAP_AFF_DOMAINE = 0;
    	
    // Itineraire	
    public static final int MAP_AFF_ITINERAIRE = 1;
	
}
