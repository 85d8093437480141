/*
 * Receives a day's calendar and an Account carrying that day's balance.
 */
package com.renbevan.everydayaccount.ui.adapter;

import com.renbevan.everydayaccount.db.model.Account;

import java.util.Calendar;

public interface DayAccountCallback {
	void onDayAccount(Calendar calendar,Account balance);
}
