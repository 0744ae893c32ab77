/*
 * Displays the messages held by the application object in a list view; the inbox launcher stores
 * that list before starting this activity. onCreate builds the adapter only when the list is
 * non-null, refreshListView re-reads the list into that same adapter, and the adapter's dialog
 * callback ends the activity through closeAdapter.
 */
package com.zenberel.montagne.amis.msg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.ui.AmisAdapterMessageList;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.List;

/**
 * Activité de réception des messages.
 */
public class AmisActivityInbox extends BaseActivity {
	
    ListView	 listeElt;
	String bkgName;
	
	protected AmisAdapterMessageList contactAdapter = null;
	
	/** Liste des messages. */
	List<BaseMetierAmisMessage> lstAmisMessage = null;
	
	/** 
	 * Appelé à la création de l'activité. 
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amis_inbox);

        // Boutons par defaut
        initDefaultButton();

        // fond d'écran
        setBackgroundImg("amis");
        
    	// Récupération des messages
        BaseApplication application = (BaseApplication)this.getApplicationContext();
        // A null list leaves the screen without a list adapter, and only the header is set.
        lstAmisMessage = application.getLstAmisMessages();
        
        // Error ?
        if ( lstAmisMessage != null ) {
        	
			// Listeview
			listeElt = (ListView)findViewById(R.id.amis_inbox_list_messages);
			
			// The adapter gets a click listener so that a dialog it shows can close this whole
			// activity.
			contactAdapter = new AmisAdapterMessageList(this, lstAmisMessage,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Whichever dialog button is pressed, the activity closes.
										closeAdapter(); 
									}
								});
			listeElt.setAdapter(contactAdapter);
		}
        
        // RaZ infos header
        if (BaseAppConfig.afficherNouvelleInterface){
	        TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
	        ihm_txt_vague.setText(R.string.amis_inbox_txt_titre);
	        ihm_txt_vague.setTextSize(16);
		}
    }

    /**
     * Rafraichissement de la listview.
     */
    public void refreshListView() {

        // Récupération des messages
        BaseApplication application = (BaseApplication)this.getApplicationContext();
        // Reads the list again from the application instead of reusing the field, so changes
        // stored there since onCreate show up; the adapter exists only if onCreate found a
        // non-null list.
        lstAmisMessage = application.getLstAmisMessages();
        
    	// Recharger l'adapteur de listeview
    	contactAdapter.setMessageList(lstAmisMessage);
		// Makes the list view redraw its rows from the new list.
		contactAdapter.notifyDataSetChanged();
    }

    /** Adapteur fermé. */
    public void closeAdapter() {
    	// The caller started this activity with startActivityForResult, so it receives
    	// RESULT_CANCELED here.
    	setResult(RESULT_CANCELED);
		finish();
    }
}
