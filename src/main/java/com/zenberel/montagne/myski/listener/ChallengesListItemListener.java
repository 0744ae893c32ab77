/*
 * Routes taps on the challenges overview list. The first two rows open full challenge lists of
 * type 0 and 1, and every later row opens the details of one type 2 challenge.
 */
package com.zenberel.montagne.myski.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.myski.activity.MyskiActivityChallengeDetails;
import com.zenberel.montagne.myski.activity.MyskiActivityChallengesDetails;
import com.zenberel.montagne.myski.laucher.MyskiLauncherBadges;

/**
 * Listener Pour le ListView
 *
 */
public class ChallengesListItemListener implements AdapterView.OnItemClickListener{
	private Context mContextListener;

	public ChallengesListItemListener(Context context){
		super();
    	this.mContextListener = context;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Activity activity = (Activity) mContextListener;
		switch(position){
			case(0):
				Intent myBadges = new Intent(activity,MyskiActivityChallengesDetails.class);
				myBadges.putExtra("ExtraChallengesType", 0);
				activity.startActivity(myBadges);
				break;					
			case(1):
				Intent skiPlus = new Intent(activity,MyskiActivityChallengesDetails.class);
				skiPlus.putExtra("ExtraChallengesType", 1);
				activity.startActivity(skiPlus);
				break;
			// Rows from 2 onward are shifted so the third row is challenge 0, so row 5 sends
			// ExtraChallengePosition 3. This path goes through the badges launcher, while the two
			// list rows start their activity directly.
			default:
				Intent intent = new Intent(activity, MyskiActivityChallengeDetails.class);
				intent.putExtra("ExtraChallengesType", 2);
				intent.putExtra("ExtraChallengePosition", position-2);
		    	MyskiLauncherBadges laucher = new MyskiLauncherBadges();
		    	laucher.start(activity, intent);
		    	break;
		}
	}

}
