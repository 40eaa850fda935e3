/*
 * Implements the wizard step in which the user picks a target cluster and then one SVM on it. The
 * left grid lists the project's clusters. Selecting a row stores its host name in
 * selectedClusterIp and reloads the right grid with that cluster's data SVMs, fetched over RPC.
 * Load listeners on both grids check the rows already saved in the project again, and a checkbox
 * column keeps at most one SVM marked and switches the Next button on or off. On Next, the choice
 * is saved or checked through a chain of RPC calls that ends in the audit-path lookup, which
 * either opens a dialog or moves to the next page.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Singleton;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.VServerSelectMessage;
import com.soltevo.transition.gui.client.messages.cft.VfilerToSvmAndVolMappingMessages;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.VServerAuditPathDialog;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServerAuditPath;
import com.soltevo.transition.gui.shared.cft.SvmStatus;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wizard page holding two grids plus the cluster host name chosen in the left grid;
 * every RPC and validation step in this class reads that name rather than the grid selection.
 */
@Singleton
public class VServerSelectView extends AbstractCbtWizardContainer {

    /**
     * Property names looked up on the SVM row models, both as column ids and through model.get in
     * the renderers, so they have to match the bean properties that BeanModelReader exposes for
     * SvmStatusInformation.
     */
    private static final String DISPLAY_STATUS = "displayStatus";
    private static final String ALLOWED_PROTOCOLS = "allowedProtocols";
    /**
     * Joins the error message and the corrective action inside the HTML tooltip shown for an SVM
     * that cannot be selected.
     */
    private static final String BREAK_LINE = "<br>";
    private static final String SVM_CORRECTIVE_ACTION = "svmCorrectiveAction";
    private static final String SVM_ERROR_MESSAGE = "svmErrorMessage";
    private static final String SVM_NAME = "svmName";
    private static final String SVM_STATUS = "svmStatus";
    /**
     * Passed to setMenuDisabled on every column this class builds, so no grid header offers a
     * column menu.
     */
    private static final boolean MENU_DISABLED = true;
    private static final String VSERVER_NAME_HEADER = "SVM Name";
    private static final String CLUSTER_NAME = "Cluster";
    private static final String CLUSTER_VERSION = "Version";
    private static final String STATUS_HEADER = "Status";
    private static final String ALLOWED_PROTOCOLS_HEADER = "Allowed Protocols";
    /**
     * Relative image path for the icon placed before the name of an SVM that is not selectable and
     * has tooltip text to show.
     */
    private static final String IMAGES_ERROR_PNG = "images/Error.png";
    /**
     * Host name of the cluster selected in the left grid, taken from
     * ClusterDetails.getClusterHostName(). It is null until the first cluster selection and is
     * read by the SVM proxy, the save calls and the unsaved-data check.
     */
    private String selectedClusterIp;

    /**
     * The width of the checkbox column.
     */
    private static final int CHECKBOX_COL_WIDTH = 20;
    /**
     * The width of the vServer name column.
     */
    private static final int VSERVER_NAME_COL_WIDTH = 130;
    /**
     * The width of the cluster name column.
     */
    private static final int CLUSTER_NAME_COL_WIDTH = 165;
    /**
     * The width of the cluster version column.
     */
    private static final int CLUSTER_VERSION_COL_WIDTH = 100;
    /**
     * The width of the status column.
     */
    private static final int STATUS_COL_WIDTH = 50;
    /**
     * The width of the protocols column.
     */
    private static final int PROTOCOLS_COL_WIDTH = 130;
    /**
     * Grid of vServers.
     */
    private Grid<BeanModel> vServerGrid;
    /**
     * Grid of clusters.
     */
    private Grid<BeanModel> clusterGrid;
    /**
     * Instance of GXT message interface.
     */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    /**
     * Constant class reference.
     */
    private final VfilerToSvmAndVolMappingMessages svmMappingMessages = GWT
            .create(VfilerToSvmAndVolMappingMessages.class);
    /**
     * Constant class reference.
     */
    private VServerSelectMessage vServerSelectMessage = GWT.create(VServerSelectMessage.class);

    /**
     * Constructor.
     */
    public VServerSelectView(String projectName) {
        // The project name stored here is the one getProjectName() later passes to the
        // cluster-info, modify and audit-path RPC calls.
        setProjectName(projectName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.extjs.gxt.ui.client.widget.LayoutContainer#onRender(com.google .gwt.user.client.Element,
     * int)
     */
    @Override
    protected final void onRender(Element parent, int index) {
        // The superclass renders the container element first; the page content is built only after
        // that.
        super.onRender(parent, index);
        initialize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.extjs.gxt.ui.client.widget.Component#onLoad()
     */
    @Override
    protected final void onLoad() {
        // Runs each time the widget is attached, so the project data is reloaded whenever the page
        // is shown, not only the first time.
        refreshAll();

    }

    @Override
    protected Portal getCenterPanelContent() {
        // Both grids are created here and given to their portlets before the portal is returned.
        // The portal uses two columns sized 30% and 70%, which together fill its width.
        addRefreshButton();
        TransitionPortlet clusterGridPortlet;
        TransitionPortlet nodeGridPortlet;
        Portal portal = null;

        // Must run before createVserverGrid's load listener can fire, because that listener reads
        // clusterGrid's current selection.
        createClusterGrid();
        clusterGridPortlet = new TransitionPortlet(getMessages().selectCluster(), getCenterPanelHeight());
        clusterGridPortlet.add(clusterGrid);

        createVserverGrid();
        nodeGridPortlet = new TransitionPortlet("Select an SVM", getCenterPanelHeight());
        nodeGridPortlet.add(vServerGrid);

        portal = new TransitionPortal(2);
        portal.setColumnWidth(0, .3);
        portal.setColumnWidth(1, .7);

        portal.add(clusterGridPortlet, 0);
        portal.add(nodeGridPortlet, 1);
        return portal;
    }

    @Override
    public void refreshAll() {
        loadProjectData();
    }

    @Override
    public void loadCenterPanelData() {
        // Next stays off until a checked SVM row is rendered or clicked. Loading the cluster grid
        // starts the chain: the cluster load listener selects a row, the selection listener loads
        // the SVM grid, and the SVM load listener marks the saved SVM.
        getNextButton().setEnabled(false);
        clusterGrid.getStore().getLoader().load();
    }

    @Override
    public void loadOnTabSelection() {
        refreshAll();
    }

    /**
     * Saves the cluster and SVM choice for a project that had no SVM before. On success it goes on
     * to the audit-path lookup with the same SVM name.
     */
    private void setClusterInfo(final String vServerName) {
        ClientUtils.maskView(messages.setClusterInfo());

        Util.getClusterDetailsProxy().setClusterInfo(getProjectName(), selectedClusterIp, vServerName,
                new AsyncCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        ClientUtils.unmaskView();

                        getVServerAuditPath(vServerName);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        ClientUtils.genericHandleForFailure(error);
                    }
                });
    }

    /**
     * Same as setClusterInfo, but calls the modify RPC. It is reached only after the user has
     * confirmed replacing an SVM already saved in the project.
     */
    private void modifyClusterInfo(final String vServerName) {
        ClientUtils.maskView(messages.modifyClusterInfo());
        AsyncCallback<Void> callback = new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                ClientUtils.unmaskView();
                getVServerAuditPath(vServerName);
            }

            @Override
            public void onFailure(Throwable error) {
                ClientUtils.genericHandleForFailure(error);
            }
        };
        Util.getClusterDetailsProxy().modifyClusterInfo(getProjectName(), selectedClusterIp, vServerName, callback);
    }

    /**
     * Used when the grid choice equals what the project already holds. The RPC takes no project,
     * cluster or SVM arguments, and on success the flow goes on to the audit-path lookup with the
     * given SVM.
     */
    private void establishCrissCrossConnection(final String vServerName) {
        ClientUtils.maskView(messages.validateClusterSVMInfo());
        Util.getClusterDetailsProxy().establishCrissCrossConnection(new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                ClientUtils.unmaskView();
                getVServerAuditPath(vServerName);
            }

            @Override
            public void onFailure(Throwable error) {
                ClientUtils.genericHandleForFailure(error);
            }
        });
    }

    /**
     * Last step of the Next chain. It asks the server whether the SVM's audit configuration has to
     * be transitioned: if so, it opens the audit-path dialog; if not, it calls navigateToNextPage.
     */
    private void getVServerAuditPath(final String vServerName) {
        ClientUtils.maskView(messages.retrieveAuditConfig());

        final String projectName = getProjectName();
        final String groupName = getProjectGrpName();
        AsyncCallback<VServerAuditPath> callBack = new AsyncCallback<VServerAuditPath>() {
            @Override
            public void onSuccess(VServerAuditPath result) {
                ClientUtils.unmaskView();
                // check here if auditConfig needs to be transitioned.
                if (result.isAuditConfigToBeTransitioned()) {
                    // Both fields start empty. If the server sends no audit path, the description
                    // is not read even when one is set, so the dialog opens with two empty
                    // strings.
                    String auditPath = "";
                    String auditPathDescription = "";
                    if (null != result.getAuditPath()) {
                        auditPath = result.getAuditPath();
                        auditPathDescription = result.getAuditPathDescription();
                    }

                    // The dialog gets the group, project, cluster host, SVM, the prefilled path
                    // and whether the project has SnapLock volumes. This branch does not call
                    // navigateToNextPage itself.
                    VServerAuditPathDialog dialog = new VServerAuditPathDialog(groupName, projectName,
                            selectedClusterIp, vServerName, auditPath, auditPathDescription, getMessages(),
                            getCbtProject().isProjectHasSnapLockVolumes());
                    dialog.setActive(true);
                    dialog.show();

                } else {
                    // Next page with updated project info;
                    navigateToNextPage();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ClientUtils.genericHandleForFailure(error);
            }
        };

        Util.getClusterDetailsProxy().getVServerAuditPath(projectName, selectedClusterIp, vServerName, callBack);
    }

    /**
     * Checks if LUG transition is supported. If not display a dialog asking the user if they still want to
     * continue selecting the vserver.
     * 
     * @param clusterIP
     * @param vserver
     * @param isModify
     * @param originController
     * @param originVfiler
     */
    private void checkLUGTransitionSupported(final String clusterIP, final String vserver, final boolean isModify,
            String originController, String originVfiler) {
        ClientUtils.maskView(messages.checkLugTransition());

        AsyncCallback<Boolean> callback = new AsyncCallback<Boolean>() {

            @Override
            public void onFailure(Throwable error) {
                ClientUtils.genericHandleForFailure(error);
            }

            @Override
            public void onSuccess(Boolean result) {
                ClientUtils.unmaskView();
                // A null answer is handled like true, so only an explicit false from the server
                // makes the user confirm. Any other answer goes straight on to saving the choice.
                if (null == result || result) {
                    setModifyClusterInfo(isModify, vserver);
                } else {
                    showLUGConfirmation(clusterIP, vserver, isModify);
                }
            }
        };
        Util.getClusterDetailsProxy().isLUGTransitionSupported(clusterIP, vserver, originController, originVfiler,
                callback);
    }

    /**
     * isModify is true only on the path where the project already had a different SVM and the user
     * confirmed the change.
     */
    private void setModifyClusterInfo(boolean isModify, String vServerName) {
        if (isModify) {
            modifyClusterInfo(vServerName);
        } else {
            setClusterInfo(vServerName);
        }
    }

    /**
     * Returns the name of the vserver selected in the grid, or null if none is selected.
     */

    protected String getSelectedVserverName() {

        // Scans every row and returns the name of the first one whose "selected" value, turned
        // into a string, parses as true. The checkbox click handler keeps at most one such row,
        // except right after a load, when the listener can mark one row on its own.
        for (int i = 0; i < vServerGrid.getStore().getCount(); i++) {
            BeanModel model = vServerGrid.getStore().getAt(i);
            if (Boolean.valueOf(model.get("selected").toString())) {
                return model.get(SVM_NAME);
            }
        }
        return null;
    }

    /**
     * This method checks if cluster Selection changed, when user clicks on NEXT button
     */
    private void checkIfVserverSelectionHasChanged() {

        // Reads the saved SVM and cluster from the project and compares them with the current grid
        // state to pick one of three paths. Example: the project holds SVM "a" on cluster "c1".
        // Choosing "a" on "c1" runs the connection check. Choosing "b" on "c1" asks for
        // confirmation first.
        String currentSVMInProject = getCbtProject().getvServer();
        String currentClusterInProject = getCbtProject().getClusterHostName();
        final String selectedSVM = getSelectedVserverName();

        /*
         * check if svm and cluster is not selected show error message
         */
        if (TransitionStringUtils.isEmpty(selectedSVM) || TransitionStringUtils.isEmpty(selectedClusterIp)) {
            MessageBoxUtil.showErrorDialog(getMessages().vserverNotSelected());
            return;
        }
        /*
         * check if there is no svm and cluster ip selected in view before and in svm and cluster are selected now then
         * navigate to next page
         */
        if (TransitionStringUtils.isEmpty(currentSVMInProject)) {
            // First save for this project: the LUG check runs with isModify false and gets the
            // project's 7-Mode controller host and vFiler name.
            checkLUGTransitionSupported(selectedClusterIp, selectedSVM, false,
                    getCbtProject().getControllerHostName7Mode(), getCbtProject().getvFilerName());
        }
        /*
         * check if svm and cluster selected in grid in same as in view before then navigate to next page
         */
        else if (TransitionStringUtils.isEqual(currentSVMInProject, selectedSVM)
                && TransitionStringUtils.isEqual(currentClusterInProject, selectedClusterIp)) {
            // The choice is unchanged, so nothing is saved again; only the connection is checked
            // before the audit-path step.
            establishCrissCrossConnection(selectedSVM);
        } else {
            // The warning text is followed by a space, the project name and a question mark.
            MessageBox vserverChangeConfirmationBox = MessageBoxUtil.showConfirmDialog("Confirmation",
                    getMessages().vserverSelectionChangeWarning() + " " + getProjectName() + "?");
            vserverChangeConfirmationBox.addCallback(new Listener<MessageBoxEvent>() {
                public void handleEvent(MessageBoxEvent be) {
                    // Only the "yes" button goes on, with isModify true. Any other button closes
                    // the box, and the project keeps its old SVM.
                    if (be.getButtonClicked().getItemId().equals("yes")) {
                        checkLUGTransitionSupported(selectedClusterIp, selectedSVM, true,
                                getCbtProject().getControllerHostName7Mode(), getCbtProject().getvFilerName());
                    }
                }
            });

        }

    }

    /**
     * The store is filled by a list loader that calls the SVM RPC proxy, and BeanModelReader wraps
     * each SvmStatusInformation as a BeanModel.
     */
    private void createVserverGrid() {

        RpcProxy<List<SvmStatusInformation>> proxy = getSVMRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<SvmStatusInformation>> gridLoader = getGridLoader(proxy, reader);
        ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
        vServerGrid = new Grid<BeanModel>(store, createVserverColumnModel());
        vServerGrid.setColumnLines(true);
        vServerGrid.ensureDebugId("vservergrid");

        vServerGrid.getView().setForceFit(true);
        /*
         * Add Load listener so that when cluster changes from cluster grid then sessionvserver is selected if present
         */
        vServerGrid.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {

            @Override
            public void handleEvent(LoadEvent be) {
                // get the currently selected cluster
                BeanModel selectedItem = clusterGrid.getSelectionModel().getSelectedItem();
                ClusterDetails currentCuster = (ClusterDetails) selectedItem.getBean();
                /*
                 * If current cluster in session is same as the one selected in grid then get vserver in session and
                 * select it in grid
                 */
                if (TransitionStringUtils.isEqual(getCbtProject().getClusterHostName(),
                        currentCuster.getClusterHostName())
                        && TransitionStringUtils.isNotEmpty(getCbtProject().getvServer())) {
                    ListStore<BeanModel> store2 = vServerGrid.getStore();
                    for (int index = 0; index < store2.getCount(); index++) {
                        BeanModel beanModel = store2.getAt(index);
                        SvmStatusInformation sessionVserver = (SvmStatusInformation) beanModel.getBean();
                        if (TransitionStringUtils.isEqual(sessionVserver.getSvmName(), getCbtProject().getvServer())) {
                            // Marks only the first row whose name matches. Calling update
                            // re-renders the row, and the checkbox renderer then draws it checked
                            // and turns Next on.
                            beanModel.set("selected", true);
                            vServerGrid.getStore().update(beanModel);
                            return;
                        }
                    }
                }

            }
        });

    }

    private ListLoader<ListLoadResult<SvmStatusInformation>> getGridLoader(RpcProxy<List<SvmStatusInformation>> proxy,
            BeanModelReader reader) {
        // Plain loader without remote sorting, unlike the cluster grid's loader.
        ListLoader<ListLoadResult<SvmStatusInformation>> loader = new BaseListLoader<ListLoadResult<SvmStatusInformation>>(
                proxy, reader);
        return loader;
    }

    /**
     * The proxy ignores loadConfig and always asks for the data SVMs of the cluster in
     * selectedClusterIp at the time of the load.
     */
    private RpcProxy<List<SvmStatusInformation>> getSVMRPCProxy() {
        RpcProxy<List<SvmStatusInformation>> proxy = new RpcProxy<List<SvmStatusInformation>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<SvmStatusInformation>> callback) {
                ClientUtils.maskView(messages.retrieveSVMInfo());

                Util.getClusterDetailsProxy().getDataVServers(selectedClusterIp,
                        new AsyncCallback<List<SvmStatusInformation>>() {

                            @Override
                            public void onSuccess(List<SvmStatusInformation> svmInfoList) {
                                ClientUtils.unmaskView();
                                boolean mappedSvmFound = false;

                                // Runs only when the project already has a non-empty SVM and the
                                // loaded cluster is the project's cluster. Names are compared here
                                // without regard to case.
                                if (null != getCbtProject().getvServer() && !getCbtProject().getvServer().isEmpty()
                                        && null != getCbtProject().getClusterHostName()
                                        && TransitionStringUtils.isEqual(selectedClusterIp,
                                                getCbtProject().getClusterHostName())) {
                                    for (SvmStatusInformation svmInfo : svmInfoList) {
                                        if (svmInfo.getSvmName().equalsIgnoreCase(getCbtProject().getvServer())) {
                                            mappedSvmFound = true;
                                            break;
                                        }
                                    }
                                    // The saved SVM is missing from the server list, so a
                                    // placeholder row is added for it. The row has status DELETED,
                                    // the deleted error and corrective-action messages, no
                                    // protocols and selected true, so it shows up checked, with
                                    // its checkbox disabled.
                                    if (!mappedSvmFound) {
                                        SvmStatusInformation svmInfo = new SvmStatusInformation();
                                        svmInfo.setAllowedProtocols(new ArrayList<String>());
                                        svmInfo.setDisplayStatus(messages.deleted());
                                        svmInfo.setSelected(true);
                                        svmInfo.setSvmErrorMessage(messages.svmDeletedErrorMessage());
                                        svmInfo.setSvmCorrectiveAction(messages.svmDeletedCorrectiveAction());
                                        svmInfo.setSvmName(getCbtProject().getvServer());
                                        svmInfo.setSvmStatus(SvmStatus.DELETED);
                                        svmInfo.setSvmType(messages.dataSvm());
                                        svmInfoList.add(svmInfo);
                                    }
                                }

                                // Runs after callback.onSuccess, so the store already holds the
                                // rows when their count is checked.
                                callback.onSuccess(svmInfoList);
                                checkForAllDisabledCheckbox();

                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // A session timeout is handled by the helper, which returns early.
                                // Other failures show a dialog only when they are
                                // TransitionGUIException, and the loader callback is not called on
                                // this path.
                                ClientUtils.unmaskView();
                                if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                    return;
                                }
                                if (error instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(error.getMessage());
                                }
                            }
                        });
            }
        };
        return proxy;
    }

    /**
     * This Method shows MessageBox Error if the vserver grid has no entries.
     */
    private void checkForAllDisabledCheckbox() {
        // The placeholder row for a deleted SVM counts as an entry, so it stops this error from
        // showing.
        if (vServerGrid.getStore() == null || vServerGrid.getStore().getCount() == 0) {
            MessageBoxUtil.showErrorDialog(svmMappingMessages.noDataSVMs());
        }

    }

    /**
     * The cluster name column shows "name(host)". For example, cluster "c1" with host "c1-mgmt"
     * shows "c1(c1-mgmt)". An eligible cluster gets a plain tooltip message; an ineligible one
     * gets the SnapLock error message built with its error description.
     */
    private ColumnModel createClusterColumnModel() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // needsToolTip is true here, but the version renderer it installs is replaced right away
        // by the setRenderer call below.
        ColumnConfig clusterNameColumnConfig = createColumnConfig("clusterName", CLUSTER_NAME,
                CLUSTER_NAME_COL_WIDTH, true, true);
        clusterNameColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {

                ClusterDetails cluster = model.getBean();
                String clusterDisplayName = cluster.getClusterName() + "(" + cluster.getClusterHostName() + ")";
                Html html = null;
                if (cluster.isClusterEligible()) {
                    html = new Html(messages.clusterNameAsTooltip(clusterDisplayName, clusterDisplayName));
                } else {
                    html = new Html(messages.snapLockErrorMessageInSvmSelectView(clusterDisplayName,
                            cluster.getErrorDescription(), clusterDisplayName));
                }
                html.ensureDebugId("Cluster_name" + rowIndex);
                return html;
            }
        });
        columnConfigList.add(clusterNameColumnConfig);
        // The version column relies on createColumnConfig's tooltip renderer, which casts each row
        // bean to ClusterDetails and reads its version.
        columnConfigList.add(createColumnConfig("os", CLUSTER_VERSION, CLUSTER_VERSION_COL_WIDTH, true, true));

        return new ColumnModel(columnConfigList);
    }

    /**
     * Builds four columns in this order: selection checkbox, SVM name, status text and allowed
     * protocols.
     */
    private ColumnModel createVserverColumnModel() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        ColumnConfig selectableCol = new ColumnConfig();
        selectableCol.setMenuDisabled(MENU_DISABLED);
        selectableCol.setId("selected");
        selectableCol.setWidth(CHECKBOX_COL_WIDTH);
        selectableCol.setAlignment(Style.HorizontalAlignment.CENTER);
        selectableCol.setFixed(true);
        selectableCol.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, final int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Every render creates a new CheckBox. The box is enabled only when the row's
                // status is SELECTABLE, so DELETED and other statuses show a disabled box.
                final CheckBox checkBox = new CheckBox();
                checkBox.ensureDebugId("select" + rowIndex);
                SvmStatus svmStatus = model.get(SVM_STATUS);

                if (svmStatus == SvmStatus.SELECTABLE) {
                    checkBox.enable();
                } else {
                    checkBox.disable();
                }
                // The "selected" value is turned into a string and parsed, so only "true" in any
                // letter case counts as checked.
                Boolean isSelected = new Boolean(model.get("selected").toString());
                if (isSelected) {
                    checkBox.setValue(true);
                    // Drawing a checked row turns Next on. This is how the load listener's
                    // automatic selection makes Next available without a click.
                    getNextButton().setEnabled(true);
                } else {
                    checkBox.setValue(false);
                }
                // The row index is captured at render time and used to find this row's model in
                // the store when the box is clicked.
                checkBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
                    @Override
                    public void handleEvent(FieldEvent ge) {
                        // Checking a box sets "selected" true only on this row and false on all
                        // others, and updates each row so it is drawn again. The changes are
                        // committed and Next is turned on. That keeps at most one row checked.
                        if (checkBox.getValue()) {
                            for (int i = 0; i < vServerGrid.getStore().getCount(); i++) {
                                BeanModel beanModel = vServerGrid.getStore().getAt(i);
                                if (i == rowIndex) {
                                    beanModel.set("selected", true);
                                } else {
                                    beanModel.set("selected", false);
                                }
                                vServerGrid.getStore().update(beanModel);
                            }
                            vServerGrid.getStore().commitChanges();
                            getNextButton().setEnabled(true);
                        } else {
                            // Unchecking clears only this row and turns Next off; no other row is
                            // checked at that point.
                            BeanModel beanModel = vServerGrid.getStore().getAt(rowIndex);
                            if (beanModel != null) {
                                beanModel.set("selected", false);
                                vServerGrid.getStore().update(beanModel);
                                vServerGrid.getStore().commitChanges();
                            }
                            getNextButton().setEnabled(false);
                        }

                    }
                });
                return checkBox;
            }

        });
        columnConfigList.add(selectableCol);
        ColumnConfig svmName = new ColumnConfig();
        svmName.setMenuDisabled(MENU_DISABLED);
        svmName.setId(SVM_NAME);
        svmName.setWidth(VSERVER_NAME_COL_WIDTH);
        svmName.setHeader(VSERVER_NAME_HEADER);
        svmName.setAlignment(Style.HorizontalAlignment.CENTER);
        // SELECTABLE rows show just the name. For other rows, a tooltip is built from the error
        // message, plus a line break and the corrective action when the project already has an
        // SVM. When that text is not empty, the error icon carrying the tooltip is placed before
        // the name.
        svmName.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel widgetPanel = new HorizontalPanel();
                HorizontalPanel container = new HorizontalPanel();
                Text svmName = new Text((String) model.get(SVM_NAME));
                svmName.setToolTip(ClientUtils.getToolTipConfig((String) model.get(SVM_NAME)));

                SvmStatus svmStatus = model.get(SVM_STATUS);
                if (svmStatus == SvmStatus.SELECTABLE) {
                    container.add(svmName);
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    String errorMessage = model.get(SVM_ERROR_MESSAGE);
                    if (errorMessage != null) {
                        stringBuffer.append(errorMessage);
                    }
                    if (null != getCbtProject().getvServer() && !getCbtProject().getvServer().isEmpty()) {
                        String correctiveAction = model.get(SVM_CORRECTIVE_ACTION);
                        if (correctiveAction != null) {
                            stringBuffer.append(BREAK_LINE);
                            stringBuffer.append(correctiveAction);
                        }
                    }
                    if (!stringBuffer.toString().isEmpty()) {
                        Image image = new Image(IMAGES_ERROR_PNG);
                        widgetPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                        widgetPanel.add(image);
                        container.add(widgetPanel);
                        container.add(svmName);
                    } else {
                        container.add(svmName);
                    }
                }
                return container;
            }
        });
        columnConfigList.add(svmName);
        // Sortable status column with no tooltip renderer, so it shows the displayStatus property
        // as it is.
        columnConfigList.add(createColumnConfig(DISPLAY_STATUS, STATUS_HEADER, STATUS_COL_WIDTH, true, false));

        ColumnConfig allowedProtocols = new ColumnConfig();
        allowedProtocols.setMenuDisabled(MENU_DISABLED);
        allowedProtocols.setId(ALLOWED_PROTOCOLS);
        allowedProtocols.setWidth(PROTOCOLS_COL_WIDTH);
        allowedProtocols.setHeader(ALLOWED_PROTOCOLS_HEADER);
        allowedProtocols.setAlignment(Style.HorizontalAlignment.CENTER);
        allowedProtocols.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // The placeholder row for a deleted SVM carries an empty list, which is handed to
                // ClientUtils.convertListToString like any other.
                List<String> allowedProtocols = (List<String>) model.get(ALLOWED_PROTOCOLS);
                return ClientUtils.convertListToString(allowedProtocols);
            }
        });
        columnConfigList.add(allowedProtocols);

        return new ColumnModel(columnConfigList);
    }

    /**
     * Create a column configuration using the provided parameters.
     * 
     * @param id
     * @param header
     * @param columnWidth
     * @param sortable
     * @param needsToolTip
     * @return
     */
    private ColumnConfig createColumnConfig(String id, String header, int columnWidth, boolean sortable,
            boolean needsToolTip) {
        // When needsToolTip is true, the renderer ignores the column id and always shows the
        // cluster version in a tooltip, casting the row bean to ClusterDetails. That only fits
        // rows of the cluster grid.
        ColumnConfig vserverGridColumn = new ColumnConfig();
        vserverGridColumn.setId(id);
        vserverGridColumn.setHeader(header);
        vserverGridColumn.setWidth(columnWidth);
        vserverGridColumn.setSortable(sortable);
        vserverGridColumn.setMenuDisabled(MENU_DISABLED);
        if (needsToolTip) {
            vserverGridColumn.setRenderer(new GridCellRenderer<BeanModel>() {
                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    ClusterDetails cluster = model.getBean();
                    String clusterVersion = cluster.getClusterVersion();
                    Html html = new Html(messages.versionAsTooltip(clusterVersion, clusterVersion));

                    return html;
                }
            });
        }

        return vserverGridColumn;
    }

    /**
     * Clears the old cluster's SVM rows first. A null selection leaves the grid empty and
     * selectedClusterIp unchanged.
     */
    private void differentClusterSelected(BeanModel se) {

        vServerGrid.getStore().removeAll();

        BeanModel rec = se;
        if (rec != null) {
            ClusterDetails selectedClusterBean = (ClusterDetails) rec.getBean();
            // Set before load() because the SVM proxy reads this field when it runs.
            selectedClusterIp = selectedClusterBean.getClusterHostName();
            vServerGrid.getStore().getLoader().load();
            // An ineligible cluster still has its SVMs loaded, but the grid is disabled, so no
            // checkbox in it can be clicked.
            if (!selectedClusterBean.isClusterEligible()) {
                vServerGrid.disable();
            } else {
                vServerGrid.enable();
            }
        }
    }

    /**
     * The selection listener drives SVM loading. The load listener picks the row to select after
     * every cluster load.
     */
    private void createClusterGrid() {

        BeanModelReader reader = new BeanModelReader();

        RpcProxy<List<ClusterDetails>> proxy = getClusterRPCProxy();
        ListLoader<ListLoadResult<ClusterDetails>> treeLoader = getTreeLoader(proxy, reader);
        ListStore<BeanModel> store = new ListStore<BeanModel>(treeLoader);
        clusterGrid = new Grid<BeanModel>(store, createClusterColumnModel());
        clusterGrid.setColumnLines(true);
        clusterGrid.ensureDebugId("clustergrid");
        clusterGrid.getView().setForceFit(true);

        clusterGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                differentClusterSelected(se.getSelectedItem());
            }
        });

        store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
            @Override
            public void handleEvent(LoadEvent be) {
                // If the project has a saved cluster host, that row is selected. If the host is
                // not in the list, the loop ends and nothing is selected, so the SVM grid stays
                // empty. Row 0 is chosen only when no host is saved.
                if (TransitionStringUtils.isNotEmpty(getCbtProject().getClusterHostName())) {
                    ListStore<BeanModel> store2 = clusterGrid.getStore();

                    for (int index = 0; index < store2.getCount(); index++) {
                        BeanModel at = store2.getAt(index);
                        ClusterDetails sessionCluster = (ClusterDetails) at.getBean();
                        if (TransitionStringUtils.isEqual(sessionCluster.getClusterHostName(),
                                getCbtProject().getClusterHostName())) {
                            // Passing false replaces any current selection. The selection change
                            // then fires differentClusterSelected for this row.
                            clusterGrid.getSelectionModel().select(index, false);
                            return;
                        }
                    }
                }
                // select the first cluster by default
                else {
                    clusterGrid.getSelectionModel().select(0, false);
                }

            }
        });

    }

    private ListLoader<ListLoadResult<ClusterDetails>> getTreeLoader(RpcProxy<List<ClusterDetails>> proxy,
            BeanModelReader reader) {
        ListLoader<ListLoadResult<ClusterDetails>> loader = new BaseListLoader<ListLoadResult<ClusterDetails>>(proxy,
                reader);
        // Remote sorting makes a sort request reload through the proxy. The proxy ignores the load
        // config and fetches the same cluster list again.
        loader.setRemoteSort(true);
        return loader;
    }

    /**
     * Asks for every cluster of the project named by getCbtProject().getName() and passes the list
     * to the loader.
     */
    private RpcProxy<List<ClusterDetails>> getClusterRPCProxy() {
        RpcProxy<List<ClusterDetails>> proxy = new RpcProxy<List<ClusterDetails>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<ClusterDetails>> callback) {
                ClientUtils.maskView(messages.retrieveClusterInfo());

                Util.getClusterDetailsProxy().getAllCluster(getCbtProject().getName(),
                        new AsyncCallback<List<ClusterDetails>>() {
                            @Override
                            public void onSuccess(List<ClusterDetails> clusterDetailsList) {

                                ClientUtils.unmaskView();
                                // An empty list shows the "no cluster added" error but is still
                                // passed on. A null list shows no message.
                                if ((null != clusterDetailsList && clusterDetailsList.isEmpty())) {
                                    MessageBoxUtil.showErrorDialog(vServerSelectMessage.clusterNotAddedToTool());
                                }
                                callback.onSuccess(clusterDetailsList);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // Same failure handling as the SVM proxy: a timeout returns early,
                                // only TransitionGUIException is shown, and the loader callback is
                                // not called.
                                ClientUtils.unmaskView();
                                if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                    return;
                                }
                                if (error instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(error.getMessage());
                                }
                            }

                        });
            }
        };

        return proxy;
    }

    /**
     * Lists the controller and vFiler pairs of the project group. "Yes" only shows an information
     * dialog and does not save. Any other button goes on to save the choice with the given
     * isModify flag.
     */
    private void showLUGConfirmation(final String clusterIP, final String vserver, final boolean isModify) {
        String controllerList = parseControllerList();
        MessageBox lugConfirmDialog = MessageBoxUtil.showConfirmDialog(getMessages().lugConfirmation(), getMessages().
                lugConfirmationText(controllerList));
        Listener<MessageBoxEvent> callback = new Listener<MessageBoxEvent>() {
            @Override
            public void handleEvent(MessageBoxEvent be) {
                if ("yes".equals(be.getButtonClicked().getItemId())) {
                    MessageBoxUtil.showInfoDialog(getMessages().lugInformation(), getMessages().lugInformationText());
                } else {
                    setModifyClusterInfo(isModify, vserver);
                }
            }
        };
        lugConfirmDialog.addCallback(callback);
    }

    /**
     * Builds an HTML bullet list of "controller:vFiler" entries for the group's projects. Null
     * names are left out, so a project with only a controller gives "ctl1", and one with only a
     * vFiler gives ":vf1". A null project list returns an empty string.
     */
    private String parseControllerList() {
        StringBuffer controllerVfiler = new StringBuffer();
        CbtProjectDetailsGroupInfo projectGroup = getProjectGroup();
        List<CbtProjectBasicDetails> projectList = projectGroup.getCbtProjects();
        if (projectList != null) {
            controllerVfiler.append("<br><ul>");
            for (CbtProjectBasicDetails subProject : projectList) {
                StringBuffer filerName = new StringBuffer();
                if ((subProject != null) && (subProject.getControllerName7Mode() != null)) {
                    filerName.append(subProject.getControllerName7Mode());
                }
                if ((subProject != null) && (subProject.getvFilerName() != null)) {
                    filerName.append(":" + subProject.getvFilerName());
                }
                // An entry is skipped when its text already appears anywhere in the buffer, so
                // duplicates are dropped. An entry made of two null names is empty, and the empty
                // string is always found, so it is skipped too.
                if (!controllerVfiler.toString().contains(filerName.toString())) {
                    controllerVfiler.append("<li>&#8226;&#160;<b>" + filerName.toString() + "</b></Li>");
                }

            }
            controllerVfiler.append("</ul></br>");
        }
        return controllerVfiler.toString();
    }

    @Override
    public LayoutContainer getHeadingMessage() {
        // Heading with two HTML lines: the step header built from this step's wizard number, then
        // the SVM mapping message.
        VerticalPanel vpanel = new VerticalPanel();
        vpanel.add(new Html(getMessages().headerMsg(TransitionCbtWizardEnum.VSERVER_SELECT_STEP.getWizardStep())));
        vpanel.add(new Html(vServerSelectMessage.svmMappingHeaderMsg()));
        return vpanel;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer#getCurrentWizardStep()
     */
    @Override
    public TransitionCbtWizardEnum getCurrentWizardStep() {
        return TransitionCbtWizardEnum.VSERVER_SELECT_STEP;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer#validateAndGoToNextPage()
     */
    @Override
    public void validateAndGoToNextPage() {
        // Next does no checks of its own here; the whole save-and-navigate chain starts in
        // checkIfVserverSelectionHasChanged.
        checkIfVserverSelectionHasChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer#validateAndGoToPreviousPage
     * ()
     */
    @Override
    public void validateAndGoToPreviousPage() {
        // Going back warns only when checkForUnsavedData finds a change; "no" keeps the user on
        // this page.
        if (checkForUnsavedData()) {
            ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
                @Override
                public void onClickYes() {
                    navigateToPreviousPage();
                }

                @Override
                public void onClickNo() {
                    // Do nothing here, remain in the current page.
                }
            };

            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            navigateToPreviousPage();
        }
    }

    /**
     * This method compares the cluster selection changed for that project.
     */
    private boolean checkForUnsavedData() {
        // Null values become empty strings, so the comparisons below never see null. A change
        // counts only when an SVM is checked. Example: the project holds "a" on "c1" and the grid
        // shows "c2" with "b" checked, which gives true. With no SVM checked the result is false,
        // even if the cluster changed.
        boolean isModified = false;
        String currentSVMInProject = getCbtProject().getvServer();
        if (currentSVMInProject == null) {
            currentSVMInProject = "";
        }
        String currentClusterInProject = getCbtProject().getClusterHostName();
        if (currentClusterInProject == null) {
            currentClusterInProject = "";
        }
        String selectedSVM = getSelectedVserverName();
        if (selectedSVM == null) {
            selectedSVM = "";
        }
        String selectedCluster = selectedClusterIp;
        if (selectedCluster == null) {
            selectedCluster = "";
        }

        /*
         * check if svm and cluster selected in grid in same as in view before then do not show warning
         */
        if (TransitionStringUtils.isNotEmpty(selectedSVM)) {
            if (!TransitionStringUtils.isEqual(currentClusterInProject, selectedCluster)) {
                isModified = true;
            } else if (!TransitionStringUtils.isEqual(currentSVMInProject, selectedSVM)) {
                isModified = true;
            }
        }
        return isModified;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer#handleBreadCrumbClick(com
     * .netapp.transition.gui.client.helpers.TransitionCbtWizardEnum)
     */
    @Override
    public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {
        // Breadcrumb jumps use the same unsaved-data check and pass on whether the project has
        // SnapLock volumes.
        if (checkForUnsavedData()) {
            ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
                @Override
                public void onClickYes() {
                    navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
                }

                @Override
                public void onClickNo() {
                    // Do nothing here, remain in the current page.
                }
            };

            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
        }
    }

    @Override
    public void actionOnTabClose(final TabCloseActionCallback callback) {
        // Closing the tab asks only when there are unsaved changes. The answer goes back through
        // onCloseOk or onCloseNo, and with no changes onCloseOk is called at once.
        if (checkForUnsavedData()) {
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

            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            callback.onCloseOk();
        }
    }
}
