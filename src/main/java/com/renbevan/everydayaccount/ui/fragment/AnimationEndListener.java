/*
 * Hides the foreground fragment's today button when an animation finishes, reaching the
 * package-private todayButton directly.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

final class AnimationEndListener implements AnimatorListener
{
	boolean cancelled;
	final ForegroundFragment fragment;
	
	AnimationEndListener(ForegroundFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	@Override
	public final void onAnimationCancel(Animator animation)
	{
		// A cancelled animator still receives onAnimationEnd; this flag stops a cancelled run from
		// hiding the button.
		cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		if(!cancelled) fragment.todayButton.setVisibility(View.INVISIBLE);			
	}

	@Override
	public final void onAnimationRepeat(Animator animation){}
	
	@Override
	public final void onAnimationStart(Animator animation){}
}
