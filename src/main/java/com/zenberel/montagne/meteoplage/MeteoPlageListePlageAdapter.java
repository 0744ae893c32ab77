package com.zenberel.montagne.meteoplage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.meteoplage.BaseMetierPlage;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * Adaptateur qui permet d'associer les données objet à la liste visuelle d'une plage.
 *
 */
public class MeteoPlageListePlageAdapter extends BaseAdapter{
	
	/**
	 * The list is kept as given, not copied. getCount calls size on it, so it must not be null.
	 */
	private List<BaseMetierPlage> lstPlage=null; //Liste des plages qu'il va falloir accédder via des ViewHolder
	HashMap<String,Integer> drapeauMap=new HashMap<String, Integer>(); //On fait la correspondance entre le texte et l'image
	private LayoutInflater inflater;
	
	/**
	 * The labels are loaded once in the constructor and reused for every row.
	 */
	String strNonDispo="";
	String strDu="";
	String strAu="";
	String strDe="";
	String strA="";

	//Constructeur qui charge les données de l'objet à utiliser et créé son pointeur de lecture
	public MeteoPlageListePlageAdapter(Context c,List<BaseMetierPlage> lst){
		inflater=LayoutInflater.from(c);
		this.lstPlage=lst;
		//On charge les équivalences de données à afficher
		drapeauMap.put("vert", R.drawable.meteo_plage_drapeau_vert);
		drapeauMap.put("orange", R.drawable.meteo_plage_drapeau_orange);
		drapeauMap.put("rouge", R.drawable.meteo_plage_drapeau_rouge);
		// The empty flag value maps to grey. Values not in the map, or null, also fall back to
		// grey in getView.
		drapeauMap.put("", R.drawable.meteo_plage_drapeau_gris);
		
		//On charge les constantes de la vue
		strNonDispo=c.getString(R.string.meteo_plage_txt_nondispo);
		strDu=c.getString(R.string.meteo_plage_txt_du);
		strAu=c.getString(R.string.meteo_plage_txt_au);
		strDe=c.getString(R.string.meteo_plage_txt_de);
		strA=c.getString(R.string.meteo_plage_txt_a);
	}
	
	/*
	 * Récupère le nombre d'éléments de la liste
	 */
	public int getCount() {
		return lstPlage.size();
	}
	
	/*
	 * Récupère un élément complexe pour accéder à ses TextView ou autres widgets ainsi que ses données objet
	 */
	public BaseMetierPlage getItem(int i) {
		return lstPlage.get(i);
	}

	/*
	 * Récupère l'indice d'un des éléments de la liste
	 */
	public long getItemId(int i) {
		// The id is simply the position.
		return i;
	}

	/*
	 * Corresponds à la méthode qui fournit la vue de la cellule. On récupère les ViewHolders et on fournit les objets affichés.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		MeteoPlageListElementPlageViewHolder holder;
		//Gestion de l'inflation des cellules de la liste. On optimise grâce aux viewHolders
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.meteo_plage_item_listeplage, null);
			holder=new MeteoPlageListElementPlageViewHolder();
			holder.imgDrapeaux= (ImageView) convertView.findViewById(R.id.meteo_plage_listedrapeaux);
			holder.txtPlage=(TextView)convertView.findViewById(R.id.meteo_plage_listetxtplage);
			holder.txtJSurveillance=(TextView)convertView.findViewById(R.id.meteo_plage_listetxtjsurveillance);
			holder.txtHSurveillance=(TextView)convertView.findViewById(R.id.meteo_plage_listetxthsurveillance);
			convertView.setTag(holder);
		} else {
			holder = (MeteoPlageListElementPlageViewHolder) convertView.getTag();
		}

		BaseMetierPlage plage=lstPlage.get(position);
		// The lookup is case-sensitive on the flag value.
		Integer imgId =  drapeauMap.get(plage.getDrapeaux());
		//On met à jour le texte à image avec l'image associée au type
		if(imgId!=null)
			holder.imgDrapeaux.setImageDrawable(convertView.getResources().getDrawable(imgId));
		else
			holder.imgDrapeaux.setImageDrawable(convertView.getResources().getDrawable(R.drawable.meteo_plage_drapeau_gris));
		//On met simplement à jour le texte avec le titre
		holder.txtPlage.setText(plage.getNom());
		// Both texts start empty and are always set, so a recycled row never keeps the previous
		// beach's text.
		String jSurveillance="";
		String hSurveillance="";
		//Construction du texte des jours de surveillance
		if(plage.getJ_debut()!=null && plage.getJ_fin()!=null){
			// The day line is built only when both dates exist, in the form "du <start> au <end>"
			// with the local short date format.
			jSurveillance=strDu+" "+
					BaseDateFormatUtil.getLocalShortDateToStringFormat(convertView.getContext(), plage.getJ_debut())+
					" "+strAu+" "+
					BaseDateFormatUtil.getLocalShortDateToStringFormat(convertView.getContext(), plage.getJ_fin());
		}
		//Construction du texte des heures de surveillance
		if(plage.getH_debut()!=null && plage.getH_fin()!=null){
			// The hour line is built only when both times exist, in the form "de <start> a <end>".
			hSurveillance=strDe+" "+
					BaseDateFormatUtil.getLocalTimeToStringFormat(convertView.getContext(), plage.getH_debut())+
					" "+strA+" "+
					BaseDateFormatUtil.getLocalTimeToStringFormat(convertView.getContext(), plage.getH_fin());
		}
		// When both hours and the start day are null, the day line shows the not-available text
		// instead.
		if(plage.getH_debut()==null && plage.getH_fin()==null && plage.getJ_debut()==null && plage.getJ_debut()==null){
			jSurveillance=strNonDispo;
		}
		//On définit le texte des jours de surveillance.
		holder.txtJSurveillance.setText(jSurveillance);
		//On définit le texte des heures de surveillance.
		holder.txtHSurveillance.setText(hSurveillance);

		return convertView;
	}

	

}
