/*
 * A root-screen button whose action starts the video list loader. The loader clears the cached
 * list, fetches it behind a progress dialog, and opens the list screen if loading succeeds.
 */
package com.zenberel.montagne.video;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;

//*************************************************************************************************
/**
 * bouton 
 */
public class VideoRootButtonLstVideo extends  BaseRootButton
{

	//-------------------------------------------------------------------------------------------------
	/**
	 * constructeur
	 * @param idRootButton chaine identifiant le bouton
	 */
	public VideoRootButtonLstVideo(String idRootButton) 
	{
		super(idRootButton);
	}	

	
	//-------------------------------------------------------------------------------------------------
	/**
	 * appelle d'un bouton a la racine
	 */
	@Override   
	public void actionBtn(Activity context) 
	{
		VideoLauncherVideoList laucher = new VideoLauncherVideoList();
		// The flag is set before start, because start begins the launch right away.
		laucher.launchRootActivity = true;
		laucher.start(context);
	}

}
