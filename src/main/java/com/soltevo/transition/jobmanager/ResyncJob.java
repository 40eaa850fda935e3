/*
 * Runs the resync operation for a transition session. execute loads the session, sets a fixed
 * total of two steps and the prechecks step, and then checks whether the state and substate allow
 * resync. If they do, TransitionResyncOp runs. When the job has no failures afterward, the session
 * substate becomes COPY_RESYNC and the stream manager is turned back on. A refused session gets a
 * failure result entry that names PRECUTOVER with READ_WRITE as the expected state, and a
 * TransitionException goes to handleTransitionException.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionResyncOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

/**
 * Class ResyncJob represents the resync job
 *
 * 1. Resync
 *
 */
public class ResyncJob extends AbstractCBTJob {

    /**
     * Creates a new RESYNC job for the named session.
     */
    public ResyncJob(String tranSessionName) throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.RESYNC);
    }

    /**
     * Reloads a stored job by id, and the check below refuses any job that is not RESYNC.
     */
    public ResyncJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        // Stops a job id of another operation type from being run as a resync.
        if (this.jobInfo.getTransitionOp() != TransitionOperation.RESYNC) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(this.jobInfo.getTransitionOp(), TransitionOperation.RESYNC));
        }
    }

    /**
     * @Title: execute
     * @Description: this method executes the resync operation
     */
    @Override
    public void execute() {

        try {
            TransitionSession session = TransitionSession.getTransitionSession(this.jobInfo.getSessionName());
            setSession(session);
            // The step count comes from getCutoverTotalSteps, which gives 2.
            getJobInfo().setTotalSteps(getCutoverTotalSteps(session));
            setCurrentStep(OperationStep.RESYNC_PRECHECKS);

            TransitionSessionState sessionState = session.getState();
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session);

            // Only an allowed state leads to the operation; otherwise nothing is run and a failure
            // is recorded.
            if (SessionOperationsUtil.isResyncAllowed(sessionState, sessionSubstate)) {
                // Same cache setup as the resume job: session plus this job, with no EMS holder.
                TransitionResyncOp resyncOp = new TransitionResyncOp(new TransitionOperationsInfoCache(session, this));
                setOperation(resyncOp);
                resyncOp.execute();
                // Checked after execute because the operation may have added failure entries.
                if (isJobSuccessSoFar()) {
                    // Moves the session back into the copy phase after a read-write precutover
                    // test.
                    session.setSubstate(TransitionSessionSubstate.COPY_RESYNC);
                    // Re-enable the stream manager for this session
                    enableStreamManager();
                }
            } else {
                // The expected state shown is PRECUTOVER with READ_WRITE, the substate a
                // read-write test precutover leaves behind.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status") //$NON-NLS-1$
                        .getResultEntry("failure") //$NON-NLS-1$
                        .withDescriptionOptions(this.jobInfo.getSessionName())
                        .withMessageOptions(SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate),
                                SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.PRECUTOVER, TransitionSessionSubstate.READ_WRITE),
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
            }

        } catch (TransitionException e) {
            // Turns the exception into the job's failure result without logging it here.
            handleTransitionException(e);

        }
    }

    /**
     * Returns 2 for every session; the session argument is not read and stepsToExclude stays 0.
     */
    public int getCutoverTotalSteps(TransitionSession session) throws TransitionSessionException {
        int stepsToExclude = 0;
        return 2 - stepsToExclude;
    }
}
