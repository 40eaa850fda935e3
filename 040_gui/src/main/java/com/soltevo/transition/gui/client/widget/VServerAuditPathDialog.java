/*
 * Shows a modal, non-closable dialog that asks for a vserver audit path, prefilled with the
 * current value; it ends only by moving on to the volume mapping page. Clicking Save, pressing
 * Enter in the field and pressing Enter on the Save button all run the same check. An unchanged,
 * non-empty path skips the server and moves on, while anything else goes to setVServerAuditPath.
 * That method sends the value through the cluster details proxy and, on success, calls
 * navigateToVolumeMappingPage, which is also what Skip does. The spinner is shown at the start of
 * each save attempt and hidden on every way out.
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
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.VolumeMappingView;

/**
 * Dialog for setting the vserver audit path. The dialog is modal and can't be
 * closed; the user will have to set the path or explicitly skip to close the
 * dialog.
 * 
 *
 */
public class VServerAuditPathDialog extends Dialog {
	/**
	 * holds button width
	 */
	private static final String BUTTON_WIDTH = "60";

	/**
	 * holds panel width
	 */
	private static final String PANEL_WIDTH = "480";

	/**
	 * holds text Field width
	 */
	private static final Integer TEXT_FIELD_WIDTH = 380;

	/**
	 * holds Label Field width
	 */
	private static final Integer LABEL_FIELD_WIDTH = 450;

	/**
	 * holds spacing of panel
	 */
	private static final Integer PANEL_SPACING = 10;

	/**
	 * holds dialog width
	 */
	private static final Integer DIALOG_WIDTH = 500;

	/**
	 * holds vServerAuditPathError typeOf Html
	 */
	private Html vServerAuditPathError;

	/**
	 * hold textFiled typeOf TextField
	 */
	private TextField<String> textField;

	/**
	 * hold the transition messages
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

	/**
	 * hold saveButton typeOf Button
	 */
	private Button saveButton = new Button(messages.saveSMVolume());

	/**
	 * hold skipButton typeOf Button
	 */
	private Button skipButton = new Button(messages.skipButton());

	/**
	 * Shared by all three save paths; it is hidden in navigateToVolumeMappingPage, in the RPC
	 * failure handler and in the catch block.
	 */
	private SpinnerDialog spinnerDialog = new SpinnerDialog();

	/**
	 * hold redColorSpanOpen typeOf final String
	 */
	private final String redColorSpanOpen = new String("<span style='color: #FF0000;'>");
	/**
	 * hold redColorSpanClose typeOf final String
	 */
	private final String redColorSpanClose = new String("</span>");

	/**
	 * Builds no widgets: textField and vServerAuditPathError stay null, so setVServerAuditPath
	 * must only run on a dialog made with the full constructor.
	 */
	public VServerAuditPathDialog() {

	}

	/**
	 * @param vServerAuditPath
	 * @param messages
	 */
	public VServerAuditPathDialog(final TransitionToolComponentFactory antonovComponentFactory, final String projectName, final String subprojectName, final String clusterName, final String vServerName,
			final String vServerAuditPath, final String vServerAuditPathDescription, TransitionMessages messages) {

		textField = antonovComponentFactory.createTextField("", false);
		textField.setSelectOnFocus(true);
		// The field starts with the current path, which the save check later compares against.
		textField.setValue(vServerAuditPath);

		// Focus is also requested through setFocusWidget below, which GXT applies when the dialog
		// is shown.
		textField.focus();

		textField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Any focus on the field re-enables Save.
				saveButton.setEnabled(true);
			}
		});

		textField.setWidth(TEXT_FIELD_WIDTH);

		vServerAuditPathError = new Html();
		vServerAuditPathError.setWidth(LABEL_FIELD_WIDTH);
		vServerAuditPathError.hide();

		saveButton.setWidth(BUTTON_WIDTH);

		saveButton.setEnabled(true);
		saveButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// The same steps repeat for Enter in the field and Enter on the Save button, so a
				// change to one must be made in all three.
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}
				// Example: with an original path of /vol/audit and input " /vol/audit ", the
				// trimmed value matches, so no call is made and the dialog closes. An empty
				// original path never matches, so an empty field is always sent to the server.
				if (vServerAuditPath.equals(newValue.trim()) && !vServerAuditPath.equals("")) {
					navigateToVolumeMappingPage(projectName, subprojectName);
				} else {
					// Save is disabled and the field masked while the call is in flight. Both are
					// restored only on a failure that is not handled as a session timeout, since
					// success closes the dialog.
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName, clusterName, vServerName);
				}
			}
		});

		// KeyNav binds Enter in the text field to the same save logic as the button click.
		new KeyNav<ComponentEvent>(textField) {
			@Override
			public void onEnter(ComponentEvent ce) {
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}
				if (vServerAuditPath.equals(newValue.trim()) && !vServerAuditPath.equals("")) {
					navigateToVolumeMappingPage(projectName, subprojectName);
				} else {
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName, clusterName, vServerName);
				}
			};
		};

		// Enter while the Save button has focus also saves.
		new KeyNav<ComponentEvent>(saveButton) {
			@Override
			public void onEnter(ComponentEvent ce) {
				spinnerDialog.show();
				String newValue = "";
				if (null != textField.getValue()) {
					newValue = textField.getValue();
				}
				if (vServerAuditPath.equals(newValue.trim()) && !vServerAuditPath.equals("")) {
					navigateToVolumeMappingPage(projectName, subprojectName);
				} else {
					saveButton.setEnabled(false);
					textField.mask();
					setVServerAuditPath(projectName, subprojectName, clusterName, vServerName);
				}
			}
		};

		skipButton.setWidth(BUTTON_WIDTH);

		skipButton.setEnabled(true);
		skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				navigateToVolumeMappingPage(projectName, subprojectName);
			}
		});
		// Enter on Skip leaves without saving, like a click.
		new KeyNav<ComponentEvent>(skipButton) {
			@Override
			public void onEnter(ComponentEvent ce) {
				navigateToVolumeMappingPage(projectName, subprojectName);
			};
		};

		// Here messages is the constructor parameter, which shadows the field. So this label and
		// the heading use the bundle passed in, while the button captions use the field's own
		// bundle.
		Html label = new Html(messages.vServerAuditPathDescription());

		VerticalPanel panel = new VerticalPanel();
		panel.setBorders(false);
		panel = new VerticalPanel();

		// The caller-supplied description is shown as HTML under the field, with the error label
		// below it, hidden until a failure.
		Html descLabel = new Html(vServerAuditPathDescription);
		descLabel.setWidth(LABEL_FIELD_WIDTH);

		panel.add(label);
		panel.add(textField);
		panel.add(descLabel);
		panel.add(vServerAuditPathError);

		panel.setWidth(PANEL_WIDTH);
		panel.setSpacing(PANEL_SPACING);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		panel.setBorders(true);
		panel.setAutoHeight(true);
		panel.setLayout(new FitLayout());

		setHeading(messages.vServerAuditPathPopupTitle());
		setLayout(new FitLayout());

		// Modal, no auto-hide and not closable: the dialog can only be left through a successful
		// save, an unchanged non-empty path or Skip.
		setAutoHide(false);
		setModal(true);
		setWidth(DIALOG_WIDTH);
		// An empty button spec creates none of the standard Dialog buttons, so only Save and Skip
		// appear.
		setButtons("");
		setClosable(false);
		setResizable(false);
		setDraggable(true);
		setAutoHeight(true);
		add(panel);
		setButtons("");
		addButton(saveButton);
		addButton(skipButton);

		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setShadow(false);
		setFocusWidget(textField);
	}

	/**
	 * setting new value for vserver audit path
	 * @param projectName 
	 * @param subprojectName 
	 * @param clusterName 
	 * @param vServerName 
	 * 
	 */
	protected void setVServerAuditPath(final String projectName,final String subprojectName, final String clusterName, final String vServerName) {
		try {

			String vServerAuditPath = "";

			// A null or empty field is sent as an empty string; otherwise the value is trimmed,
			// matching the trim used in the save check.
			if (null != textField.getValue() && !"".equals(textField.getValue())) {
				vServerAuditPath = textField.getValue().trim();
			}

			// The call is asynchronous: this method returns at once, and the dialog stays masked
			// until a callback runs.
			Util.getClusterDetailsProxy().setVServerAuditPath(subprojectName, vServerAuditPath, new AsyncCallback<Void>() {

				@Override
				public void onFailure(Throwable caught) {
					spinnerDialog.hide();
					// When the failure is recognized as a session timeout, handleFailure takes
					// over, and the field stays masked with Save disabled.
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}

					// String.valueOf turns a null message into the text "null", and escaping keeps
					// any markup in the message from being rendered inside the red span.
					vServerAuditPathError.setHtml(redColorSpanOpen + SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage())) + redColorSpanClose);
					vServerAuditPathError.show();
					textField.unmask();
					// The field is cleared, so the user retypes the path rather than editing it.
					textField.clear();
					textField.focus();
					saveButton.setEnabled(true);
				}

				@Override
				public void onSuccess(Void result) {
					navigateToVolumeMappingPage(projectName,subprojectName);
				}
			});

			
		} catch (Exception exception) {
			// Covers exceptions thrown while issuing the call, with the same reset as the failure
			// callback but without the session-timeout check.
			spinnerDialog.hide();
			vServerAuditPathError.setHtml(redColorSpanOpen + SafeHtmlUtils.htmlEscape(String.valueOf(exception.getMessage())) + redColorSpanClose);
			vServerAuditPathError.show();
			textField.unmask();
			textField.clear();
			textField.focus();
			saveButton.setEnabled(true);
		}
	}

	/**
	 * hide the dialog box and navigate to volume mapping page
	 */
	private void navigateToVolumeMappingPage(String projectName,String subprojectName) 
	{
		// The spinner may still be showing from a save attempt, so it is hidden first. The dialog
		// then closes, and the volume mapping view for the subproject opens through
		// TabPanelController.
		spinnerDialog.hide();
		hide();
		EntryModel entry = new EntryModel(projectName, new VolumeMappingView(subprojectName), true);
		TabPanelController.goTo(entry);
	}

}
