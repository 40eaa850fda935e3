/*
 * Renders a dashboard for one CBT project: a header row with the project name, type and total
 * size, a state diagram of colored circles with action buttons beneath it, a button bar, and a tab
 * panel. On load, credentials are validated, and that callback starts
 * loadTransitionSessionDetails. That method clears the diagram, fetches the basic project details
 * and then the session details, and on success runs populateStateMachine. There each state
 * executor recolors its circle and each action button enables or disables itself, all reading
 * shared fields such as transitionSessionStatus, projectSnapLockCocStatus and the volume flags.
 * Each operation passes a PageReloadCallback that reloads the details when its streaming dialog
 * closes, and an auto refresh timer repeats that reload while work is running.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionStatus;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.DashboardClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCBTOperationHandler;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.TransitionCredentialsValidator;
import com.soltevo.transition.gui.client.views.TransitionOperationCallback;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.OnDemandUpdateDialog;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.TransitionCutoverWarningDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.List;

/**
 * GXT container that owns every widget of the dashboard; widgets are built in onRender and their
 * state is recomputed on every reload, not kept between reloads.
 */
public class TransitionCBTDashboardView extends LayoutContainer {

	/**
	 * Fallback text for labels and the blank prefix for the abort confirmation message.
	 */
	private static final String EMPTY_STRING = "";
	protected static final String FAILED = "FAILED";
	/**
	 * Passed to loadTransitionSessionDetails; only a successful credential validation asks for the
	 * total migrated size to be fetched again, and every other reload passes NO_RELOAD_SIZE.
	 */
	private static final boolean RELOAD_SIZE = true;
	private static final boolean NO_RELOAD_SIZE = false;
	/**
	 * Passed to ensureDebugId so that each widget gets a fixed element id.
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
	private static final String SNAPLOCK_COC_BUTTON_DEBUG_ID = "snaplockcocbutton";
	private static final String REFRESH_CHECKBOX_DEBUG_ID = "autorefresh";
	private static final String TESTMODE_CHECKBOX_DEBUG_ID = "testmode";
	private static final String PRECHECK_CIRCLE_DEBUG_ID = "precheckcircle";
	private static final String BASELINE_CIRCLE_DEBUG_ID = "baselinecircle";
	private static final String INCREMENTAL_CIRCLE_DEBUG_ID = "incrementalcircle";
	private static final String CUTOVER_CIRCLE_DEBUG_ID = "transitioncomplete";
	private static final String CONFIG_CIRCLE_DEBUG_ID = "applyconfiguration";
	private static final String VOLUME_BUTTON_DEBUG_ID = "refreshbutton";
	private static final String SUBPROJECT_TEXT_DEBUG_ID = "subprojectname";
	private static final String SUBPROJECT_TYPE_TEXT_DEBUG_ID = "subprojecttype";
	private static final String SIZE_TEXT_DEBUG_ID = "totalsize";
	/**
	 * The *_STATE_PREFIX_DEBUG_ID constants are joined with the lowercased status message, so a
	 * circle's element id changes with its state.
	 */
	private static final String PRECHECK_STATE_PREFIX_DEBUG_ID = "precheck-status:";
	private static final String BASELINE_STATE_PREFIX_DEBUG_ID = "baseline-status:";
	private static final String CONFIG_STATE_PREFIX_DEBUG_ID = "config-status:";
	private static final String INCREMENTAL_STATE_PREFIX_DEBUG_ID = "incremental-status:";
	private static final String CUTOVER_STATE_PREFIX_DEBUG_ID = "cutover-status:";
	private static final String SNAPLOCK_COC_STATE_PREFIX_DEBUG_ID = "snaplock-coc-status:";
	private static final String SNAPLOCK_COC_CIRCLE_DEBUG_ID = "snaplockcoc";
	private static final String SUBPROJECT_PREFIX_DEBUG_ID = "subproject:";
	private static final String SUBPROJECT_TYPE_PREFIX_DEBUG_ID = "subprojecttype:";
	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeScheduleDashboard";
	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifyScheduleDashboard";
	/**
	 * Compared case-insensitively with each PreCheckDetailedInfo type in resultHasError.
	 */
	private static final String ERROR = "Error";

	/**
	 * Field initializers run in textual order, so messages must be declared above the buttons and
	 * circles that read their labels from it.
	 */
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	private SnapLockCocMessage snapLockCocMessages = GWT.create(SnapLockCocMessage.class);

	/**
	 * Assigned only in addButtonsToTabPanelTopComponent, which runs from onRender;
	 * clearStateMachine and populateStateMachine both call it.
	 */
	private CbtEditConfigurationWizard editButton;
	private final Button pauseButton = new Button(messages.pauseButton());
	private final Button resumeButton = new Button(messages.resumeButton());
	private final Button abortButton = new Button(messages.abortButton());
	private final Button refreshButton = new Button(messages.dashRefresh());
	private final Button onDemandUpdateButton = new Button(messages.onDemandUpdate());

	/**
	 * Each AbstractDashBoardActionButton subclass recomputes its own enabled state in
	 * updateButtonState from the shared session fields.
	 */
	private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
	private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());
	private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
	private final AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());

	private final AbstractDashBoardActionButton snapLockCocButton = new SnapLockCocActionButton(snapLockCocMessages.snapLockCocButtonText());

	/**
	 * Error icon shown by checkForCutoverFeasibility when the server refuses cutover for a primary
	 * project, and hidden again by clearStateMachine on every reload.
	 */
	private final HorizontalPanel primaryProjectErrorImagePanel = new HorizontalPanel();

	private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());
	/**
	 * Shared by several parts: ApplyConfigurationButton enables it, ResyncButton checks or
	 * unchecks it, the incremental executor may disable it, and PreCutoverDialog receives it.
	 */
	private final CheckBox testModeCheckBox = new CheckBox();

	/**
	 * Starts true and is overwritten from the basic details on each load; it gates the test mode
	 * check box and chooses which help tooltip imagePanel shows.
	 */
	private boolean enablePrecutoverTestMode = true;
	/**
	 * Combined with a SECONDARY project type, this decides whether the LUN mapping message is
	 * shown in the precutover and cutover dialogs.
	 */
	private boolean isFS0OrFS1WithLUNs = false;
	/**
	 * Together with the secondary cluster check in cutoverTransitionProcess, this decides
	 * showSnapMirrorRelConvertMsg.
	 */
	private boolean isProjectHasPrimaryVol = false;
	/**
	 * Written twice per load: first from CbtProjectBasicDetails.getType, then by
	 * populateBasicDetails from the session type, before the buttons read it. It stays null until
	 * the first reply.
	 */
	private String projectType; // Primary/Secondary/Standalone
	private String projectName;
	private String projectGroupName;
	/**
	 * Null from clearStateMachine until the session details arrive; the executors and buttons read
	 * it through the null-safe getTransitionSessionState and getTransitionSessionSubState.
	 */
	private TransitionState transitionSessionStatus;
	/**
	 * Set from the basic details and then from the session state; abortTransitionProcess passes it
	 * to the confirmation message.
	 */
	private TransitionSessionState projectState;
	/**
	 * Comes from the basic-details reply and drives the chain of custody circle, button, timer and
	 * tab.
	 */
	private SnapLockCocStatus projectSnapLockCocStatus;
	private ProjectCreatedBy projectCreatedBy;
	private boolean isProjectHasSnapLockCocVolumes;
	private boolean isProjectHasSnapLockVolumes;

	/**
	 * Created once by getAutoRefreshCheckBox during render; populateBasicDetails, the check box
	 * listener, handleCutover and cancelAutoRefreshTimer all start or stop it.
	 */
	private Timer autoRefreshTimer;
	private final CheckBox autoReFreshCheckBox = new CheckBox();

	/**
	 * Holds the help icon shown next to the test mode check box.
	 */
	private final HorizontalPanel imagePanel = new HorizontalPanel();

	/**
	 * One executor per diagram stage; populateStateMachine calls updateTranstionState on each, and
	 * clearStateMachine calls clearTranstionState on each.
	 */
	private final TransitionStateExecutor precheckStateExecutor = new PrecheckStateExecutor();
	private final TransitionStateExecutor baselineTransferStateExecutor = new BaselineTransferStateExecutor();
	private final TransitionStateExecutor incrementalTransferStateExecutor = new IncrementalTransferStateExecutor();
	private final TransitionStateExecutor transitionCompleteStateExecutor = new TransitionCompleteStateExecutor();
	private final TransitionStateExecutor transitionSnapLockCocStateExecutor = new TransitionSnapLockCocStateExecutor();

	private final TransitionStateExecutor applyConfigurationStateExecutor = new ApplyConfigurationStateExecutor();

	private final Circle preparationStateCircle = new Circle(messages.preparationState(), 30, -15);
	private final Circle baselineTransferStateCircle = new Circle(messages.baselineTranserState(), 30, -25);
	private final Circle configureStateCircle = new Circle(messages.configurationState(), 30, -13);
	/**
	 * The two incremental circles sit on a row above the diagram and have no label. The first is
	 * offset to the copy phase and the second to the precutover phase; both stay hidden until
	 * IncrementalTransferStateExecutor shows one.
	 */
	private final Circle incrementalStateCircle = new Circle(EMPTY_STRING, 10);
	private final Circle incrementalStateCircleAfterPrecutover = new Circle(EMPTY_STRING, 10);
	private final Circle cutoverStateCircle = new Circle(messages.cutoverState(), 30, -15);
	private final Circle snapLockCocStateCircle = new Circle(snapLockCocMessages.snapLockCocTextMsg(), 30, -48);

	private final Image precheckArrowImage = new DashBoardImage("images/CftArrow.png");
	private final Image baselineTransferImage = new DashBoardImage("images/CftArrow.png");
	private final Image cutoverImage = new DashBoardImage("images/CftArrow.png");
	private final Image snapLockCocArrowImage = new DashBoardImage("images/CftArrow.png");
	/**
	 * Holds the arrow and circle appended after the cutover circle; it is shown only when the
	 * project has chain of custody volumes.
	 */
	private final HorizontalPanel snapLockCocstateMachinePanel = new HorizontalPanel();
	private static final String SNAPLOCK_COC_PANEL_DEBUG_ID = "snaplockcocstatemachinepanel";

	/**
	 * TopComponent Panel
	 */
	private final Text projectFieldValue = new Text();
	private final Text projectTypeFieldValue = new Text();
	private final Text sizeFieldValue = new Text();
	private String sourceControllerName;
	private String clusterHostName;

	/**
	 * Each dialog field holds the most recently opened dialog, so its close listener and continue
	 * callback hide whichever instance was created last.
	 */
	private PreCutoverDialog precutover;
	private OnDemandUpdateDialog updateDialog;
	private TransitionCutoverWarningDialog cutoverDialog;
	private transient Portlet statePortlet;
	private String associatedProjectName;
	/**
	 * Sends the pause, resume, precheck, start, resync, chain of custody and abort operations;
	 * each call carries a callback that reloads the dashboard.
	 */
	private final TransitionCBTOperationHandler handler = new TransitionCBTOperationHandler();

	/**
	 * Leaves projectName null, so setProjectName must be called before the view is attached,
	 * because onLoad validates credentials for that name.
	 */
	public TransitionCBTDashboardView() {}

	public TransitionCBTDashboardView(String selectedProjectName, String selectedGroupName) {
		setProjectName(selectedProjectName);
		setProjectGroupName(selectedGroupName);
	}

	@Override
	protected void onRender(Element parent, int index) {
		// GXT builds child widgets here on first render, so every panel and button is created once
		// per view.
		super.onRender(parent, index);

		setLayout(new FitLayout());
		// root portal which contains all tab elements.
		Portal rootPortalRef = new Portal(1);

		// add border and width to portal
		rootPortalRef.setBorders(false);
		rootPortalRef.setStyleAttribute("backgroundColor", "white");
		rootPortalRef.setColumnWidth(0, 1.0);
		rootPortalRef.setStyleAttribute("marginLeft", "-5px");

		projectFieldValue.ensureDebugId(SUBPROJECT_TEXT_DEBUG_ID);
		projectTypeFieldValue.ensureDebugId(SUBPROJECT_TYPE_TEXT_DEBUG_ID);
		sizeFieldValue.ensureDebugId(SIZE_TEXT_DEBUG_ID);

		// content panel
		final Portlet contentPortlet = new Portlet();
		contentPortlet.setPinned(true);
		contentPortlet.setHeight(40);
		contentPortlet.setWidth("100%");
		contentPortlet.setHeaderVisible(false);
		contentPortlet.setBodyBorder(false);
		contentPortlet.setBorders(false);
		contentPortlet.setFrame(false);
		contentPortlet.setLayout(new FitLayout());

		// Header row showing the project name, type and total size labels that the load callbacks
		// fill in.
		contentPortlet.add(new HorizontalFieldSeparator(projectFieldValue,
				projectTypeFieldValue, "2px", sizeFieldValue,
				messages.totalStorageLabel()));
		// add content portlet to root portal.
		rootPortalRef.add(contentPortlet, 0);

		// state Machine panel
		statePortlet = DashboardClientUtils.createStatePortlet(160);
		// The state portlet holds the incremental row, the diagram, the action buttons and the
		// button bar.
		statePortlet.add(addStateMachinePanel());
		// add state machine to root portal
		rootPortalRef.add(statePortlet, 0);

		// tabPanel
		Portlet tabPanelPortlet = new Portlet();
		tabPanelPortlet.setPinned(true);
		tabPanelPortlet.setWidth("100%");
		tabPanelPortlet.setHeaderVisible(false);
		tabPanelPortlet.setBodyBorder(false);
		tabPanelPortlet.setBorders(false);
		tabPanelPortlet.setFrame(false);
		tabPanelPortlet.setLayout(new FitLayout());

		// The tab panel gets half the browser's client height at render time, for example 800 px
		// gives 400 px; it is not resized later.
		int dialogHeight = (int) (Window.getClientHeight() * 0.50);

		// set height
		tabPanelPortlet.setHeight(dialogHeight);
		// add component to portlet
		tabPanelPortlet.add(transitionCBTTabPanel);
		// add tabPanel portlet to root portal.
		rootPortalRef.add(tabPanelPortlet, 0);

		// Wraps the header portlet, the state portlet and the tab portlet in one full-width
		// portal.
		add(rootPortalRef);
	}

	/**
	 * PageReloadCallback
	 * 
	 */
	private final PageReloadCallback pageReloadCallback = new PageReloadCallback() {
		@Override
		public void reload() {
			// Reloads without refetching the size; the tab panel calls this after its own changes.
			loadTransitionSessionDetails(NO_RELOAD_SIZE);
		}
	};

	/**
	 * Tab panel
	 */
	private final TransitionCBTTabPanel transitionCBTTabPanel = new TransitionCBTTabPanel(
			pageReloadCallback);

	/**
	 * Creates the {@link ButtonBar} with the pause, resume, update, edit,
	 * abort and refresh buttons and the auto refresh check box.
	 */
	private ButtonBar addButtonsToTabPanelTopComponent() {
		// The buttons are added in this order: pause, resume and update on the left, a fill, then
		// edit, abort, refresh and the auto refresh check box.
		final ButtonBar buttonBarRef = new ButtonBar();
		buttonBarRef.setAlignment(Style.HorizontalAlignment.LEFT);

		pauseButton.setStyleAttribute("margin-left", "1px");
		pauseButton.setSize(100, 25);
		pauseButton.ensureDebugId(PAUSE_BUTTON_DEBUG_ID);
		pauseButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// The callback reloads the dashboard when the operation's output dialog closes.
				handler.handleOperation(TransitionOperation.PAUSE,
						projectName,
						addCallbackForSteamDialogCloseButton(TransitionOperation.PAUSE));
			}
		});
		buttonBarRef.add(pauseButton);

		resumeButton.setStyleAttribute("margin-left", "10px");
		resumeButton.setSize(100, 25);
		resumeButton.ensureDebugId(RESUME_BUTTON_DEBUG_ID);
		resumeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				handler.handleOperation(TransitionOperation.RESUME,
						projectName,
						addCallbackForSteamDialogCloseButton(TransitionOperation.RESUME));
			}
		});
		buttonBarRef.add(resumeButton);

		onDemandUpdateButton.setText(messages.onDemandUpdate());
		onDemandUpdateButton.setStyleAttribute("margin-left", "10px");
		onDemandUpdateButton.setSize(120, 25);
		onDemandUpdateButton.ensureDebugId(UPDATE_BUTTON_DEBUG_ID);
		onDemandUpdateButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// An update is blocked, with a message, while this project is open for
						// edit in another tab.
						if (!isAnotherTabOpenedForEdit()) {
							handleOnDemandResync();
						}
					}
				});
		buttonBarRef.add(onDemandUpdateButton);

		buttonBarRef.add(new FillToolItem());

		// Edit button
		editButton = new CbtEditConfigurationWizard(projectName);
		editButton.setStyleAttribute("margin-left", "10px");
		editButton.setHeight(25);
		editButton.ensureDebugId(EDIT_BUTTON_DEBUG_ID);
		buttonBarRef.add(new FillToolItem());
		buttonBarRef.add(editButton);

		abortButton.setStyleAttribute("margin-left", "10px");
		abortButton.setSize(80, 25);
		abortButton.ensureDebugId(ABORT_BUTTON_DEBUG_ID);
		abortButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				abortTransitionProcess();
			}
		});
		buttonBarRef.add(abortButton);

		refreshButton.ensureDebugId(VOLUME_BUTTON_DEBUG_ID);
		refreshButton.setSize(80, 25);
		refreshButton.setStyleAttribute("margin-left", "10px");
		refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Refresh goes through credential validation again; success reloads with the size
				// and cancel reloads without it.
				credentialsValidator.validateCredentials(projectName, MigrationType.CBT, messages.fetchingProjectDetails());
			}
		});
		buttonBarRef.add(refreshButton);

		// Add autoRefresh Check box with label.
		final CheckBox autoRefreshButton = getAutoRefreshCheckBox();
		autoRefreshButton.setStyleAttribute("margin-left", "10px");
		buttonBarRef.add(autoRefreshButton);

		Html autoReFreshLabel = new Html(messages.autoRefreshBoxLabel());
		buttonBarRef.add(autoReFreshLabel);

		// The debug id is set after the check box has been built and its listener attached.
		autoRefreshButton.ensureDebugId(REFRESH_CHECKBOX_DEBUG_ID);
		buttonBarRef.setStyleAttribute("margin-bottom", "10px");
		buttonBarRef.setStyleAttribute("left", "10px");
		buttonBarRef.setStyleAttribute("margin-top", "10px");

		return buttonBarRef;
	}

	/**
	 * Add all buttons and {@link TransitionCBTDashboardView#imagePanel} to
	 * {@link TransitionCBTDashboardView#statePortlet}
	 */
	private HorizontalPanel addButtonsToStateMachinePanel() {
		final VerticalPanel buttonsVPanel = new VerticalPanel();
		final HorizontalPanel buttonHPanel = new HorizontalPanel();
		buttonHPanel.setBorders(false);
		buttonHPanel.setStyleAttribute("marginTop", "25px");

		runPreCheckButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						// Precheck is sent straight to the handler, with no edit-in-another-tab
						// check.
						handler.handleOperation(
								TransitionOperation.PRECHECK,
								projectName,
								addCallbackForSteamDialogCloseButton(TransitionOperation.PRECHECK));
					}
				});
		runPreCheckButton.ensureDebugId(PRECHECK_BUTTON_DEBUG_ID);
		buttonHPanel.add(runPreCheckButton);

		startBaseLineButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						handler.handleOperation(
								TransitionOperation.START,
								projectName,
								addCallbackForSteamDialogCloseButton(TransitionOperation.START));
					}
				});
		startBaseLineButton.ensureDebugId(START_BUTTON_DEBUG_ID);
		buttonHPanel.add(startBaseLineButton);

		final VerticalPanel verticalPanel = new VerticalPanel();
		applyConfigurationButton.ensureDebugId(CONFIG_BUTTON_DEBUG_ID);
		applyConfigurationButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// Apply configuration is blocked while the project is open for edit
						// elsewhere; otherwise handleApplyConfig fetches the auth type first.
						if (!isAnotherTabOpenedForEdit()) {
							handleApplyConfig();
						}
					}
				});
		verticalPanel.add(applyConfigurationButton);

		testModeCheckBox.setStyleAttribute("marginLeft", "1.5cm");
		testModeCheckBox.setBoxLabel(messages.testModeLabel());
		testModeCheckBox.ensureDebugId(TESTMODE_CHECKBOX_DEBUG_ID);

		final HorizontalPanel testModeHPanel = new HorizontalPanel();
		testModeHPanel.add(testModeCheckBox);

		// This help icon gets its tooltip text from populateStateMachine once the state is known.
		final Image image = ClientUtils.getHelpIconImage(15);
		imagePanel.add(image);

		testModeHPanel.add(imagePanel);
		verticalPanel.add(testModeHPanel);
		buttonHPanel.add(verticalPanel);

		resyncButton.ensureDebugId(RESYNC_BUTTON_DEBUG_ID);
		resyncButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Disabled at once so that a second click cannot send another resync before the
				// reload recomputes the button.
				resyncButton.disable();
				handler.handleOperation(
						TransitionOperation.RESYNC,
						projectName,
						addCallbackForSteamDialogCloseButton(TransitionOperation.RESYNC));
			}
		});
		buttonHPanel.add(resyncButton);

		cutoverButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Cutover has the same edit-in-another-tab guard, then handleCutover may first
				// show a warning.
				if (!isAnotherTabOpenedForEdit()) {
					handleCutover();
				}
			}
		});
		cutoverButton.ensureDebugId(CUTOVER_BUTTON_DEBUG_ID);
		buttonHPanel.add(cutoverButton);

		primaryProjectErrorImagePanel.add(new Image("images/Error.png"));
		primaryProjectErrorImagePanel.setStyleAttribute("padding-left", "4px");
		primaryProjectErrorImagePanel.setStyleAttribute("padding-top", "4px");
		// Starts hidden; only a negative cutover feasibility reply shows it.
		primaryProjectErrorImagePanel.hide();
		buttonHPanel.add(primaryProjectErrorImagePanel);

		buttonsVPanel.add(buttonHPanel);

		snapLockCocButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// The chain of custody operation also refuses to run while the project is open for
				// edit elsewhere.
				if (!isAnotherTabOpenedForEdit()) {
					handler.handleOperation(
							TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY,
							projectName,
							addCallbackForSteamDialogCloseButton(TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY));
				}
			}
		});
		snapLockCocButton.ensureDebugId(SNAPLOCK_COC_BUTTON_DEBUG_ID);
		buttonHPanel.add(snapLockCocButton);

		return buttonHPanel;
	}

	/**
	 * Returns true and shows the operation-not-allowed message when ClientUtils reports the
	 * project as open for edit; returns false otherwise.
	 */
	private boolean isAnotherTabOpenedForEdit() {
		if (ClientUtils.isProjectOpenForEdit(projectName)) {
			TabPanelUtil.showOperationNotAllowedForEditInProgressProject();

			return true;
		}

		return false;
	}

	/**
	 * Create State Panels and add to {@link HorizontalPanel}
	 */
	private HorizontalPanel createStateDiagramPanel() {
		// Stages are laid out left to right: precheck, arrow, baseline, arrow, configuration,
		// arrow, cutover, then the chain of custody panel with its own arrow.
		final HorizontalPanel stateMachinePanel = new HorizontalPanel();
		preparationStateCircle.ensureDebugId(PRECHECK_CIRCLE_DEBUG_ID);
		stateMachinePanel.add(preparationStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		baselineTransferStateCircle.ensureDebugId(BASELINE_CIRCLE_DEBUG_ID);
		stateMachinePanel.add(baselineTransferStateCircle);
		baselineTransferImage.setWidth("155px");
		stateMachinePanel.add(baselineTransferImage);
		configureStateCircle.ensureDebugId(CONFIG_CIRCLE_DEBUG_ID);
		stateMachinePanel.add(configureStateCircle);
		cutoverImage.setWidth("155px");
		stateMachinePanel.add(cutoverImage);
		cutoverStateCircle.ensureDebugId(CUTOVER_CIRCLE_DEBUG_ID);
		stateMachinePanel.add(cutoverStateCircle);
		stateMachinePanel.setStyleAttribute("margin-left", "25px");

		snapLockCocArrowImage.setWidth("155px");
		snapLockCocstateMachinePanel.add(snapLockCocArrowImage);
		snapLockCocStateCircle.ensureDebugId(SNAPLOCK_COC_CIRCLE_DEBUG_ID);
		snapLockCocstateMachinePanel.add(snapLockCocStateCircle);
		snapLockCocstateMachinePanel.ensureDebugId(SNAPLOCK_COC_PANEL_DEBUG_ID);
		stateMachinePanel.add(snapLockCocstateMachinePanel);
		stateMachinePanel.setStyleAttribute("margin-left", "25px");

		return stateMachinePanel;
	}

	private HorizontalPanel addIncrementalStateToStateMachine() {
		// The left margins of 340 px and 550 px place the two incremental circles above the copy
		// and precutover spans of the diagram row below.
		final HorizontalPanel panel = new HorizontalPanel();
		incrementalStateCircle.setStyleAttribute("marginLeft", "340px");
		incrementalStateCircle.ensureDebugId(INCREMENTAL_CIRCLE_DEBUG_ID);
		panel.add(incrementalStateCircle);
		incrementalStateCircle.hide();

		incrementalStateCircleAfterPrecutover.setStyleAttribute("marginLeft",
				"550px");
		// Both incremental circles get the same debug id; the executor later sets a state-specific
		// id on whichever is shown.
		incrementalStateCircleAfterPrecutover.ensureDebugId(INCREMENTAL_CIRCLE_DEBUG_ID);
		panel.add(incrementalStateCircleAfterPrecutover);
		incrementalStateCircleAfterPrecutover.hide();

		return panel;
	}

	private LayoutContainer addStateMachinePanel() {
		// Stacks the incremental row above the diagram and the action buttons below it, then
		// appends the tab button bar.
		final VerticalPanel panel = new VerticalPanel();
		panel.add(addIncrementalStateToStateMachine());
		panel.add(createStateDiagramPanel());
		panel.add(addButtonsToStateMachinePanel());

		final LayoutContainer layoutContainer = new LayoutContainer();
		layoutContainer.add(panel);
		layoutContainer.add(addButtonsToTabPanelTopComponent());

		return layoutContainer;
	}

	public String getProjectGroupName() {
		return projectGroupName;
	}

	public void setProjectGroupName(String projectName) {
		this.projectGroupName = projectName;
	}

	public void setProjectName(String subProjectName) {
		this.projectName = subProjectName;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getSourceControllerName() {
		return sourceControllerName;
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public void setSourceControllerName(String sourceControllerName) {
		this.sourceControllerName = sourceControllerName;
	}

	public String getAssociatedProjectName() {
		return associatedProjectName;
	}

	public void setAssociatedProjectName(String associatedProjectName) {
		this.associatedProjectName = associatedProjectName;
	}

	private void populateBasicDetails(TransitionSessionBasicDetails basicDetail) {
		// A null detail object is ignored entirely, so none of the fields, the timer or the
		// refresh button change.
		if (basicDetail != null) {
			setProjectType(basicDetail.getTransitionSessionType());
			setSourceControllerName(basicDetail.getHostName7Mode());
			setClusterHostName(basicDetail.getClusterName());
			setProjectCreatedBy(basicDetail.getProjectCreatedBy());

			// The tab panel gets the session type as well, so it matches the type this view uses.
			transitionCBTTabPanel.setProjectTypeFieldValue(basicDetail.getTransitionSessionType());
			// This overwrites the checkbox with the server's saved choice, and the timer follows
			// that choice.
			autoReFreshCheckBox.setValue(basicDetail.isRefreshStatus());
			if (basicDetail.isRefreshStatus() && autoRefreshTimer != null) {
				// The interval message is read as seconds; a value of 15 schedules every 15000 ms.
				// Rescheduling a GWT Timer cancels its earlier schedule.
				autoRefreshTimer.scheduleRepeating(
						Integer.parseInt(messages.dashBoardAutoRefreshInterval()) * 1000);
			} else {
				cancelAutoRefreshTimer();
			}
			setAssociatedProjectName(basicDetail.getAssociatedProjectName());

			// Re-enabled on each successful load.
			refreshButton.enable();
		}
	}

	private void loadTotalMigratedSizeLabel() {
		// The loading text stays visible until the size reply replaces it.
		sizeFieldValue.setText(messages.loadingText());
		AsyncCallback<String> callback = new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				// On any failure the size label is cleared; only a failure that the session
				// timeout helper handles also unmasks the view and resets the cursor.
				sizeFieldValue.setText(EMPTY_STRING);

				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					ClientUtils.unmaskView();
					ClientUtils.showDefaultCursor();

					return;
				}
			}

			@Override
			public void onSuccess(String result) {
				// A null result shows an empty label rather than the loading text.
				if (null != result) {
					sizeFieldValue.setText(result);
				} else {
					sizeFieldValue.setText(EMPTY_STRING);
				}
			}
		};

		Util.getSessionServiceProxy().getTransitionTotalMigrationSize(
				projectName, callback);
	}

	/** {@inheritDoc} */
	@Override
	protected void onLoad() {
		// Called when the widget is attached; it sets the name label and its id, then starts the
		// validation that leads to the first load.
		super.onLoad();
		projectFieldValue.setText(projectName);
		projectFieldValue.setId(SUBPROJECT_PREFIX_DEBUG_ID
				+ projectName);

		credentialsValidator.validateCredentials(projectName, MigrationType.CBT, messages.fetchingProjectDetails());
	}

	private void loadTransitionSessionDetails(boolean reloadTransitionSize) {
		// The mask stays up until one of the callbacks below unmasks the view.
		ClientUtils.maskView(messages.fetchingProjectDetails());
		// Resets every circle and button and nulls the session fields, so a stale state never
		// shows while the new one loads.
		clearStateMachine();

		AsyncCallback<TransitionSessionDetails> loadProjectDetailsCallback = new AsyncCallback<TransitionSessionDetails>() {
			@Override
			public void onFailure(Throwable error) {

				ClientUtils.handleExeption(error);
				transitionCBTTabPanel.loadCurrentTabDetails(projectName);
				ClientUtils.unmaskView();

			}

			@Override
			public void onSuccess(TransitionSessionDetails result) {
				// A server error message is shown, but the rest of the result is still applied.
				if (null != result.getErrorMsg() && !result.getErrorMsg().isEmpty()) {
					MessageBoxUtil.showErrorDialog(result.getErrorMsg());
				}

				enablePrecutoverTestMode = result.getTransitionBasicDetails().enableTestMode();
				isFS0OrFS1WithLUNs = result.getTransitionBasicDetails().isFS0OrFS1WithLUNs();
				transitionSessionStatus = result.getTransitionState();
				// Overwrites the projectState set by the basic-details call with the state from
				// the session details.
				projectState = transitionSessionStatus.getSessionState();

				// Must run before populateStateMachine so that projectType,
				// enablePrecutoverTestMode and the timer are final when the buttons read them.
				populateBasicDetails(result.getTransitionBasicDetails());
				populateStateMachine();

				transitionCBTTabPanel.setTransitionSessionDetails(result);
				// The chain of custody status and the volume flags passed here come from the
				// earlier basic-details reply.
				transitionCBTTabPanel.setProjectSnapLockCocStatus(projectSnapLockCocStatus);
				transitionCBTTabPanel.handleSnapLockCocTabItem(isProjectHasSnapLockVolumes);

				editButton.updateEditButtonMenuItems(transitionSessionStatus.getSessionState(),
						isProjectHasSnapLockVolumes);

				transitionCBTTabPanel.setSnapLockCocTabAsDefaultSelected(isProjectHasSnapLockCocVolumes);

				// Load pre-selected tab details
				transitionCBTTabPanel.loadCurrentTabDetails(projectName);

				// Once cutover and the chain of custody are both complete, nothing changes any
				// more, so the timer is stopped.
				if (projectState == TransitionSessionState.COMPLETED
						&& isProjectHasSnapLockCocVolumes
						&& projectSnapLockCocStatus == SnapLockCocStatus.COMPLETED) {
					cancelAutoRefreshTimer();
				}

				ClientUtils.unmaskView();
			}
		};

		// The basic details are fetched first and the session details only inside its success, so
		// the chain of custody and volume flags are set before the executors run.
		Util.getSessionServiceProxy().getCBTProjectBasicDetails(projectName,
				new AsyncCallback<CbtProjectBasicDetails>() {
					@Override
					public void onFailure(Throwable error) {
						ClientUtils.handleExeption(error);
						transitionCBTTabPanel.loadCurrentTabDetails(projectName);
						ClientUtils.unmaskView();
					}

					@Override
					public void onSuccess(CbtProjectBasicDetails details) {
						projectFieldValue.setText(projectName);
						projectFieldValue.setId(SUBPROJECT_PREFIX_DEBUG_ID
								+ projectName);

						setProjectType(details.getType());
						projectTypeFieldValue.setText(MigrationType.CBT.getType() + " : " + details.getType());
						projectTypeFieldValue.setId(SUBPROJECT_TYPE_PREFIX_DEBUG_ID
								+ details.getType());
						projectState = details.getState();
						isProjectHasSnapLockVolumes = details.isProjectHasSnapLockVolumes();
						isProjectHasSnapLockCocVolumes = details.isProjectHasSnapLockCocVolumes();
						projectSnapLockCocStatus = details.getSnapLockCocOperationStatus();
						setAssociatedProjectName(details.getAssociatedProjectName());
						isProjectHasPrimaryVol = details.isProjectHasPrimaryVol();

						// Abort is enabled early from the basic state; populateStateMachine later
						// recomputes it from the session state.
						if (SessionOperationsUtil.isAbortAllowed(details.getState())) {
							abortButton.enable();
						} else {
							abortButton.disable();
						}

						Util.getSessionServiceProxy().
							getTransitionSessionDetails(getProjectName(), getProjectGroupName(), loadProjectDetailsCallback);
					}
				});

		// The size is fetched at the same time as the details, in its own call that does not
		// depend on them.
		if (reloadTransitionSize) {
			loadTotalMigratedSizeLabel();
		}
	}

	/**
	 * Precheck state
	 * 
	 */
	private class PrecheckStateExecutor implements TransitionStateExecutor {

		/**
		 * Kept between calls; clearTranstionState resets it before each load, so a sub-state that
		 * matches no branch below shows the not-run-yet text.
		 */
		String precheckStatus = EMPTY_STRING;

		/**
		 * This method will update the pre-check state circle.
		 */
		@Override
		public void updateTranstionState() {
			// Determine the pre-check state color and status message
			ColorCodeEnum precheckState = ColorCodeEnum.DEFAULT;
			// Null when the session status is missing; the isAborted check below then receives
			// null.
			TransitionSessionState transitionState = getTransitionSessionState(transitionSessionStatus);
			if (transitionSessionStatus != null) {
				TransitionSessionStatus transitionStatus = getTransitionSessionSubState(transitionSessionStatus);

				// Green when the session utilities say precheck is complete, or when the sub-state
				// is explicitly PRECHECKS_PASSED.
				if (SessionOperationsUtil.isPrecheckCompleted(transitionState, transitionStatus)
						|| transitionStatus == TransitionSessionStatus.PRECHECKS_PASSED) {

					precheckState = ColorCodeEnum.GREEN;
					precheckStatus = messages.prechecksCompleted();

				} else if (transitionSessionStatus.getSessionSubState() == TransitionSessionStatus.PRECHECKS_FAILED) {
					precheckStatus = messages.prechecksFailed();
					precheckState = ColorCodeEnum.RED;
				} else if (transitionSessionStatus.getSessionSubState() == TransitionSessionStatus.PRECHECKS_NOTRUNYET) {
					precheckStatus = messages.precheckNotRunYet();
					precheckState = ColorCodeEnum.ORANGE;
				}
			}

			// An aborted session turns the circle red whatever the precheck sub-state was.
			if (SessionOperationsUtil.isAborted(transitionState)) {
				precheckState = ColorCodeEnum.RED;
				precheckStatus = messages.transitionAborted();
			}

			preparationStateCircle.updateState(precheckState);
			preparationStateCircle.setToolTip(ClientUtils.getToolTipConfig(precheckStatus));
			// Example: a failed precheck sets the id to the prefix plus the lowercased failure
			// message.
			preparationStateCircle.setId(PRECHECK_STATE_PREFIX_DEBUG_ID
					+ precheckStatus.toLowerCase());
		}

		/**
		 * This method is used to clear the pre-check transition session status.
		 */
		@Override
		public void clearTranstionState() {
			// Resets the circle to the default color without a tooltip, ready for the next update.
			precheckStatus = messages.precheckNotRunYet();
			ColorCodeEnum colorCode = ColorCodeEnum.DEFAULT;
			preparationStateCircle.updateState(colorCode);
			preparationStateCircle.removeToolTip();
			preparationStateCircle.setId(PRECHECK_STATE_PREFIX_DEBUG_ID
					+ precheckStatus.toLowerCase());
		}
	}

	/**
	 * Baseline State
	 * 
	 */
	private class BaselineTransferStateExecutor implements
			TransitionStateExecutor {

		/**
		 * Reset to the not-started text at the start of every update.
		 */
		String statusMessage = EMPTY_STRING;

		/**
		 * This method will update the base line transfer state to the UI
		 */
		@Override
		public void updateTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			statusMessage = messages.baseLineTransferNotStarted();

			// Check the state of the transition session and pick the
			// corresponding base line transfer color and message
			TransitionSessionState transitionSessionState = getTransitionSessionState(transitionSessionStatus);
			TransitionSessionStatus transitionSessionSubState = getTransitionSessionSubState(transitionSessionStatus);
			// Per-volume sub-states, which the baseline checks consider together with the session
			// sub-state; this is reached only after a successful load has set
			// transitionSessionStatus.
			List<TransitionSessionStatus> volumeSMStatusFlagList = transitionSessionStatus
					.getVolumeSMStatusFlagList();
			// Checks run in order aborted, in progress, paused, completed, failed; the first match
			// wins, and no match keeps the default color with the not-started text.
			if (SessionOperationsUtil.isAborted(transitionSessionState)) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			} else if (SessionOperationsUtil.isBaselineInprogress(
					transitionSessionState, transitionSessionSubState, volumeSMStatusFlagList)) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferInProgress();
			} else if (SessionOperationsUtil.isBaselinePaused(
					transitionSessionState, transitionSessionSubState, volumeSMStatusFlagList)) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferPaused();
			} else if (SessionOperationsUtil
					.isBaselineCompleted(transitionSessionState,
							transitionSessionSubState, volumeSMStatusFlagList)) {
				baseLineTransferState = ColorCodeEnum.GREEN;
				statusMessage = messages.baseLineTransferCompleted();
			} else if (SessionOperationsUtil.isBaselineFailed(
					transitionSessionState, transitionSessionSubState, volumeSMStatusFlagList)) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.baseLineTransferError();
			}
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(statusMessage));
			baselineTransferStateCircle
					.setId(BASELINE_STATE_PREFIX_DEBUG_ID
							+ statusMessage.toLowerCase());
		}

		/**
		 * This method is used to clear the session status update for base line
		 * transfer operation.
		 */
		@Override
		public void clearTranstionState() {
			// Clearing restores the not-started id and removes the tooltip.
			statusMessage = messages.baseLineTransferNotStarted();
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.removeToolTip();
			baselineTransferStateCircle
					.setId(BASELINE_STATE_PREFIX_DEBUG_ID
							+ statusMessage.toLowerCase());
		}
	}

	/**
	 * Apply Configuration state
	 * 
	 */
	private class ApplyConfigurationStateExecutor implements
			TransitionStateExecutor {

		/**
		 * This method will update the apply configuration state
		 */
		@Override
		public void updateTranstionState() {
			// The not-started message is the default, used when no branch matches.
			ColorCodeEnum applyConfigurationState = ColorCodeEnum.DEFAULT;
			String message = messages.configNotStarted();
			TransitionSessionState transitionSessionState = getTransitionSessionState(transitionSessionStatus);
			TransitionSessionStatus transitionSessionSubState = getTransitionSessionSubState(transitionSessionStatus);

			if (SessionOperationsUtil.isAborted(transitionSessionState)) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.transitionAborted();
			} else if (SessionOperationsUtil.isPreCutoverInprogress(
					transitionSessionState, transitionSessionSubState)) {
				applyConfigurationState = ColorCodeEnum.ORANGE;
				// While precutover is in progress, a COPY_RESYNC sub-state shows the copy resync
				// text instead of the generic in-progress text.
				if (transitionSessionSubState == TransitionSessionStatus.COPY_RESYNC) {
					message = messages.copyResyncProgress();
				} else {
					message = messages.configInProgress();
				}
			} else if (SessionOperationsUtil.isPreCutoverCompleted(
					transitionSessionState, transitionSessionSubState)) {
				applyConfigurationState = ColorCodeEnum.GREEN;
				message = messages.configCompleted();
			} else if (SessionOperationsUtil.isPreCutoverFailed(
					transitionSessionState, transitionSessionSubState)) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.configFailed();
			}
			configureStateCircle.updateState(applyConfigurationState);
			// The tooltip is only set when there is text; a previous tooltip was already removed
			// by clearTranstionState.
			if (null != message && message.length() > 0) {
				configureStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(message));
			}
			
			configureStateCircle.setId(CONFIG_STATE_PREFIX_DEBUG_ID
					+ message.toLowerCase());
		}

		/**
		 * This method is used to clear the session status for apply
		 * configuration.
		 */
		@Override
		public void clearTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			configureStateCircle.updateState(baseLineTransferState);
			configureStateCircle.removeToolTip();
			// After clearing, the id is only the prefix, without a status.
			configureStateCircle.setId(CONFIG_STATE_PREFIX_DEBUG_ID);
		}
	}

	/**
	 * Enables or disables the 'apply configuration' button and the test mode
	 * check box.
	 * 
	 */
	private class ApplyConfigurationButton extends AbstractDashBoardActionButton {

		public ApplyConfigurationButton(String message) {
			super(message);
			setWidth(125);
			setHeight(25);
			setStyleAttribute("marginLeft", "1.1cm");

		}

		@Override
		public void updateButtonState() {
			// If precutover is allowed, the button is enabled and the test mode box is enabled
			// when test mode is permitted; otherwise both are disabled.
			if (SessionOperationsUtil.isPrecutoverAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				enable();

				if (enablePrecutoverTestMode) {
					testModeCheckBox.enable();
				}

			} else {
				disable();
				testModeCheckBox.disable();
			}

		}

		@Override
		public void clearButtonState() {

		}
	}

	/**
	 * Enables or disables the 'resync' button and sets the test mode check
	 * box value.
	 * 
	 */
	private class ResyncButton extends AbstractDashBoardActionButton {

		public ResyncButton(String message) {
			super(message);
			setWidth(110);
			setHeight(25);
			setStyleAttribute("marginLeft", "0.1cm");
		}

		@Override
		public void updateButtonState() {
			// When resync is allowed, the test mode box is checked only if test mode is permitted;
			// when resync is not allowed, the box is always unchecked.
			if (SessionOperationsUtil.isResyncAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				enable();

				if (enablePrecutoverTestMode) {
					testModeCheckBox.setValue(true);
				}
			} else {
				disable();
				testModeCheckBox.setValue(false);
			}
		}

		@Override
		public void clearButtonState() {

		}
	}

	/**
	 * Transition Complete state
	 * 
	 */
	private class TransitionCompleteStateExecutor implements
			TransitionStateExecutor {

		/**
		 * This method will update the transition complete (cut over) state for
		 * the session.
		 */
		@Override
		public void updateTranstionState() {
			// Defaults to the not-started text; the sub-state is only read when the session is
			// neither aborted nor complete.
			ColorCodeEnum completeTransferState = ColorCodeEnum.DEFAULT;
			String statusMessage = messages.transitionCutoverNotStarted();
			TransitionSessionState transitionSessionState = getTransitionSessionState(transitionSessionStatus);

			if (SessionOperationsUtil.isAborted(transitionSessionState)) {
				completeTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			} else if (SessionOperationsUtil
					.isCutoverComplete(transitionSessionState)) {
				statusMessage = messages.transitionComplete();
				completeTransferState = ColorCodeEnum.GREEN;
				// Once cutover is complete, the total migrated size label is cleared.
				sizeFieldValue.setText(""); // Clearing the total migration size
			} else {
				TransitionSessionStatus transitionSessionSubState = getTransitionSessionSubState(transitionSessionStatus);
				if (SessionOperationsUtil.isCutoverFailed(
						transitionSessionState, transitionSessionSubState)) {
					completeTransferState = ColorCodeEnum.RED;
					statusMessage = messages.transitionCutoverFailed();
				} else if (SessionOperationsUtil.isCutoverInProgress(
						transitionSessionState, transitionSessionSubState)) {
					completeTransferState = ColorCodeEnum.ORANGE;
					statusMessage = messages.transitionInProgress();
				}
			}
			cutoverStateCircle.updateState(completeTransferState);
			// An empty message removes the tooltip instead of showing a blank one.
			if (null != statusMessage && statusMessage.length() > 0) {
				cutoverStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
			} else {
				cutoverStateCircle.removeToolTip();
			}
			cutoverStateCircle.setId(CUTOVER_STATE_PREFIX_DEBUG_ID
					+ statusMessage.toLowerCase());
		}

		/**
		 * This method is used to clear the session state for transition cut
		 * over.
		 */
		@Override
		public void clearTranstionState() {
			String statusMessage = EMPTY_STRING;
			ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
			cutoverStateCircle.updateState(cutoverCompleteState);
			cutoverStateCircle.removeToolTip();
			// The bare prefix marks a cleared cutover circle.
			cutoverStateCircle.setId(CUTOVER_STATE_PREFIX_DEBUG_ID);
		}
	}

	/**
	 * SnapLock State
	 * 
	 */
	private class TransitionSnapLockCocStateExecutor implements
	TransitionStateExecutor {

		/**
		 * This method will update the SnapLock chain of custody state for the
		 * session.
		 */
		@Override
		public void updateTranstionState() {
			ColorCodeEnum snapLockCocState = ColorCodeEnum.DEFAULT;
			// A NOT_STARTED or null chain of custody status keeps the default color with this
			// not-started text.
			String statusMessage = snapLockCocMessages.snapLockCocNotStarted();
			TransitionSessionState transitionSessionState = getTransitionSessionState(transitionSessionStatus);

			// An aborted session overrides any chain of custody status.
			if (SessionOperationsUtil.isAborted(transitionSessionState)) {
				snapLockCocState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			} else if (projectSnapLockCocStatus == SnapLockCocStatus.COMPLETED) {
				snapLockCocState = ColorCodeEnum.GREEN;
				statusMessage = snapLockCocMessages.snapLockCocComplete();
			} else if (projectSnapLockCocStatus == SnapLockCocStatus.FAILED) {
				snapLockCocState = ColorCodeEnum.RED;
				statusMessage = snapLockCocMessages.snapLockCocFailed();
			} else if (projectSnapLockCocStatus == SnapLockCocStatus.IN_PROGRESS) {
				snapLockCocState = ColorCodeEnum.ORANGE;
				statusMessage = snapLockCocMessages.snapLockCocInProgress();
			}

			snapLockCocStateCircle.updateState(snapLockCocState);
			if (null != statusMessage && statusMessage.length() > 0) {
				snapLockCocStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
			} else {
				snapLockCocStateCircle.removeToolTip();
			}

			snapLockCocStateCircle.setId(SNAPLOCK_COC_STATE_PREFIX_DEBUG_ID
					+ statusMessage.toLowerCase());
		}

		/**
		 * This method is used to clear the SnapLock chain of custody state.
		 */
		@Override
		public void clearTranstionState() {
			String statusMessage = EMPTY_STRING;
			ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
			snapLockCocStateCircle.updateState(cutoverCompleteState);
			snapLockCocStateCircle.removeToolTip();
			// Like the cutover circle, the cleared id is only the prefix.
			snapLockCocStateCircle.setId(SNAPLOCK_COC_STATE_PREFIX_DEBUG_ID);
		}
	}


	/**
	 * Incremental State
	 * 
	 */
	private class IncrementalTransferStateExecutor implements
			TransitionStateExecutor {

		/**
		 * This method will update the incremental transfer state to UI.
		 */
		@Override
		public void updateTranstionState() {
			ColorCodeEnum incrementalTransferState = ColorCodeEnum.DEFAULT;
			String statusMessage = messages.incrementalTransferInProgress();

			// Both circles are hidden first, so at most the ones matched below become visible on
			// each update.
			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();

			TransitionSessionState sessionState = getTransitionSessionState(transitionSessionStatus);
			TransitionSessionStatus sessionSubState = getTransitionSessionSubState(transitionSessionStatus);
			List<TransitionSessionStatus> volumeSMStatusFlagList = transitionSessionStatus
					.getVolumeSMStatusFlagList();
			// The color and text come from the in-progress, paused or failed checks; when none
			// match, the circle keeps the default color with the in-progress text.
			if (SessionOperationsUtil.isIncrementalTransferInProgress(
					sessionState, sessionSubState, volumeSMStatusFlagList)) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferInProgress();
				// Disabled here during incremental transfer, but populateStateMachine calls
				// resyncButton.updateButtonState afterwards, which sets the final state.
				resyncButton.disable();
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferPaused(
					sessionState, sessionSubState, volumeSMStatusFlagList)) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferCopyPaused();
				// When paused, only the test mode box is disabled; the resync button is left
				// alone.
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferFailed(
					sessionState, sessionSubState)) {
				incrementalTransferState = ColorCodeEnum.RED;
				statusMessage = messages.incrementalTransfersFailed();
			}
			boolean copyState = TransitionSessionState.COPY == sessionState;
			boolean precutoverStatus = TransitionSessionState.PRECUTOVER == sessionState;
			boolean copyUnknownStatus = TransitionSessionStatus.COPY_UNKNOWN == sessionSubState;
			boolean copyResync = TransitionSessionStatus.COPY_RESYNC == sessionSubState;
			boolean copyBrokenStatus = TransitionSessionStatus.COPY_BROKEN == sessionSubState;
			boolean copyBaselineStatus = TransitionSessionStatus.COPY_BASELINE == sessionSubState;
			boolean copyUpdateStatus = TransitionSessionStatus.COPY_UPDATE == sessionSubState;
			boolean copyPauseStatus = TransitionSessionStatus.COPY_PAUSE == sessionSubState;
			// The copy-phase circle shows when the state is COPY and the sub-state is unknown or
			// broken, or is update, baseline or pause while some volume reports COPY_UPDATE.
			// Example: COPY with COPY_BASELINE and volume flags [COPY_BASELINE, COPY_UPDATE] shows
			// it.
			if ((copyState && (copyUnknownStatus || copyBrokenStatus))
					|| (copyState
							&& (copyUpdateStatus || copyBaselineStatus || copyPauseStatus) && volumeSMStatusFlagList
								.contains(TransitionSessionStatus.COPY_UPDATE))) {

				incrementalStateCircle.updateState(incrementalTransferState);
				incrementalStateCircle.setId(INCREMENTAL_STATE_PREFIX_DEBUG_ID
						+ statusMessage.toLowerCase());
				incrementalStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
				incrementalStateCircle.show();
			}
			// The precutover circle follows the same rule for PRECUTOVER and also accepts
			// COPY_RESYNC. Example: PRECUTOVER with COPY_RESYNC and no volume in COPY_UPDATE keeps
			// it hidden.
			if ((precutoverStatus && (copyUnknownStatus || copyBrokenStatus))
					|| (precutoverStatus
							&& (copyUpdateStatus || copyBaselineStatus
									|| copyPauseStatus || copyResync) && volumeSMStatusFlagList
								.contains(TransitionSessionStatus.COPY_UPDATE))) {

				incrementalStateCircleAfterPrecutover
						.updateState(incrementalTransferState);
				incrementalStateCircleAfterPrecutover
						.setId(INCREMENTAL_STATE_PREFIX_DEBUG_ID
								+ statusMessage.toLowerCase());
				incrementalStateCircleAfterPrecutover
						.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
				incrementalStateCircleAfterPrecutover.show();
			}
		}

		/**
		 * This method is used to clear the state for incremental transfer.
		 */
		@Override
		public void clearTranstionState() {
			// Clearing hides both circles; only the precutover circle's tooltip is removed here.
			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();
			incrementalStateCircleAfterPrecutover.removeToolTip();
		}

	}

	/**
	 * Enables or disables the 'start' button.
	 * 
	 */
	private class StartActionButton extends AbstractDashBoardActionButton {

		public StartActionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "2.1cm");
			setSize(100, 25);
		}

		@Override
		public void updateButtonState() {
			// Enabled exactly when the session utilities allow start for the current state and
			// sub-state.
			if (SessionOperationsUtil
					.isStartAllowed(
							getTransitionSessionState(transitionSessionStatus),
							getTransitionSessionSubState(transitionSessionStatus))) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {

		}
	}

	/**
	 * Enables or disables the 'cutover' button.
	 * 
	 */
	private class CutoverActionButton extends AbstractDashBoardActionButton {

		public CutoverActionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "0.5cm");
			setSize(125, 25);
		}

		@Override
		public void updateButtonState() {
			// When cutover is allowed, a PRIMARY project (any case) still needs the server check,
			// and any other type is enabled at once.
			if (SessionOperationsUtil.isCutoverAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				if (getProjectType().equalsIgnoreCase("PRIMARY")) {
					// The button stays disabled from clearStateMachine until the asynchronous
					// reply below enables it or not.
					checkForCutoverFeasibility(this);
				} else {
					enable();
				}
			} else if (SessionOperationsUtil.isCutoverFailed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				// After a failed cutover the button is enabled, so cutover can be started again.
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {

		}
	}

	/**
	 * Shows/hides and enables/disables the SnapLock chain of custody button.
	 * 
	 */
	private class SnapLockCocActionButton extends AbstractDashBoardActionButton {

		public SnapLockCocActionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "1.1cm");
			setSize(125, 25);
		}

		@Override
		public void updateButtonState() {
			// Hidden first and shown only for projects with chain of custody volumes, so other
			// projects never see this button.
			hide();
			if (isProjectHasSnapLockCocVolumes) {
				show();
				// Enabled only after cutover is complete and while the chain of custody status is
				// NOT_STARTED or FAILED; IN_PROGRESS and COMPLETED keep it disabled.
				if (SessionOperationsUtil.isCutoverComplete(getTransitionSessionState(transitionSessionStatus))) {
					if (projectSnapLockCocStatus == SnapLockCocStatus.NOT_STARTED
							|| projectSnapLockCocStatus == SnapLockCocStatus.FAILED) {
						enable();
					} else {
						disable();
					}
				} else {
					disable();
				}
			}
		}

		@Override
		public void clearButtonState() {

		}
	}


	/**
	 * Enables or disables the 'precheck' button.
	 * 
	 */
	private class RunPreCheckButton extends AbstractDashBoardActionButton {

		public RunPreCheckButton(String message) {
			super(message);
			setWidth(100);
			setHeight(25);
			setStyleAttribute("marginLeft", "2px");
		}

		@Override
		public void updateButtonState() {
			// Unlike the other buttons, this one depends only on the session state, not the
			// sub-state.
			if (SessionOperationsUtil.isPrecheckAllowed(
					getTransitionSessionState(transitionSessionStatus))) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {

		}
	}

	/**
	 * Returns null for a null state, so the callers can run between clearStateMachine and the next
	 * load.
	 */
	private TransitionSessionState getTransitionSessionState(
			TransitionState state) {
		if (null != state) {
			return state.getSessionState();
		}
		return null;
	}

	private TransitionSessionStatus getTransitionSessionSubState(
			TransitionState state) {
		if (null != state) {
			return state.getSessionSubState();
		}
		return null;
	}

	public void checkForCutoverFeasibility(
			final CutoverActionButton cutoverActionButton) {
		// The view stays masked until the server answers.
		ClientUtils.maskView(messages.cutoverCheck());

		Util.getSessionServiceProxy().canCutoverTransition(projectName,
				new AsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unmaskView();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						ClientUtils.unmaskView();
						// True enables the button. False keeps it disabled and shows the error
						// icon with a tooltip explaining the primary project restriction.
						if (result) {
							cutoverActionButton.enable();
						} else {
							cutoverActionButton.disable();
							primaryProjectErrorImagePanel.show();
							primaryProjectErrorImagePanel
									.setToolTip(ClientUtils
											.getToolTipConfig(
													messages.primaryProjectCutoverRestriction()));
						}
					}
				});
	}

	/**
	 * Shows the next applicable schedule information, if any.
	 * 
	 * @param operationType
	 *            - Transition Operation type
	 */
	private void getNextApplicableScheduleInfo(
			final TransitionOperation operationType) {
		// Called after START or RESYNC; the reply text, when present, is shown as an information
		// dialog.
		Util.getScheduleDetailsProxy().getNextApplicableScheduleInfo(
				projectName, operationType, new AsyncCallback<String>() {
					@Override
					public void onSuccess(String result) {
						ClientUtils.unmaskView();

						// Both null and empty results only unmask the view.
						if (result != null && !EMPTY_STRING.equals(result)) {
							MessageBoxUtil.showInfoDialog(
									messages.information(), result);
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unmaskView();
						ClientUtils.genericHandleForFailure(caught);
					}
				});
	}

	private CheckBox getAutoRefreshCheckBox() {

		// The auto refresh interval is read from the messages as seconds and reused by every
		// scheduling below.
		final Integer autoRefreshInterval = new Integer(
				messages.dashBoardAutoRefreshInterval());

		autoRefreshTimer = new Timer() {
			public void run() {
				// Each tick does work only in PRECUTOVER or COPY, or in COMPLETED while a chain of
				// custody job is IN_PROGRESS; in any other state the timer keeps firing without
				// effect.
				if (transitionSessionStatus != null
						&& (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PRECUTOVER
								|| getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY
								|| (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COMPLETED
										&& isProjectHasSnapLockCocVolumes
										&& projectSnapLockCocStatus == SnapLockCocStatus.IN_PROGRESS))) {

					TransitionOperationCallback operationCallback = new TransitionOperationCallback() {
						@Override
						public void onOperationRunning(String operation) {

							// While an operation is still running, the tick reloads only in the
							// chain of custody case; the copy and precutover states wait until the
							// operation stops.
							if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COMPLETED
									&& isProjectHasSnapLockCocVolumes
									&& projectSnapLockCocStatus == SnapLockCocStatus.IN_PROGRESS) {
								loadTransitionSessionDetails(NO_RELOAD_SIZE);
							}

						}

						@Override
						public void onOpeartionNotRunning() {
							// When no operation is running, the dashboard reloads without the
							// size, which also refreshes the state that decides the next tick.
							loadTransitionSessionDetails(NO_RELOAD_SIZE);
						}

						@Override
						public void onFailure() {
						}
					};

					ClientUtils.checkOperationStatus(projectName,
							MigrationType.CBT, operationCallback);
				}
			}
		};

		// The initial check box state is true only if this message equals the text that
		// Boolean.toString(true) gives; anything else, or null, leaves auto refresh off.
		String autoRefreshState = messages.dashBoardAutoRefreshEanbled();

		Boolean enableCheckBox = Boolean.FALSE;

		if (autoRefreshState != null
				&& Boolean.toString(true).equals(autoRefreshState)) {
			enableCheckBox = Boolean.TRUE;
		}
		if (enableCheckBox) {
			autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
		}
		autoReFreshCheckBox.setValue(enableCheckBox);

		autoReFreshCheckBox.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// A click starts or cancels the timer to match the box, then saves the
						// choice on the server; populateBasicDetails later restores that saved
						// choice on each load.
						if (autoReFreshCheckBox.getValue()) {
							autoRefreshTimer
									.scheduleRepeating(autoRefreshInterval * 1000);
						} else {
							autoRefreshTimer.cancel();
						}
						maintainStateOfRefresh(projectName,
								autoReFreshCheckBox.getValue());
					}
				});

		return autoReFreshCheckBox;
	}

	private void maintainStateOfRefresh(String subprojectName,
			boolean isAutoRefreshSelected) {
		// Both the result and any failure are ignored; the local check box and the timer keep the
		// user's choice.
		Util.getSessionServiceProxy().maintainStateOfAutoRefresh(
				subprojectName, isAutoRefreshSelected, new AsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {

					}

					@Override
					public void onSuccess(Void result) {

					}
				});
	}

	private PageReloadCallback addCallbackForSteamDialogCloseButton(
			final TransitionOperation operation) {
		final PageReloadCallback callBack = new PageReloadCallback() {
			@Override
			public void reload() {
				// START and RESYNC both look up the next schedule using the START operation type.
				if (TransitionOperation.START == operation
						|| TransitionOperation.RESYNC == operation) {
					getNextApplicableScheduleInfo(TransitionOperation.START);
				}
				// Every operation ends by reloading the dashboard without refetching the size.
				loadTransitionSessionDetails(NO_RELOAD_SIZE);
			}
		};
		return callBack;
	}

	protected boolean resultHasError(List<PreCheckDetailedInfo> result) {
		// Returns true at the first entry whose type equals "Error" in any case; an empty list
		// returns false.
		for (PreCheckDetailedInfo jobResult : result) {
			if (ERROR.equalsIgnoreCase(jobResult.getType())) {
				return true;
			}
		}
		return false;
	}

	private void handleApplyConfig() {

		// Three calls are chained: the auth type, then the controller's available streams, then
		// the precutover dialog built from both.
		ClientUtils.maskView(messages.loadingText());
		AsyncCallback<String> callback = new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable error) {
				ClientUtils.handleExeption(error);
				ClientUtils.unmaskView();

			}

			@Override
			public void onSuccess(String authType) {
				ClientUtils.unmaskView();

				Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						precutover.hide();
					}
				};

				/*
				 * For handling Continue button in the apply configuration dialog
				 */
				AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						precutover.hide();
					}

					@Override
					public void onSuccess(String jobID) {
						precutover.hide();
						PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
								projectName, jobID,
								TransitionOperation.PRECUTOVER,
								addCallbackForSteamDialogCloseButton(TransitionOperation.PRECUTOVER), null, MigrationType.CBT.getType());
						streamingOutputDialog.show();
					}
				};
				// The view is masked again for the stream lookup, after the auth call unmasked it.
				ClientUtils.maskView(messages.loadingText());
				Util.getScheduleDetailsProxy().getControllerAvailableStream(
						getSourceControllerName(), new AsyncCallback<Long>() {

							@Override
							public void onSuccess(Long result) {
								ClientUtils.unmaskView();
								// "SECONDARY".toLowerCase() is compared with equals, so this
								// matches only when projectType is exactly the lowercase form.
								Boolean showLunMappingMsg = false;
								if ("SECONDARY"
										.toLowerCase().equals(getProjectType())
										&& isFS0OrFS1WithLUNs) {

									showLunMappingMsg = true;
								}
								// Receives the shared test mode check box, so the value set by the
								// state buttons is what the dialog uses.
								precutover = new PreCutoverDialog(projectName,
										authType, getSourceControllerName(), testModeCheckBox,
										closeBtnListner, continueBtnCallBack,
										result, enablePrecutoverTestMode, showLunMappingMsg);

								ClientUtils.unmaskView();

								precutover.show();

							}

							@Override
							public void onFailure(Throwable error) {
								ClientUtils.handleExeption(error);
								ClientUtils.unmaskView();
							}
						});
			}
		};
		Util.getTransitionCbtOperationsServiceProxy().typeOfAuthConfig(
				projectName, callback);
	}

	private void handleOnDemandResync() {
		// The close listener and the continue callback reference updateDialog, which is assigned
		// only once the stream count arrives.
		Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				updateDialog.hide();
			}
		};

		AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				updateDialog.hide();
			}

			@Override
			public void onSuccess(String jobID) {
				updateDialog.hide();
				// A successful start opens the UPDATE output stream; closing it reloads the
				// dashboard.
				PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
						projectName, jobID, TransitionOperation.UPDATE,
						addCallbackForSteamDialogCloseButton(TransitionOperation.UPDATE), null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
			}
		};

		ClientUtils.maskView(messages.startingOperation());
		// The controller's available stream count is passed to the update dialog.
		Util.getScheduleDetailsProxy().getControllerAvailableStream(
				getSourceControllerName(), new AsyncCallback<Long>() {

					@Override
					public void onSuccess(Long result) {
						ClientUtils.unmaskView();

						updateDialog = new OnDemandUpdateDialog(projectName,
								getSourceControllerName(), continueBtnCallBack,
								closeBtnListner, result);

						updateDialog.show();
					}

					@Override
					public void onFailure(Throwable error) {
						ClientUtils.handleExeption(error);
						ClientUtils.unmaskView();
					}
				});
	}

	private void handleCutover() {
		// Projects with snapLock volumes, no chain of custody volumes and GUI creation get a
		// warning first, and only "yes" continues. Other snapLock projects go straight on without
		// stopping the timer.
		if (isProjectHasSnapLockVolumes) {
			if ((!isProjectHasSnapLockCocVolumes)
					&& TransitionStringUtils.isEqual(
							ProjectCreatedBy.GUI.getValue(), projectCreatedBy.getValue())) {
				final MessageBox noSnaplockVolSelectedWarningMsgBox = MessageBoxUtil.showWarningDialog(messages.warningId(), snapLockCocMessages
						.noSnaplockCocVolCutoverWarning(), 600);

				noSnaplockVolSelectedWarningMsgBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(
							MessageBoxEvent be) {
						if (be.getButtonClicked()
								.getItemId().equals("yes")) {
							// The timer is stopped before cutover starts, so the dashboard does
							// not reload under the dialog.
							if (autoRefreshTimer != null) {
								autoRefreshTimer.cancel();
							}
							cutoverTransitionProcess();
						}
					}
				});
			} else {
				cutoverTransitionProcess();
			}
		} else {
			// Projects without snapLock volumes always stop the timer and go straight to the
			// cutover dialog.
			if (autoRefreshTimer != null) {
				autoRefreshTimer.cancel();
			}
			cutoverTransitionProcess();
		}
	}
	private void cutoverTransitionProcess() {
		// Shared by both dialog paths below; on success it opens the CUTOVER output stream, whose
		// close reloads the dashboard.
		AsyncCallback<String> callBack = new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				cutoverDialog.hide();
			}

			@Override
			public void onSuccess(String jobID) {
				cutoverDialog.hide();
				PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
						projectName, jobID, TransitionOperation.CUTOVER,
						addCallbackForSteamDialogCloseButton(TransitionOperation.CUTOVER), null, MigrationType.CBT.getType());
				streamingOutputDialog.show();
			}
		};

		ClientUtils.maskView(messages.startingOperation());
		Util.getScheduleDetailsProxy().getControllerAvailableStream(
				getSourceControllerName(), new AsyncCallback<Long>() {

					@Override
					public void onSuccess(Long result) {
						ClientUtils.unmaskView();
						// As with the secondary check, this matches only a projectType that is
						// exactly lowercase.
						if ("PRIMARY".toLowerCase()
								.equals(getProjectType())) {

							Util.getTransitionDashboardService()
									.isSecondaryProjectClusterFTorLater(
											projectName,
											new AsyncCallback<Boolean>() {

												@Override
												public void onFailure(
														Throwable caught) {
													ClientUtils.unmaskView();
													ClientUtils
															.genericHandleForFailure(caught);
												}

												@Override
												public void onSuccess(
														Boolean isSecondaryProjectClusterFTorLater) {
													ClientUtils.unmaskView();

													Boolean showLunMappingMsg = false;
													Boolean showSnapMirrorRelConvertMsg = false;

													// The relation convert message needs both the
													// secondary-cluster reply and a primary volume in
													// this project; the LUN message is never shown for a
													// primary project.
													if (isSecondaryProjectClusterFTorLater
															&& isProjectHasPrimaryVol) {
														showSnapMirrorRelConvertMsg = true;
													}
													cutoverDialog = new TransitionCutoverWarningDialog(
															projectName,
															getSourceControllerName(),
															getProjectType(),
															callBack,
															result,
															showLunMappingMsg,
															isProjectHasSnapLockCocVolumes,
															showSnapMirrorRelConvertMsg);
													cutoverDialog.show();

												}
											});

						} else {
							Boolean showLunMappingMsg = false;
							// For non-primary projects, no cluster call is made; the LUN message
							// depends only on the secondary type and the LUN flag.
							if ("SECONDARY".toLowerCase()
									.equals(getProjectType())
									&& isFS0OrFS1WithLUNs) {

								showLunMappingMsg = true;
							}
							Boolean showSnapMirrorRelConvertMsg = false;
							cutoverDialog = new TransitionCutoverWarningDialog(
									projectName, getSourceControllerName(),
									getProjectType(), callBack, result,
									showLunMappingMsg,
									isProjectHasSnapLockCocVolumes,
									showSnapMirrorRelConvertMsg);

							cutoverDialog.show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						ClientUtils.handleExeption(error);
						ClientUtils.unmaskView();
					}
				});
	}

	private void abortTransitionProcess() {
		// Only non-standalone projects with an associated project ask the server whether that
		// project is complete; all others get the plain warning.
		if (!getProjectType().equalsIgnoreCase(
				"STANDALONE")
				&& !TransitionStringUtils
						.isEmpty(getAssociatedProjectName())) {
			ClientUtils.maskView(messages.fetchingProjectDetails());
			Util.getTransitionDashboardService().isAssociatedProjectCompleted(
					projectName, new AsyncCallback<Boolean>() {
						@Override
						public void onFailure(Throwable caught) {
							ClientUtils.unmaskView();
							ClientUtils.genericHandleForFailure(caught);
						}

						@Override
						public void onSuccess(Boolean result) {
							ClientUtils.unmaskView();
							// A completed associated project needs no extra notice; otherwise the
							// abort confirmation text goes in front of the warning.
							if (result) {
								showAbortConfirmationMessage(EMPTY_STRING,
										projectState);
							} else {
								showAbortConfirmationMessage(
										messages.abortConfirmation(), projectState);
							}

						}
					});
		} else {
			showAbortConfirmationMessage(EMPTY_STRING, projectState);
		}

	}

	private void showAbortConfirmationMessage(String message,
			TransitionSessionState projectState) {
		// The parameter hides the projectState field; a project in preparation gets the planning
		// warning and any other state gets the general one.
		if (SessionOperationsUtil.isProjectInPreparation(projectState)) {
			message = message + messages.abortWarningForPlanningProject();
		} else {
			message = message + messages.abortWarning();
		}
		final MessageBox abortConfirmation = MessageBoxUtil.showConfirmDialog(messages.abortPopupHeader(), message);

		abortConfirmation.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// Only the yes button sends ABORT; any other choice does nothing.
				if (be.getButtonClicked().getItemId().equals("yes")) {
					handler.handleOperation(TransitionOperation.ABORT,
							projectName,
							addCallbackForSteamDialogCloseButton(TransitionOperation.ABORT));
				}
			}
		});
	}

	/**
	 * Populate dashboard state machine and transition button
	 */
	private void populateStateMachine() {

		// Updating Prepare State
		precheckStateExecutor.updateTranstionState();

		// Updating Baseline Transfer State
		baselineTransferStateExecutor.updateTranstionState();

		// Updating Incremental Transfer State
		incrementalTransferStateExecutor.updateTranstionState();

		// Updating Transition Complete State
		transitionCompleteStateExecutor.updateTranstionState();

		// Updating ApplyConfig State
		applyConfigurationStateExecutor.updateTranstionState();

		// Updating SnapLock Chain Of Custody state
		transitionSnapLockCocStateExecutor.updateTranstionState();
		// The chain of custody stage is shown after its executor runs, and only when the project
		// has such volumes.
		if (isProjectHasSnapLockCocVolumes) {
			// SnapLock Chain Of Custody State Diagram panel
			snapLockCocstateMachinePanel.show();
		} else {
			snapLockCocstateMachinePanel.hide();
		}

		// Enable/disable the start, apply configuration, cutover, SnapLock
		// chain of custody, precheck and resync buttons
		startBaseLineButton.updateButtonState();
		// The buttons update after the executors, so their enable calls decide the final state of
		// resyncButton and testModeCheckBox where the incremental executor disabled them earlier.
		applyConfigurationButton.updateButtonState();
		cutoverButton.updateButtonState();
		snapLockCocButton.updateButtonState();
		runPreCheckButton.updateButtonState();
		resyncButton.updateButtonState();

		// The help tooltip is left unchanged in PREPARATION; otherwise its text depends on whether
		// test mode is permitted.
		if (getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.PREPARATION) {
			if (enablePrecutoverTestMode) {
				imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(
						messages.precutoverHelpText(),
						AnchorEnum.LEFT.getAnchorPosition()));
			} else {
				imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(
						messages.modifiedprecutoverHelpText(),
						AnchorEnum.LEFT.getAnchorPosition()));
			}
		}

		// The edit button is disabled in terminal states and enabled otherwise.
		if (SessionOperationsUtil.isProjectInTerminalState(getTransitionSessionState(transitionSessionStatus))) {
			editButton.disable();
		} else  {
			editButton.enable();
		}

		if (SessionOperationsUtil.isPauseAllowed(
				getTransitionSessionState(transitionSessionStatus),
				getTransitionSessionSubState(transitionSessionStatus))) {
			pauseButton.enable();
		} else {
			pauseButton.disable();
		}

		// Resume is enabled only when pause is not, so the two are never enabled together.
		if (!pauseButton.isEnabled()
				&& SessionOperationsUtil.isResumeAllowed(
						getTransitionSessionState(transitionSessionStatus),
						getTransitionSessionSubState(transitionSessionStatus))) {
			resumeButton.enable();
		} else {
			resumeButton.disable();
		}

		if (SessionOperationsUtil.isAbortAllowed(
				getTransitionSessionState(transitionSessionStatus))) {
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

		// The three-argument terminal check also considers the chain of custody status, so auto
		// refresh stays available while a chain of custody job can still change.
		if (SessionOperationsUtil.isProjectInTerminalState(getTransitionSessionState(transitionSessionStatus),
				isProjectHasSnapLockCocVolumes, projectSnapLockCocStatus)) {
			autoReFreshCheckBox.setEnabled(false);
		} else {
			autoReFreshCheckBox.setEnabled(true);
		}
	}

	/**
	 * Resets the state machine and buttons before the project state is reloaded.
	 */
	private void clearStateMachine() {
		// Also empties the type label; the basic-details reply fills it in again.
		projectTypeFieldValue.setText(EMPTY_STRING);
		precheckStateExecutor.clearTranstionState();
		baselineTransferStateExecutor.clearTranstionState();
		incrementalTransferStateExecutor.clearTranstionState();
		transitionCompleteStateExecutor.clearTranstionState();
		applyConfigurationStateExecutor.clearTranstionState();
		snapLockCocstateMachinePanel.hide();
		transitionSnapLockCocStateExecutor.clearTranstionState();
		snapLockCocButton.disable();
		editButton.disable();
		startBaseLineButton.disable();
		cutoverButton.disable();
		abortButton.disable();
		resumeButton.disable();
		pauseButton.disable();
		onDemandUpdateButton.disable();
		applyConfigurationButton.disable();
		resyncButton.disable();
		// The test mode box is unchecked and disabled until the buttons decide again.
		testModeCheckBox.setValue(false);
		testModeCheckBox.disable();
		primaryProjectErrorImagePanel.hide();
		// Nulling these makes every reader see the missing-state path until the next reply
		// arrives.
		transitionSessionStatus = null;
		projectState = null;
	}

	/**
	 * Cancels the auto refresh timer.
	 */
	public void cancelAutoRefreshTimer() {
		// Does nothing until getAutoRefreshCheckBox has created the timer.
		if (autoRefreshTimer != null) {
		  autoRefreshTimer.cancel();
		}
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String subProjectType) {
		this.projectType = subProjectType;
	}

	public void setProjectCreatedBy(ProjectCreatedBy projectCreatedBy) {
		this.projectCreatedBy = projectCreatedBy;
	}

	/**
	 * Arrow image placed between circles, shifted 3 px left and 6 px down, with a fixed 155 px
	 * width.
	 */
	private class DashBoardImage extends Image {

		public DashBoardImage(String url) {
			super(url);

			getElement().getStyle().setMarginLeft(-3, com.google.gwt.dom.client.Style.Unit.PX);
			getElement().getStyle().setMarginTop(6, com.google.gwt.dom.client.Style.Unit.PX);
			setWidth("155px");
		}
	}

	/**
	 * Declared last but initialized at construction, so onLoad and the refresh button can use it;
	 * success reloads with the size and cancel reloads without it.
	 */
	private final TransitionCredentialsValidator credentialsValidator = new TransitionCredentialsValidator() {
		@Override
		public void onValidateCredentialsSuccess(String projectName) {
			loadTransitionSessionDetails(RELOAD_SIZE);
		}

		@Override
		public void onValidateCredentialsCancel() {
			loadTransitionSessionDetails(NO_RELOAD_SIZE);
		}
	};

}
