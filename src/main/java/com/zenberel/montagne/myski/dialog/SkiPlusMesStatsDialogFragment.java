/*
 * Shows the shared SkiPlus dialog with the "my stats" message.
 */
package com.zenberel.montagne.myski.dialog;

import com.zenberel.montagne.myski.R;

public class SkiPlusMesStatsDialogFragment extends AbstractSkiplusDialog{

	@Override
	void customize() {
		texte.setText(R.string.myski_dialog_mes_stats);
	}
}
