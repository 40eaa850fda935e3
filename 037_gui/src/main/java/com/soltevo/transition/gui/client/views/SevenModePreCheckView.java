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
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * View for running the initial or the final precheck of a subproject.
 * 
 */
public class SevenModePreCheckView extends ProjectWizard {

    private Button preCheckButton;
    private Button skipButton;
    private Html precheckRunningNote;
    private String jobId;
    private boolean skipStatus;

    private ContentPanel northPanel = new ContentPanel();

    private ContentPanel centerPanel = new ContentPanel();
    private Button backButton;
    private BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300);

    private Button editVolumeSelection = new Button();
    private String editFlow;
    private boolean isfinalPreCheck;
    private SpinnerDialog spinner = new SpinnerDialog();

    private static final String PRIMARY = "PRIMARY";

    private BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);

    /**
     * The highlighted span marks the current step in the wizard trail. The initial page highlights
     * Precheck, and the final page highlights Final Precheck.
     */
    private static final String sevenModeStepIndication = "<b> IP Configuration > <span style=\"color:#023281;font-size:14px;\"> Precheck </span> > Vserver Mapping >  " + "Volume Mapping > Interface Mapping > SnapMirror Schedule > Final Precheck > Subproject Summary</b>";
    private static final String finalModeStepIndication = "<b> IP Configuration > Precheck >  Vserver Mapping >  Volume Mapping >  Interface Mapping "
            + " >  SnapMirror Schedule > <span style=\"color:#023281;font-size:14px;\"> Final Precheck </span> > Subproject Summary</b>";

    /**
     * true builds the final precheck page: final heading, step indicator and footer back button.
     * false builds the initial precheck page.
     */
    public SevenModePreCheckView(boolean isfinalPreCheck) {
        this.isfinalPreCheck = isfinalPreCheck;
    }

    /**
     * Used for editing flows. isfinalPreCheck stays false, so this always builds the initial
     * precheck page.
     */
    public SevenModePreCheckView(String editFlow) {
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
        // The footer holding backButton exists only in final mode. In initial mode, Previous sits
        // inside the field set instead.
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
     * <code>FieldSet</code> has the layout
     * <ul>
     * <li>precheckRunningNote</li>
     * <li>precheckInfo</li>
     * <li>panel with the previous, precheck and skip buttons</li>
     * <li>precheckNote</li>
     * </ul>
     * 
     * @return the precheck field set
     */
    private FieldSet createSevenModePrecheckFieldSet() {

        FieldSet fieldSet = new FieldSet();

        // In final mode the Previous control is backButton, built in createFooterPage. In initial
        // mode it is editVolumeSelection. Every enable or disable picks one by isfinalPreCheck,
        // because backButton is null outside final mode.
        preCheckButton = getAntonovComponentFactory().createButtton(messages.preCheckButton());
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
        preCheckButton.setPixelSize(70, 30);
        preCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            // Hides the project and subproject edit tags during the run. If a rename was in
            // progress, its cancel tags are hidden and both name fields are locked, so names
            // cannot change while the precheck uses the subproject name.
            public void handleEvent(ButtonEvent be) {
                getPrjEditTag().hide();
                getSubPrjEditTag().hide();
                if (getPrjCancelTag().isVisible() || getSubPrjCancelTag().isVisible()) {
                    getPrjCancelTag().hide();
                    getSubPrjCancelTag().hide();
                    getProjectName().setEnabled(false);
                    getSubProjectName().setEnabled(false);
                }

                preCheckButton.setEnabled(false);

                if (isfinalPreCheck) {
                    precheckRunningNote.setHtml("<b>Final Prechecks running.....</b>");
                } else {
                    precheckRunningNote.setHtml("<b>Prechecks running.....</b>");
                }
                // The subproject name read here identifies which subproject the prechecks run
                // against.
                PreCheckRunner preCheckRunner = new PreCheckRunner((String) getSubProjectName().getValue(), skipButton, isfinalPreCheck, new PreCheckCallback() {

                    // Stores nothing before the result arrives. It navigates to the result view
                    // only if Skip was not pressed while the run was in progress.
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
                        // setSkipStatus(true) runs before the skip request when Skip is pressed
                        // mid-run. The late success callback then skips opening the results tab,
                        // so it does not pull the user back from the page the skip navigated to.
                        if (!isSkipStatus()) {
                            TabPanel tabPanel = ClientUtils.getTabPanel();
                            TabItem tabItem = ClientUtils.getExistingProjectTabItem();
                            // If the open project tab's title no longer matches the current
                            // project name, for example after a rename, that tab is removed first.
                            // Otherwise the result view would open beside a stale tab.
                            if (!tabItem.getText().equals(getProjectName().getValue())) {
                                tabPanel.remove(tabItem); // Remove the tab
                            }
                            EntryModel entry = new EntryModel((String) getProjectName().getValue(), new SevenMPreCheckResultDisplayView(isfinalPreCheck), true);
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

                        // A session timeout is handled here and ends the callback. The error
                        // dialog is shown only for other failures.
                        if (TransitionSessionTimeOutUtil.handleFailure(caught))
                            return;

                        // Only TransitionGUIException messages reach the user. Any other failure
                        // only restores the buttons and clears the running note.
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }

                    }

                    @Override
                    public void saveJobId(String jobId) {
                        // Keeps the job id of the running precheck, so a later Skip can tell the
                        // server which job to skip.
                        setJobId(jobId);
                    }

                });
                // Blocks navigating back while a run is in progress. Both callbacks re-enable the
                // same button, so success and failure each leave the page usable again.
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

        skipButton = getAntonovComponentFactory().createButtton(messages.skipButton());
        skipButton.setPixelSize(70, 30);
        skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            public void handleEvent(ButtonEvent be) {
                // Skip continues only when the user confirms leaving with unsaved name edits.
                // Answering No keeps the page unchanged.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        // Set before handleSkipAction so that a precheck callback still in flight
                        // sees the skip.
                        setSkipStatus(true);
                        handleSkipAction();
                    }

                    @Override
                    public void onNoClick() {
                        return;

                    }
                });

            }
        });

        skipButton.setStyleAttribute("margin-left", "10px");
        skipButton.setStyleAttribute("marginTop", "20px");
        skipButton.setWidth("100");
        skipButton.setHeight("30");

        editVolumeSelection.setPixelSize(70, 30);
        editVolumeSelection.setText((getMessages()).previouse());

        editVolumeSelection.setStyleAttribute("marginRight", "5px");
        editVolumeSelection.setStyleAttribute("marginTop", "20px");
        editVolumeSelection.setStyleAttribute("marginLeft", "400px");
        editVolumeSelection.setEnabled(true);
        editVolumeSelection.setWidth(140);

        editVolumeSelection.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {

                // Confirmed Previous in initial mode returns to IP configuration, the step before
                // Precheck.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        EntryModel entry = new EntryModel((String) getProjectName().getValue(), new IPConfigurationView(), true);
                        TabPanelController.goTo(entry);
                    }

                    @Override
                    public void onNoClick() {
                        return;

                    }
                });
            }
        });

        Html precheckInfo = new Html();

        if (isfinalPreCheck) {
            precheckInfo = new Html(messages.finalPrecheckInfo());
        } else {
            // Previous goes into the button row only for the initial precheck. The final precheck
            // uses the footer button instead.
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

    public boolean isSkipStatus() {
        return skipStatus;
    }

    public void setSkipStatus(boolean skipStatus) {
        this.skipStatus = skipStatus;
    }

    /**
     * Moves past this step, to the session summary in final mode or to Vserver selection in
     * initial mode. With no job id recorded, nothing runs on the server and the move is immediate.
     * Otherwise the server is asked to skip that job first, and the move happens only when that
     * call succeeds.
     */
    private void handleSkipAction() {
        final EntryModel entry;
        if (isfinalPreCheck) {
            entry = new EntryModel((String) getProjectName().getValue(), new SessionSummaryView(), true);
        } else {
            entry = new EntryModel((String) getProjectName().getValue(), new VServerSelectView(), true);
        }

        if (getJobId() == null) {
            preCheckButton.setEnabled(true);
            TabPanelController.goTo(entry);
        } else {
            Util.getPreCheckInfoServiceProxy().skipPreCheck((String) getSubProjectName().getValue(), getJobId(), new AsyncCallback() {
                // On failure the view stays on this page with the precheck button re-enabled. A
                // timeout is left to the session handler, and only TransitionGUIException is
                // shown.
                public void onFailure(Throwable caught) {
                    preCheckButton.setEnabled(true);

                    if (TransitionSessionTimeOutUtil.handleFailure(caught))
                        return;

                    if (caught instanceof TransitionGUIException) {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }

                }

                @Override
                public void onSuccess(Object result) {
                    preCheckButton.setEnabled(true);
                    TabPanelController.goTo(entry);
                }
            });
        }
    }

    /**
     * Each time the view is shown, the skip flag is cleared, so a skip from an earlier visit
     * cannot suppress the results of a new run.
     */
    @Override
    public void onLoad() {

        loadDefaultStateOfRename();
        getProjectInformation();
        createSessionConfigurationList();
        setSkipStatus(false);
        if (!isfinalPreCheck) {
            createSessionConfigurationList();
            // Guarded because onLoad can run before onRender has created the button.
            if (null != preCheckButton) {
                preCheckButton.setEnabled(true);
            }
        }
    }

    /**
     * Applies only to the initial precheck. It resets the Previous label and re-enables Skip and
     * Precheck.
     */
    @Override
    public void load() {
        if (!isfinalPreCheck) {
            spinner.show();
            editVolumeSelection.setText((getMessages()).previouse());
            skipButton.enable();
            preCheckButton.enable();
            spinner.hide();
        }
    }

    private HorizontalPanel createFooterPage() {
        HorizontalPanel panel = new HorizontalPanel();
        backButton = new Button();
        backButton.setText((messages).previouse());
        backButton.setPixelSize(70, 30);
        backButton.setWidth(70);
        backButton.setStyleAttribute("margin-left", "540px");
        backButton.setEnabled(true);
        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            public void handleEvent(ButtonEvent be) {
                // Confirmed Previous in final mode returns to SnapMirror schedule, the step before
                // Final Precheck.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        EntryModel entry = new EntryModel((String) getProjectName().getValue(), new SnapMirrorScheduleView(), true);
                        TabPanelController.goTo(entry);
                    }

                    @Override
                    public void onNoClick() {
                        return;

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

    public static String getPrimary() {
        return PRIMARY;
    }

}
