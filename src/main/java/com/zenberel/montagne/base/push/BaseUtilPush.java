/*
 * Registers this device for push with the back office. The push token, resort name, language and
 * OS are sent as a UTF-8 form POST to the RegisterDevice address. GCMRegistrar is told the device
 * is registered on the server only when the reply status is 200; any other status or failure
 * leaves that flag unchanged.
 */
package com.zenberel.montagne.base.push;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

public class BaseUtilPush {

	/**
	 * Registers the push token of this device with the back office, unless already done. Blocking:
	 * call it off the UI thread.
	 */
	public static void registerToLmpBo(Context ctx, boolean alreadyRegisteredOnServer) {
		if (alreadyRegisteredOnServer)
			return;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			BaseHttpPost post = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2 + "RegisterDevice");
			post.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
			// The resort name is URL-decoded before it is added, e.g. "Sunday%20River" becomes
			// "Sunday River", because the form entity encodes the value again.
			post.addParameter("resort", Uri.decode(BaseAppConfig.RESORT_NAME_PUSH));
			post.addParameter("lang", BaseAppConfig.LANG);
			post.addParameter("os", "android");
			HttpResponse response = client.execute(post.getHttpPost());
			int status = response.getStatusLine().getStatusCode();
			// The body is read to its end so the connection can be released; its content is not
			// used.
			if (response.getEntity() != null)
				response.getEntity().consumeContent();
			if (status == 200)
				GCMRegistrar.setRegisteredOnServer(ctx, true);
		} catch (Exception e) {
			// A network or encoding failure is only logged, so the caller gets no error and the
			// registered flag stays as it was.
			Log.e("PUSH", "Back-office registration failed", e);
		} finally {
			// Each call uses its own client, shut down on success and on failure.
			client.getConnectionManager().shutdown();
		}
	}
}
