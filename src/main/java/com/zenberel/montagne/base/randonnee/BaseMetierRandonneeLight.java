/*
 * Summary of one hike for lists: its asset path, names and descriptions by language, and at most
 * one start point. Its copies share the same maps.
 */
package com.zenberel.montagne.base.randonnee;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.HashMap;

public class BaseMetierRandonneeLight implements Cloneable
{
	private String path="";
	private HashMap<String,String> nom = new HashMap<String,String>();
	private HashMap<String,String> desc = new HashMap<String,String>();
	/**
	 * Null when the file had no start point of type 2.
	 */
	private BaseMetierRandonneePOI_Depart Dep;
	
	public String getPath() { return path; } 
	public void setPath( String path ) { this.path = path; }
	
	public String getNom()
	{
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
	
	public BaseMetierRandonneePOI_Depart getDep() { return Dep; }
	
	public void setDep( BaseMetierRandonneePOI_Depart dep ) { Dep = dep; }
	
	@Override
	public Object clone()
	{
		BaseMetierRandonneeLight rdn=null;
		try
		{
			// On récupère l'instance à renvoyer par l'appel de la 
			// méthode super.clone()
			rdn = (BaseMetierRandonneeLight)super.clone();
		} 
		catch(CloneNotSupportedException cnse)
		{
			// Ne devrait jamais arriver car nous implémentons 
			// l'interface Cloneable
			cnse.printStackTrace(System.err);
		}
		return rdn;
	}	
}
