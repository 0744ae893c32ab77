/*
 * Sends login requests to one connection endpoint in three forms: mail and password, mail and
 * password with a Facebook id, or a Facebook id alone. Each also posts a type value and returns
 * the parsed response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderMyski extends AbstractBaseLoader {
	private static final String KEY_MDP = "mdp";
	private static final String KEY_TYPE = "type";
	private static final String KEY_MAIL = "mail";
	private static final String KEY_ID_FACEBOOK = "idFacebook";


	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"connexionSkieur";
	}

	/** Login MYSKI **/
	public static JSONObject login(String adresse, String mdp, int type){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(3);
		arg.add(new BasicNameValuePair(KEY_MAIL, adresse));
		arg.add(new BasicNameValuePair(KEY_MDP, mdp));
		// Here the caller supplies type, unlike loginFacebook, which fixes it at "1".
		arg.add(new BasicNameValuePair(KEY_TYPE, String.valueOf(type)));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));		
		return oUrl;		
	}
	
	/** Login MYSKI avec mail, mot de passe et id Facebook **/
	public static JSONObject login(String adresse, String mdp,int idFacebook, int type){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(4);
		arg.add(new BasicNameValuePair(KEY_MAIL, adresse));
		arg.add(new BasicNameValuePair(KEY_MDP, mdp));
		// The int id is posted as decimal text, e.g. 42 becomes "42".
		arg.add(new BasicNameValuePair(KEY_ID_FACEBOOK, String.valueOf(idFacebook)));
		arg.add(new BasicNameValuePair(KEY_TYPE, String.valueOf(type)));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));		
		return oUrl;		
	}
	
	/** Login MYSKI via Facebook **/
	public static JSONObject loginFacebook(String idFacebook){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(2);
		// String.valueOf on a String returns the same text, or "null" when the argument is null,
		// so a missing id is still sent.
		arg.add(new BasicNameValuePair(KEY_ID_FACEBOOK, String.valueOf(idFacebook)));
		arg.add(new BasicNameValuePair(KEY_TYPE, "1"));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));		
		return oUrl;		
	}
}
