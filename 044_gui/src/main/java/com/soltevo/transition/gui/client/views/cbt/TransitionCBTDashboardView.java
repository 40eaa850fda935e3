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

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {

	/**
	 * Action button that handles the pre-check action.
	 */
	private class RunPreCheckButton extends AbstractDashBoardActionButton {
		/**
		 * Width, height and left margin are set here so that the action buttons line up on the
		 * dashboard. Each action button class uses its own margin, and StartActionButton mixes cm
		 * and px units.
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
		 */
		@Override
		public void updateButtonState() {
			// transitionSessionStatus is read from the enclosing view each time, so the button
			// reflects whatever status was last assigned to the view.
			if (SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))) {
				this.enable();
			} else {
				this.disable();
			}
		}

		/**
		 * Empty: this button keeps no state of its own to reset, since its enabled flag is always
		 * recomputed from the session status.
		 */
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
			boolean isPrevPrecheckFullPassed = transitionSessionStatus != null ? transitionSessionStatus
					.isPrevPrecheckFullPassed() : false;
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
			if (SessionOperationsUtil.isPrecutoverAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
				// The test-mode checkbox is enabled only while apply-configuration is allowed and
				// test mode is permitted. With enablePrecutoverTestMode false, the checkbox stays
				// as it was when the button becomes enabled.
				if (enablePrecutoverTestMode) {
					testModeCheckBox.enable();
				}
			} else {
				// Disabling the button always disables the test-mode checkbox too, whatever
				// enablePrecutoverTestMode holds, so test mode cannot be chosen outside the
				// pre-cutover window.
				this.disable();
				testModeCheckBox.disable();
			}
		}

		@Override
		public void clearButtonState() {
		}
	}

	/**
	 * Action button that handles the resync action.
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
			if (SessionOperationsUtil.isResyncAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
				// Unlike the apply-configuration button, this one changes the checkbox value, not
				// its enabled state. When resync becomes allowed the box is ticked (only if test
				// mode is permitted), and any other state clears it.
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
	 */
	private class DashBoardImage extends Image {
		public DashBoardImage(final String url) {
			super(url);
			getElement().getStyle().setMarginLeft(0.5, com.google.gwt.dom.client.Style.Unit.CM);
			getElement().getStyle().setMarginTop(2, com.google.gwt.dom.client.Style.Unit.PX);
		}
	}

	/**
	 * Legend entries are plain HTML fragments, each a coloured 12px square followed by a bold
	 * label. Unlike the other three, this one leaves its outer div unclosed and uses larger top
	 * and bottom margins.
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

	/**
	 * This fragment closes one more div than it opens, so it should not be nested inside other
	 * markup that relies on balanced tags.
	 */
	private static final String ABORTED_STATE = "<div style='margin-top: 1px;'>" + "<div style='width: 200px;'>"
			+ "<div style='float: left;width: 12px; height: 12px; background: " + "#ed121c" + "; '></div>"
			+ "<div style='font-size: 10px; font-weight: bold;'>" + "&#160;&#160;Transition Aborted</div>" + "</div> "
			+ "</div>" + "</div>";

	private static final String INFORMATION = "Information";
	private static final String COLON_SEPARATOR = ":";
	private static final String TRANSITION_PAUSE = "Transition Pause";
	private static final String EMPTY_STRING = "";

	/**
	 * Debug IDs give automated UI tests stable element identifiers. Changing a value breaks any
	 * test that looks it up. Some IDs do not match their button names (the resync button uses
	 * "finishbutton", the cutover button uses "completebutton"), and tests depend on those exact
	 * strings.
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
	 * The prefixes ending in ":" are combined with a value to build per-item debug IDs, so the
	 * colon separates the prefix from the value.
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
	private final ContentPanel rightContentPanel = new ContentPanel();
	private final ContentPanel rootContentPanel = new ContentPanel();
	private final ContentPanel treeContentPanel = new ContentPanel();
	private Html cutoverInfoIcon;
	
	private static final String ERROR = "Error";

	/**
	 * Created through GWT deferred binding, so the implementation is picked at compile time.
	 */
	private final TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);
	
	/**
	 * Must be initialised before the button fields below, because they call messages in their
	 * initialisers and Java runs field initialisers in declaration order. Moving this line further
	 * down would make them throw a NullPointerException.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

	private final Button editButton = new Button(messages.editButton());
	private final Button pauseButton = new Button(messages.pauseButton());
	private final Button resumeButton = new Button(messages.resumeButton());
	private final Button abortButton = new Button(messages.abortButton());
	private final Button refreshButton = new Button(messages.dashRefresh());
	private final Button deleteProjectButton = new Button(messages.deleteProjectButton());
	private final Button onDemandUpdateButton = new Button(messages.onDemandUpdate());

	/**
	 * The action buttons are inner classes and read view fields when updateButtonState runs, not
	 * when they are constructed, so their declaration order relative to those fields does not
	 * matter.
	 */
	private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
	private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());
	private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
	private final AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());
	private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());
	/**
	 * Shared by ApplyConfigurationButton, which controls whether it is enabled, and ResyncButton,
	 * which controls its value. Refreshing both buttons in either order can therefore leave it in
	 * mixed combinations.
	 */
	private final CheckBox testModeCheckBox = new CheckBox();
	/**
	 * Starts as true. When false, neither action button enables or ticks the test-mode checkbox,
	 * but both still disable or clear it.
	 */
	private boolean enablePrecutoverTestMode = true;

	private String subProjectType;
	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();
	private final String headerMessage = messages.systemRestartMsg();

	private String subProjectName;
	private static final String SAN_CONSTANT = "SAN";

	private boolean isAddControllerIsRunning;
	private boolean isSubProjectConfCompleted = true;

	private String projectName;
	private TransitionState transitionSessionStatus;
	private CustomGrid<BeanModel> volStatusGrid;
	private CustomGrid<BeanModel> networkAddressGrid;
	private CustomGrid<BeanModel> operationHistoryGrid;

	public TransitionCBTDashboardView() {

	}

	/**
	 * Stores the argument as the selected sub-project name, not as the project name, despite what
	 * the parameter name suggests.
	 */
	public TransitionCBTDashboardView(final String selectedProjectName) {
		this.selectedSubProjectName = selectedProjectName;
	}

	private JobDetailedResultsPopupView preCheckResultsPopupView;

	/**
	 * Receives this view while field initialisers are still running, so the view is only partly
	 * constructed at that point.
	 */
	private final DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);
	private TreePanel<BeanModel> treePanel;
	private static final int VPANEL_PANEL_WIDTH = 250;
	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeScheduleDashboard";
	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifyScheduleDashboard";
	private static final String DASHBOARD_SHCEDULE_GRID_DEBUG_ID = "smScheduleGridDashboard";
	protected static final String FAILED = "FAILED";

	private boolean transitionDialogStatus;
	private Map<String, String> hostNames;
	private String projectNameForDeletion;
	private String warningMessage;

	private Button newLIFButton;
	private SecondaryAdditionPopupView objAdditionPopup;
	private SnapMirrorDetailsDialog snapMirrorDetailsDialog;
	private Timer autoRefreshTimer;
	protected boolean isParentNodeSelected;
	private final CheckBox autoReFreshCheckBox = new CheckBox();
	protected boolean isAnyOperationRunnung;
	private String selectedProjectName;
	private String selectedSubProjectName;
	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	private final HorizontalPanel imagePanel = new HorizontalPanel();

	private final TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
	private final TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
	private final TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
	private final TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
	private final TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

	private final Circle preparationStateCircle = new Circle(messages.preparationState());
	private final Circle baselineTransferStateCircle = new Circle(messages.baselineTranserState());
	private final Circle configureStateCircle = new Circle(messages.configurationState());
	/**
	 * The incremental circles have an empty label and take a second size argument, unlike the
	 * labelled stage circles.
	 */
	private final Circle incrementalStateCircle = new Circle("", 10);
	private final Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);
	private final Circle cutoverStateCircle = new Circle(messages.cutoverState());

	/**
	 * Image paths are relative to the page, and the two transfer stages share the long-arrow
	 * image.
	 */
	private final Image precheckArrowImage = new DashBoardImage("images/arrow.jpg");
	private final Image baselineTransferImage = new DashBoardImage("images/long-arrow.jpg");
	private final Image cutoverImage = new DashBoardImage("images/long-arrow.jpg");

	private final Text subProjectFieldValue = new Text();
	private final Text subProjectTypeFieldValue = new Text();
	private final Text sizeFieldValue = new Text();
	private final Text sourceFieldValue = new Text();
	private final Text destinationFieldValue = new Text();
	private final Text datacopyFieldValue = new Text();
	private final Text multipathFieldValue = new Text();
	private final Text precheckErrorCount = new Text();
	private final Text precheckWarningCount = new Text();
	private final Text precheckInformationalCount = new Text();

	private CustomGrid<BeanModel> scheduleGrid;
	private Button newScheduleButton;
	private TransitionScheduleGridDetails transitionScheduleGridDetails;
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	private String sourceControllerName;
	private PreCutoverDialog precutover;
	private OnDemandUpdateDialog updateDialog;
	private TransitionCutoverWarningDialog cutoverDialog;
	private ListStore<BeanModel> mountPolicyStore;
	private ComboBox<BeanModel> mountPolicyCombo;
	private Html mountPolicyToolTip;
	private ContentPanel labelPanel;
	private final int toolTipBoxwidth = 230;

	MessageBox inCompleteProjectDialog;

}
