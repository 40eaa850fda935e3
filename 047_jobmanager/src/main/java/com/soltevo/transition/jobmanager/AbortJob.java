/*
 * Runs an abort as three operations in order: the abort prechecks, then a pause with the FOR_ABORT
 * option, then the abort itself, and finally marks the session ABORTED. Each later operation runs
 * only while isJobSuccessSoFar() still holds. The pause and abort ops are built from the precheck
 * op's info cache, so all three share one cache tied to this job and its session.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionAbortOp;
import com.soltevo.transition.operations.TransitionAbortPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPauseOp;
import com.soltevo.transition.operations.pause.EPauseOption;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An AbortJob runs the abort prechecks, pauses the transition session and then aborts it.
 */
public class AbortJob extends AbstractJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbortJob.class);

    public AbortJob(String tranSessionName) throws JobManagerInternalException, JobDoesNotExistException,
            TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.ABORT);
    }

    /**
     * Reloads an existing job by id. The id string goes to the superclass, and the job info is
     * read again here only to reject a job whose stored operation is not ABORT.
     */
    public AbortJob(UUID jobId) throws JobManagerInternalException, JobDoesNotExistException, JobManagerIOException, JobManagerInvalidJobTypeException, TransitionMessagesException {
        super(jobId.toString());
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());

        if (jobInfo.getTransitionOp() != TransitionOperation.ABORT) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(jobInfo.getTransitionOp(), TransitionOperation.ABORT));
        }
        // Four steps are recorded as the job total when the job is rebuilt from an id.
        getJobInfo().setTotalSteps(4);
    }

    @Override public void execute() {
        try {
            // The step is set before the session lookup, so it is already current if the lookup
            // throws.
            setCurrentStep(OperationStep.ABORT_PRECHCKS);
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
            TransitionAbortPrecheckOp abortPrecheckOp =
                    new TransitionAbortPrecheckOp(new TransitionOperationsInfoCache(session, this));
            abortPrecheckOp.execute();
            // If the prechecks recorded a failure, neither the pause nor the abort runs, and the
            // session status stays as it was.
            if (isJobSuccessSoFar()) {
                TransitionPauseOp pauseOp =
                    new TransitionPauseOp(abortPrecheckOp.getOperationsInfoCache(), EPauseOption.FOR_ABORT);
                // Only the pause op is handed to setOperation; the precheck and abort ops are not
                // registered this way.
                setOperation(pauseOp);
                pauseOp.execute();

                if (isJobSuccessSoFar()) {
                    TransitionAbortOp abortOp = new TransitionAbortOp(abortPrecheckOp.getOperationsInfoCache());
                    abortOp.execute();

                    // The ABORTED status is written only after all three ops have left the job
                    // successful.
                    if (isJobSuccessSoFar()) {
                        session.setStatus(TransitionSessionStatus.ABORTED);
                    }
                }
            }
        } catch (TransitionException e) {
            // A TransitionException from any step, including the session lookup, is logged with
            // its stack trace and then passed to the shared handler. Other exception types are not
            // caught here.
            LOGGER.error(e.getMessage(), e);
            handleTransitionException(e);
        }

    }

}
