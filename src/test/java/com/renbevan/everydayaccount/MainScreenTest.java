/*
 * Drives the main screen end to end under Robolectric: each test starts the app through
 * Phone.start, acts through pull-downs, keypad keys, taps, long presses and drags, lets frames
 * run, then checks the stored Account rows, the day list's rows, the header's date, amount and
 * icon, and the week bar's data. The helpers turn a day offset into the header's date text and a
 * week-bar slot, read WeekData's private fields by reflection, and script picking a type or adding
 * a whole entry. Later steps in a test depend on the records the earlier steps saved.
 */
package com.renbevan.everydayaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevan.everydayaccount.db.dao.WeeklyStats;
import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;
import com.renbevan.everydayaccount.ui.view.WeekData;
import com.renbevan.everydayaccount.ui.view.WeekView;
import com.renbevan.everydayaccount.ui.view.WeeksLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	/**
	 * The header's date text for the day offset days from today, formatted as MM-dd in a fixed
	 * locale so the expected text does not depend on the test machine.
	 */
	private static String date(int offset)
	{
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(Phone.day(offset).getTime());
	}

	/**
	 * Slot 0 to 6 of the day in a week starting on the calendar's first day of the week; with
	 * Monday first, a Sunday gives 1 - 2 = -1, which is mapped to 6.
	 */
	private static int weekIndex(Calendar calendar)
	{
		int index = calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek();
		return index < 0 ? 6 : index;
	}

	private static WeekData weekData(Phone phone)
	{
		return ((WeeksLayout) phone.find(R.id.foreground_weeks)).getData();
	}

	/**
	 * Reads a private WeekData field by name from the week bar's current data; a renamed field
	 * makes getDeclaredField throw and the test fail.
	 */
	private static Object weekField(Phone phone, String name) throws Exception
	{
		Field field = WeekData.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(weekData(phone));
	}

	private static int drawableOf(ImageView view)
	{
		// The resource id the Robolectric shadow recorded when the drawable was made, so the icon
		// can be compared to an R.drawable id.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static TextView amountOf(View row)
	{
		return (TextView) row.findViewById(R.id.item_value);
	}

	/**
	 * Picks a type in the open row's type pager by tapping its cell, and types a name on page 0.
	 */
	private static void pick(Phone phone, View row, int typeIndex, String name)
	{
		ViewPager pager = (ViewPager) row.findViewById(R.id.item_type_pager);
		pager.setCurrentItem(1 + typeIndex / 5);
		phone.frames(40);
		phone.tap(((LinearLayout) Phone.page(pager)).getChildAt(typeIndex % 5));
		if (name != null)
		{
			pager.setCurrentItem(0);
			phone.frames(40);
			((EditText) Phone.page(pager)).setText(name);
		}
	}

	private static void add(Phone phone, boolean income, int... keys)
	{
		phone.pullDown();
		if (income)
		{
			phone.keys(R.id.type);
		}
		phone.keys(keys);
		phone.keys(R.id.cost_input_ok);
		phone.frames(60);
	}

	@Test
	public void startShowsTodayOnFreshDatabase() throws Exception
	{
		Phone phone = Phone.start();
		// Stored types read in ascending orders: 20 of them, "general" first and id 20 last.
		List<CostType> types = EveryDayAccountApplication.getDatabase(phone.activity).findAllByWhere(CostType.class, "", "orders ASC");
		assertEquals(20, types.size());
		assertEquals("general", types.get(0).getName());
		assertEquals(20, types.get(19).getId());
		assertEquals(0, Phone.accounts().size());

		assertEquals(date(0), phone.text(R.id.costDate));
		assertEquals("0.00", phone.text(R.id.costText));
		assertEquals(R.drawable.expenses, drawableOf((ImageView) phone.find(R.id.costImage)));
		assertEquals(View.INVISIBLE, phone.find(R.id.foreground_weeksImg).getVisibility());
		assertEquals(weekIndex(Phone.day(0)), weekField(phone, "selectedIndex"));
		assertEquals(1, phone.day().getItemCount());
		assertEquals(R.drawable.picker_selected, 2130837506);

		// the week bar's day labels are drawn as filled text, also after the rings of empty days
		final List<Paint.Style> labelStyles = new ArrayList<Paint.Style>();
		// The Canvas subclass records the paint style of each drawText call instead of drawing, so
		// seven labels must come out as FILL.
		phone.find(WeekView.class).draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawText(String text, float x, float y, Paint paint)
			{
				labelStyles.add(paint.getStyle());
			}
		});
		assertEquals(Collections.nCopies(7, Paint.Style.FILL), labelStyles);
	}

	@Test
	public void pullDownTypeAndOkSavesEntryForThatDay() throws Exception
	{
		Phone phone = Phone.start();
		CostsScrollView list = phone.day();
		phone.pullDown();
		assertEquals(View.VISIBLE, phone.find(R.id.keyboard_view).getVisibility());
		// The pulled-down row is item 0 of the day list, and its amount field shows the keys as
		// typed.
		View row = list.getItem(0);
		phone.keys(R.id.cost_input_1, R.id.cost_input_2, R.id.cost_input_point, R.id.cost_input_5);
		assertEquals("12.5", amountOf(row).getText().toString());
		// The second type in stored order is saved as type 2, named "food", together with the
		// typed name.
		pick(phone, row, 1, "Lunch");
		phone.keys(R.id.cost_input_ok);
		phone.frames(60);

		Account saved = Phone.accounts().get(0);
		assertEquals(12.5, saved.getMoney(), 0);
		assertEquals(2, saved.getCostType());
		assertEquals("food", saved.getCostTypeName());
		assertEquals("Lunch", saved.getCostName());
		assertEquals(1, saved.getIsCost());
		assertEquals(Phone.day(0).getTimeInMillis(), saved.getCostTime());
		// After the save the list holds a fresh empty row at 0 and the saved row at 1, now shown
		// with two decimals.
		assertEquals(2, list.getItemCount());
		assertEquals("", amountOf(list.getItem(0)).getText().toString());
		assertEquals("12.50", amountOf(list.getItem(1)).getText().toString());
		assertEquals("12.50", phone.text(R.id.costText));
		assertEquals(View.INVISIBLE, phone.find(R.id.keyboard_view).getVisibility());
		// Today's slot in the week bar holds the new cost, so saving also refreshes the bar.
		assertEquals(12.5, ((double[]) weekField(phone, "values"))[weekIndex(Phone.day(0))], 0);

		// Back saves as OK does; an empty or zero amount saves nothing
		phone.pullDown();
		// 4 is typed and back is pressed: the record count stays 2 and the header reads 12.50 + 4
		// = 16.50.
		phone.keys(R.id.cost_input_4);
		phone.activity.onBackPressed();
		phone.frames(60);
		assertEquals(2, Phone.accounts().size());
		assertEquals("16.50", phone.text(R.id.costText));
		// Neither pull-down saves a record, and the list stays at the empty row plus two saved
		// rows, so unsaved pulls add no extra rows.
		add(phone, false);
		add(phone, false, R.id.cost_input_0);
		assertEquals(2, Phone.accounts().size());
		assertEquals(3, list.getItemCount());
	}

	@Test
	public void typeSwitchMakesIncomeAndSummaryIsCostsLessIncomes() throws Exception
	{
		Phone phone = Phone.start();
		// A 12.5 cost and a 3 income give 12.5 - 3 = 9.50, still shown with the expenses icon.
		add(phone, false, R.id.cost_input_1, R.id.cost_input_2, R.id.cost_input_point, R.id.cost_input_5);
		add(phone, true, R.id.cost_input_3);
		assertEquals(0, Phone.accounts().get(1).getIsCost());
		assertEquals("9.50", phone.text(R.id.costText));
		assertEquals(R.drawable.expenses, drawableOf((ImageView) phone.find(R.id.costImage)));

		// Another 20 income makes 12.5 - 23 = -10.5, shown as 10.50 in the income colour with the
		// income icon.
		add(phone, true, R.id.cost_input_2, R.id.cost_input_0);
		assertEquals("10.50", phone.text(R.id.costText));
		assertEquals(phone.activity.getResources().getColor(R.color.colorIncome), phone.<TextView> find(R.id.costText).getCurrentTextColor());
		assertEquals(R.drawable.income_s, drawableOf((ImageView) phone.find(R.id.costImage)));
	}

	@Test
	public void keypadComputesFlipsAndKeepsTwoDecimals() throws Exception
	{
		Phone phone = Phone.start();
		phone.pullDown();
		TextView amount = amountOf(phone.day().getItem(0));
		// While 12 + 3 - 5 is pending, the equals key shows in place of OK; equals gives 10.00 and
		// brings OK back.
		phone.keys(R.id.cost_input_1, R.id.cost_input_2, R.id.cost_input_plus, R.id.cost_input_3, R.id.cost_input_minus, R.id.cost_input_5);
		assertEquals(View.VISIBLE, phone.find(R.id.cost_input_equals).getVisibility());
		assertEquals(View.GONE, phone.find(R.id.cost_input_ok).getVisibility());
		phone.keys(R.id.cost_input_equals);
		assertEquals("10.00", amount.getText().toString());
		assertEquals(View.VISIBLE, phone.find(R.id.cost_input_ok).getVisibility());

		// 10 - 15 = -5 shows as 5.00 in the income colour, and this sign decides the saved
		// record's type below.
		phone.keys(R.id.cost_input_minus, R.id.cost_input_1, R.id.cost_input_5, R.id.cost_input_equals);
		assertEquals("5.00", amount.getText().toString());
		assertEquals(phone.activity.getResources().getColor(R.color.income), amount.getCurrentTextColor());

		// A third decimal is ignored, so 1.257 shows as 1.25; two deletes leave 5.00+1.
		phone.keys(R.id.cost_input_plus, R.id.cost_input_1, R.id.cost_input_point, R.id.cost_input_2, R.id.cost_input_5, R.id.cost_input_7);
		assertEquals("5.00+1.25", amount.getText().toString());
		phone.keys(R.id.cost_input_del, R.id.cost_input_del);
		assertEquals("5.00+1.", amount.getText().toString());
		// 5.00+1. with a trailing point computes to 6.00, saved as 6.0 and, from the earlier
		// negative result, as income.
		phone.keys(R.id.cost_input_point, R.id.cost_input_equals);
		assertEquals("6.00", amount.getText().toString());
		phone.keys(R.id.cost_input_ok);
		phone.frames(60);
		assertEquals(6.0, Phone.accounts().get(0).getMoney(), 0);
		assertEquals(0, Phone.accounts().get(0).getIsCost());
	}

	@Test
	@Config(qualifiers = "de")
	public void keypadAmountsStayReadableWhereTheDecimalSeparatorIsAComma() throws Exception
	{
		// Under a German locale, 12 - 5 = 7 is saved as 7.0, then reopening that row and pressing
		// OK must read its shown text back as 7.0.
		Phone phone = Phone.start();
		add(phone, false, R.id.cost_input_1, R.id.cost_input_2, R.id.cost_input_minus, R.id.cost_input_5, R.id.cost_input_equals);
		assertEquals(7.0, Phone.accounts().get(0).getMoney(), 0);
		phone.tap(phone.day().getItem(1));
		phone.keys(R.id.cost_input_ok);
		phone.frames(60);
		assertEquals(7.0, Phone.accounts().get(0).getMoney(), 0);
	}

	@Test
	public void tapOnSavedRowEditsThatRecord() throws Exception
	{
		Phone phone = Phone.start();
		add(phone, false, R.id.cost_input_1, R.id.cost_input_2);
		add(phone, false, R.id.cost_input_7);
		int id = Phone.accounts().get(0).getId();
		CostsScrollView list = phone.day();

		// Below the empty row the saved rows run newest first, so item 2 is the 12 record saved
		// first; 12 + 3 makes 15.00.
		View row = list.getItem(2);
		phone.tap(row);
		assertEquals(View.VISIBLE, phone.find(R.id.keyboard_view).getVisibility());
		phone.keys(R.id.cost_input_plus, R.id.cost_input_3, R.id.cost_input_equals);
		assertEquals("15.00", amountOf(row).getText().toString());
		// Type 7 sits on page 2, cell 2, and is saved under the name "movies"; the balance becomes
		// 15 + 7 = 22.00.
		pick(phone, row, 7, "Cinema");
		phone.keys(R.id.cost_input_ok);
		phone.frames(60);

		List<Account> accounts = Phone.accounts();
		assertEquals(2, accounts.size());
		assertEquals(id, accounts.get(0).getId());
		assertEquals(15.0, accounts.get(0).getMoney(), 0);
		assertEquals("movies", accounts.get(0).getCostTypeName());
		assertEquals("Cinema", accounts.get(0).getCostName());
		assertEquals(7.0, accounts.get(1).getMoney(), 0);
		assertEquals("22.00", phone.text(R.id.costText));
	}

	@Test
	public void longPressDeletesRowAndRecordAndLaterTapsMatch() throws Exception
	{
		Phone phone = Phone.start();
		add(phone, false, R.id.cost_input_1, R.id.cost_input_2);
		add(phone, false, R.id.cost_input_7);
		CostsScrollView list = phone.day();

		// Item 1 is the newest row, the 7 record; the long press shows the delete dialog, and
		// clicking its content view deletes both row and record.
		phone.longPress(list.getItem(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		phone.frames(60);
		assertTrue(!dialog.isShowing());
		assertEquals(2, list.getItemCount());
		assertEquals(1, Phone.accounts().size());
		assertEquals(12.0, Phone.accounts().get(0).getMoney(), 0);

		// the row left is the 12.00 one: a tap edits it, and the balance counts it alone
		phone.tap(list.getItem(1));
		// The one remaining record is edited to 12 + 1 = 13, and the header counts it alone.
		phone.keys(R.id.cost_input_plus, R.id.cost_input_1, R.id.cost_input_equals, R.id.cost_input_ok);
		phone.frames(60);
		assertEquals(13.0, Phone.accounts().get(0).getMoney(), 0);
		assertEquals("13.00", phone.text(R.id.costText));
	}

	@Test
	public void swipingChangesDayTodayButtonAndWeekBar() throws Exception
	{
		// A 20 cost dated seven days back, saved after start so the day list for today does not
		// include it.
		Account old = new Account();
		old.setMoney(20);
		old.setIsCost(1);
		old.setCostName("Rent");
		old.setCostTypeName("housing");
		old.setCostTime(Phone.day(-7).getTimeInMillis());
		Phone phone = Phone.start();
		EveryDayAccountApplication.getDatabase(phone.activity).save(old);
		ViewPager pager = phone.find(R.id.foreground_viewpager);
		ImageView today = phone.find(R.id.foreground_weeksImg);

		// A right-to-left drag moves to page 51, tomorrow, and the today button appears with the
		// forward icon.
		phone.drag(pager, 300, 90, 20, 90);
		assertEquals(51, pager.getCurrentItem());
		assertEquals(date(1), phone.text(R.id.costDate));
		assertEquals(View.VISIBLE, today.getVisibility());
		assertEquals(R.drawable.ic_forward, drawableOf(today));

		// Eight left-to-right drags go from page 51 to page 43, seven days back, checking the date
		// and week slot at each step.
		for (int offset = 0; offset >= -7; offset--)
		{
			phone.drag(pager, 20, 90, 300, 90);
			assertEquals(date(offset), phone.text(R.id.costDate));
			assertEquals(weekIndex(Phone.day(offset)), weekField(phone, "selectedIndex"));
		}
		// On that day the header shows the old record's 20.00, and the today button shows the back
		// icon.
		assertEquals("20.00", phone.text(R.id.costText));
		assertEquals(R.drawable.ic_back, drawableOf(today));
		double[] week = (double[]) weekField(phone, "values");
		assertEquals(20.0, week[weekIndex(Phone.day(-7))], 0);
		Calendar weekOf = Phone.day(-7);
		// WeeklyStats computes the same 20.0 for that slot as the week bar holds.
		assertEquals(WeeklyStats.getWeeklyCosts(EveryDayAccountApplication.getDatabase(phone.activity), weekOf, 1)[weekIndex(Phone.day(-7))], 20.0, 0);

		// Tapping the today button returns to page 50 and hides itself.
		phone.tap(today);
		assertEquals(50, pager.getCurrentItem());
		assertEquals(date(0), phone.text(R.id.costDate));
		assertEquals("0.00", phone.text(R.id.costText));
		assertEquals(View.INVISIBLE, today.getVisibility());
		assertEquals(weekIndex(Phone.day(0)), weekField(phone, "selectedIndex"));

		// a second week slide while the first still runs: the bar ends on one week, the day's
		pager.setCurrentItem(43);
		// Page 36 is 14 days back; the two jumps each cross a week, so the bar must end with a
		// single week view at x 0 showing that day's slot.
		pager.setCurrentItem(36);
		phone.frames(60);
		WeeksLayout weeks = phone.find(R.id.foreground_weeks);
		assertEquals(1, weeks.getChildCount());
		assertEquals(0f, weeks.getChildAt(0).getX(), 0);
		assertEquals(weekIndex(Phone.day(-14)), weekField(phone, "selectedIndex"));
	}

	@Test
	public void menuShowsSettingsAndReturnBringsDayBack() throws Exception
	{
		Phone phone = Phone.start();
		add(phone, false, R.id.cost_input_5);
		ViewPager pager = phone.find(R.id.foreground_viewpager);
		// One drag back leaves the pager on yesterday, page 49.
		phone.drag(pager, 20, 90, 300, 90);

		// Tapping the menu area replaces the main screen with the settings page, so its layout is
		// gone.
		phone.tap(phone.find(R.id.layout_background));
		assertEquals(null, phone.find(R.id.foreground_layout));
		// The return button brings the main screen back on the same day, with the week bar
		// rebuilt, today's 5.0 in it, and the back icon still shown.
		phone.tap(phone.find(R.id.about_button_return));
		assertEquals(date(-1), phone.text(R.id.costDate));
		assertEquals(weekIndex(Phone.day(-1)), weekField(phone, "selectedIndex"));
		assertEquals(5.0, ((double[]) weekField(phone, "values"))[weekIndex(Phone.day(0))], 0);
		assertEquals(R.drawable.ic_back, drawableOf((ImageView) phone.find(R.id.foreground_weeksImg)));

		phone.tap(phone.find(R.id.layout_background));
		// Back on the settings page returns to the main screen instead of finishing the activity.
		phone.activity.onBackPressed();
		phone.frames(30);
		assertEquals(date(-1), phone.text(R.id.costDate));
		assertTrue(!phone.activity.isFinishing());
	}

	@Test
	public void statisticsButtonShowsItsToast() throws Exception
	{
		Phone phone = Phone.start();
		// The statistics button only shows a toast; its text is compared to the expected string
		// exactly.
		phone.tap(phone.find(R.id.statistical_button));
		assertEquals("正在苦逼开发中，2015年09月20日上线", ShadowToast.getTextOfLatestToast());
	}
}
