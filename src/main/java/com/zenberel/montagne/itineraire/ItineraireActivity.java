/*
 * Shows the itinerary list stored in BaseApplication. onCreate sets the layout, looks up the list
 * view, then fills it through chargerItineraires and starts photo retrieval for the same list. The
 * list must already be stored in the application, which ItineraireLauncher does before it starts
 * this screen.
 */
package com.zenberel.montagne.itineraire;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.itineraire.BaseMetierItineraire;

import java.util.List;

public class ItineraireActivity extends BaseActivity{
	
	private ListView ihmListeItineraires = null;
    	
   @Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState); 
	   
	   setFlurryEvtName("Itineraire - Ecran principal");
              
       setContentView(R.layout.itineraire_main); 
       
       setBackgroundImg("article");
       
       // Must run after setContentView and before chargerItineraires, because chargerItineraires
       // sets its adapter on the view found here.
       initMappingIHM();
       initDefaultButton();
       chargerItineraires();
       
       // Only when the new-interface flag is set is the shared header text replaced by the
       // itinerary title, at size 16.
       if(BaseAppConfig.afficherNouvelleInterface == true){
	       TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);	
	       ihm_txt_vague.setText(R.string.iti_titre);
	       ihm_txt_vague.setTextSize(16);
       }
    }
   
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	private void initMappingIHM(){
		ihmListeItineraires = (ListView) findViewById(R.id.itineraire_liste_principale);	
	}
	
	private void chargerItineraires(){
		//Liste Itineraires
        BaseApplication app = (BaseApplication)getApplicationContext();
        List<BaseMetierItineraire> lesItineraires = app.getLstItineraires();
        // A null or empty list leaves the view without an adapter, so no rows appear; the photo
        // retriever below is still created and run.
        if( (lesItineraires!=null) && (!lesItineraires.isEmpty()) ){
        
        	ItineraireArrayAdapterItineraireList mAdapter = new ItineraireArrayAdapterItineraireList(this, R.layout.itineraire_bouton, lesItineraires);
            ihmListeItineraires.setAdapter(mAdapter);                      	
        }
        	
        //Recuperation des photos
        ItineraireRunnablePhotoRecuperateur it = new ItineraireRunnablePhotoRecuperateur(this, lesItineraires, ihmListeItineraires);
        // Photos are fetched for the same list the adapter shows, and the list view is passed
        // along with it. The task runs on a worker thread.
        it.execute();
	}
}
