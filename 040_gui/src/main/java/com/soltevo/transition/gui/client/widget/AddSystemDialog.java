/*
 * Builds a modal dialog that either adds one system by host name or IP, edits an existing system's
 * credentials and type, or, in add mode only, imports many systems from an uploaded text file. The
 * constructor builds the form through createAddSystemForm, and the SystemAction passed in decides
 * which fieldsets are shown and which field gets focus. Save, the Enter key in any text field, and
 * the file field all lead to submitForm, which runs validateForm first. A single system goes to
 * the AddSystemCallback directly. A file import posts the multipart form, and the Submit listener
 * hands the server's answer to the callback.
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
import com.google.gwt.event.dom.client.KeyCodes;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;

import java.util.List;

@SuppressWarnings({"rawtypes","unchecked","unused"})
public class AddSystemDialog extends Dialog {

	
	private static final Integer DIALOG_WIDTH = 690;
	
	private TextField<String> usernameField;
	private TextField<String> passwordField;	
	private FormPanel formPanel;
	private static final Integer BUTTON_PIXEL_SIZE = 100;
	private static final Integer BUTTON_WIDTH = 100;
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
	private TextField<String> hostnameField;
	
	// Field initializers run in textual order after super() and before the constructor body, so
	// messages exists before systemTypes reads it and keyListener exists before
	// createAddSystemForm attaches it.
	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	
	private String[] systemTypes = { messages.ontap(), messages.windows(),
			messages.linux(), messages.vmware(),
			messages.aix(), messages.powervm(),
			messages.brocade(), messages.cisco() };
	private FileUploadField fileUpload;
	private Button saveButton;
	private Button cancelButton;
	private CheckBox importSystemCb;
	private AddSystemCallback addSystemCallback;
	private SimpleComboBox<String> systemTypeCombo;
	private SystemAction systemAction;
	private SystemDetails systemDetails;

	// The systemTypes parameter, not the field of the same name, fills the type combo;
	// systemDetails is only read in MODIFY mode, since ADD builds a new one in saveSystem.
	public AddSystemDialog(String heading, final SystemAction systemAction, SystemDetails systemDetails, List<String> systemTypes, AddSystemCallback addSystemCallback) {
		super();
        this.addSystemCallback = addSystemCallback;
        this.systemAction = systemAction;
        this.systemDetails = systemDetails;
		setWidth(DIALOG_WIDTH.intValue());		
		add(createAddSystemForm(systemTypes));
        setButtons("");
        setClosable(false);
        setModal(true);
        this.setHeading(heading);
        // In MODIFY mode the hostname field is never added to the form, so focus goes to the
        // username field instead.
        if(systemAction.equals(SystemAction.ADD)){
        	setFocusWidget(hostnameField);
        }else{
            setFocusWidget(usernameField);
        }
	}

	private ContentPanel createAddSystemForm(List<String> systemTypes) {

		final ContentPanel contentpanel = new ContentPanel();
		contentpanel.setHeaderVisible(false);
		contentpanel.setBodyBorder(false);
		// "-20" makes each field fill the fieldset width minus 20 pixels.
		FormData formData = new FormData("-20");
		final FieldSet addSingleSystemFieldset = new FieldSet();
		if(systemAction == SystemAction.ADD){
			addSingleSystemFieldset.setHeading(messages.addSingleSystem());
		}else{
			addSingleSystemFieldset.setHeading(messages.editSingleSystem());
		}
        FormLayout layout = new FormLayout();
        layout.setLabelWidth(75);
        addSingleSystemFieldset.setLayout(layout);
		hostnameField = new TextField<String>();
		// The label is HTML, so the red asterisk marks hostname and username as required; password
		// carries no marker and no blank check.
		hostnameField.setFieldLabel("<font color=red>*</font>"+messages.nameIP());
		hostnameField.ensureDebugId("Name");
		hostnameField.setAllowBlank(false);
		hostnameField.addKeyListener(keyListener);
		usernameField = new TextField<String>();
		usernameField.setFieldLabel("<font color=red>*</font>"+messages.userName());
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
		systemTypeCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
		systemTypeCombo.setForceSelection(true);
		systemTypeCombo.add(systemTypes);
		systemTypeCombo.setEditable(false);
		// Preselects the first type, so the list passed in must have at least one entry or get(0)
		// throws.
		systemTypeCombo.setSimpleValue(systemTypes.get(0));

		if(systemAction.equals(SystemAction.ADD)){
        addSingleSystemFieldset.add(hostnameField, formData);
		}
        addSingleSystemFieldset.add(usernameField, formData);
        addSingleSystemFieldset.add(passwordField, formData);
        addSingleSystemFieldset.add(systemTypeCombo, formData);
        addSingleSystemFieldset.setWidth(374);
		importSystemCb = new CheckBox();
		importSystemCb.setHideLabel(true);
		importSystemCb.setBoxLabel(messages.importSystemFromFile());
	
		final FieldSet addMultipleSystemFieldset = new FieldSet();
		addMultipleSystemFieldset.setHeading(messages.addMultipleSystemFile());		
        FormLayout layout1 = new FormLayout();
        layout1.setLabelWidth(75);
        addMultipleSystemFieldset.setLayout(layout1);
        fileUpload = new FileUploadField() {  
            @SuppressWarnings("rawtypes")  
            @Override  
            protected void onChange(ComponentEvent ce) {  
              // show only the file name, not the full client path
              String fullPath = getFileInput().getValue();
              int lastIndex = fullPath.lastIndexOf('\\');
              String fileName = fullPath.substring(lastIndex + 1);
              setValue(fileName);
              // Choosing a file switches the dialog into import mode, so submitForm takes the
              // file-upload branch.
              importSystemCb.setValue(true);
          	  addSingleSystemFieldset.disable();
          	  // The error left on the hostname field is cleared so a disabled field does not keep
          	  // showing a stale red marker.
          	  hostnameField.clearInvalid();
            }  
		};
		fileUpload.setHideLabel(true);
		// This is the request parameter name the uploaded file is posted under.
		fileUpload.setName("fileName");
		fileUpload.addKeyListener(keyListener);
		Html fileUploadNote = new Html(messages.fileUploadNote());
		addMultipleSystemFieldset.add(fileUpload, formData);
		addMultipleSystemFieldset.add(fileUploadNote, formData);
		
		
		importSystemCb.addListener(Events.OnChange, new Listener<BaseEvent>() {	
			@Override
			public void handleEvent(BaseEvent be) {
				// Toggling the checkbox is the other way, besides picking a file, to switch
				// between single-system entry and file import.
				if (importSystemCb.getValue()){	
				addSingleSystemFieldset.disable();
				hostnameField.clearInvalid();
				}else{
					addSingleSystemFieldset.enable();
				}
			}			
		});
		
		this.saveButton = createButton(messages.save());
		saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				submitForm();							
			}			
		});
		
		this.cancelButton = createButton("Cancel");
		cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide();							
			}			
		});
		
		formPanel  = new FormPanel();
		formPanel.setFrame(true);
		formPanel.setHeaderVisible(false);
		formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);

		formPanel.add(addSingleSystemFieldset);
		if(systemAction.equals(SystemAction.ADD)){
			// The import checkbox and file fieldset are only shown when adding, so editing can
			// never reach the upload path through the UI.
			formPanel.add(importSystemCb);
			formPanel.add(addMultipleSystemFieldset);
		}
		formPanel.addButton(saveButton);
		formPanel.addButton(cancelButton);
		
		// Multipart POST is needed for the browser to send the file's contents; the action URL is
		// relative to the page.
		formPanel.setAction("sample/fileUploadService");
		formPanel.setEncoding(FormPanel.Encoding.MULTIPART);
		formPanel.setMethod(FormPanel.Method.POST);

		formPanel.addListener(Events.Submit, new Listener<FormEvent>() {  
			@Override
			public void handleEvent(FormEvent be) {  
				// Removes the "importing" mask that submitForm set before posting.
				unmask();
				String fileName = "";
				if(be.getResultHtml().contains("@")){
					fileName = be.getResultHtml().substring(be.getResultHtml().indexOf("@")+1, be.getResultHtml().lastIndexOf("@"));
					hide();
					addSystemCallback.importSystems(fileUpload.getValue(),fileName);
				}else{
				MessageBoxUtil.getErrorMessageBox(messages.error(), be.getResultHtml()).show();
				}
			}  
		});
		if( systemAction.equals(SystemAction.MODIFY)){
			// Runs after the first-entry default was set, so in MODIFY mode the combo shows the
			// system's current type instead.
			systemTypeCombo.setSimpleValue(systemDetails.getSystemType());
		}

		contentpanel.add(formPanel);
		return contentpanel;
	}
	
	private Button createButton(String label) {
		Button addbutton = new Button();
		addbutton.setText(label);
		addbutton.setWidth(BUTTON_WIDTH);
		addbutton.setEnabled(true);
		addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
		return addbutton;
	}

    // Returns true only when the active mode's inputs pass. MODIFY checks just the username.
    // Single add needs a non-empty name that ClientUtils accepts as an IP or host name, then a
    // username. Import needs a non-blank file value with a txt extension.
    private boolean validateForm() {
        if(systemAction.equals(SystemAction.MODIFY)){
        	if(usernameField.validate()){
        		return true;
    		}else{
    			return false;
    		}
        }else{
        hostnameField.clearInvalid();
        fileUpload.clearInvalid();
        if (!importSystemCb.getValue()) {
    		String hostname = hostnameField.getValue();
    		if( hostname!=null && !hostname.isEmpty() ){
    			if( ClientUtils.validateIpAddress(hostname.trim())||ClientUtils.validateHostName(hostname.trim()) ){
    				if(usernameField.validate()){
    					return true;
    				}else{
    					return false;
    				}
    			}else{
    				hostnameField.forceInvalid(messages.invalidIPHost());
    				return false;
    			}
    		}else{
    			// Runs the field's own blank check only to show the required-field error; the
    			// result is already false.
    			hostnameField.validate();
    			return false;
    		}
        }else{
           	if(fileUpload.getValue()==null||fileUpload.getValue().trim().length()==0)
        	{
           		fileUpload.forceInvalid(messages.enterValidDataFile());
           		return false;
        	}
           	String fullPath = fileUpload.getValue();
            int lastIndex = fullPath.lastIndexOf('.');
            if (lastIndex != -1)
            {
                String fileExtension = fullPath.substring(lastIndex + 1);
                // Accepts an extension equal to "txt" or ending in "TXT", so "hosts.txt" and
                // "hosts.TXT" pass but "hosts.Txt" and a name with no dot are rejected.
                if (fileExtension.equals("txt")
                        || fileExtension.endsWith("TXT"))
                {
                    return true;
                }
                else
                {
                	fileUpload.forceInvalid(messages.notSystemDetailFile());
                    return false;
                }

            }
            else
            {
            	fileUpload.forceInvalid(messages.notSystemDetailFile());
                return false;

            }
        	}
        }
    }
    
    // In ADD mode a fresh SystemDetails is filled from the hostname: a value ClientUtils accepts
    // as an IP becomes the address, anything else the name. In MODIFY mode the object passed to
    // the constructor is reused, and only its type changes.
    private SystemDetails saveSystem() {
    	if(systemAction.equals(SystemAction.ADD)){
    		systemDetails = new SystemDetails();
    	if (ClientUtils.validateIpAddress(hostnameField.getValue().trim())) {
			systemDetails.setSystemAddress(hostnameField.getValue().trim());
        } else {
        	systemDetails.setSystemName(hostnameField.getValue().trim());
        }
        }
        systemDetails.setSystemType(systemTypeCombo.getValue().getValue());        
		return systemDetails;
	}
    
    private boolean existingHostName() {
    	if(systemAction.equals(SystemAction.MODIFY)){
    		return false;
    		}
    	       	
		// Safe to trim here because validateForm has already rejected a null or empty hostname on
		// this path.
		String hostname = hostnameField.getValue().trim();
		// The second argument names which property the callback should match against, mirroring
		// how saveSystem stores the value.
		if (ClientUtils.validateIpAddress(hostname))
			return addSystemCallback.checkExistedHost(hostname,"systemAddress");
		return addSystemCallback.checkExistedHost(hostname,"systemName");
	}
    
    private void submitForm() { 
    	if (validateForm()){  
    	    if (!importSystemCb.getValue())
    	    	{         
    	        	if (!existingHostName()) {
    	        		hide();	
						// The username is sent as "" when null, but a null password stays null, so
						// the callback can tell "no password entered" apart from an empty one.
						addSystemCallback.saveSystem(saveSystem(),usernameField.getValue() == null ?
    	        		"" : usernameField.getValue().trim(), passwordField.getValue() == null ?
    	        		null : passwordField.getValue().trim());
    	         	}else {
    	         		hostnameField.forceInvalid(messages.systemAlreadyExist());
    	         	}    	         
            }     	    	    	
			else
			{
				// The mask stays up until the Submit listener unmasks it on the server's reply.
				formPanel.submit();
				mask(messages.importing());
			}
    		
    	}
	}
    
	private KeyListener keyListener = new KeyListener() {
		@Override
		public void componentKeyUp(ComponentEvent event) {
			// Only key-up of Enter triggers submission, so typing in any field wired to this
			// listener never submits early.
			if (event.getKeyCode() == KeyCodes.KEY_ENTER){				
				submitForm();
			}
		}
	};
}
