/*
 * Builds a modal cutover warning dialog from localized messages. It shows a note, a pre-checked
 * checkbox with the volume text, and, for the PRIMARY sub-project type, a license panel with
 * Yes/No radios. The constructor stores the messages field, builds the content, then creates the
 * Continue and Cancel buttons. Radio and checkbox listeners read the yesButton and messages fields
 * only when clicked, after the constructor has set them. For PRIMARY, Continue starts disabled and
 * the radios toggle it; for any other type it starts enabled. Callers read the checkbox state
 * through getInterfaceCheckBox.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class TransitionCutoverWarningDialog extends Dialog {
	private static final int WIDTH = 400;
	private static final int HEIGHT = 350;
	/**
	 * Taller height used only for PRIMARY, to fit the extra license panel.
	 */
	private static final int NEXT_HEIGHT = 400;

	/**
	 * Compared with equals, so only an exact, case-sensitive match shows the license panel and
	 * disables Continue.
	 */
	private static final String PRIMARY = "PRIMARY";

	/**
	 * Assigned in addContentPanel to the checkbox that is actually shown; the setter only replaces
	 * this reference and does not change the displayed widget or its listener.
	 */
	private CheckBox interfaceCheckBox;

	/**
	 * Assigned only when the license panel is built, so it stays null for non-PRIMARY dialogs.
	 */
	private RadioGroup licensesRadioGroup;

	private TransitionMessages messages;
	/**
	 * Kept as a field so the radio listeners can enable or disable it after construction.
	 */
	private Button yesButton;

	/**
	 * Instantiates a new transition cutover warning dialog.
	 */
	public TransitionCutoverWarningDialog() {
		// The full constructor later calls setClosable(true), so this false holds only for dialogs
		// built with this constructor alone.
		setClosable(false);
		setResizable(false);
	}

	/**
	 * Instantiates a new transition cutover warning dialog.
	 * 
	 * @param messages
	 *            the messages
	 */
	public TransitionCutoverWarningDialog(TransitionMessages messages, int recordsCount, String subProjectType,
			String clusterName) {
		this();
		setHeading(messages.transitionCutoverWarningDialogTitle());
		String volumeMessage = getVolumeMessage(messages, recordsCount);
		String destinationMessage = messages.transitionCutoverWarningDestinationText();
		String noteText = messages.transitionCutoverWarningDialogWarning();
		// Must be set before addContentPanel runs, because that method and the checkbox listener
		// read this field rather than the parameter.
		this.messages = messages;
		String clusterHostName = "";
		// Keeps only the text before the first colon, so "abc:123" yields "abc"; a null name or
		// one without a colon leaves the host name empty in the license message.
		if (clusterName != null && clusterName.contains(":")) {
			String[] clusterDetails = clusterName.split(":");
			clusterHostName = clusterDetails[0];
		}
		this.add(addContentPanel(noteText, volumeMessage, destinationMessage, subProjectType, clusterHostName,
				recordsCount));

		// An empty button list means the dialog creates no default buttons, leaving only the two
		// added below.
		setButtons("");

		// Created after the content panel, which is safe because the radio listeners reference
		// this field only on click.
		yesButton = createButton(messages.continueButton());

		// Primary sub-projects need the SnapMirror license confirmation before continuing
		if (subProjectType != null && PRIMARY.equals(subProjectType)) {
			setHeight(NEXT_HEIGHT);
			yesButton.disable();
		} else {
			setHeight(HEIGHT);
			yesButton.enable();
		}

		addButton(yesButton);

		addButton(createButton(messages.cancelButton()));

		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setModal(true);
		// Overrides the setClosable(false) from the default constructor.
		setClosable(true);
		setWidth(WIDTH);
	}

	/**
	 * Gets the volume message.
	 * 
	 * @param messages
	 *            the messages
	 * @param recordsCount
	 *            the records count
	 * @return the volume message
	 */
	private String getVolumeMessage(TransitionMessages messages, int recordsCount) {

		// With recordsCount 0 the result is just the volume text; with 3 the interface text is
		// appended directly after it, with no separator.
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(messages.transitionCutoverWarningVolumeText());
		if (recordsCount > 0) {
			stringBuffer.append(messages.transitionCutoverWarningInterfaceText());
		}
		return stringBuffer.toString();
	}

	/**
	 * Creates the button.
	 * 
	 * @param buttonName
	 *            the button name
	 * @return the button
	 */
	private Button createButton(String buttonName) {
		Button button = new Button();

		button.setText(buttonName);

		// The id is the localized label, so it changes with the locale.
		button.setId(buttonName);

		return button;
	}

	public CheckBox getInterfaceCheckBox() {
		return interfaceCheckBox;
	}

	public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {
		this.interfaceCheckBox = interfaceCheckBox;

	}

	/**
	 * Adds the content panel.
	 * 
	 * @param noteText
	 *            the note text
	 * @param volumeMessage
	 *            the volume message
	 * @param destinationMessage
	 *            the destination message
	 * @return the content panel
	 */
	private ContentPanel addContentPanel(String noteText, final String volumeMessage, final String destinationMessage,
			final String subProjectType, String clusterName, final int recordsCount) {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);

		contentPanel.addText(noteText);

		// Checked by default, so the LIF warning appears only after the user unchecks it.
		interfaceCheckBox = getCheckBox(true);
		contentPanel.add(addCheckBoxWithTextDescription(interfaceCheckBox, volumeMessage, false, recordsCount));

		if (subProjectType != null && PRIMARY.equals(subProjectType)) {
			contentPanel.add(addSMLicenseConfigruationStatusPanel(messages.smLicensesText(clusterName)));
		}

		contentPanel.setStyleAttribute("marginLeft", "10px");
		contentPanel.setStyleAttribute("marginTop", "10px");
		return contentPanel;
	}

	/**
	 * Adds the check box with text description.
	 * 
	 * @param checkBox
	 *            the check box
	 * @param description
	 *            the description
	 * @param enableBorder
	 *            the enable border
	 * @return the content panel
	 */
	private ContentPanel addCheckBoxWithTextDescription(final CheckBox checkBox, String description,
			boolean enableBorder, final int recordsCount) {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(enableBorder);

		final Text text = new Text();
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(checkBox);
		// OnClick fires after the value toggles, so getValue reflects the new state.
		checkBox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				// Warn about the LIF cutover only when interfaces exist and the box is unchecked
				if (!checkBox.getValue() && recordsCount > 0) {
					text.setText(messages.transitionLIFCutoverText());
				} else {
					// Clears the warning when the box is re-checked or when there are no records.
					text.setText("");
				}
			}
		});
		ContentPanel checkboxLabelPanel = new ContentPanel();
		checkboxLabelPanel.setHeaderVisible(false);
		checkboxLabelPanel.setBodyBorder(false);
		checkboxLabelPanel.addText(description);
		checkboxLabelPanel.setStyleAttribute("marginLeft", "5px");
		checkboxLabelPanel.setStyleAttribute("marginTop", "2px");
		horizontalPanel.add(checkboxLabelPanel);

		horizontalPanel.setVerticalAlign(Style.VerticalAlignment.TOP);
		contentPanel.add(horizontalPanel);
		// Empty until the listener fills it, placed under the checkbox row.
		contentPanel.add(text);

		contentPanel.setStyleAttribute("marginTop", "5px");
		// Fixed width keeps long descriptions wrapping within the 400-pixel dialog.
		contentPanel.setWidth(350);
		return contentPanel;
	}

	/**
	 * Adds the license configuration status panel.
	 * 
	 * @param message
	 *            the message
	 * @return the content panel
	 */
	private ContentPanel addSMLicenseConfigruationStatusPanel(String message) {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setWidth(350);

		contentPanel.setBodyBorder(true);

		Text text = new Text(message);
		text.setStyleAttribute("marginLeft", "3px");

		contentPanel.add(text);
		// The radios sit under the message inside the bordered panel.
		contentPanel.add(addLicensesRadioButtonPanel());
		contentPanel.setStyleAttribute("marginTop", "20px");
		return contentPanel;
	}

	private HorizontalPanel addLicensesRadioButtonPanel() {
		HorizontalPanel checkBoxPanel = new HorizontalPanel();

		Radio yesOption = new Radio();
		// Each radio has its own name; the RadioGroup below makes them mutually exclusive.
		yesOption.setName("Yes");
		yesOption.setId("Yes");
		yesOption.setBoxLabel("Yes");
		
		yesOption.addListener(Events.OnClick, new Listener<BaseEvent>() {
			
			@Override
			public void handleEvent(BaseEvent be) {
				// Only Yes enables Continue; since neither radio starts selected, Continue stays
				// disabled until Yes is clicked.
				yesButton.enable();				
			}
		});

		Radio noOption = new Radio();
		noOption.setId("No");
		noOption.setName("No");
		noOption.setBoxLabel("No");
		noOption.addListener(Events.OnClick, new Listener<BaseEvent>() {
			
			@Override
			public void handleEvent(BaseEvent be) {
				// Clicking No after Yes disables Continue again.
				yesButton.disable();				
			}
		});

		licensesRadioGroup = new RadioGroup();
		licensesRadioGroup.add(yesOption);
		licensesRadioGroup.add(noOption);

		checkBoxPanel.add(licensesRadioGroup);
		checkBoxPanel.setStyleAttribute("marginLeft", "20px");
		checkBoxPanel.setStyleAttribute("marginTop", "5px");
		checkBoxPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);

		return checkBoxPanel;
	}

	/**
	 * Gets the check box.
	 * 
	 * @param status
	 *            the status
	 * @return the check box
	 */
	private CheckBox getCheckBox(boolean status) {
		CheckBox checkBox = new CheckBox();
		// Called only with true, so the interface checkbox starts checked.
		checkBox.setValue(status);
		return checkBox;
	}
}
