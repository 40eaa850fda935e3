/*
 * Builds GXT MessageBox dialogs for errors, confirmations, information, warnings, progress and a
 * scrollable error view, so callers get a consistent title, message, button set and icon. Most
 * show methods display the box before returning it. The get builders, alertMsgBox and
 * getInfoDialogBox return a box that is not yet shown, and the caller must show it. Width
 * overloads either delegate to a base method and then change the limits on the returned box, or
 * build the box themselves and set widths before show. Every method returns the box so callers can
 * attach listeners or close it.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.soltevo.transition.gui.client.custom.CustomMessageBox;

public final class MessageBoxUtil {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private MessageBoxUtil() {
    }

    /**
     * CSS class that alertMsgBox passes as the icon style in place of one of the MessageBox icon
     * constants.
     */
    public static final String WARNING_STYLE = "ext-mb-warning";

    /**
     * Button label handed to CustomMessageBox by showErrorDialogWithScrollBar.
     */
    public static final String OkButtonText = "OK";

    /**
     * Sets both the minimum and the maximum width to 600 pixels, so the dialog is exactly 600
     * wide. The int overloads below start from this base and then change the limits.
     */
    public static MessageBox showErrorDialog(String errorMessage) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setTitle("Error");
        messageBox.setMinWidth(600);
        messageBox.setMaxWidth(600);
        messageBox.setButtons(MessageBox.OK);
        messageBox.setIcon(MessageBox.ERROR);
        messageBox.show();
        return messageBox;
    }

    public static MessageBox showErrorDialog(String title, String errorMessage) {
        // The title is set before the box is shown; a title set after show is not applied.
        final MessageBox messageBox = getErrorMessageBox(title, errorMessage);
        messageBox.setMinWidth(600);
        messageBox.setMaxWidth(600);
        messageBox.show();
        return messageBox;
    }

    /**
     * Creates an error message box without showing it.
     */
    public static MessageBox getErrorMessageBox(String title, String errorMessage) {
        // No width limits are set here; showErrorDialog(title, message) adds the 600-pixel limits
        // before showing.
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.OK);
        messageBox.setIcon(MessageBox.ERROR);
        return messageBox;
    }

    /**
     * Delegates to the one-argument version, which has already shown the box with 600/600 limits,
     * and then replaces only the maximum. For example, maxWidth 800 leaves the minimum at 600 and
     * sets the maximum to 800.
     */
    public static MessageBox showErrorDialog(String errorMessage, int maxWidth) {
        MessageBox messageBox = showErrorDialog(errorMessage);
        messageBox.setMaxWidth(maxWidth);
        return messageBox;
    }

    /**
     * Starts from the same 600/600 base and overrides both limits on the returned box, for example
     * 400 and 900.
     */
    public static MessageBox showErrorDialog(String errorMessage, int minWidth, int maxWidth) {
        MessageBox messageBox = showErrorDialog(errorMessage);
        messageBox.setMinWidth(minWidth);
        messageBox.setMaxWidth(maxWidth);
        return messageBox;
    }

    /**
     * Yes/No with a question icon; the caller reads the answer by adding a listener to the
     * returned box.
     */
    public static MessageBox showConfirmDialog(String title, String errorMessage) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setIcon(MessageBox.QUESTION);
        messageBox.show();
        return messageBox;
    }

    /**
     * Builds on the two-argument version, then sets the maximum width and calls show again on the
     * same box.
     */
    public static MessageBox showConfirmDialog(String title, String errorMessage, int maxWidth) {
        MessageBox messageBox = showConfirmDialog(title, errorMessage);
        messageBox.setMaxWidth(maxWidth);
        messageBox.show();
        return messageBox;
    }

    /**
     * Unlike the delegating overloads, both width limits are applied before the single show call.
     */
    public static MessageBox showConfirmDialog(String title, String errorMessage, int minWidth, int maxWidth) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setIcon(MessageBox.QUESTION);
        messageBox.setMinWidth(minWidth);
        messageBox.setMaxWidth(maxWidth);
        messageBox.show();
        return messageBox;
    }

    /**
     * Single OK button with the information icon and no width limits.
     */
    public static MessageBox showInfoDialog(String title, String infoMessage) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(infoMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.OK);
        messageBox.setIcon(MessageBox.INFO);
        messageBox.show();
        return messageBox;
    }

    /**
     * Delegates to showInfoDialog(title, message), which has already shown the box, and then sets
     * the maximum width.
     */
    public static MessageBox showInfoDialog(String title, String infoMessage, int maxWidth) {
        MessageBox messageBox = showInfoDialog(title, infoMessage);
        messageBox.setMaxWidth(maxWidth);
        return messageBox;
    }

    public static MessageBox showInfoDialog(String title, String infoMessage, int minWidth, int maxWidth) {
        MessageBox messageBox = showInfoDialog(title, infoMessage);
        messageBox.setMinWidth(minWidth);
        messageBox.setMaxWidth(maxWidth);
        return messageBox;
    }

    /**
     * Despite the warning icon, the buttons are Yes/No, so the caller must check which one was
     * clicked.
     */
    public static MessageBox showWarningDialog(String title, final String errorMessage) {
        final MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setIcon(MessageBox.WARNING);
        messageBox.show();
        return messageBox;
    }

    /**
     * Creates a confirm message box without showing it.
     */
    public static MessageBox getConfirmDialog(String title, String confirmMessage) {
        // Same set-up as showConfirmDialog(title, message), except that showing is left to the
        // caller.
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(confirmMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setIcon(MessageBox.QUESTION);
        return messageBox;
    }

    /**
     * Counterpart of showInfoDialog(title, message) that is returned without being shown.
     */
    public static MessageBox getInfoDialog(String title, String infoMessage) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(infoMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.OK);
        messageBox.setIcon(MessageBox.INFO);
        return messageBox;
    }

    /**
     * Returns an OK/Cancel box that is not yet shown, using WARNING_STYLE as the icon class.
     * HomeViewImpl shows it and then attaches a listener that tells OK from Cancel.
     */
    public static MessageBox alertMsgBox(String title, String msg) {
        final MessageBox alertBox = new MessageBox();
        alertBox.setTitle(title);
        alertBox.setMessage(msg);
        alertBox.setButtons(MessageBox.OKCANCEL);
        alertBox.setIcon(WARNING_STYLE);
        return alertBox;
    }

    /**
     * Shows a modal box at once with the loadingIconStyle icon class. The caller keeps the
     * returned reference to close it when the work ends.
     */
    public static MessageBox progress(String title, String msg) {
        final MessageBox alertBox = new MessageBox();
        alertBox.setMessage(msg);
        alertBox.setTitle(title);
        alertBox.setButtons("");
        alertBox.setIcon("loadingIconStyle");
        alertBox.setModal(true);
        alertBox.show();
        return alertBox;
    }

    /**
     * Registers the listener before showing, so the caller's handler receives the button choice;
     * despite the get prefix, the box is displayed here.
     */
    public static MessageBox getConfirmDialog(String title, String confirmMessage,
            Listener<MessageBoxEvent> listner) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(confirmMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setIcon(MessageBox.QUESTION);
        messageBox.addCallback(listner);
        messageBox.show();
        return messageBox;
    }

    /**
     * Shows the box immediately and sets no icon, unlike the other confirm builders; only the
     * minimum width is constrained.
     */
    public static MessageBox getConfirmDialog(String title, String confirmMessage, int minWidth) {
        MessageBox messageBox = new MessageBox();
        messageBox.setMessage(confirmMessage);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.setMinWidth(minWidth);
        messageBox.show();
        return messageBox;
    }

    /**
     * Despite the name, builds an OK/Cancel box with the warning icon and a minimum width, and
     * does not show it.
     */
    public static MessageBox getInfoDialogBox(String title, String msg, int minWidth) {
        final MessageBox alertBox = new MessageBox();
        alertBox.setTitle(title);
        alertBox.setMessage(msg);
        alertBox.setMinWidth(minWidth);
        alertBox.setButtons(MessageBox.OKCANCEL);
        alertBox.setIcon(MessageBox.WARNING);
        return alertBox;
    }

    /**
     * Yes/No box shown at once with a minimum width and, unlike the two-argument version, no icon.
     */
    public static MessageBox showWarningDialog(String title, final String errorMessage, int minWidth) {
        final MessageBox messageBox = new MessageBox();
        messageBox.setMessage(errorMessage);
        messageBox.setMinWidth(minWidth);
        messageBox.setTitle(title);
        messageBox.setButtons(MessageBox.YESNO);
        messageBox.show();
        return messageBox;
    }

    /**
     * The message goes into an Html widget inside a ScrollPanel, placed in a CustomMessageBox
     * fixed at 700 by 500 pixels, so long text stays inside that fixed size.
     */
    public static CustomMessageBox showErrorDialogWithScrollBar(String errorMessage, String errorBarMessage) {
        final CustomMessageBox messageBox = new CustomMessageBox(errorBarMessage, "", OkButtonText);
        ScrollPanel sp = new ScrollPanel();
        Html label = new Html(errorMessage);
        // Pushes the text 50 pixels down from the top of the scroll area.
        label.setStyleAttribute("margin-top", "50px");
        sp.add(label);
        messageBox.setHeight(500);
        messageBox.setWidth(700);
        messageBox.add(sp);
        messageBox.show();
        return messageBox;
    }

}
