package com.soltevo.transition.gui.client.views.configurationplanning;

import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadConfig;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.configurationplanning.ConfigPlanningSVMEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>ConfigurationPlanningView</code> is the main view for Configuration Planning page
 * 
 */
public class ConfigurationPlanningView
{
    /**
     * Holds the project name.
     */
    private final transient String projectName;

    /**
     * Holds the list of SVMs.
     */
    private transient List<String> svmList;

    /**
     * Content panel height, also applied to the portlets of this view.
     **/
    private final transient int contentPannelHeight;

    /**
     * Holds the grid component displayed on this view.
     */
    private transient Grid<BeanModel> svmGrid;

    /**
     * Debug id for the SVM grid.
     */
    private static final String SVMRGRID_DEBUG_ID = "svmgrid"; //$NON-NLS-1$    

    /**
     * Constructs the view panel for the Configuration Planning screen.
     * 
     * @param projectName name of the project for which configuration planning needs to be done.
     * @param contentPannelHeight content panel height.
     */
    public ConfigurationPlanningView(String projectName, int contentPannelHeight)
    {
        // Set the project name.
        this.projectName = projectName;
        this.contentPannelHeight = contentPannelHeight;
    }

    /**
     * Returns the portal view containing the SVMs List and Configuration Planning panels.
     * 
     * @return main configuration planning portal.
     */
    public Portal getCenterPanelContent()
    {
        Portal portal = new Portal(2);
        portal.setBorders(true);
        String color = "white"; //$NON-NLS-1$
        portal.setStyleAttribute("backgroundColor", color); //$NON-NLS-1$
        // The two column widths are fractions of the portal width and add up to 1. The SVM list
        // gets a quarter and the planning panel three quarters.
        portal.setColumnWidth(0, .25);
        portal.setColumnWidth(1, .75);
        portal.setSpacing(4);
        // The negative left margin shifts the portal 3 pixels left of its container's edge.
        portal.setStyleAttribute("marginLeft", "-3px"); //$NON-NLS-1$ //$NON-NLS-2$
        portal.setStyleAttribute("marginRight", "0px"); //$NON-NLS-1$ //$NON-NLS-2$

        // Create the SVMs List panel
        Portlet portlet = new Portlet();
        portlet.setHeading("Target SVMs"); //$NON-NLS-1$
        portlet.setLayout(new FitLayout());
        portlet.setHeaderVisible(true);
        portlet.setBodyBorder(false);
        portlet.setBorders(false);
        // Pinned portlets cannot be dragged between portal columns, so each panel stays in its
        // column index.
        portlet.setPinned(true);
        portlet.add(addSVMsGrid());
        // Both portlets take the height passed to the constructor. The fit layout then sizes the
        // grid to fill it.
        portlet.setHeight(getContentPannelHeight());
        // The second argument picks the portal column. Column 0 is the narrow list and column 1 is
        // the wide planning panel.
        portal.add(portlet, 0);

        // Create the Configuration Planning panel
        portlet = new Portlet();
        portlet.setHeading("Configuration Planning"); //$NON-NLS-1$
        portlet.setLayout(new FitLayout());
        portlet.setHeaderVisible(true);
        portlet.setBodyBorder(false);
        portlet.setBorders(false);
        portlet.setPinned(true);
        portlet.add(addConfigurationsGrid());
        portlet.setHeight(getContentPannelHeight());
        portal.add(portlet, 1);

        return portal;
    }

    /**
     * Placeholder for the configuration planning content.
     * 
     * @return an empty text widget.
     */
    private Widget addConfigurationsGrid()
    {
        return new Text(""); //$NON-NLS-1$
    }

    /**
     * Creates the grid/tree table containing the list of SVMs that need to configured.
     * 
     * @return svm grid containing SVMs list.
     */
    private Grid<BeanModel> addSVMsGrid()
    {
        final BeanModelReader reader = new BeanModelReader();
        final RpcProxy<List<ConfigPlanningSVMEntry>> proxy = getTreeRPCProxy();

        // The loader is both the store's loader and the one loadData uses later through
        // svmGrid.getStore().getLoader(). Listeners attached here therefore fire for every later
        // load.
        final ListLoader<ListLoadResult<ConfigPlanningSVMEntry>> treeLoader = getTreeLoader(proxy, reader);
        final ListStore<BeanModel> store = new ListStore<BeanModel>(treeLoader);

        // adding listener after store load to select first row upon grid load.
        store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>()
            {
                public void handleEvent(LoadEvent be)
                {
                    // Every completed load selects the first row. On an empty result index 0 does
                    // not exist, so nothing ends up selected.
                    svmGrid.getSelectionModel().select(0, false);
                }
            });

        // create the column model
        final ColumnModel columnModel = createSVMColumnModel();

        this.svmGrid = new Grid<BeanModel>(store, columnModel);

        this.svmGrid.setColumnLines(true);
        this.svmGrid.setStripeRows(true);
        this.svmGrid.ensureDebugId(SVMRGRID_DEBUG_ID);
        this.svmGrid.getView().setForceFit(true);

        // selection listener, currently without any action
        svmGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>()
            {
                @Override
                public void selectionChanged(SelectionChangedEvent<BeanModel> se)
                {
                }
            });

        return this.svmGrid;
    }

    /**
     * controls how the grid cells are rendered.
     * 
     * @return column model.
     */
    private ColumnModel createSVMColumnModel()
    {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        // Create the vserver name column definition object.
        final ColumnConfig vserverNameColumnConfig = new ColumnConfig("vServerName", 160); //$NON-NLS-1$

        // setting cell renderer.
        vserverNameColumnConfig.setRenderer(new GridCellRenderer<ModelData>()
            {
                @Override
                public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                        ListStore<ModelData> store, Grid<ModelData> grid)
                {
                    // A new panel is built for every cell each time the grid renders. Only a text
                    // widget with a tooltip goes inside it.
                    final HorizontalPanel container = new HorizontalPanel();

                    // The column's property is "vServerName", so the model must expose that bean
                    // property. A missing value gives a null name for the text and tooltip.
                    final String svmName = model.get(property);
                    final Text svmNameText = new Text(svmName);
                    svmNameText.setToolTip(ClientUtils.getToolTipConfig(svmName));

                    container.add(svmNameText);

                    return container;
                }
            });

        columnConfigList.add(vserverNameColumnConfig);

        final ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Creates the list loader for the svm grid.
     * 
     * @param proxy The proxy.
     * @param reader The reader.
     * @return The list loader.
     */
    private ListLoader<ListLoadResult<ConfigPlanningSVMEntry>> getTreeLoader(
            RpcProxy<List<ConfigPlanningSVMEntry>> proxy, BeanModelReader reader)
    {
        final ListLoader<ListLoadResult<ConfigPlanningSVMEntry>> loader = new BaseListLoader<ListLoadResult<ConfigPlanningSVMEntry>>(
                proxy, (DataReader) reader);

        // Sort locally instead of on the server.
        loader.setRemoteSort(false);
        return loader;
    }

    /**
     * Tree RPC proxy facilitates the client-server RPC calls used by the svm grid component.
     * 
     * @return tree rpc proxy.
     */
    private RpcProxy<List<ConfigPlanningSVMEntry>> getTreeRPCProxy()
    {
        final RpcProxy<List<ConfigPlanningSVMEntry>> proxy = new RpcProxy<List<ConfigPlanningSVMEntry>>()
            {
                /*
                 * (non-Javadoc)
                 * 
                 * @see com.extjs.gxt.ui.client.data.RpcProxy#load(java.lang.Object,
                 * com.google.gwt.user.client.rpc.AsyncCallback)
                 */
                @Override
                protected void load(Object loadConfig, final AsyncCallback<List<ConfigPlanningSVMEntry>> callback)
                {
                    // loadConfig is ignored, so every load fetches the full SVM list for the
                    // current project. Paging and sorting are not sent to the server.
                    Util.getConfigurationPlanningProxy().getSVMList(getProjectName(),
                            new AsyncCallback<List<ConfigPlanningSVMEntry>>()
                                {

                                    public void onSuccess(List<ConfigPlanningSVMEntry> result)
                                    {
                                        ClientUtils.unmaskView();
                                        // The result goes to the loader callback unchanged. The
                                        // BeanModelReader then wraps each ConfigPlanningSVMEntry
                                        // as a BeanModel for the store.
                                        callback.onSuccess(result);
                                    }

                                    public void onFailure(Throwable error)
                                    {
                                        // The view is unmasked before failure handling, so the
                                        // mask is cleared even when the session time-out handler
                                        // takes over.
                                        ClientUtils.unmaskView();
                                        // Stop here if the session time-out has been handled.
                                        if (TransitionSessionTimeOutUtil.handleFailure(error))
                                        {
                                            return;
                                        }
                                        // Only TransitionGUIException gets an error dialog. Any
                                        // other failure is silent, and the loader callback is
                                        // never told of the failure.
                                        if (error instanceof TransitionGUIException)
                                        {
                                            MessageBoxUtil.showErrorDialog(error.getMessage());
                                        }
                                    }
                                });
                }
            };
        return proxy;
    }

    /**
     * Call to populate the grid data by making RPC proxy call.
     */
    public void loadData()
    {
        final LoadConfig loadConfig = new BaseListLoadConfig();
        // svmGrid is assigned only in addSVMsGrid, so getCenterPanelContent must run before this.
        // Called earlier, this line throws a NullPointerException.
        svmGrid.getStore().getLoader().load(loadConfig);
    }

    /**
     * @return the projectName
     */
    public String getProjectName()
    {
        return projectName;
    }

    /**
     * @return the svmList
     */
    public List<String> getSvmList()
    {
        return svmList;
    }

    /**
     * @param arg The svmList to set.
     */
    public void setSvmList(List<String> arg)
    {
        this.svmList = arg;
    }

    /**
     * @return the contentPannelHeight
     */
    public int getContentPannelHeight()
    {
        return contentPannelHeight;
    }

    /**
     * Getter method for svmGrid.
     * 
     * @return the svmGrid
     */
    public Grid<BeanModel> getSvmGrid()
    {
        return svmGrid;
    }

    /**
     * Setter method for svmGrid.
     * 
     */
    public void setSvmGrid(Grid<BeanModel> svmGrid)
    {
        this.svmGrid = svmGrid;
    }
}
