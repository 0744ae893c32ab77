/*
 * Shows the challenges of one kind, chosen by the EXTRA_CHALLENGES_TYPE intent extra. onCreate
 * rejects a missing extra and takes the challenge data and the owned badges from the application.
 * It then fills a header with logo, titles and completion percentage, and attaches an adapter and
 * click listener that both receive the type. The percentage is computed from either the station or
 * the SkiPlus challenge set against the owned badges.
 */
package com.zenberel.montagne.myski.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.MyChallengesDetailsAdapter;
import com.zenberel.montagne.myski.listener.ChallengeListItemListener;

public class MyskiActivityChallengesDetails extends MyskiActivityMain {

	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;

	ListView list;
	private int challengesType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFlurryEvtName("Myski - Challenges Details");

		setContentView(R.layout.myski_challenges_details);

		this.initDefaultButton();
		this.initBottomBar(MyskiActivityMain.CHALLENGES_ACTIVITY);

		// -1 is returned when the extra is absent, and the screen then fails at once with
		// IllegalArgumentException instead of showing an untyped list.
		challengesType = getIntent().getIntExtra(MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE, -1);

		if (challengesType == -1) throw new IllegalArgumentException("MyskiActivityChallengesDetails :: MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE == -1");

		baseMetierChallenges = ((BaseApplication) this.getApplicationContext()).myskiChallengesData;
		// The list screen reads badges from the skier data, but this screen uses the application's
		// set of owned badges.
		baseMetierSkieurBadges = ((BaseApplication) this.getApplicationContext()).myskiBadgesDataOwned;

		// initHeader reads challengesType and both data fields, so it must run after they are
		// assigned.
		this.initHeader();

		list = (ListView) findViewById(R.id.myski_challenges_details_list);

		list.setOnItemClickListener(new ChallengeListItemListener(this, challengesType));
		list.setAdapter(new MyChallengesDetailsAdapter(this, challengesType));

	}

	public void initHeader() {

		ImageView imageLogo = (ImageView) findViewById(R.id.challenges_list_item_logo);

		TextView textTitle = (TextView) findViewById(R.id.challenges_list_item_title);
		TextView textSubTitle = (TextView) findViewById(R.id.challenges_list_item_subTitle);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.challenges_list_item_progressBar);
		TextView progressBarText = (TextView) findViewById(R.id.challenges_list_item_progressBar_text);

		// The header uses the same view ids as a list row, and the row's arrow is hidden here.
		findViewById(R.id.challenges_list_item_arrow).setVisibility(View.GONE);

		int pc = 0;

		// Only CHALLENGES_STATION uses the station logo and station challenges.
		// CHALLENGES_SKIPLUS, CHALLENGES_PARTENAIRE and any other value show the SkiPlus logo,
		// subtitle and challenges.
		switch (challengesType) {

		case MyskiActivityChallenges.CHALLENGES_STATION:

			imageLogo.setImageResource(R.drawable.base_logo_black_myski);

			textTitle.setText(R.string.myski_challenges_list_title1);
			textSubTitle.setText(R.string.app_name);

			// The returned value is scaled as a fraction. Multiplying by 100 and casting
			// truncates, so 0.376 gives 37 and the text below shows "37 %".
			pc = (int) (baseMetierChallenges.getBaseMetierChallengesStation().getPourcentChallenges(baseMetierSkieurBadges) * 100);

			break;

		default:

			imageLogo.setImageResource(R.drawable.logo);

			textTitle.setText(R.string.myski_challenges_list_title1);
			textSubTitle.setText(R.string.myski_challenges_list_subTitle);

			pc = (int) (baseMetierChallenges.getBaseMetierChallengesSkiPlus().getPourcentChallenges(baseMetierSkieurBadges) * 100);

			break;
		}

		// The bar and the label use the same truncated integer, so they always agree.
		progressBar.setProgress(pc);
		progressBarText.setText(pc + " %");
	}

	// GETTERS / SETTERS
	public BaseMetierChallenges getBaseMetierChallenges() {
		return baseMetierChallenges;
	}

	public void setBaseMetierChallenges(BaseMetierChallenges baseMetierChallenges) {
		this.baseMetierChallenges = baseMetierChallenges;
	}

	public BaseMetierBadges getBaseMetierSkieurBadges() {
		return baseMetierSkieurBadges;
	}

	public void setBaseMetierSkieurBadges(BaseMetierBadges baseMetierSkieurBadges) {
		this.baseMetierSkieurBadges = baseMetierSkieurBadges;
	}
}
