/*
 * Fetches rankings from two endpoints: getClassement posts type, date, skier id and station id for
 * the public ranking, and getClassementAmis posts the same four plus a friend id list to the
 * friends ranking endpoint. Both return the parsed response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderClassement extends AbstractBaseLoader {
	private static final String KEY_TYPE = "typeClassement";
	private static final String KEY_DATE = "date";
	private static final String KEY_IDSKIEUR = "idSkieur";
	private static final String KEY_STATION = "idStation";
	private static final String KEY_AMIS = "listeAmis";

	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getClassementPublic2";
	}
	/** URL 2**/
	private static String getUrl2(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getClassementAmis2";
	}
	
	/** getClassement **/
	public static JSONObject getClassement(String type, String date, int idSkieur, int idStation){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(2);
		arg.add(new BasicNameValuePair(KEY_TYPE, type));
		arg.add(new BasicNameValuePair(KEY_DATE, date));
		// The int ids are turned into text by concatenation, so zero or negative values are posted
		// as they are, e.g. 12 becomes "12".
		arg.add(new BasicNameValuePair(KEY_IDSKIEUR, idSkieur+""));
		arg.add(new BasicNameValuePair(KEY_STATION, idStation+""));
		
		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
	
	/** Classement entre amis **/
	public static JSONObject getClassementAmis(String type, String date, int idSkieur, int idStation, String listeIDAmis){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		arg.add(new BasicNameValuePair(KEY_TYPE, type));
		arg.add(new BasicNameValuePair(KEY_DATE, date));
		arg.add(new BasicNameValuePair(KEY_IDSKIEUR, idSkieur+""));
		arg.add(new BasicNameValuePair(KEY_STATION, idStation+""));
		// listeIDAmis is posted unchanged; its format is whatever the caller built.
		arg.add(new BasicNameValuePair(KEY_AMIS, listeIDAmis));
		
		// Uses getUrl2, which is the only difference from getClassement apart from the friend
		// list.
		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl2(), arg));
		return oUrl;
	}
}
