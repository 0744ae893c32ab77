package com.zenberel.montagne.webcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseConnectivity;
import com.zenberel.montagne.base.util.BaseLauncherActivity;
import com.zenberel.montagne.base.webcam.BaseLoaderWebcam;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;

//****************************************************************************************************
/**
 * reception notification active webcam et
 * lancement affiche detail webcam
 */
public class WebcamLauncherWebcamDetail  extends BaseLauncherActivity
{

	/**
	 * id Webcam 
	 */
	int webcamId;
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement sans progress bar
	 * @param caller l'activité appelante
	 * @param webcam la webcam
	 */
	public void start(Activity caller,BaseMetierWebcam webcam)
	{
		BaseApplication app = (BaseApplication)caller.getApplicationContext();	
		// The webcam is already known, so it is stored where the detail screen reads it, with no
		// load and no progress bar.
		app.webcamSelec = webcam;
		startWithoutProgress(caller);
	}	

	//----------------------------------------------------------------------------------------------------
	/**
	 * Lancement avec une progress bar
	 * Le chargement de la liste se fait dans un thread de fond
	 * @param caller l'activité appelante
	 * @param webcamId l'id de la webcam a charger
	 */
	public void start(Activity caller,int webcamId)
	{
		String s_wait = caller.getResources().getString(R.string.base_wait);
		String s_loadData = caller.getResources().getString(R.string.base_loadData);

		// Kept in a field because doProgress loads by this id later, in the background.
		this.webcamId = webcamId;
		
		startWithProgress(caller,s_wait,s_loadData);
	}		
	

	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement en background
	 * chargement de la webcam
	 */	
	public void doProgress()
	{
		//**********************
		//chargement webcam
		BaseApplication app = (BaseApplication)callerActivity.getApplicationContext();	

		// The Wi-Fi state is read at load time and passed to the loader with the id.
		boolean bWifi = BaseConnectivity.isConnectedWifi(callerActivity);
		// The result is stored only if the load was not cancelled. A cancelled load leaves
		// webcamSelec unchanged.
		BaseMetierWebcam webcam =	(new BaseLoaderWebcam()).getWebcamById(webcamId,bWifi);		

		//stockage resultat
		if (bProcessCancel == false )
			app.webcamSelec = webcam;			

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
		// Null means no webcam was stored. The detail screen would close itself on null, so the
		// error dialog is shown here instead and false is returned.
		if (app.webcamSelec != null)
		{
			Intent intent = new Intent(callerActivity, WebcamActivityWebcamDetail.class);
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
