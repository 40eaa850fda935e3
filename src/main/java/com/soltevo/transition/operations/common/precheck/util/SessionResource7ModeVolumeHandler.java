/*
 * Gathers the 7-Mode volumes of a session and runs a chain of checks that drop volumes which
 * cannot transition, recording a success or failure entry for each check in the shared WAFL result
 * container. execute hands off to doVolumeChecks, which must fill the local volume map through
 * collectVolInfo before any check runs, because every check iterates that map. The checks only
 * read the local map and remove names from the candidate and flex-volume maps held by the base
 * class. In CFT migration the session volume map is then rebuilt from the surviving flex volumes,
 * and a size comparison decides whether all 7-Mode volumes are transition-valid.
 */
package com.soltevo.transition.operations.common.precheck.util;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.GenericTransitionPropertiesEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer.ResultType;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class SessionResource7ModeVolumeHandler extends AbstractPrecheckOp {

    /**
     * Volumes fetched from the controller, filled only by collectVolInfo; in CBT mode the keys are
     * the names taken from the session volume map. Nothing is ever removed from it, so each check
     * sees every fetched volume, including ones an earlier check already rejected.
     */
    private transient final Map<String, VolumeInfo> transitionValid7ModeVolsInfoMap = new HashMap<String, VolumeInfo>();
    /**
     * Supplied by the caller and only appended to here, so entries from these checks join whatever
     * the caller collects in the same container.
     */
    private transient final WaflResultContainer waflResultContainer;
    /**
     * Controller name, IP and vFiler are resolved once at construction and reused to build the
     * affected-resource record on every failure entry.
     */
    private transient final String controllerName;
    private transient final String controllerIP;
    private transient final String vFilerName;

    /**
     * The base constructor runs first, and the three identity values are then read through
     * base-class getters; any exception they raise aborts construction.
     */
    public SessionResource7ModeVolumeHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final OptionsPrecheck optionsObject, final boolean sevenModeOnlyPrecheck, final TransitionOperation operation,
            final WaflResultContainer waflResultContainer) throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
        this.waflResultContainer = waflResultContainer;
        controllerName = getStorageSystemName7Mode();
        controllerIP = getHostName7Mode();
        vFilerName = getVfiler();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        doVolumeChecks();
    }

    /**
     * Performs various precheck validations on 7-mode volumes
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public void doVolumeChecks() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        collectVolInfo();
        // Both maps receive the full fetched set before the checks run, so each check removes from
        // a complete set; putAll adds to the maps without clearing entries already in them.
        getTransCandidate7ModeVolsInfoMap().putAll(transitionValid7ModeVolsInfoMap);
        get7ModeFlexVolInfoMap().putAll(transitionValid7ModeVolsInfoMap);
        // When nothing was fetched, for example an empty session volume map or every per-volume
        // call failing, all checks are skipped and no success entries are recorded.
        if (MapUtils.isNotEmpty(transitionValid7ModeVolsInfoMap)) {
            checkTradVols();
            checkUnknownVols();
            checkInconsistentVolumes();
            checkOfflineVols();
            checkRestrictedVols();
            checkSnaplockVols();
            checkFlexcacheVols();
            if (isCftMigration()) {
                checkVolGuarantee();
            }
        }
        // The rebuilt map holds the names left in the flex map, each with a null value. Trad,
        // unknown, snaplock and flexcache volumes are removed from the flex map and so drop out;
        // offline, restricted and inconsistent volumes are removed only from the candidate map and
        // stay.
        if (getSessionInfoCache().getMigratonType() == MigrationType.CFT) {
            Map<String, CmodeVolumeInfo> volumeMapTemp = new HashMap<>();
            if (MapUtils.isNotEmpty(get7ModeFlexVolInfoMap())) {
                for (Entry<String, VolumeInfo> entry : get7ModeFlexVolInfoMap().entrySet()) {
                    VolumeInfo volInfo = entry.getValue();
                    volumeMapTemp.put(volInfo.getName(), null);
                }
            }
            getSessionInfoCache().setVolumeMap(volumeMapTemp);
            getSessionInfoCache().setVolumeMapInfoAdded(true);
        }

        // Only counts are compared. Example in CFT: fetched a, b, c with b trad and c offline
        // gives volume map {a, c} and candidates {a}; 1 differs from 2, so the flag is false.
        if (getTransCandidate7ModeVolsInfoMap().size() == getVolumeMap().size()) {
            setAll7ModeVolumesTransitionValid(true);
        }
        else {
            setAll7ModeVolumesTransitionValid(false);
        }

    }

    /**
     * Check volume guarantee settings
     *
     * @throws TransitionSessionException
     */
    private void checkVolGuarantee() throws TransitionSessionException {
        List<AffectedObject> fileGuaranteedVolAos = new ArrayList<AffectedObject>();
        List<AffectedObject> volumeGuaranteeDisabledVolAos = new ArrayList<AffectedObject>();
        for (VolumeInfo volInfo : get7ModeFlexVolInfoMap().values()) {
            if (isFileGuaranteedVol(volInfo)) {
                fileGuaranteedVolAos.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
            }
            else if (isVolumeGuaranteeDisabledVol(volInfo)) {
                volumeGuaranteeDisabledVolAos.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
            }
        }
        if (CollectionUtils.isNotEmpty(fileGuaranteedVolAos)) {
            boolean acknowledged = isAcknowledged(EIgnorableCategory.IGNORE_VOLUMES_WITH_FILE_GUARANTEE);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_VOL_GUARANTEE_FILE_GUARANTEED_VOLS,
                    get7ModeVfilerAR().withAffectedObjects(fileGuaranteedVolAos), acknowledged);
        }
        if (CollectionUtils.isNotEmpty(volumeGuaranteeDisabledVolAos)) {
            boolean acknowledged = isAcknowledged(EIgnorableCategory.IGNORE_VOLUMES_WITH_DISABLED_GUARANTEES);
            waflResultContainer.addResultEntry(
                    ResultType.WAFL_PRECHECK_VOL_GUARANTEE_VOLUME_GUARANTEED_DISABLED_VOLS,
                    get7ModeVfilerAR().withAffectedObjects(volumeGuaranteeDisabledVolAos), acknowledged);
        }
    }

    /**
     * True when the space reservation type is "volume" but the reservation is not enabled.
     */
    private boolean isVolumeGuaranteeDisabledVol(VolumeInfo volInfo) {
        return StringUtils.equals(volInfo.getSpaceReserve(), "volume") && !volInfo.isSpaceReserveEnabled();
    }

    /**
     * StringUtils.equals returns false on a null reservation type, so a volume without one is not
     * reported.
     */
    private boolean isFileGuaranteedVol(VolumeInfo volInfo) {
        return StringUtils.equals(volInfo.getSpaceReserve(), "file");
    }

    /**
     * Gets Volume Info
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void collectVolInfo() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        if (getSessionInfoCache().getMigratonType() == MigrationType.CBT) {
            Collection<AffectedObject> failedVols = new HashSet<>();
            AffectedCommonResource tempAcr;
            // One request object is reused, and setVolume overwrites the name on each pass before
            // the call.
            VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();
            VolumeListInfoResponse volInfoResponse;
            for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
                String vol7Mode = entry.getKey();
                volumeinfoRequest.setVolume(vol7Mode);
                try {
                    volInfoResponse = (VolumeListInfoResponse) getZapiRunners().execute7ModeZapi((APIRequest) volumeinfoRequest);
                    // A volume is kept only when exactly one record comes back; zero or several
                    // records leave it out of the map without any failure entry.
                    if (volInfoResponse.getVolumes().size() == 1) {
                        transitionValid7ModeVolsInfoMap.put(vol7Mode, volInfoResponse.getVolumes().get(0));
                    }
                }
                catch (ZapiExecutionException e) {
                    failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                }
            }
            // All failed volumes are reported together in a single read-failure entry.
            if (CollectionUtils.isNotEmpty(failedVols)) {
                tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
                tempAcr.setAffectedObjects(failedVols);
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_READ_VOL_INFO_FAILURE, tempAcr);
            }
        }
        else {
            try {
                // The property asks the fetch to include volumes in unknown state, which
                // checkUnknownVols then reports.
                transitionValid7ModeVolsInfoMap.putAll(getSessionInfoCache().getOnTapGeneric7ModeVfilerOps().fetch7mVolumesInfo(
                        GenericTransitionPropertiesEnum.INCLUDE_UNKNOWN_VOLUMES));
            }
            catch (ZapiExecutionException e) {
                AffectedCommonResource acr = new AffectedCommonResource(controllerName, controllerIP, getVfiler(),
                        OnTapSystemType.SEVEN_MODE);
                acr.setException(e);
                waflResultContainer.addResultEntry(ResultType.WAFL_VOLUMES_IN_CONTROLLER_ZAPI_EXECUTION_EXCEPTION, acr);
                getJob().terminateJob();
            }
        }
    }

    /**
     * Volumes in state unknown or UUID missing can not be migrated
     *
     * @throws TransitionOperationException
     */
    private void checkUnknownVols() throws TransitionOperationException {
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            // skip trad volumes
            if (isTradVol(volumeInfo)) {
                continue;
            }

            if (StringUtils.equals("unknown", volumeInfo.getState()) || StringUtils.isBlank(volumeInfo.getUuid())) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
            }
        }
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_VOL_UNKNOWN_FAILURE,
                    new AffectedCommonResource(controllerName, controllerIP, vFilerName).withAffectedObjects(affectedObjects));
        }
    }

    /**
     * Compares against the literal "trad"; a null type gives false.
     */
    private boolean isTradVol(VolumeInfo volumeInfo) {
        return StringUtils.equals("trad", volumeInfo.getType());
    }

    /**
     * Trad volumes can't be transitioned
     *
     * @throws TransitionOperationException
     */
    private void checkTradVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if (StringUtils.equals(volumeInfo.getType(), "trad")) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_TRADVOL_SUCCESS);
            }
        }
        else {
            AffectedCommonResource tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
            tempAcr.setAffectedObjects(affectedObjects);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_TRADVOL_FAILURE, tempAcr);
        }
    }

    /**
     * Offline volumes can't be transitioned
     *
     * @throws TransitionOperationException
     */
    private void checkOfflineVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if (!isTradVol(volumeInfo) && StringUtils.equals("offline", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_OFFLINE_VOL_SUCCESS);
            }
        }
        else {
            AffectedCommonResource tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
            tempAcr.setAffectedObjects(affectedObjects);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_OFFLINE_VOL_FAILURE, tempAcr);
        }
    }

    /**
     * Restricted volumes can't be transitioned
     *
     * @throws TransitionOperationException
     */
    private void checkRestrictedVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if ((!isTradVol(volumeInfo)) && (!StringUtils.equals("offline", volumeInfo.getState()))
                    && StringUtils.equals("restricted", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_RESTRICTED_VOL_SUCCESS);
            }
        }
        else {
            AffectedCommonResource tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
            tempAcr.setAffectedObjects(affectedObjects);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_RESTRICTED_VOL_FAILURE, tempAcr);
        }
    }

    /**
     * Snaplock volumes can't be transitioned
     *
     * @throws TransitionOperationException
     */
    private void checkSnaplockVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if ((!isTradVol(volumeInfo)) && (!StringUtils.equals("offline", volumeInfo.getState()))
                    && (!StringUtils.equals("restricted", volumeInfo.getState())) && BooleanUtils.isTrue(volumeInfo.isSnaplock())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_SNAPLOCK_VOL_SUCCESS);
            }
        }
        else {
            AffectedCommonResource tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
            tempAcr.setAffectedObjects(affectedObjects);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_SNAPLOCK_VOL_FAILURE, tempAcr);
        }
    }

    /**
     * Inconsistent volumes can't be transitioned
     */
    private void checkInconsistentVolumes() {
        List<AffectedObject> volAOs = new ArrayList<>();
        for (VolumeInfo volInfo : transitionValid7ModeVolsInfoMap.values()) {
            // skip trad volumes
            if (isTradVol(volInfo)) {
                continue;
            }
            if (BooleanUtils.isTrue(volInfo.isInconsistent())) {
                getTransCandidate7ModeVolsInfoMap().remove(volInfo.getName());
                volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));
            }
        }
        if (CollectionUtils.isNotEmpty(volAOs)) {
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_VOL_INCONSISTENT_FAILURE,
                    new AffectedCommonResource(controllerName, controllerIP, vFilerName).withAffectedObjects(volAOs));
        }
    }

    /**
     * FlexCache volumes can't be transitioned
     *
     * @throws TransitionOperationException
     */
    private void checkFlexcacheVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if (!isTradVol(volumeInfo) && !StringUtils.equals("offline", volumeInfo.getState())
                    && !StringUtils.equals("restricted", volumeInfo.getState()) && (volumeInfo.getRemoteLocation() != null)) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_FLEXCACHE_VOL_SUCCESS);
            }
        }
        else {
            AffectedCommonResource tempAcr = new AffectedCommonResource(controllerName, controllerIP, vFilerName);
            tempAcr.setAffectedObjects(affectedObjects);
            waflResultContainer.addResultEntry(ResultType.WAFL_PRECHECK_FLEXCACHE_VOL_FAILURE, tempAcr);
        }
    }

    /**
     * Always looks up the CFT category for this session, which matches its only caller,
     * checkVolGuarantee, being run only for CFT migration.
     */
    private boolean isAcknowledged(EIgnorableCategory ignorableCategory) throws TransitionSessionException {
        return ProjectIgnorableErrorsUtil.isIgnored(getSessionName(), MigrationType.CFT, ignorableCategory);
    }
}
