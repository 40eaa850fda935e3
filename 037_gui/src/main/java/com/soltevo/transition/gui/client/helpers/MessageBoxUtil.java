/*
 * Builds GXT MessageBox dialogs with a fixed icon and button set for each kind: error, confirm,
 * info and warning. The show* methods display the box at once and return it, so callers can still
 * attach listeners or tweak it. The get* methods return the box unshown, and the caller calls
 * show() later. The width overloads call the basic overload, then set the min and max width on the
 * box it returns.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class MessageBoxUtil {
	/**
	 * The title always comes from AntonovConstants.ERROR, the only button is OK, and the box is
	 * shown before it is returned.
	 */
	public static MessageBox showErrorDialog(String errorMessage) {
		MessageBox dlg = new MessageBox();
		dlg.setMessage(errorMessage);
		dlg.setTitle(AntonovConstants.ERROR);
		dlg.setButtons(Dialog.OK);
		dlg.setIcon(MessageBox.ERROR);
		dlg.show();
		return dlg;
	}

	/**
	 * The title is set before the box is shown, so it replaces the default "Error" title on
	 * the visible box.
	 */
	public static MessageBox showErrorDialog(String title, String errorMessage) {
		MessageBox dlg = getErrorMessageBox(title, errorMessage);
		dlg.show();
		return dlg;
	}

	/**
	 * Same setup as the shown error boxes but never shown, so the caller must call show(); the
	 * two-argument showErrorDialog relies on this.
	 */
	public static MessageBox getErrorMessageBox(String title, String errorMessage) {
        MessageBox dlg = new MessageBox();
        dlg.setMessage(errorMessage);
        dlg.setTitle(title);
        dlg.setButtons(Dialog.OK);
        dlg.setIcon(MessageBox.ERROR);
        return dlg;
	}

	/*
	 * Show Error dialog box with maximum width
	 */

	public static MessageBox showErrorDialog(String errorMessage, int maxWidth) {
		// The one-argument overload has already shown the box, so the width limit is applied to a
		// box that is already visible.
		MessageBox dlg = showErrorDialog(errorMessage);
		dlg.setMaxWidth(maxWidth);
		return dlg;
	}

	/*
	 * Show Error dialog box with minimum and maximum width
	 */

	public static MessageBox showErrorDialog(String errorMessage, int minWidth, int maxWidth) {
		// Min width is set before max width, both after the box is shown.
		MessageBox dlg = showErrorDialog(errorMessage);
		dlg.setMinWidth(minWidth);
		dlg.setMaxWidth(maxWidth);
		return dlg;
	}

	/*
	 * Show Message confirmation dialog box
	 */

	public static MessageBox showConfirmDialog(String title, String errorMessage) {
		// YESNO buttons with a question icon; the caller reads which button was pressed through
		// the returned box.
		MessageBox dlg = new MessageBox();
		dlg.setMessage(errorMessage);
		dlg.setTitle(title);
		dlg.setButtons(Dialog.YESNO);
		dlg.setIcon(MessageBox.QUESTION);
		dlg.show();
		return dlg;
	}

	public static MessageBox showConfirmDialog(String title, String errorMessage, int maxWidth) {
		// The two-argument overload shows the box, and this overload calls show() on it once more
		// after setting the width.
		MessageBox dlg = showConfirmDialog(title, errorMessage);
		dlg.setMaxWidth(maxWidth);
		dlg.show();
		return dlg;
	}

	public static MessageBox showConfirmDialog(String title, String errorMessage, int minWidth, int maxWidth) {
		MessageBox dlg = showConfirmDialog(title, errorMessage);
		dlg.setMinWidth(minWidth);
		dlg.setMaxWidth(maxWidth);
		dlg.show();
		return dlg;
	}

	/*
	 * Show Information dialog box
	 */

	public static MessageBox showInfoDialog(String title, String infoMessage) {
		MessageBox dlg = new MessageBox();
		dlg.setMessage(infoMessage);
		dlg.setTitle(title);
		dlg.setButtons(Dialog.OK);
		dlg.setIcon(MessageBox.INFO);
		dlg.show();
		return dlg;
	}

	public static MessageBox showInfoDialog(String title, String infoMessage, int maxWidth) {
		MessageBox dlg = showInfoDialog(title, infoMessage);
		dlg.setMaxWidth(maxWidth);
		return dlg;
	}

	public static MessageBox showInfoDialog(String title, String infoMessage, int minWidth, int maxWidth) {
		MessageBox dlg = showInfoDialog(title, infoMessage);
		dlg.setMinWidth(minWidth);
		dlg.setMaxWidth(maxWidth);
		return dlg;
	}

	/**
	 * Unlike the error and info boxes, a warning offers YES and NO rather than OK.
	 */
	public static MessageBox showWarningDialog(String title, String errorMessage) {
		MessageBox dlg = new MessageBox();
		dlg.setMessage(errorMessage);
		dlg.setTitle(title);
		dlg.setButtons(Dialog.YESNO);
		dlg.setIcon(MessageBox.WARNING);
		dlg.show();
		return dlg;
	}

	/**
	 * Unshown counterpart of showConfirmDialog, so listeners can be added before it appears.
	 */
	public static MessageBox getConfirmDialog(String title, String confirmMessage) {
		MessageBox dlg = new MessageBox();
		dlg.setMessage(confirmMessage);
		dlg.setTitle(title);
		dlg.setButtons(Dialog.YESNO);
		dlg.setIcon(MessageBox.QUESTION);
		return dlg;
	}

	/**
	 * Unshown counterpart of showInfoDialog with the same OK button and info icon.
	 */
	public static MessageBox getInfoDialog(String title, String infoMessage) {

		MessageBox dlg = new MessageBox();
		dlg.setMessage(infoMessage);
		dlg.setTitle(title);
		dlg.setButtons(Dialog.OK);
		dlg.setIcon(MessageBox.INFO);

		return dlg;
	}

}
