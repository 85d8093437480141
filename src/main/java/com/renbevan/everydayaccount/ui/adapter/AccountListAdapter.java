/*
 * Lists one day's accounts as rows of a CostsScrollView, with row 0 an entry row for a new record
 * and row k showing accounts.get(k - 1). A click or removal callback records the scroll view, row
 * view and position and opens that row's editing panel. saveAccount then writes the amount and the
 * type chosen in the row's CostTypeViewAdapter to the database, redraws the row and clears that
 * state, so it must follow one of those callbacks. While a row is open the other rows' overlays
 * are faded through AlphaUpdateListener, and a long click offers deletion through
 * DeleteClickListener.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.DbFlags;
import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.ui.fragment.ForegroundFragment;
import com.renbevan.everydayaccount.ui.popup.AnchoredDialog;
import com.renbevan.everydayaccount.ui.view.CostItemLayout;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;
import com.renbevan.everydayaccount.ui.view.OnItemClickListener;
import com.renbevan.everydayaccount.ui.view.OnItemLongClickListener;
import com.renbevan.everydayaccount.ui.view.OnItemRemovedListener;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public final class AccountListAdapter extends BaseAdapter implements
		OnItemClickListener, OnItemLongClickListener, OnItemRemovedListener {
	private ForegroundFragment fragment;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Package-visible so DeleteClickListener can reach the context and the record behind a row.
	 */
	List<Account> accounts;
	private List<CostType> costTypes;

	/**
	 * 0 means the entry row; k of 1 or more means accounts.get(k - 1). Meaningful only while
	 * currentView is non-null.
	 */
	private int currentPosition;
	private CostsScrollView scrollView;
	private View currentView;
	private Calendar calendar;

	public AccountListAdapter(ForegroundFragment fragment, Context context,
			List<CostType> costTypes, Calendar calendar) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		FinalDb db = EveryDayAccountApplication.getDatabase(context);
		this.calendar = calendar;
		// Truncates the caller's own Calendar to midnight, so getCalendar and computeBalance later
		// see the start of the day.
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		long time = calendar.getTimeInMillis();
		// Half-open window up to the next midnight, 23 to 25 hours on, so a record stamped at the
		// next midnight falls outside it.
		Calendar nextDay = (Calendar) calendar.clone();
		nextDay.add(Calendar.DAY_OF_MONTH, 1);
		this.accounts = db.findAllByWhere(Account.class, "costTime>=" + time
				+ " AND costTime<" + nextDay.getTimeInMillis(), "orders DESC");
		this.costTypes = costTypes;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Saves the entered amount into the current row and closes its editor.
	 */
	public void saveAccount(double value, boolean costFlag) {
		// Nothing happens unless a row was opened by onItemClick or onItemRemoved.
		if (currentView == null) {
			return;
		}
		AccountItemHolder holder = (AccountItemHolder) currentView.getTag();
		// A zero or negative amount stores nothing and only closes the editor.
		if (value > 0) {
			Account account;
			if (scrollView.getState() == 2) {
				// In state 2 a new record is made: a fresh entry row from getView(0, ...) is
				// added, and the row being edited becomes the new record's row.
				scrollView.addItem((CostItemLayout) getView(0, null,
						scrollView));
				account = new Account();
				Calendar c = Calendar.getInstance();
				c.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				account.setCreateTime(System.currentTimeMillis());
				account.setCostTime(c.getTimeInMillis());
				account.setOrders(accounts.size());
				accounts.add(0, account);
				// Moves from the entry row to the record just put at index 0, so the code below
				// reads it as accounts.get(0).
				currentPosition++;
			} else {
				account = accounts.get(currentPosition - 1);
			}
			CostTypeViewAdapter pagerAdapter = (CostTypeViewAdapter) holder.pager
					.getAdapter();
			CostType type = pagerAdapter.getSelectedType();
			String costName = pagerAdapter.getInputText();
			// An empty name falls back to the type's localized name from CostTypes.
			if ("".equals(costName)) {
				costName = context.getResources().getString(
						CostTypes.getNameRes(type.getName()));
			}
			account.setMoney(value);
			account.setCostName(costName);
			account.setCostType(type.getId());
			account.setCostTypeName(type.getName());
			account.setIsCost(costFlag ? DbFlags.stateOn : DbFlags.stateOff);
			FinalDb db = EveryDayAccountApplication.getDatabase(context);
			// Id 0 marks a record not yet stored, so it is inserted; a record with an id is
			// updated in place.
			if (account.getId() == 0) {
				db.saveBindId(account);
			} else {
				db.update(account);
			}
		}
		// The entry row is reset to blank for the next input; any other row is redrawn from its
		// stored record, coloured as cost or income.
		if (currentPosition == 0) {
			holder.amountView.setText("");
			((CostTypeViewAdapter) holder.pager.getAdapter()).setInputText(null);
		} else {
			holder.hintView.setVisibility(View.GONE);
			Account account = accounts.get(currentPosition - 1);
			holder.amountView.setText(new DecimalFormat("#0.00").format(account
					.getMoney()));
			holder.amountView.setTextColor(context.getResources().getColor(
					account.getIsCost() == DbFlags.stateOn ? R.color.cost
							: R.color.income));
			Drawable drawable = context.getResources().getDrawable(
					CostTypes.getIconRes(account.getCostTypeName()));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.nameView.setCompoundDrawables(drawable, null, null, null);
			holder.nameView.setText(account.getCostName());
		}
		((CostItemLayout) currentView).switchToContent();
		scrollView.scrollToTop();
		// Brings the other rows' overlays back from 0.1 to 1 before the open-row state is cleared.
		animateAlpha(scrollView, currentPosition, 0.1f, 1f);
		scrollView = null;
		currentView = null;
	}

	@Override
	public void onItemRemoved(CostsScrollView scrollView, View itemView) {
		this.scrollView = scrollView;
		this.currentView = itemView;
		// A removal reopens the entry row, so editing restarts from a blank amount.
		this.currentPosition = 0;
		refreshCurrentRow();
	}

	@Override
	public void onItemClick(CostsScrollView scrollView, View itemView,
			int position) {
		this.scrollView = scrollView;
		this.currentView = itemView;
		this.currentPosition = position;
		// The offset passed is the row's top relative to the current scroll position, with 500 as
		// the duration.
		scrollView.scrollTo(itemView.getTop() - scrollView.getScrollY(), 500);
		refreshCurrentRow();
	}

	/**
	 * update weeks popup according to current position;
	 * 
	 */
	private void refreshCurrentRow() {
		AccountItemHolder holder = (AccountItemHolder) currentView.getTag();
		double money = 0;
		boolean costFlag = true;
		// The entry row starts at amount 0 as a cost; an existing row passes its stored money and
		// flag to the fragment.
		if (currentPosition == 0) {
			holder.amountView.setText("0");
		} else {
			Account account = accounts.get(currentPosition - 1);
			money = account.getMoney();
			costFlag = account.getIsCost() == DbFlags.stateOn;
		}
		fragment.showWeeks(currentPosition == 0, money, costFlag);
		((CostItemLayout) currentView).switchToPanel();
		// Keypad input from the fragment now lands in this row's amount view until another row
		// replaces the listener.
		fragment.setInputStateListener(new StatusTextUpdater(
				holder.amountView));
		// Dims every other row's overlay from 1 to 0.1 so the open row stands out.
		animateAlpha(scrollView, currentPosition, 1, 0.1f);
	}

	@Override
	public void onItemLongClick(CostsScrollView scrollView, View itemView,
			int position) {
		AnchoredDialog popup = new AnchoredDialog(fragment.getActivity(),
				itemView);
		View.OnClickListener listener = new DeleteClickListener(this, popup,
				scrollView, position);
		popup.setContentClickListener(listener);
		popup.show();
	}

	@Override
	public int getCount() {
		// The extra row is the entry row at position 0.
		return accounts.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view and CostTypeViewAdapter are made on every call; convertView is never reused.
		View retval = inflater.inflate(R.layout.cost_item, parent, false);
		AccountItemHolder holder = new AccountItemHolder(this);
		retval.setTag(holder);
		holder.nameView = (TextView) retval.findViewById(R.id.item_name);
		holder.amountView = (TextView) retval.findViewById(R.id.item_value);
		holder.hintView = (TextView) retval.findViewById(R.id.item_hint);
		holder.pager = (ViewPager) retval.findViewById(R.id.item_type_pager);
		holder.overlayView = retval.findViewById(R.id.current_overlay);
		CostTypeViewAdapter typeAdapter = new CostTypeViewAdapter(context,
				costTypes, (LinearLayout) retval.findViewById(R.id.item_dots));
		holder.pager.setAdapter(typeAdapter);
		holder.pager.setOnPageChangeListener(typeAdapter);
		holder.pager.setCurrentItem(1);
		// The entry row shows its hint and preselects type id 1; a record row preselects its
		// stored type and name and shows the amount with two decimals, e.g. 5 as "5.00".
		if (position == 0) {
			holder.hintView.setVisibility(View.VISIBLE);
			typeAdapter.setSelectedTypeId(1);
		} else {
			Account account = accounts.get(position - 1);
			holder.nameView.setText(account.getCostName());
			Drawable drawable = context.getResources().getDrawable(
					CostTypes.getIconRes(account.getCostTypeName()));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.nameView.setCompoundDrawables(drawable, null, null, null);
			typeAdapter.setSelectedTypeId(account.getCostType());
			typeAdapter.setInputText(account.getCostName());
			holder.amountView.setText(new DecimalFormat("#0.00").format(account
					.getMoney()));
			holder.amountView.setTextColor(context.getResources().getColor(
					account.getIsCost() == DbFlags.stateOn ? R.color.cost
							: R.color.income));
		}
		return retval;
	}

	/**
	 * Fades the overlays of all rows except the one at the given position.
	 */
	private void animateAlpha(CostsScrollView scrollView, int position,
			float from, float to) {
		ValueAnimator anim = ValueAnimator.ofFloat(from, to);
		anim.setDuration(500);
		anim.addUpdateListener(new AlphaUpdateListener(this, scrollView,
				position));
		anim.start();
	}

	/**
	 * @return [money,cost flag,costTime]
	 */
	public Account computeBalance() {
		double money = 0;
		// Costs add and incomes subtract. Example: costs 30 and 12.5 with income 50 give -7.5,
		// returned as 7.5 with the income flag. An empty day gives 0 as a cost.
		for (Account account : accounts) {
			if (account.getIsCost() == DbFlags.stateOn) {
				money += account.getMoney();
			} else {
				money -= account.getMoney();
			}
		}
		boolean costFlag = true;
		if (money < 0) {
			costFlag = false;
			money = Math.abs(money);
		}
		Account account = new Account();
		account.setIsCost(costFlag ? DbFlags.stateOn : DbFlags.stateOff);
		account.setMoney(money);
		// The constructor truncated the calendar to midnight, so this is the day's start.
		account.setCostTime(calendar.getTimeInMillis());
		return account;
	}
}
