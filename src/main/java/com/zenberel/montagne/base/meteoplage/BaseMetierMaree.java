/*
 * One tide entry for a forecast day, with coefficient, hour, minute and a type string taken from
 * the feed. The setters are private and only the constructor calls them, so values cannot change
 * after construction.
 */
package com.zenberel.montagne.base.meteoplage;

public class BaseMetierMaree {
	
	private int coefficient;
	private String date;
	private int heure;
	private int minute;
	private String type;
	
	/**
	 * date is the forecast's own date string passed in by the loader.
	 */
	public BaseMetierMaree(String date, int coef, int heure, int min, String type) {
		setCoefficient(coef);
		setDate(date);
		setHeure(heure);
		setMinute(min);
		setType(type);
	}
	
	public int getCoefficient() {
		return coefficient;
	}
	private void setCoefficient(int coefficient) {
		this.coefficient = coefficient;
	}
	
	public int getHeure() {
		return heure;
	}
	private void setHeure(int heure) {
		this.heure = heure;
	}
	
	public int getMinute() {
		return minute;
	}
	private void setMinute(int minute) {
		this.minute = minute;
	}
	
	public String getType() {
		return type;
	}
	private void setType(String type) {
		this.type = type;
	}
	
	public String getDate() {
		return date;
	}
	private void setDate(String date) {
		this.date = date;
	}
}
