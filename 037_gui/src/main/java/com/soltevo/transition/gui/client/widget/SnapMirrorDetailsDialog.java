/*
 * Builds a modal dialog that shows SnapMirror replication details for one session and volume. The
 * constructor lays out caption/value label pairs in a two-column table, stores the session and
 * volume names, and sends an asynchronous request to the session service. When the reply arrives,
 * onSuccess copies each field of the VolumeSMDetails result into its value label, so the values
 * stay blank until then. The header close control is turned off, so closing depends on the
 * listener the caller attaches to the single Close button.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.shared.VolumeSMDetails;

public class SnapMirrorDetailsDialog extends Dialog {

	/**
	 * Outer container for every caption/value row; its two-column table layout is set in the
	 * constructor.
	 */
	private VerticalPanel	contentPanel	= new VerticalPanel();
	/**
	 * Each "Name" label is a fixed bold caption; its matching "Value" label starts with no text
	 * and is filled only by onSuccess.
	 */
	private Label			sourceVolumeName	= new DefaultLabel("Source Volume Name :");
	private Label			sourceVolumeValue	= new Label();
	private Label			targetVolumeName	= new DefaultLabel("Target Volume Name :");
	private Label			targetVolumeValue	= new Label();
	private Label			sourcePathName = new DefaultLabel("Source Path :");
	private Label			sourcePathValue	= new Label();
	private Label			destinationPathName	= new DefaultLabel("Destination Path :");
	private Label			destinationPathValue	= new Label();
	private Label			relationshipTypeName = new DefaultLabel("Relationship Type :");
	private Label			relationshipTypeValue	= new Label();
	private Label			healthName = new DefaultLabel("Healthy :");
	private Label			healthValue	= new Label();

	private Label			scheduleName = new DefaultLabel("SnapMirror Schedule :");
	private Label			scheduleValue	= new Label();
	private Label			triesName = new DefaultLabel("Tries Limit :");
	private Label			triesValue	= new Label();
	private Label			relationshipStatusName = new DefaultLabel("Relationship Status :");
	private Label			relationshipStatusValue	= new Label();
	private Label			mirrorStateName = new DefaultLabel("Mirror State :");
	private Label			mirrorStateValue = new Label();
	private Label			transferSnapshotName = new DefaultLabel("Transfer Snapshot :");
	private Label			transferSnapshotValue	= new Label();
	private Label			snapshotProgressName = new DefaultLabel("Snapshot Progress :");
	private Label			snapshotProgressValue	= new Label();
	private Label			snapshotCheckpointName = new DefaultLabel("Snapshot Checkpoint :");
	private Label			snapshotCheckpointValue	= new Label();
	private Label			newestSnapshotName = new DefaultLabel("Newest Snapshot :");
	private Label			newestSnapshotValue	= new Label();
	private Label			newestSnapshotTimeName = new DefaultLabel("Newest Snapshot Timestamp :");
	private Label			newestSnapshotTimeValue	= new Label();
	private Label			exportedSnapshotName = new DefaultLabel("Exported Snapshot :");
	private Label			exportedSnapshotValue	= new Label();
	private Label			exportedSnapshotTimeName = new DefaultLabel("Exported Snapshot Timestamp :");
	private Label			exportedSnapshotTimeValue	= new Label();
	private Label			relationshipIdName = new DefaultLabel("Relationship Id :");
	private Label			relationshipIdValue	= new Label();
	private Label			currentTransferPriorityName	= new DefaultLabel("Current Transfer Priority :");
	private Label			currentTransferPriorityValue	= new Label();
	private Label			lastTransferTypeName	= new DefaultLabel("Last Transfer Type :");
	private Label			lastTransferTypeValue	= new Label();
	private Label			lastTransferErrorName	= new DefaultLabel("Last Transfer Error :");
	private Label			lastTransferErrorValue	= new Label();	
	private Label			lastTransferEndTimeName	= new DefaultLabel("Last Transfer End Timestamp :");
	private Label			lastTransferEndTimeValue	= new Label();	
	private Label			lastTransferDurationName	= new DefaultLabel("Last Transfer Duration :");
	private Label			lastTransferDurationValue	= new Label();	
	private Label			lastTransferSizeName	= new DefaultLabel("Last Transfer Size :");
	private Label			lastTransferSizeValue	= new Label();
	private Label			lastTransferFromName	= new DefaultLabel("Last Transfer From :");
	private Label			errorMessageName= new DefaultLabel("Error Message :");
	private Label			errorMessageValue= new Label();
	private Label			lastTransferFromValue	= new Label();
	private Label			lagTimeName	= new DefaultLabel("Lag time :");
	private Label			lagTimeValue	= new Label();
	private Label			policyName	= new DefaultLabel("SnapMirror Policy :");
	private Label			policyValue	= new Label();
	private Label			unhealthyReason = new DefaultLabel("Unhealthy Reason :");
	private Label			unhealthyReasonValue = new Label();
	private Label			currentTransferTypeName = new DefaultLabel("Current Transfer Type :");
	private Label			currentTransferTypeValue = new Label();
	private Label			currentTransferErrorName = new DefaultLabel("Current Transfer Error :");
	private Label			currentTransferErrorValue = new Label();
	
	/**
	 * Both names are read by getVolumeSMGridProxy, so they must be set before that request is
	 * sent.
	 */
	private String sessionName,volumeName;
	/**
	 * Builds no rows, sets no names and sends no request, so a dialog made this way stays empty.
	 */
	public SnapMirrorDetailsDialog() {

	}

	/**
	 * The caller's listener is attached to the Close button; the dialog adds no closing behaviour
	 * of its own.
	 */
	public SnapMirrorDetailsDialog(final String sessionName, final String volumeName, Listener<BaseEvent> listner) {
		setHeading("Snap Mirror Details");
		// With two columns, each row container fills one cell, so consecutive pairs sit side by
		// side: the first and second pairs share the first table row, the third and fourth the
		// next, and so on.
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("90%");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		contentPanel.setLayout(tableLayout);
		// The order of these adds fixes the on-screen order of the pairs, since the table fills
		// cells left to right, top to bottom.
		contentPanel.add(addLabelToHorizontalPanel(sourceVolumeName, sourceVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(targetVolumeName, targetVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(sourcePathName, sourcePathValue));
		contentPanel.add(addLabelToHorizontalPanel(destinationPathName, destinationPathValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipTypeName, relationshipTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(scheduleName, scheduleValue));
		contentPanel.add(addLabelToHorizontalPanel(triesName, triesValue));
		contentPanel.add(addLabelToHorizontalPanel(mirrorStateName, mirrorStateValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipStatusName, relationshipStatusValue));
		contentPanel.add(addLabelToHorizontalPanel(healthName, healthValue));
		contentPanel.add(addLabelToHorizontalPanel(transferSnapshotName, transferSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(snapshotProgressName, snapshotProgressValue));
		contentPanel.add(addLabelToHorizontalPanel(snapshotCheckpointName, snapshotCheckpointValue));
		contentPanel.add(addLabelToHorizontalPanel(newestSnapshotName, newestSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(newestSnapshotTimeName, newestSnapshotTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotName, exportedSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotTimeName, exportedSnapshotTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(healthName, healthValue));
		contentPanel.add(addLabelToHorizontalPanel(unhealthyReason, unhealthyReasonValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipIdName, relationshipIdValue));
		contentPanel.add(addLabelToHorizontalPanel(currentTransferTypeName, currentTransferTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(currentTransferErrorName, currentTransferErrorValue));
		contentPanel.add(addLabelToHorizontalPanel(currentTransferPriorityName, currentTransferPriorityValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferTypeName, lastTransferTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferErrorName, lastTransferErrorValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferSizeName, lastTransferSizeValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferDurationName, lastTransferDurationValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferFromName, lastTransferFromValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferEndTimeName, lastTransferEndTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(lagTimeName, lagTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(policyName, policyValue));
		contentPanel.add(addLabelToHorizontalPanel(errorMessageName, errorMessageValue));
		contentPanel.setBorders(false);	
		contentPanel.setBorders(false);
		contentPanel.setLayout(tableLayout);
		contentPanel.setWidth("100%");
		contentPanel.setHeight("100%");
		add(contentPanel);

		setLayout(new FitLayout());
		// An empty button set removes the dialog's default buttons, leaving the Close button added
		// below as the only one.
		setButtons("");
		setWidth(600);
		setModal(true);
		setHeight(600);
		setClosable(false);
		// The names are stored before getVolumeSMGridProxy runs because the request reads them
		// back through the getters.
		setSessionName(sessionName);
		setVolumeName(volumeName);
		// The reply cannot arrive before this constructor returns, because GWT RPC callbacks run
		// on a later browser event, so the dialog can appear with blank values first.
		getVolumeSMGridProxy();
		setScrollMode(Style.Scroll.AUTO);
		// The inner call is the private helper that builds the Close button; the outer call is
		// Dialog's own addButton, which places it in the button bar.
		addButton(addButton(listner));
		setButtonAlign(Style.HorizontalAlignment.CENTER);

	}

	/**
	 * Creates the Close button and forwards its click events straight to the given listener, so
	 * the dialog does not hide itself.
	 */
	private Button addButton(Listener<BaseEvent> listner) {
		Button button = new Button("Close");
		button.addListener(Events.OnClick, listner);
		return button;
	}

	/**
	 * Builds one row for a pair: a two-column table whose key cell is 200 wide and value cell 400
	 * wide, both left-aligned, with one pixel of cell spacing.
	 */
	private LayoutContainer addLabelToHorizontalPanel(Label key, Label value) {
		LayoutContainer innerContainer = new LayoutContainer();
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("100%");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(1);
		innerContainer.setLayout(tableLayout);
		TableData tableData = new TableData();
		tableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		tableData.setWidth("200");
		innerContainer.add(key, tableData);
		TableData valueTableData = new TableData();
		valueTableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		valueTableData.setWidth("400");
		innerContainer.add(value, valueTableData);
		return innerContainer;
	}

	/**
	 * Caption label style: bold text at a fixed width of 150, which fits inside the 200-wide key
	 * cell of each row.
	 */
	private static class DefaultLabel extends Label {

		/**
		 * Instantiates a new default label.
		 * 
		 * @param name
		 *           the name
		 */
		public DefaultLabel(String name) {
			setStyleAttribute("font-weight", "bold");
			setText(name);
			setWidth(150);
		}
	}

	public String getSessionName() {
		return sessionName;
	}

	public final void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public final void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	
	/**
	 * Asks the session service for the SnapMirror details of the stored session and volume and
	 * fills the value labels from the reply.
	 */
	private void  getVolumeSMGridProxy() {
		
		Util.getSessionServiceProxy().getVolumeSmDetails(getSessionName(), getVolumeName(),
				new AsyncCallback<VolumeSMDetails>() {
					// Failures go to TransitionSessionTimeOutUtil.handleFailure; the value labels
					// keep whatever text they already had.
					public void onFailure(Throwable caught) {	
						if(TransitionSessionTimeOutUtil.handleFailure(caught))
							return;
					}

					@Override
					public void onSuccess(VolumeSMDetails result) {						
						// Every field except health is a string copied as is into its label;
						// health is a Boolean and goes through validate.
						sourceVolumeValue.setText(result.getSourceVolume());
						targetVolumeValue.setText(result.getTargetVolume());
						sourcePathValue.setText(result.getSourceLocation());
						destinationPathValue.setText(result.getDestinationLocation());
						relationshipTypeValue.setText(result.getRelationshipType());
						scheduleValue.setText(result.getSchedule());
					    triesValue.setText(result.getTries());
					    mirrorStateValue.setText(result.getMirrorState());
					    relationshipStatusValue.setText(result.getRelationshipStatus());
					    transferSnapshotValue.setText(result.getTransferSnapshot());
				        snapshotProgressValue.setText(result.getSnapshotProgress());
					    snapshotCheckpointValue.setText(result.getSnapshotCheckpoint());
					    newestSnapshotValue.setText(result.getNewestSnapshot());
					    newestSnapshotTimeValue.setText(result.getNewestSnapshotTime());
					    exportedSnapshotValue.setText(result.getExportedSnapshot());
					    exportedSnapshotTimeValue.setText(result.getExportedSnapshotTime());
						// validate turns a null health flag into an empty label instead of the
						// text "null".
						healthValue.setText(validate(result.getHealth()));
						unhealthyReasonValue.setText(result.getUnhealthyReason());
						relationshipIdValue.setText(result.getRelationshipId());
						currentTransferTypeValue.setText(result.getCurrentTransferType());
						currentTransferErrorValue.setText(result.getCurrentTransferError());
					    currentTransferPriorityValue.setText(result.getCurrentTransferPriority());
					    lastTransferTypeValue.setText(result.getLastTransferType());
				        lastTransferErrorValue.setText(result.getLastTransferError());
					    lastTransferSizeValue.setText(result.getLastTransferSize());
					    lastTransferDurationValue.setText(result.getLastTransferDuration());
					    lastTransferFromValue.setText(result.getLastTransferFrom());
					    lastTransferEndTimeValue.setText(result.getLastTransferEndTime());
					    lagTimeValue.setText(result.getLagTime());
					    policyValue.setText(result.getPolicy());
						errorMessageValue.setText(result.getErrorMessage());
					}
			
				});
	}
	
	/**
	 * Converts a nullable Boolean to label text: null gives "", Boolean.TRUE gives "true" and
	 * Boolean.FALSE gives "false".
	 */
	private String validate(Boolean description){
		if(null==description)
			return "";
		else
			return description.toString();
	}
}
