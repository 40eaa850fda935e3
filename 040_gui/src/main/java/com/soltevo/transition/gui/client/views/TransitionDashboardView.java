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

/**
 * Dashboard for a transition project. It combines the project tree and legend, the stage circles
 * and action buttons, and grids for volumes, schedules, history and network addresses.
 */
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
	/**
	 * The id strings do not follow the constant names (resync uses "finishbutton", cutover uses
	 * "completebutton"). Only the string value identifies the element, so keep it when renaming
	 * the constant.
	 */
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
	 * Each state and field prefix ends in a colon, the same character as COLON_SEPARATOR, so a
	 * value can follow it directly.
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

	private ButtonBar buttonBar = new ButtonBar();
	private ContentPanel rightContentPanel = new ContentPanel();
	private ContentPanel rootContentPanel = new ContentPanel();
	private ContentPanel treeContentPanel = new ContentPanel();

	private static final String ERROR ="Error";

	/**
	 * Field initialisers run in source order. messages must stay above every field that reads it
	 * (the buttons, circles and headerMessage), or those fields hit a null reference.
	 */
	private TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT
			.create(TransitionToolComponentFactory.class);

	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	private Button editButton = new Button(messages.editButton());

	private Button pauseButton = new Button(messages.pauseButton());

	private Button resumeButton = new Button(messages.resumeButton());

	private Button abortButton = new Button(messages.abortButton());

	private Button refreshButton = new Button(messages.dashRefresh());

	private Button updateConfigButton = new Button(messages.editConfiguration());

	private Button deleteProjectButton = new Button(messages.deleteProjectButton());

	private Button onDemandUpdateButton = new Button(messages.OnDemandUpdate());

	/**
	 * These inner-class buttons are created during the outer field initialisation. Their
	 * constructors only set size and margin, and outer fields are read later, in
	 * updateButtonState.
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

	private CheckBox testModeCheckBox = new CheckBox();
	
	/**
	 * This gates the test-mode checkbox. When false, neither button ticks or enables it, but both
	 * can still clear or disable it.
	 */
	private boolean enablePrecutoverTestMode = true;

	private String subProjectType;

	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();

	private String headerMessage = messages.systemRestartMsg();

	private String subProjectName;

	private final static String SAN_CONSTANT = "SAN";

	private boolean isAddControllerIsRunning;

	/**
	 * This starts as true, so a sub-project is treated as configured until told otherwise.
	 */
	private boolean isSubProjectConfCompleted = true;

	private boolean incompleteProject = false;

	private String projectName;

	private TransitionState transitionSessionStatus;

	private CustomGrid<BeanModel> volStatusGrid;

	private CustomGrid<BeanModel> networkAddressGrid;

	private CustomGrid<BeanModel> operationHistoryGrid;

	private PreCheckResultsPopupView preCheckResultsPopupView;

	/**
	 * This passes the view out while it is still being built. Fields declared below this line are
	 * still null or default when the DashboardTreePanel constructor runs.
	 */
	private DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);

	private TreePanel<BeanModel> treePanel;

	private static final int VPANEL_PANEL_WIDTH = 250;

	private static final int CONTENT_PANEL_HEIGHT = 325;

	private static final String JOB_RESULTS = " job results ";

	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeScheduleDashboard";

	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifyScheduleDashboard";

    private static final String DASHBOARD_SHCEDULE_GRID_DEBUG_ID = "smScheduleGridDashboard";

	private static final String UPDATE_CONFIG_BUTTON_DEBUG_ID = "updateConfigButton";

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

	private CheckBox autoReFreshCheckBox = new CheckBox();

	protected boolean isAnyOperationRunnung;

	private boolean isTreePanelLoaded;

	private String selectedProjectName;

	private String selectedSubProjectName;

	final SpinnerDialog spinnerDialog = new SpinnerDialog();
	
	private HorizontalPanel imagePanel = new HorizontalPanel();

	/**
	 * There is one executor per dashboard stage: precheck, baseline transfer, incremental
	 * transfer, transition complete and apply configuration.
	 */
	private TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
	private TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
	private TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
	private TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
	private TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

	private Circle preparationStateCircle = new Circle(
			messages.preparationState());

	private Circle baselineTransferStateCircle = new Circle(
			messages.baselineTranserState());

	private Circle configureStateCircle = new Circle(
			messages.configurationState());

	/**
	 * Both incremental circles are built with an empty label and the same second argument. One is
	 * used before precutover and one after.
	 */
	private Circle incrementalStateCircle = new Circle("", 10);
	
	private Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);

	private Circle cutoverStateCircle = new Circle(messages.cutoverState());

	private Image precheckArrowImage = new DashBoardImage("images/arrow.jpg");

	private Image baselineTransferImage = new DashBoardImage(
			"images/long-arrow.jpg");

	private Image cutoverImage = new DashBoardImage("images/long-arrow.jpg");

	private Text subProjectFieldValue = new Text();

	private Text subProjectTypeFieldValue = new Text();

	private Text sizeFieldValue = new Text();

	private Text sourceFieldValue = new Text();

	private Text destinationFieldValue = new Text();

    private Text datacopyFieldValue = new Text();

    private Text multipathFieldValue = new Text();

    private Text precheckErrorCount = new Text();

    private Text precheckWarningCount = new Text();

    private Text precheckInformationalCount = new Text();
	
    private CustomGrid<BeanModel> scheduleGrid;

	private Button newScheduleButton;

	private TransitionScheduleGridDetails transitionScheduleGridDetails;

	private PrecheckStreamingOutputDialog streamingOutputDialog;

	private String sourceControllerName;

	private PreCutoverDialog precutover;

	private OnDemandUpdateDialog updateDialog;

	private TransitionCutoverWarningDialog cutoverDialog;

	private ListStore<BeanModel> mountPolicyStore = null;

	private ComboBox<BeanModel> mountPolicyCombo = null;

	private Html mountPolicyToolTip = null;

	private Dialog ConfigChangesDialog;

	private ContentPanel labelPanel;

	private int toolTipBoxwidth = 230;

	private StorageConfigurationProtalView storageConfigurationPortal;

	MessageBox inCompleteProjectDialog;
	
	/**
	 * Enabled only when SessionOperationsUtil allows a start. Otherwise it is disabled on each
	 * updateButtonState call.
	 */
	private class StartActionButton extends AbstractDashBoardActionButton{

		public StartActionButton(String message){
			super(message);
			setStyleAttribute("margin-left", "2.5cm");
			setSize(100, 25);
		}
		@Override
		public void updateButtonState() {
			// A missing session status counts as "previous full precheck not passed"; the state
			// getters still receive it as it is.
			boolean isPrevPrecheckFullPassed = transitionSessionStatus !=null ? transitionSessionStatus.isPrevPrecheckFullPassed():false;
			// Start depends on three inputs: session state, sub-state and the last full precheck
			// result.
			if(SessionOperationsUtil.isStartAllowed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus),isPrevPrecheckFullPassed)){
				enable();
			}
			else{
				disable();
			}

		}
	}
	
	/**
	 * Toggles between enabled and disabled based on the session state and sub-state, and keeps the
	 * test-mode checkbox value in step.
	 */
	private class ResyncButton extends AbstractDashBoardActionButton{

		public ResyncButton(String message) {
			super(message);
			setWidth(110);
			setHeight(25);
			setStyleAttribute("marginLeft", "0.5cm");
        }

		@Override
		public void updateButtonState() {
			// This button also drives the test-mode checkbox value. When resync is allowed the box
			// is ticked only if enablePrecutoverTestMode is set; otherwise its value is left
			// unchanged. When resync is not allowed it is always cleared.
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
	
	private class RunPreCheckButton extends AbstractDashBoardActionButton{

		public RunPreCheckButton(String message) {
			super(message);
			setWidth(100);
			setHeight(25);
			
			setStyleAttribute("marginLeft", "20px");
		}
		
		@Override
		public void updateButtonState() {
			// Precheck permission uses only the session state and ignores the sub-state, unlike
			// the other action buttons.
			if(SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))){
				enable();
			}
			else{
				disable();
			}
		}
		
	}
	
	/**
	 * Enabled when precutover is allowed for the current state and sub-state.
	 */
	private class ApplyConfigurationButton extends AbstractDashBoardActionButton{

		public ApplyConfigurationButton(String message) {
			super(message);
			setWidth(125);
			setHeight(25);
			
			setStyleAttribute("marginLeft", "1.5cm");
		}

		@Override
		public void updateButtonState() {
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
	 * Arrow image with a 0.5cm left margin and a 2px top margin, used between the stage circles.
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

}
