package com.zenberel.montagne.scrollimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollImageActivityTest {

	/** The trail map tiles the assets' TrailMap/{col}_{row} images; a drag pans it, a pinch zooms it, a long press toggles the header. */
	@Test
	public void trailMapPansZoomsAndTogglesHeader() throws Exception {
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("Trail map");
		ScrollImageImgView v = ((ScrollImageActivity) d.current()).imgView;
		float s = v.getHeight() / 600f;
		assertEquals(s, v.mScale, 0.001);
		assertEquals(tile("0_1"), pixel(v, 10, (int) (300 * s)));

		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 300, 200));
		for (int x = 270; x >= 0; x -= 30) {
			v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x, 200));
		}
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 0, 200));
		assertEquals(-300, v.currentX, 0.5);
		assertEquals(tile("1_1"), pixel(v, 10, (int) (300 * s)));

		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100, 200));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 90, 200, 210, 200));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 80, 200, 220, 200));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, 200, 220, 200));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 80, 200));
		assertEquals(s + 0.1f, v.mScale, 0.001);

		assertTrue(d.texts().contains("[SOS]"));
		longPress(d, v);
		assertFalse(d.texts().contains("[SOS]"));
		longPress(d, v);
		assertTrue(d.texts().contains("[SOS]"));
	}

	private static void longPress(Driver d, View v) {
		v.dispatchTouchEvent(event(SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 150, 300));
		d.settle();
		v.dispatchTouchEvent(event(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 150, 300));
	}

	static MotionEvent event(long t, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static int pixel(View v, int x, int y) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	private static int tile(String name) throws Exception {
		return BitmapFactory.decodeStream(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("TrailMap/" + name + ".jpg")).getPixel(128, 128);
	}
}
