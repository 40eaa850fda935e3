/*
 * Builds one wizard step page that runs, skips or backs out of a precheck, in either the first
 * precheck mode or the final precheck mode, chosen by the boolean constructor argument. onRender
 * stacks the project details above a field set holding the running note, info text and buttons;
 * final mode also adds a footer with its own back button. Clicking precheck locks the controls and
 * starts a PreCheckRunner; its callback stores the job id and opens a streaming output dialog,
 * then on success opens the result view unless skip was chosen. Skipping uses the shared jobId to
 * decide whether the server must first be told to skip the running job, and skipStatus to stop the
 * success path from navigating to results.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

public class SevenModePreCheckView extends ProjectWizard {

  private Button preCheckButton;
  private Button skipButton;
  /**
   * Replaced by a new dialog each time saveJobId runs; handleSkipAction hides it after a
   * successful skip when one exists.
   */
  private PrecheckStreamingOutputDialog streamingOutputDialog;
  private Html precheckRunningNote;
  /**
   * Stays null until a runner reports a job through saveJobId; handleSkipAction treats null as "no
   * precheck started" and navigates without a server call.
   */
  private String jobId;
  /**
   * isfinalPreCheck is fixed at construction and picks headings, texts, back button and skip
   * target; skipStatus turns true on any skip, is reset to false in onLoad, and is read by the
   * success callbacks.
   */
  private boolean skipStatus, isfinalPreCheck;
  private ContentPanel northPanel = new ContentPanel();
  private ContentPanel centerPanel = new ContentPanel();
  private Button backButton;
  private BorderLayoutData northLayout = new BorderLayoutData(
      Style.LayoutRegion.NORTH, 300);

  private String editFlow;

  /**
   * Used only by load, which shows and hides it around its button resets.
   */
  private SpinnerDialog spinner = new SpinnerDialog();

  private BorderLayoutData centerLayout = new BorderLayoutData(
      Style.LayoutRegion.CENTER);

  /**
   * HTML breadcrumb strings; each highlights its own current step with a coloured span, and
   * onRender passes one of them to setPageIndication by mode.
   */
  private static final String sevenModeStepIndication = "<b> IP Configuration > "
      + "<span style=\"color:#023281;font-size:14px;\"> Precheck </span> > SVM Mapping >  Volume Mapping > Interface Mapping > Data Copy Schedule > Final Precheck > Plan Configuration > Subproject Summary</b>";
  private static final String finalModeStepIndication = "<b> IP Configuration > Precheck >  SVM Mapping"
      + " >  Volume Mapping >  Interface Mapping  >  Data Copy Schedule"
      + " > <span style=\"color:#023281;font-size:14px;\"> Final Precheck </span> > Plan Configuration > Subproject Summary</b>";

  public SevenModePreCheckView(boolean isfinalPreCheck) {
    super();
    this.isfinalPreCheck = isfinalPreCheck;
  }

  /**
   * isfinalPreCheck is left at its default false here, so a page built this way always works in
   * the first precheck mode.
   */
  public SevenModePreCheckView(String editFlow) {
    super();
    setEditFlow(editFlow);
  }

  @Override
  public final void onRender(Element parent, int index) {
    super.onRender(parent, index);
    setScrollMode(Style.Scroll.AUTO);
    setLayout(new FlowLayout());
    if (isfinalPreCheck) {
      setPageIndication(finalModeStepIndication);
    } else {
      setPageIndication(sevenModeStepIndication);
    }
    northPanel.setBodyBorder(false);
    northPanel.setHeaderVisible(false);
    northPanel.add(getProjectContentPanel());
    centerPanel.setBodyBorder(false);
    centerPanel.setHeaderVisible(false);
    northLayout.setSplit(false);
    centerLayout.setSplit(false);
    centerPanel.setLayout(new FlowLayout());
    centerPanel.add(createSevenModePrecheckFieldSet());
    // backButton is created only by createFooterPage, so it stays null in the first mode; every
    // later use of it sits inside an isfinalPreCheck branch.
    if (isfinalPreCheck) {
      centerPanel.add(createFooterPage());
    }
    add(northPanel, northLayout);
    add(centerPanel, centerLayout);
    setStyleAttribute("marginLeft", "10px");
  }

  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  /**
   * Configured for both modes but added to the button row only in the first mode; the enable and
   * disable calls on it are limited to that mode as well.
   */
  private Button editVolumeSelection = new Button();

  /**
   * Builds the buttons and their listeners, then lays them out; preCheckButton and skipButton are
   * assigned here, so handlers and methods that use them depend on this having run.
   */
  private FieldSet createSevenModePrecheckFieldSet() {
    FieldSet fieldSet = new FieldSet();
    preCheckButton = getAntonovComponentFactory().createButtton(
        messages.preCheckButton());
    Html precheckNote = new Html(messages.preCheckNote());
    precheckRunningNote = new Html();
    precheckRunningNote.setStyleAttribute("margin-left", "540px");
    precheckRunningNote.setStyleName("precheck-running-label");
    if (isfinalPreCheck) {
      precheckNote.setStyleName("final-precheck-note-label");
      fieldSet.setHeading(messages.finalPrecheckLabel());
      preCheckButton.setStyleAttribute("margin-left", "420px");
    } else {
      precheckNote.setStyleName("precheck-note-label");
      fieldSet.setHeading(messages.SevenModeFieldSet());
      preCheckButton.setStyleAttribute("margin-left", "5px");
    }
    HorizontalPanel hPanel = new HorizontalPanel();
    preCheckButton.ensureDebugId("precheck");
    preCheckButton.setPixelSize(70, 30);
    preCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
      @Override
      public void handleEvent(ButtonEvent be) {
        // Both buttons are locked at once; skip is enabled again in saveJobId when a job id
        // exists, or in the success or failure callback.
        skipButton.disable();
        preCheckButton.disable();

        getPrjEditTag().hide();
        getSubPrjEditTag().hide();
        // When either cancel tag is visible, both are hidden and both name fields are disabled,
        // which keeps the names fixed while the check runs.
        if (getPrjCancelTag().isVisible()
            || getSubPrjCancelTag().isVisible()) {
          getPrjCancelTag().hide();
          getSubPrjCancelTag().hide();
          getProjectName().setEnabled(false);
          getSubProjectName().setEnabled(false);
        }

        preCheckButton.setEnabled(false);
        if (isfinalPreCheck) {
          precheckRunningNote
              .setHtml("<b>Final Prechecks running.....</b>");
        } else {
          precheckRunningNote.setHtml("<b>Prechecks running.....</b>");
        }
        // The runner receives the subproject name, the skip button, the mode and a callback;
        // saveJobId records the job, while the success and failure methods restore the controls in
        // the same way and differ only in navigation and error display.
        PreCheckRunner preCheckRunner = new PreCheckRunner(
            getSubProjectName().getValue(), skipButton,
            isfinalPreCheck, new PreCheckCallback() {
              @Override
              public void onPreCheckSuccess() {

                getPrjEditTag().show();
                getSubPrjEditTag().show();
                loadDefaultStateOfRename();
                precheckRunningNote.setHtml("");
                preCheckButton.enable();
                skipButton.enable();
                if (isfinalPreCheck) {
                  backButton.setEnabled(true);
                } else {
                  editVolumeSelection.setEnabled(true);
                }
                // A skip during the run sets skipStatus, so a later success restores the controls
                // but does not open the result view.
                if (!isSkipStatus()) {
                  TabPanel tabPanel = ClientUtils.getTabPanel();
                  TabItem tabItem = ClientUtils
                      .getExistingProjectTabItem();
                  // The existing project tab is removed only when its title differs from the
                  // current project name; it is then enabled in either case before the result view
                  // is opened for the same mode.
                  if (!tabItem.getText().equals(
                      getProjectName().getValue()))
                    tabPanel.remove(tabItem);
                  tabItem.enable();
                  EntryModel entry = new EntryModel(
                      getProjectName().getValue(),
                      new SevenMPreCheckResultDisplayView(
                          isfinalPreCheck), true);
                  TabPanelController.goTo(entry);
                }
              }

              @Override
              public void onPreCheckFailure(Throwable caught) {
                getPrjEditTag().show();
                getSubPrjEditTag().show();
                precheckRunningNote.setHtml("");
                preCheckButton.enable();
                skipButton.enable();
                if (isfinalPreCheck) {
                  backButton.setEnabled(true);
                } else {
                  editVolumeSelection.setEnabled(true);
                }
                // A session time-out is handled by the helper and ends here; otherwise only a
                // TransitionGUIException shows an error dialog, and other failures just unlock the
                // page.
                if (TransitionSessionTimeOutUtil
                    .handleFailure(caught)) {
                  return;
                }
                if (caught instanceof TransitionGUIException) {
                  MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
              }

              @Override
              public void saveJobId(String jobId) {
                // Handed to the streaming dialog so the user can skip from inside it; the clicked
                // button is disabled to block a repeat, and unlike the page skip button this path
                // asks no unsaved-changes question.
                Listener<ButtonEvent> skipButtonListener = new Listener<ButtonEvent>() {
                  @Override
                  public void handleEvent(ButtonEvent be) {
                    be.getButton().disable();
                    setSkipStatus(true);
                    handleSkipAction();
                  }
                };

                setJobId(jobId);
                // Re-enabled as soon as a job id exists, so a skip from now on goes through the
                // server skip call for that job.
                skipButton.enable();
                streamingOutputDialog = new PrecheckStreamingOutputDialog(
                    getSubProjectName().getValue(), getJobId(),
                    getOperationType(), null, skipButtonListener);
                streamingOutputDialog.show();
              }
            });
        // Runs after the runner is built but before it starts, so the back control for the current
        // mode is locked for the whole run and only the callbacks unlock it.
        preCheckButton.setEnabled(false);
        if (isfinalPreCheck) {
          backButton.setEnabled(false);
        } else {
          editVolumeSelection.setEnabled(false);
        }
        preCheckRunner.startPreCheck();
      }
    });
    preCheckButton.setWidth("110");
    preCheckButton.setHeight("30");
    preCheckButton.setStyleAttribute("marginTop", "20px");
    skipButton = getAntonovComponentFactory().createButtton(
        messages.skipButton());
    skipButton.setPixelSize(70, 30);
    skipButton.ensureDebugId("skip");
    skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
      @Override
      public void handleEvent(ButtonEvent be) {
        // The helper gets the edit tags' HTML; only onYesClick continues, resetting the rename
        // state and skipping, while onNoClick leaves the page unchanged.
        ClientUtils.checkForUnsavedChanges(
            getPrjEditTag().getHtml(), getSubPrjEditTag()
                .getHtml(), new UnsavedChangesCallback() {
              @Override
              public void onYesClick() {
                loadDefaultStateOfRename();
                setSkipStatus(true);
                handleSkipAction();

              }

              @Override
              public void onNoClick() {

              }
            });

      }
    });
    skipButton.setStyleAttribute("margin-left", "10px");
    skipButton.setStyleAttribute("marginTop", "20px");
    skipButton.setWidth("100");
    skipButton.setHeight("30");
    editVolumeSelection.setPixelSize(70, 30);
    editVolumeSelection.setText(getMessages().previouse());
    editVolumeSelection.ensureDebugId("back");
    editVolumeSelection.setStyleAttribute("marginRight", "5px");
    editVolumeSelection.setStyleAttribute("marginTop", "20px");
    editVolumeSelection.setStyleAttribute("marginLeft", "400px");
    editVolumeSelection.setEnabled(true);
    editVolumeSelection.setWidth(140);
    editVolumeSelection.addListener(Events.OnClick,
        new Listener<BaseEvent>() {
          public void handleEvent(BaseEvent be) {

            // Same unsaved-changes guard as skip; confirming goes back to the IP configuration
            // step.
            ClientUtils.checkForUnsavedChanges(
                getPrjEditTag().getHtml(), getSubPrjEditTag()
                    .getHtml(), new UnsavedChangesCallback() {
                  @Override
                  public void onYesClick() {
                    loadDefaultStateOfRename();
                    EntryModel entry = new EntryModel(
                        getProjectName().getValue(),
                        new IPConfigurationView(), true);
                    TabPanelController.goTo(entry);

                  }

                  @Override
                  public void onNoClick() {

                  }
                });
          }
        });
    Html precheckInfo = new Html();

    // The empty Html is replaced in both branches; the first mode also puts the back button first
    // in the row, giving the order back, precheck, skip.
    if (isfinalPreCheck) {
      precheckInfo = new Html(messages.finalPrecheckInfo());
    } else {
      hPanel.add(editVolumeSelection);
      precheckInfo = new Html(messages.sevenModePrecheckInfo());
    }

    hPanel.add(preCheckButton);
    hPanel.add(skipButton);
    hPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
    hPanel.setSpacing(20);
    fieldSet.add(precheckRunningNote);
    precheckInfo.setStyleName("precheck-info-label");
    fieldSet.add(precheckInfo);
    fieldSet.add(hPanel);
    fieldSet.add(precheckNote);
    fieldSet.setHeight(300);
    fieldSet.setWidth(1200);
    fieldSet.setStyleAttribute("margin-left", "5px");
    return fieldSet;
  }

  /**
   * Returns a localized label for the mode, passed to the streaming dialog as its operation type.
   */
  private String getOperationType() {
    String operationtype = "";
    if (isfinalPreCheck) {
      operationtype = messages.cmodeprechecks();
    } else {
      operationtype = messages.sevenmodeprechecks();
    }
    return operationtype;
  }

  public boolean isSkipStatus() {
    return skipStatus;
  }

  public void setSkipStatus(boolean skipStatus) {
    this.skipStatus = skipStatus;
  }

  /**
   * The target view depends on the mode: final goes to ConfigurationPlanningPresenter, the first
   * mode to VServerSelectView; entry is final so the async callback below can use it.
   */
  private void handleSkipAction() {
    final EntryModel entry;

    if (isfinalPreCheck) {

      entry = new EntryModel(getProjectName().getValue(),
          new ConfigurationPlanningPresenter(), true);

    } else {
      entry = new EntryModel(getProjectName().getValue(),
          new VServerSelectView(), true);
    }
    // No job id means nothing runs on the server, so the page navigates at once.
    if (getJobId() == null) {
      preCheckButton.setEnabled(true);
      TabPanelController.goTo(entry);
    } else {
      // With a job id the server is asked to skip that job for the subproject, and navigation
      // waits for the reply.
      Util.getPreCheckInfoServiceProxy().skipPreCheck(
          getSubProjectName().getValue(), getJobId(),
          new AsyncCallback() {

            @Override
            public void onFailure(Throwable caught) {
              // On failure only the precheck button is unlocked and the page stays; errors are
              // handled as in the runner's failure callback.
              preCheckButton.setEnabled(true);
              if (TransitionSessionTimeOutUtil
                  .handleFailure(caught)) {
                return;
              }
              if (caught instanceof TransitionGUIException) {
                MessageBoxUtil.showErrorDialog(caught.getMessage());
              }
            }

            @Override
            public void onSuccess(Object result) {
              // The dialog is created only in saveJobId, so this check covers a job id set by some
              // other means before any dialog exists.
              if (streamingOutputDialog != null) {
                streamingOutputDialog.hide();
              }
              preCheckButton.setEnabled(true);
              TabPanelController.goTo(entry);
            }
          });
    }
  }

  @Override
  public void onLoad() {
    loadDefaultStateOfRename();
    getProjectInformation();
    createSessionConfigurationList();
    setSkipStatus(false);
    if (!isfinalPreCheck) {
      createSessionConfigurationList();
      // preCheckButton is assigned only when the field set is built, so it can still be null if
      // this runs before rendering.
      if (null != preCheckButton) {
        preCheckButton.setEnabled(true);
      }
    }

  }

  @Override
  public void load() {
    if (!isfinalPreCheck) {
      spinner.show();
      editVolumeSelection.setText(getMessages().previouse());
      skipButton.enable();
      preCheckButton.enable();
      spinner.hide();
    }
  }

  /**
   * Builds the final-mode footer; its back button asks about unsaved changes and on confirmation
   * returns to the data copy schedule step shown by SnapMirrorScheduleView.
   */
  private HorizontalPanel createFooterPage() {
    HorizontalPanel panel = new HorizontalPanel();
    backButton = new Button();
    backButton.setText(messages.previouse());
    backButton.setPixelSize(70, 30);
    backButton.setWidth(70);
    backButton.ensureDebugId("back");
    backButton.setStyleAttribute("margin-left", "540px");
    backButton.setEnabled(true);
    backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
      @Override
      public void handleEvent(ButtonEvent be) {
        ClientUtils.checkForUnsavedChanges(
            getPrjEditTag().getHtml(), getSubPrjEditTag()
                .getHtml(), new UnsavedChangesCallback() {
              @Override
              public void onYesClick() {
                loadDefaultStateOfRename();
                EntryModel entry = new EntryModel(
                    getProjectName().getValue(),
                    new SnapMirrorScheduleView(), true);
                TabPanelController.goTo(entry);
              }

              @Override
              public void onNoClick() {

              }
            });

      }
    });
    panel.add(backButton);
    panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
    return panel;
  }

  public String getEditFlow() {
    return editFlow;
  }

  public void setEditFlow(String editFlow) {
    this.editFlow = editFlow;
  }

  private static final String PRIMARY = "PRIMARY";

  public static String getPrimary() {
    return PRIMARY;
  }

  /**
   * Repeats the click handler's lock-and-run sequence with localized running notes, but never
   * disables or re-enables skipButton, does not enable the project tab before navigating, and
   * gives the streaming dialog no skip listener.
   */
  private void doPrecheckOperation() {
    getPrjEditTag().hide();
    getSubPrjEditTag().hide();
    if (getPrjCancelTag().isVisible()
        || getSubPrjCancelTag().isVisible()) {
      getPrjCancelTag().hide();
      getSubPrjCancelTag().hide();
      getProjectName().setEnabled(false);
      getSubProjectName().setEnabled(false);
    }

    preCheckButton.setEnabled(false);
    if (isfinalPreCheck) {
      precheckRunningNote.setHtml(messages.finalPrecheckRunnningState());
    } else {
      precheckRunningNote.setHtml(messages.precheckRunningState());
    }
    PreCheckRunner preCheckRunner = new PreCheckRunner(
        getSubProjectName().getValue(), skipButton, isfinalPreCheck,
        new PreCheckCallback() {
          @Override
          public void onPreCheckSuccess() {

            getPrjEditTag().show();
            getSubPrjEditTag().show();
            loadDefaultStateOfRename();

            precheckRunningNote.setHtml("");
            preCheckButton.setEnabled(true);
            if (isfinalPreCheck) {
              backButton.setEnabled(true);
            } else {
              editVolumeSelection.setEnabled(true);
            }
            if (!isSkipStatus()) {
              TabPanel tabPanel = ClientUtils.getTabPanel();
              TabItem tabItem = ClientUtils
                  .getExistingProjectTabItem();
              // As in the click handler, the project tab is removed only when its title differs
              // from the project name before the result view is opened.
              if (!tabItem.getText().equals(
                  getProjectName().getValue()))
                tabPanel.remove(tabItem);
              EntryModel entry = new EntryModel(getProjectName()
                  .getValue(),
                  new SevenMPreCheckResultDisplayView(
                      isfinalPreCheck), true);
              TabPanelController.goTo(entry);
            }
          }

          @Override
          public void onPreCheckFailure(Throwable caught) {
            getPrjEditTag().show();
            getSubPrjEditTag().show();
            precheckRunningNote.setHtml("");
            preCheckButton.setEnabled(true);
            if (isfinalPreCheck) {
              backButton.setEnabled(true);
            } else {
              editVolumeSelection.setEnabled(true);
            }
            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
              return;
            }
            if (caught instanceof TransitionGUIException) {
              MessageBoxUtil.showErrorDialog(caught.getMessage());
            }
          }

          @Override
          public void saveJobId(String jobId) {
            // Records the job id so a later skip sends it to the server; the dialog is created
            // with null for the skip listener.
            setJobId(jobId);
            streamingOutputDialog = new PrecheckStreamingOutputDialog(
                getSubProjectName().getValue(), getJobId(),
                getOperationType(), null, null);
            streamingOutputDialog.show();
          }
        });
    // Locks the mode's back control before starting, as in the click handler, so it stays disabled
    // until a callback runs.
    preCheckButton.setEnabled(false);
    if (isfinalPreCheck) {
      backButton.setEnabled(false);
    } else {
      editVolumeSelection.setEnabled(false);
    }
    preCheckRunner.startPreCheck();

  }
}
