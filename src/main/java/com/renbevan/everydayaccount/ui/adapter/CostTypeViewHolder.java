/*
 * Caches one cost type row's icon, name and handle views for recycled rows.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CostTypeViewHolder {
	ImageView iconView;
	TextView nameView;
	View dragHandle;
}
