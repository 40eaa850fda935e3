package com.soltevo.transition.common.job;

import com.soltevo.transition.common.exception.TransitionException;

/**
 * Raised when a job cannot be created, run, looked up or reported on by the job manager.
 */
public class JobManagerException extends TransitionException {

    private static final long serialVersionUID = 1L;

    /**
     * These constructors only pass their arguments to TransitionException; none of them adds a job
     * detail.
     */
    public JobManagerException() {
        super();
    }

    public JobManagerException(String message) {
        super(message);
    }

    public JobManagerException(Throwable cause) {
        super(cause);
    }

    public JobManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
