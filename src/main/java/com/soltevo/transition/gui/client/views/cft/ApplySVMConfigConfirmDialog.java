/*
 * Asks the user to confirm applying the SVM configuration to one project and, on yes, starts that
 * operation through the CFT dashboard service proxy. The two-argument constructor adds the warning
 * text and the yes/no buttons and wires their listeners; the no-argument constructor only sets up
 * the dialog frame. A yes click masks the view, hides the dialog and makes the asynchronous call.
 * The returned job ID opens a streaming output dialog, and both a failed call and closing that
 * dialog run the caller's page reload callback.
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
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;

public class ApplySVMConfigConfirmDialog extends Dialog {
	private static final String APPLY_SVM_CONFIG_DIALOG_DEBUG_ID = "applySvmConfigDialog";
	private static final String YES_BUTTON_DEBUG_ID = "yesButton";
	private static final String NO_BUTTON_DEBUG_ID = "noButton";
	/**
	 * Field initializers run in textual order, so the message bundles and the component factory
	 * must stay declared above the buttons, whose initializers use them.
	 */
	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	private final TransitionCftDashboardMessages cftDashboardMessages = GWT
			.create(TransitionCftDashboardMessages.class);
	private final TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);
	private final Button yesButton = createButton(messages.yesButton(),
			YES_BUTTON_DEBUG_ID);
	private final Button noButton = createButton(messages.noButton(),
			NO_BUTTON_DEBUG_ID);
	private final Html svmConfigPhaseWarningText = new Html(
			cftDashboardMessages.svMConfPhaseWarningText());
	private PageReloadCallback pageReloadCallback = null;
	private String selectedProjectName = null;

	public ApplySVMConfigConfirmDialog() {
		ensureDebugId(APPLY_SVM_CONFIG_DIALOG_DEBUG_ID);
		// An empty button list drops the dialog's predefined buttons, leaving only the yes and no
		// buttons that the two-argument constructor adds.
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setWidth(850);
		setHeight(470);
		setHeading(messages.confirmationText());
		// With no close tool in the header, the user leaves the dialog through the yes or no
		// button.
		setClosable(false);
		setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
	}

	public ApplySVMConfigConfirmDialog(String selectedProjectName,
			PageReloadCallback pageReloadCallback) {
		// Reuses the frame setup, then stores the project and callback that the yes handler reads
		// later.
		this();
		this.selectedProjectName = selectedProjectName;
		this.pageReloadCallback = pageReloadCallback;
		svmConfigPhaseWarningText.setStyleAttribute("margin-top", "20px");
		svmConfigPhaseWarningText.setStyleAttribute("margin-left", "30px");
		svmConfigPhaseWarningText.setStyleAttribute("font-size", "12px");
		this.add(svmConfigPhaseWarningText);
		yesButton.setHeight(20);
		this.addButton(yesButton);
		noButton.setHeight(20);
		this.addButton(noButton);

		addButtonListener();
	}

	/**
	 * Buttons come from the shared component factory at a fixed 80 by 30 pixels; the constructor
	 * later sets their height to 20.
	 */
	private Button createButton(String buttonName, String debugId) {
		Button button = antonovComponentFactory.createButtton(buttonName);
		button.ensureDebugId(debugId);
		button.setPixelSize(80, 30);

		return button;
	}

	private void addButtonListener() {

		yesButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// The mask goes up before the dialog hides and stays until the RPC answers; both
				// callbacks remove it.
				ClientUtils.maskView(messages.startingTheOperation());
				hide();
				Util.getTransitionCftDashboardOperationsServiceProxy()
						.runCFTApplySVMConfigOperation(selectedProjectName,
								new AsyncCallback<String>() {

									public void onFailure(Throwable error) {
										ClientUtils.unmaskView();
										ClientUtils.handleExeption(error);
										// A failure is reported, then the page reloads, which is
										// the same outcome as closing the streaming dialog after a
										// success.
										pageReloadCallback.reload();
									}

									@Override
									public void onSuccess(String jobID) {
										ClientUtils.unmaskView();
										// The server's job ID is passed with the project, the
										// APPLY_SVM_CONFIG operation and the CFT migration type,
										// and the dialog's close action reloads the page.
										PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
												selectedProjectName,
												jobID,
												TransitionOperation.APPLY_SVM_CONFIG,
												addCallbackForSteamDialogCloseButton(),
												null, MigrationType.CFT.getType());

										streamingOutputDialog.show();
									}

								});;

			}
		});

		noButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				hide();
			}
		});

	}

	/**
	 * Wraps the page reload callback in a new instance that reads the field when reload runs, not
	 * when the wrapper is built.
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
