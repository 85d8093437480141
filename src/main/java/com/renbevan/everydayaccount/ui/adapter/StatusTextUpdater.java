/*
 * Mirrors keypad input into one row's amount view, colouring it as cost when the flag is true and
 * income otherwise; a clear plays a shake animation.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.ui.view.InputListener;

final class StatusTextUpdater implements InputListener {

	private TextView textView;

	StatusTextUpdater(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onClear() {
		textView.startAnimation(AnimationUtils.loadAnimation(
				textView.getContext(), R.anim.shake));
	}

	@Override
	public void onInput(String text, boolean flag) {
		textView.setText(text);
		textView.setTextColor(textView.getContext().getResources()
				.getColor(flag ? R.color.cost : R.color.income));
	}
}
