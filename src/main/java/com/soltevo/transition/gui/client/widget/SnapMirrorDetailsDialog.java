/*
 * Shows the SnapMirror details of one volume in a modal, fixed-size dialog. The four-argument
 * constructor builds a two-column table of bold name and plain value rows, then asks the session
 * service for the details of the stored session and volume, masking the table while it waits. The
 * asynchronous callback does one of two things. It either copies each field of the returned
 * details into its value label and tooltip, turning null into an empty string, or, on failure,
 * lets the timeout helper act or blanks the values and shows the exception text. The session and
 * volume names, the messages object and the label widgets are shared state that must be set before
 * the remote call reads them. The single Close button only passes its click to the caller's
 * listener.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.Scroll;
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

/**
 * Modal dialog that loads the SnapMirror details of one volume in one session and shows them as
 * bold name / value rows. Loading starts from the constructor, so the dialog fills itself without
 * the caller doing anything more.
 */
public class SnapMirrorDetailsDialog extends Dialog {

    /**
     * Session whose details are requested, passed as the first argument of getVolumeSmDetails
     * through getSessionName. It is read only once, when the load starts, so a later change does
     * not reload the dialog.
     */
    private String sessionName;
    /**
     * Volume whose SnapMirror details are requested, the second argument of the remote call. Like
     * sessionName, it is read only when the load starts, and nothing here checks it for null or
     * empty before it reaches the service.
     */
    private String volumeName;
    /**
     * Outer container of every row, and also the widget that is masked during the load. Because
     * this one instance is masked and unmasked, every callback path has to reach an unmask call,
     * or the rows stay covered by the loading text.
     */
    private final VerticalPanel contentPanel = new VerticalPanel();
    /**
     * Each detail is a pair of fields: a DefaultLabel holding the localized name and a plain Label
     * holding the value. addLabelToHorizontalPanel joins each pair into one row. Where a row
     * appears on screen follows the add order in the constructor, not the order of these
     * declarations.
     */
    private final DefaultLabel sourceVolumeName = new DefaultLabel();
    /**
     * Value labels start with no text and are written only by the load callback, through setText
     * for the visible value and setToolTip for the wrapped copy, or by setTextForAllFields on
     * failure.
     */
    private final Label sourceVolumeValue = new Label();

    private final DefaultLabel targetVolumeName = new DefaultLabel();
    private final Label targetVolumeValue = new Label();

    private final DefaultLabel sourcePathName = new DefaultLabel();
    private final Label sourcePathValue = new Label();

    private final DefaultLabel destinationPathName = new DefaultLabel();
    private final Label destinationPathValue = new Label();

    private final DefaultLabel relationshipTypeName = new DefaultLabel();
    private final Label relationshipTypeValue = new Label();

    /**
     * Declared near the top but shown after the exported snapshot rows. The health value is the
     * only one built from a Boolean rather than a String.
     */
    private final DefaultLabel healthName = new DefaultLabel();
    private final Label healthValue = new Label();

    private final DefaultLabel scheduleName = new DefaultLabel();
    private final Label scheduleValue = new Label();

    /**
     * The tries value reaches this label as a String from the result and is shown as sent, with no
     * parsing or counting done here.
     */
    private final DefaultLabel triesName = new DefaultLabel();
    private final Label triesValue = new Label();

    private final DefaultLabel relationshipStatusName = new DefaultLabel();
    private final Label relationshipStatusValue = new Label();

    private final DefaultLabel mirrorStateName = new DefaultLabel();
    private final Label mirrorStateValue = new Label();

    private final DefaultLabel transferSnapshotName = new DefaultLabel();
    private final Label transferSnapshotValue = new Label();

    private final DefaultLabel snapshotProgressName = new DefaultLabel();
    private final Label snapshotProgressValue = new Label();

    private final DefaultLabel snapshotCheckpointName = new DefaultLabel();
    private final Label snapshotCheckpointValue = new Label();

    private final DefaultLabel newestSnapshotName = new DefaultLabel();
    private final Label newestSnapshotValue = new Label();

    private final DefaultLabel newestSnapshotTimeName = new DefaultLabel();
    private final Label newestSnapshotTimeValue = new Label();

    private final DefaultLabel exportedSnapshotName = new DefaultLabel();
    private final Label exportedSnapshotValue = new Label();

    private final DefaultLabel exportedSnapshotTimeName = new DefaultLabel();
    private final Label exportedSnapshotTimeValue = new Label();

    private final DefaultLabel relationshipIdName = new DefaultLabel();
    private final Label relationshipIdValue = new Label();

    private final DefaultLabel currentTransferPriorityName = new DefaultLabel();
    private final Label currentTransferPriorityValue = new Label();

    private final DefaultLabel lastTransferTypeName = new DefaultLabel();
    private final Label lastTransferTypeValue = new Label();

    private final DefaultLabel lastTransferErrorName = new DefaultLabel();
    private final Label lastTransferErrorValue = new Label();

    private final DefaultLabel lastTransferEndTimeName = new DefaultLabel();
    private final Label lastTransferEndTimeValue = new Label();

    private final DefaultLabel lastTransferDurationName = new DefaultLabel();
    private final Label lastTransferDurationValue = new Label();

    private final DefaultLabel lastTransferSizeName = new DefaultLabel();
    private final Label lastTransferSizeValue = new Label();

    /**
     * Name label of the last transfer source row. Its value label is declared further down, after
     * the error message pair, which does not affect the layout.
     */
    private final DefaultLabel lastTransferFromName = new DefaultLabel();
    /**
     * Name label of the error message row, the last row added in the constructor. Its value shows
     * the server's error text after a success, and the exception message after a
     * TransitionGUIException failure.
     */
    private final DefaultLabel errorMessageName = new DefaultLabel();
    private final Label errorMessageValue = new Label();

    private final Label lastTransferFromValue = new Label();

    private final DefaultLabel lagTimeName = new DefaultLabel();
    private final Label lagTimeValue = new Label();

    private final DefaultLabel policyName = new DefaultLabel();
    private final Label policyValue = new Label();

    /**
     * Name label of the unhealthy reason row. It is named without the Name suffix the other name
     * labels carry, but it is set and laid out the same way.
     */
    private final DefaultLabel unhealthyReason = new DefaultLabel();
    private final Label unhealthyReasonValue = new Label();

    private final DefaultLabel currentTransferTypeName = new DefaultLabel();
    private final Label currentTransferTypeValue = new Label();
    private final DefaultLabel currentTransferErrorName = new DefaultLabel();
    private final Label currentTransferErrorValue = new Label();

    /**
     * Source of every localized string here: the heading, the row names and the loading mask text.
     * The four-argument constructor dereferences it at once, so passing null there throws on the
     * heading line before any row is built.
     */
    private TransitionMessages messages;

    /**
     * This constructor builds no rows, starts no load and leaves messages null. Only the
     * four-argument constructor gives a working dialog.
     */
    public SnapMirrorDetailsDialog() {

    }

    /**
     * The order inside this constructor matters. messages is read by initializeAllLabelNames and
     * by getVolumeSMGridProxy for the mask text, so it is assigned first. Session and volume names
     * are set before getVolumeSMGridProxy because the remote call reads them through the getters.
     * The listener is attached to the Close button and nothing else.
     */
    public SnapMirrorDetailsDialog(String sessionName, String volumeName,
            Listener<BaseEvent> listner, TransitionMessages messages) {
        this.messages = messages;
        // The heading is read from messages once. Only this line and the calls below fix the
        // visible text, so the dialog keeps these strings for its whole life.
        this.setHeading(messages.viewSMDetailsHeading());

        // The name labels take their text here, before they are placed in rows.
        // DefaultLabel.setLabel also sets their bold style and width.
        initializeAllLabelNames();

        // Two columns, so consecutive name/value rows sit side by side in pairs. The add order
        // below sets where each row appears.
        TableLayout tableLayout = new TableLayout(2);
        // The outer table takes a percentage of the panel width. Zero padding and spacing put the
        // rows directly against each other, while each inner row table adds its own spacing of 1
        // between name and value.
        tableLayout.setWidth("90%");
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);

        // Thirty-one rows are added below into two columns, so the table holds 16 lines: 15 full
        // pairs, and the final error message row alone in the first cell of the last line.
        contentPanel.setLayout(tableLayout);

        // Add all the labels
        contentPanel.add(
                addLabelToHorizontalPanel(sourceVolumeName, sourceVolumeValue));
        // Rows fill cells left to right. Source volume and target volume therefore share the first
        // line, source path and destination path the second, and so on down the list.
        contentPanel.add(
                addLabelToHorizontalPanel(targetVolumeName, targetVolumeValue));
        contentPanel.add(
                addLabelToHorizontalPanel(sourcePathName, sourcePathValue));
        contentPanel.add(addLabelToHorizontalPanel(destinationPathName,
                destinationPathValue));
        contentPanel.add(addLabelToHorizontalPanel(relationshipTypeName,
                relationshipTypeValue));
        contentPanel.add(
                addLabelToHorizontalPanel(scheduleName, scheduleValue));
        contentPanel.add(addLabelToHorizontalPanel(triesName, triesValue));
        contentPanel
                .add(addLabelToHorizontalPanel(mirrorStateName, mirrorStateValue));
        contentPanel.add(addLabelToHorizontalPanel(relationshipStatusName,
                relationshipStatusValue));
        contentPanel.add(addLabelToHorizontalPanel(transferSnapshotName,
                transferSnapshotValue));
        contentPanel.add(addLabelToHorizontalPanel(snapshotProgressName,
                snapshotProgressValue));
        contentPanel.add(addLabelToHorizontalPanel(snapshotCheckpointName,
                snapshotCheckpointValue));
        contentPanel.add(addLabelToHorizontalPanel(newestSnapshotName,
                newestSnapshotValue));
        contentPanel.add(addLabelToHorizontalPanel(newestSnapshotTimeName,
                newestSnapshotTimeValue));
        contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotName,
                exportedSnapshotValue));
        contentPanel.add(addLabelToHorizontalPanel(exportedSnapshotTimeName,
                exportedSnapshotTimeValue));
        contentPanel.add(addLabelToHorizontalPanel(healthName, healthValue));
        contentPanel.add(addLabelToHorizontalPanel(unhealthyReason,
                unhealthyReasonValue));

        // Inserting a row at any point shifts every later row by one cell, which moves each of
        // them into the other column and re-pairs them with different neighbours.
        contentPanel.add(
                addLabelToHorizontalPanel(relationshipIdName, relationshipIdValue));

        contentPanel.add(addLabelToHorizontalPanel(currentTransferTypeName,
                currentTransferTypeValue));
        contentPanel.add(addLabelToHorizontalPanel(currentTransferErrorName,
                currentTransferErrorValue));

        contentPanel.add(addLabelToHorizontalPanel(currentTransferPriorityName,
                currentTransferPriorityValue));
        contentPanel.add(
                addLabelToHorizontalPanel(lastTransferTypeName, lastTransferTypeValue));
        contentPanel.add(addLabelToHorizontalPanel(lastTransferErrorName,
                lastTransferErrorValue));
        contentPanel.add(
                addLabelToHorizontalPanel(lastTransferSizeName, lastTransferSizeValue));
        contentPanel.add(addLabelToHorizontalPanel(lastTransferDurationName,
                lastTransferDurationValue));
        contentPanel.add(addLabelToHorizontalPanel(lastTransferFromName,
                lastTransferFromValue));
        contentPanel.add(addLabelToHorizontalPanel(lastTransferEndTimeName,
                lastTransferEndTimeValue));
        contentPanel.add(addLabelToHorizontalPanel(lagTimeName, lagTimeValue));
        contentPanel.add(addLabelToHorizontalPanel(policyName, policyValue));
        // The error message row is the 31st and last row. Its right-hand neighbour cell stays
        // empty, because no row follows it.
        contentPanel
                .add(addLabelToHorizontalPanel(errorMessageName, errorMessageValue));
        contentPanel.setBorders(false);
        contentPanel.setBorders(false);
        contentPanel.setLayout(tableLayout);
        // The panel is asked for the full width and height of its parent. The FitLayout set on the
        // dialog then sizes this single child to the dialog body.
        contentPanel.setWidth("100%");
        contentPanel.setHeight("100%");
        // contentPanel is the dialog's only child widget. Buttons go to the button bar, not the
        // body, so the FitLayout has exactly one component to size.
        this.add(contentPanel);
        setLayout(new FitLayout());
        // This clears the Dialog's default buttons, so the Close button added below is the only
        // one.
        setButtons("");
        setWidth(600);
        // Modal, so input to the rest of the application is blocked while the dialog is shown,
        // until the caller's listener hides it.
        setModal(true);
        this.setHeight(600);
        // The header close control is turned off, so the Close button is the only way out. Hiding
        // the dialog is left to the caller's listener.
        setClosable(false);
        // The names are stored exactly as passed. A null or empty value reaches the service call
        // unchanged, since no check is made on the way.
        setSessionName(sessionName);
        setVolumeName(volumeName);
        // The remote load is asynchronous, so the constructor returns before any values arrive.
        // Until then, the value labels show their initial text under the loading mask.
        getVolumeSMGridProxy();
        // With a fixed height of 600, auto scroll lets all the rows stay reachable when they do
        // not fit.
        this.setScrollMode(Scroll.AUTO);
        // The button is added after the load has started. A GWT RPC callback runs only after this
        // constructor has returned to the browser event loop, so whichever callback runs finds the
        // button and the full panel already in place.
        this.addButton(addButton(listner));
        // Centres the single Close button in the dialog's button bar.
        setButtonAlign(HorizontalAlignment.CENTER);

    }

    /**
     * Every name label gets its text from the localized messages. A label missing here would show
     * as an empty bold cell next to its value.
     */
    private void initializeAllLabelNames() {
        // The order of these calls does not matter. Each call touches one label and reads one
        // message, and nothing is laid out until the constructor adds the rows.
        this.sourceVolumeName.setLabel(messages.sourceVolume());
        this.targetVolumeName.setLabel(messages.targetVolumeName());
        this.sourcePathName.setLabel(messages.sourcePathName());
        this.destinationPathName.setLabel(messages.destinationPathName());
        this.relationshipTypeName.setLabel(messages.relationshipTypeName());
        // The schedule row reads the smScheduleName message, the only name key in this method with
        // that prefix, so renaming message keys needs care here.
        this.scheduleName.setLabel(messages.smScheduleName());
        this.triesName.setLabel(messages.triesName());
        this.mirrorStateName.setLabel(messages.mirrorStateName());
        this.relationshipStatusName.setLabel(messages.relationshipStatusName());
        this.transferSnapshotName.setLabel(messages.transferSnapshotName());
        this.snapshotProgressName.setLabel(messages.snapshotProgressName());
        this.snapshotCheckpointName.setLabel(messages.snapshotCheckpointName());
        this.newestSnapshotName.setLabel(messages.newestSnapshotName());
        this.newestSnapshotTimeName.setLabel(messages.newestSnapshotTimeName());
        this.exportedSnapshotName.setLabel(messages.exportedSnapshotName());
        this.exportedSnapshotTimeName
                .setLabel(messages.exportedSnapshotTimeName());
        this.healthName.setLabel(messages.healthName());
        this.unhealthyReason.setLabel(messages.unhealthyReason());
        this.relationshipIdName.setLabel(messages.relationshipIdName());

        this.currentTransferTypeName
                .setLabel(messages.currentTransferTypeName());
        this.currentTransferErrorName
                .setLabel(messages.currentTransferErrorName());

        this.currentTransferPriorityName
                .setLabel(messages.currentTransferPriorityName());
        this.lastTransferTypeName.setLabel(messages.lastTransferTypeName());
        this.lastTransferErrorName.setLabel(messages.lastTransferErrorName());
        this.lastTransferSizeName.setLabel(messages.lastTransferSizeName());
        this.lastTransferDurationName
                .setLabel(messages.lastTransferDurationName());
        this.lastTransferFromName.setLabel(messages.lastTransferFromName());
        this.lastTransferEndTimeName
                .setLabel(messages.lastTransferEndTimeName());
        this.lagTimeName.setLabel(messages.lagTimeName());
        this.policyName.setLabel(messages.policyName());
        // Thirty-one calls in all, one for each row added in the constructor. A new row needs a
        // line here, or it shows an empty bold name cell.
        this.errorMessageName.setLabel(messages.errorMessageName());
    }

    // Sets the same text on all value fields, so that no residual text from
    // the last successful load remains
    private void setTextForAllFields(String commonText) {
        // Only the text is replaced. Tooltips set by an earlier successful load are left as they
        // were, so a blanked value can still carry an old tooltip.
        this.sourceVolumeValue.setText(commonText);
        this.targetVolumeValue.setText(commonText);
        this.sourcePathValue.setText(commonText);
        this.destinationPathValue.setText(commonText);
        this.relationshipTypeValue.setText(commonText);
        this.scheduleValue.setText(commonText);
        this.triesValue.setText(commonText);
        this.mirrorStateValue.setText(commonText);
        this.relationshipStatusValue.setText(commonText);
        this.transferSnapshotValue.setText(commonText);
        this.snapshotProgressValue.setText(commonText);
        this.snapshotCheckpointValue.setText(commonText);
        this.newestSnapshotValue.setText(commonText);
        this.newestSnapshotTimeValue.setText(commonText);
        this.exportedSnapshotValue.setText(commonText);
        this.exportedSnapshotTimeValue.setText(commonText);
        this.healthValue.setText(commonText);
        this.unhealthyReasonValue.setText(commonText);

        this.relationshipIdValue.setText(commonText);

        this.currentTransferTypeValue.setText(commonText);
        this.currentTransferErrorValue.setText(commonText);

        this.currentTransferPriorityValue.setText(commonText);
        this.lastTransferTypeValue.setText(commonText);
        this.lastTransferErrorValue.setText(commonText);
        this.lastTransferSizeValue.setText(commonText);
        this.lastTransferDurationValue.setText(commonText);
        this.lastTransferFromValue.setText(commonText);
        this.lastTransferEndTimeValue.setText(commonText);
        this.lagTimeValue.setText(commonText);
        this.policyValue.setText(commonText);
        // Thirty-one value labels are written, one per row. A row added later needs a line here
        // too, or it keeps stale text after a failed load.
        this.errorMessageValue.setText(commonText);

    }

    /**
     * The button only forwards OnClick to the given listener. It does not hide or close the dialog
     * itself.
     */
    private Button addButton(Listener<BaseEvent> listner) {
        // The caption is a fixed string rather than a value read from messages, unlike the heading
        // and the row names.
        Button button = new Button("Close");
        button.addListener(Events.OnClick, listner);
        return button;
    }

    /**
     * Builds one row: the name in a 200-wide cell and the value in a 400-wide cell, 600 in all.
     * That total matches the dialog width. Cell spacing of 1 keeps the two texts from touching.
     */
    private LayoutContainer addLabelToHorizontalPanel(Label key, Label value) {
        // A fresh container and a fresh table layout are built on every call, so rows share no
        // layout objects and each call returns an independent row widget.
        LayoutContainer innerContainer = new LayoutContainer();
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setWidth("100%");
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(1);

        innerContainer.setLayout(tableLayout);

        TableData tableData = new TableData();
        tableData.setHorizontalAlign(HorizontalAlignment.LEFT);
        // The widths are passed as plain strings. Without a percent sign, "200" and "400" are
        // fixed sizes rather than shares of the row.
        tableData.setWidth("200");
        // The key goes into the first cell and the value into the second, so the argument order
        // decides which side the name appears on.
        innerContainer.add(key, tableData);

        TableData valueTableData = new TableData();
        valueTableData.setHorizontalAlign(HorizontalAlignment.LEFT);
        valueTableData.setWidth("400");
        innerContainer.add(value, valueTableData);
        return innerContainer;
    }

    /**
     * Read by getVolumeSMGridProxy when it builds the remote call, which happens once, from the
     * constructor.
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * Declared final because the constructor calls it. A subclass override would otherwise run
     * before the subclass itself is initialized. The same holds for setVolumeName.
     */
    public final void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * Read together with getSessionName when the load starts. The dialog never reloads, so setting
     * a new volume afterwards changes only what this getter returns.
     */
    public String getVolumeName() {
        return volumeName;
    }

    public final void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Fetches the details for the current session and volume and fills every value label and
     * tooltip. The panel is masked for the duration, and each completed path unmasks it.
     */
    private void getVolumeSMGridProxy() {

        // Called once, from the constructor. Calling it again would mask the panel again and send
        // a second request, whose callback would overwrite the values whenever it arrived.
        contentPanel.mask(messages.loadingText());
        // Util.getSessionServiceProxy supplies the service proxy. As with any GWT AsyncCallback,
        // exactly one of onFailure and onSuccess runs for this request.
        Util.getSessionServiceProxy().getVolumeSmDetails(getSessionName(),
                getVolumeName(), new AsyncCallback<VolumeSMDetails>() {

                    // The boolean returned by handleFailure decides the path. True unmasks and
                    // returns at once, and false continues to the blanking and error handling
                    // below.
                    @Override
                    public void onFailure(Throwable caught) {
                        // A session timeout is handled by the helper, and the other labels keep
                        // their text. Only the mask is removed, so the panel does not stay
                        // blocked.
                        if (TransitionSessionTimeOutUtil
                                .handleFailure(caught)) {
                            contentPanel.unmask();
                            return;
                        }
                        // Any other failure blanks every value field first, so no values from an
                        // earlier load can be mistaken for current ones.
                        setTextForAllFields("");
                        // Only TransitionGUIException messages are shown to the user. Any other
                        // failure leaves every field blank.
                        if (caught instanceof TransitionGUIException) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Any text already in the error field is kept, and the new message
                            // goes after a "<br/>" separator.
                            String existingError = errorMessageValue.getText();
                            if (null != existingError
                                    && !existingError.isEmpty()) {
                                stringBuilder.append(existingError);
                                stringBuilder.append("<br/>");
                            }
                            // If the exception carries no message, StringBuilder appends the four
                            // characters null, and that text is what the error row shows.
                            stringBuilder.append(caught.getMessage());
                            // Only the error field receives text on this path. The other 30 value
                            // labels keep the empty text set just above.
                            errorMessageValue.setText(stringBuilder.toString());
                        }
                        // Reached for every failure that the timeout helper did not claim,
                        // whatever its exception type, so the panel is unmasked on this path too.
                        contentPanel.unmask();
                    }

                    // Each String getter is called twice, once for the null test and once for the
                    // value. Null becomes "", so setText and the tooltip helper always receive a
                    // non-null string.
                    @Override
                    public void onSuccess(VolumeSMDetails result) {

                        String sourceVolume = result
                                .getSourceVolume() != null ? result
                                        .getSourceVolume() : "";
                        String targetVolume = result
                                .getTargetVolume() != null ? result
                                        .getTargetVolume() : "";
                        String sourceLocation = result
                                .getSourceLocation() != null ? result
                                        .getSourceLocation() : "";
                        String destinationLocation = result
                                .getDestinationLocation() != null ? result
                                        .getDestinationLocation() : "";
                        String relationType = result
                                .getRelationshipType() != null ? result
                                        .getRelationshipType() : "";
                        String schedule = result.getSchedule() != null ? result
                                .getSchedule() : "";
                        // tries is a String in the result, so the count arrives as text and is
                        // shown exactly as sent.
                        String tries = result.getTries() != null ? result
                                .getTries() : "";
                        String mirrorState = result
                                .getMirrorState() != null ? result
                                        .getMirrorState() : "";
                        String relationshipStatus = result
                                .getRelationshipStatus() != null ? result
                                        .getRelationshipStatus() : "";
                        String transferSnapShot = result
                                .getTransferSnapshot() != null ? result
                                        .getTransferSnapshot() : "";
                        String snapShotProgress = result
                                .getSnapshotProgress() != null ? result
                                        .getSnapshotProgress() : "";
                        String snapShotCheckPoint = result
                                .getSnapshotCheckpoint() != null ? result
                                        .getSnapshotCheckpoint() : "";
                        String newestSnapshot = result
                                .getNewestSnapshot() != null ? result
                                        .getNewestSnapshot() : "";
                        String newestSnapshotTime = result
                                .getNewestSnapshotTime() != null ? result
                                        .getNewestSnapshotTime() : "";
                        String exportedSnapshot = result
                                .getExportedSnapshot() != null ? result
                                        .getExportedSnapshot() : "";
                        String exportedSnapshotTime = result
                                .getExportedSnapshotTime() != null ? result
                                        .getExportedSnapshotTime() : "";
                        // Health is a Boolean rather than a String, so it goes through validate:
                        // null gives "", otherwise "true" or "false".
                        String health = validate(result.getHealth());
                        // Named unhealthyReasonRef to keep it apart from the unhealthyReason
                        // field, which is the name label of this row and a different object.
                        String unhealthyReasonRef = result
                                .getUnhealthyReason() != null ? result
                                        .getUnhealthyReason() : "";
                        String relationshipId = result
                                .getRelationshipId() != null ? result
                                        .getRelationshipId() : "";
                        String currentTransferType = result
                                .getCurrentTransferType() != null ? result
                                        .getCurrentTransferType() : "";
                        String currentTransferError = result
                                .getCurrentTransferError() != null ? result
                                        .getCurrentTransferError() : "";

                        String currentTransferPriority = result
                                .getCurrentTransferPriority() != null ? result
                                        .getCurrentTransferPriority() : "";
                        String lastTransferType = result
                                .getLastTransferType() != null ? result
                                        .getLastTransferType() : "";
                        String lastTransferError = result
                                .getLastTransferError() != null ? result
                                        .getLastTransferError() : "";
                        // Transfer size and duration are taken as strings and shown without any
                        // unit conversion or formatting here.
                        String lastTransferSize = result
                                .getLastTransferSize() != null ? result
                                        .getLastTransferSize() : "";
                        String lastTransferDuration = result
                                .getLastTransferDuration() != null ? result
                                        .getLastTransferDuration() : "";
                        String lastTransferFrom = result
                                .getLastTransferFrom() != null ? result
                                        .getLastTransferFrom() : "";
                        String lastTransferEndTime = result
                                .getLastTransferEndTime() != null ? result
                                        .getLastTransferEndTime() : "";
                        String lagTime = result
                                .getLagTime() != null ? result.getLagTime()
                                        : "";
                        String policy = result
                                .getPolicy() != null ? result.getPolicy()
                                        : "";
                        // The error text comes from the result itself, so a call that succeeds can
                        // still show a server-side error in the last row.
                        String errorMessage = result
                                .getErrorMessage() != null ? result
                                        .getErrorMessage() : "";
                        // set values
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
                        unhealthyReasonValue.setText(unhealthyReasonRef);
                        relationshipIdValue.setText(relationshipId);

                        currentTransferTypeValue.setText(currentTransferType);
                        currentTransferErrorValue
                                .setText(currentTransferError);
                        currentTransferPriorityValue
                                .setText(currentTransferPriority);
                        lastTransferTypeValue.setText(lastTransferType);
                        lastTransferErrorValue.setText(lastTransferError);
                        lastTransferSizeValue.setText(lastTransferSize);
                        lastTransferDurationValue.setText(lastTransferDuration);
                        lastTransferFromValue.setText(lastTransferFrom);
                        lastTransferEndTimeValue.setText(lastTransferEndTime);
                        lagTimeValue.setText(lagTime);
                        policyValue.setText(policy);
                        // The error field is overwritten, not appended to, so any text left in it
                        // by an earlier failure disappears on success.
                        errorMessageValue.setText(errorMessage);

                        // Tooltip text is wrapped by ClientUtils.getTextWithNewLineAfterNChar at
                        // 45 characters. A 100-character source path would break into lines of 45,
                        // 45 and 10, so long paths stay readable even when the 400-wide cell cuts
                        // them off.
                        int tooltipLen = 45;
                        // Add tooltip
                        sourceVolumeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        sourceVolume, tooltipLen));
                        targetVolumeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        targetVolume, tooltipLen));
                        sourcePathValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        sourceLocation, tooltipLen));
                        destinationPathValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        destinationLocation, tooltipLen));
                        relationshipTypeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        relationType, tooltipLen));
                        scheduleValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        schedule, tooltipLen));
                        triesValue.setToolTip(ClientUtils
                                .getTextWithNewLineAfterNChar(tries, tooltipLen));
                        mirrorStateValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        mirrorState, tooltipLen));
                        relationshipStatusValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        relationshipStatus, tooltipLen));
                        transferSnapshotValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        transferSnapShot, tooltipLen));
                        snapshotProgressValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        snapShotProgress, tooltipLen));
                        snapshotCheckpointValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        snapShotCheckPoint, tooltipLen));
                        newestSnapshotValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        newestSnapshot, tooltipLen));
                        newestSnapshotTimeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        newestSnapshotTime, tooltipLen));
                        exportedSnapshotValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        exportedSnapshot, tooltipLen));
                        exportedSnapshotTimeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        exportedSnapshotTime, tooltipLen));
                        // health is always "", "true" or "false", all shorter than the wrap length
                        // of 45, so only the other text fields can reach it.
                        healthValue.setToolTip(ClientUtils
                                .getTextWithNewLineAfterNChar(health, tooltipLen));
                        unhealthyReasonValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        unhealthyReasonRef, tooltipLen));
                        relationshipIdValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        relationshipId, tooltipLen));

                        currentTransferTypeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        currentTransferType, tooltipLen));
                        currentTransferErrorValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        currentTransferError, tooltipLen));

                        currentTransferPriorityValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        currentTransferPriority, tooltipLen));
                        lastTransferTypeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferType, tooltipLen));
                        lastTransferErrorValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferError, tooltipLen));
                        lastTransferSizeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferSize, tooltipLen));
                        lastTransferDurationValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferDuration, tooltipLen));
                        lastTransferFromValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferFrom, tooltipLen));
                        lastTransferEndTimeValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        lastTransferEndTime, tooltipLen));
                        lagTimeValue.setToolTip(ClientUtils
                                .getTextWithNewLineAfterNChar(lagTime, tooltipLen));
                        policyValue.setToolTip(ClientUtils
                                .getTextWithNewLineAfterNChar(policy, tooltipLen));
                        // Each tooltip gets the same local string as its label's text, so after a
                        // success the tooltip and the visible value never disagree.
                        errorMessageValue.setToolTip(
                                ClientUtils.getTextWithNewLineAfterNChar(
                                        errorMessage, tooltipLen));
                        // The mask is removed only after all text and tooltips are set, so the
                        // user never sees a half-filled panel.
                        contentPanel.unmask();
                    }
                });
    }

    /**
     * Turns a nullable Boolean into display text: null gives "", TRUE gives "true" and FALSE gives
     * "false".
     */
    private String validate(Boolean description) {

        if (null == description) {
            return "";
        } else {
            return description.toString();
        }
    }

    /**
     * Label for the name column of a row. setLabel sets the text, bold weight and a fixed width of
     * 150, which fits inside the 200-wide name cell.
     */
    private static class DefaultLabel extends Label {

        public DefaultLabel() {
        }

        /**
         * The style and width are applied on each call, so a label whose text is never set keeps
         * the plain Label defaults.
         */
        public void setLabel(String label) {
            setStyleAttribute("font-weight", "bold");
            setText(label);
            setWidth(150);
        }
    }

    /**
     * Returns the object last given to the constructor or setMessages. After setMessages, this may
     * differ from the one used to build the rows.
     */
    public TransitionMessages getMessages() {
        return messages;
    }

    /**
     * Replacing messages after construction does not relabel the rows or change the loading text
     * already used. It only affects code that reads messages later.
     */
    public void setMessages(TransitionMessages messages) {
        this.messages = messages;
    }
}
