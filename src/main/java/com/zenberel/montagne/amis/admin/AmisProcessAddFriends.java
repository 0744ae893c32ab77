/*
 * Sends the contacts the user ticked, either phone or Facebook, to the friends service as one add
 * request, then optionally reloads the pending and member friend lists into the application cache.
 * start stores the options and hands off to the inherited progress machinery. doProgress picks one
 * source by bForFacebook, builds a comma-separated list from the cached contacts whose isSelected
 * is true, and keeps the server reply in result. onProgressEnd then shows either an error or a
 * confirmation whose OK button fires the caller's listener.
 */
package com.zenberel.montagne.amis.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseLoaderAmisContacts;
import com.zenberel.montagne.base.amis.BaseMetierAmisContact;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactFacebook;
import com.zenberel.montagne.base.amis.BaseMetierAmisContactTelephone;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.List;

public class AmisProcessAddFriends extends BaseLauncherActivity
	{
	/**
	 * bForFacebook picks the single contact source that is sent; bForCreate set to true skips the
	 * refresh of the cached lists after the add.
	 */
	protected boolean bForFacebook, bForCreate;
	/**
	 * Resultat des traitement
	 */
	protected BaseMetierAmisResult result = null;
	/**
	 * Click listener passed in by the caller, attached only to the OK button of the success
	 * dialog.
	 */
	protected DialogInterface.OnClickListener listener = null;
	/**
	 * Replies of the refresh after the add; doProgress fills them, but onProgressEnd looks only at
	 * result.
	 */
	protected BaseMetierAmisResult resultWaits = null;
	protected BaseMetierAmisResult resultMembers = null;
	
	
	/**
	 * Point d'entre du processus
	 */
	public void start(Activity caller, boolean forFacebook, boolean bforCreate, DialogInterface.OnClickListener listener)
		{
		this.listener = listener;
		bForFacebook = forFacebook;
		bForCreate = bforCreate;
		
		String titre = caller.getResources().getString(R.string.base_wait);
		String message = caller.getResources().getString(R.string.base_loadData);
		startWithProgressNoCancel(caller, titre, message);
		}
	
	/**
	 * Execute dans un thread le progressDialog
	 */
	protected void doProgressTelephone()
		{
		BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
		String listNum = "";
		
		//--- Liste des amis telephone
		List<BaseMetierAmisContactTelephone> lstContacts = app.getLstContactsTelephone();
		// With no cached phone contacts, result stays null and onProgressEnd then shows the
		// connection error.
		if (lstContacts == null || lstContacts.isEmpty())
			return;
		for (BaseMetierAmisContact contact : lstContacts)
			{
			if (contact.isSelected())
				{
				// A comma goes only before the second and later entries, so numbers 0601 and 0602
				// give "0601,0602" with no trailing separator.
				if (listNum.length() > 0)
					listNum += ",";
				listNum += contact.getPhoneNumber();
				}
			}
		
		// When nothing is selected, no request is made and result stays null.
		if (listNum.length() > 0)
			{
		    // ajoute les amis selectionnes
		    BaseLoaderAmisAdmin loader = new BaseLoaderAmisAdmin();
		    String tokenId = app.myAmisData.getTokenId(callerActivity);
		    result = loader.addFriendsTelephone(app.myAmisData.amisAccountId, tokenId, listNum);
			}
		}

	/**
	 * Execute dans un thread le progressDialog
	 */
	protected void doProgressFacebook()
		{
		BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
		String listId = "";
		String listName = "";
		
		//--- Liste des amis facebook
		List<BaseMetierAmisContactFacebook> lstContacts = app.getLstContactsFacebook();
		if (lstContacts == null || lstContacts.isEmpty())
			return;
		for (BaseMetierAmisContactFacebook contact : lstContacts)
			{
			if (contact.isSelected())
				{
				// Ids and names are appended in the same pass, so the nth id and the nth name in
				// the two lists belong to the same contact.
				if (listId.length() > 0)
					listId += ",";
				listId += contact.id;
				
				if (listName.length() > 0)
					listName += ",";
				listName += contact.name;
				}
			}
		
		if (listId.length() > 0)
			{
		    // ajoute les amis selectionnes
		    BaseLoaderAmisAdmin loader = new BaseLoaderAmisAdmin();
		    String tokenId = app.myAmisData.getTokenId(callerActivity);
			result = loader.addFriendsFacebook(app.myAmisData.amisAccountId, tokenId, listId, listName, app.myAmisData.facebookId, app.myAmisData.facebookName);
			}
		}
	
	/**
	 * Execute dans un thread le progressDialog
	 */
	@Override
	public void doProgress()
		{
		if (bForFacebook)
			doProgressFacebook();
		else
			doProgressTelephone();
		
		//--- Rafraichissement
		if (!bForCreate)
			{
			BaseApplication app = (BaseApplication) callerActivity.getApplicationContext();
	        BaseLoaderAmisAdmin loader = new BaseLoaderAmisAdmin();
	        BaseLoaderAmisContacts loaderContacts = new BaseLoaderAmisContacts();
	       
	        // Phone contacts come from the application cache, or are read again from the device
	        // when the cache is empty, so their names can be matched against the pending list.
	        List<BaseMetierAmisContactTelephone> lstContacts = app.getLstContactsTelephone();
	        if (lstContacts == null)
	            lstContacts = loaderContacts.getContactList(callerActivity);
	        
		    String tokenId = app.myAmisData.getTokenId(callerActivity);
			
		    // charge la liste des amis en attentes/refuse
		    resultWaits = loader.getPendingFriendsList(app.myAmisData.amisAccountId, tokenId);
		    // Each step runs only if the previous one returned a reply. The cache is written only
		    // when both the pending and member lists came back, so a partial failure leaves the
		    // old lists in place.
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
		    if (result != null)
		    	{
		    	// Code 206 is treated like success even when isError is set, so the confirmation
		    	// is shown instead of the server message.
		    	if (result.isError && result.code!=206)
		    		{
					AlertDialog.Builder dlg = new AlertDialog.Builder(callerActivity);
					dlg.setMessage(result.message);
					dlg.setTitle(R.string.base_erreur);
					dlg.setIcon(R.drawable.base_img_error);
					dlg.setNeutralButton(R.string.base_OkKey, null);
					dlg.show();
		    		}
		    	else
		    		{
		    		//--- OK
					AlertDialog.Builder dlg = new AlertDialog.Builder(callerActivity);
					dlg.setMessage(R.string.amis_admin_add_txt_accepted);
					dlg.setTitle(R.string.base_Info);
					dlg.setNeutralButton(R.string.base_OkKey, listener);
					dlg.show();
		    		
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
	  		// Any exception while building the dialogs is only logged, and no dialog is shown
	  		// then.
	  		Log.e("amis", "activity launch error: "+e.getMessage());
	  		e.printStackTrace();
			}
		return false;
		}
		
	
	}
