/*
 * Sign-up screen. It checks the form, then starts BaseAsyncTaskMyskiSignin with the entered
 * values. Its Facebook button uses the same /me lookup as the other account screens: once a
 * session opens, the Graph user goes to MyskiFacebookIn.
 */
package com.zenberel.montagne.base.myski.activity;

import android.app.Activity;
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
import com.zenberel.montagne.base.myski.asynctask.BaseAsyncTaskMyskiSignin;

/**
 * Activity d'enregistrement de MySki
 */
public class BaseActivityMySkiSignin extends BaseActivity {
    //Facebook
	/**
	 * Activité courrante
	 */
	public static Activity activiteCourante;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFlurryEvtName("Secours - Ecran MySkiSignin");
		setContentView(R.layout.base_myski_signin);
		initDefaultButton();
		Button valider = (Button)findViewById(R.id.base_myski_signin_btnValidate);
		final EditText prenom = (EditText)findViewById(R.id.base_myski_signin_prenom);
		final EditText nom = (EditText)findViewById(R.id.base_myski_signin_nom);
		final EditText mail = (EditText)findViewById(R.id.base_myski_signin_mail);
		final EditText mdp = (EditText)findViewById(R.id.base_myski_signin_pass);
		final EditText ville = (EditText)findViewById(R.id.base_myski_signin_ville);
		
		valider.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Each field is checked without stopping at the first failure. For example, an
				// empty first name and an empty password are both marked in one click.
				boolean bOk=true;
				
				if(prenom.getText().toString().length()==0){
					prenom.setError(getString(R.string.prenomError));
					bOk=false;
				}
				
				if(nom.getText().toString().length()==0){
					nom.setError(getString(R.string.nomError));
					bOk=false;
				}
				
				if(mail.getText().toString().length()==0){
					mail.setError(getString(R.string.mailError));
					bOk=false;
				}
				
				if(mdp.getText().toString().length()==0){
					mdp.setError(getString(R.string.passError));
					bOk=false;
				}

			

				
				
				if(bOk){
					// The task gets the values only by position (first name, last name, mail,
					// password, town), so this order is what ties each value to its meaning.
					String[] data=new String[5];
					data[0]=prenom.getText().toString();
					data[1]=nom.getText().toString();
					data[2]=mail.getText().toString();
					data[3]=mdp.getText().toString();
					// The town is never checked and may be sent as an empty string.
					data[4]=ville.getText().toString();
					
					// A new task is created per click because an AsyncTask instance can be
					// executed only once.
					BaseAsyncTaskMyskiSignin baseAsyncTaskMyskiSignin = new BaseAsyncTaskMyskiSignin(BaseActivityMySkiSignin.this);
					baseAsyncTaskMyskiSignin.execute(data);
				
				}
				
				
			}
		});
		Button facebook = (Button) findViewById(R.id.authButton);
		facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				activerFacebook();
				
			}
		});
	}
	@Override
	public void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Only an opened session leads to the lookup, and other states do nothing.
		if (state.isOpened()) {
			signInLogInFacebook();
		}		
	}

	/**
	 * rempli l'activité courante et executer la requete 
	 */
	public void signInLogInFacebook(){

		// Published before the asynchronous request so the static field points at this screen
		// during the lookup.
		activiteCourante = this;

		// make request to the /me API
		Request request = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {

			// callback after Graph API response with user object
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// Without a returned profile nothing is launched.
				if (user != null) {

					MyskiFacebookIn launcher=new MyskiFacebookIn();
					launcher.start(BaseActivityMySkiSignin.this, user);
				}
			}
		});
		Request.executeBatchAsync(request);
	}

	@Override
	public void onDestroy() {
		// Reset only if this instance is still the one recorded, so a newer screen is not cleared.
		if (BaseActivityMySkiSignin.activiteCourante == this) {
			BaseActivityMySkiSignin.activiteCourante = null;
		}
		super.onDestroy();
	}
}
