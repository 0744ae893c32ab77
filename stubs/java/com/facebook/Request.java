// Stand-in for the Facebook SDK 3.x Request: answers "me", "me/friends" and photo uploads for the
// one local user. Profile and friends come from facebook.properties (System property
// "facebook.properties", else stubs/facebook.properties, else the class path resource).
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

/**
 * Unlike the SDK, which sends requests to the Graph API, this stub answers them locally: "me" and
 * "me/friends" from the loaded properties, a photo upload by keeping its parameters in
 * lastUploadedPhoto and returning a random id, and any other path with an error response.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	// Parameters ("picture" bitmap, "message") of the last photo uploaded; read by tests.
	public static Bundle lastUploadedPhoto;

	private final Session session;
	private final String graphPath;
	private final Callback callback;
	private final Bundle parameters = new Bundle();

	private Request(Session session, String graphPath, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, "me", callback == null ? null
				: response -> callback.onCompleted((GraphUser) response.getGraphObject(), response));
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		Request request = new Request(session, "me/photos", callback);
		request.parameters.putParcelable("picture", image);
		return request;
	}

	/**
	 * Each request is answered at once on the calling thread, not in the background as in the SDK;
	 * only the callbacks are posted to the main looper.
	 */
	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		return new RequestAsyncTask(requests).execute();
	}

	public final Bundle getParameters() {
		return parameters;
	}

	public Response executeAndWait() {
		Response response = answer();
		if (callback != null)
			callback.onCompleted(response);
		return response;
	}

	Callback getCallback() {
		return callback;
	}

	Response answer() {
		if (session == null || !session.isOpened())
			return new Response(null, "session not opened");
		try {
			Properties account = loadAccount();
			JSONObject answer = null;
			if (graphPath.equals("me")) {
				answer = new JSONObject().put("id", account.getProperty("me.id")).put("name", account.getProperty("me.name"))
						.put("first_name", account.getProperty("me.first_name")).put("last_name", account.getProperty("me.last_name"));
			} else if (graphPath.equals("me/friends")) {
				JSONArray data = new JSONArray();
				for (String friend : account.getProperty("friends", "").split(",")) {
					String[] idName = friend.trim().split(":", 2);
					if (idName.length == 2)
						data.put(new JSONObject().put("id", idName[0].trim()).put("name", idName[1].trim()));
				}
				answer = new JSONObject().put("data", data);
			} else if (graphPath.equals("me/photos") && parameters.getParcelable("picture") != null) {
				lastUploadedPhoto = new Bundle(parameters);
				answer = new JSONObject().put("id", UUID.randomUUID().toString());
			}
			if (answer == null)
				return new Response(null, "no answer for " + graphPath);
			return new Response(new LocalGraphObject(answer), null);
		} catch (IOException | JSONException e) {
			return new Response(null, e.toString());
		}
	}

	private static Properties loadAccount() throws IOException {
		File file = new File(System.getProperty("facebook.properties", "stubs/facebook.properties"));
		InputStream in = file.exists() ? new FileInputStream(file) : Request.class.getResourceAsStream("/facebook.properties");
		if (in == null)
			throw new FileNotFoundException(file.getPath());
		Properties account = new Properties();
		try {
			account.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		return account;
	}

	private static class LocalGraphObject implements GraphUser {
		private final JSONObject json;

		LocalGraphObject(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public String getId() {
			return json.optString("id", null);
		}

		public String getName() {
			return json.optString("name", null);
		}

		public String getFirstName() {
			return json.optString("first_name", null);
		}

		public String getLastName() {
			return json.optString("last_name", null);
		}
	}
}
