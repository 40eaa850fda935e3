/*
 * Runs the WAFL-level precheck validations that gate moving 7-Mode volumes to a cluster, and
 * records each finding in a WaflResultContainer that the caller supplies. execute first marks the
 * job step, then chooses checks by migration kind (CBT or CFT) and, for CBT, by operation:
 * precheck, cutover or precutover. Only CBT precheck and CFT run the full set of checks. Each
 * check reads the candidate volume map and the ops accessors inherited from AbstractPrecheckOp,
 * queries the 7-Mode system or the cluster, and gathers AffectedObjects into local lists. It
 * writes one result entry per finding type, and only when that list is non-empty.
 * ZapiExecutionException failures are caught inside the checks and become their own result
 * entries, so a failed query does not stop the checks that follow.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotListInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.volume.CloneChildInfo;
import com.soltevo.ontap.api.volume.CloneParentInfo;
import com.soltevo.ontap.api.volume.Volume64bitUpgradeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer.ResultType;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
 * A precheck operation holding no mutable state of its own beyond the result container, so every
 * check recomputes from the inherited caches and live queries.
 */
public final class WaflPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Used for the diagnostics logged while the 64-bit upgrade info is refetched with retries and
     * while waiting between those retries.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(WaflPrecheckHandler.class);
    /**
     * Shared sink for every entry this handler produces; it is passed in by the caller, so results
     * accumulate there and are read outside this class after execute returns.
     */
    private final transient WaflResultContainer resultContainer;

    public WaflPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck,
            WaflResultContainer waflResultContainer, TransitionOperation operation) throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // The base class receives the cache, options, seven-mode-only flag and operation, and from
        // them supplies the candidate volume maps, session info and ops accessors that the checks
        // below rely on.
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        this.resultContainer = waflResultContainer;
    }

    /**
     * Execute method will decide on which type of migration is being done and performs Wafl Precheck accordingly
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
    TransitionMessagesException {

        // The step is set before any check runs, so job progress shows PRECHECKS_WAFL for the
        // whole run; a JobManagerException here ends execute before any result entry is written.
        setWaflPrecheckStep();
        // CBT is tested first; when the session is neither CBT nor CFT, execute adds no result
        // entries and only the job step has changed.
        if (isCbtMigration()) {
            handleCbtMigration();
        } else if (isCftMigration()) {
            handleCftMigration();
        }

    }

    /**
     * Decides on which Wafl Precheck is to be done, based on the operation.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws JobManagerException
     */
    private void handleCbtMigration() throws TransitionOperationException, JobManagerException, TransitionSessionException, CredentialBankException {
        // The operation decides the depth of checking: precheck runs the full list, while cutover
        // and precutover only add the directory conversion entry. If none of the three matches,
        // nothing is recorded.
        if (isPrecheckOp()) {
            handleCbtPrecheckScenarios();
        } else if (isCutoverOp()) {
            handleCbtCutoverScenarios();
        } else if (isPrecutoverOp()) {
            handleCbtPreCutoverScenarios();
        }
    }

    /**
     * Handles Precheck scenarios for CBT
     *
     * @throws JobManagerException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void handleCbtPrecheckScenarios() throws JobManagerException, TransitionOperationException, TransitionSessionException,
    CredentialBankException {
        // The order matters for the configuration counts: checkQTreeInfo writes the VOLUMES and
        // QTREES counts and checkQuotaInfo writes QUOTAS. Only this CBT path runs
        // checkCloneVolumes, the dedupe check and the snapshot count check.
        checkVol32bit();
        checkVolOptions();
        checkCloneVolumes();
        checkQTreeInfo();
        checkQuotaInfo();
        checkVserverVolDir();
        checkJunctionPaths();
        dirCoversionWarning();
        checkVolumesDedupeAndCompression();
        check7ModeVolSnapshotCount();
    }

    /**
     * Handles Pre Cut Over scenarios for CBT
     *
     * @throws TransitionOperationException
     */
    private void handleCbtPreCutoverScenarios() throws TransitionOperationException {
        // Only the informational directory conversion entry is produced in this phase, and none at
        // all when no cluster info has been added.
        dirCoversionWarning();
    }

    /**
     * Handles cut over scenarios for CBT
     *
     * @throws TransitionOperationException
     */
    private void handleCbtCutoverScenarios() throws TransitionOperationException {
        // Same single entry as the precutover phase; no volume or qtree checks run during cutover.
        dirCoversionWarning();
    }

    /**
     * The CFT sequence follows the CBT precheck order but uses the vFiler-ownership clone check
     * instead of checkCloneVolumes, and it skips the dedupe and snapshot count checks.
     */
    private void handleCftMigration() throws JobManagerException, TransitionOperationException, TransitionSessionException, CredentialBankException {
        checkVol32bit();
        checkVolOptions();
        checkCftCloneVolumes();
        checkQTreeInfo();
        checkQuotaInfo();
        checkVserverVolDir();
        checkJunctionPaths();
        dirCoversionWarning();
    }

    /*******************************************************************
     * Verify if a VFiler Unit that owns a FlexCLone volume also owns the FlexClone's parent volume.
     *******************************************************************/
    private void checkCftCloneVolumes() {
        // Without multistore enabled, this check adds nothing.
        if (this.getSessionInfoCache().isMultistoreEnabled()) {

            List<AffectedObject> parentsInDifferentVfilersAO = new ArrayList<>();

            // For each candidate volume, only the first clone parent in the list is examined.
            for (VolumeInfo volInfo7Mode : getTransCandidate7ModeVolsInfoMap().values()) {
                List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();

                if (CollectionUtils.isNotEmpty(cloneParents)) {
                    CloneParentInfo cloneParentInfo = cloneParents.get(0);
                    String cloneParentName = cloneParentInfo.getParentVolumeName();

                    if (StringUtils.isNotBlank(cloneParentName)) {
                        // A parent that is missing from get7ModeFlexVolInfoMap is reported. For
                        // example, clone c1 whose parent p1 is not in that map yields one
                        // AffectedObject naming c1, the session's vFiler and p1.
                        if (!get7ModeFlexVolInfoMap().containsKey(cloneParentName)) {
                            // The owning vFiler recorded is always the session's own vFiler from
                            // getVfiler, not a value read from the clone.
                            parentsInDifferentVfilersAO.add(getAOForCloneVolumeWithParent(volInfo7Mode, cloneParentInfo, this.getVfiler()));
                        }
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(parentsInDifferentVfilersAO)) {
                // A single entry lists every clone found, and it is written only when at least one
                // was found.
                addVfilerResultEntry(ResultType.CFT_WAFL_PRECHECK_CLONES_PARENTS_IN_DIFFERENT_VFILER_FAILURE, parentsInDifferentVfilersAO);
            }
        }
    }

    /**
     * Builds a VOL_7MODE affected object with three labelled fields; the LinkedHashMap keeps them
     * in insertion order so the report columns appear as clone, owning vFiler, parent.
     */
    private AffectedObject getAOForCloneVolumeWithParent(VolumeInfo volInfo7Mode, CloneParentInfo cloneParent, String cloneOwningVfiler) {
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("FlexClone Volume", volInfo7Mode.getName());
        keyValuePair.put("vFiler Unit Owning the Clone", cloneOwningVfiler);
        keyValuePair.put("Parent Volume", cloneParent.getParentVolumeName());

        return new AffectedObject(EObjectType.VOL_7MODE, keyValuePair);
    }

    /*******************************************************************
     * Checks if 32 bit flex vols are present on the 7 mode system as a part of moving from 32 bit to 64 bit volume. For 64 bit volumes, reports
     * snapshots that are 32 bit or mixed, or, when the snapshot block format is not available, the oldest snapshot time of the volume.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *******************************************************************/
    private void checkVol32bit() throws CredentialBankException, TransitionOperationException {

        // Check for vol 32 bit applies only to cluster FS or later releases
        if (!isClusterInfoAdded()) {
            // Without cluster info the cluster version cannot be read, so the whole 32-bit check
            // is skipped with no entry.
            return;
        }
        try {

            // Clusters older than the FS release are not checked at all; every branch below runs
            // only at FS or later.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
                Set<AffectedObject> vol32bitList = new HashSet<>();
                // The calendar and formatter are used only by the ROLLINGROCK and SIERRANEVADA
                // branch to render the oldest snapshot time as a yyyy-MM-dd date.
                Calendar calender = Calendar.getInstance();
                final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // GMT is fixed so that the same snapshot time gives the same date whatever the
                // host's local time zone is.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The 7-Mode version picks the branch; a ZapiExecutionException from this call
                // lands in the catch and yields the ZAPI failure entry.
                StorageSystemVersion storageSystemVersion = getOnTapGeneric7ModeOps().fetchStorageSystemVersion();

                // On IRONCITY every candidate volume is reported whatever its block type, and the
                // entry is added unconditionally.
                if (storageSystemVersion.getOntapVersion().equals(OntapVersion.IRONCITY)) {
                    for (String volName : this.getTransCandidate7ModeVolsInfoMap().keySet()) {
                        vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                    }
                    addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_FAILURE_IC_BR, vol32bitList);

                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.BOILERMAKER)) {

                    // On BOILERMAKER only volumes whose block type is exactly "32_bit" are listed,
                    // and the entry is written only when one exists.
                    for (String volName : this.getTransCandidate7ModeVolsInfoMap().keySet()) {
                        VolumeInfo volInfo = this.getTransCandidate7ModeVolsInfoMap().get(volName);
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_FAILURE_IC_BR, vol32bitList);
                    }
                } else if (storageSystemVersion.getOntapVersion().equals(OntapVersion.ROLLINGROCK)
                        || storageSystemVersion.getOntapVersion().equals(OntapVersion.SIERRANEVADA)) {

                    // Collectors for volumes flagged by the upgrade check, volumes whose upgrade
                    // info could not be read, oldest-snapshot warnings, and per-volume groups of
                    // 32-bit or mixed snapshots.
                    Set<AffectedObject> ipuInProgressVol32bit = new HashSet<>();
                    Set<AffectedObject> ipuInProgressVol32bitCheckFailure = new HashSet<>();
                    Set<AffectedObject> minTimeVolList32bit = new HashSet<>();
                    List<AffectedCommonResource> mixedOr32bitSnapshotAcrs = new ArrayList<>();
                    // Declared outside the loop but reassigned from the first snapshot of each
                    // 64-bit volume that has snapshots, so each such volume follows its own path.
                    boolean isFSBlockTypeFieldAvailable = false;
                    for (String volName : this.getTransCandidate7ModeVolsInfoMap().keySet()) {
                        // Per-volume state: min starts at the current time, so any snapshot
                        // accessed earlier replaces it, and snapshotName stays null unless the
                        // fallback path finds such a snapshot.
                        Set<AffectedObject> vol64bit32bitdataList = new HashSet<>();
                        Set<String> mixedOr32bitSnapshotNames = new HashSet<>();
                        String snapshotName = null;
                        Long min = System.currentTimeMillis();
                        VolumeInfo volInfo = this.getTransCandidate7ModeVolsInfoMap().get(volName);

                        // Volumes that are exactly "32_bit" go to the failure list; every other
                        // volume is handed to isIPUinProgress, which itself ignores all but
                        // "64_bit".
                        if (StringUtils.equals(volInfo.getBlockType(), "32_bit")) {
                            vol32bitList.add(new AffectedObject(EObjectType.VOL_7MODE, volName));
                        } else {
                            isIPUinProgress(volInfo, ipuInProgressVol32bit, ipuInProgressVol32bitCheckFailure);
                        }
                        // Warn user when trying to transition a 64bit volume which contains 32bit/mixed snapshots
                        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {

                            // One snapshot query per 64-bit volume; a ZapiExecutionException here
                            // aborts the loop for all remaining volumes.
                            List<SnapshotInfo> snapshotList = getOnTapWafl7ModeOps().fetchSnapShotInfo(volName);

                            if (CollectionUtils.isNotEmpty(snapshotList)) {
                                // Whether the block format is reported is decided from the first
                                // snapshot alone and then applied to all of this volume's
                                // snapshots.
                                isFSBlockTypeFieldAvailable = StringUtils.isNotBlank(snapshotList.get(0).getFsBlockFormat());
                                for (SnapshotInfo snapInfo : snapshotList) {
                                    // Collect the snapshot if it is 32 bit or mixed, otherwise collect the oldest
                                    // snapshot
                                    if (isFSBlockTypeFieldAvailable) {
                                        // With the format available, only snapshots whose format
                                        // is "32_bit" or "mixed" are kept; a missing format on a
                                        // later snapshot simply does not match.
                                        if (StringUtils.equals(snapInfo.getFsBlockFormat(), "32_bit")
                                                || StringUtils.equals(snapInfo.getFsBlockFormat(), "mixed")) {
                                            mixedOr32bitSnapshotNames.add(snapInfo.getName());
                                        }
                                    } else {
                                        // Find minimum time, in case <fs-block-type> is not available
                                        if (snapInfo.getAccessTime().getMillis() < min) {
                                            min = snapInfo.getAccessTime().getMillis();
                                            snapshotName = snapInfo.getName();
                                        }
                                    }
                                }

                                // A name is set only on the fallback path, so volumes whose
                                // snapshots report a block format never produce an oldest-snapshot
                                // warning.
                                if (StringUtils.isNotEmpty(snapshotName)) {
                                    // The calendar is shared across volumes and is reset here to
                                    // this volume's oldest time before being formatted.
                                    calender.setTimeInMillis(min);
                                    // Create LinkedHashMap for Snapshot specific minimum time of creation.
                                    LinkedHashMap<String, String> affectedSnapShotObjectMap = new LinkedHashMap<>();
                                    // The warning object pairs the volume name with its oldest
                                    // snapshot date, in that order.
                                    affectedSnapShotObjectMap.put(EObjectType.VOL_7MODE.getSingular(), volName);
                                    affectedSnapShotObjectMap.put(EObjectType.MINIMUM_SNAPSHOT_TIME.getSingular(), formatter.format(calender.getTime()));
                                    minTimeVolList32bit.add(new AffectedObject(EObjectType.VOL_7MODE, affectedSnapShotObjectMap));
                                }
                                if (CollectionUtils.isNotEmpty(mixedOr32bitSnapshotNames)) {
                                    // Each collected snapshot name becomes its own snapshot
                                    // affected object for this volume.
                                    vol64bit32bitdataList.addAll(createSnapshotAOs(mixedOr32bitSnapshotNames));
                                }
                            }
                        }

                        if (CollectionUtils.isNotEmpty(vol64bit32bitdataList)) {
                            // Snapshots are wrapped in a per-volume common resource so that the
                            // report groups the offending snapshots under their volume.
                            mixedOr32bitSnapshotAcrs.add(get7ModeVfilerAR().withVolume(volName).withAffectedObjects(vol64bit32bitdataList));
                        }
                    }

                    // Each of the five collectors below becomes an independent entry, and only a
                    // non-empty collector produces one.
                    if (CollectionUtils.isNotEmpty(mixedOr32bitSnapshotAcrs)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_SHAPSHOT_FAILURE, mixedOr32bitSnapshotAcrs);
                    }
                    // If minTimeVolList32bit is not empty, add result entry of 32bit snapshots.
                    if (CollectionUtils.isNotEmpty(minTimeVolList32bit)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_SHAPSHOT_WARN_32BIT_SNAPSHOT, minTimeVolList32bit);
                    }
                    if (CollectionUtils.isNotEmpty(vol32bitList)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_FAILURE, vol32bitList);
                    }
                    if (CollectionUtils.isNotEmpty(ipuInProgressVol32bit)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_IPU_CHECK_FAILURE, ipuInProgressVol32bit);
                    }
                    if (CollectionUtils.isNotEmpty(ipuInProgressVol32bitCheckFailure)) {
                        addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_IPU_CHECK_CHECK_FAILURE, ipuInProgressVol32bitCheckFailure);
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // Any ZAPI failure inside the try abandons the remaining volumes and records one
            // failure entry; findings gathered before the failure are not reported.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOL_32BIT_FAILURE_ZAPI, e);
        }
    }

    // Create snapshot AOs which are used for Snapshot names for reporting purpose
    private List<AffectedObject> createSnapshotAOs(Set<String> snapShot32bitNames) {
        // One VOLUME_7MODE_SNAPSHOT object per name; since the input is a HashSet, the order of
        // the returned list is not defined.
        List<AffectedObject> snapshotAOs = new ArrayList<>();

        for (String snapshot32bitName : snapShot32bitNames) {
            snapshotAOs.add(new AffectedObject(EObjectType.VOLUME_7MODE_SNAPSHOT, snapshot32bitName));
        }
        return snapshotAOs;
    }

    /*******************************************************************
     * Checks if 64 bit flex vols are present on the 7 mode system as a part of moving from 32 bit to 64 bit volume. Fetch
     * the IPU state for such volume. If the state is not NULL, then display a warning.
     *
     * @param volInfo
     * @param ipuInProgressVol32bit
     * @param ipuInProgressVol32bitCheckFailure
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *******************************************************************/
    private void isIPUinProgress(VolumeInfo volInfo, Set<AffectedObject> ipuInProgressVol32bit, Set<AffectedObject> ipuInProgressVol32bitCheckFailure)
            throws CredentialBankException, TransitionOperationException {

        // Any block type other than "64_bit", including null, leaves both sets untouched.
        if (StringUtils.equals(volInfo.getBlockType(), "64_bit")) {

            Volume64bitUpgradeInfo volume64bitUpgradeInfo = getVolume64bitUpgradeInfo(volInfo);

            // A null result means the upgrade info could not be obtained even after retries, which
            // is reported separately from a volume whose check value is present.
            if (volume64bitUpgradeInfo == null) {
                ipuInProgressVol32bitCheckFailure.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
            } else if (volume64bitUpgradeInfo.getCheck() != null) {
                ipuInProgressVol32bit.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
            }
        }
    }

    /**
     * Returns the 64 bit upgrade info of the volume, fetching the volume details again with retries if it is missing.
     *
     * @param volumeInfo
     * @return the 64 bit upgrade info, or null if it could not be fetched
     * @throws CredentialBankException
     */
    private Volume64bitUpgradeInfo getVolume64bitUpgradeInfo(VolumeInfo volumeInfo) throws CredentialBankException {

        Volume64bitUpgradeInfo volume64bitUpgradeInfo = null;
        // When the volume info already carries the upgrade info, no ZAPI call is made.
        if (volumeInfo.getVolume64bitUpgrade() != null) {
            volume64bitUpgradeInfo = volumeInfo.getVolume64bitUpgrade();
        } else {
            VolumeInfo volumeInfoNew = null;
            LOGGER.error(String.format("<volume-64bit-upgrade> was not present in the VolumeInfo."
                    + " Trying to fetch the volume details again for the volume '%s:%s:%s'.", this.getHostName7Mode(), this.getVfiler(),
                    volumeInfo.getName()));
            // The retry count comes from environment properties; a value of zero or less skips the
            // loop and the method returns null.
            int maxRetries = TransitionEnvironmentProperties.getInstance().getGenericRetryCount();
            for (int retryCount = 0; retryCount < maxRetries; retryCount++) {
                try {
                    // Each attempt refreshes the volume from the 7-Mode vFiler, and the first
                    // attempt that yields upgrade info returns at once.
                    volumeInfoNew = getOnTapGeneric7ModeVfilerOps().refreshAndFetch7ModeVolumeInfo(volumeInfo.getName());
                    if (volumeInfoNew != null && volumeInfoNew.getVolume64bitUpgrade() != null) {
                        volume64bitUpgradeInfo = volumeInfoNew.getVolume64bitUpgrade();
                        return volume64bitUpgradeInfo;
                    } else {
                        LOGGER.error(String.format("<volume-64bit-upgrade> was not present in the VolumeInfo during the retry for the volume '%s:%s:%s'."
                                + " Retry Count = %s", this.getHostName7Mode(), this.getVfiler(), volumeInfo.getName(), (retryCount + 1)));
                    }
                } catch (ZapiExecutionException e) {
                    LOGGER.error(String.format("ZAPI exception occurred while try to fetch volumeInfo for the volume '%s:%s:%s'."
                            + " Retry Count = %s", this.getHostName7Mode(), this.getVfiler(), volumeInfo.getName(), (retryCount + 1)), e);
                }
                // The wait follows every unsuccessful attempt, including the last, so three failed
                // retries add six seconds of sleeping.
                waitTwoSeconds();
            }
        }
        // Reaches here either with the cached info or, after all retries fail, with null.
        return volume64bitUpgradeInfo;
    }

    /**
     * Sleeps a fixed 2000 ms; an interruption is logged and the method returns early, so the retry
     * loop continues.
     */
    private void waitTwoSeconds() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            LOGGER.error("InterruptedException occurred while retry to fetch volumeInfo.");
        }
    }

    /**
     * Verify that the new cluster mode volumes do not have same junction paths as 7MODE volumes in cluster mode
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     * @throws CredentialBankException
     */
    private void checkJunctionPaths() throws TransitionOperationException, TransitionSessionException, JobManagerException, CredentialBankException {

        // Check for Junction paths is required only for pre-existing vservers, for newly created vservers no need of
        // check
        if (!SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
            // Runs only when SessionUtil.isPreExisingOrCreatedVserver returns true for the
            // session's vserver info.
            return;
        }
        // The junction path comparison runs only during a full precheck.
        if (isFullPrecheck()) {
            // Keyed by 7-Mode volume name, with the target cluster volume info as value; an empty
            // map skips the query and all reporting.
            Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap();
            try {
                if (MapUtils.isNotEmpty(volumeMap)) {
                    // First fetch the exiting cluster mode volume junction paths
                    Map<String, String> volJunctionMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap();

                    if (isCbtMigration()) {
                        // For CBT, target volumes that already have a junction path are reported
                        // first, as their own entry.
                        checkCbtSpecificJunctionPathScenarios(volumeMap, volJunctionMap);
                    }

                    // Now get the corresponding 7MODE volume names and see what there junction paths would be, once
                    // transition service has mounted them on cluster mode
                    List<AffectedObject> volumesWithUsedJunctionPaths = new ArrayList<>();
                    for (Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                        String vol7Mode = entry.getKey();
                        // Entries with no target info, or whose 7-Mode volume is not a transition
                        // candidate, are skipped.
                        if ((entry.getValue() != null) && this.getTransCandidate7ModeVolsInfoMap().containsKey(vol7Mode)) {
                            String volCMode = entry.getValue().getVolumeName();

                            // The expected path depends on both volume names and on the mount
                            // policy, which is an empty string when the session has no policy
                            // property.
                            String junctionPathCMode = CommonUtil.getVolumeJunctionPathCMode(vol7Mode, volCMode, getMountPolicy());
                            // Transition volume is mounted only if its junction path is not used by an existing
                            // volume, so check the same junction path is not used for any other volume in cluster
                            // mode
                            if (!volJunctionMap.containsKey(volCMode) && volJunctionMap.containsValue(junctionPathCMode)) {
                                volumesWithUsedJunctionPaths.add(AffectedObjectUtils.getCDOTVolumeJunctionPathAO(vol7Mode, volCMode, junctionPathCMode));
                            }
                        }
                    }

                    if (CollectionUtils.isNotEmpty(volumesWithUsedJunctionPaths)) {
                        // Clashes are reported against the cluster SVM resource, not the 7-Mode
                        // vFiler.
                        addSvmResultEntry(WaflResultContainer.ResultType.WAFL_PRECHECK_7MODE_CMODE_JUNCTION_PATH_CHECK_PATH_NAME_ALREADY_IN_USE,
                                volumesWithUsedJunctionPaths);
                    }
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI failure records the SVM name together with the exception under the
                // cluster resource, and it skips every comparison.
                resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_PRECHECK_7MODE_CMODE_JUNCTION_PATH_CHECK_ZAPI_EXECUTION_EXCEPTION,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
            }
        }
    }

    /**
     * Reports each candidate's target volume whose name is already a key in volJunctionMap, which
     * means that volume already has a junction path on the cluster.
     */
    private void checkCbtSpecificJunctionPathScenarios(Map<String, CmodeVolumeInfo> volumeMap, Map<String, String> volJunctionMap) {
        List<AffectedObject> mountedClusterVolumes = new ArrayList<>();
        for (Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
            String vol7Mode = entry.getKey();
            if ((entry.getValue() != null) && this.getTransCandidate7ModeVolsInfoMap().containsKey(vol7Mode)) {
                String volCMode = entry.getValue().getVolumeName();
                // Only presence of the key is tested; the value of the existing path is not
                // compared.
                if (volJunctionMap.containsKey(volCMode)) {

                    mountedClusterVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(mountedClusterVolumes)) {
            resultContainer.addResultEntry(ResultType.WAFL_PRECHECK_CMODE_VOL_JUNCTION_PATH_NON_EMPTY_JUNCTION_PATH,
                    getClusterSVMAR().withAffectedObjects(mountedClusterVolumes));
        }
    }

    /**
     * Returns the session's target volume mount policy value, or an empty string when the property
     * is absent, so callers can compare without a null check.
     */
    private String getMountPolicy() {
        TransitionSessionProperty targetVolMountPolicyProperty = getPropertyMap().get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY
                .getPropertyName());
        return targetVolMountPolicyProperty != null ? targetVolMountPolicyProperty.getPropertyValue() : "";
    }

    /**
     * Verify that /vol on the vserver, if present, is a directory
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private void checkVserverVolDir() throws CredentialBankException, TransitionOperationException, JobManagerException {

        // Checking if /vol directory is a directory itself, is required only for pre-existing vservers, for newly
        // created vservers no need of check
        if (!SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
            // Same vserver condition as the junction path check; otherwise nothing is queried.
            return;
        }

        // /vol only matters when the mount policy is RETAIN_7MODE_JUNCTION_PATHS; any other
        // policy, including an empty one, skips the query.
        if (StringUtils.equals(VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(), getMountPolicy())) {
            try {
                FileInfo pathAttributes = getOnTapNfsCModeOps().getPathAttributes("/vol");
                // A null result passes; any file type other than "directory" is reported together
                // with the actual type found.
                if ((pathAttributes != null) && !("directory".equals(pathAttributes.getFileType()))) {
                    LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
                    subAoMap.put(EObjectType.SVM.getSingular(), this.getVserverName());
                    subAoMap.put(EObjectType.FILE_TYPE.getSingular(), pathAttributes.getFileType());
                    resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_PRECHECK_CMODE_VOL_DIR_CHECK_VOL_NOT_DIR, getClusterAR()
                            .withAffectedObject(new AffectedObject(EObjectType.SVM, subAoMap)));
                }
            } catch (ZapiExecutionException e) {
                // The query failure is recorded against the cluster resource, naming the SVM and
                // carrying the exception.
                resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_PRECHECK_CMODE_VOL_DIR_CHECK_ZAPI_EXECUTION_FAIL, getClusterAR()
                        .withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
            }
        }
    }

    /*******************************************************************
     * Checks if invalid quota information present in volumes which have been selected for transition.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     *******************************************************************/
    private void checkQuotaInfo() throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // validEntries is kept only to feed the QUOTAS count; invalidEntries holds the report
        // objects.
        Collection<QuotaEntry> validEntries = new ArrayList<>();
        Collection<AffectedObject> invalidEntries = new ArrayList<>();

        // Live key set of the candidate volume map, used only for membership tests.
        Set<String> volList7Mode = getTransCandidate7ModeVolsInfoMap().keySet();

        try {
            List<QuotaEntry> quotaEntryList = getOnTapWafl7ModeOps().fetchQuotaRules();

            if (CollectionUtils.isNotEmpty(quotaEntryList)) {
                for (QuotaEntry quotaEntry : quotaEntryList) {
                    String quotaType = quotaEntry.getQuotaType();
                    String quotaTarget = quotaEntry.getQuotaTarget();
                    String quotaVolume = quotaEntry.getVolume();
                    // A rule is invalid when its volume is a candidate, its type is "tree" and its
                    // target contains a comma. For example, tree target "a,b" on a candidate
                    // volume is invalid, while the same target with type "user" is counted as
                    // valid.
                    if (volList7Mode.contains(quotaVolume) && StringUtils.equals("tree", quotaType) && quotaTarget.contains(",")) {
                        invalidEntries.add(populateInValidQuotaTargets(quotaTarget, quotaType, quotaVolume));
                    } else {
                        // Rules on volumes outside the session also fall here, so they are
                        // included in the QUOTAS count.
                        validEntries.add(quotaEntry);
                    }
                }
            }
            // If quota entry is ignored we should not update count.
            if (!skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_QUOTA_TRANSITION.getPropertyName())) {
                getOperationsInfoCache().getConfigurationObjectsInfo().getWaflConfigInfo()
                .updateCount(OntapConfigurationType.QUOTAS, CollectionUtils.isEmpty(validEntries) ? 0 : validEntries.size());
            }
        } catch (ZapiExecutionException e) {
            // On a ZAPI failure neither the count nor any invalid rule is recorded; only the
            // failure entry is added.
            addVfilerResultEntry(ResultType.WAFL_QUOTA_POLICY_PRECHECK_FAILURE_ZAPI, e);
        }

        // Evaluated after the try, so invalid rules are reported only when the fetch succeeded.
        if (CollectionUtils.isNotEmpty(invalidEntries)) {
            addVfilerResultEntry(ResultType.WAFL_QUOTA_POLICY_PRECHECK_FAILURE, invalidEntries);
        }
    }

    /*******************************************************************
     * Populates invalid quota targets with Affected object.
     *
     * @param quotaTarget
     * @param quotaType
     * @param quotaVolume
     *******************************************************************/
    private AffectedObject populateInValidQuotaTargets(String quotaTarget, String quotaType, String quotaVolume) {

        // The insertion order fixes the report columns as volume, quota type, quota target.
        LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
        subAoMap.put(EObjectType.VOL_7MODE.getSingular(), quotaVolume);
        subAoMap.put(EObjectType.QUOTA_TYPE.getSingular(), quotaType);
        subAoMap.put(EObjectType.QUOTA_TARGET.getSingular(), quotaTarget);

        return new AffectedObject(EObjectType.QUOTA_7MODE_UNSUPPORTED, subAoMap);
    }

    /*******************************************************************
     * Fetches volume options of each of the transition participating volumes and perform necessary checks for the no_i2p and svo_enable volume
     * options.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     *******************************************************************/
    private void checkVolOptions() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Options are fetched once and shared by both checks; a volume whose fetch failed is
        // absent from the map, so neither check sees it.
        Map<String, List<VolumeOptionInfo>> volOptionsMap = fetchVolOptions();
        checkNoI2pVolOption(volOptionsMap);
        checkSvoEnableVolOption(volOptionsMap);
    }

    /*******************************************************************
     * Perform No I2P check on the participating transition volumes.
     *
     * @param volOptionsMap
     *******************************************************************/
    private void checkNoI2pVolOption(Map<String, List<VolumeOptionInfo>> volOptionsMap) {
        // Reports volumes whose no_i2p option is "on".
        checkVolOption(volOptionsMap, "no_i2p", ResultType.WAFL_PRECHECK_NOI2P_FAILURE);
    }

    /************************************************************
     * Checks if svo_enable is on for any transition participating volume. If configured then a failure is reported.
     *
     * @param volOptionsMap
     ************************************************************/
    private void checkSvoEnableVolOption(Map<String, List<VolumeOptionInfo>> volOptionsMap) {

        // Reports volumes whose svo_enable option is "on".
        checkVolOption(volOptionsMap, "svo_enable", ResultType.WAFL_PRECHECK_SNAPVALIDATOR_FAILURE);
    }

    /*******************************************************************
     * Checks volume options for transition participating volumes against the given options name.
     *
     * @param volOptionsMap
     * @param optionName
     * @param resultType
     *******************************************************************/
    private void checkVolOption(Map<String, List<VolumeOptionInfo>> volOptionsMap, String optionName, ResultType resultType) {

        // Scans every option of every fetched volume and requires an exact match on both the name
        // and the value "on"; any other value, such as "off", passes.
        List<AffectedObject> volAOs = new ArrayList<>();
        for (Map.Entry<String, List<VolumeOptionInfo>> entry : volOptionsMap.entrySet()) {
            Iterator<VolumeOptionInfo> volOptionsInfo = entry.getValue().iterator();
            while (volOptionsInfo.hasNext()) {
                VolumeOptionInfo volOptionInfo = volOptionsInfo.next();
                if (volOptionInfo.getName().equals(optionName) && volOptionInfo.getValue().equals("on")) {
                    volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, entry.getKey()));
                }
            }
        }
        if (CollectionUtils.isNotEmpty(volAOs)) {
            // One entry lists all matching volumes, and it is written only when at least one
            // matched.
            addVfilerResultEntry(resultType, volAOs);
        }
    }

    /*******************************************************************
     * Fetches volume options of each of the transition participating volumes.
     *
     * @return Map of volume name and its options.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *******************************************************************/
    private Map<String, List<VolumeOptionInfo>> fetchVolOptions() throws TransitionOperationException, CredentialBankException {

        // Failures are collected per volume so that one unreadable volume does not stop the fetch
        // for the rest.
        Map<String, List<VolumeOptionInfo>> volOptionsMap = new HashMap<>();
        List<AffectedObject> failedVols = new ArrayList<>();

        for (String volName7Mode : this.getTransCandidate7ModeVolsInfoMap().keySet()) {
            getVolumeOptions(volName7Mode, volOptionsMap, failedVols);
        }

        if (CollectionUtils.isNotEmpty(failedVols)) {
            // All read failures are reported as one entry, each object carrying its own exception.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_VOLOPTION_INFO_READ_FAILURE, failedVols);
        }

        return volOptionsMap;
    }

    /**
     * Performs validations on the dedupe enabled flex vols on 7-mode host which are selected for transition.
     *
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void checkVolumesDedupeAndCompression() throws TransitionSessionException, CredentialBankException, TransitionOperationException {

        // Only BR and IC 7-Mode releases are checked; every other release adds nothing.
        StorageSystemVersion sevenModeVersion = getSessionInfoCache().getSevenModeVersion();
        if (StorageSystemVersionUtils.is7ModeBRRelease(sevenModeVersion) || StorageSystemVersionUtils.is7ModeICRelease(sevenModeVersion)) {
            Map<String, DenseStatus> volumesSisStatusMap;
            try {
                // A single call returns the status for all volumes, keyed by volume path.
                volumesSisStatusMap = getOnTapDpg7ModeOps().fetchVolumesSisStatus();
                List<AffectedObject> sisVolumes = new ArrayList<>();
                for (Entry<String, VolumeInfo> entry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
                    // Lookup keys use the "/vol/" prefix; candidate v1 is looked up as "/vol/v1",
                    // and any non-null status flags it, whatever its value.
                    String sevenModeVolPath = "/vol/" + entry.getKey();
                    if (volumesSisStatusMap.get(sevenModeVolPath) != null) {
                        sisVolumes.add(new AffectedObject(EObjectType.VOLUME_PATH, sevenModeVolPath));
                    }
                }
                if (CollectionUtils.isNotEmpty(sisVolumes)) {
                    addVfilerResultEntry(ResultType.VOLUMES_SIS_CHECK_FAILURE, sisVolumes);
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI failure records one entry and checks no volume.
                addVfilerResultEntry(ResultType.VOLUMES_SIS_CHECK_ZAPI_EXECUTION_EXCEPTION, e);
            }
        }
    }

    /*******************************************************************
     * Checks if clone relationships exist relative to any transition participating volume. Displays failure if clone relationship is not complete.
     *
     * @throws TransitionOperationException
     *******************************************************************/
    private void checkCloneVolumes() throws TransitionOperationException {

        // parentOrCloneInSession turns true as soon as any candidate has a non-blank clone child
        // or parent, even when the whole relationship lies inside the session.
        List<AffectedObject> parentsWithNotAllClonesAddedToSession = new ArrayList<>();
        List<AffectedObject> clonesWithNoParentsAddedToSession = new ArrayList<>();
        boolean parentOrCloneInSession = false;

        // Candidate names, used to test whether each related volume is also being transitioned.
        Set<String> vols7Mode = this.getTransCandidate7ModeVolsInfoMap().keySet();

        for (Entry<String, VolumeInfo> volumeEntry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
            String vol7Mode = volumeEntry.getKey();
            VolumeInfo volInfo7Mode = volumeEntry.getValue();

            // check if this volume has any children (clones) and check if they are also part of the transition session
            List<CloneChildInfo> cloneChilderns = volInfo7Mode.getCloneChildren();

            if (CollectionUtils.isNotEmpty(cloneChilderns)) {
                for (CloneChildInfo cloneChild : cloneChilderns) {

                    String cloneChildName = cloneChild.getCloneChildName();

                    if (StringUtils.isNotBlank(cloneChildName)) {

                        parentOrCloneInSession = true;

                        // The first child missing from the session reports the parent once; the
                        // break stops further children from adding duplicates.
                        if (!vols7Mode.contains(cloneChildName)) {
                            parentsWithNotAllClonesAddedToSession.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode));
                            // no need to check any more children of this volume
                            break;
                        }
                    }
                }
            }

            // now check if this volume is clone and if the parent is also part of this transition job
            List<CloneParentInfo> cloneParents = volInfo7Mode.getCloneParent();

            if (CollectionUtils.isNotEmpty(cloneParents)) {
                for (CloneParentInfo cloneParent : cloneParents) {
                    String cloneParentName = cloneParent.getParentVolumeName();

                    if (StringUtils.isNotBlank(cloneParentName)) {

                        parentOrCloneInSession = true;

                        // Likewise, the first parent outside the session reports the clone once.
                        if (!vols7Mode.contains(cloneParentName)) {
                            clonesWithNoParentsAddedToSession.add(new AffectedObject(EObjectType.VOL_7MODE, vol7Mode));
                            // no need to check any more parents of this cloned volume
                            break;
                        }
                    }
                }
            }
        }

        if (parentOrCloneInSession) {
            // Any clone relationship among the candidates yields this entry with no affected
            // objects. For example, parent p with clones c1 and c2 in a session holding {p, c1}
            // yields this entry plus a clones-not-added entry for p.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_CLONE_PARENT_RELATIONSHIPS_NOT_TRANSITIONED_FAILURE);
        }

        if (CollectionUtils.isNotEmpty(parentsWithNotAllClonesAddedToSession)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_CLONES_NOT_ADDED_FAILURE, parentsWithNotAllClonesAddedToSession);
        }

        if (CollectionUtils.isNotEmpty(clonesWithNoParentsAddedToSession)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_PARENT_NOT_ADDED_FAILURE, clonesWithNoParentsAddedToSession);
        }
    }

    /*******************************************************************
     * Fetches all volume options of the given volume.
     *
     * @param volumeName
     * @param volOptionsMap
     * @param failedVols
     * @throws TransitionOperationException
     * @throws CredentialBankException
     *******************************************************************/
    private void getVolumeOptions(String volumeName, Map<String, List<VolumeOptionInfo>> volOptionsMap, Collection<AffectedObject> failedVols)
            throws TransitionOperationException, CredentialBankException {

        try {
            // The map gets an entry only on success; on failure the volume is added to failedVols
            // with its exception, and the caller carries on with the next volume.
            volOptionsMap.put(volumeName, getOnTapWafl7ModeOps().fetchVolumeOptionsInfo(volumeName));
        } catch (ZapiExecutionException e) {
            failedVols.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName, e));
        }
    }

    /**
     * Fetches qtree info for each of transition participating volumes.
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void checkQTreeInfo() throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // On a ZAPI failure the fetch returns an empty map, so only the volume count below is
        // written and every qtree check is skipped.
        Map<String, List<QtreeInfo>> volumeQtreesMap = fetchVolumeQtreeMap();
        // Update the count for the Flexible Volumes
        getOperationsInfoCache().getConfigurationObjectsInfo().getWaflConfigInfo()
        .updateCount(OntapConfigurationType.VOLUMES, MapUtils.isEmpty(get7ModeFlexVolInfoMap()) ? 0 : get7ModeFlexVolInfoMap().size());

        if (MapUtils.isNotEmpty(volumeQtreesMap)) {
            // Sums list sizes; for example {v1: [a, b], v2: [c]} gives 3, and null or empty lists
            // add 0.
            int qtreesCount = 0;

            for (Entry<String, List<QtreeInfo>> volEntry : volumeQtreesMap.entrySet()) {
                List<QtreeInfo> qtreesList = volEntry.getValue();
                if (CollectionUtils.isNotEmpty(qtreesList)) {
                    qtreesCount += qtreesList.size();
                }
            }
            // Update the count for Qtrees
            getOperationsInfoCache().getConfigurationObjectsInfo().getWaflConfigInfo().updateCount(OntapConfigurationType.QTREES, qtreesCount);

            // Each sub-check walks the whole map again and issues its own per-qtree queries, so a
            // ZAPI failure in one does not prevent the others from running.
            checkQTreeOwningVfilerInfo(volumeQtreesMap);
            checkQTreeQsmSourceInfo(volumeQtreesMap);
            checkQTreeQsmDestInfo(volumeQtreesMap);
            checkQTreeSnapvaultSourceInfo(volumeQtreesMap);
            checkQTreeSnapvaultDestInfo(volumeQtreesMap);
        }
    }

    /*******************************************************************
     * Fetched all qtrees for transition participating volumes.
     *
     * @return Map of volume name and its qtree.
     * @throws CredentialBankException
     *******************************************************************/
    private Map<String, List<QtreeInfo>> fetchVolumeQtreeMap() throws CredentialBankException {
        // The empty map is returned unchanged when the fetch throws, after the failure entry has
        // been added.
        Map<String, List<QtreeInfo>> volumeQtreesMap = new HashMap<>();
        try {
            volumeQtreesMap = getOnTapGeneric7ModeOps().fetchVolumesQtreesMap(this.getTransCandidate7ModeVolsInfoMap().keySet());
        } catch (ZapiExecutionException e) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION, e);
        }
        return volumeQtreesMap;
    }

    /**
     * Performs checks on qtrees belonging to transition participating volumes, to ensure that the vFiler owning each qtree matches the vFiler
     * owning its volume
     *
     * @param volumeQtreesMap
     * @throws CredentialBankException
     */
    private void checkQTreeOwningVfilerInfo(Map<String, List<QtreeInfo>> volumeQtreesMap) throws CredentialBankException {
        // Ownership is compared only when the session vFiler is "vfiler0" and multistore is
        // enabled.
        if (getVfiler().equals("vfiler0") && getSessionInfoCache().isMultistoreEnabled()) {

            List<AffectedCommonResource> qtreeOwnedByDifferentVfilerAcrs = new ArrayList<>();
            for (Map.Entry<String, List<QtreeInfo>> entry : volumeQtreesMap.entrySet()) {
                String volumeName = entry.getKey();
                // The qtree map was built from the candidate key set, so each volume here is
                // expected to be found in the candidate map.
                VolumeInfo volInfo = this.getTransCandidate7ModeVolsInfoMap().get(volumeName);
                String volOwningVfiler = volInfo.getOwningVfiler();
                List<QtreeInfo> qtreeInfoList = entry.getValue();
                // Volumes without a recorded owning vFiler are skipped entirely.
                if (volOwningVfiler != null) {
                    List<AffectedObject> qtreeOwnedByDifferentVfilerAOs = new ArrayList<>();
                    for (QtreeInfo qtreeInfo : qtreeInfoList) {
                        // Qtrees with a blank name or no owning vFiler are skipped; any other
                        // owner that differs from the volume's is reported.
                        if (StringUtils.isNotBlank(qtreeInfo.getQtree()) && (qtreeInfo.getOwningVfiler() != null)
                                && !StringUtils.equals(qtreeInfo.getOwningVfiler(), volOwningVfiler)) {
                            qtreeOwnedByDifferentVfilerAOs.add(createQtreeAO(volumeName, qtreeInfo, volOwningVfiler, qtreeInfo.getOwningVfiler()));
                        }
                    }

                    if (CollectionUtils.isNotEmpty(qtreeOwnedByDifferentVfilerAOs)) {
                        // Offending qtrees are grouped under a per-volume common resource, and a
                        // volume is added only when it has at least one offending qtree.
                        qtreeOwnedByDifferentVfilerAcrs.add(get7ModeVfilerAR().withVolume(volumeName).withAffectedObjects(qtreeOwnedByDifferentVfilerAOs));
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(qtreeOwnedByDifferentVfilerAcrs)) {
                addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_OWNING_VFILER_FAILURE, qtreeOwnedByDifferentVfilerAcrs);
            }

        }
    }

    /**
     * Builds a QTREE_7MODE object whose two labelled fields are the qtree name and the vFiler that
     * owns the qtree.
     */
    private AffectedObject createQtreeAO(String volumeName, QtreeInfo qtreeInfo, String volOwningVfilerName, String qtreeOwningVfilerName) {
        LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
        subAoMap.put(EObjectType.QTREE.getSingular(), qtreeInfo.getQtree());
        subAoMap.put(EObjectType.QTREE_OWNING_VFILER_UNIT.getSingular(), qtreeOwningVfilerName);
        return new AffectedObject(EObjectType.QTREE_7MODE, subAoMap);
    }

    /*******************************************************************
     * Checks if qtree is a SnapMirror source qtree. Displays failure if it is the case.
     *
     * @param volumeQtreesMap
     * @throws CredentialBankException
     *******************************************************************/
    private void checkQTreeQsmSourceInfo(Map<String, List<QtreeInfo>> volumeQtreesMap) throws CredentialBankException {
        // Each source relation becomes its own object, so a qtree with two SnapMirror destinations
        // gives two objects.
        List<AffectedObject> qsmSourceQtreeVols = new ArrayList<>();

        try {
            for (Map.Entry<String, List<QtreeInfo>> entry : volumeQtreesMap.entrySet()) {
                String volumeName = entry.getKey();
                List<QtreeInfo> qtreeInfoList = entry.getValue();
                for (QtreeInfo qtreeInfo : qtreeInfoList) {
                    if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
                        // Paths have the form "/vol/<volume>/<qtree>"; qtree q1 in volume v1 is
                        // queried as "/vol/v1/q1".
                        String qtreePath = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                        List<SnapmirrorStatusInfo> snapmirrorStatusList = getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(qtreePath);
                        if (CollectionUtils.isNotEmpty(snapmirrorStatusList)) {

                            for (SnapmirrorStatusInfo snapMirrorStatusInfo : snapmirrorStatusList) {

                                LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
                                subAffectedAO.put("Source Volume", volumeName);
                                subAffectedAO.put("Source Qtree SnapMirror Path", snapMirrorStatusInfo.getSourceLocation());
                                subAffectedAO.put("Destination Qtree SnapMirror Path", snapMirrorStatusInfo.getDestinationLocation());

                                qsmSourceQtreeVols.add(new AffectedObject(EObjectType.VOL_7MODE, subAffectedAO));
                            }
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI failure stops the scan of the remaining qtrees, but objects gathered before
            // it are still reported by the check below.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION, e);
        }
        if (CollectionUtils.isNotEmpty(qsmSourceQtreeVols)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QSMBREAK_FAILURE_SOURCE_QSM, qsmSourceQtreeVols);
        }
    }

    /**
     * Checks if qtree is a SnapMirror destination qtree. Displays failure if it is the case.
     *
     * @param volumeQtreesMap
     * @throws CredentialBankException
     */
    private void checkQTreeQsmDestInfo(Map<String, List<QtreeInfo>> volumeQtreesMap) throws CredentialBankException {
        List<AffectedObject> qsmDestQtreeVols = new ArrayList<>();

        try {
            for (Map.Entry<String, List<QtreeInfo>> entry : volumeQtreesMap.entrySet()) {
                String volumeName = entry.getKey();
                List<QtreeInfo> qtreeInfoList = entry.getValue();
                for (QtreeInfo qtreeInfo : qtreeInfoList) {
                    if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
                        String qtreePath = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                        SnapmirrorStatusInfo destRelation = getOnTapDpg7ModeOps().fetchSnapmirrorDestinationRelation(qtreePath);
                        // Relations in the "broken-off" state are ignored; every other state is
                        // reported, and the state is included in the object.
                        if (destRelation != null && !"broken-off".equals(destRelation.getState())) {
                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
                            subAffectedAO.put("Destination Volume", volumeName);
                            subAffectedAO.put("Destination Qtree SnapMirror Path", destRelation.getDestinationLocation());
                            subAffectedAO.put("Source Qtree SnapMirror Path", destRelation.getSourceLocation());
                            subAffectedAO.put("SnapMirror State", destRelation.getState());

                            qsmDestQtreeVols.add(new AffectedObject(EObjectType.VOL_7MODE, subAffectedAO));
                        }
                    }
                }
            }

        } catch (ZapiExecutionException e) {
            // Shares its failure result type with the qtree fetch and the other qtree checks.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION, e);
        }
        if (CollectionUtils.isNotEmpty(qsmDestQtreeVols)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QSMBREAK_FAILURE_DEST_QSM, qsmDestQtreeVols);
        }
    }

    /*******************************************************************
     * Checks if qtree in a volume is a SnapVault source qtree. Displays failure if it is the case.
     *
     * @param volumeQtreesMap
     * @throws CredentialBankException
     *******************************************************************/
    private void checkQTreeSnapvaultSourceInfo(Map<String, List<QtreeInfo>> volumeQtreesMap) throws CredentialBankException {
        List<AffectedObject> snapvaultSourceQtreeVols = new ArrayList<>();

        try {
            for (Map.Entry<String, List<QtreeInfo>> entry : volumeQtreesMap.entrySet()) {
                String volumeName = entry.getKey();
                List<QtreeInfo> qtreeInfoList = entry.getValue();
                for (QtreeInfo qtreeInfo : qtreeInfoList) {
                    if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
                        // Same "/vol/<volume>/<qtree>" form as the SnapMirror checks, here sent to
                        // the SnapVault source query.
                        String locationName = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                        List<SnapvaultStatusInfo> snapVaultStatusList = getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(locationName);
                        if (CollectionUtils.isNotEmpty(snapVaultStatusList)) {

                            // One object per SnapVault source relation, holding the volume and
                            // both paths.
                            for (SnapvaultStatusInfo snapVaultStatusInfo : snapVaultStatusList) {

                                LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
                                subAffectedAO.put("Source Volume", volumeName);
                                subAffectedAO.put("Source SnapVault Path", snapVaultStatusInfo.getSourcePath());
                                subAffectedAO.put("Destination SnapVault Path", snapVaultStatusInfo.getDestinationPath());

                                snapvaultSourceQtreeVols.add(new AffectedObject(EObjectType.VOL_7MODE, subAffectedAO));
                            }
                        }
                    }
                }
            }

        } catch (ZapiExecutionException e) {
            // Objects collected before the failure are still reported below.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION, e);
        }

        if (CollectionUtils.isNotEmpty(snapvaultSourceQtreeVols)) {
            addVfilerResultEntry(ResultType.WAFL_SNAPVAULT_CHECK_SOURCE_QTREES, snapvaultSourceQtreeVols);
        }
    }

    /*******************************************************************
     * Checks if qtree in a volume is a SnapVault destination qtree. Displays failure if it is the case.
     *
     * @param volumeQtreesMap
     * @throws CredentialBankException
     *******************************************************************/
    private void checkQTreeSnapvaultDestInfo(Map<String, List<QtreeInfo>> volumeQtreesMap) throws CredentialBankException {

        List<AffectedObject> snapvaultDestQtreeVols = new ArrayList<>();

        try {
            for (Map.Entry<String, List<QtreeInfo>> entry : volumeQtreesMap.entrySet()) {
                String volumeName = entry.getKey();
                List<QtreeInfo> qtreeInfoList = entry.getValue();
                for (QtreeInfo qtreeInfo : qtreeInfoList) {
                    if (StringUtils.isNotBlank(qtreeInfo.getQtree())) {
                        String locationName = "/vol/" + volumeName + "/" + qtreeInfo.getQtree();
                        SnapvaultStatusInfo destinationRelation = getOnTapDpg7ModeOps().fetchSnapvaultDestinationRelation(locationName);
                        // As with SnapMirror destinations, "broken-off" relations pass and any
                        // other state is reported.
                        if (destinationRelation != null && !"broken-off".equals(destinationRelation.getState())) {
                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<>();
                            subAffectedAO.put("Destination Volume", volumeName);
                            subAffectedAO.put("Destination SnapVault Path", destinationRelation.getDestinationPath());
                            subAffectedAO.put("Source SnapVault Path", destinationRelation.getSourcePath());
                            subAffectedAO.put("SnapVault State", destinationRelation.getState());

                            snapvaultDestQtreeVols.add(new AffectedObject(EObjectType.VOL_7MODE, subAffectedAO));
                        }
                    }
                }
            }

        } catch (ZapiExecutionException e) {
            // A failure stops further qtree queries; earlier findings survive to the check below.
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_QTREE_INFO_READ_ZAPI_EXECUTION_EXCEPTION, e);
        }

        if (CollectionUtils.isNotEmpty(snapvaultDestQtreeVols)) {
            addVfilerResultEntry(ResultType.WAFL_SNAPVAULT_CHECK_DESTINATION_QTREES, snapvaultDestQtreeVols);
        }
    }

    /*****************************************************************************
     * Checks if any 7 Mode volume has 255 or more snapshots. Displays failure if it is the case.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *****************************************************************************/
    private void check7ModeVolSnapshotCount() throws CredentialBankException, TransitionOperationException {

        List<AffectedObject> failureVolAOs = new ArrayList<>();
        List<AffectedObject> zapiExceptionVolAOs = new ArrayList<>();
        // A single request object is reused, with withVolume called for each volume before
        // execution.
        SnapshotListInfoRequest snapShotReq = new SnapshotListInfoRequest();

        for (String volName7Mode : this.getTransCandidate7ModeVolsInfoMap().keySet()) {

            snapShotReq.withVolume(volName7Mode);

            try {
                SnapshotListInfoResponse snapShotRes = (SnapshotListInfoResponse) getZapiRunners().execute7ModeZapi(snapShotReq);
                // The limit is inclusive: 254 snapshots pass and 255 fail; a null response or a
                // null snapshot list passes.
                if ((snapShotRes != null) && (snapShotRes.getSnapshots() != null) && (snapShotRes.getSnapshots().size() >= 255)) {
                    failureVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode));
                }
            } catch (ZapiExecutionException e) {
                // A per-volume ZAPI failure is collected and the loop moves on to the next volume.
                zapiExceptionVolAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volName7Mode, e));
            }

        }
        // Count failures and query failures are reported as separate entries.
        if (CollectionUtils.isNotEmpty(failureVolAOs)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_SNAPSHOT_COUNT_FAILURE, failureVolAOs);
        }

        if (CollectionUtils.isNotEmpty(zapiExceptionVolAOs)) {
            addVfilerResultEntry(ResultType.WAFL_PRECHECK_SNAPSHOT_COUNT_ZAPI_EXECUTION_FAIL, zapiExceptionVolAOs);
        }
    }

    private void dirCoversionWarning() throws TransitionOperationException {
        // Without cluster info no directory conversion entry is added.
        if (!isClusterInfoAdded()) {
            return;
        }
        // FS-or-later clusters get the FS_X variant of the success entry; both variants carry no
        // affected resource.
        if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
            resultContainer.addResultEntry(ResultType.WAFL_DIRECTORY_CONVERT_SUCCESS_FS_X);
        } else {
            resultContainer.addResultEntry(ResultType.WAFL_DIRECTORY_CONVERT_SUCCESS);
        }
    }

    /**
     * This method will set the step as PRECHECKS_WAFL.
     *
     * @throws JobManagerException
     */
    private void setWaflPrecheckStep() throws JobManagerException {
        // Records the WAFL precheck step on the job before any check runs.
        getJob().setCurrentStep(OperationStep.PRECHECKS_WAFL);
    }

    /**
     * Reports a result against the 7-Mode vFiler resource alone, with no affected objects.
     */
    private void addVfilerResultEntry(ResultType resultType) {
        resultContainer.addResultEntry(resultType, this.get7ModeVfilerAR());
    }

    /**
     * Attaches the objects to the 7-Mode vFiler resource; the element type of the argument decides
     * at compile time whether this overload or the common-resource one is used.
     */
    private void addVfilerResultEntry(ResultType resultType, Collection<AffectedObject> affectedObjects) {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withAffectedObjects(affectedObjects));
    }

    /**
     * Attaches the objects to the cluster SVM resource.
     */
    private void addSvmResultEntry(ResultType resultType, Collection<AffectedObject> affectedObjects) {
        resultContainer.addResultEntry(resultType, getClusterSVMAR().withAffectedObjects(affectedObjects));
    }

    /**
     * Attaches the exception to the 7-Mode vFiler resource.
     */
    private void addVfilerResultEntry(ResultType resultType, ZapiExecutionException e) {
        resultContainer.addResultEntry(resultType, get7ModeVfilerAR().withException(e));
    }

    /**
     * Passes pre-built per-volume common resources through as they are, without wrapping them in
     * the vFiler resource.
     */
    private void addVfilerResultEntry(ResultType resultType, List<AffectedCommonResource> acrs) {
        resultContainer.addResultEntry(resultType, acrs);
    }

}
