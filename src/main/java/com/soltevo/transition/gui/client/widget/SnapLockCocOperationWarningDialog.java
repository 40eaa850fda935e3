/*
 * Builds a modal warning dialog that asks the user to confirm a SnapLock chain-of-custody run for
 * a project, with an offline source volume option that starts checked. The two-argument
 * constructor lays out the note, the checkbox, the report note, Continue and Cancel buttons and a
 * hidden error strip, then wires the buttons. Continue reads the checkbox, masks the dialog and
 * calls startSnapLockCoc on the CBT operations service proxy. A returned job id goes to the
 * caller's callback, while a failure is shown in red inside the dialog. Cancel only hides the
 * dialog.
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
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;

/**
 * 
 * Show a dialog about snapLock chain of custody process
 * 
 */
public class SnapLockCocOperationWarningDialog extends Dialog {

	private static final String SNAPLOCKCOC_DIALOG_DEBUG_ID = "snaplockcocDialog";

	private static final int WIDTH = 620;

	private Button continueButton;

	private Button cancelButton;

	private static final int HEIGHT = 430;

	/**
	 * Created checked in the two-argument constructor, and its value at Continue time becomes the
	 * isOfflineVolume flag sent to the service. It stays null when only the default constructor
	 * has run.
	 */
	private CheckBox offlineVolumeCheckbox;

	private static final String OFFLINE_VOLUMES_CHECKBOX_DEBUG_ID = "offlineVolumeCheckbox";

	public CheckBox getOfflineVolumeCheckbox() {
		return offlineVolumeCheckbox;
	}

	/**
	 * Replacing the box after construction changes which box is read on Continue. It does not
	 * change which box is displayed, because the original one is already in the layout.
	 */
	public void setOfflineVolumeCheckbox(CheckBox offlineVolumeCheckbox) {
		this.offlineVolumeCheckbox = offlineVolumeCheckbox;
	}

	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);

	private SnapLockCocMessage snapLockCocMessage = GWT
			.create(SnapLockCocMessage.class);

	/**
	 * Bottom strip that stays hidden until a start request fails, with errorMessage inside it
	 * holding the failure text.
	 */
	private final ContentPanel errorMessagePanel = new ContentPanel();

	private final Html errorMessage = new Html();

	private static final String ERROR_PANEL_DEBUG_ID = "errorPanel";

	private static final String ERROR_PANEL_HEIGHT = "35";

	/**
	 * default constructor
	 */
	public SnapLockCocOperationWarningDialog() {

		// Shared setup only: this constructor adds no content and no buttons, so Continue and
		// Cancel exist only when the two-argument constructor is used.
		ensureDebugId(SNAPLOCKCOC_DIALOG_DEBUG_ID);
		setClosable(false);
		setResizable(false);
		setHeight(HEIGHT);
		setShadow(false);

	}

	/**
	 * Builds the full dialog for projectName, and callBack receives the job id of a run that
	 * started successfully.
	 */
	public SnapLockCocOperationWarningDialog(final String projectName,
			final AsyncCallback<String> callBack) {

		this();

		setHeading(snapLockCocMessage.snapLockCocTextMsg());

		String noteText = snapLockCocMessage.snapLockCocWarningDialogText();
		Text text = new Text(noteText);
		text.setStyleAttribute("marginLeft", "10px");
		text.setStyleAttribute("marginTop", "10px");
		add(text);

		// Starts checked, so unless the user clears it the request is sent with isOfflineVolume
		// set to true.
		offlineVolumeCheckbox = getCheckBox(true);
		offlineVolumeCheckbox.ensureDebugId(OFFLINE_VOLUMES_CHECKBOX_DEBUG_ID);
		offlineVolumeCheckbox.setStyleAttribute("marginLeft", "10px");

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);
		contentPanel.add(addCheckBoxWithTextDescription(offlineVolumeCheckbox,
				snapLockCocMessage.offlineSourceVolumeText(), false));

		add(contentPanel);

		String noteToDownLoadCocReport = snapLockCocMessage
				.noteTextToDownLoadCocReport();
		Text noteTextToDownLoadCocReport = new Text(noteToDownLoadCocReport);
		noteTextToDownLoadCocReport.setStyleAttribute("marginLeft", "10px");
		noteTextToDownLoadCocReport.setStyleAttribute("marginTop", "10px");
		noteTextToDownLoadCocReport.setStyleAttribute("marginBottom", "5px");

		add(noteTextToDownLoadCocReport);

		// An empty button list drops the Dialog's default buttons, so only Continue and Cancel
		// appear.
		setButtons("");
		continueButton = createButton(messages.continueButton());
		addButton(continueButton);
		cancelButton = createButton(messages.cancelButton());
		addButton(cancelButton);
		setButtonAlign(Style.HorizontalAlignment.CENTER);

		setModal(true);
		setClosable(false);
		setWidth(WIDTH);
		setAutoHeight(true);

		errorMessagePanel.setScrollMode(Style.Scroll.AUTOY);
		errorMessagePanel.setHeight(ERROR_PANEL_HEIGHT);
		errorMessagePanel.ensureDebugId(ERROR_PANEL_DEBUG_ID);
		// Hidden until onFailure shows it, and the fixed 35px height with vertical auto-scroll
		// keeps a long error from growing the dialog.
		errorMessagePanel.hide();
		errorMessagePanel.setStyleAttribute("margin-left", "5px");
		errorMessagePanel.setHeaderVisible(false);
		errorMessagePanel.setBodyBorder(false);
		errorMessagePanel.setBorders(false);
		errorMessagePanel.setStyleAttribute("margin-top", "5px");
		errorMessagePanel.setStyleAttribute("margin-bottom", "5px");
		errorMessage.setHtml("");
		errorMessagePanel.add(errorMessage);
		setBottomComponent(errorMessagePanel);

		// Must run after the buttons are created above, because it attaches listeners to
		// continueButton and cancelButton.
		registerButtonListener(projectName, callBack);

	}

	/**
	 * The label text also serves as the element id and the debug id, so both ids follow the
	 * localized text.
	 */
	private Button createButton(String buttonName) {
		Button button = new Button();
		button.setText(buttonName);
		button.setId(buttonName);
		button.ensureDebugId(buttonName);

		return button;
	}

	private CheckBox getCheckBox(boolean status) {

		CheckBox checkBox = new CheckBox();
		checkBox.setValue(status);
		return checkBox;

	}

	/**
	 * Returns a 600px-wide panel with the checkbox and its description side by side and aligned to
	 * the top. enableBorder only controls the outer body border.
	 */
	private ContentPanel addCheckBoxWithTextDescription(CheckBox checkBox,
			String description, final boolean enableBorder) {

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(enableBorder);

		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add((Widget) checkBox);
		ContentPanel checkboxLabelPanel = new ContentPanel();
		checkboxLabelPanel.setHeaderVisible(false);
		checkboxLabelPanel.setBodyBorder(false);
		checkboxLabelPanel.addText(description);
		checkboxLabelPanel.setStyleAttribute("marginLeft", "5px");
		checkboxLabelPanel.setStyleAttribute("marginTop", "2px");

		horizontalPanel.add((Widget) checkboxLabelPanel);
		horizontalPanel.setVerticalAlign(Style.VerticalAlignment.TOP);
		contentPanel.add(horizontalPanel);
		contentPanel.setStyleAttribute("marginTop", "5px");
		contentPanel.setWidth(600);

		return contentPanel;

	}

	private void registerButtonListener(final String projectName,
			final AsyncCallback<String> callBack) {

		continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(final BaseEvent be) {

				snapLockChainOfCustodyProcess(projectName, callBack);

			}

		});

		// Cancel only hides the dialog and callBack is not called, so the caller gets no result
		// for a cancelled run.
		cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(final BaseEvent be) {
				hide();
			}

		});

	}

	/**
	 * Starts the snapLock Chain of Custody operation for the project and
	 * passes the resulting job id to the callback.
	 * 
	 * @param projectName
	 * @param callBack
	 */
	private void snapLockChainOfCustodyProcess(final String projectName,
			final AsyncCallback<String> callBack) {
		// Read once per click, before masking, so the value sent is the one shown when Continue
		// was pressed.
		final boolean isOfflineVolume = getOfflineVolumeCheckbox().getValue();

		// The mask blocks further clicks until one of the two callback paths removes it.
		mask(messages.processingText());

		final AsyncCallback<String> asyncCallback = new AsyncCallback<String>() {

			@Override
			public void onFailure(final Throwable caught) {
				TransitionSessionTimeOutUtil.handleFailure(caught);
				// Failures stay inside this dialog: the message is shown in red and
				// callBack.onFailure is not called. After the unmask the user can press Continue
				// again.
				errorMessage.setHtml(ClientUtils
						.getMessageInRedColor(caught.getMessage()));
				errorMessagePanel.show();
				unmask();
			}

			@Override
			public void onSuccess(final String jobID) {
				// Unmasks before handing over the job id, and the dialog itself is not hidden
				// here.
				unmask();
				callBack.onSuccess(jobID);
			}

		};

		Util.getTransitionCbtOperationsServiceProxy().startSnapLockCoc(
				projectName, isOfflineVolume, asyncCallback);

	}

}
