package com.zenberel.montagne.amis.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.amis.AmisLauncherMain;
import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

/**
 * Activité de login.
 */
public class AmisActivityLogin extends BaseActivity {

    /** Activité courante. */
    public static Activity activiteCourante;

	/** 
	 * Appelé à la création de l'activité. 
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amis_login);

        // Boutons par defaut
        initDefaultButton();

        // fond d'écran
        setBackgroundImg("amis");

        // Prise en compte du click sur le bouton login
        Button boutonLoginFacebook = (Button)findViewById(R.id.amis_bouton_connection_facebook);
        // The action runs on ACTION_DOWN, so Facebook login starts as soon as the finger touches
        // the button, not when it is released.
        boutonLoginFacebook.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Evenements sur les boutons de navigation
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Connexion Facebook
					evenementsBoutonFacebook();
				}
				
				// Returning true consumes every touch event, so no click or pressed-state handling
				// of the button ever runs.
				return true;
			}
		});

        // RaZ infos header
        if (BaseAppConfig.afficherNouvelleInterface){
	        TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
	        ihm_txt_vague.setText(R.string.amis_login_txt_titre);
	        ihm_txt_vague.setTextSize(16);
		}
    }

	/** 
	 * Evenement déclenché sur le bouton Facebook.
	 */
	protected void evenementsBoutonFacebook() {
		activerFacebook();
	}

	/** 
	 * Permet de gérer le changement d'état de la session Facebook .
	 */
	@Override
	public void onSessionStateChange(Session session, SessionState state, Exception exception) {

		// Only an opened session moves on; closed or failed states and any exception passed in are
		// ignored here.
		if (state.isOpened()) {
			// Session ouverte => accéder à la page "mes amis"
			accederMesAmisMain();
		}
	}

	private void accederMesAmisMain() {
		// The static field references this activity until it is destroyed. It
		// is overwritten each time a session opens.
		AmisActivityLogin.activiteCourante = this;
		// Permet de récupérer l'utilisateur Facebook ...
		Request request = Request.newMeRequest(getSession(),  new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {

				// When the request fails, user is null and the screen stays on login with no
				// message.
				if (user != null) {
					AmisLauncherMain launcherMain = new AmisLauncherMain();
					launcherMain.start(AmisActivityLogin.this, user);
				}
			}
		});
		// This returns at once. The callback runs later, after the "me" request completes.
		Request.executeBatchAsync(request);
	}

	@Override
	public void onDestroy() {
		if (AmisActivityLogin.activiteCourante == this) {
			AmisActivityLogin.activiteCourante = null;
		}
		super.onDestroy();
	}
}
