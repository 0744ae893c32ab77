package com.zenberel.montagne.planpistes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pistes.BaseLoaderSlope;
import com.zenberel.montagne.base.pistes.BaseMetierGPSPoint;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;
import com.zenberel.montagne.base.pistes.BaseMetierSubPath;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Permet de lancer une activité
 * 
 * @see BaseLauncherActivity
 */
public class PistesLauncherMesAmis  extends BaseLauncherActivity
{
	double PosLat, PosLong;
	String name;
	BaseMetierGPSPoint posGPsUser = null;

	/** Idem PRecedent sauf que en plus affiche le Friend de la liste
	 * 
	 * @param _caller			// Acitivité appelant
	 * @param posLat			// Latitude de la position géographique ( Je dois trouver les pistes dans laquelle il se trouve et positionner mon cric dessus )
	 * @param posLong			// Longitude de la position géographique
	 * @param name 				// Nom du friend
	 */
	public void start(Activity _caller, double posLat, double posLong, String name) 
	{
		this.PosLat			= posLat;
		this.PosLong		= posLong;
		this.name	=name;
		
		// Always switches to the mixed config, replacing whatever map config was current.
		BasePistesConfig.curConf = BasePistesConfig.mixedConf;

		String titre = _caller.getResources().getString(R.string.base_wait);
		String message = _caller.getResources().getString(R.string.base_loadData);
		// Progress is always shown because the search for the friend's point runs in doProgress,
		// even when the slopes are already loaded.
		super.startWithProgress(_caller, titre, message);
		
	}

    public void doProgress()
    {
        BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();
        if ( app.getLstPistes() == null )
        {
        	HashMap<String, BaseMetierSlope> lst =new BaseLoaderSlope().getSlopes(callerActivity);
        	// A cancel or a failed load returns before storing the list or searching, so posGPsUser stays null.
        	if(bProcessCancel || lst == null)
        		return;
        	app.setLstPistes(lst);
        }
        
        //trouve le point courant selon la longitude/latitude
        HashMap<String, BaseMetierSlope> lst =(HashMap<String, BaseMetierSlope>)app.getLstPistes();
        // Scans every GPS point of every sub-path and stops at the first one within 50 m, not the
        // nearest. HashMap iteration order is not fixed, so with several candidates the chosen
        // point may vary.
        Collection listSlope = lst.values();
        Iterator iSlope = listSlope.iterator();
        while ( iSlope.hasNext()) 
        {
        	BaseMetierSlope curSlope	=(BaseMetierSlope)iSlope.next();
        	Iterator iSubPath = curSlope.listSubPath.iterator();
        	while ( iSubPath.hasNext()) 
            {
        		BaseMetierSubPath curSubPath	=(BaseMetierSubPath)iSubPath.next();
            	Iterator iPr = curSubPath.listGps.iterator();
            	while(iPr.hasNext())
            	{
            		BaseMetierGPSPoint curPr=(BaseMetierGPSPoint)iPr.next();
            		
            		float[] results = new float[3];//0:distance, 1: angle initial, 2:angle final
					 Location.distanceBetween(this.PosLat, this.PosLong, curPr.latitude, curPr.longitude, results);
					 // results[0] is the distance in metres computed by Location.distanceBetween.
					 if(results[0] < 50)	//moins de 50M
					 {
						this.posGPsUser =curPr;
						return;
					 }
            	}
            }
        }
    }

    public boolean onProgressEnd()
	{        
		// Affichage du message en cas d'erreur de réseau
		BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();
		if (app.getLstPistes() == null )
		{
			new AlertDialog.Builder(callerActivity)
					.setTitle(R.string.base_erreur)
	                .setMessage(R.string.base_connexion_impossible)
	                .setIcon(R.drawable.base_img_error)
	                .show();
		}
		else
		{
			if ( BasePistesConfig.curConf == null)
				BasePistesConfig.curConf = BasePistesConfig.defaultConf;
			if ( BasePistesConfig.curConf != null)
			{
				double x= 0, y =0;
				// Without a matching point the coordinates stay 0, which PistesActivity treats as
				// no starting position.
				if ( this.posGPsUser != null)
				{
					x=this.posGPsUser.locationX;
					y=this.posGPsUser.locationY;
				}
				Intent intent = new Intent(callerActivity, PistesActivity.class);
				intent.putExtra("com.zenberel.montagne.base.pistes.initX",x);
				intent.putExtra("com.zenberel.montagne.base.pistes.initY",y);
				intent.putExtra("com.zenberel.montagne.base.pistes.forFriend",true);
				intent.putExtra("com.zenberel.montagne.base.pistes.friendName",this.name);
				// Mode 1 shows the itinerary detail instead of the coverflow. No icon position is
				// sent, so the activity reads -1 and sets no icon selection.
				intent.putExtra("com.zenberel.montagne.base.pistes.mode",1);
				callerActivity.startActivityForResult(intent, 0);
				return true;
			}
		}
		return	false;	
	}
}
