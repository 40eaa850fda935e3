/*
 * Shows a dashboard with a tree of project groups and projects on the left and a center area that
 * is swapped between a group summary and a per-project dashboard. onRender builds the layout and
 * registers two listeners: a tree click listener, and a listener on the tree loader's Load event.
 * Every reload of the tree fires that Load event, which runs loadDashboardContentAftreTreeLoad.
 * That method reopens whatever selectedGroupName and selectedProjectName name, so actions here
 * change those two fields first and then reload the tree. The group summary portal holds a CFT
 * project grid, filled by an RPC proxy, plus a toolbar with filters and a move-projects button
 * whose click listener is swapped on tab selection.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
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
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.DashboardClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionDashboardSummaryMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.cbt.TransitionCBTDashboardView;
import com.soltevo.transition.gui.client.views.cft.EditConfigurationWizard;
import com.soltevo.transition.gui.client.views.cft.TransitionCFTDashboardView;
import com.soltevo.transition.gui.client.widget.CheckBoxSelectionGrid;
import com.soltevo.transition.gui.client.widget.DashboardTreePanel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.ProjectCartCallBack;
import com.soltevo.transition.gui.client.widget.ProjectCartDailog;
import com.soltevo.transition.gui.client.widget.ProjectGroupRenameDialog;
import com.soltevo.transition.gui.client.widget.TransitionProjectRenameDialog;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements TabItemSelection so that the tab holding this view reloads the tree when it is
 * selected, and so that the tab can always be closed.
 */
public class TransitionDashboardSummaryView extends LayoutContainer implements TabItemSelection {

	// constants used as ids, debug ids and keys for the widgets
	private static final String PROJECT_NAME = "projectName";
	/**
	 * Debug ids and widget ids. They only label widgets and do not affect behaviour.
	 */
	private static final String CFT_SUMMARY_GRID = "CFTSummaryGrid";
	private static final String CFT_FILTER_GRID_DEBUF_ID = "CFTFilterGrid";
	private static final String CFT_TAB_ITEM_IDEBUG_D = "CFTTabItemId";
	private static final String PROJECT_TAB_PANLE_DEBUG_ID = "ProjectTabPanle";
	private static final String DASHBOARD_CFT_SUMMARY_GRID_DEBUG_ID = "DashboardCFTSummaryGrid";

	/**
	 * Holds the tree with a header bar of buttons in the west region. It is assigned in onRender.
	 */
	private ContentPanel westPanel;
	/**
	 * Taken from dashboardTreePanel in onRender. Its store's loader is the single reload point,
	 * and every completed load triggers the reselection logic.
	 */
	private TreePanel<BeanModel> treePanel;
	private final TransitionDashboardSummaryMessages summaryMessages = GWT
			.create(TransitionDashboardSummaryMessages.class);
	private final TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	/**
	 * Receives this view so the tree panel can be built against it. The tree itself is fetched in
	 * onRender.
	 */
	private final DashboardTreePanel dashboardTreePanel = new DashboardTreePanel(this);
	private final Text groupNameText = new Text();
	/**
	 * Description of the selected group. It is set before showProjectGroupSummary runs, because
	 * that method and the group rename dialog read it.
	 */
	private String groupDesc;
	private final Text groupDescText = new Text();

	/**
	 * Built by addDashboardCFTSummaryGrid. Its store, filled by the RPC proxy, is also bound to
	 * cftFilterField.
	 */
	private CheckBoxSelectionGrid summaryCFTGrid;
	/**
	 * Read by the CBT move listener when the button is in CBT mode.
	 */
	private CheckBoxSelectionGrid summaryCBTGrid;
	/**
	 * Created inside addDashboardCFTSmummaryColumns. It is then used by the CFT grid as both its
	 * plugin and its selection model.
	 */
	private CheckBoxSelectionModel<BeanModel> cftCheckboxSelectionModel;

	/**
	 * Selection state that survives tree reloads. Null means nothing is chosen, and the next load
	 * then falls back to the first group.
	 */
	private String selectedGroupName;
	/**
	 * Name of the project to reopen after a reload. A blank value means the group summary is shown
	 * instead of a project dashboard.
	 */
	private String selectedProjectName;
	/**
	 * Only one of the two filter fields is visible at a time. The tab Select listener toggles them
	 * together with the move button's click listener.
	 */
	private StoreFilterField<BeanModel> cftFilterField;
	private StoreFilterField<BeanModel> cbtFilterField;
	private TabPanel tabPanel;
	private TabItem cftProjectTabItem;
	/**
	 * The button never holds both move listeners. The tab Select listener removes both and then
	 * attaches the one that matches the selected tab.
	 */
	private Button moveProjectsToAnotherGrp;
	private Listener<BaseEvent> moveCBTProjectListener;
	private Listener<BaseEvent> moveCFTProjectListener;
	private static final String MOVE_PROJECTS_TO_ANOTHER_GROUP_ID = "MoveProjectsToAnotherGroup";
	private static final String GRID_REFRESH_BUTTON_DEBUG_ID = "GridRefreshButton";
	private static final String EDIT_GROUP_BUTTON_DEBUG_ID = "EditGroupButton";
	private static final String MORE_ACTION_BUTTON_DEBUG_ID = "MoreActionButton";
	private static final String REFRESH_GROUP_BUTTON_DEBUG_ID = "RefreshGroupButton";

	/**
	 * Leaves both selection names null, so the first tree load selects the first group and shows
	 * its summary.
	 */
	public TransitionDashboardSummaryView() {
	}

	/**
	 * Presets the selection so that the first tree load reopens this project, or this group when
	 * projectName is blank.
	 */
	public TransitionDashboardSummaryView(final String grpName, final String projectName) {
		this.selectedGroupName = grpName;
		this.selectedProjectName = projectName;
	}

	/**
	 * creates and renders the view .
	 * 
	 * @param parent
	 *            component parent element
	 * @param index
	 *            the insert position
	 */
	@Override
	protected void onRender(final Element parent, final int index) {
		// The parent must render first. Everything below is built during rendering, not at
		// construction time.
		super.onRender(parent, index);
		final ContentPanel rootPanel = new ContentPanel();
		rootPanel.setHeaderVisible(false);
		rootPanel.setSize("100%", "100%");

		// the outer layout is a border
		rootPanel.setLayout(new BorderLayout());

		treePanel = dashboardTreePanel.getTreePanel();

		// the tree panel in the west of the border layout
		westPanel = new ContentPanel();
		westPanel.setHeaderVisible(true);
		westPanel.setFrame(false);
		westPanel.setHeading(summaryMessages.groupsHeading());
		westPanel.setBodyBorder(false);
		westPanel.setBorders(true);
		westPanel.setTopComponent(addTreePanelHeaderButton());
		// The west region starts 250 pixels wide and can be resized between 200 and 300.
		final BorderLayoutData westLayoutData = new BorderLayoutData(Style.LayoutRegion.WEST, 250, 200, 300);

		final VBoxLayout westLayout = new VBoxLayout();
		westLayout.setPadding(new Padding(0, 0, 0, 0));
		westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
		westPanel.setLayout(westLayout);
		westPanel.add(treePanel, new FlowData(1));
		rootPanel.add(westPanel, westLayoutData);
		// the center panel holds the dashboard content
		final BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
		center.setMargins(new Margins(0, 0, 0, 5));
		// A shared center container. DashboardClientUtils.addToCenterLayoutContainer later
		// replaces its content with summaries and project dashboards.
		rootPanel.add(DashboardClientUtils.getDashboardCenterPanelConatiner(), center);
		add(rootPanel, new FlowData(5));
		setLayout(new FitLayout());
		// Both listeners are registered here. loadTreePanel only attaches the Load listener and
		// starts no load itself; loads come from the refresh buttons, loadOnTabSelection and the
		// callbacks below.
		addProjectGroupTreePanelListener();
		// Single selection keeps the highlighted node consistent with the one group name or
		// project name held in the selection fields.
		treePanel.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		loadTreePanel();

	}

	/**
	 * Builds the tree header bar. It has a refresh button and a "More Actions" menu whose Expand
	 * All and Collapse All items act on the tree panel.
	 */
	private ButtonBar addTreePanelHeaderButton() {

		final ButtonBar buttonBar = new ButtonBar();
		final Button refreshProjectGroupButton = new Button(summaryMessages.refreshProjectGroup());
		refreshProjectGroupButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
		refreshProjectGroupButton.ensureDebugId(REFRESH_GROUP_BUTTON_DEBUG_ID);
		refreshProjectGroupButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				// The selection fields are left unchanged, so after the reload the Load listener
				// reopens the same group or project.
				getTreePanel().getStore().getLoader().load();
			}

		});
		buttonBar.add(refreshProjectGroupButton);
		final Button btn = new Button("More Actions");
		btn.ensureDebugId(MORE_ACTION_BUTTON_DEBUG_ID);
		final Menu menu = new Menu();
		final MenuItem expandGroups = new MenuItem("Expand All");
		expandGroups.setIconStyle(TransitionStyleEnum.EXPAND_ICON_STYLE.getStyleName());
		expandGroups.addSelectionListener(new SelectionListener<MenuEvent>() {
			@Override
			public void componentSelected(final MenuEvent ce) {
				getTreePanel().expandAll();
			}
		});
		menu.add(expandGroups);

		final MenuItem collapseGroups = new MenuItem("Collapse All");
		collapseGroups.setIconStyle(TransitionStyleEnum.COLLAPSE_ICON_STYLE.getStyleName());
		collapseGroups.addSelectionListener(new SelectionListener<MenuEvent>() {
			@Override
			public void componentSelected(final MenuEvent ce) {
				getTreePanel().collapseAll();

			}
		});
		menu.add(collapseGroups);

		btn.setMenu(menu);
		btn.setIconAlign(Style.IconAlign.RIGHT);
		buttonBar.setAlignment(Style.HorizontalAlignment.LEFT);
		buttonBar.add(btn);
		return buttonBar;

	}

	/**
	 * Keeps the selection fields in step with tree clicks and replaces the center content for the
	 * clicked node.
	 */
	private void addProjectGroupTreePanelListener() {

		treePanel.addListener(Events.OnClick, new Listener<TreePanelEvent<BeanModel>>() {

			@Override
			public void handleEvent(final TreePanelEvent<BeanModel> be) {

				// Both names are cleared first. A click on no item, or on a bean of another type,
				// therefore leaves no selection, and the next reload falls back to the first
				// group.
				setSelectedProjectName(null);
				setSelectedGroupName(null);
				if (be.getItem() != null && be.getItem().getBean() instanceof ProjectTreeModel) {
					// project leaf node
					final ProjectTreeModel projectTreeModel = (ProjectTreeModel) be.getItem().getBean();
					// A null group name becomes "". selectedGroupName is then non-null, so later
					// reloads take the reselect path and its equals calls do not hit null.
					setSelectedGroupName(projectTreeModel.getProjectGrpName() == null ? "" : projectTreeModel
							.getProjectGrpName());
					setSelectedProjectName(projectTreeModel.getName());
					// Only CBT and CFT projects open a dashboard. A project of any other migration
					// type leaves the center content unchanged.
					if (MigrationType.CBT == projectTreeModel.getMigrationType()) {
						final TransitionCBTDashboardView cbtDashboardView = new TransitionCBTDashboardView(getSelectedProjectName());
						DashboardClientUtils.addToCenterLayoutContainer(cbtDashboardView);
					} else if (MigrationType.CFT == projectTreeModel.getMigrationType()) {
						final TransitionCFTDashboardView cftDashboardView = new TransitionCFTDashboardView(
								getSelectedProjectName(), getSelectedGroupName());
						DashboardClientUtils.addToCenterLayoutContainer(cftDashboardView);
					}
				} else if (be.getItem() != null && be.getItem().getBean() instanceof ProjectGroupTreeModel) {
					// group node
					final ProjectGroupTreeModel projectGroupTreeModel = (ProjectGroupTreeModel) be.getItem().getBean();
					// The description is stored before showProjectGroupSummary, because that
					// method passes groupDesc on to the summary view.
					groupDesc = projectGroupTreeModel.getGroupDescription();
					setSelectedGroupName(projectGroupTreeModel.getName());
					showProjectGroupSummary();
				}

			}
		});
	}

	/**
	 * The view is masked, then the tree is reloaded. The Load listener then restores the dashboard
	 * named by the retained selection fields.
	 */
	@Override
	public void loadOnTabSelection() {
		// mask the view and then load the tree data to pre-select the previous
		// dashboard view
		ClientUtils.maskView(messages.retrievingProjectMsg());
		getTreePanel().getStore().getLoader().load();

	}

	private TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	/**
	 * Attaches the reselection step to every completed load of the tree's loader. Because it is
	 * registered once in onRender, each load runs it once.
	 */
	private void loadTreePanel() {
		getTreePanel().getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
			@Override
			public void handleEvent(final LoadEvent be) {
				loadDashboardContentAftreTreeLoad();

			}
		});
	}

	/**
	 * Restores the center content after a tree load. With no group selected, it selects the first
	 * root group. Otherwise it searches the root nodes by their "name" property. For example, with
	 * group "G1" and project "P2", it expands G1, selects child P2, opens the dashboard for P2's
	 * migration type and returns. With group "G1" and a blank project, the second loop selects G1
	 * and shows its summary. Root beans are cast to ProjectGroupTreeModel and children to
	 * ProjectTreeModel.
	 */
	@SuppressWarnings("unchecked")
	private void loadDashboardContentAftreTreeLoad() {

		final List<BeanModel> rootNodelList = treePanel.getStore().getRootItems();
		BeanModel rootNode = null;
		// Initially dashboard summary page selected with first
		// group node in the root node list from the treetabel
		if (selectedGroupName == null) {
			// An empty tree shows nothing new, and selectedGroupName stays null.
			if (rootNodelList != null && !rootNodelList.isEmpty()) {
				rootNode = rootNodelList.get(0);
				final ProjectGroupTreeModel projectGroupTreeModel = (ProjectGroupTreeModel) rootNode.getBean();
				selectedGroupName = projectGroupTreeModel.getName();
				groupDesc = projectGroupTreeModel.getGroupDescription();

				// Passing false replaces any existing selection rather than adding to it.
				treePanel.getSelectionModel().select(rootNode, false);
				showProjectGroupSummary();
			}
		} else {
			// based on the group name and project name, reselect the
			// previously selected project or group
			for (final BeanModel beanModel : rootNodelList) {
				final String groupName = (String) beanModel.get("name");

				// The first pass only handles the case where a project name is set, and only for
				// the matching group.
				if (selectedGroupName.equals(groupName) && !ClientUtils.isBlank(getSelectedProjectName())) {
					// The group is expanded before its children are read and selected, so the
					// project node is visible when it is selected.
					treePanel.setExpanded(beanModel, true);
					final List<BeanModel> projectBeanModelList = treePanel.getStore().getChildren(beanModel);
					if (!projectBeanModelList.isEmpty()) {
						for (BeanModel projectBeanModel : projectBeanModelList) {
							final ProjectTreeModel projectTreeModel = (ProjectTreeModel) projectBeanModel.getBean();
							final String projectName = projectTreeModel.getName();
							final MigrationType migrationType = projectTreeModel.getMigrationType();
							if (!ClientUtils.isBlank(projectName) && projectName.equals(getSelectedProjectName())) {
								treePanel.getSelectionModel().select(projectBeanModel, false);
								if (MigrationType.CBT == migrationType) {
									final TransitionCBTDashboardView cbtDashboardView = new TransitionCBTDashboardView(
											projectName);
									DashboardClientUtils.addToCenterLayoutContainer(cbtDashboardView);
								} else if (MigrationType.CFT == migrationType) {
									final TransitionCFTDashboardView cftDashboardView = new TransitionCFTDashboardView(
											getSelectedProjectName(), getSelectedGroupName());
									DashboardClientUtils.addToCenterLayoutContainer(cftDashboardView);
								}
								// Stops at the first matching project, so the group pass below is
								// skipped.
								return;
							}
						}
					}
				}
			}

			// The group pass only runs when no project name is set. If a project name is set but
			// matches no child, neither pass selects anything and the center keeps its content.
			for (final BeanModel beanModel : rootNodelList) {
				final String groupName = (String) beanModel.get("name");
				if (selectedGroupName.equals(groupName) && ClientUtils.isBlank(getSelectedProjectName())) {
					treePanel.getSelectionModel().select(beanModel, false);
					groupDesc = ((ProjectGroupTreeModel) beanModel.getBean()).getGroupDescription();
					showProjectGroupSummary();
					return;
				}
			}
		}

	}

	/**
	 * Shows the selected group's summary (its CBT and CFT projects) in the center; the tree is
	 * reloaded after each change the summary makes.
	 */
	private void showProjectGroupSummary() {
		// A new summary view is created on each call and wrapped in a fit-layout container before
		// it replaces the center content.
		final ProjectGroupSummaryView summaryView = new ProjectGroupSummaryView();
		final LayoutContainer layoutContainer = new LayoutContainer();
		layoutContainer.setLayout(new FitLayout());
		layoutContainer.add(summaryView);
		DashboardClientUtils.addToCenterLayoutContainer(layoutContainer);
		// Each callback adjusts the selection fields and then reloads the tree, so that the Load
		// listener decides what to show next.
		summaryView.loadGroupDetails(selectedGroupName, groupDesc, new ProjectGroupSummaryCallBack() {
			// Clearing the group makes the reload fall back to the first group in the tree.
			public void onDeleteProjectGroup() {
				setSelectedGroupName(null);
				onRefresh();
			}

			// Keeping the new name lets the reload reselect the renamed group.
			public void onProjectGroupRename(final String oldGroupName, final String newGroupName) {
				setSelectedGroupName(newGroupName);
				onRefresh();
			}

			// Clearing the project means the reload reopens the group summary rather than a
			// project dashboard.
			public void onRefresh() {
				setSelectedProjectName(null);
				getTreePanel().getStore().getLoader().load();
			}

			public void onProjectMovedToAnotherGroup() {
				onRefresh();
			}

			// Sets the project and reselects at once, without a tree reload. The group node is
			// expanded, the project is selected and its dashboard opens.
			public void onProjectSelect(final String projectName) {
				setSelectedProjectName(projectName);
				loadDashboardContentAftreTreeLoad();
			}

			public void onProjectRename() {
				onRefresh();
			}

			public void onProjectDelete() {
				onRefresh();
			}
		});
	}

	/**
	 * Builds a one-column portal. The first portlet shows the group name and description with edit
	 * and delete actions. The second holds the project tab panel with the grid toolbar on top.
	 * createTabPanel must run before createCFTGridToolbar, because the toolbar binds a filter to
	 * the store of the grid the tab panel creates.
	 */
	private Portal addDashboardSummaryContainer(final String groupName) {

		// Generate a 1 columns Portal
		final Portal portal = new Portal(1);
		portal.setBorders(false);
		portal.setStyleAttribute("backgroundColor", "white");
		// A width of 1 gives the single column the full portal width.
		portal.setColumnWidth(0, 1);
		portal.setSpacing(5);
		portal.setStyleAttribute("marginLeft", "-3px");
		portal.setStyleAttribute("marginRight", "0px");

		// Generate a portlet and add it to column 1
		groupNameText.setText(groupName);
		// The description is shortened to 65 characters with an ellipsis. The full text stays
		// available through the tooltip.
		groupDescText.setText(Format.ellipse(groupDesc, 65));
		groupDescText.setToolTip(ClientUtils.getToolTipConfig(groupDesc));
		Portlet portlet = new Portlet();

		// group edit dialog listener
		final Listener<BaseEvent> projectGrpRenamelistener = new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				final ProjectCartCallBack callBack = new ProjectCartCallBack() {
					@Override
					public void onSuccess(final String targetName, final String description) {
						// If the group was renamed, the selection is cleared and the reload falls
						// back to the first group. If only the description changed, the same group
						// is reselected.
						if (!groupName.equals(targetName)) {
							// if original group name differs from target group
							// name, then reset existing selection model.
							setSelectedGroupName(null);
							setSelectedProjectName(null);
						}
						getTreePanel().getStore().getLoader().load();
						MessageBoxUtil.showInfoDialog("", summaryMessages.projectGrpModifySuccessMsg(targetName));
						groupNameText.setText(targetName);
						// groupDesc is updated so that a later edit dialog starts from the new
						// description.
						groupDesc = description;
						groupDescText.setText(Format.ellipse(description, 65));
						groupDescText.setToolTip(ClientUtils.getToolTipConfig(description));

					}
				};
				final ProjectGroupRenameDialog modifyDialog = new ProjectGroupRenameDialog(groupNameText.getText(),
						groupDesc, callBack);
				modifyDialog.show();

			}
		};

		// group delete listener
		final Listener<BaseEvent> projectGrpDeletelistener = new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				final MessageBox editProjectGrpName = MessageBoxUtil.showWarningDialog("",
						summaryMessages.projectGrpDeleteWarningMsg());

				editProjectGrpName.addCallback(new Listener<MessageBoxEvent>() {

					@Override
					public void handleEvent(final MessageBoxEvent be) {
						if (be.getButtonClicked().getItemId().equals("yes")) {

							Util.getTransitionDashboardService().deleteProjectGroup(groupName,
									new AsyncCallback<Void>() {
										@Override
										public void onFailure(final Throwable caught) {
											// A session timeout is handled by the helper and ends
											// processing. Only TransitionGUIException failures
											// produce an error dialog here.
											if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
												return;
											}
											if (caught instanceof TransitionGUIException) {
												MessageBoxUtil.showErrorDialog(caught.getMessage());
											}

										}

										@Override
										public void onSuccess(final Void result) {
											MessageBoxUtil.showInfoDialog("", summaryMessages
													.projectGrpDeleteSuccessMsg(groupName));
											// reset the selection model
											setSelectedGroupName(null);
											setSelectedProjectName(null);
											getTreePanel().getStore().getLoader().load();

										}
									});
						}

					}
				});

			}
		};

		// The header row receives the two text widgets and both listeners. Updating groupNameText
		// and groupDescText therefore changes what it shows.
		portlet.add(new HorizontalFieldSeparator(groupNameText, groupDescText, projectGrpRenamelistener,
				projectGrpDeletelistener));

		portlet.setLayout(new FitLayout());
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setBorders(false);
		portlet.setPinned(true);
		portlet.setFrame(false);
		portlet.setWidth("100%");
		// The header portlet has a fixed height of 80, and the tab portlet below has a fixed
		// height of 600.
		portlet.setHeight(80);

		portal.add(portlet, 0);

		// Generate a second portlet with the project tab panel and its
		// toolbar, and add it to the first column
		portlet = new Portlet();
		portlet.setLayout(new FitLayout());
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setBorders(false);
		portlet.setPinned(true);
		portlet.setFrame(true);
		portlet.setWidth("100%");
		portlet.add(createTabPanel());
		portlet.setHeight(600);
		portlet.setTopComponent(createCFTGridToolbar());

		portal.add(portlet, 0);

		return portal;
	}

	/**
	 * Creates the tab panel with a single CFT project tab holding the CFT summary grid, and
	 * selects that tab.
	 */
	private TabPanel createTabPanel() {
		tabPanel = new TabPanel();
		tabPanel.setWidth("100%");
		tabPanel.setHeight("100%");
		tabPanel.setBodyBorder(true);
		tabPanel.setPlain(false);
		tabPanel.setBorders(false);
		tabPanel.ensureDebugId(PROJECT_TAB_PANLE_DEBUG_ID);
		cftProjectTabItem = new TabItem();
		cftProjectTabItem.setText(summaryMessages.cftProjectTabId());
		cftProjectTabItem.addStyleName("pad-text");
		cftProjectTabItem.add(addDashboardCFTSummaryGrid());
		cftProjectTabItem.ensureDebugId(CFT_TAB_ITEM_IDEBUG_D);
		cftProjectTabItem.setLayout(new FitLayout());
		tabPanel.add(cftProjectTabItem);
		tabPanel.setSelection(cftProjectTabItem);
		// On each tab selection, the tab text decides the mode. Text containing "Transition" shows
		// the CFT filter and attaches the CFT move listener. Any other text shows the CBT filter
		// and attaches the CBT listener.
		final Listener<BaseEvent> tabPanleListener = new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				// Both listeners are removed first, so repeated selections never leave two
				// listeners on the button.
				moveProjectsToAnotherGrp.removeListener(Events.OnClick, moveCBTProjectListener);
				moveProjectsToAnotherGrp.removeListener(Events.OnClick, moveCFTProjectListener);
				if (tabPanel.getSelectedItem().getText().contains("Transition")) {
					cftFilterField.show();
					cbtFilterField.hide();
					moveProjectsToAnotherGrp.addListener(Events.OnClick, moveCFTProjectListener);
				} else {
					cbtFilterField.show();
					cftFilterField.hide();
					moveProjectsToAnotherGrp.addListener(Events.OnClick, moveCBTProjectListener);
				}

			}
		};
		// The listener relies on moveProjectsToAnotherGrp and both move listeners. Those are
		// created later in createCFTGridToolbar, so they exist before a user can switch tabs.
		tabPanel.addListener(Events.Select, tabPanleListener);

		return tabPanel;

	}

	/**
	 * Builds the two move listeners. Each reads the checked rows of its own grid at click time and
	 * passes them on, so the selection is never cached.
	 */
	private void registerMoveProjectsListener() {

		moveCBTProjectListener = new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				final List<BeanModel> selectedBeanModelList = summaryCBTGrid.getSelectionModel().getSelectedItems();
				moveProjectsToAnotherGrp(selectedBeanModelList);

			}
		};

		moveCFTProjectListener = new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				final List<BeanModel> selectedBeanModelList = summaryCFTGrid.getSelectionModel().getSelectedItems();
				moveProjectsToAnotherGrp(selectedBeanModelList);

			}
		};

	}

	/**
	 * Collects the project names of the checked rows. For example, two checked rows give a list of
	 * two names. An empty list shows an error instead of the dialog.
	 */
	private void moveProjectsToAnotherGrp(final List<BeanModel> selectedBeanModelList) {
		final List<String> selectedProjectList = new ArrayList<String>();
		for (BeanModel beanModel : selectedBeanModelList) {
			final String projectName = ClientUtils.convertToString(beanModel
					.get(com.soltevo.transition.gui.client.views.TransitionDashboardSummaryView.PROJECT_NAME));
			selectedProjectList.add(projectName);
		}
		if (!selectedProjectList.isEmpty()) {

			final ProjectCartCallBack callBack = new ProjectCartCallBack() {
				@Override
				public void onSuccess(final String groupName, final String desc) {
					getTreePanel().getStore().getLoader().load();
					MessageBoxUtil.showInfoDialog("", summaryMessages.moveProjectsAnotherGrpSuccessMsg(groupName));

				}
			};
			// The dialog receives the current group as the source. On success the tree reload
			// keeps the selection fields, so the same group summary reopens.
			final ProjectCartDailog dialog = new ProjectCartDailog(selectedProjectList, getSelectedGroupName(),
					callBack);

			dialog.show();
		} else {
			MessageBoxUtil.showErrorDialog("", summaryMessages.noProjectsSelected());
		}

	}

	/**
	 * Connects the RPC proxy, the list loader and the store, then builds the grid. The store sorts
	 * by project name, ascending, by default.
	 */
	private CheckBoxSelectionGrid addDashboardCFTSummaryGrid() {

		final BeanModelReader reader = new BeanModelReader();
		final RpcProxy<List<TransitionDashboardSummary>> proxy = getCFTSummaryGridRPCProxy();
		final ListLoader<ListLoadResult<TransitionDashboardSummary>> treeLoader = getsummaryGridLoader(proxy, reader);
		final ListStore<BeanModel> cftGridStore = new ListStore<BeanModel>(treeLoader);
		cftGridStore.setDefaultSort(PROJECT_NAME, Style.SortDir.ASC);
		// The column model is built while evaluating the constructor arguments. That call also
		// creates cftCheckboxSelectionModel, which the plugin lines below need.
		summaryCFTGrid = new CheckBoxSelectionGrid(cftGridStore, addDashboardCFTSmummaryColumns());
		summaryCFTGrid.ensureDebugId(DASHBOARD_CFT_SUMMARY_GRID_DEBUG_ID);
		summaryCFTGrid.setAutoWidth(true);
		summaryCFTGrid.setColumnLines(true);
		summaryCFTGrid.setStripeRows(true);
		summaryCFTGrid.setId(CFT_SUMMARY_GRID);
		// The checkbox model is registered both as a plugin and as the selection model, so the
		// checkbox column and the row selection stay linked.
		summaryCFTGrid.addPlugin(cftCheckboxSelectionModel);
		summaryCFTGrid.setSelectionModel(cftCheckboxSelectionModel);
		// Force-fit stretches the columns proportionally to fill the grid width.
		summaryCFTGrid.getView().setForceFit(true);
		return summaryCFTGrid;

	}

	/**
	 * Builds the toolbar above the tabs: a filter icon, the two filter fields, a separator, the
	 * move button, a filler and a refresh button aligned to the right.
	 */
	private ButtonBar createCFTGridToolbar() {

		final IconButton filterBtn = new IconButton(TransitionStyleEnum.FILTER_ICON_STYLE.getStyleName());
		filterBtn.setStyleAttribute("marginLeft", "5px");
		filterBtn.setWidth(15);
		filterBtn.setStyleAttribute("cursor", "default");
		// A record passes when the filter text is a substring of any of six fields. For example,
		// the filter "clu" keeps a row whose targetCluster is "cluster1". Missing values count as
		// "", and matching is case-sensitive.
		cftFilterField = new StoreFilterField<BeanModel>() {
			@Override
			protected boolean doSelect(final Store<BeanModel> store, final BeanModel parent, final BeanModel record,
					final String property, final String filter) {
				final String projectName = record.get("projectName") == null ? "" : record.get("projectName")
						.toString();
				final String sourceControllers = record.get("sourceControllers") == null ? "" : record.get(
						"sourceControllers").toString();
				final String targetCluster = record.get("targetCluster") == null ? "" : record.get("targetCluster")
						.toString();
				final String targetNodes = record.get("targetNodes") == null ? "" : record.get("targetNodes")
						.toString();

				final String projectState = record.get("cftProjectState") == null ? "" : record.get("cftProjectState")
						.toString();
				final String creationDate = record.get("creationDate") == null ? "" : record.get("creationDate")
						.toString();

				if (!projectName.contains(filter) && !sourceControllers.contains(filter)
						&& !targetCluster.contains(filter) && !targetNodes.contains(filter)
						&& !projectState.contains(filter) && !creationDate.contains(filter)) {
					return false;
				}
				return true;
			}
		};
		cftFilterField.setStyleAttribute("marginLeft", "10px");
		cftFilterField.ensureDebugId(CFT_FILTER_GRID_DEBUF_ID);
		cftFilterField.setEmptyText(messages.filterSearchMsg());
		// Binding requires summaryCFTGrid to exist already, which the call order in
		// addDashboardSummaryContainer ensures.
		cftFilterField.bind(summaryCFTGrid.getStore());

		// Same rule as the CFT filter, except that the node text comes from "targetSVM" and the
		// state comes from "cbtProjectState".
		cbtFilterField = new StoreFilterField<BeanModel>() {
			@Override
			protected boolean doSelect(final Store<BeanModel> store, final BeanModel parent, final BeanModel record,
					final String property, final String filter) {
				final String projectName = record.get("projectName") == null ? "" : record.get("projectName")
						.toString();
				final String sourceControllers = record.get("sourceControllers") == null ? "" : record.get(
						"sourceControllers").toString();
				final String targetCluster = record.get("targetCluster") == null ? "" : record.get("targetCluster")
						.toString();
				final String targetNodes = record.get("targetSVM") == null ? "" : record.get("targetSVM")
						.toString();

				final String projectState = record.get("cbtProjectState") == null ? "" : record.get("cbtProjectState")
						.toString();
				final String creationDate = record.get("creationDate") == null ? "" : record.get("creationDate")
						.toString();
				if (!projectName.contains(filter) && !sourceControllers.contains(filter)
						&& !targetCluster.contains(filter) && !targetNodes.contains(filter)
						&& !projectState.contains(filter) && !creationDate.contains(filter)) {
					return false;
				}
				return true;
			}
		};

		moveProjectsToAnotherGrp = new Button(summaryMessages.moveProjectsToGrpBtn());
		moveProjectsToAnotherGrp.setStyleAttribute("marginLeft", "10px");
		moveProjectsToAnotherGrp.setIconStyle(TransitionStyleEnum.MOVE_ICON_STYLE.getStyleName());
		moveProjectsToAnotherGrp.ensureDebugId(MOVE_PROJECTS_TO_ANOTHER_GROUP_ID);
		// The listeners are created here, but they are only attached to the button by the tab
		// Select listener.
		registerMoveProjectsListener();

		final Button refreshButton = new Button(summaryMessages.refresh());
		refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
		refreshButton.ensureDebugId(GRID_REFRESH_BUTTON_DEBUG_ID);
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(final BaseEvent be) {
				ClientUtils.maskView(messages.retrievingProjectMsg());
				// The tree is reloaded rather than the grid. The Load listener then rebuilds the
				// group summary, and the grid loads as part of that.
				getTreePanel().getStore().getLoader().load();

			}
		});

		final ButtonBar toolBar = new ButtonBar();
		toolBar.add(filterBtn);
		toolBar.add(cftFilterField);
		toolBar.add(cbtFilterField);
		toolBar.add(new SeparatorToolItem());
		toolBar.add(moveProjectsToAnotherGrp);
		toolBar.add(new FillToolItem());
		toolBar.add(refreshButton);
		toolBar.setWidth("100%");
		return toolBar;

	}

	/**
	 * Deletes projects after confirmation. The view is masked during the RPC and unmasked on both
	 * outcomes. On success the tree is reloaded and a message is shown. Choosing anything other
	 * than "yes" closes the box.
	 */
	private void deleteTransitionProject(final List<String> selectedProjectList, final MigrationType migrationType) {

		final MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog("", summaryMessages
				.projectDeleteWarningMsg());
		warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(final MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskView(summaryMessages.projectDeletionInProgress());
					final AsyncCallback<Void> callback = new AsyncCallback<Void>() {
						@Override
						public void onFailure(final Throwable caught) {
							ClientUtils.unmaskView();
							if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
								return;
							}
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
						}

						@Override
						public void onSuccess(final Void result) {
							ClientUtils.unmaskView();
							getTreePanel().getStore().getLoader().load();
							MessageBoxUtil.showInfoDialog("", summaryMessages.projectDeleteSuccessMsg());
						}
					};
					Util.getTransitionDashboardService().removeProjectsFromGroup(selectedProjectList, migrationType,
							callback);
				} else {
					warningMessageBox.close();
				}

			}
		});

	}

	/**
	 * Remote sort is off, so sorting by column happens on the loaded rows in the browser.
	 */
	private ListLoader<ListLoadResult<TransitionDashboardSummary>> getsummaryGridLoader(
			final RpcProxy<List<TransitionDashboardSummary>> proxy, final BeanModelReader reader) {
		final ListLoader<ListLoadResult<TransitionDashboardSummary>> loader = new BaseListLoader<ListLoadResult<TransitionDashboardSummary>>(
				proxy, reader);
		loader.setRemoteSort(false);
		return loader;
	}

	/**
	 * Loads the selected group's projects. With a blank group name no request is made and the
	 * callback is not called.
	 */
	private RpcProxy<List<TransitionDashboardSummary>> getCFTSummaryGridRPCProxy() {

		final RpcProxy<List<TransitionDashboardSummary>> proxy = new RpcProxy<List<TransitionDashboardSummary>>() {

			@Override
			protected void load(final Object loadConfig, final AsyncCallback<List<TransitionDashboardSummary>> callback) {
				final String groupName = getSelectedGroupName();
				if (!ClientUtils.isBlank(groupName)) {
					ClientUtils.maskView(messages.retrievingProjectMsg());
					Util.getTransitionDashboardService().getAllProjectListForGroup(groupName,
							new AsyncCallback<List<TransitionDashboardSummary>>() {
								@Override
								public void onFailure(final Throwable caught) {
									ClientUtils.unmaskView();
									if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
										return;
									}
									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil.showErrorDialog(caught.getMessage());
									}

								}

								@Override
								public void onSuccess(final List<TransitionDashboardSummary> result) {
									ClientUtils.unmaskView();

									final List<TransitionDashboardSummary> cftProjectList = new ArrayList<TransitionDashboardSummary>();
									final List<TransitionDashboardSummary> cbtProjectList = new ArrayList<TransitionDashboardSummary>();
									// Splits the results by migration type. Only the CFT list is
									// handed to the grid.
									for (TransitionDashboardSummary summary : result) {
										if (MigrationType.CBT == summary.getMigrationType()) {
											cbtProjectList.add(summary);
										} else if (MigrationType.CFT == summary.getMigrationType()) {
											cftProjectList.add(summary);
										}
									}

									// If there are CFT projects, their tab is selected. If there
									// are none, the grid's empty text names the group instead.
									if (!cftProjectList.isEmpty()) {
										tabPanel.setSelection(cftProjectTabItem);
									} else {
										summaryCFTGrid.getView().setEmptyText(
												summaryMessages.noCFTProjectsExist(getSelectedGroupName()));
									}
									ClientUtils.unmaskView();
									// Sorted by project name using String.compareTo, which is
									// case-sensitive, so uppercase names come before lowercase
									// ones.
									Collections.sort(cftProjectList, new Comparator<TransitionDashboardSummary>() {
										@Override
										public int compare(final TransitionDashboardSummary o1,
												final TransitionDashboardSummary o2) {
											return o1.getProjectName().compareTo(o2.getProjectName());
										}
									});
									summaryCFTGrid.getStore().setSortDir(Style.SortDir.ASC);
									// This completes the loader's request, and the store then
									// fills the grid with these rows.
									callback.onSuccess(cftProjectList);
								}
							});

				}
			}
		};
		return proxy;

	}

	/**
	 * Creates the checkbox model before the columns, because its column goes first in the model.
	 * Column order: checkbox, name, source controllers, target cluster, target nodes, state,
	 * creation date, actions.
	 */
	private ColumnModel addDashboardCFTSmummaryColumns() {
		cftCheckboxSelectionModel = new CheckBoxSelectionModel<BeanModel>();
		// Create columns

		final ColumnConfig projectNameColumn = new DefaultColumnConfig(PROJECT_NAME, messages.projectName(), 80, true,
				false);
		projectNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				// The name is shown as an HTML-encoded link. Clicking it selects the project and
				// runs the reselection directly, which expands the group in the tree and opens the
				// project dashboard.
				final String choosenProjectName = model.get(property).toString();
				final Html html = new Html(Format.htmlEncode(choosenProjectName));
				html.setVisible(true);
				html.setStyleAttribute("cursor", "pointer");
				html.setStyleAttribute("text-decoration", "underline");
				html.setStyleAttribute("color", "blue");
				html.ensureDebugId(choosenProjectName);
				html.setToolTip(ClientUtils.getToolTipConfig(choosenProjectName));
				html.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(final BaseEvent be) {
						setSelectedProjectName(choosenProjectName);
						loadDashboardContentAftreTreeLoad();

					}
				});
				return html;
			}

		});

		final ColumnConfig sourceControllersColumn = new DefaultColumnConfig("sourceControllers",
				messages.sourceControllerKey(), 100, false, false);
		sourceControllersColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				final HorizontalPanel container = new HorizontalPanel();
				String sourceControllers = (String) model.get(property);
				final Text sourceSystemText = new Text();
				final String tooltip = (String) model.get("sourceSystemsToolTip");
				// Text appears only when both the value and its tooltip are non-blank, otherwise
				// the cell is empty. Encoding comes before "\n" becomes "<br/>", so the line
				// breaks survive while other markup is escaped.
				if (!ClientUtils.isBlank(sourceControllers) && !ClientUtils.isBlank(tooltip)) {
					sourceControllers = Format.htmlEncode(sourceControllers).replace("\n", "<br/>");
					sourceSystemText.ensureDebugId("sourceControllers");
					sourceSystemText.setText(sourceControllers);
					container.add(sourceSystemText);
					container.setToolTip(ClientUtils.getToolTipConfig(tooltip));
				}

				return container;
			}
		});

		final ColumnConfig targetClusterColumn = new DefaultColumnConfig("targetCluster", messages.targetClusterKey(),
				90, false, false);
		targetClusterColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				final HorizontalPanel container = new HorizontalPanel();

				// Shown as plain text. The tooltip is added only when "targetClusterToolTip" is
				// non-blank.
				final Text clusterName = new Text((String) model.get(property));
				clusterName.ensureDebugId("clusterName");
				final String tooltip = (String) model.get("targetClusterToolTip");
				container.add(clusterName);
				if (ClientUtils.isNotBlank(tooltip)) {
					container.setToolTip(ClientUtils.getToolTipConfig(tooltip));
				}
				return container;
			}
		});

		final ColumnConfig targetNodesColumn = new DefaultColumnConfig("targetNodes", messages.targetNodesKey(), 100,
				false, false);
		targetNodesColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				String targetNodes = (String) model.get(property);

				if (!ClientUtils.isBlank(targetNodes)) {
					// For example, "n1\nn2" becomes "n1<br/>n2". The tooltip then uses this
					// encoded form as well.
					targetNodes = Format.htmlEncode(targetNodes).replace("\n", "<br/>");
				}

				final Html html = new Html(targetNodes);
				if (ClientUtils.isNotBlank(targetNodes)) {
					html.setToolTip(ClientUtils.getToolTipConfig(targetNodes));
				}
				html.ensureDebugId("targetNodes");
				return html;
			}
		});

		final ColumnConfig projectStateColumn = new DefaultColumnConfig("cftProjectState", messages.projectState(), 77,
				true, false);
		projectStateColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				// Shows the state's string value. A null state renders an empty panel.
				final TransitionCFTProjectState state = (TransitionCFTProjectState) model.get("cftProjectState");

				final HorizontalPanel container = new HorizontalPanel();

				if (null != state) {
					final Text stateText = new Text(state.getStringValue());
					container.add(stateText);
					if (ClientUtils.isNotBlank(state.getStringValue())) {
						container.setToolTip(ClientUtils.getToolTipConfig(state.getStringValue()));
					}
					container.ensureDebugId("cftProjectState");
				}
				return container;
			}
		});

		final ColumnConfig creationDateColumn = new DefaultColumnConfig("creationDate", messages.creationDate(), 92,
				true, false);
		creationDateColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				final HorizontalPanel container = new HorizontalPanel();
				final String creationDate = (String) model.get(property);

				container.add(new Text(creationDate));
				if (ClientUtils.isNotBlank(creationDate)) {
					container.setToolTip(ClientUtils.getToolTipConfig(creationDate));
				}
				container.ensureDebugId("creationDate");
				return container;
			}
		});

		// The property is empty because this column takes its values from "projectName" and
		// "cftProjectState" in the renderer.
		final ColumnConfig modifyProjectColumn = new DefaultColumnConfig("", messages.actions(), 110, false);
		modifyProjectColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, final String property, final ColumnData config,
					final int rowIndex, final int colIndex, final ListStore<ModelData> store, final Grid<ModelData> grid) {

				final String projectName = (String) model.get("projectName");
				final TransitionCFTProjectState projectState = (TransitionCFTProjectState) model.get("cftProjectState");

				final Button modifyButton = new Button(messages.modify());

				modifyButton.setHeight(20);
				modifyButton.ensureDebugId("ModifyButton");
				final Menu menu = new Menu();
				menu.ensureDebugId("menu");
				final MenuItem renameProject = new MenuItem(messages.renameProject());
				renameProject.ensureDebugId("RenameProject");
				renameProject.addSelectionListener(new SelectionListener<MenuEvent>() {
					@Override
					public void componentSelected(final MenuEvent ce) {
						if (!ClientUtils.isBlank(projectName)) {
							// A project that is open for editing elsewhere blocks renaming. A
							// blank project name makes the item do nothing.
							if (TabPanelUtil.isProjectOpenedForEditOperations(projectName)) {
								TabPanelUtil.showOperationNotAllowedForEditInProgressProject();
							} else {
								final ProjectCartCallBack callBack = new ProjectCartCallBack() {
									@Override
									public void onSuccess(final String targetName, final String desc) {
										getTreePanel().getStore().getLoader().load();
										MessageBoxUtil.showInfoDialog("", summaryMessages.projectModifySuccessMsg());
									}
								};
								final TransitionProjectRenameDialog renameDialog = new TransitionProjectRenameDialog(
										projectName, MigrationType.CFT, callBack);
								renameDialog.ensureDebugId("renameDialogId");
								renameDialog.show();
							}
						}
					}

				});

				renameProject.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
				menu.add(renameProject);
				final MenuItem deleteProject = new MenuItem(summaryMessages.removeProjectsBtn());
				deleteProject.ensureDebugId("DeleteProject");
				deleteProject.setIconStyle(TransitionStyleEnum.DELETE_ICON_STYLE.getStyleName());
				deleteProject.addSelectionListener(new SelectionListener<MenuEvent>() {
					@Override
					public void componentSelected(final MenuEvent ce) {
						if (!ClientUtils.isBlank(projectName)) {
							// Deletion is also blocked while the project is open for editing.
							// Otherwise the single name goes to the shared delete flow as CFT.
							if (TabPanelUtil.isProjectOpenedForEditOperations(projectName)) {
								TabPanelUtil.showOperationNotAllowedForEditInProgressProject();
							} else {
								final List<String> projectContainer = new ArrayList<String>();
								projectContainer.add(projectName);
								deleteTransitionProject(projectContainer, MigrationType.CFT);
							}
						}
					}

				});
				// Whether deletion is allowed depends only on the project state, as checked by
				// TransitionCFTProjectUtility.
				if (!TransitionCFTProjectUtility.isProjectDeleteAllowed(projectState)) {
					deleteProject.disable();
				}
				menu.add(deleteProject);
				modifyButton.setMenu(menu);
				modifyButton.setIconAlign(Style.IconAlign.RIGHT);
				// A new wizard is created for every rendered row. It supplies the
				// edit-configuration button for that row's project.
				final EditConfigurationWizard editConfigurationWizard = new EditConfigurationWizard();
				final Button editConf = editConfigurationWizard.getEditConfigurationButton(projectName);
				editConf.setHeight(20);
				editConf.ensureDebugId(EDIT_GROUP_BUTTON_DEBUG_ID);
				editConf.setStyleAttribute("margin-left", "2px");

				// The edit button's state depends on the project state, and it is set explicitly
				// in both branches.
				if (!TransitionCFTProjectUtility.isProjectEditAllowed(projectState)) {
					editConf.disable();
				} else {
					editConf.enable();
				}
				final HorizontalPanel container = new HorizontalPanel();
				container.add(modifyButton);
				container.add(editConf);
				return container;
			}
		});

		return new ColumnModel(Arrays.asList(cftCheckboxSelectionModel.getColumn(), projectNameColumn,
				sourceControllersColumn, targetClusterColumn, targetNodesColumn, projectStateColumn,
				creationDateColumn, modifyProjectColumn));
	}

	/**
	 * The selection accessors only store or return values. They start no load; a reload or a call
	 * to loadDashboardContentAftreTreeLoad acts on them.
	 */
	public String getSelectedGroupName() {
		return selectedGroupName;
	}

	public String getSelectedProjectName() {
		return selectedProjectName;
	}

	public void setSelectedGroupName(final String selectedGroupName) {
		this.selectedGroupName = selectedGroupName;
	}

	public void setSelectedProjectName(final String selectedProjectName) {
		this.selectedProjectName = selectedProjectName;
	}

	/**
	 * Closing is always allowed, and nothing is checked before the callback is invoked.
	 */
	@Override
	public void actionOnTabClose(final TabCloseActionCallback callback) {
		callback.onCloseOk();
	}

}
