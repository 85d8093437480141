/*
 * Each frame positions both charts one layout width apart, as the animated value falls from the
 * width to 0.
 */
package com.renbevan.everydayaccount.ui.view;

import android.animation.ValueAnimator;

final class WeeksSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final boolean fromRight;
	final WeeksLayout layout;
	
	WeeksSlideUpdateListener(WeeksLayout layout, boolean fromRight){
		this.layout = layout;
		this.fromRight = fromRight;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		if (fromRight){
			// With fromRight, nextWeek enters from the left; for example, width 400 and value 100
			// give x positions of -100 and 300.
			layout.nextWeek.setX(-value);
			layout.currentWeek.setX(layout.getWidth() - value);
		} else {
			layout.nextWeek.setX(value);
			layout.currentWeek.setX(value - layout.getWidth());
		}
	}
}
