/*
 * Shows the LIFs of a CFT project in a grid grouped by SVM name, loading them from the interface
 * mapping service on demand. The constructor wires an RPC proxy into a list loader with a bean
 * model reader, feeds that loader into a grouping store keyed on svmName and places the store in a
 * custom grid with a grouping view. Nothing loads until loadData is called. loadData puts the
 * project name into a load config under "ProjectName", and the loader hands that config to the
 * proxy. The proxy then fetches the rows, sorts them by SVM name and passes them back for the
 * reader to turn into bean models. Every one of the nine columns renders its value as indented
 * text with a tooltip.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadConfig;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.CustomisedGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Meets the CustomisedGrid contract through loadData, which fills the grid for one project.
 */
public class LifConfigurationDashBoardGrid extends LayoutContainer implements CustomisedGrid {

    /**
     * Read and written only through its getter and setter; loadData sends its own argument instead
     * of this value.
     */
    private String projectName;

    public LifConfigurationDashBoardGrid() {
        setStyleAttribute("margin-top", "2px");
        // FitLayout makes the single grid child fill this container.
        setLayout(new FitLayout());
        disableTextSelection(true);
        setBorders(false);
        //Creating RPC Proxy
        RpcProxy<List<InterfaceMappingGridModel>> proxy = getLifConfigListRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<InterfaceMappingGridModel>> gridLoader = getLifConfigGridLoader(proxy, reader);
        // The store wraps this loader, so getStore().getLoader() in loadData reaches the same
        // loader.
        GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(gridLoader);
        // Groups on the bean property svmName: rows with equal SVM names share one group.
        store.groupBy("svmName");
        store.setSortDir(Style.SortDir.ASC);
        lifConfigurationGroupingView = new GroupingView();
        // With the grouped column hidden, SVM names appear in the group header rows instead of as
        // a column.
        lifConfigurationGroupingView.setShowGroupedColumn(false);
        lifConfigurationGroupingView.setGroupRenderer(new GridGroupRenderer() {
            
            // The header shows only the raw group value, for example "svm1", with no row count or
            // column label.
            public String render(GroupColumnData data) {
                return data.group;
            }
        });
        lifConfigurationGroupingView.setShowGroupedColumn(false);
        // The grid is stored through its setter, and the proxy later reaches it through the getter
        // to mask and unmask it.
        setLifConfigurationGrid(new CustomGrid<BeanModel>(store, getLifConfigColumnModel()));
        getLifConfigurationGrid().ensureDebugId("InterfaceMappingGrid");
        getLifConfigurationGrid().setView(lifConfigurationGroupingView);
        // Force-fit scales the nine column widths, which sum to 980, to the grid width, so each
        // acts as a share: in a 490 px wide grid a 120 column becomes about 60 px.
        getLifConfigurationGrid().getView().setForceFit(true);
        // The height is half the browser window's client height minus 40, fixed at construction: a
        // 900 px window gives 410 px, and later window resizes leave it unchanged.
        getLifConfigurationGrid().setHeight(Window.getClientHeight() / 2 - 40);
        getLifConfigurationGrid().setAutoWidth(true);
        add(getLifConfigurationGrid());
    }

    /**
     * Declared below the constructor but still initialized before its body runs, as with all
     * instance initializers, so the constructor can build column headers from it.
     */
    final private LifConfigurationMessages messages = GWT.create(LifConfigurationMessages.class);
    private CustomGrid<BeanModel> lifConfigurationGrid;
    private GroupingView lifConfigurationGroupingView;

    /**
     * The loader calls this proxy's load with the config passed to load(); the proxy answers
     * through the loader's callback once the service returns the rows.
     */
    private RpcProxy<List<InterfaceMappingGridModel>> getLifConfigListRPCProxy() {
        RpcProxy<List<InterfaceMappingGridModel>> proxy = new RpcProxy<List<InterfaceMappingGridModel>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<InterfaceMappingGridModel>> callback) {
                // Masking here covers every load, including reloads, and each service outcome
                // unmasks the grid again.
                getLifConfigurationGrid().mask(messages.gridloaderMessage());
                // The cast requires loads to be started with a BaseListLoadConfig, as loadData
                // does, and the project name is read under the same "ProjectName" key that
                // loadData writes.
                BaseListLoadConfig config = (BaseListLoadConfig) loadConfig;
                // Showing the Existing Lif list based on project name
                String projectNameRef = (String) config.get("ProjectName");
                Util.getInterfaceMappingProxy().fetchLifInfoFromCftProject(projectNameRef, new AsyncCallback<List<InterfaceMappingGridModel>>() {
                    public void onFailure(Throwable caught) {
                        getLifConfigurationGrid().unmask();
                        // A session timeout is handled by the helper and ends handling here;
                        // otherwise only a TransitionGUIException message is shown, and other
                        // error types show nothing.
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        } else {
                            if ((caught instanceof TransitionGUIException)) {
                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<InterfaceMappingGridModel> result) {
                        getLifConfigurationGrid().unmask();
                        // Sorts the returned list in place, ascending by svmName with
                        // String.compareTo, which is case-sensitive: "SVM_b" sorts before "svm_a"
                        // because uppercase letters come before lowercase. Each row needs a
                        // non-null SVM name for this comparison.
                        Collections.sort(result, new Comparator<InterfaceMappingGridModel>() {
                            @Override
                            public int compare(InterfaceMappingGridModel o1, InterfaceMappingGridModel o2) {
                                return o1.getSvmName().compareTo(o2.getSvmName());
                            }
                        });
                        ClientUtils.unmaskView();
                        // An empty result still goes to the loader below so the grid clears; the
                        // empty text only sets what the view shows in that case.
                        if (result.isEmpty()) {
                            getLifConfigurationGrid().getView().setEmptyText(messages.emptyLifGridMessage());
                        }
                        // The loader runs this list through the BeanModelReader, which wraps each
                        // InterfaceMappingGridModel as a BeanModel for the grouping store.
                        callback.onSuccess(result);
                    }
                });
            }
        };
        return proxy;
    }

    /**
     * This method creating ListLoader for the Proxy
     */
    private ListLoader<ListLoadResult<InterfaceMappingGridModel>> getLifConfigGridLoader(RpcProxy<List<InterfaceMappingGridModel>> proxy, BeanModelReader reader) {
        // loader
        ListLoader<ListLoadResult<InterfaceMappingGridModel>> loader = new BaseListLoader<ListLoadResult<InterfaceMappingGridModel>>(proxy, reader);
        // A BaseListLoader asks the proxy for data on each load and passes the result through the
        // reader before the store receives it.
        return loader;
    }

    /**
     * This method creating Column models
     */
    private ColumnModel getLifConfigColumnModel() {
        // Columns appear in the order they are added to this list, and each column id is the model
        // property its renderer reads.
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // First Column for Grid
        DefaultColumnConfig targetSVMColumnConfig = new DefaultColumnConfig("svmName", messages.targetSvm(), 120, true);
        // Every renderer in this method follows one pattern: the value goes into a Text indented
        // 10 px inside a HorizontalPanel, and a tooltip is added only when the value is not blank,
        // so empty cells get no empty tooltip.
        targetSVMColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                // The cast needs the property to hold a String; a value of another type would
                // throw a ClassCastException while the cell renders.
                String targetSVMName = (String) model.get(property);
                Text targetSVMNameText = new Text(targetSVMName);
                targetSVMNameText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(targetSVMName)) {
                    targetSVMNameText.setToolTip(ClientUtils.getToolTipConfig(targetSVMName));
                }
                container.add(targetSVMNameText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(targetSVMColumnConfig);

        // Second Column for Grid
        DefaultColumnConfig ipAddressColumnConfig = new DefaultColumnConfig("targetInterface", messages.lifIPAddress(), 120, false);
        // The targetInterface property fills the LIF IP address column.
        ipAddressColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String ipAddres = (String) model.get(property);
                Text ipAddressText = new Text(ipAddres);
                ipAddressText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(ipAddres)) {
                    ipAddressText.setToolTip(ClientUtils.getToolTipConfig(ipAddres));
                }
                container.add(ipAddressText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(ipAddressColumnConfig);

        // third Column for Grid
        DefaultColumnConfig netmaskColumnConfig = new DefaultColumnConfig("originNetmask", messages.netmask(), 120, false);
        // Netmask and default gateway are read from the originNetmask and originDefaultGateway
        // properties.
        netmaskColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String netmask = (String) model.get(property);
                Text netmaskText = new Text(netmask);
                netmaskText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(netmask)) {
                    netmaskText.setToolTip(ClientUtils.getToolTipConfig(netmask));
                }
                container.add(netmaskText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(netmaskColumnConfig);

        // Four Column for Grid
        DefaultColumnConfig gatewayColumnConfig = new DefaultColumnConfig("originDefaultGateway", messages.defaultGateWay(), 120, false);
        gatewayColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String gateWay = (String) model.get(property);
                Text gatewayText = new Text(gateWay);
                gatewayText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(gateWay)) {
                    gatewayText.setToolTip(ClientUtils.getToolTipConfig(gateWay));
                }
                container.add(gatewayText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(gatewayColumnConfig);

        // Fifth Column for Grid
        DefaultColumnConfig targetNodeColumnConfig = new DefaultColumnConfig("targetNode", messages.targetNode(), 120, false);
        // The target node column reads the targetNode property with the same text-and-tooltip
        // rendering.
        targetNodeColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String targetNodeName = (String) model.get(property);
                Text targetNodeText = new Text(targetNodeName);
                targetNodeText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(targetNodeName)) {
                    targetNodeText.setToolTip(ClientUtils.getToolTipConfig(targetNodeName));
                }
                container.add(targetNodeText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(targetNodeColumnConfig);

        // Sixth column for Grid
        DefaultColumnConfig targetPortColumnConfig = new DefaultColumnConfig("targetPort", messages.targetPort(), 100, false);
        // The port column is narrower at 100, so under force-fit it gets 100/980 of the grid
        // width.
        targetPortColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String targetPort = (String) model.get(property);
                Text targetPortText = new Text(targetPort);
                targetPortText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(targetPort)) {
                    targetPortText.setToolTip(ClientUtils.getToolTipConfig(targetPort));
                }
                container.add(targetPortText);
                return container;
            }
        });
        // Setting column to grid
        columnConfigList.add(targetPortColumnConfig);

        // Seventh column for grid
        DefaultColumnConfig lifTypeColumnConfig = new DefaultColumnConfig("existingOn7Mode", messages.lifType(), 100, false);
        // The LIF type column shows the existingOn7Mode property as text, so that property must
        // reach the renderer as a String for the cast below.
        lifTypeColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String lifType = (String) model.get(property);
                Text lifTypeText = new Text(lifType);
                lifTypeText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(lifType)) {
                    lifTypeText.setToolTip(ClientUtils.getToolTipConfig(lifType));
                }
                container.add(lifTypeText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(lifTypeColumnConfig);

        // eight column for grid
        DefaultColumnConfig lifStatusColumnConfig = new DefaultColumnConfig("created", messages.lifStatus(), 100, false);
        // The LIF status column shows the created property, under the same String requirement.
        lifStatusColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String lifStatus = (String) model.get(property);
                Text lifStatusText = new Text(lifStatus);
                lifStatusText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(lifStatus)) {
                    lifStatusText.setToolTip(ClientUtils.getToolTipConfig(lifStatus));
                }
                container.add(lifStatusText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(lifStatusColumnConfig);

        // Nineth column for Grid
        DefaultColumnConfig ipSpaceColumnConfig = new DefaultColumnConfig("ipSpace", messages.ipSpace(), 80, false);
        // At 80 this is the narrowest column, taking 80/980 of the width under force-fit.
        ipSpaceColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                String ipSpace = (String) model.get(property);
                Text ipSpaceText = new Text(ipSpace);
                ipSpaceText.setStyleAttribute("margin-left", "10px");
                if (ClientUtils.isNotBlank(ipSpace)) {
                    ipSpaceText.setToolTip(ClientUtils.getToolTipConfig(ipSpace));
                }
                container.add(ipSpaceText);
                return container;
            }
        });
        // Setting Column to grid
        columnConfigList.add(ipSpaceColumnConfig);

        // The ColumnModel keeps the nine configs in list order.
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @param projectName
     *            the projectName to set
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * @return the lifConfigurationGrid
     */
    public CustomGrid<BeanModel> getLifConfigurationGrid() {
        // The proxy and loadData both reach the grid through this getter, so a grid must be set
        // before any load runs; the constructor sets one.
        return lifConfigurationGrid;
    }

    /**
     * @param lifConfigurationGrid
     *            the lifConfigurationGrid to set
     */
    public void setLifConfigurationGrid(CustomGrid<BeanModel> lifConfigurationGrid) {
        // loadData and the proxy use whichever grid this field holds at the time they run.
        this.lifConfigurationGrid = lifConfigurationGrid;
    }

    @Override
    public void loadData(String projectName) {
        // The projectName parameter, not the field, goes into the config.
        LoadConfig loadConfig = new BaseListLoadConfig();
        loadConfig.set("ProjectName", projectName);
        // Loading through the grid's store reaches the loader built in the constructor, which
        // calls the proxy with this config; each call fetches again and replaces the rows in the
        // store.
        getLifConfigurationGrid().getStore().getLoader().load(loadConfig);
    }
}
