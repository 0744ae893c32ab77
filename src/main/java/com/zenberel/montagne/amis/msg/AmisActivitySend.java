package com.zenberel.montagne.amis.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.ui.AmisAdapterMembreList;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Activité d'envoi d'un message à un ou plusieurs amis.
 */
public class AmisActivitySend extends BaseActivity {
	
	
	protected AmisAdapterMembreList contactAdapter = null;
	/**
	 * Counts members whose isSelected flag is set. onSendMessage checks only this count, so it
	 * must move in step with every flag change.
	 */
	protected int selectionCount = 0;
	
    ListView	 listeElt;
	String bkgName;
	
	/** Liste des amis. */
	List<BaseMetierAmisMembre> lstAmisMembre = null;
	
	/** 
	 * Appelé à la création de l'activité. 
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amis_msg_send);

        // Boutons par defaut
        initDefaultButton();

        // fond d'écran
        setBackgroundImg("amis");
        
        // Masquer le clavier sur l'action "OK"
        final EditText txtMsg = (EditText)findViewById(R.id.amis_msg_txt_content);
        txtMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
				    // The keyboard is hidden only for the DONE action. Other actions are left
				    // alone.
				    imm.hideSoftInputFromWindow(txtMsg.getWindowToken(), 0);
				}
				// Returning false lets the editor still apply its default handling of the action.
				return false;
			}
		});

		// Bouton envoyer
        Button buttonSend = (Button)findViewById(R.id.amis_msg_btn_send);
        buttonSend.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Evenements sur les boutons de navigation
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Envoi d'un message
					onSendMessage();
				}
				
				return true;
			}
		});            
        
    	// Récupération du contact sélectionné
        BaseApplication application = (BaseApplication)this.getApplicationContext();
        // A non-null messageOwner means reply mode: only the message owner is listed, already
        // selected, and the count starts at 1. AmisLauncherSend clears the owner to get the full
        // friend list.
        if ( application.myAmisData.messageOwner != null ) {
        	// Prise en compte du propriétaire uniquement
        	lstAmisMembre = new ArrayList<BaseMetierAmisMembre>();
        	// This sets the flag on the shared owner object itself, not on a copy.
        	application.myAmisData.messageOwner.isSelected = true;
        	lstAmisMembre.add(application.myAmisData.messageOwner);
        	selectionCount = 1;
        	
        } else {
        	// Récupération des amis
        	lstAmisMembre = application.getLstAmisMembre();
        	// In friend-list mode the count starts at 0, whatever the members' flags hold.
        	selectionCount = 0;
        }

        // Error ?
        if ( lstAmisMembre != null ) {
    		// Adaptateur de liste
        	listeElt = (ListView)findViewById(R.id.amis_msg_list_friends);
        	contactAdapter = new AmisAdapterMembreList(this, lstAmisMembre);
        	listeElt.setAdapter(contactAdapter);           
            
        	// Prise en compte du click sur le item de list
            listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
    				
    				// Sélectionner/Désélectionner selon l'état du flag ...
    				final boolean bSelect = ((BaseMetierAmisMembre)listeElt.getItemAtPosition(index)).isSelected ? false : true;
    				((BaseMetierAmisMembre)listeElt.getItemAtPosition(index)).isSelected = bSelect;
    				
    				// Sélectionner/Desélectionner
    				selectAmi(bSelect);
    			}
    		}); 
        }
        
		// Configuration de la fenetre : clavier masqué, mode pan
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
									|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // RaZ infos header
        if (BaseAppConfig.afficherNouvelleInterface){
	        TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
	        ihm_txt_vague.setText(R.string.amis_msg_send_txt_titre);
	        ihm_txt_vague.setTextSize(16);
		}
    }

    /*** 
     * Permet de sélectionner un ami.
     * @param bSelect : flag indiquant l'état à prendre en compte (séléctionné ou non). 
     */
    protected void selectAmi(boolean bSelect) {
    	// Incrémenter le nombre d'amis sélectionnés
    	if ( bSelect == true ) {
    		// The count is kept in step with the flag toggled by the item click.
    		selectionCount++;
    	} else {
    		selectionCount--;
    	}
    	
    	// Rafraichir la liste
    	contactAdapter.notifyDataSetChanged();
    }
    
    /**
     * Permet d'envoyer un message.
     */
    protected void onSendMessage() {
    	// Au moins un ami séléctionné ?
    	if (( selectionCount > 0 ) && ( lstAmisMembre != null )) {
    		// Récupéture du corps de message
    		final EditText editText = (EditText)findViewById(R.id.amis_msg_txt_content);
    		String message = editText.getText().toString();
    		
    		// Message non vide ?
    		if (( message != null )) {
    			// A message of only whitespace is treated as empty and gets the error dialog.
    			message = message.trim();
    			if (!message.equals("")) {
    				
    				// Construire la liste des déstinataires (id séparés par virgule)
    				BaseMetierAmisMembre amisMembre;
    				// Ids are comma-separated with no trailing comma. For example, selected
    				// members 12 and 40 give "12,40".
    				String ids = "";
    				for (int i = 0; i < lstAmisMembre.size(); i++) {
    					amisMembre = lstAmisMembre.get(i);
    					
    					// Prise en compte des amis sélectionnés uniquement
    					if (amisMembre.isSelected) {
    						if (!ids.equals("")){
    							ids += ",";
    						}
    						ids += amisMembre.id;
    					}
    				}
    				
    				// Lancer la procédure d'envoi du message
    		    	AmisProcessSendMsg amisProcessSendMsg = new AmisProcessSendMsg();
    				// The dialog callback closes this activity.
    				amisProcessSendMsg.start(this, message, ids, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitActivity();
						}
					});

    			} else {
    	    		// Afficher erreur contenu vide
    	    		new AlertDialog.Builder(this).setTitle(R.string.base_erreur)
						.setMessage(R.string.amis_msg_send_txt_empty).setIcon(R.drawable.base_img_error).show();
    			}
    		}

		} else {
    		// Afficher le message
    		new AlertDialog.Builder(this).setTitle(R.string.base_erreur)
					.setMessage(R.string.amis_msg_send_friends_empty).setIcon(R.drawable.base_img_error).show();
		}
    }
    
    protected void exitActivity() {
    	// The result is RESULT_CANCELED even after a message was sent.
    	setResult(RESULT_CANCELED);
    	finish();
    }
}
