package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dashboard tab for one sub-project. It shows session details, precheck counts and grids, and
 * enables each action from the current transition state.
 */
public class TransitionDashboardView extends LayoutContainer implements TabItemSelection
{

    private ContentPanel rightContentPanel = new ContentPanel();

    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    private Button editButton = new Button(messages.editButton());

    private Button pauseButton = new Button(messages.pauseButton());

    private Button resumeButton = new Button(messages.resumeButton());

    private Button abortButton = new Button(messages.abortButton());

    private Button updateConfigButton = new Button(messages.editConfiguration());

    private Button onDemandUpdateButton = new Button(messages.OnDemandUpdate());

    private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());

    private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());

    private AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());

    private AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());

    private AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());

    private CheckBox testModeCheckBox = new CheckBox();

    private boolean enablePrecutoverTestMode = true;

    private String subProjectType;

    private String subProjectName;

    private boolean isSubProjectConfCompleted = true;

    private TransitionState transitionSessionStatus;

    private CustomGrid<BeanModel> volStatusGrid;

    private CustomGrid<BeanModel> networkAddressGrid;

    private CustomGrid<BeanModel> operationHistoryGrid;

    private PreCheckResultsPopupView preCheckResultsPopupView;

    private Map<String, String> hostNames;

    private Button newLIFButton;

    private Timer autoRefreshTimer;

    private CheckBox autoReFreshCheckBox = new CheckBox();

    protected boolean isAnyOperationRunnung;

    private boolean isTreePanelLoaded;

    private String selectedProjectName;

    private String selectedSubProjectName;

    private HorizontalPanel imagePanel = new HorizontalPanel();

    private TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();

    private TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();

    private TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();

    private TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();

    private TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

    private Text subProjectFieldValue = new Text();

    private Text subProjectTypeFieldValue = new Text();

    private Text sizeFieldValue = new Text();

    private Text sourceFieldValue = new Text();

    private Text destinationFieldValue = new Text();

    private Text datacopyFieldValue = new Text();

    private Text multipathFieldValue = new Text();

    private Text precheckErrorCount = new Text();

    private Text precheckWarningCount = new Text();

    private Text precheckInformationalCount = new Text();

    private CustomGrid<BeanModel> scheduleGrid;

    private Button newScheduleButton;

    private PrecheckStreamingOutputDialog streamingOutputDialog;

    /**
     * Asks for confirmation, then aborts the selected sub-project and streams the abort job's
     * output.
     */
    private void abortTransitionProcess()
    {
        // The flag is raised before the confirmation opens so that a state refresh in the meantime
        // (populateStateMachine) does not remove the mask. It is cleared again on "no", on a
        // failed abort call, or when the streaming dialog's listener runs.
        isAnyOperationRunnung = true;
        MessageBox abortConfirmation = MessageBoxUtil.showConfirmDialog(messages.abortPopupHeader(), messages.abortWarning());
        abortConfirmation.addCallback(new Listener<MessageBoxEvent>()
        {
            public void handleEvent(MessageBoxEvent be)
            {
                // Only the "yes" button aborts; any other choice just clears the operation flag.
                if (be.getButtonClicked().getItemId().equals("yes"))
                {
                    ClientUtils.maskMainPanel(messages.abortTransitionProcess());
                    Util.getPreCheckInfoServiceProxy().abortSession(subProjectName, new AsyncCallback<String>()
                    {
                        public void onFailure(Throwable caught)
                        {
                            ClientUtils.unMaskMainPanel();
                            isAnyOperationRunnung = false;
                            if (TransitionSessionTimeOutUtil.handleFailure(caught))
                            {
                                return;
                            }
                            if (caught instanceof TransitionGUIException)
                            {
                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                            }
                            // After a failed abort the whole dashboard is reloaded, even for
                            // errors that are not TransitionGUIException, so the view matches the
                            // server's state.
                            loadDashboardView(messages.maskLoading());
                        }

                        public void onSuccess(String jobID)
                        {
                            Listener<BaseEvent> listener = new Listener<BaseEvent>()
                            {
                                public void handleEvent(BaseEvent be)
                                {
                                    // Both flags are reset before the tree reload that follows,
                                    // which rebuilds the view for the new session state.
                                    isTreePanelLoaded = false;
                                    isAnyOperationRunnung = false;
                                    getTreePanel().getStore().getLoader().load();
                                    if (streamingOutputDialog != null)
                                    {
                                        streamingOutputDialog.hide();
                                    }
                                }

                            };
                            // The mask is removed before the streaming dialog opens. The operation
                            // flag stays raised until that dialog's listener runs.
                            ClientUtils.unMaskMainPanel();
                            streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperationModeEnum.ABORT.getModeOfOpeation(), listener,
                                null);
                            streamingOutputDialog.show();
                        }
                    });
                }
                else
                {
                    isAnyOperationRunnung = false;
                }
            }
        });

    }

    /**
     * Does nothing when no sub-project is selected; otherwise the result goes through
     * populateStateMachine.
     */
    private void getSessionStatus()
    {
        if (null != subProjectName)
        {
            Util.getPreCheckInfoServiceProxy().getSessionStateAndSubState(subProjectName, new AsyncCallback<TransitionState>()
            {
                public void onFailure(Throwable caught)
                {
                    // A timeout that the utility handles only removes the mask; no error dialog is
                    // shown.
                    if (TransitionSessionTimeOutUtil.handleFailure(caught))
                    {
                        ClientUtils.unMaskMainPanel();
                        return;
                    }
                    if (caught instanceof TransitionGUIException)
                    {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                    ClientUtils.unMaskMainPanel();
                }

                public void onSuccess(TransitionState result)
                {
                    populateStateMachine(result);
                }
            });
        }
    }

    /**
     * Does nothing while the schedule button has not been created.
     */
    protected void allowScheduleOperation(boolean shouldAllow)
    {
        if (shouldAllow)
        {
            if (newScheduleButton != null)
            {
                newScheduleButton.enable();
            }
        }
        else
        {
            if (newScheduleButton != null)
            {
                newScheduleButton.disable();
            }
        }
    }

    /**
     * Loads the latest precheck counts and results for the selected sub-project, if one is
     * selected.
     */
    private void getPreCheckStatus()
    {

        if (null != subProjectName)
        {

            Util.getPreCheckInfoServiceProxy().getDashboardPreCheckStatus(subProjectName, new AsyncCallback<List<PreCheckStatus>>()
            {

                public void onFailure(Throwable caught)
                {
                    if (TransitionSessionTimeOutUtil.handleFailure(caught))
                    {
                        ClientUtils.unMaskMainPanel();
                        return;
                    }
                    if (caught instanceof TransitionGUIException)
                    {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                    // The precheck button is re-evaluated on failure so it does not stay in its
                    // running state.
                    runPreCheckButton.updateButtonState();
                    ClientUtils.unMaskMainPanel();
                }

                public void onSuccess(List<PreCheckStatus> resultList)
                {
                    // An empty list leaves the counts and the popup unchanged. Only the first
                    // status is used.
                    if (resultList.size() > 0)
                    {
                        PreCheckStatus result = resultList.get(0);

                        updatePrecheckCount(result);
                        // The popup is rebuilt on every call and replaces the previous one. All
                        // three severity boxes are ticked so the grid loads every result.
                        preCheckResultsPopupView = new PreCheckResultsPopupView("", new ArrayList(), "", true, TransitionOperationModeEnum.PRECHECK.getModeOfOpeation()
                            .toLowerCase(), false, null);
                        preCheckResultsPopupView.setSubPrjName(subProjectName);
                        preCheckResultsPopupView.setJobType(TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().toLowerCase());
                        preCheckResultsPopupView.getInformationCheckBox().setValue(true);
                        preCheckResultsPopupView.getWarningCheckBox().setValue(true);
                        preCheckResultsPopupView.getErrorCheckBox().setValue(true);
                        preCheckResultsPopupView.getPrecheckGrid().getStore().getLoader().load();

                    }
                }
            });
        }
    }

    /**
     * Stores the new session state and derives every button, tooltip, timer and check box state
     * from it. Each state and sub-state check is delegated to SessionOperationsUtil.
     */
    private void populateStateMachine(TransitionState result)
    {
        // Before the sub-project configuration is complete the state is ignored entirely.
        // transitionSessionStatus and all buttons keep their old values, and the mask is not
        // removed here.
        if (!isSubProjectConfCompleted)
        {
            return;
        }
        transitionSessionStatus = result;
        precheckStateExecutor.updateTranstionState();
        baselineTransferStateExecutor.updateTranstionState();
        incrementalTransferStateExecutor.updateTranstionState();
        transitionCompleteStateExecutor.updateTranstionState();
        applyConfigurationStateExecutor.updateTranstionState();
        startBaseLineButton.updateButtonState();
        applyConfigurationButton.updateButtonState();
        cutoverButton.updateButtonState();
        runPreCheckButton.updateButtonState();
        resyncButton.updateButtonState();
        if (getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.PREPARATION)
        {
            if (enablePrecutoverTestMode)
            {
                imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.precutoverHelpText(), "top"));
            }
            else
            {
                imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.modifiedprecutoverHelpText(), "top"));
            }
        }
        if (SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus)))
        {
            editButton.enable();
        }
        else
        {
            editButton.disable();
        }
        if (SessionOperationsUtil.isPauseAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus)))
        {
            pauseButton.enable();
        }
        else
        {
            pauseButton.disable();
        }
        // Resume is enabled only while pause is disabled, so the two are never enabled together.
        // The pause button must therefore be updated first.
        if (!pauseButton.isEnabled() && SessionOperationsUtil.isResumeAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus)))
        {
            resumeButton.enable();
        }
        else
        {
            resumeButton.disable();
        }
        if (SessionOperationsUtil.isAbortAllowed(getTransitionSessionState(transitionSessionStatus)))
        {
            abortButton.enable();
        }
        else
        {
            abortButton.disable();
        }
        if (SessionOperationsUtil.isUpdateAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus)))
        {
            onDemandUpdateButton.enable();
        }
        else
        {
            onDemandUpdateButton.disable();
        }
        // Auto refresh is scheduled only in the PRECUTOVER or COPY state and only while its check
        // box is ticked. In every other case any running timer is left as it is.
        if (transitionSessionStatus != null
            && (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER || getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY)
            && autoReFreshCheckBox.getValue())
        {
            // The interval message is read as whole seconds, so "30" gives 30000 ms. A non-numeric
            // message throws NumberFormatException here.
            Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
            // Rescheduling a GWT Timer cancels its earlier schedule, so repeated refreshes keep a
            // single repeating timer.
            autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
        }

        if (SessionOperationsUtil.isAddModifyLifAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus)))
        {
            newLIFButton.enable();

        }
        else
        {
            newLIFButton.disable();

        }

        if (SessionOperationsUtil.isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(transitionSessionStatus)))
        {
            allowScheduleOperation(true);
        }
        else
        {
            allowScheduleOperation(false);
        }
        if (SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(transitionSessionStatus)))
        {
            autoReFreshCheckBox.setEnabled(false);
        }
        else
        {
            autoReFreshCheckBox.setEnabled(true);
        }
        // The mask is removed only when no operation holds the flag, so an abort in progress keeps
        // the panel masked.
        if (!isAnyOperationRunnung)
        {
            ClientUtils.unMaskMainPanel();
        }

    }

    /**
     * Starts a precheck, shows its streaming output and then collects the results for the returned
     * job.
     */
    private void runPreCheck()
    {
        ClientUtils.maskMainPanel(messages.precheckRunningState());
        Util.getPreCheckInfoServiceProxy().startPreCheck(subProjectName, true, new AsyncCallback<String>()
        {
            public void onFailure(Throwable caught)
            {
                ClientUtils.unMaskMainPanel();
                if (TransitionSessionTimeOutUtil.handleFailure(caught))
                {
                    return;
                }
                if (caught instanceof TransitionGUIException)
                {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
            }

            public void onSuccess(String jobID)
            {
                streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperationModeEnum.PRECHECK.getModeOfOpeation(),
                    addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.PRECHECK.getModeOfOpeation()), null);
                streamingOutputDialog.show();
                // Results are requested for the job id returned by startPreCheck, right after its
                // output dialog opens.
                getPrecheckResults(jobID);
            }
        });
    }

    private void getPrecheckResults(String currentjobID)
    {
        Util.getPreCheckInfoServiceProxy().waitAndGetPrecheckResults(currentjobID, new AsyncCallback<PreCheckStatus>()
        {
            public void onFailure(Throwable caught)
            {
                ClientUtils.unMaskMainPanel();
                if (TransitionSessionTimeOutUtil.handleFailure(caught))
                {
                    return;
                }
                if (caught instanceof TransitionGUIException)
                {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                runPreCheckButton.updateButtonState();

            }

            public void onSuccess(PreCheckStatus result)
            {
                updatePrecheckCount(result);
                // The popup is refreshed only if getPreCheckStatus has already built it. Otherwise
                // only the counts change.
                if (preCheckResultsPopupView != null)
                {
                    preCheckResultsPopupView.setSubPrjName(subProjectName);
                    preCheckResultsPopupView.setJobType(TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().toLowerCase());
                    preCheckResultsPopupView.getInformationCheckBox().setValue(true);
                    preCheckResultsPopupView.getWarningCheckBox().setValue(true);
                    preCheckResultsPopupView.getErrorCheckBox().setValue(true);
                    preCheckResultsPopupView.getPrecheckGrid().getStore().getLoader().load();
                }
                // Session state and operation history are reloaded after a precheck, because the
                // run can change which actions are allowed.
                getSessionStatus();
                operationHistoryGrid.getStore().getLoader().load();
            }
        });
    }

    /**
     * @param precheckResult
     *            the precheck result whose error, warning and informational counts are shown
     */
    private void updatePrecheckCount(PreCheckStatus precheckResult)
    {

        // Each count is shown as its decimal text, e.g. 3 errors gives "3".
        precheckErrorCount.setText(new Integer(precheckResult.getError()).toString());
        precheckWarningCount.setText(new Integer(precheckResult.getWarning()).toString());
        precheckInformationalCount.setText(new Integer(precheckResult.getInformational()).toString());
    }
    /**
     * Masks the main panel with the given message and reloads the dashboard data.
     *
     * @param message
     *            the loading message to show while the dashboard loads
     */
    public void loadDashboardView(String message)
    {
        // The mask stays until one of the asynchronous loads started here removes it.
        ClientUtils.maskMainPanel(message);
        verifyContollerClusterExistsInCache();
        loadTotalMigratedSizeLabel();
    }

    /**
     * Resets every field, grid and action to the empty state. The four grids must be assigned
     * before this runs, because they are used without null checks.
     */
    private void clearStateMachine()
    {
        sourceFieldValue.setText("");
        destinationFieldValue.setText("");
        subProjectTypeFieldValue.setText("");
        subProjectFieldValue.setText("");
        datacopyFieldValue.setText("");
        multipathFieldValue.setText("");
        sizeFieldValue.setText("");
        precheckErrorCount.setText("");
        precheckWarningCount.setText("");
        precheckInformationalCount.setText("");
        precheckStateExecutor.clearTranstionState();
        baselineTransferStateExecutor.clearTranstionState();
        incrementalTransferStateExecutor.clearTranstionState();
        transitionCompleteStateExecutor.clearTranstionState();
        applyConfigurationStateExecutor.clearTranstionState();
        startBaseLineButton.disable();
        cutoverButton.disable();
        abortButton.disable();
        resumeButton.disable();
        pauseButton.disable();
        onDemandUpdateButton.disable();
        applyConfigurationButton.disable();
        resyncButton.disable();
        // Test mode is unticked before being disabled, so no stale choice survives into the next
        // session.
        testModeCheckBox.setValue(false);
        testModeCheckBox.disable();
        updateConfigButton.disable();
        if (preCheckResultsPopupView != null)
        {
            preCheckResultsPopupView.getPrecheckGrid().getStore().removeAll();
        }
        networkAddressGrid.getStore().removeAll();
        volStatusGrid.getStore().removeAll();
        scheduleGrid.getStore().removeAll();
        operationHistoryGrid.getStore().removeAll();
        // A null state marks that no session is loaded.
        transitionSessionStatus = null;
    }

    /**
     * Does nothing when no sub-project is selected. In that case the mask set by loadDashboardView
     * is left in place.
     */
    protected void verifyContollerClusterExistsInCache()
    {
        if (null != subProjectName)
        {
            Util.getSessionServiceProxy().verifyControllerClusterExistsInCache(subProjectName, new AsyncCallback<Map<String, String>>()
            {
                public void onFailure(Throwable caught)
                {
                    // The sub-project name is shown even when the check fails, before the timeout
                    // handling returns.
                    subProjectFieldValue.setText(subProjectName);
                    if (TransitionSessionTimeOutUtil.handleFailure(caught))
                    {
                        ClientUtils.unMaskMainPanel();
                        ClientUtils.showDefaultCursor();
                        return;
                    }
                    rightContentPanel.show();
                    if (caught instanceof TransitionGUIException)
                    {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                    ClientUtils.unMaskMainPanel();
                    ClientUtils.showDefaultCursor();
                }

                public void onSuccess(Map<String, String> result)
                {
                    // A null or empty map falls through to loading the session details. A
                    // non-empty one instead merges host names and lists the controllers.
                    if (null != result && !result.isEmpty())
                    {
                        subProjectFieldValue.setText(subProjectName);
                        for (String key : result.keySet())
                        {
                            // Existing host names win on duplicate keys; only unseen keys are
                            // added. hostNames must already be assigned or this throws.
                            if (!hostNames.containsKey(key))
                            {
                                hostNames.put(key, result.get(key));
                            }
                        }
                        ClientUtils.unMaskMainPanel();
                        addControllersInSystem("");
                    }
                    else
                    {
                        loadTransitionSessionDetails();
                    }
                }
            });
        }
    }

    public void loadOnTabSelection()
    {
        // Reset before reloading the tree so the load treats the selection as new. The selected
        // project and sub-project are captured before the reload starts.
        isTreePanelLoaded = false;
        selectedProjectName = ClientUtils.getDefaultTabPanel().getSelectedProjectName();
        selectedSubProjectName = ClientUtils.getDefaultTabPanel().getSelectedSubProjectName();
        ClientUtils.maskMainPanel(messages.maskLoading());
        getTreePanel().getStore().getLoader().load();

    }

    /**
     * Does nothing when no timer has been created.
     */
    public void canceltAutoRefreshTimer()
    {
        if (autoRefreshTimer != null)
        {
            autoRefreshTimer.cancel();
        }

    }

    public String getSubProjectType()
    {
        return subProjectType;
    }

    public void setSubProjectType(String subProjectType)
    {
        this.subProjectType = subProjectType;
    }

    private class DashBoardImage extends Image
    {

        /**
         * Adds a 0.5 cm left margin and a 2 px top margin to space the images apart in their
         * panel.
         */
        public DashBoardImage(String url)
        {
            super(url);
            getElement().getStyle().setMarginLeft(0.5, com.google.gwt.dom.client.Style.Unit.CM);
            getElement().getStyle().setMarginTop(2, com.google.gwt.dom.client.Style.Unit.PX);
        }
    }
}
