/*
 * Callback for a friend-list fetch: failure flag, id-to-name map, user's name and id.
 */
package com.zenberel.montagne.base.facebook;

import java.util.HashMap;

public interface BaseFacebookGetContactsListener
{
	public void onGetContactsEnd(boolean bFailed,HashMap<String,String> lstContacts,String userName,String userId);
}
