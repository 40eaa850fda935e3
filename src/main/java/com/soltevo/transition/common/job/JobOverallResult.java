package com.soltevo.transition.common.job;

/**
 * Overall outcome of a job.
 */
public enum JobOverallResult {
    /**
     * Listed from best to worst outcome. Reordering changes ordinal() values.
     */
    SUCCESS,
    WARNINGS,
    FAILURE
}
