package com.soltevo.transition.jobmanager;

import com.soltevo.transition.jobmanager.JobInfo.JobStatus;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Static table of allowed job status transitions, keyed by the target status.
 */
public final class JobManagerStateMapping {


    /**
     * Initialize a JobManagerStateMapping object.
     */
    private JobManagerStateMapping() {
    }

    /**
     * Definitions for each JobStatus and the JobStatus that can transition into the given JobStatus.
     *
     * INIT:      Initial state for the job
     *
     * QUEUED:    The Job is queued to run. The Job can be in this initial state
     *            or can be REJECTED or CRASHED and the state is changed to QUEUED
     *
     * RUNNING:   The Job is actively running a command. The only prior state
     *            allowed is when a Job has transitioned from the QUEUED state
     *
     * COMPLETED: The Job has finished running. A Job can only
     *            transition to the COMPLETED state from a RUNNING state
     *
     * REJECTED:  A Job is rejected. The prior state allowed is QUEUED.
     *            A REJECTED Job can transition back to the QUEUED state for a retry.
     *
     * ABORTED:   A Job has been aborted. It can't be queued again.
     *
     * CRASHED:   A Job has crashed.
     */
    private static final EnumMap<JobStatus, Set<JobStatus>> STATE_MAPPING = new EnumMap<>(JobStatus.class);
    static {
        HashSet<JobStatus> notStartedStates = new HashSet<>();
        notStartedStates.add(JobStatus.INIT);
        // INIT may be entered again from INIT.
        STATE_MAPPING.put(JobStatus.INIT, notStartedStates);

        HashSet<JobStatus> queuedStates = new HashSet<>();
        queuedStates.add(JobStatus.INIT);
        queuedStates.add(JobStatus.REJECTED);
        queuedStates.add(JobStatus.CRASHED);
        // QUEUED also accepts REJECTED and CRASHED so a job can be retried.
        STATE_MAPPING.put(JobStatus.QUEUED, queuedStates);

        HashSet<JobStatus> runningStates = new HashSet<>();
        runningStates.add(JobStatus.QUEUED);
        STATE_MAPPING.put(JobStatus.RUNNING, runningStates);

        HashSet<JobStatus> completedStates = new HashSet<>();
        completedStates.add(JobStatus.RUNNING);
        STATE_MAPPING.put(JobStatus.COMPLETED, completedStates);

        HashSet<JobStatus> rejectedStates = new HashSet<>();
        rejectedStates.add(JobStatus.QUEUED);
        STATE_MAPPING.put(JobStatus.REJECTED, rejectedStates);

        HashSet<JobStatus> abortedStates = new HashSet<>();
        // No status may follow ABORTED, COMPLETED or CRASHED except that CRASHED may go back to
        // QUEUED.
        abortedStates.add(JobStatus.INIT);
        abortedStates.add(JobStatus.QUEUED);
        abortedStates.add(JobStatus.RUNNING);
        abortedStates.add(JobStatus.REJECTED);
        STATE_MAPPING.put(JobStatus.ABORTED, abortedStates);

        HashSet<JobStatus> crashedStates = new HashSet<>();
        crashedStates.add(JobStatus.INIT);
        crashedStates.add(JobStatus.QUEUED);
        crashedStates.add(JobStatus.RUNNING);
        STATE_MAPPING.put(JobStatus.CRASHED, crashedStates);
    }

    /**
     * Determine if the JobStatus is a possible valid state change.
     *
     * @param fromStatus The current JobStatus of the Job
     *
     * @param toStatus The JobStatus the Job is moving to
     *
     * @return True if fromStatus is a valid prior status of toStatus, false otherwise
     */
    public static boolean isValidStateChange(JobStatus fromStatus, JobStatus toStatus) {
        // A null current status is valid only for moving to INIT. Every JobStatus has an entry, so
        // the lookup never returns null; a null toStatus with a non-null fromStatus throws.
        return (fromStatus == null &&
                toStatus == JobStatus.INIT) ? true : ((fromStatus == null) ? false
                                                : STATE_MAPPING.get(toStatus).contains(fromStatus));
    }
}
