package com.zenberel.montagne.base.util;

import java.text.DecimalFormat;

/**
 * 
 * Class BaseNumberFormatHelper
 * 
 * Méthodes de formatage des mesures pour l'affichage
 * 
 * @category Class Helper
 *
 */

public class BaseNumberFormatHelper 
{
	/**
	 * Tronque la valeur à sa partie entière et la complète par des zéros à gauche
	 * 
	 * @param decimal : valeur à formater
	 * @param tailleMax : nombre minimal de chiffres (complété par des zéros)
	 * @param unite : unite utilisée (celcius, cms, etc.)
	 * @return String : la chaine à afficher
	 */	
	public static String getFormatMesure2(double decimal, int tailleMax, String unite)
	{	
		// The cast truncates toward zero, and padding then adds leading zeros. For example, 7.9
		// with tailleMax 3 and unite "cm" gives "007 cm".
		int entier = (int)decimal;
		String strDecimal = String.valueOf(Math.abs((long)entier));

		for (int i = strDecimal.length(); i < tailleMax ; i++)
		{
			strDecimal = "0" + strDecimal;
		}

		if (entier < 0)
		{
			strDecimal = "-" + strDecimal;
		}
		
		if (!unite.equals(""))
		{
			strDecimal += " " + unite.toLowerCase();
		}
		
		return strDecimal;
	}
	
	/**
	 * Fonction pour arrondie en fonction des chiffres après la virgule
	 * 
	 * @param decimal : valeur à formater
	 * @param apresvirgule : nombre de chiffre à mettre après la virgule
	 * @param unite : unite utilisée (celcius, cms, etc.)
	 * @return String : la chaine à afficher
	 */	
	public static String getFormatMesure(double decimal, int apresvirgule, String unite)
	{	
		String strDecimal;
		
		if (apresvirgule != 0)
		{
			// With apresvirgule 2 the pattern is "0.00". DecimalFormat rounds half-even and uses
			// the default locale's separator.
			String s = "0.";
	
			for(int i = 0 ; i < apresvirgule ; i++)
			{
				s += "0";
			}
	
			DecimalFormat df = new DecimalFormat(s);
			strDecimal = df.format(decimal);

			if (!unite.equals(""))
			{
				strDecimal += " " + unite.toLowerCase();
			}
			
			// Cas handicapant qui ne se produit que lors du passage du zero et en dessous de 1
			if (strDecimal.substring(0, 1).equals(","))
			{
				// With a "0" integer part, values below 1 keep their leading digit, e.g. 0.5 as
				// "0,50". A bare separator still gets a zero here.
				strDecimal = "0" + strDecimal;
			}
			
			return strDecimal;
		}
		else
		{
			// With zero decimals the value is truncated, not rounded, so 2.9 gives "2".
			strDecimal = BaseNumberFormatHelper.getFormatMesure2(decimal, 0, unite);
			
			return strDecimal;
		}
	}
}
