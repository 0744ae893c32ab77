/*
 * Posts an empty parameter list to the getParametre endpoint and returns the parsed reply.
 */
package com.zenberel.montagne.base.myski.loader;

import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class BaseLoaderVersion extends AbstractBaseLoader
{
	protected static String getUrl ()
	{
		return BaseCommonConfig.IP_BACKOFFICE_SKIPLUS + "getParametre";
	}
	
	public static JSONObject getVersion ()
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// getUrl is a static call bound to this class, so a subclass that declares its own getUrl
		// does not change the URL used here.
		return getJSONObjectFromString(httpPostRequest(getUrl(), nameValuePairs));
	}
}
