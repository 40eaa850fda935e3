package com.soltevo.transition.common.job;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.util.EOpErrorNumber;
import com.soltevo.transition.common.util.Result;

import java.util.List;

/**
 * Service interface for working with job result to update a job.
 * 
 */
public interface TransitionJobHandle {

    /**
     * Adds entry details to job operation result such as status code, overview etc.
     *
     * @param result result to add.
     * @throws JobManagerException the job manager exception
     */
    public void addResultEntry(ResultEntry result) throws JobManagerException;

    /**
     * Terminates the job.
     */
    public void terminateJob();

    /**
     * Gets the current step of the job.
     * 
     * @return OperationStep current step
     */
    public OperationStep getCurrentStep();

    /**
     * @param step the new current step of the job.
     */
    public void setCurrentStep(OperationStep step) throws JobManagerException;

    /**
     * Records a more specific description of the current step, such as the resource the step is
     * working on, as an informational entry of the job result.
     *
     * @param stepString the description of the current step
     */
    public default void setCurrentStepString(String stepString) throws JobManagerException {
        addResultEntry(new ResultEntry("", new Result(EOpErrorNumber.E_SUCCESS.toString(), ResultEntry.Type.INFO,
                stepString, ""), OperationArea.GENERIC));
    }

    /**
     * Gets the total steps of the job.
     * 
     * @return total steps of job
     */
    public long getTotalSteps();

    /**
     * @param numberOfTotalSteps the total steps to be set
     */
    public void setTotalSteps(long numberOfTotalSteps) throws JobManagerException;

    /**
     * Gets the job result list.
     * 
     * @return job result list
     */
    public List<ResultEntry> getJobResultList();

    /**
     * Sets the current overall result by going through all the current results
     * 
     * @throws JobManagerException
     */
    public void setJobCurrentOverallResult() throws JobManagerException;

    /**
     * @param overallResult the overall result to set
     */
    public void setJobCurrentOverallResult(JobOverallResult overallResult) throws JobManagerException;

    /**
     * Gets the current job overall result.
     * 
     * @throws JobManagerException
     */
    public JobOverallResult getJobCurrentOverallResult() throws JobManagerException;

    /**
     * Tells whether this job would succeed based on the results so far.
     * 
     * @return true if total result of this job is success so far
     */
    public boolean isJobSuccessSoFar() throws JobManagerException;
}
