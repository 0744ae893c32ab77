package com.zenberel.montagne.amis.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ListView;

import com.zenberel.montagne.amis.AmisActivityMain;
import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.ui.AmisAdapterAdminList;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisAttente;
import com.zenberel.montagne.base.amis.BaseMetierAmisFriend;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;

import java.util.List;

/**
 * écran de gestion de ma liste d'amis.
 * on peut :
 * - accepter/refuser des demandes d'inscription d'autres membres amis
 * - ajouter d'autres membres à mes amis
 * - enlever des membres de mes amis.
 */
public class AmisActivityAdmin extends BaseActivity {

	ListView listeElt =null;
	
	String bkgName="";

	/** Adapter de la listeview. */
	AmisAdapterAdminList amisListAdapter=null;

	/** liste des amis en attente récupéré du webService. */
	List<BaseMetierAmisAttente> lstAmisAttente=null;

	/** liste des amis membres récupéré du webService. */
	List<BaseMetierAmisMembre> lstAmisMembres=null;

	/** contact à relier avec la confirmation de suppression. */
	protected BaseMetierAmisFriend removeFriend=null;
	
	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState instance sauvegardée au préalable, le cas échéant
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //utilisation d'un layout différent de l'écran standard
        setContentView(R.layout.amis_admin);
        //initialisation montagne
   		initDefaultButton();        
        //utilisation d'un fond d'écran différent de l'écran standard
        setBackgroundImg("amis");
        // The session returned by getSession is kept in the static
        // BaseApplication.sessionFacebook, so other screens share it.
        activerFacebook();
        //récupération d'une instance ouverte de session
        BaseApplication.sessionFacebook = getSession();
        
        // This button always opens the Facebook picker; onAddFriends(true) launches with flags
        // true, false, false.
        Button addButtonFacebook=(Button)findViewById(R.id.amis_admin_btn_add_friends_facebook);
        addButtonFacebook.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//réception de la pression du bouton principal 
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					//ouverture d'un sélecteur de contact 
					onAddFriends(true);	
				}
				return true;
			}
		});
        
        //récupération des listes des amis
        lstAmisAttente=((BaseApplication)getApplicationContext()).getLstAmisAttente();
        // These lists come from the application cache, which AmisLauncherAdmin fills before it
        // opens this screen. It only opens the screen when both lists were loaded.
        lstAmisMembres=((BaseApplication)getApplicationContext()).getLstAmisMembre();
        
        //alimentation de la liste
        listeElt = (ListView)findViewById(R.id.amis_admin_list_waiting);	
        //mise en place adapter
        amisListAdapter=new AmisAdapterAdminList(this,lstAmisAttente,lstAmisMembres);		
        //les items à afficher dans la listView
        listeElt.setAdapter(amisListAdapter);
        //indication de modification pour rafraichir l'affichage
        amisListAdapter.notifyDataSetChanged();      
    }
        
    /**
     * réinitialisation des données d'amis (enregistrés dans l'appli)
     * puis réinitialisation de l'adapter graphique (rafraichissement pour le
     * bon affichage.
     */
    public void refreshLists() {
        //récupération des listes des amis
        lstAmisAttente=((BaseApplication)getApplicationContext()).getLstAmisAttente();
        lstAmisMembres=((BaseApplication)getApplicationContext()).getLstAmisMembre();
        //demande de ré-affectation des données listes, si la liste a été créée (seulement creation)
		if (amisListAdapter!=null) {
			// The adapter is handed the newly read list references. Before onCreate has built the
			// adapter, only the fields are updated.
			amisListAdapter.setLists(lstAmisAttente, lstAmisMembres);
		}    	
    }
    
	/**
	 * mémorise le contact ciblé et lance sa suppression.
	 * @param removeFriend contact à supprimer
	 */
	public void launchRemoveConfirmation(BaseMetierAmisFriend removeFriend) {
		//mémoriser le contact ciblé
		this.removeFriend=removeFriend;
		//lancer la confirmation
		if (removeFriend!=null) 				
			onRemoveFriend();			
	}

	/**
	 * message de confirmation de suppression (line cliquée comme paramètre).
	 */
	protected void onRemoveFriend() {
   		// launchRemoveConfirmation never calls this with a null contact, so removeFriend is set
   		// here.
   		AmisProcessRemoveFriend launcher=new AmisProcessRemoveFriend();
   		launcher.start(this, removeFriend);		
	}

	/**
	 * ajout d'amis.
	 * @param bForFacebook vrai pour un ajout depuis les amis Facebook
	 */
	protected void onAddFriends(boolean bForFacebook) {
		//indication flag sur les données utilisateur
		((BaseApplication)getApplicationContext()).myAmisData.isNewAccount=false;
		//utilisation du lanceur pour ajout d'amis
		AmisLauncherAdminAdd.start(this, bForFacebook, !bForFacebook, false);
	}
	
	/**
	 * analyse du retour d'une activité interne, 
	 * - retour d'ajout d'amis depuis l'écran ajout
	 * - ne transfère pas la propagation.
	 * @param requestCode valeur demandée au lancement de l'activité
	 * @param resultCode actions sur les données par l'activité
	 * @param data les données
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode is ignored. Only SKP_ACTIVITY_RET_AMIS_ADD (4), which the add screen
		// sets when it closes outside account creation, reloads the lists.
		super.onActivityResult(requestCode, resultCode, data);
		//retour d'ajout amis
		if (resultCode==AmisActivityMain.SKP_ACTIVITY_RET_AMIS_ADD) {
			//réinitialiser les listes
			refreshLists();
		}
	}
	
}
