/*
 * Provides the "Edit Project" drop-down button for CBT projects, whose menu items each reopen one
 * step of the planning wizard. Choosing an item asks the dashboard service who created the
 * project, and only GUI-created projects go further. If no project tab is already open, the code
 * then checks the operation status, validates credentials and opens the chosen step's wizard view
 * in the plan-and-design tab. Callers must call updateEditButtonMenuItems with the project's
 * state. That call adds or removes the chain-of-custody item, disables items, and stores the
 * SnapLock flag that the wizard flow reads later.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.TransitionCredentialsValidator;
import com.soltevo.transition.gui.client.views.TransitionOperationCallback;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * CbtEditConfiguration details to edit the particular project wizard.
 * <p>
 * User able to view all the sub wizards and able to edit particular wizard
 * individual from menu selection
 * 
 * 
 */
public class CbtEditConfigurationWizard extends Button {

    private final TransitionMessages messages = GWT.create(TransitionMessages.class);

    private SnapLockCocMessage snapLockCocMessage = GWT.create(SnapLockCocMessage.class);

    /**
     * The menu items are kept as fields so that updateEditButtonMenuItems can enable, disable,
     * insert or remove them after construction.
     */
    private MenuItem editSourceVolumes;

    private MenuItem editDataCopyIP;

    private MenuItem editClusterSVM;

    private MenuItem editVolumeMapping;

    private MenuItem editNetworkConfiguration;

    private MenuItem editScheduleConfiguration;

    /**
     * The constructor builds this item but does not add it to the menu; only
     * updateEditButtonMenuItems inserts it, when the project has SnapLock volumes.
     */
    private MenuItem editChainOfCustodyConfiguration;

    private MenuItem editPlanConfiguration;

    /**
     * These strings are passed to ensureDebugId, so the button and each menu item get fixed debug
     * ids.
     */
    private static final String EDIT_BUTTON_DEBUG_ID = "EditProjectButton";

    private static final String EDIT_SOURCE_VOLUMES_DEBUG_ID = "EditSourceVolumes";

    private static final String EDIT_DATA_COPY_IP_DEBUG_ID = "EditDataCopyIP";

    private static final String EDIT_CLUSTER_SVM_DEBUG_ID = "EditClusterSVM";

    private static final String EDIT_VOLUME_MAPPING_DEBUG_ID = "EditVolumeMapping";

    private static final String EDIT_NETWORK_CONFIGURATION_DEBUG_ID = "EditNetworkConfiguration";

    private static final String EDIT_SCHEDULE_CONFIGURATION_DEBUG_ID = "EditScheduleConfiguration";

    private static final String EDIT_PLAN_CONFIGURATION_DEBUG_ID = "EditPlanConfiguration";

    private static final String EDIT_COC_CONFIGURATION_DEBUG_ID = "EditCocConfiguration";

    /**
     * Defaults to false until updateEditButtonMenuItems sets it; it is read only after credentials
     * pass, when it is handed to the wizard step factory.
     */
    private boolean projectHasSnapLockVolumes;

    public boolean isProjectHasSnapLockVolumes() {
        return projectHasSnapLockVolumes;
    }

    public void setProjectHasSnapLockVolumes(boolean projectHasSnapLockVolumes) {
        this.projectHasSnapLockVolumes = projectHasSnapLockVolumes;
    }

    /**
     * Inserts seven items in a fixed order at positions 0 to 6, so a new menu holds 7 items.
     * updateEditButtonMenuItems compares against this count when it decides whether to add the
     * eighth, chain-of-custody item.
     */
    public CbtEditConfigurationWizard(String selectedProjectName) {
        super("Edit Project");
        setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
        Menu editConfigurationMenu = new Menu();
        editSourceVolumes = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.VOLUME_SELECTOION_STEP, EDIT_SOURCE_VOLUMES_DEBUG_ID);
        editConfigurationMenu.insert(editSourceVolumes, 0);
        editDataCopyIP = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.IP_CONFIGURATION_STEP, EDIT_DATA_COPY_IP_DEBUG_ID);
        editConfigurationMenu.insert(editDataCopyIP, 1);
        editClusterSVM = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.VSERVER_SELECT_STEP, EDIT_CLUSTER_SVM_DEBUG_ID);
        editConfigurationMenu.insert(editClusterSVM, 2);
        editVolumeMapping = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.VOLUME_MAPPING_STEP, EDIT_VOLUME_MAPPING_DEBUG_ID);
        editConfigurationMenu.insert(editVolumeMapping, 3);
        editNetworkConfiguration = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.NETWORK_CONFIGURAITON_STEP,
                EDIT_NETWORK_CONFIGURATION_DEBUG_ID);
        editConfigurationMenu.insert(editNetworkConfiguration, 4);
        editScheduleConfiguration = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.SCHEDULE_CONFIGURATION_STEP,
                EDIT_SCHEDULE_CONFIGURATION_DEBUG_ID);
        editConfigurationMenu.insert(editScheduleConfiguration, 5);
        editPlanConfiguration = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.FLEXIBLE_CONFIGURATION_STEP,
                EDIT_PLAN_CONFIGURATION_DEBUG_ID);
        editConfigurationMenu.insert(editPlanConfiguration, 6);
        // This item is created with the same listener as the others, but it is not inserted here.
        editChainOfCustodyConfiguration = createEditMenuItem(selectedProjectName, TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP,
                EDIT_COC_CONFIGURATION_DEBUG_ID);
        ensureDebugId(EDIT_BUTTON_DEBUG_ID);
        setMenu(editConfigurationMenu);
    }

    /**
     * Only the chain-of-custody step takes its label from the SnapLock message bundle; every other
     * step uses its wizard step text. The listener captures the project name and the step, so each
     * item always reopens the same step for the project given at construction.
     */
    private MenuItem createEditMenuItem(final String selectedProjectName, final TransitionCbtWizardEnum wizardItem, String debugID) {
        String menuText = "";
        if (TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP.equals(wizardItem)) {
            menuText = snapLockCocMessage.snapLockCocTextMsg();
        } else {
            menuText = wizardItem.getWizardStep();
        }
        MenuItem editMenuItem = new MenuItem(menuText);
        editMenuItem.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
        editMenuItem.addSelectionListener(new SelectionListener<MenuEvent>() {

            @Override
            public void componentSelected(MenuEvent ce) {
                checkProjectCreatedBy(selectedProjectName, wizardItem);
            }
        });
        editMenuItem.ensureDebugId(debugID);
        return editMenuItem;
    }

    /**
     * The service call is asynchronous, so the wizard can open only from onSuccess; nothing
     * happens until the server replies.
     */
    private void checkProjectCreatedBy(final String selectedProjectName, final TransitionCbtWizardEnum wizardItem) {
        Util.getTransitionDashboardService().getCbtProjectCreatedBy(selectedProjectName, new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // The timeout helper handles an expired session and the method stops there. Only a
                // TransitionGUIException shows an error dialog; any other failure ends without
                // feedback.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }

            }

            @Override
            public void onSuccess(String projectCreatedBy) {
                // A project is editable only when its creator value matches the GUI value; any
                // other value shows the edit-not-allowed information dialog instead of the wizard.
                if (TransitionStringUtils.isEqual(ProjectCreatedBy.GUI.getValue(), projectCreatedBy)) {
                    handleCredentialsAndOpenPlanningWizard(selectedProjectName, wizardItem);
                } else {
                    MessageBox warningDialog = MessageBoxUtil.showInfoDialog(messages.information(), messages.editNotAllowedForCLIProjects());
                    warningDialog.show();
                }
            }
        });
    }

    /**
     * The cast throws ClassCastException unless the factory returned an
     * AbstractCbtWizardContainer. The project name is set before the entry reaches
     * TabPanelController, which opens the view in the plan-and-design tab.
     */
    private void editCBTConfiguration(String projectName, LayoutContainer layoutContainer) {
        final AbstractCbtWizardContainer abstractLayoutContainer = (AbstractCbtWizardContainer) layoutContainer;
        abstractLayoutContainer.setProjectName(projectName);
        EntryModel entry = new EntryModel(projectName, MigrationType.CBT, TransitionTabEnum.PROJECT_PLAN_AND_DESIGN, layoutContainer, true);
        TabPanelController.goTo(entry);
    }

    /**
     * Runs a chain of steps, each gated on the one before: an existing-tab check, then an
     * operation-status check, then credential validation, and only then opening the wizard.
     * Cancelling the credential prompt leaves everything as it was.
     */
    private void handleCredentialsAndOpenPlanningWizard(final String selectedProjectName, final TransitionCbtWizardEnum cbtWizardEnum) {
        final TransitionCredentialsValidator credentialsValidator = new TransitionCredentialsValidator() {

            @Override
            public void onValidateCredentialsSuccess(final String projectName) {
                // Called before the view is fetched, passing the SnapLock flag last stored by
                // updateEditButtonMenuItems.
                TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(isProjectHasSnapLockVolumes());
                // The step to open comes from the menu item chosen, while the name given to
                // editCBTConfiguration is the one the validator reports.
                editCBTConfiguration(projectName, TransitionWizardStepFactory.getCbtWizardViewInstance(cbtWizardEnum, selectedProjectName));

            }

            @Override
            public void onValidateCredentialsCancel() {
                // Nothing to do on credentials cancel.

            }
        };
        // Only one project tab may be open for editing. If one exists, its tab text is shown to
        // the user as the project being edited, and nothing else happens.
        TabItem currentProjectTabItem = ClientUtils.getExistingProjectTabItem();
        if (currentProjectTabItem == null) {
            // The view stays masked until checkOperationStatus answers, and each of its three
            // callbacks unmasks it first.
            ClientUtils.maskView(messages.editProject());
            TransitionOperationCallback operationCallback = new TransitionOperationCallback() {

                @Override
                public void onOperationRunning(String operation) {
                    ClientUtils.unmaskView();
                    ClientUtils.showEditNotAllowedInfo(operation, selectedProjectName);
                }

                @Override
                public void onOpeartionNotRunning() {
                    ClientUtils.unmaskView();
                    // Credentials are requested only when no operation is running on the project.
                    credentialsValidator.validateCredentials(selectedProjectName, MigrationType.CBT, messages.editProject());
                }

                @Override
                public void onFailure() {
                    ClientUtils.unmaskView();
                }
            };
            ClientUtils.checkOperationStatus(selectedProjectName, MigrationType.CBT, operationCallback);

        } else {
            String currentlyEditedProject = currentProjectTabItem.getText();
            ClientUtils.showProjectTabOpenInfo(currentlyEditedProject);
        }
    }

    /**
     * Changes only the menu; the wizard views are untouched. With SnapLock volumes, the
     * chain-of-custody item is inserted at position 6 unless the menu already has 8 items. For
     * example, a 7-item menu becomes 8, and the plan item moves from position 6 to 7. Without
     * SnapLock volumes, the item is removed only when the menu has 8 items and position 6 carries
     * the chain-of-custody label.
     */
    public void updateEditButtonMenuItems(TransitionSessionState projectState, boolean projectHasSnapLockVolumes) {
        setProjectHasSnapLockVolumes(projectHasSnapLockVolumes);
        if (projectHasSnapLockVolumes) {
            // The size check keeps repeated calls from inserting the item twice.
            int position = 0;
            List<Component> menuItemList = getMenu().getItems();
            if (menuItemList.size() != 8) {
                position = 6;
                getMenu().insert(editChainOfCustodyConfiguration, position);
            }
        } else {
            List<Component> menuItemList = getMenu().getItems();
            if (menuItemList.size() == 8 && TransitionStringUtils.isEqual(snapLockCocMessage.snapLockCocTextMsg(), ((MenuItem) menuItemList.get(6)).getText())) {
                getMenu().remove(editChainOfCustodyConfiguration);
            }
        }
        // Any known state other than PREPARATION disables the four items for source volumes, data
        // copy IP, cluster SVM and volume mapping; a null state leaves them as they are.
        if (null != projectState && projectState != TransitionSessionState.PREPARATION) {
            editSourceVolumes.setEnabled(false);
            editDataCopyIP.setEnabled(false);
            editClusterSVM.setEnabled(false);
            editVolumeMapping.setEnabled(false);
        }
        // Terminal states, as judged by SessionOperationsUtil, also disable the other four items,
        // including the chain-of-custody item whether or not it is in the menu. This method only
        // disables items and never re-enables them.
        if (SessionOperationsUtil.isProjectInTerminalState(projectState)) {
            editNetworkConfiguration.setEnabled(false);
            editScheduleConfiguration.setEnabled(false);
            editPlanConfiguration.setEnabled(false);
            editChainOfCustodyConfiguration.setEnabled(false);
        }
    }
}
