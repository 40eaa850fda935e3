package com.soltevo.transition.jobmanager.example;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractCBTJob;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the test job created for testing job manager. In jUnit, the job submitted will be an instance 
 * of this class.
 * This job will be rejected from the executor if the JOB_MANAGER_WORK_QUEUE_SIZE is small.
 * 
 */
public class TestRejectedJob extends AbstractCBTJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(TestRejectedJob.class);

	/**
	 * Sleep time is in milliseconds: 200000 ms is 200 seconds. This keeps each worker thread
	 * occupied, so further submissions fill the work queue.
	 */
	private static final long SLEEP_TIME = 200000;

	public TestRejectedJob(String tranSessionName, TransitionOperation tranOperation)
			throws JobManagerException, TransitionMessagesException, TransitionSessionException {
		super(tranSessionName, tranOperation);
	}

	@Override
	public void execute() {
		try {
			// Sleep for a period of time.
			Thread.sleep(SLEEP_TIME);
		} catch (InterruptedException e) {
			// An interrupt ends the sleep early. The exception is logged and execute then returns
			// normally.
			LOGGER.error("Thread interrupted while sleeping", e);
		}
	}
}
