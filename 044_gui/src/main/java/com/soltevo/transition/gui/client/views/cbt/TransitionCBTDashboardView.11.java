package com.soltevo.transition.gui.client.views.cbt;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.SevenModeTransitionView;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionCutoverWarningDialog;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {

	private TransitionMessages messages = GWT.create(TransitionMessages.class);

	private final Button editButton = new Button(messages.editButton());
	private final Button pauseButton = new Button(messages.pauseButton());
	private final Button resumeButton = new Button(messages.resumeButton());
	private final Button abortButton = new Button(messages.abortButton());
	private final Button onDemandUpdateButton = new Button(
			messages.onDemandUpdate());
	private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(
			messages.startButton());
	private final AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
			messages.applyConfigurationButton());
	private final AbstractDashBoardActionButton resyncButton = new ResyncButton(
			messages.resyncButton());

	private final AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(
			messages.runPreCheckButton());

	private final CheckBox testModeCheckBox = new CheckBox();
	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();

	private String subProjectName;

	private boolean isAddControllerIsRunning;
	/** boolean value to check whether particular subproject conf is completed*/
	private boolean isSubProjectConfCompleted = true;
	/** Network Address grid*/
	private CustomGrid<BeanModel> networkAddressGrid;

	private Map<String, String> hostNames;

	protected boolean isAnyOperationRunnung;

	private final Text subProjectTypeFieldValue = new Text();
	private final Text destinationFieldValue = new Text();

	private Button newScheduleButton;
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	private TransitionCutoverWarningDialog cutoverDialog;



	/**
	 * Before editing, the associated subprojects are asked for devices that are not yet added. If
	 * any come back, the user must supply their credentials first; otherwise the edit goes ahead.
	 */
	private void checkForAssociatedProjectCredentials() {
		final SpinnerDialog localSpinnerDialog = new SpinnerDialog();
		localSpinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				subProjectName, new AsyncCallback<Map<String, String>>() {

					public void onFailure(Throwable caught) {
						localSpinnerDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil.showErrorDialog(guiEx.getMessage());
						}
					}

					@Override
					public void onSuccess(
							Map<String, String> result) {
						localSpinnerDialog.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(
									messages.information(),
									messages.assocPrjCredentialsRequired());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {

										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok".equals(be
													.getButtonClicked()
													.getItemId())) {
												// Confirming the dialog copies the returned devices
												// into hostNames before the add-controller flow
												// starts in edit mode, so hostNames must already be
												// set at this point.
												isAddControllerIsRunning = false;
												// The map was already checked as non-empty above, so
												// this null check always passes.
												if (result != null) {
													for (Map.Entry<String, String> entry : result
															.entrySet()) {
														hostNames.put(
																entry.getKey(),
																entry.getValue());
													}
												}
												addControllersInSystem(TransitionOperation.EDIT
														.getDisplayString());
											}

										}
									});

							assocSubPrjCredentialInfoDialog
									.show();
						} else {
							// No associated devices are missing credentials, so editing goes on
							// directly.
							doEditConfActions();
						}

					}
				});
	}

	/**
	 * An open tab for the same project is only replaced after the user answers yes; any other
	 * answer just removes the mask.
	 */
	protected void editConfiguration() {
		ClientUtils.maskMainPanel(messages.maskLoading());
		TabItem existingProjectTab = ClientUtils.getProjectTab(getProjectName());
		if (existingProjectTab == null) {
			editSessionData();
		} else {
			ClientUtils.unMaskMainPanel();
			final MessageBox projectExistWarningMessageBox = MessageBoxUtil.showWarningDialog(
					messages.warningId(),
					messages.projectTab(getProjectName()));
			projectExistWarningMessageBox
					.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							if ("yes".equals(be.getButtonClicked().getItemId())) {
								ClientUtils.maskMainPanel(messages.maskLoading());
								editSessionData();
							} else {
								ClientUtils.unMaskMainPanel();
							}
						}
					});

		}
	}

	/**
	 * Both a success and a failure that is neither a timeout nor a GUI exception open the edit
	 * view and leave only the edit button enabled. A GUI exception only shows its message.
	 */
	private void editSessionData() {
		Util.getSessionServiceProxy().editSessionConfiguration(subProjectName, true, new AsyncCallback<String>() {

					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil
									.showErrorDialog(guiEx.getMessage());
						} else {
							ClientUtils.showDefaultCursor();
							// This mirrors the success path below, so a failure of another kind
							// still switches the dashboard into edit mode.
							isSubProjectConfCompleted = false;
							loadDashboardView(messages.maskLoading());
							EntryModel entry = new EntryModel(getProjectName(),
									new SevenModeTransitionView(
											TransitionOperation.EDIT
													.getDisplayString()
													.toLowerCase()), true);
							TabPanelController.goTo(entry);
							runPreCheckButton.disable();
							editButton.enable();
							abortButton.disable();
							resumeButton.disable();
							pauseButton.disable();
							startBaseLineButton.disable();
							onDemandUpdateButton.disable();
							applyConfigurationButton.disable();
							testModeCheckBox.disable();
							resyncButton.disable();
						}

					}

					@Override
					public void onSuccess(String result) {
						ClientUtils.unMaskMainPanel();
						// The subproject counts as unconfigured until the edit is saved, which
						// blocks every action except edit.
						isSubProjectConfCompleted = false;
						loadDashboardView(messages.maskLoading());
						EntryModel entry = new EntryModel(getProjectName(),
								new SevenModeTransitionView(TransitionOperation.EDIT
										.getDisplayString().toLowerCase()), true);
						TabPanelController.goTo(entry);
						runPreCheckButton.disable();
						editButton.enable();
						abortButton.disable();
						resumeButton.disable();
						pauseButton.disable();
						startBaseLineButton.disable();
						onDemandUpdateButton.disable();
						applyConfigurationButton.disable();
						testModeCheckBox.disable();
						resyncButton.disable();
					}

				});
	}

	private void cutoverTransitionProcess() {

		// This callback is handed to the cutover warning dialog and runs once the cutover job is
		// started; its failure branch leaves the main panel and the running flag as they are.
		final AsyncCallback<String> callBack = new AsyncCallback<String>() {

			public void onFailure(Throwable caught) {

			}

			@Override
			public void onSuccess(String jobID) {
				final PageReloadCallback listener = new PageReloadCallback() {
					@Override
					public void reload() {
						isAnyOperationRunnung = false;
						getTreePanel().getStore().getLoader().load();
						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}
					}
				};
				// The warning dialog is replaced by the streaming output for the returned job, and
				// the running flag is only cleared when that window is closed.
				cutoverDialog.hide();
				streamingOutputDialog = new PrecheckStreamingOutputDialog(
						subProjectName, jobID, TransitionOperation.CUTOVER,
						listener, null, MigrationType.CBT.getType());
				streamingOutputDialog.show();

			}
		};
		Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(),
				new AsyncCallback<Long>() {
					@Override
					public void onSuccess(Long result) {
						// Only a SAN volume in a secondary-type subproject turns on the LUN
						// mapping note; the type check compares against the lowercase form, so the
						// subproject type must be lowercase to match.
						Boolean showLunMappingMsg = false;
						/*
						 * if any controller contains SAN as volume type then
						 * show lun mapping msg to end user during cutover
						 */
						for (VolumeStatus volume : volumeList) {
							if ("SAN".equals(volume
									.getVolumeProtocolType())
									&& "SECONDARY"
											.toLowerCase()
											.equals(getSubProjectType())) {
								showLunMappingMsg = true;
								break;
							}
						}
						// The network address grid must be built before cutover starts; its row
						// count goes into the warning dialog.
						int recordsCount = networkAddressGrid.getStore()
								.getCount();
						cutoverDialog = new TransitionCutoverWarningDialog(
								subProjectName, getSourceControllerName(),
								recordsCount,
								subProjectTypeFieldValue.getText(),
								destinationFieldValue.getText(), callBack,
								result, showLunMappingMsg);
						ClientUtils.unMaskMainPanel();
						cutoverDialog.show();
					}

					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						TransitionSessionTimeOutUtil.handleFailure(caught);
					}
				});
	}

	/**
	 * The returned callback reloads the session details whenever the stream window is closed. For
	 * a start run it also fetches the next applicable schedule.
	 */
	private PageReloadCallback addCallbackForSteamDialogCloseButton(
			String streamingWindowOperation) {
		/*
		 * Reloads the session details when the stream window is closed
		 */
		PageReloadCallback callBack = new PageReloadCallback() {
			@Override
			public void reload() {
				boolean isStartOperation = TransitionOperation.START
						.getDisplayString().equals(streamingWindowOperation);
				// The equals check on the constant's display string is already false for null, so
				// this null test adds nothing.
				if (streamingWindowOperation != null && isStartOperation) {
					getNextApplicableScheduleInfo(TransitionOperation.START);
				}
				ClientUtils.maskMainPanel(messages.maskLoading());
				loadTransitionSessionDetails();
				if (streamingOutputDialog != null) {
					streamingOutputDialog.hide();
				}
			}
		};
		return callBack;

	}

	/**
	 * Any precheck entry of type "Error", matched without regard to case, marks the whole result
	 * as failed; an empty list has no errors.
	 */
	protected boolean resultHasError(List<PreCheckDetailedInfo> result) {
		for (PreCheckDetailedInfo jobResult : result) {
			if ("Error".equalsIgnoreCase(jobResult.getType())) {
				return true;
			}
		}
		return false;
	}

	private void pauseTransitionProcess() {
		MessageBox pauseConfirmation = MessageBoxUtil.showConfirmDialog(
				"Transition Pause", messages.pauseOperationmsg());
		// The flag is set before the user answers, so every branch of the dialog must clear it
		// again, the no branch included.
		isAnyOperationRunnung = true;
		pauseConfirmation.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(messages.pauseTransitionProcess());
					Util.getPreCheckInfoServiceProxy().pauseSession(subProjectName, new AsyncCallback<String>() {
								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										TransitionGUIException guiEx = (TransitionGUIException) caught;
										MessageBoxUtil
												.showErrorDialog(guiEx.getMessage());
									}
									// After a failed pause the button is enabled again so the
									// pause can be retried.
									pauseButton.enable();
									loadDashboardView(messages.maskLoading());
								}

								@Override
								public void onSuccess(String jobID) {
									final PageReloadCallback listener = new PageReloadCallback() {
										@Override
										public void reload() {
											isAnyOperationRunnung = false;
											loadDashboardView(messages.maskLoading());
											if (streamingOutputDialog != null) {
												streamingOutputDialog.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();
									streamingOutputDialog = new PrecheckStreamingOutputDialog(
											subProjectName, jobID,
											TransitionOperation.PAUSE, listener, null, MigrationType.CBT.getType());
									streamingOutputDialog.show();
								}
							});
				} else {
					isAnyOperationRunnung = false;
				}
			}
		});
	}

	private void resumeTransitionProcess() {
		ClientUtils.maskMainPanel(messages.resumingOperation());
		// Resume has no confirmation step; the flag is cleared on failure or when the stream
		// window closes.
		isAnyOperationRunnung = true;
		Util.getPreCheckInfoServiceProxy().resumeSession(subProjectName, new AsyncCallback<String>() {
					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						isAnyOperationRunnung = false;
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							TransitionGUIException guiEx = (TransitionGUIException) caught;
							MessageBoxUtil.showErrorDialog(guiEx.getMessage());
						}
						loadDashboardView(messages.maskLoading());
					}

					@Override
					public void onSuccess(String jobID) {
						final PageReloadCallback listener = new PageReloadCallback() {
							@Override
							public void reload() {
								isAnyOperationRunnung = false;
								loadDashboardView(messages.maskLoading());
								if (streamingOutputDialog != null) {
									streamingOutputDialog.hide();
								}
							}
						};
						ClientUtils.unMaskMainPanel();
						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName, jobID,
								TransitionOperation.RESUME, listener, null, MigrationType.CBT.getType());
						streamingOutputDialog.show();
					}
				});
	}

	private void abortTransitionProcess() {
		// The flag is set before the confirmation is shown and is cleared on "no", on failure, or
		// when the stream window closes.
		isAnyOperationRunnung = true;
		MessageBox abortConfirmation = MessageBoxUtil.showConfirmDialog(
				messages.abortPopupHeader(), messages.abortWarning());
		abortConfirmation.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(messages.abortTransitionProcess());
					Util.getPreCheckInfoServiceProxy().abortSession(subProjectName,
							new AsyncCallback<String>() {

								@Override
								public void onFailure(Throwable caught) {
									ClientUtils.unMaskMainPanel();
									isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										TransitionGUIException guiEx = (TransitionGUIException) caught;
										MessageBoxUtil
												.showErrorDialog(guiEx.getMessage());
									}

									loadDashboardView(messages.maskLoading());

								}

								@Override
								public void onSuccess(String jobID) {
									final PageReloadCallback listener = new PageReloadCallback() {

										@Override
										public void reload() {
											isAnyOperationRunnung = false;
											// After an abort the whole tree is reloaded, not just
											// this dashboard, since the session state may have
											// changed.
											getTreePanel().getStore().getLoader().load();
											if (streamingOutputDialog != null) {
												streamingOutputDialog.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();
									streamingOutputDialog = new PrecheckStreamingOutputDialog(
											subProjectName, jobID,
											TransitionOperation.ABORT, listener, null, MigrationType.CBT.getType());
									streamingOutputDialog.show();
								}
							});
				} else {
					isAnyOperationRunnung = false;
				}
			}
		});
	}

	private void getSessionStatus() {
		// Without a subproject name nothing is requested, and any mask already shown stays up.
		if (null != subProjectName) {
			Util.getPreCheckInfoServiceProxy().getSessionStateAndSubState(subProjectName,
					new AsyncCallback<TransitionState>() {
						@Override
						public void onFailure(Throwable caught) {
							// The mask is removed on every failure path; only a success hands off
							// to the state machine, which then owns the mask.
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								ClientUtils.unMaskMainPanel();
								return;
							}

							if (caught instanceof TransitionGUIException) {
								TransitionGUIException guiEx = (TransitionGUIException) caught;
								MessageBoxUtil
										.showErrorDialog(guiEx.getMessage());
							}
							ClientUtils.unMaskMainPanel();
						}

						@Override
						public void onSuccess(TransitionState result) {
							populateStateMachine(result);
						}
					});
		}
	}

	/**
	 * Nothing is done while the schedule button has not been created.
	 */
	protected void allowScheduleOperation(boolean shouldAllow) {
		if (shouldAllow) {
			if (newScheduleButton != null) {
				newScheduleButton.enable();
			}
		} else {
			if (newScheduleButton != null) {
				newScheduleButton.disable();
			}
		}
	}
}
