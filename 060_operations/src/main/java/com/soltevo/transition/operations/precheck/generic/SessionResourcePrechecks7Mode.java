package com.soltevo.transition.operations.precheck.generic;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ValidationUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to check the 7-Mode system, vfiler and volume resources.
 *
 *
 */
public class SessionResourcePrechecks7Mode extends AbstractPrecheckOp {

    /** The Constant LOGGER. */
    public static final Logger LOGGER = LoggerFactory.getLogger(SessionResourcePrechecks7Mode.class);

    /** The wafl message map. */
    private transient Map<String, OperationalMessageInfo> waflMessageMap;

    /** The generic message map. */
    private transient Map<String, OperationalMessageInfo> genericMessageMap;

    /** The transition valid 7 mode vol info map. vols which passed prechecks and are valid to the tool logic*/
    private final transient Map<String, VolumeInfo> transitionValid7ModeVolsInfoMap = new HashMap<>();

    /**
     * Instantiates a new SessionResourcePrecheck object.
     *
     * @param operation
     *            the operation
     * @param optionsObject
     *            the options object
     * @param operationsInfoCache
     *            the transition session
     * @param is7ModePrecheck
     *            the is 7 mode precheck
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     * @throws TransitionOperationException
     */
    public SessionResourcePrechecks7Mode(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, boolean is7ModePrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {

        super(operationsInfoCache, optionsObject, is7ModePrecheck, operation);

    }

    /**
     * Runs the 7-Mode resource checks as a gated chain: system reachability, then version, then
     * vfiler, then volumes. A failed version or vfiler check ends the chain and terminates the job
     * before any volume is examined.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // The step is set before the message files are parsed, so a parse failure is reported
        // against this step.
        setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE);
        // Both message maps must be loaded before any check runs, because every check method reads
        // from them.
        genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK)
                .getOperationalMessageObject();
        waflMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
                .getOperationalMessageObject();
        // This only issues a ZAPI call; it does not add a result entry, so an unreachable system
        // surfaces as a thrown ZapiExecutionException that aborts the rest of execute.
        is7ModeSystemReachable();
        if (versionPrecheck()) {
            if (doVFilerChecks()) {
                // The step switches to the volume phase only after the vfiler gate has passed.
                setCurrentStep(OperationStep.PRECHECKS_RESOURCE_7MODE_VOLUMES);
                if (SessionUtil.isVolumePairInfoAdded(getVolumeMap())) {
                    doVolumeChecks();
                } else {
                    // With no volume pairs in the session there is nothing to check. The session
                    // name fills the description, the message and both corrective-action
                    // placeholders.
                    addResultEntry(genericMessageMap.get("generic.precheck.7mode.volumes.added")
                            .getResultEntry("failure").withDescriptionOptions(getSessionName())
                            .withMessageOptions(getSessionName()).withCorrectiveActionOptions(getSessionName(),getSessionName()));
                }
            }
        }
    }

    /**
     * Performs check for 7-Mode system existence and reachability.
     *
     * @throws CredentialBankException
     *             throws credential bank exception
     * @throws ZapiExecutionException
     *             throws ZAPI Execution Exception
     */
    public void is7ModeSystemReachable() throws CredentialBankException, ZapiExecutionException {
        // The response is discarded; the call exists only so that a failure to reach the system
        // throws.
        getZapiRunners().getZapiRunner7Mode().executeZapi((APIRequest) new SystemGetVersionRequest());

    }

    /**
     * Performs 7-Mode version precheck.
     *
     * @return true, if successful
     * @throws CredentialBankException
     *             throws credential bank exception
     * @throws ZapiExecutionException
     *             throws ZAPI Execution Exception
     * @throws TransitionOperationException
     */
    public boolean versionPrecheck() throws CredentialBankException, ZapiExecutionException, TransitionOperationException {
        // Returns false only for an UNSUPPORTED ONTAP version, and in that case the job is also
        // terminated.
        boolean passed = true;
        // Version precheck.
        if (getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getOntapVersion() == OntapVersion.UNSUPPORTED) {
            passed = false;
            addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility").getResultEntry("failure")
                    .withMessageOptions(getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getVersion()));
            // The failure entry is added before the job is terminated, so it is recorded even
            // though the job stops here.
            getJob().terminateJob();
        } else {
            // A success entry is written only for a precheck operation; other operations record
            // only failures.
            if (isPrecheckOp()) {
                addResultEntry(genericMessageMap.get("generic.precheck.7mode.version.compatibility").getResultEntry("success")
                        .withMessageOptions(getZapiRunners().getZapiRunner7Mode().getStorageSystemVersion().getVersion()));
            }
        }
        return passed;
    }

    /**
     * Performs vfiler related checks deemed as prerequisites for 7-Mode transition.
     *
     * @return true, if successful
     * @throws CredentialBankException
     *             throws credential bank exception
     * @throws TransitionOperationException
     */
    public boolean doVFilerChecks() throws CredentialBankException, TransitionOperationException {
        // Treats vfiler existence and a valid vfiler state as one gate, and terminates the job if
        // either fails.
        boolean passed = false;

        // Because of short-circuit evaluation, the state check is skipped when the vfiler does not
        // exist, so at most one vfiler failure entry is added.
        passed = doesVFilerExists() && checkVFilerState();
        if (!passed) {
            getJob().terminateJob();
        }

        return passed;
    }

    /**
     * Checks if the vfiler exists in the storage system.
     *
     * @return true, if vfiler exists
     * @throws CredentialBankException
     *             throws credential bank exception
     * @throws TransitionOperationException
     */
    public boolean doesVFilerExists() throws CredentialBankException, TransitionOperationException {

        // Returns true only if the vfiler is vfiler0, which is matched ignoring case, or if the
        // list-info call succeeds. A failure adds an entry instead of throwing.
        boolean passed = false;
        // Check if vfiler is "vfiler0" by default. If [vfiler0] do not perform
        // vfiler existence check
        if ("vfiler0".equalsIgnoreCase(getVfiler())) {
            passed = true;
        } else {
            try {
                // Success of this call alone counts as proof of existence; the response content is
                // not inspected.
                getZapiRunners().execute7ModeZapi((APIRequest) new VfilerListInfoRequest().withVfiler(getVfiler()));
                passed = true;

            } catch (ZapiExecutionException e) {
                // A not-found error gets its own message with corrective actions. Any other ZAPI
                // error is reported together with its error code and text.
                if (e.getErrorCode() == ErrorEnum.EVFILERNOTFOUND.getCode()) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVfiler(), getHostName7Mode())
                            .withMessageOptions(getVfiler(), getHostName7Mode())
                            .withCorrectiveActionOptions(getVfiler(), getVfiler()));
                } else {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.existence")
                            .getResultEntry("failure.zapi.execution")
                            .withDescriptionOptions(getVfiler(), getHostName7Mode())
                            .withMessageOptions(getVfiler(), getHostName7Mode(), e.getErrorCode(), e.getMessage()));
                }
            }

        }

        return passed;

    }

    /**
     * This method checks if the vfiler is stopped or not.
     * @return the boolean
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public boolean checkVFilerState() throws CredentialBankException, TransitionOperationException {
        // Returns true for vfiler0 or when the validated status is acceptable. Any ZAPI error is
        // reported and treated as a failure.
        boolean passed = false;

        try {

            // This comparison is case-sensitive, unlike the one in doesVFilerExists.
            if ("vfiler0".equals(getVfiler())) {
                passed = true;
            } else {
                // These buffers are output parameters that ValidationUtils fills with the failure
                // message and the corrective action used below.
                StringBuffer message = new StringBuffer();
                StringBuffer action = new StringBuffer();
                boolean isStatusValid = ValidationUtils.validateVfilerStatus(getOnTapGeneric7ModeOps(),
                        getVfiler(), getType().name(), message, action);
                if (!isStatusValid) {
                    addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVfiler())
                            .withMessageOptions(message.toString())
                            .withCorrectiveActionOptions(action.toString()));
                } else {
                    passed = true;
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(waflMessageMap.get("generic.precheck.vfiler.status")
                    .getResultEntry("failure.zapi.execution").withDescriptionOptions(getVfiler())
                    .withMessageOptions(getVfiler(), e.getErrorCode(), e.getMessage()));
        }

        return passed;

    }

    /**
     * Perform volume checks.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    public void doVolumeChecks() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Runs in two phases. First it collects the volumes that exist as exactly one 7-Mode
        // volume. Then the type and state checks remove disqualified volumes from the shared
        // candidate map.
        collectVolInfo();
        //At this point, we have only vols that passed prechecks part-i
        getTransCandidate7ModeVolsInfoMap().putAll(transitionValid7ModeVolsInfoMap);

        //now lets check for different vol type feasibility
        if(!transitionValid7ModeVolsInfoMap.isEmpty()){
            // The checks run in order, and each later check skips volumes already caught by an
            // earlier one. This way a volume is reported under only its first failing category,
            // except that snaplock and flexcache may both report the same volume.
            checkTradVols();
            checkOfflineVols();
            checkRestrictedVols();
            checkSnaplockVols();
            checkFlexcacheVols();
        }

        // update if 7mode-only TransitionSession-level volume transition status
        if (getTransCandidate7ModeVolsInfoMap().size() == getVolumeMap().size()) {
            // The flag is true only if every session volume passed collection and every check.
            setAll7ModeVolumesTransitionValid(true);
        } else {
            setAll7ModeVolumesTransitionValid(false);
        }

    }


    /**
     * This method iterates the list of provided volumes in Transition Session
     * and populates transitionValid7ModeVolsInfoMap with vols which passed part-i prechecks
     * these vols are now feasible for feasibility as per trasnition tool.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void collectVolInfo() throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Vol info request
        VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();

        // Iterate over provided volumes and verify their existence
        for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String vol7Mode = entry.getKey();
            // A single request object is reused for every volume; only its volume field changes on
            // each iteration.
            volumeinfoRequest.setVolume(vol7Mode);
            try {
                final VolumeListInfoResponse volInfoResponse = (VolumeListInfoResponse) getZapiRunners()
                        .execute7ModeZapi((APIRequest) volumeinfoRequest);
                if (volInfoResponse.getVolumes().size() == 1) {
                    transitionValid7ModeVolsInfoMap.put(vol7Mode, volInfoResponse.getVolumes().get(0));
                }

            } catch (ZapiExecutionException e) {
                // A ZAPI error for one volume is reported and the loop continues with the next
                // volume.
                addResultEntry(waflMessageMap.get("wafl.precheck.read.vol.info").getResultEntry("failure")
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * This method iterates over the provided volume list in Transition Session
     * and checks for trad volume in the provided list.
     *
     * @throws TransitionOperationException
     */
    private void checkTradVols() throws TransitionOperationException {

        boolean success = true;

        final List<AffectedObject> affectedObjects = new ArrayList<>();

        // Iterate over provided volumes and check for trad type
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            // check if trad volume
            if (StringUtils.equals(volumeInfo.getType(), "trad")) {
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
                // The volume is removed from the candidate map only. It stays in
                // transitionValid7ModeVolsInfoMap, which is why the later checks have to skip trad
                // volumes themselves.
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
            }

        }
        // The failure entry lists all affected volumes at once; only one entry is added per check.
        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.tradvol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.tradvol").getResultEntry("failure")
                    .withCorrectiveActionOptions(getSessionName(), getSessionName()).withAffectedObjects(affectedObjects));
        }

    }

    /**
     * This method iterates over the provided volume list in Transition Session
     * and checks if the vol is in offline state.
     *
     * @throws TransitionOperationException
     */
    private void checkOfflineVols() throws TransitionOperationException {

        boolean success = true;

        final List<AffectedObject> affectedObjects = new ArrayList<>();

        // Iterate over provided volumes and check for offline state
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            //should not be trad vol
            if(StringUtils.equals("trad", volumeInfo.getType())) {
                continue;
            }

            if (StringUtils.equals("offline", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }

        }

        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.offline.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.offline.vol").getResultEntry("failure")
                    .withAffectedObjects(affectedObjects));
        }

    }

    /**
     * This method iterates over the provided volume list in Transition Session
     * and checks if the vol is in restricted state.
     *
     * @throws TransitionOperationException
     */
    private void checkRestrictedVols() throws TransitionOperationException {

        boolean success = true;

        final List<AffectedObject> affectedObjects = new ArrayList<>();

        // Iterate over provided volumes and check for restricted state
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            //should not be trad vol
            if(StringUtils.equals("trad", volumeInfo.getType())) {
                continue;
            }

            //should not be offline
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                continue;
            }

            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }

        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.restricted.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.restricted.vol").getResultEntry("failure")
                    .withAffectedObjects(affectedObjects));
        }

    }

    /**
     * This method iterates over the provided volume list in Transition Session
     * and checks if the vol is snaplock-enabled.
     *
     * @throws TransitionOperationException
     */
    private void checkSnaplockVols() throws TransitionOperationException {

        boolean success = true;

        final List<AffectedObject> affectedObjects = new ArrayList<>();

        // Iterate over provided volumes and check for snaplock
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            //should not be trad vol
            if(StringUtils.equals("trad", volumeInfo.getType())) {
                continue;
            }

            //should not be offline
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                continue;
            }

            //should not be restricted
            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                continue;
            }

            if (volumeInfo.isSnaplock()) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }

        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.snaplock.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.snaplock.vol").getResultEntry("failure")
                    .withCorrectiveActionOptions(getSessionName(), getSessionName()).withAffectedObjects(affectedObjects));
        }

    }

    /**
     * This method iterates over the provided volume list in Transition Session
     * and checks if the vol is of flexcache type.
     *
     * @throws TransitionOperationException
     */
    private void checkFlexcacheVols() throws TransitionOperationException {

        boolean success = true;

        final List<AffectedObject> affectedObjects = new ArrayList<>();

        // Iterate over provided volumes and check for flexcache (remote location set)
        for (Map.Entry<String, VolumeInfo> volumeEntry : transitionValid7ModeVolsInfoMap.entrySet()) {
            String volumeName = volumeEntry.getKey();
            VolumeInfo volumeInfo = volumeEntry.getValue();

            //should not be trad vol
            if(StringUtils.equals("trad", volumeInfo.getType())) {
                continue;
            }

            //should not be offline
            if (StringUtils.equals("offline", volumeInfo.getState())) {
                continue;
            }

            //should not be restricted
            if (StringUtils.equals("restricted", volumeInfo.getState())) {
                continue;
            }

            // Snaplock volumes are not skipped here, so a volume can be reported by both this
            // check and the snaplock check.
            if (volumeInfo.getRemoteLocation() != null) {
                getTransCandidate7ModeVolsInfoMap().remove(volumeName);
                affectedObjects.add(new AffectedObject(EObjectType.VOL, volumeName));
                success = false;
            }
        }

        if (success) {
            if (isPrecheckOp()) {
                addResultEntry(waflMessageMap.get("wafl.precheck.flexcache.vol").getResultEntry("success"));
            }
        } else {
            addResultEntry(waflMessageMap.get("wafl.precheck.flexcache.vol").getResultEntry("failure")
                    .withCorrectiveActionOptions(getSessionName(), getSessionName()).withAffectedObjects(affectedObjects));
        }

    }


}
