/*
 * Receives the upgrade callback with the old and new database version numbers, and leaves the
 * database unchanged.
 */
package com.renbevan.everydayaccount;

import net.tsz.afinal.FinalDb;

final class AccountDbUpdateListener implements FinalDb.DbUpdateListener
{
	final EveryDayAccountApplication application;

	AccountDbUpdateListener(EveryDayAccountApplication application)
	{
		this.application = application;
	}

	@Override
	public final void onUpgrade(FinalDb db, int oldVersion, int newVersion)
	{
	}
}
