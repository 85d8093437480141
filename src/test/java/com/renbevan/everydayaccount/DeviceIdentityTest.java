/*
 * Checks under Robolectric how DeviceIdentity reads device identifiers from the shadowed phone,
 * wifi and settings services, and how it keeps values in the agoo_device shared preferences so
 * later calls return them. Each test sets shadow state, calls a static DeviceIdentity getter and
 * compares the result.
 */
package com.renbevan.everydayaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.android.agoo.device.DeviceIdentity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void imsiIsPseudoWithoutSimZeroPaddedAndKeptOnceMade()
	{
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With no subscriber id set, getImsi returns a 15-character value, and once a subscriber
		// id appears the next call still returns that same value, read back from the preferences.
		String pseudo = DeviceIdentity.getImsi(app);
		assertEquals(15, pseudo.length());
		shadowOf(phone).setSubscriberId("460 0012345");
		assertEquals(pseudo, DeviceIdentity.getImsi(app));

		// Clearing the preferences drops the kept value, so the next call reads the subscriber id:
		// "460 0012345" loses its space and is left-padded with zeros to 15 characters.
		app.getSharedPreferences("agoo_device", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals("000004600012345", DeviceIdentity.getImsi(app));
	}

	@Test
	public void macAddressFallsBackToTheKeptOne()
	{
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("a4:5e:60:e1:22:33");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("a4:5e:60:e1:22:33", DeviceIdentity.getMacAddress2(app));

		// An empty MAC from the connection info is treated as none, so the address kept from the
		// first call is returned again.
		WifiInfo none = ShadowWifiInfo.newInstance();
		shadowOf(none).setMacAddress("");
		shadowOf(wifi).setConnectionInfo(none);
		assertEquals("a4:5e:60:e1:22:33", DeviceIdentity.getMacAddress2(app));
	}

	@Test
	public void androidIdAndSerialNumberAreRead()
	{
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", DeviceIdentity.getAndroidId(app));
		// read through the hidden SystemProperties; the test device has no serial number
		assertEquals("unknown", DeviceIdentity.getSerialNumber());
	}
}
