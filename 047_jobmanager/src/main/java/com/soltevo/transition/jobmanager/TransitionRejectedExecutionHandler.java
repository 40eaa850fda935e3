/*
 * Handles a job that the thread pool refused to accept: it frees the session's 7-Mode/C-Mode
 * controller lock so other jobs for that session are not blocked, then marks the job REJECTED. If
 * either step throws a JobManagerException, the error is logged and the job is marked ABORTED
 * instead, and a failure there is only logged.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.session.util.TransitionLocks;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Rejected execution handler gets control of a job when it cannot get accepted
 * for execution. This class implements java.util.concurrent.RejectedExecutionHandler.
 */
public class TransitionRejectedExecutionHandler implements RejectedExecutionHandler {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionRejectedExecutionHandler.class);

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {

        // Every runnable handed to this handler must be an AbstractJob, or the cast throws
        // ClassCastException.
        AbstractJob job = (AbstractJob) runnable;

        try {
            // The lock is released before the status change, so a failing status write still
            // leaves the lock freed.
            TransitionLocks.release7ModeCModeControllerLock(job.getTransitionSessionName());
            job.setJobStatus(JobInfo.JobStatus.REJECTED);
        } catch (JobManagerException e) {
            LOGGER.error("Setting Job status as REJECTED failed for operation '" +
                    job.getTransitionOperation() + "'. UUID generated for job is '" +
                    job.getUniqueId() + "', transition session name '" + job.getTransitionSessionName() + "'", e);
            try {
                // Falls back to ABORTED so the job is still left in a final state.
                job.setJobStatus(JobInfo.JobStatus.ABORTED);
            } catch (JobManagerException e1) {
                LOGGER.error("Setting Job status as ABORTED failed", e1);
            }
        }
    }
}
