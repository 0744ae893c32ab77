/*
 * Login screen. Email and password go to BaseAsyncTaskMyskiLogin without any check, the sign-up
 * button opens BaseActivityMySkiSignin, and an opened Facebook session leads to a /me lookup whose
 * user goes to MyskiFacebookIn. setError turns a failed login's return code into a message on the
 * right field.
 */
package com.zenberel.montagne.base.myski.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.myski.asynctask.BaseAsyncTaskMyskiLogin;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

/**
 * Activity de connection de MySKi
 * 
 */
public class BaseActivityMyskiLogin extends BaseActivity {
	/**
	 * Activité courrante
	 */
	public static Activity activiteCourante;
	/**
	 * Input EMail
	 */
	EditText inputEmail;
	/**
	 * Input mdp
	 */
	EditText inputMdp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nom de l'évènement Flurry
		setFlurryEvtName("Secours - Ecran MySkiLogin");
		setContentView(R.layout.base_myski_login);
		initDefaultButton();
		inputEmail = (EditText) findViewById(R.id.base_myski_login_inputEmail);
		inputMdp = (EditText) findViewById(R.id.base_myski_login_inputMdp);
		Button btnLogin = (Button) findViewById(R.id.base_myski_login_btnLogin);
		Button btnSignin = (Button) findViewById(R.id.base_myski_login_btnSignin);
		Button facebook = (Button) findViewById(R.id.base_myski_login_btnFacebook);
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Recuperation des donnees
				String email = inputEmail.getText().toString();
				String mdp = inputMdp.getText().toString();
											
				// Execution de la task asynchrone
				String[] data=new String[2];
				// Email first, then password, because the task reads them by position. Empty
				// strings are sent as they are.
				data[0]=email;
				data[1]=mdp;
				// A fresh task per click, since an AsyncTask runs only once.
				BaseAsyncTaskMyskiLogin baseAsyncTaskMyskiLogin= new BaseAsyncTaskMyskiLogin(BaseActivityMyskiLogin.this);
				baseAsyncTaskMyskiLogin.execute(data);
			}
		});
		
		btnSignin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Changement d'activité (écran d'inscription)
				Intent intent = new Intent(BaseActivityMyskiLogin.this, BaseActivityMySkiSignin.class);
				// No finish here, so the login screen stays beneath the sign-up screen.
				startActivity(intent);
				
			}
		});
		facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				activerFacebook();
				
			}
		});

	}
	@Override
	public void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			signInLogInFacebook();
		}		
	}

	/**
	 * rempli l'activité courante et executer la requete 
	 */
	public void signInLogInFacebook(){

		// Set before the request so the static field refers to this screen while the lookup runs.
		activiteCourante = this;

		// make request to the /me API
		Request request = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {

			// callback after Graph API response with user object
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// A null user stops here and nothing is launched.
				if (user != null) {
					MyskiFacebookIn launcher=new MyskiFacebookIn();
					launcher.start(BaseActivityMyskiLogin.this, user);
				}
			}
		});
		Request.executeBatchAsync(request);
	}
	/**
	 * Place les message d'erreur sur les bon champs suivant le code d'erreur reçu
	 * @param user
	 */
	public void setError(BaseMetierSkieur user){
		// Codes 1 and 2 mark the email field and code 3 the password field. Any other code, 0
		// included, leaves both fields as they are: code 3 shows "Mot de passe invalid" under the
		// password.
		switch (user.getCodeRetour()) {
		case 1:
			inputEmail.setError("Erreur serveur");
			break;
		case 2:
			inputEmail.setError("Le compte n'existe pas");
			break;
		case 3:
			inputMdp.setError("Mot de passe invalid");
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Cleared only when it still points at this instance.
		if (BaseActivityMyskiLogin.activiteCourante == this) {
			BaseActivityMyskiLogin.activiteCourante = null;
		}
		super.onDestroy();
	}
}
