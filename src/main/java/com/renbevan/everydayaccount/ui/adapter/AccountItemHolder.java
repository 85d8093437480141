/*
 * Holds one account row's views and its owning adapter, filled once when getView inflates the row.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

final class AccountItemHolder {
	final AccountListAdapter adapter;
	TextView nameView;
	TextView amountView;
	TextView hintView;
	ViewPager pager;
	View overlayView;

	AccountItemHolder(AccountListAdapter adapter) {
		this.adapter = adapter;
	}
}
