/*
 * Vertical list that does its own scrolling: child 0 is a header image, the last child a footer
 * image, and the children between are adapter rows. Touches go to a GestureDetector whose scroll
 * and fling callbacks drive a Scroller; computeScroll copies the scroller into the real offset
 * and, after a release, calls onScrollEnd to spring back within limits that onMeasure computes.
 * Pulling down to the header height hands the first item to the removal listener, while removeItem
 * shrinks a child and drops it in onMeasure. Gestures act only while state is 0.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.renbevan.everydayaccount.R;
import com.renbevan.util.DensityUtil;

public class CostsScrollView extends LinearLayout implements
		OnGestureListener {

	
	private Scroller scroller;
	private int topScrollLimit;
	private int bottomScrollLimit;
	private GestureDetector gestureDetector;
	private OnItemClickListener itemClickListener;
	private OnItemLongClickListener longClickListener;
	private OnItemRemovedListener bottomListener;
	private int headerHeight;
	private int contentHeight;
	private int viewportHeight;
	private int lastAction;
	private boolean isOverScrolled = false;
	private boolean firstLayout = true;
	private boolean pendingAdd;
	/**
	 * 0 idle, 1 pulled down to the header, 2 first item handed over, 3 item tapped, 4 removal
	 * animating; only scrollToTop and a finished removal set it back to 0, and until then gestures
	 * are ignored.
	 */
	private int state;
	private int pendingIndex = -1;
	float animProgress = 0;

	public CostsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CostsScrollView(Context context) {
		super(context);
		init();
	}

	public CostsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * In state 1 it springs to headerHeight, in state 0 into topScrollLimit..limit, where limit is
	 * contentHeight - viewportHeight only if the content exceeds viewportHeight + topScrollLimit.
	 * E.g. content 2000, viewport 800, top 300 give limit 1200, so y 1300 moves by -100.
	 */
	private void animateToBounds(int duration){
		if(duration <= 0)
			duration = 350;

		int y = scroller.getCurrY();
		int scrollLimit = topScrollLimit;
		if(contentHeight > viewportHeight + topScrollLimit)
			scrollLimit = contentHeight - viewportHeight;
		
		if(state == 1){
			scroller.startScroll(scroller.getFinalX(), y, 0, headerHeight - y, duration);
			invalidate();
		}
		else if(state == 0){
			if (y < topScrollLimit) {
				scroller.startScroll(scroller.getFinalX(), y, 0, topScrollLimit - y,
						duration);
				invalidate();
			} else if (y > scrollLimit) {
				scroller.startScroll(scroller.getFinalX(),y, 0, scrollLimit - y, duration);
				invalidate();
			}
		}
	}

	private void init() {
		gestureDetector = new GestureDetector(super.getContext(), this);
		scroller = new Scroller(super.getContext());
		super.setOrientation(VERTICAL);
		super.setGravity(Gravity.TOP);
		super.setClickable(true);
	}

	/**
	 * A final offset of headerHeight or less enters state 1. In state 1 an offset below
	 * headerHeight springs up to it, and once it rests at headerHeight or more, child 1 goes to
	 * the listener and state becomes 2.
	 */
	private void onScrollEnd() {
		boolean shouldRemove = false;
		if (scroller.getFinalY() <= headerHeight)
			if(state != 2)
				state = 1;
		
		switch(state){
		case 0 :
			animateToBounds(0);
			break;
		case 1 :
			if(scroller.getFinalY() < headerHeight)
				animateToBounds(0);
			else
				shouldRemove = true;
			break;

		}
		
		if(shouldRemove && bottomListener != null){
			state = 2;
			bottomListener.onItemRemoved(this, 
					super.getChildAt(1));
		}
	}

	public final int getItemCount() {
		return getChildCount() - 2;
	}

	public final View getItem(int position) {
		return super.getChildAt(position + 1);
	}

	public final void addItem(View child) {
		pendingAdd = true;
		super.addView(child, 1);
	}

	/**
	 * Existing header and footer are kept when there is more than one child, otherwise created 80
	 * dp and 60 dp tall; every adapter row is built fresh with no convertView. firstLayout makes
	 * the next computeScroll run the entry scroll.
	 */
	public final void setAdapter(ListAdapter adapter) {
		firstLayout = true;
		ImageView topImageView,bottomImageView;
		int count = getChildCount();
		if(count > 1){
			topImageView = (ImageView)super.getChildAt(0);
			bottomImageView = (ImageView)super.getChildAt(count - 1);
		}
		else{
			topImageView = new ImageView(getContext());
			topImageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dp2px(getContext(), 80)));
			topImageView.setBackgroundResource(R.drawable.bg_cost_list_shadow);
			topImageView.setImageResource(R.drawable.money_listpg_empty01);
			topImageView.setScaleType(ScaleType.CENTER);

			bottomImageView = new ImageView(getContext());
			bottomImageView.setImageResource(R.drawable.money_home_line_l);
			bottomImageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dp2px(getContext(), 60)));
			bottomImageView.setScaleType(ScaleType.FIT_XY);
		}
		
		super.removeAllViews();
		super.addView(topImageView);
		for (int index = 0; index < adapter.getCount(); index++) {
			View child = adapter.getView(index, null, this);
			super.addView(child);
		}
		super.addView(bottomImageView);
	}

	public final void setOnItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}

	public final void setOnItemLongClickListener(OnItemLongClickListener l) {
		longClickListener = l;
	}

	public final void setOnBottomListener(OnItemRemovedListener l) {
		bottomListener = l;
	}

	public final void scrollToTop() {
		state = 0;
		animateToBounds(500);
	}
	
	/**
	 * State 4 blocks gestures, and each ScrollAnimation frame stores its progress and requests
	 * layout, so onMeasure squeezes child index + 1 over 500 ms and then removes it.
	 */
	public final void removeItem(int index){
		state = 4;
		pendingIndex = index + 1;
		animProgress = 0;
		ScrollAnimation anim = new ScrollAnimation();
		anim.setDuration(500);
		startAnimation(anim);
	}

	public final int getState(){
		return state;
	}
	
	@Override
	public void computeScroll() {
		// First pass after setAdapter: the view is set at topScrollLimit, then the scroller runs
		// from bottomScrollLimit up to it over 500 ms, which later passes copy.
		if (firstLayout) {
			firstLayout = false;
			super.scrollTo(0, topScrollLimit);
			scroller.startScroll(scroller.getFinalX(), bottomScrollLimit, 0, topScrollLimit - bottomScrollLimit, 500);
		} else {
			if (pendingAdd) {
				pendingAdd = false;
				View child = super.getChildAt(1);
				LayoutParams params = (LayoutParams)child.getLayoutParams();
				int childHeight = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
				super.scrollBy(0, -childHeight);
			}
			
			// super.scrollTo moves the view, since this class's scrollTo only starts the scroller.
			// With the scroller idle after a release, onScrollEnd runs on each such pass.
			if (scroller.computeScrollOffset()) {
				super.scrollTo(scroller.getCurrX(), scroller.getCurrY());
				invalidate();
			} else if (lastAction == MotionEvent.ACTION_UP)
				onScrollEnd();
			
			super.computeScroll();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// Needs more than 20 px of vertical travel, no overscroll in the drag, and state 0.
		// Velocity is negated and divided by 8, and the fling is bounded by topScrollLimit and the
		// bottom limit.
		if (Math.abs(e1.getY() - e2.getY()) > 20 && !isOverScrolled && state == 0) {
			int scrollLimit = topScrollLimit;
			if(contentHeight > viewportHeight)
				scrollLimit = contentHeight - viewportHeight;
			
			scroller.fling(scroller.getFinalX(), scroller.getFinalY(), 0, (int) -velocityY / 8, 0, 0,
					topScrollLimit, scrollLimit);
			invalidate();
			result = true;
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(state == 0){
			return gestureDetector.onTouchEvent(ev);
		}else {
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Touch y plus scroll offset gives a content y, matched to the child strictly containing
		// it; only children from index 2 to the one before the footer count, reported as index -
		// 1. E.g. touch 50 at offset 300 is 350, and a child 2 spanning 280 to 400 reports
		// position 1.
		int pointerY = (int) e.getY() + scroller.getCurrY();
		int count = super.getChildCount();
		View clicked = null;
		int itemIndex = -1;

		for (int index = 0; index < count; index++) {
			clicked = super.getChildAt(index);
			int top = clicked.getTop();
			int bottom = clicked.getBottom();
			if (top < pointerY && bottom > pointerY) {
				itemIndex = index;
				break;
			}
		}

		if (itemIndex > 1 && itemIndex < super.getChildCount() - 1
				&& longClickListener != null) {
			longClickListener.onItemLongClick(this, clicked,
					itemIndex - 1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewportHeight = MeasureSpec.getSize(heightMeasureSpec);
		boolean toRemove = false;

		int childCount = super.getChildCount();
		int maxHeight = 0;

		View child;
		LayoutParams params;
		int itemHeight = 0;
		for (int index = 0; index < childCount; index++) {
			child = super.getChildAt(index);
			params = (LayoutParams) child.getLayoutParams();
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			itemHeight = params.topMargin + params.bottomMargin + child.getMeasuredHeight();
			maxHeight += itemHeight;
			
			// the item being removed shrinks with the animation progress
			if(pendingIndex == index){
				// E.g. at progress 0.4 a 100 px child is remeasured to 60 px, while contentHeight
				// still counts its full height; at exactly 1 it is removed after measuring.
				if(animProgress == 1)
					toRemove = true;
				else
					child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
							(int)(child.getMeasuredHeight() * (1 - animProgress)), MeasureSpec.EXACTLY));
			}
		}
		contentHeight = maxHeight;
		
		// Limits are updated only in state 0 and need a child at index 1. A header of 80 and a
		// first item of 120, margins included, give topScrollLimit 200, less 17 dp with fewer than
		// four children.
		if(state == 0){
			View header = super.getChildAt(0);
			LayoutParams headerParams = (LayoutParams)header.getLayoutParams();
			headerHeight = headerParams.topMargin + header.getMeasuredHeight() + headerParams.bottomMargin;
			
			View firstItem = super.getChildAt(1);
			LayoutParams itemParams = (LayoutParams)firstItem.getLayoutParams();
			topScrollLimit = headerHeight + itemParams.topMargin + firstItem.getMeasuredHeight() + itemParams.bottomMargin;
			if(getChildCount() < 4){
				topScrollLimit -= DensityUtil.dp2px(getContext(), 17);
			}
		}
		
		View bottom = super.getChildAt(childCount - 1);
		LayoutParams bottomParams = (LayoutParams)bottom.getLayoutParams();
		bottomScrollLimit = maxHeight - bottom.getMeasuredHeight() - bottomParams.bottomMargin;
		super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				Math.max(maxHeight, getMeasuredHeight()));
		
		
		if(toRemove && pendingIndex > 0){
			super.removeViewAt(pendingIndex);
			pendingIndex = -1;
			animProgress = 0;
			state = 0;
		}
	}
	

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean result = false;
		// Starts from the scroller's final offset. Past either limit the step is cut to 1/2.5 and
		// the drag marked overscrolled, which blocks a fling: at offset 300 = topScrollLimit a -50
		// step becomes -20. Overscroll stops at 0 at the top and at bottomScrollLimit at the
		// bottom.
		if (distanceY != 0 && state == 0) {
			isOverScrolled = false;
			int currentScrollTop = scroller.getFinalY();
			int scrollBottom = topScrollLimit;
			if(contentHeight > viewportHeight)
				scrollBottom = contentHeight - viewportHeight;
			
			if (currentScrollTop + distanceY < topScrollLimit) {
				distanceY /= 2.5F;
				isOverScrolled = true;

				if (currentScrollTop + distanceY < 0) {
					distanceY = -currentScrollTop;
				}
			} else if (currentScrollTop + distanceY > scrollBottom) {
				distanceY /= 2.5F;
				isOverScrolled = true;

				if (currentScrollTop + distanceY > bottomScrollLimit) {
					distanceY = bottomScrollLimit - currentScrollTop;
				}
			}

			scroller.startScroll(scroller.getFinalX(),
					currentScrollTop, 0, (int) distanceY);
			invalidate();

			result = true;
		}

		return result;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Same hit test as onLongPress; a hit sets state 3 before the listener runs, so gestures
		// stay off until state is reset.
		boolean result = false;
		int pointerY = (int) e.getY() + scroller.getCurrY();
		int count = super.getChildCount();
		View clicked = null;
		int itemIndex = -1;

		for (int index = 0; index < count; index++) {
			clicked = super.getChildAt(index);
			int top = clicked.getTop();
			int bottom = clicked.getBottom();
			if (top < pointerY && bottom > pointerY) {
				itemIndex = index;
				break;
			}
		}

		if (itemIndex > 1 && itemIndex < super.getChildCount() - 1) {
			state = 3;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(this, clicked,
						itemIndex - 1);
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(state == 0)
			gestureDetector.onTouchEvent(event);
		
		// With the scroller idle the release settles now; otherwise computeScroll settles it when
		// the scroller stops.
		lastAction = event.getAction();
		if (lastAction == MotionEvent.ACTION_UP && !scroller.computeScrollOffset())
			onScrollEnd();
		return super.onTouchEvent(event);
	}
	
	// scroll requests go through the scroller: x is the distance, y the duration
	@Override
	public void scrollTo(int x, int y) {
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), 0, x, y);
		invalidate();
	}
	
	/**
	 * A frame clock only: it transforms nothing, just stores interpolatedTime and forces a new
	 * measure pass.
	 */
	class ScrollAnimation extends Animation{

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			animProgress = interpolatedTime;
			requestLayout();
		}
		
	}
	
}
