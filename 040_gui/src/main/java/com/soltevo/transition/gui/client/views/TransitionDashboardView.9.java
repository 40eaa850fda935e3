package com.soltevo.transition.gui.client.views;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;
import com.soltevo.transition.gui.shared.TransitionState;

/**
 * Dashboard for one sub project. Each phase shows a colored circle with a tooltip and an id
 * derived from transitionSessionStatus, and the action buttons are enabled according to the same
 * state.
 */
public class TransitionDashboardView extends LayoutContainer implements TabItemSelection {

	private TransitionMessages messages = GWT.create(TransitionMessages.class);

	private AbstractDashBoardActionButton resyncButton = new ResyncButton(
			messages.resyncButton());

	private CheckBox testModeCheckBox = new CheckBox();

	/**
	 * Defaults to true. When false, the test-mode box is never enabled or checked by the buttons,
	 * though it can still be disabled or unchecked.
	 */
	private boolean enablePrecutoverTestMode = true;

	private String subProjectName;

	private TransitionState transitionSessionStatus;

	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	private Circle baselineTransferStateCircle = new Circle(messages.baselineTranserState());

	private Circle configureStateCircle = new Circle(messages.configurationState());

	private Circle incrementalStateCircle = new Circle("", 10);

	private Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);

	private Circle cutoverStateCircle = new Circle(messages.cutoverState());

	private Text subProjectTypeFieldValue = new Text();

	private Text sizeFieldValue = new Text();

	private PreCutoverDialog precutover;

	private class BaselineTransferStateExecutor implements
			TransitionStateExecutor {

		/**
		 * statusMessage is a field, so it keeps the last message between calls.
		 * clearTranstionState resets it to the not-started text.
		 */
		String statusMessage = "";

		@Override
		public void updateTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			statusMessage = messages.baseLineTransferNotStarted();
			// The checks run in order and the first match sets both color and message. Aborted is
			// consulted only when none of the baseline checks match.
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
			} else if (SessionOperationsUtil.isSubProjectAborted(
					getTransitionSessionState(transitionSessionStatus))) {
				baseLineTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			}

			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.setToolTip(ClientUtils
					.getToolTipConfig(statusMessage));

			// The id carries the lowercased message, e.g. a message "Completed" gives
			// "baseline-status:completed".
			baselineTransferStateCircle.setId("baseline-status"
					+ ":"
					+ statusMessage.toLowerCase());

		}

		@Override
		public void clearTranstionState() {
			statusMessage = messages.baseLineTransferNotStarted();
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			baselineTransferStateCircle.updateState(baseLineTransferState);
			baselineTransferStateCircle.removeToolTip();
			baselineTransferStateCircle.setId("baseline-status"
					+ ":"
					+ statusMessage.toLowerCase());
		}

	}

	private class ApplyConfigurationStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {
			ColorCodeEnum applyConfigurationState = ColorCodeEnum.DEFAULT;
			String message = messages.configNotStarted();
			if (SessionOperationsUtil.isPreCutoverInprogress(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.ORANGE;
				if(getTransitionSessionSubState(transitionSessionStatus) == TransitionSessionSubstate.COPY_RESYNC)
					message = messages.copyResyncProgress();
				else
					message = messages.configInProgress();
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
			} else if (SessionOperationsUtil.isSubProjectAborted(
					getTransitionSessionState(transitionSessionStatus))) {
				applyConfigurationState = ColorCodeEnum.RED;
				message = messages.transitionAborted();
			}
			configureStateCircle.updateState(applyConfigurationState);
			// The tooltip is replaced only for a non-empty message. Otherwise the previous tooltip
			// stays on the circle.
			if (null != message && message.length() > 0) {
				configureStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(message));
			}
			configureStateCircle.setId("config-status"
					+ ":"
					+ message.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			ColorCodeEnum baseLineTransferState = ColorCodeEnum.DEFAULT;
			configureStateCircle.updateState(baseLineTransferState);
			configureStateCircle.removeToolTip();
			configureStateCircle.setId("config-status"
					+ ":"
					+ "");
		}

	}

	private class ApplyConfigurationButton extends AbstractDashBoardActionButton {
		public ApplyConfigurationButton(String label) {
			super(label);
			setWidth(125);
			setHeight(25);
			setStyleAttribute("marginLeft", "1.5cm");
		}

		@Override
		public void updateButtonState() {
			// This writes the enabled state of testModeCheckBox, and
			// IncrementalTransferStateExecutor also disables it. Whichever runs last decides the
			// box state.
			if (SessionOperationsUtil.isPrecutoverAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();

				if (enablePrecutoverTestMode) {
					testModeCheckBox.enable();
				}
			} else {
				this.disable();
				testModeCheckBox.disable();
			}
		}

	}

	private class ResyncButton extends AbstractDashBoardActionButton {

		public ResyncButton(String label) {
			super(label);
			setWidth(110);
			setHeight(25);
			setStyleAttribute("marginLeft", "0.5cm");
		}

		@Override
		public void updateButtonState() {
			if (SessionOperationsUtil.isResyncAllowed(
					getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();

				// This sets the box's checked value, not its enabled state, and only when
				// enablePrecutoverTestMode is true. When resync is not allowed, the box is always
				// unchecked.
				if (enablePrecutoverTestMode) {
					testModeCheckBox.setValue(true);
				}
			} else {
				this.disable();
				testModeCheckBox.setValue(false);
			}
		}

	}

	private class TransitionCompleteStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {

			ColorCodeEnum completeTransferState = ColorCodeEnum.DEFAULT;
			String statusMessage = messages.transitionCutoverNotStarted();

			// Completion is checked before abort and cutover failure, so a completed sub project
			// always shows green. The size field is blanked only in this case.
			if (SessionOperationsUtil.isSubProjectCompleted(getTransitionSessionState(transitionSessionStatus))) {
				statusMessage = messages.transitionComplete();
				completeTransferState = ColorCodeEnum.GREEN;
				sizeFieldValue.setText("");
			} else if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionAborted();
			} else if(SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus), getTransitionSessionSubState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.RED;
				statusMessage = messages.transitionCutoverFailed();
			}else if(SessionOperationsUtil.isSubProjectInCutover(
					getTransitionSessionState(transitionSessionStatus))) {
				completeTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.transitionInProgress();
			}

			cutoverStateCircle.updateState(completeTransferState);

			if (statusMessage != null && statusMessage.length() > 0) {
				cutoverStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
			} else {
				cutoverStateCircle.removeToolTip();
			}

			cutoverStateCircle.setId("cutover-status"
					+ ":"
					+ statusMessage.toLowerCase());
		}

		@Override
		public void clearTranstionState() {
			String statusMessage = "";
			ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
			cutoverStateCircle.updateState(cutoverCompleteState);
			cutoverStateCircle.removeToolTip();

			cutoverStateCircle.setId("cutover-status"
					+ ":"
					+ statusMessage);
		}

	}

	private class IncrementalTransferStateExecutor implements
			TransitionStateExecutor {
		@Override
		public void updateTranstionState() {

			ColorCodeEnum incrementalTransferState = ColorCodeEnum.DEFAULT;
			// Start from "not started" with both incremental indicator circles hidden.
			String statusMessage = messages.incrementalTransferNotStarted();

			// Both circles are hidden first and each is re-shown only by its own condition. One
			// needs state COPY and the other state PRECUTOVER, so at most one is visible after an
			// update.
			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();

			// If in copy-->incremental transfer in progress
			TransitionSessionState sessionState = getTransitionSessionState(transitionSessionStatus);
			TransitionSessionSubstate sessionSubState = getTransitionSessionSubState(transitionSessionStatus);

			// The first matching check wins, so in-progress takes precedence over paused and
			// paused over failed. In-progress disables both resync and the test-mode box, paused
			// only the box, and failed neither.
			if (SessionOperationsUtil.isIncrementalTransferInProgress(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferInProgress();
				// resyncButton is held as a field so this executor can disable it. A later
				// ResyncButton.updateButtonState call can enable it again, so call order decides
				// the final state.
				resyncButton.disable();
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferPaused(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.ORANGE;
				statusMessage = messages.incrementalTransferCopyPaused();
				testModeCheckBox.disable();
			} else if (SessionOperationsUtil.isIncrementalTransferFailed(sessionState,
					sessionSubState, transitionSessionStatus.getVolumeSMStatusFlagList())) {
				incrementalTransferState = ColorCodeEnum.RED;
				statusMessage = messages.incrementalTransfersFailed();
			}

			// If in copy state, and the sub state is UNKNOWN or copy--update
			if (TransitionSessionState.COPY == sessionState && TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState ||
				TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState &&
					TransitionSessionState.COPY == sessionState &&
					transitionSessionStatus.getVolumeSMStatusFlagList().contains(TransitionSessionSubstate.COPY_UPDATE)) {

				// Show the incremental state indicator circle
				incrementalStateCircle.updateState(incrementalTransferState);
				incrementalStateCircle.setId("incremental-status"
						+ ":"
						+ statusMessage.toLowerCase());
				incrementalStateCircle.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
				incrementalStateCircle.show();
			}

			// Show the incremental state indicator circle used after precutover
			boolean precutover = TransitionSessionState.PRECUTOVER == sessionState;
			// Despite the names, precutoverFailed is true when the substate is not
			// PRECUTOVER_FAILED, and readWrite is true when it is not READ_WRITE.
			boolean precutoverFailed = TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState;
			boolean copyUnknown = TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState;
			boolean readWrite = TransitionSessionSubstate.READ_WRITE != sessionSubState;

			// && binds tighter than ||, so this reads (precutover && precutoverFailed &&
			// copyUnknown) || (precutover && precutoverFailed && readWrite && flags contain
			// COPY_UPDATE). The if above groups the same way for the COPY state.
			if (precutover &&
					precutoverFailed && copyUnknown||
					precutover &&
					precutoverFailed && readWrite &&
					transitionSessionStatus.getVolumeSMStatusFlagList().contains(TransitionSessionSubstate.COPY_UPDATE)) {

				incrementalStateCircleAfterPrecutover
						.updateState(incrementalTransferState);
				incrementalStateCircleAfterPrecutover.setId("incremental-status"
						+ ":"
						+ statusMessage.toLowerCase());
				incrementalStateCircleAfterPrecutover.setToolTip(ClientUtils
						.getToolTipConfig(statusMessage));
				incrementalStateCircleAfterPrecutover.show();
			}
		}

		@Override
		public void clearTranstionState() {
			incrementalStateCircle.hide();
			incrementalStateCircleAfterPrecutover.hide();
			incrementalStateCircleAfterPrecutover.removeToolTip();
		}

	}

	private class StartActionButton extends AbstractDashBoardActionButton {

		public StartActionButton(String label) {
			super(label);
			this.setStyleAttribute("margin-left", "2.5cm");
			this.setSize(100, 25);
		}

		@Override
		public void updateButtonState() {

			// A missing status counts as the precheck not having passed.
			boolean isPrevPrecheckFullPassed = transitionSessionStatus != null ?
				transitionSessionStatus.isPrevPrecheckFullPassed() : false; // no status yet counts as not passed
			if (SessionOperationsUtil.isStartAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus), isPrevPrecheckFullPassed)) {
				this.enable();
			} else {
				this.disable();
			}
		}

	}

	private class CutoverActionButton extends AbstractDashBoardActionButton {

		public CutoverActionButton(String label) {
			super(label);
			this.setStyleAttribute("margin-left", "1.2cm");
			this.setSize(125, 25);
		}

		@Override
		public void updateButtonState() {
			if (SessionOperationsUtil.isCutoverAllowed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				// The sub project type is read from the displayed text and compared
				// case-insensitively. For PRIMARY, the server decides asynchronously, and the
				// button keeps its previous state until the reply arrives.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
					checkForCutoverFeasibility(this);
				} else {
					this.enable();
				}
			} else if (SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus),
					getTransitionSessionSubState(transitionSessionStatus))) {
				this.enable();
			} else {
				this.disable();
			}
		}

	}

	private class RunPreCheckButton extends AbstractDashBoardActionButton {
		public RunPreCheckButton(String label) {
			super(label);
			setWidth(100);
			setHeight(25);
			setStyleAttribute("marginLeft", "20px");
		}

		@Override
		public void updateButtonState() {
			if (SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))) {
				this.enable();
			} else {
				this.disable();
			}
		}

	}


	/**
	 * Returns null when no status has been received yet, and null is passed on to
	 * SessionOperationsUtil. Executors that read getVolumeSMStatusFlagList need the status to be
	 * set.
	 */
	private TransitionSessionState getTransitionSessionState(
			TransitionState transitionSessionStatus) {

		if (null != transitionSessionStatus) {
			return transitionSessionStatus.getSessionState();
		}

		return null;

	}

	private TransitionSessionSubstate getTransitionSessionSubState(
			TransitionState transitionSessionStatus) {
		if (null != transitionSessionStatus) {
			return transitionSessionStatus.getSessionSubState();
		}

		return null;
	}

	/**
	 * Check if primary sub project is feasible to cutover or not, enable the
	 * cutover button based on the response from backend call.
	 */
	public void checkForCutoverFeasibility(
			final CutoverActionButton cutoverActionButton) {
		// The spinner is shown before the call and hidden in both callbacks. On failure the button
		// state is left as it was.
		spinnerDialog.show();
		Util.getSessionServiceProxy().canCutoverTransition(this.subProjectName,
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
						ClientUtils.genericHandleForFailure(caught);

					}

					@Override
					public void onSuccess(Boolean result) {
						spinnerDialog.hide();
						// A false reply disables cutover and tells the user why. A true reply
						// enables it.
						if (result) {
							cutoverActionButton.enable();
						} else {
							cutoverActionButton.disable();
							MessageBoxUtil.showInfoDialog(
									messages.cutoverRestrictionPopUpHeader(),
									messages.primaryProjectCutoverRestriction());
						}
					}
				});
	}

}
