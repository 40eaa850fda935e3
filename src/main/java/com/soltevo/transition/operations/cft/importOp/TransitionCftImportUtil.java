package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.ontap.api.job.JobInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesStartRequest;
import com.soltevo.ontap.api.storagetransition.TransAggrInfo;
import com.soltevo.ontap.api.storagetransition.TransVolInfo;
import com.soltevo.transition.cft.project.exception.TransitionCFTTimeoutException;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers of the CFT import and commit steps: composing the storage transition start requests and
 * waiting for the cluster jobs these requests start.
 */
public final class TransitionCftImportUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftImportUtil.class);

    /**
     * Time between two job status queries.
     */
    private static final long POLL_INTERVAL_IN_MILLS = 10 * 1000L;
    /**
     * Longest wait for one cluster job to terminate.
     */
    private static final long JOB_TIMEOUT_IN_MILLS = 2 * 60 * 60 * 1000L;
    /**
     * Cluster job states after which a job no longer runs.
     */
    private static final List<String> TERMINAL_JOB_STATES = Arrays.asList("success", "failure", "error", "dead",
            "unknown");

    /**
     * Not instantiable; the class holds only static helpers.
     */
    private TransitionCftImportUtil() {
    }

    /**
     * Waits until no job of the given category and type is running on the cluster.
     */
    public static void pollAndWaitForTransJobToTerminate(OnTapGenericCModeOps genericCModeOps, String jobCategory,
            String jobType) throws CredentialBankException, ZapiExecutionException, TransitionCFTTimeoutException {
        // The timeout counts from here for the whole call. If several jobs run one after another,
        // they share the single limit rather than each getting one.
        long startTime = System.currentTimeMillis();
        while (true) {
            JobInfo runningJob = null;
            // The scan stops at the first running job. The next poll re-reads the whole list, so
            // jobs started in the meantime are waited on too.
            for (JobInfo jobInfo : genericCModeOps.fetchJobInfos(jobCategory, jobType)) {
                if (!isJobTerminated(jobInfo)) {
                    runningJob = jobInfo;
                    break;
                }
            }
            // An empty list, or one holding only terminated jobs, ends the wait at once.
            if (runningJob == null) {
                return;
            }
            LOGGER.debug("Job '" + runningJob.getJobId() + "' of category '" + jobCategory + "' and type '" + jobType
                    + "' is in state '" + runningJob.getJobState() + "'. Waiting for it to terminate.");
            waitOrTimeout(startTime, runningJob.getJobId());
        }
    }

    /**
     * Waits until the cluster job with the given id is no longer running. A job the cluster no
     * longer lists counts as terminated.
     */
    public static void pollAndWaitForTransJobToTerminate(OnTapGenericCModeOps genericCModeOps, BigInteger jobId)
            throws CredentialBankException, ZapiExecutionException, TransitionCFTTimeoutException {
        long startTime = System.currentTimeMillis();
        while (true) {
            JobInfo jobInfo = genericCModeOps.fetchJobInfo(jobId);
            if (jobInfo == null || isJobTerminated(jobInfo)) {
                return;
            }
            LOGGER.debug("Job '" + jobId + "' is in state '" + jobInfo.getJobState()
                    + "'. Waiting for it to terminate.");
            waitOrTimeout(startTime, jobId);
        }
    }

    /**
     * Builds the aggregate transition start request for the aggregates of one batch that go to the
     * given target node. An aggregate with an entry in {@code aggrUUIDtoNewName} is renamed.
     */
    public static StorageTransitionAggregatesStartRequest composeAggrTransStartRequest(UUID projectUUID,
            String targetNodeName, List<TransitionCFTAggregateInfo> aggrsBatch, List<String> ignorableErrors,
            Map<String, String> aggrUUIDtoNewName) {
        List<TransAggrInfo> aggrTransAttrs = new ArrayList<>();
        for (TransitionCFTAggregateInfo aggrInfo : aggrsBatch) {
            TransAggrInfo transAggrInfo = new TransAggrInfo().withAggrUuid(aggrInfo.getAggrUUID());
            // A null map means no renames. A key mapped to null still calls setAggrNewName, with
            // null.
            if (aggrUUIDtoNewName != null && aggrUUIDtoNewName.containsKey(aggrInfo.getAggrUUID())) {
                transAggrInfo.setAggrNewName(aggrUUIDtoNewName.get(aggrInfo.getAggrUUID()));
            }
            aggrTransAttrs.add(transAggrInfo);
        }
        // The project UUID is the session id, so every batch of one project is sent under the same
        // session.
        return new StorageTransitionAggregatesStartRequest().withSessionId(projectUUID.toString())
                .withNodeName(targetNodeName).withAggrTransAttr(aggrTransAttrs).withIgnoreErrors(ignorableErrors);
    }

    /**
     * Builds the volume transition start request for the volumes of one batch. Each volume goes to
     * the SVM its vFiler is mapped to, in the aggregate it had on the 7-Mode controller.
     */
    public static StorageTransitionVolumesStartRequest composeVolTransStartRequest(UUID projectUUID,
            List<TransitionCFTVolumeInfo> volBatch, Map<String, String> volUuidToVfilerNameMap,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap, Map<String, String> vfilerNameToSVMNameMap,
            List<String> ignorableErrors) {
        List<TransVolInfo> volTransAttrs = new ArrayList<>();
        for (TransitionCFTVolumeInfo volInfo : volBatch) {
            String vfilerName = volUuidToVfilerNameMap.get(volInfo.getVolUUID());
            // Aggregates are matched by their 7-Mode name. When none matches, the volume's own
            // stored aggregate UUID is sent instead.
            TransitionCFTAggregateInfo aggrInfo = aggrName7ModeToInfoMap.get(volInfo.getAggrName7Mode());
            volTransAttrs.add(new TransVolInfo().withVolUuid(volInfo.getVolUUID())
                    .withContainingAggrUuid(aggrInfo != null ? aggrInfo.getAggrUUID() : volInfo.getAggrUUID())
                    .withVserver(vfilerNameToSVMNameMap.get(vfilerName))
                    .withVolNewName(volInfo.getVolNameCMode()));
        }
        return new StorageTransitionVolumesStartRequest().withSessionId(projectUUID.toString())
                .withVolTransAttr(volTransAttrs).withIgnoreErrors(ignorableErrors);
    }

    private static boolean isJobTerminated(JobInfo jobInfo) {
        // Any state not in TERMINAL_JOB_STATES, including a null state, counts as still running.
        // The comparison is exact and case-sensitive.
        return TERMINAL_JOB_STATES.contains(jobInfo.getJobState());
    }

    private static void waitOrTimeout(long startTime, BigInteger jobId) throws TransitionCFTTimeoutException {
        // The limit is checked before sleeping. With 10 s polls and a 2 h limit (7,200,000 ms),
        // one wait runs about 720 polls, and the throw comes at the first check past the limit.
        if (System.currentTimeMillis() - startTime > JOB_TIMEOUT_IN_MILLS) {
            throw new TransitionCFTTimeoutException(JOB_TIMEOUT_IN_MILLS, jobId);
        }
        try {
            Thread.sleep(POLL_INTERVAL_IN_MILLS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored before throwing so callers still see the interrupt.
            // The exception then carries the elapsed time, not the configured limit.
            Thread.currentThread().interrupt();
            throw new TransitionCFTTimeoutException(System.currentTimeMillis() - startTime, jobId);
        }
    }
}
