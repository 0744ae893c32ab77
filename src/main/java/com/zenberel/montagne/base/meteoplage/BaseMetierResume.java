package com.zenberel.montagne.base.meteoplage;

import android.util.FloatMath;

import com.zenberel.montagne.base.util.BaseUnitConvert;

/**
 * Metier global du résumé des informations sur la météo
 */
public class BaseMetierResume {


	/** Type de temperature **/
	private int temperatureUnit;

	/** Image **/
	private String image;

	/** Description du temps **/
	private String txtTemps;

	/** Température de l'eau **/
	private String tEau;

	/** Température minimal **/
	private String tMin;

	/** Température maximal **/
	private String tMax;

	/**
	 * Constructeur
	 * @param _tempticeUnit Type de temperature proposée par l'utilisateur
	 */
	public BaseMetierResume(int _tempticeUnit) {

		temperatureUnit=_tempticeUnit;

		image = "";
		txtTemps = "";
		tEau = "";
		tMin = "";
		tMax= "";
	}

	/**
	 * Récupere l'unité désirée par l'utilisateur
	 * @return Type de temperature proposée par l'utilisateur
	 */
	public int getTemperatureUnit() {
		return temperatureUnit;
	}

	/**
	 * Récupere l'image 
	 * @return image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * Ajuste l'image
	 * @param _image image à l'affichage
	 */
	public void setImage(String _image) {
		this.image = _image;
	}


	/**
	 * Récupere la description du temps
	 * @return Description du temps
	 */
	public String getTxtTemps() {
		return txtTemps;
	}


	/**
	 * Modifie la description du temps
	 * @param _txtTemps Description du temps
	 */
	public void setTxtTemps(String _txtTemps) {
		this.txtTemps = _txtTemps;
	}


	/**
	 * Récuper temperature l'eau
	 * @return Temperature de l'eau 
	 */
	public String getTempEau() {
		return tEau;
	}


	/**
	 * Modifie la temperature de l'eau en Celcius
	 * @param _tEau Temperature de l'eau en celcius
	 */
	public void setTempEauCelsius(String _tEau) {

		try{
			//On récupere la temperature en celsius
			float cel=Float.valueOf(_tEau).floatValue();

			//On arrondie la temperature 
			int floor=(int)FloatMath.floor(cel);

			//On converti la tempeature (0 : celsius)
			int temperatureInt=BaseUnitConvert.convertTemperature(floor, 0, this.temperatureUnit);

			tEau = String.valueOf(temperatureInt);

		} catch (Exception e) {
			tEau="";
		}
	}


	/**
	 * Récupere temperature minimal 
	 * @return
	 */
	public String gettMin() {
		return tMin;
	}


	/**
	 * Modifie la temperature minimal en Celcius
	 * @param _tMin Temperature  minimal en celcius
	 */
	public void settMinCelsius(String _tMin) {

		try{
			float cel=Float.valueOf(_tMin).floatValue();
			//On arrondie la temperature 
			int floor=(int)FloatMath.floor(cel);
			//On converti la tempeature (0 : celsius)
			int temperatureInt=BaseUnitConvert.convertTemperature(floor, 0, this.temperatureUnit);
			tMin = String.valueOf(temperatureInt);

		} catch (Exception e) {
			tMin="";
		}

	}


	/**
	 * Récupere temperature maximal 
	 * @return temperature maximal 
	 */
	public String gettMax() {
		return tMax;
	}


	/**
	 * Modifie la temperature Maximal en Celcius
	 * @param _tMax Temperature  maximal en celcius
	 */
	public void settMaxCelsius(String _tMax) {
		try{
			float cel=Float.valueOf(_tMax).floatValue();
			//On arrondie la temperature 
			int floor=(int)FloatMath.floor(cel);
			//On converti la tempeature (0 : celsius)
			int temperatureInt=BaseUnitConvert.convertTemperature(floor, 0, this.temperatureUnit);
			tMax = String.valueOf(temperatureInt);

		} catch (Exception e) {
			tMax="";
		}				
	}
}
