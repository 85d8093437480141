/*
 * The day pager: page 50 is today and page p the day p - 50 days from today. Each page is a
 * CostsScrollView filled by an AccountListAdapter for its day, which also takes the page's clicks,
 * long clicks and pull-downs. A selected page reports its day and balance to the listener.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.ui.fragment.ForegroundFragment;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;

import java.util.Calendar;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {
	public static final int TODAY_PAGE = 50;

	private final ForegroundFragment fragment;
	/**
	 * The day adapters by page; a page selected before the pager made its view gets one here too.
	 */
	private final SparseArray<AccountListAdapter> dayAdapters = new SparseArray<AccountListAdapter>();
	private DayAccountCallback listener;
	private List<CostType> costTypes;
	private int currentPosition = TODAY_PAGE;

	public ViewPagerAdapter(ForegroundFragment fragment) {
		this.fragment = fragment;
		loadCostTypes(fragment.getActivity());
	}

	public void setListener(DayAccountCallback listener) {
		this.listener = listener;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Pages made after this call show the types in their stored order.
	 */
	public void loadCostTypes(Context context) {
		costTypes = CostTypes.loadCostTypes(EveryDayAccountApplication
				.getDatabase(context));
	}

	public void setCurrentAmount(double value, boolean isCost) {
		getDayAdapter(currentPosition).saveAccount(value, isCost);
	}

	public Account getCurrentAccount() {
		return getDayAdapter(currentPosition).computeBalance();
	}

	private AccountListAdapter getDayAdapter(int position) {
		AccountListAdapter adapter = dayAdapters.get(position);
		return adapter != null ? adapter : newDayAdapter(position);
	}

	private AccountListAdapter newDayAdapter(int position) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, position - TODAY_PAGE);
		AccountListAdapter adapter = new AccountListAdapter(fragment,
				fragment.getActivity(), costTypes, calendar);
		dayAdapters.put(position, adapter);
		return adapter;
	}

	@Override
	public int getCount() {
		return TODAY_PAGE * 2 + 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AccountListAdapter adapter = newDayAdapter(position);
		CostsScrollView scrollView = new CostsScrollView(container.getContext());
		scrollView.setOnItemClickListener(adapter);
		scrollView.setOnItemLongClickListener(adapter);
		scrollView.setOnBottomListener(adapter);
		scrollView.setAdapter(adapter);
		container.addView(scrollView);
		return scrollView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		dayAdapters.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		AccountListAdapter adapter = getDayAdapter(position);
		listener.onDayAccount(adapter.getCalendar(), adapter.computeBalance());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
