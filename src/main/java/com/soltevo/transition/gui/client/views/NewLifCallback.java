package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface NewLifCallback {

	void onOkClick(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5);

	void onCancelClick();
}
