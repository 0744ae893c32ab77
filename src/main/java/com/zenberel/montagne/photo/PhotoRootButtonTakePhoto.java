package com.zenberel.montagne.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.zenberel.montagne.base.ui.BaseRootButton;

/** Root Button Take Photo */
public class PhotoRootButtonTakePhoto extends BaseRootButton {
	
	/**
	 * Détermine si la fonctionnalité est disponible
	 */
	public static boolean isPhotoAvailable(Activity context){
		
		// FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera gets
		// the error dialog.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ; 
		
	}
	
	/**
	 * Initialise avec l'id
	 */
	public PhotoRootButtonTakePhoto(String idRootButton) {
		
		// Init 
		super(idRootButton);
		
	}

	@Override
	public void actionBtn(Activity context) {

		// Test si il y a une caméra
		if(isPhotoAvailable(context)){
			// Instancie le chargement
			PhotoLauncherTakePhoto launcher = new PhotoLauncherTakePhoto();
			// The launcher is started only when that check passes. Otherwise the user only sees
			// the no-camera alert.
			launcher.start(context);
		}else{
			
			new AlertDialog.Builder(context)
            .setTitle(R.string.base_erreur)
            .setMessage(R.string.photo_no_camera)
            .setIcon(R.drawable.base_img_error)
            .show();

		}

	}

}
