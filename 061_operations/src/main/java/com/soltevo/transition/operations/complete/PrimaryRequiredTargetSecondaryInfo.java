package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.ClusterModeSecondaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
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

/**
 * This class collects the cluster-mode secondary relationships (diagonal SnapMirror relationships) of the 7-Mode
 * source volumes of a primary session, and reports missing destination clusters and SnapMirror schedules to the
 * result container.
 * <p>
 * <strong>Note :</strong> Caller has to explicitly call intialization method {@link #init} for this class to fetch the
 * information.
 * 
 *
 */
public class PrimaryRequiredTargetSecondaryInfo {

    private static final Logger LOGGER = LoggerFactory.getLogger(PrimaryRequiredTargetSecondaryInfo.class);

    /**
     * Captures information about the different diagonal relationship(s) in SnapMirror. <br>
     * Key - Source volume on 7-Mode; value - one ClusterModeSecondaryInfo per source host and destination vserver.
     */

    private final Map<String, List<ClusterModeSecondaryInfo>> clusterModeSecondaryInformation;

    private final SessionInfoCache session;

    private final TransitionJobHandle job;

    private final AbstractOp abstractOp;

    /* reference to volume map <source-vol, destination-vol>*/
    private final Map<String, CmodeVolumeInfo> volumeMap;

    private final SnapmirrorHelper snapmirrorHelper;

    private final TransitionOperationsInfoCache operationsInfoCache;

    private final CompleteResultContainer completeRc;

    public PrimaryRequiredTargetSecondaryInfo(final String sessionName) throws CredentialBankException,
            TransitionSessionException, ZapiExecutionException, TransitionOperationException,
            TransitionMessagesException {
        super();
        // Stays empty until init() runs; the getters return nothing before then.
        this.clusterModeSecondaryInformation = new HashMap<String, List<ClusterModeSecondaryInfo>>();
        // A standalone instance reports to its own in-memory job rather than to a caller's job.
        this.job = new InMemoryJob();
        final TransitionSession transitionSession = TransitionSession.getTransitionSession(sessionName);
        this.operationsInfoCache = new TransitionOperationsInfoCache(transitionSession, this.job);
        this.session = operationsInfoCache.getSessionInfoCache();
        // This empty subclass exists only to reach the volume map and the helpers of AbstractOp.
        this.abstractOp = new AbstractOp(this.operationsInfoCache) {

            @Override
            public void execute() {
                // The abstract op class is being implemented here just to get the volume map.
            }
        };
        this.volumeMap = this.abstractOp.getVolumeMap();
        // The result container is created here, so entries added by init() stay inside this
        // instance.
        this.completeRc = new CompleteResultContainer(MigrationType.CBT);
        this.snapmirrorHelper = new SnapmirrorHelper(this.operationsInfoCache);
    }

    /**
     * Reuses the session, job and volume map of the given operation.
     * 
     * @param abstractOp
     * @param completeRc
     * @throws TransitionMessagesException
     */
    public PrimaryRequiredTargetSecondaryInfo(final AbstractOp abstractOp,
                                              CompleteResultContainer completeRc) throws TransitionMessagesException {
        super();
        this.clusterModeSecondaryInformation = new HashMap<String, List<ClusterModeSecondaryInfo>>();
        this.abstractOp = abstractOp;
        this.session = this.abstractOp.getSessionInfoCache();
        this.job = this.abstractOp.getJob();
        this.volumeMap = this.abstractOp.getVolumeMap();
        this.completeRc = completeRc;
        this.snapmirrorHelper = new SnapmirrorHelper(this.abstractOp);
        this.operationsInfoCache = this.abstractOp.getOperationsInfoCache();
    }

    /**
     * Helper method to initialize this instance by making all the required calls on the targets and storing this
     * information in the class members.
     * <p>
     * 
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws ZapiExecutionException 
     * @throws TransitionMessagesException 
     */
    public void init() throws TransitionSessionException, CredentialBankException, ZapiExecutionException,
            TransitionMessagesException, JobManagerException {
        this.populateClusterModeSecondaryInfoList();
    }

    /**
     * Helper method to perform all the queries that are required for completing the information.
     * 
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionSessionException 
     * @throws TransitionMessagesException 
     */
    private void populateClusterModeSecondaryInfoList() throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException, TransitionMessagesException, JobManagerException {

        // Only primary sessions have diagonal relationships to collect; other session types leave
        // the map empty and add no result entries.
        if(this.session.getType() != TransitionSessionType.PRIMARY) {
            return;
        }

        List<AffectedObject> sourcesUnavailableInSession = new ArrayList<AffectedObject>();
        List<AffectedObject> schedulesUnavailable = new ArrayList<AffectedObject>();

        for (final Map.Entry<String, CmodeVolumeInfo> entry : this.volumeMap.entrySet()) {
            String sourceVol7Mode = entry.getKey();
            // Built per source volume as source host, then destination vserver, then destination
            // volumes, so relationships sharing a host and vserver merge into one entry.
            Map<String, Map<String, List<String>>> sourceHostVserverVolumes = new HashMap<String, Map<String, List<String>>>();

            List<SnapmirrorStatusInfo> snapmirrorStatusInfos = this.snapmirrorHelper
                    .getSnapmirrorSourceInformation(sourceVol7Mode);

            for (SnapmirrorStatusInfo statusInfo : snapmirrorStatusInfos) {
                this.populateClusterModeSecondaryInfoList(sourceVol7Mode, sourcesUnavailableInSession,
                        schedulesUnavailable, statusInfo, sourceHostVserverVolumes);
            }

            // Volumes whose relationships all went to non-candidate vservers get no map entry at
            // all.
            if (MapUtils.isNotEmpty(sourceHostVserverVolumes)) {
                List<ClusterModeSecondaryInfo> clusterModeSecondaryInfos = new ArrayList<ClusterModeSecondaryInfo>();
                this.clusterModeSecondaryInformation.put(sourceVol7Mode, clusterModeSecondaryInfos);

                for (Map.Entry<String, Map<String, List<String>>> sourceHostVserverVolsEntry : sourceHostVserverVolumes
                        .entrySet()) {
                    String sourceHost = sourceHostVserverVolsEntry.getKey();
                    for (Map.Entry<String, List<String>> vserverVolsEntry : sourceHostVserverVolsEntry.getValue().entrySet()) {
                        String destinationVserver = vserverVolsEntry.getKey();
                        List<String> destinationVols = vserverVolsEntry.getValue();
                        // Each entry has one source volume, and one destination volume per
                        // relationship for that host and vserver pair.
                        clusterModeSecondaryInfos.add(new ClusterModeSecondaryInfo().withSevenModePrimary(sourceHost)
                                .withSourceVolumesList(Arrays.asList(sourceVol7Mode))
                                .withDestinationVserver(destinationVserver).withDestinationVolumesList(destinationVols));
                    }
                }
            }
        }

        // Missing destinations and missing schedules are gathered across all volumes and reported
        // as at most one entry each.
        this.addResultEntriesForPrimary(sourcesUnavailableInSession, schedulesUnavailable);
    }

    private void populateClusterModeSecondaryInfoList(String vol7Mode, List<AffectedObject> targetClusterUnavailable,
                                                      List<AffectedObject> schedulesUnavailable,
                                                      SnapmirrorStatusInfo statusInfo,
                                                      Map<String, Map<String, List<String>>> sourceHostVserverVolumes) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {

        // relations within same vserver are not part of diagonal relationships
        if (StringUtils.equals(statusInfo.getDestinationLocation(), this.abstractOp.getVserverName() + ":"
                + this.volumeMap.get(vol7Mode)))
            return;

        // The destination is expected as "vserver:volume"; a location without a colon makes
        // destLocation[1] throw.
        String[] destLocation = statusInfo.getDestinationLocation().split(":");
        String[] volumeTokens;
        // A volume part such as "vol1(extra)" is cut at the first parenthesis, leaving "vol1".
        if (destLocation[1].contains("(")) {
            volumeTokens = destLocation[1].split("\\(");
        } else {
            volumeTokens = new String[] { destLocation[1] };
        }

        String _dstVserver = destLocation[0];
        String _dstVol = volumeTokens[0];
      
        // A known secondary vserver is checked for a SnapMirror schedule; an unknown one is
        // reported as an unavailable destination, and the relationship is still examined below.
        if (this.session.getCModeSecondaryStorageInfoMap().containsKey(_dstVserver)) {
            if(!this.checkSnapmirrorSchedulesIsEmpty( _dstVserver + ":" + _dstVol, _dstVserver)) {
                schedulesUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, _dstVserver + ":"
                        + _dstVol));
            }
        } else {
            targetClusterUnavailable.add(new AffectedObject(EObjectType.SNAPMIRROR_DESTINATION, _dstVserver + ":"
                    + _dstVol));
        }

        LOGGER.info("Destination details: vserver: '" + _dstVserver + "' volume: '" + _dstVol + "'");

        // The candidate test is separate from the checks above, so one relationship can be both
        // reported and recorded.
        if (this.isThisCandidateVserver(_dstVserver)) {
            // Only the host part before the first colon of the source location is kept.
            String source = statusInfo.getSourceLocation().split(":")[0];
            Map<String, List<String>> vserverVolumesMap = sourceHostVserverVolumes.get(source);
            if (vserverVolumesMap == null) {
                vserverVolumesMap = new HashMap<String, List<String>>();
                sourceHostVserverVolumes.put(source, vserverVolumesMap);
            }

            List<String> volumes = vserverVolumesMap.get(_dstVserver);
            if (volumes == null) {
                volumes = new ArrayList<String>();
                vserverVolumesMap.put(_dstVserver, volumes);
            }

            volumes.add(_dstVol);
        }

    }

    /**
     * Despite the name, this returns true when a schedule is found, so a false result means the
     * schedule is missing.
     */
    private boolean checkSnapmirrorSchedulesIsEmpty(String destLocation, String destVserver)
    	throws CredentialBankException, ZapiExecutionException {
        String schedule = this.abstractOp.getOnTapDpgCModeOps().fetchSnapmirrorScheduleForSecondary(destVserver, destLocation);
        return !StringUtils.isEmpty(schedule);
    }

    /**
     * Helper method to determine if a destination vserver is a candidate for a primary relationship.
     * <p>
     * Logic:
     * <li>If the vserver is a valid IP address or is present in the session then it is not a candidate</li>
     * <li>All other cases return true, e.g. a valid name not present in the session like diagonal_vs1.</li>
     * 
     * @param vserver
     * @return
     * @throws TransitionSessionException
     */
    private boolean isThisCandidateVserver(final String vserver) throws TransitionSessionException {
        boolean candidate = false;
        // An IP address or a vserver already in the session is never a diagonal candidate.
        if (CommonSconUtil.isValidIpAddress(vserver) || this.session.getSession().hasVserver(vserver)) {
            candidate = false;
        } else {
            candidate = true;
        }
        return candidate;
    }

    /**
     * Helper method to add primary prereq unavailable errors to result container.
     * 
     * @param destClusterUnavailable
     * @param schedulesUnavailable
     */
    private void addResultEntriesForPrimary(List<AffectedObject> destClusterUnavailable,
                                            List<AffectedObject> schedulesUnavailable) {
        if (CollectionUtils.isNotEmpty(destClusterUnavailable)) {
            this.completeRc
                    .addResultEntry(CompleteResultContainer.ResultType.COMPLETE_PRIMARY_SNAPMIRROR_DESTINATION_CHECK_FAILURE)
                    .withAffectedObjects(destClusterUnavailable);
        }

        if (CollectionUtils.isNotEmpty(schedulesUnavailable)) {
            this.completeRc
                    .addResultEntry(CompleteResultContainer.ResultType.PRIMARY_SNAPMIRROR_SCHEDULES_CHECK_FAILURE)
                    .withAffectedObjects(schedulesUnavailable);
        }
    }

    /**
     * Gives all the ClusterModeSecondaryInfo collected for the diagonal SnapMirror relationships.
     * 
     * @return
     */
    public List<ClusterModeSecondaryInfo> getDiagonalSnapmirrorRelations() {
        // A fresh flat list across all source volumes; changing it does not touch the stored map.
        List<ClusterModeSecondaryInfo> diagonalRelations = new ArrayList<ClusterModeSecondaryInfo>();
        for (List<ClusterModeSecondaryInfo> relations : this.clusterModeSecondaryInformation.values()) {
            if (CollectionUtils.isEmpty(relations)) {
                continue;
            }
            diagonalRelations.addAll(relations);
        }
        return diagonalRelations;
    }

    /**
     * Gives the map of 7-Mode source volumes to the cluster-mode secondary information collected for them.
     * 
     * @return
     */
    public Map<String, List<ClusterModeSecondaryInfo>> getSevenToCmodeSnapmirrorVserverTouplesMap() {
        // Returns the live internal map, not a copy.
        return clusterModeSecondaryInformation;
    }

    /**
     * Getter for SnapmirrorHelper
     * 
     * @return
     */
    public SnapmirrorHelper getSnapmirrorHelper() {
        return this.snapmirrorHelper;
    }

}
