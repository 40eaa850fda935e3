/*
 * Builds a modal pre-cutover dialog that collects data-copy stream and throttle settings and
 * optional Kerberos credentials, then sends them to the pre-check service. The constructors build
 * the body from top to bottom: header, test-mode copy option, stream panel, Kerberos panel, and a
 * hidden error panel placed at the bottom. The Continue listener, attached while the stream panel
 * is built, checks the stream choices. It then hands off to validateCopyConfOperationProcess,
 * which checks the Kerberos form for the given auth type, and copyConfOperationProcess masks the
 * dialog, calls the service and passes a success result to the caller's callback. The error panel
 * and message are shared with the embedded NewSchedulerDialog, so both report into the same place.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class PreCutoverDialog extends Dialog {

    /**
     * Message target for the credential fields, so their validation errors appear as tooltips on
     * the field instead of as inline text.
     */
    private final static String TOOLTIP = "tooltip";

    private final static String KERBEROS_DIALOG_DEBUG_ID = "kerberosDialog";  
    private final static String CONTINUE_BUTTON_DEBUG_ID = "continueButton";
    private final static String CANCEL_BUTTON_DEBUG_ID = "cancelButton";
    private final static String USERNAME_DEBUG_ID = "Username";
    private final static String USER_NAME_FIELD_DEBUG_ID = "userNameField";
    private final static String HOSTUSERNAME_DEBUG_ID = "hostusername"; 
    private final static String IP_ADDRESS_FIELD_DEBUG_ID = "IPAddressField";  
    private final static String HOSTNAME_DEBUG_ID = "hostname"; 
    private final static String HOST_NAME_FIELD_DEBUG_ID = "hostNameField";
    private final static String USERNAMEPANEL2_DEBUG_ID = "usernamepanel";
    private final static String HOSTNAMEPANEL2_DEBUG_ID = "hostnamepanel";
    private final static String STREAMFIELD_SET_DEBUG_ID = "streamfieldSet"; 
    private final static String KERBEROS_FIELD_SET_DEBUG_ID = "kerberosFieldSet";
    private final static String NO_BLANK_SPACE = "&nbsp&nbsp"; 
    private final static String PASSWORD_LABEL_DEBUG_ID = "passwordLabel";     
    private final static String USERNAME_LABEL_DEBUG_ID = "usernameLabel";
    private final static String HOSTNAME_LABEL_DEBUG_ID = "hostnameLabel";
    private final static String KERBEROS_IPADDRESS_LABEL_DEBUG_ID = "KerberoshostnameLabel";
    private final static String KERBEROS_WARNING_TEXT_DEBUG_ID  = "warningText";
    private final static String FIELDSET_V_PANEL_DEBUG_ID = "fieldsetVPanel";
    private final static String HOSTPASSWORD_DEBUG_ID = "hostpassword" ;
    private final static String PASSWORD_FIELD_DEBUG_ID = "passwordField"; 
    private final static String KERBEROS_APPLY_AUTH_CONFIG_CHECK_BOX_DEBUG_ID = "applyAuthConfigCheckBox";

    /**
     * Auth type values that pick the Kerberos panel layout; the validation step compares against
     * the same literals, so both places must change together.
     */
    private final static String MSAD = "msad";
    private final static String UNIXKD = "unixkd";


    private com.soltevo.transition.gui.client.messages.TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
    /**
     * Supplies the styled buttons used by createButton.
     */
    private TransitionToolComponentFactory antonovComponentFactory=(TransitionToolComponentFactory) GWT.create(TransitionToolComponentFactory.class);

    /**
     * These four fields are created only in applyKerberosConfigurationPanel, so they stay null for
     * a dialog built with the no-argument constructor alone; copyConfOperationProcess reads them
     * directly.
     */
    private TextField<String> passwordField = null;
    private TextField<String> userNameField = null;
    private TextField<String> IPAddressField = null;
    private TextField<String> hostNameField = null;
    /**
     * Must be created before snapMirrorStreamPanel runs, because that method attaches the Continue
     * listener to it.
     */
    private Button continueButton;
    private CheckBox copyConfigurationTestModel;
    private CheckBox applyAuthConfigCheckBox;
    /**
     * Shared with NewSchedulerDialog through its constructor, so stream errors raised there and
     * service errors raised here appear in the same bottom panel.
     */
    private ContentPanel errorMessagePanel = new ContentPanel();
    private Html errorMessage = new Html();
    /**
     * Wraps the Kerberos field set so a single isValid call checks every required credential field
     * that was added to it.
     */
    private FormPanel kerberosFormPanel = new FormPanel();

    private Image errorIcon = new Image("images/icon-error.gif");


    /**
     * Sets up only the window itself: modal, not closable, vertically scrollable. It adds no
     * buttons or content; the full constructor calls it first and then fills the body.
     */
    public PreCutoverDialog() {
        ensureDebugId(KERBEROS_DIALOG_DEBUG_ID);
        // An empty button list leaves the button bar empty, so only the Continue and Close buttons
        // added later appear.
        setButtons("");
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        setHeading(messages.preCutoverDialogHeading());
        setWidth(620);
        setClosable(false);
        setModal(true);
        setScrollMode(Style.Scroll.AUTOY);
        setShadow(false);
    }


    /**
     * The order of the add calls is the top-to-bottom order of the body; the third constructor
     * inserts its note at index 1 on the strength of that order.
     */
    public PreCutoverDialog(final String subprojectName, final String authType,
            String sourceController, final CheckBox testModeCheckBox, Listener<ButtonEvent> closeBtnListner, final AsyncCallback<String> continueBtnCallBack, final Long streamsPercentage) {

        this();
        // Continue is created here, before snapMirrorStreamPanel, because that method registers
        // the click handling on this button.
        continueButton = createButton(messages.continueButton(), CONTINUE_BUTTON_DEBUG_ID);
        addButton(continueButton);
        Button closeButton = createButton(messages.closeButton(), CANCEL_BUTTON_DEBUG_ID);
        // Closing is handled only by the caller's listener, since the dialog is not closable and
        // does not hide itself here.
        closeButton.addListener(Events.OnClick,closeBtnListner);
        addButton(closeButton);
        setButtonAlign(Style.HorizontalAlignment.CENTER);

        add(getHeaderPanel());
        add(copyConfigurationPanel(testModeCheckBox));  
        add(snapMirrorStreamPanel(subprojectName,sourceController,continueBtnCallBack,authType,streamsPercentage));
        add(applyKerberosConfigurationPanel(authType));
        errorMessagePanel.setBorders(false);
        // Stays hidden until a validation check or a failed service call writes a message into it.
        errorMessagePanel.hide();
        errorMessagePanel.setHeaderVisible(false);
        errorMessagePanel.setBodyBorder(false);
        errorMessagePanel.setBorders(false);
        errorMessagePanel.setStyleAttribute("margin-left", "5px");
        errorMessagePanel.add(errorMessage);

        setAutoHeight(true);
        setBottomComponent(errorMessagePanel);
    }


    /**
     * Every dialog button is built the same way: factory style, a debug id for UI tests, and a
     * fixed 80 by 30 pixel size.
     */
    private Button createButton(String buttonName, String debugId) {
        Button button = antonovComponentFactory.createButtton(buttonName);
        button.ensureDebugId(debugId);
        button.setPixelSize(80, 30);
        return button;
    }
    /**
     * Builds the stream section and also wires Continue, because its validation needs this
     * method's local controls. streamsPercentage must be non-null, since it is turned into text
     * for the label right away.
     */
    private VerticalPanel snapMirrorStreamPanel(final   String subprojectName, final String sourceController, final AsyncCallback<String> continueBtnCallBack, final String authType, final Long streamsPercentage){
        VerticalPanel vPanel = new VerticalPanel();
        HorizontalPanel smStreamsPanel = new HorizontalPanel();
        Text snapMirrorDataCopy = new Text(messages.snapMirrorDataCopyAvailableStreams(streamsPercentage.toString()));
        snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");
        smStreamsPanel.add(snapMirrorDataCopy);
        smStreamsPanel.setStyleAttribute("marginTop", "15px");
        // The scheduler dialog is never shown. It is created only to borrow its other-parameters
        // field set, its radio buttons and its text fields, and it receives the shared error panel
        // so its own messages land in this dialog.
        final   NewSchedulerDialog newSchedulerDialog = new NewSchedulerDialog(messages,  null, true,null, null,null, sourceController, false, errorMessagePanel, errorMessage);
        final FieldSet otherParameterFieldSet = newSchedulerDialog.getOtherParametersPanel();
        // The borrowed settings stay hidden until Customize is ticked.
        otherParameterFieldSet.hide();
        otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
        otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");

        final CheckBox copyConfigCheckbox = new CheckBox();
        copyConfigCheckbox.setBoxLabel(messages.customize());
        copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>(){
            public void handleEvent(BaseEvent be)
            {

                if (copyConfigCheckbox.getValue()) {
                    // Each tick resets the throttle limit through the scheduler dialog with -1
                    // before the settings are shown.
                    newSchedulerDialog.populateThrottleLimit(-1L);
                    otherParameterFieldSet.show();
                }
                else {
                    otherParameterFieldSet.hide();
                }
                // Any toggle clears a stale error, since the settings it referred to may now be
                // hidden.
                errorMessagePanel.hide();
            }
        });
        copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");
        vPanel.add(smStreamsPanel);
        vPanel.add(copyConfigCheckbox);
        vPanel.add(otherParameterFieldSet);

        // Validation stops at the first failure, shows one red message and returns before anything
        // is sent; only a fully valid pass reaches validateCopyConfOperationProcess.
        continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {

                // Defaults used when Customize is not ticked: the stream count is the incoming
                // percentage value, with no cap and no throttle.
                Long selectedStreams = streamsPercentage;
                Long streamsMaxCap = null;
                Long throttle = null;
                // Clears old warnings and errors first, so each click shows only the outcome of
                // this attempt.
                newSchedulerDialog.getWarningMessage().setHtml("");
                newSchedulerDialog.getErrorMsg().setHtml("");
                errorMessage.setHtml("");
                errorMessagePanel.hide();
                // The throttle is read whether or not Customize is ticked, but it is rejected only
                // inside the Customize branch. For example, with Customize unticked and 200 in the
                // field, 200 is still sent.
                if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null &&  !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue() &&
                        newSchedulerDialog.getThrottleTextField() != null && newSchedulerDialog.getThrottleTextField().getValue() != null) {

                    throttle = newSchedulerDialog.getThrottleTextField().getValue().longValue();
                }
                if(copyConfigCheckbox.getValue()) {

                    // One of the two stream modes must be chosen; if either radio button is
                    // missing, this also counts as no choice.
                    if (newSchedulerDialog.getAutoControlStreamRadioBtn() == null || newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn() == null
                            || (!newSchedulerDialog.getAutoControlStreamRadioBtn().getValue() && !newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue())) {
                        errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));
                        errorMessagePanel.show();
                        return;
                    }


                    // Specific mode sends the typed number as streamsMaxCap and keeps
                    // selectedStreams at the incoming value.
                    if(newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue() )  // Specific number of streams
                    {
                        if (newSchedulerDialog.getNumberOfStreamsTextField() == null || newSchedulerDialog.getNumberOfStreamsTextField().getValue() == null) {
                            errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
                            errorMessagePanel.show();

                            return;
                        }
                        streamsMaxCap = newSchedulerDialog.getNumberOfStreamsTextField().getValue().longValue();
                    }

                    // Auto mode replaces selectedStreams with the available-streams value and
                    // leaves the cap null. For example, incoming 50 and a typed 30 send 30 streams
                    // and no cap.
                    if(newSchedulerDialog.getAutoControlStreamRadioBtn().getValue()) //this is for auto management 
                    { 
                        if (newSchedulerDialog.getAvailableOfStreamsTextField() ==null || newSchedulerDialog.getAvailableOfStreamsTextField().getValue() == null) {
                            errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
                            errorMessagePanel.show();
                            return;
                        }
                        selectedStreams = newSchedulerDialog.getAvailableOfStreamsTextField().getValue().longValue();
                    }

                    // When a custom limit is chosen, an empty field (throttle null) or a negative
                    // value such as -5 fails, while 0 passes this check.
                    if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null && !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue() &&
                            (throttle == null || throttle.intValue() < 0)) {
                        errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));
                        errorMessagePanel.show();
                        return;

                    } 
                }


                // Reached only after every check above passes; the Kerberos checks happen next.
                validateCopyConfOperationProcess(subprojectName, selectedStreams, throttle, streamsMaxCap, continueBtnCallBack,authType );

            }

        });

        return vPanel;
    }

    /**
     * Header row: heading text plus a 13-pixel help icon whose tooltip holds the longer
     * pre-cutover explanation.
     */
    private HorizontalPanel getHeaderPanel() {
        HorizontalPanel headingMainPanel = new HorizontalPanel();
        headingMainPanel.setStyleAttribute("marginTop", "10px");
        Text warningText = new Text();
        warningText.ensureDebugId(KERBEROS_WARNING_TEXT_DEBUG_ID);
        warningText.setText(messages.preCutoverHeadingMessage());
        warningText.setStyleAttribute("marginTop", "3px");
        headingMainPanel.add(warningText);
        Image image = ClientUtils.getHelpIconImage(13);
        HorizontalPanel imagePanel = new HorizontalPanel();
        imagePanel.add(image);
        imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.preCutoverMessage(), "top"));
        headingMainPanel.add(imagePanel);
        return headingMainPanel;
    }


    /**
     * Builds the test-mode copy option; the third constructor later enables or disables this
     * checkbox.
     */
    private HorizontalPanel copyConfigurationPanel(final CheckBox testModeCheckBox) {
        HorizontalPanel copyConfigurationTestModelHPanel = new HorizontalPanel();
        copyConfigurationTestModel = new CheckBox();
        copyConfigurationTestModel.setBoxLabel(messages.copyConfigOnTestMode());
        copyConfigurationTestModel.setStyleAttribute("marginLeft", "10px");

        // Starts from the state of the caller's test-mode checkbox.
        copyConfigurationTestModel.setValue(testModeCheckBox.getValue());
        copyConfigurationTestModelHPanel.add(copyConfigurationTestModel);
        copyConfigurationTestModel.addListener(Events.OnClick, new Listener<BaseEvent>(){

            public void handleEvent(BaseEvent be) {
                // One-way sync: clicks here update the caller's checkbox, but later changes to the
                // caller's checkbox are not reflected here.
                testModeCheckBox.setValue(copyConfigurationTestModel.getValue());
            }

        });

        copyConfigurationTestModelHPanel.setStyleAttribute("marginTop", "20px");

        Image helpIcon = ClientUtils.getHelpIconImage(13);
        HorizontalPanel helpIconPanel = new HorizontalPanel();
        helpIconPanel.add(helpIcon);
        helpIconPanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.precutoverHelpText(), "top"));
        copyConfigurationTestModelHPanel.add(helpIconPanel);
        return copyConfigurationTestModelHPanel;
    }


    /**
     * Builds the optional credential section. authType picks the layout: "msad" puts host and IP
     * on one row and user and password on another, "unixkd" uses one combined host/IP field, and
     * an empty string disables the checkbox.
     */
    private VerticalPanel applyKerberosConfigurationPanel(final String authType) {
        VerticalPanel vPanel = new VerticalPanel();
        applyAuthConfigCheckBox= new CheckBox();
        // The checkbox always starts unticked, so the check further down always hides the field
        // set when the dialog opens.
        applyAuthConfigCheckBox.setValue(false);
        applyAuthConfigCheckBox.ensureDebugId(KERBEROS_APPLY_AUTH_CONFIG_CHECK_BOX_DEBUG_ID);
        applyAuthConfigCheckBox.setStyleAttribute("marginLeft", "5px");
        applyAuthConfigCheckBox.setStyleAttribute("marginTop", "15px");

        HorizontalPanel checkboxPanel = new HorizontalPanel();
        applyAuthConfigCheckBox.setStyleAttribute("marginLeft", "10px");
        checkboxPanel.add(applyAuthConfigCheckBox);

        ContentPanel kerberospanel = new ContentPanel();
        kerberospanel.ensureDebugId("KERBEROS_LABEL");
        kerberospanel.setStyleAttribute("paddingTop", "3px");
        kerberospanel.setHeaderVisible(false);
        kerberospanel.setBodyBorder(false);
        Label checkboxLabel = new Label();
        checkboxLabel.ensureDebugId("checkboxLabel");
        checkboxLabel.setStyleAttribute("marginLeft", "5px");
        checkboxLabel.setText(messages.kerberosconfigtext());
        kerberospanel.add(checkboxLabel);
        checkboxPanel.add(kerberospanel);

        Label hostnameLabel = new Label();
        hostnameLabel.ensureDebugId(HOSTNAME_LABEL_DEBUG_ID);
        hostnameLabel.setStyleAttribute("marginLeft", "5px");
        hostnameLabel.setText(messages.hostName());
        Label ipAddressLabel = new Label(); 
        hostnameLabel.ensureDebugId(KERBEROS_IPADDRESS_LABEL_DEBUG_ID);
        ipAddressLabel.setStyleAttribute("marginLeft", "25px");
        ipAddressLabel.setText(messages.ipAddress());

        Label usernameLabel = new Label();
        usernameLabel.ensureDebugId(USERNAME_LABEL_DEBUG_ID);
        usernameLabel.setStyleAttribute("marginLeft", "5px");  
        usernameLabel.setStyleAttribute("marginTop", "7px");
        usernameLabel.setText(messages.userName());
        Label passwordLabel = new Label();
        passwordLabel.ensureDebugId(PASSWORD_LABEL_DEBUG_ID);
        passwordLabel.setText(messages.passWord());

        final FieldSet kerberosFieldSet = new FieldSet();
        kerberosFieldSet.ensureDebugId(KERBEROS_FIELD_SET_DEBUG_ID);
        kerberosFieldSet.removeAll();
        kerberosFieldSet.setHeight(150);
        kerberosFieldSet.setWidth(550);
        kerberosFieldSet.setStyleAttribute("marginLeft", "5px");
        kerberosFieldSet.setStyleAttribute("marginTop", "5px");    
        kerberosFieldSet.setStyleAttribute("marginBottom", "5px");
        kerberosFieldSet.setStyleAttribute("marginRight", "5px");    
        kerberosFieldSet.ensureDebugId(STREAMFIELD_SET_DEBUG_ID);

        HorizontalPanel hostnamepanel = new HorizontalPanel();
        hostnamepanel.ensureDebugId(HOSTNAMEPANEL2_DEBUG_ID);
        hostnamepanel.setStyleAttribute("marginTop", "5px");
        hostnamepanel.setStyleAttribute("marginBottom", "5px");
        HorizontalPanel usernamepanel = new HorizontalPanel(); 
        usernamepanel.ensureDebugId(USERNAMEPANEL2_DEBUG_ID);
        usernamepanel.setStyleAttribute("marginBottom", "5px");
        usernamepanel.setStyleAttribute("marginTop", "5px");

        hostNameField = new TextField<String>();
        hostNameField.ensureDebugId(HOST_NAME_FIELD_DEBUG_ID);
        hostNameField.setStyleAttribute("marginLeft", "7px"); 
        hostNameField.setMessageTarget(TOOLTIP);
        hostNameField.setAllowBlank(false);
        hostNameField.ensureDebugId(HOSTNAME_DEBUG_ID);
        hostNameField.setFieldLabel(messages.hostName());

        IPAddressField = new TextField<String>();
        IPAddressField.ensureDebugId(IP_ADDRESS_FIELD_DEBUG_ID);  
        IPAddressField.setStyleAttribute("marginLeft", "5px");
        IPAddressField.ensureDebugId(HOSTUSERNAME_DEBUG_ID);
        IPAddressField.setFieldLabel(messages.userName());
        IPAddressField.setMessageTarget(TOOLTIP);


        userNameField = new TextField<String>();
        userNameField.ensureDebugId(USER_NAME_FIELD_DEBUG_ID);
        userNameField.ensureDebugId(USERNAME_DEBUG_ID);
        userNameField.setFieldLabel(messages.userName());
        userNameField.setMessageTarget(TOOLTIP);
        userNameField.setAllowBlank(false);    

        passwordField = new TextField<String>();
        passwordField.ensureDebugId(PASSWORD_FIELD_DEBUG_ID);
        passwordField.ensureDebugId(HOSTPASSWORD_DEBUG_ID);
        passwordField.setFieldLabel(messages.passWord());
        passwordField.setPassword(true);
        passwordField.setAllowBlank(false);
        passwordField.setMessageTarget(TOOLTIP);

        VerticalPanel fieldsetVPanel = new VerticalPanel();
        fieldsetVPanel.ensureDebugId(FIELDSET_V_PANEL_DEBUG_ID);

        // An empty auth type means no Kerberos setup is offered; the checkbox is disabled, so the
        // hidden fields cannot be shown.
        if("".equals(authType))

        {
            applyAuthConfigCheckBox.disable();
            kerberosFieldSet.hide();

        } else {
            applyAuthConfigCheckBox.enable();

        }   

        // authType must be non-null here, since equals is called on it.
        if(authType.equals(MSAD)){
            userNameField.setStyleAttribute("marginLeft", "5px");
            if (GXT.isIE) {
                passwordField.setStyleAttribute("marginLeft", "12px"); 
            } else {
                passwordField.setStyleAttribute("marginLeft", "9px"); 
            }
            passwordLabel.setStyleAttribute("marginLeft", "25px");
            kerberosFieldSet.setHeight(100);
            kerberosFieldSet.setHeading(messages.msadheader()); 
            // The IP field is required only for msad. For unixkd it is never added to the form, so
            // it plays no part in isValid and its value stays empty.
            IPAddressField.setAllowBlank(false);
            hostnamepanel.add(hostnameLabel);
            hostnamepanel.add(hostNameField);
            hostnamepanel.add(ipAddressLabel);
            hostnamepanel.add(IPAddressField);
            usernamepanel.add(usernameLabel);
            usernamepanel.add(userNameField);
            usernamepanel.add(passwordLabel);
            usernamepanel.add(passwordField);


            fieldsetVPanel.add(hostnamepanel);
            fieldsetVPanel.add(usernamepanel);                      

        }
        else if(authType.equals(UNIXKD)) { 
            passwordLabel.setStyleAttribute("marginLeft", "5px");

            hostNameField.setStyleAttribute("marginLeft", "11px");
            userNameField.setStyleAttribute("marginLeft", "13px");
            if (GXT.isIE) {
                passwordField.setStyleAttribute("marginLeft", "14px");
            } else {
                passwordField.setStyleAttribute("marginLeft", "11px"); 
            }


            // For unixkd, the host label is reworded, because this one field takes either a host
            // name or an IP address.
            hostnameLabel.setText(messages.hostnameIpaddressfield());
            kerberosFieldSet.setHeading(messages.unixkdheader());
            HorizontalPanel pwdHpanel = new HorizontalPanel();
            pwdHpanel.add(passwordLabel);
            pwdHpanel.add(passwordField);

            Label linebreakLabel = new Label();
            linebreakLabel.setHeight(15);

            hostnamepanel.add(hostnameLabel);
            hostnamepanel.add(hostNameField);
            usernamepanel.add(usernameLabel);
            usernamepanel.add(userNameField);



            fieldsetVPanel.add(hostnamepanel);
            fieldsetVPanel.add(linebreakLabel);
            fieldsetVPanel.add(usernamepanel);
            fieldsetVPanel.add(linebreakLabel);
            fieldsetVPanel.add(pwdHpanel);
        }

        // Sets the first visible state of the field set; after that, the click listener keeps it
        // in step with the checkbox.
        if (applyAuthConfigCheckBox.getValue()) {
            kerberosFieldSet.show();

        } else {
            kerberosFieldSet.hide();

        }

        applyAuthConfigCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>(){


            public void handleEvent(BaseEvent be) {


                // Ticking shows the fields and focuses the host name so the user can type right
                // away.
                if (applyAuthConfigCheckBox.getValue()) {
                    kerberosFieldSet.show();
                    hostNameField.focus();

                }
                else {

                    // Unticking clears all four fields, so credentials typed earlier are not sent
                    // once the option is off.
                    hostNameField.clear();
                    IPAddressField.clear();
                    userNameField.clear();
                    passwordField.clear();
                    kerberosFieldSet.hide();
                }
            }

        });     

        // The field set goes inside kerberosFormPanel so the validation methods can check it as
        // one form.
        kerberosFieldSet.add(fieldsetVPanel);            
        kerberosFormPanel.setHeaderVisible(false);
        kerberosFormPanel.setBorders(false);
        kerberosFormPanel.setBodyBorder(false);
        kerberosFormPanel.add(kerberosFieldSet);

        vPanel.add(checkboxPanel);                
        vPanel.add(kerberosFormPanel);
        return vPanel;
    }


    /**
     * Sends the request only when the Kerberos form passes for msad or unixkd, or when authType is
     * empty. A failed form sends nothing and leaves the invalid-field tooltips as the only
     * feedback; any other authType value sends nothing and shows nothing.
     */
    private void validateCopyConfOperationProcess(final String subProjectName, final Long noOfStreams,final Long throttle, final Long streamsMaxCap, final AsyncCallback<String> continueBtnCallBack, final String authType ) {

        if("msad".equals(authType) && validateForMicroSoftAD()){
            copyConfOperationProcess( subProjectName, noOfStreams, throttle, streamsMaxCap, continueBtnCallBack, authType);
        }
        else if("unixkd".equals(authType) && validateForLinuxKD()) {

            copyConfOperationProcess( subProjectName, noOfStreams, throttle, streamsMaxCap, continueBtnCallBack, authType);

        } 
        else if("".equals(authType)) {
            copyConfOperationProcess( subProjectName, noOfStreams, throttle, streamsMaxCap, continueBtnCallBack, authType);
        }

    }	       

    /**
     * Masks the dialog during the remote call, so Continue cannot be clicked again until a reply
     * arrives.
     */
    private void copyConfOperationProcess(final String subProjectName, final Long noOfStreams, final Long throttle, final Long streamsMaxCap, final AsyncCallback<String> continueBtnCallBack, final String authType) {

        mask(messages.processingText());

        // Credential values are read straight from the fields. When the Kerberos option is off,
        // they hold whatever clear() left, or nothing if they were never filled.
        Util.getPreCheckInfoServiceProxy().copyConfOperation(subProjectName,hostNameField.getValue(),IPAddressField.getValue(),userNameField.getValue(),passwordField.getValue(),copyConfigurationTestModel.getValue(),noOfStreams,throttle,streamsMaxCap,new AsyncCallback<String>() {

            public void onFailure(Throwable caught) {
                // The shared failure handling runs first, and then the server message is shown in
                // red in the bottom panel. The caller's callback is not told about failures.
                TransitionSessionTimeOutUtil.handleFailure(caught);
                errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
                errorMessagePanel.show();
                unmask();
            }


            public void onSuccess(String result) {
                // On success the dialog is unmasked and the result goes to the caller's callback;
                // the dialog stays open here, so closing it is up to the caller.
                unmask();
                continueBtnCallBack.onSuccess(result);
            }
        });
    }

    /**Validation for Microsoft AD
     * @return false if auth configuration is applied and the form is not valid
     */
    private boolean validateForMicroSoftAD(){


        // Returns true whenever the auth option is unticked, whatever the fields hold. It fails
        // only when the option is ticked and a required field in kerberosFormPanel is invalid.
        if (applyAuthConfigCheckBox != null && applyAuthConfigCheckBox.getValue() && !kerberosFormPanel.isValid()) {
            return false;

        } else {
            return true;
        }     


    }

    /**Validation for Linux KDC
     * @return false if auth configuration is applied and the form is not valid
     */
    private boolean validateForLinuxKD(){

        // Same check as the msad case. The difference lies only in which fields each layout put
        // into the form, so the two methods must change together.
        if (applyAuthConfigCheckBox != null && applyAuthConfigCheckBox.getValue() && !kerberosFormPanel.isValid()) {
            return false;
        } else {
            return true;
        }     



    }

    /**
     * As above; the copy of the configuration in test mode can be chosen only when enablePrecutoverTestMode is set,
     * and showLunMappingMsg adds the note on the LUN mapping.
     */
    public PreCutoverDialog(final String subprojectName, final String authType, String sourceController,
            final CheckBox testModeCheckBox, Listener<ButtonEvent> closeBtnListner, final AsyncCallback<String> continueBtnCallBack,
            final Long streamsPercentage, boolean enablePrecutoverTestMode, Boolean showLunMappingMsg) {
        // Builds the full dialog first, so copyConfigurationTestModel exists before it is enabled
        // or disabled below.
        this(subprojectName, authType, sourceController, testModeCheckBox, closeBtnListner, continueBtnCallBack, streamsPercentage);
        // When test mode is not allowed, the checkbox is disabled but keeps the value copied from
        // the caller's checkbox.
        copyConfigurationTestModel.setEnabled(enablePrecutoverTestMode);
        // showLunMappingMsg must be non-null, since it is unboxed here.
        if (showLunMappingMsg) {
            Text lunMappingText = new Text(messages.lunMappingPrecutoverOrCutoverMsgfs0orfs1());
            lunMappingText.setStyleAttribute("marginLeft", "10px");
            // Index 1 places the note directly below the header panel and above the test-mode
            // option.
            insert(lunMappingText, 1);
        }
    }
}
