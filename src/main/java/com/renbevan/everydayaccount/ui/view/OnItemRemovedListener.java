/*
 * Callback reporting which view was removed from a CostsScrollView parent.
 */
package com.renbevan.everydayaccount.ui.view;

import android.view.View;

public interface OnItemRemovedListener {
	void onItemRemoved(CostsScrollView parent, View view);
}
