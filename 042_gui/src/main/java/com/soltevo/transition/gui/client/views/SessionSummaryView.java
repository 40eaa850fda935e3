/*
 * Shows the wizard's final subproject summary step: a basic-details box, a target volume status
 * grid, a network address grid, a pre-check count grid and three navigation buttons. onRender
 * builds the layout once. Each grid gets a ListStore fed by a BaseListLoader, whose RpcProxy asks
 * a session service for rows by the current subproject name, and a BeanModelReader turns the
 * returned beans into BeanModel rows. load() reads the edit-configuration flag, decides whether
 * the next-subproject button is shown, then loadAllData starts every remote fetch. The grid and
 * label fields are assigned only while rendering, so load() and loadAllData need onRender to have
 * run first.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultContentPanel;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.VolConfigSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SessionSummaryView extends ProjectWizard {

	private HorizontalPanel buttonPanel;
	/**
	 * Starts disabled; getUnconfiguredProjectStatus shows and enables it only when the server
	 * reports multiple subprojects, and hides it otherwise or in edit-configuration mode.
	 */
	private Button nextSession;
	/**
	 * Assigned in addVolumeStatusFieldSet during rendering; loadAllData reloads it through its
	 * store's loader.
	 */
	private CustomGrid<BeanModel> volStatusGrid;
	
	/**
	 * createButton uses these two values as its default width and height, but every button in
	 * buttonPanel is resized right after creation.
	 */
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
	private static final Integer BUTTON_PIXEL_SIZE = 100; 

	private CustomGrid<BeanModel> networkAddressGrid;
	private CustomGrid<BeanModel> preCheckStatusGrid;
	/**
	 * Created empty in addBasicDetailContentPanel and filled later by the asynchronous replies of
	 * loadBasicDetails and loadTotalMigratedSizeLabel.
	 */
	private DashBoardLabel noOfVolumesVal, totalSizeVal, smScheduleVal;
	/**
	 * Shown in the total size label while its request is pending; replaced by the reply, or by an
	 * empty string on failure.
	 */
	private String loadingText = "Loading...";
	/**
	 * Cleared in onLoad and reassigned from the subproject in load(); getUnconfiguredProjectStatus
	 * reads it to skip the server check.
	 */
	private boolean isEditConfiguration = false;
	private DefaultContentPanel mainPanel = new DefaultContentPanel();
	/**
	 * Shared by most remote calls in this view: shown before the call and hidden in both the
	 * success and the failure callback, so overlapping calls share one dialog.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	/**
	 * Breadcrumb HTML for the wizard steps; the last step, the current one, gets its own colour
	 * and size through the span style.
	 */
	private static final String stepIndication = "<b> Precheck > Vserver Mapping > Volume Mapping > Interface Mapping > Snapmirror Schedule > Final Precheck ><span style=\"color:#023281;font-size:14px;\" > Subproject Summary </span></b>";

	@Override
	protected final void onRender(Element parent, int index) {
		super.onRender(parent, index);
		// FitLayout lets the single main panel added below fill this component.
		setLayout(new FitLayout());
		setPageIndication(stepIndication);
		createSessionSummaryLayout();
		setStyleAttribute("marginLeft", "10px");
	}

	/**
	 * Adds the project panel, the north row, the south row and the button row to the fixed
	 * 1250x750 main panel in this order, which sets their order on screen.
	 */
	private void createSessionSummaryLayout() {
		mainPanel.setHeight(750);
		mainPanel.setWidth(1250);
		mainPanel.add(getProjectContentPanel());
		mainPanel.add(addDataToNorthContainer());
		mainPanel.add(addDataToSouthContainer());
		mainPanel.add(buttonPanel());
		add(mainPanel);

	}

	/**
	 * North row: the basic-details field set beside the volume status grid, in a 1200x210 panel.
	 */
	private HorizontalPanel addDataToNorthContainer() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(createBasicDetailsFieldSet());
		horizontalPanel.add(getVolStatusGridContentPanel());
		horizontalPanel.setSpacing(2);
		horizontalPanel.setHeight(210);
		horizontalPanel.setWidth(1200);
		horizontalPanel.setBorders(false);
		return horizontalPanel;
	}

	/**
	 * Builds the proxy, loader and store chain for the volume grid; the store stays empty until
	 * loadAllData calls load() on its loader.
	 */
	private GridContentPanel getVolStatusGridContentPanel() {
		GridContentPanel volStatusGridContentPanel = new GridContentPanel();
		volStatusGridContentPanel.setBodyBorder(false);
		RpcProxy<List<VolConfigSummary>> proxy = getVolStatusGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<VolConfigSummary>> gridLoader = getVolStatusGridLoader(
				proxy, reader);
		// Binding the store to the loader makes each loader result replace the store's rows.
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		volStatusGridContentPanel.add(addVolumeStatusFieldSet(store));
		volStatusGridContentPanel.setHeight(210);
		volStatusGridContentPanel.setWidth(750);
		return volStatusGridContentPanel;
	}

	/**
	 * Stores the new grid in volStatusGrid so loadAllData can reach its loader; autoFill stretches
	 * the relative column widths to the grid's full width.
	 */
	private FieldSet addVolumeStatusFieldSet(ListStore<BeanModel> store) {
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading("Target Volume Status");
		volStatusGrid = new CustomGrid<BeanModel>(store,
				getVolStatusColumnModel());
		volStatusGrid.getView().setAutoFill(true);
		nodeFieldSet.add(volStatusGrid);
		return nodeFieldSet;
	}
	

	/**
	 * Column ids must match bean property names, since BeanModelReader exposes each bean property
	 * under its own name; the fixed-width renderers below replace the default text display.
	 */
	private ColumnModel getVolStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("targetVolume", "Target Volume",
				30, false));
		columns.add(new DefaultColumnConfig("volName", "Origin Volume", 30,
				false));
		ColumnConfig sizeCol = new DefaultColumnConfig("volSize",
				"Volume Size (GB)", 20, false);
		sizeCol.setAlignment(Style.HorizontalAlignment.RIGHT);
		sizeCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The size cell shows the BigDecimal's toString form, which keeps its scale, so a
				// value built from "12.50" appears as "12.50", right-aligned by the column
				// setting.
				BigDecimal sizeBigDecimal = model.get("volSize");
				String size = sizeBigDecimal.toString();
				return size;
			}
		});
		columns.add(sizeCol);
		
		columns.add(new DefaultColumnConfig("volType", "Volume Type", 30,
				false));
		ColumnConfig targetAggregateColumnConfig = new DefaultColumnConfig("targetAggregate", "Target Aggregate", 30,
				false);
		targetAggregateColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// An Html widget is returned so the aggregate name is also its tooltip, readable
				// when the column is too narrow; with no aggregate the cell holds an empty widget.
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

	private ListLoader<ListLoadResult<VolConfigSummary>> getVolStatusGridLoader(
			RpcProxy<List<VolConfigSummary>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<VolConfigSummary>> loader = new BaseListLoader<ListLoadResult<VolConfigSummary>>(
				proxy, reader);
		// With remote sort on, sorting asks the loader for a new load; this proxy ignores
		// loadConfig, so the server only ever receives the subproject name.
		loader.setRemoteSort(true);
		return loader;
	}

	/**
	 * The proxy is what the loader calls on load(); it forwards the subproject name to
	 * getVolConfigSummary and hands the reply back to the loader.
	 */
	private RpcProxy<List<VolConfigSummary>> getVolStatusGridRPCProxy() {
		RpcProxy<List<VolConfigSummary>> proxy = new RpcProxy<List<VolConfigSummary>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VolConfigSummary>> callback) {
				spinner.show();
				Util.getSessionServiceProxy().getVolConfigSummary(
						(String) getSubProjectName().getValue(),
						new AsyncCallback<List<VolConfigSummary>>() {

							public void onFailure(Throwable caught) {
								spinner.hide();
								// If TransitionSessionTimeOutUtil.handleFailure reports the
								// failure as handled, no dialog is shown; otherwise the exception
								// message appears in an error dialog. The loader's callback is not
								// called on failure, so the store keeps the rows it had.
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								showErrorDialog(caught.getMessage());
							}

							@Override
							public void onSuccess(
									List<VolConfigSummary> result) {
								spinner.hide();
								// Passing the list to the loader's callback lets the
								// BeanModelReader wrap each bean and fill the bound store.
								callback.onSuccess(result);
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * South row: the network address grid beside the pre-check count grid, in a 1200x260 panel.
	 */
	private HorizontalPanel addDataToSouthContainer() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setBorders(false);
		horizontalPanel.add(getNetworkAddressGridContentPanel());
		horizontalPanel.add(getPreCheckStatusGridContentPanel());
		horizontalPanel.setHeight(260);
		horizontalPanel.setWidth(1200);
		horizontalPanel.setSpacing(2);
		return horizontalPanel;
	}

	/**
	 * Same proxy, loader and store chain as the volume grid, here for PreCheckStatus rows.
	 */
	private GridContentPanel getPreCheckStatusGridContentPanel() {
		GridContentPanel preCheckStatusGridContentPanel = new GridContentPanel();
		preCheckStatusGridContentPanel.setBodyBorder(false);
		preCheckStatusGridContentPanel.setWidth(400);
		preCheckStatusGridContentPanel.setHeight(250);
		RpcProxy<List<PreCheckStatus>> proxy = getPreCheckStatusGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<PreCheckStatus>> gridLoader = getPreCheckStatusGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		preCheckStatusGridContentPanel.add(addPreCheckStatusFieldSet(store));
		return preCheckStatusGridContentPanel;
	}

	private FieldSet addPreCheckStatusFieldSet(ListStore<BeanModel> store) {
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading(messages.preCheckStatusHeader());
		preCheckStatusGrid = new CustomGrid<BeanModel>(store,
				getPreCheckStatusColumnModel());
		// Fixed 520x90 size; unlike the other two grids this one does not use autoFill.
		preCheckStatusGrid.setSize(520, 90);
		nodeFieldSet.add(preCheckStatusGrid);
		return nodeFieldSet;
	}

	/**
	 * Four right-aligned count columns keyed by the error, warning, notification and informational
	 * properties; the column menus are disabled, so no sort or hide menu is offered.
	 */
	private ColumnModel getPreCheckStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		ColumnConfig colError = new ColumnConfig("error", "Error", 80);
		colError.setMenuDisabled(true);
		colError.setAlignment(Style.HorizontalAlignment.RIGHT);
		columns.add(colError);
		ColumnConfig colWarning = new ColumnConfig("warning", "Warning", 80);
		colWarning.setMenuDisabled(true);
		colWarning.setAlignment(Style.HorizontalAlignment.RIGHT);
		columns.add(colWarning);
		ColumnConfig colNotifications = new ColumnConfig("notification",
				"Notification", 100);
		colNotifications.setAlignment(Style.HorizontalAlignment.RIGHT);
		colNotifications.setMenuDisabled(true);
		columns.add(colNotifications);
		ColumnConfig colInfo = new ColumnConfig("informational",
				"Informational", 100);
		colInfo.setAlignment(Style.HorizontalAlignment.RIGHT);
		colInfo.setMenuDisabled(true);
		columns.add(colInfo);
		ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	private RpcProxy<List<PreCheckStatus>> getPreCheckStatusGridRPCProxy() {
		RpcProxy<List<PreCheckStatus>> proxy = new RpcProxy<List<PreCheckStatus>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<PreCheckStatus>> callback) {
				spinner.show();
				// Same call pattern as the volume proxy, using getPreCheckStatus with the current
				// subproject name.
				Util.getSessionServiceProxy().getPreCheckStatus(
						(String) getSubProjectName().getValue(),
						new AsyncCallback<List<PreCheckStatus>>() {

							public void onFailure(Throwable caught) {
								spinner.hide();
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								showErrorDialog(caught.getMessage());
							}

							@Override
							public void onSuccess(List<PreCheckStatus> resultList) {
								spinner.hide();
								callback.onSuccess(resultList);
							}
						});
			}
		};
		return proxy;
	}

	private ListLoader<ListLoadResult<PreCheckStatus>> getPreCheckStatusGridLoader(
			RpcProxy<List<PreCheckStatus>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<PreCheckStatus>> loader = new BaseListLoader<ListLoadResult<PreCheckStatus>>(
				proxy, reader);
		loader.setRemoteSort(true);
		return loader;
	}

	private FieldSet addNetworkAddressFieldSet(ListStore<BeanModel> store) {
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading("Origin Network Address To Be Migrated");
		// Kept in networkAddressGrid so loadAllData can trigger its loader.
		networkAddressGrid = new CustomGrid<BeanModel>(store,
				getNetworkAddressColumnModel());
		networkAddressGrid.getView().setAutoFill(true);
		nodeFieldSet.add(networkAddressGrid);
		return nodeFieldSet;
	}

	/**
	 * Five columns taken straight from MigratedNetworkAddressInfo properties with no custom
	 * renderers.
	 */
	private ColumnModel getNetworkAddressColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("networkAddress",
				"Network Address", 30, false));
		columns.add(new DefaultColumnConfig("defaultGateway",
				"Default Gateway", 30, false));
		columns.add(new DefaultColumnConfig("netmask", "Netmask", 30, false));
		columns.add(new DefaultColumnConfig("desNode", "Destination Node",
				30, false));
		columns.add(new DefaultColumnConfig("homePort", "Destination Port",
				30, false));
		ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	private GridContentPanel getNetworkAddressGridContentPanel() {
		GridContentPanel networkAddressGridContentPanel = new GridContentPanel();
		networkAddressGridContentPanel.setWidth(800);
		networkAddressGridContentPanel.setHeight(250);
		networkAddressGridContentPanel.setBodyBorder(false);
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = getNetworkAddressGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> gridLoader = getNetworkAddressGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		networkAddressGridContentPanel.add(addNetworkAddressFieldSet(store));
		return networkAddressGridContentPanel;
	}

	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {
				spinner.show();
				// getLifInfoList supplies the network address rows; the success and failure
				// handling matches the other two proxies.
				Util.getSessionServiceProxy().getLifInfoList(
						(String) getSubProjectName().getValue(),
						new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(
									List<MigratedNetworkAddressInfo> result) {
								spinner.hide();
								callback.onSuccess(result);
							}

							public void onFailure(Throwable error) {
								spinner.hide();
								if (TransitionSessionTimeOutUtil
										.handleFailure(error)) {
									return;
								}
								showErrorDialog(error.getMessage());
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
		loader.setRemoteSort(true);
		return loader;
	}

	private FieldSet createBasicDetailsFieldSet() {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setLayout(new FitLayout());
		fieldSet.setHeading("Basic Details");
		fieldSet.setVisible(true);
		fieldSet.setBorders(true);
		fieldSet.setHeight(200);
		fieldSet.setWidth(450);
		// The field set returned is the one built by addBasicDetailContentPanel, which sets its
		// own heading and its 450x200 size.
		return addBasicDetailContentPanel();

	}

	/**
	 * Builds three label rows of caption plus value; the value labels go into fields so the
	 * asynchronous loaders can set their text afterwards.
	 */
	private FieldSet addBasicDetailContentPanel() {

		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Basic Details");
		fieldSet.setVisible(true);
		fieldSet.setBorders(true);
		fieldSet.setHeight(200);
		fieldSet.setWidth(450);

		ContentPanel detailsContetnPanel = new ContentPanel();
		detailsContetnPanel.setBorders(false);
		detailsContetnPanel.setBodyBorder(true);
		detailsContetnPanel.setHeaderVisible(false);
		detailsContetnPanel.setHeight(100);

		Label numberOfVolumesLabel = new DashBoardLabel("No. of Volumes: ");
		HorizontalPanel horizontalPanel1 = new HorizontalPanel();
		horizontalPanel1.setSpacing(8);
		horizontalPanel1.add(numberOfVolumesLabel);
		// Empty until loadBasicDetails succeeds; total size and schedule follow the same pattern.
		noOfVolumesVal = new DashBoardLabel("");
		horizontalPanel1.add(noOfVolumesVal);
		fieldSet.add(horizontalPanel1);

		HorizontalPanel horizontalPanel2 = new HorizontalPanel();
		horizontalPanel2.setSpacing(8);
		Label totalSizeLabel = new DashBoardLabel("Total Used(GB): ");
		horizontalPanel2.add(totalSizeLabel);
		totalSizeVal = new DashBoardLabel("");
		horizontalPanel2.add(totalSizeVal);
		fieldSet.add(horizontalPanel2);

		HorizontalPanel horizontalPanel3 = new HorizontalPanel();
		horizontalPanel3.setSpacing(8);
		Label smScheduleLabel = new DashBoardLabel("Transition SnapMirror Schedule: ");
		horizontalPanel3.add(smScheduleLabel);
		smScheduleVal = new DashBoardLabel("");
		horizontalPanel3.add(smScheduleVal);
		fieldSet.add(horizontalPanel3);
		return fieldSet;
	}

	/**
	 * Returns an enabled button of the default size; callers attach their own listeners.
	 */
	private Button createButton(String label) {
		final Button addButton = new Button();
		addButton.setText(label);
		addButton.setEnabled(true);
		addButton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
		return addButton;
	}

	/**
	 * Back, save-to-dashboard and save-and-configure-next buttons; every click first runs
	 * ClientUtils.checkForUnsavedChanges with the HTML of both edit tags, acts only in onYesClick,
	 * and does nothing in onNoClick.
	 */
	private HorizontalPanel buttonPanel() {
		buttonPanel = new HorizontalPanel();
		buttonPanel.setStyleAttribute("marginTop", "30px");
		final Button backButton = createButton(messages.previouse());
		backButton.setPixelSize(70, 30);
		backButton.setStyleAttribute("marginLeft", "400px");
		final Button nextButton = createButton(messages.saveDashBoard());
		nextButton.setPixelSize(70, 30);
		// This width call replaces the 70 pixel width from setPixelSize, leaving only the 30 pixel
		// height from that call.
		nextButton.setWidth("200");
		nextButton.setStyleAttribute("marginLeft", "4px");
		nextSession = createButton(messages.saveConfigure());
		nextSession.setPixelSize(90, 30);
		nextSession.setWidth("240");
		// Stays disabled until getUnconfiguredProjectStatus enables it.
		nextSession.setEnabled(false);
		nextSession.setStyleAttribute("marginLeft", "4px");

		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(nextSession);
		buttonPanel.setHeight(100);
		buttonPanel.setWidth(1200);
		// Back resets the rename state, then setProjectStatusActive clears the configuration flag
		// and opens the final pre-check view.
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						setProjectStatusActive();
					}
					
					@Override
					public void onNoClick() {
						
					}
				});
			}

		});
		// Marks the subproject as configured first; only after that call succeeds does
		// setNextConfProject advance, so a failure leaves the user on this page.
		nextSession.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						spinner.show();
						Util.getSessionSummaryService().setSessionConfFlag(
								(String) getSubProjectName().getValue(), true,
								new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {
										spinner.hide();
										if (TransitionSessionTimeOutUtil
												.handleFailure(caught)) {
											return;
										}
										showErrorDialog(caught.getMessage());
									}

									@Override
									public void onSuccess(Void result) {
										spinner.hide();
										setNextConfProject();
									}
								});
					}
					
					@Override
					public void onNoClick() {
						
					}
				});
			}
		});
		// Marks the subproject as configured, then on success opens the dashboard and closes this
		// project's tab.
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						spinner.show();
						Util.getSessionSummaryService().setSessionConfFlag((String) getSubProjectName().getValue(), true,
								new AsyncCallback<Void>() {
		
									@Override
									public void onFailure(Throwable caught) {
										spinner.hide();
										if (TransitionSessionTimeOutUtil
												.handleFailure(caught)) {
											return;
										}
										showErrorDialog(caught.getMessage());
									}
		
									@Override
									public void onSuccess(Void result) {
										spinner.hide();
										// The tab panel is looked up in the Registry under
										// "TABID", and the project's tab item is found before the
										// dashboard page is shown.
										TabPanel tabPanel = (TabPanel) Registry.get("TABID");
										TabItem currentTabItem = ClientUtils.getProjectTab((String)getProjectName().getValue());
										ClientUtils.setPrjAndSubPrjNameInTabPanel((String)getProjectName().getValue(), (String) getSubProjectName().getValue());
										EntryModel entry = new EntryModel("Dashboard",
												TransitionDashboardView.class.getName(),
												new TransitionDashboardView(), true);
										ApplicationEvents.showPage(entry);
										// The old tab is removed last, after the dashboard page
										// has been shown.
										tabPanel.remove(currentTabItem);
									}
								});
					}
					
					@Override
					public void onNoClick() {
						
					}
				});
				
			}
		});

		return buttonPanel;
	}

	/**
	 * Asks the server to move to the next subproject to configure, then on success opens the
	 * pre-check view under the project name.
	 */
	private void setNextConfProject() {
		spinner.show();
		Util.getSessionSummaryService().setNextConfSubProjectName(
				(String) getSubProjectName().getValue(), new AsyncCallback<Void>() {

					public void onFailure(Throwable caught) {
						spinner.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						spinner.hide();
						EntryModel entry = new EntryModel((String) getProjectName().getValue(),
								SevenModePreCheckView.class.getName(), new SevenModePreCheckView(),
								true);
						ApplicationEvents.showPage(entry);
					}
				});
	}

	/**
	 * Sets the configuration flag back to false, then on success returns to
	 * SevenModeFinalPreCheckView; on failure the view stays put.
	 */
	protected void setProjectStatusActive() {
		spinner.show();
		Util.getSessionSummaryService().setSessionConfFlag(
				(String) getSubProjectName().getValue(), false,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}
						showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						spinner.hide();
						EntryModel entry = new EntryModel((String) getProjectName().getValue(),
								SevenModeFinalPreCheckView.class.getName(), new SevenModeFinalPreCheckView(),
								true);
						ApplicationEvents.showPage(entry);
					}
				});
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		// Runs the inherited reset and project lookup, then clears the edit flag; load() sets it
		// again from the subproject, so its value depends on which ran last.
		loadDefaultStateOfRename();
		getProjectInformation();
		isEditConfiguration = false;
	}

	/* Getting Basic Details */
	private void loadBasicDetails() {
		spinner.show();
		Util.getSessionServiceProxy().getTransitionSessionDetails(
				(String) getSubProjectName().getValue(),
				new AsyncCallback<TransitionSessionBasicDetails>() {

					public void onFailure(Throwable caught) {
						spinner.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(TransitionSessionBasicDetails result) {
						spinner.hide();
						// The integer count is turned into text, so 12 volumes shows as "12".
						noOfVolumesVal.setText(Integer.toString(result.getNoOfVolume()));
						smScheduleVal.setText(result.getSnapMirrorScheduleName());
					}
				});
	}
	
	/**
	 * In edit mode the next-subproject button is hidden without a server call; otherwise
	 * hasMultipleSubProjects decides whether it is shown.
	 */
	private void getUnconfiguredProjectStatus() {
		if(isEditConfiguration) {
			nextSession.hide();
		} else {
			spinner.show();
			Util.getProjectCreationProxy().hasMultipleSubProjects(new AsyncCallback<Boolean>() {
				
				@Override
				public void onSuccess(Boolean result) {
					spinner.hide();
					// When true, the button is shown and enabled and an info dialog capped at
					// ERROR_DIALOG_WIDTH is shown; when false, the button is hidden.
					if (result) {
						nextSession.show();
						nextSession.setEnabled(true);
						DefaultMessageBox warningDialog = new DefaultMessageBox(messages.information(), messages.halfConfInfo(), MessageBox.INFO, "ok");
						warningDialog.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
						warningDialog.show();
					} else {
						nextSession.hide();
					}
				}
				
				@Override
				public void onFailure(Throwable caught) {
					spinner.hide();
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					showErrorDialog(caught.getMessage());
				}
			});
		}
	}

	/**
	 * Starts five independent asynchronous requests whose replies may arrive in any order; the
	 * three grid loads go through each store's loader to its proxy.
	 */
	protected void loadAllData() {
		loadBasicDetails();
		loadTotalMigratedSizeLabel();
		volStatusGrid.getStore().getLoader().load();
		networkAddressGrid.getStore().getLoader().load();
		preCheckStatusGrid.getStore().getLoader().load();
	}

	private void loadTotalMigratedSizeLabel() {
		// Nothing is requested while the subproject name is null; the label then keeps its current
		// text.
		if (null != getSubProjectName().getValue()) {
			// This call does not use the shared spinner; the label's own text marks the pending
			// state instead.
			totalSizeVal.setText(loadingText);
			Util.getSessionServiceProxy().getTransitionTotalMigrationSize(
					(String) getSubProjectName().getValue(),
					new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable caught) {
							// The label is cleared before the timeout check so the loading text
							// never remains after a failure.
							totalSizeVal.setText("");
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								return;
							}
							 showErrorDialog(caught.getMessage());
						}

						@Override
						public void onSuccess(String result) {
							totalSizeVal
									.setText(result);
						}
					});
		}
	}
	
	/**
	 * Sets the configuration flag to true, then re-evaluates the next-subproject button; a failure
	 * not handled by TransitionSessionTimeOutUtil shows no dialog.
	 */
	private void updateProjectStatus() {
		Util.getSessionSummaryService().setSessionConfFlag((String) getSubProjectName().getValue(), true, new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				getUnconfiguredProjectStatus();
			}
			
			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}
		});
	}
	
	/**
	 * Label with the "dashboardfont" style class, used for both captions and values in the basic
	 * details.
	 */
	private class DashBoardLabel extends Label {
		public DashBoardLabel(String message) {
			super(message);
			setStyleName("dashboardfont");
		}
	}
	
	@Override
	public void load() {
		// The edit flag must be read before getUnconfiguredProjectStatus, which branches on it;
		// loadAllData then fills every grid and label.
		isEditConfiguration = getSubProject().isEditConfiguration();
		getUnconfiguredProjectStatus();
		loadAllData();
	}

}
