/*
 * Builds a modal form that moves a list of projects into a project group, either one picked from a
 * combo box or one created on the spot from a name and description. The combo is filled by an RPC
 * started while the form is built, minus the group the projects came from. Save validates the
 * chosen branch; for a new group the group is created first, and only when that succeeds are the
 * projects moved. After a successful move the caller's ProjectCartCallBack receives the target
 * group name and the dialog hides; failures show a red message and keep the dialog open.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionDashboardSummaryMessages;
import com.soltevo.transition.gui.client.messages.cft.SelectSourceSystemMessages;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.List;

/**
 * Dialog that moves the selected projects to an existing project group or to a newly created one.
 */
public class ProjectCartDailog extends Dialog {
	private final SelectSourceSystemMessages selectSourceMessages = GWT.create(SelectSourceSystemMessages.class);
	private final TransitionDashboardSummaryMessages summaryMessages = GWT
			.create(TransitionDashboardSummaryMessages.class);

	/**
	 * Width of the dialog; the inner form panel is made 10 px narrower, at 610.
	 */
	private static final Integer DIALOG_WIDTH = 620;
	private FormPanel formPanel;

	/**
	 * createButton sets the width to BUTTON_WIDTH and then the pixel size to BUTTON_PIXEL_SIZE by
	 * DEFAULT_TEXT_FIELD_HEIGHT, which gives 100x25 buttons.
	 */
	private static final Integer BUTTON_PIXEL_SIZE = 100, BUTTON_WIDTH = 100;
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;

	private TextField<String> projectNameField;
	private TextField<String> projectGroupName;
	private TextArea projectGroupDes;
	private Button saveButton, cancelButton;
	private SimpleComboBox<String> projectGrpCombo;
	private Radio selectExitingProjectGrp, createNewProjectGrp;
	/**
	 * Target group chosen by validateForm; createPojectGroup reads it again in its success
	 * callback, so it must be set before that call.
	 */
	private String groupName = "";
	private RadioGroup projectGroup;
	private final Text errorMessage = new Text();
	/**
	 * Group the projects are leaving; it is dropped from the combo list so it cannot be chosen as
	 * the target. A null value keeps every group.
	 */
	private String oldGrpName;
	/**
	 * Names handed unchanged to the move RPC.
	 */
	private List<String> selectedProjectList;
	private ProjectCartCallBack projectCartCallBack;

	/**
	 * Sets only the dialog frame; the form and the group RPC come from the three-argument
	 * constructor.
	 */
	public ProjectCartDailog() {
		setWidth(DIALOG_WIDTH);
		setButtons("");
		setClosable(false);
		setModal(true);
		setHeading(summaryMessages.projectDetailsMsg());
		setResizable(false);
		setDraggable(false);

	}

	/**
	 * The list, the callback and the old group name are stored before createAddSystemForm runs,
	 * since building the form starts the group RPC whose result is filtered by oldGrpName.
	 */
	public ProjectCartDailog(final List<String> selectedProjectList, String oldGrpName,
			ProjectCartCallBack projectCartCallBack) {
		this();
		this.selectedProjectList = selectedProjectList;
		this.projectCartCallBack = projectCartCallBack;
		setOldGrpName(oldGrpName);
		add(createAddSystemForm());
	}

	private ContentPanel createAddSystemForm() {
		ContentPanel contentpanel = new ContentPanel();
		contentpanel.setHeaderVisible(false);
		contentpanel.setBodyBorder(false);
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(selectSourceMessages.groupFieldSet());
		fieldSet.setStyleAttribute("margin-top", 20 + "px");
		// The FormData anchor of -20 makes each added row 20 px narrower than the form.
		FormData formData = new FormData("-20");

		projectNameField = new TextField<String>();
		projectNameField.setFieldLabel(summaryMessages.projectGrpName());
		projectNameField.ensureDebugId("Name");
		projectNameField.setAllowBlank(false);
		projectNameField.setWidth(300);
		projectNameField.disable();
		projectNameField.setStyleAttribute("margin-top", 10 + "px");

		projectGrpCombo = new SimpleComboBox<String>();
		projectGrpCombo.setLabelSeparator("");
		projectGrpCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
		projectGrpCombo.setForceSelection(true);
		projectGrpCombo.setEditable(false);
		projectGrpCombo.setWidth(350);
		// Starts the async load; the combo stays empty until the reply arrives and is disabled if
		// no group is left.
		loadProjectGroupDetails();

		projectGroupDes = new TextArea();
		projectGroupDes.setWidth(350);
		projectGroupDes.setStyleAttribute("margin-top", 10 + "px");
		projectGroupDes.setStyleAttribute("margin-left", 10 + "px");
		FieldLabel projectGroupDeslabel = ClientUtils.addLableToWidget(selectSourceMessages.projectGroupDescription(),
				projectGroupDes);
		// Name and description start disabled because the existing-group radio starts selected;
		// the change listener below switches them.
		projectGroupDes.disable();

		projectGroupName = new TextField<String>();
		projectGroupName.setWidth(350);
		projectGroupName.setStyleAttribute("margin-top", 10 + "px");
		projectGroupName.setStyleAttribute("margin-left", 10 + "px");
		FieldLabel projectGroupNamelabel = ClientUtils.addLableToWidget(selectSourceMessages.projectGroupName(),
				projectGroupName);
		projectGroupName.setAllowBlank(false);
		projectGroupName.disable();

		selectExitingProjectGrp = new Radio();
		selectExitingProjectGrp.setValue(true);
		selectExitingProjectGrp.setStyleAttribute("margin-left", 2 + "px");
		selectExitingProjectGrp.setBoxLabel(selectSourceMessages.selectExistingProjectGroup());
		selectExitingProjectGrp.setLabelSeparator("");
		selectExitingProjectGrp.setStyleAttribute("margin-left", 2 + "px");

		createNewProjectGrp = new Radio();
		createNewProjectGrp.setBoxLabel(selectSourceMessages.createNewProjectGroup());
		createNewProjectGrp.setStyleAttribute("margin-top", 10 + "px");
		createNewProjectGrp.setLabelSeparator("");
		createNewProjectGrp.setStyleAttribute("margin-left", 2 + "px");

		projectGroup = new RadioGroup();
		projectGroup.add(selectExitingProjectGrp);
		projectGroup.add(createNewProjectGrp);

		// Keeps one input path active: the new-group fields are enabled with the combo disabled,
		// or the reverse. Switching back re-enables the combo even if it was disabled for having
		// no groups.
		projectGroup.addListener(Events.Change, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if (!createNewProjectGrp.getValue()) {
					projectGroupName.disable();
					projectGroupDes.disable();
					projectGrpCombo.enable();
				} else {
					projectGroupName.enable();
					projectGroupDes.enable();
					projectGrpCombo.disable();
				}
			}
		});

		saveButton = createButton(selectSourceMessages.saveProject());
		// The boolean returned by validateForm is not used here.
		saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				validateForm();
			}
		});

		cancelButton = createButton(selectSourceMessages.cancel());
		cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Cancel hides the dialog without calling projectCartCallBack.
				hide();
			}
		});

		HorizontalPanel existingProjectGroupPanel = new HorizontalPanel();
		existingProjectGroupPanel.add((Widget) projectNameField);

		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.add(selectExitingProjectGrp);
		hPanel.add(projectGrpCombo);

		VerticalPanel vPanel = new VerticalPanel();
		vPanel.add(createNewProjectGrp);
		VerticalPanel groupVPanel = new VerticalPanel();
		groupVPanel.setStyleAttribute("margin-left", 52 + "px");
		groupVPanel.add(projectGroupNamelabel);
		groupVPanel.add(projectGroupDeslabel);

		// Row order: error text at the top, then the existing-group row, then the new-group radio
		// and its indented name and description block.
		formPanel = new FormPanel();
		formPanel.setFrame(true);
		formPanel.setHeaderVisible(false);
		formPanel.setWidth(DIALOG_WIDTH - 10);
		formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
		formPanel.add(errorMessage, formData);
		formPanel.add(hPanel, formData);
		formPanel.add(vPanel, formData);
		formPanel.add(groupVPanel, formData);

		formPanel.addButton(saveButton);
		formPanel.addButton(cancelButton);
		contentpanel.add(formPanel);
		return contentpanel;
	}

	public String getOldGrpName() {
		return oldGrpName;
	}

	public void setOldGrpName(String oldGrpName) {
		this.oldGrpName = oldGrpName;
	}

	private Button createButton(final String label) {
		final com.extjs.gxt.ui.client.widget.button.Button addbutton = new com.extjs.gxt.ui.client.widget.button.Button();
		addbutton.setText(label);
		addbutton.setWidth(BUTTON_WIDTH);
		addbutton.setEnabled(true);
		addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
		return addbutton;
	}

	/**
	 * Masks the main application panel, not this dialog, while the group names load.
	 */
	private void loadProjectGroupDetails() {
		ClientUtils.maskMainPanel(summaryMessages.loadingProjectGroups());
		Util.getSelectSourceSystemServiceProxy().getProjectGroups(new AsyncCallback<List<String>>() {

			public void onFailure(Throwable error) {
				ClientUtils.unMaskMainPanel();
				// When the session-timeout helper handles the error nothing more is done; only
				// TransitionGUIException messages reach the error text, and other failures show no
				// message.
				if (TransitionSessionTimeOutUtil.handleFailure(error)) {
					return;
				}
				if (error instanceof TransitionGUIException) {
					formatErrorMessage(error.getMessage());
				}
			}

			@Override
			public void onSuccess(List<String> result) {
				ClientUtils.unMaskMainPanel();
				// Filters the result before use: with ["A","B"] and oldGrpName "A", the combo
				// lists only "B" and preselects it.
				removeSelectedProjectGrpFromResult(result);
				if (!result.isEmpty()) {
					projectGrpCombo.add(result);
					projectGrpCombo.setSimpleValue(result.get(0));
				} else {
					projectGrpCombo.disable();
				}
			}

		});
	}

	/**
	 * selected project group removing from existing dependent project group list
	 * 
	 * @param existingGrpList
	 */
	private void removeSelectedProjectGrpFromResult(List<String> existingGrpList) {
		// List.remove(Object) drops only the first matching entry and changes the passed list in
		// place.
		if (getOldGrpName() != null && existingGrpList.contains(getOldGrpName())) {
			existingGrpList.remove(getOldGrpName());
		}
	}

	/**
	 * Prefixes the text with "Error:" and wraps it in red font markup before placing it in the
	 * Text at the top of the form.
	 */
	private void formatErrorMessage(String errrorMessageText) {
		errorMessage.setText("<font color=red>Error:" + errrorMessageText + "</font>");
	}

	/**
	 * Returns false without any RPC when the existing-group branch has no selection or the new
	 * name fails validation; a true result does not report how the RPC turns out.
	 */
	private boolean validateForm() {
		if (selectExitingProjectGrp.getValue()) {
			SimpleComboValue<String> selectedGroup = projectGrpCombo.getValue();
			// no existing group to choose from
			if (selectedGroup == null) {
				return false;
			}
			groupName = selectedGroup.getValue();
			moveProjectsToAnotherGrp(groupName);
			return true;
		} else if (createNewProjectGrp.getValue()) {
			// Because of setAllowBlank(false), an empty name fails here.
			if (!projectGroupName.validate()) {
				return false;
			} else {
				groupName = projectGroupName.getValue();
			}
			createPojectGroup();
		}
		return true;
	}

	/**
	 * Creates the group named in groupName with the description field's value, then moves the
	 * projects only on success, so a failed creation leaves the projects where they were.
	 */
	private void createPojectGroup() {
		mask(summaryMessages.projectCreatngMesg());
		Util.getSelectSourceSystemServiceProxy().createProjectGroup(groupName, projectGroupDes.getValue(),
				new AsyncCallback<Void>() {
					public void onFailure(Throwable error) {
						unmask();
						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}
						if (error instanceof TransitionGUIException) {
							formatErrorMessage(error.getMessage());
						}
					}

					@Override
					public void onSuccess(Void result) {
						unmask();
						moveProjectsToAnotherGrp(groupName);
					}

				});
	}

	/**
	 * On success the callback receives the group name and an empty second argument before the
	 * dialog unmasks and hides; on failure the mask is removed and the dialog stays open.
	 */
	private void moveProjectsToAnotherGrp(final String targetGroupName) {
		mask(summaryMessages.movingProjectsToGroupMsg());
		Util.getTransitionDashboardService().moveProjectsToAnotherGroup(selectedProjectList, targetGroupName,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable error) {
						unmask();
						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}
						if (error instanceof TransitionGUIException) {
							formatErrorMessage(error.getMessage());
						}
					}

					@Override
					public void onSuccess(Void result) {
						projectCartCallBack.onSuccess(targetGroupName, "");
						unmask();
						hide();
					}

				});
	}
}
