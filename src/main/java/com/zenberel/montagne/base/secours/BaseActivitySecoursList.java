/*
 * Lists the configured rescue numbers and calls the one the user picks, after a confirmation. The
 * clicked row's BaseMetierSecours is kept in curNumSecours. onBtnAppelUrgence shows it in a dialog
 * and appelSecours dials it, and both do nothing while no row has been picked. When
 * BaseAppConfig.afficherNouvelleInterface is set, the header text is also set to the
 * emergency-call title.
 */
package com.zenberel.montagne.base.secours;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;

public class BaseActivitySecoursList extends BaseActivity {

	//================================================Attributs================================================

	String bkgName;
	ListView listeElt;
	/**
	 * This stays null until a row is clicked. It is set before the dialog opens, so the positive
	 * button dials the same number the dialog shows.
	 */
	BaseMetierSecours curNumSecours;

	//================================================Methodes================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setFlurryEvtName("Secours - Ecran principal");

		this.setContentView(R.layout.base_list);

		initDefaultButton();

		setBackgroundImg("secours");

		TextView titre = (TextView)findViewById(R.id.base_default_list_txt_top_bar);
		titre.setText(R.string.base_safeAppelUrgenceKey);

		// recupere la reference vers la listview determine la vue
		listeElt = (ListView) findViewById(R.id.base_default_list);
		BaseActivitySecoursAdapterLst adapter = new BaseActivitySecoursAdapterLst(this);
		listeElt.setAdapter(adapter);
		curNumSecours = null;

		// evenement au click sur un element de la liste
		listeElt.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> adapter,View view, int position, long id) {

				// getItemAtPosition goes through the adapter's getItem, which returns the array
				// element for this row.
				curNumSecours = (BaseMetierSecours) listeElt.getItemAtPosition(position);

				onBtnAppelUrgence();
			}
		});
		
		if(BaseAppConfig.afficherNouvelleInterface){
			TextView ihm_txt_vague = (TextView)findViewById(R.id.base_header_txt_vague);
			ihm_txt_vague.setText(R.string.base_safeAppelUrgenceKey);
			// setTextSize with a single value uses scaled pixels, so the header follows the user's
			// font-size setting.
			ihm_txt_vague.setTextSize(16);
		}
	}

	void onBtnAppelUrgence() {

		// The guard keeps the dialog from opening without a selected entry.
		if (curNumSecours != null) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.base_AttentionKey)
			.setIcon(R.drawable.base_img_error)
			.setMessage(
					getString(R.string.base_safeAppelUrgenceKey) + " : "
					+ curNumSecours .num_tel)
					.setNegativeButton(R.string.base_CancelKey,
							new DialogInterface.OnClickListener() {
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
	}

	void appelSecours() {

		if (curNumSecours != null) {
			// ACTION_CALL dials immediately and needs the phone-call permission. The dialog is the
			// user's only chance to cancel.
			startActivityForResult(
					new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + curNumSecours.num_tel)), 1);
		}
	}
}
