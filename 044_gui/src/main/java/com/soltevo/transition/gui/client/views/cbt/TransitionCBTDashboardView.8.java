package com.soltevo.transition.gui.client.views.cbt;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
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
import com.soltevo.transition.gui.client.widget.InterfaceLIFManagementDialog;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import java.util.List;

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {

	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

    private final Button editButton = new Button(messages.editButton());
   
    private final Circle preparationStateCircle = new Circle(
			messages.preparationState());
	private final Circle baselineTransferStateCircle = new Circle(
			messages.baselineTranserState());
	
	private final Circle configureStateCircle = new Circle(
			messages.configurationState());

	private class ApplyConfigurationButton extends
			AbstractDashBoardActionButton {

		public ApplyConfigurationButton(String text) {
			super(text);
			setWidth(125);
			setHeight(25);
			setStyleAttribute("marginLeft", "1.5cm");
		}
		
		/**
		 * Enables the button only while precutover is allowed. The test-mode checkbox follows the
		 * button, but it is enabled only when enablePrecutoverTestMode is set. It is always
		 * disabled together with the button.
		 */
		@Override
		public void updateButtonState() {

			if (SessionOperationsUtil.isPrecutoverAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
				if (enablePrecutoverTestMode)
					testModeCheckBox.enable();
			} else {
				this.disable();
				testModeCheckBox.disable();
			}
		}

		/**
		 * Intentionally empty: clearing leaves the button and checkbox in their current enabled
		 * state.
		 */
		@Override
		public void clearButtonState() {
		}

	}

	/**
	 * Keeps the last status text in precheckStatus so the tooltip and id stay in step with the
	 * circle colour.
	 */
	private class PrecheckStateExecutor implements TransitionStateExecutor {
		String precheckStatus = "";

		@Override
		public void updateTranstionState() {
			ColorCodeEnum precheckState = ColorCodeEnum.DEFAULT;

			// A previous full precheck pass counts as completed, even when the current session
			// state does not report prechecks as completed.
			if ((transitionSessionStatus != null && transitionSessionStatus
					.isPrevPrecheckFullPassed())
					|| SessionOperationsUtil
							.isPrecheckCompleted((getTransitionSessionState(transitionSessionStatus)))) {
				precheckState = ColorCodeEnum.GREEN;
				precheckStatus = messages.prechecksCompleted();
			} else if ((transitionSessionStatus != null && !transitionSessionStatus
					.isPrevPrecheckFullPassed())
					&& transitionSessionStatus.getPreCheckErrorCount() > 0) {
				precheckStatus = messages.prechecksWithError(new Integer(
						transitionSessionStatus.getPreCheckErrorCount())
						.toString());
				precheckState = ColorCodeEnum.RED;
			} else {
				precheckStatus = messages.precheckNotRunYet();
				precheckState = ColorCodeEnum.ORANGE;
			}

			// Runs after the whole chain above, so an aborted sub-project always shows red with
			// the aborted text, even when prechecks had passed or never ran.
			if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				precheckState = ColorCodeEnum.RED;
				precheckStatus = messages.transitionAborted();
			}

			preparationStateCircle.updateState(precheckState);
			preparationStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(precheckStatus));
			// The element id carries the lowercased status text, for example "precheck-status:"
			// followed by the lowercased precheck message. Anything that looks up the circle by id
			// depends on the message wording.
			preparationStateCircle.setId("precheck-status:"
					+ precheckStatus.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			precheckStatus = messages.precheckNotRunYet();
			ColorCodeEnum colorCode = ColorCodeEnum.DEFAULT;
			preparationStateCircle.updateState(colorCode);
			preparationStateCircle.removeToolTip();
			preparationStateCircle.setId("precheck-status:"
					+ precheckStatus.toLowerCase());
		}

	}

	private class BaselineTransferStateExecutor implements
			TransitionStateExecutor {
		String statusMessage = "";

		@Override
		public void updateTranstionState() {

			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;

			statusMessage = messages.baseLineTransferNotStarted();

			// Checks are tried in this order and the first match wins: in progress, paused,
			// completed, failed, then aborted. If none match, the circle keeps the default colour
			// and the "not started" text set above.
			if (SessionOperationsUtil.isBaselineInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferInProgress();
			} else if (SessionOperationsUtil.isBaselinePaused(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.baseLineTransferPaused();
			} else if (SessionOperationsUtil.isBaselineCompleted(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.GREEN;
				statusMessage = messages.baseLineTransferCompleted();
			} else if (SessionOperationsUtil.isBaselineFailed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus),
					transitionSessionStatus.getVolumeSMStatusFlagList())) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.baseLineTransferError();
			} else if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			}

			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(statusMessage));
			baselineTransferStateCircle.setId("baseline-status:"
					+ statusMessage.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			statusMessage = messages.baseLineTransferNotStarted();
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.removeToolTip();
			baselineTransferStateCircle.setId("baseline-status:"
					+ statusMessage.toLowerCase());
		}

	}

	private class ApplyConfigurationStateExecutor implements
			TransitionStateExecutor {

		@Override
		public void updateTranstionState() {
			ColorCodeEnum applyConfigurationState = ColorCodeEnum.DEFAULT;
			String message = messages.configNotStarted();
			// First match wins. Precutover completed and cutover allowed both show green
			// "completed", so a session that has moved past precutover still reads as configured.
			if (SessionOperationsUtil.isPreCutoverInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.ORANGE;
				// During precutover, the COPY_RESYNC substate gets its own progress text. Every
				// other substate gets the generic configuration-in-progress text.
				if(getTransitionSessionSubState(transitionSessionStatus) == TransitionSessionSubstate.COPY_RESYNC){
					message = messages.copyResyncProgress();
				}else{
					message = messages.configInProgress();
				}
			} else if (SessionOperationsUtil.isPreCutoverCompleted(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.GREEN;
				message = messages.configCompleted();
			} else if (SessionOperationsUtil.isCutoverAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.GREEN;
				message = messages.configCompleted();
			} else if (SessionOperationsUtil.isPreCutoverFailed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.configFailed();
			} else if (SessionOperationsUtil
					.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.transitionAborted();
			}
			configureStateCircle.updateState(applyConfigurationState);
			// The tooltip is replaced only when there is message text. With an empty message, any
			// tooltip from an earlier update stays in place.
			if(message != null && message.length() > 0)
				configureStateCircle.setToolTip(ClientUtils.getToolTipConfig(message));
			configureStateCircle.setId("config-status:" + message.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			configureStateCircle.updateState(baseLineTransferState);
			configureStateCircle.removeToolTip();
			// After a clear, the id keeps only the bare prefix, with no status suffix.
			configureStateCircle.setId("config-status:");
		}

	}

	private final CheckBox testModeCheckBox = new CheckBox();
	private boolean enablePrecutoverTestMode = true;
	private String subProjectName;
	private TransitionState transitionSessionStatus;
	
	// Shows the blocking message when this sub-project is the one currently being configured.
	protected AsyncCallback<Project> getScheduleAdditionPrjTabCheckCallback(
			final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				// Session time-outs are handled by the helper. No other failure leads to a dialog
				// being shown.
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				// The name match is case-insensitive, and subProjectName must already be set when
				// the result arrives.
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else {
					showAddScheduleDialog();
				}
			}

		};
		return asyncCallback;
	}

	private void showModifyScheduleDialog(BeanModel schedule) {
		ScheduleInformation scheduleInfo = (ScheduleInformation) schedule
				.getBean();

		NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(messages,
				messages.modifyDataCopySchedule(), false, subProjectName,
				scheduleInfo, getScheduleGridOperationCallback(),
				getSourceControllerName(), true, null, null);

		newScheduleDialog.show();
	}

	/**
	 * Same gate as the add-schedule check, but on success it opens the modify dialog for the given
	 * schedule.
	 */
	private AsyncCallback<Project> getScheduleModficationPrjTabCheckCallback(
			final BeanModel schedule, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					showModifyScheduleDialog(schedule);
			}

		};

		return asyncCallback;
	}

	/**
	 * Same gate, but on success it removes the given schedule.
	 */
	private AsyncCallback<Project> getScheduleRemovalPrjTabCheckCallback(
			final BeanModel schedule, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					removeSchedule(schedule);
			}

		};

		return asyncCallback;
	}

	private void showModifyLIFDialog(BeanModel selectedNetworkAddress) {
		// The key is spelled "orginIP" and must match the property name on the bean model.
		String originAddress = (String) selectedNetworkAddress.get("orginIP");
		String networkAddress = (String) selectedNetworkAddress
				.get("networkAddress");
		String defaultGateway = (String) selectedNetworkAddress
				.get("defaultGateway");
		String netmask = (String) selectedNetworkAddress.get("netmask");
		String desNode = (String) selectedNetworkAddress.get("desNode");
		String homePort = (String) selectedNetworkAddress.get("homePort");

		// Passes the grid, presumably so the dialog can refresh it after a change.
		InterfaceLIFManagementDialog lifDialog = new InterfaceLIFManagementDialog(
				subProjectName, networkAddressGrid, originAddress,
				networkAddress, defaultGateway, netmask, desNode, homePort,
				true);

		lifDialog.show();
	}

	/**
	 * Same gate as the schedule checks, applied to editing a network address.
	 */
	private AsyncCallback<Project> getLIFModficationPrjTabCheckCallback(
			final BeanModel model, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					showModifyLIFDialog(model);
			}

		};

		return asyncCallback;
	}

	/**
	 * Same gate, applied to removing a network address.
	 */
	private AsyncCallback<Project> getLIFRemovalPrjTabCheckCallback(
			final BeanModel model, final String blockingMsg) {

		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
					return;
			}

			@Override
			public void onSuccess(Project result) {
				if (subProjectName
						.equalsIgnoreCase(result.getCurrentConfSubProjectName())) {
					MessageBoxUtil.showInfoDialog(messages.information(),
							blockingMsg);
				} else
					removeLIF(model);
			}

		};

		return asyncCallback;
	}

	private CustomGrid<BeanModel> networkAddressGrid;
	MessageBox inCompleteProjectDialog;

	private ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> getNetworkAddressGridLoader(
			RpcProxy<List<MigratedNetworkAddressInfo>> proxy,
			BeanModelReader reader) {

		ListLoader<ListLoadResult<MigratedNetworkAddressInfo>> loader = new BaseListLoader<ListLoadResult<MigratedNetworkAddressInfo>>(
				proxy, reader);

		// Sorting is done on the client over the loaded list; the proxy ignores the load config.
		loader.setRemoteSort(false);
		return loader;
	}

	private ListLoader<ListLoadResult<JobDetails>> getOperationHistoryGridLoader(
			RpcProxy<List<JobDetails>> proxy, BeanModelReader reader) {

		ListLoader<ListLoadResult<JobDetails>> loader = new BaseListLoader<ListLoadResult<JobDetails>>(
				proxy, reader);

		return loader;
	}

	private RpcProxy<List<MigratedNetworkAddressInfo>> getNetworkAddressGridRPCProxy() {
		RpcProxy<List<MigratedNetworkAddressInfo>> proxy = new RpcProxy<List<MigratedNetworkAddressInfo>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<MigratedNetworkAddressInfo>> callback) {

				// Loads the network addresses of the current sub-project on every grid load.
				Util.getSessionServiceProxy().getLifInfoList(subProjectName,
						new AsyncCallback<List<MigratedNetworkAddressInfo>>() {

							@Override
							public void onSuccess(
									List<MigratedNetworkAddressInfo> lifInfoList) {
								callback.onSuccess(lifInfoList);

							}

							@Override
							public void onFailure(Throwable error) {
								// The UI is restored before the time-out check: the dialog is
								// closed, the edit button disabled and the main panel unmasked.
								// This way the page is not left masked even when the time-out
								// handler returns early.
								if (null != inCompleteProjectDialog)
									inCompleteProjectDialog.close();
								editButton.disable();
								ClientUtils.unMaskMainPanel();
								if (TransitionSessionTimeOutUtil
										.handleFailure(error))
									return;
								// Only TransitionGUIException messages are shown to the user.
								// Other errors end here without a dialog.
								if (error instanceof TransitionGUIException)
									MessageBoxUtil
											.showErrorDialog(error.getMessage());
							}
						});
			}
		};

		return proxy;
	}
}
