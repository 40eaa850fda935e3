package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.custom.TransitionStateExecutor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.PreCutoverDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.common.SessionOperationsUtil;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard for a CBT sub-project. It colours the incremental and cutover status circles and
 * enables the action buttons from the last loaded transition status.
 */
public class TransitionCBTDashboardView extends LayoutContainer implements
                TabItemSelection {

        private Html cutoverInfoIcon;

        private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
        private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
                        messages.applyConfigurationButton());

        private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
        private final CheckBox testModeCheckBox = new CheckBox();
        private boolean enablePrecutoverTestMode = true;

        List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();
        private String subProjectName;
        private TransitionState transitionSessionStatus;
        private Timer autoRefreshTimer;

        protected boolean isAnyOperationRunnung;
        final SpinnerDialog spinnerDialog = new SpinnerDialog();

        // Status indicators
        private final Circle incrementalStateCircle = new Circle("", 10);
        private final Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);

        private final Circle cutoverStateCircle = new Circle(messages.cutoverState());

        private final Text subProjectTypeFieldValue = new Text();

        private final Text sizeFieldValue = new Text();

        private PrecheckStreamingOutputDialog streamingOutputDialog;
        private PreCutoverDialog precutover;

        /**
         * Sets the cutover circle's colour, tooltip and id from the session state.
         */
        private class TransitionCompleteStateExecutor implements TransitionStateExecutor {

                @Override
                public void updateTranstionState() {
                        ColorCodeEnum completeTransferState = ColorCodeEnum.DEFAULT;
                        String statusMessage = messages.transitionCutoverNotStarted();

                        // The order decides the colour when several checks could hold: completed,
                        // then aborted, then cutover failed, then in cutover. A state matching
                        // none keeps DEFAULT with the not-started text.
                        if (SessionOperationsUtil
                                        .isSubProjectCompleted(getTransitionSessionState(transitionSessionStatus))) {
                                statusMessage = messages.transitionComplete();
                                completeTransferState = ColorCodeEnum.GREEN;
                                // Once the sub-project is complete the size no longer applies, so
                                // it is blanked.
                                sizeFieldValue.setText("");
                        } else if (SessionOperationsUtil.isSubProjectAborted(getTransitionSessionState(transitionSessionStatus))) {
                                completeTransferState = ColorCodeEnum.RED;
                                statusMessage = messages.transitionAborted();
                        } else if (SessionOperationsUtil.isSubProjectCutoverFailed(getTransitionSessionState(transitionSessionStatus),
                                        getTransitionSessionSubState(transitionSessionStatus))) {
                                completeTransferState = ColorCodeEnum.RED;
                                statusMessage = messages.transitionCutoverFailed();
                        } else if (SessionOperationsUtil.isSubProjectInCutover(getTransitionSessionState(transitionSessionStatus)) ) {
                                completeTransferState = ColorCodeEnum.ORANGE;
                                statusMessage = messages.transitionInProgress();
                        }
                        cutoverStateCircle.updateState(completeTransferState);
                        if (statusMessage != null && statusMessage.length() > 0) {
                                cutoverStateCircle.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
                        } else {
                                cutoverStateCircle.removeToolTip();
                        }
                        // The id carries the lower-cased status text, so it changes with every
                        // state shown.
                        cutoverStateCircle.setId("cutover-status:" + statusMessage.toLowerCase());
                }

                @Override
                public void clearTranstionState() {
                        String statusMessage = "";
                        final ColorCodeEnum cutoverCompleteState = ColorCodeEnum.DEFAULT;
                        cutoverStateCircle.updateState(cutoverCompleteState);
                        cutoverStateCircle.removeToolTip();
                        // With the status text empty, the id becomes the bare "cutover-status:"
                        // prefix.
                        cutoverStateCircle.setId("cutover-status:" + statusMessage);
                }
        }

        /**
         * Decides which of the two incremental-transfer circles is shown, before or after
         * precutover, and in which colour.
         */
        private class IncrementalTransferStateExecutor implements TransitionStateExecutor {

                @Override
                public void updateTranstionState() {

                        ColorCodeEnum incrementalTransferState = ColorCodeEnum.DEFAULT;
                        String statusMessage = messages.incrementalTransferNotStarted();
                        // Both circles are hidden first, so each refresh shows at most the circle
                        // that matches the current state, and never a stale one.
                        incrementalStateCircle.hide();
                        incrementalStateCircleAfterPrecutover.hide();

                        TransitionSessionState sessionState = getTransitionSessionState(transitionSessionStatus);
                        TransitionSessionSubstate sessionSubState = getTransitionSessionSubState(transitionSessionStatus);
                        // The checks run in order and the first match wins: in progress, then
                        // paused, then failed. A state matching none keeps DEFAULT with the
                        // not-started message.
                        if (SessionOperationsUtil.isIncrementalTransferInProgress(sessionState, sessionSubState,
                                        transitionSessionStatus.getVolumeSMStatusFlagList())) {
                                incrementalTransferState = ColorCodeEnum.ORANGE;
                                statusMessage = messages.incrementalTransferInProgress();
                                // No resync or test-mode change is allowed while an incremental
                                // transfer runs. A pause locks only the test-mode box.
                                resyncButton.disable();
                                testModeCheckBox.disable();
                        } else if (SessionOperationsUtil.isIncrementalTransferPaused(sessionState, sessionSubState,
                                        transitionSessionStatus.getVolumeSMStatusFlagList())) {
                                incrementalTransferState = ColorCodeEnum.ORANGE;
                                statusMessage = messages.incrementalTransferCopyPaused();
                                testModeCheckBox.disable();
                        } else if (SessionOperationsUtil.isIncrementalTransferFailed(sessionState, sessionSubState,
                                        transitionSessionStatus.getVolumeSMStatusFlagList())) {
                                incrementalTransferState = ColorCodeEnum.RED;
                                statusMessage = messages.incrementalTransfersFailed();
                        }
                        // The before-precutover circle is shown only while the session is in COPY,
                        // either with substate COPY_UNKNOWN or, when the substate is not
                        // PRECUTOVER_FAILED, with COPY_UPDATE among the volume flags; in any other
                        // state it stays hidden from the start of this method.
                        if (((TransitionSessionState.COPY == sessionState)
                                        && (TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState))
                                        || ((TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState)
                                                        && (TransitionSessionState.COPY == sessionState) && transitionSessionStatus
                                                                .getVolumeSMStatusFlagList()
                                                                .contains(TransitionSessionSubstate.COPY_UPDATE))) {

                                incrementalStateCircle.updateState(incrementalTransferState);
                                incrementalStateCircle.setId("incremental-status:" + statusMessage.toLowerCase());
                                incrementalStateCircle.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
                                incrementalStateCircle.show();
                        }

                        // These flags feed the after-precutover circle. precutoverFailed is true
                        // when the substate is not PRECUTOVER_FAILED, and readWrite is true when
                        // it is not READ_WRITE, so each one excludes a substate.
                        boolean precutoverStatus = (TransitionSessionState.PRECUTOVER == sessionState);
                        boolean precutoverFailed = (TransitionSessionSubstate.PRECUTOVER_FAILED != sessionSubState);
                        boolean copyUnknown = (TransitionSessionSubstate.COPY_UNKNOWN == sessionSubState);
                        boolean readWrite = (TransitionSessionSubstate.READ_WRITE != sessionSubState);

                        // The circle is shown during PRECUTOVER with substate COPY_UNKNOWN, or
                        // when the substate is neither PRECUTOVER_FAILED nor READ_WRITE and
                        // COPY_UPDATE is among the volume flags. In each case the substate must
                        // also not be PRECUTOVER_FAILED.
                        if ((precutoverStatus && precutoverFailed && copyUnknown) ||
                                        ((precutoverStatus && precutoverFailed && readWrite)
                                        && transitionSessionStatus.getVolumeSMStatusFlagList()
                                        .contains(TransitionSessionSubstate.COPY_UPDATE))) {

                                incrementalStateCircleAfterPrecutover.updateState(incrementalTransferState);
                                incrementalStateCircleAfterPrecutover.setId("incremental-status:" + statusMessage.toLowerCase());
                                incrementalStateCircleAfterPrecutover.setToolTip(ClientUtils.getToolTipConfig(statusMessage));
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

        /**
         * Resync is enabled only when the session state and substate allow it, and it keeps the
         * test-mode box in step with that.
         */
        private class ResyncButton extends AbstractDashBoardActionButton {

                public ResyncButton(String message) {
                        super(message);
                        this.setWidth(110);
                        this.setHeight(25);
                        this.setStyleAttribute("marginLeft", "0.5cm");
                }

                public void updateButtonState() {
                        if (SessionOperationsUtil.isResyncAllowed(getTransitionSessionState(transitionSessionStatus),
                                        getTransitionSessionSubState(transitionSessionStatus))) {
                                this.enable();
                                // The test-mode box is ticked only while test mode is enabled for
                                // precutover. When resync is not allowed it is always cleared.
                                if (enablePrecutoverTestMode) {
                                        testModeCheckBox.setValue(true);
                                }
                        } else {
                                this.disable();
                                testModeCheckBox.setValue(false);
                        }
                }

                public void clearButtonState() {

                }
        }

        private class StartActionButton extends AbstractDashBoardActionButton {

                public StartActionButton(String message) {
                        super(message);
                        this.setStyleAttribute("margin-left", "2.5cm");
                         this.setSize(100,25);
                }

                public void updateButtonState() {
                        // With no session status loaded, the previous full precheck counts as not
                        // passed.
                        boolean isPrevPrecheckFullPassed = transitionSessionStatus != null
                                        ? transitionSessionStatus.isPrevPrecheckFullPassed() : false;
                        if (SessionOperationsUtil.isStartAllowed(getTransitionSessionState(transitionSessionStatus),
                                        getTransitionSessionSubState(transitionSessionStatus),
                                        isPrevPrecheckFullPassed)) {
                                this.enable();
                        } else {
                                this.disable();
                        }
                }

                public void clearButtonState() {

                }
        }

        private class CutoverActionButton extends AbstractDashBoardActionButton {

                public CutoverActionButton(String message) {
                        super(message);
                        this.setStyleAttribute("margin-left", "1.2cm");
                         this.setSize(125,25);
                }

                public void updateButtonState() {
                        if (SessionOperationsUtil.isCutoverAllowed(getTransitionSessionState(transitionSessionStatus),
                                        getTransitionSessionSubState(transitionSessionStatus))) {
                                // A PRIMARY sub-project needs a server check before cutover is
                                // enabled, and its answer comes back later. Any other type is
                                // enabled at once.
                                if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")){
                                         // show the Information icon next to the disabled cutover icon if the cutover is not allowed.
                                         checkForCutoverFeasibility(this);
                                }
                                else{
                                        this.enable();
                                }
                        } else if (SessionOperationsUtil.isSubProjectCutoverFailed(
                                        getTransitionSessionState(transitionSessionStatus),
                                        getTransitionSessionSubState(transitionSessionStatus))) {
                                this.enable();
                        } else {
                                this.disable();
                        }
                }

                public void clearButtonState() {

                }
        }

        private class RunPreCheckButton extends AbstractDashBoardActionButton {

                public RunPreCheckButton(String message) {
                        super(message);
                        this.setWidth(100);
                        this.setHeight(25);
                        this.setStyleAttribute("marginLeft", "20px");
                }

                public void updateButtonState() {
                        if (SessionOperationsUtil.isPrecheckAllowed(getTransitionSessionState(transitionSessionStatus))) {
                                this.enable();
                        } else {
                                this.disable();
                        }
                }

                public void clearButtonState() {

                }
        }

        /**
         * Asks the server whether the sub-project can be cut over and enables or disables
         * the cutover button accordingly, showing the info icon when it is not allowed.
         */
        public void checkForCutoverFeasibility(final CutoverActionButton cutoverActionButton){
        	spinnerDialog.show();
        	Util.getSessionServiceProxy().canCutoverTransition(subProjectName, new AsyncCallback<Boolean>() {
        		public void onFailure(Throwable caught) {
        			spinnerDialog.hide();
                    ClientUtils.genericHandleForFailure(caught);
                 }
        		@Override
                public void onSuccess(Boolean result) {
                	spinnerDialog.hide();
                	if (result) {
                		cutoverActionButton.enable();  
                		cutoverInfoIcon.hide();
                	} else {
                		cutoverActionButton.disable();
                		cutoverInfoIcon.show();
                	}
                }
        	});
        }

        /**
         * The tab title is compared without regard to case. With no project tab open, the result
         * is false.
         */
        private boolean isProjectTabOpen(String projectName) {
	    	TabItem tabItem = ClientUtils.getExistingProjectTabItem();
	    	if (tabItem == null) {
	    		return false;
	    	}
	    	return tabItem.getText().equalsIgnoreCase(projectName);
	    }
        
        /**
         * Asks the server whether the transition can be started and, if so, starts it.
         */
        private void checkIfTransitionCanBeStarted() {

        	// The transition is started only when the server call succeeds. On failure the start
        	// is dropped and the generic handler reports the error.
        	spinnerDialog.show();
            Util.getSessionServiceProxy().canStartTransition(subProjectName, new AsyncCallback<Void>() {
                public void onFailure(Throwable caught) {
                	spinnerDialog.hide();
                	ClientUtils.genericHandleForFailure(caught);
                }

                @Override
                public void onSuccess(Void result) {
                	spinnerDialog.hide();
                	handleStartTransition();
                }
            });
        }

        private void handleCutoverOperation() {
				MessageBox cutOverMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
								messages.cutOverButtonWarning());
				cutOverMessageBox.addCallback(new Listener<MessageBoxEvent>() {
	
	                @Override
	                public void handleEvent(MessageBoxEvent be) {
	                        // Only the "yes" button goes on. Any other choice leaves the
	                        // auto-refresh timer running and does nothing else.
	                        if (be.getButtonClicked().getItemId().equals("yes")) {
	                                // Auto-refresh is stopped before cutover, so a refresh cannot
	                                // redraw the dashboard during the operation.
	                                if (null != autoRefreshTimer) {
	                                        autoRefreshTimer.cancel();
	                                }
	
	                                // A SECONDARY sub-project goes through a check of the
	                                // associated project's credentials first. Every other type
	                                // goes straight to cutover.
	                                if (subProjectTypeFieldValue.getText().
	                                		equalsIgnoreCase("SECONDARY")) {
	                                	checkForAssociatedProjectCredentialsOnCutover();
										
									}  else{
	                                	cutoverTransitionProcess();
									}
								} 
							
	                        }
	
	                });
	    }

		private void handleCopyConfOperation() {
				Util.getPreCheckInfoServiceProxy().typeOfAuthConfig(this.subProjectName,
					new AsyncCallback<String>() {
					public void onFailure(Throwable caught) {
						// The apply button is enabled again on every failure, before the
						// session-timeout handling, so it is never left disabled.
						applyConfigurationButton.enable();
						// A failure handled as a session timeout ends here, without the error
						// dialog or the dashboard reload.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
	        	if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
	        	ClientUtils.unMaskMainPanel();
				loadDashboardView(messages.maskLoading());
					}
					@Override
					public void onSuccess(String authType) {
						// Closing the precutover dialog re-enables the apply button, because no
						// precutover was started.
						Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {
							@Override
							public void handleEvent(ButtonEvent be) {
								applyConfigurationButton.enable();
								precutover.hide();
							}
						};

						// This callback receives the outcome of the dialog's continue action.
						// Success yields the job id that the streaming output dialog follows.
						AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {
							@Override
							public void onFailure(Throwable caught) {
								ClientUtils.unMaskMainPanel();
								// The running flag is cleared before the timeout check, so an
								// expired session still releases it.
								isAnyOperationRunnung = false;
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
									return;
								}

				if (caught instanceof TransitionGUIException) {
	        		MessageBoxUtil.showErrorDialog(caught.getMessage());
	        	}
								applyConfigurationButton.enable();
								testModeCheckBox.enable();
								loadDashboardView(messages.maskLoading());
					    			}

							@Override
							public void onSuccess(String jobID) {
								// The precutover dialog closes before the streaming output opens,
								// so only one dialog is visible at a time.
								precutover.hide();
								streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName, jobID,
												TransitionOperation.PRECUTOVER,
												addCallbackForSteamDialogCloseButton(
																TransitionOperation.PRECUTOVER.getDisplayString()),
												null, MigrationType.CBT.getType());
								streamingOutputDialog.show();
							}
						};
						// The controller's available stream count must be known before the
						// precutover dialog can be built, because the count is passed to its
						// constructor.
						Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {
							
							@Override
							public void onSuccess(Long result) {
								Boolean showLunMappingMsg = false;
								// One SAN volume is enough to show the LUN mapping message, so the
								// loop stops at the first match.
								for (VolumeStatus volume : volumeList) {
									if ("SAN".equals(volume.getVolumeProtocolType()) && "SECONDARY".toLowerCase().equals(getSubProjectType())) {
										showLunMappingMsg = true;
										break;
									}
								}
								precutover = new PreCutoverDialog(subProjectName, authType, getSourceControllerName(),
										testModeCheckBox, closeBtnListner, continueBtnCallBack, result, enablePrecutoverTestMode, showLunMappingMsg);
								// The main panel is unmasked just before the dialog shows, so the
								// dialog is never covered by the mask.
								ClientUtils.unMaskMainPanel();
								precutover.show();
							}
							
							@Override
							public void onFailure(Throwable caught) {
								// On failure the dialog is not built at all. Only the mask is
								// removed and the session-timeout handler is called.
								ClientUtils.unMaskMainPanel();
								TransitionSessionTimeOutUtil.handleFailure(caught);
							}
						});
						
					}
				});
		}

        /**
         * A null status gives a null state rather than an exception, and the SessionOperationsUtil
         * checks receive that null.
         */
        private TransitionSessionState getTransitionSessionState(TransitionState state) {
                return null != state ? state.getSessionState() : null;
        }

        /**
         * A null status gives a null substate, which follows the same rule as the state above.
         */
        private TransitionSessionSubstate getTransitionSessionSubState(TransitionState state) {
                return null != state ? state.getSessionSubState() : null;
        }

}
