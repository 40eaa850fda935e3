/*
 * Asks for the audit path of one vserver in a modal dialog, prefilled with the current path, and
 * then opens the volume mapping view for the subproject. Save, Enter in the text field and Enter
 * on the Save button all run the same check. An unchanged, non-empty path goes straight to
 * navigateToVolumeMappingPage; anything else goes to setVServerAuditPath, which sends the path
 * through the cluster details proxy and navigates only on success. Skip navigates without saving.
 * The handlers share the text field, Save button, spinner and error label, masking and disabling
 * them during a save and restoring them on failure.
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
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.VolumeMappingView;

public class VServerAuditPathDialog extends Dialog {

	private static final String BUTTON_WIDTH = "60";
	private static final String PANEL_WIDTH = "480";
	private static final Integer TEXT_FIELD_WIDTH = 380;
	private static final Integer LABEL_FIELD_WIDTH = 450;
	private static final Integer PANEL_SPACING = 10;
	private static final Integer DIALOG_WIDTH = 500;
	/**
	 * Hidden until a save fails; it then holds the error text inside the red span below.
	 */
	private Html vServerAuditPathError;
	private TextField<String> textField;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	private final Button saveButton= new Button(messages.saveSMVolume());
	private final Button skipButton = new Button(messages.skipButton());
	/**
	 * Shown on every Save or Enter submit, and hidden by navigateToVolumeMappingPage or by the
	 * failure handling.
	 */
	private final SpinnerDialog spinnerDialog = new SpinnerDialog();
	private final String redColorSpanOpen = new String("<span style='color: #FF0000;'>");
	private final String redColorSpanClose = new String("</span>");
	
	public VServerAuditPathDialog() {
	}

	/**
	 * Inside the constructor, messages means the parameter, so the heading and label text come
	 * from it, while the button labels come from the field. vServerAuditPath must not be null,
	 * because equals is called on it.
	 */
	public VServerAuditPathDialog(
			final TransitionToolComponentFactory antonovComponentFactory,
			final String projectName, final String subprojectName, final String clusterName, final String vServerName,
			final String vServerAuditPath, final String vServerAuditPathDescription, TransitionMessages messages) {
		textField = antonovComponentFactory.createTextField("", Boolean.valueOf(false));
		// With select on focus, typing right after focusing replaces the prefilled path instead of
		// appending to it.
		textField.setSelectOnFocus(true);
		textField.setValue(vServerAuditPath);
		textField.focus();
		// Focusing the field re-enables Save, so after a failed save the user can retry by
		// returning to the field.
		textField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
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
			public void handleEvent(ButtonEvent be) {
				spinnerDialog.show();
					String newValue = "";
					if (null != textField.getValue()) {
						newValue = textField.getValue();
			        }
					// The trimmed entry is compared with the prefilled path. With "/audit"
					// prefilled, " /audit " skips the server call and navigates. An empty
					// prefilled path always goes to the server, even for empty input.
					if (vServerAuditPath.equals(newValue.trim()) && !vServerAuditPath.equals("")) {
						navigateToVolumeMappingPage(projectName, subprojectName);
					} else {
						// Disabling Save and masking the field block a second submit while the
						// asynchronous call runs; the failure paths undo both.
						saveButton.setEnabled(false);
						textField.mask();
						setVServerAuditPath(projectName, subprojectName, clusterName, vServerName);
					}

			}
		});
		new KeyNav<ComponentEvent>(textField) {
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
		// Enter on the focused Save button runs the same logic a third time, so all three copies
		// must change together if the rule changes.
		new KeyNav<ComponentEvent>(saveButton) {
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

			public void handleEvent(ButtonEvent be) {
				navigateToVolumeMappingPage(projectName, subprojectName);

			}
		});
		// Enter on Skip, like clicking it, leaves the stored path unchanged.
		new KeyNav<ComponentEvent>(skipButton) {
			public void onEnter(ComponentEvent ce) {
				navigateToVolumeMappingPage(projectName, subprojectName);
			}
		};

        final Html label = new Html(messages.vServerAuditPathDescription());
		VerticalPanel panel = new VerticalPanel();

		panel.setBorders(false);
		panel = new VerticalPanel();

		// The caller's description sits under the field, and the hidden error label sits below it.
		Html descLabel= new Html(vServerAuditPathDescription);
		descLabel.setWidth(LABEL_FIELD_WIDTH);
		panel.add((Widget) label);
		panel.add((Widget) textField);
		panel.add((Widget) descLabel);
		panel.add((Widget) vServerAuditPathError);
		panel.setWidth(PANEL_WIDTH);

		panel.setSpacing(PANEL_SPACING);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		panel.setBorders(true);
		panel.setAutoHeight(true);
		panel.setLayout(new FitLayout());

		setHeading(messages.vServerAuditPathPopupTitle());
		setLayout(new FitLayout());
		setAutoHide(false);
		setModal(true);
		setWidth(DIALOG_WIDTH.intValue());
		setButtons("");
		setClosable(false);
		setResizable(false);
		setDraggable(true);
		setAutoHeight(true);
		
		add(panel);
		// Leaves Save and Skip as the only buttons; since the dialog is not closable, Skip is the
		// only way out without saving.
		setButtons("");
		addButton(saveButton);
		addButton(skipButton);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setShadow(false);
		setFocusWidget(textField);
	}

	/**
	 * Reads the field again instead of taking the value as an argument. A null or empty value
	 * becomes an empty string, and other text is trimmed, so input of only spaces is also sent as
	 * empty. Only subprojectName and the path are sent to the server; projectName is kept for
	 * navigation.
	 */
	protected void setVServerAuditPath(
			final String projectName, final String subprojectName, final String clusterName, final String vServerName) {
		try {
			String vServerAuditPath = "";
	        if (null != textField.getValue() && !"".equals(textField.getValue())) {
	        	vServerAuditPath = textField.getValue().trim();
	        }
			Util.getClusterDetailsProxy().setVServerAuditPath(subprojectName, vServerAuditPath,
				    new AsyncCallback<Void>() {
						public void onFailure(Throwable caught) {
							spinnerDialog.hide();
							//Need to handle the session timeout, error need not be displayed.
							if (TransitionSessionTimeOutUtil.handleFailure(caught))
								return;
							// The server message is escaped and placed into HTML inside a red span.
							vServerAuditPathError.setHtml(redColorSpanOpen + SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage())) + redColorSpanClose);
							// The rejected value is cleared and Save is re-enabled so the user can
							// type a new path and retry.
							vServerAuditPathError.show();
							textField.unmask();
							textField.clear();
							textField.focus();
							saveButton.setEnabled(true);
						}
	
						// On success the dialog closes and the view moves on; the spinner is
						// hidden inside navigateToVolumeMappingPage.
						@Override
						public void onSuccess(Void result) {
							navigateToVolumeMappingPage(projectName, subprojectName);
						}
	
					});
		} catch (Exception exception) {
			// A synchronous exception while getting the proxy or starting the call resets the
			// dialog the same way as a server failure, but without the session timeout check.
			spinnerDialog.hide();
			vServerAuditPathError.setHtml(redColorSpanOpen + exception.getMessage() + redColorSpanClose);
			vServerAuditPathError.show();
			textField.unmask();
			textField.clear();
			textField.focus();
			saveButton.setEnabled(true);
		}
	}
	
	/**
	 * Hides the spinner and this dialog before switching the tab panel to a new VolumeMappingView
	 * for the subproject, so no part of the modal stays on screen.
	 */
	private void navigateToVolumeMappingPage(String projectName, String subprojectName) {
		spinnerDialog.hide();
		hide();
		EntryModel entry = new EntryModel(projectName, new VolumeMappingView(subprojectName), true);
		TabPanelController.goTo(entry);
	}
}
