/*
 * Plain itinerary record with public fields and no behaviour. It holds descriptive strings,
 * ordered integer lists, point records that carry an id and double coordinates, and named paths
 * bounded by begin and end integers. Nothing here fills these fields or checks them against each
 * other.
 */
package com.zenberel.montagne.base.pistes;

import java.util.ArrayList;
import java.util.List;

public class BaseMetierItinerary {
	public static class MetierItineraryPoint {
		public int id;
		public double x, y;
	}

	public static class MetierItineraryPath {
		public int begin;
		public int end;
		public String name;
	}

	public int id;
	public List<Integer> lstPoints = new ArrayList<Integer>();
	public List<Integer> lstSubpath = new ArrayList<Integer>();
	public List<MetierItineraryPoint> lstPointsDesc = new ArrayList<MetierItineraryPoint>();
	public List<MetierItineraryPath> lstPath = new ArrayList<MetierItineraryPath>();

	public String name;
	public String start;
	public String stop;
	public String description;
	public String duration;
	public String practice;
	public String level;
}
