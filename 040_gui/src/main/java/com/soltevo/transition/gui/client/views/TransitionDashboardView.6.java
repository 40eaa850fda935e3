package com.soltevo.transition.gui.client.views;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dashboard tab for one sub-project. It builds the operation history, network address,
 * configuration and schedule panels, picks the sub-project from the tree, and ties the action
 * buttons to the sub-project's state.
 */
public class TransitionDashboardView extends LayoutContainer implements TabItemSelection {

    private static final String MOUNT_POLICY_COMBO_DEBUG_ID = "bashBordMountPolicyCombo";

    private static final String MOUNT_POLICY_TOOL_TIP = "bashBordMountMountPolicyToolTip";

    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    private Button editButton = new Button(messages.editButton());

    private Button pauseButton = new Button(messages.pauseButton());

    private Button resumeButton = new Button(messages.resumeButton());

    private Button abortButton = new Button(messages.abortButton());

    private Button updateConfigButton = new Button(messages.editConfiguration());

    private AbstractDashBoardActionButton runPreCheckButton =
            new RunPreCheckButton(messages.runPreCheckButton());

    private String subProjectName;

    private boolean isAddControllerIsRunning;

    private boolean isSubProjectConfCompleted = true;

    private boolean incompleteProject;

    private TransitionState transitionSessionStatus;

    private CustomGrid<BeanModel> networkAddressGrid;

    private CustomGrid<BeanModel> operationHistoryGrid;

    private TreePanel<BeanModel> treePanel;

    private Map<String, String> hostNames;

    // Secondary controller addition popup panel
    private SecondaryAdditionPopupView objAdditionPopup;

    private boolean isTreePanelLoaded;

    private String selectedProjectName;

    private String selectedSubProjectName;

    private CustomGrid<BeanModel> scheduleGrid;

    private Button newScheduleButton;

    private ListStore<BeanModel> mountPolicyStore = null;

    private ComboBox<BeanModel> mountPolicyCombo = null;

    private Html mountPolicyToolTip = null;

    private StorageConfigurationProtalView storageConfigurationPortal;

    /**
     * Picks the tree node to show once the tree store is filled. A project and sub-project chosen
     * by name come first. Otherwise subProjectName is searched for, and failing that the first
     * child of the first root is used. The dashboard is painted only once, while isTreePanelLoaded
     * is false.
     */
    private void loadDashboardContentAftreTreeLoad() {
        List<BeanModel> rootNodelList = treePanel.getStore().getRootItems();
        BeanModel rootNode = null;
        // rootNode stays null when the tree has no roots.
        if (null != rootNodelList && !rootNodelList.isEmpty()) {
            rootNode = rootNodelList.get(0);
        }
        BeanModel childNode = null;
        if (null != rootNodelList) {
            if (null != selectedProjectName) {
                for (BeanModel beanModel : rootNodelList) {
                    if (selectedProjectName.equals(beanModel.get("name"))) {
                        List<BeanModel> childNodes = treePanel.getStore().getChildren(beanModel);
                        if (null != childNodes) {
                            for (BeanModel childBeanNode : childNodes) {
                                // The break leaves only the child loop, so the outer loop goes on
                                // through the remaining roots.
                                if (null != selectedSubProjectName
                                        && selectedSubProjectName.equals(childBeanNode.get("name"))) {
                                    treePanel.getSelectionModel().select(childBeanNode, false);
                                    childNode = childBeanNode;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (treePanel.getStore().getChildCount(rootNode) > 0 && childNode == null
                    && selectedProjectName == null) {
                // The first child is the default. A set subProjectName replaces it below.
                childNode = (treePanel.getStore().getChild(rootNode, 0));
                if (subProjectName != null) {
                    List<BeanModel> rootNodelListObj = treePanel.getStore().getRootItems();
                    boolean matchFound = false;
                    for (BeanModel beanModel : rootNodelListObj) {
                        List<BeanModel> childNodes = treePanel.getStore().getChildren(beanModel);
                        for (BeanModel chilBeanModel : childNodes) {
                            // The cast assumes every child bean is a SubProjectTreeModel. Any
                            // other bean type throws ClassCastException here.
                            SubProjectTreeModel treeModelObj = (SubProjectTreeModel) chilBeanModel.getBean();
                            if (treeModelObj.getName().equals(subProjectName)) {
                                treePanel.getSelectionModel()
                                        .select(chilBeanModel, false);
                                childNode = chilBeanModel;
                                matchFound = true;
                                break;
                            }
                        }
                    }
                    // A subProjectName that matches no node leaves childNode null, so nothing is
                    // painted and the earlier default is dropped.
                    if (!matchFound) {
                        childNode = null;
                    }
                } else {
                    treePanel.getSelectionModel().select(childNode, false);
                }
            }
            // The flag check makes later calls after the first paint leave the dashboard alone.
            if (null != childNode && null != childNode.getBean() && !isTreePanelLoaded
                    && childNode.getBean() instanceof SubProjectTreeModel) {
                SubProjectTreeModel treeModel = (SubProjectTreeModel) childNode.getBean();
                // subProjectName and the session status are cleared before clearStateMachine and
                // setProjectName run. The new name is assigned only after both calls, so they
                // never see the previous sub-project's name.
                subProjectName = null;
                transitionSessionStatus = null;
                isTreePanelLoaded = true;
                clearStateMachine();
                setProjectName(treeModel.getProjectName());
                subProjectName = treeModel.getName();// Paint the dash board for the
                // selected sub projects.

                // set subproject name to tab panel property
                ClientUtils.setPrjAndSubPrjNameInTabPanel(treeModel.getProjectName(),
                        treeModel.getName());
                // Resets per-sub-project UI state: the add-controller flag, the secondary
                // controller popup and the host name map.
                isAddControllerIsRunning = false;
                if (null != objAdditionPopup) {
                    objAdditionPopup.hide();
                }
                hostNames = new HashMap<String, String>();
                if (treeModel.isStatus()) {
                    isSubProjectConfCompleted = true;
                    loadDashboardView(messages.maskLoading());
                } else {
                    // For an incomplete configuration, the button states are set after
                    // loadDashboardView returns, so they override anything it set synchronously.
                    // Only Edit stays usable.
                    isSubProjectConfCompleted = false;
                    loadDashboardView(messages.maskLoading());
                    runPreCheckButton.disable();
                    editButton.enable();
                    abortButton.disable();
                    resumeButton.disable();
                    pauseButton.disable();
                    // The flag is never cleared in this class, so the incomplete-project
                    // information is shown at most once for this view, even when other incomplete
                    // sub-projects are selected.
                    if (!incompleteProject) {
                        incompleteProject = true;// will not open pop-up repeatedly
                        showIncompleProjectInformation(treeModel.getName());
                    }

                }
            }
        }
    }

    public TreePanel<BeanModel> getTreePanel() {
        return treePanel;
    }

    public void setTreePanel(TreePanel<BeanModel> treePanel) {
        this.treePanel = treePanel;
    }

    private ContentPanel getOperationHistoryGridContentPanel() {
        ContentPanel operationHistoryGridContentPanel = new GridContentPanel();
        operationHistoryGridContentPanel.setStyleAttribute("margin-top", "2px");
        operationHistoryGridContentPanel.setHeaderVisible(false);
        operationHistoryGridContentPanel.setBodyBorder(false);
        operationHistoryGridContentPanel.disableTextSelection(true);
        operationHistoryGridContentPanel.setBorders(false);
        // The loader is told to load as soon as the panel is built. It fetches jobs for whatever
        // subProjectName holds at that moment.
        RpcProxy<List<JobDetails>> proxy = getOperationHistoryGridRPCProxy();
        final BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<JobDetails>> gridLoader = getOperationHistoryGridLoader(proxy, reader);
        ListStore<BeanModel> store = new ListStore(gridLoader);
        operationHistoryGrid = new CustomGrid(store, getOperationHistoryColumnModel());
        operationHistoryGrid.ensureDebugId("operationHistoryGrid");
        operationHistoryGrid.getView().setAutoFill(true);
        // The grid and its panel share the 325 pixel height used by the other dashboard panels.
        operationHistoryGrid.setHeight(325);
        operationHistoryGrid.getStore().getLoader().load();
        operationHistoryGridContentPanel.add(operationHistoryGrid);
        operationHistoryGridContentPanel.setHeight(325);
        return operationHistoryGridContentPanel;
    }

    /**
     * This method can be used to get proxy for updating Operation History Grid
     */
    private RpcProxy<List<JobDetails>> getOperationHistoryGridRPCProxy() {
        final RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {
            // subProjectName is read on every load, so each reload follows the currently selected
            // sub-project.
            protected void load(Object loadConfig, final AsyncCallback<List<JobDetails>> callback) {

                Util.getPreCheckInfoServiceProxy()
                        .getSessionJobs(subProjectName,
                                new AsyncCallback<List<JobDetails>>() {
                                    // The main panel mask is removed before anything else, so it
                                    // does not stay up after an error. Session time-outs are
                                    // handled by TransitionSessionTimeOutUtil. Only
                                    // TransitionGUIException messages are shown to the user. The
                                    // loader's callback receives successes only.
                                    public void onFailure(Throwable error) {
                                        ClientUtils.unMaskMainPanel();
                                        if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                            return;
                                        }
                                        if (error instanceof TransitionGUIException) {
                                            MessageBoxUtil.showErrorDialog(error.getMessage());
                                        }
                                    }

                                    public void onSuccess(List<JobDetails> result) {
                                        callback.onSuccess(result);
                                    }
                                });
            }
        };
        return proxy;
    }

    private GridContentPanel getNetworkAddressGridContentPanel() {
        GridContentPanel networkAddressGridContentPanel = new GridContentPanel();
        networkAddressGridContentPanel.setBorders(false);
        networkAddressGridContentPanel.setBodyBorder(false);
        RpcProxy<List<MigratedNetworkAddressInfo>> proxy = getNetworkAddressGridRPCProxy();
        final BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> gridLoader = getNetworkAddressGridLoader(proxy,
                reader);
        ListStore<BeanModel> store = new ListStore(gridLoader);
        networkAddressGrid = new CustomGrid(store, getNetworkAddressColumnModel());
        networkAddressGrid.getView().setAutoFill(true);
        // The grid fills its panel. The panel height is fixed at 325 pixels below.
        networkAddressGrid.setHeight("100%");
        networkAddressGridContentPanel.add(networkAddressGrid);
        Button newLIFButton = addNewLIFButton();
        ButtonBar toolBar = addButtonToGrid(new ArrayList<Button>(Arrays
                .asList(new Button[] { newLIFButton })));
        networkAddressGridContentPanel.setTopComponent(toolBar);
        networkAddressGridContentPanel.setHeading(messages.networkGridTitle());
        networkAddressGridContentPanel.setHeaderVisible(false);
        networkAddressGridContentPanel.setHeight(325);
        return networkAddressGridContentPanel;
    }

    private GridContentPanel getConfigurationGridContentPanel() {
        // The configuration view is built read-only. Changes go through updateConfigButton, which
        // sits on the toolbar next to the read-only note.
        storageConfigurationPortal = new StorageConfigurationProtalView(2,
                TransitionOperationAccessEnum.READ_ONLY_STATE);
        GridContentPanel configurationContentPanel = new GridContentPanel();
        configurationContentPanel.add(storageConfigurationPortal);
        // Adding buttons to the configuration data panel
        addConfigUpdateButton();
        ButtonBar toolBar = new ButtonBar();
        updateConfigButton.setWidth(140);
        toolBar.add(new Html(messages.readOnlyConfigNote()));
        // The fill item pushes the update button to the right end of the toolbar.
        toolBar.add(new FillToolItem());
        toolBar.add(updateConfigButton);

        configurationContentPanel.setTopComponent(toolBar);
        configurationContentPanel.setHeight(325);
        return configurationContentPanel;
    }

    /**
     * This method is used to get schedule grid on the dashboard
     */
    private GridContentPanel getScheduleGridContentPanel() {
        GridContentPanel scheduleGridContentPanel = new GridContentPanel();
        scheduleGridContentPanel.setBorders(false);
        scheduleGridContentPanel.setBodyBorder(false);

        DataProxy<List<BeanModel>> proxy = getScheduleGridRPCProxy();
        final BeanModelReader reader = new BeanModelReader();

        ListLoader<ListLoadResult<BeanModel>> gridLoader = getScheduleGridLoader(proxy, reader);
        ListStore<BeanModel> store = new ListStore(gridLoader);
        scheduleGrid = new CustomGrid<BeanModel>(store, getScheduleGridColumnModel());
        scheduleGrid.ensureDebugId("smScheduleGridDashboard");
        // Auto fill is off here, unlike the other grids, so the schedule columns keep their own
        // widths.
        scheduleGrid.getView().setAutoFill(false);
        scheduleGrid.setHeight("100%");
        scheduleGridContentPanel.add(scheduleGrid);
        ArrayList<Button> buttonList = new ArrayList<Button>();
        buttonList.add(addCreateScheduleButton());
        ButtonBar toolBar = addButtonToGrid(buttonList);
        scheduleGridContentPanel.setTopComponent(toolBar);
        scheduleGridContentPanel.setHeading(messages.snapMirrorGridHeader());
        scheduleGridContentPanel.setHeaderVisible(false);
        scheduleGridContentPanel.setHeight(325);
        return scheduleGridContentPanel;
    }

    /**
     * This method gets the mount policy panel form which inturn attached to
     * "dash board" panel
     */
    private NwfFormPanel addMountPolicyDetails() {
        HorizontalPanel panel = new HorizontalPanel();
        NwfFormPanel formPanel = new NwfFormPanel();
        formPanel.setBodyBorder(true);
        // The combo is bound to the shared mount policy store from ClientUtils. The combo is not
        // editable, so only listed policies can be chosen.
        mountPolicyStore = ClientUtils.getMountpolicyStore();

        mountPolicyCombo = new ComboBox<BeanModel>();
        mountPolicyCombo.setFieldLabel(messages.mountPolicy());
        mountPolicyCombo.setDisplayField("summary");
        mountPolicyCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        mountPolicyCombo.setStore(mountPolicyStore);
        mountPolicyCombo.setWidth("220");

        mountPolicyCombo.ensureDebugId(MOUNT_POLICY_COMBO_DEBUG_ID);
        mountPolicyCombo.setEditable(false);

        LabelField textField = new LabelField(messages.selectMountpolicy());

        mountPolicyToolTip = new Html(messages.helpIcon());
        mountPolicyToolTip.ensureDebugId(MOUNT_POLICY_TOOL_TIP);

        panel.add(textField);
        panel.add(mountPolicyCombo);
        panel.add(mountPolicyToolTip);

        formPanel.add(panel);

        mountPolicyCombo.addListener(Events.SelectionChange, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {

                // The chosen policy is sent only while the session is in PREPARATION or COPY. In
                // other states a selection change stays in the UI.
                if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION
                        || getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY) {
                    ClientUtils.setMountPolicy(mountPolicyCombo.getSelection(), subProjectName);
                }

            }
        });
        return formPanel;
    }

    private Button addCreateScheduleButton() {
        newScheduleButton = new Button(messages.createSchedule());
        newScheduleButton.ensureDebugId("addScheduleDashboard");
        newScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                // The schedule limit is checked before the open-tab check. At the limit, no tab
                // check or dialog happens.
                if (maxSchedulesReached()) {
                    MessageBoxUtil.showInfoDialog(messages.information(),
                            messages.maxScheduleLimitReached());
                } else {
                    // The blocking message names the sub-project current at click time.
                    String blockignMsg = messages
                            .blockScheduleAdditionDueToOpenSubprjTab(subProjectName);
                    checkForOpenSubprojectTab(blockignMsg,
                            getScheduleAdditionPrjTabCheckCallback(blockignMsg));
                }
            }
        });

        return newScheduleButton;
    }

    /**
     * The dialog gets getScheduleGridOperationCallback, so a created schedule reloads the session
     * details.
     */
    private void showAddScheduleDialog() {
        NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
                messages.createDataCopySchedule(), true, subProjectName,
                null, getScheduleGridOperationCallback(),
                getSourceControllerName(), true, null, null);

        newScheduleDialog.show();
    }

    public AsyncCallback<Void> getScheduleGridOperationCallback() {

        return new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(Void result) {
                // The main panel is masked before the session details reload starts.
                ClientUtils.maskMainPanel(messages.maskLoading());

                loadTransitionSessionDetails();
            }
        };

    }

    /**
     * Counts the rows loaded in the schedule grid store. With 7 or more rows, no more schedules
     * can be added. For example, 6 rows gives false and 7 rows gives true.
     */
    protected boolean maxSchedulesReached() {
        if (scheduleGrid.getStore().getCount() >= 7) {
            return true;
        }
        return false;
    }
}
