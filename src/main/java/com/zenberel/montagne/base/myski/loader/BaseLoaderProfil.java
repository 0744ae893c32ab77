/*
 * Fetches a skier profile by posting the skier id to the profile endpoint and returning the parsed
 * response.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderProfil extends AbstractBaseLoader {

	protected static final String KEY_ID_SKIEUR = "idSkieur";

	/** URL **/
	protected static String getUrl(){
		// Protected and static, so a subclass may hide it, but getProfil here always calls this
		// version.
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getProfil";
	}
	
	/** GET PROFIL **/
	public static JSONObject getProfil(int id){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>();
		arg.add(new BasicNameValuePair(KEY_ID_SKIEUR, id+""));
		
		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
}
