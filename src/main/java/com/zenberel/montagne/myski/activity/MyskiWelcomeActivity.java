/*
 * Shows the welcome screen with the resort name and two ways on. Join opens BaseActivityMySki with
 * stop set to false. Later, when this screen's own stop extra is true or absent, puts a fake
 * profile on the application and opens the tracking screen; otherwise it just closes. On each
 * resume, once the application holds a skier, the screen closes itself if stop is true or absent,
 * or if that skier is real.
 */
package com.zenberel.montagne.myski.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.myski.activity.BaseActivityMySki;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.myski.R;

public class MyskiWelcomeActivity extends MyskiActivityMain {

	// ========================================================================================
	// CYCLE DE VIE
	// =========================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myski_welcome);
		this.initDefaultButton();


		final Button rejoindre = (Button) findViewById(R.id.myski_welcome_btn_rejoindre);
		final Button plusTard = (Button) findViewById(R.id.myski_welcome_btn_plus_tard);

		rejoindre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(MyskiWelcomeActivity.this, BaseActivityMySki.class);
				intent.putExtra("stop", false);
				MyskiWelcomeActivity.this.startActivity(intent);
			}
		});
		
		plusTard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				BaseApplication app = (BaseApplication) getApplicationContext();
				// The default of true means a launch without the extra takes the fake-profile
				// path.
				if(getIntent().getBooleanExtra("stop", true)){
					// Id 0 and the fake flag mark this placeholder; the tracking screen's
					// connection test still counts it as a skier, so its stop list offers save.
					BaseMetierSkieur fakeSkieur = new BaseMetierSkieur();
					fakeSkieur.setPrenom("Profil");
					fakeSkieur.setNom("Profil");
					fakeSkieur.setId(0);
					fakeSkieur.setFake(true);
					app.myskiSkieurData = fakeSkieur;
					Intent intent = new Intent(MyskiWelcomeActivity.this, MyskiActivityMyski.class);
					MyskiWelcomeActivity.this.startActivity(intent);
				}else{
					finish();
				}
			}
		});


		TextView mesurez = (TextView) findViewById(R.id.myski_welcome_mesurez);

		mesurez.setText(getString(R.string.myski_welcome_mesurez)+" "+BaseAppConfig.RESORT_NAME_USER);

	}


	@Override
	protected void onResume() {
		super.onResume();

		Log.d("POPUP", "OnResume");
		BaseApplication app = (BaseApplication) getApplicationContext();
		if (app.myskiSkieurData != null) {
			// With stop false, the screen stays open only while the skier is the fake profile.
			if (getIntent().getBooleanExtra("stop", true) || !app.myskiSkieurData.isFake() )finish();
		}
	}

}
