package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionResumeOp;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Create and execute resume job.
 *
 */
public class ResumeJob extends AbstractJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResumeJob.class);

    /**
     * Constructor to set attributes to Job Info object. An entry point for clients to create a job and eventually
     * execute a resume transition operation.
     *
     * @param tranSessionName
     *            Name of session on which resume operation will be executed.
     *
     * @throws TransitionMessagesException
     */
    public ResumeJob(String tranSessionName) throws JobManagerInternalException, JobDoesNotExistException,
            TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.RESUME);

    }

    /*
     * Constructor to set attributes to Job Info object from Json file retrieved using jobId
     */
    public ResumeJob(UUID jobId) throws JobManagerException, TransitionMessagesException {
        // Restores a persisted resume job; the stored operation must be RESUME or
        // JobManagerInvalidJobTypeException is thrown.
        super(jobId.toString());
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());
        if (jobInfo.getTransitionOp() != TransitionOperation.RESUME) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(
                    jobInfo.getTransitionOp(), TransitionOperation.RESUME));
        }
        // Fixed at two steps: the resume prechecks step plus the resume operation itself.
        getJobInfo().setTotalSteps(2);
    }

    @Override
    public void execute() {
        try {

            // Below code checks the session copy status and accordingly executes resume operation
            // steps or reports an error.
            setCurrentStep(OperationStep.RESUME_PRECHECKS);
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);
            String sessionStatus = SessionUtil.getSessionCopyStatus(session);
            // Resume runs only for a session whose copy status passes isResumeAllowed; otherwise a
            // failure entry is recorded and nothing is executed.
            if (SessionUtil.isResumeAllowed(sessionStatus)) {
                TransitionResumeOp resumeOp = new TransitionResumeOp(new TransitionOperationsInfoCache(session, this));
                setOperation(resumeOp);
                resumeOp.execute();
                // The session moves back to COPY only when no step has failed so far, so a failed
                // resume leaves the stored status unchanged.
                if (isJobSuccessSoFar()) {
                    TransitionSessionStatus resume = TransitionSessionStatus.COPY;
                    session.setStatus(resume);
                }
            } else {
                // The expected-state text shown to the user says any Copy-* state is acceptable.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status").getResultEntry("failure")
                        .withDescriptionOptions(jobInfo.getSessionName())
                        .withMessageOptions(sessionStatus, "'Copy-*: Any of the copy states'",
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));
            }

        } catch (TransitionException e) {
            // Exceptions are logged and then turned into job results by handleTransitionException,
            // so execute never throws a TransitionException.
            LOGGER.error("Unexpected error", e);
            handleTransitionException(e);
        }
    }

}
