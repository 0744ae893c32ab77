package com.zenberel.montagne.webcam;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.base.video.BaseMetierVideo;
import com.zenberel.montagne.base.webcam.BaseLoaderWebcam;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;
import com.zenberel.montagne.video.VideoController;

//****************************************************************************************************
/**
 * reception notification active webcam et
 * lancement affiche video de la webcam
 */
public class WebcamLauncherWebcamVideo  extends BaseLauncherActivity
{

	/**
	 * id Webcam 
	 */
	int webcamId;
	
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement avec une progress bar
	 * Le chargement de la liste se fait dans un thread de fond
	 * @param caller l'activité appelante
	 * @param webcam la web cam en cours
	 */
	public void start(Activity caller,BaseMetierWebcam webcam)
	{
		BaseApplication app = (BaseApplication)caller.getApplicationContext();	
		app.webcamSelec = webcam;
		// Cleared so that a failed or cancelled load ends in the error dialog rather than
		// replaying the previous video.
		app.videoSelec = null;

		String s_wait = caller.getResources().getString(R.string.base_wait);
		String s_loadData = caller.getResources().getString(R.string.base_loadData);

		//----------------------------------------------------------------------------------------------------
		// progress bar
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
		
		// With a null webcam the loader is not called, and videoSelec stays null, which leads to
		// the error dialog.
		if(app.webcamSelec != null)
		{
			// Stored only if the load was not cancelled.
			BaseMetierVideo video =	(new BaseLoaderWebcam()).getVideoForWebcamViewSurf(app.webcamSelec);			

			//stockage resultat
			if (bProcessCancel == false )
				app.videoSelec = video;
		}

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
		//affichage
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();	
		if (app.videoSelec != null)
		{
			// The video goes through VideoController, so its type chooses the player.
			VideoController.play(app.videoSelec, callerActivity);
			flag = true;
		}	
		else
		{
			(new AlertDialog.Builder(callerActivity)).setTitle(R.string.base_erreur).setMessage(R.string.base_connexion_impossible).setIcon(R.drawable.base_img_error).show();
		}

		return(flag);

	}		
	

	
}
