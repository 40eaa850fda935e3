/*
 * A message box whose Yes button shows a label the caller supplies instead of the default text,
 * optionally with a Close button beside it.
 */
package com.soltevo.transition.gui.client.custom;

import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class CustomMessageBox extends MessageBox {

	String buttonLable = getDialogMessages().yes();
	
	
	public CustomMessageBox(String title, String message, String buttonLable) {
		super(title, message);
		// Set before setPredefinedButtons so the custom label is already in place when the button
		// text is looked up.
		this.buttonLable = buttonLable;
		this.setPredefinedButtons(Dialog.PredefinedButton.YES);
	}
	
	public CustomMessageBox(String title, String message, String buttonLabel,
			boolean isCloseRequired) {
		super(title, message);	
		this.buttonLable = buttonLabel;
		this.setPredefinedButtons(Dialog.PredefinedButton.YES, Dialog.PredefinedButton.CLOSE);
	
	}

	@Override
	protected String getText(PredefinedButton button) {
	    switch (button) {
	      case OK:
	        return getDialogMessages().ok();
	      case CANCEL:
	        return getDialogMessages().cancel();
	      case CLOSE:
	        return getDialogMessages().close();
	      case YES:
	        // Only YES is relabeled; the other buttons keep the library's localized texts, and any
	        // button not listed throws.
	        return this.buttonLable;
	      case NO:
	        return getDialogMessages().no();
	      default:
	        throw new IllegalArgumentException("No text available for this button");
	    }
    
  }
	
	
}
