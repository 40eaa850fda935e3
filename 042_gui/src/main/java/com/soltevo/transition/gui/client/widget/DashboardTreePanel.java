/*
 * Builds a two-level tree of projects and their sub-projects that loads lazily through the session
 * service's getProjectList call. The constructor chains the pieces together: a proxy feeds a
 * BaseTreeLoader, the loader backs a TreeStore with a key provider, and the store backs a
 * TreePanel with an HTML label provider. All three are kept in fields. Each load shows the shared
 * spinner and sends the parent bean, or null for the root. The spinner is hidden on every outcome.
 * An empty result closes the Dashboard tab and opens Home. A failure, unless the session-timeout
 * helper handles it, shows an error box whose OK returns to Home.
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
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.HomeViewImpl;
import com.soltevo.transition.gui.client.views.TransitionDashboardView;
import com.soltevo.transition.gui.shared.ProjectTreeModel;
import com.soltevo.transition.gui.shared.SubProjectTreeModel;
import com.soltevo.transition.gui.shared.TreeContentModel;

import java.util.List;

public class DashboardTreePanel {

	private static final int TREE_PANEL_WIDTH = 200;
	private static final int TREE_PANEL_HEIGHT = 600;

	private TreeLoader<BeanModel> treeLoader;
	private TreePanel<BeanModel> treePanel;
	private TreeStore<BeanModel> treeStore;
	/**
	 * A single spinner serves every load; each load shows it, and the success, failure and
	 * thrown-exception paths each hide it again.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();

	private TransitionDashboardView dashboardView;

	public DashboardTreePanel(TransitionDashboardView dashboardView) {
		setDashboardView(dashboardView);
		addProjectTreePanel();
	}

	/**
	 * The constructor ignores the returned panel and relies on the treePanel field set here.
	 */
	private TreePanel<BeanModel> addProjectTreePanel() {
		// This local shadows the field, but both hold the same store because getProjectTreeStore
		// assigns the field before returning it.
		TreeStore<BeanModel> treeStore = getProjectTreeStore();

		treePanel = new TreePanel<BeanModel>(treeStore);
		// The label provider below supplies the shown text, so "name" acts only as the property
		// passed to it.
		treePanel.setDisplayProperty("name");
		treePanel.setBorders(true);
		treePanel.setHeight(TREE_PANEL_HEIGHT);
		treePanel.setWidth(TREE_PANEL_WIDTH);
		treePanel
				.setLabelProvider(new ModelStringProvider<BeanModel>() {
					@Override
					public String getStringValue(BeanModel model, String property) {
						// Names are HTML-encoded before being wrapped in tags, so markup inside a
						// name shows as literal text. A project is bold. A sub-project's colour
						// depends first on isStatus(), then on whether its session status is
						// "Aborted", "Complete" or anything else.
						if (model.getBean() instanceof ProjectTreeModel) {
							ProjectTreeModel treeItemModel = model.getBean();
							return "<b>" + Format.htmlEncode(treeItemModel.getName()) + "</b>";
						} else if (model.getBean() instanceof SubProjectTreeModel) {
							SubProjectTreeModel subProjectTreeModel = (SubProjectTreeModel) model.getBean();
							if (subProjectTreeModel.isStatus()) {
								if ("Aborted".equals(subProjectTreeModel.getSessionStatus())) {
									return "<b><span style='color:#ed121c'>" + Format.htmlEncode(subProjectTreeModel.getName()) + "</span></b>";
								}
								else if ("Complete".equals(subProjectTreeModel.getSessionStatus())) {
									return "<b><span style='color:#1c7c12'>" + Format.htmlEncode(subProjectTreeModel.getName()) + "</span></b>";
								}
								else {
									return "<b><span style='color:#5979fe'>" + Format.htmlEncode(subProjectTreeModel.getName()) + "</span></b>";
								}
							} else {
								return "<b><span style='color:#e69010'>" + Format.htmlEncode(subProjectTreeModel.getName()) + "</span></b>";
							}
						}
						// Beans of any other type get a null label.
						return null;
					}
				});

		return treePanel;
	}

	private TreeStore<BeanModel> getProjectTreeStore() {
		TreeLoader<BeanModel> treeLaoder = getProjectTreeLoader();
		treeStore = new TreeStore<BeanModel>(treeLaoder);
		// A sub-project is keyed as name plus "." plus project name. For example, sub-project
		// "build" under project "alpha" becomes "build.alpha", so equal sub-project names under
		// different projects stay distinct. A project is keyed by its name alone.
		treeStore.setKeyProvider(new ModelKeyProvider<BeanModel>() {
			@Override
			public String getKey(BeanModel model) {
				TreeContentModel treeItemModel = model.getBean();
				if (treeItemModel instanceof SubProjectTreeModel) {
					SubProjectTreeModel configModel = (SubProjectTreeModel) treeItemModel;
					return configModel.getName() + "." +configModel.getProjectName();
				}
				return treeItemModel.getName();
			}
		});

		return treeStore;
	}

	private TreeLoader<BeanModel> getProjectTreeLoader() {
		TreeBeanModelReader beanmModelReader = new TreeBeanModelReader();
		RpcProxy<List<TreeContentModel>> controllerProxy = getProjectTreeProxy();

		treeLoader = new BaseTreeLoader<BeanModel>(controllerProxy, (DataReader) beanmModelReader) {
			@Override
			public boolean hasChildren(BeanModel parent) {
				TreeContentModel model = (TreeContentModel)((BeanModel)parent).getBean();
				if (model instanceof ProjectTreeModel) {
					return true;
				}
				return false;
			}
		};
		return treeLoader;
	}

	/**
	 * This is used to load the data at the tree.
	 */
	private RpcProxy<List<TreeContentModel>> getProjectTreeProxy() {
		RpcProxy<List<TreeContentModel>> controllerProxy = new RpcProxy<List<TreeContentModel>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<TreeContentModel>> callback) {
				spinner.show();
				// A root load passes a null config, which is sent to the service as is. A child
				// load passes the parent BeanModel, which is unwrapped here to its
				// TreeContentModel bean.
				if (loadConfig != null) {
					BeanModel fileBeanModel = (BeanModel) loadConfig;
					loadConfig = fileBeanModel.getBean();
				}

				try {
					Util.getSessionServiceProxy().getProjectList(
							(TreeContentModel) loadConfig, new AsyncCallback<List<TreeContentModel>>() {
								public void onFailure(Throwable caught) {
									spinner.hide();
									unMaskCenterPanel();
								    // When the timeout helper returns true, it has dealt with the
								    // failure and no error box is shown.
								    if(TransitionSessionTimeOutUtil.handleFailure(caught)) { return;	}
									handleTreePanelLoadFailure(caught);
								}

								@Override
								public void onSuccess(List<TreeContentModel> result) {
									spinner.hide();
									// A null result skips this redirect but is still passed on to
									// the loader below.
									if(null != result && result.size() == 0) {
										// The tab panel registered under "TABID" loses its
										// "Dashboard" tab, if one exists, before Home is shown.
										TabPanel tabPanel = Registry.get("TABID");
								    	TabItem delettabItem = ClientUtils.findTabName(tabPanel, "Dashboard");
								    	if(null != delettabItem){
								    		tabPanel.remove(delettabItem);
								    	}
								    	EntryModel entry = new EntryModel("Home", new HomeViewImpl(), null, false, false);
										ApplicationEvents.showPage(entry);
									}
									// The loader's callback is completed even for an empty list,
									// so the load always finishes.
									callback.onSuccess(result);
								}
							});
				} catch (Exception exception) {
					// This covers exceptions thrown while issuing the call itself; failures
					// reported later arrive in onFailure instead.
					spinner.hide();
					unMaskCenterPanel();
					handleTreePanelLoadFailure(exception);
				}
			}
		};
		return controllerProxy;
	}

	/**
	 * Shows an error dialog and returns to the home page when OK is clicked.
	 */
	private void handleTreePanelLoadFailure(Throwable caught) {
		// Calling this again after onFailure has no effect once the panel is unmasked, because
		// unmasking is guarded by isMasked.
		unMaskCenterPanel();
		DefaultMessageBox errorDialogBox = getErrorDialogBox(caught.getMessage());

        errorDialogBox.addCallback(new Listener<MessageBoxEvent>() {
            public void handleEvent(MessageBoxEvent be) {
                // Home is opened only when the clicked button's id is OK.
                if (be.getButtonClicked().getItemId().equals(Dialog.OK)) { 
                	EntryModel entry = new EntryModel("Home", new HomeViewImpl(), null, false, false);
    				ApplicationEvents.showPage(entry);
                }
                
            }
        });
    	errorDialogBox.show();
	}
	
	private void unMaskCenterPanel() {
		ContentPanel viewport = Registry.get("centerPanel");
		// The cursor is reset only when a mask was actually removed; a missing registry entry is
		// ignored.
		if (viewport != null && viewport.isMasked()) {
			viewport.unmask();
			ClientUtils.showDefaultCursor();
		}
	}

	public final TreeLoader<BeanModel> getTreeLoader() {
		return treeLoader;
	}

	/**
	 * These setters only replace fields; the store and panel built in the constructor keep the
	 * loader, store and panel they were created with.
	 */
	public final void setTreeLoader(TreeLoader<BeanModel> treeLoader) {
		this.treeLoader = treeLoader;
	}

	public final TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	public final void setTreePanel(TreePanel<BeanModel> treePanel) {
		this.treePanel = treePanel;
	}

	public final TreeStore<BeanModel> getTreeStore() {
		return treeStore;
	}

	public final void setTreeStore(TreeStore<BeanModel> treeStore) {
		this.treeStore = treeStore;
	}

	public TransitionDashboardView getDashboardView() {
		return dashboardView;
	}

	public void setDashboardView(TransitionDashboardView dashboardView) {
		this.dashboardView = dashboardView;
	}
	
	private DefaultMessageBox getErrorDialogBox(String errorDescription) {
		DefaultMessageBox alertMessageBox = new DefaultMessageBox();
		alertMessageBox.setTitle("Error");
		alertMessageBox.setMessage(errorDescription);
		alertMessageBox.setButtons(MessageBox.OK);
		alertMessageBox.setIcon(MessageBox.ERROR);
		return alertMessageBox;
	}
}
