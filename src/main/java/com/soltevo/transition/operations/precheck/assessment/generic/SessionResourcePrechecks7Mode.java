/*
 * Runs the 7-Mode side of a transition precheck: it confirms that the 7-Mode controller answers a
 * version call, that its ONTAP version is supported, and that the chosen vfiler exists and has an
 * acceptable status, and only then inspects each selected volume. Every finding becomes a result
 * entry taken from one of two parsed message catalogs, keyed by check name and outcome such as
 * "success" or "failure". Volume details are read once into transitionValid7ModeVolsInfoMap and
 * copied into the inherited candidate map. Each volume check then scans the read map and removes
 * offending volumes from the candidate map, and some checks also remove them from the flex-volume
 * map. A failure in the controller or vfiler stages terminates the job and keeps the later stages
 * from running, while volume failures only shrink the candidate set.
 */
package com.soltevo.transition.operations.precheck.assessment.generic;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.shared.utils.VolumeTypeEnum;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The public check methods return whether they passed, so execute can chain them with
 * short-circuit evaluation.
 */
public class SessionResourcePrechecks7Mode extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /**
     * Catalog of WAFL precheck messages, used by the vfiler and volume checks. It is null until
     * execute loads it, so those checks need execute to have run first.
     */
    private transient Map<String, OperationalMessageInfo> waflMessageMap;
    /**
     * Catalog of generic precheck messages, used by the reachability and version checks. Like the
     * WAFL catalog, execute loads it before any check runs.
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * Holds the volume details read by collectVolInfo, keyed by the volume name from the session's
     * volume map. Nothing in this class removes entries from it, so each volume check sees every
     * readable volume, whatever earlier checks removed from the candidate map.
     */
    private final transient Map<String, VolumeInfo> transitionValid7ModeVolsInfoMap = new HashMap<>();

    /**
     * Passes every argument to AbstractPrecheckOp unchanged. The message catalogs are loaded in
     * execute, not here.
     */
    public SessionResourcePrechecks7Mode(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, PrecheckType precheckType, TransitionOperation operation)
                    throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // The first three stages run under the general 7-Mode resource step. Only the volume stage
        // switches to the volumes step.
        setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE);

        // Both catalogs are parsed on every execute call, before any check runs, because every
        // result entry below is looked up in one of them by key.
        genericMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                .getOperationalMessageObject();
        waflMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
                .getOperationalMessageObject();

        // The && chain short-circuits: the version is read only if the controller answered, and
        // the vfiler is checked only if the version passed. Each of these methods terminates the
        // job before returning false.
        if (is7ModeSystemReachable() && versionPrecheck() && doVFilerChecks()) {
            setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE_VOLUMES);
            // Volume checks run only when SessionUtil finds volume pair information in the
            // session's volume map. Otherwise the candidate map and the all-valid flag are not
            // touched here.
            if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
                doVolumeChecks();
            }
        }
    }

    /**
     * this method will check the connectivity to the 7MODE Controller. the API used is system-get-version.
     * If the ZAPI call fails, a result entry with the error code and message is added and the job is terminated.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean is7ModeSystemReachable() throws CredentialBankException, TransitionOperationException {
        // Any reply to system-get-version counts as reachable, and its content is not inspected.
        // Only a ZapiExecutionException marks the controller as unreachable.
        boolean isReachable = false;
        try {
            getZapiRunners().getZapiRunner7Mode().executeZapi(new SystemGetVersionRequest());
            isReachable = true;
        } catch (ZapiExecutionException e) {
            // The failure entry puts the real host name in both the description and the message,
            // adds the ZAPI error code and text, and attaches the vfiler's affected resources.
            addResultEntry(genericMessageMap.get("session.7mode.connection.check")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getRealHostName7Mode())
                    .withMessageOptions(getRealHostName7Mode(), e.getErrorCode(), e.getMessage())
                    .withAffectedCommonResources(get7ModeVfilerARs()));
            // Terminating here and returning false keeps execute from making the version and
            // vfiler calls against a controller that did not answer.
            getJob().terminateJob();
        }
        return isReachable;
    }

    /**
     * This method will check if 7Mode controller is of supported version.
     * The job is terminated if the version is unsupported or cannot be read.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean versionPrecheck() throws CredentialBankException, TransitionOperationException {
        // There are three outcomes. An UNSUPPORTED version adds a failure entry and terminates the
        // job. Any other version adds a success entry and returns true. A ZAPI error while reading
        // the version adds an error entry and terminates the job.
        boolean passed = false;
        try {
            StorageSystemVersion storageSystemVersion = getZapiRunners().getZapiRunner7Mode()
                    .getStorageSystemVersion();
            // Only the UNSUPPORTED value fails; any other OntapVersion passes. The raw version
            // string goes into the message either way.
            if (storageSystemVersion.getOntapVersion() == OntapVersion.UNSUPPORTED) {
                passed = false;
                addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                        .getResultEntry("failure")
                        .withMessageOptions(storageSystemVersion.getVersion())
                        .withAptSummaryMessageOptions(storageSystemVersion.getVersion()));
                getJob().terminateJob();
            } else {
                passed = true;
                addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                        .getResultEntry("success")
                        .withMessageOptions(storageSystemVersion.getVersion()));
            }
        } catch (ZapiExecutionException e) {
            // The affected resource here is derived from both the vfiler resource and the
            // exception, unlike the reachability check, which attaches the plain vfiler resource
            // list.
            addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                    .withAffectedCommonResources(AffectedResourceUtils.getARForException(get7ModeVfilerAR(), e)));
            getJob().terminateJob();
        }
        return passed;
    }

    /**
     *  This method checks the existence and the state of the specified 7Mode vfiler
     */
    public boolean doVFilerChecks() throws CredentialBankException, TransitionOperationException {

        boolean passed = false;

        // Existence is checked first, and the state check runs only if it passed. A missing vfiler
        // therefore gives one existence entry and no status entry.
        passed = doesVFilerExists() && checkVFilerState();
        // Termination is decided here rather than in the two helpers, which only add result
        // entries and return false.
        if (!passed) {
            getJob().terminateJob();
        }
        return passed;
    }

    /**
     * This method invokes the ZAPI "vfiler-list-info" with the 7Mode vfiler specified by the user in the session creation as a param.
     * If any exception is thrown with an error whereby the vfiler does not exits, the precheck fails
     */
    public boolean doesVFilerExists() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        // The default vfiler is accepted without a ZAPI call, and its name is matched
        // case-insensitively, so "VFILER0" also skips the lookup.
        if ("vfiler0".equalsIgnoreCase(getVfiler())) {
            passed = true;
        } else {
            try {
                // A vfiler-list-info call that returns without an exception is taken as proof that
                // the vfiler exists; the response itself is not examined.
                getZapiRunners().execute7ModeZapi(new VfilerListInfoRequest().withVfiler(getVfiler()));
                passed = true;
            } catch (ZapiExecutionException e) {
                // An EVFILERNOTFOUND code gets the plain "failure" entry. Any other ZAPI error
                // gets "failure.zapi.execution" with the error code and message, which tells a
                // missing vfiler apart from a failed query.
                if (e.getErrorCode() == ErrorEnum.EVFILERNOTFOUND.getCode()) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVfiler(), getStorageSystemName7Mode())
                            .withMessageOptions(getVfiler(), getStorageSystemName7Mode())
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                } else {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence")
                            .getResultEntry("failure.zapi.execution")
                            .withDescriptionOptions(getVfiler(), getStorageSystemName7Mode())
                            .withMessageOptions(getVfiler(), getStorageSystemName7Mode(), e.getErrorCode(),
                                    e.getMessage())
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                }
            }
        }
        return passed;
    }

    /**
     * This method checks the state of the specified 7Mode vfiler.
     * The state is validated by ValidationUtils; vfiler0 is always accepted.
     */
    public boolean checkVFilerState() throws CredentialBankException, TransitionOperationException {

        boolean passed = false;
        try {
            // This comparison is case-sensitive, unlike the one in doesVFilerExists, so only the
            // exact lowercase name skips the status validation here.
            if ("vfiler0".equals(getVfiler())) {
                passed = true;
            } else {
                // ValidationUtils fills these two buffers with the failure message and the
                // corrective action. Both are copied into the failure entry below.
                StringBuffer message = new StringBuffer();
                StringBuffer action = new StringBuffer();
                boolean isStatusValid = ValidationUtils.validateVfilerStatus(getOnTapGeneric7ModeOps(), getVfiler(),
                        getType().name(), message, action);
                if (!isStatusValid) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure")
                            .withDescriptionOptions(getVfiler())
                            .withMessageOptions(message.toString())
                            .withCorrectiveActionOptions(action.toString())
                            .withAffectedCommonResources(get7ModeVfilerARs()));
                } else {
                    passed = true;
                }
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error during validation gets its own entry, distinct from an invalid status.
            // passed stays false, so doVFilerChecks terminates the job.
            addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure.zapi.execution")
                    .withDescriptionOptions(getVfiler())
                    .withMessageOptions(getVfiler(), e.getErrorCode(), e.getMessage())
                    .withAffectedCommonResources(get7ModeVfilerARs()));
        }
        return passed;
    }

    /**
     * This function will perform the multiple checks on the volumes under the 7mode controller/ vfiler
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public void doVolumeChecks() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Must run first, because it fills transitionValid7ModeVolsInfoMap, which every later
        // check scans.
        collectVolInfo();

        // place the valid volumes into the transCandidate7ModeVolsInfoMap
        getTransCandidate7ModeVolsInfoMap().putAll(transitionValid7ModeVolsInfoMap);

        // If no volume could be read, none of the individual checks runs. The unreadable volumes
        // were already reported by collectVolInfo.
        if (MapUtils.isNotEmpty(transitionValid7ModeVolsInfoMap)) {
            getTransCandidateVolumeVsAggregateMap();
            // The checks scan the read map, not the candidate map, so their order does not change
            // which volumes each one flags. Instead, later checks skip states owned by others,
            // such as traditional, offline or restricted volumes, so that a volume is not reported
            // twice for them.
            checkTradVols();
            checkUnknownVols();
            checkInconsistentVolumes();
            checkOfflineVols();
            checkRestrictedVols();
            checkSnaplockVols();
            checkFlexcacheVols();
            checkSpaceGuarantee();
        }

        // A volume counts as transition-valid only if it was read and survived every check.
        // Example, assuming the candidate map held nothing else: with five session volumes, one
        // unreadable and one offline, the candidate map ends with three entries, 3 != 5, and the
        // flag is set to false.
        if (getTransCandidate7ModeVolsInfoMap().size() == getVolumeMap().size()) {
            setAll7ModeVolumesTransitionValid(true);
        } else {
            setAll7ModeVolumesTransitionValid(false);
        }
    }

    /**
     * checks if any volumes are having space guarantee set to file
     * @throws TransitionOperationException
     */
    private void checkSpaceGuarantee() throws TransitionOperationException {
        // This check applies only when a target cluster has been added and
        // StorageSystemVersionUtils.isClusterFSorLaterRelease accepts its version. Without cluster
        // info nothing is reported.
        if (isClusterInfoAdded() && StorageSystemVersionUtils.isClusterFSorLaterRelease(getClusterInfo().getVersion())) {
            // Despite the local name, this is the full read map, so traditional, offline and other
            // flagged volumes are examined too.
            Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = this.transitionValid7ModeVolsInfoMap;
            List<AffectedObject> fileGuaranteedVolAos = new ArrayList<>();
            for (Entry<String, VolumeInfo> volEntry : transCandidate7ModeVolsInfoMap.entrySet()) {
                VolumeInfo volInfo = volEntry.getValue();
                // The match ignores case, so "FILE" and "file" both count. A null space reserve
                // does not match.
                if (StringUtils.equalsIgnoreCase("file",
                        volInfo.getSpaceReserve())) {
                    fileGuaranteedVolAos.add(new AffectedObject(EObjectType.VOL_7MODE, volEntry.getKey()));
                }
            }
            // Volumes with a file guarantee are only reported. None is removed from the candidate
            // or flex-volume maps, so this finding alone does not clear the all-valid flag.
            if (CollectionUtils.isNotEmpty(fileGuaranteedVolAos)) {
                addResultEntry(waflMessageMap.get("wafl.precheck.vol.space.reserve")
                        .getResultEntry("failure")
                        .withAffectedObjects(fileGuaranteedVolAos)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), fileGuaranteedVolAos,
                                        getTransCandidateVolumeVsAggregateMap())));
            }
        }
    }

    /**
     * checks if volInfo can be collected for each volume.(per volume)
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void collectVolInfo()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // One request object is reused for every volume; only its volume name changes before each
        // call.
        VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();
        Collection<AffectedObject> failedVols = new HashSet<>();
        HashMap<String, TransitionException> failedVolsExceptionMap = new HashMap<>();
        for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String vol7Mode = entry.getKey();
            volumeinfoRequest.setVolume(vol7Mode);
            try {
                VolumeListInfoResponse volInfoResponse = getZapiRunners()
                        .execute7ModeZapi(volumeinfoRequest);
                // Only a reply with exactly one volume is kept. A reply with zero or several
                // volumes neither enters the read map nor counts as a failure, so that volume is
                // left out of the candidates and not listed in the failure entry.
                if (volInfoResponse.getVolumes().size() == 1) {
                    transitionValid7ModeVolsInfoMap.put(vol7Mode, volInfoResponse.getVolumes().get(0));
                }
            } catch (ZapiExecutionException e) {
                // For each failed volume, both an affected object carrying the exception and the
                // exception itself are stored under the volume name. This lets one combined entry
                // list every unreadable volume with its own error.
                failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                failedVolsExceptionMap.put(vol7Mode, e);

            }
        }
        // A single failure entry covers all unreadable volumes. When every read succeeds, no entry
        // is added at all, not even a success entry.
        if (CollectionUtils.isNotEmpty(failedVols)) {
            addResultEntry(waflMessageMap.get("wafl.precheck.read.vol.info").getResultEntry("failure")
                    .withAffectedObjects(failedVols)
                    .withAffectedCommonResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(),
                            failedVolsExceptionMap)));
        }
    }

    /**
     *Traditional volumes are not supported. They will be removed from the transition candidate and flexvol maps.
     *Traditional volumes found will be added to the affectedObjectList.
     *Any not empty affected object list results in failure, otherwise the result is success.
     * @throws TransitionOperationException
     */
    private void checkTradVols() throws TransitionOperationException {

        // success turns false on the first traditional volume, but the loop continues so that
        // every such volume is collected.
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            // The raw type string is mapped through VolumeTypeEnum, and only VOL_TYPE_TRAD is
            // flagged here.
            if (VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                success = false;
                // Traditional volumes are dropped from both the candidate map and the flex-volume
                // map. Offline and restricted volumes, by contrast, are dropped only from the
                // candidate map.
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
            }
        }
        if (success) {
            // The success entry is added only for a precheck operation. The failure entry below is
            // added for any operation type.
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.tradvol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.tradvol")
                    .getResultEntry("failure")
                    .withAffectedObjects(affectedObjects)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedObjects,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * This method verifies that none of the volumes are in offline state else it adds them to the affectedObjects list.
     * Any non-empty affectedobject list results in failure.
     * @throws TransitionOperationException
     */
    private void checkOfflineVols() throws TransitionOperationException {

        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            if (VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD) {
                // traditional volumes are reported by checkTradVols
                continue;
            }
            // The state match is exact and case-sensitive. Offline volumes are removed from the
            // candidate map but not from the flex-volume map.
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.offline.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.offline.vol")
                    .getResultEntry("failure")
                    .withAffectedObjects(affectedObjects)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedObjects,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Searches for restricted vols
     * @throws TransitionOperationException
     */
    private void checkRestrictedVols() throws TransitionOperationException {

        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            if (VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD) {
                // traditional volumes are reported by checkTradVols
                continue;
            }
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                // offline volumes are reported by checkOfflineVols
                continue;
            }

            // Restricted volumes, like offline ones, leave the candidate map but not the
            // flex-volume map. The match is exact and case-sensitive.
            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.restricted.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.restricted.vol")
                    .getResultEntry("failure")
                    .withAffectedObjects(affectedObjects)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedObjects,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Checks if there are any snaplock volumes
     * @throws TransitionOperationException
     */
    private void checkSnaplockVols() throws TransitionOperationException {

        // This check has no success entry. Snaplock volumes are always reported, and whether they
        // stay candidates depends on the target cluster version.
        List<AffectedObject> snaplockVolAos = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            if (VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD) {
                // traditional volumes are reported by checkTradVols
                continue;
            }
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                // offline volumes are reported by checkOfflineVols
                continue;
            }
            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                // restricted volumes are reported by checkRestrictedVols
                continue;
            }

            // Only volumes whose state is exactly "unknown" are skipped. A volume with a blank
            // UUID but a known state can still be reported as snaplock.
            if (StringUtils.equals("unknown", volumeInfo.getState())) {
                // unknown volumes are handled in checkUnknownVols
                continue;
            }

            // With no target cluster, or one whose version isClusterLBorLaterRelease accepts,
            // snaplock volumes stay candidates and get only the "generic" entry.
            if (volumeInfo.isSnaplock()) {
                if (isTargetClusterAddedAndBelowLB0()) {
                    getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                    get7ModeFlexVolInfoMap().remove(volumeName);
                }
                snaplockVolAos.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
            }
        }
        if (CollectionUtils.isNotEmpty(snaplockVolAos)) {
            addResultEntry(waflMessageMap.get("wafl.precheck.snaplock.vol")
                    .getResultEntry("generic")
                    .withAffectedObjects(snaplockVolAos)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), snaplockVolAos,
                                    getTransCandidateVolumeVsAggregateMap())));
            // For an older target cluster, a second "failure" entry is added for the same volumes
            // after the "generic" one. This matches their removal from both maps above.
            if (isTargetClusterAddedAndBelowLB0()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.snaplock.vol")
                        .getResultEntry("failure")
                        .withAffectedObjects(snaplockVolAos)
                        .withAffectedCommonResources(
                                AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), snaplockVolAos,
                                        getTransCandidateVolumeVsAggregateMap())));
            }
        }
    }

    /**
     * checks if there are flexcach enabled vols
     * @throws TransitionOperationException
     */
    private void checkFlexcacheVols() throws TransitionOperationException {

        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            if (VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD) {
                // traditional volumes are reported by checkTradVols
                continue;
            }
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                // offline volumes are reported by checkOfflineVols
                continue;
            }
            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                // restricted volumes are reported by checkRestrictedVols
                continue;
            }
            // Any volume whose remote location is non-null is flagged and removed from both maps.
            // Volumes in the "unknown" state are not skipped here, so one can appear both in this
            // entry and in checkUnknownVols.
            if (volumeInfo.getRemoteLocation() != null) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                success = false;
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.flexcache.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.flexcache.vol")
                    .getResultEntry("failure")
                    .withAffectedObjects(affectedObjects)
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedObjects,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * check for unknown state volumes and unknownvols (no uuid)
     * @throws TransitionOperationException
     */
    private void checkUnknownVols() throws TransitionOperationException {

        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            // Only traditional volumes are skipped, so an offline or restricted volume with a
            // blank UUID is reported here as well as by its state check.
            if (isTradVol(volumeInfo)) {
                // traditional volumes are reported by checkTradVols
                continue;
            }
            // Either condition selects a volume: a state of exactly "unknown", or a UUID that
            // StringUtils.isBlank treats as blank, meaning null, empty or whitespace only.
            if (StringUtils.equals("unknown", volumeInfo.getState()) || StringUtils.isBlank(volumeInfo.getUuid())) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                get7ModeFlexVolInfoMap().remove(volumeName);
            }
        }
        // This entry, like the inconsistency entry, gets only the affected resources built from
        // the list and no affected-object list. No success entry is added when nothing is found.
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            addResultEntry(waflMessageMap.get("wafl.precheck.vol.unknown")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), affectedObjects,
                                    getTransCandidateVolumeVsAggregateMap())));
        }

    }

    /**
     * check if volume is inconsistent
     * @throws TransitionOperationException
     */
    private void checkInconsistentVolumes() throws TransitionOperationException {

        List<AffectedObject> volAOs = new ArrayList<>();
        // This loop walks the map's values, so the removal below uses the name stored inside
        // VolumeInfo, not the map key that collectVolInfo used.
        for (VolumeInfo volInfo : transitionValid7ModeVolsInfoMap.values()) {
            if (isTradVol(volInfo)) {
                continue;
            }
            // BooleanUtils.isTrue treats a null flag as false, so a volume with no inconsistency
            // information stays a candidate.
            if (BooleanUtils.isTrue(volInfo.isInconsistent())) {
                // Inconsistent volumes leave only the candidate map; the flex-volume map keeps
                // them.
                getTransCandidate7ModeVolsInfoMap().remove(volInfo.getName());
                volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volInfo.getName()));

            }
        }
        if (CollectionUtils.isNotEmpty(volAOs)) {
            addResultEntry(waflMessageMap.get("wafl.precheck.vol.inconsistent")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeVolumeARs(get7ModeVfilerAR(), volAOs,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Used by checkUnknownVols and checkInconsistentVolumes; the other volume checks repeat the
     * same enum comparison inline.
     */
    private boolean isTradVol(VolumeInfo volumeInfo) {
        return VolumeTypeEnum.getEnumFromVolumeTypeString(volumeInfo.getType()) == VolumeTypeEnum.VOL_TYPE_TRAD;
    }

    /**
     * This method checks if a target cluster is added and if its version is below lb0.
     */
    private boolean isTargetClusterAddedAndBelowLB0() {
        // Returns false when no cluster info has been added. The snaplock check then treats a
        // missing target cluster like a new enough one and keeps snaplock volumes as candidates.
        return isClusterInfoAdded()
                && !StorageSystemVersionUtils.isClusterLBorLaterRelease(getClusterInfo().getVersion());
    }

}
