/*
 * Callback for entered input text with a minus flag, and for clearing.
 */
package com.renbevan.everydayaccount.ui.view;

public interface InputListener {
	public void onInput(String input, boolean isMinus);
	public void onClear();
}
