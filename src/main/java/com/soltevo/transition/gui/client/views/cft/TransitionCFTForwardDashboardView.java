/*
 * Draws the CFT forward migration dashboard for one project. It shows a row of six state circles
 * joined by arrow images, a row of seven action buttons beneath them, and a bar with a cabling
 * guide link and the edit configuration, revert and refresh controls. The constructor builds both
 * panels once and wires every click listener. Later, updateView stores the project state and
 * status in two shared fields and asks each circle to redraw itself. Each circle then refreshes
 * the enable state of its own buttons, which read those same shared fields. Clicks either start a
 * dashboard service call or open a confirm dialog, and refresh, revert and the service-call
 * failures shown here all end in the supplied page reload callback.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionCftDashboardUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.TransitionCftCircle;

/**
 * Represents Current Migration-Plan along with its state that user is viewing
 * for CFT forward migrations
 */
public class TransitionCFTForwardDashboardView extends LayoutContainer {

	/**
	 * Shared value passed as the second constructor argument to all six circle executors.
	 */
	private final static int CIRCLE_RADIOS = 25;

	/**
	 * Read through getSelectedProjectName when a click handler runs, so setSelectedProjectName
	 * changes the target of later clicks. The edit configuration button receives the name once,
	 * while the button bar is built.
	 */
	private String selectedProjectName;
	/**
	 * messages representing for various types of CFT operation.. Having
	 * externalized messages
	 */
	private final TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	/**
	 * messages representing for dash board states.. Having externalized
	 * messages
	 */
	private final TransitionCftDashboardMessages cftDashboardMessages = (TransitionCftDashboardMessages) GWT
			.create(TransitionCftDashboardMessages.class);

	/**
	 * planning state Circle
	 */
	private final TransitionCftCircle planningStateCircle = new PlanningStateCircleExecutor(
			cftDashboardMessages.planningPhaseDesc());

	/** SVM provision Circle */
	private final TransitionCftCircle svmProvisionStateCircle = new SvmProvisionCircleStateExecutor(
			cftDashboardMessages.svmConfigPhaseDesc());

	/** export state circle */
	private final TransitionCftCircle prepareStateCircle = new PrepareCircleStateExecutor(
			cftDashboardMessages.exportPhaseDesc());

	/** cabling state circle */
	private final TransitionCftCircle cablingStateCircle = new CablingCircleStateExecutor(
			cftDashboardMessages.verifyCablingPhaseDesc());

	/** import state circle */
	private final TransitionCftCircle importStateCircle = new ImportCircleStateExecutor(
			cftDashboardMessages.importPhaseDesc());

	/** commit state Circle */
	private final TransitionCftCircle commitStateCircle = new CommitCircleStateExecutor(
			cftDashboardMessages.commitPhaseDesc());

	/**
	 * Arrow between the planning and SVM provision circles; createStateDiagramPanel sets its width
	 * to 130px.
	 */
	private final Image precheckArrowImage = new DashBoardImage(
			"images/CftArrow.png");

	/**
	 * Arrow under the SVM config testing label, between the SVM provision and prepare circles; its
	 * 16px top margin from DashBoardImage is replaced per browser in createStateDiagramPanel.
	 */
	private final Image precheckArrowImage1 = new DashBoardImage(
			"images/CftArrow.png");

	/**
	 * Arrow between the prepare and cabling circles, 140px wide.
	 */
	private final Image precheckArrowImage2 = new DashBoardImage(
			"images/CftArrow.png");

	/**
	 * Arrow between the cabling and import circles, 140px wide.
	 */
	private final Image precheckArrowImage3 = new DashBoardImage(
			"images/CftArrow.png");

	/**
	 * Longer image placed under the pre-commit testing label between the import and commit
	 * circles; it is 155px wide and gets the same per-browser top margin override as
	 * precheckArrowImage1.
	 */
	private final Image precheckArrowImage4 = new DashBoardImage(
			"images/CftLongArrow.png");

	/** precheck action button */
	private final AbstractDashBoardActionButton precheckButton = new RunPreCheckButton(
			cftDashboardMessages.precheckBtnName());

	/** cutover readiness check button */
	private final AbstractDashBoardActionButton cutoverReadinessCheckButton = new ReadinessCheckButton(
			cftDashboardMessages.readinessCheckButton());

	/** apply SVM config action button */
	private final AbstractDashBoardActionButton applySVMConfigButton = new SVMApplyConfigButton(
			cftDashboardMessages.svmConfigBtnName());

	/** prepare action button */
	private final AbstractDashBoardActionButton prepareButton = new ExportTransitionButton(
			cftDashboardMessages.exportBtnName());

	/** verify cable action button */
	private final AbstractDashBoardActionButton verifyCablingButton = new VerifyCablingTrasitionButton(
			cftDashboardMessages.verifyCablingBtnName());

	/** import action button */
	private final AbstractDashBoardActionButton importButton = new ImportTransitionButton(
			cftDashboardMessages.importBtnName());

	/** commit action button */
	private final AbstractDashBoardActionButton commitButton = new CommitTransitionButton(
			cftDashboardMessages.commitBtnName());

	/** revert Button */
	private final AbstractDashBoardActionButton revertButton = new RevertButton(
			cftDashboardMessages.revertBtnName());

	/** Represents CFT Project State model */
	private TransitionCFTProjectState cftProjectState;

	/** Represents CFT Project Status model */
	private TransitionCFTProjectStatus cftProjectStatus;

	/**
	 * Wizard providing the edit configuration button
	 */
	private final EditConfigurationWizard editConfigurationWizard = new EditConfigurationWizard();

	/** Generic callback for page reload */
	private final PageReloadCallback pageReloadCallback;

	/**
	 * All field initializers (circles, arrows, buttons, wizard) run before this body, so the panel
	 * builders can place them. pageReloadCallback is assigned after the panels exist; this works
	 * because listeners read the field only when a click or service reply arrives.
	 */
	public TransitionCFTForwardDashboardView(String selectedProjectName,
			PageReloadCallback pageReloadCallback) {
		this.selectedProjectName = selectedProjectName;
		// The diagram is added first and the button bar second, so the bar renders below the
		// circles and action buttons.
		add(createStateDiagramPanel());
		add(createButtonBar());
		this.pageReloadCallback = pageReloadCallback;
	}

	/**
	 * create Button bar
	 */
	private ButtonBar createButtonBar() {
		ButtonBar buttonBar = new ButtonBar();
		buttonBar.setStyleAttribute("margin-top", "30px");
		buttonBar.setAutoWidth(true);

		IconButton cablingInfoIcon = new IconButton(
				TransitionStyleEnum.INFO_ICON_STYLE.getStyleName());
		cablingInfoIcon.setStyleAttribute("margin-top", "-2px");
		cablingInfoIcon.setToolTip(ClientUtils
				.getToolTipConfig(cftDashboardMessages
						.cftCablingGuideInfoIcon()));
		buttonBar.add(cablingInfoIcon);
		// Only compares against -1: a client width of 1400px or less gives -1 and a 1px margin;
		// 1600px gives 200 and an 80px margin. The width is read once here, so a later resize does
		// not move the icon.
		if (getStatePanelPosition() == -1) {
			cablingInfoIcon.setStyleAttribute("margin-left", "1px");
		} else {
			cablingInfoIcon.setStyleAttribute("margin-left", "80px");
		}

		Html text = new Html(cftDashboardMessages.cftCablingGuideLink());
		buttonBar.add(text);

		// Takes the remaining width, pushing the edit configuration, revert and refresh buttons to
		// the right end of the bar.
		buttonBar.add(new FillToolItem());
		// The project name is handed over now, so the edit button keeps this name even if
		// setSelectedProjectName is called later.
		buttonBar.add(editConfigurationWizard
				.getEditConfigurationButton(selectedProjectName));

		revertButton.setIconStyle(TransitionStyleEnum.MOVE_ICON_STYLE
				.getStyleName());
		revertButton.setStyleAttribute("marginTop", "0px");
		revertButton.setStyleAttribute("marginLeft", "0px");

		// Masks the view, then asks the dashboard service to start a revert for the current
		// project. On failure the error is reported first. Both outcomes end in a page reload,
		// which is the only follow-up this handler performs.
		revertButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {

				ClientUtils.maskView(messages.retrievingProjectMsg());
				Util.getTransitionDashboardService().initiateCFTRevert(
						getSelectedProjectName(), new AsyncCallback<Void>() {

							@Override
							public void onFailure(Throwable error) {

								ClientUtils.handleExeption(error);
								pageReloadCallback.reload();

							}

							@Override
							public void onSuccess(Void result) {
								pageReloadCallback.reload();

							}
						});

			}
		});
		// Only this button's styling, debug id and listener are set here; its RevertButton
		// constructor sets nothing beyond the label.
		revertButton.ensureDebugId("RollbackButton");
		buttonBar.add(revertButton);

		Button refreshButton = new Button(
				cftDashboardMessages.refreshBtnText());
		refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE
				.getStyleName());
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Refresh makes no server call itself; it only delegates to the page reload
				// callback.
				pageReloadCallback.reload();
			}
		});
		refreshButton.ensureDebugId("RefreshButton");
		buttonBar.add(refreshButton);

		return buttonBar;
	}

	/**
	 * dash board state panel creation and its component
	 *
	 */
	private VerticalPanel createStateDiagramPanel() {
		VerticalPanel stateDiagramVPanel = new VerticalPanel();

		// Banner above the circles made of a left arrow, a text and a right arrow. It has a fixed
		// 341px left margin that does not depend on window width.
		HorizontalPanel cutoverWindowPanel = new HorizontalPanel();
		cutoverWindowPanel.add(new Html(cftDashboardMessages
				.storageCutoverWindowLeftArrowImg()));
		Html storageCutoverWindowText = new Html(
				cftDashboardMessages.storageCutoverWindowText());
		// Chrome and IE get 4px padding on all sides. The next line then sets the top padding to
		// 6px for every browser. Swapping the two lines would let the shorthand reset the top
		// padding back to 4px on Chrome and IE.
		if (GXT.isChrome || GXT.isIE) {
			storageCutoverWindowText.setStyleAttribute("padding", "4px");
		}
		storageCutoverWindowText.setStyleAttribute("padding-top", "6px");
		cutoverWindowPanel.add(storageCutoverWindowText);
		cutoverWindowPanel.add(new Html(cftDashboardMessages
				.storageCutoverWindowRightArrowImg()));
		cutoverWindowPanel.setStyleAttribute("margin-left", "341px");
		cutoverWindowPanel.setStyleAttribute("margin-bottom", "3px");

		stateDiagramVPanel.add(cutoverWindowPanel);

		// Left to right, children are: planning circle, arrow, SVM provision circle, SVM config
		// testing column, prepare, arrow, cabling, arrow, import, pre-commit testing column,
		// commit. updateView walks the circles in this same order.
		HorizontalPanel stateMachinePanel = new HorizontalPanel();

		// The first arrow is 10px narrower than the three middle arrows; the pre-commit arrow is
		// the longest at 155px.
		precheckArrowImage.setWidth("130px");
		precheckArrowImage1.setWidth("140px");
		precheckArrowImage2.setWidth("140px");
		precheckArrowImage3.setWidth("140px");
		precheckArrowImage4.setWidth("155px");

		// Planning and SVM provision get their debug id and top margin here; the other four
		// circles set both in their own constructors.
		planningStateCircle.ensureDebugId("PlanningState");
		planningStateCircle.setStyleAttribute("marginTop", "10px");
		stateMachinePanel.add(planningStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		svmProvisionStateCircle.ensureDebugId("SVMProvisionState");
		svmProvisionStateCircle.setStyleAttribute("marginTop", "10px");

		stateMachinePanel.add(svmProvisionStateCircle);

		// Column holding a label with a warning image and tooltip above an arrow, standing in
		// place of a circle between SVM provision and prepare.
		VerticalPanel svmConfigTestingPhase = new VerticalPanel();

		Html svmConfigTesting = new Html(cftDashboardMessages.svmConfigTestingPahse());
		Html svmConfigTestingImg = new Html(cftDashboardMessages.warningImg());

		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.add(svmConfigTesting);
		hPanel.add(svmConfigTestingImg);
		svmConfigTestingImg.setStyleAttribute("marginTop", "-3px");

		ToolTipConfig svmConfig = ClientUtils
				.getToolTipConfigWithCloseBtn(
						cftDashboardMessages.svmConfigTestingPahseTlltip(), 350,
						true);
		// Anchors this tooltip to the right; the message, 350 and true are passed straight to
		// ClientUtils.
		svmConfig.setAnchor(AnchorEnum.RIGHT.getAnchorPosition());
		svmConfigTestingImg.setToolTip(svmConfig);

		svmConfigTestingPhase.add(hPanel);
		svmConfigTestingPhase.add(precheckArrowImage1);

		stateMachinePanel.add(svmConfigTestingPhase);
		stateMachinePanel.add(prepareStateCircle);
		stateMachinePanel.add(precheckArrowImage2);
		stateMachinePanel.add(cablingStateCircle);
		stateMachinePanel.add(precheckArrowImage3);
		stateMachinePanel.add(importStateCircle);

		VerticalPanel preCommitTestingPhase = new VerticalPanel();
		Html precommiTesting = new Html(
				cftDashboardMessages.preCommitTestingPhase());
		Html precommiTestingImg = new Html(cftDashboardMessages.warningImg());
		// Chrome gets a 2px left offset on the pre-commit label; other browsers get 0px.
		if (GXT.isChrome) {
			precommiTesting.setStyleAttribute("margin-left", "2px");
		} else {
			precommiTesting.setStyleAttribute("margin-left", "0px");
		}
		HorizontalPanel preCommitHPanel = new HorizontalPanel();
		preCommitHPanel.add(precommiTesting);
		preCommitHPanel.add(precommiTestingImg);
		ToolTipConfig config = ClientUtils.getToolTipConfigWithCloseBtn(
				cftDashboardMessages.preCommitTestingPhaseTooltip(), 500, true);
		precommiTestingImg.setToolTip(config);
		preCommitTestingPhase.add(preCommitHPanel);
		precommiTestingImg.setStyleAttribute("marginTop", "-3px");

		// Replaces the 16px top margin from DashBoardImage for the two arrows that sit under a
		// label inside a vertical column: IE 2px, Chrome 1px, any other browser 0px. The other
		// three arrows keep 16px.
		if (GXT.isIE) {
			precheckArrowImage1.getElement().getStyle()
					.setMarginTop(2, Style.Unit.PX);
			precheckArrowImage4.getElement().getStyle()
					.setMarginTop(2, Style.Unit.PX);
		} else if (GXT.isChrome) {
			precheckArrowImage1.getElement().getStyle()
					.setMarginTop(1, Style.Unit.PX);
			precheckArrowImage4.getElement().getStyle()
					.setMarginTop(1, Style.Unit.PX);
		} else {
			precheckArrowImage1.getElement().getStyle()
					.setMarginTop(0, Style.Unit.PX);
			precheckArrowImage4.getElement().getStyle()
					.setMarginTop(0, Style.Unit.PX);
		}
		preCommitTestingPhase.add(precheckArrowImage4);
		stateMachinePanel.add(preCommitTestingPhase);

		stateMachinePanel.add(commitStateCircle);

		// Same width test as the button bar: 1400px or narrower gives a 5px left margin for the
		// whole diagram, wider gives 100px.
		if (getStatePanelPosition() == -1) {
			stateDiagramVPanel.setStyleAttribute("margin-left", "5px");
		} else {
			stateDiagramVPanel.setStyleAttribute("margin-left", "100px");
		}
		stateMachinePanel.setLayout(new FitLayout());
		stateDiagramVPanel.add(stateMachinePanel);

		// Buttons sit in one row in this order. Their horizontal positions come from the
		// margin-left each button class sets in its constructor, and those margins assume this
		// order.
		HorizontalPanel stateMachineButtonPanel = new HorizontalPanel();
		stateMachineButtonPanel.setStyleAttribute("margin-top", "25px");
		stateMachineButtonPanel.add(precheckButton);
		stateMachineButtonPanel.add(applySVMConfigButton);
		stateMachineButtonPanel.add(cutoverReadinessCheckButton);
		stateMachineButtonPanel.add(prepareButton);
		stateMachineButtonPanel.add(verifyCablingButton);
		stateMachineButtonPanel.add(importButton);
		stateMachineButtonPanel.add(commitButton);

		stateDiagramVPanel.add(stateMachineButtonPanel);
		// Listeners are attached once per build; running this method again on the same buttons
		// would register every click handler twice.
		addListenerToStatemachineBtns();
		return stateDiagramVPanel;
	}

	/**
	 * As per user action on cutover readiness check button/pre check button/SVM
	 * apply config button/prepare button/verify cabling button/import /commit
	 * action performing action and show details
	 */
	private void addListenerToStatemachineBtns() {

		// Masks the view and starts the cutover readiness check. The service replies with a job
		// id, and on success the mask is removed and a streaming output dialog follows that job.
		// Closing the dialog reloads the page. On failure the error is reported and the page
		// reloads.
		cutoverReadinessCheckButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						ClientUtils.maskView(messages.startingTheOperation());
						Util.getTransitionCftDashboardOperationsServiceProxy()
								.runCFTCutoverReadinessCheck(
										getSelectedProjectName(),
										new AsyncCallback<String>() {

											@Override
											public void onFailure(
													Throwable error) {

												ClientUtils.handleExeption(error);
												pageReloadCallback.reload();
											}

											@Override
											public void onSuccess(String jobID) {
												ClientUtils.unmaskView();
												PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
														getSelectedProjectName(),
														jobID,
														TransitionOperation.CUTOVER_READINESS_CHECK,
														addCallbackForSteamDialogCloseButton(),
														null,
														MigrationType.CFT
																.getType());

												streamingOutputDialog.show();

											}
										});
					}
				});

		// Same flow as the readiness check but calls runCFTPrecheck and tags the dialog with
		// PRECHECK. The dialog gets the project name read again at reply time.
		precheckButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				ClientUtils.maskView(messages.startingTheOperation());
				Util.getTransitionCftDashboardOperationsServiceProxy()
						.runCFTPrecheck(getSelectedProjectName(),
								new AsyncCallback<String>() {

									@Override
									public void onFailure(Throwable error) {
										ClientUtils.handleExeption(error);
										pageReloadCallback.reload();
									}

									@Override
									public void onSuccess(String jobID) {
										ClientUtils.unmaskView();
										PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(
												getSelectedProjectName(),
												jobID,
												TransitionOperation.PRECHECK,
												addCallbackForSteamDialogCloseButton(),
												null, MigrationType.CFT
														.getType());

										streamingOutputDialog.show();
									}
								});
			}

		});
		// This and the four handlers after it make no service call here. Each builds a new confirm
		// dialog on every click with the current project name and the reload callback.
		applySVMConfigButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						ApplySVMConfigConfirmDialog applySvmConfigConfirmDialog = new ApplySVMConfigConfirmDialog(
								getSelectedProjectName(), pageReloadCallback);
						applySvmConfigConfirmDialog.show();
					}
				});
		prepareButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				ExportAndHaltConfirmDialog exportAndHaltConfirmDialog = new ExportAndHaltConfirmDialog(
						getSelectedProjectName(), pageReloadCallback);
				exportAndHaltConfirmDialog.show();
			}
		});
		verifyCablingButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						VerifyCablingConfirmDialog verifyCablingConfirmDialog = new VerifyCablingConfirmDialog(
								getSelectedProjectName(), pageReloadCallback);
						verifyCablingConfirmDialog.show();
					}
				});
		importButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				ImportConfirmDialog importConfirmDialog = new ImportConfirmDialog(
						getSelectedProjectName(), pageReloadCallback);
				importConfirmDialog.show();
			}
		});
		commitButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				CommitConfirmDialog commitConfirmDialog = new CommitConfirmDialog(
						getSelectedProjectName(), pageReloadCallback);
				commitConfirmDialog.show();
			}
		});

	}

	/**
	 * Callback that reloads the page when the streaming output dialog is closed
	 */
	private PageReloadCallback addCallbackForSteamDialogCloseButton() {
		// Returns a new wrapper on each call that forwards to pageReloadCallback. The field is
		// read when reload runs, not when the wrapper is made.
		PageReloadCallback listener = new PageReloadCallback() {
			@Override
			public void reload() {
				pageReloadCallback.reload();

			}
		};
		return listener;
	}

	/**
	 * Every arrow image is shifted 10px left and 16px down; createStateDiagramPanel later replaces
	 * the top margin for two of them.
	 */
	private class DashBoardImage extends Image {

		public DashBoardImage(String url) {
			super(url);
			getElement().getStyle().setMarginLeft(-10, Style.Unit.PX);
			getElement().getStyle().setMarginTop(16, Style.Unit.PX);
		}
	}

	/**
	 * Returns the client width minus 1400 when the window is wider than 1400px, otherwise -1. For
	 * example, 1401 gives 1 and 1400 gives -1. Callers only test for -1.
	 */
	private int getStatePanelPosition() {
		int width = Window.getClientWidth();
		if ((width) > 1400) {
			return width - 1400;
		}
		return -1;
	}

	/**
	 * run pre-check button executes prechecks before starting the real
	 * transition.
	 */
	private class RunPreCheckButton extends AbstractDashBoardActionButton {

		/**
		 * A negative left margin pulls this first button 5px left toward the planning circle.
		 */
		public RunPreCheckButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "-5px");
			ensureDebugId("RunPrecheckButton");
			setToolTip(ClientUtils.getToolTipConfig(cftDashboardMessages
					.precheckBtnHelpText()));
		}

		@Override
		public void updateButtonState() {
			// Inverted compared with the other buttons: enabled until the utility reports the
			// precheck as completed, then disabled. It reads the outer shared fields, which stay
			// null until updateView first runs.
			if (TransitionCFTProjectUtility.isPrecheckCompleted(
					cftProjectState, cftProjectStatus)) {
				disable();
			} else {
				enable();
			}
		}

		@Override
		public void clearButtonState() {
			// Every clearButtonState in this class and its siblings simply disables the button,
			// whatever the project state.
			disable();
		}
	}

	/**
	 * Check the readiness of plan for cutover
	 */
	private class ReadinessCheckButton extends AbstractDashBoardActionButton {

		public ReadinessCheckButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "4px");
			ensureDebugId("CutoverReadinessCheckButton");
			setToolTip(ClientUtils.getToolTipConfig(cftDashboardMessages
					.readinessCheckButtonToolTip()));
		}

		@Override
		public void updateButtonState() {
			// Refreshed by the planning circle, not by its own circle, even though it sits third
			// in the button row.
			if (TransitionCFTProjectUtility.isCutoverReadinessCheckAllowed(
					cftProjectState, cftProjectStatus)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * Apply SVM Config Button to initiate SVM Config Workflow operations
	 */
	private class SVMApplyConfigButton extends AbstractDashBoardActionButton {

		public SVMApplyConfigButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "38px");
			ensureDebugId("SVMProvisionButton");
			setToolTip(ClientUtils.getToolTipConfig(cftDashboardMessages
					.svmConfigBtnHelpText()));
		}

		@Override
		public void updateButtonState() {
			// Enabled only when the utility allows SVM apply config for the stored state and
			// status; refreshed by the SVM provision circle.
			if (TransitionCFTProjectUtility.isSVMApplyConfigAllowed(
					cftProjectState, cftProjectStatus)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * Prepare Button to initiate export and halt operations
	 */
	private class ExportTransitionButton extends AbstractDashBoardActionButton {

		public ExportTransitionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "3px");
			ensureDebugId("ExportButton");
			setToolTip(ClientUtils.getToolTipConfig(cftDashboardMessages
					.exportBtnHelpText()));
		}

		@Override
		public void updateButtonState() {
			// Enabled only when the utility allows prepare; refreshed by the prepare circle.
			if (TransitionCFTProjectUtility.isPrepareAllowed(cftProjectState,
					cftProjectStatus)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * verify cabling button
	 */
	private class VerifyCablingTrasitionButton extends
			AbstractDashBoardActionButton {

		public VerifyCablingTrasitionButton(String message) {
			super(message);
			// IE and Chrome use a 78px left margin; other browsers use 87px.
			if (GXT.isIE || GXT.isChrome) {
				setStyleAttribute("margin-left", "78px");
			} else {
				setStyleAttribute("margin-left", "87px");
			}
			ensureDebugId("CablingButton");
			setToolTip(ClientUtils.getToolTipConfigByAnchor(
					cftDashboardMessages.verifyCablingBtnHelpText(),
					AnchorEnum.RIGHT.getAnchorPosition()));
		}

		@Override
		public void updateButtonState() {
			// The decision uses only the stored project state; the status is not passed.
			if (TransitionCFTProjectUtility.isverifyCableAllowed(cftProjectState)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * Import button
	 */
	private class ImportTransitionButton extends AbstractDashBoardActionButton {

		public ImportTransitionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "105px");
			ensureDebugId("ImportButton");
			setToolTip(ClientUtils.getToolTipConfigByAnchor(
					cftDashboardMessages.importBtnHelpText(),
					AnchorEnum.RIGHT.getAnchorPosition()));
		}

		@Override
		public void updateButtonState() {
			// Enabled only when the utility allows import; refreshed by the import circle.
			if (TransitionCFTProjectUtility.isImportAllowed(cftProjectState,
					cftProjectStatus)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * Commit button
	 */
	private class CommitTransitionButton extends AbstractDashBoardActionButton {

		public CommitTransitionButton(String message) {
			super(message);
			setStyleAttribute("margin-left", "144px");
			ensureDebugId("CommitButton");
			setToolTip(ClientUtils.getToolTipConfigByAnchor(
					cftDashboardMessages.commitBtnHelpText(),
					AnchorEnum.RIGHT.getAnchorPosition()));

		}

		@Override
		public void updateButtonState() {
			// Enabled only when the utility allows commit; refreshed by the commit circle.
			if (TransitionCFTProjectUtility.isCommitAllowed(cftProjectState,
					cftProjectStatus)) {
				enable();
			} else {
				disable();
			}
		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	/**
	 * Revert button initiates the revert workflow
	 */
	private class RevertButton extends AbstractDashBoardActionButton {

		public RevertButton(String message) {
			super(message);
		}

		@Override
		public void updateButtonState() {
			// Like verify cabling, the revert decision uses only the project state. updateView
			// calls it directly because no circle owns this button.
			if (TransitionCFTProjectUtility.isRevertAllowed(cftProjectState)) {
				enable();
			} else {
				disable();
			}

		}

		@Override
		public void clearButtonState() {
			disable();
		}
	}

	public String getSelectedProjectName() {
		return selectedProjectName;
	}

	/**
	 * Only stores the name; nothing is redrawn, and later clicks use the new value.
	 */
	public void setSelectedProjectName(String selectedProjectName) {
		this.selectedProjectName = selectedProjectName;
	}

	/**
	 * planning stage state executor
	 */
	private class PlanningStateCircleExecutor extends TransitionCftCircle {

		/**
		 * The third constructor argument differs between circles: 0 here and for prepare and
		 * import, -10 for SVM provision, -5 for cabling and -3 for commit.
		 */
		public PlanningStateCircleExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, 0);
		}

		/**
		 * The parameters shadow the outer fields, but the buttons read the outer fields.
		 * updateView must therefore store the state and status before calling this, which it does.
		 * This circle drives both the precheck and the readiness check buttons.
		 */
		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			TransitionCftDashboardUtil.updatePlanningStateCircle(
					planningStateCircle, cftProjectState, cftProjectStatus);
			precheckButton.updateButtonState();
			cutoverReadinessCheckButton.updateButtonState();
		}

		/**
		 * After the circle resets to its default look, only the precheck button is cleared here;
		 * the debug id is then applied again.
		 */
		@Override
		public void clearTranstionState() {
			planningStateCircle.updateDefaultState();
			precheckButton.clearButtonState();
			planningStateCircle.ensureDebugId("PlanningState");
		}
	}

	/**
	 * svm provision state executor
	 */
	private class SvmProvisionCircleStateExecutor extends TransitionCftCircle {

		public SvmProvisionCircleStateExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, -10);
		}

		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			// The utility receives the field that refers to this same circle object.
			TransitionCftDashboardUtil.updateSVMProvisionStateCircle(
					svmProvisionStateCircle, cftProjectState, cftProjectStatus);
			applySVMConfigButton.updateButtonState();
		}

		@Override
		public void clearTranstionState() {
			svmProvisionStateCircle.updateDefaultState();
			applySVMConfigButton.clearButtonState();
			svmProvisionStateCircle.ensureDebugId("SVMProvisionState");
		}
	}

	/**
	 * export state executor
	 */
	private class PrepareCircleStateExecutor extends TransitionCftCircle {
		public PrepareCircleStateExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, 0);
			ensureDebugId("ExportState");
			setStyleAttribute("marginTop", "10px");
		}

		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			TransitionCftDashboardUtil.updateExportStateCircle(
					prepareStateCircle, cftProjectState, cftProjectStatus);
			prepareButton.updateButtonState();
		}

		@Override
		public void clearTranstionState() {
			prepareStateCircle.updateDefaultState();
			prepareButton.clearButtonState();
			prepareStateCircle.ensureDebugId("ExportState");
		}
	}

	/**
	 * cabling state executor
	 */
	private class CablingCircleStateExecutor extends TransitionCftCircle {
		public CablingCircleStateExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, -5);
			ensureDebugId("CablingState");
			setStyleAttribute("marginTop", "10px");
		}

		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			TransitionCftDashboardUtil.updateCablingStateCircle(
					cablingStateCircle, cftProjectState, cftProjectStatus);
			verifyCablingButton.updateButtonState();
		}

		@Override
		public void clearTranstionState() {
			cablingStateCircle.updateDefaultState();
			verifyCablingButton.clearButtonState();
			cablingStateCircle.ensureDebugId("CablingState");
		}
	}

	/**
	 * import state executor
	 */
	private class ImportCircleStateExecutor extends TransitionCftCircle {
		public ImportCircleStateExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, 0);
			ensureDebugId("ImportState");
			setStyleAttribute("marginTop", "10px");
		}

		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			TransitionCftDashboardUtil.updateImportStateCircle(importStateCircle, cftProjectState,
					cftProjectStatus);
			importButton.updateButtonState();
		}

		@Override
		public void clearTranstionState() {
			importStateCircle.updateDefaultState();
			importButton.clearButtonState();
			importStateCircle.ensureDebugId("ImportState");
		}
	}

	/**
	 * commit state executor
	 */
	private class CommitCircleStateExecutor extends TransitionCftCircle {
		public CommitCircleStateExecutor(String stateDescription) {
			super(stateDescription, CIRCLE_RADIOS, -3);
			ensureDebugId("CommitState");
			setStyleAttribute("marginTop", "10px");
		}

		@Override
		public void updateTranstionState(
				TransitionCFTProjectState cftProjectState,
				TransitionCFTProjectStatus cftProjectStatus) {
			TransitionCftDashboardUtil.updateCommitStateCircle(commitStateCircle, cftProjectState,
					cftProjectStatus);
			commitButton.updateButtonState();
		}

		@Override
		public void clearTranstionState() {
			commitStateCircle.updateDefaultState();
			commitButton.clearButtonState();
			commitStateCircle.ensureDebugId("CommitState");
		}
	}

	/**
	 * Updates the state circles and buttons from the given project state and
	 * status.
	 *
	 * @param cftProjectState
	 * @param cftProjectStatus
	 */
	public void updateView(TransitionCFTProjectState cftProjectState,
			TransitionCFTProjectStatus cftProjectStatus) {
		// Both fields are stored first because every button's updateButtonState reads them, not
		// the parameters passed to the circles.
		this.cftProjectStatus = cftProjectStatus;
		this.cftProjectState = cftProjectState;
		// Circles are refreshed left to right. Each circle also refreshes the buttons tied to it,
		// so all seven action buttons are updated by these six calls.
		planningStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		svmProvisionStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		prepareStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		cablingStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		importStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		commitStateCircle.updateTranstionState(cftProjectState,
				cftProjectStatus);
		revertButton.updateButtonState();

		// The edit configuration button is toggled from the project state alone, through the
		// wizard's own button reference.
		if (!TransitionCFTProjectUtility.isProjectEditAllowed(cftProjectState)) {
			editConfigurationWizard.getEditconfbutton().disable();
		} else {
			editConfigurationWizard.getEditconfbutton().enable();
		}
	}

}
