/*
 * Modal dialog that changes a project group's name and description, pre-filled from the values
 * given to its constructor. Save checks that the name is not blank and masks the dialog. If the
 * typed name differs from the last name the server confirmed, ignoring case, it renames the group
 * on the server and, on success, chains into the edit call. Otherwise it goes straight to the edit
 * call. A successful edit unmasks the dialog, passes the typed name and description to the
 * ProjectCartCallBack and hides the dialog. A failure unmasks it and, for TransitionGUIException,
 * shows the server message in the red error text above the fields.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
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

public class ProjectGroupRenameDialog extends Dialog {

    /**
     * Select Source System Messages
     */
    private final SelectSourceSystemMessages selectSourceMessages = GWT.create(SelectSourceSystemMessages.class);

    private final TransitionDashboardSummaryMessages summaryMessages = GWT.create(TransitionDashboardSummaryMessages.class);

    /**
     * Dialog Width
     */
    private static final Integer DIALOG_WIDTH = Integer.valueOf(620);

    private FormPanel formPanel;

    private static final Integer BUTTON_PIXEL_SIZE = Integer.valueOf(100);

    private static final Integer BUTTON_WIDTH = Integer.valueOf(100);

    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = Integer.valueOf(25);

    private TextField<String> projectGroupName;

    private TextArea projectGroupDes;

    private Button saveButton;

    private Button cancelButton;

    private final Text errorMessage = new Text();

    /**
     * Only read and written through its accessors; validateForm compares against the last name
     * known to the server, not this field.
     */
    private String oldGrpName;

    private ProjectCartCallBack projectCartCallBack;

    /**
     * Starts as the name passed to the constructor and changes only after the server confirms a
     * rename.
     */
    private String currentGrpName;

    /**
     * Sets the dialog settings
     */
    public ProjectGroupRenameDialog() {
        this.setWidth(DIALOG_WIDTH.intValue());
        // An empty button list removes the dialog's default buttons, so the form's Save and Cancel
        // are the only buttons shown.
        this.setButtons("");
        // With no close tool, the dialog is closed only by Cancel or by a successful save.
        this.setClosable(false);
        this.setModal(true);
        this.setHeading(summaryMessages.projectGrpDetailsMsg());
        this.setResizable(false);
        this.setDraggable(false);
    }

    /**
     * Creates the Form Panel with its components then adds the form panel.
     */
    public ProjectGroupRenameDialog(final String oldProjectGrpName, final String oldProjectGrpDesc,
            final ProjectCartCallBack projectCartCallBack) {
        this();
        this.projectCartCallBack = projectCartCallBack;
        add(createAddSystemForm(oldProjectGrpName, oldProjectGrpDesc));
    }

    /**
     * Creates the add project Group form panel
     * 
     * @return {@link ContentPanel}
     */
    private ContentPanel createAddSystemForm(final String oldProjectGrpName, final String oldProjectGrpDesc) {
        final ContentPanel contentpanel = new ContentPanel();
        contentpanel.setHeaderVisible(false);
        contentpanel.setBodyBorder(false);
        // Anchors each form child 20 pixels narrower than the form's width.
        final FormData formData = new FormData("-20");

        projectGroupDes = new TextArea();
        projectGroupDes.setWidth(350);
        projectGroupDes.setStyleAttribute("margin-top", "10px");
        projectGroupDes.setStyleAttribute("margin-left", "10px");
        projectGroupDes.setValue(oldProjectGrpDesc);
        final FieldLabel projectGroupDeslabel = ClientUtils.addLableToWidget(
                selectSourceMessages.projectGroupDescription(), projectGroupDes);

        projectGroupName = new TextField<String>();
        projectGroupName.setWidth(350);
        projectGroupName.setStyleAttribute("margin-top", "10px");
        projectGroupName.setStyleAttribute("margin-left", "10px");
        projectGroupName.setValue(oldProjectGrpName);
        currentGrpName = oldProjectGrpName;
        final FieldLabel projectGroupNamelabel = ClientUtils.addLableToWidget(selectSourceMessages.projectGroupName(),
                projectGroupName);
        // Makes validate() fail on an empty name, which validateForm checks before anything else.
        projectGroupName.setAllowBlank(false);

        saveButton = createButton(selectSourceMessages.saveProject());
        saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(final BaseEvent be) {
                // The name compared is the last one known to the server, so a save after a
                // completed rename compares against the new name.
                validateForm(currentGrpName, oldProjectGrpDesc);
            }
        });

        cancelButton = createButton(selectSourceMessages.cancel());
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(final BaseEvent be) {
                // Hides the dialog without calling the callback. A rename that the server has
                // already completed remains in place.
                hide();
            }
        });

        final VerticalPanel groupVPanel = new VerticalPanel();
        groupVPanel.setStyleAttribute("margin-left", "52px");
        groupVPanel.add(projectGroupNamelabel);
        groupVPanel.add(projectGroupDeslabel);

        formPanel = new FormPanel();
        formPanel.setFrame(true);
        formPanel.setHeaderVisible(false);
        formPanel.setWidth(DIALOG_WIDTH.intValue() - 10);
        formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
        // Placed above the fields and empty until a failure writes to it.
        formPanel.add(errorMessage, formData);
        formPanel.add(groupVPanel, formData);
        formPanel.addButton(saveButton);
        formPanel.addButton(cancelButton);

        contentpanel.add((Widget) formPanel);
        return contentpanel;
    }

    /**
     * @return the oldGrpName
     */
    public String getOldGrpName() {
        return oldGrpName;
    }

    /**
     * @param oldGrpName
     *            the oldGrpName to set
     */
    public void setOldGrpName(final String oldGrpName) {
        this.oldGrpName = oldGrpName;
    }

    /**
     * Creates the button.
     * 
     * @param label
     *            the label
     * @return the button
     */
    private Button createButton(final String label) {
        final Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH.intValue());
        addbutton.setEnabled(true);
        // The pixel size is applied after setWidth and leaves each button 100 by 25 pixels.
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE.intValue(), DEFAULT_TEXT_FIELD_HEIGHT.intValue());
        return addbutton;
    }

    /**
     * Formats the error message on the dialog
     * 
     * @param errrorMessageText
     *            the errror message text
     */
    private void formatErrorMessage(final String errrorMessageText) {
        // The server text is embedded in red font markup with an "Error:" prefix. Each failure
        // replaces the previous message.
        errorMessage.setText("<font color=red>Error:" + errrorMessageText + "</font>");
    }

    /**
     * This method validate the project group form
     * 
     * @param oldGrpName
     * @param oldGrpDesc
     * @return
     */
    private boolean validateForm(final String oldGrpName, final String oldGrpDesc) {
        // Returns before masking, so the dialog stays usable and the field shows its own invalid
        // state.
        if (!projectGroupName.validate()) {
            return false;
        }
        // The mask stays on until a callback removes it. On the rename path, a successful rename
        // leaves it on until the edit call finishes.
        mask("Modifying project group");

        final String projectGrpName = projectGroupName.getValue();
        final String projectGrpDesc = projectGroupDes.getValue();
        // The comparison ignores case. For example, "Alpha" changed to "ALPHA" counts as the same
        // name and takes only the edit path, which sends "ALPHA" as the name.
        if (!oldGrpName.equalsIgnoreCase(projectGrpName)) {
            renameProjectGroup(oldGrpName, projectGrpName, projectGrpDesc);
        } else {
            editProjectGroup(projectGrpName, projectGrpDesc);
        }
        return true;
    }

    private void editProjectGroup(final String projectGrpName, final String projectGrpDesc) {
        Util.getTransitionDashboardService().editProjectGroup(projectGrpName, projectGrpDesc,
                new AsyncCallback<Void>() {
                    @Override
                    public void onFailure(final Throwable error) {
                        // Unmasks before the timeout check so the dialog is never left masked,
                        // whatever the error.
                        unmask();
                        if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                            return;
                        }

                        // Errors of any other type only unmask the dialog, with no message shown.
                        if (error instanceof TransitionGUIException) {
                            formatErrorMessage(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final Void result) {
                        unmask();
                        // The callback receives the name and description exactly as typed.
                        projectCartCallBack.onSuccess(projectGrpName, projectGrpDesc);
                        hide();
                    }
                });
    }

    private void renameProjectGroup(final String oldProjectGrpName, final String newProjectGrpName,
            final String newGrpDesc) {
        // The server rename call takes only the two names. The new description is saved by the
        // edit call chained on success.
        Util.getTransitionDashboardService().renameProjectGroup(oldProjectGrpName, newProjectGrpName,
                new AsyncCallback<Void>() {
                    @Override
                    public void onFailure(final Throwable error) {
                        unmask();
                        if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                            return;
                        }

                        if (error instanceof TransitionGUIException) {
                            formatErrorMessage(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final Void result) {
                        // Updating this before the edit call means that, if the edit fails, a
                        // second Save compares against the new name and edits without renaming
                        // again.
                        currentGrpName = newProjectGrpName;
                        editProjectGroup(newProjectGrpName, newGrpDesc);

                    }
                });
    }

}
