package com.soltevo.transition.gui.client.views.cbt;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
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
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.StorageSystemsView;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import java.util.Map;

/**
 * Dashboard for a CBT transition subproject; it starts, aborts, prechecks and cuts over the
 * session, and reloads its status on a timer while auto-refresh is on.
 */
public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection{

	private TransitionMessages messages = GWT.create(TransitionMessages.class);

	private final Button refreshButton = new Button(messages.dashRefresh());

	private final AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(messages.startButton());
	
	private String subProjectName; 

	

	
	private boolean isAddControllerIsRunning;
	
	private TransitionState transitionSessionStatus;
	
	private Map<String, String> hostNames;

	private Timer autoRefreshTimer;
	
	private final CheckBox autoReFreshCheckBox = new CheckBox();
	
	protected boolean isAnyOperationRunnung;
	
	final SpinnerDialog spinnerDialog = new SpinnerDialog();
	

	private final Text subProjectTypeFieldValue = new Text();
	
	private PrecheckStreamingOutputDialog streamingOutputDialog;

	private void handleStartTransition() {
		MessageBox warningMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.startButtonWarning());
		warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {

			@Override
			public void handleEvent(MessageBoxEvent be) {
				if (be.getButtonClicked().getItemId().equals("yes")) {
					// A SECONDARY subproject needs its associated project's devices checked before
					// starting. Any other type starts at once.
					if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
						checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.START.getDisplayString());
					}else{
						startTransitionProcess();
					}
				}
			}
		});
	}
	
	private void getNextApplicableScheduleInfo(TransitionOperation operationType){
		Util.getScheduleDetailsProxy().getNextApplicableScheduleInfo(subProjectName, operationType, new AsyncCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				spinnerDialog.hide();
				// A warning appears only when the server returns a non-empty schedule message. The
				// spinner is hidden on both paths.
				if(result != null && !"".equals(result)){
					MessageBoxUtil.showWarningDialog(messages.warningId(), result, 190);
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				spinnerDialog.hide();
				ClientUtils.genericHandleForFailure(caught);				
			}
		});
	}
	
	private void getCurrentConfigurtionProject(final AsyncCallback<Project> callBack){
		Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {
			
			@Override
			public void onSuccess(Project result) {
				// The spinner is hidden before the caller's callback runs. On failure the caller's
				// callback is never invoked.
				spinnerDialog.hide();
				callBack.onSuccess(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				spinnerDialog.hide();
				ClientUtils.genericHandleForFailure(caught);				
			}
		});
	}
	
	private AsyncCallback<Project> getEditConfProjTabCheckCallback(final TabItem openedProjectTabItem, final String selectedSubProjectName){
		AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {
			
			@Override
			public void onSuccess(Project result) {
				// The open tab is selected only when it shows the subproject that is currently
				// being configured. Otherwise the user is told that a different project tab is
				// open.
				if(selectedSubProjectName.equalsIgnoreCase(result.getCurrentConfSubProjectName())){
					TabPanel tabPanel = ClientUtils.getTabPanel();
					if(tabPanel != null){
						tabPanel.setSelection(openedProjectTabItem);
					}
				}else{
					showProjectTabOpenInfo();
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				TransitionSessionTimeOutUtil.handleFailure(caught);
			}
		};
		return asyncCallback;
	}
	
	private void handleAbortOperation() {
		// The same SECONDARY check applies to abort, but no confirmation dialog is shown here.
		if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
			checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.ABORT.getDisplayString());
		}else{
			abortTransitionProcess();
		}
	}
	

	
	private void showProjectTabOpenInfo(){
		MessageBox prjOpenInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(), messages.openedDiffProjectTabInfoForEditConf());
		prjOpenInfoDialog.show();
	}
	
	private CheckBox getAutoRefreshCheckBox() {

		// The interval is read once here and captured by both the timer and the listener.
		final Integer autoRefreshInterval = new Integer(messages.dashBoardAutoRefreshInterval());
		
		// Reloads the session details only while the session is copying or in pre-cutover and no operation is running
		autoRefreshTimer = new Timer() {
			
			@Override
			public void run() {
				// A refresh happens only while the session is in COPY or PRECUTOVER and no
				// operation is running, so a tick never reloads the view in the middle of an
				// operation.
				if(TransitionCBTDashboardView.this.transitionSessionStatus != null 
				&& (TransitionCBTDashboardView.this.getTransitionSessionState(TransitionCBTDashboardView.this.transitionSessionStatus) ==  TransitionSessionState.PRECUTOVER
					|| TransitionCBTDashboardView.this.getTransitionSessionState(TransitionCBTDashboardView.this.transitionSessionStatus) == TransitionSessionState.COPY)
				&& !isAnyOperationRunnung){
					loadTransitionSessionDetails();
					loadTotalMigratedSizeLabel();
				}
			}
		};
		
		final String autoRefreshState = messages.dashBoardAutoRefreshEanbled();
		
		Boolean enableCheckBox = false;
		
		// Only the exact string "true" turns auto-refresh on. Any other value, or null, leaves it
		// off.
		if(autoRefreshState != null && Boolean.toString(true).equals(autoRefreshState)){
			enableCheckBox = true;
		}
		
		if(enableCheckBox){
			// The interval comes from the messages bundle in seconds and is turned into
			// milliseconds here, so a value of 30 gives a 30000 ms period. A bundle value that is
			// not an integer makes the Integer constructor throw.
			autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
		}
		autoReFreshCheckBox.setValue(enableCheckBox);
		
		// The manual refresh button stays disabled while auto-refresh is on, so the two kinds of
		// reload never run side by side.
		if(enableCheckBox){
			refreshButton.disable();
		}else{
			refreshButton.enable();
		}
		
		autoReFreshCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				if (autoReFreshCheckBox.getValue()) {
					refreshButton.disable();
					autoRefreshTimer.scheduleRepeating(autoRefreshInterval * 1000);
				}else{
					autoRefreshTimer.cancel();
					refreshButton.enable();
				}
				
				// Each toggle is sent to the server so the choice is kept for this subproject.
				// Both callbacks ignore the result, so a failure here is silent.
				maintainStateOfRefresh(subProjectName, autoReFreshCheckBox.getValue());
			}

		});
		return autoReFreshCheckBox;
	}
	
	private void maintainStateOfRefresh(String subprojectName, boolean isAutoRefreshSelected) {
		
		Util.getSessionServiceProxy().maintainStateOfAutoRefresh(subprojectName, isAutoRefreshSelected, new AsyncCallback<Void>() {
			
			@Override
			public void onSuccess(Void result) {
				
			}
			
			@Override
			public void onFailure(Throwable caught) {
				
			}
		});
	}
	
	private void startTransitionProcess() {
		
		Util.getPreCheckInfoServiceProxy().stratSession(subProjectName,
				new AsyncCallback<String>() {

					public void onFailure(Throwable caught) {
						// A session timeout is handled elsewhere and ends processing here. For any
						// other failure the start button is enabled again and the dashboard
						// reloads.
						if (TransitionSessionTimeOutUtil
								.handleFailure(caught)) {
							return;
						}

						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						startBaseLineButton.enable();
						loadDashboardView(messages.maskLoading());
					}

					public void onSuccess(String jobID) {

						// The job id from the server drives a streaming dialog. Its close-button
						// callback is tied to the START operation.
						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName,
								jobID,
								TransitionOperation.START,
								addCallbackForSteamDialogCloseButton(TransitionOperation.START.getDisplayString()),
								null, MigrationType.CBT.getType());
						streamingOutputDialog.show();

					}
				});

	}

	
	protected void editSessionConfiguration() {
		ClientUtils.maskMainPanel(messages.maskLoading());
		Util.getSessionServiceProxy().isClusterConfigured(subProjectName, new AsyncCallback<Boolean>() {
			
			@Override
			public void onSuccess(Boolean result) {
				ClientUtils.unMaskMainPanel();
				// Editing needs a configured cluster. Without one, the user is sent to Storage
				// Systems once the warning is acknowledged.
				if(result){
					// A STANDALONE subproject has no associated project, so its configuration
					// opens directly.
					if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
						editConfiguration();
					} else{
						checkForAssociatedProjectCredentials();
					}
				}else{
					MessageBox messageBox = new MessageBox();
					messageBox.setModal(true);
					messageBox.setMessage(messages.editConfNoClusterWarning());
					messageBox.setButtons("ok");
					messageBox.setIcon(MessageBox.WARNING);
					messageBox.setTitle(messages.warningId());
					messageBox.addCallback(new Listener<MessageBoxEvent>() {
						
						@Override
						public void handleEvent(MessageBoxEvent be) {
							EntryModel entry = new EntryModel("Storage Systems",
									new StorageSystemsView(), true);
							TabPanelController.goTo(entry);
							ClientUtils.unMaskMainPanel();
						}
					});
					messageBox.show();
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unMaskMainPanel();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}

				if (caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
				loadDashboardView(messages.maskLoading());
			}
		});
	}


	private void doEditConfActions(){
		MessageBox defaultMessageBox;
		// The warning text depends on whether the subproject is PRIMARY. Editing goes ahead only
		// on "yes".
		if (subProjectTypeFieldValue.getText().equalsIgnoreCase("PRIMARY")) {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),messages.editPrimarySubProWarning());
		} else {
			defaultMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),messages.editSecondarySubProWarning());
		}

		defaultMessageBox.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					editConfiguration();
				}
			}
		});
	
	}
	
	private void checkForAssociatedProjectCredentialsOnOperation(final String operationName) {
		spinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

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
						// A non-empty map holds associated devices that are not yet added, so the
						// user is asked for their credentials before anything runs. An empty or
						// null map goes straight to the operation.
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToOperation(operationName.toLowerCase()),AntonovConstants.ERROR_DIALOG_WIDTH.intValue());
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {
								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										// The flag is cleared before controllers are added, so the
										// run that follows starts from a not-running state.
										isAddControllerIsRunning = false;
										if (result != null) {
											// Entries are copied into hostNames, so that field
											// must already hold a map before this runs. Keys
											// already present take the value from the new result.
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										// The operation name is passed on so the same operation
										// can go ahead once the controllers have been added.
										addControllersInSystem(operationName);
									}
								}
							});
						} else {
							// Names are matched without regard to case against each operation's
							// display string. A name that matches none of them does nothing.
							if (TransitionOperation.START.getDisplayString().equalsIgnoreCase(operationName)) {
								startTransitionProcess();
							} else if (TransitionOperation.CUTOVER.getDisplayString().equalsIgnoreCase(operationName)) {
								cutoverTransitionProcess();
							} else if (TransitionOperation.PRECHECK.getDisplayString().equalsIgnoreCase(operationName)) {
								runPreCheck();
							} else if (TransitionOperation.PAUSE.getDisplayString().equalsIgnoreCase(operationName)) {
								pauseTransitionProcess();
							} else if (TransitionOperation.RESUME.getDisplayString().equalsIgnoreCase(operationName)) {
								resumeTransitionProcess();
							} else if (TransitionOperation.ABORT.getDisplayString().equalsIgnoreCase(operationName)) {
								abortTransitionProcess();
							}
						}
					}
				});

	}
	
	private void checkForAssociatedProjectCredentialsOnPrecheck() {
		// A local spinner is used here rather than the shared field, so this check hides only its
		// own spinner.
		final SpinnerDialog spinnerDialogLocalRef = new SpinnerDialog();
		spinnerDialogLocalRef.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialogLocalRef.hide();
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
						spinnerDialogLocalRef.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToStartPrecheck());
							assocSubPrjCredentialInfoDialog.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {
								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										addControllersInSystem(TransitionOperation.PRECHECK.getDisplayString());
									}
								}
							});
							assocSubPrjCredentialInfoDialog.show();
						} else {
							runPreCheck();
						}
					}
				});

	}
	
	private void checkForAssociatedProjectCredentialsOnCutover() {
		// This has the same flow as the precheck check: missing associated devices must be added
		// before a cutover.
		final SpinnerDialog localSpinnerDialog = new SpinnerDialog();
		localSpinnerDialog.show();
		Util.getSessionServiceProxy().getAssociatedSubPrjNonAddedDevices(subProjectName,
				new AsyncCallback<Map<String, String>>() {

					@Override
					public void onFailure(Throwable caught) {
						localSpinnerDialog.hide();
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
						localSpinnerDialog.hide();
						if (result != null && !result.isEmpty()) {
							MessageBox assocSubPrjCredentialInfoDialog = MessageBoxUtil.showInfoDialog(messages.information(),
									messages.assocPrjCredentialsRequiredToCutOverSubPro());
							assocSubPrjCredentialInfoDialog.setMaxWidth(AntonovConstants.ERROR_DIALOG_WIDTH);
							assocSubPrjCredentialInfoDialog.addCallback(new Listener<MessageBoxEvent>() {

								@Override
								public void handleEvent(MessageBoxEvent be) {

									if ("ok".equals(be.getButtonClicked()
											.getItemId())) {
										isAddControllerIsRunning = false;
										if (result != null) {
											for (Map.Entry<String, String> e : result.entrySet()) {
												hostNames.put(e.getKey(), e.getValue());
											}
										}
										addControllersInSystem(TransitionOperation.CUTOVER.getDisplayString());
									}
								}
							});
							assocSubPrjCredentialInfoDialog.show();
						} else {
							cutoverTransitionProcess();
						}
					}
				});

	}

}
