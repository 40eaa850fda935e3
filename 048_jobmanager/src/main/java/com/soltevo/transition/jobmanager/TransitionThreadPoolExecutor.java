package com.soltevo.transition.jobmanager;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.JobTerminateException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ProjectPathUtils;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.TransitionLocks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * The TransitionThreadPoolExecutor for submitting the tasks. This class is a
 * singleton.
 */
public final class TransitionThreadPoolExecutor extends ThreadPoolExecutor
{
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionThreadPoolExecutor.class);

	// Define the work queue upper limit.
	private static int workQueueSize = (Integer) TransitionEnvironmentProperties.JOB_MANAGER_WORK_QUEUE_SIZE.get(TransitionOptionValueStore.getOptionValueStore());
	/**
	 * The pool grows past corePoolSize only once the bounded queue is full. For example, with core
	 * 2, max 4 and queue 10, four jobs run, ten wait, and the fifteenth goes to the rejection
	 * handler.
	 */
	private static int corePoolSize = (Integer) TransitionEnvironmentProperties.CORE_POOL_SIZE.get(TransitionOptionValueStore.getOptionValueStore());
	private static int maxPoolSize = (Integer) TransitionEnvironmentProperties.MAX_POOL_SIZE.get(TransitionOptionValueStore.getOptionValueStore());
	/**
	 * The property is read as an Integer and widened; it is used in seconds.
	 */
	private static long keepAliveTime = ((Integer) TransitionEnvironmentProperties.KEEP_ALIVE_TIME.get(TransitionOptionValueStore.getOptionValueStore())).intValue();

	/**
	 * Static fields initialise in textual order, so workQueueSize must be declared above this
	 * line.
	 */
	private static ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(workQueueSize);

	/*
	 * The name of the symbolic link that points to the latest job that was
	 * run for an operation.
	 */
	public static final String LATEST_NAME = (String) TransitionEnvironmentProperties.LATEST_SYM_LINK.get(TransitionOptionValueStore.getOptionValueStore());


	/**
	 * This must stay below the size fields and the queue. Placed earlier, it would see zero sizes
	 * and a null queue.
	 */
	private static TransitionThreadPoolExecutor ttpeInstance = new TransitionThreadPoolExecutor(corePoolSize,
			maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, new TransitionRejectedExecutionHandler());

	/**
	 * Update the thread pool execution parameters.
	 *
	 * @param corePoolSize
	 *            The number of threads to keep in the pool, even if they are
	 *            idle, unless allowCoreThreadTimeOut is set
	 * @param maximumPoolSize
	 *            The maximum number of threads to allow in the pool
	 * @param keepAliveTime
	 *            When the number of threads is greater than the core, this is
	 *            the maximum time that excess idle threads will wait for new
	 *            tasks before terminating.
	 * @param unit
	 *            The time unit for the keepAliveTime argument
	 * @param workQueue
	 *            The queue to use for holding tasks before they are executed.
	 *            This queue will hold only the Runnable tasks submitted by the
	 *            execute method
	 * @param handler
	 *            The handler to use when execution is blocked because the
	 *            thread bounds and queue capacities are reached
	 */
	private TransitionThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
			final TimeUnit unit, final BlockingQueue<Runnable> workQueue, final RejectedExecutionHandler handler)
	{
		// Worker threads are named job-mngr-0, job-mngr-1, and so on.
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				new ThreadFactoryBuilder().setNameFormat("job-mngr-%d").build(), handler);
	}
	/**
	 * Gets the single instance of TransitionThreadPoolExecutor.
	 *
	 * @return the single instance of TransitionThreadPoolExecutor
	 */
	public static TransitionThreadPoolExecutor getInstance()
	{
		// The instance is created during class initialisation, so null here means it was not
		// built.
		if (null == ttpeInstance)
		{
			LOGGER.error("TransitionThreadPoolExecutor instance is null");
			Thread.dumpStack();
			throw new RuntimeException();
		}

		return ttpeInstance; // NOSONAR
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.concurrent.ThreadPoolExecutor#beforeExecute(java.lang.Thread,
	 * java.lang.Runnable)
	 */
	@Override
	protected void beforeExecute(final Thread thread, final Runnable runnable)
	{
		// The MDC keys tag log lines on this worker thread and are removed before returning,
		// because pooled threads are reused for other projects.
		final AbstractJob job = (AbstractJob) runnable;
		MDC.put("project-name", job.getJobInfo().getSessionName());
		MDC.put("operation-name", SessionUtil.getTransitionOperationStr(job.getJobInfo().getTransitionOp()));

		boolean aborted = false;

		// Handlers are added on every run, just before the job starts, rather than at submission.
		registerBeforeExecuteHandlers(job);
		registerAfterExecuteHandlers(job);

		try
		{
			// A failure here makes the job ABORTED and throws, so ThreadPoolExecutor skips run()
			// for this job.
			job.setJobStatus(JobInfo.JobStatus.RUNNING);
		}
		catch (final JobManagerException e)
		{
			aborted = true;
			LOGGER.error("beforeExecute: " + "Starting the job failed for operation '" + job.getTransitionOperation()
			+ "'. UUID generated for job is '" + job.getUniqueId()
			+ "', transition project name '" + job.getTransitionSessionName()
			+ "'", e);

			abortJob(job);

			MDC.remove("project-name");
			MDC.remove("operation-name");
			// Throwing here keeps the executor from running the aborted job.
			throw new IllegalStateException("Starting the job failed, the job is not run.", e);
		}
		if (!aborted)
		{
			super.beforeExecute(thread, runnable);
		}
		// Store the start time before running the job.
		if (null != job.getJobInfo())
		{
			// The start time is taken only after the RUNNING status was stored.
			job.getJobInfo().setStartTime(new GregorianCalendar().getTimeInMillis());
		}

		MDC.remove("project-name");
		MDC.remove("operation-name");
	}

	private void registerBeforeExecuteHandlers(AbstractJob job)
	{
		job.addBeforeExecuteHandler(new TransitionJobLoggingBeforeExecHandler());
	}

	private void registerAfterExecuteHandlers(AbstractJob job)
	{
		job.addAfterExecuteHandler(new TransitionJobLoggingAfterExecHandler());
	}

	private void abortJob(AbstractJob job)
	{
		// The lock is released in finally, so it is freed even when ABORTED cannot be recorded.
		final String projectName = job.getTransitionSessionName();

		try
		{
			job.setJobStatus(JobInfo.JobStatus.ABORTED);
			JobUtil.updateCocProcessStatus(projectName);
		}
		catch (final JobManagerException e1)
		{
			LOGGER.error("abortJob: " + "Setting Job status as ABORTED failed", e1);
		}
		finally
		{
			TransitionLocks.release7ModeCModeControllerLock(projectName);
		}

		/*
		 * remove the job from the thread job executor and let
		 * the job and associated resources be GCed.
		 */
		TransitionThreadPoolExecutor.getInstance().remove(job);
	}

	/**
	 * Method invoked upon completion of job that allows for cleanup.
	 *
	 * @param runnable
	 *            the runnable task
	 * @param throwable
	 *            the throwable, if not null
	 */
	@Override
	protected void afterExecute(final Runnable runnable, final Throwable throwable)
	{
		final AbstractJob job = (AbstractJob) runnable;
		try {
			// afterExecute runs on the worker thread after run() returns or throws; throwable
			// holds what run() threw.
			MDC.put("project-name", job.getJobInfo().getSessionName());
			MDC.put("operation-name", SessionUtil.getTransitionOperationStr(job.getJobInfo().getTransitionOp()));

			final GregorianCalendar timeCal = new GregorianCalendar();
			// Set the endTime
			job.getJobInfo().setEndTime(timeCal.getTimeInMillis());

			// log the job summary in audit-log and ems for precheck, start, precutover,
			// cutover, abort and snaplock chain of custody job Type.
			if (job.isCbtJob()) {

				// For CBT jobs, only these operations also report to EMS; all other CBT operations
				// go to the audit log only.
				if (job.getTransitionOperation() == TransitionOperation.PRECHECK
						|| job.getTransitionOperation() == TransitionOperation.START
						|| job.getTransitionOperation() == TransitionOperation.PRECUTOVER
						|| job.getTransitionOperation() == TransitionOperation.CUTOVER
						|| job.getTransitionOperation() == TransitionOperation.ABORT
						|| job.getTransitionOperation() == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY) {
					job.logJobResultToAuditLogAndEms();
				} else {
					job.logJobResultToAuditLog();
				}
			}

			if (job.isCftJob()) {
				job.logJobResultToAuditLogAndEms();
			}
		} finally {
			// The lock is released even if audit or EMS logging throws. In that case the status
			// code below is not reached.
			TransitionLocks.release7ModeCModeControllerLock(job.getJobInfo().getSessionName());
		}

		try
		{
			// A normal return and a JobTerminateException both end as COMPLETED. Any other
			// throwable aborts the job.
			if (null == throwable)
			{
				job.setJobStatus(JobInfo.JobStatus.COMPLETED);
			}
			/*
			 * If this is a JobTerminateException, the job is completed and we
			 * have already made this call, so catch it and keep the completed
			 * status, but log the exception reason.
			 */
			else if (throwable instanceof JobTerminateException)
			{
				job.setJobStatus(JobInfo.JobStatus.COMPLETED);

				LOGGER.error("Job was terminated by the operation.", throwable);
			}
			/*
			 * Otherwise the job crashed.
			 */
			else
			{
				LOGGER.error("Job crashed.", throwable);
				abortJob(job);
			}
		}
		catch (final JobManagerException e)
		{
			LOGGER.error("afterExecute: " + "Completing  the job failed for operation '"
					+ job.getTransitionOperation() + "'. UUID generated for job is '" + job.getUniqueId()
					+ "', transition project name '" + job.getTransitionSessionName() + "'", e);

			abortJob(job);
		}
		MDC.remove("project-name");
		MDC.remove("operation-name");
	}

	/**
	 * Executes the task at some point in the future. The task may execute in a
	 * new thread or in an existing pooled thread. If the task cannot be
	 * submitted for execution, either because this executor has been shutdown
	 * or because its capacity has been reached, the task is handled by the
	 * current RejectedExecutionHandler.
	 */
	@Override
	public void execute(final Runnable runnable)
	{
		// Order matters: QUEUED is stored, then the latest links are created, then the job is
		// handed to the pool. Any failure aborts the job and it is never submitted, so the
		// rejection handler does not see it.
		final AbstractJob job = (AbstractJob) runnable;

		boolean aborted = false;
		try
		{
			// Keep the job in QUEUED state for now. It will be set to
			// RUNNING state in beforeExecute
			job.setJobStatus(JobInfo.JobStatus.QUEUED);
		}
		catch (final JobManagerException e)
		{
			aborted = true;
			LOGGER.error("execute: " + "Setting Job status as QUEUED failed for operation '"
					+ job.getTransitionOperation() + "'. UUID generated for job is '" + job.getUniqueId()
					+ "', transition project name '" + job.getTransitionSessionName() + "'",
					e);
			abortJob(job);
		}

		if (!aborted)
		{
			try
			{
				/*
				 * This code here is only used to create the symbolic links.
				 */
				final File sessiondir = ProjectPathUtils.getTransitionProjectDir(job.getMigrationType(),
						job.getTransitionSessionName());
				final String target = JobUtil.getJobFilePath(job.getUniqueId().toString()).toString();
				// For example, <sessiondir>/<operation>/<LATEST_NAME> and
				// <sessiondir>/latestProjectOperation.job both point at this job's file.
				final String operationLatest = sessiondir.toString() + File.separator + job.getTransitionOperation()
				+ File.separator + LATEST_NAME;
				final String projectLatest = sessiondir.toString() + File.separator + "latestProjectOperation.job";

				// Create symbolic links for 'latest' operation & project.
				if (!createShortcut(target, operationLatest, projectLatest, job.getJobInfo()))
				{
					LOGGER.error("Creating symbolic links failed." + " Target:  " + target + " Latest: "
							+ operationLatest);
					// Any exception in this block, including this one, aborts the job in the catch
					// below.
					throw new JobManagerInternalException("Creating symbolic links failed!");
				}
			}
			catch (final Exception e)
			{
				aborted = true;
				LOGGER.error("execute: " + "Executing the job failed for operation '" + job.getTransitionOperation()
				+ "'. UUID generated for job is '" + job.getUniqueId()
				+ "', transition project name '" + job.getTransitionSessionName()
				+ "'", e);
				abortJob(job);
			}
		}

		if (!aborted)
		{
			// The pool may still reject the job here, and the rejection handler then sets its
			// status.
			super.execute(runnable);
		}
	}

	/**
	 * Create symbolic links of the latest job file for the operation and for the project.
	 *
	 * @return true if the symbolic links are created successfully
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private boolean createShortcut(String targetFile, String operationLatestJobLinkPath, String projectLatestJobLinkPath, JobInfo jobInfo) throws IOException, InterruptedException {
		// Link paths.
		String operationLatestJobLinkCommand = " ";
		String projectLatestJobLinkCommand = " ";
		String latestWinDeleteCommand = " ";
		String latestWinProjectDeleteCommand = " ";
		String winTargetFile = "";
		String winOperationLatestJobPath = "";
		String winProjectLatestJobPath = "";
		boolean status = false;

		// Linux commands
		if (SystemUtils.IS_OS_LINUX)
		{
			// On Linux this string is only logged. The array form below is what runs, so a path
			// containing spaces stays one argument.
			operationLatestJobLinkCommand = "ln -s -f " + targetFile + " " + operationLatestJobLinkPath;
			LOGGER.debug("latestCommand Linux: " + operationLatestJobLinkCommand);

			projectLatestJobLinkCommand = "ln -s -f " + targetFile + " " + projectLatestJobLinkPath;
			LOGGER.debug("latestCommandProject Linux: " + projectLatestJobLinkCommand);
		}
		else
			// Windows commands
			if (SystemUtils.IS_OS_WINDOWS)
			{
				winTargetFile = FilenameUtils.separatorsToWindows(targetFile);
				winOperationLatestJobPath = FilenameUtils.separatorsToWindows(operationLatestJobLinkPath);
				winProjectLatestJobPath = FilenameUtils.separatorsToWindows(projectLatestJobLinkPath);

				// mklink will not overwrite, so on Windows the old links are deleted first. ln -f
				// on Linux replaces them in place.
				latestWinDeleteCommand = "cmd.exe /C del \"" + winOperationLatestJobPath + "\"";
				LOGGER.debug("latestWin: " + latestWinDeleteCommand);

				latestWinProjectDeleteCommand = "cmd.exe /C del \"" + winProjectLatestJobPath + "\"";
				LOGGER.debug("latestWinProject: " + winProjectLatestJobPath);

				// mklink takes the link path first and the target second; without /D it creates a
				// file link.
				operationLatestJobLinkCommand = "cmd.exe /C mklink \"" + winOperationLatestJobPath + "\"  \"" + winTargetFile + "\"";
				LOGGER.debug("latestCommand Windows: " + operationLatestJobLinkCommand);

				projectLatestJobLinkCommand = "cmd.exe /C mklink \"" + winProjectLatestJobPath + "\"  \"" + winTargetFile + "\"";
				LOGGER.debug("latestCommandProject Windows: " + projectLatestJobLinkCommand);
			}

		// Delete the current latest Jobs.
		if (SystemUtils.IS_OS_WINDOWS)
		{
			// Exit codes are not checked here. Success is judged by the file checks at the end.
			executeCommand(latestWinDeleteCommand);
			executeCommand(latestWinProjectDeleteCommand);
		}

		// Create new latest job symbolic links.
		if (SystemUtils.IS_OS_LINUX)
		{
			executeCommand(new String[] { "ln", "-s", "-f", targetFile, operationLatestJobLinkPath });
			executeCommand(new String[] { "ln", "-s", "-f", targetFile, projectLatestJobLinkPath });
		}
		else
		{
			executeCommand(operationLatestJobLinkCommand);
			executeCommand(projectLatestJobLinkCommand);
		}

		if (SystemUtils.IS_OS_LINUX)
		{
			// On an OS that is neither Linux nor Windows, status stays false and execute aborts
			// the job.
			status = FileUtils.isSymlink(new File(operationLatestJobLinkPath))
					&& FileUtils.isSymlink(new File(projectLatestJobLinkPath));
		}
		else
			if (SystemUtils.IS_OS_WINDOWS)
			{
				// On Windows only the existence of the link paths is checked, not that they are
				// links.
				status = new File(winOperationLatestJobPath).exists()
						&& new File(winProjectLatestJobPath).exists();
			}
		return status;
	}

	/**
	 * Executes a command.
	 *
	 * @param command
	 *            the command.
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private static void executeCommand(final String command) throws IOException, InterruptedException
	{
		LOGGER.debug("Executing CLI: " + command);
		// waitFor blocks until the process ends; stdout is read only afterwards.
		final Process process = Runtime.getRuntime().exec(command);
		LOGGER.debug("Exit status: " + process.waitFor());
		printStream(process);
	}

	/**
	 * Executes a command given as separate arguments.
	 *
	 * @param command
	 *            the command and its arguments.
	 * @throws IOException
	 * @throws InterruptedException
	 */
	private static void executeCommand(final String[] command) throws IOException, InterruptedException
	{
		LOGGER.debug("Executing CLI: " + Arrays.toString(command));
		final Process process = Runtime.getRuntime().exec(command);
		LOGGER.debug("Exit status: " + process.waitFor());
		printStream(process);
	}


	/**
	 * Prints the output stream to the logger.
	 *
	 * @param result
	 *            the Process.
	 * @throws IOException
	 */
	private static void printStream(final Process result) throws IOException
	{
		// Get the input stream and read from it
		final InputStream istrm = result.getInputStream();
		final InputStreamReader istrmrdr = new InputStreamReader(istrm);
		final BufferedReader buffrdr = new BufferedReader(istrmrdr);
		String data = null;
		while ((data = buffrdr.readLine()) != null)
		{
			LOGGER.debug("Output of command: " + data);
		}
		buffrdr.close();
		// stderr is read only on a nonzero exit; exitValue is safe because waitFor has already
		// returned.
		if (result.exitValue() != 0)
		{
			final InputStream erstrm = result.getErrorStream();
			final InputStreamReader erstrmrdr = new InputStreamReader(erstrm);
			final BufferedReader buffrdrError = new BufferedReader(erstrmrdr);
			String error = null;
			while ((error = buffrdrError.readLine()) != null)
			{
				LOGGER.error("ErrorStream of command: " + error);
			}
			buffrdrError.close();
		}
	}

}
