/*
 * Runs transition jobs on one shared, bounded thread pool whose sizes, queue length and keep-alive
 * time are read from configuration when the class loads. execute marks a job QUEUED and creates
 * three file-system links to its job file before passing it to the pool. beforeExecute marks it
 * RUNNING. afterExecute records the end time, writes audit-log entries, releases the session's
 * controller lock and marks the job COMPLETED or ABORTED. Failures at any stage go through
 * abortJob, which marks the job ABORTED, releases the lock and removes the job from the queue.
 * Every Runnable given to the pool must be an AbstractJob, since each hook casts it.
 */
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

public final class TransitionThreadPoolExecutor extends ThreadPoolExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionThreadPoolExecutor.class);

    /**
     * These values are read once at class load; later changes in the option store do not reach the
     * running pool.
     */
    private static int workQueueSize = TransitionEnvironmentProperties.JOB_MANAGER_WORK_QUEUE_SIZE
            .get(TransitionOptionValueStore.getOptionValueStore());
    private static int corePoolSize = TransitionEnvironmentProperties.CORE_POOL_SIZE
            .get(TransitionOptionValueStore.getOptionValueStore());
    private static int maxPoolSize = TransitionEnvironmentProperties.MAX_POOL_SIZE
            .get(TransitionOptionValueStore.getOptionValueStore());
    /**
     * Converted with intValue and later passed with TimeUnit.SECONDS, so the configured value
     * counts seconds.
     */
    private static long keepAliveTime =
            TransitionEnvironmentProperties.KEEP_ALIVE_TIME
                    .get(TransitionOptionValueStore.getOptionValueStore()).intValue();
    /**
     * Bounded to workQueueSize entries; when it is full and maxPoolSize threads are busy,
     * ThreadPoolExecutor hands new jobs to TransitionRejectedExecutionHandler.
     */
    private static ArrayBlockingQueue<Runnable> workQueue;

    /**
     * Name of the per-operation link that execute replaces on each submission to point at the
     * newest job of that operation.
     */
    public static final String LATEST_NAME =
            TransitionEnvironmentProperties.LATEST_SYM_LINK
                    .get(TransitionOptionValueStore.getOptionValueStore());

    private static TransitionThreadPoolExecutor ttpeInstance;

    static {
        // The queue is built before the instance because the constructor takes it; the size fields
        // above are already set by textual order of static initialization.
        workQueue = new ArrayBlockingQueue<Runnable>(workQueueSize);
        ttpeInstance = new TransitionThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                workQueue, new TransitionRejectedExecutionHandler());
    }

    /**
     * Private, so the instance from the static block is the only one; worker threads are named
     * job-mngr-0, job-mngr-1 and so on.
     */
    private TransitionThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                new ThreadFactoryBuilder().setNameFormat("job-mngr-%d").build(), handler);
    }

    /**
     * Instead of returning null, logs, dumps the stack and throws an unchecked exception.
     */
    public static TransitionThreadPoolExecutor getInstance() {

        if (null == ttpeInstance) {
            LOGGER.error("TransitionThreadPoolExecutor instance is null");
            Thread.dumpStack();
            throw new RuntimeException();
        }

        return ttpeInstance;
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        AbstractJob job = (AbstractJob) runnable;
        // MDC tags this worker thread's log lines, including those from the registered handlers,
        // with session and operation name; both keys are removed before the method ends.
        MDC.put("session-name", job.getJobInfo().getSessionName());
        MDC.put("operation-name", SessionUtil.getTransitionOperationStr(job.getJobInfo().getTransitionOp()));
        boolean aborted = false;
        // Logging handlers are added to the job each time this hook runs for it.
        registerBeforeExecuteHandlers(job);
        registerAfterExecuteHandlers(job);

        try {
            // If RUNNING cannot be stored, the job is aborted, the superclass hook is skipped and
            // a RuntimeException is thrown after cleanup; ThreadPoolExecutor then does not run the
            // task.
            job.setJobStatus(JobInfo.JobStatus.RUNNING);
        } catch (JobManagerException e) {
            aborted = true;
            LOGGER.error(
                    "beforeExecute: Starting the job failed for operation '" + job.getTransitionOperation()
                            + "'. UUID generated for job is '" + job.getUniqueId() + "', transition session name '"
                            + job.getTransitionSessionName() + "'",
                    e);
            abortJob(job);
        }
        if (!aborted) {
            super.beforeExecute(thread, runnable);
        }

        if (job.getJobInfo() != null) {
            // The start time is set even for a job aborted above.
            job.getJobInfo().setStartTime(new GregorianCalendar().getTimeInMillis());
        }
        MDC.remove("session-name");
        MDC.remove("operation-name");
        if (aborted) {
            throw new RuntimeException("Job was aborted before it started.");
        }
    }

    private void registerBeforeExecuteHandlers(AbstractJob job) {
        job.addBeforeExecuteHandler(new TransitionJobLoggingBeforeExecHandler());
    }

    private void registerAfterExecuteHandlers(AbstractJob job) {
        job.addAfterExecuteHandler(new TransitionJobLoggingAfterExecHandler());
    }

    /**
     * The lock is released in finally, so it is freed even when ABORTED cannot be stored. remove
     * then drops the job from the work queue; for a job that is running or was never queued it
     * changes nothing.
     */
    private void abortJob(AbstractJob job) {
        try {
            job.setJobStatus(JobInfo.JobStatus.ABORTED);
        } catch (JobManagerException e1) {
            LOGGER.error("abortJob: Setting Job status as ABORTED failed", e1);
        } finally {
            TransitionLocks.release7ModeCModeControllerLock(job.getTransitionSessionName());
        }
        getInstance().remove(job);
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        AbstractJob job = (AbstractJob) runnable;
        try {
            MDC.put("session-name", job.getJobInfo().getSessionName());
            MDC.put("operation-name", SessionUtil.getTransitionOperationStr(job.getJobInfo().getTransitionOp()));
            // End time is recorded before the audit entries so they can include it.
            job.getJobInfo().setEndTime(new GregorianCalendar().getTimeInMillis());
            // Log the job results to audit.log
            if (job.isCbtJob()) {
                // For CBT jobs, PRECHECK, START, PRECUTOVER, CUTOVER and ABORT results also go to
                // EMS, and any other operation goes only to the audit log; CFT jobs always go to
                // both.
                if (job.getTransitionOperation() == TransitionOperation.PRECHECK
                        || job.getTransitionOperation() == TransitionOperation.START
                        || job.getTransitionOperation() == TransitionOperation.PRECUTOVER
                        || job.getTransitionOperation() == TransitionOperation.CUTOVER
                        || job.getTransitionOperation() == TransitionOperation.ABORT) {
                    job.logJobResultToAuditLogAndEms();
                } else {
                    job.logJobResultToAuditLog();
                }
            }

            if (job.isCftJob()) {
                job.logJobResultToAuditLogAndEms();
            }

        } finally {
            // Released in finally so a failure while logging still frees the session's lock before
            // the status is set.
            TransitionLocks.release7ModeCModeControllerLock(job.getJobInfo().getSessionName());
        }
        try {
            // A normal return sets COMPLETED; a JobTerminateException also counts as completed,
            // and any other throwable aborts the job.
            if (throwable == null) {
                job.setJobStatus(JobInfo.JobStatus.COMPLETED);
            } else {
                // A terminated job counts as completed; any other throwable aborts the job.
                if (throwable instanceof JobTerminateException) {
                    job.setJobStatus(JobInfo.JobStatus.COMPLETED);
                    LOGGER.error("Job was terminated by the operation.", throwable);
                } else {
                    // For all other exceptions.
                    LOGGER.error("Job crashed.", throwable);
                    abortJob(job);
                }
            }
        } catch (JobManagerException e) {
            LOGGER.error("afterExecute: Completing  the job failed for operation '" + job.getTransitionOperation()
                    + "'. UUID generated for job is '" + job.getUniqueId() + "', transition session name '"
                    + job.getTransitionSessionName() + "'", e);
            // If the final status cannot be stored, the job is aborted; abortJob releases the lock
            // again.
            abortJob(job);
        }
        MDC.remove("session-name");
        MDC.remove("operation-name");
    }

    @Override
    public void execute(Runnable runnable) {
        // The job reaches the pool only when QUEUED is stored and all three links are created.
        // Otherwise it is aborted and super.execute is never called, so the caller sees no
        // exception.
        AbstractJob job = (AbstractJob) runnable;

        boolean aborted = false;
        try {
            job.setJobStatus(JobInfo.JobStatus.QUEUED);
        } catch (JobManagerException e) {
            aborted = true;
            LOGGER.error(
                    "execute: Setting Job status as QUEUED failed for operation '" + job.getTransitionOperation()
                            + "'. UUID generated for job is '" + job.getUniqueId() + "', transition session name '"
                            + job.getTransitionSessionName() + "'",
                    e);
            abortJob(job);
        }
        if (!aborted) {
            try {
                // Example: for session directory D, the links are D/<operation>/<job file name>,
                // D/<operation>/LATEST_NAME and D/latestProjectOperation.job, each pointing at the
                // job file for the job's UUID.
                File sessiondir =
                        ProjectPathUtils.getTransitionProjectDir(job.getMigrationType(),
                                job.getTransitionSessionName());
                String linkName = sessiondir.toString() + File.separator + job.getTransitionOperation()
                        + File.separator + JobUtil.getJobFileName(job);
                String target = JobUtil
                        .getJobFilePath(job.getUniqueId().toString()).toString();
                String operationLatest = sessiondir.toString() + File.separator + job.getTransitionOperation()
                        +  File.separator + LATEST_NAME;
                String projectLatest = sessiondir.toString() + File.separator + "latestProjectOperation.job";
                if (!createShortcut(linkName, target, operationLatest, projectLatest, job.getJobInfo())) {
                    LOGGER.error(
                            "Creating symbolic links failed. Link name: " + linkName + " Target:  " + target
                                    + " Latest: "
                                    + operationLatest);
                    // Thrown into the catch below, so a link failure aborts the job like any other
                    // exception.
                    throw new JobManagerInternalException("Creating symbolic links failed!");
                }
            } catch (Exception e) {
                aborted = true;
                LOGGER.error(
                        "execute: Executing the job failed for operation '" + job.getTransitionOperation()
                                + "'. UUID generated for job is '" + job.getUniqueId()
                                + "', transition session name '"
                                + job.getTransitionSessionName() + "'",
                        e);
                abortJob(job);
            }
        }
        if (!aborted) {
            super.execute(runnable);
        }
    }

    /**
     * Creates the per-job link without replacing an existing file, then replaces the two latest
     * links. createSymbolicLink only logs errors, so the result is checked afterwards. On Linux
     * each path must be a symbolic link; on Windows each path must exist, and File.exists follows
     * the link to its target. On any other OS nothing is created and false is returned, which
     * makes execute abort the job.
     */
    private boolean createShortcut(String operationJobLinkPath, String targetFile, String operationLatestJobLinkPath,
            String projectLatestJobLinkPath, JobInfo jobInfo)
            throws IOException, InterruptedException {
        String winOperationJobLinkPath = "";
        String winTargetFile = "";
        String winOperationLatestJobPath = "";
        String winProjectLatestJobPath = "";
        boolean status = false;
        if (SystemUtils.IS_OS_LINUX) {
            Path target = Paths.get(targetFile);
            LOGGER.debug("Linking Linux: " + operationJobLinkPath + " -> " + targetFile);
            createSymbolicLink(Paths.get(operationJobLinkPath), target, false);
            LOGGER.debug("latest Linux: " + operationLatestJobLinkPath);
            createSymbolicLink(Paths.get(operationLatestJobLinkPath), target, true);
            LOGGER.debug("latestProject Linux: " + projectLatestJobLinkPath);
            createSymbolicLink(Paths.get(projectLatestJobLinkPath), target, true);
        } else if (SystemUtils.IS_OS_WINDOWS) {
            // Windows paths are converted to backslash separators, and the converted paths are the
            // ones checked below.
            winOperationJobLinkPath = FilenameUtils.separatorsToWindows(operationJobLinkPath);
            winTargetFile = FilenameUtils.separatorsToWindows(targetFile);
            winOperationLatestJobPath = FilenameUtils.separatorsToWindows(operationLatestJobLinkPath);
            winProjectLatestJobPath = FilenameUtils.separatorsToWindows(projectLatestJobLinkPath);
            Path target = Paths.get(winTargetFile);
            LOGGER.debug("Linking Windows: " + winOperationJobLinkPath + " -> " + winTargetFile);
            createSymbolicLink(Paths.get(winOperationJobLinkPath), target, false);
            LOGGER.debug("latestWin: " + winOperationLatestJobPath);
            createSymbolicLink(Paths.get(winOperationLatestJobPath), target, true);
            LOGGER.debug("latestWinProject: " + winProjectLatestJobPath);
            createSymbolicLink(Paths.get(winProjectLatestJobPath), target, true);
        }

        if (SystemUtils.IS_OS_LINUX) {
            status = (FileUtils.isSymlink(new File(operationJobLinkPath))
                    && FileUtils.isSymlink(new File(operationLatestJobLinkPath))
                    && FileUtils.isSymlink(
                            new File(projectLatestJobLinkPath)));
        } else if (SystemUtils.IS_OS_WINDOWS) {
            status = (new File(winOperationJobLinkPath).exists()
                    && new File(winOperationLatestJobPath).exists()
                    && new File(winProjectLatestJobPath).exists());
        }
        return status;
    }

    /**
     * An IOException is logged and swallowed, including FileAlreadyExistsException when replace is
     * false and the link exists; callers must check the result. With replace, deleteIfExists
     * removes the old link itself, not the file it points to.
     */
    private static void createSymbolicLink(Path link, Path target, boolean replace) {
        try {
            if (replace) {
                Files.deleteIfExists(link);
            }
            Files.createSymbolicLink(link, target);
        } catch (IOException e) {
            LOGGER.error("Creating symbolic link " + link + " to " + target + " failed", e);
        }
    }

    /**
     * Runtime.exec splits the string on whitespace and runs it without a shell; the exit status is
     * logged after waitFor returns, then the output.
     */
    private static void executeCommand(String command) throws IOException, InterruptedException {
        LOGGER.debug("Executing CLI: " + command);
        Process process = Runtime.getRuntime().exec(command);
        LOGGER.debug("Exit status: " + process.waitFor());

        printStream(process);
    }

    /**
     * Logs all standard output at debug level, then reads standard error at error level only when
     * the exit value is nonzero.
     */
    private static void printStream(Process result) throws IOException {

        InputStream istrm = result.getInputStream();
        InputStreamReader istrmrdr = new InputStreamReader(istrm);
        BufferedReader buffrdr = new BufferedReader(istrmrdr);
        String data = null;
        while ((data = buffrdr.readLine()) != null) {
            LOGGER.debug("Output of command: " + data);
        }
        buffrdr.close();

        if (result.exitValue() != 0) {
            InputStream erstrm = result.getErrorStream();
            InputStreamReader erstrmrdr = new InputStreamReader(erstrm);
            BufferedReader buffrdrError = new BufferedReader(erstrmrdr);
            String error = null;
            while ((error = buffrdrError.readLine()) != null) {
                LOGGER.error("ErrorStream of command: " + error);
            }
            buffrdrError.close();
        }
    }
}
