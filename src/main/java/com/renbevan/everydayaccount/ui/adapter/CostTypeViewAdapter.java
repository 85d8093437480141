/*
 * A row's type pager: page 0 holds the name field and the pages from 1 the cost types in their
 * stored order, five a page, each its icon over its name, the selected one with its selected icon.
 * A tap selects a type. The dots show one dot a page, the current one marked.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.util.DensityUtil;

import java.util.List;

public final class CostTypeViewAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * With 20 types, getCount gives 1 + (20 + 4) / 5 = 5 pages: the name field and four pages of
	 * types.
	 */
	private static final int TYPES_PER_PAGE = 5;

	private final Context context;
	private final List<CostType> costTypes;
	private final LinearLayout dots;
	/**
	 * Made once and returned for page 0 each time that page is instantiated, so typed text
	 * survives the page being destroyed and made again.
	 */
	private final EditText nameInput;
	/**
	 * The type cells made so far, by type id, so that a new selection redraws them.
	 */
	private final SparseArray<TextView> typeViews = new SparseArray<TextView>();
	/**
	 * Stays 0 until setSelectedTypeId is called; getSelectedType then returns null unless some
	 * type has id 0.
	 */
	private int selectedTypeId;

	public CostTypeViewAdapter(Context context, List<CostType> costTypes,
			LinearLayout dots) {
		this.context = context;
		this.costTypes = costTypes;
		this.dots = dots;
		nameInput = new EditText(context);
		nameInput.setHint(R.string.cost_name_hint);
		nameInput.setSingleLine(true);
		// Dots are 6dp squares with 3dp on each side; their count is fixed here from getCount, so
		// it does not follow later changes to the list's size.
		int size = DensityUtil.dp2px(context, 6);
		for (int i = 0; i < getCount(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dots.addView(new View(context), params);
		}
		// The row opens the pager at page 1.
		onPageSelected(1);
	}

	public void setSelectedTypeId(int typeId) {
		// selectedTypeId changes before either redraw, so the old cell now compares unequal and
		// gets its plain icon while the new one gets its selected icon; either cell may not exist
		// yet, which showIcon skips.
		int previous = selectedTypeId;
		selectedTypeId = typeId;
		showIcon(typeViews.get(previous));
		showIcon(typeViews.get(typeId));
	}

	public CostType getSelectedType() {
		// Linear search by id; null when no type matches.
		for (CostType type : costTypes) {
			if (type.getId() == selectedTypeId) {
				return type;
			}
		}
		return null;
	}

	public String getInputText() {
		return nameInput.getText().toString();
	}

	/**
	 * null clears the name field.
	 */
	public void setInputText(String text) {
		nameInput.setText(text);
	}

	private void showIcon(TextView cell) {
		if (cell == null) {
			return;
		}
		// The cell's tag is the CostType that instantiateItem stored, so the icon follows the
		// type's name.
		CostType type = (CostType) cell.getTag();
		int icon = type.getId() == selectedTypeId ? CostTypes
				.getSelectedIconRes(type.getName()) : CostTypes.getIconRes(type
				.getName());
		cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
	}

	@Override
	public void onClick(View v) {
		setSelectedTypeId(((CostType) v.getTag()).getId());
	}

	@Override
	public int getCount() {
		// Ceiling division plus the name page: 11 types give 1 + 15 / 5 = 4 pages, and an empty
		// list gives 1 page holding only the name field.
		return 1 + (costTypes.size() + TYPES_PER_PAGE - 1) / TYPES_PER_PAGE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position == 0) {
			page = nameInput;
		} else {
			LinearLayout row = new LinearLayout(context);
			// Page p holds indexes (p - 1) * 5 up to but not including min(p * 5, size); with 12
			// types page 3 holds indexes 10 and 11, so the last page may hold fewer than five
			// cells.
			int end = Math.min(position * TYPES_PER_PAGE, costTypes.size());
			for (int i = (position - 1) * TYPES_PER_PAGE; i < end; i++) {
				CostType type = costTypes.get(i);
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(12);
				cell.setText(CostTypes.getNameRes(type.getName()));
				cell.setTag(type);
				cell.setOnClickListener(this);
				// A page made again puts its new cell under the same id, so the map keeps the
				// newest cell for each type.
				typeViews.put(type.getId(), cell);
				showIcon(cell);
				row.addView(cell, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			page = row;
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		// Only the dot at the selected position gets the current colour; every other dot is reset
		// to normal.
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundResource(
					i == position ? R.color.dot_current : R.color.dot_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
