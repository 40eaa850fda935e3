/*
 * Shows a modal on-demand update dialog that reports the available SnapMirror data-copy streams
 * and lets the user optionally customize streams and throttle before continuing. The full
 * constructor builds Continue and Close buttons, the stream panel and a hidden error panel. The
 * stream panel borrows the other-parameters field set and its controls from a NewSchedulerDialog,
 * and that dialog shares this dialog's error panel and message. On Continue, the chosen values are
 * validated when customization is checked and then sent through invokeOndemandUpdate. The result
 * is handed to the caller's callback; errors are shown in red in the error panel.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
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
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class OnDemandUpdateDialog extends Dialog {

	/**
	 * Used as the dialog's own debug id, despite the button-like name.
	 */
	private static final String ON_DEMAND_UPDATE_DIALOG_DEBUG_ID = "updatenowbutton";
	private static final String CONTINUE_BUTTON_DEBUG_ID = "continuebutton";
	private static final String CANCEL_BUTTON_DEBUG_ID = "cancelbutton";

	/**
	 * Messages and component factory come from GWT deferred binding in field initializers, so they
	 * are ready before either constructor body runs.
	 */
	private  TransitionMessages messages = GWT.create(TransitionMessages.class);
	private TransitionToolComponentFactory antonovComponentFactory = GWT
			.create(TransitionToolComponentFactory.class);
	private Button continueButton;
	private ContentPanel errorMessagePanel = new ContentPanel();
	private Html errorMessage = new Html();

	/**
	 * Sets the fixed dialog frame shared by both constructors; closing is only possible through
	 * the buttons the caller wires.
	 */
	public OnDemandUpdateDialog() {
		ensureDebugId(ON_DEMAND_UPDATE_DIALOG_DEBUG_ID);
		// An empty button string gives the dialog no predefined buttons, so only the buttons added
		// by the full constructor appear.
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setHeading(messages.onDemandUpdateHeading());
		setWidth(620);
		setClosable(false);
		setModal(true);
		setHeight(330);
		setShadow(false);
	}
	
	/**
	 * availableStreamsPercentage is passed on as the available-stream count used in the label and
	 * as the default stream value sent on Continue.
	 */
	public OnDemandUpdateDialog(final String subProjectName,
			final String sourceController,
			final AsyncCallback<String> continueBtnCallBack,
			Listener<ButtonEvent> closeBtnListner,
			final Long availableStreamsPercentage) {
		this();
		// continueButton must exist before snapMirrorStreamPanel is called, because that method
		// attaches the Continue click handler to it.
		continueButton = createButton(messages.continueButton(),
				CONTINUE_BUTTON_DEBUG_ID);
		addButton(continueButton);
		Button closeButton = createButton(messages.closeButton(),
				CANCEL_BUTTON_DEBUG_ID);
		// Closing is left entirely to the caller's listener; the dialog does not hide itself here.
		closeButton.addListener(Events.OnClick, closeBtnListner);
		addButton(closeButton);

		setButtonAlign(Style.HorizontalAlignment.CENTER);
		
		add(new Html(messages.onDemandUpdateHeadingMessage()));
		add(snapMirrorStreamPanel(subProjectName,sourceController,continueBtnCallBack,availableStreamsPercentage));
		
		errorMessagePanel.setBorders(false);
		errorMessagePanel.setHeaderVisible(false);
		errorMessagePanel.setBodyBorder(false);
		// The error panel starts hidden and is shown only when validation or the service call
		// fails.
		errorMessagePanel.hide();
		errorMessagePanel.setStyleAttribute("margin-left", "5px");
		errorMessagePanel.add(errorMessage);
		setBottomComponent(errorMessagePanel);
		setAutoHeight(true);
	}
	
	/**
	 * Builds the stream label, the customize check box and the borrowed parameter field set, and
	 * wires the check box toggle and the Continue validation.
	 */
	private VerticalPanel snapMirrorStreamPanel(final String subprojectName, final String sourceController,
			final AsyncCallback<String> continueBtnCallBack,
			final Long availableStreams) {
		VerticalPanel vPanel = new VerticalPanel();
		
		
		HorizontalPanel smStreamsPanel = new HorizontalPanel();
		// toString() is called on availableStreams, so the label text contains the passed number
		// as given.
		final Text snapMirrorDataCopy = new Text(messages.snapMirrorDataCopyAvailableStreams(availableStreams.toString()));
		snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");
		smStreamsPanel.add(snapMirrorDataCopy);
		
		smStreamsPanel.setStyleAttribute("marginTop", "15px");
		
		
		
		final CheckBox copyConfigCheckbox = new CheckBox();
		copyConfigCheckbox.setBoxLabel(messages.customize());
		
		// The scheduler dialog is created only to supply its other-parameters controls; it
		// receives this dialog's errorMessagePanel and errorMessage, so both dialogs write to the
		// same error area.
		final NewSchedulerDialog newSchedulerDialog = new NewSchedulerDialog(messages, null, true, null,  null, null, sourceController, false, errorMessagePanel, errorMessage);
		
			
		// The field set starts hidden and is shown only while the customize box is checked.
		final FieldSet otherParameterFieldSet = newSchedulerDialog.getOtherParametersPanel();
		otherParameterFieldSet.hide();
		otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
		otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");

		copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				if(copyConfigCheckbox.getValue()) {
					// populateThrottleLimit(-1L) runs each time the box becomes checked, before
					// the panel is shown.
					newSchedulerDialog.populateThrottleLimit(-1L);
					otherParameterFieldSet.show();
				}
				else {
					otherParameterFieldSet.hide();
				}
				// Any toggle clears a previously shown error.
				errorMessagePanel.hide();
			}
			
		});
		
		copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");
				
		vPanel.add(smStreamsPanel);
		vPanel.add(copyConfigCheckbox);
		vPanel.add(otherParameterFieldSet);

		// Defaults: selectedStreams is the available count, streamsMaxCap and throttle are null;
		// customization can change them before the service call.
		continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			
			@Override
			public void handleEvent(BaseEvent be) {
				Long selectedStreams = availableStreams;
				Long streamsMaxCap = null;
				Long throttle = null;

				// Old warning and error texts are cleared so only the result of this click is
				// shown.
				newSchedulerDialog.getWarningMessage().setHtml("");
				newSchedulerDialog.getErrorMsg().setHtml("");
				errorMessagePanel.hide();
				
				/*
				 * Throttle stays null unless a specific throttle limit is entered.
				 */
				if( (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null) && !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue() && (newSchedulerDialog.getThrottleTextField() != null) && (newSchedulerDialog.getThrottleTextField().getValue() != null)) {
					// The throttle is read whether or not customize is checked, but it is
					// validated only inside the checked branch.
					throttle = newSchedulerDialog.getThrottleTextField().getValue().longValue();
				}


				// Validation runs only when customize is checked; unchecked, the defaults plus any
				// throttle read above are sent as they stand.
				if(copyConfigCheckbox.getValue()) {
					if(newSchedulerDialog.getAutoControlStreamRadioBtn() == null || newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn() == null || (!newSchedulerDialog.getAutoControlStreamRadioBtn().getValue() && !newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue() )) {
						errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));
						errorMessagePanel.show();
						return;
					}
					
					// Example: the specific-streams radio is selected and its field holds 8, so
					// streamsMaxCap becomes 8 and selectedStreams keeps the available count.
					if(newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue()) {
						if(newSchedulerDialog.getNumberOfStreamsTextField() == null || newSchedulerDialog.getNumberOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						}
						streamsMaxCap = newSchedulerDialog.getNumberOfStreamsTextField().getValue().longValue();
					}

					// Example: the auto-control radio is selected and its available field holds
					// 60, so selectedStreams becomes 60 and streamsMaxCap stays null.
					if(newSchedulerDialog.getAutoControlStreamRadioBtn().getValue()) {
						if(newSchedulerDialog.getAvailableOfStreamsTextField() == null || newSchedulerDialog.getAvailableOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						}
						selectedStreams = newSchedulerDialog.getAvailableOfStreamsTextField().getValue().longValue();
					}
					
					/*
					 * A specific throttle limit must be present and not negative.
					 */
					if(newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null && !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue() && (throttle == null || throttle < 0)) {
						// Example: the specific-throttle option is chosen with -5 or an empty
						// field, so this error shows and nothing is sent.
						errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));
						errorMessagePanel.show();
						return;
					}
					
				}				

				onDemandUpdateProcess(subprojectName, selectedStreams, throttle,streamsMaxCap,continueBtnCallBack);
			}
		});
		
		return vPanel;
	}

	
	
	/**
	 * Creates a button through the factory's createButtton, tags it with a debug id and fixes it
	 * at 80 by 30 pixels.
	 */
	private Button createButton(String buttonName, String debugId) {
		Button button = antonovComponentFactory.createButtton(buttonName);
		button.ensureDebugId(debugId);
		button.setPixelSize(80, 30);
		return button;
	}
	
	/**
	 * Masks the dialog during the service call and unmasks it on either outcome.
	 */
	private void onDemandUpdateProcess(String subProjectName,
			Long noOfStream, Long throttle, Long streamsMaxCap, final AsyncCallback<String> continueBtnCallBack) {
			mask(messages.processingText());
		
			Util.getSessionServiceProxy().invokeOndemandUpdate(subProjectName, noOfStream, throttle, streamsMaxCap, new AsyncCallback<String>() {
				
				@Override
				public void onFailure(Throwable caught) {
					// The message of the exception is shown even after the time-out handler has
					// run, whatever the handler returns.
					TransitionSessionTimeOutUtil.handleFailure(caught);
					errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
			        errorMessagePanel.show();
			        unmask();
				}
				
				@Override
				public void onSuccess(String result) {
			        // On success the dialog stays open; the caller's callback receives the service
			        // result and decides what happens next.
			        unmask();
					continueBtnCallBack.onSuccess(result);
				}
			});
	}	
}
