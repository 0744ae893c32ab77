package com.zenberel.montagne.base.util;

/**
 * 
 * Class BaseParameterHelper
 * 
 * Remplacement des paramètres {1}, {2}, ... dans une chaine
 * 
 * @category Class Helper
 *
 */
public class BaseParameterHelper
{
	public static String remplacerParametres(String chaine, String... parametres)
	{
		int compteur = 1;
		
		// Boucle sur les paramètres
		for(String paramCourant : parametres)
		{
			// Placeholders are numbered from 1. Every occurrence is replaced, and a placeholder
			// without a matching argument stays as is.
			chaine = chaine.replace("{" + compteur + "}" , paramCourant);
			compteur++;
		}
		
		return chaine;
	}
}
