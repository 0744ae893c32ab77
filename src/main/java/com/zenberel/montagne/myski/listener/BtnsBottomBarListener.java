/*
 * Handles bottom-bar taps in two steps: it decides whether to close the current screen, identified
 * by current, and then opens the screen identified by mActivity. Both fields use the same codes: 0
 * home, 1 myski, 2 badges.
 */
package com.zenberel.montagne.myski.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenberel.montagne.myski.activity.MyskiActivityMyski;
import com.zenberel.montagne.myski.laucher.MyskiLauncherChallenges;
import com.zenberel.montagne.myski.laucher.MyskiLauncherMyski;

/**
 * Listener Pour les boutons de la barre du bas et leur changement d'activités
 *
 */
public class BtnsBottomBarListener implements View.OnClickListener{
	private Context mContextListener;
	private int mActivity;
	private int current;
	private static final int IDACTIVITYHOME = 0;
	private static final int IDACTIVITYMEME = 1;
	private static final int IDACTIVITYBADGES = 2;
	
	public BtnsBottomBarListener(Context context, int activity, int curr){
    	this.mContextListener = context;
    	this.mActivity = activity;
    	this.current = curr;
    }
    
    @Override
	public void onClick(View v) {
        Activity activity = (Activity) mContextListener;
        
		// The home and badges screens finish themselves before the target opens, so they don't
		// stay on the back stack, while the myski screen (1) stays underneath. For example,
		// current 2 with target 0 finishes badges and then starts the home launcher.
		switch(current){
			case(IDACTIVITYHOME):
				activity.finish();
				break;					
			case(IDACTIVITYBADGES):
				activity.finish();
				break;
			case(IDACTIVITYMEME):
				break;
			default:break;
		}
		
		
		switch(mActivity){
			case(IDACTIVITYHOME):
				MyskiLauncherMyski myskiStartingBlocks = new MyskiLauncherMyski();
				myskiStartingBlocks.start(activity, true);
				break;					
			case(IDACTIVITYMEME):            	
            	// The myski screen starts from a plain intent, while the other two targets go
            	// through their launchers.
            	Intent intent = new Intent(activity, MyskiActivityMyski.class);
            	activity.startActivity(intent);
				break;
			case(IDACTIVITYBADGES):
				MyskiLauncherChallenges launcher = new MyskiLauncherChallenges();
				launcher.start(activity);
				break;
		}
	}

    
    
    
    
}
