package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.ControllerStatus;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.verify.TransitionCftVerifyCablingOp;
import com.soltevo.transition.operations.cft.verify.TransitionCftVerifyCablingPrecheckOp;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job that checks the cabling of a CFT project. It runs the prechecks, then the verify operation,
 * and sets the project's forward status around them.
 */
public class CftVerifyCablingJob extends AbstractCFTJob {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(CftVerifyCablingJob.class);

	/**
	 * These caches are built lazily and reused for the life of the job. Both mode caches are built
	 * from the operations cache.
	 */
	private TransitionCftOperationsInfoCache transitionCftOperationsInfoCache;
	private TransitionCft7ModeInfoCache cft7ModeInfoCache;
	private TransitionCftCModeInfoCache cftCModeInfoCache;

	public CftVerifyCablingJob(TransitionCFTProject cftProject)
			throws JobManagerException, TransitionMessagesException,
			TransitionSessionException {
		// New jobs are always created for VERIFY_CABLING.
		super(cftProject, TransitionOperation.VERIFY_CABLING);
	}

	public CftVerifyCablingJob(UUID jobId) throws JobManagerException,
			TransitionMessagesException {
		// Reloads an existing job by its id. This constructor does not check the job type.
		super(jobId.toString());
	}

	@Override
	public void execute() {
		// All TransitionExceptions from the prechecks, the cache builders and the verify op end up
		// in handleTransitionException.
		try {
			// Run Pre Checks
			runPrecheck();

			// Sanity check to check if job status. Terminate job in case it
			// did not succeed.
			if (!isJobSuccessSoFar()) {
				// Reached only when the prechecks recorded a failure, so verification should not
				// go on.
				terminateJob();
			}

			// Change the project status to indicate Verify In progress
			// before initiating Verify Cabling
			if (getProject().getProjectState() == TransitionCFTProjectState.CABLING) {
				// The status changes only while the project is in the CABLING state. Other states
				// keep their status.
				getProject().setProjectForwardStatus(
						TransitionCFTProjectStatus.CABLING_VERIFY_IN_PROGRESS);
			}

			// The verify run always reports nine steps, whatever the project holds.
			getJobInfo().setTotalSteps(9);

			// Start Verification
			TransitionCftVerifyCablingOp transitionCftVerifyOp = new TransitionCftVerifyCablingOp(
					getProjectCache(), getCftCModeInfoCache(), this,
					TransitionOperation.VERIFY_CABLING);

			// Takes the C-mode cache but not the 7-mode cache. Only the prechecks use the 7-mode
			// cache.
			transitionCftVerifyOp.execute();
		} catch (TransitionException e) {
			// unexpected exception need to check what could be the reason.
			LOGGER.debug("Unexpected message: ", e);
			handleTransitionException(e);
		}
	}

	/**
	 * Invoke pre checks.
	 * 
	 * @throws TransitionException
	 *             the transition exception
	 */
	private void runPrecheck() throws TransitionException {
		// Run precheck tests before actual verification
		TransitionCftVerifyCablingPrecheckOp verifyCablingPrecheckOp = new TransitionCftVerifyCablingPrecheckOp(
				getProjectCache(), getCft7ModeInfoCache(),
				getCftCModeInfoCache(), this);
		// Failures may be recorded on the job rather than thrown, which is why execute checks
		// isJobSuccessSoFar afterwards.
		verifyCablingPrecheckOp.execute();
	}

	private TransitionCftOperationsInfoCache getProjectCache()
			throws TransitionException {
		if (transitionCftOperationsInfoCache == null) {
			// Built with controllers marked DOWN. Later calls return this same instance.
			transitionCftOperationsInfoCache = new TransitionCftOperationsInfoCache(
					getProject(), this, ControllerStatus.DOWN);
		}
		return transitionCftOperationsInfoCache;
	}

	/**
	 * Gets the cft7 mode info.
	 * 
	 * @return the cft7 mode info
	 * @throws TransitionException
	 *             the transition exception
	 */
	public TransitionCft7ModeInfoCache getCft7ModeInfoCache()
			throws TransitionException {
		if (cft7ModeInfoCache == null) {
			// Depends on the operations cache, so that cache is built first if needed.
			cft7ModeInfoCache = new TransitionCft7ModeInfoCache(getProject(),
					getProjectCache(), ControllerStatus.DOWN);
		}
		return cft7ModeInfoCache;
	}

	/**
	 * Get the CftC mode info data.
	 * 
	 * @return the cftC mode info cache
	 * @throws TransitionException
	 *             the transition exception
	 */
	public TransitionCftCModeInfoCache getCftCModeInfoCache()
			throws TransitionException {
		if (cftCModeInfoCache == null) {
			// Shares the operations cache with the 7-mode cache.
			cftCModeInfoCache = new TransitionCftCModeInfoCache(getProject(),
					getProjectCache());
		}
		return cftCModeInfoCache;
	}

	@Override
	public void doPostProcessing() {
		try {
			// Sets the final status only in the CABLING state, matching the IN_PROGRESS update in
			// execute.
			if (getProject().getProjectState() == TransitionCFTProjectState.CABLING) {
				if (isJobSuccessSoFar()) {
					getProject()
							.setProjectForwardStatus(
									TransitionCFTProjectStatus.CABLING_VERIFY_SUCCESSFUL);
				} else {
					getProject().setProjectForwardStatus(
							TransitionCFTProjectStatus.CABLING_VERIFY_FAILED);
				}
			}
		} catch (TransitionException e) {
			// A failure to update the status is logged and not rethrown, so post-processing always
			// returns normally.
			LOGGER.error("Something really bad happened. We don't know how to handle");
		}
	}

}
