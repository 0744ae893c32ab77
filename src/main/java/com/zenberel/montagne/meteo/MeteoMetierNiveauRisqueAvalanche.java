package com.zenberel.montagne.meteo;

/**
 * Classe qui définit les constantes définissant les niveaux de risque d'avalanches
 */
public class MeteoMetierNiveauRisqueAvalanche {
	/**
	 * Levels are ordered ints. NIVEAU_MIN and NIVEAU_MAX bound the range 0 to 5.
	 */
	public final static int NIVEAU_MIN      = 0;
	public final static int NIVEAU_FAIBLE   = 1;
	public final static int NIVEAU_MOYEN    = 2;
	public final static int NIVEAU_ELEVE    = 3;
	public final static int NIVEAU_CRITIQUE = 4;
	public final static int NIVEAU_MAX      = 5;
}
