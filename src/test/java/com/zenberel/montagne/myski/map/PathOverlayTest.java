package com.zenberel.montagne.myski.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day's track on the map: only the descents are drawn. */
@RunWith(RobolectricTestRunner.class)
public class PathOverlayTest {

	@Test
	public void drawsTheDescentsAndSkipsTheClimbs() {
		// north 0.001° (23 px at zoom 15) going down, then north again going up
		PathOverlay path = new PathOverlay("44.000,-70.0,1000;44.001,-70.0,900;44.002,-70.0,1000;");
		MapView map = new MapView(RuntimeEnvironment.getApplication(), "key");
		map.layout(0, 0, 200, 200);
		map.getController().setCenter(new GeoPoint(44000000, -70000000));
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		path.draw(new Canvas(b), map, false, 0);
		assertTrue(b.getPixel(100, 88) != 0);
		assertEquals(0, b.getPixel(100, 65));
	}
}
