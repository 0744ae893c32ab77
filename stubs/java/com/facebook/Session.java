// Stand-in for the Facebook SDK 3.x Session: a local sign-in that opens at once for the one local
// user of stubs/facebook.properties and reports OPENED on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public void openForRead(OpenRequest request) {
		state = SessionState.OPENED;
		final StatusCallback callback = request.callback;
		if (callback != null)
			new Handler(Looper.getMainLooper()).post(() -> callback.call(this, SessionState.OPENED, null));
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	// The local sign-in is never closed.
	public boolean isClosed() {
		return false;
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(permissions);
	}

	// The local user grants what is asked at once.
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String p : request.permissions)
			if (!permissions.contains(p))
				permissions.add(p);
	}
}
