package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface NodePortSelectionCallback {

	/**
	 * Node, port and speed arrive as strings, so the caller does any conversion.
	 */
	void onOkClick(String nodeName, String portName, String portSpeed);

	void onCancelClick();
}
