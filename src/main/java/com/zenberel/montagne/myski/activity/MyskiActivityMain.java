/*
 * Base for the MySki screens. initDefaultButton extends the inherited header setup by hiding the
 * header wave image and the background image. initBottomBar wires a three-button bottom bar around
 * the current screen. Both methods look up views, so subclasses call them after setContentView.
 */
package com.zenberel.montagne.myski.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.dialog.SkiPlusChallengeFirstTimeDialogFragment;
import com.zenberel.montagne.myski.listener.BtnsBottomBarListener;

public abstract class MyskiActivityMain extends BaseActivity {

	/**
	 * Screen ids passed to initBottomBar and to BtnsBottomBarListener as the target and the
	 * current screen.
	 */
	public static final int STATS_ACTIVITY = 0;
	public static final int MYSKI_ACTIVITY = 1;
	public static final int CHALLENGES_ACTIVITY = 2;

	@Override
	public void initDefaultButton() {
		super.initDefaultButton();

		ImageView imgVague = (ImageView) findViewById(R.id.base_header_img_vague);
		imgVague.setVisibility(View.GONE);

		ImageView img = (ImageView) findViewById(R.id.base_image_bkg);
		img.setVisibility(View.INVISIBLE);
	}

	protected void initBottomBar(int currentActivity) {

		Button btnStats = (Button) findViewById(R.id.myski_bottomBar_activite);
		ImageButton btnMySki = (ImageButton) findViewById(R.id.myski_bottomBar_myski);
		Button btnChallenges = (Button) findViewById(R.id.myski_bottomBar_challenges);

		// The current screen's button gets no listener, and only the other two navigate.
		// CHALLENGES_ACTIVITY and STATS_ACTIVITY also switch their own button to the "on" icon.
		// MYSKI_ACTIVITY changes no icon, and an unknown value wires nothing.
		switch (currentActivity) {

		case CHALLENGES_ACTIVITY:
			btnChallenges.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_badge_on, 0, 0);

			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));

			// On challenge screens only, the header_secours button is hidden and the
			// header_interro button is shown. The interro button opens the same tutorial dialog
			// that MyskiActivityChallenges shows on a first visit.
			findViewById(R.id.base_btn_header_secours).setVisibility(View.GONE);
			Button btnInterro = (Button) findViewById(R.id.base_btn_header_interro);
			btnInterro.setVisibility(View.VISIBLE);
			btnInterro.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					SkiPlusChallengeFirstTimeDialogFragment dialog = new SkiPlusChallengeFirstTimeDialogFragment();
					dialog.show(getSupportFragmentManager(), "SkiPlusChallengeFirstTimeDialogFragment");

				}
			});
			break;

		case MYSKI_ACTIVITY:
			btnStats.setOnClickListener(new BtnsBottomBarListener(this, STATS_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			break;

		case STATS_ACTIVITY:
			btnStats.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nav_profil_on, 0, 0);

			btnMySki.setOnClickListener(new BtnsBottomBarListener(this, MYSKI_ACTIVITY, currentActivity));
			btnChallenges.setOnClickListener(new BtnsBottomBarListener(this, CHALLENGES_ACTIVITY, currentActivity));
			break;
		default:
			break;
		}
	}
}
