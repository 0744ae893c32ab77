/*
 * Posts the language, a badge version and the US-app flag to the badge-list endpoint and returns
 * the response parsed by getJSONObjectFromString.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseLoaderBadges extends AbstractBaseLoader {

	protected static final String KEY_LANGUE = "langue";
	protected static final String KEY_VERSION_BADGE = "versionBadge";
	protected static final String KEY_USA = "usa";

	/**
	 * Static, so a subclass can only hide it, not override it: getBadges here always uses this
	 * endpoint, even when reached through a subclass name.
	 */
	protected static String getUrl(){
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+"getListeBadge";
	}
	
	public static JSONObject getBadges(String langue, String versionBadge){
		/*POST*/
		List<NameValuePair> arg = new ArrayList<NameValuePair>(3);
		arg.add(new BasicNameValuePair(KEY_LANGUE, langue));
		arg.add(new BasicNameValuePair(KEY_VERSION_BADGE, versionBadge));
		// The flag is turned into text by string concatenation.
		arg.add(new BasicNameValuePair(KEY_USA, BaseAppConfig.SKIPLUS_APP_USA+""));

		JSONObject oUrl = getJSONObjectFromString(httpPostRequest(getUrl(), arg));
		return oUrl;
	}
}
