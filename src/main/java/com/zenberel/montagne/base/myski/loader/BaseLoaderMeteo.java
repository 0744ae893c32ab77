/*
 * Requests weather data with a GET whose query string asks for every station (station=all) and
 * returns the parsed response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import org.json.JSONObject;

public class BaseLoaderMeteo extends AbstractBaseLoader {
	/*GET*/
	private static final String KEY_STATION = "station";

	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getMeteoFo";
	}

	/** GET METEO **/
	public static JSONObject getMeteo(){

		// No parameter list is built; the only parameter lives in the URL.
		JSONObject oUrl = getJSONObjectFromString(httpGetRequest(getUrl()+"?"+KEY_STATION+"=all"));
		return oUrl;		
	}
}
