/*
 * Shows a project's rollback job results in a modal GXT dialog with a three-column grid, and lets
 * the user save them as a CSV file. The grid's ListStore is bound to a BaseListLoader whose
 * RpcProxy asks the pre-check info service for results by project and operation name. The argument
 * constructor also fills the store at once from the result list it is given. Cell renderers number
 * revert steps, draw error rows with a red border, and turn rows with affected objects or
 * resources into links that open a popup view. Only the argument constructor builds the grid and
 * store; Close runs the optional reload callback and then hides, and Save as CSV posts a form to a
 * URL built from the project, heading text and job id.
 */
package com.soltevo.transition.gui.client.widget.cft.rollback;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionDashboardSummaryMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.JobDetailedResultsPopupView;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailedRollbackResultsDialog extends Dialog {

	/**
	 * Model property read by the type column renderer to spot revert-step rows.
	 */
	private static final String CSV_TAGS = "csvTags";

	/**
	 * Prefix joined with stepCounter to label revert-step rows, e.g. "Step 2".
	 */
	private static final String STEP_COLUMN_DATA= "Step ";

	/**
	 * Created in createGrid through getListStore, so it stays null when only the no-argument
	 * constructor runs.
	 */
	private ListStore<BeanModel> listStore;

	private CustomGrid<BeanModel> rollbackResultsGrid;

	private String projectName;

	private String operationName;
	
	private String migrationType;

	private String jobID;

	// MAIN CONTENT PANEL
	private final ContentPanel mainContentPanel = new ContentPanel();

	// Create a reference to the messages
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	// create reference to dashboard messages
	private TransitionDashboardSummaryMessages dashboardMessages = (TransitionDashboardSummaryMessages) GWT
			.create(TransitionDashboardSummaryMessages.class);

	// Download CSV form panel for sending the download request
	private final FormPanel downloadCSVFormPanel = new FormPanel();

	private boolean downloadCSV;

	// Close Button
	private Button closeButton = new Button(messages.closeButton());

	// download results
	private Button saveAsCsvButton = new Button(messages.saveAsCSVBtn());

	// Help button
	private ToolButton helpIconButton = new ToolButton(
			TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());

	/**
	 * Optional; when set, the Close button calls reload on it before hiding.
	 */
	private PageReloadCallback pageReloadCallback;

	/**
	 * Incremented once for each revert-step row the type renderer draws and not reset anywhere in
	 * this class, so the labels follow render order.
	 */
	private int stepCounter;
	
	/**
	 * Constructor
	 */
	public ViewDetailedRollbackResultsDialog() {
		// Builds a fixed, modal, non-draggable frame with no close icon; Esc still hides it, but
		// that path skips the Close listener and its reload callback.
		setBorders(true);
		setClosable(false);
		setModal(true);
		// Clears the dialog's predefined buttons, so only Close and Save as CSV, added below,
		// appear.
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setOnEsc(true);
		setLayout(new FitLayout());
		// The dialog takes 90% of the client height and 80% of the width, e.g. a 1000 by 1200
		// window gives 900 by 960.
		setHeight(getWindowHeight());
		setWidth(getWindowWidth());
		setBodyBorder(false);
		setBorders(false);
		setDraggable(false);
		addButton(closeButton);
		addButton(saveAsCsvButton);
		// The help icon shows the CSV help text as a tooltip anchored to the left and sits in the
		// button bar after the two buttons.
		helpIconButton.setToolTip(ClientUtils.getToolTipConfigByAnchor((messages
				.csvFileHelpText()), AnchorEnum.LEFT.getAnchorPosition()));

		helpIconButton.ensureDebugId("helpIcon");
		getButtonBar().add(helpIconButton);

		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	/**
	 * Creates the dialog showing the given rollback results.
	 * 
	 * @param projectName
	 */
	public ViewDetailedRollbackResultsDialog(String projectName,
			List<PreCheckDetailedInfo> result, String operationName,
			String jobID, PageReloadCallback pageReloadCallback, String migrationType) {

		// Runs the no-argument constructor first, so buttons, sizing and layout are set before any
		// content is added.
		this();
		this.projectName = projectName;
		this.operationName = operationName;
		this.jobID = jobID;
		this.migrationType = migrationType;
		
		this.pageReloadCallback = pageReloadCallback;
		// set heading
		setHeading(dashboardMessages.viewRollbackResultsDialogTitle(projectName));

		// content panel creation
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setWidth("100%");
		// Panel height is the dialog height minus 90, e.g. 900 gives 810.
		contentPanel.setHeight(getWindowHeight() - 90);
		contentPanel.ensureDebugId("contentPanel");
		// createGrid assigns listStore and rollbackResultsGrid, so it has to run before
		// listStore.removeAll further down.
		contentPanel.add(createGrid());

		// notes text
		Html notesText = new Html(messages.jobResultsPopupNotesText());
		notesText.ensureDebugId("notesText");
		notesText.setStyleAttribute("padding-top", "2px");
		contentPanel.add(notesText);

		contentPanel.setHeaderVisible(false);
		contentPanel.setFrame(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setBorders(false);

		// set main content panel height and width
		mainContentPanel.setHeight("100%");
		mainContentPanel.setWidth("100%");
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.setBodyBorder(false);
		mainContentPanel.setBorders(false);
		mainContentPanel.ensureDebugId("mainContentPanel");
		// The store is cleared and then filled with bean models made from the passed list, so the
		// rows show without waiting for a loader round trip.
		listStore.removeAll();

		BeanModelFactory factory = BeanModelLookup.get().getFactory(
				PreCheckDetailedInfo.class);
		listStore.add(factory.createModel(result));

		mainContentPanel.add(contentPanel);
		// add main panel to dialog
		add(mainContentPanel);

		// download csv panel
		downloadCSVFormPanel.setHeaderVisible(false);
		downloadCSVFormPanel.setBodyBorder(false);
		downloadCSVFormPanel.setBorders(false);
		// Add widget to bottom.
		mainContentPanel.setBottomComponent(downloadCSVFormPanel);

		// For operationName "Rollback" this gives " Rollback job results", leading space included;
		// it is sent as the CSV operation parameter.
		String dialogHeadingText = " " + operationName + " job results";

		// Register button listener
		registerButtonListener(projectName, dialogHeadingText);

	}

	/**
	 * Creates the rollback results grid.
	 * 
	 * @return the grid
	 */
	private Grid<BeanModel> createGrid() {
		// get columns for grid
		ColumnModel columnMode = createColumnModel();

		// get list of store
		listStore = getListStore();

		// setup grid
		rollbackResultsGrid = new CustomGrid<BeanModel>(listStore,
				columnMode);
		
		// Auto-fill starts on here; the proxy's onSuccess turns it off when rows come back and
		// back on for an empty or null result.
		rollbackResultsGrid.ensureDebugId("RollbackResultGridID");
		// set grid auto expansion true
		rollbackResultsGrid.getView().setAutoFill(true);
				
		// remove all listeners from the grid view
		rollbackResultsGrid.getView().removeAllListeners();

		rollbackResultsGrid.show(); // show grid

		// set height of the grid
		rollbackResultsGrid.setHeight(getWindowHeight() - 118); 
		// The grid is 118px shorter than the dialog and 98% of its width, e.g. 900 by 960 gives
		// 782 by 940 after truncation.
		rollbackResultsGrid.setWidth((int) (getWindowWidth() * 0.98));

		// Passing false keeps cell text selectable, so users can copy messages.
		rollbackResultsGrid.disableTextSelection(false);
		return rollbackResultsGrid;
	}

	/**
	 * Creates the list store backed by the loader.
	 * 
	 * @return the list store
	 */
	private ListStore<BeanModel> getListStore() {

		// get loader from server
		ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLaoder = this
				.getLoader();

		// get lsit store from loader
		return new ListStore<BeanModel>(listLaoder);
	}

	/**
	 * 
	 * @return ListLoader<ListLoadResult<PreCheckDetailedInfo>>
	 */
	private ListLoader<ListLoadResult<PreCheckDetailedInfo>> getLoader() {

		// get bean model reader
		BeanModelReader beanmModelReader = new BeanModelReader();

		// get proxy from server
		RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = getGridProxy();

		// get base loader
		ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLoader = new BaseListLoader<ListLoadResult<PreCheckDetailedInfo>>(
				volumeProxy, (DataReader) beanmModelReader);

		// Pairs the RPC proxy with a BeanModelReader, so each PreCheckDetailedInfo returned
		// becomes a BeanModel; the raw DataReader cast bridges the generic types.
		return listLoader;
	}

	/**
	 * Creates the proxy that loads the rollback results.
	 * 
	 * @return RpcProxy<List<PreCheckDetailedInfo>>
	 */
	private RpcProxy<List<PreCheckDetailedInfo>> getGridProxy() {
		// Ignores loadConfig; every load fetches the full result set for the current project and
		// operation.
		RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = new RpcProxy<List<PreCheckDetailedInfo>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<PreCheckDetailedInfo>> callback) {

				// Project and operation names are read through the getters at load time, so
				// calling setProjectName or setOperationName before a load changes what is
				// fetched.
				Util.getPreCheckInfoServiceProxy().getPreCheckSummaryDetails(
						getProjectName(), getOperationName(), true,
						new AsyncCallback<List<PreCheckDetailedInfo>>() {

							@Override
							public void onFailure(Throwable caught) {
								// A session timeout is handled by the helper and stops here; a
								// TransitionGUIException shows an error box, and neither path
								// calls callback.onFailure.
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
									List<PreCheckDetailedInfo> result) {
								// disable auto fill when there are records
								if (result != null && result.size() > 0) {
									rollbackResultsGrid.getView().setAutoFill(
											false);

								} else {
									rollbackResultsGrid.getView().setAutoFill(
											true);
								}
								// Passing the raw list on lets the loader's BeanModelReader turn
								// it into models for the store.
								callback.onSuccess(result);

							}
						});
			}
		};

		return volumeProxy;
	}

	/**
	 * Creates the grid columns.
	 * 
	 * @return ColumnModel
	 */
	private ColumnModel createColumnModel() {
		// Columns are added in display order: type, message, affected objects.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		// type column
		DefaultColumnConfig idCol = new DefaultColumnConfig("type",
				"Rollback Steps/Type", 100, false);
		idCol.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				
				// A row whose csvTags contains the CFT_REVERT_STEP name shows "Step n" in place of
				// its type text.
				String tagType = (String) model.get(CSV_TAGS);
				if (tagType != null && tagType.contains(MessageTags.CFT_REVERT_STEP.name())) {
					stepCounter++;
					return STEP_COLUMN_DATA + stepCounter;
				}
				
				String type = (String) model.get("type");
				// Type text containing the localized error word is wrapped with the red border
				// colour; a blank type goes to the plain wrap.
				if (ClientUtils.isNotBlank(type)
						&& type.contains(messages.error())) {
					/* display error messages in red */
					return ClientUtils.wordWrapString(type,
							ColorCodeEnum.BORDERRED);
				} else {
					return ClientUtils.wordWrapString(type);
				}
			}
		});

		columnConfigList.add(idCol);

		// Message column
		DefaultColumnConfig messageColumeConfig = new DefaultColumnConfig(
				"message", messages.message(), 350, false);
		messageColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// Builds "id : message" and adds the corrective action on a new line, e.g. id
				// "E1", message "Failed" and action "Retry" give "E1 : Failed\nCorrective Action :
				// Retry".
				StringBuilder stringBuilder = new StringBuilder();
				String messageId = (String) model.get("id");
				String msg = (String) model.get("message");
				String msgType = (String) model.get("type");
				String correctiveActin = (String) model
						.get("recommendedAction");

				// Blank ids are skipped, so the text then starts with the message itself.
				if (ClientUtils.isNotBlank(messageId)) {
					stringBuilder.append(messageId + " : ");
				}
				if (null != msg && !msg.isEmpty()) {
					stringBuilder.append(msg);
				}

				if (correctiveActin != null && !correctiveActin.isEmpty()) {
					stringBuilder.append("\n");
					stringBuilder.append("Corrective Action : "
							+ correctiveActin);
				}

				// Colouring follows the row's type, not the message text; a null type falls
				// through to the plain wrap.
				if (msgType != null && msgType.contains(messages.error())) {
					/* display error messages in red */
					return ClientUtils.wordWrapString(stringBuilder.toString(),
							ColorCodeEnum.BORDERRED);
				}
				return ClientUtils.wordWrapString(stringBuilder.toString());
			}
		});
		columnConfigList.add(messageColumeConfig);

		// affected objects comlumn
		DefaultColumnConfig aoColumeConfig = new DefaultColumnConfig(
				"Affected-Objects",
				"Rollback Commands/Affected Objects", 150, false);
		aoColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// An anchor and click handler are built on every render, but they are returned
				// only when a count is positive.
				final String affectedObjectType = (String) model
						.get("affectedObjectType");
				final List<BeanModel> affectedResourceList = (List<BeanModel>) model
						.get("affectedResourceObjectList");
				final List<BeanModel> affectedObjectList = (List<BeanModel>) model
						.get("affectedObjectList");
				Anchor affectObjAnchor = new Anchor(affectedObjectType);
				affectObjAnchor.setTitle(affectedObjectType);
				affectObjAnchor.ensureDebugId("affectedobjects");

				// Both counts must be non-null, since the comparison below unboxes them.
				final Long objectsCount = (Long) model.get("objectsCount");
				final Long resourcesCount = (Long) model
						.get("resourcesCount");

				affectObjAnchor.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// resultEntryId is read at click time; the dialog passes itself as the
						// last argument to the popup handler.
						String resultEntryId = (String) model
								.get("resultEntryId");

						/* Open the affected objects and resources view */
						JobDetailedResultsPopupView
								.AffectedObjectsAndAffectedResourcesHandler(
										jobID, projectName, migrationType, operationName,
										resultEntryId, affectedObjectType,
										affectedResourceList, affectedObjectList,
										resourcesCount, objectsCount, ViewDetailedRollbackResultsDialog.this);
					}
				});

				// Either count above zero makes the cell a link, e.g. 0 objects and 3 resources
				// still shows the anchor.
				if (objectsCount > 0 || resourcesCount > 0) {
					return affectObjAnchor;
				} else {
					// An empty string leaves the cell blank when there is nothing to open.
					return "";
				}
			}
		});
		columnConfigList.add(aoColumeConfig);
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	public ContentPanel getMainContentPanel() {
		return mainContentPanel;
	}

	/**
	 * 
	 * @return the rollback results grid
	 */
	public CustomGrid<BeanModel> getPrecheckGrid() {
		// Null if the dialog was built with the no-argument constructor.
		return rollbackResultsGrid;
	}

	/**
	 * @return the operationName
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * @param operationName
	 *            the operationName to set
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * @return the downloadCSV
	 */
	public boolean isDownloadCSV() {
		return downloadCSV;
	}

	/**
	 * @param downloadCSV
	 *            the downloadCSV to set
	 */
	public void setDownloadCSV(boolean downloadCSV) {
		this.downloadCSV = downloadCSV;
	}

	/**
	 * 
	 * @return 90% of the browser window height
	 */
	private int getWindowHeight() {
		// The cast truncates, e.g. a client height of 757 gives 681.
		return (int) (Window.getClientHeight() * 0.9);
	}

	/**
	 * 
	 * @return 80% of the browser window width
	 */
	private int getWindowWidth() {
		// Truncates the same way, e.g. a width of 1366 gives 1092.
		return (int) (Window.getClientWidth() * 0.8);
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName
	 *            the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	// encodes a query parameter value, keeping null as is
	private static String encodeParam(String value) {
		// Null passes through unchanged, so concatenating it into the CSV URL writes the literal
		// text "null".
		return value == null ? null : URL.encodeQueryString(value);
	}
	
	/**
	 * Registers listener to the buttons
	 */
	private void registerButtonListener(final String projectName,
			final String operationType) {
		// close button
		closeButton.ensureDebugId("clsoeBtn");
		// Reload runs before hide, so the page behind refreshes even when no results changed.
		closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				if (pageReloadCallback != null) {
					pageReloadCallback.reload();
				}
				hide();
			}
		});

		// download results as CSV file
		downloadCSVFormPanel.setMethod(FormPanel.Method.POST);
		// The form method is set to POST once here, before the click listener that submits it.
		saveAsCsvButton.ensureDebugId("downloadcsv");
		saveAsCsvButton.setIconStyle(TransitionStyleEnum.DOWNLOAD_STYLE
				.getStyleName());
		saveAsCsvButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {

				// The URL looks like base +
				// "getCSVFile?sessionName=P&operation=+Rollback+job+results&jobID=J", with
				// encodeQueryString turning spaces into "+".
				String checkListURL = GWT.getModuleBaseURL() + "getCSVFile?"
						+ "sessionName=" + encodeParam(projectName) + "&operation=" + encodeParam(operationType) +
						"&jobID=" + encodeParam(jobID);
				downloadCSVFormPanel.setAction(checkListURL);
				// Every value travels in the query string of the action URL; the POST body carries
				// no fields of its own.
				downloadCSVFormPanel.submit();

			}
		});

	}
}
