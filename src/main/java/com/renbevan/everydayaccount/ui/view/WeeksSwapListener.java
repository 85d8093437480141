/*
 * Completes a week slide: when the animator ends, the outgoing chart is removed and the two
 * references swap, so the old view becomes the reusable spare.
 */
package com.renbevan.everydayaccount.ui.view;

import android.animation.Animator;

final class WeeksSwapListener implements Animator.AnimatorListener {

	final WeeksLayout layout;
	
	WeeksSwapListener(WeeksLayout layout){
		this.layout = layout;
	}
	
	@Override
	public final void onAnimationStart(Animator animation){
		
	}

	@Override
	public final void onAnimationEnd(Animator animation){
		// This callback also runs after end(), so animateWeek's early end() completes the previous
		// swap.
		layout.removeView(layout.currentWeek);
		WeekView tempWeek = layout.currentWeek;
		layout.currentWeek = layout.nextWeek;
		layout.nextWeek = tempWeek;
	}

	@Override
	public final void onAnimationCancel(Animator animation){
		
	}

	@Override
	public final void onAnimationRepeat(Animator animation){
		
	}

}
