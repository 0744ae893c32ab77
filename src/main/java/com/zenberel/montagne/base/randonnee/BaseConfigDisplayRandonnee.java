/*
 * Holds display settings as public mutable fields; naming reads nomPOIisDesc, and length text
 * reads longueurUnite, where 0 picks metres and kilometres and any other value feet and miles.
 */
package com.zenberel.montagne.base.randonnee;

public class BaseConfigDisplayRandonnee
{
	public String bkg_name_id = "randonnees";
	public int dureeType=1;
	public int limite_1 = 60;
	public int limite_2 = 180;
	public int limite_3 = 6000;
	
	public boolean nomPOIisDesc = false;
	public boolean noPOI = false;
	
	public int mapBallonDescMax = 25;
	public boolean mapBallonNoTitle = false;
	public boolean descBeforeShow = false;
	public int versionPinArrivee = 1;
	
	public int longueurUnite=0;
	
	public String xmlpath = "randonnees";
}
