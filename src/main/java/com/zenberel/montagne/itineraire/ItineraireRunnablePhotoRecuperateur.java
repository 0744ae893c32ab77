package com.zenberel.montagne.itineraire;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ListView;

import com.zenberel.montagne.base.itineraire.BaseLoaderItineraire;
import com.zenberel.montagne.base.itineraire.BaseMetierItineraire;

import java.util.List;

/**
 * Un thread de récupération des images de la liste des itinéraires.
 */
public class ItineraireRunnablePhotoRecuperateur extends AsyncTask<Void, Integer, Void> {

	/** Contexte de l'activité qui instancie cette classe. */
	private Activity parent = null;
	/** La liste des itinéraires dont les images doivent être chargées. */
	private List<BaseMetierItineraire> listeItineraires = null;
	/** La référence de la liste des itinéraires, pour mettre à jour les icônes. */
	private ListView ihmListeItineraires = null;

	/**
	 * Le constructeur de la classe. <br>
	 * Une fois les images chargées, ces dernières seront affichées selon
	 * l'ordre établi dans la liste des itinéraires.
	 * 
	 * @param parent
	 *            contexte du parent qui instancie cette classe.
	 * @param listeItineraires
	 *            la liste des itinéraires dont les images doivent être chargées.
	 * @param ihmListeItineraires
	 *            la référence de la liste des itinéraires, pour mettre à jour
	 *            les icônes.
	 */
	public ItineraireRunnablePhotoRecuperateur(Activity parent, List<BaseMetierItineraire> listeItineraires, ListView ihmListeItineraires) {
		this.parent            = parent;
		this.listeItineraires  = listeItineraires;
		this.ihmListeItineraires = ihmListeItineraires;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// The cast requires the list view to be backed by
		// ItineraireArrayAdapterItineraireList; any other adapter throws ClassCastException.
		// The list is refreshed on the UI thread after each item so icons appear one by one.
		ItineraireArrayAdapterItineraireList adapterItineraires = (ItineraireArrayAdapterItineraireList) ihmListeItineraires.getAdapter();
		adapterItineraires.notifyDataSetChanged();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		BaseLoaderItineraire  loader= new BaseLoaderItineraire();
		int numItineraire           =0;
		// Images are fetched one at a time in list order. A null result leaves that itinerary's
		// current image unchanged.
		for (BaseMetierItineraire itineraire : listeItineraires) {
			Bitmap img = loader.getImage(parent,itineraire.getIdentifiant());
			if (img != null) {
				itineraire.setImage(img);
			}
			// Publishes the zero-based index of the item just handled; onProgressUpdate refreshes
			// the list.
			publishProgress(numItineraire);

			numItineraire++;
		}		
		return null;
	}
}
