package com.zenberel.montagne.planpistes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pistes.BaseLoaderSlope;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;
import com.zenberel.montagne.base.util.BaseLauncherActivity;

import java.util.HashMap;

/**
 * Permet de lancer une activité
 * 
 * @see BaseLauncherActivity
 */
public class PistesLauncher  extends BaseLauncherActivity{
	
	/**
	 * Cleared by startWithoutPrl, which makes onProgressEnd skip the missing-list error.
	 */
	boolean bWithPrl = true;	// Indique si l'on doit vérifier que les pistes ont été chargées
	
	double posX, posY;
	String slopeSectorId;
	int modeAffichage, iconPos;

	/** Démarre l'activity de la carte des pistes. Si les pistes ne sont pas encore chargés, les charges et les affiche une fois chargement finit. Exécute tous les traitement en tache de fond
	 * 
	 * @param _caller			// Acitivité appelant
	 * @param _posX			// Abscisse de la position initiale de la map
	 * @param _posY			// Ordonnée de la position initiale de la map
	 * @param _slopeSectorId 	// Detail du seul item à afficher
	 * @param mode_affichage	// 0: Mode normal d'affichage, 1: Immédiatement le détail d'un itinéraire
	 * @param _iconPos 			// Position de l'icone de la coverflow à sélectionner
	 */
	public void start(Activity _caller, double _posX, double _posY, String _slopeSectorId, int mode_affichage, int _iconPos) 
	{
		this.posX			= _posX;
		this.posY			= _posY;
		this.slopeSectorId	= _slopeSectorId;
		this.modeAffichage	= mode_affichage;
		this.iconPos		= _iconPos;
		
		BaseApplication app=(BaseApplication)_caller.getApplicationContext();
		// The slope list lives in the application. If it is already loaded, the activity opens
		// without a progress dialog; otherwise the list is loaded in the background first.
		if (app.getLstPistes() != null)
			super.startWithoutProgress(_caller);
		else
		{
			String titre = _caller.getResources().getString(R.string.base_wait);
			String message = _caller.getResources().getString(R.string.base_loadData);
			super.startWithProgress(_caller, titre, message);
		}
	}
	
	/** Idem si dessus sauf que l'on est assurer que les pistes sont chargé
	 * .
	 */
    public void startWithoutPrl(Activity _caller, double _posX, double _posY, String _slopeSectorId, int mode_affichage, int _iconPos)
    {
		this.posX			= _posX;
		this.posY			= _posY;
		this.slopeSectorId	= _slopeSectorId;
		this.modeAffichage	= mode_affichage;
		this.iconPos		= _iconPos;
		bWithPrl			=false;	// Ne charge pas et n'attends pas la fin du chargement
    	super.startWithoutProgress(_caller);
    }

    public void doProgress()
    {
    	BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();
    	HashMap<String, BaseMetierSlope> lst =new BaseLoaderSlope().getSlopes(callerActivity);
    	// A cancelled load leaves the application's list unchanged, so onProgressEnd still sees
    	// null if it was never loaded.
    	if(!bProcessCancel)
    		app.setLstPistes(lst);
    }

    public boolean onProgressEnd()
	{
		// Without a slope list the map cannot be shown, so a network error is displayed instead,
		// unless startWithoutPrl waived the check.
		BaseApplication app=(BaseApplication)callerActivity.getApplicationContext();
		// Affichage du message en cas d'erreur de réseau
		if (bWithPrl && app.getLstPistes() == null )
		{
			new AlertDialog.Builder(callerActivity)
					.setTitle(R.string.base_erreur)
	                .setMessage(R.string.base_connexion_impossible)
	                .setIcon(R.drawable.base_img_error)
	                .show();
		}
		else
		{
			// Falls back to the default config. If that is also null, nothing is started and false
			// is returned.
			if ( BasePistesConfig.curConf == null)
				BasePistesConfig.curConf = BasePistesConfig.defaultConf;
			if ( BasePistesConfig.curConf != null)
			{
				Intent intent = new Intent(callerActivity, PistesActivity.class);
				intent.putExtra("com.zenberel.montagne.base.pistes.initX",this.posX);
				intent.putExtra("com.zenberel.montagne.base.pistes.initY",this.posY);
				intent.putExtra("com.zenberel.montagne.base.pistes.slopeSectorId",this.slopeSectorId);
				intent.putExtra("com.zenberel.montagne.base.pistes.mode",this.modeAffichage);
				intent.putExtra("com.zenberel.montagne.base.pistes.withOnlyIcon",this.iconPos);
				callerActivity.startActivityForResult(intent, 0);	
				return true;
			}
		}
		return	false;	
	}
}
