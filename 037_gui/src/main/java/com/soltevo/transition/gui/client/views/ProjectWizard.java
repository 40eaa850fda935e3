/*
 * An abstract container that builds a panel for one project and its current sub-project. The panel
 * has a session-count header, a field set of name fields that can be renamed in place, and labels
 * for the sub-project type and its origin and target details. getProjectContentPanel creates the
 * widgets. getProjectInformation relies on it having run first, because its async callback writes
 * into those widgets and then calls the subclass's load. Rename state is shared by the edit/cancel
 * links, the name fields and the two old-name fields: cancel restores from the old names, and
 * loadDefaultStateOfRename undoes an unfinished edit.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.SessionModel;
import com.soltevo.transition.gui.client.pages.custom.ProjectFieldSetLabel;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

public abstract class ProjectWizard extends LayoutContainer {
	
	/**
	 * Factory obtained through GWT deferred binding; createTextField uses it to build both name
	 * fields.
	 */
	private TransitionToolComponentFactory antonovComponentFactory = (TransitionToolComponentFactory) GWT.create(TransitionToolComponentFactory.class);
	/**
	 * Project name as it was before the current edit. It is set on edit click and after each load,
	 * and written back into the field on cancel.
	 */
	private String prjOldName;
	/**
	 * Starts as an empty string rather than null, so a cancel before any load restores an empty
	 * name.
	 */
	private String subPrjOldName = new String();
	protected TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	private FieldSet projectFieldSet;
	private Html subPrjEditTag;
	private Html prjEditTag;
	private Html prjCancelTag;
	private Html subPrjCancelTag;
	private TextField<String> projectName;
	private TextField<String> subProjectName;
	private ProjectFieldSetLabel originControllerField;
	private ProjectFieldSetLabel originVFilerField;
	private ProjectFieldSetLabel targertClusterField;
	private ProjectFieldSetLabel targetVserverField;
	private SubProject subProject;
	private Project project;
	/**
	 * Filled with HTML built from the project's sub-projects when getProjectInformation succeeds.
	 */
	private FieldLabel sessionCount = new FieldLabel();
	private ContentPanel projectContentPanel = new ContentPanel();
	/**
	 * Read by createSessionConfigurationList when the header is built, so it must be set before
	 * getProjectContentPanel to appear.
	 */
	private String pageIndication;
	private ProjectFieldSetLabel subprojectTypeField;
	private ProjectFieldSetLabel dataCopyIPField;
	private ProjectFieldSetLabel multiPathIPField;
	
	/**
	 * Builds the header row from the page indication text and the session-count label. The text is
	 * copied into a new Html when called, so later setPageIndication calls do not change an
	 * existing header.
	 */
	public HorizontalPanel createSessionConfigurationList()
	{	
		HorizontalPanel panel = new HorizontalPanel();
		Html html = new Html(getPageIndication());
		panel.add((Widget) html);
		panel.add(sessionCount);
		panel.setWidth("100%");
		return panel;
	}
	/**
	 * Builds the field set and assigns every field widget the rest of the class reads. It lays out
	 * three form panels side by side: names and type, then origin details, then target details.
	 */
	private FieldSet createSubProjectInformation()	{
		projectFieldSet = new FieldSet();
		projectFieldSet.setHeading(messages.SubProjectFieldSet());
		
		HorizontalPanel horizontalContainer = new HorizontalPanel();
		NwfFormPanel formPanel = createFormPanel();
// Adding edit and cancel buttons for rename
			HorizontalPanel projectNamePanel = new HorizontalPanel();			
			// Created read-only; it only becomes editable when the edit link switches it into
			// rename mode.
			projectName = createTextField(null);
			FieldLabel prjLabel = new FieldLabel(projectName, messages
							.projectName());
			prjEditTag  = new Html();
			prjEditTag.setHtml(messages.editLink());
			prjCancelTag = new Html();
			prjCancelTag.setHtml(messages.cancelLink());
			// The cancel link stays hidden until an edit starts; the rename callbacks show and
			// hide it.
			prjCancelTag.hide();
			projectNamePanel.add(prjLabel);
			projectNamePanel.add((Widget) prjEditTag);
			projectNamePanel.add((Widget) prjCancelTag);
			// The tooltip is rebuilt on each mouse-over, so it shows the field's current value,
			// including unsaved edits.
			projectNamePanel.addListener(Events.OnMouseOver, new Listener<BaseEvent>() {
				public void handleEvent(BaseEvent be) {
					projectName.setToolTip(projectName.getValue());
				}
			});
			formPanel.add(projectNamePanel);
			
			HorizontalPanel subProjectNamePanel = new HorizontalPanel();
			subProjectName = createTextField(null);
			FieldLabel subPrjLabel = new FieldLabel(subProjectName, messages.precheckSubProjectName());
			subPrjEditTag  = new Html();
			subPrjEditTag.setHtml(messages.editLink());
			subPrjCancelTag = new Html();
			subPrjCancelTag.setHtml(messages.cancelLink());
			subPrjCancelTag.hide();
			subProjectNamePanel.add(subPrjLabel);
			subProjectNamePanel.add((Widget) subPrjEditTag);
			subProjectNamePanel.add((Widget) subPrjCancelTag);
			subProjectNamePanel.addListener(Events.OnMouseOver, new Listener<BaseEvent>() {
				public void handleEvent(BaseEvent be) {
					subProjectName.setToolTip(subProjectName.getValue());
				}
			});
			formPanel.add(subProjectNamePanel);
			formPanel.setWidth(400);
			horizontalContainer.add((Widget) formPanel);
		
		
			// Runs only after both name fields exist, since it is handed both of them.
			ClientUtils.setNameValidator(projectName,subProjectName);
			
// Adding handlers for projectName
			addProjectRenameHandler();
			
//Adding handlers for subProjectName
			addSubProjectRenameHandler(); 

			
// Sub-project type
		
			
		subprojectTypeField = new ProjectFieldSetLabel();
		subprojectTypeField.setStyleAttribute("padding-left", "20px");  
		FieldLabel subprojectTypeLabel = new FieldLabel(subprojectTypeField,
						messages.subProjectType());
		formPanel.add(subprojectTypeLabel);
		formPanel.setWidth(400);
		horizontalContainer.add((Widget) formPanel);
// Origin Fields		
		
		formPanel = createFormPanel();
		// The formPanel variable is reused for the origin column; the first panel stays in
		// horizontalContainer because it was added before reassignment.
		originControllerField = new ProjectFieldSetLabel();
		FieldLabel originControllerLabel = new FieldLabel(originControllerField,
						messages.originController());
		formPanel.add(originControllerLabel);
		originVFilerField = new ProjectFieldSetLabel();
		FieldLabel originVFilerLabel = new FieldLabel(originVFilerField,
						messages.originVFiler());
		formPanel.add(originVFilerLabel);
		dataCopyIPField = new ProjectFieldSetLabel();
		// This label is a literal string, not taken from messages.
		FieldLabel dataCopyIPFieldLabel = new FieldLabel(dataCopyIPField,
						"Data Copy IP");
		formPanel.add(dataCopyIPFieldLabel);
		
		formPanel.setWidth(400);
		horizontalContainer.add((Widget) formPanel);
		
// Target Fields
			
		formPanel = createFormPanel();
		
		// Third column, holding the target details.
		targertClusterField = new ProjectFieldSetLabel();
		FieldLabel targertClusterLabel = new FieldLabel(targertClusterField,
						messages.targetCluster());
		formPanel.add(targertClusterLabel);
		targetVserverField = new ProjectFieldSetLabel();
		FieldLabel targetVserverLabel = new FieldLabel(targetVserverField,
						messages.targetVserver());
		formPanel.add(targetVserverLabel);
		multiPathIPField = new ProjectFieldSetLabel();
		FieldLabel multiPathIPFieldLabel = new FieldLabel(multiPathIPField,
						"Multi path IP");
		formPanel.add(multiPathIPFieldLabel);
		horizontalContainer.add((Widget) formPanel);
		
		horizontalContainer.setSpacing(10);
		projectFieldSet.add(horizontalContainer);
		// Fixed size: height 150 and width 1200, matching the 1200 width of the content panel.
		projectFieldSet.setHeight(150);
		projectFieldSet.setWidth(1200);
		return projectFieldSet;
		
	}
	/**
	 * Hooks the sub-project edit/cancel links to a RenameHandler. The callbacks switch the field
	 * between read-only and editable and swap the link between the edit and save texts.
	 */
	private void addSubProjectRenameHandler(){
		ClientUtils.addSubProjectRenameHandler(subPrjEditTag,subProjectName,subPrjCancelTag,
				new RenameHandler(){

					@Override
					public void onRenameSuccess() {
						// reset button links
						// change the tab header
						// cache the sub-project object with changed name
						subProjectName.setReadOnly(true);
						subPrjEditTag.setHtml(messages.editLink());
						subPrjCancelTag.hide();
						ClientUtils.setPrjAndSubPrjNameInTabPanel(projectName.getValue(), subProjectName.getValue());
						// Updates the cached sub-project's name, so later getSubProject readers
						// see the renamed value without a reload.
						SubProject subproject = getSubProject();						
						subproject.setName(subProjectName.getValue());
						setSubProject(subproject);
					}

					@Override
					public void onRenameFailure(String message) {
						MessageBoxUtil.showErrorDialog(message);
						
					}

					@Override
					public String getOldName() {
						
						// Returns the name captured by onEditClick or by the last successful load.
						return subPrjOldName;
					}

					@Override
					public void onEditClick(String oldName) {
						// Saves the pre-edit name before the field turns editable, so
						// onCancelClick can put it back.
						subPrjOldName = oldName;
						subPrjEditTag.setHtml(messages.saveLink());
						subPrjCancelTag.show();
						subProjectName.setReadOnly(false);
						
					}

					@Override
					public void onCancelClick() {
						// Cancel restores the saved name, then returns the links and field to
						// their read-only state.
						subProjectName.setValue(subPrjOldName);
						subPrjEditTag.setHtml(messages.editLink());
						subPrjCancelTag.hide();
						subProjectName.setReadOnly(true);
						
					}
			
		});
	}

	/**
	 * Same link and field handling as for the sub-project. On success, however, only the field and
	 * the tab header change; the cached Project object keeps its earlier name.
	 */
	private void addProjectRenameHandler(){
		ClientUtils.addProjectRenameHandler(prjEditTag,projectName,prjCancelTag, new RenameHandler(){

			@Override
			public void onRenameSuccess() {
				// reset button links
				// change the tab header
				projectName.setReadOnly(true);
				prjEditTag.setHtml(messages.editLink());
				prjCancelTag.hide();
				// The tab header shows both names, so it is refreshed with the current value of
				// each field.
				ClientUtils.setPrjAndSubPrjNameInTabPanel(projectName.getValue(), subProjectName.getValue());
			}

			@Override
			public void onRenameFailure(String message) {
				MessageBoxUtil.showErrorDialog(message);
				
			}

			@Override
			public String getOldName() {
				
				return prjOldName;
			}

			@Override
			public void onEditClick(String oldName) {
				prjOldName = oldName;
				projectName.setReadOnly(false);	
				prjEditTag.setHtml(messages.saveLink());
				prjCancelTag.show();
				
			}

			@Override
			public void onCancelClick() {
				projectName.setValue(prjOldName);
				projectName.setReadOnly(true);	
				prjEditTag.setHtml(messages.editLink());
				prjCancelTag.hide();
				
			}
			
		});
	}
	
	/**
	 * Fetches the project asynchronously. On success it selects the current sub-project, fills
	 * every label and name field, resets both old names and stores the project. Only after all of
	 * that does it call load.
	 */
	public void getProjectInformation() {
		Util.getProjectCreationProxy().getProject(
				new AsyncCallback<Project>() {
					@Override
					public void onSuccess(Project result) {	
						// The sub-project chosen by ClientUtils from the result drives every field
						// below; project-level data supplies only the project name and the session
						// count.
						setSubProject(ClientUtils.getCurrentSubProject(result));
						SessionModel sessionModel = new SessionModel();
						sessionModel.setId(subProject.getName());
						sessionModel.setName(subProject.getName());
						setSubProject(subProject);
						ClientUtils.loadDataOnTabSelection();
						// The count is built from every sub-project of the result, not just the
						// current one.
						sessionCount.setHTML(ClientUtils.setSessionCount(result.getSubProjects()).getHTML());
						sessionCount.setLabelSeparator("");
						projectName.setValue(result.getName());
						subProjectName.setValue(subProject.getName());
						originControllerField.setText(subProject.getFilerName());
						originVFilerField.setText(subProject.getvFilerName());
						// Target, type and IP values go through setHashForEmptyValues; the two
						// origin fields are set directly.
						targetVserverField.setText(ClientUtils.setHashForEmptyValues(subProject.getvServer()));
						targertClusterField.setText(ClientUtils.setHashForEmptyValues(subProject.getClusterName()));
						subprojectTypeField.setText(ClientUtils.setHashForEmptyValues(subProject.getType()));
						dataCopyIPField.setText(ClientUtils.setHashForEmptyValues(subProject.getDataCopyIP()));
						multiPathIPField.setText(ClientUtils.setHashForEmptyValues(subProject.getMultiPathIp()));
						ClientUtils.loadDataOnTabSelection();	
						// The old names are reset to the server values, so a later cancel or
						// loadDefaultStateOfRename restores what was loaded.
						prjOldName = result.getName();
						subPrjOldName = subProject.getName();
						setProject(result);
						// Runs last, so the subclass sees the stored project and sub-project and
						// the filled fields.
						load();
					}
			   
					public void onFailure(Throwable caught) {
						// When the timeout utility handles the failure, no further handling
						// happens here.
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){
						 return ;
						 }
						// Only TransitionGUIException failures produce an error dialog; any other
						// failure is dropped without a message.
						if(caught instanceof TransitionGUIException)
						MessageBoxUtil.showErrorDialog((caught).getMessage());
					 
					}
				});
	

	}
	
	/**
	 * Border-less form panel of 200 by 400, used for each of the three columns.
	 */
	private NwfFormPanel createFormPanel() {
		NwfFormPanel formPanel = new NwfFormPanel();
		formPanel.setBodyBorder(false);
		formPanel.setHeight("200");
		formPanel.setWidth("400");
		return formPanel;

	}
	/**
	 * Every text field built here starts read-only, so it can only be edited through the rename
	 * links.
	 */
	private TextField<String> createTextField(String message) {
		
		TextField<String> textField = antonovComponentFactory
				.createTextField(message, false);
		textField.setStyleName("precheck-field-label");
		textField.setReadOnly(true);	
		return textField;
	}

	/**
	 * Final, so subclasses cannot override access to the sub-project name field.
	 */
	public final TextField<String> getSubProjectName() {
		return subProjectName;
	}

	public final void setSubProjectName(
			TextField<String> subProjectName) {
		this.subProjectName = subProjectName;
	}

	public String getPageIndication() {
		return pageIndication;
	}

	public void setPageIndication(String processIndication) {
		this.pageIndication = processIndication;
	}
	
	public TransitionToolComponentFactory getAntonovComponentFactory() {
		return antonovComponentFactory;
	}
	public void setAntonovComponentFactory(TransitionToolComponentFactory antonovComponentFactory) {
		this.antonovComponentFactory = antonovComponentFactory;
	}
	public String getPrjOldName() {
		return prjOldName;
	}
	public void setPrjOldName(String prjOldName) {
		this.prjOldName = prjOldName;
	}
	public Html getSubPrjEditTag() {
		return subPrjEditTag;
	}
	public void setSubPrjEditTag(Html subPrjEditTag) {
		this.subPrjEditTag = subPrjEditTag;
	}
	public Html getPrjEditTag() {
		return prjEditTag;
	}
	public void setPrjEditTag(Html prjEditTag) {
		this.prjEditTag = prjEditTag;
	}
	public Html getPrjCancelTag() {
		return prjCancelTag;
	}
	public void setPrjCancelTag(Html prjCancelTag) {
		this.prjCancelTag = prjCancelTag;
	}
	public TextField<String> getProjectName() {
		return projectName;
	}
	public void setProjectName(TextField<String> projectName) {
		this.projectName = projectName;
	}
	public Html getSubPrjCancelTag() {
		return subPrjCancelTag;
	}
	public void setSubPrjCancelTag(Html subPrjCancelTag) {
		this.subPrjCancelTag = subPrjCancelTag;
	}
	/**
	 * Restores the rename links and the name fields to their default state
	 * when a rename is still in progress.
	 */
	protected void loadDefaultStateOfRename() {
		// Edit mode is detected when the link HTML does not contain the literal text Edit. This
		// depends on the edit link message containing that text and the save link message not
		// containing it.
		String edit = "Edit";
		// The null check covers calls made before createSubProjectInformation has built the links.
		if(prjEditTag!=null && !prjEditTag.getHtml().contains(edit)){
			prjEditTag.setHtml(messages.editLink());
			prjCancelTag.hide();
			projectName.setValue(prjOldName);

		}
		// Each name is checked on its own, so only a link still in save mode is reset.
		if(subPrjEditTag!=null && !subPrjEditTag.getHtml().contains(edit)){
			subPrjEditTag.setHtml(messages.editLink());
			subPrjCancelTag.hide();
			subProjectName.setValue(subPrjOldName);
		}
		
	}

	
	/**
	 * Each call adds a new header row and field set to the same panel and rebuilds the widgets
	 * that the other methods write into.
	 */
	public ContentPanel getProjectContentPanel() {
		projectContentPanel.setWidth(1200);
		projectContentPanel.setHeight(200);
		projectContentPanel.setBodyBorder(false);
		projectContentPanel.add((Widget) createSessionConfigurationList());
		projectContentPanel.setHeaderVisible(false);
		// Must run before the next line, because it is what assigns projectFieldSet.
		createSubProjectInformation();
		projectContentPanel.add((Widget) projectFieldSet);
		projectContentPanel.setStyleAttribute("marginLeft", "5px");
		projectContentPanel.setStyleAttribute("marginTop", "10px");
	
	
		return projectContentPanel;
	}
	
	public TransitionMessages getMessages() {
		return messages;
	}
	public void setMessages(TransitionMessages messages) {
		this.messages = messages;
	}
	public void setProjectContentPanel(ContentPanel projectContentPanel) {
		this.projectContentPanel = projectContentPanel;
	}
	public SubProject getSubProject() {
		return subProject;
	}
	/**
	 * Holds the sub-project that the rename success callback reads and updates.
	 */
	public void setSubProject(SubProject subProject) {
		this.subProject = subProject;
	}
	public ProjectFieldSetLabel getTargertClusterField() {
		return targertClusterField;
	}
	public void setTargertClusterField(ProjectFieldSetLabel targertClusterField) {
		this.targertClusterField = targertClusterField;
	}
	public ProjectFieldSetLabel getTargetVserverField() {
		return targetVserverField;
	}
	public void setTargetVserverField(ProjectFieldSetLabel targetVserverField) {
		this.targetVserverField = targetVserverField;
	}
	public Project getProject() {
		return project;
	}
	public void setProject(Project project) {
		this.project = project;
	}
	public ProjectFieldSetLabel getOriginControllerField() {
		return originControllerField;
	}
	public void setOriginControllerField(
			ProjectFieldSetLabel originControllerField) {
		this.originControllerField = originControllerField;
	}
	public ProjectFieldSetLabel getOriginVFilerField() {
		return originVFilerField;
	}
	public void setOriginVFilerField(ProjectFieldSetLabel originVFilerField) {
		this.originVFilerField = originVFilerField;
	}
	/**
	 * Subclass hook called at the end of a successful getProjectInformation, after the fields,
	 * project and sub-project are set.
	 */
	public abstract void load();

}
