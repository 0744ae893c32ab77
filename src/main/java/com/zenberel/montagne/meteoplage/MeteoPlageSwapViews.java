/*
 * Runnable that finishes a flip between two layouts: it hides the layout being left, shows the
 * other one and gives it focus, then plays a 3D flip animation on the newly shown layout. The
 * constructor flag picks the direction: true goes from image1 to image2, false goes back from
 * image2 to image1.
 */
package com.zenberel.montagne.meteoplage;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public class MeteoPlageSwapViews implements Runnable {
	private boolean mIsFirstView;
	RelativeLayout image1;
	RelativeLayout image2;

	public MeteoPlageSwapViews(boolean isFirstView, RelativeLayout image1, RelativeLayout image2) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void run() {
		// The pivot is taken from image1's size for both directions. It is read before any
		// visibility change, while image1 still has its laid-out width and height.
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;

		final MeteoPlageFlip3dAnimation rotation;

		if (mIsFirstView) {
			image1.setVisibility(View.GONE);

			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();

			rotation = new MeteoPlageFlip3dAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);

			image1.setVisibility(View.VISIBLE);
			image1.requestFocus();

			rotation = new MeteoPlageFlip3dAnimation(90, 0, centerX, centerY);
		}

		// The flip lasts 500 ms, and fillAfter keeps the animation's final transform on the view
		// once it ends.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (mIsFirstView)
			image2.startAnimation(rotation);
		else
			image1.startAnimation(rotation);
	}

}
