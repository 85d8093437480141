/*
 * Callback for a long click on a CostsScrollView item, with its position.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.View;

public interface OnItemLongClickListener {
	void onItemLongClick(CostsScrollView parent, View view, int position);
}
