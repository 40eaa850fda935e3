/*
 * Builds the Interface Mapping wizard page, where the user chooses which LIFs to carry over and
 * sets each one's target node, port and default gateway. load() reads the LIF list saved on the
 * subproject, then starts the node-port loader. When that succeeds, it fills nodePortStore and
 * starts the grid loader. The grid loader fetches origin LIFs and merges them with the saved ones
 * in getGridData. Grid rows and the selectedRecords list are kept in step by the cell handlers. On
 * Next, selectedRecords becomes the LifInformation list sent by addLif.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.InterfaceMappingGridModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.NewLifDialog;
import com.soltevo.transition.gui.client.widget.NodePortSelectDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

public class InterfaceMappingView extends ProjectWizard {
	/**
	 * Every rendered check box gets this same debug id, so it picks out the column, not a
	 * particular row.
	 */
	private static final String CHECKBOX_DEBUG_ID="SELECTLIF";

	private HorizontalPanel buttonPanel;
	private ContentPanel mainPanel = new ContentPanel();
	/**
	 * Backs interfaceMappingGrid and is the same object that interfaceMappingGrid.getStore()
	 * returns; it is filled through the interface RPC proxy and BeanModelReader.
	 */
	private ListStore<BeanModel> interfaceMappingListStore;
	private EditorGrid<BeanModel> interfaceMappingGrid;
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	private Button nextButton;
	/**
	 * Holds NodePortInfo beans and is read by getPortSpeed and getNodePortList; it must finish
	 * loading before grid data is built, or every port speed resolves to null.
	 */
	private ListStore<BeanModel> nodePortStore;
	/**
	 * Shared by both RPC proxies: shown when a load starts, hidden on success or on a failure that
	 * isn't a session timeout.
	 */
	private SpinnerDialog spinnerDialog = new SpinnerDialog();
	private IPv4AddressValidator ip4Validator = new IPv4AddressValidator();
	/**
	 * Set by load() from the subproject and may be null; getGridData, the grid load listener and
	 * the refresh check all compare against it.
	 */
	private List<LifInformation> lifInfosFromSession;
	/**
	 * Source of the save payload. For saved LIFs whose rows already exist in the grid, these are
	 * separate model objects from the grid beans, so edits to those rows must be copied here
	 * through getSelectedRecord.
	 */
	private List<InterfaceMappingGridModel> selectedRecords = new ArrayList<InterfaceMappingGridModel>();
	/**
	 * Compared case-insensitively with the item id of the button clicked in the remove dialog.
	 */
	private static final String YES = "Yes";
	private DefaultColumnConfig originAddressCol;

	/**
	 * Returns the explanatory note shown above the grid, indented 5px from the left and with 5px
	 * below it.
	 */
	private Widget interfaceMappingText() {
		Html html = new Html();
		html.setHtml(messages.interfaceMappingNote());
		html.setStyleAttribute("marginLeft","5px");
		html.setStyleAttribute("marginBottom", "5px");
		return html;
	}

	/**
	 * Breadcrumb HTML for the wizard steps, with the current step in a different colour and size.
	 */
	private static final String stepIndication = "<b> IP Configuration > Precheck >  SVM Mapping >  Volume Mapping > <span style=\"color:#023281;font-size:14px;\"> Interface Mapping </span> > Data Copy Schedule > Final Precheck > Plan Configuration > Subproject Summary</b>";
	@Override
	public void onRender(Element parent, int index) {
		super.onRender(parent, index);
		setPageIndication(stepIndication);
		setScrollMode(Style.Scroll.AUTO);
		mainPanel.setHeaderVisible(false);
		mainPanel.setBodyBorder(false);
		mainPanel.add(getProjectContentPanel());
		mainPanel.setHeight(770);
		mainPanel.setWidth(1250);
		mainPanel.add(interfaceMappingText());
		mainPanel.add(addInterfaceMappingPanel());
		mainPanel.add(getNewLifLabel());
		mainPanel.add(addButtons());
		mainPanel.setStyleAttribute("marginLeft", "10px");
		add(mainPanel);
	}

	/**
	 * Builds the row holding the create-new-LIF and Refresh buttons.
	 */
	private HorizontalPanel getNewLifLabel() {
		HorizontalPanel lifPanel = new HorizontalPanel();
		Button newLifButton = new Button(messages.createNewLifLabel());
		newLifButton.setStyleAttribute("font-wieght", "bold");
		newLifButton.setWidth(100);
		newLifButton.ensureDebugId("addlif");
		newLifButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Takes a snapshot of the node-port store as it is at click time; an empty list
				// results if the node-port load has not finished.
				List<NodePortInfo> nodePortInfos = getNodePortList();
				NewLifDialog newLifDialog = new NewLifDialog(interfaceMappingGrid.getStore(), nodePortInfos, new NewLifCallback() {
					@Override
					public void onOkClick(String ipAddress, String gateway,
										  String netmask, String nodeName, String portName, String portSpeed) {
						// The new row gets no origin address, so the remove column shows its
						// delete icon and isAnyNewLifUnselected treats it as a new LIF.
						BeanModelFactory factory = BeanModelLookup.get().getFactory((InterfaceMappingGridModel.class));
						InterfaceMappingGridModel interfaceMappingGridModel = new InterfaceMappingGridModel();
						interfaceMappingGridModel.setOriginDefaultGateway(gateway);
						interfaceMappingGridModel.setOriginNetmask(netmask);
						interfaceMappingGridModel.setTargetInterface(ipAddress);
						interfaceMappingGridModel.setTargetNode(nodeName);
						interfaceMappingGridModel.setTargetPort(portName);
						interfaceMappingGridModel.setTargetPortSpeed(portSpeed);
						interfaceMappingGridModel.setSelectable(true);
						BeanModel model = factory.createModel(interfaceMappingGridModel);
						// New rows start checked, which enables their gateway field and node-port
						// chooser when the row is rendered.
						model.set("selected", true);
						interfaceMappingGrid.getStore().add(model);
						interfaceMappingGrid.getStore().commitChanges();
						// The same bean instance that backs the grid row goes into
						// selectedRecords, so edits made to this row reach the save payload
						// directly.
						selectedRecords.add(interfaceMappingGridModel);
					}

					@Override
					public void onCancelClick() {
					}
				});
				newLifDialog.show();
			}
		});
		lifPanel.add(newLifButton);

		Button refreshButton = new Button(messages.dashRefresh());
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {

				// Compares the LIFs saved on the subproject with the payload built from the
				// current selections.
				List<LifInformation> savedLifInfoList = getLifInfosFromSession();
				List<LifInformation> modifiedLifInfoList = getSelectedRecords();
				Boolean status = checkForUnsavedDataWhileRefresh(savedLifInfoList, modifiedLifInfoList);
				// A count mismatch alone is enough to warn. Example: two saved LIFs plus one new
				// LIF gives 2 against 3, so the warning appears. The page reloads only if the
				// button with item id "yes" is clicked.
				if ((savedLifInfoList != null && modifiedLifInfoList != null && savedLifInfoList.size() != modifiedLifInfoList.size()) || status) {
					MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warning(), messages.unsavedChangesWarning());
					messageBox.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							if (be.getButtonClicked().getItemId().equals("yes")) {
								onLoad();
							}
						}
					});
				} else {
					onLoad();
				}
			}
		});

		refreshButton.setStyleAttribute("margin-left", "5px");
		refreshButton.ensureDebugId("refreshlif");
		lifPanel.add(refreshButton);
		return lifPanel;
	}
	private boolean checkForUnsavedDataWhileRefresh(List<LifInformation> savedlifInfoList,List<LifInformation> unsavedlifInfoList){
		if(null != savedlifInfoList && null != unsavedlifInfoList){
			for(final LifInformation unSavedLifInfo : unsavedlifInfoList ){
				String defaultGateWay =  unSavedLifInfo.getDefaultGateway();
				String homeNode =  unSavedLifInfo.getHomeNode();
				String homePort =  unSavedLifInfo.getHomePort();
				String ipvAddress = unSavedLifInfo.getIpv4Address();
				if(isTargetInterfaceIPExistsOnSubProjects(ipvAddress,savedlifInfoList)){
					for (final LifInformation savedLifInfo : savedlifInfoList) {
						if((unSavedLifInfo != null && savedLifInfo!= null) && 
						   ( ipvAddress != null && ipvAddress.equals(savedLifInfo.getIpv4Address())) && 
						   (( homeNode != null && !homeNode.equals(savedLifInfo.getHomeNode())) || ( homePort != null && !homePort.equals(savedLifInfo.getHomePort())) || (defaultGateWay != null && !defaultGateWay.equals(savedLifInfo.getDefaultGateway())))){
								return true;
						}
					}
				}else{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Case-sensitive exact match on the IPv4 address; a null IP or a null list yields false, and
	 * null entries are skipped.
	 */
	private boolean isTargetInterfaceIPExistsOnSubProjects(String targetInterfaceIP,List<LifInformation> savedlifInfoList){
		if(null != savedlifInfoList){
			for (final LifInformation lifInformation : savedlifInfoList) {
				if((null != lifInformation) && (targetInterfaceIP != null && targetInterfaceIP.equals(lifInformation.getIpv4Address())) ){
					return true;
				}
			}
		}
		return false;
	}
	@Override
	protected final void onLoad() {
		super.onLoad();
		loadDefaultStateOfRename();
		getProjectInformation();
		selectedRecords.clear();
		interfaceMappingGrid.getStore().removeAll();
		nodePortStore.removeAll();
	}

	private GridContentPanel addInterfaceMappingPanel(){
		GridContentPanel interfaceMappingGridContentPanel = new GridContentPanel();
		interfaceMappingGridContentPanel.setHeight(450);
		interfaceMappingGridContentPanel.setWidth(1200);
		interfaceMappingGridContentPanel.setStyleAttribute("marginLeft","5px");
		interfaceMappingGridContentPanel.add(addInterfaceMappingFieldSet());
		interfaceMappingGridContentPanel.setBodyBorder(false);
		return interfaceMappingGridContentPanel;
	}
	/**
	 * This method will add field set to Interface Mapping panel.
	 * 
	 * @return FieldSet
	 */
	public FieldSet addInterfaceMappingFieldSet(){
		// The FieldSet uses FitLayout so the grid fills the whole set.
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setHeight("100%");
		nodeFieldSet.setWidth("95%");
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading(messages.interfaceMappingTitle());
		nodeFieldSet.add(createInterfaceMappingGrid());
		// nodePortStore is first assigned here, after the grid is built. getPortSpeed,
		// getNodePortList and load() all dereference it, so none of them may run before this
		// method.
		createNodePortStore();
		return nodeFieldSet;
	}

	private void createNodePortStore() {
		nodePortStore = getNodePortStore();
	}

	/**
	 * Builds the editable LIF grid on the RPC-backed store and adds a listener that runs after
	 * each completed load.
	 */
	private Grid<BeanModel> createInterfaceMappingGrid(){
		ColumnModel interfaceMappingColumnModel = getInterfaceMappingColumnModel();
		interfaceMappingListStore = getInterfaceMappingListStore();
		interfaceMappingGrid = new EditorGrid<BeanModel>(interfaceMappingListStore, interfaceMappingColumnModel);
		interfaceMappingGrid.setColumnLines(true);
		interfaceMappingGrid.setWidth("100%");
		// Must match the id given to originAddressCol in getInterfaceMappingColumnModel, so that
		// column takes up the spare width.
		interfaceMappingGrid.setAutoExpandColumn("originAddress");
		interfaceMappingGrid.setAutoWidth(true);
		interfaceMappingGrid.ensureDebugId("lifgrid");
		// After each load, a row whose target interface matches a saved LIF is marked selected;
		// update re-renders the row so its check box, gateway field and chooser show as enabled.
		// Rows with a null target interface never match, because getMatchingInfoFromSession
		// compares with equalsIgnoreCase.
		interfaceMappingGrid.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
			@Override
			public void handleEvent(LoadEvent be) {
				for (int index = 0; index < interfaceMappingGrid.getStore().getCount(); index++) {
					BeanModel at = interfaceMappingGrid.getStore().getAt(index);
					InterfaceMappingGridModel bean = at.getBean();
					if (getMatchingInfoFromSession(bean.getTargetInterface()) != null) {
						at.set("selected", true);
						interfaceMappingGrid.getStore().update(at);
					}
				}
			}
		});
		return interfaceMappingGrid;
	}
	/**
	 * Chains proxy, loader and store; BeanModelReader wraps each InterfaceMappingGridModel in a
	 * BeanModel for the grid.
	 */
	private ListStore<BeanModel>getInterfaceMappingListStore() {
		final BeanModelReader beanModelReader = new BeanModelReader();
		RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy = getInterfaceRPCProxy();
		final ListLoader<ListLoadResult<InterfaceMappingGridModel>> interfaceMappingListLoader = getInterfaceListLoader(
				listInterfaceRPCProxy, beanModelReader);
		ListStore<BeanModel> interfaceMappingListStore = new ListStore<BeanModel>(interfaceMappingListLoader);
		return interfaceMappingListStore;
	}

	private ListLoader<ListLoadResult<InterfaceMappingGridModel>> getInterfaceListLoader(
			RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy,
			BeanModelReader beanModelReader) {
		ListLoader<ListLoadResult<InterfaceMappingGridModel>> listLoader = new BaseListLoader<ListLoadResult<InterfaceMappingGridModel>>(
				listInterfaceRPCProxy, beanModelReader);
		// Sorting is done on the client over the rows already loaded, with no further RPC call.
		listLoader.setRemoteSort(false);
		return listLoader;
	}

	/**
	 * loadConfig is ignored. Each load asks the server for the current subproject's LIFs with
	 * MigrationType.CBT and converts them through getGridData. On failure the loader's callback is
	 * not called. Errors are shown only for TransitionGUIException, and a session timeout returns
	 * before the spinner is hidden.
	 */
	private RpcProxy<List<InterfaceMappingGridModel>> getInterfaceRPCProxy() {

		RpcProxy<List<InterfaceMappingGridModel>> interfaceListRpcProxy = new RpcProxy<List<InterfaceMappingGridModel>>() {
			@Override
			protected void load(
					Object loadConfig,
					final AsyncCallback<List<InterfaceMappingGridModel>> callback) {

				spinnerDialog.show();
				// The subproject name is read when the load starts, not when the proxy is built.
				Util.getInterfaceMappingProxy().getSevenModeLifInfo(getSubProjectName().getValue(), MigrationType.CBT, new AsyncCallback<List<LifInformation>>() {
					@Override
					public void onFailure(Throwable caught) {
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){
							return;
						}
						spinnerDialog.hide();
						if (caught instanceof TransitionGUIException) {
							handleError(caught.getMessage());
						}
					}

					@Override
					public void onSuccess(List<LifInformation> result) {
						spinnerDialog.hide();
						// getGridData looks up port speeds in nodePortStore. That store is already
						// filled, because this load is only started from the node-port proxy's
						// success handler.
						List<InterfaceMappingGridModel> gridData = getGridData(result);
						callback.onSuccess(gridData);
					}
				});
			}

		};
		return interfaceListRpcProxy;
	}

	/**
	 * Fetches node and port information for the subproject. On success it hands the list to the
	 * loader first and only then starts the grid load, which fixes the order of the two loads.
	 */
	private RpcProxy<List<NodePortInfo>> getNodePortRpcProxy() {

		RpcProxy<List<NodePortInfo>> nodePortListRpcProxy = new RpcProxy<List<NodePortInfo>>() {
			@Override
			protected void load(
					Object loadConfig,
					final AsyncCallback<List<NodePortInfo>> callback) {

				spinnerDialog.show();
				Util.getInterfaceMappingProxy().getCModeNodePortInfo(getSubProjectName().getValue(), new AsyncCallback<List<NodePortInfo>>() {
					@Override
					public void onFailure(Throwable caught) {
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){
							return;
						}
						spinnerDialog.hide();
						if (caught instanceof TransitionGUIException) {
							handleError(caught.getMessage());
						}
					}

					@Override
					public void onSuccess(List<NodePortInfo> result) {
						spinnerDialog.hide();
						callback.onSuccess(result);
						// Starting the grid load here guarantees that port speeds resolve while
						// getGridData runs.
						interfaceMappingGrid.getStore().getLoader().load();
					}
				});
			}

		};
		return nodePortListRpcProxy;
	}
	private ListLoader<ListLoadResult<NodePortInfo>> getNodePortListLoader(
			RpcProxy<List<NodePortInfo>> listNodePortRPCProxy,
			BeanModelReader beanModelReader) {
		// Unlike the interface loader, this loader leaves remote sorting at the loader's default.
		ListLoader<ListLoadResult<NodePortInfo>> listLoader = new BaseListLoader<ListLoadResult<NodePortInfo>>(
				listNodePortRPCProxy, beanModelReader);
		return listLoader;
	}

	/**
	 * Builds the node-port store the same way as the grid store: proxy, then loader, then store.
	 */
	private ListStore<BeanModel>getNodePortStore() {
		final BeanModelReader beanModelReader = new BeanModelReader();
		RpcProxy<List<NodePortInfo>> listNodePortRPCProxy = getNodePortRpcProxy();
		final ListLoader<ListLoadResult<NodePortInfo>> nodePortListLoader = getNodePortListLoader(
				listNodePortRPCProxy         ,beanModelReader											);
		ListStore<BeanModel> nodePortListStore = new ListStore<BeanModel>(nodePortListLoader);
		return nodePortListStore;
	}

	private List<InterfaceMappingGridModel> getGridData(List<LifInformation> sevenModeLifInfos) {
		List<InterfaceMappingGridModel> gridData = new ArrayList<InterfaceMappingGridModel>();
		for (LifInformation sevenModeLif : sevenModeLifInfos) {

			InterfaceMappingGridModel interfaceMappingGridModel = new InterfaceMappingGridModel();
			interfaceMappingGridModel.setOriginAddress(sevenModeLif.getIpv4Address());
			interfaceMappingGridModel.setOriginDefaultGateway(sevenModeLif.getDefaultGateway());
			interfaceMappingGridModel.setOriginNetmask(sevenModeLif.getNetmask());

			//Now do a look up to see if we have any matching IP on session
			LifInformation matchingLif = getMatchingInfoFromSession(sevenModeLif.getIpv4Address());
			if (matchingLif != null) {
				interfaceMappingGridModel.setOriginDefaultGateway(matchingLif.getDefaultGateway());
				interfaceMappingGridModel.setTargetInterface(matchingLif.getIpv4Address());
				interfaceMappingGridModel.setTargetNode(matchingLif.getHomeNode());
				interfaceMappingGridModel.setTargetPort(matchingLif.getHomePort());
				interfaceMappingGridModel.setOriginNetmask(matchingLif.getNetmask());
				String targetPortSpeed = getPortSpeed(matchingLif.getHomeNode(), matchingLif.getHomePort());
				interfaceMappingGridModel.setTargetPortSpeed(targetPortSpeed);
			}
			// Selectability comes from the server for origin rows; an unselectable row is rendered
			// with a disabled check box.
			interfaceMappingGridModel.setSelectable(sevenModeLif.isSelectable());
			gridData.add(interfaceMappingGridModel);
		}
		// selectedRecords is rebuilt only when the saved list has entries; otherwise it keeps what
		// onLoad left, which is an empty list.
		if (lifInfosFromSession != null && !lifInfosFromSession.isEmpty()) {
			selectedRecords.clear();
			for (LifInformation sessionLif : lifInfosFromSession) {
				if (!doesContain(sessionLif.getIpv4Address(), gridData)) {
					InterfaceMappingGridModel interfaceMappingGridModel = createInterfaceMappingGridModel(sessionLif);
					gridData.add(interfaceMappingGridModel);
					selectedRecords.add(interfaceMappingGridModel);
				} else {
					// For an IP already in the grid, a separate model is made, so the grid row and
					// its selected record are different objects.
					InterfaceMappingGridModel interfaceMappingGridModel = createInterfaceMappingGridModel(sessionLif);
					selectedRecords.add(interfaceMappingGridModel);
				}
			}
		}

		return gridData;
	}

	/**
	 * Copies a saved LIF into a new-style row with no origin address, always selectable, and with
	 * its speed looked up from nodePortStore.
	 */
	private InterfaceMappingGridModel createInterfaceMappingGridModel(LifInformation sessionLif) {
		InterfaceMappingGridModel interfaceMappingGridModel = new InterfaceMappingGridModel();
		interfaceMappingGridModel.setOriginDefaultGateway(sessionLif.getDefaultGateway());
		interfaceMappingGridModel.setOriginNetmask(sessionLif.getNetmask());
		interfaceMappingGridModel.setTargetInterface(sessionLif.getIpv4Address());
		interfaceMappingGridModel.setTargetNode(sessionLif.getHomeNode());
		interfaceMappingGridModel.setTargetPort(sessionLif.getHomePort());
		String targetPortSpeed = getPortSpeed(sessionLif.getHomeNode(), sessionLif.getHomePort());
		interfaceMappingGridModel.setTargetPortSpeed(targetPortSpeed);
		interfaceMappingGridModel.setSelectable(true);
		return interfaceMappingGridModel;
	}

	private boolean doesContain(String ipv4Address, List<InterfaceMappingGridModel> gridData) {
		String ipAddressInGrid;
		if (gridData == null || gridData.isEmpty()) {
			return false;
		}
		for (InterfaceMappingGridModel gridModel : gridData) {
			if (gridModel.getTargetInterface() != null) {
				ipAddressInGrid = gridModel.getTargetInterface();
			} else {
				ipAddressInGrid = gridModel.getOriginAddress();
			}
			if (ipAddressInGrid.equalsIgnoreCase(ipv4Address)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan of nodePortStore; node and port names are compared case-insensitively, and the
	 * first port that matches wins. Example: ("node1", "E0A") finds port e0a on node1. An empty
	 * store or no match returns null.
	 */
	private String getPortSpeed(String nodeName, String portName) {
		for (int index = 0; index < nodePortStore.getCount(); index++) {
			NodePortInfo bean = (NodePortInfo) nodePortStore.getAt(index).getBean();
			if (bean.getNodeName().equalsIgnoreCase(nodeName)) {
				for (Port port : bean.getPorts()) {
					if (port.getPortName().equalsIgnoreCase(portName)) {
						return port.getSpeed();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first saved LIF whose address matches case-insensitively, or null when nothing
	 * is saved or nothing matches.
	 */
	private LifInformation getMatchingInfoFromSession(String ipAddress) {
		if (lifInfosFromSession == null || lifInfosFromSession.isEmpty()) {
			return null;
		}
		for (LifInformation lif : lifInfosFromSession) {
			if (lif.getIpv4Address().equalsIgnoreCase(ipAddress)) {
				return lif;
			}
		}
		return null;
	}
	/**
	 * Columns appear in this order: check box, origin address, gateway, netmask, target interface,
	 * node, port, speed, chooser, remove. Renderers build new widgets on each render, so row state
	 * lives in the model's "selected" property and bean fields, not in the widgets.
	 */
	private ColumnModel getInterfaceMappingColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		ColumnConfig checkBoxCol = new ColumnConfig();
		checkBoxCol.setId("selected");
		checkBoxCol.setWidth(50);
		checkBoxCol.setMenuDisabled(true);

		checkBoxCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, final Grid<BeanModel> grid) {
				
				HorizontalPanel checkBoxContainer = new HorizontalPanel();
				final CheckBox checkBox = new CheckBox();
				checkBox.setStyleAttribute("margin-left", "2px");
				checkBox.ensureDebugId(CHECKBOX_DEBUG_ID);
				checkBoxContainer.add((Widget)checkBox);
				InterfaceMappingGridModel bean = model.getBean();
				// Unselectable rows get a disabled check box plus an icon whose tooltip gives the
				// reason.
				if (bean.isSelectable()) {
					checkBox.enable();
				} else {
					checkBox.disable();
					Html image = new Html(messages.volumeSelectionToolTipIcon());
					image.setToolTip(ClientUtils.getToolTipConfig(messages.disableManagementLIF()));
					checkBoxContainer.add((Widget)image);
				}
				// Reflect the row's "selected" flag in the check box, unchecked when the flag is absent
				if (null != model.get("selected")) {
					// toString followed by Boolean.valueOf accepts the flag whether it is stored
					// as a Boolean or as a string.
					checkBox.setValue(Boolean.valueOf(model.get("selected").toString()));
				} else {
					checkBox.setValue(false);
				}
				checkBox.addListener(Events.OnClick,  new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// Handles both checking and unchecking; each path updates the row,
						// commits, and then adjusts selectedRecords.
						if (checkBox.getValue()) {
							// user has selected the Row, now update the row data
							InterfaceMappingGridModel bean = (InterfaceMappingGridModel) model.getBean();
							// A row with an origin address uses that address as its target interface
							if (bean.getOriginAddress() != null && !bean.getOriginAddress().isEmpty()){
								bean.setTargetInterface(bean.getOriginAddress());
							}
							model.set("selected", true);
							// update re-renders the row, which enables the gateway field and
							// chooser button now that it is selected.
							interfaceMappingGrid.getStore().update(model);
							interfaceMappingGrid.getStore().commitChanges();
							// Looks up an existing selected record with the same target interface,
							// for example one built from the session. A record found there already
							// comes from selectedRecords, so nothing is added. If none is found,
							// the row's own bean is added.
							InterfaceMappingGridModel selectedBean = findUnSelectedRecord(bean);
		                    if(selectedBean !=null && !selectedRecords.contains(selectedBean)){
		                    	selectedRecords.add(selectedBean);
		                    }else if(null == selectedBean){
		                    	selectedRecords.add(bean);
		                    }
						} else {
							InterfaceMappingGridModel bean = (InterfaceMappingGridModel) model.getBean();
							// The lookup must run before the target interface is cleared below,
							// because it matches on target interface.
							InterfaceMappingGridModel unSelectedBean = findUnSelectedRecord(bean);
							if (bean.getOriginAddress() != null && !bean.getOriginAddress().isEmpty()){
								// Rows with an origin address lose their target when unchecked;
								// new LIF rows keep theirs, since it is their only address.
								bean.setTargetInterface(null);
								
							}
							model.set("selected", false);
							interfaceMappingGrid.getStore().update(model);
							interfaceMappingGrid.getStore().commitChanges();
							if(null != selectedRecords && selectedRecords.contains(unSelectedBean)){
								// Removing the record keeps this LIF out of the payload that
								// saveLifInfo sends.
								selectedRecords.remove(unSelectedBean);
							}
						}

					}
				});
				return checkBoxContainer;
			}
		});
		columnConfigList.add(checkBoxCol);

		originAddressCol	= new DefaultColumnConfig("originAddress", messages.originControllerIP(), 140,Boolean.FALSE);
		columnConfigList.add(originAddressCol);
		final DefaultColumnConfig gatewayCol = new DefaultColumnConfig(
				"originDefaultGateway", messages.defaultGateway(), 180, Boolean.FALSE);
		// The gateway cell is a text field, enabled only while the row is selected; automatic
		// validation is switched off.
		gatewayCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model,
					String property, ColumnData config, int rowIndex,
					int colIndex, final ListStore<BeanModel> store,
					Grid<BeanModel> grid) {

				final InterfaceMappingGridModel bean = (InterfaceMappingGridModel) model.getBean();
				String originDefaultGateway = bean.getOriginDefaultGateway();
				final TextField<String> textField = new TextField<String>();
				textField.setAutoValidate(false);
				textField.setValidator(ip4Validator);
				boolean checkBoxSelected = false;
				if(null != model.get("selected")){
					checkBoxSelected = Boolean.valueOf(model.get("selected").toString());
				}
				if (checkBoxSelected) {
					textField.enable();
				} else {
					textField.disable();
				}
				textField.setValue(originDefaultGateway);
				textField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// A non-blank value is trimmed, written to the row, and copied to the
						// selected record with the same target interface, which is a separate
						// object for saved rows. A blank value writes an empty string to the row
						// only.
						if ((textField.getValue() != null) && !(textField.getValue().isEmpty())) {
							model.set("originDefaultGateway",textField.getValue().trim());
							store.update(model);
							InterfaceMappingGridModel gridModel = getSelectedRecord(bean.getTargetInterface());
							if (gridModel != null) {
								gridModel.setOriginDefaultGateway(textField.getValue().trim());
							}
						}	else{
							model.set("originDefaultGateway","");
							store.update(model);
						}
					}
				});

				HorizontalPanel hp = new HorizontalPanel();
				hp.add(textField);
				return hp;
			}
		});
		columnConfigList.add(gatewayCol);

		DefaultColumnConfig netMaskCol = new DefaultColumnConfig(
				"originNetmask", messages.netmask(), 120, Boolean.FALSE);
		columnConfigList.add(netMaskCol);

		DefaultColumnConfig targetInterfaceCol = new DefaultColumnConfig(
				"targetInterface", messages.targetInterface(), 120, Boolean.FALSE);
		columnConfigList.add(targetInterfaceCol);

		DefaultColumnConfig targetNodeCol = new DefaultColumnConfig(
				"targetNode", messages.targetNode(), 120, Boolean.TRUE);
		columnConfigList.add(targetNodeCol);

		DefaultColumnConfig targetPortCol = new DefaultColumnConfig(
				"targetPort", messages.targetPort(), 100, Boolean.TRUE);
		columnConfigList.add(targetPortCol);

		DefaultColumnConfig portSpeedCol = new DefaultColumnConfig(
				"targetPortSpeed", messages.targetPortSpeed(), 100, Boolean.TRUE);
		// Speed values are right-aligned in their column.
		portSpeedCol.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnConfigList.add(portSpeedCol);

		// Each row gets a button that opens the node and port picker for that row.
		ColumnConfig nodePortChooserCol = new ColumnConfig();
		nodePortChooserCol.setHeader("Node Port Chooser");
		nodePortChooserCol.setWidth(150);
		nodePortChooserCol.setMenuDisabled(true);
		nodePortChooserCol.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store,
					Grid<BeanModel> grid) {

				Button chooserBtn = new Button();
				chooserBtn.setText(messages.nodePortChooser());
				chooserBtn.setStyleAttribute("margin-bottom", "2px");
				// The button is enabled only when "selected" is present and true; an absent flag
				// disables it.
				Object statusObj = model.get("selected");
				if(statusObj != null){
					boolean checkBoxSelected = Boolean.valueOf(model.get("selected").toString());
					if(checkBoxSelected){
						chooserBtn.enable();
					}
					else{
						chooserBtn.disable();
					}
				}
				else{
					chooserBtn.disable();
				}
				chooserBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						List<NodePortInfo> nodePortInfos = getNodePortList();
						Record record = interfaceMappingGrid.getStore().getRecord(model);
						String alreadySetNode = (String) record.get("targetNode");
						String alreadySetPort = (String) record.get("targetPort");
						// The target interface is captured at click time; it is used as the key
						// when copying the choice into selectedRecords.
						final String targetInterface= (String) record.get("targetInterface");
						// With no node-port data loaded, the click does nothing.
						if (nodePortInfos.isEmpty()) {
							return;
						}
						// If node or port is unset, the dialog starts at the first node and that
						// node's first port. Example: nodes [node1 {e0a, e0b}, node2] gives node1
						// and e0a.
						if ((alreadySetNode == null) || alreadySetNode.isEmpty() || (alreadySetPort == null) || alreadySetPort.isEmpty()) {
							NodePortInfo nodePortInfo = nodePortInfos.get(0);
							alreadySetNode = nodePortInfo.getNodeName();
							List<Port> ports = nodePortInfo.getPorts();
							alreadySetPort = ports.get(0).getPortName();
						}
						NodePortSelectDialog nodePortSelectDialog = new NodePortSelectDialog(nodePortInfos, alreadySetNode, alreadySetPort, new NodePortSelectionCallback() {
							@Override
							public void onOkClick(String nodeName, String portName, String portSpeed) {
								model.set("targetNode", nodeName);
								model.set("targetPort", portName);
								model.set("targetPortSpeed", portSpeed);
								interfaceMappingGrid.getStore().update(model);
								interfaceMappingGrid.getStore().commitChanges();
								// Only node and port are copied to the selected record; speed is
								// left out because getSelectedRecords never reads it.
								if (targetInterface != null) {
									InterfaceMappingGridModel gridModel = getSelectedRecord(targetInterface);
									if (gridModel != null) {
										gridModel.setTargetNode(nodeName);
										gridModel.setTargetPort(portName);
									}
								}
							}
							@Override
							public void onCancelClick() {
							}
						});
						nodePortSelectDialog.show();
					}
				});
				return chooserBtn;
			}
		});
		columnConfigList.add(nodePortChooserCol);

		// The delete icon is hidden for rows with an origin address, so only new LIF rows, whether
		// added by the dialog or from the session, can be removed.
		ColumnConfig deleteIP = new ColumnConfig();
		deleteIP.setHeader(messages.remove());
		deleteIP.setWidth(80);
		deleteIP.setAlignment(Style.HorizontalAlignment.CENTER);
		deleteIP.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();
				deleteIcon.setHtml(messages.deleteImgUrl());
				InterfaceMappingGridModel beanModel = model.getBean();
				if (beanModel.getOriginAddress() != null && !beanModel.getOriginAddress().isEmpty()) {
					deleteIcon.hide();
				} else {
					deleteIcon.show();
				}
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						Record record = interfaceMappingGrid.getStore().getRecord(model);
						String targetInterface = (String) record.get("targetInterface");
						// Rows without a target interface are ignored, and no dialog is shown for
						// them.
						if (targetInterface == null || targetInterface.isEmpty()) {
							return;
						}
						MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.removeIPWarning());
						messageBox.addCallback(new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {
								// The row is removed only when the button's item id equals "Yes",
								// ignoring case.
								if (YES.equalsIgnoreCase(be.getButtonClicked().getItemId())){
									interfaceMappingGrid.getStore().remove(model);
									interfaceMappingGrid.getStore().commitChanges();
									InterfaceMappingGridModel bean = (InterfaceMappingGridModel) model.getBean();
									// Also drops the row's bean from the payload list, if the list
									// holds it.
									if(null != selectedRecords && selectedRecords.contains(bean)){
										selectedRecords.remove(bean);
									}
								}
							}
						});
					}
				});
				return deleteIcon;
			}
		});
		deleteIP.setMenuDisabled(true);
		columnConfigList.add(deleteIP);
		ColumnModel columnModel  = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Returns the first selected record whose target interface equals the bean's (case-sensitive),
	 * or null, including when the bean has no target interface.
	 */
	private InterfaceMappingGridModel findUnSelectedRecord(InterfaceMappingGridModel bean) {
		if(null != selectedRecords ){
			for(InterfaceMappingGridModel beanModel : selectedRecords){
				if(beanModel != null && beanModel.getTargetInterface() !=null && beanModel.getTargetInterface().equals(bean.getTargetInterface())){
					return beanModel;
				}
			}
		}
		return null;
	}

	/**
	 * Copies the NodePortInfo beans from nodePortStore into a new list, in store order; the list
	 * is empty if the store has not loaded.
	 */
	private List<NodePortInfo> getNodePortList() {
		List<NodePortInfo> nodePortInfos = new ArrayList<NodePortInfo>();
		for (int index = 0; index < nodePortStore.getCount(); index++) {
			BeanModel at = nodePortStore.getAt(index);
			NodePortInfo nodePortInfo = at.getBean();
			nodePortInfos.add(nodePortInfo);
		}
		return nodePortInfos;
	}

	/**
	 * This method will add Next and Previous Button.
	 * 
	 * @return HorizontalPanel
	 */
	private HorizontalPanel addButtons(){
		buttonPanel = new HorizontalPanel();
		buttonPanel.setHeight(40);

		Button backButton = new Button();
		backButton.setText(messages.previouse());
		backButton.setPixelSize(50, 30);
		backButton.setWidth(70);
		backButton.ensureDebugId("back");
		backButton.setStyleAttribute("margin-left", "500px");
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {				
				// Navigation back to VolumeMappingView happens only through onYesClick; onNoClick
				// leaves the page as it is.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {

							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								EntryModel entry = new EntryModel(getProjectName()
										.getValue(), new VolumeMappingView(), true);
								TabPanelController.goTo(entry);
							}

							@Override
							public void onNoClick() {
							}
						});
			}
		});

		 nextButton = new Button();
		 nextButton.setEnabled(true);
		nextButton.setText(messages.next());
		nextButton.setPixelSize(50, 30);
		nextButton.setWidth(70);
		nextButton.ensureDebugId("next");
		nextButton.setStyleAttribute("margin-left", "10px");
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {

				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {

							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								// If any new LIF row has been unchecked, the user must confirm
								// before saving; only item id "yes" continues.
								if (isAnyNewLifUnselected()) {
									MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages.confirmLabel(), messages.newLifUnselectedWarning(), AntonovConstants.ERROR_DIALOG_WIDTH);
									messageBox.addCallback(new Listener<MessageBoxEvent>() {
										
										@Override
										public void handleEvent(MessageBoxEvent be) {
											if ("yes".equals(be.getButtonClicked().getItemId())) {
												saveLifInfo();
											}
										}
									});
								} else {
									saveLifInfo();
								}
							}

							@Override
							public void onNoClick() {
							}
						});
			}
		});

		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		return buttonPanel;
	}
	
	/**
	 * Disables Next to block repeat submits and re-enables it on a validation failure, on a
	 * non-timeout RPC failure and on success. A non-empty payload widens the spinner's margin from
	 * 55 to 75 and adds a delay note. An empty list passes validation and is still sent.
	 */
	private void saveLifInfo() {
		nextButton.disable();
		List<LifInformation> selectedLifInfos = getSelectedRecords();
		if(!areAllDataPresent(selectedLifInfos)) {
			nextButton.enable();
			return;
		}
		int marginLeftSize = 55;
		if(selectedLifInfos!= null && selectedLifInfos.size()>0){
			marginLeftSize = 75;
		}
		final SpinnerDialog spinnerDialog2 = new SpinnerDialog(messages.savingLifInfo(),marginLeftSize);
		if(selectedLifInfos!= null && selectedLifInfos.size()>0){
			spinnerDialog2.setBottomComponent(new Text(messages.delayInSavingLIF()));
		}
		spinnerDialog2.show();
		// An empty result string from addLif means success and moves the wizard to
		// SnapMirrorScheduleView. Any other text is shown as an error, and the user stays on this
		// page.
		Util.getInterfaceMappingProxy().addLif(getSubProjectName().getValue(), selectedLifInfos, new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				// On a session timeout, this handler returns before hiding the spinner or
				// re-enabling Next, leaving that to TransitionSessionTimeOutUtil.
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
				spinnerDialog2.hide();
				if (caught instanceof TransitionGUIException) {
					handleError(caught.getMessage());
				}
				nextButton.setEnabled(true);
			}

			@Override
			public void onSuccess(String result) {
				spinnerDialog2.hide();
				nextButton.setEnabled(true);
				if (!result.isEmpty()) {
					handleError(result);
				} else {
					EntryModel entry = new EntryModel(getProjectName()
							.getValue(), new SnapMirrorScheduleView(), true);
					TabPanelController.goTo(entry);
				}
			}
		});
	}

	/**
	 * Every entry needs a non-blank address, gateway, netmask, home node and home port. The first
	 * entry that fails shows one error and stops the check. An empty list returns true.
	 */
	private boolean areAllDataPresent(List<LifInformation> selectedLifInfos) {
		for (LifInformation lif : selectedLifInfos) {
			if ((lif.getIpv4Address() != null && !lif.getIpv4Address().isEmpty())
					&& (lif.getDefaultGateway() != null && !lif.getDefaultGateway().isEmpty())
					&& (lif.getNetmask() != null && !lif.getNetmask().isEmpty())
					&& (lif.getHomeNode() != null && !lif.getHomeNode().isEmpty())
					&& (lif.getHomePort() != null && !lif.getHomePort().isEmpty())) {
			} else {
				handleError(messages.mandatoryLifFieldEmpty());
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts only rows with no origin address whose "selected" flag is explicitly false; rows
	 * where the flag was never set are not counted.
	 */
	private boolean isAnyNewLifUnselected() {
		for (int i = 0; i < interfaceMappingGrid.getStore().getCount(); i++) {
			BeanModel at = interfaceMappingGrid.getStore().getAt(i);
			String originAddress = at.get("originAddress");
			if ((originAddress == null || originAddress.isEmpty())
					&& (null!=at.get("selected") && !Boolean.valueOf(at.get("selected").toString()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new list on each call. The target interface becomes the IPv4 address, and the
	 * origin gateway and netmask carry over. Target port speed is dropped, and null entries are
	 * skipped.
	 */
	private List<LifInformation> getSelectedRecords() {
		List<LifInformation> selectedLifInfos = new ArrayList<LifInformation>();
		if (null !=  selectedRecords) {
			for (InterfaceMappingGridModel model : selectedRecords) {
				if (null != model) {
					LifInformation lif = new LifInformation();
					lif.setIpv4Address(model.getTargetInterface());
					lif.setDefaultGateway(model.getOriginDefaultGateway());
					lif.setNetmask(model.getOriginNetmask());
					lif.setHomeNode(model.getTargetNode());
					lif.setHomePort(model.getTargetPort());
					selectedLifInfos.add(lif);
				}
			}
		}
		return selectedLifInfos;
	}

	/**
	 * Despite the parameter name, the argument is matched case-sensitively against each record's
	 * target interface; the first match is returned, or null.
	 */
	private InterfaceMappingGridModel getSelectedRecord(String targetNode) {
		if (selectedRecords != null) {
			for (InterfaceMappingGridModel model : selectedRecords) {
				if (model != null && targetNode.equals(model.getTargetInterface())){
					return model;
				}
			}
		}
		return null;
	}

	@Override
	public void load() {
 		lifInfosFromSession = getSubProject().getLifInfos();
		nodePortStore.getLoader().load();
 	}

	/**
	 * Null or empty descriptions are ignored, so an empty result string from the server never
	 * opens a dialog.
	 */
	public void handleError(String errorDescription) {
		if(errorDescription!=null && !errorDescription.isEmpty()){
			 MessageBoxUtil.showErrorDialog(errorDescription);
		}
	}
	
	/**
	 * Read by the Refresh handler to compare the saved LIFs with the current selections.
	 */
	public List<LifInformation> getLifInfosFromSession() {
		return lifInfosFromSession;
	}
	
}
