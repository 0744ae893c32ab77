package com.zenberel.montagne.myski.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.myski.activity.MyskiActivityMyski;
import com.zenberel.montagne.myski.library.my.ViewHolder;

import java.util.ArrayList;

/**
 * Classe servant à adapter les boutons de choix stop adptés à chaques
 * utilisateurs.
 */
public class ChoixBtnStopAdapter extends BaseAdapter {

	// la liste des choix stops
	ArrayList<MyskiActivityMyski.ChoixUtilisateur> choixBoutonStop;

	// le context de l'application
	private Context mAdapterContext;

	/**
	 * The caller's list is kept as given, not copied, so any change to it is seen on the next
	 * getCount or getView call.
	 */
	public ChoixBtnStopAdapter(Context context, ArrayList<MyskiActivityMyski.ChoixUtilisateur> choixStop) {
		this.mAdapterContext = context;
		this.choixBoutonStop = choixStop;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return choixBoutonStop.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return choixBoutonStop.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is taken from each choice's own getItemId rather than from its position in the
		// list.
		return choixBoutonStop.get(position).getItemId();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout; only the label text is rewritten below.
		if (convertView == null) {
			// On charge le layout d'un élément de la liste
			convertView = LayoutInflater.from(mAdapterContext).inflate(android.R.layout.simple_list_item_1, parent,
					false);
		}
		// On récupère l'objet TextView de la vue
		TextView textView = ViewHolder.get(convertView, android.R.id.text1);

		// On remplit la TextView avec l'étiquette associée au bouton
		textView.setText(getItem(position).toString());

		return convertView;
	}

}
