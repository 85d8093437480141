/*
 * Deletes one day record after its long-click popup is tapped: closes the popup, removes the row
 * from the scroll view, then deletes the matching Account from the database.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.view.View;

import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.ui.popup.AnchoredDialog;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;

final class DeleteClickListener implements View.OnClickListener {
	private final AnchoredDialog dialog;
	private final CostsScrollView scrollView;
	private final int position;
	final AccountListAdapter adapter;

	DeleteClickListener(AccountListAdapter adapter, AnchoredDialog dialog,
			CostsScrollView scrollView, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.scrollView = scrollView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		scrollView.removeItem(position);
		// Rows are offset by the entry row at 0, so row position maps to accounts index position -
		// 1.
		EveryDayAccountApplication.getDatabase(adapter.context).delete(
				adapter.accounts.remove(position - 1));
	}
}
