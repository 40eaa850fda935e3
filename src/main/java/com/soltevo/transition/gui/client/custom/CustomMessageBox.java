/*
 * A GXT 3 MessageBox whose YES button can carry a caller-chosen label. getText supplies the stock
 * dialog texts for OK, CANCEL, CLOSE and NO, and returns the stored label for YES. The three
 * constructors pick the button set: YES only, YES plus CLOSE, or CLOSE only.
 */
package com.soltevo.transition.gui.client.custom;

import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class CustomMessageBox extends MessageBox {
	private TransitionMessages  messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	/**
	 * The default is the stock yes text; the first two constructors replace it before setting the
	 * buttons, and the CLOSE-only constructor leaves it as it is.
	 */
	String buttonLable=getDialogMessages().yes();

	public CustomMessageBox(String Title, String message,String customButtonLabel) {
		super(Title, message);
		this.buttonLable=customButtonLabel;
		setPredefinedButtons(Dialog.PredefinedButton.YES);

	}

	public CustomMessageBox(String Title, String message,String buttonLabel,boolean isCloseRequired){
		super(Title, message);
		this.buttonLable = buttonLabel;
		setPredefinedButtons(Dialog.PredefinedButton.YES, Dialog.PredefinedButton.CLOSE);

	}

	public CustomMessageBox(String Title, String message,boolean onlyCloseButton) {
		super(Title, message);

	    setPredefinedButtons(Dialog.PredefinedButton.CLOSE);
	}

	@Override
    protected String getText(Dialog.PredefinedButton button) {
      switch (button) {
        case OK:
          return getDialogMessages().ok();
        case CANCEL:
          return getDialogMessages().cancel();
        case CLOSE:
          return getDialogMessages().close();
        case YES:
          return buttonLable;
        case NO:
          return getDialogMessages().no();
      }
      // Reached only for a button outside the five cases above; the exception text comes from
      // TransitionMessages.
      throw new IllegalArgumentException(messages.noTextmessage());
    }

}
