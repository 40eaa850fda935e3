/*
 * Builds the inventory-collect assessment page as a GXT MVC view. The page has a grid of systems
 * loaded over GWT-RPC, a toolbar to add, import, remove, re-credential, refresh and report on
 * those systems, and a progress monitor with report download links. initialize builds the whole
 * panel once, and the widgets it creates (grid, buttons, progress widgets, timer) are held in
 * fields shared by every later handler, so the build order matters. After rows change, the code
 * asks the server for their assessment status, either walking forward row by row or only for the
 * indexes kept in recordIndexForUpdation. Report generation is started over RPC and then watched
 * by a timer that polls for report URLs until they arrive, the poll fails or the user aborts.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.extjs.gxt.ui.client.mvc.View;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.button.IconButton;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.StoreFilterField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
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
import com.soltevo.transition.gui.client.widget.TransitionToolHeaderPanel;
import com.soltevo.transition.gui.shared.FCZoningDetails;
import com.soltevo.transition.gui.shared.InventoryCollectData;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemDetailsView extends View {

	/**
	 * Relative servlet paths; the download link handlers append the report location returned by
	 * the server straight after "logFilePath=" and prefix the whole thing with the module base
	 * URL.
	 */
	private static final String GET_ICT_ZIP_FILE_LOG_FILE_PATH = "getICTZipFile?logFilePath=";
	private static final String GET_ICT_WORD_FILE_LOG_FILE_PATH = "getICTWordFile?logFilePath=";
	private static final String GET_ICT_XLS_FILE_LOG_FILE_PATH = "getICTXlsFile?logFilePath=";
	private static final String LINEBREAK = "<br>";
	/**
	 * Used both as blank display text and as the cleared state of progressIndicator; enableButtons
	 * treats any other progress text as a report generation that is still running.
	 */
	private static final String EMPTY_SPACE = "";
	/**
	 * Substring looked for in an abort failure message; when it matches, the message is shown as
	 * an information dialog instead of an error dialog.
	 */
	private static final String CANCELLED = "cancelled";
	/**
	 * Argument for the remaining-time message shown when a generation starts, until a poll returns
	 * a numeric estimate that replaces it.
	 */
	private static final String DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION = "10 more minutes";
	/**
	 * GUI messages loaded from property file.
	 */
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	private SystemDetailsGrid systemDetailsGrid;
	private Button removeSystemsButton;
	private Button manageSystemsButton;
	private Button createReportButton;
	private Button abortButton;
	private ContentPanel centerPanel;
	/**
	 * When true, each finished status RPC moves on to the next row, so one call walks the store
	 * from its start index to the end; handlers that refresh only chosen rows set it false first,
	 * and loadSystemDetails sets it back to true.
	 */
	private boolean recursiveUpdateAssessmentStatus = true;
	/**
	 * Store indexes of the rows the current operation acts on; null until a selection collector or
	 * getSystemDetailsToRefresh fills it, and each of those replaces the list with a new one, so
	 * only the latest operation's indexes are kept.
	 */
	private List<Integer> recordIndexForUpdation = null;
	/**
	 * Created in registerTimerToUpdateAssessmentStatus; each run polls the server for report URLs.
	 * It is scheduled repeating while a generation runs and cancelled when links arrive, when a
	 * poll fails, or on abort.
	 */
	private Timer autoRefreshTimer;
	private Text progressIndicator = new Text();
	private Text estimatedProgressIndicator = new Text();
	/**
	 * Poll period in seconds, parsed from the message bundle; callers multiply it by 1000 for
	 * Timer, so a configured value of 30 polls every 30000 ms.
	 */
	private Integer autoRefreshInterval = new Integer(messages.aptAutoRefreshInterval());
	/**
	 * Report locations from the last successful poll; while one is null its download link ignores
	 * clicks.
	 */
	private String xlsUrl;
	private String wordUrl;	
	private String zipUrl;
	private HorizontalPanel assessmetReportFooterPanel;
	private HorizontalPanel fcZoneReportFooterPanel;
	private ProgressBar progressBar;
	private Html assessmentTime;
	private Html fcZoningTime;
	private List<String> systemTypeList;
	/**
	 * Set by the refresh button just before the reload; storeDataChanged consumes it once to
	 * re-query statuses for the recorded indexes and then clears it.
	 */
	private boolean enableRefreshMode;
	/**
	 * These collections are cleared and rebuilt on each create-report click and handed to
	 * FCZoningDialog; vserverNames and fabricNames are replaced with a fresh list for every system
	 * inside that click handler.
	 */
	private List<String> totalVservers = new ArrayList<String>();
    private List<String> vserverNames;
    private Map<SystemDetails, List<String>> clusterVserverMap = new HashMap<SystemDetails, List<String>>();
    private List<String> totalFabrics = new ArrayList<String>();
    private List<String> fabricNames;
    private Map<SystemDetails, List<String>> fabricMap = new HashMap<SystemDetails, List<String>>();

	/**
	 * This constructor stores the associated Controller object.
	 * 
	 * @param controller
	 *            Controller class instance.
	 */
	public SystemDetailsView(Controller controller) {
		super(controller);
	}

	/**
	 * This method highlights and disables the assessment button, enables the
	 * migration button in north section and displays inventory collect
	 * component on panel.
	 */
	protected void initialize() {
		// Both panels are looked up in the GXT Registry, so they must have been registered under
		// these keys before this view initialises.
		TransitionToolHeaderPanel headerPanel = (TransitionToolHeaderPanel) Registry
				.get("northPanel");
		Html assessmentButton = headerPanel.getAssessmentButton();
		if (assessmentButton != null) {
		  // Styles the assessment header entry as the current page and disables it, while the
		  // migration entry is enabled so the user can switch pages.
		  assessmentButton.setStyleAttribute("background-color", "#FFFFFF");
          assessmentButton.setStyleAttribute("color", "#67A1D3");
          assessmentButton.setStyleAttribute("font-size", "larger");
          assessmentButton.disable();
		}
		Html migrationButton = headerPanel.getMigrationButton();
		if (migrationButton != null) {
			migrationButton.enable();
		}
		centerPanel = (ContentPanel) Registry.get("centerPanel");
		centerPanel.setHeight("100%");
		centerPanel.setWidth("100%");
		// getInventoryCollectToolHeader creates the grid and all toolbar buttons; disableButtons
		// below dereferences those buttons, so it must run after this line. Nothing is selected
		// yet, so remove, manage and create-report start disabled.
		centerPanel.add(getInventoryCollectToolHeader());
		disableButtons();
		centerPanel.layout();
	}
	
	/**
	 * This method creates top tool header which contains the import button,
	 * followed by the inventory collect panel and the progress monitor.
	 * 
	 * @return ContentPanel as inventory collect tool header.
	 */
	private ContentPanel getInventoryCollectToolHeader() {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setHeight("100%");
		contentPanel.setWidth("100%");
		contentPanel.setScrollMode(Style.Scroll.AUTO);
		// The import button opens a file dialog; its callback masks the view and passes the chosen
		// file to importSystemsFromCollectXMLRPCCall, whose handlers remove the mask on success
		// and failure.
		final Button button = createButton(messages.importXMLButtonMessage());
		button.setIconStyle("importIconStyle");
		button.addStyleName("assessmentPageButton");
		button.setHeight(30);
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {

				ImportSystemDialog importSystemDialog = new ImportSystemDialog(
						new ImportSystemCallback() {

							@Override
							public void onImportClick(String filename) {
								// The import is refused while the grid store has any filter
								// applied; the same check guards saving credentials and saving an
								// added or edited system.
								if (systemDetailsGrid.getStore().getFilters() != null
										&& !systemDetailsGrid.getStore()
												.getFilters().isEmpty()) {
									MessageBoxUtil
											.showInfoDialog(
													messages.filterSystem(),
													messages
															.filterSystemWarningMessage());
								} else {
									ClientUtils
											.maskView(messages.importingInventoryXML());
									importSystemsFromCollectXMLRPCCall(filename);
								}
							}
						});
				importSystemDialog.show();
			}
		});
		ButtonBar toolBar = new ButtonBar();
		AdapterMenuItem item = new AdapterMenuItem(button);
		toolBar.add(new Html(messages.inventoryCollectHeading()));
		toolBar.add(new FillToolItem());
		toolBar.add(item);
		ContentPanel headerPanel = new ContentPanel();
		headerPanel.setHeaderVisible(false);
		headerPanel.setHeight(100);
		headerPanel.add(toolBar);
		contentPanel.add(headerPanel);
		// getInventoryCollectPanel must run before getProgressMonitorFieldSet: it creates
		// systemDetailsGrid and createReportButton, which the progress monitor setup disables and
		// reads straight away.
		contentPanel.add(getInventoryCollectPanel());
		contentPanel.add(getProgressMonitorFieldSet());
		// Fetches the system type list asynchronously; until the reply arrives getSystemTypeList
		// returns null to the add-system dialog.
		getSystemTypesWithDescription();
		return contentPanel;

	}

	/**
	 * This method creates progress monitor field set which contains download
	 * link for generated reports and also contains abort button to stop inventory
	 * collect report generation tool.
	 * 
	 * @return FieldSet as progress monitor field set.
	 */
	private FieldSet getProgressMonitorFieldSet() {
		final FieldSet filedSet = new FieldSet();
		filedSet.setHeight(100);
		filedSet.setLayout(new FitLayout());
		filedSet.setHeading("Progress Monitor");
		ContentPanel panel = new ContentPanel();
		panel.setHeaderVisible(false);
		panel.setBodyBorder(false);
		panel.setBorders(false);
		panel.setAutoHeight(true);
		panel.setAutoWidth(true);
		panel.add(getReportDownloadPanel());
		// Centres the progress widgets using the window width at build time; with a 1450 px wide
		// window the margin is 0.5 × (1450 − 450) = 500 px. It is not recomputed when the window
		// is resized.
		int left = (int) (0.5f * (Window.getClientWidth() - 450));
		progressIndicator.setStyleAttribute("marginLeft", left + "px");
		panel.add(progressIndicator);
		estimatedProgressIndicator.setStyleAttribute("marginTop", "5px");
		estimatedProgressIndicator.setStyleAttribute("marginLeft", left + "px");
		panel.add(estimatedProgressIndicator);
		progressBar = new ProgressBar();
		progressBar.setStyleAttribute("marginTop", "5px");
		progressBar.setStyleAttribute("marginLeft", left + "px");
		progressBar.setWidth("470");
		progressBar.setIncrement(25);
		// isReportGenerationInProgress runs before the timer exists, but its callback only fires
		// after the RPC returns, by which time registerTimerToUpdateAssessmentStatus on the next
		// line has assigned autoRefreshTimer.
		isReportGenerationInProgress();
		registerTimerToUpdateAssessmentStatus();		
		panel.add(progressBar);
		abortButton = createButton(messages.cancelButton());
		abortButton.setWidth(85);
		abortButton.setToolTip(ClientUtils.getToolTipConfig(messages
				.abortReportProcessToolTip()));
		abortButton.setStyleAttribute("cursor", "pointer");
		abortButton.setStyleAttribute("color", "blue");
		abortButton.setStyleAttribute("marginTop", "5px");
		abortButton.setStyleAttribute("marginLeft", "680px");
		abortButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				final MessageBox messageConfirmation = MessageBoxUtil
						.showConfirmDialog(
								messages.cancelReportGenerationTitle(),
								messages.cancelReportGenerationMsg());
				messageConfirmation.addCallback(new Listener<MessageBoxEvent>() {

					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Acts only on the "yes" button. Polling is cancelled first so that a poll
						// arriving during the abort cannot rewrite the progress widgets, and a
						// progress box stays open until stopProcess answers.
						if ("yes".equals(be.getButtonClicked().getItemId())) {
							autoRefreshTimer.cancel();
							final MessageBox abortionIsInProgress = MessageBoxUtil
									.progress(messages
											.cancelReportGenerationInProgressTitle(),
											messages
													.cancelReportGenerationInProgressMsg());
							Util.getSystemDetailsServiceProxy().stopProcess(
									new AsyncCallback<Void>() {

										@Override
										public void onFailure(Throwable caught) {
											// Failure resets the progress widgets exactly as
											// success does before looking at the error; on a
											// session time-out the handler returns early and skips
											// checkForEnableCreateButton, and exceptions other
											// than TransitionGUIException show no dialog.
											progressIndicator.setText(EMPTY_SPACE);
											estimatedProgressIndicator.setText(EMPTY_SPACE);
											progressBar.hide();
											abortButton.hide();
											if (autoRefreshTimer != null) {
												autoRefreshTimer.cancel();
											}
											abortionIsInProgress.close();
											if (TransitionSessionTimeOutUtil
													.handleFailure(caught)) {
												return;
											}
											if (caught instanceof TransitionGUIException) {
												// A TransitionGUIException whose message mentions
												// cancellation is reported as information; any other
												// TransitionGUIException is reported as an error.
												if (caught.getMessage() != null && caught.getMessage().contains(CANCELLED)) {
													MessageBoxUtil.showInfoDialog(EMPTY_SPACE, caught.getMessage());
												} else {
													MessageBoxUtil.showErrorDialog(caught.getMessage());
												}												
											}
											checkForEnableCreateButton();
										}

										@Override
										public void onSuccess(Void result) {
											progressIndicator.setText(EMPTY_SPACE);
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
		abortButton.hide();
		panel.add(abortButton);
		filedSet.add(panel);
		progressBar.hide();
		return filedSet;
	}

	/**
	 * This method creates form panel for assessment and FC Zoning report
	 * download.
	 * 
	 * @return FormPanel as report download panel.
	 */
	private FormPanel getReportDownloadPanel() {
		final FormPanel formPanel = new FormPanel();
		// The download links submit this form to the servlet, so the browser loads the servlet
		// response from a form post rather than through RPC.
		formPanel.setMethod(com.extjs.gxt.ui.client.widget.form.FormPanel.Method.POST.name());
		// The current date is only an initial value; the polling callback replaces these texts
		// with the server's assessment and zoning times.
		assessmentTime = new Html(messages.assessmentReportText1(new Date()
				.toString()));
		assessmetReportFooterPanel = new HorizontalPanel();
		assessmetReportFooterPanel.add(assessmentTime);
		fcZoneReportFooterPanel = new HorizontalPanel();
		final VerticalPanel reportFooterPanel = new VerticalPanel();
		final Html wordLink = new Html(messages.wordReport());
		wordLink.setStyleAttribute("cursor", "pointer");
		wordLink.setStyleAttribute("text-decoration", "underline");
		wordLink.setStyleAttribute("color", "blue");
		wordLink.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Does nothing until a poll has stored wordUrl; the form action becomes module
				// base URL + "getICTWordFile?logFilePath=" + that location, and the Excel and zip
				// links below follow the same pattern.
				if (getWordUrl() != null) {
					formPanel.setAction(GWT.getModuleBaseURL()
							+ GET_ICT_WORD_FILE_LOG_FILE_PATH + getWordUrl());
					formPanel.submit();
				}
			}
		});
		assessmetReportFooterPanel.add(wordLink);
		assessmetReportFooterPanel.add(new Html(messages.assessmentReportText2()));
		final Html xlsLink = new Html(messages.xlsReport());
		xlsLink.setStyleAttribute("cursor", "pointer");
		xlsLink.setStyleAttribute("text-decoration", "underline");
		xlsLink.setStyleAttribute("color", "blue");
		xlsLink.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if (getXlsUrl() != null) {
					formPanel.setAction(GWT.getModuleBaseURL()
							+ GET_ICT_XLS_FILE_LOG_FILE_PATH + getXlsUrl());
					formPanel.submit();
				}
			}
		});
		assessmetReportFooterPanel.add(xlsLink);
		fcZoningTime = new Html(messages.fcZoneReportText(new Date().toString()));
		fcZoneReportFooterPanel.add(fcZoningTime);
		final Html zipLink = new Html(messages.zipReport());
		zipLink.setStyleAttribute("cursor", "pointer");
		zipLink.setStyleAttribute("text-decoration", "underline");
		zipLink.setStyleAttribute("color", "blue");
		zipLink.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				if (getZipUrl() != null) {
					formPanel.setAction(GWT.getModuleBaseURL()
							+ GET_ICT_ZIP_FILE_LOG_FILE_PATH + getZipUrl());
					formPanel.submit();
				}
			}
		});
		fcZoneReportFooterPanel.add(zipLink);
		reportFooterPanel.add(assessmetReportFooterPanel);
		reportFooterPanel.add(fcZoneReportFooterPanel);
		formPanel.add(reportFooterPanel);
		// Both footers start hidden; only the polling callback shows them, and only when the
		// server returns at least one report URL.
		assessmetReportFooterPanel.hide();
		fcZoneReportFooterPanel.hide();
		return formPanel;
	}

	/**
	 * This method fetches the system types with description.
	 */
	private void getSystemTypesWithDescription() {
	  // On success the list is stored for addEditSystem, which passes it to AddSystemDialog.
	  Util.getSystemDetailsServiceProxy().getSystemTypeByDescription(new AsyncCallback<List<String>>() {

		@Override
		public void onFailure(Throwable caught) {
			
		}

		@Override
		public void onSuccess(List<String> result) {
			setSystemTypeList(result);			
		}
	  });
	}
	
	/**
	 * This method determines whether report generation by inventory collect tool
	 * like assessment and FC Zoning report generation is already in progress or
	 * not.
	 */
	private void isReportGenerationInProgress() {
		// Create-report is disabled while the server is asked whether a generation is running;
		// afterwards it is re-enabled only when grid rows are selected.
		createReportButton.disable();
		Util.getSystemDetailsServiceProxy().isInventoryCollectProcessRunning(
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						progressIndicator.setText(EMPTY_SPACE);
						estimatedProgressIndicator.setText(EMPTY_SPACE);
						progressBar.hide();
						abortButton.hide();
						checkForEnableCreateButton();
						if (autoRefreshTimer != null) {
							autoRefreshTimer.cancel();
						}
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						// While a generation runs, the progress UI is shown, the timer polls every
						// autoRefreshInterval seconds and create-report stays disabled. Otherwise
						// a single poll after one second fetches the links of any earlier report.
						if (result) {
							progressBar.show();
							progressBar.auto();
							abortButton.show();
							progressIndicator
									.setText(messages.assessmentInprogress());
							estimatedProgressIndicator
									.setText(messages.assessmentInprogress1(DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION));
							autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
							createReportButton.disable();
						} else {
							if (autoRefreshTimer != null) {
							  autoRefreshTimer.schedule(1000);
							}
							if (systemDetailsGrid.getSelectionModel()
									.getSelection().size() > 0) {
								createReportButton.enable();
							}
						}

					}
				});
	}

	/**
	 * This method refresh the assessment status and fc zoning report status. It
	 * invokes GWT-RPC call at the configured interval time.
	 */
	private void registerTimerToUpdateAssessmentStatus() {
		// The timer is only created here and not started; isReportGenerationInProgress and
		// createReportRpcCall schedule it.
		createReportButton.disable();
		autoRefreshTimer = new Timer() {
			@Override
			public void run() {
				Util.getSystemDetailsServiceProxy().getInventoryCollectReportURL(
						new AsyncCallback<InventoryCollectData>() {
							@Override
							public void onFailure(Throwable caught) {
								checkForEnableCreateButton();
								progressIndicator.setText(EMPTY_SPACE);
								estimatedProgressIndicator.setText(EMPTY_SPACE);
								abortButton.hide();
								progressBar.hide();
								if (autoRefreshTimer != null) {
									autoRefreshTimer.cancel();
								}
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								if (caught instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(caught
											.getMessage());
								}
							}

							@Override
							public void onSuccess(InventoryCollectData result) {
								// The list size selects the state: none hides both footers and
								// clears the links; one entry is either a finished zoning-only
								// package (text contains "FCZonePlan") or an in-progress marker;
								// two entries are Excel then Word; three or more add the zip at
								// index 2.
								List<String> urlList = result.getUrl();
								if (urlList != null && urlList.size() > 0) {
									assessmetReportFooterPanel.show();
									fcZoneReportFooterPanel.show();
									String msg = EMPTY_SPACE;
									// A null or zero time leaves the date blank instead of showing
									// the 1970 epoch.
									if (result.getAssessmentTime() != null && result.getAssessmentTime() != 0L) {
										msg = new Date(result.getAssessmentTime()).toString();
									}									
									assessmentTime.setHtml(messages
											.assessmentReportText1(msg));
									if (urlList.size() == 1) {
										if (urlList.get(0) != null
												&& urlList.get(0).contains(
												        "FCZonePlan")) {
											// A zoning-only result hides the assessment footer but
											// keeps the zoning footer shown above, then stops
											// polling and clears the progress widgets.
											assessmetReportFooterPanel.hide();
											setZipUrl(urlList.get(0));
											String fcZoningTimeDisplay = EMPTY_SPACE;
											if (result.getFCZoningTime() != null && result.getFCZoningTime() != 0L) {
												fcZoningTimeDisplay = new Date(result.getFCZoningTime()).toString();
											}											
											fcZoningTime
													.setHtml(messages
															.fcZoneReportText(fcZoningTimeDisplay));
											autoRefreshTimer
													.cancel();
											checkForEnableCreateButton();
											progressIndicator.setText(EMPTY_SPACE);
											estimatedProgressIndicator
													.setText(EMPTY_SPACE);
											progressBar.hide();
											abortButton.hide();
										} else {
											abortButton.show();
											progressIndicator
													.setText(messages
															.assessmentInprogress());
											// When the single entry is an integer string,
											// ClientUtils.convertToMinutesMessage turns it into
											// the remaining-time text; otherwise the previous
											// estimate stays. The timer is not cancelled in this
											// branch, so polling continues.
											if (urlList.get(0) != null
													&& ClientUtils.isInteger(urlList
															.get(0))) {
												estimatedProgressIndicator
														.setText(messages
																.assessmentInprogress1(ClientUtils
																		.convertToMinutesMessage(urlList
																				.get(0))));
											}
											assessmetReportFooterPanel.hide();
											fcZoneReportFooterPanel.hide();
										}
									} else if (urlList.size() > 2) {
										// With three or more entries the order is Excel, Word,
										// zip, e.g. [a.xls, b.doc, c.zip] sets xlsUrl=a.xls,
										// wordUrl=b.doc, zipUrl=c.zip; both footers stay visible
										// and polling stops.
										setWordUrl(urlList.get(1));
										setXlsUrl(urlList.get(0));
										setZipUrl(urlList.get(2));
										String fcZoningTimeDisplay = EMPTY_SPACE;
										if (result.getFCZoningTime() != null && result.getFCZoningTime() != 0L) {
											fcZoningTimeDisplay = new Date(result.getFCZoningTime()).toString();
										}										
										fcZoningTime
												.setHtml(messages
														.fcZoneReportText(fcZoningTimeDisplay));
										autoRefreshTimer.cancel();
										checkForEnableCreateButton();
										progressIndicator.setText(EMPTY_SPACE);
										estimatedProgressIndicator
												.setText(EMPTY_SPACE);
										progressBar.hide();
										abortButton.hide();
									} else {
										// Exactly two entries mean assessment reports only, so the
										// zoning footer is hidden again and polling stops.
										setWordUrl(urlList.get(1));
										setXlsUrl(urlList.get(0));
										autoRefreshTimer.cancel();
										checkForEnableCreateButton();
										progressIndicator.setText(EMPTY_SPACE);
										estimatedProgressIndicator.setText(EMPTY_SPACE);
										fcZoneReportFooterPanel.hide();
										progressBar.hide();
										abortButton.hide();
									}
								} else {
									// No URLs: the links are cleared and create-report is
									// disabled. The timer is not cancelled here, so a repeating
									// schedule keeps polling.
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
	 * This method enables create report button when any grid record is
	 * selected.
	 */
	private void checkForEnableCreateButton() {
		// Only enables the button; it never disables it, so callers use it after a generation ends
		// or fails to restore the button for an existing selection.
		if (systemDetailsGrid.getSelectionModel().getSelection().size() > 0) {
			createReportButton.enable();
		}
	}
	
	/**
	 * 
	 * This method creates grid panel for showing system details grid and grid
	 * tool header.
	 * 
	 * @return ContentPanel as content panel for inventory collect.
	 */
	private ContentPanel getInventoryCollectPanel() {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeaderVisible(false);
		contentPanel.setStyleAttribute("margin-top", "10px");
		// The grid is built before the toolbar because createGridToolbar binds its filter field to
		// systemDetailsGrid's store and wires buttons that read the grid's selection.
		contentPanel.add(createSystemDetailsGrid());
		contentPanel.setTopComponent(createGridToolbar());
		return contentPanel;
	}

	/**
	 * This is a utility method to create button with provided button name
	 * string.
	 * 
	 * @param buttonName
	 *            String type argument as button name.
	 * @return Button as created button object.
	 */
	private Button createButton(String buttonName) {
		Button button = new Button(buttonName);
		button.addStyleName("assessmentPageButton");
		return button;
	}

	/**
	 * This is a utility method to create and configure system details grid.It
	 * also performs operation like column configuration and event listening.
	 * 
	 * @return Grid<BeanModel> as configured system details grid.
	 */
	private Grid<BeanModel> createSystemDetailsGrid() {
		CheckBoxSelectionModel<BeanModel> checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>();
		// SIMPLE mode lets each click toggle one row without clearing the other selected rows.
		checkboxSelectionModel.setSelectionMode(Style.SelectionMode.SIMPLE);
		// Column widths are fractions of the window width read at build time; see
		// createColumnConfigList.
		int gridWidth = Window.getClientWidth();
		ColumnModel columnModel = createColumnConfigList(
				checkboxSelectionModel, gridWidth);
		ListLoader<ListLoadResult<SystemDetails>> listLaoder = getInventoryCollectLoader();
		final ListStore<BeanModel> listStore = new ListStore<BeanModel>(
				listLaoder);
		// Rows are matched with beanComaprator (address first, else name) rather than object
		// identity, so findModel locates an existing row from a freshly created bean of the same
		// system.
		listStore.setModelComparer(new ModelComparer<BeanModel>() {

			@Override
			public boolean equals(BeanModel m1, BeanModel m2) {
				return beanComaprator(m1, m2);
			}
		});
		listStore.addStoreListener(new StoreListener<BeanModel>() {

			@Override
			public void storeAdd(StoreEvent<BeanModel> se) {
				// Each added row triggers a status query at its index; when
				// recursiveUpdateAssessmentStatus is true the query chain then continues through
				// the rows after it.
				getUpdateAssessmentStatusRPC(se.getIndex(), listStore);
			}

			@Override
			public void storeDataChanged(StoreEvent<BeanModel> se) {
				if (listStore != null && listStore.getModels() != null && listStore.getModels().size() > 0) {
					if (enableRefreshMode) {
						// In refresh mode each recorded index gets its own status RPC with
						// recursion off, so the queries are sent together instead of chained;
						// enableRefreshMode is then cleared so later data changes do nothing here.
						recursiveUpdateAssessmentStatus = false;
						for (int i = 0; i < recordIndexForUpdation.size(); i++) {
							getUpdateAssessmentStatusRPC(recordIndexForUpdation.get(i), systemDetailsGrid.getStore());
						}
						enableRefreshMode = false;
					}
				}

			}

		});
		listStore.setDefaultSort("systemType", Style.SortDir.ASC);
		listStore.setStoreSorter(new StoreSorter<BeanModel>() {
			@Override
		    public int compare(Store<BeanModel> store,
		                       BeanModel m1, BeanModel m2, String property) {
				// The status column sorts by the displayed status text of the "status" field, so
				// rows order alphabetically as the user reads them; other columns compare raw
				// property values, and a null property compares the models themselves.
				if (property != null) {
				  if ("assessmentStatus".equals(property)) {
				    property = "status";
				    Object v1 = getAssessmentStatus((Status) m1.get(property));
	                Object v2 = getAssessmentStatus((Status) m2.get(property));
	             return comparator.compare(v1, v2);
				  } else {
				    Object v1 = m1.get(property);
	                Object v2 = m2.get(property);
				    return comparator.compare(v1, v2);
				  }
				} else {
				  return comparator.compare(m1, m2);
				}
		    }
		});
		// The load starts before the grid object exists; the proxy callback unmasks
		// systemDetailsGrid, which works because that callback runs only after this method has
		// assigned the field.
		listLaoder.load();
		systemDetailsGrid = new SystemDetailsGrid(listStore, columnModel);
		systemDetailsGrid.setSelectionModel(checkboxSelectionModel);
		systemDetailsGrid.ensureDebugId("InventroyCollectGrid");
		systemDetailsGrid.show();
		systemDetailsGrid.setHeight(450);
		systemDetailsGrid.setWidth(gridWidth);
		systemDetailsGrid.setBorders(true);
		systemDetailsGrid.setColumnLines(true);
		systemDetailsGrid.setColumnReordering(false);
		systemDetailsGrid.addPlugin(checkboxSelectionModel);
		// The grid stays masked until the first getAllSystems reply succeeds.
		systemDetailsGrid.mask(messages.loadingText());
		systemDetailsGrid.getSelectionModel().addSelectionChangedListener(
				new SelectionChangedListener<BeanModel>() {

					@Override
					public void selectionChanged(
							SelectionChangedEvent<BeanModel> se) {
						// Any selection enables remove, manage and, unless a generation is
						// running, create-report; an empty selection disables all three.
						if (systemDetailsGrid.getSelectionModel()
								.getSelection().size() > 0) {
							enableButtons();
						} else {
							disableButtons();
						}
					}
				});

		return systemDetailsGrid;

	}

	/**
	 * This is utility method to create top tool on grid which contains filter
	 * field, add button, remove button, manage credential button, refresh
	 * button and create report button.
	 * 
	 * @return ToolBar with assessment tools.
	 */
	private ToolBar createGridToolbar() {
		IconButton filterBtn = new IconButton("filter-icon");
		filterBtn.setStyleAttribute("marginLeft", "25px");
		filterBtn.setWidth(15);
		filterBtn.setStyleAttribute("cursor", "default");
		StoreFilterField<BeanModel> searchField = new StoreFilterField<BeanModel>() {
			@Override
			protected boolean doSelect(Store<BeanModel> store,
					BeanModel parent, BeanModel record, String property,
					String filter) {
				String systemName = (record.get("systemName") == null ? EMPTY_SPACE
						: record.get("systemName").toString().toLowerCase());
				String systemAddress = (record.get("systemAddress") == null ? EMPTY_SPACE
						: record.get("systemAddress").toString().toLowerCase());

				String assessmentStatus = EMPTY_SPACE;
				SystemDetails.Status currentStatus = (SystemDetails.Status) record
						.get("status");
				if (currentStatus != null) {
					assessmentStatus = getAssessmentStatus(
							currentStatus).toLowerCase();
				}
				String systemType = (record.get("systemType") == null ? EMPTY_SPACE
						: record.get("systemType").toString().toLowerCase());
				String systemVersion = (record.get("systemVersion") == null ? EMPTY_SPACE
						: record.get("systemVersion").toString().toLowerCase());
				String systemModel = (record.get("systemModel") == null ? EMPTY_SPACE
						: record.get("systemModel").toString().toLowerCase());
				if (systemName.contains(filter.toLowerCase())
						|| systemAddress.contains(filter.toLowerCase())
						|| assessmentStatus.contains(filter.toLowerCase())
						|| systemType.contains(filter.toLowerCase())
						|| systemVersion.contains(filter.toLowerCase())
						|| systemModel.contains(filter.toLowerCase())) {
					return true;
				}
				return false;
			}
		};
		searchField.setStyleAttribute("marginLeft", "10px");
		searchField.setEmptyText(messages.filterSystemMessage());
		searchField.bind(systemDetailsGrid.getStore());
		Button addSystemsButton = createButton(messages.addSystemButtonMessage());
		addSystemsButton.setStyleAttribute("marginLeft", "10px");
		addSystemsButton.setIconStyle("addIconStyle");
		addSystemsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// ADD ignores the index and system arguments; only MODIFY uses them to locate and
				// prefill the row.
				addEditSystem(0, messages.addSystem(), SystemAction.ADD, null);
			}
		});
		removeSystemsButton = createButton(messages.removeSystemButtonMessage());
		removeSystemsButton.setIconStyle("removeIconStyle");
		removeSystemsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				removeSystemConfirmation();
			}
		});
		manageSystemsButton = createButton(messages.manageSystemButtonMessage());
		manageSystemsButton.setIconStyle("manageCredentialIconStyle");
		manageSystemsButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// getSelectedSystemsDetails also records the indexes of selected
						// non-imported rows, which manageCredentialsRPCCall reuses. If every
						// selected row is IMPORTED the list is empty and an information box
						// appears instead of the dialog.
						List<SystemDetails> systemDetailsList = getSelectedSystemsDetails();
						if (systemDetailsList.size() > 0) {
							SystemManageCredentialsDialog systemManageCredentialsDialog = new SystemManageCredentialsDialog(
									new SystemManageCredentialCallback() {

										@Override
										public void onSaveClick(
												String username, String password) {
											if (systemDetailsGrid.getStore()
													.getFilters() != null
													&& !systemDetailsGrid
															.getStore()
															.getFilters()
															.isEmpty()) {
												MessageBoxUtil
														.showInfoDialog(
																messages.filterSystem(),
																messages
																		.filterSystemWarningMessage());
											} else {
												List<BeanModel> beanModelList = systemDetailsGrid
														.getSelectionModel()
														.getSelectedItems();
												for (BeanModel beanModel : beanModelList) {
													// Clearing the status of each selected non-imported
													// row makes its status column show pending until the
													// new status arrives; IMPORTED rows keep theirs
													// because they are not sent to the credential
													// update.
													if (Status.IMPORTED != ((Status) beanModel.get("status"))) {
														beanModel.set("status", null);
														systemDetailsGrid.getStore().update(beanModel);
														systemDetailsGrid.getStore().commitChanges();
													}													
												}
												manageCredentialsRPCCall(
														username, password);
											}
										}
									});
							systemManageCredentialsDialog.show();
						} else {
							MessageBoxUtil
									.getInfoDialog(
											messages.systemStatus(),
											messages.selectedSystemReadytoAssess())
									.show();
						}
					}
				});
		createReportButton = createButton(messages.createReportButtonMessage());
		createReportButton.setIconStyle("createReportIconStyle");
		createReportButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// Every selected row must be READY or IMPORTED; the collections below are
						// then emptied so each click builds the zoning input from scratch.
						if (validateSystemDetailsForCreateReport()) {
							if (null != totalVservers && totalVservers.size() > 0) {
								totalVservers.clear();
							}
							if (null != clusterVserverMap && clusterVserverMap.size() > 0) {
								clusterVserverMap.clear();
							}
							if (null != totalFabrics && totalFabrics.size() > 0) {
								totalFabrics.clear();
							}
							if (null != fabricMap && fabricMap.size() > 0) {
								fabricMap.clear();
							}							
							Set<String> expectedSystemTypes = new HashSet<String>();
                           
							final List<SystemDetails> sevenModeSystems = new ArrayList<SystemDetails>();
                            final List<SystemDetails> fabricSwitches = new ArrayList<SystemDetails>();
                            final List<SystemDetails> clusterModeSystems = new ArrayList<SystemDetails>();
							
							SystemDetails systemDetails = null;
							String haPairName = null;
							for(int i=0;i<systemDetailsGrid.getSelectionModel().getSelectedItems().size();i++){
							    SystemDetails inventoryCollectDetails = ((BeanModel) systemDetailsGrid.getSelectionModel().getSelectedItems().get(i)).getBean();
								if (inventoryCollectDetails.getStatus().equals(SystemDetails.Status.READY) || inventoryCollectDetails.getStatus().equals(SystemDetails.Status.IMPORTED)) {
									// Systems are grouped by exact type string; a type matching
									// none of the checked strings is still added to
									// expectedSystemTypes but to no group.
									if (inventoryCollectDetails.getSystemType().equals("7-Mode Data ONTAP Storage")) {
										// For an HA node a combined pair entry is added before the
										// node. Selecting A (partner B) then B (partner A) gives
										// [A / B, A, B]: for B, "A / B" equals the stored pair
										// name, so no second pair entry is created. Only the most
										// recent pair name is compared.
										if (inventoryCollectDetails.getPartnerSystemName() != null) {
											systemDetails = new SystemDetails();
											if (haPairName == null) {
												haPairName = inventoryCollectDetails.getSystemName() + " / " + inventoryCollectDetails.getPartnerSystemName();
												systemDetails.setSystemName(haPairName);
												systemDetails.setSystemAddress(inventoryCollectDetails.getSystemAddress());
												systemDetails.setSystemVersion(inventoryCollectDetails.getSystemVersion());
												systemDetails.setPartnerSystemName(inventoryCollectDetails.getPartnerSystemName());
												sevenModeSystems.add(systemDetails);									
											} else if (haPairName != null && !haPairName.equals(inventoryCollectDetails.getSystemName() + " / " + inventoryCollectDetails.getPartnerSystemName()) 
												&& !haPairName.equals(inventoryCollectDetails.getPartnerSystemName() + " / " + inventoryCollectDetails.getSystemName())) {
												haPairName = inventoryCollectDetails.getSystemName() + " / " + inventoryCollectDetails.getPartnerSystemName();
												systemDetails.setSystemName(haPairName);
												systemDetails.setSystemAddress(inventoryCollectDetails.getSystemAddress());
												systemDetails.setSystemVersion(inventoryCollectDetails.getSystemVersion());
												systemDetails.setPartnerSystemName(inventoryCollectDetails.getPartnerSystemName());
												sevenModeSystems.add(systemDetails);
											}
										}
										// Each 7-Mode node is also added on its own, after any
										// pair entry created for it.
										sevenModeSystems.add(inventoryCollectDetails);									
									} else if (inventoryCollectDetails.getSystemType().equals("FC Switch (Cisco)") 
										|| inventoryCollectDetails.getSystemType().equals("FC Switch (Brocade)")) {
										fabricSwitches.add(inventoryCollectDetails);
									} else if (inventoryCollectDetails.getSystemType().equals("Clustered Data ONTAP")) {
										clusterModeSystems.add(inventoryCollectDetails);
									}									
									expectedSystemTypes.add(inventoryCollectDetails.getSystemType());
								} else {
									// A row that is neither READY nor IMPORTED ends the scan;
									// validateSystemDetailsForCreateReport has already required
									// every selected row to be in one of those states.
									break;
								}
							}							
							
							// Each clustered system gets a map entry, with an empty list when it
							// has no vservers; totalVservers collects the names across all
							// clusters.
							for (SystemDetails clusterSystem : clusterModeSystems) {
							    vserverNames = new ArrayList<>();
							    if (clusterSystem.getVserverNames() != null) {
    							    for (String vserver : clusterSystem.getVserverNames()) {
    							        vserverNames.add(vserver);
    							        totalVservers.add(vserver);
    							    }
							    }
							    clusterVserverMap.put(clusterSystem, vserverNames);
							}
							
							for (SystemDetails fabricSwitch : fabricSwitches) {
							    fabricNames = new ArrayList<>();
							    if (fabricSwitch.getFabricNames() != null) {
    							    for (String fabric : fabricSwitch.getFabricNames()) {
    							        // Fabric entries combine fabric and switch name, e.g.
    							        // "fabA</br>sw1"; switches without fabrics stay in
    							        // fabricSwitches but get no fabricMap entry.
    							        fabricNames.add(fabric + "</br>" + fabricSwitch.getSystemName());
    							        totalFabrics.add(fabric + "</br>" + fabricSwitch.getSystemName());
    							    }
							    }
							    if (fabricNames != null && fabricNames.size() > 0) {
							        fabricMap.put(fabricSwitch, fabricNames);
							    }
							}
							
							FCZoningDialog fcZoneDialog = new FCZoningDialog(
							        SystemDetailsView.this, sevenModeSystems, fabricSwitches, fabricMap, totalFabrics, clusterVserverMap,
									totalVservers);
							// The zoning dialog opens only when the selection includes 7-Mode,
							// clustered and at least one Cisco or Brocade switch. Otherwise zoning
							// is skipped: getcDotVersionRPCCall receives null zoning details and
							// therefore fetches the version list from the server.
							if (expectedSystemTypes.size() > 0 && expectedSystemTypes.contains("7-Mode Data ONTAP Storage") && expectedSystemTypes.contains("Clustered Data ONTAP") && (expectedSystemTypes.contains("FC Switch (Cisco)") || expectedSystemTypes.contains("FC Switch (Brocade)"))) {							    
    							fcZoneDialog.show();
							} else {
    							getcDotVersionRPCCall(fcZoneDialog.getClusterVersion(), null);
							}							
						} else {
							MessageBoxUtil
									.getInfoDialog(
											messages.createReportButtonMessage(),
											messages.createReportValidation())
									.show();
						}

					}
				});		
		Button refreshButton = createButton(messages.RefreshAllButtonMessage());
		refreshButton.setIconStyle("refreshIconStyle");
		refreshButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// Refresh clears every row's status so it shows pending, records all row
						// indexes and reloads; the per-row status queries are sent later from
						// storeDataChanged.
						List<BeanModel> modelList = systemDetailsGrid.getStore().getModels();
						for (BeanModel beanModel : modelList) {
							beanModel.set("status", null);
							systemDetailsGrid.getStore().update(beanModel);
							systemDetailsGrid.getStore().commitChanges();							
						}
						getSystemDetailsToRefresh();
						// enableRefreshMode is set before the reload so the data-change listener
						// fired by the load sees it.
						enableRefreshMode = true;
						loadSystemDetails();
					}
				});
		ToolBar toolBar = new ToolBar();
		toolBar.add(filterBtn);
		toolBar.add(searchField);
		toolBar.add(addSystemsButton);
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
	 * This method load the List of {@link SystemDetails} from server side. It
	 * invokes GWT-RPC call to get the list of system details in the form of
	 * bean model object.
	 * 
	 * @return ListLoader<ListLoadResult<SystemDetails>> which is used in
	 *         rendering inventory collect grid.
	 */
	private ListLoader<ListLoadResult<SystemDetails>> getInventoryCollectLoader() {
		// The reader turns each SystemDetails returned by the proxy into a BeanModel for the
		// store.
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<SystemDetails>> systemProxy = getInventoryCollectGridProxy();
		ListLoader<ListLoadResult<SystemDetails>> listLoader = new BaseListLoader<ListLoadResult<SystemDetails>>(
				systemProxy, beanmModelReader);
		return listLoader;
	}


	/**
	 * This method creates an {@link SystemDetails} proxy which will be used to
	 * get list of system details objects from server side and attach the
	 * returned result to grid.
	 * 
	 * @return RpcProxy<List<SystemDetails>> as system details proxy.
	 */
	private RpcProxy<List<SystemDetails>> getInventoryCollectGridProxy() {
		RpcProxy<List<SystemDetails>> systemProxy = new RpcProxy<List<SystemDetails>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<SystemDetails>> callback) {
				Util.getSystemDetailsServiceProxy().getAllSystems(
						new AsyncCallback<List<SystemDetails>>() {
							@Override
							public void onFailure(Throwable caught) {
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								if (caught instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(caught
											.getMessage());
								}
							}

							@Override
							public void onSuccess(
									List<SystemDetails> result) {
								// Only an empty, non-null list sets the centred empty-grid text;
								// left = 0.5 × (width − 350), e.g. a 1350 px window gives 500.
								if (result != null && result.isEmpty()) {
									int left = (int)(0.5f * (Window.getClientWidth() - 350));
									systemDetailsGrid.getView().setEmptyText(messages.emptyGrid(left));
								}
								callback.onSuccess(result);
								systemDetailsGrid.unmask();
							}
						});
			}
		};
		return systemProxy;
	}

	/**
	 * This method is used to arrange and show columns on system details grid of
	 * inventory collect tool.
	 * 
	 * @param checkboxSelectionModel
	 *            Selection model to be used on grid.
	 * @param width
	 *            Grid width used to size the columns.
	 * 
	 * @return ColumnModel for configuring the grid.
	 */
	private ColumnModel createColumnConfigList(
			CheckBoxSelectionModel<BeanModel> checkboxSelectionModel, int width) {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		columnConfigList.add(checkboxSelectionModel.getColumn());
		// Widths are fixed fractions of the window width; with 1600 px: name 200, address 160,
		// status 320, type 200, version 266, model 228, action 160.
		ColumnConfig systemNameColumnConfig = new DefaultColumnConfig(
				"systemName", messages.systemName(), (width / 8), true);
		columnConfigList.add(systemNameColumnConfig);
		ColumnConfig systemAddressColumnConfig = new DefaultColumnConfig(
				"systemAddress", messages.systemAddress(), (width / 10), true);
		columnConfigList.add(systemAddressColumnConfig);
		ColumnConfig systemStatusColumnConfig = new DefaultColumnConfig(
				"assessmentStatus", messages.assessmentStatus(), (width / 5),
				true);
		systemStatusColumnConfig
				.setRenderer(new GridCellRenderer<ModelData>() {

					@Override
					public Object render(ModelData model, String property,
							ColumnData config, int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {
						// A null status renders the pending text; READY or IMPORTED use the valid
						// style; any other status uses the invalid style with the text from
						// getAssessmentStatus.
						Status status = (Status) model.get("status");
						String value = getAssessmentStatus(status);
						Html assessmentStatusHTML = new Html();
						if (status == null) {
							assessmentStatusHTML.setHtml(messages.pendingDataColumn());
						} else if( (status != null && status.equals(SystemDetails.Status.READY)) || status.equals(SystemDetails.Status.IMPORTED)) {
							assessmentStatusHTML.setHtml(messages
									.validStatusWithFontStyle(value));
						} else {
							assessmentStatusHTML.setHtml(messages
									.invalidStatusWithFontStyle(value));
						}
						return assessmentStatusHTML;
					}
				});
		columnConfigList.add(systemStatusColumnConfig);
		ColumnConfig systemTypeColumnConfig = new DefaultColumnConfig(
				"systemType", messages.systemType(), (width / 8), true);		
		columnConfigList.add(systemTypeColumnConfig);
		ColumnConfig systemVersionColumnConfig = new DefaultColumnConfig(
				"systemVersion", messages.systemVersion(), (width / 6), true);
		columnConfigList.add(systemVersionColumnConfig);
		ColumnConfig systemModelColumnConfig = new DefaultColumnConfig(
				"systemModel", messages.systemModel(), (width / 7), true);
		columnConfigList.add(systemModelColumnConfig);
		ColumnConfig systemActionColumnConfig = new DefaultColumnConfig(
				"systemAction", messages.assessmentAction(), (width / 10), false);		
		systemActionColumnConfig.setRenderer(new GridCellRenderer<BaseModel>() {

			@Override
			public Object render(BaseModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BaseModel> store, Grid<BaseModel> grid) {
				final BeanModel rowModel = (BeanModel) model;
				Html editSystemDetailHTML = new Html();
				editSystemDetailHTML.setHtml(messages.editSystemImage());
				editSystemDetailHTML.addListener(Events.OnClick,
						new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								// The row index is looked up when clicked, not when rendered, so
								// the edit still targets the right row after the store has been
								// sorted or changed.
								modifySystemDetails(
										systemDetailsGrid.getStore().indexOf(rowModel),
										rowModel.<SystemDetails>getBean());
							}
						});
				SystemDetails.Status status = (SystemDetails.Status) model.get("status");
				// IMPORTED rows cannot be edited, so their edit icon is disabled.
				if (status != null && status.equals(SystemDetails.Status.IMPORTED)) {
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
	 * This method updates the {@link SystemDetails} assessment status by
	 * invoking assessment status command using GWT-RPC call.
	 * 
	 * @param index
	 *            Int type argument, defines the updating grid record index.
	 */
	private void getUpdateAssessmentStatusRPC(final int index,
			final ListStore<BeanModel> listStore) {
		// IMPORTED rows skip the RPC and only continue the chain when recursion is on. Example
		// with recursion on and rows [A, B imported, C] from index 0: A is queried, B is skipped,
		// C is queried, then the walk stops.
		Status status = null;
		if (listStore.getModels() != null && listStore.getModels().size() > 0) {
			if (listStore.getModels().get(index) != null) {
				status = (Status) ((BeanModel) listStore.getModels().get(index)).get("status");
			}
		}
		if (status != null && status.equals(SystemDetails.Status.IMPORTED)) {
			if (recursiveUpdateAssessmentStatus) {
				incrementIndexAndUpdateAssessmentStatus(index,
						listStore);
			}
		} else {
		    SystemDetails inventoryCollectDetail = ((BeanModel) listStore.getModels().get(index)).getBean();
			Util.getSystemDetailsServiceProxy().getAssessmentStatus(inventoryCollectDetail,
					new AsyncCallback<SystemDetails>() {
						@Override
						public void onFailure(Throwable caught) {
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								return;
							}
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}
							if (recursiveUpdateAssessmentStatus) {
								incrementIndexAndUpdateAssessmentStatus(index,
										listStore);
							}
						}

						@Override
						public void onSuccess(
						        SystemDetails result) {							
							// The store may have shrunk while the RPC was outstanding; the result
							// is dropped when the index no longer exists.
							if (listStore.getModels().size() > index) {
								BeanModel model = listStore.getModels().get(index);								
								listStore.update(getBeanLatestValue(model,
										result));
								listStore.commitChanges();
								if (recursiveUpdateAssessmentStatus) {
									incrementIndexAndUpdateAssessmentStatus(
											index, listStore);
								} else {
									// Without recursion, a row whose updated values now match an
									// earlier row is removed as a duplicate. Editing row 4 to the
									// address of row 1 makes findModel return row 1; since 1 ≠ 4,
									// row 4 is removed.
									BeanModel fetchedBeanModel = systemDetailsGrid
											.getStore().findModel(model);
									if (fetchedBeanModel != null
											&& systemDetailsGrid.getStore()
													.indexOf(fetchedBeanModel) != index) {
										listStore.remove(index);
									}
								}
							}
						}
					});
		}

	}

	/**
	 * This is utility method to increment the index by 1 to get next bean model
	 * and initiates {@link SystemDetails} assessment status data updation
	 * operation.
	 * 
	 * @param index
	 *            Int type argument defines index.
	 * @param listStore
	 *            ListStore<BeanModel> as grid data store.
	 */
	private void incrementIndexAndUpdateAssessmentStatus(int index,
			ListStore<BeanModel> listStore) {
		// Advances by one; the chain ends once the index reaches the store size.
		index++;
		if (index < listStore.getModels().size()) {
			getUpdateAssessmentStatusRPC(index, listStore);
		}
	}

	/**
	 * This method invokes GWT-RPC service call to remove the selected
	 * {@link SystemDetails} and removes them from the grid.
	 * 
	 * @param inventoryCollectDetails
	 *            List of systems to be removed.
	 */
	private void removeSystemsRPCCall(List<SystemDetails> inventoryCollectDetails) {
		// The server returns the systems it could not remove; recordIndexForUpdation still holds
		// the indexes of all selected rows from getSelectedSystemsDetailsForRemoval.
		Util.getSystemDetailsServiceProxy().removeSystems(inventoryCollectDetails,
				new AsyncCallback<List<SystemDetails>>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unmaskView();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught
									.getMessage());
						}
					}

					@Override
					public void onSuccess(
							List<SystemDetails> result) {
						StringBuilder sb=new StringBuilder(EMPTY_SPACE);
						// The returned systems could not be removed, so keep them in the grid.
						for (int i = 0; i < result.size(); i++) {
						    // The report line shows the address, or the name when the address is
						    // blank.
						    String hostname = (result.get(i).getSystemAddress() !=null && !result.get(i).getSystemAddress().isEmpty() ? result.get(i).getSystemAddress() : result.get(i).getSystemName());
							sb.append(LINEBREAK+hostname);
							BeanModelFactory factory = BeanModelLookup.get().getFactory(SystemDetails.class);
							BeanModel model = factory.createModel(result.get(i));
							BeanModel fetchedBeanModel = systemDetailsGrid
									.getStore().findModel(model);
							// Removing with an Integer object deletes that value, not the
							// position; if rows 1, 2 and 4 were selected and row 2 failed, the
							// list becomes [1, 4].
							recordIndexForUpdation.remove(new Integer(systemDetailsGrid.getStore().indexOf(fetchedBeanModel)));					   
						}
						// Descending order removes the higher indexes first so the lower ones
						// still point at the right rows, e.g. [1, 4] is removed as 4 then 1.
						Comparator<Integer> cmp = Collections.reverseOrder();
						Collections.sort(recordIndexForUpdation,cmp);
						for (int i=0;i<recordIndexForUpdation.size();i++) {
							systemDetailsGrid.getStore().remove(recordIndexForUpdation.get(i));
						}
						ClientUtils.unmaskView();
						// An empty builder means the server returned no failures.
						if (sb.toString().isEmpty()) {
							MessageBoxUtil.showInfoDialog(messages.removeSystem(),	messages.removeSystemSuccessfullyWarning());
					    } else {
					       sb.insert(0, messages.followingSystemCantRemove());
					       APTResultDialog aptResultDialog = new APTResultDialog(messages.removeSystemStatus(),sb.toString(), -1);									
					       aptResultDialog.show();					       									       
					    }
					}
				});
	}

	/**
	 * This view does not handle any application events.
	 * 
	 * @param event
	 *            App event
	 */
	protected void handleEvent(AppEvent event) {

	}

	/**
	 * This method disables remove button, manage credential button and create
	 * report button.
	 */
	private void disableButtons() {
		// Used by initialize and whenever the selection becomes empty.
		removeSystemsButton.disable();
		manageSystemsButton.disable();
		createReportButton.disable();
	}

	/**
	 * This method enables remove button, manage credential button and create
	 * report button to enable user to make any operation on selection of grid
	 * records. It also checks whether report generation operation is in progress
	 * or not.
	 */
	private void enableButtons() {
		removeSystemsButton.enable();
		manageSystemsButton.enable();
		// Non-empty progress text means a generation is running, and create-report stays disabled
		// until it ends.
		if (progressIndicator.getText() != null
				&& !EMPTY_SPACE.equals(progressIndicator.getText())) {
			createReportButton.disable();
		} else {
			createReportButton.enable();
		}
	}
	
	/**
	 * Reload the grid store.
	 */
	private void loadSystemDetails(){
		// Recursion is turned back on before the reload; the refresh path turns it off again in
		// storeDataChanged before sending its queries.
		recursiveUpdateAssessmentStatus = true;
		systemDetailsGrid.getStore().getLoader().load();
	}

	/**
	 * This method collects the selected {@link SystemDetails} that are not
	 * imported and records their grid indexes.
	 * 
	 * @return List<SystemDetails>
	 */
	private List<SystemDetails> getSelectedSystemsDetails() {
		// Selected rows that are not IMPORTED are returned, and their store indexes are recorded
		// at the same positions, so entry i of the returned list belongs to recordIndexForUpdation
		// entry i.
		recordIndexForUpdation = new LinkedList<Integer>();
		List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
		for(int i=0;i<systemDetailsGrid.getSelectionModel().getSelectedItems().size();i++){
			SystemDetails inventoryCollectDetails = ((BeanModel) systemDetailsGrid.getSelectionModel().getSelectedItems().get(i)).getBean();
			  if (Status.IMPORTED != inventoryCollectDetails.getStatus()) {
			    inventoryCollectDetailsList.add(inventoryCollectDetails);
			    recordIndexForUpdation.add(Integer.valueOf(systemDetailsGrid.getStore().indexOf(systemDetailsGrid.getSelectionModel().getSelectedItems().get(i))));
			  }
		}
		return inventoryCollectDetailsList;
	}
	
	private List<Integer> getSystemDetailsToRefresh() {
	    // Records the index of every row in the store, for the refresh button's re-query after the
	    // reload.
	    recordIndexForUpdation = new LinkedList<Integer>();
		for(int i=0;i<systemDetailsGrid.getStore().getModels().size();i++){			
			recordIndexForUpdation.add(Integer.valueOf(systemDetailsGrid.getStore().indexOf(systemDetailsGrid.getStore().getModels().get(i))));
		}
		
		return recordIndexForUpdation;
	}
	
	private List<SystemDetails> getSelectedSystemsDetailsForAssessment() {
		// Keeps only selected READY or IMPORTED rows, the set sent when report generation starts,
		// and records their indexes.
		recordIndexForUpdation = new LinkedList<Integer>();
		List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
		for(int i=0;i<systemDetailsGrid.getSelectionModel().getSelectedItems().size();i++){
			SystemDetails inventoryCollectDetails = ((BeanModel) systemDetailsGrid.getSelectionModel().getSelectedItems().get(i)).getBean();
			  if (SystemDetails.Status.READY == inventoryCollectDetails.getStatus() || SystemDetails.Status.IMPORTED == inventoryCollectDetails.getStatus()) {
			    inventoryCollectDetailsList.add(inventoryCollectDetails);
			    recordIndexForUpdation.add(Integer.valueOf(systemDetailsGrid.getStore().indexOf(systemDetailsGrid.getSelectionModel().getSelectedItems().get(i))));
			  }
		}
		return inventoryCollectDetailsList;
	}
	
	private List<SystemDetails> getSelectedSystemsDetailsForRemoval() {
		// Takes every selected row regardless of status; removeSystemsRPCCall works from the
		// indexes recorded here.
		recordIndexForUpdation = new LinkedList<Integer>();
		List<SystemDetails> inventoryCollectDetailsList = new LinkedList<SystemDetails>();
		for(int i=0;i<systemDetailsGrid.getSelectionModel().getSelectedItems().size();i++){
			SystemDetails inventoryCollectDetails = ((BeanModel) systemDetailsGrid.getSelectionModel().getSelectedItems().get(i)).getBean();			  
			    inventoryCollectDetailsList.add(inventoryCollectDetails);
			    recordIndexForUpdation.add(Integer.valueOf(systemDetailsGrid.getStore().indexOf(systemDetailsGrid.getSelectionModel().getSelectedItems().get(i))));			  
		}
		return inventoryCollectDetailsList;
	}

	/**
	 * This method creates user confirmation dialog to get user go ahead of
	 * removing system from transition GUI project.
	 */
	private void removeSystemConfirmation() {
		MessageBoxUtil.getConfirmDialog(messages.removeSystem(),
				messages.removeSystemConfirmationMessage(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						if ("yes".equals(be.getButtonClicked().getItemId())) {
							// The mask set here is removed by removeSystemsRPCCall on success and
							// failure.
							ClientUtils.maskView(messages.removeSystemIsInProgress());
							removeSystemsRPCCall(getSelectedSystemsDetailsForRemoval());
						}
					}
				});
	}

	/**
	 * This method updates username and password credential for all selected
	 * {@link SystemDetails} and updates assessment status automatically by
	 * invoking GWT-RPC call.
	 * 
	 * @param username
	 *            String type argument.
	 * @param password
	 *            String type argument.
	 */
	private void manageCredentialsRPCCall(String username,
			String password) {
		// getSelectedSystemsDetails is called again so recordIndexForUpdation matches exactly the
		// list sent to the server.
		Util.getSystemDetailsServiceProxy().manageCredentials(username,
				password, getSelectedSystemsDetails(),
				new AsyncCallback<List<SystemDetails>>() {

					@Override
					public void onFailure(Throwable caught) {
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught
									.getMessage());
						}						
					}

					@Override
					public void onSuccess(
							List<SystemDetails> result) {
						if (result != null && result.size() > 0) {
							displayListOfSystemsUsedInMigration(result);
							recursiveUpdateAssessmentStatus = false;
							// Pairs the i-th returned system with the i-th recorded index, so it
							// relies on the server returning the systems in the order sent. With
							// recursion off each row queries only its own status; the selection is
							// cleared afterwards.
							for (int i = 0; i < recordIndexForUpdation.size(); i++) {
								BeanModel currentModel = systemDetailsGrid
										.getStore().getAt(
												recordIndexForUpdation.get(i));
								systemDetailsGrid
										.getStore()
										.update(getBeanLatestValue(currentModel, result.get(i)));
								getUpdateAssessmentStatusRPC(recordIndexForUpdation.get(i),systemDetailsGrid.getStore());
							}
							systemDetailsGrid.getSelectionModel().deselectAll();
						}
					}
				});
	}

	/**
	 * This method takes {@link SystemDetails} as list and prepares and display
	 * message for systems which are marked as used in migration.
	 * 
	 * @param result
	 *            List<SystemDetails> object.
	 */
	private void displayListOfSystemsUsedInMigration(
	        List<SystemDetails> result) {
		// Collects the addresses of systems flagged as used in migration; the dialog appears only
		// if at least one was found.
		StringBuffer sb = new StringBuffer();
		for (SystemDetails systemDetails : result) {
			if (systemDetails.isUsedInMigration()) {
				sb.append(LINEBREAK);
				sb.append(systemDetails.getSystemAddress());
			}
		}
		if (!sb.toString().isEmpty()) {
			sb.insert(0, messages.followingSystemCredentialCantModify());
			APTResultDialog dialog = new APTResultDialog(
					messages.manageSystemCredentialsStatus(), sb.toString(), -1);
			dialog.show();
		}
	}

	/**
	 * This method displays add or edit system window to get the system details
	 * from user.
	 */
	private void addEditSystem(final int index, String heading,
			final SystemAction systemAction,
			final SystemDetails systemDetails) {
		final AddSystemDialog addSystemDialog = new AddSystemDialog(heading,
				systemAction,
				systemDetails, getSystemTypeList(), new AddSystemCallback() {

					@Override
					public void saveSystem(final SystemDetails inventoryCollectDetails, String username,
							String password) {
						if (systemDetailsGrid.getStore().getFilters() != null
								&& !systemDetailsGrid.getStore().getFilters()
										.isEmpty()) {
							MessageBoxUtil.showInfoDialog(
									messages.filterSystem(),
									messages.filterSystemWarningMessage());
						} else {
							// MODIFY clears the row's status at once, so it shows pending, without
							// masking; ADD masks the view until the reply arrives.
							if (SystemAction.MODIFY == systemAction) {
								BeanModel beanModel = systemDetailsGrid.getStore().getAt(index);		                    
		                        beanModel.set("status", null);
		                        systemDetailsGrid.getStore().update(beanModel);
							} else {
							    ClientUtils.maskView(messages.savingSystemDetails());
							}
							if (inventoryCollectDetails != null) {
							    inventoryCollectDetails.setSystemAction(systemAction);
							}
							Util.getSystemDetailsServiceProxy().addSystem(
									inventoryCollectDetails,username,
									password,
									new AsyncCallback<SystemDetails>() {
										@Override
										public void onFailure(Throwable caught) {
											ClientUtils.unmaskView();
											if (TransitionSessionTimeOutUtil
													.handleFailure(caught)) {
												return;
											}
											if (caught instanceof TransitionGUIException) {
												MessageBoxUtil.showErrorDialog(caught
														.getMessage());
											}
										}

										@Override
										public void onSuccess(SystemDetails result) {
											// Recursion is turned off so status queries started
											// here refresh only the affected row. A system used in
											// migration gets an information dialog, but the grid
											// is still updated below.
											recursiveUpdateAssessmentStatus = false;
											if (result.isUsedInMigration()) {
												ClientUtils.unmaskView();
												if (result.getSystemAddress() != null) {
													APTResultDialog dialog = new APTResultDialog(
															messages.modifySystemDetailsStatus(), messages
																	.systemCantModify(result
																			.getSystemAddress()), 200);
													dialog.show();
												}
											}
											if (systemAction.equals(SystemAction.ADD)) {
												// ADD either updates an existing row for the same
												// system or appends a new one, whose storeAdd event
												// queries its status.
												processImportedSystems(result);
											} else {
												BeanModel currentModel = systemDetailsGrid.getStore().getAt(index);
												systemDetailsGrid
														.getStore()
														.update(getBeanLatestValue(currentModel, result));
												getUpdateAssessmentStatusRPC(index, systemDetailsGrid.getStore());
										    }
											ClientUtils.unmaskView();
										}
									});
						}

					}

					@Override
					public void importSystems(final String displayFileName, String filename) {
						ClientUtils.maskView(messages
								.importingSystemDetails());
						// The file's systems are added on the server and the per-system outcome is
						// summarised by importedSystemDetailsStatus.
						Util.getSystemDetailsServiceProxy().addSystemsFromDataFile(
								filename,
								new AsyncCallback<List<SystemDetails>>() {

									@Override
									public void onFailure(Throwable caught) {
										ClientUtils.unmaskView();
										if (TransitionSessionTimeOutUtil
												.handleFailure(caught)) {
											return;
										}
										if (caught instanceof TransitionGUIException) {
											MessageBoxUtil.showErrorDialog(caught
													.getMessage());
										}
									}

									@Override
									public void onSuccess(
											List<SystemDetails> result) {
										importedSystemDetailsStatus(result,
												messages.failedToImport(displayFileName));
										
									}
								});
					}

					@Override
					public boolean checkExistedHost(String hostname,String ipOrHostGridId) {
						// Compares case-insensitively against the field named by ipOrHostGridId
						// and skips blank values, so "Filer1" matches an existing "filer1".
						for (int i = 0; i < systemDetailsGrid.getStore()
								.getModels().size(); i++) {
							String host = (String) systemDetailsGrid.getStore().getModels().get(i)
									.get(ipOrHostGridId);
							if (host!=null&&!host.isEmpty()) {
								if (host.toLowerCase()
										.equals(hostname.toLowerCase())) {
									return true;
								}
							}						

						}
						return false;
					}

				});
		addSystemDialog.show();
	}

	/**
	 * This method processes the list of imported system and prepares result
	 * message for the same.
	 * 
	 * @param result
	 *            List<SystemDetails> as list of import system.
	 * @param message
	 *            String as a message if failed to import any system.
	 */
	private void importedSystemDetailsStatus(List<SystemDetails> result,
	        String message) {
		StringBuilder invalidPatterns = new StringBuilder(EMPTY_SPACE);
		StringBuilder alreadyUsedInProject = new StringBuilder(EMPTY_SPACE);
		// Recursion is off before rows are added, so each storeAdd queries only its own row.
		recursiveUpdateAssessmentStatus = false;
		if (result != null && result.size() > 0) {
			int totalValidSystems = 0;
			for (int i = 0; i < result.size(); i++) {
			  SystemDetails fetchedSystemDetails = result.get(i);
				// Each result is valid and added, already used in a project, or invalid. With 5
				// results, 1 invalid and 1 already used, the message reports 3 of 5, then the
				// failure text, the invalid line and the list of systems that could not be
				// imported.
				if (fetchedSystemDetails.getInvalidPattern() == null) {
					if (!fetchedSystemDetails.isUsedInMigration()) {
						processImportedSystems(fetchedSystemDetails);
						totalValidSystems += 1;
					} else {
						alreadyUsedInProject.append(LINEBREAK + fetchedSystemDetails.getSystemAddress());
					}
				} else {
					invalidPatterns.append(fetchedSystemDetails.getInvalidPattern() + LINEBREAK);
				}
			}
			if (invalidPatterns.toString().isEmpty()) {
				invalidPatterns
						.insert(0,messages.importedSystemsSuccessfully(
										totalValidSystems, result.size()));
			} else {
				invalidPatterns.insert(0,messages.importedSystemsSuccessfully(totalValidSystems, result.size())+ message);
			}
			if (!alreadyUsedInProject.toString().isEmpty()) {
				alreadyUsedInProject
						.insert(0, messages.followingSystemCantImported());
				invalidPatterns.append(LINEBREAK
						+ alreadyUsedInProject.toString());
			}
			APTResultDialog addSystemResultDialog = new APTResultDialog(
					messages.importedSystemsStatus(), invalidPatterns.toString(), -1);
			addSystemResultDialog.show();
		}
		// The mask is removed even when the result is null or empty, in which case no dialog is
		// shown.
		ClientUtils.unmaskView();
	}

	/**
	 * This method invokes GWT-RPC call to import inventory collect tool xml.
	 * 
	 * @param filename
	 *            String type argument.
	 */
	private void importSystemsFromCollectXMLRPCCall(String filename) {
		Util.getSystemDetailsServiceProxy()
				.importSystemFromCollectorToolXML(filename,
						new AsyncCallback<List<SystemDetails>>() {

							@Override
							public void onFailure(Throwable caught) {
								ClientUtils.unmaskView();
								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								if (caught instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(caught
											.getMessage());
								}
							}

							@Override
							public void onSuccess(
									List<SystemDetails> result) {
								recursiveUpdateAssessmentStatus = false;
								importedSystemDetailsStatus(result,
										messages.failedToImportXml());
							}
						});
	}

	/**
	 * This method checks whether the system already exists on grid. If yes,
	 * then the grid record is updated and its assessment status is refreshed by
	 * invoking GWT-RPC call, else the bean model is added to the grid.
	 * 
	 * @param systemDetails
	 *            {@link SystemDetails} to be added or updated.
	 */
	private void processImportedSystems(SystemDetails systemDetails) {
		// A bean model is built from the returned system so the store's comparer can find a
		// matching row by address or name.
		BeanModelFactory factory = BeanModelLookup.get().getFactory(SystemDetails.class);
		BeanModel model = factory.createModel(systemDetails);
		BeanModel fetchedBeanModel = systemDetailsGrid.getStore().findModel(model);		
		if (fetchedBeanModel != null) {
				int index = systemDetailsGrid.getStore().indexOf(fetchedBeanModel);
				BeanModel currentBeanModel = systemDetailsGrid.getStore().getAt(index);
				systemDetailsGrid.getStore().update(getBeanLatestValue(currentBeanModel,systemDetails));
                systemDetailsGrid.getStore().commitChanges();
                // Recursion is forced off so only this row's status is queried, whatever the
                // caller had set.
                recursiveUpdateAssessmentStatus = false;
				getUpdateAssessmentStatusRPC(index,systemDetailsGrid.getStore());
		} else {
			systemDetailsGrid.getStore().add(model);				
		}
	}

	/**
	 * This method displays edit system window to get the system details from
	 * user.
	 * 
	 * @param index
	 *            Grid record index of the system.
	 * @param systemDetails
	 *            systemDetails Object to be modify.
	 */
	private void modifySystemDetails(int index, SystemDetails systemDetails) {
		// The dialog title uses the name, else the address, else nothing.
		String hostname = systemDetails.getSystemName();
		String ipAddress = systemDetails.getSystemAddress();
		StringBuilder sb = new StringBuilder(EMPTY_SPACE);
		if (hostname != null && !hostname.isEmpty()) {
			sb.append(hostname);
		} else if (ipAddress != null && !ipAddress.isEmpty()) {
			sb.append(ipAddress);
		}

		addEditSystem(index, messages.editSystem(sb.toString()),
				SystemAction.MODIFY, systemDetails);
	}

	/**
	 * This method invokes utility method to get the assessment status as string
	 * on basis of assessment status enum type.
	 * 
	 * @param status
	 *            Status enum type argument.
	 * @see SystemDetails
	 * @return String as converted assessment status string interpretation.
	 */
	private String getAssessmentStatus(SystemDetails.Status status) {
		// A null or unlisted status yields an empty string; the status renderer handles null
		// separately by showing pending.
		String message = EMPTY_SPACE;
		if (status == SystemDetails.Status.INVALID_CREDEBTIALS) {
			message = messages.invalidCredentials();
		} else if (status==SystemDetails.Status.IMPORTED) {
			message = messages.importedForAssessment();
		}else if (status == SystemDetails.Status.READY) {
			message = messages.readyForAssessment();
		} else if (status == SystemDetails.Status.UNSUPPORTED_TYPE) {
			message = messages.sytemTypeNotSupported();
		} else if (status == SystemDetails.Status.UNSUPPORTED_VERSION) {
			message = messages.unsupportedVersion();
		} else if (status == SystemDetails.Status.UNSUPPORTED) {
		  message = messages.unsupportedSystem();
		} else if (status == SystemDetails.Status.NOTREADY) {
			message = messages.notReadyForAssessment();
		} else if (status == SystemDetails.Status.SYSTEM_NOTREACHBLE) {
			message = messages.systemNotReachable();
		} else if (status == SystemDetails.Status.INVALID_PROTOCOL) {
			message = messages.invalidProtocol();
		} else if (status == SystemDetails.Status.INVALID_SYSTEMTYPE) {
			message = messages.invalidSystemType();
		}
		return message;
	}

	public String getWordUrl() {
		return wordUrl;
	}

	public void setWordUrl(String wordUrl) {
		this.wordUrl = wordUrl;
	}

	public String getXlsUrl() {
		return xlsUrl;
	}

	public void setXlsUrl(String xlsUrl) {
		this.xlsUrl = xlsUrl;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}
		
	/**
	 * This method shows the create report dialog with the given c dot version,
	 * or invokes GWT-RPC service call to get the c dot versions first.
	 */
	public void getcDotVersionRPCCall(String cdotVersion, final FCZoningDetails fcZoningDetails){
		// Opens the report dialog directly only when rows are selected, the version is non-empty
		// and zoning details are given; otherwise it fetches the available versions first.
		// FCZoningDialog can call this public method because it receives this view.
		if (systemDetailsGrid.getSelectionModel().getSelection().size() > 0 && cdotVersion != null
				&& cdotVersion.length() > 0 && fcZoningDetails != null) {
		    List<String> cdotVersionList = new ArrayList<String>();
            cdotVersionList.add(cdotVersion);
		    final CreateReportDialog createReportDialog = new CreateReportDialog(cdotVersionList,
                    new CreateReportCallBack() {
                        @Override
                        public void getSelectedVersion(String version, String userSpecifiedPrefix) {		          
                            createReportRpcCall(version, userSpecifiedPrefix, fcZoningDetails);
                        }
                    });
            createReportDialog.show();
		} else {    				
    		ClientUtils.maskView(messages.fetchingDetails());
    		Util.getSystemDetailsServiceProxy().getcDOTVersion(
    				new AsyncCallback<List<String>>() {	    					
    					@Override
                        public void onSuccess(List<String> result) {
    					    ClientUtils.unmaskView();
    					      final CreateReportDialog createReportDialog = new CreateReportDialog(result,
    		                        new CreateReportCallBack() {
    		                            @Override
    		                            public void getSelectedVersion(String version, String userSpecifiedPrefix) {                    
    		                                createReportRpcCall(version, userSpecifiedPrefix, fcZoningDetails);
    		                            }
    		                        });
    		                createReportDialog.show();
		            }	    					
    					
    					@Override
    					public void onFailure(Throwable caught) {
    						ClientUtils.unmaskView();
    						if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								return;
							}
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
					        }
    		            }
    				});
		}
	}	
	
	/**
	 * This Method , create a report  by invoking GWT-RPC service call.
	 * 
	 * @param version cdot version selected by user.
     * @param userSpecifiedPrefix prefix specified by user.
     * @param fcZoningDetails Details of the zone plan.
	 */
	 private void createReportRpcCall(String version, String userSpecifiedPrefix, FCZoningDetails fcZoningDetails){
	    // getSelectedSystemsDetailsForAssessment replaces recordIndexForUpdation with the indexes
	    // of the READY or IMPORTED selected rows. Success shows the progress UI and starts
	    // repeating polls; failure resets it and stops polling.
	    createReportButton.disable();
	    ClientUtils.maskView(messages.startingAssessmentOperation());
	    Util.getSystemDetailsServiceProxy().startInventoryCollectReportOperation(version, userSpecifiedPrefix, getSelectedSystemsDetailsForAssessment(),
                fcZoningDetails, new AsyncCallback<Void>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        ClientUtils.unmaskView();
                        checkForEnableCreateButton();
                        progressBar.hide();
                        progressIndicator.setText(EMPTY_SPACE);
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
                    public void onSuccess(Void result) {
                        ClientUtils.unmaskView();
                        assessmetReportFooterPanel.hide();
                        fcZoneReportFooterPanel.hide();
                        progressBar.show();
                        progressBar.auto();
                        abortButton.show();
                        progressIndicator
                        .setText(messages.assessmentInprogress());
                        estimatedProgressIndicator
                        .setText(messages.assessmentInprogress1(DEFAULT_TIME_REQUIRED_TO_COMPLETE_REPORT_GENERATION));
                        if (autoRefreshTimer != null) {
                            autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
                        }
                       
                    }
                });	    
	}
		
	/**
	 * This utility method is used by {@link SystemDetails} grid to compare two
	 * bean model objects on basis of defined unique key i.e IP address, else
	 * hostname.
	 * 
	 * @param m1
	 *            {@link BeanModel} Object to be compared.
	 * @param m2
	 *            {@link BeanModel} Object to be compared.
	 * 
	 * @return boolean returns true if both bean model is same else false.
	 */
	private boolean beanComaprator(BeanModel m1, BeanModel m2) {
		if (m1 != null && m2 != null) {
			String ip1 = ((SystemDetails) m1.getBean()).getSystemAddress();
			String ip2 = ((SystemDetails) m2.getBean()).getSystemAddress();
			String host1 = ((SystemDetails) m1.getBean()).getSystemName();
			String host2 = ((SystemDetails) m2.getBean()).getSystemName();
			if (ip1 != null && !ip1.trim().isEmpty() && ip2 != null
					&& !ip2.trim().isEmpty()) {
				return ip1.equals(ip2);
			} else if (host1 != null && !host1.trim().isEmpty() && host2 != null
					&& !host2.trim().isEmpty()) {
				return host1.equals(host2);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * This utility method is used by assessment status to check  whether all selected system are ready for assessment or not.
	 * @return boolean true if all selected system are ready for assessment else false.
	 */
	public boolean validateSystemDetailsForCreateReport() {
		// Returns false at the first selected row that is neither READY nor IMPORTED; with no
		// selection it returns true.
		for (int i = 0; i < systemDetailsGrid.getSelectionModel()
				.getSelectedItems().size(); i++) {
		    SystemDetails inventoryCollectDetails = ((BeanModel) systemDetailsGrid
					.getSelectionModel().getSelectedItems().get(i)).getBean();
			if (!SystemDetails.Status.READY.equals(inventoryCollectDetails.getStatus()) && !SystemDetails.Status.IMPORTED.equals(inventoryCollectDetails.getStatus())) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method assigns the latest values from systemDetails to currentBeanModel and return bean model with latest values.
	 * @param currentBeanModel current BeanModel which is to be updated.
	 * @param systemDetails system details whose value will be assigned to current bean model.
	 * @return bean model with assign value.
	 */
	private BeanModel getBeanLatestValue(BeanModel currentBeanModel,SystemDetails systemDetails){
    	// Copies nine fields from the server's system onto the existing model and returns that
    	// same instance, so callers pass it straight to store.update.
    	currentBeanModel.set("status",systemDetails.getStatus());
	    currentBeanModel.set("systemName",systemDetails.getSystemName());
	    currentBeanModel.set("systemAddress",systemDetails.getSystemAddress());
	    currentBeanModel.set("systemType", systemDetails.getSystemType());
		currentBeanModel.set("systemVersion", systemDetails.getSystemVersion());
		currentBeanModel.set("systemModel",systemDetails.getSystemModel());
		currentBeanModel.set("vserverNames", systemDetails.getVserverNames());
		currentBeanModel.set("fabricNames", systemDetails.getFabricNames());
		currentBeanModel.set("partnerSystemName", systemDetails.getPartnerSystemName());
		return currentBeanModel;	
	}
	
	public List<String> getSystemTypeList() {
		return systemTypeList;
	}

	public void setSystemTypeList(List<String> systemTypeList) {
		this.systemTypeList = systemTypeList;
	}

	public SystemDetailsGrid getSystemDetailsGrid() {
		return systemDetailsGrid;
	}	
	
}
