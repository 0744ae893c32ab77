// Stand-in for the Google Maps v1 add-on's MapActivity: a plain Activity hosting a local MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
