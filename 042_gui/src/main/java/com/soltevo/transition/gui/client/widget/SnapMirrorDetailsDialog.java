/*
 * Shows a modal dialog that lists the attributes of one SnapMirror relationship as pairs of a bold
 * caption and a value, and fills in the values when an asynchronous service call returns. The
 * constructor builds every row with addLabelToHorizontalPanel, stores the session and volume
 * names, and then calls getVolumeSMGridProxy. That order matters, because the request reads both
 * names through the getters. On success, each value label gets its text from the matching
 * VolumeSMDetails getter, and the Boolean health flag is turned into text by validate. The Close
 * button only forwards its click to the listener the caller supplies.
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
	 * Holds every caption/value row. Its layout is a two-column table, so the row containers are
	 * placed side by side in pairs.
	 */
	private VerticalPanel contentPanel = new VerticalPanel();
	
	/**
	 * Sent to the session service together with volumeName. The full constructor sets it before
	 * the request goes out.
	 */
	private String sessionName;
	
	private String volumeName;
	
	/**
	 * Each attribute has a caption label built with DefaultLabel and a plain value label. The
	 * value label stays empty until the service call succeeds.
	 */
	private Label sourceVolumeName = new DefaultLabel("Source Volume Name :");
	private Label sourceVolumeValue = new Label();
	
	private Label targetVolumeName = new DefaultLabel("Target Volume Name :");
	private Label targetVolumeValue = new Label();
	
	private Label sourcePathName = new DefaultLabel("Source Path :");
	private Label sourcePathValue = new Label();
	
	private Label destinationPathName = new DefaultLabel("Destination Path :");
	private Label destinationPathValue = new Label();
	
	private Label  relationshipTypeName = new DefaultLabel("Relationship Type :");
	private Label  relationshipTypeValue = new Label();
	
	/**
	 * Its value is the only one that comes from a Boolean rather than a String, so it is converted
	 * through validate.
	 */
	private Label  healthName = new DefaultLabel("Healthy :");
	private Label  healthValue = new Label();
		
	private Label  scheduleName = new DefaultLabel("SnapMirror Schedule :");
	private Label  scheduleValue = new Label();
	
	private Label  triesName = new DefaultLabel("Tries Limit :");
	private Label  triesValue = new Label();
	
	private Label  relationshipStatusName = new DefaultLabel("Relationship Status :");
	private Label  relationshipStatusValue = new Label();
	
	private Label  mirrorStateName = new DefaultLabel("Mirror State :");
	private Label  mirrorStateValue = new Label();
	
	private Label  transferSnapshotName = new DefaultLabel("Transfer Snapshot :");
	private Label  transferSnapshotValue = new Label();
	
	private Label  snapshotProgressName = new DefaultLabel("Snapshot Progress :");
	private Label  snapshotProgressValue = new Label();
	
	private Label  snapshotCheckpointName = new DefaultLabel("Snapshot Checkpoint :");
	private Label  snapshotCheckpointValue = new Label();
	
	private Label  newestSnapshotName = new DefaultLabel("Newest Snapshot :");
	private Label  newestSnapshotValue = new Label();
	
	private Label  newestSnapshotTimeName = new DefaultLabel("Newest Snapshot Timestamp :");
	private Label  newestSnapshotTimeValue = new Label();
	
	private Label  exportedSnapshotName = new DefaultLabel("Exported Snapshot :");
	private Label  exportedSnapshotValue = new Label();
	
	private Label  exportedSnapshotTimeName = new DefaultLabel("Exported Snapshot Timestamp :");
	private Label  exportedSnapshotTimeValue = new Label();
	
	private Label  relationshipIdName = new DefaultLabel("Relationship Id :");
	private Label  relationshipIdValue = new Label();
	
	private Label  currentTransferPriorityName = new DefaultLabel("Current Transfer Priority :");
	private Label  currentTransferPriorityValue = new Label();
	
	private Label  lastTransferTypeName = new DefaultLabel("Last Transfer Type :");
	private Label  lastTransferTypeValue = new Label();
	
	private Label  lastTransferErrorName = new DefaultLabel("Last Transfer Error :");
	private Label  lastTransferErrorValue = new Label();
	
	private Label  lastTransferEndTimeName = new DefaultLabel("Last Transfer End Timestamp :");
	private Label  lastTransferEndTimeValue = new Label();
	
	private Label  lastTransferDurationName = new DefaultLabel("Last Transfer Duration :");
	private Label  lastTransferDurationValue = new Label();
	
	private Label  lastTransferSizeName = new DefaultLabel("Last Transfer Size :");
	private Label  lastTransferSizeValue = new Label();
	
	private Label  lastTransferFromName = new DefaultLabel("Last Transfer From :");
	private Label  lastTransferFromValue = new Label();
	
	private Label  lagTimeName = new DefaultLabel("Lag time :");
	private Label  lagTimeValue = new Label();
	
	private Label  policyName = new DefaultLabel("SnapMirror Policy :");
	private Label  policyValue = new Label();
	
	private Label  currentTransferTypeName = new DefaultLabel("Current Transfer Type :");
	private Label  currentTransferTypeValue = new Label();
	
	private Label  currentTransferErrorName = new DefaultLabel("Current Transfer Error :");
	private Label  currentTransferErrorValue = new Label();
	
	
	/**
	 * Builds no rows, sets no names and sends no request, so it gives an empty dialog.
	 */
	public SnapMirrorDetailsDialog()
	{
		super();
	}
	
	/**
	 * Lays out all rows first, then configures the dialog, then sends the details request, and
	 * finally adds the Close button wired to the given listener.
	 */
	public SnapMirrorDetailsDialog(String sessionName, String volumeName, Listener<BaseEvent> listner )
	{
		setHeading("Snap Mirror Details");
		// With two columns, consecutive row containers share a table row: the first and second
		// rows sit side by side, then the third and fourth, and so on.
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("90%");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		contentPanel.setLayout(tableLayout);
		
		contentPanel.add(addLabelToHorizontalPanel(sourceVolumeName,sourceVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(targetVolumeName,targetVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(sourcePathName,sourcePathValue));
		contentPanel.add(addLabelToHorizontalPanel(destinationPathName,destinationPathValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipTypeName,relationshipTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(scheduleName,scheduleValue));
		contentPanel.add(addLabelToHorizontalPanel(triesName,triesValue));
		contentPanel.add(addLabelToHorizontalPanel(mirrorStateName,mirrorStateValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipStatusName,relationshipStatusValue));
		contentPanel.add(addLabelToHorizontalPanel(healthName,healthValue));
		
		
		contentPanel.add(addLabelToHorizontalPanel(transferSnapshotName,transferSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(snapshotProgressName,snapshotProgressValue));
		contentPanel.add(addLabelToHorizontalPanel(snapshotCheckpointName,snapshotCheckpointValue));
		contentPanel.add(addLabelToHorizontalPanel(newestSnapshotName,newestSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(newestSnapshotTimeName,newestSnapshotTimeValue));
		
		contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotName,exportedSnapshotValue));
		contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotTimeName,exportedSnapshotTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(healthName,healthValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipIdName,relationshipIdValue));
		
		contentPanel.add(addLabelToHorizontalPanel(currentTransferTypeName,currentTransferTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(currentTransferErrorName,currentTransferErrorValue));
		contentPanel.add(addLabelToHorizontalPanel(currentTransferPriorityName,currentTransferPriorityValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferTypeName,lastTransferTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferErrorName,lastTransferErrorValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferSizeName,lastTransferSizeValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferDurationName,lastTransferDurationValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferFromName,lastTransferFromValue));
		contentPanel.add(addLabelToHorizontalPanel(lastTransferEndTimeName,lastTransferEndTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(lagTimeName,lagTimeValue));
		contentPanel.add(addLabelToHorizontalPanel(policyName,policyValue));
		
		contentPanel.setBorders(false);
		contentPanel.setBorders(false);
		// The two-column table layout set above is kept here. Everything after
		// this point depends on whichever layout is set last.
		contentPanel.setLayout(tableLayout);	
		contentPanel.setWidth("100%");
		contentPanel.setHeight("100%");
		add(contentPanel);
		// FitLayout makes the content panel fill the dialog body, which is what its 100% width and
		// height rely on.
		setLayout(new FitLayout());
		
		// Clears the Dialog's default buttons, so the only button shown is the Close button added
		// below.
		setButtons("");
		setWidth(600);
		setModal(true);
		setHeight(600);
		// Removes the header close icon, so the Close button listener is the only way out that
		// this class provides.
		setClosable(false);
		
		// Both names must be stored before getVolumeSMGridProxy runs, because the request reads
		// them through getSessionName and getVolumeName.
		setSessionName(sessionName);
		setVolumeName(volumeName);
		getVolumeSMGridProxy();
		

		// The dialog is fixed at 600 by 600, so automatic scrolling keeps rows that do not fit
		// reachable.
		setScrollMode(Style.Scroll.AUTO);

		
		// The inner call is the private helper that creates the Close button; the outer call is
		// Dialog's own addButton, which places it in the button bar.
		addButton(addButton(listner));
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		       
	}

	/**
	 * The click event goes straight to the caller's listener. This method does not hide the dialog
	 * itself, so the listener has to close it.
	 */
	private Button addButton(Listener<BaseEvent> listner) {
		Button button = new Button("Close");
		button.addListener(Events.OnClick, listner);
		return button;
	}

	/**
	 * Each row is its own two-column table: the caption goes in a left-aligned 200-wide cell and
	 * the value in a 400-wide cell, with 1 pixel of spacing. The caption label is itself 150 wide,
	 * which leaves a gap before the value.
	 */
	private LayoutContainer addLabelToHorizontalPanel(Label key, Label value) {
		
		LayoutContainer container = new LayoutContainer();
		TableLayout layout = new TableLayout(2);
		layout.setWidth("100%");
		layout.setCellPadding(0);
		layout.setCellSpacing(1);
	
		container.setLayout(layout);
		TableData td = new TableData();
		td.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		td.setWidth("200");
		container.add(key,td);
		
		TableData td1 = new TableData();
		td1.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		td1.setWidth("400");
		container.add(value,td1);
		
		
		
		return container;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	
	/**
	 * The call is asynchronous, so the dialog may already be visible with blank values until
	 * onSuccess fills them.
	 */
	private void getVolumeSMGridProxy() {
		Util.getSessionServiceProxy().getVolumeSmDetails(getSessionName(),
				getVolumeName(), new AsyncCallback<VolumeSMDetails>() {

					@Override
					public void onFailure(Throwable caught) {
						if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
					}

					@Override
					public void onSuccess(VolumeSMDetails result) {
						// result is used without a null check, so the service has to return a
						// non-null VolumeSMDetails. Each String getter is copied straight into its
						// value label.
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
						// The only field passed through validate. For example, Boolean.TRUE shows
						// as "true" and null shows as blank.
						healthValue.setText(validate(result.getHealth()));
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
					}
					
				});

	}
	
	//Shows empty text if data in health is null
	private String validate(Boolean description) {
		// The null check has to come first, because calling toString on a null Boolean would
		// throw. Boolean.FALSE becomes "false".
		if(null == description){
			return "";
		}
		return description.toString();
	}

	/**
	 * The caption style: bold through an inline style attribute and a fixed width of 150. It is a
	 * static nested class, so it holds no reference to the dialog.
	 */
	private static class DefaultLabel extends Label {

		public DefaultLabel(String name) {
			this.setStyleAttribute("font-weight", "bold");
			this.setText(name);
			this.setWidth(150);
		}
	}
		
}
