package com.zenberel.montagne.base.myski.loader;

import android.util.Log;

import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MySki+ back-office calls. Replies are JSON; a failed call gives an object whose codeRetour
 * is the server-error code.
 */
public abstract class AbstractBaseLoader {

	/** Form POST (UTF-8); the reply body, or null on failure */
	public static String httpPostRequest(String url, List<NameValuePair> args) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));
			return execute(post);
		} catch (Exception e) {
			Log.e("MYSKI", "POST " + url, e);
			return null;
		}
	}

	/** GET; the reply body, or null on failure */
	public static String httpGetRequest(String url) {
		try {
			return execute(new HttpGet(url));
		} catch (Exception e) {
			Log.e("MYSKI", "GET " + url, e);
			return null;
		}
	}

	private static String execute(HttpUriRequest request) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** The parsed reply; null or bad text gives {"codeRetour": server error} */
	public static JSONObject getJSONObjectFromString(String json) {
		if (json != null) {
			try {
				return new JSONObject(json);
			} catch (JSONException e) {
				Log.e("MYSKI", "Bad JSON reply", e);
			}
		}
		JSONObject erreur = new JSONObject();
		try {
			erreur.put(BaseMetierSkieur.TAG_CODE_RETOUR, BaseMetierSkieur.CODE_RETOUR_ERR_SERVER);
		} catch (JSONException e) {
		}
		return erreur;
	}
}
