/*
 * Runs at server start to prepare the job manager: it makes sure the jobs directory exists,
 * optionally runs a crash test that ends the process, then scans each project name returned for
 * CBT and then for CFT, and marks any job left in INIT, QUEUED or RUNNING as CRASHED. For CFT
 * projects it also moves the project's forward status to its failed counterpart when one is
 * mapped. Failures are logged per migration type and per project, so one bad project does not stop
 * the scan of the rest. A TransitionShutdownHook is registered last, after both scans.
 */
package com.soltevo.transition.moduleinit.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.cft.project.dal.JsonTransitionCFTProjectPojo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.stateUtils.CftProjectStateUtil;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.TransitionShutdownHook;
import com.soltevo.transition.jobmanager.example.TestJvmCrashJob;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.util.Map;
import java.util.NavigableSet;

import javax.annotation.ManagedBean;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * ModuleInit class that is used to set up the Job Manager on startup. This can
 * be used for any initialization required for Job Manager need run on Server
 * start
 * 
 */
@ManagedBean
public class JobMngrModuleInit extends AbstractModuleInit {
	private static final Logger LOGGER = LoggerFactory.getLogger(JobMngrModuleInit.class);

	/**
	 * The transition session name for the crash test
	 */
	private static final String TS_NAME = "crashTestSession";
	/**
	 * Startup option that switches init into crash-test mode; it is matched without regard to
	 * case.
	 */
	private static final String ARG_TEST = "-testtpe";

	@Inject
	private TransitionEnvironmentProperties transitionEnvironmentProperties;

	@Override
	public void init(String[] startupOptions) throws TransitionMessagesException, TransitionSessionException {
		LOGGER.debug("Triggering job manager initialization module.");
		checkForJobsDir();
		// Must run before the crash scan: in test mode it does not return normally, because it
		// either halts the JVM or throws, so the scan and the shutdown hook are skipped.
		testTpe(startupOptions);
		/***
		 * 1.Look for any running jobs with status initiated, queued and
		 * running. 2.Set the status for all such jobs to CRASHED and return.
		 */

		try {
			// CBT and CFT are checked in separate try blocks, so a missing top directory for one
			// type still lets the other type be scanned.
			handleJVMCrash(MigrationType.CBT);
		} catch (TransitionException e) {
			LOGGER.error("Error during server start while checking job statuses for JVM crash ! ", e);
		}

		try {
			handleJVMCrash(MigrationType.CFT);
		} catch (TransitionException e) {
			LOGGER.error("Error during server start while checking job statuses for JVM crash ! ", e);
		}

		/***
		 * Adding a shutdown hook for the job manager.
		 */
		TransitionShutdownHook sHook = new TransitionShutdownHook();
		// Registered only after both scans, so in test mode execution never reaches this point.
		Runtime.getRuntime().addShutdownHook(sHook);

	}

	/**
	 * Checks for the existence of the job directory, and if not found, it will
	 * attempt to create the directory.
	 */
	private void checkForJobsDir() {
		// A failed mkdirs is only logged, so startup goes on even without a jobs directory.
		if (!transitionEnvironmentProperties.getJobsDir().exists()) {
			// Attempt to create the directory
			if (!transitionEnvironmentProperties.getJobsDir().mkdirs()) {
				LOGGER.error("Unable to create a directory: " + transitionEnvironmentProperties.getJobsDir());
			}
		}
	}
	
	/**
	 * Looks at every argument, e.g. {"-x", "-TESTTPE"} turns testing on; without the flag the
	 * method does nothing. args must not be null, since the for-each loop dereferences it.
	 */
	private static void testTpe(String args[]) throws TransitionMessagesException, TransitionSessionException {
		boolean testing = false;
		for (String arg : args) {
			if (arg.equalsIgnoreCase(ARG_TEST))
				testing = true;
		}
		if (testing) {
			// Builds config/jobs itself with single-level mkdir calls, so the config directory's
			// parent must already exist; a failure throws an unchecked RuntimeException that
			// escapes init.
			File configDir = TransitionEnvironmentProperties.CONFIG_DIR.get(TransitionOptionValueStore.getOptionValueStore());
			File jobsDir = new File(configDir, "jobs");
			if (!configDir.exists()) {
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
				// The session is created only when absent, so repeated test runs reuse
				// crashTestSession.
				if (!TransitionSession.exists(TS_NAME)) {
					TransitionSession.createTransitionSession(TS_NAME, TransitionSessionType.PRIMARY);
				}
			} catch (TransitionException e) {
				LOGGER.error("Error while creating transition session ! ", e);
				throw new RuntimeException(e);
			}
			LOGGER.info("Testing JVM crash scenario");
			LOGGER.info("Creating Jobs");
			// Five PRECHECK test jobs are submitted; a failure for one is logged and the loop goes
			// on to the next.
			for (int i = 0; i < 5; i++) {
				try {
					JobUtil.executeJob(new TestJvmCrashJob(TS_NAME, TransitionOperation.PRECHECK));
				} catch (JobManagerException e) {
					LOGGER.error("Error while executing job ", e);
				}
			}
			LOGGER.info("Done creating the Jobs, Exiting..");
			// halt ends the process at once with status 1, without running any registered shutdown
			// hooks.
			Runtime.getRuntime().halt(1);
		}
	}

	/**
	 * Throws only from the null-list check; errors for a single project are caught and logged
	 * inside the loop.
	 */
	private static void handleJVMCrash(final MigrationType migrationType) throws TransitionException {

		
		// Getting all the migration Projects available in the system
		final String projectList[] = CommonProjectPathUtils.getMigrationProjectNames(migrationType);

		// A null list is taken to mean the type's top directory is missing, and the whole type is
		// skipped with an exception that init logs.
		if(null == projectList) {
			if(MigrationType.CBT == migrationType) {
				throw new TransitionException("CBT Session top directory does not exist!");
			}
			
			else if(MigrationType.CFT == migrationType) {
				throw new TransitionException("CFT Project top directory does not exist!");
			}
		}
		
		for (final String projectName : projectList) {
			// Considering the Crash identification if it is either a CBT or CFT
			// Session
			try {
				final NavigableSet<AbstractJob> jobSet = JobUtil.getJobSortedSet(migrationType, projectName);
				for (final AbstractJob jobInfo : jobSet) {
					// INIT, QUEUED and RUNNING are the unfinished states; a job still in one of
					// them at startup is treated as left over from a process that stopped before
					// finishing it.
					if (((jobInfo.getJobStatus() == JobInfo.JobStatus.INIT || jobInfo.getJobStatus() == JobInfo.JobStatus.QUEUED)
							|| jobInfo.getJobStatus() == JobInfo.JobStatus.RUNNING)) {
						LOGGER.info("Job " + jobInfo.getUniqueId() + " crashed");
						jobInfo.setJobStatus(JobInfo.JobStatus.CRASHED);
					}
				}

			} catch (final TransitionException e) {
				LOGGER.error("Error during server start while checking job statuses for JVM crash for project: "
						+ projectName + " of migration type: " + migrationType.getShortName(), e);

			}

			// The project status update runs even when reading the job set failed, in its own try
			// block.
			try {
				if (MigrationType.CFT == migrationType) {
					updateCFTProjectStatus(projectName);
				}
			} catch (TransitionException e) {
				LOGGER.error("Error during server start while checking project status for JVM crash for project: "
						+ projectName + " of migration type: " + migrationType.getShortName(), e);
			}

		}
	}

	private static void updateCFTProjectStatus(final String projectName) throws TransitionSessionException {
		final JsonTransitionCFTProjectPojo project = TransitionCFTProjectUtil.getJsonTransitionCFTProject(projectName);
		Map<TransitionCFTProjectStatus, TransitionCFTProjectStatus> failedStatusMap = CftProjectStateUtil
				.getFailedStatusMapForOperationStatus();
		// The map pairs an operation status with its failed status; a forward status with no entry
		// gives null and the project is left unchanged.
		TransitionCFTProjectStatus failedProjectStatus = failedStatusMap.get(project.getForwardStatus());
		if (failedProjectStatus != null) {
			TransitionCFTProjectUtil.setProjectForwardStatus(projectName, failedProjectStatus);
		}

	}
}
