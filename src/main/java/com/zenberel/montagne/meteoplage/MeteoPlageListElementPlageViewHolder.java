package com.zenberel.montagne.meteoplage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * Cette classe définit les composants graphiques d'un élément de la liste d'une plage.
 * 
 */
public class MeteoPlageListElementPlageViewHolder {
	
	/**
	 * The fields are filled once when the row is inflated and reused through the view tag.
	 */
	public ImageView imgDrapeaux;//Contient l'image du drapeaux
	public TextView txtPlage; //Contient le nom de la plage
	public TextView txtJSurveillance; //Contient le texte de la période de surveillance
	public TextView txtHSurveillance;//Contient le texte des horaires de surveillance
	
	
	
		
	

}
