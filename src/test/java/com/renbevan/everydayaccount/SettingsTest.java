/*
 * Walks through the settings as a user does, with Phone. settings() taps a row on the main screen
 * and stays in the same activity, and open taps one settings row and brings up the activity that
 * the tap started. Each sub-screen is closed with its return button and then back, which needs
 * that the activity has finished; the main screen is then checked, and in two tests also after a
 * fresh start.
 */
package com.renbevan.everydayaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.ui.activity.AboutMeActiity;
import com.renbevan.everydayaccount.ui.activity.BackgroundChangeActivity;
import com.renbevan.everydayaccount.ui.activity.CostTypeOrderActivity;
import com.renbevan.everydayaccount.ui.fragment.FeedBackFragmentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private static Phone settings() throws Exception
	{
		Phone phone = Phone.start();
		// No next follows, so the settings are checked inside the main activity.
		phone.tap(phone.find(R.id.layout_background));
		return phone;
	}

	private static Phone open(Phone settings, int row) throws Exception
	{
		settings.tap(settings.find(row));
		// next takes the intent of the activity that the tap started last; if the tap starts none,
		// next fails on a null intent.
		return settings.next();
	}

	/**
	 * The names on the first type page of the entry row that a pull-down opens.
	 */
	private static String firstTypes(Phone phone)
	{
		// Each call pulls down again, so the entry row is opened on the phone it is given.
		phone.pullDown();
		ViewPager pager = (ViewPager) phone.day().getItem(0).findViewById(R.id.item_type_pager);
		// The page at the pager's current scroll, which is its first page right after the row
		// opens.
		LinearLayout page = (LinearLayout) Phone.page(pager);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < page.getChildCount(); i++)
		{
			names.append(((TextView) page.getChildAt(i)).getText()).append(' ');
		}
		// trim drops the space appended after the last name.
		return names.toString().trim();
	}

	@Test
	public void draggedCostTypeOrderIsStoredAndShownInRows() throws Exception
	{
		Phone settings = settings();
		Phone order = open(settings, R.id.periphery_costtype);
		assertTrue(order.activity instanceof CostTypeOrderActivity);
		ListView list = order.find(R.id.cost_type_list);
		// The list holds 20 cost types.
		assertEquals(20, list.getCount());
		// Holding row 0 for 50 frames makes it a long press, which starts the drag; the finger is
		// lifted over row 2.
		order.press(list.getChildAt(0), list.getChildAt(2), 50);
		assertEquals("Drinks", ((TextView) list.getChildAt(1).findViewById(R.id.type_item_name)).getText().toString());

		order.tap(order.find(R.id.about_button_return));
		// back throws unless the return tap has finished the order activity.
		order.back();
		// Read after back, so the new order must be stored by the time the screen is closed.
		List<CostType> stored = CostTypes.loadCostTypes(EveryDayAccountApplication.getDatabase(settings.activity));
		assertEquals("food", stored.get(0).getName());
		assertEquals("general", stored.get(2).getName());
		assertEquals(3, stored.get(2).getOrders());

		settings.tap(settings.find(R.id.about_button_return));
		// The main screen's entry row shows the new order at once.
		assertEquals("Food Drinks General Groceries Entertainment", firstTypes(settings));
		// A fresh start builds the list again from storage.
		assertEquals("Food Drinks General Groceries Entertainment", firstTypes(Phone.start()));
	}

	@Test
	public void pickedBackgroundShowsOnMainScreenAndAfterRestart() throws Exception
	{
		Phone settings = settings();
		Phone picker = open(settings, R.id.periphery_background);
		assertTrue(picker.activity instanceof BackgroundChangeActivity);
		GridView grid = picker.find(R.id.background_grid);
		// 13 backgrounds to pick from; the first is checked before any tap.
		assertEquals(13, grid.getCount());
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.pick_check).getVisibility());
		picker.tap(grid.getChildAt(3));
		// The tap moves the check mark from the first cell to the fourth.
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.pick_check).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.pick_check).getVisibility());

		picker.tap(picker.find(R.id.about_button_return));
		picker.back();
		settings.tap(settings.find(R.id.about_button_return));
		// The shadow gives the resource the drawable was made from, so the main screen's
		// background is checked by resource id.
		assertEquals(R.drawable.type_selected_icon_3, shadowOf(settings.find(R.id.foreground_layout).getBackground()).getCreatedFromResId());
		// start drops the cached background setting, so the restarted screen must read the choice
		// back from storage.
		Phone restarted = Phone.start();
		assertEquals(R.drawable.type_selected_icon_3, shadowOf(restarted.find(R.id.foreground_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void feedbackKeepsSentMessagesInTheSameConversation() throws Exception
	{
		Phone settings = settings();
		Phone feedback = open(settings, R.id.layout_feedback);
		assertTrue(feedback.activity instanceof FeedBackFragmentActivity);
		String id = feedback.activity.getIntent().getStringExtra("conversation_id");
		// Found by type, since the feedback screen builds these views without ids.
		EditText input = feedback.find(EditText.class);
		input.setText("Please add a monthly view");
		feedback.tap(feedback.find(Button.class));
		// A message of spaces only must not be sent.
		input.setText("  ");
		feedback.tap(feedback.find(Button.class));
		feedback.tap(feedback.find(R.id.about_button_return));
		feedback.back();

		feedback = open(settings, R.id.layout_feedback);
		// Reopening must bring back the same conversation id.
		assertEquals(id, feedback.activity.getIntent().getStringExtra("conversation_id"));
		ListView messages = feedback.find(ListView.class);
		// One message only: the blank one was not stored.
		assertEquals(1, messages.getCount());
		assertEquals("Please add a monthly view", messages.getItemAtPosition(0));

		// recreated, as after a rotation, the screen keeps a single feedback fragment
		ViewGroup container = (ViewGroup) feedback.controller.recreate().get().findViewById(R.id.fragment_container);
		// Exactly one child, so a recreate must not stack a second fragment on the first.
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void aboutShowsVersionAndReturnClosesIt() throws Exception
	{
		Phone about = open(settings(), R.id.layout_aboutme);
		assertTrue(about.activity instanceof AboutMeActiity);
		assertEquals("Version 1.0", about.text(R.id.about_version));
		about.tap(about.find(R.id.about_button_return));
		// The return button finishes the activity; back is not needed as nothing follows.
		assertTrue(about.activity.isFinishing());
	}

	@Test
	public void updateRowAnswersWithInstalledVersion() throws Exception
	{
		Phone settings = settings();
		settings.tap(settings.find(R.id.about_update));
		// The update row answers with a toast that names the installed version.
		assertEquals("Installed version 1.0; no update service is reachable", ShadowToast.getTextOfLatestToast());
	}
}
