/*
 * Vertical item view that animates between its content row and an extra panel. switchToPanel and
 * switchToContent record the direction in state, reset progress and start a CostItemSlideAnimation
 * on the content view; while state is non-zero, each measure pass uses progress to size the panel
 * and the whole layout and to cross-fade panel and content.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renbevan.everydayaccount.R;

/**
 * Description:	封装费用条目view
 *
 */
public class CostItemLayout extends LinearLayout {
	View contentView,panelView;
	// 0: idle, 1: sliding back to content, 2: sliding to panel
	private int state;
	private View fadeView;
	float progress = 0;
	
	public CostItemLayout(Context context) {
		super(context);
		state = 0;
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	public CostItemLayout(Context context,AttributeSet attrs){
		super(context,attrs);
		state = 0;
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	public CostItemLayout(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		state = 0;
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Looks up the panel, icon and content views by id and makes the panel visible;
	 * switchToContent reuses the contentView found here, so this has to run first.
	 */
	public final void switchToPanel(){
		state = 2;
		progress = 0;
		panelView = super.findViewById(R.id.cost_item_panel);
		contentView = super.findViewById(R.id.cost_icon);
		fadeView = super.findViewById(R.id.cost_item_content);
		panelView.setVisibility(View.VISIBLE);
		CostItemSlideAnimation animation = new CostItemSlideAnimation(this,0,-contentView.getRight());
		animation.setDuration(500);
		animation.setAnimationListener(new CostItemFirstHideListener(
				this));
		contentView.startAnimation(animation);
	}
	
	public final void switchToContent(){
		state = 1;
		progress = 0;
		contentView.setVisibility(View.VISIBLE);
		CostItemSlideAnimation animation = new CostItemSlideAnimation(this,-contentView.getRight(),0);
		animation.setDuration(500);
		animation.setAnimationListener(new CostItemSecondHideListener(
				this));
		contentView.startAnimation(animation);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(state == 0)
			return;
		
		// Example, state 2, progress 0.25, panel 100 px, full height 300 px: the layout becomes
		// 300 - 75 = 225 px, the panel 25 px at alpha 0.25 and the content alpha 0.75; state 1
		// runs the same curve backwards.
		int heightToShow, heightToHide;
		heightToHide = panelView.getMeasuredHeight();
		heightToShow = getMeasuredHeight();
		
		if(state == 2){
			heightToShow -= (heightToHide * (1 - progress));
			heightToHide *= progress;
			panelView.setAlpha(progress);
			if(fadeView.getVisibility() == View.VISIBLE)
				fadeView.setAlpha(1 - progress);
		}
		else if(state == 1){
			heightToShow -= (heightToHide * progress);
			heightToHide *= (1 - progress);
			panelView.setAlpha(1 - progress);
			if(fadeView.getVisibility() == View.VISIBLE)
				fadeView.setAlpha(progress);
		}
		panelView.measure(
				MeasureSpec.makeMeasureSpec(panelView.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightToHide, MeasureSpec.EXACTLY));
		super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),heightToShow);
	}
	

}
