/*
 * Holds the user's account state and persists four of its fields in the private shared preferences
 * file zenberelM. loadUserConfig and saveUserConfig move isLogged, the phone number, the selected
 * country and the account id between memory and the amis_ keys; getTokenId builds the request
 * token from the phone number.
 */
package com.zenberel.montagne.base.amis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.montagne.base.config.BaseAppConfig;

public class BaseMetierAmisData
{
	public boolean isLogged = false;
	public boolean isNewAccount = false;
	public boolean amisCCodeFull = false;
	public String amisCCodeSelec = null;
	public String amisPhoneNum = null;
	public int amisAccountId = -1;
	
	public String facebookId = "";
	public String facebookName = "";
	public String facebookFirstName = "";
	public String facebookLastName = "";
	
	public BaseMetierAmisMessage amisMessage = null;
	public BaseMetierAmisMembre messageOwner = null;
	
	public BaseMetierAmisData()
	{
		reset();
	}
	
	/**
	 * Clears account state and amisMessage; the facebook fields and messageOwner keep their
	 * values.
	 */
	public void reset()
	{
		amisCCodeSelec = null;
		amisPhoneNum = null;
		amisAccountId = -1;
		isLogged = false;
		isNewAccount = false;
		amisCCodeFull = false;		
		amisMessage = null;
	}
	
	
	public String getTokenId(Activity caller)
	{
		// caller is not used; the token is and_, the configured prefix, then the phone number, and
		// with no number set the text null is appended.
		return "and_" + BaseAppConfig.AMIS_TOKEN_ID_PREFIX + amisPhoneNum;
	}
		
	public void loadUserConfig(Activity caller)
	{
		SharedPreferences settings = caller.getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);       
        
		try
        {
			isLogged = settings.getBoolean("amis_logged", false); 
			amisPhoneNum = settings.getString("amis_tel", ""); 
			amisCCodeSelec = settings.getString("amis_country", ""); 
			// A missing id reads as 0, not -1, so after a load the -1 test in the location timer
			// no longer triggers a reload.
			amisAccountId = settings.getInt("amis_id", 0);
        }
        catch (Exception e)
        {
        	reset();
        	// On a read failure the fields are cleared, but the id is set to 0, matching the
        	// missing-key default.
        	amisAccountId = 0;
        }
	}
	
	public void saveUserConfig(Activity caller)
	{
		SharedPreferences settings = caller.getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();   
        
        prefEditor.putBoolean("amis_logged", isLogged);
        prefEditor.putString("amis_tel", amisPhoneNum);
        prefEditor.putString("amis_country", amisCCodeSelec);
        prefEditor.putInt("amis_id", amisAccountId);
        // commit stores all four values in one synchronous write.
        prefEditor.commit();
        
	}
}
