/*
 * Applies each animated alpha value to the overlays of all rows in a CostsScrollView except the
 * open row, giving the dim and restore effect around an edited row.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.animation.ValueAnimator;

import com.renbevan.everydayaccount.ui.view.CostsScrollView;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final CostsScrollView scrollView;
	private final int position;
	final AccountListAdapter adapter;

	AlphaUpdateListener(AccountListAdapter adapter, CostsScrollView scrollView,
			int position) {
		this.adapter = adapter;
		this.scrollView = scrollView;
		this.position = position;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		int count = scrollView.getItemCount();
		AccountItemHolder holder;
		for (int i = 0; i < count; i++) {
			if (i == position) {
				continue;
			}
			holder = (AccountItemHolder) scrollView.getItem(i).getTag();
			// Rows without an AccountItemHolder tag or an overlay view are skipped instead of
			// failing.
			if (holder != null && holder.overlayView != null) {
				holder.overlayView.setAlpha(value);
			}
		}
	}
}
