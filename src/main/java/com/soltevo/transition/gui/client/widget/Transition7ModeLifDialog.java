/*
 * Shows 7-Mode LIFs in a grid with checkboxes, grouped by controller, where the user fills in
 * netmask, gateway, target node and port for each row, and then saves the selected rows to the
 * active project. The constructor copies the LIF list and builds the grid. The grid's loader pulls
 * that list from an in-memory RpcProxy, and each cell renderer builds an editor widget that writes
 * its value back into the row's BeanModel. The save button, or Enter in any editor, runs
 * validateBeforeSave. That method collects the selected beans, checks them with
 * validateForLIfDetails, and only then calls the saveLif RPC. Node, port, port-speed and IP-space
 * lookups all go through the shared transtitionLifUtil.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.IPAddressAlreadyUsedInSVMChecker;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifDialogInformation;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This widget deals with modification of 7mode LIF's identified. GUI deals with mapping
 * identified LIF in 7-mode system to c-mode system.
 */

public class Transition7ModeLifDialog extends Dialog {

	private final static String FOR_7_MODE_LIF = " for the 7-Mode IP address : ";
	private final static String FOR_7_MODE_VFILER = " 7-Mode source : ";
	/**
	 * Fed by the loader built in getInterfaceMappingListStore; grouped by controllerName and
	 * sorted by vFilerName in createInterfaceMappingGrid.
	 */
	private GroupingStore<BeanModel> interfaceMappingListStore;
	/**
	 * Every editor listener calls update and commitChanges on this grid's store after changing a
	 * row's model, so the row is redrawn from the new values.
	 */
	private SystemDetailsGrid interfaceMappingGrid;
	private final LifConfigurationMessages messages = GWT.create(LifConfigurationMessages.class);
	private final TransitionMessages commonMessages = GWT.create(TransitionMessages.class);	
	/**
	 * Stays disabled until the grid selection listener sees at least one checked row.
	 */
	private final Button saveLif = new Button(messages.saveButton());
	/**
	 * Enabled and disabled together with saveLif; its click listener is attached in addButtonBar.
	 */
	private final Button applySelection = new Button("Apply");
	private final Button cancelLIFDialog = new Button(messages.cancelButton());
	private TransitionCftProject transitionCftProject;
	/**
	 * One validator instance shared by the netmask and gateway fields of every row.
	 */
	private final IPv4AddressValidator ip4Validator = new IPv4AddressValidator();
	/**
	 * Assigned while the column model is built; holds the controllerName column.
	 */
	private DefaultColumnConfig originAddressCol;
	/**
	 * Built from the clustered-mode SVM list; answers all SVM, node, port, port-speed and IP-space
	 * lookups for the renderers and for validation.
	 */
	private TransitionLifUtil transtitionLifUtil; 
	/**
	 * Notified only after the save RPC succeeds, before the dialog hides.
	 */
	private TransitionGenericCallBack genericCallBack;

	/**
	 * Target interface addresses of the LIFs already in the project. It is a set, so repeated
	 * addresses collapse to one entry.
	 */
	private final Set<String> mappedLIFDetailsSet= new HashSet<String>();
	
	/**
	 * Passed as-is to the project IP-space collision check in validateForLIfDetails.
	 */
	private List<InterfaceMappingGridModel> lifsAlreadyAddedToCftProjectList;
	/**
	 * The rows the proxy returns on every load; the same bean objects are later marked and sent by
	 * the save.
	 */
	private List<InterfaceMappingGridModel> sevenModeLifList;
	/**
	 * Keyed first by controller name and then by vFiler name, giving the SVM name. May be null;
	 * the SVM renderer checks for that.
	 */
	private Map<String, Map<String,String>> vfilerToSvmInfosList;
	/**
	 * SIMPLE mode lets each click toggle one row without clearing the others.
	 */
	private final CheckBoxSelectionModel<BeanModel> checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>();
	/**
	 * The three global combos are created by addButtonBar and form a cascade: SVM refills node,
	 * and node refills port.
	 */
	private SimpleComboBox<String> globalSvmCombobox;
	private SimpleComboBox<String> globalNodeCombobox;
	private SimpleComboBox<String> globalPortCombobox;
	
	/**
	 * Builds only the dialog frame and its buttons; the grid is added by the list-taking
	 * constructor.
	 */
	public Transition7ModeLifDialog() {
		setClosable(false);
		setFrame(true);
		// Empty the default button instead of removing the OK button
		setButtons("");
		setModal(true);
		// Save is added before cancel, which fixes their order in the centred button bar.
		addButton(saveLif);
		saveLif.disable();
		addButton(cancelLIFDialog);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setHeading(messages.sevenModeLifLabel());
	}
	
	/**
	 * 
	 * @param sevenModeLifList  7Mode Lif List
	 * @param lifListaddedToProject -- LIf's which are added to Project already -- 
	 * @param vfilerToSvmInfosList - per controller, the SVM mapped to each vFiler
	 */
	public Transition7ModeLifDialog(final List<InterfaceMappingGridModel> sevenModeLifList,
			final List<InterfaceMappingGridModel> lifListaddedToProject,
			Map<String, Map<String,String>> vfilerToSvmInfosList,
			final TransitionCftProject cftProject,
			final List<VServer> cModeSvmDetailsList, final TransitionGenericCallBack genericCallBack) {

		// Chains to the frame constructor so the buttons exist before the listeners are attached
		// in addButtonListener.
		this();
		// A new list, so adding or removing entries in the caller's list later does not change the
		// rows the proxy returns. The row beans themselves are still shared.
		this.sevenModeLifList = new ArrayList<InterfaceMappingGridModel>(sevenModeLifList);
		this.lifsAlreadyAddedToCftProjectList = lifListaddedToProject;
		this.vfilerToSvmInfosList = vfilerToSvmInfosList;
		this.genericCallBack = genericCallBack;	
		this.transitionCftProject = cftProject;
		// Created before the grid, because the node, port and speed renderers call it every time
		// rows are drawn.
		this.transtitionLifUtil = new TransitionLifUtil(cModeSvmDetailsList);

		Portal portal = new Portal(1);
		portal.setBorders(true);
		portal.setStyleAttribute("backgroundColor", "white");
		// With a single column, a width of 1 gives that column the full portal width.
		portal.setColumnWidth(0, 1);
		portal.setSpacing(4);
		portal.setStyleAttribute("marginLeft", "-3px");
		portal.setStyleAttribute("marginRight", "0px");
		Portlet portlet = new Portlet();
		portlet.setLayout(new FitLayout());
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setBorders(false);
		portlet.setPinned(true);
		portlet.setTopComponent(this.addViewProjectButton());
		// createInterfaceMappingGrid also assigns interfaceMappingGrid, which the store calls at
		// the end of this constructor need.
		portlet.add(createInterfaceMappingGrid());
		portlet.setHeight(480);
		portal.add(portlet, 0);
		this.add(portal); 
		this.setWidth("95%");
		this.setHeight(600);
		this.setLayout(new FitLayout());
		addButtonListener();
		// The list must not be null, or the loop in getAlreadySavedLIfDetails throws.
		this.getAlreadySavedLIfDetails(lifListaddedToProject);
		// The store is cleared and then reloaded. The proxy answers at once with sevenModeLifList,
		// so the rows are present as soon as the load completes.
		interfaceMappingGrid.getStore().removeAll();
		interfaceMappingGrid.getStore().getLoader().load();
	}
	
	/**
	 * Creates column model for grid
	 */
	private ColumnModel getInterfaceMappingColumnModel() {
		// Columns in order: checkbox, controller, vFiler, IP, netmask, gateway, SVM, node, port,
		// speed. The node renderer reads the svmName that the SVM renderer writes, and the port
		// and speed renderers read the node and port chosen before them.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		checkboxSelectionModel.setSelectionMode(Style.SelectionMode.SIMPLE);
		columnConfigList.add(checkboxSelectionModel.getColumn());

		originAddressCol = new DefaultColumnConfig("controllerName", messages.controller(), 170, false);
		columnConfigList.add(originAddressCol);

		DefaultColumnConfig vFiler = new DefaultColumnConfig("vFilerName", commonMessages.vfilerUnitStatusHeader(), 180, true);
		columnConfigList.add(vFiler);

		DefaultColumnConfig targetIPAddress = new DefaultColumnConfig("targetInterface", messages.lifIPAddress(), 110, false);
		columnConfigList.add(targetIPAddress);

		DefaultColumnConfig netmaskColumnConfig = new DefaultColumnConfig(
				"originNetmask", messages.netmask(), 130, false);
		// Builds a new text field on every render, filled from the model. Committed edits write
		// straight into the bean rather than into a separate editor state.
		netmaskColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final TextField<String> netmaskTextField = new TextField<String>();
				netmaskTextField.setWidth(100);
				netmaskTextField.setAllowBlank(false);
				netmaskTextField.setValidateOnBlur(true);
				netmaskTextField.ensureDebugId("netmaskTxtfld");
				netmaskTextField.setValidator(ip4Validator);
				netmaskTextField.setMessageTarget("tooltip");
				// Enter in this field runs the full validate-and-save path through the shared
				// keyListener.
				netmaskTextField.addKeyListener(keyListener);
				netmaskTextField.setValue(ClientUtils.convertToString(model.get(property)));
				netmaskTextField.addListener(Events.OnChange, new Listener<BaseEvent>() {

					@Override
					public void handleEvent(final BaseEvent be) {			
						// An invalid netmask clears the value in the bean, so the save check
						// reports it as missing.
						if (!netmaskTextField.isValid()) {
							model.set("originNetmask", null);
							netmaskTextField.forceInvalid(messages.validTargetNetmaskIPError());
						} else {
							model.set("originNetmask", netmaskTextField.getValue());
							// update redraws the row from the model, and commitChanges accepts the
							// change so the store keeps no pending modified record.
							interfaceMappingGrid.getStore().update(model);
							interfaceMappingGrid.getStore().commitChanges();
						}
					}
				});
				return netmaskTextField;
			}
		});
		columnConfigList.add(netmaskColumnConfig);

		DefaultColumnConfig gatewayCol = new DefaultColumnConfig(
				"originDefaultGateway", messages.defaultGateWay(), 130, false);
		// Same pattern as the netmask column, but for the default gateway property.
		gatewayCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final TextField<String> defaultGateWayTextField = new TextField<String>();
				defaultGateWayTextField.setWidth(100);
				defaultGateWayTextField.ensureDebugId("dfltGatewayTxtFld");
				defaultGateWayTextField.setValidateOnBlur(true);
				defaultGateWayTextField.setMessageTarget("tooltip");
				defaultGateWayTextField.setAllowBlank(false);
				defaultGateWayTextField.setValidator(ip4Validator);
				defaultGateWayTextField.addKeyListener(keyListener);
				defaultGateWayTextField.setValue(ClientUtils.convertToString(model.get(property)));
				defaultGateWayTextField.addListener(Events.OnChange, new Listener<BaseEvent>() {

					@Override
					public void handleEvent(final BaseEvent be) {
						// As with the netmask, an invalid value clears the gateway in the model.
						if (!defaultGateWayTextField.isValid()) {
							model.set("originDefaultGateway", null);
							defaultGateWayTextField.forceInvalid(messages.validTargetGatewayIPError());
						} else {
							model.set("originDefaultGateway", defaultGateWayTextField.getValue());
							interfaceMappingGrid.getStore().update(model);
							interfaceMappingGrid.getStore().commitChanges();
						}
					}
				});
				return defaultGateWayTextField;
			}
		});
		columnConfigList.add(gatewayCol);

		DefaultColumnConfig svmColumnConfig = new DefaultColumnConfig(
				"svmName", messages.targetSvm(), 200, false);
		// Derives the SVM from the vFiler mapping rather than offering a choice. For the mapping
		// {ctrlA: {vf1: svmX}}, a row with controllerName ctrlA and vFilerName vf1 gets svmName
		// svmX written into its model and shows svmX.
		svmColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {		

				String vFilerMappedSvm = "";
				String sourceControllerName = (String) model.get("controllerName");
				String vFilerName = (String) model.get("vFilerName");

				// Both the whole map and the controller's entry may be absent; in that case the
				// row shows empty text and svmName is left as it was.
				if (vfilerToSvmInfosList != null && vfilerToSvmInfosList.get(sourceControllerName) != null) {
					vFilerMappedSvm = vfilerToSvmInfosList.get(sourceControllerName).get(vFilerName);
					// A blank lookup result never overwrites an svmName already in the model.
					if (!ClientUtils.isBlank(vFilerMappedSvm)){
						model.set("svmName", vFilerMappedSvm);
					}
				}

				return ClientUtils.getTextToolTip(vFilerMappedSvm);
			}
		});
		columnConfigList.add(svmColumnConfig);

		DefaultColumnConfig targetNodeColumnConfig = new DefaultColumnConfig("targetNode", messages.targetNode(), 200, false);
		// Offers the nodes of the row's SVM. The value shown follows this order of preference: a
		// node already stored in the row; else the node the project maps to the row's controller,
		// if it is in the list; else the first node in the list.
		targetNodeColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final SimpleComboBox<String> svmNodeComboBox = getNodeCheckboxWidget();
				String selectedSVMName = (String) model.get("svmName");
				String selectedTargetNode = (String) model.get("targetNode");

				List<String> svmNodeList = transtitionLifUtil.getTargetNodeList(selectedSVMName);
				svmNodeComboBox.add(svmNodeList);
				if (!ClientUtils.isBlank(selectedTargetNode)) {
					svmNodeComboBox.setSimpleValue(selectedTargetNode);
				} else {
					String controller = (String) model.get("controllerName");
					String mappedNodeName = transitionCftProject.getMappedNodeForController(controller);
					if(mappedNodeName != null && svmNodeList!= null && svmNodeList.contains(mappedNodeName)) {
						svmNodeComboBox.setSimpleValue(mappedNodeName);
						// The chosen default is written into the model, not only shown, so the
						// port renderer and the save both see it.
						model.set("targetNode", mappedNodeName);
					}
					else if (svmNodeList != null && !svmNodeList.isEmpty()) {
						svmNodeComboBox.setSimpleValue(svmNodeList.get(0));
						model.set("targetNode", svmNodeList.get(0));
					}	
				}

				// A new node clears port and speed. The redraw then lets the port renderer pick
				// the new node's first port, and the speed renderer compute that port's speed.
				svmNodeComboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
					@Override
					public void selectionChanged(final SelectionChangedEvent<SimpleComboValue<String>> se) {
						model.set("targetNode", se.getSelectedItem().getValue());
						model.set("targetPort", null);
						model.set("targetPortSpeed",null);
						interfaceMappingGrid.getStore().update(model);
						interfaceMappingGrid.getStore().commitChanges();
					}
				});
				return svmNodeComboBox;
			}
		});
		columnConfigList.add(targetNodeColumnConfig);

		DefaultColumnConfig targetPortColumnConfig = new DefaultColumnConfig("targetPort", messages.targetPort(), 200, false);
		// Offers the ports for the row's SVM and node. It keeps the stored port, or else defaults
		// to the first port and stores it.
		targetPortColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final SimpleComboBox<String> svmNodePortComboBox = getPortCheckboxWidget();
				// SVM and node are captured when the cell is drawn; the change listener uses them
				// to look up the speed of the chosen port.
				final String selectedSVMName = (String) model.get("svmName");
				final String selectedTargetNode = (String) model.get("targetNode");
				String selectedTargetNodePort = (String) model.get("targetPort");

				List<String> svmNodePortList = transtitionLifUtil.getTargetPortList(selectedSVMName, selectedTargetNode);

				svmNodePortComboBox.add(svmNodePortList);
				if (!ClientUtils.isBlank(selectedTargetNodePort)) {
					svmNodePortComboBox.setSimpleValue(selectedTargetNodePort);	
				} else if (!svmNodePortList.isEmpty()){
					svmNodePortComboBox.setSimpleValue(svmNodePortList.get(0));
					// Only the port is stored here. The speed column computes the speed itself
					// while targetPortSpeed is blank.
					model.set("targetPort", svmNodePortList.get(0));	
				}
				svmNodePortComboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
					@Override
					public void selectionChanged(final SelectionChangedEvent<SimpleComboValue<String>> se) {
						String port = se.getSelectedItem().getValue();
						String portSpeed = transtitionLifUtil.getPortSpeed(selectedSVMName, selectedTargetNode, port);
						model.set("targetPort", port);
						// Speed is stored together with the port, so the speed column shows the
						// stored value rather than looking it up again.
						model.set("targetPortSpeed", portSpeed);
						interfaceMappingGrid.getStore().update(model);
						interfaceMappingGrid.getStore().commitChanges();
					}
				});
				return svmNodePortComboBox;
			}

		});

		columnConfigList.add(targetPortColumnConfig);

		DefaultColumnConfig targetPortSpeedColumnConfig = new DefaultColumnConfig("targetPortSpeed", messages.targetPortSpeed(), 80, false);
		// Shows the stored speed if there is one. Otherwise it looks up the speed only when SVM,
		// node and port are all non-blank, and leaves the text empty if any is missing.
		targetPortSpeedColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, final String property,
					final ColumnData config, final int rowIndex, final int colIndex,
					final ListStore<BeanModel> store, final Grid<BeanModel> grid) {

				Text portSpeed = new Text();

				String selectedTargetNodePortSpeed = (String) model.get("targetPortSpeed");
				if (!ClientUtils.isBlank(selectedTargetNodePortSpeed)) {
					portSpeed.setText(selectedTargetNodePortSpeed);
				} else {
					String selectedSVMName = (String) model.get("svmName");
					String selectedTargetNode = (String) model.get("targetNode");
					String selectedTargetNodePort = (String) model.get("targetPort");
					if (!ClientUtils.isBlank(selectedSVMName) && !ClientUtils.isBlank(selectedTargetNode) 
							&& !ClientUtils.isBlank(selectedTargetNodePort)) {
						String svmNodePortList = transtitionLifUtil.getPortSpeed(selectedSVMName, selectedTargetNode, selectedTargetNodePort);
						portSpeed.setText(svmNodePortList);
					}
				}
				return portSpeed;
			}
		});
		columnConfigList.add(targetPortSpeedColumnConfig);

		final ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}
	
	private void getAlreadySavedLIfDetails( final List<InterfaceMappingGridModel> lifListaddedToProject){
		
		// Only the target interface address of each project LIF is kept.
		for(final InterfaceMappingGridModel interfaceMappingGridModel : lifListaddedToProject){
			mappedLIFDetailsSet.add(interfaceMappingGridModel.getTargetInterface());
		}
		
	}

	/**
	 * Save goes through validation first. Cancel only hides the dialog, but edits already written
	 * into the row beans stay in those shared objects.
	 */
	private void addButtonListener() {

		saveLif.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validateBeforeSave();
			}
		});

		saveLif.ensureDebugId("SaveBtn");
		cancelLIFDialog.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				Transition7ModeLifDialog.this.hide();		
			}
		});

		cancelLIFDialog.ensureDebugId("CancelBtn");	
	}

	 /**
	 * This method is responsible to add view project button.
	 */
	private ButtonBar addViewProjectButton() {
		// A new ProjectSummaryDialog is built on each click, for whatever project name is active
		// at that moment.
		ButtonBar buttonBar = new ButtonBar();
		Button viewProjectButton = new Button(commonMessages.viewProjectDetails());
		buttonBar.setBorders(false);
		viewProjectButton.ensureDebugId("viewProjectDetailsButtonDebugId");
		buttonBar.add(viewProjectButton);
		viewProjectButton.enable();
		viewProjectButton.setWidth(120);
		viewProjectButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				ProjectSummaryDialog projectViewDialog = new ProjectSummaryDialog(transitionCftProject.getActiveProjectName());
				projectViewDialog.show();	
			}
		});
		return buttonBar;
	}

	/**
	 * Creates a button bar for applying one SVM, node and port to all selected rows.
	 */
	private ButtonBar addButtonBar() {
		 // The SVM listener refers to globalNodeCombobox and globalPortCombobox, which are
		 // assigned below. That works because the listener runs only when the user picks an SVM,
		 // not while it is being created.
		 globalSvmCombobox = getSvmCheckboxWidget();
		 globalSvmCombobox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
				public void selectionChanged(final SelectionChangedEvent<SimpleComboValue<String>> se) {
					
					String selectedSVMName = se.getSelectedItem().getValue();
					// Node and port are both emptied first, so no port from the previous SVM
					// remains while the new node list is loaded.
					globalNodeCombobox.removeAll();
					globalPortCombobox.removeAll();
					List<String> svmNodeList = transtitionLifUtil.getTargetNodeList(selectedSVMName);
					globalNodeCombobox.add(svmNodeList);
					if (svmNodeList != null && !svmNodeList.isEmpty()) {
						globalNodeCombobox.setSimpleValue(svmNodeList.get(0));					
					}	
				}
		});
		 globalNodeCombobox = getNodeCheckboxWidget();
		 globalNodeCombobox.setStyleAttribute("marginLeft", "60px");
		 globalNodeCombobox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
				public void selectionChanged(final SelectionChangedEvent<SimpleComboValue<String>> se) {
					
					String selectedNodeName = se.getSelectedItem().getValue();
					// Reads the currently chosen SVM, which the node list depends on, so the ports
					// match both choices.
					String selectedSvm = globalSvmCombobox.getValue().getValue();
					globalPortCombobox.removeAll();
					List<String> svmPortList = transtitionLifUtil.getTargetPortList(selectedSvm, selectedNodeName);
					globalPortCombobox.add(svmPortList);
					if (svmPortList != null && !svmPortList.isEmpty()) {
						globalPortCombobox.setSimpleValue(svmPortList.get(0));
					}	
				}
		});
		globalPortCombobox = getPortCheckboxWidget();
		globalPortCombobox.setStyleAttribute("marginLeft", "70px");

		ButtonBar buttonBar = new ButtonBar();
		buttonBar.add(new FillToolItem());
		buttonBar.add(globalSvmCombobox);
		buttonBar.add(globalNodeCombobox);
		buttonBar.add(globalPortCombobox);
		buttonBar.add(applySelection);
		applySelection.disable();
		applySelection.setWidth(120);
		applySelection.setStyleAttribute("marginLeft", "80px");
		applySelection.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {													
				// Takes the three global choices and writes them into every checked row. A single
				// commitChanges follows all the row updates.
				String selectedSVM = globalSvmCombobox.getValue().getValue();
				String selectedNode = globalNodeCombobox.getValue().getValue();
				String selectPort = globalPortCombobox.getValue().getValue();

				List<BeanModel> selectedBeanModelList = interfaceMappingGrid.getSelectionModel().getSelectedItems();
				for (BeanModel beanModel : selectedBeanModelList) {
					beanModel.set("svmName", selectedSVM);
					beanModel.set("targetNode", selectedNode);
					beanModel.set("targetPort", selectPort);
					interfaceMappingGrid.getStore().update(beanModel);
				}
				interfaceMappingGrid.getStore().commitChanges();
			}
		});
		return buttonBar;
	}

	/**
	 * Validates the selected LIFs and, if there are no errors, saves them to the active project.
	 */	
	private void validateBeforeSave() {		
		// Selected rows are marked "7-Mode" while being collected, before validation runs.
		List<InterfaceMappingGridModel> interfaceMappingGridModelList = getSelected7ModeLifDetaisl();		
		String errorMsg = validateForLIfDetails(interfaceMappingGridModelList);
		// An empty result means no errors. The view is masked for the duration of the RPC, and
		// both callbacks unmask it.
		if (ClientUtils.isBlank(errorMsg)) {
			ClientUtils.maskView(messages.savingLIFInfo());
			Util.getInterfaceMappingProxy().saveLif(this.getTransitionCftProject().getActiveProjectName(),
					SystemAction.ADD, interfaceMappingGridModelList, new AsyncCallback<Void>() {

				public void onFailure(Throwable caught) {
					ClientUtils.unmaskView();
					// Session timeouts are handled by the helper and end processing here. Of the
					// remaining failures, only a TransitionGUIException message is shown.
					if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					if (caught instanceof TransitionGUIException) {
						MessageBoxUtil.showErrorDialogWithScrollBar((commonMessages.getBigFont(caught.getMessage())), commonMessages.errorImage());
					}
				}

				@Override
				public void onSuccess(Void result) {
					// The caller is notified before the mask is removed and the dialog hides.
					genericCallBack.onSuccess();
					ClientUtils.unmaskView();
					Transition7ModeLifDialog.this.hide();
				}
			});			
		} else {
			// The error text is the <br/>-joined list built by validateForLIfDetails.
			MessageBoxUtil.showErrorDialogWithScrollBar(commonMessages.getBigFont(errorMsg), commonMessages.errorImage());
		}			
	}	

	/**
	 * Checks that all fields of the selected LIFs are filled in, and that no target IP address is
	 * already used in the same IP space, either by a LIF in the project or by another selected LIF.
	 * @param lifsSelectedToMapToProject
	 * @return the error messages, empty if there are none
	 */
	private String validateForLIfDetails(
			final List<InterfaceMappingGridModel> lifsSelectedToMapToProject) {
		
		// Two passes. The first reports, for each row, only its first blank field, in the order
		// netmask, gateway, SVM, node, port; a row missing both gateway and port gets only the
		// gateway message. The IP-space pass runs only if the first pass found nothing, because it
		// needs SVM, node and port to find the port's IP space.
		StringBuffer errorMessage= new StringBuffer();
		
		//First check if all parameters are filled in			
		for(final InterfaceMappingGridModel gridModel : lifsSelectedToMapToProject){
			
			final String ipAddress = gridModel.getTargetInterface();
			final String vFiler = gridModel.getvFilerName();
			final String netmask = gridModel.getOriginNetmask();
			final String defaultGateWay = gridModel.getOriginDefaultGateway();
			final String nodeName = gridModel.getTargetNode();
			final String portName =  gridModel.getTargetPort();
			final String svmName =  gridModel.getSvmName();
			
			if (ClientUtils.isBlank(netmask)) {
				errorMessage.append(FOR_7_MODE_VFILER + vFiler + ", " + messages.validTargetNetmaskIPError() + FOR_7_MODE_LIF + ipAddress);
				errorMessage.append("<br/>");
			} else if (ClientUtils.isBlank(defaultGateWay)) {
				errorMessage.append(FOR_7_MODE_VFILER + vFiler + ", " + messages.validTargetGatewayIPError() + FOR_7_MODE_LIF + ipAddress);
				errorMessage.append("<br/>");
			}	else if (ClientUtils.isBlank(svmName) ) {
				errorMessage.append(FOR_7_MODE_VFILER + vFiler + ", " + messages.targetSVMIsNotSelected() + FOR_7_MODE_LIF + ipAddress);
				errorMessage.append("<br/>");
			} else if (ClientUtils.isBlank(nodeName)) {
				errorMessage.append(FOR_7_MODE_VFILER + vFiler + ", " + messages.targetNodeIsNotSelected() + FOR_7_MODE_LIF + ipAddress);
				errorMessage.append("<br/>");	
			} else if (ClientUtils.isBlank(portName)) {
				errorMessage.append(FOR_7_MODE_VFILER + vFiler + ", " + messages.targetPortIsNotSelected() + FOR_7_MODE_LIF + ipAddress);
				errorMessage.append("<br/>");	
			}	
		}
		
		if(errorMessage.length() == 0){
			
			//If the grid add has not handled an IP in an IP space then add it into this list
			final Map<String,List<String>> handledIPs = new HashMap<String,List<String>>(); //mapKey: IPSpace name, value : list of IP in this IP space
			final Map<String,List<String>> projectHandledIPs = new HashMap<String,List<String>>(); //mapKey: IPSpace name, value : list of IP in this IP space
			
			// this one check that the LIFs in the grid add were not already handled in the project
			for(final InterfaceMappingGridModel gridModel : lifsSelectedToMapToProject){
				
				final String ipAddress = gridModel.getTargetInterface();
				final String vFiler = gridModel.getvFilerName();
				final String sourceController = gridModel.getControllerName();
				final String nodeName = gridModel.getTargetNode();
				final String portName =  gridModel.getTargetPort();
				final String svmName =  gridModel.getSvmName();				
				
				//ipSpace name of the port
				final String ipSpaceForPort = transtitionLifUtil.getPortIPSpace(svmName, nodeName, portName);
				
				//Check if this IP was already reported as used in the project for this IP space
				final List<String> projectHandledIPListForThisIPSpace = projectHandledIPs.get(ipSpaceForPort);
				boolean projectAreadyHandled = false;
				//covers the list is null
				if(projectHandledIPListForThisIPSpace == null){
					projectAreadyHandled = false;
				}
				//otherwise test the ip exists in the list
				else if (projectHandledIPListForThisIPSpace.contains(ipAddress)){
					projectAreadyHandled = true;
				}
				//the ip is not in the list
				else{
					projectAreadyHandled = false;
				}
				
				//Only check the project if this IP wasn't already reported
				if(!projectAreadyHandled) {	
					
					// The returned checker says whether a project LIF already uses this IP in this
					// IP space, and which SVM owns that LIF, for the message.
					final IPAddressAlreadyUsedInSVMChecker iPAddressAlreadyUsedInSVMChecker = transtitionLifUtil.
							validateExistingLifInProjectHasUsedIPSpaceAlready(lifsAlreadyAddedToCftProjectList, ipSpaceForPort, ipAddress);				
					//check if this IP is already used by another IP in the project
					if(iPAddressAlreadyUsedInSVMChecker.isCheckLifInProjectHasUsedIPSpaceAlready()){
						//remember this IP as reported for this IP space
						if(!projectHandledIPs.containsKey(ipSpaceForPort)){
							projectHandledIPs.put(ipSpaceForPort, new ArrayList<String>());
						}
						// The IP is recorded only when an error was appended, so IPs without a
						// collision are checked again on later rows.
						projectHandledIPs.get(ipSpaceForPort).add(ipAddress);
						errorMessage.append(messages.lifAlreadyUsedInIPSpace(ipAddress,iPAddressAlreadyUsedInSVMChecker.getLifOwningSVM(),ipSpaceForPort));
						errorMessage.append("<br/>");
					}
				}
				
				//we stop checking this one if this port IP space was already handled in this grid
				final List<String> handledIPListForThisIPSpace = handledIPs.get(ipSpaceForPort);
				// Same guard as above, but for collisions between selected rows.
				boolean alreadyHandled = false;
				//covers the list is null
				if(handledIPListForThisIPSpace == null){
					alreadyHandled = false;
				}
				//otherwise test the ip exists in the list
				else if (handledIPListForThisIPSpace.contains(ipAddress)){
					alreadyHandled = true;
				}
				//the ip is not in the list
				else{
					alreadyHandled = false;
				}	
				
				if(!alreadyHandled) {
					// this makes sure a single error is reported for two occurrences of the same IP
					boolean ipAlreadyUsedInIPSpace = transtitionLifUtil.isIPSpaceUsedByAnother7ModeLif(lifsSelectedToMapToProject, ipAddress, sourceController, vFiler, ipSpaceForPort);
					
					//there is an ip in IP space error
					if(ipAlreadyUsedInIPSpace){
						//we add it to the list of handled Ip
						if(!handledIPs.containsKey(ipSpaceForPort)){
							handledIPs.put(ipSpaceForPort, new ArrayList<String>());
						}
						handledIPs.get(ipSpaceForPort).add(ipAddress);						
						errorMessage.append(messages.ipSpaceAlreadyUsedByAnotherLIFWithinGrid(ipAddress,ipSpaceForPort));
						errorMessage.append("<br/>");
					}
				}
			}
		}
		
		// Messages joined with <br/> for display in the error dialog; empty when all checks pass.
		return errorMessage.toString();
	}

	/**
	 * This method returns LIF details which are selected for LIF identification.
	 */
	private List<InterfaceMappingGridModel> getSelected7ModeLifDetaisl() {
		// Unwraps each checked BeanModel to the bean it was built from, which carries the values
		// the renderers set. Order follows the selection model.
		List<BeanModel> gridModels = interfaceMappingGrid.getSelectionModel().getSelectedItems();
		List<InterfaceMappingGridModel> lifInformationList = new ArrayList<InterfaceMappingGridModel>();
		for (BeanModel beanModel : gridModels) {
			InterfaceMappingGridModel lifInformation = beanModel.getBean();
			// This changes the shared bean, which is also an element of sevenModeLifList.
			lifInformation.setExistingOn7Mode("7-Mode");
			lifInformationList.add(lifInformation);
		}
		return lifInformationList;
	}

	/**
	 * Shared by the netmask and gateway fields and by all three kinds of combo box. Key code 13
	 * (Enter) runs the same path as the save button.
	 */
	private final KeyListener keyListener = new KeyListener() {

		@Override
		public void componentKeyUp(ComponentEvent event) {
			if (event.getKeyCode() == 13) {
				validateBeforeSave();				
			}
		}
	};

	private Grid<BeanModel> createInterfaceMappingGrid() {

		// The column model is built first; its renderers call interfaceMappingGrid only later,
		// when rows are drawn or edited.
		ColumnModel interfaceMappingColumnModel = getInterfaceMappingColumnModel();
		interfaceMappingListStore = getInterfaceMappingListStore();
		interfaceMappingListStore.groupBy("controllerName");
		interfaceMappingListStore.setDefaultSort("vFilerName", Style.SortDir.ASC);
		GroupingView groupingView = new GroupingView();
		groupingView.setShowGroupedColumn(false);
		groupingView.setForceFit(true);
		// Group headers show the project's name for the controller with the group key in brackets:
		// name N for key K gives "N(K)". If there is no project or no name, the bare key is shown.
		groupingView.setGroupRenderer(new GridGroupRenderer() {
			@Override
			public String render(GroupColumnData data) {
				if (getTransitionCftProject() != null) {
					String controllerName = getTransitionCftProject().getControllerName(data.group);
					if (controllerName != null) {
						return controllerName + "(" + data.group + ")";
					} else {
						return data.group;
					}
				} else {
					return data.group;
				}
			}
		});
		interfaceMappingGrid = new SystemDetailsGrid(interfaceMappingListStore, interfaceMappingColumnModel);
		interfaceMappingGrid.setColumnLines(true);
		// The checkbox model is both the selection model and a plugin; the plugin registration
		// wires up its checkbox column.
		interfaceMappingGrid.setSelectionModel(checkboxSelectionModel);
		interfaceMappingGrid.addPlugin(checkboxSelectionModel);
		interfaceMappingGrid.setColumnResize(false);
		interfaceMappingGrid.setWidth("100%");
		interfaceMappingGrid.setView(groupingView);
		interfaceMappingGrid.setAutoWidth(true);
		interfaceMappingGrid.ensureDebugId("7Modelifgrid");
		interfaceMappingGrid.getView().setAutoFill(true);
		interfaceMappingGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

			@Override
			public void selectionChanged(final SelectionChangedEvent<BeanModel> se) {

				// Save and Apply are enabled only while at least one row is checked.
				if (interfaceMappingGrid.getSelectionModel().getSelection().size()> 0) {
					saveLif.enable();
					applySelection.enable();
				} else {					
					saveLif.disable();
					applySelection.disable();
				}
			}
		});
		return interfaceMappingGrid;
	}

	private GroupingStore<BeanModel> getInterfaceMappingListStore() {
		// BeanModelReader wraps each bean in a BeanModel, which is what the store, renderers and
		// selection model work with.
		BeanModelReader beanModelReader = new BeanModelReader();        
		RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy = getInterfaceRPCProxy();
		final ListLoader<ListLoadResult<InterfaceMappingGridModel>> interfaceMappingListLoader = 
				getInterfaceListLoader(listInterfaceRPCProxy, beanModelReader);
		return new GroupingStore<BeanModel>(interfaceMappingListLoader);
	}

	private ListLoader<ListLoadResult<InterfaceMappingGridModel>> getInterfaceListLoader(
			final RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy,
			final BeanModelReader beanModelReader) {
		ListLoader<ListLoadResult<InterfaceMappingGridModel>> listLoader = 
				new BaseListLoader<ListLoadResult<InterfaceMappingGridModel>>(listInterfaceRPCProxy, (DataReader) beanModelReader);
		// Sorting is done in the browser, which matches a proxy that ignores its load config.
		listLoader.setRemoteSort(false);
		return listLoader;
	}

	private RpcProxy<List<InterfaceMappingGridModel>> getInterfaceRPCProxy() {
		// Makes no server call: each load hands back the current sevenModeLifList, then clears any
		// view mask.
		RpcProxy<List<InterfaceMappingGridModel>> interfaceListRpcProxy = new RpcProxy<List<InterfaceMappingGridModel>>() {
			@Override
			protected void load(final Object loadConfig, final AsyncCallback<List<InterfaceMappingGridModel>> callback) {
				callback.onSuccess(sevenModeLifList);
				ClientUtils.unmaskView();				
			}
		};
		return interfaceListRpcProxy;
	}

	public TransitionCftProject getTransitionCftProject() {
		return transitionCftProject;
	}

	/**
	 * Creates the target SVM combo box filled with the available SVM names.
	 */
	private SimpleComboBox<String> getSvmCheckboxWidget() {

		// Offers every SVM name the util knows. Forced selection with editing off means only
		// listed names can be chosen.
		final SimpleComboBox<String> svmComboBox = new SimpleComboBox<String>();
		svmComboBox.setFieldLabel("Type");
		svmComboBox.ensureDebugId("svmComboBoxFld");
		svmComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		svmComboBox.setEmptyText(messages.targetSvm());
		svmComboBox.setForceSelection(true);
		svmComboBox.setEditable(false);
		svmComboBox.setWidth(160);
		svmComboBox.getListView().setStyleAttribute("min-width", "160px");
		final List<String> svmNameList = transtitionLifUtil.getSVMNameList();	
		svmComboBox.add(svmNameList);
		svmComboBox.addKeyListener(keyListener);
		return svmComboBox;
	}

	private SimpleComboBox<String> getNodeCheckboxWidget() {
		// Created empty; each caller fills it with the node list for an SVM.
		SimpleComboBox<String> svmNodeComboBox  = new SimpleComboBox<String>();
		svmNodeComboBox.setFieldLabel("Type");
		svmNodeComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		svmNodeComboBox.ensureDebugId("svmNodeComboBoxFld");
		svmNodeComboBox.setForceSelection(true);
		svmNodeComboBox.setEmptyText(messages.targetNode());
		svmNodeComboBox.addKeyListener(keyListener);
		svmNodeComboBox.setEditable(false);
		svmNodeComboBox.setWidth(160);
		svmNodeComboBox.getListView().setStyleAttribute("min-width", "160px");
		return svmNodeComboBox;
	}

	private SimpleComboBox<String> getPortCheckboxWidget() {
		// Created empty; each caller fills it with the port list for an SVM and node.
		final SimpleComboBox<String> svmNodePortComboBox = new SimpleComboBox<String>();
		svmNodePortComboBox.setFieldLabel("Type");
		svmNodePortComboBox.ensureDebugId("svnNodePortComboBoxFld");
		svmNodePortComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		svmNodePortComboBox.setForceSelection(true);
		svmNodePortComboBox.setEmptyText(messages.targetPort());
		svmNodePortComboBox.setEditable(false);
		svmNodePortComboBox.addKeyListener(keyListener);
		svmNodePortComboBox.setWidth(160);
		svmNodePortComboBox.getListView().setStyleAttribute("min-width", "160px");
		return svmNodePortComboBox;
	}
	

	/**
	 * Dialog for the project the dialog information describes.
	 */
	public Transition7ModeLifDialog(LifDialogInformation lifDialogInformation,
			final TransitionGenericCallBack genericCallBack, Map<String, Map<String, String>> vfilerToSvmInfosList) {
		// The project is taken from the dialog information through
		// TransitionAddOrModifyLifDialog.projectOf. The 7-Mode list, project LIFs and SVM list
		// come from the same object.
		this(lifDialogInformation.getSevenModeLifList(), lifDialogInformation.getProjectLifList(), vfilerToSvmInfosList,
				TransitionAddOrModifyLifDialog.projectOf(lifDialogInformation), lifDialogInformation.getSvmInfoList(),
				genericCallBack);
	}
}
