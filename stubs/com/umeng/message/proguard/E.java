/*
 * Stand-in for the push SDK's obfuscated class E, which no registry serves: f(Context) gives the
 * SharedPreferences in which org.android.agoo.device.DeviceIdentity keeps its values.
 */
package com.umeng.message.proguard;

import android.content.Context;
import android.content.SharedPreferences;

public final class E
{
	public static SharedPreferences f(Context context)
	{
		return context.getSharedPreferences("agoo_device", Context.MODE_PRIVATE);
	}
}
