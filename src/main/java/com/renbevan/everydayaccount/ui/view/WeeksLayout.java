/*
 * Frame layout that shows one WeekView and slides a new week in over 500 ms. nextWeek is a spare
 * view filled with the incoming data, moved by WeeksSlideUpdateListener and then swapped in by
 * WeeksSwapListener, which hands the old view back as the next spare. currentWeek must be set by
 * setData or setWeek before the other methods are used.
 */
package com.renbevan.everydayaccount.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WeeksLayout extends FrameLayout {
	WeekView currentWeek;
	WeekView nextWeek;
	private ValueAnimator slideAnimator;
	public WeeksLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WeeksLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public WeeksLayout(Context context) {
		super(context);
	}
	
	public final WeekData getData(){
		return currentWeek.getData();
	}
	
	public final void setValueAt(double value){
		currentWeek.setValueAt(value);
		currentWeek.invalidate();
	}
	
	public final void setSelectedIndex(int index){
		currentWeek.setSelectedIndex(index);
		currentWeek.invalidate();
	}
	
	/**
	 * The chart is created and added only on the first call; later calls just replace the WeekData
	 * it draws, without invalidating.
	 */
	public final void setData(WeekData weekData){
		if(currentWeek == null){
			currentWeek = new WeekView(super.getContext());
			currentWeek.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
			super.addView(currentWeek);
		}
		currentWeek.setData(weekData);
	}
	
	/**
	 * Builds a new WeekView on every call and adds it on top of any existing children.
	 */
	public final void setWeek(double[] data, int weekStart, int progress, int selectedIndex){
		currentWeek = new WeekView(super.getContext());
		currentWeek.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		currentWeek.setValues(data, weekStart);
		currentWeek.setProgress(progress);
		currentWeek.setSelectedIndex(selectedIndex);
		super.addView(currentWeek);
	}
	
	public final void animateWeek(double[] data, int weekStart, int progress, int selectedIndex, boolean isRight){
		// A slide still running is finished first, so its swap is done before this one reuses nextWeek.
		if(slideAnimator != null && slideAnimator.isRunning())
			slideAnimator.end();
		// The spare view is created once and then reused after each swap.
		if(nextWeek == null){
			nextWeek = new WeekView(super.getContext());
			nextWeek.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		}
		nextWeek.setValues(data, weekStart);
		nextWeek.setProgress(progress);
		nextWeek.setSelectedIndex(selectedIndex);
		if (nextWeek.getParent() == null){
			// Index 0 puts the incoming chart beneath currentWeek in drawing order.
			addView(nextWeek, 0);
		}
		// Runs from the layout width down to 0; the update listener turns each value into x
		// positions for both views.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(super.getWidth(), 0);
		valueAnimator.setDuration(500);
		valueAnimator.addUpdateListener(new WeeksSlideUpdateListener(this, isRight));
		valueAnimator.addListener(new WeeksSwapListener(this));
		slideAnimator = valueAnimator;
		valueAnimator.start();
	}
	
}
