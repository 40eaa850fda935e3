package com.soltevo.transition.gui.client.views;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionGUIHostTimeOutException;
import com.soltevo.transition.gui.shared.TransitionSessionBasicDetails;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransitionDashboardView extends LayoutContainer implements TabItemSelection {

	private ContentPanel rightContentPanel = new ContentPanel();

	private TransitionToolComponentFactory antonovComponentFactory =
			(TransitionToolComponentFactory) GWT.create(TransitionToolComponentFactory.class);
	private TransitionMessages messages =
			(TransitionMessages) GWT.create(TransitionMessages.class);

	private Button editButton = new Button(messages.editButton());
	private Button pauseButton = new Button(messages.pauseButton());
	private Button resumeButton = new Button(messages.resumeButton());
	private Button abortButton = new Button(messages.abortButton());
	private Button refreshButton = new Button(messages.dashRefresh());
	private Button updateConfigButton = new Button(messages.editConfiguration());
	private AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());

	private String headerMessage = messages.systemRestartMsg();

	private String subProjectName;
	private boolean isAddControllerIsRunning;

	// Whether the sub project configuration is completed. It decides whether the
	// precheck status is loaded or the buttons are simply enabled.
	private boolean isSubProjectConfCompleted = true;

	private String projectName;
	private TransitionState transitionSessionStatus; 

	private CustomGrid<BeanModel> volStatusGrid;
	private CustomGrid<BeanModel> networkAddressGrid;
	private CustomGrid<BeanModel> operationHistoryGrid;
	private TreePanel<BeanModel> treePanel;
	private Map<String, String> hostNames;
	private Button newLIFButton;
	private SecondaryAdditionPopupView objAdditionPopup;
	private CheckBox autoReFreshCheckBox = new CheckBox();
	protected boolean isAnyOperationRunnung;
	private Text subProjectFieldValue = new Text();
	private Text subProjectTypeFieldValue = new Text();
	private Text sizeFieldValue = new Text();
	private Text sourceFieldValue = new Text();
	private Text destinationFieldValue = new Text();
	private Text datacopyFieldValue = new Text();
	private Text multipathFieldValue = new Text();
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	private String sourceControllerName;
	private ContentPanel labelPanel;
	MessageBox inCompleteProjectDialog;

	//Masks the main panel and loads the dashboard content once the tree has loaded
	private void loadTreePanel() {
		ClientUtils.maskMainPanel(messages.maskLoading());

		getTreePanel().getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
			@Override
			public void handleEvent(LoadEvent be) {
				treePanel.expandAll();
				loadDashboardContentAftreTreeLoad();
			}
		});
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSubProjectName(String subProjectName) {
		this.subProjectName = subProjectName;
	}

	public String getSubProjectName() {
		return subProjectName;
	}

	public String getSourceControllerName() {
		return sourceControllerName;
	}

	public void setSourceControllerName(String sourceControllerName) {
		this.sourceControllerName = sourceControllerName;
	}

	//Showing incomplete sub project information dialog
	private void showIncompleProjectInformation(String sessionName)
	{           
		inCompleteProjectDialog = MessageBoxUtil.showInfoDialog(messages.incompleteSubprojectTitle(),
				messages.incompleteSubproject(sessionName));
	}

	/**
	 * The resync button is re-enabled on every failure so the user can retry. A session timeout
	 * only unmasks the panel and stops without showing an error dialog.
	 */
	public void handleResyncOperation() {
		Util.getSessionServiceProxy().invokeResyncOperation(subProjectName, new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				resyncButton.enable();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					ClientUtils.unMaskMainPanel();
					ClientUtils.showDefaultCursor();
					return;
				}
				rightContentPanel.show();
				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				if (caught instanceof TransitionGUIHostTimeOutException) {
					ClientUtils.unMaskMainPanel();
					return;
				}
			}

			@Override
			public void onSuccess(String result) {
				// This runs when the streaming dialog's listener fires. It clears the running
				// flag, reloads the schedule and dashboard, and then hides the dialog.
				Listener<BaseEvent> listener = new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be)
					{
						isAnyOperationRunnung = false;
						resyncButton.enable();
						getNextApplicableScheduleInfo(TransitionOperationModeEnum.RESYNC);
						loadDashboardView(messages.maskLoading());
						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}
					}
				};
				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, result, TransitionOperationModeEnum.RESYNC.getModeOfOpeation(), listener, null);
				streamingOutputDialog.show();
			}
		});
	}

	/**
	 * Does nothing when no details were returned, which leaves the right panel in its previous
	 * visibility.
	 */
	private void populateBasicDetails(TransitionSessionBasicDetails basicDetail) {
		if (basicDetail != null) {
			setSourceControllerName(basicDetail.getHostName7Mode());
			labelPanel.setExpanded(basicDetail.isSubprojectLabelPanelExpanded());
			rightContentPanel.show();
			String transitionSource = basicDetail.getHostName7Mode()+":"+basicDetail.getvFilerName();
			// Labels are cut to 22 characters, and the full value is only offered as a tooltip
			// when it is longer. For example, "filer01:vf1" (11 chars) gets no tooltip, while a
			// 30-char value is ellipsed and gets one.
			sourceFieldValue.setText(Format.ellipse(transitionSource, 22));
			sourceFieldValue.setId("source:"+transitionSource);
			if(transitionSource!=null && transitionSource.length()>22){
				sourceFieldValue.setToolTip(ClientUtils.getToolTipConfig(transitionSource));
			}
			else{
				sourceFieldValue.removeToolTip();
			}
			String tansitionDestination="";

			// The destination shows "-" unless both the cluster and the Vserver name are known.
			if (null != basicDetail.getClusterName() && null != basicDetail.getVserverName()) {
				tansitionDestination = basicDetail.getClusterName()+":"+basicDetail.getVserverName();
			} else {
				tansitionDestination = "-";
			}

			destinationFieldValue.setText(Format.ellipse(tansitionDestination, 22)); 
			destinationFieldValue.setId("destination:"+tansitionDestination);
			if(tansitionDestination!=null && tansitionDestination.length()>22){
				destinationFieldValue.setToolTip(ClientUtils.getToolTipConfig(tansitionDestination));
			}
			else{
				destinationFieldValue.removeToolTip();
			}

			subProjectTypeFieldValue.setText(basicDetail.getTransitionSessionType());
			subProjectTypeFieldValue.setId("subprojecttype:"+basicDetail.getTransitionSessionType());
			subProjectFieldValue.setText(subProjectName);
			subProjectFieldValue.setId("subproject:"+subProjectName);
			datacopyFieldValue.setText(basicDetail.getDataCopyIP());
			datacopyFieldValue.setId("datacopy:"+basicDetail.getDataCopyIP());

			multipathFieldValue.setText(ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));
			multipathFieldValue.setId("multipath:"+ClientUtils.setHashForEmptyValues(basicDetail.getMultiPathIp()));

			autoReFreshCheckBox.setValue(basicDetail.isRefreshStatus());
			// Manual refresh is only available while auto-refresh is off.
			refreshButton.setEnabled(!basicDetail.isRefreshStatus());
		}
	}

	/**
	 * Reloads the network and history grids. It also clears the running-operation flag, so the
	 * buttons are decided afresh by the precheck or the configuration state.
	 */
	private void loadTabPanelDetails() {
		isAnyOperationRunnung = false;
		networkAddressGrid.getStore().getLoader().load();
		operationHistoryGrid.getStore().getLoader().load();
		// The precheck status is only loaded when the sub project configuration is completed
		if (isSubProjectConfCompleted) {
			getPreCheckStatus();
		} else {
			if (newLIFButton != null) {
				newLIFButton.enable();
			}
			allowScheduleOperation(true);
		}
	}

	private void loadTotalMigratedSizeLabel() {
		// Nothing is requested without a sub project name. While the request is pending, the label
		// shows the loading text, and it is cleared on failure or a null result.
		if (null != subProjectName) {
			sizeFieldValue.setText(messages.loadingText());
			Util.getSessionServiceProxy().getTransitionTotalMigrationSize(subProjectName, new AsyncCallback<String>() {

				@Override
				public void onFailure(Throwable caught) {
					sizeFieldValue.setText("");
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						ClientUtils.unMaskMainPanel();
						ClientUtils.showDefaultCursor();
						return;
					} 
				}

				@Override
				public void onSuccess(String result) {
					if (null != result) {
						sizeFieldValue.setText(result);
					} else {
						sizeFieldValue.setText("");
					}
				}
			});
		}
	}

	/**
	 * Adds the storage systems listed in hostNames one at a time, then runs the requested
	 * operation. isAddControllerIsRunning keeps a second chain from starting while a popup or
	 * lookup is pending. The size check also guarantees the iterator below has a first entry.
	 */
	protected void addControllersInSystem(final String operationName) {
		if (!isAddControllerIsRunning && hostNames.size() != 0) {
			SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
				@Override
				public void onSecondaryControllerAdditionFailure(
						Throwable caught) {
					isAddControllerIsRunning = false;
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					if (hostNames.size()>0) {
						addControllersInSystem(operationName);
					}
				}

				@Override
				public void onSecondaryControllerAdditionSuccess(
						String secondaryController, String controllerVolume, String hostName, VolumeWrapper volumeWrapper) {
					isAddControllerIsRunning = false;
					// A null controller means the addition did not complete. Every action button
					// is disabled and the pending hosts are cleared, so no further popups follow.
					if (secondaryController == null) {
						editButton.disable();
						newLIFButton.disable();
						allowScheduleOperation(false);
						pauseButton.disable();
						resumeButton.disable();
						abortButton.disable();
						hostNames.clear();
						refreshButton.disable();
						ClientUtils.unMaskMainPanel();
						return;
					}

					// The requested operation only runs once every listed host is present.
					// Unmatched or empty operation names fall back to reloading the session
					// details.
					hostNames.remove(secondaryController);
					if (hostNames.size()>0) {
						ClientUtils.unMaskMainPanel();
						addControllersInSystem(operationName);
					} else {
						editButton.enable();
						newLIFButton.enable();
						updateConfigButton.enable();
						allowScheduleOperation(true);
						if (TransitionOperationModeEnum.EDIT.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							doEditConfActions();
						} else if (TransitionOperationModeEnum.START.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							startTransitionProcess();
						} else if (TransitionOperationModeEnum.CUTOVER.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							cutoverTransitionProcess();
						}
						else if (TransitionOperationModeEnum.PRECHECK.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							runPreCheck();
						}
						else if (TransitionOperationModeEnum.PAUSE.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							pauseTransitionProcess();
						} else if (TransitionOperationModeEnum.RESUME.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							resumeTransitionProcess();
						} else if (TransitionOperationModeEnum.ABORT.getModeOfOpeation().equalsIgnoreCase(operationName)) {
							abortTransitionProcess();
						} else {
							ClientUtils.maskMainPanel(messages.maskLoading());
							loadTransitionSessionDetails();
						}
					}                                

				}
			};
			Iterator<Map.Entry<String, String>> iterator = hostNames.entrySet().iterator();
			Map.Entry<String, String> entry = iterator.next();
			final String hostName = entry.getKey();
			final String deviceType = getDeviceType(entry);
			isAddControllerIsRunning = true;
			// A controller the server already knows is dropped from the map without a popup. The
			// next entry is then tried until the map is empty.
			Util.getDeviceLoginProxy().isControllerAdded(hostName, new AsyncCallback(){

				@Override
				public void onFailure(Throwable caught) {
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
				}

				@Override
				public void onSuccess(Object result) {
					if (null != result && !(Boolean)result) {
						objAdditionPopup = new SecondaryAdditionPopupView(secondaryControllerCallback, 
								hostName, antonovComponentFactory, null, null, treePanel, headerMessage, null, deviceType,
								true);
						objAdditionPopup.setHeaderTitle(messages.storageSystemFieldSetDescription());
						objAdditionPopup.show();
						labelPanel.collapse();
					} else {
						hostNames.remove(hostName);
						isAddControllerIsRunning = false;
						if (hostNames.size()>0) {
							addControllersInSystem(operationName);
						}
					}
				}
			});

		}
	}

	/**
	 * Maps the stored device kind to its display label, ignoring case. A null, empty or
	 * unrecognized value gets the default label.
	 */
	private String getDeviceType(Map.Entry<String, String> entry) {
		String tempDeviceType = entry.getValue();
		if (tempDeviceType != null && !tempDeviceType.isEmpty()) {
			if (tempDeviceType.equalsIgnoreCase("7Mode")) {
				tempDeviceType = messages.sevenModeController();
			}
			else if (tempDeviceType.equalsIgnoreCase("Cluster")) {
				tempDeviceType = messages.cluster();
			} else {
				tempDeviceType = messages.defaultDeviceType();
			}
		} else {
			tempDeviceType = messages.defaultDeviceType();
		}
		return tempDeviceType;
	}

	private GridContentPanel getVolStatusGridContentPanel() {

		GridContentPanel volStatusGridContentPanel = new GridContentPanel();
		volStatusGridContentPanel.setBorders(false);
		volStatusGridContentPanel.setBodyBorder(false);

		DataProxy<List<BeanModel>> proxy 	 = getVolStatusGridRPCProxy();
		BeanModelReader reader 		 		 = new BeanModelReader();		
		ListLoader<ListLoadResult<BeanModel>> gridLoader = getVolStatusGridLoader(proxy, reader);

		final ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		store.addStoreListener(new StoreListener<BeanModel>() {

			@Override
			public void storeDataChanged(StoreEvent<BeanModel> se) {

				// Live progress is only fetched while a status is known and the session is not
				// aborted, in preparation or completed. In every other case, including a null
				// status, the progress column is blanked on each row.
				if (null != transitionSessionStatus && TransitionSessionState.ABORTED != transitionSessionStatus.getSessionState() && TransitionSessionState.PREPARATION != transitionSessionStatus.getSessionState() 
						&& TransitionSessionState.COMPLETED != transitionSessionStatus.getSessionState()) {
					onVolStatusDataChanged(store);
				} else {
					for (int i = 0; i < store.getModels().size(); i++) {
						BeanModel model = store.getModels().get(i);
						model.set("progress", "");
						store.update(model);
					}
				}
			}});
		volStatusGrid = new CustomGrid<BeanModel>(store, getVolStatusColumnModel());
		volStatusGrid.ensureDebugId("volStatusGrid");
		volStatusGrid.getView().setAutoFill(false);		
		volStatusGrid.setSelectionModel(null);
		volStatusGrid.setHeight("100%");		
		volStatusGrid.setStyleAttribute("marginTop", "5px");

		volStatusGridContentPanel.setTopComponent(addMountPolicyDetails());
		volStatusGridContentPanel.add(volStatusGrid);
		volStatusGridContentPanel.setHeaderVisible(false);
		volStatusGridContentPanel.setHeight(325);	

		return volStatusGridContentPanel;
	}

	private void onVolStatusDataChanged(ListStore<BeanModel> store) {
		// Read volumeList Datastore data, pass that data to RPC serivice one by one and send it to UI

		if(store.getModels().size()>0)  {		
			getVolumeProgressUpdateRPCCall(0, store);		
		}
	}

	/**
	 * Asks for the copy progress of one volume row. Rows are queried one after another, never in
	 * parallel: the next request is only sent from updateProgressValue once this one has answered.
	 * The caller must ensure index is within the store's models.
	 */
	private void getVolumeProgressUpdateRPCCall(final int index, final ListStore<BeanModel> store) {
		Util.getSessionServiceProxy().getSessionCopyPendingData(subProjectName,getVolumeSMDetailsObject(store.getModels().get(index)), new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {		
				// The error text is kept on the row, and the progress cell shows "Error".
				store.getModels().get(index).set("ErrorMessage",caught.getMessage());
				updateProgressValue(index, store, "Error");
			}

			@Override
			public void onSuccess(String result) {
				String tempProgressValue = "";

				BeanModel model = store.getModels().get(index);
				// The server result is shown only when the row still has a volume name. Otherwise
				// the cell is cleared.
				if (result != null && model !=null && model.get("volumeName")!=null ) {
					tempProgressValue = result;
				}

				updateProgressValue(index, store, tempProgressValue);
			}});

	}
	/**
	 * Reuses the VolumeSMDetails already on the row when it carries a source volume. If the row
	 * has no source or target name either, an empty VolumeSMDetails is sent.
	 */
	private VolumeSMDetails getVolumeSMDetailsObject(BeanModel model) {
		VolumeSMDetails volumeSMDetails = model.get("volumeSMDetails");

		/**
		 * If a VolumeSMDetails object with a source volume already exists in the BeanModel, it is used for the progress call.
		 * Otherwise one is built here from the source and target volume names.
		 */
		if(null == volumeSMDetails || volumeSMDetails.getSourceVolume()==null || volumeSMDetails.getSourceVolume().isEmpty()) {
			volumeSMDetails = new VolumeSMDetails();
			if(null != model.get("sourceVolume") && null != model.get("targetVolumeName")) {
				volumeSMDetails.setSourceVolume(model.get("sourceVolume").toString());
				volumeSMDetails.setTargetVolume(model.get("targetVolumeName").toString());
			}	
		}
		return volumeSMDetails;
	}

	/**
	 * Writes the progress into the row, then moves on to the next index. A failed row still
	 * advances the chain, so one error does not stop later rows. With 3 rows, the calls go 0, 1, 2
	 * and stop when index reaches 3.
	 */
	private void updateProgressValue(int index,final ListStore<BeanModel> store, String updatedValue) {

		BeanModel model = store.getModels().get(index);
		model.set("progress", updatedValue);
		store.update(model);

		index = index+1;
		if (index < store.getModels().size()) {
			getVolumeProgressUpdateRPCCall(index, store);
		}

	}
}
