// Stand-in for Google Maps v2 GoogleMap: a local renderer that keeps the markers, polylines, map
// type and camera the app sets (public fields, for tests); its fragment's view draws a plain
// background.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls only update these fields; moveCamera sets target and zoom at once, and a bounds update
 * uses a flat latitude scale where the Maps API uses Mercator, so high-latitude bounds get a
 * different zoom.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public int mapType = MAP_TYPE_NORMAL;
	public LatLng cameraTarget = new LatLng(0, 0);
	public float cameraZoom = 2;
	public OnMarkerClickListener onMarkerClickListener;

	private final SupportMapFragment fragment;
	private final UiSettings uiSettings = new UiSettings();

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setMapType(int type) {
		mapType = type;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public final void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.bounds == null) {
			cameraTarget = update.target;
			cameraZoom = update.zoom;
			return;
		}
		View view = fragment.getView();
		if (view == null || view.getWidth() == 0 || view.getHeight() == 0)
			throw new IllegalStateException("Map size can't be 0: the map view has not been laid out");
		LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
		double lonSpan = ne.longitude - sw.longitude;
		if (lonSpan < 0)
			lonSpan += 360;
		cameraTarget = new LatLng((sw.latitude + ne.latitude) / 2, sw.longitude + lonSpan / 2);
		double zoom = Math.min(zoomFor(lonSpan, view.getWidth() - 2 * update.padding),
				zoomFor(ne.latitude - sw.latitude, view.getHeight() - 2 * update.padding));
		cameraZoom = (float) Math.max(2, Math.min(21, zoom));
	}

	// Zoom at which span degrees fill px pixels, 256-pixel tiles covering 360 degrees at zoom 0.
	private static double zoomFor(double span, int px) {
		return span <= 0 ? 21 : Math.log(360.0 * Math.max(px, 1) / (256.0 * span)) / Math.log(2);
	}
}
