/*
 * Registers a new skier at one sign-up endpoint, either from form fields with type "0" or from a
 * Facebook identity with type "1", and returns the parsed response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderNewSkieur extends AbstractBaseLoader {
	private static final String CHAMP_PRENOM = "prenom";
	private static final String CHAMP_NOM = "nom";
	private static final String CHAMP_MAIL = "mail";
	private static final String CHAMP_MDP = "mdp";
	private static final String CHAMP_VILLE = "ville";
	private static final String CHAMP_TYPE = "type";
	private static final String CHAMP_IDFB = "idFacebook";
	
	/** URL **/
	private static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"inscriptionMySki";
	}
	
	/** Créer un utilisateur **/
	public static JSONObject creerSkieur0(String[] data){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		// Reads data by position: index 0 first name, 1 last name, 2 mail, 3 password, 4 city; an
		// array shorter than five throws ArrayIndexOutOfBoundsException before any request is
		// sent, and extra entries are ignored.
		arg.add(new BasicNameValuePair(CHAMP_PRENOM, data[0]));
		arg.add(new BasicNameValuePair(CHAMP_NOM, data[1]));
		arg.add(new BasicNameValuePair(CHAMP_MAIL, data[2]));
		arg.add(new BasicNameValuePair(CHAMP_MDP, data[3]));
		arg.add(new BasicNameValuePair(CHAMP_VILLE, data[4]));
		// Type "0" marks the form-based sign-up; no Facebook id is posted in this case.
		arg.add(new BasicNameValuePair(CHAMP_TYPE, "0"));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));	
		return oUrl;		
	}

	/** Créer un utilisateur via Facebook **/
	public static JSONObject creerSkieurFacebook(String idFB, String fname, String lname){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		arg.add(new BasicNameValuePair(CHAMP_PRENOM, fname));
		arg.add(new BasicNameValuePair(CHAMP_NOM, lname));
		// No mail or password is posted on the Facebook path.
		arg.add(new BasicNameValuePair(CHAMP_IDFB, idFB));
		arg.add(new BasicNameValuePair(CHAMP_TYPE, "1"));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));	
		return oUrl;		
	}
}
