/*
 * Shows the shared SkiPlus dialog with the "see all ranking" message.
 */
package com.zenberel.montagne.myski.dialog;

import com.zenberel.montagne.myski.R;

public class SkiPlusDialogSeeAllClassementFragment extends AbstractSkiplusDialog{

	@Override
	void customize() {
		texte.setText(R.string.myski_classement_popup_see_all);
	}
}
