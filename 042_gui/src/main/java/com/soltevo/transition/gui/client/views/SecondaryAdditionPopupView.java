/*
 * Builds a modal dialog that collects a host name, user name and optional password for one
 * controller, then submits them through the device login proxy. The constructor builds the header
 * lines, the form fields and the Save and Cancel buttons. It then wires key-up listeners that keep
 * Save enabled only while the host and user fields hold text. A Save click and the Enter key run
 * the same submission: a non-empty header message argument selects login, otherwise smLogin is
 * called and also receives the controller volume. On success the dialog hides, reloads the tree
 * panel's store and notifies the callback; on failure it appends an escaped red error line and
 * resets the host field.
 */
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
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.AntonovComponentFactory;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.AntonovErrorConstants;

import javax.inject.Inject;

/**
 * Layout for the Secondary controller addition popup dialog
 *
 */
public class SecondaryAdditionPopupView extends Dialog {
    /**
     * Localised text source; it is created with GWT.create in the constructor before any label or
     * header reads from it, and the failure handlers compare the header against its default
     * message.
     */
    private TransitionMessages messages;

    //Container factory to provide components
    @Inject
    private AntonovComponentFactory antonovComponentFactory;

    //Constants
    private static final Integer DIALOG_WIDTH = 400;
    /**
     * Height in pixels applied by setHeight in the constructor; the width constant above goes to
     * setWidth.
     */
    private static final Integer DIALOG_HEIGHT = 300;
    private static final Integer DEFAULT_TEXT_FIELD_WIDTH = 150;
    /**
     * Also used as the button height in createButton, so each button ends up 100 by 25 pixels.
     */
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    /**
     * Width passed to setPixelSize, which runs after setWidth in createButton, so this value and
     * BUTTON_WIDTH (both 100) agree on the final width.
     */
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;

    //UI Attribute
    private String headerTitle = "";
    /**
     * Starts as the localised default and is replaced by a non-null header argument; the failure
     * handlers test it against the default to decide whether to reset the host field.
     */
    private String headerMessage = "";

    /**
    * Widget fir entering the username.
    */
    private TextField<String> usernameField;

    /**
     * Widget fir entering the hostname.
     */
    private TextField<String> hostnameField;

    /**
     * Widget for entering the password.
     */
    private TextField<String> passwordField;

    //Secondary Controller call back implementation
    private SecondaryControllerCallback secondaryControllerCallback;

    // Formpanel for the dailog.
    private NwfFormPanel formPanel;

    // secondary controller addition error msg.
    private String additionFailureMessage;

    // Html Widget for showing error msg in the c* addition.
    private Html htmlErrorDesc = new Html();

    // Button for AddController.
    private Button addButton;

    // Button for cancel operation.
    private Button closeButton;

    // Text to display in header of Popup.
    Html htmldesc;

    // Host Name value if entered by the user
    String hostNameValue = "";

    /*
    private Button createButton for the popup
     */
    private Button createButton(final String label) {
        // Builds an enabled button with the given label; setPixelSize is the last sizing call, so
        // its width and height are the ones that stick.
        final Button addButton = new Button();
        addButton.setText(label);
        addButton.setWidth(BUTTON_WIDTH);
        addButton.setEnabled(true);
        addButton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addButton;
    }
    
    /*
     * Enable Add Button
     */
     
    private void enableAddButton() {
    	
    	// Save is enabled only when both host and user hold a non-null, non-empty value, and the
    	// password may stay blank; a user value of a single space counts as filled here.
    	if(hostnameField.getValue() == null || hostnameField.getValue().isEmpty() || usernameField.getValue() == null || usernameField.getValue().isEmpty())
    		addButton.setEnabled(false);
    	else
    		addButton.setEnabled(true);
    	
    }
    
    /*
     * Constructor of Class
     */

    public SecondaryAdditionPopupView(final SecondaryControllerCallback secondaryControllerCallback, final String secondaryController,
    	AntonovComponentFactory antonovComponentFactory, final CheckBox checkBox, final String controllerVolume, final TreePanel<BeanModel> treePanel, final String headerMessageStr) {
        // The constructor argument is stored in the field, so the instance passed in is the one
        // this dialog keeps.
        this.antonovComponentFactory = antonovComponentFactory;
        this.secondaryControllerCallback = secondaryControllerCallback;

        // Stacks the two header lines, the form and every error line added later; the failure
        // callbacks capture it and append to it.
        final VerticalPanel vPanel = new VerticalPanel();

        hostnameField = new TextField<String>();
        messages = GWT.create(TransitionMessages.class);
        hostnameField.setFieldLabel(messages.hostName());
        // Host and user are marked as required, while the password below is allowed to be blank.
        hostnameField.setAllowBlank(false);

        usernameField = new TextField<String>();
        usernameField.setFieldLabel(messages.userName());
        usernameField.setAllowBlank(false);

        passwordField = new TextField<String>();
        passwordField.setFieldLabel(messages.passWord());
        passwordField.setAllowBlank(true);
        // Masks the typed characters in the password field.
        passwordField.setPassword(true);

        headerTitle = messages.secondaryPopUpHeaderTitle();
        headerMessage = messages.secondaryPopUpHeaderMessage();

        final ButtonBar buttonBar = new ButtonBar();
        
        // A non-null argument replaces the default message, and an empty string counts as given
        // here; the submit handlers treat an empty string like null when choosing between login
        // and smLogin.
        if(null != headerMessageStr){
        	headerMessage = headerMessageStr;
        }
        
        htmldesc = new Html("<b>&#160;" + headerMessage + "</b>");
        vPanel.add(htmldesc);
        // The same non-null test picks the dashboard or the secondary credentials text, each
        // formatted with the controller name; after this line htmldesc refers to this second line,
        // not the bold header.
        if(null != headerMessageStr){
        	htmldesc = new Html(messages.dashboardPopUpCredentials(secondaryController));
        } else {
        	htmldesc = new Html(messages.secondaryPopUpCredentials(secondaryController));
        }
        vPanel.add(htmldesc);

        formPanel = new NwfFormPanel();

        addButton = createButton(messages.save());
        closeButton = createButton(messages.cancel());
        // Save starts disabled even though the host is prefilled, because the user name is still
        // empty; only the key-up listeners turn it on.
        addButton.setEnabled(false);
        // The controller name seeds both the remembered host and the host field; the remembered
        // value is what the callback receives on success.
        hostNameValue = secondaryController;
        hostnameField.setValue(secondaryController);
        formPanel.add(hostnameField);
        formPanel.add(usernameField);
        formPanel.add(passwordField);
        buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
        buttonBar.add(addButton);
        buttonBar.add(closeButton);
        // The button bar sits inside the form, so masking the form during a request also covers
        // Save and Cancel.
        formPanel.add(buttonBar);
        vPanel.add(formPanel);
        setLayout(new FitLayout());

        add(vPanel);
        // Set the size of the popup on UI
        setHeight(DIALOG_HEIGHT);
        setWidth(DIALOG_WIDTH);
        // An empty button string gives the dialog no buttons of its own, so only the form's Save
        // and Cancel appear.
        setButtons("");
        // With no close tool and a modal mask, the dialog is dismissed only by Cancel or by a
        // successful login.
        setClosable(false);
        setModal(true);
        // Set the title of the popup
        setHeading(headerTitle);

        // Save's state is recalculated only when a key is released in the host or user field; a
        // value change without a key event leaves Save as it was.
        hostnameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
			    enableAddButton();
			}
        });
        
        usernameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
			    enableAddButton();
			}
        });
        
        // Log in to the entered host when the save button is clicked
        addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Save is disabled and the form masked before the request, so a second click
                // cannot send another one; only the most recent error line is hidden, because each
                // failure adds a new one.
                addButton.setEnabled(false);
                formPanel.mask();
                htmlErrorDesc.setVisible(false);

                try {
                    // Captures the typed host before the call; the failure handler may later
                    // replace it with the controller name.
                    hostNameValue = hostnameField.getValue();
                    // A non-empty header argument selects login, which is not sent the volume; a
                    // null or empty one selects smLogin with the volume.
                    if(null != headerMessageStr && !headerMessageStr.equals("")) {
                    	Util.getDeviceLoginProxy().login(
                                hostnameField.getValue().trim(), usernameField.getValue(),
                                passwordField.getValue(), secondaryController, new AsyncCallback<Void>() {
                            @Override
                            public void onFailure(final Throwable caught) {
                                // When handleFailure returns true, the handler stops at once and
                                // leaves the form masked and Save disabled.
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }
                                // The exception's localised message becomes the error text.
                                additionFailureMessage = caught.getLocalizedMessage();

                                // When a message exists and the header differs from the default,
                                // the host field will be refilled with the controller name; under
                                // the default header the typed host is kept.
                                if (null != additionFailureMessage && !additionFailureMessage.isEmpty()) {
                                    if (!headerMessage.equals(messages.secondaryPopUpHeaderMessage()))
                                    {
                                        hostNameValue = secondaryController;
                                    }
                                }
                                else if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
                                    additionFailureMessage = messages.secondaryPopUpReEnterMessage();
                                }
                                // The message is HTML-escaped before it is wrapped in red bold, so
                                // markup characters in the server text display literally.
                                htmlErrorDesc = new Html("<b style='color: red;'>" + SafeHtmlUtils.htmlEscape(additionFailureMessage) + "</b>");
                                vPanel.add(htmlErrorDesc);


                                // After clearing, the host field is refilled with hostNameValue
                                // and focused, and Save stays off until the user types in host or
                                // user again.
                                formPanel.clear();
                                addButton.setEnabled(false);
                                hostnameField.setValue(hostNameValue);
                                hostnameField.focus();
                                formPanel.unmask();
                            }

                            @Override
                            public void onSuccess(final Void result) {
                                // Hides the dialog, reloads the tree's store through its loader,
                                // then reports the controller, the volume and the remembered host
                                // to the callback; the volume is reported even though login did
                                // not receive it.
                                hide();
                                treePanel.getStore().getLoader().load();
                                secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume, hostNameValue);
                                addButton.setEnabled(false);
                            }

                        });
                    }
                    else {
                    	// smLogin receives the controller volume in addition to the credentials.
                    	Util.getDeviceLoginProxy().smLogin(
                    			hostnameField.getValue().trim(), usernameField.getValue(),
                                passwordField.getValue(), secondaryController, controllerVolume, new AsyncCallback<Void>() {
                                    @Override
                                    public void onFailure(final Throwable caught) {

                                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                            return;
                                        }
                                        additionFailureMessage = caught.getLocalizedMessage();

                                        if (null != additionFailureMessage && !additionFailureMessage.isEmpty()) {
                                            // Only the inappropriate-secondary-controller error is
                                            // handled specially. Under a custom header it is
                                            // reworded to the inappropriate-host message and the
                                            // host is reset. Under the default header the tree
                                            // store is reloaded with a null config and the message
                                            // is shown unchanged.
                                            if (additionFailureMessage.equals(AntonovErrorConstants.INAPPROPRIATE_SECONDAY_CONTROLLER_ADDED.getMessage())) {
                                                if (!headerMessage.equals(messages.secondaryPopUpHeaderMessage()))
                                                {
                                                    additionFailureMessage = AntonovErrorConstants.INAPPROPRIATE_HOST_ADDED.getMessage();
                                                    hostNameValue = secondaryController;
                                                }
                                                else
                                                {
                                                    treePanel.getStore().getLoader().load(null);
                                                }
                                            }
                                        }else if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
                                            additionFailureMessage = messages.secondaryPopUpReEnterMessage();
                                        }
                                        htmlErrorDesc = new Html("<b style='color: red;'>" + SafeHtmlUtils.htmlEscape(additionFailureMessage) + "</b>");
                                        vPanel.add(htmlErrorDesc);


                                        formPanel.clear();
                                        addButton.setEnabled(false);
                                        hostnameField.setValue(hostNameValue);
                                        hostnameField.focus();
                                        formPanel.unmask();
                                    }

                                    @Override
                                    public void onSuccess(final Void result) {
                                        hide();
                                        treePanel.getStore().getLoader().load();
                                        secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume, hostNameValue);
                                        addButton.setEnabled(false);
                                    }

                                });
                    }
                } catch (final Exception e) {
                    // Only prints the stack trace, so the form stays as it was set just before the
                    // try.
                    e.printStackTrace();
                }

            }

        });

        // Pressing Enter anywhere in the form submits in the same way as Save, with its own guard
        // in place of Save's enabled state.
        new KeyNav(formPanel) {
            public void onEnter(final ComponentEvent ce) {
                // Enter is stopped when the user name is null, empty or exactly one space; two
                // spaces pass. The host is not checked, so a null host makes trim throw, and the
                // catch below handles that.
                if(usernameField.getValue() == null || usernameField.getValue().isEmpty() || " ".equals(usernameField.getValue())){
                    ce.stopEvent();
                }
                else
                {
                    addButton.setEnabled(false);
                    formPanel.mask();
                    htmlErrorDesc.setVisible(false);


                    try {
                        addButton.setEnabled(false);

                        // As in the Save path, the typed host is remembered before the call.
                        hostNameValue = hostnameField.getValue();
                        if(null != headerMessageStr && !headerMessageStr.equals("")) {
	                        Util.getDeviceLoginProxy().login(
	                                hostnameField.getValue().trim(), usernameField.getValue(),
	                                passwordField.getValue(), secondaryController, new AsyncCallback<Void>() {
	                            @Override
	                            public void onFailure(final Throwable caught) {

	                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
	                                    return;
	                                }
	                                additionFailureMessage = caught.getLocalizedMessage();

	                                if (null != additionFailureMessage && !additionFailureMessage.isEmpty()) {
	                                    if (!headerMessage.equals(messages.secondaryPopUpHeaderMessage()))
	                                    {
	                                        hostNameValue = secondaryController;
	                                    }
	                                }
	                                else if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
	                                    additionFailureMessage = messages.secondaryPopUpReEnterMessage();
	                                }
	                                htmlErrorDesc = new Html("<b style='color: red;'>" + SafeHtmlUtils.htmlEscape(additionFailureMessage) + "</b>");
	                                vPanel.add(htmlErrorDesc);


	                                formPanel.clear();
	                                addButton.setEnabled(false);
	                                hostnameField.setValue(hostNameValue);
	                                hostnameField.focus();
	                                formPanel.unmask();
	                            }

	                            @Override
	                            public void onSuccess(final Void result) {
	                                hide();
	                                treePanel.getStore().getLoader().load();
	                                secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController,controllerVolume, hostNameValue);
	                                addButton.setEnabled(false);
	                            }

	                        });
	                    }
	                    else {
                        	Util.getDeviceLoginProxy().smLogin(
                        			hostnameField.getValue().trim(), usernameField.getValue(),
                                    passwordField.getValue(), secondaryController, controllerVolume, new AsyncCallback<Void>() {
                                        @Override
                                        public void onFailure(final Throwable caught) {
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }
                                            additionFailureMessage = caught.getLocalizedMessage();

                                            if (null != additionFailureMessage && !additionFailureMessage.isEmpty()) {
                                                // Both conditions are combined here, so under the
                                                // default header the inappropriate-controller error
                                                // is shown without the tree reload that the Save
                                                // path performs.
                                                if (additionFailureMessage.equals(AntonovErrorConstants.INAPPROPRIATE_SECONDAY_CONTROLLER_ADDED.getMessage()) && !headerMessage.equals(messages.secondaryPopUpHeaderMessage()))
                                                {
                                                    additionFailureMessage = AntonovErrorConstants.INAPPROPRIATE_HOST_ADDED.getMessage();
                                                    hostNameValue = secondaryController;
                                                }
                                            }else if (null == additionFailureMessage || additionFailureMessage.isEmpty()) {
                                                additionFailureMessage = messages.secondaryPopUpReEnterMessage();
                                            }
                                            htmlErrorDesc = new Html("<b style='color: red;'>" + SafeHtmlUtils.htmlEscape(additionFailureMessage) + "</b>");
                                            vPanel.add(htmlErrorDesc);


                                            formPanel.clear();
                                            addButton.setEnabled(false);
                                            hostnameField.setValue(hostNameValue);
                                            hostnameField.focus();
                                            formPanel.unmask();
                                        }

                                        @Override
                                        public void onSuccess(final Void result) {
                                            hide();
                                            treePanel.getStore().getLoader().load();
                                            secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController,controllerVolume, hostNameValue);
                                            addButton.setEnabled(false);
                                        }

                                    });
                        }
                    } catch (final Exception e) {
                        // When the call throws at once, the form is unmasked and Save is
                        // recalculated from the fields, so the user can correct the input and
                        // retry.
                        e.printStackTrace();
                        formPanel.unmask();
                        enableAddButton();
                    }

                }
            }
        };

        closeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(final ButtonEvent be) {
                // Hides the dialog first. If a check box was supplied it is unticked; otherwise
                // the success callback receives null controller, volume and host.
                hide();
                if (null != checkBox) {
                    checkBox.setValue(false);
                }
                else {
                    secondaryControllerCallback.onSecondaryControllerAdditionSuccess(null, null, null);
                }
            }
        });
    }

    /**
     * Changes only the visible heading; the headerTitle field keeps the value set in the
     * constructor.
     */
    public void setHeaderTitle(final String headerTitle) {
        setHeading(headerTitle);
    }

	/**
	 * Returns the message chosen at construction: the header argument if it was non-null,
	 * otherwise the localised default.
	 */
	public String getHeaderMessage() {
		return headerMessage;
	}

	/**
	 * Rewrites the html of the component htmldesc refers to, which after construction is the
	 * credentials line; the headerMessage field is not changed.
	 */
	public void setHeaderMessage(String headerMessage) {
		this.htmldesc.setHtml("<b>&#160;"+headerMessage+"</b>");
	}

}
