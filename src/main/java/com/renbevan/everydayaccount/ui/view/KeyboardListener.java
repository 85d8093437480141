/*
 * Callback that receives the CostInputKeyboardView whose keyboard has changed.
 */
package com.renbevan.everydayaccount.ui.view;

public interface KeyboardListener {
	public void onKeyboardChanged(CostInputKeyboardView keyboard);
}
