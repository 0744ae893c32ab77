/*
 * Uses the same screen skeleton as ItineraireActivity, with its own layout and event name, but
 * loads no data. Its view-mapping step is empty, so the screen shows only what the layout and the
 * default buttons provide.
 */
package com.zenberel.montagne.itineraire;

import android.os.Bundle;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

public class ItineraireActivityDynamique extends BaseActivity{
	
	
    	
   @Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState); 
	   
	   setFlurryEvtName("Itineraire Dynamique - Ecran principal");
              
       setContentView(R.layout.itineraire_main_dynamique); 
       
       setBackgroundImg("article");
       
       initMappingIHM();
       initDefaultButton();
       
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

	
	/**
	 * Left empty because this screen keeps no view references.
	 */
	private void initMappingIHM(){
		
	}
	
	
}
