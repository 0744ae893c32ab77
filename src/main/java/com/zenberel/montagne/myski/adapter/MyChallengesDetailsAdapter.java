/*
 * Lists the challenges of one group, chosen once by challengesType: 0 for the station group and 1
 * for the SkiPlus group. Any other value gives an empty list. Each row shows the challenge logo
 * and name, plus a "pitch" label whose text comes from getPourcentChallenge. The label turns green
 * once the skier owns at least getValeurMinimale of the challenge's badges. The label's original
 * background is saved on the view when the row is inflated, and restored when the threshold is not
 * met, so recycled rows go back to their normal look.
 */
package com.zenberel.montagne.myski.adapter;

import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenges;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityChallengesDetails;
import com.zenberel.montagne.myski.library.my.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyChallengesDetailsAdapter extends BaseAdapter {

	// Adresse du backoffice sans son dernier caractère
	private final String IP_BACKOFFICE_SKIPLUS = BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.substring(0,
			BaseCommonConfig.IP_BACKOFFICE_SKIPLUS.length() - 1);

	private MyskiActivityChallengesDetails mAdapterContext;
	private BaseMetierChallenges baseMetierChallenges;
	private BaseMetierBadges baseMetierSkieurBadges;
	/**
	 * Fixed for the adapter's lifetime. It selects the challenge group in getCount, getItem and
	 * getItemId alike.
	 */
	private int challengesType;

	public MyChallengesDetailsAdapter(MyskiActivityChallengesDetails context, int challengesType) {
		mAdapterContext = context;
		baseMetierChallenges = context.getBaseMetierChallenges();
		baseMetierSkieurBadges = context.getBaseMetierSkieurBadges();
		this.challengesType = challengesType;
	}

	@Override
	public int getCount() {
		switch (challengesType) {
		case 0:
			return baseMetierChallenges.getBaseMetierChallengesStation().getNbChallenges();
		case 1:
			return baseMetierChallenges.getBaseMetierChallengesSkiPlus().getNbChallenges();
		}
		// Unknown types report zero rows, so getItem and getView are never asked for a row in that
		// case.
		return 0;
	}

	@Override
	public BaseMetierChallenge getItem(int position) {
		switch (challengesType) {
		case 0:
			return baseMetierChallenges.getBaseMetierChallengesStation().getChallenges().get(position);
		case 1:
			return baseMetierChallenges.getBaseMetierChallengesSkiPlus().getChallenges().get(position);
		}
		// Reached only for unknown types, which have zero rows.
		return null;

	}

	@Override
	public long getItemId(int position) {
		switch (challengesType) {
		case 0:
			return baseMetierChallenges.getBaseMetierChallengesStation().getChallenges().get(position).getId();
		case 1:
			return baseMetierChallenges.getBaseMetierChallengesSkiPlus().getChallenges().get(position).getId();
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// On charge le layout d'un élément de la liste
			convertView = LayoutInflater.from(mAdapterContext).inflate(R.layout.challenges_details_list_item, parent,
					false);
			// Stores the layout's own background in a tag keyed by R.id.pitch. This happens once
			// per inflated row, before any green background is applied, so the else branch further
			// down can put it back.
			View pitchView = ViewHolder.get(convertView, R.id.pitch);
			pitchView.setTag(R.id.pitch, pitchView.getBackground());
		}

		// On récupère l'objet ImageView de la vue
		ImageView imageViewLogo = ViewHolder.get(convertView, R.id.challenges_details_list_item_image);

		// On récupère l'objet TextView de la vue
		TextView textViewTitle = ViewHolder.get(convertView, R.id.challenges_details_list_item_title);

		// On masque la ProgressBar et son TextView
		ViewHolder.get(convertView, R.id.challenges_list_item_progressBar).setVisibility(View.GONE);
		// Hidden on every call, because these rows never show a progress bar.
		ViewHolder.get(convertView, R.id.challenges_list_item_progressBar_text).setVisibility(View.GONE);

		if (getItem(position).getLogo().length() != 0) {
			// The logo path is appended to the back-office address with its last character
			// removed.
			String imageUri = IP_BACKOFFICE_SKIPLUS + getItem(position).getLogo();

			// ImageLoader to display image from Internet
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageUri, imageViewLogo);
			imageViewLogo.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the logo's space, so titles stay aligned.
			imageViewLogo.setVisibility(View.INVISIBLE);
		}

		textViewTitle.setText(getItem(position).getNom());

		// On récupère le pourcent d'accomplissement d'un défi pour un skieur ainsi que le
		// nombre du challenge réalisé
		Pair<String, Float> pourcent = getItem(position).getPourcentChallenge(baseMetierSkieurBadges);
		// Nombre des badges de ce challenges que le skieur a réalisé.
		float nbEqualsBadges = 0;
		// Counts the challenge's badges that the skier owns. For example, with 4 badges of which
		// the skier owns 3, nbEqualsBadges ends at 3.
		for (BaseMetierBadge bMB : getItem(position).getBadges()) {
			if (baseMetierSkieurBadges.getBadges().get(bMB.getId()) != null) {
				nbEqualsBadges++;
			}
		}
		
		((TextView) ViewHolder.get(convertView, R.id.pitch)).setText(pourcent.first);
		
		// The minimum value is compared with the owned count. With 3 owned badges, a minimum of 3
		// turns the label green, and a minimum of 4 restores the saved background.
		if(getItem(position).getValeurMinimale() <= nbEqualsBadges){
			((TextView) ViewHolder.get(convertView, R.id.pitch)).setBackgroundResource(R.drawable.rond_vert);
		} else {
			View pitchView = ViewHolder.get(convertView, R.id.pitch);
			// Restores the background saved at inflation, undoing any green left by a previous row
			// that used this view.
			pitchView.setBackgroundDrawable((Drawable) pitchView.getTag(R.id.pitch));
		}
		
		return convertView;
	}

}
