/*
 * Builds and drives the dashboard for transition subprojects: a project tree on the left and, on
 * the right, session action buttons, a subproject information panel, a diagram of state circles
 * with step buttons, and tabs for volumes, schedules, LIFs, configuration and operation history.
 * Selecting a subproject in the tree clears the view and calls loadDashboardView, which first asks
 * the server for controllers missing from its cache and, when none are missing, calls
 * loadTransitionSessionDetails. That reply sets transitionSessionStatus and fans out to the
 * labels, grids and populateStateMachine, where the state executors repaint the circles and each
 * button enables itself from SessionOperationsUtil rules. Operations start a server job and show a
 * streaming output dialog whose close reloads the dashboard or the whole tree. Asynchronous
 * callbacks coordinate through shared fields such as subProjectName, transitionSessionStatus,
 * hostNames, isAnyOperationRunnung and isTreePanelLoaded.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.DashboardTreePanel;
import com.soltevo.transition.gui.client.widget.OnDemandUpdateDialog;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.SnapMirrorDetailsDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionCutoverWarningDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadConfig;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.client.widget.configurations.ConfigurationViewDialog;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Dashboard for a transition project. It combines the project tree and legend, the stage circles
 * and action buttons, and grids for volumes, schedules, history and network addresses.
 *
 * Dashboard tab for one subproject: a top toolbar of session actions, a subproject information
 * panel, the state diagram and the step buttons under it. Which of these actions calls the server
 * directly and which checks first depends on the subproject type shown in
 * subProjectTypeFieldValue.
 *
 * Dashboard tab for one subproject: a grid of volume pairs with their data-copy operation status,
 * SnapMirror details, a per-row details dialog and per-row volume removal.
 *
 * Dashboard tab for one sub-project. It builds the operation history, network address,
 * configuration and schedule panels, picks the sub-project from the tree, and ties the action
 * buttons to the sub-project's state.
 *
 * Dashboard tab for one sub project. It shows the LIF grid, the operation history and the precheck
 * state circle, and every action here works on subProjectName.
 *
 * Dashboard for one sub project. Each phase shows a colored circle with a tooltip and an id
 * derived from transitionSessionStatus, and the action buttons are enabled according to the same
 * state.
 *
 * Dashboard for one sub-project. Transition operations are started from here, and the
 * per-operation flows below all re-enable controls or reload the view themselves when a server
 * call fails.
 *
 * Dashboard tab for one sub-project. It shows session details, precheck counts and grids, and
 * enables each action from the current transition state.
 *
 * This class has all the components which are required to load in Dashboard
 * view.
 */
@SuppressWarnings("deprecation")
public class TransitionDashboardView extends LayoutContainer
    implements
    	TabItemSelection
{
	// Legend entries shown beside the project tree.
	private static final String CONFIG_COMPLETE_STATE = "<div style='margin-top: 5px;margin-bottom: 10px;'><div style='width: 200px;'><div style='float: left;width: 12px; height: 12px; background: #5979fe; '></div><div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Completed</div></div>";
	private static final String CONFIG_INCOMPLETE_STATE = "<div style='margin-top: 1px;margin-bottom: 1.5px;'><div style='width: 265px;'><div style='float: left;width: 12px; height: 12px; background: #e69010; '></div><div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Incomplete/Operation In Progress</div></div></div>";
	private static final String COMPLETED_STATE = "<div style='margin-top: 1px;margin-bottom: 1.5px;'><div style='width: 200px;'><div style='float: left;width: 12px; height: 12px; background: #1c7c12; '></div><div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Completed</div></div></div>";
	private static final String ABORTED_STATE = "<div style='margin-top: 1px;'><div style='width: 200px;'><div style='float: left;width: 12px; height: 12px; background: #ed121c; '></div><div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Aborted</div></div> </div></div>";

	private static final String INFORMATION = "Information";
	private static final String COLON_SEPARATOR = ":";
	private static final String TRANSITION_PAUSE = "Transition Pause";
	private static final String EMPTY_STRING = "";

	private static final String EDIT_BUTTON_DEBUG_ID = "editconfiguration";
	private static final String PAUSE_BUTTON_DEBUG_ID = "pausebutton";
	private static final String RESUME_BUTTON_DEBUG_ID = "resumebutton";
	private static final String ABORT_BUTTON_DEBUG_ID = "abortbutton";
	private static final String UPDATE_BUTTON_DEBUG_ID = "updatebutton";
	private static final String PRECHECK_BUTTON_DEBUG_ID = "precheckbutton";
	private static final String START_BUTTON_DEBUG_ID = "startbutton";
	private static final String CONFIG_BUTTON_DEBUG_ID = "configbutton";
	private static final String RESYNC_BUTTON_DEBUG_ID = "finishbutton";
	private static final String CUTOVER_BUTTON_DEBUG_ID = "completebutton";
	private static final String TABPANEL_DEBUG_ID = "dashboardtabpanel";
	private static final String DELETE_BUTTON_DEBUG_ID = "deletebutton";
	private static final String REFRESH_CHECKBOX_DEBUG_ID = "autorefresh";
	private static final String TESTMODE_CHECKBOX_DEBUG_ID = "testmode";
	private static final String PRECHECK_CIRCLE_DEBUG_ID = "precheckcircle";
	private static final String BASELINE_CIRCLE_DEBUG_ID = "baselinecircle";
	private static final String INCREMENTAL_CIRCLE_DEBUG_ID = "incrementalcircle";
	private static final String CUTOVER_CIRCLE_DEBUG_ID = "transitioncomplete";
	private static final String CONFIG_CIRCLE_DEBUG_ID = "applyconfiguration";
	private static final String VOLUME_TABPANEL_DEBUG_ID = "volumetab";
	private static final String SCHEDULE_TABPANEL_DEBUG_ID = "scheduletab";
	private static final String HISTORY_TABPANEL_DEBUG_ID = "historytab";
	private static final String LIF_TABPANEL_DEBUG_ID = "liftab";
	private static final String VOLUME_BUTTON_DEBUG_ID = "refreshbutton";
	private static final String ADDLIF_BUTTON_DEBUG_ID = "addlif";
	private static final String SUBPROJECT_TEXT_DEBUG_ID = "subprojectname";
	private static final String SUBPROJECT_TYPE_TEXT_DEBUG_ID = "subprojecttype";
	private static final String SIZE_TEXT_DEBUG_ID = "totalsize";
	private static final String SOURCE_TEXT_DEBUG_ID = "transitionsource";
	private static final String DESTINATION_TEXT_DEBUG_ID = "transitiondestination";
	private static final String DATACOPYIP_TEXT_DEBUG_ID = "datacopyip";
	private static final String MULTIPATHIP_TEXT_DEBUG_ID = "multipathip";
	private static final String PROJECT_TREEPANEL_DEBUG_ID = "projecttreepanel";
	private static final String LEGEND_TREEPANEL_DEBUG_ID = "projectlegend";
	private static final String ADDSCHEDULE_BUTTON_DEBUG_ID = "addScheduleDashboard";
	private static final String PRECHECK_STATE_PREFIX_DEBUG_ID = "precheck-status:";
	private static final String BASELINE_STATE_PREFIX_DEBUG_ID = "baseline-status:";
	private static final String CONFIG_STATE_PREFIX_DEBUG_ID = "config-status:";
	private static final String INCREMENTAL_STATE_PREFIX_DEBUG_ID = "incremental-status:";
	private static final String CUTOVER_STATE_PREFIX_DEBUG_ID = "cutover-status:";
	private static final String SUBPROJECT_PREFIX_DEBUG_ID = "subproject:";
	private static final String SOURCE_PREFIX_DEBUG_ID = "source:";
	private static final String DESTINATION_PREFIX_DEBUG_ID = "destination:";
	private static final String DATACOPY_PREFIX_DEBUG_ID = "datacopy:";
	private static final String MULTIPATH_PREFIX_DEBUG_ID = "multipath:";
	private static final String SUBPROJECT_TYPE_PREFIX_DEBUG_ID = "subprojecttype:";

	private ButtonBar buttonBar = new ButtonBar();
	/**
	 * Holds everything to the right of the tree. It is hidden when a project node is clicked and
	 * shown again by a subproject click, by populateBasicDetails, or by some failure paths.
	 */
	private ContentPanel rightContentPanel = new ContentPanel();
	/**
	 * The only child added to this container; onRender splits it into the tree side (20%) and
	 * rightContentPanel (80%).
	 */
	private ContentPanel rootContentPanel = new ContentPanel();
	/**
	 * Stacks the tree, the legend heading, the legend and the delete-project button bar.
	 */
	private ContentPanel treeContentPanel = new ContentPanel();

	private static final String ERROR ="Error";

	/**
	 * Handed unchanged to every SecondaryAdditionPopupView that addControllersInSystem opens.
	 */
	private TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);

	/**
	 * This must stay above the button fields, because field initializers run in textual order and
	 * the button labels below read from messages; moved lower, it would still be null when they
	 * run.
	 *
	 * Must stay the first field: the button and circle initializers below read messages, and Java
	 * runs field initializers in declaration order.
	 *
	 * messages which are used for Internationalization
	 */
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	/**
	 * Plain buttons whose enabled state is set directly by populateStateMachine,
	 * clearStateMachine, the tree click handler and the edit flows; their click listeners are
	 * attached in addButtonsToTabPanelTopComponent during render.
	 */
	private Button editButton = new Button(messages.editButton());

	private Button pauseButton = new Button(messages.pauseButton());

	private Button resumeButton = new Button(messages.resumeButton());

	private Button abortButton = new Button(messages.abortButton());

	/**
	 * Enabled only while auto refresh is off; getAutoRefreshCheckBox, its click listener and
	 * populateBasicDetails always set the two opposite to each other.
	 */
	private Button refreshButton = new Button(messages.dashRefresh());

	/**
	 * Opens the configuration change dialog from the Configuration tab; loadConfigurations
	 * disables it for completed, aborted or deleted subprojects, and clearStateMachine disables it
	 * on every new selection.
	 */
	private Button updateConfigButton = new Button(messages.editConfiguration());

	/**
	 * Enabled only after the user closes the project-node info box with ok; it is disabled again
	 * while the deletion check runs and after a deletion completes.
	 */
	private Button deleteProjectButton = new Button(messages.deleteProjectButton());

	/**
	 * Opens the on-demand update dialog; isUpdateAllowed in populateStateMachine decides whether
	 * it is enabled.
	 */
	private Button onDemandUpdateButton = new Button(messages.OnDemandUpdate());

	/**
	 * Step buttons that decide their own enabled state in updateButtonState from
	 * transitionSessionStatus; populateStateMachine calls each one after the state executors, and
	 * clearStateMachine simply disables them.
	 */
	private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(
			messages.startButton());

	private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
			messages.applyConfigurationButton());

	private AbstractDashBoardActionButton resyncButton = new ResyncButton(
			messages.resyncButton());

	private AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(
			messages.cutoverButton());

	private AbstractDashBoardActionButton runPreCheckButton =new RunPreCheckButton(
			messages.runPreCheckButton());

	/**
	 * Passed into PreCutoverDialog. ResyncButton sets its ticked value, ApplyConfigurationButton
	 * and IncrementalTransferStateExecutor set its enabled state, and clearStateMachine both
	 * unticks and disables it.
	 */
	private CheckBox testModeCheckBox = new CheckBox();
	
	/**
	 * This gates the test-mode checkbox. When false, neither button ticks or enables it, but both
	 * can still clear or disable it.
	 *
	 * Defaults to true. When false, the test-mode box is never enabled or checked by the buttons,
	 * though it can still be disabled or unchecked.
	 *
	 * Passed to the pre-cutover dialog. While it is true, the LUN mapping message is never
	 * requested for SAN volumes.
	 *
	 * Defaults to true, and the cutover LUN mapping message is shown only when this is false.
	 */
	private boolean enablePrecutoverTestMode = true;

	/**
	 * Set from every session details reply. The precutover and cutover flows compare it with the
	 * lower-case text secondary, so the LUN mapping check matches only when the stored type is
	 * exactly that; other type checks read subProjectTypeFieldValue instead.
	 */
	private String subProjectType;

	/**
	 * Volume pairs from the latest session details reply; the precutover and cutover flows scan it
	 * for SAN volumes to decide the LUN mapping message.
	 */
	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();

	/**
	 * Header text given to each SecondaryAdditionPopupView opened for a missing controller.
	 */
	private String headerMessage = messages.systemRestartMsg();

	// Name of the selected sub project.
	private String subProjectName;

	private final static String SAN_CONSTANT = "SAN";

	/**
	 * Cleared just before the add-controllers flow begins for an operation that needs
	 * associated-project devices.
	 *
	 * Reset to false right before controllers are added for missing associated devices.
	 */
	private boolean isAddControllerIsRunning;

	/**
	 * This starts as true, so a sub-project is treated as configured until told otherwise.
	 *
	 * This starts true and is set again on every sub-project click, depending on its status.
	 *
	 * Whether the sub project configuration is completed. It decides whether the
	 * precheck status is loaded or the buttons are simply enabled.
	 *
	 * Starts true and is set to false once the session enters edit configuration.
	 */
	private boolean isSubProjectConfCompleted = true;

	/**
	 * Latches to true the first time loadDashboardContentAftreTreeLoad shows the
	 * incomplete-subproject box, so later tree reloads do not show it again; the tree click
	 * handler shows the box on every click regardless.
	 */
	private boolean incompleteProject = false;

	/**
	 * Name of the project owning the selected subproject; used to find an open project tab and to
	 * name the edit view's tab entry.
	 */
	private String projectName;

	// Transition session status of the selected sub project.
	private TransitionState transitionSessionStatus;

	/**
	 * The four grid fields are created while onRender builds the tabs and stay null before that,
	 * so clearStateMachine and the load methods must run only after rendering.
	 */
	private CustomGrid<BeanModel> volStatusGrid;

	private CustomGrid<BeanModel> networkAddressGrid;

	private CustomGrid<BeanModel> operationHistoryGrid;

	/**
	 * Created by getPreCheckStatus once a status list arrives and reused by getPrecheckResults to
	 * reload its grid; this class builds it but never calls show on it.
	 */
	private PreCheckResultsPopupView preCheckResultsPopupView;

	/**
	 * This passes the view out while it is still being built. Fields declared below this line are
	 * still null or default when the DashboardTreePanel constructor runs.
	 *
	 * The tree panel receives this view while fields are still being initialized; fields declared
	 * below this line still hold their default values at that point.
	 */
	private DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);

	/**
	 * The tree taken from dashboardTreePanel in onRender; its store loader drives the repaint
	 * through the listener added in loadTreePanel.
	 */
	private TreePanel<BeanModel> treePanel;

	private static final int VPANEL_PANEL_WIDTH = 250;

	private static final int CONTENT_PANEL_HEIGHT = 325;

	private static final String JOB_RESULTS = " job results ";

	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeScheduleDashboard";

	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifyScheduleDashboard";

    private static final String DASHBOARD_SHCEDULE_GRID_DEBUG_ID = "smScheduleGridDashboard";

	private static final String UPDATE_CONFIG_BUTTON_DEBUG_ID = "updateConfigButton";

	protected static final String FAILED = "FAILED";

	/**
	 * True while a mirror details dialog opened from the volume grid is showing; the row button
	 * opens a new dialog only when it is false, and the dialog's close listener resets it.
	 */
	private boolean transitionDialogStatus;

	/**
	 * Host name to device kind for controllers that still need credentials. It is replaced by a
	 * new map on each subproject selection, filled by the credential checks and
	 * verifyContollerClusterExistsInCache, and drained one entry at a time by
	 * addControllersInSystem. It stays null until the first subproject is selected.
	 */
	private Map<String, String> hostNames;

	/**
	 * The project chosen for deletion, kept in a field so the nested confirmation and delete
	 * callbacks and the tab lookup after deletion all read the same name.
	 */
	private String projectNameForDeletion;

	/**
	 * Chosen from the mirrored check reply: the mirrored-project warning when the server answers
	 * true, the ordinary deletion warning otherwise.
	 */
	private String warningMessage;

	/**
	 * Created by addNewLIFButton during render; populateStateMachine and addControllersInSystem
	 * call it without a null check.
	 */
	private Button newLIFButton;

	// Secondary controller addition popup panel
	private SecondaryAdditionPopupView objAdditionPopup;

	/**
	 * The currently open mirror details dialog, kept so its own close listener can hide it.
	 */
	private SnapMirrorDetailsDialog snapMirrorDetailsDialog;

	/**
	 * Created in getAutoRefreshCheckBox. In GWT, scheduleRepeating first cancels any earlier
	 * schedule of the same timer, so the repeated calls in the tree click handler and
	 * populateStateMachine restart it rather than stacking runs.
	 */
	private Timer autoRefreshTimer;

	/**
	 * Set by the first click on a project node so the info box shows only once in a row; a
	 * subproject click or a completed deletion clears it.
	 */
	protected boolean isParentNodeSelected;

	/**
	 * Reflects the per-subproject auto refresh setting; populateBasicDetails sets its value from
	 * the server and populateStateMachine disables it for completed, aborted or deleted
	 * subprojects.
	 */
	private CheckBox autoReFreshCheckBox = new CheckBox();

	/**
	 * Set while a pause, resume or abort is awaiting confirmation or running. While it is true the
	 * auto refresh timer skips its reload and populateStateMachine leaves the main panel masked.
	 */
	protected boolean isAnyOperationRunnung;

	/**
	 * Guards loadDashboardContentAftreTreeLoad so a tree load repaints the chosen subproject only
	 * once; onLoad, tab selection, deletion, cutover and abort reset it so their reloads repaint.
	 */
	private boolean isTreePanelLoaded;

	/**
	 * Set by loadOnTabSelection from the default tab panel so the next tree load reselects that
	 * project and subproject by exact name; tree clicks and deletion null both fields.
	 */
	private String selectedProjectName;

	private String selectedSubProjectName;

	/**
	 * Shared spinner for server checks such as abort, start and cutover feasibility; the
	 * credential checks for precheck, cutover and edit use their own local spinners.
	 */
	final SpinnerDialog spinnerDialog = new SpinnerDialog();
	
	/**
	 * Holds the help icon next to the test-mode box; populateStateMachine sets its tooltip once
	 * the state is past PREPARATION.
	 */
	private HorizontalPanel imagePanel = new HorizontalPanel();

	/**
	 * One executor per part of the diagram. populateStateMachine calls updateTranstionState on all
	 * five in this order, and clearStateMachine calls clearTranstionState on each.
	 */
	private TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
	private TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
	private TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
	private TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
	private TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

	// Circle for precheck status.
	private Circle preparationStateCircle = new Circle(
			messages.preparationState());

	/**
	 * Each circle gets its label from messages, which is why messages must be initialized above
	 * these fields.
	 */
	private Circle baselineTransferStateCircle = new Circle(
			messages.baselineTranserState());

	private Circle configureStateCircle = new Circle(
			messages.configurationState());

	/**
	 * Two unlabeled circles placed on a row above the main diagram. They start hidden, and only
	 * IncrementalTransferStateExecutor shows them: the first while the state is COPY, the second
	 * while it is PRECUTOVER, so at most one shows at a time.
	 */
	private Circle incrementalStateCircle = new Circle("", 10);
	
	private Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);

	private Circle cutoverStateCircle = new Circle(messages.cutoverState());

	/**
	 * Arrow images drawn between the circles in createStateDiagramPanel.
	 */
	private Image precheckArrowImage = new DashBoardImage("images/arrow.jpg");

	private Image baselineTransferImage = new DashBoardImage(
			"images/long-arrow.jpg");

	private Image cutoverImage = new DashBoardImage("images/long-arrow.jpg");

	/**
	 * Labels filled by populateBasicDetails and cleared by clearStateMachine. The action listeners
	 * compare subProjectTypeFieldValue's text with PRIMARY, SECONDARY or STANDALONE, so until
	 * details arrive it is empty and each check takes its non-matching branch.
	 */
	private Text subProjectFieldValue = new Text();

	private Text subProjectTypeFieldValue = new Text();

	private Text sizeFieldValue = new Text();

	private Text sourceFieldValue = new Text();

	private Text destinationFieldValue = new Text();

    private Text datacopyFieldValue = new Text();

    private Text multipathFieldValue = new Text();

    /**
     * Precheck counts written by updatePrecheckCount from a PreCheckStatus and cleared by
     * clearStateMachine.
     */
    private Text precheckErrorCount = new Text();

    private Text precheckWarningCount = new Text();

    private Text precheckInformationalCount = new Text();
	
    /**
     * Schedule grid; maxSchedulesReached and removeSchedule read its row count.
     */
    private CustomGrid<BeanModel> scheduleGrid;

	private Button newScheduleButton;

	private TransitionScheduleGridDetails transitionScheduleGridDetails;

	/**
	 * The most recent job output dialog. Each operation replaces it, and the close listeners hide
	 * whichever dialog is current at that time.
	 */
	private PrecheckStreamingOutputDialog streamingOutputDialog;

	/**
	 * Host name of the source system from the basic details; passed to the stream-count lookups
	 * and to the schedule dialogs.
	 */
	private String sourceControllerName;

	/**
	 * The precutover, update and cutover dialogs are held in fields so their button callbacks can
	 * hide them after the job starts.
	 */
	private PreCutoverDialog precutover;

	private OnDemandUpdateDialog updateDialog;

	private TransitionCutoverWarningDialog cutoverDialog;

	/**
	 * The mount policy store, combo and help icon are created by addMountPolicyDetails and
	 * refilled by populateVolumeMountPolicyDetails on each details reply.
	 */
	private ListStore<BeanModel> mountPolicyStore = null;

	private ComboBox<BeanModel> mountPolicyCombo = null;

	private Html mountPolicyToolTip = null;

	private Dialog ConfigChangesDialog;

	/**
	 * Subproject information panel; populateBasicDetails restores its expanded state, and its
	 * collapse and expand listeners save that state on the server.
	 */
	private ContentPanel labelPanel;

	private int toolTipBoxwidth = 230;

	/**
	 * Read-only configuration view shown in the Configuration tab; loadConfigurations and the
	 * update dialog's success callback reload it.
	 */
	private StorageConfigurationProtalView storageConfigurationPortal;

	/**
	 * The last incomplete-subproject info box; the LIF proxy closes it when loading LIFs fails.
	 */
	MessageBox inCompleteProjectDialog;
	
	/**
	 * Step button for starting the baseline transfer; enabled when isStartAllowed accepts the
	 * session state, substate and whether the last full precheck passed.
	 */
	private class StartActionButton extends AbstractDashBoardActionButton{

		@Override
		public void clearButtonState() {
			disable();
		}


		public StartActionButton(String message){
			super(message);
			setStyleAttribute("margin-left", "2.5cm");
			setSize(100, 25);
		}
		@Override
		public void updateButtonState() {
			// A missing session status counts as "previous full precheck not passed"; the state
			// getters still receive it as it is.
			// A missing status counts as the precheck not having passed.
			boolean isPrevPrecheckFullPassed = transitionSessionStatus !=null ? transitionSessionStatus.isPrevPrecheckFullPassed():false;
			if(SessionOperationsUtil.isStartAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus),isPrevPrecheckFullPassed)){
				enable();
			}
			else{
				disable();
			}

		}
	}
	
	/**
	 * Enabled when resync is allowed for the state and substate. In that case it ticks the
	 * test-mode box, but only if enablePrecutoverTestMode is true; when resync is not allowed it
	 * always unticks the box.
	 */
	private class ResyncButton extends AbstractDashBoardActionButton{

		@Override
		public void clearButtonState() {
			disable();
		}


		public ResyncButton(String message) {
			super(message);
			setWidth(110);
			setHeight(25);
			setStyleAttribute("marginLeft", "0.5cm");
        }

		@Override
		public void updateButtonState() {
			if(SessionOperationsUtil.isResyncAllowed(getTransitionSessionState(transitionSessionStatus),getTransitionSessionSubState(transitionSessionStatus))){
				enable();
				if(enablePrecutoverTestMode){
				    testModeCheckBox.setValue(true);
				}
			}
			else{
				disable();
				testModeCheckBox.setValue(false);
			}
		}
		
	}
	
	/**
	 * Depends on the session state alone; a null status passes a null state to isPrecheckAllowed.
	 */
	private class RunPreCheckButton extends AbstractDashBoardActionButton{

		@Override
		public void clearButtonState() {
			disable();
		}


		public RunPreCheckButton(String message) {
			super(message);
			setWidth(100);
			setHeight(25);
			
			setStyleAttribute("marginLeft", "20px");
		}
		
		@Override
		public void updateButtonState() {
			if(SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))){
				enable();
			}
			else{
				disable();
			}
		}
		
	}
	
	/**
	 * Step button for the precutover (apply configuration) operation; enabled when
	 * isPrecutoverAllowed accepts the state and substate.
	 */
	private class ApplyConfigurationButton extends AbstractDashBoardActionButton{

		@Override
		public void clearButtonState() {
			disable();
		}


		public ApplyConfigurationButton(String message) {
			super(message);
			setWidth(125);
			setHeight(25);
			
			setStyleAttribute("marginLeft", "1.5cm");
		}

		@Override
		public void updateButtonState() {
			// This writes the enabled state of testModeCheckBox, and
			// IncrementalTransferStateExecutor also disables it. Whichever runs last decides the
			// box state.
			// This controls whether the test-mode checkbox is enabled, while ResyncButton controls
			// whether it is ticked. Both follow the same session status, so changing either rule
			// changes what the checkbox shows.
			if(SessionOperationsUtil.isPrecutoverAllowed(getTransitionSessionState(transitionSessionStatus),getTransitionSessionSubState(transitionSessionStatus))){
				enable();
				 if(enablePrecutoverTestMode){
				     testModeCheckBox.enable();
				 }
			}
			else{
				disable();
				testModeCheckBox.disable();
			}
		}

	}

	/**
	 * Arrow image with a fixed 0.5 cm left margin and 2 px top margin so the arrows line up
	 * between the circles.
	 */
	private class DashBoardImage extends Image {

		public DashBoardImage(String url) {
			super(url);
			getElement()
			.getStyle()
			.setMarginLeft(0.5, com.google.gwt.dom.client.Style.Unit.CM);
	        getElement()
			.getStyle()
			.setMarginTop(2, com.google.gwt.dom.client.Style.Unit.PX);
		}
	}

	/**
	 * this is overridden method. it is responsible to all the required
	 * components and add into entire Dashboard.
	 */
	@Override
	protected void onRender(Element parent, int index) {
		// Builds the whole view once, when the container is rendered: tree side, state diagram,
		// buttons and tabs, then registers the tree-load listener.
		super.onRender(parent, index);

		// Fit layout makes rootContentPanel fill this container.
		setLayout(new FitLayout());
		// A second messages instance replaces the first; the button and circle labels were already
		// read from the first one during field initialization.
		messages = GWT.create(TransitionMessages.class);
		treePanel = dashboardTreePanel.getTreePanel();
		treePanel.setWidth(250);
		treePanel.ensureDebugId("projecttreepanel");
		// A subproject node repaints the dashboard for that subproject; a project node hides the
		// right side and offers deletion.
		treePanel.addListener(Events.OnClick,
				new Listener<TreePanelEvent<BeanModel>>() {

			@Override
			public void handleEvent(TreePanelEvent<BeanModel> be) {

				// CHECK SELECTED NODE IS CHILD OR PARENT
				if ((be.getItem() != null)
						&& be.getItem().getBean() instanceof SubProjectTreeModel) {
					isParentNodeSelected = false;
					rightContentPanel.show();
					// Clears labels, circles, buttons and all four grid stores before the new data
					// arrives, so nothing of the previous subproject stays visible during the
					// load.
					clearStateMachine();
					deleteProjectButton.setEnabled(false);

					SubProjectTreeModel treeModel = (SubProjectTreeModel) be
							.getItem().getBean();

					/* Clearing the previous project and subproject values */
					subProjectName = null;
					// With the remembered tab selection cleared, the next tree load chooses its
					// node from subProjectName instead of restoring a tab's selection.
					selectedProjectName = null;
					selectedSubProjectName = null;
					// Lets loadDashboardContentAftreTreeLoad repaint again on the next tree load.
					isTreePanelLoaded = false;
					transitionSessionStatus = null;
					isAnyOperationRunnung = false;

					// Project and subproject names are also stored in the tab panel, which
					// loadOnTabSelection reads back later.
					setProjectName(treeModel.getProjectName());
					subProjectName = treeModel.getName();
					setSubProjectName(subProjectName);
					ClientUtils.setPrjAndSubPrjNameInTabPanel(
							treeModel.getProjectName(), treeModel.getName());
					// A new selection abandons any controller addition chain in progress: the flag
					// drops, its popup is hidden and hostNames starts empty.
					isAddControllerIsRunning = false;

					if (objAdditionPopup != null) {
						objAdditionPopup.hide();
					}
					hostNames = new HashMap<String, String>();

					// The interval is a message string in seconds; new Integer throws
					// NumberFormatException if it is not a number. For example, the text 30
					// schedules a run every 30000 ms.
					Integer autoRefreshInterval = new Integer(
							messages.dashBoardAutoRefreshInterval());
					// Restarts the timer only when auto refresh is ticked and the timer exists.
					if ((autoReFreshCheckBox != null)
							&& (autoReFreshCheckBox.getValue())
							&& (autoRefreshTimer != null)) {
						autoRefreshTimer.scheduleRepeating(autoRefreshInterval
								.intValue() * 1000);
					}

					// isStatus marks a completed configuration. It decides whether
					// populateStateMachine paints the circles at all, because that method returns
					// early while isSubProjectConfCompleted is false.
					if (treeModel.isStatus()) {
						isSubProjectConfCompleted = true;
						loadDashboardView(messages.maskLoading());
					} else {
						isSubProjectConfCompleted = false;

						/*
						 * enable only 'editButton' & the auto refresh check
						 * box, disable rest of the buttons.
						 */
						loadDashboardView(messages.maskLoading());
						runPreCheckButton.disable();
						editButton.enable();
						abortButton.disable();
						resumeButton.disable();
						pauseButton.disable();
						startBaseLineButton.disable();
						cutoverButton.disable();
						applyConfigurationButton.disable();
						resyncButton.disable();
						onDemandUpdateButton.disable();
						autoReFreshCheckBox.setEnabled(true);
						testModeCheckBox.disable();

						// Shown on every click on an incomplete subproject, unlike the tree-load
						// path that shows it only once.
						showIncompleProjectInformation(treeModel
								.getName());
					}
				}
				else if ((be.getItem() != null)
						&& be.getItem().getBean() instanceof ProjectTreeModel) {
					// A project node has no dashboard, so the whole right side is hidden.
					rightContentPanel.hide();
					// The info box and the delete enabling happen only on the first project-node
					// click after a subproject click; further project clicks just reselect the
					// node.
					if (!isParentNodeSelected) {
						MessageBox projectSelectMessage = MessageBoxUtil
								.showInfoDialog(
										"Information",
										messages.projectNodeSelectMessage());
						projectSelectMessage
						.addCallback(new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {

								// Delete becomes available only when the box is closed with its ok
								// button.
								if (be.getButtonClicked().getItemId()
										.equals("ok")) {
									deleteProjectButton.setEnabled(true);
								}
							}
						});
						isParentNodeSelected = true;
					}

					// Keeps the clicked project node selected, because the delete handler reads
					// the first selected node.
					treePanel.getSelectionModel().select(be.getItem(), false);
				}
			}
		});

		Html legendHeader = new Html(messages.legendHeading());
		legendHeader.setStyleAttribute("marginTop", "2px");

		HTML legendpanel = new HTML(
				"<div style='margin-top: 5px;margin-bottom: 10px;'>"
				+ "<div style='width: 200px;'><div style='float: left;width: 12px; height: 12px; background: #5979fe; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Completed</div></div>"
				+ "<div style='margin-top: 1px;margin-bottom: 1.5px;'>"
				+ "<div style='width: 265px;'><div style='float: left;width: 12px; height: 12px; background: #e69010; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Incomplete/Operation In Progress</div></div></div>"
				+ "<div style='margin-top: 1px;margin-bottom: 1.5px;'>"
				+ "<div style='width: 200px;'><div style='float: left;width: 12px; height: 12px; background: #1c7c12; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Completed</div></div></div>"
				+ "<div style='margin-top: 1px;'><div style='width: 200px;'>"
				+ "<div style='float: left;width: 12px; height: 12px; background: #ed121c; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Aborted</div></div> </div></div>");
		legendpanel.ensureDebugId("projectlegend");
		deleteProjectButton.setSize(120, 25);

		// Right-aligned bar under the tree holding only the delete-project button.
		ButtonBar treeButtonBar = new ButtonBar();
		treeButtonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		deleteProjectButton.ensureDebugId("deletebutton");
		treeButtonBar.add(deleteProjectButton);
		treeButtonBar.setWidth(250);
		treeButtonBar.setBorders(false);

		treeContentPanel.add(treePanel);
		treeContentPanel.add(legendHeader);
		treeContentPanel.add(legendpanel);
		treeContentPanel.add(treeButtonBar);
		treeContentPanel.setWidth("70%");
		treeContentPanel.setBodyBorder(false);
		treeContentPanel.setHeaderVisible(false);
		treeContentPanel.setStyleAttribute("marginLeft", "5px");
		treeContentPanel.setStyleAttribute("marginTop", "5px");

		// Starts disabled; only the project-node info box enables it.
		deleteProjectButton.setEnabled(false);
		deleteProjectButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				// Disabled at once so a second click cannot start another check; both replies of
				// the mirrored check enable it again.
				deleteProjectButton.setEnabled(false);
				// Reads the first selected node and proceeds only for a project node; the button
				// is enabled only after a project node was clicked and selected.
				List<BeanModel> selectedProjectNode = getTreePanel()
						.getSelectionModel().getSelection();
				if (selectedProjectNode.get(0).getBean() instanceof ProjectTreeModel) {

					ProjectTreeModel projectFromRoot = (ProjectTreeModel) selectedProjectNode
							.get(0).getBean();
					projectNameForDeletion = projectFromRoot.getName();
					// The mirrored answer only picks which warning text appears; in both cases
					// deletion proceeds when the user answers yes.
					Util.getSessionServiceProxy().isSnapmirrored(
							projectNameForDeletion,
							new AsyncCallback<Boolean>() {
								@Override
								public void onFailure(Throwable caught) {
									deleteProjectButton.setEnabled(true);
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil
										.showErrorDialog(caught
												.getMessage());
									}

								}

								@Override
								public void onSuccess(Boolean result) {
									deleteProjectButton.setEnabled(true);
									if (result) {
										warningMessage = messages
												.snapMirroredProjectDeleteWarningMessage();
									} else {
										warningMessage = messages
												.projectDeleteWarningMessage();
									}
									MessageBox messageBox = MessageBoxUtil
											.showWarningDialog(
													messages.warningId(),
													warningMessage);
									messageBox
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {

											deleteProjectButton
											.setEnabled(true);
											// Deletion runs only on the yes button of the warning
											// box.
											if ("yes"
													.equals(be
															.getButtonClicked()
															.getItemId())) {
												ClientUtils
												.maskMainPanel(messages
														.maskDeleteProject());
												Util.getSessionServiceProxy()
												.deleteProject(
														projectNameForDeletion,
														new AsyncCallback<Void>() {
															@Override
															public void onFailure(
																	Throwable caught) {
																ClientUtils
																.unMaskMainPanel();
																if (TransitionSessionTimeOutUtil
																		.handleFailure(caught)) {
																	return;
																}
																if (caught instanceof TransitionGUIException) {
																	MessageBoxUtil
																	.showErrorDialog(caught
																			.getMessage());
																}
															}

															@Override
															public void onSuccess(
																	Void result) {
																ClientUtils
																.unMaskMainPanel();
																/*
																 * After
																 * successful
																 * deletion
																 * setting
																 * subProjectName
																 * ,
																 * selectedProjectName
																 * ,
																 * selectedSubProjectName
																 * to null
																 */
																subProjectName = null;
																selectedProjectName = null;
																selectedSubProjectName = null;
																// The tab panel forgets the project and subproject
																// too, so a later tab selection does not try to
																// restore the deleted one.
																ClientUtils
																.setPrjAndSubPrjNameInTabPanel(
																		null,
																		null);
																// With the flag reset and all names nulled, the
																// reload makes loadDashboardContentAftreTreeLoad
																// select and paint the first subproject of the first
																// remaining project, if there is one.
																isTreePanelLoaded = false;
																ClientUtils
																.maskMainPanel(messages
																		.maskLoading());
																getTreePanel()
																.getStore()
																.getLoader()
																.load();
																deleteProjectButton
																.setEnabled(false);
																isParentNodeSelected = false;
																// The mask set just above is removed at once; the
																// tree load runs asynchronously and its listener
																// does the repaint.
																ClientUtils
																.unMaskMainPanel();
																// Closes an open tab whose title matches the deleted
																// project, if there is one.
																TabPanel tabPanel = ClientUtils
																.getTabPanel();
																TabItem deletedtabItem = ClientUtils
																.findTabName(
																		tabPanel,
																		projectNameForDeletion);
																if (null != deletedtabItem) {
																	tabPanel.remove(deletedtabItem);
																}
															}
														});
											}
										}
									});
								}
							});
				}
			}
		});

		rightContentPanel.setHeight("100%");
		rightContentPanel.setWidth("100%");
		rightContentPanel.setBodyBorder(false);
		rightContentPanel.setBorders(false);

		subProjectFieldValue.ensureDebugId("subprojectname");
		subProjectTypeFieldValue.ensureDebugId("subprojecttype");
		sizeFieldValue.ensureDebugId("totalsize");
		// Top bar of the right side: subproject name, type and total storage size.
		rightContentPanel.setTopComponent(new HorizontalFieldSeparator(
				subProjectFieldValue, subProjectTypeFieldValue, "2px",
				sizeFieldValue, messages.totalStorageLabel()));
		rightContentPanel.setHeaderVisible(false);
		rightContentPanel.setLayout(new FitLayout());
		buttonBar.setHeight(40);
		buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);

		rootContentPanel.setHeight(900);
		rootContentPanel.setWidth("100%");
		rootContentPanel.setHeaderVisible(false);
		rootContentPanel.setLayout(new FitLayout());

		ContentPanel transitionPanel = getContentPanel();
		ContentPanel stateMachinePanel = getContentPanel();
		stateMachinePanel.setStyleAttribute("marginTop", "15px");
		ContentPanel labelPanel = createLabelPanel();
		// stateMachinePanel: state machine on top, its buttons below
		ClientUtils.doNorthSouthLayout(stateMachinePanel,
				addStateMachinePanel(), 0.15F,
				addButtonsToStateMachinePanel(), 0.85F, false);
		// transitionPanel: stateMachinePanel beside labelPanel
		ClientUtils.doEastWestLayout(transitionPanel, stateMachinePanel, 0.83F,
				labelPanel, 0.17F, false);
		// rightContentPanel: transitionPanel above the tab panel
		ClientUtils.doNorthSouthLayout(rightContentPanel, transitionPanel,
				0.32F, addTransitionStateTabPanel(), 0.68F, false);
		// rootContentPanel: tree panel beside rightContentPanel
		ClientUtils.doEastWestLayout(rootContentPanel, treeContentPanel, 0.2F,
				rightContentPanel, 0.8F, false, false);
		add(rootContentPanel);
		setBorders(false);
		// Only masks and registers the load listener; the first dashboard paint happens when the
		// tree store loads, not here.
		loadTreePanel();
	}

	/**
	 * This method will return tab panel items like volumes (Data volumes),
	 * Schedule, LIF migration, configuration and operation history.
	 *
	 * @return
	 */
	private ContentPanel addTransitionStateTabPanel() {
		// Builds five tabs in this order: volumes, schedules, LIFs, configuration and history,
		// with the volumes tab selected first.
		ContentPanel tabContentPanel = new ContentPanel();
		tabContentPanel.setHeight("90%");
		tabContentPanel.setWidth("100%");
		tabContentPanel.setHeaderVisible(false);
		tabContentPanel.setBodyBorder(false);
		tabContentPanel.setBorders(false);
		TabPanel tabPanel = new TabPanel();
		tabPanel.setWidth("100%");
		tabPanel.setHeight("100%");
		tabPanel.setBodyBorder(true);
		tabPanel.setPlain(true);
		tabPanel.setBorders(false);
		tabPanel.ensureDebugId("dashboardtabpanel");

		TabItem volumesTabItem = new TabItem();
		volumesTabItem.setText(messages.volumeTabID());
		volumesTabItem.addStyleName("pad-text");
		volumesTabItem.add(getVolStatusGridContentPanel());
		volumesTabItem.ensureDebugId("volumetab");
		tabPanel.add(volumesTabItem);
		tabPanel.setSelection(volumesTabItem);

		TabItem scheduleTabItem = new TabItem();
		scheduleTabItem.setText(messages.scheduleTabID());
		scheduleTabItem.ensureDebugId("scheduletab");
		scheduleTabItem.add(getScheduleGridContentPanel());
		tabPanel.add(scheduleTabItem);

		TabItem lifTabItem = new TabItem();
		lifTabItem.setText(messages.lifTabID());
		lifTabItem.addStyleName("pad-text");
		lifTabItem.setWidth("100%");
		lifTabItem.setHeight("90%");
		lifTabItem.ensureDebugId("liftab");
		lifTabItem.add(getNetworkAddressGridContentPanel());
		tabPanel.add(lifTabItem);

		TabItem configTabItem = new TabItem();
		configTabItem.setText(messages.configuration());
		configTabItem.addStyleName("pad-text");
		configTabItem.setWidth("100%");
		configTabItem.setHeight("90%");
		configTabItem.ensureDebugId("ConfigDebugId");
		configTabItem.add(getConfigurationGridContentPanel());
		tabPanel.add(configTabItem);

		TabItem operationTabItem = new TabItem();
		operationTabItem.setText(messages.historyTabID());
		operationTabItem.addStyleName("pad-text");
		operationTabItem.ensureDebugId("historytab");
		operationTabItem.add(getOperationHistoryGridContentPanel());
		tabPanel.add(operationTabItem);

		tabContentPanel.add(tabPanel);
		// The session action toolbar sits above the tabs as the panel's top component.
		tabContentPanel.setTopComponent(addButtonsToTabPanelTopComponent());
		tabContentPanel.setLayout(new FitLayout());

		return tabContentPanel;
	}

	private VerticalPanel addButtonsToTabPanelTopComponent() {

		VerticalPanel statusPanel = new VerticalPanel();

		// This local bar hides the field of the same name; the action buttons are added to the
		// local one.
		final ButtonBar buttonBar = new ButtonBar();
		buttonBar.setAlignment(Style.HorizontalAlignment.LEFT);

		// pause button

		pauseButton.setStyleAttribute("margin-left", "1px");
		pauseButton.setSize(100, 25);
		pauseButton.ensureDebugId("pausebutton");

		pauseButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				// Secondary subprojects first check for associated-project devices without
				// credentials, and the pause runs only after any missing controllers are added;
				// other types pause at once.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"SECONDARY")) {
					checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.PAUSE
							.getModeOfOpeation());
				} else {
					pauseTransitionProcess();
				}

			}
		});

		buttonBar.add(pauseButton);

		// resume button

		resumeButton.setStyleAttribute("margin-left", "20px");
		resumeButton.setSize(100, 25);
		resumeButton.ensureDebugId("resumebutton");

		resumeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"SECONDARY")) {
					checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.RESUME
							.getModeOfOpeation());
				} else {
					resumeTransitionProcess();
				}

			}

		});

		buttonBar.add(resumeButton);
		
		//on demand update button
		
		onDemandUpdateButton.setText(messages.OnDemandUpdate());
		onDemandUpdateButton.setStyleAttribute("margin-left", "20px");
		onDemandUpdateButton.setSize(120, 25);
		onDemandUpdateButton.ensureDebugId("updatebutton");
		onDemandUpdateButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {

				// The mask stays until the stream count arrives and the update dialog opens, or
				// the lookup fails.
				ClientUtils.maskMainPanel(messages.loadingText());

				// Disabled while the update dialog is pending; the dialog's close button, the
				// continue success and the continue failure enable it again.
				onDemandUpdateButton.disable();

				final Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						onDemandUpdateButton.enable();
						updateDialog.hide();

					}
				};

				// Given to OnDemandUpdateDialog for its continue button. On success the job output
				// dialog opens, and closing it reloads session details through the UPDATE close
				// listener.
				final AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						isAnyOperationRunnung = false;
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						updateDialog.hide();
						onDemandUpdateButton.enable();
						loadDashboardView(messages.maskLoading());
					}

					@Override
					public void onSuccess(String jobID) {
						onDemandUpdateButton.enable();
						updateDialog.hide();

						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName, jobID, TransitionOperation.UPDATE,
								reloadOnClose(addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.UPDATE
										.getModeOfOpeation())), null, MigrationType.CBT.getType());
						streamingOutputDialog.show();
						
					}

				};

				// The update dialog needs the source controller's available stream count, so it is
				// built only in this reply.
				Util.getScheduleDetailsProxy().getControllerAvailableStream(
						getSourceControllerName(),
						new AsyncCallback<Long>() {

							@Override
							public void onSuccess(Long result) {
								updateDialog = new OnDemandUpdateDialog(
										subProjectName,
										getSourceControllerName(),
										continueBtnCallBack, closeBtnListner, result);
								ClientUtils.unMaskMainPanel();
								updateDialog.show();
							}

							@Override
							public void onFailure(Throwable caught) {
								ClientUtils.unMaskMainPanel();
								// A failed stream lookup only unmasks and runs the session timeout
								// handling; no error box is shown.
								TransitionSessionTimeOutUtil.handleFailure(caught);
							}
						});

			}
		});

		buttonBar.add(onDemandUpdateButton);

		// edit button

		editButton.setStyleAttribute("margin-left", "170px");
		editButton.setSize(120, 25);
		editButton.ensureDebugId("editconfiguration");

		editButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				// With a project tab open, a tab for another project blocks editing with an info
				// box, and a tab for the same project is selected if it already edits this
				// subproject, otherwise the same info box shows. With no project tab the normal
				// edit flow starts.
				TabItem tabItem = ClientUtils.getExistingProjectTabItem();
				if ((tabItem != null)) {

					String openedTabPrjName = tabItem.getText();

					// These locals come from the default tab panel and hide the fields of the same
					// names.
					String selectedProjectName = ClientUtils
							.getDefaultTabPanel().getSelectedProjectName();
					String selectedSubProjectName = ClientUtils
							.getDefaultTabPanel().getSelectedSubProjectName();

					if (!selectedProjectName.equalsIgnoreCase(openedTabPrjName)) {
						showProjectTabOpenInfo();
					} else {
						getCurrentConfigurtionProject(getEditConfProjTabCheckCallback(
								tabItem, selectedSubProjectName));
					}
				} else {
					editSessionConfiguration();
				}
			}
		});

		buttonBar.add(editButton);

		// abort button

		abortButton.setStyleAttribute("margin-left", "20px");
		abortButton.setSize(100, 25);
		abortButton.ensureDebugId("abortbutton");

		abortButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				// Standalone subprojects go straight to the abort flow. For others the server is
				// asked about the associated subproject: true shows an extra confirmation first,
				// false goes straight to the abort flow.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"STANDALONE")) {
					handleAbortOperation();
				} else {

					spinnerDialog.show();
					Util.getSessionServiceProxy().canAbortAssociatedSubproject(
							subProjectName, new AsyncCallback<Boolean>() {

								@Override
								public void onFailure(Throwable caught) {
									spinnerDialog.hide();
									ClientUtils.genericHandleForFailure(caught);
								}

								@Override
								public void onSuccess(Boolean result) {
									spinnerDialog.hide();
									if (result) {
										MessageBox abortConfirmDialog = MessageBoxUtil
												.showConfirmDialog(
														messages.confirmLabel(),
														messages.abortConfirmation());

										abortConfirmDialog
												.addCallback(new Listener<MessageBoxEvent>() {
													@Override
													public void handleEvent(
															MessageBoxEvent be) {
														if (be
																.getButtonClicked()
																.getItemId()
																.equals("yes")) {
															// handleAbortOperation may ask for credentials, and
															// abortTransitionProcess shows its own confirmation,
															// so a secondary subproject sees two confirmations
															// in a row.
															handleAbortOperation();
														}
													}
												});
										abortConfirmDialog.show();
									} else {
										handleAbortOperation();
									}

								}
							});

				}

			}
		});

		buttonBar.add(abortButton);

		refreshButton.ensureDebugId("refreshbutton");
		refreshButton.setStyleAttribute("margin-left", "20px");
		refreshButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// Manual refresh reloads session details and the total size; the mask is
						// removed when the volume grid fills or when populateStateMachine
						// finishes.
						ClientUtils.maskMainPanel(messages.refreshing());
						loadTransitionSessionDetails();
						loadTotalMigratedSizeLabel();
					}
				});

		buttonBar.add(refreshButton);

		// getAutoRefreshCheckBox also creates the timer and may start it, so it is called once,
		// here during render.
		CheckBox autoRefreshButton = getAutoRefreshCheckBox();
		autoRefreshButton.setStyleAttribute("margin-left", "10px");
		HorizontalPanel hpanel = new HorizontalPanel();
		hpanel.add(autoRefreshButton);

		Html html = new Html(messages.autoRefreshBoxLabel());
		hpanel.add(html);

		buttonBar.add(hpanel);

		autoRefreshButton.ensureDebugId("autorefresh");

		buttonBar.setStyleAttribute("margin-bottom", "10px");
		buttonBar.setStyleAttribute("left", "10px");

		statusPanel.add(buttonBar);

		return statusPanel;

	}

	// Builds the row of action buttons below the state diagram.
	private VerticalPanel addButtonsToStateMachinePanel() {

		VerticalPanel buttonsVPanel = new VerticalPanel();

		HorizontalPanel buttonHPanel = new HorizontalPanel();
		buttonHPanel.setBorders(false);

		// Secondary subprojects check associated-project credentials before the precheck; other
		// types run it directly.
		runPreCheckButton
				.addListener(Events.OnClick, new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						if (subProjectTypeFieldValue.getText()
								.equalsIgnoreCase("SECONDARY")) {
							checkForAssociatedProjectCredentialsOnPrecheck();
						} else {
							runPreCheck();
						}
					}
				});
		runPreCheckButton.ensureDebugId("precheckbutton");
		buttonHPanel.add(runPreCheckButton);

		startBaseLineButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						// Start is refused with an info box while a tab for this project is open;
						// otherwise the server is asked whether start is possible.
						if (isProjectTabOpen(getProjectName())) {
							MessageBox tabOpenInfoBox = MessageBoxUtil
									.showInfoDialog(
											messages.information(),
											messages.projectTabOpenBeforeStart());
							tabOpenInfoBox.show();
						} else {
							checkIfTransitionCanBeStarted();
						}
					}
				});
		startBaseLineButton.ensureDebugId("startbutton");
		buttonHPanel.add(startBaseLineButton);

		VerticalPanel verticalPanel = new VerticalPanel();

		applyConfigurationButton.ensureDebugId("configbutton");

		applyConfigurationButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				// The mask and the disabled button stay until the precutover dialog appears, or a
				// failure re-enables the button.
				ClientUtils.maskMainPanel(messages.processingText());
				applyConfigurationButton.disable();
				handleCopyConfOperation();
			}
		});

		verticalPanel.add(applyConfigurationButton);

		testModeCheckBox.setStyleAttribute("marginLeft", "1.5cm");
		testModeCheckBox.setBoxLabel(messages.testModeLabel());
		testModeCheckBox.ensureDebugId("testmode");

		HorizontalPanel testModeHPanel = new HorizontalPanel();
		testModeHPanel.add(testModeCheckBox);

		// The help icon's tooltip is set later by populateStateMachine, depending on
		// enablePrecutoverTestMode.
		Image image = ClientUtils.getHelpIconImage(15);

		imagePanel.add(image);

		testModeHPanel.add(imagePanel);

		verticalPanel.add(testModeHPanel);

		buttonHPanel.add(verticalPanel);

		resyncButton.ensureDebugId("finishbutton");
		resyncButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Disabled until the resync job's output dialog closes or the call fails; both
				// paths enable it again.
				resyncButton.disable();
				handleResyncOperation();
			}
		});
		buttonHPanel.add(resyncButton);

		cutoverButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						// Cutover always starts with a warning box; handleCutoverOperation decides
						// the rest.
						handleCutoverOperation();
					}
				});
		cutoverButton.ensureDebugId("completebutton");
		buttonHPanel.add(cutoverButton);

		buttonsVPanel.add(buttonHPanel);

		return buttonsVPanel;

	}

	/**
	 * Lays out the precheck, baseline, configuration and cutover circles left to right, joined by
	 * arrow images.
	 */
	private HorizontalPanel createStateDiagramPanel() {
		HorizontalPanel stateMachinePanel = new HorizontalPanel();

		preparationStateCircle.ensureDebugId("precheckcircle");
		stateMachinePanel.add(preparationStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		baselineTransferStateCircle.ensureDebugId("baselinecircle");
		stateMachinePanel.add(baselineTransferStateCircle);

		stateMachinePanel.add(baselineTransferImage);
		configureStateCircle.ensureDebugId("applyconfiguration");
		stateMachinePanel.add(configureStateCircle);

		stateMachinePanel.add(cutoverImage);
		cutoverStateCircle.ensureDebugId("transitioncomplete");
		stateMachinePanel.add(cutoverStateCircle);

		stateMachinePanel.setStyleAttribute("margin-left", "25px");

		return stateMachinePanel;
	}

	/**
	 * Both incremental circles sit on one row at fixed left margins and share the same debug id;
	 * they start hidden.
	 */
	private HorizontalPanel addIncrementalStateToStateMachine() {
		HorizontalPanel panel = new HorizontalPanel();

		incrementalStateCircle.setStyleAttribute("marginLeft", "340px");
		incrementalStateCircle.ensureDebugId("incrementalcircle");
		panel.add(incrementalStateCircle);
		incrementalStateCircle.hide();

		incrementalStateCircleAfterPrecutover.setStyleAttribute("marginLeft",
				"550px");
		incrementalStateCircleAfterPrecutover.ensureDebugId("incrementalcircle");
		panel.add(incrementalStateCircleAfterPrecutover);
		incrementalStateCircleAfterPrecutover.hide();

		return panel;
	}

	/**
	 * The incremental row is added first, so those circles appear above the main diagram.
	 */
	private VerticalPanel addStateMachinePanel() {
		VerticalPanel panel = new VerticalPanel();

		panel.add(addIncrementalStateToStateMachine());

		panel.add(createStateDiagramPanel());
		return panel;
	}

	private ContentPanel createLabelPanel() {

		// Collapsible panel showing source, destination, data copy IP and multipath IP of the
		// subproject.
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
		
		labelPanel.add(new HorizontalFieldSeparator(sourceFieldValue, messages
				.transitionSource(), "2px", 95));
		labelPanel.add(new HorizontalFieldSeparator(destinationFieldValue,
				messages.transitionDestination(), "10px", 95));
		labelPanel.add(new HorizontalFieldSeparator(datacopyFieldValue,
				messages.dataCopyIP(), "9px", 60));
		labelPanel.add(new HorizontalFieldSeparator(multipathFieldValue,
				messages.multipPathIP(), "9px", 60));

		// Collapse and expand save the panel state for the current subproject on the server, and
		// replies are ignored; populateBasicDetails restores the state on the next load.
		labelPanel.addListener(Events.Collapse, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				Util.getSessionServiceProxy()
						.maintainStateOfSubprojectInfoPanel(subProjectName,
								false, new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {

									}

									@Override
									public void onSuccess(Void result) {

									}
								});
			}
		});

		labelPanel.addListener(Events.Expand, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				Util.getSessionServiceProxy()
						.maintainStateOfSubprojectInfoPanel(subProjectName,
								true, new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {

									}

									@Override
									public void onSuccess(Void result) {

									}
								});

			}
		});

		return labelPanel;

	}

	private ContentPanel getContentPanel() {
		// Shared shape for nested layout panels: full size, fit layout, no header or borders, text
		// selection off.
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

	//Masks the main panel and loads the dashboard content once the tree has loaded
	private void loadTreePanel() {
		// The mask stays until the first dashboard load after a tree load clears it.
		ClientUtils.maskMainPanel(messages.maskLoading());

		// Every load of the tree store, including reloads after deletion, cutover, abort or tab
		// selection, expands all nodes and reruns the node selection and repaint.
		getTreePanel().getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
			@Override
			public void handleEvent(LoadEvent be) {
				treePanel.expandAll();
				loadDashboardContentAftreTreeLoad();
			}
		});
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSubProjectName(String subProjectName) {
		this.subProjectName = subProjectName;
	}

	public String getSubProjectName() {
		return subProjectName;
	}

	public String getSourceControllerName() {
		return sourceControllerName;
	}

	public void setSourceControllerName(String sourceControllerName) {
		this.sourceControllerName = sourceControllerName;
	}

	//Showing incomplete sub project information dialog
	private void showIncompleProjectInformation(String sessionName)
	{           
		inCompleteProjectDialog = MessageBoxUtil.showInfoDialog(messages.incompleteSubprojectTitle(),
				messages.incompleteSubproject(sessionName));
	}

	/**
	 * Starts a resync job for subProjectName. On success the output dialog opens; closing it
	 * clears the operation flag, enables resync, asks for the next schedule warning and reloads
	 * the dashboard.
	 */
	public void handleResyncOperation() {
		Util.getSessionServiceProxy().invokeResyncOperation(subProjectName, new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				resyncButton.enable();
				// After a session timeout only the mask and cursor are reset.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					ClientUtils.unMaskMainPanel();
					ClientUtils.showDefaultCursor();
					return;
				}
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
			public void onSuccess(String result) {
				Listener<BaseEvent> listener = new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be)
					{
						isAnyOperationRunnung = false;
						resyncButton.enable();
						// getNextApplicableScheduleInfo also hides the shared spinner when it
						// replies.
						getNextApplicableScheduleInfo(TransitionOperationModeEnum.RESYNC);
						loadDashboardView(messages.maskLoading());
						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}
					}
				};
				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, result, TransitionOperation.RESYNC, reloadOnClose(listener), null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
			}
		});
	}

	/**
	 * Copies basic session details into labels, ids and tooltips, sets the source controller and
	 * restores the info panel state; a null argument changes nothing.
	 */
	private void populateBasicDetails(TransitionSessionBasicDetails basicDetail) {
		if (basicDetail != null) {
			setSourceControllerName(basicDetail.getHostName7Mode());
			labelPanel.setExpanded(basicDetail.isSubprojectLabelPanelExpanded());
			rightContentPanel.show();
			// String concatenation turns a null part into the text null, so this value is never
			// null itself.
			String transitionSource = basicDetail.getHostName7Mode()+":"+basicDetail.getvFilerName();
			// Labels are shortened to fit 22 characters by Format.ellipse, and a tooltip with the
			// full text is added only when the text is longer than 22; otherwise any old tooltip
			// is removed.
			sourceFieldValue.setText(Format.ellipse(transitionSource, 22));
			sourceFieldValue.setId("source:"+transitionSource);
			if(transitionSource!=null && transitionSource.length()>22){
				sourceFieldValue.setToolTip(ClientUtils.getToolTipConfig(transitionSource));
			}
			else{
				sourceFieldValue.removeToolTip();
			}
			String tansitionDestination="";

			// Destination shows cluster:server only when both names are present, and a dash
			// otherwise.
			if (null != basicDetail.getClusterName() && null != basicDetail.getVserverName()) {
				tansitionDestination = basicDetail.getClusterName()+":"+basicDetail.getVserverName();
			} else {
				tansitionDestination = "-";
			}

			destinationFieldValue.setText(Format.ellipse(tansitionDestination, 22)); 
			destinationFieldValue.setId("destination:"+tansitionDestination);
			if(tansitionDestination!=null && tansitionDestination.length()>22){
				destinationFieldValue.setToolTip(ClientUtils.getToolTipConfig(tansitionDestination));
			}
			else{
				destinationFieldValue.removeToolTip();
			}

			subProjectTypeFieldValue.setText(basicDetail.getTransitionSessionType());
			subProjectTypeFieldValue.setId("subprojecttype:"+basicDetail.getTransitionSessionType());
			subProjectFieldValue.setText(subProjectName);
			subProjectFieldValue.setId("subproject:"+subProjectName);
			datacopyFieldValue.setText(basicDetail.getDataCopyIP());
			datacopyFieldValue.setId("datacopy:"+basicDetail.getDataCopyIP());

			multipathFieldValue.setText(ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
			multipathFieldValue.setId("multipath:"+ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));

			// Auto refresh is stored per subproject on the server. The checkbox and the refresh
			// button are set opposite to each other here, but the timer itself is not started or
			// stopped by this.
			autoReFreshCheckBox.setValue(basicDetail.isRefreshStatus());
			refreshButton.setEnabled(!basicDetail.isRefreshStatus());
		}
	}

	/**
	 * Runs at the end of each details reply, and after failures other than a session or host
	 * timeout: reloads the LIF and history grids, then fetches precheck status or, for an
	 * incomplete configuration, enables LIF addition and schedule creation.
	 */
	private void loadTabPanelDetails() {
		// Clears the operation flag so the auto refresh timer may reload again.
		isAnyOperationRunnung = false;
		networkAddressGrid.getStore().getLoader().load();
		operationHistoryGrid.getStore().getLoader().load();
		// The precheck status is only loaded when the sub project configuration is completed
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
	 * Shows the loading text in the size label until the server replies; a null reply or a failure
	 * leaves it empty, and nothing happens without a selected subproject.
	 */
	private void loadTotalMigratedSizeLabel() {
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

	/**
	 * Works through hostNames one entry at a time: asks whether the host is already added, opens a
	 * credential popup if not, and after each addition calls itself until the map is empty, then
	 * resumes the operation named by operationName.
	 */
	protected void addControllersInSystem(final String operationName) {
		// Nothing happens while another chain is running or when no hosts are left; hostNames must
		// be non-null here, which a subproject selection guarantees.
		if (!isAddControllerIsRunning && hostNames.size() != 0) {
			final SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
				@Override
				public void onSecondaryControllerAdditionFailure(
						Throwable caught) {
					// On a failed addition the host stays in the map, so unless the session timed
					// out the chain starts again from the map's first entry.
					isAddControllerIsRunning = false;
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					if (hostNames.size()>0) {
						addControllersInSystem(operationName);
					}
				}

				@Override
				public void onSecondaryControllerAdditionSuccess(
						String secondaryController, String controllerVolume, String hostName, VolumeWrapper volumeWrapper) {
					isAddControllerIsRunning = false;
					// A null controller means the popup ended without adding one: editing, LIF,
					// schedule, pause, resume, abort and refresh controls are turned off, the
					// pending hosts are dropped and the operation does not run.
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

					// The added controller is removed by its name, and the chain continues while
					// entries remain.
					hostNames.remove(secondaryController);
					if (hostNames.size()>0) {
						ClientUtils.unMaskMainPanel();
						addControllersInSystem(operationName);
					} else {
						// All hosts are added: the controls come back and the operation named by
						// operationName runs. The empty name used by
						// verifyContollerClusterExistsInCache matches none of them and reaches the
						// last branch, which reloads session details.
						editButton.enable();
						newLIFButton.enable();
						updateConfigButton.enable();
						allowScheduleOperation(true);
						if (TransitionOperationModeEnum.EDIT.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							doEditConfActions();
						} else if (TransitionOperationModeEnum.START.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							startTransitionProcess();
						} else if (TransitionOperationModeEnum.CUTOVER.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							cutoverTransitionProcess();
						}
						else if (TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							runPreCheck();
						}
						else if (TransitionOperationModeEnum.PAUSE.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							pauseTransitionProcess();
						} else if (TransitionOperationModeEnum.RESUME.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							resumeTransitionProcess();
						} else if (TransitionOperationModeEnum.ABORT.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							abortTransitionProcess();
						} else {
							ClientUtils.maskMainPanel(messages.maskLoading());
							loadTransitionSessionDetails();
						}
					}                                

				}
			};
			// The map's iteration order decides which host is asked first; next() has an entry
			// because the size check above ruled out an empty map.
			Iterator<Map.Entry<String, String>> iterator = hostNames.entrySet().iterator();
			Map.Entry<String, String> entry = iterator.next();
			final String hostName = entry.getKey();
			final String deviceType = getDeviceType(entry);
			// Set before the asynchronous check so a second call during it does not start a
			// parallel chain.
			isAddControllerIsRunning = true;
			Util.getDeviceLoginProxy().isControllerAdded(hostName, new AsyncCallback(){

				@Override
				public void onFailure(Throwable caught) {
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
				}

				@Override
				public void onSuccess(Object result) {
					// A null or true reply means the host is already known: it is dropped without
					// a popup and the chain moves on.
					if (null != result && !(Boolean)result) {
						objAdditionPopup = new SecondaryAdditionPopupView(secondaryControllerCallback, 
								hostName, antonovComponentFactory, null, null, treePanel, headerMessage, null, deviceType,
								true);
						objAdditionPopup.setHeaderTitle(messages.storageSystemFieldSetDescription());
						objAdditionPopup.show();
						// Collapses the info panel while the popup is open; the collapse listener
						// also saves that state on the server.
						labelPanel.collapse();
					} else {
						hostNames.remove(hostName);
						isAddControllerIsRunning = false;
						if (hostNames.size()>0) {
							addControllersInSystem(operationName);
						}
					}
				}
			});

		}
	}

	/**
	 * Maps the stored device kind to a display label: each of the two recognised kind strings,
	 * compared ignoring case, gets its own message, and anything else, including empty or null,
	 * gets the default label.
	 */
	private String getDeviceType(Map.Entry<String, String> entry) {
		String tempDeviceType = entry.getValue();
		if (tempDeviceType != null && !tempDeviceType.isEmpty()) {
			if (tempDeviceType.equalsIgnoreCase("7Mode")) {
				tempDeviceType = messages.sevenModeController();
			}
			else if (tempDeviceType.equalsIgnoreCase("Cluster")) {
				tempDeviceType = messages.cluster();
			} else {
				tempDeviceType = messages.defaultDeviceType();
			}
		} else {
			tempDeviceType = messages.defaultDeviceType();
		}
		return tempDeviceType;
	}

	/**
	 * Builds the volume grid. Its store fills only through populateVolumeGrid, which passes the
	 * list in the load config, and each load triggers the per-row progress calls.
	 */
	private GridContentPanel getVolStatusGridContentPanel() {

		GridContentPanel volStatusGridContentPanel = new GridContentPanel();
		volStatusGridContentPanel.setBorders(false);
		volStatusGridContentPanel.setBodyBorder(false);

		DataProxy<List<BeanModel>> proxy 	 = getVolStatusGridRPCProxy();
		BeanModelReader reader 		 		 = new BeanModelReader();		
		ListLoader<ListLoadResult<BeanModel>> gridLoader = getVolStatusGridLoader(proxy, reader);

		final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		// After each load, while the session is active (not aborted, preparation or completed)
		// progress is fetched row by row; otherwise, or with no status, every progress cell is
		// blanked.
		store.addStoreListener(new StoreListener<BeanModel>() {

			@Override
			public void storeDataChanged(StoreEvent<BeanModel> se) {

				if (null != transitionSessionStatus && TransitionSessionState.ABORTED != transitionSessionStatus.getSessionState() && TransitionSessionState.PREPARATION != transitionSessionStatus.getSessionState() 
						&& TransitionSessionState.COMPLETED != transitionSessionStatus.getSessionState()) {
					onVolStatusDataChanged(store);
				} else {
					for (int i = 0; i < store.getModels().size(); i++) {
						BeanModel model = store.getModels().get(i);
						// An empty string renders as an empty cell, whereas a null value would
						// render the pending text.
						model.set("progress", "");
						store.update(model);
					}
				}
			}});
		volStatusGrid = new CustomGrid<BeanModel>(store, getVolStatusColumnModel());
		volStatusGrid.ensureDebugId("volStatusGrid");
		volStatusGrid.getView().setAutoFill(false);		
		volStatusGrid.setSelectionModel(null);
		volStatusGrid.setHeight("100%");		
		volStatusGrid.setStyleAttribute("marginTop", "5px");

		// The mount policy form sits above the volume grid.
		volStatusGridContentPanel.setTopComponent(addMountPolicyDetails());
		volStatusGridContentPanel.add(volStatusGrid);
		volStatusGridContentPanel.setHeaderVisible(false);
		volStatusGridContentPanel.setHeight(325);	

		return volStatusGridContentPanel;
	}

	/**
	 * Starts the progress chain at row 0; an empty store makes no call.
	 */
	private void onVolStatusDataChanged(ListStore<BeanModel> store) {
		// Read volumeList Datastore data, pass that data to RPC serivice one by one and send it to UI

		if(store.getModels().size()>0)  {		
			getVolumeProgressUpdateRPCCall(0, store);		
		}
	}

	/**
	 * Fetches pending copy data for one row. The next row is requested only from
	 * updateProgressValue after this reply, so the calls run one at a time in row order, and a
	 * failure still moves the chain on.
	 */
	private void getVolumeProgressUpdateRPCCall(final int index, final ListStore<BeanModel> store) {
		Util.getSessionServiceProxy().getSessionCopyPendingData(subProjectName,getVolumeSMDetailsObject(store.getModels().get(index)), new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {		
				// The error text is kept on the row so the progress cell can show it as a tooltip.
				store.getModels().get(index).set("ErrorMessage",caught.getMessage());
				updateProgressValue(index, store, "Error");
			}

			@Override
			public void onSuccess(String result) {
				String tempProgressValue = "";

				BeanModel model = store.getModels().get(index);
				// A null reply, or a row without volumeName, stores an empty string.
				if (result != null && model !=null && model.get("volumeName")!=null ) {
					tempProgressValue = result;
				}

				updateProgressValue(index, store, tempProgressValue);
			}});

	}
	/**
	 * Uses the row's own details when they carry a non-empty source volume; otherwise builds a new
	 * object from sourceVolume and targetVolumeName, left empty if either is missing.
	 */
	private VolumeSMDetails getVolumeSMDetailsObject(BeanModel model) {
		VolumeSMDetails volumeSMDetails = model.get("volumeSMDetails");

		/**
		 * If a VolumeSMDetails object with a source volume already exists in the BeanModel, it is used for the progress call.
		 * Otherwise one is built here from the source and target volume names.
		 */
		if(null == volumeSMDetails || volumeSMDetails.getSourceVolume()==null || volumeSMDetails.getSourceVolume().isEmpty()) {
			volumeSMDetails = new VolumeSMDetails();
			if(null != model.get("sourceVolume") && null != model.get("targetVolumeName")) {
				volumeSMDetails.setSourceVolume(model.get("sourceVolume").toString());
				volumeSMDetails.setTargetVolume(model.get("targetVolumeName").toString());
			}	
		}
		return volumeSMDetails;
	}

	/**
	 * Writes one row's progress and requests the next index. For example, with 3 rows the replies
	 * for rows 0 and 1 each start the next call, and the reply for row 2 ends the chain.
	 */
	private void updateProgressValue(int index,final ListStore<BeanModel> store, String updatedValue) {

		BeanModel model = store.getModels().get(index);
		model.set("progress", updatedValue);
		// store.update fires an update event for this row rather than a data-changed one, so it
		// does not restart the chain.
		store.update(model);

		index = index+1;
		if (index < store.getModels().size()) {
			getVolumeProgressUpdateRPCCall(index, store);
		}

	}

	/**
	 * Removes one volume by its origin volume name, then masks and reloads details and total size;
	 * the reload clears the mask when it completes.
	 */
	private void removeVolumeFrmSession(String volumeName7Mode) {
		Util.getPreCheckInfoServiceProxy().removeVolumeFrmSession(subProjectName, volumeName7Mode,
				new AsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(Void result) {
						ClientUtils.maskMainPanel(messages.maskLoading());
						loadTransitionSessionDetails();
						loadTotalMigratedSizeLabel();
					}
				});
	}

	/**
	 * Columns: origin and target volume, current and last operation, mirror state, relationship
	 * status, progress, details button, protocol type and remove icon.
	 */
	private ColumnModel getVolStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("volumeName", messages.originVolumeColumn(), 100, true));
		columns.add(new DefaultColumnConfig("targetVolumeName", messages.targetVolumeColumn(), 100, true));

		DefaultColumnConfig currentOperation = new DefaultColumnConfig("currentOperationName",
				messages.currentOperation(), 130, true);
		// Current and last operation cells are built by getScheduleOperationStatusPanel, which
		// adds a help icon for failed operations.
		currentOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = model.getBean();
				String currentOperationName = bean.getCurrentOperationName();
				String currentOperationStatus = bean.getCurrentOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();
				HorizontalPanel currentOperationPanel = getScheduleOperationStatusPanel(currentOperationName,
						currentOperationStatus, reasonMessgae, correctiveAction);
				return currentOperationPanel;

			}
		});
		columns.add(currentOperation);

		DefaultColumnConfig lastOperation = new DefaultColumnConfig("lastOperationName", messages.lastOperation(),
				130, true);
		lastOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = model.getBean();
				String lastOperationName = bean.getLastOperationName();
				String lastOperationStatus = bean.getLastOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();
				HorizontalPanel lastOperationPanel = getScheduleOperationStatusPanel(lastOperationName,
						lastOperationStatus, reasonMessgae, correctiveAction);
				return lastOperationPanel;

			}
		});
		columns.add(lastOperation);

		columns.add(new DefaultColumnConfig("mirrorState", messages.mirrorStateColumn(), 130, true));
		columns.add(new DefaultColumnConfig("relationshipStatus", messages.snapMirrorStateColumn(), 130, true));

		ColumnConfig progressColumn = new DefaultColumnConfig("progress", messages.progressColumn(), 130, false);
		// A null value shows the pending text, the value Error shows the error text with the
		// stored message as tooltip, and anything else is inserted as HTML.
		progressColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				String value = model.get(property);
				final Html progressHTML = new Html();

				if (value == null) {
					progressHTML.setHtml(messages.pendingDataColumn());
				} else if (value.equals("Error")) {
					progressHTML.setHtml(messages.pendingDataErrorColumn());
					if (model.get("ErrorMessage") != null) {
						progressHTML.setToolTip(ClientUtils.getToolTipConfig(model.get("ErrorMessage")
								.toString(), toolTipBoxwidth));
					}
				} else {
					progressHTML.setHtml(value);
				}

				return progressHTML;
			}
		});
		columns.add(progressColumn);

		ColumnConfig actionColumn = new DefaultColumnConfig("action", messages.remove(), 90, false);
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					final ListStore<BeanModel> store, Grid<BeanModel> grid) {

				final Html deleteIcon = new Html();
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
				// The remove icon is enabled unless the row status is completed or aborted,
				// ignoring case; a null status leaves it enabled.
				String sessionStatus = model.get("status");
				if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
						&& !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(sessionStatus)) {
					deleteIcon.setEnabled(true);
				} else {
					deleteIcon.setEnabled(false);
				}

				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// The last remaining volume of a session cannot be removed
						if (store.getCount() > 1) {
							// The open-tab check decides; with no project tab open the
							// confirmation follows at once.
							final String blockingMsg = messages.blockVolRemovalDueToOpenSubprjTab(subProjectName);
							checkForOpenSubprojectTab(blockingMsg,
									getVolRemovalPrjTabCheckCallback(model, blockingMsg));
						} else {

							MessageBoxUtil.showInfoDialog("Information", messages.lastVolRemovalMessage());
						}

					}
				});

				return deleteIcon;
			}
		});

		ColumnConfig lastUpdateColumn = new DefaultColumnConfig("lastUpdate", messages.lastUpdateColumn(), 100, false);
		lastUpdateColumn.setRenderer(new GridCellRenderer<ModelData>() {

			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				String lastUpdate = null;
				if (model.get("lastUpdate") != null) {
					lastUpdate = model.get("lastUpdate").toString();
				}

				if (lastUpdate != null) {

					return ClientUtils.getTextToolTip(model.get("lastUpdate").toString());
				} else {
					return "";
				}

			}
		});

		ColumnConfig smDetailsColumnConfig = new DefaultColumnConfig("smDetails", messages.transitionDetailsColumn(),
				140, false);
		smDetailsColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(final ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				Button smDetailsButton = new Button();
				smDetailsButton.setText(messages.viewTransition());
				smDetailsButton.ensureDebugId("smDetailsButton" + rowIndex);
				smDetailsButton.setWidth(125);
				// Details are available only for states other than completed, aborted and
				// preparation.
				String sessionStatus = model.get("status");
				if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
						&& !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(sessionStatus)
						&& !TransitionSessionState.PREPARATION.toString().equalsIgnoreCase(sessionStatus)) {
					smDetailsButton.setEnabled(true);
				} else {
					smDetailsButton.setEnabled(false);
				}
				smDetailsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {

						// Only one details dialog at a time; clicks while one is open do nothing.
						if (!transitionDialogStatus) {

							Listener<BaseEvent> listner = new Listener<BaseEvent>() {
								public void handleEvent(BaseEvent be) {
									if (snapMirrorDetailsDialog != null) {

										transitionDialogStatus = false;

										snapMirrorDetailsDialog.hide();

									}
								}
							};

							snapMirrorDetailsDialog = new SnapMirrorDetailsDialog(subProjectName, model.get(
									"volumeName").toString(), listner, messages);

							snapMirrorDetailsDialog.show();
							transitionDialogStatus = true;

						}

					}
				});
				return smDetailsButton;
			}
		});

		columns.add(smDetailsColumnConfig);
		columns.add(new DefaultColumnConfig("volumeProtocolType", messages.volType(), 70, true));
		// The remove column is added last, after the details and protocol columns.
		columns.add(actionColumn);

		ColumnModel colModel = new ColumnModel(columns);
		// Header groups by column index: one spanning 2 columns from index 2 (current and last
		// operation) and one spanning 4 from index 4 (mirror state, relationship status, progress,
		// details).
		colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(messages.dataCopyScheduleOperationStatus(), 1, 2));
		colModel.addHeaderGroup(0, 4, new HeaderGroupConfig(messages.snapMirrorDetails(), 1, 4));
		return colModel;
	}

	// Blocks the operation while the project's tab is open on a standalone subproject;
	// otherwise hands the currently configured project to the callback.
	private void checkForOpenSubprojectTab(String msgForBlockingOperation, AsyncCallback<Project> asyncCallback) {
		TabItem existingProjectTab = ClientUtils.getProjectTab(getProjectName());
		if (null == existingProjectTab) {
			// The new Project stands for no open tab. Each callback proceeds unless the returned
			// configured subproject equals subProjectName ignoring case, and equalsIgnoreCase
			// returns false for null.
			asyncCallback.onSuccess(new Project());
		} else {
			if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
				MessageBoxUtil.showInfoDialog(messages.information(), msgForBlockingOperation);
			} else {
				getCurrentConfigurtionProject(asyncCallback);
			}
		}
	}

	/**
	 * Confirms, then removes the volume named in the row's volumeName.
	 */
	private void removeVolume(final BeanModel model) {

		MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.VolumeRemovalConfirmation());

		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {
				// The answer is matched on the clicked button's text, ignoring case, while other
				// boxes in this class compare item ids.
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
					removeVolumeFrmSession((model.get("volumeName")).toString());
				}
			}
		});
	}

	/**
	 * Blocks removal when the open project tab is configuring this very subproject; a failure goes
	 * only through the session timeout handling.
	 */
	private AsyncCallback<Project> getVolRemovalPrjTabCheckCallback(final BeanModel model, final String blockingMsg) {
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}

			@Override
			public void onSuccess(Project result) {
				String confSubProjectName = result.getCurrentConfSubProjectName();
				if (subProjectName.equalsIgnoreCase(confSubProjectName)) {
					MessageBoxUtil.showInfoDialog(messages.information(), blockingMsg);
				} else {
					removeVolume(model);
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Returns an empty text panel when the name or status is null or empty. A FAILED status, in
	 * any case, adds a help icon whose tooltip holds the reason and corrective action.
	 */
	private HorizontalPanel getScheduleOperationStatusPanel(String operationName, String operationStatus,
			String reasonMessage, String correctiveAction) {
		HorizontalPanel lastOperationPanel = new HorizontalPanel();

		StringBuilder operationNameAndStatus = new StringBuilder();
		HorizontalPanel imagePanel = null;

		if (operationName != null && !operationName.isEmpty() && operationStatus != null && !operationStatus.isEmpty()) {

			if ("FAILED".equalsIgnoreCase(operationStatus)) {
				operationNameAndStatus
						.append(messages.messageForFailedScheduleOpStatus(operationName, operationStatus));

				Image helpIcon = ClientUtils.getHelpIconImage(13);
				helpIcon.getElement().getStyle().setMarginTop(0.0, com.google.gwt.dom.client.Style.Unit.PX);
				imagePanel = new HorizontalPanel();

				imagePanel.add(helpIcon);
				imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(buildScheduleOpFailedStatusTooltipText(
						reasonMessage, correctiveAction).toString(), "top"));
			} else {
				operationNameAndStatus.append(messages.messageForNonFailedScheduleOpStatus(operationName,
						operationStatus));
			}
		}

		lastOperationPanel.add(new Html(operationNameAndStatus.toString()));
		if (imagePanel != null) {
			lastOperationPanel.add(imagePanel);
		}
		return lastOperationPanel;
	}

	/**
	 * A null reason becomes empty so the message still renders; the corrective action is appended
	 * only when it is non-empty.
	 */
	private StringBuilder buildScheduleOpFailedStatusTooltipText(String reasonMessage, String correctiveAction) {
		StringBuilder tooltipText = new StringBuilder();
		if (null == reasonMessage) {
			reasonMessage = "";
		}
		tooltipText.append(messages.scheduleOpErrorMessage(reasonMessage));
		if (correctiveAction != null && !correctiveAction.isEmpty()) {
			tooltipText.append(messages.scheduleOpCorrectiveAction(correctiveAction));
		}
		return tooltipText;
	}

	/**
	 * Sorting stays local to the loaded rows.
	 */
	private ListLoader<ListLoadResult<BeanModel>> getVolStatusGridLoader(DataProxy<List<BeanModel>> proxy,
			BeanModelReader reader) {
		BaseListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
		loader.setRemoteSort(false);
		ListLoader<ListLoadResult<BeanModel>> volStatusLoader = (ListLoader<ListLoadResult<BeanModel>>) loader;
		return volStatusLoader;
	}

	/**
	 * Makes no server call: the list travels in the load config under volumePairList, put there by
	 * populateVolumeGrid.
	 */
	private DataProxy<List<BeanModel>> getVolStatusGridRPCProxy() {
		DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
			public void load(DataReader<List<BeanModel>> reader, Object loadConfig,
					AsyncCallback<List<BeanModel>> callback) {
				// A null config does nothing; a null list sends no reply to the loader but still
				// unmasks the main panel.
				if (null != loadConfig) {
					ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
					List<VolumeStatus> volumePairList = (List<VolumeStatus>) listLoadConfig.get("volumePairList");
					BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(VolumeStatus.class);
					List<BeanModel> volumePairModels = beanModelFactory.createModel(volumePairList);
					if (volumePairList != null) {
						callback.onSuccess(volumePairModels);
					}
					// A details reload usually ends its mask here, once the volume grid fills.
					ClientUtils.unMaskMainPanel();
				}
			}

		};
		return proxy;
	}

	/**
	 * Every attach resets isTreePanelLoaded so the next tree load repaints, and asks ClientUtils
	 * to load data for the selected tab.
	 */
	protected void onLoad() {
		super.onLoad();
		isTreePanelLoaded = false;
		ClientUtils.loadDataOnTabSelection();
	}

	private static final String MOUNT_POLICY_COMBO_DEBUG_ID = "bashBordMountPolicyCombo";

	private static final String MOUNT_POLICY_TOOL_TIP = "bashBordMountMountPolicyToolTip";

	/**
	 * Chooses the node to paint after a tree load: the project and subproject remembered from tab
	 * selection, else the subproject named subProjectName, else the first child of the first
	 * project. It repaints only if a subproject node was found and isTreePanelLoaded is false.
	 */
	private void loadDashboardContentAftreTreeLoad() {
		List<BeanModel> rootNodelList = treePanel.getStore().getRootItems();
		BeanModel rootNode = null;
		if (null != rootNodelList && !rootNodelList.isEmpty()) {
			rootNode = rootNodelList.get(0);
		}
		BeanModel childNode = null;
		if (null != rootNodelList) {
			// Tab-selection path: names must match exactly, and without a match childNode stays
			// null and nothing repaints.
			if (null != selectedProjectName) {
				for (BeanModel beanModel : rootNodelList) {
					if (selectedProjectName.equals(beanModel.get("name"))) {
						List<BeanModel> childNodes = treePanel.getStore().getChildren(beanModel);
						if (null != childNodes) {
							for (BeanModel childBeanNode : childNodes) {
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
				// Default path: start from the first child of the first root, then prefer the node
				// named subProjectName anywhere in the tree; the cast assumes every child holds a
				// SubProjectTreeModel.
				childNode = (treePanel.getStore().getChild(rootNode, 0));
				if (subProjectName != null) {
					List<BeanModel> rootNodelListObj = treePanel.getStore().getRootItems();
					boolean matchFound = false;
					for (BeanModel beanModel : rootNodelListObj) {
						List<BeanModel> childNodes = treePanel.getStore().getChildren(beanModel);
						for (BeanModel chilBeanModel : childNodes) {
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
					// If subProjectName is no longer in the tree, nothing is selected or
					// repainted.
					if (!matchFound) {
						childNode = null;
					}
				} else {
					treePanel.getSelectionModel().select(childNode, false);
				}
			}
			// The flag set below makes later load events skip the repaint until something resets
			// it.
			if (null != childNode && null != childNode.getBean() && !isTreePanelLoaded
					&& childNode.getBean() instanceof SubProjectTreeModel) {
				SubProjectTreeModel treeModel = (SubProjectTreeModel) childNode.getBean();
				// Same reset order as the tree click handler: the old status goes, the view is
				// cleared, then the new names are set before loading.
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
				isAddControllerIsRunning = false;
				if (null != objAdditionPopup) {
					objAdditionPopup.hide();
				}
				hostNames = new HashMap<String, String>();
				if (treeModel.isStatus()) {
					isSubProjectConfCompleted = true;
					loadDashboardView(messages.maskLoading());
				} else {
					isSubProjectConfCompleted = false;
					loadDashboardView(messages.maskLoading());
					runPreCheckButton.disable();
					editButton.enable();
					abortButton.disable();
					resumeButton.disable();
					pauseButton.disable();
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

	/**
	 * History grid loaded through an RPC proxy that reads subProjectName at each load.
	 */
	private ContentPanel getOperationHistoryGridContentPanel() {
		ContentPanel operationHistoryGridContentPanel = new GridContentPanel();
		operationHistoryGridContentPanel.setStyleAttribute("margin-top", "2px");
		operationHistoryGridContentPanel.setHeaderVisible(false);
		operationHistoryGridContentPanel.setBodyBorder(false);
		operationHistoryGridContentPanel.disableTextSelection(true);
		operationHistoryGridContentPanel.setBorders(false);
		RpcProxy<List<JobDetails>> proxy = getOperationHistoryGridRPCProxy();
		final BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<JobDetails>> gridLoader = getOperationHistoryGridLoader(proxy, reader);
		ListStore<BeanModel> store = new ListStore(gridLoader);
		operationHistoryGrid = new CustomGrid(store, getOperationHistoryColumnModel());
		operationHistoryGrid.ensureDebugId("operationHistoryGrid");
		operationHistoryGrid.getView().setAutoFill(true);
		operationHistoryGrid.setHeight(325);
		// This first load runs during render, before any subproject is selected.
		operationHistoryGrid.getStore().getLoader().load();
		operationHistoryGridContentPanel.add(operationHistoryGrid);
		operationHistoryGridContentPanel.setHeight(325);
		return operationHistoryGridContentPanel;
	}

	/**
	 * This method can be used to get proxy for updating Operation History Grid
	 */
	private RpcProxy<List<JobDetails>> getOperationHistoryGridRPCProxy() {
		// Fetches the jobs of the current subProjectName at load time, so each load follows the
		// current selection.
		final RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {
			protected void load(Object loadConfig, final AsyncCallback<List<JobDetails>> callback) {

				Util.getPreCheckInfoServiceProxy()
						.getSessionJobs(subProjectName, MigrationType.CBT,
								new AsyncCallback<List<JobDetails>>() {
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

	/**
	 * LIF grid with an Add LIF button; rows come from the server through the LIF proxy.
	 */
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
		networkAddressGrid.setHeight("100%");
		networkAddressGridContentPanel.add(networkAddressGrid);
		// addNewLIFButton also stores this button in the field used by populateStateMachine.
		Button newLIFButton = addNewLIFButton();
		ButtonBar toolBar = addButtonToGrid(new ArrayList<Button>(Arrays
				.asList(new Button[] { newLIFButton })));
		networkAddressGridContentPanel.setTopComponent(toolBar);
		networkAddressGridContentPanel.setHeading(messages.networkGridTitle());
		networkAddressGridContentPanel.setHeaderVisible(false);
		networkAddressGridContentPanel.setHeight(325);
		return networkAddressGridContentPanel;
	}

	/**
	 * Configuration tab: a read-only configuration view and a note, with the update button pushed
	 * to the right by a fill item.
	 */
	private GridContentPanel getConfigurationGridContentPanel() {
		storageConfigurationPortal = new StorageConfigurationProtalView(2,
				TransitionOperationAccessEnum.READ_ONLY_STATE);
		GridContentPanel configurationContentPanel = new GridContentPanel();
		configurationContentPanel.add(storageConfigurationPortal);
		// Adding buttons to the configuration data panel
		addConfigUpdateButton();
		ButtonBar toolBar = new ButtonBar();
		updateConfigButton.setWidth(140);
		toolBar.add(new Html(messages.readOnlyConfigNote()));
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
		// Schedule grid with a create button; rows come through the load-config proxy.
		GridContentPanel scheduleGridContentPanel = new GridContentPanel();
		scheduleGridContentPanel.setBorders(false);
		scheduleGridContentPanel.setBodyBorder(false);

		DataProxy<List<BeanModel>> proxy = getScheduleGridRPCProxy();
		final BeanModelReader reader = new BeanModelReader();

		ListLoader<ListLoadResult<BeanModel>> gridLoader = getScheduleGridLoader(proxy, reader);
		ListStore<BeanModel> store = new ListStore(gridLoader);
		scheduleGrid = new CustomGrid<BeanModel>(store, getScheduleGridColumnModel());
		scheduleGrid.ensureDebugId("smScheduleGridDashboard");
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
		// Form with a mount policy combo and a help icon above the volume grid.
		HorizontalPanel panel = new HorizontalPanel();
		NwfFormPanel formPanel = new NwfFormPanel();
		formPanel.setBodyBorder(true);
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

		// Selections are saved only in PREPARATION or COPY. populateVolumeMountPolicyDetails turns
		// events off while setting the value, so loading a reply does not save it back.
		mountPolicyCombo.addListener(Events.SelectionChange, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {

				if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION
						|| getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY) {
					ClientUtils.setMountPolicy(mountPolicyCombo.getSelection(), subProjectName);
				}

			}
		});
		return formPanel;
	}

	/**
	 * Creation is refused with an info box at the row limit; otherwise the open-tab check decides.
	 */
	private Button addCreateScheduleButton() {
		newScheduleButton = new Button(messages.createSchedule());
		newScheduleButton.ensureDebugId("addScheduleDashboard");
		newScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Checked before the open-tab check, so the limit box shows even when a tab is
				// open.
				if (maxSchedulesReached()) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							messages.maxScheduleLimitReached());
				} else {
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
	 * Opens the scheduler in create mode with no existing schedule; its callback reloads session
	 * details.
	 */
	private void showAddScheduleDialog() {
		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
				messages.createDataCopySchedule(), true, subProjectName,
				null, getScheduleGridOperationCallback(),
				getSourceControllerName(), true, null, null);

		newScheduleDialog.show();
	}

	/**
	 * Used after creating, modifying or removing a schedule: masks and reloads details so the
	 * schedule grid refills from the session's list. onFailure does nothing.
	 */
	public AsyncCallback<Void> getScheduleGridOperationCallback() {

		return new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(Void result) {
				ClientUtils.maskMainPanel(messages.maskLoading());

				loadTransitionSessionDetails();
			}
		};

	}

	/**
	 * The limit is seven rows; with 7 schedules listed, creation is refused.
	 */
	protected boolean maxSchedulesReached() {
		if (scheduleGrid.getStore().getCount() >= 7) {
			return true;
		}
		return false;
	}

	/**
	 * Populates the Schedule Grid Column config, Heading.
	 * 
	 * @return ColumnModel
	 */
	private ColumnModel getScheduleGridColumnModel() {
		// Base columns come from TransitionScheduleGridDetails; the active column is inserted
		// first, the used-streams column at index 8 and the actions column at the end.
		final int COL_WIDTH = 90;
		transitionScheduleGridDetails = new TransitionScheduleGridDetails();
		List<ColumnConfig> columnConfigList = transitionScheduleGridDetails
				.getScheduleGridColumnConfig(COL_WIDTH,
						messages.scheduleNameDashboard(),
						messages.scheduleRecurringDaysDashboard(),
						messages.startTimeDashboardGrid(),
						messages.durationDashboardGrid(),
						messages.endTimeDashboard(),
						messages.updateFrequencyDashboardGrid(),
						messages.noOfStreamsDashboardGrid(),
						messages.throttleLimitDashboard());

		DefaultColumnConfig activeCol = new DefaultColumnConfig(
				"isScheduleRunning",
				messages.scheduleActive(),
				65, true,
				Style.HorizontalAlignment.CENTER);
		activeCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(
					final BeanModel model,
					String property,
					ColumnData config,
					final int rowIndex,
					final int colIndex,
					final ListStore<BeanModel> store,

					final Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				boolean scheduleRunning = bean.isScheduleRunning();
				if(scheduleRunning)
				{
					return new Html(messages.scheduleActiveIndicator());
				}
				return null;
			}
		});
		// Inserting at 0 shifts every base column one place right, so the index 8 used below
		// already counts this column.
		columnConfigList.add(0, activeCol);
		
		DefaultColumnConfig currentlyUsedStreamsCol = new DefaultColumnConfig(
				"currentlyUsedStreams",
				messages.currentlyUsedStreams(), 
				COL_WIDTH + 20, true,
				Style.HorizontalAlignment.RIGHT);
		currentlyUsedStreamsCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(
					final BeanModel model,
					String property,
					ColumnData config,
					final int rowIndex,
					final int colIndex,
					final ListStore<BeanModel> store,

					final Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				Html text = new Html();
				if(bean.isScheduleRunning())
				{
					String currentlyUsedStreams = bean.getCurrentlyUsedStreams();
					text.setHtml(currentlyUsedStreams);
				}
				return text;
			}
		});
		// Inserted at index 8 of the list after the shift above; the active indicator and used
		// streams show only for running schedules.
		columnConfigList.add(8, currentlyUsedStreamsCol);

		DefaultColumnConfig actionCol = new DefaultColumnConfig(
				"scheduleActions", messages.scheduleActionsDashboard(),
				COL_WIDTH - 10, false, Style.HorizontalAlignment.CENTER);
		actionCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Html modifyIcon = new Html();
				modifyIcon.ensureDebugId("modifyScheduleDashboard"+rowIndex);
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.modify(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						String blockignMsg = messages.blockScheduleModificationDueToOpenSubprjTab(subProjectName);
						checkForOpenSubprojectTab(blockignMsg, getScheduleModficationPrjTabCheckCallback(model, blockignMsg));
					}
				});

				Html deleteIcon = new Html();
				deleteIcon.ensureDebugId("removeScheduleDashboard"+rowIndex);
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "15px");
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
							String blockignMsg = messages.blockScheduleFRemovalDueToOpenSubprjTab(subProjectName);
							checkForOpenSubprojectTab(blockignMsg, getScheduleRemovalPrjTabCheckCallback(model, blockignMsg));
					}
				});
				
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				TransitionState sessionState = bean.getSessionState();
				// Edit and remove icons follow the row's own session state, not the dashboard's
				// transitionSessionStatus.
				if(SessionOperationsUtil.isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(sessionState)))
				{
					modifyIcon.enable();
					deleteIcon.enable();
				}
				else
				{
					modifyIcon.disable();
					deleteIcon.disable();
				}
				
				HorizontalPanel panel = new HorizontalPanel();
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "15px");
				panel.add(deleteIcon);
				return panel;
			}
		});
		columnConfigList.add(actionCol);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		// Groups two columns starting at index 7, which includes the used-streams column at index
		// 8.
		columnModel.addHeaderGroup(0, 7, new HeaderGroupConfig(
				messages.concurrentVSMTransfersHeading(), 1, 2));
		return columnModel;
	}

	/**
	 * Confirms, then removes the schedule by name, and reloads details on success.
	 */
	private void removeSchedule(final BeanModel model) {
		ScheduleInformation scheduleInfo = (ScheduleInformation)model.getBean();
		final String scheduleName = scheduleInfo.getScheduleName();
		String deleteMessage = messages
				.deleteScheduleConfirmQuestion(scheduleName);
		TransitionState sessionState = scheduleInfo.getSessionState();
		// The stronger last-schedule warning is used when the configuration is complete, the row's
		// state counts as in progress and this is the only schedule.
		if(isSubProjectConfCompleted 
				&& SessionOperationsUtil.isTransitionInProgress(getTransitionSessionState(sessionState))
				&& null != scheduleGrid.getStore()
				&& 1 == scheduleGrid.getStore().getCount())
			deleteMessage = messages
					.lastScheduleDeleteConfirmationMessage(scheduleName);
		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages
				.confirmation(), deleteMessage);
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// The answer is matched on the button text, ignoring case.
				if("yes".equalsIgnoreCase(be.getButtonClicked().getText()))
				{
					spinnerDialog.show();
					Util.getSessionServiceProxy().removeSubprojectSchedule(subProjectName, scheduleName,
							new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable e) {
										spinnerDialog.hide();
										TransitionSessionTimeOutUtil
												.handleFailure(e);
										if (e instanceof TransitionGUIException) 
										{
											MessageBoxUtil
													.showErrorDialog(e
															.getMessage());
										}
									}

									@Override
									public void onSuccess(Void result) {
										spinnerDialog.hide();
										getScheduleGridOperationCallback()
												.onSuccess(result);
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

	/**
	 * Returns the list loader for the schedule grid.
	 * 
	 * @param proxy
	 * @param reader
	 * @return
	 */
	private ListLoader<ListLoadResult<BeanModel>> getScheduleGridLoader(
			final DataProxy<List<BeanModel>> proxy, final BeanModelReader reader) {
		ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader(proxy, (DataReader)reader);
		return loader;
	}

	/**
	 * Returns data proxy for Schedule grid
	 * 
	 * @return DataProxy
	 */
	private DataProxy<List<BeanModel>> getScheduleGridRPCProxy() {
		
		// Data proxy
		final DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
			// Take values from loadconfig i.e set while loading schedule list
			public void load(DataReader<List<BeanModel>> reader, Object loadConfig, AsyncCallback<List<BeanModel>> callback) {
				// Like the volume proxy, the data comes in the load config under scheduleList; a
				// null config or list sends nothing.
				if(null != loadConfig)
				{
					ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
					List<ScheduleInformation> scheduleList = (List<ScheduleInformation>) listLoadConfig.get("scheduleList");
					BeanModelFactory beanModelFactory =  BeanModelLookup.get().getFactory(ScheduleInformation.class);
					List<BeanModel> scheduleModels = beanModelFactory.createModel(scheduleList);
					if(null != scheduleList)
					{
						if(scheduleList.isEmpty())
						{
							// An empty list sets the empty-grid text before the empty reply.
							scheduleGrid.getView().setEmptyText(messages.noSchedules());
						}
						callback.onSuccess(scheduleModels);
					}
				}
			
			}
		};
		return proxy;
	}

	/**
	 * Adding a LIF is blocked while the open project tab configures this subproject.
	 */
	private Button addNewLIFButton() {
		newLIFButton = new Button(messages.addLIF());
		newLIFButton.ensureDebugId("addlif");
		newLIFButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				String blockignMsg = messages.blockLIFAdditionDueToOpenSubprjTab(subProjectName);
				checkForOpenSubprojectTab(blockignMsg, getLIFAdditionPrjTabCheckCallback(blockignMsg));
			}
		});
		return newLIFButton;
	}

	private Button addConfigUpdateButton() {
		updateConfigButton.ensureDebugId("updateConfigButton");
		updateConfigButton.setWidth(50);
		updateConfigButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				createNewDialogForUpdateConfiguration();
			}
		});
		return updateConfigButton;
	}
	
	/**
	 * After the dialog reports success the read-only configuration view reloads for the current
	 * subproject; failures do nothing here.
	 */
	private void createNewDialogForUpdateConfiguration() {
		
		AsyncCallback<Void> ayncCallBack = new AsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				storageConfigurationPortal.loadConfigurations(getSubProjectName(),"");
			}
			
			@Override
			public void onFailure(Throwable caught) {
			}
		};	
		
		ConfigChangesDialog = new ConfigurationViewDialog(getSubProjectName(), "", ayncCallBack);
		ConfigChangesDialog.show();
	}

	/**
	 * Opens the LIF dialog unless the open project tab is configuring this subproject.
	 */
	protected AsyncCallback<Project> getLIFAdditionPrjTabCheckCallback(final String blockingMsg) {
	
		final AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>()
		{

			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught))
					 return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(
						result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages
							.information(), blockingMsg);

				} 
				else 
				{
					showNewLIFDialog();
				}

			}
		};
		return asyncCallback;
	}

	/**
	 * The dialog receives the LIF grid itself along with the subproject name.
	 */
	private void showNewLIFDialog() {

		InterfaceLIFManagementDialog lifManagementDialog = new InterfaceLIFManagementDialog(
				subProjectName, networkAddressGrid);
		lifManagementDialog.show();
	}
	
	/**
	 * Loads the details of the selected session.
	 */
	private void loadTransitionSessionDetails() {
		// Central reload: fetches all details for subProjectName and fans out, in order, to
		// labels, volume grid, configuration, state machine, schedules, mount policy and tab
		// details.
		Util.getSessionServiceProxy().getTransitionSessionDetails(subProjectName,
				new AsyncCallback<TransitionSessionDetails>() {

					public void onFailure(Throwable caught) {
						// On failure the name label is still filled.
						subProjectFieldValue.setText(subProjectName);
						subProjectFieldValue.setId("subproject:" + subProjectName);
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							ClientUtils.unMaskMainPanel();
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						// A host timeout ends here without reloading the tabs; other failures
						// still reload tab details and unmask.
						if (caught instanceof TransitionGUIHostTimeOutException) {
							ClientUtils.unMaskMainPanel();
							return;
						}

						loadTabPanelDetails();
						ClientUtils.unMaskMainPanel();
					}

					@Override
					public void onSuccess(TransitionSessionDetails result) {
						// A non-empty error text is shown, and the rest of the reply is still
						// applied.
						if (null != result.getErrorMsg()
								&& !result.getErrorMsg().isEmpty()) {
							MessageBoxUtil.showErrorDialog(result.getErrorMsg());
						}
						// Read before populateStateMachine, because the resync and
						// apply-configuration buttons and the help tooltip consult this flag.
						enablePrecutoverTestMode = result
								.getTransitionBasicDetails().isEnableTestMode();
						volumeList = result.getVolumePairList();
						// Assigned here as well, because populateStateMachine returns before
						// assigning it for an incomplete configuration, and the volume grid and
						// mount policy code below read this field.
						transitionSessionStatus = result.getTransitionState();
						setSubProjectType(result
								.getTransitionBasicDetails().getTransitionSessionType());
						populateBasicDetails(result.getTransitionBasicDetails());
						// The volume grid's load handler decides on progress calls from
						// transitionSessionStatus, which is already set above.
						populateVolumeGrid(result.getVolumePairList());
						loadConfigurations();
						populateStateMachine(result.getTransitionState());
						populateScheduleGrid(result.getScheduleList());
						populateVolumeMountPolicyDetails(result.getSessionPropertyInformation());
						loadTabPanelDetails();
					}
				});

	}
	
	/**
	 * Rebuilds the combo's store from the reply and selects the entry marked selected.
	 */
	private void populateVolumeMountPolicyDetails(SessionPropertyInformation sessionPropertyInformation) {
		mountPolicyStore.removeAll();
		MountPolicyModel policyModelforcurrentSelection = null;
		for (MountPolicyInformation policyInformation : sessionPropertyInformation.getMountPolicyInformation()) {
			MountPolicyModel policyModel = new MountPolicyModel();
			policyModel.setValue(policyInformation.getValue());
			policyModel.setSummary(policyInformation.getSummary());
			policyModel.setDescription(policyInformation.getDescription());
			policyModel.setSelect(policyInformation.isSelected());
			mountPolicyStore.add(policyModel);
			mountPolicyStore.update(policyModel);
			// If several entries are marked selected, the last one wins.
			if(policyInformation.isSelected()==true)
				policyModelforcurrentSelection = policyModel;
		}
		mountPolicyStore.commitChanges();

		if(policyModelforcurrentSelection != null)
		{
			// Events are off while the value is set, so the selection listener does not save it
			// back to the server.
			mountPolicyCombo.disableEvents(true);
			mountPolicyCombo.setValue(policyModelforcurrentSelection);
			mountPolicyCombo.disableEvents(false);
		}

		mountPolicyToolTip.setToolTip(ClientUtils.getMountPolicyToolTipValue(sessionPropertyInformation));
		// Mount policy can be changed only in PREPARATION or COPY.
		if( getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.PREPARATION &&
				getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.COPY)
		{
			mountPolicyCombo.disable();
		}
		else
		{
			mountPolicyCombo.enable();
		}
	}
	/**
	 * Load the configuration details
	 */
	private void loadConfigurations() {
		// Completed, aborted or deleted subprojects cannot update configuration; the read-only
		// view reloads in any case.
		if(SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(transitionSessionStatus)))
		{
			updateConfigButton.disable();
		}
		else
		{
			updateConfigButton.enable();
		}
		storageConfigurationPortal.loadConfigurations(subProjectName,"");		
	}
	
	
	/**
	 * Populate the schedule grid
	 * 
	 * @param scheduleList
	 */
	protected void populateScheduleGrid(List<ScheduleInformation> scheduleList) {
		// Passes the list to the schedule proxy through the load config.
		ListLoadConfig config = new BaseListLoadConfig();
		config.set("scheduleList", scheduleList);
		//Refresh the grid, as some of the values may be changed
		scheduleGrid.getStore().getLoader().load(config);
	}

	/**
	 * Populates the volumeList given into the Volume Grid in the View tab
	 * 
	 * @param volumePairList
	 */
	protected void populateVolumeGrid(List<VolumeStatus> volumePairList) {
		ListLoadConfig config = new BaseListLoadConfig();
		config.set("volumePairList", volumePairList);
		//Refresh the grid, as some of the values may be changed
		volStatusGrid.getStore().getLoader().load(config);
	}

	
	/**
	 * Adds the buttons specified in the button list provided, on to the
	 * ToolBar and returns the tool bar.
	 * 
	 * @param buttonList
	 */
	private ButtonBar addButtonToGrid(List<Button> buttonList) {
		// Wraps each button in an AdapterMenuItem, then adds a fill item after them.
		ButtonBar toolBar = new ButtonBar();
		for (Button button : buttonList) {
			AdapterMenuItem item = new AdapterMenuItem(button);
			toolBar.add(item);
		}
		toolBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		FillToolItem emptyBarItem = new FillToolItem();
		toolBar.add(emptyBarItem);
		toolBar.setWidth(30);
		return toolBar;
	}

	private ColumnModel getOperationHistoryColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		
		ColumnConfig column = new DefaultColumnConfig(
				"operation", 
				messages.jobOperation(), 
				60,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"opStatus", 
				messages.opStatus(), 
				60,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"startTime", 
				messages.startTime(), 
				80,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"endTime", 
				messages.endTime(), 
				80,
				false);		
		columns.add(column);

		DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig(
				"ViewResults", 
				messages.viewResults(), 
				100,
				false);
		
		actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			
			public Object render(final ModelData model, String property, ColumnData config,
					int rowIndex, int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				Anchor viewResultsLink = null;
				// A status of exactly Running gets the progress link; any other status gets the
				// results link.
				if(model.get("opStatus").toString().equals("Running"))
					viewResultsLink = new Anchor(messages.viewOperationProgress());
				else
					viewResultsLink = new Anchor(messages.viewResults());
				viewResultsLink.ensureDebugId("viewResultsLink");
				viewResultsLink.addClickHandler(new ClickHandler() {
					
					public void onClick(ClickEvent event) {

						// A running job reopens its live output; the operation name is lower-cased
						// to find the TransitionOperation, and the close listener gets no
						// operation, so no next-schedule warning follows.
						if (model.get("opStatus").toString().equals("Running")) {
							
							/**
							 * Show the streaming output of the running job
							 */
							streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName,model.get("jobID").toString(), TransitionOperation.getTransitionOperation(model.get("operation").toString().toLowerCase()),
									reloadOnClose(addCallbackForSteamDialogCloseButton(null)), null, MigrationType.CBT.getType());
							streamingOutputDialog.show();
							
						}else{
							// A finished job fetches its detailed results and shows them in a
							// results popup titled with the operation name.
							ClientUtils.maskMainPanel(messages.maskLoading());
							Util.getPreCheckInfoServiceProxy().getJobDetailedResults(model.get("jobID").toString(), new AsyncCallback<List<PreCheckDetailedInfo>>() {

								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									if(TransitionSessionTimeOutUtil.handleFailure(caught)){
										return;
									}
									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil
										.showErrorDialog(caught.getMessage());
									}
									loadDashboardView(messages.maskLoading());
								}

								@Override
								public void onSuccess(List<PreCheckDetailedInfo> result) {
									ClientUtils.unMaskMainPanel();
									// An empty job id shows nothing.
									if(!"".equals(model.get("jobID").toString())){
										// create popup view.
										PreCheckResultsPopupView resultsPopupView = new PreCheckResultsPopupView(subProjectName, 
												result, " " + model.get("operation").toString() + " job results ",true, 
												model.get("operation").toString(),true,  model.get("jobID").toString());
										// display popup view.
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
		
		final ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Creates the column model of network address grid. An action item is
	 * added as last column with edit, delete images
	 */
	private ColumnModel getNetworkAddressColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		
		ColumnConfig column = new DefaultColumnConfig(
				"orginIP", 
				messages.originControllerIP(), 
				120,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"networkAddress", 
				messages.networkAddress(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"defaultGateway", 
				messages.networkGateway(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"netmask", 
				messages.networkNetmask(), 
				100,
				false);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"desNode", 
				messages.destinationNode(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"homePort", 
				messages.destinationPort(), 
				100,
				false);		
		columns.add(column);
		
		ColumnConfig actionColumn = new DefaultColumnConfig(
				"action", 
				messages.manageLIF(), 
				80,
				false);
		
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								String blockignMsg = messages.blockLIFRemovalDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(blockignMsg,getLIFRemovalPrjTabCheckCallback(model, blockignMsg));
							}
						});

				Html modifyIcon = new Html();
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.editLIF(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								String blockignMsg = messages.blockLIFModificationDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(blockignMsg, getLIFModficationPrjTabCheckCallback(model, blockignMsg));
							}
						});

				HorizontalPanel panel = new HorizontalPanel();
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "10px");
				panel.add(deleteIcon);
				// Both icons start enabled. Edit is disabled when the row's state forbids LIF
				// changes, remove when the subproject is completed, aborted or deleted; a null row
				// state leaves both enabled.
				deleteIcon.enable();
				modifyIcon.enable();
				final MigratedNetworkAddressInfo bean = (MigratedNetworkAddressInfo) model
						.getBean();
				final TransitionState sessionState = bean.getSessionState();
				
				if(sessionState != null && !SessionOperationsUtil.isAddModifyLifAllowed(getTransitionSessionState(sessionState),
						getTransitionSessionSubState(sessionState)))
					modifyIcon.disable();
				
				if (sessionState != null && (SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(sessionState)))) {
					deleteIcon.disable();
				}
				return panel;
			}
		});
		
		columns.add(actionColumn);
		
		final ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Asks for confirmation and removes the LIF of the given row from the session.
	 */
	private void removeLIF(BeanModel model) {
		// Removes the LIF by its network address after a yes, matched on button text ignoring
		// case, then reloads the LIF grid; a failure shows the exception message in an error box.
		final String networkAddress = (String) model.get("networkAddress");

		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation",messages.lifRemoveConfirmation());

		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
					Util.getSessionServiceProxy().removeLIFFromSession(
							subProjectName,
							networkAddress, new AsyncCallback<Void>() {

								@Override
								public void onFailure(Throwable caught) {
									MessageBoxUtil.showErrorDialog(caught
											.getMessage());
								}

								@Override
								public void onSuccess(Void result) {
									messageBox.close();
									networkAddressGrid.getStore().getLoader().load();
								}
							});
				} else {
					messageBox.close();
				}
			}
		});

	}
	
			

	protected AsyncCallback<Project> getScheduleAdditionPrjTabCheckCallback(
			final String blockingMsg) {
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showAddScheduleDialog();
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Displays the existing schedule in modify mode.
	 */
	private void showModifyScheduleDialog(BeanModel model) {
		// Opens the same scheduler dialog in modify mode, prefilled with the row's
		// ScheduleInformation.
		ScheduleInformation scheduleInfo = (ScheduleInformation) model.getBean();

		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(
				messages,
				messages.modifyDataCopySchedule(),
				false, subProjectName,
				scheduleInfo, getScheduleGridOperationCallback(), 
				getSourceControllerName(),
				true, null, null);

		
		newScheduleDialog.show();

	}

	private AsyncCallback<Project> getScheduleModficationPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showModifyScheduleDialog(model);
				}
			}
		};
		return asyncCallback;
	}

	private AsyncCallback<Project> getScheduleRemovalPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					removeSchedule(model);
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Displays the existing LIF in modify mode.
	 */
	private void showModifyLIFDialog(BeanModel model) {
		// Reads the six LIF fields from the row to prefill the dialog in edit mode.
		String originAddress = (String) model.get("orginIP");
		String networkAddress = (String) model.get("networkAddress");
		String defaultGateway = (String) model.get("defaultGateway");
		String netmask = (String) model.get("netmask");
		String desNode = (String) model.get("desNode");
		String homePort = (String) model.get("homePort");

		final InterfaceLIFManagementDialog lifDialog = new InterfaceLIFManagementDialog(
				subProjectName,
				networkAddressGrid,
				originAddress,
				networkAddress,
				defaultGateway,
				netmask,
				desNode,
				homePort,
				true);

		lifDialog.show();

	}
	
	private AsyncCallback<Project> getLIFModficationPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showModifyLIFDialog(model);
					}
			}
		};
		return asyncCallback;
	}
	
	private AsyncCallback<Project> getLIFRemovalPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					removeLIF(model);
					}
			}
		};
		return asyncCallback;
	}
	
	

	/**
	 * This method will return ListLoader loader
	 */
	private ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> getNetworkAddressGridLoader(
			RpcProxy<List<MigratedNetworkAddressInfo>> proxy, BeanModelReader reader) {
		// Sorting stays local; the raw casts adapt the bean reader to this loader's type.
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = (ListLoader) new BaseListLoader(
				proxy, (DataReader) reader);
		loader.setRemoteSort(false);		
		return loader;
	}
	
	
	/**
	 * This method will return ListLoader loader
	 */
	private ListLoader<ListLoadResult<JobDetails>> getOperationHistoryGridLoader(
			RpcProxy<List<JobDetails>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<JobDetails>> loader = (ListLoader) new BaseListLoader(
				proxy, (DataReader) reader);		
		return loader;
	}

	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {

		final RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {
				Util.getSessionServiceProxy().getLifInfoList(subProjectName, new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(List<MigratedNetworkAddressInfo> result) {
								callback.onSuccess(result);
							}

							@Override
							public void onFailure(Throwable error) {
								// On failure the incomplete-subproject box is closed, editing is
								// disabled and the mask removed before the usual error handling.
								if(null != TransitionDashboardView.this.inCompleteProjectDialog)
									TransitionDashboardView.this.inCompleteProjectDialog.close();
								editButton.disable();
								ClientUtils.unMaskMainPanel();							
								if(TransitionSessionTimeOutUtil.handleFailure(error)){
									return;
								}
								if (error instanceof TransitionGUIException) {
									MessageBoxUtil
									.showErrorDialog(error.getMessage());
								}
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * Shows the precheck state of the session on the preparation state circle.
	 */
	private class PrecheckStateExecutor implements
			TransitionStateExecutor {
		/**
		 * Text shown as the circle's tooltip and embedded in its id.
		 */
		String precheckStatus = "";

		/**
		 * Updates the preparation state circle from the session status
		 */
		@Override
		public void updateTranstionState() {

			// Green when the last full precheck passed or the state counts as precheck completed;
			// red with the error count when it did not pass and errors exist; orange otherwise.
			// For example, not passed with 3 errors gives red and the with-error text for 3.
			ColorCodeEnum precheckState = ColorCodeEnum.DEFAULT;

			if ((transitionSessionStatus != null && transitionSessionStatus.isPrevPrecheckFullPassed())|| SessionOperationsUtil.isPrecheckCompleted(getTransitionSessionState(transitionSessionStatus))) {

				precheckState = ColorCodeEnum.GREEN;

				precheckStatus = messages.prechecksCompleted();

			} else if (transitionSessionStatus != null && !transitionSessionStatus.isPrevPrecheckFullPassed() && transitionSessionStatus.getPreCheckErrorCount() > 0) {
				
				precheckStatus = messages.prechecksWithError(new Integer(transitionSessionStatus.getPreCheckErrorCount()).toString());
				
				precheckState = ColorCodeEnum.RED;

			} else {
				precheckStatus = messages.precheckNotRunYet();

				precheckState = ColorCodeEnum.ORANGE;
			}

			// An aborted subproject overrides all of the above with red and the aborted text.
			if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				precheckState = ColorCodeEnum.RED;
				precheckStatus = messages.transitionAborted();

			}

			preparationStateCircle.updateState(precheckState);
			preparationStateCircle.setToolTip(ClientUtils.getToolTipConfig(precheckStatus));

			// The id embeds the lower-cased status text after the precheck-status: prefix.
			preparationStateCircle.setId("precheck-status:" + precheckStatus.toLowerCase());

		}

		/**
		 * Resets the preparation state circle
		 */
		@Override
		public void clearTranstionState() {
			// Resets to the default color with no tooltip and the not-run text in the id.
			precheckStatus = messages.precheckNotRunYet();
			ColorCodeEnum colorCode = ColorCodeEnum.DEFAULT;
			preparationStateCircle.updateState(colorCode);
			preparationStateCircle.removeToolTip();
			preparationStateCircle.setId("precheck-status:"+ precheckStatus.toLowerCase());
		}
	}

	private class BaselineTransferStateExecutor implements
			TransitionStateExecutor {

		String statusMessage = "";

		@Override
		public void updateTranstionState() {
			// Checks in order: in progress, paused, completed, failed, aborted, and the first
			// match wins; no match keeps the default color and not-started text.
			// transitionSessionStatus must be non-null, because its flag list is read directly.
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			statusMessage = messages.baseLineTransferNotStarted();
			if (SessionOperationsUtil.isBaselineInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferInProgress();
			} else if (SessionOperationsUtil.isBaselinePaused(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferPaused();
			} else if (SessionOperationsUtil.isBaselineCompleted(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.GREEN;
				statusMessage = messages.baseLineTransferCompleted();
			} else if (SessionOperationsUtil.isBaselineFailed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.baseLineTransferError();
			} else if (SessionOperationsUtil.isSubProjectAborted(
					getTransitionSessionState(transitionSessionStatus))) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			}

			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(statusMessage));

			// The id embeds the lower-cased status text after baseline-status:.
			baselineTransferStateCircle.setId("baseline-status"
					+ ":"
					+ statusMessage.toLowerCase());

		}

		@Override
		public void clearTranstionState() {
			statusMessage = messages.baseLineTransferNotStarted();
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.removeToolTip();
			baselineTransferStateCircle.setId("baseline-status"
					+ ":"
					+ statusMessage.toLowerCase());
		}

	}

	private class ApplyConfigurationStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {
			// Checks in order: precutover in progress (the copy-resync substate gets its own
			// text), precutover completed, cutover allowed (also green), precutover failed,
			// aborted.
			ColorCodeEnum applyConfigurationState = ColorCodeEnum.DEFAULT;
			String message = messages.configNotStarted();
			if (SessionOperationsUtil.isPreCutoverInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.ORANGE;
				if(getTransitionSessionSubState(transitionSessionStatus) == TransitionSessionSubstate.COPY_RESYNC)
					message = messages.copyResyncProgress();
				else
					message = messages.configInProgress();
			} else if (SessionOperationsUtil.isPreCutoverCompleted(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.GREEN;
				message = messages.configCompleted();
			} else if (SessionOperationsUtil.isCutoverAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.GREEN;
				message = messages.configCompleted();
			} else if (SessionOperationsUtil.isPreCutoverFailed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.configFailed();
			} else if (SessionOperationsUtil.isSubProjectAborted(
					getTransitionSessionState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.transitionAborted();
			}
			configureStateCircle.updateState(applyConfigurationState);
			if (null != message && message.length() > 0) {
				configureStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(message));
			}
			configureStateCircle.setId("config-status"
					+ ":"
					+ message.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			configureStateCircle.updateState(baseLineTransferState);
			configureStateCircle.removeToolTip();
			// Cleared id ends right after the colon.
			configureStateCircle.setId("config-status"
					+ ":"
					+ "");
		}

	}

	private class TransitionCompleteStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {

			// Checks in order: completed, aborted, cutover failed, in cutover; a completed
			// subproject also empties the size label.
			ColorCodeEnum completeTransferState = ColorCodeEnum.DEFAULT;
			String statusMessage = messages.transitionCutoverNotStarted();

			if (SessionOperationsUtil.isSubProjectCompleted(getTransitionSessionState(transitionSessionStatus))) {
				statusMessage = messages.transitionComplete();
				completeTransferState = ColorCodeEnum.GREEN;
				sizeFieldValue.setText("");
			} else if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			} else if(SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionCutoverFailed();
			}else if(SessionOperationsUtil.isSubProjectInCutover(
					getTransitionSessionState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.transitionInProgress();
			}

			cutoverStateCircle.updateState(completeTransferState);

			if (statusMessage != null && statusMessage.length() > 0) {
				cutoverStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
			} else {
				cutoverStateCircle.removeToolTip();
			}

			cutoverStateCircle.setId("cutover-status"
					+ ":"
					+ statusMessage.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			String statusMessage = "";
			ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
			cutoverStateCircle.updateState(cutoverCompleteState);
			cutoverStateCircle.removeToolTip();

			// Cleared id ends right after the colon.
			cutoverStateCircle.setId("cutover-status"
					+ ":"
					+ statusMessage);
		}

	}

	private class IncrementalTransferStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {

			ColorCodeEnum incrementalTransferState = ColorCodeEnum.DEFAULT;
			// Start from "not started" with both incremental indicator circles hidden.
			String statusMessage = messages.incrementalTransferNotStarted();

			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();

			// If in copy-->incremental transfer in progress
			TransitionSessionState sessionState = getTransitionSessionState(transitionSessionStatus);
			TransitionSessionSubstate sessionSubState = getTransitionSessionSubState(transitionSessionStatus);

			// transitionSessionStatus must be non-null here, because its flag list is read
			// directly. In populateStateMachine the button updates run after the executors and set
			// resync and the test-mode box again.
			if (SessionOperationsUtil.isIncrementalTransferInProgress(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferInProgress();
				resyncButton.disable();
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferPaused(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferCopyPaused();
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferFailed(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.RED;
				statusMessage = messages.incrementalTransfersFailed();
			}

			// If in copy state, and the sub state is UNKNOWN or copy--update
			if (TransitionSessionState.COPY == sessionState && TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState ||
				TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState &&
					TransitionSessionState.COPY == sessionState &&
					transitionSessionStatus.getVolumeSMStatusFlagList().contains(TransitionSessionSubstate.COPY_UPDATE)) {

				// Show the incremental state indicator circle
				incrementalStateCircle.updateState(incrementalTransferState);
				// Reached in COPY when the substate is unknown, or when the flag list holds
				// COPY_UPDATE and the substate is not precutover failed; && binds before ||.
				incrementalStateCircle.setId("incremental-status"
						+ ":"
						+ statusMessage.toLowerCase());
				incrementalStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
				incrementalStateCircle.show();
			}

			// Show the incremental state indicator circle used after precutover
			boolean precutover = TransitionSessionState.PRECUTOVER == sessionState;
			// precutoverFailed is true when the substate is not PRECUTOVER_FAILED, and readWrite
			// is true when it is not READ_WRITE.
			boolean precutoverFailed = TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState;
			boolean copyUnknown = TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState;
			boolean readWrite = TransitionSessionSubstate.READ_WRITE != sessionSubState;

			// Shown in PRECUTOVER when the substate is not precutover failed and either it is
			// unknown, or it is not read-write and the flag list holds COPY_UPDATE.
			if (precutover &&
					precutoverFailed && copyUnknown||
					precutover &&
					precutoverFailed && readWrite &&
					transitionSessionStatus.getVolumeSMStatusFlagList().contains(TransitionSessionSubstate.COPY_UPDATE)) {

				incrementalStateCircleAfterPrecutover
						.updateState(incrementalTransferState);
				incrementalStateCircleAfterPrecutover.setId("incremental-status"
						+ ":"
						+ statusMessage.toLowerCase());
				incrementalStateCircleAfterPrecutover.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
				incrementalStateCircleAfterPrecutover.show();
			}
		}

		@Override
		public void clearTranstionState() {
			// Hides both circles; only the second one's tooltip is removed.
			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();
			incrementalStateCircleAfterPrecutover.removeToolTip();
		}

	}

	/**
	 * Step button for the cutover; an allowed cutover on a PRIMARY subproject also needs the
	 * server's feasibility answer.
	 */
	private class CutoverActionButton extends AbstractDashBoardActionButton {

		@Override
		public void clearButtonState() {
			disable();
		}


		public CutoverActionButton(String label) {
			super(label);
			this.setStyleAttribute("margin-left", "1.2cm");
			this.setSize(125, 25);
		}

		@Override
		public void updateButtonState() {
			// Since populateStateMachine calls this on every reload, a false feasibility answer
			// shows the restriction box again on each reload while cutover stays allowed.
			if (SessionOperationsUtil.isCutoverAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				// For PRIMARY the button keeps its previous state until the feasibility reply
				// arrives; a cutover-failed state enables it directly.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
					checkForCutoverFeasibility(this);
				} else {
					this.enable();
				}
			} else if (SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
			} else {
				this.disable();
			}
		}

	}


	/**
	 * Null-safe: with no status both helpers return null, and SessionOperationsUtil receives that
	 * null.
	 */
	private TransitionSessionState getTransitionSessionState(
			TransitionState transitionSessionStatus) {

		if (null != transitionSessionStatus) {
			return transitionSessionStatus.getSessionState();
		}

		return null;

	}

	private TransitionSessionSubstate getTransitionSessionSubState(
			TransitionState transitionSessionStatus) {
		if (null != transitionSessionStatus) {
			return transitionSessionStatus.getSessionSubState();
		}

		return null;
	}

	/**
	 * Check if primary sub project is feasible to cutover or not, enable the
	 * cutover button based on the response from backend call.
	 */
	public void checkForCutoverFeasibility(
			final CutoverActionButton cutoverActionButton) {
		// Shows the shared spinner during the feasibility call; both replies hide it.
		spinnerDialog.show();
		Util.getSessionServiceProxy().canCutoverTransition(this.subProjectName,
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
						ClientUtils.genericHandleForFailure(caught);

					}

					@Override
					public void onSuccess(Boolean result) {
						spinnerDialog.hide();
						if (result) {
							cutoverActionButton.enable();
						} else {
							cutoverActionButton.disable();
							MessageBoxUtil.showInfoDialog(
									messages.cutoverRestrictionPopUpHeader(),
									messages.primaryProjectCutoverRestriction());
						}
					}
				});
	}

	/**
	 * True only when the open project tab's title equals projectName ignoring case; no tab, or a
	 * null name, gives false.
	 */
	private boolean isProjectTabOpen(String projectName) {
		TabItem tabItem = ClientUtils.getExistingProjectTabItem();
		if (tabItem == null) {
			return false;
		} else {
			if (tabItem.getText().equalsIgnoreCase(projectName)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * The reply carries no value: success means start is allowed, and a refusal arrives as a
	 * failure handled generically.
	 */
	private void checkIfTransitionCanBeStarted() {
		spinnerDialog.show();
		Util.getSessionServiceProxy().canStartTransition(subProjectName, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				spinnerDialog.hide();
				ClientUtils.genericHandleForFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				spinnerDialog.hide();
				handleStartTransition();
			}

		});
	}

	/**
	 * Cutover runs only on yes; secondary subprojects check associated credentials first.
	 */
	private void handleCutoverOperation() {
		final MessageBox cutOverMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
				messages.cutOverButtonWarning());
		cutOverMessageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					// The timer stops before cutover and is not restarted here, though
					// populateStateMachine may schedule it again on a later reload.
					if (autoRefreshTimer != null) {
						autoRefreshTimer.cancel();
					}
					if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
						checkForAssociatedProjectCredentialsOnCutover();
					} else {
						cutoverTransitionProcess();
					}
				}
			}
		});
	}

	/**
	 * Fetches the authentication type, then the source's available stream count, then shows the
	 * precutover dialog; the mask lasts until the dialog shows or a call fails.
	 */
	private void handleCopyConfOperation() {
		Util.getPreCheckInfoServiceProxy().typeOfAuthConfig(subProjectName, new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				// in case of failure this button needs to enabled so that they can try again
				applyConfigurationButton.enable();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				ClientUtils.unMaskMainPanel();
				loadDashboardView(messages.maskLoading());
			}

			@Override
			public void onSuccess(final String authType) {

				// Closing the dialog without continuing enables the apply button again.
				final Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						applyConfigurationButton.enable();
						precutover.hide();
					}
				};

				// Called by PreCutoverDialog: success opens the job output, whose close reloads
				// details; failure re-enables the button and the test-mode box and reloads the
				// dashboard.
				final AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						isAnyOperationRunnung = false;
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						applyConfigurationButton.enable();
						testModeCheckBox.enable();
						loadDashboardView(messages.maskLoading());

					}

					@Override
					public void onSuccess(String jobID) {
						precutover.hide();
						streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperation.PRECUTOVER,
								reloadOnClose(addCallbackForSteamDialogCloseButton(
										TransitionOperationModeEnum.PRECUTOVER.getModeOfOpeation())),
								null, MigrationType.CBT.getType());
						streamingOutputDialog.show();

					}
				};

				// fetch the available streams of the source controller before showing the pre-cutover dialog
				Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(),
						new AsyncCallback<Long>() {

							@Override
							public void onSuccess(Long result) {
								// The LUN mapping note applies only with test mode off, when some
								// volume's protocol is exactly SAN and the stored type is exactly
								// the lower-case text secondary.
								Boolean showLunMappingMsg = false;
								for (VolumeStatus volume : volumeList) {
									if ("SAN"
											.equals(volume.getVolumeProtocolType())
											&& "SECONDARY".toLowerCase().equals(
													getSubProjectType()) && !enablePrecutoverTestMode) {
										showLunMappingMsg = true;
										break;
									}
								}
								precutover = new PreCutoverDialog(subProjectName, authType,
										getSourceControllerName(), testModeCheckBox, closeBtnListner,
										continueBtnCallBack, result, enablePrecutoverTestMode, showLunMappingMsg);
								ClientUtils.unMaskMainPanel();
								precutover.show();
							}

							@Override
							public void onFailure(Throwable caught) {
								ClientUtils.unMaskMainPanel();
								TransitionSessionTimeOutUtil.handleFailure(caught);
							}
						});
			}

		});

	}

	/**
	 * Start runs only on yes; secondary subprojects check associated credentials first.
	 */
	private void handleStartTransition() {
		final MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
				messages.startButtonWarning());
		warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
						checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.START
								.getModeOfOpeation());
					} else {
						startTransitionProcess();
					}

				}
			}
		});
	}

	/**
	 * Asks for the next schedule that applies after an operation and shows a warning only for a
	 * non-empty answer; the enum's name, such as RESYNC, selects the TransitionOperation.
	 */
	private void getNextApplicableScheduleInfo(TransitionOperationModeEnum operationType) {
		Util.getScheduleDetailsProxy().getNextApplicableScheduleInfo(subProjectName, TransitionOperation.getTransitionOperation(operationType.name()),
				new AsyncCallback<String>() {

					@Override
					public void onSuccess(String result) {
						spinnerDialog.hide();
						if (result != null && !"".equals(result)) {
							MessageBoxUtil.showWarningDialog(messages.warningId(), result, 190);
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

				});
	}

	/**
	 * Fetches the project currently being configured and passes it to callBack; also hides the
	 * shared spinner.
	 */
	private void getCurrentConfigurtionProject(final AsyncCallback<Project> callBack) {
		Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {

			@Override
			public void onSuccess(Project result) {
				spinnerDialog.hide();
				callBack.onSuccess(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				spinnerDialog.hide();
				ClientUtils.genericHandleForFailure(caught);
			}
		});
	}

	/**
	 * If the open tab is configuring the selected subproject, that tab is selected; otherwise an
	 * info box tells the user another project tab is open.
	 */
	private AsyncCallback<Project> getEditConfProjTabCheckCallback(final TabItem openedProjectTabItem,
			final String selectedSubProjectName) {
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}

			@Override
			public void onSuccess(Project result) {
				if (selectedSubProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					TabPanel tabPanel = ClientUtils.getTabPanel();
					if (tabPanel != null) {
						tabPanel.setSelection(openedProjectTabItem);
					}

				} else {
					showProjectTabOpenInfo();
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Secondary subprojects check associated credentials before aborting; other types go straight
	 * to the abort confirmation.
	 */
	private void handleAbortOperation() {
		if (subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")) {
			checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.ABORT.getModeOfOpeation());
		} else {
			abortTransitionProcess();
		}
	}

	private void showProjectTabOpenInfo() {
		MessageBox prjOpenInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
				messages.openedDiffProjectTabInfoForEditConf());
		prjOpenInfoDialog.show();
	}

	/**
	 * Creates the timer, starts it when the default flag message reads true, and wires the
	 * checkbox to start or stop it and to save the choice for the current subproject.
	 */
	private CheckBox getAutoRefreshCheckBox() {
		final Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
		autoRefreshTimer = new Timer() {

			@Override
			public void run() {
				// Each run reloads details and size only during COPY or PRECUTOVER and while no
				// operation flag is set.
				if ((transitionSessionStatus != null)
						&& ((getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER) || (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY))
						&& !isAnyOperationRunnung) {
					loadTransitionSessionDetails();
					loadTotalMigratedSizeLabel();
				}
			}
		};

		String autoRefreshState = messages.dashBoardAutoRefreshEanbled();

		Boolean enableCheckBox = false;

		// Only the exact text true turns auto refresh on by default.
		if (autoRefreshState != null && Boolean.toString(true).equals(autoRefreshState)) {
			enableCheckBox = true;
		}

		if (enableCheckBox) {
			autoRefreshTimer.scheduleRepeating(autoRefreshInterval.intValue() * 1000);
		}

		autoReFreshCheckBox.setValue(enableCheckBox);
		if (enableCheckBox) {
			refreshButton.disable();
		} else {
			refreshButton.enable();
		}

		autoReFreshCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {

				if (autoReFreshCheckBox.getValue()) {
					refreshButton.disable();
					// A click starts or stops the timer at once; the interval uses the same
					// seconds-to-milliseconds factor as elsewhere.
					autoRefreshTimer.scheduleRepeating(autoRefreshInterval.intValue() * 1000);

				} else {
					autoRefreshTimer.cancel();
					refreshButton.enable();
				}
				maintainStateOfRefresh(subProjectName, autoReFreshCheckBox.getValue());
			}
		});

		return autoReFreshCheckBox;
	}

	/**
	 * Saves the auto refresh choice for the subproject; both replies are ignored.
	 */
	private void maintainStateOfRefresh(String subprojectName, boolean isAutoRefreshSelected) {
		Util.getSessionServiceProxy().maintainStateOfAutoRefresh(subprojectName, isAutoRefreshSelected,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
					}

					@Override
					public void onSuccess(Void result) {
					}

				});
	}

	/**
	 * Starts the session job and shows its output; closing it asks for the next schedule warning
	 * and reloads details.
	 */
	private void startTransitionProcess() {
		Util.getPreCheckInfoServiceProxy().stratSession(subProjectName, new AsyncCallback<String>() {

			@Override
			public void onSuccess(String jobID) {
				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperation.START,
						reloadOnClose(addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.START.getModeOfOpeation())),
						null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
			}

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				// On a failure other than a session timeout, start is enabled again and the
				// dashboard reloads.
				startBaseLineButton.enable();
				loadDashboardView(messages.maskLoading());
			}
		});
	}

	/**
	 * Editing requires a configured cluster. Without one, a warning leads to the storage systems
	 * view; with one, standalone subprojects edit directly and others check associated credentials
	 * first.
	 */
	protected void editSessionConfiguration() {
		ClientUtils.maskMainPanel(messages.maskLoading());
		Util.getSessionServiceProxy().isClusterConfigured(subProjectName, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				loadDashboardView(messages.maskLoading());
			}

			@Override
			public void onSuccess(Boolean result) {
				ClientUtils.unMaskMainPanel();
				if (result) {
					if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
						editConfiguration();
					} else {
						checkForAssociatedProjectCredentials();
					}
				} else {
					MessageBox messageBox = new MessageBox();
					messageBox.setModal(true);
					messageBox.setMessage(messages.editConfNoClusterWarning());
					messageBox.setButtons("ok");
					messageBox.setIcon(MessageBox.WARNING);
					messageBox.setTitle(messages.warningId());
					messageBox.addCallback(new Listener<MessageBoxEvent>() {

						@Override
						public void handleEvent(MessageBoxEvent be) {
							// Navigates through TabPanelController to the storage systems view.
							EntryModel entry = new EntryModel("Storage Systems",
									new StorageSystemsView(), true);
							TabPanelController.goTo(entry);
							ClientUtils.unMaskMainPanel();
						}
					});
					messageBox.show();
				}
			}
		});

	}

	/**
	 * The warning text differs for PRIMARY and other subprojects; editing runs only on yes.
	 */
	private void doEditConfActions() {
		MessageBox defaultMessageBox;
		if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
					messages.editPrimarySubProWarning());
		} else {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
					messages.editSecondarySubProWarning());
		}
		defaultMessageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					editConfiguration();
				}
			}
		});
	}

	/**
	 * Shared by start, pause, resume and abort for secondary subprojects. With no missing devices
	 * the named operation runs directly; otherwise an info box leads to the controller addition
	 * chain, which runs the operation when it ends.
	 */
	private void checkForAssociatedProjectCredentialsOnOperation(final String operationName) {
		spinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();
						// A null or empty map means every associated device is already added.
						if (result != null && !result.isEmpty()) {
							final MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(
									messages.information(),
									messages.assocPrjCredentialsRequiredToOperation(operationName
											.toLowerCase()), AntonovConstants.ERROR_DIALOG_WIDTH.intValue());
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {

								@Override
								public void handleEvent(MessageBoxEvent be) {
									if ("ok".equals(be.getButtonClicked().getItemId())) {
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> entry : result.entrySet()) {
												// Entries merge into hostNames, overwriting any
												// existing kind for the same host.
												hostNames.put(entry.getKey(), entry.getValue());
											}
										}
										addControllersInSystem(operationName);
									}
								}
							});
						} else {
							// An operation name outside this list does nothing here.
							if (TransitionOperationModeEnum.START.getModeOfOpeation().equalsIgnoreCase(operationName)) {
								startTransitionProcess();
							} else if (TransitionOperationModeEnum.CUTOVER.getModeOfOpeation().equalsIgnoreCase(
									operationName)) {
								cutoverTransitionProcess();
							} else if (TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().equalsIgnoreCase(
									operationName)) {
								runPreCheck();
							} else if (TransitionOperationModeEnum.PAUSE.getModeOfOpeation().equalsIgnoreCase(
									operationName)) {
								pauseTransitionProcess();
							} else if (TransitionOperationModeEnum.RESUME.getModeOfOpeation().equalsIgnoreCase(
									operationName)) {
								resumeTransitionProcess();
							} else if (TransitionOperationModeEnum.ABORT.getModeOfOpeation().equalsIgnoreCase(
									operationName)) {
								abortTransitionProcess();
							}
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					}
				});
	}

	// Asks for credentials of associated sub-project devices not yet added before running the precheck.
	private void checkForAssociatedProjectCredentialsOnPrecheck() {

		// Uses its own spinner rather than the shared field; with no missing devices the precheck
		// runs directly.
		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						if (result == null || result.isEmpty()) {
							runPreCheck();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequiredToStartPrecheck());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked()
															.getItemId())) {

												isAddControllerIsRunning = false;

												if (result != null) {
													for (Map.Entry<String, String> entry : result
															.entrySet()) {
														hostNames.put(
																entry.getKey(),
																entry.getValue());
													}
												}

												addControllersInSystem(TransitionOperationModeEnum.PRECHECK
														.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	// Asks for credentials of associated sub-project devices not yet added before the cutover.
	private void checkForAssociatedProjectCredentialsOnCutover() {

		// Uses its own spinner; with no missing devices the cutover dialog flow runs directly.
		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						if (result == null || result.isEmpty()) {
							cutoverTransitionProcess();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequiredToCutOverSubPro());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked()
															.getItemId())) {

												isAddControllerIsRunning = false;

												if (result != null) {
													for (Map.Entry<String, String> entry : result
															.entrySet()) {
														hostNames.put(
																entry.getKey(),
																entry.getValue());
													}
												}

												addControllersInSystem(TransitionOperationModeEnum.CUTOVER
														.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	/**
	 * Edit version of the credential check: with no missing devices the edit warning shows
	 * directly, otherwise the chain ends in doEditConfActions.
	 */
	private void checkForAssociatedProjectCredentials() {

		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						if (result == null || result.isEmpty()) {
							doEditConfActions();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequired());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked().getItemId())) {
												isAddControllerIsRunning = false;
												if(result != null) {
													for(Map.Entry<String, String> entry : result.entrySet()) {
														hostNames.put(entry.getKey(), entry.getValue());
													}
												}
												addControllersInSystem(TransitionOperationModeEnum.EDIT.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	/**
	 * If a tab for this project is open, asks whether to continue: yes masks again and edits, no
	 * unmasks.
	 */
	protected void editConfiguration() {

		ClientUtils.maskMainPanel(this.messages.maskLoading());

		TabItem existingProjectTab = ClientUtils
				.getProjectTab(this.getProjectName());

		if (existingProjectTab == null) {
			editSessionData();

		} else {
			ClientUtils.unMaskMainPanel();

			MessageBox projectExistWarningMessageBox = MessageBoxUtil
					.showWarningDialog(this.messages.warningId(),
							this.messages.projectTab(this.getProjectName()));
			projectExistWarningMessageBox
					.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							if ("yes".equals(be
									.getButtonClicked().getItemId())) {
								ClientUtils
										.maskMainPanel(TransitionDashboardView.this.messages
												.maskLoading());
								editSessionData();

							} else {
								ClientUtils.unMaskMainPanel();
							}
						}
					});
		}

	}

	/**
	 * Puts the session into edit mode on the server, marks the configuration incomplete, reloads,
	 * opens the project's edit view and turns off every step button except edit.
	 */
	private void editSessionData() {
		Util.getSessionServiceProxy().editSessionConfiguration(
				this.subProjectName, true, new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						} else {
							ClientUtils.showDefaultCursor();

							// A failure that is not a TransitionGUIException takes the same path
							// as success.
							TransitionDashboardView.this.isSubProjectConfCompleted = false;
							loadDashboardView(TransitionDashboardView.this.messages
									.maskLoading());

							EntryModel entry = new EntryModel(
									getProjectName(),
									new SevenModeTransitionView(
											TransitionOperationModeEnum.EDIT
													.getModeOfOpeation()
													.toLowerCase()),
									true);
							TabPanelController.goTo(entry);

							runPreCheckButton.disable();
							editButton.enable();
							abortButton.disable();
							resumeButton.disable();
							pauseButton.disable();
							startBaseLineButton.disable();
							onDemandUpdateButton.disable();
							applyConfigurationButton.disable();
							testModeCheckBox.disable();
							resyncButton.disable();

						}
					}

					@Override
					public void onSuccess(String result) {
						ClientUtils.unMaskMainPanel();

						TransitionDashboardView.this.isSubProjectConfCompleted = false;
						loadDashboardView(TransitionDashboardView.this.messages
								.maskLoading());

						EntryModel entry = new EntryModel(
								getProjectName(),
								new SevenModeTransitionView(
										TransitionOperationModeEnum.EDIT
												.getModeOfOpeation()
												.toLowerCase()), true);
						TabPanelController.goTo(entry);

						runPreCheckButton.disable();
						editButton.enable();
						abortButton.disable();
						resumeButton.disable();
						pauseButton.disable();
						startBaseLineButton.disable();
						onDemandUpdateButton.disable();
						applyConfigurationButton.disable();
						testModeCheckBox.disable();
						resyncButton.disable();
					}
				});

	}

	/**
	 * Gets the source's stream count, then shows the cutover warning dialog with the LIF count,
	 * type and destination; that dialog calls callBack with the job id.
	 */
	private void cutoverTransitionProcess() {
		final AsyncCallback<String> callBack = new AsyncCallback<String>() {

			// Failures to start the cutover job are not handled here.
			public void onFailure(Throwable caught) {

			}

			public void onSuccess(final String jobID) {

				// Closing the output reloads the whole tree; with isTreePanelLoaded false, the
				// load listener repaints the subproject named subProjectName.
				Listener<BaseEvent> listener = new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {

						isTreePanelLoaded = false;
						isAnyOperationRunnung = false;

						getTreePanel().getStore().getLoader().load();

						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}

					}
				};

				cutoverDialog.hide();

				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName,
						jobID, TransitionOperation.CUTOVER, reloadOnClose(listener), null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
			}

		};

		Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {

			@Override
			public void onSuccess(Long result) {
				Boolean showLunMappingMsg = false;
				for (VolumeStatus volume : volumeList) {
					if ("SAN".equals(volume
							.getVolumeProtocolType()) && "SECONDARY".toLowerCase().equals(getSubProjectType()) && !enablePrecutoverTestMode) {
						showLunMappingMsg = true;
						break;
					}
				}

				// Number of LIF rows currently loaded in the LIF grid.
				int recordsCount = networkAddressGrid.getStore().getCount();
				cutoverDialog = new TransitionCutoverWarningDialog(subProjectName, getSourceControllerName(),
						recordsCount, subProjectTypeFieldValue.getText(),
						destinationFieldValue.getText(), callBack, result, showLunMappingMsg);
				ClientUtils.unMaskMainPanel();
				cutoverDialog.show();
			}

			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				TransitionSessionTimeOutUtil.handleFailure(caught);
			}
		});

	}

	/**
	 * Common close action: after START it also asks for the next schedule warning, then masks,
	 * reloads details and hides the dialog; a null operation skips the schedule check.
	 */
	private Listener<BaseEvent> addCallbackForSteamDialogCloseButton(
			final String streamingWindowOperation) {

		Listener<BaseEvent> listener = new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				boolean isStartOperation = TransitionOperationModeEnum.START
						.getModeOfOpeation().equals(streamingWindowOperation);

				// After a start operation, fetch the next scheduled run.
				if (streamingWindowOperation != null && isStartOperation) {
					getNextApplicableScheduleInfo(TransitionOperationModeEnum.START);
				}

				ClientUtils.maskMainPanel(TransitionDashboardView.this.messages
						.maskLoading());
				loadTransitionSessionDetails();

				if (TransitionDashboardView.this.streamingOutputDialog != null) {
					TransitionDashboardView.this.streamingOutputDialog.hide();
				}
			}
		};
		return listener;
	}

	/**
	 * True for the first result whose type is Error in any case; an empty list gives false.
	 */
	protected boolean resultHasError(List<PreCheckDetailedInfo> result) {

		for (PreCheckDetailedInfo jobResult : result) {
			if (("Error").equalsIgnoreCase(jobResult.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks for confirmation, then pauses the session and shows the job output, whose close clears
	 * the flag and reloads.
	 */
	private void pauseTransitionProcess() {

		MessageBox pauseConfirmation = MessageBoxUtil.showConfirmDialog(
				"Transition Pause",
				this.messages.pauseOperationmsg());
		// Set before the answer so the timer does not reload while the box is open; a no answer
		// clears it.
		this.isAnyOperationRunnung = true;
		pauseConfirmation.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(TransitionDashboardView.this.messages
							.pauseTransitionProcess());
					Util.getPreCheckInfoServiceProxy().pauseSession(
							TransitionDashboardView.this.subProjectName,
							new AsyncCallback<String>() {

								@Override
								public void onFailure(Throwable caught) {

									ClientUtils.unMaskMainPanel();
									TransitionDashboardView.this.isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil.showErrorDialog(caught
												.getMessage());
									}

									pauseButton.enable();
									loadDashboardView(TransitionDashboardView.this.messages
											.maskLoading());
								}

								@Override
								public void onSuccess(final String jobID) {
									Listener<BaseEvent> listener = new Listener<BaseEvent>() {
										@Override
										public void handleEvent(BaseEvent be) {
											TransitionDashboardView.this.isAnyOperationRunnung = false;
											loadDashboardView(TransitionDashboardView.this.messages
													.maskLoading());

											if (TransitionDashboardView.this.streamingOutputDialog != null) {
												TransitionDashboardView.this.streamingOutputDialog
														.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();

									TransitionDashboardView.this.streamingOutputDialog = new PrecheckStreamingOutputDialog(
											TransitionDashboardView.this.subProjectName,
											jobID, TransitionOperation.PAUSE,
											reloadOnClose(listener), null, MigrationType.CBT.getType());
									TransitionDashboardView.this.streamingOutputDialog
											.show();

								}

							});
				} else {
					TransitionDashboardView.this.isAnyOperationRunnung = false;
				}

			}

		});

	}

	/**
	 * No confirmation: the mask and operation flag are set before the call, and the output's close
	 * clears the flag and reloads.
	 */
	private void resumeTransitionProcess() {

		ClientUtils.maskMainPanel(this.messages.resumingOperation());
		this.isAnyOperationRunnung = true;
		Util.getPreCheckInfoServiceProxy().resumeSession(
				TransitionDashboardView.this.subProjectName,
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						TransitionDashboardView.this.isAnyOperationRunnung = false;

						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

						loadDashboardView(TransitionDashboardView.this.messages
								.maskLoading());
					}

					@Override
					public void onSuccess(final String jobID) {

						Listener<BaseEvent> listener = new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								TransitionDashboardView.this.isAnyOperationRunnung = false;
								loadDashboardView(TransitionDashboardView.this.messages
										.maskLoading());

								if (TransitionDashboardView.this.streamingOutputDialog != null) {
									TransitionDashboardView.this.streamingOutputDialog
											.hide();
								}
							}
						};

						ClientUtils.unMaskMainPanel();

						TransitionDashboardView.this.streamingOutputDialog = new PrecheckStreamingOutputDialog(
								TransitionDashboardView.this.subProjectName,
								jobID, TransitionOperation.RESUME, reloadOnClose(listener), null, MigrationType.CBT.getType());
						TransitionDashboardView.this.streamingOutputDialog
								.show();
					}
				});
	}

	/**
	 * Sets the flag before the confirmation; on yes the abort job starts, and closing its output
	 * reloads the whole tree.
	 */
	private void abortTransitionProcess()
	{
		isAnyOperationRunnung = true;
		MessageBox abortConfirmation = MessageBoxUtil.showConfirmDialog(messages.abortPopupHeader(), messages.abortWarning());
		abortConfirmation.addCallback(new Listener<MessageBoxEvent>()
		{
			public void handleEvent(MessageBoxEvent be)
			{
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
							loadDashboardView(messages.maskLoading());
						}

						public void onSuccess(String jobID)
						{
							Listener<BaseEvent> listener = new Listener<BaseEvent>()
							{
								public void handleEvent(BaseEvent be)
								{
									// isTreePanelLoaded false lets the tree load repaint this
									// subproject.
									isTreePanelLoaded = false;
									isAnyOperationRunnung = false;
									getTreePanel().getStore().getLoader().load();
									if (streamingOutputDialog != null)
									{
										streamingOutputDialog.hide();
									}
								}

							};
							ClientUtils.unMaskMainPanel();
							streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperation.ABORT, reloadOnClose(listener),
								null, MigrationType.CBT.getType());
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
	 * Fetches only the state and substate and repaints the state machine; used after precheck
	 * results arrive.
	 */
	private void getSessionStatus()
	{
		if (null != subProjectName)
		{
			Util.getPreCheckInfoServiceProxy().getSessionStateAndSubState(subProjectName, new AsyncCallback<TransitionState>()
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
	 * Null-safe, because the create button exists only after render.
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
	 * Loads the dashboard precheck status. The first entry fills the counts, and a results view is
	 * set up with all three filters on and its grid loaded.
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
					// On failure the precheck button's state is refreshed before unmasking.
					runPreCheckButton.updateButtonState();
					ClientUtils.unMaskMainPanel();
				}

				public void onSuccess(List<PreCheckStatus> resultList)
				{
					// An empty list leaves the counts and the results view unchanged.
					if (resultList.size() > 0)
					{
						PreCheckStatus result = resultList.get(0);

						updatePrecheckCount(result);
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
	 * Applies a state to all circles and controls. Executors run first, then the step buttons,
	 * then the plain buttons; resume depends on pause's result just above it.
	 */
	private void populateStateMachine(TransitionState result)
	{
		// An incomplete configuration returns before anything, leaving the status and controls as
		// set elsewhere.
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
		// The help tooltip is left unchanged in PREPARATION.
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
		// Resume is enabled only while pause is disabled, so when both rules allow, pause wins.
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
		// Each reload during COPY or PRECUTOVER with auto refresh ticked restarts the timer.
		if (transitionSessionStatus != null
			&& (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER || getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY)
			&& autoReFreshCheckBox.getValue())
		{
			Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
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
		// The mask stays while a pause, resume or abort is running; those flows remove it
		// themselves.
		if (!isAnyOperationRunnung)
		{
			ClientUtils.unMaskMainPanel();
		}

	}

	/**
	 * Starts a precheck job, shows its output, and also requests the results to update counts,
	 * status and history.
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
				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID, TransitionOperation.PRECHECK,
					reloadOnClose(addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.PRECHECK.getModeOfOpeation())), null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
				// Requested right after the output dialog opens, without waiting for the dialog to
				// close.
				getPrecheckResults(jobID);
			}
		});
	}

	/**
	 * Updates the counts and reloads the results view on success, then refreshes the state and the
	 * history grid.
	 */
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
				if (preCheckResultsPopupView != null)
				{
					preCheckResultsPopupView.setSubPrjName(subProjectName);
					preCheckResultsPopupView.setJobType(TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().toLowerCase());
					preCheckResultsPopupView.getInformationCheckBox().setValue(true);
					preCheckResultsPopupView.getWarningCheckBox().setValue(true);
					preCheckResultsPopupView.getErrorCheckBox().setValue(true);
					preCheckResultsPopupView.getPrecheckGrid().getStore().getLoader().load();
				}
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

		// Each count is shown as its decimal text, for example 0 as the text 0.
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
		// Mask first; verifyContollerClusterExistsInCache then chooses between the controller
		// addition chain and loadTransitionSessionDetails.
		ClientUtils.maskMainPanel(message);
		verifyContollerClusterExistsInCache();
		loadTotalMigratedSizeLabel();
	}

	private void clearStateMachine()
	{
		// Resets labels, circles and controls to their empty, disabled state, empties every grid
		// store and drops the session status; the grids must already exist.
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
		transitionSessionStatus = null;
	}

	protected void verifyContollerClusterExistsInCache()
	{
		if (null != subProjectName)
		{
			Util.getSessionServiceProxy().verifyControllerClusterExistsInCache(subProjectName, new AsyncCallback<Map<String, String>>()
			{
				public void onFailure(Throwable caught)
				{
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
					// A non-empty reply names controllers missing from the cache: they merge into
					// hostNames without overwriting, the mask is removed and the chain runs with
					// an empty operation name. An empty reply loads details directly.
					if (null != result && !result.isEmpty())
					{
						subProjectFieldValue.setText(subProjectName);
						for (String key : result.keySet())
						{
							// Existing entries keep their device kind.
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

	/**
	 * Remembers the tab panel's project and subproject and reloads the tree; the load listener
	 * then reselects those nodes.
	 */
	public void loadOnTabSelection()
	{
		isTreePanelLoaded = false;
		selectedProjectName = ClientUtils.getDefaultTabPanel().getSelectedProjectName();
		selectedSubProjectName = ClientUtils.getDefaultTabPanel().getSelectedSubProjectName();
		ClientUtils.maskMainPanel(messages.maskLoading());
		getTreePanel().getStore().getLoader().load();

	}

	/**
	 * Stops auto refresh, if the timer exists.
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

	public void actionOnTabClose(TabCloseActionCallback callback) {
		// Closing the tab is never blocked; the content view stops the auto refresh.
		callback.onCloseOk();
	}

	/**
	 * The page reload the streaming output window asks for when it closes: the listener handles it.
	 */
	private PageReloadCallback reloadOnClose(final Listener<BaseEvent> listener) {
		return new PageReloadCallback() {
			public void reload() {
				// The listener gets a null event; every listener passed here ignores its argument.
				listener.handleEvent(null);
			}
		};
	}
}
