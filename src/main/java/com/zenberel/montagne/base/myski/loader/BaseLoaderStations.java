/*
 * Requests the station list from the getListeStation2 endpoint and returns the parsed reply. The
 * only parameter ever sent is contour=non, and it is left out when the caller asks for polygons.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderStations extends AbstractBaseLoader
{
	private static final String KEY_CONTOUR = "contour";
	
	private static String getUrl ()
	{
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "getListeStation2";
	}
	
	/**
	 * Always sends contour=non, so this sends the same request as getStations(false).
	 */
	public static JSONObject getStations ()
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        
		nameValuePairs.add(new BasicNameValuePair(KEY_CONTOUR, "non"));
		
		return getJSONObjectFromString(httpPostRequest(getUrl(), nameValuePairs));
	}
	
	public static JSONObject getStations (boolean withPolygon)
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        
		// When withPolygon is true the parameter list stays empty and the request carries no form
		// fields.
		if (!withPolygon)
			nameValuePairs.add(new BasicNameValuePair(KEY_CONTOUR, "non"));
		
		return getJSONObjectFromString(httpPostRequest(getUrl(), nameValuePairs));
	}
}
