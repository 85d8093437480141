/*
 * Integer values used to mark a state as on or off.
 */
package com.renbevan.everydayaccount.db;

public final class DbFlags
{
	public static int stateOn = 1;

	public static int stateOff = 0;
}
