/*
 * Runs the resource prechecks on the 7-Mode side of a transition session and records each outcome
 * as a result entry built from JSON message templates. execute loads the generic and WAFL message
 * maps, then runs the reachability, version and vFiler gates in a short-circuit chain. Each gate
 * that fails records an entry and terminates the job, and the gates after it never run. When all
 * gates pass and the session holds volume pairs, doVolumeChecks reads every volume over ZAPI into
 * a shared map and copies it into the inherited candidate map. Five filters then remove unsuitable
 * volumes from the candidates. The check methods read the message maps that execute fills, so
 * execute must run before any of them.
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
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.ValidationUtils;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Works on state held by AbstractPrecheckOp: the session volume map, the job, the ZAPI runners,
 * the candidate-volume map and the flag saying whether every session volume stayed a candidate;
 * this class fills and narrows the candidate map and sets that flag.
 */
public class SessionResourcePrechecks7Mode extends AbstractPrecheckOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /**
     * map containing operational messages
     */
    private transient Map<String, OperationalMessageInfo> waflMessageMap;

    /**
     * map containing generic precheck messages
     */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /**
     * Holds the volumes whose volume-list-info call returned exactly one record, keyed by 7-Mode
     * volume name. Every filter iterates this map rather than the candidate map, so each filter
     * still sees all readable volumes after earlier filters have removed some candidates.
     */
    private final transient Map<String, VolumeInfo> transitionValid7ModeVolsInfoMap = new HashMap<String, VolumeInfo>();

    /**
     * @param operationsInfoCache
     * @param optionsObject
     * @param precheckType
     * @param operation
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public SessionResourcePrechecks7Mode(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // All setup is done by the superclass; both message maps stay null until execute assigns
        // them.
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    /**
     * The step is set twice. The resource step covers the gate checks, and the volumes step is set
     * only after every gate has passed, so the current step shows how far the run got.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        // session is running precheck on this step
        setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE);

        // after parsing the json files, get the map
        this.genericMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK).getOperationalMessageObject();
        // Both maps are loaded before any check because every check method looks keys up in them.
        // The reachability and version gates and the missing-volume entry use the generic map; the
        // vFiler and volume checks use the WAFL map.
        this.waflMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();

        // check 7mode system reachability
        if (is7ModeSystemReachable() && versionPrecheck() && doVFilerChecks()) {
            // set current step
            setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE_VOLUMES);

            // Reached only when all three gates returned true; because of the && chain an
            // unreachable system skips the version and vFiler calls entirely. Without volume
            // pairs, a missing-volume failure is reported only in the migration flow; otherwise
            // nothing is reported and no volume check runs.
            if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
                doVolumeChecks();
            } else if (isMigrationFlow()) {
                // no volumes have been added to the session; report it as a failure
                addResultEntry(this.genericMessageMap.get("generic.precheck.7mode.volumes.added").getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { getSessionName() })
                        .withMessageOptions(new Object[] { getSessionName() })
                        .withCorrectiveActionOptions(new Object[] { getSessionName() }));
            }
        }
    }

    /**
     * It verifies that 7mode controller is reachable with given credentials if not reachable then terminates the job
     *
     * @return true/false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean is7ModeSystemReachable() throws CredentialBankException, TransitionOperationException {
        // Stays false unless the version call returns without a ZapiExecutionException. The
        // response is ignored, because the call serves only as a connectivity and credential
        // probe.
        boolean isReachable = false;
        // create the system get version request and send it to 7mode ZAPI runner
        try {
            getZapiRunners().getZapiRunner7Mode().executeZapi(new SystemGetVersionRequest());

            // 7mode is reachable
            isReachable = true;
        } catch (final ZapiExecutionException e) {
            // The host name, error code and message fill the template. Terminating the job does
            // not end this method: it still returns false, and that false is what makes execute
            // skip the remaining gates.
            addResultEntry(this.genericMessageMap.get("session.7mode.connection.check").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getRealHostName7Mode() })
                    .withMessageOptions(new Object[] { getRealHostName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));

            // terminate the job
            getJob().terminateJob();
        }

        return isReachable;
    }

    /**
     * Checks whether version of 7mode system is compatible
     *
     * @return true/false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean versionPrecheck() throws CredentialBankException, TransitionOperationException {
        // True only on the supported branch; an UNSUPPORTED version or a ZAPI failure leaves it
        // false.
        boolean passed = false;

        try {
            // The version comes from the 7-Mode runner. Only OntapVersion.UNSUPPORTED fails, and
            // every other value counts as compatible and gets a success entry.
            StorageSystemVersion storageSystemVersion = getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion();

            // check whether version is compatible
            if (storageSystemVersion.getOntapVersion() == OntapVersion.UNSUPPORTED) {
                passed = false;
                // The raw version string fills both the message and the summary options, so the
                // report shows the exact version that was rejected.
                addResultEntry(this.genericMessageMap.get("generic.precheck.7mode.version.compatibility").getResultEntry("failure")
                        .withMessageOptions(new Object[] { storageSystemVersion.getVersion() })
                        .withAptSummaryMessageOptions(new Object[] { storageSystemVersion.getVersion() }));

                // terminate the job
                getJob().terminateJob();
            } else {
                passed = true;
                addResultEntry(this.genericMessageMap.get("generic.precheck.7mode.version.compatibility").getResultEntry("success")
                        .withMessageOptions(new Object[] { storageSystemVersion.getVersion() }));
            }
        } catch (ZapiExecutionException e) {
            // Unlike the reachability failure, the affected resource here is derived from the
            // exception itself through getARForException.
            addResultEntry(this.genericMessageMap.get("generic.precheck.7mode.version.compatibility").getResultEntry("zapi.execution.exception")
                    .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(AffectedResourceUtils.getARForException(get7ModeBaseAffectedResource(), e)));

            // terminate the job
            getJob().terminateJob();
        }

        return passed;
    }

    /**
     * Performs vFiler prechecks
     *
     * @return true/false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean doVFilerChecks() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;

        // Short-circuit: the state check runs only when the vFiler exists, so a missing vFiler
        // yields just the existence entry and no status entry.
        passed = doesVFilerExists() && checkVFilerState();

        // Neither sub-check terminates the job itself, so both kinds of vFiler failure are
        // terminated here.
        if (!passed) {
            // terminate the job. If vfiler does not exist or vfiler is not in
            // good state then
            // we cannot execute further
            getJob().terminateJob();
        }

        return passed;
    }

    /**
     * Checks whether vFiler in transition exist
     * 
     * @return true/false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean doesVFilerExists() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;

        // Matched case-insensitively, so a name such as VFILER0 also skips the ZAPI lookup and
        // passes.
        if ("vfiler0".equalsIgnoreCase(getVfiler())) {
            // no need to check for vfiler0
            passed = true;
        } else {
            // check for a vfiler that needs to be transitioned
            try {
                // The response is not inspected; any call that returns without an exception counts
                // as the vFiler existing.
                getZapiRunners().execute7ModeZapi(new VfilerListInfoRequest().withVfiler(getVfiler()));

                passed = true;
            } catch (ZapiExecutionException e) {
                // EVFILERNOTFOUND gets the plain failure entry. Any other error code gets the
                // ZAPI-execution variant, which also carries the code and message, so a
                // communication error is reported differently from an absent vFiler.
                if (e.getErrorCode() == ErrorEnum.EVFILERNOTFOUND.getCode()) {
                    addResultEntry(this.waflMessageMap.get("generic.precheck.vfiler.existence").getResultEntry("failure")
                            .withDescriptionOptions(new Object[] { getVfiler(), getStorageSystemName7Mode() })
                            .withMessageOptions(new Object[] { getVfiler(), getStorageSystemName7Mode() })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                } else {
                    addResultEntry(this.waflMessageMap.get("generic.precheck.vfiler.existence").getResultEntry("failure.zapi.execution")
                            .withDescriptionOptions(new Object[] { getVfiler(), getStorageSystemName7Mode() })
                            .withMessageOptions(new Object[] { getVfiler(), getStorageSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                }
            }
        }

        return passed;
    }

    /**
     * Checks whether vFiler in transition is in a valid state
     *
     * @return true/false
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    public boolean checkVFilerState() throws CredentialBankException, TransitionOperationException {
        boolean passed = false;
        try {
            // An exact, case-sensitive comparison: only the literal vfiler0 skips validation, and
            // other spellings go through validateVfilerStatus.
            if ("vfiler0".equals(getVfiler())) {
                // no need to execute any checks for vfiler0
                passed = true;
            } else {
                // The two buffers are handed to validateVfilerStatus. Their text then becomes the
                // failure entry's message and corrective action.
                StringBuffer message = new StringBuffer();
                StringBuffer action = new StringBuffer();
                boolean isStatusValid = ValidationUtils.validateVfilerStatus(getOnTapGeneric7ModeOps(), getVfiler(), getType().name(), message, action);
                if (!isStatusValid) {
                    addResultEntry(this.waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure")
                            .withDescriptionOptions(new Object[] { getVfiler() })
                            .withMessageOptions(new Object[] { message.toString() })
                            .withCorrectiveActionOptions(new Object[] { action.toString() })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                } else {
                    passed = true;
                }
            }
        } catch (ZapiExecutionException e) {
            // Any ZAPI error during validation produces the ZAPI-execution entry, and the method
            // returns false.
            addResultEntry(this.waflMessageMap.get("generic.precheck.vfiler.status").getResultEntry("failure.zapi.execution")
                    .withDescriptionOptions(new Object[] { getVfiler() })
                    .withMessageOptions(new Object[] { getVfiler(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }

        return passed;
    }

    /**
     * volume checks related to transition
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     *
     */
    public void doVolumeChecks() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // collect volume info of 7mode volumes.
        collectVolInfo();

        // Prevalidation checks for 7mode volumes will be executed only for
        // transition valid volumes
        getTransCandidate7ModeVolsInfoMap().putAll(transitionValid7ModeVolsInfoMap);

        // With no readable volume the five filters are skipped, but the flag below is still set
        // from the map sizes.
        if (!transitionValid7ModeVolsInfoMap.isEmpty()) {

            // Called before the filters, which pass its result to get7ModeVolumeARs when they
            // report failures; the return value is not used here.
            getTransCandidateVolumeVsAggregateMap();

            // Order matters. Offline, restricted and snaplock each re-test the conditions of the
            // filters before them and skip volumes those filters matched, so such a volume is
            // reported once. Flexcache skips trad, offline and restricted volumes, but snaplock
            // volumes are not excluded. Reordering the filters requires changing those exclusion
            // conditions.
            checkTradVols();

            checkOfflineVols();

            checkRestrictedVols();

            checkSnaplockVols();

            checkFlexcacheVols();
        }

        // For example, if the candidate map holds only this run's volumes, a session of 4 volumes
        // with one offline leaves 3 candidates, and 3 ≠ 4 sets the flag false. A volume that could
        // not be read lowers the count the same way.
        if (getTransCandidate7ModeVolsInfoMap().size() == getVolumeMap().size()) {
            setAll7ModeVolumesTransitionValid(true);
        } else {
            setAll7ModeVolumesTransitionValid(false);
        }
    }

    /**
     * Fetches 7modes volume info using ZAPI and stores the same in map if there is no error. Reports a failure entry if there is an error
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     *
     */
    private void collectVolInfo() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // collect volume info of 7mode volumes.
        VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();

        // Affected objects for unreadable volumes; the loop visits each volume name once, so each
        // volume is added at most once.
        Collection<AffectedObject> failedVols = new HashSet<>();
        HashMap<String, TransitionException> failedVolsExceptionMap = new HashMap<String, TransitionException>();

        for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String vol7Mode = entry.getKey();

            // A single request object is reused, and its volume name is overwritten each time;
            // this works because each call completes before the next iteration sets a new name.
            volumeinfoRequest.setVolume(vol7Mode);
            VolumeInfo volumeInfo;
            try {
                VolumeListInfoResponse volInfoResponse = (VolumeListInfoResponse) getZapiRunners().execute7ModeZapi(volumeinfoRequest);
                // Only exactly one returned record counts. Zero or several records leave the
                // volume out of the valid map without any result entry, so it silently drops from
                // the candidates.
                if (volInfoResponse.getVolumes().size() == 1) {
                    volumeInfo = volInfoResponse.getVolumes().get(0);
                    transitionValid7ModeVolsInfoMap.put(vol7Mode, volumeInfo);
                }
            } catch (ZapiExecutionException e) {
                // Failures are collected rather than reported one by one, so the loop carries on
                // with the remaining volumes. A single entry after the loop lists every unreadable
                // volume together with its exception.
                failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                failedVolsExceptionMap.put(vol7Mode, e);
            }
        }
        // No entry is added when every read succeeded; unlike the filters, this step has no
        // success entry.
        if (CollectionUtils.isNotEmpty(failedVols)) {
            addResultEntry(this.waflMessageMap.get("wafl.precheck.read.vol.info").getResultEntry("failure")
                    .withAffectedObjects(failedVols)
                    .with7ModeAffectedResources(AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), failedVolsExceptionMap)));
        }
    }

    /**
     * Check traditional volumes.
     *
     * @throws TransitionOperationException
     */
    private void checkTradVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            // StringUtils.equals is null-safe, so a volume with a null type simply does not match.
            if (StringUtils.equals(volumeInfo.getType(), "trad")) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                success = Boolean.FALSE;
                // Removal targets the inherited candidate map, not the map being iterated, so the
                // loop is not disturbed.
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
            }
        }
        if (success) {
            // Success entries are added only when isPrecheckOp is true, while failure entries are
            // always added; a passing filter in another operation therefore reports nothing.
            if (isPrecheckOp()) {
                addResultEntry(this.waflMessageMap.get("wafl.precheck.tradvol").getResultEntry("success"));
            }
        } else {
            // The failure entry lists the matched volumes, with affected resources built from them
            // and the volume-to-aggregate map.
            addResultEntry(this.waflMessageMap.get("wafl.precheck.tradvol").getResultEntry("failure").withAffectedObjects(affectedObjects).with7ModeAffectedResources(
                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedObjects, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Filter offline volume.
     * 
     * @throws TransitionOperationException
     */
    private void checkOfflineVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            // Traditional volumes are skipped because checkTradVols already reported them, so they
            // do not appear in the offline entry too.
            if (!StringUtils.equals("trad", volumeInfo.getType())) {
                if (StringUtils.equals("offline", volumeInfo.getState())) {
                    getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                    affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                    success = Boolean.FALSE;
                }
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(this.waflMessageMap.get("wafl.precheck.offline.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(this.waflMessageMap.get("wafl.precheck.offline.vol").getResultEntry("failure").withAffectedObjects(affectedObjects).with7ModeAffectedResources(
                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedObjects, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Filter restricted volume.
     * 
     * @throws TransitionOperationException
     */
    private void checkRestrictedVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            // Offline and restricted are both values of the same state field, so a volume can
            // match at most one of them; traditional volumes are excluded explicitly.
            if (!StringUtils.equals("trad", volumeInfo.getType())
                    && !StringUtils.equals("offline", volumeInfo.getState())) {
                if (StringUtils.equals("restricted", volumeInfo.getState())) {
                    getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                    affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                    success = Boolean.FALSE;
                }
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(this.waflMessageMap.get("wafl.precheck.restricted.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(this.waflMessageMap.get("wafl.precheck.restricted.vol").getResultEntry("failure").withAffectedObjects(affectedObjects).with7ModeAffectedResources(
                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedObjects, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Filter Snaplock volumes.
     *
     * @throws TransitionOperationException
     */
    private void checkSnaplockVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if (!StringUtils.equals("trad", volumeInfo.getType())
                    && !StringUtils.equals("offline", volumeInfo.getState())
                    && !StringUtils.equals("restricted", volumeInfo.getState())) {

                // Matched on the snaplock flag of the volume record, after the trad, offline and
                // restricted exclusions.
                if (volumeInfo.isSnaplock()) {
                    getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                    affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                    success = Boolean.FALSE;
                }
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(this.waflMessageMap.get("wafl.precheck.snaplock.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(this.waflMessageMap.get("wafl.precheck.snaplock.vol").getResultEntry("failure").withAffectedObjects(affectedObjects).with7ModeAffectedResources(
                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedObjects, getTransCandidateVolumeVsAggregateMap())));
        }
    }

    /**
     * Filter Flexcache volume.
     *
     * @throws TransitionOperationException
     */
    private void checkFlexcacheVols() throws TransitionOperationException {
        boolean success = true;
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();
            if (!StringUtils.equals("trad", volumeInfo.getType())
                    && !StringUtils.equals("offline", volumeInfo.getState())
                    && !StringUtils.equals("restricted", volumeInfo.getState())) {
                // Any non-null remote location marks the volume as a FlexCache volume. Snaplock
                // status is not among the exclusions above, so a volume that also has the snaplock
                // flag can appear in both failure entries.
                if (volumeInfo.getRemoteLocation() != null) {
                    getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                    affectedObjects.add(new AffectedObject(EObjectType.VOL_7MODE, volumeName));
                    success = Boolean.FALSE;
                }
            }
        }
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(this.waflMessageMap.get("wafl.precheck.flexcache.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(this.waflMessageMap.get("wafl.precheck.flexcache.vol").getResultEntry("failure").withAffectedObjects(affectedObjects).with7ModeAffectedResources(
                    AffectedResourceUtils.get7ModeVolumeARs(get7ModeBaseAffectedResource(), affectedObjects, getTransCandidateVolumeVsAggregateMap())));
        }
    }
}
