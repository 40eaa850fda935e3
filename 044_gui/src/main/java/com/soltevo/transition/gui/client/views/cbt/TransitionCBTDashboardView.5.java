package com.soltevo.transition.gui.client.views.cbt;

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
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SnapMirrorDetailsDialog;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolumeSMDetails;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

public class TransitionCBTDashboardView extends LayoutContainer implements
		TabItemSelection {
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	private String subProjectName;
	private TreePanel<BeanModel> treePanel;
	private boolean transitionDialogStatus;
	private SnapMirrorDetailsDialog snapMirrorDetailsDialog;
	private final Text subProjectTypeFieldValue = new Text();

	/**
	 * Starts the progress chain at row 0. An empty store would make the get(0) below throw, so
	 * this must only be called when the store holds at least one model.
	 */
	private void onVolStatusDataChanged(final ListStore<BeanModel> store) {
		getVolumeProgressUpdateRPCCall(0, store);
	}

	/**
	 * Requests pending-copy data for one row, then updateProgressValue starts the call for the
	 * next row, so at most one request is outstanding and rows are filled strictly in order. A
	 * failure does not stop the chain: the row is marked "Error" and the next row is still
	 * requested.
	 */
	private void getVolumeProgressUpdateRPCCall(final int index,
			final ListStore<BeanModel> store) {
		Util.getSessionServiceProxy().getSessionCopyPendingData(
				subProjectName,
				getVolumeSMDetailsObject(store.getModels().get(index)),
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						// The message is kept on the model so the progress renderer can show it as
						// a tooltip next to the "Error" text.
						store.getModels().get(index)
								.set("ErrorMessage", caught.getMessage());
						updateProgressValue(index, store, "Error");
					}

					@Override
					public void onSuccess(String result) {
						// An empty string rather than null is stored when there is no usable
						// result, so the renderer shows a blank cell instead of the pending text
						// it uses for null.
						String tempProgressValue = "";
						final BeanModel model = store.getModels().get(index);
						if (result != null && model != null
								&& model.get("volumeName") != null) {
							tempProgressValue = result;
						}
						updateProgressValue(index, store, tempProgressValue);
					}

				});
	}

	/**
	 * Prefers the SnapMirror details already on the model. If they are missing or have no source
	 * volume, a fresh object is built from the row's sourceVolume and targetVolumeName. If either
	 * of those is null, the fresh object is returned with neither field set.
	 */
	private VolumeSMDetails getVolumeSMDetailsObject(BeanModel model) {
		VolumeSMDetails volumeSMDetails = model.get("volumeSMDetails");
		if (null == volumeSMDetails
				|| volumeSMDetails.getSourceVolume() == null
				|| volumeSMDetails.getSourceVolume().isEmpty()) {
			volumeSMDetails = new VolumeSMDetails();
			if (null != model.get("sourceVolume")
					&& null != model.get("targetVolumeName")) {
				volumeSMDetails.setSourceVolume(model.get("sourceVolume")
						.toString());
				volumeSMDetails.setTargetVolume(model.get("targetVolumeName")
						.toString());
			}
		}
		return volumeSMDetails;
	}

	/**
	 * Writes the value, refreshes that row in the grid, then moves on. The next call is made only
	 * while the incremented index is inside the current store size, which ends the chain after the
	 * last row. A store that shrinks mid-chain just ends it sooner.
	 */
	private void updateProgressValue(int index,
			final ListStore<BeanModel> store, String updatedValue) {
		final BeanModel model = store.getModels().get(index);
		model.set("progress", updatedValue);
		store.update(model);
		index++;
		if (index < store.getModels().size()) {
			getVolumeProgressUpdateRPCCall(index, store);
		}
	}

	private void removeVolumeFrmSession(String volumeName7Mode) {

		Util.getPreCheckInfoServiceProxy().removeVolumeFrmSession(
				subProjectName, volumeName7Mode, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						// The mask is cleared before the session-timeout check so a timed-out
						// session does not leave the main panel masked.
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}
						// Only TransitionGUIException failures produce a dialog; any other failure
						// is silently dropped after unmasking.
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
					}

					@Override
					public void onSuccess(Void result) {
						// The mask set here is expected to be cleared by the grid proxy once the
						// reloaded volume list arrives.
						ClientUtils.maskMainPanel(messages.maskLoading());
						loadTransitionSessionDetails();
						loadTotalMigratedSizeLabel();
					}
				});
	}

	private ColumnModel getVolStatusColumnModel() {

		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		columns.add(new DefaultColumnConfig("volumeName", messages
				.originVolumeColumn(), 100, true));

		columns.add(new DefaultColumnConfig("targetVolumeName", messages
				.targetVolumeColumn(), 100, true));

		DefaultColumnConfig currentOperation = new DefaultColumnConfig(
				"currentOperationName", messages.currentOperation(), 130, true);

		currentOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = (VolumeStatus) model.getBean();

				String currentOperationName = bean.getCurrentOperationName();
				String currentOperationStatus = bean
						.getCurrentOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();

				HorizontalPanel currentOperationPanel = getScheduleOperationStatusPanel(
						currentOperationName, currentOperationStatus,
						reasonMessgae, correctiveAction);
				return currentOperationPanel;
			}

		});
		columns.add(currentOperation);

		DefaultColumnConfig lastOperation = new DefaultColumnConfig(
				"lastOperationName", messages.lastOperation(), 130, true);
		lastOperation.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				VolumeStatus bean = (VolumeStatus) model.getBean();

				String lastOperationName = bean.getLastOperationName();
				String lastOperationStatus = bean.getLastOperationStatus();
				String reasonMessgae = bean.getReasonMessgae();
				String correctiveAction = bean.getCorrectiveAction();

				HorizontalPanel lastOperationPanel = getScheduleOperationStatusPanel(
						lastOperationName, lastOperationStatus, reasonMessgae,
						correctiveAction);

				return lastOperationPanel;
			}
		});

		columns.add(lastOperation);

		columns.add(new DefaultColumnConfig("mirrorState",
				messages.mirrorStateColumn(), 130, true));

		columns.add(new DefaultColumnConfig("relationshipStatus", messages
				.snapMirrorStateColumn(), 130, true));

		ColumnConfig progressColumn = new DefaultColumnConfig("progress",
				messages.progressColumn(), 130, false);

		progressColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				String value = (String) model.get(property);

				Html progressHTML = new Html();
				if (value == null) {
					progressHTML.setHtml(messages.pendingDataColumn());
				} else if (value.equals("Error")) {
					progressHTML.setHtml(messages.pendingDataErrorColumn());
					if (model.get("ErrorMessage") != null) {
						progressHTML.setToolTip(ClientUtils.getToolTipConfig(
								model.get("ErrorMessage").toString(), 230));
					}
				} else {
					progressHTML.setHtml(value);
				}

				return progressHTML;
			}
		});

		columns.add(progressColumn);

		ColumnConfig actionColumn = new DefaultColumnConfig("action", messages
				.remove(), 90, false);
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					final ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();

				deleteIcon.setToolTip(ClientUtils.getToolTipConfig(
						messages.remove(), 70));
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
				final String sessionStatus = (String) model.get("status");
				// Removal is disabled once the session is COMPLETED or ABORTED; the comparison
				// ignores case.
				if (TransitionSessionState.COMPLETED.toString()
						.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.ABORTED.toString()
								.equalsIgnoreCase(sessionStatus)) {
					deleteIcon.setEnabled(false);
				} else {
					deleteIcon.setEnabled(true);
				}

				deleteIcon.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								// The last remaining volume cannot be removed; with one row only
								// an information dialog is shown.
								if (store.getCount() > 1) {
									final String blockingMsg = messages
											.blockVolRemovalDueToOpenSubprjTab(subProjectName);

									checkForOpenSubprojectTab(blockingMsg,
											getVolRemovalPrjTabCheckCallback(
													model, blockingMsg));
								} else {
									MessageBoxUtil.showInfoDialog(
											"Information",
											messages.lastVolRemovalMessage());

								}
							}
						});

				return deleteIcon;
			}
		});

		ColumnConfig lastUpdateColumn = new DefaultColumnConfig("lastUpdate",
				messages.lastUpdateColumn(), 100, false);
		lastUpdateColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				String lastUpdate = null;
				if (model.get("lastUpdate") != null) {
					lastUpdate = model.get("lastUpdate").toString();
				}
				if (lastUpdate != null) {
					return ClientUtils.getTextToolTip(model.get("lastUpdate")
							.toString());
				}
				return "";
			}
		});

		ColumnConfig smDetailsColumnConfig = new DefaultColumnConfig(
				"smDetails", messages.transitionDetailsColumn(), 140, false);
		smDetailsColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				final Button smDetailsButton = new Button();
				smDetailsButton.setText(messages.viewTransition());
				smDetailsButton.ensureDebugId("smDetailsButton" + rowIndex);
				smDetailsButton.setWidth(125);
				final String sessionStatus = (String) model.get("status");
				// Transition details are also unavailable during PREPARATION, in addition to
				// COMPLETED and ABORTED.
				if (TransitionSessionState.COMPLETED.toString()
						.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.ABORTED.toString()
								.equalsIgnoreCase(sessionStatus)
						|| TransitionSessionState.PREPARATION.toString()
								.equalsIgnoreCase(sessionStatus)) {
					smDetailsButton.setEnabled(false);
				} else {
					smDetailsButton.setEnabled(true);
				}
				smDetailsButton.addListener(Events.OnClick,
						new Listener<BaseEvent>() {

							@Override
							public void handleEvent(BaseEvent be) {
								// transitionDialogStatus allows only one details dialog at a time
								// across all rows. It is reset only by the dialog's own listener,
								// so a dialog closed any other way keeps further clicks blocked.
								if (!transitionDialogStatus) {
									Listener<BaseEvent> listner = new Listener<BaseEvent>() {

										@Override
										public void handleEvent(BaseEvent be) {
											if (snapMirrorDetailsDialog != null) {
												transitionDialogStatus = false;
												snapMirrorDetailsDialog.hide();
											}
										}
									};
									snapMirrorDetailsDialog = new SnapMirrorDetailsDialog(
											subProjectName, model.get(
													"volumeName").toString(),
											listner, messages);
									snapMirrorDetailsDialog
											.show();
									transitionDialogStatus = true;
								}
							}
						});
				return smDetailsButton;
			}

		});
		columns.add(smDetailsColumnConfig);

		columns.add(new DefaultColumnConfig("volumeProtocolType", messages
				.volType(), 70, true));

		columns.add(actionColumn);

		ColumnModel colModel = new ColumnModel(columns);
		// The header groups are tied to column positions. Group one spans the two operation
		// columns at index 2 and 3. Group two spans the four SnapMirror columns at index 4 to 7:
		// mirror state, relationship status, progress and smDetails. Inserting, removing or
		// reordering columns before index 8 shifts these spans. The lastUpdate column is built but
		// never added, so it takes no position.
		colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(messages
				.dataCopyScheduleOperationStatus(), 1, 2));
		colModel.addHeaderGroup(0, 4, new HeaderGroupConfig(messages
				.snapMirrorDetails(), 1, 4));
		return colModel;
	}

	private void checkForOpenSubprojectTab(String msgForBlockingOperation,
			AsyncCallback<Project> asyncCallback) {
		// Check if the project tab is open or not
		TabItem existingProjectTab = ClientUtils
				.getProjectTab(getProjectName());
		// With no open project tab there is nothing to conflict with, so the callback gets an
		// empty Project. Its current sub-project name is then expected not to match, and removal
		// proceeds.
		if (null == existingProjectTab) {
			asyncCallback.onSuccess(new Project());
			return;
		}

		// Check if the Sub-Project type is "Standalone"
		if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
			MessageBoxUtil.showInfoDialog(messages.information(),
					msgForBlockingOperation);
			return;
		}

		// Fetch the current configuration project and hand it to the callback
		getCurrentConfigurtionProject(asyncCallback);

	}

	private void removeVolume(BeanModel model) {
		MessageBox messageBox = MessageBoxUtil.showConfirmDialog(
				"Confirmation", messages.volumeRemovalConfirmation());
		messageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				// The confirmation's chosen button is matched by its text, case-insensitively,
				// against "yes".
				if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
					removeVolumeFrmSession(model.get("volumeName").toString());
				}
			}
		});
	}

	private AsyncCallback<Project> getVolRemovalPrjTabCheckCallback(
			BeanModel model, final String blockingMsg) {
		final AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				// Non-timeout failures are ignored, so the removal neither proceeds nor reports an
				// error.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
			}

			@Override
			public void onSuccess(Project result) {

				// Removal is blocked while this sub-project is the project's current configuration
				// sub-project.
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
					return;
				}
				removeVolume(model);

			}
		};
		return asyncCallback;
	}

	private HorizontalPanel getScheduleOperationStatusPanel(
			String operationName, String operationStatus,
			String reasonMessage, String correctiveAction) {

		HorizontalPanel lastOperationPanel = new HorizontalPanel();
		StringBuilder operationNameAndStatus = new StringBuilder();
		HorizontalPanel imagePanelRef = null;

		// Both name and status must be non-empty. Otherwise the panel holds only an empty Html and
		// no help icon.
		if (operationName != null && !operationName.isEmpty()
				&& operationStatus != null && !operationStatus.isEmpty()) {

			// Only a FAILED status, in any case, gets the help icon with a tooltip built from the
			// reason and corrective action.
			if ("FAILED".equalsIgnoreCase(operationStatus)) {

				operationNameAndStatus.append(messages
						.messageForFailedScheduleOpStatus(operationName,
								operationStatus));

				Image helpIcon = ClientUtils.getHelpIconImage(13);
				helpIcon.getElement().getStyle().setMarginTop(0,
						com.google.gwt.dom.client.Style.Unit.PX);

				imagePanelRef = new HorizontalPanel();
				imagePanelRef.add(helpIcon);

				imagePanelRef
						.setToolTip(ClientUtils
								.getToolTipConfigByAnchor(
										buildScheduleOpFailedStatusTooltipText(
												reasonMessage, correctiveAction)
												.toString(), "top"));
			} else {
				operationNameAndStatus
						.append(messages.messageForNonFailedScheduleOpStatus(
								operationName, operationStatus));
			}
		}

		lastOperationPanel.add(new Html(operationNameAndStatus.toString()));
		if (imagePanelRef != null)
			lastOperationPanel.add(imagePanelRef);

		return lastOperationPanel;

	}

	private StringBuilder buildScheduleOpFailedStatusTooltipText(
			String reasonMessage, String correctiveAction) {
		StringBuilder tooltipText = new StringBuilder();

		// A null reason is replaced by an empty string before formatting. The corrective action
		// line is appended only when it is non-empty.
		if (null == reasonMessage) {
			reasonMessage = "";
		}
		tooltipText.append(messages.scheduleOpErrorMessage(reasonMessage));

		if (correctiveAction != null && !correctiveAction.isEmpty()) {
			tooltipText.append(messages
					.scheduleOpCorrectiveAction(correctiveAction));
		}

		return tooltipText;
	}

	private ListLoader<ListLoadResult<BeanModel>> getVolStatusGridLoader(
			DataProxy<List<BeanModel>> proxy, BeanModelReader reader) {

		ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader(
				proxy, reader);
		// Sorting is done on the client over the rows already loaded, not by a new proxy request.
		loader.setRemoteSort(false);
		return loader;
	}

	private DataProxy<List<BeanModel>> getVolStatusGridRPCProxy() {

		DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
			public void load(DataReader<List<BeanModel>> reader,
					Object loadConfig,
					final AsyncCallback<List<BeanModel>> callback) {
				// The rows come from the "volumePairList" value on the load config, not from a
				// server call. With a null config nothing happens, the callback is never called
				// and the mask stays.
				if (null != loadConfig) {
					ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
					List<VolumeStatus> volumePairList = listLoadConfig
							.get("volumePairList");

					BeanModelFactory beanModelFactory = BeanModelLookup.get()
							.getFactory(VolumeStatus.class);
					List<BeanModel> volumePairModels = beanModelFactory
							.createModel(volumePairList);
					// For a null list the callback is skipped, so the loader gets no result, but
					// the mask is still cleared.
					if (volumePairList != null) {
						callback.onSuccess(volumePairModels);
					}
					ClientUtils.unMaskMainPanel();
				}
			}
		};
		return proxy;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Tab-selection loading is triggered each time the view is attached.
		ClientUtils.unmaskView();
		ClientUtils.loadDataOnTabSelection();
	}

	public TreePanel<BeanModel> getTreePanel() {
		return treePanel;
	}

	public void setTreePanel(TreePanel<BeanModel> treePanel) {
		this.treePanel = treePanel;
	}
}
