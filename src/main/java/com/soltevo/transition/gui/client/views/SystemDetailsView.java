/*
 * Shows the systems known to the server in a checkbox grid and runs the report workflow on them.
 * Grid rows come from an RPC proxy behind a list loader. Every reload goes through
 * loadSystemDetails, which puts the refresh flag into the load config. The toolbar opens dialogs
 * that add, import, remove or re-credential systems, then reloads the grid. Create Report sorts
 * the selected systems and either opens the version dialog directly or first gathers data SVMs for
 * an FC zoning dialog. A repeating timer polls report status while generation runs and then shows
 * download links. The progress text doubles as the busy flag that keeps Create Report disabled.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.form.StoreFilterField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.SystemAction;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemStatus;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.APTResultDialog;
import com.soltevo.transition.gui.client.widget.AddSystemCallback;
import com.soltevo.transition.gui.client.widget.AddSystemDialog;
import com.soltevo.transition.gui.client.widget.CreateReportCallBack;
import com.soltevo.transition.gui.client.widget.CreateReportDialog;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.FCZoningDialog;
import com.soltevo.transition.gui.client.widget.ImportSystemCallback;
import com.soltevo.transition.gui.client.widget.ImportSystemDialog;
import com.soltevo.transition.gui.client.widget.SystemDetailsGrid;
import com.soltevo.transition.gui.client.widget.SystemManageCredentialCallback;
import com.soltevo.transition.gui.client.widget.SystemManageCredentialsDialog;
import com.soltevo.transition.gui.client.widget.VserverDataCallBackService;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SystemDetails View shows the system details such as hostName, ipAddress ,
 * status etc. The SystemDetails UI consists of an grid
 * which shows all the details of each system and one panel which shows the
 * progress indication to user.
 */

public class SystemDetailsView extends LayoutContainer implements TabItemSelection {

    /**
     * Key under which loadSystemDetails stores the refresh flag in the load config. The proxy
     * casts the value to Boolean and unboxes it, so every load must go through loadSystemDetails
     * or the key will be missing.
     */
    private static final String REFRESH_PARAM = "refresh_param";
    /**
     * Space left for the north panel's margins and for the progress monitor when sizing the grid
     * portlet. With a 900 px window the grid portlet gets 900 - 100 - 300 = 500 px.
     */
    private static final int BUFFERED_HEIGHT = 300;
    /**
     * Substring looked for in a stopProcess failure message. If found, the message is shown as
     * information instead of as an error.
     */
    private static final String CANCELLED = "cancelled";
    /**
     * Estimate shown in the progress text until a poll returns a numeric remaining time.
     */
    private static final String DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION = "10 more minutes";
    private static final String EMPTY_SPACE = "";
    /**
     * Servlet query prefixes; the report path from the server is appended directly after the
     * backslashes in it have been turned into slashes.
     */
    private static final String GET_ICT_XLS_FILE_LOG_FILE_PATH = "getICTXlsFile?logFilePath=";
    private static final String GET_ICT_WORD_FILE_LOG_FILE_PATH = "getICTWordFile?logFilePath=";
    private static final String GET_ICT_ZIP_FILE_LOG_FILE_PATH = "getICTZipFile?logFilePath=";
    /**
     * Separator between entries in the HTML that showSystemErrorDialog builds.
     */
    private static final String LINEBREAK = "<br>";
    private static final String DATA_SVMS_FAILURE_MESSAGE = "Failed to fetch data SVMs for the target cluster. Reason: ";
    /**
     * Width of the progress bar. It is also used to center the progress text, the bar and the
     * abort button horizontally.
     */
    private static final int PROGRESS_BAR_WIDTH = 470;
    private static final int ABORT_BUTTON_WIDTH = 85;
    /**
     * Height of the north panel; it is subtracted from the window height when sizing the grid
     * portlet.
     */
    private static final int NORTH_PANEL_HEIGHT = 100;

    /**
     * Localized texts and settings resolved through GWT deferred binding. The poll interval is
     * also read from here.
     */
    private final TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

    /**
     * Created in createSystemDetailsGrid. Almost every handler reads its store or selection, so it
     * must exist before the toolbar and the progress monitor are built.
     */
    private SystemDetailsGrid systemDetailsGrid;

    /**
     * Assigned in createGridToolbar and disabled by onRender after initialize. Selection changes
     * toggle them through enableButtons and disableButtons.
     */
    private Button removeSystemsButton;
    private Button manageSystemsButton;
    /**
     * Also switched by the report workflow. It stays disabled while a report runs and is
     * re-enabled by checkForEnableCreateButton once generation ends, if any row is selected.
     */
    private Button createReportButton;

    /**
     * Shown only while a report runs; clicking it asks for confirmation and then calls stopProcess
     * on the server.
     */
    private Button abortButton;
    /**
     * Created in registerTimerToUpdateAssessmentStatus. It is scheduled to repeat while a report
     * runs and cancelled once the reports are ready or a call fails.
     */
    private Timer autoRefreshTimer;
    /**
     * Its text is set only while a report runs and cleared otherwise. enableButtons uses an empty
     * text to decide whether Create Report may be enabled.
     */
    private Text progressIndicatorText = new Text();
    private Text estimatedProgressIndicator = new Text();
    /**
     * Poll interval in seconds, parsed from a message string when the view is constructed; a value
     * of "30" gives a 30000 ms timer period. A non-numeric value makes the Integer constructor
     * throw.
     */
    private final Integer autoRefreshInterval = new Integer(messages.aptAutoRefreshInterval());
    /**
     * Raw report paths from the last poll. The getters replace backslashes with slashes before
     * they go into a download URL.
     */
    private String xlsUrl;
    private String wordUrl;
    private String zipUrl;
    /**
     * Footer with the assessment time and the Word and Excel links. It stays hidden until a poll
     * reports finished files.
     */
    private HorizontalPanel assessmetReportFooterPanel;
    /**
     * Footer with the FC zoning time and the zip link. It is shown only when a poll returns a zone
     * plan path.
     */
    private HorizontalPanel fcZoneReportFooterPanel;
    private ProgressBar progressBar;
    private Html assessmentTime;
    private Html fcZoningTime;
    /**
     * System type descriptions filled in asynchronously by getSystemTypesWithDescription and
     * handed to AddSystemDialog. The field stays null until a response arrives.
     */
    private List<String> systemTypeList;

    /**
     * Dialogs are kept in fields so that their callbacks can mask, unmask and hide the instance
     * that was opened last.
     */
    private AddSystemDialog addSystemDialog;

    private SystemManageCredentialsDialog systemManageCredentialsDialog;

    private ImportSystemDialog importSystemDialog;

    /**
     * Builds the whole widget tree once the element exists. disableButtons must follow initialize
     * because the buttons are only created during it, and no row is selected at first.
     */
    @Override
    protected void onRender(Element parent, int pos) {
        super.onRender(parent, pos);
        initialize();
        disableButtons();

    }

    /**
     * This method creates the portal , add's the control to the portal.
     *
     * Creates the panel , and adds all the controls(SystemDetailsGrid ,
     * Progress Bar ) to the panel.Also , a panel is created for the
     * heading and the import button.
     */
    protected final void initialize() {

        // A border layout with a fixed-height north region for the heading and a center region
        // that takes the rest.
        ContentPanel rootPanel = new ContentPanel();
        rootPanel.setHeaderVisible(false);
        rootPanel.setSize("100%", "100%");
        rootPanel.setLayout(new BorderLayout());

        // Creating the north panel for the heading and the import button.
        BorderLayoutData northLayoutData = new BorderLayoutData(Style.LayoutRegion.NORTH, 101, NORTH_PANEL_HEIGHT,
                NORTH_PANEL_HEIGHT + 50);
        // A one-pixel margin and no split bar, so the user cannot resize the north region.
        northLayoutData.setMargins(new Margins(1));
        northLayoutData.setSplit(false);

        ContentPanel northPanel = new ContentPanel();
        northPanel.setHeaderVisible(false);
        northPanel.setBodyBorder(false);
        northPanel.setBorders(false);

        VBoxLayout northLayout = new VBoxLayout();
        northLayout.setPadding(new Padding(0, 5, 5, 5));
        northLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
        northPanel.setLayout(northLayout);
        // The VBox layout with STRETCH makes the header content fill the panel's width.
        northPanel.add(createNorthPanelContent(), new FlowData(10));
        rootPanel.add(northPanel, northLayoutData);

        // Creating the center panel on which the System Details Grid and
        // Progress Bar will be added.
        Portal portal = createSystemDetailsPortal();
        // The center region holds the portal with the grid portlet above the progress monitor
        // portlet.
        BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
        center.setMargins(new Margins(2));
        rootPanel.add(portal, center);
        add(rootPanel, new FlowData(5));

        // FitLayout makes the single root panel fill this container.
        setLayout(new FitLayout());
    }

    /**
     * Creates the panel and adds the heading and the importXML button.
     *
     * @return returns the ContentPanel.
     */
    private ContentPanel createNorthPanelContent() {

        // Holds the heading and the Import XML button. Auto scroll keeps the button reachable when
        // the region is narrow.
        final ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        contentPanel.setBodyBorder(false);
        contentPanel.setBorders(false);
        contentPanel.setScrollMode(Style.Scroll.AUTO);

        Button button = TransitionToolComponentFactory.createButtton(messages.importXMLButtonMessage());
        button.setIconStyle("importIconStyle");
        button.addStyleName("assessmentPageButton");
        button.setHeight(30);
        // Each click creates a new ImportSystemDialog; the field then points at the new dialog so
        // that the RPC callbacks act on the one that is open.
        button.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                importSystemDialog = new ImportSystemDialog(new ImportSystemCallback() {

                    @Override
                    public void onImportClick(String filename) {

                        // Import is refused while the grid's search filter is active. The user has
                        // to clear the filter first.
                        if (systemDetailsGrid.getStore().getFilters() != null && !systemDetailsGrid.getStore().getFilters().isEmpty()) {
                            MessageBoxUtil.showInfoDialog(messages.filterSystem(),
                                    messages.filterSystemWarningMessage());
                        } else {
                            // The mask stays on the dialog until the RPC answers and is removed on
                            // both success and failure.
                            importSystemDialog.mask(messages.importingInventoryXML());
                            Util.getSystemDetailsServiceProxy().importSystemFromCollectorToolXML(filename,
                                    new AsyncCallback<List<SystemDetails>>() {

                                        @Override
                                        public void onFailure(final Throwable caught) {
                                            importSystemDialog.unmask();
                                            // A true return means the session-timeout handling has
                                            // taken over, so nothing more is shown. Failures that
                                            // are not TransitionGUIException show no message here.
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }

                                            if (caught instanceof TransitionGUIException) {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(final List<SystemDetails> result) {
                                            importSystemDialog.unmask();
                                            // The grid is reloaded even when some entries failed,
                                            // because the others may have been added.
                                            loadSystemDetails(false);
                                            // A non-empty result lists the systems that could not
                                            // be imported. They are shown with their reasons
                                            // before the dialog is hidden.
                                            if (!result.isEmpty()) {
                                                showSystemErrorDialog(result,
                                                        messages.failedToImportXml(),
                                                        messages.importedInventoryDetailsStatus());
                                            }
                                            importSystemDialog.hide();
                                        }
                                    });
                        }
                    }
                });
                importSystemDialog.show();
            }
        });

        // The heading sits on the left; FillToolItem pushes the wrapped import button to the right
        // edge.
        ButtonBar tbar = new ButtonBar();
        // Wraps the button so that it can be placed in the ButtonBar.
        final AdapterMenuItem item = new AdapterMenuItem(button);
        tbar.add(new Html(messages.inventoryCollectHeading()));
        tbar.add(new FillToolItem());
        tbar.add(item);

        ContentPanel headerPanel = new ContentPanel();
        headerPanel.setHeaderVisible(false);
        headerPanel.setHeight(100);
        headerPanel.add(tbar);
        contentPanel.add(headerPanel);

        // Starts the asynchronous fetch of system type descriptions. createSystemDetailsPortal
        // starts a second one, and whichever response comes last sets the list.
        getSystemTypesWithDescription();

        return contentPanel;
    }

    /**
     * This method creates the portal , add's the control to the portal.
     *
     * Creates the portal and adds the controls(SystemDetailsGrid ,
     * Progress Bar ) to it.
     *
     * @return TransitionPortal
     */
    private TransitionPortal createSystemDetailsPortal() {
        // Two portal columns; column 0 gets the full width and holds both portlets stacked.
        final TransitionPortal transitionPortal = new TransitionPortal(2);
        transitionPortal.setColumnWidth(0, 1.0);
        // Grid portlet height is the window height minus the north panel and the buffer; with a
        // 1000 px window it is 1000 - 100 - 300 = 600 px.
        int sizeOfPortlet = Window.getClientHeight() - NORTH_PANEL_HEIGHT - BUFFERED_HEIGHT;
        // Then adds the grid portlet and the progress monitor to the portal.

        transitionPortal.add(getInventoryCollectPanel(sizeOfPortlet), 0);
        final int heightOfPortlet = 150;
        // Must come after the grid portlet. getProgressMonitorFieldSet disables createReportButton
        // and its callbacks read systemDetailsGrid, and both are created while the grid portlet is
        // built.
        transitionPortal.add(getProgressMonitorFieldSet(heightOfPortlet), 0);
        // A second request for system type descriptions; see createNorthPanelContent.
        getSystemTypesWithDescription();
        return transitionPortal;
    }

    /**
     * Builds the progress monitor: status text, report download links, estimate text, an animated
     * bar and an abort button. Everything except the text and the form starts hidden. The method
     * also starts the first status check and creates the poll timer.
     */
    private TransitionPortlet getProgressMonitorFieldSet(final int height) {
        final TransitionPortlet systemDetailsGridPortlet = new TransitionPortlet(height);
        VerticalPanel vpanel = new VerticalPanel();

        systemDetailsGridPortlet.setHeading("Progress Monitor");
        systemDetailsGridPortlet.setHeaderVisible(true);
        vpanel.add(progressIndicatorText);

        vpanel.add(getReportDownloadPanel());
        // Left margin that roughly centers the 470 px bar; with a 1400 px window it is 0.5 * (1400
        // - 470 + 20) = 475 px.
        int left = (int) (0.5f * (Window.getClientWidth() - PROGRESS_BAR_WIDTH + 20));
        progressIndicatorText.setStyleAttribute("marginLeft", left + "px");
        estimatedProgressIndicator.setStyleAttribute("marginTop", "5px");
        estimatedProgressIndicator.setStyleAttribute("marginLeft", left + "px");
        vpanel.add(estimatedProgressIndicator);
        progressBar = new ProgressBar();
        progressBar.setStyleAttribute("marginTop", "5px");
        progressBar.setStyleAttribute("marginLeft", left + "px");
        progressBar.setWidth(PROGRESS_BAR_WIDTH);
        // Number of segments the bar fills in auto mode, which shows activity without a real
        // percentage.
        progressBar.setIncrement(25);
        // The server check runs asynchronously, so its callback fires after
        // registerTimerToUpdateAssessmentStatus below has created autoRefreshTimer.
        isReportGenerationInProgress();

        registerTimerToUpdateAssessmentStatus();

        progressBar.hide();
        vpanel.add(progressBar);

        abortButton = TransitionToolComponentFactory.createButtton(messages.cancelButton());
        abortButton.setWidth(ABORT_BUTTON_WIDTH);
        abortButton.setToolTip(ClientUtils.getToolTipConfig(messages.abortReportProcessToolTip()));
        abortButton.setStyleAttribute("cursor", "pointer");
        abortButton.setStyleAttribute("color", "blue");
        abortButton.setStyleAttribute("marginTop", "5px");
        // Shifts the abort button right of the centered content; with left = 475 the margin is 475
        // + 470 - 278 = 667 px.
        abortButton.setStyleAttribute("marginLeft", left + PROGRESS_BAR_WIDTH - 278 + "px");
        abortButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(final BaseEvent be) {
                final MessageBox messageConfirmation = MessageBoxUtil.showConfirmDialog(
                        messages.cancelReportGenerationTitle(),
                        messages.cancelReportGenerationMsg());
                messageConfirmation.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(final MessageBoxEvent be) {
                        // Only the "yes" button starts the cancel; any other button just closes
                        // the confirmation.
                        if ("yes".equals(be.getButtonClicked().getItemId())) {
                            // Polling stops before stopProcess is sent, so that a poll cannot
                            // bring the progress display back while the cancel is under way.
                            autoRefreshTimer.cancel();
                            // This progress box is closed in both the success and the failure
                            // callback.
                            final MessageBox abortionIsInProgress = MessageBoxUtil.progress(
                                    messages.cancelReportGenerationInProgressTitle(),
                                    messages.cancelReportGenerationInProgressMsg());
                            Util.getSystemDetailsServiceProxy().stopProcess(new AsyncCallback<Void>() {

                                @Override
                                public void onFailure(Throwable caught) {
                                    // On failure the progress display is still reset, because the
                                    // run state is unknown either way.
                                    progressIndicatorText.setText(EMPTY_SPACE);
                                    estimatedProgressIndicator.setText(EMPTY_SPACE);
                                    progressBar.hide();
                                    abortButton.hide();
                                    if (autoRefreshTimer != null) {
                                        autoRefreshTimer.cancel();
                                    }
                                    abortionIsInProgress.close();
                                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                        return;
                                    }
                                    if (caught instanceof TransitionGUIException) {
                                        // A message that contains "cancelled" means the run was
                                        // stopped, so it is shown as information instead of as an
                                        // error.
                                        if (caught.getMessage() != null && caught.getMessage().contains(CANCELLED)) {
                                            MessageBoxUtil.showInfoDialog(EMPTY_SPACE, caught.getMessage());
                                        } else {
                                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                                        }
                                    }
                                    // Re-enables Create Report only if a row is still selected; it
                                    // never disables the button.
                                    checkForEnableCreateButton();
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    progressIndicatorText.setText(EMPTY_SPACE);
                                    estimatedProgressIndicator.setText(EMPTY_SPACE);
                                    progressBar.hide();
                                    abortButton.hide();
                                    abortionIsInProgress.close();
                                    checkForEnableCreateButton();
                                }
                            });
                        } else {
                            messageConfirmation.close();
                        }
                    }
                });
            }
        });
        // Hidden until a report run is detected or started.
        abortButton.hide();
        vpanel.add(abortButton);

        systemDetailsGridPortlet.add(vpanel);
        return systemDetailsGridPortlet;
    }

    /**
     * Creates the panel and adds components header for downloading the reports.
     *
     * @return returns the FormPanel.
     */
    private FormPanel getReportDownloadPanel() {
        // One POST form is shared by all three links. Each click sets the form's action to a
        // servlet URL and submits it, so the browser receives the file from the response.
        final FormPanel formPanel = new FormPanel();
        formPanel.setMethod(com.extjs.gxt.ui.client.widget.form.FormPanel.Method.POST.name());
        // Starts with the current time; the first poll that finds reports replaces it with the
        // server's assessment time.
        assessmentTime = new Html(messages.assessmentReportText1(new Date().toString()));
        assessmetReportFooterPanel = new HorizontalPanel();
        assessmetReportFooterPanel.add(assessmentTime);
        fcZoneReportFooterPanel = new HorizontalPanel();
        VerticalPanel reportFooterPanel = new VerticalPanel();
        Html wordLink = new Html(messages.wordReport());
        wordLink.setStyleAttribute("cursor", "pointer");
        wordLink.setStyleAttribute("text-decoration", "underline");
        wordLink.setStyleAttribute("color", "blue");
        wordLink.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(final BaseEvent be) {

                // Clicking does nothing until a poll has set the matching path.
                if (getWordUrl() != null) {
                    // The action is the module base URL, then the servlet query, then the report
                    // path with slashes. For a path "C:\r\a.doc" the query ends in
                    // logFilePath=C:/r/a.doc.
                    formPanel.setAction(GWT.getModuleBaseURL() + GET_ICT_WORD_FILE_LOG_FILE_PATH + getWordUrl());
                    formPanel.submit();
                }

            }
        });
        assessmetReportFooterPanel.add(wordLink);
        assessmetReportFooterPanel.add(new Html(messages.assessmentReportText2()));
        Html xlsLink = new Html(messages.xlsReport());
        xlsLink.setStyleAttribute("cursor", "pointer");
        xlsLink.setStyleAttribute("text-decoration", "underline");
        xlsLink.setStyleAttribute("color", "blue");
        xlsLink.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(final BaseEvent be) {

                if (getXlsUrl() != null) {
                    formPanel.setAction(GWT.getModuleBaseURL() + GET_ICT_XLS_FILE_LOG_FILE_PATH + getXlsUrl());
                    formPanel.submit();
                }

            }
        });
        assessmetReportFooterPanel.add(xlsLink);
        // Initial FC zoning time; it is replaced when a poll returns a zone plan.
        fcZoningTime = new Html(messages.fcZoneReportText(new Date().toString()));
        fcZoneReportFooterPanel.add(fcZoningTime);
        Html zipLink = new Html(messages.zipReport());
        zipLink.setStyleAttribute("cursor", "pointer");
        zipLink.setStyleAttribute("text-decoration", "underline");
        zipLink.setStyleAttribute("color", "blue");
        zipLink.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(final BaseEvent be) {

                if (getZipUrl() != null) {
                    formPanel.setAction(GWT.getModuleBaseURL() + GET_ICT_ZIP_FILE_LOG_FILE_PATH + getZipUrl());
                    formPanel.submit();
                }

            }
        });
        fcZoneReportFooterPanel.add(zipLink);
        reportFooterPanel.add(assessmetReportFooterPanel);
        reportFooterPanel.add(fcZoneReportFooterPanel);
        formPanel.add(reportFooterPanel);
        // Both footers start hidden; the poll callback shows them once report paths exist.
        assessmetReportFooterPanel.hide();
        fcZoneReportFooterPanel.hide();
        return formPanel;
    }

    /**
     * Fetches the system type descriptions for AddSystemDialog. A failure is ignored and leaves
     * the list unchanged.
     */
    private void getSystemTypesWithDescription() {
        Util.getSystemDetailsServiceProxy().getSystemTypeByDescription(new AsyncCallback<List<String>>() {

            @Override
            public void onFailure(final Throwable caught) {

            }

            @Override
            public void onSuccess(final List<String> result) {
                setSystemTypeList(result);
            }
        });
    }

    /**
     * Asks the server whether a report run is already active, for example after the page is
     * reloaded, and sets up the progress display to match.
     */
    private void isReportGenerationInProgress() {

        // Kept disabled until the server answers, so a second run cannot be started in the
        // meantime.
        createReportButton.disable();
        Util.getSystemDetailsServiceProxy().isInventoryCollectProcessRunning(new AsyncCallback<Boolean>() {

            @Override
            public void onFailure(final Throwable caught) {
                // A failed check resets the progress display and stops polling.
                progressIndicatorText.setText(EMPTY_SPACE);
                estimatedProgressIndicator.setText(EMPTY_SPACE);
                progressBar.hide();
                abortButton.hide();
                checkForEnableCreateButton();
                if (autoRefreshTimer != null) {
                    autoRefreshTimer.cancel();
                }
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (caught instanceof TransitionGUIException) {
                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                }
            }

            @Override
            public void onSuccess(final Boolean result) {
                // A run is active: the bar animates, abort is offered and polling repeats every
                // autoRefreshInterval seconds.
                if (result) {
                    progressBar.show();
                    progressBar.auto();
                    abortButton.show();
                    progressIndicatorText.setText(messages.assessmentInprogress());
                    estimatedProgressIndicator
                            .setText(messages.assessmentInprogress1(DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION));
                    autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
                    createReportButton.disable();
                } else {
                    if (autoRefreshTimer != null) {
                        // No run is active: a single poll one second later fetches the links of
                        // reports that may already be finished.
                        autoRefreshTimer.schedule(1000);
                    }
                    checkForEnableCreateButton();
                }
            }

        });
    }

    /**
     * Method to check for the generation status and show the progress bar
     * correspondingly .
     */
    private void registerTimerToUpdateAssessmentStatus() {

        // Disabled until the first poll or status check decides otherwise.
        createReportButton.disable();

        // Each tick asks the server for report paths and moves the progress display between the
        // running, finished and no-report states.
        autoRefreshTimer = new Timer() {

            @Override
            public void run() {

                Util.getSystemDetailsServiceProxy().getInventoryCollectReportURL(
                        new AsyncCallback<InventoryCollectData>() {

                            @Override
                            public void onFailure(final Throwable caught) {
                                // A failed poll ends polling and resets the display.
                                checkForEnableCreateButton();
                                progressIndicatorText.setText(EMPTY_SPACE);
                                estimatedProgressIndicator.setText(EMPTY_SPACE);
                                abortButton.hide();
                                progressBar.hide();
                                if (autoRefreshTimer != null) {
                                    autoRefreshTimer.cancel();
                                }
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }
                                if (caught instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(final InventoryCollectData result) {

                                // The list is decoded by its size. With one element it is a zone
                                // plan path if it contains "FCZonePlan", otherwise a
                                // remaining-time value. Two elements are the Excel and Word paths.
                                // Three or more are Excel, Word and zip.
                                final List<String> urlList = result.getUrl();
                                if (urlList != null && urlList.size() > 0) {
                                    assessmetReportFooterPanel.show();
                                    fcZoneReportFooterPanel.show();
                                    String msg = EMPTY_SPACE;
                                    // A null or zero timestamp is shown as an empty time instead
                                    // of the epoch.
                                    if (result.getAssessmentTime() != null && result.getAssessmentTime() != 0) {
                                        msg = new Date(result.getAssessmentTime()).toString();
                                    }
                                    assessmentTime.setHtml(messages.assessmentReportText1(msg));

                                    if (urlList.size() == 1) {

                                        // Only the zone plan is ready: the zip link is shown, the
                                        // assessment footer is hidden and polling stops.
                                        if (urlList.get(0) != null && urlList.get(0).contains("FCZonePlan")) {
                                            assessmetReportFooterPanel.hide();
                                            setZipUrl(urlList.get(0));
                                            String fcZoningTimeDisplay = EMPTY_SPACE;
                                            if (result.getFCZoningTime() != null && result.getFCZoningTime() != 0) {
                                                fcZoningTimeDisplay = new Date(result.getFCZoningTime()).toString();
                                            }
                                            fcZoningTime.setHtml(messages.fcZoneReportText(fcZoningTimeDisplay));
                                            autoRefreshTimer.cancel();
                                            checkForEnableCreateButton();
                                            progressIndicatorText.setText(EMPTY_SPACE);
                                            estimatedProgressIndicator.setText(EMPTY_SPACE);
                                            progressBar.hide();
                                            abortButton.hide();
                                        } else {
                                            // Still running; the timer keeps repeating. An integer
                                            // first element, such as "600", is turned into an
                                            // estimate text by
                                            // ClientUtils.convertToMinutesMessage.
                                            abortButton.show();
                                            progressIndicatorText.setText(messages.assessmentInprogress());
                                            // A non-integer element leaves the previous estimate
                                            // text in place.
                                            if (urlList.get(0) != null && ClientUtils.isInteger(urlList.get(0))) {
                                                estimatedProgressIndicator.setText(messages.assessmentInprogress1(ClientUtils.convertToMinutesMessage(urlList.get(0))));
                                            }
                                            assessmetReportFooterPanel.hide();
                                            fcZoneReportFooterPanel.hide();
                                        }
                                    } else if (urlList.size() > 2) {
                                        setWordUrl(urlList.get(1));
                                        setXlsUrl(urlList.get(0));
                                        setZipUrl(urlList.get(2));
                                        String fcZoningTimeDisplay = EMPTY_SPACE;
                                        if (result.getFCZoningTime() != null && result.getFCZoningTime() != 0) {
                                            fcZoningTimeDisplay = new Date(result.getFCZoningTime()).toString();
                                        }
                                        fcZoningTime.setHtml(messages.fcZoneReportText(fcZoningTimeDisplay));
                                        autoRefreshTimer.cancel();
                                        checkForEnableCreateButton();
                                        progressIndicatorText.setText(EMPTY_SPACE);
                                        estimatedProgressIndicator.setText(EMPTY_SPACE);
                                        progressBar.hide();
                                        abortButton.hide();
                                    } else {
                                        setWordUrl(urlList.get(1));
                                        setXlsUrl(urlList.get(0));
                                        autoRefreshTimer.cancel();
                                        checkForEnableCreateButton();
                                        progressIndicatorText.setText(EMPTY_SPACE);
                                        estimatedProgressIndicator.setText(EMPTY_SPACE);
                                        fcZoneReportFooterPanel.hide();
                                        progressBar.hide();
                                        abortButton.hide();
                                    }
                                } else {
                                    assessmetReportFooterPanel.hide();
                                    fcZoneReportFooterPanel.hide();
                                    setWordUrl(null);
                                    setXlsUrl(null);
                                    setZipUrl(null);
                                    createReportButton.disable();
                                }
                            }

                        });
            }
        };

    }

    /**
     * Enables Create Report only when at least one row is checked; with no selection the button
     * keeps its current state.
     */
    private void checkForEnableCreateButton() {
        if (systemDetailsGrid.getSelectionModel().getSelection().size() > 0) {
            createReportButton.enable();
        }
    }

    /**
     * Creates the portlet holding the system details grid and its toolbar.
     *
     * @return returns the TransitionPortlet.
     * @param height represents the height of the panel.
     */
    private TransitionPortlet getInventoryCollectPanel(final int height) {
        // The grid is added before the toolbar is created because createGridToolbar binds its
        // filter field to the grid's store.
        final TransitionPortlet systemDetailsGridPortlet = new TransitionPortlet(height);
        systemDetailsGridPortlet.add(createSystemDetailsGrid());
        systemDetailsGridPortlet.setTopComponent(createGridToolbar());
        return systemDetailsGridPortlet;
    }

    /**
     * Creates the system details grid with a checkbox selection model.
     *
     * @return Grid
     */
    private Grid<BeanModel> createSystemDetailsGrid() {

        // SIMPLE mode lets each click toggle a row without clearing the others, which suits
        // multi-system actions.
        CheckBoxSelectionModel<BeanModel> checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>();

        checkboxSelectionModel.setSelectionMode(Style.SelectionMode.SIMPLE);

        ColumnModel columnModel = createColumnConfigList(checkboxSelectionModel);
        ListLoader<ListLoadResult<SystemDetails>> listLaoder = getInventoryCollectLoader();
        // The store is backed by the loader, so loader.load replaces its contents with the proxy's
        // result.
        ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);

        systemDetailsGrid = new SystemDetailsGrid(listStore, columnModel);
        systemDetailsGrid.setSelectionModel(checkboxSelectionModel);
        systemDetailsGrid.ensureDebugId("InventroyCollectGrid");
        // Registering the selection model as a plugin makes the checkbox column and its header
        // react to clicks.
        systemDetailsGrid.addPlugin(checkboxSelectionModel);
        // Any checked row enables the row actions and no checked row disables them. Create Report
        // also depends on the progress text; see enableButtons.
        systemDetailsGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

            @Override
            public void selectionChanged(final SelectionChangedEvent<BeanModel> se) {
                if (systemDetailsGrid.getSelectionModel().getSelection().size() > 0) {
                    enableButtons();
                } else {
                    disableButtons();
                }
            }
        });
        return systemDetailsGrid;
    }

    /**
     * The mask put up here is removed by the proxy callback once getAllSystems answers.
     */
    @Override
    public void onLoad() {
        ClientUtils.maskView(messages.loadingText());
        loadSystemDetails(false);
    }

    /**
     * Creates the Grid header which consists of search option , and buttons
     * (Add , Remove , Manage Credentials , Refresh and Create Report).
     *
     * @return ToolBar
     */
    private ToolBar createGridToolbar() {

        // The icon only marks the search field; the default cursor shows that it is not clickable.
        IconButton filterBtn = new IconButton("filter-icon");
        filterBtn.setStyleAttribute("marginLeft", "25px");
        filterBtn.setWidth(15);
        filterBtn.setStyleAttribute("cursor", "default");

        StoreFilterField<BeanModel> searchField = new StoreFilterField<BeanModel>() {

            @Override
            protected boolean doSelect(final Store<BeanModel> store, final BeanModel parent, final BeanModel record,
                    final String property, final String filter) {
                final SystemDetails systemDetails = record.getBean();

                String systemName = systemDetails.getSystemName() == null ? EMPTY_SPACE
                        : systemDetails.getSystemName().toLowerCase();
                String systemAddress = systemDetails.getSystemAddress() == null ? EMPTY_SPACE
                        : systemDetails.getSystemAddress().toLowerCase();
                String assessmentStatus = EMPTY_SPACE;
                SystemStatus currentStatus = systemDetails.getSystemStatus();
                if (currentStatus != null) {
                    // Only the status text is used here; getErrorDescription is not searched.
                    assessmentStatus = currentStatus.getStatus().toLowerCase();
                }
                String systemType = systemDetails.getSystemType() == null ? EMPTY_SPACE
                        : systemDetails.getSystemType().getSystemTypeString().toLowerCase();
                String systemVersion = systemDetails.getSystemVersion() == null ? EMPTY_SPACE
                        : systemDetails.getSystemVersion().toLowerCase();
                String systemModel = systemDetails.getSystemModel() == null ? EMPTY_SPACE
                        : systemDetails.getSystemModel().toLowerCase();

                if (systemName.contains(filter.toLowerCase()) || systemAddress.contains(filter.toLowerCase())
                        || assessmentStatus.contains(filter.toLowerCase()) || systemType.contains(filter.toLowerCase())
                        || systemVersion.contains(filter.toLowerCase()) || systemModel.contains(filter.toLowerCase())) {
                    return true;
                }
                return false;
            }
        };
        searchField.setStyleAttribute("marginLeft", "10px");
        searchField.setEmptyText(messages.filterSystemMessage());
        searchField.bind(systemDetailsGrid.getStore());

        final Button addSystemsButton = TransitionToolComponentFactory.createButtton(messages
                .addSystemButtonMessage());
        addSystemsButton.setStyleAttribute("marginLeft", "10px");
        addSystemsButton.setIconStyle("addIconStyle");
        addSystemsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {
                // Opens the dialog in add mode with no prefilled system.
                addSystemDetails(messages.addSystem(), SystemAction.ADD, null);
            }
        });

        removeSystemsButton = TransitionToolComponentFactory.createButtton(messages.removeSystemButtonMessage());
        removeSystemsButton.setIconStyle("removeIconStyle");
        removeSystemsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {
                removeSystemConfirmation();
            }
        });

        manageSystemsButton = TransitionToolComponentFactory.createButtton(messages.manageSystemButtonMessage());
        manageSystemsButton.setIconStyle("manageCredentialIconStyle");
        manageSystemsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {
                // Imported systems are left out, so credentials are changed only for the selected
                // systems that were not imported.
                List<SystemDetails> systemDetailsList = getSelectedSystemsDetails();
                manageCredentialsDialog(systemDetailsList);
            }
        });

        createReportButton = TransitionToolComponentFactory.createButtton(messages.createReportButtonMessage());
        createReportButton.setIconStyle("createReportIconStyle");
        createReportButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {

                // Runs only if every selected row is READY or IMPORTED; otherwise an info dialog
                // explains the rule.
                if (validateSystemDetailsForCreateReport()) {

                    Set<SystemType> expectedSystemTypes = new HashSet<SystemType>();
                    Set<OnTapSystemType> expectedOntapSystemTypes = new HashSet<OnTapSystemType>();
                    final List<SystemDetails> sevenModeSystems = new ArrayList<SystemDetails>();
                    final List<SystemDetails> fabricSwitches = new ArrayList<SystemDetails>();
                    List<SystemDetails> clusterModeSystems = new ArrayList<SystemDetails>();
                    final List<SystemDetails> selectedSystemDetailsList = new ArrayList<SystemDetails>();
                    List<BeanModel> beanModelList = systemDetailsGrid.getSelectionModel().getSelectedItems();
                    SystemDetails selectedSystemDetails = null;
                    // Unwraps the selected BeanModels into their SystemDetails beans, keeping the
                    // selection order.
                    for (int i = 0; i < beanModelList.size(); i++) {
                        selectedSystemDetails = (SystemDetails) beanModelList.get(i).getBean();
                        selectedSystemDetailsList.add(selectedSystemDetails);
                    }
                    SystemDetails systemDetails = null;
                    for (SystemDetails inventoryCollectDetails : selectedSystemDetailsList) {
                        // After validation every selected system is READY or IMPORTED; if one is
                        // not, the loop stops at that system.
                        if (inventoryCollectDetails.getSystemStatus() != SystemStatus.READY
                                && inventoryCollectDetails.getSystemStatus() != SystemStatus.IMPORTED) {
                            break;
                        }

                        // Cisco and Brocade systems are collected as fabric switches for the FC
                        // zoning dialog.
                        if (inventoryCollectDetails.getSystemType() == SystemType.CISCO
                                || inventoryCollectDetails.getSystemType() == SystemType.BROCADE) {
                            fabricSwitches.add(inventoryCollectDetails);
                        } else if (inventoryCollectDetails.getSystemType() == SystemType.ONTAP) {
                            // 7-Mode entries keep only name, address and version. A system with a
                            // partner adds a second entry that represents the HA pair.
                            if (inventoryCollectDetails.getOnTapSystemType() == OnTapSystemType.SEVEN_MODE) {
                                systemDetails = new SystemDetails();
                                systemDetails.setSystemName(inventoryCollectDetails.getSystemName());
                                systemDetails.setSystemAddress(inventoryCollectDetails.getSystemAddress());
                                systemDetails.setSystemVersion(inventoryCollectDetails.getSystemVersion());
                                sevenModeSystems.add(systemDetails);
                                if (inventoryCollectDetails.getPartnerSystemName() != null) {
                                    sevenModeSystems.add(populateHAPair(inventoryCollectDetails));
                                }
                            } else if (inventoryCollectDetails.getOnTapSystemType() == OnTapSystemType.C_MODE) {
                                // Clustered systems are kept whole because their address and
                                // status are needed to fetch the data SVMs.
                                clusterModeSystems.add(inventoryCollectDetails);
                            }

                            // Records which ONTAP modes are present; only ONTAP systems contribute
                            // here.
                            expectedOntapSystemTypes.add(inventoryCollectDetails.getOnTapSystemType());
                        }

                        expectedSystemTypes.add(inventoryCollectDetails.getSystemType());
                    }

                    // Empty when nothing is selected, in which case the click does nothing.
                    if (expectedSystemTypes.size() > 0) {
                        /*
                         * The FC zoning dialog is opened only when 7-Mode
                         * systems, clustered systems and a fabric switch are
                         * all selected. Otherwise the CreateReport dialog is
                         * opened directly.
                         */

                        if (!expectedOntapSystemTypes.contains(OnTapSystemType.SEVEN_MODE) || !expectedOntapSystemTypes.contains(OnTapSystemType.C_MODE)
                                || (!expectedSystemTypes.contains(SystemType.CISCO) && !expectedSystemTypes.contains(SystemType.BROCADE))) {
                            // Null arguments always take the RPC branch, which fetches the
                            // available versions before opening the report dialog.
                            getcDotVersionRPCCall(null, null);
                        } else {

                            // The mask stays until every cluster's data SVMs are fetched or one
                            // request fails.
                            ClientUtils.maskView(messages.dataSVMsForSelectedTargetCluster());

                            // Filled by getClusterVserverMap with the data SVM names of each
                            // clustered system.
                            final Map<SystemDetails, List<String>> clusterVserverMap = new HashMap<SystemDetails, List<String>>();

                            VserverDataCallBackService vserverDataCallBackService = new VserverDataCallBackService() {

                                @Override
                                public void onDataReceiverSuccess() {
                                    ClientUtils.unmaskView();
                                    // The zoning dialog receives this view together with the
                                    // sorted systems and the SVM map.
                                    FCZoningDialog fcZoneDialog = new FCZoningDialog(SystemDetailsView.this,
                                            sevenModeSystems, fabricSwitches, clusterVserverMap, selectedSystemDetailsList);
                                    fcZoneDialog.show();
                                }

                                @Override
                                public void onDataReceiverFailure(final Throwable caught) {
                                    ClientUtils.unmaskView();
                                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                        return;
                                    }
                                    if (caught instanceof TransitionGUIException) {
                                        MessageBoxUtil.showErrorDialog(DATA_SVMS_FAILURE_MESSAGE
                                                + caught.getMessage());
                                    }
                                }
                            };
                            // This call empties clusterModeSystems, because each step removes the
                            // system it handles.
                            getClusterVserverMap(clusterModeSystems, vserverDataCallBackService, clusterVserverMap);
                        }
                    }
                } else {
                    MessageBoxUtil.getInfoDialog(messages.createReportButtonMessage(),
                            messages.createReportValidation()).show();
                }
            }
        });

        // Unlike other reloads this one passes true, so the server is asked to refresh the systems
        // before returning them.
        Button refreshButton = TransitionToolComponentFactory.createButtton(messages.refreshAllButtonMessage());
        refreshButton.setIconStyle("refreshIconStyle");
        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(final BaseEvent be) {
                ClientUtils.maskView(messages.refreshing());
                loadSystemDetails(true);
            }
        });

        // Filter and row actions sit on the left; FillToolItem pushes Create Report to the right
        // edge.
        ToolBar toolBar = new ToolBar();

        toolBar.add(filterBtn);
        toolBar.add(searchField);
        toolBar.add(addSystemsButton);
        toolBar.add(new SeparatorToolItem());
        toolBar.add(removeSystemsButton);
        toolBar.add(new SeparatorToolItem());
        toolBar.add(manageSystemsButton);
        toolBar.add(new SeparatorToolItem());
        toolBar.add(refreshButton);
        toolBar.add(new FillToolItem());
        toolBar.add(createReportButton);

        toolBar.setWidth("100%");
        return toolBar;
    }

    /**
     * Fills the map one cluster at a time by recursion. Each step takes the head of the list,
     * resolves its SVM names and recurses on the rest. For [A (imported), B], A uses its stored
     * names, B is fetched with getDataVServers, and then onDataReceiverSuccess fires once. A
     * failure calls onDataReceiverFailure and stops, leaving the map partly filled.
     */
    private void getClusterVserverMap(final List<SystemDetails> clusterSystems,
            final VserverDataCallBackService vserverDataCallBackService,
            final Map<SystemDetails, List<String>> clusterVserverMap) {

        // An empty list, at the start or at the end, reports success.
        if (clusterSystems.size() == 0) {
            vserverDataCallBackService.onDataReceiverSuccess();
            return;
        }

        final SystemDetails clusterSystem = clusterSystems.get(0);
        clusterSystems.remove(0);
        // Imported systems are not queried; the SVM names stored on the system are used.
        if (clusterSystem.getSystemStatus() == SystemStatus.IMPORTED) {
            clusterVserverMap.put(clusterSystem, clusterSystem.getVserverNames());
            getClusterVserverMap(clusterSystems, vserverDataCallBackService, clusterVserverMap);
        } else {

            AsyncCallback<List<SvmStatusInformation>> callback = new AsyncCallback<List<SvmStatusInformation>>() {

                @Override
                public void onFailure(final Throwable caught) {
                    vserverDataCallBackService.onDataReceiverFailure(caught);
                }

                @Override
                public void onSuccess(final List<SvmStatusInformation> result) {
                    List<String> vserverNames = new ArrayList<String>();
                    for (final SvmStatusInformation vserver : result) {
                        vserverNames.add(vserver.getSvmName());
                    }
                    clusterVserverMap.put(clusterSystem, vserverNames);
                    getClusterVserverMap(clusterSystems, vserverDataCallBackService, clusterVserverMap);
                }

            };

            // Recursion continues only from onSuccess, so at most one request is pending at any
            // time.
            Util.getClusterDetailsProxy().getDataVServers(clusterSystem.getSystemAddress(), callback);
        }
    }

    /**
     * The method creates the loader and assigns the loader reader.
     *
     * @return ListLoader<ListLoadResult<SystemDetails>> the Loader Assigned.
     */
    private ListLoader<ListLoadResult<SystemDetails>> getInventoryCollectLoader() {
        // The bean reader wraps each SystemDetails in a BeanModel for the store. The raw casts
        // adapt the loader's generic types to what the store expects.
        BeanModelReader beanmModelReader = new BeanModelReader();
        RpcProxy<List<SystemDetails>> systemProxy = getInventoryCollectGridProxy();
        ListLoader<ListLoadResult<SystemDetails>> listLoader = (ListLoader) new BaseListLoader(systemProxy,
                (DataReader) beanmModelReader);
        return listLoader;
    }

    /**
     * Creates the RPC proxy which fetches the system details from the server
     * and gives them to the listLoader.
     *
     * @return RpcProxy<List<SystemDetails>> the Rpc proxy created.
     */
    private RpcProxy<List<SystemDetails>> getInventoryCollectGridProxy() {
        // Adapts the loader to the service: it reads the refresh flag from the load config and
        // forwards the server's list to the loader's callback.
        RpcProxy<List<SystemDetails>> systemProxy = new RpcProxy<List<SystemDetails>>() {

            @Override
            protected void load(final Object loadConfig, final AsyncCallback<List<SystemDetails>> callback) {
                BaseListLoadConfig config = (BaseListLoadConfig) loadConfig;
                // Unboxing fails if the config lacks REFRESH_PARAM; loadSystemDetails always sets
                // it.
                boolean refreshSystems = (Boolean) config.get(REFRESH_PARAM);
                Util.getSystemDetailsServiceProxy().getAllSystems(refreshSystems, new AsyncCallback<List<SystemDetails>>() {

                    @Override
                    public void onFailure(final Throwable caught) {
                        // On failure the loader's callback is not called; only the view mask is
                        // removed and the error is reported.
                        ClientUtils.unmaskView();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<SystemDetails> result) {
                        // An empty list sets the grid's empty text, offset to sit roughly
                        // centered; with a 1350 px window the left offset is 0.5 * (1350 - 350) =
                        // 500.
                        if (result != null && result.isEmpty()) {
                            final int left = (int) (0.5f * (Window.getClientWidth() - 350));
                            systemDetailsGrid.getView().setEmptyText(messages.emptyGrid(left));
                        }
                        // The store is filled before the mask is removed, so the user sees the new
                        // rows on unmask.
                        callback.onSuccess(result);
                        ClientUtils.unmaskView();
                    }
                });

            }
        };

        return systemProxy;
    }

    /**
     * Creates the Column configuration for the Grid. Column Configuration is
     * basically identifying the name of the column and the property of the data
     * to be filled in the column.
     *
     * @return ColumnModel the Column model created with the input ColumnConfig
     * @param checkboxSelectionModel user input to select the checks in the Grid
     */
    private ColumnModel createColumnConfigList(final CheckBoxSelectionModel<BeanModel> checkboxSelectionModel) {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        // Create Column for Grid Checkbox
        columnConfigList.add(checkboxSelectionModel.getColumn());

        // Create Column for System Name
        ColumnConfig systemNameColumnConfig = new DefaultColumnConfig("systemName", messages.systemName(), 130, true);
        columnConfigList.add(systemNameColumnConfig);

        // Create Column for System Address
        ColumnConfig systemAddressColumnConfig = new DefaultColumnConfig("systemAddress", messages.systemAddress(), 150, true);
        columnConfigList.add(systemAddressColumnConfig);

        // Create Column for System Status
        ColumnConfig systemStatusColumnConfig = new DefaultColumnConfig("assessmentStatus", messages.assessmentStatus(), 100, true);

        // READY and IMPORTED use the valid style and other statuses the invalid one. For invalid
        // rows the tooltip shows the error description when one exists, and the status text
        // otherwise.
        systemStatusColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, final String property, final ColumnData config,
                    final int rowIndex, final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                final SystemDetails systemDetails = model.getBean();
                SystemStatus systemStatus = systemDetails.getSystemStatus();
                String statusDescription = systemStatus.getStatus();
                Html assessmentStatusHTML = new Html();
                assessmentStatusHTML.setStyleAttribute("white-space", "normal");
                assessmentStatusHTML.ensureDebugId("system-status");
                assessmentStatusHTML.setToolTip(statusDescription);

                if (systemStatus == SystemStatus.READY || systemStatus == SystemStatus.IMPORTED) {
                    assessmentStatusHTML.setHtml(messages.validStatusWithFontStyle(statusDescription));
                } else {
                    assessmentStatusHTML.setHtml(messages.invalidStatusWithFontStyle(statusDescription));
                    String erroDescription = systemDetails.getErrorDescription();
                    if (TransitionStringUtils.isNotEmpty(erroDescription)) {
                        assessmentStatusHTML.setToolTip(erroDescription);
                    }

                }
                return assessmentStatusHTML;
            }
        });
        columnConfigList.add(systemStatusColumnConfig);

        // Create Column for System Type
        ColumnConfig systemTypeColumnConfig = new DefaultColumnConfig("systemType", messages.systemType(), 100, true);

        // ONTAP rows show the ONTAP mode text instead of the generic type, so 7-Mode and clustered
        // systems can be told apart. A null text becomes empty.
        systemTypeColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, final String property, final ColumnData config,
                    final int rowIndex, final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                SystemDetails systemDetails = model.getBean();
                SystemType systemType = systemDetails.getSystemType();
                String systemTypeString = systemType.getGuiReadableString();
                if (SystemType.ONTAP == systemType) {
                    OnTapSystemType onTapSystemType = systemDetails.getOnTapSystemType();
                    systemTypeString = onTapSystemType.getGuiReadableString();
                }

                if (systemTypeString == null) {
                    systemTypeString = EMPTY_SPACE;
                }
                Html aptSystemTypeHtml = new Html();
                aptSystemTypeHtml.setHtml(systemTypeString);
                return aptSystemTypeHtml;
            }
        });
        columnConfigList.add(systemTypeColumnConfig);

        // Create Column for System Version
        ColumnConfig systemVersionColumnConfig = new DefaultColumnConfig("systemVersion", messages.systemVersion(), 100, true);
        columnConfigList.add(systemVersionColumnConfig);

        // Create Column for System Model
        ColumnConfig systemModelColumnConfig = new DefaultColumnConfig("systemModel", messages.systemModel(), 120, true);
        columnConfigList.add(systemModelColumnConfig);

        // Create Column for System Action
        ColumnConfig systemActionColumnConfig = new DefaultColumnConfig("systemAction",
                messages.assessmentAction(), 50, false);
        // Renders an edit icon that opens the credentials dialog for that single row; it is
        // disabled for imported systems.
        systemActionColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, final String property, final ColumnData config,
                    final int rowIndex, final int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                final SystemDetails systemDetails = model.getBean();
                Html editSystemDetailHTML = new Html();
                editSystemDetailHTML.setHtml(messages.editSystemImage());
                editSystemDetailHTML.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {
                        // The row is looked up by the index captured at render time, in the store
                        // as it is when the click happens.
                        SystemDetails systemDetails = systemDetailsGrid.getStore().getAt(rowIndex).getBean();
                        List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
                        systemDetailsList.add(systemDetails);
                        manageCredentialsDialog(systemDetailsList);
                    }
                });

                SystemStatus status = systemDetails.getSystemStatus();
                if (status == SystemStatus.IMPORTED) {
                    editSystemDetailHTML.disable();
                }
                return editSystemDetailHTML;
            }
        });
        columnConfigList.add(systemActionColumnConfig);

        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * The method collects all the checked systems to be removed and makes an
     * RPC call to remove the systems. If an error occurs, it is displayed in
     * an error dialog.
     *
     * @param inventoryCollectDetails to be removed
     */
    private void removeSystemsRPCCall(final List<SystemDetails> inventoryCollectDetails) {
        // The server returns the systems it could not remove; an empty list means all were
        // removed.
        Util.getSystemDetailsServiceProxy().removeSystems(inventoryCollectDetails,
                new AsyncCallback<List<SystemDetails>>() {

                    @Override
                    public void onFailure(final Throwable caught) {
                        ClientUtils.unmaskView();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final List<SystemDetails> result) {
                        ClientUtils.unmaskView();
                        // The grid is reloaded in both cases so that removed rows disappear.
                        loadSystemDetails(false);
                        if (result.isEmpty()) {
                            MessageBoxUtil.showInfoDialog(messages.removeSystem(),
                                    messages.removeSystemSuccessfullyWarning());
                        } else {
                            showSystemErrorDialog(result,
                                    messages.followingSystemCantRemove(),
                                    messages.removeSystemStatus());
                        }
                    }
                });
    }

    /**
     * Disable the buttons - removeSystems - manageCredentials , createReport.
     */
    private void disableButtons() {
        // Called when no row is checked and once after the first render.
        removeSystemsButton.disable();
        manageSystemsButton.disable();
        createReportButton.disable();
    }

    /**
     * Enables the buttons - removeSystems - manageCredentials - createReport .
     */
    private void enableButtons() {
        removeSystemsButton.enable();
        manageSystemsButton.enable();
        // A non-empty progress text means a report is running, so Create Report stays disabled
        // even with rows selected.
        if (TransitionStringUtils.isEmpty(progressIndicatorText.getText())) {
            createReportButton.enable();
        } else {
            createReportButton.disable();
        }

    }

    /**
     * The method makes the RPC call to the Server to load the system details in
     * the grid.
     */
    private void loadSystemDetails(final boolean refreshSystems) {
        // The refresh flag travels in the load config to the proxy, which passes it to
        // getAllSystems.
        BaseListLoadConfig config = new BaseListLoadConfig();
        config.set(REFRESH_PARAM, refreshSystems);
        systemDetailsGrid.getStore().getLoader().load(config);
    }

    /**
     * List of Checked system deatils to fire the RPC call.
     */
    private List<SystemDetails> getSelectedSystemsDetails() {
        // Returns the checked systems whose status is not IMPORTED, in selection order; it feeds
        // the Manage Credentials button.
        List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
        for (int i = 0; i < systemDetailsGrid.getSelectionModel().getSelectedItems().size(); i++) {
            SystemDetails inventoryCollectDetails = (SystemDetails) systemDetailsGrid.getSelectionModel()
                    .getSelectedItems().get(i).getBean();
            if (SystemStatus.IMPORTED != inventoryCollectDetails.getSystemStatus()) {
                inventoryCollectDetailsList.add(inventoryCollectDetails);
            }
        }
        return inventoryCollectDetailsList;
    }
    /**
     * List of Checked system deatils to fire the RPC call.
     */
    private List<SystemDetails> getSelectedSystemsDetailsForAssessment() {
        // Returns only the checked systems that are READY or IMPORTED; createReportRpcCall sends
        // these to the server.
        List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
        for (int i = 0; i < systemDetailsGrid.getSelectionModel().getSelectedItems().size(); i++) {
            SystemDetails inventoryCollectDetails = (SystemDetails) systemDetailsGrid.getSelectionModel()
                    .getSelectedItems().get(i).getBean();
            if (SystemStatus.READY == inventoryCollectDetails.getSystemStatus()
                    ||
                    SystemStatus.IMPORTED == inventoryCollectDetails.getSystemStatus()) {
                inventoryCollectDetailsList.add(inventoryCollectDetails);
            }
        }
        return inventoryCollectDetailsList;
    }

    /**
     * List of Checked system deatils to fire the RPC call.
     */
    private List<SystemDetails> getSelectedSystemsDetailsForRemoval() {
        // Returns every checked system regardless of status, for removal.
        List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
        for (int i = 0; i < systemDetailsGrid.getSelectionModel().getSelectedItems().size(); i++) {
            SystemDetails inventoryCollectDetails = (SystemDetails) systemDetailsGrid.getSelectionModel()
                    .getSelectedItems().get(i).getBean();
            inventoryCollectDetailsList.add(inventoryCollectDetails);
        }
        return inventoryCollectDetailsList;
    }

    /**
     * Create the SystemRemoveConfirmationDialog and with the callback to do
     * corresponding operations -. This pop up is displayed when remove Icon is
     * selected in the GridToolbar.
     */
    private void removeSystemConfirmation() {

        // The mask and the removal start only after "yes"; the selection is read at that moment.
        MessageBoxUtil.getConfirmDialog(messages.removeSystem(),
                messages.removeSystemConfirmationMessage(), new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(final MessageBoxEvent be) {
                        if ("yes".equals(be.getButtonClicked().getItemId())) {
                            ClientUtils.maskView(messages.removeSystemIsInProgress());
                            removeSystemsRPCCall(getSelectedSystemsDetailsForRemoval());
                        }

                    }
                });

    }

    /**
     * Creates the AddSystemDialog with the callback to do the corresponding
     * operations - Save System - Import Systems.
     *
     * @param heading of the dialog Box.
     * @param systemAction Type of Action that needs to be performed.
     * @param systemDetails The details of the system populated in the dialog.
     */
    private void addSystemDetails(final String heading, final SystemAction systemAction, SystemDetails systemDetails) {

        // Handles the dialog's add, import-from-text-file and duplicate-host actions; each one
        // reloads the grid after the server answers.
        AddSystemCallback addSystemCallback = new AddSystemCallback() {

            @Override
            public void saveSystem(final SystemDetails inventoryCollectDetails, String username, String password) {
                // Adding is refused while the search filter is active, as with XML import.
                if (systemDetailsGrid.getStore().getFilters() != null && !systemDetailsGrid.getStore().getFilters().isEmpty()) {
                    MessageBoxUtil.showInfoDialog(messages.filterSystem(),
                            messages.filterSystemWarningMessage());
                } else {
                    addSystemDialog.mask(messages.validateCredentials());
                    // The server checks the credentials while adding. The dialog closes only on
                    // success, so a failed check leaves the input in place.
                    Util.getSystemDetailsServiceProxy().addSingleSystem(inventoryCollectDetails,
                            username, password, new AsyncCallback<Void>() {

                                @Override
                                public void onFailure(final Throwable caught) {
                                    addSystemDialog.unmask();
                                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                        return;
                                    }
                                    if (caught instanceof TransitionGUIException) {
                                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(final Void result) {
                                    addSystemDialog.unmask();
                                    addSystemDialog.hide();
                                    loadSystemDetails(false);
                                }

                            });
                }

            }

            @Override
            public void importSystems(final String displayFileName, final String filename) {
                addSystemDialog.mask(messages.importingSystemDetails());
                Util.getSystemDetailsServiceProxy().importSystemsFromTextFile(filename,
                        new AsyncCallback<List<SystemDetails>>() {

                            @Override
                            public void onFailure(final Throwable caught) {
                                addSystemDialog.unmask();
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }
                                if (caught instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(caught.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(final List<SystemDetails> result) {
                                addSystemDialog.unmask();
                                loadSystemDetails(false);
                                // An empty result means every line was imported and the dialog
                                // closes. Otherwise it stays open under the error list.
                                if (result.isEmpty()) {
                                    addSystemDialog.hide();
                                } else {
                                    showSystemErrorDialog(result,
                                            messages.failedToImport(),
                                            messages.importedSystemDetailsStatus());
                                }
                            }
                        });
            }

            @Override
            public boolean checkExistedHost(final String hostname) {
                // Compares the host case-insensitively with each row's systemAddress; "Host1"
                // matches "host1". Rows with a null or empty address are skipped.
                for (int i = 0; i < systemDetailsGrid.getStore().getModels().size(); i++) {
                    String host = systemDetailsGrid.getStore().getModels().get(i).get("systemAddress");
                    if (host != null && !host.isEmpty() && host.toLowerCase().equals(hostname.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        };

        // The system type list may still be null if its request has not answered yet.
        addSystemDialog = new AddSystemDialog(heading, systemAction, systemDetails, getSystemTypeList(), addSystemCallback);
        addSystemDialog.show();
    }

    /**
     * Builds the HTML body of the result dialog: the description, then one entry per system with
     * the bold address and the reason. Address and reason are HTML-escaped, so "a<b" is shown
     * literally. Entries with neither an address nor a reason add nothing.
     */
    private void showSystemErrorDialog(List<SystemDetails> result, String errorDescription, final String headerMessage) {
        StringBuilder sb = new StringBuilder();
        sb.append(errorDescription);
        for (SystemDetails systemDetails : result) {
            String rootCause = systemDetails.getErrorDescription();
            if (TransitionStringUtils.isNotEmpty(systemDetails.getSystemAddress())) {
                String systemAddress = SafeHtmlUtils.htmlEscape(systemDetails.getSystemAddress());
                if (TransitionStringUtils.isNotEmpty(rootCause)) {
                    sb.append(LINEBREAK + "<b>" + systemAddress + "</b>: " +  SafeHtmlUtils.htmlEscape(rootCause) + LINEBREAK);
                } else {
                    sb.append(LINEBREAK +   "<b>" +  systemAddress + "</b>" + LINEBREAK);
                }
            } else {
                if (TransitionStringUtils.isNotEmpty(rootCause)) {
                    sb.append(LINEBREAK + SafeHtmlUtils.htmlEscape(rootCause) + LINEBREAK);
                }
            }

        }
        final APTResultDialog aptResultDialog = new APTResultDialog(headerMessage, sb.toString(), -1);
        aptResultDialog.show();
    }
    /**
     * The regex "\\\\" matches one backslash, so "C:\logs\a.doc" becomes "C:/logs/a.doc".
     */
    private String getWordUrl() {
        return wordUrl.replaceAll("\\\\", "/");
    }

    private void setWordUrl(final String wordUrl) {
        this.wordUrl = wordUrl;
    }

    private String getXlsUrl() {
        return xlsUrl.replaceAll("\\\\", "/");
    }

    private void setXlsUrl(final String xlsUrl) {
        this.xlsUrl = xlsUrl;
    }

    private String getZipUrl() {
        return zipUrl.replaceAll("\\\\", "/");
    }

    private void setZipUrl(final String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * With a selection, a non-empty version and zoning details, that version is offered directly.
     * Otherwise the available versions are fetched from the server first. In both cases the result
     * goes to createAssessmentReportDialog together with the given zoning details.
     */
    public void getcDotVersionRPCCall(final String cDotVersion, final FCZoningDetails fcZoningDetails) {
        if (systemDetailsGrid.getSelectionModel().getSelection().size() > 0 && cDotVersion != null
                && cDotVersion.length() > 0 && fcZoningDetails != null) {
            List<String> cDotVersionList = new ArrayList<String>();
            cDotVersionList.add(cDotVersion);
            createAssessmentReportDialog(fcZoningDetails, cDotVersionList);
        } else {
            ClientUtils.maskView(messages.fetchingDetails());
            Util.getSystemDetailsServiceProxy().getcDOTVersion(new AsyncCallback<List<String>>() {

                @Override
                public void onSuccess(final List<String> result) {
                    ClientUtils.unmaskView();
                    createAssessmentReportDialog(fcZoningDetails, result);

                }

                @Override
                public void onFailure(final Throwable caught) {
                    ClientUtils.unmaskView();
                    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                        return;
                    }
                    if (caught instanceof TransitionGUIException) {
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The dialog returns the chosen version and file prefix, which start the report run together
     * with any zoning details.
     */
    private void createAssessmentReportDialog(final FCZoningDetails fcZoningDetails, final List<String> cDotVersionList) {
        CreateReportDialog createReportDialog = new CreateReportDialog(cDotVersionList, new CreateReportCallBack() {

            @Override
            public void getSelectedVersion(final String version, final String userSpecifiedPrefix) {
                createReportRpcCall(version, userSpecifiedPrefix, fcZoningDetails);
            }
        });
        createReportDialog.show();
    }

    /**
     * Disables Create Report before the request so that a second run cannot start. On success it
     * switches the monitor to the running state and starts the repeating poll that ends when
     * reports appear.
     */
    private void createReportRpcCall(final String version, final String userSpecifiedPrefix, final FCZoningDetails fcZoningDetails) {
        createReportButton.disable();
        ClientUtils.maskView(messages.startingAssessmentOperation());
        // The systems are taken from the selection at the moment the dialog confirms, not when
        // Create Report was clicked.
        Util.getSystemDetailsServiceProxy().startInventoryCollectReportOperation(version,
                userSpecifiedPrefix, getSelectedSystemsDetailsForAssessment(), fcZoningDetails, new AsyncCallback<Void>() {

                    @Override
                    public void onFailure(final Throwable caught) {
                        ClientUtils.unmaskView();
                        checkForEnableCreateButton();
                        progressBar.hide();
                        progressIndicatorText.setText(EMPTY_SPACE);
                        estimatedProgressIndicator.setText(EMPTY_SPACE);
                        abortButton.hide();
                        if (autoRefreshTimer != null) {
                            autoRefreshTimer.cancel();
                        }
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(final Void result) {
                        ClientUtils.unmaskView();
                        // Links from an earlier run are hidden while the new one runs.
                        assessmetReportFooterPanel.hide();
                        fcZoneReportFooterPanel.hide();
                        progressBar.show();
                        progressBar.auto();
                        abortButton.show();
                        progressIndicatorText.setText(messages.assessmentInprogress());
                        estimatedProgressIndicator
                                .setText(messages.assessmentInprogress1(DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION));
                        if (autoRefreshTimer != null) {
                            autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
                        }
                    }

                });
    }

    /**
     * Method checks if the selected systems are in the READY or IMPORTED
     * status for generate assessment report
     *
     * @return boolean If yes it returns true
     */
    public boolean validateSystemDetailsForCreateReport() {

        // Returns false at the first selected system that is neither READY nor IMPORTED; an empty
        // selection gives true.
        for (final BeanModel beanModel : systemDetailsGrid.getSelectionModel().getSelectedItems()) {
            final SystemDetails inventoryCollectDetails = (SystemDetails) beanModel.getBean();
            if (inventoryCollectDetails.getSystemStatus() != SystemStatus.READY
                    && inventoryCollectDetails.getSystemStatus() != SystemStatus.IMPORTED) {
                return false;
            }
        }
        return true;
    }

    private List<String> getSystemTypeList() {
        return systemTypeList;
    }

    private void setSystemTypeList(final List<String> systemTypeList) {
        this.systemTypeList = systemTypeList;
    }

    public void actionBeforeLooseFocus() {

    }

    @Override
    public void loadOnTabSelection() {
        loadSystemDetails(false);
    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        // The tab may always close; there is nothing to confirm.
        callback.onCloseOk();
    }

    /**
     * Opens the credentials dialog for the given systems. The dialog closes only if the server
     * reports no failing systems; otherwise it stays open and the failures are listed.
     */
    private void manageCredentialsDialog(final List<SystemDetails> systemDetailsList) {

        systemManageCredentialsDialog = new SystemManageCredentialsDialog(new SystemManageCredentialCallback() {

            @Override
            public void onSaveClick(String username, String password) {
                systemManageCredentialsDialog.mask(messages.validateCredentials());
                Util.getSystemDetailsServiceProxy().manageCredentials(username, password, systemDetailsList, new AsyncCallback<List<SystemDetails>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        systemManageCredentialsDialog.unmask();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(final List<SystemDetails> result) {
                        systemManageCredentialsDialog.unmask();
                        // Reloaded in both cases because statuses may have changed for the systems
                        // that succeeded.
                        loadSystemDetails(false);
                        if (result.isEmpty()) {
                            systemManageCredentialsDialog.hide();
                        } else {
                            showSystemErrorDialog(result,
                                    messages.followingSystemCantModify(),
                                    messages.manageSystemCredentialsStatus());
                        }

                    }
                });

            }
        });
        systemManageCredentialsDialog.show();
    }

    /**
     * Gives other components, such as the zoning dialog that receives this view, access to the
     * grid.
     */
    public Grid<BeanModel> getSystemDetailsGrid() {
        return systemDetailsGrid;
    }

    /**
     * Method to populate System details of one member of HA-pair to other.
     * @param inventoryCollectDetails
     * @return systemDetails
     */
    private SystemDetails populateHAPair(SystemDetails inventoryCollectDetails) {

        // Builds the HA pair entry: the name joins both nodes with "/", so "n1" with partner "n2"
        // becomes "n1/n2". The address and version come from the selected node.
        SystemDetails systemDetails = new SystemDetails();
        systemDetails.setSystemName(inventoryCollectDetails.getSystemName() + "/" + inventoryCollectDetails.getPartnerSystemName());
        systemDetails.setSystemAddress(inventoryCollectDetails.getSystemAddress());
        systemDetails.setSystemVersion(inventoryCollectDetails.getSystemVersion());
        systemDetails.setPartnerSystemName(inventoryCollectDetails.getPartnerSystemName());

        return systemDetails;
    }
}
