/*
 * Builds a modal GXT dialog that collects a project name and a project group. The group is either
 * picked from a list loaded from the server or given as a new name with a description. Save, or
 * Enter in the name field, runs validateForm, which calls createPoject or createPojectAndGroup;
 * these call the select-source-system service asynchronously. On success the dialog hides, the
 * "Untitled Project" tab is renamed and the wizard moves to the target cluster view. When the
 * dialog is built with a callback, Save calls that callback instead of the service, and server
 * errors appear in the text at the top of the form.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.cft.SelectSourceSystemMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomFieldSet;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.List;

public class CreateProjectAndGroupDialog extends Dialog {
	/**
	 * Message bundle created through GWT.create; it supplies every visible label, heading and help
	 * text in the form.
	 */
	private final SelectSourceSystemMessages	selectSourceMessages = (SelectSourceSystemMessages)GWT.create(SelectSourceSystemMessages.class);
	private final static Integer DIALOG_WIDTH = 620;
	private FormPanel formPanel;

	private final static Integer	BUTTON_PIXEL_SIZE = 100;
	private final static Integer	BUTTON_WIDTH = 100;
	private final static Integer	DEFAULT_TEXT_FIELD_HEIGHT = 25;
	
	public TextField<String> projectNameField;
	public TextField<String> projectGroupName;
	public TextArea projectGroupDes;

	private Button saveButton;
	private Button cancelButton;
	public SimpleComboBox<String>	projectNewOrExistingComboBox;
	private Radio selectExitingProjectGrp;
	public Radio createNewProjectGrp;
	/**
	 * Holds the group chosen by the last validateForm run that got past the checks, taken from
	 * either the combo or the new-group field.
	 */
	private String groupName = "";
	private RadioGroup projectGroup;
	
	/**
	 * Error message
	 */
	private final Text errorMessage = new Text();
	
	/**
	 * Passed unchanged to both service calls; both are null when the callback constructor is used.
	 */
	private final String controller1;
	private final String controller2;

	/**
	 * The form must be built before setFocusWidget, because createAddSystemForm is what assigns
	 * projectNameField.
	 */
	public CreateProjectAndGroupDialog(final String controller1, final String controller2) {
		this.controller1 = controller1;
		this.controller2 = controller2;
		setWidth(DIALOG_WIDTH);
		add(createAddSystemForm());
		// The Save and Cancel buttons come from formPanel.addButton inside the form.
		setButtons("");
		// The dialog has no close tool, so only Cancel or a successful save hides it.
		setClosable(false);
		setModal(true);
		setHeading("Project Details");

		setResizable(false);
		setDraggable(false);
		
		setFocusWidget(projectNameField);
	}
	
	/**
	 * Creates every widget, wires the listeners and starts the asynchronous group load, then
	 * returns the panel that the constructor adds to the dialog.
	 */
	private ContentPanel createAddSystemForm() {
		final ContentPanel contentpanel = new ContentPanel();
		contentpanel.setHeaderVisible(false);
		contentpanel.setBodyBorder(false);


		final CustomFieldSet fieldSet = new CustomFieldSet(true, selectSourceMessages.projectGroupHelpText());
		fieldSet.setHeading(selectSourceMessages.groupFieldSet());
		fieldSet.setStyleAttribute("margin-top", "20px");
		final FormData formData = new FormData("-20");
		
		projectNameField = new TextField<String>();
		projectNameField.setFieldLabel(selectSourceMessages.projectName());
		projectNameField.ensureDebugId("ProjectName");
		projectNameField.setAllowBlank(false);
		projectNameField.focus();
		projectNameField.setWidth(350);
		// keyListener is a field initializer, so it is already set here even though it is declared
		// further down; field initializers run before the constructor body.
		projectNameField.addKeyListener(keyListener);
		projectNameField.setStyleAttribute("margin-top", "10px");
		
		this.projectNewOrExistingComboBox =	new SimpleComboBox<String>();
		this.projectNewOrExistingComboBox.setLabelSeparator("");
		this.projectNewOrExistingComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		this.projectNewOrExistingComboBox.setForceSelection(true);
		this.projectNewOrExistingComboBox.ensureDebugId("ChooseProjectGrp");
		this.projectNewOrExistingComboBox.setEditable(false);
		this.projectNewOrExistingComboBox.setWidth(350);
		// The combo must exist before this call, because the reply handler fills it; until the
		// reply arrives the combo has no entries.
		loadProjectGroupDetails();
		
		projectGroupDes = new TextArea();
		projectGroupDes.setWidth(350);
		projectGroupDes.ensureDebugId("PrjectGrpDesc");
		projectGroupDes.setStyleAttribute("margin-top", "10px");
		projectGroupDes.setStyleAttribute("margin-left", "10px");
		final FieldLabel projectGroupDeslabel = ClientUtils.addLableToWidget(selectSourceMessages.projectGroupDescription(), projectGroupDes);
		// Disabled at first because the existing-group radio starts selected.
		projectGroupDes.disable();
		
		projectGroupName = new TextField<String>();
		projectGroupName.setWidth(350);
		projectGroupName.ensureDebugId("ProjectGrpName");
		projectGroupName.setStyleAttribute("margin-top", "10px");
		projectGroupName.setStyleAttribute("margin-left", "10px");
		final FieldLabel projectGroupNamelabel = ClientUtils.addLableToWidget(selectSourceMessages.projectGroupName(), projectGroupName);
		// A blank value fails validate(), but validateForm only checks this field when the
		// new-group radio is selected.
		projectGroupName.setAllowBlank(false);
		projectGroupName.disable();
		
		selectExitingProjectGrp = new Radio();
		// Existing-group mode is the default, which matches the disabled group name and
		// description fields above.
		selectExitingProjectGrp.setValue(true);
		selectExitingProjectGrp.setStyleAttribute("margin-left", "2px");
		selectExitingProjectGrp.setBoxLabel(selectSourceMessages.selectExistingProjectGroup());
		selectExitingProjectGrp.setLabelSeparator("");
		selectExitingProjectGrp.setStyleAttribute("margin-left", "2px");
		selectExitingProjectGrp.ensureDebugId("SelectProjectGrpRadioBtn");
		
		createNewProjectGrp = new Radio();
		createNewProjectGrp.setBoxLabel(selectSourceMessages.createNewProjectGroup());
		createNewProjectGrp.setStyleAttribute("margin-top", "10px");
		createNewProjectGrp.setLabelSeparator("");
		createNewProjectGrp.setStyleAttribute("margin-left", "2px");
		createNewProjectGrp.ensureDebugId("NewProjectGrpRadioBtn");
		
		projectGroup = new RadioGroup();
		projectGroup.add(selectExitingProjectGrp);
		projectGroup.add(createNewProjectGrp);
		// Turns the inputs on and off to follow the radios: choosing create new enables the group
		// name and description and disables the combo, and choosing the other radio reverses this.
		projectGroup.addListener(Events.Change, new Listener<BaseEvent>(){

			@Override
			public void handleEvent(BaseEvent be) {
				if (!createNewProjectGrp.getValue()) {
					projectGroupName.disable();
					projectGroupDes.disable();
					projectNewOrExistingComboBox.enable();
				}else{
					projectGroupName.enable();
					projectGroupDes.enable();
					projectNewOrExistingComboBox.disable();
				}
				
			}});
		     
		
		saveButton = createButton(selectSourceMessages.saveProject());
		saveButton.ensureDebugId("SaveBtn");	
		saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(final BaseEvent be) {
				// Validation also sends the create request when the input passes.
				validateForm();
			}
		});
		
	    cancelButton = createButton(selectSourceMessages.cancel());
	    cancelButton.ensureDebugId("CancelBtn");
	    cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
		    public void handleEvent(final BaseEvent be) {
			   // Cancel only hides the dialog and makes no server call.
			   hide(); 
			}
		});
	    
	    // The existing-group radio sits beside the combo, the new-group radio goes below them, and
	    // the group name and description are indented 52px under it.
	    HorizontalPanel hPanel = new HorizontalPanel();
	    hPanel.add(selectExitingProjectGrp);
	    hPanel.add(projectNewOrExistingComboBox);
	    
	    VerticalPanel vPanel = new VerticalPanel();
		vPanel.add(hPanel);
	    vPanel.add(createNewProjectGrp);
	    
	    VerticalPanel groupVPanel = new VerticalPanel();
	    groupVPanel.setStyleAttribute("margin-left", "52px");
	    groupVPanel.add(projectGroupNamelabel);
	    groupVPanel.add(projectGroupDeslabel);
	    
		formPanel = new FormPanel();
		formPanel.setFrame(true);
		formPanel.setHeaderVisible(false);
		formPanel.setWidth(DIALOG_WIDTH - 10);
		
		formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
  
		// Added first so that error text shows above the project name field.
		formPanel.add(errorMessage, formData);
		formPanel.add(projectNameField, formData);
		fieldSet.add(hPanel, formData);
		fieldSet.add(vPanel, formData);
		fieldSet.add(groupVPanel, formData);
		
		formPanel.add(fieldSet, formData);
		formPanel.addButton(saveButton);
		formPanel.addButton(cancelButton);
		formPanel.setAction("sample/fileUploadService");
		formPanel.setEncoding(FormPanel.Encoding.MULTIPART);
		formPanel.setMethod(FormPanel.Method.POST);
		contentpanel.add(formPanel);
		return contentpanel;
	}
	
	/**
	 * Sets the width, then sets the size to 100 by 25 pixels.
	 */
	private Button createButton(final String label) {
		final Button addbutton = new Button();
		addbutton.setText(label);
		addbutton.setWidth(BUTTON_WIDTH);
		addbutton.setEnabled(true);
		addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
		return addbutton;
	}
	
	/**
	 * Returns false and stops when the project name is blank, when no existing group is selected,
	 * or when a new group name is blank. Otherwise it records groupName and starts the matching
	 * create call, whose result arrives later.
	 */
	private boolean validateForm(){
		if (projectNameField.validate() == false)
			return false;

		if (selectExitingProjectGrp.getValue()) {
			// The combo value stays null when the server returned an empty list, because no
			// default was set, so this message appears.
			if (projectNewOrExistingComboBox.getValue() == null) {
				formatErrorMessage("Select a project group.");
				return false;
			}
			// The outer getValue returns the combo's wrapper value, and the inner getValue gives
			// the group name string.
			groupName = projectNewOrExistingComboBox.getValue().getValue();
			createPoject(projectNameField.getValue(), controller1, controller2, groupName);
		    return true;
		} else if (createNewProjectGrp.getValue()) {
			if (projectGroupName.validate() == false)
				return false;
			groupName = projectGroupName.getValue();
			createPojectAndGroup(projectNameField.getValue(), controller1, controller2, groupName, projectGroupDes.getValue());
		}
		return true;
	}
	
	/**
	 * Runs on key-up, so Enter in the project name field starts the same validation and create
	 * path as Save.
	 */
	private final KeyListener keyListener = new KeyListener() {
	    public void componentKeyUp(final ComponentEvent event) {
	      if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
	        validateForm();
	      }
	    }
	};
	/**
	 * Masks the main panel while the group list loads; both the failure and success paths remove
	 * the mask first.
	 */
	private void loadProjectGroupDetails() {
		ClientUtils.maskMainPanel("Loading project groups...");
		Util.getSelectSourceSystemServiceProxy().getProjectGroups( 
			new AsyncCallback<List<String>>() {
		    	@Override
		    	public void onFailure(final Throwable error) {
		    		ClientUtils.unMaskMainPanel();
		    	// When the session-timeout helper reports that it handled the error, no message is
		    	// shown here.
		    	if(TransitionSessionTimeOutUtil.handleFailure(error)){
			    	return;
			    }
		    	// Only TransitionGUIException messages are shown; any other error just removes the
		    	// mask.
		    	if (error instanceof TransitionGUIException) {
		    		formatErrorMessage(error.getMessage());
		    	}
			}
			@Override
			public void onSuccess(final List<String> result) {
				ClientUtils.unMaskMainPanel();
				// The first group returned is preselected, so the user can save in existing-group
				// mode without opening the combo.
				projectNewOrExistingComboBox.add(result);
				if (!result.isEmpty()) {
					projectNewOrExistingComboBox.setSimpleValue(result.get(0));
				}
				}
			});
	}

	/**
	 * In callback mode it returns before masking or calling the server, and the callback reads the
	 * public fields itself. Otherwise it creates the group and the project in one service call.
	 */
	private void createPojectAndGroup(final String projectName, String controller1, String controller2, final String groupName, final String projectGroupDes) {
		if (null != cbtCallback) {
			cbtCallback.onSuccess(null);
			return;
		}
		// Masks this dialog during the request; failure removes the mask here and success removes
		// it in processingAfterProjectCreation.
		mask("Creating project...");
		Util.getSelectSourceSystemServiceProxy().createProjectAndGroup(projectName, controller1, controller2, groupName,  projectGroupDes , new AsyncCallback<Void>() {
			public void onFailure(final Throwable error) {
				unmask();
		    	if(TransitionSessionTimeOutUtil.handleFailure(error)){
			    	return;
			    }
			    	
				// The mask is already gone, so the dialog stays open with the error, and the user
				// can correct the input and save again.
				if(error instanceof TransitionGUIException){
			    	formatErrorMessage(error.getMessage());
			    }
			}
			public void onSuccess(final Void result) {
				processingAfterProjectCreation(projectName);
			}
		});
	}
	
	/**
	 * Follows the same callback-or-service pattern as createPojectAndGroup, but attaches the
	 * project to an existing group, so no description is sent.
	 */
	private void createPoject(final String projectName, String controller1, String controller2, final String groupName) {
		if (null != cbtCallback) {
			cbtCallback.onSuccess(null);
			return;
		}
		mask("Creating project...");
		Util.getSelectSourceSystemServiceProxy().createProject(projectName, controller1, controller2, groupName , new AsyncCallback<Void>() {
			public void onFailure(final Throwable error) {
				unmask();
		    	if(TransitionSessionTimeOutUtil.handleFailure(error)){
			    	return;
			    }
			    if(error instanceof TransitionGUIException){
			    	formatErrorMessage(error.getMessage());
			    }
			}
			public void onSuccess(final Void result) {
				processingAfterProjectCreation(projectName);
			}
		});
	}
	
	/**
	 * Removes the mask and hides the dialog, renames the tab labelled "Untitled Project" to the
	 * entered name, sets that project on the target cluster view and then navigates to that view.
	 */
	private void processingAfterProjectCreation(final String projectName) {
		unmask();
		hide();
		ClientUtils.getProjectTab("Untitled Project").setText(projectNameField.getValue());
		final SelectTargetClusterView clusterView = (SelectTargetClusterView)CftWizardEnum.SELECT_TARGET_CLUSTER.getTargetContainer();
		clusterView.setActiveProject(projectName);
		TabPanelController.goTo(clusterView);
	}
	
	/**
	 * Replaces any earlier message with the new text in red HTML, for example "Error:Select a
	 * project group.".
	 */
	private void formatErrorMessage(final String errrorMessageText){
		errorMessage.setText("<font color=red>" + "Error" + ":" +
    			errrorMessageText + "</font>");
	}

	/** Set for a copy-based project: its wizard reads the fields and creates the project. */
	private AsyncCallback<Void> cbtCallback;

	/**
	 * The dialog of the copy-based wizard: Save calls the callback, which reads the entered project
	 * and group from the fields, instead of creating a copy-free project.
	 */
	public CreateProjectAndGroupDialog(final AsyncCallback<Void> callback, final Integer projectsCount) {
		// The casts pick the String, String constructor, because a bare null pair would match both
		// constructors. This builds the full form and starts the group load.
		this((String) null, (String) null);
		// The callback is assigned after the form is built, but it is only read when Save or Enter
		// is used, so it is set by then.
		this.cbtCallback = callback;
	}
}
