/*
 * Builds the text the transition CLI shows for sessions, volume pairs, LIFs, jobs, primary and
 * secondary systems, aggregates and cron schedules. Data comes from the transition server through
 * ZapiRunnerTransitionServer, mostly by the same three-step iteration: an iter-start call returns
 * a tag, iter-next calls with that tag fetch up to NUMBER_OF_RECORDS_PER_NEXT records at a time
 * until a page reports no records, and an iter-end call with the same tag closes the iteration.
 * The collected records are then laid out either as Table rows built from ColumnFormat columns or
 * as padded "label : value" lines. Many cells replace missing or blank values with "-", or with
 * "N/A" where a cluster-mode volume has no aggregate. The class holds no state beyond its
 * constants, so its methods can be called in any order.
 */
package com.soltevo.transition.cli.util;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionLifGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifGetInfoResponse;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionLifInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.table.ColumnFormat;
import com.soltevo.transition.common.util.table.EJustification;
import com.soltevo.transition.common.util.table.Table;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Helper class to build tables customized for Transition User interface.
 */
public final class SessionTableUtil {

    /**
     * Placeholder printed in cells and label lines whose value is missing or blank.
     */
    private static final String EMPTYSTR = "-";
    /**
     * Shown in the aggregate cell when a cluster-mode volume exists but has no aggregate, and in
     * the volume-status cell when there is no cluster-mode volume at all.
     */
    private static final String NOTAPPLICABLESTR = "N/A";

    /**
     * Page size sent as the maximum on every iter-next request. printSessionsInfoTable also
     * compares against it: only a page holding at least this many records can trigger the
     * interactive pause.
     */
    public static final int NUMBER_OF_RECORDS_PER_NEXT = 20;
    /**
     * Returned by the table builders for primaries, secondaries, jobs, relations and cron
     * schedules when their input is empty.
     */
    private static final String NO_DATA_TO_DISPLAY = "No information to display.";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private SessionTableUtil() {

    }

    /**
     * Prints every session, one page at a time, each page as its own table so the headers repeat.
     * Paging goes on while a page reports a non-null, non-zero count, the page is non-empty and,
     * in interactive mode, the user has not declined the pause. iter-end is sent whenever the
     * start call reported records, including after an early stop. When the start reports a null or
     * zero count, no next or end call is made and only a message is printed.
     */
    public static void printSessionsInfoTable(final ZapiRunnerTransitionServer zapiRunner, final boolean interactive)
            throws CredentialBankException, ZapiExecutionException {
        // build the start request and execute
        TransitionSessionInfoIterStartRequest startRequest = new TransitionSessionInfoIterStartRequest();
        // The start response supplies the tag that ties the next and end calls to this iteration,
        // and the record count that decides whether any paging happens.
        TransitionSessionInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

        // Cleared either when an empty page arrives or when the user declines to continue at the
        // pause.
        boolean doNext = true;

        if (startResponse.getRecords() != null && startResponse.getRecords().longValue() != 0) {
            // build the next request and execute
            TransitionSessionInfoIterNextRequest nextRequest = new TransitionSessionInfoIterNextRequest();
            // Every next call reuses the tag from the start response; the same tag goes into the
            // iter-end request below.
            nextRequest.setTag(startResponse.getTag());
            nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
            TransitionSessionInfoIterNextResponse nextResponse = null;
            do {
                nextResponse = zapiRunner.executeZapi(nextRequest);
                // An empty page ends the loop even if its record count is non-zero.
                if (!nextResponse.getSessionInfoRecords().isEmpty()) {
                    Table sessionTable = constructSessionTable();
                    for (TransitionSessionInfo r : nextResponse.getSessionInfoRecords()) {
                        addSessionRecord(r, sessionTable);
                    }
                    ConsoleUtil.printRawMessage(sessionTable.getTable());
                    if (interactive) {
                        // The pause prompt only appears after a full page (20 or more records),
                        // when more may follow. Because of short-circuit evaluation,
                        // ConsoleUtil.pause is called only in that case. A short page, say 7
                        // records, or a full page the user chooses to continue past, just prints a
                        // blank line.
                        if (nextResponse.getRecords() != null
                                && nextResponse.getRecords().intValue() >= NUMBER_OF_RECORDS_PER_NEXT
                                && !ConsoleUtil.pause(false)) {
                            // Stops paging. Control still reaches the iter-end call after the
                            // loop.
                            doNext = false;
                        } else {
                            ConsoleUtil.printNewLine();
                        }
                    }
                } else {
                    // Nothing left to show, so the loop ends after this page.
                    doNext = false;
                }
            } while (nextResponse.getRecords() != null && nextResponse.getRecords() != 0 && doNext);

            // perform the iter-end call
            TransitionSessionInfoIterEndRequest endRequest = new TransitionSessionInfoIterEndRequest();
            // The iteration is closed after the loop whatever ended it, whether a zero count, an
            // empty page or the user declining.
            endRequest.setTag(startResponse.getTag());
            zapiRunner.executeZapi(endRequest);
        } else {
            // Only reached when the start response reports a null or zero record count.
            ConsoleUtil.printMessage("There are no sessions.");
        }
    }

    /**
     * Fetches every session through the same start/next/end sequence as printSessionsInfoTable but
     * gathers all pages into one table and returns its text, with no pausing. Example: if the
     * server returns pages of 20, 20 and 5 records and then a page with count 0, four next calls
     * are made and the single table holds 45 rows. A null or zero start count yields the plain
     * "There are no sessions." message.
     */
    public static String getSessionsInfoTable(final ZapiRunnerTransitionServer zapiRunner)
            throws CredentialBankException, ZapiExecutionException {
        // Overwritten on both branches below; the empty value is never returned.
        String tableData = "";

        // build the start request and execute
        TransitionSessionInfoIterStartRequest startRequest = new TransitionSessionInfoIterStartRequest();
        TransitionSessionInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

        if (startResponse.getRecords() != null && startResponse.getRecords().longValue() != 0) {
            // build the session table
            Table sessionTable = constructSessionTable();

            // build the next request and execute
            TransitionSessionInfoIterNextRequest nextRequest = new TransitionSessionInfoIterNextRequest();
            nextRequest.setTag(startResponse.getTag());
            nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);
            TransitionSessionInfoIterNextResponse nextResponse = null;
            do {
                nextResponse = zapiRunner.executeZapi(nextRequest);
                // Unlike the printing variant, an empty page does not end the loop. Only a null or
                // zero count does.
                for (TransitionSessionInfo r : nextResponse.getSessionInfoRecords()) {
                    addSessionRecord(r, sessionTable);
                }
            } while (nextResponse.getRecords() != null && nextResponse.getRecords() != 0);

            // perform the iter-end call
            TransitionSessionInfoIterEndRequest endRequest = new TransitionSessionInfoIterEndRequest();
            endRequest.setTag(startResponse.getTag());
            zapiRunner.executeZapi(endRequest);
            // Rendered after the iter-end call, so the iteration is closed before the text is
            // produced.
            tableData = sessionTable.getTable();
        } else {
            tableData = "There are no sessions.";
        }
        return tableData;
    }

    /**
     * Five left-justified columns with widths 20, 15, 30, 30 and 15. Both session listings use
     * this layout, so the five-cell rows from addSessionRecord match it.
     */
    private static Table constructSessionTable() {
        List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
        formats.add(new ColumnFormat(20, EJustification.LEFT, "Name"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Type"));
        formats.add(new ColumnFormat(30, EJustification.LEFT, "7-Mode system"));
        formats.add(new ColumnFormat(30, EJustification.LEFT, "Cluster-Mode system"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Status"));
        Table sessionTable = new Table(formats);
        return sessionTable;
    }

    /**
     * Adds one five-cell session row. The 7-Mode cell is "host:vfiler" and the Cluster-Mode cell
     * is "cluster:vserver", with each blank part replaced by "-". A session without cluster info
     * therefore shows "-:-". getFilerInfo7Mode is dereferenced without a check. Session name and
     * type are passed through unchanged.
     */
    private static void addSessionRecord(final TransitionSessionInfo record, final Table sessionTable) {
        String originHost = StringUtils.defaultIfBlank(record.getFilerInfo7Mode().getStorageSystemName(), EMPTYSTR);
        String originVfiler = StringUtils.defaultIfBlank(record.getFilerInfo7Mode().getVfilerName(), EMPTYSTR);

        String targetCluster = EMPTYSTR;
        String targetVserver = EMPTYSTR;

        // Without cluster info both target parts stay "-". When cluster info is present, its
        // vserver info is dereferenced directly.
        if (record.getClusterInfoCMode() != null) {
            targetCluster = StringUtils.defaultIfBlank(record.getClusterInfoCMode().getHostName(), EMPTYSTR);
            // fetch the vserver
            targetVserver = StringUtils.defaultIfBlank(record.getClusterInfoCMode().getVserverInfo().getName(), EMPTYSTR);
        }

        String sessionStatus = StringUtils.defaultIfBlank(record.getSessionStatus(), EMPTYSTR);
        // Example: storage system "fs1" with a blank vfiler name becomes "fs1:-".
        sessionTable.addRow(Arrays.asList(record.getSessionName(), record.getSessionType(), originHost + ":" + originVfiler,
                targetCluster + ":" + targetVserver, sessionStatus));
    }

    /**
     * Lists aggregates with name, printable total size, used percentage and one node. A null or
     * empty list returns an empty string rather than NO_DATA_TO_DISPLAY.
     */
    public static String getAggrTable(final List<AggrAttributes> aggrList) {

        String aggrTableData = "";
        if (aggrList != null && !aggrList.isEmpty()) {
            List<ColumnFormat> columns = new ArrayList<>();
            columns.add(new ColumnFormat(40, EJustification.LEFT, "Aggregate name"));
            columns.add(new ColumnFormat(15, EJustification.CENTER, "Size"));
            columns.add(new ColumnFormat(15, EJustification.CENTER, "Used(%)"));
            columns.add(new ColumnFormat(30, EJustification.CENTER, "Node"));

            Table aggrTable = new Table(columns);

            // One converter serves every row. setSize is called before each conversion, so each
            // row's size reflects only its own aggregate.
            SimpleDataConverter converter = new SimpleDataConverter();

            for (AggrAttributes aggrInfo : aggrList) {
                List<String> row = new ArrayList<>(); // preparing row to add to table

                row.add(aggrInfo.getAggregateName());// aggregate name

                // A missing space-attributes object leaves both the size and the used cells null.
                // How a null cell prints is up to Table.
                if (aggrInfo.getAggrSpaceAttributes() == null) {// size
                    row.add(null);
                } else {
                    converter.setSize(aggrInfo.getAggrSpaceAttributes().getSizeTotal());
                    row.add(converter.convertToPrintableFormat());
                }

                if (aggrInfo.getAggrSpaceAttributes() == null) {// used (%)
                    row.add(null);
                } else {
                    // The percentage is dereferenced whenever space attributes exist and gets a
                    // "%" suffix, e.g. 37 becomes "37%".
                    row.add(aggrInfo.getAggrSpaceAttributes().getPercentUsedCapacity().toString() + "%");
                }

                /* Node
                 * an aggregate can be on more than one
                 * node, but currently we only show one
                 * node
                 */
                if (aggrInfo.getNodes() == null || aggrInfo.getNodes().isEmpty()) {
                    row.add(null);
                } else {
                    row.add(aggrInfo.getNodes().get(0));
                }

                aggrTable.addRow(row); // adding row to table
            }
            // Rendered only when the list had entries; otherwise the empty string set above is
            // returned.
            aggrTableData = aggrTable.getTable();
        }
        return aggrTableData;
    }

    /**
     * With a blank 7-Mode volume name, fetches the session and all its volume pairs and returns
     * the multi-row table. With a name, fetches just that pair and returns the label-and-value
     * block from the private overload.
     */
    public static String getVolumeInfoTable(final ZapiRunnerTransitionServer zapiRunner, final String sessionName, final String vol7mode)
            throws CredentialBankException, ZapiExecutionException {
        String volInfo = null;
        if (StringUtils.isBlank(vol7mode)) {
            // The session record is fetched only on this branch, because the multi-row layout
            // depends on the session status.
            TransitionSessionInfoGetRequest request = new TransitionSessionInfoGetRequest().withSessionName(sessionName);
            TransitionSessionInfoGetResponse response = zapiRunner.executeZapi(request);
            TransitionSessionInfo tsInfo = response.getSessionInfo();
            // getVolPairInfo runs the full volume-pair iteration, start through end, before the
            // table is built.
            volInfo = getVolumeInfoTable(getVolPairInfo(zapiRunner, sessionName), tsInfo);
        } else {
            volInfo = getVolumeInfoTable(getVolPairInfo(zapiRunner, sessionName, vol7mode));
        }
        return volInfo;
    }

    /**
     * Builds the volume-pair table in one of two layouts. When the session status is exactly
     * "Preparation", it has five columns including aggregate and cluster-mode volume status.
     * Otherwise it has four columns, ending with a Comments column that summarises errors and
     * transfer statistics. A null or empty list returns a fixed message, and in that case the
     * session info is never touched.
     */
    public static String getVolumeInfoTable(final List<VolumePairInfo> volumesInfo, final TransitionSessionInfo transitionSessionInfo) {
        String tableData = null;

        if (volumesInfo != null && !volumesInfo.isEmpty()) {
            boolean displayCmodeVolDetails = false;
            // Case-sensitive test on a status that must be non-null; any other value, such as
            // "Copy-baseline", selects the comments layout.
            if (transitionSessionInfo.getSessionStatus().equals("Preparation")) {
                displayCmodeVolDetails = true;
            }

            // Equals the width of the Comments column (50), so appendIfNotEmpty can cut each
            // comment into pieces that each fill exactly one column-width line.
            int commentsWidth = 50;

            List<ColumnFormat> columns = new ArrayList<>();
            if (displayCmodeVolDetails) {
                columns.add(new ColumnFormat(20, EJustification.LEFT, "7-Mode volume"));
                columns.add(new ColumnFormat(25, EJustification.LEFT, "Cluster-Mode volume"));
                columns.add(new ColumnFormat(20, EJustification.LEFT, "Aggregate"));
                columns.add(new ColumnFormat(25, EJustification.LEFT, "Snapmirror state"));
                columns.add(new ColumnFormat(30, EJustification.LEFT, "Cluster-Mode volume status"));
            } else {
                columns.add(new ColumnFormat(20, EJustification.LEFT, "7-Mode volume"));
                columns.add(new ColumnFormat(25, EJustification.LEFT, "Cluster-Mode volume"));
                columns.add(new ColumnFormat(25, EJustification.LEFT, "Snapmirror state"));
                columns.add(new ColumnFormat(50, EJustification.LEFT, "Comments"));
            }

            Table infoTable = new Table(columns);
            for (VolumePairInfo volp : volumesInfo) {
                String originVolume = volp.getVolume7Mode();
                // Null or empty becomes "-". isEmpty rather than isBlank is used here, so a name
                // of spaces is kept as is.
                originVolume = (originVolume == null || originVolume.isEmpty()) ? EMPTYSTR : originVolume;

                // When the cluster-mode volume info exists its name is used unchanged, even if
                // null.
                String targetVolume = (volp.getVolumeCModeInfo() == null) ? EMPTYSTR : volp.getVolumeCModeInfo().getName();

                // Three outcomes: no cluster-mode volume gives "-", a volume with a blank
                // aggregate gives "N/A", otherwise the aggregate name.
                String aggrName = volp.getVolumeCModeInfo() == null ? EMPTYSTR
                        : (StringUtils.isBlank(volp.getVolumeCModeInfo().getAggregate()) ? NOTAPPLICABLESTR
                                                : volp.getVolumeCModeInfo().getAggregate());

                // getSnapmirrorInfo is dereferenced for every pair without a null check.
                String mirrorState = volp.getSnapmirrorInfo().getMirrorState();
                mirrorState = mirrorState == null ? EMPTYSTR : mirrorState;

                String relationshipStatus = volp.getSnapmirrorInfo().getRelationshipStatus();
                relationshipStatus = relationshipStatus == null ? EMPTYSTR : relationshipStatus;

                // In this column a missing cluster-mode volume reads "N/A", whereas the aggregate
                // column shows "-" for the same case.
                String cmodeVolStatus = volp.getVolumeCModeInfo() == null
                        ? NOTAPPLICABLESTR : volp.getVolumeCModeInfo().getCModeVolumeState();

                if (displayCmodeVolDetails) {
                    // Mirror state and relationship status are joined with "/", e.g.
                    // "snapmirrored/idle", or "-/-" when both are null.
                    infoTable.addRow(Arrays.asList(originVolume, targetVolume, aggrName,
                            mirrorState + "/" + relationshipStatus, cmodeVolStatus));
                } else {
                    // Collects the comment items as one string of 50-character pieces for the
                    // Comments cell.
                    StringBuffer comments = new StringBuffer();

                    // errors
                    if (!CommonUtil.isEmptyString(volp.getErrorMessage())) {
                        appendIfNotEmpty(comments, "Error: ", volp.getErrorMessage(), commentsWidth);
                    } else {
                        appendIfNotEmpty(comments, "Current transfer error: ", volp.getSnapmirrorInfo().getCurrentTransferError(),
                                commentsWidth);
                        appendIfNotEmpty(comments, "Last transfer error: ", volp.getSnapmirrorInfo().getLastTransferError(),
                                commentsWidth);

                        // transfer statistics
                        if (volp.getSnapmirrorInfo().getLastTransferSize() != null) {
                            appendIfNotEmpty(comments, "Last transfer size: ",
                                    new SimpleDataConverter(BigInteger.valueOf(volp.getSnapmirrorInfo()
                                            .getLastTransferSize().longValue()))
                                                    .convertToPrintableFormat(),
                                    commentsWidth);
                        }
                        // Duration and lag go through getReadableTime and then appendIfNotEmpty,
                        // so a blank readable result adds no item.
                        appendIfNotEmpty(comments, "Last transfer duration: ",
                                CommonUtil.getReadableTime(volp.getSnapmirrorInfo().getLastTransferDuration()), commentsWidth);
                        appendIfNotEmpty(comments, "Lag time: ", CommonUtil.getReadableTime(volp.getSnapmirrorInfo().getLagTime()),
                                commentsWidth);
                    }

                    // Each item in the comments string starts with "* " and continuation pieces
                    // with two spaces, each piece filling a 50-character slot.
                    infoTable.addRow(
                            Arrays.asList(originVolume, targetVolume, mirrorState + "/" + relationshipStatus, comments.toString()));
                }

            }
            tableData = infoTable.getTable();
        } else {
            tableData = "No volume pairs to display";
        }
        return tableData;
    }

    /**
     * Appends title plus value as a bullet item laid out in fieldWidth-sized slots, and does
     * nothing for a null or blank value. The buffer is first padded with spaces up to the next
     * multiple of fieldWidth, so each item starts a fresh slot. The text is then cut into chunks
     * of fieldWidth-2 characters, each prefixed with two characters. Example with width 50: a
     * 62-character buffer gets 38 spaces to reach 100. A 100-character item is cut into 48, 48 and
     * 4 characters and appended as 50, 50 and 6 characters.
     */
    private static void appendIfNotEmpty(final StringBuffer message, final String title, final String value, final int fieldWidth) {
        if (!StringUtils.isBlank(value)) {
            // The remainder is how far the buffer extends into its current slot; 0 means it
            // already ends on a slot boundary.
            int padLength = message.length() % fieldWidth;
            padLength = padLength == 0 ? 0 : fieldWidth - padLength;
            message.append(StringUtils.rightPad("", padLength));
            // Width of the "* " or two-space prefix, so prefix plus chunk is exactly fieldWidth.
            int margin = 2;
            // The zero-width split after \G followed by fieldWidth-2 characters cuts the text at
            // every 48th character when the width is 50; only the last piece can be shorter.
            String[] splitted = (title + value).toString().split("(?<=\\G.{" + (fieldWidth - margin) + "})");
            for (int i = 0; i < splitted.length; i++) {
                if (i == 0) {
                    // rightPad("*", 2) gives "* " to mark the start of an item; later chunks get
                    // two spaces so they line up beneath it.
                    splitted[i] = StringUtils.rightPad("*", 2) + splitted[i];
                } else {
                    splitted[i] = StringUtils.rightPad(" ", 2) + splitted[i];
                }
                message.append(splitted[i]);
            }
        }
    }

    /**
     * Formats one volume pair as five lines. Each line has a label right-aligned in 25 characters,
     * a " : " separator and a value padded to 50. Example: the first line is the label "7-Mode
     * Volume" preceded by 12 spaces, then " : ", then the volume name. The 7-Mode volume name is
     * written as it comes, while the other values fall back to "-".
     */
    private static String getVolumeInfoTable(final VolumePairInfo volPairInfo) {
        int headerLen = 25;
        int colonLen = 3;
        int vaolueLen = 50;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringUtils.leftPad("7-Mode Volume", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(volPairInfo.getVolume7Mode(), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Cluster-Mode Volume", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // Without cluster-mode volume info the value is null here and printed as "-" by
        // defaultIfBlank.
        String cmodeVol = volPairInfo.getVolumeCModeInfo() == null ? null : volPairInfo.getVolumeCModeInfo().getName();
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(cmodeVol, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Aggregate", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // Same three-way choice as the table cell: no cluster-mode volume gives "-", a blank
        // aggregate gives "N/A", otherwise the name.
        String aggr = volPairInfo.getVolumeCModeInfo() == null ? null
                : (StringUtils.isBlank(volPairInfo.getVolumeCModeInfo().getAggregate()) ? NOTAPPLICABLESTR
                        : volPairInfo.getVolumeCModeInfo().getAggregate());
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(aggr, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Snapmirror state", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // Each half defaults separately, e.g. a blank mirror state with status "idle" gives
        // "-/idle".
        String snapmirrorState = StringUtils.defaultIfBlank(volPairInfo.getSnapmirrorInfo().getMirrorState(), EMPTYSTR)
                + "/" + StringUtils.defaultIfBlank(volPairInfo.getSnapmirrorInfo().getRelationshipStatus(), EMPTYSTR);
        stringBuffer.append(StringUtils.rightPad(snapmirrorState, vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Cluster-Mode volume status", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // A missing cluster-mode volume, or a blank state, prints "-" here.
        String volPairStatus = volPairInfo.getVolumeCModeInfo() == null ? null
                : volPairInfo.getVolumeCModeInfo().getCModeVolumeState();
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(volPairStatus, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        return stringBuffer.toString();
    }

    /**
     * A blank IP address lists every LIF of the session as a table. Otherwise the one LIF with
     * that address is fetched and shown as a label-and-value block. The local named volInfo holds
     * this LIF text.
     */
    public static String getLifInfoTable(final ZapiRunnerTransitionServer zapiRunner, final String sessionName, final String ipAddr)
            throws CredentialBankException, ZapiExecutionException {
        String volInfo = null;
        if (StringUtils.isBlank(ipAddr)) {
            volInfo = getLifInfoTable(getLifInfo(zapiRunner, sessionName));
        } else {
            volInfo = getLifInfoTable(getLifInfo(zapiRunner, sessionName, ipAddr));
        }
        return volInfo;
    }

    /**
     * A single get-info call carrying the session name and IP address; the response is cast to its
     * concrete type to read the LIF record.
     */
    public static ClusterModeLifInformation getLifInfo(final ZapiRunnerTransitionServer zapiRunner, final String sessionName,
            final String ipAddr) throws CredentialBankException, ZapiExecutionException {
        TransitionSessionLifGetInfoRequest getInfoRequest = new TransitionSessionLifGetInfoRequest().withSessionName(sessionName)
                .withIpAddress(ipAddr);
        return ((TransitionSessionLifGetInfoResponse) zapiRunner.executeZapi(getInfoRequest)).getLifInfo();
    }

    /**
     * Six columns of LIF details. Every cell falls back to "-" when blank. A null or empty list
     * returns "No IP addresses to display".
     */
    public static String getLifInfoTable(final List<ClusterModeLifInformation> lifInfoList) {
        String tableData = null;
        if (lifInfoList != null && !lifInfoList.isEmpty()) {
            List<ColumnFormat> columns = new ArrayList<>();

            columns.add(new ColumnFormat(16, EJustification.LEFT, "IP address"));
            columns.add(new ColumnFormat(16, EJustification.LEFT, "Netmask"));
            columns.add(new ColumnFormat(16, EJustification.LEFT, "Gateway"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "Home node"));
            columns.add(new ColumnFormat(10, EJustification.CENTER, "Home port"));
            columns.add(new ColumnFormat(10, EJustification.LEFT, "LIF status"));

            Table infoTable = new Table(columns);

            for (ClusterModeLifInformation lifInfo : lifInfoList) {
                String ipAddress = StringUtils.defaultIfBlank(lifInfo.getIpAddress(), EMPTYSTR);
                String netmask = StringUtils.defaultIfBlank(lifInfo.getNetmask(), EMPTYSTR);
                String gateway = StringUtils.defaultIfBlank(lifInfo.getDefaultGateway(), EMPTYSTR);

                String homeNode = StringUtils.defaultIfBlank(lifInfo.getHomeNode(), EMPTYSTR);
                String homePort = StringUtils.defaultIfBlank(lifInfo.getHomePort(), EMPTYSTR);
                String lifState = StringUtils.defaultIfBlank(lifInfo.getCModeLifState(), EMPTYSTR);

                infoTable.addRow(Arrays.asList(ipAddress, netmask, gateway, homeNode, homePort, lifState));
            }
            tableData = infoTable.getTable();
        } else {
            tableData = "No IP addresses to display";
        }
        return tableData;
    }

    /**
     * Same 25/3/50 label-and-value layout as the single volume-pair block. The IP address is
     * printed unchanged; every other field falls back to "-".
     */
    public static String getLifInfoTable(final ClusterModeLifInformation lifInfo) {
        int headerLen = 25;
        int colonLen = 3;
        int vaolueLen = 50;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringUtils.leftPad("IP address", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(lifInfo.getIpAddress(), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Netmask", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getNetmask(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Gateway", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getDefaultGateway(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Home node", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getHomeNode(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Home port", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getHomePort(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("LIF state", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getCModeLifState(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        return stringBuffer.toString();
    }

    /**
     * Builds the full report for one session. It makes these server calls in order: a session get,
     * the volume-pair iteration, the LIF iteration, then the secondary-cluster iteration for
     * "primary" sessions or the 7-Mode primary iteration for "secondary" sessions. Each fact is
     * one "label : value" line. With copyStatus, the volume-pair table follows, and a SUMMARY
     * section closes the report when the status message has text.
     */
    public static String getSessionInfoData(final ZapiRunnerTransitionServer zapiRunner, final String sessionName,
            final boolean copyStatus) throws CredentialBankException, ZapiExecutionException {
        StringBuilder stringBuilder = new StringBuilder();
        // The Formatter writes straight into stringBuilder, which holds the finished report;
        // Locale.US fixes the formatting locale.
        Formatter formatter = new Formatter(stringBuilder, Locale.US);
        TransitionSessionInfoGetRequest request = new TransitionSessionInfoGetRequest().withSessionName(sessionName);
        TransitionSessionInfoGetResponse response = zapiRunner.executeZapi(request);
        TransitionSessionInfo tsInfo = response.getSessionInfo();
        // %35s right-aligns the label in 35 columns, e.g. "Session name" (12 characters) gets 23
        // leading spaces.
        String fmtStr = "%35s : %s\n";
        formatter.format(fmtStr, "Session name", tsInfo.getSessionName());
        formatter.format(fmtStr, "Session status", tsInfo.getSessionStatus());
        formatter.format(fmtStr, "Session type", tsInfo.getSessionType());
        // isApplyConfig returns a Boolean that is unboxed here, so it must be non-null.
        formatter.format(fmtStr, "Apply configuration", tsInfo.isApplyConfig().booleanValue() ? "Yes" : "No");
        formatter.format(fmtStr, "7-Mode system FQDN", tsInfo.getFilerInfo7Mode().getStorageSystemName());
        formatter.format(fmtStr, "7-Mode version", tsInfo.getFilerInfo7Mode().getVersion());

        // The vFiler line appears only when the name is non-empty; isEmpty means a name made only
        // of spaces still prints.
        if (!StringUtils.isEmpty(tsInfo.getFilerInfo7Mode().getVfilerName())) {
            formatter.format(fmtStr, "vFiler unit", tsInfo.getFilerInfo7Mode().getVfilerName());
        }

        String alternateIp = tsInfo.getFilerInfo7Mode().getAlternateIp();
        formatter.format(fmtStr, "Multipath IP address", StringUtils.isBlank(alternateIp) ? "-" : alternateIp);
        // These dashes remain when the session has no cluster info.
        String targetCluster = "-";
        String targetVserver = "-";
        String targetVersion = "-";

        if (tsInfo.getClusterInfoCMode() != null) {
            targetCluster = tsInfo.getClusterInfoCMode().getHostName();
            // Only null turns into "-" here; an empty host name is printed as empty.
            targetCluster = targetCluster == null ? "-" : targetCluster;

            targetVserver = tsInfo.getClusterInfoCMode().getVserverInfo().getName();
            targetVserver = targetVserver == null ? "-" : targetVserver;

            // The Vserver value grows as name, then ":aggregate" and ":state", each part added
            // only when not blank. Example: "vs1:aggr1:running", or "vs1:running" when the
            // aggregate is blank.
            String aggr = tsInfo.getClusterInfoCMode().getVserverInfo().getRootVolumeAggregate();
            if (!StringUtils.isBlank(aggr)) {
                targetVserver += ":";
                targetVserver += aggr;
            }

            String status = tsInfo.getClusterInfoCMode().getVserverInfo().getState();
            if (!StringUtils.isBlank(status)) {
                targetVserver += ":";
                targetVserver += status;
            }

            targetVersion = tsInfo.getClusterInfoCMode().getVersion();
            targetVersion = targetVersion == null ? "-" : targetVersion;
        }

        formatter.format(fmtStr, "Cluster-Mode system FQDN", targetCluster);
        formatter.format(fmtStr, "Cluster-Mode system Version", targetVersion);
        formatter.format(fmtStr, "Vserver information", targetVserver);
        // Pairs are written as "7mode:cmode" and separated by ", ". The counter is compared with
        // the list size to skip the separator after the last pair. Example: two pairs give
        // "v1:cv1, v2:-".
        StringBuilder volPairs = new StringBuilder();
        List<VolumePairInfo> volumePairs = getVolPairInfo(zapiRunner, sessionName);
        int counter = 1;
        for (VolumePairInfo volp : volumePairs) {
            volPairs.append(volp.getVolume7Mode()).append(":");
            if (volp.getVolumeCModeInfo() == null) {
                volPairs.append("-");
            } else {
                volPairs.append(volp.getVolumeCModeInfo().getName());
            }
            if (counter != volumePairs.size()) {
                volPairs.append(", ");
            }
            counter++;
        }
        // No pairs leaves the builder empty, which isBlank catches, so "-" is printed.
        formatter.format(fmtStr, "Volume-Pairs", StringUtils.isBlank(volPairs.toString()) ? "-" : volPairs.toString());
        // LIF addresses are joined with ", " using the same counter scheme; an empty list prints
        // "-".
        List<ClusterModeLifInformation> lifInformation = getLifInfo(zapiRunner, sessionName);
        StringBuilder lifsb = new StringBuilder();
        counter = 1;
        for (ClusterModeLifInformation lif : lifInformation) {
            lifsb.append(lif.getIpAddress());
            if (counter != lifInformation.size()) {
                lifsb.append(", ");
            }
            counter++;
        }
        formatter.format(fmtStr, "Vserver data LIFs", StringUtils.isBlank(lifsb.toString()) ? "-" : lifsb.toString());
        formatter.format(fmtStr, "SnapMirror schedule", StringUtils.isBlank(tsInfo.getScheduleName()) ? "-" : tsInfo.getScheduleName());
        /*
         * Setting the secondaryCMode data in case of primary as the Session
         * Type and vice versa
         */
        if (tsInfo.getSessionType().equals("primary")) {
            // For a primary session each secondary cluster is written as "host:vserver"; the
            // vserver info is dereferenced directly.
            List<ClusterModeStorageSystemInfo> infoList = getSecondaryCModeInfo(zapiRunner, sessionName);
            StringBuilder secCModeInfo = new StringBuilder();
            counter = 1;
            for (ClusterModeStorageSystemInfo info : infoList) {
                secCModeInfo.append(info.getHostName());
                secCModeInfo.append(':');
                secCModeInfo.append(info.getVserverInfo().getName());
                if (counter != infoList.size()) {
                    secCModeInfo.append(", ");
                }
                counter++;
            }
            formatter.format(fmtStr, "Secondary cluster details",
                    StringUtils.isBlank(secCModeInfo.toString()) ? "-" : secCModeInfo.toString());
        } else if (tsInfo.getSessionType().equals("secondary")) {
            // For a secondary session each 7-Mode primary is written as
            // "source:management:data-copy:multipath", with a blank multipath address shown as
            // "-". Session types other than these two get neither line.
            List<SevenModePrimaryInfo> infoList = getPrimary7ModeInfo(zapiRunner, sessionName);
            StringBuilder pri7ModeInfo = new StringBuilder();
            counter = 1;
            for (SevenModePrimaryInfo info : infoList) {
                pri7ModeInfo.append(info.getSourceHost());
                pri7ModeInfo.append(':');
                pri7ModeInfo.append(info.getManagementIpaddress());
                pri7ModeInfo.append(':');
                pri7ModeInfo.append(info.getDataCopyIpaddress());
                pri7ModeInfo.append(':');
                pri7ModeInfo.append(StringUtils.defaultIfBlank(info.getMultipathingIpaddress(), "-"));
                if (counter != infoList.size()) {
                    pri7ModeInfo.append(", ");
                }
                counter++;
            }
            formatter.format(fmtStr, "Primary 7-Mode details", StringUtils.isBlank(pri7ModeInfo.toString()) ? "-" : pri7ModeInfo.toString());
        }
        // The volume table is added only when asked for and when there are pairs. It is given the
        // same session record, so its layout follows this session's status.
        if (copyStatus && !volumePairs.isEmpty()) {
            // Writes the newline character through "%s", leaving a blank line before the table.
            formatter.format("%s", '\n');
            formatter.format("%s", getVolumeInfoTable(volumePairs, tsInfo));
        }

        // Adding "SUMMARY:" to display session status
        String sessionStatusMsg = SessionTableUtil.getDetailedSessionStatusMessage(tsInfo);
        // The status message is a lone newline for statuses other than Copy-update and
        // Copy-baseline. isBlank treats that as blank, so those sessions get no SUMMARY section.
        if (!StringUtils.isBlank(sessionStatusMsg)) {
            formatter.format("%s", "\n" + ConsoleUtil.getUnderlinedText("SUMMARY:", '-') + "\n");
            formatter.format("%s", sessionStatusMsg);
        }

        // Closing the Formatter leaves stringBuilder readable, because a StringBuilder is not
        // Closeable and is not closed with it.
        formatter.close();
        return stringBuilder.toString();

    }

    /**
     * Fetches the session's 7-Mode primaries and lays them out in four columns. Values are passed
     * unchanged, so a missing multipath address reaches Table as null. An empty result returns
     * NO_DATA_TO_DISPLAY.
     */
    public static String getPrimary7ModeTable(final ZapiRunnerTransitionServer tsZapiRunner, final String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<SevenModePrimaryInfo> infoList = getPrimary7ModeInfo(tsZapiRunner, sessionName);
        String tableData = "";
        if (CommonUtil.isEmtyList(infoList)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(25, EJustification.LEFT, "SnapMirror Source host"));
            columns.add(new ColumnFormat(18, EJustification.LEFT, "Filer IP address"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Data copy IP address"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Multipathing IP address"));
            Table infoTable = new Table(columns);
            for (SevenModePrimaryInfo info : infoList) {
                infoTable.addRow(Arrays.asList(info.getSourceHost(), info.getManagementIpaddress(), info.getDataCopyIpaddress(),
                        info.getMultipathingIpaddress()));
            }
            tableData = infoTable.getTable();
        }
        return tableData;

    }

    /**
     * Fetches the session's secondary clusters and shows host name and vserver name, the vserver
     * info being dereferenced for each record. An empty result returns NO_DATA_TO_DISPLAY.
     */
    public static String getSecondaryCModeTable(final ZapiRunnerTransitionServer tsZapiRunner, final String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<ClusterModeStorageSystemInfo> infoList = getSecondaryCModeInfo(tsZapiRunner, sessionName);
        String tableData = "";
        if (CommonUtil.isEmtyList(infoList)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<>();
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Cluster-Mode Host Name"));
            columns.add(new ColumnFormat(15, EJustification.LEFT, "Vserver"));
            Table infoTable = new Table(columns);
            for (ClusterModeStorageSystemInfo info : infoList) {
                infoTable.addRow(Arrays.asList(info.getHostName(), info.getVserverInfo().getName()));
            }
            tableData = infoTable.getTable();
        }
        return tableData;

    }

    /**
     * Returns localized guidance only for the "Copy-update" and "Copy-baseline" statuses; every
     * result ends with a newline, so other statuses produce just "\n". Comparisons are written as
     * constant.equals(status), so a null status takes the no-message path.
     */
    public static String getDetailedSessionStatusMessage(final TransitionSessionInfo tsInfo) {
        StringBuilder sessionStatus = new StringBuilder();
        if (!"Preparation".equals(tsInfo.getSessionStatus())) {
            if ("Copy-update".equals(tsInfo.getSessionStatus())) {
                // The localized text receives the current status, the session name and the name of
                // the next step, "Start cut-over".
                sessionStatus
                        .append(MsgKey.SESSION_STATUS_COPYUPDATE_MESSAGE
                                .localize("Copy-update", tsInfo.getSessionName(), "Start cut-over"));

            } else if ("Copy-baseline".equals(tsInfo.getSessionStatus())) {
                // For a baseline copy the message receives the current status and the status that
                // follows it.
                sessionStatus.append(MsgKey.SESSION_STATUS_COPYBASELINE_MESSAGE.localize(
                        "Copy-baseline", "Copy-update"));
            }
        }
        // Appended in every case; getSessionInfoData relies on isBlank to ignore a message made of
        // only this newline.
        sessionStatus.append("\n");
        return sessionStatus.toString();
    }

    /**
     * Collects every volume pair of the session. The start response's record count is not checked,
     * so at least one next call is always made. Pages are added until one reports a count of 0 or
     * less, then the iteration is closed with the start tag.
     */
    private static List<VolumePairInfo> getVolPairInfo(final ZapiRunnerTransitionServer zapiRunner, final String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<VolumePairInfo> volumePairInfo = new ArrayList<VolumePairInfo>();
        TransitionSessionVolumePairInfoIterStartRequest startVolPairRequest = new TransitionSessionVolumePairInfoIterStartRequest();
        TransitionSessionVolumePairInfoIterStartResponse startVolPairResponse = zapiRunner
                .executeZapi(startVolPairRequest.withSessionName(sessionName));

        TransitionSessionVolumePairInfoIterNextRequest nextVolPairRequest = new TransitionSessionVolumePairInfoIterNextRequest()
                .withTag(startVolPairResponse.getTag()).withMaximum(SessionTableUtil.NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionVolumePairInfoIterNextResponse nextVolPairResponse = null;

        // Each page's list is added before its count is checked, so the final zero-count page is
        // also added; that page is normally empty.
        do {
            nextVolPairResponse = zapiRunner.executeZapi(nextVolPairRequest);
            volumePairInfo.addAll(nextVolPairResponse.getRecordList());
        } while (nextVolPairResponse.getRecords() > 0);

        // perform the iter-end
        zapiRunner.executeZapi(
                new TransitionSessionVolumePairInfoIterEndRequest().withTag(startVolPairResponse.getTag()));
        return volumePairInfo;
    }

    /**
     * One get-info request keyed by session name and 7-Mode volume name; the response is cast to
     * read the pair record.
     */
    private static VolumePairInfo getVolPairInfo(final ZapiRunnerTransitionServer zapiRunner, final String sessionName,
            final String volumeName7Mode) throws CredentialBankException, ZapiExecutionException {
        TransitionSessionVolumePairGetInfoRequest getInfoRequest = new TransitionSessionVolumePairGetInfoRequest()
                .withSessionName(sessionName).withVolumeName7Mode(volumeName7Mode);
        return ((TransitionSessionVolumePairGetInfoResponse) zapiRunner.executeZapi(getInfoRequest)).getVolumePairRecord();
    }

    /**
     * Collects every LIF of the session, one page per next call, until a page reports a count of
     * exactly 0, then ends the iteration with the start tag.
     */
    public static List<ClusterModeLifInformation> getLifInfo(final ZapiRunnerTransitionServer zapiRunner, final String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<ClusterModeLifInformation> lifInfoList = new ArrayList<ClusterModeLifInformation>();
        TransitionSessionLifInfoIterStartRequest startRequest = new TransitionSessionLifInfoIterStartRequest()
                .withSessionName(sessionName);
        TransitionSessionLifInfoIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

        TransitionSessionLifInfoIterNextRequest nextRequest = new TransitionSessionLifInfoIterNextRequest()
                .withTag(startResponse.getTag()).withMaximum(SessionTableUtil.NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionLifInfoIterNextResponse nextResponse = null;

        do {
            nextResponse = zapiRunner.executeZapi(nextRequest);
            lifInfoList.addAll(nextResponse.getRecordList());
        } while (nextResponse.getRecords() != 0);
        // perform the iter-end
        zapiRunner.executeZapi(new TransitionSessionLifInfoIterEndRequest().withTag(startResponse.getTag()));
        return lifInfoList;
    }

    /**
     * Five centred columns per job. Start and end times in milliseconds are turned into readable
     * dates by CommonUtil.getReadableDate. A null or empty list returns NO_DATA_TO_DISPLAY.
     */
    public static String getJobsTable(final List<TransitionJobInfo> jobsList) {
        String jobTableData = "";

        if (CollectionUtils.isEmpty(jobsList)) {
            jobTableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<>();

            columns.add(new ColumnFormat(40, EJustification.CENTER, "Unique job identifier"));
            columns.add(new ColumnFormat(10, EJustification.CENTER, "Operation"));
            columns.add(new ColumnFormat(12, EJustification.CENTER, "Status"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "Start time"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "End time"));

            Table jobTable = new Table(columns);

            for (TransitionJobInfo jobRecord : jobsList) {
                List<String> row = new ArrayList<>();
                row.add(jobRecord.getJobId());
                row.add(jobRecord.getOperationName());
                row.add(jobRecord.getJobStatus());
                row.add(CommonUtil.getReadableDate(jobRecord.getStartTimeMillis()));
                row.add(CommonUtil.getReadableDate(jobRecord.getEndTimeMillis()));
                jobTable.addRow(row);
            }
            jobTableData = jobTable.getTable();
        }

        return jobTableData;
    }

    /**
     * Collects the session's jobs filtered by operation name. The iterator is ended with a jobs
     * iter-end request that carries the jobs tag.
     */
    public static List<TransitionJobInfo> getJobs(final ZapiRunnerTransitionServer zapiRunner, final String sessionName,
            final String operationName) throws CredentialBankException, ZapiExecutionException {
        // The local named lifInfoList holds job records. Operation name and session name go only
        // on the start request; next requests carry just the tag and page size.
        List<TransitionJobInfo> lifInfoList = new ArrayList<TransitionJobInfo>();
        TransitionSessionJobsIterStartRequest startRequest = new TransitionSessionJobsIterStartRequest()
                .withOperationName(operationName).withSessionName(sessionName);
        TransitionSessionJobsIterStartResponse startResponse = zapiRunner.executeZapi(startRequest);

        TransitionSessionJobsIterNextRequest nextRequest = new TransitionSessionJobsIterNextRequest()
                .withTag(startResponse.getTag()).withMaximum(SessionTableUtil.NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionJobsIterNextResponse nextResponse = null;

        do {
            nextResponse = zapiRunner.executeZapi(nextRequest);
            lifInfoList.addAll(nextResponse.getRecordList());
        } while (nextResponse.getRecords() != 0);
        // perform the iter-end
        zapiRunner.executeZapi(new TransitionSessionJobsIterEndRequest().withTag(startResponse.getTag()));
        return lifInfoList;
    }

    /**
     * Collects the session's 7-Mode primary storage systems through the start/next/end sequence,
     * stopping on a page count of 0 or less. getSessionInfoData and getPrimary7ModeTable both rely
     * on it.
     */
    public static List<SevenModePrimaryInfo> getPrimary7ModeInfo(final ZapiRunnerTransitionServer zapiRunner, final String sessionName)
            throws CredentialBankException, ZapiExecutionException {

        // build the start request and execute
        TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest startRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest();
        TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse startResponse = zapiRunner
                .executeZapi(startRequest.withSessionName(sessionName));

        // build the next request and execute
        TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest nextRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest()
                .withMaximum(SessionTableUtil.NUMBER_OF_RECORDS_PER_NEXT).withTag(startResponse.getTag());
        TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse nextResponse = null;

        // Created empty before paging, so the returned list is never null.
        List<SevenModePrimaryInfo> records = new ArrayList<>();
        do {
            nextResponse = zapiRunner.executeZapi(nextRequest);
            records.addAll(nextResponse.getRecordList());
        } while (nextResponse.getRecords() > 0);

        // perform the iter-end call
        TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest endRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest();
        zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
        return records;
    }

    /**
     * Same paging as the primaries but reads getClusterInfoRecords from each page; used for
     * primary sessions in getSessionInfoData and in getSecondaryCModeTable.
     */
    private static List<ClusterModeStorageSystemInfo> getSecondaryCModeInfo(final ZapiRunnerTransitionServer zapiRunner,
            final String sessionName) throws CredentialBankException, ZapiExecutionException {

        // build the start request and execute
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest startRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest();
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse startResponse = zapiRunner
                .executeZapi(startRequest.withSessionName(sessionName));

        // build the next request and execute
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest nextRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest()
                .withMaximum(SessionTableUtil.NUMBER_OF_RECORDS_PER_NEXT).withTag(startResponse.getTag());
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse nextResponse = null;

        List<ClusterModeStorageSystemInfo> records = new ArrayList<>();
        do {
            nextResponse = zapiRunner.executeZapi(nextRequest);
            records.addAll(nextResponse.getClusterInfoRecords());
        } while (nextResponse.getRecords() > 0);

        // perform the iter-end call
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest endRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest();
        zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
        return records;
    }

    /**
     * One row per 7-Mode primary, showing source and destination host with their volume lists.
     * Each list is joined with "," whether a char or a string separator is passed, e.g.
     * ["vol1","vol2"] becomes "vol1,vol2". A null or empty input returns NO_DATA_TO_DISPLAY.
     */
    public static String getSevenToSevenRelationsTable(final List<SevenModePrimaryInfo> sevenModePrimaryInfos) {
        String tableData = "";
        if (CollectionUtils.isEmpty(sevenModePrimaryInfos)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {

            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(20, EJustification.LEFT, "Source Host"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Source Volumes"));
            columns.add(new ColumnFormat(20, EJustification.LEFT, "Destination Host"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Destination Volumes"));
            Table infoTable = new Table(columns);

            for (SevenModePrimaryInfo sevenModePrimaryInfo : sevenModePrimaryInfos) {
                String sourceHost = sevenModePrimaryInfo.getSourceHost();
                String sourceVolumes = StringUtils.join(sevenModePrimaryInfo.getSourceVolumesList(), ',');
                String destinationHost = sevenModePrimaryInfo.getDestinationHost();
                String destinationVolumes = StringUtils.join(sevenModePrimaryInfo.getDestinationVolumesList(), ",");
                infoTable.addRow(new String[] { sourceHost, sourceVolumes, destinationHost, destinationVolumes });
            }
            tableData = infoTable.getTable();
        }

        return tableData;
    }

    /**
     * One row per cluster-mode secondary record, showing the 7-Mode primary, its volumes, the
     * destination vserver and the destination volumes, with the lists comma-joined as in the
     * seven-to-seven table. A null or empty input returns NO_DATA_TO_DISPLAY.
     */
    public static String getSevenToCRelationsTable(final List<ClusterModeSecondaryInfo> clusterModeSecondaryInfo) {
        String tableData = "";
        if (CollectionUtils.isEmpty(clusterModeSecondaryInfo)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {

            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(20, EJustification.LEFT, "7-Mode primary"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Primary volumes"));
            columns.add(new ColumnFormat(20, EJustification.LEFT, "Destination Vserver"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Destination volumes"));
            Table infoTable = new Table(columns);

            for (ClusterModeSecondaryInfo sevenModePrimaryInfo : clusterModeSecondaryInfo) {
                String sourceHost = sevenModePrimaryInfo.getSevenModePrimary();
                String sourceVolumes = StringUtils.join(sevenModePrimaryInfo.getSourceVolumesList(), ',');
                String destVserver = sevenModePrimaryInfo.getDestinationVserver();
                String destinationVolumes = StringUtils.join(sevenModePrimaryInfo.getDestinationVolumesList(), ",");
                infoTable.addRow(new String[] { sourceHost, sourceVolumes, destVserver, destinationVolumes });
            }
            tableData = infoTable.getTable();
        }

        return tableData;
    }

    /**
     * One row per map value, giving schedule name and description; the map keys are not used. Rows
     * follow the map's own iteration order. A null or empty map returns NO_DATA_TO_DISPLAY.
     */
    public static String getCronScheduleInfoTable(final Map<String, JobScheduleCronInfo> cronScheduleInfoMap) {
        String tableData = "";
        if (MapUtils.isEmpty(cronScheduleInfoMap)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(50, EJustification.LEFT, "Cron schedule name"));
            columns.add(new ColumnFormat(70, EJustification.LEFT, "Description"));
            Table infoTable = new Table(columns);

            for (JobScheduleCronInfo cronScheduleInfo : cronScheduleInfoMap.values()) {
                String scheduleName = cronScheduleInfo.getJobScheduleName();
                String scheduleDescription = cronScheduleInfo.getJobScheduleDescription();
                infoTable.addRow(new String[] { scheduleName, scheduleDescription });
            }
            tableData = infoTable.getTable();
        }

        return tableData;
    }
}
