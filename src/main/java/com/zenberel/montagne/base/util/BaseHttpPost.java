/*
 * Collects form fields in the order they are added and builds an Apache HttpPost that carries them
 * as a UTF-8 URL-encoded body.
 */
package com.zenberel.montagne.base.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form POST (UTF-8) to a back-office URL.
 */
public class BaseHttpPost {

	private String url;
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	public BaseHttpPost(String url) {
		this.url = url;
	}

	public void addParameter(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Each call builds a new request from the fields added so far. A field added later only
	 * appears in the next call, and a name added twice is sent twice.
	 */
	public HttpPost getHttpPost() throws UnsupportedEncodingException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return post;
	}
}
