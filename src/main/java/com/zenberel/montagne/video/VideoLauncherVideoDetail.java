package com.zenberel.montagne.video;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.base.video.BaseLoaderVideo;
import com.zenberel.montagne.base.video.BaseMetierVideo;

//****************************************************************************************************
/**
 * reception notification active video et
 * lancement affiche detail video
 */
public class VideoLauncherVideoDetail  extends BaseLauncherActivity
{

	/**
	 * id video 
	 */
	int videoId;
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement sans progress bar
	 * @param caller l'activité appelante
	 * @param video la video
	 */
	public void start(Activity caller,BaseMetierVideo video)
	{
		// The video is already known, so it is stored where onProgressEnd reads it, and no load is
		// needed.
		BaseApplication app = (BaseApplication)caller.getApplicationContext();	
		app.videoSelec = video;
		startWithoutProgress(caller);
	}	
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement avec une progress bar
	 * Le chargement de la liste se fait dans un thread de fond
	 * @param caller l'activité appelante
	 * @param videoId l'id de la video a charger
	 */
	public void start(Activity caller,int videoId)
	{
		String s_wait = caller.getResources().getString(R.string.base_wait);
		String s_loadData = caller.getResources().getString(R.string.base_loadData);

		// Kept in a field because doProgress reads it later, in the background load.
		this.videoId = videoId;
		
		startWithProgress(caller,s_wait,s_loadData);
	}	
	
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement en background
	 * chargement de la video
	 */	
	public void doProgress()
	{
		//**********************
		//chargement video
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();	

		// The result is stored only if the load was not cancelled. A cancelled load leaves
		// videoSelec unchanged.
		BaseMetierVideo video = (new BaseLoaderVideo()).getVideoById(videoId);		

		//stockage resultat
		if (bProcessCancel == false )
			app.videoSelec = video;			

	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement appres fin de doProcess
	 * @return vrai si le traitement s'est correctement passé
	 */
	public boolean onProgressEnd() 
	{
		boolean flag=false;
		//*****************
		//play
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();	
		// A null videoSelec means nothing was stored. The connection error dialog is shown and
		// false is returned.
		if (app.videoSelec != null)
		{
			VideoController.play(app.videoSelec, callerActivity);
			flag=true;
		}	
		else
		{
			(new AlertDialog.Builder(callerActivity)).setTitle(R.string.base_erreur).setMessage(R.string.base_connexion_impossible).setIcon(R.drawable.base_img_error).show();
		}

		return(flag);

	}		
	
}
