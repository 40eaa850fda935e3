package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface RenameHandler {

	void onRenameSuccess();

	/**
	 * The failure comes as a message to show, not as an exception.
	 */
	void onRenameFailure(String message);

	/**
	 * Supplies the current name that the rename starts from.
	 */
	String getOldName();

	void onEditClick(String oldName);

	void onCancelClick();
}
