/*
 * A modal form that collects an IPv4 address, netmask and gateway plus a target SVM, node and port
 * for one logical interface, and saves it through an asynchronous `saveLif` call. The constructor
 * builds the form, which chains its combo boxes: picking an SVM refills the nodes, picking a node
 * refills the ports, and picking a port shows its speed. The Save button and the Enter key both
 * run `validateBeforeSave`. That method stops at the first failed check, and the dialog hides only
 * after the server reports success. In MODIFY mode the IP and SVM fields are locked and the form
 * is prefilled from the existing entry.
 */
package com.soltevo.transition.gui.client.widget.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.ColumnData;
import com.extjs.gxt.ui.client.widget.layout.ColumnLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.IPAddressAlreadyUsedInSVMChecker;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.widget.TransitionGenericCallBack;
import com.soltevo.transition.gui.client.widget.TransitionLifUtil;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class TransitionCftAddOrModifyLifDialog extends Dialog {

    /**
     * HTML appended to every field label to show a red asterisk, marking the field as required.
     */
    private static final String FONT_COLOR_RED_FONT = " <font color=red>*</font>";
    private final static Integer DIALOG_WIDTH = 700;
    private final static Integer DIALOG_HEIGHT = 300;
    private SimpleComboBox<String> svmComboBox;
    private SimpleComboBox<String> nodeComboBox;
    private SimpleComboBox<String> portComboBox;
    /**
     * Static, so every instance of the dialog shares one message bundle.
     */
    private static LifConfigurationMessages messages = GWT.create(LifConfigurationMessages.class);
    /**
     * One validator instance is shared by all three text fields through `createTextField`, so the
     * netmask and gateway must also pass the IPv4 address check.
     */
    private final IPv4AddressValidator ip4Validator = new IPv4AddressValidator();
    private final Button saveButton = new Button(messages.saveButton());
    private final Button cancelButton = new Button(messages.cancelButton());
    private TextField<String> ipAddressTextFld;
    private TextField<String> netmaskTextFld;
    private TextField<String> defaultGateWayTextFld;
    /**
     * Written by the SVM selection listener and read later by the node and port listeners to look
     * up that SVM's nodes, ports and speeds.
     */
    private String selectedSvmName;
    /**
     * Written by the node selection listener; the port listener reads it with `selectedSvmName` to
     * look up the speed of the chosen port.
     */
    private String selectedNodeName;
    private Text portSpeed;
    /**
     * Built from the SVM info list passed to the constructor; it is the only source of the SVM,
     * node, port, port-speed and IP-space data used here.
     */
    private final TransitionLifUtil transtitionLifUtil;
    /**
     * The interfaces already in the project, passed to the IP-space conflict check before saving.
     */
    private final List<InterfaceMappingGridModel> lifListaddedToProject;
    private final SystemAction systemAction;
    /**
     * May be null; when it is, the form starts empty and the saved entry is marked as not existing
     * on 7-Mode.
     */
    private final InterfaceMappingGridModel existingLifInProject;
    /**
     * If any entry here has the same target interface as the entered IP address, the save is
     * refused.
     */
    private final List<InterfaceMappingGridModel> sevenModeLifList;
    private final TransitionCftProject cftProject;
    private final TransitionGenericCallBack genericCallBack;

    /**
     * Fields are assigned before `createNewLIFFormPanel` runs because that method reads
     * `transtitionLifUtil`. The field initializer of `keyListener` runs before this body, so the
     * fields created here can already attach it. `setButtons("")` removes the dialog's default
     * buttons, so only Save and Cancel are shown. `setFocusWidget` comes last because the IP field
     * exists only once the panel has been built.
     */
    public TransitionCftAddOrModifyLifDialog(List<InterfaceMappingGridModel> sevenModeLifList,
                                             List<InterfaceMappingGridModel> lifListaddedToProject,
                                             TransitionCftProject cftProject, List<VServer> svmInfoList,
                                             SystemAction systemAction, InterfaceMappingGridModel existingModel,
                                             TransitionGenericCallBack callback) {
        this.cftProject = cftProject;
        this.genericCallBack = callback;
        this.sevenModeLifList = sevenModeLifList;
        this.systemAction = systemAction;
        this.existingLifInProject = existingModel;
        this.lifListaddedToProject = lifListaddedToProject;
        this.transtitionLifUtil = new TransitionLifUtil(svmInfoList);
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        setFrame(true);
        setModal(true);
        add(createNewLIFFormPanel(existingModel, systemAction), new FormData());
        setButtons("");
        addButton(saveButton);
        addButton(cancelButton);
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        addButtonListener(cftProject.getActiveProjectName(), callback);
        setClosable(false);
        setLayout(new FitLayout());
        if (SystemAction.MODIFY == systemAction) {
            setHeading(messages.editLifDailogTitle());
        } else {
            setHeading(messages.addNewLifDialogHeading());
        }
        setResizable(false);
        setDraggable(true);
        setAutoHide(false);
        setFocusWidget(ipAddressTextFld);
    }

    /**
     * Attached to every text field and combo box; key code 13 (Enter) starts the same
     * validate-and-save path as the Save button, using the project and callback kept in fields.
     */
    private final KeyListener keyListener = new KeyListener() {
        @Override
        public void componentKeyUp(ComponentEvent event) {
            // Enter key submits the form
            if (event.getKeyCode() == 13) {
                validateBeforeSave(cftProject.getActiveProjectName(), genericCallBack);
            }
        }
    };

    /**
     * Save validates and saves; Cancel only hides the dialog and never calls the callback. The
     * debug ids give both buttons stable element ids.
     */
    private void addButtonListener(final String projectName, final TransitionGenericCallBack callback) {
        saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                validateBeforeSave(projectName, callback);
            }
        });
        saveButton.ensureDebugId("saveBtn");
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
        cancelButton.ensureDebugId("cancelBtn");
    }

    /**
     * Lays out the IP fields on the left and the SVM, node and port selectors on the right, each
     * column half the width. When an existing model is given, the fields are then prefilled from
     * it.
     */
    private FormPanel createNewLIFFormPanel(InterfaceMappingGridModel existingModel, SystemAction systemAction) {
        FormData formData = new FormData("100%");
        final FormPanel panel = new FormPanel();
        panel.setFrame(true);
        panel.setHeaderVisible(false);
        panel.setWidth("100%");
        panel.setHeight("100%");
        LayoutContainer main = new LayoutContainer();
        main.setLayout(new ColumnLayout());
        main.setStyleAttribute("paddingRight", "10px");
        main.setStyleAttribute("paddingTop", "15px");

        LayoutContainer firstColumn = new LayoutContainer();
        firstColumn.setStyleAttribute("paddingRight", "20px");
        FormLayout firstColumnLayout = new FormLayout();
        firstColumn.setLayout(firstColumnLayout);
        ipAddressTextFld = createTextField(messages.lifIPAddress());
        ipAddressTextFld.ensureDebugId("targetIPAddressTxtFld");
        ipAddressTextFld.focus();
        // Clears any message set earlier by `forceInvalid`, then reruns the validator, so the
        // field's state again reflects only its current text.
        ipAddressTextFld.addListener(Events.OnBlur, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                ipAddressTextFld.clearInvalid();
                ipAddressTextFld.validate();
            }
        });
        ipAddressTextFld.addListener(Events.OnChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                ipAddressTextFld.validate();
            }
        });
        // In MODIFY mode the address identifies the entry being edited, so the user cannot change
        // it.
        if (SystemAction.MODIFY == systemAction) {
			/* Modify: ipAddr cannot be changed by user.
			 */
            ipAddressTextFld.disable();
        } else {
            ipAddressTextFld.enable();
        }
        firstColumn.add(ipAddressTextFld, formData);
        netmaskTextFld = createTextField(messages.netmask());
        netmaskTextFld.ensureDebugId("netmaskTxtFld");
        netmaskTextFld.addListener(Events.OnBlur, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                netmaskTextFld.clearInvalid();
                netmaskTextFld.validate();
            }
        });
        netmaskTextFld.addListener(Events.OnChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                netmaskTextFld.validate();
            }
        });
        firstColumn.add(netmaskTextFld, formData);
        defaultGateWayTextFld = createTextField(messages.defaultGateWay());
        defaultGateWayTextFld.ensureDebugId("dftGatewayTxtFld");
        defaultGateWayTextFld.addListener(Events.OnBlur, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                defaultGateWayTextFld.clearInvalid();
                defaultGateWayTextFld.validate();
            }
        });
        defaultGateWayTextFld.addListener(Events.OnChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                defaultGateWayTextFld.validate();
            }
        });
        firstColumn.add(defaultGateWayTextFld, formData);

        LayoutContainer secondColumn = new LayoutContainer();
        secondColumn.setStyleAttribute("marginLeft", "0px");
        secondColumn.setStyleAttribute("paddingRight", "20px");
        FormLayout secondColumnLayout = new FormLayout();
        secondColumn.setLayout(secondColumnLayout);
        svmComboBox = createCombobox(messages.targetSvm());
        svmComboBox.ensureDebugId("svmComboBoxFld");
        svmComboBox.setEmptyText(messages.targetSvm());

        // The SVM list is read once, when the form is built.
        List<String> svmNamesList = transtitionLifUtil.getSVMNameList();
        svmComboBox.add(svmNamesList);
        if (SystemAction.MODIFY == systemAction) {
            svmComboBox.disable();
        } else {
            svmComboBox.enable();
        }
        // Clears the node list, port list and speed before refilling, so no choice from the
        // previous SVM survives. The first node is preselected when the list is not empty; an
        // empty list leaves the node unset, which `validateBeforeSave` then reports.
        svmComboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
                selectedSvmName = se.getSelectedItem().getValue();
                svmComboBox.clearInvalid();
                List<String> nodeList = transtitionLifUtil.getTargetNodeList(selectedSvmName);
                nodeComboBox.removeAll();
                nodeComboBox.clearSelections();
                portComboBox.removeAll();
                portComboBox.clearSelections();
                portSpeed.setText("");
                nodeComboBox.add(nodeList);
                if (!nodeList.isEmpty()) {
                    nodeComboBox.setSimpleValue(nodeList.get(0));

                }
            }

        });
        secondColumn.add(svmComboBox, formData);
        nodeComboBox = createCombobox(messages.targetNode());
        nodeComboBox.setEmptyText(messages.targetNode());
        nodeComboBox.ensureDebugId("svmNodeComboBoxFld");
        nodeComboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
                // Events that carry no selected item are ignored.
                if (se != null && se.getSelectedItem() != null) {
                    selectedNodeName = se.getSelectedItem().getValue();
                    nodeComboBox.clearInvalid();
                    // Ports depend on both names, so this relies on `selectedSvmName` having been
                    // set by the SVM listener first.
                    List<String> portList = transtitionLifUtil.getTargetPortList(selectedSvmName, selectedNodeName);
                    portComboBox.removeAll();
                    portComboBox.clearSelections();
                    portSpeed.setText("");
                    portComboBox.add(portList);
                    if (!portList.isEmpty()) {
                        portComboBox.setSimpleValue(portList.get(0));
                    }
                }
            }
        });
        secondColumn.add(nodeComboBox, formData);
        portComboBox = createCombobox(messages.targetPort());
        portComboBox.ensureDebugId("svmNodePortComboBoxFld");
        portComboBox.setEmptyText(messages.targetPort());
        // Shows the speed of the chosen port, looked up with the SVM and node names stored by the
        // earlier listeners.
        portComboBox.addSelectionChangedListener(new SelectionChangedListener<SimpleComboValue<String>>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<SimpleComboValue<String>> se) {
                portComboBox.clearInvalid();
                if (se != null && se.getSelectedItem() != null) {
                    String selectedPort = se.getSelectedItem().getValue();
                    String selectedPortSpeed = transtitionLifUtil.getPortSpeed(selectedSvmName, selectedNodeName, selectedPort);
                    portSpeed.setText(selectedPortSpeed);
                }
            }

        });
        // The listeners above only read `portSpeed` when they fire, so creating it here is enough,
        // as long as it happens before the prefill below.
        this.portSpeed = new Text();
        portSpeed.ensureDebugId("portSpeedTxtFld");
        FieldLabel portSpeedLabel = ClientUtils.addLableToWidget(messages.targetPortSpeed(), portSpeed);
        secondColumn.add(portComboBox, formData);
        secondColumn.add(portSpeedLabel, formData);
        // Copies the stored values into the fields. The port speed is looked up directly from the
        // stored SVM, node and port names, not left to the selection listeners.
        if (existingModel != null) {
            ipAddressTextFld.setValue(existingModel.getTargetInterface());
            netmaskTextFld.setValue(existingModel.getOriginNetmask());
            defaultGateWayTextFld.setValue(existingModel.getOriginDefaultGateway());
            String svmName = existingModel.getSvmName();
            String nodeName = existingModel.getTargetNode();
            String portName = existingModel.getTargetPort();
            svmComboBox.setSimpleValue(svmName);
            nodeComboBox.setSimpleValue(nodeName);
            portComboBox.setSimpleValue(portName);
            String portSpeedStr = transtitionLifUtil.getPortSpeed(svmName, nodeName, portName);
            portSpeed.setText(portSpeedStr);
        }
        main.add(firstColumn, new ColumnData(.5));
        main.add(secondColumn, new ColumnData(.5));
        panel.add(main, new FormData("90%"));
        return panel;
    }

    /**
     * Builds a required, non-editable combo box that accepts only listed values.
     * `TriggerAction.ALL` makes the trigger show the whole list instead of filtering it by typed
     * text.
     */
    private SimpleComboBox<String> createCombobox(String fieldName) {
        SimpleComboBox<String> simpleComboBox = new SimpleComboBox<String>();
        simpleComboBox.setFieldLabel(fieldName + FONT_COLOR_RED_FONT);
        simpleComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        simpleComboBox.setForceSelection(true);
        simpleComboBox.setAllowBlank(false);
        simpleComboBox.setEditable(false);
        simpleComboBox.addKeyListener(keyListener);
        simpleComboBox.setWidth(160);
        simpleComboBox.getListView().setStyleAttribute("min-width", "160px");
        return simpleComboBox;
    }

    /**
     * Builds a required text field that checks IPv4 format on blur and selects its contents on
     * focus; Enter in it also submits through `keyListener`.
     */
    private TextField<String> createTextField(String fldName) {
        TextField<String> textFiled = new TextField<String>();
        textFiled.setFieldLabel(fldName + FONT_COLOR_RED_FONT);
        textFiled.setSelectOnFocus(true);
        textFiled.setValidator(ip4Validator);
        textFiled.setAllowBlank(false);
        textFiled.setValidateOnBlur(true);
        textFiled.addKeyListener(keyListener);
        return textFiled;
    }

    /**
     * Checks run in a fixed order: blank fields, then IPv4 format, then a clash with the 7-Mode
     * list, then IP-space use. The first failure marks its field or shows a dialog and returns, so
     * only one error appears at a time. For example, with a blank IP and a malformed netmask, only
     * the IP field is flagged.
     */
    private void validateBeforeSave(final String projectName, final TransitionGenericCallBack callback) {
        String ipAddress = ipAddressTextFld.getValue();
        String netmask = netmaskTextFld.getValue();
        String defaultGateWay = defaultGateWayTextFld.getValue();
        // A combo box with no selection returns null, which is passed on as a null name so the
        // blank checks below catch it.
        String nodeName = nodeComboBox.getValue() != null ? nodeComboBox.getValue().getValue() : null;
        String portName = portComboBox.getValue() != null ? portComboBox.getValue().getValue() : null;
        String svmName = svmComboBox.getValue() != null ? svmComboBox.getValue().getValue() : null;

        // Blank checks come before the format checks, so an empty field gets its own specific
        // message.
        if (ClientUtils.isBlank(ipAddress)) {
            ipAddressTextFld.forceInvalid(messages.validTargetIPError());
            return;
        }
        if (ClientUtils.isBlank(netmask)) {
            netmaskTextFld.forceInvalid(messages.validTargetNetmaskIPError());
            return;
        }
        if (ClientUtils.isBlank(defaultGateWay)) {
            defaultGateWayTextFld.forceInvalid(messages.validTargetGatewayIPError());
            return;
        }
        if (ClientUtils.isBlank(svmName)) {
            svmComboBox.forceInvalid(messages.targetSVMIsNotSelected());
            return;
        }
        if (ClientUtils.isBlank(nodeName)) {
            nodeComboBox.forceInvalid(messages.targetNodeIsNotSelected());
            return;
        }
        if (ClientUtils.isBlank(portName)) {
            portComboBox.forceInvalid(messages.targetPortIsNotSelected());
            return;
        }
		
		/*
		 * Check if the IP Address, Gateway and Netmask is in valid IP Address format.
		 */
        if (!ipAddressTextFld.isValid()) {
            ipAddressTextFld.forceInvalid(messages.validTargetIPError());
            return;
        }
        if (!netmaskTextFld.isValid()) {
            netmaskTextFld.forceInvalid(messages.validTargetNetmaskIPError());
            return;
        }
        if (!defaultGateWayTextFld.isValid()) {
            defaultGateWayTextFld.forceInvalid(messages.validTargetGatewayIPError());
            return;
        }
		
		/*
		 * Check if the IP Address entered is already present in 7Mode LIF List.
		 */

        if (sevenModeLifList != null && !sevenModeLifList.isEmpty()) {
            // Returns on the first 7-Mode entry with the same IP; the error names that entry's
            // controller, resolved through the project.
            for (InterfaceMappingGridModel sevenModeLifModel : sevenModeLifList) {
                if (TransitionStringUtils.isEqual(ipAddress, sevenModeLifModel.getTargetInterface())) {
                    MessageBoxUtil.showErrorDialog(messages.add7ModeLIF(ipAddress,
                            cftProject.getControllerName(sevenModeLifModel.getControllerName())));
                    return;
                }
            }
        }

		/*
		 * Check if LIF with same IP already available for any other SVM within the Project
		 * or created in same IPSpace.
		 */
        String ipSpaceForCurrentNode = transtitionLifUtil.getPortIPSpace(svmName, nodeName, portName);
        IPAddressAlreadyUsedInSVMChecker iPAddressAlreadyUsedInSVMChecker = transtitionLifUtil
                .validateExistingLifInProjectHasUsedIPSpaceAlready(lifListaddedToProject, ipSpaceForCurrentNode, ipAddress);
        // A clash blocks the save only in ADD mode; in MODIFY mode the save goes ahead whatever
        // the checker reports.
        if (SystemAction.ADD == systemAction && iPAddressAlreadyUsedInSVMChecker.isCheckLifInProjectHasUsedIPSpaceAlready()) {
            MessageBoxUtil
                    .showErrorDialog(messages.lifAlreadyUsedInIPSpace(ipAddress, iPAddressAlreadyUsedInSVMChecker.lifOwningSVM, ipSpaceForCurrentNode));
        } else {
            // `saveLif` takes a list, so the single new or edited interface is wrapped in a
            // one-element list.
            List<InterfaceMappingGridModel> modelList = new ArrayList<InterfaceMappingGridModel>();
            InterfaceMappingGridModel model = new InterfaceMappingGridModel();
            model.setTargetInterface(ipAddress);
            model.setTargetNode(nodeName);
            model.setTargetPort(portName);
            model.setOriginDefaultGateway(defaultGateWay);
            // An edit keeps the existing entry's 7-Mode flag; a new entry gets the string "false".
            if (existingLifInProject != null) {
                model.setExistingOn7Mode(existingLifInProject.getExistingOn7Mode());
            } else {
                model.setExistingOn7Mode(Boolean.valueOf(false).toString());
            }
            model.setOriginNetmask(netmask);
            model.setSvmName(svmName);
            modelList.add(model);
            // The dialog stays open while the call is pending and hides only after success, once
            // the caller's callback has run.
            Util.getInterfaceMappingProxy().saveLif(projectName, systemAction, modelList, new AsyncCallback<Void>() {

                @Override
                public void onSuccess(Void result) {
                    callback.onSuccess();
                    hide();

                }

                @Override
                public void onFailure(Throwable caught) {

                    // When the session-timeout helper has handled the failure, nothing more is
                    // done here.
                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                        return;
                    }

                    // Only `TransitionGUIException` messages are shown; any other failure leaves
                    // the dialog open with no message.
                    if (caught instanceof TransitionGUIException) {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                }
            });
        }

    }

}
