/*
 * Opens the "account" database at version 1 once, when the application starts, and wires in the
 * create and upgrade listeners. getDatabase returns it from any context.
 */
package com.renbevan.everydayaccount;

import android.app.Application;
import android.content.Context;

import net.tsz.afinal.FinalDb;

public class EveryDayAccountApplication extends Application
{
	private FinalDb database;

	public static FinalDb getDatabase(Context context)
	{
		// Returns null if called before onCreate assigns the field.
		return ((EveryDayAccountApplication)context.getApplicationContext()).database;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		database = FinalDb.create(this, "account", true, 1, new AccountDbCreateListener(this), new AccountDbUpdateListener(this));
	}

}
