/*
 * State a WeekView draws: seven daily values, the week start, the progress index and the selected
 * index.
 */
package com.renbevan.everydayaccount.ui.view;

public final class WeekData {
	int weekStart;
	int progress = 0;
	int selectedIndex = 0;
	double[] values = new double[7];
	
	private WeekData(){
	}

	WeekData(byte ignored){
		this();
	}
}
