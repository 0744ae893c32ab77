/*
 * Holds the settings for one piste map: the remote address built from a resort value, the local
 * folder name and file, whether the map was downloaded, row and column counts and image names for
 * the 25, 50 and 100 variants, and its icons. The three static slots each hold one instance and
 * start as null.
 */
package com.zenberel.montagne.base.config;

import com.zenberel.montagne.base.pistes.BaseMetierIconPlan;

import java.io.File;

public class BasePistesConfig
{
	public static BasePistesConfig defaultConf = null;
	public static BasePistesConfig mixedConf = null;
	public static BasePistesConfig curConf = null;
	
	public String urlL3 = "";
	public String rootLocalL3String = "map";
	public boolean l3Downloaded = false;
	public File rootLocalL3File = null;
	
	public boolean MAP_100_IN_ASSETS = false;
	public int hiddenMapIcons = 0;
	public int indexMesAmisMapIcons = 0;

	public int WIDTH_100;
	public int HEIGHT_100;
	public String NOM_IMAGE_100;
	public String NOM_IMAGE_100_INTERNAL;
	public int NB_ROW_25;
	public int NB_COL_25;
	public String NOM_IMAGE_25;
	public int NB_ROW_50;
	public int NB_COL_50;
	public String NOM_IMAGE_50;
	public int NB_ROW_100;
	public int NB_COL_100;
	
	public BaseMetierIconPlan[] MAP_ICONS;
	
	public BasePistesConfig(String resortL3)
	{
		// The resort value is appended straight after the base address, with no separator added.
		urlL3 = BaseCommonConfig.IP_MAP_L3 + resortL3;
	}
	
	public BasePistesConfig(BasePistesConfig o)
	{
		urlL3 = o.urlL3;
		rootLocalL3String = o.rootLocalL3String;
		l3Downloaded = o.l3Downloaded;
		rootLocalL3File = o.rootLocalL3File;
		
		WIDTH_100 = o.WIDTH_100;
		HEIGHT_100 = o.HEIGHT_100;		
		NOM_IMAGE_100 = o.NOM_IMAGE_100;
		NOM_IMAGE_100_INTERNAL = o.NOM_IMAGE_100_INTERNAL;
		NB_ROW_25 = o.NB_ROW_25;
		NB_COL_25 = o.NB_COL_25;
		NOM_IMAGE_25 = o.NOM_IMAGE_25;
		NB_ROW_50 = o.NB_ROW_50;
		NB_COL_50 = o.NB_COL_50;
		NOM_IMAGE_50 = o.NOM_IMAGE_50;
		NB_ROW_100 = o.NB_ROW_100;
		NB_COL_100 = o.NB_COL_100;
		MAP_100_IN_ASSETS = o.MAP_100_IN_ASSETS;
		
		// Only the array reference is copied, so both instances share the same icon entries.
		// hiddenMapIcons and indexMesAmisMapIcons are not copied and stay at 0.
		MAP_ICONS = o.MAP_ICONS;
	}
}
