/*
 * Builds a modal GXT dialog that confirms a cutover for a sub-project and submits it to the CBT
 * operations service. The content panel has a pre-checked offline-volume checkbox, and may add a
 * SnapLock COC acknowledgement fieldset and a SnapMirror manual-conversion acknowledgement
 * fieldset. It also has a "customize" checkbox that reveals the stream and throttle controls taken
 * from a NewSchedulerDialog. Each checkbox click reruns checkAndEnableContinueButton, which
 * enables Continue from the project flags and the current checkbox values. Continue validates any
 * custom settings and calls completeSession. Success forwards the job ID to the caller's callback;
 * failure shows the message in the bottom error panel.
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
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;
import com.soltevo.transition.gui.client.pages.custom.CustomFieldSet;
import com.soltevo.transition.gui.client.views.cbt.NewSchedulerDialog;

public class TransitionCutoverWarningDialog extends Dialog {

	private static final String CUTOVER_DIALOG_DEBUG_ID = "cutoverDialog";
	/**
	 * Used when the SnapMirror conversion message is shown, since that fieldset makes the content
	 * wider; otherwise WIDTH is used.
	 */
	private static final int MAX_WIDTH = 750;
	private static final int WIDTH = 680;
	private Button continueButton;
	private Button cancelButtpn;
	private static final int HEIGHT = 430;
	private NewSchedulerDialog newSchedulerDialog;
	/**
	 * Passed into the NewSchedulerDialog, so its validation and this dialog's Continue checks
	 * write to the same panel, which is set as the bottom component.
	 */
	private final ContentPanel errorMessagePanel = new ContentPanel();
	private final Html errorMessage = new Html();
	private final TransitionMessages messages =  GWT.create(TransitionMessages.class);
	private SnapLockCocMessage snapLockCocMessages = (SnapLockCocMessage)GWT.create(SnapLockCocMessage.class);
	private static final String SNAPLOCK_COC_FIELDSET_DEBUG_ID = "snapLockCocFieldset";
	private CheckBox slCocAcknowledgeCheckbox;
	private static final String SLCOC_ACKNOWLEDGE_CHECKBOX_DEBUG_ID = "slCocAcknowledgeCheckbox";
	/**
	 * Decides whether the SnapLock fieldset is shown and whether its acknowledgement is needed to
	 * enable Continue.
	 */
	private boolean projectHasSnapLockCocVolumes;
	private CheckBox copyConfigCheckbox;
	private CheckBox offlineVolumeCheckbox;
	private static final String SNAPMIRROR_MANUAL_CONVERT_FIELDSET_DEBUG_ID = "smManualConvertFieldset";
	private CheckBox smManualConvertAckCheckbox;
	private static final String SNAPMIRROR_MANUAL_CONVERT_CHECKBOX_DEBUG_ID = "smManualConvertAckCheckbox";
	/**
	 * Unboxed in the constructor and in checkAndEnableContinueButton.
	 */
	private Boolean showSnapMirrorRelConvertMsg;

	/**
	 * Sets only the base window settings; the full constructor chains here before building any
	 * content.
	 */
	public TransitionCutoverWarningDialog() {
		ensureDebugId(CUTOVER_DIALOG_DEBUG_ID);
		setClosable(false);
		setResizable(false);
		setHeight(HEIGHT);
		setShadow(false);
	}

	/**
	 * Builds the content top to bottom, creates both buttons, then wires their click handlers;
	 * streamsPercentage is the default stream value sent when custom settings are not used.
	 */
	public TransitionCutoverWarningDialog(final String subProjectName, String sourceControllerName, String subProjectType, 
			final AsyncCallback<String> callBack, final Long streamsPercentage, Boolean showLunMappingMsg, 
			boolean projectHasSnapLockCocVolumes, final Boolean showSnapMirrorRelConvertMsg) {

		this();
		this.projectHasSnapLockCocVolumes = projectHasSnapLockCocVolumes;
		this.showSnapMirrorRelConvertMsg = showSnapMirrorRelConvertMsg;

		setHeading(messages.transitionCutoverWarningDialogTitle());

		String noteText = messages.transitionCutoverWarningDialogWarning();

		HorizontalPanel smStreamsPanel = new HorizontalPanel();
		Text snapMirrorDataCopy = new Text(messages.snapMirrorDataCopyAvailableStreams(streamsPercentage.toString()));
		snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");
		smStreamsPanel.add(snapMirrorDataCopy);
		smStreamsPanel.setStyleAttribute("marginTop", "15px");

		// Used only as a source of the stream and throttle widgets; its other-parameters fieldset
		// is moved into this dialog and starts hidden.
		newSchedulerDialog = new NewSchedulerDialog(messages, null, true, null,
				null, null, sourceControllerName, errorMessagePanel, errorMessage);
		final FieldSet otherParameterFieldSet = newSchedulerDialog
				.getOtherParametersPanel();
		otherParameterFieldSet.hide();
		otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
		otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");
				
		copyConfigCheckbox = new CheckBox();
		copyConfigCheckbox.setBoxLabel(messages.customize());
		// Ticking shows the custom parameters after seeding the throttle limit with -1, unticking
		// hides them; either way a stale error message is cleared.
		copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				if(copyConfigCheckbox.getValue()){
					newSchedulerDialog.populateThrottleLimit(-1L);
					otherParameterFieldSet.show();
				}else{
					otherParameterFieldSet.hide();
				}
				errorMessagePanel.hide();
			}
		});
		copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");
		
		Text text = new Text(noteText);
		text.setStyleAttribute("marginLeft", "10px");
		text.setStyleAttribute("marginTop", "10px");
		Text lunMappingText = new Text(messages.lunMappingPrecutoverOrCutoverMsgfs0orfs1());
		lunMappingText.setStyleAttribute("marginLeft", "10px");
		
		// Order of these adds is the visual order: warning text, checkbox fieldsets, optional LUN
		// note, stream availability text, customize checkbox, custom parameters.
		add(text);
		add(addContentPanel(subProjectType, showSnapMirrorRelConvertMsg));
		if(showLunMappingMsg){
			add(lunMappingText);
		}
		add(smStreamsPanel);
		add(copyConfigCheckbox);
		add(otherParameterFieldSet);

		// An empty button list gives none of the Dialog's predefined buttons, so only the Continue
		// and Cancel buttons added below appear.
		setButtons("");
		continueButton = createButton(messages.continueButton());
		addButton(continueButton);
		// Runs after addContentPanel has created the checkboxes it reads, and after continueButton
		// exists, so the initial enabled state matches the defaults.
		checkAndEnableContinueButton();
		
		cancelButtpn = createButton(messages.cancelButton());
		addButton(cancelButtpn);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setModal(true);
		setClosable(false);
		if(showSnapMirrorRelConvertMsg) {
			setWidth(MAX_WIDTH);
		} else {
			setWidth(WIDTH);
		};
		setAutoHeight(true);

		errorMessagePanel.setBorders(false);
		errorMessagePanel.hide();
		errorMessagePanel.setStyleAttribute("margin-left", "5px");
		errorMessagePanel.add(errorMessage);
		errorMessagePanel.setHeaderVisible(false);
		errorMessagePanel.setBodyBorder(false);
		errorMessagePanel.setBorders(false);
		// The error panel stays hidden until a validation or service failure fills errorMessage.
		setBottomComponent(errorMessagePanel);

		// Handlers are attached last because they close over continueButton, cancelButtpn and the
		// NewSchedulerDialog, all created above.
		regiesterButtonListener(subProjectName, callBack, streamsPercentage);
	}

	/**
	 * Each call builds a new fieldset and, through getSnapLockCocVolumeOfflinePanel, replaces
	 * slCocAcknowledgeCheckbox, so the enable logic always reads the most recently built checkbox.
	 */
	public FieldSet getSnapLockCocFieldSet() {
		CustomFieldSet fieldSet = new CustomFieldSet(false);
		fieldSet.setHeading(snapLockCocMessages.volumeOfflineHeading());
		fieldSet.ensureDebugId(SNAPLOCK_COC_FIELDSET_DEBUG_ID);      
		fieldSet.setAutoWidth(true);
		fieldSet.setAutoHeight(true);

		fieldSet.add(getSnapLockCocVolumeOfflinePanel());
		return fieldSet;
	}

	protected Widget getSnapLockCocVolumeOfflinePanel() {
		final VerticalPanel vPanel = new VerticalPanel();

		String noteText = snapLockCocMessages.volumeOfflineCutoverFieldSetText();

		Text text = new Text(noteText);
		text.setStyleAttribute("marginLeft", "3px");
		text.setStyleAttribute("marginTop", "5px");
		vPanel.add(text);

		slCocAcknowledgeCheckbox = new CheckBox();
		slCocAcknowledgeCheckbox.setBoxLabel(snapLockCocMessages.cutoverAcknowledgeMsg());
		slCocAcknowledgeCheckbox.ensureDebugId(SLCOC_ACKNOWLEDGE_CHECKBOX_DEBUG_ID);
		// Ticking reruns the full check because other acknowledgements may still block Continue;
		// unticking disables Continue directly.
		slCocAcknowledgeCheckbox.addListener(Events.OnClick,  new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if(slCocAcknowledgeCheckbox.getValue()) {							
					checkAndEnableContinueButton();
				} else {
					continueButton.disable();
				}
			}
		});
		slCocAcknowledgeCheckbox.setStyleAttribute("marginLeft", "3px");
		vPanel.add(slCocAcknowledgeCheckbox);
		vPanel.setStyleAttribute("margin-botttom", "3px");
		return vPanel;
	}

	/**
	 * The button id is set to the label text, so the id follows the localized message.
	 */
	private Button createButton(String buttonName) {
		Button button = new Button();
		button.setText(buttonName);
		button.setId(buttonName);
		return button;
	}

	/**
	 * Like getSnapLockCocFieldSet, each call replaces smManualConvertAckCheckbox with a new
	 * checkbox.
	 */
	public FieldSet getSMRelManualConvertStepsFieldSet() {
		CustomFieldSet fieldSet = new CustomFieldSet(false);
		fieldSet.setHeading(messages.smRelManualConvertFieldSetHeading());
		fieldSet.ensureDebugId(SNAPMIRROR_MANUAL_CONVERT_FIELDSET_DEBUG_ID);      
		fieldSet.setAutoWidth(true);
		fieldSet.setAutoHeight(true);
		fieldSet.add(getSMRelManualConvertStepsPanel());
		fieldSet.setStyleAttribute("marginTop", "5px");
		fieldSet.setStyleAttribute("marginLeft", "5px");

		return fieldSet;
	}

	protected Widget getSMRelManualConvertStepsPanel() {
		final VerticalPanel vPanel = new VerticalPanel();

		String noteText = messages.smRelManualConvertFieldSetText();
		Text text = new Text(noteText);
		text.setStyleAttribute("marginLeft", "1px");
		text.setStyleAttribute("marginTop", "5px");
		vPanel.add(text);

		smManualConvertAckCheckbox = new CheckBox();
		smManualConvertAckCheckbox.setBoxLabel(messages.smRelManualConvertAcknowledgeMsg());
		smManualConvertAckCheckbox.ensureDebugId(SNAPMIRROR_MANUAL_CONVERT_CHECKBOX_DEBUG_ID);
		// Same pattern as the SnapLock acknowledgement: ticking defers to the full check,
		// unticking disables Continue at once.
		smManualConvertAckCheckbox.addListener(Events.OnClick,  new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if(smManualConvertAckCheckbox.getValue()) {							
					checkAndEnableContinueButton();
				} else {
					continueButton.disable();
				}
			}
		});
		smManualConvertAckCheckbox.setStyleAttribute("marginLeft", "3px");
		vPanel.add(smManualConvertAckCheckbox);
		vPanel.setStyleAttribute("margin-botttom", "3px");

		return vPanel;
	}

	/**
	 * Builds the offline-volume checkbox, the SnapLock fieldset and, for primary sub-projects, the
	 * SnapMirror fieldset, and stores the checkboxes in fields for checkAndEnableContinueButton.
	 */
	private ContentPanel addContentPanel(String subProjectType, boolean showSnapMirrorRelConvertMsg) {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);

		final FieldSet snapLockCocVolumeOfflineFieldSet = getSnapLockCocFieldSet();
		snapLockCocVolumeOfflineFieldSet.hide();
		snapLockCocVolumeOfflineFieldSet.setStyleAttribute("marginTop", "5px");
		snapLockCocVolumeOfflineFieldSet.setStyleAttribute("marginLeft", "5px");

		// Starts checked, so the SnapLock fieldset is visible from the start when the project has
		// SnapLock COC volumes.
		this.offlineVolumeCheckbox = getCheckBox(true);
		this.offlineVolumeCheckbox.setStyleAttribute("marginLeft", "10px");
		contentPanel.add(addCheckBoxWithTextDescription(offlineVolumeCheckbox, messages.transitionOfflineVolumeText(), 
						false));

		contentPanel.add(snapLockCocVolumeOfflineFieldSet);
		if(projectHasSnapLockCocVolumes) {
			snapLockCocVolumeOfflineFieldSet.show();
		}
		
		// Offline checked plus SnapLock volumes shows the fieldset; every other combination hides
		// it. Continue is then rechecked because the SnapLock acknowledgement matters only while
		// offline is checked.
		offlineVolumeCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				if(offlineVolumeCheckbox.getValue()){
					if(projectHasSnapLockCocVolumes) {
						snapLockCocVolumeOfflineFieldSet.show();
					} else {
						snapLockCocVolumeOfflineFieldSet.hide();
					}
				} else {
					snapLockCocVolumeOfflineFieldSet.hide();
				}
				checkAndEnableContinueButton();
			}
		});

		// Manual SnapMirror conversion steps apply only to primary sub-projects
		if("PRIMARY".toLowerCase().equals(subProjectType)
				&& showSnapMirrorRelConvertMsg) {
			// The type is compared with "primary" in lower case, so the value must match that
			// exactly.
			FieldSet smRelManualConvertFieldSet = getSMRelManualConvertStepsFieldSet();
			contentPanel.add(smRelManualConvertFieldSet);
		}
		return contentPanel;
	}

	/**
	 * Enables Continue from the two project flags. Both flags set: needs the SnapMirror
	 * acknowledgement, plus the SnapLock one if offline is checked. Neither set: always enabled.
	 * SnapLock only: enabled if offline is unchecked or SnapLock is acknowledged. SnapMirror only:
	 * needs the SnapMirror acknowledgement.
	 */
	private void checkAndEnableContinueButton() {
		Boolean displayContinueButton = false;

		// Example: both flags true and offline left checked by default. With neither
		// acknowledgement ticked Continue is disabled; ticking both enables it.
		if(projectHasSnapLockCocVolumes && showSnapMirrorRelConvertMsg) {
			if (!offlineVolumeCheckbox.getValue()) {
				if (smManualConvertAckCheckbox.getValue()) {
					displayContinueButton = true;
				}
			} else if (offlineVolumeCheckbox.getValue() && slCocAcknowledgeCheckbox.getValue() 
					&& smManualConvertAckCheckbox.getValue()) {
				displayContinueButton = true;
			}
		} else if (!projectHasSnapLockCocVolumes && !showSnapMirrorRelConvertMsg) {
			displayContinueButton = true;
		} else if (projectHasSnapLockCocVolumes) {
			if ((!offlineVolumeCheckbox.getValue())
					|| (offlineVolumeCheckbox.getValue() && slCocAcknowledgeCheckbox.getValue())) {
				displayContinueButton = true;
			}
		} else if (showSnapMirrorRelConvertMsg) {
			if (smManualConvertAckCheckbox.getValue()) {
				displayContinueButton = true;
			}
		}

		if(displayContinueButton) {
			continueButton.enable();
		} else {
			continueButton.disable();
		}
	}

	/**
	 * Lays the checkbox beside its description in a 350px panel; enableBorder controls only the
	 * outer body border.
	 */
	private ContentPanel addCheckBoxWithTextDescription(CheckBox checkBox, String description,
			boolean enableBorder) {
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

	private void regiesterButtonListener(final String subProjectName,
			final AsyncCallback<String> callBack, final Long streamsPercentage) {
		// On Continue, clears old messages, validates custom settings when shown, and submits.
		// Each validation failure shows its message and returns, so nothing is sent and the dialog
		// stays open.
		continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Always sent as true to completeSession; no control in this dialog changes it.
				boolean destinationChecBoxValue = true;
				// Without custom settings these defaults go out unchanged: streamsPercentage as
				// the stream count, with null throttle and null maximum.
				Long selectedStreams = streamsPercentage;
				Long streamsMaxCap = null;
				Long throttle = null;

				newSchedulerDialog.getWarningMessage().setHtml("");
				newSchedulerDialog.getErrorMsg().setHtml("");
				errorMessagePanel.hide();

				// The throttle is read only when the custom settings are shown and max throttle
				// is not selected.
				if (copyConfigCheckbox.getValue()
						&& newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null
						&& !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue() 
						&& newSchedulerDialog.getThrottleTextField() != null
						&& newSchedulerDialog.getThrottleTextField().getValue() != null) {
					throttle = newSchedulerDialog.getThrottleTextField().getValue().longValue();
				}

				// Custom settings require one of the two stream radio buttons to be selected.
				if(copyConfigCheckbox.getValue()){
					if (newSchedulerDialog.getAutoControlStreamRadioBtn() == null
							|| newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn() == null
							|| (!newSchedulerDialog.getAutoControlStreamRadioBtn().getValue() 
									&& !newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue())) {
						errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
								.notSelectedNumberOfStreams()));
						errorMessagePanel.show();
						return;
					}

					/* Get number of stream from textfield */
					if (newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn()
							.getValue()) {
						// Specific streams fill only streamsMaxCap; selectedStreams keeps
						// streamsPercentage. Example: 8 entered sends noOfstream =
						// streamsPercentage and streamsMaxCap = 8.
						if (newSchedulerDialog.getNumberOfStreamsTextField() == null
								|| newSchedulerDialog.getNumberOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						} else {
							streamsMaxCap = newSchedulerDialog.getNumberOfStreamsTextField().getValue().longValue();
						}
					}
					/* Get number of stream from available streams field */
					if (newSchedulerDialog.getAutoControlStreamRadioBtn()
							.getValue()) {
						// Auto control replaces selectedStreams with the available-streams field
						// value and leaves streamsMaxCap null.
						if (newSchedulerDialog.getAvailableOfStreamsTextField() == null
								|| newSchedulerDialog.getAvailableOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						} else {
							selectedStreams = newSchedulerDialog.getAvailableOfStreamsTextField().getValue().longValue();
						}
					}

					// Validate throttle value
					if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null
							&& !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue()) {
						// When max throttle is not selected, a throttle must have been read above
						// and be zero or more; with max throttle selected, throttle stays null.
						if (throttle == null || throttle < 0L) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidThrottleLimit()));
							errorMessagePanel.show();
							return;
						}
					}
				}

				cutoverTransitionProcess(subProjectName, selectedStreams, throttle, streamsMaxCap, callBack, destinationChecBoxValue);
			}
		});

		// Cancel only hides the dialog; no service call is made and the callback is not invoked.
		cancelButtpn.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide();
			}
		});
	}

	/**
	 * Masks the dialog while completeSession runs; both outcomes unmask it, so it is never left
	 * masked after a reply.
	 */
	private void cutoverTransitionProcess(String subProjectName,
			Long noOfstream, Long throttle, Long streamsMaxCap,
			final AsyncCallback<String> callBack, boolean destinationChecBoxValue) {
		// Reads the checkbox through the getter, so a checkbox set with setInterfaceCheckBox
		// decides the offline flag that is sent.
		boolean isOfflineVolume = getInterfaceCheckBox().getValue();
		mask(messages.processingText());

		AsyncCallback<String> asyncCallback = new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				// The shared session-failure handler runs first, then the exception message is
				// shown in red in the bottom panel.
				TransitionSessionTimeOutUtil.handleFailure(caught);
				errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught
						.getMessage()));
				errorMessagePanel.show();
				unmask();
			}

			@Override
			public void onSuccess(String jobID) {
				// Only success reaches the caller's callback; its onFailure is never called from
				// here.
				unmask();
				callBack.onSuccess(jobID);
			}
		};
		
		Util.getTransitionCbtOperationsServiceProxy().completeSession(subProjectName, isOfflineVolume, 
				destinationChecBoxValue, throttle, noOfstream, streamsMaxCap, asyncCallback);
	}

	public NewSchedulerDialog getNewSchedulerDialog() {
		return newSchedulerDialog;
	}

	public CheckBox getInterfaceCheckBox() {
		return offlineVolumeCheckbox;
	}

	/**
	 * Replaces the checkbox read by the enable logic and by submission. The replacement gets
	 * neither the click listener from addContentPanel nor a place in the layout.
	 */
	public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {
		this.offlineVolumeCheckbox = interfaceCheckBox;
	}

	/**
	 * Makes a checkbox with the given initial value; the offline-volume checkbox is built with
	 * true.
	 */
	private CheckBox getCheckBox(boolean status){
		CheckBox checkBox = new CheckBox();
		checkBox.setValue(status);
		return checkBox;
	}
}
