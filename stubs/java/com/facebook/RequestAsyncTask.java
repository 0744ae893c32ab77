// Stand-in for the Facebook SDK 3.x RequestAsyncTask: answers its local requests and delivers
// their callbacks on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		Handler main = new Handler(Looper.getMainLooper());
		for (Request request : requests) {
			Response response = request.answer();
			Request.Callback callback = request.getCallback();
			if (callback != null)
				main.post(() -> callback.onCompleted(response));
		}
		return this;
	}
}
