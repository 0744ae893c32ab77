/*
 * Shows the video list already stored on the application object and, when a row is tapped, passes
 * that video to VideoController.play, which chooses how to play it from the video's type. The list
 * is read once in onCreate, so it must be stored on BaseApplication before this activity starts.
 * If no list is found, the screen backs out at once and never builds the list view.
 */
package com.zenberel.montagne.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.video.BaseMetierVideo;

import java.util.List;

//****************************************************************************************************
/**
 * Activite affichant la liste des videos
 */
public class VideoActivityVideoList extends BaseActivity 
{

	/**
	 * liste des videos
	 */
	ListView listeElt;

	/**
	 * nom de l image du kkgrd de la activity
	 */
	String bkgName;

	/**
	 * 
	 * @see com.zenberel.montagne.base.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override    
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		setFlurryEvtName("Vidéo - Ecran principal");	

		setContentView(R.layout.base_list);

		initDefaultButton();
		setBackgroundImg("video");     

		//titre
		TextView titre = (TextView) findViewById(R.id.base_default_list_txt_top_bar);
		titre.setText(R.string.video_titre);

		//ajout de l'ecouteur du clic
		List<BaseMetierVideo> lstVideo = ((BaseApplication)getApplicationContext()).getLstVideo();
		// A null list means nothing was loaded, so the screen leaves before any adapter is built;
		// an empty but non-null list still shows an empty screen.
		if (lstVideo == null )
		{
			onActBackButton();
		}
		else
		{
			listeElt = (ListView) findViewById(R.id.base_default_list);          
			VideoAdapterVideoLst adapter = new VideoAdapterVideoLst(this, lstVideo);
			listeElt.setAdapter(adapter);

			listeElt.setOnItemClickListener(
					new AdapterView.OnItemClickListener(){                
						public void onItemClick(AdapterView<?> adapter, View view, 
								int position, long id){                    
							// getItemAtPosition returns the adapter's getItem result. The cast
							// holds because the adapter built just above wraps a list of
							// BaseMetierVideo.
							BaseMetierVideo video = (BaseMetierVideo)listeElt.getItemAtPosition(position);    
							VideoController.play(video,VideoActivityVideoList.this);
						}
					}
			);

			// The header text and its smaller size are applied only when the configuration flag
			// turns on the newer layout.
			if(BaseAppConfig.afficherNouvelleInterface)
			{
				TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
				ihm_txt_vague.setText(R.string.video_titre);
				ihm_txt_vague.setTextSize(16);
			}
		}

	}



}
