/*
 * Builds the dashboard's project tree. Top-level entries are projects, and their children are
 * sub-projects, fetched lazily over RPC. The constructor chains addProjectTreePanel,
 * getProjectTreeStore, getProjectTreeLoader and getProjectTreeProxy, and each step stores its
 * product in a field so the getters can expose it. Each load masks the main panel and asks the
 * session service for the children of the given node, or for the roots when no node is given. An
 * empty result sends the user from the Dashboard tab back to Home, and failures show an error box
 * whose OK button does the same. Labels are HTML, colored by each sub-project's status.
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
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.HomeViewImpl;
import com.soltevo.transition.gui.client.views.TransitionDashboardView;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TreeContentModel;

import java.util.List;

/**
 * The Class DashboardTreePanel.
 */
public class DashboardTreePanel {
	
	/** The Constant TREE_PANEL_WIDTH. */
	private static final int TREE_PANEL_WIDTH = 200;
	
	/** The Constant TREE_PANEL_HEIGHT. */
	private static final String TREE_PANEL_HEIGHT = "80%";
	
	/** The Constant ABORTED_STATUS. */
	private static final String ABORTED_STATUS = "ABORTED";
	
	/** The Constant COMPLETED_STATUS. */
	private static final String COMPLETED_STATUS = "COMPLETED";

	/** The tree loader. */
	private TreeLoader<BeanModel> treeLoader;
	
	/** The tree panel. */
	private TreePanel<BeanModel> treePanel;

	/** The Constant LOADING. */
	public static final String LOADING = "<b><span style='font-size: 12px'>Loading...</span></b>";
	
	/** The tree store. */
	private TreeStore<BeanModel> treeStore;
	
	/** The spinner. */
	private SpinnerDialog spinner = new SpinnerDialog();
	
	/** The dashboard view. */
	private TransitionDashboardView dashboardView;
	
	/**
	 * Instantiates a new dashboard tree panel.
	 *
	 * @param dashboardView the dashboard view
	 */
	public DashboardTreePanel(TransitionDashboardView dashboardView) {
		// The view is stored before the tree is built, but nothing in tree construction reads it.
		setDashboardView(dashboardView);
		addProjectTreePanel();
	}
	
	/**
	 * Adds the project tree panel.
	 *
	 * @return the tree panel
	 */
	private final TreePanel<BeanModel> addProjectTreePanel() {

		treePanel = new TreePanel<BeanModel>(getProjectTreeStore());
		treePanel.setDisplayProperty("name");
		treePanel.setBorders(true);
		treePanel.setHeight(TREE_PANEL_HEIGHT);
		treePanel.setWidth(TREE_PANEL_WIDTH);
		// Labels are returned as HTML, so the name is escaped while the surrounding bold and color
		// markup is not. A model that is neither a project nor a sub-project gets a null label.
		treePanel.setLabelProvider(new ModelStringProvider<BeanModel>() {
			public String getStringValue(final BeanModel model,
					final String property) {
				if (model.getBean() instanceof ProjectTreeModel) {
					ProjectTreeModel treeItemModel = (ProjectTreeModel) model
							.getBean();
					return "<b>" + escapeName(treeItemModel.getName()) + "</b>";
				} else if (model.getBean() instanceof SubProjectTreeModel) {
					SubProjectTreeModel subProjectTreeModel = (SubProjectTreeModel) model
							.getBean();
					String subProjectName = escapeName(subProjectTreeModel.getName());
					// When the status flag is false, the label is orange regardless of session
					// status. When it is true, ABORTED gives red, COMPLETED gives green, and any
					// other value, including null, gives blue.
					if (subProjectTreeModel.isStatus()) {
						if (ABORTED_STATUS.equals(subProjectTreeModel
								.getSessionStatus())) {
							return "<b><span style='color:#ed121c'>"
									+ subProjectName + "</span></b>";
						} else if (COMPLETED_STATUS.equals(subProjectTreeModel
								.getSessionStatus())) {
							return "<b><span style='color:#1c7c12'>"
									+ subProjectName + "</span></b>";
						} else {
							return "<b><span style='color:#5979fe'>"
									+ subProjectName + "</span></b>";
						}
					} else {
						return "<b><span style='color:#e69010'>"
								+ subProjectName + "</span></b>";
					}
				}
				return null;
			}
		});	
		return treePanel;
	}

	private static String escapeName(String name) {
		// A null name passes through as null; otherwise markup characters become entities, e.g.
		// "a<b" turns into "a&lt;b", so a name cannot inject tags into the label.
		return name == null ? null : SafeHtmlUtils.htmlEscape(name);
	}

	/**
	 * Gets the project tree store.
	 *
	 * @return the project tree store
	 */
	private TreeStore<BeanModel> getProjectTreeStore() {
		TreeLoader<BeanModel> treeLaoder = getProjectTreeLoader();
		treeStore = new TreeStore<BeanModel>(treeLaoder);
		treeStore.setKeyProvider(new ModelKeyProvider<BeanModel>() {
			@Override
			public String getKey(final BeanModel model) {
				TreeContentModel treeItemModel = (TreeContentModel) model
						.getBean();
				if (treeItemModel instanceof SubProjectTreeModel) {
					SubProjectTreeModel configModel = (SubProjectTreeModel) treeItemModel;
					// Sub-project keys add the owning project's name, so "build" under projects
					// "A" and "B" gets the distinct keys "build.A" and "build.B" instead of
					// colliding. Project keys are just the name, so two projects with one name
					// share a key.
					return configModel.getName() + "." + configModel.getProjectName();
				} else {
					return treeItemModel.getName();
				}
			}
		});
		return treeStore;
	}

	/**
	 * Gets the project tree loader.
	 *
	 * @return the project tree loader
	 */
	private TreeLoader<BeanModel> getProjectTreeLoader() {
		final TreeBeanModelReader beanmModelReader = new TreeBeanModelReader();
		RpcProxy<List<TreeContentModel>> controllerProxy = getProjectTreeProxy();

		treeLoader = new BaseTreeLoader<BeanModel>(controllerProxy,
				(DataReader) beanmModelReader) {
			@Override
			public boolean hasChildren(BeanModel parent) {
				// Only project nodes report children, so the tree shows an expand arrow on
				// projects and treats sub-projects as leaves without asking the server.
				if (((TreeContentModel) parent.getBean()) instanceof ProjectTreeModel) {
					return true;
				} else {
					return false;
				}
			}
		};
		return treeLoader;
	}

	/**
	 * Gets the project tree proxy.
	 *
	 * @return the project tree proxy
	 */
	private RpcProxy<List<TreeContentModel>> getProjectTreeProxy() {
		RpcProxy<List<TreeContentModel>> controllerProxy = new RpcProxy<List<TreeContentModel>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<TreeContentModel>> callback) {
				ClientUtils.maskMainPanel(LOADING);
				// The root load passes null; child loads pass the parent's BeanModel, which is
				// unwrapped so the service receives the bean itself.
				if (loadConfig != null) {
					BeanModel fileBeanModel = (BeanModel) loadConfig;
					loadConfig = fileBeanModel.getBean();
				}
				try {
					Util.getSessionServiceProxy().getProjectList(
							(TreeContentModel) loadConfig,
							new AsyncCallback<List<TreeContentModel>>() {

								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									unMaskCenterPanel();
									// When the time-out helper reports the failure as handled, no
									// error dialog is shown here.
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
									handleTreePanelLoadFailure(caught);									
								}

								@Override
								public void onSuccess(List<TreeContentModel> result) {
									// The main panel is only unmasked for a non-null result, but
									// the loader callback below gets the result in every case,
									// null included.
									if (null != result) {
										ClientUtils.unMaskMainPanel();
									}
									// No projects means the dashboard has nothing to show, so its
									// tab is closed and the Home view opened instead; the empty
									// list still reaches the tree.
									if (null != result && result.size() == 0) {
									TabPanel tabPanel = ClientUtils.getTabPanel();
										TabItem delettabItem = ClientUtils
												.findTabName(tabPanel,
														"Dashboard");
										if (null != delettabItem) {
											tabPanel.remove(delettabItem);
										}
										EntryModel entry = new EntryModel(
												"Home",
												new HomeViewImpl(), false);
										TabPanelController.goTo(entry);
									}										
										callback.onSuccess(result);
								}
							});
				} catch (Exception exception) {
					// Covers exceptions thrown while issuing the call, before any asynchronous
					// reply.
					spinner.hide();
					unMaskCenterPanel();
					handleTreePanelLoadFailure(exception);
				}

			}
		};
		return controllerProxy;
	}
	
	/**
	 * Handle tree panel load failure.
	 *
	 * @param caught the caught
	 */
	private void handleTreePanelLoadFailure(Throwable caught) {
		unMaskCenterPanel();
		MessageBox errorDialogBox = MessageBoxUtil.showErrorDialog(caught
				.getMessage());
		errorDialogBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				// Only the button with item id "ok" navigates Home; any other button just closes
				// the box.
				if (be.getButtonClicked().getItemId().equals("ok")) {
					EntryModel entry = new EntryModel("Home",
							new HomeViewImpl(), false);
					TabPanelController.goTo(entry);
				}

			}
		});
	}


	/**
	 * Un mask center panel.
	 */
	private void unMaskCenterPanel() {
		// The center panel is looked up in the GXT registry under "centerPanel". It is unmasked
		// and the cursor reset only when the panel exists and is masked, so calling this
		// repeatedly is harmless.
		ContentPanel viewport = (ContentPanel) Registry.get("centerPanel");

		if (viewport != null) {
			if (viewport.isMasked()) {
				viewport.unmask();
				ClientUtils.showDefaultCursor();
			}
		}
	}

	/**
	 * Gets the tree loader.
	 *
	 * @return the tree loader
	 */
	public final TreeLoader<BeanModel> getTreeLoader() {
		return treeLoader;
	}

	/**
	 * Sets the tree loader.
	 *
	 * @param treeLoader the new tree loader
	 */
	public final void setTreeLoader(TreeLoader<BeanModel> treeLoader) {
		// Only replaces the field; the tree store built in the constructor keeps loading through
		// the loader it was created with.
		this.treeLoader = treeLoader;
	}

	/**
	 * Gets the tree panel.
	 *
	 * @return the tree panel
	 */
	public final TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	/**
	 * Sets the tree panel.
	 *
	 * @param treePanel the new tree panel
	 */
	public final void setTreePanel(TreePanel<BeanModel> treePanel) {
		this.treePanel = treePanel;
	}

	/**
	 * Gets the tree store.
	 *
	 * @return the tree store
	 */
	public final TreeStore<BeanModel> getTreeStore() {
		return treeStore;
	}

	/**
	 * Sets the tree store.
	 *
	 * @param treeStore the new tree store
	 */
	public final void setTreeStore(TreeStore<BeanModel> treeStore) {
		this.treeStore = treeStore;
	}

	/**
	 * Gets the dashboard view.
	 *
	 * @return the dashboard view
	 */
	public TransitionDashboardView getDashboardView() {
		return dashboardView;
	}

	/**
	 * Sets the dashboard view.
	 *
	 * @param dashboardView the new dashboard view
	 */
	public void setDashboardView(TransitionDashboardView dashboardView) {
		this.dashboardView = dashboardView;
	}

}
