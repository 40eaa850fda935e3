/*
 * Shows a modal dialog that lists the error entries of one TransitionStatusInfo in a grid. The
 * constructor stores the status, builds a proxy that answers loads from that status's in-memory
 * error list, and wires proxy, BeanModelReader, loader and GroupingStore to a CustomGrid. It then
 * triggers the load itself. The column model's renderers turn each bean property into the widget
 * shown in its cell. The status must be set before the load runs, because the proxy reads it only
 * when load is called.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;

import java.util.ArrayList;
import java.util.List;

public class TransitionStatusDialogWindow extends Dialog {
    
    /**
     * Source of the grid rows, read by the proxy each time the loader loads; it stays null when
     * only the no-argument constructor runs.
     */
    private TransitionStatusInfo statusInfo;

    /**
     * Only sets up the frame and layout; the heading, grid and Close button come from the other
     * constructor, which calls this one first.
     */
    public TransitionStatusDialogWindow() {
        setBorders(false);
        setClosable(false);
        setModal(true);
        // An empty button string leaves no predefined dialog buttons, so only the Close button
        // added later appears.
        setButtons("");
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        // Escape still hides the dialog even though it has no close tool.
        setOnEsc(true);
        setLayout(new FitLayout());
        setWidth(898);
        setHeight(200);
        setBodyBorder(false);
        setBorders(false);

    }

    /**
     * statusInfo must be non-null and carry a transition status, because the heading reads it
     * straight away.
     */
    public TransitionStatusDialogWindow(TransitionStatusInfo statusInfo) {
        this();

        this.setHeading("Transition Status: " + statusInfo.getTransitionStatus().getReadableStatus());
        // Must be assigned before load() further down, since the proxy's load method reads this
        // field at the moment it is called.
        this.statusInfo = statusInfo;

        Button closeButton = ClientUtils.createButton("Close");
        closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });

        // The proxy supplies TransitionErrorInfo beans, the BeanModelReader wraps each one in a
        // BeanModel whose bean properties become model properties, and the loader fills the store
        // with these models.
        RpcProxy<List<TransitionErrorInfo>> proxy = getAggregatesListRPCProxy();

        BeanModelReader reader = new BeanModelReader();
        // Loader and Store implementation for the error list. Wiring loader to proxy, and store to the loader.
        @SuppressWarnings("unchecked")
        ListLoader<ListLoadResult<TransitionErrorInfo>> gridLoader = new BaseListLoader(proxy, reader);
        GroupingStore<BeanModel> store = new GroupingStore<BeanModel>(gridLoader);


        CustomGrid<BeanModel> aggregatesGrid = new CustomGrid<BeanModel>(store, createStatusGridColumnConfigList());     
        // following property sets the possibility of selecting grid data using mouse. We will disable this here.
        aggregatesGrid.disableTextSelection(true);
        aggregatesGrid.setBorders(false);

        // Auto-fill stretches the columns to the grid's width instead of keeping their fixed pixel
        // widths.
        aggregatesGrid.getView().setAutoFill(true);
        aggregatesGrid.setAutoWidth(true);
        // Loads once, here; with this proxy the rows come from statusInfo rather than from a
        // server round trip.
        aggregatesGrid.getStore().getLoader().load();
        add(aggregatesGrid);
        this.addButton(closeButton);


    }

    /**
     * Returns a proxy that makes no remote call: load answers the callback at once with the
     * status's own error list and ignores the load config.
     */
    private RpcProxy<List<TransitionErrorInfo>> getAggregatesListRPCProxy() {

        RpcProxy<List<TransitionErrorInfo>> proxy = new RpcProxy<List<TransitionErrorInfo>>() {
            @Override
            protected void load(Object loadConfig, AsyncCallback<List<TransitionErrorInfo>> callback) {
                callback.onSuccess(statusInfo.getTransitionErrorInfo());
            }
        };
        return proxy;
    }

    /**
     * Each column id is the bean property name that its renderer receives as property, so the ids
     * must match the properties of TransitionErrorInfo.
     */
    private ColumnModel createStatusGridColumnConfigList() {

        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        ColumnConfig errorCode = new ColumnConfig();
        errorCode.setId("errorCode");
        errorCode.setHeader("Error Code");
        errorCode.setWidth(80);
        errorCode.setSortable(true);
        errorCode.setMenuDisabled(true);
        errorCode.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                HorizontalPanel container = new HorizontalPanel();
                // The value is cast to Long, so errorCode must be a Long property; its text is
                // shown both in the cell and as the cell's tooltip.
                Long errorCode = (Long) model.get(property);
                Text errorCodeText = new Text(errorCode.toString());
                errorCodeText.setToolTip(ClientUtils.getToolTipConfig(errorCode.toString()));
                container.add(errorCodeText);

                return container;
            }
        });
        columnConfigList.add(errorCode);

        ColumnConfig errorMessage = new ColumnConfig();
        errorMessage.setId("errorMessage");
        errorMessage.setHeader("Error Message");
        errorMessage.setWidth(400);
        errorMessage.setSortable(false);
        errorMessage.setMenuDisabled(true);
        errorMessage.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String errorMessage = (String) model.get(property);
                // The cell shows the text after ClientUtils.wordWrapString, while the tooltip gets
                // the original string.
                Html errorMessageWidget = new Html(ClientUtils.wordWrapString(errorMessage));

                errorMessageWidget.setToolTip(ClientUtils.getToolTipConfiguration(errorMessage));

                return errorMessageWidget;

            }
        });

        columnConfigList.add(errorMessage);

        ColumnConfig correctiveAction = new ColumnConfig();
        correctiveAction.setId("correctiveAction");
        correctiveAction.setHeader("Corrective Action");
        correctiveAction.setWidth(400);
        correctiveAction.setSortable(false);
        correctiveAction.setMenuDisabled(true);
        correctiveAction.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String correctiveAction = (String) model.get(property);
                // Uses the same wrapping and tooltip handling as the error message column.
                Html correctiveActionWidget = new Html(ClientUtils.wordWrapString(correctiveAction));

                correctiveActionWidget.setToolTip(ClientUtils.getToolTipConfiguration(correctiveAction));

                return correctiveActionWidget;

            }
        });

        columnConfigList.add(correctiveAction);

        ColumnConfig ignorable = new ColumnConfig();
        ignorable.setId("ignorable");
        ignorable.setHeader("Is Error Ignorable");
        ignorable.setWidth(140);
        ignorable.setSortable(false);
        ignorable.setMenuDisabled(true);
        ignorable.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                return model.get(property);
            }
        });

        // The column model keeps the configs in the order they were added to the list.
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

}
