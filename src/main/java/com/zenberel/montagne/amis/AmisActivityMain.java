package com.zenberel.montagne.amis;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.amis.admin.AmisLauncherAdmin;
import com.zenberel.montagne.amis.msg.AmisLauncherInbox;
import com.zenberel.montagne.amis.msg.AmisLauncherSend;
import com.zenberel.montagne.amis.where.AmisLauncherWhere;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisLogin;
import com.zenberel.montagne.base.amis.BaseMetierAmisResult;
import com.zenberel.montagne.base.config.BaseAppConfig;

/**
 * écran principal module ami(s).
 */
public class AmisActivityMain extends BaseActivity {
	
	/**
	 * code retour : modification de la liste des amis.
	 */
	public final static int SKP_ACTIVITY_RET_AMIS_CCODE = 2;
	
	/** code retour : ajout d'amis depuis l'écran "gestion ma liste d'amis". */
	public final static int SKP_ACTIVITY_RET_AMIS_ADD = 4;
	
	/** nom du fond d'écran. */
	String bkgName;
	
	/**
	 * Called when the activity is first created.
	 * @param savedInstanceState instance sauvegardée au préalable, le cas échéant
	 */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The base class is set up first, before this screen loads its own layout and buttons.
        super.onCreate(savedInstanceState);
        //utilisation d'un layout différent de l'écran standard
        setFlurryEvtName("Amis - Ecran principal");
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.amis_main);
        //initialisation montagne
   		initDefaultButton();        
   		//utilisation d'un fond d'écran différent de l'écran standard
        setBackgroundImg("amis");
        
        TextView titre = (TextView)findViewById(R.id.base_default_list_txt_top_bar); 
        titre.setText(R.string.amis_main_txt_titre);
        
        //gestion de la déconnexion
        Button disconnectButton=(Button)findViewById(R.id.amis_main_btn_disconnect);
        // Each action runs on the press, not the release. Returning true consumes the whole
        // gesture, so the button's own click and pressed-state handling never run.
        disconnectButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onDisconnect();
				}
				return true;
			}
		});
        
        //gestion la liste des amis
        Button adminButton=(Button)findViewById(R.id.amis_main_btn_admin);
        adminButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onAdminFriends();
				}
				return true;
			}
		});
        
        Button whereButton=(Button)findViewById(R.id.amis_main_btn_where);
        whereButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onWhereFriends();
				}
				return true;
			}
		});
        
        Button sendButton=(Button)findViewById(R.id.amis_main_btn_message);
        sendButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onSendMessage();
				}
				return true;
			}
		});
        
        Button inboxButton=(Button)findViewById(R.id.amis_main_btn_inbox);
        inboxButton.setOnTouchListener(new OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					onOpenInbox();
				}
				return true;
			}
		});
        // With the new interface, the header shows the module title, in sp units since
        // setTextSize(float) uses sp.
        if (BaseAppConfig.afficherNouvelleInterface) {
       	 	//gestion du titre Amis à droite du cartouche
           	TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
           	ihm_txt_vague.setText(R.string.amis_main_txt_titre);
           	ihm_txt_vague.setTextSize(16);
        }
	}    


    
    /**
     * déconnexion du module amis, retour à l'écran principal.
     */
   	protected void onDisconnect() {		
		//récupération de l'application
		final BaseApplication app=(BaseApplication)getApplicationContext();
		//déconnexion du compte amis
		final BaseLoaderAmisLogin loaderLogin=new BaseLoaderAmisLogin();
		// The disconnect request runs on a worker thread and its result is handled on the UI
		// thread. Login state is cleared only when the disconnect succeeds. On a null or error
		// result the account id and logged flag stay as they were, and the screen stays open.
		new Thread() {
			public void run() {
				final BaseMetierAmisResult result=loaderLogin.disconnectAccount(app.myAmisData.amisAccountId);			
				runOnUiThread(new Runnable() {
					public void run() {
						//erreur
						if ((result==null)||(result.isError)) {
							//pop-up d'erreur
				    		new AlertDialog.Builder(AmisActivityMain.this)
							.setTitle(R.string.base_erreur)
							.setMessage(R.string.base_connexion_impossible)
							.setIcon(R.drawable.base_img_error)
							.show();							
						} // échec
						else  {
							//sauvegarde de l'indication de logout
							app.myAmisData.amisAccountId=0;
							// An account id of 0 and isLogged false together mark the module as logged out.
							app.myAmisData.isLogged=false;
							app.myAmisData.saveUserConfig(AmisActivityMain.this);
							//retour au menu appelant
							finish();
						}
					}
				});
			}
		}.start();
   	}
   	
   	/**
   	 * gestion des amis.
   	 */
   	protected void onAdminFriends() {
   		// The launcher loads the pending and member lists and opens the admin screen only if both
   		// loads succeed.
   		AmisLauncherAdmin launcher=new AmisLauncherAdmin();
   		launcher.start(this);   
   	}
   	
   	/**
   	 * géolocalisation des amis.
   	 */
   	protected void onWhereFriends() {
   		AmisLauncherWhere launcher=new AmisLauncherWhere();
   		launcher.start(this);
   	}
   	
   	/**
   	 * envoi d'un message à un ami.
   	 */
   	protected void onSendMessage() {
   		AmisLauncherSend launcher=new AmisLauncherSend();
   		launcher.start(this);   	
   	}
   	
   	/**
   	 * ouverture de la boite des messages.
   	 */
   	protected void onOpenInbox() {
   		AmisLauncherInbox launcher=new AmisLauncherInbox();
   		launcher.start(this);
   	}
   	
   	/**
	 * personnalisation du bouton de retour en arrière.
	 * @return bouton personnalisé
	 */
	@Override
	protected Button initBackButton() {
		// This touch listener takes the place of any listener the base class set on the back
		// button.
		Button backButton=super.initBackButton();
		backButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Events other than the press return false and fall through to the button's own
				// handling.
				boolean bConsume=false;
				//réception de la pression du bouton principal
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					//indique un changement amis
					AmisActivityMain.this.setResult(1);
					//retour à l'appelant
					finish();
					bConsume=true;
				}
				return bConsume;
			}		
		});
		return(backButton);
	}
}
