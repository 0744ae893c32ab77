// Stand-in for the Google Maps v1 add-on's MapView: a local renderer that draws a plain background
// and its overlays, projected linearly around the center at the zoom level.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints a background chosen by the satellite flag, then draws each overlay in a shadow pass and a
 * normal pass, placed by a linear projection around the center.
 */
public class MapView extends ViewGroup {

	private static final int BACKGROUND = 0xFFE8E4D8;
	private static final int SATELLITE_BACKGROUND = 0xFF5A6B4E;

	GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = 15;
	private boolean satellite;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, String apiKey) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	/**
	 * Ignores the flag in this stub, unlike Google Maps, which shows or hides its zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public final List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	// 256-pixel tiles cover 360 degrees at zoom 0; latitude is scaled like longitude.
	public Projection getProjection() {
		final double pixelsPerDegree = 256.0 * Math.pow(2, zoomLevel) / 360.0;
		final GeoPoint c = center;
		return (in, out) -> {
			Point p = out != null ? out : new Point();
			p.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * pixelsPerDegree);
			p.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - c.getLatitudeE6()) / 1E6 * pixelsPerDegree);
			return p;
		};
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? SATELLITE_BACKGROUND : BACKGROUND);
		long when = getDrawingTime();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true, when);
			overlay.draw(canvas, this, false, when);
		}
	}
}
