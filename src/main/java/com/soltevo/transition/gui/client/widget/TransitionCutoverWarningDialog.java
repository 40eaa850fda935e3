/*
 * Builds a modal cutover confirmation dialog and submits the cutover when the user confirms it.
 * The dialog shows a warning, an offline-volume checkbox that starts checked, a Yes/No licence
 * question for PRIMARY subprojects only, the available stream percentage, and an optional
 * customize section that reuses the other-parameters fieldset of a NewSchedulerDialog. Continue
 * validates the customize inputs and passes the resulting stream, cap and throttle values to
 * completeSession on the pre-check service proxy; a successful job ID goes to the caller's
 * callback. Validation and service errors appear in one error panel docked at the bottom, which
 * the NewSchedulerDialog also receives.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class TransitionCutoverWarningDialog extends Dialog {

	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final int WIDTH = 620;
	private static final String PRIMARY = "PRIMARY";
	private RadioGroup licensesRadioGroup;
	private Button continueButton;
	private Button cancelButtpn;
	private static final String RADIO_GROUP_DEBUG_ID = "radiogroup";

	private static final int HEIGHT = 430;
	private NewSchedulerDialog newSchedulerDialog;
	/**
	 * Shared with the NewSchedulerDialog and with every click handler here, so any of them can
	 * show or hide the same error line.
	 */
	private final ContentPanel errorMessagePanel = new ContentPanel();
	private final Html errorMessage = new Html();
	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	private CheckBox copyConfigCheckbox;
	private CheckBox offlineVolumeCheckbox;

	/**
	 * Sets only the base window properties; the full constructor calls it first and then overrides
	 * the height with auto height.
	 */
	public TransitionCutoverWarningDialog() {
		setClosable(false);
		setResizable(false);
		setHeight(HEIGHT);
		setShadow(false);

	}

	public TransitionCutoverWarningDialog(final String subProjectName,
			String sourceControllerName, int recordsCount,
			String subProjectType, String clusterName,
			final AsyncCallback<String> callBack, final Long streamsPercentage,
			Boolean showLunMappingMsg) {

		this();

		setHeading(messages.transitionCutoverWarningDialogTitle());

		String noteText = messages.transitionCutoverWarningDialogWarning();
		// Keeps only the text before the first colon, so "clusterA:443" becomes "clusterA"; a null
		// name or one without a colon leaves an empty host name for the licence message.
		String clusterHostName = "";
		if (clusterName != null && clusterName.contains(":")) {
			String[] clusterDetails = clusterName.split(":");
			clusterHostName = clusterDetails[0];
		}

		HorizontalPanel smStreamsPanel = new HorizontalPanel();
		// streamsPercentage must be non-null here, because toString() is called on it directly.
		Text snapMirrorDataCopy = new Text(
				messages.snapMirrorDataCopyAvailableStreams(streamsPercentage
						.toString()));
		snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");

		smStreamsPanel.add(snapMirrorDataCopy);
		smStreamsPanel.setStyleAttribute("marginTop", "15px");

		// The scheduler dialog is created only to take its other-parameters fieldset and its
		// stream and throttle controls, which the Continue handler reads later; it writes its own
		// errors into the shared panel and HTML.
		newSchedulerDialog = new NewSchedulerDialog(messages, null, true, null,
				null, null, sourceControllerName, false, errorMessagePanel,
				errorMessage);
		final FieldSet otherParameterFieldSet = newSchedulerDialog
				.getOtherParametersPanel();

		otherParameterFieldSet.hide();
		otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
		otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");

		copyConfigCheckbox = new CheckBox();
		copyConfigCheckbox.setBoxLabel(messages.customize());
		copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {

				// Checking resets the throttle limit with -1 before the fieldset appears;
				// unchecking only hides it, so values already entered stay and are ignored because
				// Continue reads them only while the box is checked.
				if (copyConfigCheckbox.getValue()) {
					newSchedulerDialog.populateThrottleLimit(-1L);
					otherParameterFieldSet.show();

				} else {
					otherParameterFieldSet.hide();
				}
				errorMessagePanel.hide();
			}
		});
		copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");

		final Text text = new Text(noteText);
		text.setStyleAttribute("marginLeft", "10px");
		text.setStyleAttribute("marginTop", "10px");

		final Text lunMappingText = new com.extjs.gxt.ui.client.widget.Text(
				messages.lunMappingMsg());
		lunMappingText.setStyleAttribute("marginLeft", "10px");

		add(text);
		add(addContentPanel(subProjectType, clusterHostName, recordsCount));
		// The Boolean is unboxed, so a null argument throws instead of hiding the message.
		if (showLunMappingMsg) {
			add(lunMappingText);
		}
		add(smStreamsPanel);
		add(copyConfigCheckbox);
		add(otherParameterFieldSet);
		// An empty button list keeps the dialog from adding its default buttons, so only Continue
		// and Cancel appear.
		setButtons("");

		continueButton = createButton(messages.continueButton());

		// For PRIMARY, Continue starts disabled and is enabled only by the licence Yes radio;
		// other types can continue at once.
		if (subProjectType != null && PRIMARY.equals(subProjectType)) {
			continueButton.disable();
		} else {
			continueButton.enable();
		}

		addButton(continueButton);

		cancelButtpn = createButton(messages.cancelButton());
		addButton(cancelButtpn);
		setButtonAlign(Style.HorizontalAlignment.CENTER);

		setModal(true);
		setClosable(false);
		setWidth(WIDTH);
		setAutoHeight(true);
		errorMessagePanel.setBorders(false);
		errorMessagePanel.hide();
		errorMessagePanel.setStyleAttribute("margin-left", "5px");
		errorMessagePanel.add(errorMessage);
		errorMessagePanel.setHeaderVisible(false);
		errorMessagePanel.setBodyBorder(false);
		errorMessagePanel.setBorders(false);
		setBottomComponent(errorMessagePanel);
		// Added code to handle all button clicks
		regiesterButtonListener(subProjectName, callBack, streamsPercentage);

	}

	/**
	 * The button id is its localized label, so the id changes with the UI language.
	 */
	private Button createButton(String buttonName) {

		Button button = new Button();
		button.setText(buttonName);
		button.setId(buttonName);
		return button;

	}

	private ContentPanel addContentPanel(final String subProjectType,
			String clusterName, int recordsCount) {

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);

		// Created checked; its value is read only when Continue sends the request, through
		// getInterfaceCheckBox.
		offlineVolumeCheckbox = getCheckBox(true);
		offlineVolumeCheckbox.setStyleAttribute("marginLeft", "10px");
		contentPanel
				.add(addCheckBoxWithTextDescription(offlineVolumeCheckbox,
						messages.transitionOfflineVolumeText(), false));

		// The licence question, and with it the only way to enable Continue for PRIMARY, is added
		// only for PRIMARY subprojects.
		if (subProjectType != null) {
			if (PRIMARY.equals(subProjectType)) {
				contentPanel.add(addSMLicenseConfigruationStatusPanel(messages
						.smLicensesText(clusterName)));
			}
		}
		return contentPanel;
	}

	/**
	 * Lays the checkbox and its wrapped description side by side, top-aligned, in a 350-pixel
	 * panel; the empty Text adds nothing visible.
	 */
	private ContentPanel addCheckBoxWithTextDescription(CheckBox checkBox,
			String description, boolean enableBorder) {

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(enableBorder);

		Text text = new Text();
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(checkBox);
		ContentPanel checkboxLabelPanel = new ContentPanel();
		checkboxLabelPanel.setHeaderVisible(false);
		checkboxLabelPanel.setBodyBorder(false);
		checkboxLabelPanel.addText(description);
		checkboxLabelPanel.setStyleAttribute("marginLeft", "5px");
		checkboxLabelPanel.setStyleAttribute("marginTop", "2px");
		horizontalPanel.add(checkboxLabelPanel);
		horizontalPanel.setVerticalAlign(Style.VerticalAlignment.TOP);
		contentPanel.add(horizontalPanel);
		contentPanel.add(text);
		contentPanel.setStyleAttribute("marginTop", "5px");
		contentPanel.setWidth(350);
		return contentPanel;
	}

	private ContentPanel addSMLicenseConfigruationStatusPanel(String message) {

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setWidth(480);
		contentPanel.setBodyBorder(true);
		Text text = new Text(message);

		text.setStyleAttribute("marginLeft", "3px");

		contentPanel.add(text);
		contentPanel.add(addLicensesRadioButtonPanel());
		contentPanel.setStyleAttribute("marginTop", "20px");

		return contentPanel;
	}

	/**
	 * Yes enables Continue and No disables it; the listeners touch continueButton only when
	 * clicked, after the constructor has assigned it.
	 */
	private HorizontalPanel addLicensesRadioButtonPanel() {

		HorizontalPanel checkBoxPanel = new HorizontalPanel();

		final Radio yesOption = new Radio();
		yesOption.setName(YES);
		yesOption.setId(YES);
		yesOption.setBoxLabel(YES);
		yesOption.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				continueButton.enable();
			}

		});

		final Radio noOption = new Radio();
		noOption.setId(NO);
		noOption.setName(NO);
		noOption.setBoxLabel(NO);

		noOption.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				continueButton.disable();
			}
		});

		licensesRadioGroup = new RadioGroup();
		licensesRadioGroup.add(yesOption);
		licensesRadioGroup.add(noOption);
		licensesRadioGroup.ensureDebugId(RADIO_GROUP_DEBUG_ID);
		checkBoxPanel.add(licensesRadioGroup);

		checkBoxPanel.setStyleAttribute("marginLeft", "20px");
		checkBoxPanel.setStyleAttribute("marginTop", "5px");
		checkBoxPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
		return checkBoxPanel;
	}

	/**
	 * This method registers various actions on buttons of page
	 * 
	 * @param subProjectName
	 * 
	 */

	private void regiesterButtonListener(final String subProjectName,
			final AsyncCallback<String> callBack, final Long streamsPercentage) {

		continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {

				// Always true; no control in this dialog changes it.
				boolean destinationChecBoxValue = true;
				// Starts as the percentage given to the constructor and is replaced only when
				// auto-control streams is chosen under customize.
				Long selectedStreams = streamsPercentage;
				// streamsMaxCap could be null or a valid long value
				Long streamsMaxCap = null;
				// throttle would be null or a valid long value
				Long throttle = null;

				newSchedulerDialog.getWarningMessage().setHtml("");
				newSchedulerDialog.getErrorMsg().setHtml("");

				errorMessagePanel.hide();

				// A throttle is read only while customize is checked, max-possible throttle is not
				// selected and the field has a value; otherwise it stays null.
				if (copyConfigCheckbox.getValue()
						&& newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null
						&& !(newSchedulerDialog.getMaxPossibleThrottleRadioBtn()
								.getValue())
						&& newSchedulerDialog.getThrottleTextField() != null
						&& newSchedulerDialog.getThrottleTextField().getValue() != null) {
					throttle = newSchedulerDialog.getThrottleTextField()
							.getValue().longValue();
				}

				// With customize checked the checks run in order, and the first failure shows an
				// error and stops. Example: specific streams with 4 entered sets streamsMaxCap to
				// 4 and keeps selectedStreams at the percentage. If max-possible throttle is not
				// selected and the throttle field is empty, throttle is null and the throttle
				// error follows.
				if (copyConfigCheckbox.getValue()) {
					if (newSchedulerDialog.getAutoControlStreamRadioBtn() == null
							|| newSchedulerDialog
									.getSpecificNumberOfStreamsRadioBtn() == null
							|| (!newSchedulerDialog
									.getAutoControlStreamRadioBtn().getValue() && !newSchedulerDialog
									.getSpecificNumberOfStreamsRadioBtn()
									.getValue())) {

						errorMessage.setHtml(ClientUtils
								.getMessageInRedColor(messages
										.notSelectedNumberOfStreams()));
						errorMessagePanel.show();
						return;
					}

					else {
						if (newSchedulerDialog
								.getSpecificNumberOfStreamsRadioBtn().getValue()) {
							if (newSchedulerDialog.getNumberOfStreamsTextField() == null
									|| newSchedulerDialog
											.getNumberOfStreamsTextField()
											.getValue() == null) {
								errorMessage
										.setHtml(ClientUtils
												.getMessageInRedColor(messages
														.provideValidNumberOfStreams()));
								errorMessagePanel.show();
								return;
							}

							else {

								streamsMaxCap = newSchedulerDialog
										.getNumberOfStreamsTextField()
										.getValue().longValue();
							}
						}

						if (newSchedulerDialog.getAutoControlStreamRadioBtn()
								.getValue()) {
							if (newSchedulerDialog
									.getAvailableOfStreamsTextField() == null
									|| newSchedulerDialog
											.getAvailableOfStreamsTextField()
											.getValue() == null) {
								errorMessage
										.setHtml(ClientUtils
												.getMessageInRedColor(messages
														.provideValidNumberOfStreams()));
								errorMessagePanel.show();

								return;
							}

							else {

								selectedStreams = newSchedulerDialog
										.getAvailableOfStreamsTextField()
										.getValue().longValue();
							}
						}

					}

					if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null
							&& !(newSchedulerDialog
									.getMaxPossibleThrottleRadioBtn()
									.getValue())
							&& (throttle == null || throttle < 0)) {

						errorMessage.setHtml(ClientUtils
								.getMessageInRedColor(messages
										.provideValidThrottleLimit()));
						errorMessagePanel.show();
						return;

					}

				}

				// With customize unchecked this sends the constructor's percentage with a null
				// throttle and a null stream cap.
				cutoverTransitionProcess(subProjectName, selectedStreams,
						throttle, streamsMaxCap, callBack,
						destinationChecBoxValue);

			}

		});

		cancelButtpn.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				// Cancel only hides the dialog; the caller's callback is not called.
				hide();
			}

		});

	}

	/**
	 * 
	 * @param subProjectName
	 * @param noOfstream
	 * @param throttle
	 * @param streamsMaxCap
	 * @param callBack
	 * @param destinationChecBoxValue
	 */

	private void cutoverTransitionProcess(String subProjectName,
			final Long noOfstream, final Long throttle,
			Long streamsMaxCap, final AsyncCallback<String> callBack,
			boolean destinationChecBoxValue) {

		// The offline choice is read when Continue is clicked, so a checkbox set through
		// setInterfaceCheckBox is the one used.
		final boolean isOfflineVolume = getInterfaceCheckBox().getValue();

		// The mask blocks further clicks until the service replies; both reply paths remove it.
		mask(messages.processingText());

		Util.getPreCheckInfoServiceProxy().completeSession(subProjectName,
				isOfflineVolume, destinationChecBoxValue, throttle,
				noOfstream, streamsMaxCap, new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						// The dialog stays open after a failure, showing the exception message, so
						// the user can correct the values and try again.
						TransitionSessionTimeOutUtil
								.handleFailure(caught);
						errorMessage.setHtml(ClientUtils
								.getMessageInRedColor(caught.getMessage()));
						errorMessagePanel.show();

						unmask();
					}

					@Override
					public void onSuccess(String jobID) {

						unmask();
						// The job ID goes straight to the caller; this dialog does not hide itself
						// on success.
						callBack.onSuccess(jobID);
					}

				});

	}

	public NewSchedulerDialog getNewSchedulerDialog() {
		return newSchedulerDialog;
	}

	public CheckBox getInterfaceCheckBox() {
		return offlineVolumeCheckbox;
	}

	/**
	 * Replaces the checkbox whose value is sent at cutover, but the checkbox already placed in the
	 * dialog stays on screen.
	 */
	public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {

		this.offlineVolumeCheckbox = interfaceCheckBox;
	}

	private CheckBox getCheckBox(boolean status) {

		CheckBox checkBox = new CheckBox();
		checkBox.setValue(status);
		return checkBox;

	}

}
