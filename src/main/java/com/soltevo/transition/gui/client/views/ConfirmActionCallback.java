package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface ConfirmActionCallback {

	/**
	 * The caller's reaction to the user's answer goes in these two methods; one with nothing to do
	 * on No leaves it empty.
	 */
	void onClickYes();

	void onClickNo();
}
