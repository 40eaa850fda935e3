/*
 * Confirmation dialog for starting the CFT export-and-halt operation on one project. Yes stays
 * disabled until the disconnect-client-access box is ticked. Yes masks the view, hides the dialog
 * and asks the dashboard service to start the operation; the returned job id then opens a
 * streaming output dialog. The reload callback runs on failure and when that streaming dialog is
 * closed, so Yes relies on the two-argument constructor having supplied a project name and
 * callback.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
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

public class ExportAndHaltConfirmDialog extends Dialog {
	private static final String EXPORT_AND_HALT_DIALOG_DEBUG_ID = "exportAndHaltDialog";
	private static final String DISCONNECT_CLIENT_ACCESS_CHECK_BOX_DEBUG_ID = "disconnectClientAccessCheckbox";
	private static final String YES_BUTTON_DEBUG_ID = "yesButton";
	private static final String NO_BUTTON_DEBUG_ID = "noButton";
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	private final TransitionCftDashboardMessages cftDashboardMessages = GWT.create(TransitionCftDashboardMessages.class);
	private final TransitionToolComponentFactory antonovComponentFactory = GWT.create(TransitionToolComponentFactory.class);
	/**
	 * Field initializers run in declaration order. messages and antonovComponentFactory are
	 * declared above, so createButton can use them here; moving these lines above them would leave
	 * both null.
	 */
	private final Button yesButton = createButton(messages.yesButton(), YES_BUTTON_DEBUG_ID);
	private final Button noButton = createButton(messages.noButton(), NO_BUTTON_DEBUG_ID);
	private final Html exportPhaseWarningText = new Html(cftDashboardMessages.exportPhaseWarinigText());
	private final Html continueExportAndHaltOperationText = new Html(cftDashboardMessages.continueExportAndHaltOperationText());
	private final String disconnectClientAccessText = new String(cftDashboardMessages.disconnectClientAccessText());
	private final CheckBox disconnectClientAccessCheckbox = new CheckBox();
	private PageReloadCallback pageReloadCallback = null;
	private String selectedProjectName = null;
	/**
	 * Sets only the dialog frame: debug id, centred buttons, size, heading and icon. The content
	 * and the Yes and No buttons are added by the two-argument constructor.
	 */
	public ExportAndHaltConfirmDialog() {
		ensureDebugId(EXPORT_AND_HALT_DIALOG_DEBUG_ID);
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setWidth(850);
		setHeight(500);
		setHeading(messages.confirmationText());
		// With no close control, the dialog can only be dismissed through Yes or No.
		setClosable(false);
		setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
	}
	public ExportAndHaltConfirmDialog(final String selectedProjectName, final PageReloadCallback pageReloadCallback) {
		this();
		this.selectedProjectName = selectedProjectName;
		this.pageReloadCallback = pageReloadCallback;
		exportPhaseWarningText.setStyleAttribute("margin-top", "20px");
		exportPhaseWarningText.setStyleAttribute("margin-left", "30px");
		exportPhaseWarningText.setStyleAttribute("font-size", "12px");
		add(exportPhaseWarningText);
		disconnectClientAccessCheckbox.setBoxLabel(disconnectClientAccessText);
		disconnectClientAccessCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				// The Yes button's enabled state follows the checkbox value after each click, so
				// Yes is usable only while the box is ticked.
				if (((CheckBox) be.getSource()).getValue()) {
					yesButton.setEnabled(true);
				} else {
					yesButton.setEnabled(false);
				}
			}
		});
		disconnectClientAccessCheckbox.setStyleAttribute("marginLeft", "286px");
		disconnectClientAccessCheckbox.setStyleAttribute("marginTop", "19px");
		disconnectClientAccessCheckbox.ensureDebugId(DISCONNECT_CLIENT_ACCESS_CHECK_BOX_DEBUG_ID);
		add(disconnectClientAccessCheckbox);
		continueExportAndHaltOperationText.setStyleAttribute("marginLeft", "286px");
		continueExportAndHaltOperationText.setStyleAttribute("marginTop", "-3px");
		continueExportAndHaltOperationText.setStyleAttribute("font-size", "12px");
		add(continueExportAndHaltOperationText);
		yesButton.setHeight(20);
		// Starts disabled to match the initially unticked checkbox.
		yesButton.setEnabled(false);
		addButton(yesButton);
		noButton.setHeight(20);
		addButton(noButton);
		addButtonListener();
	}
	private Button createButton(final String buttonName, final String debugId) {
		Button button = antonovComponentFactory.createButtton(buttonName);
		button.ensureDebugId(debugId);
		button.setPixelSize(80, 30);
		return button;
	}
	private void addButtonListener() {
		yesButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				// The view is masked before the dialog hides, so the screen stays blocked while
				// the start request is pending.
				ClientUtils.maskView(messages.startingTheOperation());
				hide();
				Util.getTransitionCftDashboardOperationsServiceProxy()
						.runCFTStartOperation(selectedProjectName,
								new AsyncCallback<String>() {
									@Override
									public void onFailure(final Throwable error) {
										// On failure the mask is removed, the error is reported
										// and the page is reloaded.
										ClientUtils.unmaskView();
										ClientUtils.handleExeption(error);
										pageReloadCallback.reload();
									}

									@Override
									public void onSuccess(final String jobID) {
										ClientUtils.unmaskView();
										// The job id from the service is passed to the streaming
										// dialog as an EXPORT operation; the wrapper callback
										// reloads the page when that dialog is closed.
										PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(selectedProjectName, jobID, TransitionOperation.EXPORT, addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
										streamingOutputDialog.show();
									}
								});
			}
		});
		noButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				hide();
			}
		});
	}
	
	/**
	 * Returns a wrapper that forwards reload to the dialog's own pageReloadCallback, reading the
	 * field when reload runs.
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
