/*
 * Horizontal translate animation from x offset from to x offset to, with no vertical motion. It
 * also passes each frame's interpolated time to the CostItemLayout.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

final class CostItemSlideAnimation extends TranslateAnimation {
	final CostItemLayout layout;
	
	CostItemSlideAnimation(CostItemLayout layout, float from, float to){
		super(from, to, 0, 0);
		this.layout = layout;
	}

	CostItemSlideAnimation(CostItemLayout layout, float from, float to, byte ignored){
		this(layout, from, to);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		System.out.println(super.getDuration() + " " + interpolatedTime);
		super.applyTransformation(interpolatedTime, t);
		// Each frame writes the interpolated time, 0 to 1, into layout.progress and then asks for
		// a new layout pass so the layout can read it.
		layout.progress = interpolatedTime;
		layout.requestLayout();
	}
}
