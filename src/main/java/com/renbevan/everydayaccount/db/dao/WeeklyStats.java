/*
 * Builds a seven-slot array of money totals for the week containing the given calendar time. It
 * sums account rows of the given isCost value, grouped by costTime. Each group lands in the slot
 * whose local day start equals its costTime. The calendar is moved during the work and restored
 * before returning.
 */
package com.renbevan.everydayaccount.db.dao;

import com.renbevan.everydayaccount.db.model.Account;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public final class WeeklyStats
{
	public static double[] getWeeklyCosts(FinalDb db, Calendar calendar, int isCost)
	{
		long toDayTime = calendar.getTimeInMillis();

		// start of the week
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

		long beginTime = calendar.getTimeInMillis();
		// The calendar now sits at midnight of the next week's first day, which is the exclusive
		// upper bound; the loop below steps back from here.
		calendar.add(Calendar.DAY_OF_WEEK, 7);

		String sql = "SELECT costTime, SUM( money ) AS money, isCost FROM account WHERE costTime>=" + beginTime + " AND costTime<" + calendar.getTimeInMillis() + " AND isCost='"
				+ isCost + "' GROUP BY costTime";
		List list = db.findAllBySql(Account.class, sql);
		double[] views = new double[7];

		int listIndex = list.size() - 1;
		if (listIndex >= 0)
		{
			// Walks the days from last to first while consuming query rows from the last one, so
			// rows must arrive in ascending costTime. Days with no matching row stay 0.
			for (int i = 6; i >= 0; i--)
			{
				calendar.add(Calendar.DAY_OF_WEEK, -1);
				long nextTime = calendar.getTimeInMillis();

				if (((Account) list.get(listIndex)).getCostTime() == nextTime)
				{
					views[i] = ((Account) list.get(listIndex)).getMoney();
					listIndex--;
					if (listIndex < 0)
					{
						break;
					}
				}
			}
		}
		calendar.setTimeInMillis(toDayTime);
		return views;
	}
}
