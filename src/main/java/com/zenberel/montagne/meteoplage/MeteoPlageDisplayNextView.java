package com.zenberel.montagne.meteoplage;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * At the end of the first half of the flip, posts MeteoPlageSwapViews to show the other face.
 */
public class MeteoPlageDisplayNextView implements Animation.AnimationListener {
	private boolean mCurrentView;
	RelativeLayout image1;
	RelativeLayout image2;

	public MeteoPlageDisplayNextView(boolean currentView, RelativeLayout image1, RelativeLayout image2) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		image1.post(new MeteoPlageSwapViews(mCurrentView, image1, image2));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
