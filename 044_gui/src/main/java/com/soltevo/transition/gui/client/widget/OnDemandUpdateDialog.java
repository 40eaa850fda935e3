/*
 * Builds a modal dialog that starts an on-demand update for one subproject through the session
 * service. The caller supplies the subproject name, a close-button listener and a callback that
 * receives the server's result string. The dialog shows the available stream count and a customize
 * check box that reveals stream and throttle settings taken from a NewSchedulerDialog. Pressing
 * continue clears old messages and validates the custom settings if the box is ticked, then masks
 * the dialog while the RPC runs. Validation errors and server errors share one hidden panel at the
 * bottom of the dialog.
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

/**
 * Closing is not handled by this class: the close button only runs the listener the caller passes
 * in, so the caller decides when the dialog hides.
 */
public class OnDemandUpdateDialog extends Dialog {

	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	/**
	 * Used only by createButton, so both action buttons come from this factory.
	 */
	private final TransitionToolComponentFactory antonovComponentFactory = GWT.create(TransitionToolComponentFactory.class);

	/**
	 * Ids passed to ensureDebugId, which GWT uses to give the dialog and its two buttons stable
	 * DOM ids.
	 */
	private static final String ON_DEMAND_UPDATE_DIALOG_DEBUG_ID = "updatenowbutton";
	private static final String CONTINUE_BUTTON_DEBUG_ID = "continuebutton";
	private static final String CANCEL_BUTTON_DEBUG_ID = "cancelbutton";

	/**
	 * Created in the full constructor before snapMirrorStreamPanel runs, because that method
	 * attaches the continue handler to it; with the no-argument constructor it stays null.
	 */
	private Button continueButton;

	/**
	 * Shared error display at the bottom of the dialog; this panel and its Html are also handed to
	 * the NewSchedulerDialog built in snapMirrorStreamPanel.
	 */
	private final ContentPanel errorMessagePanel = new ContentPanel();
	private final Html errorMessage = new Html();

	/**
	 * Sets only the frame: heading, a fixed 620x330 size, modal, not closable from the title bar,
	 * and an empty button set so only the buttons added later appear; content comes from the other
	 * constructor.
	 */
	public OnDemandUpdateDialog() {
		ensureDebugId(ON_DEMAND_UPDATE_DIALOG_DEBUG_ID);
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
	 * availableStreamsPercentage feeds the stream label and is also the default stream count sent
	 * on continue; it must not be null, since toString is called on it.
	 */
	public OnDemandUpdateDialog(final String subProjectName, final String sourceController,
			final AsyncCallback<String> continueBtnCallBack, Listener<ButtonEvent> closeBtnListner,
			final Long availableStreamsPercentage) {
		this();

		// Must come before the snapMirrorStreamPanel call below, which registers the continue
		// click handler on this button.
		continueButton = createButton(messages.continueButton(), CONTINUE_BUTTON_DEBUG_ID);

		addButton(continueButton);

		final Button closeButton = createButton(messages.closeButton(), CANCEL_BUTTON_DEBUG_ID);

		closeButton.addListener(Events.OnClick, closeBtnListner);

		addButton(closeButton);

		setButtonAlign(Style.HorizontalAlignment.CENTER);
		add(new Html(messages.onDemandUpdateHeadingMessage()));
		add(snapMirrorStreamPanel(subProjectName, sourceController, continueBtnCallBack, availableStreamsPercentage));
		errorMessagePanel.setBorders(false);
		errorMessagePanel.setHeaderVisible(false);
		errorMessagePanel.setBodyBorder(false);

		// add hidden message displayer to the bottom of panel
		errorMessagePanel.hide();
		errorMessagePanel.setStyleAttribute("margin-left", "5px");

		errorMessagePanel.add((Widget) errorMessage);
		setBottomComponent(errorMessagePanel);

		// Replaces the fixed 330 px height set in the no-argument constructor, so the dialog grows
		// when the field set or the error panel appears.
		setAutoHeight(true);
	}

	/**
	 * Builds the stream label, the customize check box and the hidden parameter field set, and
	 * wires the continue handler; the click handlers share the local scheduler dialog and check
	 * box through their closures.
	 */
	private VerticalPanel snapMirrorStreamPanel(final String subprojectName, final String sourceController,
			final AsyncCallback<String> continueBtnCallBack, final Long availableStreams) {
		VerticalPanel vPanel = new VerticalPanel();
		HorizontalPanel smStreamsPanel = new HorizontalPanel();
		Text snapMirrorDataCopy = new Text(messages.snapMirrorDataCopyAvailableStreams(availableStreams.toString()));
		snapMirrorDataCopy.setStyleAttribute("marginTop", 3 + "px");
		smStreamsPanel.add(snapMirrorDataCopy);
		smStreamsPanel.setStyleAttribute("marginTop", 15 + "px");

		// The scheduler dialog serves only as a source of controls: its other-parameters field set
		// is placed in this panel and its radios and text fields are read on continue, but the
		// scheduler dialog itself is not shown here.
		final NewSchedulerDialog newSchedulerDialog = new NewSchedulerDialog(messages, null, true, null, null, null,
				sourceController, false, errorMessagePanel, errorMessage);
		final FieldSet otherParameterFieldSet = newSchedulerDialog.getOtherParametersPanel();
		otherParameterFieldSet.hide();
		otherParameterFieldSet.setStyleAttribute("marginTop", 20 + "px");
		otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");
		final CheckBox copyConfigCheckbox = new CheckBox();
		copyConfigCheckbox.setBoxLabel(messages.customize());
		// Ticking the box resets the throttle limit and then shows the field set; unticking hides
		// it again. In both cases any stale error is cleared.
		copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				if (copyConfigCheckbox.getValue()) {

					newSchedulerDialog.populateThrottleLimit(-1l);// -1l means
																	// to show
																	// Maximum

					otherParameterFieldSet.show();
				} else
					otherParameterFieldSet.hide();
				errorMessagePanel.hide();
			}
		});

		copyConfigCheckbox.setStyleAttribute("marginLeft", 10 + "px");

		vPanel.add(smStreamsPanel);
		vPanel.add(copyConfigCheckbox);
		vPanel.add(otherParameterFieldSet);
		// Default values sent: all available streams, no stream cap and no throttle (both null)
		// when the customize box is left unticked.
		continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				Long selectedStreams = availableStreams;
				Long streamsMaxCap = null;
				Long throttle = null;

				// Clears messages from the previous attempt so that only errors from this click
				// are displayed.
				newSchedulerDialog.getWarningMessage().setHtml("");
				newSchedulerDialog.getErrorMsg().setHtml("");
				errorMessagePanel.hide();

				// The throttle is read whenever the max-possible radio exists and is off and the
				// field holds a value, whether or not the customize box is ticked; each nested
				// check avoids calling through a null control.
				if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null)
					if (!newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue())
						if (newSchedulerDialog.getThrottleTextField() != null)
							if (newSchedulerDialog.getThrottleTextField().getValue() != null)
								throttle = newSchedulerDialog.getThrottleTextField().getValue().longValue();

				if (copyConfigCheckbox.getValue()) {

					// Custom mode needs both stream radios to exist and one of them to be
					// selected; otherwise the error is shown and nothing is sent.
					if (newSchedulerDialog.getAutoControlStreamRadioBtn() == null
							|| newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn() == null
							|| (!newSchedulerDialog.getAutoControlStreamRadioBtn().getValue() && !newSchedulerDialog
									.getSpecificNumberOfStreamsRadioBtn().getValue())) {
						errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));
						errorMessagePanel.show();
						return;
					}

					// Specific count: the number field becomes the stream cap, while
					// selectedStreams keeps the available count.
					if (newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue()) {
						if (newSchedulerDialog.getNumberOfStreamsTextField() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						} else if (newSchedulerDialog.getNumberOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						}
						streamsMaxCap = (newSchedulerDialog.getNumberOfStreamsTextField().getValue().longValue());
					}
					// Auto control: the available-streams field replaces the default stream count,
					// and streamsMaxCap stays null. Example: with 8 available and 4 in the field,
					// the request sends 4 streams and no cap.
					if (newSchedulerDialog.getAutoControlStreamRadioBtn().getValue()) {
						if (newSchedulerDialog.getAvailableOfStreamsTextField() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						} else if (newSchedulerDialog.getAvailableOfStreamsTextField().getValue() == null) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages
									.provideValidNumberOfStreams()));
							errorMessagePanel.show();
							return;
						}
						selectedStreams = (newSchedulerDialog.getAvailableOfStreamsTextField().getValue().longValue());
					}

					// validating throttle limit
					if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null
							&& !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue()) {
						if (throttle == null || throttle < 0) {
							errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));
							errorMessagePanel.show();
							return;
						}
					}
				}

				// Reached only when no check above returned early.
				onDemandUpdateProcess(subprojectName, selectedStreams, throttle, streamsMaxCap, continueBtnCallBack);
			}

		});

		return vPanel;
	}

	/**
	 * Each button comes from the component factory, gets its debug id and is forced to 80x30
	 * pixels.
	 */
	private Button createButton(final String buttonName, final String debugId) {
		final Button button = antonovComponentFactory.createButtton(buttonName);
		button.ensureDebugId(debugId);
		button.setPixelSize(80, 30);
		return button;
	}

	/**
	 * Masks the dialog while the RPC runs and unmasks it on both outcomes. Only onSuccess of the
	 * caller's callback is invoked; on failure the dialog stays open with the server message in
	 * red, so continue can be pressed again.
	 */
	private void onDemandUpdateProcess(final String subProjectName, final Long noOfStream, final Long throttle,
			final Long streamsMaxCap, final AsyncCallback<String> continueBtnCallBack) {
		mask(messages.processingText());
		Util.getSessionServiceProxy().invokeOndemandUpdate(subProjectName, noOfStream, throttle, streamsMaxCap,
				new AsyncCallback<String>() {

					public void onFailure(Throwable caught) {
						// The session-timeout helper runs first, but its result is not checked, so
						// the message is shown even when the helper handles the failure.
						TransitionSessionTimeOutUtil.handleFailure(caught);
						errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
						errorMessagePanel.show();
						unmask();
					}

					@Override
					public void onSuccess(String result) {
						// Unmasks before handing over the result; the dialog does not hide itself,
						// so hiding is left to the callback.
						unmask();
						continueBtnCallBack.onSuccess(result);
					}
				});
	}
}
