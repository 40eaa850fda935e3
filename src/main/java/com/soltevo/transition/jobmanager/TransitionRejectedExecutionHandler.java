/*
 * Handles tasks refused by a ThreadPoolExecutor by recording the refusal on the job itself instead
 * of throwing to the submitter.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.job.JobManagerException;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rejected Execution Handler interface's implementation that marks jobs
 * rejected by an Executor as REJECTED, falling back to ABORTED if that fails.
 */
public class TransitionRejectedExecutionHandler implements RejectedExecutionHandler {

  private static final Logger LOGGER =
          LoggerFactory.getLogger(TransitionRejectedExecutionHandler.class);

  @Override
  public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    // Only AbstractJob tasks may reach this handler; any other Runnable makes this cast throw
    // ClassCastException.
    AbstractJob job = (AbstractJob) r;
    try {
      // The rejected job is neither run nor re-queued; only its status changes.
      job.setJobStatus(JobInfo.JobStatus.REJECTED);
    } catch (JobManagerException e) {
      LOGGER
      .error("Setting Job status as REJECTED failed for operation '"
              + job.getTransitionOperation() + "'. UUID generated for job is '"
              + job.getUniqueId() + "', transition session name '"
              + job.getTransitionSessionName() + "'", e);
      // Fallback so the job is not left in its prior status when REJECTED cannot be set.
      try {
        job.setJobStatus(JobInfo.JobStatus.ABORTED);
      } catch (JobManagerException e1) {
        // A second failure is only logged, so rejectedExecution always returns normally.
        LOGGER.error("Setting Job status as ABHORTED failed", e1);
      }
    }
  }
}
