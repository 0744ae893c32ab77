/*
 * One track as an ordered list of coordinates, filled in place through getListGeo.
 */
package com.zenberel.montagne.base.randonnee;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class BaseMetierRandonneeParcours
{
	private ArrayList<LatLng> listGeo = new ArrayList<LatLng>();
	public ArrayList<LatLng> getListGeo() { return listGeo; }	
}
