/*
 * Callback for a click on a CostsScrollView item, with its view and position.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(CostsScrollView parent, View view, int position);
}
