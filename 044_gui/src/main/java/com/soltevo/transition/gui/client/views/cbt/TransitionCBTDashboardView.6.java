package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionCBTDashboardView extends LayoutContainer implements
		TabItemSelection {

	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	private String subProjectName;

	private boolean isSubProjectConfCompleted = true;

	private TransitionState transitionSessionStatus;

	private CustomGrid<BeanModel> networkAddressGrid;

	private CustomGrid<BeanModel> operationHistoryGrid;

	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	private CustomGrid<BeanModel> scheduleGrid;

	private Button newScheduleButton;

	private TransitionScheduleGridDetails transitionScheduleGridDetails;

	private ListStore<BeanModel> mountPolicyStore;

	private ComboBox<BeanModel> mountPolicyCombo;

	private Html mountPolicyToolTip;
	
	private ContentPanel getOperationHistoryGridContentPanel() {
		ContentPanel operationHistoryGridContentPanel = new GridContentPanel();
		operationHistoryGridContentPanel.setStyleAttribute("margin-top", "2px");
		operationHistoryGridContentPanel.setHeaderVisible(false);
		operationHistoryGridContentPanel.setBodyBorder(false);
		operationHistoryGridContentPanel.disableTextSelection(true);
		operationHistoryGridContentPanel.setBorders(false);

		// Add the content of the contained grid here
		RpcProxy<List<JobDetails>> proxy = getOperationHistoryGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<JobDetails>> gridLoader = getOperationHistoryGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		operationHistoryGrid = new CustomGrid<BeanModel>(store, getOperationHistoryColumnModel());
		
		operationHistoryGrid.ensureDebugId("operationHistoryGrid");
		operationHistoryGrid.getView().setAutoFill(true);
		// The grid and its panel both use a fixed height of 325, matching the other dashboard
		// panels.
		operationHistoryGrid.setHeight(325);
		// The load starts as soon as the panel is built, and it needs subProjectName already set,
		// since the proxy reads that field at load time.
		operationHistoryGrid.getStore().getLoader().load();
		
		operationHistoryGridContentPanel.add(operationHistoryGrid);

		operationHistoryGridContentPanel.setHeight(325);

		return operationHistoryGridContentPanel;
	}

	/**
	 * Method that returns the operation history grid rpc proxy.
	 * 
	 * @return the proxy loading the session jobs
	 */
	private RpcProxy<List<JobDetails>> getOperationHistoryGridRPCProxy() {

		RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {

			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<JobDetails>> callback) {

				// On failure the loader callback is never invoked, so the history grid keeps its
				// previous rows. Only a TransitionGUIException is shown to the user; other errors
				// are dropped silently after unmasking.
				Util.getPreCheckInfoServiceProxy().getSessionJobs(subProjectName, MigrationType.CBT,
					new AsyncCallback<List<JobDetails>>() {

						@Override
						public void onFailure(Throwable error) {
							ClientUtils.unMaskMainPanel();
							// A timed-out session is fully handled by this check, so no error
							// dialog is shown on top of it.
							if (TransitionSessionTimeOutUtil
									.handleFailure(error)) {
								// Session timed out.
								return;
							}
							if (error instanceof TransitionGUIException) {
								MessageBoxUtil
										.showErrorDialog(error
												.getMessage());
							}
						}

						@Override
						public void onSuccess(List<JobDetails> result) {
							callback.onSuccess(result);
						}
					});

			}
		};
		return proxy;
	}

	private GridContentPanel getNetworkAddressGridContentPanel() {
		GridContentPanel networkAddressGridContentPanel = new GridContentPanel();
		networkAddressGridContentPanel.setBorders(false);
		networkAddressGridContentPanel.setBodyBorder(false);

		// Add the content of the contained grid here
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = getNetworkAddressGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> gridLoader = getNetworkAddressGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		networkAddressGrid = new CustomGrid<BeanModel>(store, getNetworkAddressColumnModel());
		networkAddressGrid.getView().setAutoFill(true);
		networkAddressGrid.setHeight("100%");
		networkAddressGridContentPanel.add(networkAddressGrid);

		Button newLIFBtn = addNewLIFButton();
		ButtonBar toolBar = addButtonToGrid(new ArrayList<Button>(Arrays.asList(newLIFBtn)));
		networkAddressGridContentPanel.setTopComponent(toolBar);

		networkAddressGridContentPanel.setHeading(messages.networkGridTitle());
		networkAddressGridContentPanel.setHeaderVisible(false);
		networkAddressGridContentPanel.setHeight(325);
		return networkAddressGridContentPanel;
	}

	/**
	 * @return the panel of schedule
	 */
	private GridContentPanel getScheduleGridContentPanel() {
		GridContentPanel scheduleGridContentPanel = new GridContentPanel();
		scheduleGridContentPanel.setBorders(false);
		scheduleGridContentPanel.setBodyBorder(false);

		// Add the content of the contained grid here
		DataProxy<List<BeanModel>> proxy = getScheduleGridRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<BeanModel>> gridLoader = getScheduleGridLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		scheduleGrid = new CustomGrid<BeanModel>(store, getScheduleGridColumnModel());
		scheduleGrid.ensureDebugId("smScheduleGridDashboard");

		// Auto-fill is off here, unlike the other grids, so columns keep their set widths (90 for
		// the schedule columns) instead of stretching.
		scheduleGrid.getView().setAutoFill(false);
		scheduleGrid.setHeight("100%");
		scheduleGridContentPanel.add(scheduleGrid);

		ArrayList<Button> buttonList = new ArrayList<Button>();
		buttonList.add(addCreateScheduleButton());

		ButtonBar toolBar = addButtonToGrid(buttonList);
		scheduleGridContentPanel.setTopComponent(toolBar);

		scheduleGridContentPanel.setHeading(messages.snapMirrorGridHeader());
		scheduleGridContentPanel.setHeaderVisible(false);
		scheduleGridContentPanel.setHeight(325);
		return scheduleGridContentPanel;
	}

	/**
	 * @return panel with mountpolicy details
	 */
	private NwfFormPanel addMountPolicyDetails() {
		HorizontalPanel panel = new HorizontalPanel();
		NwfFormPanel formPanel = new NwfFormPanel();
		formPanel.setBodyBorder(true);

		mountPolicyStore = ClientUtils.getMountpolicyStore();
		mountPolicyCombo = new ComboBox<BeanModel>();
		mountPolicyCombo.setFieldLabel(messages.mountPolicy());
		mountPolicyCombo.setDisplayField("summary");
		mountPolicyCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
		mountPolicyCombo.setStore(mountPolicyStore);
		mountPolicyCombo.setWidth("220");
		mountPolicyCombo.ensureDebugId("bashBordMountPolicyCombo");
		mountPolicyCombo.setEditable(false);

		LabelField textField = new LabelField(
				messages.selectMountpolicy());

		mountPolicyToolTip = new Html(
				messages.volumeSelectionToolTipIcon());
		mountPolicyToolTip.ensureDebugId("bashBordMountMountPolicyToolTip");

		panel.add(textField);
		panel.add(mountPolicyCombo);
		panel.add(mountPolicyToolTip);

		formPanel.add(panel);

		mountPolicyCombo.addListener(Events.SelectionChange,
				new Listener<BaseEvent>() {

					@Override
					public void handleEvent(BaseEvent be) {
						// The mount policy is sent to the server only while the session is in
						// PREPARATION or COPY. In other states the selection changes only the
						// combo box.
						if (getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.PREPARATION
								|| getTransitionSessionState(transitionSessionStatus) == TransitionSessionState.COPY) {
						ClientUtils
								.setMountPolicy(
										mountPolicyCombo.getSelection(),
										subProjectName);
						}
					}

				});
		return formPanel;
	}

	private Button addCreateScheduleButton() {
		newScheduleButton = new Button(messages.createSchedule());
		newScheduleButton.ensureDebugId("addScheduleDashboard");
		newScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(final BaseEvent be) {
				//if the schedules grid already has seven or more rows
				//do not show popup to add the scheduler.
				if (maxSchedulesReached()) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							messages.maxScheduleLimitReached());
				} else {
					String blockignMsg = messages
							.blockScheduleAdditionDueToOpenSubprjTab(subProjectName);
					// Whether the dialog opens is decided by the open-sub-project-tab check and
					// the callback it is given. This button does not open the dialog directly.
					checkForOpenSubprojectTab(blockignMsg,
							getScheduleAdditionPrjTabCheckCallback(blockignMsg));
				}
			}
		});
		return newScheduleButton;
	}

	private void showAddScheduleDialog() {
		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(
				messages, messages.createDataCopySchedule(), true,
				subProjectName, null, getScheduleGridOperationCallback(),
				getSourceControllerName(), true, null, null);
		newScheduleDialog.show();
	}

	/**
	 * ScheduleGridOperationCallBack.
	 * 
	 * @return The schedule grid operationcallback.
	 */
	public AsyncCallback<Void> getScheduleGridOperationCallback() {
		return new AsyncCallback<Void>() {

			// Failures are ignored. Only success triggers masking and reloading of the session
			// details.
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(Void result) {
				// The main panel is masked before the reload. It is expected to be unmasked by the
				// reload's own completion path.
				ClientUtils.maskMainPanel(messages.maskLoading());
				loadTransitionSessionDetails();
			}
		};
	}

	/*
	 * if the schedules grid already has seven or more rows do not
	 * show popup to add the scheduler.
	 */
	protected boolean maxSchedulesReached() {
		// The limit is seven rows counted in the loaded store, so it reflects only what the grid
		// last loaded. With 7 or more rows the add dialog is never offered.
		if (scheduleGrid.getStore().getCount() >= 7) {
			return true;
		}
		return false;
	}

	/**
	 * @return the Column Model of volume schedule grid.
	 */
	private ColumnModel getScheduleGridColumnModel() {
		int columnWidth = 90;

		transitionScheduleGridDetails = new TransitionScheduleGridDetails();
		List<ColumnConfig> columnConfigList = transitionScheduleGridDetails
				.getScheduleGridColumnConfig(columnWidth,
						messages.scheduleNameDashboard(),
						messages.scheduleRecurringDaysDashboard(),
						messages.startTimeDashboardGrid(),
						messages.durationDashboardGrid(),
						messages.endTimeDashboard(),
						messages.updateFrequencyDashboardGrid(),
						messages.noOfStreamsDashboardGrid(),
						messages.throttleLimitDashboard());

		DefaultColumnConfig activeCol = new DefaultColumnConfig(
				"isScheduleRunning", messages.scheduleActive(), 65, true,
				com.extjs.gxt.ui.client.Style.HorizontalAlignment.CENTER);
		activeCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation) model.getBean();

				boolean scheduleRunning = bean.isScheduleRunning();
				if (scheduleRunning) {
					return new Html(messages.scheduleActiveIndicator());
				}
				// Returning null leaves the cell empty for schedules that are not running.
				return null;
			}
		});
		// Inserted first so that the indexes used further down (8 for currently used streams, 7
		// for the header group) are counted with this column already at position 0.
		columnConfigList.add(0, activeCol);

		DefaultColumnConfig currentlyUsedStreamsCol = new DefaultColumnConfig(
				"currentlyUsedStreams", messages.currentlyUsedStreams(), 110,
				true,
				com.extjs.gxt.ui.client.Style.HorizontalAlignment.RIGHT);
		currentlyUsedStreamsCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation) model.getBean();
				Html text = new Html();
				// When the schedule is not running, the cell renders an empty Html rather than
				// null, so the cell stays blank.
				if (bean.isScheduleRunning())
					text.setHtml(bean.getCurrentlyUsedStreams());
				return text;
			}
		});
		// Index 8 is counted after "Active" was inserted at 0, so this column lands directly after
		// the streams column. Inserting at 0 must stay ahead of this insertion, or the index
		// refers to a different column.
		columnConfigList.add(8, currentlyUsedStreamsCol);

		DefaultColumnConfig actionCol = new DefaultColumnConfig(
				"scheduleActions", messages.scheduleActionsDashboard(), 80,
				false, Style.HorizontalAlignment.CENTER);
		actionCol.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Html modifyIcon = new Html();
				modifyIcon.ensureDebugId("modifyScheduleDashboard" + rowIndex);
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.modify(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								String blockignMsg = messages
										.blockScheduleModificationDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(
										blockignMsg,
										getScheduleModficationPrjTabCheckCallback(
												model, blockignMsg));
							}

						});

				Html deleteIcon = new Html();
				deleteIcon
						.ensureDebugId("removeScheduleDashboard" + rowIndex);
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "15px");
				deleteIcon.addListener(
					Events.OnClick,
					new Listener<BaseEvent>() {
						@Override
						public void handleEvent(BaseEvent be) {
							String blockignMsg = messages
									.blockScheduleFRemovalDueToOpenSubprjTab(subProjectName);
							checkForOpenSubprojectTab(blockignMsg,
									getScheduleRemovalPrjTabCheckCallback(model,
							blockignMsg));
						}
					});
				// Enable the icons only when the session state allows
				// schedule changes, else disable them
				ScheduleInformation bean = (ScheduleInformation) model.getBean();
				TransitionState sessionState = bean.getSessionState();
				if (SessionOperationsUtil
						.isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(sessionState))) {
					modifyIcon.enable();
					deleteIcon.enable();
				} else {
					modifyIcon.disable();
					deleteIcon.disable();
				}

				HorizontalPanel panel = new HorizontalPanel();
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "15px");
				panel.add(deleteIcon);
				return panel;
			}
		});
		columnConfigList.add(actionCol);
		//added header for concurrent streams in Vserver Snapmirror
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		// The header group spans row 0, starting at column 7, covering 2 columns. Column 7 is the
		// eighth column in the final order: "Active" was inserted at index 0, shifting the eight
		// schedule columns to 1..8, and "currently used streams" was inserted at index 8. The
		// group therefore covers the streams column at 7 and the currently used streams column at
		// 8. Adding or reordering columns before index 8 moves this group off its target.
		columnModel.addHeaderGroup(0, 7, new HeaderGroupConfig(messages.concurrentVSMTransfersHeading(), 1, 2));
		return columnModel;
	}

	/**
	 * removeSchedule.
	 * 
	 * @param model
	 *            The model instance.
	 */
	private void removeSchedule(BeanModel model) {
		//if the transition is in progress and the schedules grid has only
		//1 entry, show the last schedule confirmation message instead of
		//the normal schedule deletion message
		ScheduleInformation scheduleInfo = model
				.getBean();
		final String scheduleName = scheduleInfo
				.getScheduleName();
		String deleteMessage = messages
				.deleteScheduleConfirmQuestion(scheduleName);

		TransitionState sessionState = scheduleInfo.getSessionState();
		// The last-schedule warning applies only when sub-project configuration is complete, the
		// schedule's session is in transition, and exactly one row is loaded. With zero rows or
		// more than one row, the normal delete question is used.
		if (isSubProjectConfCompleted
				&& SessionOperationsUtil
						.isTransitionInProgress(getTransitionSessionState(sessionState))
				&& scheduleGrid.getStore() != null
				&& scheduleGrid.getStore().getCount() == 1) {
			deleteMessage = messages
					.lastScheduleDeleteConfirmationMessage(scheduleName);
		}

		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages.confirmation(), deleteMessage);
		messageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(final MessageBoxEvent be) {
				// The choice is read from the clicked button's text, compared without regard to
				// case. Any other button only closes the dialog and sends no request.
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {

					// The spinner is hidden in both the success and failure branches, so it never
					// stays open after the request returns.
					spinnerDialog.show();

					// RPC call here to remove the schedule.
					Util.getSessionServiceProxy()
						.removeSubprojectSchedule(subProjectName, scheduleName,
							new AsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable error) {
									spinnerDialog.hide();
									// The return value is ignored here, unlike in the history
									// proxy. A session-timeout failure can therefore still show
									// the error dialog if it is a TransitionGUIException.
									TransitionSessionTimeOutUtil
											.handleFailure(error);
									if (error instanceof TransitionGUIException) {
										MessageBoxUtil
												.showErrorDialog(error
														.getMessage());
									}
								}

								@Override
								public void onSuccess(Void result) {
									spinnerDialog.hide();
									// Reuses the shared success path, which masks the main panel
									// and reloads the session details, so the grids are refreshed
									// after removal.
									getScheduleGridOperationCallback()
											.onSuccess(result);
								}
							});
				} else {
					messageBox.close();
				}

			}
		});
	}

	private ListLoader<ListLoadResult<BeanModel>> getScheduleGridLoader(
			DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {
		ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(
				proxy, reader);
		return loader;

	}
}
