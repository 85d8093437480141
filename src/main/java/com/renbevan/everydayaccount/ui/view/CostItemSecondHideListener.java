/*
 * Animation listener that sets the CostItemLayout's panelView to GONE when the animation it is
 * attached to ends, so the view stops taking layout space. Its start and repeat callbacks do
 * nothing.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.View;
import android.view.animation.Animation;

final class CostItemSecondHideListener implements Animation.AnimationListener {

	final CostItemLayout layout;

	CostItemSecondHideListener(CostItemLayout layout){
		this.layout = layout;
	}

	@Override
	public final void onAnimationStart(Animation animation){
		
	}

	@Override
	public final void onAnimationEnd(Animation animation){
		layout.panelView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){
		
	}

}
