/*
 * Holder for the two time strings that getleveCouche fills.
 */
package com.zenberel.montagne.base.meteo;

public class BaseMetierMeteoEteLeveCoucheSoleil {
	public String leve;
	public String couche;
}
