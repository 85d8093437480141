/*
 * RelativeLayout that takes every touch for itself: it intercepts all events before its children
 * see them and reports each as consumed, after still passing them to RelativeLayout's own
 * handlers.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CostStatisticalView extends RelativeLayout{

	public CostStatisticalView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CostStatisticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CostStatisticalView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
	
}
