/*
 * Opens the details screen for a tapped badge row. It builds an intent that carries the challenge
 * type and the tapped row position, then hands it to the badges launcher instead of starting it
 * directly.
 */
package com.zenberel.montagne.myski.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.myski.activity.MyskiActivityChallengeDetails;
import com.zenberel.montagne.myski.laucher.MyskiLauncherBadges;

/**
 * Listener Pour Le ListView
 *
 */
public class BadgeListItemListener implements AdapterView.OnItemClickListener{
	private Context mContextListener;
	private int challengesType;
	
	
	public BadgeListItemListener(Context context){
		super();
    	this.mContextListener = context;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The listener's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) mContextListener;
    	Intent intent = new Intent(activity, MyskiActivityChallengeDetails.class);
    	// For types 0 and 1 the row position is passed on unchanged, so row 4 gives
    	// ExtraChallengePosition 4; any other type launches the intent with no extras.
    	switch(challengesType){
			case(0):
				intent.putExtra("ExtraChallengesType", 0);
				intent.putExtra("ExtraChallengePosition", position);
				break;					
			case(1):
				intent.putExtra("ExtraChallengesType", 1);
				intent.putExtra("ExtraChallengePosition", position);
				break;
		}
    	MyskiLauncherBadges laucher = new MyskiLauncherBadges();
    	laucher.start(activity, intent);
	}

}
