package com.soltevo.transition.gui.client.widget;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface CreateReportCallBack {

	/**
	 * Gets the chosen version and the prefix the user typed.
	 */
	void getSelectedVersion(String version, String userSpecifiedPrefix);
}
