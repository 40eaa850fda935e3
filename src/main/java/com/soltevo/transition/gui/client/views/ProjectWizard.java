/*
 * Abstract GXT container that shows a read-only summary of the active project and its current sub
 * project above a wizard page, with inline Edit/Save/Cancel renaming for both names.
 * getProjectContentPanel builds the widgets, and getProjectInformation then fetches the active
 * project over RPC, fills every field, records the loaded names for Cancel, and finally hands
 * control to the subclass through load(). The rename links are wired through ClientUtils with
 * RenameHandler callbacks that swap the link text, toggle read-only state and share the old-name
 * fields with loadDefaultStateOfRename. Callers must set the page indication before building the
 * panel, and must build the panel before requesting project information, because that callback
 * writes into the created fields.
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
	 * Debug ids for the wizard's navigation buttons, exposed to subclasses through protected
	 * access.
	 */
	protected static final String NEXT_BUTTON_DEBUG_ID = "next";
	protected static final String BACK_BUTTON_DEBUG_ID = "back";
	protected static final String SKIP_BUTTON_DEBUG_ID = "skip";
	protected static final String PRECHECK_BUTTON_DEBUG_ID = "precheck";
	private TransitionToolComponentFactory antonovComponentFactory = GWT
			.create(TransitionToolComponentFactory.class);

	/**
	 * Name the project field reverts to on Cancel; set when data loads and again when Edit is
	 * clicked.
	 */
	private String prjOldName;

	/**
	 * Sub project counterpart of prjOldName; starts as an empty string, so a revert before any
	 * load or Edit click leaves the field empty.
	 */
	private String subPrjOldName = new String();

	protected TransitionMessages messages = GWT.create(TransitionMessages.class);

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
	 * Label whose HTML is replaced with the session count each time project information arrives.
	 */
	private FieldLabel sessionCount = new FieldLabel();

	private ContentPanel projectContentPanel = new ContentPanel();
	
	private String pageIndication;
	
	private ProjectFieldSetLabel subprojectTypeField;
	
	private ProjectFieldSetLabel dataCopyIPField;
	
	private ProjectFieldSetLabel multiPathIPField;
	
	
	/**
	 * The page indication is read once here, so setPageIndication must be called before this
	 * method for the text to appear.
	 */
	public HorizontalPanel createSessionConfigurationList() {

		HorizontalPanel panel = new HorizontalPanel();
		Html html = new Html(getPageIndication());
		panel.add((Widget) html);
		panel.add(sessionCount);
		panel.setWidth("100%");
		return panel;
	}
	
	/**
	 * This method will create the project information field set.
	 * 
	 * @return:
	 * FieldSet for project information
	 * 
	 */
	
	private FieldSet createSubProjectInformation() {

		// Rebuilds the field set and reassigns every field widget, so getProjectInformation and
		// the rename handlers only work on widgets created by this call.
		projectFieldSet = new FieldSet();
		projectFieldSet.setHeading(messages.SubProjectFieldSet());
		HorizontalPanel horizontalContainer = new HorizontalPanel();
		NwfFormPanel formPanel = createFormPanel();
		HorizontalPanel projectNamePanel = new HorizontalPanel();
		// Name fields start read-only (see createTextField); only the Edit link makes them
		// editable.
		projectName = createTextField(null);
		projectName.ensureDebugId("projectname");
		FieldLabel prjLabel = new FieldLabel(projectName,
				messages.projectName());
		prjEditTag = new Html();
		prjEditTag.setHtml(messages.editLink());
		prjCancelTag = new Html();
		prjCancelTag.setHtml(messages.cancelLink());
		// Cancel links stay hidden until Edit is clicked and are hidden again after Save or
		// Cancel.
		prjCancelTag.hide();
		projectNamePanel.add(prjLabel);
		projectNamePanel.add((Widget) prjEditTag);
		projectNamePanel.add((Widget) prjCancelTag);
		projectNamePanel.addListener(Events.OnMouseOver,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {

						// The tooltip is refreshed on every hover, so it shows the current value,
						// including unsaved edits.
						projectName.setToolTip(projectName.getValue());

					}
				});
		formPanel.add(projectNamePanel);
		HorizontalPanel subProjectNamePanel = new HorizontalPanel();
		subProjectName = createTextField(null);
		subProjectName.ensureDebugId("subprojectname");
		FieldLabel subPrjLabel = new FieldLabel(subProjectName,
				messages.precheckSubProjectName());
		subPrjEditTag = new Html();
		subPrjEditTag.setHtml(messages.editLink());
		subPrjCancelTag = new Html();
		subPrjCancelTag.setHtml(messages.cancelLink());
		subPrjCancelTag.hide();
		subProjectNamePanel.add(subPrjLabel);
		subProjectNamePanel.add((Widget) subPrjEditTag);
		subProjectNamePanel.add((Widget) subPrjCancelTag);
		subProjectNamePanel.addListener(Events.OnMouseOver,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {

						subProjectName.setToolTip(subProjectName.getValue());

					}
				});
		formPanel.add(subProjectNamePanel);
		formPanel.setWidth(400);
		horizontalContainer.add((Widget) formPanel);
		// Validators and rename handlers are attached only after both name fields exist, because
		// each one takes both fields or their tags.
		ClientUtils.setNameValidator(projectName, subProjectName);
		addProjectRenameHandler();
		addSubProjectRenameHandler();
		
		subprojectTypeField = new ProjectFieldSetLabel();
		subprojectTypeField.setStyleAttribute("padding-left","20px");
		FieldLabel subprojectTypeLabel = new FieldLabel(
				subprojectTypeField,messages.subProjectType());
		formPanel.add(subprojectTypeLabel);
		formPanel.setWidth(400);
		horizontalContainer.add((Widget) formPanel);
		
		
		// A fresh form panel starts the second column, which holds the origin side details.
		formPanel = createFormPanel();
		originControllerField = new ProjectFieldSetLabel();
		originControllerField.ensureDebugId("origincontroller");
		FieldLabel originControllerLabel = new FieldLabel(
				originControllerField, messages.originController());
		formPanel.add(originControllerLabel);
		originVFilerField = new ProjectFieldSetLabel();
		originVFilerField.ensureDebugId("originvfiler");
		FieldLabel originVFilerLabel = new FieldLabel(originVFilerField,
				messages.originVFiler());
		formPanel.add(originVFilerLabel);
		
		dataCopyIPField = new ProjectFieldSetLabel();
		dataCopyIPField.ensureDebugId("datacopyip");
		FieldLabel dataCopyIPFieldLabel = new FieldLabel(
				dataCopyIPField, "Data Copy IP");
		formPanel.add(dataCopyIPFieldLabel);
		
		formPanel.setWidth(400);
		horizontalContainer.add((Widget) formPanel);
		
		
		
		// The third column holds the target side details.
		formPanel = createFormPanel();
		targertClusterField = new ProjectFieldSetLabel();
		targertClusterField.ensureDebugId("targetcluster");
		FieldLabel targertClusterLabel = new FieldLabel(targertClusterField,
				messages.targetCluster());
		formPanel.add(targertClusterLabel);
		targetVserverField = new ProjectFieldSetLabel();
		targetVserverField.ensureDebugId("targetvserver");
		FieldLabel targetVserverLabel = new FieldLabel(targetVserverField,
				messages.targetVserver());
		formPanel.add(targetVserverLabel);
		
		multiPathIPField = new ProjectFieldSetLabel();
		multiPathIPField.ensureDebugId("multipathip");
		FieldLabel multiPathIPFieldLabel = new FieldLabel(
				multiPathIPField, "Multipath IP");
		formPanel.add(multiPathIPFieldLabel);
				
		horizontalContainer.add((Widget) formPanel);

		horizontalContainer.setSpacing(10);
		projectFieldSet.add(horizontalContainer);
		projectFieldSet.setHeight(150);
		projectFieldSet.setWidth(1200);

		return projectFieldSet;
	}
	
	/**
	 * This method will add the field handler for the sub project name.
	 */

	private void addSubProjectRenameHandler() {
		// The callbacks below keep the link text, the Cancel link visibility and the read-only
		// state in step: Edit stores the old name and unlocks the field, while Cancel and success
		// both lock it again.
		ClientUtils.addSubProjectRenameHandler(subPrjEditTag, subProjectName,
				subPrjCancelTag, new RenameHandler() {

					@Override
					public void onRenameSuccess() {

						// After a successful rename the field is set back to read-only, as
						// Cancel does.
						subProjectName.setReadOnly(true);
						subPrjEditTag.setHtml(messages.editLink());
						subPrjCancelTag.hide();
						ClientUtils.setPrjAndSubPrjNameInTabPanel(
								projectName.getValue(),
								subProjectName.getValue());
						// The cached sub project model gets the new name, so later reads through
						// getSubProject see the renamed value without a reload.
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

						// Read back by ClientUtils to learn the name as it stood when Edit was
						// clicked.
						return subPrjOldName;
					}

					@Override
					public void onEditClick(String oldName) {

						subPrjOldName = oldName;
						subPrjEditTag.setHtml(messages.saveLink());
						subPrjCancelTag.show();
						subProjectName.setReadOnly(false);

					}

					@Override
					public void onCancelClick() {

						// Reverts to the name captured at Edit time, discarding whatever was
						// typed.
						subProjectName.setValue(subPrjOldName);
						subPrjEditTag.setHtml(messages.editLink());
						subPrjCancelTag.hide();
						subProjectName.setReadOnly(true);

					}

				});

	}

	
	/**
	 * This method will add the field handler for the project name.
	 */
	private void addProjectRenameHandler() {
		// Same edit/save/cancel cycle as the sub project handler, using the project name widgets
		// and prjOldName.
		ClientUtils.addProjectRenameHandler(prjEditTag, projectName,
				prjCancelTag, new RenameHandler() {

					@Override
					public void onRenameSuccess() {

						projectName.setReadOnly(true);
						prjEditTag.setHtml(messages.editLink());
						prjCancelTag.hide();
						// Both names are passed, so the tab panel shows the current pair even
						// though only the project was renamed.
						ClientUtils.setPrjAndSubPrjNameInTabPanel(
								projectName.getValue(),
								subProjectName.getValue());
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
 * Loads the active project asynchronously; getProjectContentPanel must already have run, since the
 * callback writes into the created fields.
 */
public void getProjectInformation() {
		
		Util.getProjectCreationProxy().getActiveProject(
				new AsyncCallback<Project>() {

					@Override
					public void onSuccess(Project result) {
						// The sub project shown is whichever one ClientUtils picks as current from
						// the result's sub projects.
						setSubProject(ClientUtils.getCurrentSubProject(result));
						SessionModel sessionModel = new SessionModel();
						sessionModel.setId(subProject.getName());
						sessionModel.setName(subProject.getName());
						setSubProject(subProject);
						ClientUtils.loadDataOnTabSelection();
						sessionCount.setHTML(ClientUtils.setSessionCount(
								result.getSubProjects()).getHTML());
						sessionCount.setLabelSeparator("");
						projectName.setValue(result.getName());
						subProjectName.setValue(subProject.getName());
						originControllerField.setText(subProject.getFilerName());
						originVFilerField.setText(subProject.getvFilerName());
						// Target, type and IP values go through setHashForEmptyValues, while the
						// origin controller and vFiler names are written unchanged.
						targetVserverField.setText(ClientUtils
								.setHashForEmptyValues(subProject.getvServer()));
						targertClusterField.setText(ClientUtils
								.setHashForEmptyValues(subProject.getClusterName()));
						subprojectTypeField.setText(ClientUtils.setHashForEmptyValues(subProject.getType()));
						dataCopyIPField.setText(ClientUtils.setHashForEmptyValues(subProject.getDataCopyIP()));
						multiPathIPField.setText(ClientUtils.setHashForEmptyValues(subProject.getMultiPathIp()));
						ClientUtils.loadDataOnTabSelection();
						// Recording the loaded names here lets Cancel and loadDefaultStateOfRename
						// restore them before any Edit click.
						prjOldName = result.getName();
						subPrjOldName = subProject.getName();
						setProject(result);
						// Called last, so the subclass's load sees the project, the sub project
						// and the filled fields.
						load();
					}

					@Override
					public void onFailure(Throwable caught) {
						// A session timeout is handled by the utility and stops further handling;
						// after that, only TransitionGUIException failures are shown to the user,
						// and any other error is not reported.
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught))
							return;
						if (caught instanceof TransitionGUIException)
							MessageBoxUtil.showErrorDialog(caught.getMessage());

					}
				});
	}

	/**
	 * Subclass hook run after project information has loaded successfully.
	 */
	public abstract void load();


	
	/**
	 * Each column of the field set gets its own borderless form panel, 400 wide.
	 */
	private NwfFormPanel createFormPanel() {

		NwfFormPanel formPanel = new NwfFormPanel();
		formPanel.setBodyBorder(false);
		formPanel.setHeight("200");
		formPanel.setWidth("400");

		return formPanel;
	}
	
	private TextField<String> createTextField(String message) {
		// The second factory argument is passed as false for every text field created here.
		TextField<String> textField = antonovComponentFactory
				.createTextField(message, false);
		textField.setStyleName("precheck-field-label");
		// Fields are locked by default; the rename handlers unlock them only while in edit mode.
		textField.setReadOnly(true);
		return textField;
	}
	
	/**
	 * Returns the sub project name field.
	 */

	public final TextField<String> getSubProjectName() {
		return subProjectName;
	}

	/**
	 * Sets the sub project name field.
	 * 
	 * @param:
	 * subProjectName 
	 *            
	 */
	public final void setSubProjectName(TextField<String> subProjectName) {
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
	 * This method will load the default state of rename handle tag.
	 */

	protected void loadDefaultStateOfRename() {
		// A tag counts as out of edit mode when its HTML contains this literal text, so the check
		// depends on what messages.editLink() returns.
		String edit = "Edit";
		// The null check skips the reset when the field set has not been built yet. A tag whose
		// HTML lacks "Edit" is taken to be showing Save, so its name is restored to the last
		// loaded or Edit-time value.
		if (prjEditTag != null && !prjEditTag.getHtml().contains(edit)) {
			prjEditTag.setHtml(messages.editLink());
			prjCancelTag.hide();
			projectName.setValue(prjOldName);
		}

		// Same reset for the sub project name. The field's read-only flag is not changed by either
		// reset.
		if (subPrjEditTag != null && !subPrjEditTag.getHtml().contains(edit)) {
			subPrjEditTag.setHtml(messages.editLink());
			subPrjCancelTag.hide();
			subProjectName.setValue(subPrjOldName);

		}

	}

	

	/**
	 * Returns the panel responsible for hosting the sub project information.
	 * 
	 * @return:
	 *            the sub project information panel.
	 */
	public ContentPanel getProjectContentPanel() {
		// Every call adds another session configuration row and rebuilds the field set before
		// adding it, so the data fields refer to the newest widgets.
		projectContentPanel.setWidth(1200);
		projectContentPanel.setHeight(180);
		projectContentPanel.setBodyBorder(false);
		projectContentPanel.add((Widget) createSessionConfigurationList());
		projectContentPanel.setHeaderVisible(false);
		// Must run before the next line, because createSubProjectInformation is what assigns
		// projectFieldSet.
		createSubProjectInformation();
		projectContentPanel.add((Widget) projectFieldSet);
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
	 * Gives subclasses the shared error dialog without referring to MessageBoxUtil directly.
	 */
	public void showErrorDialog(String errorDescription) {
		MessageBoxUtil.showErrorDialog(errorDescription);
	}
}
