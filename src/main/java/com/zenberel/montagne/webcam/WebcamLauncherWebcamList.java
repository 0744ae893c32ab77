package com.zenberel.montagne.webcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseConnectivity;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.base.webcam.BaseLoaderWebcam;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;

import java.util.List;

//****************************************************************************************************
/**
 * reception notification active webcams 
 * lancement affiche webcams 
 */
public class WebcamLauncherWebcamList  extends BaseLauncherActivity
{
	//----------------------------------------------------------------------------------------------------
	//Fonction a appeler depuis les Activity pour debuter le chargement
	//de l'activite 
	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement avec une progress bar
	 * Le chargement de la liste se fait dans un thread de fond
	 * @param caller l'activité appelante
	 */
	public void start(Activity caller)
	{
		BaseApplication app = (BaseApplication)caller.getApplicationContext();	
		// Cleared first so that a failed or cancelled load leaves null. onProgressEnd then shows
		// the error instead of opening the list with an earlier result.
		app.setLstWebcam(null);

		String s_wait = caller.getResources().getString(R.string.base_wait);
		String s_loadData = caller.getResources().getString(R.string.base_loadData);

		//----------------------------------------------------------------------------------------------------
		// progress bar
		startWithProgress(caller,s_wait,s_loadData);
	}	

	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement en background
	 * chargement liste des webcam
	 */
	public void doProgress()
	{
		//**********************
		//chargement des webcams
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();	

		// The Wi-Fi state is read at load time and passed to the list loader.
		boolean bWifi = BaseConnectivity.isConnectedWifi(callerActivity);
		// The list is stored only if the load was not cancelled.
		List<BaseMetierWebcam> lstWebcams = (new BaseLoaderWebcam()).getWebcamList(bWifi);			

		//stockage resultat
		if (bProcessCancel == false )
			app.setLstWebcam(lstWebcams);			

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
		// The list screen reads this same field in onCreate and closes itself if it is null.
		if (app.getLstWebcam() != null)
		{
			Intent intent = new Intent(callerActivity, WebcamActivityWebcamList.class);
			callerActivity.startActivityForResult(intent,0);
			flag = true;
		}	
		else
		{
			(new AlertDialog.Builder(callerActivity)).setTitle(R.string.base_erreur).setMessage(R.string.base_connexion_impossible).setIcon(R.drawable.base_img_error).show();
		}

		return(flag);

	}		

}
