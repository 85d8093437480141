/*
 * Shows the backgrounds to pick from, the current one checked; the pick is stored when the screen
 * is left.
 */
package com.renbevan.everydayaccount.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.renbevan.everydayaccount.BackgroundSetting;
import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.ui.adapter.IconPickerAdapter;

/**
 * Made in onCreate from the stored background and read again in onPause, so it holds the current
 * pick for the whole life of the screen.
 */
public class BackgroundChangeActivity extends Activity implements View.OnClickListener
{
	private IconPickerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_background_change);
		findViewById(R.id.about_button_return).setOnClickListener(this);

		adapter = new IconPickerAdapter(this, BackgroundSetting.getInstance(this).getBackground());
		GridView gridView = (GridView) findViewById(R.id.background_grid);
		gridView.setAdapter(adapter);
		// The adapter is also the grid's item click listener, so taps go straight to it and it
		// keeps the selection; nothing is stored until onPause.
		gridView.setOnItemClickListener(adapter);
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
		// Runs on every pause, whether the return button, back or switching away caused it, so the
		// current pick is written even when it was not changed.
		BackgroundSetting.getInstance(this).setBackground(this, adapter.getSelectedIcon());
	}
}
