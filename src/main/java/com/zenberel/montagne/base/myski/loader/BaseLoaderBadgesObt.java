/*
 * Posts a skier id and the US-app flag to the skier-badges endpoint and returns the parsed
 * response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Its getBadges(String) overloads the inherited two-argument version, so both stay callable
 * through this class, each with its own endpoint.
 */
public class BaseLoaderBadgesObt extends BaseLoaderBadges{

	/**
	 * Hides the inherited key, which has the same value.
	 */
	protected static final String KEY_USA = "usa";
	protected static final String KEY_ID_SKIEUR = "idSkieur";

	/** URL **/
	protected static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getBadgesSkieur2";
	}
	
	/** GET BADGES 
	 * @param idSkieur : id du skieur connecte **/
	public static JSONObject getBadges(String idSkieur){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		arg.add(new BasicNameValuePair(KEY_ID_SKIEUR, idSkieur));
		arg.add(new BasicNameValuePair(KEY_USA, BaseAppConfig.SKIPLUS_APP_USA + ""));
		
		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
}
