// Stand-in for Google Maps v2 Marker: a marker kept in the local renderer's list (see GoogleMap).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> owner;
	private final MarkerOptions options;

	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void remove() {
		owner.remove(this);
	}
}
