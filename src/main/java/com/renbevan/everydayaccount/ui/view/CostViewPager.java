/*
 * ViewPager whose page swiping can be switched off: while swipeEnabled is false it neither
 * intercepts nor handles touches, so they stay with the pages or go back to the parent. Swiping
 * starts enabled.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:	自定义viewpager，重构了触摸地滑动方法
 *
 */
public class CostViewPager extends ViewPager {
	
	private boolean swipeEnabled = true;

	public CostViewPager(Context context){
		super(context);
	}
	
	public CostViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public final void setSwipeEnabled(boolean enabled){
		swipeEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onTouchEvent(ev) : false;
	}
	
}
