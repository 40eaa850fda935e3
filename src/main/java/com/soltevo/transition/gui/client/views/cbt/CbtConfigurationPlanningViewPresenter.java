/*
 * The storage-configuration planning step of the CBT wizard, built around one
 * StorageConfigurationProtalView portal. The portal is created in getCenterPanelContent along with
 * the button bar, is loaded with the project's configurations, and carries every exit from the
 * page. Next and the configure-next-project button save through saveConfigurations first. Back,
 * refresh, tab close and breadcrumb clicks go through warnUnsavedChanges, which asks before
 * changes are dropped. A failed save always falls back to refreshAll, which reloads project data.
 * Project state taken from getCbtProject decides whether Select all and Deselect all are enabled,
 * and whether the next-project button is shown.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.common.shared.cbt.utils.TransitionCBTProjectUtility;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.messages.ConfigurationPlanningMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.SaveActionCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationHelpHPanel;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;

import java.util.List;
import java.util.Map;

/**
 * View presenter class for Configuration Planning View in CBT module
 */
public class CbtConfigurationPlanningViewPresenter extends AbstractCbtWizardContainer {

    /**
     * Assigned only in getCenterPanelContent; every button handler, loadCenterPanelData and the
     * navigation methods dereference it, so they depend on that method having run first.
     */
    private StorageConfigurationProtalView storageConfigurationPortalView;
    /**
     * Created with no text in createPlanNextProjectButton; its label and visibility are set each
     * time data loads, by getUnconfiguredProjectStatus.
     */
    private transient Button configureNextProjectButton;

    private static final String SELECT_ALL_DEBUG_ID = "SelectAllDebugId";
    private static final String DESELECT_ALL_DEBUG_ID = "DeselectAllDebugId";
    /**
     * Must stay declared above the two buttons below: instance initializers run in textual order,
     * and the buttons read configMsg when they are constructed.
     */
    private ConfigurationPlanningMessages configMsg = GWT.create(ConfigurationPlanningMessages.class);

    private final Button selectAllButton = new Button(configMsg.selectAll());
    private final Button deSelectAllButton = new Button(configMsg.deselectAll());

    /**
     * The project name given here is the key for every load and save this view performs.
     */
    public CbtConfigurationPlanningViewPresenter(String projectName) {
        setProjectName(projectName);
    }

    @Override
    public void onRender(Element parent, int pos) {
        super.onRender(parent, pos);
        initialize();

    }

    @Override
    public final void onLoad() {
        super.onLoad();
        // Every load refreshes the data, so returning to the tab reloads the project rather than
        // showing stale values.
        refreshAll();
    }

    @Override
    public void refreshAll() {
        loadProjectData();
    }

    /**
     * Create storage configuration view portal
     */
    @Override
    protected Portal getCenterPanelContent() {
        // Next is relabelled because validateAndGoToNextPage saves the configuration and then goes
        // to the dashboard instead of the next wizard step.
        getButtonBar().getNextButton().setText(getMessages().saveDashBoard());
        createSelectAllButton();
        createDeSelectAllButton();
        createSaveChangesButton();
        createPlanNextProjectButton();
        addRefreshButton();

        storageConfigurationPortalView = new StorageConfigurationProtalView(2,
                TransitionOperationAccessEnum.READ_WRITE_STATE, getCenterPanelHeight());
        return storageConfigurationPortalView;

    }

    private void createSaveChangesButton() {
        Button saveConfig = new Button(configMsg.saveConfigBtn());
        saveConfig.ensureDebugId("saveConfigButton");
        getButtonBar().addComponentFromLeft(saveConfig);
        // On a successful save only the portal's configurations are reloaded. A failed save
        // triggers a full refreshAll, and when there are no changes, handling is left to the
        // portal.
        saveConfig.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                SaveActionCallback<Void> saveCallback = new SaveActionCallback<Void>() {

                    @Override
                    public void onSaveSuccess(Void result) {
                        storageConfigurationPortalView.loadConfigurations(getProjectName(), "",
                                ClientUtils.getRootViewPort());
                    }

                    @Override
                    public void onSaveFailure(Throwable caught) {
                        //Reload the data

                        refreshAll();
                    }

                    @Override
                    public void onNoChangesToSave() {
                        storageConfigurationPortalView.handleNoChanges();
                    }

                };
                // save the project
                storageConfigurationPortalView.saveConfigurations(getProjectName(), "", saveCallback,
                        ClientUtils.getRootViewPort());
            }
        });
    }

    /**
     * Create a layout container containing header message
     */
    @Override
    public LayoutContainer getHeadingMessage() {
        VerticalPanel vPanel = new VerticalPanel();
        vPanel.add(new Html(getMessages()
                .headerMsg(TransitionCbtWizardEnum.FLEXIBLE_CONFIGURATION_STEP.getWizardStep())));
        vPanel.add(new StorageConfigurationHelpHPanel());

        return vPanel;
    }

    /**
     * Load the data for storage configuration portal table
     */
    @Override
    public void loadCenterPanelData() {
        // The button states are set from the current project before the portal load starts, so
        // they reflect the freshly loaded project data.
        setSelectAllDeselectAllButtonState();
        getUnconfiguredProjectStatus();
        storageConfigurationPortalView.loadConfigurations(getProjectName(), "", ClientUtils.getRootViewPort());

    }

    /**
     * Create select all buttons
     */
    private void createSelectAllButton() {
        selectAllButton.ensureDebugId(SELECT_ALL_DEBUG_ID);
        getButtonBar().addComponentFromLeft(selectAllButton);
        selectAllButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                storageConfigurationPortalView.selectAll();

            }
        });
    }

    private void createDeSelectAllButton() {
        deSelectAllButton.ensureDebugId(DESELECT_ALL_DEBUG_ID);
        getButtonBar().addComponentFromLeft(deSelectAllButton);
        deSelectAllButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                storageConfigurationPortalView.deSelectAll();
            }

        });

    }

    /**
     * Select all and Deselect all are enabled only when the project's state and status pair
     * appears in the applicable map returned by TransitionCBTProjectUtility.
     */
    private void setSelectAllDeselectAllButtonState() {

        TransitionSessionState projectState = getCbtProject().getState();
        TransitionSessionStatus projectStatus = getCbtProject().getStatus();
        Map<TransitionSessionState, List<TransitionSessionStatus>> applicableStateAndStatusMap
            = TransitionCBTProjectUtility.getConfigPlanningApplicableStateAndStatus();
        boolean isConfigAppplicable = TransitionCBTProjectUtility.isAllowedOperation(projectState, projectStatus,
                applicableStateAndStatusMap);

        if (isConfigAppplicable) {
            selectAllButton.enable();
            deSelectAllButton.enable();
        } else {
            selectAllButton.disable();
            deSelectAllButton.disable();
        }

    }

    private void createPlanNextProjectButton() {
        configureNextProjectButton = new Button();
        configureNextProjectButton.ensureDebugId("configureNextProjectButton");
        getButtonBar().addComponentFromRight(configureNextProjectButton);
        configureNextProjectButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {

                // Both a successful save and the no-changes case move on to the other project, so
                // switching does not require edits; a failed save stays on this page and reloads.
                SaveActionCallback<Void> saveCallback = new SaveActionCallback<Void>() {

                    @Override
                    public void onSaveSuccess(Void result) {
                        configureAnotherProject();
                    }

                    @Override
                    public void onSaveFailure(Throwable caught) {
                        //Reload the data

                        refreshAll();
                    }

                    @Override
                    public void onNoChangesToSave() {
                        configureAnotherProject();

                    }

                };
                // save the project
                storageConfigurationPortalView.saveConfigurations(getProjectName(), "", saveCallback,
                        ClientUtils.getRootViewPort());
            }
        });
    }

    /**
     * Shows the button only for a non-STANDALONE project in PREPARATION whose group has another
     * project that is also in PREPARATION; every other path hides it. For example, with this
     * project PRIMARY and a SECONDARY partner in PREPARATION, the button reads
     * configureSecondaryProject.
     */
    private void getUnconfiguredProjectStatus() {
        if (getCbtProject().getState() == TransitionSessionState.PREPARATION) {
            if (!getCbtProject().getType().equalsIgnoreCase("STANDALONE")) {
                String nextProjectType = getCbtProject().getType();
                CbtProjectBasicDetails nextProject = null;
                boolean isThereOtherProject = false;
                // Only the first project in the group whose name differs from this one is
                // considered.
                for (CbtProjectBasicDetails project : getProjectGroup().getCbtProjects()) {
                    if (!project.getName().equals(getProjectName())) {
                        nextProjectType = project.getType();
                        nextProject = project;
                        isThereOtherProject = true;
                        break;
                    }
                }
                if (isThereOtherProject) {
                    if (nextProject != null && nextProject.getState() == TransitionSessionState.PREPARATION) {
                        String buttonText = getMessages().configurePrimaryProject();
                        // The label defaults to the primary text and switches only when the other
                        // project's type is SECONDARY, compared case-insensitively.
                        if (nextProjectType.equalsIgnoreCase("SECONDARY")) {
                            buttonText = getMessages().configureSecondaryProject();
                        }
                        configureNextProjectButton.setText(buttonText);
                        configureNextProjectButton.show();
                    } else {
                        configureNextProjectButton.hide();
                    }
                } else {
                    configureNextProjectButton.hide();
                }
            } else {
                configureNextProjectButton.hide();
            }
        } else {
            configureNextProjectButton.hide();
        }
    }

    @Override
    public TransitionCbtWizardEnum getCurrentWizardStep() {

        return TransitionCbtWizardEnum.FLEXIBLE_CONFIGURATION_STEP;
    }

    @Override
    public void validateAndGoToNextPage() {

        // Next saves first, then navigates to the dashboard both on success and when nothing
        // changed; on failure it stays and reloads.
        SaveActionCallback<Void> saveCallback = new SaveActionCallback<Void>() {

            @Override
            public void onSaveSuccess(Void result) {
                navigateToDashboard();
            }

            @Override
            public void onSaveFailure(Throwable caught) {
                //Reload the data

                refreshAll();
            }

            @Override
            public void onNoChangesToSave() {
                navigateToDashboard();
            }

        };
        // save the project
        storageConfigurationPortalView.saveConfigurations(getProjectName(), "", saveCallback,
                ClientUtils.getRootViewPort());

    }

    @Override
    public void validateAndGoToPreviousPage() {
        // On confirmation, a project with SnapLock volumes goes to the previous step. Any other
        // project updates the wizard flow for no SnapLock and jumps straight to
        // SnapMirrorScheduleView.
        ConfirmActionCallback callback = new ConfirmActionCallback() {

            @Override
            public void onClickYes() {
                boolean projectHasSlVolume = getCbtProject().isProjectHasSnapLockVolumes();
                if (projectHasSlVolume) {
                    navigateToPreviousPage();
                } else {
                    // Here projectHasSlVolume is always false, because the true case took the
                    // other branch.
                    TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(projectHasSlVolume);
                    TabPanelController.goTo(new SnapMirrorScheduleView(getProjectName()));
                }

            }

            @Override
            public void onClickNo() {

            }
        };
        storageConfigurationPortalView.warnUnsavedChanges(callback, configMsg.unsavedConfigMsg());

    }

    @Override
    public void handleRefreshButtonClick() {
        // A refresh discards unsaved edits, so it asks first and reloads only on Yes.
        ConfirmActionCallback callback = new ConfirmActionCallback() {

            @Override
            public void onClickYes() {
                refreshAll();

            }

            @Override
            public void onClickNo() {

            }
        };
        storageConfigurationPortalView.warnUnsavedChanges(callback, configMsg.unsavedConfigMsg());

    }

    @Override
    public void actionOnTabClose(final TabCloseActionCallback callback) {
        // Both answers are passed on to the tab container's callback, so the container decides
        // whether the tab actually closes.
        ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {

            @Override
            public void onClickYes() {
                callback.onCloseOk();

            }

            @Override
            public void onClickNo() {
                callback.onCloseNo();

            }
        };
        storageConfigurationPortalView.warnUnsavedChanges(confirmCallback, configMsg.unsavedConfigMsg());
    }

    @Override
    public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {
        ConfirmActionCallback callback = new ConfirmActionCallback() {

            @Override
            public void onClickYes() {
                // The target page is resolved with the current project's SnapLock flag, which can
                // change which steps the flow includes.
                navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
            }

            @Override
            public void onClickNo() {

            }
        };
        storageConfigurationPortalView.warnUnsavedChanges(callback, configMsg.unsavedConfigMsg());
    }

    /**
     * Switches the group's current configured project to the first other project in the group. If
     * none exists, the current name stays unchanged and the SnapLock flag stays false.
     */
    private void configureAnotherProject() {

        boolean doesCurrentConfiguredProjectHasSlVol = false;
        for (CbtProjectBasicDetails subproject : getProjectGroup().getCbtProjects()) {
            if (!subproject.getName().equals(getProjectName())) {
                // change the current configured project to the project other than this one
                getProjectGroup().setCurrentConfiguredProjectName(subproject.getName());
                doesCurrentConfiguredProjectHasSlVol = subproject.isProjectHasSnapLockVolumes();
                break;
            }
        }

        // The wizard flow is adjusted for the newly selected project's SnapLock volumes before its
        // entry is opened.
        TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(doesCurrentConfiguredProjectHasSlVol);

        // Opens the IP configuration view for the newly current project under the plan-and-design
        // tab, reading the name back from the group so that it matches what was just set.
        EntryModel entry = new EntryModel(getProjectGroup().getCurrentConfiguredProjectName(), MigrationType.CBT,
                TransitionTabEnum.PROJECT_PLAN_AND_DESIGN, new IPConfigurationView(
                        getProjectGroup().getCurrentConfiguredProjectName()), true);
        TabPanelController.goTo(entry);

    }
}
