/*
 * Runs a test job synchronously and reports the result as a single string. A TestJob is started
 * through JobUtil for a fixed session name and the PRECHECK operation. Its status is then fetched
 * again and again by unique id until it reaches a final state. COMPLETED maps to "Success" and
 * every other final state maps to "Failed". Job manager errors become ApiExecutionException with
 * the internal error code.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.test.TestTpeRequest;
import com.soltevo.transition.api.test.TestTpeResponse;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.example.TestJob;
import com.soltevo.transition.session.dal.TransitionOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the necessary steps to handle the {@link TestTpeRequest} API call. It executes a
 * {@link TestJob}, waits for it to complete and returns a TestTpeResponse.
 */
public class TestTpeHandler implements APIHandler<TestTpeRequest, TestTpeResponse> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TestTpeHandler.class);

    private static final String TS1_NAME = "tpesession1";

    @Override
    public TestTpeResponse handleRequest(TestTpeRequest request) {

        // Starts as null only so the variable is in scope after the try; both catch blocks
        // rethrow, so past the try testJob is always non-null.
        AbstractJob testJob = null;
        try {
            // The session name and operation are constants; nothing from the request is read.
            testJob = new TestJob(TS1_NAME, TransitionOperation.PRECHECK);
            JobUtil.executeJob(testJob);
        } catch (JobManagerException e) {
            LOGGER.error("Error while creating a job ", e);
            throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(),
                    e);
        } catch (TransitionMessagesException e) {
            // This branch uses the message-only constructor, so no error code is attached, unlike
            // the JobManagerException branch above.
            throw new ApiExecutionException(e.getMessage(), e);
        }

        LOGGER.debug("TransitionTestTpeHandler: Job id: " + testJob.getUniqueId());
        JobInfo.JobStatus jobStatus = null;
        try {
            // Busy-polls with no sleep or timeout until the job reaches COMPLETED, REJECTED,
            // ABORTED or CRASHED.
            do {
                // Each pass looks the job up again by the string form of its unique id, so the
                // loop sees status changes made elsewhere.
                jobStatus = JobUtil.getJobInfo(testJob.getUniqueId().toString()).getJobStatus();
                LOGGER.debug("Waiting for job to complete.. " + jobStatus);
            } while (jobStatus != JobInfo.JobStatus.COMPLETED
                    && jobStatus != JobInfo.JobStatus.REJECTED
                    && jobStatus != JobInfo.JobStatus.ABORTED
                    && jobStatus != JobInfo.JobStatus.CRASHED);

        } catch (JobManagerException e) {
            // No stack trace is logged here; the cause travels inside the thrown exception
            // instead.
            LOGGER.error("Error while getting JobInfo! ");
            throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(),
                    e);
        }

        // Only COMPLETED yields "Success"; for example a job ending in REJECTED, ABORTED or
        // CRASHED returns "Failed".
        return new TestTpeResponse().withTpe(
                (jobStatus == JobInfo.JobStatus.COMPLETED) ? "Success" : "Failed");
    }

}
