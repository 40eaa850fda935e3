package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Asks for a project's new name and renames the project on the server; the callback gets the new
 * name.
 */
public class TransitionProjectRenameDialog extends Dialog {

	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	public TransitionProjectRenameDialog(final String projectName, final MigrationType migrationType,
			final ProjectCartCallBack callBack) {
		setHeading(messages.renameProject());
		setModal(true);
		setButtons(Dialog.OKCANCEL);
		// The dialog stays open on OK so an invalid name or a failed rename can be corrected;
		// Cancel therefore has to hide it explicitly.
		setHideOnButtonClick(false);
		setWidth(360);
		final TextField<String> nameField = new TextField<String>();
		nameField.setValue(projectName);
		nameField.setAllowBlank(false);
		nameField.setWidth(320);
		add(nameField);
		getButtonById(Dialog.CANCEL).addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		final Button okButton = getButtonById(Dialog.OK);
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				final String newName = nameField.getValue();
				String error = Util.validateName(newName, 60);
				if (error != null) {
					// Marks the field invalid and keeps the dialog open; nothing is sent to the
					// server.
					nameField.forceInvalid(error);
					return;
				}
				// The server and the callback both get the trimmed name, so padding typed around
				// the name is dropped.
				Util.getTransitionDashboardService().renameProject(projectName, newName.trim(), migrationType,
						new AsyncCallback<Void>() {
							@Override
							public void onSuccess(Void result) {
								hide();
								callBack.onSuccess(newName.trim(), "");
							}

							@Override
							public void onFailure(Throwable caught) {
								// The dialog stays open after a failure, so the user can retry.
								MessageBoxUtil.showErrorDialog(ClientUtils.convertToString(caught.getMessage()));
							}
						});
			}
		});
	}
}
