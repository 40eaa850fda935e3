/*
 * Builds the shared frame of a multi-step project wizard: a north area with a step breadcrumb, a
 * heading and navigation buttons, project details and a refresh bar, plus a center portal that the
 * subclass supplies. initialize first asks the subclass for its current step and then builds every
 * part from that step, wiring Back and Next, and Plan New Project on the summary step only.
 * Navigation goes through TabPanelController, which receives the active project name when the
 * destination is another wizard page. loadProjectData fetches the project asynchronously, fills
 * the detail labels and the stored project, then hands off to the subclass's loadData.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style.IconAlign;
import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.Style.Orientation;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout.VBoxLayoutAlign;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.BasicContentPanel;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.StorageDeviceLoginView;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.views.TransitionDashboardSummaryView;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionMode;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

/**
 * <p>
 * This abstract class is used by CFT wizards for providing and initializing common things like next and back button,
 * different wizard pages etc.
 * </p>
 * 
 * 
 */
public abstract class AbstractCftWizardContainer extends LayoutContainer implements TabItemSelection {

    /**
     * <code>DEFAULT_ELLIPSE_POSITION</code> constant is used to determine the position where ellipse needs to be put if
     * text exceeds this length.
     */
    private static final int DEFAULT_ELLIPSE_POSITION = 40;

    private static final String DEBUG_ID_REFRESH_BUTTON = "refreshButton";
    private static final String SEPARATOR = "/";
    /**
     * <code>NORTH_PANEL_HEIGHT</code> constant is used to set the height of the north panel.
     */
    private static final int NORTH_PANEL_HEIGHT = 210;
    private static final int BASIC_CENTER_PANEL_HEIGHT = 350;

    /**
     * Default bar without the extra button. On the summary step initialize replaces it with one
     * built with true, before northPanelContainer adds buttonBar to the layout, so the replacement
     * is the bar actually shown.
     */
    private NavigationButtonBar buttonBar = new NavigationButtonBar();

    private ContentPanel northPanel;

    private ContentPanel northDataPanel;

    private Button nextButton;

    private Button backButton;

    private Button planNewProjectButton;

    /**
     * Null until initialize runs. The breadcrumbs, the choice of button bar and all navigation
     * methods read it, so none of them can be used before initialize.
     */
    private CftWizardEnum copyFreeWizardPage;

    /**
     * Each detail label ellipses its text past 40 characters. initialize fills the method-type
     * label, and loadProjectData fills the other five.
     */
    private final Text migrationMethodTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    private final Text targetClusterTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    private final Text sourceControllerTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    private final Text targetNodeTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    private final Text projectGroupTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    private final Text projectNameTypeDesc = new DefaultEllipseText(DEFAULT_ELLIPSE_POSITION);

    /**
     * Project name passed to getProjectDetails and to TabPanelController.goTo for wizard pages. It
     * stays null unless setActiveProject is called.
     */
    private String activeProject;

    /**
     * Starts as an empty project and is replaced by the server's project in loadProjectData. On
     * the summary step navigateToNextPage reads the group and name from it, so it must be loaded
     * by then.
     */
    protected TransitionCftProject cftProject = new TransitionCftProject();
    /**
     * Created inside northPanelContainer, so it stays null until initialize has built the north
     * panel. addRefreshButton and getRefreshToolBar depend on that.
     */
    private ButtonBar refreshToolBar;
    
    /**
     * Message bundle created through GWT deferred binding; it supplies every label, button text
     * and dialog title used here.
     */
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);

    /**
     * Template method to initialize these wizard pages.
     */
    public final void initialize() {

        // copy-free Wizard page
        copyFreeWizardPage = getCurrentWizardStep();

        // The root panel fills the container with a border layout: the north region holds the
        // wizard header, and the center region holds the subclass portal.
        ContentPanel rootPanel = new ContentPanel();
        rootPanel.setHeaderVisible(false);
        rootPanel.setSize("100%", "100%");
        rootPanel.setLayout(new BorderLayout());

        // north Panel
        BorderLayoutData northLayoutData = new BorderLayoutData(LayoutRegion.NORTH, NORTH_PANEL_HEIGHT + 1, 100, 260);
        // The north region was sized to NORTH_PANEL_HEIGHT + 1 = 211 pixels, with a minimum of 100
        // and a maximum of 260. With split off, the user cannot drag its edge.
        northLayoutData.setMargins(new Margins(1));
        northLayoutData.setSplit(false);

        // Show Plan New Project button if its the last page
        if (CftWizardEnum.PROJECT_SUMMARY.getStepIndicator() == copyFreeWizardPage.getStepIndicator()) {

            // Steps are compared by step indicator. Only on the summary step is the bar rebuilt
            // with the Plan New Project button and Next relabeled. On every other step the default
            // bar stays and planNewProjectButton remains null. This must run before
            // northPanelContainer, which adds buttonBar to the layout.
            buttonBar = new NavigationButtonBar(true);
            nextButton = buttonBar.getNextButton();
            backButton = buttonBar.getBackButton();
            planNewProjectButton = buttonBar.getPlanNewProjectButton();

            // Change the label of Next button on last page
            nextButton.setText(messages.migrationButton());

        } else {

            nextButton = buttonBar.getNextButton();
            backButton = buttonBar.getBackButton();

        }

        // Wraps the header in a stretched vertical box with 5-pixel padding on the right, bottom
        // and left, and none on top.
        northPanel = new ContentPanel();
        northPanel.setHeaderVisible(false);
        northPanel.setBodyBorder(false);
        northPanel.setBorders(false);

        VBoxLayout northLayout = new VBoxLayout();
        northLayout.setPadding(new Padding(0, 5, 5, 5));
        northLayout.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);

        northPanel.setLayout(northLayout);

        // northPanelContainer also creates northDataPanel and refreshToolBar and reads
        // copyFreeWizardPage for the breadcrumbs, so it relies on the step having been set at the
        // start of initialize.
        northPanel.add(northPanelContainer(), new FlowData(10));

        rootPanel.add(northPanel, northLayoutData);

        // The subclass supplies the center content. It is requested after the north panel is
        // built, so it can use anything the header build created.
        Portal portal = getCenterPanelContent();
        BorderLayoutData center = new BorderLayoutData(LayoutRegion.CENTER);
        center.setMargins(new Margins(2));
        rootPanel.add(portal, center);
        add(rootPanel, new FlowData(5));

        // FitLayout makes the single root panel fill this container.
        setLayout(new FitLayout());

        // Listeners are attached only after the buttons have been taken from the final bar, so
        // they land on the buttons actually displayed.
        addNavigationButtonBarCallBack();

        // The method-type label gets a fixed description here. The remaining labels wait for
        // loadProjectData.
        migrationMethodTypeDesc.setText(messages.transitionCFTDescription());
    }

    protected abstract Portal getCenterPanelContent();

    /**
     * Back and Next each ask the subclass to validate first, and move only when it returns true.
     * Plan New Project runs without any check.
     */
    private void addNavigationButtonBarCallBack() {

        // Back button click listener
        backButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                if (validationForBackButton()) {
                    navigateToPreviousPage();
                }
            }
        });

        // Next button Listener
        nextButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                if (validationForNextButton()) {

                    navigateToNextPage();
                }
            }

        });
        // Non-null only on the summary step. The handler removes the selected tab and then opens a
        // new StorageDeviceLoginView in CFT mode, in a tab entry titled Untitled Project.
        if (null != planNewProjectButton) {
            planNewProjectButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                @Override
                public void handleEvent(BaseEvent be) {

                    StorageDeviceLoginView stoargageDevicePage = new StorageDeviceLoginView(TransitionMode.CFT);

                    EntryModel model = new EntryModel("Untitled Project", stoargageDevicePage, true);

                    TabPanel tabPanel = ClientUtils.getTabPanel();
                    tabPanel.remove(tabPanel.getSelectedItem());

                    TabPanelController.goTo(model);

                }
            });
        }

    }

    /**
     * The active project is passed only when both the current step's target container and its
     * previous container are wizard containers. Otherwise the previous container is opened without
     * it.
     */
    public void navigateToPreviousPage() {
        if (copyFreeWizardPage.getTargetContainer() instanceof AbstractCftWizardContainer) {

            if (copyFreeWizardPage.getPreviousContainer() instanceof AbstractCftWizardContainer) {
                AbstractCftWizardContainer abstractLayoutContainer = (AbstractCftWizardContainer) copyFreeWizardPage
                        .getPreviousContainer();
                TabPanelController.goTo(abstractLayoutContainer, getActiveProject());

            } else {
                TabPanelController.goTo(copyFreeWizardPage.getPreviousContainer());
            }

        } else {
            TabPanelController.goTo(copyFreeWizardPage.getPreviousContainer());
        }
    }

    public void navigateToNextPage() {

        // Show Summary page after clicking Migration button
        if (CftWizardEnum.PROJECT_SUMMARY.getStepIndicator() == copyFreeWizardPage.getStepIndicator()) {

            // On the summary step, Next (relabeled for migration) removes the wizard tab and opens
            // a Migration Dashboard for the group and name held in cftProject.
            String grpName = cftProject.getActiveProjectGroup();
            String projectName = cftProject.getActiveProjectName();
            TransitionDashboardSummaryView summaryView = new TransitionDashboardSummaryView(grpName, projectName);

            EntryModel model = new EntryModel("Migration Dashboard", summaryView, true);

            TabPanel tabPanel = ClientUtils.getTabPanel();
            tabPanel.remove(tabPanel.getSelectedItem());

            TabPanelController.goTo(model);

        } else if (copyFreeWizardPage.getTargetContainer() instanceof AbstractCftWizardContainer) {
            // The test looks at the current step's target container, while the page opened is the
            // step's next container, cast to a wizard container and given the active project.
            AbstractCftWizardContainer abstractLayoutContainer = (AbstractCftWizardContainer) copyFreeWizardPage
                    .getNextContainer();
            TabPanelController.goTo(abstractLayoutContainer, getActiveProject());
        } else {
            // Destinations that are not wizard pages get no project name.
            TabPanelController.goTo(copyFreeWizardPage.getNextContainer());
        }
    }

    protected Button getNextButton() {
        return nextButton;
    }

    protected Button getBackButton() {
        return backButton;
    }

    /**
     * Gets the north data panel.
     * 
     * @return the north data panel
     */
    public ContentPanel getNorthDataPanel() {
        // Null until initialize has run northPanelContainer. Once built, it holds the heading
        // supplied by the subclass.
        return northDataPanel;
    }

    /**
     * Gets the north panel container, which gives the information of copyFree Project.
     */
    @SuppressWarnings("unchecked")
    private LayoutContainer northPanelContainer() {

        // Header block that stacks the subclass heading above the navigation bar, stretched to
        // full width.
        ContentPanel northMainPanel = new BasicContentPanel();
        northMainPanel.setBorders(true);

        VBoxLayout northPanelLayout = new VBoxLayout();
        northPanelLayout.setPadding(new Padding(0));
        northPanelLayout.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
        northMainPanel.setLayout(northPanelLayout);

        northDataPanel = new BasicContentPanel();
        // Flex 1 makes the data panel take all the height left over after the button bar.
        VBoxLayoutData vBoxData = new VBoxLayoutData(1, 1, 5, 1);
        vBoxData.setFlex(1);

        VBoxLayout westLayout = new VBoxLayout();
        westLayout.setPadding(new Padding(0));
        westLayout.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
        northDataPanel.setLayout(westLayout);

        // heading message
        northDataPanel.add(getHeadingMessage());
        northMainPanel.add(northDataPanel, vBoxData);

        northMainPanel.add(buttonBar);

        // The three rows share the 210-pixel height by fraction: breadcrumbs 15% (about 31 px),
        // heading and buttons 45% (about 94 px), and project details 40% (84 px). The refresh bar
        // is added last without RowData.
        LayoutContainer projectInformationPanel = new LayoutContainer();
        projectInformationPanel.setBorders(false);
        projectInformationPanel.setWidth("100%");
        projectInformationPanel.setHeight(NORTH_PANEL_HEIGHT);
        RowLayout rowLayout = new RowLayout(Orientation.VERTICAL);
        projectInformationPanel.setLayout(rowLayout);

        projectInformationPanel.add(getProjectBreadCrumbLayout(), new RowData(1, .15, new Margins(0)));

        projectInformationPanel.add(northMainPanel, new RowData(1, .45, new Margins(0)));

        // project information layout
        projectInformationPanel.add(projectInformationContainer(), new RowData(1, .4, new Margins(0)));

        // Refresh Button
        Button refreshButton = new Button(messages.dashRefresh());
        // Fixed 80x20 size. The debug id lets UI tests locate the button.
        refreshButton.setSize(80, 20);
        refreshButton.ensureDebugId(DEBUG_ID_REFRESH_BUTTON);
        refreshButton.setIconStyle("refreshIconStyle");
        refreshButton.setIconAlign(IconAlign.LEFT);

        // refresh Button Listener
        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Each page decides what a refresh reloads.
                refreshAll();

            }

        });

        // The fill item pushes the refresh button to the right end of the bar.
        refreshToolBar = new ButtonBar();
        AdapterMenuItem item = new AdapterMenuItem(refreshButton);
        refreshToolBar.add(new FillToolItem());
        refreshToolBar.add(item);

        projectInformationPanel.add(refreshToolBar);

        return projectInformationPanel;
    }

    /**
     * Used for Project Information container.
     * 
     */
    @SuppressWarnings("unchecked")
    private LayoutContainer projectInformationContainer() {
        // Two detail rows, each half the section's height with 4-pixel margins.
        LayoutContainer projectInformationPanel = new LayoutContainer();

        projectInformationPanel.setBorders(true);
        projectInformationPanel.setWidth("100%");
        RowLayout rowLayout = new RowLayout(Orientation.VERTICAL);
        projectInformationPanel.setLayout(rowLayout);

        projectInformationPanel.add(getProjectInfoLayoutFirstRow(), new RowData(1, .5, new Margins(4)));

        projectInformationPanel.add(getProjectInfoLayoutSecondRow(), new RowData(1, .5, new Margins(4)));

        return projectInformationPanel;

    }

    /**
     * First row of the Project Information
     * 
     */
    @SuppressWarnings("unchecked")
    private LayoutContainer getProjectInfoLayoutFirstRow() {
        // Horizontal row of three labeled cells for method type, target cluster and project name,
        // each given 35% of the width.
        LayoutContainer projectInformationPanel = new LayoutContainer();
        projectInformationPanel.setBorders(false);
        projectInformationPanel.setWidth("100%");
        RowLayout rowLayout = new RowLayout(Orientation.HORIZONTAL);
        projectInformationPanel.setLayout(rowLayout);

        // set debugIds on methodType,targetCluster and ProjectName
        migrationMethodTypeDesc.ensureDebugId("migrationMethodType");
        targetClusterTypeDesc.ensureDebugId("targetCluster");
        projectNameTypeDesc.ensureDebugId("projectName");

        // first add first row in Project Information Section
        projectInformationPanel.add(ClientUtils.addLableToWidget(messages.migrationMethodTypeKey(),
                migrationMethodTypeDesc), new RowData(.35, 1, new Margins(4)));

        projectInformationPanel.add(
                ClientUtils.addLableToWidget(messages.targetClusterKey(), targetClusterTypeDesc),
                new RowData(.35, 1, new Margins(4)));

        projectInformationPanel.add(
                ClientUtils.addLableToWidget(messages.projectNameKey(), projectNameTypeDesc),
                new RowData(.35, 1, new Margins(4)));

        // Forces the row to lay out its children now rather than waiting for the parent.
        projectInformationPanel.layout();
        return projectInformationPanel;
    }

    /**
     * second row of the Project Information.
     * 
     */
    @SuppressWarnings("unchecked")
    private LayoutContainer getProjectInfoLayoutSecondRow() {
        // Second row, built the same way as the first: source controller pair, target node pair
        // and project group.
        LayoutContainer projectInformationPanel = new LayoutContainer();
        projectInformationPanel.setBorders(false);
        projectInformationPanel.setWidth("100%");
        RowLayout rowLayout = new RowLayout(Orientation.HORIZONTAL);
        projectInformationPanel.setLayout(rowLayout);

        // set debugIds on sourceController,targetNode and ProjectGroup
        sourceControllerTypeDesc.ensureDebugId("sourceController");
        targetNodeTypeDesc.ensureDebugId("targetNode");
        projectGroupTypeDesc.ensureDebugId("projectGroup");

        projectInformationPanel.add(ClientUtils.addLableToWidget(messages.sourceControllerKey(),
                sourceControllerTypeDesc), new RowData(.35, 1, new Margins(4)));

        projectInformationPanel.add(
                ClientUtils
                        .addLableToWidget(messages.targetNodesKey(), targetNodeTypeDesc),
                        new RowData(.35, 1, new Margins(4)));

        projectInformationPanel.add(ClientUtils.addLableToWidget(messages
                .projectGroupKey(), projectGroupTypeDesc),
                new RowData(.35, 1, new Margins(4)));

        projectInformationPanel.layout();
        return projectInformationPanel;
    }

    /**
     * Creates bread crumbs for the CopyFree Wizard Header depending on the current copy-free wizard page.
     * 
     */
    @SuppressWarnings("unchecked")
    private LayoutContainer getProjectBreadCrumbLayout() {
        // One anchor per wizard step, in enum declaration order, each given 16.5% of the row
        // width.
        LayoutContainer projectInformationPanel = new LayoutContainer();
        projectInformationPanel.setBorders(false);
        projectInformationPanel.setWidth("100%");
        RowLayout rowLayout = new RowLayout(Orientation.HORIZONTAL);
        projectInformationPanel.setLayout(rowLayout);

        // Each step's indicator is compared with the current one. Earlier steps get the
        // previous-page style and a click handler, the current step gets the current-page style,
        // and later steps get the next-page style without a handler. So only earlier steps can be
        // reached from here; for example, if the current indicator were 3, steps 1 and 2 would be
        // the only links.
        for (final CftWizardEnum wizardPage : CftWizardEnum.values()) {

            if (wizardPage.getStepIndicator() < copyFreeWizardPage.getStepIndicator()) {
                Anchor button = ClientUtils.createAnchorButton(wizardPage.getDescription(),
                        TransitionStyleEnum.PREVIOUS_PAGE_STYLE.getStyleName());
                // set debugId on wizard step
                button.ensureDebugId("wizard-" + wizardPage.getDescription());

                button.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        // The loop variable is final, so each handler keeps its own step.
                        handleBreadCrumbClick(wizardPage);
                    }
                });

                // The debug id is "wizard-" followed by the step description, and is the same in
                // all three branches.
                projectInformationPanel.add(button, new RowData(.165, 1, new Margins(4)));

            } else if (wizardPage.getStepIndicator() == copyFreeWizardPage.getStepIndicator()) {

                Anchor button = ClientUtils.createAnchorButton(wizardPage.getDescription(),
                        TransitionStyleEnum.CURRENT_PAGE_STYLE.getStyleName());

                // set debugIds on wizard step
                button.ensureDebugId("wizard-" + wizardPage.getDescription());
                projectInformationPanel.add(button, new RowData(.165, 1, new Margins(4)));
            } else {

                Anchor button = ClientUtils.createAnchorButton(wizardPage.getDescription(),
                        TransitionStyleEnum.NEXT_PAGE_STYLE.getStyleName());

                // set debugIds on wizard step
                button.ensureDebugId("wizard-" + wizardPage.getDescription());
                projectInformationPanel.add(button, new RowData(.165, 1, new Margins(4)));

            }
        }

        projectInformationPanel.layout();
        return projectInformationPanel;
    }

    private Text getTargetClusterTypeDesc() {
        return targetClusterTypeDesc;
    }

    private Text getSourceControllerTypeDesc() {
        return sourceControllerTypeDesc;
    }

    public Text getTargetNodeTypeDesc() {
        return targetNodeTypeDesc;
    }

    private Text getProjectGroupTypeDesc() {
        return projectGroupTypeDesc;
    }

    private Text getProjectNameTypeDesc() {
        return projectNameTypeDesc;
    }

    protected TransitionMessages getMessages() {
        return messages;
    }

    /**
     * load data for the container.
     */
    public abstract void loadData();

    /**
     * load project data.
     */
    protected void loadProjectData() {
        // The view stays masked during the call. Both callbacks unmask first, so the view is not
        // left blocked on either outcome.
        ClientUtils.maskView("Retrieving project information...");

        Util.getSelectSourceSystemServiceProxy().getProjectDetails(getActiveProject(),
                new AsyncCallback<TransitionCftProject>() {

                    @Override
                    public void onFailure(Throwable error) {
                        ClientUtils.unmaskView();
                        handleException(error);
                    }

                    @Override
                    public void onSuccess(TransitionCftProject project) {
                        ClientUtils.unmaskView();
                        // A null project leaves the stored project and all labels as they were,
                        // but loadData below still runs.
                        if (project != null) {
                            AbstractCftWizardContainer.this.setCftProject(project);

                            // Set project details
                            getProjectNameTypeDesc().setText(project.getActiveProjectName());
                            getProjectGroupTypeDesc().setText(project.getActiveProjectGroup());

                            // The source label is set only when both controller names are
                            // non-blank; for example, "ctlA" and "ctlB" give "ctlA/ctlB".
                            // Otherwise the label keeps its earlier text.
                            String controller1Name = (project.getController1Info() == null) ? null : (project
                                    .getController1Info().getControllerName());

                            String controller2Name = (project.getController2Info() == null) ? null : (project
                                    .getController2Info().getControllerName());

                            if (!ClientUtils.isBlank(controller1Name) && !ClientUtils.isBlank(controller2Name)) {

                                String sourcePair = controller1Name + SEPARATOR + controller2Name;

                                getSourceControllerTypeDesc().setText(sourcePair);

                            }

                            // Missing cluster information yields an empty cluster label.
                            String clusterName = (project.getClusterInformation() == null) ? "" : (project
                                    .getClusterInformation().getClusterName());
                            getTargetClusterTypeDesc().setText(clusterName);

                            String node1Name = (project.getNodeMapping1Info() == null) ? ""
                                    : project.getNodeMapping1Info().getNodeName();
                            String node2Name = (project.getNodeMapping2Info() == null) ? ""
                                    : project.getNodeMapping2Info().getNodeName();

                            // The node label is cleared first, so a project missing either node
                            // name shows nothing rather than an older pair.
                            getTargetNodeTypeDesc().setText("");
                            if (!ClientUtils.isBlank(node1Name) && !ClientUtils.isBlank(node2Name)) {

                                String nodePair = node1Name + SEPARATOR + node2Name;

                                getTargetNodeTypeDesc().setText(nodePair);

                            }

                        }
                        // Runs after the labels and cftProject are set, whether or not a project
                        // came back, so loadData can read cftProject. The failure path never calls
                        // it.
                        loadData();
                    }
                });

    }

    protected int getWindowHeight() {
        return Window.getClientHeight();
    }

    /**
     * Returns height of the center panel.
     * 
     * @return center panel height
     */
    protected int getCenterPanelHeight() {
        // Leaves 120 pixels beyond the north panel, with a floor of 350. A 900-pixel window gives
        // 900 - 210 - 120 = 570. A 600-pixel window gives 270, so 350 is returned.
        int height = getWindowHeight() - NORTH_PANEL_HEIGHT - 120;
        return height > BASIC_CENTER_PANEL_HEIGHT ? height : BASIC_CENTER_PANEL_HEIGHT;
    }

    /**
     * Get the Left Heading Message.
     * 
     * @return the heading message
     */
    public abstract LayoutContainer getHeadingMessage();

    public abstract CftWizardEnum getCurrentWizardStep();

    public abstract boolean validationForNextButton();

    public abstract boolean validationForBackButton();

    /**
     * Refresh All, need to be implemented by each wizard pages.
     */
    public abstract void refreshAll();

    public TransitionCftProject getCftProject() {
        return cftProject;
    }

    public void setCftProject(TransitionCftProject cftProject) {
        // Replaces the project object that the summary-step navigation reads its group and name
        // from.
        this.cftProject = cftProject;
    }

    protected void goToNextPage() {
        // Unlike navigateToNextPage, there is no summary-step branch, and nothing happens when the
        // target container is not a wizard container.
        if (copyFreeWizardPage.getTargetContainer() instanceof AbstractCftWizardContainer) {
            AbstractCftWizardContainer abstractLayoutContainer = (AbstractCftWizardContainer) copyFreeWizardPage
                    .getNextContainer();
            TabPanelController.goTo(abstractLayoutContainer,getActiveProject());
        }

    }
    
    public ButtonBar getRefreshToolBar() {
        return refreshToolBar;
    }

    /**
     * Session-timeout failures are handed to the timeout helper, and the method stops if it
     * reports them handled. A TransitionGUIException shows its message in an error dialog. Any
     * other error produces no dialog.
     */
    protected void handleException(Throwable error) {
        // Redirect to login page upon SessionTimeOut Exception
        if (TransitionSessionTimeOutUtil.handleFailure(error)) 
            return;
        
        if (error instanceof TransitionGUIException) {
            MessageBoxUtil.showErrorDialog(error.getMessage());
        } 
    }
    
    /**
     * provide active project.
     * @return activeProject
     */
    public String getActiveProject() {
        return activeProject;
    }
    
    public void setActiveProject(String activeProject) {
        this.activeProject = activeProject;
    }
    
    public void showTabCloseDialogBox(final TabCloseActionCallback callback, String closeTabDescription) {    
    	// Only a click on the button with item id "yes" calls onCloseOk. Any other button calls
    	// onCloseNo.
    	MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warning(), closeTabDescription);
        messageBox.addCallback(new Listener<MessageBoxEvent>() {
            
            @Override
            public void handleEvent(MessageBoxEvent be) {
                if ("yes".equals(be.getButtonClicked().getItemId())) {
                    callback.onCloseOk();
                } else {
                    callback.onCloseNo();
                }
            }
            
        });
        
        // The callback is registered before the box is shown, so no click can be missed.
        messageBox.show();
    }
    

    /**
     * A click on the crumb of an earlier step; pages with unsaved data ask first.
     */
    public void handleBreadCrumbClick(final CftWizardEnum wizardPage) {
        // The base version navigates straight to the step. A page that must ask first overrides
        // this method.
        navigateToTargetPage(wizardPage);
    }

    public void navigateToTargetPage(final CftWizardEnum wizardPage) {
        // Wizard pages are opened with the active project. Any other container goes through the
        // plain goTo.
        if (wizardPage.getTargetContainer() instanceof AbstractCftWizardContainer) {

            AbstractCftWizardContainer abstractLayoutContainer = (AbstractCftWizardContainer) wizardPage
                    .getTargetContainer();
            TabPanelController.goTo(abstractLayoutContainer, getActiveProject());

        } else {
            TabPanelController.goTo(wizardPage.getTargetContainer());
        }
    }

    /**
     * The refresh button stands on every page of this wizard (it is added with the project information); pages
     * call this to have it shown.
     */
    protected void addRefreshButton() {
        // refreshToolBar exists only after initialize has built the north panel, so call this
        // after initialize.
        refreshToolBar.show();
    }
}
