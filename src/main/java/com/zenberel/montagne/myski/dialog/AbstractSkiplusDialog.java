/*
 * Builds a borderless promotional dialog with a shared layout, leaving the text and image to
 * subclasses. onCreateDialog binds the image and texte fields first and then calls customize, so
 * those fields are ready when subclasses use them. The "later" button only dismisses, while "yes"
 * dismisses and opens the SkiPlus web address in a browser.
 */
package com.zenberel.montagne.myski.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.myski.R;

public abstract class  AbstractSkiplusDialog extends DialogFragment {


	protected ImageView image;

	protected TextView texte;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Dialog_No_Border));
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.dialog_skiplus_challenge, null);
		Button btnPlusTard = (Button) view.findViewById(R.id.plus_tard);
		Button btnOui = (Button) view.findViewById(R.id.oui);
		ImageView fond = (ImageView) view.findViewById(R.id.dialog_skiplus_challenge_fond);
	    image = (ImageView) view.findViewById(R.id.dialog_skiplus_image);
	    texte = (TextView) view.findViewById(R.id.dialog_skiplus_text);

	    customize();

		// The int form of setAlpha uses a 0–255 scale, so 50 leaves the background image about one
		// fifth opaque.
		fond.setAlpha(50);

		btnPlusTard.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnOui.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
				Uri uriUrl = Uri.parse(BaseCommonConfig.HTTP_SKIPLUS);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				getActivity().startActivity(launchBrowser);
			}
		});

		builder.setView(view);

		AlertDialog dialog = builder.create();

		// The title is removed before the dialog is shown, and the transparent window background
		// lets the themed layout supply the whole visible frame.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	/**
	 * Package-private, so subclasses must sit in this package. It runs once per dialog creation,
	 * after image and texte are bound.
	 */
	abstract void customize();
}
