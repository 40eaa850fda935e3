/*
 * Shows the last wizard step for a subproject: a basic-details box, a target volume grid, a grid
 * of network addresses to migrate and a grid of precheck counts, above back, save-to-dashboard and
 * save-and-configure-next buttons. onRender builds every widget once and wires each grid's
 * ListStore to a BaseListLoader whose RpcProxy asks the session service for rows by subproject
 * name. Nothing is fetched at render time. load() reads the edit flag, decides whether the
 * next-subproject button shows, then calls loadAllData to fire every request. Every RPC shares one
 * spinner, and load() needs onRender first because it uses the grid fields.
 */
package com.soltevo.transition.gui.client.views;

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
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PreCheckStatus;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.VolConfigSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SessionSummaryView extends ProjectWizard {
	// TODO : NULL check for vlue/tooltip condition required
	private HorizontalPanel					buttonPanel;

	/**
	 * Save-and-configure-next button; created disabled in buttonPanel() and shown and enabled only
	 * by getUnconfiguredProjectStatus when not editing and hasMultipleSubProjects answers true.
	 */
	private Button							nextSession;

	/**
	 * Assigned while onRender builds the layout; loadAllData reaches its loader through
	 * getStore(), so it is null until the page has rendered.
	 */
	private CustomGrid<BeanModel> volStatusGrid;

	/**
	 * Starting button size used by createButton; every button here is resized afterwards with
	 * setPixelSize.
	 */
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT	= 25;
	private static final Integer BUTTON_PIXEL_SIZE			= 100;

	private CustomGrid<BeanModel> networkAddressGrid;
	private CustomGrid<BeanModel> preCheckStatusGrid;

	/**
	 * Value labels start empty; loadBasicDetails fills all of these except totalSizeVal, which
	 * loadTotalMigratedSizeLabel sets on its own.
	 */
	private DashBoardLabel noOfVolumesVal;
	private DashBoardLabel totalSizeVal;
	private DashBoardLabel smScheduleVal;
	private DashBoardLabel dataCopyIP;
	private DashBoardLabel multiPathIP;

	/**
	 * Shown in the total size label while its request is pending, then replaced by the result or
	 * cleared on failure.
	 */
	private String loadingText = "Loading...";

	/**
	 * True when the subproject is being edited; load() copies it from the subproject before
	 * getUnconfiguredProjectStatus reads it, and onLoad resets it to false.
	 */
	private boolean isEditConfiguration;

	/**
	 * Root panel holding every section at a fixed 1250 by 750; auto scroll mode lets content
	 * beyond that size scroll.
	 */
	private DefaultContentPanel mainPanel = new DefaultContentPanel();
	
	/**
	 * One spinner for every RPC in this class except the total size call; each call shows it and
	 * hides it in both success and failure callbacks.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	
	/**
	 * HTML breadcrumb of the wizard steps with the final step styled in a larger coloured font;
	 * handed to setPageIndication.
	 */
	private static final String stepIndication = "<b> IP Configuration > Precheck > Vserver Mapping > Volume Mapping > Interface Mapping > Snapmirror Schedule > Final Precheck >"
			+ "<span style=\"color:#023281;font-size:14px;\" > Subproject Summary </span>"
			+ "</b>";

	/**
	 * super.onRender runs first so the container element exists, and FitLayout makes mainPanel
	 * fill this page; sections are built here once, before any data is requested.
	 */
	@Override
	protected final void onRender(Element parent, int index) {

		super.onRender(parent, index);
		setLayout(new FitLayout());
		mainPanel.setScrollMode(Style.Scroll.AUTO);
		setPageIndication(stepIndication);

		createSessionSummaryLayout();
		add(mainPanel);
	}

	/**
	 * Stacks the superclass project header, the north row, the south row and the buttons in that
	 * order; building the button panel is also what creates nextSession.
	 */
	private void createSessionSummaryLayout() {
		mainPanel.setHeight(750);
		mainPanel.setWidth(1250);
		mainPanel.add(getProjectContentPanel());

		mainPanel.add(addDataToNorthContainer());
		mainPanel.add(addDataToSouthContainer());
		mainPanel.setStyleAttribute("marginLeft", "10px");
		mainPanel.add(buttonPanel());

	}

	/**
	 * Width check: the basic details set is 450 wide and the volume panel 750, which together fill
	 * the 1200 pixel row.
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
	 * Chains proxy, reader, loader and store; the store stays empty until loadAllData calls the
	 * loader's load().
	 */
	private GridContentPanel getVolStatusGridContentPanel() {
		GridContentPanel volStatusGridContentPanel = new GridContentPanel();
		volStatusGridContentPanel.setBodyBorder(false);
		RpcProxy<List<VolConfigSummary>> proxy = getVolStatusGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<VolConfigSummary>> gridLoader = getVolStatusGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);

		volStatusGridContentPanel.add(addVolumeStatusFieldSet(store));
		volStatusGridContentPanel.setHeight(210);
		volStatusGridContentPanel.setWidth(750);
		return volStatusGridContentPanel;
	}

	private FieldSet addVolumeStatusFieldSet(ListStore<BeanModel> store) {

		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading(messages.targetVolSAtatus());

		volStatusGrid = new CustomGrid<BeanModel>(store,
				getVolStatusColumnModel());
		volStatusGrid.getView().setAutoFill(true);
		nodeFieldSet.add(volStatusGrid);
		return nodeFieldSet;
	}

	/**
	 * Column ids must match VolConfigSummary property names, because BeanModelReader exposes each
	 * bean's properties under those names.
	 */
	private ColumnModel getVolStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		ColumnConfig targetVolume = new DefaultColumnConfig("targetVolume",
				"Target Volume", 30, true);
		targetVolume.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// Converts the value with toString and returns whatever ClientUtils.getTextToolTip
				// builds from it, so the cell carries a tooltip.
				return ClientUtils.getTextToolTip(model.get("targetVolume")
						.toString());
			}
		});
		columns.add(targetVolume);

		columns.add(new DefaultColumnConfig("volName", "Origin Volume", 30,
				true));

		ColumnConfig sizeCol = new DefaultColumnConfig("volSize",
				"Volume Size (GB)", 20, true);
		sizeCol.setAlignment(Style.HorizontalAlignment.RIGHT);
		sizeCol.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// The size arrives as a BigDecimal and is shown via toString, which keeps the
				// scale: 12.50 shows as 12.50, and a value with negative scale prints in exponent
				// form such as 1E+3.
				BigDecimal sizeBigDecimal = (BigDecimal) model.get("volSize");
				String size = sizeBigDecimal.toString();
				return size;
			}
		});
		columns.add(sizeCol);
		
		columns.add(new DefaultColumnConfig("volType", "Volume Type", 30, true));
		
		ColumnConfig targetAggregateColumnConfig = new DefaultColumnConfig(
				"targetAggregate", "Target Aggregate", 30, true);
		targetAggregateColumnConfig
				.setRenderer(new GridCellRenderer<ModelData>() {

					public Object render(ModelData model, String property,
							ColumnData config, int rowIndex, int colIndex,
							ListStore<ModelData> store, Grid<ModelData> grid) {
						// An empty Html is returned when the aggregate is null, so the cell
						// renders blank; otherwise the same text serves as both content and
						// tooltip.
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
		// loader
		ListLoader<ListLoadResult<VolConfigSummary>> loader = new BaseListLoader<ListLoadResult<VolConfigSummary>>(
				proxy, reader);
		// Header sorting reorders the rows already in the store instead of asking the server
		// again.
		loader.setRemoteSort(false);
		return loader;
	}

	private RpcProxy<List<VolConfigSummary>> getVolStatusGridRPCProxy() {
		RpcProxy<List<VolConfigSummary>> proxy = new RpcProxy<List<VolConfigSummary>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VolConfigSummary>> callback) {

				spinner.show();

				// Rows are fetched for the subproject name current at load time, so a later load
				// after the name changes returns that subproject's rows.
				Util.getSessionServiceProxy().getVolConfigSummary(
						getSubProjectName().getValue(),
						new AsyncCallback<List<VolConfigSummary>>() {

							@Override
							public void onFailure(Throwable caught) {
								spinner.hide();
								// When handleFailure returns true no error dialog follows; on
								// either failure path the loader's own callback receives nothing.
								if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());

							}

							@Override
							public void onSuccess(
									final List<VolConfigSummary> result) {
								spinner.hide();
								// Hands the beans to the loader, which wraps each as a BeanModel
								// through the reader and fills the grid's store.
								callback.onSuccess(result);
							}

						});
			}
		};
		return proxy;
	}

	/**
	 * Width check: the network panel is 800 and the precheck panel 400, together filling the 1200
	 * pixel row.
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
		preCheckStatusGrid.setSize(520, 90);
		nodeFieldSet.add(preCheckStatusGrid);
		return nodeFieldSet;
	}

	/**
	 * Three count columns, right-aligned like numbers, each with its header menu turned off.
	 */
	private ColumnModel getPreCheckStatusColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		ColumnConfig colError = new DefaultColumnConfig("error", "Error", 120,
				true);
		colError.setMenuDisabled(true);
		colError.setAlignment(Style.HorizontalAlignment.RIGHT);
		columns.add(colError);

		ColumnConfig colWarning = new DefaultColumnConfig("warning", "Warning",
				130, true);
		colWarning.setMenuDisabled(true);
		colWarning.setAlignment(Style.HorizontalAlignment.RIGHT);
		columns.add(colWarning);
		ColumnConfig colInfo = new DefaultColumnConfig("informational",
				"Informational", 130, true);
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
				// Precheck counts for this subproject, with the same spinner and failure handling
				// as the volume proxy.
				Util.getSessionServiceProxy().getPreCheckStatus(
						getSubProjectName().getValue(),
						new AsyncCallback<List<PreCheckStatus>>() {

							@Override
							public void onFailure(Throwable caught) {
								spinner.hide();
								if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());

							}

							@Override
							public void onSuccess(
									List<PreCheckStatus> resultList) {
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
		// loader
		ListLoader<ListLoadResult<PreCheckStatus>> loader = new BaseListLoader<ListLoadResult<PreCheckStatus>>(
				proxy, reader);
		// Same local sorting as the volume loader.
		loader.setRemoteSort(false);
		return loader;
	}

	private FieldSet addNetworkAddressFieldSet(ListStore<BeanModel> store) {

		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading("Origin Network Address To Be Migrated");

		networkAddressGrid = new CustomGrid<BeanModel>(store,
				getNetworkAddressColumnModel());
		networkAddressGrid.getView().setAutoFill(true);
		nodeFieldSet.add(networkAddressGrid);
		return nodeFieldSet;
	}

	private ColumnModel getNetworkAddressColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("networkAddress",
				"Network Address", 30, false));
		columns.add(new DefaultColumnConfig("defaultGateway",
				"Default Gateway", 30, false));
		columns.add(new DefaultColumnConfig("netmask", "Netmask", 30, false));
		columns.add(new DefaultColumnConfig("desNode", "Destination Node", 30,
				true));
		columns.add(new DefaultColumnConfig("homePort", "Destination Port", 30,
				true));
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
				// Address rows come from getLifInfoList; handling matches the other proxies even
				// though onSuccess is declared first here.
				Util.getSessionServiceProxy().getLifInfoList(
						getSubProjectName().getValue(),
						new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(
									List<MigratedNetworkAddressInfo> addressList) {
								spinner.hide();
								callback.onSuccess(addressList);
							}

							@Override
							public void onFailure(Throwable error) {
								spinner.hide();
								if(TransitionSessionTimeOutUtil.handleFailure(error)) return;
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
		// loader
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = new BaseListLoader<ListLoadResult<MigratedNetworkAddressInfo>>(
				proxy, reader);
		// Same local sorting as the other two loaders.
		loader.setRemoteSort(false);
		return loader;
	}

	/**
	 * The value returned is the field set from addBasicDetailContentPanel, whose value labels
	 * loadBasicDetails and loadTotalMigratedSizeLabel later fill.
	 */
	private FieldSet createBasicDetailsFieldSet() {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setLayout(new FitLayout());
		fieldSet.setHeading("Basic Details");
		fieldSet.setVisible(true);
		fieldSet.setBorders(true);
		fieldSet.setHeight(200);
		fieldSet.setWidth(450);
		return addBasicDetailContentPanel();

	}

	/**
	 * Builds five rows, each a caption followed by an empty value label kept in a field, so RPC
	 * callbacks can set text later without rebuilding widgets.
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
		noOfVolumesVal = new DashBoardLabel("");
		horizontalPanel1.add(noOfVolumesVal);
		fieldSet.add(horizontalPanel1);
		HorizontalPanel horizontalPanel2 = new HorizontalPanel();
		horizontalPanel2.setSpacing(8);
		Label totalSizeLabel = new DashBoardLabel(messages.totalUsedSize());
		horizontalPanel2.add(totalSizeLabel);
		totalSizeVal = new DashBoardLabel("");
		horizontalPanel2.add(totalSizeVal);
		fieldSet.add(horizontalPanel2);

		HorizontalPanel horizontalPanel3 = new HorizontalPanel();
		horizontalPanel3.setSpacing(8);
		Label smScheduleLabel = new DashBoardLabel(
				"Transition SnapMirror Schedule: ");
		horizontalPanel3.add(smScheduleLabel);
		smScheduleVal = new DashBoardLabel("");
		horizontalPanel3.add(smScheduleVal);
		fieldSet.add(horizontalPanel3);

		HorizontalPanel horizontalPanel4 = new HorizontalPanel();
		horizontalPanel4.setSpacing(8);
		Label dataCopyIPLabel = new DashBoardLabel("Data Copy IP: ");
		horizontalPanel4.add(dataCopyIPLabel);
		dataCopyIP = new DashBoardLabel("");
		horizontalPanel4.add(dataCopyIP);
		fieldSet.add(horizontalPanel4);

		HorizontalPanel horizontalPanel5 = new HorizontalPanel();
		horizontalPanel5.setSpacing(8);
		Label multiPathIPLabel = new DashBoardLabel("Multi Path IP: ");
		horizontalPanel5.add(multiPathIPLabel);
		multiPathIP = new DashBoardLabel("");
		horizontalPanel5.add(multiPathIP);
		fieldSet.add(horizontalPanel5);

		return fieldSet;

	}

	/**
	 * Every button starts enabled at 100 by 25; callers override the size afterwards.
	 */
	private Button createButton(String label) {
		Button addButton = new Button();
		addButton.setText(label);
		addButton.setEnabled(true);
		addButton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
		return addButton;
	}

	/**
	 * Each click handler first passes the project and subproject edit tags' HTML to
	 * ClientUtils.checkForUnsavedChanges and acts only in onYesClick; onNoClick leaves the page
	 * unchanged.
	 */
	private HorizontalPanel buttonPanel() {
		buttonPanel = new HorizontalPanel();
		buttonPanel.setStyleAttribute("marginTop", "10px");
		Button backButton = createButton(messages.previouse());
		backButton.setPixelSize(70, 30);
		backButton.setStyleAttribute("marginLeft", "400px");

		Button nextButton = createButton(messages.saveDashBoard());
		nextButton.setPixelSize(70, 30);
		// A width set after setPixelSize replaces the 70 pixel width, leaving only the 30 pixel
		// height from that call.
		nextButton.setWidth("200");
		nextButton.setStyleAttribute("marginLeft", "4px");
		nextSession = createButton(messages.saveConfigure());
		nextSession.setPixelSize(90, 30);
		// Same override as above: the 90 pixel width is replaced, the 30 pixel height kept.
		nextSession.setWidth("240");
		// Stays disabled until getUnconfiguredProjectStatus enables it.
		nextSession.setEnabled(false);
		nextSession.setStyleAttribute("marginLeft", "4px");

		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(nextSession);
		buttonPanel.setHeight(40);
		buttonPanel.setWidth(1200);
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), 
						getSubPrjEditTag().getHtml(), 
						new UnsavedChangesCallback() {

							@Override
							public void onYesClick() {
								// Resets rename state, then reopens the precheck view under the
								// project's entry, passing true to its constructor.
								loadDefaultStateOfRename();
								EntryModel entry = new EntryModel(
										getProjectName().getValue(),
										new SevenModePreCheckView(true), true);
								TabPanelController.goTo(entry);
							}

							@Override
							public void onNoClick() {}
						});
			}
		});
		nextSession.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), 
						getSubPrjEditTag().getHtml(), 
						new UnsavedChangesCallback() {

							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								// The subproject flag is set to true on the server first;
								// setNextConfProject runs only after that call succeeds, so the
								// next subproject is chosen after this one is recorded.
								spinner.show();
								Util.getSessionSummaryService()
										.setSessionConfFlag(
												getSubProjectName().getValue(),
												true, new AsyncCallback<Void>() {

													@Override
													public void onFailure(
															Throwable caught) {
														spinner.hide();
														if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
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
							public void onNoClick() {}
						});
			}
		});

		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), 
						getSubPrjEditTag().getHtml(), 
						new UnsavedChangesCallback() {

							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								// Same flag call as the next-session button; on success the
								// dashboard opens instead of another wizard page.
								spinner.show();
								Util.getSessionSummaryService()
								.setSessionConfFlag(
										getSubProjectName().getValue(),
										true, new AsyncCallback<Void>() {

											@Override
											public void onFailure(
													Throwable caught) {
												spinner.hide();
												if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
												MessageBoxUtil
														.showErrorDialog(caught
																.getMessage());

											}

											@Override
											public void onSuccess(Void result) {
												spinner.hide();
												TabPanel tabPanel = ClientUtils
														.getTabPanel();
												// The project tab is looked up before navigation and
												// removed only after goTo has opened the dashboard
												// entry.
												final TabItem currentTabItem = ClientUtils
														.getProjectTab(getProjectName()
																.getValue());
												ClientUtils
														.setPrjAndSubPrjNameInTabPanel(
																getProjectName()
																		.getValue(),
																getSubProjectName()
																		.getValue());
												EntryModel entry = new EntryModel(
														"Dashboard",
														new TransitionDashboardView(),
														true);
												TabPanelController
														.goTo(entry);
												tabPanel.remove(currentTabItem);
											}
								});
							}

							@Override
							public void onNoClick() {}
						});
			}
		});
		return buttonPanel;
	}

	/**
	 * Sends the current subproject name to setNextConfSubProjectName; once that succeeds the
	 * wizard restarts at IPConfigurationView under the same project entry, and on failure the page
	 * stays put.
	 */
	private void setNextConfProject() {
		spinner.show();
		Util.getSessionSummaryService().setNextConfSubProjectName(
				getSubProjectName().getValue(), new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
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
	 * Each time the page is attached it resets rename state, requests project information and
	 * clears the edit flag; load() later sets that flag again from the subproject.
	 */
	@Override
	protected final void onLoad() {
		super.onLoad();
		loadDefaultStateOfRename();
		getProjectInformation();
		isEditConfiguration = false;
	}

	private void loadBasicDetails() {
		spinner.show();
		Util.getSessionServiceProxy().getTransitionSessionDetails(
				getSubProjectName().getValue(),
				new AsyncCallback<TransitionSessionBasicDetails>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(TransitionSessionBasicDetails result) {
						spinner.hide();
						// The volume count is converted with Integer.toString, so 12 volumes show
						// as 12; the schedule and IP strings are shown exactly as returned.
						noOfVolumesVal.setText(Integer.toString(result
								.getNoOfVolume()));
						smScheduleVal.setText(result.getSnapMirrorScheduleName());
						dataCopyIP.setText(result.getDataCopyIP());
						multiPathIP.setText(result.getMultiPathIp());
					}
				});

	}

	/**
	 * In edit mode the next-subproject button is hidden without any server call; otherwise
	 * hasMultipleSubProjects decides.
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
							// True shows and enables the button and opens an info dialog; false
							// hides it.
							if (result) {
								nextSession.show();
								nextSession.setEnabled(true);
								MessageBoxUtil
										.showInfoDialog(
												messages.information(),
												messages.halfConfInfo(),
												AntonovConstants.ERROR_DIALOG_WIDTH);

							} else {
								nextSession.hide();
							}

						}

						@Override
						public void onFailure(Throwable caught) {
							spinner.hide();
							if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					});
		}
	}

	/**
	 * Fires five independent async requests without waiting between them; they may finish in any
	 * order, and each callback updates only its own widget or store.
	 */
	protected void loadAllData() {
		loadBasicDetails();
		loadTotalMigratedSizeLabel();
		volStatusGrid.getStore().getLoader().load();
		networkAddressGrid.getStore().getLoader().load();
		preCheckStatusGrid.getStore().getLoader().load();
	}

	private void loadTotalMigratedSizeLabel() {
		// No request is sent while the subproject name is null, and the label keeps its current
		// text.
		if (null != getSubProjectName().getValue()) {
			totalSizeVal.setText(loadingText);
			Util.getSessionServiceProxy().getTransitionTotalMigrationSize(
					getSubProjectName().getValue(),
					new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable caught) {
							// Clears the loading text so it does not remain after a failed
							// request.
							totalSizeVal.setText("");
							if(TransitionSessionTimeOutUtil.handleFailure(caught)) return;
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

						@Override
						public void onSuccess(String result) {
							totalSizeVal.setText(result);
						}
					});
		}
	}

	/**
	 * Label carrying the dashboardfont style, used for both captions and values in the basic
	 * details box.
	 */
	private class DashBoardLabel extends Label {

		public DashBoardLabel(String message) {
			super(message);
			this.setStyleName("dashboardfont");
		}
	}

	/**
	 * The edit flag is read from the subproject before getUnconfiguredProjectStatus uses it; only
	 * then is all data loaded.
	 */
	@Override
	public void load() {
		isEditConfiguration = getSubProject().isEditConfiguration();
		getUnconfiguredProjectStatus();
		loadAllData();
	}
}
