package com.soltevo.transition.gui.client.views.cbt;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.SecondaryAdditionPopupView;
import com.soltevo.transition.gui.client.views.SecondaryControllerCallback;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {

    /** top level container */
    private final ContentPanel rightContentPanel = new ContentPanel();

    /** Factory for creating different tool containers */
    private final TransitionToolComponentFactory antonovComponentFactory = GWT
            .create(TransitionToolComponentFactory.class);
    
    /** GUI related Labels and Messages */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);
    
    /** Edit button to modify the subproject. */
    private final Button editButton = new Button(messages.editButton());
    
    /** pause button to pause corresponding transition process. */
    private final Button pauseButton = new Button(messages.pauseButton());

    /** Resume button to resume the paused transition process. */
    private final Button resumeButton = new Button(messages.resumeButton());

    /** Abort button to abort the transition process. */
    private final Button abortButton = new Button(messages.abortButton());

    /** Button for refreshal of Grid content. */
    private final Button refreshButton = new Button(messages.dashRefresh());

    /** Resync Button */
    private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());

    /** Popup notification message */
    private final String headerMessage = messages.systemRestartMsg();

    /** Subproject name */
    private String subProjectName;

    private boolean isAddControllerIsRunning;

    private boolean isSubProjectConfCompleted = true;

    /** Project name */
    private String projectName;

    private TransitionState transitionSessionStatus;

    /** volume status grid */
    private CustomGrid<BeanModel> volStatusGrid;

    /** network grid */
    private CustomGrid<BeanModel> networkAddressGrid;

    /** operation history grid */
    private CustomGrid<BeanModel> operationHistoryGrid;

    /** Storage tree panel */
    private TreePanel<BeanModel> treePanel;

    private Map<String, String> hostNames;

    /** Button to add new hosts */
    private Button newLIFButton;

    /** Popup window for storage system addition. */
    private SecondaryAdditionPopupView objAdditionPopup;

    /** Auto refresh button option */
    private final CheckBox autoReFreshCheckBox = new CheckBox();

    protected boolean isAnyOperationRunnung;
    
    /** labels for label panel */
    private final Text subProjectFieldValue = new Text();

    private final Text subProjectTypeFieldValue = new Text();

    private final Text sizeFieldValue = new Text();

    private final Text sourceFieldValue = new Text();

    private final Text destinationFieldValue = new Text();

    private final Text datacopyFieldValue = new Text();

    private final Text multipathFieldValue = new Text();

    private PrecheckStreamingOutputDialog streamingOutputDialog;

    private String sourceControllerName;
   
    private ContentPanel labelPanel;
    
    /**
     * Builds the collapsible subproject information panel and keeps it in a field, because
     * populateBasicDetails and the controller addition flow expand and collapse it later. This
     * must run before either of those.
     */
    private ContentPanel createLabelPanel() {
      
        labelPanel = new ContentPanel();
        labelPanel.setCollapsible(true);
        labelPanel.setHeight("100%");
        labelPanel.setWidth("100%");
        labelPanel.setHeaderVisible(true);
        labelPanel.setBodyBorder(true);
        labelPanel.setBorders(true);
        labelPanel.setHeading("Subproject information");
        sourceFieldValue.ensureDebugId("transitionsource");
        destinationFieldValue.ensureDebugId("transitiondestination");
        datacopyFieldValue.ensureDebugId("datacopyip");
        multipathFieldValue.ensureDebugId("multipathip");
        labelPanel.add(new HorizontalFieldSeparator(sourceFieldValue, messages.transitionSource(), "2px", 95));
        labelPanel.add(new HorizontalFieldSeparator(destinationFieldValue, messages.transitionDestination(), "10px",
                95));
        labelPanel.add(new HorizontalFieldSeparator(datacopyFieldValue, messages.dataCopyIP(), "9px", 60));
        labelPanel.add(new HorizontalFieldSeparator(multipathFieldValue, messages.multipPathIP(), "9px", 60));
        // Each collapse or expand stores the panel state for this subproject on the server.
        // populateBasicDetails restores it through isSubprojectLabelPanelExpanded. Failures are
        // ignored, so a failed save only loses the remembered state.
        labelPanel.addListener(Events.Collapse, new Listener<BaseEvent>()
        {
            @Override
            public void handleEvent(BaseEvent be) {
                Util.getSessionServiceProxy().maintainStateOfSubprojectInfoPanel(subProjectName, false, new AsyncCallback<Void>(){

                    @Override
                    public void onFailure(Throwable caught) {
                       // do nothing
                    }

                    @Override
                    public void onSuccess(Void result) {
                      // do nothing
                    }
                });
            }
        });
        labelPanel.addListener(Events.Expand, new Listener<BaseEvent>()
        {
            @Override
            public void handleEvent(BaseEvent be) {
                Util.getSessionServiceProxy().maintainStateOfSubprojectInfoPanel(subProjectName, true, new AsyncCallback<Void>(){

                    @Override
                    public void onFailure(Throwable caught) {
                       // do nothing
                    }

                    @Override
                    public void onSuccess(Void result) {
                      //do nothing
                    }
                });
            }
        });
        return labelPanel;
    }

    private ContentPanel getContentPanel() {
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeight("100%");
        contentPanel.setWidth("100%");
        contentPanel.setHeaderVisible(false);
        contentPanel.setBodyBorder(false);
        contentPanel.setBorders(false);
        contentPanel.setLayout(new FitLayout());
        contentPanel.disableTextSelection(true);

        return contentPanel;
    }
    
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSourceControllerName() {
        return sourceControllerName;
    }

    public void setSourceControllerName(String sourceControllerName) {
        this.sourceControllerName = sourceControllerName;
    }

    MessageBox inCompleteProjectDialog;
    
    private void showIncompleProjectInformation(String sessionName) {

        inCompleteProjectDialog = MessageBoxUtil.showInfoDialog(messages.incompleteSubprojectTitle(),
                messages.incompleteSubproject(sessionName));

    }
    /**
     * Invoke the resync operation and show its streaming output
     */
    public void handleResyncOperation() {

        Util.getSessionServiceProxy().invokeResyncOperation(subProjectName, new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // The resync button is enabled again on every failure, including a session
                // timeout.
                resyncButton.enable();
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {

                    ClientUtils.unMaskMainPanel();
                    ClientUtils.showDefaultCursor();
                    return;
                }
                // The panel is shown again and server errors are reported. A host timeout is also
                // the only non-timeout failure that lifts the main mask here.
                rightContentPanel.show();
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
                if (caught instanceof TransitionGUIHostTimeOutException) {
                    ClientUtils.unMaskMainPanel();
                    return;
                }
            }

            @Override
            public void onSuccess(final String result) {

                // Reloads the dashboard once the streaming output is done
                final PageReloadCallback listener = new PageReloadCallback() {

                    @Override
                    public void reload() {
                        isAnyOperationRunnung = false;
                        resyncButton.enable();
                        getNextApplicableScheduleInfo(TransitionOperation.RESYNC);
                        loadDashboardView(messages.maskLoading());
                        // The null check is needed because reload may be called before the dialog
                        // field is assigned below.
                        if (streamingOutputDialog != null) {
                            streamingOutputDialog.hide();
                        }
                    }
                };
                streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, result,
                        TransitionOperation.RESYNC, listener, null, MigrationType.CBT.getType());
                streamingOutputDialog.show();
            }

        });

    }

    /**
     * Populate the transition details in the labels
     * 
     * @param basicDetail
     */
    private void populateBasicDetails(TransitionSessionBasicDetails basicDetail) {
        // A null detail leaves every label as it was.
        if (basicDetail != null) {
            setSourceControllerName(basicDetail.getHostName7Mode());
            labelPanel.setExpanded(basicDetail.isSubprojectLabelPanelExpanded());
            rightContentPanel.show();
            // The source label is shortened to 22 characters. The full text goes into the element
            // id and, when longer than 22, into a tooltip. For example, a 30-character
            // "host:vfiler" string shows an ellipsis plus a tooltip, while one of 22 or fewer
            // clears any old tooltip.
            String transitionSource = basicDetail.getHostName7Mode() + ":" + basicDetail.getvFilerName();
            sourceFieldValue.setText(Format.ellipse(transitionSource, 22));
            sourceFieldValue.setId("source:" + transitionSource);
            if (transitionSource != null && transitionSource.length() > 22) {
                sourceFieldValue.setToolTip(ClientUtils.getToolTipConfig(transitionSource));
            } else {
                sourceFieldValue.removeToolTip();
            }
            String tansitionDestination = "";
            // The destination falls back to "-" unless both the cluster and the vserver name are
            // present.
            if (null != basicDetail.getClusterName() && null != basicDetail.getVserverName()) {
                tansitionDestination = basicDetail.getClusterName() + ":" + basicDetail.getVserverName();
            } else {
                tansitionDestination = "-";
            }
            destinationFieldValue.setText(Format.ellipse(tansitionDestination, 22));
            destinationFieldValue.setId("destination:" + tansitionDestination);
            if (tansitionDestination != null && tansitionDestination.length() > 22) {
                destinationFieldValue.setToolTip(ClientUtils.getToolTipConfig(tansitionDestination));
            } else {
                destinationFieldValue.removeToolTip();
            }
            subProjectTypeFieldValue.setText(basicDetail.getTransitionSessionType());
            subProjectTypeFieldValue.setId("subprojecttype:" + basicDetail.getTransitionSessionType());
            subProjectFieldValue.setText(subProjectName);
            subProjectFieldValue.setId("subproject:" + subProjectName);
            datacopyFieldValue.setText(basicDetail.getDataCopyIP());
            datacopyFieldValue.setId("datacopy:" + basicDetail.getDataCopyIP());
            multipathFieldValue.setText(ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
            multipathFieldValue.setId("multipath:" + ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
            // Auto-refresh and the manual refresh button are kept exclusive: when auto-refresh is
            // on, the refresh button is disabled.
            autoReFreshCheckBox.setValue(basicDetail.isRefreshStatus());
            refreshButton.setEnabled(!basicDetail.isRefreshStatus());
        }

    }

    /**
     * Reload the network and operation history grids and the precheck state.
     */
    private void loadTabPanelDetails() {
        // Both grids reload on every call. Prechecks are queried only for a fully configured
        // subproject. Otherwise the add button and scheduling are enabled directly.
        isAnyOperationRunnung = false;
        networkAddressGrid.getStore().getLoader().load();
        operationHistoryGrid.getStore().getLoader().load();
        if (isSubProjectConfCompleted) {
            getPreCheckStatus();
        } else {
            if (newLIFButton != null) {
                newLIFButton.enable();
            }
            allowScheduleOperation(true);
        }
    }

    /**
     * Load the Total migrated size label for a transition session.
     */
    private void loadTotalMigratedSizeLabel() {

        // Nothing is loaded until a subproject name is set. The label shows a loading text while
        // the call runs, and a failure or null result leaves it empty.
        if (null != subProjectName) {
            sizeFieldValue.setText(messages.loadingText());
            Util.getSessionServiceProxy().getTransitionTotalMigrationSize(subProjectName, new AsyncCallback<String>() {

                @Override
                public void onFailure(Throwable caught) {
                    sizeFieldValue.setText("");
                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {

                        ClientUtils.unMaskMainPanel();
                        ClientUtils.showDefaultCursor();
                        return;
                    }

                }

                @Override
                public void onSuccess(String result) {
                    if (null != result) {

                        sizeFieldValue.setText(result);
                    } else {
                        sizeFieldValue.setText("");
                    }
                }
            });
        }
    }

    protected void addControllersInSystem(final String operationName) {

        // Only one host is handled per call: a call made while a lookup or popup is still open, or
        // with no hosts left, does nothing. The remaining hosts are picked up by the callbacks
        // below as each one finishes.
        if (isAddControllerIsRunning || hostNames.size() == 0) {

            return;

        }

        SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
            @Override
            public void onSecondaryControllerAdditionFailure(Throwable caught) {

                isAddControllerIsRunning = false;

                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }

                // On failure the host is not removed from the map, so the next call starts with
                // the same first entry again and retries it while any hosts remain.
                if (hostNames.size() > 0) {
                    addControllersInSystem(operationName);
                }

            }

            @Override
            public void onSecondaryControllerAdditionSuccess(String secondaryController, String controllerVolume,
                    String hostName, VolumeWrapper volumeWrapper) {

                isAddControllerIsRunning = false;

                // A null controller means the addition did not go through. Every action button is
                // disabled and the host map is cleared, so no further additions are attempted
                // until the map is filled again.
                if (secondaryController == null) {
                    editButton.disable();
                    newLIFButton.disable();
                    allowScheduleOperation(false);
                    pauseButton.disable();
                    resumeButton.disable();
                    abortButton.disable();
                    hostNames.clear();
                    refreshButton.disable();
                    ClientUtils.unMaskMainPanel();
                    return;
                }
                // This controller is added; now try for the other hosts.
                hostNames.remove(secondaryController);

                // The mask is lifted before recursing because the next host may open its own
                // popup.
                if (hostNames.size() > 0) {
                    ClientUtils.unMaskMainPanel();
                    addControllersInSystem(operationName);
                } else {
                    // No more hosts left to add
                    editButton.enable();
                    newLIFButton.enable();
                    allowScheduleOperation(true);
                    // The pending operation runs only after every host has been added. Names are
                    // compared without regard to case against each operation's display string. Any
                    // name that matches none of them just reloads the session details under a
                    // loading mask.
                    if (TransitionOperation.EDIT.getDisplayString().equalsIgnoreCase(operationName)) {
                        doEditConfActions();
                    } else if (TransitionOperation.START.getDisplayString().equalsIgnoreCase(operationName)) {
                        startTransitionProcess();
                    } else if (TransitionOperation.CUTOVER.getDisplayString().equalsIgnoreCase(operationName)) {
                        cutoverTransitionProcess();
                    } else if (TransitionOperation.PRECHECK.getDisplayString().equalsIgnoreCase(operationName)) {
                        runPreCheck();
                    } else if (TransitionOperation.PAUSE.getDisplayString().equalsIgnoreCase(operationName)) {
                        pauseTransitionProcess();
                    } else if (TransitionOperation.RESUME.getDisplayString().equalsIgnoreCase(operationName)) {
                        resumeTransitionProcess();
                    } else if (TransitionOperation.ABORT.getDisplayString().equalsIgnoreCase(operationName)) {
                        abortTransitionProcess();
                    } else {
                        ClientUtils.maskMainPanel(messages.maskLoading());
                        loadTransitionSessionDetails();
                    }
                }
            }
        };
        // The map is known to be non-empty at this point because of the guard at the top, so
        // next() cannot throw. Which host comes first depends on the map's own iteration order.
        Iterator<Map.Entry<String, String>> iterator = hostNames.entrySet().iterator();
        Map.Entry<String, String> entry = iterator.next();
        final String hostName = entry.getKey();
        final String deviceType = getDeviceType(entry);
        // The below flag ensures that the addition popups
        // for several controllers appear one at a time.

        isAddControllerIsRunning = true;
        Util.getDeviceLoginProxy().isControllerAdded(hostName, new AsyncCallback() {

            @Override
            public void onFailure(Throwable caught) {
                // If the lookup fails for a reason other than a session timeout, the running flag
                // stays true and this host stays in the map. Later calls then return at the guard
                // until the flag is cleared elsewhere.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {

                    return;
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result tells whether the controller is already added.
                if (null != result && !(Boolean) result) {
                    objAdditionPopup = new SecondaryAdditionPopupView(secondaryControllerCallback, hostName,
                            antonovComponentFactory, null, null, treePanel, headerMessage, null, deviceType, true);
                    objAdditionPopup.setHeaderTitle(messages.storageSystemFieldSetDescription());
                    objAdditionPopup.show();
                    // The information panel is collapsed while the popup is open. This also fires
                    // the collapse listener, which saves the collapsed state for the subproject.
                    labelPanel.collapse();
                } else
                // This controller is already added.
                // Proceed with the next host.
                {
                    hostNames.remove(hostName);
                    isAddControllerIsRunning = false;
                    if (hostNames.size() > 0) {
                        addControllersInSystem(operationName);
                    }

                }
            }
        });

    }

    /**
     * The stored type is matched without regard to case. "7Mode" and "Cluster" map to their own
     * labels, and null, empty or any other value maps to the default device type label.
     */
    private String getDeviceType(Map.Entry<String, String> entry) {
        String tempDeviceType = entry.getValue();
        if (tempDeviceType != null && !tempDeviceType.isEmpty()) {
            if (tempDeviceType.equalsIgnoreCase("7Mode")) {
                tempDeviceType = messages.sevenModeController();
            } else if (tempDeviceType.equalsIgnoreCase("Cluster")) {
                tempDeviceType = messages.cluster();
            } else {
                tempDeviceType = messages.defaultDeviceType();
            }
        } else {
            tempDeviceType = messages.defaultDeviceType();
        }
        return tempDeviceType;
    }

    private GridContentPanel getVolStatusGridContentPanel() {

        GridContentPanel volStatusGridContentPanel = new GridContentPanel();

        volStatusGridContentPanel.setBorders(false);

        volStatusGridContentPanel.setBodyBorder(false);

        DataProxy<List<BeanModel>> proxy = getVolStatusGridRPCProxy();

        BeanModelReader reader = new BeanModelReader();

        ListLoader<ListLoadResult<BeanModel>> gridLoader = getVolStatusGridLoader(proxy, reader);

        final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);

        store.addStoreListener(new StoreListener<BeanModel>() {

            @Override
            public void storeDataChanged(StoreEvent<BeanModel> se) {

                // With no status yet, or when the session is aborted, in preparation or completed,
                // the progress column is blanked for every row. Otherwise the normal change
                // handling runs. The check reads the status field at the moment the store changes,
                // so that field must be set before the grid is reloaded.
                if ((null == transitionSessionStatus)
                        || (TransitionSessionState.ABORTED == transitionSessionStatus.getSessionState())
                        || (TransitionSessionState.PREPARATION == transitionSessionStatus.getSessionState())
                        || (TransitionSessionState.COMPLETED == transitionSessionStatus.getSessionState())) {
                    for (int i = 0; i < store.getModels().size(); i++) {

                        BeanModel model = store.getModels().get(i);
                        model.set("progress", "");
                        store.update(model);
                    }
                } else {
                    onVolStatusDataChanged(store);
                }

            }
        });

        volStatusGrid = new CustomGrid<BeanModel>(store, getVolStatusColumnModel());
        volStatusGrid.ensureDebugId("volStatusGrid");
       
        volStatusGrid.getView().setAutoFill(false);
        // No selection model is set, so rows in this grid cannot be selected.
        volStatusGrid.setSelectionModel(null);
        volStatusGrid.setHeight("100%");
        volStatusGrid.setStyleAttribute("marginTop", "5px");

        volStatusGridContentPanel.setTopComponent(addMountPolicyDetails());
        volStatusGridContentPanel.add(volStatusGrid);
        volStatusGridContentPanel.setHeaderVisible(false);
        volStatusGridContentPanel.setHeight(325);

        return volStatusGridContentPanel;
    }

}
