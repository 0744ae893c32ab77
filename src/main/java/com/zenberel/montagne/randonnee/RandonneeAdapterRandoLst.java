/*
 * Fills a list view with hike summaries: the hike name, then, from its departure point, the start
 * name, a difficulty label and either a duration or a length, chosen by the display config. New
 * rows are inflated from the layout once and then recycled. A view holder stored as the row's tag
 * keeps the five TextViews, so findViewById runs only when a row is first created. Every field is
 * written on every call, so a recycled row never keeps text from the hike it showed before.
 */
package com.zenberel.montagne.randonnee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;

import java.util.List;

/**
 * Adapter affichant la liste des randonnées avec leur départ,
 * leur difficulté et leur durée ou longueur.
 */
public class RandonneeAdapterRandoLst extends BaseAdapter {
	
	/** Liste des randonnées. */
	private List<BaseMetierRandonneeLight> lstRando = null;
	
	/**
	 * Passed to the departure's getNom and getLongueur and read for dureeType, so it must be
	 * non-null whenever any hike has a departure.
	 */
	private BaseConfigDisplayRandonnee randoConfig = null;

	private LayoutInflater inflater;
	
	/**
	 * The list is kept as given and read again on each call, so it must not be null.
	 */
	public RandonneeAdapterRandoLst(Context context, List<BaseMetierRandonneeLight> lst, BaseConfigDisplayRandonnee c) {
		inflater = LayoutInflater.from(context);
		lstRando = lst;
		randoConfig=c;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return lstRando.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return lstRando.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The position is used as the id, so ids follow the list order rather than the hike.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		RandonneeListElementViewHolder holder;

		// A null convertView means there is no recycled row, so a row is inflated and its holder
		// is built once here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.randonnee_liste_element, null);

			holder = new RandonneeListElementViewHolder();
			holder.titre1 = (TextView) convertView.findViewById(R.id.randonnee_list_elt_rando_titre1);
			holder.titre2 = (TextView) convertView.findViewById(R.id.randonnee_list_elt_rando_titre2);
			holder.titre3 = (TextView) convertView.findViewById(R.id.randonnee_list_elt_rando_titre3);
			holder.titre4 = (TextView) convertView.findViewById(R.id.randonnee_list_elt_rando_titre4);
			holder.titre4Libelle = (TextView) convertView.findViewById(R.id.randonnee_list_elt_rando_libelle_titre4);
			
			// Stored on the row so that the else branch can reuse the holder when the row is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (RandonneeListElementViewHolder) convertView.getTag();
		}

		BaseMetierRandonneeLight rdn = lstRando.get(position);

		holder.titre1.setText(rdn.getNom());
		if(rdn.getDep()!=null){
			holder.titre2.setText(rdn.getDep().getNom(randoConfig));
			
			// Difficulty 1, 2 and 3 map to the easy, medium and hard strings. Any other value, for
			// example 0, writes an empty string so that an old label does not remain.
			if(rdn.getDep().getDifficulte()==1)
				holder.titre3.setText(convertView.getResources().getString(R.string.rando_liste_facile));
			else if (rdn.getDep().getDifficulte()==2)
				holder.titre3.setText(convertView.getResources().getString(R.string.rando_liste_moyen));
			else if (rdn.getDep().getDifficulte()==3)
				holder.titre3.setText(convertView.getResources().getString(R.string.rando_liste_difficile));
			else
				holder.titre3.setText("");
			
			// With dureeType 1 the row shows the duration label and getDureeH24. Any other value,
			// for example 0, shows the length label and getLongueur.
			if (randoConfig.dureeType==1)
			{
				holder.titre4Libelle.setText(convertView.getResources().getString(R.string.rando_adapter_duree));
				holder.titre4.setText(rdn.getDep().getDureeH24());
			}
			else
			{
				holder.titre4Libelle.setText(convertView.getResources().getString(R.string.rando_liste_longueur));
				holder.titre4.setText(rdn.getDep().getLongueur(randoConfig));
			}
		} else {
			// A hike without a departure blanks all four fields, which clears the values left in a
			// recycled row.
			holder.titre2.setText("");
			holder.titre3.setText("");
			holder.titre4Libelle.setText("");
			holder.titre4.setText("");
		}

		return convertView;
	}

}
