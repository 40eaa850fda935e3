/*
 * Shows a list of affected resource objects in a grid, paged 500 rows at a time, entirely on the
 * client. The constructor builds the column model from the first list entry, so which columns
 * appear depends on which of that entry's fields are non-blank. It then creates a grid whose store
 * is fed by a paging loader and an in-memory RPC proxy. The full list is kept in a field and
 * placed in every load config, and the proxy cuts the requested page out of it and answers at
 * once. Renderers for the dynamic sub-object columns map a grid column index back to a position in
 * each row's sub-object list by subtracting the number of columns that come before them.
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
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.widget.CustomGridView;
import com.soltevo.transition.gui.client.widget.CustomPagingToolBar;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Container panel with a paged grid which displays the affected object mapping
 * and error details of the given affected resource objects.
 *
 */
public class TransitionAffectedCommonResourceObjectGrid extends ContentPanel {

	/**
	 * Key under which the full list travels inside each load config. The grid setup and
	 * newLoadConfig write it, and the proxy reads it.
	 */
	private static final String AFFECTED_OBJECT_LIST = "AffectedCommonResourceObject";

	/**
	 * Number of columns placed before the resource's sub-object columns; their renderer subtracts
	 * it from the column index. It is set while the column model is built, before any row renders.
	 */
	private int affectedObjectColumnCount;

	/**
	 * Full unpaged list. newLoadConfig reads it so that paging toolbar requests carry the same
	 * data as the first load.
	 */
	private List<TransitionAffectedResourceObject> affectedObjectList;

	public TransitionAffectedCommonResourceObjectGrid(List<TransitionAffectedResourceObject> list) {
		// Building the grid also sets the paging toolbar as this panel's top component and starts
		// the first page load.
		Widget affectedObjectMappingGrid = createAffectedObjectsMappingGrid(list);
		
		setAutoWidth(true);
		setHeight(500);
		setScrollMode(Style.Scroll.AUTOY);
		add(affectedObjectMappingGrid);
		// FitLayout makes the grid fill the panel's fixed 500 pixel height, with automatic
		// vertical scrolling on the panel.
		setLayout(new FitLayout());
	}

	/**
	 * Returns an empty column model when the list is empty or its first entry is null. Otherwise
	 * columns come in a fixed order: controller, node, aggregate, volume, qtree, lun, resource
	 * sub-objects, affected object, affected-object sub-objects, then error columns. Each optional
	 * column is added only when the matching field on the first entry is non-blank.
	 */
	private ColumnModel getAffectedObjectMappingColumnModel(List<TransitionAffectedResourceObject> affectedResourceObjectList) {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		// the columns are derived from the first entry only
		Iterator<TransitionAffectedResourceObject> iterator = affectedResourceObjectList.iterator();
		if (iterator.hasNext()) {
			TransitionAffectedResourceObject affectedResourceObject = iterator.next();
			if (null != affectedResourceObject) {
				String resourceType = affectedResourceObject.getType();
				// The controller column header depends on the resource type. 7-Mode gives a
				// controller header, and C-Mode gives Target SVM when a container is set and
				// Target Cluster otherwise. Any other type keeps Container.
				String controllerName = "Container";
				
				if (OnTapSystemType.SEVEN_MODE.getonTapSystemTypeString().equals(resourceType)) {
					controllerName = "7-Mode Controller";
				} else if (OnTapSystemType.C_MODE.getonTapSystemTypeString().equals(resourceType)) {
					if (ClientUtils.isNotBlank(affectedResourceObject.getContainer())) {
						controllerName = "Target SVM";
					} else {
						controllerName = "Target Cluster";
					}
				}

				// Adding column Controller Name/IpAddress:Container
				if (ClientUtils.isNotBlank(affectedResourceObject.getControllerName()) 
						|| ClientUtils.isNotBlank(affectedResourceObject.getControllerIpaddress()) 
						|| ClientUtils.isNotBlank(affectedResourceObject.getContainer())) {
						
					// The column is bound to controllerName, but its renderer also reads
					// controllerIpaddress and container from the same row, so a row without a name
					// still shows its address or container.
					DefaultColumnConfig controllerColumnConfig = new DefaultColumnConfig("controllerName", controllerName, 180, false);
					controllerColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String controllerName = model.<String>get(property);
							String controllerIPAddress = model.<String>get("controllerIpaddress");
							String container = model.<String>get("container");

							String wrapedController = wrapControllerName(controllerName, controllerIPAddress, container);
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(wrapedController);
						}
					});
					columnConfigList.add(controllerColumnConfig);
				}

				// Adding column Node
				if (ClientUtils.isNotBlank(affectedResourceObject.getNodeName())) {
					DefaultColumnConfig nadeNameColumnConfig = new DefaultColumnConfig("nodeName", "Node", 130, false);
					nadeNameColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, String property, ColumnData config, final int rowIndex,
								int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String nodeName = model.<String>get(property);
							
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(nodeName);
						}
					});
					columnConfigList.add(nadeNameColumnConfig);
				}

				// Adding column Aggregate
				if (ClientUtils.isNotBlank(affectedResourceObject.getAggregate())) {
					DefaultColumnConfig targetAggregateColumn = new DefaultColumnConfig("aggregate", "Aggregate", 110, false);
					targetAggregateColumn.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String aggregate = model.<String>get(property);
							
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(aggregate);
						}
					});
					columnConfigList.add(targetAggregateColumn);
				}
				
				// Adding column Volume
				if (ClientUtils.isNotBlank(affectedResourceObject.getVolume())) {
					DefaultColumnConfig volumeColumnConfig = new DefaultColumnConfig("volume", "Volume", 190, false);
					volumeColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String volume = model.<String>get(property);
							
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(volume);
						}
					});
					columnConfigList.add(volumeColumnConfig);
				}
				
				// Adding column Qtree
				if (ClientUtils.isNotBlank(affectedResourceObject.getQtree())) {
					ColumnConfig qtreeColumnConfig = new DefaultColumnConfig("qtree", "Qtree", 190, false);
					qtreeColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String qtree = model.<String>get(property);
							
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(qtree);
						}
					});
					columnConfigList.add(qtreeColumnConfig);
				}
				
				// Adding column Lun
				if (ClientUtils.isNotBlank(affectedResourceObject.getLun())) {
					DefaultColumnConfig lunColumnConfig = new DefaultColumnConfig("lun", "Lun", 130, false);
					lunColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String lun = model.<String>get(property);
							
							return ClientUtils.putWordOnNextLineIfCrossedBoundary(lun);
						}
					});
					columnConfigList.add(lunColumnConfig);
				}
				
				// Adding columns for the sub affected objects of the resource
				this.affectedObjectColumnCount = columnConfigList.size();
				final List<TransitionSubAffectedObjectResult> acrSubAffectedObjectList = affectedResourceObject.getSubAffectedObjects();

				// A null sub-object list on the first entry adds none of these columns, whatever
				// the other rows hold.
				if (acrSubAffectedObjectList != null) {
					for (TransitionSubAffectedObjectResult affectedObjectResultSet : acrSubAffectedObjectList) {
						// Header and property are both the sub-object's name. The cell text comes
						// from the renderer, not from the property.
						DefaultColumnConfig targetContainerColumnConfig = new DefaultColumnConfig(affectedObjectResultSet.getObjectName(), affectedObjectResultSet.getObjectName(), 120,
								false);

						targetContainerColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
							@Override
							public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
									final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
								TransitionAffectedResourceObject affectedObjectResult = model.<TransitionAffectedResourceObject>getBean();
								// Maps the grid column to a sub-object position: with 3 fixed
								// columns, column 4 reads element 1. This requires each row to
								// list its sub-objects in the same order and number as the first
								// entry.
								int currentColumnPostion = colIndex - affectedObjectColumnCount;

								// A row whose bean or sub-object list is null shows an empty cell.
								if (affectedObjectResult != null && affectedObjectResult.getSubAffectedObjects() != null) {
									final List<TransitionSubAffectedObjectResult> affectedObjectResultList = affectedObjectResult.getSubAffectedObjects();
									TransitionSubAffectedObjectResult subList = affectedObjectResultList.get(currentColumnPostion);

									return ClientUtils.putWordOnNextLineIfCrossedBoundary(subList.getObjectValue());
								} else {
									return "";
								}
							}
						});
						columnConfigList.add(targetContainerColumnConfig);
					}
				}
				
				TransitionAffectedObjectResult affectedObject = affectedResourceObject.getAffectedObject();
				
				if (null != affectedObject) {
					// Adding Column Affected Object
					if (ClientUtils.isNotBlank(affectedObject.getObjectName())) {
						final String objectType = affectedObject.getObjectType();
						// Header and property are the object type, while the renderer reads the
						// object name from the row's bean.
						final DefaultColumnConfig dynamicColumn = new DefaultColumnConfig(objectType, objectType, 110, false);

						dynamicColumn.setRenderer(new GridCellRenderer<BeanModel>() {
							@Override
							public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
									final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
								TransitionAffectedResourceObject affectedResource = model.<TransitionAffectedResourceObject>getBean();
								// Reads the name from this row's own affected object, not from the
								// first entry's.
								String affectedObjectName = affectedResource.getAffectedObject().getObjectName();

								return ClientUtils.putWordOnNextLineIfCrossedBoundary(affectedObjectName);
							}
						});
						columnConfigList.add(dynamicColumn);
					}
					
					// Adding Columns Dynamically for affected object variable
					int affectedObjectColumnCount = columnConfigList.size();
					List<TransitionSubAffectedObjectResult> subAffectedObjectMap = affectedObject.getSubAffectedObjectsList();

					if (subAffectedObjectMap != null) {
						for (TransitionSubAffectedObjectResult subAffectedObjectResult : subAffectedObjectMap) {
							String objectName = subAffectedObjectResult.getObjectName();
							final int columnCount = affectedObjectColumnCount;
							DefaultColumnConfig targetIPAddress = new DefaultColumnConfig(objectName, objectName, 110, false);

							targetIPAddress.setRenderer(new GridCellRenderer<BeanModel>() {
								@Override
								public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
										final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
									TransitionAffectedResourceObject affectedObjectResult = model.<TransitionAffectedResourceObject>getBean();
									// Same offset mapping as the resource sub-object columns, but
									// using the captured count: with 5 earlier columns, column 6
									// reads element 1 of the affected object's sub-object list.
									int currentColumnPostion = colIndex - columnCount;

									if (affectedObjectResult != null && affectedObjectResult.getAffectedObject().getSubAffectedObjectsList() != null) {
										TransitionSubAffectedObjectResult subList = affectedObjectResult.getAffectedObject().getSubAffectedObjectsList().get(currentColumnPostion);

										return ClientUtils.putWordOnNextLineIfCrossedBoundary(subList.getObjectValue());
									} else {
										return "";
									}
								}
							});
							columnConfigList.add(targetIPAddress);
						}
					}
				}
				
				// A resource-level error adds an Error Code column with no renderer, so the grid
				// shows the row's errorCode property as it is. It also adds an Error Details
				// column whose text goes through the same wrapping helper as the other columns.
				if (ClientUtils.isNotBlank(affectedResourceObject.getErrorMessage())) {
					ColumnConfig errorCodeColumn = new DefaultColumnConfig("errorCode", "Error Code", 190, false);
					columnConfigList.add(errorCodeColumn);
					ColumnConfig errorMessageColumn = new DefaultColumnConfig("errorMessage", "Error Details", 190, false);
					errorMessageColumn.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							String errorMessage = model.<String>get(property);

							return ClientUtils.putWordOnNextLineIfCrossedBoundary(errorMessage);
						}
					});
					
					columnConfigList.add(errorMessageColumn);
				}
				
				// An affected-object error adds its own pair of columns, whose renderers read from
				// the affected object in the bean and ignore the bound property. When both error
				// conditions hold on the first entry, the grid gets two pairs of error columns.
				if (null != affectedObject && ClientUtils.isNotBlank(affectedObject.getErrorMessage())) {
					// add Error Code column
					ColumnConfig errorCodeColumn = new DefaultColumnConfig("errroCode", "Error Code", 190, false);
					errorCodeColumn.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							TransitionAffectedResourceObject acr = model.<TransitionAffectedResourceObject>getBean();
							// A row whose affected object has no error code shows an empty cell.
							Object errorCodeValue = acr.getAffectedObject().getErrorCode();
							String errorCode = errorCodeValue != null ? errorCodeValue.toString() : "";

							return ClientUtils.putWordOnNextLineIfCrossedBoundary(errorCode);
						}
					});
					columnConfigList.add(errorCodeColumn);

					// add Error details column
					ColumnConfig errorMessageColumn = new DefaultColumnConfig("errorMessage", "Error Details", 190, false);
					errorMessageColumn.setRenderer(new GridCellRenderer<BeanModel>() {
						@Override
						public Object render(final BeanModel model, final String property, final ColumnData config, final int rowIndex,
								final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
							TransitionAffectedResourceObject acr = model.<TransitionAffectedResourceObject>getBean();
							String errorMsg = acr.getAffectedObject().getErrorMessage();

							return ClientUtils.putWordOnNextLineIfCrossedBoundary(errorMsg);
						}
					});
					columnConfigList.add(errorMessageColumn);
				}
			}
		}

		ColumnModel columnModel = new ColumnModel(columnConfigList);

		return columnModel;
	}
	
	/**
	 * Joins the non-blank parts as name(ip):container, dropping each blank part along with its
	 * separator. For A, B, C it gives A(B):C; for A, blank, C it gives A:C; for blank, B, blank it
	 * gives B; all blank gives an empty string.
	 */
	private String wrapControllerName(String controllerName, String ipAddress, String container) {
		if (ClientUtils.isNotBlank(controllerName)) {
			if (ClientUtils.isNotBlank(ipAddress)) {
				if (ClientUtils.isNotBlank(container)) {
					return controllerName + "(" + ipAddress + "):" + container;
				} else {
					return controllerName + "(" + ipAddress + ")";
				}
			} else {
				if (ClientUtils.isNotBlank(container)) {
					return controllerName + ":" + container;
				} else {
					return controllerName;
				}
			}
		} else if (ClientUtils.isNotBlank(ipAddress)) {
			if (ClientUtils.isNotBlank(container)) {
				return ipAddress + ":" + container;
			} else {
				return ipAddress;
			}
		} else {
			if (ClientUtils.isNotBlank(container)) {
				return container;
			}
		}

		return "";
	}

	/**
	 * The column model is built first because building it sets affectedObjectColumnCount. The
	 * store built next also installs the paging toolbar.
	 */
	private Grid<BeanModel> createAffectedObjectsMappingGrid(List<TransitionAffectedResourceObject> list) {
		ColumnModel affectedObjectMappingColumnModel = getAffectedObjectMappingColumnModel(list);

		// grid
		Grid<BeanModel> affectedObjectMappingGrid = new Grid<BeanModel>(getAffectedObjectMappingListStore(), affectedObjectMappingColumnModel);
		affectedObjectMappingGrid.setColumnLines(true);
		affectedObjectMappingGrid.setColumnResize(true);
		affectedObjectMappingGrid.setWidth("98%");
		// The custom view is set before force-fit, so the force-fit flag is applied to the view
		// the grid actually uses.
		affectedObjectMappingGrid.setView(new CustomGridView());
		affectedObjectMappingGrid.getView().setForceFit(true);
		affectedObjectMappingGrid.disableTextSelection(false);
		affectedObjectMappingGrid.ensureDebugId("AffectedCommonResourceGrid");
		//loading data
		BasePagingLoadConfig loadConfig = new BasePagingLoadConfig();
		// The proxy reads the list back under this key on every page request. The paging toolbar's
		// own load configs come from newLoadConfig, which sets this key from the stored list.
		this.affectedObjectList = list;
		// The offset is left at its default of 0, so this load shows the first page.
		loadConfig.set(AFFECTED_OBJECT_LIST, list);
		affectedObjectMappingGrid.getStore().getLoader().load(loadConfig);
		
		return affectedObjectMappingGrid;
	}
	
	/**
	 * Wires the proxy, loader, paging toolbar and store together. As a side effect, it sets the
	 * toolbar as this panel's top component.
	 */
	private ListStore<BeanModel> getAffectedObjectMappingListStore() {
		// proxy
		RpcProxy<PagingLoadResult<TransitionAffectedResourceObject>> affectedObjectRPCProxy = getAffectObjectRPCProxy();
		// loader
		PagingLoader<PagingLoadResult<TransitionAffectedResourceObject>> affectedObjectMappingListLoader = new BasePagingLoader<PagingLoadResult<TransitionAffectedResourceObject>>(
				affectedObjectRPCProxy, (DataReader) new BeanModelReader()) {
			// BeanModelReader wraps each returned bean in a BeanModel, so renderers can read
			// properties by name and getBean returns the wrapped object. newLoadConfig is
			// overridden so that configs the loader creates itself, such as on toolbar page
			// changes, carry the full list.
			@SuppressWarnings("unchecked")
			@Override
			protected Object newLoadConfig() {
				BasePagingLoadConfig config = new BasePagingLoadConfig();
				config.set(AFFECTED_OBJECT_LIST, affectedObjectList);
				
				return config;
			}
		};

		// tool bar
		CustomPagingToolBar affectedObjToolBar = new CustomPagingToolBar(500);
		// The toolbar's page size of 500 matches the limit the proxy forces, which keeps page
		// numbers and slices aligned. The refresh button is hidden.
		affectedObjToolBar.bind(affectedObjectMappingListLoader);
		affectedObjToolBar.setRefreshVisible(false);

		// Register custom message to paging toolbar
		PagingToolBar.PagingToolBarMessages message = new PagingToolBar.PagingToolBarMessages();
		// {0} and {1} are the first and last row numbers of the page, and {2} is the total count.
		message.setDisplayMsg("Showing {0} - {1} entries of {2}");
		affectedObjToolBar.setMessages(message);
		setTopComponent(affectedObjToolBar);
		// store
		ListStore<BeanModel> store = new ListStore<BeanModel>(affectedObjectMappingListLoader);
		
		return store;
	}
	
	
	/**
	 * Serves pages from the in-memory list without a server call, answering synchronously through
	 * the callback.
	 */
	private RpcProxy<PagingLoadResult<TransitionAffectedResourceObject>> getAffectObjectRPCProxy() {
		RpcProxy<PagingLoadResult<TransitionAffectedResourceObject>> affectedObjectRpcProxy = new RpcProxy<PagingLoadResult<TransitionAffectedResourceObject>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<PagingLoadResult<TransitionAffectedResourceObject>> callback) {
				BasePagingLoadConfig pagingloadConfig = (BasePagingLoadConfig) loadConfig;
				// The limit is forced to 500 whatever the config asked for, so the positive-limit
				// branch below always runs.
				pagingloadConfig.setLimit(500);

				List<TransitionAffectedResourceObject> affectedResourceObjectListRef = pagingloadConfig.get(AFFECTED_OBJECT_LIST);
				ArrayList<TransitionAffectedResourceObject> sublist = new ArrayList<TransitionAffectedResourceObject>();
				int start = pagingloadConfig.getOffset();
				int limit = affectedResourceObjectListRef.size();

				if (pagingloadConfig.getLimit() > 0) {
					// The end index is clamped to the list size: with 1200 entries and offset
					// 1000, limit becomes min(1500, 1200) = 1200 and the page holds 200 rows.
					limit = Math.min(start + pagingloadConfig.getLimit(), limit);
				}

				for (int i = pagingloadConfig.getOffset(); i < limit; i++) {
					sublist.add(affectedResourceObjectListRef.get(i));
				}

				// The total is the full list size, so the toolbar can work out the page count,
				// which is 3 for 1200 entries.
				PagingLoadResult<TransitionAffectedResourceObject> pagingLoaderResult = new BasePagingLoadResult<TransitionAffectedResourceObject>(sublist, pagingloadConfig.getOffset(),
						affectedResourceObjectListRef.size());
				callback.onSuccess(pagingLoaderResult);
				// Unmasks the view once the page has been handed to the loader.
				ClientUtils.unmaskView();
			}
		};
		
		return affectedObjectRpcProxy;
	}
	

}
