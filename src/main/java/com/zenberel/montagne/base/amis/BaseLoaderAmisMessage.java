/*
 * Fetches, deletes and sends a user's instant messages through the back office. Each public method
 * builds its BaseHttpPost with the matching protected builder, then returns the result of a new
 * BaseLoaderAmisRequest's executeRequest. Every request identifies the caller by account id,
 * BaseAppConfig.LANG and the push token read from BaseAppConfig.PUSH_TOKEN_ID.
 */
package com.zenberel.montagne.base.amis;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;
import com.zenberel.montagne.base.util.BaseLoader;

public class BaseLoaderAmisMessage extends BaseLoader {

	/**
	 * Asks GetReceivedIMessages for the messages received by accountId; getMessages sends it.
	 */
	protected BaseHttpPost getMessagesReq(int accountId, String tokenId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"GetReceivedIMessages");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);

		return postMethod;
		
	}


	public BaseMetierAmisResult getMessages(int accountId, String tokenId) {

		BaseHttpPost postMethod = this.getMessagesReq(accountId, BaseAppConfig.PUSH_TOKEN_ID);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;
		

	}


	/**
	 * msgId is sent as iMessageId, naming the message to delete.
	 */
	protected BaseHttpPost getDelMessageReq(int accountId, String tokenId, int msgId) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"DeleteIMessage");
		postMethod.addParameter("id", Integer.toString(accountId));
		postMethod.addParameter("lang", BaseAppConfig.LANG);
		postMethod.addParameter("token", BaseAppConfig.PUSH_TOKEN_ID);
		postMethod.addParameter("iMessageId", Integer.toString(msgId));

		return postMethod;
		
	}


	public BaseMetierAmisResult deleteMessage(int accountId, String tokenId, int msgId) {

		BaseHttpPost postMethod = this.getDelMessageReq(accountId, BaseAppConfig.PUSH_TOKEN_ID, msgId);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;

	}


	/**
	 * Unlike the other builders, this one concatenates id, lang, token and the recipient ids into
	 * the URL query string, and sends only the message text as a POST parameter. idList is
	 * appended exactly as given, so its separator format is the caller's.
	 */
	protected BaseHttpPost getSendMessageReq(int accountId, String tokenId, String msgTexte, String idList) {
		
		BaseHttpPost postMethod = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2+"SendPushMessages?id="+Integer.toString(accountId)+"&lang="+BaseAppConfig.LANG+"&token="+BaseAppConfig.PUSH_TOKEN_ID+"&ids="+idList);
		postMethod.addParameter("message", msgTexte);

		return postMethod;
		
	}


	public BaseMetierAmisResult sendMessage(int accountId, String tokenId, String msgTexte, String idList) {

		BaseHttpPost postMethod = this.getSendMessageReq(accountId, BaseAppConfig.PUSH_TOKEN_ID, msgTexte, idList);

		BaseLoaderAmisRequest req = new BaseLoaderAmisRequest(postMethod);
		BaseMetierAmisResult result = req.executeRequest();
		
		return result;

	}




}
