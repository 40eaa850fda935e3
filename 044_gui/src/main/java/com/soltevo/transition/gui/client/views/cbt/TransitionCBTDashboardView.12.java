package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.JobDetailedResultsPopupView;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionCBTDashboardView extends LayoutContainer implements
        TabItemSelection {

    private final ContentPanel rightContentPanel = new ContentPanel();
    private TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);

    private final Button editButton = new Button(messages.editButton());
    private final Button pauseButton = new Button(messages.pauseButton());
    private final Button resumeButton = new Button(messages.resumeButton());
    private final Button abortButton = new Button(messages.abortButton());
    private final Button onDemandUpdateButton = new Button(messages.onDemandUpdate());
    private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(
            messages.startButton());
    private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
            messages.applyConfigurationButton());
    private final AbstractDashBoardActionButton resyncButton = new ResyncButton(
            messages.resyncButton());
    private final AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(
            messages.cutoverButton());
    private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(
            messages.runPreCheckButton());
    private final CheckBox testModeCheckBox = new CheckBox();
    private boolean enablePrecutoverTestMode=true;

    private String subProjectType;
    private String subProjectName;
    private boolean isSubProjectConfCompleted = true;
    private TransitionState transitionSessionStatus;
    private CustomGrid<BeanModel> volStatusGrid;
    private CustomGrid<BeanModel> networkAddressGrid;
    private CustomGrid<BeanModel> operationHistoryGrid;
    private JobDetailedResultsPopupView preCheckResultsPopupView;
    private Map<String, String> hostNames;
    private Button newLIFButton;
    private Timer autoRefreshTimer;
    private final CheckBox autoReFreshCheckBox = new CheckBox();
    protected boolean isAnyOperationRunnung;
    private String selectedProjectName;
    private String selectedSubProjectName;
    private final HorizontalPanel imagePanel = new HorizontalPanel();

    private final TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
    private final TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
    private final TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
    private final TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
    private final TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

    private final Text subProjectFieldValue = new Text();
    private final Text subProjectTypeFieldValue = new Text();
    private final Text sizeFieldValue = new Text();
    private final Text sourceFieldValue = new Text();
    private final Text destinationFieldValue = new Text();
    private final Text datacopyFieldValue = new Text();
    private final Text multipathFieldValue = new Text();
    private final Text precheckErrorCount = new Text();
    private final Text precheckWarningCount = new Text();
    private final Text precheckInformationalCount = new Text();

    private CustomGrid<BeanModel> scheduleGrid;
    private PrecheckStreamingOutputDialog streamingOutputDialog;

    /**
     * Loads the latest pre-check counts for the current sub-project and builds a results popup
     * with all three severity filters switched on. Nothing is requested when no sub-project is
     * set.
     */
    private void getPreCheckStatus() {
        if (null != subProjectName) {

            Util.getPreCheckInfoServiceProxy().getDashboardPreCheckStatus(
                    subProjectName, new AsyncCallback<List<PreCheckStatus>>() {

                        @Override
                        public void onFailure(Throwable caught) {

                            // A session time-out is handled by the helper, and this path only
                            // unmasks. Other failures show a dialog only for
                            // TransitionGUIException, and the pre-check button is refreshed either
                            // way.
                            if (TransitionSessionTimeOutUtil
                                    .handleFailure(caught)) {
                                ClientUtils.unMaskMainPanel();
                                return;
                            }
                            if (caught instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(caught
                                        .getMessage());
                            }
                            runPreCheckButton.updateButtonState();
                            ClientUtils.unMaskMainPanel();

                        }

                        @Override
                        public void onSuccess(List<PreCheckStatus> resultList) {

                            // Only the first status in the list is used. An empty list leaves the
                            // counts and the popup as they were.
                            if (resultList.size() > 0) {

                                PreCheckStatus result = resultList.get(0);

                                updatePrecheckCount(result);

                                // A new popup replaces any earlier one on every successful load,
                                // so getPrecheckResults later refreshes this latest instance.
                                preCheckResultsPopupView = new JobDetailedResultsPopupView(
                                        "",
                                        new ArrayList(),
                                        TransitionOperation.PRECHECK
                                                .getDisplayString(),
                                        false,
                                        null,
                                        addCallbackForViewResultsDialogCloseButton(),MigrationType.CBT.getType());

                                preCheckResultsPopupView
                                        .setSubPrjName(subProjectName);
                                preCheckResultsPopupView.setJobType(TransitionOperation.PRECHECK
                                        .getDisplayString().toLowerCase());

                                preCheckResultsPopupView
                                        .getInformationCheckBox()
                                        .setValue(true);
                                preCheckResultsPopupView.getWarningCheckBox()
                                        .setValue(true);
                                preCheckResultsPopupView.getErrorCheckBox()
                                        .setValue(true);

                                preCheckResultsPopupView.getPrecheckGrid()
                                        .getStore().getLoader().load();
                            }
                        }
                    });
        }
    }

    private void populateStateMachine(TransitionState result) {

        // Until the sub-project configuration is complete the dashboard keeps its current state;
        // the stored status, executors and buttons are left untouched.
        if (!isSubProjectConfCompleted) {
            return;
        }
        // The status is stored before the executors and buttons are refreshed, since their update
        // calls run after this assignment and the checks below read this field.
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
        
        // The tooltip on the image panel is set only outside the PREPARATION state, and its text
        // depends on whether pre-cutover test mode is enabled.
        if(getTransitionSessionState(transitionSessionStatus)!=TransitionSessionState.PREPARATION)
        {
          if(enablePrecutoverTestMode)
            imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.precutoverHelpText(),"top"));
          else
            imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.modifiedprecutoverHelpText(),"top"));
        }
        
        
        if (SessionOperationsUtil
                .isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))) {
            editButton.enable();
        } else {
            editButton.disable();
        }

        if (SessionOperationsUtil.isPauseAllowed(
                getTransitionSessionState(transitionSessionStatus),
                getTransitionSessionSubState(transitionSessionStatus))) {
            pauseButton.enable();
        } else {
            pauseButton.disable();
        }

        // Resume is offered only while pause is disabled, so the two buttons are never enabled
        // together even if both checks would allow it; this depends on the pause block above
        // running first.
        if (!pauseButton.isEnabled()
                && SessionOperationsUtil.isResumeAllowed(
                        getTransitionSessionState(transitionSessionStatus),
                        getTransitionSessionSubState(transitionSessionStatus))) {
            resumeButton.enable();
        } else {
            resumeButton.disable();
        }

        if (SessionOperationsUtil.isAbortAllowed(getTransitionSessionState(transitionSessionStatus))) {
            abortButton.enable();
        } else {
            abortButton.disable();
        }

        if (SessionOperationsUtil.isUpdateAllowed(
                getTransitionSessionState(transitionSessionStatus),
                getTransitionSessionSubState(transitionSessionStatus))) {
            onDemandUpdateButton.enable();
        } else {
            onDemandUpdateButton.disable();
        }
        // Auto-refresh is scheduled only in PRECUTOVER or COPY, and only when the auto-refresh box
        // is ticked. The message value is taken as seconds, so a value of "30" repeats the timer
        // every 30000 ms. A non-numeric message makes the Integer constructor throw
        // NumberFormatException.
        if (transitionSessionStatus != null
                && (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER 
                || getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY)
                && autoReFreshCheckBox.getValue()) {
            Integer autoRefreshInterval = new Integer(
                    messages.dashBoardAutoRefreshInterval());
            // autoRefreshTimer must already be assigned before a status arrives in these states,
            // or this call throws a NullPointerException.
            autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
        }

        if (SessionOperationsUtil.isAddModifyLifAllowed(
                getTransitionSessionState(transitionSessionStatus),
                getTransitionSessionSubState(transitionSessionStatus))) {
            newLIFButton.enable();
        } else {
            newLIFButton.disable();
        }

        if (SessionOperationsUtil
                .isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(transitionSessionStatus))) {
            allowScheduleOperation(true);
        } else {
            allowScheduleOperation(false);
        }
        if (SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState((transitionSessionStatus)))) {
            autoReFreshCheckBox.setEnabled(false);
        } else {
            autoReFreshCheckBox.setEnabled(true);
        }

        // While an operation is running the main panel stays masked; the code that tracks that
        // operation is left to unmask it.
        if (!isAnyOperationRunnung) {
            ClientUtils.unMaskMainPanel();
        }

    }

    /**
     * Masks the main panel and then starts a pre-check. On success a streaming output dialog opens
     * for the returned job id, and the final results are then fetched.
     */
    private void runPreCheck() {

        ClientUtils.maskMainPanel(messages.precheckRunningState());
        final AsyncCallback<String> startPrecheckCallback = new AsyncCallback<String>() {
            // This failure handler is empty, so a failed start leaves the main panel masked.
            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(final String jobID) {
                streamingOutputDialog = new PrecheckStreamingOutputDialog(
                        subProjectName, jobID,
                        TransitionOperation.PRECHECK,
                        addCallbackForSteamDialogCloseButton(TransitionOperation.PRECHECK.getDisplayString()),
                        null, MigrationType.CBT.getType());
                
                streamingOutputDialog.show();
                getPrecheckResults(jobID);

            }
        };

        Util.getPreCheckInfoServiceProxy().startPreCheck(subProjectName, true,
                startPrecheckCallback);

    }

    /**
     * Waits on the server until the given pre-check job finishes. It then updates the counts,
     * reloads the popup grid if one exists, re-reads the session status and reloads the operation
     * history.
     */
    private void getPrecheckResults(String currentjobID) {
        Util.getPreCheckInfoServiceProxy().waitAndGetPrecheckResults(currentjobID,
                new AsyncCallback<PreCheckStatus>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        
                        // The panel is unmasked before the time-out check, so it is cleared even
                        // when handleFailure consumes the error.
                        ClientUtils.unMaskMainPanel();

                        if (TransitionSessionTimeOutUtil
                                .handleFailure(caught)) {
                            return;
                        }

                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught
                                    .getMessage());
                        }
                        runPreCheckButton.updateButtonState();

                    }

                    @Override
                    public void onSuccess(PreCheckStatus result) {

                        updatePrecheckCount(result);

                        if (preCheckResultsPopupView != null) {

                            preCheckResultsPopupView
                                    .setSubPrjName(subProjectName);
                            preCheckResultsPopupView
                                    .setJobType(TransitionOperation.PRECHECK
                                            .getDisplayString().toLowerCase());

                            preCheckResultsPopupView.getInformationCheckBox()
                                    .setValue(true);
                            preCheckResultsPopupView.getWarningCheckBox()
                                    .setValue(true);
                            preCheckResultsPopupView.getErrorCheckBox()
                                    .setValue(true);

                            preCheckResultsPopupView.getPrecheckGrid()
                                    .getStore().getLoader().load();
                        }
                        // The session status is re-read after the counts are shown, so the buttons
                        // reflect the state the pre-check leaves behind.
                        getSessionStatus();
                        operationHistoryGrid.getStore().getLoader().load();

                    }
                });
    }
    /**
     * Shows the error, warning and informational totals as plain decimal text, for example an
     * error count of 3 becomes "3".
     */
    private void updatePrecheckCount(PreCheckStatus precheckResult)
    {
        precheckErrorCount.setText(new Integer(precheckResult
                .getError()).toString());
        precheckWarningCount.setText(new Integer(precheckResult
                .getWarning()).toString());
        precheckInformationalCount.setText(new Integer(
                precheckResult.getInformational()).toString());
    }

    /**
     * Masks the panel with the given message. Unmasking happens in the callbacks started by the
     * two loads below.
     */
    public void loadDashboardView(String message) {
        ClientUtils.maskMainPanel(message);
        verifyContollerClusterExistsInCache();
        loadTotalMigratedSizeLabel();
    }

    /**
     * Resets every field, the executors and the grids, and clears the stored status, so nothing
     * from the previous sub-project remains. The grids must already be created, because they are
     * cleared without null checks. Only the popup grid is checked for null.
     */
    private void clearStateMachine() {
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
        // The test mode box is unticked as well as disabled, so a later session does not start
        // with test mode carried over.
        testModeCheckBox.setValue(false);
        testModeCheckBox.disable();
        if (preCheckResultsPopupView != null) {
            preCheckResultsPopupView.getPrecheckGrid().getStore().removeAll();
        }
        networkAddressGrid.getStore().removeAll();
        volStatusGrid.getStore().removeAll();
        scheduleGrid.getStore().removeAll();
        operationHistoryGrid.getStore().removeAll();
        // Because the status is nulled, any later button checks see no session until a new status
        // is stored.
        transitionSessionStatus = null;

    }

    /**
     * To verify controllers existing in the system on dashboard load.
     */

    protected void verifyContollerClusterExistsInCache() {

        // Nothing is requested, and the panel stays masked, when no sub-project is set.
        if (null != subProjectName) {

            Util.getSessionServiceProxy().verifyControllerClusterExistsInCache(
                    subProjectName, new AsyncCallback<Map<String, String>>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            // The sub-project name is shown even when the lookup fails.
                            subProjectFieldValue.setText(subProjectName);
                            if (TransitionSessionTimeOutUtil
                                    .handleFailure(caught)) {
                                ClientUtils.unMaskMainPanel();
                                ClientUtils.showDefaultCursor();
                                return;
                            }
                            rightContentPanel.show();
                            if (caught instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(caught
                                        .getMessage());
                            }
                            ClientUtils.unMaskMainPanel();
                            ClientUtils.showDefaultCursor();

                        }

                        @Override
                        public void onSuccess(
                                java.util.Map<String, String> result) {
                            // A non-empty result means controllers or clusters still need to be
                            // added. Only host names not already known are added, so existing
                            // entries keep their values. An empty or null result continues
                            // straight to loading the session details.
                            if (null != result && !result.isEmpty()) {
                                subProjectFieldValue.setText(subProjectName);
                                // On a duplicate key, the entry already in hostNames wins over the
                                // value returned by the server.
                                for (String key : result.keySet()) {
                                    if (!hostNames.containsKey(key)) {
                                        hostNames.put(key, result.get(key));
                                    }
                                }

                                ClientUtils.unMaskMainPanel();
                                addControllersInSystem("");
                            } else {
                                loadTransitionSessionDetails();
                            }

                        }

                    });
        }
    }

    @Override
    public void actionOnTabClose(
            com.soltevo.transition.gui.client.views.TabCloseActionCallback callback) {
        // nothing to do
    }

    /**
     * Records the project and sub-project selected in the default tab panel and masks the view
     * while the tree store reloads.
     */
    @Override
    public void loadOnTabSelection() {
        selectedProjectName = ClientUtils.getDefaultTabPanel()
                .getSelectedProjectName();
        selectedSubProjectName = ClientUtils.getDefaultTabPanel()
                .getSelectedSubProjectName();
        ClientUtils.maskMainPanel(messages.maskLoading());
        getTreePanel().getStore().getLoader().load();
    }

    /**
     * Safe to call before the timer exists; it does nothing when autoRefreshTimer is null.
     */
    public void canceltAutoRefreshTimer() {
        if (autoRefreshTimer != null) {
            autoRefreshTimer.cancel();
        }
    }

    public String getSubProjectType() {
        return subProjectType;
    }

    public void setSubProjectType(String subProjectType) {
        this.subProjectType = subProjectType;
    }

    /**
     * An image with a 0.5 cm left margin and a 2 px top margin, for spacing inside the dashboard
     * panels.
     */
    private class DashBoardImage extends Image {

        public DashBoardImage(String url) {
            super(url);
            this.getElement().getStyle().setMarginLeft(0.5, com.google.gwt.dom.client.Style.Unit.CM);
            this.getElement().getStyle().setMarginTop(2, com.google.gwt.dom.client.Style.Unit.PX);

        }

    }

}
