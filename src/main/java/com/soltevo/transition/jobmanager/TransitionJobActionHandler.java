package com.soltevo.transition.jobmanager;

/**
 * Interface to implement handler classes for job before-execution and job after-execution stages
 */
public interface TransitionJobActionHandler {
    /**
     * Called with the job's info at a stage before or after execution.
     */
    public void handle(JobInfo jobInfo);
}
