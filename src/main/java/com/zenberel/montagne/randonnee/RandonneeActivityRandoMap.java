package com.zenberel.montagne.randonnee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.googleMap.BaseGoogleMapActivityMap;
import com.zenberel.montagne.base.randonnee.BaseConfigDisplayRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonnee;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneePOI;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneePOI_Etape;
import com.zenberel.montagne.base.randonnee.BaseMetierRandonneeParcours;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activité permettant l'affichage de la ou des randonnées sur un GoogleMap.
 * 
 */
public class RandonneeActivityRandoMap extends BaseGoogleMapActivityMap {

	BaseMetierRandonneePOI poiSelect;
	BaseMetierRandonnee randoSelect;
	private BaseConfigDisplayRandonnee randoConfig = null;
	
	/**
	 * Both maps are filled together for the same marker, so a marker found in one is found in the
	 * other. onMarkerClick relies on this pairing to recover the POI and its hike.
	 */
	Map<Marker,BaseMetierRandonneePOI> mapMarkerPoi = new HashMap<Marker, BaseMetierRandonneePOI>();
	Map<Marker,BaseMetierRandonnee> mapMarkerRando = new HashMap<Marker, BaseMetierRandonnee>();
	
	/**
	 * Création de l'activité
	 * On positionne le content
	 * On affiche le ou les randonnées sur la map, ainsi que les POI
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		
		super.onCreate(savedInstance);
		setContentView(R.layout.randonnee_map);
		
		//On récupère la liste des randonnées (métier)
		BaseApplication app = (BaseApplication) getApplicationContext();
		List<BaseMetierRandonnee> lstRando = app.getLstRando();
		
		//Si la liste est vide, on revient en arrière
		if((lstRando==null) || (lstRando.size()==0)){
			
			// A null list is treated like an empty one. Nothing below runs in that case, because
			// all map setup sits in the else branches.
			this.onActBackButton();
			
		//Sinon
		}else{
			//On récupère la configuration de l'affichage
			randoConfig = ((BaseApplication)getApplicationContext()).randoConfigSelec;
			//Si la configuration est vide, on revient en arriere
			if(randoConfig==null){
				this.onActBackButton();
			}else{		
				//On initialise les boutons
				initDefaultButton();
				hideSecoursButton();

				this.initModeAndGeoButton(R.id.randonnee_map_layout);
				initModeSelection(R.id.randonnee_mode_plan_layout);
				
				// Line width of every route, in screen pixels as PolylineOptions expects.
				int pathWidth = 4;
				
				//On initialise la map
				initMap(lstRando);
			
				//Pour chaque randonnée de notre liste
				for(BaseMetierRandonnee rando : lstRando){
					//On déssine le tracé
					List<BaseMetierRandonneeParcours> listParcours = rando.getListIti();
					
					//Pour chaque parcours de la liste
					for(BaseMetierRandonneeParcours parcours : listParcours) {
						
						// On instancie le tracé
						final PolylineOptions polylineOptions = new PolylineOptions();
						
						// On récupère la liste des points
						final List<LatLng> listeGeo = parcours.getListGeo();
						
						// Pour chaque LatLng de notre liste
					    for (LatLng geoPart : listeGeo) {
					      polylineOptions.add(geoPart);
					    }
				    
					    // -1 marks a hike without its own colour. Those routes are drawn in opaque
					    // blue, since 0xFF0000FF is ARGB with full alpha.
					    if(rando.defaultPathColor==-1)
					    	polylineOptions.color(0xFF0000FF);
					    else
					    	polylineOptions.color(rando.defaultPathColor);
					    
					    polylineOptions.width(pathWidth);

					    // One polyline is drawn per route, so a hike with several routes shows
					    // separate, unconnected lines.
					    gMap.addPolyline(polylineOptions);
					}
				}
				
				//On affiche les POI si demandé
				if (!randoConfig.noPOI)
				{
					for(BaseMetierRandonnee rando : lstRando){
						ArrayList<BaseMetierRandonneePOI> listePOI = rando.getListePoi();
						//Pour chaque POI de la liste
						for(BaseMetierRandonneePOI bmp : listePOI) {
							
							//On créé le marker
							Marker mk = null;
							
							//Selon le type du POI
							switch(bmp.getType()){
							
							//POI : ajout d'un marker personnalisé
							case 1 :
								// Anchoring the info window at (0.5, 1) puts it at the bottom
								// centre of the icon. All four POI types use the same anchor.
								mk = gMap.addMarker(new MarkerOptions()
																	.position(bmp.getPosition())
																	.icon(BitmapDescriptorFactory.fromResource(R.drawable.randonnee_point_poi))
																	.infoWindowAnchor((float)0.5, 1)
																	);
								break;
							
							//Départ d'un parcours : ajout d'un marker personnalisé
							case 2 :
								if(randoConfig.versionPinArrivee == 2){
									mk = gMap.addMarker(new MarkerOptions()
																.position(bmp.getPosition())
																.icon(BitmapDescriptorFactory.fromResource(R.drawable.randonnee_point_arrive_v2))
																.infoWindowAnchor((float)0.5, 1)
																);
									}
								else{
									mk = gMap.addMarker(new MarkerOptions()
																.position(bmp.getPosition())
																.icon(BitmapDescriptorFactory.fromResource(R.drawable.randonnee_point_arrive))
																.infoWindowAnchor((float)0.5, 1)
																);
								}
								break;
							
							//Arrivée d'un parcours : ajout d'un marker personnalisé
							case 3 :
								mk = gMap.addMarker(new MarkerOptions()
															.position(bmp.getPosition())
															.icon(BitmapDescriptorFactory.fromResource(R.drawable.randonnee_point_arrive))
															.infoWindowAnchor((float)0.5, 1)
															);
								break;
							
							//Etape : ajout d'un marker personnalisé
							case 4:
								mk = gMap.addMarker(new MarkerOptions()
																	.position(bmp.getPosition())
																	.icon(BitmapDescriptorFactory.fromResource(R.drawable.randonnee_point_etape))
																	.infoWindowAnchor((float)0.5, 1)
																	);
								break;
							}
							
							// POI types other than 1 to 4 get no marker and are stored in neither
							// map, so they never appear on the map.
							if(mk!=null){
								//On entre le POI associé au marker dans notre liste
								mapMarkerPoi.put(mk, bmp);
								//On entre la randonnée associée au marker dans notre liste
								mapMarkerRando.put(mk, rando);
							}
					    }
					}
				}
			}
		}
	}
	
	
	/**
	 * Méthodes de gestion du clique sur un marker
	 */
	@Override
	public boolean onMarkerClick(Marker mk) {
		
		AlertDialog.Builder dlg;

		// Returns true only for markers registered in onCreate, which consumes the click so the
		// map shows no info window and does not move the camera. Other markers keep the default
		// behaviour.
		boolean ret=false;
		
		//On récupère le POI associé au marker cliqué
		poiSelect = mapMarkerPoi.get(mk);
		//On récupère la randonnée associée au marker cliqué
		randoSelect = mapMarkerRando.get(mk);
		
		if(poiSelect != null && randoSelect != null){

			dlg = new AlertDialog.Builder(this);

			String txt=null;
			// mapBallonNoTitle leaves the dialog without a title.
			if (randoConfig.mapBallonNoTitle) txt=null;
			else
			{
				if(poiSelect.getType()==4){
					// This cast relies on type 4 POIs being BaseMetierRandonneePOI_Etape. With
					// numero "3" the title reads the step label followed by " 3"; an empty numero
					// gives no title.
					BaseMetierRandonneePOI_Etape etape = (BaseMetierRandonneePOI_Etape)poiSelect;
					String num = etape.getNumero();
					if(num!=null && !num.equals("") ){
						txt = this.getResources().getString(R.string.rando_adapter_etape) + " "+num;
					}
				}
				else 
				 if(poiSelect.getType()==2) txt=this.getResources().getString(R.string.rando_adapter_depart);
				 else
				  if(poiSelect.getType()==3) txt=this.getResources().getString(R.string.rando_adapter_arrivee);
				  else txt = poiSelect.getNom(randoConfig);
			}

			if(txt!=null && !txt.equals("") ){
				dlg.setTitle(txt);
			}
			
			txt=null;

			// Start and finish use a fixed label as title, so their own name is shown as the
			// message instead. Other types get no message.
			if(poiSelect.getType()==3 || poiSelect.getType()==2){
				txt = poiSelect.getNom(randoConfig);
			}
			
			if(txt!=null && !txt.equals("") ){
				dlg.setMessage(txt);
			}
			dlg.setNegativeButton(R.string.base_CancelKey,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			
			// The detail button is offered only when the POI has a non-empty description. Cancel
			// just closes the dialog.
			txt = poiSelect.getDesc();
			if(txt!=null && !txt.equals("")){
				dlg.setPositiveButton(R.string.rando_btn_detail_show,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							RandonneeActivityRandoMap.this.showDetailPoi();
						}
					});
			}
			
			dlg.show();
			ret=true;
		}
		
		return ret;
	}
	
	/**
	 * Appel l'activité afficnant la description de la randonnée ainsi que son POI sélectionné
	 */
	private void showDetailPoi(){
		
		// Mise en sélection de la randonnée et du POI choisi
		((BaseApplication)this.getApplicationContext()).randoPOISelect = poiSelect;
		((BaseApplication)this.getApplicationContext()).randoSelec = randoSelect;
		
		// On crée un Intent
		Intent intent = new Intent(this, RandonneeDescriptionDetail.class);
		
		// Type 2 (start) asks the detail screen for the hike description with start data; any
		// other type asks for the POI description only. The selection itself travels through
		// BaseApplication fields, not the Intent.
		int type = 0;
		// On détermine si on doit afficher uniquement le POI ou le départ avec la description de la randonnée
		if (poiSelect.getType()==2) type = 2;
		else type = 3;
		// This key must match the one read by RandonneeDescriptionDetail.
		intent.putExtra("com.zenberel.montagne.base.randonnee.typedesc",type);

		startActivityForResult(intent,0);
	}
	
	/**
	 * Intialisation de la map
	 * Calcul de la position et du niveau de zoom
	 * @param lstRando List des randonnees
	 */
	private void initMap(List<BaseMetierRandonnee> lstRando)
	{
		// These sentinels lie outside the valid latitude and longitude ranges, so the first hike
		// with a POI list replaces each bound.
		double maxLat=-900;
		double maxLong=-900; 
		double minLong=+900; 
		double minLat=+900; 
		double latCenter=(double)0.0, longCenter=(double)0.0;
		
		for(BaseMetierRandonnee rando:lstRando)
		{
			List<BaseMetierRandonneePOI> lstPOI = rando.getListePoi();
			
			// Hikes whose POI list is null are skipped, so their bounds play no part in centring
			// or zoom.
			if (lstPOI==null) continue;

			if (maxLat<rando.maxLat) maxLat=rando.maxLat;
			if (minLat>rando.minLat) minLat=rando.minLat;
			if (maxLong<rando.maxLong) maxLong=rando.maxLong;
			if (minLong>rando.minLong) minLong=rando.minLong;
		}
		
		// Example: hikes spanning latitudes 45.0–45.2 and 45.1–45.5 give a box of 45.0–45.5, a
		// centre of 45.25 and a span of 0.5 passed to super.initMap.
		longCenter = minLong + ((maxLong-minLong) / 2.0);
		latCenter = minLat + ((maxLat-minLat) / 2.0);
		
		super.initMap(R.id.randonnee_position_carte, maxLat-minLat, maxLong-minLong); 
		super.setCenter(latCenter, longCenter);
	}
	
	@Override
	protected boolean isModeSatellite() {
		// Same preferences file and key as setModeSatellite, opened with mode 0 (MODE_PRIVATE).
		// The default is false, so the plan view is used until the user switches.
		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", 0);
		return settings.getBoolean("satRandonnee", false);
	}
	
	@Override
	protected void setModeSatellite(boolean satOn) {
		SharedPreferences settings = getApplication().getSharedPreferences("zenberelM", 0);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putBoolean("satRandonnee", satOn);
		// commit() writes synchronously, so the choice is stored before the call returns.
		prefEditor.commit();
	}
	
}
