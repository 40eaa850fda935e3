/*
 * Shows one wizard step that lists the data copy schedules of the current subproject in a grid and
 * lets the user create, modify, remove and refresh them, then move back or forward. The grid's
 * store is fed by a BaseListLoader over an RpcProxy that asks the schedule details service for
 * every schedule of the subproject name in the form. Each load shows a spinner, sets the grid's
 * empty text and then enables Next only if at least one schedule is listed. Create and modify
 * dialogs get a callback that reloads the grid on success, and removal calls the same reload after
 * the server call returns. Every action first goes through the unsaved-changes check and runs only
 * when that check answers yes.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Wizard page for the data copy schedule step; the grid and buttons exist only after onRender has
 * run.
 */
public class SnapMirrorScheduleView extends ProjectWizard{

	/**
	 * Width handed to every data column; the action column gets 20 less (400). Force-fit on the
	 * grid view then scales the columns to the grid width.
	 */
	private static final int COL_WIDTH = 420;
	private FieldSet fieldSet = new FieldSet();
	private Grid<BeanModel> snapMirrorScheduleGrid;
	private ContentPanel gridContentPanel = new ContentPanel();
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	private HorizontalPanel buttonPanel;
	/**
	 * Same store the grid reads and the loader fills; left package-visible.
	 */
	ListStore<BeanModel> store;
	private Button nextButton;
	private Button backButton;
	private ContentPanel mainPanel= new ContentPanel();
	/**
	 * One spinner shared by the list load and the remove call, so each path hides it in both
	 * success and failure.
	 */
	final SpinnerDialog spinnerDialog2 = new SpinnerDialog();
	private TransitionScheduleGridDetails transitionScheduleGridDetails;
	/**
	 * Breadcrumb for the wizard, with the current step shown in a larger blue span.
	 */
	private static final String stepIndication =  "<b> IP Configuration > Precheck >  SVM Mapping >  Volume Mapping >  Interface Mapping  > " +
	"<span style=\"color:#023281;font-size:14px;\"> Data Copy Schedule </span>> Final Precheck > Plan Configuration > Subproject Summary</b>";
	/**
	 * Debug ids for UI tests, set with ensureDebugId; the modify and remove ids get the row index
	 * appended, e.g. modifySchedule2 for the third row.
	 */
	private static final String CREATE_SCHEDULE_DEBUG_ID = "invokeSchedule";
	private static final String REFRESH_SCHEUDLE_DEBUG_ID = "refreshScheduleGrid";
	protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeSchedule";
	protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifySchedule";
	private static final String SNAP_MIRROR_SCHEDULE_GIRD_DEBUG_ID = "smScheduleGrid";

	@SuppressWarnings("unchecked")
	@Override
	protected final void onRender(Element parent, int index) {
		// The parent renders first, then the page switches to FitLayout so mainPanel fills it.
		super.onRender(parent, index);
		setLayout(new FitLayout());
		
		setPageIndication(stepIndication);

		mainPanel.setHeaderVisible(false);
		mainPanel.setBodyBorder(false);
		mainPanel.setHeight(770);
		mainPanel.setWidth(1250);
		// Project details panel from the parent wizard sits above the schedule grid.
		mainPanel.add((Widget) getProjectContentPanel());
		// Builds the grid into fieldSet before fieldSet is added, and creates
		// snapMirrorScheduleGrid, which the create, refresh and limit checks read later.
		addSnapMirrorScheduleGrid();
		mainPanel.add(new Html(messages.createScheduleInfo()));
		mainPanel.add(fieldSet);
		mainPanel.add(getCreateScheduleWidget());
		// addButtonPanel also assigns nextButton, which adjustNextButtonState uses after every
		// load.
		mainPanel.add((Widget) addButtonPanel());
		mainPanel.setScrollMode(Style.Scroll.AUTO);
		add(mainPanel);
	}
	
	/**
	 * New callback on each call; success reruns the loader, and so the proxy, to show the changed
	 * list. Failure does nothing here, so the grid keeps its rows.
	 */
	public AsyncCallback<Void> getScheduleGridOperationCallback() {
		return new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
			}
			@Override
			public void onSuccess(Void result) {
				snapMirrorScheduleGrid.getStore().getLoader().load();
			}
		};
	}

	private Widget getCreateScheduleWidget() {
		HorizontalPanel hPanel = new HorizontalPanel();
		
		Button createScheduleButton = createActionButton(messages.createSchedule());
		createScheduleButton.ensureDebugId(CREATE_SCHEDULE_DEBUG_ID);
		createScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						// The limit uses the rows the store holds now, not a fresh server count.
						if(maxSchedulesReached()){
							MessageBoxUtil.showInfoDialog(messages.information(), messages.maxScheduleLimitReached());
						} else{
							// Create mode passes true and a null schedule, where the modify path
							// passes false and the row's bean.
							NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
									messages.createDataCopySchedule(), true, getSubProjectName().getValue(), null, getScheduleGridOperationCallback(), 
									getOriginControllerField().getText(),false,null,null);
							newScheduleDialog.show();
						}
					}
					@Override
					public void onNoClick() {
					}
				});
			}
		});
		
		Button refreshButton = createActionButton(messages.dashRefresh());
		refreshButton.ensureDebugId(REFRESH_SCHEUDLE_DEBUG_ID);
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				snapMirrorScheduleGrid.getStore().getLoader().load();
			}
		});
		
		hPanel.add((Widget) createScheduleButton);
		hPanel.add(refreshButton);
		return hPanel;
		}
	/**
	 * setPixelSize sets 70 by 30, then setWidth overrides the width, so the button ends up 100 by
	 * 30.
	 */
	private Button createActionButton(String text) {
		Button button = new Button(text);
		button.setStyleAttribute("font-weight", "bold");
		button.setStyleAttribute("margin-left", "3px");
		button.setPixelSize(70, 30);
		button.setWidth(100);
		return button;

	}

	// At most seven data copy schedules per subproject
	private boolean maxSchedulesReached(){
		// Seven or more rows blocks creation; with 6 rows it returns false and the dialog opens.
		if(snapMirrorScheduleGrid.getStore().getCount() >= 7){
			return true;
		}
		return false;
	}
	
	private HorizontalPanel addButtonPanel() {
		buttonPanel = new HorizontalPanel();
		buttonPanel.setHeight(40);
		backButton = new Button();
		backButton.setText(this.messages.previouse());
		backButton.setPixelSize(70, 30);
		// The 500px left margin pushes Back and Next away from the left edge of the panel.
		backButton.setStyleAttribute("marginLeft","500px");
		backButton.setStyleAttribute("marginRight", "5px");
		nextButton = new Button();
		nextButton.setText(this.messages.next());
		nextButton.setPixelSize(70, 30);
		nextButton.setStyleAttribute("marginRight", "5px");
		 buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		 backButton.ensureDebugId("back");
		 buttonPanel.add( backButton);
		 nextButton.ensureDebugId("next");
		 buttonPanel.add( nextButton);
		 
		

			// Next opens the precheck view in a new tab entry for the project, once unsaved
			// changes have been confirmed.
			nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
				@Override
				public void handleEvent(ButtonEvent be) {
					ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
							new UnsavedChangesCallback() {
						@Override
						public void onYesClick() {
							loadDefaultStateOfRename();
				    	EntryModel entry = new EntryModel(getProjectName().getValue(), 
				    			new SevenModePreCheckView(true), true);
				    			TabPanelController.goTo(entry);
						}
						@Override
						public void onNoClick() {
						}
					});
				}
			});
			// Back returns to the interface mapping view through the same unsaved-changes check.
			backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
				
				@Override
				public void handleEvent(ButtonEvent be) {
					ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
							new UnsavedChangesCallback() {
						@Override
						public void onYesClick() {
							loadDefaultStateOfRename();
					EntryModel entry = new EntryModel(getProjectName().getValue(), 
							new InterfaceMappingView(), true);
				TabPanelController.goTo(entry);
						}
						@Override
						public void onNoClick() {
						}
					});
				}
			});
			return buttonPanel;
	}
	
	/**
	 * Next needs at least one schedule: 0 rows or no store disables it, 1 or more enables it.
	 */
	private void adjustNextButtonState(){
		if(snapMirrorScheduleGrid.getStore()!=null && snapMirrorScheduleGrid.getStore().getCount() >= 1)
		{
			nextButton.enable();
		}else{
			nextButton.disable();
		}
	}

	private void addSnapMirrorScheduleGrid() {
		fieldSet.setHeight(350);
		fieldSet.setWidth(1200);
		fieldSet.setStyleAttribute("marginLeft", "5px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		fieldSet.setLayout(new FitLayout());
		fieldSet.setHeading(messages.snapMirrorFieldSetHeader());
		
	    gridContentPanel.setHeight("50%");
	    gridContentPanel.setWidth("50%");
	    gridContentPanel.setLayout(new FitLayout());
		// Chain is proxy to loader to store to grid, so a call to the loader's load refills the
		// grid.
		RpcProxy<List<ScheduleInformation>> proxy = getRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<ScheduleInformation>> gridLoader = getGridLoader(proxy, reader);
		store = new ListStore<BeanModel>(gridLoader);
		snapMirrorScheduleGrid = new Grid<BeanModel>(store, createScheduleColumnModel());
		snapMirrorScheduleGrid.ensureDebugId(SNAP_MIRROR_SCHEDULE_GIRD_DEBUG_ID);
		snapMirrorScheduleGrid.setColumnLines(true);
		snapMirrorScheduleGrid.getView().setForceFit(true);
		snapMirrorScheduleGrid.setHeight("100%");
		snapMirrorScheduleGrid.setStripeRows(true);
		gridContentPanel.setStyleAttribute("background-color", "white");
		gridContentPanel.add((Widget) snapMirrorScheduleGrid);
		gridContentPanel.setHeading(messages.snapMirrorGridHeader());
		gridContentPanel.setHeaderVisible(true);
		fieldSet.add(gridContentPanel);	
	}

	private ListLoader<ListLoadResult<ScheduleInformation>> getGridLoader(RpcProxy<List<ScheduleInformation>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<ScheduleInformation>> loader = new BaseListLoader<ListLoadResult<ScheduleInformation>>(
				proxy, (DataReader) reader);
		return loader;
	}

	private RpcProxy<List<ScheduleInformation>> getRPCProxy() {
		RpcProxy<List<ScheduleInformation>> proxy = new RpcProxy<List<ScheduleInformation>>() {
			@Override
			protected void load(Object loadConfig,final AsyncCallback<List<ScheduleInformation>> callback) {
				spinnerDialog2.show();
				Util.getScheduleDetailsProxy().getSubprojectSchedules(getSubProjectName().getValue(), new AsyncCallback<List<ScheduleInformation>>(){
					@Override
					public void onFailure(Throwable error) {
						spinnerDialog2.hide();
						TransitionSessionTimeOutUtil.handleFailure(error);
						// Only TransitionGUIException messages are shown to the user; other errors
						// go just to the session handler.
						if(error instanceof TransitionGUIException){
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
						// Next is still updated on failure, from whatever rows the store already
						// holds.
						SnapMirrorScheduleView.this.adjustNextButtonState();
					}
					
					@Override
					public void onSuccess(List<ScheduleInformation> result) {
						spinnerDialog2.hide();
						if(result!=null){
							// The empty text is set before the rows are handed on, so an empty
							// list shows the no-schedules message rather than a blank grid.
							if(result.isEmpty()){
								snapMirrorScheduleGrid.getView().setEmptyText(messages.noSchedules());
							}
							callback.onSuccess(result);
						}
						// Runs after the loader has handed the rows to the store, so the count
						// reflects the new list.
						adjustNextButtonState();
					}
				});

			}
		};
		return proxy;
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		// Reset and project information reload on each attach; the grid itself is loaded only
		// through load() or the buttons.
		loadDefaultStateOfRename();
		getProjectInformation();
	}

	private ColumnModel createScheduleColumnModel() {
		// Builds the data columns from the header labels; the action column is appended last.
		transitionScheduleGridDetails = new TransitionScheduleGridDetails();
		List<ColumnConfig> columnConfigList = transitionScheduleGridDetails.getScheduleGridColumnConfig(
						COL_WIDTH,messages.scheduleName(),messages.recurringDaysFieldsetLabel(),
						messages.startTimeGridHeader(), messages.durationGridHeader(),messages.endTimeLabel(), messages.updateFrequencyGridHeader(),
						messages.noOfStreamsGridHeader(),messages.throttleLimitGridHeader());
		// The action column is built by the renderer below rather than from a bean property.
		DefaultColumnConfig actionCol = new DefaultColumnConfig("scheduleActions",messages.editRemove(),  COL_WIDTH-20,false,Style.HorizontalAlignment.CENTER);
		actionCol.setRenderer(new GridCellRenderer<BeanModel>() {
			// Renders a fresh modify icon and delete icon for each row, with listeners bound to
			// that row's model.
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html modifyIcon = new Html();
				modifyIcon.ensureDebugId(MODIFY_SCHEDULE_DEBUG_ID + rowIndex);
				modifyIcon.setToolTip(messages.modify());
				modifyIcon.setHtml(messages.editImgUrl());			
				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>(){
					public void handleEvent(BaseEvent be) {		
						ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
								new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								// The bean behind the row is passed to the dialog so it opens on
								// the existing schedule.
								ScheduleInformation scheduleInfo = model.getBean();
								NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
										messages.modifyDataCopySchedule(), false, getSubProjectName().getValue(), scheduleInfo,
										getScheduleGridOperationCallback(), getOriginControllerField().getText(),false,null,null);
				newScheduleDialog.show();
							}
							@Override
							public void onNoClick() {
							}
						});
					}
				});

				Html deleteIcon = new Html();
				deleteIcon.ensureDebugId(REMOVE_SCHEDULE_DEBUG_ID + rowIndex);
				deleteIcon.setToolTip(messages.remove());
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left","20px");
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>(){
					public void handleEvent(BaseEvent be) {
						ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
								new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								ScheduleInformation scheduleInfo = model.getBean();
								// The name is captured once and used both in the confirmation text
								// and in the remove call.
								final String scheduleName = scheduleInfo.getScheduleName();
								final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages.confirmation(), messages.deleteScheduleConfirmQuestion(scheduleName));
								messageBox.addCallback(new Listener<MessageBoxEvent>() {
									@Override
									public void handleEvent(MessageBoxEvent be) {
										// Only a button whose text is "yes", in any case, deletes;
										// any other button just closes the box.
										if("yes".equalsIgnoreCase(be.getButtonClicked().getText())){
											spinnerDialog2.show();
											// Removal is by subproject name and schedule name, so
											// the row index plays no part once the call is made.
											Util.getScheduleDetailsProxy().removeSubprojectSchedule(getSubProjectName().getValue(),scheduleName, new AsyncCallback<Void>() {
												@Override
												public void onFailure(Throwable error) {
													spinnerDialog2.hide();
													TransitionSessionTimeOutUtil.handleFailure(error);
													if(error instanceof TransitionGUIException) {
														MessageBoxUtil.showErrorDialog(error.getMessage());
													}
												}

												@Override
												public void onSuccess(Void result) {
													spinnerDialog2.hide();
													// Reuses the grid reload callback so the removed row
													// disappears after the server confirms.
													getScheduleGridOperationCallback().onSuccess(result);
												}
											});
										} else {
											messageBox.close();
										}
									}
								});
							}
							@Override
							public void onNoClick() {
							}
						});
					}
				});
				// The two icons sit side by side, the delete icon offset 20px from the modify
				// icon.
				HorizontalPanel panel = new HorizontalPanel();
			    panel.add((Widget) modifyIcon);
				panel.setStyleAttribute("margin-left", "25px");
				panel.add((Widget) deleteIcon);
				return panel;
			}
		});
		columnConfigList.add(actionCol);
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	@Override
	public void load() {
		snapMirrorScheduleGrid.getStore().getLoader().load();
	}

}
