/*
 * Builds a modal cutover warning dialog with a note, a checked box next to a volume message, and
 * Yes and No buttons. The constructor gets every string from TransitionMessages, puts together the
 * volume message, builds the content panel, and replaces the default buttons. The two check boxes
 * are stored in fields with getters and setters, so their state can be read or replaced from
 * outside the dialog.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class TransitionCutoverWarningDialog extends Dialog{
	
	private static final int WIDTH = 400;
	private static final int HEIGHT = 300;
	private CheckBox interfaceCheckBox;
	private CheckBox destinationCheckBox;

	public TransitionCutoverWarningDialog() {
		super();
	}

	/**
	 * recordsCount only decides whether the interface sentence is added to the volume message.
	 */
	public TransitionCutoverWarningDialog(TransitionMessages messages, int recordsCount) {
		setHeading(messages.transitionCutoverWarningDialogTitle());
		String volumeMessage = getVolumeMessage(messages, recordsCount);
		String destinationMessage = messages.transitionCutoverWarningDestinationText();
		String noteText = messages.transitionCutoverWarningDialogWarning();
		this.add(addContentPanel(noteText, volumeMessage, destinationMessage));
		setButtons("");
		addButton(createButton(messages.yesButton()));
		addButton(createButton(messages.noButton()));
		this.setButtonAlign(Style.HorizontalAlignment.CENTER);
		this.setModal(true);
		this.setClosable(true);
		this.setWidth(WIDTH);
		this.setHeight(HEIGHT);
	}

	private String getVolumeMessage(TransitionMessages messages, int recordsCount) {
		// For example, recordsCount 0 gives just the volume text, while 3 gives the volume text
		// followed by the interface text with nothing between them. A negative count acts like 0.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(messages.transitionCutoverWarningVolumeText());
		if(recordsCount > 0) {
			stringBuffer.append(messages.transitionCutoverWarningInterfaceText());
		}
		return stringBuffer.toString();
	}

	/**
	 * The id is set to the button text, so each button can be found by the same localized string
	 * that labels it.
	 */
	private Button createButton(String buttonName) {
		Button button = new Button();
		button.setText(buttonName);
		button.setId(buttonName);
		return button;
	}
	
	public CheckBox getInterfaceCheckBox() {
		return interfaceCheckBox;
	}

	public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {
		this.interfaceCheckBox = interfaceCheckBox;
	}

	public CheckBox getDestinationCheckBox() {
		return destinationCheckBox;
	}

	public void setDestinationCheckBox(CheckBox destinationCheckBox) {
		this.destinationCheckBox = destinationCheckBox;
	}
	
	/**
	 * Creates both check boxes, already checked, and stores them in the fields while it builds the
	 * panel. The interface box goes into the panel beside the volume message.
	 */
	private ContentPanel addContentPanel(String noteText, String volumeMessage, String destinationMessage) {
		ContentPanel contentPanel= new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);
		contentPanel.addText(noteText);
		interfaceCheckBox= getCheckBox();
		contentPanel.add(AddCheckBoxWithTextDescription(interfaceCheckBox, volumeMessage));
		destinationCheckBox = getCheckBox();
		contentPanel.setStyleAttribute("marginLeft", "10px");
		contentPanel.setStyleAttribute("marginTop", "10px");
		return contentPanel;
	}

	/**
	 * Places the check box and its text in one row, with the text 10px to the right and both
	 * vertically centred.
	 */
	private HorizontalPanel AddCheckBoxWithTextDescription(CheckBox checkBox, String description) {
		HorizontalPanel checkBoxPanel= new HorizontalPanel();
		checkBoxPanel.add(checkBox);
		Text text= new Text(description);
		text.setStyleAttribute("marginLeft", "10px");
		checkBoxPanel.add(text);
		checkBoxPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
		return checkBoxPanel;
	}

	/**
	 * New boxes start checked, so accepting the dialog without changes leaves every option
	 * selected.
	 */
	private CheckBox getCheckBox() {
		CheckBox checkBox= new CheckBox();
		checkBox.setValue(true);
		return checkBox;
	}
}
