/*
 * Fills a ranking list of skiers. Each row shows a photo, the skier's place, a display name,
 * whether they ski or snowboard, and one statistic chosen by the host activity's type field. Data
 * arrives only through updateSkieurs, which swaps the list and asks the bound view to redraw.
 * getView casts its context to MyskiActivityClassement, so the adapter must be built with that
 * activity.
 */
package com.zenberel.montagne.myski.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.myski.R;
import com.zenberel.montagne.myski.activity.MyskiActivityClassement;
import com.zenberel.montagne.myski.library.my.ViewHolder;
import com.zenberel.montagne.myski.util.Conversion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ClassementAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Starts as an empty list so getCount returns 0, and no row is drawn before the first
	 * updateSkieurs.
	 */
	private List<BaseMetierClassementSkieur> skieurs = Collections.emptyList();

	public ClassementAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference. notifyDataSetChanged makes the attached list view call
	 * getCount and getView again.
	 */
	public void updateSkieurs(List<BaseMetierClassementSkieur> bmskieurs) {
		skieurs = bmskieurs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return skieurs.size();
	}

	@Override
	public BaseMetierClassementSkieur getItem(int position) {
		return skieurs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given. A recycled row still holds the previous
			// skier's values, which is why every field below is set on each call.
			convertView = LayoutInflater.from(context).inflate(R.layout.classement_details_list_item, parent, false);
		}

		BaseMetierClassementSkieur skieur = getItem(position);

		// On récupère l'objet ImageView de la vue
		ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.item_photo);

		// On charge l'image placeholder de remplacement
		imageView.setImageResource(R.drawable.profil_defaut);

		String imageUri = skieur.getUrlImage();

		// ImageLoader to display image from Internet
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Universal Image Loader fetches the image asynchronously and replaces the placeholder set
		// just above when it arrives.
		imageLoader.displayImage(imageUri, imageView);
		Log.d("URL", imageUri);

		// On récupère les quatre objets textViews de la vue
		TextView classement = (TextView) ViewHolder.get(convertView, R.id.item_classement);
		TextView nom = (TextView) ViewHolder.get(convertView, R.id.item_nom);
		TextView type = (TextView) ViewHolder.get(convertView, R.id.item_type);
		TextView points = (TextView) ViewHolder.get(convertView, R.id.item_points);

		// Private skiers get fixed labels instead of their name and practice.
		if (skieur.isPrive()) {
			nom.setText("Anonyme");
			type.setText("Inconnu");
		} else {
			// Capitalises the first name and keeps only the first letter of the last name, for
			// example prenom "julie" and nom "martin" give "Julie M.". Both strings must be
			// non-empty, because substring(0, 1) throws on an empty string.
			nom.setText(skieur.getPrenom().substring(0, 1).toUpperCase()
					+ skieur.getPrenom().substring(1, skieur.getPrenom().length()) + " "
					+ skieur.getNom().substring(0, 1).toUpperCase() + ".");
			// A pratique of 0 means skier, and any other value means snowboarder.
			if (skieur.getPratique() == 0) {
				type.setText("Skieur");
			} else
				type.setText("Surfeur");
		}

		// Appending an empty string turns the place into text before it is passed to setText.
		classement.setText(skieur.getPlace() + "");
		// Clears the column first, so a recycled row shows nothing when the switch below leaves it
		// unset.
		points.setText("");

		// The context must be a MyskiActivityClassement. Its type picks the statistic for the
		// points column. A value of -1 means no data, and types outside 0–5 leave the column blank.
		switch (((MyskiActivityClassement) context).type) {
		case 0:
			if (skieur.getNbPoints() != -1)
				points.setText(Conversion.points(skieur.getNbPoints()) + " Pts");
			break;
		case 1:
			if (skieur.getDeniveleTotal() != -1)
				points.setText(Conversion.denivele(skieur.getDeniveleTotal(), context));
			break;
		case 2:
			if (skieur.getDeniveleJour() != -1)
				points.setText(Conversion.denivele(skieur.getDeniveleJour(), context));
			break;
		case 3:
			if (skieur.getVitesseMax() != -1)
				points.setText(Conversion.vitesse(skieur.getVitesseMax(), context));
			break;
		case 4:
			if (skieur.getNbDescente() != -1)
				points.setText(Conversion.descentes(skieur.getNbDescente()));
			break;
		case 5:
			if (skieur.getDistance() != -1)
				points.setText(Conversion.distance(skieur.getDistance(), context));
			break;
		}

		return convertView;
	}

}
