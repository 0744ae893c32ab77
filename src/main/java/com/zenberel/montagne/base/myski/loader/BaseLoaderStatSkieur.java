/*
 * Builds the POST parameters for one skier's statistics request and returns the reply of the
 * getStat2 endpoint as a JSONObject. It relies on the request and parsing helpers inherited from
 * AbstractBaseLoader.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderStatSkieur extends AbstractBaseLoader
{
	private static final String KEY_IDSKIEUR 	= "idSkieur";
	protected static final String KEY_USA		= "usa";
	private static final String KEY_LANGUE 		= "langue";
	
	private static String getUrl ()
	{
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "getStat2";
	}
	
	public static JSONObject getStatSkieur (int idSkieur)
	{
		// The list is sized for exactly the three parameters sent, in the order idSkieur, usa,
		// langue.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        
		nameValuePairs.add(new BasicNameValuePair(KEY_IDSKIEUR			, String.valueOf(idSkieur)));
		// Concatenating with an empty string turns the config value into its string form, whatever
		// its type.
		nameValuePairs.add(new BasicNameValuePair(KEY_USA				, BaseAppConfig.SKIPLUS_APP_USA + ""));
		nameValuePairs.add(new BasicNameValuePair(KEY_LANGUE			, BaseAppConfig.LANG));
		
		return getJSONObjectFromString(httpPostRequest(getUrl(), nameValuePairs));
	}
}
