/*
 * Holds one part of a day's beach forecast as display strings, converting numeric inputs into the
 * unit codes fixed at construction. Numeric setters turn any parse or conversion failure into an
 * empty string, while text fields are stored as given.
 */
package com.zenberel.montagne.base.meteoplage;

import android.util.FloatMath;

import com.zenberel.montagne.base.util.BaseUnitConvert;

public class BaseMetierMomentJournee {
	
	private String image 			="";
	private String txtTemps 		="";
	private String temperature 		="";
	private String windSpeed 		="";
	private String txtWindForce 	="";
	private String windDirection 	="";
	private String waveHeight 		="";
	private String wavePeriod 		="";
	private String waveDirection 	="";
	
	private int temperatureUnit ;
	private int speedUnit ;
	private int heightUnit ;
	
	public BaseMetierMomentJournee(final int typeTempDest, final int typeSpeedDest, final int typeDistanceCMDest ) {
		this.temperatureUnit = typeTempDest;
		this.speedUnit = typeSpeedDest;
		this.heightUnit = typeDistanceCMDest;
	}
	
	public int getTemperatureUnit() {
		return temperatureUnit;
	}
	
	public int getSpeedUnit() {
		return speedUnit;
	}
	
	public int getHeightUnit() {
		return heightUnit;
	}
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getTxtTemps() {
		return txtTemps;
	}
	public void setTxtTemps(String txtTemps) {
		this.txtTemps = txtTemps;
	}
	
	public String getTemperature() {
		return temperature;
	}
	/**
	 * Floors before converting from unit code 0 to temperatureUnit, e.g. '-2.7' becomes -3 and
	 * '18.9' becomes 18.
	 */
	public void setTemperatureCelsius(String temperature) {
		try {
			this.temperature =  String.valueOf(BaseUnitConvert.convertTemperature((int)FloatMath.floor(Float.valueOf(temperature)),
					0, temperatureUnit));
		} catch (Exception e) {
			this.temperature =  "";
		}
	}
	
	public String getWindSpeed() {
		return windSpeed;
	}
	/**
	 * Same flooring as the temperature, converted from speed code 0 to speedUnit.
	 */
	public void setWindSpeedKmh(String windSpeed) {
		try {
			this.windSpeed =   String.valueOf(BaseUnitConvert.convertSpeed((int)FloatMath.floor(Float.valueOf(windSpeed)), 
					0, speedUnit));
		} catch (Exception e) {
			this.windSpeed =  "";
		}
	}
	
	public String getTxtWindForce() {
		return txtWindForce;
	}
	public void setTxtWindForce(String txtWindForce) {
		this.txtWindForce = txtWindForce;
	}
	
	public String getWindDirection() {
		return windDirection;
	}
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	
	public String getWaveHeight() {
		return waveHeight;
	}
	/**
	 * h is the input times 100, which the comment below calls centimetres. With heightUnit 2,
	 * '1.5' gives h 150, shown as '1.5' with heightUnit set to 0, while '0.4' gives h 40, shown as
	 * '40'. Any other code converts h from 2 to 1 and sets heightUnit to 1. Because heightUnit is
	 * rewritten here, getHeightUnit should be read after this call. String.format uses the default
	 * locale, so the decimal mark may be a comma.
	 */
	public void setWaveHeightM(String waveHeight) {
		try {

			double h = Double.valueOf(waveHeight) * 100d; 	//convertion en cm 
			if (2 == heightUnit) {
				if (h >= 100d) { 							//plus de 1 m => decimal
					heightUnit = 0;
					this.waveHeight =  String.format("%.1f", h/100d);
				} else {
					heightUnit = 2;
					this.waveHeight = String.format("%.0f", h);
				}
			}else {
				h = BaseUnitConvert.convertDistanceDouble(h, 2, 1);
				this.waveHeight = String.format("%.1f", h);
				heightUnit = 1;
			}
		} catch (Exception e) {
			this.waveHeight =  "";
		}
	}
	
	public String getWavePeriod() {
		return wavePeriod;
	}
	public void setWavePeriod(String wavePeriod) {
		this.wavePeriod = wavePeriod;
	}
	
	public String getWaveDirection() {
		return waveDirection;
	}
	public void setWaveDirection(String waveDirection) {
		this.waveDirection = waveDirection;
	}
	
	
}
