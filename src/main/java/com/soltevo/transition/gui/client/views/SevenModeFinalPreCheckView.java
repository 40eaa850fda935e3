/*
 * Builds the final precheck wizard page: a project header panel sits above a field set with
 * Precheck and Skip buttons and a footer Back button. Pressing Precheck freezes the rename
 * controls and Back, then starts a PreCheckRunner. Its callback stores the reported job id,
 * restores the controls, and opens the result view unless Skip was chosen meanwhile. Skip and Back
 * first check for unsaved rename edits. Skip then asks the server to skip the stored job, or goes
 * straight to the summary when no job id exists. The jobId and skipStatus fields carry state
 * between the runner callback and the skip handler.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.AntonovComponentFactory;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;

public class SevenModeFinalPreCheckView extends ProjectWizard {
	private AntonovComponentFactory antonovComponentFactory = (AntonovComponentFactory) GWT
			.create(AntonovComponentFactory.class);
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	private Html precheckRunningNote;
	/**
	 * Null until the runner's saveJobId callback supplies an id; handleSkipAction uses it to
	 * choose between a server skip call and direct navigation.
	 */
	private String jobId;
	private Button preCheckButton, backButton;
	/**
	 * Set to true by Skip and back to false by onLoad; a precheck that finishes successfully reads
	 * it to decide whether to open the result view.
	 */
	private boolean skipStatus;
	private ContentPanel northPanel = new ContentPanel();
	private ContentPanel centerPanel = new ContentPanel();
	private BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH,
			300);
	private BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
	private Button skipButton;

	/**
	 * Breadcrumb HTML for the wizard steps, with the current step shown in a larger, coloured
	 * span.
	 */
	private static final String stepIndication = "<b> Precheck >  Vserver Mapping >  Volume Mapping >  Interface Mapping  >  SnapMirror Schedule > <span style=\"color:#023281;font-size:14px;\"> Final Precheck </span> > Subproject Summary</b>";

	@Override
	public final void onRender(Element parent, int pos) {
		// The superclass renders first, so the header content and the project and subproject name
		// fields are available before this page adds its panels.
		super.onRender(parent, pos);

		setLayout(new FlowLayout());
		setScrollMode(Style.Scroll.AUTO);

		setPageIndication(stepIndication);
		northPanel.setBodyBorder(false);
		northPanel.setHeaderVisible(false);
		northPanel.add(getProjectContentPanel());

		centerPanel.setBodyBorder(false);
		centerPanel.setHeaderVisible(false);

		northLayout.setSplit(false);
		centerLayout.setSplit(false);
		centerPanel.setLayout(new FlowLayout());
		// Both builders must run before any button is clicked, because the click listeners use the
		// preCheckButton, skipButton and backButton fields they assign.
		centerPanel.add(createSevenModePrecheckFieldSet());
		centerPanel.add(createFooterPage());
		this.add(northPanel, northLayout);
		this.add(centerPanel, centerLayout);

	}

	private FieldSet createSevenModePrecheckFieldSet() {
		FieldSet fieldSet = new FieldSet();
		Html precheckNote = new Html(messages.preCheckNote());
		precheckNote.setStyleName("final-precheck-note-label");
		fieldSet.setHeading(messages.finalPrecheckLabel());

		precheckRunningNote = new Html();
		precheckRunningNote.setStyleAttribute("margin-left", "500px");
		precheckRunningNote.setStyleAttribute("marginTop", "50px");
		precheckRunningNote.setStyleName("precheck-running-label");

		HorizontalPanel hPanel = new HorizontalPanel();
		preCheckButton = antonovComponentFactory.createButtton(messages.preCheckButton());
		preCheckButton.setPixelSize(70, 30);
		preCheckButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// The edit tags stay hidden while the run is in progress; both runner callbacks
				// show them again.
				getPrjEditTag().hide();
				getSubPrjEditTag().hide();

				// hiding cancel tag

				if (getPrjCancelTag().isVisible()
						|| getSubPrjCancelTag().isVisible()) {
					getPrjCancelTag().hide();
					getSubPrjCancelTag().hide();
					getProjectName().setEnabled(false);
					getSubProjectName().setEnabled(false);

				}
				preCheckButton.setEnabled(false);
				precheckRunningNote
						.setHtml("<b>Final Prechecks running.....</b>");
				// The subproject name is read at click time, so the run uses whatever the field
				// holds at that moment.
				PreCheckRunner preCheckRunner = new PreCheckRunner(
						getSubProjectName().getValue(), skipButton, true,
						new PreCheckCallback() {
					@Override
					public void onPreCheckSuccess() {
						// Displaying Edit button
						getPrjEditTag().show();
						getSubPrjEditTag().show();
						loadDefaultStateOfRename();
						precheckRunningNote.setHtml("");
						preCheckButton.setEnabled(true);
						backButton.setEnabled(true);
						// When Skip was pressed during the run, handleSkipAction already navigates
						// to the summary, so the result view is opened only if no skip happened.
						if (!isSkipStatus()) {
							final EntryModel entry = new EntryModel(
									getProjectName().getValue(),
									"SevenModeFinalPreCheckResultView",
									new SevenModeFinalPreCheckResultView(), true);
							ApplicationEvents.showPage(entry);
						}
					}

					@Override
					public void onPreCheckFailure(Throwable caught) {
						// Displaying Edit button
						getPrjEditTag().show();
						getSubPrjEditTag().show();

						precheckRunningNote.setHtml("");
						preCheckButton.setEnabled(true);
						backButton.setEnabled(true);
						// A session timeout is handled by the utility and ends here. After that,
						// only TransitionGUIException produces a dialog, and any other failure
						// leaves only the re-enabled buttons.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						if (caught instanceof TransitionGUIException) {
							showErrorDialog(caught.getMessage());
						}
					}

					@Override
					public void saveJobId(String jobId) {
						// Saving the id lets a later Skip cancel this run on the server through
						// skipPreCheck.
						setJobId(jobId);
					}
				});
				// Back is disabled so the user cannot leave the page while the run is active; each
				// callback enables it again.
				preCheckButton.setEnabled(false);
				backButton.setEnabled(false);
				preCheckRunner.startPreCheck();
			}
		});
		preCheckButton.setWidth("110");
		preCheckButton.setHeight("30");
		preCheckButton.setStyleAttribute("margin-left", "420px");
		preCheckButton.setStyleAttribute("marginTop", "20px");

		skipButton = antonovComponentFactory.createButtton(messages.skipButton());
		skipButton.setPixelSize(70, 30);

		skipButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// The HTML of the two edit tags is passed so ClientUtils can tell whether a rename
				// is pending. Only onYesClick proceeds, and onNoClick leaves the page unchanged.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						// The flag is set before the skip action starts, so a precheck success
						// that arrives later does not also open the result view.
						setSkipStatus(true);
						handleSkipAction();
					}

					@Override
					public void onNoClick() {

					}
				});
			}
		});
		skipButton.setStyleAttribute("margin-left", "10px");
		skipButton.setStyleAttribute("marginTop", "20px");
		skipButton.setWidth("70");
		skipButton.setHeight("30");


		hPanel.add(preCheckButton);
		hPanel.add(skipButton);
		hPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		hPanel.setSpacing(20);

		Html precheckInfo = new Html(messages.finalPrecheckInfo());
		precheckInfo.setStyleName("precheck-info-label");
		fieldSet.add(precheckInfo);
		fieldSet.add(precheckRunningNote);
		fieldSet.add(hPanel);
		fieldSet.add(precheckNote);
		fieldSet.setHeight(350);
		fieldSet.setWidth(1200);
		fieldSet.setStyleAttribute("marginLeft", "10px");

		return fieldSet;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public boolean isSkipStatus() {
		return skipStatus;
	}

	public void setSkipStatus(boolean skipStatus) {
		this.skipStatus = skipStatus;
	}

	@Override
	public void load() {
	}

	@Override
	public void showErrorDialog(String errorDescription) {
		// Shows the server's error text in a modal alert titled "Error".
		AlertMessageBox alertMessageBox = new AlertMessageBox("Error", errorDescription);
		alertMessageBox.show();

	}

	private void handleSkipAction() {
		// The summary entry is built once and shared by both branches below.
		final EntryModel entry = new EntryModel(getProjectName().getValue(), "SessionSummaryView",
				new SessionSummaryView(), true);
		// Without a job id there is nothing to skip on the server, so the page navigates directly.
		// With an id, navigation waits until skipPreCheck succeeds.
		if (getJobId() == null) {
			preCheckButton.setEnabled(true);
			ApplicationEvents.showPage(entry);
		} else {
			Util.getPreCheckInfoServiceProxy().skipPreCheck(getSubProjectName().getValue(),
					getJobId(), new AsyncCallback() {
				@Override
				public void onFailure(Throwable caught) {
					// The button is re-enabled before the timeout check, so it is usable again
					// even when the session handler returns early.
					preCheckButton.setEnabled(true);
					if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
						return;
					}
					if (caught instanceof TransitionGUIException) {
						showErrorDialog(caught.getMessage());
					}
				}

				@Override
				public void onSuccess(Object result) {
					preCheckButton.setEnabled(true);
					ApplicationEvents.showPage(entry);
				}
			});
		}
	}

	/**
	 * Builds the footer row holding only the Back button, centred and offset by a left margin.
	 */
	private HorizontalPanel createFooterPage() {
		HorizontalPanel panel = new HorizontalPanel();

		backButton = new Button();
		backButton.setText(messages.previouse());
		backButton.setPixelSize(70, 30);
		backButton.setWidth(70);
		backButton.setStyleAttribute("margin-left", "500px");
		backButton.setEnabled(true);

		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			public void handleEvent(ButtonEvent be) {
				// Same unsaved-changes check as Skip. Confirming resets the rename state and
				// returns to the SnapMirror schedule step.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						final EntryModel entry = new EntryModel(getProjectName().getValue(), "SnapMirrorScheduleView",
								new SnapMirrorScheduleView(), true);
						ApplicationEvents.showPage(entry);
					}

					@Override
					public void onNoClick() {

					}
				});
			}

		});
		panel.add(backButton);

		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);

		return panel;
	}

	@Override
	public void onLoad() {
		// On each display, rename controls are reset, project info is reloaded and the skip flag
		// is cleared, so a later precheck success opens the results again. jobId is not cleared
		// here.
		loadDefaultStateOfRename();
		getProjectInformation();
		setSkipStatus(false);
	}
}
