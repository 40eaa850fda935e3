package com.soltevo.transition.moduleinit.jobmanager;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.TransitionShutdownHook;
import com.soltevo.transition.jobmanager.example.TestJvmCrashJob;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;

import java.io.File;
import java.util.NavigableSet;

import javax.annotation.ManagedBean;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JobMngrModuleInit is an AbstractModuleInit used to initialize job manager.
 * 
 */
@ManagedBean
public class JobMngrModuleInit extends AbstractModuleInit {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(JobMngrModuleInit.class);

	private static final String TS_NAME = "crashTestSession";
	private static final String ARG_TEST = "-testtpe";

	@Inject
	private TransitionEnvironmentProperties transitionEnvironmentProperties;

	@Override
	public void init(String[] args) throws TransitionMessagesException {

		LOGGER.debug("Triggering job manager initialization module.");
		// Runs before the crash scan so the jobs directory exists; a failed mkdirs is only logged
		// and start-up continues.
		checkForJobsDir();

		// With the test argument this never returns: it queues jobs and halts the JVM, so nothing
		// below runs.
		testTpe(args);

		/**
		 * The below is code checks and handles cases where Job is in Init,
		 * Queued or Running state at the time of crash
		 * 
		 */
		try {
			String[] sessionList = TransitionSession
					.getTransitionSessionNamesList();
			NavigableSet<AbstractJob> jobSet = null;
			// A null list means the session top directory is missing; throwing here lands in the
			// catch below, so start-up still goes on.
			if (null == sessionList) {
				throw new TransitionException(
						"Session top directory does not exist!");
			}

			for (String sessionName : sessionList) {
				jobSet = JobUtil.getJobSortedSet(sessionName);
				// Any job left in INIT, QUEUED or RUNNING from the last run cannot still be live
				// in this fresh process, so it is marked CRASHED.
				for (AbstractJob jobInfo : jobSet) {
					// Mark the Job as CRASHED as it is either in running,
					// queued or init state
					if (jobInfo.getJobStatus() == JobInfo.JobStatus.INIT
							|| jobInfo.getJobStatus() == JobInfo.JobStatus.QUEUED
							|| jobInfo.getJobStatus() == JobInfo.JobStatus.RUNNING) {
						LOGGER.info("Job " + jobInfo.getUniqueId() + " crashed");
						jobInfo.setJobStatus(JobInfo.JobStatus.CRASHED);
					}
				}
			}
		} catch (TransitionException e) {
			// Errors while marking crashed jobs are logged and swallowed so a bad session does not
			// stop the server from starting.
			LOGGER.error(
					"Error during server start while checking job statuses for JVM crash ! ",
					e);
			/**
			 * NOTE: We just carry on handling the request without throwing back
			 * any exceptions.
			 */
		}
		// Registered last, after stale jobs are marked, so the hook only sees jobs started by this
		// process.
		TransitionShutdownHook sHook = new TransitionShutdownHook();
		Runtime.getRuntime().addShutdownHook(sHook);

	}

	/**
	 * Checks for a job directory
	 * 
	 */
	private void checkForJobsDir() {
		// Create jobs directory if it does not exist.
		if (!transitionEnvironmentProperties.getJobsDir().exists()) {
			if (!transitionEnvironmentProperties.getJobsDir().mkdirs()) {

				LOGGER.error("Unable to create a directory: "
						+ transitionEnvironmentProperties.getJobsDir());
			}
		}
	}

	/**
	 * testTpe creates jobs and then kills the process forcefully using
	 * Runtime.halt() when the test argument is given
	 * 
	 * @param args
	 *            command line args checked for the test argument
	 * @throws TransitionMessagesException
	 */
	private static void testTpe(String[] args)
			throws TransitionMessagesException {
		boolean testing = false;
		// The argument is matched without regard to case; a null args array throws
		// NullPointerException here.
		for (String arg : args) {
			if (arg.equalsIgnoreCase(ARG_TEST)) {
				testing = true;
			}

		}

		if (testing) {
			File configDir = TransitionEnvironmentProperties.CONFIG_DIR.get(
					TransitionOptionValueStore.getOptionValueStore());
			// Built from CONFIG_DIR rather than getJobsDir because this static method has no
			// access to the injected properties.
			File jobsDir = new File(configDir, "jobs");
			if (!configDir.exists()) {
				// Uses mkdir, not mkdirs, so the parent of the config directory must already
				// exist.
				if (!configDir.mkdir()) {
					LOGGER.error("Error while creating config directory");
					throw new RuntimeException();
				}
			}

			if (!jobsDir.exists()) {
				if (!jobsDir.mkdir()) {
					LOGGER.error("Error while creating jobs directory!");
					throw new RuntimeException();
				}
			}

			try {
				if (!TransitionSession.exists(TS_NAME)) {
					TransitionSession.createTransitionSession(TS_NAME,
							TransitionSessionType.PRIMARY);
				}
			} catch (TransitionException e) {
				LOGGER.error("Error while creating transition session ! ", e);
				throw new RuntimeException(e);
			}

			LOGGER.info("Testing JVM crash scenario");
			LOGGER.info("Creating Jobs");
			// Five jobs are queued; a failure for one is logged and the loop goes on with the
			// rest.
			for (int i = 0; i < 5; i++) {
				try {
					JobUtil.executeJob(new TestJvmCrashJob(TS_NAME,
							TransitionOperation.PRECHECK));
				} catch (JobManagerException e) {
					LOGGER.error("Error while executing job ", e);
				}
			}
			LOGGER.info("Done creating the Jobs, Exiting..");
			// halt skips shutdown hooks and finalizers, leaving the queued jobs in a live state on
			// disk so the next start's crash scan can be exercised.
			Runtime.getRuntime().halt(1);
		}

	}
}
