package com.zenberel.montagne.amis.msg;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;
import com.zenberel.montagne.base.config.BaseAppConfig;

/**
 * Activité de visualisation d'un message.
 */
public class AmisActivityDetail extends BaseActivity {
	
    ListView	 listeElt;
	String bkgName;
	
	/** Message sélectionné. */
	BaseMetierAmisMessage amisMessage = null;
	
	/** 
	 * Appelé à la création de l'activité. 
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amis_msg_detail);

        // Boutons par defaut
        initDefaultButton();

        // fond d'écran
        setBackgroundImg("amis");
        
    	// Récupération du message sélectionné
    	BaseApplication application = (BaseApplication)this.getApplicationContext();
    	// The message comes through the application object, where AmisLauncherDetail stores it,
    	// not through intent extras.
    	amisMessage = application.myAmisData.amisMessage;

    	// Error ?
    	if ( amisMessage != null ) {

    		// Afficher le message sélectionné ...
    		
    		// Bouton répondre
            Button buttonAnswer = (Button)findViewById(R.id.amis_msg_btn_answer);
            // Reply starts on ACTION_DOWN. Returning true consumes every touch event on the
            // button.
            buttonAnswer.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					// Evenements sur les boutons de navigation
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Lancer l'activité de "réponse à message"
						answerMessage();
					}
					
					return true;
				}
			});            

			// Expéditeur
	        TextView tvFrom = (TextView)findViewById(R.id.amis_msg_txt_from);
	        // The label and the formatted owner name are joined by one space.
	        tvFrom.setText(getString(R.string.amis_msg_detail_txt_from) + " " + amisMessage.getFormattedOwnerName());

			// Date
	        TextView tvDate = (TextView)findViewById(R.id.amis_msg_txt_date);
	        tvDate.setText(getString(R.string.amis_msg_detail_txt_date) + " " + amisMessage.date);

	        // Texte
	        TextView tvTexte = (TextView)findViewById(R.id.amis_msg_detail_txt_texte);
	        tvTexte.setText(amisMessage.texte);
	        
    	} else {

    		// Fermer l'activité ...
    		setResult(RESULT_CANCELED);
    		// finish() does not stop onCreate, so the header setup below still runs on a closing
    		// activity.
    		finish();
    	}
    	
        // RaZ infos header
        if (BaseAppConfig.afficherNouvelleInterface){
	        TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
	        ihm_txt_vague.setText(R.string.amis_msg_detail_txt_titre);
	        ihm_txt_vague.setTextSize(16);
		}
    }

    /**
     * Lancement de l'activité "réponse à un message".
     */
    protected void answerMessage() {
		// Réponse au message
    	AmisLauncherAnswer amisLauncherAnswer = new AmisLauncherAnswer();
		// The reply uses the message held by this activity. The shared field on the application
		// may since have been replaced.
		amisLauncherAnswer.start(this, amisMessage);
    }
}
