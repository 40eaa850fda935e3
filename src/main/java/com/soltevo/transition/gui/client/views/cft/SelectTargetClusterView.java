/*
 * Runs the wizard step where the user picks a target cluster and one of its two-node groups (HA
 * pairs), then maps the project's two source controllers onto those nodes. Loading a project
 * clears both grids and loads the cluster grid. The first cluster row is then selected
 * automatically, and its nodes are fetched into a grouped node grid. Checking a group header
 * validates the pair and fills the mapping labels, and the swap button can exchange them. Next
 * saves the mapping through the cluster service and navigates from the callback. The labels and
 * the two full target-name fields are shared state, compared with the project's saved mapping to
 * detect unsaved changes; getCenterPanelContent must build the widgets before any data is loaded.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadConfig;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.HaMode;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.SelectTargetClusterMessages;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.BoldText;
import com.soltevo.transition.gui.client.widget.CustomImage;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.ClusterInfo;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This Class shows all the HA Pairs configured for the selected cluster and
 * a user needs to select two nodes of HA pair from the grid and based on
 * grid selection the source to target node mapping is displayed in the
 * {@link SelectTargetClusterView#addNodeMappingPortlet()}. <br>
 * The nodes of the cluster are shown in groups in the node grid.
 */
public class SelectTargetClusterView extends AbstractCftWizardContainer {

    /**
     * The message text from clusterMessages is also used as the property key when reading support
     * flags from bean models (for example clusterPlatformSupported()), so those entries work as
     * property names as well as display text.
     */
    private final SelectTargetClusterMessages clusterMessages  = GWT.create(SelectTargetClusterMessages.class);
    private final TransitionMessages          messages         = GWT.create(TransitionMessages.class);
    /**
     * Assigned in addClusterNodeGrid and read by the checkbox selection model overrides to reach
     * the group header elements, so it has to exist before any selection change happens.
     */
    private GroupingView                      groupingView;
    private static final String               HTML_SPACE       = " &#160;&#160;";
    /**
     * The CSS class that the header toggle code swaps with CHANGE_CHECKED_STYLE on a group checker
     * to show it as unchecked.
     */
    private static final String               CHANGE_UNCHECKED_STYLE = "x-grid3-group-uncheck";
    /**
     * Header prefix for a group of exactly two nodes: a checker carrying the unchecked toggle
     * class, then spacing; the group renderer appends the group text after it.
     */
    private static final String               UNCHECKED_STYLE  = "<div class='x-grid3-group-checker'><div class='x-grid3-group-uncheck'> </div></div> &#160;&#160;&#160&#160";
    private static final String               CHANGE_CHECKED_STYLE = "x-grid3-group-check";
    /**
     * Header prefix for groups whose size is not two; its inner element carries the disabled class
     * instead of a toggle class, so onMouseDown passes clicks on it to the default handler and
     * setGroupChecked leaves it unchanged.
     */
    private static final String               UNCHECKED_DISABLED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-check-col-disabled'> </div></div> &#160;&#160;&#160&#160";
    private Grid<BeanModel>                   clusterGrid;
    private Grid<BeanModel>                   clusterNodeGrid;
    /**
     * Mapping labels show names shortened by Format.ellipse to 40 characters; the full target
     * names are kept separately in the two String fields below.
     */
    private final Text                        sourceControllerNodePrimary   = new BoldText();
    private final Text                        sourceControllerNodeSecondary = new BoldText();
    private final Text                        targetClusterNodePrimary      = new BoldText();
    private final Text                        targetClusterNodeSecondary    = new BoldText();
    /**
     * Full target node names for primary and secondary; these are saved to the project and
     * swapped, while the labels only hold display text. Both are empty until a mapping is loaded
     * or chosen.
     */
    private String                            targetPrimaryNodeName         = "";
    private String                            targetSecondaryNodeName       = "";
    private final Button                      swapNodeButton                = new Button(clusterMessages.swapNodeButtonName());
    /**
     * Created in createClusterNodeColumnModel, which runs inside the Grid constructor call in
     * addClusterNodeGrid before this model is attached to the grid.
     */
    private CheckBoxSelectionModel<BeanModel> checkboxSelectionModel;
    /**
     * Mapping portlet, masked whenever there is no target primary node to show.
     */
    private Portlet                           sourceNodeMapping;
    /**
     * Cached by loadData from the project; TransitionCFTProjectUtility.isNodeMappingModifyAllowed
     * uses it to gate header checks and swaps.
     */
    private TransitionCFTProjectState         cftProjectState;
    private static final String               IMAGES_ARROW_RIGHT_PNG        = "images/ArrowRight.png";
    /**
     * Two separate Image instances because a GWT widget can only have one parent, and each mapping
     * row shows its own arrow.
     */
    private static final Image                ARROW_IMAGE1                  = new Image(IMAGES_ARROW_RIGHT_PNG);
    private static final Image                ARROW_IMAGE2                  = new Image(IMAGES_ARROW_RIGHT_PNG);
    private static final String               CLUSTERGRID_DEBUG_ID          = "clustergrid";
    private static final String               IMAGES_NODE_PNG               = "images/Filer.png";
    private static final String               IMAGES_ERROR_PNG              = "images/Error.png";
    private static final String               IMAGES_GREEN_PNG              = "images/Green.png";
    /**
     * Bean property names read from the cluster and node models, also used as load-config keys.
     */
    private static final String               STATUS_ERROR_MESSAGE          = "statusErrorMessage";
    private static final String               NODE_NAME                     = "nodeName";
    private static final String               CLUSTER_NODE_GRID_DEBUG_ID    = "clusterNodeGrid";
    /**
     * The node store groups rows on this property; each resulting header group is one candidate
     * pair.
     */
    private static final String               GROUP_BY                      = "groupBy";
    private static final String               CLUSTER_IP_ADDRESS            = "clusterIPAddress";
    private static final String               CRED_BANK_STATUS_MESSAGE      = "credBankStatusMessage";
    private static final String               DEBUG_ID_SWAP_NODE_MAPPING_BUTTON = "swapNodeMappingButton";
    private static final String               X_GRID3_CHECK_COL_DISABLED        = "x-grid3-check-col-disabled";
    /**
     * Selectors used to find data rows inside a group and the group header around a clicked
     * element.
     */
    private static final String               X_GRID3_ROW                       = ".x-grid3-row";
    private static final String               X_GRID_GROUP_HD                   = ".x-grid-group-hd";

    @Override
    protected void onRender(Element parent, int index) {
        // The base rendering runs first, so the base initialisation acts on a container that is
        // already rendered.
        super.onRender(parent, index);
        super.initialize();
    }

    @Override
    public final void onLoad() {
        // Both page load and tab selection go through refreshAll, which resets the Next button
        // text before reloading the project.
        refreshAll();
    }

    @Override
    public void loadData() {
        // The mask stays up until one of the loader proxy callbacks calls unmaskView.
        ClientUtils.maskView(clusterMessages.fetchClusterInfo());
        // Labels are refreshed from the saved project before the grids reload, so
        // unsavedDataExists compares against fresh values.
        updateSourceToTargetMapping();
        setCftProjectState(getCftProject().getCftProjectState());
        // Both stores are emptied so rows from a previously shown cluster do not stay while the
        // new load runs.
        clusterGrid.getStore().removeAll();
        clusterNodeGrid.getStore().removeAll();
        LoadConfig loadConfig = new BaseListLoadConfig();
        // A project with a saved cluster puts its host name under CLUSTER_IP_ADDRESS, so the proxy
        // calls getClusterInfo and lists only that cluster. A new project leaves the key out, so
        // getClusterList returns all clusters.
        if (null != getCftProject().getClusterInformation()) {
            loadConfig.set(CLUSTER_IP_ADDRESS,
                    getCftProject().getClusterInformation().getHostName());
        }
        // When the load finishes, the store listener selects row 0, and that selection starts the
        // node load.
        clusterGrid.getStore().getLoader().load(loadConfig);
    }

    /**
     * Update source to target node mapping once project is refresh.
     */
    private void updateSourceToTargetMapping() {
        // Expects all four controller and mapping info objects on the project to be non-null. Each
        // name is cut to 40 characters for display.
        sourceControllerNodePrimary.setText(Format.ellipse(getCftProject()
                .getController1Info().getControllerName(), 40));
        sourceControllerNodeSecondary.setText(Format.ellipse(getCftProject()
                .getController2Info().getControllerName(), 40));
        targetClusterNodePrimary.setText(Format.ellipse(getCftProject()
                .getNodeMapping1Info().getNodeName(), 40));
        // The full names are stored next to the shortened label text, because swapping and saving
        // need the complete value.
        targetPrimaryNodeName = getCftProject().getNodeMapping1Info().getNodeName();
        targetClusterNodeSecondary.setText(Format.ellipse(getCftProject()
                .getNodeMapping2Info().getNodeName(), 40));
        targetSecondaryNodeName = getCftProject().getNodeMapping2Info().getNodeName();

        // Source tooltips take the label text, while the target tooltips below use the full stored
        // names.
        sourceControllerNodePrimary.setToolTip(ClientUtils
                .getToolTipConfig(sourceControllerNodePrimary.getText()));
        sourceControllerNodeSecondary.setToolTip(ClientUtils
                .getToolTipConfig(sourceControllerNodeSecondary.getText()));
        targetClusterNodePrimary.setToolTip(ClientUtils
                .getToolTipConfig(targetPrimaryNodeName));
        targetClusterNodeSecondary.setToolTip(ClientUtils
                .getToolTipConfig(targetSecondaryNodeName));

        // A blank primary target means nothing is mapped yet, for example in a fresh project, so
        // the portlet is masked; sourceNodeMapping must already be built by getCenterPanelContent.
        if (ClientUtils.isBlank(targetClusterNodePrimary.getText())) {
            sourceNodeMapping.mask();
        } else {
            sourceNodeMapping.unmask();
        }
    }

    @Override
    public void loadOnTabSelection() {
        refreshAll();
    }

    @Override
    public LayoutContainer getHeadingMessage() {
        VerticalPanel vpanel = new VerticalPanel();
        vpanel.add(new Html(clusterMessages.selectTargetClusterHeading()));
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(new Html(clusterMessages.selectTargetClusterHeading1()));
        panel.add((Widget) ClientUtils.getHtmlWithToolTipCloseOption(getMessages()
                .moreHeading(),
                clusterMessages.nodeMappingDesciption(),
                500));
        vpanel.add(panel);
        return vpanel;
    }

    @Override
    public CftWizardEnum getCurrentWizardStep() {
        return CftWizardEnum.SELECT_TARGET_CLUSTER;
    }

    @Override
    public Portal getCenterPanelContent() {
        // Builds a two-column portal at 25 and 75 percent, and assigns clusterGrid,
        // clusterNodeGrid and sourceNodeMapping, which every loading and validation method
        // dereferences.
        addRefreshButton();
        final Portal portal = new Portal(2);
        portal.setBorders(true);
        portal.setStyleAttribute("backgroundColor", "white");
        portal.setColumnWidth(0, .25);
        portal.setColumnWidth(1, .75);
        portal.setSpacing(4);
        portal.setStyleAttribute("marginLeft", "-3px");
        portal.setStyleAttribute("marginRight", "0px");

        /* Add cluster grid first column of Portal */

        final Portlet clusterGridPortlet = new Portlet();
        clusterGridPortlet.setHeading(clusterMessages.selectTargetCluster());
        clusterGridPortlet.setLayout(new FitLayout());
        clusterGridPortlet.setHeaderVisible(true);
        clusterGridPortlet.setBodyBorder(false);
        clusterGridPortlet.setBorders(false);
        clusterGridPortlet.setPinned(true);
        // addClusterGrid sets the clusterGrid field as a side effect; the node grid does not exist
        // yet at this point, but the selection listener only reaches it once rows load.
        clusterGridPortlet.add(addClusterGrid());
        clusterGridPortlet.setHeight(getCenterPanelHeight());
        // add the portlet to the first column
        portal.add(clusterGridPortlet, 0);

        /* Add cluster node grid second column of Portal */

        final Portlet nodeGridPortlet = new Portlet();
        nodeGridPortlet.setHeading(clusterMessages.selectHAPairNodes());
        nodeGridPortlet.getHeader().setIconStyle(
                TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
        nodeGridPortlet.getHeader().setToolTip(
                ClientUtils
                        .getToolTipConfig(clusterMessages.nodeMappingDesciption()));
        nodeGridPortlet.setLayout(new FitLayout());
        nodeGridPortlet.setHeaderVisible(true);
        nodeGridPortlet.setBodyBorder(false);
        nodeGridPortlet.setBorders(false);
        nodeGridPortlet.setPinned(true);
        // addClusterNodeGrid also creates the grouping view and checkbox selection model that the
        // grid depends on.
        nodeGridPortlet.add(addClusterNodeGrid());
        // The node grid is 130 pixels shorter than the column so the 120-pixel mapping portlet
        // fits below it. For example, a centre height of 600 gives 470 + 120 = 590, leaving 10 for
        // spacing.
        nodeGridPortlet.setHeight(getCenterPanelHeight() - 130);
        // Add node grid second column of Portal
        portal.add(nodeGridPortlet, 1);

        sourceNodeMapping = new Portlet();
        sourceNodeMapping.setHeading(clusterMessages.sourceNodeMapping());
        sourceNodeMapping.setLayout(new FitLayout());
        sourceNodeMapping.setHeaderVisible(true);
        sourceNodeMapping.setBodyBorder(true);
        sourceNodeMapping.setBorders(false);
        sourceNodeMapping.setPinned(true);
        sourceNodeMapping.setFrame(false);
        // Adding the mapping panel wires up the swap button listener and places the shared label
        // widgets.
        sourceNodeMapping.add(addNodeMappingPortlet());
        sourceNodeMapping.setHeight(120);
        // Add node Mapping to second column of Portal
        portal.add(sourceNodeMapping, 1);
        return portal;
    }

    @Override
    public boolean validationForNextButton() {

        // Failed validation has already shown its error dialog. A pass starts the asynchronous
        // save, whose success callback moves to the next page.
        if (performValidations()) {
            updateProjectWithNodeInformation();
        }

        /*
         * Navigation happens in the asynchronous callbacks, so this always
         * returns false.
         */
        return false;

    }

    @Override
    public boolean validationForBackButton() {

        // The callback holds the navigation so it can run either right away or after the user
        // confirms in the unsaved-data dialog.
        final TabCloseActionCallback callback = new TabCloseActionCallback() {

            @Override
            public void onCloseOk() {
                navigateToPreviousPage();
            }

            @Override
            public void onCloseNo() {
                // no action required
            }
        };

        // Unsaved means the selected mapping labels differ from the project's saved node names;
        // only then is the user asked before leaving.
        if (unsavedDataExists()) {
            showTabCloseDialogBox(callback, clusterMessages.unsavedMessageOnNavigation());
        } else {
            callback.onCloseOk();
        }

        /*
         * Navigation happens in the callback, so this always returns false.
         */
        return false;
    }

    private boolean performValidations() {
        // Checks the current node selection and shows at most one error dialog: the first failing
        // node stops the loop.
        List<BeanModel> beanModelList = clusterNodeGrid.getSelectionModel().getSelectedItems();
        boolean validationPassed = true;
        // Any count other than exactly two selected nodes, including none, ends in the
        // no-node-selected dialog.
        if (beanModelList.size() == 2 && (beanModelList != null && !beanModelList.isEmpty())) {
            for (BeanModel beanModel : beanModelList) {
                StorageSystemStatus status = beanModel.get("status");
                String platform = beanModel.get("platform");
                // The support flag is a Boolean that can be null; null is treated as supported by
                // the check below.
                Boolean isClusterPlatformSupported = beanModel.get(clusterMessages.clusterPlatformSupported());
                String supportedClusterPlatforms = beanModel.get(clusterMessages.supportedClusterPlatforms());
                // A node in ERROR status fails first, showing the model's status error text.
                if (StorageSystemStatus.ERROR == status) {
                    validationPassed = false;
                    MessageBoxUtil.showErrorDialog(beanModel.get(STATUS_ERROR_MESSAGE)
                            .toString());
                    break;
                }
                // A node flagged as unsupported shows its platform next to the list of supported
                // platforms.
                if (null != isClusterPlatformSupported && !isClusterPlatformSupported) {
                    validationPassed = false;
                    MessageBoxUtil
                            .showErrorDialog(clusterMessages.unSupportedClusterPlatofrm(platform,
                                    supportedClusterPlatforms));
                    break;
                }
            }
        } else {
            validationPassed = false;
            MessageBoxUtil.showErrorDialog(clusterMessages.noClusterNodeSelected());
        }
        return validationPassed;
    }

    /**
     * Update Transition Project with Node mapping information
     */
    private void updateProjectWithNodeInformation() {
        // Writes the full target names into the project's existing mapping objects, then saves
        // them with a new ClusterInformation built from the selected cluster row.
        TransitionCftProject cftPojectRef = getCftProject();
        NodeMappingInfo nodeMapping1Info = getCftProject().getNodeMapping1Info();
        nodeMapping1Info.setNodeName(targetPrimaryNodeName);
        NodeMappingInfo nodeMapping2Info = getCftProject().getNodeMapping2Info();
        nodeMapping2Info.setNodeName(targetSecondaryNodeName);

        // Update cluster Information
        ClusterInformation clusterInformation = new ClusterInformation();
        // Expects a selected cluster row; its address becomes the project's cluster host name,
        // which the next loadData uses to list only this cluster.
        clusterInformation.setHostName(clusterGrid.getSelectionModel().getSelectedItem()
                .get(CLUSTER_IP_ADDRESS).toString());
        cftPojectRef.setClusterInformation(clusterInformation);
        cftPojectRef.setNodeMapping1Info(nodeMapping1Info);
        cftPojectRef.setNodeMapping2Info(nodeMapping2Info);

        // The mask is removed on failure here; on success the view moves to the next page instead.
        ClientUtils.maskView(clusterMessages.nextNavigation());
        Util.getClusterServiceProxy().updateClusterNodeDataInProject(cftPojectRef,
                new AsyncCallback<Void>() {
                    @Override
                    public void onFailure(final Throwable error) {
                        ClientUtils.unmaskView();
                        handleException(error);
                    }

                    @Override
                    public void onSuccess(final Void result) {
                        goToNextPage();
                    }
                });
    }

    /**
     * Add cluster list under this grid; selecting a cluster loads all node
     * information under that cluster.
     * 
     * @return cluster grid
     */
    private Grid<BeanModel> addClusterGrid() {
        // Builds the cluster store over an RPC loader; each finished load selects the first row
        // without keeping any earlier selection.
        final BeanModelReader reader = new BeanModelReader();
        final RpcProxy<List<ClusterInfo>> proxy = getTreeRPCProxy();
        final ListLoader<ListLoadResult<ClusterInfo>> treeLoader = getTreeLoader(
                proxy, reader);
        final ListStore<BeanModel> store = new ListStore<BeanModel>(treeLoader);
        store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
            public void handleEvent(LoadEvent be) {
                // Selecting row 0 fires the selection listener below, so the nodes of the first
                // cluster load automatically after every cluster load.
                clusterGrid.getSelectionModel().select(0, false);
            }
        });
        this.clusterGrid = new Grid<BeanModel>(store, createClusterColumnModel());
        clusterGrid.setColumnLines(true);
        clusterGrid.setStripeRows(true);
        clusterGrid.ensureDebugId(CLUSTERGRID_DEBUG_ID);
        clusterGrid.getView().setForceFit(true);

        clusterGrid.getSelectionModel().addSelectionChangedListener(
                new SelectionChangedListener<BeanModel>() {
                    public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                        // The node grid is emptied on every selection change, so a rejected
                        // cluster leaves it blank.
                        clusterNodeGrid.getStore().removeAll();
                        if (se.getSelectedItem() != null) {
                            StorageSystemVersion clusterVersion = se.getSelectedItem().get("clusterVersion");
                            Boolean isClusterVersionSupported = se.getSelectedItem().get(
                                    clusterMessages.clusterVersionSupported());
                            String supportedClusterVersions = se.getSelectedItem().get(
                                    clusterMessages.supportedClusterVersions());
                            String clusterName = se.getSelectedItem().get("clusterName");
                            String errorMessage = se.getSelectedItem().get(
                                    CRED_BANK_STATUS_MESSAGE);
                            // The mapping is wiped only when the project has no saved cluster, so
                            // a saved mapping survives the automatic first-row selection after a
                            // reload.
                            if (null == getCftProject().getClusterInformation()) {
                                clearSourceToTargetNodeMapping();
                            }
                            // A credential-bank message takes priority and blocks the node load.
                            // An unsupported version blocks it next, while a null version flag
                            // lets it continue.
                            if (errorMessage != null) {
                                MessageBoxUtil.showErrorDialog(errorMessage);
                            } else {
                                if (null != isClusterVersionSupported
                                        && !isClusterVersionSupported) {
                                    MessageBoxUtil.showErrorDialog(clusterMessages
                                            .unSupportedClusterVersion(
                                                    clusterVersion.getGenerationMajorMinorVersion(),
                                                    clusterName,
                                                    supportedClusterVersions));
                                } else {
                                    // The cluster's address goes into the config; the node proxy
                                    // passes it to getClusterNodeList.
                                    final LoadConfig objectLoadConfig = new BaseListLoadConfig();
                                    if (se.getSelectedItem() != null) {
                                        objectLoadConfig.set(CLUSTER_IP_ADDRESS, se
                                                .getSelectedItem().get(CLUSTER_IP_ADDRESS));
                                    }
                                    ClientUtils.maskView(clusterMessages
                                            .fetchClusterInfo());
                                    clusterNodeGrid.getStore().getLoader()
                                            .load(objectLoadConfig);

                                }
                            }
                        }
                        // Runs on every selection change, including one to no selection, so the
                        // Next label follows the current unsaved state.
                        changeNextButtonText();
                    }
                });
        return clusterGrid;
    }

    /**
     * Sorting is done on the client. The raw DataReader cast lets the BeanModelReader fit the
     * loader's generic signature.
     */
    private ListLoader<ListLoadResult<ClusterInfo>> getTreeLoader(
            final RpcProxy<List<ClusterInfo>> proxy, final BeanModelReader reader) {
        final ListLoader<ListLoadResult<ClusterInfo>> loader = new BaseListLoader<ListLoadResult<ClusterInfo>>(
                proxy, (DataReader) reader);
        loader.setRemoteSort(false);
        return loader;
    }

    /**
     * Chooses the service call from the load config: with no address it fetches every cluster,
     * otherwise only the cluster at that address. Both paths unmask the view whether the call
     * succeeds or fails.
     */
    private RpcProxy<List<ClusterInfo>> getTreeRPCProxy() {
        final RpcProxy<List<ClusterInfo>> proxy = new RpcProxy<List<ClusterInfo>>() {
            @Override
            protected void load(final Object loadConfig,
                    final AsyncCallback<List<ClusterInfo>> callback) {
                final LoadConfig configLoad = (LoadConfig) loadConfig;
                Object clusterAddress = configLoad.get(CLUSTER_IP_ADDRESS);
                if (clusterAddress == null) {
                    Util.getClusterServiceProxy().getClusterList(
                            new AsyncCallback<List<ClusterInfo>>() {
                                @Override
                                public void onSuccess(final List<ClusterInfo> result) {
                                    ClientUtils.unmaskView();
                                    callback.onSuccess(result);
                                }

                                @Override
                                public void onFailure(final Throwable error) {
                                    ClientUtils.unmaskView();
                                    handleException(error);
                                }
                            });
                } else {
                    Util.getClusterServiceProxy().getClusterInfo(
                            clusterAddress.toString(),
                            new AsyncCallback<List<ClusterInfo>>() {
                                @Override
                                public void onSuccess(final List<ClusterInfo> result) {
                                    ClientUtils.unmaskView();
                                    // Only an empty, non-null result from the single-cluster
                                    // lookup changes the node grid's empty text. It passes half
                                    // the node grid width minus 100 to emptyGrid, so a width of
                                    // 800 gives 300.
                                    if (result != null && result.isEmpty()) {
                                        clusterNodeGrid
                                                .getView()
                                                .setEmptyText(
                                                        getMessages()
                                                                .emptyGrid(
                                                                        clusterNodeGrid
                                                                                .getWidth() / 2 - 100));
                                    }
                                    callback.onSuccess(result);
                                }

                                @Override
                                public void onFailure(final Throwable error) {
                                    ClientUtils.unmaskView();
                                    handleException(error);
                                }
                            });
                }
            }
        };
        return proxy;
    }

    /**
     * Two columns: cluster name with a status-aware renderer, and the cluster version.
     */
    private ColumnModel createClusterColumnModel() {
        final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        ColumnConfig clusterNameColumnConfig = new DefaultColumnConfig(
                "clusterName", "Cluster", 160, false);
        clusterNameColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String clusterName = model.get("clusterName");
                Html html = new Html(clusterMessages.targetClusterName(clusterName));
                // The debug id carries the row index, so each cluster cell can be told apart.
                html.ensureDebugId("Cluster_name" + rowIndex);

                StorageSystemVersion version = model.get("clusterVersion");
                Boolean isClusterVersionSupported = model.get(clusterMessages.clusterVersionSupported());
                String supportedClusterVersions = model.get(clusterMessages.supportedClusterVersions());

                // A credential-bank message switches the name to its error form, with that message
                // as the tooltip. Otherwise a known version flagged unsupported does the same with
                // a version tooltip, and any other case shows the plain name as the tooltip.
                if (model.get(CRED_BANK_STATUS_MESSAGE) != null) {
                    html.setHtml(
                            clusterMessages.targetClusterNameWithErrorMsg(clusterName));
                    html.setToolTip(ClientUtils.getToolTipConfig(model.get(
                            CRED_BANK_STATUS_MESSAGE).toString()));
                } else if (null != version && (null != isClusterVersionSupported && !isClusterVersionSupported)) {
                    html.setHtml(
                            clusterMessages.targetClusterNameWithErrorMsg(clusterName));
                    html.setToolTip(ClientUtils.getToolTipConfig(clusterMessages
                            .unSupportedClusterVersion(
                                    version.getGenerationMajorMinorVersion(),
                                    clusterName,
                                    supportedClusterVersions)));
                } else {
                    html.setToolTip(ClientUtils
                            .getToolTipConfig(clusterName));
                }

                return html;
            }
        });

        columnConfigList.add(clusterNameColumnConfig);
        ColumnConfig clusterVersionColumnConfig = new DefaultColumnConfig("clusterVersion",
                getMessages().systemVersion(), 40, false);
        clusterVersionColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(final ModelData model, final String property,
                    final ColumnData config, final int rowIndex, final int colIndex,
                    final ListStore<ModelData> store, final Grid<ModelData> grid) {
                Html html = new Html();
                StorageSystemVersion version = model.get("clusterVersion");
                html.ensureDebugId("ClusterVersion");

                // With no version the cell stays empty instead of failing on a null.
                if (null != version) {
                    html.setHtml(version.getGenerationMajorMinorVersion());
                }
                return html;

            }
        });
        columnConfigList.add(clusterVersionColumnConfig);
        return new ColumnModel(columnConfigList);
    }

    /**
     * Shows "save and continue" on the Next button while the node mapping
     * has unsaved changes, otherwise the normal Next text.
     */
    private void changeNextButtonText() {
        if (unsavedDataExists()) {
            getNextButton().setText(messages.saveAndContinue());
        } else {
            getNextButton().setText(messages.nextButtonText());
        }
    }

    /**
     * Clears the target side of the source to target node mapping and masks
     * the mapping portlet.
     */
    private void clearSourceToTargetNodeMapping() {
        // Only the target side is cleared; the source controller labels keep their values. With
        // blank labels, later calls mask the portlet.
        sourceNodeMapping.mask();
        targetClusterNodePrimary.setText("");
        targetPrimaryNodeName = "";
        targetClusterNodeSecondary.setText("");
        targetSecondaryNodeName = "";
    }

    /**
     * Now view all HA pair name in grid, grid will view in groups we can have
     * multiple HA pairs but user allows selecting only two and select node
     * mapping will be shown at Source Node Mapping when user will select two
     * HA pair nodes
     * 
     * @return Grid<BeanModel> clusterNodeGrid
     */
    private Grid<BeanModel> addClusterNodeGrid() {
        // Builds the node store as a GroupingStore so rows can be shown as pairs under header
        // checkboxes.
        final BeanModelReader reader = new BeanModelReader();
        final RpcProxy<List<ClusterNodeInfo>> proxy = getClusterNodeRPCProxy();
        final ListLoader<ListLoadResult<ClusterNodeInfo>> treeLoader = getClusterNodeLoader(
                proxy, reader);
        final GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(treeLoader);
        // After each node load, the rows of a saved mapping are selected again so the page shows
        // the stored pair.
        store.getLoader().addListener(Loader.Load, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(final BaseEvent be) {
                /*
                 * Reselect the nodes stored in the project's node mapping.
                 */
                if (null != getCftProject().getClusterInformation()) {
                    final ListStore<BeanModel> store = clusterNodeGrid.getStore();
                    final List<BeanModel> selectedBeanModel = new ArrayList<BeanModel>();
                    // Node names are matched without regard to case against both saved names. For
                    // example, saved names n1 and N2 with rows n1, n2 and n3 select n1 and n2.
                    // Each row's node name must be non-null.
                    for (int index = 0; index < store.getCount(); index++) {
                        BeanModel at = store.getAt(index);
                        ClusterNodeInfo sessionCluster = (ClusterNodeInfo) at.getBean();
                        if (sessionCluster.getNodeName().equalsIgnoreCase(
                                getCftProject().getNodeMapping1Info()
                                        .getNodeName())
                                || sessionCluster.getNodeName().equalsIgnoreCase(
                                        getCftProject().getNodeMapping2Info()
                                                .getNodeName())) {
                            selectedBeanModel.add(at);
                        }
                    }
                    // Selecting without keeping the existing selection goes through the doSelect
                    // override, which checks the header of any group whose rows are now all
                    // selected.
                    clusterNodeGrid.getSelectionModel().select(selectedBeanModel, false);
                }
            }

        });
        // The store follows property changes on its models.
        store.setMonitorChanges(true);
        // Rows sharing a GROUP_BY value form one header group.
        store.groupBy(GROUP_BY);
        // Replaces the default mouse handling so that a click on a group header checker selects or
        // clears the whole group at once.
        this.groupingView = new GroupingView() {
            @Override
            protected void onMouseDown(GridEvent<ModelData> ge) {
                // Looks up to 10 ancestor levels for the group header element around the click.
                El hd = ge.getTarget(X_GRID_GROUP_HD, 10);

                // Only clicks on an element carrying one of the two toggle classes are handled
                // here. Everything else, including disabled checkers, goes to the default handler
                // at the end.
                if (hd != null
                        && ge.getTargetEl().hasStyleName(CHANGE_UNCHECKED_STYLE)
                        || ge.getTargetEl().hasStyleName(CHANGE_CHECKED_STYLE)) {
                    // When the project state forbids mapping changes, the click only shows an
                    // error, and the checker keeps its current look.
                    if (!TransitionCFTProjectUtility
                            .isNodeMappingModifyAllowed(getCftProjectState())) {
                        MessageBoxUtil
                                .showErrorDialog(clusterMessages.nodeSelectionDisabled());
                        return;
                    }
                    // The two negations leave checked true exactly when the checker showed
                    // unchecked, so a click on an empty box checks it and a click on a checked box
                    // clears it.
                    boolean checked = !ge.getTargetEl().hasStyleName(CHANGE_UNCHECKED_STYLE);
                    checked = !checked;
                    if (checked) {
                        ge.getTargetEl().replaceStyleName(CHANGE_UNCHECKED_STYLE,
                                CHANGE_CHECKED_STYLE);
                    } else {
                        ge.getTargetEl().replaceStyleName(CHANGE_CHECKED_STYLE,
                                CHANGE_UNCHECKED_STYLE);
                    }

                    Element group = (Element) findGroup(ge.getTarget());
                    if (group != null) {
                        // Each data row in the clicked group is mapped back to its store model
                        // through its view row index.
                        NodeList<Element> rows = El.fly(group).select(
                                X_GRID3_ROW);
                        List<ModelData> selectedClusterNodeList = new ArrayList<ModelData>();

                        for (int i = 0; i < rows.getLength(); i++) {
                            Element r = rows.getItem(i);
                            int idx = findRowIndex(r);
                            ModelData m = grid.getStore().getAt(idx);
                            selectedClusterNodeList.add(m);
                        }

                        if (checked) {
                            // Although keepExisting is true, the doSelect override clears the
                            // selection first, so only this group's rows end up selected.
                            grid.getSelectionModel().select(
                                    selectedClusterNodeList, true);
                            // A pair that passes validation maps its first row to the primary
                            // target and its second to the secondary, in the group's row order.
                            // For example, rows nodeA then nodeB make nodeA primary.
                            if (performValidations()) {
                                targetClusterNodePrimary.setText(Format
                                        .ellipse(selectedClusterNodeList.get(0)
                                                .get(NODE_NAME).toString(), 40));
                                targetPrimaryNodeName = selectedClusterNodeList
                                        .get(0).get(NODE_NAME).toString();
                                targetClusterNodeSecondary
                                        .setText(Format.ellipse(
                                                selectedClusterNodeList.get(1)
                                                        .get(NODE_NAME)
                                                        .toString(), 40));
                                targetSecondaryNodeName = selectedClusterNodeList
                                        .get(1).get(NODE_NAME).toString();
                                targetClusterNodePrimary
                                        .setToolTip(ClientUtils
                                                .getToolTipConfig(targetPrimaryNodeName));
                                targetClusterNodeSecondary
                                        .setToolTip(ClientUtils
                                                .getToolTipConfig(targetSecondaryNodeName));
                                sourceNodeMapping.unmask();
                            } else {
                                // A failed pair is dropped again; the deselectAll override also
                                // resets the group checkers.
                                grid.getSelectionModel().deselectAll();
                            }
                        } else {
                            // Unchecking a group clears the target mapping and the whole node
                            // selection.
                            clearSourceToTargetNodeMapping();
                            grid.getSelectionModel().deselectAll();

                        }
                        changeNextButtonText();
                    }
                } else {
                    super.onMouseDown(ge);
                }
            }
        };

        // The grouped column is hidden because the group header already shows its value.
        groupingView.setShowGroupedColumn(false);
        groupingView.setForceFit(true);
        groupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(final GroupColumnData data) {
                // Only groups of exactly two rows get an active checker. A single node or a group
                // of three gets the disabled checker, so header selection always yields a pair.
                int sizeOfGroup = data.models.size();
                if (sizeOfGroup == 2) {
                    String group = UNCHECKED_STYLE + data.group;
                    return group;
                } else {
                    return UNCHECKED_DISABLED_STYLE + data.group;
                }
            }
        });
        // createClusterNodeColumnModel runs inside this constructor call and creates
        // checkboxSelectionModel, which the following lines attach as plugin and selection model.
        this.clusterNodeGrid = new Grid<BeanModel>(store, createClusterNodeColumnModel());
        clusterNodeGrid.setColumnLines(true);
        clusterNodeGrid.setStripeRows(true);
        clusterNodeGrid.setView(groupingView);
        clusterNodeGrid.setId(CLUSTER_NODE_GRID_DEBUG_ID);
        clusterNodeGrid.ensureDebugId(CLUSTER_NODE_GRID_DEBUG_ID);
        // The checkbox model is both a plugin, for its column rendering, and the selection model,
        // so row clicks and header sync go through the overrides below.
        clusterNodeGrid.addPlugin(checkboxSelectionModel);
        clusterNodeGrid.setSelectionModel(checkboxSelectionModel);
        clusterNodeGrid.getView().setForceFit(true);
        return clusterNodeGrid;
    }

    /**
     * Same loader setup as the cluster grid, with sorting done on the client.
     */
    private ListLoader<ListLoadResult<ClusterNodeInfo>> getClusterNodeLoader(
            final RpcProxy<List<ClusterNodeInfo>> proxy, final BeanModelReader reader) {
        final ListLoader<ListLoadResult<ClusterNodeInfo>> loader = new BaseListLoader<ListLoadResult<ClusterNodeInfo>>(
                proxy, (DataReader) reader);
        loader.setRemoteSort(false);
        return loader;
    }

    private RpcProxy<List<ClusterNodeInfo>> getClusterNodeRPCProxy() {
        final RpcProxy<List<ClusterNodeInfo>> proxy = new RpcProxy<List<ClusterNodeInfo>>() {
            @Override
            protected void load(final Object loadConfig,
                    final AsyncCallback<List<ClusterNodeInfo>> callback) {
                // The address stays null when the config has no address key, and
                // getClusterNodeList receives that null as is.
                String selectClusterIP = null;
                final LoadConfig baseLoadConfig = (BaseListLoadConfig) loadConfig;
                if (null != baseLoadConfig && null != baseLoadConfig.get(CLUSTER_IP_ADDRESS)) {
                    selectClusterIP = baseLoadConfig.get(CLUSTER_IP_ADDRESS)
                            .toString();
                }
                Util.getClusterServiceProxy().getClusterNodeList(
                        selectClusterIP,
                        new AsyncCallback<List<ClusterNodeInfo>>() {
                            @Override
                            public void onSuccess(final List<ClusterNodeInfo> result) {
                                // Both outcomes remove the mask set by whoever started the node
                                // load.
                                ClientUtils.unmaskView();
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onFailure(final Throwable error) {
                                ClientUtils.unmaskView();
                                handleException(error);
                            }
                        });
            }
        };
        return proxy;
    }

    private ColumnModel createClusterNodeColumnModel() {
        final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // Subclasses the checkbox model so that each group header checker follows the selection
        // state of that group's rows.
        checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>() {
            @Override
            public void deselectAll() {
                // After clearing rows, every group header is set to unchecked; setGroupChecked
                // leaves disabled checkers alone.
                super.deselectAll();
                NodeList<com.google.gwt.dom.client.Element> groups = groupingView
                        .getGroups();
                for (int i = 0; i < groups.getLength(); i++) {
                    com.google.gwt.dom.client.Element group = groups
                            .getItem(i).getFirstChildElement();
                    setGroupChecked((Element) group, false);
                }
            }

            @Override
            public void selectAll() {
                // Mirrors deselectAll, marking every enabled group header as checked.
                super.selectAll();
                NodeList<com.google.gwt.dom.client.Element> groups = groupingView
                        .getGroups();
                for (int i = 0; i < groups.getLength(); i++) {
                    com.google.gwt.dom.client.Element group = groups
                            .getItem(i).getFirstChildElement();
                    setGroupChecked((Element) group, true);
                }
            }

            @Override
            protected void doDeselect(List<BeanModel> models, boolean supressEvent) {
                // A group is unchecked as soon as one of its rows is found unselected. Groups
                // whose rows are all still selected keep their current header state.
                super.doDeselect(models, supressEvent);
                NodeList<com.google.gwt.dom.client.Element> groups = groupingView
                        .getGroups();
                for (int i = 0; i < groups.getLength(); i++) {
                    com.google.gwt.dom.client.Element group = groups
                            .getItem(i);

                    NodeList<Element> rows = El.fly(group).select(
                            X_GRID3_ROW);

                    for (int j = 0, len = rows.getLength(); j < len; j++) {
                        Element r = rows.getItem(j);
                        int idx = grid.getView().findRowIndex(r);
                        BeanModel m = grid.getStore().getAt(idx);
                        if (!isSelected(m)) {
                            setGroupChecked((Element) group, false);
                            break;
                        }
                    }
                }
            }

            @Override
            protected void doSelect(List<BeanModel> models, boolean keepExisting,
                    boolean supressEvent) {
                // Calling the base deselectAll first makes each selection replace the earlier one
                // whatever keepExisting says, so the grid never holds two pairs at once.
                super.deselectAll();
                super.doSelect(models, keepExisting, supressEvent);
                NodeList<com.google.gwt.dom.client.Element> groups = groupingView
                        .getGroups();
                for (int i = 0; i < groups.getLength(); i++) {
                    com.google.gwt.dom.client.Element group = groups
                            .getItem(i);
                    NodeList<Element> rows = El.fly(group).select(
                            X_GRID3_ROW);

                    // Only groups whose rows are all selected get checked
                    boolean allSelected = true;
                    // A group is checked only when every row in it is selected. This loop never
                    // unchecks a header; that is left to the deselect paths.
                    for (int j = 0, len = rows.getLength(); j < len; j++) {
                        Element r = rows.getItem(j);
                        int idx = grid.getView().findRowIndex(r);
                        BeanModel m = grid.getStore().getAt(idx);
                        if (!isSelected(m)) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (allSelected) {
                        setGroupChecked((Element) group, true);
                    }
                }
            }
        };
        checkboxSelectionModel.getColumn().setWidth(-10);
        // SIMPLE selection mode is used for the node grid's checkbox column.
        checkboxSelectionModel.setSelectionMode(Style.SelectionMode.SIMPLE);
        columnConfigList.add(checkboxSelectionModel.getColumn());

        final ColumnConfig nodeColumn = new DefaultColumnConfig(NODE_NAME,
                clusterMessages.clusterNodeName(), 150, false);
        nodeColumn.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                Image image = new Image(IMAGES_NODE_PNG);
                container.add(image);
                container.add(new Html(HTML_SPACE));
                // The node name property must be non-null, since it is converted with toString.
                Text clusterNodeName = new Text(model.get(property).toString());
                clusterNodeName.ensureDebugId("ClusterNodeName" + rowIndex);
                container.add(clusterNodeName);
                container.setStyleAttribute("margin-left", "20px");
                return container;
            }
        });
        columnConfigList.add(nodeColumn);

        final ColumnConfig nodeTypeColumn = new DefaultColumnConfig("type",
                getMessages().systemType(), 80, false);
        nodeTypeColumn.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                Text typeMessage = null;
                // Only the HA enum value counts as a pair. Any other value, including null, shows
                // the non-HA text with an error icon and a tooltip.
                if (HaMode.HA == model.get(property)) {
                    typeMessage = new Text(clusterMessages.haNodePair());

                } else {
                    HorizontalPanel errorPanel = new HorizontalPanel();
                    typeMessage = new Text(clusterMessages.nonHaNodePair());
                    Image image = new CustomImage(IMAGES_ERROR_PNG);
                    errorPanel.setToolTip(ClientUtils
                            .getToolTipConfig(clusterMessages.nodeNotInHAConfig()));
                    errorPanel.add(image);
                    container.add(errorPanel);
                }
                container.add(typeMessage);
                return container;
            }
        });
        columnConfigList.add(nodeTypeColumn);

        final ColumnConfig statusColumnConfig = new DefaultColumnConfig("status",
                clusterMessages.nodeStatus(), 50, false);
        statusColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                StorageSystemStatus status = (StorageSystemStatus) model
                        .get(property);
                // The error text and icon are the defaults. Only UP replaces them with the green
                // icon, and any other status, including null, gets the status error message as its
                // tooltip.
                Text statusMsg = new Text(StorageSystemStatus.ERROR.getSystemStatusToString());
                Image image = new CustomImage(IMAGES_ERROR_PNG);
                if (StorageSystemStatus.UP == status) {
                    image = new CustomImage(IMAGES_GREEN_PNG);
                    statusMsg = new Text(status.getSystemStatusToString());
                } else {
                    container.setToolTip(ClientUtils.getToolTipConfig(ClientUtils
                            .convertToString(model.get(STATUS_ERROR_MESSAGE)
                                    )));
                }

                if (null != model.get("platform")) {
                    String platform = model.get("platform").toString();
                    Boolean isClusterPlatformSupported = model.get(clusterMessages
                            .clusterPlatformSupported());
                    String supportedClusterPlatforms = model.get(clusterMessages
                            .supportedClusterPlatforms());
                    // An unsupported platform overrides even an UP status, showing error with a
                    // tooltip that lists the supported platforms.
                    if (null != isClusterPlatformSupported
                            && !isClusterPlatformSupported) {
                        statusMsg = new Text(StorageSystemStatus.ERROR.toString());
                        image = new CustomImage(IMAGES_ERROR_PNG);
                        container.setToolTip(ClientUtils
                                .getToolTipConfig(clusterMessages
                                        .unSupportedClusterPlatofrm(platform,
                                                supportedClusterPlatforms)));
                    }
                }

                container.add(image);
                container.add(new Html(HTML_SPACE));
                container.add(statusMsg);
                return container;
            }
        });
        columnConfigList.add(statusColumnConfig);

        final ColumnConfig clusterNodeVersion = new DefaultColumnConfig("version",
                getMessages().os(), 140, false);
        clusterNodeVersion.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // An empty string is returned for a missing version instead of converting null.
                if (model.get(property) != null) {
                    return ClientUtils.getTextToolTip(model.get(property)
                            .toString());
                }
                return "";
            }
        });
        columnConfigList.add(clusterNodeVersion);
        // The platform column uses the default cell rendering.
        final ColumnConfig clusterNodeModel = new DefaultColumnConfig("platform",
                getMessages().model(), 60, false);
        columnConfigList.add(clusterNodeModel);
        return new ColumnModel(columnConfigList);
    }

    /**
     * In portlet two textfields added and helptext at the end of portlet to
     * help user to understand swapping mechanism.
     * 
     * @return LayoutContainer
     */
    private LayoutContainer addNodeMappingPortlet() {
        // Lays out an empty 20 percent spacer next to an 80 percent block. The block holds two
        // rows, each a source label, an arrow and a target label; the swap button and help icon
        // are added to the primary row at the end.
        LayoutContainer container = new LayoutContainer();
        container.setBorders(false);
        RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
        container.setLayout(rowLayout);
        container.setWidth("100%");

        LayoutContainer nodeMappingContainer = new LayoutContainer();
        nodeMappingContainer.setBorders(false);
        rowLayout = new RowLayout(Style.Orientation.VERTICAL);
        nodeMappingContainer.setLayout(rowLayout);
        sourceControllerNodePrimary.setStyleAttribute("text-align", "right");
        sourceControllerNodeSecondary.setStyleAttribute("text-align", "right");
        sourceControllerNodePrimary.ensureDebugId("SourceControllerNodePrimary");
        sourceControllerNodeSecondary.ensureDebugId("SourceControllerNodeSecondary");
        targetClusterNodePrimary.ensureDebugId("TargetClusterNodePrimary");
        targetClusterNodeSecondary.ensureDebugId("TargetClusterNodeSecondary");

        /* Primary node mapping container */
        LayoutContainer primaryNodeMappingContainer = new LayoutContainer();
        primaryNodeMappingContainer.setBorders(false);
        primaryNodeMappingContainer.setWidth("100%");
        rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
        primaryNodeMappingContainer.setLayout(rowLayout);
        primaryNodeMappingContainer.add(sourceControllerNodePrimary, new RowData(.3,
                1, new Margins(0, 20, 0, 0)));
        primaryNodeMappingContainer.add(ARROW_IMAGE1);
        primaryNodeMappingContainer.add(targetClusterNodePrimary, new RowData(.3, 1,
                new Margins(0, 20, 0, 20)));
        nodeMappingContainer.add(primaryNodeMappingContainer, new RowData(1, .6,
                new Margins(8, 4, 4, 4)));

        /* Secondary node mapping container */
        LayoutContainer secondaryNodeMappingContainer = new LayoutContainer();
        secondaryNodeMappingContainer.setBorders(false);
        secondaryNodeMappingContainer.setWidth("100%");
        rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
        secondaryNodeMappingContainer.setLayout(rowLayout);
        secondaryNodeMappingContainer.add(sourceControllerNodeSecondary, new RowData(
                .3, 1, new Margins(0, 20, 0, 0)));
        secondaryNodeMappingContainer.add(ARROW_IMAGE2);
        secondaryNodeMappingContainer.add(targetClusterNodeSecondary, new RowData(
                .3, 1, new Margins(0, 20, 0, 20)));
        nodeMappingContainer.add(secondaryNodeMappingContainer, new RowData(1, .6,
                new Margins(4)));

        /* Node swapping container */
        LayoutContainer swapNodeButtonContainer = new LayoutContainer();
        swapNodeButtonContainer.setBorders(false);
        swapNodeButtonContainer.setWidth("100%");
        rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
        swapNodeButtonContainer.setLayout(rowLayout);
        swapNodeButton.setIconStyle("refreshIconStyle");
        swapNodeButton.setIconAlign(Style.IconAlign.LEFT);
        swapNodeButton.setWidth(160);
        swapNodeButton.ensureDebugId(DEBUG_ID_SWAP_NODE_MAPPING_BUTTON);
        swapNodeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                // Swapping is blocked when the project state forbids mapping changes.
                if (!TransitionCFTProjectUtility.isNodeMappingModifyAllowed(getCftProjectState())) {
                    MessageBoxUtil.showErrorDialog(clusterMessages
                            .nodeSelectionDisabled());
                    return;
                }
                // The label texts and the full names are swapped together so they stay paired. For
                // example, nodeA primary and nodeB secondary become nodeB primary and nodeA
                // secondary; the source labels stay as they are.
                String selectedTargetNode = targetClusterNodeSecondary.getText();
                targetClusterNodeSecondary.setText(targetClusterNodePrimary
                        .getText());
                targetClusterNodePrimary.setText(selectedTargetNode);
                String temp = targetSecondaryNodeName;
                targetSecondaryNodeName = targetPrimaryNodeName;
                targetPrimaryNodeName = temp;
                targetClusterNodePrimary.setToolTip(ClientUtils
                        .getToolTipConfig(targetPrimaryNodeName));
                targetClusterNodeSecondary.setToolTip(ClientUtils
                        .getToolTipConfig(targetSecondaryNodeName));
                // A swap away from the saved order counts as unsaved, so the Next label changes to
                // save and continue.
                changeNextButtonText();
            }
        });

        // Added after the listener so the button placed on the primary row already has its click
        // handler.
        primaryNodeMappingContainer.add(swapNodeButton, new RowData(.2, .9,
                new Margins(10, 0, 0, 0)));
        primaryNodeMappingContainer.add(getHelpIconBtn(), new RowData(.038, .9,
                new Margins(15, 0, 0, 10)));
        container.add(new Text(), new RowData(.2, 1, new Margins(4)));
        container.add(nodeMappingContainer, new RowData(.8, 1, new Margins(4)));
        return container;
    }

    /**
     * add help icon at the end of swap button. This icon help cursor will
     * explain how swapping of nodes works.
     * 
     * @return IconButton
     */
    private IconButton getHelpIconBtn() {
        IconButton iconBtn = new IconButton(
                TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
        iconBtn.setToolTip(ClientUtils.getToolTipConfigByAnchor(
                clusterMessages.nodeSwappingHelpText(),
                AnchorEnum.RIGHT.getAnchorPosition()));
        return iconBtn;
    }

    @SuppressWarnings("deprecation")
    private El findCheck(Element group) {
        if (El.fly(group).selectNode(".x-grid3-group-checker") != null) {
            return El.fly(group).selectNode(".x-grid3-group-checker").firstChild();
        }
        return El.fly(group).selectNode(".x-grid3-group-checker");
    }

    /**
     * Switches one toggle class for the other on the group's checker. Headers without a checker,
     * or with the disabled class, are left unchanged.
     */
    private void setGroupChecked(Element group, boolean checked) {
        if (findCheck(group) != null) {
            String currentStyle = findCheck(group).getStyleName();
            // The test uses exact equality, so it only skips a checker whose whole class string is
            // the disabled class.
            if (currentStyle != null && !X_GRID3_CHECK_COL_DISABLED.equals(currentStyle)) {
                findCheck(group)
                        .replaceStyleName(
                                (checked ? CHANGE_UNCHECKED_STYLE
                                        : CHANGE_CHECKED_STYLE),
                                (checked ? CHANGE_CHECKED_STYLE
                                        : CHANGE_UNCHECKED_STYLE));
            }
        }
    }

    @Override
    public void refreshAll() {
        // The Next label is reset to its plain text before the project data is reloaded.
        getNextButton().setText(messages.nextButtonText());
        loadProjectData();
    }

    /**
     * Holds the project state captured by loadData and used to gate mapping changes.
     */
    public TransitionCFTProjectState getCftProjectState() {
        return cftProjectState;
    }

    public void setCftProjectState(TransitionCFTProjectState cftProjectState) {
        this.cftProjectState = cftProjectState;
    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        // Closing the tab asks for confirmation only when the selected mapping differs from the
        // saved one.
        if (unsavedDataExists()) {
            showTabCloseDialogBox(callback, clusterMessages.unsavedMessageOnTabClose());
        } else {
            callback.onCloseOk();
        }
    }

    /**
     * We have to check if user added/updated anything grid by verifying selected 
     * item in grid and saved node mapping. If any difference found then we consider
     * that user did some changes and we should show dailog box to confirm next activity.
     */
    private boolean unsavedDataExists() {
        // With no node selected this reports no changes. Otherwise the target label texts are
        // compared with the saved names, case-sensitively and in order. For example, saved
        // nodeA/nodeB shown as nodeB/nodeA after a swap counts as unsaved.
        boolean unsavedData = false;
        List<BeanModel> beanModelList = clusterNodeGrid.getSelectionModel()
                .getSelectedItems();
        final NodeMappingInfo node1Info = getCftProject().getNodeMapping1Info();
        final NodeMappingInfo node2Info = getCftProject().getNodeMapping2Info();

        if ((beanModelList != null && !beanModelList.isEmpty())) {
            final String selectedTargetClusterNode1 = targetClusterNodePrimary.getText();
            final String selectedTargetClusterNode2 = targetClusterNodeSecondary.getText();

            if (selectedTargetClusterNode1.equals(node1Info.getNodeName())
                    && selectedTargetClusterNode2.equals(node2Info.getNodeName())) {
                unsavedData = false;
            } else {
                unsavedData = true;
            }
        } else {
            unsavedData = false;
        }
        return unsavedData;
    }

    @Override
    public void handleBreadCrumbClick(final CftWizardEnum wizardPage) {
        // Breadcrumb navigation is confirmed the same way as Back, going to the chosen page only
        // after the user accepts.
        if (unsavedDataExists()) {
            final TabCloseActionCallback callback = new TabCloseActionCallback() {
                @Override
                public void onCloseOk() {
                    navigateToTargetPage(wizardPage);
                }

                @Override
                public void onCloseNo() {
                }
            };
            showTabCloseDialogBox(callback, clusterMessages.unsavedMessageOnNavigation());
        } else {
            navigateToTargetPage(wizardPage);
        }
    }

}
