/*
 * Handles the TestTpe API by starting a TestJob for a fixed session name with the PRECHECK
 * operation and blocking the calling thread until the job reaches a final status. It first submits
 * the job through JobUtil, then repeatedly reads the job's status by its unique id, and maps the
 * end state to a one-word response. Failures in submitting or polling become
 * ApiExecutionException.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.test.TestTpeRequest;
import com.soltevo.transition.api.test.TestTpeResponse;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.example.TestJob;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Blocking API handler implementation for <code>TestTpe</code>. 
 * This API is for development testing.
 * 
 */
public class TestTpeHandler implements APIHandler<TestTpeRequest, TestTpeResponse>{

	private static final Logger LOGGER = LoggerFactory.getLogger(TestTpeHandler.class);
	
	/**
	 * Session name given to every TestJob this handler creates, so repeated calls all target the
	 * same session.
	 */
	private static final String TS1_NAME = "tpesession1";
	
	/**
	 * Submits a TestJob as JobExecutor job and waits for the job to complete.
	 */
	@Override
	public TestTpeResponse handleRequest(TestTpeRequest request) {
		// Starts as null; every catch below rethrows, so by the log line after the try the job is
		// always set.
		AbstractJob testJob = null;
		try {
			testJob = new TestJob(TS1_NAME, TransitionOperation.PRECHECK);
			JobUtil.executeJob(testJob);
		}
		catch (JobManagerException e) {
			LOGGER.error("Error while creating a job ", e);
			// Only job manager failures carry the internal error code; the two message exceptions
			// below pass their message without a code.
			throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
		} catch (TransitionMessagesException e) {
			throw new ApiExecutionException(e.getMessage(), e);
		} catch (TransitionSessionException e) {
			throw new ApiExecutionException(e.getMessage(), e);
		}

		LOGGER.debug("TransitionTestTpeHandler: Job id: "+testJob.getUniqueId());
		
		JobInfo.JobStatus jobStatus = null;
		try {
			// Polls with no pause between reads. The loop ends when the status reads
			// COMPLETED, REJECTED, ABORTED or CRASHED, or when a JobManagerException stops it.
			do {
				jobStatus = JobUtil.getJobInfo(testJob.getUniqueId().toString()).getJobStatus();
				LOGGER.debug("Waiting for job to complete.. " + jobStatus);
			} while (jobStatus != JobInfo.JobStatus.COMPLETED
					&& jobStatus != JobInfo.JobStatus.REJECTED
					&& jobStatus != JobInfo.JobStatus.ABORTED
					&& jobStatus != JobInfo.JobStatus.CRASHED);
		}
		catch (JobManagerException e) {
			// The cause is not logged here but travels inside the thrown ApiExecutionException.
			LOGGER.error("Error while getting JobInfo! ");
			throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
		}
        
		// COMPLETED yields "Success"; REJECTED, ABORTED and CRASHED, the only other statuses that
		// end the loop, yield "Failed".
		return (new TestTpeResponse().withTpe(jobStatus == JobInfo.JobStatus.COMPLETED?"Success":"Failed"));
	}
}
