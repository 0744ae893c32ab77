/*
 * Shows the shared SkiPlus dialog with the challenge message.
 */
package com.zenberel.montagne.myski.dialog;

import com.zenberel.montagne.myski.R;

public class SkiPlusChallengeDialogFragment extends AbstractSkiplusDialog {


	@Override
	void customize() {
		texte.setText(R.string.myski_dialog_challenge);
	}
}
