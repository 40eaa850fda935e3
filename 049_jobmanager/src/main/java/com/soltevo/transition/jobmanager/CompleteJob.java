/*
 * Represents a job of the COMPLETE transition operation, built in one of two ways. A new job is
 * made from a session name and tagged COMPLETE. An existing job is reopened by its UUID, and its
 * stored job info is then checked so that only COMPLETE jobs are accepted.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

public class CompleteJob extends AbstractJob {

    /**
     * Complete job constructor
     * 
     * @param tranSessionName session name
     * @throws JobManagerInternalException
     * @throws JobDoesNotExistException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     */
    public CompleteJob(String tranSessionName, OperationStreamManagementInfo operationStreamManagementInfo)
            throws JobManagerInternalException, JobDoesNotExistException, TransitionMessagesException,
            TransitionSessionException {
        // The operation type is fixed here, so every job built through this constructor is tagged
        // COMPLETE whatever session name is passed.
        super(tranSessionName, TransitionOperation.COMPLETE);
    }

    /**
     * Complete job constructor
     * 
     * @param jobId UUID of job
     * @throws JobDoesNotExistException
     * @throws JobManagerInternalException
     * @throws JobManagerIOException
     * @throws JobManagerInvalidJobTypeException
     * @throws TransitionMessagesException
     */
    public CompleteJob(UUID jobId) throws JobDoesNotExistException, JobManagerInternalException,
            JobManagerIOException, JobManagerInvalidJobTypeException, TransitionMessagesException {
        // The base class is given the UUID's string form, and the job info lookup below uses that
        // same string.
        super(jobId.toString());
        JobInfo jobInfo = JobUtil.getJobInfo(jobId.toString());
        // If a job id was recorded for a different operation, the constructor throws, and the
        // localized message names both the stored operation and COMPLETE.
        if (jobInfo.getTransitionOp() != TransitionOperation.COMPLETE) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE
                    .localize(jobInfo.getTransitionOp(), TransitionOperation.COMPLETE));
        }
    }

    @Override
    public void execute() {
    }
}
