/*
 * Square image view for thumbnails: ImageView measures as usual, then the measured width is reused
 * as the height, so the view is always as tall as it is wide, whatever height the layout asked
 * for.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BackgroundThumbImageView extends ImageView {

	public BackgroundThumbImageView(Context context) {
		super(context);
	}

	public BackgroundThumbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackgroundThumbImageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = super.getMeasuredWidth();
		super.setMeasuredDimension(measuredWidth , measuredWidth);
	}

}
