/*
 * Opens a detail-parcours prompt as a full activity with the usual action and bottom bars, where
 * both buttons simply close the screen.
 */
package com.zenberel.montagne.myski.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityMain;

public class SkiPlusDialogDetailParcoursActivity extends MyskiActivityMain {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pour le tracking de l'application
		setFlurryEvtName("Myski - Stats");

		// Appel du layout
		setContentView(R.layout.dialog_detail_parcours);

		// Barre d'action
		initDefaultButton();
		initBottomBar(0);

		// Neither button opens anything; each one only calls finish, so both return to the
		// previous screen.
		Button btnPlusTard = (Button) findViewById(R.id.plus_tard);
		Button btnOui = (Button) findViewById(R.id.oui);

		btnPlusTard.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnOui.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
