/*
 * Builds the tabbed dashboard for one CBT transition project: project details, volumes, schedules,
 * LIF, read-only configurations, operation history and an optional SnapLock CoC tab. Each tab's
 * Select listener records that tab as current and reloads its content. The volume and schedule
 * grids take their rows from the cached TransitionSessionDetails, passed under a
 * BaseListLoadConfig key that their DataProxy reads back, while the SnapLock grid and cluster
 * strip fetch by project name over RPC. Callers set the project name and session details before
 * loading, and removals pass an open-tab check and a confirmation before the server call and a
 * page reload.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadConfig;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.AlignmentType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.ConfigurationPlanningMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.OperationHistoryWidget;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.cft.LifConfigurationDashBoardGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultEllipseText;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.SnapLockCocVolumeDeleteDialog;
import com.soltevo.transition.gui.client.widget.SnapMirrorDetailsDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents TabPanel for CBT.
 */
public class TransitionCBTTabPanel extends TabPanel {

    /**
     * Joins the host part and the vFiler name in the transition source text, giving for example
     * "sys1 (host1):vf0".
     */
    private static final String COLON_SEPARATOR = ":";
    /**
     * Marker written into a row's "progress" property when the pending-data RPC fails; the
     * progress renderer compares against it to show the error text and attach the stored error
     * message as a tooltip.
     */
    private static final String ERROR = "Error";
    /**
     * Used as the blank progress value, as the empty configuration filter and as the tab name
     * reported when no project tab is open.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Compared case-insensitively with an operation status; a match switches the status cell to
     * the failed message plus a help icon whose tooltip holds the reason and corrective action.
     */
    protected static final String FAILED = "FAILED";
    /**
     * True while a SnapMirror details dialog opened from the volume grid is showing, which stops a
     * second click from opening another; it is reset only by the close listener handed to that
     * dialog.
     */
    private boolean transitionDialogStatus;
    /**
     * Most recently opened SnapMirror details dialog, kept in a field so the close listener built
     * with it can hide it later.
     */
    private SnapMirrorDetailsDialog snapMirrorDetailsDialog;
    /**
     * Hidden form shared by the master report button and every per-volume report icon; each click
     * points its action at the report download URL and submits it by POST.
     */
    protected FormPanel exportFormPanel;

    /** ID for TabPanel to test automation. */
    private static final String TABPANEL_DEBUG_ID = "dashboardtabpanel";

    /** ID for ProjectDetails Layout Container to test automation. */
    private static final String PROJECT_DETAILS_LAYOUT_ID = "ProjectDetailsLayoutId";

    /** ID for Dashboard schedule grid to test automation. */
    private static final String DASHBOARD_SHCEDULE_GRID_DEBUG_ID = "smScheduleGridDashboard";

    /** ID for ProjectDetails Tab Item to test automation. */
    private static final String PROJECTDETAILS_TAB_ITEM_ID = "ProjectDetailsTabItem";

    /** ID for ProjectDetails Tab Item to test automation. */
    private static final String PROJECTDETAILS_TAB_ITEM_DEBUG_ID = "ProjectDetailsTabItemId";

    /** ID for Volume Tab Item to test automation. */
    private static final String VOLUME_TABPANEL_DEBUG_ID = "volumetab";

    /** ID for Schedule Tab Item to test automation. */
    private static final String SCHEDULE_TABPANEL_DEBUG_ID = "scheduletab";

    /** ID for LIF Tab Item to test automation. */
    private static final String LIF_TABPANEL_DEBUG_ID = "liftab";

    /** ID for History Tab Item to test automation. */
    private static final String HISTORY_TABPANEL_DEBUG_ID = "historytab";

    /** ID for Transition Source Text Field Value to test automation. */
    private static final String SOURCE_PREFIX_DEBUG_ID = "source:";

    /** ID for Target Cluster Text Field Value to test automation. */
    private static final String TARGET_CLUSTER_PREFIX_DEBUG_ID = "cluster:";

    /** ID for Target Vserver Text Field Value to test automation. */
    private static final String TARGET_SVM_PREFIX_DEBUG_ID = "svm:";

    /** ID for Data Copy IP Text Field Value to test automation. */
    private static final String DATACOPY_PREFIX_DEBUG_ID = "datacopy:";

    /** ID for Multi Path IP Text Field Value to test automation. */
    private static final String MULTIPATH_PREFIX_DEBUG_ID = "multipath:";

    /** ID for AssociatedProject Text Field Value to test automation. */
    private static final String ASSOCIATEDPROJECT_PREFIX_DEBUG_ID = "associatedProject:";

    /**
     * Copied from the session details in setTransitionSessionDetails and null until then; grid
     * listeners, the mount policy combo and the SnapLock removal dialog all branch on its session
     * state.
     */
    private TransitionState transitionSessionStatus;

    /**
     * Assigned in getVolStatusGridContentPanel; populateVolumeGrid drives the loader of this
     * grid's store.
     */
    private CustomGrid<BeanModel> volStatusGrid; // Grid to display Volume Status

    /** Tab item for SnapLock COC Dashboard. */
    private TabItem snapLockCocTabItem;

    /** Grid for SnapLock Compliance Volumes. */
    private CustomGrid<BeanModel> snapLockCocVolGrid;

    /**
     * Configured once by addMasterReportButtonToTabPanel and created disabled there;
     * handleSnapLockCOCReportButton later enables it from the project-level CoC status.
     */
    private final Button snapLockMasterReportButton = new Button();

    /**
     * Passed to DefaultEllipseText for the SVM and volume name labels, while the cluster label is
     * built with 40 instead.
     */
    private static final int DEFAULT_ELLIPSE_POSITION = 30;

    private static final int PADDING_TOP = 2;

    /**
     * Filled by populateCocClusterDetails with the cluster host name after it passes through
     * ClientUtils.setHashForEmptyValues.
     */
    private final Text cocClusterDesc = new DefaultEllipseText(40, PADDING_TOP);

    private final Text cocSvmNameDesc = new DefaultEllipseText((DEFAULT_ELLIPSE_POSITION), PADDING_TOP);

    private final Text cocVolumeNameDesc = new DefaultEllipseText((DEFAULT_ELLIPSE_POSITION), PADDING_TOP);

    /**
     * Fixed pixel height of the strip above the SnapLock grid; it is also given as a RowData
     * height, where GXT reads a value above 1 as pixels rather than a fraction.
     */
    private static final int COC_CLUSTER_INFO_PANEL_HEIGHT = 40;

    /** Status of SnapLock Compliance Operations at Project Level. */
    private SnapLockCocStatus projectSnapLockCocStatus;

    /** Grid to display Volume Schedules. */
    private CustomGrid<BeanModel> scheduleGrid;

    /** Grid to display Lif partitions. */
    private LifConfigurationDashBoardGrid networkAddressGrid;

    /** Widget to display Operation History. */
    private transient OperationHistoryWidget operationHistoryWidget;

    /**
     * Created in getScheduleGridColumnModel and used there to produce the base schedule columns
     * that the two extra columns are inserted into.
     */
    private TransitionScheduleGridDetails transitionScheduleGridDetails;

    /** Planning Localise messages. */
    private final ConfigurationPlanningMessages configPlanningMsg =
     GWT.<ConfigurationPlanningMessages> create(ConfigurationPlanningMessages.class);

    /** Configuration planning messages. */
    private ConfigurationPlanningMessages configMsg = GWT.<ConfigurationPlanningMessages> create(
                    ConfigurationPlanningMessages.class);

    /** SnapLockCoc Localise messages. */
    private SnapLockCocMessage snapLockCocMessage =
     GWT.<SnapLockCocMessage> create(SnapLockCocMessage.class);

    /**
     * Localised strings used for most captions, tooltips and dialogs in this panel; the same
     * instance is handed to SnapMirrorDetailsDialog.
     */
    private TransitionMessages messages =
     GWT.<TransitionMessages> create(TransitionMessages.class);

    /** Configurations Widget */
    private StorageConfigurationProtalView storageConfigurationPortal;

    /** Transition Session Details */
    private TransitionSessionDetails transitionSessionDetails;

    /** Value String for Project Type. */
    private String projectTypeFieldValue;

    /** Source Value Field. */
    private final Text sourceFieldValue = new Text();

    /** Target Cluster Value Field. */
    private final Text targetClusterFieldValue = new Text();

    /** Target Vserver Value Field. */
    private final Text targetSVMFieldValue = new Text();

    /** Data Copy IP Value Field. */
    private final Text datacopyFieldValue = new Text();

    /** Multi Path IP Value Field. */
    private final Text multipathFieldValue = new Text();

    /** Associated Project name Value. */
    private final Text associatedProjectValue = new Text();

    /** Associated Project name Value Field. */
    private final Text associatedProjectFieldValue = new Text();

    /** Store used to populate the information in the mount poilicy drop down box. */
    private ListStore<BeanModel> mountPolicyStore;

    /** Field instance showing the mount policy combo box. */
    private ComboBox<BeanModel> mountPolicyCombo;

    /** Field instance for toop tip html for Mount Policy tool tip. */
    private Html mountPolicyToolTip;

    /**
     * Width passed with the error message when the progress cell builds its tooltip for a failed
     * pending-data call.
     */
    private final int toolTipBoxwidth = 230;

    /**
     * Kept as a field because populateProjectDetailsTab shows or hides the whole row depending on
     * whether an associated project exists; its caption half is associatedProjectFieldValue, whose
     * text depends on the session type.
     */
    private HorizontalFieldSeparator associatedProjectFieldSeparator =
     new HorizontalFieldSeparator(associatedProjectValue, associatedProjectFieldValue,
                     AlignmentType.LEFT, "25px", 25);

    /** Height of the Content Panel inside the Tab 325px. */
    private static final int CONTENT_PANEL_HEIGHT = 325;

    /**
     * Project name read at call time by every RPC, tab load and report URL in this class, so a
     * later setProjectName affects all subsequent requests.
     */
    private String projectName;

    /**
     * Tab whose Select listener ran last; loadCurrentTabDetails uses it to refresh the same tab
     * for a newly chosen project.
     */
    private TabItem currentTab;

    /**
     * Sets the project name.
     *
     * @param subProjectName Project name.
     */
    public void setProjectName(String subProjectName) {
        this.projectName = subProjectName;
    }

    /**
     * Gets the project name.
     *
     * @return Project name.
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * Getter for Current Tab.
     *
     * @return {@link TabItem}
     */
    public TabItem getCurrentTab() {
        return currentTab;
    }

    /**
     * Setter for Current Tab.
     *
     * @param currentTab {@link TabItem}
     */
    public void setCurrentTab(TabItem currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Get status of SnapLock Compliance operation for the Project.
     * @return SnapLockCOCStatus
     */
    public SnapLockCocStatus getProjectSnapLockCocStatus() {
        return projectSnapLockCocStatus;
    }

    /**
     * Set status of SnapLock Compliance operation for the Project.
     *
     * @param projectSnapLockCocStatus SnapLockCOCStatus
     */
    public void setProjectSnapLockCocStatus(SnapLockCocStatus projectSnapLockCocStatus) {
        this.projectSnapLockCocStatus = projectSnapLockCocStatus;
    }

    /**
     * Gets transition session details.
     *
     * @return TransitionSessionDetails {@link TransitionSessionDetails}
     */
    public TransitionSessionDetails getTransitionSessionDetails() {
        return transitionSessionDetails;
    }

    /**
     * Sets transition session details.
     *
     * @param transitionSessionDetails {@link TransitionSessionDetails}
     */
    public void setTransitionSessionDetails(
                    TransitionSessionDetails transitionSessionDetails) {
        this.transitionSessionDetails = transitionSessionDetails;
        // The state is cached separately because several listeners read it without going through
        // the details object; passing null here throws a NullPointerException on
        // getTransitionState.
        this.transitionSessionStatus = transitionSessionDetails.getTransitionState();
    }

    /**
     * Shows or hides the SnapLock CoC tab, which the constructor builds but never inserts. When
     * false, the tab list is scanned for a tab whose caption equals the CoC caption and that tab
     * is removed once; when true the tab is inserted at index 5, ahead of the history tab the
     * constructor put there.
     */
    public void handleSnapLockCocTabItem(boolean sessionHasSnapLockVolume) {
        if (!sessionHasSnapLockVolume) {
            List<TabItem> tabItemList = getItems();
            for (TabItem tabItem : tabItemList) {
                // Matching by caption tells whether the CoC tab is currently attached before
                // remove is called.
                if (snapLockCocMessage.snapLockCocTextMsg().equals(tabItem.getText())) {
                    remove(snapLockCocTabItem);
                    break;
                }
            }
        } else {
            // Index 5 places the CoC tab between the configuration tab at 4 and the history tab,
            // which then moves to 6.
            insert(snapLockCocTabItem, 5);
        }
    }

    /**
     * Gets {@link LifConfigurationDashBoardGrid} instance.
     * @return LifConfigurationDashBoardGrid
     */
    public LifConfigurationDashBoardGrid getNetworkAddressGrid() {
        return networkAddressGrid;
    }

    /**
     * Getter for project type field value.
     *
     * @return projectType
     */
    public String getProjectTypeFieldValue() {
        return projectTypeFieldValue;
    }

    /**
     * Setter for project type field value.
     * @param projectTypeFieldValue projectType
     */
    public void setProjectTypeFieldValue(String projectTypeFieldValue) {
        this.projectTypeFieldValue = projectTypeFieldValue;
    }

    /**
     * Instantiates a new tab.
     */
    public TransitionCBTTabPanel() {
        // A reload callback that does nothing, so successful volume removals made through this
        // constructor leave the page as it is.
        this(new PageReloadCallback() {
            @Override
            public void reload() {
                // Does nothing of consequence if no callback is specified
            }
        });
    }

    /**
     * Instantiates a new tab.
     *
     * @param pageReloadCallback Page to reload after some operations
     */
    public TransitionCBTTabPanel(final PageReloadCallback pageReloadCallback) {
        super();
        // Stored before any tab is built because the history widget and both removal flows call it
        // after successful operations.
        this.pageReloadCallback = pageReloadCallback;
        setWidth("100%");
        setBodyBorder(true);
        setPlain(true);
        setBorders(false);
        ensureDebugId(TABPANEL_DEBUG_ID);

        // -------------------- Project Details Tab -------------------------
        final TabItem cbtProjectTabItem = new TabItem();
        cbtProjectTabItem.setText("Project Details");
        // Only this tab gets an explicit item id; loadCurrentTabDetails compares tabs through
        // getItemId to decide whether to re-fire Select.
        cbtProjectTabItem.setItemId(PROJECTDETAILS_TAB_ITEM_ID);
        cbtProjectTabItem.setLayout(new FitLayout());
        cbtProjectTabItem.setAutoHeight(true);

        // The details layout is built empty here; its text widgets are fields filled later by
        // populateProjectDetailsTab.
        cbtProjectTabItem.add(addProjectDetails());
        cbtProjectTabItem.ensureDebugId(PROJECTDETAILS_TAB_ITEM_DEBUG_ID);
        cbtProjectTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(cbtProjectTabItem);
                // Session details arrive after construction, so the fields are refreshed on every
                // selection once they exist and left as they are before that.
                if (null != transitionSessionDetails) {
                    populateProjectDetailsTab();
                }
            }
        });
        // Tabs are inserted at explicit indexes 0 to 5 in the order they are built, which
        // handleSnapLockCocTabItem relies on when it inserts the CoC tab at 5.
        insert(cbtProjectTabItem, 0);

        // -------------------- Volumes Details Tab -------------------------
        final TabItem volumesTabItem = new TabItem();
        volumesTabItem.setText(messages.volumeTabID());
        volumesTabItem.setLayout(new FitLayout());
        volumesTabItem.setAutoHeight(true);
        // Building this panel also assigns volStatusGrid, mountPolicyStore, mountPolicyCombo and
        // mountPolicyToolTip, which populateVolumeGrid and its mount policy step need later.
        volumesTabItem.add(getVolStatusGridContentPanel());
        volumesTabItem.ensureDebugId(VOLUME_TABPANEL_DEBUG_ID);
        volumesTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(volumesTabItem);
                if (null != transitionSessionDetails) {
                    // Reloads the volume rows from the cached session details each time the tab is
                    // selected, which also restarts the per-row progress requests.
                    populateVolumeGrid();
                }
            }
        });
        insert(volumesTabItem, 1);

        // Set this as a default selection.
        setSelection(volumesTabItem);

        // -------------------- Schedules Details Tab -------------------------
        final TabItem scheduleTabItem = new TabItem();
        scheduleTabItem.setText(messages.scheduleTabID());
        scheduleTabItem.ensureDebugId(SCHEDULE_TABPANEL_DEBUG_ID);
        scheduleTabItem.setLayout(new FitLayout());
        scheduleTabItem.setAutoHeight(true);
        // Building this panel assigns scheduleGrid, which the schedule proxy and
        // maxSchedulesReached read later.
        scheduleTabItem.add(getScheduleGridContentPanel());
        scheduleTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(scheduleTabItem);
                if (null != transitionSessionDetails) {
                    // Pushes the cached schedule list into the grid through its loader on every
                    // selection.
                    populateScheduleGrid();
                }
            }
        });
        insert(scheduleTabItem, 2);

        // -------------------- Network Address Partition Tab -------------------------
        final TabItem lifTabItem = new TabItem();
        lifTabItem.setText(messages.lifTabID());
        lifTabItem.setLayout(new FitLayout());
        lifTabItem.setAutoHeight(true);
        lifTabItem.ensureDebugId(LIF_TABPANEL_DEBUG_ID);
        // Unlike the grid tabs, this one loads by project name alone and does not wait for session
        // details.
        networkAddressGrid = new LifConfigurationDashBoardGrid();
        lifTabItem.add(networkAddressGrid);
        lifTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(lifTabItem);
                networkAddressGrid.loadData(getProjectName());
            }
        });
        insert(lifTabItem, 3);

        // -------------------- Display Configurations -------------------------
        final TabItem configTabItem = new TabItem();
        configTabItem.setText(configMsg.planConfiguration());
        configTabItem.setLayout(new FitLayout());
        configTabItem.setAutoHeight(true);
        configTabItem.ensureDebugId("ConfigDebugId");
        configTabItem.add(getConfigurationGridContentPanel());
        configTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(configTabItem);
                // Reloads the read-only configuration view for the current project on every
                // selection, with an empty second argument and the root viewport.
                storageConfigurationPortal.loadConfigurations(getProjectName(), EMPTY_STRING,
                                ClientUtils.getRootViewPort());
            }
        });
        insert(configTabItem, 4);

        // -------------------- Operations History Tab -------------------------
        final TabItem operationTabItem = new TabItem();
        operationTabItem.setText(messages.historyTabID());
        operationTabItem.setLayout(new FitLayout());
        operationTabItem.setAutoHeight(true);
        operationTabItem.ensureDebugId(HISTORY_TABPANEL_DEBUG_ID);
        operationTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(operationTabItem);
                // Operation history is fetched for the CBT migration type each time the tab is
                // selected.
                operationHistoryWidget.loadOperationHistory(getProjectName(), MigrationType.CBT);
            }
        });
        // The history widget gets the same reload callback as this panel.
        operationHistoryWidget = new OperationHistoryWidget(pageReloadCallback);
        operationTabItem.add(operationHistoryWidget);
        insert(operationTabItem, 5);

        // -------------------- SnapLock CoC Tab -------------------------
        snapLockCocTabItem = new TabItem();
        snapLockCocTabItem.setId("coc");
        snapLockCocTabItem.setText(snapLockCocMessage.snapLockCocTextMsg());
        snapLockCocTabItem.setLayout(new FitLayout());
        snapLockCocTabItem.setAutoHeight(true);
        snapLockCocTabItem.ensureDebugId("CocDebugId");
        snapLockCocTabItem.add(getSnapLockCocGridContentPanel());
        snapLockCocTabItem.addListener(Events.Select, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                setCurrentTab(snapLockCocTabItem);
                // This tab fetches all its data by RPC using the project name, so it needs a
                // non-empty name rather than session details.
                if (TransitionStringUtils.isNotEmpty(getProjectName())) {
                    populateSnapLockCocDetails();
                }
            }
        });
    }

    /**
     * Gets SnapLock COC grid content panel.
     *
     * @return GridContentPanel {@link GridContentPanel}
     */
    private GridContentPanel getSnapLockCocGridContentPanel() {
        // Assembles the SnapLock CoC tab: the cluster information strip on top, the volume grid in
        // the middle and the hidden download form at the bottom.
        GridContentPanel snapLockCocGridContentPanel = new GridContentPanel();
        snapLockCocGridContentPanel.setBorders(false);
        snapLockCocGridContentPanel.setBodyBorder(false);

        // This proxy ignores its load config and always asks the server for the current project's
        // SnapLock volumes.
        RpcProxy<List<SnapLockVolumeInformation>> proxy = getSnapLockCocVolGridRPCProxy();

        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<SnapLockVolumeInformation>> gridLoader =
                        getSnapLockCocVolGridLoader(proxy, reader);

        final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
        store.addStoreListener(new StoreListener<BeanModel>() {

            @Override
            public void storeDataChanged(StoreEvent<BeanModel> se) {
            }
        });

        // Assigned before any load can run, because the proxy masks and unmasks this grid while
        // fetching.
        snapLockCocVolGrid = new CustomGrid<BeanModel>(store, getSnapLockCocVolColumnModel());
        snapLockCocVolGrid.ensureDebugId("snapLOckCocVolGrid");
        snapLockCocVolGrid.getView().setAutoFill(false);
        snapLockCocVolGrid.getView().setForceFit(true);
        snapLockCocVolGrid.setSelectionModel(null); // Selection disabled
        snapLockCocVolGrid.setHeight("100%");
        snapLockCocVolGrid.setStyleAttribute("marginTop", "5px");

        // Must be created before getCocClusterInformationPanel runs below, because building the
        // master report button sets the method on this form.
        exportFormPanel = new FormPanel();
        exportFormPanel.setVisible(false);
        // The form sits in the panel but stays invisible; it only carries the POST requests that
        // download the reports.
        snapLockCocGridContentPanel.setBottomComponent(exportFormPanel);
        snapLockCocGridContentPanel.setTopComponent(getCocClusterInformationPanel());
        snapLockCocGridContentPanel.add(snapLockCocVolGrid);
        snapLockCocGridContentPanel.setHeaderVisible(false);
        snapLockCocGridContentPanel.setHeight("100%");

        return snapLockCocGridContentPanel;
    }

    /**
     * Sets up the master report button and its click handler, which downloads the project-wide
     * SnapLock CoC report through the shared hidden form.
     */
    private Button addMasterReportButtonToTabPanel() {
        snapLockMasterReportButton.setSize(100, 20);
        snapLockMasterReportButton.ensureDebugId("snapLockMasterReportButton");
        snapLockMasterReportButton.setToolTip(messages.downloadSnapLockCocReportButtonTooltip());
        snapLockMasterReportButton.setStyleAttribute("padding-right", "10px");
        snapLockMasterReportButton.setText(messages.downloadSnapLockCocReport());
        // Starts disabled until handleSnapLockCOCReportButton finds the project status COMPLETED
        // or FAILED.
        snapLockMasterReportButton.disable();
        snapLockMasterReportButton.setIconStyle(TransitionStyleEnum.DOWNLOAD_EXTENDED_ICON.getStyleName());
        exportFormPanel.setMethod(FormPanel.Method.POST);
        snapLockMasterReportButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // projectName is read at click time, so for project "p1" the form posts to the
                // module base URL followed by "getSnapLockCocReportCSVFile?sessionName=p1".
                StringBuilder urlBuilder = new StringBuilder(GWT.getModuleBaseURL()).append("getSnapLockCocReportCSVFile")
                                                .append("?").append("sessionName")
                                                .append("=").append(projectName);
                exportFormPanel.setAction(urlBuilder.toString());
                exportFormPanel.submit();
            }
        });
        return snapLockMasterReportButton;
    }

    private void handleSnapLockCOCReportButton() {
        // Enabled only for COMPLETED or FAILED; a null or any other status leaves the button
        // disabled.
        boolean buttonStatus = ((getProjectSnapLockCocStatus() == SnapLockCocStatus.COMPLETED) || (getProjectSnapLockCocStatus() == SnapLockCocStatus.FAILED));
        snapLockMasterReportButton.setEnabled(buttonStatus);
    }

    /**
     * Instance of {@link PageReloadCallback} to reload some pages after some operations.
     */
    private final PageReloadCallback pageReloadCallback;

    /**
     * Gets SnapLock COC volume grid Rpc Proxy.
     *
     * @return RpcProxy {@link RpcProxy}
     */
    private RpcProxy<List<SnapLockVolumeInformation>> getSnapLockCocVolGridRPCProxy() {

        // Each load masks the grid, calls the SnapLock CoC service with the current project name
        // and forwards the returned list to the loader callback.
        RpcProxy<List<SnapLockVolumeInformation>> proxy = new RpcProxy<List<SnapLockVolumeInformation>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<SnapLockVolumeInformation>> callback) {

                snapLockCocVolGrid.mask(snapLockCocMessage.retrieveSnapLockVolumesInfo());

                Util.getSnapLockCocDetailsProxy().getSnapLockCocVolumesList(getProjectName(),
                     new AsyncCallback<List<SnapLockVolumeInformation>>() {

                         @Override
                         public void onSuccess(List<SnapLockVolumeInformation> snapLockCocVolumeInfoList) {

                             // Both the grid mask and the view-wide mask are cleared, since
                             // populateCocClusterDetails masks the whole view around the same time
                             // as this load.
                             snapLockCocVolGrid.unmask();
                             ClientUtils.unmaskView();
                             // The empty-grid text is set only when the server returns no volumes,
                             // so the grid explains an empty result instead of showing blank rows.
                             if (snapLockCocVolumeInfoList.isEmpty()) {
                                 snapLockCocVolGrid.getView().setEmptyText(
                                             snapLockCocMessage.emptySnapLockCocVolGridMessage());
                             }
                             callback.onSuccess(snapLockCocVolumeInfoList);
                         }

                         @Override
                         public void onFailure(Throwable error) {
                             snapLockCocVolGrid.unmask();
                             ClientUtils.unmaskView();

                             // A session timeout is handed to TransitionSessionTimeOutUtil, and
                             // handling stops there when it reports the failure as dealt with.
                             if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                 return;
                             }

                             // Only TransitionGUIException failures produce an error dialog; other
                             // errors end after the masks are removed.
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
     * Get SnapLock CoC Volume grid loader.
     *
     * @param proxy {@link RpcProxy}
     * @param reader {@link BeanModelReader}
     * @return {@link ListLoader}
     */
    private ListLoader<ListLoadResult<SnapLockVolumeInformation>> getSnapLockCocVolGridLoader(
                    RpcProxy<List<SnapLockVolumeInformation>> proxy, BeanModelReader reader) {

        // Plain list loader with no extra settings, unlike the volume loader, which turns remote
        // sorting off.
        ListLoader<ListLoadResult<SnapLockVolumeInformation>> loader =
                        new BaseListLoader<ListLoadResult<SnapLockVolumeInformation>>(proxy, reader);
        return loader;
    }

    /**
     * Add project details.
     *
     * @return Layout Container {@link LayoutContainer}
     */
    private LayoutContainer addProjectDetails() {
        // Stacks six label-value rows: source, target cluster, target SVM, data copy IP, multipath
        // IP and the associated project row that may be hidden.
        LayoutContainer projectDetailsContainer = new LayoutContainer();

        // Transition Source
        projectDetailsContainer.add(new HorizontalFieldSeparator(sourceFieldValue,
                        messages.transitionSource(), AlignmentType.LEFT, "25px", 25));

        // Target Cluster
        projectDetailsContainer.add(new HorizontalFieldSeparator(targetClusterFieldValue,
                        messages.targetCluster(), AlignmentType.LEFT, "25px", 25));

        // Target Vserver
        projectDetailsContainer.add(new HorizontalFieldSeparator(targetSVMFieldValue,
                        messages.targetVserver(), AlignmentType.LEFT, "25px", 25));

        // Data Copy IP
        projectDetailsContainer.add(new HorizontalFieldSeparator(datacopyFieldValue,
                        messages.dataCopyIP(), AlignmentType.LEFT, "25px", 25));

        // Multi Path IP
        projectDetailsContainer.add(new HorizontalFieldSeparator(multipathFieldValue,
                        messages.multipPathIP(), AlignmentType.LEFT, "25px", 25));

        // Associated Project Information
        projectDetailsContainer.add(associatedProjectFieldSeparator);

        projectDetailsContainer.ensureDebugId(PROJECT_DETAILS_LAYOUT_ID);

        // Fixed at 325 pixels with automatic scrolling, so long values do not stretch the tab.
        projectDetailsContainer.setHeight(CONTENT_PANEL_HEIGHT);
        projectDetailsContainer.setScrollMode(Style.Scroll.AUTO);
        return projectDetailsContainer;
    }

    /**
     * Returns the volume status grid content panel.
     *
     * @return grid Content panel
     */
    private GridContentPanel getVolStatusGridContentPanel() {
        // Builds the volumes tab: the mount policy form on top and the volume status grid below
        // it, fed by a proxy that reads rows from the load config.
        GridContentPanel volStatusGridContentPanel = new GridContentPanel();
        volStatusGridContentPanel.setBorders(false);
        volStatusGridContentPanel.setBodyBorder(false);

        // This proxy does not call the server; it turns the VolumeStatus list that
        // populateVolumeGrid puts into the load config into bean models.
        DataProxy<List<BeanModel>> proxy = getVolStatusGridRPCProxy();

        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<BeanModel>> gridLoader = getVolStatusGridLoader(proxy, reader);

        final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
        // Runs whenever the store's data is replaced and decides whether progress values are worth
        // fetching for the current session state.
        store.addStoreListener(new StoreListener<BeanModel>() {

            @Override
            public void storeDataChanged(StoreEvent<BeanModel> se) {
                // A null state or an ABORTED, PREPARATION or COMPLETED session has no pending copy
                // to report, so every row's progress is blanked instead of starting RPC calls.
                if (null == transitionSessionStatus
                                || TransitionSessionState.ABORTED == transitionSessionStatus.getSessionState()
                                || TransitionSessionState.PREPARATION == transitionSessionStatus
                                                .getSessionState()
                                || TransitionSessionState.COMPLETED == transitionSessionStatus
                                                .getSessionState()) {
                    for (int i = 0; i < store.getModels().size(); i++) {
                        BeanModel model = store.getModels().get(i);
                        model.set("progress", EMPTY_STRING);
                        // store.update makes the grid redraw the row, so the blank progress value
                        // shows in the progress cell.
                        store.update(model);
                    }
                } else {
                    // For any other state the rows are queried for pending data one after another,
                    // starting with the first row.
                    onVolStatusDataChanged(store);
                }
            }

        });

        volStatusGrid = new CustomGrid<BeanModel>(store, getVolStatusColumnModel());
        volStatusGrid.ensureDebugId("volStatusGrid");
        volStatusGrid.getView().setAutoFill(false);
        volStatusGrid.getView().setForceFit(true);
        volStatusGrid.setSelectionModel(null); // Selection disabled
        volStatusGrid.setHeight("100%");
        volStatusGrid.setStyleAttribute("marginTop", "5px");

        // The mount policy combo sits above the grid; populateVolumeMountPolicyDetails refills it
        // each time the volume grid is populated.
        volStatusGridContentPanel.setTopComponent(addMountPolicyDetails());
        volStatusGridContentPanel.add(volStatusGrid);
        volStatusGridContentPanel.setHeaderVisible(false);
        volStatusGridContentPanel.setHeight("100%");

        return volStatusGridContentPanel;
    }

    /**
     * Gets vol status grid rpc proxy
     *
     * @return proxy {@link DataProxy}
     */
    private DataProxy<List<BeanModel>> getVolStatusGridRPCProxy() {
        DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
            @Override
            public void load(DataReader<List<BeanModel>> reader, Object loadConfig,
                             final AsyncCallback<List<BeanModel>> callback) {

                // A load without a config produces nothing, and the loader callback is not called.
                if (null != loadConfig) {
                    ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
                    @SuppressWarnings(value = {"unchecked"})
                    List<VolumeStatus> volumePairList =
                                    (List<VolumeStatus>) listLoadConfig.get("volumePairList");
                    BeanModelFactory beanModelFactory =
                                    BeanModelLookup.get().getFactory(VolumeStatus.class);
                    List<BeanModel> volumePairModels = beanModelFactory.createModel(volumePairList);

                    // The loader callback is called only when a list was supplied, including an
                    // empty one.
                    if (volumePairList != null) {
                        callback.onSuccess(volumePairModels);
                    }
                    // Clears any view-wide mask once the config has been processed.
                    ClientUtils.unmaskView();
                }
            }
        };
        return proxy;
    }

    /**
     * Gets vol status grid loader
     *
     * @param proxy {@link DataProxy}
     * @param reader {@link BeanModelReader}
     * @return loader {@link ListLoader}
     */
    private ListLoader<ListLoadResult<BeanModel>> getVolStatusGridLoader(
                    DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<BeanModel>> loader =
                        new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
        // Sorting happens on the rows already in the store instead of triggering another proxy
        // load.
        loader.setRemoteSort(false);
        return loader;
    }

    /**
     * Invokes when Volume Status data changes.
     *
     * @param store the List Store.
     */
    private void onVolStatusDataChanged(final ListStore<BeanModel> store) {
        // Expects at least one row, since the first request reads the model at index 0; later rows
        // are handled by the chain in updateProgressValue.
        getVolumeProgressUpdateRPCCall(0, store);
    }

    /**
     * Method to get the Async Invocation.
     *
     * @param index position of Volume Status index
     * @param store the List Store.
     */
    private void getVolumeProgressUpdateRPCCall(final int index, final ListStore<BeanModel> store) {
        // Issues one pending-data request for the row at index; the next row is requested from
        // updateProgressValue only after this one answers, so with 3 rows the calls go to rows 0,
        // 1 and 2 strictly in turn, never in parallel.
        Util.getSessionServiceProxy().getSessionCopyPendingData(projectName,
                        getVolumeSMDetailsObject(store.getModels().get(index)),
                        new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // The error text is kept on the row so the progress renderer can show it as a
                // tooltip next to the error message.
                store.getModels().get(index).set("ErrorMessage", caught.getMessage());
                updateProgressValue(index, store, ERROR);
            }

            @Override
            public void onSuccess(String result) {
                String tempProgressValue = EMPTY_STRING;
                BeanModel model = store.getModels().get(index);
                // The server's value is used only when it is non-null and the row has a volume
                // name; otherwise the progress becomes an empty string.
                if (result != null && null != model) {
                    if (null != model.get("volumeName")) {
                        tempProgressValue = result;
                    }
                }
                updateProgressValue(index, store, tempProgressValue);
            }
        });
    }

    /**
     * Get Volume to Volume Snap Mirror Details object from model
     *
     * @param model the bean model
     * @return Volume to Volume Snap Mirror Details object
     */
    private VolumeSMDetails getVolumeSMDetailsObject(BeanModel model) {
        // Prefers the row's own "volumeSMDetails" object when its source volume is filled in.
        VolumeSMDetails volumeSMDetails = (VolumeSMDetails) model.get("volumeSMDetails");
        if (null == volumeSMDetails || volumeSMDetails.getSourceVolume() == null
                        || volumeSMDetails.getSourceVolume().isEmpty()) {
            // Otherwise a fresh object is built from the row's source and target volume names; if
            // either is missing the object is sent with no volumes set.
            volumeSMDetails = new VolumeSMDetails();
            if (null != model.get("sourceVolume") && null != model.get("targetVolumeName")) {
                volumeSMDetails.setSourceVolume(model.get("sourceVolume").toString());
                volumeSMDetails.setTargetVolume(model.get("targetVolumeName").toString());
            }
        }
        return volumeSMDetails;
    }

    /**
     * Method to update the progress value of Volume in model and store.
     *
     * @param index the position of Volume Status in grid data
     * @param store the List Store.
     * @param updatedValue the updated Progress value
     */
    private void updateProgressValue(int index, ListStore<BeanModel> store, String updatedValue) {
        // Writes the value, redraws the row and moves on: for index 1 in a 3-row store it requests
        // row 2, and after row 2 the check 3 < 3 fails and the chain stops.
        BeanModel model = store.getModels().get(index);
        model.set("progress", updatedValue);
        store.update(model);
        int i = index;
        ++i;
        if (i < store.getModels().size()) {
            getVolumeProgressUpdateRPCCall(i, store);
        }
    }

    /**
     * Gets SnapLock Coc Volume grid column model
     *
     * @return ColumnModel {@link ColumnModel}
     */
    private ColumnModel getSnapLockCocVolColumnModel() {
        // Builds ten columns for the SnapLock CoC grid: origin and target volume, five CoC
        // figures, status, a remove icon and a per-volume report icon.
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

        // Source Volume
        DefaultColumnConfig origionVolName =
                new DefaultColumnConfig("originVolume", messages.originVolumeColumn(), 100,
                                Boolean.valueOf(true));
        origionVolName.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                // The store holds bean models, so getBean returns the SnapLockVolumeInformation
                // each renderer reads from.
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                String originVolNameAsString = snapLockVolumeInfo.getOriginVolume();
                Text originVolume = new Text(originVolNameAsString);
                originVolume.setToolTip(ClientUtils.getToolTipConfig(snapLockVolumeInfo
                                .getOriginVolume()));
                SnapLockType volSnapLockType = snapLockVolumeInfo.getSnapLockType();
                Text snaplockType = new Text();
                // HTML-encoding keeps characters such as "<" or "&" in a volume name from being
                // read as markup by the Html widget.
                String originVolNameHtml = Format.htmlEncode(originVolNameAsString);
                Html html = new Html(originVolNameHtml);
                HorizontalPanel hPanel = new HorizontalPanel();
                // Compliance and enterprise volumes get a short type label with its own tooltip
                // before the name; other volumes show the name alone.
                if (volSnapLockType == SnapLockType.COMPLIANCE) {
                    snaplockType.setText(messages.slcVol());
                    snaplockType.setToolTip(messages.snaplockComplianceVolType());
                    hPanel.add(snaplockType);

                    html.setHtml(originVolNameHtml);
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
                    hPanel.add(html);
                } else if (volSnapLockType == SnapLockType.ENTERPRISE) {
                    snaplockType.setText(messages.sleVol());
                    snaplockType.setToolTip(messages.snaplockEnterpriseVolType());
                    hPanel.add(snaplockType);

                    html.setHtml(originVolNameHtml);
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
                    hPanel.add(html);
                } else {
                    // Without a SnapLock type the encoded name is also used directly as the
                    // tooltip text.
                    html.setHtml(originVolNameHtml);
                    html.setToolTip(originVolNameHtml);
                    hPanel.add(html);
                }

                return hPanel;
            }

        });
        columns.add(origionVolName);

        // Target Volume
        DefaultColumnConfig targetVolume =
                new DefaultColumnConfig("targetVolume", messages.targetVolumeColumn(), 80,
                                Boolean.valueOf(true));
        targetVolume.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                return ClientUtils.getTextToolTip(snapLockVolumeInfo.getTargetVolume());
            }

        });
        columns.add(targetVolume);

        // COC Progress
        DefaultColumnConfig progress =
                        new DefaultColumnConfig("cocProgress", snapLockCocMessage.cocProgressColumn(), 130,
                                        Boolean.valueOf(true));
        progress.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                // The three count columns and the progress column pass their value through
                // ClientUtils.setHashForEmptyValues before showing it with a tooltip.
                return ClientUtils.getTextToolTip(ClientUtils
                                .setHashForEmptyValues(snapLockVolumeInfo.getCocProgress()));
            }

        });
        columns.add(progress);

        // Matched Files
        DefaultColumnConfig matchedFiles =
                        new DefaultColumnConfig("cocMatchedFilesCount", snapLockCocMessage.cocMatchedFilesCountColumn(), 80,
                                        Boolean.valueOf(true));
        matchedFiles.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                return ClientUtils.getTextToolTip(ClientUtils
                                .setHashForEmptyValues(snapLockVolumeInfo.getCocMatchedFilesCount()));
            }

        });
        columns.add(matchedFiles);

        // Unmatched Files
        DefaultColumnConfig unmatchedFiles =
                        new DefaultColumnConfig("cocUnmatchedFilesCount", snapLockCocMessage.cocUnmatchedFilesCountColumn(), 80,
                                        Boolean.valueOf(true));
        unmatchedFiles.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                return ClientUtils.getTextToolTip(ClientUtils
                                .setHashForEmptyValues(snapLockVolumeInfo.getCocUnmatchedFilesCount()));
            }

        });
        columns.add(unmatchedFiles);

        // Non WORM Files
        DefaultColumnConfig nonWormFiles =
                        new DefaultColumnConfig("nonWormFilesCount", snapLockCocMessage.nonWormFilesCountColumn(), 80,
                                        Boolean.valueOf(true));
        nonWormFiles.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                return ClientUtils.getTextToolTip(ClientUtils.setHashForEmptyValues(snapLockVolumeInfo.getNonWormFilesCount()));
            }

        });
        columns.add(nonWormFiles);

        // Failed Files
        DefaultColumnConfig failedFiles =
                        new DefaultColumnConfig("failedFilesCount", snapLockCocMessage.failedFilesCountColumn(), 80,
                                        Boolean.valueOf(true));
        failedFiles.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                return ClientUtils.getTextToolTip(ClientUtils
                                .setHashForEmptyValues(snapLockVolumeInfo.getFailedFilesCount()));
            }

        });
        columns.add(failedFiles);

        // COC Status
        DefaultColumnConfig status =
                        new DefaultColumnConfig("cocStatus", snapLockCocMessage.cocStatusColumn(), 125, Boolean.valueOf(true));
        status.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                // The status string is shown as sent; the remove and report columns compare this
                // same string with the display strings of SnapLockCocStatus.
                return ClientUtils.getTextToolTip(snapLockVolumeInfo.getCocStatus());
            }

        });
        columns.add(status);

        // Remove Operation Icon
        ColumnConfig actionColumn =
                        new DefaultColumnConfig("action", messages.remove(), 50, Boolean.valueOf(false));
        actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, String property, ColumnData config,
                            final int rowIndex, int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                Html deleteIcon = new Html();
                deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
                deleteIcon.setHtml(messages.deleteImgUrl());
                deleteIcon.setStyleAttribute("margin-left", "10px");
                deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);

                final SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
                // The per-volume status decides, together with the project-level status, whether
                // the volume can still be removed.
                String cocStatus = snapLockVolumeInfo.getCocStatus();

                // Removal is allowed only when the project CoC operation is not IN_PROGRESS and
                // the volume is neither COMPLETED nor enumerating files nor calculating hashes.
                if ((projectSnapLockCocStatus != SnapLockCocStatus.IN_PROGRESS)
                                && (!TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.COMPLETED.getDisplayString()))
                                && (!TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS.getDisplayString()))
                                && (!TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.CALCULATING_HASHES_IN_PROGRESS.getDisplayString()))) {
                    deleteIcon.enable();
                } else {
                    deleteIcon.disable();
                }

                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    @Override
                    public void handleEvent(BaseEvent be) {
                        // The blocking message names the project, for the case where that
                        // project's own tab is open when removal is attempted.
                        String blockingMsg = snapLockCocMessage.blockCocVolRemovalDueToOpenSubprjTab(projectName);
                        // The open-tab check answers synchronously, and its callback either shows
                        // the blocking message or continues to the removal confirmation.
                        checkForOpenSubprojectTab(getSnapLockCocVolRemovalPrjTabCheckCallback(model, blockingMsg));
                    }
                });

                return deleteIcon;
            }
        });
        columns.add(actionColumn);

        // COC Report download option
        DefaultColumnConfig cocReport =
                        new DefaultColumnConfig("cocReport", snapLockCocMessage.cocReport(), 40, Boolean.valueOf(false));
        cocReport.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                // Each report icon captures its row's volume, so a click downloads the report for
                // that volume only.
                final SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();

                Html cocResultsHTML = new Html();
                cocResultsHTML.setHtml(snapLockCocMessage.resultsImgUrl());
                cocResultsHTML.setToolTip(snapLockCocMessage.downloadCocReportForVolume(snapLockVolumeInfo.getOriginVolume()));

                cocResultsHTML.setStyleAttribute("margin-left", "10px");

                // The form method is set again on every render, so the form posts even if this
                // renderer runs before the master button's setup.
                exportFormPanel.setMethod(FormPanel.Method.POST);

                cocResultsHTML.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    @Override
                    public void handleEvent(BaseEvent be) {
                        String volName = snapLockVolumeInfo.getOriginVolume();
                        // For project "p1" and volume "vol1" the form posts to the module base URL
                        // followed by "getSnapLockCocReportCSVFile?sessionName=p1&volName=vol1".
                        StringBuilder urlBuilder = new StringBuilder(GWT.getModuleBaseURL()).append("getSnapLockCocReportCSVFile")
                                                        .append("?").append("sessionName")
                                                        .append("=").append(projectName)
                                                        .append("&").append("volName")
                                                        .append("=").append(volName);
                        exportFormPanel.setAction(urlBuilder.toString());
                        exportFormPanel.submit();
                    }
                });

                String cocStatus = snapLockVolumeInfo.getCocStatus();

                // The report is disabled while the volume has not started or is still enumerating
                // or hashing; any other status, including a null one, leaves it enabled.
                if((TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.NOT_STARTED.getDisplayString()))
                                || (TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS.getDisplayString()))
                                || (TransitionStringUtils.isEqual(cocStatus, SnapLockCocStatus.CALCULATING_HASHES_IN_PROGRESS.getDisplayString()))) {
                    cocResultsHTML.disable();
                } else {
                    cocResultsHTML.enable();
                }

                return cocResultsHTML;
            }

        });
        columns.add(cocReport);

        ColumnModel colModel = new ColumnModel(columns);
        Html headerGroupHtml = new Html();
        headerGroupHtml.setHtml(snapLockCocMessage.snapLockCocOperationStatus());
        ToolTipConfig toolTipConfig = ClientUtils.getToolTipConfiguration(snapLockCocMessage.snapLockCocOperationStatusColumnTooltip());
        // The group header tooltip can be closed by the user instead of disappearing on mouse-out.
        toolTipConfig.setCloseable(true);
        headerGroupHtml.setToolTip(toolTipConfig);
        // Row 0, starting at column 2 and spanning 5 columns, groups progress, matched, unmatched,
        // non-WORM and failed counts; the status column at index 7 falls outside the group.
        colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(headerGroupHtml, 1, 5));

        return colModel;
    }

    /**
     * Get SnapLock COC Cluster information panel
     *
     * @return Cluster information Layout Container {@link LayoutContainer}
     */
    private LayoutContainer getCocClusterInformationPanel() {
        // Outer strip of fixed height with a vertical row layout, holding one container that
        // carries the horizontal information row.
        LayoutContainer cocClusterInformationPanel = new LayoutContainer();
        cocClusterInformationPanel.setBorders(true);
        cocClusterInformationPanel.setHeight(COC_CLUSTER_INFO_PANEL_HEIGHT);
        RowLayout rowLayout = new RowLayout(Style.Orientation.VERTICAL);
        cocClusterInformationPanel.setLayout(rowLayout);

        LayoutContainer cocClusterInfoContainer = new LayoutContainer();
        cocClusterInfoContainer.setBorders(false);
        cocClusterInfoContainer.setWidth("100%");
        RowLayout rowLayout1 = new RowLayout(Style.Orientation.VERTICAL);
        cocClusterInfoContainer.setLayout(rowLayout1);

        cocClusterInfoContainer.add(getClusterInfoLayoutRow(), new RowData(1, 1,
                        new Margins(4)));
        // RowData(1, 40) gives the inner container the full width as a fraction and the strip
        // height in pixels, since GXT treats values above 1 as pixels.
        cocClusterInformationPanel.add(cocClusterInfoContainer, new RowData(1,
                        COC_CLUSTER_INFO_PANEL_HEIGHT, new Margins(0)));

        return cocClusterInformationPanel;
    }

    /**
     * Get SnapLock COC Cluster information row
     *
     * @return Cluster information Layout Container {@link LayoutContainer}
     */
    private LayoutContainer getClusterInfoLayoutRow() {
        // Lays out cluster, SVM and volume name panels plus the master report button horizontally,
        // with widths 0.29 + 0.29 + 0.29 + 0.13 adding up to the full row.
        LayoutContainer cocClusterInformationRow = new LayoutContainer();
        cocClusterInformationRow.setBorders(false);
        cocClusterInformationRow.setWidth("100%");
        RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
        cocClusterInformationRow.setLayout(rowLayout);

        cocClusterDesc.ensureDebugId("cocCluster");
        cocSvmNameDesc.ensureDebugId("cocSvmName");
        cocVolumeNameDesc.ensureDebugId("cocVolumeName");

        HorizontalPanel cocClusterPanel = new HorizontalPanel();

        // Cluster Information
        LabelField cocClusterLable = new LabelField(snapLockCocMessage.clusterLable());
        cocClusterLable.ensureDebugId("cocClusterLable");
        cocClusterPanel.ensureDebugId("cocClusterPanel");
        cocClusterPanel.add(cocClusterLable);
        cocClusterPanel.add(cocClusterDesc);
        cocClusterInformationRow.add(cocClusterPanel, new RowData(0.29, 1,
                        new Margins(4)));

        // SVM Name Information
        HorizontalPanel cocSvmNamePanel = new HorizontalPanel();

        LabelField cocSvmNameLable = new LabelField(snapLockCocMessage.svmNameLable());
        cocSvmNameLable.ensureDebugId("cocSvmNameLable");
        cocSvmNamePanel.ensureDebugId("cocSvmNamePanel");
        cocSvmNamePanel.add(cocSvmNameLable);
        cocSvmNamePanel.add(cocSvmNameDesc);
        cocClusterInformationRow.add(cocSvmNamePanel, new RowData(0.29, 1, new Margins(4)));

        // Volume Name Information
        HorizontalPanel cocVolNamePanel = new HorizontalPanel();

        LabelField cocVolNameLable = new LabelField(snapLockCocMessage.volumeNameLable());
        cocVolNameLable.ensureDebugId("cocVolNameLable");
        cocVolNamePanel.ensureDebugId("cocVolNamePanel");
        cocVolNamePanel.add(cocVolNameLable);
        cocVolNamePanel.add(cocVolumeNameDesc);
        cocClusterInformationRow.add(cocVolNamePanel, new RowData(0.29, 1, new Margins(4)));

        // Get SnapLock COC Master Report button
        cocClusterInformationRow.add(addMasterReportButtonToTabPanel(), new RowData(0.13, 1, new Margins(4)));

        // Forces the horizontal row layout to be computed right away for the children added above.
        cocClusterInformationRow.layout();
        return cocClusterInformationRow;
    }

    /**
     * Returns call back instance to check the open subproject tab before removal
     * of SnapLock Compliance volume.
     *
     * @param model the bean model
     * @param blockingMsg blocking message
     * @return AsyncCallback {@link AsyncCallback}
     */
    private AsyncCallback<String> getSnapLockCocVolRemovalPrjTabCheckCallback(
                    final BeanModel model, final String blockingMsg) {

        // Shared by the SnapLock removal path; checkForOpenSubprojectTab only ever calls
        // onSuccess, so onFailure only deals with a session timeout.
        AsyncCallback<String> asyncCallback = new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }

            @Override
            public void onSuccess(String currentConfSubProjectName) {
                // The open tab's caption is compared with the project name ignoring case; an equal
                // caption blocks removal, and the empty string sent when no tab is open does not
                // match a non-empty name.
                if (projectName.equalsIgnoreCase(currentConfSubProjectName)) {
                    MessageBoxUtil.showInfoDialog(messages.information(), blockingMsg);
                } else {
                    removeSnapLockCocVolume(model);
                }
            }
        };

        return asyncCallback;
    }

    /**
     * Removes a SnapLock Compliance volume from the project.
     *
     * @param model the bean model
     */
    private void removeSnapLockCocVolume(final BeanModel model) {
        // Picks the confirmation style from the session state, then removes the volume by its
        // origin name on confirmation.
        final SnapLockVolumeInformation snapLockVolumeInfo = model.getBean();
        String confirmationMessage = snapLockCocMessage.cocVolumeRemovalConfirmation();

        // A COMPLETED session uses SnapLockCocVolumeDeleteDialog; a null or any other state falls
        // back to the standard yes/no confirmation box.
        if ((transitionSessionStatus != null)
            && (transitionSessionStatus.getSessionState() == TransitionSessionState.COMPLETED)) {

            SnapLockCocVolumeDeleteDialog confirmationDialog = new SnapLockCocVolumeDeleteDialog() {
                @Override
                public void onContinue() {
                    // The dialog is hidden before the removal request starts its own view mask.
                    hide();
                    removeSnapLockCocVolumeFromDashboard(snapLockVolumeInfo.getOriginVolume());
                }
            };

            confirmationDialog.show();
        } else {
            MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation",
                                                    confirmationMessage);
            messageBox.addCallback(new Listener<MessageBoxEvent>() {
                @Override
                public void handleEvent(MessageBoxEvent be) {
                    // Removal proceeds only when the clicked button's caption is "yes", compared
                    // ignoring case.
                    if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
                        removeSnapLockCocVolumeFromDashboard(snapLockVolumeInfo.getOriginVolume());
                    }
                }
            });
        }
    }

    /**
     * Removing SnapLock Compliance volume from dashboard
     *
     * @param volumeName7Mode the volume name as in 7-mode
     */
    private void removeSnapLockCocVolumeFromDashboard(String volumeName7Mode) {

        // Masks the whole view for the duration of the server call; success unmasks and asks the
        // owning page to reload.
        ClientUtils.maskView(snapLockCocMessage.removingSnapLockCocVolume());
        Util.getSnapLockCocDetailsProxy().removeSnapLockCocVolumeInfo(projectName,
                        volumeName7Mode, new AsyncCallback<Void>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }

                                // Only TransitionGUIException failures are shown to the user;
                                // other failures just remove the mask.
                                if (caught instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                                }
                                ClientUtils.unmaskView();
                            }

                            @Override
                            public void onSuccess(Void result) {
                                ClientUtils.unmaskView();
                                pageReloadCallback.reload();
                            }
                        });
    }

    /**
     * Gets volume status column model
     *
     * @return model {@link ColumnModel}
     */
    private ColumnModel getVolStatusColumnModel() {
        // Builds the volume status grid columns; the remove column is created early but appended
        // last, and the header groups below depend on the resulting order.
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

        // --------------------------ORIGIN VOLUME NAME --------------------------

        DefaultColumnConfig origionVolName =
                        new DefaultColumnConfig("volumeName", messages.originVolumeColumn(), 135,
                                        Boolean.valueOf(true));

        origionVolName.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                // Renders the origin name the same way as the SnapLock grid: HTML-encoded, with a
                // compliance or enterprise label in front when the volume has one.
                VolumeStatus volumeStatus = model.getBean();
                String originVolNameAsString = volumeStatus.getVolumeName();
                Text snaplockType = new Text();
                String originVolNameHtml = Format.htmlEncode(originVolNameAsString);
                Html html = new Html(originVolNameHtml);
                HorizontalPanel hPanel = new HorizontalPanel();

                if (volumeStatus.getSnaplockType() == SnapLockType.COMPLIANCE) {
                    snaplockType.setText(messages.slcVol());
                    snaplockType.setToolTip(messages.snaplockComplianceVolType());
                    hPanel.add(snaplockType);

                    html.setHtml(originVolNameHtml);
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
                    hPanel.add(html);
                } else if (volumeStatus.getSnaplockType() == SnapLockType.ENTERPRISE) {
                    snaplockType.setText(messages.sleVol());
                    snaplockType.setToolTip(messages.snaplockEnterpriseVolType());
                    hPanel.add(snaplockType);

                    html.setHtml(originVolNameHtml);
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
                    hPanel.add(html);
                } else {
                    html.setHtml(originVolNameHtml);
                    html.setToolTip(originVolNameHtml);
                    hPanel.add(html);
                }

                return hPanel;
            }

        });

        columns.add(origionVolName);
        // --------------------------TARGET VOLUME NAME --------------------------

        DefaultColumnConfig targetVolName =
                        new DefaultColumnConfig("targetVolumeName", messages.targetVolumeColumn(), 135,
                                        Boolean.valueOf(true));
        targetVolName.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                // Target volume, mirror state, relationship status and volume type all show the
                // model property named by the column id as text with a tooltip.
                return ClientUtils.getTextToolTip(model.<String> get(property));
            }

        });
        columns.add(targetVolName);

        // --------------------------CURRENT OPERATION --------------------------

        DefaultColumnConfig currentOperation =
          new DefaultColumnConfig("currentOperationName", messages.currentOperation(), 130, Boolean.valueOf(true));

        currentOperation.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, String property, ColumnData config,
                            final int rowIndex, int colIndex,
                            ListStore<BeanModel> store, Grid<BeanModel> grid) {

                VolumeStatus bean = model.getBean();
                String currentOperationName = bean.getCurrentOperationName();
                String currentOperationStatus = bean.getCurrentOperationStatus();
                // The current and last operation columns both take the row's single reason message
                // and corrective action for their failure tooltips.
                String reasonMessgae = bean.getReasonMessgae();
                String correctiveAction = bean.getCorrectiveAction();

                HorizontalPanel currentOperationPanel = getScheduleOperationStatusPanel(currentOperationName,
                                                                                        currentOperationStatus,
                                                                                        reasonMessgae,
                                                                                        correctiveAction);

                return currentOperationPanel;
            }
        });
        columns.add(currentOperation);

        // --------------------------LAST OPERATION --------------------------

        DefaultColumnConfig lastOperation =
                     new DefaultColumnConfig("lastOperationName", messages.lastOperation(), 130, Boolean.valueOf(true));

        lastOperation.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(BeanModel model, String property, ColumnData config,
                            int rowIndex, int colIndex,
                            ListStore<BeanModel> store, Grid<BeanModel> grid) {

                VolumeStatus bean = model.getBean();
                String lastOperationName = bean.getLastOperationName();
                String lastOperationStatus = bean.getLastOperationStatus();
                String reasonMessgae = bean.getReasonMessgae();
                String correctiveAction = bean.getCorrectiveAction();

                HorizontalPanel lastOperationPanel = getScheduleOperationStatusPanel(lastOperationName,
                                                                                     lastOperationStatus,
                                                                                     reasonMessgae,
                                                                                     correctiveAction);
                return lastOperationPanel;
            }

        });
        columns.add(lastOperation);

        // --------------------------MIRROR STATE --------------------------

        DefaultColumnConfig mirrorState =
                        new DefaultColumnConfig("mirrorState", messages.mirrorStateColumn(), 130,
                                        Boolean.valueOf(true));
        mirrorState.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                return ClientUtils.getTextToolTip(model.<String> get(property));
            }
        });
        columns.add(mirrorState);

        // --------------------------RELATIONSHIP STATUS --------------------------

        DefaultColumnConfig relationShipStatus =
                        new DefaultColumnConfig("relationshipStatus", messages.snapMirrorStateColumn(),
                                        130, Boolean.valueOf(true));
        relationShipStatus.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                return ClientUtils.getTextToolTip(model.<String> get(property));
            }
        });
        columns.add(relationShipStatus);

        // ----------------------------------PROGRESS
        // --------------------------------

        ColumnConfig progressColumn =
                        new DefaultColumnConfig("progress", messages.progressColumn(), 130,
                              Boolean.valueOf(false));
        progressColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                // A null value shows the pending-data text, the ERROR marker shows the error text
                // with the stored message as tooltip, and anything else is inserted as HTML.
                String value = model.get(property);
                Html progressHTML = new Html();
                if (value == null) {
                    progressHTML.setHtml(messages.pendingDataColumn());
                } else if (value.equals(ERROR)) {
                    progressHTML.setHtml(messages.pendingDataErrorColumn());
                    if (model.get("ErrorMessage") != null) {
                        progressHTML.setToolTip(ClientUtils.getToolTipConfig(model.get(
                                        "ErrorMessage").toString(), toolTipBoxwidth));
                    }
                } else {
                    progressHTML.setHtml(value);
                }
                return progressHTML;
            }

        });

        columns.add(progressColumn);

        // --------------------------ACTION--------------------------
        ColumnConfig actionColumn =
                        new DefaultColumnConfig("action", messages.remove(), 90, Boolean.valueOf(false));
        actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, String property, ColumnData config,
                            final int rowIndex, int colIndex, final ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {
                Html deleteIcon = new Html();
                deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
                deleteIcon.setHtml(messages.deleteImgUrl());
                deleteIcon.setStyleAttribute("margin-left", "20px");
                deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
                // The row's "status" string decides whether removal is offered.
                String sessionStatus = (String) model.get("status");
                // Removal is enabled unless the row status equals COMPLETED or ABORTED, ignoring
                // case.
                if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
                                && !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(
                                                sessionStatus)) {
                    deleteIcon.setEnabled(true);
                } else {
                    deleteIcon.setEnabled(false);
                }

                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    @Override
                    public void handleEvent(BaseEvent be) {
                        // A project must keep at least one volume, so with a single row the user
                        // gets an information message instead of the removal flow.
                        if (store.getCount() > 1) {

                            final String blockingMsg = messages.blockVolRemovalDueToOpenSubprjTab(projectName);
                            checkForOpenSubprojectTab(getVolRemovalPrjTabCheckCallback(model, blockingMsg));
                        } else {
                            MessageBoxUtil.showInfoDialog("Information",
                                            messages.lastVolRemovalMessage());
                        }
                    }
                });

                return deleteIcon;
            }
        });

        // ---------------------------LAST_UPDATE_RESULT-------------------------------
        ColumnConfig lastUpdateColumn =
                        new DefaultColumnConfig("lastUpdate", messages.lastUpdateColumn(), 100,
                                        Boolean.valueOf(false));
        lastUpdateColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config,
                            int rowIndex, int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {

                String lastUpdate = null;
                if (null != model.get("lastUpdate")) {
                    lastUpdate = model.get("lastUpdate").toString();
                }
                if (null != lastUpdate) {
                    return (ClientUtils.getTextToolTip(model.get("lastUpdate").toString()));
                }
                return EMPTY_STRING;
            }
        });
        // --------------------------SM DETAILS COL--------------------------
        ColumnConfig smDetailsColumnConfig =
                        new DefaultColumnConfig("smDetails", messages.transitionDetailsColumn(), 140,
                                        Boolean.valueOf(false));
        smDetailsColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(final ModelData model, String property, ColumnData config,
                            int rowIndex, int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                Button smDetailsButton = new Button();
                smDetailsButton.setText(messages.viewTransition());
                smDetailsButton.ensureDebugId("smDetailsButton" + rowIndex);
                smDetailsButton.setWidth(125);
                String sessionStatus = (String) model.get("status");

                // The details button is enabled unless the row status is COMPLETED, ABORTED or
                // PREPARATION, ignoring case.
                if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
                 && !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(sessionStatus)
                 && !TransitionSessionState.PREPARATION.toString().equalsIgnoreCase(sessionStatus)) {
                    smDetailsButton.setEnabled(true);
                } else {
                    smDetailsButton.setEnabled(false);
                }

                smDetailsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {
                        // While a dialog is open, further clicks are ignored until its close
                        // listener clears transitionDialogStatus.
                        if (!transitionDialogStatus) {
                            Listener<BaseEvent> listner = new Listener<BaseEvent>() {

                                @Override
                                public void handleEvent(BaseEvent be) {
                                    // The close listener hides whichever dialog the field holds at
                                    // that moment and re-allows opening.
                                    if (null != snapMirrorDetailsDialog) {
                                        transitionDialogStatus = false;
                                        snapMirrorDetailsDialog.hide();
                                    }
                                }
                            };
                            snapMirrorDetailsDialog = new SnapMirrorDetailsDialog(projectName,
                                            model.get("volumeName").toString(), listner, messages);
                            snapMirrorDetailsDialog.show();
                            transitionDialogStatus = true;
                        }
                    }
                });
                return smDetailsButton;
            }
        });

        columns.add(smDetailsColumnConfig);

        // ---------------------------VOLUME TYPE-------------------------------

        DefaultColumnConfig volType =
                        new DefaultColumnConfig("volumeProtocolType", messages.volType(), 70, Boolean.valueOf(true));
        volType.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<ModelData> store,
                            Grid<ModelData> grid) {
                return ClientUtils.getTextToolTip(model.<String> get(property));
            }

        });
        columns.add(volType);

        // Appending the remove column last gives the order origin, target, current op, last op,
        // mirror state, relationship, progress, details, volume type, remove.
        columns.add(actionColumn);
        ColumnModel colModel = new ColumnModel(columns);
        // Row 0 from column 2 spanning 2 columns groups the current and last operation columns.
        colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(messages.dataCopyScheduleOperationStatus(), 1, 2));
        // Row 0 from column 4 spanning 4 columns groups mirror state, relationship status,
        // progress and the details button.
        colModel.addHeaderGroup(0, 4, new HeaderGroupConfig(messages.snapMirrorDetails(), 1, 4));
        return colModel;
    }

    /**
     * Gets SchedulePage Operation Status Panel.
     *
     * @param operationName the Operation Name
     * @param operationStatus the Operation Status
     * @param reasonMessage the Reason Message
     * @param correctiveAction the Corrective Action
     * @return HorizontalPanel {@link HorizontalPanel}
     */
    private HorizontalPanel getScheduleOperationStatusPanel(String operationName,
                     String operationStatus, String reasonMessage, String correctiveAction) {

        // Returns a panel with the name-and-status text, plus a help icon when the status is
        // FAILED.
        HorizontalPanel lastOperationPanel = new HorizontalPanel();
        StringBuilder operationNameAndStatus = new StringBuilder();
        HorizontalPanel imagePanelRef = null;

        // Both name and status must be non-empty; otherwise the panel holds an empty Html widget
        // and an empty tooltip.
        if ((operationName != null) && !(operationName.isEmpty())
                        && (operationStatus != null) && !(operationStatus.isEmpty())) {
            // For a failed operation, add a help icon with the reason and corrective
            // action as tool tip
            if (FAILED.equalsIgnoreCase(operationStatus)) {
                operationNameAndStatus.append(messages
                             .messageForFailedScheduleOpStatus(operationName, operationStatus));

                Image helpIcon = ClientUtils.getHelpIconImage(13);
                // Clears the icon's top margin so it lines up with the status text.
                helpIcon.getElement().getStyle().setMarginTop(0.0, com.google.gwt.dom.client.Style.Unit.PX);

                imagePanelRef = new HorizontalPanel();
                imagePanelRef.add(helpIcon);
                // The help icon's tooltip combines reason and corrective action and is anchored
                // above the icon.
                imagePanelRef.setToolTip(ClientUtils.getToolTipConfigByAnchor(buildScheduleOpFailedStatusTooltipText(reasonMessage,
                                                correctiveAction).toString(), "top"));
            } else {
                operationNameAndStatus.append(messages.messageForNonFailedScheduleOpStatus(
                                                operationName, operationStatus));
            }
        }

        // Adds operation name and status panel in the panel.
        lastOperationPanel.add(new Html(operationNameAndStatus.toString()));
        // The same text is set as the panel tooltip so truncated cell text can still be read in
        // full.
        lastOperationPanel.setToolTip(operationNameAndStatus.toString());

        // Adds Tool tip images if not null
        if (imagePanelRef != null) {
            lastOperationPanel.add(imagePanelRef);
        }

        return lastOperationPanel;
    }

    /**
     * Build Transition Schedule Operation Failed status tool tip.
     *
     * @param reasonMessage the Reason Message
     * @param correctiveAction the Corrective Action
     * @return StringBuilder as operation failed status tool tip
     */
    private StringBuilder buildScheduleOpFailedStatusTooltipText(String reasonMessage,
                                     String correctiveAction) {

        StringBuilder tooltipText = new StringBuilder();

        // A missing reason becomes an empty string so the message formatter never receives null.
        if (null == reasonMessage) {
            reasonMessage = EMPTY_STRING;
        }

        // Creates Tool tip Text start
        tooltipText.append(messages.scheduleOpErrorMessage(reasonMessage));
        // The corrective action part is appended only when there is one to show.
        if ((correctiveAction != null) && !(correctiveAction.isEmpty())) {
            tooltipText.append(messages.scheduleOpCorrectiveAction(correctiveAction));
        }
        // Creates Tool tip Text end

        return tooltipText;
    }

    /**
     * Returns call back instance to check the open subproject tab before the
     * volume removal.
     *
     * @param model the bean model
     * @param blockingMsg blocking message
     * @return AsyncCallback {@link AsyncCallback}
     */
    private AsyncCallback<String> getVolRemovalPrjTabCheckCallback(
                    final BeanModel model, final String blockingMsg) {

        // Same open-tab check as the SnapLock path, but a successful check leads to ordinary
        // volume removal.
        AsyncCallback<String> asyncCallback = new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }

            @Override
            public void onSuccess(String currentConfSubProjectName) {
                if (projectName.equalsIgnoreCase(currentConfSubProjectName)) {
                    MessageBoxUtil.showInfoDialog(messages.information(), blockingMsg);
                } else {
                    removeVolume(model);
                }
            }
        };

        return asyncCallback;
    }

    /**
     * Removes Volume
     *
     * @param model the bean model
     */
    private void removeVolume(final BeanModel model) {
        // Asks for confirmation and, on a "yes" click, removes the row's origin volume from the
        // session.
        MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation",
                        messages.volumeRemovalConfirmation());
        messageBox.addCallback(new Listener<MessageBoxEvent>() {
            @Override
            public void handleEvent(MessageBoxEvent be) {
                if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
                    removeVolumeFrmSession(model.get("volumeName").toString());
                }
            }
        });
    }

    /**
     * Removing Volume
     *
     * @param volumeName7Mode the volume name
     */
    private void removeVolumeFrmSession(String volumeName7Mode) {
        ClientUtils.maskView(messages.removingVolumeFromProject());
        // The CBT operations service removes the volume; success unmasks the view and reloads the
        // page, failure shows TransitionGUIException messages.
        Util.getTransitionCbtOperationsServiceProxy().removeVolumeFrmDashboard(projectName,
                        volumeName7Mode, new AsyncCallback<Void>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }

                                if (caught instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                                }
                                ClientUtils.unmaskView();
                            }

                            @Override
                            public void onSuccess(Void result) {
                                ClientUtils.unmaskView();
                                pageReloadCallback.reload();
                            }
                        });
    }

    /**
     * Checks existence of an open subproject tab.
     *
     * @param asyncCallback {@link AsyncCallback}
     */
    private void checkForOpenSubprojectTab(final AsyncCallback<String> asyncCallback) {
        // Answers synchronously through onSuccess with the open project tab's caption, or with an
        // empty string when no such tab exists.
        TabItem existingProjectTab = ClientUtils.getExistingProjectTabItem();

        if (null == existingProjectTab) {
            asyncCallback.onSuccess(EMPTY_STRING);
        } else {
            asyncCallback.onSuccess(existingProjectTab.getText());
        }
    }

    /**
     * Create the mount policy form panel.
     * @return Nwf Form Panel {@link NwfFormPanel}
     */
    private NwfFormPanel addMountPolicyDetails() {

        HorizontalPanel panel = new HorizontalPanel();
        NwfFormPanel formPanel = new NwfFormPanel();
        formPanel.setBodyBorder(true);
        // The store comes from ClientUtils and is cleared and refilled by
        // populateVolumeMountPolicyDetails for each session.
        mountPolicyStore = ClientUtils.getMountpolicyStore();
        mountPolicyCombo = new ComboBox<BeanModel>();
        mountPolicyCombo.setFieldLabel(messages.mountPolicy());
        // Shows each entry's "summary" property, which MountPolicyModel.setSummary fills.
        mountPolicyCombo.setDisplayField("summary");
        // TriggerAction.ALL lists every policy when the trigger is clicked; typing is disabled
        // below.
        mountPolicyCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        mountPolicyCombo.setStore(mountPolicyStore);
        mountPolicyCombo.setWidth("220");
        mountPolicyCombo.ensureDebugId("bashBordMountPolicyCombo");
        mountPolicyCombo.setEditable(false);
        LabelField textField = new LabelField(messages.selectMountpolicy());
        mountPolicyToolTip = new Html(messages.helpIconBlue());
        mountPolicyToolTip.ensureDebugId("bashBordMountMountPolicyToolTip");
        panel.add(textField);
        panel.add(mountPolicyCombo);
        panel.add(mountPolicyToolTip);
        formPanel.add(panel);

        mountPolicyCombo.addListener(Events.SelectionChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // A selection change is sent to the server only while the session is in
                // PREPARATION or COPY; in other states it stays in the combo only.
                if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION
                                || getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY) {
                    ClientUtils.setMountPolicy(mountPolicyCombo.getSelection(), projectName);
                }
            }
        });

        return formPanel;
    }

    /**
     * Gets the session state of the given transition state.
     *
     * @param state {@link TransitionState}
     * @return TransitionSessionState {@link TransitionSessionState}, or null if state is null
     */
    private TransitionSessionState getTransitionSessionState(TransitionState state) {
        // Lets callers compare states without a null check; a missing state gives null, which
        // matches none of the compared states.
        if (null != state) {
            return state.getSessionState();
        }
        return null;
    }

    /**
     * Returns Schedule grid content panel.
     *
     * @return Widget {@link Widget}
     */
    private Widget getScheduleGridContentPanel() {
        // Builds the schedule grid, whose proxy reads the schedule list from the load config
        // filled by populateScheduleGrid.
        DataProxy<List<BeanModel>> proxy = getScheduleGridRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<BeanModel>> gridLoader = getScheduleGridLoader(proxy, reader);

        ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
        // Unlike the volume and SnapLock grids, no selection model is removed here, so rows stay
        // selectable.
        scheduleGrid = new CustomGrid<>(store, getScheduleGridColumnModel());
        scheduleGrid.ensureDebugId(DASHBOARD_SHCEDULE_GRID_DEBUG_ID);
        scheduleGrid.getView().setAutoFill(false);
        scheduleGrid.getView().setForceFit(true);
        scheduleGrid.setHeight("100%");
        return scheduleGrid;
    }

    /**
     * Gets Schedule grid rpc proxy
     *
     * @return {@link DataProxy}
     */
    private DataProxy<List<BeanModel>> getScheduleGridRPCProxy() {
        DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {

            @Override
            public void load(DataReader<List<BeanModel>> reader, Object loadConfig,
                             final AsyncCallback<List<BeanModel>> callback) {

                // A load without a config produces nothing and the loader callback is not called.
                if (null != loadConfig) {
                    ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;

                    @SuppressWarnings(value = {"unchecked"})
                    List<ScheduleInformation> scheduleList =
                                    (List<ScheduleInformation>) listLoadConfig.get("scheduleList");
                    BeanModelFactory beanModelFactory =
                                    BeanModelLookup.get().getFactory(ScheduleInformation.class);
                    List<BeanModel> scheduleModels = beanModelFactory.createModel(scheduleList);

                    // Only a supplied list reaches the grid; an empty one also sets the
                    // no-schedules text shown in the empty grid.
                    if (scheduleList != null) {
                        if (scheduleList.isEmpty()) {
                            scheduleGrid.getView().setEmptyText(messages.noSchedulesDashboardMsg());
                        }
                        callback.onSuccess(scheduleModels);
                    }
                }
            }

        };
        return proxy;
    }

    /**
     * Gets Schedule grid loader
     *
     * @param proxy {@link DataProxy}
     * @param reader {@link BeanModelReader}
     * @return {@link ListLoader}
     */
    private ListLoader<ListLoadResult<BeanModel>> getScheduleGridLoader(
                    DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<BeanModel>> loader =
                        new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
        return loader;
    }

    /**
     * Gets column model for Schedules client page.
     *
     * @return {@link ColumnModel}
     */
    private ColumnModel getScheduleGridColumnModel() {
        // Width given to every base schedule column produced by TransitionScheduleGridDetails.
        final int columnWidth = 90;
        transitionScheduleGridDetails = new TransitionScheduleGridDetails();
        List<ColumnConfig> columnConfigList = transitionScheduleGridDetails
                        .getScheduleGridColumnConfig(columnWidth,
                                        messages.scheduleNameDashboard(),
                                        messages.scheduleRecurringDaysDashboard(),
                                        messages.startTimeDashboardGrid(),
                                        messages.durationDashboardGrid(),
                                        messages.endTimeDashboard(),
                                        messages.updateFrequencyDashboardGrid(),
                                        messages.noOfStreamsDashboardGrid(),
                                        messages.throttleLimitDashboard());

        // Active indicator column, centred, added in front of the base columns.
        DefaultColumnConfig activeCol = new DefaultColumnConfig(
                        "isScheduleRunning", messages.scheduleActive(),
                        65, Boolean.valueOf(true),
                        Style.HorizontalAlignment.CENTER);
        activeCol.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {

                ScheduleInformation bean = model.getBean();
                boolean scheduleRunning = bean.isScheduleRunning();

                if (scheduleRunning) {
                    return new Html(messages.scheduleActiveIndicator());
                } else {
                    // A null renderer result leaves the cell empty for schedules that are not
                    // running.
                    return null;
                }
            }
        });
        // Inserting at index 0 shifts every base column one place to the right.
        columnConfigList.add(0, activeCol);

        DefaultColumnConfig currentlyUsedStreamsCol = new DefaultColumnConfig(
                        "currentlyUsedStreams", messages.currentlyUsedStreams(),
                        110, Boolean.valueOf(true),
                        Style.HorizontalAlignment.RIGHT);
        currentlyUsedStreamsCol.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                            int colIndex, ListStore<BeanModel> store,
                            Grid<BeanModel> grid) {

                ScheduleInformation bean = model.getBean();
                Html text = new Html();

                // The stream count is shown only for a running schedule; others get an empty Html
                // widget.
                if (bean.isScheduleRunning()) {
                    text.setHtml(bean.getCurrentlyUsedStreams());
                }

                return text;
            }
        });
        // The list must already hold at least eight entries for this insert to succeed; the new
        // column lands at index 8.
        columnConfigList.add(8, currentlyUsedStreamsCol);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        // Row 0 from column 7 spanning 2 groups the column just before the streams column with the
        // new currently-used-streams column.
        columnModel.addHeaderGroup(0, 7, new HeaderGroupConfig(
                        messages.concurrentVSMTransfersHeading(), 1, 2));
        return columnModel;
    }

    /**
     * Returns Storage Configuration grid content panel.
     *
     * @return grid Content panel
     */
    private GridContentPanel getConfigurationGridContentPanel() {

        // Configuration view opened in READ_ONLY_STATE, so the tab only displays plan
        // configurations.
        storageConfigurationPortal = new StorageConfigurationProtalView(
                        2,
                        TransitionOperationAccessEnum.READ_ONLY_STATE,
                        500);

        GridContentPanel configurationContentPanel = new GridContentPanel();
        configurationContentPanel.add(storageConfigurationPortal);

        ButtonBar toolBar = new ButtonBar();
        // The toolbar note tells the user this view is read-only; FillToolItem pushes later items
        // to the right.
        toolBar.add(new Html(configPlanningMsg.readOnlyPlanConfigNote()));
        toolBar.add(new FillToolItem());
        configurationContentPanel.setTopComponent(toolBar);
        configurationContentPanel.setHeight(CONTENT_PANEL_HEIGHT);
        return configurationContentPanel;
    }

    /**
     * Populate Project Details Tab.
     */
    public void populateProjectDetailsTab() {
        // Requires transitionSessionDetails to be set; the tab listener checks that before
        // calling.
        TransitionSessionBasicDetails basicDetail =
                        transitionSessionDetails.getTransitionBasicDetails();
        if (basicDetail != null) {

            // Builds "system (host):vfiler", for example "sys1 (host1):vf0"; null parts are
            // appended as the text "null".
            String transitionSource =
                            new StringBuilder().append(basicDetail.getSystemName7Mode()).append(" (")
                                            .append(basicDetail.getHostName7Mode()).append(")")
                                            .append(COLON_SEPARATOR).append(basicDetail.getvFilerName())
                                            .toString();

            // Values are cut to 200 characters with an ellipsis, and a tooltip with the full text
            // is kept only when cutting happened.
            sourceFieldValue.setText(Format.ellipse(transitionSource, 200));
            sourceFieldValue.setId(SOURCE_PREFIX_DEBUG_ID + transitionSource);
            if ((null != transitionSource) && (transitionSource.length() > 200)) {
                sourceFieldValue.setToolTip(ClientUtils.getToolTipConfig(transitionSource));
            } else {
                sourceFieldValue.removeToolTip();
            }

            String targetCluster = EMPTY_STRING;
            if (null != basicDetail.getClusterName()) {
                // Shows "cluster (host)" when a cluster name exists and "-" otherwise.
                targetCluster =
                 basicDetail.getClusterName() + " (" + basicDetail.getClusterHostName() + ")";
            } else {
                targetCluster = "-";
            }
            targetClusterFieldValue.setText(Format.ellipse(targetCluster, 200));
            targetClusterFieldValue.setId(TARGET_CLUSTER_PREFIX_DEBUG_ID + targetCluster);
            if ((null != targetCluster) && (targetCluster.length() > 200)) {
                targetClusterFieldValue.setToolTip(ClientUtils.getToolTipConfig(targetCluster));
            } else {
                targetClusterFieldValue.removeToolTip();
            }

            // Shows "svm1 (Status: running, IPspace: ips1)", drops the IPspace part when it is
            // empty, and shows "-" without a vserver name.
            StringBuilder targetSVM = new StringBuilder();
            if (TransitionStringUtils.isNotEmpty(basicDetail.getVserverName())) {
                targetSVM.append(basicDetail.getVserverName());
                targetSVM.append(" (Status: ");
                targetSVM.append(basicDetail.getVserverStatus());
                if (TransitionStringUtils.isNotEmpty(basicDetail.getSvmIpSpace())) {
                    targetSVM.append(", IPspace: ");
                    targetSVM.append(basicDetail.getSvmIpSpace());
                }
                targetSVM.append(")");
            } else {
                targetSVM.append("-");
            }
            targetSVMFieldValue.setText(Format.ellipse(targetSVM.toString(), 200));
            // The SVM debug id carries only the prefix, unlike the source and cluster ids, which
            // append their values.
            targetSVMFieldValue.setId(TARGET_SVM_PREFIX_DEBUG_ID);
            if ((null != targetSVM) && (targetSVM.length() > 200)) {
                targetSVMFieldValue.setToolTip(ClientUtils.getToolTipConfig(targetSVM.toString()));
            } else {
                targetSVMFieldValue.removeToolTip();
            }
            datacopyFieldValue.setText(basicDetail.getDataCopyIP());
            datacopyFieldValue.setId(DATACOPY_PREFIX_DEBUG_ID + basicDetail.getDataCopyIP());
            // The multipath IP goes through setHashForEmptyValues for both the shown text and its
            // debug id.
            multipathFieldValue.setText(ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
            multipathFieldValue.setId(MULTIPATH_PREFIX_DEBUG_ID + ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
            associatedProjectValue.setId(ASSOCIATEDPROJECT_PREFIX_DEBUG_ID + basicDetail.getAssociatedProjectName());
           
            // The associated project row is shown only when a name exists; its caption depends on
            // the session type.
            if (TransitionStringUtils.isNotEmpty(basicDetail.getAssociatedProjectName())) {
                associatedProjectValue.setText(basicDetail.getAssociatedProjectName());

                // A PRIMARY session is labelled with the associated secondary project caption, any
                // other type with the associated primary project caption.
                if ("PRIMARY".equalsIgnoreCase(basicDetail.getTransitionSessionType())) {
                    associatedProjectFieldValue.setText(messages.associatedSecondaryProject());
                } else {
                    associatedProjectFieldValue.setText(messages.associatedPrimaryProject());
                }

                associatedProjectFieldSeparator.show();
            } else {
                associatedProjectFieldSeparator.hide();
            }
        }
    }

    /**
     * Loads the schedule grid with the session schedules.
     */
    protected void populateScheduleGrid() {
        // Passes the cached schedule list to the grid by storing it under "scheduleList", the key
        // the schedule proxy reads.
        List<ScheduleInformation> scheduleList = transitionSessionDetails.getScheduleList();
        @SuppressWarnings(value = {"unchecked"})
        ListLoadConfig config = new BaseListLoadConfig();
        config.set("scheduleList", scheduleList);
        @SuppressWarnings(value = {"unchecked"})
        ListStore<BeanModel> scheduleListStore = scheduleGrid.getStore();
        // The store's loader is typed generically, so it is cast through ListLoader<?> to the
        // schedule loader type.
        @SuppressWarnings(value = {"unchecked"})
        ListLoader<ListLoadResult<ScheduleInformation>> scheduleLoader =
                        (ListLoader<ListLoadResult<ScheduleInformation>>) (ListLoader<?>) scheduleListStore.getLoader();
        // Loading hands the config to the schedule proxy, which turns the list into bean models
        // for the store.
        scheduleLoader.load(config);
    }

    /**
     * Method will take care of populating the volume grid.
     */
    protected void populateVolumeGrid() {
        // Passes the cached volume pairs under "volumePairList" and loads them, which fires the
        // store listener that starts the progress requests.
        List<VolumeStatus> volumePairList = transitionSessionDetails.getVolumePairList();
        @SuppressWarnings(value = {"unchecked"})
        ListLoadConfig config = new BaseListLoadConfig();
        config.set("volumePairList", volumePairList);
        @SuppressWarnings(value = {"unchecked"})
        ListStore<BeanModel> volumeListStore = volStatusGrid.getStore();
        @SuppressWarnings(value = {"unchecked"})
        ListLoader<ListLoadResult<VolumeStatus>> volumeLoader =
                        (ListLoader<ListLoadResult<VolumeStatus>>) (ListLoader<?>) volumeListStore.getLoader();
        volumeLoader.load(config);
        // The mount policy combo is refreshed from the same session details after the volume load
        // is started.
        populateVolumeMountPolicyDetails();
    }

    /**
     * Method will populate SnapLock COC details.
     */
    protected void populateSnapLockCocDetails() {
        @SuppressWarnings(value = {"unchecked"})
        ListStore<BeanModel> snapLockCocStore = snapLockCocVolGrid.getStore();
        @SuppressWarnings(value = {"unchecked"})
        ListLoader<ListLoadResult<SnapLockVolumeInformation>> snapLockCocLoader =
                        (ListLoader<ListLoadResult<SnapLockVolumeInformation>>) (ListLoader<?>) snapLockCocStore.getLoader();
        // Loads without a config because the SnapLock proxy fetches by project name rather than
        // reading a config.
        snapLockCocLoader.load();
        // The report button state comes from projectSnapLockCocStatus, which callers set through
        // setProjectSnapLockCocStatus before this runs.
        handleSnapLockCOCReportButton();
        // The cluster strip is fetched separately from the volume list, with its own view mask.
        populateCocClusterDetails();
    }

    /**
     * Method will populate SnapLock COC cluster details.
     */
    protected void populateCocClusterDetails() {
        // Masks the view while fetching cluster, SVM and volume names for the current project.
        ClientUtils.maskView(messages.retrieveClusterInfo());

        Util.getSnapLockCocDetailsProxy().getSnapLockCocClusterInfo(getProjectName(),
                        new AsyncCallback<CbtSnapLockCocClusterInfo>() {

                            @Override
                            public void onSuccess(CbtSnapLockCocClusterInfo snapLockCocClusterInfo) {
                                ClientUtils.unmaskView();
                                // A null result keeps whatever the three labels showed before.
                                if (null != snapLockCocClusterInfo) {
                                    cocClusterDesc.setText(ClientUtils
                                                    .setHashForEmptyValues(snapLockCocClusterInfo
                                                                    .getClusterHostName()));
                                    cocSvmNameDesc.setText(ClientUtils
                                                    .setHashForEmptyValues(snapLockCocClusterInfo.getSvmName()));
                                    cocVolumeNameDesc.setText(ClientUtils
                                                    .setHashForEmptyValues(snapLockCocClusterInfo.getVolumeName()));
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                ClientUtils.unmaskView();

                                // Session timeouts end handling here; only TransitionGUIException
                                // failures are shown as an error dialog.
                                if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                    return;
                                }

                                if (error instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(error.getMessage());
                                }
                            }
                        });
    }

    /**
     * Method will take care of populating the mount policy details for volume
     * grid.
     */
    private void populateVolumeMountPolicyDetails() {
        // Get Volume Mount Policy Information
        SessionPropertyInformation sessionPropertyInformation =
                        transitionSessionDetails.getSessionPropertyInformation();

        // Remove all the existing mount policy data
        mountPolicyStore.removeAll();

        // Tracks the policy marked selected; if several are marked, the last one in the list wins.
        MountPolicyModel policyModelforcurrentSelection = null;
        for (MountPolicyInformation policyInformation : sessionPropertyInformation
                        .getMountPolicyInformation()) {

            // Create a new model object
            MountPolicyModel policyModel = new MountPolicyModel();
            policyModel.setValue(policyInformation.getValue());
            policyModel.setSummary(policyInformation.getSummary());
            policyModel.setDescription(policyInformation.getDescription());
            policyModel.setSelect(policyInformation.isSelected());

            // Add the new model
            mountPolicyStore.add(policyModel);
            // Each new model is added and then updated in the store before the changes are
            // committed below.
            mountPolicyStore.update(policyModel);
            if (policyInformation.isSelected()) {
                policyModelforcurrentSelection = policyModel;
            }
        }
        // Commit changes
        mountPolicyStore.commitChanges();
        // The combo keeps its previous value when no policy is marked selected.
        if (policyModelforcurrentSelection != null) {
            mountPolicyCombo.setValue(policyModelforcurrentSelection);
        }
        // Set the tool tip message
        mountPolicyToolTip.setToolTip(ClientUtils.getMountPolicyToolTipValue(sessionPropertyInformation));
        // Do not enable the mount policy if transition state is not in
        // Preparation or Copy stage.
        if ((getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION)
         || (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY)) {
            // The combo is editable only in PREPARATION or COPY, the same states in which its
            // listener sends changes to the server.
            mountPolicyCombo.enable();
        } else {
            mountPolicyCombo.disable();
        }
    }
    
    /**
     * Method to determine whether max number of ScheduleS have been reached or
     * not.
     *
     * @return <code>true</code> if max SCHEDULEs have reached, <code>false</code>
     *         otherwise
     */
    protected boolean maxSchedulesReached() {
        // Counts the rows currently in the schedule grid store; seven or more returns true.
        if (scheduleGrid.getStore().getCount() >= 7) {
            return true;
        }
        return false;
    }

    /**
     * Method to set SnapLock COC Tab as default selected.
     * @param projectHasSnapLockCocVolumes the boolean value to check whether project have SnapLock CoC volumes or not
     */
    public void setSnapLockCocTabAsDefaultSelected(boolean projectHasSnapLockCocVolumes) {
        // The CoC tab is preselected only for a COMPLETED session that has CoC volumes; otherwise
        // the selection is left alone.
        boolean projectCompletedAndHasCocOperation = (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COMPLETED)
                && (projectHasSnapLockCocVolumes);
        if (projectCompletedAndHasCocOperation) {
            setSelection(snapLockCocTabItem);
        }
    }

    /**
     * Load the current Tab details.
     *
     * @param projectName Name of the Project
     */
    public void loadCurrentTabDetails(String projectName) {
        // The new name is stored first so the tab listener fired below loads data for it.
        setProjectName(projectName);
        // Requires a current tab, set by an earlier selection; if it is already selected, Select
        // is fired again to reload it, otherwise selecting it triggers the same listener.
        if (getCurrentTab().getItemId().equals(getSelectedItem().getItemId())) {
            getCurrentTab().fireEvent(Events.Select);
        } else {
            setSelection(getCurrentTab());
        }
    }
}
