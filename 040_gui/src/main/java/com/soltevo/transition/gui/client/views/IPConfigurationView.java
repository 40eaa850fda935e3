/*
 * Builds a wizard step where the user enters a required data copy IP and an optional multipath IP
 * for a subproject, saves both on the server and then moves on to the precheck step. onRender lays
 * out a north panel with the project content and a center field set holding the form and its
 * Back/Next bar. load prefills the data copy IP from the controller management IP fetched from the
 * server and the multipath IP from the subproject, and relabels Back for edit or non-edit mode.
 * Blur listeners and the prefill callbacks enable or disable Next. Both buttons first run an
 * unsaved-changes check and share one spinner while their server call runs.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ComponentPlugin;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 *  Creates the UI for IPConfiguration view.  
 *  This page allows user to provide the data copy IP and the multipath IP. 
 */

public class IPConfigurationView extends ProjectWizard {

    /**
     * Passed to SevenModeTransitionView when Back succeeds, so that view opens for editing the
     * session.
     */
    private static final String EDIT_FLAG = "edit";
    private ContentPanel northPanel = new ContentPanel();
    private ContentPanel centerPanel = new ContentPanel();
    private BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300.0f);
    private BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
    private TextField<String> dataCopyIPField;
    private TextField<String> multiPathIPField;
    /**
     * One validator instance serves both fields, so any non-blank value in either field must be an
     * IPv4 address.
     */
    private IPv4AddressValidator ip4Validator = new IPv4AddressValidator();
    private FormPanel ipConfigForm = new FormPanel();
    private FieldSet ipConfigFieldSet = new FieldSet();
    private HorizontalPanel ipConfigPanel = new HorizontalPanel();
    private HorizontalPanel placeHolderHPanel = new HorizontalPanel();
    private static final int BUTTON_WIDTH = 70;
    private static final int BUTTON_WIDTH_2 = 130;
    private static final int BUTTON_HEIGHT = 30;
    /**
     * Sent to editSessionConfiguration by the Back button; nothing in this class changes it from
     * true.
     */
    private boolean isEditConfiguration = true;
    private Button backButton = new Button();
    /**
     * HTML breadcrumb given to setPageIndication; only the first step, IP Configuration, gets the
     * highlighted colour and size, marking this page's place in the wizard.
     */
    private static final String dataCopyIPIndicator = "<b> <span style=\"color:#023281;font-size:14px;\"> IP Configuration </span>" + "> Precheck > SVM Mapping" +  " >  Volume Mapping > Interface Mapping > " 
    + "Data Copy Schedule > Final Precheck > Plan Configuration" + " > Subproject Summary</b>";
    private SpinnerDialog spinner = new SpinnerDialog();
    /**
     * Assigned in createNextButton while rendering; the blur listeners and the prefill callbacks
     * call it, so they rely on rendering having run first.
     */
    private Button nextButton;
 

    @Override
    public void load() {
        // The call is asynchronous: the spinner stays up until the server answers, and that answer
        // decides whether Next starts enabled.
        this.getControllerManagementIp();
        this.populateMultiPathIP();
        // In edit mode Back is labelled as a previous-step button at 70 px; otherwise it is
        // relabelled for editing the volume selection and widened to 130 px for the longer text.
        // Either way the click runs the handler from createBackButton.
        if (getSubProject().isEditConfiguration()) {
            backButton.setText(getMessages().previouse());
            backButton.setWidth(BUTTON_WIDTH);
            backButton.ensureDebugId("back");
        } else {
            backButton.ensureDebugId("editVolumes");
            backButton.setText(messages.editVolumeSelection());
            backButton.setWidth(BUTTON_WIDTH_2);
        }
    }

    private void populateMultiPathIP() {
        // The field is left untouched when no multipath IP is stored, so the optional field stays
        // blank.
        if (null != getSubProject().getMultiPathIp()) {
            multiPathIPField.setValue(getSubProject().getMultiPathIp());
        }
    }

    @Override
    public final void onRender(final Element parent, final int index) {
        super.onRender(parent, index);
        setScrollMode(Style.Scroll.AUTO);
        setLayout(new FlowLayout());
        setPageIndication(dataCopyIPIndicator);

        northPanel.setBodyBorder(false);
        northPanel.setHeaderVisible(false);
        northPanel.add(getProjectContentPanel());

        centerPanel.setBodyBorder(false);
        centerPanel.setHeaderVisible(false);
        centerPanel.add(createIPConfigFieldSet());

        // Splitting is turned off so neither region can be resized by dragging.
        northLayout.setSplit(false);
        centerLayout.setSplit(false);

        add(northPanel, northLayout);
        add(centerPanel, centerLayout);
    }

    /**
     * The form is centered inside a 1200 by 300 place-holder panel, which sits in a 400-high field
     * set.
     */
    private FieldSet createIPConfigFieldSet() {

        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading(messages.ipConfigFieldSetHeader());


        placeHolderHPanel.setWidth(1200);
        placeHolderHPanel.setHeight(300);
        placeHolderHPanel.setLayout(new CenterLayout());
        placeHolderHPanel.add(createIPConfigFormPanel());

        placeHolderHPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        fieldSet.add(placeHolderHPanel);

        fieldSet.setHeight(400);
        fieldSet.setWidth(1200);
        fieldSet.setStyleAttribute("margin-left", "5px");

        return fieldSet;
    }

    private HorizontalPanel createIPConfigFormPanel() {


        FormLayout formLayout = new FormLayout();
        // The form itself flows; the FormLayout made above goes to the inner field set so the two
        // fields are drawn with their labels.
        ipConfigForm.setLayout(new FlowLayout());

        // Both field references are set here during rendering, before any listener or server
        // callback can read them.
        dataCopyIPField = createIPTextFields(true);
        multiPathIPField = createIPTextFields(false);

        ipConfigFieldSet.add(dataCopyIPField);
        ipConfigFieldSet.add(multiPathIPField);
        ipConfigFieldSet.setLayout(formLayout);
        ipConfigFieldSet.setBorders(false);

        ipConfigForm.setHeight(300);
        ipConfigForm.setWidth(450);
        ipConfigForm.setStyleAttribute("marginLeft", "400px");

        ipConfigForm.add(ipConfigFieldSet);
        ipConfigForm.add(createButtonBar());

        ipConfigForm.setHeading(messages.ipConfigFormHeader());

        ipConfigPanel.add(ipConfigForm);

        ipConfigPanel.setSpacing(20);
        ipConfigPanel.setBorders(false);
        return ipConfigPanel;


    }

    private ButtonBar createButtonBar() {
        final ButtonBar buttonBar = new ButtonBar();
        buttonBar.add(createBackButton());
        buttonBar.add(createNextButton());
        buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);

        return buttonBar;
    }

    private Button createNextButton() {        
        nextButton = new Button();
        nextButton.setText(messages.next());
        nextButton.setHeight(BUTTON_HEIGHT);
        nextButton.ensureDebugId("next");
        nextButton.setWidth(BUTTON_WIDTH);
        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                // Saving goes ahead only when the unsaved-changes check ends with Yes; No leaves
                // the page as it is.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        spinner.show();
                        String dataIPValue = "";
                        String multiPathIPValue = "";
                        if (dataCopyIPField.getValue() != null) {
                            dataIPValue = dataCopyIPField.getValue().trim();
                        }
                        if (multiPathIPField.getValue() != null) {
                            multiPathIPValue = multiPathIPField.getValue().trim();
                        }
                        
                        // The spinner shown above is hidden by whichever callback of this call
                        // runs.
                        modifySessionWithDataCopyAndMultiPathIP(getSubProjectName().getValue(), dataIPValue, multiPathIPValue);
                    }

                    @Override
                    public void onNoClick() {
                    }
                });
            }
        });
        return nextButton;
    }

    /*
     * Saves the data copy IP and the multipath IP for the subproject.
     */
     
    private void modifySessionWithDataCopyAndMultiPathIP(String subProjectName, String dataCopyIPValue, String multiPathIPValue) {
        // On success the user moves to SevenModePreCheckView (built with false) for the same
        // project; on failure the generic handler reports the error and the page stays.
        Util.getProjectCreationProxy().modifySessionWithDataCopyAndMultiPathIP(subProjectName, dataCopyIPValue, multiPathIPValue, new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                spinner.hide();
                ClientUtils.genericHandleForFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                // Once the IPs are saved, redirect to precheck view.
                spinner.hide();
                EntryModel entry = new EntryModel(getProjectName().getValue(), new SevenModePreCheckView(false), true);
                TabPanelController.goTo(entry);
            }
        });
    }


    /**
     * Uses the backButton field so load can relabel it; the 70 px width set here is the same one
     * load keeps in edit mode.
     */
    private Button createBackButton() {
        backButton.setHeight(BUTTON_HEIGHT);
        backButton.setWidth(BUTTON_WIDTH);
        backButton.ensureDebugId("back");
        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(final ButtonEvent be) {
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        spinner.show();
                        // Asks the server to put the session back into edit mode by subproject
                        // name; on success the user goes to SevenModeTransitionView with the edit
                        // flag.
                        Util.getSessionServiceProxy().editSessionConfiguration(
                                getSubProject().getName(), isEditConfiguration,
                                new AsyncCallback<Object>() {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        spinner.hide();
                                        // A session timeout is dealt with by the helper and ends
                                        // here; other failures show a dialog only when they are
                                        // TransitionGUIException, otherwise only the spinner is
                                        // hidden.
                                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                            return;
                                        }
                                        if (caught instanceof TransitionGUIException) {
                                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        spinner.hide();
                                        EntryModel entry = new EntryModel(getProjectName().getValue(), new SevenModeTransitionView(EDIT_FLAG), true);
                                        TabPanelController.goTo(entry);
                                    }
                                });
                    }

                    @Override
                    public void onNoClick() {
                    }
                });

            }
        });

        return backButton;
    }


    /**
     * The flag chooses between the required data copy field and the optional multipath field; both
     * get the IPv4 validator and the description plugin.
     */
    private TextField<String> createIPTextFields(boolean isDataCopyIPField) {

        final TextField<String> ipTextField = new TextField<String>();

        // The plugin reads the "description" data only when the field renders, so setting that
        // data a few lines below still takes effect.
        ipTextField.addPlugin(ipFieldData);
        if (isDataCopyIPField) {
            ipTextField.setAllowBlank(false);
            ipTextField.setValidator(ip4Validator);
            ipTextField.setFieldLabel(messages.dataCopyIPFieldLabel());
            ipTextField.setData("description", messages.dataCopyIPFieldInfo());
            ipTextField.ensureDebugId("datacopyip");
            ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    // Next is enabled only when the data copy field is non-null and valid
                    // (non-blank and IPv4); this listener looks at this field alone.
                    if (null != ipTextField.getValue() && ipTextField.isValid()) {
                        nextButton.enable();
                    } else {
                        nextButton.disable();
                    }
                }
            });
        } else {
            // A blank multipath field counts as valid; a non-blank one must still pass the IPv4
            // validator.
            ipTextField.setAllowBlank(true);
            ipTextField.setValidator(ip4Validator);
            ipTextField.setData("description", messages.multiPathIPFieldInfo());
            ipTextField.setFieldLabel(messages.multiPathIPFieldLabel());
            ipTextField.ensureDebugId("multipathip");
            ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    // Next needs a valid multipath field plus a non-null, valid data copy field;
                    // for example multipath "10.0.0" disables Next even when the data copy IP is
                    // valid.
                    if (!multiPathIPField.isValid() || null == dataCopyIPField.getValue() || !dataCopyIPField.isValid()) {
                        nextButton.disable();
                    } else {
                        nextButton.enable();
                    }
                }
            });
        }

        return ipTextField;
    }

    @Override
    public final void onLoad() {
        super.onLoad();
        loadDefaultStateOfRename();
        getProjectInformation();            
        createSessionConfigurationList();
    }

    private void getControllerManagementIp() {
        /*        
         * Fetches the controller management IP and prefills the data copy IP field.
         */
        spinner.show();        
        // On success the returned IP replaces the data copy field and Next is enabled without
        // revalidating it; on failure Next stays disabled until a blur listener enables it.
        Util.getProjectCreationProxy().getControllerManagementIp(getSubProject().getName(), new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                spinner.hide();                
                ClientUtils.genericHandleForFailure(caught);
                nextButton.disable();
            }

            @Override
            public void onSuccess(String result) {
                spinner.hide();                
                dataCopyIPField.setValue(result);
                nextButton.enable();
            }
        });

    }


    /*
     * ComponentPlugin is used to show the field's description below it
     */
    ComponentPlugin ipFieldData = new ComponentPlugin() {

        @Override
        public void init(final Component component) {
            component.addListener(Events.Render, new Listener<ComponentEvent>() {

                @Override
                public void handleEvent(ComponentEvent be) {
                    // Searches up to 3 levels up for the x-form-element wrapper GXT puts around a
                    // form field, then appends a grey div holding the field's description below
                    // the input.
                    El htmlElem = be.getComponent().el().findParent(".x-form-element", 3);
                    htmlElem.appendChild(XDOM.create("<div style='color: #615f5f;padding: 1 0 2 0px;'>" + be.getComponent().getData("description")
                            + "</div>"));
                }
            });
        }
    };

}
