package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.ContentPanel;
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
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.Circle;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.OnDemandUpdateDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Dashboard tab for one subproject: a top toolbar of session actions, a subproject information
 * panel, the state diagram and the step buttons under it. Which of these actions calls the server
 * directly and which checks first depends on the subproject type shown in
 * subProjectTypeFieldValue.
 */
public class TransitionDashboardView extends LayoutContainer implements
		TabItemSelection {

	/**
	 * Must stay the first field: the button and circle initializers below read messages, and Java
	 * runs field initializers in declaration order.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	private Button editButton = new Button(messages.editButton());

	private Button pauseButton = new Button(messages.pauseButton());
	private Button resumeButton = new Button(messages.resumeButton());
	private Button abortButton = new Button(messages.abortButton());

	private Button refreshButton = new Button(messages.dashRefresh());
	private Button onDemandUpdateButton = new Button(
			messages.OnDemandUpdate());
	private AbstractDashBoardActionButton startBaseLineButton = new StartActionButton(
			messages.startButton());
	private AbstractDashBoardActionButton applyConfigurationButton = new ApplyConfigurationButton(
			messages.applyConfigurationButton());

	private AbstractDashBoardActionButton resyncButton = new ResyncButton(
			messages.resyncButton());

	private AbstractDashBoardActionButton cutoverButton = new CutoverActionButton(
			messages.cutoverButton());

	private AbstractDashBoardActionButton runPreCheckButton = new RunPreCheckButton(
			messages.runPreCheckButton());

	private CheckBox testModeCheckBox = new CheckBox();

	private String subProjectName;
	protected boolean isAnyOperationRunnung;
	private String selectedProjectName;

	private String selectedSubProjectName;

	final SpinnerDialog spinnerDialog = new SpinnerDialog();

	private HorizontalPanel imagePanel = new HorizontalPanel();

	private Circle preparationStateCircle = new Circle(
			messages.preparationState());
	private Circle baselineTransferStateCircle = new Circle(
			messages.baselineTranserState());
	private Circle configureStateCircle = new Circle(
			messages.configurationState());
	private Circle incrementalStateCircle = new Circle("", 10);
	private Circle incrementalStateCircleAfterPrecutover = new Circle("", 10);
	private Circle cutoverStateCircle = new Circle(messages.cutoverState());

	private Image precheckArrowImage = new DashBoardImage("images/arrow.jpg");
	private Image baselineTransferImage = new DashBoardImage(
			"images/long-arrow.jpg");
	private Image cutoverImage = new DashBoardImage("images/long-arrow.jpg");

	private Text subProjectTypeFieldValue = new Text();

	private Text sourceFieldValue = new Text();

	private Text destinationFieldValue = new Text();

	private Text datacopyFieldValue = new Text();

	private Text multipathFieldValue = new Text();

	private PrecheckStreamingOutputDialog streamingOutputDialog;

	private OnDemandUpdateDialog updateDialog;

	private ContentPanel labelPanel;

	/**
	 * Builds the toolbar: pause, resume, on-demand update, edit, abort, refresh and the
	 * auto-refresh box, added left to right in that order.
	 */
	private VerticalPanel addButtonsToTabPanelTopComponent() {

		VerticalPanel statusPanel = new VerticalPanel();

		final ButtonBar buttonBar = new ButtonBar();
		buttonBar.setAlignment(Style.HorizontalAlignment.LEFT);

		// pause button

		pauseButton.setStyleAttribute("margin-left", "1px");
		pauseButton.setSize(100, 25);
		pauseButton.ensureDebugId("pausebutton");

		pauseButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				// Secondary subprojects check the associated project's credentials before pausing.
				// All other types pause directly.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"SECONDARY")) {
					checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.PAUSE
							.getModeOfOpeation());
				} else {
					pauseTransitionProcess();
				}

			}
		});

		buttonBar.add(pauseButton);

		// resume button

		resumeButton.setStyleAttribute("margin-left", "20px");
		resumeButton.setSize(100, 25);
		resumeButton.ensureDebugId("resumebutton");

		resumeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"SECONDARY")) {
					checkForAssociatedProjectCredentialsOnOperation(TransitionOperationModeEnum.RESUME
							.getModeOfOpeation());
				} else {
					resumeTransitionProcess();
				}

			}

		});

		buttonBar.add(resumeButton);
		
		//on demand update button
		
		onDemandUpdateButton.setText(messages.OnDemandUpdate());
		onDemandUpdateButton.setStyleAttribute("margin-left", "20px");
		onDemandUpdateButton.setSize(120, 25);
		onDemandUpdateButton.ensureDebugId("updatebutton");
		onDemandUpdateButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {

				ClientUtils.maskMainPanel(messages.loadingText());

				onDemandUpdateButton.disable();

				// Closing the update dialog, or either continue callback, is the only place that
				// enables the update button again after the disable above.
				Listener<ButtonEvent> closeBtnListner = new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						onDemandUpdateButton.enable();
						updateDialog.hide();

					}
				};

				AsyncCallback<String> continueBtnCallBack = new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ClientUtils.unMaskMainPanel();
						isAnyOperationRunnung = false;
						// When the session timeout handler takes the failure, this returns early.
						// The dialog stays open and the button stays disabled.
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){
							return;
						}
						// Only TransitionGUIException shows its message. Other failures still hide
						// the dialog and reload the dashboard, but show no error.
						if (caught instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(caught.getMessage());
						}
						updateDialog.hide();
						onDemandUpdateButton.enable();
						loadDashboardView(messages.maskLoading());
					}

					@Override
					public void onSuccess(String jobID) {
						onDemandUpdateButton.enable();
						updateDialog.hide();

						streamingOutputDialog = new PrecheckStreamingOutputDialog(
								subProjectName, jobID,
								TransitionOperationModeEnum.UPDATE
										.getModeOfOpeation(),
								addCallbackForSteamDialogCloseButton(TransitionOperationModeEnum.UPDATE
										.getModeOfOpeation()), null);
						streamingOutputDialog.show();
						
					}

				};

				// The update dialog gets the source controller's available stream count, so it is
				// built only after this call returns. updateDialog is assigned before show(), so
				// the close listener and continue callback hide this same dialog.
				Util.getScheduleDetailsProxy().getControllerAvailableStream(
						getSourceControllerName(),
						new AsyncCallback<Long>() {

							@Override
							public void onSuccess(Long result) {
								updateDialog = new OnDemandUpdateDialog(
										subProjectName,
										getSourceControllerName(),
										continueBtnCallBack, closeBtnListner, result);
								ClientUtils.unMaskMainPanel();
								updateDialog.show();
							}

							@Override
							public void onFailure(Throwable caught) {
								ClientUtils.unMaskMainPanel();
								// On this path the dialog never opens, and the update button is
								// not enabled again here.
								TransitionSessionTimeOutUtil.handleFailure(caught);
							}
						});

			}
		});

		buttonBar.add(onDemandUpdateButton);

		// edit button

		editButton.setStyleAttribute("margin-left", "170px");
		editButton.setSize(120, 25);
		editButton.ensureDebugId("editconfiguration");

		editButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				TabItem tabItem = ClientUtils.getExistingProjectTabItem();
				if ((tabItem != null)) {

					String openedTabPrjName = tabItem.getText();

					// These locals hide the fields of the same name, and the fields are neither
					// read nor changed here.
					String selectedProjectName = ClientUtils
							.getDefaultTabPanel().getSelectedProjectName();
					String selectedSubProjectName = ClientUtils
							.getDefaultTabPanel().getSelectedSubProjectName();

					// If a project tab is open for a different project than the selected one, only
					// an info box is shown. If it is the same project, the current configuration
					// is checked against that tab first.
					if (!selectedProjectName.equalsIgnoreCase(openedTabPrjName)) {
						showProjectTabOpenInfo();
					} else {
						getCurrentConfigurtionProject(getEditConfProjTabCheckCallback(
								tabItem, selectedSubProjectName));
					}
				} else {
					editSessionConfiguration();
				}
			}
		});

		buttonBar.add(editButton);

		// abort button

		abortButton.setStyleAttribute("margin-left", "20px");
		abortButton.setSize(100, 25);
		abortButton.ensureDebugId("abortbutton");

		abortButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {

				// Only a standalone subproject aborts without asking the server. Others ask
				// whether the associated subproject can be aborted: true asks the user to confirm
				// first, false aborts with no prompt.
				if (subProjectTypeFieldValue.getText().equalsIgnoreCase(
						"STANDALONE")) {
					handleAbortOperation();
				} else {

					spinnerDialog.show();
					Util.getSessionServiceProxy().canAbortAssociatedSubproject(
							subProjectName, new AsyncCallback<Boolean>() {

								@Override
								public void onFailure(Throwable caught) {
									// The spinner is hidden in both callbacks, so it never stays
									// up after the call ends.
									spinnerDialog.hide();
									ClientUtils.genericHandleForFailure(caught);
								}

								@Override
								public void onSuccess(Boolean result) {
									spinnerDialog.hide();
									if (result) {
										MessageBox abortConfirmDialog = MessageBoxUtil
												.showConfirmDialog(
														messages.confirmLabel(),
														messages.abortConfirmation());

										abortConfirmDialog
												.addCallback(new Listener<MessageBoxEvent>() {
													@Override
													public void handleEvent(
															MessageBoxEvent be) {
														// Any button other than "yes", or closing the box,
														// leaves the session as it is.
														if (be
																.getButtonClicked()
																.getItemId()
																.equals("yes")) {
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

		buttonBar.add(abortButton);

		refreshButton.ensureDebugId("refreshbutton");
		refreshButton.setStyleAttribute("margin-left", "20px");
		refreshButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						// The mask goes up before the two loads start. Neither load waits for the
						// other here.
						ClientUtils.maskMainPanel(messages.refreshing());
						loadTransitionSessionDetails();
						loadTotalMigratedSizeLabel();
					}
				});

		buttonBar.add(refreshButton);

		CheckBox autoRefreshButton = getAutoRefreshCheckBox();
		autoRefreshButton.setStyleAttribute("margin-left", "10px");
		HorizontalPanel hpanel = new HorizontalPanel();
		hpanel.add(autoRefreshButton);

		Html html = new Html(messages.autoRefreshBoxLabel());
		hpanel.add(html);

		buttonBar.add(hpanel);

		autoRefreshButton.ensureDebugId("autorefresh");

		buttonBar.setStyleAttribute("margin-bottom", "10px");
		buttonBar.setStyleAttribute("left", "10px");

		statusPanel.add(buttonBar);

		return statusPanel;

	}

	// Builds the row of action buttons below the state diagram.
	private VerticalPanel addButtonsToStateMachinePanel() {

		VerticalPanel buttonsVPanel = new VerticalPanel();

		HorizontalPanel buttonHPanel = new HorizontalPanel();
		buttonHPanel.setBorders(false);

		runPreCheckButton
				.addListener(Events.OnClick, new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						// Same type rule as pause and resume: secondary subprojects check the
						// associated credentials before running the precheck.
						if (subProjectTypeFieldValue.getText()
								.equalsIgnoreCase("SECONDARY")) {
							checkForAssociatedProjectCredentialsOnPrecheck();
						} else {
							runPreCheck();
						}
					}
				});
		runPreCheckButton.ensureDebugId("precheckbutton");
		buttonHPanel.add(runPreCheckButton);

		startBaseLineButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {

					@Override
					public void handleEvent(ButtonEvent be) {
						// Start is refused while this project's tab is open. The user is only told
						// why, and no server call is made.
						if (isProjectTabOpen(getProjectName())) {
							MessageBox tabOpenInfoBox = MessageBoxUtil
									.showInfoDialog(
											messages.information(),
											messages.projectTabOpenBeforeStart());
							tabOpenInfoBox.show();
						} else {
							checkIfTransitionCanBeStarted();
						}
					}
				});
		startBaseLineButton.ensureDebugId("startbutton");
		buttonHPanel.add(startBaseLineButton);

		VerticalPanel verticalPanel = new VerticalPanel();

		applyConfigurationButton.ensureDebugId("configbutton");

		applyConfigurationButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				// The mask and disable come before the operation, so a repeated click can't start
				// it again until the button is enabled.
				ClientUtils.maskMainPanel(messages.processingText());
				applyConfigurationButton.disable();
				handleCopyConfOperation();
			}
		});

		verticalPanel.add(applyConfigurationButton);

		testModeCheckBox.setStyleAttribute("marginLeft", "1.5cm");
		testModeCheckBox.setBoxLabel(messages.testModeLabel());
		testModeCheckBox.ensureDebugId("testmode");

		HorizontalPanel testModeHPanel = new HorizontalPanel();
		testModeHPanel.add(testModeCheckBox);

		Image image = ClientUtils.getHelpIconImage(15);

		imagePanel.add(image);

		testModeHPanel.add(imagePanel);

		verticalPanel.add(testModeHPanel);

		buttonHPanel.add(verticalPanel);

		// Debug ids are the element handles used for lookups, so "finishbutton" and
		// "completebutton" must stay as they are even though they don't match the button names.
		resyncButton.ensureDebugId("finishbutton");
		resyncButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Disabled before the operation for the same reason as apply configuration.
				resyncButton.disable();
				handleResyncOperation();
			}
		});
		buttonHPanel.add(resyncButton);

		cutoverButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						handleCutoverOperation();
					}
				});
		cutoverButton.ensureDebugId("completebutton");
		buttonHPanel.add(cutoverButton);

		buttonsVPanel.add(buttonHPanel);

		return buttonsVPanel;

	}

	/**
	 * Children are laid out left to right in the order added: preparation, baseline transfer,
	 * configuration, cutover, with an arrow between each pair.
	 */
	private HorizontalPanel createStateDiagramPanel() {
		HorizontalPanel stateMachinePanel = new HorizontalPanel();

		preparationStateCircle.ensureDebugId("precheckcircle");
		stateMachinePanel.add(preparationStateCircle);
		stateMachinePanel.add(precheckArrowImage);
		baselineTransferStateCircle.ensureDebugId("baselinecircle");
		stateMachinePanel.add(baselineTransferStateCircle);

		stateMachinePanel.add(baselineTransferImage);
		configureStateCircle.ensureDebugId("applyconfiguration");
		stateMachinePanel.add(configureStateCircle);

		stateMachinePanel.add(cutoverImage);
		cutoverStateCircle.ensureDebugId("transitioncomplete");
		stateMachinePanel.add(cutoverStateCircle);

		stateMachinePanel.setStyleAttribute("margin-left", "25px");

		return stateMachinePanel;
	}

	/**
	 * Both incremental circles start hidden and have an empty label. Their left margins set where
	 * each one sits above the main diagram.
	 */
	private HorizontalPanel addIncrementalStateToStateMachine() {
		HorizontalPanel panel = new HorizontalPanel();

		incrementalStateCircle.setStyleAttribute("marginLeft", "340px");
		incrementalStateCircle.ensureDebugId("incrementalcircle");
		panel.add(incrementalStateCircle);
		incrementalStateCircle.hide();

		incrementalStateCircleAfterPrecutover.setStyleAttribute("marginLeft",
				"550px");
		incrementalStateCircleAfterPrecutover.ensureDebugId("incrementalcircle");
		panel.add(incrementalStateCircleAfterPrecutover);
		incrementalStateCircleAfterPrecutover.hide();

		return panel;
	}

	private VerticalPanel addStateMachinePanel() {
		VerticalPanel panel = new VerticalPanel();

		// Added before the diagram so the incremental row renders above it.
		panel.add(addIncrementalStateToStateMachine());

		panel.add(createStateDiagramPanel());
		return panel;
	}

	private ContentPanel createLabelPanel() {

		// Stored in a field, so each call replaces the panel other members reach through
		// labelPanel.
		labelPanel = new ContentPanel();
		labelPanel.setCollapsible(true);
		labelPanel.setHeight("100%");
		labelPanel.setWidth("100%");
		labelPanel.setHeaderVisible(true);
		labelPanel.setBodyBorder(true);
		labelPanel.setBorders(true);
		labelPanel.setHeading("Subproject information");

		sourceFieldValue.ensureDebugId("transitionsource");
		destinationFieldValue.ensureDebugId("transitiondestination");
		datacopyFieldValue.ensureDebugId("datacopyip");
		multipathFieldValue.ensureDebugId("multipathip");
		
		labelPanel.add(new HorizontalFieldSeparator(sourceFieldValue, messages
				.transitionSource(), "2px", 95));
		labelPanel.add(new HorizontalFieldSeparator(destinationFieldValue,
				messages.transitionDestination(), "10px", 95));
		labelPanel.add(new HorizontalFieldSeparator(datacopyFieldValue,
				messages.dataCopyIP(), "9px", 60));
		labelPanel.add(new HorizontalFieldSeparator(multipathFieldValue,
				messages.multipPathIP(), "9px", 60));

		// Collapse and expand each send the panel's state for this subproject to the server.
		// Failures are ignored, and the panel changes locally either way.
		labelPanel.addListener(Events.Collapse, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				Util.getSessionServiceProxy()
						.maintainStateOfSubprojectInfoPanel(subProjectName,
								false, new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {

									}

									@Override
									public void onSuccess(Void result) {

									}
								});
			}
		});

		labelPanel.addListener(Events.Expand, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				Util.getSessionServiceProxy()
						.maintainStateOfSubprojectInfoPanel(subProjectName,
								true, new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {

									}

									@Override
									public void onSuccess(Void result) {

									}
								});

			}
		});

		return labelPanel;

	}

	/**
	 * FitLayout makes the single child fill the panel. Text selection is turned off on it.
	 */
	private ContentPanel getContentPanel() {
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeight("100%");
		contentPanel.setWidth("100%");
		contentPanel.setHeaderVisible(false);
		contentPanel.setBodyBorder(false);
		contentPanel.setBorders(false);
		contentPanel.setLayout(new FitLayout());
		contentPanel.disableTextSelection(true);

		return contentPanel;
	}

}
