/*
 * Builds a two-level GXT tree of projects and their sub-projects, fed lazily over RPC, with each
 * label coloured by the sub-project's session status. The constructor builds the whole chain at
 * once: the panel gets its store from getProjectTreeStore, the store gets its loader from
 * getProjectTreeLoader, and the loader gets its proxy from getProjectTreeProxy. When the tree
 * loads or expands, the loader calls the proxy's load method. That method masks the main panel and
 * asks the session service for the children of the given node, or for the top level when no node
 * is given. A load failure unmasks the panels and sends the user Home. So does a load that finds
 * no projects, which also closes the Dashboard tab.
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

/*
 * This class is used to Display the List of Projects and SubProjects along with status of SubProject.
 * SubProject labels are colored as below:
 * 
 * ABORTED : Red color.
 * COMPLETED : Green color.
 * Any other session status : Blue color.
 * No status : Orange color.
 * 
 * Project Tree panel will display below mentioned option. On top level-Project.(Bold)
 *  
 * The second tree level-(First indentation): All the Sub-Project for Project. 
 */
public class DashboardTreePanel {

	private static final int TREE_PANEL_WIDTH = 200;
	private static final String TREE_PANEL_HEIGHT = "80%";

	private static final String ABORTED_STATUS = "ABORTED";
	private static final String COMPLETED_STATUS = "COMPLETED";

	/**
	 * Created in getProjectTreeLoader; the store built from it is the one the panel shows.
	 */
	private TreeLoader<BeanModel> treeLoader;
	private TreePanel<BeanModel> treePanel;

	/**
	 * HTML shown in the main panel mask while a tree level is loading.
	 */
	public static final String LOADING = "<b><span style='font-size: 12px'>"
			+ "Loading..." + "</span></b>";
	
	private TreeStore<BeanModel> treeStore;
	/**
	 * This dialog is never shown here; it is only hidden in the synchronous failure path of load.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	private TransitionDashboardView dashboardView;
	/**
	 * Initializing the ProjectTreePanel.
	 */
	public DashboardTreePanel(TransitionDashboardView dashboardView) {
		// The view must be set before the panel is built, and building the panel fills the
		// treePanel, treeStore and treeLoader fields.
		setDashboardView(dashboardView);
		addProjectTreePanel();
	}

	/**
	 * Builds the project tree panel.
	 */
	private final TreePanel<BeanModel> addProjectTreePanel() {

		treePanel = new TreePanel<BeanModel>(getProjectTreeStore());
		treePanel.setDisplayProperty("name");
		treePanel.setBorders(true);
		treePanel.setHeight(TREE_PANEL_HEIGHT);
		treePanel.setWidth(TREE_PANEL_WIDTH);

		// Labels are returned as HTML. Projects are bold, and sub-projects are bold and coloured
		// by status. Any other bean type gets a null label.
		treePanel.setLabelProvider(new ModelStringProvider<BeanModel>() {
			@Override
			public String getStringValue(BeanModel model, String property) {

				if (model.getBean() instanceof ProjectTreeModel) {
					ProjectTreeModel treeItemModel = (ProjectTreeModel) model
							.getBean();
					return (new StringBuilder()).append("<b>")
							.append(treeItemModel.getName()).append("</b>")
							.toString();
				} else if (model.getBean() instanceof SubProjectTreeModel) {
					SubProjectTreeModel subProjectTreeModel = (SubProjectTreeModel) model
							.getBean();
					// isStatus decides whether a session status exists at all. Only when it is
					// true is getSessionStatus compared against ABORTED and COMPLETED.
					if (subProjectTreeModel.isStatus()) {
						if (ABORTED_STATUS.equals(subProjectTreeModel
								.getSessionStatus()))
							return (new StringBuilder())
									.append("<b><span style='color:#ed121c'>")
									.append(subProjectTreeModel.getName())
									.append("</span></b>").toString();
						else if (COMPLETED_STATUS.equals(subProjectTreeModel
								.getSessionStatus()))
							return (new StringBuilder())
									.append("<b><span style='color:#1c7c12'>")
									.append(subProjectTreeModel.getName())
									.append("</span></b>").toString();
						else
							return (new StringBuilder())
									.append("<b><span style='color:#5979fe'>")
									.append(subProjectTreeModel.getName())
									.append("</span></b>").toString();
					} else {
						// A sub-project whose status flag is false gets the "no status" colour,
						// whatever getSessionStatus holds.
						return (new StringBuilder())
								.append("<b><span style='color:#e69010'>")
								.append(subProjectTreeModel.getName())
								.append("</span></b>").toString();
					}
				}
				return null;
			}
		});

		return treePanel;
	}

	private TreeStore<BeanModel> getProjectTreeStore() {
		TreeLoader<BeanModel> treeLaoder = getProjectTreeLoader();
		treeStore = new TreeStore<BeanModel>(treeLaoder);
		// Keys must be unique in the store, so a sub-project key also carries its project name.
		// For example, sub-project "A" under project "P" gets the key "A.P", which keeps it apart
		// from an "A" under another project. The bean must be a TreeContentModel or the cast
		// fails.
		treeStore.setKeyProvider(new ModelKeyProvider<BeanModel>() {
			@Override
			public String getKey(BeanModel model) {
				TreeContentModel treeItemModel = (TreeContentModel) model
						.getBean();
				if (treeItemModel instanceof SubProjectTreeModel) {
					SubProjectTreeModel configModel = (SubProjectTreeModel) treeItemModel;
					return configModel.getName() + "."
							+ configModel.getProjectName();
				} else
					return treeItemModel.getName();
			}
		});
		return treeStore;
	}

	private TreeLoader<BeanModel> getProjectTreeLoader() {
		TreeBeanModelReader beanmModelReader = new TreeBeanModelReader();
		RpcProxy<List<TreeContentModel>> controllerProxy = getProjectTreeProxy();
		// The raw DataReader cast lets the tree bean reader serve a loader typed on BeanModel.
		treeLoader = new BaseTreeLoader<BeanModel>(controllerProxy,
				(DataReader) beanmModelReader) {
			@Override
			public boolean hasChildren(BeanModel parent) {
				// Only project nodes report children, so only projects show an expand control and
				// trigger a load of sub-projects; sub-projects are always leaves.
				if (((TreeContentModel) parent.getBean()) instanceof ProjectTreeModel)
					return true;
				else
					return false;
			}
		};
		return treeLoader;

	}

	@SuppressWarnings("deprecation")
	private RpcProxy<List<TreeContentModel>> getProjectTreeProxy() {
		RpcProxy<List<TreeContentModel>> controllerProxy = new RpcProxy<List<TreeContentModel>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<TreeContentModel>> callback) {
				ClientUtils.maskMainPanel(LOADING);
				// The root load passes a null config, which reaches the service as null. A child
				// load passes the parent BeanModel, which is unwrapped to its bean so the service
				// receives the project model itself.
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
									// When the session-timeout helper reports that it handled the
									// failure, no error dialog is shown.
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
									handleTreePanelLoadFailure(caught);
								}

								@SuppressWarnings("deprecation")
								@Override
								public void onSuccess(
										List<TreeContentModel> result) {
									ClientUtils.unMaskMainPanel();
									// No projects left: close the dashboard and return home
									if (null != result && result.size()==0){
									    TabPanel tabPanel = ClientUtils.getTabPanel();
									    TabItem delettabItem = ClientUtils.findTabName(tabPanel,"Dashboard");
									    if(null != delettabItem) {
									    	tabPanel.remove(delettabItem);
									    }
									    EntryModel entry = new EntryModel("Home",new HomeViewImpl(),false);
										TabPanelController.goTo(entry);
									}
									callback.onSuccess(result);
								}
							});
				} catch (Exception exception) {
					// This catches exceptions thrown while making the call, not failures reported
					// later through onFailure.
					spinner.hide();
					unMaskCenterPanel();
					handleTreePanelLoadFailure(exception);
				}
			}
		};
		return controllerProxy;
	}

	private void handleTreePanelLoadFailure(Throwable caught) {

		unMaskCenterPanel();
		// The error dialog shows the exception message. Pressing its "ok" button navigates to
		// Home.
		MessageBox errorDialogBox = MessageBoxUtil.showErrorDialog(caught
				.getMessage());
		errorDialogBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("ok")) {
					EntryModel entry = new EntryModel("Home",new HomeViewImpl(),false);
					TabPanelController.goTo(entry);

				}
			}
		});
	}

	private void unMaskCenterPanel() {
		// The centre panel is looked up in the GXT Registry under "centerPanel". It is unmasked,
		// and the cursor reset, only when it exists and is masked, so repeated calls do nothing.
		ContentPanel viewport = (ContentPanel) Registry.get("centerPanel");
		if (viewport != null && viewport.isMasked()) {
			viewport.unmask();
			ClientUtils.showDefaultCursor();
		}
	}

	public final TreeLoader<BeanModel> getTreeLoader() {
		return treeLoader;
	}

	/**
	 * Replacing the loader, panel or store through these setters only changes the field. The panel
	 * built in the constructor keeps the objects it was built with.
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

}
