// Stand-in for the Google Maps v1 add-on's Overlay: something a MapView draws over its map.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	// Returns true to be drawn again at once (animation); a plain overlay is not.
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		return false;
	}
}
