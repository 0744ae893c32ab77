/*
 * Lists the badges of a single challenge. Each row shows the badge image, name and point value,
 * plus a checkbox that is ticked when the current skier owns that badge. The constructor takes the
 * challenge and the full badge catalogue from the host activity, and the skier's owned badges from
 * the application object. Rows follow the order of the challenge's badge list, but each row's
 * details are read from the catalogue entry with the same id.
 */
package com.zenberel.montagne.myski.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityChallengeDetails;
import com.zenberel.montagne.myski.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyChallengeDetailsAdapter extends BaseAdapter {

	// Adresse du backoffice sans son dernier caractère
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0,
			BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length() - 1);

	private MyskiActivityChallengeDetails mAdapterContext;
	private BaseMetierChallenge baseMetierChallenge;
	private BaseMetierBadges baseMetierBadges;
	private BaseMetierBadges baseMetierSkieurBadges;

	public MyChallengeDetailsAdapter(MyskiActivityChallengeDetails context) {
		mAdapterContext = context;
		baseMetierChallenge = context.getBaseMetierChallenge();
		baseMetierBadges = context.getBaseMetierBadges();
		// The application object must be a BaseApplication, otherwise this cast throws.
		baseMetierSkieurBadges = ((BaseApplication) context.getApplicationContext()).myskiBadgesDataOwned;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getCount() {
		// There is one row per badge in the challenge.
		return baseMetierChallenge.getBadges().size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public BaseMetierBadge getItem(int position) {
		return baseMetierChallenge.getBadges().get(position);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public long getItemId(int position) {
		// Uses the badge's own id, so row ids stay stable as long as the challenge's badges are
		// unchanged.
		return baseMetierChallenge.getBadges().get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// On charge le layout d'un élément de la liste
			convertView = LayoutInflater.from(mAdapterContext).inflate(R.layout.challenge_details_list_item, parent,
					false);
		}

		// On récupère l'objet ImageView de la vue
		ImageView imageView = ViewHolder.get(convertView, R.id.challenge_details_list_item_image);

		// On récupère l'objet TextView de la vue
		TextView textViewTitle = ViewHolder.get(convertView, R.id.challenge_details_list_item_title);

		// On récupère l'objet TextView de la vue
		TextView textViewPoint = ViewHolder.get(convertView, R.id.challenge_details_list_item_point);

		// On récupère l'objet CheckBox de la vue
		CheckBox checkBox = ViewHolder.get(convertView, R.id.challenge_details_list_item_checkbox);

		// Reads the catalogue entry for this row's badge id, so the catalogue must hold every
		// badge id that the challenge lists.
		BaseMetierBadge badge = baseMetierBadges.getBadges().get(getItem(position).getId());

		// An empty image path hides the image. INVISIBLE keeps its space in the layout, so the
		// text does not shift. Otherwise the badge path is appended to the trimmed back-office
		// address.
		if (badge.getImage().length() != 0) {
			imageView.setVisibility(View.VISIBLE);
			// ImageLoader to display image from Internet
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(IP_BACKOFFICE_SKIPLUS + badge.getImage(), imageView);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}

		textViewTitle.setText(badge.getNom());
		// A badge worth 50 points shows "50 Pts".
		textViewPoint.setText(badge.getPoint() + " Pts");

		// A non-null lookup by id in the owned badges means the skier has this badge. Both
		// branches set the checkbox, so a recycled row never keeps the previous row's tick.
		if (baseMetierSkieurBadges.getBadges().get(badge.getId()) != null) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		return convertView;
	}

}
