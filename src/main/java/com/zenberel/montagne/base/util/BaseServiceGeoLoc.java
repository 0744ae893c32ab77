package com.zenberel.montagne.base.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatsInterface;

/**
 * 
 * Class BaseServiceGeoLoc
 * 
 * Service de géolocalisation
 * 
 * @category Service
 * 
 */
public class BaseServiceGeoLoc extends Service implements LocationListener
{
	/**
	 * This is set in onCreate and holds the most recently created instance.
	 */
	public static BaseServiceGeoLoc curService;
	
	private LocationManager lm = null;
	public boolean isLocationEnable = false;
	
	/**
	 * This counts callers holding GPS precision through setLocationAccuracyBest. Average mode
	 * resumes only when it drops back to 0.
	 */
	private int nbLocationAccuracyBest = 0;
	private boolean bBestAccuracy = false;

	BaseMetierStatsInterface myskiDataV2 =  null;
	BaseMetierStatsInterface myskiDataV1 = null;
	
	public BaseServiceGeoLoc()
	{
		super();
	}

	/**
	 * Pas de bind : retourne null
	 * 
	 * @category Service
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		BaseServiceGeoLoc.curService = this;
		// Both references are read once at creation. Positions are forwarded to them only when
		// getNeedUpdate() is true.
		myskiDataV2 =  ((BaseApplication)this.getApplication()).myskiDataV2;
		myskiDataV1 =  ((BaseApplication)this.getApplication()).myskiDataV1;		
		
		//récupérer le Location Manager
		this.lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		//Accuracy average par défaut 
		requestAverageLocation();

	}
	
	/**
	 * Récupération de la localisation précise 
	 */
	private void requestBestLocation()
	{
		if (this.lm != null)
		{
			//On se désinscrit du GPS si nécessaire (y compris du réseau)
			lm.removeUpdates(this);

			//S'inscrire éventuellement (si GPS précis)
			this.isLocationEnable = true;
			
			try
			{
				// minTime and minDistance are 0, so every GPS fix is delivered.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			}
			catch(IllegalArgumentException e) 
			{
				// requestLocationUpdates throws IllegalArgumentException when the provider does
				// not exist on the device.
				this.isLocationEnable = false;
			}
		}
		
		if (!this.isLocationEnable)
		{
			// Every path that loses location writes 0,0 into BaseAppConfig.
			BaseAppConfig.USER_LATITUDE = 0.0f;
			BaseAppConfig.USER_LONGITUDE = 0.0f;
		}
	}
	
	/**
	 * Récupération de la localisation moyennement précise 
	 */
	private void requestAverageLocation()
	{
		if (this.lm != null)
		{
			//On se désinscrit du GPS si nécessaire (y compris du réseau)
			lm.removeUpdates(this);

			//S'inscrire éventuellement 
			this.isLocationEnable = true;
			try
			{
				// Updates come at most every 1000 ms and only after moving at least 60000 m.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 60000, this);
			}
			catch(IllegalArgumentException e) 
			{
				this.isLocationEnable = false;
			}
			
			// Essaie de récupérer par le gps si n'arrive pas par le réseau 
			if (!this.isLocationEnable)
			{
				this.isLocationEnable = true;
				try
				{
					// GPS is tried only when the network provider is missing, with the same 1000
					// ms / 60000 m limits.
					lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 60000, this);
				}
				catch(IllegalArgumentException e) 
				{
					this.isLocationEnable = false;
				}

			}
		}
		
		if (!this.isLocationEnable)
		{
			BaseAppConfig.USER_LATITUDE = 0.0f;
			BaseAppConfig.USER_LONGITUDE = 0.0f;
		}
	}

	/**
	 * Méthode de désintialisation d'un service
	 * On se désinscrit de la récupération de nouvelles positions
	 * 
	 * @category Service
	 */
	@Override
	public void onDestroy()
	{
		//On se désinscrit du GPS si nécessaire
		if (this.lm != null)
		{
			lm.removeUpdates(this);
		}
		
		this.isLocationEnable = false;
		BaseAppConfig.USER_LATITUDE = 0.0f;
		BaseAppConfig.USER_LONGITUDE = 0.0f;

		
	}

	/**
	 * Réécriture de méthode en cas de changement de position
	 * 
	 * @category Service
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		//On met à jour la position
		BaseAppConfig.USER_LATITUDE = location.getLatitude();
		BaseAppConfig.USER_LONGITUDE = location.getLongitude();
		
		//On ne récupère que si le flag le permet.
		if(null != myskiDataV1){
			// The global position above is updated even when neither stats object wants the
			// location.
			if(myskiDataV1.getNeedUpdate()){
				myskiDataV1.setLocation(location);
			}
		}
		
		//On ne récupère que si le flag le permet.
		if(null != myskiDataV2){
			if(myskiDataV2.getNeedUpdate()){
				myskiDataV2.setLocation(location);
			}
		}

	}

	/**
	 * En cas de désactivation de la localisation du téléphone
	 * 
	 * @category Service
	 */
	@Override
	public void onProviderDisabled(String provider)
	{
		//On se notifie que l'on ne peut plus avoir sa géolocalisation
		this.isLocationEnable = false;
		
		//On reset la position courante
		BaseAppConfig.USER_LATITUDE = 0.0f;
		BaseAppConfig.USER_LONGITUDE = 0.0f;
	}

	/**
	 * Quand on réactive la géolocalisation du téléphone, il faut relancer la géolocalisation sinon aucune demande n'est faite.
	 * @category Service
	 */
	@Override
	public void onProviderEnabled(String provider)
	{
		if (lm != null)
		{
			// This resumes the mode in force before the provider was disabled, using GPS if any
			// caller still holds best accuracy.
			if (this.nbLocationAccuracyBest > 0)
			{
				//On redemande une précision GPS
				requestBestLocation();
			}
			else
			{
				//On redemande une précision moyenne
				requestAverageLocation();
			}
		}
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
	
	
	
	public void setLocationAccuracyBest()
	{
		// Only the first request switches to GPS, and later ones just increment the count. Each
		// call must be paired with releaseLocationAccuracy.
		if (this.nbLocationAccuracyBest <= 0)
		{
			//On reset le nombre d'activités demandeuses d'une bonne précision
			this.nbLocationAccuracyBest = 0;
			//On note que nous sommes en "BestAccuracy" pour que lors d'un changement de précision on puisse demander une bonne précision.
			this.bBestAccuracy = true;
			//On demande une précision du GPS
			requestBestLocation();
		}
		//On incremente le compteur d'activités demandeuses
		this.nbLocationAccuracyBest++;
	}
	
	public void setLocationAccuracyAverage()
	{
		// This acts only when location is off and no best-accuracy request is active. Otherwise
		// the current registration is kept.
		if (!this.isLocationEnable)
		{
			if (!bBestAccuracy)
			{
				requestAverageLocation();
			}
		}
	}

	public void releaseLocationAccuracy() 
	{
		//On décrement le compteur d'activités demandeuses
		this.nbLocationAccuracyBest--;
		// Extra releases clamp the count at 0, so it never goes negative.
		if (this.nbLocationAccuracyBest < 0)
		{
			//un problème de comptage...
			this.nbLocationAccuracyBest = 0;
		}
		
		if (this.nbLocationAccuracyBest <= 0)
		{
			//On reset la précision demandée 
			this.bBestAccuracy = false;
			// The last release switches back to network updates.
			requestAverageLocation();
		}
	}

}
