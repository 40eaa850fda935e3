package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface NewLifCallback {

	/**
	 * Every value arrives as a string, port speed included, with no parsing here.
	 */
	void onOkClick(String ipAddress, String gateway, String netmask, String nodeName, String portName, String portSpeed);

	void onCancelClick();
}
