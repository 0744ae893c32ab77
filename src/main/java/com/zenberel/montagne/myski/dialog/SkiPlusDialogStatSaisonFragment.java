/*
 * Shows the shared SkiPlus dialog with the season-stats message and the table image.
 */
package com.zenberel.montagne.myski.dialog;

import com.zenberel.montagne.myski.R;

public class SkiPlusDialogStatSaisonFragment extends AbstractSkiplusDialog{

	@Override
	void customize() {
		texte.setText(R.string.myski_dialog_stat_saison);
		image.setImageResource(R.drawable.tableau);
	}
}
