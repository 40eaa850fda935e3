/*
 * Shows a modal dialog where the user picks one node from a radio list and one of that node's
 * ports from a checkbox grid, then passes the pair to a NodePortSelectionCallback. Port rows come
 * from the NodePortInfo list passed in. Changing the radio selection reloads the grid through an
 * RpcProxy that looks the ports up in memory by node name, with no server round trip. In edit
 * mode, the render listener checks the radio for the given node, and after each load the Load
 * listener checks the matching port, or the first row for any other node. Save and the Enter key
 * run the same checks and, on success, hide the dialog before calling back.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.NodePortSelectionCallback;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;

import java.util.ArrayList;
import java.util.List;

public class NodePortSelectDialog extends Dialog{
	
	private Button addButton;
	private static final Integer DIALOG_WIDTH = 400;
	private NwfFormPanel formPanel;
	private RadioGroup nodeGroup;
	private Button closeButton;
	/**
	 * Feeds both the radio buttons and the port rows; getPorts searches it on every grid load.
	 */
	private List<NodePortInfo> nodePortInfos;
	private ListStore<BeanModel> portListStore = null;
	/**
	 * Set by createPortGrid during construction. The listeners that dereference portGrid run only
	 * when events fire, which is after that.
	 */
	private CustomGrid<BeanModel> portGrid = null;
	private static TransitionMessages messages = (TransitionMessages)GWT.create(TransitionMessages.class);
	/**
	 * Assigned in getPortGridColumnModel, which createPortGrid calls before registering the Load
	 * listener, so the non-null test in that listener holds once construction ends.
	 */
	private CheckBoxSelectionModel<BeanModel> selectionModel;
	/**
	 * Shown when Save or Enter finds no node or no port selected, and hidden again on a valid
	 * save.
	 */
	private Html errorMsgPanel;
	
	/**
	 * Node and port to preselect in edit mode, compared ignoring case against radio labels and
	 * port names.
	 */
	private String selectedNode;
	private String selectedPort;
	
	/**
	 * Builds no widgets and sets no fields; the four-argument constructor does all the setup.
	 */
	public NodePortSelectDialog(){
		
	}
	// Set The Node and the port selected in edit mode 
	public NodePortSelectDialog(List<NodePortInfo> nodePortInfos ,final String selectedNode, String selectedPort, final NodePortSelectionCallback callback) {
		
		this.nodePortInfos = nodePortInfos;
		this.selectedNode = selectedNode;
		this.selectedPort = selectedPort;
		
		VerticalPanel vPanel = new VerticalPanel();
		formPanel = new NwfFormPanel();
		
		nodeGroup = new RadioGroup();
		nodeGroup.setOrientation(Style.Orientation.VERTICAL); 
		nodeGroup.setSelectionRequired(false);
		
		// One radio per NodePortInfo, with name, value attribute and label all set to the node
		// name; later code reads back only the box label.
		for(NodePortInfo nodePortInfo : nodePortInfos) {
			Radio node1Rbtn = new Radio();
			node1Rbtn.setName(nodePortInfo.getNodeName());
			node1Rbtn.setValueAttribute(nodePortInfo.getNodeName());
			node1Rbtn.setBoxLabel(nodePortInfo.getNodeName());
			nodeGroup.add(node1Rbtn);
		}
		
		nodeGroup.addListener(Events.Change, new Listener<FieldEvent>() {  
			@Override
			public void handleEvent(FieldEvent fe) {
				// Every node change reloads the grid; the loader calls the proxy, which reads the
				// newly checked radio.
				if(portGrid.getStore().getLoader() != null){
					 portGrid.getStore().getLoader().load();
				}
			}
		});
		
		/**
		 * When we click on the Edit button to fill the selection
		 */
		
		nodeGroup.addListener(Events.Render, new Listener<BaseEvent>() {
			  public void handleEvent(BaseEvent be) {
			       // iterate over all items
				  List<Field <?>> all = nodeGroup.getAll();
			       for (int index = 0; index < all.size(); index++)
			       {
			           // get current item and compare the id in it with the selected one
			           Radio radio = (Radio)all.get(index);
			           
			           // Matches ignoring case and stops at the first hit, e.g. selectedNode
			           // "node1" checks the radio labelled "Node1"; a null or unmatched
			           // selectedNode leaves every radio unchecked.
			           if (radio.getBoxLabel().equalsIgnoreCase(selectedNode))
			           {
			               // set the select item ad selected item
			        	   radio.setValue(true);
			               break;
			           }
			        }
			      }
			});
		
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setHeading(messages.nodeChoose());
		
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.add(nodeGroup);
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setAutoHeight(false);
		// Fixed 150 px box that scrolls, so a long node list does not grow the dialog.
		contentPanel.setScrollMode(Style.Scroll.AUTO);
		contentPanel.setHeight(150);
		contentPanel.setWidth(350);
		
		nodeFieldSet.setWidth(370);
		nodeFieldSet.add(contentPanel);
		
		formPanel.add(nodeFieldSet);
		
		FieldSet portFieldSet = new FieldSet();
		portFieldSet.setHeading(messages.portChoose());
		portFieldSet.add(createPortGrid());
		portFieldSet.setWidth(370);
		formPanel.add(portFieldSet);
		
		errorMsgPanel = new Html();
		errorMsgPanel.hide();
		formPanel.add(errorMsgPanel);
		
		ButtonBar buttonBar = new ButtonBar();
		addButton = new Button();
		closeButton = new Button("Cancel");
		addButton.setText("Save");
		addButton.setPixelSize(50, 30);
		closeButton.setPixelSize(50, 30);
		buttonBar.setStyleAttribute("margin-left", "130px");
		buttonBar.add(addButton);
		buttonBar.add(closeButton);

		formPanel.add(buttonBar);
		vPanel.add(formPanel);
		
		closeButton.addListener(Events.OnClick, new Listener<ButtonEvent>(){
			@Override
			public void handleEvent(ButtonEvent be) {				
				NodePortSelectDialog.this.hide();
			}
		});
		/**
		 * Save Button Listener
		 */
		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>(){
		@Override
		public void handleEvent(ButtonEvent be) {
			// The node is checked before the port, so with neither chosen only the node message
			// shows.
			BeanModel selectedRow = portGrid.getSelectionModel().getSelectedItem(); 
			Radio selectedRadio = nodeGroup.getValue();
			
			if(selectedRadio == null){
				errorMsgPanel.setHtml(NodePortSelectDialog.messages.nodeNotSelected());
				errorMsgPanel.show();
			}else if(selectedRow == null){// Node Changed But The Port Does Not Exit So Data is Null To prevent nullpointer exception 
				errorMsgPanel.setHtml(NodePortSelectDialog.messages.portNotSelected());
				errorMsgPanel.show();
			}else{ 
				errorMsgPanel.hide();
				Port selectedport = (Port) selectedRow.getBean();	
				String nodeName = selectedRadio.getBoxLabel();
				
				// Hides first, so the callback runs with the dialog closed; port name and speed
				// come from the Port bean that the BeanModelReader wrapped.
				NodePortSelectDialog.this.hide();					
				callback.onOkClick(nodeName,selectedport.getPortName(),selectedport.getSpeed());
			}
		}
	});
		
		/**
		 * To Register Key Press Listener Save Button Listener
		 */
		new KeyNav(this) {  

		   // Enter anywhere in the dialog repeats the Save handler's checks and outcome step for
		   // step, so a change to one must be copied to the other.
		   public void onEnter(ComponentEvent ce) { 
			   BeanModel selectedRow = portGrid.getSelectionModel().getSelectedItem(); 
				Radio selectedRadio = nodeGroup.getValue();
				
				if(selectedRadio == null){
					errorMsgPanel.setHtml(NodePortSelectDialog.messages.nodeNotSelected());
					errorMsgPanel.show();
				}else if(selectedRow == null){// Node Changed But The Port Does Not Exit So Data is Null To prevent nullpointer exception 
					errorMsgPanel.setHtml(NodePortSelectDialog.messages.portNotSelected());
					errorMsgPanel.show();
				}else{ 
					errorMsgPanel.hide();
					Port selectedport = (Port) selectedRow.getBean();	
					String nodeName = selectedRadio.getBoxLabel();
					
					NodePortSelectDialog.this.hide();					
					callback.onOkClick(nodeName,selectedport.getPortName(),selectedport.getSpeed());
				}
		      } 
		    };  
		
		
		this.add(vPanel);
		this.setLayout(new FitLayout());
		this.setAutoHeight(true);
		this.setWidth(DIALOG_WIDTH);
		// Empty button spec, so the dialog adds no buttons of its own; Save and Cancel sit in the
		// form's ButtonBar.
		this.setButtons("");
		// Not closable and modal, so the user leaves only through Cancel or a successful Save or
		// Enter.
		this.setClosable(false);
		this.setModal(true);
		this.setHeading(messages.nodePortChooser());
	}
	
	/**
	 * Builds the column model first, because it sets selectionModel, then the loader-backed store,
	 * then a grid on that store.
	 */
	private  Grid<BeanModel> createPortGrid() {
		ColumnModel portGridColumnModel = this.getPortGridColumnModel();
		portListStore = this.getPortGridStore();
		portGrid = new CustomGrid<BeanModel>(portListStore,portGridColumnModel);
		portGrid.setColumnLines(true);
		portGrid.setWidth(350);
		portGrid .setHeight(150);
		
		portGrid.getStore().getLoader().addListener(Loader.Load, new Listener<BaseEvent>() {
			
			public void handleEvent(BaseEvent be) {						
				// After each load, if the checked node is the edit-mode node, selects the row
				// whose port name matches selectedPort, otherwise row 0. E.g. selectedNode "n1"
				// and selectedPort "e0b" with rows e0a, e0b selects index 1; switching to "n2"
				// selects its first row.
				Radio selectedRadio = nodeGroup.getValue();
				if(selectedRadio != null){// check is there any node selected or not 
					if(nodeGroup.getValue().getBoxLabel().equalsIgnoreCase(selectedNode)){
						for(int index = 0; index < portGrid.getStore().getCount(); index ++)
						{
							BeanModel selectedRow = portGrid.getStore().getAt(index);
							Port port = (Port)selectedRow.getBean();
							if(port.getPortName().equalsIgnoreCase(selectedPort) && selectionModel != null){
								// keepExisting false replaces any current selection instead of
								// adding to it.
								portGrid.getSelectionModel().select(index, false);
								break;
								}
							}
					}else{
						portGrid.getSelectionModel().select(0, false);
					}
				}
		 	}
		});
		
		return portGrid;
	}
	
	
	/**
	 * Chains proxy, reader and loader into a ListStore; nothing loads until the Change listener
	 * calls load().
	 */
	private  ListStore<BeanModel> getPortGridStore(){
		
		final BeanModelReader beanModelReader = new BeanModelReader();
		final DataProxy<List<Port>> portDataProxy = getPortProxy();
		ListLoader<ListLoadResult<Port>> interfaceMappingListLoader = getPortListLoader(portDataProxy, beanModelReader);
		final ListStore<BeanModel> volumeListStore = new ListStore<BeanModel>(interfaceMappingListLoader);	
		return volumeListStore;
	}
	private  RpcProxy<List<Port>> getPortProxy() {	
		RpcProxy<List<Port>>  dataProxy = new RpcProxy<List<Port>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<List<Port>> callback) {		
				// Relies on a checked radio, since getValue() is null otherwise; the only load()
				// call shown is in the Change listener. Answers synchronously from getPorts.
				String nodeName = nodeGroup.getValue().getBoxLabel();
				List<Port> ports = getPorts(nodeName);
				callback.onSuccess(ports);						
			}
		};		
		return dataProxy;
	}
	
	private  ListLoader<ListLoadResult<Port>> getPortListLoader(DataProxy<List<Port>> portDataProxy, BeanModelReader beanModelReader) {
		// Raw casts adapt the untyped BaseListLoader and reader to the generic signatures. The
		// reader wraps each Port in a BeanModel, which is why rows are cast back through
		// getBean().
		ListLoader<ListLoadResult<Port>> listLoader = (ListLoader) new BaseListLoader(portDataProxy, (DataReader) beanModelReader);
		return listLoader;
	}
	
	private ColumnModel getPortGridColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		
		// A single-selection checkbox column comes first; the ids portName and speed match Port's
		// getPortName and getSpeed.
		selectionModel = new CheckBoxSelectionModel<BeanModel>();

		selectionModel.setSelectionMode(Style.SelectionMode.SINGLE);
		columnConfigList.add(selectionModel.getColumn());
		columnConfigList.add(new DefaultColumnConfig("portName",messages.targetPort(), 150,Boolean.TRUE));
		columnConfigList.add(new DefaultColumnConfig("speed",messages.targetPortSpeed(), 100,Boolean.TRUE));		
		ColumnModel columnModel = new ColumnModel(columnConfigList);

		return columnModel;		
	}
	
	
	/**
	 * Linear, case-insensitive search where the first match wins; returns null when no
	 * NodePortInfo has that name.
	 */
	private List<Port> getPorts(String nodeName) {
		for(NodePortInfo nodePortInfo : nodePortInfos) {
			if(nodePortInfo.getNodeName().equalsIgnoreCase(nodeName)) {
				return nodePortInfo.getPorts();
			}
		}
		return null;
	}
	
}
