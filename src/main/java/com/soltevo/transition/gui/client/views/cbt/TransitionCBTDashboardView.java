/*
 * Builds the CBT sub-project dashboard: a project tree, stage circles with their action buttons, a
 * subproject information panel, and tabs for volumes, schedules, LIFs and operation history. A
 * tree click, or a name given to the constructor, leads to loadDashboardView. That call first
 * queues any controllers missing from the cache for addControllersInSystem, and otherwise calls
 * loadTransitionSessionDetails. The reload stores transitionSessionStatus and feeds the labels,
 * the grids and populateStateMachine, where five state executors recolour the circles and each
 * button is re-evaluated through SessionOperationsUtil. The transition operations start a server
 * job and show its streaming output; when that window closes they reload the dashboard or, after
 * abort and cutover, the tree.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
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
import com.soltevo.transition.gui.client.views.JobDetailedResultsPopupView;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.SecondaryAdditionPopupView;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.DashboardTreePanel;
import com.soltevo.transition.gui.client.widget.OnDemandUpdateDialog;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.SnapMirrorDetailsDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionCutoverWarningDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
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
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.SecondaryControllerCallback;
import com.soltevo.transition.gui.client.views.SevenModeTransitionView;
import com.soltevo.transition.gui.client.views.StorageSystemsView;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Main transition dashboard screen. Holds the project tree and the
 * Volumes, Schedule, LIF and Operation History tabs.
 *
 * Dashboard for a CBT sub-project. It colours the incremental and cutover status circles and
 * enables the action buttons from the last loaded transition status.
 *
 * Dashboard for a CBT transition subproject; it starts, aborts, prechecks and cuts over the
 * session, and reloads its status on a timer while auto-refresh is on.
 */
public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {

	/**
	 * Action button that handles the pre-check action.
	 */
	private class RunPreCheckButton extends AbstractDashBoardActionButton {
		/**
		 * A fixed 100 by 25 px size and a 20 px left margin place this as the first button in the
		 * state-machine row built by addButtonsToStateMachinePanel.
		 */
		public RunPreCheckButton(final String message) {
			super(message);
			this.setWidth(100);
			this.setHeight(25);
			this.setStyleAttribute("marginLeft", "20px");
		}

		/**
		 * Pre-check availability depends only on the session state, not the sub-state. Because the
		 * check runs on every call, the button follows the latest transitionSessionStatus.
		 *
		 * Enables the button only while precutover is allowed. The test-mode checkbox follows the
		 * button, but it is enabled only when enablePrecutoverTestMode is set. It is always
		 * disabled together with the button.
		 *
		 * Intentionally empty: clearing leaves the button and checkbox in their current enabled
		 * state.
		 */
		@Override
		public void updateButtonState() {
			// Called from populateStateMachine after transitionSessionStatus is replaced, and
			// again from the precheck failure callbacks, so a failed start puts the button back to
			// what the last loaded state allows. With no state loaded, SessionOperationsUtil
			// receives null and decides that case itself.
			if (SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))) {
				this.enable();
			} else {
				this.disable();
			}
		}

		@Override
		public void clearButtonState() {
		}
	}

	/**
	 * Action button that handles the run baseline action.
	 */
	private class StartActionButton extends AbstractDashBoardActionButton {
		public StartActionButton(final String message) {
			super(message);
			this.setStyleAttribute("margin-left", "2.5cm");
			this.setSize(100, 25);
		}

		@Override
		public void updateButtonState() {
			// Treats a null session state as "full pre-check not passed", so Start stays disabled
			// until a state has been loaded. The state and sub-state are also read through helpers
			// that receive the possibly null status.
			// With no session status loaded, the previous full precheck counts as not
			// passed.
			boolean isPrevPrecheckFullPassed = transitionSessionStatus != null ? transitionSessionStatus
					.isPrevPrecheckFullPassed() : false;
			// All three inputs come from the same transitionSessionStatus snapshot, so
			// populateStateMachine must assign the field before it calls this method. Otherwise
			// Start would be judged on the previous sub-project's state.
			if (SessionOperationsUtil.isStartAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus), isPrevPrecheckFullPassed)) {
				this.enable();
			} else {
				this.disable();
			}
		}

		@Override
		public void clearButtonState() {
		}
	}

	/**
	 * Action button that handles the apply-configuration action.
	 */
	private class ApplyConfigurationButton extends AbstractDashBoardActionButton {
		public ApplyConfigurationButton(final String message) {
			super(message);
			this.setWidth(125);
			this.setHeight(25);
			this.setStyleAttribute("marginLeft", "1.5cm");
		}

		@Override
		public void updateButtonState() {
			// Runs after the five state executors in populateStateMachine, so whatever it does to
			// testModeCheckBox comes after the incremental executor's changes in the same pass.
			// The same checkbox object is also passed to PreCutoverDialog, so its enabled state
			// carries into that dialog.
			if (SessionOperationsUtil.isPrecutoverAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
				// The test-mode checkbox is enabled only while apply-configuration is allowed and
				// test mode is permitted. With enablePrecutoverTestMode false, the checkbox stays
				// as it was when the button becomes enabled.
				// The test-mode box is ticked only while test mode is enabled for
				// precutover. When resync is not allowed it is always cleared.
				if (enablePrecutoverTestMode) {
					testModeCheckBox.enable();
				}
			} else {
				this.disable();
				// Disabling here does not untick the box; only ResyncButton and clearStateMachine
				// change its value.
				testModeCheckBox.disable();
			}
		}

		@Override
		public void clearButtonState() {
		}
	}

	/**
	 * Action button that handles the resync action.
	 *
	 * Resync is enabled only when the session state and substate allow it, and it keeps the
	 * test-mode box in step with that.
	 */
	private class ResyncButton extends AbstractDashBoardActionButton {
		public ResyncButton(final String message) {
			super(message);
			this.setWidth(110);
			this.setHeight(25);
			this.setStyleAttribute("marginLeft", "0.5cm");
		}

		@Override
		public void updateButtonState() {
			// Changes the checkbox's value, not its enabled flag. It is the last button updated in
			// populateStateMachine, so its tick or untick is the value left after each pass.
			// Example: the state allows resync and enablePrecutoverTestMode is true, so the box
			// ends ticked; resync is not allowed, so it ends unticked whatever
			// ApplyConfigurationButton did.
			if (SessionOperationsUtil.isResyncAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
				if (enablePrecutoverTestMode) {
					testModeCheckBox.setValue(true);
				}
			} else {
				this.disable();
				testModeCheckBox.setValue(false);
			}
		}

		@Override
		public void clearButtonState() {
		}
	}

	/**
	 * DashBoardImage
	 * 
	 *         Image displayed in the dashboard, with the dashboard margins applied
	 *
	 * An image with a 0.5 cm left margin and a 2 px top margin, for spacing inside the dashboard
	 * panels.
	 */
	private class DashBoardImage extends Image {
		public DashBoardImage(final String url) {
			super(url);
			getElement().getStyle().setMarginLeft(0.5, com.google.gwt.dom.client.Style.Unit.CM);
			getElement().getStyle().setMarginTop(2, com.google.gwt.dom.client.Style.Unit.PX);
		}
	}

	/**
	 * Legend rows as HTML strings: a 12 px square floated left in the row's colour, followed by a
	 * bold 10 px caption. The legend built in onRender writes the same markup inline, so a colour
	 * or caption change has to be made in both places.
	 */
	private static final String CONFIG_COMPLETE_STATE = "<div style='margin-top: 5px;margin-bottom: 10px;'>"
			+ "<div style='width: 200px;'>" + "<div style='float: left;width: 12px; height: 12px; background: "
			+ "#5979fe" + "; '></div>" + "<div style='font-size: 10px; font-weight: bold;'>"
			+ "&#160;&#160;Configuration Completed</div>" + "</div>";

	private static final String CONFIG_INCOMPLETE_STATE = "<div style='margin-top: 1px;margin-bottom: 1.5px;'>"
			+ "<div style='width: 265px;'>" + "<div style='float: left;width: 12px; height: 12px; background: "
			+ "#e69010" + "; '></div>" + "<div style='font-size: 10px; font-weight: bold;'>"
			+ "&#160;&#160;Configuration Incomplete/Operation In Progress</div>" + "</div>" + "</div>";

	private static final String COMPLETED_STATE = "<div style='margin-top: 1px;margin-bottom: 1.5px;'>"
			+ "<div style='width: 200px;'>" + "<div style='float: left;width: 12px; height: 12px; background: "
			+ "#1c7c12" + "; '></div>" + "<div style='font-size: 10px; font-weight: bold;'>"
			+ "&#160;&#160;Transition Completed</div>" + "</div>" + "</div>";

	private static final String ABORTED_STATE = "<div style='margin-top: 1px;'>" + "<div style='width: 200px;'>"
			+ "<div style='float: left;width: 12px; height: 12px; background: " + "#ed121c" + "; '></div>"
			+ "<div style='font-size: 10px; font-weight: bold;'>" + "&#160;&#160;Transition Aborted</div>" + "</div> "
			+ "</div>" + "</div>";

	private static final String INFORMATION = "Information";
	private static final String COLON_SEPARATOR = ":";
	private static final String TRANSITION_PAUSE = "Transition Pause";
	private static final String EMPTY_STRING = "";

	/**
	 * Debug ids for ensureDebugId. The builders pass the same strings as literals at each call
	 * site, so renaming a constant here does not change any element id; both have to be edited
	 * together.
	 */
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
	/**
	 * Prefixes put in front of a status text in setId calls. For example, precheck-status: is
	 * followed by the lowercased tooltip message, so an element's id carries its current state for
	 * UI tests. The executors and populateBasicDetails write these prefixes as literals too.
	 */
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

	private final ButtonBar buttonBar = new ButtonBar();
	/** top level container */
	private final ContentPanel rightContentPanel = new ContentPanel();
	private final ContentPanel rootContentPanel = new ContentPanel();
	private final ContentPanel treeContentPanel = new ContentPanel();
	/**
	 * Info icon next to the cutover button. checkForCutoverFeasibility shows it when the server
	 * refuses cutover and hides it otherwise, and every use checks for null first.
	 */
	private Html cutoverInfoIcon;
	
	private static final String ERROR = "Error";

	/**
	 * Created through GWT deferred binding, so the implementation is picked at compile time.
	 *
	 * Factory for creating different tool containers
	 */
	private final TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);
	
	/**
	 * Must be initialised before the button fields below, because they call messages in their
	 * initialisers and Java runs field initialisers in declaration order. Moving this line further
	 * down would make them throw a NullPointerException.
	 *
	 * GUI related Labels and Messages
	 *
	 * Transition messages
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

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
	/**
	 * Deletes the selected project group. It starts disabled and is enabled once the user
	 * acknowledges the select-a-project message with OK. It is disabled again on a sub-project
	 * click and while a deletion check is running.
	 */
	private final Button deleteProjectButton = new Button(messages.deleteProjectButton());
	/**
	 * Starts an on-demand data copy. populateStateMachine enables it only when isUpdateAllowed
	 * accepts the current state and sub-state.
	 */
	private final Button onDemandUpdateButton = new Button(messages.onDemandUpdate());

	/**
	 * The action buttons are inner classes and read view fields when updateButtonState runs, not
	 * when they are constructed, so their declaration order relative to those fields does not
	 * matter.
	 */
	//buttons related to state-machine
	private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
	private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());
	/** Resync Button */
	private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
	/**
	 * For a PRIMARY sub-project, its updateButtonState asks the server through
	 * checkForCutoverFeasibility. Each populateStateMachine pass that allows cutover therefore
	 * costs one extra RPC and shows the shared spinner.
	 */
	private final AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());
	private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());
	/**
	 * Shared test-mode box. ApplyConfigurationButton and the incremental executor change whether
	 * it is enabled, ResyncButton and clearStateMachine change its value, and the precutover
	 * failure path enables it again. It is also handed to PreCutoverDialog.
	 */
	private final CheckBox testModeCheckBox = new CheckBox();
	/**
	 * Overwritten from isEnableTestMode on every successful details load. When false, the buttons
	 * never enable or tick the test-mode box, and populateStateMachine shows the modified
	 * precutover help text.
	 */
	private boolean enablePrecutoverTestMode = true;

	/**
	 * Sub-project type from the basic details. The LUN-mapping checks compare it case-sensitively
	 * with the lowercase word secondary, while the button handlers compare the type label's text
	 * ignoring case.
	 */
	private String subProjectType;
	/**
	 * Volume pairs from the last successful details load. Before precutover and cutover it is
	 * scanned for a SAN volume to decide whether the LUN mapping message is shown.
	 */
	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();
	/** Popup notification message */
	private final String headerMessage = messages.systemRestartMsg();

	/** Subproject name */
	private String subProjectName;
	private static final String SAN_CONSTANT = "SAN";

	/**
	 * Guard so that only one controller-addition check or popup runs at a time.
	 * addControllersInSystem sets it before its RPC and returns at once while it is set. Its
	 * callbacks clear it, and the credential checks clear it before queueing new hosts.
	 */
	private boolean isAddControllerIsRunning;
	/** boolean value to check whether particular subproject conf is completed*/
	private boolean isSubProjectConfCompleted = true;

	/** Project name */
	private String projectName;
	/**
	 * Last state loaded for the sub-project. It is null before the first load, after a tree click
	 * and after clearStateMachine. Most readers go through getTransitionSessionState and
	 * getTransitionSessionSubState, which return null for it.
	 */
	private TransitionState transitionSessionStatus;
	/** volume status grid */
	private CustomGrid<BeanModel> volStatusGrid;
	/** network grid */
	/** Network Address grid*/
	private CustomGrid<BeanModel> networkAddressGrid;
	/** operation history grid */
	private CustomGrid<BeanModel> operationHistoryGrid;

	/**
	 * Leaves subProjectName null, so onRender builds the layout without loading; data appears only
	 * after a sub-project node is clicked.
	 */
	public TransitionCBTDashboardView() {

	}

	/**
	 * Setting subProjectName makes the end of onRender call loadDashboardView for this sub-project
	 * once the layout exists. projectName stays null until a tree click sets it.
	 */
	public TransitionCBTDashboardView(final String selectedProjectName) {
		this.selectedSubProjectName = selectedProjectName;
		this.subProjectName = selectedProjectName;
	}

	/**
	 * Results view created in getPreCheckStatus and reloaded after each precheck;
	 * clearStateMachine empties its grid. It is built with an empty result list, and its
	 * information, warning and error boxes are all ticked.
	 */
	private JobDetailedResultsPopupView preCheckResultsPopupView;

	/**
	 * Built with this view as its argument. onRender takes its TreePanel, so treePanel exists only
	 * after rendering.
	 */
	private final DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);
	/** Storage tree panel */
	private TreePanel<BeanModel> treePanel;
	private static final int VPANEL_PANEL_WIDTH = 250;
	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeScheduleDashboard";
	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifyScheduleDashboard";
	private static final String DASHBOARD_SHCEDULE_GRID_DEBUG_ID = "smScheduleGridDashboard";
	protected static final String FAILED = "FAILED";

	/**
	 * True while a SnapMirrorDetailsDialog is open. The renderer's click handler opens a new one
	 * only when this is false, and the listener given to the dialog resets it.
	 */
	private boolean transitionDialogStatus;
	/**
	 * Queue of controllers still to add, keyed by host name, with a device-type string such as
	 * 7Mode or Cluster as the value. onRender and each sub-project click replace it with an empty
	 * map. verifyContollerClusterExistsInCache and the credential checks fill it, and
	 * addControllersInSystem removes entries as they are handled.
	 */
	private Map<String, String> hostNames;
	/**
	 * Kept in a field because the name is read inside two nested RPC callbacks and again to find
	 * the tab to close.
	 */
	private String projectNameForDeletion;
	private String warningMessage;

	/** Button to add new hosts */
	private Button newLIFButton;
	/** Popup window for storage system addition. */
	private SecondaryAdditionPopupView objAdditionPopup;
	private SnapMirrorDetailsDialog snapMirrorDetailsDialog;
	/**
	 * Created by getAutoRefreshCheckBox during onRender. Each tick reloads the details only while
	 * the state is COPY or PRECUTOVER and no operation is running.
	 */
	private Timer autoRefreshTimer;
	/**
	 * Set after the first project-group click so the select-a-project message is not repeated on
	 * later group clicks. A sub-project click and a successful deletion reset it.
	 */
	protected boolean isParentNodeSelected;
	/** Auto refresh button option */
	private final CheckBox autoReFreshCheckBox = new CheckBox();
	//Flag telling whether an operation is running
	protected boolean isAnyOperationRunnung;
	private String selectedProjectName;
	private String selectedSubProjectName;
	/**
	 * Shared spinner. getCurrentConfigurtionProject and getNextApplicableScheduleInfo hide it when
	 * their RPC returns, even if their caller never showed it.
	 */
	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	/**
	 * Holds the help icon next to the test-mode box. populateStateMachine sets its tooltip once
	 * the state has left PREPARATION.
	 */
	private final HorizontalPanel imagePanel = new HorizontalPanel();

	/**
	 * Each executor maps transitionSessionStatus to one circle's colour, tooltip and id.
	 * populateStateMachine runs all five update methods and clearStateMachine all five clear
	 * methods.
	 */
	private final TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
	private final TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
	private final TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
	private final TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
	private final TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

	//Circles related to state-machine
	private final Circle preparationStateCircle = new Circle(messages.preparationState());
	private final Circle baselineTransferStateCircle = new Circle(messages.baselineTranserState());
	private final Circle configureStateCircle = new Circle(messages.configurationState());
	/**
	 * The incremental circles have an empty label and take a second size argument, unlike the
	 * labelled stage circles.
	 */
	// Status indicators
	private final Circle incrementalStateCircle = new Circle("", 10);
	/**
	 * Shown when incremental updates run in PRECUTOVER. It sits further right than
	 * incrementalStateCircle, and both share the debug id incrementalcircle.
	 */
	private final Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);
	private final Circle cutoverStateCircle = new Circle(messages.cutoverState());

	/**
	 * Image paths are relative to the page, and the two transfer stages share the long-arrow
	 * image.
	 */
	//Arrow images related
	private final Image precheckArrowImage = new DashBoardImage("images/arrow.jpg");
	private final Image baselineTransferImage = new DashBoardImage("images/long-arrow.jpg");
	private final Image cutoverImage = new DashBoardImage("images/long-arrow.jpg");

	/** labels for label panel */
	private final Text subProjectFieldValue = new Text();
	private final Text subProjectTypeFieldValue = new Text();
	private final Text sizeFieldValue = new Text();
	private final Text sourceFieldValue = new Text();
	private final Text destinationFieldValue = new Text();
	private final Text datacopyFieldValue = new Text();
	private final Text multipathFieldValue = new Text();
	/**
	 * Error, warning and informational counts of the last precheck, written by updatePrecheckCount
	 * and blanked by clearStateMachine.
	 */
	private final Text precheckErrorCount = new Text();
	private final Text precheckWarningCount = new Text();
	private final Text precheckInformationalCount = new Text();

	private CustomGrid<BeanModel> scheduleGrid;
	private Button newScheduleButton;
	private TransitionScheduleGridDetails transitionScheduleGridDetails;
	/**
	 * Holds only the most recent streaming window. Each operation replaces it, and the reload
	 * callbacks hide whatever dialog the field holds when they run.
	 */
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	/**
	 * Host name from getHostName7Mode in the basic details. The stream-availability, schedule and
	 * dialog calls use it, so the details must be loaded before those buttons are used.
	 */
	private String sourceControllerName;
	/**
	 * The dialogs are kept in fields because their close listeners and continue callbacks are
	 * created before the dialog itself and have to reach it to hide it.
	 */
	private PreCutoverDialog precutover;
	private OnDemandUpdateDialog updateDialog;
	private TransitionCutoverWarningDialog cutoverDialog;
	/**
	 * Store from ClientUtils that populateVolumeMountPolicyDetails empties and refills on each
	 * details load.
	 */
	private ListStore<BeanModel> mountPolicyStore;
	private ComboBox<BeanModel> mountPolicyCombo;
	private Html mountPolicyToolTip;
	/**
	 * Subproject information panel. Its collapse and expand events are saved on the server per
	 * sub-project, and populateBasicDetails restores the saved state.
	 */
	private ContentPanel labelPanel;
	private final int toolTipBoxwidth = 230;

	/**
	 * Incomplete-sub-project message box; the LIF grid's failure path closes it.
	 */
	MessageBox inCompleteProjectDialog;

	/**
	 * Builds the whole layout once. The tree listener is added first but can only fire after
	 * rendering, by which time the grids, buttons and timer created further down exist.
	 */
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setLayout(new FitLayout());
		// Reassigns messages through the same deferred binding. The field initialisers have
		// already used the earlier instance for the button and circle labels.
		messages = (TransitionMessages) GWT.create(TransitionMessages.class);
		
		treePanel = dashboardTreePanel.getTreePanel();
		treePanel.setWidth(250);
		treePanel.ensureDebugId("projecttreepanel");
		
		// Tree clicks take one of two paths. A ProjectTreeModel node resets all per-sub-project
		// state and loads its dashboard; a ProjectGroupTreeModel node hides the right panel and
		// arms the delete button.
		treePanel.addListener(Events.OnClick, new Listener<TreePanelEvent<BeanModel>>() {
			   
				@Override
				public void handleEvent(TreePanelEvent<BeanModel> be) {

					// Everything tied to the previous sub-project is reset before the new names
					// are set, so no stale state drives the buttons while the new load is in
					// flight.
					if (be.getItem() != null && be.getItem().getBean() instanceof ProjectTreeModel) {
						isParentNodeSelected = false;
						rightContentPanel.show();
						// Clears the labels, circles, buttons and the four grids, and sets
						// transitionSessionStatus to null.
						clearStateMachine();
						deleteProjectButton.setEnabled(false);
						
						ProjectTreeModel treeModel = (ProjectTreeModel) be.getItem().getBean();
						
						subProjectName = null;
						selectedProjectName = null;
						selectedSubProjectName = null;
						transitionSessionStatus = null;
						isAnyOperationRunnung = false;
						
						setProjectName(treeModel.getProjectGrpName());
						subProjectName = treeModel.getName();
						
						ClientUtils.setPrjAndSubPrjNameInTabPanel(treeModel.getProjectGrpName()
								, treeModel.getName());
						
						isAddControllerIsRunning = false;

						if (objAdditionPopup != null) {
							objAdditionPopup.hide();
						}

						// A fresh map drops any controllers still queued for the previously
						// selected sub-project.
						hostNames = new HashMap<String, String>();

						// The interval message is parsed as whole seconds, and a non-numeric value
						// throws NumberFormatException. Example: a value of 30 gives
						// scheduleRepeating(30000), one tick every 30 seconds.
						Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());

						// The timer is restarted only when the box is ticked. Its run method still
						// skips reloads unless the state is COPY or PRECUTOVER.
						if ((autoReFreshCheckBox != null) && autoReFreshCheckBox.getValue() && (autoRefreshTimer != null)) {
							autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);

						}

						// isStatus tells whether the sub-project's configuration is complete. The
						// flag set here makes populateStateMachine return at once for incomplete
						// sub-projects, and sends loadTabPanelDetails to its LIF and schedule
						// branch instead of loading the precheck status.
						if (treeModel.isStatus()) {
							isSubProjectConfCompleted = true;
							loadDashboardView(messages.maskLoading());
							

						} 
						else {
							isSubProjectConfCompleted = false;
							loadDashboardView(
									messages.maskLoading());

							// The buttons are set synchronously while the load is still running.
							// Because populateStateMachine returns early for incomplete
							// sub-projects, this state stays: among the action buttons only edit
							// is enabled, and the auto-refresh box remains usable.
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

							showIncompleProjectInformation(treeModel.getName());
						}

					}
					else if(be.getItem() != null && be.getItem().getBean() instanceof ProjectGroupTreeModel) {
						
					   // Group node: the right panel is hidden, and the info box appears only on
					   // the first group click since the last sub-project selection.
					   rightContentPanel.hide();
					   
					   if(!isParentNodeSelected) {
						   
						   MessageBox projectSelectMessage = MessageBoxUtil.showInfoDialog("Information", 
								   messages.projectNodeSelectMessage());
						   
						   projectSelectMessage.addCallback(new Listener<MessageBoxEvent>()
								   {
									   public void handleEvent(MessageBoxEvent be) {
										   // Only the OK button arms deletion, so the delete
										   // button becomes usable after the user has read the
										   // message.
										   if (be.getButtonClicked().getItemId().equals("ok")) {
											   deleteProjectButton.setEnabled(true);
										   }
									   }
								   });
						  
						   isParentNodeSelected = true;
					   }
					   // Reselects the clicked node alone, so the delete handler's
					   // getSelection().get(0) reads this group.
					   treePanel.getSelectionModel().select(be.getItem(), false);
					}
				}
			});
		
		Html legendHeader = new Html(messages.legendHeading());
		legendHeader.setStyleAttribute("marginTop","2px");
		// The same four captions and colours as the legend constants, written inline here.
		HTML legendpanel = new HTML("<div style='margin-top: 5px;margin-bottom: 10px;'><div style='width: 200px;'>"
				+ "<div style='float: left;width: 12px; height: 12px; background: #5979fe; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Completed"
				+ "</div></div>"
				+ "<div style='margin-top: 1px;margin-bottom: 1.5px;'><div style='width: 265px;'>"
				+ "<div style='float: left;width: 12px; height: 12px; background: #e69010; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Configuration Incomplete/Operation In Progress"
				+ "</div></div></div>"
				+ "<div style='margin-top: 1px;margin-bottom: 1.5px;'><div style='width: 200px;'>"
				+ "<div style='float: left;width: 12px; height: 12px; background: #1c7c12; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Completed"
				+ "</div></div></div>"
				+ "<div style='margin-top: 1px;'><div style='width: 200px;'>"
				+ "<div style='float: left;width: 12px; height: 12px; background: #ed121c; '></div>"
				+ "<div style='font-size: 10px; font-weight: bold;'>&#160;&#160;Transition Aborted"
				+ "</div></div> </div></div>");
		legendpanel.ensureDebugId("projectlegend");
		
		
		deleteProjectButton.setSize(120, 25);
		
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
		
		deleteProjectButton.setEnabled(false);
		
		// Deletion flow: read the selected group and ask isSnapmirrored, which picks the warning
		// text; on Yes, call deleteProject. On success the names are cleared, the tree is
		// reloaded, and any tab titled with the project name is removed.
		deleteProjectButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				// Disabled first so a second click cannot start a parallel check. The RPC
				// callbacks turn it back on, and a successful deletion turns it off again.
				deleteProjectButton.setEnabled(false);
				List<BeanModel> selectedProjectNode = getTreePanel().getSelectionModel().getSelection();
				if(selectedProjectNode.get(0).getBean() instanceof ProjectGroupTreeModel) {
					ProjectGroupTreeModel projectFromRoot = (ProjectGroupTreeModel) selectedProjectNode.get(0).getBean();
					projectNameForDeletion = projectFromRoot.getName();
					Util.getSessionServiceProxy().isSnapmirrored(projectNameForDeletion, new AsyncCallback<Boolean>() {

						@Override
						public void onFailure(Throwable caught) {
							deleteProjectButton.setEnabled(true);
							if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
								return;
							}
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
						}

						@Override
						public void onSuccess(Boolean result) {
							deleteProjectButton.setEnabled(true);
							// A true result from isSnapmirrored selects a different warning text;
							// both lead to the same Yes/No dialog.
							if(result) {
								warningMessage = messages
									.snapMirroredProjectDeleteWarningMessage();
							}
							else{
								warningMessage = messages
									.projectDeleteWarningMessage();
							}
							
							MessageBox messageBox = MessageBoxUtil
								.showWarningDialog(messages.warningId(), warningMessage);

							messageBox.addCallback(new Listener<MessageBoxEvent>() {

								public void handleEvent(MessageBoxEvent be) {
									deleteProjectButton.setEnabled(true);
									// Deletion runs only for the item id yes; any other button
									// just leaves the delete button enabled.
									if ("yes".equals(be.getButtonClicked().getItemId())) {
										ClientUtils.maskMainPanel(messages.maskDeleteProject());
										Util.getSessionServiceProxy().deleteProject(
											projectNameForDeletion, new AsyncCallback<Void>() {

												@Override
												public void onFailure(Throwable caught) {
													ClientUtils.unMaskMainPanel();
													if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
														return;
													}
													if (caught instanceof TransitionGUIException) {
														MessageBoxUtil.showErrorDialog(caught.getMessage());
													}

												}

												@Override
												public void onSuccess(Void result) {
													ClientUtils.unMaskMainPanel();
													subProjectName = null;
													selectedProjectName = null;
													selectedSubProjectName = null;
													ClientUtils.setPrjAndSubPrjNameInTabPanel(null,null);
													ClientUtils.maskMainPanel(messages.maskLoading());
													// load() is asynchronous, so the loading mask set
													// just before is lifted two lines later, before the
													// tree has reloaded.
													getTreePanel().getStore().getLoader().load();
													deleteProjectButton.setEnabled(false);
													isParentNodeSelected = false;
													ClientUtils.unMaskMainPanel();
													// Any open tab whose title matches the deleted
													// project is closed with it.
													TabPanel tabPanel = ClientUtils.getTabPanel();
													TabItem deletedtabItem = ClientUtils.findTabName(tabPanel, 
															projectNameForDeletion);
													if(null != deletedtabItem) {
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

		// The top bar shows the sub-project name and type separated by a 2 px gap, then the total
		// size with its label.
		rightContentPanel.setTopComponent(new HorizontalFieldSeparator(subProjectFieldValue
				, subProjectTypeFieldValue, "2px", sizeFieldValue, messages.totalStorageLabel()));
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

		ContentPanel labelPanelRef = createLabelPanel();

		// Layout nesting: the state-machine panel gives 15 percent to the circle rows and 85 to
		// the buttons. The transition panel gives 83 percent to that and 17 to the information
		// panel. The right panel gives 32 percent to the top part and 68 to the tabs.
		ClientUtils.doNorthSouthLayout(stateMachinePanel, addStateMachinePanel(), 0.15f,
				addButtonsToStateMachinePanel(), 0.85f, false);

		ClientUtils.doEastWestLayout(transitionPanel, stateMachinePanel, 0.83f, labelPanelRef, 0.17f,
				false);

		ClientUtils.doNorthSouthLayout(rightContentPanel, transitionPanel, 0.32f,
				addTransitionStateTabPanel(), 0.68f, false);

		// The root holds only the right panel at full width; the west slot is left empty with size
		// 0.
		ClientUtils.doEastWestLayout(rootContentPanel, null, 0, rightContentPanel, 1f, false,
				false);

		add(rootContentPanel);
		setBorders(false);
		// Only a view built with a sub-project name loads here; the no-argument constructor waits
		// for a tree click.
		if (subProjectName != null) {
			hostNames = new HashMap<String, String>();
			loadDashboardView(messages.maskLoading());
		}

	}

	/**
	 * @description adds transition state related tabs
	 */
	private ContentPanel addTransitionStateTabPanel() {
		// Building the tabs also creates volStatusGrid, scheduleGrid, networkAddressGrid,
		// operationHistoryGrid and newLIFButton. populateStateMachine and clearStateMachine use
		// them without null checks, so this must run during onRender before any load.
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
		// Volumes is the selected tab when the dashboard first shows.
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

		TabItem operationTabItem = new TabItem();
		operationTabItem.setText(messages.historyTabID());
		operationTabItem.addStyleName("pad-text");
		operationTabItem.ensureDebugId("historytab");
		operationTabItem.add(getOperationHistoryGridContentPanel());
		tabPanel.add(operationTabItem);
		tabContentPanel.add(tabPanel);

		// The top bar also creates the auto-refresh timer through getAutoRefreshCheckBox, so the
		// timer exists only after this call.
		tabContentPanel.setTopComponent(addButtonsToTabPanelTopComponent());

		tabContentPanel.setLayout(new FitLayout());
		return tabContentPanel;
	}
	 
	//Build the button bar shown at the top of the tab panel
	private VerticalPanel addButtonsToTabPanelTopComponent(){
		// Builds the row of pause, resume, update, edit, abort, refresh and auto-refresh controls.
		// The handlers read the sub-project type from the label text set by populateBasicDetails.
		VerticalPanel statusPanel = new VerticalPanel();

		ButtonBar buttonBarRef = new ButtonBar();
		buttonBarRef.setAlignment(Style.HorizontalAlignment.LEFT);
		
		pauseButton.setStyleAttribute("margin-left", "1px");
		pauseButton.setSize(100, 25);
		pauseButton.ensureDebugId("pausebutton");
		pauseButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				 // A SECONDARY sub-project first makes sure the associated sub-project's
				 // controllers are added; that path calls pauseTransitionProcess itself once none
				 // are missing. Before any details are loaded the label is empty, so pause runs
				 // directly.
				 if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
					 checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.PAUSE.getDisplayString());
				 }else{

				pauseTransitionProcess();
				 }
			}
		});
		buttonBarRef.add(pauseButton);

		resumeButton.setStyleAttribute("margin-left", "20px");
		resumeButton.setSize(100, 25);
		resumeButton.ensureDebugId("resumebutton");
		resumeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
					// Same credential detour as pause, ending in resumeTransitionProcess.
					if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
						checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.RESUME.getDisplayString());
					}else{
					resumeTransitionProcess();
					}
				}
		});
		buttonBarRef.add(resumeButton);


		onDemandUpdateButton.setText(messages.onDemandUpdate());
		onDemandUpdateButton.setStyleAttribute("margin-left", "20px");
		onDemandUpdateButton.setSize(120, 25);
		onDemandUpdateButton.ensureDebugId("updatebutton");
		// On-demand update: mask the panel, disable the button, ask how many streams the source
		// controller has free, then show OnDemandUpdateDialog with that count. The dialog calls
		// continueBtnCallBack with a job id, which opens the UPDATE streaming window; closing that
		// window reloads the details.
		onDemandUpdateButton.addListener(Events.OnClick, new Listener<BaseEvent>()	{
			public void handleEvent(BaseEvent be){ 
				ClientUtils.maskMainPanel(messages.loadingText());
				onDemandUpdateButton.disable();
				
				final Listener<ButtonEvent> closeBtnListner=new Listener<ButtonEvent>() {

						@Override
						public void handleEvent(ButtonEvent be) {
							onDemandUpdateButton.enable();
							updateDialog.hide();
						}
					};
				// Handed to OnDemandUpdateDialog. On failure it clears the running flag; unless
				// the session timed out, it then hides the dialog, re-enables the button and
				// reloads the dashboard.
				final AsyncCallback<String> continueBtnCallBack= new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable caught) {
							ClientUtils.unMaskMainPanel();
							isAnyOperationRunnung=false;
							
							if(TransitionSessionTimeOutUtil.handleFailure(caught)){
								return;
							}
							else if(caught instanceof TransitionGUIException){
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
										
							streamingOutputDialog=new PrecheckStreamingOutputDialog(subProjectName, 
									jobID,TransitionOperation.UPDATE,addCallbackForSteamDialogCloseButton(TransitionOperation.UPDATE.getDisplayString()), null,MigrationType.CBT.getType());
							streamingOutputDialog.show();
						}
					};
				 
				// The free stream count goes straight into the dialog. On failure only the mask is
				// lifted and the timeout is handled.
				Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {
					
					@Override
					public void onSuccess(Long result) {
						updateDialog= new OnDemandUpdateDialog(subProjectName,
								getSourceControllerName(),continueBtnCallBack,closeBtnListner,result);
						ClientUtils.unMaskMainPanel();
						updateDialog.show();
						
					}
					
					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						TransitionSessionTimeOutUtil.handleFailure(caught);
						
					}
				});
			}
		});
		
		buttonBarRef.add(onDemandUpdateButton);
		
		editButton.setStyleAttribute("margin-left", "170px");
		editButton.setSize(120, 25);
		editButton.ensureDebugId("editconfiguration");

		editButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				/**
				 * If a project tab is open for another project, tell the user about it.
				 * If it is open for the chosen project, check the current configuration
				 * project before editing.
				 * If no project tab is open, edit the session configuration directly.
				 */
				TabItem tabItem = ClientUtils.getExistingProjectTabItem();
				if(tabItem != null){
					String openedTabPrjName = tabItem.getText();
					String choosenProjectName =ClientUtils.getDefaultTabPanel().getSelectedProjectName();
					String choosenSubProjectName = ClientUtils.getDefaultTabPanel().getSelectedSubProjectName();
					// A project tab open for a different project blocks editing with an info
					// message.
					if(!choosenProjectName.equalsIgnoreCase(openedTabPrjName)){
						showProjectTabOpenInfo();
					}else {

						// Same project: the server's active configuration project decides whether
						// to switch to the open tab or show the same message.
						getCurrentConfigurtionProject(getEditConfProjTabCheckCallback(tabItem, choosenSubProjectName));
					}
				}else{
					// No project tab is open, so the edit path starts with the cluster check in
					// editSessionConfiguration.
					editSessionConfiguration();
				}

			}                                                                              
		}); 
		
		buttonBarRef.add(editButton);

		abortButton.setStyleAttribute("margin-left", "20px");
		abortButton.setSize(100, 25);
		abortButton.ensureDebugId("abortbutton");
		abortButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// A STANDALONE sub-project skips the associated-sub-project check. For other
				// types, canAbortAssociatedSubproject decides whether an extra confirmation comes
				// first. handleAbortOperation then runs abortTransitionProcess, which asks once
				// more, so a true answer means two confirmations.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase("STANDALONE")){
					handleAbortOperation();
				} else {
					spinnerDialog.show();					
					Util.getSessionServiceProxy().canAbortAssociatedSubproject(subProjectName,
							new AsyncCallback<Boolean>() {
								@Override
								public void onFailure(Throwable caught) {
									spinnerDialog.hide();
									ClientUtils.genericHandleForFailure(caught);
								}

								public void onSuccess(Boolean result) {
									spinnerDialog.hide();
									if(result){
										MessageBox abortConfirmDialog = MessageBoxUtil.showConfirmDialog(messages.confirmLabel(), messages.abortConfirmation());

										abortConfirmDialog.addCallback(new Listener<MessageBoxEvent>() {
											@Override
											public void handleEvent(MessageBoxEvent be) {

												if (be.getButtonClicked().getItemId().equals("yes")) {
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
		buttonBarRef.add(abortButton);

		refreshButton.ensureDebugId("refreshbutton");
		refreshButton.setStyleAttribute("margin-left", "20px");
		// A manual refresh reloads the details and the size label. The mask set here is lifted by
		// populateStateMachine or by the details failure path.
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>(){
			public void handleEvent( BaseEvent be) {
				ClientUtils.maskMainPanel(messages.refreshing());
				loadTransitionSessionDetails();
				loadTotalMigratedSizeLabel();
			}
		});

		
		buttonBarRef.add(refreshButton);

		// Creates the timer and registers the checkbox listener, so it must run only once per
		// view. A second call would add another listener and replace the timer field.
		CheckBox autoRefreshButton = getAutoRefreshCheckBox();
		autoRefreshButton.setStyleAttribute("margin-left", "10px");

		HorizontalPanel hpanel = new HorizontalPanel();
		hpanel.add((Widget)autoRefreshButton);
		hpanel.add((Widget)new Html(messages.autoRefreshBoxLabel()));
		buttonBarRef.add(hpanel);
		autoRefreshButton.ensureDebugId("autorefresh");
		buttonBarRef.setStyleAttribute("margin-bottom", "10px");
		buttonBarRef.setStyleAttribute("left", "10px");
		statusPanel.add((Widget)buttonBarRef);
		return statusPanel;
	}		


	/**************
	 * 
	 * Dashboard
	 * 
	 ********************/

			
	//Add all buttons to State-Machine panel in dashboard
	private VerticalPanel addButtonsToStateMachinePanel(){

		// Builds the state-machine button row in display order: precheck, start, apply
		// configuration with the test-mode box below it, resync, cutover.
		VerticalPanel buttonsVPanel =new VerticalPanel();
		HorizontalPanel buttonHPanel =new HorizontalPanel();
		buttonHPanel.setBorders(false);

		runPreCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			
			@Override
			public void handleEvent(ButtonEvent be) {
				// SECONDARY sub-projects go through
				// checkForAssociatedProjectCredentialsOnPrecheck, which ends in runPreCheck once
				// the associated controllers are present.
				if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
				checkForAssociatedProjectCredentialsOnPrecheck();
				}else{
				
				   runPreCheck();
				}
			}
		});
		runPreCheckButton.ensureDebugId("precheckbutton");
		buttonHPanel.add((Widget)runPreCheckButton);

		// Start is refused while this project's tab is open. Otherwise canStartTransition asks the
		// server before the warning dialog appears.
		startBaseLineButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				//Detect an open project tab and give a message
				if(isProjectTabOpen(getProjectName())){
					//Message saying that project tab is open before Start
					MessageBox tabOpenInfoBox = MessageBoxUtil.showInfoDialog(messages.information(), messages.projectTabOpenBeforeStart());
					tabOpenInfoBox.show();
				}else{
					checkIfTransitionCanBeStarted();
				}
			}
		});
		startBaseLineButton.ensureDebugId("startbutton");
		buttonHPanel.add((Widget)startBaseLineButton);			
		VerticalPanel verticalPanel = new VerticalPanel();
		applyConfigurationButton.ensureDebugId("configbutton");
		// The button stays disabled until the precutover dialog is closed, a failure path in
		// handleCopyConfOperation runs, or the next populateStateMachine re-evaluates it.
		applyConfigurationButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent( BaseEvent be) {
				ClientUtils.maskMainPanel(messages.processingText());
				applyConfigurationButton.disable();	
				handleCopyConfOperation();
			}
		});
		verticalPanel.add((Widget)applyConfigurationButton);	

		//"TestMode" checkbox with a help icon below the apply configuration button
		testModeCheckBox.setStyleAttribute("marginLeft", "1.5cm");
		testModeCheckBox.setBoxLabel(messages.testModeLabel());
		testModeCheckBox.ensureDebugId("testmode");

		HorizontalPanel testModeHPanel = new HorizontalPanel();
		testModeHPanel.add((Widget) testModeCheckBox);

		// The tooltip is attached to imagePanel in populateStateMachine, not to this image.
		Image image = ClientUtils.getHelpIconImage(15);
		imagePanel.add(image);
		testModeHPanel.add((Widget) imagePanel);
		verticalPanel.add((Widget)testModeHPanel);

		buttonHPanel.add((Widget)verticalPanel);
		resyncButton.ensureDebugId("finishbutton");
		resyncButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent( BaseEvent be) {
				// Stays disabled until invokeResyncOperation fails or its streaming window closes.
				resyncButton.disable();
				handleResyncOperation();
			}
		});
		buttonHPanel.add((Widget)resyncButton);	

		cutoverButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Cutover always starts with the warning dialog in handleCutoverOperation.
				handleCutoverOperation();
			}
		});	
		cutoverButton.ensureDebugId("completebutton");
		buttonHPanel.add((Widget)cutoverButton);
		buttonsVPanel.add((Widget)buttonHPanel);

		return buttonsVPanel;
	}

	//To show the End-End circles
	private HorizontalPanel createStateDiagramPanel(){

		// The arrow images sit between the circles, so the order of the add calls is the stage
		// order the user sees.
		HorizontalPanel stateMachinePanel =new HorizontalPanel();

		preparationStateCircle.ensureDebugId("precheckcircle");
		stateMachinePanel.add((Widget)preparationStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		baselineTransferStateCircle.ensureDebugId("baselinecircle");
		stateMachinePanel.add((Widget)baselineTransferStateCircle);
		stateMachinePanel.add(baselineTransferImage);
		configureStateCircle.ensureDebugId("applyconfiguration");
		stateMachinePanel.add((Widget)configureStateCircle);
		stateMachinePanel.add(cutoverImage);
		cutoverStateCircle.ensureDebugId("transitioncomplete");
		stateMachinePanel.add((Widget)cutoverStateCircle);
		stateMachinePanel.setStyleAttribute("margin-left", "25px");
		return stateMachinePanel;

	}

	/**
	 * Both incremental circles start hidden. IncrementalTransferStateExecutor shows the first only
	 * in COPY and the second only in PRECUTOVER, so at most one is visible. Their fixed pixel
	 * margins are independent of the circle row below.
	 */
	private HorizontalPanel addIncrementalStateToStateMachine(){
		HorizontalPanel panel = new HorizontalPanel();	
		incrementalStateCircle.setStyleAttribute("marginLeft", "340px");
		incrementalStateCircle.ensureDebugId("incrementalcircle");
		panel.add((Widget)incrementalStateCircle);
		incrementalStateCircle.hide();


		incrementalStateCircleAfterPrecutover.setStyleAttribute("marginLeft", "550px");
		incrementalStateCircleAfterPrecutover.ensureDebugId("incrementalcircle");
		panel.add((Widget)incrementalStateCircleAfterPrecutover);
		incrementalStateCircleAfterPrecutover.hide();
		return panel;
	}

	private VerticalPanel addStateMachinePanel(){

		VerticalPanel panel = new VerticalPanel();		
		panel.add((Widget)addIncrementalStateToStateMachine());
		panel.add((Widget)createStateDiagramPanel());
		return panel;
	}
	
	private ContentPanel createLabelPanel() {
	  
		labelPanel = new ContentPanel();
		// A collapsible panel. Collapse and expand events each send the new state to
		// maintainStateOfSubprojectInfoPanel, and the results are ignored.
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

	/**
	 * Shared shell for the transition and state-machine panels: fit layout, no header or borders,
	 * and text selection off.
	 */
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
	
	/**
	 * The returned box is kept so the LIF grid's failure path can close it.
	 */
	private void showIncompleProjectInformation(String sessionName) {

		inCompleteProjectDialog = MessageBoxUtil.showInfoDialog(messages.incompleteSubprojectTitle(),
				messages.incompleteSubproject(sessionName));

	}
	/**
	 * Invoke the resync operation and show its streaming output
	 */
	public void handleResyncOperation() {

		// invokeResyncOperation returns a job id that opens the RESYNC streaming window. A failure
		// re-enables the button; a session or host timeout lifts the mask and stops there.
		Util.getSessionServiceProxy().invokeResyncOperation(subProjectName, new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				resyncButton.enable();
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
			public void onSuccess(final String result) {

				// Reloads the dashboard once the streaming output is done
				final PageReloadCallback listener = new PageReloadCallback() {

					@Override
					public void reload() {
						// When the streaming window closes: clear the running flag, re-enable
						// resync, warn about the next applicable schedule if the server returns
						// one, and reload the dashboard.
						isAnyOperationRunnung = false;
						resyncButton.enable();
						getNextApplicableScheduleInfo(TransitionOperation.RESYNC);
						loadDashboardView(messages.maskLoading());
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
		// A null details object leaves every label as it was.
		if (basicDetail != null) {
			setSourceControllerName(basicDetail.getHostName7Mode());
			// Restores the collapse state saved for this sub-project.
			labelPanel.setExpanded(basicDetail.isSubprojectLabelPanelExpanded());
			rightContentPanel.show();
			// The source is getHostName7Mode and getvFilerName joined by a colon; a null part
			// appears as the text null.
			String transitionSource = basicDetail.getHostName7Mode() + ":" + basicDetail.getvFilerName();
			// Text longer than 22 characters is shortened by Format.ellipse and gets a tooltip
			// with the full text; shorter text loses any old tooltip. Example: a 30-character
			// source shows a shortened label, with the whole value on hover.
			sourceFieldValue.setText(Format.ellipse(transitionSource, 22));
			sourceFieldValue.setId("source:" + transitionSource);
			if (transitionSource != null && transitionSource.length() > 22) {
				sourceFieldValue.setToolTip(ClientUtils.getToolTipConfig(transitionSource));
			} else {
				sourceFieldValue.removeToolTip();
			}
			String tansitionDestination = "";
			// The destination needs both getClusterName and getVserverName; if either is missing,
			// a dash is shown.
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
			// Each id carries the shown value after its prefix, for example subprojecttype:
			// followed by the type.
			subProjectTypeFieldValue.setId("subprojecttype:" + basicDetail.getTransitionSessionType());
			subProjectFieldValue.setText(subProjectName);
			subProjectFieldValue.setId("subproject:" + subProjectName);
			datacopyFieldValue.setText(basicDetail.getDataCopyIP());
			datacopyFieldValue.setId("datacopy:" + basicDetail.getDataCopyIP());
			multipathFieldValue.setText(ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
			multipathFieldValue.setId("multipath:" + ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
			// The server's saved auto-refresh choice sets the box, and manual refresh is enabled
			// only when auto-refresh is off. Turning it off cancels the timer. Turning it on does
			// not start the timer here; populateStateMachine does that in COPY and PRECUTOVER.
			autoReFreshCheckBox.setValue(basicDetail.isRefreshStatus());
			refreshButton.setEnabled(!basicDetail.isRefreshStatus());
			if (!basicDetail.isRefreshStatus()) {
				canceltAutoRefreshTimer();
			}
		}

	}

	/**
	 * Reload the network and operation history grids and the precheck state.
	 */
	private void loadTabPanelDetails() {
		// Clears the running flag first, so any details load releases the auto-refresh timer. The
		// LIF and history grids reload through their RPC proxies.
		isAnyOperationRunnung = false;
		networkAddressGrid.getStore().getLoader().load();
		operationHistoryGrid.getStore().getLoader().load();
		// Complete sub-projects get their precheck status. Incomplete ones keep LIF addition and
		// schedule creation open, since populateStateMachine does not run its checks for them.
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

		// Shows the loading text until getTransitionTotalMigrationSize answers. A null result or
		// any failure blanks the label.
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
	 * Works through hostNames one host at a time: ask whether the first host is already added,
	 * show the addition popup if not, and recurse from the callbacks for the rest. When the popup
	 * succeeds for the last host, the operation named by operationName runs. Example: A is present
	 * and B is missing; A is removed without a popup, B's popup success empties the map, and the
	 * operation runs.
	 */
	protected void addControllersInSystem(final String operationName) {

		// Returns while a check or popup is in progress, and when nothing is queued.
		if (isAddControllerIsRunning || hostNames.size() == 0) {

			return;

		}

		final SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
			@Override
			public void onSecondaryControllerAdditionFailure(Throwable caught) {

				// A failed addition clears the guard and calls addControllersInSystem again with
				// the same map. The failed host is not removed, so the first entry tried next may
				// be the same host.
				isAddControllerIsRunning = false;

				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}

				if (hostNames.size() > 0) {
					addControllersInSystem(operationName);
				}

			}

			@Override
			public void onSecondaryControllerAdditionSuccess(String secondaryController, String controllerVolume,
					String hostName, VolumeWrapper volumeWrapper) {

				isAddControllerIsRunning = false;

				// A null controller name disables edit, LIF, schedule, pause, resume, abort and
				// refresh, empties the queue and lifts the mask, so no queued operation runs.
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

				// The entry is removed under the controller name the popup reports, so that name
				// has to match the map key for the queue to shrink.
				if (hostNames.size() > 0) {
					ClientUtils.unMaskMainPanel();
					addControllersInSystem(operationName);
				} else {
					// No more hosts left to add
					editButton.enable();
					newLIFButton.enable();
					allowScheduleOperation(true);
					// The operation name chooses what runs next. The empty name passed by
					// verifyContollerClusterExistsInCache falls through to the final branch, which
					// reloads the details.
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
		// Takes whichever entry the HashMap iterator returns first, so the popups do not follow
		// the order in which hosts were queued.
		Iterator<Map.Entry<String, String>> iterator = hostNames.entrySet().iterator();
		Map.Entry<String, String> entry = iterator.next();
		final String hostName = entry.getKey();
		final String deviceType = getDeviceType(entry);
		// The below flag ensures that the addition popups
		// for several controllers appear one at a time.

		isAddControllerIsRunning = true;
		// The raw callback receives a Boolean. false opens the popup, while true or null counts as
		// already added.
		Util.getDeviceLoginProxy().isControllerAdded(hostName, new AsyncCallback() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {

					return;
				}
			}

			@Override
			public void onSuccess(Object result) {
				// The result tells whether the controller is already added.
				if (null != result && !(Boolean) result) {
					// The popup gets the tree panel, the component factory, headerMessage and the
					// display device type. The information panel is collapsed while it is open.
					objAdditionPopup = new SecondaryAdditionPopupView(secondaryControllerCallback, hostName,
							antonovComponentFactory, null, null, treePanel, headerMessage, null, deviceType, true);
					objAdditionPopup.setHeaderTitle(messages.storageSystemFieldSetDescription());
					objAdditionPopup.show();
					labelPanel.collapse();
				} else
				// This controller is already added.
				// Proceed with the next host.
				{
					// An already-added host is dropped and the guard cleared before continuing
					// with the remaining hosts.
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
	 * Maps the stored type to a display label, ignoring case: 7Mode and Cluster get their own
	 * messages, and any other, empty or null value gets the default type.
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

		// The grid does not call the server itself. populateVolumeGrid passes the volume list
		// inside the load config, and the proxy turns it into bean models.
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

				// After each load, progress is blanked when no state is known or the session is
				// ABORTED, PREPARATION or COMPLETED. In other states, a chain of RPCs fills the
				// pending-data column row by row. store.update fires an update event rather than a
				// data-changed one, so these writes do not re-enter this listener.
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
		// With no selection model, rows cannot be selected; clicks reach only the icons and
		// buttons rendered in cells.
		volStatusGrid.setSelectionModel(null);
		volStatusGrid.setHeight("100%");
		volStatusGrid.setStyleAttribute("marginTop", "5px");

		volStatusGridContentPanel.setTopComponent(addMountPolicyDetails());
		volStatusGridContentPanel.add(volStatusGrid);
		volStatusGridContentPanel.setHeaderVisible(false);
		volStatusGridContentPanel.setHeight(325);

		return volStatusGridContentPanel;
	}

	/**
	 * Starts the chain at row 0; getVolumeProgressUpdateRPCCall and updateProgressValue pass the
	 * index along.
	 */
	private void onVolStatusDataChanged(final ListStore<BeanModel> store) {
		getVolumeProgressUpdateRPCCall(0, store);
	}

	/**
	 * Requests the pending data for one row. Each callback writes the value and asks for the next
	 * row, so each chain has only one request in flight. Example with three rows: row 0 returns
	 * and the index becomes 1, then row 1 and row 2 are requested in turn; after row 2 the index 3
	 * is not below 3 and the chain stops.
	 */
	private void getVolumeProgressUpdateRPCCall(final int index,
			final ListStore<BeanModel> store) {
		Util.getSessionServiceProxy().getSessionCopyPendingData(
				subProjectName,
				getVolumeSMDetailsObject(store.getModels().get(index)),
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						// The error text is kept under ErrorMessage and progress is set to Error.
						// The progress renderer shows this as the error label, with the text as
						// its tooltip.
						store.getModels().get(index)
								.set("ErrorMessage", caught.getMessage());
						updateProgressValue(index, store, "Error");
					}

					@Override
					public void onSuccess(String result) {
						String tempProgressValue = "";
						final BeanModel model = store.getModels().get(index);
						// A null result, or a row without volumeName, writes an empty progress
						// value, so the chain still moves on.
						if (result != null && model != null
								&& model.get("volumeName") != null) {
							tempProgressValue = result;
						}
						updateProgressValue(index, store, tempProgressValue);
					}

				});
	}

	/**
	 * Uses the row's own volumeSMDetails when it has a source volume. Otherwise it builds one from
	 * sourceVolume and targetVolumeName, and if either of those is missing it sends an empty
	 * VolumeSMDetails.
	 */
	private VolumeSMDetails getVolumeSMDetailsObject(BeanModel model) {
		VolumeSMDetails volumeSMDetails = model.get("volumeSMDetails");
		if (null == volumeSMDetails
				|| volumeSMDetails.getSourceVolume() == null
				|| volumeSMDetails.getSourceVolume().isEmpty()) {
			volumeSMDetails = new VolumeSMDetails();
			if (null != model.get("sourceVolume")
					&& null != model.get("targetVolumeName")) {
				volumeSMDetails.setSourceVolume(model.get("sourceVolume")
						.toString());
				volumeSMDetails.setTargetVolume(model.get("targetVolumeName")
						.toString());
			}
		}
		return volumeSMDetails;
	}

	private void updateProgressValue(int index,
			final ListStore<BeanModel> store, String updatedValue) {
		final BeanModel model = store.getModels().get(index);
		model.set("progress", updatedValue);
		store.update(model);
		// The index is advanced here rather than in the callback, so both success and failure
		// continue the chain.
		index++;
		if (index < store.getModels().size()) {
			getVolumeProgressUpdateRPCCall(index, store);
		}
	}

	/**
	 * Success masks the panel and reloads the details and size label, so the shortened volume list
	 * replaces the grid.
	 */
	private void removeVolumeFrmSession(String volumeName7Mode) {

		Util.getPreCheckInfoServiceProxy().removeVolumeFrmSession(
				subProjectName, volumeName7Mode, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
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

	private ColumnModel getVolStatusColumnModel() {

		// Column order: origin volume, target volume, current operation, last operation, mirror
		// state, relationship status, progress, transition details, protocol type, remove. The
		// header groups at the end depend on these indexes.
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		columns.add(new DefaultColumnConfig("volumeName", messages
				.originVolumeColumn(), 100, true));

		columns.add(new DefaultColumnConfig("targetVolumeName", messages
				.targetVolumeColumn(), 100, true));

		DefaultColumnConfig currentOperation = new DefaultColumnConfig(
				"currentOperationName", messages.currentOperation(), 130, true);

		// The current and last operation cells both use getScheduleOperationStatusPanel with the
		// bean's single reason and corrective action, so a failure tooltip shows the same text in
		// both cells.
		currentOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = (VolumeStatus) model.getBean();

				String currentOperationName = bean.getCurrentOperationName();
				String currentOperationStatus = bean
						.getCurrentOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();

				HorizontalPanel currentOperationPanel = getScheduleOperationStatusPanel(
						currentOperationName, currentOperationStatus,
						reasonMessgae, correctiveAction);
				return currentOperationPanel;
			}

		});
		columns.add(currentOperation);

		DefaultColumnConfig lastOperation = new DefaultColumnConfig(
				"lastOperationName", messages.lastOperation(), 130, true);
		lastOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = (VolumeStatus) model.getBean();

				String lastOperationName = bean.getLastOperationName();
				String lastOperationStatus = bean.getLastOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();

				HorizontalPanel lastOperationPanel = getScheduleOperationStatusPanel(
						lastOperationName, lastOperationStatus, reasonMessgae,
						correctiveAction);

				return lastOperationPanel;
			}
		});

		columns.add(lastOperation);

		columns.add(new DefaultColumnConfig("mirrorState",
				messages.mirrorStateColumn(), 130, true));

		columns.add(new DefaultColumnConfig("relationshipStatus", messages
				.snapMirrorStateColumn(), 130, true));

		ColumnConfig progressColumn = new DefaultColumnConfig("progress",
				messages.progressColumn(), 130, false);

		// null shows the pending text, and Error shows the error label with the stored message as
		// its tooltip; any other value is inserted as HTML. The empty string written for finished
		// states renders an empty cell.
		progressColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				String value = (String) model.get(property);

				Html progressHTML = new Html();
				if (value == null) {
					progressHTML.setHtml(messages.pendingDataColumn());
				} else if (value.equals("Error")) {
					progressHTML.setHtml(messages.pendingDataErrorColumn());
					if (model.get("ErrorMessage") != null) {
						progressHTML.setToolTip(ClientUtils.getToolTipConfig(
								model.get("ErrorMessage").toString(), 230));
					}
				} else {
					progressHTML.setHtml(value);
				}

				return progressHTML;
			}
		});

		columns.add(progressColumn);

		ColumnConfig actionColumn = new DefaultColumnConfig("action", messages
				.remove(), 90, false);
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					final ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();

				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
				// The row's status string is compared with the enum names, ignoring case;
				// COMPLETED and ABORTED rows get a disabled icon.
				final String sessionStatus = (String) model.get("status");
				if (TransitionSessionState.COMPLETED.toString()
						.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.ABORTED.toString()
								.equalsIgnoreCase(sessionStatus)) {
					deleteIcon.setEnabled(false);
				} else {
					deleteIcon.setEnabled(true);
				}

				deleteIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								// The last volume cannot be removed: with one row, only an info
								// box appears. Otherwise the open-tab check runs first, then the
								// confirmation in removeVolume.
								if (store.getCount() > 1) {
									final String blockingMsg = messages
											.blockVolRemovalDueToOpenSubprjTab(subProjectName);

									checkForOpenSubprojectTab(blockingMsg,
											getVolRemovalPrjTabCheckCallback(
													model, blockingMsg));
								} else {
									MessageBoxUtil.showInfoDialog(
											"Information",
											messages.lastVolRemovalMessage());

								}
							}
						});

				return deleteIcon;
			}
		});

		ColumnConfig lastUpdateColumn = new DefaultColumnConfig("lastUpdate",
				messages.lastUpdateColumn(), 100, false);
		lastUpdateColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// Shows the last update as text with a tooltip; a missing value renders an empty
				// string.
				String lastUpdate = null;
				if (model.get("lastUpdate") != null) {
					lastUpdate = model.get("lastUpdate").toString();
				}
				if (lastUpdate != null) {
					return ClientUtils.getTextToolTip(model.get("lastUpdate")
							.toString());
				}
				return "";
			}
		});

		ColumnConfig smDetailsColumnConfig = new DefaultColumnConfig(
				"smDetails", messages.transitionDetailsColumn(), 140, false);
		smDetailsColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				final Button smDetailsButton = new Button();
				smDetailsButton.setText(messages.viewTransition());
				smDetailsButton.ensureDebugId("smDetailsButton" + rowIndex);
				smDetailsButton.setWidth(125);
				// The details button works only for rows whose status is not COMPLETED, ABORTED or
				// PREPARATION.
				final String sessionStatus = (String) model.get("status");
				if (TransitionSessionState.COMPLETED.toString()
						.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.ABORTED.toString()
								.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.PREPARATION.toString()
								.equalsIgnoreCase(sessionStatus)) {
					smDetailsButton.setEnabled(false);
				} else {
					smDetailsButton.setEnabled(true);
				}
				smDetailsButton.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								// Only one details dialog at a time: the listener passed in hides
								// it and clears transitionDialogStatus.
								if (!transitionDialogStatus) {
									Listener<BaseEvent> listner = new Listener<BaseEvent>() {

										@Override
										public void handleEvent(BaseEvent be) {
											if (snapMirrorDetailsDialog != null) {
												transitionDialogStatus = false;
												snapMirrorDetailsDialog.hide();
											}
										}
									};
									snapMirrorDetailsDialog = new SnapMirrorDetailsDialog(
											subProjectName, model.get(
													"volumeName").toString(),
											listner, messages);
									snapMirrorDetailsDialog
											.show();
									transitionDialogStatus = true;
								}
							}
						});
				return smDetailsButton;
			}

		});
		columns.add(smDetailsColumnConfig);

		columns.add(new DefaultColumnConfig("volumeProtocolType", messages
				.volType(), 70, true));

		columns.add(actionColumn);

		ColumnModel colModel = new ColumnModel(columns);
		// HeaderGroupConfig takes rowspan and colspan. The first group starts at column 2 and
		// spans the current and last operation columns. The second starts at column 4 and spans
		// mirror state, relationship status, progress and transition details.
		colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(messages
				.dataCopyScheduleOperationStatus(), 1, 2));
		colModel.addHeaderGroup(0, 4, new HeaderGroupConfig(messages
				.snapMirrorDetails(), 1, 4));
		return colModel;
	}

	/**
	 * Three outcomes. With no tab for this project, the callback runs at once with a new Project.
	 * A STANDALONE sub-project with the tab open is blocked with the given message. Otherwise the
	 * server's active configuration project goes to the callback, which blocks only when its
	 * sub-project is this one.
	 */
	private void checkForOpenSubprojectTab(String msgForBlockingOperation,
			AsyncCallback<Project> asyncCallback) {
		// Check if the project tab is open or not
		TabItem existingProjectTab = ClientUtils
				.getProjectTab(getProjectName());
		if (null == existingProjectTab) {
			asyncCallback.onSuccess(new Project());
			return;
		}

		// Check if the Sub-Project type is "Standalone"
		if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
			MessageBoxUtil.showInfoDialog(messages.information(),
					msgForBlockingOperation);
			return;
		}

		// Fetch the current configuration project and hand it to the callback
		getCurrentConfigurtionProject(asyncCallback);

	}

	private void removeVolume(final BeanModel model) {
		MessageBox messageBox = MessageBoxUtil.showConfirmDialog(
				"Confirmation", messages.volumeRemovalConfirmation());
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// The confirmation is matched on the button text yes, ignoring case, rather than
				// on the item id used elsewhere.
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
					removeVolumeFrmSession(model.get("volumeName").toString());
				}
			}
		});
	}

	private AsyncCallback<Project> getVolRemovalPrjTabCheckCallback(
			final BeanModel model, final String blockingMsg) {
		final AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}

			@Override
			public void onSuccess(Project result) {

				// The comparison ignores case; when this sub-project is the one being configured,
				// the removal is blocked.
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
					return;
				}
				removeVolume(model);

			}
		};
		return asyncCallback;
	}

	private HorizontalPanel getScheduleOperationStatusPanel(
			String operationName, String operationStatus,
			String reasonMessage, String correctiveAction) {

		HorizontalPanel lastOperationPanel = new HorizontalPanel();
		StringBuilder operationNameAndStatus = new StringBuilder();
		HorizontalPanel imagePanelRef = null;

		// The operation name and status must both be non-empty; otherwise the cell holds an empty
		// Html.
		if (operationName != null && !operationName.isEmpty()
				&& operationStatus != null && !operationStatus.isEmpty()) {

			// A FAILED status, in any case, adds a help icon whose top-anchored tooltip holds the
			// reason and corrective action.
			if ("FAILED".equalsIgnoreCase(operationStatus)) {

				operationNameAndStatus.append(messages
						.messageForFailedScheduleOpStatus(operationName,
								operationStatus));

				Image helpIcon = ClientUtils.getHelpIconImage(13);
				helpIcon.getElement().getStyle().setMarginTop(0,
						com.google.gwt.dom.client.Style.Unit.PX);

				imagePanelRef = new HorizontalPanel();
				imagePanelRef.add(helpIcon);

				imagePanelRef
						.setToolTip(ClientUtils
								.getToolTipConfigByAnchor(
										buildScheduleOpFailedStatusTooltipText(
												reasonMessage, correctiveAction)
												.toString(), "top"));
			} else {
				operationNameAndStatus
						.append(messages.messageForNonFailedScheduleOpStatus(
								operationName, operationStatus));
			}
		}

		lastOperationPanel.add(new Html(operationNameAndStatus.toString()));
		if (imagePanelRef != null)
			lastOperationPanel.add(imagePanelRef);

		return lastOperationPanel;

	}

	private StringBuilder buildScheduleOpFailedStatusTooltipText(
			String reasonMessage, String correctiveAction) {
		StringBuilder tooltipText = new StringBuilder();

		// A null reason becomes an empty string, and the corrective action is appended only when
		// present. Example: a reason alone gives the error message alone, while a reason and an
		// action give both parts.
		if (null == reasonMessage) {
			reasonMessage = "";
		}
		tooltipText.append(messages.scheduleOpErrorMessage(reasonMessage));

		if (correctiveAction != null && !correctiveAction.isEmpty()) {
			tooltipText.append(messages
					.scheduleOpCorrectiveAction(correctiveAction));
		}

		return tooltipText;
	}

	private ListLoader<ListLoadResult<BeanModel>> getVolStatusGridLoader(
			DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {

		ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader(
				proxy, reader);
		// Sorting happens in the browser on the rows already loaded.
		loader.setRemoteSort(false);
		return loader;
	}

	private DataProxy<List<BeanModel>> getVolStatusGridRPCProxy() {

		DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
			public void load(DataReader<List<BeanModel>> reader,
					Object loadConfig,
					final AsyncCallback<List<BeanModel>> callback) {
				// The volume list comes from the load config key volumePairList. With a null list
				// the loader callback is not called, and the mask is lifted in either case.
				if (null != loadConfig) {
					ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
					List<VolumeStatus> volumePairList = listLoadConfig
							.get("volumePairList");

					BeanModelFactory beanModelFactory = BeanModelLookup.get()
							.getFactory(VolumeStatus.class);
					List<BeanModel> volumePairModels = beanModelFactory
							.createModel(volumePairList);
					if (volumePairList != null) {
						callback.onSuccess(volumePairModels);
					}
					ClientUtils.unMaskMainPanel();
				}
			}
		};
		return proxy;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		ClientUtils.unmaskView();
		ClientUtils.loadDataOnTabSelection();
	}

	public TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	public void setTreePanel(TreePanel<BeanModel> treePanel) {
		this.treePanel = treePanel;
	}
	
	/**
	 * Jobs come from getSessionJobs for subProjectName with the CBT type. The grid loads once
	 * while being built, when subProjectName may still be null, and again from loadTabPanelDetails
	 * and after each precheck.
	 */
	private ContentPanel getOperationHistoryGridContentPanel() {
		ContentPanel operationHistoryGridContentPanel = new GridContentPanel();
		operationHistoryGridContentPanel.setStyleAttribute("margin-top", "2px");
		operationHistoryGridContentPanel.setHeaderVisible(false);
		operationHistoryGridContentPanel.setBodyBorder(false);
		operationHistoryGridContentPanel.disableTextSelection(true);
		operationHistoryGridContentPanel.setBorders(false);

		// Add the content of the contained grid here
		RpcProxy<List<JobDetails>> proxy = getOperationHistoryGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<JobDetails>> gridLoader = getOperationHistoryGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		operationHistoryGrid = new CustomGrid<BeanModel>(store, getOperationHistoryColumnModel());
		
		operationHistoryGrid.ensureDebugId("operationHistoryGrid");
		operationHistoryGrid.getView().setAutoFill(true);
		operationHistoryGrid.setHeight(325);
		operationHistoryGrid.getStore().getLoader().load();
		
		operationHistoryGridContentPanel.add(operationHistoryGrid);

		operationHistoryGridContentPanel.setHeight(325);

		return operationHistoryGridContentPanel;
	}

	/**
	 * Method that returns the operation history grid rpc proxy.
	 * 
	 * @return the proxy loading the session jobs
	 */
	private RpcProxy<List<JobDetails>> getOperationHistoryGridRPCProxy() {

		// Each grid load fetches the jobs again; on success the list goes straight to the loader
		// callback.
		RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<JobDetails>> callback) {

				Util.getPreCheckInfoServiceProxy().getSessionJobs(subProjectName, MigrationType.CBT,
					new AsyncCallback<List<JobDetails>>() {

						@Override
						public void onFailure(Throwable error) {
							ClientUtils.unMaskMainPanel();
							if (TransitionSessionTimeOutUtil
									.handleFailure(error)) {
								// Session timed out.
								return;
							}
							if (error instanceof TransitionGUIException) {
								MessageBoxUtil
										.showErrorDialog(error
												.getMessage());
							}
						}

						@Override
						public void onSuccess(List<JobDetails> result) {
							callback.onSuccess(result);
						}
					});

			}
		};
		return proxy;
	}

	/**
	 * Each load calls getLifInfoList. The add-LIF button sits in a right-aligned bar above the
	 * grid.
	 */
	private GridContentPanel getNetworkAddressGridContentPanel() {
		GridContentPanel networkAddressGridContentPanel = new GridContentPanel();
		networkAddressGridContentPanel.setBorders(false);
		networkAddressGridContentPanel.setBodyBorder(false);

		// Add the content of the contained grid here
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = getNetworkAddressGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> gridLoader = getNetworkAddressGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		networkAddressGrid = new CustomGrid<BeanModel>(store, getNetworkAddressColumnModel());
		networkAddressGrid.getView().setAutoFill(true);
		networkAddressGrid.setHeight("100%");
		networkAddressGridContentPanel.add(networkAddressGrid);

		Button newLIFBtn = addNewLIFButton();
		ButtonBar toolBar = addButtonToGrid(new ArrayList<Button>(Arrays.asList(newLIFBtn)));
		networkAddressGridContentPanel.setTopComponent(toolBar);

		networkAddressGridContentPanel.setHeading(messages.networkGridTitle());
		networkAddressGridContentPanel.setHeaderVisible(false);
		networkAddressGridContentPanel.setHeight(325);
		return networkAddressGridContentPanel;
	}

	/**
	 * @return the panel of schedule
	 */
	private GridContentPanel getScheduleGridContentPanel() {
		GridContentPanel scheduleGridContentPanel = new GridContentPanel();
		scheduleGridContentPanel.setBorders(false);
		scheduleGridContentPanel.setBodyBorder(false);

		// Add the content of the contained grid here
		DataProxy<List<BeanModel>> proxy = getScheduleGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<BeanModel>> gridLoader = getScheduleGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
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
	 * @return panel with mountpolicy details
	 */
	private NwfFormPanel addMountPolicyDetails() {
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
		mountPolicyCombo.ensureDebugId("bashBordMountPolicyCombo");
		mountPolicyCombo.setEditable(false);

		LabelField textField = new LabelField(
				messages.selectMountpolicy());

		mountPolicyToolTip = new Html(
				messages.volumeSelectionToolTipIcon());
		mountPolicyToolTip.ensureDebugId("bashBordMountMountPolicyToolTip");

		panel.add(textField);
		panel.add(mountPolicyCombo);
		panel.add(mountPolicyToolTip);

		formPanel.add(panel);

		mountPolicyCombo.addListener(Events.SelectionChange,
				new Listener<BaseEvent>() {

					@Override
					public void handleEvent(BaseEvent be) {
						if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION
								|| getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY) {
						ClientUtils
								.setMountPolicy(
										mountPolicyCombo.getSelection(),
										subProjectName);
						}
					}

				});
		return formPanel;
	}

	private Button addCreateScheduleButton() {
		newScheduleButton = new Button(messages.createSchedule());
		newScheduleButton.ensureDebugId("addScheduleDashboard");
		newScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				//if the schedules grid already has seven or more rows
				//do not show popup to add the scheduler.
				if (maxSchedulesReached()) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							messages.maxScheduleLimitReached());
				} else {
					// Below the limit, the open-tab check runs, and showAddScheduleDialog opens
					// only if this sub-project is not the one being configured.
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
	 * Opens NewSchedulerDialog in create mode for this sub-project and source controller. Its
	 * callback reloads the details after a change.
	 */
	private void showAddScheduleDialog() {
		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(
				messages, messages.createDataCopySchedule(), true,
				subProjectName, null, getScheduleGridOperationCallback(),
				getSourceControllerName(), true, null, null);
		newScheduleDialog.show();
	}

	/**
	 * ScheduleGridOperationCallBack.
	 * 
	 * @return The schedule grid operationcallback.
	 */
	public AsyncCallback<Void> getScheduleGridOperationCallback() {
		// Failures are ignored. Success masks the panel and reloads the details, which also
		// reloads the schedule grid.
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

	/*
	 * if the schedules grid already has seven or more rows do not
	 * show popup to add the scheduler.
	 */
	protected boolean maxSchedulesReached() {
		// Example: seven rows return true and block a new schedule; six return false.
		if (scheduleGrid.getStore().getCount() >= 7) {
			return true;
		}
		return false;
	}

	/**
	 * @return the Column Model of volume schedule grid.
	 */
	private ColumnModel getScheduleGridColumnModel() {
		// Takes the base columns from TransitionScheduleGridDetails, then inserts the active
		// column at index 0, inserts the used-streams column at index 8, and appends the actions
		// column.
		int columnWidth = 90;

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

		DefaultColumnConfig activeCol = new DefaultColumnConfig(
				"isScheduleRunning", messages.scheduleActive(), 65, true,
				com.extjs.gxt.ui.client.Style.HorizontalAlignment.CENTER);
		activeCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation) model.getBean();

				boolean scheduleRunning = bean.isScheduleRunning();
				// Running schedules show the active indicator; others return null, which leaves
				// the cell empty.
				if (scheduleRunning) {
					return new Html(messages.scheduleActiveIndicator());
				}
				return null;
			}
		});
		columnConfigList.add(0, activeCol);

		DefaultColumnConfig currentlyUsedStreamsCol = new DefaultColumnConfig(
				"currentlyUsedStreams", messages.currentlyUsedStreams(), 110,
				true,
				com.extjs.gxt.ui.client.Style.HorizontalAlignment.RIGHT);
		currentlyUsedStreamsCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation) model.getBean();
				Html text = new Html();
				// Used streams appear only while the schedule runs.
				if (bean.isScheduleRunning())
					text.setHtml(bean.getCurrentlyUsedStreams());
				return text;
			}
		});
		columnConfigList.add(8, currentlyUsedStreamsCol);

		DefaultColumnConfig actionCol = new DefaultColumnConfig(
				"scheduleActions", messages.scheduleActionsDashboard(), 80,
				false, Style.HorizontalAlignment.CENTER);
		actionCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Html modifyIcon = new Html();
				modifyIcon.ensureDebugId("modifyScheduleDashboard" + rowIndex);
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.modify(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								String blockignMsg = messages
										.blockScheduleModificationDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(
										blockignMsg,
										getScheduleModficationPrjTabCheckCallback(
												model, blockignMsg));
							}

						});

				Html deleteIcon = new Html();
				deleteIcon
						.ensureDebugId("removeScheduleDashboard" + rowIndex);
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "15px");
				deleteIcon.addListener(
					Events.OnClick,
					new Listener<BaseEvent>() {
						@Override
						public void handleEvent(BaseEvent be) {
							String blockignMsg = messages
									.blockScheduleFRemovalDueToOpenSubprjTab(subProjectName);
							checkForOpenSubprojectTab(blockignMsg,
									getScheduleRemovalPrjTabCheckCallback(model,
							blockignMsg));
						}
					});
				// Enable the icons only when the session state allows
				// schedule changes, else disable them
				ScheduleInformation bean = (ScheduleInformation) model.getBean();
				TransitionState sessionState = bean.getSessionState();
				// Each row is judged by the session state stored in its own bean, not by
				// transitionSessionStatus.
				if (SessionOperationsUtil
						.isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(sessionState))) {
					modifyIcon.enable();
					deleteIcon.enable();
				} else {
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
		//added header for concurrent streams in Vserver Snapmirror
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		// The group starts at column 7 and spans two, covering the used-streams column at index 8
		// and the column before it. Inserting a column before index 8 shifts both.
		columnModel.addHeaderGroup(0, 7, new HeaderGroupConfig(messages.concurrentVSMTransfersHeading(), 1, 2));
		return columnModel;
	}

	/**
	 * removeSchedule.
	 * 
	 * @param model
	 *            The model instance.
	 */
	private void removeSchedule(BeanModel model) {
		//if the transition is in progress and the schedules grid has only
		//1 entry, show the last schedule confirmation message instead of
		//the normal schedule deletion message
		ScheduleInformation scheduleInfo = model
				.getBean();
		final String scheduleName = scheduleInfo
				.getScheduleName();
		String deleteMessage = messages
				.deleteScheduleConfirmQuestion(scheduleName);

		TransitionState sessionState = scheduleInfo.getSessionState();
		// The last-schedule wording is used when the configuration is complete, the transition is
		// in progress and the grid holds exactly one row.
		if (isSubProjectConfCompleted
				&& SessionOperationsUtil
						.isTransitionInProgress(getTransitionSessionState(sessionState))
				&& scheduleGrid.getStore() != null
				&& scheduleGrid.getStore().getCount() == 1) {
			deleteMessage = messages
					.lastScheduleDeleteConfirmationMessage(scheduleName);
		}

		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages.confirmation(), deleteMessage);
		messageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(final MessageBoxEvent be) {
				// Matched on the button text yes, ignoring case. Success reuses
				// getScheduleGridOperationCallback, so the grid reloads along with the details.
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {

					spinnerDialog.show();

					// RPC call here to remove the schedule.
					Util.getSessionServiceProxy()
						.removeSubprojectSchedule(subProjectName, scheduleName,
							new AsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable error) {
									spinnerDialog.hide();
									TransitionSessionTimeOutUtil
											.handleFailure(error);
									if (error instanceof TransitionGUIException) {
										MessageBoxUtil
												.showErrorDialog(error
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
				} else {
					messageBox.close();
				}

			}
		});
	}

	private ListLoader<ListLoadResult<BeanModel>> getScheduleGridLoader(
			DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(
				proxy, reader);
		return loader;

	}

	private DataProxy<List<BeanModel>> getScheduleGridRPCProxy()
	{
		DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>()
										 {

			@Override
			public void load(DataReader<List<BeanModel>> reader, Object loadConfig, AsyncCallback<List<BeanModel>> callback)
			{
				// The schedule list comes from the load config. An empty list sets the grid's
				// no-schedules text before the models are handed over; a null list hands nothing
				// over.
				if (null != loadConfig)
				{
					ListLoadConfig listLoadConfig = (ListLoadConfig)loadConfig;
					List<ScheduleInformation> scheduleList = listLoadConfig.get("scheduleList");
					BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(ScheduleInformation.class);
					List<BeanModel> scheduleModels = beanModelFactory.createModel(scheduleList);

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
				// The add-LIF dialog opens only when the open-tab check allows it.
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
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result)
			{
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
		// The dialog receives the LIF grid along with the sub-project name.
		final InterfaceLIFManagementDialog lifManagementDialog = new InterfaceLIFManagementDialog(subProjectName, networkAddressGrid);
		lifManagementDialog.show();
	}

	/**
	 * Central reload, reached from manual refresh, the auto-refresh timer, loadDashboardView when
	 * no controller is missing, schedule and volume changes, and the streaming-window close
	 * callbacks.
	 */
	private void loadTransitionSessionDetails()
	{
		Util.getSessionServiceProxy().getTransitionSessionDetails(subProjectName, new AsyncCallback<TransitionSessionDetails>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// The name label is filled even on failure. A session or host timeout lifts the
				// mask and stops; other errors still reload the tab grids and lift the mask.
				subProjectFieldValue.setText(subProjectName);
				subProjectFieldValue.setId("subproject:" + subProjectName);
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
				{
					ClientUtils.unMaskMainPanel();
					return;
				}
				if (caught instanceof TransitionGUIException)
				{
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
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
				// A server-side error message is shown, but the rest of the result is still
				// applied.
				if (null != result.getErrorMsg() && !result.getErrorMsg().isEmpty())
				{
					MessageBoxUtil.showErrorDialog(result.getErrorMsg());
				}
				// These fields are set before the populate calls because those calls read them.
				// The volume store's listener and the mount-policy code read
				// transitionSessionStatus, and populateStateMachine reads
				// enablePrecutoverTestMode.
				enablePrecutoverTestMode = result.getTransitionBasicDetails().isEnableTestMode();
				volumeList = result.getVolumePairList();
				// Assigned here even for incomplete sub-projects, because populateStateMachine
				// returns before its own assignment when the configuration is not complete.
				transitionSessionStatus = result.getTransitionState();
				setSubProjectType(result.getTransitionBasicDetails().getTransitionSessionType());

				populateBasicDetails(result.getTransitionBasicDetails());
				populateVolumeGrid(result.getVolumePairList());
				populateStateMachine(result.getTransitionState());
				populateScheduleGrid(result.getScheduleList());
				populateVolumeMountPolicyDetails(result.getSessionPropertyInformation());
				// Runs last and clears the running flag; for complete sub-projects it also loads
				// the precheck status.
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

		// The store is emptied and refilled from the server's list. If several entries are marked
		// selected, the last one becomes the combo value; with none, the combo keeps whatever
		// value it had.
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

		// The combo is usable only in PREPARATION or COPY, the same states in which the selection
		// listener sends a change.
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
		// The schedule proxy reads the list back from the scheduleList key; no server call is
		// made.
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
		// Loading with this config fires the volume store's data-changed listener, which starts
		// the progress chain for the new rows.
		ListLoadConfig config = new BaseListLoadConfig();
		config.set("volumePairList", volumePairList);
		volStatusGrid.getStore().getLoader().load(config);
	}

	/**
	 * Each button is wrapped in an AdapterMenuItem; the bar is right-aligned and ends with a
	 * FillToolItem.
	 */
	private ButtonBar addButtonToGrid(final List<Button> buttonList)
	{
		ButtonBar toolBar = new ButtonBar();
		for (Button button : buttonList)
		{
			AdapterMenuItem item = new AdapterMenuItem(button);
			toolBar.add(item);
		}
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
				// A Running job gets a progress link; any other status gets a results link.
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
						// The stored operation text is mapped back to a TransitionOperation for
						// the streaming window and the results title.
						final TransitionOperation transitionOperation = TransitionOperation.getTransitionOperation(model.get("operation").toString());
						if (model.get("opStatus").toString().equals("Running"))
						{
							// Reopens the running job's streaming window. Its close callback gets
							// a null operation, so it reloads the details without the schedule
							// check.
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
											// Unless the session timed out, a failure reloads the
											// dashboard.
											loadDashboardView(messages.maskLoading());
										}

										@Override
										public void onSuccess(List<PreCheckDetailedInfo> result)
										{
											// An empty job id shows no popup.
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
		// Closing the results popup needs no reload, so reload does nothing.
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
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>()
				{
					@Override
					public void handleEvent(BaseEvent be)
					{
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

				deleteIcon.enable();
				modifyIcon.enable();

				// Both icons start enabled. For a row with a known state, modify is disabled when
				// isAddModifyLifAllowed refuses it, and delete when the sub-project is completed,
				// aborted or deleted. A row without a state keeps both enabled.
				MigratedNetworkAddressInfo bean = model.getBean();
				TransitionState sessionState = bean.getSessionState();
				if (sessionState != null
						&& !SessionOperationsUtil.isAddModifyLifAllowed(getTransitionSessionState(sessionState),
								getTransitionSessionSubState(sessionState)))
				{
					modifyIcon.disable();
				}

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
		// The address is read before the dialog so the callback can use it. A Yes, matched on
		// button text, removes the LIF and reloads the grid; a failure shows the exception
		// message.
		final String networkAddress = model.get("networkAddress");
		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.lifRemoveConfirmation());
		messageBox.addCallback(new Listener<MessageBoxEvent>()
		{
			@Override
			public void handleEvent(MessageBoxEvent be)
			{
				Button btn = be.getButtonClicked();
				if ("yes".equalsIgnoreCase(btn.getText()))
				{
					Util.getSessionServiceProxy().removeLIFFromSession(subProjectName, networkAddress, new AsyncCallback<Void>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

						@Override
						public void onSuccess(Void result)
						{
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

	/**
	 * Green when a full precheck passed earlier or the state counts as precheck completed. Red
	 * with the error count when the last full precheck did not pass and errors exist. Orange
	 * otherwise. Example: not passed with 3 errors gives red and the prechecksWithError text for
	 * 3.
	 */
	private class PrecheckStateExecutor implements TransitionStateExecutor {
		/**
		 * Last status text; its lowercased form is appended to the circle's id.
		 */
		String precheckStatus = "";

		@Override
		public void updateTranstionState() {
			ColorCodeEnum precheckState = ColorCodeEnum.DEFAULT;

			if ((transitionSessionStatus != null && transitionSessionStatus
					.isPrevPrecheckFullPassed())
					|| SessionOperationsUtil
							.isPrecheckCompleted((getTransitionSessionState(transitionSessionStatus)))) {
				precheckState = ColorCodeEnum.GREEN;
				precheckStatus = messages.prechecksCompleted();
			} else if ((transitionSessionStatus != null && !transitionSessionStatus
					.isPrevPrecheckFullPassed())
					&& transitionSessionStatus.getPreCheckErrorCount() > 0) {
				precheckStatus = messages.prechecksWithError(new Integer(
						transitionSessionStatus.getPreCheckErrorCount())
						.toString());
				precheckState = ColorCodeEnum.RED;
			} else {
				precheckStatus = messages.precheckNotRunYet();
				precheckState = ColorCodeEnum.ORANGE;
			}

			// Checked after the branches, so an aborted session ends red with the aborted text
			// whatever the precheck result.
			if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				precheckState = ColorCodeEnum.RED;
				precheckStatus = messages.transitionAborted();
			}

			preparationStateCircle.updateState(precheckState);
			preparationStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(precheckStatus));
			preparationStateCircle.setId("precheck-status:"
					+ precheckStatus.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			// Resets to the default colour, removes the tooltip, and writes the not-run-yet text
			// into the id.
			precheckStatus = messages.precheckNotRunYet();
			ColorCodeEnum colorCode = ColorCodeEnum.DEFAULT;
			preparationStateCircle.updateState(colorCode);
			preparationStateCircle.removeToolTip();
			preparationStateCircle.setId("precheck-status:"
					+ precheckStatus.toLowerCase());
		}

	}

	/**
	 * The checks run in the order in-progress, paused, completed, failed, aborted, and the first
	 * match sets the colour and text; if none matches, the default colour and the not-started text
	 * remain. It reads the volume status flag list from transitionSessionStatus directly, so a
	 * state has to be loaded before it runs.
	 */
	private class BaselineTransferStateExecutor implements
			TransitionStateExecutor {
		String statusMessage = "";

		@Override
		public void updateTranstionState() {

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
			} else if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			}

			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(statusMessage));
			baselineTransferStateCircle.setId("baseline-status:"
					+ statusMessage.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			statusMessage = messages.baseLineTransferNotStarted();
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.removeToolTip();
			baselineTransferStateCircle.setId("baseline-status:"
					+ statusMessage.toLowerCase());
		}

	}

	/**
	 * Orange while precutover runs, with the resync text when the sub-state is COPY_RESYNC. Green
	 * when precutover completed or cutover is allowed. Red when precutover failed or the
	 * sub-project was aborted. Otherwise the default colour with the not-started text.
	 */
	private class ApplyConfigurationStateExecutor implements
			TransitionStateExecutor {

		@Override
		public void updateTranstionState() {
			ColorCodeEnum applyConfigurationState = ColorCodeEnum.DEFAULT;
			String message = messages.configNotStarted();
			if (SessionOperationsUtil.isPreCutoverInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.ORANGE;
				if(getTransitionSessionSubState(transitionSessionStatus) == TransitionSessionSubstate.COPY_RESYNC){
					message = messages.copyResyncProgress();
				}else{
					message = messages.configInProgress();
				}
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
			} else if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.transitionAborted();
			}
			configureStateCircle.updateState(applyConfigurationState);
			if(message != null && message.length() > 0)
				configureStateCircle.setToolTip(ClientUtils.getToolTipConfig(message));
			configureStateCircle.setId("config-status:" + message.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			configureStateCircle.updateState(baseLineTransferState);
			configureStateCircle.removeToolTip();
			// The cleared id keeps only the prefix.
			configureStateCircle.setId("config-status:");
		}

	}
	
	// Shows the blocking message when this sub-project is the one currently being configured.
	protected AsyncCallback<Project> getScheduleAdditionPrjTabCheckCallback(
			final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else {
					showAddScheduleDialog();
				}
			}

		};
		return asyncCallback;
	}

	/**
	 * Opens NewSchedulerDialog in modify mode with the selected row's ScheduleInformation.
	 */
	private void showModifyScheduleDialog(BeanModel schedule) {
		ScheduleInformation scheduleInfo = (ScheduleInformation) schedule
				.getBean();

		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
				messages.modifyDataCopySchedule(), false, subProjectName,
				scheduleInfo, getScheduleGridOperationCallback(),
				getSourceControllerName(), true, null, null);

		newScheduleDialog.show();
	}

	/**
	 * Same rule as the other tab-check callbacks: blocked when this sub-project is the active
	 * configuration one, otherwise the modify dialog opens.
	 */
	private AsyncCallback<Project> getScheduleModficationPrjTabCheckCallback(
			final BeanModel schedule, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					showModifyScheduleDialog(schedule);
			}

		};

		return asyncCallback;
	}

	/**
	 * Blocked when this sub-project is the active configuration one; otherwise removeSchedule asks
	 * for confirmation.
	 */
	private AsyncCallback<Project> getScheduleRemovalPrjTabCheckCallback(
			final BeanModel schedule, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					removeSchedule(schedule);
			}

		};

		return asyncCallback;
	}

	/**
	 * Copies the six row values, together with the grid, into InterfaceLIFManagementDialog.
	 */
	private void showModifyLIFDialog(BeanModel selectedNetworkAddress) {
		String originAddress = (String) selectedNetworkAddress.get("orginIP");
		String networkAddress = (String) selectedNetworkAddress
				.get("networkAddress");
		String defaultGateway = (String) selectedNetworkAddress
				.get("defaultGateway");
		String netmask = (String) selectedNetworkAddress.get("netmask");
		String desNode = (String) selectedNetworkAddress.get("desNode");
		String homePort = (String) selectedNetworkAddress.get("homePort");

		InterfaceLIFManagementDialog lifDialog = new InterfaceLIFManagementDialog(
				subProjectName, networkAddressGrid, originAddress,
				networkAddress, defaultGateway, netmask, desNode, homePort,
				true);

		lifDialog.show();
	}

	/**
	 * Blocked when this sub-project is the active configuration one; otherwise the LIF modify
	 * dialog opens.
	 */
	private AsyncCallback<Project> getLIFModficationPrjTabCheckCallback(
			final BeanModel model, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					showModifyLIFDialog(model);
			}

		};

		return asyncCallback;
	}

	/**
	 * Blocked when this sub-project is the active configuration one; otherwise removeLIF asks for
	 * confirmation.
	 */
	private AsyncCallback<Project> getLIFRemovalPrjTabCheckCallback(
			final BeanModel model, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					removeLIF(model);
			}

		};

		return asyncCallback;
	}

	private ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> getNetworkAddressGridLoader(
			RpcProxy<List<MigratedNetworkAddressInfo>> proxy,
			BeanModelReader reader) {

		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = new BaseListLoader<ListLoadResult<MigratedNetworkAddressInfo>>(
				proxy, reader);

		loader.setRemoteSort(false);
		return loader;
	}

	private ListLoader<ListLoadResult<JobDetails>> getOperationHistoryGridLoader(
			RpcProxy<List<JobDetails>> proxy, BeanModelReader reader) {

		ListLoader<ListLoadResult<JobDetails>> loader = new BaseListLoader<ListLoadResult<JobDetails>>(
				proxy, reader);

		return loader;
	}

	/**
	 * Each load fetches the LIF list for the current subProjectName.
	 */
	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {

				Util.getSessionServiceProxy().getLifInfoList(subProjectName,
						new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(
									List<MigratedNetworkAddressInfo> lifInfoList) {
								callback.onSuccess(lifInfoList);

							}

							@Override
							public void onFailure(Throwable error) {
								// A failed LIF load closes the incomplete-sub-project box,
								// disables edit and lifts the mask before the usual timeout and
								// error handling.
								if (null != inCompleteProjectDialog)
									inCompleteProjectDialog.close();
								editButton.disable();
								ClientUtils.unMaskMainPanel();
								if (TransitionSessionTimeOutUtil
										.handleFailure(error))
									return;
								if (error instanceof TransitionGUIException)
									MessageBoxUtil
											.showErrorDialog(error.getMessage());
							}
						});
			}
		};

		return proxy;
	}

		/**
		 * Green when completed, which also blanks the size label. Red when aborted or when cutover
		 * failed. Orange while in cutover. Otherwise the default colour with the not-started text.
		 * The first matching check wins.
		 */
		private class TransitionCompleteStateExecutor implements TransitionStateExecutor {

				@Override
				public void updateTranstionState() {
						ColorCodeEnum completeTransferState = ColorCodeEnum.DEFAULT;
						String statusMessage = messages.transitionCutoverNotStarted();

						if (SessionOperationsUtil
										.isSubProjectCompleted(getTransitionSessionState(transitionSessionStatus))) {
								statusMessage = messages.transitionComplete();
								completeTransferState = ColorCodeEnum.GREEN;
								sizeFieldValue.setText("");
						} else if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
								completeTransferState = ColorCodeEnum.RED;
								statusMessage = messages.transitionAborted();
						} else if (SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus),
										getTransitionSessionSubState(transitionSessionStatus))) {
								completeTransferState = ColorCodeEnum.RED;
								statusMessage = messages.transitionCutoverFailed();
						} else if (SessionOperationsUtil.isSubProjectInCutover(getTransitionSessionState(transitionSessionStatus)) ) {
								completeTransferState = ColorCodeEnum.ORANGE;
								statusMessage = messages.transitionInProgress();
						}
						cutoverStateCircle.updateState(completeTransferState);
						if (statusMessage != null && statusMessage.length() > 0) {
								cutoverStateCircle.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
						} else {
								cutoverStateCircle.removeToolTip();
						}
						cutoverStateCircle.setId("cutover-status:" + statusMessage.toLowerCase());
				}

				@Override
				public void clearTranstionState() {
						// Clearing leaves only the prefix in the id.
						String statusMessage = "";
						final ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
						cutoverStateCircle.updateState(cutoverCompleteState);
						cutoverStateCircle.removeToolTip();
						cutoverStateCircle.setId("cutover-status:" + statusMessage);
				}
		}

		/**
		 * Hides both incremental circles, then picks the colour. Orange while incremental
		 * transfers run, which also disables resync and the test-mode box. Orange while paused,
		 * which disables the box. Red when they failed. Which circle, if any, is then shown
		 * depends on the state: COPY for the first, PRECUTOVER for the second.
		 */
		private class IncrementalTransferStateExecutor implements TransitionStateExecutor {

				@Override
				public void updateTranstionState() {

						ColorCodeEnum incrementalTransferState = ColorCodeEnum.DEFAULT;
						String statusMessage = messages.incrementalTransferNotStarted();
						incrementalStateCircle.hide();
						incrementalStateCircleAfterPrecutover.hide();

						TransitionSessionState sessionState = getTransitionSessionState(transitionSessionStatus);
						TransitionSessionSubstate sessionSubState = getTransitionSessionSubState(transitionSessionStatus);
						if (SessionOperationsUtil.isIncrementalTransferInProgress(sessionState, sessionSubState,
										transitionSessionStatus.getVolumeSMStatusFlagList())) {
								incrementalTransferState = ColorCodeEnum.ORANGE;
								statusMessage = messages.incrementalTransferInProgress();
								resyncButton.disable();
								testModeCheckBox.disable();
						} else if (SessionOperationsUtil.isIncrementalTransferPaused(sessionState, sessionSubState,
										transitionSessionStatus.getVolumeSMStatusFlagList())) {
								incrementalTransferState = ColorCodeEnum.ORANGE;
								statusMessage = messages.incrementalTransferCopyPaused();
								testModeCheckBox.disable();
						} else if (SessionOperationsUtil.isIncrementalTransferFailed(sessionState, sessionSubState,
										transitionSessionStatus.getVolumeSMStatusFlagList())) {
								incrementalTransferState = ColorCodeEnum.RED;
								statusMessage = messages.incrementalTransfersFailed();
						}
						// First circle: state COPY with sub-state COPY_UNKNOWN; or state COPY, a
						// sub-state other than PRECUTOVER_FAILED, and COPY_UPDATE in the volume
						// flag list.
						if (((TransitionSessionState.COPY == sessionState)
										&& (TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState))
										|| ((TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState)
														&& (TransitionSessionState.COPY == sessionState) && transitionSessionStatus
																.getVolumeSMStatusFlagList()
																.contains(TransitionSessionSubstate.COPY_UPDATE))) {

								incrementalStateCircle.updateState(incrementalTransferState);
								incrementalStateCircle.setId("incremental-status:" + statusMessage.toLowerCase());
								incrementalStateCircle.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
								incrementalStateCircle.show();
						}

						// precutoverFailed is true when the sub-state is not PRECUTOVER_FAILED,
						// and readWrite is true when it is not READ_WRITE.
						boolean precutoverStatus = (TransitionSessionState.PRECUTOVER == sessionState);
						boolean precutoverFailed = (TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState);
						boolean copyUnknown = (TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState);
						boolean readWrite = (TransitionSessionSubstate.READ_WRITE != sessionSubState);

						// Second circle: state PRECUTOVER, a sub-state other than
						// PRECUTOVER_FAILED, and either sub-state COPY_UNKNOWN or a sub-state
						// other than READ_WRITE with COPY_UPDATE in the flag list. Example:
						// PRECUTOVER with COPY_UNKNOWN shows it; PRECUTOVER with READ_WRITE
						// matches neither alternative, so it stays hidden.
						if ((precutoverStatus && precutoverFailed && copyUnknown) ||
										((precutoverStatus && precutoverFailed && readWrite)
										&& transitionSessionStatus.getVolumeSMStatusFlagList()
										.contains(TransitionSessionSubstate.COPY_UPDATE))) {

								incrementalStateCircleAfterPrecutover.updateState(incrementalTransferState);
								incrementalStateCircleAfterPrecutover.setId("incremental-status:" + statusMessage.toLowerCase());
								incrementalStateCircleAfterPrecutover.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
								incrementalStateCircleAfterPrecutover.show();
						}
				}

				@Override
				public void clearTranstionState() {
						// Only the second circle's tooltip is removed; the first keeps its last
						// tooltip while hidden.
						incrementalStateCircle.hide();
						incrementalStateCircleAfterPrecutover.hide();
						incrementalStateCircleAfterPrecutover.removeToolTip();

				}
		}

		private class CutoverActionButton extends AbstractDashBoardActionButton {

				public CutoverActionButton(String message) {
						super(message);
						this.setStyleAttribute("margin-left", "1.2cm");
						 this.setSize(125,25);
				}

				/**
				 * When cutover is allowed, PRIMARY asks the server before enabling and other types
				 * enable at once. A failed cutover also leaves the button enabled; all other
				 * states disable it.
				 */
				public void updateButtonState() {
						if (SessionOperationsUtil.isCutoverAllowed(getTransitionSessionState(transitionSessionStatus),
										getTransitionSessionSubState(transitionSessionStatus))) {
								if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")){
										 // show the Information icon next to the disabled cutover icon if the cutover is not allowed.
										 checkForCutoverFeasibility(this);
								}
								else{
										this.enable();
								}
						} else if (SessionOperationsUtil.isSubProjectCutoverFailed(
										getTransitionSessionState(transitionSessionStatus),
										getTransitionSessionSubState(transitionSessionStatus))) {
								this.enable();
						} else {
								this.disable();
						}
				}

				public void clearButtonState() {

				}
		}

		/**
		 * Asks the server whether the sub-project can be cut over and enables or disables
		 * the cutover button accordingly, showing the info icon when it is not allowed.
		 */
		public void checkForCutoverFeasibility(final CutoverActionButton cutoverActionButton){
			// The button changes only in onSuccess; on failure it keeps its earlier enabled state.
			// When the info icon exists, it follows the server's answer.
			spinnerDialog.show();
			Util.getSessionServiceProxy().canCutoverTransition(subProjectName, new AsyncCallback<Boolean>() {
				public void onFailure(Throwable caught) {
					spinnerDialog.hide();
					ClientUtils.genericHandleForFailure(caught);
				 }
				@Override
				public void onSuccess(Boolean result) {
					spinnerDialog.hide();
					if (result) {
						cutoverActionButton.enable();  
						if (cutoverInfoIcon != null) {
							cutoverInfoIcon.hide();
						}
					} else {
						cutoverActionButton.disable();
						if (cutoverInfoIcon != null) {
							cutoverInfoIcon.show();
						}
					}
				}
			});
		}

		/**
		 * Only the single project tab from getExistingProjectTabItem is checked, by its title,
		 * ignoring case.
		 */
		private boolean isProjectTabOpen(String projectName) {
			TabItem tabItem = ClientUtils.getExistingProjectTabItem();
			if (tabItem == null) {
				return false;
			}
			return tabItem.getText().equalsIgnoreCase(projectName);
		}
		
		/**
		 * Asks the server whether the transition can be started and, if so, starts it.
		 */
		private void checkIfTransitionCanBeStarted() {

			spinnerDialog.show();
			// canStartTransition returns no value: a refusal arrives as a failure and is shown by
			// genericHandleForFailure, and success moves on to the warning dialog.
			Util.getSessionServiceProxy().canStartTransition(subProjectName, new AsyncCallback<Void>() {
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

		private void handleCutoverOperation() {
				MessageBox cutOverMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
								messages.cutOverButtonWarning());
				cutOverMessageBox.addCallback(new Listener<MessageBoxEvent>() {
	
					@Override
					public void handleEvent(MessageBoxEvent be) {
							// Yes first cancels the auto-refresh timer, so no reload runs while
							// cutover is being prepared. populateStateMachine schedules it again
							// on a later load in COPY or PRECUTOVER with the box ticked.
							if (be.getButtonClicked().getItemId().equals("yes")) {
									if (null != autoRefreshTimer) {
											autoRefreshTimer.cancel();
									}
	
									if (subProjectTypeFieldValue.getText().
											equalsIgnoreCase("SECONDARY")) {
										checkForAssociatedProjectCredentialsOnCutover();
										
									}  else{
										cutoverTransitionProcess();
									}
								} 
							
							}
	
					});
		}

		/**
		 * Precutover: get the authentication type, then the free stream count, then show
		 * PreCutoverDialog with the test-mode box. The dialog's continue callback either opens the
		 * PRECUTOVER streaming window or, on failure, re-enables the button and box and reloads.
		 */
		private void handleCopyConfOperation() {
				Util.getPreCheckInfoServiceProxy().typeOfAuthConfig(this.subProjectName,
					new AsyncCallback<String>() {
					public void onFailure(Throwable caught) {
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
						final Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {
							@Override
							public void handleEvent(ButtonEvent be) {
								applyConfigurationButton.enable();
								precutover.hide();
							}
						};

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
								streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID,
												TransitionOperation.PRECUTOVER,
												addCallbackForSteamDialogCloseButton(
																TransitionOperation.PRECUTOVER.getDisplayString()),
												null, MigrationType.CBT.getType());
								streamingOutputDialog.show();
							}
						};
						Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {
							
							@Override
							public void onSuccess(Long result) {
								// The LUN mapping message is needed when any volume's protocol is
								// exactly SAN and the stored type equals secondary; the loop stops
								// at the first match.
								Boolean showLunMappingMsg = false;
								for (VolumeStatus volume : volumeList) {
									if ("SAN".equals(volume.getVolumeProtocolType()) && "SECONDARY".toLowerCase().equals(getSubProjectType())) {
										showLunMappingMsg = true;
										break;
									}
								}
								precutover = new PreCutoverDialog(subProjectName, authType, getSourceControllerName(),
										testModeCheckBox, closeBtnListner, continueBtnCallBack, result, enablePrecutoverTestMode, showLunMappingMsg);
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
		 * Null-safe readers: a null status gives a null state or sub-state, which
		 * SessionOperationsUtil then judges.
		 */
		private TransitionSessionState getTransitionSessionState(TransitionState state) {
				return null != state ? state.getSessionState() : null;
		}

		private TransitionSessionSubstate getTransitionSessionSubState(TransitionState state) {
				return null != state ? state.getSessionSubState() : null;
		}

	/**
	 * Yes leads to startTransitionProcess, going through the credential check for SECONDARY
	 * sub-projects.
	 */
	private void handleStartTransition() {
		MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.startButtonWarning());
		warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
						checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.START.getDisplayString());
					}else{
						startTransitionProcess();
					}
				}
			}
		});
	}
	
	/**
	 * Shows the server's warning about the next schedule in a box of width 190 when the text is
	 * non-empty. It also hides the shared spinner.
	 */
	private void getNextApplicableScheduleInfo(TransitionOperation operationType){
		Util.getScheduleDetailsProxy().getNextApplicableScheduleInfo(subProjectName, operationType, new AsyncCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				spinnerDialog.hide();
				if(result != null && !"".equals(result)){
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
	 * Failures are handled here and never reach callBack.onFailure; only success is forwarded.
	 */
	private void getCurrentConfigurtionProject(final AsyncCallback<Project> callBack){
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
	
	private AsyncCallback<Project> getEditConfProjTabCheckCallback(final TabItem openedProjectTabItem, final String selectedSubProjectName){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			
			@Override
			public void onSuccess(Project result) {
				// If the chosen sub-project is the active configuration one, the already open tab
				// is selected; otherwise the user is told another project tab is open.
				if(selectedSubProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())){
					TabPanel tabPanel = ClientUtils.getTabPanel();
					if(tabPanel != null){
						tabPanel.setSelection(openedProjectTabItem);
					}
				}else{
					showProjectTabOpenInfo();
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				TransitionSessionTimeOutUtil.handleFailure(caught);
			}
		};
		return asyncCallback;
	}
	
	/**
	 * SECONDARY sub-projects pass through the credential check before abortTransitionProcess.
	 */
	private void handleAbortOperation() {
		if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
			checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.ABORT.getDisplayString());
		}else{
			abortTransitionProcess();
		}
	}
	

	
	private void showProjectTabOpenInfo(){
		MessageBox prjOpenInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(), messages.openedDiffProjectTabInfoForEditConf());
		prjOpenInfoDialog.show();
	}
	
	private CheckBox getAutoRefreshCheckBox() {

		// Parsed once; the timer and the checkbox listener reuse this value.
		final Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
		
		// Reloads the session details only while the session is copying or in pre-cutover and no operation is running
		autoRefreshTimer = new Timer() {
			
			@Override
			public void run() {
				// Reloads only when a state is loaded, that state is PRECUTOVER or COPY, and no
				// pause, resume or abort is in progress.
				if(TransitionCBTDashboardView.this.transitionSessionStatus != null 
				&& (TransitionCBTDashboardView.this.getTransitionSessionState(TransitionCBTDashboardView.this.transitionSessionStatus) ==  TransitionSessionState.PRECUTOVER
					|| TransitionCBTDashboardView.this.getTransitionSessionState(TransitionCBTDashboardView.this.transitionSessionStatus) == TransitionSessionState.COPY)
				&& !isAnyOperationRunnung){
					loadTransitionSessionDetails();
					loadTotalMigratedSizeLabel();
				}
			}
		};
		
		final String autoRefreshState = messages.dashBoardAutoRefreshEanbled();
		
		Boolean enableCheckBox = false;
		
		// Auto-refresh starts switched on only when the message is exactly true; any other value,
		// including TRUE, leaves it off.
		if(autoRefreshState != null && Boolean.toString(true).equals(autoRefreshState)){
			enableCheckBox = true;
		}
		
		if(enableCheckBox){
			autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
		}
		autoReFreshCheckBox.setValue(enableCheckBox);
		
		if(enableCheckBox){
			refreshButton.disable();
		}else{
			refreshButton.enable();
		}
		
		autoReFreshCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				// Ticking disables manual refresh and starts the timer; unticking cancels the
				// timer and enables refresh. The choice is saved per sub-project, and
				// populateBasicDetails reads it back on the next load.
				if (autoReFreshCheckBox.getValue()) {
					refreshButton.disable();
					autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
				}else{
					autoRefreshTimer.cancel();
					refreshButton.enable();
				}
				
				maintainStateOfRefresh(subProjectName, autoReFreshCheckBox.getValue());
			}

		});
		return autoReFreshCheckBox;
	}
	
	private void maintainStateOfRefresh(String subprojectName, boolean isAutoRefreshSelected) {
		
		// Results are ignored; the local checkbox already shows the choice.
		Util.getSessionServiceProxy().maintainStateOfAutoRefresh(subprojectName, isAutoRefreshSelected, new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				
			}
			
			@Override
			public void onFailure(Throwable caught) {
				
			}
		});
	}
	
	private void startTransitionProcess() {
		
		// stratSession returns the job id for the START streaming window. Closing that window
		// checks the next applicable schedule and reloads the details.
		Util.getPreCheckInfoServiceProxy().stratSession(subProjectName,
				new AsyncCallback<String>() {

					public void onFailure(Throwable caught) {
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						// Unless the session timed out, a failure re-enables Start and reloads the
						// dashboard.
						startBaseLineButton.enable();
						loadDashboardView(messages.maskLoading());
					}

					public void onSuccess(String jobID) {

						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName,
								jobID,
								TransitionOperation.START,
								addCallbackForSteamDialogCloseButton(TransitionOperation.START.getDisplayString()),
								null, MigrationType.CBT.getType());
						streamingOutputDialog.show();

					}
				});

	}

	
	protected void editSessionConfiguration() {
		ClientUtils.maskMainPanel(messages.maskLoading());
		// Editing needs a configured cluster. With one, STANDALONE goes straight to
		// editConfiguration, and other types go through the credential check and the edit warning.
		// Without one, the OK button takes the user to the Storage Systems tab.
		Util.getSessionServiceProxy().isClusterConfigured(subProjectName, new AsyncCallback<Boolean>() {
			
			@Override
			public void onSuccess(Boolean result) {
				ClientUtils.unMaskMainPanel();
				if(result){
					if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
						editConfiguration();
					} else{
						checkForAssociatedProjectCredentials();
					}
				}else{
					MessageBox messageBox = new MessageBox();
					messageBox.setModal(true);
					messageBox.setMessage(messages.editConfNoClusterWarning());
					messageBox.setButtons("ok");
					messageBox.setIcon(MessageBox.WARNING);
					messageBox.setTitle(messages.warningId());
					messageBox.addCallback(new Listener<MessageBoxEvent>() {
						
						@Override
						public void handleEvent(MessageBoxEvent be) {
							EntryModel entry = new EntryModel("Storage Systems",
									new StorageSystemsView(), true);
							TabPanelController.goTo(entry);
							ClientUtils.unMaskMainPanel();
						}
					});
					messageBox.show();
				}
			}
			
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
		});
	}


	private void doEditConfActions(){
		MessageBox defaultMessageBox;
		// PRIMARY gets its own warning, every other type sees the secondary warning, and Yes
		// continues to editConfiguration.
		if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),messages.editPrimarySubProWarning());
		} else {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),messages.editSecondarySubProWarning());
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
	 * Asks which devices of the associated sub-project are not added. If any are missing, an info
	 * box appears whose OK queues them and starts addControllersInSystem with the operation name;
	 * if none are missing, the named operation runs at once. EDIT has no branch here; it goes
	 * through checkForAssociatedProjectCredentials.
	 */
	private void checkForAssociatedProjectCredentialsOnOperation(final String operationName) {
		spinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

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
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToOperation(operationName.toLowerCase()),AntonovConstants.ERROR_DIALOG_WIDTH.intValue());
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {
								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										// The guard is cleared and the devices merged into
										// hostNames before the queue starts.
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										addControllersInSystem(operationName);
									}
								}
							});
						} else {
							if (TransitionOperation.START.getDisplayString().equalsIgnoreCase(operationName)) {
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
							}
						}
					}
				});

	}
	
	private void checkForAssociatedProjectCredentialsOnPrecheck() {
		// Uses its own spinner instead of the shared one; OK queues the devices for PRECHECK.
		final SpinnerDialog spinnerDialogLocalRef = new SpinnerDialog();
		spinnerDialogLocalRef.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialogLocalRef.hide();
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
						spinnerDialogLocalRef.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToStartPrecheck());
							assocSubPrjCredentialInfoDialog.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {
								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										addControllersInSystem(TransitionOperation.PRECHECK.getDisplayString());
									}
								}
							});
							assocSubPrjCredentialInfoDialog.show();
						} else {
							runPreCheck();
						}
					}
				});

	}
	
	private void checkForAssociatedProjectCredentialsOnCutover() {
		// Cutover variant: OK queues the devices and ends in cutoverTransitionProcess; with none
		// missing, it runs at once.
		final SpinnerDialog localSpinnerDialog = new SpinnerDialog();
		localSpinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						localSpinnerDialog.hide();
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
						localSpinnerDialog.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToCutOverSubPro());
							assocSubPrjCredentialInfoDialog.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {

								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										addControllersInSystem(TransitionOperation.CUTOVER.getDisplayString());
									}
								}
							});
							assocSubPrjCredentialInfoDialog.show();
						} else {
							cutoverTransitionProcess();
						}
					}
				});

	}



	/**
	 * Edit variant. With none missing it goes to doEditConfActions; otherwise the devices are
	 * queued, and the EDIT branch of addControllersInSystem calls doEditConfActions after the last
	 * one is added.
	 */
	private void checkForAssociatedProjectCredentials() {
		final SpinnerDialog localSpinnerDialog = new SpinnerDialog();
		localSpinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				subProjectName, new AsyncCallback<Map<String, String>>() {

					public void onFailure(Throwable caught) {
						localSpinnerDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil.showErrorDialog(guiEx.getMessage());
						}
					}

					@Override
					public void onSuccess(
							final Map<String, String> result) {
						localSpinnerDialog.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(
									messages.information(),
									messages.assocPrjCredentialsRequired());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {

										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok".equals(be
													.getButtonClicked()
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
												addControllersInSystem(TransitionOperation.EDIT
														.getDisplayString());
											}

										}
									});

							assocSubPrjCredentialInfoDialog
									.show();
						} else {
							doEditConfActions();
						}

					}
				});
	}

	protected void editConfiguration() {
		ClientUtils.maskMainPanel(messages.maskLoading());
		// With a tab open for this project, a warning asks first: Yes masks again and continues,
		// while No only lifts the mask.
		TabItem existingProjectTab = ClientUtils.getProjectTab(getProjectName());
		if (existingProjectTab == null) {
			editSessionData();
		} else {
			ClientUtils.unMaskMainPanel();
			final MessageBox projectExistWarningMessageBox = MessageBoxUtil.showWarningDialog(
					messages.warningId(),
					messages.projectTab(getProjectName()));
			projectExistWarningMessageBox
					.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							if ("yes".equals(be.getButtonClicked().getItemId())) {
								ClientUtils.maskMainPanel(messages.maskLoading());
								editSessionData();
							} else {
								ClientUtils.unMaskMainPanel();
							}
						}
					});

		}
	}

	private void editSessionData() {
		// On success the sub-project is marked incomplete and the dashboard reloads, so
		// populateStateMachine is skipped. The project tab then opens in edit mode, with every
		// action button disabled except edit.
		Util.getSessionServiceProxy().editSessionConfiguration(subProjectName, true, new AsyncCallback<String>() {

					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil
									.showErrorDialog(guiEx.getMessage());
						} else {
							ClientUtils.showDefaultCursor();
							isSubProjectConfCompleted = false;
							loadDashboardView(messages.maskLoading());
							EntryModel entry = new EntryModel(getProjectName(),
									new SevenModeTransitionView(
											TransitionOperation.EDIT
													.getDisplayString()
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

					}

					@Override
					public void onSuccess(String result) {
						ClientUtils.unMaskMainPanel();
						isSubProjectConfCompleted = false;
						loadDashboardView(messages.maskLoading());
						EntryModel entry = new EntryModel(getProjectName(),
								new SevenModeTransitionView(TransitionOperation.EDIT
										.getDisplayString().toLowerCase()), true);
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
	 * Cutover: get the free stream count, then show TransitionCutoverWarningDialog with the LIF
	 * row count, type, destination text and LUN flag. The dialog calls callBack with the job id,
	 * which opens the CUTOVER streaming window; closing that window reloads the tree rather than
	 * the details.
	 */
	private void cutoverTransitionProcess() {

		// This callback is handed to the cutover warning dialog and runs once the cutover job is
		// started; its failure branch unmasks the main panel, clears the running flag and reloads.
		final AsyncCallback<String> callBack = new AsyncCallback<String>() {

			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				isAnyOperationRunnung = false;
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				loadDashboardView(messages.maskLoading());
			}

			@Override
			public void onSuccess(String jobID) {
				final PageReloadCallback listener = new PageReloadCallback() {
					@Override
					public void reload() {
						isAnyOperationRunnung = false;
						getTreePanel().getStore().getLoader().load();
						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}
					}
				};
				cutoverDialog.hide();
				streamingOutputDialog = new PrecheckStreamingOutputDialog(
						subProjectName, jobID, TransitionOperation.CUTOVER,
						listener, null, MigrationType.CBT.getType());
				streamingOutputDialog.show();

			}
		};
		Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(),
				new AsyncCallback<Long>() {
					@Override
					public void onSuccess(Long result) {
						Boolean showLunMappingMsg = false;
						/*
						 * if any controller contains SAN as volume type then
						 * show lun mapping msg to end user during cutover
						 */
						for (VolumeStatus volume : volumeList) {
							if ("SAN".equals(volume
									.getVolumeProtocolType())
									&& "SECONDARY"
											.toLowerCase()
											.equals(getSubProjectType())) {
								showLunMappingMsg = true;
								break;
							}
						}
						// The LIF count is the number of rows currently in the grid's store.
						int recordsCount = networkAddressGrid.getStore()
								.getCount();
						cutoverDialog = new TransitionCutoverWarningDialog(
								subProjectName, getSourceControllerName(),
								recordsCount,
								subProjectTypeFieldValue.getText(),
								destinationFieldValue.getText(), callBack,
								result, showLunMappingMsg);
						ClientUtils.unMaskMainPanel();
						cutoverDialog.show();
					}

					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						TransitionSessionTimeOutUtil.handleFailure(caught);
					}
				});
	}

	private PageReloadCallback addCallbackForSteamDialogCloseButton(
			final String streamingWindowOperation) {
		/*
		 * Reloads the session details when the stream window is closed
		 */
		PageReloadCallback callBack = new PageReloadCallback() {
			@Override
			public void reload() {
				// Only a START window asks for the next applicable schedule. Any operation,
				// including null, then reloads the details behind a mask and hides the window.
				boolean isStartOperation = TransitionOperation.START
						.getDisplayString().equals(streamingWindowOperation);
				if (streamingWindowOperation != null && isStartOperation) {
					getNextApplicableScheduleInfo(TransitionOperation.START);
				}
				ClientUtils.maskMainPanel(messages.maskLoading());
				loadTransitionSessionDetails();
				if (streamingOutputDialog != null) {
					streamingOutputDialog.hide();
				}
			}
		};
		return callBack;

	}

	/**
	 * Returns true as soon as one entry's type is Error, ignoring case; an empty list gives false.
	 */
	protected boolean resultHasError(List<PreCheckDetailedInfo> result) {
		for (PreCheckDetailedInfo jobResult : result) {
			if ("Error".equalsIgnoreCase(jobResult.getType())) {
				return true;
			}
		}
		return false;
	}

	private void pauseTransitionProcess() {
		MessageBox pauseConfirmation = MessageBoxUtil.showConfirmDialog(
				"Transition Pause", messages.pauseOperationmsg());
		// Set before the user answers, so the auto-refresh timer stays idle while the confirmation
		// is open; No clears it again.
		isAnyOperationRunnung = true;
		pauseConfirmation.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(messages.pauseTransitionProcess());
					Util.getPreCheckInfoServiceProxy().pauseSession(subProjectName, new AsyncCallback<String>() {
								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										TransitionGUIException guiEx = (TransitionGUIException) caught;
										MessageBoxUtil
												.showErrorDialog(guiEx.getMessage());
									}
									// After a failure that is not a timeout, pause is re-enabled
									// and the dashboard reloaded.
									pauseButton.enable();
									loadDashboardView(messages.maskLoading());
								}

								@Override
								public void onSuccess(String jobID) {
									// Closing the PAUSE window clears the flag and reloads the
									// whole dashboard.
									final PageReloadCallback listener = new PageReloadCallback() {
										@Override
										public void reload() {
											isAnyOperationRunnung = false;
											loadDashboardView(messages.maskLoading());
											if (streamingOutputDialog != null) {
												streamingOutputDialog.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();
									streamingOutputDialog = new PrecheckStreamingOutputDialog(
											subProjectName, jobID,
											TransitionOperation.PAUSE, listener, null, MigrationType.CBT.getType());
									streamingOutputDialog.show();
								}
							});
				} else {
					isAnyOperationRunnung = false;
				}
			}
		});
	}

	private void resumeTransitionProcess() {
		// Resume has no confirmation: it masks the panel, sets the running flag and calls
		// resumeSession at once.
		ClientUtils.maskMainPanel(messages.resumingOperation());
		isAnyOperationRunnung = true;
		Util.getPreCheckInfoServiceProxy().resumeSession(subProjectName, new AsyncCallback<String>() {
					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						isAnyOperationRunnung = false;
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil.showErrorDialog(guiEx.getMessage());
						}
						loadDashboardView(messages.maskLoading());
					}

					@Override
					public void onSuccess(String jobID) {
						final PageReloadCallback listener = new PageReloadCallback() {
							@Override
							public void reload() {
								isAnyOperationRunnung = false;
								loadDashboardView(messages.maskLoading());
								if (streamingOutputDialog != null) {
									streamingOutputDialog.hide();
								}
							}
						};
						ClientUtils.unMaskMainPanel();
						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName, jobID,
								TransitionOperation.RESUME, listener, null, MigrationType.CBT.getType());
						streamingOutputDialog.show();
					}
				});
	}

	private void abortTransitionProcess() {
		// The flag is set before the confirmation. Closing the ABORT window clears it and reloads
		// the tree, not the details.
		isAnyOperationRunnung = true;
		MessageBox abortConfirmation = MessageBoxUtil.showConfirmDialog(
				messages.abortPopupHeader(), messages.abortWarning());
		abortConfirmation.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(messages.abortTransitionProcess());
					Util.getPreCheckInfoServiceProxy().abortSession(subProjectName,
							new AsyncCallback<String>() {

								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										TransitionGUIException guiEx = (TransitionGUIException) caught;
										MessageBoxUtil
												.showErrorDialog(guiEx.getMessage());
									}

									loadDashboardView(messages.maskLoading());

								}

								@Override
								public void onSuccess(String jobID) {
									final PageReloadCallback listener = new PageReloadCallback() {

										@Override
										public void reload() {
											isAnyOperationRunnung = false;
											getTreePanel().getStore().getLoader().load();
											if (streamingOutputDialog != null) {
												streamingOutputDialog.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();
									streamingOutputDialog = new PrecheckStreamingOutputDialog(
											subProjectName, jobID,
											TransitionOperation.ABORT, listener, null, MigrationType.CBT.getType());
									streamingOutputDialog.show();
								}
							});
				} else {
					isAnyOperationRunnung = false;
				}
			}
		});
	}

	/**
	 * Fetches only the state and sub-state and passes them to populateStateMachine, which also
	 * lifts the mask; it runs after precheck results arrive.
	 */
	private void getSessionStatus() {
		if (null != subProjectName) {
			Util.getPreCheckInfoServiceProxy().getSessionStateAndSubState(subProjectName,
					new AsyncCallback<TransitionState>() {
						@Override
						public void onFailure(Throwable caught) {
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								ClientUtils.unMaskMainPanel();
								return;
							}

							if (caught instanceof TransitionGUIException) {
								TransitionGUIException guiEx = (TransitionGUIException) caught;
								MessageBoxUtil
										.showErrorDialog(guiEx.getMessage());
							}
							ClientUtils.unMaskMainPanel();
						}

						@Override
						public void onSuccess(TransitionState result) {
							populateStateMachine(result);
						}
					});
		}
	}

	/**
	 * Null-safe because the schedule button exists only once the schedule tab is built.
	 */
	protected void allowScheduleOperation(boolean shouldAllow) {
		if (shouldAllow) {
			if (newScheduleButton != null) {
				newScheduleButton.enable();
			}
		} else {
			if (newScheduleButton != null) {
				newScheduleButton.disable();
			}
		}
	}

	/**
	 * Uses only the first entry of the list for the counts, then builds a new results view with
	 * empty data and reloads its grid for this sub-project. An empty list changes nothing.
	 */
	private void getPreCheckStatus() {
		if (null != subProjectName) {

			Util.getPreCheckInfoServiceProxy().getDashboardPreCheckStatus(
					subProjectName, new AsyncCallback<List<PreCheckStatus>>() {

						@Override
						public void onFailure(Throwable caught) {

							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								ClientUtils.unMaskMainPanel();
								return;
							}
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}
							// On failure, the precheck button is recomputed from the last loaded
							// state.
							runPreCheckButton.updateButtonState();
							ClientUtils.unMaskMainPanel();

						}

						@Override
						public void onSuccess(List<PreCheckStatus> resultList) {

							if (resultList.size() > 0) {

								PreCheckStatus result = resultList.get(0);

								updatePrecheckCount(result);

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

		// Incomplete sub-projects keep the button states set when they were selected or opened for
		// editing; nothing below runs for them.
		if (!isSubProjectConfCompleted) {
			return;
		}
		transitionSessionStatus = result;
		
		// The executors run before the buttons, and ResyncButton runs last, so its change to the
		// test-mode box's value is the one left after each pass.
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
		
		// The help tooltip is set whenever the state is not PREPARATION, including when no state
		// is loaded, and its text depends on whether test mode is enabled.
		if(getTransitionSessionState(transitionSessionStatus)!=TransitionSessionState.PREPARATION)
		{
		  if(enablePrecutoverTestMode)
			imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.precutoverHelpText(),"top"));
		  else
			imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.modifiedprecutoverHelpText(),"top"));
		}
		
		
		// Edit follows the same rule as precheck.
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

		// Resume is considered only while pause is disabled, so at most one of the two is enabled.
		// Example: a state that allows both enables pause and disables resume.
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
		// Restarts the auto-refresh timer on each load in PRECUTOVER or COPY while the box is
		// ticked.
		if (transitionSessionStatus != null
				&& (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER 
				|| getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY)
				&& autoReFreshCheckBox.getValue()) {
			Integer autoRefreshInterval = new Integer(
					messages.dashBoardAutoRefreshInterval());
			autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
		}

		if (SessionOperationsUtil.isAddModifyLifAllowed(
				getTransitionSessionState(transitionSessionStatus),
				getTransitionSessionSubState(transitionSessionStatus))) {
			// newLIFButton is used without a null check; it exists because the LIF tab is built in
			// onRender.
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
		// In completed, aborted or deleted states, auto-refresh can no longer be toggled.
		if (SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState((transitionSessionStatus)))) {
			autoReFreshCheckBox.setEnabled(false);
		} else {
			autoReFreshCheckBox.setEnabled(true);
		}

		// The mask stays in place while an operation is marked running.
		if (!isAnyOperationRunnung) {
			ClientUtils.unMaskMainPanel();
		}

	}

	private void runPreCheck() {

		ClientUtils.maskMainPanel(messages.precheckRunningState());
		final AsyncCallback<String> startPrecheckCallback = new AsyncCallback<String>() {
			// A failed start unmasks the main panel and reports the error.
			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				runPreCheckButton.updateButtonState();
			}

			@Override
			public void onSuccess(final String jobID) {
				streamingOutputDialog = new PrecheckStreamingOutputDialog(
						subProjectName, jobID,
						TransitionOperation.PRECHECK,
						addCallbackForSteamDialogCloseButton(TransitionOperation.PRECHECK.getDisplayString()),
						null, MigrationType.CBT.getType());
				
				streamingOutputDialog.show();
				// Results are requested right after the window opens. Their callback refreshes the
				// counts, the results view, the state and the history grid.
				getPrecheckResults(jobID);

			}
		};

		Util.getPreCheckInfoServiceProxy().startPreCheck(subProjectName, true,
				startPrecheckCallback);

	}

	private void getPrecheckResults(String currentjobID) {
		Util.getPreCheckInfoServiceProxy().waitAndGetPrecheckResults(currentjobID,
				new AsyncCallback<PreCheckStatus>() {

					@Override
					public void onFailure(Throwable caught) {
						
						// A failure lifts the mask and recomputes the precheck button.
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
						getSessionStatus();
						operationHistoryGrid.getStore().getLoader().load();

					}
				});
	}
	private void updatePrecheckCount(PreCheckStatus precheckResult)
	{
		// Counts are written as decimal text; for example, 2 errors become 2.
		precheckErrorCount.setText(new Integer(precheckResult
				.getError()).toString());
		precheckWarningCount.setText(new Integer(precheckResult
				.getWarning()).toString());
		precheckInformationalCount.setText(new Integer(
				precheckResult.getInformational()).toString());
	}

	public void loadDashboardView(String message) {
		// Entry point for a full load: mask the panel, then check for controllers missing from the
		// cache, which either queues them or loads the details. The size label is refreshed
		// alongside.
		ClientUtils.maskMainPanel(message);
		verifyContollerClusterExistsInCache();
		loadTotalMigratedSizeLabel();
	}

	/**
	 * Blanks the labels, resets the five circles, and disables the action buttons except precheck
	 * and edit. It also unticks and disables test mode, empties the grids and drops the loaded
	 * state. It needs the grids built by onRender.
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
		testModeCheckBox.setValue(false);
		testModeCheckBox.disable();
		if (preCheckResultsPopupView != null) {
			preCheckResultsPopupView.getPrecheckGrid().getStore().removeAll();
		}
		networkAddressGrid.getStore().removeAll();
		volStatusGrid.getStore().removeAll();
		scheduleGrid.getStore().removeAll();
		operationHistoryGrid.getStore().removeAll();
		transitionSessionStatus = null;

	}

	/**
	 * To verify controllers existing in the system on dashboard load.
	 */

	protected void verifyContollerClusterExistsInCache() {

		// Missing controllers are merged into hostNames without replacing entries already queued.
		// addControllersInSystem then runs with an empty operation name, and its last step reloads
		// the details. If nothing is missing, it goes straight to loadTransitionSessionDetails.
		if (null != subProjectName) {

			Util.getSessionServiceProxy().verifyControllerClusterExistsInCache(
					subProjectName, new AsyncCallback<Map<String, String>>() {

						@Override
						public void onFailure(Throwable caught) {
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
							if (null != result && !result.isEmpty()) {
								subProjectFieldValue.setText(subProjectName);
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

	@Override
	public void loadOnTabSelection() {
		// Records the names selected in the default tab panel and reloads the tree behind a mask.
		selectedProjectName = ClientUtils.getDefaultTabPanel()
				.getSelectedProjectName();
		selectedSubProjectName = ClientUtils.getDefaultTabPanel()
				.getSelectedSubProjectName();
		ClientUtils.maskMainPanel(messages.maskLoading());
		getTreePanel().getStore().getLoader().load();
	}

	/**
	 * Null-safe because the timer exists only after onRender.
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

}
