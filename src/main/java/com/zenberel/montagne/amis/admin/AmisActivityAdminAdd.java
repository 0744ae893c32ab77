package com.zenberel.montagne.amis.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenberel.montagne.amis.AmisActivityMain;
import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.ui.AmisAdapterContactsList;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisContact;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * écran permettant d'ajouter d'autres membres à ma liste d'amis.
 * cet écran présente la liste des amis de chez facebook.<br>
 * on peut :
 * - sélectionner 1 à n amis
 * - select/unselect tous les amis
 * - filtrer les contacts.<br>
 * le bouton d'ajout lance l'association des amis sélectionnés à ma liste,
 * l'écran de départ est rafraichi après la fin des associations. 
 */
public class AmisActivityAdminAdd extends BaseActivity {
	
	ListView listeElt;

	/** edittext de la recherche de contac. */			
	EditText searchEdit;
	
	/** liste des contacts facebook. */
	List<BaseMetierAmisContact> lstContacts=new ArrayList<BaseMetierAmisContact>();
	
	/** sauvegarde de tous les contacts pour les dés/sélections. */
	List<BaseMetierAmisContact> lstContactsAll=new ArrayList<BaseMetierAmisContact>();

	/** boolean précisant l'écran potentiellement initial de l'appli. */
	boolean bForCreate;	

	/** contacts Facebook (sinon contacts téléphone). */
	boolean bForFacebook;
	
	/** Adapter de la listeview. */
	protected AmisAdapterContactsList contactAdapter=null;
	
	/** nombre de sélections valides. */
	protected int selectionCount=0;
	
	/** gestion sélection/désélection globale. */
	boolean allSelected=true;
	
	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState instance sauvegardée au préalable, le cas échéant
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is set up first, before this screen loads its own layout and views.
        super.onCreate(savedInstanceState);

        //utilisation d'un layout différent de l'écran standard
        setContentView(R.layout.amis_admin_add);
        //initialisation montagne
   		initDefaultButton();        
        //utilisation d'un fond d'écran différent de l'écran standard
        setBackgroundImg("amis");
        // The Facebook session is shared through a static field. The forCreate extra defaults to
        // false, so a missing extra means a plain add, not account creation.
        activerFacebook();
        //récupération d'une instance ouverte de session
        BaseApplication.sessionFacebook = getSession();
        
        //récupération de la provenance (création de compte ou non)
        bForCreate=getIntent().getBooleanExtra("com.zenberel.montagne.base.amis.forCreate", false);
        
        listeElt = (ListView)findViewById(R.id.amis_admin_list_contacts);

        /* gestion du titre de l'écran */
        TextView titre = (TextView)findViewById(R.id.base_default_list_txt_top_bar); 
        // The title views exist only once setContentView has run above.
        titre.setText(R.string.amis_create_txt_edit_facebook);

        /* gestion de l'ajout d'amis */
        Button addButton=(Button)findViewById(R.id.amis_admin_btn_add_ok);
        addButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Sending is refused while no contact is selected (see onAcceptFriends).
					onAcceptFriends();
				}
				return true;
			}
		});

        
        searchEdit= ((EditText) findViewById(R.id.amis_admin_add_edit_search));

        /** lancement de la recherche via l'action du clavier. */
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {		
			// Returning false lets the keyboard still run its default DONE handling after the
			// search.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//testé avec le code de validation du clavier.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
    				//déclenche la recherche dans la liste
    				onSearchFriends();    				
				}
				return false;
			}    			
		});

        /** lancement de la recherche. */
		Button searchButton=(Button)findViewById(R.id.amis_admin_add_btn_search);
        searchButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	            // The keyboard is hidden before the search so the filtered list is not
    	            // covered.
    	            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	            //masquage du clavier
    	            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    				//déclenche la recherche dans la liste
    				onSearchFriends();
				} // appui down
				return true;
			}
		});
        
        /* sélection de tous les contacts */
        Button selectAllButton=(Button)findViewById(R.id.amis_admin_btn_select_all);
        selectAllButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The count is rebuilt from the full list once the visible contacts change.
					// Contacts hidden by the filter keep their state and stay counted. Example: 10
					// contacts all selected with 3 shown, deselect all gives a count of 7.
					//image (bouton en 1 visuel) correspondant au bouton en dessous de la zone clicable
				    ImageView imageDuBouton = (ImageView) findViewById(R.id.amis_admin_select_all_contacts);

					//déselectionner tous les amis de la liste
                	if (allSelected){
                        // allSelected starts true to match the initial state, where every contact
                        // is selected; each press flips it.
                        imageDuBouton.setBackgroundResource(R.drawable.amis_btn_unselected);

                        allSelected = false;

                		//*******Tous les amis de la liste**********
						for (BaseMetierAmisContact unContact :lstContacts) {
							unContact.setSelected(allSelected);
						}   				
                		//*******Tous les amis de la liste FIN**********

                	} // cas de déselection
                	else { // sélectionner tous les amis de la liste

                        imageDuBouton.setBackgroundResource(R.drawable.amis_btn_selected);

                        allSelected = true;

						for (BaseMetierAmisContact unContact:lstContacts) {						
							unContact.setSelected(allSelected);
						}						

                	}				
					selectionCount=0;
					for (BaseMetierAmisContact unContact : lstContactsAll) {
						if (unContact.isSelected())
							selectionCount++;
					}
					//indication de modification pour rafraichir l'affichage
					contactAdapter.notifyDataSetChanged();
				}
				return true;
			}
		});

		//clavier masqué au lancement de l'activité, fenêtre décalée à son ouverture
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		

		// All listed contacts (Facebook or phone) start selected and counted: 25 contacts give selectionCount 25.
		BaseApplication app=(BaseApplication)getApplicationContext();
		bForFacebook=getIntent().getBooleanExtra("com.zenberel.montagne.base.amis.withFacebook", true);
		if (bForFacebook)
			lstContactsAll.addAll(app.getLstContactsFacebook());
		else
			lstContactsAll.addAll(app.getLstContactsTelephone());
		//mettre tous les éléments sélectionnés
		for (BaseMetierAmisContact unContact : lstContactsAll) {
			unContact.setSelected(allSelected);
			selectionCount++;
		}
		// lstContactsAll holds the full set and lstContacts the filtered view. Both hold the same
		// contact objects, so a selection survives filtering.
		lstContacts.addAll(lstContactsAll);
		
		
        //mise en place adapter
		contactAdapter=new AmisAdapterContactsList(this,lstContacts);		
        //les items à afficher dans la listView
        listeElt.setAdapter(contactAdapter);
 
        /* click sur les contacts pour sélection */
		listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//sélectionner/déselection l'ami correspondant
				selectAmi(position);
			}
		});			
        // With the new interface, the header shows this screen's title at 13 sp.
        if (BaseAppConfig.afficherNouvelleInterface) {
       	 	//gestion du titre Amis à droite du cartouche
           	TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
           	ihm_txt_vague.setText(R.string.amis_admin_add_txt_titre);
           	ihm_txt_vague.setTextSize(13);
        }  

    }    


    /**
     * recherche dans la liste facebook des amis selon le filtre en cours.
     * si le filtre est vide, on récupère tout.
     * si le filtre contient des caractères, on en récupère le début ou
     * toute chaine la contenant.
     * remarque: test minuscules/majuscules OK.
     */
    protected void onSearchFriends() {
    	// The list is cleared and refilled in place rather than reassigned, since contactAdapter
    	// was built with this same instance.
    	lstContacts.clear();
    	// étendre à toute la liste
    	if (searchEdit.getText() == null) {
    		lstContacts.addAll(lstContactsAll);
    	} 
    	else { // recherche réduite à certains éléments
    		// Matching ignores case and surrounding spaces and finds the text anywhere in the
    		// name: "ann" matches "Joanna". An empty or blank filter restores the full list.
    		String req=searchEdit.getText().toString().trim().toLowerCase();    		
    		//étendre à toute la liste si vide
    		if (req.equals("")) {
    			lstContacts.addAll(lstContactsAll);
    		}
    		else { // analyse du champ
    			for (BaseMetierAmisContact unContact : lstContactsAll) {
    				//trouvé si le nom contient la requète
    				if (unContact.getName().toLowerCase().contains(req)) {
    					lstContacts.add(unContact);
    				}
    				
    			}
    		} // champ rempli
    	}
		//réactiver l'affichage de la liste des amis 
		contactAdapter.notifyDataSetChanged();
  
   	}
    
	/**
	 * sélection état sélectionné/non sélectionné d'une ligne
	 * par clic sur la ligne.
	 * @param position postion dans la liste lignes
	 */
	protected void selectAmi(int position) {
		//et sélectionner la ligne
		boolean isSelected=true;
		//passage d'une valeur à l'autre (mais mémorisée avant)
		if (((BaseMetierAmisContact)listeElt.getItemAtPosition(position)).isSelected()){
			// The state is read from the item currently shown at this position, which is correct
			// under any filter.
			isSelected=false;
		}
		//mise à jour interne
		((BaseMetierAmisContact)listeElt.getItemAtPosition(position)).setSelected(isSelected);
		// The count moves by one per click, so it stays in step with single toggles.
		if (isSelected==true) 
			selectionCount++;
		else 
			selectionCount--;
		//indication de modification pour rafraichir l'affichage
		contactAdapter.notifyDataSetChanged();		
	}       
    
	/**
	 * fin de l'ajout d'amis : ouverture de l'écran principal amis en cas de
	 * création de compte, sinon retour à l'écran appelant.
	 */
	protected void onEndAcceptFriends() {
		// During account creation, the main amis screen opens on top of this one, which is not
		// finished. Otherwise, result 4 is returned so the admin screen reloads its lists.
		if (bForCreate) {
			//flag pour ne plus passer par ici
			((BaseApplication)getApplicationContext()).myAmisData.isLogged=true;
			//ouverture directe vers l'écran principal amis
			Intent intent = new Intent(this,AmisActivityMain.class);
			startActivityForResult(intent,0);
		} // ouverture de la porte des amis
		else { // retour vers l'écran appelant
			//retourner les données amis au menu appelant
			setResult(AmisActivityMain.SKP_ACTIVITY_RET_AMIS_ADD);
			//retour au menu appelant
			finish();			
		}		
	}
	
	/**
	 * indication des amis sélectionnés, envoi au webService des demandes
	 * d'amitié. on ferme ensuite l'écran de sélection.
	 */
	protected void onAcceptFriends() {		
		// selectionCount, not the lists, decides whether anything is sent. At 0, a warning is
		// shown and the screen stays open.
		if (selectionCount>0) {		
			//processus de sauvegarde des amis sélectionnés
			AmisProcessAddFriends launcher=new AmisProcessAddFriends();
			//lancement du process sauvegarde
			launcher.start(AmisActivityAdminAdd.this,bForFacebook,bForCreate,new OnClickListener() {		
				// The screen is closed only from this dialog callback, so it runs once the add
				// process reports back.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//validation de la sélection
					onEndAcceptFriends();
				}
			});
		}// au moins 1 element coché
		else {
			new AlertDialog.Builder(AmisActivityAdminAdd.this)
			.setTitle(R.string.base_AttentionKey)
			.setMessage(R.string.amis_admin_add_no_select)
			.show();					
		}//aucun element coché
	}
	

	/**
	 * personnalisation du bouton de retour en arrière.
	 * @return bouton personnalisé
	 */
	@Override
	protected Button initBackButton() {
		Button backButton=super.initBackButton();
		backButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			//on consomme l'information si appui bouton
			boolean bConsume=false;
				//réception de la pression du bouton principal
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// Back also ends through onEndAcceptFriends. During account creation it opens
					// the main screen; otherwise it returns result 4, so the admin screen reloads
					// even when nothing was added.
					onEndAcceptFriends();
					bConsume=true;
				}
				return bConsume;
			}		
		});
		return(backButton);
	}
	
}
