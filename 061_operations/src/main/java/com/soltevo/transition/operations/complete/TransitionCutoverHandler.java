package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionSecondaryPreApplyOp;
import com.soltevo.transition.operations.apply.SanSvmConfigApplyHandler;
import com.soltevo.transition.operations.apply.SanVolumeConfigApplyHandler;
import com.soltevo.transition.operations.apply.WaflApplyHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.util.MetroClusterHelper;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles the cutover operation. This includes the final update,
 * breaking, deleting and releasing the snapmirror relationships, applying the
 * configuration at cutover and establishing the relationships for primary or
 * secondary sessions.
 * 
 */
public final class TransitionCutoverHandler extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCutoverHandler.class);

    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    private final transient SnapmirrorHelper snapmirrorHelper;
    private transient Map<String, SnapmirrorRelationInfo> volumeRelationStatus;

    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     * The snapmirror helper is built here with this handler and is shared with every helper
     * created later, so all of them work against the same source and destination view.
     */
    public TransitionCutoverHandler(TransitionOperationsInfoCache operationsInfoCache, OperationStreamManagementInfo operationStreamManagementInfo) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        super(operationsInfoCache);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.snapmirrorHelper = new SnapmirrorHelper(this);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

        // Loads the DPG operational messages first, because the primary and secondary handlers
        // look up their failure entries in this map.
        dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();

        // The session state is switched to CUTOVER before the job-success check below, so it is
        // recorded even when an earlier step has already failed.
        disableStreamManager();

        // update sesssion model to cutover
        getSession().setState(TransitionSessionState.CUTOVER);
        getSessionInfoCache().setState(TransitionSessionState.CUTOVER);

        // Relation status is read once here and passed to the final update and break helpers, so
        // both work on the same snapshot.
        volumeRelationStatus = snapmirrorHelper.getSessionSnapMirrorRelationInfo(getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps());

        // Stop complete if there was an error in previous step
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // doVsmFinalUpdateForVserverVolumes
        if (!doVsmFinalUpdateForVserverVolumes()) {
            return;
        }

        // breakDestroyAndReleaseVsmRelations
        if (!breakDestroyAndReleaseVsmRelations()) {
            return;
        }

        if (!applyConfigAtCutover()) {
            return;
        }

        // A session that is neither primary nor secondary skips the relationship step and still
        // gets the MetroCluster warning.
        TransitionSessionType sessionType = getSession().getType();
        // Handle primary & secondary session cutovers
        if (sessionType == TransitionSessionType.SECONDARY) {
            hanldeSecondary(new SecondaryCutoverHelper(this, snapmirrorHelper));
        } else if (sessionType == TransitionSessionType.PRIMARY) {
            hanldePrimary(new PrimaryCutoverHelper(this, snapmirrorHelper));
        }

        // The MetroCluster warning is added after the relationship work and is added only when the
        // helper returns one.
        MetroClusterHelper mccHelper = new MetroClusterHelper(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()));
        final ResultEntry warnMsg = mccHelper.getWarningMessage();
        if (warnMsg != null) {
            addResultEntry(warnMsg);
        }

    }

    /**
     * Performs the final update of vserver volumes.
     * 
     * @throws JobManagerException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private boolean doVsmFinalUpdateForVserverVolumes() throws JobManagerException, TransitionMessagesException, TransitionSessionException, TransitionOperationException, CredentialBankException {
        // Set current step
        getJob().setCurrentStep(OperationStep.CUTOVER_FINAL_UPDATE);
        // Kick off Final Update
        FinalUpdateHelper finalUpdateHelper = new FinalUpdateHelper(this, volumeRelationStatus);
        // Uses the same flags as the precutover final update, so both phases run the update the
        // same way.
        finalUpdateHelper.doVsmFinalUpdateForVserverVolumes(operationStreamManagementInfo, true, false);
        return getJob().isJobSuccessSoFar();
    }

    /**
     * Break and delete VSM relationship of destination volume and
     * release snapmirror relation at source side.
     * 
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    private boolean breakDestroyAndReleaseVsmRelations() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {
        // Set current step
        getJob().setCurrentStep(OperationStep.CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS);
        // The source-side map is refreshed before the break so that the release step works from
        // the current source relationships.
        snapmirrorHelper.refreshSourceSideSourceDestMap();
        SnapmirrorCommonOperations snapmirrorCommonOperations = new SnapmirrorCommonOperations(this, snapmirrorHelper, volumeRelationStatus);
        // Cutover never skips the break: every 7-Mode volume maps to false, unlike precutover,
        // which can skip volumes that hold LUNs.
        Map<String, Boolean> mapVol7ModeToIsBreakToBeSkipped = new HashMap<>();
        for (String vol7Mode : getVolumeMap().keySet()) {
            mapVol7ModeToIsBreakToBeSkipped.put(vol7Mode, false);
        }
        // Make call to break
        if (!snapmirrorCommonOperations.breakVsmRelationshipOfDest(mapVol7ModeToIsBreakToBeSkipped)) {
            // A failed break stops here, so no delete or release is tried on a relationship that
            // is still active.
            return false;
        }
        // Make call to destroy
        if (!snapmirrorCommonOperations.destroyVsmRelationshipOfDest()) {
            return false;
        }
        // release vsm relationship at source side
        snapmirrorCommonOperations.releaseSnapmirrorRelationAtSource();
        // The release result is not checked directly; its failures are seen only through the job
        // success state.
        return getJob().isJobSuccessSoFar();
    }

    /**
     * Applies the configuration at cutover time: the WAFL configuration and,
     * if the cluster version supports it, the SAN configuration.
     * 
     * @throws TransitionMessagesException
     **/
    private boolean applyConfigAtCutover() throws JobManagerException, TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {

        /* Apply the configuration taken from 7Mode to Destination side */
        WaflResultContainer waflResultContainer = new WaflResultContainer(MigrationType.CBT);
        // The result container is printed in finally, so the WAFL results reach the job even when
        // the apply throws.
        try {
            WaflApplyHandler waflApplyHdlr = new WaflApplyHandler(getOperationsInfoCache(), waflResultContainer);
            waflApplyHdlr.execute();
        } finally {
            waflResultContainer.print(getJob());
        }

        // If the cluster version supports it, perform SAN apply operations
        if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
            SanResultContainer resultContainer = new SanResultContainer(MigrationType.CBT);
            // Set the current step
            getJob().setCurrentStep(OperationStep.CUTOVER_SAN_APPLY_CONFIGURATION);

            try {
                /*
                 * Apply SAN-SVM configuration to Destination side (LUN MAP )
                 */
                SanSvmConfigApplyHandler sanSvmApplyHandler = new SanSvmConfigApplyHandler(getOperationsInfoCache(), resultContainer);
                // SVM-level SAN config (LUN maps) is applied before the volume-level LUN serial
                // numbers, and both write into one result container.
                sanSvmApplyHandler.execute();

                /*
                 * Apply SAN-Volume configuration to Destination side LUN Serial
                 * Number
                 */
                SanVolumeConfigApplyHandler sanVolumeApplyHandler = new SanVolumeConfigApplyHandler(getOperationsInfoCache(), resultContainer);
                sanVolumeApplyHandler.execute();
            } finally {
                // Prints the SAN results even when either handler throws, so partial SAN results
                // are still reported.
                resultContainer.print(getJob());
            }
        }

        return getJob().isJobSuccessSoFar();
    }

    /**
     * Collects the 7-Mode to 7-Mode relationships, pre-applies the C-mode SVMs
     * and establishes the diagonal relationships.
     * 
     * @param secondaryCompleteHelper
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     */
    public void hanldeSecondary(SecondaryCutoverHelper secondaryCompleteHelper) throws CredentialBankException, TransitionSessionException, JobManagerException,
            TransitionMessagesException, TransitionOperationException {
        // Only a ZAPI failure is caught; it is reported under the 7-to-7 collection message and
        // ends the job. Any other exception still goes to the caller.
        try {
            // collect relationship information
            secondaryCompleteHelper.collect7To7SnapmirrorRelationsInfo();
            // Do pre-apply on the C-mode SVM's
            transitionSecondaryPreApply();
            // The diagonal relationships are set up only when the pre-apply left the job
            // successful, and only after the DPG CTA json has been loaded.
            if (getJob().isJobSuccessSoFar()) {
                secondaryCompleteHelper.getDpgCtaJson().loadAll();
                // Establish diagonal relationships
                getJob().setCurrentStep(OperationStep.CUTOVER_CREATE_AND_RESYNC_DIAGONAL_RELATIONS);
                secondaryCompleteHelper.establishDiagonalSnapmirrorForSession();
            }

        } catch (ZapiExecutionException e) {
            // report the ZAPI failure and stop the job
            getJob().addResultEntry(
                    dpgOperationalMessageMap.get("collect.seven.to.seven.relations").getResultEntry("zapi.execution.exception")
                            .withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
            getJob().terminateJob();
        }
    }

    /**
     * Collects the 7-Mode snapmirror relationships and establishes the
     * C -> C relationships.
     * 
     * @param primaryCompleteHelper
     * @throws JobManagerException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     */
    public void hanldePrimary(PrimaryCutoverHelper primaryCompleteHelper) throws JobManagerException, TransitionSessionException, CredentialBankException,
            TransitionOperationException, TransitionMessagesException {

        // collect 7Mode SM relationships info
        try {
            // A collection failure ends the job and returns, so the json load and the C to C
            // setup are skipped.
            primaryCompleteHelper.collectSnapmirrorRelationsInfo();
        } catch (ZapiExecutionException e) {
            getJob().addResultEntry(
                    dpgOperationalMessageMap.get("collect.seven.to.cmode.relations").getResultEntry("zapi.execution.exception")
                            .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() }).withMessageOptions(new Object[] { getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage() }));
            getJob().terminateJob();
            return;
        }
        primaryCompleteHelper.getDpgCtaJson().loadAll();
        // Establish C -> C relationships
        getJob().setCurrentStep(OperationStep.CUTOVER_CREATE_AND_RESYNC_CTOC_RELATIONS);
        primaryCompleteHelper.establishC2CSnapmirrorForSession();
    }

    /**
     * Do pre-apply on the C-mode SVM's
     * 
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    private void transitionSecondaryPreApply() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {

        // Pre-apply runs as its own operation on the shared operations cache.
        TransitionSecondaryPreApplyOp preApplyOp = new TransitionSecondaryPreApplyOp(getOperationsInfoCache());
        preApplyOp.execute();

    }

}
