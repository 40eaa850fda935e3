/*
 * Hands four fixed sample result entries to the inherited addResultEntry: one debug, one blocking
 * error and two identical info entries, all under the operation area. It then calls
 * setJobCurrentOverallResult so that any overall result it derives sees all four entries. A
 * TransitionException from these calls is logged and not rethrown, so execute returns normally.
 */
package com.soltevo.transition.jobmanager.example;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractCBTJob;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the job only for test
 * 
 */
public class TestJob extends AbstractCBTJob {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TestJob.class);

	/**
	 * Takes no state of its own and passes both arguments to the base job, letting its exceptions
	 * propagate.
	 */
	public TestJob(String sessionName, TransitionOperation transitionOp)
			throws JobManagerException,
			TransitionMessagesException, TransitionSessionException {
		super(sessionName, transitionOp);
	}

	@Override
	public void execute() {
		LOGGER.info("Executing test job");
		try {
			addResultEntry(new ResultEntry(
					"Sample reason",
					new Result("TEST", ResultEntry.Type.DEBUG, "Sample DEBUG",
							"Samplce Action"), OperationArea.OPERATION));

			// The blocking-error entry is the most severe of the four types this job adds.
			addResultEntry(new ResultEntry(
					"Sample reason",
					new Result("TEST", ResultEntry.Type.BLOCKING_ERROR,
							"Sample error", "Samplce Action"),
					OperationArea.OPERATION));

			addResultEntry(new ResultEntry("Sample reason", new Result("TEST",
					ResultEntry.Type.INFO, "Sample INFO", "Samplce Action"),
					OperationArea.OPERATION));

			// Same values as the entry above, so the same info entry is added twice.
			addResultEntry(new ResultEntry("Sample reason", new Result("TEST",
					ResultEntry.Type.INFO, "Sample INFO", "Samplce Action"),
					OperationArea.OPERATION));

			LOGGER.info("Done adding result entries");

			// Comes after every addResultEntry call, so all four entries are in place first.
			setJobCurrentOverallResult();

		} catch (TransitionException e) {
			// The log line names the operation, job id and session, then the exception.
			LOGGER.error("Error while setting overall result for operation "
					+ getTransitionOperation() + " for job id: " + getUniqueId()
					+ " transition session name " + getTransitionSessionName()
					+ " " + e);

		}
	}
}
