/*
 * Animation that moves nothing itself. Each frame it stores the interpolated time, 0 to 1, in
 * CostsScrollView.animProgress and requests layout so the scroll view can read it.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollAnimation extends Animation {

	final CostsScrollView scrollView;
	
	private ScrollAnimation(CostsScrollView scrollView){
		this.scrollView = scrollView;
	}

	ScrollAnimation(CostsScrollView scrollView, byte ignored){
		this(scrollView);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		scrollView.animProgress = interpolatedTime;
		scrollView.requestLayout();
	}
}
