/*
 * The launcher: shows the main screen, and the settings page in its place on the back stack when
 * the main screen's menu button asks for it.
 */
package com.renbevan.everydayaccount.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renbevan.everydayaccount.ui.fragment.BackgroundFragment;
import com.renbevan.everydayaccount.ui.fragment.ForegroundFragment;

public class MainActivity extends Activity
{
	private ForegroundFragment foregroundFragment;
	private BackgroundFragment backgroundFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		foregroundFragment = new ForegroundFragment(this);
		backgroundFragment = new BackgroundFragment(this);
		getFragmentManager().beginTransaction().add(android.R.id.content, foregroundFragment).commit();
	}

	/**
	 * Replaces the main screen with the settings page, so that the main screen's view is destroyed
	 * and made again when the back stack is popped.
	 */
	public final void showSettings()
	{
		getFragmentManager().beginTransaction().replace(android.R.id.content, backgroundFragment).addToBackStack(null).commit();
	}

	@Override
	public void onBackPressed()
	{
		if (backgroundFragment.isAdded())
		{
			backgroundFragment.handleBack();
		}
		else if (!foregroundFragment.handleBack())
		{
			super.onBackPressed();
		}
	}
}
