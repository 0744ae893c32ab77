/*
 * Binds itinerary objects to rows of the itineraire_bouton layout and opens a dialog with the
 * description when a row is tapped. getView inflates a row once, stores its child views in a
 * ViewHolder kept as the row's tag, and reuses that holder when the list recycles the row. The
 * click listener reads the same tag to get the description, so each row it is attached to must
 * carry a ViewHolder.
 */
package com.zenberel.montagne.itineraire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.itineraire.BaseMetierItineraire;

import java.util.List;

public class ItineraireArrayAdapterItineraireList extends ArrayAdapter<BaseMetierItineraire>
{
	LayoutInflater inflater;
	Context context;


	public ItineraireArrayAdapterItineraireList(Context context, int textViewResourceId, List<BaseMetierItineraire> objects)
	{
		// The layout id goes to ArrayAdapter, but getView inflates itineraire_bouton itself
		// whatever id is passed.
		super(context, textViewResourceId, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflated without a parent, so the row gets default layout parameters rather than
			// ones derived from the list.
			convertView = inflater.inflate(R.layout.itineraire_bouton, null);
			holder.tvNom = (TextView) convertView.findViewById(R.id.itineraire_txt_nom);
            holder.tvPratiquable = (TextView) convertView.findViewById(R.id.itineraire_txt_pratiquable);
            holder.tvNiveau = (TextView) convertView.findViewById(R.id.itineraire_txt_niveau);
            holder.tvDuree = (TextView) convertView.findViewById(R.id.itineraire_txt_duree);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.itineraire_txt_description);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.itineraire_img_photo);


			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already holds its ViewHolder, so the lookups by id are skipped.
			holder = (ViewHolder) convertView.getTag();
		}


		BaseMetierItineraire itineraire = getItem(position);

		// A null item leaves the row's views as they were inflated or as they were last bound.
		if (itineraire != null)
		{
	        holder.tvNom.setText(itineraire.getNom());
	        // Each detail line is the localized label, then " : ", then the value; for example,
	        // label L and value P give "L : P".
	        holder.tvPratiquable.setText(context.getString(R.string.iti_lbl_pratiquable) + " : " + itineraire.getPratiquable());
	        holder.tvNiveau.setText(context.getString(R.string.iti_lbl_niveau) + " : " + itineraire.getNiveau());
	        holder.tvDuree.setText(context.getString(R.string.iti_lbl_duree) + " : " + itineraire.getDuree());
	        holder.tvDescription.setText(itineraire.getDescription());

	        // When the itinerary has no image, the photo view is cleared.
	        if (itineraire.getImage() != null){
	        	holder.ivPhoto.setImageBitmap(itineraire.getImage());
	        } else {
	        	// Clearing matters for recycled rows, which would otherwise keep showing the photo
	        	// of the item they held before.
	        	holder.ivPhoto.setImageDrawable(null);
	        }
		}


		// One listener instance is shared by all rows; it tells rows apart by the tag of the view
		// that was clicked.
		convertView.setOnClickListener(evenementOnClick);

		return convertView;
	}

	private class ViewHolder
	{
    	TextView tvNom;
    	TextView tvPratiquable;
    	TextView tvNiveau;
    	TextView tvDuree;
    	TextView tvDescription;
    	ImageView ivPhoto;
	}

	private View.OnClickListener evenementOnClick = new View.OnClickListener()
	{
		/**
		 * Affichage d'une boite de dialogue avec la description de l'itineraire
		 */
		public void onClick(View v)
		{
			ViewHolder holder = (ViewHolder)v.getTag();

			AlertDialog alertDialog = new AlertDialog.Builder(v.getContext()).create();
			alertDialog.setTitle(R.string.iti_txt_dialog_titre);
			// The message is the text currently bound to the row, so it matches the item shown
			// there.
			alertDialog.setMessage(holder.tvDescription.getText());
		  // Both button handlers return at once, so either button only closes the dialog.
		  alertDialog.setButton(v.getContext().getString(R.string.iti_txt_dialog_annuler), new DialogInterface.OnClickListener()
		  {
			  public void onClick(DialogInterface dialog, int which) {
			    return;
			  }
		 });
		  alertDialog.setButton2(v.getContext().getString(R.string.iti_txt_dialog_lancer), new DialogInterface.OnClickListener()
		  {
			  public void onClick(DialogInterface dialog, int which) {
			    return;
			  }

		 });
		  alertDialog.show();
		}
	};
}
