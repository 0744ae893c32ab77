/*
 * Shows the rescue screen with the user's stored position and a button to call the configured
 * emergency number. onCreate lays out the screen and fills latitude and longitude from
 * BaseAppConfig. Lifting a touch on the call image opens a confirmation dialog through
 * onBtnAppelUrgence. Only the dialog's positive button reaches appelSecours, which places the
 * call.
 */
package com.zenberel.montagne.base.secours;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.text.DecimalFormat;

public class BaseActivitySecours extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setFlurryEvtName("Secours - Ecran principal");

		this.setContentView(R.layout.base_secours);

		initDefaultButton();

		hideSecoursButton();

		this.setBackgroundImg("secours");

		// recuperation position gps
		DecimalFormat threeDec = new DecimalFormat("0.0000");

		// The values are read once, when the screen is created, and do not follow later position
		// changes. The "0.0000" pattern shows four decimals, so 45.123456 is displayed as 45.1235.
		TextView latitude = (TextView) findViewById(R.id.base_secours_txt_lat);
		TextView longitude = (TextView) findViewById(R.id.base_secours_txt_long);

		latitude.setText(String.valueOf(threeDec.format(BaseAppConfig.USER_LATITUDE)));
		longitude.setText(String.valueOf(threeDec.format(BaseAppConfig.USER_LONGITUDE)));

		ImageView eButton = (ImageView) findViewById(R.id.base_secours_img_appel);

		// Returning true for every event is needed to keep receiving the gesture after
		// ACTION_DOWN. Acting only on ACTION_UP opens the dialog once per press.
		eButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {

				if (e.getAction() == MotionEvent.ACTION_UP) {

					onBtnAppelUrgence();
				}
				return true;
			}
		});
	}

	void onBtnAppelUrgence() {

		new AlertDialog.Builder(this)
				.setTitle(R.string.base_AttentionKey)
				.setIcon(R.drawable.base_img_error)
				.setMessage(
						getString(R.string.base_safeAppelUrgenceKey) + " : "
								+ BaseAppConfig.NUMERO_TEL_SECOURS)
				.setNegativeButton(R.string.base_CancelKey,
						new DialogInterface.OnClickListener() {
							// Cancel adds nothing beyond the dialog's own dismissal, so no call is
							// placed.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setPositiveButton(R.string.base_safeCallKey,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								appelSecours();
							}
						}).show();

	}

	void appelSecours() {

		// ACTION_CALL dials at once without going through the dialer screen, and needs the
		// phone-call permission. The dialog above is the only confirmation step.
		startActivityForResult(
				new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseAppConfig.NUMERO_TEL_SECOURS)), 1);
	}
}
