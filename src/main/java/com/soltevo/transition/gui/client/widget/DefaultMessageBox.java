package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.MessageBox;

/**
 * Message box whose constructors, apart from the no-argument one, configure and show the box at
 * once; the caller gets a box already on screen.
 */
public class DefaultMessageBox extends MessageBox {

	/**
	 * Default Constructor for DefaultMessageBox
	 */
	public DefaultMessageBox() {

	}

	/**
	 * Display an error dialog with an ok action button
	 * 
	 * @param title title of the dialog
	 * @param description description of the dialog
	 * @param okButton not used
	 */
	public DefaultMessageBox(String title, String description, Boolean okButton) {
		// The okButton argument is never read; this form always shows a single ok button with the
		// error icon.
		setModal(true);
		setMessage(description);
		setButtons("ok");
		setIcon(MessageBox.ERROR);
		setTitle(title);
		show();

	}

	/**
	 * Display the dialog with yes/no action buttons
	 * 
	 * @param title title of the dialog
	 * @param description description of the dialog
	 */
	public DefaultMessageBox(String title, String description) {
		// Yes/no confirmation with the warning icon; the caller handles the choice through the
		// returned box.
		setModal(true);
		setMessage(description);
		setButtons("yesno");
		setIcon(MessageBox.WARNING);
		setTitle(title);
		show();

	}

	/**
	 * Display the dialog with the given icon and buttons
	 * 
	 * @param title title of the dialog
	 * @param description description of the dialog
	 * @param icon icon for the dialog
	 * @param buttonsToShow buttons to get displayed for the dialog
	 */
	public DefaultMessageBox(String title, String description, String icon, String buttonsToShow) {
		setModal(true);
		setMessage(description);
		setButtons(buttonsToShow);
		setIcon(icon);
		setTitle(title);
		show();
	}

	/**
	 * Same as the icon and buttons form, with the width bounded by the given minimum and maximum.
	 */
	public DefaultMessageBox(String title, String description, String icon, String buttonsToShow,
			int minWidthSize, int maxWidthSize) {
		setModal(true);
		setMessage(description);
		setButtons(buttonsToShow);
		setIcon(icon);
		setTitle(title);
		setMinWidth(minWidthSize);
		setMaxWidth(maxWidthSize);
		show();
	}

}
