package com.soltevo.transition.operations.util.dpg;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.MsgKey;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used for different types of snapmirror operations.
 *
 */
public final class SnapMirrorOperationsUtil {

    /** The logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorHelper.class);

    /**
     * OPERATIONAL_MESSSAGES wrapper.
     */
    private static transient Map<String, OperationalMessageInfo> operationalMessageMap;


    private SnapMirrorOperationsUtil() {
    }

    /**
     * Checks where all provided volumes are in valid snapMirror states.
     *
     * @param cModeVolumeMap     the c mode volume map
     * @param onTapDpgCModeOps   the on tap dpg cmode ops instance
     * @param operationName      the operation name
     * @param sessionState       the session state
     * @param successSMrelationship the successful sm relationship
     * @param invalidSMrelationship the invalid sm relationship
     * @param unknownSMrelationship the unknown sm relationship
     * @throws CredentialBankException  the credential bank exception
     * @throws TransitionSessionException  the transition session exception
     * @throws ZapiExecutionException  the zapi execution exception
     */
    public static void checkSMrelationshipPermittedForOperation(Set<String> cModeVolumeMap, OnTapDpgCModeOps onTapDpgCModeOps, 
                    TransitionOperation operationName, TransitionSessionState sessionState, List<AffectedObject> successSMrelationship, 
                    List<AffectedObject> invalidSMrelationship, List<AffectedObject> unknownSMrelationship) throws CredentialBankException,
                    TransitionSessionException, ZapiExecutionException {

        List<String> smPermittedStates = SessionOperationsUtil.getValidSMstateForOperation(operationName, sessionState);
        List<String> smPermittedStatus = SessionOperationsUtil.getValidSMstatusForOperation(operationName);

        // First get snapmirror info
        final Map<String, SnapmirrorInfo> volumeSnapmirrorInfo = onTapDpgCModeOps.fetchSnapmirrorInfo(cModeVolumeMap);

        // Every volume lands in exactly one of the unknown, success or invalid lists, and entries
        // are appended, so callers should pass empty lists.
        for (String cModeVolume : cModeVolumeMap) {
            // Check if volume has snapmirror config
            if (volumeSnapmirrorInfo.get(cModeVolume) == null) {
                unknownSMrelationship.add(AffectedObjectUtils.getCDOTVolumeAO(cModeVolume));
                continue;
            }
            String smRelationshipState = volumeSnapmirrorInfo.get(cModeVolume).getMirrorState();
            String smRelationshipStatus = volumeSnapmirrorInfo.get(cModeVolume).getRelationshipStatus();
            // If not in valid state or status fill the list so that user can know
            // which volume has incorrect status
            if (smPermittedStates.contains(smRelationshipState) && smPermittedStatus.contains(smRelationshipStatus)) {
                successSMrelationship.add(AffectedObjectUtils.getCDOTVolumeAO(cModeVolume));
            } else {
                // The invalid entry embeds the volume's actual state and status in its text, so
                // the result shows why that volume failed.
                invalidSMrelationship.add(createResultEntryForSnapMirrorInvalidState(cModeVolume, smRelationshipState, smRelationshipStatus));
            }
        }
    }

    /**
     * Create result entry for invalid state.
     *
     * @param volCmode             the volume cmode
     * @param snapMirrorState      the snap mirror state
     * @param snapMirrorStatus     the snap mirror status
     * @return the affected object
     */
    private static AffectedObject createResultEntryForSnapMirrorInvalidState(String volCmode, String snapMirrorState, String snapMirrorStatus) {
        StringBuilder errorString = new StringBuilder();
        errorString.append("Volume: ");
        errorString.append(volCmode);
        errorString.append(" Error: ");
        errorString.append(MsgKey.DESTINATION_IS_IN_UNDESIRED_STATE.localize(snapMirrorState, snapMirrorStatus)); 
        return new AffectedObject(EObjectType.VOL_CMODE, errorString.toString());
    }

    /**
     * Snap mirror state status check.
     *
     * @param job             the job
     * @param session         the session
     * @param dpgCModeOps     the dpg c mode ops
     * @param operationName   the operation name
     * @throws CredentialBankException  the credential bank exception
     * @throws TransitionSessionException  the transition session exception
     * @throws JobManagerException  the job manager exception
     * @throws TransitionMessagesException  the transition messages exception
     */
    public static void snapMirrorStateStatusCheck(TransitionJobHandle job, TransitionSession session, 
                    final OnTapDpgCModeOps dpgCModeOps, TransitionOperation operationName) 
                                    throws CredentialBankException, TransitionSessionException, JobManagerException, 
                                    TransitionMessagesException {

        // The message map is loaded lazily on first use and then kept in a static field for all
        // later calls. The null check is not synchronized.
        if (operationalMessageMap == null) {
            operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
        }

        List<AffectedObject> successSMrelationship = new ArrayList<>();
        List<AffectedObject> invalidSMrelationship = new ArrayList<>();
        List<AffectedObject> unknownSMrelationship = new ArrayList<>();
        
        // The permitted lists are built here as well, because the catch block needs them for its
        // message and the ones inside the check are not visible there.
        List<String> smPermittedStates = SessionOperationsUtil.getValidSMstateForOperation(operationName, session.getState());
        List<String> smPermittedStatus = SessionOperationsUtil.getValidSMstatusForOperation(operationName);
            try {
                // A ZAPI failure while fetching snapmirror info leaves the three lists incomplete,
                // so no per-volume entries are printed; only the single exception entry is added.
                checkSMrelationshipPermittedForOperation(session.getCModeVolumes(), dpgCModeOps, operationName, 
                                session.getState(), successSMrelationship, invalidSMrelationship, unknownSMrelationship);
                printOperationSMcheckResultEntries(job, session, operationName, 
                                successSMrelationship, invalidSMrelationship, unknownSMrelationship);
            } catch (ZapiExecutionException e) {
                job.addResultEntry(operationalMessageMap.get("complete.snapmirror.state.status.check").getResultEntry("zapi.execution.exception")
                                .withDescriptionOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                                .withMessageOptions(smPermittedStates.toString(), smPermittedStatus.toString(), 
                                                e.getErrorCode(), e.getMessage()));
            }
    }

    /**
     * Prints the operation SM check result entries.
     *
     * @param job                  the job
     * @param session              the session
     * @param operationName        the operation name
     * @param successSMrelationship the success SM relationship
     * @param invalidSMrelationship the invalid SM relationship
     * @param unknownSMrelationship the unknown SM relationship
     * @throws JobManagerException        the job manager exception
     * @throws TransitionSessionException the transition session exception
     */
    private static void printOperationSMcheckResultEntries(TransitionJobHandle job, 
                    TransitionSession session, TransitionOperation operationName,
                    List<AffectedObject> successSMrelationship, List<AffectedObject> invalidSMrelationship, 
                    List<AffectedObject> unknownSMrelationship) throws JobManagerException, TransitionSessionException {
        // The permitted lists are recomputed from the session's current state so the messages
        // match the lists the check used.
        List<String> smPermittedStates = SessionOperationsUtil.getValidSMstateForOperation(operationName, session.getState());
        List<String> smPermittedStatus = SessionOperationsUtil.getValidSMstatusForOperation(operationName);

        // All volumes passed the check
        if (successSMrelationship.size() == session.getCModeVolumes().size()) {
            job.addResultEntry(operationalMessageMap.get("complete.snapmirror.state.status.check").getResultEntry("success.all")
                            .withDescriptionOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                            .withMessageOptions(smPermittedStates.toString(), smPermittedStatus.toString()));
        } else {

            // In a partial result each category gets its own entry, and a category is added only
            // when it has volumes.
            if (CollectionUtils.isNotEmpty(successSMrelationship)) {
                job.addResultEntry(operationalMessageMap.get("complete.snapmirror.state.status.check").getResultEntry("success")
                                .withDescriptionOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                                .withMessageOptions(smPermittedStates.toString(), smPermittedStatus.toString()).withAffectedObjects(successSMrelationship));
            }

            if (CollectionUtils.isNotEmpty(invalidSMrelationship)) {
                job.addResultEntry(operationalMessageMap.get("complete.snapmirror.state.status.check").getResultEntry("failure")
                                .withDescriptionOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                                .withMessageOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                                .withCorrectiveActionOptions(operationName.getOperationString(), smPermittedStates.toString(), smPermittedStatus.toString())
                                .withAffectedObjects(invalidSMrelationship));
            }

            // For CUTOVER, volumes with no snapmirror relationship are left out of the results, so
            // they do not add an entry.
            if (CollectionUtils.isNotEmpty(unknownSMrelationship) && TransitionOperation.CUTOVER != operationName) {
                job.addResultEntry(operationalMessageMap.get("complete.snapmirror.state.status.check")
                                                .getResultEntry("relationship.does.not.exist")
                                                .withDescriptionOptions(smPermittedStates.toString(), smPermittedStatus.toString())
                                                .withAffectedObjects(unknownSMrelationship));
            }

        }
    }


}
