/*
 * Abstract base for every CBT wizard step view, which builds a border layout with a north area and
 * a center portal supplied by the subclass. The north area holds a breadcrumb of wizard steps, the
 * heading panel, an optional three-row project summary and the back/next button bar.
 * loadProjectData fetches the project asynchronously when a name is set, fills the summary text
 * widgets and then loads the subclass's center data. The project and group names live in the text
 * widgets themselves, so the getters read them back from there. Back, next and breadcrumb
 * navigation check whether the project state permits editing the target step, then hand off to
 * TransitionWizardStepFactory and TabPanelController.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.custom.BasicContentPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.widget.DefaultEllipseText;
import com.soltevo.transition.gui.client.widget.NavigationButtonBar;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.CbtProjectDetailsGroupInfo;

/**
 * Subclasses supply the current step, the center panel content and data, the validation behind
 * back and next, and the refresh logic.
 */
public abstract class AbstractCbtWizardContainer extends AbstractWizardContainer
		implements TabItemSelection {
	/**
	 * Debug ids and pixel heights shared with subclasses; NORTH_PANEL_HEIGHT is the full north
	 * height, shrunk by getNorthPanelHeight when the summary is hidden.
	 */
	protected static final String NEXT_BUTTON_DEBUG_ID = "next";
	protected static final String BACK_BUTTON_DEBUG_ID = "back";	
	/**
	 * Lower bound that getCenterPanelHeight never goes below, however small the window is.
	 */
	protected static final int BASIC_CENTER_PANEL_HEIGHT = 350;
	protected static final String DEBUG_ID_REFRESH_BUTTON = "refreshButton";
	protected static final int NORTH_PANEL_HEIGHT = 210;

	/**
	 * Constructor arguments shared by every summary text widget below.
	 */
	private static final int DEFAULT_ELLIPSE_POSITION = 40;
	private static final int PADDING_TOP = 3;

	/**
	 * Set at the start of initialize from getCurrentWizardStep; breadcrumb building and back
	 * navigation read it, so it must be set before northPanelContainer runs.
	 */
	private TransitionCbtWizardEnum transitionCbtWizardEnum;

	/**
	 * Holds the CBT migration type text, written at the end of initialize.
	 */
	private final Text migrationMethodTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);	
	private final Text sourceControllerTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	private final Text sourceVfilerTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	private final Text targetClusterTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	private final Text targetVserverTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	/**
	 * Also serves as the storage for the project group name returned by getProjectGrpName.
	 */
	private final Text projectGroupTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	/**
	 * Also serves as the storage for the project name: setProjectName writes here, getProjectName
	 * reads here, and a successful load overwrites it with the fetched project's name.
	 */
	private final Text projectNameTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	private final Text projectTypeDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);

	/**
	 * Shows the data copy IP and the multipath IP joined by " / ".
	 */
	private final Text dataCopyIPDesc = new DefaultEllipseText(
			DEFAULT_ELLIPSE_POSITION, PADDING_TOP);
	/**
	 * Null until loadProjectData succeeds with a matching project; permission checks and
	 * navigation call methods on it.
	 */
	private CbtProjectBasicDetails cbtProject;
	private CbtProjectDetailsGroupInfo projectGroup;

	/**
	 * Controls both the summary rows and the north height, so it must be set before the layout is
	 * built to take effect.
	 */
	private transient boolean showProjectSummary;
	/**
	 * Created with the instance, so subclasses can use the button bar before initialize runs.
	 */
	private NavigationButtonBar buttonBar = new NavigationButtonBar();
	/**
	 * Stays null unless a subclass calls addRefreshButton.
	 */
	private transient Button refreshButton;

	/**
	 * The project summary is shown by default; subclasses turn it off through
	 * setShowProjectSummary.
	 */
	public AbstractCbtWizardContainer() {
		this.showProjectSummary = true;
	}
	/**
	 * Sets initial data for header and center panels.Loads center panel
	 * implementation data. 
	 */
	@Override
	public void loadProjectData() {						
		// An empty name means no project to fetch, so the center panel loads right away without an
		// RPC.
		if (TransitionStringUtils.isEmpty(getProjectName())) {
			loadCenterPanelData();
		} else {
			// The view stays masked until the RPC returns; both callbacks unmask it.
			ClientUtils.maskView(getMessages().retrievingProjectMsg());
			Util.getSessionServiceProxy().getCBTProjectDetails(getProjectName(),
					new AsyncCallback<CbtProjectDetailsGroupInfo>() {
						public void onSuccess(
								CbtProjectDetailsGroupInfo projectGrpInfo) {
							setProjectGroup(projectGrpInfo);
							// The group response can hold several projects; the one matching the
							// current name is picked, and it may be null.
							CbtProjectBasicDetails projectRef = projectGrpInfo.fetchMatchingProject(getProjectName());
							setCbtProject(projectRef);
							ClientUtils.unmaskView();
							// If no project matches, the summary keeps its earlier text, but the
							// center panel data is still loaded below.
							if(null != projectRef){
								// Controller, cluster and vserver values come from ClientUtils
								// formatting; the cluster, vserver and IP values also pass through
								// setHashForEmptyValues.
								sourceControllerTypeDesc.setText(ClientUtils.getFormattedString(
										projectRef.getControllerName7Mode(), projectRef.getControllerHostName7Mode()));
								sourceVfilerTypeDesc.setText(projectRef.getvFilerName());
								targetClusterTypeDesc.setText(ClientUtils.setHashForEmptyValues(ClientUtils.getFormattedString(
										projectRef.getClusterName(), projectRef.getClusterHostName())));
								targetVserverTypeDesc.setText(ClientUtils.setHashForEmptyValues(projectRef.getvServer()));
								projectGroupTypeDesc.setText(projectGrpInfo.getProjectGroupName());
								// Writing the name here also changes what getProjectName returns
								// from now on.
								projectNameTypeDesc.setText(projectRef.getName());
								projectTypeDesc.setText(projectRef.getType());
								dataCopyIPDesc.setText(ClientUtils.setHashForEmptyValues(projectRef.getDataCopyIP())+
										" / "+ClientUtils.setHashForEmptyValues(projectRef.getMultiPathIp()));
							}
							// Runs only after the summary fields and cbtProject are set, so center
							// panel code can rely on them.
							loadCenterPanelData();
						}

						public void onFailure(Throwable caught) {
							// On failure the center panel data is never loaded; the error is only
							// handed to the shared handler.
							ClientUtils.unmaskView();
							ClientUtils.handleExeption(caught);
						}
					});
		}
	}

	@Override
	protected final void initialize() {
		// Must come first: the breadcrumb built inside northPanelContainer compares each step's
		// position against this value.
		transitionCbtWizardEnum = getCurrentWizardStep();
		// Root Panel
		final ContentPanel rootPanel = new ContentPanel();
		rootPanel.setHeaderVisible(false);
		rootPanel.setSize("100%", "100%");
		rootPanel.setLayout(new BorderLayout());

		//Sets North panel
		BorderLayoutData northLayoutData = new BorderLayoutData(
				Style.LayoutRegion.NORTH, getNorthPanelHeight() + 1, 100,
				getNorthPanelHeight() + 50);
		// The north region size is getNorthPanelHeight plus 1, with a minimum of 100 and a maximum
		// of that height plus 50; with the summary shown that is 211, 100 and 260.
		northLayoutData.setMargins(new Margins(1));
		northLayoutData.setSplit(false);

		final ContentPanel northPanel = new ContentPanel();
		northPanel.setHeaderVisible(false);
		northPanel.setBodyBorder(false);
		northPanel.setBorders(false);
		VBoxLayout northLayout = new VBoxLayout();
		northLayout.setPadding(new Padding(0, 5, 5, 5));
		northLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		northPanel.setLayout(northLayout);
		northPanel.add(northPanelContainer(), new FlowData(10));
		rootPanel.add(northPanel, northLayoutData);
		
		// The center region takes the space left under the north region.
		Portal portal = getCenterPanelContent();
		BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(new Margins(2));
		rootPanel.add(portal, center);
		add(rootPanel, new FlowData(5));
		// FitLayout makes the root panel fill this container.
		setLayout(new FitLayout());
		// Listeners are attached to the button bar's back and next buttons on each call of
		// initialize.
		addNavigationButtonBarCallBack();
		//default values for this Tab
		migrationMethodTypeDesc.setText(MigrationType.CBT.getType());
				
	}
	@Override
	protected final LayoutContainer northPanelContainer() {
		// Panel holding the heading message; the breadcrumb, this panel, the optional summary and
		// the button bar are stacked vertically in the container returned.
		final ContentPanel northMainPanel = new BasicContentPanel();
		northMainPanel.setBorders(true); 
		VBoxLayout northPanelLayout = new VBoxLayout();
		northPanelLayout.setPadding(new Padding(0));
		northPanelLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		northMainPanel.setLayout(northPanelLayout);

		//Adding Header and Help Text to the WEST panel
		final BasicContentPanel northDataPanel = new BasicContentPanel();
		// With flex 1 the heading panel takes all the height the VBox gives it.
		final VBoxLayoutData vBoxData = new VBoxLayoutData(1, 1, 5, 1);
		vBoxData.setFlex(1);//setting flex=1 to take all available space
		VBoxLayout westLayout = new VBoxLayout();
		westLayout.setPadding(new Padding(0));
		westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		northDataPanel.setLayout(westLayout);
		northDataPanel.add(getHeadingMessage());
		northMainPanel.add(northDataPanel,vBoxData);
		
		//Creating panel to hold project information and headings etc.
		final LayoutContainer projectInformationPanel = new LayoutContainer();		
		projectInformationPanel.setBorders(false);
		
		//Default values for project information
		double breadCrumbRelativeHeight = 0.15;
		// Relative heights for breadcrumb, heading and summary: 0.15 + 0.30 + 0.55 = 1.0 of the
		// row layout's height.
		double helptext = 0.30;
		double projectInformation = 0.55;
		
		//If project summary is not required then enlarge the breadcrumb and helptext panels
		if(!showProjectSummary()){
			// Without the summary the first two rows take 0.33 + 0.66 = 0.99, and the summary row
			// is never added.
			breadCrumbRelativeHeight = 0.33;
			helptext = 0.66;
			projectInformation = 0.0;
		}
		// Uses the same height as the north border region, for example 210 with the summary and
		// 115 without it.
		projectInformationPanel.setHeight(getNorthPanelHeight());

		final RowLayout rowLayout = new RowLayout(Style.Orientation.VERTICAL);
		projectInformationPanel.setLayout(rowLayout);

		projectInformationPanel.add(getProjectBreadCrumbLayout(), new RowData(1, breadCrumbRelativeHeight, new Margins(0)));
		projectInformationPanel.add(northMainPanel, new RowData(1, helptext, new Margins(0)));
		//If project summary is required
		if(showProjectSummary()){
			// Both the relative height above and this check read showProjectSummary, so they stay
			// in step.
			projectInformationPanel.add(projectInformationContainer(), new RowData(1, projectInformation, new Margins(0)));
		}
		// The button bar is added without row data, after the rows sized above.
		projectInformationPanel.add((Widget) getButtonBar());
		return projectInformationPanel;
	}
	
	/**
	 * Stacks three label/value rows at relative heights 0.35, 0.35 and 0.3, which sum to 1.0.
	 */
	private LayoutContainer projectInformationContainer(){
		
		final LayoutContainer projectInformationPanel = new LayoutContainer();
		projectInformationPanel.setBorders(true);
		projectInformationPanel.setWidth("100%");		
		final RowLayout rowLayout = new RowLayout(Style.Orientation.VERTICAL);
		projectInformationPanel.setLayout(rowLayout);
		//sets 1st Row data
		projectInformationPanel.add(getProjectInfoLayoutFirstRow(), new RowData(1, 0.35, new Margins(4)));		
		//sets 2nd Row data
		projectInformationPanel.add(getProjectInfoLayoutSecondRow(), new RowData(1, 0.35, new Margins(4)));		
		//sets 3rd Row data
		projectInformationPanel.add(getProjectInfoLayoutThirdRow(), new RowData(1, 0.3, new Margins(4)));
		
		return projectInformationPanel;
	}
	
	/**
	 * Creates First Row of project Information Panel
	 * 
	 * @return
	 */
	private LayoutContainer getProjectInfoLayoutFirstRow(){		
		// Each row lays out three labelled values side by side, each at 0.35 of the row's width.
		final LayoutContainer projectInformationPanel = new LayoutContainer();
		projectInformationPanel.setBorders(false);
		projectInformationPanel.setWidth("100%");
		RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
		projectInformationPanel.setLayout(rowLayout);
		//Setting debug ID
		migrationMethodTypeDesc.ensureDebugId("migrationMethodType");
		targetClusterTypeDesc.ensureDebugId("targetCluster");
		projectNameTypeDesc.ensureDebugId("projectName"); 
		
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.migrationMethodTypeKey(), migrationMethodTypeDesc), new RowData(0.35, 1, new Margins(4)));		
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.targetClusterKey(), targetClusterTypeDesc), new RowData(0.35, 1, new Margins(4)));		
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.projectGroupKey(), projectGroupTypeDesc),
				new RowData(0.35, 1, new Margins(4)));

		projectInformationPanel.layout();
		return projectInformationPanel;
	}
	/**
	 * Creates Second Row of project Information Panel
	 * 
	 * @return
	 */
	private LayoutContainer getProjectInfoLayoutSecondRow(){
		// Second row: source controller, target vserver and project name.
		final LayoutContainer projectInformationPanel = new LayoutContainer();
		projectInformationPanel.setBorders(false);
		projectInformationPanel.setWidth("100%");
		RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
		projectInformationPanel.setLayout(rowLayout);
		
		//Setting debug ID
		sourceControllerTypeDesc.ensureDebugId("sourceController");
		targetVserverTypeDesc.ensureDebugId("targetVserver");
		projectGroupTypeDesc.ensureDebugId("projectName");
				

		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.sourceControllerKey(), sourceControllerTypeDesc),
				new RowData(0.35, 1, new Margins(4)));
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.targetVserver(), targetVserverTypeDesc), new RowData(0.35,
				1, new Margins(4)));
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.projectNameKey(), projectNameTypeDesc), new RowData(0.35, 1,
				new Margins(4)));

		projectInformationPanel.layout();
		return projectInformationPanel;
	}
	/**
	 * Creates Third Row of project Information Panel
	 * 
	 * @return
	 */
	private LayoutContainer getProjectInfoLayoutThirdRow(){
		// Third row: origin vFiler, data copy and multipath IPs, and the CBT project type.
		final LayoutContainer projectInformationPanel = new LayoutContainer();
		projectInformationPanel.setBorders(false);
		projectInformationPanel.setWidth("100%");
		RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
		projectInformationPanel.setLayout(rowLayout);
		
		//Setting debug ID
		sourceControllerTypeDesc.ensureDebugId("sourceController");
		projectGroupTypeDesc.ensureDebugId("projectGroup");
				

		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.originVFiler(), sourceVfilerTypeDesc),
				new RowData(0.35, 1, new Margins(4)));		
		projectInformationPanel.add(ClientUtils.addLableToWidgetWithNoWrap(getMessages()
					.dataCopyIPAndMultipPathIP(), dataCopyIPDesc), new RowData(0.35,
					1, new Margins(4)));

		// Extra left margin shifts the IP value to the right within its cell.
		dataCopyIPDesc.setStyleAttribute("margin-left", "25px");				
		
		projectInformationPanel.add(ClientUtils.addLableToWidget(getMessages()
				.cbtProjectType(), projectTypeDesc),
				new RowData(0.35, 1, new Margins(4)));
		projectInformationPanel.layout();
		return projectInformationPanel;
	}
	/**
	 * Builds one anchor per wizard step, styled by its position against the current step: earlier
	 * steps are clickable, while the current and later steps get no click handler.
	 */
	private LayoutContainer getProjectBreadCrumbLayout() {		
		final LayoutContainer projectInformationPanel = new LayoutContainer();
		projectInformationPanel.setBorders(false);
		projectInformationPanel.setWidth("100%");
		RowLayout rowLayout = new RowLayout(Style.Orientation.HORIZONTAL);
		projectInformationPanel.setLayout(rowLayout);		
		//Creating a row data
		double eachItemRelativeSize = 0.14;
		//Narrow each item when the wizard has eight steps
		if(TransitionWizardStepFactory.getCbtWizardViewList().size() == 8){
			// Each item's share of the width: seven steps at 0.14 use 0.98 and eight steps at
			// 0.1235 use 0.988, so the row stays within the full width.
			eachItemRelativeSize = 0.1235;
		}
		
		for (final TransitionCbtWizardEnum wizardPage : TransitionWizardStepFactory
				.getCbtWizardViewList()) {

			// Only earlier steps can be jumped to; the click first checks edit permission, which
			// shows its own error dialog when it refuses, and then asks for confirmation.
			if (wizardPage.getStepPosition() < transitionCbtWizardEnum.getStepPosition()) {
				Anchor button = ClientUtils.createAnchorButton(wizardPage.getWizardStep(),TransitionStyleEnum.PREVIOUS_PAGE_STYLE.getStyleName());
				button.ensureDebugId("wizard-" + wizardPage.getWizardStep());
				button.addClickHandler(new ClickHandler() {					
					@Override
					public void onClick(ClickEvent event) {
						boolean jumpAllowed = verifyIfEditAllowedForTargetPage(wizardPage);
						if (jumpAllowed) {
							handleBreadCrumbClick(wizardPage);
						}
					}
				});
				projectInformationPanel.add(button, new RowData(
						eachItemRelativeSize, 1, new Margins(4)));
			} else if (wizardPage.getStepPosition() == transitionCbtWizardEnum.getStepPosition()) {
				// The current step uses the current-page style and is not clickable.
				Anchor button = ClientUtils.createAnchorButton(wizardPage.getWizardStep(),TransitionStyleEnum.CURRENT_PAGE_STYLE.getStyleName());
				button.ensureDebugId("wizard-" + wizardPage.getWizardStep());
				projectInformationPanel.add(button, new RowData(eachItemRelativeSize, 1, new Margins(4)));
			} else {
				// Later steps use the next-page style; they can be reached only through the next
				// button.
				Anchor button = ClientUtils.createAnchorButton(wizardPage.getWizardStep(),TransitionStyleEnum.NEXT_PAGE_STYLE.getStyleName());
				button.ensureDebugId("wizard-" + wizardPage.getWizardStep());
				projectInformationPanel.add(button, new RowData(eachItemRelativeSize, 1, new Margins(4)));
			}
		}
		projectInformationPanel.layout();
		return projectInformationPanel;
	}
	
	/**
	 * Navigates only when the user answers the warning with the button whose item id is "yes"; any
	 * other answer leaves the view as it is.
	 */
	public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {
		MessageBox messageBox = MessageBoxUtil.showWarningDialog(
				getMessages().warning(),
				getMessages().breadCrumbSwitchGenericWarning());
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					// Reads the snap lock flag from cbtProject, so a project must have been
					// loaded.
					navigateToTargetPage(wizardPage,getCbtProject()
							.isProjectHasSnapLockVolumes());
				}
			}
		});
		messageBox.show();
	}	

	/**
	 * Adds refresh button to the navigation button bar
	 */
	protected void addRefreshButton() {
		// Clicks go to handleRefreshButtonClick, which calls the subclass's refreshAll.
		refreshButton = new Button(getMessages().dashRefresh());
		refreshButton.ensureDebugId(DEBUG_ID_REFRESH_BUTTON);
		refreshButton.setIconStyle("refreshIconStyle");
		refreshButton.setIconAlign(Style.IconAlign.LEFT);
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				handleRefreshButtonClick();
			}
		});
		// Placed from the right side of the button bar.
		getButtonBar().addComponentFromRight(refreshButton);
	}

	/**
	 * Adds call back on back and next buttons
	 */
	private void addNavigationButtonBarCallBack() {
		getButtonBar().getBackButton().addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						
						// A null previous step skips the permission check; otherwise a refused
						// check has already shown its error dialog, so nothing more is done here.
						TransitionCbtWizardEnum previousTargetWizardStep = transitionCbtWizardEnum
								.getPreviousTargetWizardStep();
						if (previousTargetWizardStep==null || verifyIfEditAllowedForTargetPage(previousTargetWizardStep)) {
							validateAndGoToPreviousPage();
						}// else handled by called functions. 
					}
				});

		getButtonBar().getNextButton().addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// The next button has no permission check; the subclass validates before
						// moving on.
						validateAndGoToNextPage();
					}
				});
	}

	/**
	 * Called by subclasses after validation passes; the target step is the current step's previous
	 * target, passed with the project's snap lock flag.
	 */
	public final void navigateToPreviousPage() {		
		TransitionCbtWizardEnum cbtWizardStepEnum = transitionCbtWizardEnum
				.getPreviousTargetWizardStep();
		navigateToTargetPage(cbtWizardStepEnum,getCbtProject()
				.isProjectHasSnapLockVolumes());
	}

	public final void navigateToNextPage() {	
		TransitionCbtWizardEnum cbtWizardStepEnum = transitionCbtWizardEnum
				.getNextTargetWizardStep();
		navigateToTargetPage(cbtWizardStepEnum,getCbtProject()
				.isProjectHasSnapLockVolumes());
	}

	/**
	 * Navigates to the given wizard step after adjusting the snap lock chain
	 * of custody step in the wizard flow.
	 * @param cbtWizardStepEnum
	 * @param projectHasSnapLockVolumes 
	 */
	public final void navigateToTargetPage(
			TransitionCbtWizardEnum cbtWizardStepEnum,boolean projectHasSnapLockVolumes) {
		// Adjusts the wizard flow for the snap lock chain-of-custody step before the target view
		// is resolved, so the step factory works from the updated flow.
		TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(projectHasSnapLockVolumes);
		LayoutContainer targetContianer = TransitionWizardStepFactory
				.getCbtWizardViewInstance(cbtWizardStepEnum, getProjectName());
		// A null view from the factory means no navigation happens.
		if (targetContianer != null) {
			TabPanelController.goTo(targetContianer);
		}
	}

	/**
	 * Navigate directly to dashboard of project
	 */
	public final void navigateToDashboard() {
		// The dashboard view is built from the group and project names read from the summary
		// widgets, before the current tab is closed.
		LayoutContainer targetContianer = new TransitionDashboardSummaryView(
				getProjectGrpName(), getProjectName());
		EntryModel entryModel = new EntryModel(TransitionTabEnum.DASHBOARD,
				targetContianer, true);
		// Close current tab
		ClientUtils.closePlanAndDesignTab();
		TabPanelController.goTo(entryModel);
	}

	@Override
	public void actionOnTabClose(final TabCloseActionCallback callback) {
		// Asks for confirmation before the tab closes.
		MessageBox messageBox = MessageBoxUtil.showWarningDialog(getMessages()
				.warning(), getMessages().closeTabDescription());
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {
				// Only the "yes" button confirms the close; every other button reports onCloseNo
				// to the callback.
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					callback.onCloseOk();
				} else {
					callback.onCloseNo();
				}
			}
		});
		messageBox.show();
	}

	/**
	 * Verifies if target page can be edited or not
	 * 
	 * @param wizardPage
	 * @return true if target page can be edited else false
	 */
	private boolean verifyIfEditAllowedForTargetPage(
			TransitionCbtWizardEnum wizardPage) {
		// Reads the state from cbtProject, so a project must have been loaded before any
		// navigation check.
		TransitionSessionState projectState = getCbtProject().getState();
		boolean editAllowedForStep = false;

		// In PREPARATION every step can be edited; in any other state only the schedule, flexible,
		// network and snap lock chain-of-custody steps can.
		if (projectState == TransitionSessionState.PREPARATION) {
			editAllowedForStep = true;
		} else {
			// Outside preparation only a select set of pages may be edited
			if (wizardPage == TransitionCbtWizardEnum.SCHEDULE_CONFIGURATION_STEP
					|| wizardPage == TransitionCbtWizardEnum.FLEXIBLE_CONFIGURATION_STEP
					|| wizardPage == TransitionCbtWizardEnum.NETWORK_CONFIGURAITON_STEP
					|| wizardPage == TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP) {
				editAllowedForStep = true;
			} else {
				editAllowedForStep = false;
			}
		}

		// The refusal is reported here, so callers only need to act on a true result.
		if (!editAllowedForStep) {
			MessageBoxUtil
					.showErrorDialog(
							"Operation not allowed",
							"You can switch to this page ("
									+ wizardPage.getWizardStep()
									+ ") only when the project is in "
									+ TransitionSessionState.PREPARATION
											.getValue() + " phase.");
		}
		return editAllowedForStep;

	}

	/**
	 * Subclasses may override this to change what refresh does; by default it calls refreshAll.
	 */
	public void handleRefreshButtonClick() {
		refreshAll();
	}

	@Override
	public void actionBeforeLooseFocus() {
		// Override if needed
	}

	@Override
	public void loadOnTabSelection() {
		// Override if needed
	}

	/**
	 * Null until addRefreshButton has been called.
	 */
	public Button getRefreshButton() {
		return refreshButton;
	}

	/**
	 * Returns whatever the project name widget currently shows; an empty value makes
	 * loadProjectData skip the fetch.
	 */
	public String getProjectName() {
		return projectNameTypeDesc.getText();
	}

	/**
	 * Must be set before loadProjectData for the project to be fetched.
	 */
	public void setProjectName(String projectName) {
		projectNameTypeDesc.setText(projectName);
	}

	protected String getProjectGrpName() {
		return projectGroupTypeDesc.getText();
	}

	/**
	 * Called from the refresh button through handleRefreshButtonClick.
	 */
	public abstract void refreshAll();
	
	

	/**
	 * This method will be executed when back button is clicked. The navigation would happen programmatically if
	 * no errors found with previous page.
	 */
	public abstract void validateAndGoToPreviousPage();
	/**
	 * This method will be executed when next button is clicked. The navigation would happen programmatically if
	 * no errors found with center panel content.
	 */
	public abstract void validateAndGoToNextPage();
	
	/**
	 * Null before a successful load or when no project matched the name.
	 */
	public final CbtProjectBasicDetails getCbtProject() {
		return cbtProject;
	}

	public final void setCbtProject(CbtProjectBasicDetails cbtProject) {
		this.cbtProject = cbtProject;
	}

	protected final CbtProjectDetailsGroupInfo getProjectGroup() {
		return projectGroup;
	}

	protected final void setProjectGroup(CbtProjectDetailsGroupInfo projectGroup) {
		this.projectGroup = projectGroup;
	}

	/**
	 * Read by northPanelContainer and getNorthPanelHeight when the layout is built.
	 */
	public boolean showProjectSummary() {
		return showProjectSummary;
	}

	/**
	 * Only affects layouts built after this call.
	 */
	public void setShowProjectSummary(boolean showProjectSummary) {
		this.showProjectSummary = showProjectSummary;
	}

	public Button getBackButton() {
		return getButtonBar().getBackButton();
	}

	public Button getNextButton() {
		return getButtonBar().getNextButton();
	}

	/**
	 * The same button bar instance is used for the whole lifetime of the view.
	 */
	protected final NavigationButtonBar getButtonBar() {
		return buttonBar;
	}
	//Methods for North panel
	private final int getNorthPanelHeight() {
		// Height of the north region and of its inner container.
		int height = NORTH_PANEL_HEIGHT;
		//if no project info is required reduce the height
		if (!showProjectSummary()) {
			// Integer arithmetic: 210 * 55 / 100 = 11550 / 100 = 115.
			height = height * 55 / 100;//reducing size by 45%
		}
		return height;
	}
	//Methods for center panel
	public abstract TransitionCbtWizardEnum getCurrentWizardStep();

	/**
	 * Subclasses can override this to supply a different window height.
	 */
	protected int getWindowHeight() {
		return Window.getClientHeight();
	}

	protected int getCenterPanelHeight() {
		// Window height minus the north height minus 120: a window of 800 gives 800 - 210 - 120 =
		// 470, while 600 gives 270, which is raised to 350.
		int height = getWindowHeight() - getNorthPanelHeight() - 120;
		return height > BASIC_CENTER_PANEL_HEIGHT ? height
				: BASIC_CENTER_PANEL_HEIGHT;
	}


}
