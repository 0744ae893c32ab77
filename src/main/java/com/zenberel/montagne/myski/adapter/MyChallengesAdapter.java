package com.zenberel.montagne.myski.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaire;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityChallenges;
import com.zenberel.montagne.myski.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Challenge overview. Position 0 is the resort, position 1 is SkiPlus, and later positions are the
 * partner challenges in list order.
 */
public class MyChallengesAdapter extends BaseAdapter {

	// Adresse du backoffice sans son dernier caractère
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0,
			BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length() - 1);

	// Le nombre de challenge de la racine
	private final int NB_ROOT_CHALLENGE = 2;

	private MyskiActivityChallenges mAdapterContext;
	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;

	public MyChallengesAdapter(MyskiActivityChallenges context) {
		mAdapterContext = context;
		baseMetierChallenges = context.getBaseMetierChallenges();
		baseMetierSkieurBadges = ((BaseApplication) context.getApplicationContext()).myskiBadgesDataOwned;
	}

	@Override
	public int getCount() {
		// Two fixed rows plus one per partner challenge. For example, 3 partner challenges give 5
		// rows.
		return NB_ROOT_CHALLENGE + baseMetierChallenges.getBaseMetierChallengesPartenaires().getNbChallenges();
	}

	@Override
	public BaseMetierChallenge getItem(int position) {
		// The two fixed rows have no challenge object, so getItem returns null for positions 0 and
		// 1. Callers must not dereference it there.
		switch (position) {
		case 0:
			return null;
		case 1:
			return null;
		}
		// Partner challenges are offset by the two fixed rows. For example, position 2 reads
		// partner challenge 0.
		return baseMetierChallenges.getBaseMetierChallengesPartenaires().getChallenges().get(position - NB_ROOT_CHALLENGE);
	}

	@Override
	public long getItemId(int position) {
		switch (position) {
		case 0:
			// -1 is the id of both fixed rows.
			return -1;
		case 1:
			return -1;
		}
		return baseMetierChallenges.getBaseMetierChallengesPartenaires().getChallenges().get(position - NB_ROOT_CHALLENGE)
				.getId();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gives type 0 (resort), position 1 gives type 1 (SkiPlus), and every other
		// position gives type 2 (partner).
		return (position == 1) ? 1 : ((position == 0) ? 0 : 2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// On charge le layout d'un élément de la liste
			convertView = LayoutInflater.from(mAdapterContext).inflate(R.layout.challenges_list_item, parent, false);
		}

		// On récupère l'objet ImageView de la vue
		ImageView imageViewLogo = ViewHolder.get(convertView, R.id.challenges_list_item_logo);

		// On récupère les deux objets textViews de la vue
		TextView textViewTitle = ViewHolder.get(convertView, R.id.challenges_list_item_title);
		TextView textViewSubTitle = ViewHolder.get(convertView, R.id.challenges_list_item_subTitle);

		// On récupère les objets ProgressBar et TextView de la vue
		ProgressBar progressBar = ViewHolder.get(convertView, R.id.challenges_list_item_progressBar);
		TextView progressBar_text = ViewHolder.get(convertView, R.id.challenges_list_item_progressBar_text);

		BaseApplication app = (BaseApplication) mAdapterContext.getApplicationContext();

		// Position 1 is SkiPlus and position 0 is the resort, matching getItemViewType and
		// getPourcentSkieurBadges.
		if (position == 1) {
			// Si position == 1 alors on renseigne les text et image
			// corresspondant au SkiPlus

			imageViewLogo.setImageResource(R.drawable.logo);
			textViewTitle.setText(R.string.myski_challenges_list_title1);
			textViewSubTitle.setText(R.string.myski_challenges_list_subTitle);
		} else if (position == 0) {
			// Si position == 0 alors on renseigne les text et image
			// corresspondant à la station
			imageViewLogo.setImageResource(R.drawable.base_logo_black_myski);
			textViewTitle.setText(R.string.myski_challenges_list_title1);
			textViewSubTitle.setText(BaseAppConfig.RESORT_NAME_USER);

		} else {
			// sinon on renseigne les text et image corresspondant au Partenaire

			if (getItem(position).getLogo().length() != 0) {
				// The empty-logo test reads the challenge, but the picture shown is the partner's
				// image, looked up by the challenge's partner id.
				String imageUri = IP_BACKOFFICE_SKIPLUS
						+ app.myskiPartenaires.getListePartenaires().get(getItem(position).getIdPartenaire()).getImage();

				// ImageLoader to display image from Internet
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(imageUri, imageViewLogo);
				imageViewLogo.setVisibility(View.VISIBLE);
			} else {
				imageViewLogo.setVisibility(View.INVISIBLE);
			}

			textViewTitle.setText(R.string.myski_challenges_list_title2);
			// The subtitle is the partner's name, found by the same id lookup as the logo.
			textViewSubTitle.setText(app.myskiPartenaires.getListePartenaires().get(getItem(position).getIdPartenaire()).getNom());
		}

		// On défini la valeur de la progressBar et du TextView en fonction de la
		// position passé en paramètre
		int pourcent = getPourcentSkieurBadges(position);
		Log.d("PERCENT", pourcent + "");
		progressBar.setProgress(pourcent);
		progressBar_text.setText(pourcent + " %");

		return convertView;
	}

	private int getPourcentSkieurBadges(int position) {
		switch (position) {
		case 0:
			// Completion fractions are multiplied by 100 and truncated. For example, 0.666 shows
			// 66.
			return (int) (baseMetierChallenges.getBaseMetierChallengesStation().getPourcentChallenges(baseMetierSkieurBadges) * 100);
		case 1:
			return (int) (baseMetierChallenges.getBaseMetierChallengesSkiPlus().getPourcentChallenges(baseMetierSkieurBadges) * 100);
		default:
			// For partner challenges the fraction is the second element of the pair from
			// getPourcentChallenge.
			return (int) (((Float) (getItem(position).getPourcentChallenge(baseMetierSkieurBadges)).second) * 100);
		}
	}

}
