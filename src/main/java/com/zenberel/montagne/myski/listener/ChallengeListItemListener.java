/*
 * Opens one challenge's details when a row of a challenge list is tapped, and the list type given
 * at construction decides the extras. For type 1 only the first three rows lead to details. Later
 * rows show a dialog instead, and nothing is launched.
 */
package com.zenberel.montagne.myski.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.zenberel.montagne.myski.activity.MyskiActivityChallengeDetails;
import com.zenberel.montagne.myski.dialog.SkiPlusChallengeDialogFragment;
import com.zenberel.montagne.myski.laucher.MyskiLauncherBadges;

/**
 * Listener Pour le ListView
 *
 */
public class ChallengeListItemListener implements AdapterView.OnItemClickListener{
    private Context mContextListener;
    private int challengesType;
    
	public ChallengeListItemListener(Context context, int type){
		super();
    	this.mContextListener = context;
    	this.challengesType = type;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	// The context must be an Activity here, and a FragmentActivity for the dialog branch,
    	// which needs its support fragment manager.
    	Activity activity = (Activity) mContextListener;
        Intent intent = new Intent(activity, MyskiActivityChallengeDetails.class);
		switch(challengesType){
			case(0):
				intent.putExtra("ExtraChallengesType", 0);
				intent.putExtra("ExtraChallengePosition", position);
				break;					
			case(1):
				// Rows 0 to 2 go to details. Row 3 or higher shows the dialog and returns early,
				// so the launcher below never runs.
				if (position < 3){
					intent.putExtra("ExtraChallengesType", 1);
					intent.putExtra("ExtraChallengePosition", position);
				}
				else{
					SkiPlusChallengeDialogFragment challengeDialog = new SkiPlusChallengeDialogFragment();
					challengeDialog.show(((FragmentActivity)mContextListener).getSupportFragmentManager(),
								"SkiPlusChallengeDialogFragment");
					return;
				}
				break;
		}
    	MyskiLauncherBadges laucher = new MyskiLauncherBadges();
    	laucher.start(activity, intent);
	}

}
