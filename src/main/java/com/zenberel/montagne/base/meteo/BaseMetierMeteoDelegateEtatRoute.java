/*
 * Callback interface with one method receiving a single String.
 */
package com.zenberel.montagne.base.meteo;

public interface BaseMetierMeteoDelegateEtatRoute {
	void afficherEtatRout(String etatRoute);
}
