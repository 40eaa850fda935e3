/*
 * A message box with a warning icon and Yes and No buttons, which keep the library's default
 * labels because getText is not overridden.
 */
package com.soltevo.transition.gui.client.custom;

import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class CustomWarningMessageBox extends MessageBox{
	
	public CustomWarningMessageBox(String title, String message) {
		super(title, message);
		this.setIcon(ICONS.warning());
		this.setPredefinedButtons(Dialog.PredefinedButton.YES, Dialog.PredefinedButton.NO);
		
	}
	
}
