/*
 * Lists hikes by name only, using the shared two-field base row layout with its second field
 * always left empty. Rows are recycled through a holder kept as the view tag, and the position
 * serves as the item id.
 */
package com.zenberel.montagne.randonnee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeLight;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;

import java.util.List;

public class RandonneeAdapterRandoLst2 extends BaseAdapter {
	
	/** Liste des randonnées. */
	private List<BaseMetierRandonneeLight> lstRando = null;
	
	private LayoutInflater inflater;
	
	/**
	 * The list is kept as given and must be non-null, because getCount and getView read it
	 * directly.
	 */
	public RandonneeAdapterRandoLst2(Context context, List<BaseMetierRandonneeLight> lst) {
		inflater = LayoutInflater.from(context);
		lstRando = lst;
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
		// The id is just the position, so it follows the list order rather than the hike.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListElementViewHolder holder;

		// The row is inflated and its holder is looked up only when there is no recycled row to
		// reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.base_list_element, null);

			holder = new BaseListElementViewHolder();
			holder.titre1 = (TextView) convertView.findViewById(R.id.base_list_elt_titre1);
			holder.titre2 = (TextView) convertView.findViewById(R.id.base_list_elt_titre2);
			
			convertView.setTag(holder);
		} else {
			holder = (BaseListElementViewHolder) convertView.getTag();
		}

		BaseMetierRandonneeLight rdn = lstRando.get(position);

		holder.titre1.setText(rdn.getNom());
		// Cleared on every call because this adapter shows only the name.
		holder.titre2.setText("");

		return convertView;
	}

}
