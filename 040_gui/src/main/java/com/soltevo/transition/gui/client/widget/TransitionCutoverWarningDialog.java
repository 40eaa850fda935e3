/*
 * Builds a modal confirmation dialog that collects cutover options and then asks the pre-check
 * service to complete a session. The constructor stacks the warning text, an offline-volume
 * checkbox that starts checked, a license Yes/No choice shown only for PRIMARY sub-projects, a
 * streams line, and a hidden stream and throttle field set taken from a NewSchedulerDialog.
 * Clicking Continue checks that field set only when the customize box is ticked, then calls
 * completeSession with the dialog masked. On success the job id goes to the caller's callback. On
 * failure the message appears in the bottom error panel, which this class and the
 * NewSchedulerDialog both receive.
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

/**
 * This class is responsible to provide the warning user interface.
 */
public class TransitionCutoverWarningDialog extends Dialog {
  private static final String   YES                            = "Yes";
  private static final String   NO                             = "No";
  private static final int      WIDTH                          = 620;
  /**
   * Compared with the sub-project type in two places: to start Continue disabled and to add the
   * license question.
   */
  private static final String   PRIMARY                        = "PRIMARY";

  /**
   * Assigned only when the license panel is built, so it stays null for sub-projects that are not
   * PRIMARY.
   */
  private RadioGroup            licensesRadioGroup;
  /**
   * The license radio listeners use this field, which is assigned after those radios are built.
   * This works because the listeners run only on a later click.
   */
  private Button                continueButton;
  private Button                cancelButtpn;
  private static final String   RADIO_GROUP_DEBUG_ID           = "radiogroup";
  private static final int      HEIGHT                         = 430;
  private NewSchedulerDialog    newSchedulerDialog;
  /**
   * Passed into the NewSchedulerDialog together with errorMessage, so messages from both classes
   * appear in the same bottom panel.
   */
  private ContentPanel          errorMessagePanel              = new ContentPanel();
  private Html                  errorMessage                   = new Html();
  private TransitionMessages    messages                       = (TransitionMessages) GWT.create(TransitionMessages.class);
  private CheckBox copyConfigCheckbox;
  private CheckBox offlineVolumeCheckbox;



  /**
   * Constructor.
   * 
   */
  public TransitionCutoverWarningDialog() {

    setClosable(false);
    setResizable(false);
    setHeight(HEIGHT);
    // disable shadow
    setShadow(false);
  }

  /**
   * streamsPercentage and showLunMappingMsg are unboxed or dereferenced without checks, so passing
   * null for either throws a NullPointerException.
   */
  public TransitionCutoverWarningDialog(String subProjectName, String sourceControllerName,
      int recordsCount, String subProjectType, final String clusterName,
      final AsyncCallback<String> callBack, final Long streamsPercentage, final Boolean showLunMappingMsg) {

    this();
    setHeading(messages.transitionCutoverWarningDialogTitle());
    String noteText = messages.transitionCutoverWarningDialogWarning();

    String clusterHostName = "";
    // Keeps the text before the first colon, so "clusterA:node1" gives "clusterA". A null name, or
    // one with no colon, leaves the host name empty.
    if(clusterName != null && clusterName.contains(":")){
      String[] clusterDetails = clusterName.split(":");
      clusterHostName = clusterDetails[0];
    }
    
    HorizontalPanel smStreamsPanel = new HorizontalPanel();
    Text snapMirrorDataCopy = new Text(messages.snapMirrorDataCopyAvailableStreams(streamsPercentage.toString()));
    snapMirrorDataCopy.setStyleAttribute("marginTop", "3px");
    smStreamsPanel.add(snapMirrorDataCopy);
    smStreamsPanel.setStyleAttribute("marginTop", "15px");
    
    // Only the other-parameters field set of this NewSchedulerDialog is embedded here. Its text
    // fields and radio buttons are read again when Continue is clicked.
    newSchedulerDialog =  new NewSchedulerDialog(messages, null,true, null, null, null,
        sourceControllerName, false, errorMessagePanel, errorMessage);


    final FieldSet otherParameterFieldSet = newSchedulerDialog.getOtherParametersPanel();
    // Stays hidden until the customize checkbox is ticked. Its values are kept while it is hidden.
    otherParameterFieldSet.hide();
    otherParameterFieldSet.setStyleAttribute("marginTop", "20px");
    otherParameterFieldSet.setStyleAttribute("marginLeft", "5px");
    
    copyConfigCheckbox = new CheckBox();
    copyConfigCheckbox.setBoxLabel(messages.customize());
    
    copyConfigCheckbox.addListener(Events.OnClick, new Listener<BaseEvent>() {
      @Override
      public void handleEvent(BaseEvent be) {
        if (copyConfigCheckbox.getValue()) {
          // Runs each time the box becomes checked, before the field set is shown again.
          newSchedulerDialog.populateThrottleLimit(-1l);
          otherParameterFieldSet.show();
        } else {
          otherParameterFieldSet.hide();
        }
        // Every toggle clears any earlier validation message.
        errorMessagePanel.hide();
      }
    });
    copyConfigCheckbox.setStyleAttribute("marginLeft", "10px");
  
    Text text = new Text(noteText);
    text.setStyleAttribute("marginLeft", "10px");
    text.setStyleAttribute("marginTop", "10px");

    Text lunMappingText = new Text(messages.lunMappingMsgWithTargetClusterfs0or1());
    lunMappingText.setStyleAttribute("marginLeft", "10px");

    // The order of these add calls sets the top-to-bottom order of the sections.
    add(text);
    add(addContentPanel(subProjectType, clusterHostName, recordsCount));
    if(showLunMappingMsg) {
      add(lunMappingText);
    }
    
    add(smStreamsPanel);
    add(copyConfigCheckbox);
    add(otherParameterFieldSet);
    // Clears the dialog's default buttons, so only Continue and Cancel appear.
    setButtons("");
    continueButton = createButton(messages.continueButton());
    // PRIMARY sub-projects start with Continue disabled. Only clicking Yes in the license group
    // enables it, and that group is added under the same condition.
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

    // Registered last because the listeners use both buttons, which are created just above.
    regiesterButtonListener(subProjectName, callBack, streamsPercentage);
  }


  /**
   * The localized label also becomes the element id, so two buttons with the same text would share
   * an id.
   */
  private Button createButton(String buttonName) {
    Button button = new Button();
    button.setText(buttonName);
    button.setId(buttonName);
    return button;
  }

  /**
   * The clusterName argument receives the host part worked out by the constructor. The offline
   * checkbox is stored in a field that cutoverTransitionProcess later reads through
   * getInterfaceCheckBox.
   */
  private ContentPanel addContentPanel(String subProjectType, final String clusterName,
      int recordsCount) {
    ContentPanel contentPanel = new ContentPanel();
    contentPanel.setHeaderVisible(false);
    contentPanel.setBodyBorder(false);

    offlineVolumeCheckbox = getCheckBox(true);
    offlineVolumeCheckbox.setStyleAttribute("marginLeft", "10px");
    contentPanel.add(addCheckBoxWithTextDescription(offlineVolumeCheckbox,
        messages.transitionOfflineVolumeText(), false));
    
    if (subProjectType != null && PRIMARY.equals(subProjectType)) {
      contentPanel
          .add(addSMLicenseConfigruationStatusPanel(messages.smLicensesText(clusterName)));
    }

    return contentPanel;
  }

  /**
   * Puts the checkbox and its description side by side, with an empty Text below them.
   * enableBorder only controls the body border.
   */
  private ContentPanel addCheckBoxWithTextDescription(CheckBox checkBox, String description,
      boolean enableBorder) {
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
    contentPanel.setWidth(350);
    return contentPanel;
  }

  /**
   * A bordered panel that holds the license question and its Yes/No radio group.
   */
  private ContentPanel addSMLicenseConfigruationStatusPanel(String message) {
    ContentPanel contentPanel = new ContentPanel();
    contentPanel.setHeaderVisible(false);
    contentPanel.setWidth(480);
    contentPanel.setBodyBorder(true);
    Text text = new Text(message);
    text.setStyleAttribute("marginLeft", "3px");
    contentPanel.add(text);
    contentPanel.add(addLicensesRadioButtonPanel());
    contentPanel.setStyleAttribute("marginTop", "20px");
    return contentPanel;
  }

  /**
   * Neither radio starts selected, so a PRIMARY dialog stays blocked until Yes is clicked.
   * Clicking No disables Continue again.
   */
  private HorizontalPanel addLicensesRadioButtonPanel() {
    HorizontalPanel checkBoxPanel = new HorizontalPanel();
    Radio yesOption = new Radio();
    yesOption.setName(YES);
    yesOption.setId(YES);
    yesOption.setBoxLabel(YES);
    yesOption.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
      public void handleEvent(BaseEvent be) {
        continueButton.enable();

      }
    });
    Radio noOption = new Radio();
    noOption.setId(NO);
    noOption.setName(NO);
    noOption.setBoxLabel(NO);
    noOption.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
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
   * Continue validates the inputs and submits them. Cancel only hides the dialog and never calls
   * the caller's callback.
   */
  private void regiesterButtonListener(final String subProjectName,
      final AsyncCallback<String> callBack, final Long streamsPercentage) {

    continueButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
      @Override
      public void handleEvent(BaseEvent be) {

        // Always true here, and passed unchanged to completeSession.
        boolean destinationChecBoxValue = true;
        // Defaults to the percentage given to the constructor. It is replaced only when customize
        // is ticked and auto-control is selected.
        Long selectedStreams = streamsPercentage;
        Long streamsMaxCap = null, throttle = null;
        // Clears messages from an earlier click before a new check.
        newSchedulerDialog.getWarningMessage().setHtml("");
        newSchedulerDialog.getErrorMsg().setHtml("");
        errorMessagePanel.hide();

        // The throttle is read even when customize is unticked, because the hidden field set keeps
        // its values. A value typed earlier can therefore still be sent.
        if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null 
            && !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue()
            && newSchedulerDialog.getThrottleTextField() != null
            && newSchedulerDialog.getThrottleTextField().getValue() != null) {
          throttle = newSchedulerDialog.getThrottleTextField().getValue().longValue();
        }
        
        // Each failed check shows a red message and returns before the server is called.
        if(copyConfigCheckbox.getValue()){
          // One of the two stream modes must be chosen. If either radio is missing, validation
          // fails.
          if (newSchedulerDialog.getAutoControlStreamRadioBtn() == null 
              || newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn() == null
              || (!newSchedulerDialog.getAutoControlStreamRadioBtn().getValue() 
                  && !newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue())) {
            errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));
            errorMessagePanel.show();
            return;
          }
          
          // With a specific number of streams, the number field sets the maximum cap, and
          // selectedStreams keeps its default.
          if (newSchedulerDialog.getSpecificNumberOfStreamsRadioBtn().getValue()) {
            if (newSchedulerDialog.getNumberOfStreamsTextField() == null
                || newSchedulerDialog.getNumberOfStreamsTextField().getValue() == null) {
                    errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
                    errorMessagePanel.show();
                    return;
            }
            streamsMaxCap = newSchedulerDialog.getNumberOfStreamsTextField().getValue().longValue();
          }
          
          // With auto-control, the available-streams value replaces the percentage. For example,
          // an entry of 40 sends noOfstream 40 and a null cap.
          if (newSchedulerDialog.getAutoControlStreamRadioBtn().getValue()) {
            if (newSchedulerDialog.getAvailableOfStreamsTextField() == null 
                || newSchedulerDialog.getAvailableOfStreamsTextField().getValue() == null) {
                    errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
                    errorMessagePanel.show();
                    return;
            }
            selectedStreams = newSchedulerDialog.getAvailableOfStreamsTextField().getValue().longValue();
          }

          // When max-possible throttle is not chosen, the limit must be present and not negative.
          // For example, -5 is rejected, while 0 is accepted.
          if (newSchedulerDialog.getMaxPossibleThrottleRadioBtn() != null 
              && !newSchedulerDialog.getMaxPossibleThrottleRadioBtn().getValue()) {
            if (throttle == null || throttle < 0) {
              errorMessage.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));
              errorMessagePanel.show();
              return;
            }
          }
        }
        cutoverTransitionProcess(subProjectName, selectedStreams, throttle, streamsMaxCap, callBack, destinationChecBoxValue);
      }
    });

    cancelButtpn.addListener(Events.OnClick, new Listener<BaseEvent>() {
      @Override
      public void handleEvent(BaseEvent be) {
        hide();
      }
    });
  }

  /**
   * The offline flag is read at submit time, so it reflects whatever checkbox getInterfaceCheckBox
   * holds at that moment.
   */
  private void cutoverTransitionProcess(String subProjectName, Long noOfstream, Long throttle, Long streamsMaxCap,
      final AsyncCallback<String> callBack, boolean destinationChecBoxValue) {
    boolean isOfflineVolume = getInterfaceCheckBox().getValue();
    // The mask stays on until one of the two callbacks removes it.
    mask(messages.processingText());
    Util.getPreCheckInfoServiceProxy().completeSession(subProjectName, isOfflineVolume,
        destinationChecBoxValue, throttle, noOfstream, streamsMaxCap, new AsyncCallback<String>() {
          @Override
          public void onFailure(Throwable caught) {
            // The timeout helper runs first. The failure is then shown in this dialog, and the
            // caller's callback.onFailure is not called.
            TransitionSessionTimeOutUtil.handleFailure(caught);
            errorMessage.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
            errorMessagePanel.show();
            unmask();
          }

          @Override
          public void onSuccess(String jobID) {
            // The dialog is not hidden here. Closing it is left to whoever receives the job id.
            unmask();
            callBack.onSuccess(jobID);
          }
        });
  }

 
  public NewSchedulerDialog getNewSchedulerDialog() {
    return newSchedulerDialog;
  }
  
  /**
   * Returns the offline-volume checkbox, whose value becomes the isOfflineVolume argument.
   */
  public CheckBox getInterfaceCheckBox() {
    return this.offlineVolumeCheckbox;
  }

  /**
   * Swapping the checkbox changes which value is submitted, but the checkbox already added to the
   * panel stays on screen.
   */
  public void setInterfaceCheckBox(CheckBox interfaceCheckBox) {
    this.offlineVolumeCheckbox = interfaceCheckBox;
  }

  /**
   * The offline-volume checkbox is created through this with status true, so it starts checked.
   */
  private CheckBox getCheckBox(boolean status) {
    CheckBox checkBox = new CheckBox();
    checkBox.setValue(status);
    return checkBox;
  }

}
