package com.zenberel.montagne.myski.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenberel.montagne.base.myski.listener.BtnsMyskiListener;
import com.zenberel.montagne.myski.R;

/**
 * @description Popup gerant les boutons d'inscription, de connexion et de report
 * 
 */

public class SkiPlusDialogFragment extends DialogFragment {


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.dialog_skiplus, null);
		Button btnSignin  = (Button) view.findViewById(R.id.dialog_skiplus_btnSignin);
		Button btnLogin   = (Button) view.findViewById(R.id.dialog_skiplus_btnLogin);
		Button btnLater   = (Button) view.findViewById(R.id.dialog_skiplus_btnLater);
		
		// Sign-in and login get the activity, each with its own code. "Later" gets the fragment
		// itself instead.
		btnSignin.setOnClickListener(new BtnsMyskiListener(getActivity(), 1));
		btnLogin.setOnClickListener(new BtnsMyskiListener(getActivity(), 0));
		btnLater.setOnClickListener(new BtnsMyskiListener(SkiPlusDialogFragment.this, 2));
		
		builder.setView(view);

		AlertDialog dialog = builder.create();
		
		// Must be requested before show. Unlike the Ski+ prompts, this keeps the default window
		// background and theme.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		return dialog;
	}
}
