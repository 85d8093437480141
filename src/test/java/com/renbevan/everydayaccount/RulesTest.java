/*
 * Checks single rules of the app under Robolectric: the keypad's handling of operators and decimal
 * points, the calculator's order of evaluation, a short pull that snaps back, weekly sums read
 * from the database, and the resources behind each seeded cost type. The screen tests drive the
 * app through Phone, which starts the launcher activity fresh; the rest call the database and
 * helpers directly.
 */
package com.renbevan.everydayaccount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.dao.WeeklyStats;
import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;
import com.renbevan.everydayaccount.util.Calculator;

import java.util.Calendar;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void keypadReplacesOperatorsAndRejectsASecondPoint() throws Exception
	{
		Phone phone = Phone.start();
		phone.pullDown();
		TextView amount = (TextView) phone.day().getItem(0).findViewById(R.id.item_value);
		// A second operator typed straight after the first replaces it, so 1, 2, + and - give
		// "12-", not "12+-".
		phone.keys(R.id.cost_input_1, R.id.cost_input_2, R.id.cost_input_plus, R.id.cost_input_minus);
		assertEquals("12-", amount.getText().toString());
		// A point with no digit before it gets a leading 0, which gives "12-0.".
		phone.keys(R.id.cost_input_point);
		assertEquals("12-0.", amount.getText().toString());
		phone.keys(R.id.cost_input_5);
		// a second point in one number is refused, and the amount shakes
		phone.find(R.id.cost_input_point).performClick();
		// The key is clicked directly rather than through keys, so no frame is drawn between the
		// refusal and this check on the amount's animation.
		assertNotNull(amount.getAnimation());
		assertEquals("12-0.5", amount.getText().toString());
		phone.keys(R.id.cost_input_equals);
		// 12 - 0.5 = 11.5, shown with two decimals.
		assertEquals("11.50", amount.getText().toString());
	}

	@Test
	public void calculatorAppliesEveryOperatorFromLeftToRight()
	{
		// Left to right: 2+3=5, 5*4=20, 20/2=10, 10-5=5, 5*1=5. Usual precedence would give
		// 2+6-5=3 instead.
		assertEquals(5.0, new Calculator().evaluate(new StringBuffer("2+3*4/2-5*1")), 0);
	}

	@Test
	public void shortPullSnapsBackWithoutOpeningTheEntryRow() throws Exception
	{
		Phone phone = Phone.start();
		CostsScrollView list = phone.day();
		// The resting scroll position, which the list must return to after the short pull.
		int rest = list.getScrollY();
		// A 60 px pull, from y 20 to 80; pullDown pulls 200 px, from 20 to 220.
		phone.drag(list, 100, 20, 100, 80);
		assertEquals(0, list.getState());
		assertEquals(rest, list.getScrollY());
		assertEquals(View.INVISIBLE, phone.find(R.id.keyboard_view).getVisibility());
	}

	/**
	 * Works on a clone so that the caller's day is not moved by the offset; isCost picks the kind
	 * that getWeeklyCosts filters on.
	 */
	private static void save(FinalDb db, Calendar day, int offset, double money, int isCost)
	{
		Calendar time = (Calendar) day.clone();
		time.add(Calendar.DAY_OF_MONTH, offset);
		Account account = new Account();
		account.setCostTime(time.getTimeInMillis());
		account.setMoney(money);
		account.setIsCost(isCost);
		db.save(account);
	}

	@Test
	public void weeklyStatsSumsEachDayOfOneWeekForOneKind()
	{
		FinalDb db = EveryDayAccountApplication.getDatabase(RuntimeEnvironment.getApplication());
		Calendar weekStart = Phone.day(0);
		// Moves back to the calendar's first day of the current week, at midnight.
		weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
		save(db, weekStart, 0, 5, 1);
		save(db, weekStart, 0, 2.5, 1);
		save(db, weekStart, 0, 100, 0);
		save(db, weekStart, 6, 4, 1);
		// Offset 7 is the first day of the next week and offset -1 the last day of the previous
		// one; both must be left out of the sums.
		save(db, weekStart, 7, 9, 1);
		save(db, weekStart, -1, 8, 1);

		Calendar now = Calendar.getInstance();
		long time = now.getTimeInMillis();
		// Index 0 is the week's first day, 5 + 2.5 = 7.5, and index 6 its last day, 4; the 100 of
		// the other kind is not counted.
		assertArrayEquals(new double[] { 7.5, 0, 0, 0, 0, 0, 4 }, WeeklyStats.getWeeklyCosts(db, now, 1), 0);
		// getWeeklyCosts must not move the calendar it is given.
		assertEquals(time, now.getTimeInMillis());
		assertArrayEquals(new double[] { 100, 0, 0, 0, 0, 0, 0 }, WeeklyStats.getWeeklyCosts(db, now, 0), 0);
	}

	@Test
	public void everySeededCostTypeHasItsNameAndBothIcons()
	{
		FinalDb db = EveryDayAccountApplication.getDatabase(RuntimeEnvironment.getApplication());
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (CostType type : CostTypes.loadCostTypes(db))
		{
			// getResourceTypeName throws for an id that is not a resource, so a name without a
			// string or drawable fails the test here.
			assertEquals("string", resources.getResourceTypeName(CostTypes.getNameRes(type.getName())));
			assertEquals("drawable", resources.getResourceTypeName(CostTypes.getIconRes(type.getName())));
			assertEquals("drawable", resources.getResourceTypeName(CostTypes.getSelectedIconRes(type.getName())));
		}
	}
}
