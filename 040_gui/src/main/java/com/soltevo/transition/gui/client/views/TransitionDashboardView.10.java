package com.soltevo.transition.gui.client.views;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dashboard for one sub-project. Transition operations are started from here, and the
 * per-operation flows below all re-enable controls or reload the view themselves when a server
 * call fails.
 */
public class TransitionDashboardView extends LayoutContainer implements TabItemSelection {

    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    private Button refreshButton = new Button(messages.dashRefresh());

    private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());

    private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
            messages.applyConfigurationButton());

    private CheckBox testModeCheckBox = new CheckBox();

    /**
     * Passed to the pre-cutover dialog. While it is true, the LUN mapping message is never
     * requested for SAN volumes.
     */
    private boolean enablePrecutoverTestMode = true;

    List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();

    private String subProjectName;

    /**
     * Cleared just before the add-controllers flow begins for an operation that needs
     * associated-project devices.
     */
    private boolean isAddControllerIsRunning;
    private TransitionState transitionSessionStatus;

    /**
     * Receives the associated sub-project's non-added devices, keyed as returned by the server,
     * before addControllersInSystem runs.
     */
    private Map<String, String> hostNames;

    private Timer autoRefreshTimer;

    private CheckBox autoReFreshCheckBox = new CheckBox();

    /**
     * While true, the auto-refresh timer skips its reload. A failed pre-cutover continue clears it
     * again.
     */
    protected boolean isAnyOperationRunnung = false;

    /**
     * Shared by several calls. Every callback that follows a show() hides it on both success and
     * failure.
     */
    final SpinnerDialog spinnerDialog = new SpinnerDialog();

    private Text subProjectTypeFieldValue = new Text();

    private PrecheckStreamingOutputDialog streamingOutputDialog;

    private PreCutoverDialog precutover;

    /**
     * Only one project tab is looked up. A missing tab means false, and the name match ignores
     * case.
     */
    private boolean isProjectTabOpen(String projectName) {
        TabItem tabItem = ClientUtils.getExistingProjectTabItem();
        if (tabItem == null) {
            return false;
        } else {
            if (tabItem.getText().equalsIgnoreCase(projectName)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The server check runs before any confirmation. The warning dialog appears only if the check
     * succeeds, and a failure goes to the generic handler instead.
     */
    private void checkIfTransitionCanBeStarted() {
        spinnerDialog.show();
        Util.getSessionServiceProxy().canStartTransition(subProjectName, new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                spinnerDialog.hide();
                ClientUtils.genericHandleForFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                spinnerDialog.hide();
                handleStartTransition();
            }

        });
    }

    private void handleCutoverOperation() {
        final MessageBox cutOverMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                messages.cutOverButtonWarning());
        cutOverMessageBox.addCallback(new Listener<MessageBoxEvent>() {

            @Override
            public void handleEvent(MessageBoxEvent be) {
                // Only the "yes" button proceeds. Cancelling auto-refresh stops the timer from
                // reloading session details while cutover runs.
                if (be.getButtonClicked().getItemId().equals("yes")) {
                    if (autoRefreshTimer != null) {
                        autoRefreshTimer.cancel();
                    }
                    // Secondary sub-projects must first have the associated project's devices
                    // added, so they go through the credential check.
                    if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
                        checkForAssociatedProjectCredentialsOnCutover();
                    } else {
                        cutoverTransitionProcess();
                    }
                }
            }
        });
    }

    /**
     * Chain of calls: auth type, then the source controller's available streams, then the
     * pre-cutover dialog, whose continue callback opens the streaming output for the returned job
     * ID. The apply button is re-enabled on failure and when the dialog is closed, so the user can
     * retry.
     */
    private void handleCopyConfOperation() {
        Util.getPreCheckInfoServiceProxy().typeOfAuthConfig(subProjectName, new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // in case of failure this button needs to enabled so that they can try again
                applyConfigurationButton.enable();
                // When the timeout helper reports the failure as handled, no error dialog or
                // reload follows.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                ClientUtils.unMaskMainPanel();
                loadDashboardView(messages.maskLoading());
            }

            @Override
            public void onSuccess(String authType) {

                Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {

                    @Override
                    public void handleEvent(ButtonEvent be) {
                        applyConfigurationButton.enable();
                        precutover.hide();
                    }
                };

                AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        ClientUtils.unMaskMainPanel();
                        // Cleared so the auto-refresh timer resumes reloading after the failed
                        // start.
                        isAnyOperationRunnung = false;
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }
                        applyConfigurationButton.enable();
                        testModeCheckBox.enable();
                        loadDashboardView(messages.maskLoading());

                    }

                    @Override
                    public void onSuccess(String jobID) {
                        // The pre-cutover dialog is hidden before the streaming dialog opens. Its
                        // close callback is built for PRECUTOVER mode.
                        precutover.hide();
                        streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID,
                                TransitionOperationModeEnum.PRECUTOVER.getModeOfOpeation(),
                                addCallbackForSteamDialogCloseButton(
                                        TransitionOperationModeEnum.PRECUTOVER.getModeOfOpeation()),
                                null);
                        streamingOutputDialog.show();

                    }
                };

                // fetch the available streams of the source controller before showing the pre-cutover dialog
                Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(),
                        new AsyncCallback<Long>() {

                            @Override
                            public void onSuccess(Long result) {
                                // Set only when at least one volume is SAN, the sub-project type
                                // equals the lowercase "secondary" exactly, and test mode is off.
                                // An empty volume list leaves it false.
                                Boolean showLunMappingMsg = false;
                                for (VolumeStatus volume : volumeList) {
                                    if ("SAN"
                                            .equals(volume.getVolumeProtocolType())
                                            && "SECONDARY".toLowerCase().equals(
                                                    getSubProjectType()) && !enablePrecutoverTestMode) {
                                        showLunMappingMsg = true;
                                        break;
                                    }
                                }
                                // result is the stream count fetched above and is handed to the
                                // dialog as is.
                                precutover = new PreCutoverDialog(subProjectName, authType,
                                        getSourceControllerName(), testModeCheckBox, closeBtnListner,
                                        continueBtnCallBack, result, enablePrecutoverTestMode, showLunMappingMsg);
                                ClientUtils.unMaskMainPanel();
                                precutover.show();
                            }

                            @Override
                            public void onFailure(Throwable caught) {
                                // Only timeout handling runs here. No error dialog is shown.
                                ClientUtils.unMaskMainPanel();
                                TransitionSessionTimeOutUtil.handleFailure(caught);
                            }
                        });
            }

        });

    }

    /**
     * Asks for confirmation first. On "yes", secondary sub-projects run the associated-credential
     * check with the START mode name.
     */
    private void handleStartTransition() {
        final MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                messages.startButtonWarning());
        warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {

            @Override
            public void handleEvent(MessageBoxEvent be) {
                if (be.getButtonClicked().getItemId().equals("yes")) {
                    if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
                        checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.START
                                .getModeOfOpeation());
                    } else {
                        startTransitionProcess();
                    }

                }
            }
        });
    }

    /**
     * The caller shows the spinner and this hides it. A null or empty result shows nothing, and
     * any other text is shown as a warning.
     */
    private void getNextApplicableScheduleInfo(TransitionOperationModeEnum operationType) {
        Util.getScheduleDetailsProxy().getNextApplicableScheduleInfo(subProjectName, operationType,
                new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        spinnerDialog.hide();
                        if (result != null && !"".equals(result)) {
                            MessageBoxUtil.showWarningDialog(messages.warningId(), result, 190);
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        spinnerDialog.hide();
                        ClientUtils.genericHandleForFailure(caught);
                    }

                });
    }

    /**
     * The supplied callback only ever receives success. Failures are handled generically here and
     * are never passed on.
     */
    private void getCurrentConfigurtionProject(final AsyncCallback<Project> callBack) {
        Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {

            @Override
            public void onSuccess(Project result) {
                spinnerDialog.hide();
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                spinnerDialog.hide();
                ClientUtils.genericHandleForFailure(caught);
            }
        });
    }

    /**
     * Selects the already open project tab only when the active project's current configuration
     * sub-project matches the selected one, ignoring case. Otherwise the user is told a different
     * project tab is open.
     */
    private AsyncCallback<Project> getEditConfProjTabCheckCallback(final TabItem openedProjectTabItem,
            final String selectedSubProjectName) {
        AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

            @Override
            public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }

            @Override
            public void onSuccess(Project result) {
                if (selectedSubProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
                    TabPanel tabPanel = ClientUtils.getTabPanel();
                    if (tabPanel != null) {
                        tabPanel.setSelection(openedProjectTabItem);
                    }

                } else {
                    showProjectTabOpenInfo();
                }
            }
        };
        return asyncCallback;
    }

    /**
     * No confirmation is asked here. Secondary sub-projects go through the associated-credential
     * check for ABORT.
     */
    private void handleAbortOperation() {
        if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
            checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.ABORT.getModeOfOpeation());
        } else {
            abortTransitionProcess();
        }
    }

    private void showProjectTabOpenInfo() {
        MessageBox prjOpenInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
                messages.openedDiffProjectTabInfoForEditConf());
        prjOpenInfoDialog.show();
    }

    /**
     * Builds a new timer on every call. The interval message is in seconds and must parse as an
     * integer, otherwise new Integer throws NumberFormatException. For example, "30" gives 30 *
     * 1000 = 30000 ms.
     */
    private CheckBox getAutoRefreshCheckBox() {
        final Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
        autoRefreshTimer = new Timer() {

            @Override
            public void run() {
                // Reloads only in the PRECUTOVER or COPY states and only while no operation is
                // running.
                if ((transitionSessionStatus != null)
                        && ((getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER) || (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY))
                        && !isAnyOperationRunnung) {
                    loadTransitionSessionDetails();
                    loadTotalMigratedSizeLabel();
                }
            }
        };

        String autoRefreshState = messages.dashBoardAutoRefreshEanbled();

        Boolean enableCheckBox = false;

        // Only the exact text "true" turns auto-refresh on. A null or any other text leaves it
        // off.
        if (autoRefreshState != null && Boolean.toString(true).equals(autoRefreshState)) {
            enableCheckBox = true;
        }

        if (enableCheckBox) {
            autoRefreshTimer.scheduleRepeating(autoRefreshInterval.intValue() * 1000);
        }

        autoReFreshCheckBox.setValue(enableCheckBox);
        // The manual refresh button is enabled exactly when auto-refresh is off.
        if (enableCheckBox) {
            refreshButton.disable();
        } else {
            refreshButton.enable();
        }

        // Each toggle starts or cancels the timer and saves the choice on the server for this
        // sub-project.
        autoReFreshCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {

                if (autoReFreshCheckBox.getValue()) {
                    refreshButton.disable();
                    autoRefreshTimer.scheduleRepeating(autoRefreshInterval.intValue() * 1000);

                } else {
                    autoRefreshTimer.cancel();
                    refreshButton.enable();
                }
                maintainStateOfRefresh(subProjectName, autoReFreshCheckBox.getValue());
            }
        });

        return autoReFreshCheckBox;
    }

    /**
     * Fire-and-forget call. Success and failure are both ignored.
     */
    private void maintainStateOfRefresh(String subprojectName, boolean isAutoRefreshSelected) {
        Util.getSessionServiceProxy().maintainStateOfAutoRefresh(subprojectName, isAutoRefreshSelected,
                new AsyncCallback<Void>() {

                    @Override
                    public void onFailure(Throwable caught) {
                    }

                    @Override
                    public void onSuccess(Void result) {
                    }

                });
    }

    /**
     * The returned job ID drives the streaming output dialog. On failure the start button is
     * re-enabled and the dashboard reloaded.
     */
    private void startTransitionProcess() {
        Util.getPreCheckInfoServiceProxy().stratSession(subProjectName, new AsyncCallback<String>() {

            @Override
            public void onSuccess(String jobID) {
                streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID,
                        TransitionOperationModeEnum.START.getModeOfOpeation(),
                        addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.START.getModeOfOpeation()),
                        null);
                streamingOutputDialog.show();
            }

            @Override
            public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                startBaseLineButton.enable();
                loadDashboardView(messages.maskLoading());
            }
        });
    }

    /**
     * Editing requires a configured cluster. Without one, any button on the warning opens Storage
     * Systems. STANDALONE sub-projects edit directly, and the others first check associated
     * credentials.
     */
    protected void editSessionConfiguration() {
        ClientUtils.maskMainPanel(messages.maskLoading());
        Util.getSessionServiceProxy().isClusterConfigured(subProjectName, new AsyncCallback<Boolean>() {

            @Override
            public void onFailure(Throwable caught) {
                ClientUtils.unMaskMainPanel();
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                loadDashboardView(messages.maskLoading());
            }

            @Override
            public void onSuccess(Boolean result) {
                ClientUtils.unMaskMainPanel();
                if (result) {
                    if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
                        editConfiguration();
                    } else {
                        checkForAssociatedProjectCredentials();
                    }
                } else {
                    MessageBox messageBox = new MessageBox();
                    messageBox.setModal(true);
                    messageBox.setMessage(messages.editConfNoClusterWarning());
                    messageBox.setButtons("ok");
                    messageBox.setIcon(MessageBox.WARNING);
                    messageBox.setTitle(messages.warningId());
                    messageBox.addCallback(new Listener<MessageBoxEvent>() {

                        @Override
                        public void handleEvent(MessageBoxEvent be) {
                            EntryModel entry = new EntryModel("Storage Systems",
                                    new StorageSystemsView(), true);
                            TabPanelController.goTo(entry);
                            ClientUtils.unMaskMainPanel();
                        }
                    });
                    messageBox.show();
                }
            }
        });

    }

    /**
     * The warning text depends on whether the sub-project is PRIMARY. Editing proceeds only on
     * "yes".
     */
    private void doEditConfActions() {
        MessageBox defaultMessageBox;
        if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
            defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                    messages.editPrimarySubProWarning());
        } else {
            defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                    messages.editSecondarySubProWarning());
        }
        defaultMessageBox.addCallback(new Listener<MessageBoxEvent>() {

            @Override
            public void handleEvent(MessageBoxEvent be) {
                if ("yes".equals(be.getButtonClicked().getItemId())) {
                    editConfiguration();
                }
            }
        });
    }

    /**
     * If the associated sub-project has devices that are not yet added, the operation waits until
     * the user presses "ok". Those devices are then merged into hostNames and added for the
     * operation. Otherwise the operation is dispatched directly.
     */
    private void checkForAssociatedProjectCredentialsOnOperation(final String operationName) {
        spinnerDialog.show();
        Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
                new AsyncCallback<Map<String, String>>() {

                    @Override
                    public void onSuccess(final Map<String, String> result) {
                        spinnerDialog.hide();
                        if (result != null && !result.isEmpty()) {
                            final MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(
                                    messages.information(),
                                    messages.assocPrjCredentialsRequiredToOperation(operationName
                                            .toLowerCase()), AntonovConstants.ERROR_DIALOG_WIDTH.intValue());
                            assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {

                                @Override
                                public void handleEvent(MessageBoxEvent be) {
                                    if ("ok".equals(be.getButtonClicked().getItemId())) {
                                        isAddControllerIsRunning = false;
                                        if (result != null) {
                                            for (Map.Entry<String, String> entry : result.entrySet()) {
                                                hostNames.put(entry.getKey(), entry.getValue());
                                            }
                                        }
                                        addControllersInSystem(operationName);
                                    }
                                }
                            });
                        } else {
                            // operationName is matched against the mode names ignoring case. An
                            // unmatched name does nothing.
                            if (TransitionOperationModeEnum.START.getModeOfOpeation().equalsIgnoreCase(operationName)) {
                                startTransitionProcess();
                            } else if (TransitionOperationModeEnum.CUTOVER.getModeOfOpeation().equalsIgnoreCase(
                                    operationName)) {
                                cutoverTransitionProcess();
                            } else if (TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().equalsIgnoreCase(
                                    operationName)) {
                                runPreCheck();
                            } else if (TransitionOperationModeEnum.PAUSE.getModeOfOpeation().equalsIgnoreCase(
                                    operationName)) {
                                pauseTransitionProcess();
                            } else if (TransitionOperationModeEnum.RESUME.getModeOfOpeation().equalsIgnoreCase(
                                    operationName)) {
                                resumeTransitionProcess();
                            } else if (TransitionOperationModeEnum.ABORT.getModeOfOpeation().equalsIgnoreCase(
                                    operationName)) {
                                abortTransitionProcess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        spinnerDialog.hide();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }
                    }
                });
    }

}
