/*
 * Shows the live output of a precheck job in a modal dialog and then offers its summary and
 * detailed results. The full constructor builds a header with the session and operation, a
 * three-column grid and a summary panel. The grid's store is fed by a list loader whose RPC proxy
 * asks the precheck service for the job's streaming output. onLoad starts a load, and every
 * successful reply refills the grid and updates the error, warning and informational counts. While
 * the reply's job status is true, onLoad is called again. Once it is false, the summary text and
 * counts are filled in, the close button appears, and the detailed-results button may appear.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.StreamData;
import com.soltevo.transition.gui.shared.StreamingOutput;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

public class PrecheckStreamingOutputDialog extends Dialog {

	/**
	 * Holds the messages for this View.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	/**
	 * Opening tag wrapped around every cell of a row whose status is "Errors", so that row shows
	 * in red with wrapped text; divCloseTag closes it.
	 */
	private final String wordWrapRedColorDivStyle = new String(
			"<div  style = \" word-wrap:break-word; width:100%; color: #FF0000\">");

	private String divCloseTag = new String("</div>");

	/**
	 * Holds the streaming data store.
	 */
	private ListStore<BeanModel> listStore;

	/**
	 * Holds the streaming fieldset reference.
	 */
	private FieldSet fieldSet;

	/**
	 * Holds the job id.
	 */
	private String jobId;

	/**
	 * Holds the streaming data grid.
	 */
	public CustomGrid<BeanModel> streamingStepGrid;

	/**
	 * Holds the Content Panel.
	 */
	private ContentPanel streamingContentPanel = new ContentPanel();

	/**
	 * Holds the Streaming Text Panel.
	 */
	Text streamingText = new Text("");

	/**
	 * Holds the reference of View Detailed Results Button.
	 */
	private Button viewDetailedResults;

	/**
	 * Object to hold the errors count.
	 */
	private int Errors;

	/**
	 * Object to hold the warnings count.
	 */
	private int Warnings;

	/**
	 * Holds the informational count.
	 */
	private int Informational;

	/**
	 * Holds the errors count.
	 */
	private Label errorsLabel = new Label();

	/**
	 * Holds the warnings count.
	 */
	private Label warningLabel = new Label();

	/**
	 * Holds the informational count.
	 */
	private Label informationLabel = new Label();

	/**
	 * Holds the summary text.
	 */
	private Label summaryText = new Label();

	/**
	 * Object to hold the the session name.
	 */
	private String sessionName;

	/**
	 * Object to hold the the operation name.
	 */
	private String operationName;

	/**
	 * Holds the summary panel.
	 */
	public VerticalPanel summaryPanel = new VerticalPanel();

	/**
	 * Holds the summary panel.
	 */
	public HorizontalPanel summaryhPanel = new HorizontalPanel();

	/**
	 * Holds the serialNo Field.
	 */
	private static final String serialNo = "serialNo";

	/**
	 * Holds the messageType field.
	 */
	private static final String messageType = "stepType";

	/**
	 * Holds the status field.
	 */
	private static final String status = "status";

	/**
	 * Holds the Close Button Text, with font-size as 12px and font-weight as
	 * bold.
	 */
	private static final String CLOSE_BUTTON_TEXT = "<b><span style=\"font-size:12px;font-weight:bold;\">Close</span></b>";

	/**
	 * Holds the Skip Button Text, with font-size as 12px and font-weight as
	 * bold.
	 */
	private static final String SKIP_BUTTON_TEXT = "<b><span style=\"font-size:12px;font-weight:bold;\">Skip</span></b>";

	/**
	 * This will initialize the component factory instance and is used for
	 * creating new components.
	 */
	private TransitionToolComponentFactory antonovComponentFactory = GWT
			.create(TransitionToolComponentFactory.class);

	/**
	 * Object to hold the state of the View Detailed Results button visibility
	 */
	private boolean showViewDetailedButton;
	
	/**
	 * Holds the summary text.
	 */
	private Label operationSummaryText = new Label();
	
	/**
	 * Holds the reference of Close button 
	 */
	private Button closeButton;

	/**
	 * Holds the reference of Skip button 
	 */
	private Button skipButton;
	
	/**
	 * Caller-supplied listener. When set, it runs when this dialog's close button is clicked and
	 * again when the close button of the detailed-results popup is clicked.
	 */
	private Listener<BaseEvent> listener;
	
	/**
	 * Sets up the dialog frame and its three buttons; the full constructor calls this first, so
	 * the buttons exist before it hides them or attaches listeners to them.
	 */
	public PrecheckStreamingOutputDialog() {

		setBorders(false);
		setClosable(false);
		setModal(true);
		// Per GXT Dialog, a button string matching none of its presets creates no standard
		// buttons, so the footer holds only the three buttons added below.
		setButtons("");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setOnEsc(true);
		setLayout(new FitLayout());
		// 1020 by 560 pixels leaves room for the 970-pixel-wide field set, grid panel and summary
		// panel inside the fit layout.
		setWidth(1020);
		setHeight(560);
		setBodyBorder(false);
		setBorders(false);
		
		viewDetailedResults = getAntonovComponentFactory().createButtton(
				messages.viewDetailedResults());
		viewDetailedResults.ensureDebugId("ViewDetailedResults");
		viewDetailedResults.setPixelSize(170, 30);
		
		closeButton = getAntonovComponentFactory().createButtton(
				messages.closeButton());
		closeButton.setPixelSize(60, 30);
		closeButton.ensureDebugId("closeButton");
		// Replaces the text given to the factory with the bold HTML label, so the button shows the
		// constant rather than the localized message.
		closeButton.setText(CLOSE_BUTTON_TEXT);
		
		skipButton = getAntonovComponentFactory().createButtton(
				messages.skipButton());
		skipButton.setPixelSize(60, 30);
		skipButton.ensureDebugId("skipButton");
		skipButton.setText(SKIP_BUTTON_TEXT);
		
		addButton(viewDetailedResults);
		addButton(closeButton);
		addButton(skipButton);
		
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	/**
	 * Builds the header box with the session name and operation type side by side; it also stores
	 * the box in the fieldSet field before returning it.
	 */
	private FieldSet basicDetailsFieldSet(String sessionName,
			String operationType) {
		fieldSet = new FieldSet();
		fieldSet.setHeight(10);
		fieldSet.setWidth(970);
		fieldSet.setHeading(messages.basicDetails());
		fieldSet.setStyleAttribute("marginLeft", "5px");
		fieldSet.setStyleAttribute("marginTop", "5px");
		fieldSet.setStyleAttribute("marginBottom", "5px");
		fieldSet.setStyleAttribute("marginRight", "5px");
		fieldSet.ensureDebugId("streamfieldSet");
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setWidth(970);
		hPanel.setHeight(10);
		hPanel.setSpacing(0);
		hPanel.ensureDebugId("fieldsethPanel");
		Label sessionNameLabel = new Label();
		sessionNameLabel.setText(messages.streamSubprojectName() + sessionName);
		sessionNameLabel.ensureDebugId("sessionNameLabel");
		Label operationTypeLabel = new Label();
		operationTypeLabel.setStyleAttribute("marginLeft", "20px");
		operationTypeLabel.setText(messages.operationType() + operationType);
		operationTypeLabel.ensureDebugId("operationTypeLabel");
		hPanel.add(sessionNameLabel);
		hPanel.add(operationTypeLabel);
		fieldSet.add(hPanel);
		return fieldSet;
	}

	/**
	 * Builds the full dialog for one job; jobId is what the grid proxy sends on every status
	 * request. The close and skip buttons start hidden, and the caller must show the dialog for
	 * loading to begin.
	 */
	public PrecheckStreamingOutputDialog(final String sessionName,
			String jobId, final String operationType, Listener<BaseEvent> listener, final Listener<ButtonEvent> skipButtonListener) {

		this();

		
		this.jobId = jobId;
		
		this.sessionName = sessionName;
		
		this.operationName = operationType;
		
		this.listener = listener;

		setHeading(messages.streamingResults());
		getStreamingContentPanel().setWidth(960);
		getStreamingContentPanel().setHeight("100%");
		getStreamingContentPanel().setBodyBorder(false);
		getStreamingContentPanel().setBorders(false);
		getStreamingContentPanel().setHeaderVisible(false);
		getStreamingContentPanel().ensureDebugId("streamingContentPanel");
		getStreamingContentPanel().setScrollMode(Style.Scroll.AUTO);
		getStreamingContentPanel().setBorders(false);
		

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setStyleAttribute("marginLeft", "5px");
		contentPanel.setStyleAttribute("marginTop", "10px");
		contentPanel.setStyleAttribute("marginBottom", "5px");
		contentPanel.setStyleAttribute("marginRight", "5px");
		contentPanel.ensureDebugId("contentPanel");
		contentPanel.setHeaderVisible(false);
		contentPanel.setHeight(320);
		contentPanel.setWidth(970);
		contentPanel.setLayout(new FitLayout());
		// createGrid also sets the listStore and streamingStepGrid fields, which onLoad needs in
		// order to start a load.
		contentPanel.add((Widget) createGrid());
		contentPanel.setBodyBorder(false);
		
		getStreamingContentPanel().add((Widget) basicDetailsFieldSet(sessionName, operationType));
		getStreamingContentPanel().add((Widget) contentPanel);

		summaryPanel.setWidth(960);
		summaryPanel.setHeight(80);
		summaryPanel.ensureDebugId("summaryPanel");
		summaryPanel.setStyleAttribute("marginLeft", "5px");
		summaryPanel.setStyleAttribute("marginTop", "5px");
		summaryPanel.setStyleAttribute("marginBottom", "5px");
		summaryPanel.setStyleAttribute("marginRight", "5px");
		
	    operationSummaryText.ensureDebugId("operationSummaryText");
		// Shows the running message until the final reply replaces it with the operation summary
		// heading.
		operationSummaryText.setText(messages.OperationRunning());
		operationSummaryText.setStyleAttribute("marginLeft", "5px");
		summaryPanel.add(operationSummaryText);
		
		summaryText.setText("");
		summaryText.ensureDebugId("summaryText");
		summaryText.setStyleAttribute("marginLeft", "5px");
		summaryPanel.add(summaryText);
		
		// The three count labels stay empty until the job finishes; then the proxy fills them from
		// the last reply.
		errorsLabel.setText("");
		errorsLabel.ensureDebugId("errorsLabel");
		errorsLabel.setStyleAttribute("marginLeft", "5px");
		errorsLabel.setWidth(160);
		
		warningLabel.setText("");
		warningLabel.ensureDebugId("warningLabel");
		warningLabel.setStyleAttribute("marginLeft", "5px");
		warningLabel.setWidth(180);
		
		informationLabel.setText("");
		informationLabel.ensureDebugId("informationLabel");
		informationLabel.setStyleAttribute("marginLeft", "5px");
		informationLabel.setWidth(250);
		
		summaryhPanel.setWidth(950);
		summaryhPanel.add(errorsLabel);
		summaryhPanel.add(warningLabel);
		summaryhPanel.add(informationLabel);
		summaryhPanel.ensureDebugId("SummaryHPanel");
		// Hidden here and shown only after the job finishes, and only if a caller listener was
		// given.
		viewDetailedResults.hide();
		summaryPanel.add(summaryhPanel);
		summaryPanel.setVisible(true);
		
		getStreamingContentPanel().add((Widget) summaryPanel);
		add(getStreamingContentPanel());
		
		// Close stays hidden while the job runs; the proxy shows it when the job finishes or a
		// status request fails.
		closeButton.hide();
		// Do not show view detailed results button, if no Listener is passed from API
		if(listener != null) {
			closeButton.addListener(Events.OnClick, listener);
			showViewDetailedButton = true;
		} else {
			showViewDetailedButton  = false;
			closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
				public void handleEvent(BaseEvent be) {
					hide();
				}
			});
		}
		
		// Skip is offered only when the caller supplies a handler, and the proxy hides it again
		// once the job finishes.
		skipButton.hide();
		if(skipButtonListener != null) {
			skipButton.addListener(Events.OnClick, skipButtonListener);
			skipButton.show();
		}
		
	}

	/**
	 * Method names: createGrid Method description: This method will create the
	 * grid with column information Parameters:
	 * 
	 * @return
	 */
	private Grid<BeanModel> createGrid() {
		// The three column widths add up to 60 + 535 + 350 = 945 pixels. Force-fit and auto-fill
		// are off below, so these widths are kept as set and fit inside the 970-pixel panel.
		ColumnModel columnMode = createColumnModel();
		listStore = getListStore();

		streamingStepGrid = new CustomGrid<BeanModel>(
				listStore, columnMode);
		streamingStepGrid.ensureDebugId("streamingStepGrid");
		streamingStepGrid.getView().setForceFit(false);
		streamingStepGrid.getView().setAutoFill(false);
		// Drops every listener registered on the grid view, leaving it as a plain display of the
		// loaded rows.
		streamingStepGrid.getView().removeAllListeners();
		streamingStepGrid.show();
		streamingStepGrid.setHeight(280);
		// Passing false leaves text selection enabled, so users can select and copy step messages.
		streamingStepGrid.disableTextSelection(false);
		
		return streamingStepGrid;
	}

	/**
	 * 
	 * Method Name: createColumnModel Method description: this method contains
	 * the metadata for all columns which are show on the core screen. Parameters:
	 * 
	 * @return
	 */
	private ColumnModel createColumnModel() {
		// Each column reads the bean property named by its constant; these must match the
		// StreamData properties set in computeStreamData.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		DefaultColumnConfig idCol = new DefaultColumnConfig(serialNo,
				messages.StreamSlNo(), 60, false, Style.HorizontalAlignment.RIGHT);
		idCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The renderer returns the stored value unchanged, so the div markup added in
				// computeStreamData stays in the cell value.
				return model.get(serialNo);
			}
		});

		columnConfigList.add(idCol);

		DefaultColumnConfig typeCol = new DefaultColumnConfig(messageType,
				messages.StreamMessageType(), 535, false);

		typeCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				return model.get(messageType);
			}
		});

		columnConfigList.add(typeCol);

		DefaultColumnConfig statusCol = new DefaultColumnConfig(status,
				messages.StreamStatus(), 350, false);

		statusCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				return model.get(status);
			}
		});

		columnConfigList.add(statusCol);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * 
	 * Method Name: getListStore Method description: this method returns the
	 * data store instance for the respective column.
	 * 
	 * @return
	 */
	private ListStore<BeanModel> getListStore() {
		// The store gets its rows only through this loader; nothing adds models to it directly.
		ListLoader<ListLoadResult<StreamData>> listLaoder = getLoader();
		ListStore<BeanModel> store = new ListStore(listLaoder);

		return store;
	}

	/**
	 * This method will load the stream details.
	 * 
	 * @return
	 */
	private ListLoader<ListLoadResult<StreamData>> getLoader() {
		// BeanModelReader wraps each StreamData bean as a BeanModel so the grid can read serialNo,
		// stepType and status by name. The raw casts only bridge the generic types of the GXT
		// loader classes.
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<StreamData>> streamProxy = getGridProxy();
		ListLoader<ListLoadResult<StreamData>> listLoader = (ListLoader) new BaseListLoader(
				streamProxy, (DataReader) beanmModelReader);
		return listLoader;
	}

	/**
	 * Widget's protected onLoad runs when the dialog is attached, so showing the dialog starts the
	 * first load. The proxy also calls this method directly to poll again. It uses
	 * streamingStepGrid, which only the full constructor creates.
	 */
	public void onLoad() {
		streamingStepGrid.getStore().getLoader().load();
		// Re-lays out the content panel after a load is started.
		getStreamingContentPanel().layout();
	}

	/**
	 * The proxy that feeds the store. Each load asks the service for the job's current output,
	 * hands the converted rows to the loader, and then either starts the next load or shows the
	 * final summary.
	 */
	private RpcProxy<List<StreamData>> getGridProxy() {
		final RpcProxy<List<StreamData>> streamDataList = new RpcProxy<List<StreamData>>() {
			@SuppressWarnings("unchecked")
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<StreamData>> callback) {
				// fetch the streaming output of the job; reloads until the job is done
				Util.getPreCheckInfoServiceProxy()
						.getJobStatusStreamingOutput(jobId,
								new AsyncCallback<StreamingOutput>() {
									@Override
									public void onFailure(Throwable caught) {
										// A session timeout is handled by the shared helper and
										// stops here. Otherwise a TransitionGUIException shows its
										// message, and in both remaining cases close is shown so
										// the user can leave.
										if (TransitionSessionTimeOutUtil
												.handleFailure(caught)) {
											return;
										}
										if (caught instanceof TransitionGUIException) {
											MessageBoxUtil
													.showErrorDialog(caught
															.getMessage());
										}
										closeButton.show();
									}

									@Override
									public void onSuccess(
											StreamingOutput result) {
										// This must run before the count checks below:
										// computeStreamData is where the error, warning and
										// informational counts from this reply are stored.
										callback.onSuccess(computeStreamData(result));
										// A true job status means the job is still running, so
										// another load starts as soon as this reply is handled,
										// with no delay between requests.
										if (result.getJobStatus()) {
											onLoad();
										} else {
											// The pass or fail message depends only on the error
											// count of the last reply; warnings alone still give
											// the pass message.
											if (getErrors() > 0) {
												summaryText
														.setText(" "
																+ messages
																		.streamFinalMessageFail(
																				operationName,
																				sessionName));
											} else {
												summaryText
														.setText(" "
																+ messages
																		.streamFinalMessagePass(
																				operationName,
																				sessionName));
											}
											operationSummaryText.setText(messages
									                .operationSummary());
											// For example, with 0 errors, 2 warnings and 5
											// informational results, the labels read "
											// <errorsText>0,", "  <warningText>2," and "
											// <informationalText>5".
											informationLabel.setText("  "+messages.informationalText()
													+ getInformational());
											warningLabel.setText("  "+messages.warningText()
													+ getWarnings()+","); 
											errorsLabel.setText("  "+messages.errorsText()
													+ getErrors()+","); 
											if(showViewDetailedButton == true){
												viewDetailedResults.show();
											}
											closeButton.show();
											skipButton.hide();
											summaryPanel.setVisible(true);
											// Requests the detailed results only when clicked. On
											// success it replaces this dialog with the results
											// popup.
											viewDetailedResults.addListener(
													Events.OnClick,
													new Listener<ButtonEvent>() {

														@Override
														public void handleEvent(
																ButtonEvent be) {
															// The fourth argument is the literal true, passed on
															// every request from this button.
															Util.getPreCheckInfoServiceProxy()
																	.getPreCheckSummaryDetails(
																			sessionName,
																			operationName,
																			jobId,
																			true,
																			new AsyncCallback<List<PreCheckDetailedInfo>>() {

																				@Override
																				public void onFailure(
																						Throwable caught) {
																					if (TransitionSessionTimeOutUtil
																							.handleFailure(caught)) {
																						return;
																					}
																					if (caught instanceof TransitionGUIException) {

																						MessageBoxUtil
																								.showErrorDialog(caught
																										.getMessage());
																					}
																				}

																				@Override
																				public void onSuccess(
																						List<PreCheckDetailedInfo> result) {

																					PreCheckResultsPopupView startSessionResultsPopupView = new PreCheckResultsPopupView(
																							sessionName,
																							result,
																							" "
																									+ operationName
																									+ " job results",
																							true,
																							operationName, true, null);
																					// This dialog is hidden before the results popup is
																					// shown, so only one of the two is visible.
																					hide();

																					startSessionResultsPopupView
																							.show();
																					
																					
																					// This local variable shadows the field. It looks up
																					// the popup's button with the id "close" so the
																					// caller's listener also runs when the popup is
																					// closed.
																					Button closeButton = startSessionResultsPopupView.getButtonById("close");
																					if(closeButton != null && listener != null) {
																						closeButton.addListener(Events.OnClick, listener);
																					}
																					
				
																				}

																			});
																																										
														}
													});
										}
									}

								});
			};
		};

		return streamDataList;
	}

	@SuppressWarnings("static-access")
	private List<StreamData> computeStreamData(StreamingOutput result) {
		List<StreamData> streamDataListObj = new ArrayList<StreamData>();
		int count = 0;
		setErrors(result.getErrorCount());
		setWarnings(result.getWarningCount());
		setInformational(result.getInformationCount());
		for (String element : result.getRecordsOrderedlist()) {
			StreamData streamDataObj = new StreamData();
			count++;
			// Only the exact status "Errors" gets the red wrapping. For example, the ordered list
			// ["A", "B"] with statuses A="Passed" and B="Errors" gives a plain row "1", "A",
			// "Passed" and a row "2", "B", "Errors" with each cell wrapped in the red div.
			if (result.getStreamingData().get(element).equals("Errors")) {
				streamDataObj.setSerialNo(wordWrapRedColorDivStyle + count
						+ divCloseTag);
				streamDataObj.setStepType(wordWrapRedColorDivStyle + element
						+ divCloseTag);
				streamDataObj.setStatus(wordWrapRedColorDivStyle
						+ result.getStreamingData().get(element) + divCloseTag);
				streamDataListObj.add(streamDataObj);
			} else {

				// Other rows are stored as plain text, with the serial number turned into a
				// string.
				streamDataObj.setSerialNo(count + "");
				streamDataObj.setStepType(element);
				streamDataObj.setStatus(result.getStreamingData().get(element));
				streamDataListObj.add(streamDataObj);
			}
		}
		return streamDataListObj;
	}

	public ContentPanel getStreamingContentPanel() {
		return streamingContentPanel;
	}

	public void setStreamingContentPanel(ContentPanel streamingContentPanel) {
		this.streamingContentPanel = streamingContentPanel;
	}

	/**
	 * Error count from the last reply; getErrors() > 0 selects the fail message when the job
	 * finishes.
	 */
	public int getErrors() {
		return Errors;
	}

	public void setErrors(int errors) {
		Errors = errors;
	}

	public int getWarnings() {
		return Warnings;
	}

	public void setWarnings(int warnings) {
		Warnings = warnings;
	}

	public int getInformational() {
		return Informational;
	}

	public void setInformational(int informational) {
		Informational = informational;
	}

	public TransitionToolComponentFactory getAntonovComponentFactory() {
		return antonovComponentFactory;
	}

	public void setAntonovComponentFactory(
			TransitionToolComponentFactory antonovComponentFactory) {
		this.antonovComponentFactory = antonovComponentFactory;
	}


}
