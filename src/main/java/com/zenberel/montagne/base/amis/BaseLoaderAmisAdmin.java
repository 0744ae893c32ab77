/*
 * Manages a user's friends through the back office: it adds friends from phone numbers or
 * Facebook, lists current, pending and active friends, and deletes a friend or a pending
 * invitation. Each protected builder creates a BaseHttpPost aimed at
 * BaseCommonConfig.IP_BACKOFFICE_SKI2 followed by an action name. It adds the account id,
 * BaseAppConfig.LANG and the push token read from BaseAppConfig.PUSH_TOKEN_ID. The matching public
 * method hands that post to a new BaseLoaderAmisRequest and returns whatever its executeRequest
 * gives back. Because the token and language are read when the post is built, they have to be set
 * in BaseAppConfig before any of these calls.
 */
package com.zenberel.montagne.base.amis;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;
import com.zenberel.montagne.base.util.BaseLoader;

public class BaseLoaderAmisAdmin extends BaseLoader {

	/**
	 * Sends every number in listContactId to AddFriends as one "phones" value. The string goes out
	 * unchanged, so its separator format is whatever the caller built.
	 */
	public BaseMetierAmisResult addFriendsTelephone(int accountId, String tokenId, String listContactId) {
		
		String token = BaseAppConfig.PUSH_TOKEN_ID;
		// Only this method falls back to "android" when no push token is set (null or empty); the
		// other requests in this class send PUSH_TOKEN_ID as it is.
		if(token == null || token.equals("")) token = "android";

		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"AddFriends");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", token);
		// version "2" is sent by the add, pending and friends-list requests, but not by the
		// active-friends or delete requests.
		postMethod.addParameter("version", "2");
		postMethod.addParameter("phones", listContactId);
		
		
		// The post is executed here and its result is returned unchanged; no other handling is
		// done on it.
		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	
	
	/**
	 * Facebook variant of adding friends. The friend ids and names go as two separate list
	 * strings, together with the user's own Facebook id and name, to the same AddFriends action
	 * that the phone variant uses.
	 */
	public BaseMetierAmisResult addFriendsFacebook(int accountId, String tokenId, String listContactFacebookId, String listContactFacebookName, String userFacebookId, String userFacebookName) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"AddFriends");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("version", "2");
		postMethod.addParameter("facebook_amis_id", listContactFacebookId);
		postMethod.addParameter("facebook_amis_name", listContactFacebookName);
		postMethod.addParameter("facebook_id", userFacebookId);
		postMethod.addParameter("facebook_name", userFacebookName);
		
		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	
	
	/**
	 * Builds, but does not send, the request for friend invitations still awaiting an answer;
	 * getPendingFriendsList executes it.
	 */
	protected BaseHttpPost getPendingFriendsRequest(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetIUserPendingFriends");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("version", "2");

		return postMethod;
		
	}
	
	
	public BaseMetierAmisResult getPendingFriendsList(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = getPendingFriendsRequest(accountId, BaseAppConfig.PUSH_TOKEN_ID);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	
	
	protected BaseHttpPost getMemberFriendsRequest(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetIUserFriends");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("version", "2");

		return postMethod;
		
	}
	
	
	public BaseMetierAmisResult getFriendsList(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = getMemberFriendsRequest(accountId, BaseAppConfig.PUSH_TOKEN_ID);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	

	/**
	 * Targets GetIUserActiveFriends and only builds the post; getFriendsStatusList sends it.
	 */
	protected BaseHttpPost getFriendsStatus(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetIUserActiveFriends");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		
		return postMethod;
		
	}
	
	
	public BaseMetierAmisResult getFriendsStatusList(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = getFriendsStatus(accountId, BaseAppConfig.PUSH_TOKEN_ID);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}
	
	
	/**
	 * amiId is sent as friendid in its decimal text form, so 42 becomes "42".
	 */
	protected BaseHttpPost getMemberFriendRemove(int accountId, String tokenId, int amiId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"DeleteAsFriend");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("friendid", Integer.toString(amiId));

		return postMethod;
		
	}

	
	public BaseMetierAmisResult removeMemberFriend(int accountId, String tokenId, int amiId) {
		
		BaseHttpPost postMethod = getMemberFriendRemove(accountId, BaseAppConfig.PUSH_TOKEN_ID, amiId);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}

	
	/**
	 * Deletes a pending invitation rather than a confirmed friend; the id is sent as
	 * pendingFriendId.
	 */
	protected BaseHttpPost getWaitingFriendRemove(int accountId, String tokenId, int amiAttenteId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"DeletePendingFriend");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("pendingFriendId", Integer.toString(amiAttenteId));

		return postMethod;
		
	}

	
	public BaseMetierAmisResult removeWaitingFriend(int accountId, String tokenId, int idAmiAttente) {
		
		BaseHttpPost postMethod = getWaitingFriendRemove(accountId, BaseAppConfig.PUSH_TOKEN_ID, idAmiAttente);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		
	}


}
