/*
 * Lists the cost types for reordering by drag and drop; the order is stored when the screen is left.
 */
package com.renbevan.everydayaccount.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.ui.adapter.CostTypeAdapter;

public class CostTypeOrderActivity extends Activity implements View.OnClickListener
{
	/**
	 * Holds the cost types in the order the list shows; onPause hands its list to
	 * CostTypes.updateOrders.
	 */
	private CostTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_type_order);
		findViewById(R.id.about_button_return).setOnClickListener(this);

		adapter = new CostTypeAdapter(this);
		DragSortListView listView = (DragSortListView) findViewById(R.id.cost_type_list);
		listView.setAdapter(adapter);
		// Drops go to the adapter, so a drag changes the order of its list and nothing reaches the
		// database until onPause.
		listView.setDropListener(adapter);
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Runs on every pause, so leaving by the return button, by back or by switching away all
		// keep a reordering; day pages take up the new order only once
		// ViewPagerAdapter.loadCostTypes runs again.
		CostTypes.updateOrders(EveryDayAccountApplication.getDatabase(this), adapter.getCostTypes());
	}
}
