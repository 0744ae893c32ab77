/*
 * Fetches the signed-in user's own name and id and their friend list from the Facebook Graph API
 * on a background thread, then reports the result to a listener on the thread that started the
 * fetch. getFacebookContacts stores the activity and listener and calls processFacebookOp, which
 * creates a Handler on the calling thread and then starts run on a new Thread. run sends a "me"
 * request and then a "me/friends" request, fills lstContacts with id-to-name pairs, and posts
 * message 0 on success or 1 on failure to that handler. The handler calls cancelFacebookOp, which
 * passes the collected data to the listener and drops the references to the activity and listener.
 */
package com.zenberel.montagne.base.facebook;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.ui.BaseProgressDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anonymous Handler holds a reference to this object, which the lint check flags;
 * cancelFacebookOp clears the activity and listener once the result is delivered.
 */
@SuppressLint("HandlerLeak")
public class BaseFacebookGetContacts implements Runnable
{
	// les var private pour gerer le fb connect
	BaseActivity context;
	
	private BaseProgressDialog facebookWaitCursor = null;
	private Handler handlerFacebookFct = null;
	
    BaseFacebookGetContactsListener listener = null;
	
	/**
	 * Maps Facebook user id to display name; run recreates it empty each time, so a second fetch
	 * keeps no entries from the first.
	 */
	HashMap<String,String> lstContacts = null;
	
	String userFacebookName = null;
	String userFacebookId = null;
	
	public void getFacebookContacts(BaseActivity context,BaseFacebookGetContactsListener listener)
	{
		this.context = context; 
        this.listener = listener;
		
		processFacebookOp();
	}	

	
	/**
	 * Code 0 means success and 1 failure; handleMessage turns any nonzero code back into bFailed
	 * true.
	 */
	private void signalCancelFacebookOp(boolean bFailed)
	{
		if(bFailed)
			handlerFacebookFct.sendEmptyMessage(1);
		else
			handlerFacebookFct.sendEmptyMessage(0);		
	}
	
	// gestion facebook
    private void processFacebookOp() 
    {
    	// Built here rather than in run so it is bound to the caller's Looper; a plain new
    	// Handler() on the worker thread would throw because that thread has no Looper.
    	handlerFacebookFct = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
		        cancelFacebookOp(msg.what!=0);
			}
		};
		new Thread(this).start();
    }

	@Override
	public void run()
	{		
		boolean bFailed = true;
		
		lstContacts = new HashMap<String,String>();
		
		try 
		{
			Session sessionFacebook = BaseApplication.sessionFacebook;
			
			getInfosPersonnelles(sessionFacebook);
			
			Request request = Request.newGraphPathRequest(sessionFacebook,"me/friends",null);
			
			Response lesAmisFB = request.executeAndWait();
			
			GraphObject objectResponse = lesAmisFB.getGraphObject();
			
			// A missing graph object ends the run as a failure; the early return avoids signalling
			// twice.
			if(objectResponse == null)
			{
				signalCancelFacebookOp(true);
				return;
			}
			
			JSONArray contactsJSonLst = objectResponse.getInnerJSONObject().getJSONArray("data");
			
			for(int i=0; i<contactsJSonLst.length(); i++)
			{
				JSONObject contactDescJSon = contactsJSonLst.getJSONObject(i);
				lstContacts.put(contactDescJSon.getString("id"), contactDescJSon.getString("name"));
			}
			
			bFailed = false;
		} 
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		signalCancelFacebookOp(bFailed);
	}	
	
	private void getInfosPersonnelles(Session sessionFacebook)
	{
		try
		{
			Request request = Request.newGraphPathRequest(sessionFacebook,"me",null);
			
			Response lesAmisFB = request.executeAndWait();
			
			GraphObject objectResponse = lesAmisFB.getGraphObject();
			// Name and id stay null when this request returns nothing, and the friend fetch still
			// goes ahead.
			if(objectResponse == null)
				return;

			JSONObject jsonObject = objectResponse.getInnerJSONObject();
			userFacebookName = jsonObject.getString("name");
			userFacebookId = jsonObject.getString("id");
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
		
	
	
	private void cancelFacebookOp(boolean bFailed)
	{
		if(facebookWaitCursor!=null)
		{
			facebookWaitCursor.dismiss();
		}
		facebookWaitCursor = null;
		if (listener != null)
		{
			// The map is passed even on failure, so it may be empty or only partly filled.
			listener.onGetContactsEnd(bFailed,lstContacts,userFacebookName,userFacebookId);
		}
		context = null;
		listener = null;
	}

}
