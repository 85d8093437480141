/*
 * Animation listener that makes the CostInputKeyboardView INVISIBLE when the attached animation
 * ends; unlike GONE, the keyboard keeps its layout space. Start and repeat do nothing.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.View;
import android.view.animation.Animation;

final class KeyboardHideListener implements Animation.AnimationListener {
	final CostInputKeyboardView keyboard;
	
	KeyboardHideListener(CostInputKeyboardView keyboard){
		this.keyboard = keyboard;
	}
	
	@Override
	public final void onAnimationStart(Animation animation){
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation){
		keyboard.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation){
		
	}
}
