package com.renbevan.everydayaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.ui.view.CostsScrollView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user does: starts the launcher activity, touches the screen and lets frames be
 * drawn, which is what moves the app's view animations on.
 */
final class Phone
{
	ActivityController<? extends Activity> controller;
	Activity activity;
	private Phone previous;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	/**
	 * A fresh process: the cached background setting is dropped, as a restart drops it.
	 */
	static Phone start() throws Exception
	{
		Field instance = BackgroundSetting.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Phone phone = new Phone();
		phone.show(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
		return phone;
	}

	/**
	 * Brings up the activity that the current one started last, as the system does.
	 */
	Phone next() throws Exception
	{
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		Phone phone = new Phone();
		controller.pause();
		phone.show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
		controller.stop();
		phone.previous = this;
		return phone;
	}

	/**
	 * Once this activity has finished: takes it down and brings back the one it was started from.
	 */
	Phone back()
	{
		if (!activity.isFinishing())
		{
			throw new AssertionError(activity + " did not finish");
		}
		controller.pause().stop().destroy();
		previous.controller.restart().resume();
		previous.frames(30);
		return previous;
	}

	private void show(ActivityController<? extends Activity> controller) throws Exception
	{
		this.controller = controller;
		activity = controller.setup().get();
		frames(30);
	}

	/**
	 * Lets 16 ms pass and draws the window, count times; like the system's draw pass, each frame
	 * first sets the window's drawing time, which the view animations read.
	 */
	void frames(int count)
	{
		try
		{
			View decor = activity.getWindow().getDecorView();
			Field attachInfo = View.class.getDeclaredField("mAttachInfo");
			attachInfo.setAccessible(true);
			Object info = attachInfo.get(decor);
			Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
			drawingTime.setAccessible(true);
			for (int i = 0; i < count; i++)
			{
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
				drawingTime.setLong(info, SystemClock.uptimeMillis());
				decor.draw(canvas);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	<T extends View> T find(int id)
	{
		return (T) activity.findViewById(id);
	}

	/**
	 * The first view of the given type on the screen, for views that have no id.
	 */
	<T extends View> T find(Class<T> type)
	{
		return find(activity.getWindow().getDecorView(), type);
	}

	private static <T extends View> T find(View view, Class<T> type)
	{
		if (type.isInstance(view))
		{
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	String text(int id)
	{
		return ((android.widget.TextView) find(id)).getText().toString();
	}

	/**
	 * The day list that the pager shows now.
	 */
	CostsScrollView day()
	{
		return (CostsScrollView) page((ViewPager) find(R.id.foreground_viewpager));
	}

	/**
	 * The page that a pager shows now.
	 */
	static View page(ViewPager pager)
	{
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
			{
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page on screen");
	}

	void drag(View view, float fromX, float fromY, float toX, float toY)
	{
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY);
		for (int step = 1; step <= 10; step++)
		{
			frames(1);
			touch(down, MotionEvent.ACTION_MOVE, at[0] + fromX + (toX - fromX) * step / 10, at[1] + fromY + (toY - fromY) * step / 10);
		}
		touch(down, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY);
		frames(60);
	}

	void tap(View view)
	{
		press(view, view, 1);
	}

	void longPress(View view)
	{
		press(view, view, 50);
	}

	/**
	 * Touches from's centre, holds it for the given frames, and lifts the finger over to's centre.
	 */
	void press(View from, View to, int frames)
	{
		int[] at = new int[2];
		from.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, at[0] + from.getWidth() / 2f, at[1] + from.getHeight() / 2f);
		frames(frames);
		to.getLocationInWindow(at);
		touch(down, MotionEvent.ACTION_MOVE, at[0] + to.getWidth() / 2f, at[1] + to.getHeight() / 2f);
		touch(down, MotionEvent.ACTION_UP, at[0] + to.getWidth() / 2f, at[1] + to.getHeight() / 2f);
		frames(60);
	}

	private void touch(long down, int action, float x, float y)
	{
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Pulls the day list down past its header, which opens its entry row.
	 */
	void pullDown()
	{
		CostsScrollView day = day();
		drag(day, day.getWidth() / 2f, 20, day.getWidth() / 2f, 220);
	}

	/**
	 * Presses the keypad's keys, by id.
	 */
	void keys(int... ids)
	{
		for (int id : ids)
		{
			find(id).performClick();
		}
		frames(1);
	}

	/**
	 * Midnight of the day offset days from today.
	 */
	static Calendar day(int offset)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	static List<Account> accounts()
	{
		return EveryDayAccountApplication.getDatabase(RuntimeEnvironment.getApplication()).findAllByWhere(Account.class, "", "_id ASC");
	}
}
