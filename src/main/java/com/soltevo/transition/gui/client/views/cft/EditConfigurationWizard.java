/*
 * Builds the project "Edit Project" button and its drop-down menu of three CFT edit pages, then
 * drives the flow that follows a menu choice. Each item first checks that no other project's tab
 * is open, then asks the dashboard service to validate credentials. The service returns a map of
 * host names to system types that still need registering. An empty map leads straight to the edit
 * page, a session-edit tab or a page reload. A non-empty map is worked through one host at a time,
 * in insertion order, and entries are removed from that same map as hosts are settled, recursing
 * until it is empty.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.SecondaryAdditionPopupView;
import com.soltevo.transition.gui.client.views.SecondaryControllerCallback;
import com.soltevo.transition.gui.client.views.SevenModeTransitionView;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation for Edit project flow, contains selection listeners for netapp
 * cluster and vserver.
 * 
 */
public class EditConfigurationWizard {

	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	/**
	 * Stays null when the no-argument constructor is used, and every reload branch below checks
	 * for null before calling it.
	 */
	private PageReloadCallback pageReloadCallback = null;
	private final TransitionToolComponentFactory antonovComponentFactory = GWT
			.create(TransitionToolComponentFactory.class);

	private static final String EDIT_LIF_DEBUG_ID = "EditLIF";
	private static final String EDIT_BUTTON_DEBUG_ID = "EditProjectButton";
	private static final String EDIT_CLUSTER_DEBUG_ID = "EditCluster";
	private static final String EDIT_SVM_DEBUG_ID = "EditSVM";
	/**
	 * One button per wizard: every call to getEditConfigurationButton configures and returns this
	 * same instance.
	 */
	private final Button editConfButton;

	public EditConfigurationWizard() {
		pageReloadCallback = null;
		this.editConfButton = new Button("Edit Project");
	}

	public EditConfigurationWizard(PageReloadCallback pageReloadCallback) {
		this.pageReloadCallback = pageReloadCallback;
		this.editConfButton = new Button("Edit Project");
	}

	/**
	 * Sets the icon and debug id on the shared button and attaches a new three-item menu whose
	 * listeners all capture selectedProjectName.
	 */
	public Button getEditConfigurationButton(final String selectedProjectName) {

		getEditconfbutton().setIconStyle(
				TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());

		Menu editConfigurationMenu = new Menu();

		MenuItem editSelectTargetCluster = new MenuItem(
				"Select Cluster & Map Nodes");
		editSelectTargetCluster
				.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE
						.getStyleName());
		editSelectTargetCluster
				.addSelectionListener(new SelectionListener<MenuEvent>() {
					@Override
					public void componentSelected(final MenuEvent ce) {
						// The edit is blocked only when some project tab is open under a different
						// name. With tab "A" open and "B" selected, the info message is shown.
						// With no tab, or with "A" open and "A" selected, the flow continues.
						if (ClientUtils.getExistingProjectTabName() != null
								&& !ClientUtils.getExistingProjectTabName()
										.equals(selectedProjectName)) {
							ClientUtils.showProjectTabOpenInfo();
						} else {
							// The view is created before validation and passed through the whole
							// chain; it becomes tab content only if the flow reaches
							// editCFTConfiguration.
							SelectTargetClusterView selectTargetClusterView = GWT
									.create(SelectTargetClusterView.class);
							validateCredentialsAndEditProject(
									selectedProjectName, MigrationType.CFT, true,
									selectTargetClusterView);
						}
					}
				});

		editSelectTargetCluster.ensureDebugId(EDIT_CLUSTER_DEBUG_ID);
		editConfigurationMenu.add(editSelectTargetCluster);

		MenuItem editSvmMapping = new MenuItem("SVM and Volume Mapping");
		editSvmMapping.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE
				.getStyleName());
		editSvmMapping.addSelectionListener(new SelectionListener<MenuEvent>() {
			@Override
			public void componentSelected(final MenuEvent ce) {
				if (ClientUtils.getExistingProjectTabName() != null
						&& !ClientUtils.getExistingProjectTabName().equals(
								selectedProjectName)) {
					ClientUtils.showProjectTabOpenInfo();
				} else {
					// Same guard and flow as the cluster item; only the target view differs.
					VfilerToSvmAndVolumeMappingView vfilerToSvmAndVolumeMappingView = GWT
							.create(VfilerToSvmAndVolumeMappingView.class);
					validateCredentialsAndEditProject(selectedProjectName,
							MigrationType.CFT, true,
							vfilerToSvmAndVolumeMappingView);
				}
			}
		});

		editSvmMapping.ensureDebugId(EDIT_SVM_DEBUG_ID);
		editConfigurationMenu.add(editSvmMapping);

		MenuItem editLifConfiguration = new MenuItem("Networking");
		editLifConfiguration.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE
				.getStyleName());
		editLifConfiguration
				.addSelectionListener(new SelectionListener<MenuEvent>() {
					@Override
					public void componentSelected(final MenuEvent ce) {
						if (ClientUtils.getExistingProjectTabName() != null
								&& !ClientUtils.getExistingProjectTabName()
										.equals(selectedProjectName)) {
							ClientUtils.showProjectTabOpenInfo();
						} else {
							// Same guard and flow as the cluster item, opening the networking
							// view.
							LifConfigurationView lifConfigurationView = GWT
									.create(LifConfigurationView.class);
							validateCredentialsAndEditProject(
									selectedProjectName, MigrationType.CFT, true,
									lifConfigurationView);
						}
					}
				});

		editLifConfiguration.ensureDebugId(EDIT_LIF_DEBUG_ID);
		editConfigurationMenu.add(editLifConfiguration);

		getEditconfbutton().ensureDebugId(EDIT_BUTTON_DEBUG_ID);
		getEditconfbutton().setMenu(editConfigurationMenu);
		return getEditconfbutton();
	}

	/**
	 * Method for validating credentials for all controllers.
	 * @param projectName
	 * @param migrationType
	 * @param isEditFlowRequired
	 * @param layoutContainer
	 */
	public void validateCredentialsAndEditProject(final String projectName,
			final MigrationType migrationType,
			final boolean isEditFlowRequired,
			final LayoutContainer layoutContainer) {

		// A null or empty result means nothing needs registering. Otherwise each key is a host
		// that must be confirmed or added before editing can continue.
		Util.getTransitionDashboardService().validateProjectCredentials(
				projectName, migrationType, new AsyncCallback<LinkedHashMap<String,OnTapSystemType>>() {

					@Override
					public void onFailure(Throwable caught) {
						// When the timeout helper handles the error, processing stops. Of the
						// remaining failures, only TransitionGUIException produces a dialog; any
						// other error ends the flow with nothing shown.
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught
									.getMessage());
						}

					}

					@Override
					public void onSuccess(final LinkedHashMap<String,OnTapSystemType> result) {
						// This three-way outcome (CFT edit page, session-edit tab, or reload when
						// no edit is requested) is repeated at the end of both host-registration
						// paths below.
						if (result == null || result.isEmpty()) {
							//proceed with the operation
							if (isEditFlowRequired) {
								if (MigrationType.CFT == migrationType) {
									editCFTConfiguration(projectName,
											layoutContainer);
								} else {
									editCBTConfiguration(projectName);
								}
							} else {
								if (null != pageReloadCallback) {
									pageReloadCallback.reload();
								}
							}
						} else {
							// The service's map instance is handed on and shrunk in place as hosts
							// are settled.
							addControllersInSystem(projectName, migrationType,
									result, isEditFlowRequired,
									layoutContainer);
						}
					}
				});
	}

	/**
	 * Asks the session service to open the project's configuration for editing, then opens a tab
	 * with a SevenModeTransitionView in edit mode.
	 */
	private void editCBTConfiguration(final String projectName) {

		Util.getSessionServiceProxy().editSessionConfiguration(projectName,
				true, new AsyncCallback<String>() {

					@Override
					public void onFailure(final Throwable caught) {
						// Unmasking comes first so the mask is cleared even when the timeout
						// helper ends the method early.
						ClientUtils.unMaskMainPanel();

						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught
									.getMessage());
						} else {
							// Failures other than timeout and TransitionGUIException still open
							// the edit tab, keyed by the requested project name.
							final EntryModel entry = new EntryModel(
									projectName,
									new SevenModeTransitionView(
											TransitionOperation.EDIT
													.getDisplayString()
													.toLowerCase()), true);

							TabPanelController.goTo(entry);
						}
					}

					@Override
					public void onSuccess(final String result) {
						ClientUtils.unMaskMainPanel();

						// On success, the tab is keyed by the string the service returns, not by
						// projectName.
						final EntryModel entry = new EntryModel(result,
								new SevenModeTransitionView(
										TransitionOperation.EDIT
												.getDisplayString()
												.toLowerCase()), true);

						TabPanelController.goTo(entry);
					}
				});
	}

	/**
	 * This method will fetch the secondary controllers (secondary cluster) in
	 * the system
	 * 
	 * @param projectName
	 */
	protected void addControllersInSystem(final String projectName,
			final MigrationType migrationType,
			final LinkedHashMap<String,OnTapSystemType> controllers,
			final boolean isEditFlowRequired, final LayoutContainer layoutContainer) {
		// Guards the iterator.next() call below, which would throw on an empty map.
		if (controllers.size() == 0) {
			return;
		}

		// Passed to the registration popup, whose outcome drives the loop. On success the named
		// controller is removed and the next host, if any, is processed. On failure the map is
		// unchanged, so the same first host is checked again.
		final SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {

			@Override
			public void onSecondaryControllerAdditionFailure(
					final Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				// Because nothing was removed, this recursion re-checks the same host and can
				// repeat until addition succeeds or the session times out.
				if (controllers.size() > 0) {
					addControllersInSystem(projectName, migrationType,
							controllers, isEditFlowRequired, layoutContainer);
				}
			}

			@Override
			public void onSecondaryControllerAdditionSuccess(
					final String secondaryController,
					final String controllerVolume, final String hostName,
					final VolumeWrapper volumeWrapper) {
				// Removes the entry whose key equals the controller name reported by the popup.
				controllers.remove(secondaryController);
				if (controllers.size() > 0) {
					// Clears the mask before the next host's registration check.
					ClientUtils.unMaskMainPanel();
					addControllersInSystem(projectName, migrationType,
							controllers, isEditFlowRequired, layoutContainer);
				} else {
					if (isEditFlowRequired) {
						if (MigrationType.CFT == migrationType) {
							editCFTConfiguration(projectName, layoutContainer);
						} else {
							editCBTConfiguration(projectName);
						}
					} else {
						if (null != pageReloadCallback) {
							pageReloadCallback.reload();
						}
					}
				}
			}
		};

		// Always takes the first remaining entry; a LinkedHashMap keeps the service's order, so
		// hosts are visited in that order.
		final Iterator<Map.Entry<String, OnTapSystemType>> iterator = controllers.entrySet().iterator();
		final Map.Entry<String, OnTapSystemType> entry = iterator.next();
		final String hostName = entry.getKey();
		final OnTapSystemType deviceType = entry.getValue();

		isStorageDeviceAdded(projectName, migrationType, hostName,
				deviceType, controllers, secondaryControllerCallback,
				isEditFlowRequired, layoutContainer);
	}

	/**
	 * Asks the device-login service whether hostName is already registered. A FALSE answer opens a
	 * popup to add it; any other answer counts as already added.
	 */
	private void isStorageDeviceAdded(final String projectName, final MigrationType migrationType,
			final String hostName, final OnTapSystemType hostType,
			final LinkedHashMap<String,OnTapSystemType> controllers,
			final SecondaryControllerCallback secondaryControllerCallback, final boolean isEditFlowRequired,
			final LayoutContainer layoutContainer) {

		Util.getDeviceLoginProxy().isControllerAdded(hostName, new AsyncCallback() {

			@Override
			public void onFailure(Throwable caught) {
				// Other failures end the chain here, with no message, no edit page and no reload.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}

			@Override
			public void onSuccess(Object result) {
				// Only a non-null Boolean false opens the popup; null is treated like true. For
				// example, FALSE for host "h1" shows the popup for "h1" with its system-type
				// string.
				if (null != result && (Boolean) result == false) {
					// The shared callback is handed in, so the popup's success or failure feeds
					// back into addControllersInSystem.
					SecondaryAdditionPopupView objAdditionPopup = new SecondaryAdditionPopupView(
							secondaryControllerCallback, hostName, antonovComponentFactory, null, null, null, null, null,
							hostType.getonTapSystemTypeString(), true);
					objAdditionPopup.setHeaderTitle(messages
							.storageSystemFieldSetDescription());
					objAdditionPopup.show();
				} else {
					//controller has been added to the system remove from list show next pop-up 
					//or call editProject
					controllers.remove(hostName);
					if (controllers.size() > 0) {
						addControllersInSystem(projectName, migrationType, controllers,
								isEditFlowRequired, layoutContainer);
					} 	else {
						if (isEditFlowRequired) {
							if (MigrationType.CFT == migrationType) {
								editCFTConfiguration(projectName, layoutContainer);
							} else {
								editCBTConfiguration(projectName);
							}
						} else {
							if (null != pageReloadCallback) {
								pageReloadCallback.reload();
							}
						}
					}
				}

			}

		});
	}

	/**
	 * The container must be an AbstractCftWizardContainer, or the cast throws ClassCastException.
	 * The active project is set before the tab opens.
	 */
	private void editCFTConfiguration(final String projectName,
			final LayoutContainer layoutContainer) {
		AbstractCftWizardContainer abstractLayoutContainer = (AbstractCftWizardContainer)layoutContainer;
		abstractLayoutContainer.setActiveProject(projectName); 
		EntryModel entry = new EntryModel(projectName, layoutContainer, true);
		TabPanelController.goTo(entry);

	}

	//Getters
	public Button getEditconfbutton() {
		return editConfButton;
	}

}
