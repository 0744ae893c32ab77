/*
 * A TimerTask that, while the user is logged in, posts the account id, the token and the current
 * longitude and latitude from BaseAppConfig to UpdateIUserLocation on the configured server. init
 * must run before the task is scheduled, since run reads app, which only init sets. init also
 * loads the stored profile when the id is still -1.
 */
package com.zenberel.montagne.base.amis;

import android.app.Activity;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;

import java.util.TimerTask;

public class BaseTimerAmisUpdateLocation extends TimerTask
{
	BaseApplication app;
	
	public void init(Activity caller)
	{
		this.app = (BaseApplication) caller.getApplicationContext();

		//Load the user profile if it is not retrieved. In case of restart this is the case
		if (app.myAmisData.amisAccountId == -1)
		{
			app.myAmisData.loadUserConfig(caller);
		}
	}
	
	@Override
	public void run() 
	{
		if (app.myAmisData.isLogged)
		{
			BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2 + "UpdateIUserLocation");
			postMethod.addParameter("id", Integer.toString(app.myAmisData.amisAccountId));
			// getTokenId does not use its argument, so null is passed.
			postMethod.addParameter("token", app.myAmisData.getTokenId(null));
			postMethod.addParameter("long", String.valueOf(BaseAppConfig.USER_LONGITUDE));
			postMethod.addParameter("lat", String.valueOf(BaseAppConfig.USER_LATITUDE));
			
			BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
			// The reply is not read; executeRequest catches its own failures, so a failed update
			// simply waits for the next run.
			req.executeRequest();
		}
	}
}
