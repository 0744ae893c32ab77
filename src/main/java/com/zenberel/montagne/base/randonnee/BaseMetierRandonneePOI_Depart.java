/*
 * Start point of a hike, adding a difficulty and a duree value that is formatted either as a
 * length or as hours and minutes.
 */
package com.zenberel.montagne.base.randonnee;

public class BaseMetierRandonneePOI_Depart extends BaseMetierRandonneePOI
{
	public BaseMetierRandonneePOI_Depart() 
	{ 
		super(BaseMetierRandonneePOI.POINT_DEPART);
	}

	/**
	 * -1 when the tag is missing or not numeric.
	 */
	private int difficulte=-1;
	public int getDifficulte() { return difficulte; }
	public void setDifficulte(int difficulte) { this.difficulte = difficulte; }	

	private int duree=-1;
	public int getDuree() { return duree; }
	/**
	 * With unit 0, 2500 gives "2.5km" and 800 gives "800m"; otherwise 500 gives "1640ft"
	 * (500/0.3048) and 2500 gives "1.6mi" (2500/1609). The default locale sets the decimal mark,
	 * and the unset value -1 shows as "-1m".
	 */
	public String getLongueur( BaseConfigDisplayRandonnee config )
	{
		String txt;
		if (config.longueurUnite==0)
		{
			if (duree<1000)
			{
				txt = String.format("%dm", duree);
			}
			else
			{
				double dd = (duree/1000d);
				txt = String.format("%.1fkm", dd);
			}
		}
		else
		{
			if (duree<1000)
			{
				double dd = (duree/0.3048);
				txt = String.format("%.0fft", dd);
			}
			else
			{
				double dd = (duree/1609d);
				txt = String.format("%.1fmi", dd);
			}
		}
		return txt;
	}
	
	/**
	 * 135 gives " 2h15", the hour padded to width 2; zero or unset gives "".
	 */
	public String getDureeH24()
	{
		String txt;
		txt = "";
		if (duree>0)
		{
			int dureeH = duree/60;
			int dureeM = duree%60;
			txt = String.format( "%2dh%02d", dureeH, dureeM );
		}
		return txt;
	}
	public void setDuree(int duree) { this.duree = duree; }		
}
