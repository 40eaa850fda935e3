/*
 * Runs the resume operation for a transition session. execute sets the prechecks step and loads
 * the session. If the session's state and substate allow resume, it runs TransitionResumeOp;
 * otherwise it adds a failure result entry that names the current and the accepted states. A
 * TransitionException is logged and then passed to handleTransitionException. The total of two
 * steps is set only when a stored job is reloaded by id.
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
import com.soltevo.transition.operations.TransitionResumeOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionOperationsUtil;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class ResumeJob
 */

public class ResumeJob extends AbstractCBTJob {
    /**
     * Used only to log TransitionExceptions before they are handled.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ResumeJob.class);

    /**
     * Creates a new RESUME job for the named session; execute sets no step total for it.
     */
    public ResumeJob(String tranSessionName) throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.RESUME);
    }

    /**
     * Reloads a stored job by id and rejects it unless its operation is RESUME.
     */
    public ResumeJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        if (this.jobInfo.getTransitionOp() != TransitionOperation.RESUME) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(this.jobInfo.getTransitionOp(), TransitionOperation.RESUME));
        }
        // A fixed count of 2, set only on this path.
        getJobInfo().setTotalSteps(2L);
    }

    /**
     * @Title: execute
     * @Description: this method executes the resume operation
     */
    /* (non-Javadoc)
     * @see com.soltevo.transition.jobmanager.AbstractJob#execute()
     */
    @Override
    public void execute() {
        try {

            // The step is set before the session is loaded, so a failure while loading is reported
            // under the prechecks step.
            setCurrentStep(OperationStep.RESUME_PRECHECKS);
            TransitionSession session = TransitionSession.getTransitionSession(this.jobInfo.getSessionName());
            setSession(session);
            // Uses the substate overload that takes only the session, with no C-mode handle.
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session);
            // On refusal no operation is created, and only the else branch records a result.
            if (SessionOperationsUtil.isResumeAllowed(session.getState(), sessionSubstate)) {
                // The cache is built without the EMS holder, unlike the one the precutover job
                // passes to its operation.
                TransitionResumeOp resumeOp = new TransitionResumeOp(new TransitionOperationsInfoCache(session, this));
                setOperation(resumeOp);

                // No session substate change or stream-manager call follows here, unlike after
                // precutover or resync.
                resumeOp.execute();
            } else {
                // The message lists COPY or PRECUTOVER with COPY_ANY as the accepted states.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status") //$NON-NLS-1$
                        .getResultEntry("failure") //$NON-NLS-1$
                        .withDescriptionOptions(this.jobInfo.getSessionName())
                        .withMessageOptions(SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate),
                                SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.COPY, TransitionSessionSubstate.COPY_ANY)
                                        + " or " + SessionUtil.buildStateWithStatusForMessage(TransitionSessionState.PRECUTOVER, TransitionSessionSubstate.COPY_ANY), //$NON-NLS-1$
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
            }
        } catch (TransitionException e) {
            // The error is logged before the job's own failure handling.
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error("Unexpected error", e); //$NON-NLS-1$
            }
            // Turns the exception into the job's failure result.
            handleTransitionException(e);
        }
    }

}
