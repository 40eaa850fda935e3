package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadConfig;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.JobDetailedResultsPopupView;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection
{
    // Transition messages
    private TransitionMessages			                         messages                       = GWT.create(TransitionMessages.class);
    private boolean                                              enablePrecutoverTestMode       = true;
    List<VolumeStatus>                                           volumeList                     = new ArrayList<VolumeStatus>();
    private String                                               subProjectName;
    private TransitionState                                      transitionSessionStatus;
    private CustomGrid<BeanModel>                                volStatusGrid;
    private CustomGrid<BeanModel>                                networkAddressGrid;
    private Button                                               newLIFButton;
    private final Text                                           subProjectFieldValue           = new Text();
    private CustomGrid<BeanModel>                                 scheduleGrid;
    private PrecheckStreamingOutputDialog                        streamingOutputDialog;
    private ListStore<BeanModel>                                 mountPolicyStore;
    private ComboBox<BeanModel>                                  mountPolicyCombo;
    private Html                                                 mountPolicyToolTip;

    private DataProxy<List<BeanModel>> getScheduleGridRPCProxy()
    {
        DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>()
                                         {

            @Override
            public void load(DataReader<List<BeanModel>> reader, Object loadConfig, AsyncCallback<List<BeanModel>> callback)
            {
                // Without a load config nothing is loaded and the callback is never called, so the
                // grid's loader waits with no result.
                if (null != loadConfig)
                {
                    ListLoadConfig listLoadConfig = (ListLoadConfig)loadConfig;
                    List<ScheduleInformation> scheduleList = listLoadConfig.get("scheduleList");
                    // Schedules reach this proxy through the "scheduleList" key that
                    // populateScheduleGrid puts in the load config, and are wrapped as bean models
                    // here.
                    BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(ScheduleInformation.class);
                    List<BeanModel> scheduleModels = beanModelFactory.createModel(scheduleList);

                    // A null schedule list skips the callback as well. An empty list still reaches
                    // it, after the grid's empty text is set to the no-schedules message, so the
                    // grid shows that text in place of rows.
                    if (scheduleList != null)
                    {
                        if (scheduleList.isEmpty())
                            scheduleGrid.getView().setEmptyText(messages.noSchedules());
                        callback.onSuccess(scheduleModels);
                    }
                }
            }
                                         };
        return proxy;
    }

    private Button addNewLIFButton()
    {
        newLIFButton = new Button(messages.addLIF());
        newLIFButton.ensureDebugId("addlif");
        
        newLIFButton.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            @Override
            public void handleEvent(BaseEvent be)
            {
                String blockignMsg = messages.blockLIFAdditionDueToOpenSubprjTab(subProjectName);
                checkForOpenSubprojectTab(blockignMsg, getLIFAdditionPrjTabCheckCallback(blockignMsg));
            }
        });

        return newLIFButton;
    }
    
    /**
     * Returns a callback that opens the new LIF dialog, or shows the blocking
     * message when this sub-project is the one currently being configured.
     * @param blockingMsg message shown when the addition is blocked
     * @return callback for the open sub-project tab check
     */
    protected AsyncCallback<Project> getLIFAdditionPrjTabCheckCallback(final String blockingMsg)
    {
        AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // Failures other than a session time-out are dropped without a message, and the
                // LIF dialog is not opened.
                if (TransitionSessionTimeOutUtil.handleFailure(caught))
                    return;
            }

            @Override
            public void onSuccess(Project result)
            {
                // The blocking message is shown only when this sub-project is the one being
                // configured in an open tab. The name match ignores case, so "Sub1" and "sub1"
                // count as the same sub-project.
                if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName()))
                {
                    MessageBoxUtil.showInfoDialog(messages.information(), blockingMsg);
                }
                else
                {
                    showNewLIFDialog();
                }
            }
        };
        return asyncCallback;
    }

    private void showNewLIFDialog()
    {
        final InterfaceLIFManagementDialog lifManagementDialog = new InterfaceLIFManagementDialog(subProjectName, networkAddressGrid);
        lifManagementDialog.show();
    }

    private void loadTransitionSessionDetails()
    {
        Util.getSessionServiceProxy().getTransitionSessionDetails(subProjectName, new AsyncCallback<TransitionSessionDetails>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // The sub-project name is shown even when the details could not be loaded, so the
                // view still identifies its session.
                subProjectFieldValue.setText(subProjectName);
                subProjectFieldValue.setId("subproject:" + subProjectName);
                // A session time-out is handled by the time-out helper. Here the panel is only
                // unmasked, and the tab details are not loaded.
                if (TransitionSessionTimeOutUtil.handleFailure(caught))
                {
                    ClientUtils.unMaskMainPanel();
                    return;
                }
                if (caught instanceof TransitionGUIException)
                {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                // A host time-out stops before the tab details load. A plain
                // TransitionGUIException falls through after its error dialog, so the tabs still
                // load.
                if (caught instanceof TransitionGUIHostTimeOutException)
                {
                    ClientUtils.unMaskMainPanel();
                    return;
                }
                loadTabPanelDetails();
                ClientUtils.unMaskMainPanel();
                return;
            }

            @Override
            public void onSuccess(TransitionSessionDetails result)
            {
                // An error message in the result is shown, but the rest of the details are still
                // applied below.
                if (null != result.getErrorMsg() && !result.getErrorMsg().isEmpty())
                {
                    MessageBoxUtil.showErrorDialog(result.getErrorMsg());
                }
                // These fields are set before the populate calls because
                // populateVolumeMountPolicyDetails reads transitionSessionStatus to enable or
                // disable the mount policy combo.
                enablePrecutoverTestMode = result.getTransitionBasicDetails().enableTestMode();
                volumeList = result.getVolumePairList();
                transitionSessionStatus = result.getTransitionState();
                setSubProjectType(result.getTransitionBasicDetails().getTransitionSessionType());

                populateBasicDetails(result.getTransitionBasicDetails());
                populateVolumeGrid(result.getVolumePairList());
                populateStateMachine(result.getTransitionState());
                populateScheduleGrid(result.getScheduleList());
                populateVolumeMountPolicyDetails(result.getSessionPropertyInformation());
                loadTabPanelDetails();

                return;
            }
        });
    }

    /**
     * This method populates volume mount policy details.
     * @param sessionPropertyInformation
     */
    private void populateVolumeMountPolicyDetails(SessionPropertyInformation sessionPropertyInformation)
    {

        // The store is cleared first, so reloading the details replaces the policy list instead of
        // appending to it.
        mountPolicyStore.removeAll();
        MountPolicyModel policyModelforcurrentSelection = null;
        for (MountPolicyInformation policyInformation : sessionPropertyInformation.getMountPolicyInformation())
        {
            MountPolicyModel policyModel = new MountPolicyModel();

            policyModel.setValue(policyInformation.getValue());
            policyModel.setSummary(policyInformation.getSummary());
            policyModel.setDescription(policyInformation.getDescription());
            policyModel.setSelect(policyInformation.isSelected());
            mountPolicyStore.add(policyModel);
            mountPolicyStore.update(policyModel);

            // If several policies are marked as selected, the last one wins. If none is marked,
            // the combo keeps its current value.
            if (policyInformation.isSelected())
            {
                policyModelforcurrentSelection = policyModel;
            }
        }
        mountPolicyStore.commitChanges();

        if (policyModelforcurrentSelection != null)
        {
            mountPolicyCombo.setValue(policyModelforcurrentSelection);
        }

        mountPolicyToolTip.setToolTip(ClientUtils.getMountPolicyToolTipValue(sessionPropertyInformation));

        // The mount policy can be changed only while the session is in PREPARATION or COPY. In
        // every other state the combo is disabled.
        if (getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.PREPARATION
                && getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.COPY)
        {
            mountPolicyCombo.disable();
        }
        else
        {
            mountPolicyCombo.enable();
        }

    }

    /**
     * This method loads the given schedules into the schedule grid.
     * @param scheduleList
     */
    protected void populateScheduleGrid(List<ScheduleInformation> scheduleList)
    {
        // The list travels to the schedule grid's proxy under the "scheduleList" key, which the
        // proxy reads back.
        ListLoadConfig config = new BaseListLoadConfig();
        config.set("scheduleList", scheduleList);
        scheduleGrid.getStore().getLoader().load(config);
    }


    /**
     * This method will be used to load data in the VolumeGrid.
     * @param volumePairList volume statuses of the session
     */
    protected void populateVolumeGrid(List<VolumeStatus> volumePairList)
    {
        // Volume statuses are handed to the volume grid's loader under the "volumePairList" key.
        ListLoadConfig config = new BaseListLoadConfig();
        config.set("volumePairList", volumePairList);
        volStatusGrid.getStore().getLoader().load(config);
    }

    private ButtonBar addButtonToGrid(final List<Button> buttonList)
    {
        ButtonBar toolBar = new ButtonBar();
        for (Button button : buttonList)
        {
            AdapterMenuItem item = new AdapterMenuItem(button);
            toolBar.add(item);
        }
        // The buttons are right-aligned and followed by a fill item.
        toolBar.setAlignment(Style.HorizontalAlignment.RIGHT);
        toolBar.add(new FillToolItem());
        toolBar.setWidth(30);
        return toolBar;
    }

    /**
     * This method provides column configs to the operation history grid.
     * @return ColumnModel of the operation history grid
     */
    private ColumnModel getOperationHistoryColumnModel()
    {

        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        columns.add(new DefaultColumnConfig("operation", messages.jobOperation(), 60, true));
        columns.add(new DefaultColumnConfig("opStatus", messages.opStatus(), 60, true));
        columns.add(new DefaultColumnConfig("startTime", messages.startTime(), 80, true));
        columns.add(new DefaultColumnConfig("endTime", messages.endTime(), 80, false));

        DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig("ViewResults", messages.viewResults(), 100, false);
        actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>()
        {
            public Object render(final ModelData model, String property, ColumnData config, final int rowIndex, final int colIndex,
                    final ListStore<ModelData> store, Grid<ModelData> grid)

            {
                Anchor viewResultsLink;
                // "Running" rows link to live progress and other rows link to the stored results.
                // The same check on click picks the matching dialog, so the link text and its
                // action always agree. This fails if the row has no "opStatus" value.
                if (model.get("opStatus").toString().equals("Running"))
                {
                    viewResultsLink = new Anchor(messages.viewOperationProgress());
                }
                else
                {
                    viewResultsLink = new Anchor(messages.viewResults());
                }

                viewResultsLink.ensureDebugId("viewResultsLink");
                viewResultsLink.addClickHandler(new ClickHandler()
                {
                    @Override
                    public void onClick(ClickEvent event)
                    {
                        final TransitionOperation transitionOperation = (TransitionOperation)model.get("operation");
                        if (model.get("opStatus").toString().equals("Running"))
                        {
                            // A running job opens the streaming output dialog for its job ID, so
                            // progress can be followed while the job runs.
                            streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, model.get("jobID").toString(),
                                    transitionOperation, addCallbackForSteamDialogCloseButton(null), null,
                                    MigrationType.CBT.getType());
                            streamingOutputDialog.show();
                        }
                        else
                        {
                            Util.getPreCheckInfoServiceProxy().getJobDetailedResults(model.get("jobID").toString(),
                                    new AsyncCallback<List<PreCheckDetailedInfo>>()
                                    {
                                        @Override
                                        public void onFailure(Throwable caught)
                                        {
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught))
                                                return;
                                            if (caught instanceof TransitionGUIException)
                                            {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }
                                            // After a failed results fetch that is not a session
                                            // time-out, the dashboard is reloaded.
                                            loadDashboardView(messages.maskLoading());
                                        }

                                        @Override
                                        public void onSuccess(List<PreCheckDetailedInfo> result)
                                        {
                                            // No popup is shown for a row whose job ID is an empty
                                            // string.
                                            if (!"".equals(model.get("jobID").toString()))
                                            {
                                                JobDetailedResultsPopupView resultsPopupView = new JobDetailedResultsPopupView(subProjectName, result,
                                                        transitionOperation.getDisplayString(), true, model.get("jobID").toString(),
                                                        addCallbackForViewResultsDialogCloseButton(), MigrationType.CBT.getType());
                                                resultsPopupView.show();
                                            }
                                        }
                                    });
                        }
                    }
                });

                return viewResultsLink;
            }
        });
        columns.add(actionColumeConfig);

        ColumnModel colModel = new ColumnModel(columns);
        return colModel;
    }
 
    private PageReloadCallback addCallbackForViewResultsDialogCloseButton()
    {
        // Closing the results dialog does nothing here. The page is not reloaded.
        PageReloadCallback listener = new PageReloadCallback()
        {
            @Override
            public void reload()
            {

            }
        };
        return listener;
    }

    private ColumnModel getNetworkAddressColumnModel()
    {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        columns.add(new DefaultColumnConfig("orginIP", messages.originControllerIP(), 120, false));
        columns.add(new DefaultColumnConfig("networkAddress", messages.networkAddress(), 100, false));
        columns.add(new DefaultColumnConfig("defaultGateway", messages.networkGateway(), 100, false));
        columns.add(new DefaultColumnConfig("netmask", messages.networkNetmask(), 100, false));
        columns.add(new DefaultColumnConfig("desNode", messages.destinationNode(), 100, false));
        columns.add(new DefaultColumnConfig("homePort", messages.destinationPort(), 100, false));

        ColumnConfig actionColumn = new DefaultColumnConfig("action", messages.manageLIF(), 80, false);
        actionColumn.setRenderer(new GridCellRenderer<BeanModel>()
        {
            public Object render(final BeanModel model, String property, ColumnData config, final int rowIndex, final int colIndex,
                    final ListStore<BeanModel> store, Grid<BeanModel> grid)
            {
               
                Html deleteIcon = new Html();
                Html modifyIcon = new Html();
                // Each render builds fresh icons and listeners for its row.
                deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
                deleteIcon.setHtml(messages.deleteImgUrl());
                deleteIcon.setStyleAttribute("margin-left", "20px");
                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>()
                {
                    @Override
                    public void handleEvent(BaseEvent be)
                    {
                        // Removal is checked against the open sub-project tab before it goes
                        // ahead, in the same way as LIF addition.
                        String blockignMsg = messages.blockLIFRemovalDueToOpenSubprjTab(subProjectName);
                        checkForOpenSubprojectTab(blockignMsg, getLIFRemovalPrjTabCheckCallback(model, blockignMsg));
                    }
                });
                modifyIcon.setToolTip(ClientUtils.getToolTipConfig(messages.editLIF(), 70));
                modifyIcon.setHtml(messages.editImgUrl());
                modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>()
                {
                    @Override
                    public void handleEvent(BaseEvent be)
                    {
                        String blockignMsg = messages.blockLIFModificationDueToOpenSubprjTab(subProjectName);
                        checkForOpenSubprojectTab(blockignMsg, getLIFModficationPrjTabCheckCallback(model, blockignMsg));
                    }
                });
                HorizontalPanel panel = new HorizontalPanel();
                panel.add(modifyIcon);
                panel.setStyleAttribute("margin-left", "10px");
                panel.add(deleteIcon);

                // Both icons start enabled, and the session state of the row below may then
                // disable one of them. A row with no session state keeps both icons enabled.
                deleteIcon.enable();
                modifyIcon.enable();

                MigratedNetworkAddressInfo bean = model.getBean();
                TransitionState sessionState = bean.getSessionState();
                // Editing is allowed only when SessionOperationsUtil permits LIF add or modify for
                // the row's state and sub-state.
                if (sessionState != null
                        && !SessionOperationsUtil.isAddModifyLifAllowed(getTransitionSessionState(sessionState),
                                getTransitionSessionSubState(sessionState)))
                {
                    modifyIcon.disable();
                }

                // Deleting is blocked once the sub-project is completed, aborted or deleted.
                if (sessionState != null
                        && SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(sessionState)))
                    deleteIcon.disable();

                return panel;
            }
        });
        columns.add(actionColumn);
        ColumnModel colModel = new ColumnModel(columns);
        return colModel;
    }

    /**
     * Asks for confirmation, then removes the LIF with the model's network address from the session.
     * @param model row of the network address grid
     */
    private void removeLIF(BeanModel model)
    {
        final String networkAddress = model.get("networkAddress");
        final MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.lifRemoveConfirmation());
        messageBox.addCallback(new Listener<MessageBoxEvent>()
        {
            @Override
            public void handleEvent(MessageBoxEvent be)
            {
                Button btn = be.getButtonClicked();
                // Only a button whose text is "yes", in any case, removes the LIF. Every other
                // button just closes the dialog.
                if ("yes".equalsIgnoreCase(btn.getText()))
                {
                    Util.getSessionServiceProxy().removeLIFFromSession(subProjectName, networkAddress, new AsyncCallback<Void>()
                    {
                        @Override
                        public void onFailure(Throwable arg0)
                        {
                            // On failure the confirmation box stays open and the error dialog is
                            // shown.
                            MessageBoxUtil.showErrorDialog(arg0.getMessage());
                        }

                        @Override
                        public void onSuccess(Void arg0)
                        {
                            // On success the box is closed and the network address grid is
                            // reloaded with its loader's current config, so the removed LIF
                            // disappears from the grid.
                            messageBox.close();
                            networkAddressGrid.getStore().getLoader().load();
                        }
                    });
                }
                else
                {
                    messageBox.close();
                }
            }
        });
    }

}
