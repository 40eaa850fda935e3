/*
 * Lays out two configuration portlets, SVM in column 0 and volume in column 1, and forwards load,
 * select, deselect and unsaved-change checks to both. Saving runs only when either portlet reports
 * unsaved changes, and it is sequential: the volume portlet saves first and the SVM portlet only
 * after that succeeds. A failure at either step unmasks the parent and, for a
 * TransitionGUIException with a message, shows an error box. After both saves succeed, the parent
 * shows a saved mask for one second before the caller's SaveActionCallback gets onSaveSuccess.
 * With no changes, onNoChangesToSave is called at once and nothing is masked.
 */
package com.soltevo.transition.gui.client.widget.configurations;

import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.SaveActionCallback;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * 
 * This class would render the proper configuration views based on the storage configuration type implemented.
 * 
 */
public class StorageConfigurationProtalView extends Portal {

	private final StorageConfigurationPortletView svmConfigurationPortlet;
	private final StorageConfigurationPortletView volumeConfigurationPortlet;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	public StorageConfigurationProtalView(final int numColumns, final TransitionOperationAccessEnum operationAccessEnum) {
		// The default portlet height is 500.
		this(numColumns, operationAccessEnum, 500);
	}

	/**
	 * As above, with the height of the two portlets.
	 */
	public StorageConfigurationProtalView(final int numColumns, final TransitionOperationAccessEnum operationAccessEnum,
			final int portletHeight) {
		super(numColumns);
		this.setBorders(true);
		this.setStyleAttribute("backgroundColor", "white");
		// Columns 0 and 1 each take half the portal width; the two portlets are added to these
		// columns below.
		this.setColumnWidth(0, .5);
		this.setColumnWidth(1, .5);
		this.setStyleAttribute("backgroundColor", "white");

		// Both portlets share the same access mode and height and differ only in configuration
		// type.
		svmConfigurationPortlet = new StorageConfigurationPortletView(StorageConfigurationTypesEnum.SVM_CONFIGURATION,operationAccessEnum,portletHeight);
		volumeConfigurationPortlet = new StorageConfigurationPortletView(StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,operationAccessEnum,portletHeight);

		this.add(svmConfigurationPortlet, 0);
		this.add(volumeConfigurationPortlet, 1);
	}

	/**
	 * @return the svmConfigurationPortlet
	 */
	public StorageConfigurationPortletView getSvmConfigurationPortlet() {
		return svmConfigurationPortlet;
	}

	/**
	 * @return the volumeConfigurationPortlet
	 */
	public StorageConfigurationPortletView getVolumeConfigurationPortlet() {
		return volumeConfigurationPortlet;
	}

	public void loadConfigurations(final String subProjectName, final String svmName) {	
		// Both portlets load for the same sub-project and SVM, the volume portlet first.
		getVolumeConfigurationPortlet().loadConfiguration(subProjectName, svmName);
		getSvmConfigurationPortlet().loadConfiguration(subProjectName, svmName);
	}
	
	public void selectAll() {	
		volumeConfigurationPortlet.selectAllModels();
		svmConfigurationPortlet.selectAllModels();
	}

	/**
	 * parent is the component masked during the save. It is unmasked on any failure at either
	 * step, and one second after both saves succeed.
	 */
	public void saveConfigurations(final String subProjectName, final String svmName, final SaveActionCallback<Void> callBack,
			final Component parent) {
		//before save check for dirty entries
		if (checkForUnsavedChanges()) {
			parent.mask(messages.savingPortletGridsData());
			volumeConfigurationPortlet.saveConfigurations(subProjectName, svmName, new AsyncCallback<Void>() {
				@Override
				public void onFailure(final Throwable caught) {
					parent.unmask();
					// When the time-out helper reports that it handled the failure, no error
					// dialog is shown.
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					// Other failure types are only unmasked, and nothing is shown to the user.
					if (caught instanceof TransitionGUIException) {
						handleError(caught.getMessage(), subProjectName);
					}	
				}

				@Override
				public void onSuccess(final Void result) {
					// Nested inside the volume success handler, so the SVM save starts only after
					// the volume save succeeds; a volume failure leaves the SVM portlet unsaved.
					svmConfigurationPortlet.saveConfigurations(subProjectName, svmName, new AsyncCallback<Void>() {
						@Override
						public void onFailure(final Throwable caught) {
							parent.unmask();
							if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
								return;
							}
							
							if (caught instanceof TransitionGUIException) {
								handleError(caught.getMessage(), subProjectName);
							}	
						}

						@Override
						public void onSuccess(final Void result) {
							// The saving mask is replaced by a saved message, which is held for
							// 1000 ms before the callback runs.
							parent.mask(messages.savedInformation());
							final Timer timer = new Timer() {
								@Override
								public void run() {
									parent.unmask();
									callBack.onSaveSuccess(result);
								}
							};
							// schedule the event for one second in the
							// future.
							timer.schedule(1000);
						}
					});
				}
			});	
		} else {
			// Called synchronously, before this method returns.
			callBack.onNoChangesToSave();
		}
		
	}
	
	/**
	 * A null or empty message shows nothing. When the user presses the button whose item id is ok,
	 * both portlets reload for the sub-project with an empty SVM name.
	 */
	private void handleError(final String message, final String subProjectName) {
		if((message != null) && !message.isEmpty()) {
			MessageBox messagebox =  MessageBoxUtil.showErrorDialog(message);
			messagebox.addCallback(new Listener<MessageBoxEvent>() {
				@Override
				public void handleEvent(final MessageBoxEvent be) {
					if ("ok".equals(be.getButtonClicked().getItemId())) {
						StorageConfigurationProtalView.this.loadConfigurations(subProjectName, "");
					}
				}
			});
		} 
	}
	
	/**
	 * Checks for unsaved changes in any tabs of any configuration view.
	 * 
	 * @return true if any configuration view has unsaved changes
	 */
	public boolean checkForUnsavedChanges(){
		// The check short-circuits: the SVM portlet is not asked once the volume portlet reports
		// changes.
		boolean unsavedChanges = volumeConfigurationPortlet.checkForUnsavedChanges() || 
				svmConfigurationPortlet.checkForUnsavedChanges();
		return unsavedChanges;
	}
	

	/**
	 * Loads both portlets, as the two-argument form does; the parent (the page) is masked only while saving.
	 */
	public void loadConfigurations(final String subProjectName, final String svmName, final Component parent) {
		loadConfigurations(subProjectName, svmName);
	}

	public void deSelectAll() {
		volumeConfigurationPortlet.deselectAllModels();
		svmConfigurationPortlet.deselectAllModels();
	}

	/**
	 * Tells the user that a save found nothing changed.
	 */
	public void handleNoChanges() {
		MessageBoxUtil.showInfoDialog(messages.information(), messages.noChangesToSave());
	}

	/**
	 * With unsaved changes, asks the user (with the given message) whether to leave them; without, goes on at once.
	 */
	public void warnUnsavedChanges(final ConfirmActionCallback callback, final String message) {
		if (checkForUnsavedChanges()) {
			ClientUtils.warnUnsavedChanges(callback, message);
		} else {
			callback.onClickYes();
		}
	}
}
