package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.OnDemandUpdateDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

public class TransitionCBTDashboardView extends LayoutContainer implements TabItemSelection {
	private TransitionMessages messages=(TransitionMessages) GWT.create(TransitionMessages.class);

	private final Button editButton=new Button(messages.editButton());
	private final Button pauseButton=new Button(messages.pauseButton());
	private final Button resumeButton=new Button(messages.resumeButton());
	private final Button abortButton=new Button(messages.abortButton());
	private final Button refreshButton=new Button(messages.dashRefresh());
	private final Button onDemandUpdateButton=new Button(messages.onDemandUpdate());


	//buttons related to state-machine
	private final AbstractDashBoardActionButton startBaseLineButton=new StartActionButton(messages.startButton()); 
	private final AbstractDashBoardActionButton applyConfigurationButton=new ApplyConfigurationButton(messages.applyConfigurationButton());
	private final AbstractDashBoardActionButton resyncButton = new ResyncButton(messages.resyncButton());
	private final AbstractDashBoardActionButton cutoverButton=new CutoverActionButton(messages.cutoverButton());
	private final AbstractDashBoardActionButton runPreCheckButton=new RunPreCheckButton(messages.runPreCheckButton());
	private final CheckBox testModeCheckBox = new CheckBox();
	private String subProjectName;

	//Flag telling whether an operation is running
	protected boolean isAnyOperationRunnung;
	final SpinnerDialog spinnerDialog = new SpinnerDialog();
	private final HorizontalPanel imagePanel=new HorizontalPanel();

	//Circles related to state-machine
	private final Circle preparationStateCircle=new Circle(messages.preparationState());
	private final Circle baselineTransferStateCircle=new Circle(messages.baselineTranserState());
	private final Circle configureStateCircle=new Circle(messages.configurationState());
	private final Circle incrementalStateCircle=new Circle("", 10);
	private final Circle incrementalStateCircleAfterPrecutover=new Circle("", 10);
	private final Circle cutoverStateCircle=new Circle(messages.cutoverState());

	//Arrow images related
	private final Image precheckArrowImage= new DashBoardImage("images/arrow.jpg");
	private final Image baselineTransferImage= new DashBoardImage("images/long-arrow.jpg");
	private final Image cutoverImage= new DashBoardImage("images/long-arrow.jpg");

	 private final Text subProjectTypeFieldValue=new Text();
	 private PrecheckStreamingOutputDialog streamingOutputDialog;
	 private OnDemandUpdateDialog updateDialog;
	 
	//Build the button bar shown at the top of the tab panel
	private VerticalPanel addButtonsToTabPanelTopComponent(){
		VerticalPanel statusPanel = new VerticalPanel();

		ButtonBar buttonBarRef = new ButtonBar();
		buttonBarRef.setAlignment(Style.HorizontalAlignment.LEFT);
		
		pauseButton.setStyleAttribute("margin-left", "1px");
		pauseButton.setSize(100, 25);
		pauseButton.ensureDebugId("pausebutton");
		pauseButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				 // Pause is routed by the displayed subproject type: a "SECONDARY" subproject
				 // first goes through the associated-project credential check for the PAUSE
				 // operation, while any other type pauses directly. The match ignores case.
				 if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
					 checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.PAUSE.getDisplayString());
				 }else{

				pauseTransitionProcess();
				 }
			}
		});
		buttonBarRef.add(pauseButton);

		resumeButton.setStyleAttribute("margin-left", "20px");
		resumeButton.setSize(100, 25);
		resumeButton.ensureDebugId("resumebutton");
		resumeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				    // Resume follows the same split as pause: "SECONDARY" subprojects pass the
				    // RESUME display string to the credential check, and all other types resume
				    // directly.
				    if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
				    	checkForAssociatedProjectCredentialsOnOperation(TransitionOperation.RESUME.getDisplayString());
				    }else{
					resumeTransitionProcess();
					}
				}
		});
		buttonBarRef.add(resumeButton);


		onDemandUpdateButton.setText(messages.onDemandUpdate());
		onDemandUpdateButton.setStyleAttribute("margin-left", "20px");
		onDemandUpdateButton.setSize(120, 25);
		onDemandUpdateButton.ensureDebugId("updatebutton");
		onDemandUpdateButton.addListener(Events.OnClick, new Listener<BaseEvent>()	{
			public void handleEvent(BaseEvent be){ 
				ClientUtils.maskMainPanel(messages.loadingText());
				// The button stays disabled from the click until one of the dialog paths
				// re-enables it (close listener, continue success or continue failure). This keeps
				// a second update dialog from being opened while one is pending.
				onDemandUpdateButton.disable();
				
				Listener<ButtonEvent> closeBtnListner=new Listener<ButtonEvent>() {

						@Override
						public void handleEvent(ButtonEvent be) {
							onDemandUpdateButton.enable();
							updateDialog.hide();
						}
					};
                // This callback is handed to the update dialog and runs when its continue action
                // completes. On success the job id it receives is used to open the streaming
                // output dialog for the UPDATE operation.
                AsyncCallback<String> continueBtnCallBack= new AsyncCallback<String>() {

						@Override
						public void onFailure(Throwable caught) {
							ClientUtils.unMaskMainPanel();
							// The running flag is cleared before the session timeout check, so it
							// is reset even when the failure is a timeout and the method returns
							// early.
							isAnyOperationRunnung=false;
							
							// On a session timeout the dialog is left open and the button stays
							// disabled, because the return skips the cleanup below.
							if(TransitionSessionTimeOutUtil.handleFailure(caught)){
								return;
							}
							else if(caught instanceof TransitionGUIException){
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
                            
							updateDialog.hide();
			     			onDemandUpdateButton.enable();
			    			// The dashboard is reloaded after a failure so it shows the state the
			    			// server reports rather than what the client assumed.
			    			loadDashboardView(messages.maskLoading());
						}

						@Override
						public void onSuccess(String jobID) {
							onDemandUpdateButton.enable();
                            updateDialog.hide();
                            			
							streamingOutputDialog=new PrecheckStreamingOutputDialog(subProjectName, 
									jobID,TransitionOperation.UPDATE,addCallbackForSteamDialogCloseButton(TransitionOperation.UPDATE.getDisplayString()), null,MigrationType.CBT.getType());
							streamingOutputDialog.show();
						}
					};
				 
				// The controller's available stream count is fetched before the dialog is built,
				// so the dialog can be created with that value. The main panel stays masked until
				// this call returns.
				Util.getScheduleDetailsProxy().getControllerAvailableStream(getSourceControllerName(), new AsyncCallback<Long>() {
					
					@Override
					public void onSuccess(Long result) {
						updateDialog= new OnDemandUpdateDialog(subProjectName,
								getSourceControllerName(),continueBtnCallBack,closeBtnListner,result);
						ClientUtils.unMaskMainPanel();
						updateDialog.show();
						
					}
					
					@Override
					public void onFailure(Throwable caught) {
						// On failure the panel is unmasked, but the button is not re-enabled here
						// and the dialog is not shown.
						ClientUtils.unMaskMainPanel();
						TransitionSessionTimeOutUtil.handleFailure(caught);
						
					}
				});
			}
		});
		
		buttonBarRef.add(onDemandUpdateButton);
		
		editButton.setStyleAttribute("margin-left", "170px");
		editButton.setSize(120, 25);
		editButton.ensureDebugId("editconfiguration");

		editButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				/**
				 * If a project tab is open for another project, tell the user about it.
				 * If it is open for the chosen project, check the current configuration
				 * project before editing.
				 * If no project tab is open, edit the session configuration directly.
				 */
				TabItem tabItem = ClientUtils.getExistingProjectTabItem();
				// The edit action depends on the open project tab. With no project tab open, the
				// session configuration is edited directly. With a tab open for a different
				// project, only an info message is shown. With a tab open for the selected
				// project, the current configuration project is checked first.
				if(tabItem != null){
					String openedTabPrjName = tabItem.getText();
					String choosenProjectName =ClientUtils.getDefaultTabPanel().getSelectedProjectName();
					String choosenSubProjectName = ClientUtils.getDefaultTabPanel().getSelectedSubProjectName();
					// The selected project name is the receiver here, so it must be non-null
					// whenever a project tab exists. The comparison ignores case.
					if(!choosenProjectName.equalsIgnoreCase(openedTabPrjName)){
						showProjectTabOpenInfo();
					}else {

						getCurrentConfigurtionProject(getEditConfProjTabCheckCallback(tabItem, choosenSubProjectName));
					}
				}else{
					editSessionConfiguration();
				}

			}                                                                              
		}); 
		
		buttonBarRef.add(editButton);

		abortButton.setStyleAttribute("margin-left", "20px");
		abortButton.setSize(100, 25);
		abortButton.ensureDebugId("abortbutton");
		abortButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// A "STANDALONE" subproject aborts without any server check. For other types the
				// server decides: when canAbortAssociatedSubproject returns true, the user must
				// confirm with "yes"; when it returns false, the abort runs without a prompt.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase("STANDALONE")){
					handleAbortOperation();
				} else {
					// The spinner covers the server round trip and is hidden in both the success
					// and the failure callback.
					spinnerDialog.show();					
					Util.getSessionServiceProxy().canAbortAssociatedSubproject(subProjectName,
							new AsyncCallback<Boolean>() {
								@Override
								public void onFailure(Throwable caught) {
									spinnerDialog.hide();
									ClientUtils.genericHandleForFailure(caught);
								}

								public void onSuccess(Boolean result) {
									spinnerDialog.hide();
									// Unboxing the result assumes the server never returns a null
									// Boolean.
									if(result){
										MessageBox abortConfirmDialog = MessageBoxUtil.showConfirmDialog(messages.confirmLabel(), messages.abortConfirmation());

										abortConfirmDialog.addCallback(new Listener<MessageBoxEvent>() {
											@Override
											public void handleEvent(MessageBoxEvent be) {

												// Only the button whose item id is "yes" triggers
												// the abort; any other button, such as "no" or
												// closing the box, leaves the subproject alone.
												if (be.getButtonClicked().getItemId().equals("yes")) {
													handleAbortOperation();
												}

											}
										});
										abortConfirmDialog.show();
									} else {
										handleAbortOperation();
									}
								}
							});
				}
			}
		});
		buttonBarRef.add(abortButton);

		refreshButton.ensureDebugId("refreshbutton");
		refreshButton.setStyleAttribute("margin-left", "20px");
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>(){
			public void handleEvent( BaseEvent be) {
				// The mask is set here and not cleared in this handler, so the load calls below
				// are responsible for unmasking.
				ClientUtils.maskMainPanel(messages.refreshing());
				loadTransitionSessionDetails();
				loadTotalMigratedSizeLabel();
			}
		});

		
		buttonBarRef.add(refreshButton);

		CheckBox autoRefreshButton = getAutoRefreshCheckBox();
		autoRefreshButton.setStyleAttribute("margin-left", "10px");

		HorizontalPanel hpanel = new HorizontalPanel();
		// The explicit Widget casts select the add(Widget) overload.
		hpanel.add((Widget)autoRefreshButton);
		hpanel.add((Widget)new Html(messages.autoRefreshBoxLabel()));
		buttonBarRef.add(hpanel);
		autoRefreshButton.ensureDebugId("autorefresh");
		buttonBarRef.setStyleAttribute("margin-bottom", "10px");
		buttonBarRef.setStyleAttribute("left", "10px");
		statusPanel.add((Widget)buttonBarRef);
		return statusPanel;
	}		


	/**************
	 * 
	 * Dashboard
	 * 
	 ********************/

			
	//Add all buttons to State-Machine panel in dashboard
	private VerticalPanel addButtonsToStateMachinePanel(){

		VerticalPanel buttonsVPanel =new VerticalPanel();
		HorizontalPanel buttonHPanel =new HorizontalPanel();
		buttonHPanel.setBorders(false);

		runPreCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			
			@Override
			public void handleEvent(ButtonEvent be) {
			    // Precheck uses the same "SECONDARY" credential-check routing as pause and resume.
			    if(subProjectTypeFieldValue.getText().equalsIgnoreCase("SECONDARY")){
		    	checkForAssociatedProjectCredentialsOnPrecheck();
			    }else{
				
		           runPreCheck();
				}
			}
		});
		runPreCheckButton.ensureDebugId("precheckbutton");
		buttonHPanel.add((Widget)runPreCheckButton);

		startBaseLineButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				//Detect an open project tab and give a message
				if(isProjectTabOpen(getProjectName())){
					//Message saying that project tab is open before Start
					MessageBox tabOpenInfoBox = MessageBoxUtil.showInfoDialog(messages.information(), messages.projectTabOpenBeforeStart());
					tabOpenInfoBox.show();
				}else{
					checkIfTransitionCanBeStarted();
				}
			}
		});
		startBaseLineButton.ensureDebugId("startbutton");
		buttonHPanel.add((Widget)startBaseLineButton);			
		VerticalPanel verticalPanel = new VerticalPanel();
		applyConfigurationButton.ensureDebugId("configbutton");
		applyConfigurationButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent( BaseEvent be) {
				ClientUtils.maskMainPanel(messages.processingText());
				// The button is disabled before the copy-configuration operation starts, which
				// blocks a duplicate submission while it runs.
				applyConfigurationButton.disable();	
				handleCopyConfOperation();
			}
		});
		verticalPanel.add((Widget)applyConfigurationButton);	

		//"TestMode" checkbox with a help icon below the apply configuration button
		testModeCheckBox.setStyleAttribute("marginLeft", "1.5cm");
		testModeCheckBox.setBoxLabel(messages.testModeLabel());
		testModeCheckBox.ensureDebugId("testmode");

		HorizontalPanel testModeHPanel = new HorizontalPanel();
		testModeHPanel.add((Widget) testModeCheckBox);

		Image image = ClientUtils.getHelpIconImage(15);
		imagePanel.add(image);
		testModeHPanel.add((Widget) imagePanel);
		verticalPanel.add((Widget)testModeHPanel);

		buttonHPanel.add((Widget)verticalPanel);
		resyncButton.ensureDebugId("finishbutton");
		resyncButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent( BaseEvent be) {
				// The button is disabled before the resync starts, for the same reason.
				resyncButton.disable();
				handleResyncOperation();
			}
		});
		buttonHPanel.add((Widget)resyncButton);	

		cutoverButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				handleCutoverOperation();
			}
		});	
		cutoverButton.ensureDebugId("completebutton");
		buttonHPanel.add((Widget)cutoverButton);
		buttonsVPanel.add((Widget)buttonHPanel);

		return buttonsVPanel;
	}

	//To show the End-End circles
	private HorizontalPanel createStateDiagramPanel(){

		// The widget order sets the left-to-right flow of the diagram: preparation, baseline
		// transfer, configuration, then cutover, with an arrow image between each pair.
		HorizontalPanel stateMachinePanel =new HorizontalPanel();

		preparationStateCircle.ensureDebugId("precheckcircle");
		stateMachinePanel.add((Widget)preparationStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		baselineTransferStateCircle.ensureDebugId("baselinecircle");
		stateMachinePanel.add((Widget)baselineTransferStateCircle);
		stateMachinePanel.add(baselineTransferImage);
		configureStateCircle.ensureDebugId("applyconfiguration");
		stateMachinePanel.add((Widget)configureStateCircle);
		stateMachinePanel.add(cutoverImage);
		cutoverStateCircle.ensureDebugId("transitioncomplete");
		stateMachinePanel.add((Widget)cutoverStateCircle);
		stateMachinePanel.setStyleAttribute("margin-left", "25px");
		return stateMachinePanel;

	}

	private HorizontalPanel addIncrementalStateToStateMachine(){
		HorizontalPanel panel = new HorizontalPanel();	
		// The fixed left margins of 340px and 550px place the two incremental circles above
		// different points of the state diagram row added below them. Changing the diagram widths
		// means adjusting these offsets.
		incrementalStateCircle.setStyleAttribute("marginLeft", "340px");
		incrementalStateCircle.ensureDebugId("incrementalcircle");
		panel.add((Widget)incrementalStateCircle);
		// Both incremental circles are created hidden and are shown only when the state calls for
		// them. Both share the debug id "incrementalcircle".
		incrementalStateCircle.hide();


		incrementalStateCircleAfterPrecutover.setStyleAttribute("marginLeft", "550px");
		incrementalStateCircleAfterPrecutover.ensureDebugId("incrementalcircle");
		panel.add((Widget)incrementalStateCircleAfterPrecutover);
		incrementalStateCircleAfterPrecutover.hide();
		return panel;
	}

	private VerticalPanel addStateMachinePanel(){

		VerticalPanel panel = new VerticalPanel();		
		// The incremental row is added first so it sits above the main state diagram.
		panel.add((Widget)addIncrementalStateToStateMachine());
		panel.add((Widget)createStateDiagramPanel());
		return panel;
	}
	
}
