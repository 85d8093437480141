/*
 * The about page: the app's name and installed version, and a return button that closes it.
 */
package com.renbevan.everydayaccount.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevan.everydayaccount.R;

public class AboutMeActiity extends Activity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		findViewById(R.id.about_button_return).setOnClickListener(this);
		try
		{
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// our own package is always installed
		}
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}
}
