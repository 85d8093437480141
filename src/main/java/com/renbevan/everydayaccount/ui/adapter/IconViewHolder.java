/*
 * Caches one grid cell's icon and check views so recycled cells skip lookups.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.widget.ImageView;

final class IconViewHolder {
	ImageView iconView;
	ImageView checkView;
}
