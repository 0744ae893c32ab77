/*
 * Fetches the partner list by posting an empty parameter list to its endpoint and returning the
 * parsed response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class BaseLoaderPartenaires extends AbstractBaseLoader {

	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getPartenaire";
	}
	
	/** GET PARTENAIRES **/
	public static JSONObject getPartenaires(){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(0);
		
		// The call still goes through httpPostRequest, just with no parameters.
		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
}
