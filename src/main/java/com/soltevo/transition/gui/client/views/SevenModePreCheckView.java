/*
 * Builds and drives a wizard page that runs the seven-mode precheck, or the final precheck when
 * constructed with true, for the subproject named on the page. onRender lays out a north panel
 * with project details and a center panel holding the precheck field set, plus a back-button
 * footer in final mode. Clicking precheck locks the controls and starts a PreCheckRunner; its
 * callback stores the job id, opens a streaming output dialog, and on finish restores the controls
 * and, unless the user skipped, opens the result view. Both skip paths end in handleSkipAction,
 * which calls skipPreCheck on the server for a started job before moving to the next page.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Represents the View for Seven-Mode Precheck.
 * 
 */

public class SevenModePreCheckView extends ProjectWizard  {
	

	/**
	 * preCheckButton and skipButton are assigned only inside createSevenModePrecheckFieldSet, so
	 * they stay null until onRender has run.
	 */
	private Button	preCheckButton;

	
	private Button	skipButton;

	/**
	 * Assigned only in saveJobId, once the runner reports a job id; handleSkipAction hides it
	 * after a successful server-side skip.
	 */
	private PrecheckStreamingOutputDialog	streamingOutputDialog;

	private Html	precheckRunningNote;

	/**
	 * While null, handleSkipAction navigates straight on without calling the server; saveJobId
	 * fills it when a precheck starts.
	 */
	private String	jobId;

	/**
	 * Set true by either skip path and reset to false in onLoad; onPreCheckSuccess checks it so a
	 * precheck that finishes after the user skipped does not open the result view.
	 */
	private boolean	skipStatus;
	
	private final ContentPanel	northPanel		= new ContentPanel();
	private final ContentPanel	centerPanel		= new ContentPanel();
	
	/**
	 * Created only by createFooterPage, which runs only in final mode; the precheck listeners
	 * touch it only when isfinalPreCheck is true, so they never reach it while it is null.
	 */
	private Button	backButton;
	
	private final BorderLayoutData	northLayout		= new BorderLayoutData(Style.LayoutRegion.NORTH,
																	300);

	/**
	 * Leads back to the IP configuration view and is added to the button row only on the
	 * seven-mode page.
	 */
	private final Button	editVolumeSelection = new Button();

	private String				editFlow;

	private boolean isfinalPreCheck;

	private final SpinnerDialog	spinner			= new SpinnerDialog();
	private static final String			PRIMARY			= "PRIMARY";

	
	public SevenModePreCheckView(boolean isfinalPrecheck) {
		this.isfinalPreCheck = isfinalPrecheck;
	}
	
	
	/**
	 * This constructor leaves isfinalPreCheck false, so the page behaves as the first precheck
	 * step.
	 */
	public SevenModePreCheckView(String editFlow) {
		this.setEditFlow(editFlow);
	}
	
	private final BorderLayoutData	centerLayout	= new BorderLayoutData(Style.LayoutRegion.CENTER);
	/**
	 * Step trail shown above the page; the current step is wrapped in a styled span, Precheck here
	 * and Final Precheck in the next constant.
	 */
	private static final String SEVEN_MODE_STEP_INDICATOR = "<b> IP Configuration > <span style=\"color:#023281;font-size:14px;\"> Precheck </span>"
			+ " > SVM Mapping >  Volume Mapping > Interface Mapping > Data Copy Schedule > Final Precheck > Subproject Summary</b>";
	
	private static final String FINAL_PRECHECK_STEP_INDICATOR = "<b> IP Configuration > Precheck >  SVM Mapping >  Volume Mapping >  Interface Mapping  >"
			+ "  Data Copy Schedule > <span style=\"color:#023281;font-size:14px;\"> Final Precheck </span> > Subproject Summary</b>";

	@Override
	public final void onRender(final Element parent, final int index) {
		super.onRender(parent, index);

		
		this.setScrollMode(Style.Scroll.AUTO);
		this.setLayout(new FlowLayout());
		
		if (isfinalPreCheck){
			setPageIndication(FINAL_PRECHECK_STEP_INDICATOR);
		}else{
			setPageIndication(SEVEN_MODE_STEP_INDICATOR);
		}
		
		northPanel.setBodyBorder(false);
		northPanel.setHeaderVisible(false);
		northPanel.add(getProjectContentPanel());
		
		centerPanel.setBodyBorder(false);
		centerPanel.setHeaderVisible(false);
		
		northLayout.setSplit(false);
		centerLayout.setSplit(false);
		
		centerPanel.setLayout(new FlowLayout());
		centerPanel.add(createSevenModePrecheckFieldSet());
		
		// Only the final page gets the footer with the back button to the data copy schedule.
		if (isfinalPreCheck){
			centerPanel.add(createFooterPage());
		}
		
		
		add(northPanel, northLayout);
		add(centerPanel, centerLayout);
		
		setStyleAttribute("marginLeft", "10px");

	}

	/**
	 * @return is JobId
	 */
	public String getJobId() {
		return jobId;
	}

	/**
	 * @param jobId
	 *            to set
	 */
	public void setJobId(final String jobId) {
		this.jobId = jobId;
	}

	private FieldSet createSevenModePrecheckFieldSet() {

		final FieldSet fieldSet = new FieldSet();
		
		preCheckButton = getAntonovComponentFactory().createButtton(messages.preCheckButton());
		final Html precheckNote = new Html(messages.preCheckNote());
		precheckRunningNote = new Html();
		precheckRunningNote.setStyleAttribute("margin-left", "540px");
		precheckRunningNote.setStyleName("precheck-running-label");

		// The mode picks the note style, the field set heading and the button's left offset (420px
		// in final mode, 5px otherwise).
		if (isfinalPreCheck){
			precheckNote.setStyleName("final-precheck-note-label");
			fieldSet.setHeading(messages.finalPrecheckLabel());
			preCheckButton.setStyleAttribute("margin-left", "420px");
		}else{
			precheckNote.setStyleName("precheck-note-label");
			fieldSet.setHeading(messages.sevenModeFieldSet());
			preCheckButton.setStyleAttribute("margin-left", "5px");
			
		}
		
		
		final HorizontalPanel hPanel = new HorizontalPanel();
		
	
		preCheckButton.ensureDebugId("precheck");
		preCheckButton.setPixelSize(70, 30);
		
		preCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(final ButtonEvent be) {
				// Both buttons are disabled first so a second precheck cannot start while one
				// runs; skip comes back once saveJobId receives the job id.
				skipButton.disable();
				preCheckButton.disable();
				getPrjEditTag().hide();
				getSubPrjEditTag().hide();
				// Visible cancel tags mean a rename is in progress; hiding them and disabling both
				// name fields keeps the names fixed while the precheck runs.
				if(getPrjCancelTag().isVisible()||getSubPrjCancelTag().isVisible()){
					getPrjCancelTag().hide();
					getSubPrjCancelTag().hide();
					getProjectName().setEnabled(false);	
					getSubProjectName().setEnabled(false);	
				}
				preCheckButton.setEnabled(false);
				if (isfinalPreCheck)
					precheckRunningNote.setHtml("<b>Final Prechecks running.....</b>");
				else
					precheckRunningNote.setHtml("<b>Prechecks running.....</b>");
				// The runner takes the subproject name as it is at click time and the skip button,
				// so it works on the current subproject.
				final PreCheckRunner preCheckRunner = new PreCheckRunner(getSubProjectName().getValue(),
						skipButton, isfinalPreCheck, new PreCheckCallback() {
						
						public void onPreCheckSuccess() {
							getPrjEditTag().show();
							getSubPrjEditTag().show();
							loadDefaultStateOfRename();
							precheckRunningNote.setHtml("");
							preCheckButton.enable();
							skipButton.enable();

							if(isfinalPreCheck){
								backButton.setEnabled(true);
							}else{
							editVolumeSelection.setEnabled(true);
							}
							// Skipped while running: the page has already moved on through
							// handleSkipAction, so the result view is not opened.
							if(!isSkipStatus()){
							final TabPanel tabPanel = ClientUtils.getTabPanel();
							final TabItem tabItem = ClientUtils.getExistingProjectTabItem();
							// The existing project tab is removed when its title differs from the
							// current project name, then enabled before the result view is opened
							// through TabPanelController.
							if(!tabItem.getText().equals(getProjectName().getValue())){
								tabPanel.remove(tabItem);
							}
							tabItem.enable();
							final EntryModel entry = new EntryModel(getProjectName().getValue(), new SevenMPreCheckResultDisplayView(isfinalPreCheck), true);
							TabPanelController.goTo(entry);
							}
						}

						public void onPreCheckFailure(final Throwable caught) {
							getPrjEditTag().show();
							getSubPrjEditTag().show();
							precheckRunningNote.setHtml("");
							preCheckButton.enable();
							skipButton.enable();
							if (isfinalPreCheck){
								backButton.setEnabled(true);
							}else{
							editVolumeSelection.setEnabled(true);
							}
							// A session timeout is handled and ends here; of the other failures,
							// only a TransitionGUIException is shown to the user as an error
							// dialog.
							if (TransitionSessionTimeOutUtil.handleFailure(caught)){
								return;
							}
							
							
							if (caught instanceof TransitionGUIException) {
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
						}

						public void saveJobId(final String jobId) {
							// Skip button click listener
							final Listener<ButtonEvent> skipButtonListener = new Listener<ButtonEvent>() {
								public void handleEvent(final ButtonEvent be) {
									be.getButton().disable();
									setSkipStatus(true);
									SevenModePreCheckView.this.handleSkipAction();
								}
							};
							setJobId(jobId);
							skipButton.enable();
							// The dialog receives the subproject name, the stored job id, the
							// operation type and the skip listener, with CBT as the migration
							// type.
							streamingOutputDialog = new PrecheckStreamingOutputDialog(getSubProjectName().getValue(),
									SevenModePreCheckView.this.getJobId(), getOperationType(), null, skipButtonListener,
									MigrationType.CBT.getType());
							streamingOutputDialog.show();
						}
				});
				// The back or previous button is disabled until one of the runner callbacks
				// re-enables it.
				preCheckButton.setEnabled(false);
				if (isfinalPreCheck){
					backButton.setEnabled(false);
				}else{
				
				editVolumeSelection.setEnabled(false);
				}
				preCheckRunner.startPreCheck();
			}
		});
		
		preCheckButton.setWidth("110");
		preCheckButton.setHeight("30");
		preCheckButton.setStyleAttribute("marginTop", "20px");
		
		skipButton = getAntonovComponentFactory().createButtton(messages.skipButton());
		skipButton.setPixelSize(70, 30);

		skipButton.ensureDebugId("skip");
		skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(final ButtonEvent be) {
				
				// Skipping first checks the rename tags for unsaved changes; onCloseNo leaves the
				// page as it is.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(), new TabCloseActionCallback() {		
					
					
					public void onCloseOk() {

						loadDefaultStateOfRename();
						setSkipStatus(true);
						SevenModePreCheckView.this.handleSkipAction();
						
					}
					
					
					public void onCloseNo() {

					}
				});
				
			}
		});
		
		skipButton.setStyleAttribute("margin-left", "10px");
		skipButton.setStyleAttribute("marginTop", "20px");
		
		
		skipButton.setWidth("100");
		skipButton.setHeight("30");

		
		// Previous/Edit Button
		editVolumeSelection.setPixelSize(70, 30);
		editVolumeSelection.setText(getMessages().previouse());
		
		
		editVolumeSelection.ensureDebugId("back");
		editVolumeSelection.setStyleAttribute("marginRight", "5px");
		editVolumeSelection.setStyleAttribute("marginTop", "20px");
		editVolumeSelection.setStyleAttribute("marginLeft", "400px");
		editVolumeSelection.setEnabled(true);
		editVolumeSelection.setWidth(140);

		editVolumeSelection.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(final BaseEvent be) {
				
				// Returning to IP configuration also goes through the unsaved-changes check first.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(), new TabCloseActionCallback() {		
					
					
					public void onCloseOk() {

						loadDefaultStateOfRename();
						final EntryModel entry = new EntryModel(getProjectName().getValue(),
								new IPConfigurationView(), true);
						TabPanelController.goTo(entry);
						
					}
					public void onCloseNo() {
					}
				});

			}
		});
		
	
		// The empty Html is replaced in either branch; in seven-mode editVolumeSelection is added
		// before the other buttons so it sits to their left.
		Html precheckInfo= new Html();
		
		if(isfinalPreCheck)
			precheckInfo=new Html(messages.finalPrecheckInfo());

		else
		{
			hPanel.add(editVolumeSelection);
			precheckInfo =new Html(messages.sevenModePrecheckInfo());
		}		
		hPanel.add(preCheckButton);
		hPanel.add(skipButton);
		hPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		hPanel.setSpacing(20);

		
		// Field set order top to bottom: running note, info text, button row, precheck note.
		fieldSet.add(precheckRunningNote);
		precheckInfo.setStyleName("precheck-info-label");
		fieldSet.add(precheckInfo);
		fieldSet.add(hPanel);
		fieldSet.add(precheckNote);
		fieldSet.setHeight(300);
		fieldSet.setWidth(1200);
		
		fieldSet.setStyleAttribute("margin-left", "5px");


		return fieldSet;
	}

	/**
	 * Supplies the operation type passed to the streaming output dialog.
	 */
	private TransitionOperation getOperationType() {
		if (isfinalPreCheck){
			return TransitionOperation.PRECHECK;
		}
		return TransitionOperation.PRECHECK;
	}

	/**
	 * @return boolean
	 */
	public boolean isSkipStatus() {
		return skipStatus;
	}

	/**
	 * @param skipStatus to set
	 */
	public void setSkipStatus(final boolean skipStatus) {
		this.skipStatus = skipStatus;
	}

	private void handleSkipAction() {

		final EntryModel	entry;
		// Skip destination: session summary after the final precheck, SVM selection after the
		// first precheck.
		if (isfinalPreCheck) {
			entry = new EntryModel(getProjectName().getValue(), new SessionSummaryView(), true);
		} else {
			entry = new EntryModel(getProjectName().getValue(), new VServerSelectView(), true);
		}
		// No job id means no precheck was started here, so there is nothing to skip on the server.
		if (getJobId() == null) {
			preCheckButton.setEnabled(true);
			TabPanelController.goTo(entry);
		} else {
			Util.getPreCheckInfoServiceProxy().skipPreCheck(getSubProjectName().getValue(),getJobId(), new AsyncCallback() {
				public void onFailure(final Throwable caught) {
					preCheckButton.setEnabled(true);
					if (TransitionSessionTimeOutUtil.handleFailure(caught)){
						return;
					}
					if (caught instanceof TransitionGUIException) {
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}
				}

				public void onSuccess(final Object result) {
					// streamingOutputDialog is assigned only in saveJobId, so a job id set through
					// setJobId alone can leave it null.
					if (streamingOutputDialog != null){
						streamingOutputDialog.hide();
					}
					preCheckButton.setEnabled(true);
					TabPanelController.goTo(entry);
				}
			});
		}
	}

	/**
	 * Resets skip status each time the page loads so an earlier skip does not suppress the result
	 * view of a new run.
	 */
	@Override
	public void onLoad(){
		loadDefaultStateOfRename();
		getProjectInformation();
		createSessionConfigurationList();
		setSkipStatus(false);
		if (!isfinalPreCheck) {
			createSessionConfigurationList();
			// preCheckButton is null until the field set has been built in onRender.
			if (null != preCheckButton) {
				preCheckButton.setEnabled(true);
			}
		}
	}

	@Override
	public void load() {
		// Only the seven-mode page re-enables its buttons and relabels the previous button here;
		// the spinner is shown and hidden around these synchronous calls.
		if (!isfinalPreCheck) {
			spinner.show();
			editVolumeSelection.setText(getMessages().previouse());
			skipButton.enable();
			preCheckButton.enable();
			spinner.hide();
		}
	}
	/**
	 * Assigns backButton, which the precheck listeners disable while running and re-enable in both
	 * callbacks.
	 */
	private HorizontalPanel createFooterPage() {

		final HorizontalPanel	panel		= new HorizontalPanel();
		// Add Back Button
		backButton = new Button();
		backButton.setText(messages.previouse());
		backButton.setPixelSize(70, 30);
		backButton.setWidth(70);
		backButton.ensureDebugId("back");
		backButton.setStyleAttribute("margin-left", "540px");
		

		backButton.setEnabled(true);
		

		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(final ButtonEvent be) {
			
				
				// Going back to the data copy schedule also requires confirming unsaved rename
				// changes.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(), new TabCloseActionCallback() {		
					
					
					public void onCloseOk() {

						loadDefaultStateOfRename();
						final EntryModel entry = new EntryModel(getProjectName().getValue(), new SnapMirrorScheduleView(), true);
						TabPanelController.goTo(entry);
						
					}

					public void onCloseNo() {
					}
				});
				
			}
		});

		panel.add(backButton);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		return panel;
	}

	/**
	 * @return the editFlow
	 */
	public String getEditFlow() {
		return editFlow;
	}

	/**
	 * @param editFlow the editFlow to set
	 */
	public void setEditFlow(final String editFlow) {
		this.editFlow = editFlow;
	}


	public static String getPrimary() {
		return PRIMARY;
	}

}
