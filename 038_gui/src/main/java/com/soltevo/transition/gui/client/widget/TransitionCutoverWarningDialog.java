/*
 * Builds a modal dialog that gathers cutover options for a sub-project and submits them through
 * the completeSession call of the CBT operations service. The full constructor lays out a warning
 * note, an offline-volume checkbox and, for PRIMARY sub-projects, a Yes/No licence question that
 * gates Continue. Below those come an optional LUN-mapping note, the available-streams text, and a
 * Customize checkbox that reveals the other-parameters field set taken from an embedded
 * NewSchedulerDialog. Continue validates the scheduler fields only while Customize is ticked and
 * reports problems in a bottom error panel. Otherwise it masks the dialog and calls the service.
 * The caller's callback is invoked only on success, with the job id.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.cbt.NewSchedulerDialog;

public class TransitionCutoverWarningDialog extends Dialog {

    private static final String YES      = "Yes";

    private static final String NO                         = "No";

    private static final int    WIDTH               = 620;

    private static final String PRIMARY                    = "PRIMARY";

    
    /**
     * Built only for PRIMARY sub-projects and stays null otherwise; the selection only toggles
     * Continue and is never sent to the service.
     */
    private RadioGroup          licensesRadioGroup;

    private Button              continueButton;

    /**
     * Hides the dialog without calling the service or the caller's callback.
     */
    private Button              cancelButtpn;
    private static final String                  RADIO_GROUP_DEBUG_ID = "radiogroup";

    private static final int    HEIGHT              = 430;

    /**
     * Built in the full constructor; this class takes its other-parameters field set for the
     * layout and reads its stream and throttle widgets on Continue.
     */
    private NewSchedulerDialog  newSchedulerDialog;

    /**
     * Created with the dialog and handed to the scheduler dialog as well; every validation and
     * service error in this class is written into errorMessage and shown through this panel.
     */
    private final ContentPanel        errorMessagePanel    = new ContentPanel();
    private final Html        errorMessage         = new Html();

    private final TransitionMessages  messages             = GWT.create(TransitionMessages.class);
    private CheckBox                  copyConfigCheckbox;
    private CheckBox                  offlineVolumeCheckbox;
    
    

    /**
     * Default constructor
     * 
     */
    public TransitionCutoverWarningDialog() {

        // The no-arg form sets only frame properties; a dialog built this way has no buttons or
        // content, and getNewSchedulerDialog and getInterfaceCheckBox return null.
        setClosable(false);
        setResizable(false);
        setHeight(HEIGHT);
        setShadow(false);       
    }

    /**
     * streamsPercentage is dereferenced and showLunMappingMsg unboxed with no null check, so both
     * must be non-null or construction throws NullPointerException.
     */
    public TransitionCutoverWarningDialog(final String subProjectName,String sourceControllerName, String subProjectType, String clusterHostName, final AsyncCallback<String> callBack,Long streamsPercentage,Boolean showLunMappingMsg) {

        this();
        setHeading(messages.transitionCutoverWarningDialogTitle());

        String noteText = messages.transitionCutoverWarningDialogWarning();

        HorizontalPanel smStreamsPanel  = new HorizontalPanel();
        // streamsPercentage is also the default stream value submitted on Continue unless
        // automatic stream control overrides it.
        Text snapMirrorDataCopy         = new Text(messages.snapMirrorDataCopyAvailableStreams(streamsPercentage.toString()));
        snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");
        smStreamsPanel.add(snapMirrorDataCopy);
        smStreamsPanel.setStyleAttribute("marginTop", "15px");
        
        
        newSchedulerDialog=new NewSchedulerDialog(messages, null,true, null, null,null,sourceControllerName,errorMessagePanel,errorMessage); 
        final FieldSet otherParameterFieldSet = newSchedulerDialog.getOtherParametersPanel();
        // Hidden until Customize is ticked; it is added to the dialog further down but first shown
        // by the checkbox listener.
        otherParameterFieldSet.hide();
        otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
        otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");
        
        copyConfigCheckbox = new CheckBox(); 
        copyConfigCheckbox.setBoxLabel(messages.customize());
        copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
               // Each tick calls populateThrottleLimit(-1L) before showing the fields; unticking
               // only hides them, and the stream fields are then ignored on Continue.
               if(copyConfigCheckbox.getValue()){
                   newSchedulerDialog.populateThrottleLimit(-1L);
                   otherParameterFieldSet.show();
               } else {
                   otherParameterFieldSet.hide();
               }
               // Any earlier validation message is cleared whenever Customize is toggled.
               errorMessagePanel.hide();              
            }
        });
        copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");
    
        
        Text text = new Text(noteText);
        text.setStyleAttribute("marginLeft", "10px");
        text.setStyleAttribute("marginTop", "10px");
        Text lunMappingText              = new Text(messages.lunMappingPrecutoverOrCutoverMsgfs0orfs1());
        lunMappingText.setStyleAttribute("marginLeft", "10px");
        // The order of add calls fixes the vertical order: note, offline/licence panel, optional
        // LUN note, streams text, Customize, then the field set.
        add(text);
        add(addContentPanel(subProjectType, clusterHostName));
        
        if(showLunMappingMsg){
            add(lunMappingText);
        }
        add(smStreamsPanel);
        add(copyConfigCheckbox);
        add(otherParameterFieldSet);
        // An empty button spec leaves none of the Dialog's predefined buttons, so only Continue
        // and Cancel created below appear.
        setButtons("");       
        continueButton = createButton(messages.continueButton());
       
        // PRIMARY sub-projects start with Continue disabled until Yes is clicked; any other type,
        // including null, starts enabled.
        if (subProjectType != null && PRIMARY.equals(subProjectType)) {
            continueButton.disable();
        } else {
            continueButton.enable();
        }
        addButton(continueButton);

        cancelButtpn = createButton(messages.cancelButton());

        addButton(cancelButtpn);

        setButtonAlign(Style.HorizontalAlignment.CENTER);
        setModal(true);
        setClosable(false);
        setWidth(WIDTH);
        setAutoHeight(true);
        errorMessagePanel.setBorders(false);
        errorMessagePanel.hide();
        errorMessagePanel.setStyleAttribute("margin-left", "5px");
        errorMessagePanel.add(errorMessage);
        errorMessagePanel.setHeaderVisible(false);
        errorMessagePanel.setBodyBorder(false);
        errorMessagePanel.setBorders(false);
        setBottomComponent(errorMessagePanel);

        // Registered last because the listeners attach to continueButton and cancelButtpn, which
        // would still be null if this ran earlier.
        regiesterButtonListener(subProjectName, callBack,streamsPercentage);

    }

    /**
     * The id equals the localized label, so the two buttons get distinct ids only while their
     * labels differ.
     */
    private Button createButton(String buttonName) {

        Button button = new Button();
        button.setText(buttonName);
        button.setId(buttonName);
        return button;
    }

    /**
     * Also assigns the offlineVolumeCheckbox field, which cutoverTransitionProcess reads at submit
     * time; it starts checked.
     */
    private ContentPanel addContentPanel(String subProjectType, String clusterName) {

        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        contentPanel.setBodyBorder(false);

        // Add offline volume check box
        offlineVolumeCheckbox = getCheckBox(true);
        offlineVolumeCheckbox.setStyleAttribute("marginLeft", "10px");
        contentPanel.add(addCheckBoxWithTextDescription(offlineVolumeCheckbox, messages.transitionOfflineVolumeText(), false));

        // Add SnapMirror licenses confirmation for primary sub-projects
        if (subProjectType != null && PRIMARY.equals(subProjectType)) {
            // The licence panel is added only for PRIMARY, matching the disabled Continue above.
            contentPanel.add(addSMLicenseConfigruationStatusPanel(messages.smLicensesText(clusterName)));
        }
        
        return contentPanel;
    }

    /**
     * Puts the checkbox beside a borderless, top-aligned label panel; the width is WIDTH - 270 =
     * 350 pixels.
     */
    private ContentPanel addCheckBoxWithTextDescription(CheckBox checkBox, String description, boolean enableBorder) {
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        contentPanel.setBodyBorder(enableBorder);
        Text text = new Text();
        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(checkBox);

        ContentPanel checkboxLabelPanel = new ContentPanel();
        checkboxLabelPanel.setHeaderVisible(false);
        checkboxLabelPanel.setBodyBorder(false);
        checkboxLabelPanel.addText(description);
        checkboxLabelPanel.setStyleAttribute("marginLeft", "5px");
        checkboxLabelPanel.setStyleAttribute("marginTop", "2px");

        horizontalPanel.add(checkboxLabelPanel);

        horizontalPanel.setVerticalAlign(Style.VerticalAlignment.TOP);
        contentPanel.add(horizontalPanel);
        contentPanel.add(text);
        contentPanel.setStyleAttribute("marginTop", "5px");
        contentPanel.setWidth(WIDTH - 270);
        return contentPanel;
    }

    private ContentPanel addSMLicenseConfigruationStatusPanel(String message) {
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        // WIDTH - 140 gives 480 pixels, wider than the 350-pixel checkbox row.
        contentPanel.setWidth(WIDTH - 140);
        contentPanel.setBodyBorder(true);
        Text text = new Text(message);
        text.setStyleAttribute("marginLeft", "3px");
        contentPanel.add(text);
        contentPanel.add(addLicensesRadioButtonPanel());
        contentPanel.setStyleAttribute("marginTop", "20px");
        return contentPanel;
    }

    private HorizontalPanel addLicensesRadioButtonPanel() {
        HorizontalPanel checkBoxPanel = new HorizontalPanel();

        Radio yesOption = new Radio();
        yesOption.setName(YES);
        yesOption.setId(YES);
        yesOption.setBoxLabel(YES);
        // Clicking Yes enables Continue.
        yesOption.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                continueButton.enable();
            }
        });

        Radio noOption = new Radio();
        noOption.setId(NO);
        noOption.setName(NO);
        noOption.setBoxLabel(NO);
        // Clicking No disables Continue.
        noOption.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                continueButton.disable();
            }
        });

        licensesRadioGroup = new RadioGroup();
        licensesRadioGroup.add(yesOption);
        licensesRadioGroup.add(noOption);
        licensesRadioGroup.ensureDebugId(RADIO_GROUP_DEBUG_ID);

        checkBoxPanel.add(licensesRadioGroup);

        checkBoxPanel.setStyleAttribute("marginLeft", "20px");
        checkBoxPanel.setStyleAttribute("marginTop", "5px");
        checkBoxPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);

        return checkBoxPanel;
    }
    
    /**
     * Attaches the click handlers for both buttons; subProjectName, callBack and streamsPercentage
     * are captured for use on each Continue click.
     */
    private void regiesterButtonListener(final String subProjectName, final AsyncCallback<String> callBack,final Long streamsPercentage) {

        continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {

                boolean destinationChecBoxValue = true;
                // Starting values: selectedStreams is the constructor percentage, while
                // streamsMaxCap and throttle are null; the Customize inputs below can replace
                // them.
                Long selectedStreams = streamsPercentage;
                Long streamsMaxCap = null;

                //trying to reset system messsage as we are going to perform action!
                getNewSchedulerDialog().getWarningMessage().setHtml("");
                getNewSchedulerDialog().getErrorMsg().setHtml("");
                // Clearing both scheduler messages and hiding the panel first means only the
                // current attempt's error is shown.
                errorMessagePanel.hide();
                
                Long throttle = null;
                // The throttle is read whether or not Customize is ticked, whenever the
                // max-possible option exists, is off and the field has a value; for example a
                // field value of 50 yields throttle 50.
                if (getNewSchedulerDialog().getMaxPossibleThrottleRadioBtn() != null && !getNewSchedulerDialog().getMaxPossibleThrottleRadioBtn().getValue() && getNewSchedulerDialog().getThrottleTextField() != null && getNewSchedulerDialog().getThrottleTextField().getValue() != null) {
                    throttle = ((Number) getNewSchedulerDialog().getThrottleTextField().getValue()).longValue();
                }
                // Each failed check below writes a red message, shows the panel and returns, so
                // the service is called only after every applicable check passes.
                if(copyConfigCheckbox.getValue()){
                   if(getNewSchedulerDialog().getAutoControlStreamRadioBtn() == null || getNewSchedulerDialog().getSpecificNumberOfStreamsRadioBtn() == null){
                      errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));  
                      errorMessagePanel.show();
                      return;
                   }
                   // One of the two stream options must be selected; with neither selected the
                   // attempt stops here.
                   if(!getNewSchedulerDialog().getAutoControlStreamRadioBtn().getValue() && !getNewSchedulerDialog().getSpecificNumberOfStreamsRadioBtn().getValue()){
                       errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));  
                       errorMessagePanel.show();
                       return;
                   }
                   // Specific count: a field value of 4 sets streamsMaxCap to 4, and
                   // selectedStreams keeps the constructor percentage.
                   if(getNewSchedulerDialog().getSpecificNumberOfStreamsRadioBtn().getValue()){
                       if(getNewSchedulerDialog().getNumberOfStreamsTextField() == null || getNewSchedulerDialog().getNumberOfStreamsTextField().getValue() == null ){
                           errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));  
                           errorMessagePanel.show();
                           return; //If not valid
                       }
                       streamsMaxCap = ((Number) getNewSchedulerDialog().getNumberOfStreamsTextField().getValue()).longValue();
                   }
                   
                   // Automatic control: a field value of 60 replaces selectedStreams with 60, and
                   // streamsMaxCap stays null.
                   if(getNewSchedulerDialog().getAutoControlStreamRadioBtn().getValue()){
                       if(getNewSchedulerDialog().getAvailableOfStreamsTextField() == null || getNewSchedulerDialog().getAvailableOfStreamsTextField().getValue() == null){
                           errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));  
                           errorMessagePanel.show();
                           return;
                       }
                       selectedStreams = ((Number) getNewSchedulerDialog().getAvailableOfStreamsTextField().getValue()).longValue();
                   }
                   if(getNewSchedulerDialog().getMaxPossibleThrottleRadioBtn() != null && !getNewSchedulerDialog().getMaxPossibleThrottleRadioBtn().getValue()){
                       // An empty or negative throttle blocks submission; 0 is accepted.
                       if(throttle==null || throttle < 0){
                           errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));  
                           errorMessagePanel.show();
                           return;
                       }
                   }
                }
                // The destination flag is always passed as true.
                cutoverTransitionProcess(subProjectName, selectedStreams, throttle, streamsMaxCap,
                        callBack, true);

            }
        });

        cancelButtpn.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {

                // Closing does not notify the caller.
                TransitionCutoverWarningDialog.this.hide();
            }
        });
    }

    /**
     * Reads the offline checkbox at submit time and masks the dialog; both callback paths unmask
     * it, so input stays blocked until the call returns.
     */
    private void cutoverTransitionProcess(String subProjectName, Long noOfstream, Long throttle, Long streamsMaxCap,
            final AsyncCallback<String> callBack, boolean destinationChecBoxValue) {
        boolean isOfflineVolume = getInterfaceCheckBox().getValue();
        mask(messages.processingText());
        AsyncCallback<String> asyncCallback = new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // handleFailure's result is ignored, so the exception message is also shown in the
                // bottom panel after any alert or reload it triggers.
                TransitionSessionTimeOutUtil.handleFailure(caught);
                errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
                errorMessagePanel.show();
                unmask();
            }

            @Override
            public void onSuccess(String jobID) {
                // Nothing here hides the dialog; the job id is only passed on to the caller's
                // callback.
                unmask();
                callBack.onSuccess(jobID);
            }

        };
        // Arguments in order: sub-project, offline flag, destination flag, throttle, stream count,
        // stream cap.
        Util.getTransitionCbtOperationsServiceProxy().completeSession(subProjectName, isOfflineVolume,
                destinationChecBoxValue, throttle, noOfstream, streamsMaxCap, asyncCallback);
    }

    /**
     * @return the newSchedulerDialog
     */
    public NewSchedulerDialog getNewSchedulerDialog() {
        return newSchedulerDialog;
    }
    
    
    /**
     * @return the interfaceCheckBox
     */
    public CheckBox getInterfaceCheckBox() {
        // Returns the offline-volume checkbox whose value is submitted as the offline flag.
        return offlineVolumeCheckbox;
    }

    /**
     * @param interfaceCheckBox
     *            the interfaceCheckBox to set
     */
    public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {
        // Replacing it changes which checkbox's value is submitted, but the new checkbox is not
        // added to the layout.
        this.offlineVolumeCheckbox = interfaceCheckBox;
    }

    private CheckBox getCheckBox(boolean status) {
        CheckBox checkBox = new CheckBox();
        // The status becomes the checkbox's initial value.
        checkBox.setValue(status);
        return checkBox;
    }
}
