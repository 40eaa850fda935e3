/*
 * Shows a modal dialog whose grid lets the user pick one seven-mode source, one or more fabric
 * switches and one cluster SVM destination, then passes the chosen cluster version and zoning
 * details to the system details view. The grid's proxy makes no server call: it zips the
 * seven-mode systems, fabric names and SVM names into rows, taking the head of each list per row
 * and binding each name to a switch or cluster not yet used for it. Each column's renderer draws
 * its own radio or checkbox. On click, the listener rewrites the state property of every row and
 * commits the store, and the redraw shows the new selection. Next is enabled only once all three
 * columns have a selection; Next and Skip hide the dialog and hand off to the view.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.FCZoningGridModel;
import com.soltevo.transition.gui.client.views.SystemDetailsView;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.common.shared.SystemDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dialog state lives in fields shared by the renderers, listeners and proxy; only the full
 * constructor builds the grid and wires the button listeners.
 */
public class FCZoningDialog extends Dialog {

	private static final String portletWidth = "100%";
	private static final int portletHeight = 500;
	private SystemDetailsView systemDetailsView;
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	/**
	 * Collects the chosen seven-mode IP, switch keys and cluster:SVM pair as the user clicks; Skip
	 * replaces it with null before the report call.
	 */
	private FCZoningDetails fcZoningDetails = new FCZoningDetails();
	/**
	 * Markers searched for in a fabric name: a name with the VSAN ID marker yields a VSAN ID for
	 * its row, one with the Domain ID marker leaves it null.
	 */
	private static final String CISCO_VSAN_ID = "VSAN ID";
	private static final String BROCADE_DOMAIN_ID = "Domain ID";
	private final Button skip = new Button(messages.fcZoneSkipButton());
	private final Button cancel = new Button(messages.fcZoneCancelButton());
	private final Button next = new Button(messages.fcZoneNextButton());
	private Html textForHaPairWarningMessage = new Html(messages.fcZoningHaPairWarningMessage());
	private Html textForSevenModeSrc = new Html(messages.fcZone7ModeSrc());
	private Html textForFabric = new Html(messages.fcZoneFabric());
	private Html textForClusterModeDest = new Html(messages.fcZoneCModeDest());
	/**
	 * Rows built by the proxy; each load appends to this list and hands it to the store.
	 */
	private List<FCZoningGridModel> selectedRecords = new ArrayList<FCZoningGridModel>();
	private List<SystemDetails> sevenModeSystems = new ArrayList<SystemDetails>();	
	private List<String> totalVservers = new ArrayList<String>();
	private Map<SystemDetails, List<String>> clusterVserverMap = new HashMap<SystemDetails, List<String>>();
	private List<String> totalFabrics = new ArrayList<String>();
	private Map<SystemDetails, List<String>> fabricMap = new HashMap<SystemDetails, List<String>>();
	/**
	 * Gets one "true" per check and, per uncheck, trades one "true" for a "false", so it contains
	 * "true" while checks outnumber unchecks. Example: check A, check B gives [true, true];
	 * uncheck A gives [true, false], so Next can stay enabled.
	 */
	private List<String> fabricSwitchRecordSelectedList = new ArrayList<String>();
	/**
	 * Each flag is set by its column's listener and read by validateFCZoningButton; the seven-mode
	 * and cluster flags are only ever set to true.
	 */
	private boolean sevenModeRecordSelected = false;
	private boolean fabricSwitchRecordSelected =  false;
	private boolean clusterModeRecordSelected = false;
	/**
	 * Assigned in createFcZoningGrid before loading; the click listeners read its store to rewrite
	 * every row.
	 */
	private Grid<BeanModel> fcZoningGrid;
	/**
	 * Chosen from the clicked cluster row's destination text; Skip sets it to empty before the
	 * report call.
	 */
	private String clusterVersion;
	/**
	 * Written by the seven-mode renderer for each row it draws and read back within the same call,
	 * so they describe only the row being rendered.
	 */
	private boolean haPairMode;
	private boolean haPairModeDisabled;

	public FCZoningDialog() {
		setClosable(false);
		setFrame(true);
		// Clearing the default buttons leaves only Skip, Next and Cancel; Next starts disabled
		// until validateFCZoningButton sees all three selections.
		setButtons("");
		setModal(true);
		// add buttons
		addButton(skip);
		addButton(next);
		next.setStyleAttribute("margin-left", "50px");
		cancel.setStyleAttribute("margin-left", "50px");
		next.disable();
		addButton(cancel);
		setButtonAlign(Style.HorizontalAlignment.CENTER);		
        setHeading(messages.fcZoneHeading());
	}

	/**
	 * The inventory view's form: each selected switch stands for its fabric (named after the switch),
	 * and the SVMs are those read for the selected clusters.
	 */
	public FCZoningDialog(SystemDetailsView systemDetailsView, List<SystemDetails> sevenModeSystems,
			List<SystemDetails> fabricSwitches, Map<SystemDetails, List<String>> clusterVserverMap,
			List<SystemDetails> selectedSystems) {
		// Every switch becomes a fabric named after itself, so each switch yields one grid row.
		// switchFabrics runs twice, giving two maps of equal content: one becomes the fabric map,
		// the other only feeds allNames.
		this(systemDetailsView, sevenModeSystems, fabricSwitches, switchFabrics(fabricSwitches),
				allNames(switchFabrics(fabricSwitches)), clusterVserverMap, allNames(clusterVserverMap));
	}

	/**
	 * Maps each switch to a single-item list holding its own system name.
	 */
	private static Map<SystemDetails, List<String>> switchFabrics(List<SystemDetails> fabricSwitches) {
		Map<SystemDetails, List<String>> fabrics = new HashMap<SystemDetails, List<String>>();
		for (SystemDetails fabricSwitch : fabricSwitches) {
			List<String> names = new ArrayList<String>();
			names.add(fabricSwitch.getSystemName());
			fabrics.put(fabricSwitch, names);
		}
		return fabrics;
	}

	/**
	 * Joins the name lists of all systems in the map's value order, dropping a repeat only within
	 * one system's list. Example: {A: [x, y, x], B: [x]} gives [x, y, x]; B's x is kept, so the
	 * proxy makes a second row for it and binds it to the system not yet used for x.
	 */
	private static List<String> allNames(Map<SystemDetails, List<String>> namesBySystem) {
		List<String> all = new ArrayList<String>();
		for (List<String> names : namesBySystem.values()) {
			// start marks where this system's names begin, so the contains check sees only names
			// from the current list.
			int start = all.size();
			for (String name : names) {
				if (!all.subList(start, all.size()).contains(name)) {
					all.add(name);
				}
			}
		}
		return all;
	}

	public FCZoningDialog(SystemDetailsView systemDetailsView, List<SystemDetails> sevenModeSystems,
			List<SystemDetails> fabricSwitches, Map<SystemDetails, List<String>> fabricMap,
			List<String> totalFabrics, Map<SystemDetails, List<String>> clusterVserverMap, List<String> totalVservers) {
		// Fields are assigned before createFcZoningGrid, because that call loads the grid and the
		// proxy reads these lists and maps.
		this();
		this.systemDetailsView = systemDetailsView;
		this.sevenModeSystems = sevenModeSystems;
		this.fabricMap = fabricMap;
		this.totalFabrics = totalFabrics;
		this.clusterVserverMap = clusterVserverMap;
		this.totalVservers = totalVservers;
		Portal portal = new Portal(1);
		portal.setBorders(true);
		portal.setStyleAttribute("backgroundColor", "white");
		portal.setColumnWidth(0, 1.0);		
		Portlet portlet = new Portlet();
		portlet.setLayout(new FitLayout());
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setWidth(portletWidth);
		portlet.setBorders(false);
		portlet.setPinned(true);
		portlet.setHeight(portletHeight);
		portlet.add(createFcZoningGrid());
		portal.add(portlet, 0);
		portlet.setStyleAttribute("margin-left", "10px");
		portlet.setStyleAttribute("margin-top", "10px");
		// for displaying HA pair warning message.
		Portlet portletForHaPairWarningMessage = new Portlet();
		portletForHaPairWarningMessage.setLayout(new FitLayout());
		portletForHaPairWarningMessage.setHeaderVisible(false);
		portletForHaPairWarningMessage.setBodyBorder(false);
		portletForHaPairWarningMessage.setWidth(portletWidth);
		portletForHaPairWarningMessage.setBorders(false);
		portletForHaPairWarningMessage.setPinned(true);
		portletForHaPairWarningMessage.setHeight(50);
		portletForHaPairWarningMessage.setFrame(false);
		// Hidden until the seven-mode renderer draws an HA pair whose partners are not both
		// selected in the systems grid.
		textForHaPairWarningMessage.hide();
		portletForHaPairWarningMessage.add(textForHaPairWarningMessage);
		portal.add(portletForHaPairWarningMessage, 0);
		portletForHaPairWarningMessage.setStyleAttribute("margin-left", "10px");
		portletForHaPairWarningMessage.setStyleAttribute("margin-top", "10px");
		add(portal);		
		setWidth(1050);
		setHeight(700);
		setLayout(new FitLayout());
		addButtonListener();
	}

	private ColumnModel getFcZoningColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		// Shared by every fabric checkbox listener: one key per checked switch, "ip:vsanId" or the
		// IP alone when the row has no VSAN ID, handed to fcZoningDetails after each change.
		final Set<String> switches = new HashSet<String>();
		// seven mode rendering
		DefaultColumnConfig sevenModeSrcCol = new DefaultColumnConfig("sevenModeIp", textForSevenModeSrc.getHtml(),
				100, Boolean.TRUE);
		// Each call builds a fresh radio in its own FormPanel, so radios are not grouped; only one
		// shows checked because each redraw restores it from sevenModeSrcState.
		sevenModeSrcCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, final String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				HorizontalPanel hPanel = new HorizontalPanel();
				final FormPanel formPanel = new FormPanel();
				final Radio sevenModeRadioButton = getRadioButtonForSevenMode();
				Image haPairIcon = new Image("images/ClusteredFiler.png");
				Image controllerIcon = new Image("images/Filer.png");
				final String delims = "/";
				sevenModeRadioButton.addListener(Events.OnClick, new Listener<FieldEvent>() {
					public void handleEvent(FieldEvent fe) {
						sevenModeRecordSelected = true;
						validateFCZoningButton();
						// Only the row whose sevenModeIp equals the clicked cell's value becomes
						// true; updating and committing each model redraws the rows, unchecking
						// the others.
						List<BeanModel> beanModelList = fcZoningGrid.getStore().getModels();
						for (BeanModel beanModelForFcZoningGrid : beanModelList) {
							String sevenModeIp = beanModelForFcZoningGrid.get("sevenModeIp");
							if (sevenModeIp != null && sevenModeIp.equals(model.get(property))) {
								beanModelForFcZoningGrid.set("sevenModeSrcState", "true");
								fcZoningDetails.setSevenModeSystem(sevenModeIp);
							} else {
								beanModelForFcZoningGrid.set("sevenModeSrcState", "false");
							}
							fcZoningGrid.getStore().update(beanModelForFcZoningGrid);
							fcZoningGrid.getStore().commitChanges();
						}

					}
				});
				List<String> systemList = new ArrayList<String>();
				// sevenModeHAPair holds the system name; a name with a slash is treated as an HA
				// pair "first/second".
				String haPair = model.get("sevenModeHAPair");
				String sevenModeSrc = model.get("sevenModeSrc");
				Text text = new Text(sevenModeSrc);
				if (haPair != null && haPair.contains("/")) {
					haPairMode = true;
					String[] partnerSystemNames = haPair.split(delims);
					String firstPartner = partnerSystemNames[0].trim();
					String secondPartner = partnerSystemNames[1].trim();
					// The radio is enabled only when both partner names are among the rows
					// selected in the systems grid. Example: for "a/b" with only a selected, radio
					// and name are disabled and the warning shows.
					for (BeanModel beanModelForSystemsGrid : systemDetailsView.getSystemDetailsGrid()
							.getSelectionModel().getSelectedItems()) {
						systemList.add(beanModelForSystemsGrid.get("systemName").toString());
					}
					if (systemList.contains(firstPartner) && systemList.contains(secondPartner)) {
						sevenModeRadioButton.enable();
						text.enable();
						haPairModeDisabled = false;
					} else {
						sevenModeRadioButton.disable();
						text.disable();
						haPairModeDisabled = true;
					}
				}
				else {
					haPairMode = false;
					haPairModeDisabled = false;
				}
				// Rows past the end of the seven-mode list have no source, so radio and label are
				// hidden.
				if(sevenModeSrc == null ) {
					sevenModeRadioButton.hide();
					text.hide();
				}
				formPanel.add(sevenModeRadioButton);
				hPanel.add(formPanel);
				hPanel.setSpacing(5);
				if (sevenModeSrc != null && haPairMode) {
					hPanel.add(haPairIcon);
				} else if (sevenModeSrc != null && !haPairMode) {
					sevenModeRadioButton.enable();
					text.enable();
					hPanel.add(controllerIcon);
				}
				// A disabled HA pair returns before its saved state is applied, so its radio never
				// shows as checked.
				if (haPairModeDisabled) {
					textForHaPairWarningMessage.show();
					hPanel.add(text);
					return hPanel;
				}	
				String sevenModeSelected = model.get("sevenModeSrcState");
				if (sevenModeSelected != null) {
					sevenModeRadioButton.setValue(Boolean.valueOf(sevenModeSelected));
				}
				hPanel.add(text);
				return hPanel;

			}
		});
		columnConfigList.add(sevenModeSrcCol);
		// Fabric rendering
		DefaultColumnConfig fabricCol = new DefaultColumnConfig("fabric", textForFabric.getHtml(), 100, Boolean.TRUE);
		fabricCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, final String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				HorizontalPanel hPanel = new HorizontalPanel();
				final FormPanel formPanel = new FormPanel();
				final CheckBox fabricCheckBox = getCheckBox();
				fabricCheckBox.addListener(Events.OnChange, new Listener<FieldEvent>() {
					public void handleEvent(FieldEvent fe) {
						// The flag and the true/false list are updated before validating, so Next
						// reflects this change.
						if (((CheckBox) fe.getSource()).getValue() == true) {
							fabricSwitchRecordSelected = true;
							fabricSwitchRecordSelectedList.add(String.valueOf(fabricSwitchRecordSelected));
						} else {
							fabricSwitchRecordSelected = false;
							fabricSwitchRecordSelectedList.remove(String.valueOf(true));
							fabricSwitchRecordSelectedList.add(String.valueOf(fabricSwitchRecordSelected));
						}
						validateFCZoningButton();
						List<BeanModel> beanModelList = fcZoningGrid.getStore().getModels();
						for (BeanModel beanModel : beanModelList) {
							String fabric = beanModel.get("fabric");
							String fabricVsanId = beanModel.get("fabricVsanId");
							String fabricSwitchIp = beanModel.get("fabricIp");
							// property is the column id "fabric", so every row with the clicked
							// fabric name changes together; two switches reporting one fabric name
							// are both checked and both keys added.
							if (fabric != null && fabric.equals(model.get(property))) {
								if (fabricSwitchRecordSelected) {
									beanModel.set("fabricState", "true");
									if (fabricVsanId != null)
										switches.add(fabricSwitchIp + ":" + fabricVsanId);
									else
										switches.add(fabricSwitchIp);
								} else {
									beanModel.set("fabricState", "false");
									// Builds the same key form that was added, so an uncheck
									// removes what the matching check put in.
									switches.remove(fabricVsanId != null ? fabricSwitchIp + ":" + fabricVsanId : fabricSwitchIp);
								}
							}
							fcZoningGrid.getStore().update(beanModel);
							fcZoningGrid.getStore().commitChanges();
						}
						fcZoningDetails.setSwitches(switches);
					}
				});
				// to maintain the state of check boxes in grid.
				if (model.get("fabricState") != null) {
					String fabricSelected = model.get("fabricState");
					fabricCheckBox.setValue(Boolean.valueOf(fabricSelected));
				}
				formPanel.add(fabricCheckBox);
				hPanel.add(formPanel);
				hPanel.setSpacing(5);
				String fabric = model.get("fabric");
				// A row with no fabric bound, past the fabric list or with no matching switch,
				// hides its checkbox.
				if (fabric != null && !fabric.isEmpty()) {
					fabricCheckBox.enable();
				}
				else {
					fabricCheckBox.hide();
				}
				hPanel.add(formPanel);	
				hPanel.add(new Text(fabric));
				return hPanel;
			}
		});
		columnConfigList.add(fabricCol);
		// Cluster mode rendering
		DefaultColumnConfig clusterModeDestCol = new DefaultColumnConfig("clusterModeIp",
				textForClusterModeDest.getHtml(), 100, Boolean.TRUE);
		clusterModeDestCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, final String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				HorizontalPanel hPanel = new HorizontalPanel();
				final FormPanel formPanel = new FormPanel();
				final Radio cModeRadioButton = getRadioButtonForClusterMode();
				cModeRadioButton.addListener(Events.OnClick, new Listener<FieldEvent>() {
					public void handleEvent(FieldEvent fe) {
						clusterModeRecordSelected = true;
						validateFCZoningButton();
						// Same exclusive-selection scheme as the seven-mode column, keyed on
						// clusterModeIp, which carries the cluster address so same-named SVMs on
						// different clusters stay distinct.
						List<BeanModel> beanModelList = fcZoningGrid.getStore().getModels();
						for (BeanModel beanModel : beanModelList) {
							String clusterModeDest = beanModel.get("clusterModeDest");
							String clusterModeIp = beanModel.get("clusterModeIp");
							if (clusterModeIp != null && clusterModeIp.equals(model.get(property))) {
								String clusterName = beanModel.get("clusterName");
								String vserverName = beanModel.get("clusterModeVServer");
								beanModel.set("clusterModeState", "true");
								// Picks the version by substring match in the destination text.
								// Example: "svm1 (c1)</br>8.3.0" contains "8.3.0", so
								// clusterVersion becomes "8.3.0"; text matching none of these
								// keeps the previous value.
								if (clusterModeDest.contains("8.2.0"))
									clusterVersion = "8.2.0";
								else if (clusterModeDest.contains("8.2.1"))
									clusterVersion = "8.2.1";
								else if (clusterModeDest.contains("8.2.2"))
									clusterVersion = "8.2.2";
								else if (clusterModeDest.contains("8.2.3"))
									clusterVersion = "8.2.3";
								else if (clusterModeDest.contains("8.2.4"))
									clusterVersion = "8.2.4";
								else if (clusterModeDest.contains("8.3.0"))
									clusterVersion = "8.3.0";
								else if (clusterModeDest.contains("8.3.1"))
									clusterVersion = "8.3.1";
								else if (clusterModeDest.contains("8.3.2"))
									clusterVersion = "8.3.2";
								setClusterVersion(clusterVersion);
								fcZoningDetails.setClusterModeSystem(clusterName + ":" + vserverName);
							} else {
								beanModel.set("clusterModeState", "false");
							}
							fcZoningGrid.getStore().update(beanModel);
							fcZoningGrid.getStore().commitChanges();
						}
					}
				});
				if (model.get("clusterModeState") != null) {
					String clusterModeSelected = model.get("clusterModeState");
					cModeRadioButton.setValue(Boolean.valueOf(clusterModeSelected));
				}
				formPanel.add(cModeRadioButton);
				hPanel.setSpacing(5);
				String clusterModeDest = model.get("clusterModeDest");
				// Rows with no destination, past the SVM list or with no matching cluster, hide
				// the radio.
				if (clusterModeDest != null && !clusterModeDest.isEmpty()) {
					cModeRadioButton.enable();
				}
				else {
					cModeRadioButton.hide();
				}
				hPanel.add(formPanel);
				hPanel.add(new Text(clusterModeDest));
				return hPanel;
			}
		});
		columnConfigList.add(clusterModeDestCol);
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	private void addButtonListener() {
		// Skip button listener
		skip.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// The view then receives an empty version and null details.
				clusterVersion = "";
				fcZoningDetails = null;
				generateReport();
			}
		});
		// Next button listener
		next.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				generateReport();
			}
		});
		// cancel button listener
		cancel.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Cancel only hides the dialog; no report call is made.
				hide();
			}
		});
	}

	private void generateReport() {
		// The dialog is hidden first, so if the view's validation fails it is already closed and
		// no version call is made.
		hide();
		if (systemDetailsView.validateSystemDetailsForCreateReport()) {
			systemDetailsView.getcDotVersionRPCCall(clusterVersion, fcZoningDetails);
		}
	}

	private void validateFCZoningButton() {
		// Requires a seven-mode radio, at least one net-checked fabric and a cluster radio; since
		// the other two flags stay true, only fabric unchecks can disable Next again.
		if (sevenModeRecordSelected && fabricSwitchRecordSelectedList.contains("true")
				&& clusterModeRecordSelected) {
			next.enable();
		} else {
			next.disable();
		}
	}

	private Grid<BeanModel> createFcZoningGrid() {
		ColumnModel fcZoningColumnModel = getFcZoningColumnModel();
		GroupingStore<BeanModel> fcZoningListStore = getFcZoneListStore();
		// Assigned before load() since the renderers' listeners read this field.
		fcZoningGrid = new Grid<BeanModel>(fcZoningListStore, fcZoningColumnModel);
		fcZoningGrid.setColumnLines(true);
		fcZoningGrid.setWidth("100%");
		fcZoningGrid.setLoadMask(true);
		fcZoningGrid.getView().setAutoFill(true);
		// Runs the proxy, which fills the store from the lists given to the constructor.
		fcZoningGrid.getStore().getLoader().load();
		return fcZoningGrid;
	}

	private GroupingStore<BeanModel> getFcZoneListStore() {
		BeanModelReader beanModelReader = new BeanModelReader();
		RpcProxy<List<FCZoningGridModel>> fcZoneRPCProxy = getFcZoningRPCProxy();
		ListLoader<ListLoadResult<FCZoningGridModel>> fcZoneListLoader = getFcZoneListLoader(fcZoneRPCProxy,
				beanModelReader);
		return new GroupingStore<BeanModel>(fcZoneListLoader);
	}

	private ListLoader<ListLoadResult<FCZoningGridModel>> getFcZoneListLoader(
			RpcProxy<List<FCZoningGridModel>> listFcZoneRPCProxy, BeanModelReader beanModelReader) {
		ListLoader<ListLoadResult<FCZoningGridModel>> listLoader = new BaseListLoader<ListLoadResult<FCZoningGridModel>>(
				listFcZoneRPCProxy, beanModelReader);
		// Sorting is done on the client over the loaded rows, not passed to the proxy.
		listLoader.setRemoteSort(false);
		return listLoader;
	}

	private RpcProxy<List<FCZoningGridModel>> getFcZoningRPCProxy() {
		RpcProxy<List<FCZoningGridModel>> fcZoneListRpcProxy = new RpcProxy<List<FCZoningGridModel>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<List<FCZoningGridModel>> callback) {
				// Computed before the loop because the loop removes entries from the three lists.
				// Example: 2 seven-mode systems, 3 fabrics and 1 SVM give 3 rows; row 3 has no
				// seven-mode source and rows 2 and 3 no SVM.
				int maxCount = getMaxCount();
				List<SystemDetails> allSevenModeSystems = new ArrayList<SystemDetails>(sevenModeSystems);
				// Keys "name@address" record which switch or cluster already took a name. Example:
				// f1 listed by switches S1 and S2 and present twice: the first row binds S1, the
				// second fails the add for S1 and binds S2.
				Set<String> boundFabrics = new HashSet<String>();
				Set<String> boundVservers = new HashSet<String>();
				String partnerSystemIpAddress=null;
				final String delims = "/";
				for (int count = 0; count < maxCount; count++) {
					FCZoningGridModel fcZoneModel = new FCZoningGridModel();
					// A new iterator each pass reads the head of the list and then removes it, so
					// the lists act as queues and are empty after the load.
					Iterator<SystemDetails> itForSevenModeSystems = sevenModeSystems.iterator();
					if (itForSevenModeSystems.hasNext()) {
						SystemDetails sevenModeSystem = itForSevenModeSystems.next();
						fcZoneModel.setSevenModeSrc(
								sevenModeSystem.getSystemName() + "<br/>" + sevenModeSystem.getSystemVersion());
						fcZoneModel.setSevenModeHAPair(sevenModeSystem.getSystemName());
						// For an HA pair the IP is "address,partnerAddress". The partner is looked
						// up by name among all the systems, including those already taken.
						if(sevenModeSystem.getSystemName().contains(delims)) {
							String partnerSystemName = sevenModeSystem.getPartnerSystemName();
							for(SystemDetails system : allSevenModeSystems) {
								if(partnerSystemName.equals(system.getSystemName())) {
									partnerSystemIpAddress=system.getSystemAddress();
									break;
								}
							}
							fcZoneModel.setSevenModeIp(sevenModeSystem.getSystemAddress()+","+partnerSystemIpAddress);
						}
						else {
							fcZoneModel.setSevenModeIp(sevenModeSystem.getSystemAddress());
						}
						itForSevenModeSystems.remove();
					}
					Iterator<String> itForFabrics = totalFabrics.iterator();
					if (itForFabrics.hasNext()) {
						String fabricName = itForFabrics.next();
						String vsanId = null;
						int beginIndex = 0;
						int endIndex = 0; 
						String[] vsanTokens = null;
						// Example: "fab1 (VSAN ID 10)" splits into "fab1 (" and " 10)"; the text
						// from the first space to the first ")" is " 10", trimmed to "10".
						if (fabricName.contains(CISCO_VSAN_ID)) {
							vsanTokens = fabricName.split(CISCO_VSAN_ID);
							if (vsanTokens != null && vsanTokens.length > 0) {
								beginIndex = vsanTokens[1].indexOf(" ");
								endIndex = vsanTokens[1].indexOf(")");
								vsanId = vsanTokens[1].substring(beginIndex, endIndex).trim();
								if (vsanId != null) {
									fcZoneModel.setFabricVsanId(vsanId);
								}
							}
						}
						else if (fabricName.contains(BROCADE_DOMAIN_ID)) {
							// vsanId is still null here, so Domain ID fabrics store no VSAN ID and
							// their switch key is the IP alone.
							fcZoneModel.setFabricVsanId(vsanId);
						}
						// The first switch whose fabric list contains this name, and that no earlier
						// row has taken for it, supplies the row's IP and switch name. If no switch
						// matches, the fabric is left unset and its checkbox is hidden.
						for (SystemDetails fabricSwitch : fabricMap.keySet()) {
							if (fabricMap.get(fabricSwitch).contains(fabricName)
									&& boundFabrics.add(fabricName + "@" + fabricSwitch.getSystemAddress())) {
								fcZoneModel.setFabric(fabricName);
								fcZoneModel.setFabricIp(fabricSwitch.getSystemAddress());
								fcZoneModel.setFabricSwitchName(fabricSwitch.getSystemName());
								break;
							}
						}
						itForFabrics.remove();
					}
					Iterator<String> itForClusterVservers = totalVservers.iterator();
					if (itForClusterVservers.hasNext()) {
						String vserverName = itForClusterVservers.next();
						// The first cluster whose vserver list holds this name, and that no earlier
						// row has taken for it, is used.
						// Destination and IP share the same layout, with the name or the address
						// in parentheses followed by the version.
						for (SystemDetails clusterSystem : clusterVserverMap.keySet()) {
							if (clusterVserverMap.get(clusterSystem).contains(vserverName)
									&& boundVservers.add(vserverName + "@" + clusterSystem.getSystemAddress())) {
								fcZoneModel.setClusterModeDest(vserverName + " (" + clusterSystem.getSystemName()
										+ ")</br>" + clusterSystem.getSystemVersion());
								fcZoneModel.setClusterModeIp(vserverName + " (" + clusterSystem.getSystemAddress()
										+ ")</br>" + clusterSystem.getSystemVersion());
								fcZoneModel.setClusterModeVServer(vserverName);
								fcZoneModel.setClusterName(clusterSystem.getSystemName());
								break;
							}
						}
						itForClusterVservers.remove();
					}
					selectedRecords.add(fcZoneModel);
				}
				// Answers at once, with no server call, passing the shared selectedRecords list.
				callback.onSuccess(selectedRecords);
			}
		};
		return fcZoneListRpcProxy;
	}

	private Radio getRadioButtonForSevenMode() {
		Radio radioButton = new Radio();
		return radioButton;
	}

	private Radio getRadioButtonForClusterMode() {
		Radio radioButton = new Radio();
		return radioButton;
	}

	private CheckBox getCheckBox() {
		CheckBox cb = new CheckBox();
		return cb;
	}
	
	private int getMaxCount() {
		// Row count is the longest of the three lists, so every entry gets a row and shorter
		// columns stay blank below their last entry.
		return Math.max(Math.max(sevenModeSystems.size(), totalFabrics.size()), totalVservers.size());
	}

	/**
	 * Holds the last version set by a cluster click, empty after Skip, and null before either.
	 */
	public String getClusterVersion() {
		return clusterVersion;
	}

	/**
	 * Called by the cluster radio listener with the version it matched.
	 */
	public void setClusterVersion(String clusterVersion) {
		this.clusterVersion = clusterVersion;
	}

}
