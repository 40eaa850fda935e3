/*
 * Modal dialog that collects a target IPv4 address, gateway and netmask plus a node and port
 * chosen from the NodePortInfo list given to the constructor, and passes them to a NewLifCallback.
 * Both combo boxes read from in-memory proxies: loading the node store selects its first node, a
 * node selection change reloads the port store from that node's ports, and each port load selects
 * the first port and shows its speed. The Add button and the Enter key run the same checks
 * (non-blank fields, IPv4 validity, no duplicate address in the interface store) before notifying
 * the callback and hiding. The constructor must build the field panel before it reads the port
 * combo box's tab index and before it starts the node load.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.InterfaceMappingGridModel;
import com.soltevo.transition.gui.client.views.NewLifCallback;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.List;

public class NewLifDialog extends Dialog{
	private Button addButton;
	
	private static final Integer DIALOG_WIDTH = 700;
	private static final String ADD_BUTTON_DEBUG_ID = "addLif";
	private static final String CANCEL_BUTTON_DEBUG_ID = "cancelLif";
	private static final String ADDRESS_TEXTFIELD_EBUG_ID = "targetIPAddress"; 
	private static final String GATEWAY_FIELD_DEBUG_ID = "targetGateway";
	private static final String NETMASK_FIELD_DEBUG_ID = "targetNetmask";
	private static final String NODE_COMBOBOX_DEBUG_ID = "targetNode";
	private static final String PORT_COMBOBOX_DEBUG_ID = "targetPort";
	private static final String TRAGET_PORT_SPEED_LABEL_DEBUG_ID = "targetPortSpeedLabel";
	private static final String PORT_SPEED_DEBUG_ID = "targetPortSpeed";
	private static final String ERROR_MESSAGE_PANEL_DEBUG_ID = "errorMessage";
	
	private Button cancelButton;
	/**
	 * Source for both proxies: node names for the node combo box and per-node port lists for the
	 * port combo box.
	 */
	private List<NodePortInfo> nodePortInfos;
	
	private ListStore<BeanModel> nodeListStore;
	private ComboBox<BeanModel> nodeComboBox;
	private ListStore<BeanModel> portListStore;
	private ComboBox<BeanModel> portComboBox;
	private Label portSpeed;
	private TextField<String> addressField;
	private TextField<String> gatewayField;
	private TextField<String> netmaskField;
	private static TransitionMessages messages = GWT.create(TransitionMessages.class);
	
	private Html errorMsgPanel;
	
	/**
	 * Rows of the interface mapping grid, each wrapping an InterfaceMappingGridModel; scanned only
	 * by isIpAlreadyAdded.
	 */
	private ListStore<BeanModel> interfaceListStore;
	
	/**
	 * One validator instance is shared by the address, gateway and netmask fields through
	 * createTextField.
	 */
	private IPv4AddressValidator ip4Validator = new IPv4AddressValidator(); 

	public NewLifDialog(final ListStore<BeanModel> listStore, List<NodePortInfo> nodePortInfos, final NewLifCallback callback) {
		
		// The session keep-alive call needs a callback, and its outcome is ignored.
		final AsyncCallback<Void> asyncCallback = getDummyCallback();
		
		// Get nodePortInfo passed in via constructor
		this.nodePortInfos = nodePortInfos;
		
		// Get InterfaceListStore passed in via constructor
		this.interfaceListStore = listStore;
		
		// Create a container for everything we need to add and set alignment
		final VerticalPanel vPanel = new VerticalPanel();

        // Panel to display error messages
        errorMsgPanel = new Html();					
        errorMsgPanel.ensureDebugId(ERROR_MESSAGE_PANEL_DEBUG_ID);
        errorMsgPanel.setStyleAttribute("margin-left","10px");
		
		// Setup the buttons at the bottom
		ButtonBar buttonBar = new ButtonBar();
		
		addButton = new Button();	
		addButton.ensureDebugId(ADD_BUTTON_DEBUG_ID);
		cancelButton = new Button(messages.cancelSchedule());
		cancelButton.ensureDebugId(CANCEL_BUTTON_DEBUG_ID);
		addButton.setText(messages.addButton());
		addButton.setPixelSize(50, 30);
		cancelButton.setPixelSize(50, 30);
		buttonBar.setStyleAttribute("margin-left","270px");
        buttonBar.add(addButton);
        buttonBar.add(cancelButton);
        buttonBar.setStyleAttribute("margin-bottom", "20px");
        
        // Add fields
        vPanel.add(getNewLifPanel());
        vPanel.add(errorMsgPanel);
        
        // Add in the buttons
        addButton.setTabIndex(portComboBox.getTabIndex()+1);
        // Add gets the port combo box's tab index plus one and Cancel the next; portComboBox
        // exists only because getNewLifPanel ran just above.
        cancelButton.setTabIndex(addButton.getTabIndex()+1);
        vPanel.add(buttonBar);
        
        //Add listener for Cancel button
        cancelButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                hide();
            }
        });
        
        addButton.addListener(Events.OnClick, new Listener<ButtonEvent>(){
			public void handleEvent(ButtonEvent be) {
				// Blank check comes first, so an empty or whitespace-only field shows the
				// mandatory-fields message instead of the invalid-IP message; only when all three
				// have text do the validators decide.
				if( addressField.getValue() == null || addressField.getValue().trim().isEmpty() || 
						netmaskField.getValue() == null || netmaskField.getValue().trim().isEmpty() ||
						gatewayField.getValue() == null || gatewayField.getValue().trim().isEmpty()){
					errorMsgPanel.setHtml(messages.mandatoryFields());
					errorMsgPanel.show();
				}else if (addressField.isValid() && netmaskField.isValid() && gatewayField.isValid()){
					
					if (isIpAlreadyAdded(addressField.getValue().trim())){
						errorMsgPanel.setHtml(messages.duplicateIPError());
						errorMsgPanel.show();
						return;
					}
					errorMsgPanel.hide();
					List<BeanModel> selectedNodeName = nodeComboBox.getSelection();
					// Relies on a node and a port being selected; the store load listeners pick
					// the first entry of each.
					String nodeName = selectedNodeName.get(0).get("name");
					String portName = portComboBox.getSelection().get(0).get("name");
					Util.getSessionServiceProxy().keepSessionActive(asyncCallback);

					// All three addresses are passed trimmed, and the port speed is taken from the
					// label text rather than from the port model.
					callback.onOkClick(addressField.getValue().trim(), gatewayField.getValue().trim() , netmaskField.getValue().trim(), nodeName, portName, portSpeed.getText());
			        hide();
				}else{
					errorMsgPanel.setHtml(messages.invalidIpError());
					errorMsgPanel.show();
				}
			}         	
        });
        
        // Add keynav  
        new KeyNav(this) {                
            // Repeats the Add button logic for the Enter key, so any change to the checks has to
            // be made in both handlers.
            public void onEnter(ComponentEvent ce) {
            	if( addressField.getValue() == null || addressField.getValue().trim().isEmpty() || 
						netmaskField.getValue() == null || netmaskField.getValue().trim().isEmpty() ||
						gatewayField.getValue() == null || gatewayField.getValue().trim().isEmpty()){
					errorMsgPanel.setHtml(messages.mandatoryFields());
					errorMsgPanel.show();
				}else if (addressField.isValid() && netmaskField.isValid() && gatewayField.isValid()){
					
					if (isIpAlreadyAdded(addressField.getValue().trim())){
						errorMsgPanel.setHtml(messages.duplicateIPError());
						errorMsgPanel.show();
						return;
					}
					errorMsgPanel.hide();
					List<BeanModel> selectedNodeName = nodeComboBox.getSelection();
					String nodeName = selectedNodeName.get(0).get("name");				
					String portName = portComboBox.getSelection().get(0).get("name");
					Util.getSessionServiceProxy().keepSessionActive(asyncCallback);

					callback.onOkClick(addressField.getValue().trim(), gatewayField.getValue().trim() , netmaskField.getValue().trim(), nodeName, portName, portSpeed.getText());
			        hide();
				}else {
					errorMsgPanel.setHtml(messages.invalidIpError());
					errorMsgPanel.show();
				}
            }
        };
		        
        add(vPanel);
        // Starts the node load only after every listener is registered, so the node loader's
        // listener can select the first node.
        nodeComboBox.getStore().getLoader().load();
        
        // Style and position form
        setLayout(new FitLayout());
        setAutoHeight(true);
        setWidth(DIALOG_WIDTH);
        // An empty button string leaves the dialog without its standard buttons; the ButtonBar
        // built above supplies Add and Cancel.
        setButtons(""); 
        // With no close tool and a modal mask, the dialog is dismissed only through Cancel or a
        // successful Add.
        setClosable(false);
        setModal(true);
        setResizable(false);
        setHeading(messages.createNewLifFieldset());
        setFocusWidget(addressField);
        setShadow(false);
	}
	
	/**
	 * Returns a callback whose success and failure handlers both do nothing.
	 */
	private AsyncCallback<Void> getDummyCallback() {
		AsyncCallback<Void> asyncCallback = new AsyncCallback<Void>(){

			public void onFailure(Throwable caught) {
			}
			public void onSuccess(Void result) {
			}
		};
		return asyncCallback;
	}

	/**
	 * Make sure the new IP is not a duplicate of an IP already added in either the
	 * source or target address fields.
	 * @param newIP New IP entered by user to create lif
	 * @return boolean false = OK, no duplicates found : true = DUP found
	 */
	private boolean isIpAlreadyAdded(String newIP){
		// Check to make sure the IP is not already in the originAddress or targetAddress lists
		int rowCount = this.interfaceListStore.getCount();
		InterfaceMappingGridModel model;
		
		// Step through the list of source and target addresses and look for a matching address
		for (int i=0; i < rowCount; i++){
			// Every row's bean is cast to InterfaceMappingGridModel, so the store must hold only
			// that bean type.
			BeanModel bean = interfaceListStore.getAt(i);
			model = (InterfaceMappingGridModel) bean.getBean();
			
			// Null or empty values are skipped, and a match is case-insensitive; the method
			// returns true on the first matching origin or target value.
			if (model.getOriginAddress() != null && !model.getOriginAddress().isEmpty() && 
	                model.getOriginAddress().equalsIgnoreCase(newIP)) {
	            return true;
	        }
			if (model.getTargetInterface() != null && !model.getTargetInterface().isEmpty() && 
	                model.getTargetInterface().equalsIgnoreCase(newIP)) {
	            return true;
	        }
		}

		return false;
	}
	
    /**
     * Builds the left form with the three IP text fields and the right form with the node and port
     * combo boxes and the speed label, and assigns the fields the click and Enter handlers read.
     */
    private Widget getNewLifPanel() {
    	// Create a container to hold the left and right panels
    	HorizontalPanel lifPanel = new HorizontalPanel();
    	
    	// Create a form panel to hold the top-left frame fields
    	final FormPanel textFieldPanel = new FormPanel();
        // Labels get 120 pixels and inputs 160 in the left form, which is 360 pixels wide.
        textFieldPanel.setLabelWidth(120);
        textFieldPanel.setFieldWidth(160);
        
        // Create text fields
        addressField = createTextField(messages.targetIP());
        addressField.ensureDebugId(ADDRESS_TEXTFIELD_EBUG_ID);
        textFieldPanel.add(addressField);
        
        gatewayField = createTextField(messages.defaultGateway());
        gatewayField.ensureDebugId(GATEWAY_FIELD_DEBUG_ID);
        textFieldPanel.add(gatewayField);
        
        netmaskField = createTextField(messages.netmask());
        netmaskField.ensureDebugId(NETMASK_FIELD_DEBUG_ID);
        textFieldPanel.add(netmaskField);
        
        // Adjust panel style
        textFieldPanel.setBodyBorder(false);
        textFieldPanel.setHeaderVisible(false);
        textFieldPanel.setWidth(360);

        lifPanel.add(textFieldPanel);
        
        // Create a form panel to hold the top-right frame fields
    	FormPanel comboBoxPanel = new FormPanel();
    	
        // "Node" label and dropdown
        nodeListStore = getNodeStore();
        nodeComboBox = createNewComboBox(nodeListStore);
        nodeComboBox.ensureDebugId(NODE_COMBOBOX_DEBUG_ID);  
    	FieldLabel nodeLabel = new FieldLabel(nodeComboBox, messages.targetNode());
    	comboBoxPanel.add(nodeLabel);
    	
        // Reload the ports whenever the selected node changes
        nodeComboBox.addListener(Events.SelectionChange, new Listener<BaseEvent>() {
            // Reloading the port store runs the port proxy, which reads whatever node is selected
            // at that moment.
            public void handleEvent(BaseEvent be) {
                portComboBox.getStore().getLoader().load();  
            }
        });
        
        nodeComboBox.getStore().getLoader().addListener(Loader.Load, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                // Selects the first loaded node; with an empty NodePortInfo list getAt(0) yields
                // null.
                nodeComboBox.setValue(nodeComboBox.getStore().getAt(0));
            }
        });
        
        // "Port" label and dropdown
        portListStore = getPortStore();
        portComboBox = createNewComboBox(portListStore);
        portComboBox.ensureDebugId(PORT_COMBOBOX_DEBUG_ID);
      	FieldLabel portLabel = new FieldLabel(portComboBox, messages.targetPort());
      	comboBoxPanel.add(portLabel);
      	
      	// Select the first port and update port speed whenever port store loads
        portComboBox.getStore().getLoader().addListener(Loader.Load, new Listener<BaseEvent>() {
    		public void handleEvent(BaseEvent be){
    			// After each port load the first port is selected and its "speed" property,
    			// converted with toString, fills the speed label.
    			portComboBox.setValue(portComboBox.getStore().getAt(0));
        		portSpeed.setText(portComboBox.getStore().getAt(0).get("speed").toString());
    		}
    	});
        
        // Dynamically update port speed whenever selection changes
        portComboBox.addListener(Events.SelectionChange, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
            	// Takes the first selected port, and its speed string replaces the label text.
            	List<BeanModel> selectedNodeName = portComboBox.getSelection();
				String speed = selectedNodeName.get(0).get("speed");
            	portSpeed.setText(speed);
            }
        });
        
        // "Port Speed:" label
        final Label targetPortSpeedLabel = new Label();
        targetPortSpeedLabel.ensureDebugId(TRAGET_PORT_SPEED_LABEL_DEBUG_ID);
        targetPortSpeedLabel.setText(messages.targetPortSpeed()+':');
        targetPortSpeedLabel.setStyleAttribute("margin-right", "15px");
        
        final HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setSpacing(0);
        horizontalPanel.add(targetPortSpeedLabel);
        
        // Created after the listeners that use it are registered; this is safe because no load
        // runs until the constructor calls load.
        portSpeed = new Label("");
        portSpeed.ensureDebugId(PORT_SPEED_DEBUG_ID);
        horizontalPanel.add(portSpeed);
        horizontalPanel.setStyleAttribute("margin-top", "8px");
      	
        comboBoxPanel.add(horizontalPanel);
        
        // Adjust panel style
        comboBoxPanel.setBodyBorder(false);
        comboBoxPanel.setHeaderVisible(false);
     
        lifPanel.add(comboBoxPanel);
    	
    	return lifPanel;
    }
    
    /**
     * Chains the port proxy into a BaseListLoader with a BeanModelReader, and the ListStore built
     * on that loader is what portComboBox displays.
     */
    private ListStore<BeanModel> getPortStore() {
		BeanModelReader beanModelReader = new BeanModelReader();
		DataProxy<List<PortModel>> listNodeProxy = getPortDataProxy();
		ListLoader<ListLoadResult<PortModel>> portListLoader = getPortListLoader(listNodeProxy, beanModelReader);
		ListStore<BeanModel> nodePortListStore = new ListStore<BeanModel>(portListLoader);
		return nodePortListStore;
	}

	private ListLoader<ListLoadResult<PortModel>> getPortListLoader(DataProxy<List<PortModel>> listNodeProxy,
			BeanModelReader beanModelReader) {
		
		ListLoader<ListLoadResult<PortModel>> listLoader = new BaseListLoader<ListLoadResult<PortModel>>(listNodeProxy, beanModelReader);
		return listLoader;				
	}
    
	private DataProxy<List<PortModel>> getPortDataProxy(){
		DataProxy<List<PortModel>> nodeProxy = new DataProxy<List<PortModel>>(){
			// Runs synchronously: the port list is built from local data and onSuccess is called
			// before load returns.
			public void load(DataReader<List<PortModel>> reader, Object loadConfig, AsyncCallback<List<PortModel>> callback) {
				
				// Requires a selected node; the node name is matched against NodePortInfo entries
				// by getPorts.
				List<BeanModel> selectedNodeName = nodeComboBox.getSelection();
				String nodeName = selectedNodeName.get(0).get("name");
				
				// Null when no NodePortInfo has this node name, and the loop below needs a list.
				List<Port> ports = getPorts(nodeName);
				ArrayList<PortModel> portModels = new ArrayList<PortModel>();
				
				for (Port port: ports){
					// One PortModel per Port, keeping the port's name and speed as strings in the
					// same order.
					portModels.add(new PortModel(port.getPortName(), port.getSpeed()));
				}
		
				callback.onSuccess(portModels);
			}
		};
		return nodeProxy;
	}
	
	/**
	 * Same chain as getPortStore, but over the node proxy, giving the store behind nodeComboBox.
	 */
	private ListStore<BeanModel> getNodeStore() {
		BeanModelReader beanModelReader = new BeanModelReader();
		DataProxy<List<NodeModel>> listNodeProxy = getNodeDataProxy();
		ListLoader<ListLoadResult<NodeModel>> nodeListLoader = getNodeListLoader(listNodeProxy, beanModelReader);
		ListStore<BeanModel> nodePortListStore = new ListStore<BeanModel>(nodeListLoader);
		return nodePortListStore;
	}
	
	private DataProxy<List<NodeModel>> getNodeDataProxy(){
		DataProxy<List<NodeModel>> nodeProxy = new DataProxy<List<NodeModel>>(){
			// Produces one NodeModel per NodePortInfo in list order, duplicates included, and
			// completes synchronously.
			public void load(DataReader<List<NodeModel>> reader, Object loadConfig, AsyncCallback<List<NodeModel>> callback) {
				ArrayList<NodeModel> nodeList = new ArrayList<NodeModel>();
				
				for(NodePortInfo nodePortinfo : nodePortInfos){
					nodeList.add(new NodeModel(nodePortinfo.getNodeName()));
				}
				callback.onSuccess(nodeList);
			}
		};
		return nodeProxy;
	}
	
	private ListLoader<ListLoadResult<NodeModel>> getNodeListLoader(DataProxy<List<NodeModel>> listNodeProxy,
			BeanModelReader beanModelReader) {
		
		ListLoader<ListLoadResult<NodeModel>> listLoader = new BaseListLoader<ListLoadResult<NodeModel>>(listNodeProxy, beanModelReader);
		return listLoader;				
	}
	
	/**
	 * Both combo boxes show the "name" property, and being non-editable they accept only entries
	 * from their store.
	 */
	private ComboBox<BeanModel> createNewComboBox(ListStore<BeanModel> store){
		ComboBox<BeanModel> comboBox = new ComboBox<BeanModel>();
    	comboBox.setStore(store);  
    	comboBox.setDisplayField("name");
    	comboBox.setEditable(false);
    	return comboBox;
	}
	
	/**
	 * Every field rejects blanks and uses the shared IPv4 validator, so isValid in the handlers
	 * checks both rules.
	 */
	private TextField<String> createTextField(String label){
		TextField<String> textField = new TextField<String>();
		textField.setFieldLabel(label);
		textField.setPassword(false);
		textField.setStyleName("precheck-field-label");
		textField.setBorders(false);
		textField.setEnabled(true);
		textField.setAllowBlank(false);
		textField.setValidator(ip4Validator);
		return textField;
	}
	
	/**
	 * Returns the ports of the first NodePortInfo whose name equals nodeName ignoring case, or
	 * null if none matches.
	 */
	private List<Port> getPorts(String nodeName){
		for(NodePortInfo nodePortInfo : nodePortInfos){
			if(nodePortInfo.getNodeName().equalsIgnoreCase(nodeName)){
				return nodePortInfo.getPorts();
			}
		}
		return null;
	}
	
	/**
	 * Holds "name" and "speed" as properties; these keys are what the combo box display field and
	 * the speed listeners read.
	 */
	public class PortModel extends BeanModel {
		private static final long serialVersionUID = 1L;

		public PortModel(String name, String speed){
			set("name", name);
			set("speed",speed);
		}

        public String getName() {
            return (String)get("name");
        }

        public void setName(String name) {
        	set("name", name);
        }
        
        public String getSpeed() {
            return (String)get("speed");
        }

        public void setSpeed(String speed) {
        	set("speed", speed);
        }
    }
	
	/**
	 * Holds only the "name" property, which the node combo box displays and the handlers pass on
	 * as the node name.
	 */
	public class NodeModel extends BeanModel {
		private static final long serialVersionUID = 1L;

		public NodeModel(String name){
			set("name", name);
		}

        public String getName() {
            return (String)get("name");
        }

        public void setName(String name) {
        	set("name", name);
        }
       
    }
}
