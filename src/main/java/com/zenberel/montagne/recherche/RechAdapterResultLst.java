/*
 * List adapter for search results: each row shows the result's name on the first line and a
 * localized label for its category on the second. getView inflates a row only when no view is
 * offered for reuse, and keeps the two text views in a holder stored as the view's tag. The
 * category comes from typeReponse: 1 piste, 2 itinerary, 4 webcam, 3 article. A null name shows as
 * empty text.
 */
package com.zenberel.montagne.recherche;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.recherche.BaseMetierRecherche;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;

import java.util.List;

public class RechAdapterResultLst extends BaseAdapter {

	private List<BaseMetierRecherche> lstRecherche= null;
	private LayoutInflater inflater;
	
	public RechAdapterResultLst (Context context, List<BaseMetierRecherche>  lst)
	{
		inflater = LayoutInflater.from(context);
		lstRecherche= lst;
	}
	/**
	 * The list must not be null; the result screen builds this adapter only after checking that it
	 * isn't.
	 */
	public int getCount() {
		return lstRecherche.size();
	}

	public Object getItem(int position) {
		return lstRecherche.get(position);
	}

	/**
	 * The row id is simply its position in the list.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListElementViewHolder holder;
		
		// reuse?
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.base_list_element, null);

			holder = new BaseListElementViewHolder();
			holder.titre1 = (TextView) convertView.findViewById(R.id.base_list_elt_titre1);
			holder.titre2 = (TextView) convertView.findViewById(R.id.base_list_elt_titre2);

			convertView.setTag(holder);
		} else {
			// A reused row already carries the holder that was attached as its tag when it was
			// first inflated.
			holder = (BaseListElementViewHolder) convertView.getTag();
		}
		
		BaseMetierRecherche res= lstRecherche.get(position);
		
		// piste
		if (res.typeReponse==1) {
			// Both lines are set in every branch because a recycled row still holds the texts of
			// the result it showed before.
			if (res.pisteNom!=null)
				holder.titre1.setText(res.pisteNom);
			else
				holder.titre1.setText("");
			
			holder.titre2.setText(convertView.getContext().getString(R.string.rech_searchSlopesKey));
		}
		else if (res.typeReponse==2) {
			if (res.itineraireNom!=null)
				holder.titre1.setText(res.itineraireNom);
			else
				holder.titre1.setText("");
			
			holder.titre2.setText(convertView.getContext().getString(R.string.rech_searchItinerariesKey));
		}
		else if (res.typeReponse==4) {
			if (res.webcamNom!=null)
				holder.titre1.setText(res.webcamNom);
			else
				holder.titre1.setText("");
			
			holder.titre2.setText(convertView.getContext().getString(R.string.rech_searchWebcamsKey));
		}		
		else if (res.typeReponse==3) {
			if (res.articleNom!=null)
				holder.titre1.setText(res.articleNom);
			else
				holder.titre1.setText("");
			
			holder.titre2.setText(convertView.getContext().getString(R.string.rech_searchArticlesKey));
		}
		// erreur interne
		else {
			// Unknown types blank both lines, so no stale text from a recycled row remains.
			holder.titre1.setText("");
			holder.titre2.setText("");
		}
				
		return convertView;
	}
}
