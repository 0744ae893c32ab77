/*
 * Shows one challenge chosen by a type and a position passed in the intent. It displays how many
 * of the challenge's badges the skier owns, whether that meets the challenge's minimum, its
 * description and image, its badge list, and an optional link button. The won state decides the
 * description, the banner text, which link the button opens and how many pages
 * ChallengeDetailsPagerAdapter offers. The pager adapter reads the challenge and the won flag back
 * from the activity through its getter and field.
 */
package com.zenberel.montagne.myski.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.adapter.MyChallengeDetailsAdapter;
import com.zenberel.montagne.myski.fragment.ChallengeDetailsSlideFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

public class MyskiActivityChallengeDetails extends MyskiActivityMain {

	private int challengesType;
	private int challengePosition;
	private BaseMetierChallenge baseMetierChallenge;
	private BaseMetierBadges baseMetierBadges;

	ListView list;


	ChallengeDetailsPagerAdapter mAdapter;

	ViewPager mPager;
	CirclePageIndicator mIndicator;

	/**
	 * Set in onCreate once the owned badges reach the challenge's minimum; the pager adapter reads
	 * it to size itself.
	 */
	boolean isGagne = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFlurryEvtName("Myski - Challenge Details");

		this.setContentView(R.layout.myski_challenge_details);

		// init la top bar
		this.initDefaultButton();
		this.initBottomBar(2);

		BaseApplication app = ((BaseApplication) getApplicationContext());

		Intent i = getIntent();
		// Both extras are required: -1 is the default when one is missing, and either one missing
		// aborts with an exception.
		challengesType = i.getIntExtra("ExtraChallengesType", -1);
		challengePosition = i.getIntExtra("ExtraChallengePosition", -1);

		if( challengesType == -1 || challengePosition == -1 ) {
			throw new IllegalArgumentException("MyskiActivityChallengeDetails :: MyskiActivityChallenges.EXTRA_CHALLENGES_TYPE == -1 xor challengePosition == -1");
		}

		// 0 : station, 1 : Ski Plus, 2 : partenaires
		switch( challengesType ) {
			// The position indexes the chosen list, so it must be within that list's range.
			case 0:
				baseMetierChallenge = ((BaseApplication) getApplicationContext()).myskiChallengesData.getBaseMetierChallengesStation().getChallenges().get(challengePosition);
				break;
			case 1:
				baseMetierChallenge = ((BaseApplication) getApplicationContext()).myskiChallengesData.getBaseMetierChallengesSkiPlus().getChallenges().get(challengePosition);
				break;
			case 2:
				baseMetierChallenge = ((BaseApplication) getApplicationContext()).myskiChallengesData.getBaseMetierChallengesPartenaires().getChallenges().get(challengePosition);
				break;
			default:
				break;
		}
		// The badge catalog is kept for getBaseMetierBadges; the count below uses the owned set
		// instead.
		baseMetierBadges = ((BaseApplication) getApplicationContext()).myskiBadgesData;

		TextView ccc = (TextView) findViewById(R.id.myski_challenges_details_nb_badges_gagnes);
		// Counts the challenge's badges present in the owned set by id. For example, owning 3 of 5
		// with a minimum of 3 shows 3/5 and marks the challenge won.
		int nb_badges_gagnes = 0;
		for( BaseMetierBadge badge : baseMetierChallenge.getBadges() ) {
			if( ((BaseApplication) getApplicationContext()).myskiBadgesDataOwned.getBadges().get(badge.getId()) != null ) {
				nb_badges_gagnes++;
			}
		}
		ccc.setText(this.getString(R.string.myski_challenges_badges_gagnes) + nb_badges_gagnes + "/" + baseMetierChallenge.getBadges().size());
		if( nb_badges_gagnes >= baseMetierChallenge.getValeurMinimale() ) {
			isGagne = true;
		}

		list = (ListView) findViewById(R.id.myski_challenges_details_list);
		list.setAdapter(new MyChallengeDetailsAdapter(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The clicked row's badge is looked up again in the full catalog by id, and the
				// won flag passed on is whether that id is in the owned set. icnbottom is passed
				// as 2, the same index this screen gives initBottomBar.
				BaseApplication app = (BaseApplication) getApplicationContext();

				// on rappelle l'intent pour la vue badge pour lequel nous avons cliqué.
				BaseMetierBadge badge = app.myskiBadgesData.getBadges().get(((BaseMetierBadge) list.getItemAtPosition(position)).getId());

				Intent intent = new Intent(MyskiActivityChallengeDetails.this, MySkiActivityBadgeDetail.class);
				intent.putExtra("icnbottom", 2);
				intent.putExtra("badge", badge);
				intent.putExtra("gagne", (app.myskiBadgesDataOwned.getBadges().get( badge.getId()) != null));
				MyskiActivityChallengeDetails.this.startActivity(intent);

			}
		});

		TextView desc = (TextView)findViewById(R.id.skiplus_challenge_details_desc);
		// Unwon challenges show the main description. Won ones show the secondary description and
		// replace the count with the accomplished text on a green background.
		if( isGagne == false ) {
			desc.setText(baseMetierChallenge.getDescPrincipal());
		}
		else {
			desc.setText(baseMetierChallenge.getDescSecondaire());

			ccc.setBackgroundColor(Color.parseColor("#4eb258"));
			ccc.setText(R.string.myski_challenges_accompli);
		}

		ImageView img = (ImageView)findViewById(R.id.skiplus_challenge_details_img);

		ImageLoader imageLoader = ImageLoader.getInstance();

		// Partner challenges (type 2) show the partner's image, found by the challenge's partner
		// id; others show the challenge logo. Both paths are relative to the back-office base
		// address.
		if( challengesType == 2 ) {
			imageLoader.displayImage(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+((BaseMetierPartenaire) app.myskiPartenaires.getListePartenaires().get(baseMetierChallenge.getIdPartenaire())).getImage(), img);

		}
		else {
			imageLoader.displayImage(BaseCommonConfig.IP_BACKOFFICE_SKIPLUS+baseMetierChallenge.getLogo(), img);
		}

		Button plus = (Button)findViewById(R.id.skiplus_challenge_details_plus);

		// The KO link takes precedence over the OK link, unless the challenge is won and the OK
		// link is set. When neither is set (null or empty), the button is hidden.
		if( baseMetierChallenge.getLienUrlKO() != null && !baseMetierChallenge.getLienUrlKO().equals("")
				&& !(isGagne && baseMetierChallenge.getLienUrlOK() != null && !baseMetierChallenge.getLienUrlOK().equals("")) ) {
			plus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Uri uriUrl = Uri.parse(baseMetierChallenge.getLienUrlKO());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
			});
		}
		else if( baseMetierChallenge.getLienUrlOK() != null && !baseMetierChallenge.getLienUrlOK().equals("") ) {
			plus.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Uri uriUrl = Uri.parse(baseMetierChallenge.getLienUrlOK());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					startActivity(launchBrowser);
				}
			});
		}
		else {
			plus.setVisibility(View.GONE);
		}

	}

	/**
	 * Used by the pager adapter to build its pages.
	 */
	public BaseMetierChallenge getBaseMetierChallenge() {
		return baseMetierChallenge;
	}

	public void setBaseMetierChallenge(BaseMetierChallenge baseMetierChallenge) {
		this.baseMetierChallenge = baseMetierChallenge;
	}

	public BaseMetierBadges getBaseMetierBadges() {
		return baseMetierBadges;
	}

	public void setBaseMetierBadges(BaseMetierBadges baseMetierBadges) {
		this.baseMetierBadges = baseMetierBadges;
	}

	/**
	 * Pages of the challenge: the logo with the main description, and, once the challenge is won,
	 * the secondary description with the OK link. It keeps the activity and reads its challenge
	 * and won flag when the pager asks, so both must be set before it is used.
	 */
	public static class ChallengeDetailsPagerAdapter extends FragmentPagerAdapter {

		private MyskiActivityChallengeDetails mAdapterContext = null;

		public ChallengeDetailsPagerAdapter(FragmentManager fm, MyskiActivityChallengeDetails context) {
			super(fm);
			mAdapterContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			ChallengeDetailsSlideFragment fragment = null;

			switch( position ) {
				case 0 :
					fragment = ChallengeDetailsSlideFragment.create(mAdapterContext.getBaseMetierChallenge().getLogo(), mAdapterContext.getBaseMetierChallenge().getDescPrincipal());
					break;
				case 1 :
					fragment = ChallengeDetailsSlideFragment.create(mAdapterContext.getBaseMetierChallenge().getDescSecondaire(), mAdapterContext.getBaseMetierChallenge().getLienUrlOK(), mAdapterContext);
					break;
				default:
					break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// One page until the challenge is won and two after, so getItem is only asked for
			// position 0 or 1.
			return mAdapterContext.isGagne ? 2 : 1;
		}

	}

}
