/*
 * Keeps a job's result entries in an in-memory list and works out the overall result from them on
 * each call instead of storing it. Entries arrive through addResultEntry, with an optional audit
 * flag set first. Both getJobCurrentOverallResult and isJobSuccessSoFar read that same list. The
 * setters for step, total steps and result, and terminateJob, do nothing, so getCurrentStep always
 * returns DUMMY_STEP and getTotalSteps always returns 0.
 */
package com.soltevo.transition.common.job;

import com.soltevo.transition.common.constants.OperationStep;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>InMemoryJob</b> class represents the In Memory Job, which is not persisted
 * or feasible to persist for some job types.
 */
public class InMemoryJob implements TransitionJobHandle {

    /**
     * getJobResultList returns this same list object, so any change a caller makes to it changes
     * the job's results.
     */
    private final transient List<ResultEntry> results = new ArrayList<>();

    @Override
    public void addResultEntry(ResultEntry resultEntry) throws JobManagerException {
        this.results.add(resultEntry);
    }

    /**
     * @param resultEntry
     *            (entry)
     * @param audit
     *            whether the entry is to be audited
     * @throws JobManagerException
     *             (msg)
     */
    public void addResultEntry(ResultEntry resultEntry, boolean audit) throws JobManagerException {
        resultEntry.setToBeAudited(audit);
        this.addResultEntry(resultEntry);
    }

    @Override
    public void setJobCurrentOverallResult(JobOverallResult overAllResult) throws JobManagerException {

    }

    @Override
    public List<ResultEntry> getJobResultList() {
        return this.results;
    }

    @Override
    public JobOverallResult getJobCurrentOverallResult() {
        // SUCCESS is what an empty list, or a list with only other entry types, produces.
        JobOverallResult jobResult = JobOverallResult.SUCCESS;
        for (ResultEntry entry : this.getJobResultList()) {
            switch (entry.getResult().getType()) {
            case SERIOUS_WARNING:
            case WARNING:
                jobResult = JobOverallResult.WARNINGS;
                break;
            case BLOCKING_ERROR:
                jobResult = JobOverallResult.FAILURE;
                break;
            default:
                break;
            }
            // BLOCKING_ERROR ends the scan, so no later entry can replace FAILURE. For example,
            // WARNING followed by BLOCKING_ERROR gives FAILURE, and BLOCKING_ERROR followed by
            // WARNING also gives FAILURE.
            if (jobResult == JobOverallResult.FAILURE) {
                break;
            }
        }
        return jobResult;
    }

    @Override
    public void setJobCurrentOverallResult() throws JobManagerException {
        // This recomputes the result and discards it, and nothing is stored.
        this.getJobCurrentOverallResult();
    }

    @Override
    public boolean isJobSuccessSoFar() throws JobManagerException {
        boolean success = true;
        setJobCurrentOverallResult();
        // FAILURE is the only result counted as unsuccessful, so WARNINGS still returns true.
        if (getJobCurrentOverallResult() == JobOverallResult.FAILURE) {
            success = false;
        }
        return success;
    }

    @Override
    public OperationStep getCurrentStep() {
        return OperationStep.DUMMY_STEP;
    }

    @Override
    public void setCurrentStep(OperationStep currentStep) {

    }

    @Override
    public void terminateJob() {

    }

    @Override
    public long getTotalSteps() {
        return 0;
    }

    @Override
    public void setTotalSteps(long totalSteps) throws JobManagerException {

    }
}
