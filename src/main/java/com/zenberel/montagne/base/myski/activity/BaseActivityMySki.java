/*
 * Home screen for ski accounts. Its buttons lead to sign-up, to login or to Facebook. Once a
 * Facebook session opens, the screen asks the Graph API for the current user and passes it to
 * MyskiFacebookIn. When account data is already held by the application object, resuming may close
 * the screen.
 */
package com.zenberel.montagne.base.myski.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.listener.BtnsMyskiListener;

/**
 * Activity d'accueil de MySki
 */
public class BaseActivityMySki extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Secours - Ecran MySki");
		setContentView(R.layout.base_myski);
		initDefaultButton();
		Button btnSignin = (Button) findViewById(R.id.base_myski_btnSignin);
		Button btnLogin = (Button) findViewById(R.id.base_myski_btnLogin);
		Button facebook = (Button) findViewById(R.id.base_myski_btnLoginFacebook);


		// Both buttons share one listener class, and the integer is all that tells them apart.
		btnSignin.setOnClickListener(new BtnsMyskiListener(this,1));
		btnLogin.setOnClickListener(new BtnsMyskiListener(this,0));
		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				activerFacebook();

			}
		});
	}

	@Override
	public void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// Only an opened state starts the lookup, so closing or failed states and the exception
		// are ignored.
		if (state.isOpened()) {
			signInLogInFacebook();
		}		
	}

	/**
	 * rempli l'activité courante et se connect à l'application facebook
	 * Cette méthode est nécessaire pour les asynchrones tasks
	 */
	public void signInLogInFacebook(){

		// Set before the request starts, so the static field refers to this screen while the
		// asynchronous lookup runs.
		activiteCourante = this;

		// make request to the /me API
		Request request = Request.newMeRequest(getSession(), new Request.GraphUserCallback() {

			// callback after Graph API response with user object
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// A null user means the request gave no profile, so nothing is launched and the
				// screen stays.
				if (user != null) {
					MyskiFacebookIn launcher=new MyskiFacebookIn();
					launcher.start(BaseActivityMySki.this, user);
				}
			}
		});
		Request.executeBatchAsync(request);
	}

	/**
	 * Activité courrante
	 */
	public static Activity activiteCourante;

	@Override
	protected void onResume() {
		super.onResume();
		BaseApplication application=(BaseApplication)getApplicationContext();
		if(application.myskiSkieurData!=null){
			// With account data present, the screen stays only when "stop" is explicitly false and
			// the data is fake. A missing extra defaults to true, so the screen finishes.
			if (getIntent().getBooleanExtra("stop",true) || !application.myskiSkieurData.isFake()){
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cleared only while it still points here, so a newer instance that replaced it keeps its
		// reference.
		if (BaseActivityMySki.activiteCourante == this) {
			BaseActivityMySki.activiteCourante = null;
		}
		super.onDestroy();
	}
}
