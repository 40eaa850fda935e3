/*
 * Builds and fills the final summary page of a subproject wizard. The page has a volume status
 * grid and a network address grid in the top row, a replication schedule grid and precheck counts
 * in the bottom row, and a button row for going back, saving to the dashboard, or saving and
 * configuring the next subproject. Each grid is backed by a ListStore fed by a BaseListLoader
 * whose RpcProxy calls a remote service with the subproject name and shows the shared spinner
 * while waiting. onRender only builds the widgets and assigns the grid and label fields. load()
 * reads the edit-configuration flag, decides whether the next-subproject button is shown, and then
 * starts every data fetch, so it depends on rendering having run first.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Status;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultContentPanel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.client.widget.TransitionVolumeSummaryDialog;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.VolConfigSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SessionSummaryView extends ProjectWizard {

	/**
	 * Assigned a new panel each time buttonPanel() runs.
	 */
	private HorizontalPanel buttonPanel;
	/**
	 * Save-and-configure-next button; it is created disabled, and only
	 * getUnconfiguredProjectStatus shows and enables it.
	 */
	private Button nextSession;
	/**
	 * Used as the height of every button made by createButton, before some callers resize it.
	 */
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
	private static final Integer BUTTON_PIXEL_SIZE = 100;
	/**
	 * One panel per view instance; onRender adds it to the wizard after it has been filled.
	 */
	private DefaultContentPanel mainPanel = new DefaultContentPanel();
	/**
	 * Shared by every remote call on the page; each callback hides it on both success and failure.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	/**
	 * Replaced with a new instance each time getScheduleColumnModel runs.
	 */
	private TransitionScheduleGridDetails transitionScheduleGridDetails;
	/**
	 * HTML breadcrumb passed to setPageIndication; only the last step is wrapped in a styled span
	 * so it stands out from the earlier bold steps.
	 */
	private static final String stepIndication = "<b> IP Configuration > Precheck > SVM Mapping > Volume Mapping > Interface Mapping > Data Copy Schedule > Final Precheck > Plan Configuration >"+
	"<span style=\"color:#023281;font-size:14px;\" > Subproject Summary </span></b>";
	private static final int SCHEDULE_GRID_COL_WIDTH = 130;
	private static final int VOL_GRID_COL_WIDTH = 120;
	private static final int PRECHECK_COL_WIDTH = 110;
	private static final int NETWORK_GRID_COL_WIDTH = 120;
	/**
	 * Heights are strings because they go to the setHeight(String) overloads of the panels and
	 * fieldsets.
	 */
	private static final String NORTH_FIELDSET_HEIGHT = "230";
	private static final String SOUTH_FIELDSET_HEIGHT = "230";
	/**
	 * Debug IDs for the three precheck count labels.
	 */
	private static final String ERROR_COUNT_DEBUG_ID = "errorCount";
	private static final String WARING_COUNT_DEBUG_ID = "warningCount";
	private static final String INFO_COUNT_DEBUG_ID = "infoCount";
	/**
	 * Passed with the cell text to ClientUtils.getToolTipConfiguration by the target and origin
	 * volume renderers.
	 */
	private int len = 50;
	/**
	 * These three value labels are created in addPreCheckStatusFieldSet and filled by
	 * loadPreCheckStatus.
	 */
	private Label errorCountText;
	private Label warningCountText;
	private Label infoCountText;

	@Override
	protected final void onRender(Element parent, int index) {
		// The parent render must run first so this container has an element before children are
		// added and the page indication is set.
		super.onRender(parent, index);
		setPageIndication(stepIndication);
		createSessionSummaryLayout();
		add(mainPanel);
		setScrollMode(Scroll.AUTO);
	}

	/**
	 * The order of the add calls sets the vertical order on the page: project header, top grid
	 * row, bottom grid row, then buttons.
	 */
	private void createSessionSummaryLayout() {
		mainPanel.setHeight(750);
		mainPanel.setWidth(1250);
		mainPanel.ensureDebugId("MainPanel");
		mainPanel.add(getProjectContentPanel());
		mainPanel.add(addDataToNorthContainer());
		mainPanel.add(addDataToSouthContainer());
		mainPanel.setStyleAttribute("marginLeft", "10px");
		mainPanel.add(buttonPanel());
	}

	/**
	 * Top row: the volume status grid on the left and the network address grid on the right, both
	 * sized to NORTH_FIELDSET_HEIGHT.
	 */
	private HorizontalPanel addDataToNorthContainer() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.ensureDebugId("HorizontalPanel");
		horizontalPanel.add(getVolStatusGridPanel());
		horizontalPanel.add(getNetworkAddressGridPanel());
		horizontalPanel.setSpacing(5);
		horizontalPanel.setHeight(NORTH_FIELDSET_HEIGHT);
		horizontalPanel.setWidth(1200);
		horizontalPanel.setBorders(false);
		return horizontalPanel;
	}

	/**
	 * Wires proxy to reader to loader to store without loading anything; loadAllData later calls
	 * the loader, which calls the proxy's load.
	 */
	private Widget getScheduleGridPanel() {
		RpcProxy<List<ScheduleInformation>> proxy = getScheduleGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<ScheduleInformation>> gridLoader = getScheduleGridLoader(
				proxy, reader);

		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);

		return addScheduleGridFieldSet(store);
	}

	/**
	 * Assigns the scheduleGrid field that loadAllData reads to start the schedule fetch.
	 */
	private FieldSet addScheduleGridFieldSet(ListStore<BeanModel> store) {
		FieldSet scheduleFieldSet = new FieldSet();
		scheduleFieldSet.ensureDebugId("ScheduleFieldSet");
		scheduleFieldSet.setHeading(messages
				.snapMirrorFieldSetHeader());
		scheduleGrid = new CustomGrid<BeanModel>(store,
				getScheduleColumnModel());
		scheduleGrid.ensureDebugId("ScheduleGrid");
		scheduleGrid.setWidth(1040);
		scheduleGrid.setBorders(true);
		scheduleGrid.setHeight(195);
		scheduleGrid.getView().setAutoFill(true);
		scheduleFieldSet.add(scheduleGrid);
		scheduleFieldSet.setHeight(SOUTH_FIELDSET_HEIGHT);

		return scheduleFieldSet;
	}

	/**
	 * Columns come from TransitionScheduleGridDetails using one shared width and eight localized
	 * header strings.
	 */
	private ColumnModel getScheduleColumnModel() {
		transitionScheduleGridDetails = new TransitionScheduleGridDetails();
		List<ColumnConfig> columnConfigList = transitionScheduleGridDetails
				.getScheduleGridColumnConfig(SCHEDULE_GRID_COL_WIDTH,
						messages.scheduleName(),
						messages.recurringDaysFieldsetLabel(),
						messages.startTimeGridHeader(),
						messages.durationGridHeader(),
						messages.endTimeLabel(),
						messages.updateFrequencyGridHeader(),
						messages.noOfStreamsGridHeader(),
						messages.throttleLimitGridHeader());
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * With remote sort off, column sorting is done on the rows already in the store rather than by
	 * asking the proxy again.
	 */
	private ListLoader<ListLoadResult<ScheduleInformation>> getScheduleGridLoader(
			RpcProxy<List<ScheduleInformation>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<ScheduleInformation>> loader = new BaseListLoader<ListLoadResult<ScheduleInformation>>(proxy, reader);
		loader.setRemoteSort(false);
		return loader;
	}

	/**
	 * Fetches the schedules for the current subproject name. A null result never reaches the
	 * loader's callback, so the store keeps its previous rows. A failure does not reach it either:
	 * the error dialog is shown unless TransitionSessionTimeOutUtil.handleFailure returns true.
	 */
	private RpcProxy<List<ScheduleInformation>> getScheduleGridRPCProxy() {
		RpcProxy<List<ScheduleInformation>> proxy = new RpcProxy<List<ScheduleInformation>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<ScheduleInformation>> callback) {
				spinner.show();
				Util.getScheduleDetailsProxy().getSubprojectSchedules(
						getSubProjectName().getValue(),
						new AsyncCallback<List<ScheduleInformation>>() {
							@Override
							public void onFailure(Throwable caught) {
								spinner.hide();
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught))
									return;
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}

							@Override
							public void onSuccess(
									List<ScheduleInformation> result) {
								spinner.hide();
								if (result != null) {
									callback.onSuccess(result);
								}
							}
						});
			}

		};
		return proxy;
	}

	/**
	 * Same proxy, reader, loader and store wiring as the schedule grid, here for volume
	 * configuration summaries.
	 */
	private Widget getVolStatusGridPanel() {
		RpcProxy<List<VolConfigSummary>> proxy = getVolStatusGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<VolConfigSummary>> gridLoader = getVolStatusGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		return addVolumeStatusFieldSet(store);
	}

	/**
	 * Wraps the grid in a headerless ContentPanel so the count and total-size bar can sit under it
	 * as the bottom component; assigns volStatusGrid for loadAllData.
	 */
	private Widget addVolumeStatusFieldSet(ListStore<BeanModel> store) {
		FieldSet volumeFieldSet = new FieldSet();
		volumeFieldSet.ensureDebugId("VolumeFieldSet");
		volumeFieldSet.setHeading(messages.targetVolSAtatus());
		volStatusGrid = new CustomGrid<BeanModel>(store,
				getVolStatusColumnModel());
		volStatusGrid.ensureDebugId("VolStatusGrid");
		volStatusGrid.setWidth(550);
		volStatusGrid.setHeight(174);
		volStatusGrid.getView().setAutoFill(true);

		ContentPanel volumeGridPanel = new ContentPanel();
		volumeGridPanel.setHeaderVisible(false);
		volumeGridPanel.setBodyBorder(false);
		volumeGridPanel.setBorders(false);
		volumeGridPanel.add(volStatusGrid);
		// Also creates noOfVolumesVal and totalSizeVal, which the volume proxy and
		// loadTotalMigratedSizeLabel later write to, so this must run before load().
		volumeGridPanel.setBottomComponent(getBottomPanelOfVolumeGrid());

		volumeFieldSet.add(volumeGridPanel);
		volumeFieldSet.setHeight(SOUTH_FIELDSET_HEIGHT);

		return volumeFieldSet;
	}

	/**
	 * Fetches the volume summary again from the same service method the grid uses, rather than
	 * reading the grid's store, and opens a dialog with the full list. The spinner is not used
	 * here; failures follow the same timeout-or-dialog rule as the other calls.
	 */
	private void handleClickVolumeDetailsButton() {
		Util.getSessionServiceProxy().getVolConfigSummary(
				getSubProjectName().getValue(),
				new AsyncCallback<List<VolConfigSummary>>() {

					@Override
					public void onFailure(Throwable caught) {
						if (TransitionSessionTimeOutUtil.handleFailure(caught))
							return;
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(List<VolConfigSummary> result) {
						TransitionVolumeSummaryDialog dialog = new TransitionVolumeSummaryDialog(
								getSubProjectName().getValue(), result);
						dialog.show();
					}
				});
	}

	/**
	 * Four columns: target volume, origin volume, size and target aggregate, each with its own
	 * renderer.
	 */
	private ColumnModel getVolStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		final ColumnConfig targetVolume = new DefaultColumnConfig(
				"targetVolume", messages
						.targetVolumeColumn(), VOL_GRID_COL_WIDTH,
				true);
			targetVolume
			.setRenderer(new GridCellRenderer<ModelData>() {
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store,
						Grid<ModelData> grid) {							
						final Text targetVol = new Text();
						String targetVolName = "";
						if(model.get("targetVolume")!=null){
							targetVolName = model.get("targetVolume").toString();
					    }														
					    ToolTipConfig targetVolumeTooltip = ClientUtils.getToolTipConfiguration(targetVolName,len);					
				        targetVol.setText(targetVolName);
				        targetVol.setToolTip(targetVolumeTooltip);
					            
					return targetVol;

				}
			});	
		columns.add(targetVolume);

		final ColumnConfig originVolume = new DefaultColumnConfig(
				"volName", messages
						.originVolumeColumn(), VOL_GRID_COL_WIDTH,
			true);
		
			// Same rendering as the target volume column, reading the "volName" property.
			originVolume.setRenderer(new GridCellRenderer<ModelData>() {
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store,
						Grid<ModelData> grid) {								
						final Text volName = new Text();
						String volumeName = "";
						if(model.get("volName")!=null){
							volumeName = model.get("volName").toString();
					    }														
						ToolTipConfig volNameTooltip = ClientUtils.getToolTipConfiguration(volumeName,len);					
						volName.setText(volumeName);
						volName.setToolTip(volNameTooltip);
					           
					return volName;
				}
			});						
		
		columns.add(originVolume);

		ColumnConfig sizeCol = new DefaultColumnConfig("volSize",
				messages.volumeSizeLabel(),
				PRECHECK_COL_WIDTH, true);
		sizeCol.setAlignment(HorizontalAlignment.RIGHT);
		// The comparison is exact and case-sensitive. A status of "offline" shows the
		// not-applicable message, while "Offline" or a null status falls through and shows the
		// size.
		sizeCol.setRenderer(new GridCellRenderer<ModelData>() {

			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				if (model.get("status") != null
						&& model.get("status").toString().equals("offline")) {
					return messages.notApplicable();
				} else {
					// The volSize property is cast to BigDecimal and printed with toString, so a
					// value of 1.50 shows as "1.50" with its scale kept.
					BigDecimal sizeBigDecimal = (BigDecimal) model
							.get("volSize");
					String size = sizeBigDecimal.toString();
					return size;
				}
			}
		});

		columns.add(sizeCol);

		ColumnConfig targetAggregateColumnConfig = new DefaultColumnConfig(
				"targetAggregate",
				messages.targetAggr(), VOL_GRID_COL_WIDTH,
				true);
		targetAggregateColumnConfig
				.setRenderer(new GridCellRenderer<ModelData>() {
					public Object render(ModelData model, String property,
							ColumnData config, int rowIndex, int colIndex,
							ListStore<ModelData> store, Grid<ModelData> grid) {
						Html html = new Html();
						if (model.get("targetAggregate") != null) {
							String targetAggr = model.get("targetAggregate")
									.toString();
							html.setToolTip(targetAggr);
							html.setHtml(targetAggr);
						}
						return html;
					}
				});

		columns.add(targetAggregateColumnConfig);
		ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Client-side sorting, as with the schedule loader.
	 */
	private ListLoader<ListLoadResult<VolConfigSummary>> getVolStatusGridLoader(
			RpcProxy<List<VolConfigSummary>> proxy,
			BeanModelReader reader) {
		ListLoader<ListLoadResult<VolConfigSummary>> loader = new BaseListLoader<ListLoadResult<VolConfigSummary>>(proxy, reader);
		loader.setRemoteSort(false);
		return loader;
	}

	/**
	 * Besides filling the store, a non-null result sets the volume count label. For example, 12
	 * rows give the totalVolumes text followed by "12". With a null result both the store and the
	 * label stay as they were.
	 */
	private RpcProxy<List<VolConfigSummary>> getVolStatusGridRPCProxy() {
		RpcProxy<List<VolConfigSummary>> proxy = new RpcProxy<List<VolConfigSummary>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VolConfigSummary>> callback) {
				spinner.show();
				Util.getSessionServiceProxy().getVolConfigSummary(
						getSubProjectName().getValue(),
						new AsyncCallback<List<VolConfigSummary>>() {
							@Override
							public void onFailure(Throwable caught) {
								spinner.hide();
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught))
									return;
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}

							@Override
							public void onSuccess(
									List<VolConfigSummary> result) {
								spinner.hide();
								if (result != null) {
									callback.onSuccess(result);
									noOfVolumesVal.setText(messages
											.totalVolumes() + result.size());
								}
							}
						});
			}

		};
		return proxy;
	}

	/**
	 * Bottom row: the schedule grid and the precheck counts, pushed down 20px from the top row.
	 */
	private HorizontalPanel addDataToSouthContainer() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.ensureDebugId("HorizontalPanel");
		horizontalPanel.setBorders(false);
		horizontalPanel.add(getScheduleGridPanel());
		horizontalPanel.add(getPreCheckStatusGridContentPanel());
		horizontalPanel.setHeight(SOUTH_FIELDSET_HEIGHT);
		horizontalPanel.setWidth(1200);
		horizontalPanel.setSpacing(5);
		horizontalPanel.setStyleAttribute("margin-top", "20px");
		return horizontalPanel;
	}

	/**
	 * Thin wrapper kept alongside the other get...Panel builders.
	 */
	private Widget getPreCheckStatusGridContentPanel() {
		return addPreCheckStatusFieldSet();
	}

	/**
	 * Builds three label rows for error, warning and informational counts. Each key cell gets a
	 * different width string ("1150", "700", "200"). The value labels start empty and are stored
	 * in fields for loadPreCheckStatus.
	 */
	private Widget addPreCheckStatusFieldSet() {
		FieldSet precheckStatusFieldSet = new FieldSet();
		precheckStatusFieldSet.ensureDebugId("NodeFieldSet");
		precheckStatusFieldSet.setHeading(messages
				.preCheckStatusHeader());
		precheckStatusFieldSet.setHeight(SOUTH_FIELDSET_HEIGHT);
		errorCountText = new Label();
		errorCountText.ensureDebugId(ERROR_COUNT_DEBUG_ID);
		
		warningCountText = new Label();
		warningCountText.ensureDebugId(WARING_COUNT_DEBUG_ID);
		
		infoCountText = new Label();
		infoCountText.ensureDebugId(INFO_COUNT_DEBUG_ID);

		precheckStatusFieldSet.add(addLabelToHorizontalPanel(new DefaultLabel(
				messages.errorCountSessionSummary()), errorCountText, "1150"));
		precheckStatusFieldSet.add(addLabelToHorizontalPanel(new DefaultLabel(
				messages.warningCountSessionSummary()), warningCountText, "700"));
		precheckStatusFieldSet.add(addLabelToHorizontalPanel(new DefaultLabel(
				messages.infoCountSessionSummary()), infoCountText, "200"));
		precheckStatusFieldSet.setWidth(130);
		return precheckStatusFieldSet;
	}

	/**
	 * Bold, fixed-width caption used as the key cell of each precheck count row.
	 */
	private static class DefaultLabel extends Label {

		public DefaultLabel(String name) {
			this.setStyleAttribute("font-weight", "bold");
			this.setText(name);
			this.setWidth(140);
		}

	}

	/**
	 * Places key and value side by side in a two-column table. The key cell width comes from the
	 * caller and the value cell is fixed at 400; a 25px bottom margin separates consecutive rows.
	 */
	private LayoutContainer addLabelToHorizontalPanel(Label key, Label value,
			String labelWidth) {
		LayoutContainer innerContainer = new LayoutContainer();
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("100%");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(1);
		innerContainer.setLayout(tableLayout);
		TableData tableData = new TableData();
		tableData.setHorizontalAlign(HorizontalAlignment.LEFT);
		tableData.setWidth(labelWidth);
		innerContainer.add(key, tableData);
		TableData valueTableData = new TableData();
		valueTableData.setHorizontalAlign(HorizontalAlignment.LEFT);
		valueTableData.setWidth("400");
		innerContainer.add(value, valueTableData);
		innerContainer.setStyleAttribute("margin-bottom", "25px");
		return innerContainer;
	}

	/**
	 * Only the first PreCheckStatus in the list is read. A null or empty list leaves the three
	 * count labels unchanged, which is empty on first load. The spinner is hidden on both paths.
	 */
	private void loadPreCheckStatus() {

		Util.getPreCheckInfoServiceProxy().getDashboardPreCheckStatus(
				getSubProjectName().getValue(),
				new AsyncCallback<List<PreCheckStatus>>() {
					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught))
							return;
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(List<PreCheckStatus> resultList) {
						spinner.hide();
						if (null != resultList && resultList.size() > 0) {
							errorCountText
									.setText(Integer
											.toString(resultList.get(0)
													.getError()));

							warningCountText
									.setText(Integer
											.toString(resultList.get(0)
													.getWarning()));

							infoCountText
									.setText(Integer
											.toString(resultList.get(0)
													.getInformational()));
						}
					}
				});
	}

	/**
	 * Assigns networkAddressGrid for loadAllData and sizes its fieldset to the top row height.
	 */
	private Widget addNetworkAddressFieldSet(ListStore<BeanModel> store) {
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.ensureDebugId("NodeFieldSet");
		nodeFieldSet.setHeading(messages.networkGridTitle());

		networkAddressGrid = new CustomGrid<BeanModel>(store,
				getNetworkAddressColumnModel());
		networkAddressGrid.ensureDebugId("NetworkAddressGrid");
		networkAddressGrid.setWidth(600);
		networkAddressGrid.setBorders(true);
		networkAddressGrid.getView().setAutoFill(true);
		networkAddressGrid.setHeight(200);
		nodeFieldSet.setHeight(NORTH_FIELDSET_HEIGHT);
		nodeFieldSet.add(networkAddressGrid);
		return nodeFieldSet;
	}

	/**
	 * Five plain columns with no custom renderers, bound to the MigratedNetworkAddressInfo
	 * properties named in the first argument.
	 */
	private ColumnModel getNetworkAddressColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("networkAddress",
				messages.networkAddress(), NETWORK_GRID_COL_WIDTH,
				false));
		columns.add(new DefaultColumnConfig("defaultGateway",
				messages.networkGateway(), NETWORK_GRID_COL_WIDTH,
				false));
		columns.add(new DefaultColumnConfig("netmask", messages
				.networkNetmask(), NETWORK_GRID_COL_WIDTH, false));
		columns.add(new DefaultColumnConfig("desNode",
				messages.destinationNode(), NETWORK_GRID_COL_WIDTH,
				true));
		columns.add(new DefaultColumnConfig("homePort",
				messages.destinationPort(), NETWORK_GRID_COL_WIDTH,
				true));
		ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	private Widget getNetworkAddressGridPanel() {
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = getNetworkAddressGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> gridLoader = getNetworkAddressGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		return addNetworkAddressFieldSet(store);
	}

	/**
	 * Fetches network address info for the subproject. It follows the same null and failure
	 * handling as the other grid proxies: only a non-null list reaches the loader.
	 */
	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {
			@Override
			protected void load(
					Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {
				spinner.show();
				Util.getSessionServiceProxy().getLifInfoList(
						getSubProjectName().getValue(),
						new AsyncCallback<List<MigratedNetworkAddressInfo>>() {
							@Override
							public void onSuccess(
									List<MigratedNetworkAddressInfo> networkAddresses) {
								spinner.hide();
								if (networkAddresses != null) {
									callback.onSuccess(networkAddresses);
								}
							}

							@Override
							public void onFailure(Throwable error) {
								spinner.hide();
								if (TransitionSessionTimeOutUtil
										.handleFailure(error))
									return;
								MessageBoxUtil.showErrorDialog(error
										.getMessage());
							}
						});
			}
		};
		return proxy;
	}

	private ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> getNetworkAddressGridLoader(
			RpcProxy<List<MigratedNetworkAddressInfo>> proxy,
			BeanModelReader reader) {

		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = new BaseListLoader<ListLoadResult<MigratedNetworkAddressInfo>>(
				proxy, reader);
		loader.setRemoteSort(false);
		return loader;
	}

	/**
	 * Creates the two Status labels with only their base captions; values are appended later by
	 * the volume proxy and loadTotalMigratedSizeLabel.
	 */
	private ButtonBar getBottomPanelOfVolumeGrid() {
		noOfVolumesVal = new Status();
		noOfVolumesVal.setText(messages.totalVolumes());
		totalSizeVal = new Status();
		totalSizeVal.setText(messages.totalTransitionSize());
		Button viewVolumesButton = new Button(
				messages.viewVolumes());
		viewVolumesButton.ensureDebugId("ViewVolumesButton");
		viewVolumesButton.setWidth(80);
		viewVolumesButton.setHeight(25);
		viewVolumesButton.setStyleAttribute("margin-left", "140px");
		viewVolumesButton.ensureDebugId("viewVolumes");
		viewVolumesButton
				.addSelectionListener(new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						handleClickVolumeDetailsButton();
					}
				});
		ButtonBar buttonBar = new ButtonBar();
		buttonBar.add(noOfVolumesVal);
		buttonBar.add(totalSizeVal);
		buttonBar.add(viewVolumesButton);
		buttonBar.setBorders(false);
		return buttonBar;
	}

	/**
	 * Common sizing and enabled state for the three navigation buttons, which callers then resize.
	 */
	private Button createButton(String label) {
		Button addButton = new Button();
		addButton.setText(label);
		addButton.setEnabled(true);
		addButton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);

		return addButton;
	}

	/**
	 * Every button handler first passes the project and subproject edit-tag HTML to
	 * ClientUtils.checkForUnsavedChanges. Only onYesClick continues, and onNoClick leaves the page
	 * as it is. Each continuing path calls loadDefaultStateOfRename before navigating or calling
	 * the server.
	 */
	private HorizontalPanel buttonPanel() {
		buttonPanel = new HorizontalPanel();
		buttonPanel.ensureDebugId("buttonPanel");
		buttonPanel.setStyleAttribute("marginTop", "20px");
		Button backButton = createButton(messages.previouse());
		backButton.ensureDebugId("BackButton");
		backButton.setPixelSize(70, 30);
		backButton.setStyleAttribute("marginLeft", "400px");
		Button nextButton = createButton(messages
				.saveDashBoard());
		nextButton.setPixelSize(70, 30);
		nextButton.setWidth("200");
		nextButton.ensureDebugId("gotodashboard");
		nextButton.setStyleAttribute("marginLeft", "4px");
		nextSession = createButton(messages.saveConfigure());
		nextSession.setPixelSize(90, 30);
		nextSession.setWidth("240");
		nextSession.setEnabled(false);
		nextSession.setStyleAttribute("marginLeft", "4px");
		buttonPanel.setHorizontalAlign(HorizontalAlignment.RIGHT);
		backButton.ensureDebugId("back");
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		nextSession.ensureDebugId("nextsubproject");
		buttonPanel.add(nextSession);
		buttonPanel.setHeight(40);
		buttonPanel.setWidth(1200);

		// Back returns to the configuration planning step for the current project without any
		// server call.
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								EntryModel entry = new EntryModel(
										getProjectName().getValue(),
										new ConfigurationPlanningPresenter(),
										true);
								TabPanelController.goTo(entry);
							}
							@Override
							public void onNoClick() {
								//Do nothing here
							}
						});
			}
		});

		// Runs two server calls in sequence: set the session configuration flag to true, then on
		// success setNextConfProject. A failure in the first call stops the chain.
		nextSession.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								spinner.show();
								Util.getSessionSummaryService()
										.setSessionConfFlag(
												getSubProjectName().getValue(),
												true,
												new AsyncCallback<Void>() {

													@Override
													public void onFailure(
															Throwable caught) {
														spinner.hide();
														if (TransitionSessionTimeOutUtil
																.handleFailure(caught))
															return;
														MessageBoxUtil
																.showErrorDialog(caught
																		.getMessage());
													}

													@Override
													public void onSuccess(
															Void result) {
														spinner.hide();
														setNextConfProject();
													}

												});
							}
							@Override
							public void onNoClick() {
								//Do nothing here
							}
						});
			}
		});

		// Sets the same flag, then on success moves the user to the dashboard and closes this
		// project's tab.
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								spinner.show();
								Util.getSessionSummaryService()
										.setSessionConfFlag(
												getSubProjectName().getValue(),
												true,
												new AsyncCallback<Void>() {

													@Override
													public void onFailure(
															Throwable caught) {
														spinner.hide();
														if (TransitionSessionTimeOutUtil
																.handleFailure(caught))
															return;
														MessageBoxUtil
																.showErrorDialog(caught
																		.getMessage());

													}

													@Override
													public void onSuccess(
															Void result) {
														spinner.hide();
														// The tab panel and this project's tab are looked up
														// before navigateToDashboard, so the removed tab is
														// the one that existed before navigation.
														TabPanel tabPanel = ClientUtils
																.getTabPanel();
														TabItem currentTabItem = ClientUtils
																.getProjectTab(getProjectName().getValue());
														ClientUtils
																.setPrjAndSubPrjNameInTabPanel(
																		getProjectName().getValue(),
																		getSubProjectName().getValue());

														ClientUtils.navigateToDashboard();

														tabPanel.remove(currentTabItem);
													}
												});
							}
							@Override
							public void onNoClick() {
								//do nothing here
							}
						});

			}
		});
		return buttonPanel;
	}

	/**
	 * Sends the current subproject name to the service, then on success reopens the wizard for the
	 * project at IPConfigurationView, the first step in the breadcrumb.
	 */
	private void setNextConfProject() {
		spinner.show();
		Util.getSessionSummaryService().setNextConfSubProjectName(
				getSubProjectName().getValue(),
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught))
							return;
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						spinner.hide();
						EntryModel entry = new EntryModel(
								getProjectName().getValue(),
								new IPConfigurationView(), true);
						TabPanelController.goTo(entry);
					}
				});
	}

	/**
	 * Clears isEditConfiguration; load() is the only method here that sets it from the subproject.
	 */
	@Override
	protected final void onLoad() {
		super.onLoad();
		loadDefaultStateOfRename();
		getProjectInformation();
		isEditConfiguration = false;
	}

	/**
	 * In edit mode the next-subproject button is hidden without a server call. Otherwise the
	 * server is asked whether the project has several subprojects: true shows and enables the
	 * button and shows an info dialog, and false hides it.
	 */
	private void getUnconfiguredProjectStatus() {
		if (isEditConfiguration) {
			nextSession.hide();
		} else {
			spinner.show();
			Util.getProjectCreationProxy().hasMultipleSubProjects(
					new AsyncCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							spinner.hide();
							if (result) {
								nextSession.show();
								nextSession.setEnabled(true);
								MessageBoxUtil.showInfoDialog(messages
										.information(), messages
										.halfConfInfo(),
										AntonovConstants.ERROR_DIALOG_WIDTH);
							} else {
								nextSession.hide();
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							spinner.hide();
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught))
								return;
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					});

		}
	}

	/**
	 * Starts five independent asynchronous fetches that may finish in any order. The grid fields
	 * must already exist, which means onRender has built the layout.
	 */
	protected void loadAllData() {
		loadTotalMigratedSizeLabel();
		volStatusGrid.getStore().getLoader().load();
		scheduleGrid.getStore().getLoader().load();
		networkAddressGrid.getStore().getLoader().load();
		loadPreCheckStatus();
	}

	/**
	 * Skipped when the subproject name is null. On failure the label is reset to its base caption
	 * before the error handling, so an earlier total is not left on screen.
	 */
	private void loadTotalMigratedSizeLabel() {
		if (null != getSubProjectName().getValue()) {
			Util.getSessionServiceProxy().getTransitionTotalMigrationSize(
					getSubProjectName().getValue(),
					new AsyncCallback<String>() {

						@Override
						public void onSuccess(String result) {
							totalSizeVal
									.setText(messages
											.totalTransitionSize() + result);
						}

						@Override
						public void onFailure(Throwable caught) {
							totalSizeVal
									.setText(messages
											.totalTransitionSize());
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught))
								return;
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					});
		}
	}

	/**
	 * The flag must be read before getUnconfiguredProjectStatus, which branches on it to decide
	 * whether to ask the server.
	 */
	@Override
	public void load() {
		isEditConfiguration = getSubProject().isEditConfiguration();
		getUnconfiguredProjectStatus();
		loadAllData();
	}

	/**
	 * The grid fields are assigned while the layout is built and read by loadAllData.
	 */
	private CustomGrid<BeanModel> volStatusGrid;
	private CustomGrid<BeanModel> networkAddressGrid;
	private CustomGrid<BeanModel> scheduleGrid;
	/**
	 * The Status labels are created in getBottomPanelOfVolumeGrid.
	 */
	private Status noOfVolumesVal;
	private Status totalSizeVal;
	/**
	 * Set by load() from the subproject and cleared by onLoad; it controls whether the
	 * next-subproject button may appear.
	 */
	private boolean isEditConfiguration;
}
