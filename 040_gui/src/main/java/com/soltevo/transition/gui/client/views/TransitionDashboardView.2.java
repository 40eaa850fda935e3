package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DashboardTreePanel;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class has all the components which are required to load in Dashboard
 * view.
 *
 */
@SuppressWarnings("deprecation")
public class TransitionDashboardView extends LayoutContainer implements
        TabItemSelection {

    private ButtonBar buttonBar = new ButtonBar();
    private ContentPanel rightContentPanel = new ContentPanel();
    private ContentPanel rootContentPanel = new ContentPanel();
    private ContentPanel treeContentPanel = new ContentPanel();
    /**
     * This must stay above the button fields, because field initializers run in textual order and
     * the button labels below read from messages; moved lower, it would still be null when they
     * run.
     */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);
    private Button editButton = new Button(messages.editButton());
    private Button pauseButton = new Button(messages.pauseButton());
    private Button resumeButton = new Button(messages.resumeButton());
    private Button abortButton = new Button(messages.abortButton());
    private Button deleteProjectButton = new Button(messages.deleteProjectButton());
    private Button onDemandUpdateButton = new Button(messages.OnDemandUpdate());
    private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
    private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());
    private AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
    private AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());
    private AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());
    private CheckBox testModeCheckBox = new CheckBox();
    private String subProjectName;
    private boolean isAddControllerIsRunning;
    /**
     * This starts true and is set again on every sub-project click, depending on its status.
     */
    private boolean isSubProjectConfCompleted = true;
    private TransitionState transitionSessionStatus;
    /**
     * The tree panel receives this view while fields are still being initialized; fields declared
     * below this line still hold their default values at that point.
     */
    private DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);
    private TreePanel<BeanModel> treePanel;
    private Map<String, String> hostNames;
    private String projectNameForDeletion;
    private String warningMessage;
    private SecondaryAdditionPopupView objAdditionPopup;
    private Timer autoRefreshTimer;
    protected boolean isParentNodeSelected;
    private CheckBox autoReFreshCheckBox = new CheckBox();
    protected boolean isAnyOperationRunnung;
    private boolean isTreePanelLoaded;
    private String selectedProjectName;
    private String selectedSubProjectName;
    private Text subProjectFieldValue = new Text();
    private Text subProjectTypeFieldValue = new Text();
    private Text sizeFieldValue = new Text();

    /**
     * this is overridden method. it is responsible to all the required
     * components and add into entire Dashboard.
     */
    @Override
    protected void onRender(Element parent, int index) {
        // The superclass render runs first, so the container exists before the layout and children
        // are added.
        super.onRender(parent, index);

        setLayout(new FitLayout());
        messages = GWT.create(TransitionMessages.class);
        // The tree panel is taken from the DashboardTreePanel created at field initialization, so
        // the listener below is attached to that instance.
        treePanel = dashboardTreePanel.getTreePanel();
        treePanel.setWidth(250);
        treePanel.ensureDebugId("projecttreepanel");
        treePanel.addListener(Events.OnClick,
                new Listener<TreePanelEvent<BeanModel>>() {

            @Override
            public void handleEvent(TreePanelEvent<BeanModel> be) {

                // CHECK SELECTED NODE IS CHILD OR PARENT
                if ((be.getItem() != null)
                        && ((BeanModel) be.getItem()).getBean() instanceof SubProjectTreeModel) {
                    // This resets the flag, so the next click on a project node shows the info
                    // dialog again.
                    isParentNodeSelected = false;
                    rightContentPanel.show();
                    clearStateMachine();
                    // Deletion works only on project nodes, so the button is disabled while a
                    // sub-project is selected.
                    deleteProjectButton.setEnabled(false);

                    SubProjectTreeModel treeModel = (SubProjectTreeModel) ((BeanModel) be
                            .getItem()).getBean();

                    /* Clearing the previous project and subproject values */
                    subProjectName = null;
                    // All values from the previous sub-project are cleared before the new names
                    // are set, so nothing left from the last selection mixes with the new one.
                    selectedProjectName = null;
                    selectedSubProjectName = null;
                    isTreePanelLoaded = false;
                    transitionSessionStatus = null;
                    isAnyOperationRunnung = false;

                    setProjectName(treeModel.getProjectName());
                    subProjectName = treeModel.getName();
                    setSubProjectName(subProjectName);
                    ClientUtils.setPrjAndSubPrjNameInTabPanel(
                            treeModel.getProjectName(), treeModel.getName());
                    isAddControllerIsRunning = false;

                    // The popup belongs to the previous selection and is hidden before the new
                    // sub-project is shown.
                    if (objAdditionPopup != null) {
                        objAdditionPopup.hide();
                    }
                    // A new map is created on each sub-project click, so host names from the
                    // previous sub-project do not carry over.
                    hostNames = new HashMap<String, String>();

                    // The interval text from the message bundle is read as whole seconds and must
                    // be integer text, or the Integer constructor throws NumberFormatException; 30
                    // gives 30 * 1000 = 30000 ms between refreshes.
                    Integer autoRefreshInterval = new Integer(
                            messages.dashBoardAutoRefreshInterval());
                    if ((autoReFreshCheckBox != null)
                            && (autoReFreshCheckBox.getValue())
                            && (autoRefreshTimer != null)) {
                        // The timer is rescheduled only when auto refresh is ticked and a timer
                        // exists; scheduleRepeating on a running GWT Timer cancels it first, so
                        // the countdown restarts for the newly selected sub-project.
                        autoRefreshTimer.scheduleRepeating(autoRefreshInterval
                                .intValue() * 1000);
                    }

                    // Both branches load the view; isSubProjectConfCompleted records which branch
                    // ran.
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
                        // These states are applied after loadDashboardView is called. Only edit
                        // and auto refresh stay usable for a sub-project whose configuration is
                        // not complete.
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

                        showIncompleProjectInformation(treeModel
                                .getName());
                    }
                }
                else if ((be.getItem() != null)
                        && ((BeanModel) be.getItem()).getBean() instanceof ProjectTreeModel) {
                    // The right panel shows only sub-project details, so it is hidden for a
                    // project node.
                    rightContentPanel.hide();
                    // The info dialog shows only on the first project click after a sub-project
                    // click or a deletion, since both reset isParentNodeSelected to false; later
                    // project clicks leave the delete button as it was.
                    if (!isParentNodeSelected) {
                        MessageBox projectSelectMessage = MessageBoxUtil
                                .showInfoDialog(
                                        "Information",
                                        messages.projectNodeSelectMessage());
                        projectSelectMessage
                        .addCallback(new Listener<MessageBoxEvent>() {
                            @Override
                            public void handleEvent(MessageBoxEvent be) {

                                // This is the only path in this view that enables the delete
                                // button for a project node, and only through the OK button of the
                                // dialog.
                                if (be.getButtonClicked().getItemId()
                                        .equals("ok")) {
                                    deleteProjectButton.setEnabled(true);
                                }
                            }
                        });
                        // The flag is set as soon as the dialog opens, not when it closes, so a
                        // second click before OK opens no second dialog.
                        isParentNodeSelected = true;
                    }

                    // Passing false drops any other selection, so at most one node is selected and
                    // the delete handler can read the first entry of the selection.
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
        deleteProjectButton.addListener(Events.OnClick,
                new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {

                // The button is disabled on click so it cannot be clicked again while
                // isSnapmirrored is in flight; both callbacks enable it again.
                deleteProjectButton.setEnabled(false);
                List<BeanModel> selectedProjectNode = getTreePanel()
                        .getSelectionModel().getSelection();
                // Only the first selected node is checked; if it is not a project, nothing else
                // happens and the button stays disabled.
                if (selectedProjectNode.get(0).getBean() instanceof ProjectTreeModel) {

                    ProjectTreeModel projectFromRoot = (ProjectTreeModel) selectedProjectNode
                            .get(0).getBean();
                    // This is kept in a field because the later callbacks read it after dialogs
                    // and server calls, including the tab lookup after deletion; they use whatever
                    // value the field holds when they run.
                    projectNameForDeletion = projectFromRoot.getName();
                    Util.getSessionServiceProxy().isSnapmirrored(
                            projectNameForDeletion,
                            new AsyncCallback<Boolean>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    deleteProjectButton.setEnabled(true);
                                    // When the session timeout helper reports it handled the
                                    // failure, no error dialog is shown; other failures show one
                                    // only if they are TransitionGUIException.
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
                                    // The warning text depends on whether the project is
                                    // snapmirrored, but the same yes/no dialog and delete call
                                    // follow in both cases.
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
                                            // The constant comes first in the comparison, so the
                                            // check runs even if the item ID is null; any answer
                                            // other than yes leaves the project in place.
                                            if ("yes"
                                                    .equals(be
                                                            .getButtonClicked()
                                                            .getItemId())) {
                                                // The main panel stays masked until deleteProject
                                                // answers; both callbacks unmask it.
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
                                                                ClientUtils
                                                                .setPrjAndSubPrjNameInTabPanel(
                                                                        null,
                                                                        null);
                                                                // The loaded flag is cleared before the tree reload
                                                                // starts, so the tree is treated as not loaded until
                                                                // the reload updates it.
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
                                                                // This resets the flag, so the next project click
                                                                // shows the info dialog again.
                                                                isParentNodeSelected = false;
                                                                ClientUtils
                                                                .unMaskMainPanel();
                                                                TabPanel tabPanel = ClientUtils
                                                                .getTabPanel();
                                                                // The tab is looked up by the deleted project name;
                                                                // if no tab with that name is open, the lookup gives
                                                                // null and nothing is removed.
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
        rightContentPanel.setTopComponent(new HorizontalFieldSeparator(
                subProjectFieldValue, subProjectTypeFieldValue, "2px",
                sizeFieldValue, messages.totalStorageLabel()));
        rightContentPanel.setHeaderVisible(false);
        rightContentPanel.setLayout(new FitLayout());
        buttonBar.setHeight(40);
        buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);

        // The root panel uses a fixed pixel height, while the nested panels split it by the
        // fractions below.
        rootContentPanel.setHeight(900);
        rootContentPanel.setWidth("100%");
        rootContentPanel.setHeaderVisible(false);
        rootContentPanel.setLayout(new FitLayout());

        // Each call returns a new panel, one for the transition area and one for the state
        // machine.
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
        // The tree is loaded only after the whole layout has been added to this container.
        loadTreePanel();
    }

    /**
     * This method will return tab panel items like volumes (Data volumes),
     * Schedule, LIF migration, configuration and operation history.
     *
     * @return
     */
    private ContentPanel addTransitionStateTabPanel() {
        // This builds the five dashboard tabs in display order: volumes, schedule, LIF,
        // configuration and history.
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
        // The volumes tab is selected right after it is added, so it is the tab shown first.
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
        // The top component holds the buttons that sit above the tabs.
        tabContentPanel.setTopComponent(addButtonsToTabPanelTopComponent());
        tabContentPanel.setLayout(new FitLayout());

        return tabContentPanel;
    }
}
