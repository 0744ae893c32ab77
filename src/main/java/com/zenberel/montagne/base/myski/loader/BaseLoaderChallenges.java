/*
 * Builds the challenge-list request: language, type and US-app flag are always posted, while
 * longitude, station id and skier id are added only when non-null, and the parsed response is
 * returned.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderChallenges extends AbstractBaseLoader {
	private static final String KEY_LANGUE = "langue";
	private static final String KEY_TYPE = "type";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_ID_STATION = "idStation";
	private static final String KEY_ID_SKIEUR = "idSkieur";
	protected static final String KEY_USA = "usa";

	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getListeChallenge2";
	}

	/** GET CHALLENGES **/
	public static JSONObject getChallenges(
			String lang,
			Integer type,
			Float longitude,
			Integer idStation,
			Integer idSkieur){

		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(6);
		arg.add(new BasicNameValuePair(KEY_LANGUE, lang));
		// A null type is still sent, as the text "null", since String.valueOf on a null reference
		// returns that.
		arg.add(new BasicNameValuePair(KEY_TYPE, String.valueOf(type)));
		arg.add(new BasicNameValuePair(KEY_USA, BaseAppConfig.SKIPLUS_APP_USA + ""));

		// Omitted keys are left out of the request entirely rather than sent empty; for example
		// longitude 6.5f is posted as "6.5".
		if(longitude != null)
			arg.add(new BasicNameValuePair(KEY_LONGITUDE, String.valueOf(longitude)));

		if(idStation != null)
			arg.add(new BasicNameValuePair(KEY_ID_STATION, String.valueOf(idStation)));

		if(idSkieur != null)
			arg.add(new BasicNameValuePair(KEY_ID_SKIEUR, String.valueOf(idSkieur)));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
}
