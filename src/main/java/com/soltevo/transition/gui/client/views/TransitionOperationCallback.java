package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface TransitionOperationCallback {

	/**
	 * operation names the operation that is running.
	 */
	void onOperationRunning(String operation);

	/**
	 * Called when no operation is running.
	 */
	void onOpeartionNotRunning();

	void onFailure();
}
