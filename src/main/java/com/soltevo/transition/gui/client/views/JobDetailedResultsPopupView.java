/*
 * Shows a job's precheck results in a modal dialog as a grouped grid, with checkboxes that filter
 * the rows, links that open affected-object dialogs, and buttons to close the dialog or download a
 * CSV file. The full constructor parses the incoming results into preCheckSummaryDetailsStoreCopy,
 * and filterGridOnCheckBoxClick rebuilds listStore from that copy every time a checkbox is
 * clicked. The loader's RPC proxy refreshes the same copy and filters again. The order of steps
 * matters: createGrid assigns listStore and precheckGrid, and createCheckBoxFilterPanel creates
 * the checkboxes, so both must run before any filtering. Affected-object links either use the
 * lists carried by the row or ask the server, and then open one or two further dialogs.
 */
package com.soltevo.transition.gui.client.views;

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
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.affectedobjects.TransitionAffectedCommonResourceObjectGrid;
import com.soltevo.transition.gui.client.widget.affectedobjects.TransitionAffectedObjectGrid;
import com.soltevo.transition.gui.client.widget.affectedobjects.TransitionAffectedResourceObjectDialog;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class JobDetailedResultsPopupView extends Dialog {
	
	/**
	 * Replaced in the CSV request's operation value, because a raw '&' there would start a new
	 * query parameter in the URL.
	 */
	private static final String AND = "&";

	
	/**
	 * Type values are compared by exact, case-sensitive equality with
	 * PreCheckDetailedInfo.getType() in filterGridOnCheckBoxClick.
	 */
	private static final String INFORMATIONAL_CONSTANT = "Informational";

	private static final String WARNING_CONSTANT = "Warning";
	
	/**
	 * Unlike the type constants, this tag is matched as a substring of the row's csvTags text.
	 */
	private static final String SECURITY_CONSTANT = "SECURITY";

	private static final String ERROR_CONSTANT = "Error";
	/**
	 * The grid listStore.
	 */
	private GroupingStore<BeanModel> listStore;
	
	/**
	 * Created in createGrid; the RPC success callback switches its view's autoFill depending on
	 * whether rows came back.
	 */
	private CustomGrid<BeanModel> precheckGrid;

	/**
	 * Holds the full project name, including any text after a colon, and is sent to the server by
	 * the grid proxy.
	 */
	private String subPrjName;
	
	private String operationName;

	private String projectName;
	
	private String migrationType;

	private String jobId;
	
	private CheckBox errorCheckBox;

	private CheckBox warningCheckBox;

	private CheckBox informationCheckBox;

	private final ContentPanel mainContentPanel = new ContentPanel();

	/**
	 * Holds the unfiltered rows that the filter reads on every run, while listStore holds only the
	 * rows that pass the filter. It must be set before filterGridOnCheckBoxClick runs, because the
	 * loop walks it directly.
	 */
	private List<PreCheckDetailedInfo> preCheckSummaryDetailsStoreCopy;

	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	
	/**
	 * A shown row whose csvTags contain any of these substrings is moved to the top of the grid.
	 */
	private static final List<String> PRIORITY_DISPLAY_LIST = Arrays.asList("METROCLUSTER_SOSB",
			"SNAPMGR_PRECHECK", "SAN_SERVICE");

	private CheckBox securityCheckBox;
	
	/**
	 * The shown code only stores and returns this flag.
	 */
	private boolean downloadCSV;
	
	private static final String ERROR_CHECKBOX_DEBUGID = "errorfilter";

	private static final String WARNING_CHECKBOX_DEBUGID = "warningfilter";
	
	private static final String INFO_CHECKBOX_DEBUGID = "informationalfilter";
	
	/**
	 * Both sizes are computed once, when the class loads, from the browser window size, so later
	 * resizes do not change them. For example, a window 1000 px high and 1500 px wide gives a 900
	 * by 1200 dialog.
	 */
	private static final int dialogHeight = (int) (Window.getClientHeight() * 0.9);
	private static final int dialogWidth = (int) (Window.getClientWidth() * 0.8);
	
	private Button closeButton = new Button(messages.closeButton());
	
	private Button saveAsCsvButton = new Button(messages.saveAsCSVBtn());
	
	private ToolButton helpIconButton = new ToolButton(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());

	/**
	 * Stays hidden; the CSV button sets its action and submits it as a POST.
	 */
	protected final FormPanel exportFormPanel = new FormPanel();
	
	/**
	 * May be null; the close handler checks for that before calling reload.
	 */
	private PageReloadCallback pageReloadCallback;

	/**
	 * Builds only the dialog frame and its button bar; the grid, the filters and the button
	 * listeners are added by the full constructor, so a dialog built this way alone has buttons
	 * that do nothing.
	 */
	public JobDetailedResultsPopupView() {
		this.setBorders(true);
		this.setClosable(false);
		this.setModal(true);
		// An empty button string adds none of the Dialog's predefined buttons, so only the close
		// and CSV buttons added below appear.
		this.setButtons("");
		this.setButtonAlign(Style.HorizontalAlignment.CENTER);
		this.setOnEsc(false);
		this.setLayout(new FitLayout());
		this.setWidth(dialogWidth);
		this.setHeight(dialogHeight);
		this.setBodyBorder(false);
		this.setBorders(false);
		this.setDraggable(false);
		
		addButton(closeButton);
		addButton(saveAsCsvButton);
		helpIconButton.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.csvFileHelpText(), AnchorEnum.LEFT.getAnchorPosition()));
		helpIconButton.ensureDebugId("helpIcon");
		getButtonBar().add(helpIconButton);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}
	
	/**
	 * The steps must stay in this order: createGrid sets listStore, createCheckBoxFilterPanel
	 * creates the checkboxes, and only then can the default filters be set and the filter run.
	 */
	public JobDetailedResultsPopupView(String projectName,
			List<PreCheckDetailedInfo> result, String operationName, boolean downloadCSV, String jobId,
			PageReloadCallback pageReloadCallback, String migrationType) {
		this();
		
		this.projectName = projectName;
		this.migrationType = migrationType;
		this.operationName = operationName;
		this.jobId = jobId;
		this.pageReloadCallback = pageReloadCallback;
		
		messages = (TransitionMessages) GWT
				.create(TransitionMessages.class);
		setDownloadCSV(downloadCSV);
		// For example, projectName "proj:sub" with operationName "Precheck" gives the heading
		// "proj Precheck job results".
		String dialogHeadingText = " " + operationName + " job results";
		String colon = ":";
		// Only the text before the first colon appears in the heading, while subPrjName keeps the
		// whole name for the server call.
		if (projectName.contains(colon)) {
			String[] split = projectName.split(colon);
			setHeading(split[0] + dialogHeadingText);
		} else {
			setHeading(projectName + dialogHeadingText);
		}
		String subProjectName = projectName;
		setSubPrjName(subProjectName);
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setWidth("100%");
		// Matches the grid height set in createGrid.
		contentPanel.setHeight(dialogHeight - 160);
		contentPanel.ensureDebugId("contentPanel");
		contentPanel.add(createGrid());
		contentPanel.setHeaderVisible(false);
		contentPanel.setFrame(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setBorders(false);
		mainContentPanel.setHeight("100%");
		mainContentPanel.setWidth("100%");
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.setBodyBorder(false);
		mainContentPanel.setBorders(false);
		// The store first gets every row, unfiltered; the filterGridOnCheckBoxClick call below
		// then replaces them with the filtered subset.
		listStore.removeAll();
		BeanModelFactory factory = BeanModelLookup.get().getFactory(
				PreCheckDetailedInfo.class);
		preCheckSummaryDetailsStoreCopy = ClientUtils.parsePrecheckResult(result);
		listStore.add(factory.createModel(result));
		mainContentPanel.add(contentPanel);
		mainContentPanel.add(createCheckBoxFilterPanel());
		// setValue does not raise the OnClick event the checkbox listeners wait for, so the filter
		// is called explicitly on the next line.
		checkDefaultGridFilters(dialogHeadingText);
		// With all three type boxes checked and security unchecked, every row whose type is Error,
		// Warning or Informational is shown.
		filterGridOnCheckBoxClick(); // Calling the first time to populate
		// the listStore
		add(mainContentPanel);
		// The heading text, not operationName, is what ends up in the CSV request's operation
		// parameter.
		registerButtonListener(projectName, dialogHeadingText);
	}
	

	public String getSubPrjName() {
		return subPrjName;
	}

	public final void setSubPrjName(String subPrjName) {
		this.subPrjName = subPrjName;
	}
	
	/**
	 * Assigns the listStore and precheckGrid fields as a side effect, and the constructor and the
	 * filter depend on both. The group header shows only the group value, and the grouped column
	 * is hidden; the grouping property itself is set in filterGridOnCheckBoxClick.
	 */
	private Grid<BeanModel> createGrid() {
		ColumnModel columnMode = createColumnModel();
		GroupingView groupingView = new GroupingView();
        groupingView.setGroupRenderer(new GridGroupRenderer() {  
            public String render(GroupColumnData data) {                    
                return data.group;  
            }  
		});
        groupingView.setEnableGroupingMenu(true);
        groupingView.setShowGroupedColumn(false);
		listStore = getListStore();
		precheckGrid = new CustomGrid<BeanModel>(listStore, columnMode);
		precheckGrid.ensureDebugId("precheckresult");
		precheckGrid.setView(groupingView);
		precheckGrid.getView().setAutoFill(true);
		(precheckGrid.getView()).removeAllListeners();
		precheckGrid.show();
		precheckGrid.setHeight(dialogHeight - 160);
		precheckGrid.setWidth((int) (dialogWidth * 0.98));
		// Passing false leaves text selection enabled, so users can copy cell text.
		precheckGrid.disableTextSelection(false);
		return precheckGrid;
	}
	
	/**
	 * Rows reach this store either through the loader's proxy or through the direct adds in the
	 * constructor and in filterGridOnCheckBoxClick.
	 */
	private GroupingStore<BeanModel> getListStore() {
		ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLaoder = getLoader();
		return new GroupingStore<BeanModel>(listLaoder);
	}

	/**
	 * The raw casts let a BeanModelReader, which produces BeanModels, sit behind a loader typed on
	 * PreCheckDetailedInfo results.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ListLoader<ListLoadResult<PreCheckDetailedInfo>> getLoader() {
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = getGridProxy();
		ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLoader = (ListLoader) new BaseListLoader(
				volumeProxy, (DataReader) beanmModelReader);
		return listLoader;
	}
	
	@SuppressWarnings("unchecked")
	private RpcProxy<List<PreCheckDetailedInfo>> getGridProxy() {
		// Ignores loadConfig and always requests the whole detail list for subPrjName and the
		// current job type.
		RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = new RpcProxy<List<PreCheckDetailedInfo>>() {
			
			@Override
			protected void load(Object loadConfig,
					final  AsyncCallback<List<PreCheckDetailedInfo>> callback) {

				// On success the copy is updated first, then autoFill is turned off when rows
				// exist and on when the list is empty or null, and then the loader is handed the
				// raw result. Running the filter after the loader's callback means the filtered
				// rows are what stay in the store.
				AsyncCallback<List<PreCheckDetailedInfo>> summaryCallback = new AsyncCallback<List<PreCheckDetailedInfo>>() {
					public void onFailure(Throwable caught) {
						
						handleRpcFailure(caught);
					}

					public void onSuccess(List<PreCheckDetailedInfo> result) {
						preCheckSummaryDetailsStoreCopy = ClientUtils.parsePrecheckResult(result);
						if (result != null && result.size() > 0) {
							precheckGrid.getView().setAutoFill(false);
						} else {
							precheckGrid.getView().setAutoFill(true);
						}
						callback.onSuccess(result);
						
							filterGridOnCheckBoxClick() ;
						
					}
					
				};
				Util.getTransitionCbtOperationsServiceProxy()
						.getPreCheckSummaryDetails(getSubPrjName(),
								getJobType(), true,
								summaryCallback);
			}
		};
		return volumeProxy;
	}
	
	/**
	 * The session-timeout helper gets the first chance to handle the failure; if it reports the
	 * failure as handled, nothing more happens. Otherwise only a TransitionGUIException shows its
	 * message in a dialog, and any other Throwable shows nothing here.
	 */
	public static void handleRpcFailure(Throwable caught) {
		if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
			return;
		}
		if (caught instanceof TransitionGUIException) {
			MessageBoxUtil.showErrorDialog(caught
					.getMessage());
		}
	}
	
	/**
	 * Method to generate Column model
	 */
	public ColumnModel createColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		DefaultColumnConfig idCol = new DefaultColumnConfig("id", "ID", 50, true);
		idCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				String id = (String) model.get("id");
				// Checking type for null first keeps the contains call below from failing on rows
				// that have no type.
				if(null != model.get("type")){
					String type = (String) model.get("type");
					if(type.contains(messages.error())) {
						return ClientUtils.wordWrapString(id, ColorCodeEnum.BORDERRED);
					}
				}
				return ClientUtils.wordWrapString(id);
			}
		});
		columnConfigList.add(idCol);
		
		DefaultColumnConfig typeCol = new DefaultColumnConfig("type", messages.preCheckType(), 100,
				true);
		typeCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				String messageType = (String) model.get("type");
				// Uses equals, so a type such as "Error (fatal)" is highlighted in the id column
				// but not in this one.
				if(ClientUtils.isNotBlank(messageType) && messageType.equals(messages.error())) {
					return ClientUtils.wordWrapString(messageType, ColorCodeEnum.BORDERRED);
				}
				return ClientUtils.wordWrapString(messageType);
			}
		});
		columnConfigList.add(typeCol);
		
		DefaultColumnConfig messageColumeConfig = new DefaultColumnConfig("message", messages.message(), 350,
				false);
		messageColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				// Joins the message with the supported and unsupported version lists, each on a
				// new line after its label; a null or empty part is skipped. For example, a
				// message with two supported versions gives the message, a newline, the supported
				// label and the ClientUtils.getCommaSeperatedString output.
				StringBuilder stringBuilder = new StringBuilder();
				String msg = (String) model.get("message");
				List<String> supportedVersions = (List<String>)model.get("supportedVersions");
				List<String> unsupportedVersions = (List<String>)model.get("unsupportedVersions");
	
				if (null != msg && !msg.isEmpty()) {
					stringBuilder.append(msg);
				}
				
				if (null != supportedVersions && !supportedVersions.isEmpty()) {
					stringBuilder.append("\n");
					stringBuilder.append(messages.supportedcDotVersions());
					stringBuilder.append(ClientUtils.getCommaSeperatedString(supportedVersions));
				}
				
				if (null != unsupportedVersions && !unsupportedVersions.isEmpty()) {
					stringBuilder.append("\n");
					stringBuilder.append(messages.unsupportedcDotVersions());
					stringBuilder.append(ClientUtils.getCommaSeperatedString(unsupportedVersions));
				}
	
				String type = (String) model.get("type");
				if(type != null && type.contains(messages.error())) {
					return ClientUtils.wordWrapString(stringBuilder.toString(), ColorCodeEnum.BORDERRED);
				}
				return ClientUtils.wordWrapString(stringBuilder.toString());
				
			}
		});
		columnConfigList.add(messageColumeConfig);
		
		DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig("recommendedAction", messages.preCheckRecommendedAction(), 350,
				false);
		actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				String recommendedAction = (String) model.get("recommendedAction");
				String type = (String) model.get("type");
				if(type != null && type.contains(messages.error())) {
					return ClientUtils.wordWrapString(recommendedAction, ColorCodeEnum.BORDERRED);
				}
				return ClientUtils.wordWrapString(recommendedAction);
				
			}
		});
		columnConfigList.add(actionColumeConfig);
		
		// The renderer ignores the column property and reads affectedObjectType, the two lists and
		// the two counts from the row.
		DefaultColumnConfig aoColumeConfig = new DefaultColumnConfig("Affected Objects", messages.affectedObjects(), 100,
				false);
		aoColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@SuppressWarnings("unchecked")
			@Override
			public Object render(final ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				final String affectedObjectType = (String) model.get("affectedObjectType");
				final List<BeanModel> affectedResourceList = (List<BeanModel>) model.get("affectedResourceObjectList");
				final List<BeanModel> affectedObjectList = (List<BeanModel>) model.get("affectedObjectList");
				Anchor affectObjAnchor = new Anchor(affectedObjectType);
				affectObjAnchor.setTitle(affectedObjectType);
				affectObjAnchor.ensureDebugId("affectedobjects");
				final Long objectsCount = (Long) model.get("objectsCount");
				final Long resourcesCount = (Long) model.get("resourcesCount");
				affectObjAnchor.addClickHandler(new ClickHandler(){
					public void onClick(ClickEvent event){
						// resultEntryId is read when the link is clicked, not when the cell is
						// rendered.
						String resultEntryId = (String) model.get("resultEntryId");
						AffectedObjectsAndAffectedResourcesHandler(jobId, 
								projectName, migrationType, operationName, resultEntryId, affectedObjectType, affectedResourceList, affectedObjectList, resourcesCount, objectsCount, JobDetailedResultsPopupView.this);
					};
				});
				// The link appears only when at least one count is positive; for example,
				// objectsCount 0 and resourcesCount 3 still shows it.
				if(objectsCount <= 0 && resourcesCount <= 0){
					return "";
				} else {
					return affectObjAnchor;
				}
				
			}
		});
		columnConfigList.add(aoColumeConfig);
		
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * With a blank resultEntryId, the row's BeanModel lists are unwrapped to their beans and shown
	 * without a server call, so both lists must be non-null in that case. Otherwise the objects
	 * are fetched from the server using the job, project and counts.
	 */
	public static void AffectedObjectsAndAffectedResourcesHandler(String jobId, 
			String projectName, String migrationType, String operationName, String resultEntryId, 
			String affectedObjectType, List<BeanModel> affectedResourceList, List<BeanModel> affectedObjectList, Long resourcesCount, Long objectsCount, Dialog dialog) {
		//Without a result entry id the affected objects are taken from the row itself.
		if(ClientUtils.isBlank(resultEntryId)) {

			List<TransitionAffectedObjectResult> affectObjectListRef = new ArrayList<TransitionAffectedObjectResult>();
			List<TransitionAffectedResourceObject> affectedResouceListRef = new ArrayList<TransitionAffectedResourceObject>();
			//Fetch AO and AR from AO List.
			if(!affectedObjectList.isEmpty()) {
				TransitionAffectedObjectResult affectedObjectResult;
				for (BeanModel beanModel : affectedObjectList) {
					affectedObjectResult = ((TransitionAffectedObjectResult)beanModel.getBean());
					affectObjectListRef.add(affectedObjectResult);
				}
			}
			
			//Fetch AO and AR from AR List.
			if(!affectedResourceList.isEmpty()) {
				TransitionAffectedResourceObject affectedObjectResult;
				for (BeanModel beanModel : affectedResourceList) {
					affectedObjectResult = ((TransitionAffectedResourceObject)beanModel.getBean());
					affectedResouceListRef.add(affectedObjectResult);
				}
			}
			showAOsAndACRsData(affectedObjectType, affectObjectListRef, affectedResouceListRef);

		} else {

			getAffectedObjectsFromServer(jobId, projectName, 
				 migrationType, operationName,	resultEntryId, resourcesCount, 
				 objectsCount, affectedObjectType, dialog);

		}

	}

	/**
	 * Masks the parent dialog while the request is pending; both callbacks unmask it before doing
	 * anything else, so a failure does not leave the dialog blocked.
	 */
	public static void getAffectedObjectsFromServer(String jobId,
			String subPrjName, String migrationType, String jobType,
			String resultEntryId, Long resourcesCount, Long objectsCount,
			final String affectedObjectType, final Dialog parentDialog) {
		parentDialog.mask("Fetching data...");
		Util.getTransitionCbtOperationsServiceProxy().getPageLimitSetOfAosAndAcrs(jobId, subPrjName, 
				migrationType, jobType,
				resultEntryId,
				resourcesCount, objectsCount, new AsyncCallback<TransitionAosAndAcrs>() {

					@Override
					public void onFailure(Throwable error) {
						parentDialog.unmask();
						handleRpcFailure(error);
					}

					@Override
					public void onSuccess(TransitionAosAndAcrs result) {
						parentDialog.unmask();
						showAOsAndACRsData(affectedObjectType,
								result.getAffectedObjects(),
								result.getAffectedResources());

					}
				});
		
	}

	/**
	 * Opens up to two dialogs with the same heading: one for affected objects and one for affected
	 * resources, each only when its list is non-empty. When both lists are empty or null, nothing
	 * is shown.
	 */
	private static void showAOsAndACRsData(String affectedObjectType,
			List<TransitionAffectedObjectResult> affectObjectListRef,
			List<TransitionAffectedResourceObject> affectedResouceListRef) {
		
		TransitionAffectedResourceObjectDialog affectedObjectDialog ;
		//Only AO's
		if(affectObjectListRef != null && !affectObjectListRef.isEmpty()) {
			TransitionAffectedObjectGrid affectedObjectGrid = new TransitionAffectedObjectGrid(affectObjectListRef);
			affectedObjectDialog = new TransitionAffectedResourceObjectDialog(affectedObjectGrid);
			affectedObjectDialog.setHeading(affectedObjectType);
			affectedObjectDialog.show();
		}
		//Only AR's
		if(affectedResouceListRef != null && !affectedResouceListRef.isEmpty()){
			TransitionAffectedCommonResourceObjectGrid affectedCommonResourceObjectGrid = new TransitionAffectedCommonResourceObjectGrid(affectedResouceListRef);
			affectedObjectDialog = new TransitionAffectedResourceObjectDialog(affectedCommonResourceObjectGrid);
			affectedObjectDialog.setHeading(affectedObjectType);
			affectedObjectDialog.show();
		}

	}
	/**
	 * Creates the four checkbox fields, so it must run before checkDefaultGridFilters or any
	 * filtering. Each checkbox click reruns the whole filter over the stored copy.
	 */
	public HorizontalPanel createCheckBoxFilterPanel() {
		
		FieldSet tagsFieldSet = new FieldSet();
		tagsFieldSet.setHeight(8);
		tagsFieldSet.setWidth(150);
		tagsFieldSet.setHeading(messages.tagFilterHeading());
		FieldSet typeFieldSet = new FieldSet();
		typeFieldSet.setHeight(8);
		typeFieldSet.setWidth(270);
		typeFieldSet.setHeading(messages.typeFilterHeading());
		
		securityCheckBox = new CheckBox();
		securityCheckBox.setBoxLabel(this.messages.security());
		securityCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

					public void handleEvent(FieldEvent be) {
							filterGridOnCheckBoxClick();
						
					}
				});
		HorizontalPanel tagHorizontalPanel = new HorizontalPanel();
		tagHorizontalPanel.add(securityCheckBox);
		tagsFieldSet.add(tagHorizontalPanel);
		
		errorCheckBox = new CheckBox();
		errorCheckBox.setBoxLabel(this.messages.error());
		errorCheckBox.ensureDebugId(ERROR_CHECKBOX_DEBUGID);
		errorCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

			public void handleEvent(FieldEvent be) {
					filterGridOnCheckBoxClick();
			}
		});
		
		warningCheckBox = new CheckBox();
		warningCheckBox.setBoxLabel(this.messages.warning());
		warningCheckBox.ensureDebugId(WARNING_CHECKBOX_DEBUGID);
		warningCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

			public void handleEvent(FieldEvent be) {
				
					filterGridOnCheckBoxClick();
			}
		});

		informationCheckBox = new CheckBox();
		informationCheckBox.setBoxLabel(this.messages.information());
		informationCheckBox.ensureDebugId(INFO_CHECKBOX_DEBUGID);
		informationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

					public void handleEvent(FieldEvent be) {
						
							filterGridOnCheckBoxClick();
					}
				});

		exportFormPanel.setVisible(false);
		HorizontalPanel typehPanel = new HorizontalPanel();
		typehPanel.add(errorCheckBox);
		typehPanel.add(warningCheckBox);
		typehPanel.add(informationCheckBox);
		typehPanel.ensureDebugId("typehPanel");
		typeFieldSet.add(typehPanel);
		HorizontalPanel taghPanel = new HorizontalPanel();
		taghPanel.ensureDebugId("taghPanel");
		taghPanel.setSpacing(10);
		taghPanel.add(typeFieldSet);
		taghPanel.add(tagsFieldSet);
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.ensureDebugId("horizontalPanel");
		horizontalPanel.add(taghPanel);
		// The hidden export form is placed here so that it is part of the dialog's widget tree
		// when the CSV button submits it.
		horizontalPanel.add(exportFormPanel);
		horizontalPanel.setLayoutData(new FitLayout());
		horizontalPanel.setHeight("90px");
		// endOf with the RTL direction resolves to left alignment.
		horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.HorizontalAlignmentConstant.endOf(HasDirection.Direction.RTL));
		return horizontalPanel;
	}

	/**
	 * Leaves the security box unchecked, so by default no tag restriction applies.
	 */
	private void checkDefaultGridFilters(String dialogHeadingText) {
		this.errorCheckBox.setValue(true);
		this.warningCheckBox.setValue(true);
		this.informationCheckBox.setValue(true);

	}

	/**
	 * For example, with Error and Warning checked plus security: an Error row tagged
	 * "SECURITY,SAN_SERVICE" is shown and moved to the top, a Warning row without tags is hidden,
	 * and an Informational row tagged "SECURITY" is hidden by its type.
	 */
	public final void filterGridOnCheckBoxClick() {
		
		Set<String> checkedValuesSet = new HashSet<String>();
		Set<String> selectedTagSet = new HashSet<String>();
		List<PreCheckDetailedInfo> filteredGridStore = new LinkedList<PreCheckDetailedInfo>();

		// Collect the message types whose checkBox is checked
		if (errorCheckBox.getValue()) {
			checkedValuesSet.add(ERROR_CONSTANT);
		}
		if (warningCheckBox.getValue()) {
			checkedValuesSet.add(WARNING_CONSTANT);
		}
		if (informationCheckBox.getValue()) {
			checkedValuesSet.add(INFORMATIONAL_CONSTANT);
		}

		// When no type checkBox is checked, show all types
		if (!warningCheckBox.getValue() && !informationCheckBox.getValue() && !errorCheckBox.getValue()) {
			checkedValuesSet.add(ERROR_CONSTANT);
			checkedValuesSet.add(WARNING_CONSTANT);
			checkedValuesSet.add(INFORMATIONAL_CONSTANT);
		} 
		if(securityCheckBox.getValue()){
			selectedTagSet.add(SECURITY_CONSTANT);
		} 
		
		List<PreCheckDetailedInfo> gridStoreData = preCheckSummaryDetailsStoreCopy;

		for (PreCheckDetailedInfo summaryDetail : gridStoreData) {
			boolean showMessage = false;
			boolean isPriorityMsg = false;
			String messageTags = summaryDetail.getCsvTags();
			String messageType = summaryDetail.getType();
			//Filtering result on type
			if (checkedValuesSet.contains(messageType)) {
				// Once a tag is selected, rows whose csvTags are blank are never shown.
				if (selectedTagSet.isEmpty()) {
					showMessage = true;
				}else if(ClientUtils.isNotBlank(messageTags)){
					//If csvTags available then filter message on tags.
					for(String selectSecurityTag : selectedTagSet) {
						if(messageTags.contains(selectSecurityTag)) {
							showMessage = true;
							break;
						}
					}
				}
				
			}
			if (showMessage) {
				if (ClientUtils.isNotBlank(messageTags)) {
					for(String priorityTag : PRIORITY_DISPLAY_LIST)
					{
						if(messageTags.contains(priorityTag)){
							isPriorityMsg =  true;
							break;
					}

					}

					// Priority messages go to the top of the grid
					if(isPriorityMsg)
					{
						// Each priority row is inserted at the front, so priority rows end up in
						// reverse of their source order, while the other rows keep their order.
						filteredGridStore.add(0, summaryDetail);
					}
					else
					{
						filteredGridStore.add(summaryDetail);

					}
				}else
				{
					filteredGridStore.add(summaryDetail);
				}
			}
		}
		// Refreshing listStore
		listStore.removeAll();
		BeanModelFactory factory = BeanModelLookup.get().getFactory(
				PreCheckDetailedInfo.class);
		// Rows are grouped by their area property, and the group renderer shows that value as the
		// header.
		listStore.groupBy("area");
		listStore.add(factory.createModel(filteredGridStore));
		listStore.commitChanges();

	}

	public ContentPanel getMainContentPanel() {

		return mainContentPanel;
	}

	public CustomGrid<BeanModel> getPrecheckGrid() {

		return precheckGrid;
	}
	
	/**
	 * The job type is held in operationName and is passed to the server by the grid proxy.
	 */
	public String getJobType() {
		
		return operationName;
	}
	
	public void setJobType(String jobType) {
		
		this.operationName = jobType;
	}

	public boolean isDownloadCSV() {
		return downloadCSV;
	}

	public void setDownloadCSV(boolean downloadCSV) {
		this.downloadCSV = downloadCSV;
	}

	public CheckBox getErrorCheckBox() {
		return errorCheckBox;
	}

	public void setErrorCheckBox(CheckBox errorCheckBox) {
		this.errorCheckBox = errorCheckBox;
	}

	public CheckBox getWarningCheckBox() {
		return warningCheckBox;
	}

	public void setWarningCheckBox(CheckBox warningCheckBox) {
		this.warningCheckBox = warningCheckBox;
	}

	public CheckBox getInformationCheckBox() {
		return informationCheckBox;
	}

	public void setInformationCheckBox(CheckBox informationCheckBox) {
		this.informationCheckBox = informationCheckBox;
	}

	/**
	 * The close handler calls the reload callback before hiding the dialog.
	 */
	private void registerButtonListener(final String projectName,
			final String operationType) {
		closeButton.ensureDebugId("clsoeBtn");
		closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				if(pageReloadCallback != null)
				{
					pageReloadCallback.reload();
					
				}
				JobDetailedResultsPopupView.this.hide();
			}
		});
		
		exportFormPanel.setMethod(FormPanel.Method.POST);
		//export button listener
		saveAsCsvButton.ensureDebugId("downloadcsv");
		saveAsCsvButton.setIconStyle(TransitionStyleEnum.DOWNLOAD_STYLE.getStyleName());
		saveAsCsvButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				// For example, projectName "p1", jobId "42" and operationType " Copy & Cutover job
				// results" produce getCSVFile?sessionName=p1&operation= Copy 38 Cutover job
				// results&jobID=42 under the module base URL. Apart from the '&' replacement, all
				// values are concatenated as given.
				String operationParmeter = operationType;
				if(operationType != null && operationType.contains(AND)){
					operationParmeter = operationType.replace(AND, "38");	
				}
				String checkListURL = GWT.getModuleBaseURL() + "getCSVFile?sessionName="
						+ projectName + "&operation=" + operationParmeter
						+ "&jobID=" + jobId ;
				exportFormPanel.setAction(checkListURL);
				exportFormPanel.submit();

			}
		});
				

	}
	



}
