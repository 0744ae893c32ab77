/*
 * Holds one slope section as scaled screen points plus GPS samples, and returns the point
 * coordinates as separate int arrays reduced by a divisor.
 */
package com.zenberel.montagne.base.pistes;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class BaseMetierSubPath {
	public List<Point> listPoint = new ArrayList<Point>();
	public List<BaseMetierGPSPoint> listGps = new ArrayList<BaseMetierGPSPoint>();
	public int id;

	/**
	 * Integer division truncates, so x 1005 with division 10 gives 100; division 0 throws
	 * ArithmeticException, and an empty list gives an empty array.
	 */
	public int[] getPointsX(int division) {
		int[] pointsX = new int[listPoint.size()];

		for (int i = 0; i < listPoint.size(); i++) {
			Point p = listPoint.get(i);
			pointsX[i] = (int) (p.x / division);
		}
		return pointsX;
	}

	public int[] getPointsY(int division) {

		int[] pointsY = new int[listPoint.size()];

		for (int i = 0; i < listPoint.size(); i++) {
			Point p = listPoint.get(i);
			pointsY[i] = (int) (p.y / division);
		}
		return pointsY;
	}
}
