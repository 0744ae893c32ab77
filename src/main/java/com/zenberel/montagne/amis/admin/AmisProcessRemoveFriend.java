/*
 * Deletes one friend on the server, reloads the pending and member friend lists and the phone
 * contacts into the application cache, and then either refreshes the calling admin screen or shows
 * an error. start stores the friend and hands off to the inherited progress machinery, which runs
 * doProgress and then onProgressEnd.
 */
package com.zenberel.montagne.amis.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseLoaderAmisContacts;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactTelephone;
import com.zenberel.montagne.base.amis.BaseMetierAmisFriend;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class AmisProcessRemoveFriend extends BaseLauncherActivity
	{
	/**
	 * Resultat des traitement
	 */
	protected BaseMetierAmisResult result = null;
	protected BaseMetierAmisResult resultWaits = null;
	protected BaseMetierAmisResult resultMembers = null;
	/**
	 * Friend to delete. It must be set through start before doProgress runs, since doProgress
	 * reads isMember and id from it.
	 */
	protected BaseMetierAmisFriend removeFriend = null;
	
	
	/**
	 * Point d'entre du processus
	 */
	public void start(Activity caller, BaseMetierAmisFriend sendFriend)
		{
		// Failures while reading resources or starting are only printed and are not reported to
		// the user.
		try
			{
			removeFriend = sendFriend;
			
			String titre = caller.getResources().getString(R.string.base_wait);
			String message = caller.getResources().getString(R.string.base_loadData);
			startWithProgressNoCancel(caller, titre, message);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}
	
	/**
	 * Execute dans un thread le progressDialog
	 */
	@Override
	public void doProgress()
		{
		BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
	    BaseLoaderAmisAdmin loader;
	    String tokenId = app.myAmisData.getTokenId(callerActivity);
	    
    	// suppression de l'ami (membre ou en attente)
    	loader = new BaseLoaderAmisAdmin();
    	// Members and waiting friends go through different server calls; both take the same
    	// account id, token and friend id.
    	if (removeFriend.isMember)
    		result = loader.removeMemberFriend(app.myAmisData.amisAccountId, tokenId, removeFriend.id);
    	else
    		result = loader.removeWaitingFriend(app.myAmisData.amisAccountId, tokenId, removeFriend.id);
		
		
        // The refresh runs whatever the delete returned. The cache is replaced only when both the
        // pending and member lists come back.
        loader = new BaseLoaderAmisAdmin();
        BaseLoaderAmisContacts loaderContacts = new BaseLoaderAmisContacts();
       
        List<BaseMetierAmisContactTelephone> lstContacts = app.getLstContactsTelephone();
        if (lstContacts == null)
            lstContacts = loaderContacts.getContactList(callerActivity);
        
		
	    // charge la liste des amis en attentes/refuse
	    resultWaits = loader.getPendingFriendsList(app.myAmisData.amisAccountId, tokenId);
	    if (resultWaits!=null)
	    	{
	    	// mise a jour des infos telephone (nom et lst en attentes/refuse)
	    	loaderContacts.setContactNamesFromPhone(lstContacts, resultWaits.lstPendingFriends);
	    	
	    	// charge la liste des amis membre
			resultMembers = loader.getFriendsList(app.myAmisData.amisAccountId, tokenId);
	    	if (resultMembers!=null)
	    		{
	    		// mise a jour de la liste memoire
	    		app.setLstContactsTelephone(lstContacts);
	    		app.setLstAmisAttente(resultWaits.lstPendingFriends);
	    		app.setLstAmisMembre(resultMembers.lstMemberFriends);
	    		}
	    	}
		}
	
	/**
	 * Fin de l'execution du progressDialog
	 * Execute dans le Thread graphique apres l'Execution du progressDialog
	 */
	@Override
	public boolean onProgressEnd()
		{
		try
	  		{
		    // All three replies are required. If the delete or either refresh call returned null,
		    // the user gets the generic connection error, even when the delete itself succeeded.
		    if (result != null && resultWaits!=null && resultMembers!=null)
		    	{
		    	// On success the caller must be an AmisActivityAdmin so it can redraw from the
		    	// refreshed cache; any other caller raises an exception that the catch below logs.
		    	if (!result.isError)
		    		{
			    	((AmisActivityAdmin)callerActivity).refreshLists();
		    		
		    		}
		    	else
		    		{
		    		//--- Affichage du message
					new AlertDialog.Builder(callerActivity)
						.setTitle(R.string.base_erreur)
						.setMessage(result.message)
						.setIcon(R.drawable.base_img_error)
						.show();
		    		}
		    	}
		    else
		    	{
				new AlertDialog.Builder(callerActivity)
					.setTitle(R.string.base_erreur)
					.setMessage(R.string.base_connexion_impossible)
					.setIcon(R.drawable.base_img_error)
					.show();
		    	}
	  		}
		catch (Exception e)
			{
	  		Log.e("amis", "activity launch error: "+e.getMessage());
	  		e.printStackTrace();
			}
		return false;
		}
		
	/**
	 * Ferme l'activity appelante
	 */
	protected void closeNewFriendActivity()
		{
		// The result is set before finish so the previous activity receives RESULT_CANCELED in
		// onActivityResult.
		callerActivity.setResult(Activity.RESULT_CANCELED);
		callerActivity.finish();
		}
	
	}
