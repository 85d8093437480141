/*
 * Reads device identifiers through Android system services and a hidden system property. The
 * subscriber id and the network hardware address are cached in the shared preferences returned by
 * the helper, so later calls can return a stored value.
 */
package org.android.agoo.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.message.proguard.E;

import java.lang.reflect.Method;
import java.util.Random;

public final class DeviceIdentity{

	/**
	 * Calls the hidden SystemProperties.get by reflection with "unknown" as the default; any
	 * failure, including the class being absent, yields null instead.
	 */
	public static String getSerialNumber() {
		String serialNumber = null;
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serialNumber = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Throwable ignored) {
		}
		return serialNumber;
	}

	/**
	 * Returns the cached value when it is non-empty; otherwise it queries the telephony service,
	 * falls back to a generated value, strips spaces, pads to 15 characters and stores the result.
	 */
	public static String getImsi(Context mContext) {
		SharedPreferences preferences = E.f(mContext);
		String imsi = preferences.getString("imsi", null);
		if (imsi == null || imsi.length() == 0) {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			if (null == imsi || 0 == imsi.length()) {
				// No subscriber id: build a pseudo one from time, device model and a random value
				StringBuffer tempImsi = new StringBuffer();
				long now = System.currentTimeMillis();
				tempImsi.append(Long.toString(now).substring(Long.toString(now).length() - 5));
				StringBuffer tempModel = new StringBuffer();
				tempModel.append(Build.MODEL.replaceAll(" ", ""));
				// Pads short model names with zeros so that substring(0, 6) cannot overrun; for
				// example "A1" becomes "A10000".
				while (tempModel.length() < 6) {
					tempModel.append('0');
				}
				tempImsi.append(tempModel.substring(0, 6));
				Random r = new Random(now);
				long rl = 0;
				// Retries until the value is at least 4096 (0x1000), so negative draws are
				// rejected and the hex form has at least four digits for substring(0, 4).
				while (rl < 4096) {
					rl = r.nextLong();
				}
				tempImsi.append(Long.toHexString(rl).substring(0, 4));
				imsi = tempImsi.toString();
			}
			imsi = imsi.replaceAll(" ", "");
			imsi = imsi.trim();
			// Left-pads to 15 characters; a 12-digit id gains three leading zeros, while a
			// generated value is already 5+6+4 = 15 characters long.
			while (imsi.length() < 15) {
				imsi = '0' + imsi;
			}
			SharedPreferences.Editor e = preferences.edit();
			e.putString("imsi", imsi);
			e.commit();
		}
		return imsi;
	}

	/**
	 * 获取 macadress 地址
	 * Falls back to the last stored address when none is available.
	 */
	public static String getMacAddress2(Context context) {
		String macAddress;
		WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifimanager.getConnectionInfo();
		macAddress = wifiinfo.getMacAddress();

		// A non-empty address overwrites the stored copy. A null or empty one falls back to the
		// stored copy, or to an empty string if nothing was ever saved.
		if (macAddress != null && !"".equals(macAddress)) {
			SharedPreferences sp = E.f(context);
			SharedPreferences.Editor e = sp.edit();
			e.putString("mac_address", macAddress);
			e.commit();
		} else {
			SharedPreferences sp = E.f(context);
			macAddress = sp.getString("mac_address", "");
		}
		return macAddress;

	}

	/**
	 * Reads the secure-settings ANDROID_ID directly each time, with no caching.
	 */
	public static String getAndroidId(Context mContext) {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
