/*
 * Modal message boxes that show themselves as soon as they are constructed, with fixed or
 * caller-chosen icon, buttons and width.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.MessageBox;

public class DefaultMessageBox extends MessageBox {

	public DefaultMessageBox() {

	}

	/**
	 * Error icon with a single "ok" button. The okButton argument does not change the result.
	 */
	public DefaultMessageBox(String title, String description, Boolean okButton) {
		setModal(true);
		setMessage(description);
		setButtons("ok");
		setIcon(MessageBox.ERROR);
		setTitle(title);
		show();
	}
	
	/**
	 * A single "ok" button; unlike the constructor above, no icon is set.
	 */
	public DefaultMessageBox(String title, String description, Boolean okButton,Boolean noIcon) {
		setModal(true);
		setMessage(description);
		setButtons("ok");
		setTitle(title);
		show();
	}


	/**
	 * Yes/no buttons with a warning icon, for confirmations.
	 */
	public DefaultMessageBox(String title, String description) {
		setModal(true);
		setMessage(description);
		setButtons("yesno");
		setIcon(MessageBox.WARNING);
		setTitle(title);
		show();
	}

	public DefaultMessageBox(String title, String description, String icon,
			String buttons) {
		setModal(true);
		setMessage(description);
		setButtons(buttons);
		setIcon(icon);
		setTitle(title);
		show();
	}

	/**
	 * Also bounds the box width between minWidth and maxWidth before showing.
	 */
	public DefaultMessageBox(String title, String description, String icon,
			String buttons, int minWidth, int maxWidth) {
		setModal(true);
		setMessage(description);
		setButtons(buttons);
		setIcon(icon);
		setTitle(title);
		setMinWidth(minWidth);
		setMaxWidth(maxWidth);
		show();
	}
}
