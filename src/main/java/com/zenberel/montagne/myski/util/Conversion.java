/*
 * Formats distances, heights, speeds and counts as strings with unit suffixes, choosing metric or
 * imperial on each call from the "distance" preference that whatToUse reads; 0 means metric, and
 * any other value converts by fixed factors. It also counts whole days between two dates.
 */
package com.zenberel.montagne.myski.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.montagne.base.config.BaseAppConfig;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Formatage des mesures selon l'unité choisie dans les préférences.
 */
public class Conversion {

	/**
	 * Two decimals with no forced integer digit, so 0.5 formats as ".50".
	 */
	public static DecimalFormat df = new DecimalFormat(
			"#.00");
	
	public static DecimalFormat df2 = new DecimalFormat(
	"#");
	
	public static String distance(double m, Context context){
		
		String km;
		if ( whatToUse( context ) == 0 ){
			// intValue truncates, so values below 1 get a "0" prepended: 0.5 gives "0.50 km".
			if (new Double(m).intValue()!=0) {

				// Above 1000 the decimals are dropped: 1500.4 gives "1500 km".
				if(m > 1000){
					km = df2.format(m)+" km";
				}else{
					km = df.format(m) + " km";
				}
			} else
				km = "0"+ df.format(m) + " km";
		} else {
			if (new Double(
					0.62137 * m).intValue()!=0) {
				// Kilometres are turned to miles: 0.5 km gives 0.31 and is shown as "0.31 mi".
				km = df.format(
						(0.62137 * m)) + " mi";
			} else
				km = "0" + df.format((0.62137 * m)) + " mi";
		}
		return km;
	}
	
	public static String denivele(double m, Context context){
		String meters;
		if ( whatToUse( context ) == 0 ){
			meters = df2.format(m) + " m";
		} else {
			// Uses 3.281 feet per metre, rounded to a whole number: 100 m gives "328 ft".
			meters = df2.format(3.281 * m) + " ft";
		}
		return meters;
	}
	
	public static String points( double points ){
		return df2.format(points);
	}
	
	public static String altitude(double m, Context context){
		String alt;
		if ( whatToUse( context ) == 0 ){
			alt = df2.format(m) + " m";
		} else {
			alt = df2.format(m*3.281) + " ft";
		}
		
		return alt;
	}
	
	public static String descentes( double numberOfDowns ){
		return df2.format(numberOfDowns);
	}
	
	public static String vitesse(double m, Context context){
		String speed;
		if ( whatToUse( context ) == 0 ){
			speed = df2.format(m) + " km/h";
		} else {
			speed = df2.format((m*0.62137)) + " mph";
		}
		return speed;
	}
	
	public static long differenceDate ( Date debut, Date fin ){
		final long UNE_HEURE = 1000 * 60 * 60;
		// Adds one hour before the integer division, so a 23-hour gap still counts as one day: (23
		// h + 1 h) / 24 h = 1.
		long diff = (fin.getTime() - debut.getTime()) + UNE_HEURE;
		return diff / (24L * UNE_HEURE) ;
	}
	
	/**
	 * Reads the "distance" entry of the "zenberelM" preferences. If the entry is missing, the
	 * configured default is used.
	 */
	private static int whatToUse( Context context ){
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);
		int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		return settingsDist;
	}
}
