/*
 * Plain holder for one day's beach forecast: the date string as read from the feed, a summary and
 * four parts of the day, filled by BaseLoaderMeteoPlage through the setters. Parts whose tags were
 * absent stay null, so readers must check them.
 */
package com.zenberel.montagne.base.meteoplage;

public class BaseMetierForecast {
	
	/**
	 * Kept in the feed's own form; the loader only keeps a forecast whose date splits into three
	 * parts on '-'.
	 */
	private String date = "";
	private BaseMetierResume summary = null;
	private BaseMetierMomentJournee night = null;
	private BaseMetierMomentJournee morning = null;
	private BaseMetierMomentJournee afternoon = null;
	private BaseMetierMomentJournee evening = null;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public BaseMetierResume getSummary() {
		return summary;
	}
	public void setSummary(BaseMetierResume summary) {
		this.summary = summary;
	}
	
	public BaseMetierMomentJournee getNight() {
		return night;
	}
	public void setNight(BaseMetierMomentJournee night) {
		this.night = night;
	}
	
	public BaseMetierMomentJournee getMorningt() {
		return morning;
	}
	public void setMorning(BaseMetierMomentJournee morning) {
		this.morning = morning;
	}
	
	public BaseMetierMomentJournee getAfternoon() {
		return afternoon;
	}
	public void setAfternoon(BaseMetierMomentJournee afternoon) {
		this.afternoon = afternoon;
	}
	
	public BaseMetierMomentJournee getEvening() {
		return evening;
	}
	public void setEvening(BaseMetierMomentJournee evening) {
		this.evening = evening;
	}
}
