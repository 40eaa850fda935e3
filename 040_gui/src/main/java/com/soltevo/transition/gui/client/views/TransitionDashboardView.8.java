package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard tab for one sub project. It shows the LIF grid, the operation history and the precheck
 * state circle, and every action here works on subProjectName.
 */
public class TransitionDashboardView extends LayoutContainer implements
		TabItemSelection {
	// messages which are used for Internationalization
	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	/**
	 * Disabled when the LIF list fails to load.
	 */
	private Button editButton = new Button(messages.editButton());

	// Name of the selected sub project.
	private String subProjectName;

	// Transition session status of the selected sub project.

	private TransitionState transitionSessionStatus;

	private CustomGrid<BeanModel> networkAddressGrid;


	
	// Circle for precheck status.
	private Circle preparationStateCircle = new Circle(messages.preparationState());

	private PrecheckStreamingOutputDialog streamingOutputDialog;

	/**
	 * Can be null. It is closed if the LIF list fails to load, so it does not stay open over the
	 * error.
	 */
	MessageBox inCompleteProjectDialog;

	private ColumnModel getOperationHistoryColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		
		ColumnConfig column = new DefaultColumnConfig(
				"operation", 
				messages.jobOperation(), 
				60,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"opStatus", 
				messages.opStatus(), 
				60,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"startTime", 
				messages.startTime(), 
				80,
				true);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"endTime", 
				messages.endTime(), 
				80,
				false);		
		columns.add(column);

		DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig(
				"ViewResults", 
				messages.viewResults(), 
				100,
				false);
		
		actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {
			
			public Object render(final ModelData model, String property, ColumnData config,
					int rowIndex, int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				Anchor viewResultsLink = null;
				// The status decides the link text here and the action again at click time. The
				// match is exact and case-sensitive, and a row without "opStatus" throws.
				if(model.get("opStatus").toString().equals("Running"))
					viewResultsLink = new Anchor(messages.viewOperationProgress());
				else
					viewResultsLink = new Anchor(messages.viewResults());
				viewResultsLink.ensureDebugId("viewResultsLink");
				viewResultsLink.addClickHandler(new ClickHandler() {
					
					public void onClick(ClickEvent event) {

						if (model.get("opStatus").toString().equals("Running")) {
							
							/**
							 * Show the streaming output of the running job
							 */
							streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName,model.get("jobID").toString(), 
									model.get("operation").toString().toLowerCase(),
									addCallbackForSteamDialogCloseButton(null), null);
							streamingOutputDialog.show();
							
						}else{
							// Both callbacks unmask first, so the panel is never left masked.
							ClientUtils.maskMainPanel(messages.maskLoading());
							Util.getPreCheckInfoServiceProxy().getJobDetailedResults(model.get("jobID").toString(), new AsyncCallback<List<PreCheckDetailedInfo>>() {

								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									// A session timeout is fully handled by the helper, so the
									// dashboard is not reloaded.
									if(TransitionSessionTimeOutUtil.handleFailure(caught)){
										return;
									}
									// Only TransitionGUIException messages are shown, but the
									// dashboard reloads after any other failure as well.
									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil
										.showErrorDialog(caught.getMessage());
									}
									loadDashboardView(messages.maskLoading());
								}

								@Override
								public void onSuccess(List<PreCheckDetailedInfo> result) {
									ClientUtils.unMaskMainPanel();
									// An empty job id shows no popup. The mask has already been
									// removed.
									if(!"".equals(model.get("jobID").toString())){
										// create popup view.
										PreCheckResultsPopupView resultsPopupView = new PreCheckResultsPopupView(subProjectName, 
												result, " " + model.get("operation").toString() + " job results ",true, 
												model.get("operation").toString(),true,  model.get("jobID").toString());
										// display popup view.
										resultsPopupView.show();
									}
								}
								
							});

						}
					}
				});
				return viewResultsLink;
			}
		});
		
		columns.add(actionColumeConfig);
		
		final ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Creates the column model of network address grid. An action item is
	 * added as last column with edit, delete images
	 */
	private ColumnModel getNetworkAddressColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		
		ColumnConfig column = new DefaultColumnConfig(
				"orginIP", 
				messages.originControllerIP(), 
				120,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"networkAddress", 
				messages.networkAddress(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"defaultGateway", 
				messages.networkGateway(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"netmask", 
				messages.networkNetmask(), 
				100,
				false);		
		columns.add(column);

		column = new DefaultColumnConfig(
				"desNode", 
				messages.destinationNode(), 
				100,
				false);		
		columns.add(column);
		
		column = new DefaultColumnConfig(
				"homePort", 
				messages.destinationPort(), 
				100,
				false);		
		columns.add(column);
		
		ColumnConfig actionColumn = new DefaultColumnConfig(
				"action", 
				messages.manageLIF(), 
				80,
				false);
		
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();
				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								// Removal goes ahead only if the tab check callback finds that
								// this sub project is not the one open for configuration.
								String blockignMsg = messages.blockLIFRemovalDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(blockignMsg,getLIFRemovalPrjTabCheckCallback(model, blockignMsg));
							}
						});

				Html modifyIcon = new Html();
				modifyIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.editLIF(), 70));
				modifyIcon.setHtml(messages.editImgUrl());
				modifyIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								String blockignMsg = messages.blockLIFModificationDueToOpenSubprjTab(subProjectName);
								checkForOpenSubprojectTab(blockignMsg, getLIFModficationPrjTabCheckCallback(model, blockignMsg));
							}
						});

				HorizontalPanel panel = new HorizontalPanel();
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "10px");
				panel.add(deleteIcon);
				// Icons are rebuilt on each render, so they start enabled and are then disabled
				// from the row's own session state.
				deleteIcon.enable();
				modifyIcon.enable();
				final MigratedNetworkAddressInfo bean = (MigratedNetworkAddressInfo) model
						.getBean();
				final TransitionState sessionState = bean.getSessionState();
				
				// With a null session state both icons stay enabled.
				if(sessionState != null && !SessionOperationsUtil.isAddModifyLifAllowed(getTransitionSessionState(sessionState),
						getTransitionSessionSubState(sessionState)))
					modifyIcon.disable();
				
				// Deletion is blocked only once the sub project is completed, aborted or deleted.
				// Modification has its own stricter check above.
				if (sessionState != null && (SessionOperationsUtil.isSubProjectCompletedAbortedDeleted(getTransitionSessionState(sessionState)))) {
					deleteIcon.disable();
				}
				return panel;
			}
		});
		
		columns.add(actionColumn);
		
		final ColumnModel colModel = new ColumnModel(columns);
		return colModel;
	}

	/**
	 * Asks for confirmation and removes the LIF of the given row from the session.
	 */
	private void removeLIF(BeanModel model) {
		// Read before the confirm dialog, so the address removed is the one on the row that was
		// clicked.
		final String networkAddress = (String) model.get("networkAddress");

		final MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation",messages.lifRemoveConfirmation());

		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// The choice is read from the clicked button's text, compared without regard to
				// case.
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
					Util.getSessionServiceProxy().removeLIFFromSession(
							subProjectName,
							networkAddress, new AsyncCallback<Void>() {

								@Override
								public void onFailure(Throwable caught) {
									MessageBoxUtil.showErrorDialog(caught
											.getMessage());
								}

								@Override
								public void onSuccess(Void result) {
									// The confirm box closes only on success. On failure it stays
									// open under the error dialog.
									messageBox.close();
									// Reloads through the grid's loader, which calls the LIF RPC
									// proxy again.
									networkAddressGrid.getStore().getLoader().load();
								}
							});
				} else {
					messageBox.close();
				}
			}
		});

	}
	
			

	/**
	 * The answer is blocked if this sub project is the one currently open for configuration
	 * (case-insensitive name match). Otherwise the add-schedule dialog opens. Failures other than
	 * a timeout show nothing.
	 */
	protected AsyncCallback<Project> getScheduleAdditionPrjTabCheckCallback(
			final String blockingMsg) {
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				// subProjectName must be set before this runs, or the comparison throws.
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showAddScheduleDialog();
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Displays the existing schedule in modify mode.
	 */
	private void showModifyScheduleDialog(BeanModel model) {
		ScheduleInformation scheduleInfo = (ScheduleInformation) model.getBean();

		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(
				messages,
				messages.modifyDataCopySchedule(),
				false, subProjectName,
				scheduleInfo, getScheduleGridOperationCallback(), 
				getSourceControllerName(),
				true, null, null);

		
		newScheduleDialog.show();

	}

	/**
	 * Same tab check as schedule addition, but it leads to the modify dialog for the given row.
	 */
	private AsyncCallback<Project> getScheduleModficationPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showModifyScheduleDialog(model);
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Same tab check, but it leads to removing the given schedule row.
	 */
	private AsyncCallback<Project> getScheduleRemovalPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					removeSchedule(model);
				}
			}
		};
		return asyncCallback;
	}

	/**
	 * Displays the existing LIF in modify mode.
	 */
	private void showModifyLIFDialog(BeanModel model) {
		// Property names match the LIF grid column ids. The row's current values prefill the
		// dialog.
		String originAddress = (String) model.get("orginIP");
		String networkAddress = (String) model.get("networkAddress");
		String defaultGateway = (String) model.get("defaultGateway");
		String netmask = (String) model.get("netmask");
		String desNode = (String) model.get("desNode");
		String homePort = (String) model.get("homePort");

		final InterfaceLIFManagementDialog lifDialog = new InterfaceLIFManagementDialog(
				subProjectName,
				networkAddressGrid,
				originAddress,
				networkAddress,
				defaultGateway,
				netmask,
				desNode,
				homePort,
				true);

		lifDialog.show();

	}
	
	/**
	 * Same tab check, but it leads to the LIF modify dialog for the given row.
	 */
	private AsyncCallback<Project> getLIFModficationPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					showModifyLIFDialog(model);
					}
			}
		};
		return asyncCallback;
	}
	
	/**
	 * Same tab check, but it leads to the LIF removal confirmation for the given row.
	 */
	private AsyncCallback<Project> getLIFRemovalPrjTabCheckCallback(final BeanModel model,final String blockingMsg){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			@Override
			public void onFailure(Throwable caught) {
				if(TransitionSessionTimeOutUtil.handleFailure(caught)){
					return;
				}
			}
			@Override
			public void onSuccess(Project result) {
				if (subProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),blockingMsg);
				} else {
					removeLIF(model);
					}
			}
		};
		return asyncCallback;
	}
	
	

	/**
	 * This method will return ListLoader loader
	 */
	private ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> getNetworkAddressGridLoader(
			RpcProxy<List<MigratedNetworkAddressInfo>> proxy, BeanModelReader reader) {
		// Raw casts bridge BaseListLoader's generics with the BeanModelReader, which yields
		// BeanModels.
		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = (ListLoader) new BaseListLoader(
				proxy, (DataReader) reader);
		// Sorting happens on the rows already loaded, with no new RPC.
		loader.setRemoteSort(false);		
		return loader;
	}
	
	
	/**
	 * This method will return ListLoader loader
	 */
	private ListLoader<ListLoadResult<JobDetails>> getOperationHistoryGridLoader(
			RpcProxy<List<JobDetails>> proxy, BeanModelReader reader) {
		// Keeps the loader's default sort setting, unlike the LIF loader.
		ListLoader<ListLoadResult<JobDetails>> loader = (ListLoader) new BaseListLoader(
				proxy, (DataReader) reader);		
		return loader;
	}

	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {

		final RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {
				// loadConfig is ignored. Every load fetches the whole list for the sub project
				// current at load time.
				Util.getSessionServiceProxy().getLifInfoList(subProjectName, new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(List<MigratedNetworkAddressInfo> result) {
								callback.onSuccess(result);
							}

							@Override
							public void onFailure(Throwable error) {
								// Failure is handled here and not passed to the loader's callback.
								if(null != TransitionDashboardView.this.inCompleteProjectDialog)
									TransitionDashboardView.this.inCompleteProjectDialog.close();
								// Runs before the timeout check, so the button is disabled and the
								// mask removed even when the session timed out.
								editButton.disable();
								ClientUtils.unMaskMainPanel();							
								if(TransitionSessionTimeOutUtil.handleFailure(error)){
									return;
								}
								if (error instanceof TransitionGUIException) {
									MessageBoxUtil
									.showErrorDialog(error.getMessage());
								}
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * Shows the precheck state of the session on the preparation state circle.
	 */
	private class PrecheckStateExecutor implements
			TransitionStateExecutor {
		/**
		 * Holds the last computed text, which feeds the tooltip and the element id.
		 */
		String precheckStatus = "";

		/**
		 * Updates the preparation state circle from the session status
		 */
		@Override
		public void updateTranstionState() {

			ColorCodeEnum precheckState = ColorCodeEnum.DEFAULT;

			// Green if the previous full precheck passed or the session state already counts
			// prechecks as completed.
			if ((transitionSessionStatus != null && transitionSessionStatus.isPrevPrecheckFullPassed())|| SessionOperationsUtil.isPrecheckCompleted(getTransitionSessionState(transitionSessionStatus))) {

				precheckState = ColorCodeEnum.GREEN;

				precheckStatus = messages.prechecksCompleted();

			} else if (transitionSessionStatus != null && !transitionSessionStatus.isPrevPrecheckFullPassed() && transitionSessionStatus.getPreCheckErrorCount() > 0) {
				
				// The error count is turned into text for the message. For example, 3 errors give
				// the message filled with "3".
				precheckStatus = messages.prechecksWithError(new Integer(transitionSessionStatus.getPreCheckErrorCount()).toString());
				
				precheckState = ColorCodeEnum.RED;

			} else {
				// This also covers a null session status.
				precheckStatus = messages.precheckNotRunYet();

				precheckState = ColorCodeEnum.ORANGE;
			}

			// Checked last so that an aborted sub project shows red whatever the precheck result
			// was.
			if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				precheckState = ColorCodeEnum.RED;
				precheckStatus = messages.transitionAborted();

			}

			preparationStateCircle.updateState(precheckState);
			preparationStateCircle.setToolTip(ClientUtils.getToolTipConfig(precheckStatus));

			// The id comes from the localized status text, lowercased. A status "Done" gives
			// "precheck-status:done", so the id changes with language.
			preparationStateCircle.setId("precheck-status:" + precheckStatus.toLowerCase());

		}

		/**
		 * Resets the preparation state circle
		 */
		@Override
		public void clearTranstionState() {
			// Sets the not-run text only for the id. The tooltip is removed, not updated.
			precheckStatus = messages.precheckNotRunYet();
			ColorCodeEnum colorCode = ColorCodeEnum.DEFAULT;
			preparationStateCircle.updateState(colorCode);
			preparationStateCircle.removeToolTip();
			preparationStateCircle.setId("precheck-status:"+ precheckStatus.toLowerCase());
		}
	}

}
