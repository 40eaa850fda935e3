/*
 * Confirms and starts the CFT commit for one project. The two-argument constructor adds the
 * warning text and the yes/no buttons and wires their listeners; the no-argument one sets only the
 * dialog frame and its warning heading. On yes, the view is masked, the dialog hides and the
 * commit is requested asynchronously. A returned job ID opens a streaming output dialog, while a
 * failure or closing that dialog runs the caller's page reload callback.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;

/**
 * Class to show a dialog box when user clicks commit button on Cft dashboard view
 */
public class CommitConfirmDialog extends Dialog {
	private static final String COMMIT_DIALOG_DEBUG_ID = "commitDialog";
	private static final String YES_BUTTON_DEBUG_ID = "yesButton";
	private static final String NO_BUTTON_DEBUG_ID = "noButton";

	/**
	 * Declared above the buttons because field initializers run in order and the buttons'
	 * initializers call into these messages and the factory.
	 */
	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	private final TransitionCftDashboardMessages cftDashboardMessages = GWT.create(TransitionCftDashboardMessages.class);
	private final TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);
	private final Button yesButton = createButton(messages.yesButton(),
			YES_BUTTON_DEBUG_ID);
	private final Button noButton = createButton(messages.noButton(),
			NO_BUTTON_DEBUG_ID);
	private final Html commitPhaseWarningText = new Html(cftDashboardMessages.commitPhaseWarinigText());
	private PageReloadCallback pageReloadCallback = null;
	private String selectedProjectName = null;

	public CommitConfirmDialog() {
		ensureDebugId(COMMIT_DIALOG_DEBUG_ID);
		// An empty list removes the dialog's predefined buttons, so only yes and no remain.
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setWidth(850);
		setHeight(230);
		setHeading(messages.warningId());
		// With no close tool, the user leaves the dialog through yes or no.
		setClosable(false);

	}

	public CommitConfirmDialog(String selectedProjectName,
			PageReloadCallback pageReloadCallback) {
		// Sets up the frame first, then stores the project and callback that the yes handler and
		// the close wrapper read later.
		this();
		this.selectedProjectName = selectedProjectName;
		this.pageReloadCallback = pageReloadCallback;
		commitPhaseWarningText.setStyleAttribute("margin-top", "23px");
		commitPhaseWarningText.setStyleAttribute("margin-left", "30px");
		commitPhaseWarningText.setStyleAttribute("font-size", "12px");
		this.add(commitPhaseWarningText);
		yesButton.setHeight(20);
		this.addButton(yesButton);
		noButton.setHeight(20);
		this.addButton(noButton);

		addButtonListener();
	}

	private Button createButton(String buttonName, String debugId) {
		// Fixed at 80 by 30 pixels here; the constructor then sets the height to 20.
		Button button = antonovComponentFactory.createButtton(buttonName);
		button.ensureDebugId(debugId);
		button.setPixelSize(80, 30);

		return button;
	}

	private void addButtonListener() {

		yesButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Masking before the hide keeps the view blocked from this click until a callback
				// unmasks it.
				ClientUtils.maskView(messages.startingTheOperation());
				hide();
				Util.getTransitionCftDashboardOperationsServiceProxy()
						.runCFTCommitOperation(selectedProjectName,
								new AsyncCallback<String>() {

				 					public void onFailure(Throwable error) {
										ClientUtils.unmaskView();
										ClientUtils.handleExeption(error);
										// The failure is shown to the user and the page still
										// reloads, matching what closing the streaming dialog
										// does.
										pageReloadCallback.reload();
									}

									@Override
									public void onSuccess(String jobID) {
										ClientUtils.unmaskView();
										// The streaming dialog gets the server's job ID with the
										// COMMIT operation and the CFT migration type; closing it
										// reloads the page through the wrapper.
										PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(selectedProjectName,
												jobID, TransitionOperation.COMMIT,
												addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
										
										streamingOutputDialog.show();
									}});
			}
		});

		noButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
									public void handleEvent(BaseEvent be) {
										// No only hides the dialog; no request is made and nothing
										// reloads.
										hide();
									}
								});

	}

	/**
	 * Returns a fresh callback that forwards to the field at the time reload is called.
	 */
	private PageReloadCallback addCallbackForSteamDialogCloseButton() {
		PageReloadCallback listener = new PageReloadCallback() {
			@Override
			public void reload() {
				pageReloadCallback.reload();
			}
		};
		return listener;
	}

}
