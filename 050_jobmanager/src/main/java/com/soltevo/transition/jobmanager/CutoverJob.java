package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionCutover7ModeResourceUpdateOp;
import com.soltevo.transition.operations.TransitionCutoverOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.util.dpg.SnapMirrorOperationsUtil;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

public class CutoverJob extends AbstractJob {

    // This value determines whether or not source volumes should be offlined
    // prior to surface switch.
    private boolean offlineSourceVolumes;
    /**
     * Being transient, this is not kept with the job. A job loaded by id leaves it null and leaves
     * offlineSourceVolumes false.
     */
    private transient OperationStreamManagementInfo operationStreamManagementInfo;

    /**
     * Creates a new cutover job for the given transition session.
     */
    public CutoverJob(String tranSessionName,
                      OperationStreamManagementInfo operationStreamManagementInfo,
                      boolean offlineSourceVolumes) throws JobManagerInternalException,
            JobDoesNotExistException, TransitionMessagesException,
            TransitionSessionException {
        super(tranSessionName, TransitionOperation.CUTOVER);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.offlineSourceVolumes = offlineSourceVolumes;
    }

    /**
     * Loads an existing cutover job by its id.
     */
    public CutoverJob(UUID jobId) throws JobDoesNotExistException,
            JobManagerInternalException, JobManagerIOException,
            JobManagerInvalidJobTypeException, TransitionMessagesException {
        super(jobId.toString());
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());
        // This rejects ids that belong to jobs of some other operation, so a non-cutover job is
        // never run as a cutover.
        if (jobInfo.getTransitionOp() != TransitionOperation.CUTOVER) {
            throw new JobManagerInvalidJobTypeException(
                    MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(
                            jobInfo.getTransitionOp(),
                            TransitionOperation.CUTOVER));
        }
    }

    @Override
    public void execute() {
        try {
                        
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
                        
            // Once the session info is loaded, set the total number of steps in the job info object.
            getJobInfo().setTotalSteps(getCutoverTotalSteps(session));
            
            
            // At this point no changes have been done yet to the session or the vservers at the different sites.
            setCurrentStep(OperationStep.CUTOVER_PRECHECKS);
                                    
            // A single instance of the op cache object is shared by the operations of this job.
            TransitionOperationsInfoCache operationsInfoCache = new TransitionOperationsInfoCache(session, this);

            // Checks
            OnTapDpgCModeOps dpgCModeOps = operationsInfoCache.getSessionInfoCache().getOnTapDpgCModeOps();
            // The substate is read live through the ONTAP operations, so cutover eligibility
            // reflects the current SnapMirror state rather than stored data.
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session, dpgCModeOps);
            if (SessionOperationsUtil.isCutoverAllowed(session.getState(), sessionSubstate)) {

                //   Check to ensure the different snapmirror combinations of state and status are supported by the cutover operation.
                SnapMirrorOperationsUtil.snapMirrorStateStatusCheck(this, session, dpgCModeOps, TransitionOperation.CUTOVER);

                // The SnapMirror check reports problems as job results instead of throwing, so
                // failure has to be read back from the job state before going on.
                if (!isJobSuccessSoFar()) {
                    return;
                }
                
                //	Call the cutover operation. Results are added to this job's result entry.
                TransitionCutoverOp cutoverOp = new TransitionCutoverOp(operationsInfoCache, operationStreamManagementInfo);
                setOperation(cutoverOp);
                cutoverOp.execute();

                // Pass the ops cache from the cutover op to the resource update op.
                if (isJobSuccessSoFar()) {
                    // The resource update reuses the cache held by the cutover op, so it sees
                    // whatever the cutover gathered or changed.
                    TransitionCutover7ModeResourceUpdateOp resourceUpdateOp = new TransitionCutover7ModeResourceUpdateOp(cutoverOp.getOperationsInfoCache(), isOfflineSourceVolumes());
                    resourceUpdateOp.execute();
                }

                // The session is marked COMPLETED only when every step succeeded; on failure it
                // keeps its earlier state.
                if (isJobSuccessSoFar()) {
                    session.setState(TransitionSessionState.COMPLETED);
                }

            } else {
                // The message lists the current state with its substate next to PRECUTOVER with
                // COPY_UPDATE, the combination shown as the one cutover expects.
                addResultEntry(((OperationalMessageInfo) getJobMessagesReadFromJson().get("job.check.session.status")).getResultEntry("failure")
                        .withDescriptionOptions(jobInfo.getSessionName())
                        .withMessageOptions(
                                SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate),
                                SessionUtil.buildStateWithStatusForMessage(
                                        TransitionSessionState.PRECUTOVER,
                                        TransitionSessionSubstate.COPY_UPDATE),
                                SessionUtil
                                        .getTransitionOperationStr(getTransitionOperation())));
            }
        } catch (TransitionException e) {
            // Transition failures are turned into job results here, so execute itself never throws
            // them.
            handleTransitionException(e);
        }
    }

    /**
     * Determine the number of steps involved with the cutover job that correspond to steps  
     * used to populate the cutover result. This function calculates how many steps should be used
     * when a new cutover job is being created.
     * 
     * @param session The active transition session object.
     * @return The calculated number of steps that correspond to results when the job runs.
     * @throws TransitionException 
     */
    public int getCutoverTotalSteps(TransitionSession session) throws TransitionException {
        int stepsToExclude = 0;
        
        // This must run after setSession, because it reads the CTA directory from the stored
        // session rather than from the parameter.
        boolean sanApplySuccessful = SanUtil.lunMapInfoFileCreated(getSession().getCtaDir());
        boolean sanConfigTranslated = SanCtaUtil.sanTranslateFileExists(getSession());

        // When SAN apply already produced the LUN map file, its step is excluded. Otherwise it is
        // excluded only when no SAN translate file exists, so a step is counted for translated but
        // not yet applied SAN config.
        if (sanApplySuccessful){
            stepsToExclude++;
        } else {
            if(!sanConfigTranslated) {
                stepsToExclude++;
            }
        }
        
        // A standalone session drops two steps and any other session type drops one, so this block
        // always removes at least one.
        if (session.getType() == TransitionSessionType.STANDALONE) {
            stepsToExclude++;
            // Standalone sessions exclude two steps.
            stepsToExclude++;
        } else {
            stepsToExclude++;
        }
        
        if (!SessionUtil.isAny7ModeLifAdded(session)) {
            stepsToExclude++;
        }

        // The offline-volumes step counts only when this job was asked to take source volumes
        // offline.
        if (!isOfflineSourceVolumes()) {
            stepsToExclude++;
        }
        
        // Total number of steps for cutoverJob is 9.
        return 9 - stepsToExclude;
    }

    /**
     * Getter for the offlineSourceVolumes attribute.
     * 
     * @return True if source volumes should be taken offline prior to surface
     *         switch; false otherwise.
     */
    public boolean isOfflineSourceVolumes() {
        return offlineSourceVolumes;
    }

}
