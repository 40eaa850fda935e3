/*
 * Builds the text that the transition CLI shows for its project (session) commands: tables of
 * projects, volume pairs, LIFs, schedules, jobs, properties, ignorable errors and relationships,
 * key/value views of one volume pair or LIF, a full project summary, and property set or reset
 * confirmations. Server data arrives through a ZapiRunnerTransitionServer, mostly from paged
 * iterators. Each of these takes an iter-start, then repeated iter-next calls carrying the start
 * tag and a maximum of NUMBER_OF_RECORDS_PER_NEXT, then an iter-end with the same tag. Fetch
 * helpers return plain lists or maps, and table helpers turn them into strings with Table and
 * ColumnFormat, putting "-" or "N/A" in place of blank fields. getSessionInfoData chains many of
 * these helpers into one report, and every member is static with no mutable shared state.
 */
package com.soltevo.transition.cli.util;

import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.ScheduleInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.SnapmirrorHistoryInfo;
import com.soltevo.transition.api.transition.TransitionApiProperty;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterEndRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterNextRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterNextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoriesGetIterStartResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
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
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionPropertyGetIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleInfoIterStartResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterEndRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterNextResponse;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.MsgKey;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.common.constants.SessionPropertyCliConstants;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.MigrationType;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Utility class for generating tables based on session commands such as
 * session-show.
 */
public final class SessionTableUtil {
    /**
     * Placeholder for blank values in tables and key/value output.
     */
    private static final String EMPTYSTR = "-";

    /**
     * Shown when cluster info exists but a field such as the aggregate is blank, as opposed to "-"
     * for absent info.
     */
    private static final String NOTAPPLICABLESTR = "N/A";

    /**
     * Page size for every iter-next call; the interactive listing also treats a shorter page as
     * the last one.
     */
    public static final int NUMBER_OF_RECORDS_PER_NEXT = 20;

    /**
     * Returned in place of a table by the 7-Mode primary, secondary cluster, jobs, relationship
     * and cron schedule builders when their input list or map is null or empty.
     */
    private static final String NO_DATA_TO_DISPLAY = "No information to display.";

    /**
     * Written before each optional section of the project summary, so the schedule, volume, LIF
     * and summary blocks are each set off by a blank line from what comes before.
     */
    private static final String NEW_LINE = "\n";

    // Hidden constructor for utility class
    private SessionTableUtil() {
    }

    /**
     * Prints table of all the sessions
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static void printSessionsInfoTable(ZapiRunnerTransitionServer tsInstance, boolean interactive)
            throws CredentialBankException, ZapiExecutionException {
        // The start request sets no filter, so the iterator it opens spans every project the
        // transition server knows about.
        TransitionSessionInfoIterStartRequest sessionInfoIterStart = new TransitionSessionInfoIterStartRequest();
        // The start response supplies two things used below: the total record count for the empty
        // check, and the tag that each next and end call must carry to address this iterator.
        TransitionSessionInfoIterStartResponse sessionInfoIterStartResponse = tsInstance
                .executeZapi(sessionInfoIterStart);

        // Starts true and is cleared only by an empty page or by the user declining the pause
        // prompt; either way the loop stops before the server reports a zero count.
        boolean doNext = true;
        // if there are no sessions, print the message and return
        if (sessionInfoIterStartResponse.getRecords() == null
                || sessionInfoIterStartResponse.getRecords().longValue() == 0) {
            // Returning here means no next call and no end call are sent, so an empty result never
            // reaches the iterator cleanup at the bottom.
            ConsoleUtil.printMessage("There are no projects.");
            return;
        }

        // A single request object is built once and sent for every page, with the same tag and the
        // same maximum each time.
        TransitionSessionInfoIterNextRequest sessionInfoIterNext = new TransitionSessionInfoIterNextRequest();
        sessionInfoIterNext.setTag(sessionInfoIterStartResponse.getTag());
        // Caps each page at NUMBER_OF_RECORDS_PER_NEXT records; the interactive branch compares
        // the page's reported count with this same value to decide whether another page may
        // follow.
        sessionInfoIterNext.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);

        TransitionSessionInfoIterNextResponse sessionInfoIterNextResponse = null;
        Table sessionTable = null;

        do {

            // The next response's getRecords value drives both the interactive short-page check
            // and the loop condition; a null or zero value ends the do/while after this pass.
            sessionInfoIterNextResponse = tsInstance.executeZapi(sessionInfoIterNext);

            // An empty page ends the loop even if the record count is nonzero.
            if (!sessionInfoIterNextResponse.getSessionInfoRecords().isEmpty()) {
                // A new table is built per page, so each page of 20 prints with its own header.
                sessionTable = constructSessionTable();

                // Rows are added in the order the server returns them, one per project, through
                // addSessionRecord.
                for (TransitionSessionInfo r : sessionInfoIterNextResponse.getSessionInfoRecords()) {
                    addSessionRecord(r, sessionTable);
                }

                // The rendered table is printed raw, so its own line breaks and padding reach the
                // console unchanged.
                ConsoleUtil.printRawMessage(sessionTable.getTable());

                if (interactive) {
                    // Interactive paging: a page shorter than NUMBER_OF_RECORDS_PER_NEXT is taken
                    // as the last one and needs no pause. Otherwise the user is asked to continue.
                    // Declining stops the loop but still ends the iterator below.
                    if (sessionInfoIterNextResponse.getRecords() == null
                            || (sessionInfoIterNextResponse.getRecords().intValue() < NUMBER_OF_RECORDS_PER_NEXT
                                    || ConsoleUtil.pause(false))) {
                        // Reached for a short page or when the user agrees to continue, separating
                        // this page's table from the next one.
                        ConsoleUtil.printNewLine();
                    } else {
                        // Declining the prompt clears doNext, so the loop ends even though the
                        // server may still hold more projects.
                        doNext = false;
                    }
                }
            } else {
                doNext = false;
            }
        } while ((sessionInfoIterNextResponse.getRecords() != null && sessionInfoIterNextResponse.getRecords()
                .intValue() != 0)
                && doNext);

        // The iterator tag is released after paging stops, whether the data ran out or the user
        // quit.
        TransitionSessionInfoIterEndRequest sessionInfoIterEnd = new TransitionSessionInfoIterEndRequest();
        // The end request reuses the tag from the start response, the same tag every next call
        // carried.
        sessionInfoIterEnd.setTag(sessionInfoIterStartResponse.getTag());
        // The response to the end call is not read; only an exception thrown by executeZapi would
        // reach the caller.
        tsInstance.executeZapi(sessionInfoIterEnd);
    }

    /**
     * Constructs and returns a string which represents table of all the
     * sessions
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @return string representation of the project table
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static String getSessionsInfoTable(ZapiRunnerTransitionServer tsInstance)
            throws CredentialBankException, ZapiExecutionException {

        // Replaced on both branches below, so this empty default is never what the method returns.
        String tableData = StringUtils.EMPTY;

        TransitionSessionInfoIterStartRequest sessionInfoIterStart = new TransitionSessionInfoIterStartRequest();
        // A null or zero record count sends the method straight to the message branch, so no next
        // or end call is made when there are no projects.
        TransitionSessionInfoIterStartResponse sessionInfoIterStartResponse = tsInstance
                .executeZapi(sessionInfoIterStart);

        // if there are no sessions, return the message instead of a table
        if (sessionInfoIterStartResponse.getRecords() == null
                || sessionInfoIterStartResponse.getRecords().longValue() == 0) {
            // The same text the printing variant shows, returned here as the result instead of
            // printed.
            tableData = "There are no projects.";
        } else {
            // One table is created before paging so that rows from every page build up in it and
            // render as a single block.
            Table sessionTable = constructSessionTable();

            TransitionSessionInfoIterNextRequest sessionInfoIterNext = new TransitionSessionInfoIterNextRequest();

            // Next calls address the iterator by the start tag and ask for at most
            // NUMBER_OF_RECORDS_PER_NEXT records per page.
            sessionInfoIterNext.setTag(sessionInfoIterStartResponse.getTag());
            sessionInfoIterNext.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);

            TransitionSessionInfoIterNextResponse sessionInfoIterNextResponse = null;

            do {
                // Unlike the printing variant, there is no empty-page check, so the loop runs
                // until a response reports a null or zero count.
                sessionInfoIterNextResponse = tsInstance.executeZapi(sessionInfoIterNext);

                // Unlike the interactive variant, all pages go into one table, so the output holds
                // every session.
                for (TransitionSessionInfo r : sessionInfoIterNextResponse.getSessionInfoRecords()) {
                    addSessionRecord(r, sessionTable);
                }

            } while (sessionInfoIterNextResponse.getRecords() != null
                    && sessionInfoIterNextResponse.getRecords().intValue() != 0);

            TransitionSessionInfoIterEndRequest sessionInfoIterEnd = new TransitionSessionInfoIterEndRequest();

            sessionInfoIterEnd.setTag(sessionInfoIterStartResponse.getTag());
            // The iterator is ended before the accumulated rows are rendered into text.
            tsInstance.executeZapi(sessionInfoIterEnd);

            // Rendering happens once, after every page has been read, so the header appears only
            // at the top.
            tableData = sessionTable.getTable();
        }

        // Either the "There are no projects." message or the full table text.
        return tableData;
    }

    /**
     * Six left-justified columns of widths 20, 15, 30, 30, 15 and 15; both the printing and the
     * string variants use this builder, so their layouts match.
     */
    private static Table constructSessionTable() {
        List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
        formats.add(new ColumnFormat(20, EJustification.LEFT, "Name"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Type"));
        formats.add(new ColumnFormat(30, EJustification.LEFT, "7-Mode system"));
        formats.add(new ColumnFormat(30, EJustification.LEFT, "Cluster-Mode system"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "State"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Status"));
        Table sessionTable = new Table(formats);
        return sessionTable;
    }

    /**
     * Builds one project row; the two system columns join host and vFiler, or cluster and SVM,
     * with a colon. For example, a 7-Mode host "fs1" with no vFiler gives "fs1:-", and a project
     * with no cluster info gives "-:-".
     */
    private static void addSessionRecord(TransitionSessionInfo record, Table sessionTable) {
        // Assumes the 7-Mode filer info is never null; only the cluster info is null-checked.
        String originHost = StringUtils.defaultIfBlank(record.getFilerInfo7Mode().getStorageSystemName(), EMPTYSTR);
        String originVfiler = StringUtils.defaultIfBlank(record.getFilerInfo7Mode().getVfilerName(), EMPTYSTR);
        // Default to "-" so that a project without cluster info still fills both halves of the
        // Cluster-Mode column.
        String targetCluster = EMPTYSTR;
        String targetVserver = EMPTYSTR;

        if (record.getClusterInfoCMode() != null) {
            targetCluster = StringUtils.defaultIfBlank(record.getClusterInfoCMode().getHostName(), EMPTYSTR);
            // When cluster info exists, the vserver info is assumed present.
            targetVserver = StringUtils.defaultIfBlank(record.getClusterInfoCMode().getVserverInfo().getName(),
                    EMPTYSTR);
        }

        // State and status come from separate fields and fill the last two columns, each "-" when
        // blank.
        String sessionState = StringUtils.defaultIfBlank(record.getSessionState(), EMPTYSTR);
        String sessionSubstate = StringUtils.defaultIfBlank(record.getSessionStatus(), EMPTYSTR);

        // Name and type are passed as they are and may be null; the system columns render as
        // "host:vfiler", with "-" for blank parts.
        sessionTable.addRow(Arrays.asList(record.getSessionName(), record.getSessionType(),
                originHost + ":" + originVfiler, targetCluster + ":" + targetVserver,
                sessionState, sessionSubstate));
    }

    /**
     * This method constructs and returns an aggregate table for the given list
     * of aggregates
     *
     * @param aggrList
     *            A List of AggrAttributes, each of which is output as a row of
     *            the returned table
     * @return a String representing a table to be output to console
     */
    public static String getAggrTable(List<AggrAttributes> aggrList) {
        // Stays empty unless the list holds at least one aggregate.
        String aggrTableData = StringUtils.EMPTY;
        // A null or empty list returns an empty string, not a message, unlike the other table
        // builders.
        if (aggrList != null && !aggrList.isEmpty()) {
            // Four columns: a 40-wide left-justified name and three centred columns of 15, 15 and
            // 30.
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(40, EJustification.LEFT, "Aggregate name"));
            columns.add(new ColumnFormat(15, EJustification.CENTER, "Size"));
            columns.add(new ColumnFormat(15, EJustification.CENTER, "Used(%)"));
            columns.add(new ColumnFormat(30, EJustification.CENTER, "Node"));
            Table aggrTable = new Table(columns);
            // One converter serves every row, with setSize called before each conversion.
            SimpleDataConverter converter = new SimpleDataConverter();

            for (AggrAttributes aggrInfo : aggrList) {
                List<String> row = new ArrayList<>();
                // The aggregate name is added as returned, without a "-" default.
                row.add(aggrInfo.getAggregateName());

                // A missing space attributes object leaves both the Size and Used cells null; when
                // it is present, the used percentage is read without a null check.
                if (aggrInfo.getAggrSpaceAttributes() == null) {
                    row.add(null);
                } else {
                    converter.setSize(aggrInfo.getAggrSpaceAttributes().getSizeTotal());
                    // SimpleDataConverter renders the total size in printable form.
                    row.add(converter.convertToPrintableFormat());
                }

                if (aggrInfo.getAggrSpaceAttributes() == null) {
                    row.add(null);
                }

                else {
                    // A literal "%" is appended to the used-capacity value, so a value of 42
                    // prints as "42%".
                    row.add((aggrInfo.getAggrSpaceAttributes().getPercentUsedCapacity().toString())
                            + "%");
                }

                // A null or empty node list leaves the Node cell null.
                if ((aggrInfo.getNodes() == null || aggrInfo.getNodes().isEmpty())) {
                    row.add(null);
                }

                else {
                    // Only the first node is shown, even when the aggregate lists several.
                    row.add(aggrInfo.getNodes().get(0));
                }

                // Cell order is name, size, used percentage, node, matching the four column
                // formats above.
                aggrTable.addRow(row);
            }

            aggrTableData = aggrTable.getTable();
        }

        return aggrTableData;
    }

    /**
     * Returns the volume information in table format for a session
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @param sessionName
     *            Name of the session.
     * @param vol7mode
     *            Name of the volume pair of which the information is to fetched
     *            can be null if interested in the information of all the volume
     *            pair of the session.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static String getVolumeInfoTable(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String vol7mode) throws CredentialBankException, ZapiExecutionException {

        // Set on both branches below.
        String volInfo = null;

        // A blank volume name gives the full pair table for the session. A specific volume gives
        // the single-pair key/value layout.
        if (StringUtils.isBlank(vol7mode)) {
            // Only the session info is fetched here, so the list table can pick its column layout
            // from the project state.
            TransitionSessionInfoGetRequest tsigReq = new TransitionSessionInfoGetRequest()
                    .withSessionName(sessionName);
            TransitionSessionInfoGetResponse tsigResp = tsInstance.executeZapi(tsigReq);

            TransitionSessionInfo tsInfo = tsigResp.getSessionInfo();
            // The session info is fetched so the column layout can depend on the session state.
            volInfo = getVolumeInfoTable(getVolPairInfo(tsInstance, sessionName), tsInfo);
        }

        else {
            // Passing a single VolumePairInfo selects the private key/value overload rather than
            // the list table.
            volInfo = getVolumeInfoTable(getVolPairInfo(tsInstance, sessionName, vol7mode));
        }

        return volInfo;
    }

    /**
     * This method constructs and returns a volume table for the given list of
     * volume pair info
     *
     * @param volumesInfo
     *            A list of volume pair info for which table is to be
     *            constructed.
     * @return a string representing the volumes information.
     */
    public static String getVolumeInfoTable(List<VolumePairInfo> volumesInfo,
            TransitionSessionInfo transitionSessionInfo) {
        // Set on both branches below.
        String tableData = null;
        // A null or empty list gives the "No volume pairs to display" message instead of a table.
        if (volumesInfo != null && !volumesInfo.isEmpty()) {

            // Selects between the two column layouts; it is false for every state but PREPARATION.
            boolean displayCmodeVolDetails = false;
            // Only the PREPARATION state shows the aggregate and cluster volume status columns.
            // The other states show current operation and comments instead. This call throws if
            // the session state is null.
            if (transitionSessionInfo.getSessionState().equals(TransitionSessionState.PREPARATION.getValue())) {
                displayCmodeVolDetails = true;
            }

            // Shared by the Comments column and every appendIfNotEmpty call so that the wrapping
            // matches the column width.
            int commentsWidth = 40;
            // Both layouts add up to 120 characters of column width: 18+19+19+19+20+25 here, and
            // 14+15+16+17+18+40 in the other branch.
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            if (displayCmodeVolDetails) {
                columns.add(new ColumnFormat(18, EJustification.LEFT, "7-Mode volume"));
                columns.add(new ColumnFormat(19, EJustification.LEFT, "Cluster volume"));
                columns.add(new ColumnFormat(19, EJustification.LEFT, "Aggregate"));
                columns.add(new ColumnFormat(19, EJustification.LEFT, "Transition Type"));
                columns.add(new ColumnFormat(20, EJustification.LEFT, "Snapmirror state"));
                columns.add(new ColumnFormat(25, EJustification.LEFT, "Cluster volume status"));
            } else {
                // Narrower name columns in this layout leave room for the 40-character Comments
                // column.
                columns.add(new ColumnFormat(14, EJustification.LEFT, "7-Mode volume"));
                columns.add(new ColumnFormat(15, EJustification.LEFT, "Cluster volume"));
                columns.add(new ColumnFormat(16, EJustification.LEFT, "Transition Type"));
                columns.add(new ColumnFormat(17, EJustification.LEFT, "Snapmirror state"));
                columns.add(new ColumnFormat(18, EJustification.LEFT, "Current Operation"));
                columns.add(new ColumnFormat(commentsWidth, EJustification.LEFT, "Comments"));
            }
            // Built once; every pair below adds one row to it.
            Table infoTable = new Table(columns);

            // Each pair gives one row, and which six values it holds depends on
            // displayCmodeVolDetails.
            for (VolumePairInfo volp : volumesInfo) {
                String originVolume = volp.getVolume7Mode();
                // A null or empty 7-Mode volume name becomes "-".
                originVolume = (originVolume == null || originVolume.isEmpty()) ? EMPTYSTR : originVolume;

                // The cluster volume name and state are taken as they are when the cluster info
                // exists, so they may be null.
                String targetVolume = (volp.getVolumeCModeInfo() == null) ? EMPTYSTR
                        : volp.getVolumeCModeInfo().getName();
                // Three outcomes: no cluster info gives "-", cluster info with a blank aggregate
                // gives "N/A", and otherwise the aggregate name.
                String aggrName = volp.getVolumeCModeInfo() == null ? EMPTYSTR
                        : (StringUtils.isBlank(volp.getVolumeCModeInfo().getAggregate()) ? NOTAPPLICABLESTR
                                : volp
                                .getVolumeCModeInfo().getAggregate());
                // The SnapMirror info object is assumed always present for each pair.
                String mirrorState = volp.getSnapmirrorInfo().getMirrorState();
                // A null mirror state becomes "-"; an empty string is kept.
                mirrorState = (mirrorState == null) ? EMPTYSTR : mirrorState;

                // The relationship status joins the mirror state in one "state/status" cell, which
                // reads "-/-" when both are null.
                String relationshipStatus = volp.getSnapmirrorInfo().getRelationshipStatus();
                relationshipStatus = (relationshipStatus == null) ? EMPTYSTR : relationshipStatus;

                // Missing cluster info shows "N/A" here, while the name and aggregate cells show
                // "-" in the same case.
                String cmodeVolStatus = volp.getVolumeCModeInfo() == null ? NOTAPPLICABLESTR
                        : volp.getVolumeCModeInfo().getCModeVolumeState();

                if (displayCmodeVolDetails) {

                    // PREPARATION row: the two volume names, aggregate, transition type,
                    // state/status, and cluster volume state.
                    infoTable.addRow(Arrays.asList(originVolume, targetVolume, aggrName,
                            volp.getVolumeTransitionType(), mirrorState + "/" + relationshipStatus,
                            cmodeVolStatus));
                } else {
                    // Stays "-" when the pair has no SnapMirror history records.
                    String currentOperation = EMPTYSTR;
                    // The history list is checked with CollectionUtils, so null and empty are
                    // treated alike.
                    List<SnapmirrorHistoryInfo> snapmirrorHistoryRecords = volp.getSnapmirrorHistoryRecords();
                    SnapmirrorHistoryInfo historyInfo = null;
                    if (CollectionUtils.isNotEmpty(snapmirrorHistoryRecords)) {
                        // Only the first history record is used, for both the current-operation
                        // column and the last-operation block.
                        historyInfo = snapmirrorHistoryRecords.get(0);
                        // A blank operation name shows as "-", and the status below follows the
                        // same rule.
                        String currentOperationName = StringUtils.isNotBlank(historyInfo.getCurrentOperationName())
                                ? historyInfo.getCurrentOperationName() : EMPTYSTR;
                        String currentStatus = StringUtils.isNotBlank(historyInfo.getCurrentStatus())
                                ? historyInfo.getCurrentStatus()
                                        : EMPTYSTR;
                                        // Shown as "operation/status", with "-" for either blank
                                        // part.
                                        currentOperation = currentOperationName + "/" + currentStatus;
                    }

                    // Collects the bulleted, wrapped entries for the Comments cell;
                    // appendIfNotEmpty starts each one on a fresh 40-character line.
                    StringBuffer comments = new StringBuffer();

                    // A pair-level error message replaces all SnapMirror transfer details; the two
                    // are never shown together.
                    if (!CommonUtil.isEmptyString(volp.getErrorMessage())) {
                        // Written as "Error: " followed by the message, wrapped to the comments
                        // width.
                        appendIfNotEmpty(comments, "Error: ", volp.getErrorMessage(),
                                commentsWidth);
                    } else {
                        // Every appendIfNotEmpty call skips a blank value, so only the transfer
                        // fields that have content add an entry.
                        appendIfNotEmpty(comments, "Current transfer error: ",
                                volp.getSnapmirrorInfo().getCurrentTransferError(), commentsWidth);

                        appendIfNotEmpty(comments, "Last transfer error: ",
                                volp.getSnapmirrorInfo().getLastTransferError(), commentsWidth);

                        // A null size skips the entry entirely; otherwise the long value is
                        // wrapped in a BigInteger for SimpleDataConverter.
                        if (volp.getSnapmirrorInfo().getLastTransferSize() != null) {
                            appendIfNotEmpty(
                                    comments,
                                    "Last transfer size: ",
                                    new SimpleDataConverter(BigInteger.valueOf(volp.getSnapmirrorInfo()
                                            .getLastTransferSize().longValue())).convertToPrintableFormat(),
                                            commentsWidth);
                        }

                        // A missing duration is passed as "", which appendIfNotEmpty treats as
                        // blank, so no empty "Last transfer duration" entry appears.
                        appendIfNotEmpty(
                                comments,
                                "Last transfer duration: ",
                                volp.getSnapmirrorInfo().getLastTransferDuration() != null ? CommonUtil
                                        .getReadableTime(volp.getSnapmirrorInfo().getLastTransferDuration().toString())
                                        : "", commentsWidth);

                        // getTime yields milliseconds, divided by 1000 into whole seconds before
                        // getReadableTime; for example, 90000 ms is passed as "90".
                        appendIfNotEmpty(
                                comments,
                                "Lag time: ",
                                volp.getSnapmirrorInfo().getLagTime() != null ? CommonUtil
                                        .getReadableTime(volp.getSnapmirrorInfo().getLagTime().getTime() / 1000 + "")
                                        : "", commentsWidth);

                        // The last-operation block is only added when the history has a reason
                        // message or a corrective action, so history records without error detail
                        // add nothing.
                        if (historyInfo != null && (StringUtils.isNotBlank(historyInfo.getReasonMessage())
                                || StringUtils.isNotBlank(historyInfo.getCorrectiveAction()))) {
                            // A blank last operation name shows as "-", and so does a blank last
                            // status below.
                            String lastOperationName = StringUtils.isNotBlank(historyInfo.getLastOperationName())
                                    ? historyInfo.getLastOperationName() : EMPTYSTR;
                            String lastStatus = StringUtils.isNotBlank(historyInfo.getLastStatus())
                                    ? historyInfo.getLastStatus()
                                            : EMPTYSTR;
                                            // Built only from the reason code and message; with
                                            // just a code it reads "Error Code: X. ".
                                            StringBuffer errorString = new StringBuffer();
                                            if (StringUtils.isNotBlank(historyInfo.getReasonCode())) {
                                                errorString.append("Error Code: ").append(historyInfo.getReasonCode())
                                                .append(". ");
                                            }
                                            // Appended after the code, so both together read
                                            // "Error Code: X. Error Message: Y".
                                            if (StringUtils.isNotBlank(historyInfo.getReasonMessage())) {
                                                errorString.append("Error Message: ").append(historyInfo.getReasonMessage());
                                            }
                                            // An empty title means the separator and error entries
                                            // carry only the bullet and no label.
                                            String seperator = "";
                                            // A separator line of commentsWidth - 2 dashes; with
                                            // the 2-character margin it fills exactly one wrapped
                                            // line of the Comments column.
                                            appendIfNotEmpty(comments, seperator,
                                                    StringUtils.rightPad(seperator, commentsWidth - 2, "-"),
                                                    commentsWidth);
                                            // Shown as "operation/status", with "-" standing in
                                            // for either blank part.
                                            appendIfNotEmpty(comments, "Last Operation: ",
                                                    lastOperationName + "/" + lastStatus, commentsWidth);
                                            // When the history has a corrective action but no
                                            // reason code or message, errorString is blank and
                                            // this entry adds nothing.
                                            appendIfNotEmpty(comments, seperator, errorString.toString(), commentsWidth);
                                            // A blank corrective action is skipped like any other
                                            // empty value.
                                            appendIfNotEmpty(comments, "Corrective Action: ",
                                                    historyInfo.getCorrectiveAction(), commentsWidth);
                        }
                    }

                    // Non-PREPARATION row: the two volume names, transition type, state/status,
                    // current operation, and the assembled comments.
                    infoTable.addRow(Arrays.asList(originVolume, targetVolume, volp.getVolumeTransitionType(),
                            mirrorState + "/" + relationshipStatus, currentOperation,
                            comments.toString()));
                }
            }
            // Rendered once after every pair has been added.
            tableData = infoTable.getTable();
        } else {
            tableData = "No volume pairs to display";
        }
        // Either the rendered table or the no-pairs message.
        return tableData;
    }

    /**
     * Appends one "title + value" entry to a cell, word-wrapped to fieldWidth, assuming the Table
     * wraps the cell at the same width.
     */
    private static void appendIfNotEmpty(StringBuffer message, String title, String value, int fieldWidth) {
        // Blank or null values add nothing, not even the title, so an empty field leaves no line
        // in the comments.
        if (!StringUtils.isBlank(value)) {
            // Pads the buffer up to the next multiple of fieldWidth so each entry starts on a
            // fresh wrapped line of the Comments cell. For example, 50 characters at width 40 get
            // 30 spaces, making 80.
            int padLength = message.length() % fieldWidth;
            // A remainder of zero means the buffer already ends on a line boundary, so no padding
            // is added.
            padLength = padLength == 0 ? 0 : fieldWidth - padLength;

            // With an empty buffer the remainder is 0, so the first entry gets no padding.
            message.append(StringUtils.rightPad("", padLength));

            // Two characters of every wrapped line are reserved for the bullet or its indent,
            // leaving fieldWidth - 2 for text.
            int margin = 2;
            // Splits title plus value into chunks of fieldWidth - 2 characters; the lookbehind on
            // \G cuts after every full chunk, so 45 characters at width 40 give chunks of 38 and
            // 7.
            String[] splitted = (title + value).toString().split("(?<=\\G.{" + (fieldWidth - margin) + "})");

            // Worked example at width 40: "Error: " plus a 50-character message is 57 characters,
            // split into 38 and 19, written as 40 and 21 characters for 61 in all; the next entry
            // is then padded by 19 spaces up to 80.
            for (int i = 0; i < splitted.length; i++) {
                if (i == 0) {
                    // The first chunk is prefixed with "* " (the star padded to the 2-character
                    // margin), so each entry starts with a bullet.
                    splitted[i] = StringUtils.rightPad("*", margin) + splitted[i];
                } else {
                    // Continuation chunks get two spaces, so every wrapped line is margin +
                    // (fieldWidth - margin) = fieldWidth characters and stays aligned.
                    splitted[i] = StringUtils.rightPad(" ", margin) + splitted[i];
                }

                // Chunks are appended back to back with no line breaks; the wrapping appears only
                // because Table cuts the cell every fieldWidth characters.
                message.append(splitted[i]);
            }
        }
    }

    /**
     * Key/value block with labels right-aligned to 25 characters, a centred colon in 3 characters,
     * and values padded to 50.
     */
    private static String getVolumeInfoTable(VolumePairInfo volPairInfo) {

        // Labels are right-aligned within 25 characters, so the colons line up across all six
        // lines.
        final int headerLen = 25;
        final int colonLen = 3;
        final int vaolueLen = 50;

        // Each line is label, centred colon and padded value followed by '\n'; for example,
        // "Aggregate" gets 16 leading spaces to reach 25, then " : ".
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(StringUtils.leftPad("7-Mode Volume", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // The 7-Mode volume and the transition type are not defaulted, so a null is passed
        // straight to rightPad.
        stringBuffer.append(StringUtils.rightPad(volPairInfo.getVolume7Mode(), vaolueLen));
        // Each value is padded to 50 before the newline, so every line is 78 characters plus '\n'
        // when the value fits.
        stringBuffer.append('\n');

        // The cluster volume line defaults to "-" when there is no cluster info or the name is
        // blank.
        stringBuffer.append(StringUtils.leftPad("Cluster-Mode Volume", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));

        // No cluster info yields null here, which defaultIfBlank below turns into "-".
        String cmodeVol = volPairInfo.getVolumeCModeInfo() == null ? null : volPairInfo.getVolumeCModeInfo().getName();
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(cmodeVol, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Aggregate", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));

        // No cluster info gives "-", while cluster info with a blank aggregate gives "N/A".
        String aggr = volPairInfo.getVolumeCModeInfo() == null ? null
                : (StringUtils.isBlank(volPairInfo.getVolumeCModeInfo().getAggregate()) ? NOTAPPLICABLESTR
                        : volPairInfo.getVolumeCModeInfo()
                        .getAggregate());
        // A null aggr from missing cluster info becomes "-", while a blank aggregate was already
        // set to "N/A".
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(aggr, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        // The SnapMirror line joins state and status with "/".
        stringBuffer.append(StringUtils.leftPad("Snapmirror state", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // Each half defaults to "-", so missing values give "-/-" just as in the list table.
        String snapmirrorState = StringUtils
                .defaultIfBlank(volPairInfo.getSnapmirrorInfo().getMirrorState(), EMPTYSTR)
                + "/"
                + StringUtils.defaultIfBlank(volPairInfo.getSnapmirrorInfo().getRelationshipStatus(), EMPTYSTR);
        stringBuffer.append(StringUtils.rightPad(snapmirrorState, vaolueLen));
        stringBuffer.append('\n');

        // The cluster volume status line has no "N/A" case.
        stringBuffer.append(StringUtils.leftPad("Cluster-Mode volume status", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));

        // Missing cluster info or a blank state both show "-" here, whereas the list table shows
        // "N/A" for missing cluster info.
        String volPairStatus = volPairInfo.getVolumeCModeInfo() == null ? null
                : volPairInfo.getVolumeCModeInfo().getCModeVolumeState();
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(volPairStatus, EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        // The transition type line comes last, after the status.
        stringBuffer.append(StringUtils.leftPad("Transition type", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(StringUtils.rightPad(volPairInfo.getVolumeTransitionType(), vaolueLen));
        stringBuffer.append('\n');

        // The text ends with a newline from the last line.
        return stringBuffer.toString();
    }

    /**
     * Returns the lif information in table format for a session
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @param sessionName
     *            Name of the session.
     * @param ipAddr
     *            IP address of the lif of which the information is to fetched;
     *            can be blank if interested in the information of all the lifs
     *            of the session.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static String getLifInfoTable(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String ipAddr) throws CredentialBankException, ZapiExecutionException {

        // Set on both branches below.
        String volInfo = null;

        // A blank address lists all LIFs of the session; otherwise one LIF is shown as key/value
        // lines.
        if (StringUtils.isBlank(ipAddr)) {

            // The list overload renders a column table, or "No IP addresses to display" when the
            // session has no LIFs.
            volInfo = getLifInfoTable(getLifInfo(tsInstance, sessionName));
        }

        else {
            // With an address, the single fetched LIF goes to the key/value overload.
            volInfo = getLifInfoTable(getLifInfo(tsInstance, sessionName, ipAddr));
        }

        return volInfo;
    }

    /**
     * Fetches one LIF of the session by IP address in a single call, with no iterator.
     */
    public static ClusterModeLifInformation getLifInfo(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String ipAddr) throws CredentialBankException, ZapiExecutionException {
        TransitionSessionLifGetInfoRequest sessionLifGetInfoRequest = new TransitionSessionLifGetInfoRequest()
                .withSessionName(sessionName).withIpAddress(ipAddr);
        TransitionSessionLifGetInfoResponse lifGetInfoResponse = tsInstance.executeZapi(sessionLifGetInfoRequest);
        // getLifInfoTable(ClusterModeLifInformation) reads fields from this value directly, so
        // that caller needs it to be non-null.
        return lifGetInfoResponse.getLifInfo();
    }

    /**
     * This method constructs and returns a lif table for the given list of lifs
     *
     * @param lifInfoList
     *            A list of lifs for which table is to be constructed.
     * @return a string representing the lifs information.
     */
    public static String getLifInfoTable(List<ClusterModeLifInformation> lifInfoList) {
        String tableData = null;
        // A null or empty list gives a message instead of a table.
        if (lifInfoList != null && !lifInfoList.isEmpty()) {

            // Six columns with widths 16, 16, 16, 25, 10 and 20; the two home columns are centred
            // and the rest left-justified.
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(16, EJustification.LEFT, "IP address"));
            columns.add(new ColumnFormat(16, EJustification.LEFT, "Netmask"));
            columns.add(new ColumnFormat(16, EJustification.LEFT, "Gateway"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "Home node"));
            columns.add(new ColumnFormat(10, EJustification.CENTER, "Home port"));
            columns.add(new ColumnFormat(20, EJustification.LEFT, "LIF status"));

            // Built once; every LIF adds one row.
            Table infoTable = new Table(columns);

            // Each field defaults to "-" when blank, so a LIF with only an address prints five
            // dashes after it.
            for (ClusterModeLifInformation lifInfo : lifInfoList) {
                String ipAddress = StringUtils.defaultIfBlank(lifInfo.getIpAddress(), EMPTYSTR);
                String netmask = StringUtils.defaultIfBlank(lifInfo.getNetmask(), EMPTYSTR);
                String gateway = StringUtils.defaultIfBlank(lifInfo.getDefaultGateway(), EMPTYSTR);
                String homeNode = StringUtils.defaultIfBlank(lifInfo.getHomeNode(), EMPTYSTR);
                String homePort = StringUtils.defaultIfBlank(lifInfo.getHomePort(), EMPTYSTR);
                String lifState = StringUtils.defaultIfBlank(lifInfo.getCModeLifState(), EMPTYSTR);

                // Cell order matches the column formats: address, netmask, gateway, home node,
                // home port, state.
                infoTable.addRow(Arrays.asList(ipAddress, netmask, gateway, homeNode, homePort, lifState));
            }
            // Rendered after every LIF has been added.
            tableData = infoTable.getTable();
        } else {
            tableData = "No IP addresses to display";
        }
        return tableData;
    }

    /**
     * Same 25/3/50 key/value layout as the single volume view; the IP address alone is not
     * defaulted to "-".
     */
    public static String getLifInfoTable(ClusterModeLifInformation lifInfo) {

        // Same widths as the single volume view, so both key/value outputs align the same way.
        final int headerLen = 25;
        final int colonLen = 3;
        final int vaolueLen = 50;

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(StringUtils.leftPad("IP address", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // The address is padded as returned, with no "-" default.
        stringBuffer.append(StringUtils.rightPad(lifInfo.getIpAddress(), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Netmask", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        // Netmask and the fields after it default to "-" when blank.
        stringBuffer.append(StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getNetmask(), EMPTYSTR), vaolueLen));
        stringBuffer.append('\n');

        stringBuffer.append(StringUtils.leftPad("Gateway", headerLen));
        stringBuffer.append(StringUtils.center(":", colonLen));
        stringBuffer.append(
                StringUtils.rightPad(StringUtils.defaultIfBlank(lifInfo.getDefaultGateway(), EMPTYSTR), vaolueLen));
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

        // Six lines, each ending in '\n'.
        return stringBuffer.toString();
    }

    /**
     * Gets information of a session to show
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @param sessionName
     *            Name of the session.
     * @return information of a session as a table.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static String getSessionInfoData(ZapiRunnerTransitionServer tsInstance,
            String sessionName) throws CredentialBankException, ZapiExecutionException {
        // The Formatter writes into this builder, which is read after the Formatter is closed.
        StringBuilder stringBuilder = new StringBuilder();
        // Locale.US keeps formatting independent of the JVM default locale.
        Formatter formatter = new Formatter(stringBuilder, Locale.US);
        // The request asks for volume SnapMirror info, and the volume pairs used later in this
        // method are read from this same response.
        TransitionSessionInfoGetRequest tsigReq = new TransitionSessionInfoGetRequest().withSessionName(sessionName)
                .withFetchVolumeSnapmirrorInfo(true);
        TransitionSessionInfoGetResponse tsigResp = tsInstance.executeZapi(tsigReq);
        // Most of the report's top section is read from this one object.
        TransitionSessionInfo tsInfo = tsigResp.getSessionInfo();

        // Blank state and status become "-"; the version, name and type lines below are printed as
        // returned.
        String sessionState = StringUtils.defaultIfBlank(tsInfo.getSessionState(), EMPTYSTR);
        String sessionSubstate = StringUtils.defaultIfBlank(tsInfo.getSessionStatus(), EMPTYSTR);
        // Labels are right-aligned in 35 characters, followed by " : " and the value.
        String fmtStr = "%35s : %s\n";
        // Every line uses fmtStr; for example, "Version" is right-aligned in 35 characters,
        // followed by " : " and the value.
        formatter.format(fmtStr, "Version", tsInfo.getVersion());
        formatter.format(fmtStr, "Project name", tsInfo.getSessionName());
        formatter.format(fmtStr, "Project state", sessionState);
        formatter.format(fmtStr, "Project status", sessionSubstate);
        formatter.format(fmtStr, "Project type", tsInfo.getSessionType());
        // The apply-configuration flag prints as "Yes" or "No".
        formatter.format(fmtStr, "Apply configuration", tsInfo.isApplyConfig() ? "Yes" : "No");
        // Printed as returned; a null value is written by Formatter as "null".
        formatter.format(fmtStr, "7-Mode system FQDN", tsInfo.getFilerInfo7Mode().getStorageSystemName());
        formatter.format(fmtStr, "7-Mode version", tsInfo.getFilerInfo7Mode().getVersion());

        // The vFiler line appears only when a vFiler name is set.
        if (!StringUtils.isEmpty((tsInfo.getFilerInfo7Mode().getVfilerName()))) {
            formatter.format(fmtStr, "vFiler unit", tsInfo.getFilerInfo7Mode().getVfilerName());
        }

        // A blank data-copy address shows "-", as does a blank multipath address below.
        String dataCopyIp = tsInfo.getFilerInfo7Mode().getDataCopyIpaddress();
        formatter.format(fmtStr, "Data-copy IP address",
                (StringUtils.isNotBlank(dataCopyIp)) ? dataCopyIp : "-");
        String alternateIp = tsInfo.getFilerInfo7Mode().getAlternateIp();
        formatter.format(fmtStr, "Multipath IP address",
                StringUtils.isBlank(alternateIp) ? EMPTYSTR : alternateIp);

        // These defaults hold when the project has no cluster info.
        String targetCluster = EMPTYSTR;
        String targetVserver = EMPTYSTR;
        String targetVersion = "-";
        // Empty by default, so the IPspace line is left out for projects without cluster info.
        String ipSpace = "";

        // All cluster-side values are filled in only when cluster info exists.
        if (tsInfo.getClusterInfoCMode() != null) {
            targetCluster = tsInfo.getClusterInfoCMode().getHostName();
            targetCluster = targetCluster == null ? EMPTYSTR : targetCluster;

            // The SVM name, root aggregate, state and IPspace all come from this one object.
            VserverInformation vserverInfo = tsInfo.getClusterInfoCMode().getVserverInfo();
            targetVserver = vserverInfo.getName();
            targetVserver = targetVserver == null ? EMPTYSTR : targetVserver;

            String aggr = vserverInfo.getRootVolumeAggregate();
            if (!StringUtils.isBlank(aggr)) {
                // SVM information builds up as "name[:rootAggregate][:state]", skipping blank
                // parts.
                targetVserver = targetVserver + ":";
                targetVserver = targetVserver + aggr;
            }

            // Appending the state after an optional aggregate gives, for example,
            // "svm1:aggr1:running" or "svm1:running".
            String status = vserverInfo.getState();
            if (!StringUtils.isBlank(status)) {
                targetVserver = targetVserver + ":";
                targetVserver = targetVserver + status;
            }

            // A null cluster version becomes "-".
            targetVersion = tsInfo.getClusterInfoCMode().getVersion();
            targetVersion = targetVersion == null ? EMPTYSTR : targetVersion;
            // Kept as returned; the IPspace line is printed only when it is not blank.
            ipSpace = vserverInfo.getIpspace();
        }

        // The cluster name, version and SVM lines always print, using "-" when cluster info is
        // absent.
        formatter.format(fmtStr, "Cluster-Mode system FQDN", targetCluster);
        formatter.format(fmtStr, "Cluster-Mode system Version", targetVersion);
        formatter.format(fmtStr, "SVM information", targetVserver);

        if (StringUtils.isNotBlank(ipSpace)) {
            formatter.format(fmtStr, "SVM IPspace", ipSpace);
        }

        // The schedule name line appears only when a name is set.
        if (StringUtils.isNotBlank(tsInfo.getScheduleName())) {
            formatter.format(fmtStr, "SnapMirror schedule", tsInfo.getScheduleName());
        }

        // Properties are fetched with a separate iterator. Only the mount policy and the audit
        // save-as path are shown, each only when it is present and resolvable.
        Map<String, TransitionApiProperty> sessionPropertiesMap = getPropertyMap(tsInstance,
                tsInfo.getSessionName());
        // An empty or null property map skips both property lines.
        if (MapUtils.isNotEmpty(sessionPropertiesMap)) {
            // Looked up by the property name string from the enum, which matches the keys
            // getPropertyMap stores.
            TransitionApiProperty apiMountPolicyPropertyInfo = sessionPropertiesMap
                    .get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName());
            if (apiMountPolicyPropertyInfo != null) {
                TransitionSessionProperty mountPolicyProperty = apiMountPolicyPropertyInfo.getPropertyInfo();
                String mountPolicyValue = mountPolicyProperty.getPropertyValue();
                // The stored value is mapped to a VolumeMountPolicy; a null result leaves the
                // mount policy line out.
                VolumeMountPolicy mountPolicy = VolumeMountPolicy.getMountPolicyByValue(mountPolicyValue);
                if (mountPolicy != null) {
                    // The label is the property's own summary text and the value is the policy's
                    // summary, not the raw stored value.
                    formatter.format(fmtStr, mountPolicyProperty.getSummary(), mountPolicy.getSummary());
                }
            }

            TransitionApiProperty auditPathApiPropertyInfo = sessionPropertiesMap
                    .get(SessionPropertyNameEnums.CLUSTER_AUDIT_SAVEAS_PATH.getPropertyName());
            if (auditPathApiPropertyInfo != null) {
                TransitionSessionProperty auditPathProperty = auditPathApiPropertyInfo.getPropertyInfo();
                // Printed only for a non-blank path; the label comes from the property's summary
                // and the value is shown raw.
                if (StringUtils.isNotBlank(auditPathProperty.getPropertyValue())) {
                    formatter.format(fmtStr, auditPathProperty.getSummary(), auditPathProperty.getPropertyValue());
                }
            }
        }

        // A "primary" session lists its secondary clusters and a "secondary" session lists its
        // 7-Mode primaries; other types list neither. This call throws if the session type is
        // null.
        if (tsInfo.getSessionType().equals("primary")) {
            // Each secondary cluster is written as "host:SVM", so two clusters read "c1:svm1,
            // c2:svm2".
            List<ClusterModeStorageSystemInfo> infoList = getSecondaryCModeInfo(tsInstance, sessionName);
            StringBuilder secCModeInfo = new StringBuilder();
            // Counting from 1 makes counter equal to the list size on the final entry, which is
            // how the trailing separator is skipped.
            int counter = 1;
            for (ClusterModeStorageSystemInfo info : infoList) {
                secCModeInfo.append(info.getHostName());
                secCModeInfo.append(':');
                secCModeInfo.append(info.getVserverInfo().getName());
                // The counter adds a ", " between entries but none after the last.
                if (counter != infoList.size()) {
                    secCModeInfo.append(", ");
                }
                counter++;
            }
            // An empty list leaves the builder blank, which prints "-".
            formatter.format(fmtStr, "Secondary cluster details",
                    StringUtils.isBlank(secCModeInfo.toString()) ? EMPTYSTR : secCModeInfo.toString());
        } else if (tsInfo.getSessionType().equals("secondary")) {
            // Each 7-Mode primary is written as "source:management:data-copy:multipath", with
            // entries separated by ", ".
            List<SevenModePrimaryInfo> infoList = getPrimary7ModeInfo(tsInstance, sessionName);
            StringBuilder pri7ModeInfo = new StringBuilder();
            int counter = 1;
            for (SevenModePrimaryInfo info : infoList) {
                pri7ModeInfo.append(info.getSourceHost());
                pri7ModeInfo.append(':');
                pri7ModeInfo.append(info.getManagementIpaddress());
                pri7ModeInfo.append(':');
                pri7ModeInfo.append(info.getDataCopyIpaddress());
                pri7ModeInfo.append(':');
                // Only the multipathing address defaults to "-"; other null fields print as
                // "null".
                pri7ModeInfo.append(StringUtils.defaultIfBlank(info.getMultipathingIpaddress(), EMPTYSTR));
                if (counter != infoList.size()) {
                    pri7ModeInfo.append(", ");
                }
                counter++;
            }
            // An empty list prints "-", as for secondary clusters.
            formatter.format(fmtStr, "Primary 7-Mode details",
                    StringUtils.isBlank(pri7ModeInfo.toString()) ? EMPTYSTR : pri7ModeInfo.toString());
        }

        // A null schedule name fetches every schedule of the project.
        List<ScheduleInfo> schedulesList = getScheduleInfoList(tsInstance, sessionName, null);
        // The schedule table is printed only when at least one schedule exists, and a blank line
        // comes before it.
        if (CollectionUtils.isNotEmpty(schedulesList)) {
            formatter.format("%s", NEW_LINE);
            formatter.format("%s", getSchedulesInfoTable(schedulesList));
        }

        // Volume pairs come from the session info fetched above, not from a separate iterator.
        List<VolumePairInfo> volumePairs = tsInfo.getVolumePairInfoRecords();

        if (CollectionUtils.isNotEmpty(volumePairs)) {
            formatter.format("%s", NEW_LINE);
            // tsInfo is passed so that the volume table's columns follow the project state.
            formatter.format("%s", getVolumeInfoTable(volumePairs, tsInfo));
        }

        // LIFs are fetched with their own iterator, separate from the session info.
        List<ClusterModeLifInformation> lifInformation = getLifInfo(tsInstance, sessionName);

        if (CollectionUtils.isNotEmpty(lifInformation)) {
            formatter.format("%s", NEW_LINE);
            formatter.format("%s", getLifInfoTable(lifInformation));
        }

        // getDetailedSessionStatusMessage always returns at least a newline, which isBlank treats
        // as blank, so the summary appears only when a message was produced.
        String sessionStatusMsg = getDetailedSessionStatusMessage(tsInfo);
        if (!StringUtils.isBlank(sessionStatusMsg)) {
            // The "SUMMARY:" heading is underlined with '-' by ConsoleUtil and set off by
            // newlines.
            formatter.format("%s", NEW_LINE + ConsoleUtil.getUnderlinedText("SUMMARY:", '-') + NEW_LINE);
            formatter.format("%s", sessionStatusMsg);
        }

        // Closing the Formatter does not clear stringBuilder, whose text is returned next.
        formatter.close();
        return stringBuilder.toString();
    }

    /**
     * Fetches the project's 7-Mode primaries and renders them as a four-column table, or
     * NO_DATA_TO_DISPLAY when none are returned.
     */
    public static String getPrimary7ModeTable(ZapiRunnerTransitionServer tsZapiRunner, String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<SevenModePrimaryInfo> infoList = getPrimary7ModeInfo(tsZapiRunner, sessionName);
        String tableData = StringUtils.EMPTY;
        // The empty check goes through CommonUtil.isEmtyList before any table is built.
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
                // Values are passed to the row as returned, without "-" defaults.
                infoTable.addRow(Arrays.asList(info.getSourceHost(),
                        info.getManagementIpaddress(),
                        info.getDataCopyIpaddress(),
                        info.getMultipathingIpaddress()));
            }
            tableData = infoTable.getTable();
        }
        return tableData;
    }

    /**
     * Fetches the project's secondary clusters and renders host and SVM columns, or
     * NO_DATA_TO_DISPLAY when none are returned.
     */
    public static String getSecondaryCModeTable(ZapiRunnerTransitionServer tsZapiRunner, String sessionName)
            throws CredentialBankException, ZapiExecutionException {
        List<ClusterModeStorageSystemInfo> infoList = getSecondaryCModeInfo(tsZapiRunner, sessionName);

        String tableData = StringUtils.EMPTY;
        if (CommonUtil.isEmtyList(infoList)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Cluster-Mode Host Name"));
            columns.add(new ColumnFormat(15, EJustification.LEFT, "SVM"));
            Table infoTable = new Table(columns);

            for (ClusterModeStorageSystemInfo info : infoList) {
                // The SVM name is read from each cluster's vserver info.
                infoTable.addRow(Arrays.asList(info.getHostName(),
                        info.getVserverInfo().getName()));
            }
            tableData = infoTable.getTable();
        }
        return tableData;
    }

    /**
     * Builds a message only for the COPY and PRECUTOVER states with the listed statuses. Any other
     * combination yields just a newline.
     */
    public static String getDetailedSessionStatusMessage(TransitionSessionInfo tsInfo) {
        // At most one of the branches below appends, so the builder holds no more than one message
        // before the newline.
        StringBuilder sessionStatus = new StringBuilder();

        // The constant is on the left, so a null session state simply fails to match.
        if (TransitionSessionState.COPY.getValue().equals(tsInfo.getSessionState())) {
            if (TransitionSessionSubstate.COPY_UPDATE.getValue().equals(tsInfo.getSessionStatus())) {
                // The update message takes the state, the status and the project name as
                // arguments.
                sessionStatus.append(MsgKey.SESSION_STATUS_COPY_COPYUPDATE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(), tsInfo.getSessionName()));
            } else if (TransitionSessionSubstate.COPY_BASELINE.getValue().equals(tsInfo.getSessionStatus())) {
                // The baseline message also gets the COPY state and COPY_UPDATE status names.
                sessionStatus.append(MsgKey.SESSION_STATUS_COPY_COPYBASELINE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(),
                                TransitionSessionState.COPY.getValue(),
                                TransitionSessionSubstate.COPY_UPDATE.getValue()));
            } else if (TransitionSessionSubstate.COPY_PAUSE.getValue().equals(tsInfo.getSessionStatus())) {
                // The COPY pause message takes the same three arguments as the update message.
                sessionStatus.append(MsgKey.SESSION_STATUS_COPY_PAUSE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(), tsInfo.getSessionName()));
            }
        } else if (TransitionSessionState.PRECUTOVER.getValue().equals(tsInfo.getSessionState())) {
            // In PRECUTOVER there are three recognised statuses: copy update, read-write and
            // pause.
            if (TransitionSessionSubstate.COPY_UPDATE.getValue().equals(tsInfo.getSessionStatus())) {
                sessionStatus.append(MsgKey.SESSION_STATUS_PRECUTOVER_COPYUPDATE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(), tsInfo.getSessionName()));
            } else if (TransitionSessionSubstate.READ_WRITE.getValue().equals(tsInfo.getSessionStatus())) {
                sessionStatus.append(MsgKey.SESSION_STATUS_PRECUTOVER_READWRITE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(), tsInfo.getSessionName()));
            } else if (TransitionSessionSubstate.COPY_PAUSE.getValue().equals(tsInfo.getSessionStatus())) {
                // PRECUTOVER with a paused status reuses the COPY pause message.
                sessionStatus.append(MsgKey.SESSION_STATUS_COPY_PAUSE_MESSAGE
                        .localize(tsInfo.getSessionState(), tsInfo.getSessionStatus(), tsInfo.getSessionName()));
            }
        }

        // The newline is appended after a matched message as well, so every result ends with a
        // line break.
        sessionStatus.append(NEW_LINE);

        return sessionStatus.toString();
    }

    /**
     * Pages through every volume pair of the session and returns them in the order the server
     * sends them.
     */
    private static List<VolumePairInfo> getVolPairInfo(ZapiRunnerTransitionServer tsInstance,
            String sessionName) throws CredentialBankException, ZapiExecutionException {

        List<VolumePairInfo> volumePairInfo = new ArrayList<VolumePairInfo>();

        TransitionSessionVolumePairInfoIterStartRequest sessionVolumePairInfoIterStartRequest = new TransitionSessionVolumePairInfoIterStartRequest();
        TransitionSessionVolumePairInfoIterStartResponse sessionVolumePairInfoIterStartResponse = tsInstance
                .executeZapi(
                        sessionVolumePairInfoIterStartRequest.withSessionName(sessionName));

        // The tag and page maximum are set once and this same request goes out for every page.
        TransitionSessionVolumePairInfoIterNextRequest sessionVolumePairInfoIterNextRequest = new TransitionSessionVolumePairInfoIterNextRequest()
                .withTag(sessionVolumePairInfoIterStartResponse.getTag()).withMaximum(NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionVolumePairInfoIterNextResponse sessionVolumePairInfoIterNextResponse = null;

        // Pages until a next call reports zero records. This relies on getRecords never being
        // null, since it is unboxed without a check.
        do {
            sessionVolumePairInfoIterNextResponse = tsInstance.executeZapi(sessionVolumePairInfoIterNextRequest);
            // Each page's record list is appended whole.
            volumePairInfo.addAll(sessionVolumePairInfoIterNextResponse.getRecordList());

        } while (sessionVolumePairInfoIterNextResponse.getRecords().intValue() > 0);

        // Ended only after paging finishes, using the tag from the start response.
        TransitionSessionVolumePairInfoIterEndRequest sessionVolumePairInfoIterEndRequest = new TransitionSessionVolumePairInfoIterEndRequest();
        tsInstance.executeZapi(
                sessionVolumePairInfoIterEndRequest.withTag(sessionVolumePairInfoIterStartResponse.getTag()));

        return volumePairInfo;
    }

    /**
     * Collects every property of the session into a map keyed by property name.
     */
    public static Map<String, TransitionApiProperty> getPropertyMap(ZapiRunnerTransitionServer tsInstance,
            String sessionName) throws CredentialBankException, ZapiExecutionException {

        // A HashMap, so callers get no defined order and look properties up by name.
        Map<String, TransitionApiProperty> propertyMap = new HashMap<String, TransitionApiProperty>();

        // No property name is set on this start request, so the iterator lists every property of
        // the session.
        TransitionSessionPropertyGetIterStartRequest sessionPropertyIterStartRequest = new TransitionSessionPropertyGetIterStartRequest();
        TransitionSessionPropertyGetIterStartResponse sessionPropertyIterStartResponse = tsInstance
                .executeZapi(sessionPropertyIterStartRequest.withSessionName(sessionName));

        // Pages are requested with the shared page size and the start tag.
        TransitionSessionPropertyGetIterNextRequest sessionPropertyIterNextRequest = new TransitionSessionPropertyGetIterNextRequest()
                .withTag(sessionPropertyIterStartResponse.getTag()).withMaximum(NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionPropertyGetIterNextResponse sessionPropertyIterNextResponse = null;

        do {
            sessionPropertyIterNextResponse = tsInstance.executeZapi(sessionPropertyIterNextRequest);
            for (TransitionApiProperty propertyRecord : sessionPropertyIterNextResponse.getRecordList()) {
                // Keyed by property name; a repeated name keeps the last record seen.
                propertyMap.put(propertyRecord.getPropertyInfo().getPropertyName(), propertyRecord);
            }

        } while (sessionPropertyIterNextResponse.getRecords().intValue() > 0);

        // The property iterator is ended after the last page has been read.
        TransitionSessionPropertyGetIterEndRequest sessionPropertyIterEndRequest = new TransitionSessionPropertyGetIterEndRequest();
        tsInstance.executeZapi(sessionPropertyIterEndRequest.withTag(sessionPropertyIterStartResponse.getTag()));
        return propertyMap;
    }

    /**
     * Fetches one pair by its 7-Mode volume name in a single call, with no iterator.
     */
    private static VolumePairInfo getVolPairInfo(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String volumeName7Mode) throws CredentialBankException, ZapiExecutionException {
        TransitionSessionVolumePairGetInfoRequest sessionVolumePairGetInfoRequest = new TransitionSessionVolumePairGetInfoRequest()
                .withSessionName(sessionName).withVolumeName7Mode(volumeName7Mode);
        TransitionSessionVolumePairGetInfoResponse sessionVolumePairGetInfoResponse = tsInstance
                .executeZapi(sessionVolumePairGetInfoRequest);

        return sessionVolumePairGetInfoResponse.getVolumePairRecord();
    }

    /**
     * Pages through every LIF of the session; the loop ends when a page reports zero records.
     */
    public static List<ClusterModeLifInformation> getLifInfo(ZapiRunnerTransitionServer tsInstance,
            String sessionName) throws CredentialBankException, ZapiExecutionException {
        List<ClusterModeLifInformation> lifInfoList = new ArrayList<ClusterModeLifInformation>();

        TransitionSessionLifInfoIterStartRequest sessionLifInfoIterStartRequest = new TransitionSessionLifInfoIterStartRequest()
                .withSessionName(sessionName);
        TransitionSessionLifInfoIterStartResponse sessionLifInfoIterStartResponse = tsInstance
                .executeZapi(sessionLifInfoIterStartRequest);

        TransitionSessionLifInfoIterNextRequest sessionLifInfoIterNextRequest = new TransitionSessionLifInfoIterNextRequest()
                .withTag(sessionLifInfoIterStartResponse.getTag()).withMaximum(NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionLifInfoIterNextResponse sessionLifInfoIterNextResponse = null;

        do {
            // Each page's records are appended in server order.
            sessionLifInfoIterNextResponse = tsInstance.executeZapi(sessionLifInfoIterNextRequest);
            lifInfoList.addAll(sessionLifInfoIterNextResponse.getRecordList());
        } while (sessionLifInfoIterNextResponse.getRecords().intValue() != 0);

        // Ended with the start tag once paging stops.
        TransitionSessionLifInfoIterEndRequest sessionLifInfoIterEndRequest = new TransitionSessionLifInfoIterEndRequest();
        tsInstance.executeZapi(sessionLifInfoIterEndRequest.withTag(sessionLifInfoIterStartResponse.getTag()));
        return lifInfoList;
    }

    /**
     * Renders jobs as six centred columns; a null or empty list gives NO_DATA_TO_DISPLAY.
     */
    public static String getJobsTable(List<TransitionJobInfo> jobsList) {

        String jobTableData = StringUtils.EMPTY;
        if (CollectionUtils.isEmpty(jobsList)) {
            jobTableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();

            columns.add(new ColumnFormat(38, EJustification.CENTER, "Unique Job Identifier"));
            columns.add(new ColumnFormat(11, EJustification.CENTER, "Operation"));
            columns.add(new ColumnFormat(11, EJustification.CENTER, "Job Status"));
            columns.add(new ColumnFormat(10, EJustification.CENTER, "Op Status"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "Start Time"));
            columns.add(new ColumnFormat(25, EJustification.CENTER, "End Time"));
            Table jobTable = new Table(columns);

            for (TransitionJobInfo jobRecord : jobsList) {
                List<String> row = new ArrayList<>();
                row.add(jobRecord.getJobId());
                row.add(jobRecord.getOperationName());
                row.add(jobRecord.getJobStatus());
                row.add(jobRecord.getOperationStatus());
                // Start and end times are millisecond values turned into readable dates by
                // CommonUtil.getReadableDate.
                row.add(CommonUtil.getReadableDate(jobRecord.getStartTimeMillis()));
                row.add(CommonUtil.getReadableDate(jobRecord.getEndTimeMillis()));
                jobTable.addRow(row);
            }

            jobTableData = jobTable.getTable();
        }
        return jobTableData;
    }

    /**
     * The start request filters by operation name as well as project name, and the matching job
     * records are then paged like the other iterators.
     */
    public static List<TransitionJobInfo> getJobs(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String operationName) throws CredentialBankException, ZapiExecutionException {
        // This list holds job records despite its name.
        List<TransitionJobInfo> lifInfoList = new ArrayList<TransitionJobInfo>();

        TransitionSessionJobsIterStartRequest sessionLifInfoIterStartRequest = new TransitionSessionJobsIterStartRequest()
                .withOperationName(operationName).withSessionName(sessionName);
        TransitionSessionJobsIterStartResponse sessionLifInfoIterStartResponse = tsInstance
                .executeZapi(sessionLifInfoIterStartRequest);

        TransitionSessionJobsIterNextRequest sessionLifInfoIterNextRequest = new TransitionSessionJobsIterNextRequest()
                .withTag(sessionLifInfoIterStartResponse.getTag()).withMaximum(NUMBER_OF_RECORDS_PER_NEXT);
        TransitionSessionJobsIterNextResponse sessionLifInfoIterNextResponse = null;

        do {
            // Each page's job records are appended whole.
            sessionLifInfoIterNextResponse = tsInstance.executeZapi(sessionLifInfoIterNextRequest);
            lifInfoList.addAll(sessionLifInfoIterNextResponse.getRecordList());
        } while (sessionLifInfoIterNextResponse.getRecords().intValue() != 0);

        // The jobs iterator is ended with the jobs iter-end request type, using the jobs iterator
        // tag.
        TransitionSessionJobsIterEndRequest sessionJobsIterEndRequest = new TransitionSessionJobsIterEndRequest();
        tsInstance.executeZapi(sessionJobsIterEndRequest.withTag(sessionLifInfoIterStartResponse.getTag()));
        return lifInfoList;
    }

    /**
     * Pages through every 7-Mode primary of the project; this is shared by the summary and the
     * primary table.
     */
    public static List<SevenModePrimaryInfo> getPrimary7ModeInfo(ZapiRunnerTransitionServer tsInstance,
            String sessionName) throws CredentialBankException, ZapiExecutionException {

        TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest request = new TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest();
        TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse iterStartResponse = tsInstance
                .executeZapi(request.withSessionName(sessionName));
        // The maximum and tag are set in the opposite order from the other helpers, with the same
        // result.
        TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest iterNextRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest()
                .withMaximum(NUMBER_OF_RECORDS_PER_NEXT).withTag(iterStartResponse.getTag());
        TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse iterNextResponse = null;
        List<SevenModePrimaryInfo> records = new ArrayList<SevenModePrimaryInfo>();

        do {
            iterNextResponse = tsInstance.executeZapi(iterNextRequest);
            records.addAll(iterNextResponse.getRecordList());
        } while (iterNextResponse.getRecords().intValue() > 0);

        TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest iterEndRequest = new TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest();
        // Ended with the start tag once a page reports zero records.
        tsInstance.executeZapi(iterEndRequest.withTag(iterStartResponse.getTag()));
        return records;
    }

    /**
     * Pages secondary clusters the same way, reading each page from getClusterInfoRecords.
     */
    private static List<ClusterModeStorageSystemInfo> getSecondaryCModeInfo(
            ZapiRunnerTransitionServer tsInstance, String sessionName)
                    throws CredentialBankException, ZapiExecutionException {
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest request = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartRequest();
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterStartResponse iterStartResponse = tsInstance
                .executeZapi(request.withSessionName(sessionName));
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest iterNextRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextRequest()
                .withMaximum(NUMBER_OF_RECORDS_PER_NEXT).withTag(iterStartResponse.getTag());
        TransitionSessionClusterModeSecondaryStorageSystemInfoIterNextResponse iterNextResponse = null;
        List<ClusterModeStorageSystemInfo> records = new ArrayList<>();

        do {
            iterNextResponse = tsInstance.executeZapi(iterNextRequest);
            records.addAll(iterNextResponse.getClusterInfoRecords());
        } while (iterNextResponse.getRecords().intValue() > 0);

        TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest iterEndRequest = new TransitionSessionClusterModeSecondaryStorageSystemInfoIterEndRequest();
        // Ended with the start tag before the records are returned.
        tsInstance.executeZapi(iterEndRequest.withTag(iterStartResponse.getTag()));
        return records;
    }

    /**
     * Renders 7-Mode to 7-Mode relationships as four columns, one row per primary entry, or
     * NO_DATA_TO_DISPLAY when the list is empty.
     */
    public static String getSevenToSevenRelationsTable(List<SevenModePrimaryInfo> sevenModePrimaryInfos) {
        String tableData = StringUtils.EMPTY;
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
                // Volume lists are comma-joined with no spaces; a null list joins to null.
                String sourceVolumes = StringUtils.join(sevenModePrimaryInfo.getSourceVolumesList(), ',');
                String destinationHost = sevenModePrimaryInfo.getDestinationHost();
                // Joining with the string "," gives the same text as the char form used for the
                // source volumes.
                String destinationVolumes = StringUtils.join(sevenModePrimaryInfo.getDestinationVolumesList(),
                        ",");
                // Rows go in as a String array in the column order: source host, source volumes,
                // destination host, destination volumes.
                infoTable.addRow(new String[] { sourceHost, sourceVolumes, destinationHost, destinationVolumes });
            }
            tableData = infoTable.getTable();
        }
        return tableData;
    }

    /**
     * Renders 7-Mode to cluster relationships, with the destination SVM in the third column where
     * the other table has a host.
     */
    public static String getSevenToCRelationsTable(List<ClusterModeSecondaryInfo> clusterModeSecondaryInfo) {
        String tableData = StringUtils.EMPTY;
        if (CollectionUtils.isEmpty(clusterModeSecondaryInfo)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(20, EJustification.LEFT, "7-Mode primary"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Primary volumes"));
            columns.add(new ColumnFormat(20, EJustification.LEFT, "Destination SVM"));
            columns.add(new ColumnFormat(25, EJustification.LEFT, "Destination volumes"));
            Table infoTable = new Table(columns);

            for (ClusterModeSecondaryInfo sevenModePrimaryInfo : clusterModeSecondaryInfo) {
                String sourceHost = sevenModePrimaryInfo.getSevenModePrimary();
                String sourceVolumes = StringUtils.join(sevenModePrimaryInfo.getSourceVolumesList(), ',');
                String destVserver = sevenModePrimaryInfo.getDestinationVserver();
                String destinationVolumes = StringUtils.join(sevenModePrimaryInfo.getDestinationVolumesList(),
                        ",");
                infoTable.addRow(new String[] { sourceHost, sourceVolumes, destVserver, destinationVolumes });
            }
            tableData = infoTable.getTable();
        }
        return tableData;
    }

    /**
     * Renders cron schedules in two columns of 50 and 70; only the map values are used, and the
     * keys are not shown.
     */
    public static String getCronScheduleInfoTable(Map<String, JobScheduleCronInfo> cronScheduleInfoMap) {
        String tableData = StringUtils.EMPTY;
        if (MapUtils.isEmpty(cronScheduleInfoMap)) {
            tableData = NO_DATA_TO_DISPLAY;
        } else {
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(50, EJustification.LEFT, "Cron schedule name"));
            columns.add(new ColumnFormat(70, EJustification.LEFT, "Description"));
            Table infoTable = new Table(columns);

            String scheduleName;
            String scheduleDescription;
            // Rows follow the map's iteration order.
            for (JobScheduleCronInfo cronScheduleInfo : cronScheduleInfoMap.values()) {
                // Name and description are added as returned, without "-" defaults.
                scheduleName = cronScheduleInfo.getJobScheduleName();
                scheduleDescription = cronScheduleInfo.getJobScheduleDescription();

                infoTable.addRow(new String[] { scheduleName, scheduleDescription });
            }
            tableData = infoTable.getTable();
        }

        return tableData;
    }

    /**
     * Wraps getScheduleInfoList with empty-result messages: a blank schedule name gives a general
     * message, and a named schedule gives a does-not-exist message.
     */
    public static String getSchedulesInfoTable(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String scheduleName) throws CredentialBankException, ZapiExecutionException {

        String schedulesTable = null;
        List<ScheduleInfo> schedulesList = getScheduleInfoList(tsInstance, sessionName, scheduleName);

        if (CollectionUtils.isEmpty(schedulesList)) {

            if (StringUtils.isBlank(scheduleName)) {
                schedulesTable = "There are no schedules.";
            } else {
                schedulesTable = "Schedule '" + scheduleName + "' does not exist.";
            }
        } else {
            // A non-empty list goes to the list-based overload.
            schedulesTable = getSchedulesInfoTable(schedulesList);
        }

        return schedulesTable;
    }

    /**
     * Constructs a list of session schedule information object
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @param sessionName
     *            The name of the session
     * @param scheduleName
     *            The name of the schedule
     * @return a list of schedule information objects based on the parameters
     *         provided
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static List<ScheduleInfo> getScheduleInfoList(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String scheduleName) throws CredentialBankException, ZapiExecutionException {

        // Returned even when the start reports no records, in which case it stays empty.
        List<ScheduleInfo> schedules = new ArrayList<ScheduleInfo>();
        TransitionSessionScheduleInfoIterStartRequest sessionScheduleInfoIterStart = new TransitionSessionScheduleInfoIterStartRequest();
        sessionScheduleInfoIterStart.setSessionName(sessionName);

        // A blank name leaves the filter unset, so every schedule of the session is listed.
        if (StringUtils.isNotBlank(scheduleName)) {
            sessionScheduleInfoIterStart.setScheduleName(scheduleName);
        }

        TransitionSessionScheduleInfoIterStartResponse sessionScheduleInfoIterStartResponse = tsInstance
                .executeZapi(sessionScheduleInfoIterStart);

        // Next is called only when the start reports records, but iter-end is sent with the start
        // tag in every case.
        if (sessionScheduleInfoIterStartResponse.getRecords() != null
                && sessionScheduleInfoIterStartResponse.getRecords().longValue() > 0) {
            TransitionSessionScheduleInfoIterNextRequest sessionScheduleInfoIterNext = new TransitionSessionScheduleInfoIterNextRequest();
            sessionScheduleInfoIterNext.setTag(sessionScheduleInfoIterStartResponse.getTag());
            sessionScheduleInfoIterNext.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);

            TransitionSessionScheduleInfoIterNextResponse sessionScheduleInfoIterNextResponse = null;

            do {

                sessionScheduleInfoIterNextResponse = tsInstance.executeZapi(sessionScheduleInfoIterNext);

                // A page with no schedule records is skipped rather than ending the loop.
                if (CollectionUtils.isNotEmpty(sessionScheduleInfoIterNextResponse.getScheduleRecords())) {
                    schedules.addAll(sessionScheduleInfoIterNextResponse.getScheduleRecords());
                }

            } while ((sessionScheduleInfoIterNextResponse.getRecords() != null
                    && sessionScheduleInfoIterNextResponse.getRecords().intValue() > 0));
        }

        // Sent whether or not any next call was made, using the start response's tag.
        TransitionSessionScheduleInfoIterEndRequest sessionScheduleInfoIterEnd = new TransitionSessionScheduleInfoIterEndRequest();
        sessionScheduleInfoIterEnd.setTag(sessionScheduleInfoIterStartResponse.getTag());
        tsInstance.executeZapi(sessionScheduleInfoIterEnd);

        return schedules;
    }

    /**
     * Eight left-justified columns of widths 20, 15, 15, 10, 16, 14, 10 and 20.
     */
    private static Table constructScheduleTable() {
        List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
        formats.add(new ColumnFormat(20, EJustification.LEFT, "Name"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Days Range"));
        formats.add(new ColumnFormat(15, EJustification.LEFT, "Start Time"));
        formats.add(new ColumnFormat(10, EJustification.LEFT, "Duration"));
        formats.add(new ColumnFormat(16, EJustification.LEFT, "% of Available"));
        formats.add(new ColumnFormat(14, EJustification.LEFT, "Maximum Cap"));
        formats.add(new ColumnFormat(10, EJustification.LEFT, "Throttle"));
        formats.add(new ColumnFormat(20, EJustification.LEFT, "Update Frequency"));
        Table sessionTable = new Table(formats);
        return sessionTable;
    }

    /**
     * Each cell goes through its printable converter and then defaults to "-" when blank; for
     * example, a null throttle becomes "" and then "-".
     */
    private static void addScheduleRecord(ScheduleInfo record, Table scheduleTable) {

        String scheduleName = StringUtils.defaultIfBlank(record.getScheduleName(), EMPTYSTR);
        // A days range of "-1" or "*" shows as "All Days".
        String daysRange = StringUtils.defaultIfBlank(getPrintableScheduleDaysRange(record.getDaysRange()), EMPTYSTR);
        String startTime = StringUtils.defaultIfBlank(record.getStartTime(), EMPTYSTR);
        String duration = StringUtils.defaultIfBlank(record.getDuration(), EMPTYSTR);
        String streamsPercentage = StringUtils
                .defaultIfBlank(getPrintableScheduleStreamsPercentage(record.getStreamsPercentage()), EMPTYSTR);
        String streamsMaxCap = StringUtils.defaultIfBlank(getPrintableScheduleStreamsMaxCap(record.getStreamsMaxCap()),
                EMPTYSTR);
        String throttle = StringUtils
                .defaultIfBlank(getPrintableScheduleThrottle(record.getSessionSnapmirrorThrottle()), EMPTYSTR);
        String updateFrequency = StringUtils.defaultIfBlank(record.getUpdateFrequency(), EMPTYSTR);

        // The cell order matches the eight column formats in constructScheduleTable.
        scheduleTable.addRow(Arrays.asList(scheduleName, daysRange, startTime,
                duration, streamsPercentage, streamsMaxCap, throttle, updateFrequency));
    }

    /**
     * Both callers in this class pass a non-empty list, checking that first; rows are added in
     * list order.
     */
    public static String getSchedulesInfoTable(List<ScheduleInfo> schedules) {
        Table sessionTable = constructScheduleTable();

        for (ScheduleInfo r : schedules) {
            addScheduleRecord(r, sessionTable);
        }

        return sessionTable.getTable();
    }

    /**
     * A blank range returns "", which the caller then shows as "-".
     */
    private static String getPrintableScheduleDaysRange(String daysRange) {
        String printableDays = null;

        if (StringUtils.isBlank(daysRange)) {
            printableDays = "";
        } else if (StringUtils.equals("-1", daysRange) || StringUtils.equals("*", daysRange)) {
            printableDays = "All Days";
        } else {
            printableDays = daysRange;
        }

        return printableDays;
    }

    /**
     * Null gives "", -1 gives "All Available", and any other value is printed as a number; for
     * example, 8 becomes "8".
     */
    private static String getPrintableScheduleStreamsMaxCap(Long streamsMaxCap) {
        String streams = null;

        if (streamsMaxCap == null) {
            streams = "";
        } else if (streamsMaxCap == -1) {
            streams = "All Available";
        } else {
            streams = String.valueOf(streamsMaxCap);
        }

        return streams;
    }

    /**
     * A percent sign is appended to the number, so 50 becomes "50%".
     */
    private static String getPrintableScheduleStreamsPercentage(Long streamsPercentage) {
        // A null percentage becomes "null%", which is not blank, so the caller's "-" default never
        // applies.
        return String.valueOf(streamsPercentage) + "%";
    }

    /**
     * Null gives "", a positive value gives megabytes per second such as "100 MBps", and zero or a
     * negative value gives "Unlimited".
     */
    private static String getPrintableScheduleThrottle(Long sessionThrottle) {
        String throttle = null;

        if (sessionThrottle == null) {
            throttle = "";
        } else if (sessionThrottle > 0) {
            throttle = sessionThrottle + " " + "MBps";
        } else {
            throttle = "Unlimited";
        }

        return throttle;
    }

    /**
     * Sends one line either straight to the console or into the CLI response, depending on the
     * interactive flag.
     */
    public static void printMessage(SimpleTextResponse cliResponse, String message, Boolean interactive) {
        // A null interactive flag counts as true, printing to the console instead of the CLI
        // response.
        if (CommonUtil.isTrue(interactive, true)) {
            ConsoleUtil.printMessage(message);
        } else {
            // In non-interactive mode the line is appended to the response instead of printed.
            cliResponse.appendLine(message);
        }
    }

    /**
     * Collects every ignorable error category for the migration method given by migrationType's
     * short name.
     */
    public static List<TransitionIgnorableCategory> getAllIgnorableCategories(ZapiRunnerTransitionServer tsInstance,
            MigrationType migrationType) throws CredentialBankException, ZapiExecutionException {
        List<TransitionIgnorableCategory> ignorableCategories = new ArrayList<>();

        TransitionIgnorableCategoriesGetIterStartRequest startRequest = new TransitionIgnorableCategoriesGetIterStartRequest();
        startRequest.withMigrationMethod(migrationType.getShortName());
        TransitionIgnorableCategoriesGetIterStartResponse startResponse = tsInstance.executeZapi(startRequest);

        // The iterator is started for every call, but next and end run only when records exist.
        if (startResponse.getRecords() != null && startResponse.getRecords().longValue() != 0) {
            TransitionIgnorableCategoriesGetIterNextRequest nextRequest = new TransitionIgnorableCategoriesGetIterNextRequest();

            nextRequest.setTag(startResponse.getTag());
            nextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);

            TransitionIgnorableCategoriesGetIterNextResponse nextResponse = null;

            // Holds the count from the latest next response; the loop repeats until it reads zero.
            int records = 0;
            do {
                nextResponse = tsInstance.executeZapi(nextRequest);

                for (TransitionIgnorableCategory record : nextResponse.getIgnorableCategories()) {
                    ignorableCategories.add(record);
                }

                // This check comes after nextResponse has already been used, so it never changes
                // the flow.
                if (nextResponse != null) {
                    records = nextResponse.getRecords().intValue();
                }
            } while (records != 0);

            // The end request reuses the start tag and is sent only on this branch.
            TransitionIgnorableCategoriesGetIterEndRequest endRequest = new TransitionIgnorableCategoriesGetIterEndRequest();

            endRequest.setTag(startResponse.getTag());
            tsInstance.executeZapi(endRequest);
        }

        // Empty when the start reported no records.
        return ignorableCategories;
    }

    /**
     * Always begins with the "Ignorable Errors" header from ProjectTableUtil, followed by either a
     * table or a no-errors message.
     */
    public static String getIgnorableCategoriesTable(List<TransitionIgnorableCategory> ignorableCategories) {
        StringBuffer tableData = new StringBuffer();

        tableData.append(ProjectTableUtil.getHeaderText("Ignorable Errors"));

        if (CollectionUtils.isNotEmpty(ignorableCategories)) {
            // Two columns of 50 and 65; each category adds one row with its description.
            Table table = constructIgnorableTable();
            for (TransitionIgnorableCategory record : ignorableCategories) {
                table.addRow(Arrays.asList(record.getCategory(), record.getDescription()));
            }
            tableData.append(table.getTable());
        } else {
            tableData.append("There are no ignorable errors.");
        }

        return tableData.toString();
    }

    private static Table constructIgnorableTable() {
        List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
        formats.add(new ColumnFormat(50, EJustification.LEFT, "Ignorable Error"));
        formats.add(new ColumnFormat(65, EJustification.LEFT, "Description"));
        Table sessionTable = new Table(formats);
        return sessionTable;
    }

    /**
     * Returns the session property information in table format for a session
     *
     * @param tsInstance
     *            class instance of TransitionServer through which the
     *            transition server web-services can be called.
     * @param sessionName
     *            Name of the session.
     * @param propertyName
     *            Name of the property of which the information is to fetched;
     *            can be null if interested in the information of all the
     *            properties of the session.
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public static String getSessionPropertyTable(ZapiRunnerTransitionServer tsInstance, String sessionName,
            String propertyName) throws CredentialBankException, ZapiExecutionException {
        String tableData = null;

        // Built before the fetch but rendered only when records exist.
        Table propertyTable = constructPropertyInfoTable();
        TransitionSessionPropertyGetIterStartRequest propertyStartRequest = new TransitionSessionPropertyGetIterStartRequest()
                .withSessionName(sessionName).withPropertyName(propertyName);
        TransitionSessionPropertyGetIterStartResponse propertyStartResponse = tsInstance
                .executeZapi(propertyStartRequest);

        // Cleared by an empty page so the loop can stop even when a nonzero count was reported.
        boolean doNext = true;
        // With a property name, an empty result says "property"; without one, it says
        // "properties".
        if ((propertyStartResponse.getRecords() == null || propertyStartResponse.getRecords().longValue() == 0)) {
            if (StringUtils.isNotBlank(propertyName)) {
                tableData = "No matching property found.\n";
            } else {
                tableData = "No matching properties found.\n";
            }
        } else {
            // Created only when the start reported records, and then sent once per page.
            TransitionSessionPropertyGetIterNextRequest propertyNextRequest = new TransitionSessionPropertyGetIterNextRequest();

            propertyNextRequest.setTag(propertyStartResponse.getTag());
            propertyNextRequest.setMaximum(NUMBER_OF_RECORDS_PER_NEXT);

            TransitionSessionPropertyGetIterNextResponse propertyNextResponse = null;

            do {
                propertyNextResponse = tsInstance.executeZapi(propertyNextRequest);

                // An empty page ends paging even if a nonzero count was reported.
                if (CollectionUtils.isNotEmpty(propertyNextResponse.getRecordList())) {
                    for (TransitionApiProperty record : propertyNextResponse.getRecordList()) {
                        addPropertyRecords(record, propertyTable);
                    }
                } else {
                    doNext = false;
                }

            } while ((propertyNextResponse.getRecords() != null && propertyNextResponse.getRecords().intValue() != 0)
                    && doNext);

            // The end call is sent only on the branch that opened paging with next calls.
            TransitionSessionPropertyGetIterEndRequest propertyIterEndRequest = new TransitionSessionPropertyGetIterEndRequest();

            propertyIterEndRequest.setTag(propertyStartResponse.getTag());
            tsInstance.executeZapi(propertyIterEndRequest);
            // A trailing newline keeps this output in line with the "not found" messages.
            tableData = propertyTable.getTable() + "\n";

        }
        // Either a "not found" message or the rendered table, each ending in a newline.
        return tableData;
    }

    /**
     * Each of the four cells becomes "-" when null or empty; unlike the defaultIfBlank calls
     * elsewhere, a whitespace-only value is kept as it is.
     */
    private static void addPropertyRecords(TransitionApiProperty record, Table propertyTable) {

        String propertyName = StringUtils.isEmpty(record.getPropertyInfo().getPropertyName()) ? EMPTYSTR
                : record.getPropertyInfo().getPropertyName();
        String category = StringUtils.isEmpty(record.getCategory()) ? EMPTYSTR : record.getCategory();
        String propertyCurrentValue = StringUtils.isEmpty(record.getPropertyInfo().getPropertyValue()) ? EMPTYSTR
                : record.getPropertyInfo().getPropertyValue();
        String propertyDefaultValue = StringUtils.isEmpty(record.getPropertyDefaultValue()) ? EMPTYSTR
                : record.getPropertyDefaultValue();

        // The row puts the category first, then the name, current value and default value,
        // matching constructPropertyInfoTable.
        propertyTable.addRow(Arrays.asList(category, propertyName,
                propertyCurrentValue, propertyDefaultValue));
    }

    /**
     * Four left-justified columns of widths 30, 40, 25 and 25.
     */
    private static Table constructPropertyInfoTable() {
        List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
        columns.add(new ColumnFormat(30, EJustification.LEFT, "Category"));
        columns.add(new ColumnFormat(40, EJustification.LEFT, "Property Name"));
        columns.add(new ColumnFormat(25, EJustification.LEFT, "Current Property Value"));
        columns.add(new ColumnFormat(25, EJustification.LEFT, "Default Property Value"));
        Table propertyInfoTable = new Table(columns);
        return propertyInfoTable;
    }

    /**
     * Builds the confirmation shown after a property is set, ending in a newline.
     */
    public static String getSessionSetPropertySuccessMessage(String propertyName, String propertyValue) {

        StringBuffer successMessage = new StringBuffer();
        // A null result from the CLI constants lookup takes the single-message branch below.
        SessionPropertyCliConstants cliProperty = SessionPropertyCliConstants.getCliPropertyDetails(propertyName);

        // Properties known to the CLI constants report their dependent properties as a one-column
        // table. Other properties get a single-line message.
        if (cliProperty != null) {
            // Only the value is passed to this message; the dependent property names follow in the
            // table.
            successMessage.append(MsgKey.SESSION_PROPERTIES_SET_SUCCESS_MESSAGE.localize(propertyValue) + "\n");
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(120, EJustification.LEFT, "Properties"));
            Table propertyInfoTable = new Table(columns);

            // Each dependent property name becomes one row of the 120-wide single column.
            for (SessionPropertyNameEnums propertyEnum : cliProperty.getDependentProperties()) {
                propertyInfoTable.addRow(Arrays.asList(propertyEnum.getPropertyName()));
            }
            successMessage.append(propertyInfoTable.getTable() + "\n");
        } else {
            // This message takes both the value and the property name.
            successMessage.append(MsgKey.SESSION_PROPERTY_SET_SUCCESS_MESSAGE
                    .localize(propertyValue, propertyName) + "\n");
        }
        return successMessage.toString();

    }

    /**
     * Builds the confirmation shown after a property is reset, in the same two forms as the set
     * message.
     */
    public static String getSessionResetPropertySuccessMessage(String propertyName) {
        StringBuffer successMessage = new StringBuffer();

        SessionPropertyCliConstants cliProperty = SessionPropertyCliConstants.getCliPropertyDetails(propertyName);

        if (cliProperty != null) {
            // Same dependent-property listing as the set message, using the reset wording.
            successMessage.append(MsgKey.SESSION_PROPERTIES_RESET_SUCCESS_MESSAGE.localize() + "\n");
            List<ColumnFormat> columns = new ArrayList<ColumnFormat>();
            columns.add(new ColumnFormat(120, EJustification.LEFT, "Properties"));
            Table propertyInfoTable = new Table(columns);

            for (SessionPropertyNameEnums propertyEnum : cliProperty.getDependentProperties()) {
                propertyInfoTable.addRow(Arrays.asList(propertyEnum.getPropertyName()));
            }
            successMessage.append(propertyInfoTable.getTable() + "\n");
        } else {
            // The single-property reset message takes only the property name.
            successMessage.append(MsgKey.SESSION_PROPERTY_RESET_SUCCESS_MESSAGE
                    .localize(propertyName) + "\n");
        }
        return successMessage.toString();
    }
}
