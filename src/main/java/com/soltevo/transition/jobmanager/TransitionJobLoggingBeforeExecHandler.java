package com.soltevo.transition.jobmanager;

import com.soltevo.transition.session.util.SessionUtil;

import org.slf4j.MDC;

/**
 * 
 * An implementation of {@link TransitionJobActionHandler} to implement
 * Transition Job before execution stage
 * Populate MDC with values that are related to a job before the job is executed 
 */
public final class TransitionJobLoggingBeforeExecHandler implements TransitionJobActionHandler {
    /*
     * (non-Javadoc)
     * @see com.soltevo.transition.jobmanager.TransitionJobActionHandler#handle(com.soltevo.transition.jobmanager.JobInfo)
     */
    @Override
    public void handle(JobInfo jobInfo) {
        // Tags every log line from this thread with the session and operation until the
        // after-execution handler removes them.
        MDC.put("session-name", jobInfo.getSessionName()); //$NON-NLS-1$
        MDC.put("operation-name", SessionUtil.getTransitionOperationStr(jobInfo.getTransitionOp())); //$NON-NLS-1$
    }
}
