/*
 * Runs the WAFL-related prechecks for moving 7-Mode volumes to a clustered target. Each check
 * queries the 7-Mode system or the cluster through the inherited ops helpers. It then adds result
 * entries built from templates looked up by key in waflOperationalMessageMap. execute loads that
 * map first, so every check depends on execute having run. Most checks catch their own ZAPI
 * failures and report them as separate entries, so one failed query does not stop the checks after
 * it. The four qtree lists are instance state that the qtree helpers fill for each volume and that
 * checkQTreeInfo reports once, after all volumes.
 */
package com.soltevo.transition.operations.precheck;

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
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The WaflPrecheckHandler class gets, parses and handles Wafl Precheck
 * Operation by generating Operational Messages such as Error. This handler
 * performs all WAFL related prechecks. The handler gets failure messages and
 * corrective actions from the WAFL precheck messages file.
 */
public final class WaflPrecheckHandler extends AbstractPrecheckOp {

    /** The LOGGER field logs the messages */
    public static final Logger LOGGER = LoggerFactory.getLogger(WaflPrecheckHandler.class);

    /**
     * Maps message keys such as "wafl.precheck.vol.32bit" to their templates. It stays null until
     * execute parses the WAFL messages file, so every check method must be reached through
     * execute.
     */
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;
    /**
     * Holds volumes with at least one named qtree that has a SnapMirror source relation.
     * precheckQTreeQsmInfo adds to it for each volume, and checkQTreeInfo reports it in one entry.
     */
    private final transient List<AffectedObject> affectedSourceQtreeVols = new ArrayList<AffectedObject>();
    /**
     * Holds volumes with at least one named qtree that is a SnapMirror destination in any state
     * other than "broken-off". It is filled and reported the same way as the source list.
     */
    private final transient List<AffectedObject> affectedDestQtreeVols = new ArrayList<AffectedObject>();
    /**
     * Holds volumes with a qtree that has any SnapVault source relation.
     * precheckQTreeSnapvaultInfo fills it, and checkQTreeInfo reports it as "source.qtrees".
     */
    private final transient List<AffectedObject> snapvaultSourceQtreeVolumes = new ArrayList<AffectedObject>();
    /**
     * Holds volumes with a qtree that is a SnapVault destination not in "broken-off" state. It is
     * reported as "destination.qtrees".
     */
    private final transient List<AffectedObject> snapvaultDestQtreeVolumes = new ArrayList<AffectedObject>();

    /**
     * Constructor to construct a new instance of WaflPrecheckHandler
     *
     * @param operationsInfoCache
     *        Instance of TransitionOperationsInfoCache maintains in cache for
     *        the duration of the session
     * @param optionsObject
     *        Reference to the OptionsObject used in precheck
     * @param isSevenModeOnlyPrecheck
     *        Whether this is a 7-Mode only precheck
     * @param operation
     *        The transition operation which invoked this precheck
     * @throws TransitionSessionException
     *         Throws exception while fetching data from cache or DB failed
     * @throws CredentialBankException
     *         Throws exception while connection for a resource failed
     * @throws TransitionOperationException
     *         Throws exception while accessing DB failed
     */
    public WaflPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache, final OptionsPrecheck optionsObject,
            final boolean isSevenModeOnlyPrecheck, final TransitionOperation operation) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * To Execute a WAFL Precheck Operation
     *
     * @throws TransitionSessionException
     *         Throws exception while fetching data from cache or DB failed
     * @throws TransitionOperationException
     *         Throws exception while accessing DB failed
     * @throws CredentialBankException
     *         Throws exception while connection for a resource failed
     * @throws JobManagerException
     *         Throws exception while updating current step in DB failed
     * @throws TransitionMessagesException
     *         Throws exception while reading the WAFL precheck messages file failed
     */
    @Override
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // The file is parsed before either early return, because dirCoversionWarning on the
        // precutover and cutover path also reads templates from this map.
        waflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
                .getOperationalMessageObject();

        // For precutover and cutover, only the directory-conversion message is reported. The job
        // step is not changed and no volume is examined.
        if (getOperation() == TransitionOperation.PRECUTOVER
                || getOperation() == TransitionOperation.CUTOVER) {
            dirCoversionWarning();
            return;
        }
        // With no candidate 7-Mode volumes there is nothing to check, so the method returns
        // without setting the job step or adding any entry.
        if (MapUtils.isEmpty(getTransCandidate7ModeVolsInfoMap())) {
            return;
        }

        // The step is recorded before the checks run, so it reflects progress even if a later
        // check throws one of the declared exceptions.
        getJob().setCurrentStep(OperationStep.PRECHECKS_WAFL);

        // WAFL prechecks
        precheckJunctionPaths();
        // Volume options are checked for every precheck type. The junction-path check above does
        // its own test for a full precheck.
        checkVolOptions();
        // The directory message and the 32-bit checks need a full precheck with cluster
        // information, since both read the cluster version from the session cache.
        if (isFullPrecheck() && isClusterInfoAdded()) {
            dirCoversionWarning();
            checkVol32bit();
        }
        // The remaining checks run for every precheck type, in this order. Each one adds its own
        // entries independently of the others.
        precheckVolumesDedupeAndCompression();
        checkCloneVolumes();
        checkQTreeInfo();
        checkQuotaInfo();
        check7ModeVolSnapshotCount();
    }

    /**
     * Reports 32-bit volumes and 64-bit volumes that still hold 32-bit snapshot data. It runs only
     * when isClusterFSorLaterRelease accepts the cluster version. The 7-Mode ONTAP version picks
     * the branch. IRONCITY lists every candidate volume without inspecting it. BOILERMAKER lists
     * volumes whose block type is "32_bit". ROLLINGROCK and SIERRANEVADA also inspect snapshots
     * and in-progress upgrades. Other versions add nothing. A ZAPI failure anywhere ends the check
     * with a single "failure.zapi" entry.
     */
    @SuppressWarnings("PMD.AvoidLiteralsInIfCondition")
    private void checkVol32bit() throws CredentialBankException, TransitionOperationException {

        try {
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {

                // Collects 32-bit volumes in whichever branch runs. All three branches report it
                // under the same "wafl.precheck.vol.32bit" key.
                final Set<AffectedObject> vol32bitList = new HashSet<AffectedObject>();
                // The calendar and the GMT "yyyy-MM-dd" formatter are used only to print the
                // oldest snapshot's access time, in the form "[ vol1 - yyyy-MM-dd ]".
                final Calendar calender = Calendar.getInstance();
                final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

                // This query decides the branch. If it fails, the catch below reports the failure
                // and no volume is examined.
                final StorageSystemVersion storageSystemVersion = getOnTapGeneric7ModeOps().fetchStorageSystemVersion();
                final Set<AffectedObject> vol64bit32bitdataList = new HashSet<AffectedObject>();
                // In this branch, every candidate volume is added without reading its block type.
                // The entry is added even when the list could not be empty-checked otherwise, with
                // the 7-Mode system name as the corrective-action option.
                if (storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY)) {
                    for (final String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                    }
                    addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
                            .getResultEntry("failure.ic.br")
                            .withCorrectiveActionOptions(getStorageSystemName7Mode()).withAffectedObjects(vol32bitList));
                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER)) {
                    // Only an exact "32_bit" block type counts here. If no volume matches, no
                    // entry is added.
                    for (final String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        final VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap().get(volName);
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
                                .getResultEntry("failure.ic.br").withCorrectiveActionOptions(getStorageSystemName7Mode())
                                .withAffectedObjects(vol32bitList));
                    }
                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK)
                        || storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA)) {

                    // The newer versions sort findings into four groups: 32-bit volumes, 64-bit
                    // volumes with an upgrade in progress, 64-bit volumes with named 32-bit
                    // snapshots, and volumes whose oldest snapshot date is shown because the
                    // snapshot block format is not reported.
                    final Set<AffectedObject> ipuInProgressVol32bit = new HashSet<AffectedObject>();
                    Long min;
                    String name;
                    String stringTodisplay;
                    Set<AffectedObject> minTimeVol32bit = new HashSet<AffectedObject>();
                    // This flag is reset for each volume from that volume's first snapshot only.
                    // The result then governs how all of that volume's snapshots are read.
                    boolean isFSBlockTypeFieldAvailable = false;
                    for (final String volname : getTransCandidate7ModeVolsInfoMap().keySet()) {
                        final Set<String> snapShot32bitNames = new HashSet<String>();
                        // name and min are reset for each volume. min starts at the current time,
                        // so only a snapshot accessed earlier than now can become the oldest. For
                        // example, access times 100 and 50 ms leave min at 50 with that snapshot's
                        // name.
                        name = null;
                        min = System.currentTimeMillis();
                        final VolumeInfo volInfo = getTransCandidate7ModeVolsInfoMap().get(volname);
                        // A "32_bit" volume goes only into vol32bitList. isIPUinProgress is
                        // consulted only for the other volumes, and it returns true only for
                        // "64_bit" ones.
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volname));
                        } else if (isIPUinProgress(volInfo)) {
                            ipuInProgressVol32bit.add(new AffectedObject(EObjectType.VOL_7MODE, volname));
                        }
                        // Snapshots are fetched only for 64-bit volumes, with one query per
                        // volume. A volume with no snapshots adds nothing.
                        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {
                            final List<SnapshotInfo> snapshotList = getOnTapWafl7ModeOps()
                                    .fetchSnapShotInfo(volname);
                            if (CollectionUtils.isNotEmpty(snapshotList)) {
                                // A non-blank block format on the first snapshot selects the
                                // precise per-snapshot test. Otherwise the loop falls back to
                                // finding the oldest access time.
                                isFSBlockTypeFieldAvailable = StringUtils.isNotBlank(snapshotList.get(0)
                                        .getFsBlockFormat());
                                for (final SnapshotInfo snapInfo : snapshotList) {
                                    if (isFSBlockTypeFieldAvailable) {
                                        if (StringUtils.equals(snapInfo.getFsBlockFormat(), "32_bit")) {
                                            snapShot32bitNames.add(snapInfo.getName());
                                        }
                                    } else if (snapInfo.getAccessTime().getMillis() < min) {
                                        min = snapInfo.getAccessTime().getMillis();
                                        name = snapInfo.getName();
                                    }
                                }
                                // Without the block format field, report the
                                // access time of the oldest snapshot instead.
                                if (StringUtils.isNotEmpty(name)) {
                                    calender.setTimeInMillis(min);
                                    stringTodisplay = String.format("[ %s - %s ]", volname,
                                            formatter.format(calender.getTime()));
                                    minTimeVol32bit.add(new AffectedObject(EObjectType.VOL_7MODE, stringTodisplay));
                                }
                                // Produces text such as "vol1 [ snapA,snapB ]". The snapshot names
                                // come from a HashSet, so their order in the text is not fixed.
                                if (CollectionUtils.isNotEmpty(snapShot32bitNames)) {
                                    stringTodisplay = String.format("%s [ %s ]", volname,
                                            StringUtils.join(snapShot32bitNames.toArray(), ","));
                                    vol64bit32bitdataList.add(new AffectedObject(EObjectType.VOL_7MODE, stringTodisplay));
                                }
                            }
                        }
                    }
                    // The "wafl.precheck.vol.32bit.shapshot" key is used for this failure and,
                    // further down, for the "warn.32bit.snapshot" warning.
                    if (CollectionUtils.isNotEmpty(vol64bit32bitdataList)) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit.shapshot")
                                .getResultEntry("failure").withAffectedObjects(vol64bit32bitdataList));
                    }

                    // In these versions the 32-bit volume entry uses the plain "failure" result,
                    // unlike the "failure.ic.br" result of the older branches.
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
                                .getResultEntry("failure").withAffectedObjects(vol32bitList));
                    }

                    if (CollectionUtils.isNotEmpty(ipuInProgressVol32bit)) {
                        addResultEntry(waflOperationalMessageMap
                                .get("wafl.precheck.vol.32bit.ipu.check").getResultEntry("failure")
                                .withAffectedObjects(ipuInProgressVol32bit));
                    }

                    if (CollectionUtils.isNotEmpty(minTimeVol32bit)) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit.shapshot")
                                .getResultEntry("warn.32bit.snapshot").withAffectedObjects(minTimeVol32bit));

                    }
                }
            }
        } catch (final ZapiExecutionException e) {
            // Entries are added only after the loops finish. A failure inside the newer-version
            // loop therefore discards every finding collected so far and leaves only this ZAPI
            // entry.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.vol.32bit")
                    .getResultEntry("failure.zapi")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Treats a volume as mid-upgrade when its block type is "64_bit" and its 64-bit upgrade info
     * carries a non-null check value. Any other block type returns false without reading the
     * upgrade info.
     */
    @SuppressWarnings("PMD.AvoidLiteralsInIfCondition")
    private boolean isIPUinProgress(final VolumeInfo volInfo) throws CredentialBankException,
            TransitionOperationException {
        boolean ipuInProgress = false;
        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {
            if (volInfo.getVolume64bitUpgrade().getCheck() != null) {
                ipuInProgress = true;
            }
        }
        return ipuInProgress;
    }

    /**
     * Checks whether the target cluster volumes are already mounted or their
     * junction paths are already in use
     *
     * @throws TransitionOperationException
     *         Thrown when fetching files from resource failed or accessing DB failed
     * @throws TransitionSessionException
     *         When fetching volume info from session failed or updating the properties to DB from cache failed
     * @throws JobManagerException
     *         When updating current step in DB failed
     * @throws CredentialBankException
     *         Thrown when connection for a resource failed
     */
    private void precheckJunctionPaths() throws TransitionOperationException, TransitionSessionException,
    JobManagerException, CredentialBankException {
        // Only for full prechecks
        if (isFullPrecheck() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            // The mount-policy session property decides two things: whether /vol on the vserver is
            // checked, and how CommonUtil derives each cluster junction path below.
            final String mountPolicy = getPropertyMap().get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY
                    .getPropertyName()).getPropertyValue();

            // Only the policy that keeps 7-Mode junction paths needs /vol on the vserver to be a
            // directory, so the directory check is limited to it.
            if (StringUtils.equals(VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
                    mountPolicy)) {
                precheckVserverVolDir();
            }

            final List<AffectedObject> mountedClusterVolumes = new ArrayList<AffectedObject>();
            final List<AffectedObject> volumesWithUsedJunctionPaths = new ArrayList<AffectedObject>();
            final Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap(); // {vol7mode, vol cmode}
            String junctionPathCMode = null;
            try {
                // Entries whose cluster volume info is null are skipped. An empty or null map
                // skips the junction query entirely.
                if (!MapUtils.isEmpty(volumeMap)) {
                    // The returned map is keyed by cluster volume name with junction paths as
                    // values. The containsKey and containsValue tests below rely on that layout.
                    final Map<String, String> volJunctionMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap();
                    String vol7Mode;
                    String volCMode;
                    for (final Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                        if (entry.getValue() != null) {
                            vol7Mode = entry.getKey();
                            volCMode = entry.getValue().getVolumeName();
                            junctionPathCMode = CommonUtil.getVolumeJunctionPathCMode(vol7Mode, volCMode,
                                    mountPolicy);
                            // A target volume that already has a junction is reported only as
                            // mounted. The path-in-use test runs only when the volume has no
                            // entry, and it flags the volume when its derived path is already held
                            // by another volume.
                            if (volJunctionMap.containsKey(volCMode)) {
                                mountedClusterVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                            } else if (volJunctionMap.containsValue(junctionPathCMode)) {
                                volumesWithUsedJunctionPaths.add(AffectedObjectUtils.getCDOTVolumeJunctionPathAO(
                                        volCMode, junctionPathCMode));
                            }
                        }
                    }
                }
            } catch (final ZapiExecutionException e) {
                // A failed junction query is reported here, and execution still continues to the
                // checks below. With nothing collected, those checks add no further entries.
                addResultEntry(waflOperationalMessageMap.get(
                        "wafl.precheck.7mode.cmode.junction.path.check")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName(), e.getErrorCode(), e.getMessage()));
            }

            if (!mountedClusterVolumes.isEmpty()) {
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.cmode.vol.junction.path")
                        .getResultEntry("non.empty.junction.path")
                        .withAffectedObjects(mountedClusterVolumes));
            }
            if (!volumesWithUsedJunctionPaths.isEmpty()) {
                addResultEntry(waflOperationalMessageMap.get(
                        "wafl.precheck.7mode.cmode.junction.path.check")
                        .getResultEntry("path.name.already.in.use")
                        .withDescriptionOptions(getVserverName())
                        .withMessageOptions(getVserverName())
                        .withAffectedObjects(volumesWithUsedJunctionPaths));
            }
        }
    }

    /**
     * Checks whether "/vol" on the clusterMode vserver is a directory
     *
     * @throws CredentialBankException
     *         Thrown when connection for a resource failed
     * @throws TransitionOperationException
     *         Thrown when fetching files from resource failed or accessing DB failed
     * @throws JobManagerException
     *         When updating current step in DB failed
     */
    private void precheckVserverVolDir() throws CredentialBankException, TransitionOperationException,
            JobManagerException {
        try {
            // A null result adds nothing. Any file type other than "directory" is reported, with
            // that type and the vserver name inserted into both the message and the corrective
            // action.
            FileInfo pathAttributes = getOnTapNfsCModeOps().getPathAttributes("/vol");
            if (pathAttributes != null && !"directory".equals(pathAttributes.getFileType())) {
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.cmode.vol.dir.check")
                        .getResultEntry("vol.not.dir")
                        .withMessageOptions(pathAttributes.getFileType(), getVserverName())
                        .withCorrectiveActionOptions(pathAttributes.getFileType(), getVserverName()));
            }
        } catch (final ZapiExecutionException e) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.cmode.vol.dir.check")
                    .getResultEntry("zapi.execution.fail")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * private method: checkQuotaInfo.
     * This method checks the tree quota rules of the session volumes and
     * reports those whose target contains a comma.
     * If so we will generate operational message and contains affected objects.
     * @throws TransitionOperationException    Thrown when fetching files from resource failed or accessing DB failed
     * @throws CredentialBankException         Thrown when connection for a resource failed
     */
    @SuppressWarnings("PMD.AvoidLiteralsInIfCondition")
    private void checkQuotaInfo() throws CredentialBankException, TransitionOperationException {
        // Only quota rules on volumes in the session volume map are considered. Rules on other
        // volumes of the system are ignored.
        Collection<AffectedObject> invalidEntries = new ArrayList<AffectedObject>();
        final Set<String> volList7Mode = getVolumeMap().keySet();
            try {
                // Fetches every quota rule of the 7-Mode system in one query and filters them
                // locally, instead of querying per volume.
                final List<QuotaEntry> quotaEntryList = getOnTapWafl7ModeOps().fetchQuotaRules();
                if (!CollectionUtils.isEmpty(quotaEntryList)) {
                    for (final QuotaEntry quotaEntry : quotaEntryList) {
                        final String quotaType = quotaEntry.getQuotaType();
                        final String quotaTarget = quotaEntry.getQuotaTarget();
                        final String quotaVolume = quotaEntry.getVolume();
                        // A rule is listed only when it is a "tree" quota on a session volume and
                        // its target contains a comma. For example, target "q1,q2" of type tree on
                        // vol1 is listed. The same target as a user quota is not.
                        if (volList7Mode.contains(quotaVolume) && StringUtils.equals("tree", quotaType)
                                && quotaTarget.contains(",")) {
                            invalidEntries.add(populateInValidQuotaTargets(quotaTarget,
                                    quotaType, quotaVolume));
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(invalidEntries)) {
                    addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck").
                            getResultEntry("failure").withAffectedObjects(invalidEntries));
                }
            } catch (final ZapiExecutionException e) {
                addResultEntry(waflOperationalMessageMap.get("wafl.quota.policy.precheck").
                        getResultEntry("failure.zapi").withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
    }

    /**
     * private method: populateInValidQuotaTargets.
     * This method returns the affected object  of invalid quota targets
     * @param quotaTarget      represents quota targets
     * @param quotaType        represents quota types
     * @param quotaVolume      represents the volume for mentioned quota_target and  quota_type
     * @return AffectedObject  affected object of invalid quota targets
     */
    private AffectedObject populateInValidQuotaTargets(final String quotaTarget, final String quotaType,
            final String quotaVolume) {
        // Wraps the three values in double quotes separated by spaces. For example, "q1,q2",
        // "tree" and "vol1" become "\"q1,q2 tree vol1\"".
        return new AffectedObject(EObjectType.QUOTA_7MODE_UNSUPPORTED,
                String.format("\"%s %s %s\"", quotaTarget, quotaType, quotaVolume));
    }

    /**
     * Reads each candidate volume's options, one query per volume, and sorts volumes by the no_i2p
     * and svo_enable values. Exactly "on" counts as enabled and any other value counts as
     * disabled. Each option produces a failure entry for enabled volumes and a success entry for
     * disabled ones. Volumes whose options cannot be read go into one separate entry.
     */
    @SuppressWarnings({ "PMD.AvoidLiteralsInIfCondition" })
    private void checkVolOptions()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        final List<AffectedObject> noI2pOnVolumes = new ArrayList<AffectedObject>();
        final List<AffectedObject> noI2pOffVolumes = new ArrayList<AffectedObject>();
        final List<AffectedObject> svoOnVolumes = new ArrayList<AffectedObject>();
        final List<AffectedObject> svoOffVolumes = new ArrayList<AffectedObject>();
        // getVolumeOptions fills this as a side effect. A volume whose query fails gets an empty
        // option list, so it appears in none of the four option lists.
        Collection<AffectedObject> failedVols = new HashSet<AffectedObject>();

        for (final Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {

            final String volName7Mode = volumeEntry.getKey();
            final List<VolumeOptionInfo> volOptions = getVolumeOptions(volName7Mode, failedVols);
            // A volume that does not report one of the two options is absent from both lists for
            // that option, and so gets neither a failure nor a success for it.
            for (final Iterator<VolumeOptionInfo> volOptionsInfo = volOptions.iterator(); volOptionsInfo.hasNext();) {
                final VolumeOptionInfo volOptionInfo = volOptionsInfo.next();
                if (volOptionInfo.getName().equals("no_i2p")) {
                    if (volOptionInfo.getValue().equals("on")) {
                        noI2pOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    } else {
                        noI2pOffVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    }
                }
                if (volOptionInfo.getName().equals("svo_enable")) {
                    if (volOptionInfo.getValue().equals("on")) {
                        svoOnVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    } else {
                        svoOffVolumes.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                    }
                }
            }
        }
        // Read failures are reported before the option results. Both can be present when only some
        // volumes failed.
        if (CollectionUtils.isNotEmpty(failedVols)) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.precheck.voloption.info.read")
                    .getResultEntry("failure").withAffectedObjects(failedVols));
        }

        addResultEntries(noI2pOnVolumes, noI2pOffVolumes, svoOnVolumes, svoOffVolumes);

    }

    /**
     * Checking whether any volumes have a sis (dedupe) status
     *
     * @throws TransitionSessionException
     *         Then updating all the volumes with TransitionOperationInfo cache
     *         failed or getting version from session failed
     * @throws CredentialBankException
     *         Then connection for a resource failed
     * @throws TransitionOperationException
     *         Then fetching volume dedupe status data from resource failed
     */
    private void precheckVolumesDedupeAndCompression() throws TransitionSessionException,
    CredentialBankException, TransitionOperationException {

        // The check runs only when the 7-Mode version is a BR or IC release according to
        // StorageSystemVersionUtils. Any other version returns without an entry.
        final StorageSystemVersion sevenModeVersion = getSessionInfoCache().getSevenModeVersion();
        if (!(StorageSystemVersionUtils.is7ModeBRRelease(sevenModeVersion) || StorageSystemVersionUtils
                .is7ModeICRelease(sevenModeVersion))) {
            return;
        }

        final Map<String, DenseStatus> volumesSisStatusMap;
        try {
            // Fetches the sis status of all volumes in a single query. The result is keyed by
            // volume path, not by plain volume name.
            volumesSisStatusMap = getOnTapDpg7ModeOps().fetchVolumesSisStatus();
            final List<AffectedObject> sisVolumes = new ArrayList<AffectedObject>();
            for (final Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap()
                    .entrySet()) {
                // Builds the key in the map's path form. For example, candidate "vol1" is looked
                // up as "/vol/vol1".
                final String sevenModeVolPath = "/vol/" + entry.getKey();

                // Any non-null status flags the volume, whatever the status contains.
                if (volumesSisStatusMap.get(sevenModeVolPath) != null) {
                    sisVolumes.add(new AffectedObject(EObjectType.VOLUME_PATH, sevenModeVolPath));
                }
            }
            if (CollectionUtils.isNotEmpty(sisVolumes)) {
                addResultEntry(waflOperationalMessageMap.get("volumes.sis.check")
                        .getResultEntry("failure").withAffectedObjects(sisVolumes));
            }
        } catch (final ZapiExecutionException e) {
            // The failure message names the vFiler host name, because the query went to the 7-Mode
            // side.
            addResultEntry(waflOperationalMessageMap.get("volumes.sis.check")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Compares each candidate volume's clone links, taken from its already-fetched VolumeInfo,
     * with the names of the session volumes. No ZAPI call is made. The general relationships
     * message is added whenever any candidate volume has a named clone child or parent, even when
     * both sides are in the session. Two further entries list parents with a clone outside the
     * session and clones whose parent is outside it.
     */
    private void checkCloneVolumes() throws TransitionOperationException {
        final List<AffectedObject> parentsWithNotAllClonesAddedToSession = new ArrayList<AffectedObject>();
        final List<AffectedObject> clonesWithNoParentsAddedTOSession = new ArrayList<AffectedObject>();
        boolean parentOrCloneInSession = false;

        // Membership uses the session volume map keys, which are the 7-Mode volume names, so clone
        // and parent names are matched against those names.
        final Set<String> vols7Mode = getVolumeMap().keySet();

        for (final Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {

            final String vol7Mode = volumeEntry.getKey();
            VolumeInfo volInfo7Mode = volumeEntry.getValue();

            List<CloneChildInfo> cloneChilderns = volInfo7Mode.getCloneChildren();
            if (!CollectionUtils.isEmpty(cloneChilderns)) {
                // The break stops at the first missing child, so a parent is listed at most once.
                // Named children seen before that point still set the general flag.
                for (final CloneChildInfo cloneChild : cloneChilderns) {
                    String cloneChildName = cloneChild.getCloneChildName();
                    if (!StringUtils.isBlank(cloneChildName)) {
                        parentOrCloneInSession = true;
                        if (!vols7Mode.contains(cloneChildName)) {
                            parentsWithNotAllClonesAddedToSession
                            .add(new AffectedObject(EObjectType.VOL, vol7Mode));
                            // One missing clone is enough to report the parent once
                            break;
                        }
                    }
                }
            }
            List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();
            if (!CollectionUtils.isEmpty(cloneParents)) {
                // The same rule applies on the parent side: the first missing parent adds the
                // clone once and ends the loop for that volume.
                for (final CloneParentInfo cloneParent : cloneParents) {
                    String cloneParentName = cloneParent.getParentVolumeName();
                    if (!StringUtils.isBlank(cloneParentName)) {
                        parentOrCloneInSession = true;
                        if (!vols7Mode.contains(cloneParentName)) {
                            clonesWithNoParentsAddedTOSession.add(new AffectedObject(EObjectType.VOL, vol7Mode));
                            break;
                        }
                    }
                }
            }
        }

        // This message has no affected objects. It is added once, at most, for the whole session.
        if (parentOrCloneInSession) {
            addResultEntry(waflOperationalMessageMap.get(
                    "wafl.precheck.clone.parent.relationships.not.transitioned")
                    .getResultEntry("failure"));
        }
        if (!CollectionUtils.isEmpty(parentsWithNotAllClonesAddedToSession)) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.clones.not.added")
                    .getResultEntry("failure").withAffectedObjects(parentsWithNotAllClonesAddedToSession));
        }
        if (!CollectionUtils.isEmpty(clonesWithNoParentsAddedTOSession)) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.parent.not.added").
                    getResultEntry("failure").withAffectedObjects(clonesWithNoParentsAddedTOSession));
        }
    }

    private List<VolumeOptionInfo> getVolumeOptions(final String volumeName, Collection<AffectedObject> failedVols)
            throws TransitionOperationException,
            CredentialBankException {
        final List<VolumeOptionInfo> volOptions = new ArrayList<VolumeOptionInfo>();
        try {
            volOptions.addAll(getOnTapWafl7ModeOps().fetchVolumeOptionsInfo(volumeName));
        } catch (final ZapiExecutionException e) {
            failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(volumeName,
                    e));
        }
        return volOptions;
    }

    private void addResultEntries(
            final List<AffectedObject> noI2pOnVolumes, final List<AffectedObject> noI2pOffVolumes,
            final List<AffectedObject> svoOnVolumes, final List<AffectedObject> svoOffVolumes)
            throws TransitionOperationException {
        if (!noI2pOnVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.noi2p").
                    getResultEntry("failure").withAffectedObjects(noI2pOnVolumes));
        }
        if (!noI2pOffVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.noi2p").
                    getResultEntry("success").withAffectedObjects(noI2pOffVolumes));
        }
        if (!svoOnVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapvalidator").
                    getResultEntry("failure").withAffectedObjects(svoOnVolumes));
        }
        if (!svoOffVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapvalidator").
                    getResultEntry("success").withAffectedObjects(svoOffVolumes));
        }
    }

    private void checkQTreeInfo()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // One request object is reused for every volume. Its volume name is overwritten before
        // each query.
        final QtreeListRequest qtreeListRequest = new QtreeListRequest();

        List<QtreeInfo> qtreeInfoList;
        VolumeInfo volInfo;
        // Declared outside the loop so the catch block can name the volume whose qtree listing
        // failed.
        String volumeName = null;
        for (final Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            volInfo = volumeEntry.getValue();
            volumeName = volInfo.getName();
            try {
                qtreeListRequest.setVolume(volumeName);
                // The response is cast to QtreeListResponse. It is the response type paired with
                // this request.
                final QtreeListResponse qtreeListResponse = (QtreeListResponse) getZapiRunners()
                        .execute7ModeZapi(qtreeListRequest);
                qtreeInfoList = qtreeListResponse.getQtrees();
                // Volumes without qtrees skip all three qtree checks.
                if (!CollectionUtils.isEmpty(qtreeInfoList)) {

                    // The owning-vfiler check runs only when the session targets "vfiler0" and
                    // isMultistoreLicensed returns true. That licence query sits in the outer try,
                    // so its failure is reported as a qtree read error.
                    if (getVfiler().equals("vfiler0") && getOnTapGeneric7ModeOps().isMultistoreLicensed()) {
                        precheckQTreeOwningVfilerInfo(volInfo, qtreeInfoList);
                    }
                    // Separate try blocks mean a failed SnapMirror query does not skip the
                    // SnapVault check for the same volume.
                    try {
                        precheckQTreeQsmInfo(volInfo, qtreeInfoList);
                    } catch (final ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak").
                                getResultEntry("zapi.execution.fail").withMessageOptions(e.getErrorCode(), e.getMessage()));
                    }
                    try {
                        precheckQTreeSnapvaultInfo(volInfo, qtreeInfoList);
                    } catch (final ZapiExecutionException e) {
                        addResultEntry(waflOperationalMessageMap.get("wafl.snapvault.check").
                                getResultEntry("zapi.failure").withMessageOptions(e.getErrorCode(), e.getMessage()));

                    }
                }
            } catch (final ZapiExecutionException e) {
                // Covers the qtree listing and the owning-vfiler steps. The volume name and the
                // ZAPI error details go into the message.
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qtree.info.read")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(volumeName, e.getErrorCode(), e.getMessage()));
            }
        }
        // The shared lists collect volumes from the whole loop, so each qtree finding becomes one
        // entry covering every affected volume.
        if (!affectedSourceQtreeVols.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak").
                    getResultEntry("failure.source.qsm").withAffectedObjects(affectedSourceQtreeVols));
        }
        if (!affectedDestQtreeVols.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.qsmbreak").
                    getResultEntry("failure.dest.qsm").withAffectedObjects(affectedDestQtreeVols));
        }
        if (!snapvaultSourceQtreeVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.snapvault.check").
                    getResultEntry("source.qtrees").withAffectedObjects(snapvaultSourceQtreeVolumes));
        }
        if (!snapvaultDestQtreeVolumes.isEmpty()) {
            addResultEntry(waflOperationalMessageMap.get("wafl.snapvault.check").
                    getResultEntry("destination.qtrees").withAffectedObjects(snapvaultDestQtreeVolumes));
        }
    }

    /**
     * Compares each named qtree's owning vfiler with the volume's owning vfiler. Qtrees with a
     * different owner are listed. When either value is null, the qtree is not compared. Unnamed
     * entries from the listing are ignored. A success or failure entry is added for each volume
     * that has at least one named qtree, using the vfiler name from the session filer info.
     */
    private void precheckQTreeOwningVfilerInfo(final VolumeInfo volInfo, final List<QtreeInfo> qtreeInfoList)
            throws TransitionSessionException, TransitionOperationException {

        final List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
        final String volumeName = volInfo.getName();
        final String vfilerName = getFilerInfo().getVFilerName();
        final String filer7Mode = volInfo.getOwningVfiler();

        boolean atLeastOneQtreeExists = false;
        for (int iter = 0; iter < qtreeInfoList.size(); iter++) {
            final QtreeInfo qtreeInfo = qtreeInfoList.get(iter);
            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                atLeastOneQtreeExists = true;
                if (filer7Mode != null && qtreeInfo.getOwningVfiler() != null) {
                    if (!StringUtils.equals(qtreeInfo.getOwningVfiler(), filer7Mode)) {
                        affectedObjects.add(new AffectedObject(EObjectType.QTREE, qtreeInfo.getQtree()));

                    }
                }
            }
        }
        // A volume whose listing has only blank qtree names gets no entry, neither success nor
        // failure.
        if (atLeastOneQtreeExists) {
            if (affectedObjects.isEmpty()) {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.qtreeowningvfiler").getResultEntry("success")
                        .withDescriptionOptions(volumeName, vfilerName)
                        .withMessageOptions(volumeName, vfilerName));
            } else {
                addResultEntry(waflOperationalMessageMap
                        .get("wafl.precheck.qtreeowningvfiler").getResultEntry("failure")
                        .withDescriptionOptions(volumeName, vfilerName)
                        .withMessageOptions(volumeName, vfilerName).withAffectedObjects(affectedObjects));
            }
        }
    }

    /**
     * Checks up to two SnapMirror roles for the volume's named qtrees. Once one role is found, its
     * query is not repeated, and the loop ends when both roles are found. A ZAPI failure
     * propagates to checkQTreeInfo. Nothing is added to the shared lists until the loop finishes,
     * so a failure drops partial findings for this volume.
     */
    private void precheckQTreeQsmInfo(
            final VolumeInfo volInfo, final List<QtreeInfo> qtreeInfoList)
                    throws TransitionOperationException, CredentialBankException, ZapiExecutionException {

        boolean qtreesActionAsSource = false;
        boolean qtressActionAsDest = false;

        final String volumeName = volInfo.getName();

        for (final QtreeInfo qtreeInfo : qtreeInfoList) {

            if (qtreesActionAsSource && qtressActionAsDest) {
                break; // both the cases are satisfied, no need to check further
            }

            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                // Builds the qtree path. For example, volume "vol1" and qtree "q1" give
                // "/vol/vol1/q1".
                String qtreePath = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                // check if this qtree is source of SM
                if (!qtreesActionAsSource) {
                    if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(
                            qtreePath))) {
                        qtreesActionAsSource = true;
                    }
                }
                // check if this qtree is dest of SM
                if (!qtressActionAsDest) {
                    final SnapmirrorStatusInfo destRelation = getOnTapDpg7ModeOps()
                            .fetchSnapmirrorDestinationRelation(qtreePath);
                    // A destination relation counts unless its state is exactly "broken-off". A
                    // null relation means the qtree is not a destination.
                    if (destRelation != null && !"broken-off".equals(destRelation.getState())) {
                        qtressActionAsDest = true;
                    }
                }
            }
        }

        if (qtreesActionAsSource) {
            affectedSourceQtreeVols.add(new AffectedObject(EObjectType.VOL, volumeName));
        }
        if (qtressActionAsDest) {
            affectedDestQtreeVols.add(new AffectedObject(EObjectType.VOL, volumeName));
        }
    }

    /**
     * precheckQTreeSnapvaultInfo().
     *
     * @param volInfo
     *        the 7-Mode volume
     * @param qtreeInfoList
     *        the qtrees of the volume
     * @throws TransitionOperationException
     *         when performing operation in the transition session failed
     * @throws CredentialBankException
     *         when accessing credential bank and updating values failed
     * @throws ZapiExecutionException
     *         when executing ZAPI to the storage system fails
     */
    private void precheckQTreeSnapvaultInfo(
            final VolumeInfo volInfo, final List<QtreeInfo> qtreeInfoList)
                    throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        // Works like precheckQTreeQsmInfo but queries SnapVault relations. Any source relation
        // counts, and a destination counts unless it is "broken-off". Failures propagate, and the
        // shared lists change only after the loop.
        boolean hasSourceQtrees = false;
        boolean hasDestQtrees = false;

        final String volumeName = volInfo.getName();

        for (final QtreeInfo qtreeInfo : qtreeInfoList) {

            if (hasSourceQtrees && hasDestQtrees) {
                break; // both the cases are satisfied, no need to check further
            }

            if (!StringUtils.isBlank(qtreeInfo.getQtree())) {
                // Uses the same "/vol/<volume>/<qtree>" form as the SnapMirror check, for example
                // "/vol/vol1/q1".
                final String locationName = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                // check if this qtree is source of SV
                if (!hasSourceQtrees) {
                    final List<SnapvaultStatusInfo> sourceRelations = getOnTapDpg7ModeOps()
                            .fetchSnapvaultSourceRelations(locationName);
                    if (!CollectionUtils.isEmpty(sourceRelations)) {
                        hasSourceQtrees = true;
                    }
                }
                // check if this qtree is dest of SV
                if (!hasDestQtrees) {
                    final SnapvaultStatusInfo destinationRelation = getOnTapDpg7ModeOps()
                            .fetchSnapvaultDestinationRelation(locationName);
                    if (destinationRelation != null && !"broken-off".equals(destinationRelation.getState())) {
                        hasDestQtrees = true;
                    }
                }
            }
        }

        if (hasSourceQtrees) {
            snapvaultSourceQtreeVolumes.add(new AffectedObject(EObjectType.VOL, volInfo.getName()));
        }
        if (hasDestQtrees) {
            snapvaultDestQtreeVolumes.add(new AffectedObject(EObjectType.VOL, volInfo.getName()));
        }
    }

    /**
     * check7ModeVolSnapshotCount() method retrieves how many snapshots
     * each 7Mode volume has and reports volumes having 255 or more.
     */
    private void check7ModeVolSnapshotCount() throws CredentialBankException,
            TransitionOperationException {

        // One request object is reused, with its volume set before each query, so every query
        // lists a single volume.
        final SnapshotListInfoRequest snapShotReq = new SnapshotListInfoRequest();
        final List<AffectedObject> affectedVols = new ArrayList<AffectedObject>();

        for (final Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            final String volName7Mode = volumeEntry.getKey();
            snapShotReq.withVolume(volName7Mode);
            SnapshotListInfoResponse snapShotRes;
            try {
                snapShotRes = (SnapshotListInfoResponse) getZapiRunners().execute7ModeZapi(snapShotReq);
                // The threshold is inclusive: a volume with 255 snapshots is listed and one with
                // 254 is not. A null response or null snapshot list counts as below it.
                if (snapShotRes != null && snapShotRes.getSnapshots() != null
                        && snapShotRes.getSnapshots().size() >= 255) {
                    affectedVols.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }
            } catch (final ZapiExecutionException e) {
                // A failed query adds its own entry for that volume, and the loop moves on to the
                // next volume.
                addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapshot.count").
                        getResultEntry("zapi.execution.fail").withDescriptionOptions(255).withMessageOptions(volName7Mode,
                                e.getErrorCode(), e.getMessage()));
            }
        }
        if (!affectedVols.isEmpty()) {
            // The same 255 value fills both the description and the message placeholders of the
            // failure entry.
            addResultEntry(waflOperationalMessageMap.get("wafl.precheck.snapshot.count").
                    getResultEntry("failure").withDescriptionOptions(255).withMessageOptions(255).
                    withAffectedObjects(affectedVols));
        }
    }

    /**
     * dirCoversionWarning().
     * @throws TransitionOperationException
     *         when generate result entry is failed
     */
    private void dirCoversionWarning() throws TransitionOperationException {
        // The cluster version alone chooses "success.fs.x" or "success". One of the two is added
        // every time this method runs, with no affected objects.
        if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.directory.convert")
                    .getResultEntry("success.fs.x"));
        } else {
            addResultEntry(waflOperationalMessageMap
                    .get("wafl.directory.convert")
                    .getResultEntry("success"));
        }
    }

}
