package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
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
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionCutoverWarningDialog;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionDashboardView extends LayoutContainer implements
		TabItemSelection {

	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);

	private Button editButton = new Button(messages.editButton());
	private Button pauseButton = new Button(messages.pauseButton());
	private Button resumeButton = new Button(messages.resumeButton());
	private Button abortButton = new Button(messages.abortButton());
	private Button onDemandUpdateButton = new Button(messages.OnDemandUpdate());

	private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
	private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
			messages.applyConfigurationButton());
	private AbstractDashBoardActionButton resyncButton = new ResyncButton(
			messages.resyncButton());
	private AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(messages.runPreCheckButton());

	private CheckBox testModeCheckBox = new CheckBox();
	/**
	 * Defaults to true, and the cutover LUN mapping message is shown only when this is false.
	 */
	private boolean enablePrecutoverTestMode = true;
	List<VolumeStatus> volumeList = new ArrayList<VolumeStatus>();
	private String subProjectName;
	/**
	 * Reset to false right before controllers are added for missing associated devices.
	 */
	private boolean isAddControllerIsRunning;
	/**
	 * Starts true and is set to false once the session enters edit configuration.
	 */
	private boolean isSubProjectConfCompleted = true;
	private CustomGrid<BeanModel> networkAddressGrid;
	private Map<String, String> hostNames;
	protected boolean isAnyOperationRunnung;
	private boolean isTreePanelLoaded;
	private Text subProjectTypeFieldValue = new Text();
	private Text destinationFieldValue = new Text();
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	private TransitionCutoverWarningDialog cutoverDialog;

	// Asks for credentials of associated sub-project devices not yet added before running the precheck.
	private void checkForAssociatedProjectCredentialsOnPrecheck() {

		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						// A true result means the failure was already handled as a session
						// timeout, so returning avoids a second dialog. Failures that are not
						// TransitionGUIException only hide the spinner.
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						// A null or empty map means no associated device is missing, so the
						// precheck runs without asking for credentials.
						if (result == null || result.isEmpty()) {
							runPreCheck();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequiredToStartPrecheck());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked()
															.getItemId())) {

												// Only "ok" continues. The missing devices are
												// merged into hostNames so addControllersInSystem
												// can ask for them, and the PRECHECK mode is passed
												// along. Closing the dialog any other way leaves the
												// precheck unstarted.
												isAddControllerIsRunning = false;

												if (result != null) {
													for (Map.Entry<String, String> entry : result
															.entrySet()) {
														hostNames.put(
																entry.getKey(),
																entry.getValue());
													}
												}

												addControllersInSystem(TransitionOperationModeEnum.PRECHECK
														.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	// Asks for credentials of associated sub-project devices not yet added before the cutover.
	private void checkForAssociatedProjectCredentialsOnCutover() {

		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						// With no missing devices the cutover warning flow starts directly.
						if (result == null || result.isEmpty()) {
							cutoverTransitionProcess();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequiredToCutOverSubPro());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked()
															.getItemId())) {

												// The missing devices are merged into hostNames
												// before adding controllers in CUTOVER mode.
												isAddControllerIsRunning = false;

												if (result != null) {
													for (Map.Entry<String, String> entry : result
															.entrySet()) {
														hostNames.put(
																entry.getKey(),
																entry.getValue());
													}
												}

												addControllersInSystem(TransitionOperationModeEnum.CUTOVER
														.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	/**
	 * Asks for credentials of associated sub-project devices not yet added before editing the
	 * configuration. With none missing, it goes straight to the edit actions.
	 */
	private void checkForAssociatedProjectCredentials() {

		final SpinnerDialog spinnerDialog = new SpinnerDialog();
		spinnerDialog.show();

		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(
				this.subProjectName, new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

					}

					@Override
					public void onSuccess(final Map<String, String> result) {
						spinnerDialog.hide();

						if (result == null || result.isEmpty()) {
							doEditConfActions();
						} else {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil
									.showInfoDialog(
											TransitionDashboardView.this.messages
													.information(),
											TransitionDashboardView.this.messages
													.assocPrjCredentialsRequired());
							assocSubPrjCredentialInfoDialog
									.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if ("ok"
													.equals(be.getButtonClicked().getItemId())) {
												// The missing devices are merged into hostNames
												// before adding controllers in EDIT mode.
												isAddControllerIsRunning = false;
												if(result != null) {
													for(Map.Entry<String, String> entry : result.entrySet()) {
														hostNames.put(entry.getKey(), entry.getValue());
													}
												}
												addControllersInSystem(TransitionOperationModeEnum.EDIT.getModeOfOpeation());
											}

										}
									});

							assocSubPrjCredentialInfoDialog.show();
						}
					}
				});
	}

	/**
	 * If a tab for this project is already open, the mask is removed so the warning can be
	 * answered. Editing proceeds only on "yes", which re-masks the panel first.
	 */
	protected void editConfiguration() {

		ClientUtils.maskMainPanel(this.messages.maskLoading());

		TabItem existingProjectTab = ClientUtils
				.getProjectTab(this.getProjectName());

		if (existingProjectTab == null) {
			editSessionData();

		} else {
			ClientUtils.unMaskMainPanel();

			MessageBox projectExistWarningMessageBox = MessageBoxUtil
					.showWarningDialog(this.messages.warningId(),
							this.messages.projectTab(this.getProjectName()));
			projectExistWarningMessageBox
					.addCallback(new Listener<MessageBoxEvent>() {
						@Override
						public void handleEvent(MessageBoxEvent be) {
							if ("yes".equals(be
									.getButtonClicked().getItemId())) {
								ClientUtils
										.maskMainPanel(TransitionDashboardView.this.messages
												.maskLoading());
								editSessionData();

							} else {
								ClientUtils.unMaskMainPanel();
							}
						}
					});
		}

	}

	/**
	 * Puts the session into edit configuration, marks the sub-project configuration as not
	 * completed, reloads the dashboard and opens the transition view in the lower-cased EDIT mode.
	 */
	private void editSessionData() {
		Util.getSessionServiceProxy().editSessionConfiguration(
				this.subProjectName, true, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						} else {
							ClientUtils.showDefaultCursor();

							// Any failure other than a timeout or TransitionGUIException still
							// switches the view into edit mode, exactly as onSuccess does.
							TransitionDashboardView.this.isSubProjectConfCompleted = false;
							loadDashboardView(TransitionDashboardView.this.messages
									.maskLoading());

							EntryModel entry = new EntryModel(
									getProjectName(),
									new SevenModeTransitionView(
											TransitionOperationModeEnum.EDIT
													.getModeOfOpeation()
													.toLowerCase()),
									true);
							TabPanelController.goTo(entry);

							// In edit mode every dashboard action is disabled except the edit
							// button.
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
					public void onSuccess(Void result) {
						ClientUtils.unMaskMainPanel();

						TransitionDashboardView.this.isSubProjectConfCompleted = false;
						loadDashboardView(TransitionDashboardView.this.messages
								.maskLoading());

						EntryModel entry = new EntryModel(
								getProjectName(),
								new SevenModeTransitionView(
										TransitionOperationModeEnum.EDIT
												.getModeOfOpeation()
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
				});

	}

	private void cutoverTransitionProcess() {
		AsyncCallback<String> callBack = new AsyncCallback<String>() {

			public void onFailure(Throwable caught) {

			}

			public void onSuccess(final String jobID) {

				Listener<BaseEvent> listener = new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {

						// Once the cutover output window closes, the running flag is cleared and
						// the tree store is reloaded to pick up the post-cutover state.
						isTreePanelLoaded = false;
						isAnyOperationRunnung = false;

						getTreePanel().getStore().getLoader().load();

						if (streamingOutputDialog != null) {
							streamingOutputDialog.hide();
						}

					}
				};

				// cutoverDialog is assigned further down, before this callback is handed to it, so
				// hiding it here closes the warning dialog that started the cutover job.
				cutoverDialog.hide();

				streamingOutputDialog = new PrecheckStreamingOutputDialog(subProjectName,
						jobID, TransitionOperationModeEnum.CUTOVER
								.getModeOfOpeation(), listener, null);
				streamingOutputDialog.show();
			}

		};

		// The available stream count for the source controller must be fetched before the warning
		// dialog is built, because the dialog receives it. The main panel is unmasked whether the
		// call succeeds or fails.
		Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {

			@Override
			public void onSuccess(Long result) {
				// The LUN mapping message is shown only when at least one SAN volume exists, the
				// sub-project type is exactly "secondary" and pre-cutover test mode is off. One
				// matching volume is enough, so the loop stops at the first.
				Boolean showLunMappingMsg = false;
				for (VolumeStatus volume : volumeList) {
					if ("SAN".equals(volume
							.getVolumeProtocolType()) && "SECONDARY".toLowerCase().equals(getSubProjectType()) && !enablePrecutoverTestMode) {
						showLunMappingMsg = true;
						break;
					}
				}

				// The number of rows in the network address grid is passed to the warning dialog
				// as its record count.
				int recordsCount = networkAddressGrid.getStore().getCount();
				cutoverDialog = new TransitionCutoverWarningDialog(subProjectName, getSourceControllerName(),
						recordsCount, subProjectTypeFieldValue.getText(),
						destinationFieldValue.getText(), callBack, result, showLunMappingMsg);
				ClientUtils.unMaskMainPanel();
				cutoverDialog.show();
			}

			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				TransitionSessionTimeOutUtil.handleFailure(caught);
			}
		});

	}

	/**
	 * Builds the close handler for a streaming output window. It reloads the session details under
	 * a mask and hides the window. Only after a START operation does it also fetch the next
	 * scheduled run.
	 */
	private Listener<BaseEvent> addCallbackForSteamDialogCloseButton(
			final String streamingWindowOperation) {

		Listener<BaseEvent> listener = new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				boolean isStartOperation = TransitionOperationModeEnum.START
						.getModeOfOpeation().equals(streamingWindowOperation);

				// After a start operation, fetch the next scheduled run.
				if (streamingWindowOperation != null && isStartOperation) {
					getNextApplicableScheduleInfo(TransitionOperationModeEnum.START);
				}

				ClientUtils.maskMainPanel(TransitionDashboardView.this.messages
						.maskLoading());
				loadTransitionSessionDetails();

				if (TransitionDashboardView.this.streamingOutputDialog != null) {
					TransitionDashboardView.this.streamingOutputDialog.hide();
				}
			}
		};
		return listener;
	}

	/**
	 * Returns true if any entry's type is "Error", ignoring case. An empty list returns false, and
	 * a null list throws NullPointerException.
	 */
	protected boolean resultHasError(List<PreCheckDetailedInfo> result) {

		for (PreCheckDetailedInfo jobResult : result) {
			if (("Error").equalsIgnoreCase(jobResult.getType())) {
				return true;
			}
		}
		return false;
	}

	private void pauseTransitionProcess() {

		MessageBox pauseConfirmation = MessageBoxUtil.showConfirmDialog(
				"Transition Pause",
				this.messages.pauseOperationmsg());
		// The flag is set before the user answers, so the view counts as busy while the
		// confirmation is open. It is cleared on "no", on failure, or when the streaming window
		// closes.
		this.isAnyOperationRunnung = true;
		pauseConfirmation.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				// Only "yes" sends the pause request. Any other button just clears the busy flag.
				if (be.getButtonClicked().getItemId().equals("yes")) {
					ClientUtils.maskMainPanel(TransitionDashboardView.this.messages
							.pauseTransitionProcess());
					Util.getPreCheckInfoServiceProxy().pauseSession(
							TransitionDashboardView.this.subProjectName,
							new AsyncCallback<String>() {

								@Override
								public void onFailure(Throwable caught) {

									ClientUtils.unMaskMainPanel();
									// The flag is cleared before the timeout check, so a timed-out
									// session never leaves the view marked busy.
									TransitionDashboardView.this.isAnyOperationRunnung = false;
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}

									if (caught instanceof TransitionGUIException) {
										MessageBoxUtil.showErrorDialog(caught
												.getMessage());
									}

									// This is skipped when the failure was a session timeout,
									// because that path returns early.
									pauseButton.enable();
									loadDashboardView(TransitionDashboardView.this.messages
											.maskLoading());
								}

								@Override
								public void onSuccess(final String jobID) {
									Listener<BaseEvent> listener = new Listener<BaseEvent>() {
										@Override
										public void handleEvent(BaseEvent be) {
											TransitionDashboardView.this.isAnyOperationRunnung = false;
											loadDashboardView(TransitionDashboardView.this.messages
													.maskLoading());

											if (TransitionDashboardView.this.streamingOutputDialog != null) {
												TransitionDashboardView.this.streamingOutputDialog
														.hide();
											}
										}
									};
									ClientUtils.unMaskMainPanel();

									// Each pause, resume or cutover replaces the single
									// streamingOutputDialog field. A close listener hides whatever
									// dialog the field holds when it fires.
									TransitionDashboardView.this.streamingOutputDialog = new PrecheckStreamingOutputDialog(
											TransitionDashboardView.this.subProjectName,
											jobID,
											TransitionOperationModeEnum.PAUSE
													.getModeOfOpeation(),
											listener, null);
									TransitionDashboardView.this.streamingOutputDialog
											.show();

								}

							});
				} else {
					TransitionDashboardView.this.isAnyOperationRunnung = false;
				}

			}

		});

	}

	/**
	 * Unlike pause, resume asks for no confirmation and is sent straight away under a mask.
	 */
	private void resumeTransitionProcess() {

		ClientUtils.maskMainPanel(this.messages.resumingOperation());
		this.isAnyOperationRunnung = true;
		Util.getPreCheckInfoServiceProxy().resumeSession(
				TransitionDashboardView.this.subProjectName,
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						// The busy flag is cleared before the timeout check, so it never stays set
						// after a failed resume.
						TransitionDashboardView.this.isAnyOperationRunnung = false;

						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}

						loadDashboardView(TransitionDashboardView.this.messages
								.maskLoading());
					}

					@Override
					public void onSuccess(final String jobID) {

						Listener<BaseEvent> listener = new Listener<BaseEvent>() {
							@Override
							public void handleEvent(BaseEvent be) {
								TransitionDashboardView.this.isAnyOperationRunnung = false;
								loadDashboardView(TransitionDashboardView.this.messages
										.maskLoading());

								if (TransitionDashboardView.this.streamingOutputDialog != null) {
									TransitionDashboardView.this.streamingOutputDialog
											.hide();
								}
							}
						};

						ClientUtils.unMaskMainPanel();

						TransitionDashboardView.this.streamingOutputDialog = new PrecheckStreamingOutputDialog(
								TransitionDashboardView.this.subProjectName,
								jobID,
								TransitionOperationModeEnum.RESUME
										.getModeOfOpeation(), listener, null);
						TransitionDashboardView.this.streamingOutputDialog
								.show();
					}
				});
	}

}
