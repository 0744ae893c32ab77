/*
 * Holds a fully parsed hike: names and descriptions by language, the point list and the track
 * list, which the loader fills in place through their getters, and the coordinate bounding box,
 * which it writes directly.
 */
package com.zenberel.montagne.base.randonnee;

import android.graphics.Color;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseMetierRandonnee
{
	private HashMap<String,String> nom = new HashMap<String,String>();
	private HashMap<String,String> desc = new HashMap<String,String>();
	private ArrayList<BaseMetierRandonneePOI> listePoi = new ArrayList<BaseMetierRandonneePOI>();
	private ArrayList<BaseMetierRandonneeParcours> listIti = new ArrayList<BaseMetierRandonneeParcours>();	

	/**
	 * These defaults are replaced by the loader's own sentinels before parsing.
	 */
	public double minLat = 900d;
	public double minLong = 900d;
	public double maxLat = -900d;
	public double maxLong = -900d;
	
	public int defaultPathColor = Color.WHITE;
	
	public String getNom()
	{
		// Lookup order: the app language, then "en", then any stored value in unspecified map
		// order, else ""; with only "fr" stored and another app language, the fr text comes back.
		String val = nom.get(BaseAppConfig.LANG);
		if (val==null) val = nom.get("en");
		if (val==null) 
		{
			Object[] lst = nom.values().toArray();
			if (lst.length>0) val=(String) lst[0];
			else val="";
		}
		return val;
	}
	
	/**
	 * Adding the same language again replaces the earlier text.
	 */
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
	
	public ArrayList<BaseMetierRandonneePOI> getListePoi() { return listePoi; }
	public ArrayList<BaseMetierRandonneeParcours> getListIti() { return listIti; }
}
