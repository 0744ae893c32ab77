/*
 * Converts temperatures, speeds and distances between the unit codes declared below, and looks up
 * each unit's display label in the string resources. Each conversion starts from the input value
 * and changes it only for the source and destination pairs it handles, so equal or unhandled pairs
 * return the value unchanged. The int speed and distance overloads delegate to the double versions
 * and round the result by adding 0.5 and truncating. The label getters return an empty string for
 * an unknown code.
 */
package com.zenberel.montagne.base.util;

import android.app.Activity;
import android.content.Context;

import com.zenberel.montagne.base.R;

import java.text.ParseException;

/**
 * 
 * Class BaseUnitConvert
 * 
 * Classe regroupant les fonctions de conversion des unités dans l'application
 * 
 * @category Utils
 *
 */
public class BaseUnitConvert 
{
	/**
	 * The temperature, distance and speed codes reuse the same small integers (0 means Celsius,
	 * metres and km/h), so a code only has meaning together with the method it is passed to.
	 */
	public static final int TYPE_UNIT_TEMP_CELCIUS = 0;
	public static final int TYPE_UNIT_TEMP_FAHRENHEIT = 1;
	
	public static final int TYPE_UNIT_DISTANCE_M = 0;
	public static final int TYPE_UNIT_DISTANCE_FOOT = 1;
	public static final int TYPE_UNIT_DISTANCE_CM = 2;
	public static final int TYPE_UNIT_DISTANCE_INCH = 3;
	public static final int TYPE_UNIT_DISTANCE_MILES = 4;
	public static final int TYPE_UNIT_DISTANCE_KM = 5;
	
	public static final int TYPE_UNIT_SPEED_KMH = 0;
	public static final int TYPE_UNIT_SPEED_MPH = 1;
	public static final int TYPE_UNIT_SPEED_MS = 2;
	
	public BaseUnitConvert()
	{
		
	}
	
	/**
	 * Only Celsius to Fahrenheit and Fahrenheit to Celsius change the value, rounded with
	 * Math.round: 20 °C gives 68 °F, and 100 °F gives 37.78, which rounds to 38 °C.
	 */
	public static int convertTemperature(int valeur, int typeUnitSource, int typeUnitDest) throws ParseException
	{
		int result = valeur;
		
		if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS)
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT)
			{
				double dVal = (double)valeur;
				dVal = ((dVal * 9 ) / 5) + 32;
				result = (int)Math.round(dVal);
			}
		}
		else if(typeUnitSource ==  BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT)
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS)
			{
				double dVal = (double)valeur;
				dVal = ((dVal - 32) * 5) / 9;
				result = (int)Math.round(dVal);				
			}
		}
		
		return result;
	}
	
	public static int convertSpeed(int valeur, int typeUnitSource, int typeUnitDest) throws ParseException
	{
		float fvaleur = (float)valeur;
		
		// The float cast is widened back to double by the overload call; adding 0.5 before the int
		// cast rounds non-negative results half up, so 10.4 gives 10 and 10.5 gives 11.
		return (int)(0.5 + convertSpeed(fvaleur, typeUnitSource, typeUnitDest));
	}
	
	public static double convertSpeed(double valeur, int typeUnitSource, int typeUnitDest) throws ParseException
	{
		double result = valeur;
		
		//Conversion des m/s en km/h
		if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_SPEED_MS)
		{
			// A m/s source is first turned into km/h and relabelled, so the km/h block below
			// finishes the job: 10 m/s becomes 36 km/h, then 36 / 1.609344 ≈ 22.37 mph. A km/h
			// destination matches no branch below, so 36 is returned as is.
			if (typeUnitDest != BaseUnitConvert.TYPE_UNIT_SPEED_MS)
			{ 
				typeUnitSource = BaseUnitConvert.TYPE_UNIT_SPEED_KMH;
				result = result * 3.6;
			}
		}

		//Conversion entre km/h et mph
		if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_SPEED_KMH)
		{
			// A km/h source only reaches this block unchanged when it was km/h from the start or
			// came from m/s above; any unknown source code skips every branch.
			if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_SPEED_MPH)
			{
				result = result / 1.609344;
			}
			else if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_SPEED_MS)
			{
				result = result / 3.6;
			}
		}
		else if(typeUnitSource == BaseUnitConvert.TYPE_UNIT_SPEED_MPH)
		{
			if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_SPEED_KMH)
			{
				result = result * 1.609344;
			}
			else if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_SPEED_MS)
			{
				result = (result * 1.609344) / 3.6;
			}
		}
		
		return result;
	}
	
	/**
	 * Only the pairs listed below are converted; any other pair, such as anything involving km or
	 * metres to centimetres, returns the value unchanged.
	 */
	public static double convertDistanceDouble(double valeur, int typeUnitSource, int typeUnitDest) throws ParseException
	{
		double result = valeur;

		if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_DISTANCE_M)
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT)
			{
				result = valeur / 0.3048;
			} 
			else if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH)
			{
				result = (valeur * 100.0f) / 2.54;
			}
			else if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_DISTANCE_MILES)
			{
				// Metres to miles divides by 1609, so 3218 m gives exactly 2.0.
				result = valeur / 1609.0f;
			} 
		}
		else if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_DISTANCE_CM)
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT)
			{
				// Centimetres are first turned into metres, then divided by the foot length: 30.48
				// cm / 100 / 0.3048 = 1 ft.
				result = (valeur / 100) / 0.3048;
			} 
			else if (typeUnitDest == BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH)
			{
				result = valeur / 2.54;
			}
		}
		else if (typeUnitSource == BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH)
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_CM)
			{
				result = valeur * 2.54;
			}
			else if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_M)
			{
				result = (valeur * 2.54) / 100f;
			} 
		}
		else if(typeUnitSource == BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT )
		{
			if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_CM)
			{
				result = (valeur * 0.3048) * 100f;
			} 
			else if (typeUnitDest ==  BaseUnitConvert.TYPE_UNIT_DISTANCE_M)
			{
				result = valeur * 0.3048;
			} 
		}
		
		return result;
	}
	
	public static int convertDistanceInt(int valeur, int typeUnitSource, int typeUnitDest) throws ParseException
	{
		double result = convertDistanceDouble((double)valeur, typeUnitSource, typeUnitDest);
	
		// Same half-up rounding as the int speed overload: 100 cm to inches is 39.37, plus 0.5 is
		// 39.87, which truncates to 39.
		return (int) (0.5 + result);
	}
	
    /**
     * Get unit speed - 0[km/h] 1[m/h] 2[m/s]
     * 
     * @category Getter
     * @return String
     */
    public static String getUnitSpeed(Context context, int typeSpeed)
    {
    	// Stays empty when the code matches none of the three speed constants.
    	String unit = "";
    	
    	if(typeSpeed == BaseUnitConvert.TYPE_UNIT_SPEED_KMH)
		{
    		unit = context.getString(R.string.base_unitsKmh);
		}
    	else if (typeSpeed == BaseUnitConvert.TYPE_UNIT_SPEED_MPH)
		{
    		unit = context.getString(R.string.base_unitsMh);
		}
    	else if (typeSpeed == BaseUnitConvert.TYPE_UNIT_SPEED_MS)
		{
    		unit = context.getString(R.string.base_unitsMs);
		}
    	
     	return unit;
    }
    
    /**
     * Get unit temperature - 0[Celcius] 1[Fahrenheit]
     * 
     * @category Getter
     * @return String
     */
    public static String getUnitTemp(Activity caller, int typeTemp)
    {
    	// Takes an Activity rather than a Context, unlike the other label getters; any code other
    	// than the two temperature constants gives an empty string.
    	String unit = "";
    	
    	if(typeTemp == BaseUnitConvert.TYPE_UNIT_TEMP_CELCIUS)
		{
    		unit = caller.getString(R.string.base_unitsCelcius);
		}
    	else if (typeTemp == BaseUnitConvert.TYPE_UNIT_TEMP_FAHRENHEIT )
		{
    		unit = caller.getString(R.string.base_unitsFahrenheit);
		}
    	
     	return unit;
    }

    
	/**
     * Get unit distance - 
     * 0->[m] 	1 -> [FOOT] 2 -> [cm] 3 -> [inch] 4 -> miles 5 -> [km]
     * 
     * @category Getter
     * @return String
     */
    public static String getUnitDistance(Context context, int typeDistance)
    {
    	// The miles and km codes have labels here even though convertDistanceDouble converts only
    	// from metres to miles and never to or from km.
    	String unit = "";
    	
    	if (typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_CM)
    	{
    		unit = context.getString(R.string.base_unitsCm);
    	}
    	else if(typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_M)
		{
    		unit = context.getString(R.string.base_unitsMeter);
		}
    	else if(typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_FOOT)
		{
    		unit = context.getString(R.string.base_unitsFoot);
		}
    	else if(typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_INCH)
		{
    		unit = context.getString(R.string.base_unitsInch);
		}
    	else if(typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_MILES)
		{
    		unit = context.getString(R.string.base_unitsMiles);
		}
    	else if(typeDistance == BaseUnitConvert.TYPE_UNIT_DISTANCE_KM)
		{
    		unit = context.getString(R.string.base_unitsKilometer);
		}
    	
     	return unit;
    }
    

}
