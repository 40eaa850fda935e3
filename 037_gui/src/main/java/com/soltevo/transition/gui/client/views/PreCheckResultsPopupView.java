/*
 * Shows the results of one pre-check job in a modal dialog. The dialog has a grid with ID, type,
 * message, recommended action and affected-object columns, and below it a filter bar with error,
 * warning and information checkboxes and a CSV export link. The four-argument constructor keeps
 * the passed result list as the unfiltered source, builds the grid and its store, and lays the
 * grid out above the filter bar in an 80/20 split. It then sets the checkboxes from the heading
 * and filters once. Each checkbox click rebuilds the store from that saved list, keeping the rows
 * whose type matches a checked box label, and rows of error type render as red text.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.CheckBoxGroup;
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
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PreCheckResultsPopupView  extends Dialog {
	private ListStore<BeanModel> listStore ;
	private CustomGrid<BeanModel> volumeGrid;
	private String subPrjName;
	private CheckBoxGroup checkBoxGroup;
	private CheckBox errorCheckBox;
	private CheckBox warningCheckBox;
	private CheckBox informationCheckBox;
	private ContentPanel mainContentPanel = new ContentPanel();
	/**
	 * Full result list as passed to the constructor; every filter run reads from it, so the store
	 * only ever holds a filtered view of it.
	 */
	private  List<JobResultDetailedInfo> preCheckSummaryDetailsStoreCopy; 
	/**
	 * Assigned only in the four-argument constructor, while the renderers and the filter panel
	 * call it, so it stays null if only the no-argument constructor runs.
	 */
	private TransitionMessages messages; 
	
	/**
	 * Opening div that wraps long text inside the cell width; rows whose type is error use the red
	 * variant on the next line instead, and both are closed by divCloseTag.
	 */
	final private String wordWrapDivStyle = new String("<div  style = \" word-wrap:break-word; width:100%; white-space:pre-wrap \">");
	final private String wordWrapRedColorDivStyle = new String("<div  style = \" word-wrap:break-word; width:100%; white-space:pre-wrap; color: #FF0000\">");
	private String divOpenTag = new String("<div>");
	private String divCloseTag = new String("</div>");
	
	/**
	 * Sets up only the dialog frame: modal, no close tool, a single centred close button, Escape
	 * closes it, fit layout, 950 by 500.
	 */
	public PreCheckResultsPopupView()
	{
		this.setBorders(true);
		this.setClosable(false);
		this.setModal(true);
		this.setButtons("close");
		this.setButtonAlign(Style.HorizontalAlignment.CENTER);
		this.setOnEsc(true);
		this.setLayout(new FitLayout());
		this.setWidth("950");
		this.setHeight("500");
		this.setBodyBorder(false);
		this.setBorders(false);
		
	}
	
	public PreCheckResultsPopupView(String headerPrefix, List<JobResultDetailedInfo> result, String heading, boolean displayManualSteps) {
		this();
		messages = GWT.create(TransitionMessages.class);
		String colon=":";
		// Only the part before the first colon goes into the heading, e.g. prefix "Proj:7" with
		// heading " Pause job results" gives "Proj Pause job results". The full prefix, colon
		// included, is still kept as the sub-project name used by the loader proxy and by the
		// export link.
		if(headerPrefix.contains(colon))
		{
			String[] split = headerPrefix.split(":");
			setHeading(split[0] + heading);
		}
		else
		{
			setHeading(headerPrefix + heading);
		}
		String subProjectName =headerPrefix;
		setSubPrjName(subProjectName);
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeight("100%");
		contentPanel.setWidth("100%");
			
		
		// createGrid assigns the listStore field, so it must run before the store is cleared and
		// filled below.
		contentPanel.add(createGrid());
		contentPanel.setLayout(new FitLayout());
		contentPanel.setHeaderVisible(false);
		contentPanel.setFrame(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setBorders(false);
		
		mainContentPanel.setHeight("100%");
		mainContentPanel.setWidth("100%");		
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.setBodyBorder(false);
		mainContentPanel.setBorders(false);
		mainContentPanel.setLayout(new FitLayout());
	
		listStore.removeAll();
		
		BeanModelFactory factory = BeanModelLookup.get().getFactory(JobResultDetailedInfo.class);		
		// The store is filled straight from the passed list here, not through the loader, and the
		// same list is saved as the source for later filtering.
		preCheckSummaryDetailsStoreCopy= result;
		listStore.add(factory.createModel(result));
		
		// The filter panel creates the checkboxes and checkBoxGroup, so it must be built before
		// checkAllGridFilters and filterGridOnCheckBoxClick touch them; that filter run then
		// replaces the unfiltered rows added above.
		ClientUtils.doNorthSouthLayout(mainContentPanel, contentPanel, 0.8f,createCheckBoxFilterPanel(subProjectName,heading),0.2f, false);
		checkAllGridFilters(heading);
		
		filterGridOnCheckBoxClick();
		add(mainContentPanel);
}
	public String getSubPrjName() {
		return subPrjName;
	}
	public final void setSubPrjName(String subPrjName) {
		this.subPrjName = subPrjName;
	}
	/**
	 * Null becomes the literal text null; any other value is HTML-escaped from its toString, so
	 * cell text cannot add markup to the rendered div.
	 */
	private static String escapeHtml(Object value) {
		return value == null ? "null" : SafeHtmlUtils.htmlEscape(value.toString());
	}
	/**
	 * Builds the store with its loader first, then the grid on top of it; passing false to
	 * disableTextSelection leaves cell text selectable for copying.
	 */
	private Grid<BeanModel> createGrid() {
		ColumnModel columnModel = createColumnModel();
		 listStore = getListStore();
		volumeGrid = new CustomGrid<BeanModel>(listStore, columnModel);	
		volumeGrid.getView().setAutoFill(true);	
		volumeGrid.getView().removeAllListeners();
		volumeGrid.show();
		volumeGrid.setHeight("80%");		
		volumeGrid.disableTextSelection(false);		
		return volumeGrid;
	}
	
	private ListStore<BeanModel> getListStore() {
		final ListLoader<ListLoadResult<JobResultDetailedInfo>> listLaoder = getLoader();
		ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);
		return listStore;
	}

	/**
	 * BeanModelReader turns each JobResultDetailedInfo that the proxy returns into a BeanModel for
	 * the store; the raw BaseListLoader type is why the rawtypes warning is suppressed.
	 */
	private ListLoader<ListLoadResult<JobResultDetailedInfo>> getLoader() {
		BeanModelReader beanModelReader = new BeanModelReader();
		RpcProxy<List<JobResultDetailedInfo>> volumeProxy = getGridProxy();		
		@SuppressWarnings("rawtypes")
		ListLoader<ListLoadResult<JobResultDetailedInfo>> listLoader = new BaseListLoader(volumeProxy, beanModelReader);		
		return listLoader;
	}

	private RpcProxy<List<JobResultDetailedInfo>> getGridProxy() {
		RpcProxy<List<JobResultDetailedInfo>> volumeProxy = new RpcProxy<List<JobResultDetailedInfo>>(){

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<JobResultDetailedInfo>> callback) {
				// Requests the details for the current subPrjName, and only onSuccess forwards to
				// the loader's callback. A session timeout is handled by
				// TransitionSessionTimeOutUtil and stops there, a TransitionGUIException shows its
				// message in an error dialog, and other errors go no further.
				Util.getSessionServiceProxy().getPreCheckSummaryDetails(
						getSubPrjName(), new AsyncCallback<List<JobResultDetailedInfo>>() {
							
							@Override
							public void onFailure(Throwable caught) {
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
									return;
								}
								if (caught instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(caught.getMessage());
								} 
								
							}

							@Override
							public void onSuccess(List<JobResultDetailedInfo> result) {
								callback.onSuccess(result);
							}
						});
			}
		};
		return volumeProxy;
	}
	private ColumnModel createColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		DefaultColumnConfig idCol = new DefaultColumnConfig("id","ID",50,Boolean.valueOf(true));
			
		idCol.setRenderer(new GridCellRenderer<ModelData>(){

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// ID cells use a plain div unless the row type equals the localized error label
				// ignoring case, e.g. type "ERROR" against the label "Error" turns the cell red.
				String style = divOpenTag;
				if(model.get("type")!=null) {
				 String type = model.get("type");
					if(type.equalsIgnoreCase(messages.error()))
					{
						style=wordWrapRedColorDivStyle;
					}
			}	
				return style + escapeHtml(model.get("id")) +divCloseTag;
			}});
		
		
			columnConfigList.add(idCol);
			DefaultColumnConfig typeCol = new DefaultColumnConfig("type","Type",100,Boolean.valueOf(true));
			typeCol.setRenderer(new GridCellRenderer<ModelData>(){

				@Override
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store, Grid<ModelData> grid) {
					// Same red-on-error rule as the ID column, applied to the type text itself.
					String style = divOpenTag;
					if(model.get("type")!=null) {
					 String type = model.get("type");
						if(type.equalsIgnoreCase(messages.error()))
						{
							style=wordWrapRedColorDivStyle;
						}
				}	
					return style + escapeHtml(model.get("type")) + divCloseTag;
				}});
			
	
			columnConfigList.add(typeCol);
			
			
		
			DefaultColumnConfig messageColumeConfig = new DefaultColumnConfig("message",messages.message(),350,Boolean.valueOf(false));					
			messageColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
				@Override
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store, Grid<ModelData> grid) {
						// Message cells start from the wrapping style so long text breaks inside
						// the column width, and switch to the red wrapping style for error rows;
						// the recommended-action column below does the same.
						String style = wordWrapDivStyle;
						
						if(model.get("type")!=null) {
							 String type = model.get("type");
								if(type.equalsIgnoreCase(messages.error()))
								{
									style=wordWrapRedColorDivStyle;
								}
						}	
						return style + escapeHtml(model.get("message")) +divCloseTag;
				}
				
				
				});
					
			columnConfigList.add(messageColumeConfig);
			
			DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig("recommendedAction",messages.preCheckRecommendedAction(),350,Boolean.valueOf(false));
			actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>(){
				@Override
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store, Grid<ModelData> grid) {
					String style = wordWrapDivStyle;
					
					if(model.get("type")!=null) {
						 String type = model.get("type");
							if(type.equalsIgnoreCase(messages.error()))
							{
								style=wordWrapRedColorDivStyle;
							}
					}	
					return style + escapeHtml(model.get("recommendedAction")) + divCloseTag;
				}
				});
			
			columnConfigList.add(actionColumeConfig);
			
			// Affected Objects column
			actionColumeConfig = new DefaultColumnConfig("Affected Objects",messages.AffectedObjects(),100,Boolean.valueOf(false));
			// The column's property name is not read here; the renderer takes the list from the
			// model's affectedObjects value directly.
			actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>(){
				@SuppressWarnings("unchecked")
				@Override
				public Object render(final ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store, Grid<ModelData> grid) {
					String style = wordWrapDivStyle;
					// The list read here is captured by the click handler below, which builds the
					// popup from it.
					final List<String> affectedList = (List<String>) model.get("affectedObjects");
					if(model.get("type")!=null) {
						 String type = model.get("type");
							if(type.equalsIgnoreCase(messages.error()))
							{
								style=wordWrapRedColorDivStyle;
							}
					}	
					// The anchor and its handler are built on every render but returned only when
					// the list has more than five entries.
					final Anchor affectObjAnchor = new Anchor("Affected Objects");
					affectObjAnchor.addClickHandler(new ClickHandler(){
						@Override
						public void onClick(ClickEvent event) {
							StringBuilder affectedObj= new StringBuilder();							
							final ContentPanel affectedObjPanel= new ContentPanel();
							affectedObjPanel.setWidth("100%");
							affectedObjPanel.setHeight("100%");
							affectedObjPanel.setHeaderVisible(false);
							affectedObjPanel.setBodyBorder(false);
							affectedObjPanel.setScrollMode(Style.Scroll.AUTO);
							affectedObjPanel.setLayout(new FitLayout());
							Text affectedText = new Text("");
							affectedText.setStyleAttribute("marginLeft", "5px");
							// The popup shows a bold underlined header, then each escaped entry on
							// its own line.
							affectedObj.append("<b><u>Objecttype : Objectname</u></b><br>");
							for (String element : affectedList) {
								affectedObj.append(escapeHtml(element)+"<br>");
							}							
							affectedText.setText(affectedObj.toString());
							affectedObjPanel.add(affectedText);
							final Dialog affectedMessageBox = new Dialog();							
							affectedMessageBox.setHeading("Affected Objects");
							affectedMessageBox.add(affectedObjPanel);
							affectedMessageBox.setModal(true);
							affectedMessageBox.setLayout(new FitLayout());
							affectedMessageBox.setButtonAlign(Style.HorizontalAlignment.CENTER);
							affectedMessageBox.setButtons("close");
							affectedMessageBox.setClosable(false);
							affectedMessageBox.setWidth(700);
							affectedMessageBox.setHeight(400);							
							affectedMessageBox.setResizable(false);
							affectedMessageBox.show();
						}
						});
					// Chooses the cell form: six or more entries give the link that opens the
					// popup. Up to five are shown inline, each preceded by a line break, e.g. two
					// entries render as style, br, first, br, second, closing div. An empty list
					// leaves only the empty styled div.
					if(affectedList.size()>5){
					return affectObjAnchor;
					}
					else{
						StringBuilder affectedObj= new StringBuilder();						
						for (String element : affectedList) {
							affectedObj.append("<br>"+escapeHtml(element));
						}
						return style+affectedObj.toString() + divCloseTag;
					}
				}
				});
			
				columnConfigList.add(actionColumeConfig);
				//End For Affected Objects 
			ColumnModel columnModel = new ColumnModel(columnConfigList);			
			return columnModel;
		
	}
	
	/**
	 * Both are created with the instance and filled in by createCheckBoxFilterPanel.
	 */
	protected final FormPanel exportFormPanel = new FormPanel();
	private Anchor viewStartResults = new Anchor();
	
	private HorizontalPanel createCheckBoxFilterPanel(final String sessionName,
			final String heading) {
		final HorizontalPanel horizontalPanel;
		final Html warningText;
		warningText = new Html();
		
		
		errorCheckBox = new CheckBox();
		errorCheckBox.setBoxLabel(messages.error());
		// Each of the three boxes refilters the grid on click, so the grid always reflects the
		// current set of checked boxes.
		errorCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				filterGridOnCheckBoxClick();
			}
		});

		warningCheckBox = new CheckBox();
		warningCheckBox.setBoxLabel(messages.warning());
		warningCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				filterGridOnCheckBoxClick();
			}
		});

		informationCheckBox = new CheckBox();
		informationCheckBox.setBoxLabel(messages.information());
		informationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				filterGridOnCheckBoxClick();
			}
		});
		
		
		
		// The form stays hidden; it is used only to submit a POST to the export URL set on each
		// link click.
		exportFormPanel.add(new HTML(""));
		exportFormPanel.setVisible(false);
		exportFormPanel.setMethod(FormPanel.Method.POST);
		viewStartResults.setHTML(messages.savePreCheckLinks());
		viewStartResults.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Builds the export address from the module base URL with the session name and the
				// heading as encoded query parameters; String.valueOf turns a null into the text
				// null instead of failing.
				String checkListURL = GWT.getModuleBaseURL()
				+ "getCSVFile?" + "sessionName="
				+ URL.encodeQueryString(String.valueOf(sessionName)) + "&operation="
				+ URL.encodeQueryString(String.valueOf(heading))
			;
				exportFormPanel.setAction(checkListURL);
				exportFormPanel.submit();

		}});

		// Grouping the boxes lets filterGridOnCheckBoxClick read all checked boxes at once through
		// getValues.
		checkBoxGroup = new CheckBoxGroup();

		checkBoxGroup.add(errorCheckBox);
		checkBoxGroup.add(warningCheckBox);
		checkBoxGroup.add(informationCheckBox);
		
		horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(warningText);
		horizontalPanel.add(checkBoxGroup);
		horizontalPanel.add(viewStartResults);		
		horizontalPanel.add(exportFormPanel);
		
		horizontalPanel.setSpacing(4);
		horizontalPanel.setLayoutData(new FitLayout());
		horizontalPanel.setHeight("95%");
		horizontalPanel.setWidth("100%");
		horizontalPanel
				.setHorizontalAlignment(HasHorizontalAlignment.HorizontalAlignmentConstant.endOf(HasDirection.Direction.RTL));
		return horizontalPanel;
	}
	
	
	private void checkAllGridFilters(String heading) {
		// Headings must match exactly, leading space and case included; only these three headings
		// check the information box on open, while error and warning always start checked.
		if (" Pause job results".equals(heading)
				|| " Resume Job results".equals(heading)
				|| " Abort job results".equals(heading)) {
			informationCheckBox.setValue(true);
		} else {
			informationCheckBox.setValue(false);
		}
		errorCheckBox.setValue(true);
		warningCheckBox.setValue(true);
	}
	
	
	protected final void filterGridOnCheckBoxClick() {
		// filter grid store according to checks 
		List<CheckBox> clickedBoxes = checkBoxGroup.getValues();
		Set<String> checkedValuesSet = new HashSet<String>();
		List<JobResultDetailedInfo> filteredGridStore = new LinkedList<JobResultDetailedInfo>();
		for (CheckBox checkBox : clickedBoxes) {
			checkedValuesSet.add(checkBox.getBoxLabel());
		}
		// With no box checked, the grid is cleared completely.
		if(checkedValuesSet.size() == 0) {
			listStore.removeAll();
			listStore.commitChanges();
			return;
		}
		List<JobResultDetailedInfo> gridStoreData = preCheckSummaryDetailsStoreCopy;
		
		if(checkedValuesSet.size() == 4) {
			listStore.removeAll();
			BeanModelFactory factory = BeanModelLookup.get().getFactory(JobResultDetailedInfo.class);
			listStore.add(factory.createModel(gridStoreData));
			listStore.commitChanges();
			return;
		}
		
		// Keeps the order of the saved list, and the break adds each row at most once. Example:
		// with only Error and Warning checked, a row of type Information matches neither label and
		// is dropped.
		for (JobResultDetailedInfo summaryDetail : gridStoreData) {
			for (String checkedValue : checkedValuesSet) {
				if(summaryDetail.getType().equalsIgnoreCase(checkedValue) ) {
					filteredGridStore.add(summaryDetail);
					break;
				}
			}
		}
		
		// The store is rebuilt from fresh bean models and committed, so no pending record changes
		// remain.
		listStore.removeAll();
		BeanModelFactory factory = BeanModelLookup.get().getFactory(JobResultDetailedInfo.class);
		listStore.add(factory.createModel(filteredGridStore));
		listStore.commitChanges();
	}
}
