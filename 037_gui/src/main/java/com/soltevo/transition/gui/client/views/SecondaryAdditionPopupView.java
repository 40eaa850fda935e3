package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.VolumeWrapper;

import javax.inject.Inject;

/**
 * class SecondaryAdditionPopupView describes the Add Form which is used to add
 * the credentials of the secondary controller on the primary controller UI
 */
public class SecondaryAdditionPopupView extends Dialog {
    private TransitionMessages messages;
    /**
     * antonovComponentFactory used to create any UI component with one factory
     */
    @Inject
    private TransitionToolComponentFactory antonovComponentFactory;
    /**
     * DIALOG_WIDTH variable is to set the length of the pop up window
     * DIALOG_HEIGHT variable is to set the height of pop up window
     * DEFAULT_TEXT_FIELD_HEIGHT variable is to set the text field height
     * BUTTON_PIXEL_SIZE variable specifies the pixel width of the button
     * BUTTON_WIDTH variable specifies the button width
     */
    private static final Integer DIALOG_WIDTH = 400;
    private static final Integer DIALOG_HEIGHT = 300;
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;
    /**
     * headerTitle variable is used to set the title for the header message
     * headerMessage string variable is used to provide the message to display
     * in the pop up window as a description
     */
    private String headerTitle = "";
    private String headerMessage = "";
    /**
     * Input fields of the pop up window for the user name, host name and
     * password
     */
    private TextField<String> usernameField;
    private TextField<String> hostnameField;
    private TextField<String> passwordField;
    /**
     * NwfFormPanel formPanel helps in creating the form (hostname, username and password) panel
     */
    private NwfFormPanel formPanel;
    /**
     * additionFailureMessage variable is used to provide the failure message to display in
     * the pop up window
     */
    private String additionFailureMessage;
    private Html htmlErrorDesc = new Html();
    private Button addButton;
    private Button closeButton;
    String hostNameValue = "";
    Html htmldesc;

    /**
     * @param label
     * @return Accepts the label of button and returns the button
     */
    private Button createButton(String label) {
        Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH);
        addbutton.setEnabled(true);
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addbutton;
    }

    /**
     * Method to enable the button if username and hostname field contains some value
     * or disable the button if above condition fails
     */
    private void enableAddButton() {
        // if both hostname and username field have values then enable button, otherwise disable
        if (hostnameField.getValue() != null && !hostnameField.getValue().isEmpty() && usernameField.getValue() != null
                && !usernameField.getValue().isEmpty()) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
    }

    /**
     * @param secondaryControllerCallback
     * @param secondaryController
     * @param antonovComponentFactory
     * @param checkBox
     * @param controllerVolume
     * @param treePanel
     * @param headerMessageStr
     * @param volumeWrapper
     * @param deviceType
     *            Contains all the field and pop up description settings
     */
    public SecondaryAdditionPopupView(final SecondaryControllerCallback secondaryControllerCallback,
            final String secondaryController, final TransitionToolComponentFactory antonovComponentFactory,
            final CheckBox checkBox, final String controllerVolume, final TreePanel<BeanModel> treePanel,
            final String headerMessageStr, final VolumeWrapper volumeWrapper, String deviceType) {
        this.antonovComponentFactory = antonovComponentFactory;
        /**
         * Using vertical panel to stack the descriptions and the form
         */
        final VerticalPanel vPanel = new VerticalPanel();
        hostnameField = new TextField<String>();
        messages = (TransitionMessages) GWT.create(TransitionMessages.class);
        hostnameField.setFieldLabel(messages.hostName());
        hostnameField.setAllowBlank(false);
        usernameField = new TextField<String>();
        usernameField.setFieldLabel(messages.userName());
        usernameField.setAllowBlank(false);
        passwordField = new TextField<String>();
        passwordField.setFieldLabel(messages.passWord());
        passwordField.setAllowBlank(true);
        passwordField.setPassword(true);
        headerTitle = messages.secondaryPopUpHeaderTitle();
        headerMessage = messages.secondaryPopUpHeaderMessage();
        /**
         * Creating ButtonBar to location the buttons in center
         */
        ButtonBar buttonBar = new ButtonBar();
        if (null != headerMessageStr) {
            headerMessage = headerMessageStr;
        }
        // This first description shows the header message in bold. A null headerMessageStr keeps
        // the default from the messages bundle. setHeaderMessage later writes to htmldesc, which
        // by then points to the second Html added below. This first line is never updated.
        htmldesc = new Html("<b>&#160;" + headerMessage + "</b>");
        // Adding the description to panel
        vPanel.add(htmldesc);
        /**
         * Displays the different messages on the popup window based on the
         * local created variable message headerMessageStr
         */
        if (null != headerMessageStr) {
            // A null or empty deviceType falls back to the default device type from the messages
            // bundle. It applies only in the dashboard flow, where headerMessageStr is not null.
            if (deviceType == null || deviceType.isEmpty()) {
                deviceType = messages.defaultDeviceType();
            }
            htmldesc = new Html(messages.dashboardPopUpCredentials(deviceType, secondaryController));
        } else {
            htmldesc = new Html(messages.secondaryPopUpCredentials(secondaryController));
        }
        vPanel.add(htmldesc);
        /**
         * Creating the input form panel to get hostname, username and password
         */
        formPanel = new NwfFormPanel();
        addButton = createButton(messages.save());
        closeButton = createButton(messages.cancel());
        // Save starts disabled even though createButton enables it. It is turned on only after a
        // focus or key-up event finds both the host name and the user name filled in.
        addButton.setEnabled(false);
        /**
         * Prepopulating the secondary controller name in hostname field
         */
        hostNameValue = secondaryController;
        // The host name starts as the secondary controller name. hostNameValue keeps that name so
        // a failed attempt can put it back.
        hostnameField.setValue(secondaryController);
        formPanel.add(hostnameField);
        formPanel.add(usernameField);
        formPanel.add(passwordField);
        /**
         * Specifying the horizontal focus to the center and providing add and
         * close buttons at that location
         */
        buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
        buttonBar.add(addButton);
        buttonBar.add(closeButton);
        // Adding the above buttonbar to formPanel
        formPanel.add(buttonBar);
        vPanel.add(formPanel);
        /**
         * Adding all the UI components to the dialog box,
         */
        this.setLayout(new FitLayout());
        this.add(vPanel);
        this.setHeight(DIALOG_HEIGHT);
        this.setWidth(DIALOG_WIDTH);
        // Passing an empty string to setButtons leaves out the dialog's own buttons. The Save and
        // Cancel buttons in buttonBar are used instead.
        this.setButtons("");
        // The dialog is not closable and is modal, so it can only be left through Save or Cancel.
        // Both paths report to the caller.
        this.setClosable(false);
        this.setModal(true);
       this.setHeading(headerTitle);
        /**
         * adding event listeners on the button
         */
        addListenersToFields();
        addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Save is disabled and the form masked before the call. This stops a second login
                // from starting while one is still running.
                addButton.setEnabled(false);
                formPanel.mask();
                htmlErrorDesc.setVisible(false);
                hostNameValue = hostnameField.getValue();
                String volume = "";
                // A non-empty headerMessageStr marks the dashboard flow, which logs in without a
                // volume. Otherwise the controllerVolume passed in is sent. The Enter handler
                // repeats this rule and the two must agree.
                if (null != headerMessageStr && !"".equals(headerMessageStr)) {
                    volume = "";
                } else {
                    volume = controllerVolume;
                }
                /**
                 * Logs in to the secondary controller with the entered
                 * credentials
                 */
                Util.getDeviceLoginProxy().login(hostnameField.getValue().trim(), usernameField.getValue(),
                        passwordField.getValue(), secondaryController, volume, new AsyncCallback<Void>() {
                            /**
                             * Specifies the conditions on failure and displays
                             * the respective message based on permutation
                             * conditions
                             */
                            @Override
                            public void onFailure(Throwable caught) {
                                // When handleFailure returns true, the session timeout has already
                                // been dealt with. In that case the form stays masked and Save
                                // stays disabled.
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    /**
                                     * Session timeout has already been handled
                                     */
                                    return;
                                }
                                additionFailureMessage = caught.getLocalizedMessage();
                                if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
                                    additionFailureMessage = messages.secondaryPopUpReEnterMessage();
                                } else {
                                    // A non-empty server message under a custom header message
                                    // puts the original secondaryController name back into the
                                    // host field. Under the default header the host name the user
                                    // typed stays.
                                    if (!headerMessage.equals(messages.secondaryPopUpHeaderMessage())) {
                                        hostNameValue = secondaryController;
                                    }
                                }
                                // Each failure adds a new Html below the form. Earlier error lines
                                // are still in the panel, and only the newest one is hidden on the
                                // next attempt.
                                htmlErrorDesc = new Html("<b style='color: red;'>" + additionFailureMessage + "</b>");
                                vPanel.add(htmlErrorDesc);
                                // The form is cleared, so the user name and password must be typed
                                // again. Only the host name is restored, on the next line.
                                formPanel.clear();
                                addButton.setEnabled(false);
                                hostnameField.setValue(hostNameValue);
                                hostnameField.focus();

                                formPanel.unmask();
                            }

                            /**
                             * On Success callback, after successfully verifying
                             * the entered information, fires the tree loader
                             * and reloads the tree
                             */
                            @Override
                            public void onSuccess(Void result) {
                                // The dialog is hidden before the tree reloads and before the
                                // caller is told. The host name passed back is the one captured
                                // when the login was started.
                                hide();
                                treePanel.getStore().getLoader().load();
                                secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController,
                                        controllerVolume, hostNameValue, volumeWrapper);
                                addButton.setEnabled(false);
                            }
                        });
            }
        });
        /**
         * KeyNav setup for the ENTER key press actions
         */
        new KeyNav<ComponentEvent>(formPanel) {
            /**
             * On Enter check for the user values and fires the callback based
             * on success or failure cases.
             */
            @Override
            public void onEnter(ComponentEvent ce) {
                // Enter is blocked when the host name is null, or when the user name is null,
                // empty or exactly one space. Unlike the Save button, an empty host name still
                // reaches the login call.
                if (hostnameField.getValue() == null || usernameField.getValue() == null
                        || (usernameField.getValue()).isEmpty()
                        || " ".equals(usernameField.getValue())) {
                    ce.stopEvent();
                } else {
                    addButton.setEnabled(false);
                    formPanel.mask();
                    htmlErrorDesc.setVisible(false);
                    addButton.setEnabled(false);
                    hostNameValue = hostnameField.getValue();
                    String volume = "";
                    if (null != headerMessageStr && !"".equals(headerMessageStr)) {
                        volume = "";
                    } else {
                        volume = controllerVolume;
                    }
                    /**
                     * Logs in to the secondary controller with the entered
                     * credentials
                     */
                    Util.getDeviceLoginProxy().login(hostnameField.getValue().trim(), usernameField.getValue(),
                            passwordField.getValue(), secondaryController, volume, new AsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                        /**
                                         * Session timeout has already been
                                         * handled
                                         */
                                        return;
                                    }
                                    additionFailureMessage = caught.getLocalizedMessage();
                                    if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
                                        additionFailureMessage = messages.secondaryPopUpReEnterMessage();
                                    } else {
                                        if (!headerMessage.equals(messages.secondaryPopUpHeaderMessage())) {
                                            hostNameValue = secondaryController;
                                        }
                                    }
                                    /**
                                     * Specifies the conditions on failure and
                                     * displays the respective message based on
                                     * permutation conditions
                                     */
                                    htmlErrorDesc = new Html("<b style='color: red;'>" + additionFailureMessage + "</b>");
                                    vPanel.add(htmlErrorDesc);
                                    formPanel.clear();
                                    addButton.setEnabled(false);
                                    hostnameField.setValue(hostNameValue);
                                    hostnameField.focus();
                                    formPanel.unmask();
                                }

                                /**
                                 * On Success callback, after successfully
                                 * verifying the entered information, fires the
                                 * tree loader and reloads the tree
                                 */
                                @Override
                                public void onSuccess(Void result) {
                                    hide();
                                    treePanel.getStore().getLoader().load();
                                    secondaryControllerCallback.onSecondaryControllerAdditionSuccess(
                                            secondaryController, controllerVolume, hostNameValue, volumeWrapper);
                                    addButton.setEnabled(false);
                                }
                            });
                }
            }
        };
        /**
         * Listener to get the notification when user clicks cancel button
         */
        closeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                hide();
                // When a check box is given, cancelling only unticks it. The callback is not
                // called in that case.
                if (checkBox != null) {
                    checkBox.setValue(false);
                } else {
                    // Without a check box, cancelling reports success with every argument null.
                    // Callers of onSecondaryControllerAdditionSuccess must treat a null
                    // secondaryController as a cancel.
                    secondaryControllerCallback.onSecondaryControllerAdditionSuccess(null, null, null, null);
                }
            }
        });
    }

    /**
     * Adds focus and key-up listeners to all input fields
     */
    private void addListenersToFields() {
        hostnameField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
        hostnameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                enableAddButton();
            }
        });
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

    /**
     * @param headerTitle
     *            Set the title for header
     */
    public void setHeaderTitle(String headerTitle) {
        // Only the dialog heading changes. The headerTitle field keeps its old value.
        this.setHeading(headerTitle);
    }

    /**
     * @return header message
     */
    public String getHeaderMessage() {
        return headerMessage;
    }

    /**
     * @param headerMessage
     *            Set the description for the header
     */
    public void setHeaderMessage(String headerMessage) {
        // The new text replaces the second description line, not the first one. The headerMessage
        // field is not updated, so getHeaderMessage and the failure check still use the old value.
        htmldesc.setHtml("<b>&#160;" + headerMessage + "</b>");
    }
}
