/*
 * Builds a modal GXT dialog that adds a LIF to a session or edits an existing one, then sends the
 * entered IPv4 address, gateway, netmask, node and port to the session service. The main
 * constructor stores the values it is given and builds the form rows. It then starts two
 * asynchronous loads: cluster nodes with their ports fill the node and port combos, and controller
 * LIF entries fill the origin IP combo. In add mode a pair of radios switches between typing a new
 * LIF and copying values from an existing controller IP, guarded by two display flags and an
 * unsaved-changes prompt. Save validates the fields, calls saveLIFInformation when no destination
 * IP was supplied or modifyLIFInSession otherwise, and then reloads the caller's grid.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.nwf.client.userinterface.form.validator.StringValidator;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.InterfaceMappingGridModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.Port;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.List;

/**
 * This dialog is used to add or edit a LIF. It provides a selection
 * panel to map the LIF to an existing controller IP or add a new LIF.
 * 
 * 
 */
public class InterfaceLIFManagementDialog extends Dialog {

	/**
	 * Ids passed to ensureDebugId so the widgets' DOM elements carry stable ids when GWT debug ids
	 * are enabled.
	 */
	private static final String RADIO_GROUP_DEBUG_ID = "radioGroupInterfaceMapping";
	private static final String EXISTING_IP_RADIO_BUTTON_DEBUG_ID = "existingIPRadioButton";
	private static final String NEW_IP_RADIO_BUTTON_DEBUG_ID = "newLifRadioButton";
	private static final String ORIGIN_IP_COMBOBOX_DEBUG_ID = "originIP";
	private static final String TARGET_IP_TEXT_FIELD_DEBUG_ID = "targetIP";
	private static final String TARGET_NODE_COMBOBOX_DEBUG_ID = "targetNode";
	private static final String GATEWAY_TEXTFIELD_DEBUG_ID = "gateway";
	private static final String TARGET_PORT_COMBOBOX_DEBUG_ID = "targetPort";
	private static final String NETMASK_TEXTFIELD_DEBUG_ID = "netmask";
	private static final String PORT_SPEED_HTML_DEBUG_ID = "targetPortSpeed";
	private static final String SAVE_BUTTON_DEBUG_ID = "saveLIF";
	private static final String CANCEL_BUTTON_DEBUGD = "cancelLIF";

	

	/**
	 * Created through GWT deferred binding. Field initializers run in textual order, so this must
	 * stay above the buttons and spinner that read their labels from it.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	private Button saveButton = new Button(messages.save());
	private Button cancelButton = new Button(messages.cancel());
	private ContentPanel contentPanel = new ContentPanel();
	private HorizontalPanel fieldContainer = new HorizontalPanel();
	/**
	 * Ports of the selected node, refilled by the node combo's selection listener and shown by
	 * targetPort.
	 */
	private ListStore<BeanModel> clusterPortInfoList = new ListStore<>();
	/**
	 * One bean per node returned by getClusterPortInfo, each read later for its ports property.
	 */
	private ListStore<BeanModel> clusterNodeInfoList = new ListStore<>();
	/**
	 * Selectable controller LIFs as InterfaceMappingGridModel beans, backing the origin IP combo.
	 */
	private ListStore<BeanModel> controllerInfoList = new ListStore<>();
	/**
	 * Assigned in addComponentToPanel; the radio listeners read these only on click, after
	 * construction has finished.
	 */
	private TextField<String> targetIP;
	private TextField<String> gatewayIP;
	private TextField<String> netmask;
	private ComboBox<BeanModel> originIP;
	private ComboBox<BeanModel> targetNode;
	private ComboBox<BeanModel> targetPort;
	private FieldLabel orginIPFiledLabel;
	private Html portSpeed;
	/**
	 * Values passed to the main constructor. In edit mode they prefill the form once node
	 * information arrives, and destinationIP also chooses between save and modify.
	 */
	private String sessionName;
	private String destinationIP;
	private String sourceIP;
	private String defaultGatewayIP;
	private String destinationNetmask;
	private String destinationNode;
	private String destinationPort;
	/**
	 * True when editing an existing LIF, false when adding. It picks the heading, decides whether
	 * the radio panel exists and decides whether defaults are applied.
	 */
	private boolean operationMode;
	private CustomGrid<BeanModel> networkGrid;
	private RadioGroup radioGroup;
	/**
	 * Record which radio mode is shown, so a repeated click on the current mode does not prompt
	 * again. Both are switched before the prompt is answered and switched back on No.
	 */
	private boolean newLifDispalyed;
	private boolean existingIPDisplayed;

	/**
	 * Shown from the save click until the service call returns.
	 */
	private SpinnerDialog spinnerDailog = new SpinnerDialog(
			messages.savingLifInfo(), 75);

	/**
	 * default constructor of the class.
	 */
	public InterfaceLIFManagementDialog() {
		// The dialog is not closable, so it closes only through Cancel or a successful save.
		// setButtons with an empty string removes the default Dialog buttons before Save and
		// Cancel are added.
		setModal(true);
		setWidth(700);
		setHeight(300);

		setLayout(new FitLayout());

		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);

		addButton(saveButton);
		saveButton.ensureDebugId(SAVE_BUTTON_DEBUG_ID);
		addButton(cancelButton);
		cancelButton.ensureDebugId(CANCEL_BUTTON_DEBUGD);
		setResizable(false);
		setClosable(false);

	}

	/**
	 * Constructor of the class for adding new LIF or editing the LIF.
	 * 
	 * @param sessionName
	 * @param networkGrid
	 * @param sourceIP
	 * @param destinationIP
	 * @param defaultGatewayIP
	 * @param destinationNetmask
	 * @param destinationNode
	 * @param destinationPort
	 * @param operationMode
	 */
	public InterfaceLIFManagementDialog(String sessionName,
			CustomGrid<BeanModel> networkGrid, String sourceIP,
			String destinationIP, String defaultGatewayIP,
			String destinationNetmask, String destinationNode,
			String destinationPort, boolean operationMode) {
		this();
		// Every value is stored first because setHeading, addRadioPanel and addComponentToPanel
		// read them.
		this.networkGrid = networkGrid;
		this.sessionName = sessionName;
		this.destinationIP = destinationIP;
		this.sourceIP = sourceIP;
		this.destinationIP = destinationIP;
		this.defaultGatewayIP = defaultGatewayIP;
		this.destinationNetmask = destinationNetmask;
		this.destinationNode = destinationNode;
		this.destinationPort = destinationPort;
		this.operationMode = operationMode;
		this.spinnerDailog.setBottomComponent(new Text(messages
				.delayInSavingLIF()));
		setHeading();
		addRadioPanel();
		add(contentPanel);
		addComponentToPanel();
		// Matches the new-LIF radio, which getRadioButton creates already checked.
		setNewLifDispalyed(true);
		registerButtonListener();
		// Both loads start only after the combos exist, since their callbacks fill and select
		// values in them.
		getClusterNodeInformation();
		getControllerListInfo();

	}

	/**
	 * constructor of the class for adding new lif only.
	 * 
	 * @param sessionName
	 * @param networkGrid
	 */
	public InterfaceLIFManagementDialog(String sessionName,
			CustomGrid<BeanModel> networkGrid) {
		// Add-only form: with every value null and operation mode false, the radios are shown, the
		// origin row starts hidden and save goes to saveLIFInformation.
		this(sessionName, networkGrid, null, null, null, null, null, null,
				false);

	}

	private void setHeading() {
		if (!isOperationMode()) {
			setHeading(messages.addLIF());
		} else {
			setHeading(messages.editLIF());
		}

	}

	/**
	 * The radios are added only in add mode. In edit mode radioGroup stays null, which the origin
	 * combo listener checks for.
	 */
	private void addRadioPanel() {
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setWidth("100%");
		contentPanel.setHeight(400);
		if (!isOperationMode()) {
			contentPanel.add(addRadioButton());
		}
	}

	/**
	 * Builds the two mode radios and their click handlers. A click while none of the three text
	 * fields holds a value switches mode at once. Otherwise, unless the flags already show the
	 * clicked mode, a warning asks whether to drop the entries, and No restores the previous radio
	 * and flags.
	 */
	private RadioGroup addRadioButton() {

		radioGroup = new RadioGroup();
		radioGroup.ensureDebugId(RADIO_GROUP_DEBUG_ID);
		// One of the two radios must always be selected.
		radioGroup.setSelectionRequired(true);

		final Radio existingIPradioButton = getRadioButton(false,
				messages.existing7ModeIP());
		existingIPradioButton.ensureDebugId(EXISTING_IP_RADIO_BUTTON_DEBUG_ID);

		// "Add new LIF" is selected by default
		final Radio newLIFradioButton = getRadioButton(true,
				messages.addNewLIF());
		newLIFradioButton.ensureDebugId(NEW_IP_RADIO_BUTTON_DEBUG_ID);

		// for newLIFradioButton button
		newLIFradioButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {

						// All three values null means nothing was entered, so no confirmation is
						// needed.
						if ((targetIP.getValue() == null)
								&& (gatewayIP.getValue() == null)
								&& (netmask.getValue() == null)) {
							if (!isOperationMode()) {
								clearTextField();
								// New-LIF mode hides the origin row and makes the target IP
								// editable again, undoing the read-only state that setValuesForIPS
								// may have set.
								orginIPFiledLabel.hide();
								targetIP.setReadOnly(false);
							}
						} else {
							// The flags change before the answer arrives, so another click on this
							// radio while the prompt is open does not open a second prompt.
							if (!isNewLifDispalyed()) {
								setNewLifDispalyed(true);
								setExistingIPDisplayed(false);

								final MessageBox messageBox = MessageBoxUtil
										.showWarningDialog(
												messages.warning(),
												messages.unsavedChangesWarning());
								messageBox
										.addCallback(new Listener<MessageBoxEvent>() {
											@Override
											public void handleEvent(
													MessageBoxEvent be) {
												if (be.getButtonClicked()
														.getItemId()
														.equals(Dialog.YES)) {

													if (!isOperationMode()) {
														clearTextField();
														orginIPFiledLabel
																.hide();
														targetIP.setReadOnly(false);
													}
													messageBox.close();
												} else {
													// On No, the flags and the radio selection return to
													// existing-IP mode and the entered values stay in
													// place.
													setNewLifDispalyed(false);
													setExistingIPDisplayed(true);
													existingIPradioButton
															.setValue(true);
													radioGroup
															.setValue(existingIPradioButton);
													messageBox.close();

												}

											}
										});

							}

						}

					}
				});

		// for existingIPradioButton button
		existingIPradioButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {

						if ((targetIP.getValue() == null)
								&& (gatewayIP.getValue() == null)
								&& (netmask.getValue() == null)) {
							// The controller list is cleared and requested again. Its success
							// callback preselects the first entry when no source IP was given.
							controllerInfoList.removeAll();
							clearTextField();
							getControllerListInfo();	
							orginIPFiledLabel.show();
							setNewLifDispalyed(false);

						} else {
							if (!isExistingIPDisplayed()) {
								setNewLifDispalyed(false);
								setExistingIPDisplayed(true);
								final MessageBox messageBox = MessageBoxUtil
										.showWarningDialog(
												messages.warning(),
												messages.unsavedChangesWarning());
								messageBox
										.addCallback(new Listener<MessageBoxEvent>() {
											@Override
											public void handleEvent(
													MessageBoxEvent be) {
												if (be.getButtonClicked()
														.getItemId()
														.equals(Dialog.YES)) {
													controllerInfoList
															.removeAll();
													clearTextField();
													getControllerListInfo();
													orginIPFiledLabel.show();
													messageBox.close();

												} else {
													// On No, the selection goes back to new-LIF mode
													// with the entered values kept.
													setNewLifDispalyed(true);
													setExistingIPDisplayed(false);
													newLIFradioButton
															.setValue(true);
													radioGroup
															.setValue(newLIFradioButton);
													messageBox.close();

												}

											}
										});
							}
						}
					}

				});

		// New LIF is added first, so it is listed first in the group.
		radioGroup.add(newLIFradioButton);
		radioGroup.add(existingIPradioButton);
		return radioGroup;

	}

	/**
	 * Empties the three IPv4 fields. The radio listeners treat all-null values as nothing to lose.
	 */
	private void clearTextField() {
		targetIP.clear();
		gatewayIP.clear();
		netmask.clear();
	}

	/**
	 * Creates a radio with the given checked state and label, indented by inline margins.
	 */
	private Radio getRadioButton(boolean state, String boxLabel) {
		Radio radioButton = new Radio();
		radioButton.setBoxLabel(boxLabel);
		radioButton.setStyleAttribute("marginLeft", "50px");
		radioButton.setStyleAttribute("marginTop", "30px");
		radioButton.setValue(state);
		return radioButton;
	}

	/**
	 * Builds four rows, each a fresh HorizontalPanel added to contentPanel: origin IP alone;
	 * target IP with target node; gateway with target port; netmask with port speed.
	 */
	private void addComponentToPanel() {

		originIP = createComboBox();
		originIP.ensureDebugId(ORIGIN_IP_COMBOBOX_DEBUG_ID);
		originIP.setStore(controllerInfoList);
		originIP.setDisplayField("originAddress");
		originIP.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				// These property names are the ones addLIFDetailstoList sets on each controller
				// bean.
				final String targetIP = se.getSelectedItem().<String> get(
						"originAddress");
				final String gatewayIP = se.getSelectedItem().<String> get(
						"originDefaultGateway");
				final String netmask = se.getSelectedItem().<String> get(
						"originNetmask");
				// Controller values are copied only when the radios exist and the checked radio's
				// label differs from the new-LIF label. In edit mode or in new-LIF mode a
				// selection therefore leaves the fields untouched.
				if ((radioGroup != null) && (radioGroup.getValue() != null)) {
					if (!messages.addNewLIF().equals(
							radioGroup.getValue().getBoxLabel())) {
						clearTextField();
						setValuesForIPS(targetIP, gatewayIP, netmask);

					}
				}
			}
		});

		orginIPFiledLabel = getFieldLabel(originIP,
				messages.originControllerIP());
		
		// Hide orginIPFiledLabel if source IP is null
		if(getSourceIP() == null){
			// Shown later by setDefaultValues or by the existing-IP radio.
			orginIPFiledLabel.hide();
		}
		
		fieldContainer.add(orginIPFiledLabel);
		fieldContainer.setStyleAttribute("margin-left", "40px");
		fieldContainer.setStyleAttribute("margin-top", "30px");
		contentPanel.add(fieldContainer);

		// A new panel replaces the reference, so the row already added to contentPanel stays as it
		// is.
		fieldContainer = new HorizontalPanel();

		targetIP = createTextFiled();
		targetIP.ensureDebugId(TARGET_IP_TEXT_FIELD_DEBUG_ID);

		targetNode = createComboBox();
		targetNode.ensureDebugId(TARGET_NODE_COMBOBOX_DEBUG_ID);
		targetNode.setStore(clusterNodeInfoList);
		targetNode.setDisplayField("nodeName");
		targetNode.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {

				final List<BeanModel> portList = se.getSelectedItem()
						.<List<BeanModel>> get("ports");
				// A node whose ports list is null or empty leaves the previous ports in the port
				// combo. Otherwise the port store is replaced and its first port selected.
				if ((portList != null) && (portList.size() > 0)) {
					clusterPortInfoList.removeAll();
					for (BeanModel port : portList) {
						clusterPortInfoList.add(port);
					}
					targetPort.setValue(clusterPortInfoList.getAt(0));
				}

			}
		});

		// The node is required, and save checks it again through isValid.
		targetNode.setValidator(new StringValidator());
		targetNode.setAutoValidate(true);

		fieldContainer.add(getFieldLabel(targetIP, messages.targetIP()));
		fieldContainer.add(getFieldLabel(targetNode, messages.targetNode()));
		fieldContainer.setStyleAttribute("margin-left", "40px");
		contentPanel.add(fieldContainer);

		fieldContainer = new HorizontalPanel();

		gatewayIP = createTextFiled();
		gatewayIP.ensureDebugId(GATEWAY_TEXTFIELD_DEBUG_ID);

		targetPort = createComboBox();
		targetPort.ensureDebugId(TARGET_PORT_COMBOBOX_DEBUG_ID);
		targetPort.setStore(clusterPortInfoList);
		targetPort.setDisplayField("portName");
		targetPort.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {

				final String selectedNodeSpeed = se.getSelectedItem().<String> get(
						"speed");
				// A port without a speed keeps the previously shown speed.
				if (selectedNodeSpeed != null) {
					portSpeed.setHtml(selectedNodeSpeed);
				}

			}
		});

		fieldContainer.add(getFieldLabel(gatewayIP, messages.targetGatewayIP()));
		fieldContainer.add(getFieldLabel(targetPort, messages.targetPort()));
		fieldContainer.setStyleAttribute("margin-left", "40px");
		contentPanel.add(fieldContainer);

		fieldContainer = new HorizontalPanel();

		netmask = createTextFiled();
		netmask.ensureDebugId(NETMASK_TEXTFIELD_DEBUG_ID);

		// Read-only text holding the selected port's speed, filled by the port listener.
		portSpeed = new Html();
		portSpeed.ensureDebugId(PORT_SPEED_HTML_DEBUG_ID);
		portSpeed.setWidth(100);
		fieldContainer.add(getFieldLabel(netmask, messages.netmask()));
		fieldContainer.add(getFieldLabel(portSpeed, messages.targetPortSpeed()));
		fieldContainer.setStyleAttribute("margin-left", "40px");
		contentPanel.add(fieldContainer);

	}

	/**
	 * This method set the default values in the field.
	 */
	private void setDefaultValues() {

		// Runs only in edit mode, after nodes have loaded. The target IP is disabled, so the
		// modify call sends the same address that was supplied.
		if (getDestinationIP() != null) {
			targetIP.setValue(getDestinationIP());
			targetIP.disable();
		}
		if (getDefaultGatewayIP() != null) {
			gatewayIP.setValue(getDefaultGatewayIP());

		}
		if (getDestinationNetmask() != null) {
			netmask.setValue(getDestinationNetmask());
		}

		// The node and port combos get new beans holding only a name. That is enough for their
		// display fields and for save, which reads only nodeName and portName.
		if (getDestinationNode() != null) {
			final BeanModelFactory factory = BeanModelLookup.get().getFactory(
					NodePortInfo.class);
			final NodePortInfo portInfo = new NodePortInfo();
			portInfo.setNodeName(getDestinationNode());
			final BeanModel beanModel = factory.createModel(portInfo);
			targetNode.setValue(beanModel);
		}

		if (getDestinationPort() != null) {

			final BeanModelFactory factory = BeanModelLookup.get().getFactory(
					Port.class);
			final Port portInfo = new Port();
			portInfo.setPortName(getDestinationPort());
			final BeanModel beanModel = factory.createModel(portInfo);
			targetPort.setValue(beanModel);

		}
		// A supplied origin is shown fixed: the row becomes visible and the combo is disabled.
		if (getSourceIP() != null) {
			final BeanModelFactory factory = getInterfaceMappingGridModel();
			InterfaceMappingGridModel interfaceMappingGridModel = new InterfaceMappingGridModel();
			interfaceMappingGridModel.setOriginAddress(getSourceIP());
			final BeanModel beanModel = factory
					.createModel(interfaceMappingGridModel);
			originIP.setValue(beanModel);
			orginIPFiledLabel.show();
			originIP.disable();
		}

	}

	/**
	 * A non-empty target IP is copied and made read-only; an empty one leaves the field editable.
	 * Gateway and netmask are copied only when non-empty.
	 */
	private void setValuesForIPS(String targetIP, String gatewayIP, String netmask) {

		if ((targetIP != null) && (!targetIP.isEmpty())) {
			this.targetIP.setValue(targetIP);
			this.targetIP.setReadOnly(true);
		} else {
			this.targetIP.setReadOnly(false);
		}
		if ((gatewayIP != null) && (!gatewayIP.isEmpty())) {
			this.gatewayIP.setValue(gatewayIP);
		}
		if ((netmask != null) && (!netmask.isEmpty())) {
			this.netmask.setValue(netmask);
		}
	}

	private TextField<String> createTextFiled() {
		final TextField<String> textField = new TextField<String>();
		textField.setStyleAttribute("margin-right", "50px");

		// Every IPv4 field is required and validated as it changes; save also calls isValid on
		// each of them.
		textField.setAllowBlank(false);
		textField.setAutoValidate(true);
		textField.setValidator(new IPv4AddressValidator());
		return textField;
	}

	private ComboBox<BeanModel> createComboBox() {
		final ComboBox<BeanModel> comboBox = new ComboBox<BeanModel>();
		// Combos cannot be typed into, and the trigger lists every item in the store whatever text
		// is shown.
		comboBox.setEditable(false);
		comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);

		return comboBox;
	}

	/**
	 * Wraps the widget in a FieldLabel captioned with the given text.
	 */
	private FieldLabel getFieldLabel(Widget wdget, String lable) {
		final FieldLabel fieldLabel = new FieldLabel(wdget);
		fieldLabel.setText(lable);
		return fieldLabel;

	}

	private void registerButtonListener() {

		// Cancel only hides the dialog; nothing is sent to the service.
		cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide();
			}
		});

		saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				String selectedNode = null;
				String selectedPort = null;

				// The target port is not checked here. When a check fails the click does nothing
				// beyond the markers already shown by auto-validation.
				if (targetIP.isValid() && gatewayIP.isValid()
						&& netmask.isValid() && targetNode.isValid()) {

					InterfaceLIFManagementDialog.this.spinnerDailog.show();

					// Node and port names are sent only when both combos hold a value that has a
					// name; otherwise both are sent as null.
					if ((targetNode.getValue() != null)
							&& (targetPort.getValue() != null)) {
						if ((targetNode.getValue().get("nodeName") != null)
								&& (targetPort.getValue().get("portName") != null)) {
							selectedNode = targetNode.getValue().get("nodeName")
									.toString();
							selectedPort = targetPort.getValue().get("portName")
									.toString();
						}						
					}

					// Arguments in constructor order: target IP, netmask, gateway, node, port and
					// an empty string.
					LifInformation lifInformation = new LifInformation(
							targetIP.getValue(), netmask.getValue(),
							gatewayIP.getValue(), selectedNode, selectedPort,
							"");

					// No destination IP means a new LIF is saved; a supplied one means the
					// existing entry is modified.
					if (getDestinationIP() == null) {
						Util.getSessionServiceProxy().saveLIFInformation(
								getSessionName(), lifInformation,
								new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {
										// On failure the spinner hides and the dialog stays open
										// with the entered values, so the user can try again.
										InterfaceLIFManagementDialog.this.spinnerDailog
												.hide();
										MessageBoxUtil.showErrorDialog(caught
												.getMessage());
									}

									@Override
									public void onSuccess(Void result) {

										// The caller's grid reloads through its store loader
										// before the dialog hides.
										networkGrid.getStore().getLoader()
												.load();
										InterfaceLIFManagementDialog.this.spinnerDailog
												.hide();
										hide();
									}

								});
					} else {
						Util.getSessionServiceProxy().modifyLIFInSession(
								getSessionName(), lifInformation,
								new AsyncCallback<Boolean>() {

									@Override
									public void onFailure(Throwable caught) {
										InterfaceLIFManagementDialog.this.spinnerDailog
												.hide();
										MessageBoxUtil.showErrorDialog(caught
												.getMessage());

									}

									@Override
									public void onSuccess(Boolean result) {
										// The returned Boolean is not read; any successful
										// response reloads the grid and closes the dialog.
										networkGrid.getStore().getLoader()
												.load();
										InterfaceLIFManagementDialog.this.spinnerDailog
												.hide();
										hide();
									}

								});
					}

				}

			}
		});

	}

	/**
	 * Loads cluster nodes with their ports while the form is masked. A failure handled by the
	 * session timeout helper returns at once and keeps the mask; other failures only unmask.
	 */
	private void getClusterNodeInformation() {
		contentPanel.mask(messages.loadingText());
		final AsyncCallback<List<NodePortInfo>> callback = new AsyncCallback<List<NodePortInfo>>() {

			@Override
			public void onFailure(Throwable caught) {

				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				contentPanel.unmask();
			}

			@Override
			public void onSuccess(List<NodePortInfo> result) {
				// The port store is emptied before the nodes are added, then the first node is
				// selected.
				clusterPortInfoList.removeAll();
				createTargetNodeBeanModel(result);
				targetNode.setValue(clusterNodeInfoList.getAt(0));
				// Defaults are applied after the first node is selected, so the edited LIF's node
				// and port replace that choice.
				if (isOperationMode()) {
					setDefaultValues();
				}
				contentPanel.unmask();
			}
		};
		Util.getSessionServiceProxy().getClusterPortInfo(getSessionName(),
				callback);
	}

	private void createTargetNodeBeanModel(List<NodePortInfo> result) {

		// Appends each node as a bean model. The store is not cleared here;
		// getClusterNodeInformation is called only from the constructor.
		final BeanModelFactory factory = BeanModelLookup.get().getFactory(
				NodePortInfo.class);
		for (NodePortInfo portInfo : result) {
			final BeanModel beanModel = factory.createModel(portInfo);
			clusterNodeInfoList.add(beanModel);
		}

	}

	/**
	 * Fetches controller LIFs for the origin combo. Unlike the node load, a failure not handled by
	 * the timeout helper also shows the error message.
	 */
	private void getControllerListInfo() {
		contentPanel.mask(messages.loadingText());
		final AsyncCallback<List<LifInformation>> callback = new AsyncCallback<List<LifInformation>>() {

			@Override
			public void onFailure(Throwable caught) {

				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				contentPanel.unmask();
				MessageBoxUtil.showErrorDialog(caught.getMessage());

			}

			@Override
			public void onSuccess(List<LifInformation> result) {
				// Cleared because this runs at construction and again after switches to
				// existing-IP mode.
				controllerInfoList.removeAll();
				addLIFDetailstoList(result);
				// With no source IP the first controller entry is preselected; with one,
				// setDefaultValues sets the origin instead.
				if( getSourceIP() == null){
					originIP.setValue(controllerInfoList.getAt(0));
				}
				contentPanel.unmask();
			}
		};

		Util.getSessionServiceProxy().getControllerInfo(getSessionName(),
				callback);

	}

	private void addLIFDetailstoList(List<LifInformation> lifInformationList) {

		final BeanModelFactory factory = getInterfaceMappingGridModel();

		for (LifInformation lifDetails : lifInformationList) {
			// Entries whose isSelectable returns false are skipped. ipv4Address, defaultGateway
			// and netmask become the origin properties that the combo and its listener read.
			if (lifDetails.isSelectable()) {
				final InterfaceMappingGridModel interfaceModel = new InterfaceMappingGridModel();
				interfaceModel.setOriginAddress(lifDetails.getIpv4Address());
				interfaceModel.setOriginDefaultGateway(lifDetails
						.getDefaultGateway());
				interfaceModel.setOriginNetmask(lifDetails.getNetmask());
				final BeanModel beanModel = factory
						.createModel(interfaceModel);
				controllerInfoList.add(beanModel);
			}
		}

	}

	private BeanModelFactory getInterfaceMappingGridModel() {
		// Factory for InterfaceMappingGridModel beans, used both for the controller list and for
		// the fixed origin in setDefaultValues.
		final BeanModelFactory factory = BeanModelLookup.get().getFactory(
				InterfaceMappingGridModel.class);
		return factory;
	}

	/**
	 * Returns the Session name for this session.
	 * 
	 * @return The session name.
	 */
	public String getSessionName() {
		// Read at call time as the session argument of every service call made by this dialog.
		return sessionName;
	}

	/**
	 * Configures the Session name for this session.
	 * 
	 * @param sessionName
	 *            The session name.
	 */
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	/**
	 * Get the Network grid that is reloaded after saving.
	 * 
	 * @return Returns the networkGrid.
	 */
	public CustomGrid<BeanModel> getNetworkGrid() {
		return networkGrid;
	}

	/**
	 * sets the Network grid that is reloaded after saving.
	 * 
	 * @param networkGrid
	 *            The networkGrid to set.
	 */
	public void setNetworkGrid(CustomGrid<BeanModel> networkGrid) {
		// A successful save or modify reloads this grid's store loader.
		this.networkGrid = networkGrid;
	}

	/**
	 * Returns the destination ip for this creation.
	 * 
	 * @return The destination ip.
	 */
	public String getDestinationIP() {
		// Null sends saves to saveLIFInformation; a non-null value sends them to
		// modifyLIFInSession and makes setDefaultValues lock the target IP.
		return destinationIP;
	}

	/**
	 * @param destinationIP
	 *            The destination ip.
	 */
	public void setDestinationIP(String destinationIP) {
		this.destinationIP = destinationIP;
	}

	/**
	 * Gets the source ip for this session.
	 * 
	 * @return The source ip.
	 */
	public String getSourceIP() {
		// Null keeps the origin row hidden when the form is built and lets the controller load
		// preselect its first entry.
		return sourceIP;
	}

	/**
	 * Sets the source ip.
	 * 
	 * @param sourceIP
	 *            The source ip.
	 */
	public void setSourceIP(String sourceIP) {
		this.sourceIP = sourceIP;
	}

	/**
	 * this method Gets the default Gateway IP.
	 * 
	 * @return The default Gateway IP.
	 */
	public String getDefaultGatewayIP() {
		return defaultGatewayIP;
	}

	/**
	 * It sets the default gateway.
	 * 
	 * @param defaultGatewayIP
	 *            The default gateway.
	 */
	public void setDefaultGatewayIP(String defaultGatewayIP) {
		this.defaultGatewayIP = defaultGatewayIP;
	}

	/**
	 * Method return destination net masks value for this session.
	 * 
	 * @return The destination netmasks.
	 */
	public String getDestinationNetmask() {
		return destinationNetmask;
	}

	/**
	 * the setter for destination net masks.
	 * 
	 * @param destinationNetmask
	 *            The destination netmasks.
	 */
	public void setDestinationNetmask(String destinationNetmask) {
		this.destinationNetmask = destinationNetmask;
	}

	/**
	 * Method returns the destination node.
	 * 
	 * @return The destination node.
	 */
	public String getDestinationNode() {
		return destinationNode;
	}

	/**
	 * It allows to set the destination node.
	 * 
	 * @param destinationNode
	 *            The destination node.
	 */
	public void setDestinationNode(String destinationNode) {
		this.destinationNode = destinationNode;
	}

	/**
	 * Returns destination port for session.
	 * 
	 * @return The destination port.
	 */
	public String getDestinationPort() {
		return destinationPort;
	}

	/**
	 * allows user to set the destination port.
	 * 
	 * @param destinationPort
	 *            The destination port.
	 */
	public void setDestinationPort(String destinationPort) {
		this.destinationPort = destinationPort;
	}

	/**
	 * Returns operational mode.
	 * 
	 * @return True if the mode is edit else false.
	 */
	public boolean isOperationMode() {
		// Read during construction and by later callbacks; the rows and radios built at
		// construction do not change when this changes.
		return operationMode;
	}

	/**
	 * Sets the operation mode.
	 * 
	 * @param operationMode
	 *            The operation mode.
	 */
	public void setOperationMode(boolean operationMode) {
		this.operationMode = operationMode;
	}

	/**
	 * Returns if newLifDisplayed is true or false.
	 * 
	 * @return True if newLif is displayed else false.
	 */
	public boolean isNewLifDispalyed() {
		return newLifDispalyed;
	}

	/**
	 * Sets whether new LIF is displayed.
	 * 
	 * @param newLifDispalyed
	 *            The status of new LIF.
	 */
	public final void setNewLifDispalyed(boolean newLifDispalyed) {
		// Declared final so the call from the constructor cannot reach a subclass override.
		this.newLifDispalyed = newLifDispalyed;
	}

	/**
	 * Returns whether existing IP is displayed.
	 * 
	 * @return True if existingIP is displayed else false.
	 */
	public boolean isExistingIPDisplayed() {
		return existingIPDisplayed;
	}

	/**
	 * Sets whether existing ip is displayed.
	 * 
	 * @param existingIPDisplayed
	 *            The status of existing ip.
	 */
	public void setExistingIPDisplayed(boolean existingIPDisplayed) {
		this.existingIPDisplayed = existingIPDisplayed;
	}

}
