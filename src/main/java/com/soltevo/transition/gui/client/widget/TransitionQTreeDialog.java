/*
 * A modal dialog that shows one volume's basic details, its space usage and a paged, server-sorted
 * grid of its qtrees. The six-argument constructor stores the volume's identifiers and starts an
 * asynchronous space query. It then builds the details fieldset, which shows loading text until
 * that query returns, and the tab panel holding the grid. When the grid is attached, it loads its
 * first page through a paging loader whose proxy calls getQtrees. getQtrees sends the request to
 * the server and turns the returned Qtree list into a QtreeModel page. The fetchQtrees flag is
 * shared by both server calls: it starts true and is cleared when either call completes.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.QtreeModel;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.VolGridInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @TransitionQTreeDialog is responsible for display the available list of qtrees configured on the selected
 *                        volume under drill down view. Also this class is responsible to display load mask until the
 *                        data get retrieve.
 */
public class TransitionQTreeDialog extends Dialog {

    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    /**
     * Backed by the paging loader from getQtreeLoader, so every load replaces the grid rows with
     * the page returned by getQtrees.
     */
    private ListStore<ModelData> qtreeListStore;

    private String qtreeVolumeName;

    private String filerName;

    private String vfilerName;

    private String hostName;

    private int total;

    /**
     * Becomes true only when the space query returns a non-null result; basicDetailsFieldSet then
     * leaves the labels' real values in place instead of writing loading text.
     */
    private boolean isDataFetched = false;

    /**
     * Compared with the exact, case-sensitive string "online" to decide whether an empty result
     * shows the no-qtrees text.
     */
    private String volumeStatus;

    /**
     * The outer container for the fieldset and the tab panel; getQtreeLoader also puts the paging
     * toolbar at its bottom.
     */
    private ContentPanel panel = new ContentPanel();

    /**
     * Passed to the server on each getAllQtrees call. Since both async callbacks clear it, only
     * requests sent before either call returns carry true.
     */
    private boolean fetchQtrees;

    private Grid<ModelData> qtreeGrid;

    /**
     * Filled by getQtrees on each successful load, so it always shows the last page's row count.
     */
    private Text textTotal = new Text();

    /**
     * These three labels are shared by basicDetailsFieldSet, which adds them with placeholder
     * text, and the space callback, which overwrites that text.
     */
    private Label dataSpace = new Label();

    private Label snapshotCopySpace = new Label();

    private Label totalUsedSpace = new Label();

    private FieldSet fieldSet;

    /**
     * Constructor used by client for creating TransitionQTreeDialog
     */
    public TransitionQTreeDialog() {

        setHeight(720);
        setWidth(1000);
        setModal(true);
        // An empty button list removes the dialog's default buttons, so the Close button added
        // later is the only one.
        setButtons("");
        // With the header close control disabled, the dialog can be dismissed only through the
        // Close button, which calls hide().
        setClosable(false);
        setResizable(false);
        setButtonAlign(Style.HorizontalAlignment.CENTER);

    }

    /*
     * @param filerName: filer owning the volume
     * @param volumeName: Volume associated with the selected qtree
     * @param type: Type of the given volume
     * @param status: status of the given volume
     * @param vfiler: vfiler name to which the volume is associated
     * @param hostname: host managing the given vfiler
     */
    public TransitionQTreeDialog(String filerName, String volumeName, String type, String status, String vfiler,
            String hostname) {

        // Takes the size, modality and button settings from the no-argument constructor; only this
        // constructor adds content.
        this();
        this.qtreeVolumeName = volumeName;
        this.filerName = filerName;
        this.vfilerName = vfiler;
        this.hostName = hostname;
        setVolumeStatus(status);
        // Set to true before any request goes out, so the first getAllQtrees call sends true.
        setFetchQtrees(true);

        setHeading("Volume Information");
        panel.setStyleAttribute("marginLeft", "5px");
        panel.setStyleAttribute("marginTop", "5px");
        panel.setStyleAttribute("marginRight", "5px");
        panel.setStyleAttribute("marginBottom", "5px");
        panel.setBorders(false);
        panel.setHeight(605);
        panel.setWidth(975);

        panel.setHeaderVisible(false);

        isDataFetched = false;
        // Sent before the widgets are built. The reply arrives asynchronously, normally after
        // basicDetailsFieldSet has already set the loading text, and then replaces that text.
        volumeUsedSpaceDataSet(volumeName, hostname, vfiler);

        panel.add(basicDetailsFieldSet(volumeName, type, status, vfiler, hostname));

        // Building the tab panel also creates the grid, the loader and the paging toolbar at the
        // bottom of panel.
        panel.add(addTabPanel());

        Label note = new Label();
        note.setWidth("350");
        note.setText(messages.qtreeNote());

        HorizontalPanel hrpanel = new HorizontalPanel();
        hrpanel.setWidth("900");
        hrpanel.setHeight("35");

        // Pushes the total to the right of the note inside the 900px horizontal panel.
        textTotal.setStyleAttribute("marginLeft", "450px");

        add(panel);

        hrpanel.add(note);
        hrpanel.add(textTotal);
        add(hrpanel);

        Button closeButton = new Button();
        closeButton.setText("<b>Close</b>");
        closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {

                hide();
            }
        });
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        addButton(closeButton);
    }

    /**
     * volumeUsedSpaceDataSet method is responsible for get the proxy object and invoking the getVolumeDetailedUsedSize.
     * the getVolumeDetailedUsedSize will retrieve the volume usedspace details of the selected qtree for the specific
     * volume.
     * 
     * @param volumeName
     *            : Volume associated with the selected qtree
     * @param hostname
     *            : host managing the given vfiler
     * @param vfiler
     *            : vfiler name to which the volume is associated
     */
    private void volumeUsedSpaceDataSet(String volumeName, String hostname, String vfiler) {

        Util.getQtreeProxy().getVolumeDetailedUsedSize(volumeName, hostname, vfiler, new AsyncCallback<VolGridInfo>() {

            public void onFailure(Throwable caught) {

                // Cleared even on failure, so later qtree requests send false.
                setFetchQtrees(false);
                // After a session timeout has been handled, no error dialog is shown; any other
                // failure shows a dialog.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                MessageBoxUtil.showErrorDialog(caught.getMessage());
            }

            @Override
            public void onSuccess(VolGridInfo result) {

                setFetchQtrees(false);
                // A null result leaves the loading text in place and isDataFetched false.
                if (result != null) {
                    isDataFetched = true;
                    // Each value is shown as sent by the server, with "GB" appended and no
                    // conversion; a data space of 12.5 shows as the message prefix followed by
                    // "12.5GB".
                    dataSpace.setText(messages.dataSpace() + result.getDataSpace() + "GB");
                    snapshotCopySpace.setText(messages.snapshotcopySpace() + result.getSnapshotCopySpace() + "GB");
                    totalUsedSpace.setText(messages.totalUsedSpace() + result.getTotalUsedSpace() + "GB");
                }
            }

        });

    }

    /**
     * basicDetailsFieldSet method is responsible for constructing the volume information FieldSet for specific
     * qtree.which will display the volume details like volume name ,volume type etc.
     * <p>
     * 
     * @param volumeName
     *            : Volume associated with the selected qtree
     * @param type
     *            : Type of the given volume
     * @param status
     *            : status of the given volume
     * @param vfiler
     *            : vfiler name to which the volume is associated
     * @param hostname
     *            : host managing the given vfiler
     */
    private FieldSet basicDetailsFieldSet(String volumeName, String type, String status, String vfiler,
            String hostname) {

        fieldSet = new FieldSet();
        fieldSet.setHeading("Basic Details");
        fieldSet.setStyleAttribute("marginLeft", "5px");
        fieldSet.setStyleAttribute("marginTop", "5px");
        fieldSet.setStyleAttribute("marginBottom", "5px");
        fieldSet.setStyleAttribute("marginRight", "5px");

        HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.setWidth("100%");
        hPanel.setSpacing(4);
        hPanel.setTableWidth("100%");

        Label volName = new Label();
        // The tooltip always holds the full volume name, so the shortened label text loses
        // nothing.
        ToolTipConfig tooltip = new ToolTipConfig();
        tooltip.setMaxWidth(800);
        tooltip.setMinWidth(100);
        tooltip.setTrackMouse(true);
        tooltip.setText(volumeName);
        volName.setToolTip(tooltip);

        // Names longer than 20 characters are cut to their first 20 and get "....." appended; a
        // 25-character name shows 20 characters and five dots, while a name of exactly 20 is shown
        // whole. A null name takes the else branch.
        if (volumeName != null && volumeName.length() > 20) {
            String volumeNameRenamed = volumeName.substring(0, 20) + ".....";
            volName.setText(messages.qtreeVolName() + volumeNameRenamed);
        } else {
            volName.setText(messages.qtreeVolName() + volumeName);
        }
        Label volType = new Label();
        volType.setText(messages.qtreeVolType() + type);

        Label volStatus = new Label();
        volStatus.setText(messages.qtreeVolState() + status);

        Label controller = new Label();
        controller.setText(messages.qtreeVolController() + hostname);

        hPanel.add(volName);
        hPanel.add(volType);
        hPanel.add(volStatus);
        hPanel.add(controller);

        // Skipped when the space reply has already arrived, so real values are not replaced by
        // loading text.
        if (!isDataFetched) {
            dataSpace.setText(messages.dataSpace() + messages.loadingText());
            snapshotCopySpace.setText(messages.snapshotcopySpace() + messages.loadingText());
            totalUsedSpace.setText(messages.totalUsedSpace() + messages.loadingText());
        }

        hPanel.add(dataSpace);
        hPanel.add(snapshotCopySpace);
        hPanel.add(totalUsedSpace);

        fieldSet.add(hPanel);

        return fieldSet;

    }

    /**
     * addTabPanel method is responsible for adding the qtree grid under the Qtrees tab.
     */
    private TabPanel addTabPanel() {

        TabPanel tabPanel = new TabPanel();

        /* Qtrees Tab */
        TabItem item = new TabItem("Qtrees");
        item.add(createVolumeGrid());
        tabPanel.add(item);
        item.setHeight(640);
        item.setWidth(970);
        return tabPanel;
    }

    /**
     * createVolumeGrid method is responsible for qtree grid view creation.
     */
    private ContentPanel createVolumeGrid() {

        ContentPanel contentPanel = new ContentPanel();

        // Create column config list
        ColumnModel qtreeColumnModel = createColumnConfigList();

        // Retrieve list store
        qtreeListStore = getQtreeListStore();

        qtreeGrid = new Grid<ModelData>(qtreeListStore, qtreeColumnModel);
        qtreeGrid.setWidth(971);
        qtreeGrid.show();
        qtreeGrid.setHeight(480);
        qtreeGrid.setBorders(true);
        qtreeGrid.setColumnLines(true);
        qtreeGrid.setColumnReordering(false);
        // Force-fit stretches the six 92px columns to fill the 971px grid width.
        qtreeGrid.getView().setForceFit(true);
        // A stateful grid with a fixed id has its paging and sort state saved under "qtreeGrid",
        // which the attach listener below reads back.
        qtreeGrid.setStateful(true);
        qtreeGrid.setId("qtreeGrid");

        /*
         * Add listener to handle grid attach events. On attach the paging and sort settings are restored from the
         * saved grid state before the first load.
         */
        qtreeGrid.addListener(Events.Attach, new Listener<GridEvent<QtreeModel>>() {

            @Override
            public void handleEvent(GridEvent<QtreeModel> be) {

                // With no saved state, the first load asks for rows 0 to 999 with no sort,
                // matching the toolbar's page size of 1000.
                PagingLoadConfig config = new BasePagingLoadConfig();
                config.setOffset(0);
                config.setLimit(1000);

                Map<String, Object> state = qtreeGrid.getState();
                // The limit is read only when an offset was saved, and both are cast to Integer,
                // so the saved state must store the two together as integers.
                if (state.containsKey("offset")) {
                    int offset = (Integer) state.get("offset");
                    int limit = (Integer) state.get("limit");
                    config.setOffset(offset);
                    config.setLimit(limit);
                }
                if (state.containsKey("sortField")) {
                    config.setSortField((String) state.get("sortField"));
                    // The sort direction is saved as the enum's name, such as "ASC", and turned
                    // back into a SortDir with valueOf.
                    config.setSortDir(Style.SortDir.valueOf((String) state.get("sortDir")));
                }
                // Starts the loader, which calls the proxy's load and so getQtrees; the load mask
                // set below covers the grid until the loader finishes.
                qtreeGrid.getStore().getLoader().load(config);
            }
        });

        qtreeGrid.setLoadMask(true);
        contentPanel.setHeight(650);
        contentPanel.setWidth(970);
        contentPanel.add(qtreeGrid);
        contentPanel.setBodyBorder(false);
        contentPanel.setHeaderVisible(false);

        return contentPanel;
    }

    /**
     * @return qtree loader
     */
    private PagingLoader<PagingLoadResult<QtreeModel>> getQtreeLoader() {

        RpcProxy<PagingLoadResult<QtreeModel>> proxy = new RpcProxy<PagingLoadResult<QtreeModel>>() {

            @Override
            public void load(Object loadConfig, AsyncCallback<PagingLoadResult<QtreeModel>> callback) {

                // The loader hands its own PagingLoadConfig to the proxy, so the cast matches what
                // the attach listener and the toolbar send.
                getQtrees((PagingLoadConfig) loadConfig, callback);
            }
        };

        // setup loader

        final PagingLoader<PagingLoadResult<QtreeModel>> loader = new BasePagingLoader<PagingLoadResult<QtreeModel>>(
                proxy);
        // Remote sorting turns a column-header sort into a new load whose sort field and direction
        // reach the server through getQtrees, rather than reordering the rows on the client.
        loader.setRemoteSort(true);

        // A page size of 1000 matches the default limit in the attach listener. Paging through the
        // toolbar sends offsets in steps of 1000.
        PagingToolBar toolBar = new PagingToolBar(1000);

        toolBar.bind(loader);
        // The toolbar sits at the bottom of the outer panel, not inside the grid's content panel,
        // and drives the same loader.
        panel.setBottomComponent(toolBar);
        return loader;
    }

    /**
     * getQtrees requests the qtrees of the current volume from the server and hands the converted page to the
     * given callback.
     * <p>
     * 
     * @param loadConfig
     *            : paging and sort settings of the request
     * @param callback
     *            : AsyncCallback<PagingLoadResult<QtreeModel>> an object to be called back when the remote procedure
     *            call completes
     */
    private void getQtrees(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<QtreeModel>> callback) {

        // Copies offset, limit, sort field and sort direction into the shared
        // CustomPagingLoadConfig type, with the direction turned into its enum name string.
        CustomPagingLoadConfig customLoadConfig = new CustomPagingLoadConfig(loadConfig.getOffset(),
                loadConfig.getLimit(), loadConfig.getSortField(), loadConfig.getSortDir().toString());

        Util.getQtreeProxy().getAllQtrees(customLoadConfig, getFilerName(), qtreeVolumeName, getVfilerName(),
                isFetchQtrees(), new AsyncCallback<CustomPagingLoadResult>() {

                    public void onFailure(Throwable caught) {

                        setFetchQtrees(false);
                        // The loader is told about the failure first, so its load ends before the
                        // timeout check or the error dialog.
                        callback.onFailure(caught);
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }

                    @Override
                    public void onSuccess(CustomPagingLoadResult result) {

                        setFetchQtrees(false);
                        // The no-qtrees message replaces the grid's empty text only when the page
                        // is empty and the volume status is "online"; for any other status the
                        // default empty text stays.
                        if (result != null && result.getDataList().size() == 0
                                && getVolumeStatus().equals("online")) {
                            qtreeGrid.getView().setEmptyText(messages.noQtrees());
                        }
                        // Counts the rows of the returned page only; the server's total size goes
                        // to the loader instead, through buildQtreeModelInstance.
                        textTotal.setText("<b>Total:&#160;</b>" + result.getDataList().size());
                        // The third argument is the server's total row count, which the loader and
                        // toolbar use as the total length.
                        callback.onSuccess(buildQtreeModelInstance(result.getDataList(), result.getOffset(), result
                                .getTotalSize()));

                    }
                });
    }

    /**
     * buildQtreeModelInstance method will be called once the call back getting success. this method will create the
     * qtree model instances and set the qtree details on them.
     * <p>
     * 
     * @param result
     *            : list of qtree
     * @param offset
     *            : offset
     * @param limit
     *            : total number of qtrees
     */
    private PagingLoadResult<QtreeModel> buildQtreeModelInstance(List<Qtree> result, int offset, int limit) {

        // A null list gives an empty page that still carries the given offset and total.
        List<QtreeModel> modelList = new ArrayList<QtreeModel>();
        if (result != null) {
            for (Qtree qtree : result) {
                QtreeModel model = new QtreeModel();
                model.setActualPath(qtree.getActualPath());
                model.setExportPath(qtree.getExportPath());
                model.setOwningVfiler(qtree.getOwningVfiler());
                model.setQtreeName(qtree.getQtreeName());
                model.setSecurity(qtree.getSecurity());
                model.setStatus(qtree.getStatus());
                modelList.add(model);
            }
        }
        // The third constructor argument is the total row count across all pages. The paging
        // toolbar divides it by its page size: a total of 2500 with pages of 1000 shows 3 pages.
        PagingLoadResult<QtreeModel> laoder = new BasePagingLoadResult<QtreeModel>(modelList, offset, limit);
        return laoder;
    }

    /**
     * getQtreeListStore is responsible for returning the list store which will hold the qtree values.the Grid
     * component read the list store information to show the qtree details.
     */
    private ListStore<ModelData> getQtreeListStore() {

        // Besides returning the loader, this call builds the paging toolbar and attaches it to
        // panel.
        final PagingLoader<PagingLoadResult<QtreeModel>> listLaoder = getQtreeLoader();
        ListStore<ModelData> listStore = new ListStore<ModelData>(listLaoder);
        // Sets the store's starting sort on the qtreeName column, ascending.
        listStore.setDefaultSort("qtreeName", Style.SortDir.ASC);
        return listStore;
    }

    /**
     * createColumnConfigList is responsible for creating grid columns for display qtree details on grid.
     */
    private ColumnModel createColumnConfigList() {

        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        // Every column uses width 92 as its base, and force-fit scales all of them up to the grid
        // width.
        ColumnConfig qtreeNameColumn = new DefaultColumnConfig("qtreeName", "Qtree", 92, true);
        qtreeNameColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        qtreeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                // The qtree name goes straight to ClientUtils.getTextToolTip, with no null
                // placeholder like the other columns have.
                return ClientUtils.getTextToolTip(model.get("qtreeName").toString());
            }
        });
        columnConfigList.add(qtreeNameColumn);

        ColumnConfig owiningVfilerColumn = new DefaultColumnConfig("owningVfiler", "Owning vfiler", 92, true);
        owiningVfilerColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        owiningVfilerColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                // A null value renders as a bold dash indented 70px instead of text; the status,
                // security and path columns follow the same pattern.
                if (null == model.get("owningVfiler")) {
                    Html placeHolder = new Html("<b>-</b>");
                    placeHolder.setStyleAttribute("marginLeft", "70px");
                    return placeHolder;
                }
                return ClientUtils.getTextToolTip(model.get("owningVfiler").toString());
            }
        });
        columnConfigList.add(owiningVfilerColumn);

        ColumnConfig statusColumn = new DefaultColumnConfig("status", messages.qtreeState(), 92, true);
        statusColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        statusColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                if (null == model.get("status")) {
                    Html placeHolder = new Html("<b>-</b>");
                    placeHolder.setStyleAttribute("marginLeft", "70px");
                    return placeHolder;
                }
                // Only the status column also passes its value through
                // ClientUtils.setHashForEmptyValues before it reaches the tooltip renderer.
                return ClientUtils.getTextToolTip(ClientUtils.setHashForEmptyValues(model.get("status").toString()));
            }
        });
        columnConfigList.add(statusColumn);

        ColumnConfig securityColumn = new DefaultColumnConfig("security", "Security", 92, true);
        securityColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        securityColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                if (null == model.get("security")) {
                    Html placeHolder = new Html("<b>-</b>");
                    placeHolder.setStyleAttribute("marginLeft", "70px");
                    return placeHolder;
                }
                return ClientUtils.getTextToolTip(model.get("security").toString());
            }
        });
        columnConfigList.add(securityColumn);

        ColumnConfig exportPathColumn = new DefaultColumnConfig("exportPath", messages.nfsExportPath(), 92, true);
        exportPathColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        exportPathColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                if (null == model.get("exportPath")) {
                    Html placeHolder = new Html("<b>-</b>");
                    placeHolder.setStyleAttribute("marginLeft", "70px");
                    return placeHolder;
                }

                // Reached only with a non-null value, because the null case returned the
                // placeholder above.
                String exportpath = (model.get("exportPath") != null) ? model.get("exportPath").toString() : "";

                return ClientUtils.getTextToolTip(exportpath);
            }
        });
        columnConfigList.add(exportPathColumn);

        ColumnConfig actualPathColumn = new DefaultColumnConfig("actualPath", messages.nfsActualPath(), 92, true);
        actualPathColumn.setAlignment(Style.HorizontalAlignment.LEFT);

        actualPathColumn.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                if (null == model.get("actualPath")) {
                    Html placeHolder = new Html("<b>-</b>");
                    placeHolder.setStyleAttribute("marginLeft", "70px");
                    return placeHolder;
                }
                String actualpath = (model.get("actualPath") != null) ? model.get("actualPath").toString() : "";
                return ClientUtils.getTextToolTip(actualpath);
            }
        });
        columnConfigList.add(actualPathColumn);

        ColumnModel columnModel = new ColumnModel(columnConfigList);

        return columnModel;
    }

    public String getQtreeVolumeName() {

        return qtreeVolumeName;
    }

    public void setQtreeVolumeName(String qtreeVolName) {

        this.qtreeVolumeName = qtreeVolName;
    }

    public String getFilerName() {

        return filerName;
    }

    public void setFilerName(String filerNameObj) {

        this.filerName = filerNameObj;
    }

    public String getVfilerName() {

        return vfilerName;
    }

    public void setVfilerName(String vfilerName) {

        this.vfilerName = vfilerName;
    }

    public String getHostName() {

        return hostName;
    }

    public void setHostName(String hostName) {

        this.hostName = hostName;
    }

    public int getTotal() {

        return total;
    }

    public void setTotal(int total) {

        this.total = total;
    }

    public boolean isFetchQtrees() {

        return fetchQtrees;
    }

    /**
     * Written by both async callbacks in this class and read by getQtrees when it builds each
     * request.
     */
    public void setFetchQtrees(boolean fetchQtrees) {

        this.fetchQtrees = fetchQtrees;
    }

    public String getVolumeStatus() {

        return volumeStatus;
    }

    /**
     * Set from the constructor's status argument; getQtrees compares it with "online".
     */
    public void setVolumeStatus(String volumeStatus) {

        this.volumeStatus = volumeStatus;
    }
}
