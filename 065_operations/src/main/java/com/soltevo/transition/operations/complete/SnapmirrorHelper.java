/*
 * Wraps the SnapMirror calls that the transition "complete" step needs: reading 7-Mode
 * relationships, breaking, aborting and resyncing clustered destination volumes, and polling job
 * and mirror state. Both constructors take the session cache, ZAPI runners, result job and volume
 * map, either from a running operation or from an operations cache paired with an in-memory job
 * and a no-op operation. refreshSourceSideSourceDestMap must run before
 * isThisSnapmirrorEntryReleasedFromSource, because it fills the source-to-destination map that the
 * check reads. Relationships whose destination is outside the session's vservers go into a second
 * map exposed by getOtherFanOutDestMap. The waiting methods poll with fixed sleeps and retry
 * counts and append failure text to buffers supplied by the caller.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobGetIterRequest;
import com.soltevo.ontap.api.job.JobGetIterResponse;
import com.soltevo.ontap.api.job.JobInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorUtil;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for all SnapMirror related operations from Task classes
 */
public class SnapmirrorHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorHelper.class);

    /**
     * Keyed by 7-Mode volume name; each value carries the clustered volume that name transitions
     * to, read through getVolumeName.
     */
    private final transient Map<String, CmodeVolumeInfo> volumeMap;
    /**
     * Messages parsed from the COMPLETE file, keyed by ids such as
     * "complete.get.snapmirror.info.from.7mode"; each message yields result entries by outcome,
     * such as "failure".
     */
    private final transient Map<String, OperationalMessageInfo> operationalMessageMap;
    private final transient SessionInfoCache session;
    private final transient TransitionZapiRunners transitionZapiRunners;
    /**
     * Receives result entries for failures that methods here catch instead of throwing; it is an
     * InMemoryJob when the helper is built from an operations cache.
     */
    private final transient TransitionJobHandle job;
    private final transient AbstractOp abstractOp;
    /**
     * Maps a 7-Mode source location such as "host:vol1" to every destination location whose
     * vserver belongs to the session or to a secondary cluster, as filled by
     * refreshSourceSideSourceDestMap.
     */
    private final transient Map<String, List<String>> sourceSideSourceDestMap = new HashMap<String, List<String>>();
    /**
     * Same shape as the map above, but holds destinations on vservers outside the session and its
     * secondaries.
     */
    private final transient Map<String, List<String>> otherFanOutDestMap = new HashMap<String, List<String>>();

    /**
     * Shares the operation's cache, runners, job and volume map, so result entries added here
     * appear on that operation's job.
     */
    public SnapmirrorHelper(AbstractOp abstractOp) throws TransitionMessagesException {
        // The messages file is parsed again on every construction; nothing is cached between
        // helpers.
        operationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        session = abstractOp.getSessionInfoCache();
        transitionZapiRunners = abstractOp.getZapiRunners();
        job = abstractOp.getJob();
        volumeMap = abstractOp.getVolumeMap();
        this.abstractOp = abstractOp;
    }

    // Builds a helper with its own in-memory job and a no-op operation bound to the given cache.
    public SnapmirrorHelper(final TransitionOperationsInfoCache opCache) throws TransitionSessionException,
            CredentialBankException, ZapiExecutionException, TransitionOperationException, TransitionMessagesException {
        operationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        session = opCache.getSessionInfoCache();
        transitionZapiRunners = opCache.getSession().getZapiRunners();
        // The volume map comes straight from the session, because there is no running operation to
        // supply one.
        this.volumeMap = session.getVolumeMap();
        this.job = new InMemoryJob();
        // The anonymous operation has an empty execute; it only exists so that calls made through
        // abstractOp, such as host name, vserver name and 7-Mode ops, work outside a real
        // operation.
        this.abstractOp = new AbstractOp(opCache) {

            @Override
            public void execute() throws TransitionSessionException, TransitionOperationException,
                    CredentialBankException {}

        };

    }

    /**
     * Get the snapmirror information for given 7 mode volume
     */
    public List<SnapmirrorStatusInfo> getSnapmirrorInformation(String forVol7Mode) throws CredentialBankException,
            TransitionSessionException, JobManagerException {
        // Starts as an empty list, so a ZAPI failure returns an empty list and not null, and the
        // failure goes to the job instead of being thrown.
        List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<SnapmirrorStatusInfo>();
        try {
            snapmirrorStatusInfos = abstractOp.getOnTapDpg7ModeOps().fetchVolumeSnapmirrorInformation(forVol7Mode);
        } catch (ZapiExecutionException e) {
            // The result entry names the 7-Mode volume and the 7-Mode host, in both the
            // description and the message, and adds the ZAPI error code and text to the message.
            job.addResultEntry(operationalMessageMap.get("complete.secondary.snapmirror.status")
                    .getResultEntry("failure").withDescriptionOptions(forVol7Mode,
                            session.getFilerInfo().getHostName())
                    .withMessageOptions(forVol7Mode, session.getFilerInfo().getHostName(), e.getErrorCode(),
                            e.getMessage()));
        }
        return snapmirrorStatusInfos;
    }

    /**
     * Refresh the list of snap mirror relationships known on the 7-Mode side for the session volumes
     */
    public void refreshSourceSideSourceDestMap() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        // Cleared first, so that a relationship released since the last refresh no longer appears
        // as still held by the source.
        sourceSideSourceDestMap.clear();
        try {
            // All relationships are fetched once, and every session volume then filters the same
            // list, so no further ZAPI call is made per volume.
            List<SnapmirrorStatusInfo> snapmirrorList =
                    abstractOp.getOnTapDpg7ModeOps().refreshAndFetchSnapMirrorRelations();

            for (Entry<String, CmodeVolumeInfo> volMapEntry : volumeMap.entrySet()) {
                String vol7Mode = volMapEntry.getKey();
                updateSourceSideSourceDestMap(vol7Mode, snapmirrorList);
            }
        } catch (ZapiExecutionException e) {
            // This failure is recorded on the operation, not the helper's job. The map has already
            // been cleared, so afterwards every isThisSnapmirrorEntryReleasedFromSource call
            // reports released.
            abstractOp.addResultEntry(operationalMessageMap.get(
                    "complete.get.snapmirror.info.from.7mode").getResultEntry("failure")
                    .withDescriptionOptions(abstractOp.getHostName7Mode())
                    .withMessageOptions(abstractOp.getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    // TODO Need to see if in the loop, stop processing when the count
    // of removed relationships has been reached
    private void updateSourceSideSourceDestMap(String vol7Mode, List<SnapmirrorStatusInfo> snapmirrorList)
            throws TransitionSessionException {
        // Every relationship in the list is scanned for each volume, so the work grows as volumes
        // times relationships.
        for (SnapmirrorStatusInfo snapmirrorStatusInfo : snapmirrorList) {
            String sourceLocation = snapmirrorStatusInfo.getSourceLocation();

            // Only entries whose state is exactly "source" count, and the source must end with ":"
            // plus the volume name. For vol7Mode "vol1", "host:vol1" matches, while "host:xvol1"
            // and "host:vol10" do not.
            if (StringUtils.equals("source", snapmirrorStatusInfo.getState()) && StringUtils.isNotBlank(sourceLocation)
                    && sourceLocation.endsWith(":" + vol7Mode)) {

                // The destination decides which of the two maps gets the entry.
                boolean isThisSnapMirrorAssociatedWithSessionsVserver =
                        isThisSnapMirrorAssociatedWithSessionsVserver(snapmirrorStatusInfo.getDestinationLocation());

                if (isThisSnapMirrorAssociatedWithSessionsVserver) {
                    // Destinations are appended without a duplicate check, so a relationship
                    // listed twice gives the same destination twice under one source.
                    if (sourceSideSourceDestMap.containsKey(sourceLocation)) {
                        sourceSideSourceDestMap.get(sourceLocation).add(snapmirrorStatusInfo.getDestinationLocation());
                    } else {
                        List<String> destLocations = new ArrayList<>();
                        destLocations.add(snapmirrorStatusInfo.getDestinationLocation());
                        sourceSideSourceDestMap.put(sourceLocation, destLocations);
                    }
                } else {
                    if (getOtherFanOutDestMap().containsKey(sourceLocation)) {
                        getOtherFanOutDestMap().get(sourceLocation).add(snapmirrorStatusInfo.getDestinationLocation());
                    } else {
                        List<String> destLocations = new ArrayList<>();
                        destLocations.add(snapmirrorStatusInfo.getDestinationLocation());
                        getOtherFanOutDestMap().put(sourceLocation, destLocations);
                    }
                }

            }

        }

    }

    // True if the destination belongs to the session vserver or one of the secondary vservers
    private boolean isThisSnapMirrorAssociatedWithSessionsVserver(String destLocation) {

        boolean associated = false;

        // This is a substring test on the vserver name followed by a colon. With session vserver
        // "vs1", the destination "vs1:vol1" is associated.
        if (destLocation.contains(abstractOp.getVserverName() + ":")) {
            associated = true;
        } else {

            // Secondary clusters are keyed by vserver name, and each key is tested with the same
            // "name:" substring rule.
            Map<String, ClusterInfo> secondaryClusterInfoMap =
                    abstractOp.getSessionInfoCache().getCModeSecondaryStorageInfoMap();

            // A null or empty secondary map means that only the session vserver can match.
            if (!MapUtils.isEmpty(secondaryClusterInfoMap)) {

                for (Iterator<Entry<String, ClusterInfo>> iterator = secondaryClusterInfoMap.entrySet().iterator(); 
                        iterator.hasNext();) {
                    Entry<String, ClusterInfo> secondaryCmodeInfo = iterator.next();
                    String vserver = secondaryCmodeInfo.getKey();
                    if (destLocation.contains(vserver + ":")) {
                        associated = true;
                        break;
                    }
                }
            }

        }

        return associated;
    }

    /**
     * Returns false if the source side still lists a destination matching destLoc; the matching entry is then
     * appended to actualDestBuffer.
     */
    public boolean isThisSnapmirrorEntryReleasedFromSource(String sourceLoc, String destLoc,
            StringBuffer actualDestBuffer) {
        // actualDest holds the recorded destination spelling, which can include a "(...)" part
        // that destLoc lacks.
        String actualDest = null;
        boolean released = true;
        // A source that is not in the map counts as released, and the same is true of every source
        // after a refresh that failed.
        if (sourceSideSourceDestMap.containsKey(sourceLoc)) {
            for (String sourceListDestLoc : sourceSideSourceDestMap.get(sourceLoc)) {
                // The recorded destination is passed as the first argument, so only its "(...)"
                // part is dropped. Recorded "vs1:vol1(55)" therefore matches destLoc "vs1:vol1".
                if (isDbladeVolEqualsVldbVol(sourceListDestLoc, destLoc)) {
                    actualDest = sourceListDestLoc;
                    released = false;
                    break;
                }
            }
        }
        // A null buffer is accepted; the result is then only the boolean.
        if (!released && actualDestBuffer != null) {
            actualDestBuffer.append(actualDest);
        }
        return released;
    }

    /**
     * @param dbladeVol
     * @param vldbVol
     * @return true if the volume names match. For e.g. if dbladeVol is mvol(1234) and vldbVol is mvol, returns true
     */
    public boolean isDbladeVolEqualsVldbVol(String dbladeVol, String vldbVol) {
        boolean equal = false;
        // The first "(...)" part is dropped, and only on the first argument; for example
        // "mvol(1234)" equals "mvol" and "ctl(name):vol" equals "ctl:vol", but "mvol" does not
        // equal "mvol(1234)". A null dbladeVol throws.
        if (dbladeVol.contains("(")) {
            equal = StringUtils.equals(dbladeVol.replaceFirst("\\([^)]*\\)", ""), vldbVol);
        } else {
            equal = StringUtils.equals(dbladeVol, vldbVol);
        }
        return equal;
    }

    /**
     * Waits for the volume's job first, then checks the destination relationship for mirrorState,
     * and for relationshipStatus unless that is null. Returns true once both match, and false
     * after five failed checks.
     */
    public boolean waitForVolumeSnapmirrorState(String mirrorState, String relationshipStatus, String targetHost,
            String cluster, String vserverName, String volume, StringBuffer errorMsgBuffer, BigInteger jobid,
            boolean isSecondary) throws CredentialBankException, TransitionSessionException {

        // No need to check the status, if the job has
        // failed, it should already have the message
        waitForJob(targetHost, vserverName, jobid, errorMsgBuffer, isSecondary);

        // The loop makes at most five checks, with a 10-second sleep before each one after the
        // first. A mismatch and a ZAPI exception both use up a try.
        boolean isSucceed = false;
        int zapiErrorRetryCount = 0;
        do {
            if (0 != zapiErrorRetryCount) {
                this.retryTimeout();
            }
            try {
                // isSecondary becomes checkVolumeSnapmirrorState's isSessionCheck, so true queries
                // through the session cluster runner and false through the target-secondary runner
                // for vserverName.
                isSucceed =
                        checkVolumeSnapmirrorState(mirrorState, relationshipStatus, targetHost, cluster, vserverName,
                                volume, isSecondary, null, errorMsgBuffer);
            } catch (ZapiExecutionException e) {
                LOGGER.error(
                        "Checking for mirror-state '" + mirrorState + "' relationship-status '" + relationshipStatus
                                + "'", e);
                // Each ZAPI failure adds a line such as "trial#2: <message>" to the buffer, so the
                // caller sees the error from every try.
                errorMsgBuffer.append("trial#" + zapiErrorRetryCount + ": " + e.getMessage() + "\n");
            }
            if (!isSucceed) {
                zapiErrorRetryCount++;
            }
        } while (!isSucceed && zapiErrorRetryCount < 5);

        return isSucceed;
    }

    /**
     * A fixed 10-second pause between retries. If the thread is interrupted, the pause ends early
     * and no exception is rethrown.
     */
    private void retryTimeout() {
        try {
            Thread.sleep(10000);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Polls the job once a second until its state is "success" or one of the terminal states.
     * There is no upper limit on polls while the state is anything else, such as "running".
     */
    public boolean waitForJob(String hostname, String vserver, BigInteger jobid, StringBuffer errorMsgBuffer,
            boolean isSecondary) throws CredentialBankException {
        // The empty and zero values in desired attributes only select which fields come back; the
        // query filters on jobid.
        final JobGetIterRequest jobGetIterRequest =
                new JobGetIterRequest().withDesiredAttributes(
                        new JobInfo().withJobState("").withJobStatusCode(BigInteger.ZERO).withJobCompletion(""))
                        .withQuery(new JobInfo().withJobId(jobid));

        try {
            List<JobInfo> jobInfos = null;

            while (true) {
                jobInfos = null;

                // When isSecondary is true the query runs through the cluster runner, and when it
                // is false it runs through the target-secondary runner for vserver.
                if (isSecondary) {
                    jobInfos =
                            ((JobGetIterResponse) transitionZapiRunners.executeCModeZapi(jobGetIterRequest))
                                    .getAttributesList();
                } else {
                    jobInfos =
                            ((JobGetIterResponse) transitionZapiRunners.executeTargetSecondaryZapi(vserver,
                                    jobGetIterRequest)).getAttributesList();
                }

                // A missing job record counts as done and returns true, with a note in the buffer.
                if (CollectionUtils.isEmpty(jobInfos)) {
                    errorMsgBuffer.append("Job record not found");
                    return true;
                }

                // Only the first record returned is read; a job-id query is expected to yield one.
                if ("success".equals(jobInfos.get(0).getJobState())) {
                    return true;
                } else if ("dead".equals(jobInfos.get(0).getJobState())
                        || "failure".equals(jobInfos.get(0).getJobState())
                        || "error".equals(jobInfos.get(0).getJobState())
                        || "unknown".equals(jobInfos.get(0).getJobState())
                        || "paused".equals(jobInfos.get(0).getJobState())) {
                    // The states "dead", "failure", "error", "unknown" and "paused" end the
                    // polling and lead to a false result.
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            }
            // The job's completion text explains the failure; a paused job gets an extra line.
            errorMsgBuffer.append(jobInfos.get(0).getJobCompletion());
            if ("paused".equals(jobInfos.get(0).getJobState())) {
                errorMsgBuffer.append('\n');
                errorMsgBuffer.append("Job has been paused");
            }
            return false;
        } catch (ZapiExecutionException e) {
            LOGGER.error(e.getMessage(), e);
            errorMsgBuffer.append('\n');
            errorMsgBuffer.append(e.getMessage());
            return true;
        }
    }

    /**
     * Reads the relationship for the destination volume and compares its states. A null mirror
     * state or null relationship status is fetched again, up to five times each, 10 seconds apart.
     * A mismatch returns false at once, without retrying.
     */
    public boolean checkVolumeSnapmirrorState(String mirrorState, String relationshipStatus, String targetHost,
            String cluster, String vserverName, String volume, boolean isSessionCheck, String sevenModeVol,
            StringBuffer errorMsgBuffer) throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException {
        boolean isSuccess = false;
        // The relationship is addressed by destination cluster, vserver and volume only;
        // sevenModeVol plays no part in the query.
        final SnapmirrorGetRequest snapmirrorGetRequest =
                new SnapmirrorGetRequest().withDestinationCluster(cluster).withDestinationVserver(vserverName)
                        .withDestinationVolume(volume);
        int mirrorStateRetryCount = 0;
        int relationshipStatusRetryCount = 0;
        while (true) {

            SnapmirrorGetResponse snapmirrorGetResponse = null;

            // True sends the request through the session's cluster runner; false sends it through
            // the target-secondary runner chosen by vserverName.
            if (isSessionCheck) {
                snapmirrorGetResponse =
                        (SnapmirrorGetResponse) transitionZapiRunners.executeCModeZapi(snapmirrorGetRequest);
            } else {
                snapmirrorGetResponse =
                        (SnapmirrorGetResponse) transitionZapiRunners.executeTargetSecondaryZapi(vserverName,
                                snapmirrorGetRequest);
            }

            final String zapiMirrorState = snapmirrorGetResponse.getAttributes().getMirrorState();
            final String zapiRelationshipStatus = snapmirrorGetResponse.getAttributes().getRelationshipStatus();

            // After five refetches with a null mirror state, the method gives up with false and
            // writes a note if a buffer was given.
            if (null == zapiMirrorState) {
                if (mirrorStateRetryCount < 5) {
                    mirrorStateRetryCount++;
                    retryTimeout();
                    continue;
                }
                if (errorMsgBuffer != null) {
                    errorMsgBuffer.append("Mirror state is empty.\n");
                }
            } else if (null == zapiRelationshipStatus) {
                if (relationshipStatusRetryCount < 5) {
                    relationshipStatusRetryCount++;
                    retryTimeout();
                    continue;
                }
                if (errorMsgBuffer != null) {
                    errorMsgBuffer.append("Relationship status is empty.\n");
                }
            } else {
                // A null relationshipStatus argument accepts any status. For example, the
                // arguments ("snapmirrored", null) match a response of "snapmirrored" with
                // "transferring".
                isSuccess =
                        StringUtils.equals(zapiMirrorState, mirrorState)
                                && (null == relationshipStatus || StringUtils.equals(relationshipStatus,
                                        zapiRelationshipStatus));
            }
            // Every path that does not say continue leaves the loop after one evaluation.
            break;
        }
        return isSuccess;
    }

    /**
     * Breaks the relationship, retrying up to a configured limit with a configured gap, then waits
     * for mirror state "broken-off". With a limit of zero or less, no break is sent and only the
     * wait runs.
     */
    public static boolean breakSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster,
            final String vserver, final String volCMode, final String sourceLocation) throws ZapiExecutionException,
            CredentialBankException {
        final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
        final int retryLimit =
                TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
        final long retryGap =
                TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore)
                        .getMillis();
        int retryCount = 0;
        while (retryCount < retryLimit) {
            try {
                SnapmirrorBreakRequest breakRequest = new SnapmirrorBreakRequest();

                breakRequest.withDestinationCluster(cluster).withDestinationVserver(vserver)
                        .withDestinationVolume(volCMode);

                // The source location is optional; an empty one leaves the request addressed by
                // destination alone.
                if (!StringUtils.isEmpty(sourceLocation)) {
                    breakRequest.withSourceLocation(sourceLocation);
                }
                zapiRunnerCMode.executeZapi(breakRequest);
                break;
            } catch (ZapiExecutionException e) {
                // A destination that is not a DP volume fails at once, because retrying cannot
                // change that.
                if (ErrorEnum.EDEST_ISNOT_DP_VOLUME.getCode() == e.getErrorCode()) {
                    throw e;
                }
                retryCount++;
                // On the last allowed failure, the ZAPI exception itself is thrown, so the wait
                // below is skipped.
                if (retryCount == retryLimit) {
                    throw e;
                }
                LOGGER.error("Failed to break the snapmirror relationship. Source Location - "
                        + sourceLocation + " Destination Location : " + cluster + ":" + vserver + ":" + volCMode
                        + " Count : " + retryCount, e);
                try {
                    Thread.sleep(retryGap);
                } catch (InterruptedException interruptException) {
                    LOGGER.error("Failed to wait for specified amount of time before re-trying the Snapmirror break",
                            interruptException);
                }
            }
        }
        // The result is whatever SnapmirrorUtil reports for the "broken-off" wait; the break
        // itself does not decide it.
        return SnapmirrorUtil.waitForCModeSnapmirrorState("broken-off", new ArrayList<String>(), true, cluster, vserver,
                volCMode, zapiRunnerCMode);
    }

    /**
     * Sends one abort with no retry, then waits on the relationship through SnapmirrorUtil,
     * passing null where the break wait passes a mirror state and "idle" as the next argument.
     */
    public static boolean abortSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster,
            final String vserver, final String volCMode, final String sourceLocation) throws ZapiExecutionException,
            CredentialBankException {
        final SnapmirrorAbortRequest abortRequest = new SnapmirrorAbortRequest();

        abortRequest.withDestinationCluster(cluster).withDestinationVserver(vserver).withDestinationVolume(volCMode);

        if (!StringUtils.isEmpty(sourceLocation)) {
            abortRequest.withSourceLocation(sourceLocation);
        }

        zapiRunnerCMode.executeZapi(abortRequest);

        return SnapmirrorUtil
                .waitForCModeSnapmirrorState(null, "idle", true, cluster, vserver, volCMode, zapiRunnerCMode);
    }

    /**
     * Classifies each session volume's relationship against the source this session expects, keyed
     * by clustered volume name. A ZAPI failure records a result entry and stops the loop, so later
     * volumes are missing from the map.
     */
    public Map<String, SnapmirrorRelationInfo> getSessionSnapMirrorRelationInfo(final OnTapDpgCModeOps dpgCmodeOps)
            throws CredentialBankException, TransitionSessionException, JobManagerException {
        final Map<String, SnapmirrorRelationInfo> volumeRelationshipStatus =
                new HashMap<String, SnapmirrorRelationInfo>();
        for (Entry<String, CmodeVolumeInfo> entry : abstractOp.getVolumeMap().entrySet()) {
            final String vol7Mode = entry.getKey();
            final String volCMode = entry.getValue().getVolumeName();
            // The entry is put in the map before the query, so a volume whose query fails stays in
            // the map without its snapmirror info or a state set here.
            final SnapmirrorRelationInfo relationInfo = new SnapmirrorRelationInfo(vol7Mode, null);
            volumeRelationshipStatus.put(volCMode, relationInfo);
            try {
                // The expected source is the path built from the data-copy IP and the 7-Mode
                // volume, compared exactly with the relationship's source.
                String sourceLocation = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);
                SnapmirrorInfo snapmirrorInfo =
                        dpgCmodeOps.fetchSnapmirrorInfo(abstractOp.getSession().getCModeVolumes(), volCMode);
                relationInfo.setSnapmirrorInfo(snapmirrorInfo);
                // No relationship, or mirror state "Unknown", gives DOES_NOT_EXIST. A matching
                // source gives BROKEN_OFF or EXISTS, and any other source gives
                // EXISTS_WITH_DIFFERENT_SOURCE.
                if (snapmirrorInfo != null && !snapmirrorInfo.getMirrorState().equals("Unknown")) {
                    if (StringUtils.equals(snapmirrorInfo.getSourceLocation(), sourceLocation)) {
                        if (StringUtils.equals(snapmirrorInfo.getMirrorState(), "broken-off")) {
                            relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.BROKEN_OFF);
                        } else {
                            relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.EXISTS);
                        }
                    } else {
                        LOGGER.info("Relationship for the Vserver volume " + volCMode
                                + " does not exist with 7-Mode volume " + vol7Mode
                                + " but exists with a different source " + snapmirrorInfo.getSourceLocation());
                        relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.EXISTS_WITH_DIFFERENT_SOURCE);
                    }
                } else {
                    LOGGER.info("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode "
                            + "volume " + vol7Mode);
                    relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.DOES_NOT_EXIST);
                }
            } catch (ZapiExecutionException e) {
                job.addResultEntry(operationalMessageMap
                        .get("complete.get.snapmirror.info.for.cdot.volume")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(volCMode, e.getErrorCode(), e.getMessage()));
                break;
            }
        }
        return volumeRelationshipStatus;
    }

    /**
     * Sends a single resync with no retry and no wait; callers must poll the state themselves if
     * they need the result.
     */
    public static void resyncSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunnerCMode, final String cluster,
            final String vserver, final String volCMode, final String sourceLocation) throws ZapiExecutionException,
            CredentialBankException {
        final SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest();
        resyncRequest.withDestinationCluster(cluster).withDestinationVserver(vserver).withDestinationVolume(volCMode);

        if (!StringUtils.isEmpty(sourceLocation)) {
            resyncRequest.withSourceLocation(sourceLocation);
        }
        zapiRunnerCMode.executeZapi(resyncRequest);
    }

    public String getSnapmirrorCModeDestString(String volCMode) throws TransitionSessionException {
        // Builds a destination in "vserver:volume" form from the session vserver, for example
        // "vs1:vol1".
        return session.getVserverName() + ":" + volCMode;
    }

    public String getSnapmirror7ModeSourceString(String vol7Mode) throws TransitionSessionException {
        // Builds a source in "host:volume" form from the 7-Mode host name, the same form matched
        // in updateSourceSideSourceDestMap.
        return abstractOp.getHostName7Mode() + ":" + vol7Mode;
    }

    public String getSnapmirrorTargetSecondaryCModeDestinationString(String vserver, String volCMode)
            throws TransitionSessionException {
        // Same "vserver:volume" form as the session destination, but for an explicitly given
        // vserver.
        return vserver + ":" + volCMode;
    }


    public String getTargetSecondaryClusterName(final String hostname) {
        // Returns null when the host name is not in the session's cluster-name map.
        return abstractOp.getSessionClusterNamesMap().get(hostname);
    }




    /**
     * Returns the live map rather than a copy, so changes made by callers affect this helper.
     */
    public Map<String, List<String>> getOtherFanOutDestMap() {
        return otherFanOutDestMap;
    }

}
