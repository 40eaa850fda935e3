/*
 * Runs the WAFL-related prechecks on the 7-Mode volumes that are transition candidates and records
 * each finding as a result entry. The entries are built from messages that a parsed JSON WAFL
 * message file holds by key. execute loads that message map into the field every check reads. For
 * PRECUTOVER or CUTOVER it adds one directory-convert success entry; otherwise, when candidate
 * volumes exist, it runs a fixed sequence of checks. Each check gathers AffectedObjects into its
 * own local collections from storage-system queries made through the ops helpers and ZAPI runners,
 * then adds one entry per non-empty collection. Most ZAPI failures become their own result entries
 * instead of propagating, and some checks report only in the migration or assessment flow.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.qtree.QtreeListRequest;
import com.soltevo.ontap.api.qtree.QtreeListResponse;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.volume.CloneChildInfo;
import com.soltevo.ontap.api.volume.CloneParentInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeOptionsListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OntapVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own apart from the message map; the operation, candidate volumes, session
 * caches and result sink all come from AbstractPrecheckOp.
 */
public final class WaflPrecheckHandler extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(WaflPrecheckHandler.class);

    /**
     * Message lookup table keyed by precheck ID, assigned at the start of execute. Every check
     * dereferences it as get(key).getResultEntry(...), so calling a check before execute, or using
     * a key absent from the WAFL file, ends in a NullPointerException. Being transient, it is
     * skipped by Java serialization.
     */
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

    /**
     * Only forwards its arguments to the base class; the message map stays null until execute
     * runs.
     */
    public WaflPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, PrecheckType precheckType, TransitionOperation operation)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    /**
     * Entry point of the handler; the result entries it adds through addResultEntry are its only
     * output.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {

        // The file is parsed again on every call, and the result replaces any map from an earlier
        // run.
        waflOperationalMessageMap = AssessmentJsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();

        // Cutover-stage operations get only the generic "success" entry, with no affected
        // resources, and none of the volume checks run.
        if (getOperation() == TransitionOperation.PRECUTOVER
                || getOperation() == TransitionOperation.CUTOVER) {
            addResultEntry(waflOperationalMessageMap.get("wafl.directory.convert")
                    .getResultEntry("success"));
        } else {
            // MapUtils.isEmpty also treats null as empty, so with no candidate volumes the method
            // adds nothing at all.
            if (!MapUtils.isEmpty(getTransCandidate7ModeVolsInfoMap())) {
                // The step is set before the checks so job progress shows the WAFL stage while
                // they run.
                getJob().setCurrentStep(OperationStep.PRECHECKS_WAFL);
                // Junction paths are checked only when migrating, ahead of all other checks.
                if (isMigrationFlow()) {
                    precheckJunctionPaths();
                }
                // The checks run in this order, each adding its own entries. A check catches its
                // own ZapiExecutionException, but any other exception it throws stops the
                // remaining checks.
                precheckDirConversion();
                // Each candidate volume costs one ZAPI call here.
                checkVolOptions();
                checkVol32bit();
                // Runs its query only on BR or IC 7-Mode releases.
                precheckVolumesDedupeAndCompression();
                checkCloneVolumes();
                // Runs up to four subchecks per candidate volume.
                checkQTreeInfo();
                checkQuotaInfo();
                if (isMigrationFlow()) {
                    // The snapshot-count check runs only in the migration flow.
                    check7ModeVolSnapshotCount();
                }
            }
        }
    }

    /**
     * Runs only when cluster info is in the session and the cluster release is FS or later. It
     * then branches on the 7-Mode ONTAP version; a version other than the four tested adds
     * nothing.
     */
    private void checkVol32bit() throws CredentialBankException, TransitionOperationException {

        try {
            if (isClusterInfoAdded()
                    && StorageSystemVersionUtils
                            .isClusterFSorLaterRelease(getSessionInfoCache()
                                    .getClusterModeVersion())) {

                // Shared by all three version branches for the volumes being reported.
                Set<AffectedObject> vol32bitList = new HashSet<>();
                // Cutoff timestamp, in epoch milliseconds, built from fixed Calendar fields (the
                // month argument is zero-based). It is used only by the snapshot test in the
                // ROLLINGROCK/SIERRANEVADA branch, and only when snapshots carry no block-format
                // field.
                Calendar calendar = Calendar.getInstance();
                calendar.set(2012, 3, 19, 0, 0);
                Long rrGADate = calendar.getTime().getTime();
                // A ZAPI failure here, or in any later call inside this try, jumps to the catch
                // block below.
                StorageSystemVersion storageSystemVersion = getOnTapGeneric7ModeOps()
                        .fetchStorageSystemVersion();
                // On IRONCITY every candidate volume is reported, whatever its block type. For
                // example, candidates vol1 and vol2 both land in the "failure.ic.br" entry.
                if (storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY)) {
                    for (String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                    }

                    // The 7-Mode storage system name fills the corrective-action text, and
                    // affected resources pair each volume with its aggregate.
                    addResultEntry(waflOperationalMessageMap
                            .get("wafl.precheck.vol.32bit")
                            .getResultEntry("failure.ic.br")
                            .withCorrectiveActionOptions(getStorageSystemName7Mode())
                            .withAffectedObjects(vol32bitList)
                            .with7ModeAffectedResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(
                                            get7ModeBaseAffectedResource(), vol32bitList,
                                            getTransCandidateVolumeVsAggregateMap())));
                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER)) {

                    // On BOILERMAKER, only volumes whose block type is exactly "32_bit" are
                    // reported, and an entry is added only if at least one matches.
                    for (String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap().get(volName);
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            // The object takes the name from VolumeInfo, not from the map key used
                            // to look it up.
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo
                                    .getName()));
                        }
                    }
                    // Same message and result key as the IRONCITY branch, but only for the
                    // matching subset.
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addResultEntry(waflOperationalMessageMap
                                .get("wafl.precheck.vol.32bit")
                                .getResultEntry("failure.ic.br")
                                .withCorrectiveActionOptions(getStorageSystemName7Mode())
                                .withAffectedObjects(vol32bitList)
                                .with7ModeAffectedResources(
                                        AffectedResourceUtils.get7ModeVolumeARs(
                                                get7ModeBaseAffectedResource(), vol32bitList,
                                                getTransCandidateVolumeVsAggregateMap())));
                    }

                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK)
                        || storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA)) {

                    // The ROLLINGROCK and SIERRANEVADA branch collects three findings: 32-bit
                    // volumes, volumes for which isIPUinProgress returns true, and 64-bit volumes
                    // holding 32-bit snapshots, the last as display strings and as a
                    // volume-to-snapshot map.
                    Set<AffectedObject> ipuInProgressVol32bit = new HashSet<>();
                    Set<AffectedObject> vol64bit32bitdataList = new HashSet<>();
                    Map<String, List<AffectedObject>> vol64bit32bitsnapshotMap = new HashMap<>();
                    // Overwritten by every 64-bit volume with a non-empty snapshot list. After the
                    // loop it reflects the last such volume, and that value chooses "failure" or
                    // "warn.cannot.detect" for the whole snapshot report.
                    boolean isFSBlockTypeFieldAvailable = false;
                    for (String volname : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        // Reset for each volume, so the display string below lists only that
                        // volume's snapshots.
                        Set<String> snapShot32bitNames = new HashSet<>();
                        VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap().get(volname);
                        // Because of else-if, a volume already counted as 32-bit is never also
                        // counted as upgrade in progress.
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volname));
                        } else if (isIPUinProgress(volInfo)) {
                            ipuInProgressVol32bit
                                    .add(new AffectedObject(EObjectType.VOL_7MODE, volname));
                        }
                        // This test is independent of the one above, so a 64-bit volume with an
                        // upgrade check can also be reported for its snapshots.
                        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {
                            // One ZAPI call per 64-bit volume. A failure drops everything this
                            // method has collected and goes to the failure.zapi entry.
                            List<SnapshotInfo> snapshotList = getOnTapWafl7ModeOps()
                                    .fetchSnapShotInfo(volname);

                            if (CollectionUtils.isNotEmpty(snapshotList)) {
                                // Only the first snapshot's format field decides which test the
                                // loop applies to this volume's snapshots.
                                isFSBlockTypeFieldAvailable = StringUtils.isNotBlank(snapshotList.get(0).getFsBlockFormat());
                                for (SnapshotInfo snapInfo : snapshotList) {
                                    // A 64-bit volume's snapshot counts as 32-bit when its block
                                    // format says so, or when it was last accessed before the
                                    // cutoff date built above; the date test applies only when
                                    // the format field is absent.
                                    if (isFSBlockTypeFieldAvailable ? StringUtils.equals(snapInfo.getFsBlockFormat(), "32_bit") : snapInfo.getAccessTime().isBefore(rrGADate)) {
                                        // The set removes repeated names; the map built next keeps
                                        // one snapshot AO per match for affected-resource
                                        // reporting.
                                        snapShot32bitNames.add(snapInfo.getName());
                                        AffectedObjectUtils
                                                .addAffectedObjectToListForVolumeSnapshotMap(vol64bit32bitsnapshotMap, volname,
                                                        snapInfo.getName());
                                    }
                                }
                                // Example: vol1 with 32-bit snapshots s1 and s2 gives "/vol/vol1 [
                                // s1,s2 ]". The order inside the brackets follows HashSet
                                // iteration and is not fixed.
                                if (CollectionUtils.isNotEmpty(snapShot32bitNames)) {
                                    String stringTodisplay = String.format("/vol/%s [ %s ]",
                                            volname, StringUtils.join(
                                                    snapShot32bitNames.toArray(), ","));

                                    // One object per volume, typed SNAPSHOT_SCHEDULE_7MODE and
                                    // named by the display string, not by a snapshot name.
                                    vol64bit32bitdataList.add(new AffectedObject(
                                            EObjectType.SNAPSHOT_SCHEDULE_7MODE, stringTodisplay));
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(vol64bit32bitdataList)) {
                    	// A failure is reported only when block formats were read directly;
                    	// otherwise the date-based guess is reported as a warning that detection
                    	// was not possible.
                    	if (isFSBlockTypeFieldAvailable) {
                            addResultEntry(waflOperationalMessageMap
                                    .get("wafl.precheck.vol.32bit.shapshot")
                                    .getResultEntry("failure")
                                    .withAffectedObjects(vol64bit32bitdataList)
                                    .with7ModeAffectedResources(
                                            AffectedResourceUtils
                                                    .get7ModeVolumeARsForAOList(
                                                            get7ModeBaseAffectedResource(),
                                                            vol64bit32bitsnapshotMap,
                                                            getTransCandidateVolumeVsAggregateMap())));
						} else {
	                        addResultEntry(waflOperationalMessageMap
	                                .get("wafl.precheck.vol.32bit.shapshot")
	                                .getResultEntry("warn.cannot.detect")
	                                .withAffectedObjects(vol64bit32bitdataList)
	                                .with7ModeAffectedResources(
	                                        AffectedResourceUtils
	                                                .get7ModeVolumeARsForAOList(
	                                                        get7ModeBaseAffectedResource(),
	                                                        vol64bit32bitsnapshotMap,
	                                                        getTransCandidateVolumeVsAggregateMap())));
						}
                    }

                    // Unlike the IRONCITY and BOILERMAKER branches, this uses the "failure" result
                    // key with no corrective-action options.
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addResultEntry(waflOperationalMessageMap
                                .get("wafl.precheck.vol.32bit")
                                .getResultEntry("failure").withAffectedObjects(vol32bitList)
                                .with7ModeAffectedResources(
                                        AffectedResourceUtils.get7ModeVolumeARs(
                                                get7ModeBaseAffectedResource(), vol32bitList,
                                                getTransCandidateVolumeVsAggregateMap())));
                    }
                    // In-progress upgrades are collected in every flow but reported only when
                    // migrating.
                    if (isMigrationFlow()) {
                        if (CollectionUtils.isNotEmpty(ipuInProgressVol32bit)) {
                            addResultEntry(waflOperationalMessageMap
                                    .get("wafl.precheck.vol.32bit.ipu.check")
                                    .getResultEntry("failure")
                                    .withAffectedObjects(ipuInProgressVol32bit));
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A single ZAPI error anywhere in the method yields this one entry, carrying the error
            // code and message against the base 7-Mode resources; partial findings are not
            // reported.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
                    .getResultEntry("failure.zapi")
                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Returns true only for a "64_bit" volume whose 64-bit upgrade info has a non-null check
     * value. The && short-circuit means getVolume64bitUpgrade is dereferenced only for 64-bit
     * volumes.
     */
    private boolean isIPUinProgress(VolumeInfo volInfo) throws CredentialBankException,
            TransitionOperationException {

        boolean ipuInProgress = false;
        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")
                && volInfo.getVolume64bitUpgrade().getCheck() != null) {
            ipuInProgress = true;
        }
        return ipuInProgress;
    }

    /**
     * Always reports a success and never a failure. The result key depends on whether the cluster
     * release is FS or later, and nothing is added without cluster info.
     */
    private void precheckDirConversion() throws TransitionOperationException {
        if (isClusterInfoAdded()) {
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache()
                    .getClusterModeVersion())) {
                addResultEntry(waflOperationalMessageMap.get("wafl.directory.convert")
                        .getResultEntry("success.fs.x")
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            } else {
                addResultEntry(waflOperationalMessageMap.get("wafl.directory.convert")
                        .getResultEntry("success")
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        }
    }

    /**
     * Runs only for a full precheck against a vserver that SessionUtil classes as pre-existing or
     * created. It first checks the vserver's /vol path, then compares each mapped volume with the
     * cluster's current junction paths.
     */
    private void precheckJunctionPaths() throws TransitionOperationException,
            TransitionSessionException, JobManagerException, CredentialBankException {
        if (isFullPrecheck() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            precheckVserverVolDir();
            List<AffectedObject> mountedClusterVolumes = new ArrayList<>();
            List<AffectedObject> volumesWithUsedJunctionPaths = new ArrayList<>();

            // Keys are 7-Mode volume names and values describe the target cluster volume; entries
            // with a null value are skipped below.
            Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap();
            try {
                if (!MapUtils.isEmpty(volumeMap)) {
                    // Used as a map from cluster volume name to junction path: keys are tested
                    // against target volume names, values against 7-Mode junction paths.
                    Map<String, String> volJunctionMap = getOnTapWaflCModeOps()
                            .fetchVolJunctionPathMap();
                    for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                        if (entry.getValue() != null) {
                            String vol7Mode = entry.getKey();
                            String volCMode = entry.getValue().getVolumeName();
                            String junctionPath7Mode = CommonUtil
                                    .getVolumeJunctionPath7Mode(vol7Mode);
                            // else-if places each volume in at most one list. A target volume that
                            // already has a junction entry is reported as mounted, and the path
                            // test applies only when it has none.
                            if (volJunctionMap.containsKey(volCMode)) {
                                mountedClusterVolumes.add(new AffectedObject(EObjectType.VOL_CMODE,
                                        volCMode));
                            } else if (volJunctionMap.containsValue(junctionPath7Mode)) {
                                volumesWithUsedJunctionPaths.add(new AffectedObject(
                                        EObjectType.VOL_7MODE, vol7Mode));
                            }
                        }
                    }
                }
            } catch (ZapiExecutionException e) {
                // The failure is reported and the method goes on, so lists filled before the
                // exception are still reported below.
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.7mode.cmode.junction.path.check")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
            }

            // Mounted target volumes are reported as cluster volumes, path conflicts as 7-Mode
            // volumes.
            if (!mountedClusterVolumes.isEmpty()) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.cmode.vol.junction.path")
                        .getResultEntry("non.empty.junction.path")
                        .withAffectedObjects(mountedClusterVolumes));
            }
            if (!volumesWithUsedJunctionPaths.isEmpty()) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.7mode.cmode.junction.path.check")
                        .getResultEntry("path.name.already.in.use")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName())
                        .withAffectedObjects(volumesWithUsedJunctionPaths));
            }
        }
    }

    /**
     * A null attributes result adds nothing; any file type other than "directory" is reported,
     * with that type and the vserver name in both message and corrective action.
     */
    private void precheckVserverVolDir() throws CredentialBankException,
            TransitionOperationException, JobManagerException {

        try {
            FileInfo pathAttributes = getOnTapNfsCModeOps().getPathAttributes("/vol");
            if (pathAttributes != null && !"directory".equals(pathAttributes.getFileType())) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.cmode.vol.dir.check")
                        .getResultEntry("vol.not.dir")
                        .withMessageOptions(pathAttributes.getFileType(), getVserverName())
                        .withCorrectiveActionOptions(pathAttributes.getFileType(),
                                getVserverName()));
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI failure gets its own entry and is not rethrown, so the junction-path check
            // still runs.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.cmode.vol.dir.check")
                    .getResultEntry("zapi.execution.fail")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Flags tree quota rules on candidate volumes whose target contains a comma; quota types other
     * than "tree" and other volumes are ignored.
     */
    private void checkQuotaInfo() throws CredentialBankException, TransitionOperationException {

        Set<AffectedObject> invalidQtreePaths = new HashSet<>();

        // Live key view of the candidate map, used only for membership tests.
        final Set<String> volList7Mode = getTransCandidate7ModeVolsInfoMap().keySet();
        try {
            // One call fetches the quota rules, and the loop filters them to candidate volumes.
            List<QuotaEntry> quotaEntryList = getOnTapWafl7ModeOps().fetchQuotaRules();
            if (!CollectionUtils.isEmpty(quotaEntryList)) {
                for (QuotaEntry quotaEntry : quotaEntryList) {
                    String quotaType = quotaEntry.getQuotaType();
                    String quotaTarget = quotaEntry.getQuotaTarget();
                    String quotaVolume = quotaEntry.getVolume();
                    // Example: a "tree" rule on candidate vol1 whose target holds "a,b" is
                    // flagged, with the whole target string as the qtree object name.
                    if (volList7Mode.contains(quotaVolume) && StringUtils.equals("tree", quotaType)) {
                        if (quotaTarget.contains(",")) {
                            invalidQtreePaths.add(new AffectedObject(EObjectType.QTREE_7MODE,
                                    quotaTarget));
                        }
                    }
                }
            }

            // The HashSet reports a repeated target string once.
            if (CollectionUtils.isNotEmpty(invalidQtreePaths)) {
                addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck")
                        .getResultEntry("failure").withAffectedObjects(invalidQtreePaths)
                        .with7ModeAffectedResources(
                                AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
                                        get7ModeBaseAffectedResource(), invalidQtreePaths,
                                        getTransCandidateVolumeVsAggregateMap())));
            }
        } catch (ZapiExecutionException e) {
            // Fetch errors are reported with error code and message against the base 7-Mode
            // resources.
            addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck").getResultEntry("failure.zapi")
                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Reads each candidate volume's options and groups volumes by which of no_i2p, nvfail and
     * svo_enable are set to "on". Volumes whose options cannot be read are reported together
     * instead of stopping the loop.
     */
    private void checkVolOptions() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {

        List<AffectedObject> noI2pOnVolumes = new ArrayList<>();
        List<AffectedObject> nvFailOnVolumes = new ArrayList<>();
        List<AffectedObject> svoOnVolumes = new ArrayList<>();// svo_enable
        // Filled by getVolumeOptions when a read fails; the HashSet keeps one entry per distinct
        // failed object.
        Collection<AffectedObject> failedVols = new HashSet<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            String volName7Mode = volumeEntry.getKey();
            // A failed read returns an empty list, so the volume simply contributes to no option
            // list.
            List<VolumeOptionInfo> volOptions = getVolumeOptions(volName7Mode, failedVols);
            Iterator<VolumeOptionInfo> volOptionsInfo = volOptions.iterator();
            while (volOptionsInfo.hasNext()) {
                VolumeOptionInfo volOptionInfo = volOptionsInfo.next();

                // Names and values are matched exactly, so only the literal value "on" counts. One
                // volume can land in several lists.
                if (volOptionInfo.getName().equals("no_i2p")) {
                    if ((volOptionInfo.getValue()).equals("on")) {
                        noI2pOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    }
                }
                if (volOptionInfo.getName().equals("nvfail")) {
                    if ((volOptionInfo.getValue()).equals("on")) {
                        nvFailOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    }
                }
                if (volOptionInfo.getName().equals("svo_enable")) {
                    if ((volOptionInfo.getValue()).equals("on")) {
                        svoOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    }
                }
            }
        }
        // All read failures go into one entry, after the loop has tried every volume.
        if (CollectionUtils.isNotEmpty(failedVols)) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.voloption.info.read")
                    .getResultEntry("failure").withAffectedObjects(failedVols)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),
                                    failedVols, getTransCandidateVolumeVsAggregateMap())));
        }
        // Each non-empty option list becomes its own entry.
        addResultEntries(noI2pOnVolumes, nvFailOnVolumes, svoOnVolumes);
    }

    /**
     * Runs only when the session's 7-Mode version is a BR or IC release; other releases add
     * nothing.
     */
    private void precheckVolumesDedupeAndCompression() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {

        StorageSystemVersion sevenModeVersion = getSessionInfoCache().getSevenModeVersion();
        if (StorageSystemVersionUtils.is7ModeBRRelease(sevenModeVersion)
                || StorageSystemVersionUtils.is7ModeICRelease(sevenModeVersion)) {
            try {
                // One call returns status for all volumes, keyed by "/vol/<name>" path as the
                // lookup below uses it.
                Map<String, DenseStatus> volumesSisStatusMap = getOnTapDpg7ModeOps()
                        .fetchVolumesSisStatus();
                List<AffectedObject> sisVolumes = new ArrayList<>();
                for (Map.Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap()
                        .entrySet()) {
                    // Example: candidate vol1 is looked up as "/vol/vol1" and reported when its
                    // status is non-null.
                    String sevenModeVolPath = "/vol/" + entry.getKey();
                    if (volumesSisStatusMap.get(sevenModeVolPath) != null) {
                        sisVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey()));
                    }
                }
                if (CollectionUtils.isNotEmpty(sisVolumes)) {
                    addResultEntry(waflOperationalMessageMap.get("volumes.sis.check")
                            .getResultEntry("failure").withAffectedObjects(sisVolumes)
                            .with7ModeAffectedResources(
                                    AffectedResourceUtils.get7ModeVolumeARs(
                                            get7ModeBaseAffectedResource(), sisVolumes,
                                            getTransCandidateVolumeVsAggregateMap())));
                }
            } catch (ZapiExecutionException e) {
                // The message names the vFiler system along with the ZAPI error code and text.
                addResultEntry(waflOperationalMessageMap
                        .get("volumes.sis.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(getvFilerSystemName7Mode(), e.getErrorCode(),
                                e.getMessage())
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }
        }
    }

    /**
     * Compares clone parent/child links of candidate volumes with the set of volumes in the
     * session. It reports relationships that will not be transitioned, parents missing clones, and
     * clones missing parents, depending on flow.
     */
    private void checkCloneVolumes() throws TransitionOperationException {

        List<AffectedObject> parentsWithNotAllClonesAddedToSession = new ArrayList<>();
        List<AffectedObject> clonesWithNoParentsAddedTOSession = new ArrayList<>();
        // for assessment reporting
        Collection<AffectedObject> cloneVolumes = new ArrayList<>();

        // Becomes true on the first non-blank child or parent name, even when both ends are in the
        // session.
        boolean parentOrCloneInSession = false;
        // Session volume names, checked for clone children and parents.
        Set<String> vols7Mode = getVolumeMap().keySet();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            String vol7Mode = volumeEntry.getKey();
            VolumeInfo volInfo7Mode = volumeEntry.getValue();
            List<CloneChildInfo> cloneChilderns = volInfo7Mode.getCloneChildren();
            // Empty or null child lists are skipped.
            if (!CollectionUtils.isEmpty(cloneChilderns)) {
                for (CloneChildInfo cloneChild : cloneChilderns) {
                    String cloneChildName = cloneChild.getCloneChildName();
                    if (!StringUtils.isBlank(cloneChildName)) {
                        parentOrCloneInSession = true;
                        // break lists a parent once, however many of its clones are missing, and
                        // stops examining its other children.
                        if (!vols7Mode.contains(cloneChildName)) {
                            parentsWithNotAllClonesAddedToSession.add(AffectedObjectUtils
                                    .get7ModeVolumeAO(vol7Mode));
                            break;
                        }
                    }
                }
            }
            // Empty or null parent lists are skipped.
            List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();
            if (!CollectionUtils.isEmpty(cloneParents)) {
                // for assessment reporting
                cloneVolumes.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                for (CloneParentInfo cloneParent : cloneParents) {
                    String cloneParentName = cloneParent.getParentVolumeName();
                    if (!StringUtils.isBlank(cloneParentName)) {
                        parentOrCloneInSession = true;
                        // break likewise lists a clone once, at its first parent outside the
                        // session.
                        if (!vols7Mode.contains(cloneParentName)) {
                            clonesWithNoParentsAddedTOSession.add(AffectedObjectUtils
                                    .get7ModeVolumeAO(vol7Mode));
                            break;
                        }
                    }
                }
            }
        }
        // Migration reports up to three entries; the relationship entry carries no affected
        // objects.
        if (isMigrationFlow()) {
            if (parentOrCloneInSession) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.clone.parent.relationships.not.transitioned")
                        .getResultEntry("failure"));
            }
            if (!CollectionUtils.isEmpty(parentsWithNotAllClonesAddedToSession)) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.clones.not.added")
                        .getResultEntry("failure")
                        .withAffectedObjects(parentsWithNotAllClonesAddedToSession));
            }
            if (!CollectionUtils.isEmpty(clonesWithNoParentsAddedTOSession)) {
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.parent.not.added")
                        .getResultEntry("failure").withAffectedObjects(clonesWithNoParentsAddedTOSession));
            }
        }
        // Assessment reports clone volumes only as affected resources, under the
        // "failure.assessment" result.
        if (isAssessmentFlow() && CollectionUtils.isNotEmpty(cloneVolumes)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.clone.parent.relationships.not.transitioned")
                    .getResultEntry("failure.assessment")
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),
                                    cloneVolumes, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Fetches one volume's options through a 7-Mode ZAPI call. On ZapiExecutionException it
     * records an exception object in failedVols and returns the empty list created first, so
     * callers never see the exception.
     */
    private List<VolumeOptionInfo> getVolumeOptions(String volumeName,
            Collection<AffectedObject> failedVols) throws TransitionOperationException,
            CredentialBankException {

        List<VolumeOptionInfo> volOptions = new ArrayList<>();
        try {
            VolumeOptionsListInfoRequest volOptRequest = new VolumeOptionsListInfoRequest();
            volOptRequest.setVolume(volumeName);
            // The request is passed as an APIRequest, and the untyped result is cast to the
            // matching response type.
            VolumeOptionsListInfoResponse volOptResponse = (VolumeOptionsListInfoResponse) getZapiRunners()
                            .execute7ModeZapi((APIRequest) volOptRequest);
            volOptions = volOptResponse.getOptions();
        } catch (ZapiExecutionException e) {
            failedVols.add(AffectedObjectUtils.get7ModeVolumeExceptionAO(volumeName, e));
        }
        return volOptions;
    }

    /**
     * Adds one entry per non-empty list. Each entry's affected resources carry the option name, so
     * the reports for no_i2p, nvfail and svo_enable stay apart.
     */
    private void addResultEntries(List<AffectedObject> noI2pOnVolumes,
            List<AffectedObject> nvFailOnVolumes, List<AffectedObject> svoOnVolumes)
            throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(noI2pOnVolumes)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.noi2p")
                    .getResultEntry("failure")
                    .withAffectedObjects(noI2pOnVolumes)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumesWithOptionARs(
                                    get7ModeBaseAffectedResource(), noI2pOnVolumes,
                                    getTransCandidateVolumeVsAggregateMap(), "no_i2p")));
        }
        if (CollectionUtils.isNotEmpty(nvFailOnVolumes)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.nvfail")
                    .getResultEntry("failure")
                    .withAffectedObjects(nvFailOnVolumes)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumesWithOptionARs(
                                    get7ModeBaseAffectedResource(), nvFailOnVolumes,
                                    getTransCandidateVolumeVsAggregateMap(), "nvfail")));
        }
        if (CollectionUtils.isNotEmpty(svoOnVolumes)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.snapvalidator")
                    .getResultEntry("failure")
                    .withAffectedObjects(svoOnVolumes)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumesWithOptionARs(
                                    get7ModeBaseAffectedResource(), svoOnVolumes,
                                    getTransCandidateVolumeVsAggregateMap(), "svo_enable")));
        }
    }

    /**
     * For each candidate volume it lists qtrees, then runs the owning-vfiler, QSM and SnapVault
     * subchecks, which add to shared lists. Results are reported after all volumes are processed.
     */
    private void checkQTreeInfo() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        List<AffectedObject> qsmSourcePaths = new ArrayList<>();
        List<AffectedObject> qsmDestPaths = new ArrayList<>();
        List<AffectedObject> svSourcePaths = new ArrayList<>();
        List<AffectedObject> svDestPaths = new ArrayList<>();
        // One request object serves every volume; setVolume replaces the volume before each call.
        QtreeListRequest qtreeListRequest = new QtreeListRequest();
        // Volumes whose qtree listing failed, reported together after the loop.
        List<AffectedObject> forCBT = new ArrayList<>();
        List<AffectedObject> qtreeList = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            VolumeInfo volInfo = volumeEntry.getValue();
            String volumeName = volInfo.getName();

            try {
                qtreeListRequest.setVolume(volumeName);
                QtreeListResponse qtreeListResponse = (QtreeListResponse) getZapiRunners()
                                .execute7ModeZapi((APIRequest) qtreeListRequest);
                List<QtreeInfo> qtreeInfoList = qtreeListResponse.getQtrees();
                // A volume with no qtrees, or a null list, skips all subchecks.
                if (!CollectionUtils.isEmpty(qtreeInfoList)) {
                    // run this precheck if volinfo is in vfiler0
                    if (getVfiler().equals("vfiler0") && getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                        // The owning-vfiler check runs only on "vfiler0" with MultiStore licensed,
                        // and only adds to qtreeList.
                        precheckQTreeOwningVfilerInfo(volInfo, qtreeInfoList, qtreeList);
                    }
                    // Separate inner try blocks let a QSM failure still allow the SnapVault check.
                    // Each failing volume adds its own zapi entry, so failures on several volumes
                    // repeat that entry.
                    try {
                        precheckQTreeQsmInfo(volInfo, qtreeInfoList, qsmSourcePaths, qsmDestPaths);
                    } catch (ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap
                                .get("wafl.precheck.qsmbreak")
                                .getResultEntry("zapi.execution.fail")
                                .withMessageOptions(e.getErrorCode(), e.getMessage())
                                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                    }

                    try {
                        precheckQTreeSnapvaultInfo(volInfo, qtreeInfoList, svSourcePaths,
                                svDestPaths);
                    } catch (ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.snapvault.check")
                                .getResultEntry("zapi.failure")
                                .withMessageOptions(e.getErrorCode(), e.getMessage())
                                .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                    }
                }
            } catch (ZapiExecutionException e) {
                // The qtree listing failed, so this volume's subchecks are skipped.
                forCBT.add(AffectedObjectUtils.get7ModeVolumeAO(volumeName, e));
            }
        }
        // Qtrees owned by a different vfiler, reported with both volume and qtree resources.
        if (CollectionUtils.isNotEmpty(qtreeList)) {
            Collection<AffectedResource7Mode> affectedResources = AffectedResourceUtils
                    .get7ModeVolumeAndQtreeARsFromQtreeAOs(get7ModeBaseAffectedResource(),
                            qtreeList, getTransCandidateVolumeVsAggregateMap());
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qtreeowningvfiler")
                    .getResultEntry("failure").withAffectedObjects(qtreeList)
                    .with7ModeAffectedResources(affectedResources));
        }
        // Listing failures; the description carries the vFiler system name.
        if (CollectionUtils.isNotEmpty(forCBT)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.qtree.info.read")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerSystemName7Mode())
                    .withAffectedObjects(forCBT)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(),
                                    forCBT, getTransCandidateVolumeVsAggregateMap())));
        }
        // Affected objects are reduced to their volumes, while affected resources keep the qtree
        // paths.
        if (CollectionUtils.isNotEmpty(qsmSourcePaths)) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak")
                    .getResultEntry("failure.source.qsm")
                    .withAffectedObjects(AffectedObjectUtils
                            .get7ModeVolumeAOsFromPathAOs(qsmSourcePaths))
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
                                    get7ModeBaseAffectedResource(), qsmSourcePaths,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
        // Qtrees that are the destination of a relationship not in "broken-off" state.
        if (CollectionUtils.isNotEmpty(qsmDestPaths)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.qsmbreak")
                    .getResultEntry("failure.dest.qsm")
                    .withAffectedObjects(
                            AffectedObjectUtils.get7ModeVolumeAOsFromPathAOs(qsmDestPaths))
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
                                    get7ModeBaseAffectedResource(), qsmDestPaths,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
        // SnapVault source qtrees, reported the same way as the QSM entries.
        if (CollectionUtils.isNotEmpty(svSourcePaths)) {
            addResultEntry(waflOperationalMessageMap
                    .get(
                            "wafl.snapvault.check")
                    .getResultEntry("source.qtrees")
                    .withAffectedObjects(
                            AffectedObjectUtils.get7ModeVolumeAOsFromPathAOs(svSourcePaths))
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
                                    get7ModeBaseAffectedResource(), svSourcePaths,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
        if (CollectionUtils.isNotEmpty(svDestPaths)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.snapvault.check")
                    .getResultEntry("destination.qtrees")
                    .withAffectedObjects(
                            AffectedObjectUtils.get7ModeVolumeAOsFromPathAOs(svDestPaths))
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeAndQtreeARsFromQtreeAOs(
                                    get7ModeBaseAffectedResource(), svDestPaths,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Adds each named qtree whose owning vfiler differs from the volume's owning vfiler. A blank
     * qtree name, or a null vfiler on either side, skips the comparison.
     */
    private void precheckQTreeOwningVfilerInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList,
            List<AffectedObject> qtreeList) throws TransitionSessionException,
            TransitionOperationException {

        String volumeName = volInfo.getName();
        String filer7Mode = volInfo.getOwningVfiler();

        for (QtreeInfo qtreeInfo : qtreeInfoList) {
            if (!StringUtils.isBlank(qtreeInfo.getQtree()) && filer7Mode != null
                    && qtreeInfo.getOwningVfiler() != null) {
                if (!StringUtils.equals(qtreeInfo.getOwningVfiler(), filer7Mode)) {
                    // The object name is the full qtree path built from volume and qtree names.
                    qtreeList.add(new AffectedObject(EObjectType.QTREE_7MODE, CommonUtil
                            .getFullQtreePath(volumeName, qtreeInfo.getQtree())));
                }
            }
        }
    } // precheckQTreeOwningVfilerInfo

    /**
     * Two ZAPI-backed lookups per named qtree. An exception propagates to checkQTreeInfo, leaving
     * this volume's remaining qtrees unchecked while earlier additions stay in the lists.
     */
    private void precheckQTreeQsmInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList,
            List<AffectedObject> qsmSourcePaths, List<AffectedObject> qsmDestPaths)
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {

        String volumeName = volInfo.getName();

        for (QtreeInfo qtreeInfo : qtreeInfoList) {
            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                // Example: volume vol1 with qtree q1 gives "/vol/vol1/q1".
                String qtreePath = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(
                        qtreePath))) {
                    qsmSourcePaths.add(new AffectedObject(EObjectType.QTREE_7MODE, qtreePath));
                }
                SnapmirrorStatusInfo destRelation = getOnTapDpg7ModeOps()
                        .fetchSnapmirrorDestinationRelation(qtreePath);
                // A destination whose state is "broken-off" is not flagged; a null relation means
                // none exists. Any other state is flagged.
                if (destRelation != null
                        && !"broken-off".equals(destRelation.getState())) {
                    qsmDestPaths.add(new AffectedObject(EObjectType.QTREE_7MODE, qtreePath));
                }
            }
        }
    } // precheckQTreeQsmInfo

    /**
     * Mirrors precheckQTreeQsmInfo for SnapVault: a qtree is a source if any source relation
     * exists, a destination if its relation is not "broken-off".
     */
    private void precheckQTreeSnapvaultInfo(VolumeInfo volInfo, List<QtreeInfo> qtreeInfoList,
            List<AffectedObject> svSourcePaths, List<AffectedObject> svDestPaths)
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        String volumeName = volInfo.getName();

        for (QtreeInfo qtreeInfo : qtreeInfoList) {
            if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
                String locationName = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                List<SnapvaultStatusInfo> sourceRelations = getOnTapDpg7ModeOps()
                        .fetchSnapvaultSourceRelations(locationName);
                // An empty or null list means the qtree is not a SnapVault source.
                if (!CollectionUtils.isEmpty(sourceRelations)) {
                    svSourcePaths.add(new AffectedObject(EObjectType.QTREE_7MODE, locationName));
                }
                SnapvaultStatusInfo destinationRelation = getOnTapDpg7ModeOps()
                        .fetchSnapvaultDestinationRelation(locationName);
                // Same broken-off exclusion as the QSM destination test.
                if (destinationRelation != null
                        && !"broken-off".equals(destinationRelation.getState())) {
                    svDestPaths.add(new AffectedObject(EObjectType.QTREE_7MODE, locationName));
                }
            }

        }
    }

    /**
     * Flags volumes whose snapshot list has 255 or more entries; for example 254 passes and 255 is
     * reported. A read failure adds a per-volume entry and the loop continues.
     */
    private void check7ModeVolSnapshotCount() throws CredentialBankException,
            TransitionOperationException {
        // One request object is reused; withVolume sets the volume before each call.
        SnapshotListInfoRequest snapShotReq = new SnapshotListInfoRequest();
        List<AffectedObject> affectedVols = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            String volName7Mode = volumeEntry.getKey();
            snapShotReq.withVolume(volName7Mode);
            try {
                SnapshotListInfoResponse snapShotRes = (SnapshotListInfoResponse) getZapiRunners()
                                .execute7ModeZapi((APIRequest) snapShotReq);
                // A null response or null snapshot list is treated as under the limit.
                if (snapShotRes != null && snapShotRes.getSnapshots() != null
                        && snapShotRes.getSnapshots().size() >= 255) {
                    // These objects use EObjectType.VOL, not VOL_7MODE as elsewhere, and carry no
                    // affected resources.
                    affectedVols.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }
            } catch (ZapiExecutionException e) {
                // The 255 limit fills the description, and the volume name, error code and message
                // fill the text.
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.snapshot.count")
                        .getResultEntry("zapi.execution.fail")
                        .withDescriptionOptions(255)
                        .withMessageOptions(volName7Mode, e.getErrorCode(), e.getMessage()));
            }
        }
        if (!affectedVols.isEmpty()) {
            // The same limit fills both description and message in the single summary entry.
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.snapshot.count")
                    .getResultEntry("failure")
                    .withDescriptionOptions(255)
                    .withMessageOptions(255).withAffectedObjects(
                            affectedVols));
        }
    }
}
