/*
 * Shows a fixed-size modal dialog with a help header above a two-column portal of SVM and volume
 * configuration portlets for one project and SVM, and wires its three footer buttons to the
 * portal's save flow. The constructor builds the layout, registers the listeners, then asks the
 * portal to load both portlets. Save keeps the dialog open and reloads the portlets after success;
 * Save and close hides it and notifies the caller; Close hides it without saving. In this class
 * the caller's callback only ever receives onSuccess with a null result.
 */
package com.soltevo.transition.gui.client.widget.configurations;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.SaveActionCallback;

/**
 * Class that manages the SVM and Volume configuration views
 * 
 */
public class ConfigurationViewDialog extends Dialog {

	/**
	 * The three footer buttons, held as fields so registerListener can attach their click
	 * handlers.
	 */
	private final Button saveButton = new Button();
	private final Button saveAndCloseButton = new Button();
	private final Button closeButton = new Button();
	/**
	 * Shared by the constructor and every button handler; it both loads and saves the two
	 * portlets.
	 */
	private final StorageConfigurationProtalView portalView;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	public ConfigurationViewDialog(final String projectName,final String svmName, final AsyncCallback<Void> callback) {
		super();
		this.setButtons("");
		this.setModal(true);
		// Without a header close tool the dialog can only be left through the buttons, each of
		// which reports back to the caller's callback.
		this.setClosable(false);
		this.setResizable(false);
		this.setLayout(new FitLayout());
		this.setResizable(false);
		this.setWidth(900);
		this.setHeight(650);

		final VerticalPanel rootPanel = new VerticalPanel();
		rootPanel.setBorders(false);
		rootPanel.setLayout(new FitLayout());
		
		//Adding help text
		StorageConfigurationHelpHPanel helpPanel = new StorageConfigurationHelpHPanel();
		helpPanel.setStyleAttribute("margin-top","5px");
		rootPanel.add(helpPanel);
		
		// Two columns, one per portlet: SVM in column 0, volume in column 1.
		portalView = new StorageConfigurationProtalView(2, TransitionOperationAccessEnum.READ_WRITE_STATE);
		
		saveButton.setText(messages.saveConfiguration());
		saveButton.ensureDebugId("saveBtn");
		saveAndCloseButton.setText(messages.saveAndClose());
		saveAndCloseButton.ensureDebugId("saveandcloseBtn");
		closeButton.setText(messages.closeButtonTxt());
		closeButton.ensureDebugId("closeBtn");
		this.addButton(saveButton);
		this.addButton(saveAndCloseButton);
		this.addButton(closeButton);
		this.setButtonAlign(Style.HorizontalAlignment.CENTER);
		this.setHeading(messages.modifyConfiguration());
		// The listeners capture projectName, svmName and callback, so every click saves or reloads
		// the same project and SVM.
		this.registerListener(projectName, svmName, callback);
		rootPanel.add(portalView);
		this.add(rootPanel);
		// Loading is the last step, after the portal has been added to the dialog's panel.
		portalView.loadConfigurations(projectName, svmName);
		
	
	}

	/**
	 * Each Save or Save-and-close click builds a fresh SaveActionCallback and passes this dialog
	 * as the component the portal masks while saving.
	 */
	private void registerListener(final String projectName, final String svmName, final AsyncCallback<Void> callback) {
		saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {	
				SaveActionCallback<Void> saveActionCallback = new SaveActionCallback<Void>() {
					
					@Override
					public void onSaveSuccess(Void result){
						// A reload after saving makes the portlets show the stored state while the
						// dialog stays open.
						portalView.loadConfigurations(projectName, svmName);	
					}
					
					@Override
					public void onSaveFailure(Throwable caught) {
						
					}
					
					@Override
					public void onNoChangesToSave() {
						// false: the no-changes mask shows briefly and the dialog stays open.
						handleNoChanges(false, callback);
					}
				};
				portalView.saveConfigurations(projectName, svmName, saveActionCallback, ConfigurationViewDialog.this);

			}
		});

		saveAndCloseButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				SaveActionCallback<Void> saveActionCallback = new SaveActionCallback<Void>() {
					
					@Override
					public void onSaveSuccess(Void result){
						// The dialog is hidden before the caller is notified.
						hide();
						callback.onSuccess(result);
					}
					
					@Override
					public void onSaveFailure(Throwable caught) {
						
					}
					
					@Override
					public void onNoChangesToSave() {
						// true: after the one-second mask the dialog hides and the caller is
						// notified, the same outcome as a successful save.
						handleNoChanges(true, callback);
					}
				};
				portalView.saveConfigurations(projectName, svmName, saveActionCallback, ConfigurationViewDialog.this);
				
			}
		});

		closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				hide();
				// The callback is typed Void, so null is the only result it can carry.
				Void result = null;
				callback.onSuccess(result);

			}
		});

	}
	
	/**
	 * Masks the dialog with the no-changes message for 1000 ms, since Timer.schedule takes
	 * milliseconds. When the timer fires, the dialog hides and onSuccess(null) is called if
	 * hideDialog is set; the mask is removed in both cases.
	 */
	private void handleNoChanges(final boolean hideDialog, final AsyncCallback<Void> callBack) {
		mask(messages.noChangesToSave());
		final Timer timer = new Timer() {
			@Override
			public void run() {
				if(hideDialog){
					hide();
					callBack.onSuccess(null);
				}
				unmask();			
			}
		};
		timer.schedule(1000);
	}

}
