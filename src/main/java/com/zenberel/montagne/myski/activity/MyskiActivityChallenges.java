/*
 * Shows the challenges list screen. onCreate sets up the shared header and bottom bar, then takes
 * the challenge data and the skier's badges from the application object. It attaches a list
 * adapter and a click listener, and both receive this activity. Finally a popup table records
 * whether the screen has been opened before, and the tutorial dialog is shown on the first visit
 * only.
 */
package com.zenberel.montagne.myski.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.bdd.PopupBDD;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.MyChallengesAdapter;
import com.zenberel.montagne.myski.dialog.SkiPlusChallengeFirstTimeDialogFragment;
import com.zenberel.montagne.myski.listener.ChallengesListItemListener;

public class MyskiActivityChallenges extends MyskiActivityMain {

	/**
	 * Intent extra keys. MyskiActivityChallengesDetails reads EXTRA_CHALLENGES_TYPE with -1 as its
	 * missing value.
	 */
	public static final String EXTRA_CHALLENGES_TYPE = "ExtraChallengesType";
	public static final String EXTRA_CHALLENGE_POSITION = "ExtraChallengePosition";

	/**
	 * Values carried in EXTRA_CHALLENGES_TYPE. The details screen handles CHALLENGES_STATION on
	 * its own, and every other value, including CHALLENGES_PARTENAIRE, falls to its default
	 * branch.
	 */
	public static final int CHALLENGES_STATION = 0;
	public static final int CHALLENGES_SKIPLUS = 1;
	public static final int CHALLENGES_PARTENAIRE = 2;

	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;

	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFlurryEvtName("Myski - Challenges");

		setContentView(R.layout.myski_challenges);

		this.initDefaultButton();
		this.initBottomBar(MyskiActivityMain.CHALLENGES_ACTIVITY);

		// Both fields are filled before the listener and adapter are built below, because those
		// objects get this activity and these values are exposed through its getters.
		baseMetierChallenges = ((BaseApplication) this.getApplicationContext()).myskiChallengesData;
		baseMetierSkieurBadges = ((BaseApplication) this.getApplicationContext()).myskiSkieurData.getBadges();

		list = (ListView) findViewById(R.id.myski_challenges_list);

		list.setOnItemClickListener(new ChallengesListItemListener(this));

		list.setAdapter(new MyChallengesAdapter(this));

		// Gestion DB
		PopupBDD popupBDD = new PopupBDD(this);

		popupBDD.openRead();

		// A result of -1 is taken as a first visit. Any other id means the popup was already
		// recorded, so only that row is updated.
		int popupId = popupBDD.getPopup("challenge");

		if (popupId != -1) {

			popupBDD.updatePopup(popupId);

			popupBDD.close();

		} else {

			// première visite : affichage du tutoriel
			SkiPlusChallengeFirstTimeDialogFragment dialog = new SkiPlusChallengeFirstTimeDialogFragment();
			dialog.show(this.getSupportFragmentManager(), "SkiPlusChallengeFirstTimeDialogFragment");

			// The database is opened again with open() before the insert. The "challenge" row then
			// exists on later visits, so the tutorial is not shown twice.
			popupBDD.open();

			popupBDD.insertPopup("challenge");

			popupBDD.close();

		}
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
