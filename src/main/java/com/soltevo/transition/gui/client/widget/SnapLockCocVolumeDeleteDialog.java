/*
 * Abstract modal confirmation dialog that warns about deleting chain-of-custody volumes, with
 * subclasses supplying onContinue. Continue starts disabled and is enabled only while the
 * acknowledge checkbox is ticked, and the state is checked again on every click of the box. Cancel
 * hides the dialog, but Continue only calls onContinue, so closing the dialog after it is up to
 * the subclass.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;

/**
 * 
 * Show a dialog about snaplock chain of custody volume delete warning
 * 
 */
public abstract class SnapLockCocVolumeDeleteDialog extends Dialog {

	private SnapLockCocMessage snapLockCocMessage = GWT
			.create(SnapLockCocMessage.class);

	private Button continueBtn = GWT.create(Button.class);

	private Button cancelBtn = GWT.create(Button.class);

	private CheckBox acknowledgeCheckBox = new CheckBox();

	private static final String ACKNOWLEDGE_CHECKBOX_DEBUG_ID = "acknowledgeCheckBox";

	/**
	 * Called when the continue button of the dialog is clicked.
	 */
	public abstract void onContinue();

	/**
	 * Default Constructor
	 */
	public SnapLockCocVolumeDeleteDialog() {

		setWidth(450);
		setModal(true);
		setResizable(false);
		setHeight(200);
		setClosable(false);
		setHeading("Confirmation");

		add(new Html(snapLockCocMessage.cocVolumeDeleteMsg()));
		acknowledgeCheckBox.setBoxLabel(snapLockCocMessage
				.cocVolRemoveAcknowledgeMsg());
		acknowledgeCheckBox.ensureDebugId(ACKNOWLEDGE_CHECKBOX_DEBUG_ID);
		acknowledgeCheckBox.setStyleAttribute("marginLeft", "0.5cm");
		add(acknowledgeCheckBox);
		add(new Html(snapLockCocMessage.cocVolRemoveContinueMsg()));

		setButtons("");
		continueBtn.setText("<b>Continue</b>");
		// Disabled until the acknowledge box is ticked, so onContinue cannot run before the user
		// acknowledges the warning.
		continueBtn.disable();
		addButton(continueBtn);
		cancelBtn.setText("<b>Cancel</b>");
		addButton(cancelBtn);
		setButtonAlign(Style.HorizontalAlignment.CENTER);

		continueBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				onContinue();
			}

		});

		cancelBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				hide();
			}

		});

		// Each click on the box reads its value again, so unticking it disables Continue once
		// more.
		acknowledgeCheckBox.addListener(Events.OnClick,
				new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {

						checkAndEnableContinue();

					}

				});

	}

	/**
	 * Copies the checkbox state onto Continue: ticked enables the button and unticked disables it.
	 */
	private void checkAndEnableContinue() {

		if (acknowledgeCheckBox.getValue()) {
			continueBtn.enable();
		} else {
			continueBtn.disable();
		}

	}

}
