/*
 * Shows the selected webcam's HD image at full height inside a WebView. The webcam is read from
 * BaseApplication.webcamSelec, which a launcher sets before opening this screen; if it is missing,
 * the screen backs out. The default buttons are added only in portrait. Orientation is then left
 * free, and loading stops when the activity pauses.
 */
package com.zenberel.montagne.webcam;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.ui.BaseWaitWebViewClient;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;

//****************************************************************************************************
/**
 * Activity affichant le detail d'une webcam
 */
public class WebcamActivityWebcamDetail extends BaseActivity 
{

	/**
	 * le webbview
	 */
	WebView web;

	
	/**
	 * la webcam
	 */
	BaseMetierWebcam webcam = null;
	
	//****************************************************************************************************
	@SuppressLint("SetJavaScriptEnabled")
	@Override   
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webcam_detail);   

		//boutons par defaut uniquement en mode portrait
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			// In portrait the default buttons are added and the wave image under the header is
			// hidden.
			initDefaultButton();
			ImageView sous_header = (ImageView)findViewById(R.id.base_header_img_vague);    		
			// findViewById returns null when the layout has no view with that id, so the image is
			// hidden only when it exists.
			if (sous_header != null )
			{    			
				sous_header.setVisibility(View.GONE);
			}
		}

		setBackgroundImg("webcam");    

		//webcam
		webcam = ((BaseApplication)getApplicationContext()).webcamSelec;
		
		// No selected webcam means there is nothing to show, so the screen leaves and web stays
		// null.
		if (webcam == null )
		{
			onActBackButton();
		}
		else
		{
			//widget webview
			web = (WebView)findViewById(R.id.webcam_detail_web);
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setPluginsEnabled(true);
			web.getSettings().setBuiltInZoomControls(true);

			// A fully transparent colour lets the activity's background image show around the
			// picture.
			web.setBackgroundColor(0x00000000);


			//ajout d'une attente avant que la webview soit affichée
			web.setWebViewClient(new BaseWaitWebViewClient());				
			//page html contenant l'image HD en pleine hauteur
			String data = "<html><body style=\"margin: 0;padding: 0;border: 0;\"><img style=\"height:100%25\" src=\"" + webcam.GetImageHDUrl() + "\"></body></html>";
			// loadData reads the markup as URL-encoded, which is why the style writes 100%25 to
			// mean 100%.
			web.loadData(data, "text/html", "UTF-8");

			// Orientation is left to the system so the image can be turned to landscape, where the
			// default buttons are not added.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);                
		}	
		
	}
	
	@Override
    protected void onPause() 
    {
    	super.onPause();
		// web is null when onCreate backed out for a missing webcam.
		if (web != null)
		{
			web.stopLoading();
		}
    }

}
