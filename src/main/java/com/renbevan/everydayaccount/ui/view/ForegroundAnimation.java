/*
 * Animation that transforms nothing itself. Each frame it copies the interpolated time into
 * ForegroundRelativeLayout.progress and requests layout, and that layout turns the value into its
 * expand and collapse offsets.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ForegroundAnimation extends Animation {

	final ForegroundRelativeLayout layout;
	
	private ForegroundAnimation(ForegroundRelativeLayout layout){
		this.layout = layout;
	}

	ForegroundAnimation(ForegroundRelativeLayout layout, byte ignored){
		this(layout);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		layout.progress = interpolatedTime;
		layout.requestLayout();
	}
}
