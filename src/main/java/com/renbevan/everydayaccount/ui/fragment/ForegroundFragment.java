/*
 * Drives the main bookkeeping screen: a pager of days, a week bar of daily expense totals, a
 * summary line and a slide-out input keyboard. The pager adapter reports each selected day through
 * onDayAccount, which updates the summary, animates the today button and reloads or shifts the
 * week bar. showWeeks opens the keyboard. onKeyboardChanged closes it, stores the amount through
 * the adapter and refreshes the summary. The week-bar state and the adapter outlive view
 * recreation.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevan.everydayaccount.BackgroundSetting;
import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.DbFlags;
import com.renbevan.everydayaccount.db.dao.WeeklyStats;
import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.ui.activity.MainActivity;
import com.renbevan.everydayaccount.ui.adapter.DayAccountCallback;
import com.renbevan.everydayaccount.ui.adapter.ViewPagerAdapter;
import com.renbevan.everydayaccount.ui.view.CostInputKeyboardView;
import com.renbevan.everydayaccount.ui.view.CostViewPager;
import com.renbevan.everydayaccount.ui.view.ForegroundRelativeLayout;
import com.renbevan.everydayaccount.ui.view.InputListener;
import com.renbevan.everydayaccount.ui.view.KeyboardListener;
import com.renbevan.everydayaccount.ui.view.WeekData;
import com.renbevan.everydayaccount.ui.view.WeeksLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ForegroundFragment extends Fragment implements OnClickListener, DayAccountCallback,KeyboardListener
{
	/**
	 * Week-bar data saved in onDestroyView, handed to the new WeeksLayout in onViewCreated, then
	 * cleared.
	 */
	private WeekData weeksState;
	private ObjectAnimator animator;
	/**
	 * Package-private so AnimationEndListener can hide it; its tag holds the last selected day's
	 * millisecond offset from today as a Long.
	 */
	ImageView todayButton;
	private TextView dateText;
	private WeeksLayout weeksLayout;
	private CostViewPager viewPager;
	private ForegroundRelativeLayout foregroundLayout;
	private CostInputKeyboardView keyboardView;
	private ViewPagerAdapter pagerAdapter;
	private MainActivity mainActivity;
	/**
	 * Midnight on the first day of the displayed week; null until the first onDayAccount call, and
	 * compared against to tell a same-week move from a week change.
	 */
	private Calendar calendar;
	private TextView moneyText;
	private ImageView typeIcon;
	
	public ForegroundFragment(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	//获取一周已经过去了几天
	private int daysSinceWeekStart(){
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		// Counts from the displayed week's start, not the current week's, and needs calendar to be
		// set. Integer division truncates: with Monday as the first day and now Wednesday 10:00, 2
		// days 10 hours gives 2.
		return (int) ((System.currentTimeMillis() - calendar.getTimeInMillis()) / (24 * 3600 * 1000));
	}
	
	@Override
	public final void onKeyboardChanged(CostInputKeyboardView inputView)
	{
		// With no keyboard or a non-positive entry, the amount falls back to 0, recorded as an
		// expense.
		double value = 0;
		boolean isCost = true;
		if (inputView != null && inputView.getValue() > 0){
			value = inputView.getValue();
			isCost = inputView.isExpense();
		}
		foregroundLayout.collapse();
		pagerAdapter.setCurrentAmount(value, isCost);
		
		viewPager.setSwipeEnabled(true);
		keyboardView.hide();
		
		// The summary is refreshed from the adapter's current account rather than from the typed
		// value, so it matches what the adapter now holds.
		Account account = pagerAdapter.getCurrentAccount();
		//更新当前金额
		DecimalFormat format = new DecimalFormat("#0.00");
		moneyText.setText(format.format(account.getMoney()));
		if(account.getIsCost() == DbFlags.stateOn){
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.colorExpense));
			typeIcon.setImageResource(R.drawable.expenses);
			// The week bar is loaded with DbFlags.stateOn (expenses only), so an income entry sets
			// the selected day's bar to 0.
			weeksLayout.setValueAt(account.getMoney());
		}else{
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.colorIncome));
			typeIcon.setImageResource(R.drawable.income_s);
			weeksLayout.setValueAt(0.0);
		}
	}
	
	public final void setInputStateListener(InputListener listener){
		keyboardView.setOnInputListener(listener);
	}
	
	@Override
	public final void onDayAccount(Calendar calendar, Account account)
	{
		// Both dates are cut to midnight, so the difference is whole days in milliseconds:
		// positive for a future day, 0 for today, negative for a past one. This mutates the
		// caller's Calendar.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long current = calendar.getTimeInMillis() - today.getTimeInMillis();
		Object orig = todayButton.getTag();
		// With no tag yet, the previous day counts as today.
		long value = orig == null ? 0 : (Long)orig;
		
		// Only a move from today or the past into the future shows the forward icon; moving
		// further within the future changes nothing.
		if(current > 0 && value <= 0){ //如果当前值大于今日且原值小于等于0
			todayButton.setVisibility(View.VISIBLE);
			todayButton.setImageResource(R.drawable.ic_forward);
			if (animator != null) animator.cancel();
			animator = (ObjectAnimator) AnimatorInflater.loadAnimator(super.getActivity(),R.animator.show);
			animator.setTarget(todayButton);
			animator.start();
		}else if(current == 0 && value != 0){ //如果当前值等于今日且原值不等于0
			if (animator != null) animator.cancel();
			if(value > 0)
				animator = (ObjectAnimator) AnimatorInflater.loadAnimator(super.getActivity(),R.animator.hide);
			else
				animator = (ObjectAnimator) AnimatorInflater.loadAnimator(super.getActivity(),R.animator.show);
			animator.setTarget(todayButton);
			animator.addListener(new AnimationEndListener(this));
			animator.start();
		}else if(current < 0 && value >= 0){ //如果当前值小于今日且原值大于等于0
			if (animator != null) animator.cancel();
			todayButton.setVisibility(View.VISIBLE);
			todayButton.setImageResource(R.drawable.ic_back);
			animator = (ObjectAnimator) AnimatorInflater.loadAnimator(super.getActivity(),R.animator.hide);
			animator.setTarget(todayButton);
			animator.start();
		}
		todayButton.setTag(current);
		
		//更新当前日期和金额
		SimpleDateFormat format = new SimpleDateFormat("MM-dd",Locale.CHINA);
		dateText.setText(format.format(calendar.getTime()));
		DecimalFormat format2 = new DecimalFormat("#0.00");
		moneyText.setText(format2.format(account.getMoney()));
		if(account.getIsCost() == DbFlags.stateOn){
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.colorExpense));
			typeIcon.setImageResource(R.drawable.expenses);
		}else{
			moneyText.setTextColor(getActivity().getResources().getColor(R.color.colorIncome));
			typeIcon.setImageResource(R.drawable.income_s);
		}
		
		Calendar preCalendar = null;
		//更新周显示
		if(this.calendar != null){
			// preCalendar keeps the old week-start object; a new instance is made below, so the
			// two can be compared.
			preCalendar = this.calendar;
			preCalendar.set(Calendar.DAY_OF_WEEK, preCalendar.getFirstDayOfWeek());
		}
		
		this.calendar = Calendar.getInstance();
		this.calendar.setTimeInMillis(calendar.getTimeInMillis());
		this.calendar.set(Calendar.HOUR_OF_DAY, 0);
		this.calendar.set(Calendar.MINUTE, 0);
		this.calendar.set(Calendar.SECOND, 0);
		this.calendar.set(Calendar.MILLISECOND, 0);
		this.calendar.set(Calendar.DAY_OF_WEEK, this.calendar.getFirstDayOfWeek());
		
		// With Monday (2) as the first day, Monday gives 0 and Saturday (7) gives 5. Sunday (1)
		// gives -1, which is mapped to 6.
		int index = calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek();
		if(index < 0) index = 6;
		
		// On the first call the week bar is filled outright, and within the same week only the
		// selection moves. Another week reloads costs and animates, the last flag being true when
		// the new week is earlier.
		if(preCalendar == null){
			final double[] costs = WeeklyStats.getWeeklyCosts(EveryDayAccountApplication.getDatabase(super.getActivity()), this.calendar, DbFlags.stateOn);
			weeksLayout.setWeek(costs, this.calendar.getFirstDayOfWeek(), daysSinceWeekStart(),index);
		}else if(preCalendar.getTimeInMillis() == this.calendar.getTimeInMillis()){
			weeksLayout.setSelectedIndex(index);
		}else{
			final double[] costs = WeeklyStats.getWeeklyCosts(EveryDayAccountApplication.getDatabase(super.getActivity()), this.calendar, DbFlags.stateOn);
			weeksLayout.animateWeek(costs, this.calendar.getFirstDayOfWeek(), daysSinceWeekStart(),index,
					this.calendar.getTimeInMillis() < preCalendar.getTimeInMillis());
		}
	}
	
	/**
	 * Expands the layout for the week bar and pager, locks paging so a swipe can't change the day
	 * while typing, and shows the keyboard with the entry type and starting amount.
	 */
	public final void showWeeks(boolean isNewEntry, double defaultValue, boolean isCost){
		foregroundLayout.expand(new int[]{R.id.foreground_weeks, R.id.foreground_viewpager});
		viewPager.setSwipeEnabled(false);
		keyboardView.show(isNewEntry, defaultValue, isCost);
	}

	public final boolean handleBack(){
		// In mode 1, back commits the entry through onKeyboardChanged, the same listener the
		// keyboard's OK button uses, and consumes the event. Otherwise false leaves back to the
		// caller.
		if (foregroundLayout.getMode() == 1)
		{ 
			onKeyboardChanged(keyboardView);
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.layout_background://点击菜单，进入小页面
			mainActivity.showSettings();
			break;
		case R.id.statistical_button://点击统计按钮
			Toast.makeText(getActivity(), "正在苦逼开发中，2015年09月20日上线", Toast.LENGTH_SHORT).show();
			break;
		case R.id.foreground_weeksImg:
			//点击日历按钮，返回当前的日历，通过viewpager的当前page的值是不是50
			if(viewPager.getVisibility() == View.VISIBLE){
				viewPager.setCurrentItem(ViewPagerAdapter.TODAY_PAGE);
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_forground, container, false);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		System.out.println("foreground fragment is destroy");
		// The fragment outlives its view here, so the week-bar state is kept for onViewCreated to
		// restore.
		weeksState = weeksLayout.getData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		weeksLayout = (WeeksLayout)view.findViewById(R.id.foreground_weeks);
		todayButton = (ImageView)view.findViewById(R.id.foreground_weeksImg);
		dateText = (TextView) view.findViewById(R.id.costDate);
		moneyText = (TextView) view.findViewById(R.id.costText);
		typeIcon = (ImageView) view.findViewById(R.id.costImage);
		todayButton.setOnClickListener(this);
		viewPager = (CostViewPager)view.findViewById(R.id.foreground_viewpager);
		foregroundLayout = (ForegroundRelativeLayout)view.findViewById(R.id.foreground_layout);
		keyboardView = (CostInputKeyboardView)view.findViewById(R.id.keyboard_view);
		
		view.findViewById(R.id.layout_background).setOnClickListener(this);
		view.findViewById(R.id.statistical_button).setOnClickListener(this);
		keyboardView.setOnOkClickListener(this);
		
		foregroundLayout.updateChildOrder();//更新画面顺序
		foregroundLayout.setBackgroundResource(BackgroundSetting.getInstance(super.getActivity()).getBackground());

		if(weeksState != null){
			weeksLayout.setData(weeksState);
			weeksState = null;
		}
		
		// The adapter is made once and reused for later views, which only reload cost types, so
		// its current position survives view recreation.
		if(pagerAdapter == null){
			pagerAdapter = new ViewPagerAdapter(ForegroundFragment.this);
			pagerAdapter.setListener(this);
		}else{
			pagerAdapter.loadCostTypes(getActivity());
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		viewPager.setCurrentItem(pagerAdapter.getCurrentPosition());
	}
}
