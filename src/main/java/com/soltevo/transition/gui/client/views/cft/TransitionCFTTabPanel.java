/*
 * Shows one project's details in six tabs: project details, mapped SVMs, mapped volumes,
 * aggregates, networking and operation history. Each grid tab is built from an RpcProxy, a
 * BeanModelReader and a BaseListLoader feeding a store. Each proxy reads selectedProjectName when
 * it loads, not when it is built. Every tab's Select listener records that tab as current and
 * reloads its content. loadCurrentTabDetails sets the project name, fetches the project into
 * cftProject and then re-triggers the current tab's Select handling. cftProject is read by the
 * group headers, the aggregate column model and the space renderer, so it must be set before those
 * run.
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
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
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
import com.soltevo.transition.common.shared.utils.AggrSpaceCheckMessagesEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.AlignmentType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.messages.cft.VfilerToSvmAndVolMappingMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.CustomGridView;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.JobDetails;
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
 * This page shows the details for a single CFT project. It includes Project
 * Details, vFiler to SVM mapping, Aggregate to Aggregate Mapping,
 * Network-to-Network Mapping, Volume Mapping and Operation History info.
 */

public class TransitionCFTTabPanel extends TabPanel {

	/**
	 * Lower camel case values in this group are BeanModel property names, used both as column ids
	 * and as keys that renderers read from the model; the others are header captions. A property
	 * key must equal a bean property name of the wrapped bean, for example
	 * "percentAvailableCapcity" matches getPercentAvailableCapcity.
	 */
	private static final String AGGR_SPACE_AVAILABLE_ID = "aggrSpaceAvailableId";
	private static final String HOST_NAME7_MODE = "hostName7Mode";
	private static final String AGGR_NAME_C_MODE = "aggrNameCMode";
	private static final String TARGET_AGGREGATE = "Target Aggregate";
	private static final String DETAILS = "Details";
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
	private static final String SEVENMODEAGGREGATE = "7-ModeAggregate";
	private static final String TRANSITION_STATUS = "Transition Status";
	private static final String TRANSITION_STATUS_INFO = "transitionStatusInfo";
	/**
	 * Serves as both the rollback snapshot column id and the model property that holds the
	 * snapshot name; setHeaderToolTipForAggrGrid looks the column up by this id.
	 */
	private static final String TRANSITION_ROLLBACK_SNAPSHOT = "aggrSnapshotName";
	private static final String PERCENT_AVAILABLE_CAPACITY = "percentAvailableCapcity";
	private static final String AVAILABLE_SIZE = "sizeAvailable";
	/**
	 * Used as the anchor caption, and with the row index appended as a per-row debug id, for
	 * example "(Error Details)3" for row 3.
	 */
	private static final String ERROR_DETAILS = "(Error Details)";
	private static final String START_TIME = "startTime";
	private static final String END_TIME = "endTime";
	private static final String VIEW_RESULTS = "ViewResults";
	private static final String VIEW_RESULTS_LINK = "viewResultsLink";
	/**
	 * Compared with the opStatus string of an operation history row to choose between the progress
	 * link caption and the view results caption.
	 */
	private static final String RUNNING = "Running";
	private static final String OP_STATUS = "opStatus";
	private static final String OPERATION = "operation";
	/**
	 * Written into each aggregate model by updateAggregateInfo and read back by the aggregate
	 * space renderer, so both sides must use this same key.
	 */
	private static final String AGGR_SPACE_CHECK_MSG_ENUM = "aggrSpaceCheckMsgEnum";
	private static final String JOB_ID = "jobID";

	/**
	 * Outer reload hook, null when the no-argument constructor is used;
	 * addCallbackForSteamDialogCloseButton checks it for null before forwarding.
	 */
	private PageReloadCallback pageReloadCallback;

	/**
	 * 
	 * CONSTANT for item id of the Project details tab item component
	 * 
	 */
	private static final String PROJECTDETAILS_TAB_ITEM_ID = "ProjectDetailsTabItem";

	/**
	 * 
	 * CONSTANT for item id of the Networking tab item component
	 * 
	 */
	private static final String NETWORKING_TAB_ITEM_ID = "NetworkingTabItem";

	/**
	 * 
	 * CONSTANT for debug id for Project details tab item component
	 * 
	 */
	private static final String PROJECTDETAILS_TAB_ITEM_DEBUG_ID = "ProjectDetailsTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for Vfiler To SVM Mapping tab item component
	 * 
	 */
	private static final String SVMMAPPING_TAB_ITEM_DEBUG_ID = "VfilerToSVMMappingTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for Volume mapping tab item component
	 * 
	 */
	private static final String VOLUMEMAPPING_TAB_ITEM_DEBUG_ID = "VolumeMappingTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for AGGREGATES tab item component
	 * 
	 */
	private static final String AGGREGATES_TAB_ITEM_DEBUG_ID = "AggregatesTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for Networking tab item component
	 * 
	 */
	private static final String NETWORKING_TAB_ITEM_DEBUG_ID = "NetworkingTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for Operation History tab item component
	 * 
	 */
	private static final String OPNHISTORY_TAB_ITEM_DEBUG_ID = "OpnHistoryTabItemId";

	/**
	 * 
	 * CONSTANT for debug id for Project details layout container component
	 * 
	 */
	private static final String PROJECT_DETAILS_LAYOUT_ID = "ProjectDetailsLayoutId";

	/**
	 * 
	 * CONSTANT for debug id for Vfiler To SVMMapping Grid component
	 * 
	 */
	private static final String SVMMAPPING_GRID_ID = "SVMMappingGrid";

	/**
	 * 
	 * CONSTANT for debug id for Volume Mapping Grid component
	 * 
	 */
	private static final String VOLUME_MAPPING_GRID_ID = "VolumeMappingGrid";

	/**
	 * 
	 * CONSTANT for debug id for Aggregates Grid component
	 * 
	 */
	private static final String AGGREGATES_GRID_ID = "AggregatesGrid";

	/**
	 * 
	 * CONSTANT for debug id for Operations History Grid component
	 * 
	 */
	private static final String OPERATION_HISTORY_GRID_ID = "OperationHistoryGrid";

	/**
	 * 
	 * CFT project messages
	 * 
	 */
	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	/**
	 * Supplies the header captions and header tooltips of the two optional aggregate columns
	 * (rollback snapshot and space available).
	 */
	private final TransitionCftDashboardMessages dashbaordMessages = GWT
			.create(TransitionCftDashboardMessages.class);

	/* currently selected tab */
	private TabItem currentTab;

	/**
	 * Passed to every back-end call made from this panel. It must be set, through
	 * loadCurrentTabDetails or the setter, before any tab loads, because the proxies read it only
	 * at load time.
	 */
	private String selectedProjectName;

	/**
	 * Delegates with a null reload callback, so closing a streaming output dialog opened from this
	 * panel reloads nothing.
	 */
	public TransitionCFTTabPanel() {
		this(null);
	}

	/**
	 * Instance field initializers, including lifConfigGrid and the Text fields declared below, run
	 * before this body, so those fields are already non-null here. The mapping and history grids
	 * are created once. The aggregates grid is created only on that tab's first Select and is
	 * recreated on each later one.
	 */
	public TransitionCFTTabPanel(PageReloadCallback pageReloadCallback) {
		this.pageReloadCallback = pageReloadCallback;

		setWidth("100%");
		setBodyBorder(true);
		setPlain(true);
		setBorders(false);

		// ************************************************************************
		// Project Details Tab
		// ************************************************************************
		final TabItem cftProjectTabItem = new TabItem();
		cftProjectTabItem.setText("Project Details");
		// An explicit item id lets loadCurrentTabDetails tell, by comparing item ids, whether this
		// tab is still the selected one.
		cftProjectTabItem.setItemId(PROJECTDETAILS_TAB_ITEM_ID);
		cftProjectTabItem.addStyleName("pad-text");
		cftProjectTabItem.setLayout(new FitLayout());
		cftProjectTabItem.setAutoHeight(true);
		// The three Text widgets are created once here; updateProjectDetails only changes their
		// text.
		cftProjectTabItem.add(addProjectDetails());
		cftProjectTabItem.ensureDebugId(PROJECTDETAILS_TAB_ITEM_DEBUG_ID);
		cftProjectTabItem.setLayout(new FitLayout());
		// Each Select listener first stores its tab as current, so that loadCurrentTabDetails can
		// later select or re-fire the same tab after a project change.
		cftProjectTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				setCurrentTab(cftProjectTabItem);
				updateProjectDetails();
			}
		});
		add(cftProjectTabItem);

		// ************************************************************************
		// Vfiler To SVM Mapping Tab
		// ************************************************************************
		final TabItem vFilerToSvmMappingTabItem = new TabItem();
		vFilerToSvmMappingTabItem.setText("Mapped SVMs");
		vFilerToSvmMappingTabItem.setLayout(new FitLayout());
		vFilerToSvmMappingTabItem.setAutoHeight(true);
		// The grid is built once; later selections only call its loader again.
		vFilerToSvmMappingTabItem.add(getvFilerToSvmMappingGridDetails());
		vFilerToSvmMappingTabItem
				.ensureDebugId(SVMMAPPING_TAB_ITEM_DEBUG_ID);
		vFilerToSvmMappingTabItem.addListener(Events.Select,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						setCurrentTab(vFilerToSvmMappingTabItem);
						// load() runs the proxy's load method, which masks the grid and fetches
						// the list for the project name current at that moment.
						vFilerToSvmMappingGrid.getStore().getLoader().load(); // reload
																				// grid
																				// contents
					}
				});
		add(vFilerToSvmMappingTabItem);

		// ************************************************************************
		// Volume Mapping Tab
		// ************************************************************************
		final TabItem volumeMappingTabItem = new TabItem();
		volumeMappingTabItem.setText("Mapped Volumes");
		volumeMappingTabItem.setLayout(new FitLayout());
		volumeMappingTabItem.setAutoHeight(true);
		volumeMappingTabItem.add(getVolumeMappingGridDetails());
		volumeMappingTabItem.ensureDebugId(VOLUMEMAPPING_TAB_ITEM_DEBUG_ID);
		volumeMappingTabItem.addListener(Events.Select,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						setCurrentTab(volumeMappingTabItem);
						// Reloads the volume list for the current project each time this tab is
						// selected.
						volumeMappingGrid.getStore().getLoader().load(); // reload
																			// grid
																			// contents
					}
				});
		add(volumeMappingTabItem);

		// ************************************************************************
		// Aggregate Tab
		// ************************************************************************
		final TabItem aggregateTabItem = new TabItem();
		aggregateTabItem.setText("Aggregates");
		aggregateTabItem.setLayout(new FitLayout());
		aggregateTabItem.setAutoHeight(true);
		aggregateTabItem.ensureDebugId(AGGREGATES_TAB_ITEM_DEBUG_ID);
		// The item id repeats the element id that GWT's ensureDebugId produces with its default
		// "gwt-debug-" prefix. This gives the tab a fixed id for the comparison made in
		// loadCurrentTabDetails.
		aggregateTabItem.setItemId("gwt-debug-" + AGGREGATES_TAB_ITEM_DEBUG_ID);
		aggregateTabItem.addListener(Events.Select,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						setCurrentTab(aggregateTabItem);
						// The grid is dropped and rebuilt on each selection because its column
						// model is computed from cftProject when it is built. The rollback
						// snapshot and space columns appear only in some project states. layout()
						// renders the newly added grid, and getAggregateGrid itself starts the
						// data load.
						aggregateTabItem.removeAll();
						aggregateTabItem.add(getAggregateGrid());
						aggregateTabItem.layout();

					}
				});
		add(aggregateTabItem);

		// ************************************************************************
		// Networking Tab
		// ************************************************************************

		final TabItem networkingTabItem = new TabItem();
		networkingTabItem.setItemId(NETWORKING_TAB_ITEM_ID);
		networkingTabItem.setText("Networking");
		networkingTabItem.setLayout(new FitLayout());
		networkingTabItem.setAutoHeight(true);
		networkingTabItem.ensureDebugId(NETWORKING_TAB_ITEM_DEBUG_ID);
		// The LIF grid is added once; on each selection its loadData call fetches the rows for the
		// current project name.
		networkingTabItem.add(lifConfigGrid);
		networkingTabItem.addListener(Events.Select,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						setCurrentTab(networkingTabItem);
						// refresh the lifconfig grid
						lifConfigGrid.loadData(getSelectedProjectName());
					}
				});
		add(networkingTabItem);

		// ************************************************************************
		// Operations History Tab
		// ************************************************************************
		final TabItem operationHistoryTabItem = new TabItem();
		operationHistoryTabItem.setText("Operation History");
		operationHistoryTabItem.setLayout(new FitLayout());
		operationHistoryTabItem.setAutoHeight(true);
		operationHistoryTabItem.ensureDebugId(OPNHISTORY_TAB_ITEM_DEBUG_ID);
		// The operation history grid is built once; the Select listener below reloads its job
		// list.
		operationHistoryTabItem.add(getOperationHistoryGridContentPanel());
		operationHistoryTabItem.addListener(Events.Select,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						setCurrentTab(operationHistoryTabItem);
						operationHistoryGrid.getStore().getLoader().load(); // reload
																			// grid
																			// contents
					}
				});
		add(operationHistoryTabItem);

	}

	/**
	 * Grid component in which the LIF configuration information is displayed.
	 * 
	 */
	private final LifConfigurationDashBoardGrid lifConfigGrid = new LifConfigurationDashBoardGrid();

	/**
	 * Text component in which the 7-Mode controller information is displayed
	 * 
	 */
	private final Text sourceController = new Text();
	/**
	 * Text component in which the target cluster information is displayed
	 * 
	 */
	private final Text tagetCluster = new Text();
	/**
	 * Text component in which the node mapping information is displayed
	 * 
	 */
	private final Text nodeMapping = new Text();
	/**
	 * 
	 * CFT project parameters
	 * 
	 */
	private TransitionCftProject cftProject;

	/**
	 * Assigned once by getOperationHistoryGridContentPanel during construction; the history proxy
	 * masks and unmasks this field.
	 */
	private CustomGrid<BeanModel> operationHistoryGrid;
	/**
	 * Assigned by getVolumeMappingGridDetails during construction; the volume proxy masks it and
	 * sets its empty text.
	 */
	private CustomGrid<BeanModel> volumeMappingGrid;
	private GroupingView volumeMappingGroupingView;
	/**
	 * Assigned by getvFilerToSvmMappingGridDetails during construction; the vFiler proxy masks it
	 * and sets its empty text.
	 */
	private CustomGrid<BeanModel> vFilerToSvmMappingGrid;
	/**
	 * Null until the aggregates tab is first selected, and replaced by a new grid on each
	 * selection. The proxy, the header tooltips and updateAggregateInfo all act on whichever grid
	 * is stored here at the time.
	 */
	private CustomGrid<BeanModel> aggregatesGrid;

	/**
	 * Replaced together with aggregatesGrid each time getAggregateGrid runs.
	 */
	private GroupingView aggregatesGroupingView;
	private GroupingView vFilerToSvmMappingGroupingView;

	public LifConfigurationDashBoardGrid getLifConfigGrid() {
		return lifConfigGrid;
	}

	private final VfilerToSvmAndVolMappingMessages svmMappingMessages = GWT
			.create(VfilerToSvmAndVolMappingMessages.class);

	/**
	 * 
	 * Get CFT project parameters
	 * 
	 */
	public TransitionCftProject getCftProject() {
		// Set from the project fetched in loadCurrentTabDetails; it stays null until that call
		// succeeds or setCftProject is called.
		return cftProject;
	}

	/**
	 * 
	 * Set CFT project parameters
	 * 
	 */
	public void setCftProject(TransitionCftProject cftProject) {
		this.cftProject = cftProject;
	}

	/**
	 * @return the operationHistoryGrid
	 */
	public CustomGrid<BeanModel> getOperationHistoryGrid() {
		return operationHistoryGrid;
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
	 * Icons and line break used in the grid cells
	 * 
	 */
	private static final String IMAGES_ERROR_PNG = "images/Error.png";
	/**
	 * Image paths are relative to the page that loads the module.
	 */
	private static final String IMAGES_WARNING_PNG = "images/warning.png";
	private static final String IMAGES_INFO_PNG = "images/information.png";
	/**
	 * Inserted between the error message and the corrective action in the vFiler status tooltip.
	 */
	private static final String BREAK_LINE = "<br>";

	/**
	 * Builds a fresh aggregates grid on each call. The chain is proxy, then reader, then
	 * BaseListLoader, then a GroupingStore grouped by the 7-Mode host name. aggregatesGrid is
	 * assigned before the load call, because the proxy masks and unmasks that field while loading.
	 */
	private Widget getAggregateGrid() {
		RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy = getAggregatesListRPCProxy();

		// Use a BeanModelReader to read the data from the aggregate info bean
		BeanModelReader reader = new BeanModelReader();

		// create a ListLoader with BaseListLoader using the proxy and reader
		ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> gridLoader = getAggregateListGridLoader(
				proxy, reader);

		// create a GroupingStore using the loader
		GroupingStore<BeanModel> store = new GroupingStore(gridLoader);
		// The group value is the host name string; the group renderer passes it to
		// cftProject.getControllerName to get the display name.
		store.groupBy(HOST_NAME7_MODE);

		aggregatesGroupingView = new GroupingView();
		aggregatesGroupingView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				// For a group "host1" whose controller name is "ctrlA" and which holds 3 rows, the
				// header reads "ctrlA (host1)" with "<aggregatesCount>: 3" floated right. When
				// data.models is null the count shows 0.
				int aggregates = 0;
				String controllerName = cftProject
						.getControllerName(data.group);
				if (data.models != null) {
					aggregates = data.models.size();
				}
				return "<p>" + controllerName + " (" + data.group
						+ ") <span style=\"float:right\"> "
						+ messages.aggregatesCount() + ": " + aggregates + "</p>";
			}
		});
		// The storage system column duplicates the group header, so the grouping view hides it.
		aggregatesGroupingView.setShowGroupedColumn(false);

		// The column model is computed here from the current cftProject state, so the optional
		// columns reflect the project as it was when this tab was selected.
		aggregatesGrid = new CustomGrid<BeanModel>(store,
				createAggregatesGridColumnConfigList());
		aggregatesGrid.ensureDebugId(AGGREGATES_GRID_ID);
		aggregatesGrid.setView(aggregatesGroupingView);
		aggregatesGrid.getView().setAutoFill(true);
		aggregatesGrid.getView().setForceFit(true);
		// Height is half the browser client height less 40 px, for example 360 px in an 800 px
		// window. It is fixed when the grid is built and is not recomputed on resize.
		aggregatesGrid
				.setHeight(((Window.getClientHeight() / 2) - 40));
		aggregatesGrid.setAutoWidth(true);

		// Load the grid data
		aggregatesGrid.getStore().getLoader().load();

		return aggregatesGrid;
	}

	/**
	 * Adds header tooltips to the two optional columns under the same project state tests that
	 * createAggregatesGridColumnConfigList uses to add them. It is called from both RPC callbacks,
	 * after the grid exists. Nothing is added when cftProject is null.
	 */
	private void setHeaderToolTipForAggrGrid() {
		if (null != cftProject) {
			if (TransitionCFTProjectUtility.shouldShowRollbackSnapShot(
					cftProject.getCftProjectState(),
					cftProject.getCftForwardState())) {
				ClientUtils.setToolTipHeaderColumn(aggregatesGrid,
						TRANSITION_ROLLBACK_SNAPSHOT,
						dashbaordMessages.rollbackSnapshotColumnConfigTooltip());
			}
			if (TransitionCFTProjectUtility
					.shouldShowAggregateSpaceAvailable(cftProject
							.getCftProjectState())) {
				ClientUtils.setToolTipHeaderColumn(aggregatesGrid,
						AGGR_SPACE_AVAILABLE_ID,
						dashbaordMessages.aggregateSpaceColumnConfigTooltip());
			}
		}

	}

	/**
	 * Builds the vFiler To SVM Mapping Grid
	 * 
	 */
	private Widget getvFilerToSvmMappingGridDetails() {
		ContentPanel vFilerToSvmGridContentPanel = new ContentPanel();
		vFilerToSvmGridContentPanel.setStyleAttribute("margin-top", "2px");
		vFilerToSvmGridContentPanel.setHeaderVisible(false);
		vFilerToSvmGridContentPanel.setBodyBorder(false);
		vFilerToSvmGridContentPanel.disableTextSelection(true);
		vFilerToSvmGridContentPanel.setBorders(false);

		// Same proxy, reader, loader and GroupingStore chain as the aggregates grid. The rows are
		// grouped by controllerName, and each header shows the controller display name followed by
		// the group value, for example "ctrlA (host1)", with no row count.
		RpcProxy<List<VfilerToSvmInfo>> proxy = getVFilerMappingGridRPCProxy();

		// Use a BeanModelReader to read the data from the VfilerToSvmInfo Bean
		BeanModelReader reader = new BeanModelReader();

		// create a ListLoader with BaseListLoader using the proxy and reader
		ListLoader<ListLoadResult<VfilerToSvmInfo>> gridLoader = getvFilerMappingGridLoader(
				proxy, reader);

		// create a GroupingStore using the loader
		GroupingStore<BeanModel> store = new GroupingStore(gridLoader);
		// The controllerName property holds the key that cftProject.getControllerName accepts;
		// that key appears in parentheses in the group header.
		store.groupBy(CONTROLLER_NAME);

		vFilerToSvmMappingGroupingView = new GroupingView();
		vFilerToSvmMappingGroupingView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String controllerName = cftProject
						.getControllerName(data.group);
				return controllerName + " (" + data.group + ")";
			}
		});
		// The storage system column is hidden because the group header already shows it.
		vFilerToSvmMappingGroupingView.setShowGroupedColumn(false);

		vFilerToSvmMappingGrid = new CustomGrid<BeanModel>(store,
				createvFilerToSvmGridColumnConfigList());
		vFilerToSvmMappingGrid.ensureDebugId(SVMMAPPING_GRID_ID);
		vFilerToSvmMappingGrid.setView(vFilerToSvmMappingGroupingView);
		vFilerToSvmMappingGrid.getView().setAutoFill(true);
		vFilerToSvmMappingGrid
				.setHeight(((Window.getClientHeight() / 2) - 40));
		vFilerToSvmMappingGrid.setAutoWidth(true);

		return vFilerToSvmMappingGrid;
	}

	/**
	 * Builds the Volume Mapping Grid
	 * 
	 */
	private CustomGrid<BeanModel> getVolumeMappingGridDetails() {
		// Built once during construction and grouped by controllerName. Each group header carries
		// a right-floated volume count, computed the same way as the aggregates header.
		RpcProxy<List<VolumeMappingInfo>> proxy = getVolumeMappingGridRPCProxy();

		// Use a BeanModelReader to read the data from the VolumeMappingInfo Bean
		BeanModelReader reader = new BeanModelReader();

		// create a ListLoader with BaseListLoader using the proxy and reader
		ListLoader<ListLoadResult<VolumeMappingInfo>> gridLoader = getVolumeMappingGridLoader(
				proxy, reader);

		// create a GroupingStore using the loader
		GroupingStore<BeanModel> store = new GroupingStore(gridLoader);
		store.groupBy(CONTROLLER_NAME);

		volumeMappingGroupingView = new GroupingView();
		volumeMappingGroupingView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				int volumes = 0;
				String controllerName = cftProject
						.getControllerName(data.group);
				if (data.models != null) {
					volumes = data.models.size();
				}
				// Group "host1" with controller name "ctrlA" and 5 volumes renders as "ctrlA
				// (host1)" with "<volumesCount>: 5" on the right.
				return "<p>"
						+ controllerName
						+ " ("
						+ data.group
						+ ") <span style=\"float:right\"> "
						+ messages.volumesCount()
						+ ": " + volumes + "</p>";
			}
		});
		volumeMappingGroupingView.setShowGroupedColumn(false);

		volumeMappingGrid = new CustomGrid<BeanModel>(store,
				createVolumeGridColumnConfigList());
		volumeMappingGrid.ensureDebugId(VOLUME_MAPPING_GRID_ID);
		volumeMappingGrid.setView(volumeMappingGroupingView);
		volumeMappingGrid.getView().setForceFit(true);
		volumeMappingGrid
				.setHeight(((Window.getClientHeight() / 2) - 40));
		volumeMappingGrid.setAutoWidth(true);

		return volumeMappingGrid;
	}

	/**
	 * Column model for the Aggregate Grid
	 * 
	 */
	private ColumnModel createAggregatesGridColumnConfigList() {
		// Five columns are always present: storage system, 7-Mode aggregate, number of volumes,
		// target aggregate and transition status. The rollback snapshot and space columns are
		// added only when cftProject is set and the matching TransitionCFTProjectUtility test
		// passes. The model therefore has five to seven columns.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		ColumnConfig storageSystemNameColumn = new DefaultColumnConfig(
				HOST_NAME7_MODE, STORAGE_SYSTEM, 200, false);
		columnConfigList.add(storageSystemNameColumn);

		ColumnConfig aggregate7Mode = new ColumnConfig();
		aggregate7Mode.setId("aggrName7Mode");
		aggregate7Mode.setHeader("7-Mode Aggregate");
		aggregate7Mode.setWidth(260);
		aggregate7Mode.setSortable(false);
		aggregate7Mode.setMenuDisabled(true);
		aggregate7Mode.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Shows "-" when the name is blank; otherwise it shows the name, with a tooltip
				// that appends the aggrUUID property, for example "aggr1( UUID: 1234)".
				final String aggr7ModeName = (String) model.get(property);
				final String aggr7ModeUUID = (String) model.get("aggrUUID");

				final Text aggr7ModeText = new Text("-");
				aggr7ModeText.setStyleAttribute("margin-left", "30px");

				if (ClientUtils.isNotBlank(aggr7ModeName)) {
					aggr7ModeText.setToolTip(ClientUtils
							.getToolTipConfig(aggr7ModeName + "( UUID: " + aggr7ModeUUID + ")"));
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
            public Object render(final ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                // Reads the count from the noOfAggregateVolumes property instead of the column id,
                // then turns it into a string for display and tooltip.
                final String aggr7ModeVolume = model.get("noOfAggregateVolumes").toString();

                final Text aggr7ModeVolumeNumberText = new Text("-");
                aggr7ModeVolumeNumberText.setStyleAttribute("margin-left", "30px");

                if (ClientUtils.isNotBlank(aggr7ModeVolume)) {
                    aggr7ModeVolumeNumberText.setToolTip(ClientUtils
                            .getToolTipConfig(aggr7ModeVolume));
                    aggr7ModeVolumeNumberText.setText(aggr7ModeVolume);
                }
                return aggr7ModeVolumeNumberText;
            }
        });
        columnConfigList.add(aggregate7ModeNumberofVolumes);

		
		
		ColumnConfig aggregateCMode = new DefaultColumnConfig(AGGR_NAME_C_MODE,
				TARGET_AGGREGATE, 200, false);
		aggregateCMode.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Shows "-" unless the target aggregate name is non-blank.
				final String aggrCmodeName = (String) model.get(property);
				Text aggrCMode = new Text("-");

				if (ClientUtils.isNotBlank(aggrCmodeName)) {
					aggrCMode.setToolTip(ClientUtils
							.getToolTipConfig(aggrCmodeName));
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
		transitionStatus.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Shows the status's readable text, or "-" when the status or its text is missing.
				// An "(Error Details)" link is added under it only when error info exists and
				// isInTerminalState is false for the status. The link opens a
				// TransitionStatusDialogWindow on the whole status object.
				VerticalPanel container = new VerticalPanel();
				final TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model
						.get(property);

				Text aggrTransitionStatusText = new Text("-");

				if (null != aggrStatus && null != aggrStatus.getTransitionStatus() 
				        && ClientUtils.isNotBlank(aggrStatus.getTransitionStatus().getReadableStatus())) {

					aggrTransitionStatusText.setToolTip(ClientUtils
							.getToolTipConfig(aggrStatus.getTransitionStatus()
									.getReadableStatus()));
					aggrTransitionStatusText.setText(aggrStatus
							.getTransitionStatus().getReadableStatus());
				}
				container.add(aggrTransitionStatusText);
				if (null != aggrStatus
						&& null != aggrStatus.getTransitionErrorInfo()
						&& !TransitionCFTOntapTransitionStatus
								.isInTerminalState(aggrStatus
										.getTransitionStatus())) {
					Anchor transitionStatus = new Anchor(ERROR_DETAILS);
					transitionStatus.ensureDebugId(ERROR_DETAILS+rowIndex);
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

		// Always built, but added to the column list only under the condition tested below.
		ColumnConfig transitionRollbackSnapshotcolumnConfig = new ColumnConfig();
		transitionRollbackSnapshotcolumnConfig
				.setId(TRANSITION_ROLLBACK_SNAPSHOT);
		transitionRollbackSnapshotcolumnConfig
				.setHeader(dashbaordMessages.rollbackSnapshotColumnConfig());
		transitionRollbackSnapshotcolumnConfig.setWidth(360);
		transitionRollbackSnapshotcolumnConfig.setSortable(false);
		transitionRollbackSnapshotcolumnConfig.setMenuDisabled(true);
		transitionRollbackSnapshotcolumnConfig
				.setRenderer(new GridCellRenderer<ModelData>() {
					@Override
					public Object render(final ModelData model,
							String property, ColumnData config, int rowIndex,
							int colIndex, ListStore<ModelData> store,
							Grid<ModelData> grid) {

						final String aggrSnapshotName = (String) model
								.get(property);
						Text aggrSnapshotTxt = new Text("-");
						if (ClientUtils.isNotBlank(aggrSnapshotName)) {
							aggrSnapshotTxt.setText(aggrSnapshotName);
							aggrSnapshotTxt.setToolTip(ClientUtils
									.getToolTipConfig(aggrSnapshotName));
						}
						return aggrSnapshotTxt;
					}
				});

		// A null cftProject, for example before any project has been loaded, leaves this column
		// out.
		if (null != cftProject) {
			if (TransitionCFTProjectUtility.shouldShowRollbackSnapShot(
					cftProject.getCftProjectState(),
					cftProject.getCftForwardState()))
				columnConfigList.add(transitionRollbackSnapshotcolumnConfig);
		}

		// Always built; it is added only when the project state calls for aggregate space, as
		// tested after the renderer.
		ColumnConfig aggrSpace = new DefaultColumnConfig(AGGR_SPACE_AVAILABLE_ID,
				dashbaordMessages.aggregateSpaceColumnConfig(), 200, false);

		aggrSpace.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Re-tests the project state each time a cell is drawn, so a project change can
				// blank the cell without rebuilding the columns. With no space result yet (enum
				// null), the cell shows the loading text for TRANSITION_COMPLETE rows and "-" for
				// the rest. Only TRANSITION_COMPLETE rows are sent to getAggregateSpace.
				HorizontalPanel container = new HorizontalPanel();
				container.setSpacing(2);

				if (TransitionCFTProjectUtility
						.shouldShowAggregateSpaceAvailable(cftProject
								.getCftProjectState())) {

					// Null until updateAggregateInfo copies in the result of the space request.
					AggrSpaceCheckMessagesEnum aggrSpaceCheckMessagesEnum = (AggrSpaceCheckMessagesEnum) model
							.get(AGGR_SPACE_CHECK_MSG_ENUM);
					HorizontalPanel widgetPanel = new HorizontalPanel();

					widgetPanel.setStyleAttribute("margin-left", "10px");

					Image image = null;
					if (null != aggrSpaceCheckMessagesEnum) {
						// Icon choice: the error icon for INSUFFICIENT_SPACE or
						// UNAVAILABLE_AGGREGATE, the warning icon for LESS_SPACE_AVAILABLE, and
						// the info icon for any other value.
						if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE) {
							image = new Image(IMAGES_ERROR_PNG);
						} else if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE) {
							image = new Image(IMAGES_WARNING_PNG);
						} else {
							image = new Image(IMAGES_INFO_PNG);

						}
						if (null != image) {
							widgetPanel.add(image);
						}

						// The icon panel, with the enum's message as its tooltip, is added to the
						// cell only for these four values.
						if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.UNAVAILABLE_AGGREGATE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE) {
							StringBuffer message = new StringBuffer();
							message.append(aggrSpaceCheckMessagesEnum
									.getMessage());
							widgetPanel.setToolTip(ClientUtils
									.getToolTipConfig(message.toString()));
							container.add(widgetPanel);
						}

						Text aggrSpaceAvailable = new Text("-");
						aggrSpaceAvailable.setStyleAttribute("margin-left", "2px");

						// The figures are shown only for these three values. UNAVAILABLE_AGGREGATE
						// keeps "-" next to its error icon.
						if (aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.INSUFFICIENT_SPACE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.LESS_SPACE_AVAILABLE
								|| aggrSpaceCheckMessagesEnum == AggrSpaceCheckMessagesEnum.SPACE_AVAILABLE) {
							// Each blank part becomes "-". For example, percent "42" and size
							// "120" give "42% (120GB)", while both blank give "-% (-GB)".
							String percentAvailableCapcity = ClientUtils
									.isNotBlank((String) model
											.get(PERCENT_AVAILABLE_CAPACITY)) ? (String) model
									.get(PERCENT_AVAILABLE_CAPACITY) : "-";

							String sizeAvailable = ClientUtils.isNotBlank((String) model.get(AVAILABLE_SIZE)) ? (String) model
									.get(AVAILABLE_SIZE) : "-";

							aggrSpaceAvailable.setText(percentAvailableCapcity
									+ "% (" + sizeAvailable + "GB)");
						}
						container.add(aggrSpaceAvailable);
					} else {
						// Reached before the space result has been applied to this row.
						final TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model
								.get(TRANSITION_STATUS_INFO);
						Text aggrSpaceAvailable = new Text("-");
						
						if (null != aggrStatus
								&& aggrStatus.getTransitionStatus() == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE) {
							
							// Marks TRANSITION_COMPLETE rows as waiting for the space figures that
							// getAggregateSpace was asked for.
							aggrSpaceAvailable.setText(messages.loadingText()); 
						}
						container.add(aggrSpaceAvailable);
					}
				} else {
					Text aggrSpaceAvailable = new Text("-");
					container.add(aggrSpaceAvailable);
				}
				return container;
			}
		});

		// Same test as setHeaderToolTipForAggrGrid uses for the space header tooltip, so the
		// tooltip is set only when this column exists.
		if (null != cftProject) {
			if (TransitionCFTProjectUtility
					.shouldShowAggregateSpaceAvailable(cftProject
							.getCftProjectState())) {
				columnConfigList.add(aggrSpace);
			}
		}

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Column model for the vFiler To SVM Mapping Grid
	 * 
	 */
	private ColumnModel createvFilerToSvmGridColumnConfigList() {
		// Three columns: storage system, vFiler and target SVM. The storage system column is the
		// grouping field, so the grouping view hides it.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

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
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Shows the vFiler name. When a VfilerUnitStatus is present and not RUNNING, an
				// error icon is placed before the name. The name's left margin then drops from 30
				// px to 2 px, because the icon panel carries its own 10 px margin.
				HorizontalPanel container = new HorizontalPanel();
				container.setSpacing(2);

				String vfilerName = (String) model.get(property);
				HorizontalPanel widgetPanel = new HorizontalPanel();

				Text vFilerName = new Text(vfilerName);
				vFilerName.setStyleAttribute("margin-top", "1px");
				vFilerName.setStyleAttribute("margin-left", "30px");
				if (ClientUtils.isNotBlank(vfilerName)) {
					vFilerName.setToolTip(ClientUtils
							.getToolTipConfig(vfilerName));
				}
				// The model key for the status object is taken from
				// svmMappingMessages.vfilerUnitStatusId(), so that message value must equal the
				// bean property name.
				if (null != (VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId()) 
				        && ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())).
				                getvFilerStatus() != VfilerStatus.RUNNING) {
					Image image = new Image(IMAGES_ERROR_PNG);
					VfilerUnitStatus vfilerStatus = (VfilerUnitStatus) model
							.get(svmMappingMessages.vfilerUnitStatusId());

					StringBuffer stringBuffer = new StringBuffer();
					// Tooltip text is message() followed by the error message; the corrective
					// action is appended after a <br> only when it is non-null and non-empty.
					stringBuffer.append(
							svmMappingMessages.message()
									+ vfilerStatus.getvFilerErrorMessage());

					if (vfilerStatus.getvFilerCorrectiveAction() != null
							&& !vfilerStatus.getvFilerCorrectiveAction()
									.isEmpty()) {
						stringBuffer.append(BREAK_LINE);
						stringBuffer.append(svmMappingMessages
								.correctiveAction()
								+ vfilerStatus.getvFilerCorrectiveAction());
					}
					widgetPanel.setToolTip(ClientUtils
							.getToolTipConfig(stringBuffer.toString()));
					widgetPanel.add(image);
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

		targetSvmNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String svmName = (String) model.get(property);
				Text targetSvmName = new Text(svmName);

				if (ClientUtils.isNotBlank(svmName)) {
					targetSvmName.setToolTip(ClientUtils
							.getToolTipConfig(svmName));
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
	 * Column model for the Volume Mapping Grid
	 * 
	 */
	private ColumnModel createVolumeGridColumnConfigList() {
		// Eight columns: storage system (hidden by grouping), vFiler, 7-Mode volume, 7-Mode
		// aggregate, target SVM, target volume, junction path and transition status. Each text
		// cell gets a tooltip only when its value is non-blank.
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
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String vFilerName = (String) model.get(property);
				Text vFilerNameText = new Text(vFilerName);

				vFilerNameText.setStyleAttribute("margin-left", "30px");
				if (ClientUtils.isNotBlank(vFilerName)) {
					vFilerNameText.setToolTip(ClientUtils
							.getToolTipConfig(vFilerName));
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
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String sourceVolName = (String) model.get(property);
				Text sourceVolText = new Text(sourceVolName);

				if (ClientUtils.isNotBlank(sourceVolName)) {
					sourceVolText.setToolTip(ClientUtils
							.getToolTipConfig(sourceVolName));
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
		// Reads aggrName7Mode directly instead of the column id, so SEVENMODEAGGREGATE serves only
		// as a column id and is not a model property.
		sevenModeAggregate.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				String sevenModeAggregate = (String) model.get("aggrName7Mode");
				Text SevenModeAggregate = new Text(sevenModeAggregate);
				if (ClientUtils.isNotBlank(sevenModeAggregate)) {
					SevenModeAggregate.setToolTip(ClientUtils
							.getToolTipConfig(sevenModeAggregate));
				}
				return SevenModeAggregate;
			}
		});
		columnConfigList.add(sevenModeAggregate);

		ColumnConfig targetSvmNameColumn = new ColumnConfig();
		targetSvmNameColumn.setId(MAPPED_SVM_NAME);
		targetSvmNameColumn.setHeader(TARGET_SVM);
		targetSvmNameColumn.setWidth(460);
		targetSvmNameColumn.setMenuDisabled(true);
		targetSvmNameColumn.setSortable(false);

		targetSvmNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String targetSvmName = (String) model.get(property);
				Text targetSvmText = new Text(targetSvmName);

				if (ClientUtils.isNotBlank(targetSvmName)) {
					targetSvmText.setToolTip(ClientUtils
							.getToolTipConfig(targetSvmName));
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
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String targetVolName = (String) model.get(property);
				Text targetVolText = new Text(targetVolName);

				if (ClientUtils.isNotBlank(targetVolName)) {
					targetVolText.setToolTip(ClientUtils
							.getToolTipConfig(targetVolName));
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
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();

				String junctionPath = (String) model.get(property);
				Text junctionPathText = new Text(junctionPath);

				if (ClientUtils.isNotBlank(junctionPath)) {
					junctionPathText.setToolTip(ClientUtils
							.getToolTipConfig(junctionPath));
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
		transitionStatus.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				VerticalPanel container = new VerticalPanel();

				final TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model
						.get(property);

				Text aggrTransitionStatusText = new Text(aggrStatus
						.getTransitionStatus().getReadableStatus());
				if (ClientUtils.isNotBlank(aggrStatus.getTransitionStatus()
						.getReadableStatus())) {
					aggrTransitionStatusText.setToolTip(ClientUtils
							.getToolTipConfig(aggrStatus.getTransitionStatus()
									.getReadableStatus()));
				}
				container.add(aggrTransitionStatusText);
				// Same error link rule as the aggregates status column: the link appears only with
				// error info and a status that isInTerminalState reports as non-terminal.
				if (null != aggrStatus
						&& null != aggrStatus.getTransitionErrorInfo()
						&& !TransitionCFTOntapTransitionStatus
								.isInTerminalState(aggrStatus
										.getTransitionStatus())) {
					Anchor transitionStatus = new Anchor(ERROR_DETAILS);
					transitionStatus.ensureDebugId(ERROR_DETAILS+rowIndex);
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
	 * Loader for the Volume Mapping grid
	 * 
	 */
	private ListLoader<ListLoadResult<VolumeMappingInfo>> getVolumeMappingGridLoader(
			RpcProxy<List<VolumeMappingInfo>> proxy, BeanModelReader reader) {
		// The reader turns each returned bean into a BeanModel whose properties the column ids and
		// renderers reference.
		ListLoader<ListLoadResult<VolumeMappingInfo>> loader = new BaseListLoader(
				proxy, reader);
		return loader;
	}

	/**
	 * RPC proxy fetching the volume mapping information from the back end
	 * 
	 */
	private RpcProxy<List<VolumeMappingInfo>> getVolumeMappingGridRPCProxy() {
		// Masks the grid, then asks the SVM mapping service for the current project's volumes. On
		// success it sorts them by vFiler name, hands them to the loader's callback and unmasks.
		// On failure it unmasks and passes the error to ClientUtils.handleExeption.
		RpcProxy<List<VolumeMappingInfo>> proxy = new RpcProxy<List<VolumeMappingInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VolumeMappingInfo>> callback) {
				volumeMappingGrid.mask(messages.retrievingVolumeInfoMsg());

				Util.getSvmMappingServiceProxy().getVolumeMappingInfoList(
						getSelectedProjectName(),
						new AsyncCallback<List<VolumeMappingInfo>>() {

							@Override
							public void onFailure(Throwable error) {
								volumeMappingGrid.unmask();
								ClientUtils.handleExeption(error);
							}

							@Override
							public void onSuccess(List<VolumeMappingInfo> result) {
								// Set before the rows reach the loader, so an empty result renders
								// with the "not mapped" message instead of a blank grid.
								if (result.isEmpty()) {
									volumeMappingGrid.getView().setEmptyText(
											messages.volumesNotMapped());

								}
								// Uses String.compareTo, so names sort by character code, for
								// example "vf1", "vf10", "vf2".
								Collections.sort(result,
										new Comparator<VolumeMappingInfo>() {
											@Override
											public int compare(
													VolumeMappingInfo o1,
													VolumeMappingInfo o2) {
												return o1.getvFilerName()
														.compareTo(
																o2.getvFilerName());
											}
										});
								callback.onSuccess(result);
								volumeMappingGrid.unmask();
							}

						});
			}
		};

		return proxy;
	}

	/**
	 * Loader for the vFiler Mapping grid
	 * 
	 */
	private ListLoader<ListLoadResult<VfilerToSvmInfo>> getvFilerMappingGridLoader(
			RpcProxy<List<VfilerToSvmInfo>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<VfilerToSvmInfo>> loader = new BaseListLoader(
				proxy, reader);
		return loader;
	}

	/**
	 * RPC proxy fetching the vFiler to SVM mapping information from the back
	 * end
	 * 
	 */
	private RpcProxy<List<VfilerToSvmInfo>> getVFilerMappingGridRPCProxy() {
		// Same flow as the volume proxy: mask, fetch for the current project name, set the empty
		// text, sort by vFiler name, hand the rows to the loader and unmask. Failure unmasks and
		// reports through ClientUtils.handleExeption.
		RpcProxy<List<VfilerToSvmInfo>> proxy = new RpcProxy<List<VfilerToSvmInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VfilerToSvmInfo>> callback) {
				vFilerToSvmMappingGrid.mask(messages
						.retrievingVfilerMappingInfoMsg());

				Util.getSvmMappingServiceProxy().getvFilersToSvmMapInfo(
						getSelectedProjectName(),
						new AsyncCallback<List<VfilerToSvmInfo>>() {

							@Override
							public void onFailure(Throwable error) {
								vFilerToSvmMappingGrid.unmask();
								ClientUtils.handleExeption(error);
							}

							@Override
							public void onSuccess(List<VfilerToSvmInfo> result) {
								if (result.isEmpty()) {
									vFilerToSvmMappingGrid.getView()
											.setEmptyText(
													messages.novFilerMappingDone());

								}
								Collections.sort(result,
										new Comparator<VfilerToSvmInfo>() {
											@Override
											public int compare(
													VfilerToSvmInfo o1,
													VfilerToSvmInfo o2) {
												return o1.getvFilerName()
														.compareTo(
																o2.getvFilerName());
											}
										});
								callback.onSuccess(result);
								vFilerToSvmMappingGrid.unmask();
							}

						});
			}
		};
		return proxy;
	}

	/**
	 * Loader for the Aggregates grid
	 * 
	 */
	private ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> getAggregateListGridLoader(
			RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy,
			BeanModelReader reader) {
		ListLoader<ListLoadResult<TransitionCftAggregateCommonInfo>> loader = new BaseListLoader(
				proxy, reader);
		return loader;
	}

	/**
	 * RPC proxy fetching the aggregate information from the back end
	 * 
	 */
	private RpcProxy<List<TransitionCftAggregateCommonInfo>> getAggregatesListRPCProxy() {
		// Fetches the aggregate list, sorts it by 7-Mode aggregate name, and collects the rows
		// whose transition status is TRANSITION_COMPLETE. It then, when the project state calls
		// for space, requests space for just those rows before handing all rows to the loader. GWT
		// runs callbacks one at a time on a single thread, so the space reply cannot be handled
		// before callback.onSuccess has put the rows into the store.
		RpcProxy<List<TransitionCftAggregateCommonInfo>> proxy = new RpcProxy<List<TransitionCftAggregateCommonInfo>>() {
			@Override
			protected void load(
					Object loadConfig,
					final AsyncCallback<List<TransitionCftAggregateCommonInfo>> callback) {
				aggregatesGrid.mask(messages.retrievingAggrInfoMsg());

				Util.getTransitionDashboardService().getAggregateInfoMapping(
						getSelectedProjectName(),
						new AsyncCallback<List<TransitionCftAggregateCommonInfo>>() {

							@Override
							public void onFailure(Throwable error) {
								// Header tooltips are set on failure too, because the optional
								// columns exist whether or not the data arrives.
								setHeaderToolTipForAggrGrid();
								aggregatesGrid.unmask();
								ClientUtils.handleExeption(error);
							}

							@Override
							public void onSuccess(
									List<TransitionCftAggregateCommonInfo> result) {
								setHeaderToolTipForAggrGrid();
								if (result.isEmpty()) {
									aggregatesGrid.getView().setEmptyText(
											messages.noAggregatesToDisplay());

								}

								Collections
										.sort(result,
												new Comparator<TransitionCftAggregateCommonInfo>() {
													@Override
													public int compare(
															TransitionCftAggregateCommonInfo o1,
															TransitionCftAggregateCommonInfo o2) {
														return o1
																.getAggrName7Mode()
																.compareTo(
																		o2.getAggrName7Mode());
													}
												});
								aggregatesGrid.unmask();
								List<TransitionCftAggregateCommonInfo> transitionCompleteAggrInfos = new ArrayList<TransitionCftAggregateCommonInfo>();
								for (TransitionCftAggregateCommonInfo aggrInfo : result) {
									if (null != aggrInfo.getTransitionStatusInfo()
											&& aggrInfo
													.getTransitionStatusInfo()
													.getTransitionStatus() == TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE) {
										transitionCompleteAggrInfos
												.add(aggrInfo);
									}
								}
								// Skips the space request when no row is TRANSITION_COMPLETE; in
								// that case every space cell keeps showing "-".
								if (TransitionCFTProjectUtility
										.shouldShowAggregateSpaceAvailable(cftProject
												.getCftProjectState())
										&& transitionCompleteAggrInfos.size() > 0) {
									getAggregateSpace(transitionCompleteAggrInfos);
								}
								callback.onSuccess(result);

							}
						});
			}
		};
		return proxy;
	}

	/**
	 * Builds the project details container of the Project Details tab
	 * 
	 * **/

	private LayoutContainer addProjectDetails() {
		// Three labelled rows, for 7-Mode controllers, target cluster and node mapping. The Text
		// widgets start empty and are filled later by updateProjectDetails.
		LayoutContainer c = new LayoutContainer();
		c.add(new HorizontalFieldSeparator(sourceController, "7-Mode Controllers",
				AlignmentType.LEFT, "25px", 25));
		c.add(new HorizontalFieldSeparator(tagetCluster, "Target Cluster",
				AlignmentType.LEFT, "25px", 25));
		c.add(new HorizontalFieldSeparator(nodeMapping, "Node Mapping",
				AlignmentType.LEFT, "25px", 25));
		c.ensureDebugId(PROJECT_DETAILS_LAYOUT_ID);
		c.setHeight(((Window.getClientHeight() / 2) - 40));
		return c;
	}

	/**
	 * Update the current tab with the project details retrieved from back end
	 * 
	 * **/
	public void updateProjectDetails() {

		// Each section is filled only when its data is present. The node mapping text needs both
		// node mappings to be non-null.
		if (null != this.cftProject) {
			if (null != this.cftProject.getController1Info()
					&& null != this.cftProject.getController2Info()) {
				String controller1HostName = this.cftProject
						.getController1Info().getHostName();
				String controller2HostName = this.cftProject
						.getController2Info().getHostName();
				String controller1Name = this.cftProject
						.getControllerName(controller1HostName);
				String controller2Name = this.cftProject
						.getControllerName(controller2HostName);

				// change the controller name label
				sourceController.setText(controller1Name + " ("
						+ controller1HostName + ")" + "<br/>"
						+ controller2Name + " (" + controller2HostName + ")");
				if (null != this.cftProject.getNodeMapping1Info()
						&& null != this.cftProject.getNodeMapping2Info()) {
					nodeMapping.setText(controller1Name
							+ " -> "
							+ this.cftProject.getNodeMapping1Info()
									.getNodeName()
							+ "<br/>"
							+ controller2Name
							+ " -> "
							+ this.cftProject.getNodeMapping2Info()
									.getNodeName());
				}
			}

			if (null != this.cftProject.getClusterInformation()) {
				tagetCluster.setText(this.cftProject.getClusterInformation()
						.getClusterName()
						+ " ("
						+ this.cftProject.getClusterInformation().getHostName()
						+ ")");
			}
		}
	}

	/**
	 * 
	 * Get the selected project name
	 * 
	 */
	public String getSelectedProjectName() {
		return selectedProjectName;
	}

	/**
	 * 
	 * Set the selected project name
	 * 
	 */
	public void setSelectedProjectName(String selectedProjectName) {

		this.selectedProjectName = selectedProjectName;
	}

	/**
	 * Builds the Operation History Grid
	 * 
	 */
	private Widget getOperationHistoryGridContentPanel() {
		// Uses a plain ListStore with no grouping, shown through CustomGridView, sized like the
		// other grids. It reloads through the proxy below on each tab selection.
		RpcProxy<List<JobDetails>> proxy = getOperationHistoryGridRPCProxy();

		// Use a BeanModelReader to read the data from the JobDetails Bean
		BeanModelReader reader = new BeanModelReader();

		// create a ListLoader with BaseListLoader using the proxy and reader
		ListLoader<ListLoadResult<JobDetails>> gridLoader = getOperationHistoryGridLoader(
				proxy, reader);

		// create a ListStore using the loader
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);

		operationHistoryGrid = new CustomGrid<BeanModel>(store,
				getOperationHistoryColumnModel());
		operationHistoryGrid.ensureDebugId(OPERATION_HISTORY_GRID_ID);
		operationHistoryGrid.setView(new CustomGridView());
		operationHistoryGrid.getView().setForceFit(true);
		operationHistoryGrid
				.setHeight(((Window.getClientHeight() / 2) - 40));
		operationHistoryGrid.setAutoWidth(true);

		return operationHistoryGrid;
	}

	/**
	 * Column model for the Operation History Grid
	 * 
	 */
	private ColumnModel getOperationHistoryColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		DefaultColumnConfig operationColumeConfig = new DefaultColumnConfig(
				OPERATION, messages.jobOperation(), 100, true);
		// Turns the stored operation string into a TransitionOperation and shows its display
		// string. When getTransitionOperation returns null the cell stays empty.
		operationColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();
				TransitionOperation operation = TransitionOperation
						.getTransitionOperation((String) model.get(property));
				if (operation != null) {
					container
							.setToolTip(ClientUtils.getToolTipConfig(operation
									.getDisplayString()));
					container.add(new Text(operation.getDisplayString()));
				}
				return container;
			}
		});
		columns.add(operationColumeConfig);

		DefaultColumnConfig opStatusColumeConfig = new DefaultColumnConfig(
				OP_STATUS, messages.opStatus(), 60, true);
		opStatusColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();
				String opStatus = (String) model.get(property);
				if (ClientUtils.isNotBlank(opStatus)) {
					container.setToolTip(ClientUtils.getToolTipConfig(opStatus));
				}
				container.add(new Text(opStatus));
				return container;
			}
		});
		columns.add(opStatusColumeConfig);

		DefaultColumnConfig startTimeColumeConfig = new DefaultColumnConfig(
				START_TIME, messages.startTime(), 80, true);
		startTimeColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();
				String startTime = (String) model.get(property);
				if (ClientUtils.isNotBlank(startTime)) {
					container.setToolTip(ClientUtils
							.getToolTipConfig(startTime));
				}
				container.add(new Text(startTime));
				return container;
			}
		});
		columns.add(startTimeColumeConfig);

		DefaultColumnConfig endTimeColumeConfig = new DefaultColumnConfig(
				END_TIME, messages.endTime(), 80, false);
		endTimeColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				HorizontalPanel container = new HorizontalPanel();
				String endTime = (String) model.get(property);
				if (ClientUtils.isNotBlank(endTime)) {
					container.setToolTip(ClientUtils.getToolTipConfig(endTime));
				}
				container.add(new Text(endTime));
				return container;
			}
		});
		columns.add(endTimeColumeConfig);

		DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig(
				VIEW_RESULTS, messages.viewResults(), 60, false);
		actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				Anchor viewResultsLink;

				// A row whose opStatus equals "Running" gets the progress caption; any other
				// status gets the view results caption. Both links open the same dialog.
				if (model.get(OP_STATUS).toString()
						.equals(RUNNING)) {
					viewResultsLink = new Anchor(
							messages.viewOperationProgress());
				} else {
					viewResultsLink = new Anchor(messages.viewResults());
				}

				viewResultsLink.ensureDebugId(VIEW_RESULTS_LINK);
				viewResultsLink.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// The dialog receives the project name, the row's jobID as a string, the
						// operation, a reload wrapper, null and the CFT migration type string.
						TransitionOperation transitionOperation = TransitionOperation
								.getTransitionOperation((String) model.get(OPERATION));
						PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
								getSelectedProjectName(), model.get(JOB_ID)
										.toString(), transitionOperation,
								addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
						streamingOutputDialog.show();
					}

				});

				return viewResultsLink;
			}
		});

		columns.add(actionColumeConfig);
		ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Loader for the Operation History grid
	 * 
	 */
	private ListLoader<ListLoadResult<JobDetails>> getOperationHistoryGridLoader(
			RpcProxy<List<JobDetails>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<JobDetails>> loader = new BaseListLoader(
				proxy, reader);
		return loader;
	}

	/**
	 * RPC proxy fetching the operation history from the back end
	 * 
	 */

	private RpcProxy<List<JobDetails>> getOperationHistoryGridRPCProxy() {
		// Asks the pre-check service for the project's jobs of migration type CFT. Unlike the
		// mapping proxies, it unmasks before handing the rows on and shows a fixed English empty
		// text.
		RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<JobDetails>> callback) {

				operationHistoryGrid.mask(messages.retrievingOperationHistoryInfoMsg());
				Util.getPreCheckInfoServiceProxy().getSessionJobs(
						getSelectedProjectName(), MigrationType.CFT,
						new AsyncCallback<List<JobDetails>>() {

							@Override
							public void onFailure(Throwable error) {
								operationHistoryGrid.unmask();
								ClientUtils.handleExeption(error);
							}

							@Override
							public void onSuccess(List<JobDetails> result) {
								operationHistoryGrid.unmask();
								if (result.isEmpty()) {
									operationHistoryGrid.getView().setEmptyText(
											"No operations run yet.");
								}
								callback.onSuccess(result);
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * 
	 * get aggregate space
	 * 
	 */
	protected void getAggregateSpace(
			List<TransitionCftAggregateCommonInfo> result) {

		// Sends only the TRANSITION_COMPLETE aggregates and receives a map keyed by aggrUUID.
		// Failures go to handleException; the grid is not masked during this call.
		Util.getTransitionDashboardService().getAggregateSpace(
				getSelectedProjectName(),
				result,
				new AsyncCallback<Map<String, TransitionCftAggregateCommonInfo>>() {

					@Override
					public void onFailure(Throwable error) {
						handleException(error);

					}

					@Override
					public void onSuccess(
							Map<String, TransitionCftAggregateCommonInfo> aggregateInfos) {
						updateAggregateInfo(aggregateInfos);

					}
				});
	}

	/**
	 * 
	 * Update aggregate info onSuccess of getting aggregate space
	 */
	private void updateAggregateInfo(
			Map<String, TransitionCftAggregateCommonInfo> aggregateInfos) {
		// For each stored row whose aggrUUID is in the map, copies the percent, size and space
		// check enum into the model, and store.update redraws that row. A row without a UUID or
		// absent from the map keeps a null enum, so its space cell goes on showing the loading
		// text. commitChanges clears the modified flags afterward.
		if (null != aggregatesGrid.getStore()) {
			for (BeanModel aggregateModel : aggregatesGrid.getStore()
					.getModels()) {
				String aggrUUID = aggregateModel.get("aggrUUID");
				if (null != aggrUUID && null != aggregateInfos.get(aggrUUID)) {
					TransitionCftAggregateCommonInfo aggregateInfo = aggregateInfos
							.get(aggrUUID);
					aggregateModel.set(PERCENT_AVAILABLE_CAPACITY,
							aggregateInfo.getPercentAvailableCapcity());
					aggregateModel.set(AVAILABLE_SIZE,
							aggregateInfo.getSizeAvailable());
					aggregateModel.set(AGGR_SPACE_CHECK_MSG_ENUM,
							aggregateInfo.getAggrSpaceCheckMsgEnum());
					aggregatesGrid.getStore().update(aggregateModel);
				}
			}
			aggregatesGrid.getStore().commitChanges();
		}
	}

	/**
	 * Add Callback PageReloadCallback for StreamingOutputDialogCloseButton
	 * click
	 */
	private PageReloadCallback addCallbackForSteamDialogCloseButton() {

		// A new wrapper is made for each dialog opened; it forwards reload to the outer callback
		// only when one was given to the constructor.
		PageReloadCallback callBack = new PageReloadCallback() {
			@Override
			public void reload() {
				if (null != pageReloadCallback) {
					pageReloadCallback.reload();
				}
			}
		};

		return callBack;
	}

	/**
	 * Loads current project tab data.
	 */
	public void loadCurrentTabDetails(final String projectName) {
		// Sets the project name first, because the project request and every tab reload read it.
		// While the project request is pending, the whole view is masked.
		setSelectedProjectName(projectName);
		
		ClientUtils.maskView(messages.retrievingProjectMsg());
		Util.getSelectSourceSystemServiceProxy().getProjectDetails(
				getSelectedProjectName(), new AsyncCallback<TransitionCftProject>() {
					@Override
					public void onFailure(Throwable error) {
						ClientUtils.unmaskView();
						handleException(error);
					}

					@Override
					public void onSuccess(TransitionCftProject project) {
						
						ClientUtils.unmaskView();
						// cftProject is replaced before the tab is re-triggered, so the Select
						// listener, the rebuilt aggregate columns and the group headers all see
						// the new project.
						setCftProject(project);
						// Relies on currentTab having been set by an earlier Select event; if no
						// tab was ever selected it is null and this line throws. The project details,
						// aggregates and networking tabs have item ids; the other tabs compare by
						// whatever id the framework assigns.
						if (getCurrentTab().getItemId().equals(getSelectedItem().getItemId())) {
							// If user clicks the same current tab again, force
							// the select handler of
							// currently selected tab.
							getCurrentTab().fireEvent(Events.Select);
						} else {
							// If user clicks on other tab first time, current
							// tab display will be done
							// by selecting the tab.
							setSelection(getCurrentTab());
						}
						
					}
				});

	}

	/**
	 * When TransitionSessionTimeOutUtil.handleFailure returns true, it has dealt with the error
	 * and nothing more is done. A TransitionGUIException shows its message in an error dialog; any
	 * other error shows no dialog.
	 */
	protected void handleException(Throwable error) {
			
		if (TransitionSessionTimeOutUtil.handleFailure(error)) {
			return;
		}

		if (error instanceof TransitionGUIException) {
			MessageBoxUtil.showErrorDialog(error.getMessage());
		}

	}

	/**
	 * Currently selected tab in the panel.
	 */
	public TabItem getCurrentTab() {
		// Set only by the tabs' Select listeners, and read by loadCurrentTabDetails to decide
		// which tab to refresh.
		return currentTab;
	}

	public void setCurrentTab(TabItem currentTab) {
		this.currentTab = currentTab;
	}
}
