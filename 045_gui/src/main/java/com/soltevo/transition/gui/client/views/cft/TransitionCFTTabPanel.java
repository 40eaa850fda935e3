/*
 * Builds a read-only dashboard for one transition project as a tab panel with seven tabs: project
 * details, mapped SVMs, mapped volumes, aggregates, networking, plan configuration and operation
 * history. A caller passes a project name to loadCurrentTabDetails. That method fetches the
 * project over RPC, stores it in cftProject, and then re-fires or triggers the Select event of the
 * remembered tab. Each tab's Select listener first records itself as the current tab and then
 * loads only its own data. The three grids share one path: an RpcProxy masks the grid, calls a
 * service with the selected project name, sorts the result and passes it through a BaseListLoader
 * and BeanModelReader into a GroupingStore whose group headers come from cftProject. For
 * aggregates, a second RPC fetches free space for aggregates whose transition is complete and
 * patches the loaded rows in place.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCftAggregateCommonInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.common.shared.utils.AggrSpaceCheckMessagesEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.AlignmentType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.ConfigurationPlanningMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.messages.cft.VfilerToSvmAndVolMappingMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.OperationHistoryWidget;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerToSvmInfo;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shared state lives in fields. selectedProjectName is the key sent with each RPC. cftProject
 * supplies controller names and state flags to the group renderers and column builders. currentTab
 * is the tab that loadCurrentTabDetails refreshes. The group renderers call cftProject directly,
 * so a project must be stored before any grid receives rows.
 */
public class TransitionCFTTabPanel extends TabPanel {
    /**
     * The strings below are of three kinds: grid column ids, header texts, and item or debug ids
     * for tabs and grids. Most column ids are also bean property names, which BeanModelReader
     * exposes and the renderers read back with model.get, so they must match the getters of the
     * row classes.
     */
    private static final String AGGR_SPACE_AVAILABLE_ID = "aggrSpaceAvailableId";
    private static final String HOST_NAME7_MODE = "hostName7Mode";
    private static final String AGGR_NAME_C_MODE = "aggrNameCMode";
    private static final String TARGET_AGGREGATE = "Target Aggregate";
    /**
     * Column id and row property of the Mapped SVMs target column. MAPPED_SVM_NAME plays the same
     * role in the volume grid.
     */
    private static final String MAPPED_SVM = "mappedSVM";
    private static final String CONTROLLER_NAME = "controllerName";
    private static final String STORAGE_SYSTEM = "Storage System";
    private static final String V_FILER_NAME = "vFilerName";
    private static final String SOURCE_VOLUME_NAME = "sourceVolumeName";
    private static final String _7_MODE_VOLUME = "7-Mode Volume";
    private static final String MAPPED_SVM_NAME = "mappedSVMName";
    private static final String TARGET_SVM = "Target SVM";
    private static final String MAPPED_VOLUME_NAME_C_MODE = "mappedVolumeNameCMode";
    private static final String TARGET_VOLUME = "Target Volume";
    private static final String JUNCTION_PATH2 = "Junction Path";
    private static final String JUNCTION_PATH = "junctionPath";
    /**
     * Id of the volume grid's 7-Mode aggregate column. Its renderer does not read this id from the
     * model; it reads the aggrName7Mode property instead.
     */
    private static final String SEVENMODEAGGREGATE = "7-ModeAggregate";
    private static final String TRANSITION_STATUS = "Transition Status";
    /**
     * Shared by both transition status columns, the space renderer and the aggregate loader. All
     * of them read the same TransitionStatusInfo, and the last two test it for
     * TRANSITION_COMPLETE.
     */
    private static final String TRANSITION_STATUS_INFO = "transitionStatusInfo";
    /**
     * Used as the rollback snapshot column id, as the model property that column renders, and as
     * the key for that column's header tooltip.
     */
    private static final String TRANSITION_ROLLBACK_SNAPSHOT = "aggrSnapshotName";
    /**
     * The two space keys here, and AGGR_SPACE_CHECK_MSG_ENUM below, are read by the space column
     * renderer and written by updateAggregateInfo. Renaming only one side leaves the space cell at
     * its placeholder.
     */
    private static final String PERCENT_AVAILABLE_CAPACITY = "percentAvailableCapcity";
    private static final String AVAILABLE_SIZE = "sizeAvailable";
    /**
     * Link text for the error link in both status columns. The link's debug id is this text with
     * the row index appended, so row 3 gets (Error Details)3.
     */
    private static final String ERROR_DETAILS = "(Error Details)";
    private static final String AGGR_SPACE_CHECK_MSG_ENUM = "aggrSpaceCheckMsgEnum";
    /**
     * Item ids, unlike debug ids, are what loadCurrentTabDetails compares to decide whether the
     * remembered tab is already the selected one.
     */
    private static final String PROJECTDETAILS_TAB_ITEM_ID = "ProjectDetailsTabItem";
    private static final String NETWORKING_TAB_ITEM_ID = "NetworkingTabItem";
    private static final String CONFIG_PLANNING_TAB_ITEM_ID = "ConfigPlanningTabItem";
    /**
     * Debug ids are passed to ensureDebugId so that tabs and grids can be located in the page.
     * Changing them affects anything that looks widgets up by these ids, but not the layout.
     */
    private static final String CONFIG_PLANNING_TAB_ITEM_DEBUG_ID = "ConfigPlanningTabItemId";
    private static final String PROJECTDETAILS_TAB_ITEM_DEBUG_ID = "ProjectDetailsTabItemId";
    private static final String SVMMAPPING_TAB_ITEM_DEBUG_ID = "VfilerToSVMMappingTabItemId";
    private static final String VOLUMEMAPPING_TAB_ITEM_DEBUG_ID = "VolumeMappingTabItemId";
    private static final String AGGREGATES_TAB_ITEM_DEBUG_ID = "AggregatesTabItemId";
    private static final String NETWORKING_TAB_ITEM_DEBUG_ID = "NetworkingTabItemId";
    private static final String OPNHISTORY_TAB_ITEM_DEBUG_ID = "OpnHistoryTabItemId";
    private static final String PROJECT_DETAILS_LAYOUT_ID = "ProjectDetailsLayoutId";
    private static final String SVMMAPPING_GRID_ID = "SVMMappingGrid";
    private static final String VOLUME_MAPPING_GRID_ID = "VolumeMappingGrid";
    private static final String AGGREGATES_GRID_ID = "AggregatesGrid";
    /**
     * GWT.create supplies these message interfaces through deferred binding. They provide
     * localized labels, mask texts and empty-grid texts.
     */
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private final ConfigurationPlanningMessages configPlanningMsg = GWT
            .create(ConfigurationPlanningMessages.class);
    private final TransitionCftDashboardMessages dashbaordMessages = GWT
            .create(TransitionCftDashboardMessages.class);
    /**
     * The last tab whose Select listener ran. loadCurrentTabDetails dereferences it in its success
     * callback, so a tab must have been selected before a project load completes.
     */
    private TabItem currentTab;
    /**
     * Project name sent with every RPC in this panel; loadCurrentTabDetails sets it.
     */
    private String selectedProjectName;
    /**
     * These three texts are filled only by updateProjectDetails. If the project lacks a
     * controller, mapping or cluster, the matching text keeps whatever it showed before.
     */
    private final Text sourceController = new Text();
    private final Text tagetCluster = new Text();
    private final Text nodeMapping = new Text();
    /**
     * Fetched project, read by the group renderers, the aggregate column builder, the header
     * tooltips and the space check.
     */
    private TransitionCftProject cftProject;
    /**
     * Each grid field is assigned by its builder method and then read by its RPC proxy to mask and
     * unmask. Loading must therefore start only after the builder has assigned the field.
     */
    private CustomGrid<BeanModel> volumeMappingGrid;
    /**
     * Grouping views render one header per group and hide the grouped column. The aggregates view
     * is replaced each time that grid is rebuilt.
     */
    private GroupingView volumeMappingGroupingView;
    private CustomGrid<BeanModel> vFilerToSvmMappingGrid;
    private CustomGrid<BeanModel> aggregatesGrid;
    private GroupingView aggregatesGroupingView;
    private GroupingView vFilerToSvmMappingGroupingView;
    /**
     * Icon paths chosen by the aggregate space renderer and the vFiler status renderer.
     */
    private static final String IMAGES_ERROR_PNG = "images/Error.png";
    private static final String IMAGES_WARNING_PNG = "images/warning.png";
    private static final String IMAGES_INFO_PNG = "images/information.png";
    /**
     * Line break placed in the vFiler tooltip between the error message and the corrective action.
     */
    private static final String BREAK_LINE = "<br>";
    private final VfilerToSvmAndVolMappingMessages svmMappingMessages = GWT
            .create(VfilerToSvmAndVolMappingMessages.class);

    /**
     * Passes a reload callback whose reload does nothing. This suits hosts that need no page
     * refresh from the operation history widget.
     */
    public TransitionCFTTabPanel() {
        this(new PageReloadCallback() {
            @Override
            public void reload() {
                // no reload needed here
            }
        });
    }

    /**
     * Builds every tab up front but loads data lazily. Each tab's Select listener records the tab
     * as current and then starts its own load with the selected project name. Tabs are added in
     * display order, with project details first.
     */
    public TransitionCFTTabPanel(PageReloadCallback pageReloadCallback) {
        setWidth("100%");
        setBodyBorder(true);
        setPlain(true);
        setBorders(false);
        // Project details tab. Its item id is compared by loadCurrentTabDetails, and its content
        // is the fixed layout from addProjectDetails.
        TabItem cftProjectTabItem = new TabItem();
        cftProjectTabItem.setText("Project Details");
        cftProjectTabItem.setItemId(PROJECTDETAILS_TAB_ITEM_ID);
        cftProjectTabItem.addStyleName("pad-text");
        cftProjectTabItem.setLayout(new FitLayout());
        cftProjectTabItem.setAutoHeight(true);
        cftProjectTabItem.add(addProjectDetails());
        cftProjectTabItem.ensureDebugId(PROJECTDETAILS_TAB_ITEM_DEBUG_ID);
        Listener<BaseEvent> projectDetailsTabListener = new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Recording the tab before loading lets loadCurrentTabDetails return to this same
                // tab after a project switch.
                TransitionCFTTabPanel.this.setCurrentTab(cftProjectTabItem);
                // Only redraws texts from the stored cftProject and makes no RPC, so it shows
                // whatever loadCurrentTabDetails fetched last.
                updateProjectDetails();
            }
        };
        cftProjectTabItem.addListener(Events.Select, projectDetailsTabListener);
        add(cftProjectTabItem);
        TabItem vFilerToSvmMappingTabItem = new TabItem();
        vFilerToSvmMappingTabItem.setText("Mapped SVMs");
        vFilerToSvmMappingTabItem.setLayout(new FitLayout());
        vFilerToSvmMappingTabItem.setAutoHeight(true);
        // The mapping grid and its loader are built once here without loading. Rows are fetched
        // only when the tab is selected.
        vFilerToSvmMappingTabItem.add(getvFilerToSvmMappingGridDetails());
        vFilerToSvmMappingTabItem.ensureDebugId(SVMMAPPING_TAB_ITEM_DEBUG_ID);
        Listener<BaseEvent> svmMappingTabListener = new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(vFilerToSvmMappingTabItem);
                // Each selection reruns the proxy, which calls the service with the current
                // project name. Reselecting the tab after a project switch therefore shows the new
                // project's mappings.
                vFilerToSvmMappingGrid.getStore().getLoader().load();
            }
        };
        vFilerToSvmMappingTabItem.addListener(Events.Select, svmMappingTabListener);
        add(vFilerToSvmMappingTabItem);
        TabItem volumeMappingTabItem = new TabItem();
        volumeMappingTabItem.setText("Mapped Volumes");
        volumeMappingTabItem.setLayout(new FitLayout());
        volumeMappingTabItem.setAutoHeight(true);
        // Same lazy pattern as the SVM tab: the grid is built now and loaded by the listener
        // below.
        volumeMappingTabItem.add(getVolumeMappingGridDetails());
        volumeMappingTabItem.ensureDebugId(VOLUMEMAPPING_TAB_ITEM_DEBUG_ID);
        Listener<BaseEvent> volumeTabListener = new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(volumeMappingTabItem);
                // Reloads through the volume proxy, which masks the grid until the service
                // answers.
                volumeMappingGrid.getStore().getLoader().load();
            }
        };
        volumeMappingTabItem.addListener(Events.Select, volumeTabListener);
        add(volumeMappingTabItem);
        // Unlike the other grid tabs, this one gets no content here. Its column set depends on the
        // project state, which is unknown until a project is loaded.
        TabItem aggregateTabItem = new TabItem();
        aggregateTabItem.setText("Aggregates");
        aggregateTabItem.setLayout(new FitLayout());
        aggregateTabItem.setAutoHeight(true);
        aggregateTabItem.ensureDebugId(AGGREGATES_TAB_ITEM_DEBUG_ID);
        Listener<BaseEvent> aggregatesTabListener = new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(aggregateTabItem);
                // The grid is rebuilt on every selection instead of reloaded, because the rollback
                // snapshot and space columns are added only when cftProject's state allows them.
                // removeAll drops the old grid, getAggregateGrid builds a new one and starts its
                // load, and layout renders it.
                aggregateTabItem.removeAll();
                aggregateTabItem.add(getAggregateGrid());
                aggregateTabItem.layout();
            }
        };
        aggregateTabItem.addListener(Events.Select, aggregatesTabListener);
        add(aggregateTabItem);
        TabItem networkingTabItem = new TabItem();
        networkingTabItem.setItemId(NETWORKING_TAB_ITEM_ID);
        networkingTabItem.setText("Networking");
        networkingTabItem.setLayout(new FitLayout());
        networkingTabItem.setAutoHeight(true);
        networkingTabItem.ensureDebugId(NETWORKING_TAB_ITEM_DEBUG_ID);
        // The networking grid loads its own data from the project name passed in when the tab is
        // selected.
        LifConfigurationDashBoardGrid lifConfigGrid = new LifConfigurationDashBoardGrid();
        networkingTabItem.add(lifConfigGrid);
        Listener<BaseEvent> networkingTabListener = new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(networkingTabItem);
                // Reads the project name at selection time, so the grid follows project switches.
                lifConfigGrid.loadData(getSelectedProjectName());
            }
        };
        networkingTabItem.addListener(Events.Select, networkingTabListener);
        add(networkingTabItem);
        GridContentPanel configurationContentPanel = new GridContentPanel();
        configurationContentPanel.setBodyBorder(false);
        configurationContentPanel.setBorders(false);
        // The plan view is opened in the read-only access state. The toolbar note added above it
        // tells the user so.
        CftConfigurationPlanningView configurationPlanningView = new CftConfigurationPlanningView(500,
                TransitionOperationAccessEnum.READ_ONLY_STATE);
        configurationContentPanel.add(configurationPlanningView);
        ButtonBar toolBar = new ButtonBar();
        toolBar.add(new Html(configPlanningMsg.readOnlyPlanConfigNote()));
        toolBar.add(new FillToolItem());
        configurationContentPanel.setTopComponent(toolBar);
        TabItem configPlanning = new TabItem();
        configPlanning.setItemId(CONFIG_PLANNING_TAB_ITEM_ID);
        configPlanning.setText(configPlanningMsg.planConfiguration());
        configPlanning.setLayout(new FitLayout());
        configPlanning.setAutoHeight(true);
        configPlanning.ensureDebugId(CONFIG_PLANNING_TAB_ITEM_DEBUG_ID);
        configPlanning.add(configurationContentPanel);
        Listener<BaseEvent> configPlanningTabListener = new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(configPlanning);
                // The project name must be set before loadSvmData so that the view loads the newly
                // selected project.
                configurationPlanningView.setProjectName(TransitionCFTTabPanel.this
                        .getSelectedProjectName());
                configurationPlanningView.loadSvmData();
            }
        };
        configPlanning.addListener(Events.Select, configPlanningTabListener);
        add(configPlanning);
        TabItem operationHistoryTabItem = new TabItem();
        operationHistoryTabItem.setText("Operation History");
        operationHistoryTabItem.setLayout(new FitLayout());
        operationHistoryTabItem.setAutoHeight(true);
        operationHistoryTabItem.ensureDebugId(OPNHISTORY_TAB_ITEM_DEBUG_ID);
        // The operation history widget receives the reload callback passed to this constructor.
        OperationHistoryWidget operationHistoryWidget = new OperationHistoryWidget(pageReloadCallback);
        operationHistoryTabItem.add(operationHistoryWidget);
        Listener<BaseEvent> operationHistoryTabListener = new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                TransitionCFTTabPanel.this.setCurrentTab(operationHistoryTabItem);
                // Loads history for the selected project, limited to the CFT migration type.
                operationHistoryWidget.loadOperationHistory(getSelectedProjectName(),
                        MigrationType.CFT);
            }
        };
        operationHistoryTabItem.addListener(Events.Select, operationHistoryTabListener);
        add(operationHistoryTabItem);
    }

    public TransitionCftProject getCftProject() {
        return cftProject;
    }

    /**
     * Stores the project without refreshing any tab. loadCurrentTabDetails triggers the reload
     * after calling this.
     */
    public void setCftProject(TransitionCftProject cftProject) {
        this.cftProject = cftProject;
    }

    /**
     * @return the volumeMappingGrid
     */
    public CustomGrid<BeanModel> getVolumeMappingGrid() {
        return volumeMappingGrid;
    }

    /**
     * @return the aggregatesGrid
     */
    public CustomGrid<BeanModel> getAggregatesGrid() {
        return aggregatesGrid;
    }

    /**
     * @return the vFilerToSvmMappingGrid
     */
    public CustomGrid<BeanModel> getvFilerToSvmMappingGrid() {
        return vFilerToSvmMappingGrid;
    }

    /**
     * Creates a new proxy, loader, grouping store, view and grid on each call. The column set is
     * fixed by cftProject at the moment of the call. The grid is assigned to aggregatesGrid before
     * loading starts, because the proxy masks that field.
     */
    private Widget getAggregateGrid() {
        RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy = getAggregatesListRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> gridLoader = getAggregateListGridLoader(
                proxy, reader);
        GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(gridLoader);
        // Rows are grouped by 7-Mode host name. The renderer below turns each host into a header
        // using the controller name from cftProject.
        store.groupBy(HOST_NAME7_MODE);
        aggregatesGroupingView = new GroupingView();
        aggregatesGroupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(GroupColumnData data) {
                int aggregates = 0;
                // data.group is the host-name value shared by the group. It is looked up in
                // cftProject to get the controller name.
                String controllerName = cftProject.getControllerName(data.group);
                // A group with no model list counts as zero aggregates.
                if (data.models != null) {
                    aggregates = data.models.size();
                }
                // For host h1, controller name c1 and three rows, this gives c1 (h1), then a
                // right-floated localized count label, a colon and 3.
                return "<p>" + controllerName + " (" + data.group + ") <span style=\"float:right\"> "
                        + messages.aggregatesCount() + ": " + aggregates + "</p>";
            }
        });
        // The grouped host column is hidden because the group header already shows it.
        aggregatesGroupingView.setShowGroupedColumn(false);
        aggregatesGrid = new CustomGrid<BeanModel>(store, createAggregatesGridColumnConfigList());

        aggregatesGrid.ensureDebugId(AGGREGATES_GRID_ID);
        aggregatesGrid.setView(aggregatesGroupingView);
        aggregatesGrid.getView().setAutoFill(true);
        aggregatesGrid.getView().setForceFit(true);
        aggregatesGrid.setBorders(false);
        aggregatesGrid.setHeight("100%");
        aggregatesGrid.setAutoWidth(true);
        // Load starts only now that aggregatesGrid is assigned, because the proxy masks
        // aggregatesGrid as its first step.
        aggregatesGrid.getStore().getLoader().load();
        return aggregatesGrid;
    }

    /**
     * Set tooltip on the header of the column that shows the rollback snapshot and aggregate space.
     */
    private void setHeaderToolTipForAggrGrid() {
        // The conditions match those under which createAggregatesGridColumnConfigList adds each
        // column, so a tooltip is set only on a column that exists.
        if (cftProject != null
                && TransitionCFTProjectUtility.shouldShowRollbackSnapShot(cftProject.getCftProjectState(),
                        cftProject.getCftForwardState())) {
            ClientUtils
                    .setToolTipHeaderColumn(aggregatesGrid, TRANSITION_ROLLBACK_SNAPSHOT,
                            dashbaordMessages.rollbackSnapshotColumnConfigTooltip());
        }
        if (cftProject != null
                && TransitionCFTProjectUtility.shouldShowAggregateSpaceAvailable(cftProject
                        .getCftProjectState())) {
            ClientUtils.setToolTipHeaderColumn(aggregatesGrid, AGGR_SPACE_AVAILABLE_ID,
                    dashbaordMessages.aggregateSpaceColumnConfigTooltip());
        }
    }

    /**
     * Builds the Mapped SVMs grid with rows grouped by controller name. Unlike the aggregates
     * grid, it is built once and does not load here.
     */
    private Widget getvFilerToSvmMappingGridDetails() {
        RpcProxy<List<VfilerToSvmInfo>> proxy = getVFilerMappingGridRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<VfilerToSvmInfo>> gridLoader = getvFilerMappingGridLoader(proxy, reader);
        GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(gridLoader);
        store.groupBy(CONTROLLER_NAME);
        vFilerToSvmMappingGroupingView = new GroupingView();
        vFilerToSvmMappingGroupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(GroupColumnData data) {
                // The header shows the controller name looked up from the group value, then that
                // value in parentheses, with no row count.
                String controllerName = cftProject.getControllerName(data.group);
                return controllerName + " (" + data.group + ")";
            }
        });
        vFilerToSvmMappingGroupingView.setShowGroupedColumn(false);
        vFilerToSvmMappingGrid = new CustomGrid<BeanModel>(store, createvFilerToSvmGridColumnConfigList());
        vFilerToSvmMappingGrid.ensureDebugId(SVMMAPPING_GRID_ID);
        vFilerToSvmMappingGrid.setView(vFilerToSvmMappingGroupingView);
        vFilerToSvmMappingGrid.getView().setAutoFill(true);
        vFilerToSvmMappingGrid.setBorders(false);
        vFilerToSvmMappingGrid.setHeight("100%");
        vFilerToSvmMappingGrid.setAutoWidth(true);
        return vFilerToSvmMappingGrid;
    }

    /**
     * Builds the Mapped Volumes grid, grouped by controller name, with a volume count in each
     * group header. Loading is left to the tab's Select listener.
     */
    private CustomGrid<BeanModel> getVolumeMappingGridDetails() {
        RpcProxy<List<VolumeMappingInfo>> proxy = getVolumeMappingGridRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<VolumeMappingInfo>> gridLoader = getVolumeMappingGridLoader(proxy, reader);
        GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(gridLoader);
        store.groupBy(CONTROLLER_NAME);
        volumeMappingGroupingView = new GroupingView();
        volumeMappingGroupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(GroupColumnData data) {
                int volumes = 0;
                // Same lookup as the other headers. With controller c1, host h1 and four rows, the
                // header reads c1 (h1) and the localized volume count label followed by 4.
                String controllerName = cftProject.getControllerName(data.group);
                if (data.models != null) {
                    volumes = data.models.size();
                }
                return "<p>" + controllerName + " (" + data.group + ") <span style=\"float:right\"> "
                        + messages.volumesCount() + ": " + volumes + "</p>";
            }
        });
        volumeMappingGroupingView.setShowGroupedColumn(false);
        volumeMappingGrid = new CustomGrid<BeanModel>(store, createVolumeGridColumnConfigList());
        volumeMappingGrid.ensureDebugId(VOLUME_MAPPING_GRID_ID);
        volumeMappingGrid.setView(volumeMappingGroupingView);
        // Force-fit shrinks or stretches the eight columns to the grid width. Without it, their
        // nominal widths of 460 pixels each would far exceed most screens.
        volumeMappingGrid.getView().setForceFit(true);
        volumeMappingGrid.setBorders(false);
        volumeMappingGrid.setHeight("100%");
        volumeMappingGrid.setAutoWidth(true);
        return volumeMappingGrid;
    }

    /**
     * Returns the aggregate grid's columns. Storage system, 7-Mode aggregate, volume count, target
     * aggregate and transition status are always present. Rollback snapshot and available space
     * are added only when cftProject is set and its state passes the matching
     * TransitionCFTProjectUtility check, so a null cftProject gives five columns.
     */
    private ColumnModel createAggregatesGridColumnConfigList() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        ColumnConfig storageSystemNameColumn = new DefaultColumnConfig(HOST_NAME7_MODE, STORAGE_SYSTEM, 200,
                false);
        columnConfigList.add(storageSystemNameColumn);
        ColumnConfig aggregate7Mode = new ColumnConfig();
        aggregate7Mode.setId("aggrName7Mode");
        aggregate7Mode.setHeader("7-Mode Aggregate");
        aggregate7Mode.setWidth(260);
        aggregate7Mode.setSortable(false);
        aggregate7Mode.setMenuDisabled(true);
        aggregate7Mode.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                // A blank name shows -. Otherwise the cell shows the name, with a tooltip that
                // adds the UUID, for example aggr1( UUID: u1).
                String aggr7ModeName = (String) model.get(property);
                String aggr7ModeUUID = (String) model.get("aggrUUID");
                Text aggr7ModeText = new Text("-");
                aggr7ModeText.setStyleAttribute("margin-left", "30px");
                if (ClientUtils.isNotBlank(aggr7ModeName)) {
                    aggr7ModeText.setToolTip(ClientUtils.getToolTipConfig(aggr7ModeName + "( UUID: "
                            + aggr7ModeUUID + ")"));
                    aggr7ModeText.setText(aggr7ModeName);
                }
                return aggr7ModeText;
            }
        });
        columnConfigList.add(aggregate7Mode);
        ColumnConfig aggregate7ModeNumberofVolumes = new ColumnConfig();
        aggregate7ModeNumberofVolumes.setId("aggr7ModeNumberOfVolume");
        aggregate7ModeNumberofVolumes.setHeader("Number of Volumes");
        aggregate7ModeNumberofVolumes.setWidth(130);
        aggregate7ModeNumberofVolumes.setSortable(false);
        aggregate7ModeNumberofVolumes.setMenuDisabled(true);
        aggregate7ModeNumberofVolumes.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                // The count comes from a property other than the column id and is turned into text
                // with toString before the blank test.
                String aggr7ModeVolume = model.get("noOfAggregateVolumes").toString();
                Text aggr7ModeVolumeNumberText = new Text("-");
                aggr7ModeVolumeNumberText.setStyleAttribute("margin-left", "30px");
                if (ClientUtils.isNotBlank(aggr7ModeVolume)) {
                    aggr7ModeVolumeNumberText.setToolTip(ClientUtils.getToolTipConfig(aggr7ModeVolume));
                    aggr7ModeVolumeNumberText.setText(aggr7ModeVolume);
                }
                return aggr7ModeVolumeNumberText;
            }
        });
        columnConfigList.add(aggregate7ModeNumberofVolumes);
        // Target aggregate shows - when the row has no blank-free cluster aggregate name.
        ColumnConfig aggregateCMode = new DefaultColumnConfig(AGGR_NAME_C_MODE, TARGET_AGGREGATE, 200, false);
        aggregateCMode.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                String aggrCmodeName = (String) model.get(property);
                Text aggrCMode = new Text("-");
                if (ClientUtils.isNotBlank(aggrCmodeName)) {
                    aggrCMode.setToolTip(ClientUtils.getToolTipConfig(aggrCmodeName));
                    aggrCMode.setText(aggrCmodeName);
                }
                return aggrCMode;
            }
        });
        columnConfigList.add(aggregateCMode);
        ColumnConfig transitionStatus = new ColumnConfig();
        transitionStatus.setId(TRANSITION_STATUS_INFO);
        transitionStatus.setHeader(TRANSITION_STATUS);
        transitionStatus.setWidth(200);
        transitionStatus.setSortable(false);
        transitionStatus.setMenuDisabled(true);
        // Renders the status text and, while an error is attached and the status is not terminal,
        // a link that opens the full status in a dialog.
        transitionStatus.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                VerticalPanel container = new VerticalPanel();
                final TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model.get(property);
                Text aggrTransitionStatusText = new Text("-");
                // Falls back to - when the status info, its status or its readable text is missing
                // or blank.
                if (null != aggrStatus && null != aggrStatus.getTransitionStatus()
                        && ClientUtils.isNotBlank(aggrStatus.getTransitionStatus().getReadableStatus())) {
                    aggrTransitionStatusText.setToolTip(ClientUtils.getToolTipConfig(aggrStatus
                            .getTransitionStatus().getReadableStatus()));
                    aggrTransitionStatusText.setText(aggrStatus.getTransitionStatus().getReadableStatus());
                }
                container.add(aggrTransitionStatusText);
                // The link is shown only if error info exists and the status is not terminal. Once
                // the status becomes terminal, the link disappears even if error info remains.
                if (null != aggrStatus
                        && null != aggrStatus.getTransitionErrorInfo()
                        && !TransitionCFTOntapTransitionStatus.isInTerminalState(aggrStatus
                                .getTransitionStatus())) {
                    Anchor transitionStatus = new Anchor(ERROR_DETAILS);
                    transitionStatus.ensureDebugId(ERROR_DETAILS + rowIndex);
                    transitionStatus.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(ClickEvent event) {
                            // The dialog receives the status object captured when the cell was
                            // rendered.
                            TransitionStatusDialogWindow statusDialog = new TransitionStatusDialogWindow(
                                    aggrStatus);
                            statusDialog.show();
                        }
                    });
                    container.add(transitionStatus);
                }
                return container;
            }
        });
        columnConfigList.add(transitionStatus);
        // Always built, but added to the list only when the project state allows rollback
        // snapshots.
        ColumnConfig transitionRollbackSnapshotcolumnConfig = new ColumnConfig();
        transitionRollbackSnapshotcolumnConfig.setId(TRANSITION_ROLLBACK_SNAPSHOT);
        transitionRollbackSnapshotcolumnConfig.setHeader(dashbaordMessages.rollbackSnapshotColumnConfig());
        transitionRollbackSnapshotcolumnConfig.setWidth(360);
        transitionRollbackSnapshotcolumnConfig.setSortable(false);
        transitionRollbackSnapshotcolumnConfig.setMenuDisabled(true);
        transitionRollbackSnapshotcolumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                String aggrSnapshotName = (String) model.get(property);
                Text aggrSnapshotTxt = new Text("-");
                if (ClientUtils.isNotBlank(aggrSnapshotName)) {
                    aggrSnapshotTxt.setText(aggrSnapshotName);
                    aggrSnapshotTxt.setToolTip(ClientUtils.getToolTipConfig(aggrSnapshotName));
                }
                return aggrSnapshotTxt;
            }
        });
        if (cftProject != null
                && TransitionCFTProjectUtility.shouldShowRollbackSnapShot(cftProject.getCftProjectState(),
                        cftProject.getCftForwardState())) {
            columnConfigList.add(transitionRollbackSnapshotcolumnConfig);
        }
        // The space column is built unconditionally and added only under the check further down.
        ColumnConfig aggrSpace = new DefaultColumnConfig(AGGR_SPACE_AVAILABLE_ID,
                dashbaordMessages.aggregateSpaceColumnConfig(), 200, false);
        // Renders the space cell in three ways. If space checks do not apply to the project state,
        // it shows -. Once updateAggregateInfo has stored a check result, it shows an icon with a
        // tooltip and a percent and size text. Before that, it shows a loading text for
        // transition-complete aggregates and - for the rest.
        aggrSpace.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                container.setSpacing(2);
                // Reads cftProject directly. This column is only added when cftProject is set.
                if (TransitionCFTProjectUtility.shouldShowAggregateSpaceAvailable(cftProject
                        .getCftProjectState())) {
                    AggrSpaceCheckMessagesEnum aggrSpaceCheckMessagesEnum = (AggrSpaceCheckMessagesEnum) model
                            .get(AGGR_SPACE_CHECK_MSG_ENUM);
                    HorizontalPanel widgetPanel = new HorizontalPanel();
                    widgetPanel.setStyleAttribute("margin-left", "10px");
                    Image image = null;
                    // A check result is present only after updateAggregateInfo has copied it into
                    // this row from the space RPC.
                    if (null != aggrSpaceCheckMessagesEnum) {
                        // Insufficient space or an unavailable aggregate shows the error icon,
                        // less space shows the warning icon, and any other result shows the info
                        // icon.
                        if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE) {
                            image = new Image(IMAGES_ERROR_PNG);
                        } else if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE) {
                            image = new Image(IMAGES_WARNING_PNG);
                        } else {
                            image = new Image(IMAGES_INFO_PNG);
                        }
                        if (image != null) {
                            widgetPanel.add(image);
                        }
                        // The icon panel and its tooltip are added to the cell only for these four
                        // results. For any other result, the icon chosen above is not shown.
                        if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE) {
                            StringBuffer message = new StringBuffer();
                            message.append(aggrSpaceCheckMessagesEnum.getMessage());
                            widgetPanel.setToolTip(ClientUtils.getToolTipConfig(message.toString()));
                            container.add(widgetPanel);
                        }
                        Text aggrSpaceAvailable = new Text("-");
                        aggrSpaceAvailable.setStyleAttribute("margin-left", "2px");
                        // Percent and size are shown for each listed result. An unavailable
                        // aggregate is not listed and keeps -.
                        if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE
                                || aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE) {
                            // Each part falls back to - when blank. Percent 35 and size 120 give
                            // 35% (120GB), and a missing size gives 35% (-GB).
                            String percentAvailableCapcity = ClientUtils.isNotBlank((String) model
                                    .get(PERCENT_AVAILABLE_CAPACITY)) ? (String) model
                                    .get(PERCENT_AVAILABLE_CAPACITY) : "-";
                            String sizeAvailable = ClientUtils.isNotBlank((String) model.get(AVAILABLE_SIZE))
                                    ? (String) model.get(AVAILABLE_SIZE) : "-";
                            aggrSpaceAvailable.setText(percentAvailableCapcity + "% (" + sizeAvailable
                                    + "GB)");
                        }
                        container.add(aggrSpaceAvailable);
                    }

                    else {
                        // No check result yet. Transition-complete aggregates are the ones sent to
                        // getAggregateSpace, so they show the loading text until the answer
                        // arrives; other rows show -.
                        TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model
                                .get(TRANSITION_STATUS_INFO);
                        Text aggrSpaceAvailable = new Text("-");
                        if (null != aggrStatus
                                && aggrStatus.getTransitionStatus() == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE) {
                            aggrSpaceAvailable.setText(messages.loadingText());
                        }
                        container.add(aggrSpaceAvailable);
                    }

                } else {
                    // The project state does not allow space checks, so every row shows -.
                    Text aggrSpaceAvailable = new Text("-");
                    container.add(aggrSpaceAvailable);
                }
                return container;
            }
        });
        // Same state check as the renderer, so the column exists only when its cells can show
        // data.
        if (cftProject != null
                && TransitionCFTProjectUtility.shouldShowAggregateSpaceAvailable(cftProject
                        .getCftProjectState())) {
            columnConfigList.add(aggrSpace);
        }
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Returns three columns for the Mapped SVMs grid: storage system, vFiler name with a status
     * icon, and target SVM.
     */
    private ColumnModel createvFilerToSvmGridColumnConfigList() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // This column's id equals the grouping field. The grouping view hides it and shows its
        // value in the group headers.
        ColumnConfig storageSystemNameColumn = new ColumnConfig();
        storageSystemNameColumn.setId(CONTROLLER_NAME);
        storageSystemNameColumn.setHeader(STORAGE_SYSTEM);
        storageSystemNameColumn.setWidth(460);
        storageSystemNameColumn.setSortable(false);
        storageSystemNameColumn.setMenuDisabled(true);
        columnConfigList.add(storageSystemNameColumn);
        ColumnConfig vFilerNameColumn = new ColumnConfig();
        vFilerNameColumn.setId(V_FILER_NAME);
        vFilerNameColumn.setHeader(messages.vfilerUnitStatusHeader());
        vFilerNameColumn.setWidth(460);
        vFilerNameColumn.setSortable(false);
        vFilerNameColumn.setMenuDisabled(true);
        vFilerNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, final String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                container.setSpacing(2);
                // The name cell is built even when the name is blank. Only the tooltip depends on
                // a non-blank name.
                String vfilerName = (String) model.get(property);
                HorizontalPanel widgetPanel = new HorizontalPanel();
                Text vFilerName = new Text(vfilerName);
                vFilerName.setStyleAttribute("margin-top", "1px");
                vFilerName.setStyleAttribute("margin-left", "30px");
                if (ClientUtils.isNotBlank(vfilerName)) {
                    vFilerName.setToolTip(ClientUtils.getToolTipConfig(vfilerName));
                }
                // The property name comes from svmMappingMessages.vfilerUnitStatusId(). The error
                // icon and tooltip appear only when a unit status is present and its state is not
                // RUNNING, so a row with no status shows just the name.
                if (null != (VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())
                        && ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId()))
                                .getvFilerStatus() != VfilerStatus.RUNNING) {
                    final Image image = new Image(IMAGES_ERROR_PNG);
                    VfilerUnitStatus vfilerStatus = (VfilerUnitStatus) model.get(svmMappingMessages
                            .vfilerUnitStatusId());
                    StringBuffer stringBuffer = new StringBuffer();
                    // The tooltip starts with the message label and the error text. The corrective
                    // action follows after a line break only when it is non-null and non-empty.
                    stringBuffer.append(svmMappingMessages.message() + vfilerStatus.getvFilerErrorMessage());
                    if (vfilerStatus.getvFilerCorrectiveAction() != null
                            && !vfilerStatus.getvFilerCorrectiveAction().isEmpty()) {
                        stringBuffer.append(BREAK_LINE);
                        stringBuffer.append(svmMappingMessages.correctiveAction()
                                + vfilerStatus.getvFilerCorrectiveAction());
                    }
                    widgetPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                    widgetPanel.add(image);
                    // With the icon shown, the icon panel takes a 10-pixel left margin and the
                    // name's margin drops from 30 to 2 pixels.
                    widgetPanel.setStyleAttribute("margin-left", "10px");
                    vFilerName.setStyleAttribute("margin-left", "2px");
                    container.add(widgetPanel);
                }
                container.add(vFilerName);
                return container;
            }
        });
        columnConfigList.add(vFilerNameColumn);
        ColumnConfig targetSvmNameColumn = new ColumnConfig();
        targetSvmNameColumn.setId(MAPPED_SVM);
        targetSvmNameColumn.setHeader(TARGET_SVM);
        targetSvmNameColumn.setWidth(460);
        targetSvmNameColumn.setSortable(false);
        targetSvmNameColumn.setMenuDisabled(true);
        // Target SVM cell: the name, with a tooltip when it is not blank.
        targetSvmNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String svmName = (String) model.get(property);
                Text targetSvmName = new Text(svmName);
                if (ClientUtils.isNotBlank(svmName)) {
                    targetSvmName.setToolTip(ClientUtils.getToolTipConfig(svmName));
                }
                container.add(targetSvmName);
                return container;
            }
        });
        columnConfigList.add(targetSvmNameColumn);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Returns eight columns for the Mapped Volumes grid: storage system, vFiler, 7-Mode volume,
     * 7-Mode aggregate, target SVM, target volume, junction path and transition status.
     */
    private ColumnModel createVolumeGridColumnConfigList() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        ColumnConfig storageSystemNameColumn = new ColumnConfig();
        storageSystemNameColumn.setId(CONTROLLER_NAME);
        storageSystemNameColumn.setHeader(STORAGE_SYSTEM);
        storageSystemNameColumn.setWidth(460);
        storageSystemNameColumn.setMenuDisabled(true);
        storageSystemNameColumn.setSortable(false);
        columnConfigList.add(storageSystemNameColumn);
        ColumnConfig vFilerNameColumn = new ColumnConfig();
        vFilerNameColumn.setId(V_FILER_NAME);
        vFilerNameColumn.setHeader(messages.vfilerUnitStatusHeader());
        vFilerNameColumn.setWidth(460);
        vFilerNameColumn.setMenuDisabled(true);
        vFilerNameColumn.setSortable(false);
        vFilerNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, final String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                // Unlike the SVM grid, this vFiler cell never shows a status icon.
                String vFilerName = (String) model.get(property);
                Text vFilerNameText = new Text(vFilerName);
                vFilerNameText.setStyleAttribute("margin-left", "30px");
                if (ClientUtils.isNotBlank(vFilerName)) {
                    vFilerNameText.setToolTip(ClientUtils.getToolTipConfig(vFilerName));
                }
                container.add(vFilerNameText);
                return container;
            }
        });
        columnConfigList.add(vFilerNameColumn);
        ColumnConfig volumeNameColumn = new ColumnConfig();
        volumeNameColumn.setId(SOURCE_VOLUME_NAME);
        volumeNameColumn.setHeader(_7_MODE_VOLUME);
        volumeNameColumn.setWidth(460);
        volumeNameColumn.setMenuDisabled(true);
        volumeNameColumn.setSortable(false);
        volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, final String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String sourceVolName = (String) model.get(property);
                Text sourceVolText = new Text(sourceVolName);
                if (ClientUtils.isNotBlank(sourceVolName)) {
                    sourceVolText.setToolTip(ClientUtils.getToolTipConfig(sourceVolName));
                }
                container.add(sourceVolText);
                return container;
            }
        });
        columnConfigList.add(volumeNameColumn);
        ColumnConfig sevenModeAggregate = new ColumnConfig();
        sevenModeAggregate.setId(SEVENMODEAGGREGATE);
        sevenModeAggregate.setHeader("7-Mode Aggregate");
        sevenModeAggregate.setWidth(460);
        sevenModeAggregate.setMenuDisabled(true);
        sevenModeAggregate.setSortable(false);
        sevenModeAggregate.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                // Reads aggrName7Mode rather than the column id, because the column id is not a
                // row property.
                String sevenModeAggregate = (String) model.get("aggrName7Mode");
                Text SevenModeAggregate = new Text(sevenModeAggregate);
                if (ClientUtils.isNotBlank(sevenModeAggregate)) {
                    SevenModeAggregate.setToolTip(ClientUtils.getToolTipConfig(sevenModeAggregate));
                }
                return SevenModeAggregate;
            }
        });
        columnConfigList.add(sevenModeAggregate);
        // The remaining text columns repeat one pattern: show the value and add a tooltip only
        // when it is not blank.
        ColumnConfig targetSvmNameColumn = new ColumnConfig();
        targetSvmNameColumn.setId(MAPPED_SVM_NAME);
        targetSvmNameColumn.setHeader(TARGET_SVM);
        targetSvmNameColumn.setWidth(460);
        targetSvmNameColumn.setMenuDisabled(true);
        targetSvmNameColumn.setSortable(false);
        targetSvmNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String targetSvmName = (String) model.get(property);
                Text targetSvmText = new Text(targetSvmName);
                if (ClientUtils.isNotBlank(targetSvmName)) {
                    targetSvmText.setToolTip(ClientUtils.getToolTipConfig(targetSvmName));
                }
                container.add(targetSvmText);
                return container;
            }
        });
        columnConfigList.add(targetSvmNameColumn);
        ColumnConfig targetVolumeNameColumn = new ColumnConfig();
        targetVolumeNameColumn.setId(MAPPED_VOLUME_NAME_C_MODE);
        targetVolumeNameColumn.setHeader(TARGET_VOLUME);
        targetVolumeNameColumn.setWidth(460);
        targetVolumeNameColumn.setMenuDisabled(true);
        targetVolumeNameColumn.setSortable(false);
        targetVolumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String targetVolName = (String) model.get(property);
                Text targetVolText = new Text(targetVolName);
                if (ClientUtils.isNotBlank(targetVolName)) {
                    targetVolText.setToolTip(ClientUtils.getToolTipConfig(targetVolName));
                }
                container.add(targetVolText);
                return container;
            }
        });
        columnConfigList.add(targetVolumeNameColumn);
        ColumnConfig junctionPathColumn = new ColumnConfig();
        junctionPathColumn.setId(JUNCTION_PATH);
        junctionPathColumn.setHeader(JUNCTION_PATH2);
        junctionPathColumn.setWidth(460);
        junctionPathColumn.setMenuDisabled(true);
        junctionPathColumn.setSortable(false);
        junctionPathColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String junctionPath = (String) model.get(property);
                Text junctionPathText = new Text(junctionPath);
                if (ClientUtils.isNotBlank(junctionPath)) {
                    junctionPathText.setToolTip(ClientUtils.getToolTipConfig(junctionPath));
                }
                container.add(junctionPathText);
                return container;
            }
        });
        columnConfigList.add(junctionPathColumn);
        ColumnConfig transitionStatus = new ColumnConfig();
        transitionStatus.setId(TRANSITION_STATUS_INFO);
        transitionStatus.setHeader(TRANSITION_STATUS);
        transitionStatus.setWidth(460);
        transitionStatus.setMenuDisabled(true);
        transitionStatus.setSortable(false);
        // Same error link as the aggregate status column, but a missing or blank status renders an
        // empty Text instead of -.
        transitionStatus.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                VerticalPanel container = new VerticalPanel();
                final TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model.get(property);
                // Null-safe extraction: missing info or a missing status yields a null readable
                // status.
                String readableStatus = null != aggrStatus && null != aggrStatus.getTransitionStatus()
                        ? aggrStatus.getTransitionStatus().getReadableStatus() : null;
                Text aggrTransitionStatusText = new Text(readableStatus);
                if (ClientUtils.isNotBlank(readableStatus)) {
                    aggrTransitionStatusText.setToolTip(ClientUtils.getToolTipConfig(readableStatus));
                }
                container.add(aggrTransitionStatusText);
                if (null != aggrStatus
                        && null != aggrStatus.getTransitionErrorInfo()
                        && !TransitionCFTOntapTransitionStatus.isInTerminalState(aggrStatus
                                .getTransitionStatus())) {
                    Anchor transitionStatus = new Anchor(ERROR_DETAILS);
                    transitionStatus.ensureDebugId(ERROR_DETAILS + rowIndex);
                    transitionStatus.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(ClickEvent event) {
                            TransitionStatusDialogWindow statusDialog = new TransitionStatusDialogWindow(
                                    aggrStatus);
                            statusDialog.show();
                        }
                    });
                    container.add(transitionStatus);
                }
                return container;
            }
        });
        columnConfigList.add(transitionStatus);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Wraps the proxy in a BaseListLoader with the BeanModelReader. The reader turns each
     * VolumeMappingInfo into a BeanModel whose properties the columns read by id.
     */
    private ListLoader<ListLoadResult<VolumeMappingInfo>> getVolumeMappingGridLoader(
            RpcProxy<List<VolumeMappingInfo>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<VolumeMappingInfo>> loader = new BaseListLoader<ListLoadResult<VolumeMappingInfo>>(
                proxy, reader);
        return loader;
    }

    /**
     * The loader calls this proxy on every load. It masks the grid, asks the SVM mapping service
     * for the selected project's volume mappings, and on success sorts them and passes them to the
     * loader callback.
     */
    private RpcProxy<List<VolumeMappingInfo>> getVolumeMappingGridRPCProxy() {
        RpcProxy<List<VolumeMappingInfo>> proxy = new RpcProxy<List<VolumeMappingInfo>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<VolumeMappingInfo>> callback) {
                volumeMappingGrid.mask(messages.retrievingVolumeInfoMsg());
                AsyncCallback<List<VolumeMappingInfo>> volumeMappingLoadCallback = new AsyncCallback<List<VolumeMappingInfo>>() {
                    @Override
                    public void onFailure(Throwable error) {
                        // On failure the mask is removed and the error is handed to ClientUtils.
                        // The loader callback is not called, so the grid keeps its previous rows.
                        volumeMappingGrid.unmask();
                        ClientUtils.handleExeption(error);
                    }

                    @Override
                    public void onSuccess(List<VolumeMappingInfo> result) {
                        // The empty text is set on the view before the empty list is delivered, so
                        // the grid shows the no-mappings message.
                        if (result.isEmpty()) {
                            volumeMappingGrid.getView().setEmptyText(messages.volumesNotMapped());
                        }
                        // Rows are sorted by vFiler name with String.compareTo, which compares
                        // character codes. So vf10 comes before vf2, and B before a. The store
                        // then groups the sorted rows by controller.
                        Collections.sort(result, new Comparator<VolumeMappingInfo>() {
                            @Override
                            public int compare(VolumeMappingInfo o1, VolumeMappingInfo o2) {
                                return o1.getvFilerName().compareTo(o2.getvFilerName());
                            }
                        });
                        // Rows are delivered to the loader first and the mask is removed after, so
                        // the grid is never unmasked while still empty of new data.
                        callback.onSuccess(result);
                        volumeMappingGrid.unmask();
                    }
                };
                // The project name is read when the load runs, not when the proxy was built.
                Util.getSvmMappingServiceProxy().getVolumeMappingInfoList(getSelectedProjectName(),
                        volumeMappingLoadCallback);
            }
        };
        return proxy;
    }

    /**
     * Same loader wiring as for volumes, for VfilerToSvmInfo rows.
     */
    private ListLoader<ListLoadResult<VfilerToSvmInfo>> getvFilerMappingGridLoader(
            RpcProxy<List<VfilerToSvmInfo>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<VfilerToSvmInfo>> loader = new BaseListLoader<ListLoadResult<VfilerToSvmInfo>>(
                proxy, reader);
        return loader;
    }

    /**
     * Proxy for the Mapped SVMs grid. It masks the grid, fetches the selected project's
     * vFiler-to-SVM mappings, sorts them and delivers them.
     */
    private RpcProxy<List<VfilerToSvmInfo>> getVFilerMappingGridRPCProxy() {
        RpcProxy<List<VfilerToSvmInfo>> proxy = new RpcProxy<List<VfilerToSvmInfo>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<VfilerToSvmInfo>> callback) {
                vFilerToSvmMappingGrid.mask(messages.retrievingVfilerMappingInfoMsg());
                AsyncCallback<List<VfilerToSvmInfo>> svmMappingLoadCallback = new AsyncCallback<List<VfilerToSvmInfo>>() {
                    @Override
                    public void onFailure(Throwable error) {
                        vFilerToSvmMappingGrid.unmask();
                        ClientUtils.handleExeption(error);
                    }

                    @Override
                    public void onSuccess(List<VfilerToSvmInfo> result) {
                        // An empty result sets the no-mapping message as the grid's empty text.
                        if (result.isEmpty()) {
                            vFilerToSvmMappingGrid.getView().setEmptyText(messages.novFilerMappingDone());
                        }
                        // Same case-sensitive sort by vFiler name as the volume proxy.
                        Collections.sort(result, new Comparator<VfilerToSvmInfo>() {
                            @Override
                            public int compare(VfilerToSvmInfo o1, VfilerToSvmInfo o2) {
                                return o1.getvFilerName().compareTo(o2.getvFilerName());
                            }
                        });
                        callback.onSuccess(result);
                        vFilerToSvmMappingGrid.unmask();
                    }
                };
                Util.getSvmMappingServiceProxy().getvFilersToSvmMapInfo(getSelectedProjectName(),
                        svmMappingLoadCallback);
            }
        };
        return proxy;
    }

    /**
     * Same loader wiring for aggregate rows.
     */
    private ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> getAggregateListGridLoader(
            RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> loader = new BaseListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>>(
                proxy, reader);
        return loader;
    }

    /**
     * Proxy for the aggregates grid. Besides delivering sorted rows, it starts a follow-up space
     * check for aggregates whose transition is complete.
     */
    private RpcProxy<List<TransitionCftAggregateCommonInfo>> getAggregatesListRPCProxy() {
        RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy = new RpcProxy<List<TransitionCftAggregateCommonInfo>>() {
            @Override
            protected void load(Object loadConfig,
                    final AsyncCallback<List<TransitionCftAggregateCommonInfo>> callback) {
                aggregatesGrid.mask(messages.retrievingAggrInfoMsg());
                AsyncCallback<List<TransitionCftAggregateCommonInfo>> aggregateLoadCallback = new AsyncCallback<List<TransitionCftAggregateCommonInfo>>() {
                    @Override
                    public void onFailure(Throwable error) {
                        // Header tooltips are applied on both outcomes. By this point the grid and
                        // its columns exist.
                        setHeaderToolTipForAggrGrid();
                        aggregatesGrid.unmask();
                        ClientUtils.handleExeption(error);
                    }

                    @Override
                    public void onSuccess(List<TransitionCftAggregateCommonInfo> result) {
                        setHeaderToolTipForAggrGrid();
                        if (result.isEmpty()) {
                            aggregatesGrid.getView().setEmptyText(messages.noAggregatesToDisplay());
                        }
                        // Rows are sorted by 7-Mode aggregate name with the same character-code
                        // ordering as the other grids.
                        Collections.sort(result, new Comparator<TransitionCftAggregateCommonInfo>() {
                            @Override
                            public int compare(TransitionCftAggregateCommonInfo o1,
                                    TransitionCftAggregateCommonInfo o2) {
                                return o1.getAggrName7Mode().compareTo(o2.getAggrName7Mode());
                            }
                        });
                        aggregatesGrid.unmask();
                        // Only aggregates with status TRANSITION_COMPLETE are collected. For
                        // example, if two of five rows are complete, only those two are sent for
                        // the space check.
                        List<TransitionCftAggregateCommonInfo> transitionCompleteAggrInfos = new ArrayList<TransitionCftAggregateCommonInfo>();
                        for (TransitionCftAggregateCommonInfo aggrInfo : result) {
                            if (null != aggrInfo.getTransitionStatusInfo()
                                    && aggrInfo.getTransitionStatusInfo().getTransitionStatus() == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE) {
                                transitionCompleteAggrInfos.add(aggrInfo);
                            }
                        }
                        // The space RPC is skipped when the project state does not show the space
                        // column or when no aggregate is complete, so an empty list is never sent.
                        if (TransitionCFTProjectUtility
                                .shouldShowAggregateSpaceAvailable(cftProject.getCftProjectState())
                                && transitionCompleteAggrInfos.size() > 0) {
                            // Both calls are asynchronous. The space answer arrives in a later
                            // event, after callback.onSuccess below has filled the store, so
                            // updateAggregateInfo finds the rows it patches.
                            getAggregateSpace(transitionCompleteAggrInfos);
                        }
                        callback.onSuccess(result);
                    }
                };
                Util.getTransitionDashboardService().getAggregateInfoMapping(getSelectedProjectName(),
                        aggregateLoadCallback);
            }
        };
        return proxy;
    }

    /**
     * Project details layout: three labelled rows whose Text widgets updateProjectDetails fills.
     */
    private LayoutContainer addProjectDetails() {
        LayoutContainer c = new LayoutContainer();

        c.add(new HorizontalFieldSeparator(sourceController, "7-Mode Controllers", AlignmentType.LEFT,
                "25px", 25));
        c.add(new HorizontalFieldSeparator(tagetCluster, "Target Cluster", AlignmentType.LEFT, "25px", 25));
        c.add(new HorizontalFieldSeparator(nodeMapping, "Node Mapping", AlignmentType.LEFT, "25px", 25));
        c.ensureDebugId(PROJECT_DETAILS_LAYOUT_ID);
        // Height is half the browser window's client height minus 40 pixels, taken once at build
        // time. A 900-pixel window gives 410.
        c.setHeight(Window.getClientHeight() / 2 - 40);
        return c;
    }

    /**
     * Copies names from cftProject into the three Text widgets and does nothing when there is no
     * project. Each entry is written as name (host).
     */
    public void updateProjectDetails() {
        if (null != cftProject) {
            // Both controllers must be present to show either one. The node mapping then needs
            // both mappings to be non-null.
            if (null != cftProject.getController1Info() && null != cftProject.getController2Info()) {
                String controller1HostName = cftProject.getController1Info().getHostName();
                String controller2HostName = cftProject.getController2Info().getHostName();
                String controller1Name = cftProject.getControllerName(controller1HostName);
                String controller2Name = cftProject.getControllerName(controller2HostName);
                // For controller names c1 and c2 on hosts h1 and h2, this gives c1 (h1) and, after
                // a <br/> break, c2 (h2). The node mapping lines read c1 -> node name in the same
                // way.
                sourceController.setText(controller1Name + " (" + controller1HostName + ")<br/>"
                        + controller2Name + " (" + controller2HostName + ")");
                if (null != cftProject.getNodeMapping1Info() && null != cftProject.getNodeMapping2Info()) {
                    nodeMapping.setText(controller1Name + " -> "
                            + cftProject.getNodeMapping1Info().getNodeName() + "<br/>" + controller2Name
                            + " -> " + cftProject.getNodeMapping2Info().getNodeName());
                }
            }
            // The cluster line is set independently of the controllers and shows cluster name
            // (host).
            if (null != cftProject.getClusterInformation()) {
                tagetCluster.setText(cftProject.getClusterInformation().getClusterName() + " ("
                        + cftProject.getClusterInformation().getHostName() + ")");
            }
        }
    }

    public String getSelectedProjectName() {
        return selectedProjectName;
    }

    public void setSelectedProjectName(String selectedProjectName) {
        this.selectedProjectName = selectedProjectName;
    }

    /**
     * Asks the dashboard service for space figures for the given aggregates and applies the
     * returned map, keyed by aggregate UUID, to the loaded rows.
     */
    protected void getAggregateSpace(List<TransitionCftAggregateCommonInfo> result) {

        AsyncCallback<Map<String, TransitionCftAggregateCommonInfo>> aggrSpaceCallback = new AsyncCallback<Map<String, TransitionCftAggregateCommonInfo>>() {
            @Override
            public void onFailure(Throwable error) {
                // Failures go through the shared handler. The affected rows keep their loading
                // text.
                handleException(error);

            }

            @Override
            public void onSuccess(Map<String, TransitionCftAggregateCommonInfo> aggregateInfos) {
                updateAggregateInfo(aggregateInfos);
            }
        };
        // Sends the selected project name and the transition-complete aggregates collected by the
        // aggregate proxy.
        Util.getTransitionDashboardService().getAggregateSpace(getSelectedProjectName(), result,
                aggrSpaceCallback);
    }

    /**
     * Copies percent, size and check result into each store row whose aggrUUID has an entry in the
     * map. Rows without a UUID or a matching entry keep their values, so their space cell keeps
     * showing the loading text.
     */
    private void updateAggregateInfo(Map<String, TransitionCftAggregateCommonInfo> aggregateInfos) {
        if (null != aggregatesGrid.getStore()) {
            for (BeanModel aggregateModel : aggregatesGrid.getStore().getModels()) {
                String aggrUUID = (String) aggregateModel.get("aggrUUID");
                if (null != aggrUUID && null != aggregateInfos.get(aggrUUID)) {
                    TransitionCftAggregateCommonInfo aggregateInfo = aggregateInfos.get(aggrUUID);
                    aggregateModel.set(PERCENT_AVAILABLE_CAPACITY, aggregateInfo.getPercentAvailableCapcity());
                    aggregateModel.set(AVAILABLE_SIZE, aggregateInfo.getSizeAvailable());
                    aggregateModel.set(AGGR_SPACE_CHECK_MSG_ENUM, aggregateInfo.getAggrSpaceCheckMsgEnum());
                    // store.update signals the row change so that the space cell renderer runs
                    // again with the new values.
                    aggregatesGrid.getStore().update(aggregateModel);
                }
            }
            // Committing after all updates clears the modified state of the edited rows.
            aggregatesGrid.getStore().commitChanges();
        }
    }

    /**
     * Entry point for switching projects. It stores the name that every later RPC uses, masks the
     * whole view while the project is fetched, and then reloads the tab the user was last on.
     */
    public void loadCurrentTabDetails(final String projectName) {
        this.setSelectedProjectName(projectName);
        ClientUtils.maskView(messages.retrievingProjectMsg());
        AsyncCallback<TransitionCftProject> callback = new AsyncCallback<TransitionCftProject>() {
            @Override
            public void onFailure(Throwable error) {
                ClientUtils.unmaskView();
                // After unmasking, errors go through the shared handler. The stored project stays
                // as it was.
                handleException(error);
            }

            @Override
            public void onSuccess(TransitionCftProject project) {
                ClientUtils.unmaskView();
                setCftProject(project);
                // If the remembered tab is already selected, Select is fired on it directly so its
                // listener reloads it with the new project. Otherwise setSelection switches to it,
                // and its Select listener does the load.
                if (getCurrentTab().getItemId().equals(getSelectedItem().getItemId())) {
                    getCurrentTab().fireEvent(Events.Select);
                } else {
                    setSelection(getCurrentTab());
                }
            }
        };
        Util.getSelectSourceSystemServiceProxy().getProjectDetails(getSelectedProjectName(), callback);
    }

    /**
     * Shared error handler. A session timeout is handled by TransitionSessionTimeOutUtil and stops
     * here. A TransitionGUIException shows its message in an error dialog. Any other error
     * produces no message from this method.
     */
    protected void handleException(Throwable error) {
        if (TransitionSessionTimeOutUtil.handleFailure(error)) {
            return;
        }
        if (error instanceof TransitionGUIException) {
            MessageBoxUtil.showErrorDialog(error.getMessage());
        }
    }

    public TabItem getCurrentTab() {
        return currentTab;
    }

    /**
     * Called by each tab's Select listener. It does not change which tab is visible.
     */
    public void setCurrentTab(TabItem currentTab) {
        this.currentTab = currentTab;
    }

}
