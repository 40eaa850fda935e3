/*
 * Shows a list of affected objects as a paged grid inside a 500-pixel-high panel, with all paging
 * done in the browser. The columns come from the first list entry. A paging loader, whose proxy
 * slices the list into pages of 500, feeds a store, and both the grid and a tool bar bound to the
 * loader use it. The list travels only inside load configs: the first load puts it there and the
 * loader copies it into later configs. Sub-object renderers depend on the column count field set
 * while the columns are built.
 */
package com.soltevo.transition.gui.client.widget.affectedobjects;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.CustomPagingToolBar;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds Transition mapping.
 */

public class TransitionAffectedObjectGrid extends ContentPanel {
  /**
   * Key under which the whole list rides in each paging load config; the proxy reads its rows only
   * from there.
   */
  private static final String AFFECTED_OBJECT_LIST = "affectedObjectList";
  /**
   * Count of columns before the sub-object columns, 0 or 1; each sub-object renderer subtracts it
   * from the grid column index to find a position in the row's sub-object list.
   */
  private int affectedObjectColumnCount;

  /**
   * Constructor for creation of affected object grid.
   * 
   * @param affectedObjectList
   * 
   */

  public TransitionAffectedObjectGrid(List<TransitionAffectedObjectResult> affectedObjectList) {

    // Building the grid also installs the paging tool bar as this panel's top component.
    Widget affectedObjectMappingGrid = createAffectedObjectsMappingGrid(affectedObjectList);

    setAutoWidth(true);
    setHeight(500);
    setScrollMode(Style.Scroll.AUTOY);
    add(affectedObjectMappingGrid);
    setLayout(new FitLayout());
  }

  /**
   * Creates the affected object grid and loads the given list into it.
   * 
   * @param affectedObjectList
   * 
   * @return
   */
  private Grid<BeanModel> createAffectedObjectsMappingGrid(List<TransitionAffectedObjectResult> affectedObjectList) {
    ColumnModel columnModel = createAffectedObjectColumnConfigList(affectedObjectList);
    final Grid<BeanModel> affectedObjectMappingGrid =
        new CustomGrid<BeanModel>(getAffectedObjectMappingLoader(), columnModel);
    affectedObjectMappingGrid.setColumnLines(true);
    affectedObjectMappingGrid.setColumnResize(true);
    affectedObjectMappingGrid.setWidth("98%");
    affectedObjectMappingGrid.getView().setForceFit(false);
    affectedObjectMappingGrid.getView().setAutoFill(true);
    affectedObjectMappingGrid.disableTextSelection(false);
    BasePagingLoadConfig loadConfig = new BasePagingLoadConfig();
    loadConfig.set(AFFECTED_OBJECT_LIST, affectedObjectList);
    // Starts the first page; the tool bar's later page loads get the list through the loader's
    // newLoadConfig override.
    affectedObjectMappingGrid.getStore().getLoader().load(loadConfig);
    // Called without a target, so the debug id goes on this panel rather than on the grid.
    ensureDebugId("AffectedObjectGrid");

    return affectedObjectMappingGrid;
  }

  /**
   * Create the Affected Object Column config List. The columns are taken from the first entry of the list.
   * 
   * @param affectedObjectList
   * 
   * @return
   */

  private ColumnModel createAffectedObjectColumnConfigList(List<TransitionAffectedObjectResult> affectedObjectList) {

    // The loop ends with a break, so only the first entry shapes the columns and an empty list
    // gives none. The order is the object column if that entry has a name, then one column per
    // sub-object of that entry, then the two error columns if it has an error message.
    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
    for (TransitionAffectedObjectResult affectedObjectResult : affectedObjectList) {
      if (ClientUtils.isNotBlank(affectedObjectResult.getObjectName())) {
        String objectType = affectedObjectResult.getObjectType();
        // Header and id are the object type, yet the renderer shows each row's objectName.
        DefaultColumnConfig dynamicColumn = new DefaultColumnConfig(objectType, objectType, 110, false);
        dynamicColumn.setRenderer(new GridCellRenderer<BeanModel>() {
          public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
              ListStore<BeanModel> store, Grid<BeanModel> grid) {
            String affectedObject = model.get("objectName");
            return ClientUtils.putWordOnNextLineIfCrossedBoundary(affectedObject);
          }
        });
        columnConfigList.add(dynamicColumn);
      }
      affectedObjectColumnCount = columnConfigList.size();
      List<TransitionSubAffectedObjectResult> subAffectedObjectMap =
          affectedObjectResult.getSubAffectedObjectsList();
      if (subAffectedObjectMap != null) {
        for (TransitionSubAffectedObjectResult subAffectedObjectResult : subAffectedObjectMap) {
          String objectName = subAffectedObjectResult.getObjectName();
          // Headers come from the first entry's sub-object names; each cell takes its value from
          // the row by position, not by this id.
          DefaultColumnConfig subAoColumn = new DefaultColumnConfig(objectName, objectName, 110, false);
          subAoColumn.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
              TransitionAffectedObjectResult affectedObjectResult =
                  (TransitionAffectedObjectResult) model.getBean();
              // Example: with the object column present the count is 1, so grid column 2 reads
              // index 1 of the row's sub-object list; rows must list sub-objects in the first
              // entry's order for values to sit under the right header.
              int currentColumnPostion = colIndex - affectedObjectColumnCount;
              if (affectedObjectResult != null && affectedObjectResult.getSubAffectedObjectsList() != null) {
                TransitionSubAffectedObjectResult subList =
                    affectedObjectResult.getSubAffectedObjectsList().get(currentColumnPostion);
                return ClientUtils.putWordOnNextLineIfCrossedBoundary(subList.getObjectValue());
              } else {
                // A row with no bean or no sub-object list shows an empty cell.
                return "";
              }
            }
          });
          columnConfigList.add(subAoColumn);
        }
      }
      if (ClientUtils.isNotBlank(affectedObjectResult.getErrorMessage())) {
        // No renderer is set here, so the row's errorCode value is shown as it is.
        ColumnConfig errorCodeColumn = new DefaultColumnConfig("errorCode", "Error Code", 190, false);
        columnConfigList.add(errorCodeColumn);
        ColumnConfig errorMessageColumn = new DefaultColumnConfig("errorMessage", "Error Details", 190, false);
        errorMessageColumn.setRenderer(new GridCellRenderer<BeanModel>() {
          public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
              ListStore<BeanModel> store, Grid<BeanModel> grid) {
            String errorMessage = model.get(property);
            return ClientUtils.putWordOnNextLineIfCrossedBoundary(errorMessage);
          }
        });
        columnConfigList.add(errorMessageColumn);
      }
      break;
    }
    ColumnModel model = new ColumnModel(columnConfigList);
    return model;
  }

  /**
   * Creates the paging loader, its tool bar and the store for the affected object grid.
   * 
   * @return
   */
  private ListStore<BeanModel> getAffectedObjectMappingLoader() {
    RpcProxy<PagingLoadResult<TransitionAffectedObjectResult>> pagingLoadproxy =
        getAffectedObjectMappingGridProxy();

    // The BeanModelReader wraps each result in a BeanModel, whose getBean the renderers cast back
    // to TransitionAffectedObjectResult.
    PagingLoader<PagingLoadResult<TransitionAffectedObjectResult>> loader =
        new BasePagingLoader<PagingLoadResult<TransitionAffectedObjectResult>>(pagingLoadproxy,
            (DataReader) new BeanModelReader()) {

          // Gives a paging config for loads the tool bar starts itself, carrying over the list.
          @Override
          protected Object newLoadConfig() {
            BasePagingLoadConfig config = new BasePagingLoadConfig();
            // With no earlier paging config, the new config carries no list.
            if (lastConfig instanceof BasePagingLoadConfig) {
              Object list = ((BasePagingLoadConfig) lastConfig).get(AFFECTED_OBJECT_LIST);
              config.set(AFFECTED_OBJECT_LIST, list);
            }
            return config;
          }

        };
    CustomPagingToolBar affectedObjToolBar = new CustomPagingToolBar(500);
    affectedObjToolBar.bind(loader);
    affectedObjToolBar.setRefreshVisible(false);
    PagingToolBar.PagingToolBarMessages message = new PagingToolBar.PagingToolBarMessages();
    // In the message, {0} and {1} are the first and last row shown and {2} is the total.
    message.setDisplayMsg("Showing {0} - {1} entries of {2}");
    affectedObjToolBar.setMessages(message);
    setTopComponent(affectedObjToolBar);

    return new ListStore<BeanModel>(loader);
  }

  /**
   * Proxy for Affected object mapping grid.
   * 
   * @return
   */
  private RpcProxy<PagingLoadResult<TransitionAffectedObjectResult>> getAffectedObjectMappingGridProxy() {
    RpcProxy<PagingLoadResult<TransitionAffectedObjectResult>> proxy =
        new RpcProxy<PagingLoadResult<TransitionAffectedObjectResult>>() {
          @Override
          protected void load(Object loadConfig,
              AsyncCallback<PagingLoadResult<TransitionAffectedObjectResult>> callback) {
            BasePagingLoadConfig pagingloadConfig = (BasePagingLoadConfig) loadConfig;
            // The limit is forced to 500 whatever the tool bar asked, so the check below always
            // caps the page end.
            pagingloadConfig.setLimit(500);
            List<TransitionAffectedObjectResult> affectedObjectMap =
                pagingloadConfig.get(AFFECTED_OBJECT_LIST);
            ArrayList<TransitionAffectedObjectResult> sublist =
                new ArrayList<TransitionAffectedObjectResult>();
            // Example: 1203 entries at offset 1000 end at min(1500, 1203) = 1203, returning rows
            // 1000 to 1202; an offset at or past the end gives an empty page.
            int start = pagingloadConfig.getOffset();
            int limit = affectedObjectMap.size();
            if (pagingloadConfig.getLimit() > 0) {
              limit = Math.min(start + pagingloadConfig.getLimit(), limit);
            }
            for (int i = pagingloadConfig.getOffset(); i < limit; i++) {
              sublist.add(affectedObjectMap.get(i));
            }
            PagingLoadResult<TransitionAffectedObjectResult> pagingLoaderResult =
                new BasePagingLoadResult<TransitionAffectedObjectResult>(sublist,
                    pagingloadConfig.getOffset(), affectedObjectMap.size());
            // The callback runs at once with no server call, as all rows are already held in the
            // list.
            callback.onSuccess(pagingLoaderResult);
          }
        };

    return proxy;
  }
}
