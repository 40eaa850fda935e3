package com.soltevo.transition.jobmanager;

import org.slf4j.MDC;

/**
 * 
 * An implementation of {@link TransitionJobActionHandler} to implement
 * Transition Job after execution stage
 * Empty MDC values that are related to a job when a job is after execution
 */
public final class TransitionJobLoggingAfterExecHandler implements TransitionJobActionHandler {
    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.jobmanager.TransitionJobActionHandler#handle(com.soltevo.transition.jobmanager.JobInfo)
     */
    @Override
    public void handle(JobInfo jobInfo) {
        // Removes the keys put by the before-execution handler so a pooled thread does not tag
        // later log lines with this job.
        MDC.remove("session-name"); //$NON-NLS-1$
        MDC.remove("operation-name"); //$NON-NLS-1$

    }
}
