/*
 * Keeps the chosen background drawable resource in a lazily created, process-wide singleton backed
 * by the private "setting" preferences file. getInstance must run first, because it loads the
 * stored value or falls back to a default drawable. setBackground updates the in-memory value and
 * writes it through to preferences.
 */
package com.renbevan.everydayaccount;

import android.content.Context;
import android.content.SharedPreferences;

public final class BackgroundSetting
{
	private static BackgroundSetting instance;

	private int background;

	public static BackgroundSetting getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new BackgroundSetting();

			SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
			// default background drawable resource
			instance.background = sharedPreferences.getInt("background", R.drawable.picker_selected);
		}

		return instance;
	}

	public final int getBackground()
	{
		return background;
	}

	public final void setBackground(Context context, int background)
	{
		// Skips the synchronous commit when the value is unchanged.
		if (this.background != background)
		{
			this.background = background;
			SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
			sharedPreferences.edit().putInt("background", background).commit();
		}
	}

}
