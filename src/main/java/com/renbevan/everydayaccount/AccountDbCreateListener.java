/*
 * Runs when the database is first created: it makes sure the account and cost type tables exist,
 * then seeds the default cost types into the new table.
 */
package com.renbevan.everydayaccount;

import com.renbevan.everydayaccount.db.model.Account;
import com.renbevan.everydayaccount.db.model.CostType;
import com.renbevan.everydayaccount.db.dao.CostTypes;

import net.tsz.afinal.FinalDb;

final class AccountDbCreateListener implements FinalDb.DbCreateListener
{
	final EveryDayAccountApplication application;

	AccountDbCreateListener(EveryDayAccountApplication application)
	{
		this.application = application;
	}

	@Override
	public final void onCreate(FinalDb db)
	{
		db.checkTableExist(Account.class);
		db.checkTableExist(CostType.class);

		// The tables must exist before this call, because it saves rows into the cost type table
		// checked just above.
		CostTypes.insertDefaultCostTypes(db);
	}
}
