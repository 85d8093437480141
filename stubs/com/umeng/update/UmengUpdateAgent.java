/*
 * Stand-in for the update service's agent, which can't be had: it tells the user which version is
 * installed and that no update service is reachable.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public final class UmengUpdateAgent
{
	/**
	 * Puts the agent's options back to their defaults; this stand-in has none.
	 */
	public static void setDefault()
	{
	}

	public static void forceUpdate(Context context)
	{
		String version;
		try
		{
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version = "?";
		}
		Toast.makeText(context, "Installed version " + version + "; no update service is reachable", Toast.LENGTH_LONG).show();
	}
}
