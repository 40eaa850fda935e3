/*
 * Modal dialog that collects either one system's host, credentials and type, or a text file of
 * systems to import, and hands the result to an AddSystemCallback. The constructor builds the form
 * through createAddSystemForm, which fills the widget fields that validateForm, saveSystem,
 * existingHostName and submitForm later read. The Save button and the Enter key both lead to
 * submitForm. It validates the entries, then either checks the host for duplicates through the
 * callback and passes back a SystemDetails with the trimmed credentials, or posts the multipart
 * form and finishes in the Submit listener. In MODIFY mode the host field, the import checkbox and
 * the file fieldset are never added, and the SystemDetails passed in is updated in place.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FormEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FileUploadField;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;

import java.util.List;

/**
 * This class will show add system dialog to the user.
 */
public class AddSystemDialog extends Dialog {
    
    private static final Integer DIALOG_WIDTH = 420;
    private TextField<String> usernameField;
    private TextField<String> passwordField;
    private FormPanel formPanel;
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    private TextField<String> hostnameField;
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private FileUploadField fileUpload;
    private Button saveButton;
    private Button cancelButton;
    private CheckBox importSystemCb;
    /**
     * Receives the saved system, the duplicate-host query and the import result; the dialog hides
     * itself before calling saveSystem or importSystems on it.
     */
    private final AddSystemCallback addSystemCallback;
    private SimpleComboBox<String> systemTypeCombo;
    private final SystemAction systemAction;
    /**
     * In MODIFY mode this is the instance passed in, and only its type is changed; in ADD mode
     * saveSystem replaces it with a new instance.
     */
    private SystemDetails systemDetails;
    
    /**
     * Constructor.
     * 
     * @param systemTypes list of system types
     * @param addSystemCallback callback receiving the dialog's results.
     */
    public AddSystemDialog(String heading, SystemAction systemAction, SystemDetails systemDetails,
            List<String> systemTypes, AddSystemCallback addSystemCallback) {
        this.addSystemCallback = addSystemCallback;
        this.systemAction = systemAction;
        this.systemDetails = systemDetails;
        setWidth(DIALOG_WIDTH);
        // Must run before setFocusWidget below, because it creates hostnameField and
        // usernameField; it also reads systemAction and systemDetails, so both are assigned first.
        add(createAddSystemForm(systemTypes));
        // An empty button set means the dialog adds no default buttons of its own; Save and Cancel
        // come from the form panel.
        setButtons("");
        setClosable(false);
        setModal(true);
        setHeading(heading);
        // In MODIFY mode the host field is not added to the form, so focus goes to the username
        // field instead.
        if (systemAction.equals(SystemAction.ADD)) {
            setFocusWidget(hostnameField);
        }
        else {
            setFocusWidget(usernameField);
        }
    }
    
    /**
     * This method will build up main panel
     * 
     * @return panel
     */
    
    private ContentPanel createAddSystemForm(List<String> systemTypes) {
        ContentPanel contentpanel = new ContentPanel();
        contentpanel.setHeaderVisible(false);
        contentpanel.setBodyBorder(false);
        // The anchor "-20" stretches each field to the fieldset width minus 20 pixels.
        FormData formData = new FormData("-20");
        FieldSet addSingleSystemFieldset = new FieldSet();
        if (systemAction == SystemAction.ADD) {
            addSingleSystemFieldset.setHeading(messages.addSingleSystem());
        }
        else {
            addSingleSystemFieldset.setHeading(messages.editSingleSystem());
        }
        FormLayout layout = new FormLayout();
        layout.setLabelWidth(75);
        addSingleSystemFieldset.setLayout(layout);
        hostnameField = new TextField<String>();
        // The red asterisk in the label marks the field as required, and setAllowBlank(false)
        // makes validate() enforce it.
        hostnameField.setFieldLabel("<font color=red>*</font>" + messages.nameIP());
        hostnameField.ensureDebugId("Name");
        hostnameField.setAllowBlank(false);
        // keyListener is an instance field initializer, so it has already run before the
        // constructor body calls this method and is not null here.
        hostnameField.addKeyListener(keyListener);
        usernameField = new TextField<String>();
        usernameField.setFieldLabel("<font color=red>*</font>" + messages.userName());
        usernameField.ensureDebugId("username");
        usernameField.setAllowBlank(false);
        usernameField.addKeyListener(keyListener);
        passwordField = new TextField<String>();
        passwordField.setFieldLabel(messages.passWord());
        passwordField.ensureDebugId("password");
        passwordField.setPassword(true);
        passwordField.addKeyListener(keyListener);
        systemTypeCombo = new SimpleComboBox<String>();
        systemTypeCombo.setFieldLabel("Type");
        // TriggerAction.ALL lists every type on each open, and forced selection with editing off
        // means only values from systemTypes can be chosen.
        systemTypeCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        systemTypeCombo.setForceSelection(true);
        systemTypeCombo.add(systemTypes);
        systemTypeCombo.setEditable(false);
        // select first value in drop down
        systemTypeCombo.setSimpleValue(systemTypes.get(0));
        if (systemAction.equals(SystemAction.ADD)) {
            addSingleSystemFieldset.add(hostnameField, formData);
        }
        addSingleSystemFieldset.add(usernameField, formData);
        addSingleSystemFieldset.add(passwordField, formData);
        addSingleSystemFieldset.add(systemTypeCombo, formData);
        importSystemCb = new CheckBox();
        importSystemCb.setHideLabel(true);
        importSystemCb.setBoxLabel(messages.importSystemFromFile());
        FieldSet addMultipleSystemFieldset = new FieldSet();
        addMultipleSystemFieldset.setHeading(messages.addMultipleSystemFile());
        FormLayout layout1 = new FormLayout();
        layout1.setLabelWidth(75);
        addMultipleSystemFieldset.setLayout(layout1);
        // On file choice, the part after the last backslash is kept, so "C:\data\systems.txt"
        // shows as "systems.txt". A path with no backslash gives lastIndex -1 and is kept whole.
        // Choosing a file also ticks the import box and disables the single-system fieldset,
        // clearing any host error left on screen.
        fileUpload = new FileUploadField() {
            @Override
            protected void onChange(ComponentEvent ce) {
                String fullPath = getFileInput().getValue();
                int lastIndex = fullPath.lastIndexOf('\\');
                String fileName = fullPath.substring(lastIndex + 1);
                setValue(fileName);
                importSystemCb.setValue(true);
                addSingleSystemFieldset.disable();
                hostnameField.clearInvalid();
            }
        };
        fileUpload.setHideLabel(true);
        // "fileName" is the part name under which the chosen file is posted in the multipart
        // request.
        fileUpload.setName("fileName");
        fileUpload.addKeyListener(keyListener);
        Html fileUploadNote = new Html(messages.fileUploadNote());
        addMultipleSystemFieldset.add(fileUpload, formData);
        addMultipleSystemFieldset.add(fileUploadNote, formData);
        // Ticking the box switches to file import by disabling the single-system entries;
        // unticking enables them again. validateForm and submitForm branch on this same value.
        importSystemCb.addListener(Events.OnChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                if (importSystemCb.getValue()) {
                    addSingleSystemFieldset.disable();
                    hostnameField.clearInvalid();
                }
                else {
                    addSingleSystemFieldset.enable();
                }
            }
        });
        
        saveButton = createButton(messages.save());
        saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                submitForm();
            }
        });
        
        cancelButton = createButton("Cancel");
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
        
        // The post target, multipart encoding and POST method matter only for file import, which
        // submitForm sends through formPanel.submit().
        formPanel = new FormPanel();
        formPanel.setFrame(true);
        formPanel.setHeaderVisible(false);
        formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
        formPanel.add(addSingleSystemFieldset);
        if (systemAction.equals(SystemAction.ADD)) {
            formPanel.add(importSystemCb);
            formPanel.add(addMultipleSystemFieldset);
        }
        formPanel.addButton(saveButton);
        formPanel.addButton(cancelButton);
        formPanel.setAction("sample/fileUploadService");
        formPanel.setEncoding(FormPanel.Encoding.MULTIPART);
        formPanel.setMethod(FormPanel.Method.POST);
        
        formPanel.addListener(Events.Submit, new Listener<FormEvent>() {
            @Override
            public void handleEvent(FormEvent be) {
                AddSystemDialog.this.unmask();
                String fileName = "";
                if (be.getResultHtml().contains("@")) {
                    fileName = be.getResultHtml().substring(
                            be.getResultHtml().indexOf("@") + 1,
                            be.getResultHtml().lastIndexOf("@"));
                    hide();
                    addSystemCallback.importSystems((String) fileUpload.getValue(), fileName);
                }
                else {
                    MessageBoxUtil.getErrorMessageBox(messages.error(), be.getResultHtml()).show();
                }
            }
        });
        
        // In MODIFY mode this overrides the first-entry default set earlier with the type already
        // stored for the system.
        if (systemAction.equals(SystemAction.MODIFY)) {
            systemTypeCombo.setSimpleValue(systemDetails.getSystemType());
        }
        contentpanel.add(formPanel);
        return contentpanel;
    }
    
    /**
     * This method will create buttons with given label
     * 
     * @param label button label
     * @return constructed button
     */
    
    private Button createButton(String label) {
        Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH);
        addbutton.setEnabled(true);
        // setPixelSize sets both the 100-pixel width and the 25-pixel height in one call.
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addbutton;
    }
    
    /**
     * This method will validate form based on null values and valid ip address and valid file
     * extension and .txt file.
     * 
     * @return if form is valid true otherwise false
     */
    
    private boolean validateForm() {
        // In MODIFY mode only the username is checked for blanks; the host cannot be edited and
        // file import is not offered.
        if (systemAction.equals(SystemAction.MODIFY)) {
            return usernameField.validate();
        }
        // Errors from an earlier attempt are cleared first, so only the messages for the current
        // mode remain.
        hostnameField.clearInvalid();
        fileUpload.clearInvalid();
        if (!importSystemCb.getValue()) {
            String hostname = hostnameField.getValue();
            if (hostname == null || hostname.isEmpty()) {
                hostnameField.validate();
                return false;
            }
            else {
                // The trimmed host passes if ClientUtils accepts it as either an IP address or a
                // host name; only then is the username checked.
                if (ClientUtils.validateIpAddress(hostname.trim())
                        || ClientUtils.validateHostName(hostname.trim())) {
                    return usernameField.validate();
                }
                else {
                    hostnameField.forceInvalid(messages.invalidIPHost());
                    return false;
                }
            }
        }
        else {
            if (fileUpload.getValue() == null || fileUpload.getValue().trim().length() == 0) {
                fileUpload.forceInvalid(messages.enterValidDataFile());
                return false;
            }
            else {
                String fullPath = fileUpload.getValue();
                // The extension is the text after the last dot. For example, "systems.txt" yields
                // "txt" and passes, and "systems.TXT" passes through the endsWith check.
                // "systems.csv", and "systems" with no dot, are both rejected with
                // notSystemDetailFile.
                int lastIndex = fullPath.lastIndexOf('.');
                if (lastIndex != -1) {
                    String fileExtension = fullPath.substring(lastIndex + 1);
                    if (fileExtension.equals("txt") || fileExtension.endsWith("TXT")) {
                        return true;
                    }
                    else {
                        fileUpload.forceInvalid(messages.notSystemDetailFile());
                        return false;
                    }
                }
                else {
                    fileUpload.forceInvalid(messages.notSystemDetailFile());
                    return false;
                }
                
            }
            
        }
    }
    
    /**
     * This method will create systemDetails from the data entered
     * 
     * @return systemDetails
     */
    
    private SystemDetails saveSystem() {
        // In ADD mode a new SystemDetails is built. The trimmed host goes into the address if it
        // parses as an IP address and into the name otherwise, matching the attribute
        // existingHostName checks. This relies on validateForm having already rejected a null
        // host.
        if (systemAction.equals(SystemAction.ADD)) {
            systemDetails = new SystemDetails();
            if (ClientUtils.validateIpAddress(hostnameField.getValue().trim())) {
                systemDetails.setSystemAddress(hostnameField.getValue().trim());
            }
            else {
                systemDetails.setSystemName(hostnameField.getValue().trim());
            }
        }
        // getValue() returns the combo's wrapper value, and its getValue() gives the type string.
        // A selection always exists, because one is preset and selection is forced.
        systemDetails.setSystemType(systemTypeCombo.getValue().getValue());
        return systemDetails;
    }
    
    /**
     * This method will return false when modifying, otherwise asks the callback whether the host
     * already exists
     * 
     * @return boolean
     */
    
    private boolean existingHostName() {
        
        if (systemAction.equals(SystemAction.MODIFY)) {
            return false;
        }
        // The attribute name tells the callback which stored field to compare, using the same
        // IP-address test saveSystem uses to choose between address and name.
        String hostname = hostnameField.getValue().trim();
        if (ClientUtils.validateIpAddress(hostname)) {
            return addSystemCallback.checkExistedHost(hostname, "systemAddress");
        }
        else {
            return addSystemCallback.checkExistedHost(hostname, "systemName");
        }
    }
    
    /**
     * This method will submit the form and will save data entered by user.
     */
    
    private void submitForm() {
        // Order matters: validate, then check for a duplicate, then hide, then call the callback.
        // A duplicate host keeps the dialog open with an error on the host field.
        if (validateForm()) {
            if (!importSystemCb.getValue()) {
                if (!existingHostName()) {
                    hide();
                    // A missing username is sent as an empty string and a missing password as
                    // null; values that are present are trimmed.
                    addSystemCallback.saveSystem(saveSystem(),
                            usernameField.getValue() == null ? "" : usernameField.getValue().trim(),
                            passwordField.getValue() == null ? null : passwordField.getValue()
                                    .trim());
                }
                else {
                    hostnameField.forceInvalid(messages.systemAlreadyExist());
                }
            }
            else {
                // The mask blocks input while the upload runs and is removed by the Submit
                // listener registered in createAddSystemForm.
                formPanel.submit();
                mask(messages.importing());
            }
        }
    }
    
    /**
     * Shared by the host, username, password and file fields; key code 13 is Enter, so pressing it
     * in any of them behaves like clicking Save.
     */
    private final KeyListener keyListener = new KeyListener() {
        @Override
        public void componentKeyUp(ComponentEvent event) {
            if (event.getKeyCode() == 13) {
                submitForm();
            }
        }
    };
}
