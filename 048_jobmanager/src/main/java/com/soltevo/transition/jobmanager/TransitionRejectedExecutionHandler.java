/*
 * Handles a job that the thread pool refuses to accept. The rejected runnable is treated as an
 * AbstractJob, and the controller lock for the job's project is released. The job is then marked
 * REJECTED and the project's Coc process status is refreshed. If that fails, the handler logs the
 * error and tries ABORTED in the same way.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.session.util.TransitionLocks;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class TransitionRejectedExecutionHandler this a handler which is invoked
 * if the job is rejected to execute.
 */
public class TransitionRejectedExecutionHandler implements RejectedExecutionHandler
{
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionRejectedExecutionHandler.class);

    /*
     * (non-Javadoc)
     * @see
     * java.util.concurrent.RejectedExecutionHandler#rejectedExecution(java.lang.Runnable,
     * java.util.concurrent.ThreadPoolExecutor)
     */
    @Override
    public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor executor)
    {
        // Every runnable reaching this handler must be an AbstractJob, or the cast throws
        // ClassCastException.
        final AbstractJob job = (AbstractJob) runnable;
        final String projectName = job.getTransitionSessionName();
        try
        {
            // The lock is released before any status change, so it is freed even when setting
            // REJECTED fails.
            TransitionLocks.release7ModeCModeControllerLock(projectName);
            job.setJobStatus(JobInfo.JobStatus.REJECTED);
            JobUtil.updateCocProcessStatus(projectName);
        }
        catch (final JobManagerException e)
        {
            LOGGER.error(
                    "Setting Job status as REJECTED failed for operation '" + job.getTransitionOperation()
                            + "'. UUID generated for job is '" + job.getUniqueId()
                            + "', transition project name '" + projectName
                            + "'",
                    e);
            // This is a fallback for a failed REJECTED update. A failure here is only logged, so
            // the job may keep its previous status.
            try
            {
                job.setJobStatus(JobInfo.JobStatus.ABORTED);
                JobUtil.updateCocProcessStatus(projectName);
            }
            catch (final JobManagerException e1)
            {
                LOGGER.error("Setting Job status as ABORTED failed", e1);
            }
        }
    }
}
