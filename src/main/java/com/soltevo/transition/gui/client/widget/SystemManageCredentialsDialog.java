/*
 * Asks in a modal dialog for a username and an optional password, then hands them to a
 * SystemManageCredentialCallback. Save starts disabled, and focus or key-up on either field
 * enables it only while the username has non-blank text. A Save click, and an Enter key-up in
 * either field, both reach submitForm. submitForm runs the username's non-blank validation, hides
 * the dialog, then passes the trimmed values to the callback. Cancel only hides the dialog.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class SystemManageCredentialsDialog extends Dialog {
    private static final Integer DIALOG_WIDTH = 420;
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;
    /**
     * Created during field initialisation, so it is ready before the constructor body uses it for
     * the heading and labels.
     */
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private TextField<String> usernameField;
    private TextField<String> passwordField;
    private FormPanel formPanel;
    private Button addButton;
    private Button closeButton;
    /**
     * Receives the username and password when the form is submitted.
     */
    private final SystemManageCredentialCallback systemManageCredentialCallback;

    public SystemManageCredentialsDialog(SystemManageCredentialCallback systemManageCredentialCallback) {
        this.systemManageCredentialCallback = systemManageCredentialCallback;
        setLayout(new FitLayout());
        setWidth(DIALOG_WIDTH);
        this.setButtons("");
        setClosable(false);
        setModal(true);
        setHeading(messages.manageSystemCredentials());
        // createCredentialsForm assigns usernameField, so setFocusWidget must run after it.
        add(createCredentialsForm());
        setFocusWidget(usernameField);
    }

    private VerticalPanel createCredentialsForm() {
        VerticalPanel vPanel = new VerticalPanel();
        // The anchor spec "-20" makes each field 20 pixels narrower than the form.
        FormData formData = new FormData("-20");
        usernameField = new TextField<String>();
        usernameField.setFieldLabel(messages.userName());
        usernameField.ensureDebugId("username");
        usernameField.setAllowBlank(false);
        // The keyListener field is set by its initializer before the constructor body runs, so it
        // is not null here.
        usernameField.addKeyListener(keyListener);
        passwordField = new TextField<String>();
        passwordField.setFieldLabel(messages.passWord());
        passwordField.ensureDebugId("password");
        // Blank passwords are allowed, so submitForm validates only the username.
        passwordField.setAllowBlank(true);
        passwordField.setPassword(true);
        passwordField.addKeyListener(keyListener);

        formPanel = new FormPanel();
        formPanel.setHeaderVisible(false);
        formPanel.add(usernameField, formData);
        formPanel.add(passwordField, formData);
        formPanel.setFrame(true);
        formPanel.add(bottomButtonBar());
        // Must run after bottomButtonBar has assigned addButton, because every listener added here
        // calls enableAddButton.
        addListenersToFields();
        vPanel.add(formPanel);
        return vPanel;
    }

    private ButtonBar bottomButtonBar() {
        ButtonBar buttonBar = new ButtonBar();
        buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
        addButton = createButton(messages.save());
        addButton.ensureDebugId("save");
        // Starts disabled; only enableAddButton turns it on.
        addButton.setEnabled(false);
        addButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                submitForm();
            }
        });

        closeButton = createButton(messages.cancel());
        closeButton.ensureDebugId("cancel");
        closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
        buttonBar.add(addButton);
        buttonBar.add(closeButton);
        return buttonBar;
    }

    private Button createButton(String label) {
        Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH);
        addbutton.setEnabled(true);
        // setPixelSize sets both width and height, giving a 100 by 25 pixel button.
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addbutton;
    }

    private void addListenersToFields() {
        usernameField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
        usernameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
        passwordField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
        passwordField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
    }

    private void enableAddButton() {
        // For example, "  " disables Save and " bob" enables it; a null value also disables it.
        if (usernameField.getValue() != null && !usernameField.getValue().trim().isEmpty()) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
    }

    /**
     * Key code 13 is Enter. The key-up submits even while Save is disabled, so submitForm's
     * validate call is what blocks an empty username.
     */
    private final KeyListener keyListener = new KeyListener() {
        @Override
        public void componentKeyUp(ComponentEvent event) {
            if (event.getKeyCode() == 13){
                submitForm();
            }
                
        }
    };

    private void submitForm() {
        if(usernameField.validate()) {
            hide();
            // The dialog is hidden before the callback runs. A null username becomes "", a null
            // password stays null, and any other values are trimmed.
            systemManageCredentialCallback.onSaveClick(usernameField.getValue() == null ? "": usernameField.getValue().trim(),
                    passwordField.getValue() == null ? null : passwordField.getValue().trim());
        }
    }
}
