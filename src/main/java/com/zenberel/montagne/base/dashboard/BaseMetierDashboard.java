/*
 * Plain holder that BaseLoaderDashboard.getDashboard fills through its setters with the winter and
 * summer periods, the weather station and the message list. Nothing is validated here, so any
 * field can still be null.
 */
package com.zenberel.montagne.base.dashboard;

import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;

import java.util.Collection;

/**
 * 
 * Représente le dashboard qui regroupe les informations météo et les messages du moment. 
 *
 */
public class BaseMetierDashboard {
	
	// ATTRIBUTES
	private BaseMetierPeriode baseMetierPeriodeHiver;
	/**
	 * Either period stays null when the PERIODES node has no matching HIVER or ETE child.
	 */
	private BaseMetierPeriode baseMetierPeriodeEte ;
	
	/**
	 * Receives the messages built from the element children of MESSAGES; the setter stores the
	 * given collection as is.
	 */
	private Collection<BaseMetierMessage> baseMetierMessage;
    private BaseMetierMeteoStation  baseMetierMeteoStation;

	// ACCESSORS
    
    public BaseMetierPeriode getBaseMetierPeriodeHiver() {
		return baseMetierPeriodeHiver;
	}

	public void setBaseMetierPeriodeHiver(BaseMetierPeriode baseMetierPeriodeHiver) {
		this.baseMetierPeriodeHiver = baseMetierPeriodeHiver;
	}

	public BaseMetierPeriode getBaseMetierPeriodeEte() {
		return baseMetierPeriodeEte;
	}

	public void setBaseMetierPeriodeEte(BaseMetierPeriode baseMetierPeriodeEte) {
		this.baseMetierPeriodeEte = baseMetierPeriodeEte;
	}

	public BaseMetierMeteoStation getBaseMetierMeteoStation() {
		return baseMetierMeteoStation;
	}

	public void setBaseMetierMeteoStation(
			BaseMetierMeteoStation baseMetierMeteoStation) {
		this.baseMetierMeteoStation = baseMetierMeteoStation;
	}
	
	public Collection<BaseMetierMessage> getBaseMetierMessage() {
		return baseMetierMessage;
	}
	
	public void setBaseMetierMessage(
			Collection<BaseMetierMessage> baseMetierMessage) {
		this.baseMetierMessage = baseMetierMessage;
	}
}
