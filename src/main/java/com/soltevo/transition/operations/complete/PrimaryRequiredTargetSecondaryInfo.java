/*
 * Finds, for a primary-type transition session, the snapmirror relations running from each 7-Mode
 * source volume to destinations other than the transition's own target. It records failure result
 * entries for two cases: destinations whose vserver is missing from the session's secondary
 * storage map, and destinations that have no schedule. It also groups destinations on vservers
 * outside the session by source host and vserver. Either constructor gathers the session cache,
 * job, volume map and a SnapmirrorHelper. init() must run before the getters return anything,
 * because it loads the message map the result entries need and then builds the grouping.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimaryRequiredTargetSecondaryInfo {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrimaryRequiredTargetSecondaryInfo.class);
    /**
     * Keyed by 7-Mode source volume name. A key is present only when at least one candidate
     * destination was found for that volume, and its list holds one entry per source host and
     * destination vserver pair.
     */
    private final Map<String, List<ClusterModeSecondaryInfo>> clusterModeSecondaryInformation = new HashMap<String, List<ClusterModeSecondaryInfo>>();
    /**
     * Null until init() runs; addResultEntriesForPrimary looks message keys up here, so it must be
     * loaded first.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;
    private final SessionInfoCache session;
    private final TransitionJobHandle job;
    private final AbstractOp abstractOp;
    private final Map<String, CmodeVolumeInfo> volumeMap;
    private final SnapmirrorHelper snapmirrorHelper;
    private final TransitionOperationsInfoCache operationsInfoCache;

    public PrimaryRequiredTargetSecondaryInfo(String sessionName) throws CredentialBankException, TransitionSessionException,
            ZapiExecutionException, TransitionOperationException, TransitionMessagesException {
        // Builds its own job and operations cache from the named session, so result entries from
        // this path go to this new job rather than to any caller's.
        this.job = new InMemoryJob();
        this.operationsInfoCache = new TransitionOperationsInfoCache(TransitionSession.getTransitionSession(sessionName), job);
        this.session = operationsInfoCache.getSessionInfoCache();
        // The empty execute only makes AbstractOp concrete; this class uses the object for its
        // volume map, vserver and cluster names, and Cluster-mode operations.
        this.abstractOp = new AbstractOp(operationsInfoCache) {
            @Override
            public void execute() {}
        };
        volumeMap = abstractOp.getVolumeMap();
        snapmirrorHelper = new SnapmirrorHelper(operationsInfoCache);
    }

    /**
     * Shares the given operation's session cache, job, volume map and operations cache, so result
     * entries added here land in that operation's job.
     */
    public PrimaryRequiredTargetSecondaryInfo(AbstractOp abstractOp) throws TransitionMessagesException {
        this.abstractOp = abstractOp;
        this.session = abstractOp.getSessionInfoCache();
        this.job = abstractOp.getJob();
        this.volumeMap = abstractOp.getVolumeMap();
        snapmirrorHelper = new SnapmirrorHelper(abstractOp);
        this.operationsInfoCache = abstractOp.getOperationsInfoCache();
    }

    public void init() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException, ZapiExecutionException, TransitionMessagesException {
        // Must precede populating, since addResultEntriesForPrimary builds its entries from this
        // map.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        populateClusterModeSecondaryInfoList();
    }

    private void populateClusterModeSecondaryInfoList() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, JobManagerException, ZapiExecutionException {
        // Non-primary sessions leave the map empty and add no result entries.
        if (session.getType() != TransitionSessionType.PRIMARY) {
            return;
        }
        // These lists collect across every volume, so at most one failure entry of each kind is
        // added at the end.
        List<AffectedObject> sourcesAvailableInSession = new ArrayList<AffectedObject>();
        List<AffectedObject> sourcesUnavailableInSession = new ArrayList<AffectedObject>();
        List<AffectedObject> schedulesUnavailable = new ArrayList<AffectedObject>();
        for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
            String sourceVol7Mode = entry.getKey();
            // Fresh per volume: source host to destination vserver to destination volume names,
            // filled by the per-relation overload.
            Map<String, Map<String, List<String>>> sourceHostVserverVolumes = new HashMap<String, Map<String, List<String>>>();
            List<SnapmirrorStatusInfo> snapmirrorStatusInfos = getSnapmirrorHelper().getSnapmirrorInformation(sourceVol7Mode);
            for (SnapmirrorStatusInfo statusInfo : snapmirrorStatusInfos) {
                populateClusterModeSecondaryInfoList(sourceVol7Mode, sourcesAvailableInSession, sourcesUnavailableInSession,
                        schedulesUnavailable, statusInfo, sourceHostVserverVolumes);
            }
            // Volumes with no candidate destinations get no key. Example: source vol1 with
            // relations from host h1 to vsA:d1, vsA:d2 and vsB:d3 yields two entries, (h1, vsA,
            // [d1, d2]) and (h1, vsB, [d3]), each with source list [vol1].
            if (!MapUtils.isEmpty(sourceHostVserverVolumes)) {
                List<ClusterModeSecondaryInfo> clusterModeSecondaryInfos = new ArrayList<ClusterModeSecondaryInfo>();
                clusterModeSecondaryInformation.put(sourceVol7Mode, clusterModeSecondaryInfos);
                //convert the sourceHostVserverVolumes to ClusterModeSecondaryInfo objects
                for (Map.Entry<String, Map<String, List<String>>> sourceHostVserverVolsEntry : sourceHostVserverVolumes.entrySet()) {
                    String sourceHost = sourceHostVserverVolsEntry.getKey();
                    for (Map.Entry<String, List<String>> vserverVolsEntry : sourceHostVserverVolsEntry.getValue().entrySet()) {
                        String destinationVserver = vserverVolsEntry.getKey();
                        List<String> destinationVols = vserverVolsEntry.getValue();
                        clusterModeSecondaryInfos.add(new ClusterModeSecondaryInfo().withSevenModePrimary(sourceHost)
                                .withSourceVolumesList(Arrays.asList(sourceVol7Mode))
                                .withDestinationVserver(destinationVserver)
                                .withDestinationVolumesList(destinationVols));
                    }
                }
            }

        }
        // Runs once after all volumes, so the failure entries cover the whole session.
        addResultEntriesForPrimary(sourcesAvailableInSession, sourcesUnavailableInSession, schedulesUnavailable);
    }

    /**
     * Classifies one relation's destination as available or unavailable, notes a missing schedule,
     * and files the destination volume under its source host and vserver when the vserver is a
     * candidate.
     */
    private void populateClusterModeSecondaryInfoList(String vol7Mode, List<AffectedObject> targetClusterAvailable,
            List<AffectedObject> targetClusterUnavailable, List<AffectedObject> schedulesUnavailable,
            SnapmirrorStatusInfo statusInfo, Map<String, Map<String, List<String>>> sourceHostVserverVolumes)
            throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException {
        String[] volumeTokens;
        // Skips the relation whose destination equals the vserver name, a colon and the volume
        // map's value for this volume, as string concatenation renders it.
        if (StringUtils.equals(statusInfo.getDestinationLocation(), abstractOp.getVserverName() + ":" + volumeMap.get(vol7Mode))) {
            return;
        }
        // Expects "vserver:volume"; any text from a "(" on is dropped, so "vs2:dst(x)" gives
        // vserver vs2 and volume dst.
        String[] destLocation = statusInfo.getDestinationLocation().split(":");
        if (destLocation[1].contains("(")) {
            volumeTokens = destLocation[1].split("\\(");
        } else {
            volumeTokens = new String[]{destLocation[1]};
        }
        // A vserver counts as available only when it is a key of the session's Cluster-mode
        // secondary storage map.
        if (session.getCModeSecondaryStorageInfoMap().containsKey(destLocation[0])) {
            targetClusterAvailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation[0] + ":" + volumeTokens[0]));
            // The helper returns true when a schedule exists, so only available destinations
            // without a schedule are listed here.
            if (!checkSnapmirrorSchedulesIsEmpty(destLocation[0] + ":" + volumeTokens[0], destLocation[0])) {
                schedulesUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation[0] + ":" + volumeTokens[0]));
            }
        } else {
            targetClusterUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, destLocation[0] + ":" + volumeTokens[0]));
        }
        LOGGER.info("Destination details: vserver: '" + destLocation[0] + "' volume: '" + volumeTokens[0] + "'");
        // Decided separately from availability, so a destination reported unavailable above can
        // still be grouped here.
        if (isThisCandidateVserver(destLocation[0])) {
            // The source host is the text before the first colon of the source location.
            String source = statusInfo.getSourceLocation().split(":")[0];
            Map<String, List<String>> vserverVolumesMap = sourceHostVserverVolumes.get(source);
            if (vserverVolumesMap == null) {
                vserverVolumesMap = new HashMap<String, List<String>>();
                sourceHostVserverVolumes.put(source, vserverVolumesMap);
            }
            List<String> volumes = vserverVolumesMap.get(destLocation[0]);
            if (volumes == null) {
                volumes = new ArrayList<String>();
                vserverVolumesMap.put(destLocation[0], volumes);
            }
            // Nothing removes repeats, so a destination seen twice for the same volume appears
            // twice in the list.
            volumes.add(volumeTokens[0]);
        }
    }

    /**
     * Fetches the snapmirror schedule for the destination on the Cmode secondary.
     * @param destLocation destination location
     * @param destVserver  destination vserver
     * @return true if a schedule is set for the destination
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private boolean checkSnapmirrorSchedulesIsEmpty(String destLocation, String destVserver)
            throws CredentialBankException, ZapiExecutionException {
        // A null or empty schedule string gives false; any other text gives true.
        String schedule = abstractOp.getOnTapDpgCModeOps().fetchSnapmirrorScheduleForSecondary(destVserver, destLocation);
        return !StringUtils.isEmpty(schedule);
    }

    private boolean isThisCandidateVserver(String vserver) throws CredentialBankException, ZapiExecutionException,
            TransitionSessionException {
        boolean candidate = false;
        // A vserver is a candidate only when it is neither a valid IP address nor a vserver of
        // this session.
        if (!CommonSconUtil.isValidIpAddress(vserver) && !session.getSession().hasVserver(vserver)) {
            candidate = true;
        }
        return candidate;
    }

    private void addResultEntriesForPrimary(List<AffectedObject> destClusterAvailable,
                                            List<AffectedObject> destClusterUnavailable,
                                            List<AffectedObject> schedulesUnavailable) throws JobManagerException {

        // The session name fills both corrective action options; the message is formatted with
        // this operation's vserver name.
        if (!destClusterUnavailable.isEmpty()) {
            job.addResultEntry(operationalMessageMap.get("complete.primary.snapmirror.destination.check")
                    .getResultEntry("failure")
                    .withMessageOptions(abstractOp.getVserverName())
                    .withCorrectiveActionOptions(session.getSessionName(), session.getSessionName())
                    .withAffectedObjects(destClusterUnavailable));
        }
        if (!schedulesUnavailable.isEmpty()) {
            // Uses a different message key from the check above and passes the cluster name into
            // the description rather than the message.
            job.addResultEntry(operationalMessageMap.get("primary.snapmirror.schedules.check")
                    .getResultEntry("failure")
                    .withDescriptionOptions(abstractOp.getClusterName())
                    .withAffectedObjects(schedulesUnavailable));
        }
    }

    /**
     * returns the diagonal snapmirror relations of all 7-Mode source volumes.
     *
     * @return list of cluster mode secondary infos.
     */
    public List<ClusterModeSecondaryInfo> getDiagonalSnapmirrorRelations() {
        // Flattens every volume's list into a new list; its order follows HashMap iteration and is
        // not fixed.
        List<ClusterModeSecondaryInfo> diagonalRelations = new ArrayList<ClusterModeSecondaryInfo>();
        for (List<ClusterModeSecondaryInfo> relations : clusterModeSecondaryInformation.values()) {
            if (!CollectionUtils.isEmpty(relations)) {
                diagonalRelations.addAll(relations);
            }
        }
        return diagonalRelations;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers alter this object's state.
     */
    public Map<String, List<ClusterModeSecondaryInfo>> getSevenToCmodeSnapmirrorVserverTouplesMap() {
        return clusterModeSecondaryInformation;
    }

    public SnapmirrorHelper getSnapmirrorHelper() {
        return snapmirrorHelper;
    }

}
