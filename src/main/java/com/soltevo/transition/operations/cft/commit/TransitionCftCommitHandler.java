/*
 * Commits the transitioned aggregates of a CFT project on the cluster and records each outcome as
 * a result entry on the job. A run goes through prechecks, then a check that both target nodes are
 * in precommit, then batched commit-start calls, and finally ends precommit and purges the session
 * data. The prechecks wait for running commit jobs, refresh aggregate and volume status into the
 * project, sort the aggregates, and check online state, space and volumes. Each batch is followed
 * by job polling and a status refresh. The eligible-aggregate list built in the prechecks is
 * passed to every later step. After the prechecks and after committing, the job is terminated if
 * any entry so far marked it unsuccessful.
 */
package com.soltevo.transition.operations.cft.commit;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.storagetransition.StorageTransitionCommitStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionCommitStartResponse;
import com.soltevo.ontap.api.storagetransition.StorageTransitionPrecommitStatusInfo;
import com.soltevo.ontap.api.storagetransition.TransCommitInfo;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.cft.project.TransitionCftUtils;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.cft.project.exception.TransitionCFTTimeoutException;
import com.soltevo.transition.common.cft.utils.CftAffectedCommonResource;
import com.soltevo.transition.common.constants.AggregateStateConstants;
import com.soltevo.transition.common.constants.OntapCftIgnoreableErrors;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.MsgKey;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.importOp.TransitionCftImportUtil;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Everything kept in fields is read once at construction; state for a single run lives only in the
 * lists passed between the private methods.
 */
public class TransitionCftCommitHandler extends TransitionCftCommitAbstractOp {
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftCommitHandler.class);
    /**
     * Category and job type passed by verifyIfAnyCommitJobRunningInCluster when waiting for a
     * commit-start job already running on the cluster.
     */
    private static final String STORAGE_TRANSITION_JOB_CATEGORY = "Storage transition";
    private static final String COMMIT_START_JOB_TYPE = "Storage transition commit start";
    /**
     * Largest number of aggregates sent in one commit-start request; executeCommit slices the
     * eligible list into chunks of this size.
     */
    private static final int MAX_NUMBER_OF_TRANSITION_PER_ITERATION = 20;

    /**
     * Result templates from the CFT_COMMIT messages file, keyed by message key. Every addLocal...
     * helper and handleFailedBatchAggrs looks its key up here, so each key used in this class must
     * exist in that file.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;
    private final String clusterHostName;
    private final TransitionCFTProject project;
    private final String projectName;
    private final String projectUuid;
    /**
     * The two target cluster nodes. Both must report precommit before committing, and only these
     * two are counted when deciding whether to end precommit.
     */
    private final String cModeNodeName1;
    private final String cModeNodeName2;
    private final OntapOpsCMode ontapOpsCMode;
    private final OnTapGenericCModeOps genericCModeOps;

    /**
     * Copies the project, its names, the cluster host, the node names and the cluster handles out
     * of the project cache once. Later methods use these copies rather than asking the cache
     * again, except where getProjectCache() is called directly.
     */
    public TransitionCftCommitHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job) throws TransitionMessagesException,
            TransitionSessionException {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);
        project = getProjectCache().getCftProject();
        projectName = project.getProjectName();
        // The project UUID as a string is the session id sent in every commit, precommit-status,
        // end-precommit and purge call.
        projectUuid = project.getProjectUuid().toString();
        clusterHostName = getProjectCache().getClusterHostName();
        cModeNodeName1 = getProjectCache().getNodeName1();
        cModeNodeName2 = getProjectCache().getNodeName2();
        ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
        // Fetched once here; purge, end-precommit and precommit-status calls instead go through
        // ontapOpsCMode.getOnTapGenericCModeOps() each time.
        genericCModeOps = ontapOpsCMode.getOnTapGenericCModeOps();
        // Parsed in the constructor so that every later result entry can be built from this map
        // without reading the file again.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_COMMIT)
                .getOperationalMessageObject();
    }

    @Override
    public void execute() throws TransitionException {
        performCommitOperation();
    }

    /**
     * Each step relies on the one before it. The prechecks fill commitEligibleAggrs, the node
     * check and the commit read that list, and precommit is ended only after the commit. The
     * project state moves from COMMIT in progress to COMMITTED around the commit.
     */
    private void performCommitOperation() throws JobManagerException, TransitionSessionException,
            TransitionOperationException, CredentialBankException, TransitionMessagesException {
        List<TransitionCFTAggregateInfo> commitEligibleAggrs = new ArrayList<>();
        getJob().setCurrentStep(OperationStep.COMMIT_PRECHECKS);
        // Fills commitEligibleAggrs; the aggregates in this list are the only ones later
        // committed.
        runPrecheceks(commitEligibleAggrs);
        // Prechecks mostly just record entries; this turns any unsuccessful entry into job
        // termination before the node check and the first commit call.
        terminateIfAnyBlockingErrors();
        verifyIfTargetNodesAreInPreCommit(commitEligibleAggrs);
        // Set before the first commit-start call so the project shows a commit in progress while
        // batches run.
        setProjectToCommitInProgress();
        getJob().setCurrentStep(OperationStep.COMMIT_COMMIT_AGGREGATES);
        commitAggregates(commitEligibleAggrs);
        // Per-aggregate commit failures are only recorded by commitAggregates; this check decides
        // whether they stop the run before precommit is ended.
        terminateIfAnyBlockingErrors();
        getJob().setCurrentStep(OperationStep.COMMIT_END_PRECOMMIT);
        endPreCommitRestrictions();
        // COMMITTED is set only after the end-precommit step; the forward status is cleared at the
        // same time.
        setProjectToCommitted();
        // Runs last, after the project is already marked COMMITTED.
        purgeTransitionSessionInfo();
    }

    /**
     * Removes the session's transitioned data from the cluster. A ZAPI failure is recorded
     * together with the exception, but unlike the other cluster steps it does not terminate the
     * job.
     */
    private void purgeTransitionSessionInfo() throws CredentialBankException, TransitionOperationException,
            JobManagerException {
        try {
            ontapOpsCMode.getOnTapGenericCModeOps().purgeTransitionedData(projectUuid);
            addLocalResultEntry("commit.purge.transition.session.info", "success");
        } catch (ZapiExecutionException e) {
            addLocalResultEntry("commit.purge.transition.session.info", "zapi.execution.exception", e);
        }
    }

    /**
     * Calls end-precommit only when at least one target node still reports precommit. When none
     * does, nothing is called and no entry is added. A ZAPI error from either the status fetch or
     * the end call is recorded and the job terminated.
     */
    private void endPreCommitRestrictions() throws CredentialBankException, TransitionOperationException,
            JobManagerException {
        try {
            if (CollectionUtils.isNotEmpty(fetchNodesInPreCommit())) {
                ontapOpsCMode.getOnTapGenericCModeOps().endPreCommit(projectUuid);
                addLocalResultEntry("commit.precommit.end", "success");
            }
        } catch (ZapiExecutionException e) {
            addLocalResultEntryAndTerminateJob("commit.precommit.end", "zapi.execution.exception", e);
        }
    }

    /**
     * Keeps only status entries whose node equals one of the two target names and whose precommit
     * flag is true. Example: statuses A (precommit), B (not precommit) and C (precommit) with
     * targets A and B give [A]. A node reported twice is added twice.
     */
    private List<String> fetchNodesInPreCommit() throws CredentialBankException, ZapiExecutionException {
        List<String> nodesInPreCommit = new ArrayList<>();
        List<StorageTransitionPrecommitStatusInfo> preCommitStatusInfoList = ontapOpsCMode
                .getOnTapGenericCModeOps().fetchPreCommitStatus(projectUuid);
        for (StorageTransitionPrecommitStatusInfo statusInfo : preCommitStatusInfoList) {
            // Skips any node outside the target pair, and any target node that is not in
            // precommit.
            if (!(statusInfo.getNode().equals(cModeNodeName1) || statusInfo.getNode().equals(cModeNodeName2))
                    || !statusInfo.isPrecommit()) {
                continue;
            }
            nodesInPreCommit.add(statusInfo.getNode());
        }
        return nodesInPreCommit;
    }

    /**
     * Commits the eligible aggregates and reports the results in a fixed order: successes, then
     * per-aggregate failures, then batch-level failures. With an empty eligible list no call is
     * made and none of the handlers adds an entry. Only a batch-level failure terminates the job
     * here.
     */
    private void commitAggregates(List<TransitionCFTAggregateInfo> commitEligibleAggrs)
            throws CredentialBankException, TransitionSessionException, TransitionOperationException,
            JobManagerException, TransitionMessagesException {
        List<CftAffectedCommonResource> failedBatchACRs = new ArrayList<>();
        List<AffectedObject> successAOs = new ArrayList<>();
        List<AffectedCommonResource> failureACRs = new ArrayList<>();
        // Guards the do-while in executeCommit, which would otherwise send one request with no
        // aggregates for an empty list.
        if (CollectionUtils.isNotEmpty(commitEligibleAggrs)) {
            executeCommit(commitEligibleAggrs, failedBatchACRs, successAOs, failureACRs);
        }
        handleSuccessAggrs(successAOs);
        handleFailureAggrs(failureACRs);
        handleFailedBatchAggrs(failedBatchACRs);
        // A failed batch means some aggregates were never committed or their outcome is unknown,
        // so the job is terminated after all entries are recorded.
        if (CollectionUtils.isNotEmpty(failedBatchACRs)) {
            getJob().terminateJob();
        }
    }

    /**
     * Commits the list in consecutive slices of at most 20, in list order. Example with 45
     * aggregates: the slices are [0,20), [20,40) and [40,45). The first failed batch ends the
     * loop, so later slices are never sent and appear in no result list.
     */
    private void executeCommit(List<TransitionCFTAggregateInfo> commitEligibleAggrs,
            List<CftAffectedCommonResource> failedBatchACRs, List<AffectedObject> successAOs,
            List<AffectedCommonResource> failureACRs) throws CredentialBankException, TransitionSessionException,
            TransitionMessagesException {
        int aggrsCount = commitEligibleAggrs.size();
        int fromIndex = 0;
        do {
            int idealToIndex = fromIndex + MAX_NUMBER_OF_TRANSITION_PER_ITERATION;
            // Clamps the last slice to the list size; for 45 aggregates and fromIndex 40,
            // idealToIndex 60 becomes 45.
            int toIndex = idealToIndex > aggrsCount ? aggrsCount : idealToIndex;
            LOGGER.debug(String.format("Executing commit start ZAPI for aggregates. Begin index : %s, End Index: %s.",
                    fromIndex, toIndex));
            // subList is a view backed by commitEligibleAggrs, so that list must not be
            // structurally changed while the batch is being processed.
            List<TransitionCFTAggregateInfo> aggrsInBatch = commitEligibleAggrs.subList(fromIndex, toIndex);
            boolean executionSuccess = executeBatchCommit(aggrsInBatch, failedBatchACRs, successAOs, failureACRs);
            if (!executionSuccess) {
                return;
            }
            // The next slice starts where this one ended, so no aggregate is sent twice or
            // skipped.
            fromIndex = toIndex; // Prepare for next iteration
        } while (fromIndex < aggrsCount);
    }

    /**
     * Handles one batch: start the commit job, poll until it ends, refresh aggregate status, then
     * sort the batch into successes and failures. If any of the three cluster calls fails, it adds
     * one failure resource covering every aggregate of the batch and returns false. Otherwise it
     * returns true, even when some aggregates did not commit.
     */
    private boolean executeBatchCommit(List<TransitionCFTAggregateInfo> aggrsInBatch,
            List<CftAffectedCommonResource> failedBatchACRs, List<AffectedObject> successAOs,
            List<AffectedCommonResource> failureACRs) throws TransitionSessionException, CredentialBankException,
            TransitionMessagesException {
        StorageTransitionCommitStartRequest request = prepareCommitZapiRequest(aggrsInBatch);
        StorageTransitionCommitStartResponse response = null;
        try {
            response = genericCModeOps.commitAggregates(request);
        } catch (ZapiExecutionException e) {
            LOGGER.error(String.format(
                    "Exception while triggering in commit start zapi. Error Code: '%s'. Reason: '%s'.",
                    e.getErrorCode(), e.getMessage()), e);
            // Only this path takes the corrective action from the ZAPI exception; the later
            // failure paths use the fixed localized rerun message.
            failedBatchACRs.add(createFailureACR(aggrsInBatch, e.getErrorCode(), e.getMessage(),
                    e.getCorrectiveAction()));
            return false;
        }
        // The start call only launches a cluster job; its id is what the polling below waits on.
        BigInteger jobId = response.getResultJobid();
        try {
            // The commit runs asynchronously on the cluster, and the status refresh below is only
            // meaningful after this job has terminated.
            TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps, jobId);
        } catch (ZapiExecutionException e) {
            LOGGER.error(String.format(
                    "ZAPI exception occured while fetching job status for commit start job: '%s'. Exception : ",
                    jobId), e);
            failedBatchACRs.add(createFailureACR(aggrsInBatch, e.getErrorCode(), e.getMessage(),
                    MsgKey.CA_RERUN_AND_CONTACT_TS.localize()));
            return false;
        } catch (TransitionCFTTimeoutException e) {
            LOGGER.error(
                    String.format("Timeout occurred waiting for commit start job: '%s'. Exception : ", jobId), e);
            // A timeout has no ZAPI error code, so 0 is used, and the job id is inserted into both
            // the message and the corrective action.
            failedBatchACRs.add(createFailureACR(aggrsInBatch, 0,
                    MsgKey.ONTAP_JOB_TIME_OUT_COMMIT.localize(jobId),
                    MsgKey.CA_ONTAP_JOB_TIME_OUT_COMMIT.localize(jobId)));
            return false;
        }
        LOGGER.debug(String.format("Fetching commit status from cluster for session: '%s'.", projectUuid));
        try {
            // Writes the cluster's aggregate transition status into the project, where populateAOs
            // then reads it.
            TransitionCftUtils.fetchAggrTransitionStatusAndUpdateInProject(genericCModeOps, projectName);
        } catch (ZapiExecutionException e) {
            LOGGER.error(String.format(
                    "ZAPI exception occured while trying to fetching aggregate commit status from cluster: '%s'. "
                            + "Exception: ", clusterHostName), e);
            failedBatchACRs.add(createFailureACR(aggrsInBatch, e.getErrorCode(), e.getMessage(),
                    MsgKey.CA_RERUN_AND_CONTACT_TS.localize()));
            return false;
        }
        // Reached only when all three calls succeeded; each aggregate's own outcome decides which
        // list it joins.
        populateAOs(aggrsInBatch, successAOs, failureACRs);
        return true;
    }

    /**
     * Looks up each batch aggregate by UUID in the project aggregate map. COMMIT_COMPLETE gives a
     * success object. Any other status gives a failure resource identified by the aggregate
     * columns, with one error-code object per error reported by the cluster. Aggregates missing
     * from the map or without status info go into neither list.
     */
    private void populateAOs(List<TransitionCFTAggregateInfo> aggrsBatch, List<AffectedObject> successAO,
            List<AffectedCommonResource> failureACRs) throws TransitionSessionException {
        // Loaded again rather than using the batch objects, so that the status written by the
        // refresh just before is the status examined.
        Map<String, TransitionCFTAggregateInfo> projectAggrInfoMap = TransitionCftAggregateUtil
                .getAggregateInfoMap(getProjectCache().getProjectName());
        for (TransitionCFTAggregateInfo aggrInfo : aggrsBatch) {
            TransitionCFTAggregateInfo transitionCFTAggregateInfo = projectAggrInfoMap.get(aggrInfo.getAggrUUID());
            if (transitionCFTAggregateInfo == null || transitionCFTAggregateInfo.getTransitionStatusInfo() == null) {
                continue;
            }
            TransitionStatusInfo transitionStatus = transitionCFTAggregateInfo.getTransitionStatusInfo();
            if (TransitionCFTOntapTransitionStatus.COMMIT_COMPLETE == transitionStatus.getTransitionStatus()) {
                successAO.add(createGenericAggrAO(transitionCFTAggregateInfo));
            } else {
                AffectedCommonResource aggrCommonResource = createGenericAggrACR(transitionCFTAggregateInfo);
                // A failed aggregate with no error info still becomes a failure resource, just
                // without error-code objects.
                if (CollectionUtils.isNotEmpty(transitionStatus.getTransitionErrorInfo())) {
                    for (TransitionErrorInfo errorInfo : transitionStatus.getTransitionErrorInfo()) {
                        // Insertion order fixes the display order: Error Code, Error Message,
                        // Corrective Action.
                        LinkedHashMap<String, String> errorDetails = new LinkedHashMap<>();
                        // Turns the numeric code into text for the map, e.g. 13001 becomes
                        // "13001".
                        String errorCode = "" + errorInfo.getErrorCode();
                        errorDetails.put("Error Code", errorCode);
                        errorDetails.put("Error Message", errorInfo.getErrorMessage());
                        errorDetails.put("Corrective Action", errorInfo.getCorrectiveAction());
                        AffectedObject affectedObject = new AffectedObject(EObjectType.ERROR_CODE, errorDetails);
                        aggrCommonResource.addAffectedObject(affectedObject);
                    }
                }
                failureACRs.add(aggrCommonResource);
            }
        }
    }

    /**
     * Builds one cluster-level resource listing every aggregate of a failed batch, carrying the
     * batch error code and message. It is paired with a corrective action so that
     * handleFailedBatchAggrs can later set that action on the result.
     */
    private CftAffectedCommonResource createFailureACR(List<TransitionCFTAggregateInfo> aggrs, Integer errorCode,
            String errMsg, String correctiveAction) {
        AffectedCommonResource failureACR = getClusterAR();
        List<AffectedObject> affectedObjects = new ArrayList<>();
        for (TransitionCFTAggregateInfo aggrInfo : aggrs) {
            affectedObjects.add(createGenericAggrAO(aggrInfo));
        }
        failureACR.withAffectedObjects(affectedObjects);
        failureACR.withErrorCode(errorCode);
        failureACR.withErrorMessage(errMsg);
        return new CftAffectedCommonResource(failureACR, correctiveAction);
    }

    private AffectedObject createGenericAggrAO(TransitionCFTAggregateInfo aggrInfo) {
        LinkedHashMap<String, String> subaffectedObjectsMap = generateGenericSAOMap(aggrInfo);
        return new AffectedObject(EObjectType.AGGR, subaffectedObjectsMap);
    }

    /**
     * Same columns as createGenericAggrAO plus the cluster's RAID state, used for aggregates found
     * but not online.
     */
    private AffectedObject createNotOnlineAggrAO(TransitionCFTAggregateInfo aggrInfo, String aggrState) {
        LinkedHashMap<String, String> subaffectedObjectsMap = generateGenericSAOMap(aggrInfo);
        subaffectedObjectsMap.put("State", aggrState);
        return new AffectedObject(EObjectType.AGGR, subaffectedObjectsMap);
    }

    /**
     * Unlike createGenericAggrAO, puts the aggregate columns on the resource itself, so that
     * error-code objects can be attached under it.
     */
    private AffectedCommonResource createGenericAggrACR(TransitionCFTAggregateInfo aggrInfo) {
        AffectedCommonResource aggregateAcr = getClusterAR();
        LinkedHashMap<String, String> subaffectedObjectsMap = generateGenericSAOMap(aggrInfo);
        aggregateAcr.withKeyValuePair(subaffectedObjectsMap);
        return aggregateAcr;
    }

    /**
     * Adds the readable transition status column; used for every precheck bucket except already
     * committed.
     */
    private AffectedObject createAggrWithTransitionStatusAO(TransitionCFTAggregateInfo aggrInfo,
            TransitionCFTOntapTransitionStatus aggrTxnStatus) {
        LinkedHashMap<String, String> subaffectedObjectsMap = generateGenericSAOMap(aggrInfo);
        subaffectedObjectsMap.put("Transition Status", aggrTxnStatus.getReadableStatus());
        return new AffectedObject(EObjectType.AGGR, subaffectedObjectsMap);
    }

    /**
     * Common identity columns of an aggregate, in report order: cluster name, 7-Mode name, 7-Mode
     * owner and UUID. A blank cluster name is shown as "-".
     */
    private LinkedHashMap<String, String> generateGenericSAOMap(TransitionCFTAggregateInfo aggrInfo) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        String clusterAggrName = "-";
        if (StringUtils.isNotBlank(aggrInfo.getAggrNameCMode())) {
            clusterAggrName = aggrInfo.getAggrNameCMode();
        }
        subaffectedObjectsMap.put("Cluster Aggregate Name", clusterAggrName);
        subaffectedObjectsMap.put("7-Mode Aggregate Name", aggrInfo.getAggrName7Mode());
        subaffectedObjectsMap.put("7-Mode Owner", aggrInfo.getHostName7Mode());
        subaffectedObjectsMap.put("Aggregate UUID", aggrInfo.getAggrUUID());
        return subaffectedObjectsMap;
    }

    /**
     * Sends one commit entry per aggregate UUID under the project's session id. Every request asks
     * ONTAP to ignore the error named COMMIT_IGNORE_AGGR_NOT_ONLINE; whether offline aggregates
     * are reported is decided separately in the prechecks by handleNotOnlineAggrs.
     */
    private StorageTransitionCommitStartRequest prepareCommitZapiRequest(
            List<TransitionCFTAggregateInfo> aggrsInBatch) {
        List<TransCommitInfo> aggrTransCommitAttrs = new ArrayList<>();
        for (TransitionCFTAggregateInfo aggrInfo : aggrsInBatch) {
            aggrTransCommitAttrs.add(new TransCommitInfo().withAggrUuid(aggrInfo.getAggrUUID()));
        }
        return new StorageTransitionCommitStartRequest()
                .withSessionId(projectUuid)
                .withAggrTransCommitAttr(aggrTransCommitAttrs)
                .withIgnoreErrors(
                        new String[] { OntapCftIgnoreableErrors.COMMIT_IGNORE_AGGR_NOT_ONLINE
                                .getStringValue() });
    }

    /**
     * Waiting for running commit jobs comes first, so statuses are read after any earlier commit
     * has finished. Aggregate status is refreshed before classification, which fills the list that
     * the online and volume checks read. Volume status is refreshed just before the volume check.
     * Apart from ZAPI errors and timeouts, which terminate the job, each check only adds entries.
     */
    private void runPrecheceks(List<TransitionCFTAggregateInfo> commitEligibleAggrs) throws JobManagerException,
            TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        verifyIfAnyCommitJobRunningInCluster();
        fetchAggrTransitionStatusAndUpdateInJson();
        determineCommitEligibleAggrs(commitEligibleAggrs);
        verifyIfCommitEligibleAggrsAreOnline(commitEligibleAggrs);
        fetchVolTransitionStatusAndUpdateInJson();
        verifyIfAllVolsAreTransitioned(commitEligibleAggrs);
    }

    /**
     * Skipped when nothing is eligible. Both target nodes must report precommit; each node that
     * does not becomes a CLUSTER_NODE object, and the job is terminated. If the status fetch
     * fails, the job is terminated with the exception and the list stays empty, so no node entry
     * follows.
     */
    private void verifyIfTargetNodesAreInPreCommit(List<TransitionCFTAggregateInfo> commitEligibleAggrs)
            throws CredentialBankException, TransitionOperationException {
        if (CollectionUtils.isNotEmpty(commitEligibleAggrs)) {
            List<AffectedObject> nodesNotInPreCommitAOs = new ArrayList<>();
            try {
                List<String> nodesInPreCommit = fetchNodesInPreCommit();
                if (!nodesInPreCommit.contains(cModeNodeName1)) {
                    nodesNotInPreCommitAOs.add(new AffectedObject(EObjectType.CLUSTER_NODE, cModeNodeName1));
                }
                if (!nodesInPreCommit.contains(cModeNodeName2)) {
                    nodesNotInPreCommitAOs.add(new AffectedObject(EObjectType.CLUSTER_NODE, cModeNodeName2));
                }
            } catch (ZapiExecutionException e) {
                addLocalResultEntryAndTerminateJob("commit.nodes.not.in.precommit",
                        "zapi.execution.exception", e);
            }
            handleNodesNotInPreCommit(nodesNotInPreCommitAOs);
        }
    }

    /**
     * Checks each eligible aggregate against the cluster's aggregates keyed by UUID. An aggregate
     * absent on the cluster is missing. One whose RAID state is not online is not online, with its
     * state shown. One that is online but flagged out of space is out of space. A failed fetch
     * records the exception and terminates the job.
     */
    private void verifyIfCommitEligibleAggrsAreOnline(List<TransitionCFTAggregateInfo> commitEligibleAggrs)
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        try {
            Map<String, AggrAttributes> aggrUuidToInfoMapCMode = fetchClusterAggrUuidToInfoMap();
            List<AffectedObject> missingAggrAOs = new ArrayList<>();
            List<AffectedObject> notOnlineAggrAOs = new ArrayList<>();
            List<AffectedObject> outOfSpaceAggrAOs = new ArrayList<>();
            for (TransitionCFTAggregateInfo aggrInfo : commitEligibleAggrs) {
                if (!aggrUuidToInfoMapCMode.containsKey(aggrInfo.getAggrUUID())) {
                    missingAggrAOs.add(createGenericAggrAO(aggrInfo));
                } else {
                    AggrAttributes aggrInfoCMode = aggrUuidToInfoMapCMode.get(aggrInfo.getAggrUUID());
                    String aggrState = aggrInfoCMode.getAggrRaidAttributes().getState();
                    // The branches are exclusive, so an aggregate that is not online is never also
                    // checked or reported for space.
                    if (!StringUtils.equals(aggrState, AggregateStateConstants.ONLINE.getStringValue())) {
                        notOnlineAggrAOs.add(createNotOnlineAggrAO(aggrInfo, aggrState));
                    } else if (BooleanUtils.isTrue(aggrInfoCMode.isTransitionOutOfSpace())) {
                        outOfSpaceAggrAOs.add(createGenericAggrAO(aggrInfo));
                    }
                }
            }
            handleMissingAggrs(missingAggrAOs);
            handleNotOnlineAggrs(notOnlineAggrAOs);
            handleOutOfSpaceAggrs(outOfSpaceAggrAOs);
        } catch (ZapiExecutionException e) {
            addLocalResultEntryAndTerminateJob("commit.aggregate.commit",
                    "zapi.exception.fetch.aggregate.info.from.cluster", e);
        }
    }

    /**
     * Puts every project aggregate into one report bucket or into the eligible list, then reports
     * the ignored, already-committed, not-transitioned and revert-attempted groups, each only when
     * it is non-empty.
     */
    private void determineCommitEligibleAggrs(List<TransitionCFTAggregateInfo> commitEligibleAggrs)
            throws TransitionSessionException, TransitionOperationException {
        Map<String, TransitionCFTAggregateInfo> projectAggrInfoMap = TransitionCftAggregateUtil
                .getAggregateInfoMap(getProjectCache().getProjectName());
        List<AffectedObject> unTxnedAggrAOs = new ArrayList<>();
        List<AffectedObject> committedAggrAOs = new ArrayList<>();
        List<AffectedObject> revertAttemptedAggrAOs = new ArrayList<>();
        List<AffectedObject> commitIgnoredAggrAOs = new ArrayList<>();
        updateAggrTransitionStatus(projectAggrInfoMap, commitEligibleAggrs, unTxnedAggrAOs, committedAggrAOs,
                revertAttemptedAggrAOs, commitIgnoredAggrAOs);
        handleIgnoredAggrs(commitIgnoredAggrAOs);
        handleCommittedAggrs(committedAggrAOs);
        handleTransitionNotCompletedAggrs(unTxnedAggrAOs);
        handleRevertAttemptedAggrs(revertAttemptedAggrAOs);
    }

    /**
     * Finds volumes on eligible aggregates whose status is not TRANSITION_COMPLETE. They are split
     * into ignored-for-commit and not-transitioned, each grouped under a resource built from SVM,
     * cluster aggregate, 7-Mode host, vFiler and 7-Mode aggregate. Volumes on aggregates that are
     * not eligible are not checked.
     */
    private void verifyIfAllVolsAreTransitioned(List<TransitionCFTAggregateInfo> commitEligibleAggrs)
            throws TransitionSessionException, TransitionOperationException {
        // Keyed by UUID so each volume's aggregate can be matched in constant time; with duplicate
        // UUIDs the last aggregate wins.
        Map<String, TransitionCFTAggregateInfo> commitEligibleAggrsMap = new HashMap<>();
        for (TransitionCFTAggregateInfo aggrInfo : commitEligibleAggrs) {
            commitEligibleAggrsMap.put(aggrInfo.getAggrUUID(), aggrInfo);
        }
        // Grouping depends on AffectedCommonResource's equals and hashCode: volumes whose
        // resources compare equal share one list.
        Map<AffectedCommonResource, List<AffectedObject>> ignoredVolAcrMap = new HashMap<>();
        Map<AffectedCommonResource, List<AffectedObject>> notTxnedVolAcrMap = new HashMap<>();
        Map<String, TransitionCFTVolumeInfo> volPairMap = TransitionCftVolumeMappingUtil
                .getVolumeUUIDtoInfoMap(projectName);
        for (TransitionCFTVolumeInfo volInfo : volPairMap.values()) {
            if (commitEligibleAggrsMap.containsKey(volInfo.getAggrUUID())
                    && volInfo.getTransitionStatusInfo().getTransitionStatus() != TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE) {
                if (volInfo.isIgnoredForCommit()) {
                    populateAggrAcrVolAo(ignoredVolAcrMap, volInfo, commitEligibleAggrsMap);
                } else {
                    populateAggrAcrVolAo(notTxnedVolAcrMap, volInfo, commitEligibleAggrsMap);
                }
            }
        }
        handleIgnoredVolumes(ignoredVolAcrMap);
        handleNotTransitionedVolumes(notTxnedVolAcrMap);
    }

    /**
     * Builds the grouping resource and the volume object, then appends the object to that
     * resource's list, creating the list on first use. The cluster aggregate name lookup always
     * finds an entry, because the caller has already checked that the volume's aggregate UUID is
     * in commitEligibleAggrsMap.
     */
    private void populateAggrAcrVolAo(Map<AffectedCommonResource, List<AffectedObject>> aggrAcrVolAoMap,
            TransitionCFTVolumeInfo cftVolumeInfo, Map<String, TransitionCFTAggregateInfo> commitEligibleAggrsMap) {
        LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<>();
        subAcrMap.put(EObjectType.SVM.getSingular(), cftVolumeInfo.getSvmName());
        subAcrMap.put(EObjectType.AGGR_CMODE.getSingular(), commitEligibleAggrsMap.get(cftVolumeInfo.getAggrUUID())
                .getAggrNameCMode());
        subAcrMap.put(EObjectType.CONTROLLER_FQDN_7MODE.getSingular(), cftVolumeInfo.getHostName7Mode());
        subAcrMap.put(EObjectType.VFILER_UNIT.getSingular(), cftVolumeInfo.getVfilerUnit());
        subAcrMap.put(EObjectType.AGGR_7MODE.getSingular(), cftVolumeInfo.getAggrName7Mode());
        AffectedCommonResource acr = getClusterAR().withKeyValuePair(subAcrMap);

        LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
        subAoMap.put(EObjectType.VOL_7MODE.getSingular(), cftVolumeInfo.getVolName7Mode());
        subAoMap.put(EObjectType.VOL_CMODE.getSingular(), cftVolumeInfo.getVolNameCMode());
        subAoMap.put(EObjectType.TRANSITION_STATUS.getSingular(), cftVolumeInfo.getTransitionStatusInfo()
                .getTransitionStatus().getReadableStatus());
        AffectedObject ao = new AffectedObject(EObjectType.VOL, subAoMap);

        if (!aggrAcrVolAoMap.containsKey(acr)) {
            aggrAcrVolAoMap.put(acr, new ArrayList<AffectedObject>());
        }
        aggrAcrVolAoMap.get(acr).add(ao);
    }

    /**
     * For each aggregate the first matching rule wins: ignored for commit (whatever its status),
     * then untransitioned, revert attempted, commit eligible, and already committed. A status
     * matching none of these is only logged and appears in no list and no report.
     */
    private void updateAggrTransitionStatus(Map<String, TransitionCFTAggregateInfo> projectAggrInfoMap,
            List<TransitionCFTAggregateInfo> commitEligibleAggrs, List<AffectedObject> unTxnedAggrAOs,
            List<AffectedObject> committedAggrAOs, List<AffectedObject> revertAttemptedAggrAOs,
            List<AffectedObject> commitIgnoredAggrAOs) {
        // Iterate through all the aggr and determine actionable aggrs
        for (TransitionCFTAggregateInfo aggrInfo : projectAggrInfoMap.values()) {
            TransitionCFTOntapTransitionStatus aggrTxnStatus = aggrInfo.getTransitionStatusInfo()
                    .getTransitionStatus();
            // Checked before any status test, so an ignored aggregate is never committed, even
            // when its status is commit eligible.
            if (aggrInfo.isIgnoredForCommit()) {
                commitIgnoredAggrAOs.add(createAggrWithTransitionStatusAO(aggrInfo, aggrTxnStatus));
                continue;
            }
            if (TransitionCFTOntapTransitionStatus.isUntransitioned(aggrTxnStatus)) {
                unTxnedAggrAOs.add(createAggrWithTransitionStatusAO(aggrInfo, aggrTxnStatus));
                continue;
            }
            if (TransitionCFTOntapTransitionStatus.isRevertAttempted(aggrTxnStatus)) {
                revertAttemptedAggrAOs.add(createAggrWithTransitionStatusAO(aggrInfo, aggrTxnStatus));
                continue;
            }
            if (TransitionCFTOntapTransitionStatus.isCommitEligible(aggrTxnStatus)) {
                commitEligibleAggrs.add(aggrInfo);
                continue;
            }
            if (TransitionCFTOntapTransitionStatus.isAlreadyCommitted(aggrTxnStatus)) {
                committedAggrAOs.add(createGenericAggrAO(aggrInfo));
                continue;
            }
            LOGGER.error(String.format("Alien Aggregate Found. UUID : %s.", aggrInfo.getAggrUUID()));
        }

    }

    /**
     * Brings the project's aggregate status up to date before classification reads it. A ZAPI
     * failure records the exception and terminates the job.
     */
    private void fetchAggrTransitionStatusAndUpdateInJson() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, TransitionMessagesException {
        LOGGER.debug(String.format(
                "Fetching aggregate transition status for all aggregates of session: '%s' from cluster: '%s'.",
                projectUuid, clusterHostName));
        try {
            TransitionCftUtils.fetchAggrTransitionStatusAndUpdateInProject(genericCModeOps, projectName);
        } catch (ZapiExecutionException e) {
            addLocalResultEntryAndTerminateJob("commit.fetch.aggr.status", "zapi.exception", e);
        }
    }

    /**
     * Brings the project's volume status up to date before verifyIfAllVolsAreTransitioned reads
     * it. A ZAPI failure records the exception and terminates the job.
     */
    private void fetchVolTransitionStatusAndUpdateInJson() throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, TransitionMessagesException {
        LOGGER.debug(String.format(
                "Fetching volume transition status for all volumes of session: '%s' from cluster: '%s'.", projectUuid,
                clusterHostName));
        try {
            TransitionCftUtils.fetchVolTransitionStatusAndUpdateInProject(genericCModeOps, projectName);
        } catch (ZapiExecutionException e) {
            addLocalResultEntryAndTerminateJob("commit.fetch.vol.status", "zapi.exception", e);
        }
    }

    private void setProjectToCommitInProgress() throws TransitionSessionException {
        getProjectCache().getCftProject().setProjectForwardState(TransitionCFTProjectState.COMMIT);
        getProjectCache().getCftProject().setProjectForwardStatus(TransitionCFTProjectStatus.IN_PROGRESS);
    }

    private void setProjectToCommitted() throws TransitionSessionException {
        getProjectCache().getCftProject().setProjectForwardState(TransitionCFTProjectState.COMMITTED);
        // Once committed there is no forward operation in progress, so the status is cleared to
        // null.
        getProjectCache().getCftProject().setProjectForwardStatus(null);
    }

    /**
     * Waits until no job of the commit-start category and type is running on the cluster. A ZAPI
     * failure or a timeout is recorded and the job terminated. On timeout the entry is built
     * directly from the template, with the job id filled into both the message and the corrective
     * action.
     */
    private void verifyIfAnyCommitJobRunningInCluster() throws TransitionOperationException, CredentialBankException {
        LOGGER.debug(String.format("Checking for any commit job is still running on cluster: '%s'.", clusterHostName));
        try {
            TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps,
                    STORAGE_TRANSITION_JOB_CATEGORY, COMMIT_START_JOB_TYPE);
        } catch (ZapiExecutionException e) {
            LOGGER.error(
                    String.format(
                            "ZAPI Exception while fetching running commit jobs(If any) from cluster: '%s'. Exception: ",
                            clusterHostName), e);
            addLocalResultEntryAndTerminateJob("commit.job.already.running.cluster",
                    "zapi.exception.polling.job", e);
        } catch (TransitionCFTTimeoutException e) {
            LOGGER.error(String.format(
                    "Timeout occurred while waiting for commit job: '%s' to finish on cluster: '%s'. Exception:",
                    e.getJobId(), clusterHostName), e);
            addResultEntry(operationalMessageMap.get("commit.job.already.running.cluster")
                    .getResultEntry("time.out.polling.job").withMessageOptions(e.getJobId())
                    .withCorrectiveActionOptions(e.getJobId()));
            getJob().terminateJob();
        }
    }

    /**
     * Attaches each grouped volume list to its resource and returns the resources. The resources
     * held as keys are modified in place, and their order follows HashMap iteration, so it is not
     * fixed.
     */
    private List<AffectedCommonResource> addBulkAOstoACRs(Map<AffectedCommonResource, List<AffectedObject>> acrAoMap) {
        List<AffectedCommonResource> acrs = new ArrayList<>();
        for (Map.Entry<AffectedCommonResource, List<AffectedObject>> entry : acrAoMap.entrySet()) {
            AffectedCommonResource acr = entry.getKey();
            acr.withAffectedObjects(entry.getValue());
            acrs.add(acr);
        }
        return acrs;
    }

    private void handleNotTransitionedVolumes(Map<AffectedCommonResource, List<AffectedObject>> notTxnedVolAcrMap)
            throws TransitionOperationException {
        List<AffectedCommonResource> acrs = addBulkAOstoACRs(notTxnedVolAcrMap);
        if (CollectionUtils.isNotEmpty(acrs)) {
            // One entry lists every not-transitioned volume group.
            addLocalResultEntryWithACR("commit.aggregate.commit", "vols.not.transitioned", acrs);
        }
    }

    private void handleIgnoredVolumes(Map<AffectedCommonResource, List<AffectedObject>> ignoredVolAcrMap)
            throws TransitionOperationException {
        List<AffectedCommonResource> acrs = addBulkAOstoACRs(ignoredVolAcrMap);
        if (CollectionUtils.isNotEmpty(acrs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "vols.ignored", acrs);
        }
    }

    /**
     * Already-committed aggregates are only reported; they were not added to the eligible list and
     * are not committed again.
     */
    private void handleCommittedAggrs(List<AffectedObject> committedAggrAOs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(committedAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "already.committed",
                    getClusterAR().withAffectedObjects(committedAggrAOs));
        }
    }

    private void handleRevertAttemptedAggrs(List<AffectedObject> revertAttemptedAggrAOs)
            throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(revertAttemptedAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "revert.attempted",
                    getClusterAR().withAffectedObjects(revertAttemptedAggrAOs));
        }
    }

    private void handleTransitionNotCompletedAggrs(List<AffectedObject> unTxnedAggrAOs)
            throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(unTxnedAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "transition.not.completed",
                    getClusterAR().withAffectedObjects(unTxnedAggrAOs));
        }
    }

    private void handleIgnoredAggrs(List<AffectedObject> commitIgnoredAggrAOs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(commitIgnoredAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "commit.ignored",
                    getClusterAR().withAffectedObjects(commitIgnoredAggrAOs));
        }
    }

    private void handleOutOfSpaceAggrs(List<AffectedObject> outOfSpaceAggrAOs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(outOfSpaceAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "out.of.space",
                    getClusterAR().withAffectedObjects(outOfSpaceAggrAOs));
        }
    }

    /**
     * Adds the not-online entry only when the project does not ignore the offline-aggregates
     * category and the list is non-empty. The ignore setting is read even when the list is empty.
     * A TransitionException from that lookup is rethrown as TransitionSessionException.
     */
    private void handleNotOnlineAggrs(List<AffectedObject> notOnlineAggrAOs) throws TransitionSessionException {
        try {
            if (!ProjectIgnorableErrorsUtil.isIgnored(projectName, MigrationType.CFT,
                    EIgnorableCategory.COMMIT_OFFLINE_AGGREGATES)
                    && CollectionUtils.isNotEmpty(notOnlineAggrAOs)) {
                addLocalResultEntryWithACR("commit.aggregate.commit", "not.online", getClusterAR()
                        .withAffectedObjects(notOnlineAggrAOs));
            }
        } catch (TransitionException e) {
            throw new TransitionSessionException(e);
        }
    }

    private void handleMissingAggrs(List<AffectedObject> missingAggrAOs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(missingAggrAOs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "missing",
                    getClusterAR().withAffectedObjects(missingAggrAOs));
        }
    }

    /**
     * Terminates the job right after adding the entry, so a missing precommit node stops the run
     * before any commit call.
     */
    private void handleNodesNotInPreCommit(List<AffectedObject> nodesNotInPreCommitAOs)
            throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(nodesNotInPreCommitAOs)) {
            addLocalResultEntryWithACRAndTerminateJob("commit.nodes.not.in.precommit", "failure",
                    getClusterAR().withAffectedObjects(nodesNotInPreCommitAOs));
        }
    }

    /**
     * Passes the success objects with the cluster resource to getConsolidatedResourceSpecificARs,
     * and puts all resulting resources into one success entry.
     */
    private void handleSuccessAggrs(List<AffectedObject> successAOs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(successAOs)) {
            Collection<AffectedCommonResource> successAggrACRs = AffectedResourceUtils.getConsolidatedResourceSpecificARs(
                    getClusterAR(), successAOs);
            addLocalResultEntryWithACR("commit.aggregate.commit", "success", successAggrACRs);
        }
    }

    private void handleFailureAggrs(List<AffectedCommonResource> failureACRs) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(failureACRs)) {
            addLocalResultEntryWithACR("commit.aggregate.commit", "failure", failureACRs);
        }
    }

    /**
     * Adds one entry per failed batch; since executeCommit stops at the first failure, this list
     * holds at most one. The batch's own corrective action is set on the result after the entry is
     * built, replacing the template's value.
     */
    private void handleFailedBatchAggrs(List<CftAffectedCommonResource> failedBatchACR)
            throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(failedBatchACR)) {
            for (CftAffectedCommonResource cftACR : failedBatchACR) {
                ResultEntry resultEntry = operationalMessageMap.get("commit.aggregate.commit")
                        .getResultEntry("batch.failure.due.to.exception")
                        .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(cftACR.getAffectedCommonResource()));
                resultEntry.getResult().setCorrectiveAction(cftACR.getCorrectiveAction());
                addResultEntry(resultEntry);
            }
        }
    }

    private Map<String, AggrAttributes> fetchClusterAggrUuidToInfoMap() throws CredentialBankException,
            ZapiExecutionException {
        return ontapOpsCMode.getOnTapWaflCModeOps().fetchCModeAggrUUIDtoInfoMap();
    }

    /**
     * isJobSuccessSoFar reflects every entry added so far, so any unsuccessful precheck or commit
     * entry leads to termination here.
     */
    private void terminateIfAnyBlockingErrors() throws JobManagerException {
        if (!getJob().isJobSuccessSoFar()) {
            getJob().terminateJob();
        }
    }

    /**
     * Attaches the ZAPI exception to a cluster resource, so the entry carries the exception's
     * details.
     */
    private void addLocalResultEntry(String messageKey, String resultKey, ZapiExecutionException e)
            throws TransitionOperationException {
        addResultEntry(operationalMessageMap.get(messageKey).getResultEntry(resultKey)
                .withAffectedCommonResources(getClusterAR().withException(e)));
    }

    private void addLocalResultEntry(String messageKey, String resultKey) throws TransitionOperationException {
        addResultEntry(operationalMessageMap.get(messageKey).getResultEntry(resultKey));
    }

    private void addLocalResultEntryWithACR(String messageKey, String resultKey, AffectedCommonResource acr)
            throws TransitionOperationException {
        addResultEntry(operationalMessageMap.get(messageKey).getResultEntry(resultKey).withAffectedCommonResources(acr));
    }

    private void addLocalResultEntryWithACR(String messageKey, String resultKey, Collection<AffectedCommonResource> acrs)
            throws TransitionOperationException {
        addResultEntry(operationalMessageMap.get(messageKey).getResultEntry(resultKey)
                .withAffectedCommonResources(acrs));
    }

    /**
     * The entry is recorded before termination, so the reason for stopping is on the job.
     */
    private void addLocalResultEntryAndTerminateJob(String messageKey, String resultKey, ZapiExecutionException e)
            throws TransitionOperationException {
        addLocalResultEntry(messageKey, resultKey, e);
        getJob().terminateJob();
    }

    private void addLocalResultEntryWithACRAndTerminateJob(String messageKey, String resultKey,
            AffectedCommonResource acr) throws TransitionOperationException {
        // Wraps the single resource in a list and uses the collection overload before terminating.
        addLocalResultEntryWithACR(messageKey, resultKey, Arrays.asList(acr));
        getJob().terminateJob();
    }
}
