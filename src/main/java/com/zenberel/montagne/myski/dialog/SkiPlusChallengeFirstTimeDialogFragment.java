/*
 * Builds the challenge tutorial as a dialog fragment. The layout is inflated into an AlertDialog
 * with the Dialog_No_Border style, no title bar and a transparent window background, so only the
 * layout's own drawing shows.
 */
package com.zenberel.montagne.myski.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenberel.montagne.myski.R;

/**
 * Challenges tutorial: shown on the first visit (the caller records it in the popup table) and
 * from the header help button. OK only closes it.
 */
public class SkiPlusChallengeFirstTimeDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// ContextThemeWrapper gives the builder a context with Dialog_No_Border applied, so the
		// dialog takes that style.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Dialog_No_Border));
		// Inflated with no parent, because the dialog supplies the container when setView is used.
		View view = getActivity().getLayoutInflater().inflate(R.layout.myski_challenge_first_time, null);
		Button btnOk = (Button) view.findViewById(R.id.myski_challenge_first_time_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		builder.setView(view);

		AlertDialog dialog = builder.create();
		// The no-title feature is requested before the dialog is shown; Android refuses feature
		// requests once the window's content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background removes the default frame around the custom layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
