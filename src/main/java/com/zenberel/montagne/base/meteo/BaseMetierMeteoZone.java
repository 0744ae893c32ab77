/*
 * Holds one zone's weather values, each stored already converted into a caller-chosen unit
 * together with the display label for that unit. Each setter takes a raw value plus source and
 * destination unit codes and calls BaseUnitConvert for both the number and the label. It then
 * overwrites that pair, and the getters return whatever the last setter stored. Sky ids keep a
 * base and an override value for each half of the day, and the getters prefer the override when
 * one is set.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;

import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;

/**
 * Cette classe permet de faciliter la creation d'une zone d'altitude ou d'une station
 */
public class BaseMetierMeteoZone {
	
	/** type de zone: altitude */
	public static final int TYPE_ZONE_ALTITUDE = 1;
	/** type de zone: station */
	public static final int TYPE_ZONE_STATION  = 2;	
	/**
	 * Written by the temperature setters when no value is supplied, so readers can tell a missing
	 * reading from a real one.
	 */
	public static final String TEMP_ERREUR = "-999";
	
	protected String  temperature="";
	protected String  tempUnit="";
	protected int 	  neige=0;
	protected String  neigeUnit="";
	protected int 	  cumul=0;
	protected String  cumulUnit="";
	protected int 	  vent=0;
	protected String  ventUnit="";
	public 	  String  direction="";
	
	private int cielid=0;
	private int cielidApm=0;
	/**
	 * -1 marks that no override id is set; getCielId and getCielIdApm then fall back to the base
	 * ids, which default to 0.
	 */
	private int cielidex=-1;
	private int cielidexApm=-1;
	protected String  temperatureapm="";
	protected String  tempApmUnit="";

	protected int 	  limitePluieNeige=0;
	protected String  limitePluieNeigeUnit="";
	
	/**
	 * Both stay -1 until their setter runs; last48h and lastStorm share lastUnit, so the label
	 * reflects whichever of the two setters ran last.
	 */
	protected int last48h=-1;
	protected int lastStorm=-1;
	protected String lastUnit="";
	
	public int getCielId() {
		return (cielidex==-1 ? cielid :cielidex);
	}
	
	public int getCielIdApm() {
		return (cielidexApm==-1 ? cielidApm :cielidexApm);
	}
	
	/**
	 * bEx picks the override slot over the base one and apm picks the Apm pair, e.g. (true, false,
	 * 5) sets cielidex, so getCielId returns 5 from then on.
	 */
	void setCielId(boolean bEx, boolean apm, int ciel) {
		if (apm) {
			if (bEx) {
				cielidexApm=ciel;
			} else {
				cielidApm=ciel;
			}
		} else {
			if (bEx) {
				cielidex=ciel;
			} else {
				cielid=ciel;
			}
		}
	}
	
	/**
	 * The unit label is set on both branches, so a missing reading stored as TEMP_ERREUR still
	 * gets the destination label. Non-empty input goes through getFilteredTemp first, then is
	 * converted from typeTempCel to typeTempDst.
	 */
	public void setTemperature(final Activity caller, final String temperature, final int typeTempDst, final int typeTempCel) throws ParseException {
		if (temperature==null || temperature.equals("")) {
			this.temperature=String.valueOf(TEMP_ERREUR);
		} else {
			int temp = BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), typeTempCel, typeTempDst);
			this.temperature=String.valueOf(temp);
		}
		this.tempUnit=BaseUnitConvert.getUnitTemp(caller, typeTempDst);
	}
	public String getTemperature() {
		return temperature; 
	}
	public String getTemperatureUnit() {
		return tempUnit; 
	}

	public void setTemperatureApm(final Activity caller, final String tempApm, final int typeTempDst, final int typeTempCel) throws ParseException {
		if (tempApm==null || tempApm.equals("")) {
			this.temperatureapm=String.valueOf(TEMP_ERREUR);
		} else {
			int temp = BaseUnitConvert.convertTemperature(getFilteredTemp(tempApm), typeTempCel, typeTempDst);
			this.temperatureapm=String.valueOf(temp);
		}
		this.tempApmUnit=BaseUnitConvert.getUnitTemp(caller, typeTempDst);
	}
	public String getTemperatureApm() {
		return temperatureapm; 
	}
	public String getTemperatureApmUnit() {
		return tempApmUnit; 
	}
	
	/**
	 * The parameters list the destination code before the source, but the conversion call receives
	 * the source first; the other distance and speed setters follow the same order.
	 */
	public void setNeige(final Activity caller, final int neige, final int typeDistanceCMDst, final int typeDistanceCMSrc) throws ParseException {
		this.neige=BaseUnitConvert.convertDistanceInt(neige, typeDistanceCMSrc, typeDistanceCMDst);
		this.neigeUnit=BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	public int getNeige() {
		return neige;
	}
	public String getNeigeUnit() {
		return neigeUnit;
	}

	
	public void setCumul(final Activity caller, final int cumul, final int typeDistanceCMDst, final int typeDistanceCMSrc) throws ParseException {
		this.cumul=BaseUnitConvert.convertDistanceInt(cumul, typeDistanceCMSrc, typeDistanceCMDst);
		this.cumulUnit=BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	public int getCumul() {
		return cumul;
	}
	public String getCumulUnit() {
		return cumulUnit;
	}

	
	public void setVent(final Activity caller, final int vent, final int typeSpeedDst, final int typeSpeedSrc) throws ParseException {
		this.vent=BaseUnitConvert.convertSpeed(vent, typeSpeedSrc, typeSpeedDst);
		this.ventUnit=BaseUnitConvert.getUnitSpeed(caller, typeSpeedDst);
	}
	public int getVent() {
		return vent;
	}
	public String getVentUnit() {
		return ventUnit;
	}
	
	/**
	 * Keeps only the whole part and its sign without throwing on stray characters: '-3.7' becomes
	 * '-3,7', then '-3', the minus is noted, and stripping non-digits leaves '3', giving -3. Text
	 * with no digits such as 'n/a' gives 0, and a '-' anywhere before the decimal mark makes the
	 * result negative.
	 */
	protected int getFilteredTemp(String temp) {
		temp = temp.replace(".", ",");		//il se peux que quelques infos soient fausse dans le WS => ne pas surtout pas planter
		temp = temp.split(",")[0];
		
		boolean bNeg=temp.contains("-"); 
		temp = temp.replaceAll("(?:[^\\d])", "");
		if (temp.equals("")) {
			temp ="0";
		}
		int tmoins = Integer.parseInt(temp);
		if (bNeg) {
			tmoins = -tmoins;
		}
		return tmoins;		
	}

	public int getLimitePluieNeige() {
		return limitePluieNeige;
	}

	public String getLimitePluieNeigeUnit() {
		return limitePluieNeigeUnit;
	}

	public void setLimitePluieNeige(final Activity caller, final int limitePluieNeige, final int typeDistanceDest, final int typeDistanceCmSource) throws ParseException {
		this.limitePluieNeige = BaseUnitConvert.convertDistanceInt(limitePluieNeige, typeDistanceCmSource, typeDistanceDest);
		this.limitePluieNeigeUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceDest);
	}
	public int getLast48h() {
		return last48h;
	}	
	public int getLastStorm() {
		return lastStorm;
	}
	public String getLastUnit() {
		return lastUnit;
	}
	public void setLast48h(final Activity caller, final int last48h, final int typeDistanceCMDst, final int typeDistanceCMSrc) throws ParseException {
		this.last48h=BaseUnitConvert.convertDistanceInt(last48h, typeDistanceCMSrc, typeDistanceCMDst);
		this.lastUnit=BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	public void setLastStorm(final Activity caller, final int lastStorm, final int typeDistanceCMDst, final int typeDistanceCMSrc) throws ParseException {
		this.lastStorm=BaseUnitConvert.convertDistanceInt(lastStorm, typeDistanceCMSrc, typeDistanceCMDst);
		this.lastUnit=BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}	
}
