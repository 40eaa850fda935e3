/*
 * Runs the SAN prechecks for a 7-Mode source that is moving to a cluster, and records each finding
 * as a result entry built from the SAN message catalog. execute loads that catalog. When cluster
 * info is present, it either runs the detailed LUN checks (cluster is FS or later) or a coarse
 * check for whether any candidate volume holds LUNs. It then always runs the SnapManager snapshot
 * check. The detailed path fetches the volume-to-LUN-path map, then LunInfo for every path, and in
 * PRECHECK mode checks share state, OS type and geometry attributes, clone backing and igroup
 * portset binding. The warnSnapManagerUsers flag is shared state: the igroup check can set it, and
 * the snapshot check skips its scan when it is already set, so the call order inside execute
 * matters.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LunOsType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceSanUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Reports ZAPI failures as their own result entries instead of throwing them, so one failed query
 * does not stop the other checks.
 */
public class SanPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Message catalog keyed by check name, such as "san.lun.check". It is filled at the start of
     * execute, and every private check reads it, so they are only valid when reached through
     * execute.
     */
    private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;

    /**
     * LUN and igroup queries against the 7-Mode system, taken from the session cache in the
     * constructor.
     */
    private final transient  OnTapSan7ModeOps san7ModeOps;
    
    /**
     * vFiler host name, used only as the first message option when fetching LUN paths or LUN info
     * fails.
     */
    private final transient  String originHostName;
    /**
     * Transition-candidate volumes keyed by volume name, captured once at construction;
     * precheck7Mode uses its keys as the volumes whose LUNs are inspected.
     */
    private final transient  Map<String, VolumeInfo> sessionVolMap;
    /**
     * Assigned before san7ModeOps in the constructor because san7ModeOps is read from it.
     */
    private final transient  SessionInfoCache sessionInfoCache;
    
    /**
     * Volume name to LUN paths, filled by precheck7Mode; a volume with no entry or an empty list
     * contributes no LUNs.
     */
    private transient Map<String, List<String>> vol2LunPath;
    
    /**
     * Set either by the igroup check (an igroup name starting with SDW_IGROUP_PREFIX when the
     * cluster is older than FS1) or by the snapshot scan. Once true, it stays true for this
     * handler.
     */
    private boolean warnSnapManagerUsers;

    /**
     * Igroup name prefix that marks SnapManager use in precheck7ModeIgroupPortsetBind.
     */
    private static final String SDW_IGROUP_PREFIX = "viaRPC.";
    /**
     * Snapshot name prefixes checked only when there is no cluster info or the cluster is older
     * than FS1, and always together with the FS1-or-later list.
     */
    private List<String> snapMgrSnapShotNamesFS0 = Arrays
        .asList("smo_", "smsap_", "sqlsnap_", "sqlinfo_", "SMSP_FB", "sqlsnap_", "sqlinfo_");

    /**
     * Snapshot name prefixes checked in every case, including an FS1-or-later cluster, where they
     * are the only ones checked.
     */
    private List<String> snapMgrSnapShotNamesFS1orLater = Arrays.asList("exchsnap_", "eloginfo_");

    /**
     * Resolves the SAN ops, origin host name and candidate volume map once, so the checks share
     * one snapshot of session state.
     */
    public SanPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
                              PrecheckType precheckType, TransitionOperation operation)
        throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        
        super(operationsInfoCache, optionsObject, precheckType, operation);
        this.sessionInfoCache = operationsInfoCache.getSessionInfoCache();
        san7ModeOps = sessionInfoCache.getOnTapSan7ModeOps();
        originHostName = getvFilerHostName7Mode();
        sessionVolMap = getTransCandidate7ModeVolsInfoMap();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
        JobManagerException, TransitionMessagesException {

        // Moves the job's current step only for a real precheck; other operations reuse the
        // handler without changing the step shown.
        if (getOperation() == TransitionOperation.PRECHECK) {
            getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
        }

        // Must run before any check, since every result entry is looked up in this map by key and
        // result name.
        sanOperationalMessageMap =
            AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN).getOperationalMessageObject();
     
        // Without cluster info, only the SnapManager check below runs; no LUN check is done.
        if (isClusterInfoAdded()) { 
            // For an FS-or-later cluster, LUNs are inspected one by one; an older cluster only
            // gets a check of whether candidate volumes contain LUNs at all.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
                precheck7Mode();
            } else {
                checkForLun(isClusterInfoAdded());
            }
        }
                   
        // Runs last so it can use the warnSnapManagerUsers flag that the igroup check in
        // precheck7Mode may already have set.
        warnSnapManagerProductUsers();
    }
    
    /**
     * Lists the vFiler's LUNs and reports the candidate volumes that hold any. The result is
     * "failure" with volume and aggregate resources when cluster info is added, or a plain
     * "warning" otherwise. No entry is added when no candidate volume has LUNs.
     */
    private void checkForLun(boolean isCmodeInfoAdded) throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        LunListInfoRequest lunListInfoRequest = new LunListInfoRequest();
        List<AffectedObject> affectedObjects = new ArrayList<>();
        try {
            LunListInfoResponse lunListInfoResponse =
                getZapiRunners().execute7ModeVfilerizedZapi(lunListInfoRequest);
            populateAffectedVolumes(affectedObjects, lunListInfoResponse.getLuns());
            if (CollectionUtils.isNotEmpty(affectedObjects)) {
                if (isCmodeInfoAdded) {
                    addResultEntry(
                        sanOperationalMessageMap.get("san.lun.check").getResultEntry("failure")
                            .withAffectedObjects(affectedObjects).withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(),affectedObjects,
                                        getTransCandidateVolumeVsAggregateMap())));
                } else {
                    addResultEntry(sanOperationalMessageMap.get("san.lun.check").getResultEntry("warning")
                        .withAffectedObjects(affectedObjects));
                }
            }
            
        } catch (ZapiExecutionException e) {
            // A failed LUN listing yields an "unexpected.error" entry with the ZAPI error code and
            // message instead of failing the precheck.
            addResultEntry(sanOperationalMessageMap.get("san.lun.check").getResultEntry("unexpected.error")
                    .withMessageOptions(
                            new Object[] {e.getErrorCode(), e.getMessage()})
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
    }

    /**
     * Appends one VOL_7MODE object per distinct candidate volume that holds at least one of the
     * given LUNs. A null or empty LUN list adds nothing.
     */
    private void populateAffectedVolumes(List<AffectedObject> affectedVolumes, List<LunInfo> luns)
        throws TransitionSessionException {
        if (CollectionUtils.isEmpty(luns)) {
            return;
        }
        // The set collapses repeats. For example, two LUNs in candidate volume v1 and one in
        // non-candidate volume v2 give a single entry for v1. Output order follows the set's
        // iteration order, not LUN order.
        Set<String> volumes = new HashSet<String>();

        // We should return vols that are being transitioned.
        Map<String, VolumeInfo> transVolMap = getTransCandidate7ModeVolsInfoMap();

        for (LunInfo lunInfo : luns) {
           
            // The volume name is derived from the LUN path by CommonUtil and looked up by that
            // name in the candidate map.
            String volume = CommonUtil.getVolumeNameFromPath(lunInfo.getPath());
            if (transVolMap.get(volume) != null) {
                volumes.add(volume);
                
            }
        }

        for (String vol : volumes) {
            affectedVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, vol));
          
        }
        
    }

    /**
     * Gathers the LUN paths of all candidate volumes, fetches their LunInfo in one call, and in
     * PRECHECK mode runs four checks in order: share, attributes, clone and igroup portset. If
     * fetching paths or LunInfo fails, it adds one "zapi.execution.exception" entry and runs no
     * LUN check.
     */
    private void precheck7Mode()
        throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // Fetch vol to LUN path map
        try {
            vol2LunPath = san7ModeOps
                .fetchLunPathForVolumes(new ArrayList<String>(sessionVolMap.keySet()));
        } catch (ZapiExecutionException e) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.luninfo").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[]{originHostName, e.getErrorCode(), e.getMessage()}));
            // Without the path map no LUN can be located, so the remaining checks are skipped.
            return;
        }
        // A set, so a path reported under more than one volume is queried only once.
        Set<String> allLuns = new HashSet<String>();
        for (Entry<String, VolumeInfo> entry : sessionVolMap.entrySet()) {
            List<String> lunList = vol2LunPath.get(entry.getKey());
            // Also covers a candidate volume missing from the map, where get returns null.
            if (CollectionUtils.isNotEmpty(lunList)) {
                allLuns.addAll(lunList);
            }
        }
        // With no LUNs in any candidate volume, nothing is fetched and no LUN entry is added, not
        // even a success.
        if (CollectionUtils.isNotEmpty(allLuns)) {
            Map<String, LunInfo> lunPath2LunInfo = null;
            try {
                // Inside this try, only this call can raise ZapiExecutionException; the check
                // methods below catch their own ZAPI errors or make no ZAPI call.
                lunPath2LunInfo = san7ModeOps
                    .fetchLunInfoForLunPaths(new ArrayList<String>(allLuns));
                // Other operations fetch LUN info but run no checks, so warnSnapManagerUsers is
                // not set here and the snapshot scan alone decides.
                if (getOperation() == TransitionOperation.PRECHECK) {
                    precheck7ModeLunShare(lunPath2LunInfo);             
                    precheck7ModeLunAttributes(lunPath2LunInfo);
                    precheck7ModeLunClone(lunPath2LunInfo);
                    precheck7ModeIgroupPortsetBind(allLuns);
                }

            } catch (ZapiExecutionException e) {
                addResultEntry(
                        sanOperationalMessageMap
                            .get("san.precheck.luninfo").getResultEntry("zapi.execution.exception")
                                .withMessageOptions(new Object[] {originHostName, e.getErrorCode(), e.getMessage()}));
                return;
            }
        }
    }
    
    /**
     * Flags every LUN whose share state is anything other than "none", compared
     * case-insensitively, and adds them all to one "failure" entry with LUN resources. Null
     * LunInfo values are skipped. No entry is added when nothing is flagged.
     */
    private void precheck7ModeLunShare(Map<String, LunInfo> lunPath2LunInfo)
            throws TransitionOperationException {
        List<AffectedObject> badLuns = new ArrayList<AffectedObject>();
        List<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();
        for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
            LunInfo lunInfo = entry.getValue();
            if (lunInfo != null && !lunInfo.getShareState().equalsIgnoreCase("none")) {
                AffectedObject affectedLun = new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath());
                badLuns.add(affectedLun);
                affectedResources.add(AffectedResourceSanUtils.get7ModeLunAR(get7ModeVfilerAR(),
                    lunInfo.getPath(), this.getTransCandidateVolumeVsAggregateMap()));
            }
        }
        if (!badLuns.isEmpty()) {
            addResultEntry(sanOperationalMessageMap
                    .get("san.precheck.lunshare").getResultEntry("failure").withAffectedObjects(badLuns)
                    .withAffectedCommonResources(affectedResources));
        }
    }
    
    /**
     * Flags LUNs that rest on a snapshot, meaning a non-blank backing snapshot or clone backing
     * snapshot, and reports them together as one "san.precheck.lunclone" failure.
     */
    private void precheck7ModeLunClone(Map<String, LunInfo> lunPath2LunInfo)
            throws TransitionOperationException {
        List<AffectedObject> badLuns = new ArrayList<AffectedObject>();
        List<AffectedCommonResource> affectedResources = new ArrayList<AffectedCommonResource>();
        for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
            LunInfo lunInfo = entry.getValue();
            if (lunInfo != null && (StringUtils.isNotBlank(lunInfo.getBackingSnapshot())
                    || StringUtils.isNotBlank(lunInfo.getCloneBackingSnapshot()))) {
                AffectedObject affectedLun = new AffectedObject(EObjectType.LUN_INFO, lunInfo.getPath());
                badLuns.add(affectedLun);
                affectedResources.add(AffectedResourceSanUtils.get7ModeLunAR(get7ModeVfilerAR(),
                    lunInfo.getPath(), this.getTransCandidateVolumeVsAggregateMap()));
            }
        }
        if (!badLuns.isEmpty()) {
            addResultEntry(sanOperationalMessageMap
                    .get("san.precheck.lunclone").getResultEntry("failure").withAffectedObjects(badLuns)
                    .withAffectedCommonResources(affectedResources));
        }
    }
 
    /**
     * Reads each LUN's igroup mappings and reports igroups bound to a portset. Along the way it
     * may set warnSnapManagerUsers. One LUN's mapping failure is recorded per LUN, and the loop
     * moves on to the remaining LUNs.
     */
    private void precheck7ModeIgroupPortsetBind(Set<String> allLuns) throws TransitionOperationException, CredentialBankException {
        // A HashSet, so whether the same igroup/portset pair seen through several LUNs is reported
        // once depends on AffectedObject's equals and hashCode.
        HashSet<AffectedObject> badIgrps = new HashSet<AffectedObject>();
        List<AffectedObject> failedLuns = new ArrayList<AffectedObject>();
       
        Set<String> initiatorTypes = new HashSet<String>();
        for (String lunPath : allLuns) {
            List<InitiatorGroupInfo> iGroupList = null;
            try {
                iGroupList = san7ModeOps.fetchLunMap(lunPath);
                if (CollectionUtils.isNotEmpty(iGroupList)) {
                    for (InitiatorGroupInfo iGrp : iGroupList) {
                        String portsetName = iGrp.getInitiatorGroupPortsetName();
                        if (StringUtils.isNotBlank(portsetName)) {
                            // The pair is encoded in the object name, for example igroup ig1 with
                            // portset ps1 gives "[ig1,ps1]".
                            badIgrps.add(new AffectedObject(EObjectType.IGROUP,
                                "[" + iGrp.getInitiatorGroupName() + "," + portsetName + "]"));
                        }
                        
                        initiatorTypes.add(iGrp.getInitiatorGroupType());
                        // Igroup naming marks SnapManager use only when the cluster is older than
                        // FS1; for FS1-or-later, only snapshot names are checked.
                        if (!(StorageSystemVersionUtils.isClusterFS1orLaterRelease(this.getSessionInfoCache().getClusterModeVersion()))) {
                            // The OR keeps the flag true once any igroup has matched, whatever
                            // later igroups are named.
                            warnSnapManagerUsers = warnSnapManagerUsers 
                                    || iGrp.getInitiatorGroupName().startsWith(SDW_IGROUP_PREFIX);
                        }
                    }
                }
            } catch (ZapiExecutionException e) {
                // Keeps the exception with the LUN so the error entry can list each failed path
                // with its volume.
                failedLuns.add(new AffectedObject(EObjectType.LUN_INFO, lunPath, e));
            }
        }
        
        // The failure entry lists the igroup pairs and the resources grouped per affected object
        // under the vFiler.
        if (CollectionUtils.isNotEmpty(badIgrps)) {
            addResultEntry(sanOperationalMessageMap
                    .get("san.precheck.portset.bind").getResultEntry("failure").withAffectedObjects(badIgrps)
                    .withAffectedCommonResources(
                        AffectedResourceUtils.getConsolidatedResourceSpecificARs(get7ModeVfilerAR(), badIgrps)));
        }
        if (CollectionUtils.isNotEmpty(failedLuns)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.portset.bind")
                    .getResultEntry("zapi.execution.exception").withAffectedObjects(badIgrps).withAffectedCommonResources(
                            AffectedResourceSanUtils.get7ModeVolumeAndLunARsFromLunAOs(get7ModeVfilerAR(), failedLuns,
                                this.getTransCandidateVolumeVsAggregateMap())));
        }
        
    }
 
    /**
     * Decides the SnapManager result. If the flag is not yet set, it scans candidate volumes'
     * snapshots for a name beginning with a known prefix and stops at the first match. It adds
     * "success", "failure" or "failure.fs.1" unless a snapshot query failed, in which case only
     * the ZAPI error entry is added.
     */
    private void warnSnapManagerProductUsers() throws CredentialBankException, TransitionOperationException {
        boolean zapiErr = false;
        boolean clusterInfoAdded = isClusterInfoAdded();
        // Computed only when scanning. If the igroup check already set the flag, the cluster is
        // older than FS1, so leaving this false correctly selects "failure" below.
        boolean clusterFS1orLaterRelease = false;

        if (!warnSnapManagerUsers) {
            OnTapWafl7ModeOps wafl7mOps = getOnTapWafl7ModeOps();

            List<String> snapMgrSnapShotNamesCombined;
            List<String> snapMgrSnapShotNamesList = new ArrayList<>();
            
            clusterFS1orLaterRelease = StorageSystemVersionUtils.isClusterFS1orLaterRelease(this.getSessionInfoCache().getClusterModeVersion());

            // Prefix choice: no cluster info or a cluster older than FS1 uses both lists; an
            // FS1-or-later cluster uses only the FS1-or-later list. So "exchsnap_a" matches in
            // every case, but "smo_a" matches only on the combined list.
            if (!(clusterInfoAdded)) {
                snapMgrSnapShotNamesCombined = new ArrayList<String>(snapMgrSnapShotNamesFS0);
                snapMgrSnapShotNamesCombined.addAll(snapMgrSnapShotNamesFS1orLater);
                snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
            } else {
                if (clusterFS1orLaterRelease) {
                    snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
                } else {
                    snapMgrSnapShotNamesCombined = new ArrayList<String>(snapMgrSnapShotNamesFS0);
                    snapMgrSnapShotNamesCombined.addAll(snapMgrSnapShotNamesFS1orLater);
                    snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
                }
            }
            // Queries the live candidate map rather than sessionVolMap; the scan ends at the first
            // matching snapshot.
            for (String volname : getTransCandidate7ModeVolsInfoMap().keySet()) {
                try {
                    List<SnapshotInfo> snapshotList = wafl7mOps.fetchSnapShotInfo(volname);
                    for (SnapshotInfo snapshot : snapshotList) {
                        String snapshotName = snapshot.getName();
                        for (String snapName : snapMgrSnapShotNamesList) {
                            // The match is a case-sensitive prefix test on the snapshot name.
                            if (snapshotName.startsWith(snapName)) {
                                warnSnapManagerUsers = true;
                                break;
                            }
                        }
                        if (warnSnapManagerUsers) {
                            break;
                        }
                    }
                } catch (ZapiExecutionException ze) {
                    addResultEntry(
                        sanOperationalMessageMap.get("san.precheck.warnSnapManagerUsers")
                            .getResultEntry("zapi.execution.exception").withMessageOptions(
                                    new Object[] {ze.getErrorCode(), ze.getMessage()}));
                    // A failed volume stops the whole scan and suppresses the final result, since
                    // the remaining volumes would give an incomplete answer.
                    zapiErr = true;
                    break;
                }

                if (warnSnapManagerUsers) {
                    break;
                }
            }
        }

        // Evaluate result if there is no ZAPI error
        if (!zapiErr) {
            // A match on an FS1-or-later cluster selects "failure.fs.1"; any other match selects
            // "failure".
            if (warnSnapManagerUsers) {
                if (clusterInfoAdded) {
                    if (clusterFS1orLaterRelease) {
                        addResultEntry(sanOperationalMessageMap
                                .get("san.precheck.warnSnapManagerUsers").getResultEntry("failure.fs.1"));
                    } else {
                        addResultEntry(sanOperationalMessageMap
                            .get("san.precheck.warnSnapManagerUsers").getResultEntry("failure"));
                    }
                } else {
                    addResultEntry(sanOperationalMessageMap
                            .get("san.precheck.warnSnapManagerUsers").getResultEntry("failure"));
                }
            } else {
                addResultEntry(sanOperationalMessageMap
                        .get("san.precheck.warnSnapManagerUsers").getResultEntry("success"));
            }
        }
    }
    
    /**
     * Runs three attribute checks on each LUN with known info: OS type, cylinder size and extent
     * size. Each check fills its own list of unsupported LUNs and its own list of LUNs whose query
     * failed. Each non-empty list then becomes one result entry, up to six in total.
     */
    private void precheck7ModeLunAttributes(Map<String, LunInfo> lunPath2LunInfo)
            throws CredentialBankException, TransitionOperationException {
        List<AffectedCommonResource> lunsWithUnsupportedOsAcrs = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failedLunsWithUnsupportedOsAcrs = new ArrayList<AffectedCommonResource>();
        // cylinder size check
        List<AffectedCommonResource> lunsWithUnsupportedCylinderSizeAcrs = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failedLunsWithUnsupportedCylinderSizeAcrs =
            new ArrayList<AffectedCommonResource>();

        // extent size check
        List<AffectedCommonResource> lunsWithUnsupportedExtentSizeAcrs = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failedLunsWithUnsupportedExtentSizeAcrs =
            new ArrayList<AffectedCommonResource>();

 
        // The set of OS types the cluster supports; membership is tested with the effective OS
        // type of each LUN.
        Set<String> lunOsTypes = LunOsType.getClusterSupprtedLUNOsTypes();
        // Scan all luns for OS types
        for (Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
            String lunPath = entry.getKey();
            LunInfo lunInfo = entry.getValue();
            // The multiprotocol type is the starting OS type; lunOSTypeCheck may replace it for
            // solaris LUNs.
            String osType = lunInfo != null ? lunInfo.getMultiprotocolType() : null;
 
            // LUNs whose info could not be resolved get no attribute check and no entry.
            if (lunInfo != null) {
                lunOSTypeCheck(lunPath, osType, lunOsTypes, lunsWithUnsupportedOsAcrs, failedLunsWithUnsupportedOsAcrs);

                // cylinder size check
                lunCylinderValueCheck(lunPath, lunsWithUnsupportedCylinderSizeAcrs,
                    failedLunsWithUnsupportedCylinderSizeAcrs);

                // extent size check
                lunExtentValueCheck(lunPath, lunsWithUnsupportedExtentSizeAcrs,
                    failedLunsWithUnsupportedExtentSizeAcrs);
            }
        }

        if (CollectionUtils.isNotEmpty(lunsWithUnsupportedOsAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunostype").getResultEntry("failure")
                .withAffectedCommonResources(lunsWithUnsupportedOsAcrs));
        }
        if (CollectionUtils.isNotEmpty(failedLunsWithUnsupportedOsAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunostype")
                .getResultEntry("zapi.execution.exception")
                .withAffectedCommonResources(failedLunsWithUnsupportedOsAcrs));
        }

        // cylinder size check
        if (CollectionUtils.isNotEmpty(lunsWithUnsupportedCylinderSizeAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunattribute")
                .getResultEntry("failure.cylinder.size")
                .withAffectedCommonResources(lunsWithUnsupportedCylinderSizeAcrs));
        }
        if (CollectionUtils.isNotEmpty(failedLunsWithUnsupportedCylinderSizeAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunattribute")
                .getResultEntry("zapi.execution.exception.cylinder.size")
                .withAffectedCommonResources(failedLunsWithUnsupportedCylinderSizeAcrs));
        }
        // extent size check
        if (CollectionUtils.isNotEmpty(lunsWithUnsupportedExtentSizeAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunattribute")
                .getResultEntry("failure.extent.size")
                .withAffectedCommonResources(lunsWithUnsupportedExtentSizeAcrs));
        }
        if (CollectionUtils.isNotEmpty(failedLunsWithUnsupportedExtentSizeAcrs)) {
            addResultEntry(sanOperationalMessageMap.get("san.precheck.lunattribute")
                .getResultEntry("zapi.execution.exception.extent.size")
                .withAffectedCommonResources(failedLunsWithUnsupportedExtentSizeAcrs));
        }

    }
    

    /**
     * Chooses the effective OS type and flags the LUN when the supported set does not contain it,
     * recording that type as an OS_TYPE object. A failed attribute query goes to the failed list
     * with its error.
     */
    private void lunOSTypeCheck(String lunPath, String osType, Set<String> lunOsTypes,
                                List<AffectedCommonResource> lunsWithUnsupportedOsAcrs,
                                List<AffectedCommonResource> failedlunsWithUnsupportedOsAcrs) throws CredentialBankException {

        try {
            String effectedOstype = "";
            
            // For a "solaris" multiprotocol type, the LUN's "type" attribute is fetched and used
            // instead. Any other value is used unchanged, and the set lookup is case-sensitive.
            if (StringUtils.equalsIgnoreCase(osType, "solaris")) {
                effectedOstype = san7ModeOps.fetchLunAttribute("type", lunPath);
            } else {
                effectedOstype = osType;
            }       
            if (!lunOsTypes.contains(effectedOstype)) {
                lunsWithUnsupportedOsAcrs.add(getUnsupportedLunAR(lunPath, EObjectType.OS_TYPE, effectedOstype, null));
            }
        } catch (ZapiExecutionException e) {
            failedlunsWithUnsupportedOsAcrs.add(getUnsupportedLunAR(lunPath, e));
        }
    }


    /**
     * Flags a LUN whose "cylinder_size" attribute is missing, zero or not an integer. For example
     * "0" and "abc" are flagged while "16" and "-3" pass. A missing value is flagged without an
     * attribute object.
     */
    private void lunCylinderValueCheck(String lunPath, List<AffectedCommonResource> lunsWithUnsupportedCylinderSizeAcrs,
                                       List<AffectedCommonResource> failedLunsWithUnsupportedCylinderSizeAcrs) throws CredentialBankException {
        try {
            String lunAttributeValue = san7ModeOps.fetchLunAttribute("cylinder_size", lunPath);
            
            if (lunAttributeValue == null) {
                lunsWithUnsupportedCylinderSizeAcrs.add(getUnsupportedLunAR(lunPath, null));
            } else {
                try {
                    // Values outside the int range also throw NumberFormatException and are
                    // flagged with the raw string.
                    Integer attributeValue = Integer.parseInt(lunAttributeValue);
                    if( attributeValue == 0 ) {
                        lunsWithUnsupportedCylinderSizeAcrs.add(getUnsupportedLunAR(lunPath, EObjectType.LUN_CYLINDER_SIZE, lunAttributeValue, null));
                    }
                } catch (NumberFormatException e) {
                    lunsWithUnsupportedCylinderSizeAcrs
                        .add(getUnsupportedLunAR(lunPath, EObjectType.LUN_CYLINDER_SIZE, lunAttributeValue, null));
                }
            }
            
        } catch (ZapiExecutionException e) {
            // A failed query goes to the separate failed list so it is reported as a ZAPI error,
            // not as an unsupported size.
            failedLunsWithUnsupportedCylinderSizeAcrs.add(getUnsupportedLunAR(lunPath, e));
        }
    }


    /**
     * Flags a LUN whose "extent_size" attribute is missing, negative or not an integer. For
     * example "-1" is flagged while "0" passes, unlike the cylinder check, where zero is flagged.
     */
    private void lunExtentValueCheck(String lunPath, List<AffectedCommonResource> lunsWithUnsupportedExtentSizeAcrs,
                                     List<AffectedCommonResource> failedLunsWithUnsupportedExtentSizeAcrs) throws CredentialBankException {
        try {
            String lunAttributeValue = san7ModeOps.fetchLunAttribute("extent_size", lunPath);
            
            if (lunAttributeValue == null) {
                lunsWithUnsupportedExtentSizeAcrs.add(getUnsupportedLunAR(lunPath, null));
            } else {
                try {
                    Integer attributeValue = Integer.parseInt(lunAttributeValue);
                    if( attributeValue < 0 ) {
                        lunsWithUnsupportedExtentSizeAcrs.add(getUnsupportedLunAR(lunPath, EObjectType.LUN_EXTENT_SIZE, lunAttributeValue, null));
                    }
                } catch (NumberFormatException e) {
                    lunsWithUnsupportedExtentSizeAcrs
                        .add(getUnsupportedLunAR(lunPath, EObjectType.LUN_EXTENT_SIZE, lunAttributeValue, null));
                }
            }

        } catch (ZapiExecutionException e) {
            failedLunsWithUnsupportedExtentSizeAcrs.add(getUnsupportedLunAR(lunPath, e));
        }
    }

    /**
     * Builds the LUN resource under the vFiler, with its volume and aggregate taken from the
     * candidate map, and copies the ZAPI error code and message onto it when an exception is
     * given.
     */
    private AffectedCommonResource getUnsupportedLunAR(String lunPath, ZapiExecutionException e) {
        AffectedCommonResource acr = AffectedResourceSanUtils.get7ModeLunAR(get7ModeVfilerAR(), lunPath,
            this.getTransCandidateVolumeVsAggregateMap());
    
        if (e != null) {
            acr.setErrorCode(e.getErrorCode());
            acr.setErrorMessage(e.getMessage());
        }
        return acr;
    }
    
    /**
     * Same as the two-argument form, but it also attaches a single object of the given type whose
     * name is the offending attribute value, so the report shows the value found.
     */
    private AffectedCommonResource getUnsupportedLunAR(String lunPath, EObjectType objectType, String attributeValue, ZapiExecutionException e) {
        AffectedCommonResource acr = AffectedResourceSanUtils.get7ModeLunAR(get7ModeVfilerAR(), lunPath,
            this.getTransCandidateVolumeVsAggregateMap());
        acr.withAffectedObjects(Arrays.asList(new AffectedObject(objectType, attributeValue)));
        if (e != null) {
            acr.setErrorCode(e.getErrorCode());
            acr.setErrorMessage(e.getMessage());
        }
        return acr;
    }
}
