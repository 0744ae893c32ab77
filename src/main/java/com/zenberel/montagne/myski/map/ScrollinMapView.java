package com.zenberel.montagne.myski.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.maps.MapView;

/**
 * MapView placed inside a ScrollView: while a finger is down, the parents may not take the
 * gesture, so panning moves the map instead of scrolling the page.
 */
public class ScrollinMapView extends MapView {

	public ScrollinMapView(Context context, String apiKey) {
		super(context, apiKey);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		if (parent != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				parent.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				parent.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
