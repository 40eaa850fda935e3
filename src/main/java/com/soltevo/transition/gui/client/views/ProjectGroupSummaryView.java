/*
 * Shows one project group: a header strip with the group's name and description plus rename and
 * delete actions, and below it a tabbed grid of the group's projects with a text filter, a
 * move-to-another-group button, a refresh button and per-row actions. The constructor only builds
 * widgets; nothing is fetched until loadGroupDetails stores the owner's
 * ProjectGroupSummaryCallBack and the group name and then triggers the grid loader, whose RPC
 * proxy calls the dashboard service and sorts the rows. Completed deletes, moves, project renames,
 * refreshes and project clicks report back through that callback instead of reloading the grid
 * here, so loadGroupDetails must run before the user acts. The current group name and description
 * are kept in fields shared by the header, the dialogs and the service calls.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.StoreFilterField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionDashboardSummaryMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.cbt.CbtEditConfigurationWizard;
import com.soltevo.transition.gui.client.views.cft.EditConfigurationWizard;
import com.soltevo.transition.gui.client.widget.CheckBoxSelectionGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.ProjectCartCallBack;
import com.soltevo.transition.gui.client.widget.ProjectCartDailog;
import com.soltevo.transition.gui.client.widget.ProjectGroupRenameDialog;
import com.soltevo.transition.gui.client.widget.TransitionProjectRenameDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Displays all information related to a project group
 * 
 */
public class ProjectGroupSummaryView extends Portal {

    /**
     * Current group name; the dialogs and service calls read it when they run, and a group rename
     * replaces it.
     */
    private transient String projectGroupName;

    /**
     * Header labels handed to HorizontalFieldSeparator in the constructor, so later setText calls
     * in setProjectNameAndDescription change the shown header in place.
     */
    private final Text       groupNameText  = new Text();

    /**
     * Full description as given; the header shows a shortened copy, while the tooltip and the
     * rename dialog get this whole text.
     */
    private String           groupDesc;

    private final Text       groupDescText  = new Text();

    private TabItem          projectsTabItem;

    /**
     * Fixed element ids; the DEBUG constants go through ensureDebugId, while SUMMARY_GRID is set
     * as the grid's component id.
     */
    private static final String FILTER_GRID_DEBUF_ID               = "FilterGrid";

    private static final String TAB_ITEM_IDEBUG_D                  = "TabItemId";

    private static final String PROJECT_TAB_PANLE_DEBUG_ID         = "ProjectTabPanle";

    private static final String SUMMARY_GRID                        = "SummaryGrid";

    private static final String DASHBOARD_SUMMARY_GRID_DEBUG_ID    = "DashboardSummaryGrid";

    /**
     * Created inside createTabPanel through addDashboardSummaryGrid; the toolbar binds its filter
     * to this grid's store, which is why the constructor builds the tab panel first.
     */
    private CheckBoxSelectionGrid summaryGrid;

    private TabPanel         tabPanel;

    private final TransitionDashboardSummaryMessages summaryMessages    = GWT
                                                                                .create(TransitionDashboardSummaryMessages.class);

    private final TransitionMessages                 messages           = GWT
                                                                                .create(TransitionMessages.class);

    /**
     * Filters only the rows already held in the grid's store; typing sends no request.
     */
    private StoreFilterField<BeanModel>              filterField;


    /**
     * Bean property keys read from each row's BeanModel by the filter, the default store sort and
     * the move action.
     */
    private static final String PROJECT_NAME        = "projectName";

    private static final String MIGRATION_TYPE      = "migrationType";


    /**
     * Enabled after a load that returns projects; disabled after a failed or empty load.
     */
    private Button                                   moveProjectsToAnotherGrp;

    private static final String          MOVE_PROJECTS_TO_ANOTHER_GROUP_ID          = "MoveProjectsToAnotherGroup";

    private static final String          GRID_REFRESH_BUTTON_DEBUG_ID               = "GridRefreshButton";

    /**
     * Click handler for the move button; it is assigned in createGridToolbar but attached to the
     * button only from the tab panel's Select listener.
     */
    private Listener<BaseEvent>          moveProjectListener;

    /**
     * Created in addDashboardSmummaryColumns, which runs as an argument of the grid constructor,
     * so it already exists when the grid installs it as plugin and selection model.
     */
    private CheckBoxSelectionModel<BeanModel> checkboxSelectionModel;

    private static final String          EDIT_GROUP_BUTTON_DEBUG_ID                 = "EditGroupButton";

    /**
     * Set only by loadGroupDetails; the refresh, delete, rename, move and project-click handlers
     * all dereference it, so it is null until that call.
     */
    private transient ProjectGroupSummaryCallBack groupCallBack;

    /**
     * Constructor method.
     */
    public ProjectGroupSummaryView() {
        // One portal column; both portlets are added to column 0 and stack in the order added,
        // header first and grid second.
        super(1);
        setBorders(false);
        setStyleAttribute("backgroundColor", "white");
        // Column 0 takes the full width, 1.0 being the whole portal.
        setColumnWidth(0, 1.0);
        setSpacing(5);
        setStyleAttribute("marginLeft", "-3px");
        setStyleAttribute("marginRight", "0px");

        // The listeners are built first because HorizontalFieldSeparator receives them as
        // constructor arguments.
        Listener<BaseEvent> projectGrpRenamelistener = handleGroupRename();

        Listener<BaseEvent> projectGrpDeletelistener = handleGroupDelete();

        Portlet portlet = new Portlet();
        portlet.add(new HorizontalFieldSeparator(groupNameText, groupDescText, projectGrpRenamelistener,
                projectGrpDeletelistener));
        portlet.setLayout(new FitLayout());
        portlet.setHeaderVisible(false);
        portlet.setBodyBorder(false);
        portlet.setBorders(false);
        // Pinned so the portlet cannot be dragged around the portal.
        portlet.setPinned(true);
        portlet.setFrame(false);
        portlet.setWidth("100%");
        portlet.setHeight(80);
        add(portlet, 0);

        portlet = new Portlet();
        portlet.setLayout(new FitLayout());
        portlet.setHeaderVisible(false);
        portlet.setBodyBorder(false);
        portlet.setBorders(false);
        portlet.setPinned(true);
        portlet.setFrame(true);
        portlet.setWidth("100%");

        // createTabPanel must run before createGridToolbar: it creates summaryGrid, and the
        // toolbar binds its filter to that grid's store and assigns moveProjectListener for the
        // tab panel's listener to use.
        portlet.add(createTabPanel());
        portlet.setHeight(600);
        portlet.setTopComponent(createGridToolbar());
        add(portlet, 0);

    }

    /**
     * This method listen to group delete event.
     * 
     * @return Listener<BaseEvent> listener
     */
    private Listener<BaseEvent> handleGroupDelete() {
        // Asks for confirmation first; only the button whose item id is "yes" sends the delete,
        // and any other answer does nothing.
        Listener<BaseEvent> projectGrpDeletelistener = new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                MessageBox editProjectGrpName = MessageBoxUtil.showWarningDialog("",
                        summaryMessages.projectGrpDeleteWarningMsg());
                editProjectGrpName.addCallback(new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        if (be.getButtonClicked().getItemId().equals("yes")) {

                            // The group is deleted by its current name as held in
                            // projectGroupName.
                            Util.getTransitionDashboardService().deleteProjectGroup(getProjectGroupName(),
                                    new AsyncCallback<Void>() {

                                        @Override
                                        public void onFailure(Throwable caught) {
                                            // Session timeouts are handled by the shared helper
                                            // and end here; other failures show a dialog only when
                                            // they are TransitionGUIException, and anything else
                                            // is dropped without a message.
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            } else if (caught instanceof TransitionGUIException) {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Void result) {
                                            // The success message is built before the owner is
                                            // told; this view leaves its own fields unchanged and
                                            // relies on onDeleteProjectGroup for what happens
                                            // next.
                                            MessageBoxUtil.showInfoDialog("",
                                                    summaryMessages.projectGrpDeleteSuccessMsg(getProjectGroupName()));
                                            groupCallBack.onDeleteProjectGroup();
                                        }
                                    });
                        }
                    }
                });

            }
        };
        return projectGrpDeletelistener;
    }

    /**
     * This method listens to group rename event.
     * 
     * @return Listener<BaseEvent> listener
     */
    private Listener<BaseEvent> handleGroupRename() {
        Listener<BaseEvent> projectGrpRenamelistener = new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                // Called by the rename dialog once it finishes, with the resulting name and
                // description.
                ProjectCartCallBack callBack = new ProjectCartCallBack() {

                    @Override
                    public void onSuccess(String targetName, String description) {
                        // Runs before the local state is updated, so getProjectGroupName still
                        // returns the old name; renaming "G1" to "G2" calls
                        // onProjectGroupRename("G1", "G2"), while saving the same name with a new
                        // description skips the owner and only refreshes the header.
                        if (!getProjectGroupName().equals(targetName)) {
                            groupCallBack.onProjectGroupRename(getProjectGroupName(), targetName);
                        }
                        MessageBoxUtil.showInfoDialog("",
                                summaryMessages.projectGrpModifySuccessMsg(targetName));
                        // Must stay after the owner call above; moving it earlier would make both
                        // arguments the new name and would skip the call entirely.
                        setProjectNameAndDescription(targetName, description);
                    }
                };
                // The dialog starts from the current name and the full, unshortened description.
                ProjectGroupRenameDialog modifyDialog = new ProjectGroupRenameDialog(getProjectGroupName(), groupDesc,
                        callBack);
                modifyDialog.show();

            }
        };
        return projectGrpRenamelistener;
    }

    /**
     * Stores the name and description and redraws the header; both are HTML-encoded because Text
     * renders its content as markup.
     */
    private void setProjectNameAndDescription(String projectGroupName, String description) {
        setProjectGroupName(projectGroupName);
        groupDesc = description;
        groupNameText.setText(Format.htmlEncode(projectGroupName));
        // Format.ellipse cuts text longer than 65 characters to 62 plus "...", so an 80-character
        // description shows its first 62 characters while the tooltip below keeps all 80.
        groupDescText.setText(Format.htmlEncode(Format.ellipse(groupDesc, 65)));
        groupDescText.setToolTip(ClientUtils.getToolTipConfig(Format.htmlEncode(groupDesc)));
    }

    /**
     * Loads group name and description in portlet and loads dashboard summary
     * grid.
     * 
     * @param groupName
     * @param description
     * @param projectGroupSummaryCallBack
     */
    public void loadGroupDetails(String groupName, String description,
            ProjectGroupSummaryCallBack projectGroupSummaryCallBack) {
        // The callback is stored before loading because the proxy's handlers and every toolbar and
        // row action rely on it.
        this.groupCallBack = projectGroupSummaryCallBack;
        setProjectNameAndDescription(groupName, description);
        // The group name reaches the RPC proxy only through the "group" key of this config; the
        // proxy reads it back from there.
        BaseListLoadConfig config = new BaseListLoadConfig();
        config.set("group", groupName);
        // Returns at once; the grid fills later, when the proxy hands the service result to the
        // loader.
        summaryGrid.getStore().getLoader().load(config);
    }

    /**
     * Creates a filter to search for project name or migration type (CBT/CFT),
     * the move projects to another group button and the refresh button.
     * 
     * @return ButtonBar
     */
    private ButtonBar createGridToolbar() {

        // Icon only: it has no listener, and the default cursor keeps it from looking clickable.
        IconButton filterBtn = new IconButton(TransitionStyleEnum.FILTER_ICON_STYLE.getStyleName());
        filterBtn.setStyleAttribute("marginLeft", "5px");
        filterBtn.setWidth(15);
        filterBtn.setStyleAttribute("cursor", "default");

        // Replaces the per-property match: the property argument is ignored and a row stays
        // visible when the filter text occurs in its project name or in its migration type's short
        // name; the test is a case-sensitive contains, so "prod" keeps "prod-01" and "my_prod" but
        // hides "Prod-01".
        filterField = new StoreFilterField<BeanModel>() {

            @Override
            protected boolean doSelect(Store<BeanModel> store, BeanModel parent, BeanModel record, String property,
                    String filter) {
                // Both values are dereferenced without a null check, so every row must carry a
                // project name and a migration type.
                String projectName = record.get(PROJECT_NAME).toString();
                MigrationType migrationType = (MigrationType) record.get(MIGRATION_TYPE);
                if (!(projectName.contains(filter)) && !((migrationType.getShortName()).contains(filter))) {
                    return false;
                }
                return true;
            }
        };
        filterField.setStyleAttribute("marginLeft", "10px");
        filterField.ensureDebugId(FILTER_GRID_DEBUF_ID);
        filterField.setEmptyText(messages.filterSearchMsg());
        // Binding needs the store to exist already, which holds because summaryGrid is created in
        // createTabPanel before this method runs.
        filterField.bind(summaryGrid.getStore());

        moveProjectsToAnotherGrp = new Button(summaryMessages.moveProjectsToGrpBtn());
        moveProjectsToAnotherGrp.setStyleAttribute("marginLeft", "10px");
        moveProjectsToAnotherGrp.setIconStyle(TransitionStyleEnum.MOVE_ICON_STYLE.getStyleName());
        moveProjectsToAnotherGrp.ensureDebugId(MOVE_PROJECTS_TO_ANOTHER_GROUP_ID);
        // Only builds the handler; it reaches the button's click listeners through the tab panel's
        // Select listener.
        registerMoveProjectsListener();

        Button refreshButton = new Button(summaryMessages.refresh());
        refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
        refreshButton.ensureDebugId(GRID_REFRESH_BUTTON_DEBUG_ID);
        // Refresh does not reload the grid itself; it asks the owner through onRefresh, which
        // fails if loadGroupDetails has not set groupCallBack.
        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                groupCallBack.onRefresh();
            }
        });

        ButtonBar toolBar = new ButtonBar();
        toolBar.add(filterBtn);
        toolBar.add(filterField);
        toolBar.add(new SeparatorToolItem());
        toolBar.add(moveProjectsToAnotherGrp);
        // FillToolItem takes up the free space, so the refresh button sits at the right end and
        // the filter and move button at the left.
        toolBar.add(new FillToolItem());
        toolBar.add(refreshButton);

        toolBar.setWidth("100%");
        return toolBar;
    }

    /**
     * Creates tab panel, add listener to tab and add Dash board summar Grid
     * 
     * @return TabPanel
     */
    private TabPanel createTabPanel() {
        tabPanel = new TabPanel();
        tabPanel.setWidth("100%");
        tabPanel.setHeight("100%");
        tabPanel.setBodyBorder(true);
        tabPanel.setPlain(false);
        tabPanel.setBorders(false);
        tabPanel.ensureDebugId(PROJECT_TAB_PANLE_DEBUG_ID);

        // The only tab; it holds the summary grid, and the addDashboardSummaryGrid call below is
        // where summaryGrid is created.
        projectsTabItem = new TabItem();
        projectsTabItem.setText(summaryMessages.transitionProjectsTabID());
        projectsTabItem.addStyleName("pad-text");
        projectsTabItem.add(addDashboardSummaryGrid());
        projectsTabItem.ensureDebugId(TAB_ITEM_IDEBUG_D);
        projectsTabItem.setLayout(new FitLayout());

        tabPanel.add(projectsTabItem);
        // The tab is selected before the Select listener below is registered.
        tabPanel.setSelection(projectsTabItem);
        // On each Select event the move handler is added to the button's click listeners;
        // moveProjectListener is read when the event fires, by which time createGridToolbar has
        // assigned it.
        tabPanel.addListener(Events.Select, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                moveProjectsToAnotherGrp.addListener(Events.OnClick, moveProjectListener);

            }
        });
        return tabPanel;

    }

    /**
     * Add grid data loader, grid view, listener and checkbox selection in
     * moveProject column
     * 
     * @return CheckBoxSelectionGrid
     */
    private CheckBoxSelectionGrid addDashboardSummaryGrid() {

        // Wraps each TransitionDashboardSummary bean in a BeanModel so columns and the filter can
        // read bean properties by name.
        BeanModelReader reader = new BeanModelReader();

        RpcProxy<List<TransitionDashboardSummary>> proxy = getSummaryGridRPCProxy();

        ListLoader<ListLoadResult<TransitionDashboardSummary>> treeLoader = getsummaryGridLoader(proxy, reader);

        // The store is fed by the loader; its default sort on project name ascending matches the
        // order the proxy produces.
        ListStore<BeanModel> gridStore = new ListStore<BeanModel>(treeLoader);
        gridStore.setDefaultSort(PROJECT_NAME, Style.SortDir.ASC);
        // addDashboardSmummaryColumns creates checkboxSelectionModel as a side effect, and as an
        // argument here it runs before the lines below use that field.
        summaryGrid = new CheckBoxSelectionGrid(gridStore, addDashboardSmummaryColumns());
        summaryGrid.ensureDebugId(DASHBOARD_SUMMARY_GRID_DEBUG_ID);
        summaryGrid.setAutoWidth(true);
        summaryGrid.setColumnLines(true);
        summaryGrid.setStripeRows(true);
        summaryGrid.setId(SUMMARY_GRID);
        // The same model serves as plugin, which provides the checkbox column, and as selection
        // model, from which the move action reads the ticked rows.
        summaryGrid.addPlugin(checkboxSelectionModel);
        summaryGrid.setSelectionModel(checkboxSelectionModel);
        // forceFit stretches or shrinks the columns to the grid's width, so the configured column
        // widths act as proportions.
        summaryGrid.getView().setForceFit(true);
        return summaryGrid;

    }

    /**
     * Remote sort is off, so sorting a column reorders the rows already loaded instead of calling
     * the proxy again.
     */
    private ListLoader<ListLoadResult<TransitionDashboardSummary>> getsummaryGridLoader(
            RpcProxy<List<TransitionDashboardSummary>> proxy, BeanModelReader reader) {
        ListLoader<ListLoadResult<TransitionDashboardSummary>> loader = new BaseListLoader<ListLoadResult<TransitionDashboardSummary>>(
                proxy, reader);
        loader.setRemoteSort(false);
        return loader;
    }

    private RpcProxy<List<TransitionDashboardSummary>> getSummaryGridRPCProxy() {
        // Turns each loader request into a dashboard service call for the group named in the
        // config.
        RpcProxy<List<TransitionDashboardSummary>> proxy = new RpcProxy<List<TransitionDashboardSummary>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<TransitionDashboardSummary>> callback) {
                BaseListLoadConfig config = (BaseListLoadConfig) loadConfig;
                String groupName = (String) config.get("group");
                // With a blank group name neither the service nor the loader callback is called,
                // so the grid keeps whatever it showed.
                if (!ClientUtils.isBlank(groupName)) {
                    // The whole view is masked during the call; both outcomes unmask before
                    // anything else.
                    ClientUtils.maskView(messages.retrievingProjectMsg());
                    AsyncCallback<List<TransitionDashboardSummary>> callBack = new AsyncCallback<List<TransitionDashboardSummary>>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            ClientUtils.unmaskView();
                            // On failure the loader callback is never invoked, so the grid keeps
                            // its previous rows, and the move button stays disabled until a load
                            // returns projects.
                            moveProjectsToAnotherGrp.disable();
                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                return;
                            } else if (caught instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(caught.getMessage());

                            }
                        }

                        @Override
                        public void onSuccess(List<TransitionDashboardSummary> result) {
                            ClientUtils.unmaskView();
                            // Enabled first and disabled again for an empty result, so the button
                            // is usable only while the group has projects.
                            moveProjectsToAnotherGrp.enable();
                            if (result.isEmpty()) {
                                // The empty-grid text names the current group.
                                summaryGrid.getView().setEmptyText(
                                        summaryMessages.noProjectsExist(getProjectGroupName()));
                                moveProjectsToAnotherGrp.disable();
                            }
                            // Sorted by project name with String.compareTo, which is
                            // case-sensitive and puts uppercase before lowercase, so "Zeta" comes
                            // before "alpha".
                            Collections.sort(result, new Comparator<TransitionDashboardSummary>() {

                                @Override
                                public int compare(TransitionDashboardSummary o1, TransitionDashboardSummary o2) {
                                    return o1.getProjectName().compareTo(o2.getProjectName());

                                }
                            });
                            summaryGrid.getStore().setSortDir(Style.SortDir.ASC);
                            // The loader converts the sorted list into BeanModels through the
                            // reader and replaces the store's rows.
                            callback.onSuccess(result);

                        }

                    };
                    // The service answers asynchronously through callBack above.
                    Util.getTransitionDashboardService().getAllProjectListForGroup(groupName, callBack);

                }

            }
        };
        return proxy;
    }

    /**
     * Builds the move handler; it reads the checked rows when the button is clicked, not when the
     * handler is created.
     */
    private void registerMoveProjectsListener() {
        moveProjectListener = new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                List<BeanModel> selectedBeanModelList = summaryGrid.getSelectionModel().getSelectedItems();
                moveProjectsToAnotherGrp(selectedBeanModelList);
            }

        };
    }

    /**
     * Collects the names of the checked rows and opens the move dialog with them and the current
     * group name; on success the owner reloads through onProjectMovedToAnotherGroup and a message
     * names the destination group.
     */
    private void moveProjectsToAnotherGrp(List<BeanModel> selectedBeanModelList) {
        List<String> selectedProjectList = new ArrayList<String>();
        for (BeanModel beanModel : selectedBeanModelList) {
            String projectName = ClientUtils.convertToString(beanModel.get(PROJECT_NAME));
            selectedProjectList.add(projectName);
        }
        // With no row ticked the list is empty and only an error dialog appears.
        if (!selectedProjectList.isEmpty()) {
            ProjectCartCallBack callBack = new ProjectCartCallBack() {

                @Override
                public void onSuccess(String groupName, String desc) {
                    // The moved rows are not removed here; the owner is expected to refresh the
                    // view.
                    groupCallBack.onProjectMovedToAnotherGroup();
                    MessageBoxUtil.showInfoDialog("",
                            summaryMessages.moveProjectsAnotherGrpSuccessMsg(groupName));
                }
            };
            ProjectCartDailog dialog = new ProjectCartDailog(selectedProjectList, getProjectGroupName(), callBack);
            dialog.show();
        } else {
            MessageBoxUtil.showErrorDialog("", summaryMessages.noProjectsSelected());
        }
    }

        /**
         * Builds the columns of the project summary grid.
         * 
         */
        private ColumnModel addDashboardSmummaryColumns() {
            // Must come first: this model is reused as the grid's plugin and selection model, and
            // its checkbox column becomes the first column at the end of this method.
            checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>();
            ColumnConfig projectNameColumn = new DefaultColumnConfig(PROJECT_NAME, messages.projectName(), 80, true,
                    false);
            // Shows the migration type's short name in parentheses before the project name, styled
            // as a link; a click passes the raw project name to the owner's onProjectSelect.
            projectNameColumn.setRenderer(new GridCellRenderer<BeanModel>() {

                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {

                    final TransitionDashboardSummary data = model.getBean();
                    final String choosenProjectName = data.getProjectName();
                    // Name and type text are HTML-encoded before going into the Html widget and
                    // the tooltip, both of which render markup.
                    String encodedProjectName = Format.htmlEncode(choosenProjectName);
                    String projectNameText = "(" + Format.htmlEncode(data.getMigrationType().getShortName()) + ") ";
                    projectNameText = projectNameText + encodedProjectName;
                    StringBuffer toolTipText = new StringBuffer();
                    toolTipText.append("<b>Project Name: </b>" + encodedProjectName);
                    toolTipText.append("<br/>");
                    toolTipText.append("<b>Migration Method: </b>" + Format.htmlEncode(data.getMigrationType().getType()));

                    Html html = new Html(projectNameText);
                    html.setVisible(true);
                    html.setStyleAttribute("cursor", "pointer");
                    html.setStyleAttribute("text-decoration", "underline");
                    html.setStyleAttribute("color", "blue");
                    // The debug id is the unencoded project name, so each link's id follows its
                    // row's project.
                    html.ensureDebugId(choosenProjectName);
                    html.setToolTip(ClientUtils.getToolTipConfig(toolTipText.toString()));
                    html.addListener(Events.OnClick, new Listener<BaseEvent>() {

                        @Override
                        public void handleEvent(BaseEvent be) {
                            // choosenProjectName was captured when the cell rendered and is the
                            // raw name, not the encoded one.
                            groupCallBack.onProjectSelect(choosenProjectName);

                        }
                    });

                    return html;
                }
            });

            ColumnConfig sourceControllersColumn = new DefaultColumnConfig("sourceControllers",
                    messages.transitionSource(), 120, false, false);
            // Shows the source controllers one per line: the text is encoded first and only then
            // are newlines turned into <br/>, so "ctrlA\nctrlB" shows on two lines; reversing the
            // order would escape the break tag. A blank value leaves an empty panel with no
            // tooltip.
            sourceControllersColumn.setRenderer(new GridCellRenderer<BeanModel>() {

                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {

                    HorizontalPanel container = new HorizontalPanel();
                    Text sourceSystemText = new Text();
                    sourceSystemText.ensureDebugId("sourceControllers");
                    String sourceControllers = (String) model.get(property);
                    String tooltip = (String) model.get("sourceSystemsToolTip");
                    if (ClientUtils.isNotBlank(sourceControllers)) {
                        sourceControllers = Format.htmlEncode(sourceControllers).replace("\n", "<br/>");

                        sourceSystemText.setText(sourceControllers);
                        container.add(sourceSystemText);
                        // The tooltip comes from the row's sourceSystemsToolTip property and is
                        // passed on without encoding.
                        container.setToolTip(ClientUtils.getToolTipConfig(tooltip));
                    }

                    return container;
                }
            });

            ColumnConfig targetClusterColumn = new DefaultColumnConfig("targetClusterName",
                    messages.transitionDestination(), 120, false, false);
            // Shows the target per migration type; a row without a target cluster host name shows
            // "-".
            targetClusterColumn.setRenderer(new GridCellRenderer<BeanModel>() {

                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    final TransitionDashboardSummary data = model.getBean();
                    HorizontalPanel container = new HorizontalPanel();
                    String clusterHostName = Format.htmlEncode(data.getTargetClusterHostName());
                    String clusterName = Format.htmlEncode(data.getTargetClusterName());
                    Text clusterInfo = new Text();
                    clusterInfo.ensureDebugId("clusterName");
                    // CBT rows show cluster and SVM, so cluster "c1" with SVM "vs1" shows
                    // "c1:vs1", and the tooltip adds the host name in parentheses.
                    if (data.getMigrationType() == MigrationType.CBT) {
                        if (TransitionStringUtils.isNotEmpty(clusterHostName)) {
                            String svmName = Format.htmlEncode(data.getTargetSVM());
                            clusterInfo.setText(clusterName + ":" + svmName);
                            StringBuffer toolTipText = new StringBuffer();
                            toolTipText.append("<b>Target Cluster: </b>" + clusterName + " (" + clusterHostName
                                    + ")");
                            toolTipText.append("<br/>");
                            toolTipText.append("<b>Target SVM: </b>" + svmName);
                            container.setToolTip(ClientUtils.getToolTipConfig(toolTipText.toString()));
                        } else {
                            clusterInfo.setText("-");
                        }
                        container.add((Widget) clusterInfo);
                    } else {
                        // Other rows show two lines, one per target node, each prefixed by the
                        // cluster name; a missing node prints "-", so cluster "c1" with node1 "n1"
                        // and no node2 shows "c1:n1" over "c1:-".
                        if (TransitionStringUtils.isNotEmpty(clusterHostName)) {
                            String node1 = data.getTargetNode1();
                            String node2 = data.getTargetNode2();
                            String node1Text = TransitionStringUtils.isNotEmpty(node1) ? Format.htmlEncode(node1) : "-";
                            String node2Text = TransitionStringUtils.isNotEmpty(node2) ? Format.htmlEncode(node2) : "-";
                            StringBuffer clusterNodesText = new StringBuffer();
                            clusterNodesText.append(clusterName + ":" + node1Text);
                            clusterNodesText.append("<br/>");
                            clusterNodesText.append(clusterName + ":" + node2Text);
                            clusterInfo.setText(clusterNodesText.toString());
                            StringBuffer toolTipText = new StringBuffer();
                            toolTipText.append("<b>Target Cluster: </b>" + clusterName + " (" + clusterHostName
                                    + ")");
                            toolTipText.append("<br/>");
                            toolTipText.append("<b>Target Node1: </b>" + node1Text);
                            toolTipText.append("<br/>");
                            toolTipText.append("<b>Target Node2: </b>" + node2Text);
                            container.setToolTip(ClientUtils.getToolTipConfig(toolTipText.toString()));
                        } else {
                            clusterInfo.setText("-");
                        }
                        container.add((Widget) clusterInfo);
                    }

                    return container;
                }
            });
            ColumnConfig projectStateColumn = new DefaultColumnConfig("cftProjectState",
                    messages.projectState(), 70, true, false);
            // The state property read depends on the row's type: CBT rows read cbtProjectState and
            // show getValue, all others read cftProjectState and show getStringValue; neither is
            // null-checked, so each row must carry its matching state.
            projectStateColumn.setRenderer(new GridCellRenderer<BeanModel>() {

                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    TransitionDashboardSummary data = model.getBean();
                    HorizontalPanel container = new HorizontalPanel();
                    container.ensureDebugId("projectState");
                    if (data.getMigrationType() == MigrationType.CBT) {
                        TransitionSessionState state = (TransitionSessionState) model
                                .get("cbtProjectState");
                        Text stateText = new Text(state.getValue());
                        container.add((Widget) stateText);
                        container.setToolTip(ClientUtils.getToolTipConfig(state.getValue()));
                    } else {
                        TransitionCFTProjectState state = (TransitionCFTProjectState) model
                                .get("cftProjectState");
                        Text stateText = new Text(state.getStringValue());
                        container.add((Widget) stateText);
                        container.setToolTip(ClientUtils.getToolTipConfig(state.getStringValue()));
                    }
                    return container;
                }
            });
            ColumnConfig creationDateColumn = new DefaultColumnConfig("creationDate",
                    messages.creationDate(), 90, true, false);
            // Shows the creation date string as received; the tooltip is added only when it is not
            // blank.
            creationDateColumn.setRenderer(new GridCellRenderer<BeanModel>() {

                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {
                    HorizontalPanel container = new HorizontalPanel();
                    String creationDate = (String) model.get(property);
                    container.add((Widget) new Text(creationDate));
                    if (ClientUtils.isNotBlank(creationDate)) {
                        container.setToolTip(ClientUtils.getToolTipConfig(creationDate));
                    }
                    container.ensureDebugId("creationDate");
                    return container;
                }
            });

            ColumnConfig modifyProjectColumn = new DefaultColumnConfig("", messages.actions(),
                    110, false);
            // Builds the per-row actions: a Modify menu with rename and delete, followed by an
            // edit-configuration control chosen by migration type; the row's values are captured
            // when the cell renders, so enablement reflects the data of the last load.
            modifyProjectColumn.setRenderer(new GridCellRenderer<BeanModel>() {
                @Override
                public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<BeanModel> store, Grid<BeanModel> grid) {

                    TransitionDashboardSummary data = model.getBean();
                    final MigrationType migrationType = data.getMigrationType();
                    final TransitionCFTProjectState cftpprojectState = data.getCftProjectState();
                    TransitionSessionState cbtProjectState = data.getCbtProjectState();
                    final boolean projectHasSnapLockVolumes = data.projectHasSnapLockVolumes();
                    final String projectName = data.getProjectName();

                    Button modifyButton = new Button(messages.modify());
                    modifyButton.setHeight(20);
                    modifyButton.ensureDebugId("ModifyButton");
                    Menu menu = new Menu();
                    menu.ensureDebugId("menu");
                    MenuItem renameProject = new MenuItem(messages.renameProject());
                    renameProject.ensureDebugId("RenameProject");
                    renameProject.addSelectionListener(new SelectionListener<MenuEvent>() {

                        @Override
                        public void componentSelected(MenuEvent ce) {
                            // Edit-in-progress is checked when the item is clicked, so a project
                            // opened for edit after the grid rendered is still blocked.
                            if (ClientUtils.isProjectOpenForEdit(projectName)) {
                                TabPanelUtil.showOperationNotAllowedForEditInProgressProject();
                            } else {
                                ProjectCartCallBack callBack = new ProjectCartCallBack() {

                                    @Override
                                    public void onSuccess(String targetName, String desc) {
                                        // On success only the owner is told through
                                        // onProjectRename; the row itself is not changed here.
                                        groupCallBack.onProjectRename();
                                        MessageBoxUtil.showInfoDialog("",
                                                summaryMessages.projectModifySuccessMsg());

                                    }
                                };
                                TransitionProjectRenameDialog renameDialog = new TransitionProjectRenameDialog(projectName,
                                        migrationType, callBack);
                                renameDialog.ensureDebugId("renameDialogId");
                                renameDialog.show();

                            }

                        }
                    });
                    renameProject.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
                    menu.add(renameProject);

                    MenuItem deleteProject = new MenuItem(summaryMessages.removeProjectsBtn());
                    deleteProject.ensureDebugId("DeleteProject");
                    deleteProject.setIconStyle(TransitionStyleEnum.DELETE_ICON_STYLE.getStyleName());
                    deleteProject.addSelectionListener(new SelectionListener<MenuEvent>() {

                        @Override
                        public void componentSelected(MenuEvent ce) {
                            if (ClientUtils.isProjectOpenForEdit(projectName)) {
                                TabPanelUtil.showOperationNotAllowedForEditInProgressProject();
                            } else {
                                List<String> projectContainer = new ArrayList<String>();
                                projectContainer.add(projectName);
                                // The menu always deletes a one-element list together with this
                                // row's migration type.
                                deleteTransitionProject(projectContainer, migrationType);
                            }
                        }
                    });
                    // Only CFT rows have delete disabled by state; CBT rows keep it enabled here.
                    if (migrationType == MigrationType.CFT) {
                        if (!TransitionCFTProjectUtility.isProjectDeleteAllowed(cftpprojectState)) {
                            deleteProject.disable();
                        }
                    }
                    menu.add(deleteProject);

                    modifyButton.setMenu(menu);
                    modifyButton.setIconAlign(Style.IconAlign.RIGHT);

                    HorizontalPanel container = new HorizontalPanel();
                    container.add((Widget) modifyButton);
                    if (migrationType == MigrationType.CFT) {
                        // CFT rows get the button from EditConfigurationWizard, enabled only when
                        // isProjectEditAllowed accepts the row's state.
                        Button editConfCft = new EditConfigurationWizard().getEditConfigurationButton(projectName);
                        editConfCft.setHeight(20);
                        editConfCft.ensureDebugId(EDIT_GROUP_BUTTON_DEBUG_ID);
                        editConfCft.setStyleAttribute("margin-left", "2px");
                        if (!TransitionCFTProjectUtility.isProjectEditAllowed(cftpprojectState)) {
                            editConfCft.disable();
                        } else {
                            editConfCft.enable();
                        }

                        // Add edit button as last widget in Action column
                        container.add(editConfCft);
                    } else {
                        // CBT rows get a wizard whose menu items are set from the row's state and
                        // SnapLock flag, and the whole button is disabled once the state is
                        // terminal.
                        CbtEditConfigurationWizard editbutton = new CbtEditConfigurationWizard(projectName);
                        editbutton.setHeight(20);
                        editbutton.ensureDebugId(EDIT_GROUP_BUTTON_DEBUG_ID);
                        editbutton.setStyleAttribute("margin-left", "2px");
                        editbutton.updateEditButtonMenuItems(cbtProjectState, projectHasSnapLockVolumes);
                        if (SessionOperationsUtil.isProjectInTerminalState(cbtProjectState)) {
                            editbutton.disable();
                        }

                        // Add edit button as last widget in Action column
                        container.add(editbutton);
                    }
                    return container;
                }
            });

            List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
            // List order is column order on screen, so the checkbox column sits at the far left.
            columns.add(checkboxSelectionModel.getColumn());
            columns.add(projectNameColumn);
            columns.add(sourceControllersColumn);
            columns.add(targetClusterColumn);
            columns.add(projectStateColumn);
            columns.add(creationDateColumn);
            columns.add(modifyProjectColumn);
            ColumnModel columnModel = new ColumnModel(columns);
            return columnModel;
        }

    /**
     * Asks for confirmation; on "yes" masks the view and asks the service to remove the listed
     * projects of the given type, then on success unmasks, shows a message and calls
     * onProjectDelete, while failures unmask and follow the same timeout and error-dialog rules as
     * the other calls.
     */
    private void deleteTransitionProject(final List<String> selectedProjectList, final MigrationType migrationType) {

        final MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog("",
                summaryMessages.projectDeleteWarningMsg());
        warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
            @Override
            public void handleEvent(MessageBoxEvent be) {
                if (be.getButtonClicked().getItemId().equals("yes")) {
                    ClientUtils.maskView(summaryMessages.projectDeletionInProgress());
                    AsyncCallback<Void> callback = new AsyncCallback<Void>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            ClientUtils.unmaskView();
                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                return;
                            } else if (caught instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(caught.getMessage());

                            }
                        }

                        @Override
                        public void onSuccess(Void result) {
                            ClientUtils.unmaskView();
                            MessageBoxUtil.showInfoDialog("",
                                    summaryMessages.projectDeleteSuccessMsg());
                            groupCallBack.onProjectDelete();
                        }

                    };
                    Util.getTransitionDashboardService().removeProjectsFromGroup(selectedProjectList, migrationType,
                            callback);
                } else {
                    // Any answer other than "yes" closes the box and sends nothing.
                    warningMessageBox.close();
                }

            }
        });
    }

    /**
     * Return project group name.
     * 
     * @return projectGroupName
     */
    public String getProjectGroupName() {
        return projectGroupName;
    }

    /**
     * Set project group name.
     * 
     * @param projectGroupName
     */
    public void setProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
    }

}
