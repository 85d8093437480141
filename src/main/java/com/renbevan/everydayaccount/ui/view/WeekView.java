/*
 * Custom view that draws a week as seven dots joined by lines, each with a day label below it. A
 * dot's height is its value scaled against the week's largest value. All state lives in a WeekData
 * that WeeksLayout fills through the package-private setters. Days up to the progress index are
 * drawn white and later days in a faded color, and the selected day gets a larger dot.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renbevan.util.DensityUtil;

public class WeekView extends View {

	/**
	 * Day labels, with index 0 drawn first. setValues swaps in a Monday-first list when weekStart
	 * is 2 and a Sunday-first list when it is 1.
	 */
	private String[] weekLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private WeekData data = new WeekData((byte) 0);
	private int normalDotSize = 0;
	private int normalStrokeWidth = 0;
	private int selectedDotSize = 0;
	private int selectedStrokeWidth = 0;
	private int selectedColor = Color.parseColor("#003347");
	private int unselectedColor = Color.parseColor("#7f003347");
	private int textSize = 0;
	private int labelHeight = 0;
	private int labelWidth = 0;
	private int labelGap = 0;
	private int bottomGap = 0;
	private int textColor = Color.parseColor("#9f003347");
	
	private TextPaint textPaint;
	
	/**
	 * Converts sizes from dp and sp to pixels, then measures the last label at the text size. That
	 * single label's width and height serve as the box for every label in onDraw.
	 */
	private void initSizes(){
		normalDotSize = DensityUtil.dp2px(super.getContext(), 4);
		normalStrokeWidth = DensityUtil.dp2px(super.getContext(), 2);
		selectedDotSize = DensityUtil.dp2px(super.getContext(), 6);
		selectedStrokeWidth = DensityUtil.dp2px(super.getContext(), 3);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		labelGap = DensityUtil.sp2px(super.getContext(), 4);
		bottomGap = DensityUtil.sp2px(super.getContext(), 2);
		textSize = DensityUtil.sp2px(super.getContext(), 10);
		
		Rect bounds = new Rect();
		String lastLabel = weekLabels[weekLabels.length - 1];
		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(lastLabel, 0, lastLabel.length(), bounds);
		labelWidth = bounds.width();
		labelHeight = bounds.height();
	}
	
	public WeekView(Context context) {
		super(context);
		initSizes();
	}
	
	public WeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}
	
	public WeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizes();
	}
	
	final WeekData getData(){
		return data;
	}
	
	final void setValueAt(double value){
		data.values[data.selectedIndex] = value;
	}
	
	final void setProgress(int progress){
		data.progress = progress;
	}
	
	final void setData(WeekData weekData){
		data = weekData;
	}
	
	/**
	 * The caller's array is stored as is, not copied, so later writes to it appear on the next
	 * draw. A weekStart other than 1 or 2 leaves the labels unchanged.
	 */
	final void setValues(double[] values, int weekStart){
		data.values = values;
		data.weekStart = weekStart;
		if (weekStart == 1){
			weekLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		} else if (weekStart == 2){
			weekLabels = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
		}
	}
	
	final void setSelectedIndex(int index){
		data.selectedIndex = index;
	}
	
	@Override
	public void onDraw(Canvas canvas){
		canvas.drawColor(Color.TRANSPARENT);
		int wholeWidth = super.getWidth() - super.getPaddingLeft() - super.getPaddingRight() - selectedDotSize * 2 - labelWidth;
		// Y of a zero value, leaving room below it for a selected dot, the label and both gaps.
		int wholeHeight = super.getHeight() - super.getPaddingBottom() - labelHeight - labelGap - bottomGap - selectedDotSize;
		int dotLen = wholeWidth / 6;
		// Starting at 0 means negative values never raise the maximum, and a week with no positive
		// value puts every dot on the baseline.
		double maxValue = 0;
		for(double value : data.values){
			maxValue = Math.max(maxValue, value);
		}
		
		// Points are drawn from the last day backwards, each linked to the one drawn before it
		int prevPosX = 0;
		int prevStroke = 0;
		int prevPosY = 0;
		int pointX = 0;
		int pointY = 0;
		for (int i = data.values.length - 1; i >= 0; i--) {
			if (maxValue > 0){
				// Maps a value from wholeHeight (zero) up to paddingTop + selectedDotSize (the
				// maximum). For example, wholeHeight 200, paddingTop 10, selectedDotSize 12 and
				// half the maximum give 200 - 178 × 0.5 = 111.
				pointY = (int)(wholeHeight - (wholeHeight - super.getPaddingTop() - selectedDotSize) * data.values[i] / maxValue);
			} else {
				pointY = wholeHeight;
			}
			if (i == data.values.length - 1){
				// The last dot sits (width - wholeWidth) / 2 from the right edge. For example,
				// width 700 and wholeWidth 600 put it at 650, and with dotLen 100 the earlier days
				// fall at 550 down to 50.
				pointX = super.getWidth() - (super.getWidth() - wholeWidth) / 2;
			} else {
				pointX = prevPosX - dotLen;
				textPaint.setStrokeWidth(normalStrokeWidth);
				// A segment is white only when progress is past its left day i, which means both
				// days it joins have been reached.
				if (data.progress > i){
					textPaint.setColor(Color.WHITE);
				} else {
					textPaint.setColor(unselectedColor);
				}
				// Line between the two dots, shortened by the stroke widths at both ends
				float lineX1 = pointX + normalStrokeWidth;
				// Both ends follow the slope between the two centers, so the line, shortened by
				// the stroke widths, stays on the line that joins them. The slope's denominator,
				// pointX - prevPosX, is -dotLen.
				float lineY1 = pointY + (pointY - prevPosY) * 1f / (pointX - prevPosX) * normalStrokeWidth;
				float lineX2 = prevPosX - prevStroke;
				float lineY2 = pointY + (pointY - prevPosY) * 1f / (pointX - prevPosX) * (prevPosX - pointX - prevStroke);
				canvas.drawLine(lineX1, lineY1, lineX2, lineY2, textPaint);
			}
			// Reached days are white, filled when the value is above 0 and hollow otherwise; later
			// days are hollow in the faded color.
			if (data.progress >= i){
				textPaint.setColor(Color.WHITE);
				if (data.values[i] <= 0){
					textPaint.setStyle(Paint.Style.STROKE);
				} else {
					textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				}
			} else {
    			textPaint.setColor(unselectedColor);
    			textPaint.setStyle(Paint.Style.STROKE);
			}
			// The selected day gets the bigger dot and stroke, and selectedColor if progress has
			// not reached it yet. The radius (size + stroke) / 2 uses integer division.
			if (data.selectedIndex == i){
				if (data.progress < i){
					textPaint.setColor(selectedColor);
				}
				textPaint.setStrokeWidth(selectedStrokeWidth);
				canvas.drawCircle(pointX, pointY, (selectedDotSize + selectedStrokeWidth) / 2, textPaint);
			} else {
				textPaint.setStrokeWidth(normalStrokeWidth);
				canvas.drawCircle(pointX, pointY, (normalDotSize + normalStrokeWidth) / 2, textPaint);
			}
			
			// Keeps this dot's stroke so the next, earlier day's line stops at its edge, then
			// resets the paint for the label.
			prevStroke = (int)textPaint.getStrokeWidth();
			prevPosX = pointX;
			prevPosY = pointY;
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textPaint.setStrokeWidth(0);
			textPaint.setStyle(Paint.Style.FILL);
			canvas.drawText(weekLabels[i], pointX - labelWidth / 2,
					super.getHeight() - super.getPaddingBottom() - bottomGap, textPaint);
		}
	}
}
