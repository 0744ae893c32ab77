/*
 * Result of parsing the weather feed: update date, station and altitude zones, forecasts, run and
 * lift counts, road state, avalanche risk and bulletin.
 */
package com.zenberel.montagne.base.meteo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseMetierMeteoStation {
	public Date dateMaj = null;
	public BaseMetierMeteoZone zoneStation = null;
	public BaseMetierMeteoZone zoneAltitude = null;
	public List<BaseMetierMeteoPrevision> lstPrevisions = new ArrayList<BaseMetierMeteoPrevision>();
	public int pistesTot = 0;
	public int pistesOuv = 0;
	public int remonteesTot = 0;
	public int remonteesOuv = 0;
	/**
	 * Stays -1 when the feed has no ETAT_ROUTE element.
	 */
	public int etatRouteId = -1;
	public int risqueAvalanche = 0;
	public String bulletinMeteoFrance = null;
}
