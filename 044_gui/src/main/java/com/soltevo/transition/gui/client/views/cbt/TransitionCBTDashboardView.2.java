package com.soltevo.transition.gui.client.views.cbt;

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
import com.soltevo.transition.gui.client.views.SecondaryAdditionPopupView;
import com.soltevo.transition.gui.client.widget.DashboardTreePanel;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main transition dashboard screen. Holds the project tree and the
 * Volumes, Schedule, LIF and Operation History tabs.
 */

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {
    private final ButtonBar buttonBar = new ButtonBar();
    private final ContentPanel rightContentPanel = new ContentPanel();
    private final ContentPanel rootContentPanel = new ContentPanel();
    private final ContentPanel treeContentPanel = new ContentPanel();
    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
    private final Button editButton = new Button(messages.editButton());
    private final Button pauseButton = new Button(messages.pauseButton());
    private final Button resumeButton = new Button(messages.resumeButton());
    private final Button abortButton = new Button(messages.abortButton());
    private final Button deleteProjectButton = new Button(messages.deleteProjectButton());
    private final Button onDemandUpdateButton = new Button(messages.onDemandUpdate());
    private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
    private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(messages.applyConfigurationButton());
    private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
    private final AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(messages.cutoverButton());
    private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());
    private final CheckBox testModeCheckBox = new CheckBox();
    private String subProjectName;
    private boolean isAddControllerIsRunning;
    private boolean isSubProjectConfCompleted = true;
    private TransitionState transitionSessionStatus;
    private final DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);
    private TreePanel<BeanModel> treePanel;
    private Map<String, String> hostNames;
    private String projectNameForDeletion;
    private String warningMessage;
    private SecondaryAdditionPopupView objAdditionPopup;
    private Timer autoRefreshTimer;
    protected boolean isParentNodeSelected;
    private final CheckBox autoReFreshCheckBox = new CheckBox();
    protected boolean isAnyOperationRunnung;
    private String selectedProjectName;
    private String selectedSubProjectName;
    private final Text subProjectFieldValue = new Text();
    private final Text subProjectTypeFieldValue = new Text();
    private final Text sizeFieldValue = new Text();

    /**
     * Builds the whole dashboard on first render: the project tree on the left, the summary,
     * action buttons and tabs on the right. The state machine panel is the upper 15% of its
     * column, the state machine and label panels split 83/17, and the state area and tab panel
     * split 32/68 of the right panel.
     */
    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);
        setLayout(new FitLayout());
        messages = (TransitionMessages) GWT.create(TransitionMessages.class);
        
        treePanel = dashboardTreePanel.getTreePanel();
        treePanel.setWidth(250);
        treePanel.ensureDebugId("projecttreepanel");
        
        treePanel.addListener(Events.OnClick, new Listener<TreePanelEvent<BeanModel>>() {
               
                @Override
                public void handleEvent(TreePanelEvent<BeanModel> be) {

                    // A click on a sub-project leaf resets every per-selection field before
                    // loading, so the values from the previously selected sub-project never mix
                    // with the new one while the load is pending.
                    if (be.getItem() != null && ((BeanModel) be.getItem()).getBean() instanceof ProjectTreeModel) {
                        // Clearing this flag means the next click on a project group node shows
                        // the information dialog again.
                        isParentNodeSelected = false;
                        rightContentPanel.show();
                        clearStateMachine();
                        // Deleting is only offered for project group nodes, so a leaf selection
                        // always turns the delete button off.
                        deleteProjectButton.setEnabled(false);
                        
                        ProjectTreeModel treeModel = (ProjectTreeModel) ((BeanModel) be.getItem()).getBean();
                        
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

                        hostNames = new HashMap<String, String>();

                        // The interval message is read as a whole number of seconds and multiplied
                        // by 1000 for the timer, so a value of 30 repeats every 30000 ms. A
                        // message that is not an integer makes this constructor throw
                        // NumberFormatException.
                        Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());

                        // Auto-refresh is rescheduled only when the box is ticked and a timer
                        // already exists. A fresh selection never creates the timer here.
                        if ((autoReFreshCheckBox != null) && autoReFreshCheckBox.getValue() && (autoRefreshTimer != null)) {
                            autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);

                        }

                        // A completed sub-project loads normally. An incomplete one loads too, but
                        // every action except Edit is then disabled and the incomplete-project
                        // information is shown.
                        if (treeModel.isStatus()) {
                            isSubProjectConfCompleted = true;
                            loadDashboardView(messages.maskLoading());
                            

                        } 
                        else {
                            isSubProjectConfCompleted = false;
                            loadDashboardView(
                                    messages.maskLoading());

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
                            // Auto-refresh stays available even for an incomplete configuration,
                            // unlike the action buttons and the test mode box.
                            autoReFreshCheckBox.setEnabled(true);
                            testModeCheckBox.disable();

                            showIncompleProjectInformation(treeModel.getName());
                        }

                    }
                    else if(be.getItem() != null && ((BeanModel) be.getItem()).getBean() instanceof ProjectGroupTreeModel) {
                        
                       // A project group node has no per-sub-project data, so the right panel is
                       // hidden instead of being cleared.
                       rightContentPanel.hide();
                       
                       // The dialog appears only on the first group click after a leaf selection
                       // or a delete. Later group clicks skip it and leave the delete button as it
                       // was.
                       if(!isParentNodeSelected) {
                           
                           MessageBox projectSelectMessage = MessageBoxUtil.showInfoDialog("Information", 
                                   messages.projectNodeSelectMessage());
                           
                           projectSelectMessage.addCallback(new Listener<MessageBoxEvent>()
                                   {
                                       public void handleEvent(MessageBoxEvent be) {
                                           // The delete button is enabled only after the user
                                           // confirms with OK. Closing the dialog any other way
                                           // leaves it disabled.
                                           if (be.getButtonClicked().getItemId().equals("ok")) {
                                               deleteProjectButton.setEnabled(true);
                                           }
                                       }
                                   });
                          
                           isParentNodeSelected = true;
                       }
                       // Selection is forced onto the clicked group node without keeping earlier
                       // selections, because the delete handler reads the first selected item.
                       treePanel.getSelectionModel().select(be.getItem(), false);
                    }
                }
            });
        
        Html legendHeader = new Html(messages.legendHeading());
        legendHeader.setStyleAttribute("marginTop","2px");
        // Fixed legend for the tree node colours: blue means configuration completed, orange means
        // incomplete or an operation in progress, green means transition completed and red means
        // aborted. These colours must match the ones the tree uses for its nodes.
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
        
        // The button starts disabled because nothing is selected yet. Only confirming the
        // group-node dialog enables it.
        deleteProjectButton.setEnabled(false);
        
        deleteProjectButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                // Disabling on entry prevents a second click from starting another check while the
                // snapmirror request is in flight. Every callback path below turns it back on.
                deleteProjectButton.setEnabled(false);
                List<BeanModel> selectedProjectNode = getTreePanel().getSelectionModel().getSelection();
                // Assumes the selection is not empty. get(0) throws if nothing is selected, and a
                // leaf selection does nothing here.
                if(selectedProjectNode.get(0).getBean() instanceof ProjectGroupTreeModel) {
                    ProjectGroupTreeModel projectFromRoot = (ProjectGroupTreeModel) selectedProjectNode.get(0).getBean();
                    // Kept in a field so the nested callbacks, and the tab removal after the
                    // delete, all use the name captured at the time of the click.
                    projectNameForDeletion = projectFromRoot.getName();
                    Util.getSessionServiceProxy().isSnapmirrored(projectNameForDeletion, new AsyncCallback<Boolean>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            deleteProjectButton.setEnabled(true);
                            // A session timeout is handled by the utility. Only
                            // TransitionGUIException messages are shown to the user, and other
                            // failures are silent apart from re-enabling the button.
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
                            // A snapmirrored project gets its own warning text. Either way, the
                            // user must answer "yes" before anything is deleted.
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
                                                    // After a delete, the current selection state and
                                                    // the tab panel title are cleared so no view keeps
                                                    // pointing at the removed project.
                                                    subProjectName = null;
                                                    selectedProjectName = null;
                                                    selectedSubProjectName = null;
                                                    ClientUtils.setPrjAndSubPrjNameInTabPanel(null,null);
                                                    // The loader runs asynchronously, so the mask added
                                                    // here is removed a few lines later, likely before
                                                    // the tree has finished reloading.
                                                    ClientUtils.maskMainPanel(messages.maskLoading());
                                                    getTreePanel().getStore().getLoader().load();
                                                    deleteProjectButton.setEnabled(false);
                                                    isParentNodeSelected = false;
                                                    ClientUtils.unMaskMainPanel();
                                                    // Any open tab named after the deleted project is
                                                    // closed. If none is open, the tab panel is left as
                                                    // it is.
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

        // getContentPanel is called twice, and the two results are treated as separate panels: one
        // holds the whole transition area, the other the state machine inside it.
        ContentPanel transitionPanel = getContentPanel();

        ContentPanel stateMachinePanel = getContentPanel();
        stateMachinePanel.setStyleAttribute("marginTop", "15px");

        ContentPanel labelPanelRef = createLabelPanel();

        ClientUtils.doNorthSouthLayout(stateMachinePanel, addStateMachinePanel(), 0.15f,
                addButtonsToStateMachinePanel(), 0.85f, false);

        ClientUtils.doEastWestLayout(transitionPanel, stateMachinePanel, 0.83f, labelPanelRef, 0.17f,
                false);

        ClientUtils.doNorthSouthLayout(rightContentPanel, transitionPanel, 0.32f,
                addTransitionStateTabPanel(), 0.68f, false);

        // The west side is null with a weight of 0, so the root panel shows only the right content
        // panel at full width.
        ClientUtils.doEastWestLayout(rootContentPanel, null, 0, rightContentPanel, 1f, false,
                false);

        add(rootContentPanel);
        setBorders(false);

    }

    /**
     * @description adds transition state related tabs
     */
    private ContentPanel addTransitionStateTabPanel() {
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

        TabItem operationTabItem = new TabItem();
        operationTabItem.setText(messages.historyTabID());
        operationTabItem.addStyleName("pad-text");
        operationTabItem.ensureDebugId("historytab");
        operationTabItem.add(getOperationHistoryGridContentPanel());
        tabPanel.add(operationTabItem);
        tabContentPanel.add(tabPanel);

        tabContentPanel.setTopComponent(addButtonsToTabPanelTopComponent());

        tabContentPanel.setLayout(new FitLayout());
        return tabContentPanel;
    }

   
   
}
