/*
 * Home screen of the photo section: it clears the shared photo list, sets up the header and
 * background, and sends its two buttons either to the album launcher or to the camera screen.
 */
package com.zenberel.montagne.photo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;

public class PhotoActivityAccueil extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_accueil);
        // Au cas ou on serait revenu de la gallerie photo, on efface la liste des photos préalablement choisie.
        ((BaseApplication)getApplicationContext()).setLstPhoto(null); 
		// The config flag picks between the old home button and the newer back header; the rescue
		// button is added in both cases.
		if (!BaseAppConfig.afficherNouvelleInterface){	initHomeButton();} else {initBackButtonHeader();} initSecoursButton();
		setBackgroundImg("photo");
		// Button
		Button btnPhoto = (Button)findViewById(R.id.photo_btn_prendre_photo);
		Button btnAlbum = (Button)findViewById(R.id.photo_btn_gallery);
		// One listener serves both buttons and tells them apart by view id.
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v) 
			{
				if( v.getId() == R.id.photo_btn_gallery){
	        		PhotoLauncherAlbumPhoto plap = new PhotoLauncherAlbumPhoto();
					plap.start(PhotoActivityAccueil.this);
				} else if(v.getId()== R.id.photo_btn_prendre_photo)
        		{
        			// Only API level 8 and above open the camera screen; older devices get a long
        			// toast instead.
        			if (Build.VERSION.SDK_INT > 7) {
	        			Intent in = new Intent(getApplicationContext(), PhotoActivityTakePhoto.class);
	        			startActivityForResult(in, 0);
        			} else {
	                    Toast toast2 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_vieux_android), Toast.LENGTH_LONG);
        	    		toast2.show();
        			}
        		}
			}
		};
		btnPhoto.setOnClickListener(ocl);
		btnAlbum.setOnClickListener(ocl);
	}
}
