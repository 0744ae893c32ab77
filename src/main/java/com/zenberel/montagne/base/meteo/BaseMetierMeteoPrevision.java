/*
 * Holds one day's forecast for BaseLoaderMeteo, which calls the setters while parsing.
 * Temperature, wind and snow are converted through BaseUnitConvert at set time from a source to a
 * destination unit code, and the matching unit label is stored next to each value. Sky ids are
 * kept as normal and optional extended values for morning and afternoon, with the getters
 * preferring the extended one when present.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;

import com.zenberel.montagne.base.util.BaseUnitConvert;

import java.text.ParseException;
import java.util.Date;

public class BaseMetierMeteoPrevision {
	public Date datePrev = null;
	protected String temperature = "";
	protected String temperatureApm = "";
	protected String tempUnit = "";
	protected int vent = -1;
	protected String ventUnit = "";
	private int cielid = 0;
	private int cielidApm = 0;
	private int cielidex = -1; //initialisé a -1 car la balise CIEL_ID_EX est optionnelle en BO
	private int cielidexApm = -1;  
	protected int neige = 0; 
	protected String neigeUnit = "";
	
	/**
	 * Extended id wins once set: with cielid 3 and cielidex -1 this returns 3, with cielidex 12 it
	 * returns 12; an explicit -1 behaves as absent.
	 */
	public int getCielId() {
		return cielidex == -1 ? cielid : cielidex;
	}
	
	public int getCielIdApm() {
		return cielidexApm == -1 ? cielidApm : cielidexApm;
	}
	
	
	/**
	 * Package-private: the afternoon flag picks the afternoon pair, the extended flag picks the
	 * extended field within it.
	 */
	void setCielId(boolean bEx, boolean bApm, int value) {
		if (bApm) {
			if (bEx)
				cielidexApm = value;
			else
				cielidApm = value;
		}
		else {
			if (bEx)
				cielidex = value;
			else
				cielid = value;
		}
	}
	
	public void setTemperature(Activity caller, String temperature, int typeTempDst, int typeTempSrc)  throws ParseException {
		// Null or empty input stores TEMP_ERREUR, which MeteoActivityPrevisions shows as "--", as the zone does.
		if (temperature == null || temperature.equals(""))
			this.temperature = BaseMetierMeteoZone.TEMP_ERREUR;
		else
			this.temperature = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), typeTempSrc, typeTempDst))  ;
		// Only this setter stores the temperature unit label; setTemperatureApm leaves it
		// unchanged, so the afternoon value shares it.
		this.tempUnit = BaseUnitConvert.getUnitTemp(caller, typeTempDst);
	}
	
	public void setTemperatureApm(Activity caller, String temperature, int typeTempDst, int typeTempSrc) throws ParseException {
		if (temperature == null || temperature.equals(""))
			temperatureApm = BaseMetierMeteoZone.TEMP_ERREUR;
		else
			temperatureApm = String.valueOf(BaseUnitConvert.convertTemperature(getFilteredTemp(temperature), typeTempSrc, typeTempDst))   ;
	}
	
	public String getTemperature() {
		return temperature;
	}
	
	public String getTemperatureApm() {
		return temperatureApm;
	}
	
	public String getTemperatureUnit() {		
		return tempUnit;
	}
	
	
	public void setVent(Activity caller, int vent, int typeSpeedDSt, int typeSpeedSrc) throws ParseException {
		this.vent = BaseUnitConvert.convertSpeed(vent, typeSpeedSrc, typeSpeedDSt);
		this.ventUnit = BaseUnitConvert.getUnitSpeed(caller, typeSpeedDSt);
	}
	
	public int getVent() {
		return vent;
	}
	
	public String getVentUnit() {
		return ventUnit;		
	}
	
	/**
	 * Example: "-3.5°C" becomes "-3,5°C", keeps "-3" before the first comma, detects the minus and
	 * keeps digit "3", giving -3; text with no digits gives 0.
	 */
	protected int getFilteredTemp(String temperature) {
		//on filtre la chaine pour ne garder que le signe de la temperature et le nombre 
		String stemp = temperature == null ? "" : temperature;
		// Dots are turned into commas first so either decimal separator truncates the fraction.
		stemp = stemp.replace(".", ",").split(",", -1)[0]; 
		boolean isNegative = stemp.contains("-");
		int temp;
		try {
			temp = Integer.parseInt(stemp.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			temp = 0;
		}
		if (isNegative)
			temp = -temp;		
		return temp;
	}
	
	/**
	 * Snow uses the integer distance conversion, with the unit label taken from the destination
	 * code.
	 */
	public void setNeige(Activity caller, int neige,int typeDistanceCMDst, int typeDistanceCMSrc) throws ParseException {
		this.neige = BaseUnitConvert.convertDistanceInt(neige,typeDistanceCMSrc,typeDistanceCMDst);
		this.neigeUnit = BaseUnitConvert.getUnitDistance(caller, typeDistanceCMDst);
	}
	
	public int getNeige() {
		return neige;
	}
	
	public String getNeigeUnit() {
		return neigeUnit;		
	}
}
