/*
 * Abstract base for hike points: a type code fixed by each subclass constructor, an optional
 * position, and per-language names and descriptions that fall back to "en", then to any stored
 * text, then to "".
 */
package com.zenberel.montagne.base.randonnee;

import com.google.android.gms.maps.model.LatLng;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.HashMap;

public abstract class BaseMetierRandonneePOI
{
	/**
	 * These codes match the numeric type attribute of point tags in the XML.
	 */
	public final static int POINT_INFOS = 1;
	public final static int POINT_DEPART = 2;
	public final static int POINT_ARRIVEE = 3;
	public final static int POINT_ETAPE = 4;
	
	protected BaseMetierRandonneePOI(int type) { setType(type); }
	
	protected int type;
	public int getType() { return type; }
	private void setType(int type) { this.type = type; }	
	
	protected LatLng position;
	
	private HashMap<String,String> nom = new HashMap<String,String>();
	private HashMap<String,String> desc = new HashMap<String,String>();
	
	public String getNom(BaseConfigDisplayRandonnee config)
	{
		String val;
		// When set, the description stands in for the name, and stored names are ignored.
		if (config.nomPOIisDesc)
		{
			val = getDesc();
		}
		else
		{
			val = nom.get(BaseAppConfig.LANG);
			if (val==null) val = nom.get("en");
			if (val==null) 
			{
				Object[] lst = nom.values().toArray();
				if (lst.length>0) val=(String) lst[0];
				else val="";
			}
		}
		return val;
	}
	
	public void addNom( String lng, String nom )
	{
		this.nom.put(lng, nom);
	}
	
	public String getDesc()
	{
		String val = desc.get(BaseAppConfig.LANG);
		if (val==null) val = desc.get("en");
		if (val==null) 
		{
			Object[] lst = desc.values().toArray();
			if (lst.length>0) val=(String) lst[0];
			else val="";
		}
		return val;
	}
	
	public void addDesc( String lng, String nom )
	{
		desc.put(lng, nom);
	}	
	
	/**
	 * Null when no pos tag was read or it did not parse.
	 */
	public LatLng getPosition() { return position; }
	public void setPosition( LatLng position ) { this.position = position; }
}
