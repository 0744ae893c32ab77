// Stand-in for Google Maps v2 SupportMapFragment (support-v4): shows the local renderer's map as a
// plain background view; getMap() gives its GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private static final int BACKGROUND = 0xFFE8E4D8;

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(inflater.getContext());
		view.setBackgroundColor(BACKGROUND);
		return view;
	}

	public final GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap(this);
		return map;
	}
}
