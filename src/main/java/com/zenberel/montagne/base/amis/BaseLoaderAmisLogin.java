/*
 * Registers, logs in and logs out a user of the friends back office, using a Facebook GraphUser as
 * the identity. logAccount and createAccount take the id and names from the GraphUser and build a
 * Login or JoinCommunity post with BaseAppConfig.LANG and RESORT_NAME_AMIS. disconnectAccount
 * sends Logout for a back-office account id. Each post runs through BaseLoaderAmisRequest, and its
 * result is returned unchanged.
 */
package com.zenberel.montagne.base.amis;

import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;
import com.zenberel.montagne.base.util.BaseLoader;

public class BaseLoaderAmisLogin extends BaseLoader {

	/**
	 * Constructeur de la classe BaseLoaderAmisLogin
	 * 
	 */
	public BaseLoaderAmisLogin() {
	
	}


	public BaseMetierAmisResult disconnectAccount(int idMesAmis) {

		BaseHttpPost postMethod = this.getDisonnectionRequest(idMesAmis);
		
		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;

	}

	/**
	 * Only the Facebook id is taken from graphUser. Login also sends BaseAppConfig.PUSH_TOKEN_ID,
	 * which is read at call time.
	 */
	public BaseMetierAmisResult logAccount(GraphUser graphUser) {

		BaseHttpPost postMethod = this.getConnectionRequest(graphUser.getId());
		
		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;

	}
	
	public BaseMetierAmisResult createAccount(GraphUser graphUser) {
		
		// getFirstName ends up in the firstname parameter and getLastName in lastname, by argument
		// position.
		BaseHttpPost postMethod = this.getCreateRequest(graphUser.getId(), graphUser.getName(), graphUser.getFirstName(), graphUser.getLastName());
		
		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	
	
	/**
	 * The Facebook id is sent as facebook_id, phone and psw. getConnectionRequest later sends the
	 * same value as both phone and psw, so it serves as login and password.
	 */
	protected BaseHttpPost getCreateRequest(String idUserFacebook, String aliasUserFacebook, String nomUserFacebook, String prenomUserFacebook) {

		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"JoinCommunity");
		postMethod.addParameter("facebook_id", idUserFacebook);
		postMethod.addParameter("phone", idUserFacebook);
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("resortname", BaseAppConfig.RESORT_NAME_AMIS);
		postMethod.addParameter("psw", idUserFacebook);
		postMethod.addParameter("facebook_name", aliasUserFacebook);
		postMethod.addParameter("firstname", nomUserFacebook);
		postMethod.addParameter("lastname", prenomUserFacebook);

		return postMethod;

	}


	protected BaseHttpPost getConnectionRequest(String userIdFacebook) {

		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"Login");
		postMethod.addParameter("phone", userIdFacebook);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("resortname", BaseAppConfig.RESORT_NAME_AMIS);
		postMethod.addParameter("psw", userIdFacebook);

		return postMethod;

	}


	/**
	 * Called only by disconnectAccount. The id is the back-office account id, not a Facebook id,
	 * and no resortname is sent.
	 */
	private BaseHttpPost getDisonnectionRequest(int idMesAmis) {

		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"Logout");
		postMethod.addParameter("id", Integer.toString(idMesAmis));
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("lang", BaseAppConfig.LANG);

		return postMethod;

	}


}
