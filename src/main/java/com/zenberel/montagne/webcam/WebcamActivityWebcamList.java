/*
 * Lists the webcams cached on BaseApplication and routes each tap by the webcam's type. Type 2
 * fetches a related video and plays it, type 3 opens imgUrl in the web page screen, and every
 * other type opens the image detail screen. As with the video list, the screen backs out when no
 * list has been stored. The background name is kept in a field so the web page launcher gets the
 * same one.
 */
package com.zenberel.montagne.webcam;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;
import com.zenberel.montagne.pageweb.PageWebLauncherPageDetail;

import java.util.List;

//****************************************************************************************************
/**
 * Activity affichant la liste des webcams
 */
public class WebcamActivityWebcamList extends BaseActivity 
{

	/**
	 * liste des webcams
	 */
	ListView listeElt;

	/**
	 * nom de l image du kkgrd de la activity
	 */
	String bkgName;
	
	//****************************************************************************************************
	@Override   
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		setFlurryEvtName("Webcam - Ecran principal");	

		setContentView(R.layout.base_list);

		initDefaultButton();
		// The name is stored before use so that the type 3 tap handler can pass the same
		// background on.
		bkgName = "webcam";
		setBackgroundImg(bkgName);     

		//titre
		TextView titre = (TextView) findViewById(R.id.base_default_list_txt_top_bar);
		titre.setText(R.string.webcam_titre);

		//ajout de l'ecouteur du clic
		List<BaseMetierWebcam> lstWebcams = ((BaseApplication)getApplicationContext()).getLstWebcam();
		// A null list means loading failed or never ran; the screen leaves before the adapter
		// could receive null.
		if (lstWebcams == null )
		{
			onActBackButton();
		}
		else
		{
			listeElt = (ListView) findViewById(R.id.base_default_list);          
			WebcamAdapterWebcamLst adapter = new WebcamAdapterWebcamLst(this, lstWebcams);
			listeElt.setAdapter(adapter);

			listeElt.setOnItemClickListener(
					new AdapterView.OnItemClickListener()
					{                
						public void onItemClick(AdapterView<?> adapter, View view, 
								int position, long id)
						{                    
							// The handler only forwards the position; the routing is done in
							// evenementSelectionItem.
							evenementSelectionItem(position);
						}
					});

			if(BaseAppConfig.afficherNouvelleInterface)
			{
				TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
				ihm_txt_vague.setText(R.string.webcam_titre);
				ihm_txt_vague.setTextSize(16);
			}
		}

	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * affichage de la webcam selectionnee selon son type
	 * @param position position dans la liste 
	 */
	private void evenementSelectionItem(int position)
	{
		// The cast holds because the adapter set in onCreate wraps a list of BaseMetierWebcam.
		BaseMetierWebcam webcam = (BaseMetierWebcam)listeElt.getItemAtPosition(position);
		// Example: type 2 goes to WebcamLauncherWebcamVideo, which loads a video in the background
		// and plays it through VideoController; types 0, 1, 4 or any value other than 2 or 3 fall
		// through to the detail launcher.
		if(webcam.type == 2)
		{
			WebcamLauncherWebcamVideo l = new WebcamLauncherWebcamVideo();
			l.start(this,webcam);
		}
		else if(webcam.type == 3)
		{
			PageWebLauncherPageDetail laucherWebLocal = new PageWebLauncherPageDetail();
			// For type 3, imgUrl is opened as a web page rather than shown as an image, and the
			// list screen's background name is passed along.
			laucherWebLocal.start(this, true, true, webcam.imgUrl, false, bkgName);			
			
		}
		else
		{
			WebcamLauncherWebcamDetail l = new WebcamLauncherWebcamDetail();
			l.start(this,webcam);
		}

	}


}
