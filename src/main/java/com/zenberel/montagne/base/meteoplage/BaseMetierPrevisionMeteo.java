package com.zenberel.montagne.base.meteoplage;

import java.util.ArrayList;

/**
 * Metier globale des informations sur les prévisions metéo
 */
public class BaseMetierPrevisionMeteo {

	/** Liste des prévisions **/
	private ArrayList<BaseMetierForecast> lstForecast;
	
	/** Liste de maree **/
	private ArrayList<BaseMetierMaree> lstMaree;
	
	/** Liste de plage **/
	private  ArrayList<BaseMetierPlage> lstPlage;
	
	/**CONSTRUCTEUR**/
	public BaseMetierPrevisionMeteo(){
		lstForecast=new ArrayList<BaseMetierForecast>();
		lstMaree= new ArrayList<BaseMetierMaree>();
		lstPlage=new ArrayList<BaseMetierPlage>();
	}
	
	/**GETTER**/

	
	/**
	 * Getter de lstMaree
	 * @return
	 */
	public ArrayList<BaseMetierMaree> getLstMaree() {
		return lstMaree;
	}


	/**
	 * Getter de lstForecast
	 * @return
	 */
	public ArrayList<BaseMetierForecast> getLstForecast() {
		return lstForecast;
	}


	/**
	 * Getter de lstPlage
	 * @return
	 */
	public ArrayList<BaseMetierPlage> getLstPlage() {
		return lstPlage;
	}



	
	
}
