/*
 * Mounts the cluster-mode target volumes of a transition session at junction paths chosen by the
 * session's target volume mount policy, and records every outcome in a shared WaflResultContainer
 * rather than throwing on ZAPI errors. execute marks the job step and then runs
 * applyJunctionPaths. That method reads the current volume-to-junction-path map once, reports
 * volumes that are already mounted, and makes sure /vol exists on the root volume when 7-Mode
 * paths are to be kept. It then mounts each unmounted volume at a free path. Results are collected
 * in per-outcome lists and written as summary entries at the end.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer.ResultType;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonApplyHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(CommonApplyHandler.class);

    /**
     * Receives every result entry produced by this handler, including ZAPI failures, so callers
     * inspect it instead of catching those exceptions.
     */
    private final transient WaflResultContainer resultContainer;

    public CommonApplyHandler(TransitionOperationsInfoCache operationsInfoCache, WaflResultContainer resultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache);

        this.resultContainer = resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            TransitionMessagesException, CredentialBankException, JobManagerException {
        // The step is set before any cluster call so that the job reports the mount phase even if
        // a call below fails.
        getJob().setCurrentStep(OperationStep.MOUNT_TARGET_VOLUMES);

        // apply junction paths to the target volumes
        applyJunctionPaths();
    }

    /**
     * Apply junction paths to the target volumes as per the target volume mount policy
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyJunctionPaths() throws CredentialBankException, TransitionOperationException {

        // Each volume that reaches the mount attempt lands in exactly one of these three lists,
        // while already-mounted volumes land in none because atleastOneVolumeNotmounted reports
        // them separately.
        final List<AffectedObject> mountSuccessVolumes = new ArrayList<AffectedObject>();
        final List<AffectedObject> mountSuccessToDiffPathVolumes = new ArrayList<AffectedObject>();
        final List<AffectedObject> mountFailedVolumes = new ArrayList<AffectedObject>();

        // Shared by all three summary entries written after the try block, so the source
        // controller and vFiler appear the same in each.
        final LinkedHashMap<String, String> sourceDetails = new LinkedHashMap<String, String>();
        sourceDetails.put("7-Mode Controller Name", getStorageSystemName7Mode());
        sourceDetails.put("Source vFiler", getVfiler());

        try {
            String mountPolicy;
            // Keys are cluster-mode volume names and values are junction paths; the same map
            // serves the already-mounted check, the skip test in the loop and the uniqueness check
            // in generateJunctionPath.
            final Map<String, String> volumeJunctionPathMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap();

            // When every session volume already has a junction path, nothing is mounted and the
            // policy is never read; the call still records the already-mounted entry as a side
            // effect.
            if (atleastOneVolumeNotmounted(volumeJunctionPathMap)) {
                mountPolicy = getPropertyMap().get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY
                        .getPropertyName()).getPropertyValue();
                boolean mountVolumes = false;
                final boolean isMountPolicyToRetain7ModePaths = StringUtils.equals(
                        VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(), mountPolicy);
                // Keeping 7-Mode paths requires a /vol directory on the SVM root volume; if it can
                // be neither found nor created, no volume is mounted and the cause has already
                // been recorded by createVolDirOnRootVolume.
                if (isMountPolicyToRetain7ModePaths) {
                    mountVolumes = createVolDirOnRootVolume();
                } else {
                    mountVolumes = true;
                }

                if (mountVolumes) {
                    for (final Map.Entry<String, CmodeVolumeInfo> volumeEntry : getVolumeMap().entrySet()) {

                        final String volName7Mode = volumeEntry.getKey();
                        final String volNameCMode = volumeEntry.getValue().getVolumeName();
                        String mountPolicyForTheVolume = mountPolicy;

                        // In CBT migrations under the retain policy, any volume whose SnapLock
                        // type is not NON_SNAPLOCK is mounted by its 7-Mode volume name instead,
                        // while the other volumes keep the session-wide policy.
                        if (isCbtMigration() && isMountPolicyToRetain7ModePaths) {
                            if (SnapLockType.NON_SNAPLOCK != getSevenModeVolumeInfoMap().get(volName7Mode)
                                    .getSnapLockType()) {
                                mountPolicyForTheVolume = VolumeMountPolicy.MOUNT_USING_7MODE_VOLUME_NAMES
                                        .getPolicyValue();
                            }
                        }

                        final String junctionPathCMode = CommonUtil.getVolumeJunctionPathCMode(volName7Mode,
                                volNameCMode, mountPolicyForTheVolume);

                        // If already mounted don't do anything
                        if (volumeJunctionPathMap.containsKey(volNameCMode)) {
                            LOGGER.debug("Ignoring junction path transition for the volume '" + volNameCMode
                                    + "' as the volume is already mounted at '"
                                    + volumeJunctionPathMap.get(volNameCMode));
                            continue;
                        }

                        // The requested path may already belong to another volume, so a free
                        // variant is chosen here, and the comparison below tells whether the
                        // requested path was kept.
                        final String clusterJunctionPath = generateJunctionPath(volumeJunctionPathMap, junctionPathCMode);

                        // The target junction path recorded here is the path actually used, next
                        // to the 7-Mode path, so reports show where a volume moved.
                        final LinkedHashMap<String, String> volumeDetails = new LinkedHashMap<String, String>();
                        volumeDetails.put("Target Volume Name", volNameCMode);
                        volumeDetails.put("Target Junction Path", clusterJunctionPath);
                        volumeDetails.put("7-Mode Volume Name", volName7Mode);
                        volumeDetails.put("7-Mode Junction Path", CommonUtil.getVolumeJunctionPath7Mode(volName7Mode));

                        try {
                            // The junction map entry is added only after a successful mount; if
                            // mountVolume throws, the volume goes to the failed list with its
                            // exception and the loop continues with the next volume.
                            getOnTapWaflCModeOps().mountVolume(volNameCMode, clusterJunctionPath);
                            getOnTapWaflCModeOps().addVolumeEntryToJunctionMap(volNameCMode, clusterJunctionPath);
                            // For example, if /vol/data is requested but already taken,
                            // generateJunctionPath returns /vol/data_0, the strings differ, and
                            // the volume is reported as mounted to a different junction path.
                            if (StringUtils.equals(junctionPathCMode, clusterJunctionPath)) {
                                mountSuccessVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volumeDetails));
                            } else {
                                mountSuccessToDiffPathVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volumeDetails));
                            }
                        } catch (ZapiExecutionException e) {
                            mountFailedVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volumeDetails, e));
                        }
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // Reached when a cluster call outside the per-volume try fails, such as fetching the
            // junction path map; it is recorded against the SVM, and the lists stay empty when
            // that fetch fails.
            resultContainer.addResultEntry(
                ResultType.WAFL_APPLY_JUNCTION_PATH_ZAPI_EXECUTION_EXCEPTION,
                getClusterAR().withAffectedObject(
                    new AffectedObject(EObjectType.SVM, getVserverName(), e)));
        }

        // Add success and failure volume mount results
        if (CollectionUtils.isNotEmpty(mountSuccessVolumes)) {
            // Only non-empty lists produce an entry, so a run where nothing was attempted adds no
            // success, failure or different-path result.
            resultContainer.addResultEntry(ResultType.WAFL_APPLY_JUNCTION_PATH_SUCCESS,
                getClusterSVMAR(sourceDetails).withAffectedObjects(mountSuccessVolumes));
        }
        if (CollectionUtils.isNotEmpty(mountFailedVolumes)) {
            resultContainer.addResultEntry(ResultType.WAFL_APPLY_JUNCTION_PATH_FAILURE,
                getClusterSVMAR(sourceDetails).withAffectedObjects(mountFailedVolumes));
        }
        if (CollectionUtils.isNotEmpty(mountSuccessToDiffPathVolumes)) {
            resultContainer.addResultEntry(ResultType.WAFL_APPLY_JUNCTION_PATH_VOLUMES_MOUNTED_TO_DIFF_JUNCTION,
                getClusterSVMAR(sourceDetails).withAffectedObjects(mountSuccessToDiffPathVolumes));
        }
    }

    /**
     * Returns true as soon as any session volume lacks a key in the junction map, but it still
     * scans the whole volume map to collect every mounted volume with its current path for one
     * already-mounted entry. An empty volume map returns false and reports nothing, so
     * applyJunctionPaths then does no mounting.
     */
    private boolean atleastOneVolumeNotmounted(final Map<String, String> volumeJunctionPathMap)
            throws TransitionOperationException {

        boolean atleastOneVolumeUnmounted = false;
        final List<AffectedObject> mountedVolumes = new ArrayList<AffectedObject>();

        final LinkedHashMap<String, String> sourceDetails = new LinkedHashMap<String, String>();
        sourceDetails.put("7-Mode Controller Name", getStorageSystemName7Mode());
        sourceDetails.put("Source vFiler", getVfiler());

        for (final Map.Entry<String, CmodeVolumeInfo> volumeEntry : getVolumeMap().entrySet()) {

            final String volName7Mode = volumeEntry.getKey();
            final String volNameCMode = volumeEntry.getValue().getVolumeName();

            if (volumeJunctionPathMap.containsKey(volNameCMode)) {
                final LinkedHashMap<String, String> volumeDetails = new LinkedHashMap<String, String>();
                volumeDetails.put("Target Volume Name", volNameCMode);
                volumeDetails.put("Target Junction Path", volumeJunctionPathMap.get(volNameCMode));
                volumeDetails.put("7-Mode Volume Name", volName7Mode);
                volumeDetails.put("7-Mode Junction Path", CommonUtil.getVolumeJunctionPath7Mode(volName7Mode));
                mountedVolumes.add(new AffectedObject(EObjectType.VOL_CMODE, volumeDetails));
            } else {
                atleastOneVolumeUnmounted = true;
            }
        }

        // The already-mounted entry is written whether or not unmounted volumes remain, so partly
        // mounted sessions report both groups.
        if (CollectionUtils.isNotEmpty(mountedVolumes)) {
            resultContainer.addResultEntry(ResultType.WAFL_APPLY_JUNCTION_PATH_VOLUMES_ALREADY_MOUNTED,
                getClusterSVMAR(sourceDetails).withAffectedObjects(mountedVolumes));
        }

        return atleastOneVolumeUnmounted;
    }

    /**
     * Returns true when /vol already exists or has just been created; a failed existence check or
     * a failed creation is recorded under its own result type and returns false.
     */
    private boolean createVolDirOnRootVolume() throws CredentialBankException, TransitionOperationException {
        boolean volDirExists = false;
        try {
            if (getOnTapNfsCModeOps().doesPathExists("/vol")) {
                volDirExists = true;
            } else {
                try {
                    getOnTapNfsCModeOps().createPath("/vol");
                    volDirExists = true;
                } catch (ZapiExecutionException e) {
                    // An EEXIST error means the path appeared between the check and the create,
                    // which still satisfies the precondition, so it counts as success and is not
                    // reported.
                    if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
                        volDirExists = true;
                    } else {
                        resultContainer
                            .addResultEntry(
                                ResultType.WAFL_APPLY_CREATE_VOL_PATH_ON_ROOTVOLUME_ZAPI_EXECUTION_EXCEPTION,
                                getClusterAR()
                                    .withAffectedObject(
                                        new AffectedObject(EObjectType.SVM, getVserverName(),
                                            e)));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            resultContainer.addResultEntry(
                ResultType.WAFL_APPLY_CHECK_PATH_EXISTS_ON_ROOTVOLUME_ZAPI_EXECUTION_EXCEPTION,
                getClusterAR().withAffectedObject(
                    new AffectedObject(EObjectType.SVM, getVserverName(), e)));
        }
        return volDirExists;
    }

    /**
     * If the original path is used, append an incremental number to make the new unique path.
     *
     * @param volumeJunctionPathMap
     *            Volume name vs junction path map.
     * @param junctionPath
     *            Original junction path.
     * @return unique new junction path.
     */
    private String generateJunctionPath(Map<String, String> volumeJunctionPathMap, String junctionPath) {
        String newJunctionPath = junctionPath;
        // Suffixes are tried in the order _0, _1, _2 and so on until one is not used as a value in
        // the map. For example, with /vol/data and /vol/data_0 both taken, the loop sets
        // /vol/data_1 with index then 2, and returns it if that path is free.
        if (volumeJunctionPathMap.containsValue(junctionPath)) {
            newJunctionPath = junctionPath + "_0";
            // The index starts at 1 because the _0 suffix has already been set before the loop.
            int index = 1;
            while (volumeJunctionPathMap.containsValue(newJunctionPath)) {
                newJunctionPath = junctionPath + "_" + index;
                index++;
            }
        }
        return newJunctionPath;
    }
}
