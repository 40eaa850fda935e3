/*
 * Modal dialog that asks for a Vserver audit path, saves it through the cluster details RPC when
 * it changed, and then opens the volume mapping page. A Save click, Enter in the text field and
 * Enter on Save run the same check: a changed or originally empty path goes to
 * setVServerAuditPath, and otherwise navigation happens directly. Skip and Enter on Skip navigate
 * without saving. While the RPC is pending the spinner shows, Save is disabled and the field is
 * masked; a failure restores them and shows the error, while success navigates.
 * navigateToVolumeMappingPage opens the CBT wizard step when cbtSubprojectName is set, and
 * otherwise a new VolumeMappingView entry.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.VolumeMappingView;

/**
 * Prompts the user for the Vserver audit path
 */
public class VServerAuditPathDialog extends Dialog {

	private static final String BUTTON_WIDTH = "60";
	private static final String PANEL_WIDTH = "575";
	private static final String PANEL_HEIGHT = "150";
	private static final Integer TEXT_FIELD_WIDTH = 300;
	private static final Integer LABEL_FIELD_WIDTH = 400;
	private static final Integer PANEL_SPACING = 10;
	private static final Integer DIALOG_WIDTH = 450;
	private static final Integer DIALOG_HEIGHT = 210;

	/** Error label for the audit path */
	private Html vServerAuditPathError;
	/**
	 * Holds the entered path; it is read again by setVServerAuditPath rather than being handed the
	 * checked value.
	 */
	private TextField<String> textField;

	/**
	 * Button captions use this field, which exists before any constructor body runs; the
	 * constructor's messages parameter only supplies the prompt and title text.
	 */
	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);

	private Button saveButton = new Button(messages.saveSMVolume());
	private Button skipButton = new Button(messages.skipButton());

	/**
	 * Shown when a save or Enter starts; hidden by navigateToVolumeMappingPage or by a failed
	 * save.
	 */
	private SpinnerDialog spinnerDialog = new SpinnerDialog();

	// Error message format
	private final String redColorSpanOpen = new String(
			"<span style='color: #FF0000;'>");
	private final String redColorSpanClose = new String("</span>");

	/**
	 * Builds an empty dialog; textField and the error label stay null and no listeners are
	 * attached.
	 */
	public VServerAuditPathDialog() {
	}

	/**
	 * Dialog by which users set the audit path of a Vserver
	 * 
	 * @param projectName
	 */
	public VServerAuditPathDialog(
			TransitionToolComponentFactory antonovComponentFactory,
			final String projectName, final String subprojectName,
			final String clusterName, final String vServerName,
			final String vServerAuditPath,
			String vServerAuditPathDescription, TransitionMessages messages) {

		// Starts with the current path, selected on focus so that typing replaces it.
		textField = antonovComponentFactory
				.createTextField("", false);
		textField.setSelectOnFocus(true);
		textField.setValue(vServerAuditPath);
		textField.focus();
		// Focusing the field enables Save again.
		textField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				saveButton.setEnabled(true);
			}
		});
		textField.setWidth(TEXT_FIELD_WIDTH);

		// Error label for audit path
		vServerAuditPathError = new Html();
		vServerAuditPathError.setWidth(LABEL_FIELD_WIDTH);
		vServerAuditPathError.hide();

		// Save button for Vserver audit path dialog
		saveButton.setWidth(VServerAuditPathDialog.BUTTON_WIDTH);
		saveButton.setEnabled(true);
		saveButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}

				// A null entry counts as "". Saves when the trimmed entry differs from the
				// starting path or the starting path is empty; e.g. start "/vol/a" with entry "
				// /vol/a " navigates without an RPC, while a start of "" always saves.
				// vServerAuditPath must be non-null, since equals is called on it.
				if (!vServerAuditPath.equals(newValue.trim())
						|| vServerAuditPath.equals("")) {
					// Disabling Save and masking the field block a second submission until
					// onFailure or navigation ends the request.
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName,
							clusterName, vServerName);
				} else {
					navigateToVolumeMappingPage(projectName);
				}

			}

		});

		// Event listener for text field
		new KeyNav(textField) {
			@Override
			public void onEnter(ComponentEvent ce) {

				// Enter in the text field runs the same change check and save as the Save click.
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}

				if (!vServerAuditPath.equals(newValue.trim())
						|| vServerAuditPath.equals("")) {
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName,
							clusterName, vServerName);
				} else {
					navigateToVolumeMappingPage(projectName);
				}
			}
		};

		// Event listener for save button
		new KeyNav(saveButton) {
			@Override
			public void onEnter(ComponentEvent ce) {
				// Enter while Save has focus runs the same check again, so keyboard use matches
				// the click.
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}

				if (!vServerAuditPath.equals(newValue.trim())
						|| vServerAuditPath.equals("")) {
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName,
							clusterName, vServerName);
				} else {
					navigateToVolumeMappingPage(projectName);
				}
			}
		};

		skipButton.setWidth(VServerAuditPathDialog.BUTTON_WIDTH);
		skipButton.setEnabled(true);
		skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {

				// Skip leaves the stored path as it is and goes straight to volume mapping.
				navigateToVolumeMappingPage(projectName);

			}

		});

		new KeyNav(skipButton) {
			@Override
			public void onEnter(ComponentEvent ce) {

				// Enter on Skip behaves like clicking it.
				navigateToVolumeMappingPage(projectName);

			}
		};

		// Initialize panel for Vserver audit path dialog
		Html label = new Html(messages.vServerAuditPathDescription());

		VerticalPanel panel = new VerticalPanel();
		panel.setBorders(false);

		panel = new VerticalPanel();
		panel.setHeight(VServerAuditPathDialog.PANEL_HEIGHT);

		Html descLabel = new Html(vServerAuditPathDescription);
		descLabel.setWidth(LABEL_FIELD_WIDTH);

		// Top to bottom: prompt text, input, the caller's description, then the error label, which
		// stays hidden until a failure.
		panel.add(label);
		panel.add(textField);
		panel.add(descLabel);
		panel.add(vServerAuditPathError);

		panel.setScrollMode(Style.Scroll.AUTO);
		panel.setWidth(VServerAuditPathDialog.PANEL_WIDTH);
		panel.setSpacing(PANEL_SPACING);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		panel.setBorders(true);

		// Initialize Vserver audit path dialog
		setHeading(messages.vServerAuditPathPopupTitle());
		setLayout(new FitLayout());
		setAutoHide(false);
		setModal(true);
		setWidth(VServerAuditPathDialog.DIALOG_WIDTH);
		setButtons("");
		setClosable(false);
		setResizable(false);
		setDraggable(false);
		setHeight(VServerAuditPathDialog.DIALOG_HEIGHT);
		add(panel);

		// Clears predefined buttons before Save and Skip are added.
		setButtons("");
		addButton(saveButton);
		addButton(skipButton);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		// Gives the text field focus when the dialog is shown.
		setFocusWidget(textField);
	}

	/**
	 * Saves the entered audit path for the subproject and opens the volume
	 * mapping page on success.
	 */
	protected void setVServerAuditPath(final String projectName,
			final String subprojectName, final String clusterName,
			final String vServerName) {

		try {
			String vServerAuditPath = "";
			// A null or empty entry sends "" and anything else is sent trimmed, e.g. "  /vol/x "
			// becomes "/vol/x"; whitespace-only input trims to "".
			if (null != textField.getValue()
					&& !"".equals(textField.getValue())) {
				vServerAuditPath = textField.getValue().trim();
			}

			// Only subprojectName and the path go to the server; projectName is used only for
			// navigation on success.
			Util.getClusterDetailsProxy().setVServerAuditPath(subprojectName,
					vServerAuditPath, new AsyncCallback<Void>() {
						@Override
						public void onFailure(Throwable caught) {
							spinnerDialog.hide();
							// When the timeout helper handles the failure, the method stops here
							// and shows no error.
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								return;
							}

							// The message is HTML-escaped, and a null message shows as "null"
							// through String.valueOf. The field is then unmasked, cleared and
							// refocused, and Save is enabled for another try.
							vServerAuditPathError.setHtml(redColorSpanOpen
									+ SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage())) + redColorSpanClose);
							vServerAuditPathError.show();
							textField.unmask();
							textField.clear();
							textField.focus();
							saveButton.setEnabled(true);
						}

						@Override
						public void onSuccess(Void result) {
							navigateToVolumeMappingPage(projectName);
						}
					});
		} catch (Exception exception) {
			// Covers exceptions thrown while issuing the call and restores the same state as
			// onFailure.
			spinnerDialog.hide();
			vServerAuditPathError.setHtml(redColorSpanOpen
					+ exception.getMessage() + redColorSpanClose);
			vServerAuditPathError.show();
			textField.unmask();
			textField.clear();
			textField.focus();
			saveButton.setEnabled(true);
		}

	}

	private void navigateToVolumeMappingPage(String projectName) {
		// Hides the spinner and this dialog before switching the tab, on every path including Skip
		// and a successful save.
		spinnerDialog.hide();
		hide();
		// A non-null cbtSubprojectName, set only by the CBT constructor, selects the wizard step.
		if (null != cbtSubprojectName) {
			// Opened from the CBT wizard: its volume mapping step follows in the same tab.
			TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(cbtProjectHasSnapLockVolumes);
			// The SnapLock step handling runs with the stored flag before the wizard view for the
			// subproject's volume mapping step is fetched.
			TabPanelController.goTo(TransitionWizardStepFactory.getCbtWizardViewInstance(
					TransitionCbtWizardEnum.VOLUME_MAPPING_STEP, cbtSubprojectName));
			return;
		}
		// Outside the CBT flow, a new VolumeMappingView entry is opened under projectName.
		EntryModel entry = new EntryModel(projectName, new VolumeMappingView(),
				true);
		TabPanelController.goTo(entry);
	}

	/**
	 * Set only by the CBT constructor; while it is null, navigation takes the non-CBT path.
	 */
	private String cbtSubprojectName;
	/**
	 * Passed to handleSnapLockCocStepInWizardFlow when navigating in the CBT flow.
	 */
	private boolean cbtProjectHasSnapLockVolumes;

	/**
	 * Dialog of the CBT wizard: after the audit path it goes on to the wizard's volume mapping
	 * step of the subproject.
	 */
	public VServerAuditPathDialog(final String projectName, final String subprojectName,
			final String clusterName, final String vServerName, final String vServerAuditPath,
			String vServerAuditPathDescription, TransitionMessages messages, boolean projectHasSnapLockVolumes) {
		// Delegates with a GWT-created component factory. The listeners built there read the CBT
		// fields only when an event fires, so assigning them after this() still takes effect. A
		// null subprojectName makes navigation fall back to the non-CBT page.
		this((TransitionToolComponentFactory) GWT.create(TransitionToolComponentFactory.class), projectName,
				subprojectName, clusterName, vServerName, vServerAuditPath, vServerAuditPathDescription, messages);
		this.cbtSubprojectName = subprojectName;
		this.cbtProjectHasSnapLockVolumes = projectHasSnapLockVolumes;
	}
}
