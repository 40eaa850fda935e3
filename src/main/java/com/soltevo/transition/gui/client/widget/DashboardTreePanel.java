/*
 * Builds the project tree for the transition dashboards: a TreePanel over a TreeStore, fed by a
 * TreeLoader whose RpcProxy asks the dashboard service for tree nodes. Construction wires these in
 * one chain, proxy first, then loader, store and panel, and keeps the loader, store and panel in
 * fields for callers. Project groups are the only expandable nodes; expanding one makes the loader
 * pass that group to the proxy, which fetches its projects. Load failures unmask the centre panel
 * and show an error dialog whose OK button opens the Home view.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.data.BaseTreeLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ModelKeyProvider;
import com.extjs.gxt.ui.client.data.ModelStringProvider;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.data.TreeBeanModelReader;
import com.extjs.gxt.ui.client.data.TreeLoader;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.HomeViewImpl;
import com.soltevo.transition.gui.client.views.TransitionDashboardSummaryView;
import com.soltevo.transition.gui.client.views.TransitionDashboardView;
import com.soltevo.transition.gui.client.views.cbt.TransitionCBTDashboardView;
import com.soltevo.transition.gui.shared.ProjectGroupTreeModel;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.TransitionTreeModel;

import java.util.List;

/**
 * Class contains methods and data members for tree panel in Transition Dashboard, which contains project group list and project list.
 */

public class DashboardTreePanel {

	private static final String TREE_PANEL_WIDTH = "20%";
	private static final String TREE_PANEL_HEIGHT = "100%";
	private TreeLoader<BeanModel> treeLoader;
	private TreePanel<BeanModel> treePanel;
	public static final String LOADING = "<b><span style='font-size: 12px'>Loading...</span></b>";
	private TreeStore<BeanModel> treeStore;
	private final SpinnerDialog spinner = new SpinnerDialog();
	/**
	 * Set only by the CBT dashboard constructor or the setter; it stays null for the other two
	 * constructors.
	 */
	private TransitionCBTDashboardView dashboardView;
	
	public DashboardTreePanel(TransitionCBTDashboardView dashboardView) {
		setDashboardView(dashboardView);
		// Builds the whole proxy, loader, store and panel chain and keeps each piece in its field,
		// so the returned panel is not needed here.
		addProjectTreePanel();
	}
	
	public DashboardTreePanel(TransitionDashboardSummaryView dashboardView) {
		addProjectTreePanel();
	}
	
	/**
	 * Method creates the TreePanel showing project groups (in bold) and their projects.
	 *
	 */
	private TreePanel<BeanModel> addProjectTreePanel() {
		treePanel = new TreePanel<BeanModel>(getProjectTreeStore());
		treePanel.setDisplayProperty("name");
		treePanel.setBorders(false);
		treePanel.setHeight(TREE_PANEL_HEIGHT);
		treePanel.setWidth(TREE_PANEL_WIDTH);
		// Labels are HTML: group names are wrapped in bold tags, project names are shown plain,
		// and any other bean type yields null.
		treePanel.setLabelProvider(new ModelStringProvider<BeanModel>() {
			@Override
			public String getStringValue(BeanModel model, String property) {
				if (model.getBean() instanceof ProjectGroupTreeModel) {
					ProjectGroupTreeModel treeItemModel = (ProjectGroupTreeModel) model.getBean();
					return "<b>" + treeItemModel.getName() + "</b>";
				}
				else if (model.getBean() instanceof ProjectTreeModel) {
					ProjectTreeModel subProjectTreeModel = (ProjectTreeModel) model.getBean();
					return subProjectTreeModel.getName();
					
				}
				return null;
			}

		});
		return treePanel;
	}

	private TreeStore<BeanModel> getProjectTreeStore() {
		TreeLoader<BeanModel> treeLaoder = getProjectTreeLoader();
		// The store is bound to the loader, so expanding a node in the panel asks the loader for
		// that node's children.
		treeStore = new TreeStore<BeanModel>(treeLaoder);
		treeStore.setKeyProvider(new ModelKeyProvider<BeanModel>() {
			@Override
			public String getKey(final BeanModel model) {
				// The cast assumes every bean in the store is a TransitionTreeModel; any other
				// bean type throws a ClassCastException here.
				TransitionTreeModel treeItemModel = (TransitionTreeModel) model.getBean();
				if (treeItemModel instanceof ProjectTreeModel) {
					ProjectTreeModel configModel = (ProjectTreeModel) treeItemModel;
					// Projects are keyed by name plus group name, so equally named projects in
					// different groups stay distinct: project Alpha in group G1 gets the key
					// Alpha.G1, while groups are keyed by name alone.
					return configModel.getName() + "." + configModel.getProjectGrpName();
				}
				return treeItemModel.getName();
			}
		});
		
		return treeStore;
	}

	private TreeLoader<BeanModel> getProjectTreeLoader() {
		TreeBeanModelReader beanmModelReader = new TreeBeanModelReader();
		RpcProxy<List<TransitionTreeModel>> controllerProxy = getProjectTreeProxy();
		// The reader wraps each returned TransitionTreeModel in a BeanModel, which is why the
		// providers and hasChildren unwrap getBean().
		treeLoader = new BaseTreeLoader<BeanModel>(controllerProxy, (DataReader) beanmModelReader) {
			@Override
			public boolean hasChildren(final BeanModel parent) {
				// Only groups report children, so projects render as leaves and are never sent to
				// the proxy as a parent.
				return (((TransitionTreeModel) parent.getBean()) instanceof ProjectGroupTreeModel);
			}
		};

		return treeLoader;
	}
	
	/**
	 * @return A proxy which loads the project groups, or the projects of a given group, for the tree.
	 */
	private RpcProxy<List<TransitionTreeModel>> getProjectTreeProxy() {
		RpcProxy<List<TransitionTreeModel>> controllerProxy = new RpcProxy<List<TransitionTreeModel>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<TransitionTreeModel>> callback) {

				// A null config is the root load and reaches the service as null; a child load
				// carries the parent BeanModel, unwrapped here so the service receives the group
				// bean itself.
				if (loadConfig != null) {
					BeanModel fileBeanModel = (BeanModel) loadConfig;
					loadConfig = fileBeanModel.getBean();
				}
				try {

					Util.getTransitionDashboardService().getAllTransitionProjectAndGroupList((TransitionTreeModel) loadConfig,
							new AsyncCallback<List<TransitionTreeModel>>() {
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									unMaskCenterPanel();
									// A session time-out is handled by the helper, so no error
									// dialog is stacked on top of it.
									if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
										return;
									}
									handleTreePanelLoadFailure(caught);
								}

								@Override
								public void onSuccess(List<TransitionTreeModel> result) {
									// Handing the result to the loader's callback is what puts the
									// nodes into the store.
									callback.onSuccess(result);
								}
							});
				}
				catch (Exception exception) {
					// Only exceptions thrown while issuing the call land here; failures reported
					// by the service come back through onFailure instead.
					spinner.hide();
					unMaskCenterPanel();
					handleTreePanelLoadFailure(exception);
				}
			}
		};
		return controllerProxy;
	}

	/**
	 * @param caught
	 * Method is called in case of failure while loading the tree panel.
	 */
	private void handleTreePanelLoadFailure(final Throwable caught) {
		// After onFailure this second unmask has no effect, because unMaskCenterPanel acts only on
		// a panel that is still masked.
		unMaskCenterPanel();
		MessageBox errorDialogBox = MessageBoxUtil.showErrorDialog(caught.getMessage());
		errorDialogBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				String itemId = be.getButtonClicked().getItemId();
				// Only the OK button opens a fresh Home view; any other button leaves the current
				// view in place.
				if(itemId.equals("ok")){					
					EntryModel entry = new EntryModel("Home", new HomeViewImpl(), false);
					TabPanelController.goTo(entry);
				}

			}
		});
	}
	
	private void unMaskCenterPanel() {
		// The centre panel is looked up under its registry key on each call; if it is absent or
		// not masked, neither the mask nor the cursor changes.
		ContentPanel viewport = (ContentPanel) Registry.get("centerPanel");
		if (viewport != null && viewport.isMasked()) {
			viewport.unmask();
			ClientUtils.showDefaultCursor();
		}
	}
	
	/**
	 * @return the treeLoader
	 */
	public final TreeLoader<BeanModel> getTreeLoader() {
		return treeLoader;
	}

	/**
	 * @param treeLoader
	 *            the treeLoader to set
	 */
	public final void setTreeLoader(TreeLoader<BeanModel> treeLoader) {
		// Only reassigns the field; the store built in the constructor keeps using its original
		// loader.
		this.treeLoader = treeLoader;
	}

	/**
	 * @return the treePanel
	 */
	public final TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	/**
	 * @param treePanel
	 *            the treePanel to set
	 */
	public final void setTreePanel(TreePanel<BeanModel> treePanel) {
		this.treePanel = treePanel;
	}

	/**
	 * @return the treeStore
	 */
	public final TreeStore<BeanModel> getTreeStore() {
		return treeStore;
	}

	/**
	 * @param treeStore
	 *            the treeStore to set
	 */
	public final void setTreeStore(TreeStore<BeanModel> treeStore) {
		// Only reassigns the field; the tree panel keeps showing the store it was created with.
		this.treeStore = treeStore;
	}

	public TransitionCBTDashboardView getDashboardView() {
		return dashboardView;
	}

	public void setDashboardView(TransitionCBTDashboardView dashboardView) {
		this.dashboardView = dashboardView;
	}

	/**
	 * The tree of the sub-project dashboard; as with the summary view, the dashboard view is not stored.
	 */
	public DashboardTreePanel(TransitionDashboardView dashboardView) {
		addProjectTreePanel();
	}
}
