/*
 * Parses a ranking reply into a count and a list of BaseMetierClassementSkieur entries, and finds
 * an entry by id with a linear scan. When codeRetour is non-zero nothing is read, so nbSkieurs
 * stays 0 and the list stays empty. The return code itself is not kept.
 */
package com.zenberel.montagne.base.myski.metier;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMetierClassement
{
  public static final String				TAG_CODE_RETOUR	  	= "codeRetour";
  public static final String				TAG_NBSKIEURS		    = "nbSkieurs";
  public static final String				TAG_LISTESKIEURS	  	= "listeSkieurs";
  
  private ArrayList<BaseMetierClassementSkieur> listeSkieurs 	= new ArrayList<BaseMetierClassementSkieur>();
  private int																	nbSkieurs		= 0;
  
	public BaseMetierClassement (JSONObject json)
	{
		final int codeRetour = json.optInt(TAG_CODE_RETOUR);
		
		if (codeRetour == 0)
		{
			// nbSkieurs keeps the declared value even when the array holds fewer entries, so it
			// can exceed getListeSkieurs().size().
			this.nbSkieurs = json.optInt(TAG_NBSKIEURS);
			JSONArray jsonSkieurs = json.optJSONArray(TAG_LISTESKIEURS);
			
			// nbSkieurs decides how many entries are read, up to the array length.
			for (int i = 0 ; jsonSkieurs != null && i < this.nbSkieurs && i < jsonSkieurs.length() ; i++)
			{
				this.listeSkieurs.add(new BaseMetierClassementSkieur(jsonSkieurs.optJSONObject(i)));
			}
		}
	}
	
	public int getNbSkieurs ()
	{
		return nbSkieurs;
	}
	
	public void setNbSkieurs (int nbSkieurs)
	{
		this.nbSkieurs = nbSkieurs;
	}
	
	public ArrayList<BaseMetierClassementSkieur> getListeSkieurs ()
	{
		return listeSkieurs;
	}
	
	public void setListeSkieurs (ArrayList<BaseMetierClassementSkieur> listeSkieurs)
	{
		this.listeSkieurs = listeSkieurs;
	}
	
	/**
	 * Returns the first skier whose id equals the argument, or null when none does or the list is
	 * empty.
	 */
	public BaseMetierClassementSkieur trouver (int id)
	{
	  for (BaseMetierClassementSkieur skieur : this.listeSkieurs)
	  {
	    if (skieur.getId() == id)
	    {
	      return skieur;
	    }
	  }
	  
	  return null;
	}
}
