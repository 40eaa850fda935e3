/*
 * Runs the completion stage of a 7-Mode to Vserver volume transition for one session: it pushes a
 * final SnapMirror update to each Vserver volume from its paired 7-Mode volume, then cuts each
 * pair over. execute drives a fixed order of phases: precheck, final update of every pair, break
 * and delete of those relationships with a release at the 7-Mode source, collect, translate and
 * apply of configuration, and last a primary or secondary helper that sets up the new
 * relationships. The update phase sorts each volume into shared lists and maps, and the break
 * phase reads them to choose what to do with that volume. Each phase runs only while the job still
 * reports success so far, and the per-volume steps here record ZAPI failures as result entries
 * instead of throwing them.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorDestroyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorModifyRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorReleaseRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorUpdateResponse;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeTransitionProtectRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionApplyOp;
import com.soltevo.transition.operations.TransitionCollectOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionSecondaryPreApplyOp;
import com.soltevo.transition.operations.TransitionTranslateOp;
import com.soltevo.transition.operations.complete.precheck.CompletePrecheck;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class TransitionCompleteHandler.
 */
public final class TransitionCompleteHandler extends AbstractOp {
    /** The Constant LOGGER. */

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCompleteHandler.class);

    /** The operational message map. */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /** The relationship not found list. */
    private final transient List<String> relationShipNotFound = new ArrayList<String>();

    /** The final update relationship list. */
    private final transient List<String> finalUpdateInProgressList = new ArrayList<String>();

    /** The already broken relations list. */
    private final transient List<String> alreadyBrokenRelationsList = new ArrayList<String>();

    /** The relations with different source. */
    private final transient List<String> relationsWithDifferentSource = new ArrayList<String>();

    /** The volume to snapshot map. */
    private final transient Map<String, String> volCModeBeforeUpdateIssuedSnapShotMap = new HashMap<String, String>();

    /** The volumes for which transferring occurred during the final update phase. */
    private final transient Set<String> transferringOccurredFinalupdateVolumes = new HashSet<String>();

    /** The is safe mode. */
    private final transient boolean safeMode;

    /** The snapmirror helper. */
    private final transient SnapmirrorHelper snapmirrorHelper;

    /** The primary complete helper. */
    private transient PrimaryCompleteHelper primaryCompleteHelper;

    /** The secondary complete helper. */
    private transient SecondaryCompleteHelper secondaryCompleteHelper;

    /** The VSM abort request. */
    private final transient SnapmirrorAbortRequest vsmAbortReq = new SnapmirrorAbortRequest().withDestinationCluster(getClusterName())
            .withDestinationVserver(getVserverName());

    /** The VSM modify request */
    private final transient SnapmirrorModifyRequest vsmModifyReq = new SnapmirrorModifyRequest().withDestinationCluster(getClusterName())
            .withDestinationVserver(getVserverName());

    /** The VSM update request */
    private final transient SnapmirrorUpdateRequest vsmUpdateReq = new SnapmirrorUpdateRequest().withDestinationCluster(getClusterName())
            .withDestinationVserver(getVserverName());

    /** The C mode svm get req. */
    private final transient SnapmirrorGetRequest vsmGetReq = new SnapmirrorGetRequest().withDestinationCluster(getClusterName())
            .withDestinationVserver(getVserverName());

    /** The snapmirror destroy request. */
    private final transient SnapmirrorDestroyRequest snapmirrorDestroyRequest = new SnapmirrorDestroyRequest().withDestinationCluster(
            getClusterName()).withDestinationVserver(getVserverName());

    /** The snapmirror release request. */
    private final transient SnapmirrorReleaseRequest snapmirrorReleaseRequest = new SnapmirrorReleaseRequest();

    /** The vol protect request. */
    private final transient VolumeTransitionProtectRequest volProtectRequest = new VolumeTransitionProtectRequest()
            .withVserver(getVserverName());

    /** The constant to check if no new update as per result message. */
    private static final String NO_NEW_DATA = "No new data on source";

    /**
     * Instantiates a new transition complete op.
     * 
     * @param operationsInfoCache
     *            the ops info
     * @param isSafeMode
     *            the is safe mode
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             Exception related to credential bank.
     * @throws ZapiExecutionException
     */
    public TransitionCompleteHandler(TransitionOperationsInfoCache operationsInfoCache, boolean isSafeMode)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException,
            JobManagerException, TransitionMessagesException {
        // The superclass constructor runs first, and Java runs the instance initializers of the
        // request fields only after it returns, so their calls to getClusterName and
        // getVserverName happen once AbstractOp's constructor has finished.
        super(operationsInfoCache);
        // The helper is given this handler itself, and the same instance is used later to build
        // the 7-Mode source and Vserver destination strings and to check, at the source, whether a
        // relationship was already released.
        snapmirrorHelper = new SnapmirrorHelper(this);
        // Fixed for the life of the handler; in this class it is read only through isSafeMode,
        // which execute uses to add a notice entry before the precheck.
        this.safeMode = isSafeMode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException,
            JobManagerException, TransitionMessagesException {
        // Every result entry this class adds, including the notice just below, is looked up in
        // this map by message key, so the map has to be loaded before any other step runs.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();

        // The notice is added before the precheck, so it is recorded even when the precheck ends
        // the run.
        if (isSafeMode()) {
            this.addResultEntry(operationalMessageMap.get("complete.mode.message").getResultEntry("safe.mode"));
        }
        // The only signal read back from the precheck here is the job's success flag, checked
        // right after it; any problem it finds ends execute before any relationship is touched.
        CompletePrecheck completePrecheck = new CompletePrecheck(this);
        completePrecheck.execute();
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // Moves the session into CUTOVER before the final update begins; the comparison only skips
        // the write when the session is already in that state.
        if (getSession().getStatus() != TransitionSessionStatus.CUTOVER) {
            getSession().setStatus(TransitionSessionStatus.CUTOVER);
        }
        // Each phase records its step on the job before it starts, and the success check after
        // each phase stops the run, so relationships are not broken after the job reports a failed
        // final update and configuration is not applied after it reports a failed break.
        getJob().setCurrentStep(OperationStep.COMPLETE_FINAL_UPDATE);
        doVsmFinalUpdateForVserverVolumes();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // This phase depends on the lists filled during the final update: whether a volume sits in
        // relationShipNotFound, relationsWithDifferentSource or alreadyBrokenRelationsList decides
        // whether it is broken, destroyed, only unprotected or left alone.
        getJob().setCurrentStep(OperationStep.COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS);
        breakAndDestroyVsmRelations();

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // No step is set here because collectTranslate sets the collect and translate steps
        // itself; it returns false when either of them leaves the job unsuccessful.
        if (!collectTranslate()) {
            return;
        }

        getJob().setCurrentStep(OperationStep.COMPLETE_APPLY_CONFIGURATION);
        // apply reports failure through the job's success flag, so a false here means the apply
        // operation left the job unsuccessful.
        if (!apply()) {
            return;
        }

        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // Only SECONDARY and PRIMARY sessions get new relationships; for any other session type
        // execute ends after apply and both helper getters keep returning null.
        TransitionSessionType sessionType = getSession().getType();
        if (sessionType == TransitionSessionType.SECONDARY) {
            // The secondary path validates first, then runs the secondary pre-apply operation and
            // loads the helper's JSON data before the diagonal relationships are established; the
            // helper is kept in a field so getSecondaryCompleteHelper can return it.
            secondaryCompleteHelper = new SecondaryCompleteHelper(this);
            secondaryCompleteHelper.validate();
            transitionSecondaryPreApply();
            secondaryCompleteHelper.getDpgCtaJson().loadAll();

            getJob().setCurrentStep(OperationStep.COMPLETE_CREATE_AND_RESYNC_DIAGONAL_RELATIONS);
            secondaryCompleteHelper.establishDiagonalSnapmirrorForSession();

        } else if (sessionType == TransitionSessionType.PRIMARY) {
            // The primary path has no validate or pre-apply step: it loads the helper's JSON data
            // and then establishes the C2C relationships for the session; the helper is kept in a
            // field for getPrimaryCompleteHelper.
            primaryCompleteHelper = new PrimaryCompleteHelper(this);
            primaryCompleteHelper.getDpgCtaJson().loadAll();

            getJob().setCurrentStep(OperationStep.COMPLETE_CREATE_AND_RESYNC_CTOC_RELATIONS);
            primaryCompleteHelper.establishC2CSnapmirrorForSession();
        }
    }

    /**
     * Do vsm final update for vserver volumes.
     * 
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     */

    private void doVsmFinalUpdateForVserverVolumes() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        // Updates are started for every pair first and waited on together afterwards, so
        // waitForFinalUpdate watches all volumes in one polling loop instead of blocking on each
        // volume in turn.
        for (Map.Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
            String vol7Mode = entry.getKey();
            // The map key is the 7-Mode volume name and the value's volume name is the paired
            // Vserver volume; every later per-volume method works on this name pair.
            String volCMode = getVolumeMap().get(vol7Mode).getVolumeName();
            doVsmAbortAndFinalUpdateForVolPair(vol7Mode, volCMode);
        }

        // Only volumes whose update call returned succeeded or in_progress are in
        // finalUpdateInProgressList, so the wait covers just those and returns at once when none
        // were started.
        waitForFinalUpdate();

    }

    /**
     * Do vsm abort and final update for vol pair.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void doVsmAbortAndFinalUpdateForVolPair(String vol7Mode, String volCMode) throws CredentialBankException,
            TransitionSessionException, TransitionOperationException {
        // Stays false unless the existing relationship points at this 7-Mode volume and is not
        // broken-off; only then are the schedule reset, the abort and the final update attempted.
        boolean continueWithAbortAndDelete = false;
        try {
            // vsmGetReq is one request object shared by every volume and every poll, so its
            // destination volume is set before each call; its cluster and vserver were fixed when
            // the field was created.
            vsmGetReq.withDestinationVolume(volCMode);
            SnapmirrorGetResponse vsmRes = getZapiRunners().executeCModeZapi(vsmGetReq);
            String sourceLocation = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
            // A relationship with the matching source and mirror state broken-off is only recorded
            // in alreadyBrokenRelationsList; the matching source with any other mirror state goes
            // on to the abort, and a different source goes to relationsWithDifferentSource.
            // Example: a source location equal to this 7-Mode volume's string with a non-broken
            // state continues, while a source naming another 7-Mode volume is logged and left for
            // the break phase to skip.
            if (StringUtils.equals(vsmRes.getAttributes().getSourceLocation(), sourceLocation)) {
                if (StringUtils.equals(vsmRes.getAttributes().getMirrorState(), "broken-off")) {
                    alreadyBrokenRelationsList.add(volCMode);
                } else {
                    continueWithAbortAndDelete = true;
                }
            } else {
                LOGGER.info("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode volume " + vol7Mode
                        + " but exists with a different source " + vsmRes.getAttributes().getSourceLocation());
                relationsWithDifferentSource.add(volCMode);
            }
        } catch (ZapiExecutionException e) {

            // handleSnapMirrorGetException absorbs only the two not-found codes; any other ZAPI
            // error is rethrown from it and reported here with the general entry, and that volume
            // lands in none of the lists, so no update is tried for it.
            try {
                handleSnapMirrorGetException(e, vol7Mode, volCMode);
            } catch (ZapiExecutionException e1) {
                this.addResultEntry(operationalMessageMap
                        .get("complete.cmode.volume.final.update")
                        .getResultEntry("zapi.execution.exception.status.general")
                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                        .withMessageOptions(new Object[] { volCMode, e1.getErrorCode(), e1.getMessage() }));
            }

        }
        if (continueWithAbortAndDelete) {
            // The update is issued only when both the schedule reset and the abort succeeded; each
            // of those steps adds its own failure entry, so nothing more is reported here when one
            // of them fails.
            if (removeScheduleAndHardAbortCurrentTransferIfAny(vol7Mode, volCMode)) {
                doVsmFinalUpdateForVserverVolume(vol7Mode, volCMode);
            }
        }
    }

    /**
     * Handle snap mirror get exception.
     * 
     * @param e
     *            the e
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @throws ZapiExecutionException
     *             the zapi execution exception
     */
    private void handleSnapMirrorGetException(ZapiExecutionException e, String vol7Mode, String volCMode)
            throws TransitionOperationException, TransitionSessionException, ZapiExecutionException {
        // Both EOBJECTNOTFOUND and EVOLUME_RELSTATUS_UNKNOWN are treated as no relationship; for
        // volumes recorded here the break phase turns protection off instead of breaking anything.
        if ((ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode())

                || (ErrorEnum.EVOLUME_RELSTATUS_UNKNOWN.getCode() == e.getErrorCode())) {
            relationShipNotFound.add(volCMode);
            LOGGER.info("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode volume " + vol7Mode);
        } else {
            // Rethrowing keeps every other error code out of relationShipNotFound, so a failed
            // query is not taken as a missing relationship.
            throw e;
        }

    }

    /**
     * Do vsm final update for vserver volume.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void doVsmFinalUpdateForVserverVolume(String vol7Mode, String volCMode) throws CredentialBankException,
            TransitionSessionException, TransitionOperationException {

        try {
            // The newest snapshot is captured before the update is issued; checkFinaUpdateProgress
            // later compares the relationship's newest snapshot against this value to tell whether
            // the update produced a new one.
            vsmGetReq.withDestinationVolume(volCMode);
            SnapmirrorGetResponse vsmRes = getZapiRunners().executeCModeZapi(vsmGetReq);
            LOGGER.info("Newest snapshot for the Vserver volume " + volCMode + " before calling the update is "
                    + vsmRes.getAttributes().getNewestSnapshot());
            volCModeBeforeUpdateIssuedSnapShotMap.put(volCMode, vsmRes.getAttributes().getNewestSnapshot());

            // The update carries this pair's 7-Mode source string; vsmUpdateReq is shared across
            // volumes, so both its destination volume and source location are overwritten on each
            // call.
            SnapmirrorUpdateResponse vsmUpdateRes = getZapiRunners().executeCModeZapi(
                    vsmUpdateReq.withDestinationVolume(volCMode).withSourceLocation(
                            snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode)));

            // Both succeeded and in_progress put the volume into finalUpdateInProgressList because
            // completion is confirmed later by polling, not by this response; in_progress also
            // adds an entry, failed adds a failure entry without tracking, and any other status
            // adds nothing and leaves the volume out of the wait.
            String resultStatus = vsmUpdateRes.getResultStatus();
            if ("succeeded".equals(resultStatus)) {
                finalUpdateInProgressList.add(volCMode);
            } else if ("failed".equals(resultStatus)) {
                this.addResultEntry(operationalMessageMap
                        .get("complete.cmode.volume.final.update")
                        .getResultEntry("failure")
                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                        .withMessageOptions(new Object[] { volCMode }));
            } else if ("in_progress".equals(resultStatus)) {
                finalUpdateInProgressList.add(volCMode);
                this.addResultEntry(operationalMessageMap
                        .get("complete.cmode.volume.final.update")
                        .getResultEntry("update.in.progress")
                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                        .withMessageOptions(new Object[] { volCMode }));
            }

        } catch (ZapiExecutionException e) {

            // A ZAPI error from either the get or the update lands here; the snapshot may already
            // be recorded, but the volume is not tracked, so waitForFinalUpdate never polls it.
            this.addResultEntry(operationalMessageMap
                    .get("complete.cmode.volume.final.update")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                    .withMessageOptions(new Object[] { volCMode, e.getErrorCode(), e.getMessage() }));
        }
    }

    /**
     * Removes the schedule and hard abort current transfer if any.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @return true, if successful. If there was exception in removing the schedule, it will not proceed further with abort and final update
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     */

    private boolean removeScheduleAndHardAbortCurrentTransferIfAny(String vol7Mode, String volCMode)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // The abort is attempted only when the schedule reset succeeded; a false from either step
        // stops the final update for this volume.
        boolean continueFurther = resetVSMSchedule(vol7Mode, volCMode);
        if (continueFurther) {
            continueFurther = abortCurrentTransferIfAny(vol7Mode, volCMode);
        }
        return continueFurther;
    }

    /**
     * Reset the schedule for the VSM relationship
     * 
     * @param vol7Mode
     *            the 7-Mode volume.
     * @param volCMode
     *            the C-Mode volume.
     * @return true, if resetting the schedule succeeded.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean resetVSMSchedule(String vol7Mode, String volCMode) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException {
        // The same 7-Mode source string is used for the modify, so only the relationship between
        // this pair is changed.
        String sourceLocation = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
        boolean continueWithAbort = false;
        try {
            // Sends a modify for this relationship with an empty schedule value before the abort
            // and the update; only a ZAPI failure makes the method return false, after a failure
            // entry naming both systems, volumes and the error.
            getZapiRunners().getZapiRunnerCMode().executeZapi(
                    vsmModifyReq.withDestinationVolume(volCMode).withSourceLocation(sourceLocation).withSchedule(""));
            continueWithAbort = true;

        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap
                    .get("complete.primary.7toc.snapmirror.schedule.reset")
                    .getResultEntry("failure")
                    .withDescriptionOptions(
                            new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                    volCMode })
                    .withMessageOptions(
                            new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                    volCMode, e.getErrorCode(), e.getMessage() }));
        }
        return continueWithAbort;
    }

    /**
     * Abort current transfer if any.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @return true, if successful. If there was exception in performing the abort, it will not proceed further with final update
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException
     *             the transition session exception
     */
    private boolean abortCurrentTransferIfAny(String vol7Mode, String volCMode) throws CredentialBankException,
            TransitionOperationException, TransitionSessionException {
        String sourceLocation = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
        boolean continueWithUpdate = false;
        try {
            // The abort is sent with clear checkpoint set on the shared abort request; its
            // destination volume and source location are overwritten for each pair.
            getZapiRunners().getZapiRunnerCMode().executeZapi(
                    vsmAbortReq.withDestinationVolume(volCMode).withSourceLocation(sourceLocation).withClearCheckpoint(true));

            // The helper waits for this Vserver volume's relationship to reach idle; its boolean
            // result chooses between the success entry, which lets the update go ahead, and the
            // timeout entry, which stops it for this volume.
            boolean passed = SnapmirrorHelper.waitForCModeSnapmirrorState(null, "idle", true,
                    getClusterName(), getVserverName(), volCMode, getZapiRunners().getZapiRunnerCMode());

            if (passed) {
                addResultEntry(operationalMessageMap
                        .get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                        volCMode })
                        .withMessageOptions(
                                new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                        volCMode }));
                continueWithUpdate = true;

            } else {
                addResultEntry(operationalMessageMap
                        .get("complete.primary.7toc.snapmirror.transfer.abort")
                        .getResultEntry("failure.timeout")
                        .withDescriptionOptions(
                                new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                        volCMode })
                        .withMessageOptions(
                                new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                        volCMode }));

            }

        } catch (ZapiExecutionException e) {
            // Covers a ZAPI error from the abort itself or from the state wait; either way the
            // update is not issued and false is returned.
            addResultEntry(operationalMessageMap
                    .get("complete.primary.7toc.snapmirror.transfer.abort")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(
                            new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                    volCMode })
                    .withMessageOptions(
                            new Object[] { this.getHostName7Mode(), this.getVfiler(), vol7Mode, this.getClusterName(), this.getVserverName(),
                                    volCMode, e.getErrorCode(), e.getMessage() }));
        }

        return continueWithUpdate;

    }

    /**
     * This would wait for the final update relationship
     * 
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     */
    private void waitForFinalUpdate() throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // Polls all tracked volumes in rounds with a 2000 ms sleep between rounds. Example:
        // timeAllowedForIdleVolumes is 1000 * 60 * 2 = 120000 ms, so spentMoreThanLimit turns true
        // after the 60th sleep; elapsedTime counts only sleep time, so the ZAPI calls in each
        // round make the real wait longer.
        List<String> doneWithVolumes = new ArrayList<String>();
        final long timeAllowedForIdleVolumes = 1000 * 60 * 2;
        final long sleepInterval = 2000;
        long elapsedTime = 0;
        boolean spentMoreThanLimit = false;
        // Once spentMoreThanLimit is true, a volume that is idle with an unchanged snapshot is
        // closed on its next check; volumes that stay transferring or queued keep the loop going.
        while (!finalUpdateInProgressList.isEmpty()) {
            // doneWithVolumes is reused for every round, so it is cleared before each pass and
            // holds only the volumes closed in that pass.
            doneWithVolumes.clear();

            // Closed volumes are gathered in doneWithVolumes and removed after the pass, because
            // removing from finalUpdateInProgressList while a for-each loop iterates it would
            // throw ConcurrentModificationException.
            for (String volCMode : finalUpdateInProgressList) {
                checkFinaUpdateProgress(doneWithVolumes, volCMode, spentMoreThanLimit);
            }

            for (String doneWithVol : doneWithVolumes) {
                finalUpdateInProgressList.remove(doneWithVol);
            }
            // Checking here avoids one more sleep after the last volume has been closed.
            if (finalUpdateInProgressList.isEmpty()) {
                break;
            }

            try {
                // An interrupt is logged at debug level and the loop carries on; elapsedTime still
                // advances by a full interval.
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                LOGGER.debug("Thread.sleep exception. Ignored.", e);
            }
            elapsedTime += sleepInterval;
            if (elapsedTime >= timeAllowedForIdleVolumes) {
                spentMoreThanLimit = true;
            }
        }
    }

    /**
     * @param doneWithVolumes
     *            the volume for which we are done processing final updates
     * @param volCMode
     *            cmode volume
     * @param spentMoreThanLimit
     *            the time limit
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * 
     */
    private void checkFinaUpdateProgress(List<String> doneWithVolumes, String volCMode, boolean spentMoreThanLimit)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        // Classifies one volume from its current mirror state and relationship status; adding it
        // to doneWithVolumes means a final outcome was reached, and returning without adding it
        // means it is polled again next round.
        vsmGetReq.withDestinationVolume(volCMode);
        try {
            SnapmirrorGetResponse vsmRes = getZapiRunners().executeCModeZapi(vsmGetReq);
            String mirrorState = vsmRes.getAttributes().getMirrorState();
            String relationshipStatus = vsmRes.getAttributes().getRelationshipStatus();

            LOGGER.debug("Final Update for the Vserver volume " + volCMode + ": Snapmirror mirror status: " + mirrorState
                    + " Snapmirror relationship status: " + relationshipStatus);
            // A broken-off mirror is recorded in alreadyBrokenRelationsList and closed without a
            // result entry, so the break phase destroys it without trying a break.
            if (StringUtils.equals("broken-off", mirrorState)) {
                alreadyBrokenRelationsList.add(volCMode);
                doneWithVolumes.add(volCMode);

            } else if (StringUtils.equals("transferring", relationshipStatus)) {
                // Remembering that transferring was seen lets a later idle state with an unchanged
                // snapshot be treated as a finished update rather than one that has not started.
                transferringOccurredFinalupdateVolumes.add(volCMode);
                LOGGER.info("Final Update for the Vserver volume " + volCMode + ": Relationship is tranferring. Keep waiting.");

            } else if (StringUtils.equals("queued", relationshipStatus)) {
                // Queued sets no flag and closes nothing; the volume is only closed later by idle,
                // broken-off, another status or the time limit.
                LOGGER.info("Final Update for the Vserver volume " + volCMode + ": Got relationship stauts as QUEUED. Keep waiting.");
            } else if (StringUtils.equals("idle", relationshipStatus)) {
                // A newest snapshot that differs from the one recorded before the update shows the
                // update brought new data. Example: recorded snapshot A, later poll idle with
                // newest A and no transferring seen before the limit means keep waiting; idle with
                // newest B means success and the volume is closed.
                if (!StringUtils.equals(volCModeBeforeUpdateIssuedSnapShotMap.get(volCMode), vsmRes.getAttributes().getNewestSnapshot())) {
                    this.addResultEntry(operationalMessageMap
                            .get("complete.cmode.volume.final.update")
                            .getResultEntry("success")
                            .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                            .withMessageOptions(new Object[] { volCMode }));
                    doneWithVolumes.add(volCMode);
                } else {
                    // if we touched the transferrring state during final update, we wait until the IDLE state is
                    // seen again meaning the final update has finished (good or bad)
                    if (transferringOccurredFinalupdateVolumes.contains(volCMode) || spentMoreThanLimit) {
                        // Reached only when idle with the snapshot unchanged, after transferring
                        // was seen or the time limit passed; a last transfer error that begins
                        // with NO_NEW_DATA counts as success because the source had nothing new to
                        // send.
                        String lastTransferError = vsmRes.getAttributes().getLastTransferError();

                        // isBlank also guards startsWith from a null error. Example: idle,
                        // snapshot still A, transferring seen, error text beginning with "No new
                        // data on source" leads to a success entry and the volume is closed.
                        if (!StringUtils.isBlank(lastTransferError) && lastTransferError.startsWith(NO_NEW_DATA)) {
                            this.addResultEntry(operationalMessageMap
                                    .get("complete.cmode.volume.final.update")
                                    .getResultEntry("success")
                                    .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                                    .withMessageOptions(new Object[] { volCMode }));
                            doneWithVolumes.add(volCMode);
                            LOGGER.info("Declaring final update for the Vserver volume " + volCMode + " as successfull as update failed with error: "
                                    + NO_NEW_DATA);
                        } else {

                            // Both branches only choose the log text; in either case the volume is
                            // closed as a failure just below.
                            if (spentMoreThanLimit) {
                                LOGGER.info("Final Update for the Vserver volume " + volCMode
                                        + ": Not transferring, and idle, but we are done with the time-limit for this volume. Fail.");
                            } else {
                                LOGGER.info("Final Update for the Vserver volume " + volCMode
                                        + ": idle, and snapshot not changed. But we touched transferring before. Fail.");
                            }

                            doneWithVolumes.add(volCMode);
                            // A non-null error, even a blank one, selects the entry that carries
                            // its text; only a null error falls back to the plain failure entry.
                            if (vsmRes.getAttributes().getLastTransferError() != null) {
                                this.addResultEntry(operationalMessageMap
                                        .get("complete.cmode.volume.final.update")
                                        .getResultEntry("failure.last.transfer.error")
                                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                                        .withMessageOptions(
                                                new Object[] { volCMode, vsmRes.getAttributes().getLastTransferError() }));
                            } else {
                                this.addResultEntry(operationalMessageMap.get("complete.cmode.volume.final.update").getResultEntry("failure")
                                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                                        .withMessageOptions(new Object[] { volCMode }));
                            }
                        }
                    }
                }
            } else {
                // Any relationship status other than transferring, queued or idle closes the
                // volume, with an entry that shows the mirror state and relationship status as
                // received.
                this.addResultEntry(operationalMessageMap
                        .get("complete.cmode.volume.final.update")
                        .getResultEntry("unexpected.snapmirror.state")
                        .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                        .withMessageOptions(new Object[] { mirrorState, relationshipStatus }));
                doneWithVolumes.add(volCMode);
            }

        } catch (ZapiExecutionException e) {
            // A ZAPI error closes the volume, so a failing get is not polled again on every later
            // round.
            doneWithVolumes.add(volCMode);
            this.addResultEntry(operationalMessageMap
                    .get("complete.cmode.volume.final.update")
                    .getResultEntry("zapi.execution.exception.status")
                    .withDescriptionOptions(new Object[] { volCMode, this.getVserverName() })
                    .withMessageOptions(new Object[] { volCMode, e.getErrorCode(), e.getMessage() }));
        }
    }

    /**
     * @return true if success
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private boolean collectTranslate() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {
        // Translate runs even when collect has already left the job unsuccessful; the method
        // returns false if either check fails, and execute then stops before apply.
        boolean success = true;
        getJob().setCurrentStep(OperationStep.COMPLETE_COLLECT_CONFIGURATION);
        // Both operations are built from this handler's operations info cache and each sets its
        // own step on the job before it runs.
        TransitionCollectOp collectOp = new TransitionCollectOp(getOperationsInfoCache());
        collectOp.execute();
        if (!getJob().isJobSuccessSoFar()) {
            success = false;
        }
        getJob().setCurrentStep(OperationStep.COMPLETE_TRANSLATE_CONFIGURATION);
        TransitionTranslateOp translateOp = new TransitionTranslateOp(getOperationsInfoCache());
        translateOp.execute();
        if (!getJob().isJobSuccessSoFar()) {
            success = false;
        }
        return success;
    }

    /**
     * @return true if success
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private boolean apply() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException,
            JobManagerException, TransitionMessagesException {

        // The result comes from the job's success flag after the apply operation ends, not from
        // anything the operation returns.
        TransitionApplyOp applyOP = new TransitionApplyOp(getOperationsInfoCache());
        applyOP.execute();
        return getJob().isJobSuccessSoFar();

    }

    /**
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private void transitionSecondaryPreApply() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {

        // Built from the same operations info cache; execute calls it only on the secondary path,
        // after validate and before the helper's JSON data is loaded.
        TransitionSecondaryPreApplyOp preApplyOp = new TransitionSecondaryPreApplyOp(getOperationsInfoCache());
        preApplyOp.execute();
    }

    /**
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void breakAndDestroyVsmRelations() throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // Refreshed once before the loop, ahead of every release check made in
        // releaseSnapmirrorRelationAtSource.
        snapmirrorHelper.refreshSourceSideSourceDestMap();
        for (String vol7Mode : getVolumeMap().keySet()) {
            String volCMode = getVolumeMap().get(vol7Mode).getVolumeName();
            // The release at the 7-Mode source happens only when
            // breakAndDestroyVsmRelationShipOfDest returns true, which includes volumes with a
            // different source, which return true without any break, and volumes without a
            // relationship once protection is off.
            if (breakAndDestroyVsmRelationShipOfDest(vol7Mode, volCMode)) {
                releaseSnapmirrorRelationAtSource(vol7Mode, volCMode);
            }
        }
    }

    /**
     * Release snapmirror relation for the 7mode source at source
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @return true, if successful
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    private boolean releaseSnapmirrorRelationAtSource(String vol7Mode, String volCMode) throws CredentialBankException,
            TransitionSessionException, TransitionOperationException {
        boolean success = true;
        // The source is built in its system-name form for the 7-Mode side, while the destination
        // uses the Vserver destination string built for this volume.
        String sourceLoc = snapmirrorHelper.getSnapmirror7ModeSourceStringWithSystemName(vol7Mode);
        String destLoc = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
        StringBuffer actualDestBuffer = new StringBuffer(50);

        // A release is sent only when the helper reports the entry as not yet released; the
        // request's destination is the buffer's content after that check, while the result entries
        // name destLoc. A pair already released adds no entry and returns true.
        if (!snapmirrorHelper.isThisSnapmirrorEntryReleasedFromSource(sourceLoc, destLoc, actualDestBuffer)) {
            try {
                getZapiRunners().execute7ModeZapi(
                        snapmirrorReleaseRequest.withSourceLocation(sourceLoc).withDestinationLocation(actualDestBuffer.toString()));
                this.addResultEntry(operationalMessageMap.get("complete.snapmirror.release").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { sourceLoc, destLoc })
                        .withMessageOptions(new Object[] { sourceLoc, destLoc }));
            } catch (ZapiExecutionException e) {
                // A failed release is reported and returns false, without throwing, so the loop in
                // breakAndDestroyVsmRelations goes on to the next pair.
                success = false;
                this.addResultEntry(operationalMessageMap.get("complete.snapmirror.release").getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { sourceLoc, destLoc })
                        .withMessageOptions(new Object[] { sourceLoc, destLoc, e.getErrorCode(), e.getMessage() }));
            }
        }

        return success;
    }

    /**
     * Break and destroy vsm relation ship of a given 7mode source with respect to destination which is identified by its volume name.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @return boolean success
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private boolean breakAndDestroyVsmRelationShipOfDest(String vol7Mode, String volCMode) throws CredentialBankException,
            TransitionSessionException, TransitionOperationException {
        boolean success = true;
        // The cases are checked in a fixed order: no relationship, different source, already
        // broken, then a live break; any volume in none of the three lists reaches the break call.
        String snapmirrorSourceLoc = snapmirrorHelper.getSnapmirror7ModeSourceString(vol7Mode);
        String snapmirrorDestLoc = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
        try {
            if (relationShipNotFound.contains(volCMode)) {
                LOGGER.info("No VSM relationship exists for the Vserver volume " + volCMode);
                // With no relationship there is nothing to break or destroy, so the result of
                // turning protection off becomes the return value.
                success = turnProtectionOff(volCMode);
            } else if (relationsWithDifferentSource.contains(volCMode)) {
                // A relationship from another source is left untouched and success stays true, so
                // the caller still goes on to the release at the 7-Mode source.
                LOGGER.info("Break and delete VSM relationhisp: Relationships exists with a different source for the Vserver volume " + volCMode);
            } else if (alreadyBrokenRelationsList.contains(volCMode)) {
                // destroying the vsm relation ship
                success = destroySnapMirrorRelationAndProtectionOff(vol7Mode, volCMode);
            } else if (SnapmirrorHelper.breakSnapMirrorOfVserverVolume(getZapiRunners().getZapiRunnerCMode(), getClusterName(), getVserverName(),
                    volCMode, snapmirrorSourceLoc)) {

                // The break succeeded, so a success entry is added and the result of destroying
                // the relationship and turning protection off becomes the return value.
                this.addResultEntry(operationalMessageMap.get("complete.volume.vsm.break").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc })
                        .withMessageOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc }));

                // destroying the vsm relation ship
                success = destroySnapMirrorRelationAndProtectionOff(vol7Mode, volCMode);
            } else {
                // A false from the break helper is reported with the timeout entry, and the same
                // source and destination strings fill the description, message and corrective
                // action.
                success = false;
                this.addResultEntry(operationalMessageMap
                        .get("complete.volume.vsm.break")
                        .getResultEntry("failure.timeout")
                        .withDescriptionOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc })
                        .withMessageOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc })
                        .withCorrectiveActionOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc }));
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI error from the break or from the steps after it is reported with the break
            // entry and returns false, so no release is attempted for this pair.
            success = false;
            this.addResultEntry(operationalMessageMap
                    .get("complete.volume.vsm.break")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc })
                    .withMessageOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc, e.getErrorCode(), e.getMessage() })
                    .withCorrectiveActionOptions(new Object[] { snapmirrorSourceLoc, snapmirrorDestLoc }));
        }
        return success;
    }

    /**
     * Destroy snap mirror relation and protection off.
     * 
     * @param vol7Mode
     *            the vol7 mode
     * @param volCMode
     *            the vol c mode
     * @return true, if successful
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionSessionException
     *             the transition session exception
     */
    private boolean destroySnapMirrorRelationAndProtectionOff(String vol7Mode, String volCMode) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException {
        boolean success = true;
        String cModeDestination = snapmirrorHelper.getSnapmirrorCModeDestString(volCMode);
        try {

            // The destroy is skipped for volumes recorded in relationShipNotFound, while
            // protection is turned off either way; a destroy error jumps to the catch, so
            // protection is then left as it was and false is returned.
            if (!relationShipNotFound.contains(volCMode)) {
                // The shared destroy request gets its destination cluster set again with the
                // volume for each call; its vserver was fixed when the field was created.
                getZapiRunners().executeCModeZapi(
                        snapmirrorDestroyRequest.withDestinationCluster(getClusterName()).withDestinationVolume(volCMode));
                this.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.destroy").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { cModeDestination }).withMessageOptions(new Object[] { cModeDestination }));
            }
            success = turnProtectionOff(volCMode);
        } catch (ZapiExecutionException e) {
            success = false;
            this.addResultEntry(operationalMessageMap.get("complete.standalone.snapmirror.destroy").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { cModeDestination })
                    .withMessageOptions(new Object[] { cModeDestination, e.getErrorCode(), e.getMessage() }));

        }
        return success;
    }

    /**
     * @param volCMode
     *            c mode volume name
     * @return true if successfully turned off
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean turnProtectionOff(String volCMode) throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // Starts true, so a volume whose type is not "tmp" only gets an already.off entry and the
        // method still returns true.
        boolean turnedOffProtection = true;
        try {
            // turning off protection
            VolumeAttributes volAttrsCMode = getSessionVserverVolsInfoMap().get(volCMode);
            // The attributes come from getSessionVserverVolsInfoMap, keyed by Vserver volume name;
            // only a volume id type of "tmp" triggers the protect request with enabled set to
            // false.
            if (StringUtils.equals(volAttrsCMode.getVolumeIdAttributes().getType(), "tmp")) {
                // volProtectRequest is shared; its vserver was fixed when the field was created,
                // and the volume and enabled flag are set on each call.
                getZapiRunners().executeCModeZapi(volProtectRequest.withVolume(volCMode).withEnabled(false));
                this.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("success")
                        .withDescriptionOptions(new Object[] { volCMode }).withMessageOptions(new Object[] { volCMode }));
            } else {
                this.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("already.off")
                        .withDescriptionOptions(new Object[] { volCMode }).withMessageOptions(new Object[] { volCMode }));
            }

        } catch (ZapiExecutionException e) {
            // A failed protect request is reported with the error code and message and returns
            // false, which makes the break phase skip the release at the source for this pair.
            turnedOffProtection = false;
            this.addResultEntry(operationalMessageMap.get("complete.volume.protection.off").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { volCMode }).withMessageOptions(new Object[] { volCMode, e.getErrorCode(), e.getMessage() }));

        }

        return turnedOffProtection;
    }

    /**
     * @return the snapmirrorHelper
     */
    public SnapmirrorHelper getSnapmirrorHelper() {
        // Returns the single helper created in the constructor, so callers share its state with
        // this handler.
        return snapmirrorHelper;
    }

    /**
     * @return the secondaryCompleteHelper
     */
    public SecondaryCompleteHelper getSecondaryCompleteHelper() {
        // Null until execute reaches the secondary branch.
        return secondaryCompleteHelper;
    }

    /**
     * @return the primaryCompleteHelper
     */
    public PrimaryCompleteHelper getPrimaryCompleteHelper() {
        // Null until execute reaches the primary branch.
        return primaryCompleteHelper;
    }

    /**
     * @return the safeMode
     */
    public boolean isSafeMode() {
        // The value passed to the constructor; it does not change afterwards.
        return safeMode;
    }
}
