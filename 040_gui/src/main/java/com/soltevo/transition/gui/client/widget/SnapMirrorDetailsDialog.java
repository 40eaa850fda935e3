/*
 * Shows the SnapMirror details of one volume in a session as a modal dialog of caption and value
 * rows, filled by a single asynchronous request. The constructor takes captions from the supplied
 * TransitionMessages and pairs each caption with its value Label in a small two-cell container. It
 * adds those containers to a two-column table in contentPanel, stores the session and volume
 * names, and only then sends the service call, because the call reads those names back through the
 * getters. While the call runs, contentPanel is masked. The success path writes every value and
 * tooltip, the failure path blanks the values and may show an error text, and both paths unmask.
 * Closing is left to the listener passed to the constructor, which is attached to the Close
 * button.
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
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolumeSMDetails;

public class SnapMirrorDetailsDialog extends Dialog {

	/**
	 * Session whose details are requested. The constructor sets it before the request is sent, and
	 * the request reads it through getSessionName.
	 */
	private String sessionName;

	/**
	 * Volume within that session whose SnapMirror details are shown. The request reads it through
	 * getVolumeName.
	 */
	private String volumeName;

	/**
	 * Holds all the caption and value rows. It is masked with the loading text while the request
	 * is pending and unmasked when the callback finishes.
	 */
	private VerticalPanel contentPanel = new VerticalPanel();

	/**
	 * Each DefaultLabel below is a bold caption whose text comes from initializeAllLabelNames. The
	 * Label after it holds the value written by the request callback, and
	 * addLabelToHorizontalPanel turns each pair into one row.
	 */
	private DefaultLabel sourceVolumeName = new DefaultLabel();

	private Label sourceVolumeValue = new Label();

	private DefaultLabel targetVolumeName = new DefaultLabel();

	private Label targetVolumeValue = new Label();

	private DefaultLabel sourcePathName = new DefaultLabel();

	private Label sourcePathValue = new Label();

	private DefaultLabel destinationPathName = new DefaultLabel();

	private Label destinationPathValue = new Label();

	private DefaultLabel relationshipTypeName = new DefaultLabel();

	private Label relationshipTypeValue = new Label();

	private DefaultLabel healthName = new DefaultLabel();

	private Label healthValue = new Label();

	private DefaultLabel scheduleName = new DefaultLabel();

	private Label scheduleValue = new Label();

	private DefaultLabel triesName = new DefaultLabel();

	private Label triesValue = new Label();

	private DefaultLabel relationshipStatusName = new DefaultLabel();

	private Label relationshipStatusValue = new Label();

	private DefaultLabel mirrorStateName = new DefaultLabel();

	private Label mirrorStateValue = new Label();

	private DefaultLabel transferSnapshotName = new DefaultLabel();

	private Label transferSnapshotValue = new Label();

	private DefaultLabel snapshotProgressName = new DefaultLabel();

	private Label snapshotProgressValue = new Label();

	private DefaultLabel snapshotCheckpointName = new DefaultLabel();

	private Label snapshotCheckpointValue = new Label();

	private DefaultLabel newestSnapshotName = new DefaultLabel();

	private Label newestSnapshotValue = new Label();

	private DefaultLabel newestSnapshotTimeName = new DefaultLabel();

	private Label newestSnapshotTimeValue = new Label();

	private DefaultLabel exportedSnapshotName = new DefaultLabel();

	private Label exportedSnapshotValue = new Label();

	private DefaultLabel exportedSnapshotTimeName = new DefaultLabel();

	private Label exportedSnapshotTimeValue = new Label();

	private DefaultLabel relationshipIdName = new DefaultLabel();

	private Label relationshipIdValue = new Label();

	private DefaultLabel currentTransferPriorityName = new DefaultLabel();

	private Label currentTransferPriorityValue = new Label();

	private DefaultLabel lastTransferTypeName = new DefaultLabel();

	private Label lastTransferTypeValue = new Label();

	private DefaultLabel lastTransferErrorName = new DefaultLabel();

	private Label lastTransferErrorValue = new Label();

	private DefaultLabel lastTransferEndTimeName = new DefaultLabel();

	private Label lastTransferEndTimeValue = new Label();

	private DefaultLabel lastTransferDurationName = new DefaultLabel();

	private Label lastTransferDurationValue = new Label();

	private DefaultLabel lastTransferSizeName = new DefaultLabel();

	private Label lastTransferSizeValue = new Label();

	private DefaultLabel lastTransferFromName = new DefaultLabel();
	
	/**
	 * errorMessageName and errorMessageValue sit between the two lastTransferFrom fields but are
	 * shown last. Display order follows the constructor's add calls, not the order of the fields.
	 */
	private DefaultLabel errorMessageName = new DefaultLabel();
	
	private Label errorMessageValue = new Label();

	private Label lastTransferFromValue = new Label();

	private DefaultLabel lagTimeName = new DefaultLabel();

	private Label lagTimeValue = new Label();

	private DefaultLabel policyName = new DefaultLabel();

	private Label policyValue = new Label();

	/**
	 * Unlike its neighbours this caption field has no Name suffix. It pairs with
	 * unhealthyReasonValue.
	 */
	private DefaultLabel unhealthyReason = new DefaultLabel();

	private Label unhealthyReasonValue = new Label();

	private DefaultLabel currentTransferTypeName = new DefaultLabel();

	private Label currentTransferTypeValue = new Label();

	private DefaultLabel currentTransferErrorName = new DefaultLabel();

	private Label currentTransferErrorValue = new Label();

	/**
	 * Source of the heading, every caption and the loading text. It must be set before
	 * initializeAllLabelNames or the request runs, because both dereference it.
	 */
	private TransitionMessages messages;

	/**
	 * Builds a bare dialog with no heading, captions, rows or request, and messages stays null.
	 * Calling initializeAllLabelNames or getVolumeSMGridProxy on such an instance would
	 * dereference that null.
	 */
	public SnapMirrorDetailsDialog() {

	}
	
	/**
	 * Needs a non-null messages, since it is stored first and used at once for the heading.
	 * listner is attached to the Close button, and nothing else in this class hides the dialog.
	 */
	public SnapMirrorDetailsDialog(String sessionName, String volumeName, Listener<BaseEvent> listner, TransitionMessages messages) {
		this.messages=messages;
		setHeading(messages.viewSMDetailsHeading());

		// Must run after messages is assigned. It gives each DefaultLabel its caption text before
		// the rows are built.
		initializeAllLabelNames();
		// The outer table has two columns, so the row containers added below fill cells left to
		// right and wrap after every two. The 31 containers therefore take 16 lines, with the last
		// container alone on its line.
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("90%");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		contentPanel.setLayout(tableLayout);
		// These add calls set the display order. A new field needs a caption in
		// initializeAllLabelNames, a row here, a clear in setTextForAllFields, and a value and
		// tooltip in onSuccess.
		contentPanel.add(addLabelToHorizontalPanel(sourceVolumeName, sourceVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(targetVolumeName, targetVolumeValue));
		contentPanel.add(addLabelToHorizontalPanel(sourcePathName, sourcePathValue));
		contentPanel.add(addLabelToHorizontalPanel(destinationPathName, destinationPathValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipTypeName, relationshipTypeValue));
		contentPanel.add(addLabelToHorizontalPanel(scheduleName, scheduleValue));
		contentPanel.add(addLabelToHorizontalPanel(triesName, triesValue));
		contentPanel.add(addLabelToHorizontalPanel(mirrorStateName, mirrorStateValue));
		contentPanel.add(addLabelToHorizontalPanel(relationshipStatusName, relationshipStatusValue));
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
		// FitLayout sizes contentPanel to the dialog body. The later AUTO scroll mode lets the 600
		// by 600 dialog scroll when the rows do not fit.
		add(contentPanel);
		setLayout(new FitLayout());
		// An empty string names none of the predefined dialog buttons, leaving the button bar for
		// the Close button added below.
		setButtons("");
		setWidth(600);
		setModal(true);
		setHeight(600);
		// With the header close tool removed, the Close button and its listener are the way to
		// dismiss this modal dialog.
		setClosable(false);
		// The names are stored before the request below because getVolumeSMGridProxy reads them
		// through the getters. Issuing the request first would send null names.
		setSessionName(sessionName);
		setVolumeName(volumeName);

		// Starts the asynchronous load. The constructor returns before any value arrives, so the
		// dialog first shows empty values under the loading mask.
		getVolumeSMGridProxy();

		setScrollMode(Style.Scroll.AUTO);

		// The private addButton builds the button with the caller's listener, and Dialog.addButton
		// places it in the button bar.
		addButton(addButton(listner));

		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}
	
	/**
	 * Sets every caption from messages through DefaultLabel.setLabel, which also bolds it and sets
	 * its width to 150. A caption missed here renders as an empty cell beside its value.
	 */
	private void initializeAllLabelNames(){
		sourceVolumeName.setLabel(messages.sourceVolume());
		targetVolumeName.setLabel(messages.targetVolumeName());
		sourcePathName.setLabel(messages.sourcePathName());
		destinationPathName.setLabel(messages.destinationPathName());
		relationshipTypeName.setLabel(messages.relationshipTypeName());
		scheduleName.setLabel(messages.smScheduleName());
		triesName.setLabel(messages.triesName());
		mirrorStateName.setLabel(messages.mirrorStateName());
		relationshipStatusName.setLabel(messages.relationshipStatusName());
		transferSnapshotName.setLabel(messages.transferSnapshotName());
		snapshotProgressName.setLabel(messages.snapshotProgressName());
		snapshotCheckpointName.setLabel(messages.snapshotCheckpointName());
		newestSnapshotName.setLabel(messages.newestSnapshotName());
		newestSnapshotTimeName.setLabel(messages.newestSnapshotTimeName());
		exportedSnapshotName.setLabel(messages.exportedSnapshotName());
		exportedSnapshotTimeName.setLabel(messages.exportedSnapshotTimeName());
		healthName.setLabel(messages.healthName());
		unhealthyReason.setLabel(messages.unhealthyReason());
		relationshipIdName.setLabel(messages.relationshipIdName());
		currentTransferTypeName.setLabel(messages.currentTransferTypeName());
		currentTransferErrorName.setLabel(messages.currentTransferErrorName());
		currentTransferPriorityName.setLabel(messages.currentTransferPriorityName());
		lastTransferTypeName.setLabel(messages.lastTransferTypeName());
		lastTransferErrorName.setLabel(messages.lastTransferErrorName());
		lastTransferSizeName.setLabel(messages.lastTransferSizeName());
		lastTransferDurationName.setLabel(messages.lastTransferDurationName());
		lastTransferFromName.setLabel(messages.lastTransferFromName());
		lastTransferEndTimeName.setLabel(messages.lastTransferEndTimeName());
		lagTimeName.setLabel(messages.lagTimeName());
		policyName.setLabel(messages.policyName());
		errorMessageName.setLabel(messages.errorMessageName());
	}
	
	/**
	 * Writes the same text into all 31 value labels. The failure path calls it with an empty
	 * string to blank out whatever an earlier load showed. Tooltips are not touched.
	 */
	private void setTextForAllFields(String commonText){
		sourceVolumeValue.setText(commonText);
		targetVolumeValue.setText(commonText);
		sourcePathValue.setText(commonText);
		destinationPathValue.setText(commonText);
		relationshipTypeValue.setText(commonText);
		scheduleValue.setText(commonText);
		triesValue.setText(commonText);
		mirrorStateValue.setText(commonText);
		relationshipStatusValue.setText(commonText);
		transferSnapshotValue.setText(commonText);
		snapshotProgressValue.setText(commonText);
		snapshotCheckpointValue.setText(commonText);
		newestSnapshotValue.setText(commonText);
		newestSnapshotTimeValue.setText(commonText);
		exportedSnapshotValue.setText(commonText);
		exportedSnapshotTimeValue.setText(commonText);
		healthValue.setText(commonText);
		unhealthyReasonValue.setText(commonText);
		relationshipIdValue.setText(commonText);
		currentTransferTypeValue.setText(commonText);
		currentTransferErrorValue.setText(commonText);
		currentTransferPriorityValue.setText(commonText);
		lastTransferTypeValue.setText(commonText);
		lastTransferErrorValue.setText(commonText);
		lastTransferSizeValue.setText(commonText);
		lastTransferDurationValue.setText(commonText);
		lastTransferFromValue.setText(commonText);
		lastTransferEndTimeValue.setText(commonText);
		lagTimeValue.setText(commonText);
		policyValue.setText(commonText);
		errorMessageValue.setText(commonText);
	}

	/**
	 * The button text is the fixed string Close rather than a message from messages. A click only
	 * fires the supplied listener.
	 */
	private Button addButton(Listener<BaseEvent> listner) {
		Button button = new Button("Close");
		button.addListener(Events.OnClick, listner);
		return button;
	}

	/**
	 * Returns a LayoutContainer with a two-column table rather than a horizontal panel. The key
	 * goes in a left-aligned cell of width 200 and the value in a left-aligned cell of width 400,
	 * with no padding and a spacing of 1.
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

	public String getSessionName() {
		return sessionName;
	}

	/**
	 * Final, so the constructor's call cannot reach a subclass override before that subclass has
	 * initialised its own state.
	 */
	public final void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	/**
	 * Final for the same reason as setSessionName, since the constructor calls it.
	 */
	public final void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * Sends one request with the current session and volume names, and the callback overwrites the
	 * value labels. Calling it again re-masks the panel and replaces the values when the new reply
	 * arrives.
	 */
	private void getVolumeSMGridProxy() {
		// Masking before the request keeps the loading text over the rows until one of the
		// callback paths unmasks.
		contentPanel.mask(messages.loadingText());
		Util.getSessionServiceProxy().getVolumeSmDetails(getSessionName(), getVolumeName(),
				new AsyncCallback<VolumeSMDetails>() {
					@Override
					public void onFailure(Throwable caught) {
						// When the timeout helper reports that it handled the failure, the values
						// are left as they were and only the mask is removed.
						if(TransitionSessionTimeOutUtil.handleFailure(caught)){					
							contentPanel.unmask();
							return;
						}
						// Any other failure first blanks all values, so data from an earlier load
						// does not stay beside the failure.
						setTextForAllFields("");
						// Only a TransitionGUIException puts its message into the error row. Any
						// other failure leaves every value empty with no text.
						if (caught instanceof TransitionGUIException) {
							StringBuilder stringBuilder= new StringBuilder();
							String existingError = errorMessageValue.getText();
							if(null !=existingError && !existingError.isEmpty()){
								stringBuilder.append(existingError);
								stringBuilder.append("<br/>");
							}
							stringBuilder.append(caught.getMessage());
							errorMessageValue.setText(stringBuilder.toString());
						}
						// Reached for every failure the timeout helper did not handle, whether or
						// not an error text was set.
						contentPanel.unmask();
					}

					@Override
					public void onSuccess(VolumeSMDetails result) {
						// Each null from a getter is replaced by an empty string, so setText and
						// the tooltip helper always get a String. A missing field shows as a blank
						// value.
						String sourceVolume =result.getSourceVolume()!=null?result.getSourceVolume():"";
						String targetVolume =result.getTargetVolume()!=null?result.getTargetVolume():"";
						String sourceLocation=result.getSourceLocation()!=null?result.getSourceLocation():"";
						String destinationLocation=result.getDestinationLocation()!=null?result.getDestinationLocation():"";
						String relationType=result.getRelationshipType()!=null?result.getRelationshipType():"";
						String schedule=result.getSchedule()!=null?result.getSchedule():"";
						String tries=result.getTries()!=null?result.getTries():"";
						String mirrorState=result.getMirrorState()!=null?result.getMirrorState():"";
						String relationshipStatus=result.getRelationshipStatus()!=null?result.getRelationshipStatus():"";
						String transferSnapShot=result.getTransferSnapshot()!=null?result.getTransferSnapshot():"";
						String snapShotProgress=result.getSnapshotProgress()!=null?result.getSnapshotProgress():"";
						String snapShotCheckPoint=result.getSnapshotCheckpoint()!=null?result.getSnapshotCheckpoint():"";
						String newestSnapshot=result.getNewestSnapshot()!=null?result.getNewestSnapshot():"";
						String newestSnapshotTime=result.getNewestSnapshotTime()!=null?result.getNewestSnapshotTime():"";
						String exportedSnapshot=result.getExportedSnapshot()!=null?result.getExportedSnapshot():"";
						String exportedSnapshotTime=result.getExportedSnapshotTime()!=null?result.getExportedSnapshotTime():"";
						// Health arrives as a Boolean, so validate turns null into an empty string
						// and true or false into "true" or "false".
						String health=validate(result.getHealth());
						String unhealthyReason=result.getUnhealthyReason()!=null?result.getUnhealthyReason():"";
						String relationshipId=result.getRelationshipId()!=null?result.getRelationshipId():"";
						String currentTransferType=result.getCurrentTransferType()!=null?result.getCurrentTransferType():"";
						String currentTransferError=result.getCurrentTransferError()!=null?result.getCurrentTransferError():"";
						String currentTransferPriority=result.getCurrentTransferPriority()!=null?result.getCurrentTransferPriority():"";
						String lastTransferType=result.getLastTransferType()!=null?result.getLastTransferType():"";
						String lastTransferError=result.getLastTransferError()!=null?result.getLastTransferError():"";
						String lastTransferSize=result.getLastTransferSize()!=null?result.getLastTransferSize():"";
						String lastTransferDuration=result.getLastTransferDuration()!=null?result.getLastTransferDuration():"";
						String lastTransferFrom=result.getLastTransferFrom()!=null?result.getLastTransferFrom():"";
						String lastTransferEndTime=result.getLastTransferEndTime()!=null?result.getLastTransferEndTime():"";
						String lagTime=result.getLagTime()!=null?result.getLagTime():"";
						String policy=result.getPolicy()!=null?result.getPolicy():"";
						String errorMessage=result.getErrorMessage()!=null?result.getErrorMessage():"";
						
						// Values are written to the label that pairs with each caption.
						// errorMessage comes from the result, so a reply that carries one shows it
						// in the last row.
						sourceVolumeValue.setText(sourceVolume);
						targetVolumeValue.setText(targetVolume);
						sourcePathValue.setText(sourceLocation);
						destinationPathValue.setText(destinationLocation);
						relationshipTypeValue.setText(relationType);
						scheduleValue.setText(schedule);
						triesValue.setText(tries);
						mirrorStateValue.setText(mirrorState);
						relationshipStatusValue.setText(relationshipStatus);
						transferSnapshotValue.setText(transferSnapShot);
						snapshotProgressValue.setText(snapShotProgress);
						snapshotCheckpointValue.setText(snapShotCheckPoint);
						newestSnapshotValue.setText(newestSnapshot);
						newestSnapshotTimeValue.setText(newestSnapshotTime);
						exportedSnapshotValue.setText(exportedSnapshot);
						exportedSnapshotTimeValue.setText(exportedSnapshotTime);
						healthValue.setText(health);
						unhealthyReasonValue.setText(unhealthyReason);
						relationshipIdValue.setText(relationshipId);
						currentTransferTypeValue.setText(currentTransferType);
						currentTransferErrorValue.setText(currentTransferError);
						currentTransferPriorityValue.setText(currentTransferPriority);
						lastTransferTypeValue.setText(lastTransferType);
						lastTransferErrorValue.setText(lastTransferError);
						lastTransferSizeValue.setText(lastTransferSize);
						lastTransferDurationValue.setText(lastTransferDuration);
						lastTransferFromValue.setText(lastTransferFrom);
						lastTransferEndTimeValue.setText(lastTransferEndTime);
						lagTimeValue.setText(lagTime);
						policyValue.setText(policy);
						errorMessageValue.setText(errorMessage);
						// Each tooltip is its value passed through
						// ClientUtils.getTextWithNewLineAfterNChar with this limit of 45. The
						// labels themselves keep the unmodified text.
						int len =45;
						sourceVolumeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(sourceVolume, len));
						targetVolumeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(targetVolume, len));
						sourcePathValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(sourceLocation, len));
						destinationPathValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(destinationLocation, len));
						relationshipTypeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(relationType, len));
						scheduleValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(schedule, len));
						triesValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(tries, len));
						mirrorStateValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(mirrorState, len));
						relationshipStatusValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(relationshipStatus, len));
						transferSnapshotValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(transferSnapShot, len));
						snapshotProgressValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(snapShotProgress, len));
						snapshotCheckpointValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(snapShotCheckPoint, len));
						newestSnapshotValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(newestSnapshot, len));
						newestSnapshotTimeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(newestSnapshotTime, len));
						exportedSnapshotValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(exportedSnapshot, len));
						exportedSnapshotTimeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(exportedSnapshotTime, len));
						healthValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(health, len));
						unhealthyReasonValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(unhealthyReason, len));
						relationshipIdValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(relationshipId, len));
						currentTransferTypeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(currentTransferType, len));
						currentTransferErrorValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(currentTransferError, len));
						currentTransferPriorityValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(currentTransferPriority, len));
						lastTransferTypeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferType, len));
						lastTransferErrorValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferError, len));
						lastTransferSizeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferSize, len));
						lastTransferDurationValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferDuration, len));
						lastTransferFromValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferFrom, len));
						lastTransferEndTimeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lastTransferEndTime, len));
						lagTimeValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(lagTime, len));
						policyValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(policy, len));
						errorMessageValue.setToolTip(ClientUtils.getTextWithNewLineAfterNChar(errorMessage, len));
						// Unmasking last keeps the loading mask over the rows until every value
						// and tooltip is set.
						contentPanel.unmask();
					}
				});
	}

	/**
	 * Converts a nullable Boolean to display text. For example, null gives an empty string and
	 * Boolean.TRUE gives "true".
	 */
	private String validate(Boolean description) {
		if (null == description) {
			return "";
		}
		return description.toString();
	}

	/**
	 * Caption label for each row. Construction adds nothing to a plain Label, and the styling is
	 * applied only when setLabel is called.
	 */
	private static class DefaultLabel extends Label {
		public DefaultLabel() {

		}

		/**
		 * Sets bold weight through an inline style, then the caption text, then a width of 150.
		 * That width is narrower than the 200 given to the caption's table cell, so part of the
		 * cell stays empty.
		 */
		public void setLabel(String label) {
			this.setStyleAttribute("font-weight", "bold");
			this.setText(label);
			this.setWidth(150);
		}
	}

	public TransitionMessages getMessages() {
		return messages;
	}

	/**
	 * Replacing messages after construction does not relabel the heading or captions, which the
	 * constructor set once. Only later uses, such as the loading text of a new request, see the
	 * new value.
	 */
	public void setMessages(TransitionMessages messages) {
		this.messages = messages;
	}

}
