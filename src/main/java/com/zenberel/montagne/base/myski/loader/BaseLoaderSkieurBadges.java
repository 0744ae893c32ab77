/*
 * Fetches a skier's badges by posting only the skier id to the same endpoint that
 * BaseLoaderBadgesObt uses; unlike that class, it sends no US-app flag and takes an int id.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderSkieurBadges extends AbstractBaseLoader {
	private static final String KEY_ID_SKIEUR = "idSkieur";

	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getBadgesSkieur2";
	}
	
	/** GET BADGES **/
	public static JSONObject getBadges(int idSkieur){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(1);
		// The id becomes decimal text, e.g. 7 becomes "7".
		arg.add(new BasicNameValuePair(KEY_ID_SKIEUR, String.valueOf(idSkieur)));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));		
		return oUrl;		
	}
}
