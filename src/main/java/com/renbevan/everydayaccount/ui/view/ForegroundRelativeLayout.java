/*
 * RelativeLayout that animates a form panel growing upward over a set of listed children while a
 * second panel slides down, and then collapses it back. expand or collapse records the mode and
 * geometry and starts a 500 ms ForegroundAnimation, which writes progress and requests layout
 * every frame. onMeasure and onLayout then add offsets scaled by progress to the bounds
 * RelativeLayout already resolved, which are read from its LayoutParams by reflection. After
 * updateChildOrder the two panels swap drawing order, while touches still go by plain index order.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renbevan.everydayaccount.R;

import java.lang.reflect.Field;

public class ForegroundRelativeLayout extends RelativeLayout {

	/**
	 * These are the child indices of form_panel and rpt_panel, cached by updateChildOrder. Both
	 * stay 0 until it runs, and then the drawing-order swap changes nothing.
	 */
	private int foregroundIndex;
	private int secondaryIndex;
	private int foregroundId;
	private int secondaryId;
	private int[] childIds;
	/**
	 * Distance the foreground grows by, and the listed children move up by, at full progress:
	 * their summed heights plus their top and bottom margins.
	 */
	private int childrenHeightSum;
	private int secondaryHeight;
	/**
	 * 0 gives plain RelativeLayout layout, 1 is expanding and 2 is collapsing; any value other
	 * than 0 uses the animated layout code.
	 */
	private int mode = 0;
	
	// Cached bounds computed by RelativeLayout, read via reflection while animating
	private Field mLeftField;
	private Field mTopField;
	private Field mRightField;
	private Field mBottomField;
	
	/**
	 * Finds the private mLeft, mTop, mRight and mBottom fields of RelativeLayout.LayoutParams. If
	 * one lookup fails, the trace is printed and that field and the ones after it stay null.
	 */
	private void initFields(){
		try {
			mLeftField = LayoutParams.class.getDeclaredField("mLeft");
			mLeftField.setAccessible(true);
			mTopField = LayoutParams.class.getDeclaredField("mTop");
			mTopField.setAccessible(true);
			mRightField = LayoutParams.class.getDeclaredField("mRight");
			mRightField.setAccessible(true);
			mBottomField = LayoutParams.class.getDeclaredField("mBottom");
			mBottomField.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ForegroundRelativeLayout(Context context, AttributeSet attrs,
			int defStyle){
		super(context, attrs, defStyle);
		initFields();
	}
	
	public ForegroundRelativeLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		initFields();
	}
	
	public ForegroundRelativeLayout(Context context){
		super(context);
		initFields();
	}
	
	public final void updateChildOrder(){
		super.setChildrenDrawingOrderEnabled(true);
		int childCount = super.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (super.getChildAt(i).getId() == R.id.form_panel){
				foregroundIndex = i;
			} else if (super.getChildAt(i).getId() == R.id.rpt_panel){
				secondaryIndex = i;
			}
		}
	}
	
	float progress = 0;
	
	/**
	 * Every id in childIds, and rpt_panel, must exist in this layout, or the lookup returns null
	 * and the next call throws. Heights come from the last layout pass, so these views should
	 * already be laid out.
	 */
	public final void expand(int[] childIds){
		mode = 1;
		progress = 0;
		this.childIds = childIds;
		foregroundId = R.id.form_panel;
		secondaryId = R.id.rpt_panel;
		childrenHeightSum = 0;
		for(int childId : childIds){
			View child = super.findViewById(childId);
			LayoutParams rlp_C = (LayoutParams)child.getLayoutParams();
			// Example: two children 40 px tall with 8 px top and bottom margins give 2 × (40 + 8 +
			// 8) = 112.
			childrenHeightSum += child.getHeight() + rlp_C.topMargin + rlp_C.bottomMargin;
		}
		secondaryHeight = 0;
		View secondaryChild = super.findViewById(secondaryId);
		LayoutParams rlp_C2 = (LayoutParams)secondaryChild.getLayoutParams();
		secondaryHeight += secondaryChild.getHeight() + rlp_C2.bottomMargin;
		ForegroundAnimation animation = new ForegroundAnimation(this, (byte) 0);
		animation.setDuration(500);
		super.startAnimation(animation);
	}
	
	public final void collapse(){
		mode = 2;
		progress = 0;
		ForegroundAnimation animation = new ForegroundAnimation(this, (byte) 0);
		animation.setDuration(500);
		super.startAnimation(animation);
	}
	
	public final int getMode(){
		return mode;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// While custom drawing order is enabled, ViewGroup uses it to pick touch targets. It is
		// switched off for dispatch and back on for drawing, so touches go by plain child index.
		super.setChildrenDrawingOrderEnabled(false);
		boolean boo = super.dispatchTouchEvent(ev);
		super.setChildrenDrawingOrderEnabled(true);
		return boo;
	}
	
	// Swaps the drawing order of the foreground and secondary panels
	@Override
	protected int getChildDrawingOrder(int childCount, int i){
		if (i == foregroundIndex){
			i = secondaryIndex;
		} else if (i == secondaryIndex){
			i = foregroundIndex;
		}
		return i;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mode == 0){
			super.onLayout(changed, l, t, r, b);
		} else {
			// RelativeLayout stores each child's resolved bounds in its LayoutParams during
			// onMeasure. Reusing them here skips evaluating the rules again, so only the animated
			// offsets are added.
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					LayoutParams lp = (LayoutParams) child.getLayoutParams();
					try {
						int left, top, right, bottom;
						left = mLeftField.getInt(lp);
						right = mRightField.getInt(lp);
						top = mTopField.getInt(lp);
						bottom = mBottomField.getInt(lp);
						if (mode == 1){
							if (child.getId() == foregroundId){
								// Only the top moves, so the panel grows upward. For example, a
								// childrenHeightSum of 112 at progress 0.5 lifts the top by 56 px,
								// and the compound assignment truncates the float result back to
								// int.
								top -= childrenHeightSum * progress;
							} else if (child.getId() == secondaryId){
								top += secondaryHeight * progress;
								bottom += secondaryHeight * progress;
							} else {
								for (int childId : childIds){
									if (childId == child.getId()){
										top -= childrenHeightSum * progress;
										bottom -= childrenHeightSum * progress;
									}
								}
							}
						} else if (mode == 2){
							if (child.getId() == foregroundId){
								// These are the same offsets scaled by 1 - progress, so collapsing
								// starts at the fully expanded positions and ends at
								// RelativeLayout's own bounds.
								top -= childrenHeightSum * (1 - progress);
							} else if (child.getId() == secondaryId){
								top += secondaryHeight * (1 - progress);
								bottom += secondaryHeight * (1 - progress);
							} else {
								for (int childId : childIds){
									if (childId == child.getId()){
										top -= childrenHeightSum * (1 - progress);
										bottom -= childrenHeightSum * (1 - progress);
									}
								}
							}
						}
						// If a reflected field is null, getInt throws before this call; the trace
						// is printed and this child keeps its previous bounds for this pass.
						child.layout(left, top, right, bottom);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The foreground child is measured again with an exact height that matches the extra room
		// onLayout gives its raised top. For example, 300 px with a sum of 112 at progress 0.25
		// becomes 328 px.
		if (mode != 0){
			int childCount = super.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (super.getChildAt(i).getId() == foregroundId){
					View foregroundChild = super.getChildAt(i);
					int widthMeasure = MeasureSpec.makeMeasureSpec(
							foregroundChild.getMeasuredWidth(), MeasureSpec.EXACTLY);
					int heightMeasure = 0;
					if (mode == 1){
						heightMeasure = MeasureSpec.makeMeasureSpec(
								(int) (foregroundChild.getMeasuredHeight() + 
										childrenHeightSum * progress), MeasureSpec.EXACTLY);
					} else if (mode == 2){
						heightMeasure = MeasureSpec.makeMeasureSpec(
								(int) (foregroundChild.getMeasuredHeight() + 
										childrenHeightSum * (1 - progress)), MeasureSpec.EXACTLY);
					}
					foregroundChild.measure(widthMeasure, heightMeasure);
					break;
				}
			}
		}
	}
}
