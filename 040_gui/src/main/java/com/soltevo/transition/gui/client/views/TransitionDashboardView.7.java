package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadConfig;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.client.widget.configurations.ConfigurationViewDialog;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

public class TransitionDashboardView extends LayoutContainer implements
		TabItemSelection {

	private TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);

	private Button updateConfigButton = new Button(messages.editConfiguration());

	private boolean enablePrecutoverTestMode = true;

	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();

	private String subProjectName;
	private boolean isSubProjectConfCompleted = true;
	private TransitionState transitionSessionStatus;
	
	private CustomGrid<BeanModel> volStatusGrid;
	private CustomGrid<BeanModel> networkAddressGrid;
	private Button newLIFButton;
	private Text subProjectFieldValue = new Text();

	private CustomGrid<BeanModel> scheduleGrid;
	private TransitionScheduleGridDetails transitionScheduleGridDetails;

	private ListStore<BeanModel> mountPolicyStore = null;
	private ComboBox<BeanModel> mountPolicyCombo = null;
	private Html mountPolicyToolTip = null;
	private Dialog ConfigChangesDialog;
	private StorageConfigurationProtalView storageConfigurationPortal;

	/**
	 * Populates the Schedule Grid Column config, Heading.
	 * 
	 * @return ColumnModel
	 */
	private ColumnModel getScheduleGridColumnModel() {
		final int COL_WIDTH = 90;
		transitionScheduleGridDetails = new TransitionScheduleGridDetails();
		List<ColumnConfig> columnConfigList = transitionScheduleGridDetails
				.getScheduleGridColumnConfig(COL_WIDTH,
						messages.scheduleNameDashboard(),
						messages.scheduleRecurringDaysDashboard(),
						messages.startTimeDashboardGrid(),
						messages.durationDashboardGrid(),
						messages.endTimeDashboard(),
						messages.updateFrequencyDashboardGrid(),
						messages.noOfStreamsDashboardGrid(),
						messages.throttleLimitDashboard());

		DefaultColumnConfig activeCol = new DefaultColumnConfig(
				"isScheduleRunning",
				messages.scheduleActive(),
				65, true,
				Style.HorizontalAlignment.CENTER);
		activeCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(
					final BeanModel model,
					String property,
					ColumnData config,
					final int rowIndex,
					final int colIndex,
					final ListStore<BeanModel> store,

					final Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				boolean scheduleRunning = bean.isScheduleRunning();
				// A stopped schedule renders an empty cell.
				if(scheduleRunning)
				{
					return new Html(messages.scheduleActiveIndicator());
				}
				return null;
			}
		});
		// The active column goes first, which shifts every column from getScheduleGridColumnConfig
		// one place to the right.
		columnConfigList.add(0, activeCol);
		
		// The streams column is 110 wide (COL_WIDTH + 20), and the actions column below is 80 wide
		// (COL_WIDTH - 10).
		DefaultColumnConfig currentlyUsedStreamsCol = new DefaultColumnConfig(
				"currentlyUsedStreams",
				messages.currentlyUsedStreams(), 
				COL_WIDTH + 20, true,
				Style.HorizontalAlignment.RIGHT);
		currentlyUsedStreamsCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(
					final BeanModel model,
					String property,
					ColumnData config,
					final int rowIndex,
					final int colIndex,
					final ListStore<BeanModel> store,

					final Grid<BeanModel> grid) {
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				Html text = new Html();
				// Streams in use are shown only while the schedule runs. Otherwise an empty Html
				// is returned.
				if(bean.isScheduleRunning())
				{
					String currentlyUsedStreams = bean.getCurrentlyUsedStreams();
					text.setHtml(currentlyUsedStreams);
				}
				return text;
			}
		});
		// Index 8 counts the active column already inserted at 0, so this must run after that
		// insert.
		columnConfigList.add(8, currentlyUsedStreamsCol);

		DefaultColumnConfig actionCol = new DefaultColumnConfig(
				"scheduleActions", messages.scheduleActionsDashboard(),
				COL_WIDTH - 10, false, Style.HorizontalAlignment.CENTER);
		actionCol.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				Html modifyIcon = new Html();
				// The row index keeps the debug id unique for each row.
				modifyIcon.ensureDebugId("modifyScheduleDashboard"+rowIndex);
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.modify(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// Modification goes through the open-tab check first. The callback decides
						// whether the schedule can be modified or the blocking message is shown.
						String blockignMsg = messages.blockScheduleModificationDueToOpenSubprjTab(subProjectName);
						checkForOpenSubprojectTab(blockignMsg, getScheduleModficationPrjTabCheckCallback(model, blockignMsg));
					}
				});

				Html deleteIcon = new Html();
				deleteIcon.ensureDebugId("removeScheduleDashboard"+rowIndex);
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "15px");
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
							// Removal is gated by the same open-tab check, using the removal
							// message.
							String blockignMsg = messages.blockScheduleFRemovalDueToOpenSubprjTab(subProjectName);
							checkForOpenSubprojectTab(blockignMsg, getScheduleRemovalPrjTabCheckCallback(model, blockignMsg));
					}
				});
				
				ScheduleInformation bean = (ScheduleInformation)model.getBean();
				TransitionState sessionState = bean.getSessionState();
				// Both icons follow the row's own session state, not the dashboard's, so rows can
				// differ.
				if(SessionOperationsUtil.isCreateModifyRemoveScheduleAllowed(getTransitionSessionState(sessionState)))
				{
					modifyIcon.enable();
					deleteIcon.enable();
				}
				else
				{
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

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		// The header group starts in row 0 at column 7 and spans 1 row and 2 columns, so it covers
		// column 7 and the streams column inserted at index 8. Adding, removing or reordering
		// columns before index 8 moves the grouped heading onto other columns.
		columnModel.addHeaderGroup(0, 7, new HeaderGroupConfig(
				messages.concurrentVSMTransfersHeading(), 1, 2));
		return columnModel;
	}

	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	private void removeSchedule(final BeanModel model) {
		ScheduleInformation scheduleInfo = (ScheduleInformation)model.getBean();
		final String scheduleName = scheduleInfo.getScheduleName();
		String deleteMessage = messages
				.deleteScheduleConfirmQuestion(scheduleName);
		TransitionState sessionState = scheduleInfo.getSessionState();
		// The warning about the last schedule is used only when the configuration is complete, the
		// transition is in progress, and the grid holds exactly one schedule.
		if(isSubProjectConfCompleted 
				&& SessionOperationsUtil.isTransitionInProgress(getTransitionSessionState(sessionState))
				&& null != scheduleGrid.getStore()
				&& 1 == scheduleGrid.getStore().getCount())
			deleteMessage = messages
					.lastScheduleDeleteConfirmationMessage(scheduleName);
		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(messages
				.confirmation(), deleteMessage);
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// The confirmation is detected by comparing the clicked button's text to "yes",
				// ignoring case.
				if("yes".equalsIgnoreCase(be.getButtonClicked().getText()))
				{
					spinnerDialog.show();
					Util.getSessionServiceProxy().removeSubprojectSchedule(subProjectName, scheduleName,
	                		new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable e) {
										spinnerDialog.hide();
										TransitionSessionTimeOutUtil
												.handleFailure(e);
										// Every failure goes to the time-out handler first. Only a
										// TransitionGUIException shows an error dialog.
										if (e instanceof TransitionGUIException) 
										{
											MessageBoxUtil
													.showErrorDialog(e
															.getMessage());
										}
									}

									@Override
									public void onSuccess(Void result) {
										spinnerDialog.hide();
										getScheduleGridOperationCallback()
												.onSuccess(result);
									}
									
							});
				}
				else
				{
					messageBox.close();
				}	
			}
		});
	}

	/**
     * Returns the list loader for the schedule grid.
     * 
     * @param proxy
     * @param reader
     * @return
     */
    private ListLoader<ListLoadResult<BeanModel>> getScheduleGridLoader(
    		final DataProxy<List<BeanModel>> proxy, final BeanModelReader reader) {
    	ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader(proxy, (DataReader)reader);
		return loader;
    }

	/**
	 * Returns data proxy for Schedule grid
	 * 
	 * @return DataProxy
	 */
	private DataProxy<List<BeanModel>> getScheduleGridRPCProxy() {
		
		// Data proxy
		final DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
			// Take values from loadconfig i.e set while loading schedule list
			public void load(DataReader<List<BeanModel>> reader, Object loadConfig, AsyncCallback<List<BeanModel>> callback) {
				// A null load config or null schedule list passes no result to the loader. An
				// empty list still reaches onSuccess, after the empty-grid text is set.
				if(null != loadConfig)
				{
					ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
					List<ScheduleInformation> scheduleList = (List<ScheduleInformation>) listLoadConfig.get("scheduleList");
					BeanModelFactory beanModelFactory =  BeanModelLookup.get().getFactory(ScheduleInformation.class);
					List<BeanModel> scheduleModels = beanModelFactory.createModel(scheduleList);
					if(null != scheduleList)
					{
						if(scheduleList.isEmpty())
						{
							scheduleGrid.getView().setEmptyText(messages.noSchedules());
						}
						callback.onSuccess(scheduleModels);
					}
				}
			
			}
		};
		return proxy;
	}

	private Button addNewLIFButton() {
		newLIFButton = new Button(messages.addLIF());
		newLIFButton.ensureDebugId("addlif");
		newLIFButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				String blockignMsg = messages.blockLIFAdditionDueToOpenSubprjTab(subProjectName);
				checkForOpenSubprojectTab(blockignMsg, getLIFAdditionPrjTabCheckCallback(blockignMsg));
			}
		});
		return newLIFButton;
	}

	private Button addConfigUpdateButton() {
		updateConfigButton.ensureDebugId("updateConfigButton");
		updateConfigButton.setWidth(50);
		updateConfigButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				createNewDialogForUpdateConfiguration();
			}
		});
		return updateConfigButton;
	}
	
	private void createNewDialogForUpdateConfiguration() {
		
		AsyncCallback<Void> ayncCallBack = new AsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// A successful configuration change reloads the portal for this sub-project. A
				// failure changes nothing here.
				storageConfigurationPortal.loadConfigurations(getSubProjectName(),"");
			}
			
			@Override
			public void onFailure(Throwable caught) {
			}
		};	
		
		// A new dialog is created on every click, replacing the previous reference.
		ConfigChangesDialog = new ConfigurationViewDialog(getSubProjectName(), "", ayncCallBack);
		ConfigChangesDialog.show();
	}

	protected AsyncCallback<Project> getLIFAdditionPrjTabCheckCallback(final String blockingMsg) {
	
		final AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>()
		{

			// Only session time-outs are handled. Any other failure of the project lookup shows
			// nothing and opens no dialog.
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught))
		 			return;
			}

			@Override
			public void onSuccess(Project result) {
				// If the project's current configuration sub-project is this one, ignoring case,
				// the LIF dialog is blocked and an information message is shown.
				if (subProjectName.equalsIgnoreCase(
						result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages
							.information(), blockingMsg);

				} 
				else 
				{
					showNewLIFDialog();
				}

			}
		};
		return asyncCallback;
	}

	private void showNewLIFDialog() {

		InterfaceLIFManagementDialog lifManagementDialog = new InterfaceLIFManagementDialog(
				subProjectName, networkAddressGrid);
		lifManagementDialog.show();
	}
	
	/**
	 * Loads the details of the selected session.
	 */
	private void loadTransitionSessionDetails() {
		Util.getSessionServiceProxy().getTransitionSessionDetails(subProjectName,
				new AsyncCallback<TransitionSessionDetails>() {

					// The sub-project label is filled in before any early return, so it shows even
					// when the details fail to load. A session timeout or host timeout only
					// unmasks the main panel and skips loadTabPanelDetails. Other failures still
					// load the tab panels, and a TransitionGUIException also shows its message.
					public void onFailure(Throwable caught) {
						subProjectFieldValue.setText(subProjectName);
						subProjectFieldValue.setId("subproject:" + subProjectName);
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							ClientUtils.unMaskMainPanel();
							return;
						}
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						if (caught instanceof TransitionGUIHostTimeOutException) {
							ClientUtils.unMaskMainPanel();
							return;
						}

						loadTabPanelDetails();
						ClientUtils.unMaskMainPanel();
					}

					@Override
					public void onSuccess(TransitionSessionDetails result) {
						// A non-empty error message is shown, but the rest of the details are
						// still applied.
						if (null != result.getErrorMsg()
								&& !result.getErrorMsg().isEmpty()) {
							MessageBoxUtil.showErrorDialog(result.getErrorMsg());
						}
						// Session state is stored before the calls below because
						// loadConfigurations and populateVolumeMountPolicyDetails read
						// transitionSessionStatus to enable or disable their controls; moving this
						// line later would let them use the previous session's state.
						enablePrecutoverTestMode = result
								.getTransitionBasicDetails().enableTestMode();
						volumeList = result.getVolumePairList();
						transitionSessionStatus = result.getTransitionState();
						setSubProjectType(result
								.getTransitionBasicDetails().getTransitionSessionType());
						populateBasicDetails(result.getTransitionBasicDetails());
						populateVolumeGrid(result.getVolumePairList());
						loadConfigurations();
						populateStateMachine(result.getTransitionState());
						populateScheduleGrid(result.getScheduleList());
						populateVolumeMountPolicyDetails(result.getSessionPropertyInformation());
						loadTabPanelDetails();
					}
				});

	}
	
	private void populateVolumeMountPolicyDetails(SessionPropertyInformation sessionPropertyInformation) {
		// The store is cleared first so repeated loads do not add duplicate policies.
		mountPolicyStore.removeAll();
		MountPolicyModel policyModelforcurrentSelection = null;
		for (MountPolicyInformation policyInformation : sessionPropertyInformation.getMountPolicyInformation()) {
			MountPolicyModel policyModel = new MountPolicyModel();
			policyModel.setValue(policyInformation.getValue());
			policyModel.setSummary(policyInformation.getSummary());
			policyModel.setDescription(policyInformation.getDescription());
			policyModel.setSelect(policyInformation.isSelected());
			mountPolicyStore.add(policyModel);
			mountPolicyStore.update(policyModel);
			// If more than one policy is flagged as selected, the last one becomes the combo's
			// value.
			if(policyInformation.isSelected()==true)
				policyModelforcurrentSelection = policyModel;
		}
		mountPolicyStore.commitChanges();

		if(policyModelforcurrentSelection != null)
		{
			// Events are off while the stored selection is set, so filling the combo fires no
			// change events. They are turned back on right after.
			mountPolicyCombo.disableEvents(true);
			mountPolicyCombo.setValue(policyModelforcurrentSelection);
			mountPolicyCombo.disableEvents(false);
		}

		mountPolicyToolTip.setToolTip(ClientUtils.getMountPolicyToolTipValue(sessionPropertyInformation));
		// The mount policy can be changed only in the PREPARATION or COPY states. Every other
		// state disables the combo.
		if( getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.PREPARATION &&
				getTransitionSessionState(transitionSessionStatus) != TransitionSessionState.COPY)
		{
			mountPolicyCombo.disable();
		}
		else
		{
			mountPolicyCombo.enable();
		}
	}
	/**
	 * Load the configuration details
	 */
	private void loadConfigurations() {
		// Editing the configuration is blocked once the sub-project is completed, aborted or
		// deleted. The portal is reloaded in every state.
		if(SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(transitionSessionStatus)))
		{
			updateConfigButton.disable();
		}
		else
		{
			updateConfigButton.enable();
		}
		storageConfigurationPortal.loadConfigurations(subProjectName,"");		
	}
	
	
	/**
	 * Populate the schedule grid
	 * 
	 * @param scheduleList
	 */
	protected void populateScheduleGrid(List<ScheduleInformation> scheduleList) {
		// The key "scheduleList" must match the key the schedule grid proxy reads back from the
		// load config.
		ListLoadConfig config = new BaseListLoadConfig();
		config.set("scheduleList", scheduleList);
		//Refresh the grid, as some of the values may be changed
		scheduleGrid.getStore().getLoader().load(config);
	}

	/**
	 * Populates the volumeList given into the Volume Grid in the View tab
	 * 
	 * @param volumePairList
	 */
	protected void populateVolumeGrid(List<VolumeStatus> volumePairList) {
		ListLoadConfig config = new BaseListLoadConfig();
		config.set("volumePairList", volumePairList);
		//Refresh the grid, as some of the values may be changed
		volStatusGrid.getStore().getLoader().load(config);
	}

	
	/**
	 * Adds the buttons specified in the button list provided, on to the
	 * ToolBar and returns the tool bar.
	 * 
	 * @param buttonList
	 */
	private ButtonBar addButtonToGrid(List<Button> buttonList) {
		ButtonBar toolBar = new ButtonBar();
		for (Button button : buttonList) {
			AdapterMenuItem item = new AdapterMenuItem(button);
			toolBar.add(item);
		}
		toolBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		// The fill item is added after the buttons, following the right alignment set above.
		FillToolItem emptyBarItem = new FillToolItem();
		toolBar.add(emptyBarItem);
		toolBar.setWidth(30);
		return toolBar;
	}
}
