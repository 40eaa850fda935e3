package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.MessageBox;

public class DefaultMessageBox extends MessageBox {

	public DefaultMessageBox() {
		super();
	}

	/**
	 * Always shows an error box with one OK button; the okButton argument is ignored.
	 */
	public DefaultMessageBox(String title, String description,Boolean okButton) {
		setModal(true);
		setMessage(description);
		setButtons(MessageBox.OK);
		setIcon(MessageBox.ERROR);
		setTitle(title);
		// Each of these constructors shows the box immediately, so callbacks added after
		// construction attach to a box that is already visible.
		show();
	}
	/**
	 * This is used for display the alert message
	 * 
	 * @param title the box title
	 * @param description the message text
	 */
	public DefaultMessageBox(String title, String description) {
		setModal(true);
		setMessage(description);
		// Yes/No warning box; callers must check which button was clicked.
		setButtons(MessageBox.YESNO);
		setIcon(MessageBox.WARNING);
		setTitle(title);
		show();
	}

	/**
	 * This is used for to display other message box, used MessageBox styles we have
	 * 
	 * @param title the box title
	 * @param description the message text
	 * @param icon the icon style
	 * @param buttons the buttons to show
	 */
	public DefaultMessageBox(String title, String description,String icon,String buttons) {
		setModal(true);
		setMessage(description);
		setButtons(buttons);
		setIcon(icon);
		setTitle(title);
		show();
	}
}
