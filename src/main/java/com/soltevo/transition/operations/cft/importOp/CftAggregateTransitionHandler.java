/*
 * Moves the 7-Mode aggregates of two source controllers onto two cluster nodes during a CFT
 * import, and reports what happened as result entries on the job. execute records the step and
 * runs transitionAggregates, which works in a fixed order. It waits for any aggregate start job
 * still running on the cluster, then copies the cluster's per-aggregate status into the project.
 * It sorts each controller's aggregates into transitioned, ignored and pending, checks the pending
 * ones against the D-blade state, and resolves target names for both nodes at once. It then starts
 * the pending aggregates in batches of up to 20, controller 1 before controller 2, polling each
 * start job and refreshing status after every batch. The aggregate error catalog parsed in the
 * constructor decides which error codes stop a batch.
 */
package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggrStatusInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggregatesStartResponse;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCFTProjectUtil;
import com.soltevo.transition.cft.project.TransitionCftUtils;
import com.soltevo.transition.cft.project.exception.TransitionCFTTimeoutException;
import com.soltevo.transition.common.cft.utils.CftAffectedCommonResource;
import com.soltevo.transition.common.constants.AggregateStateConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.errordef.ErrorDetails;
import com.soltevo.transition.common.json.parser.errordef.JsonOntapErrorInfo;
import com.soltevo.transition.common.json.parser.errordef.JsonOntapErrorInfoWrapper;
import com.soltevo.transition.common.shared.containers.DBladeAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OntapOpsCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cft.AggregateTransitionUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CftAggregateTransitionHandler extends TransitionCftImportAbstractOp {

    /**
     * Used together with AGGREGATE_TRANSIION_START_JOB_TYPE to find start jobs already running on
     * the cluster, so that a new run waits for them before it reads status or starts anything.
     */
    private static final String STORAGE_TRANSITION_JOB_CATEGORY =
            "Storage transition";
    private static final String AGGREGATE_TRANSIION_START_JOB_TYPE =
            "Storage transition aggregate start";

    /**
     * Largest number of aggregates sent in one start request. For example, 45 pending aggregates
     * on one node go out as batches [0,20), [20,40) and [40,45), which is three start calls, each
     * followed by a status refresh.
     */
    private static final int MAX_NUMBER_OF_TRANSITION_PER_ITERATION = 20;

    /**
     * Operational messages keyed by operation name. Every result entry in this class is looked up
     * here with keys such as "import.aggregate.transition" or
     * "import.aggregate.status.from.dblade", so those keys must be present. It is marked
     * transient, so Java serialization skips it.
     */
    private transient Map<String, OperationalMessageInfo> cftImportOperationalMessageMap;

    private static final Logger LOGGER = LoggerFactory.getLogger(CftAggregateTransitionHandler.class);

    /**
     * Project and per-controller values are read once from the caches in the constructor. Each
     * controller IP is the key into the project's aggregate info map, and the matching node name
     * is the target of that controller's start requests and the node shown in its result
     * resources.
     */
    private final TransitionCFTProject project;
    private final String controllerIP1;
    private final String controllerIP2;
    private final String cDOTNodeName1;
    private final String cDOTNodeName2;
    /**
     * Cluster-mode operations handle used for job polling, status fetches, start calls and D-blade
     * and aggregate queries.
     */
    private final OntapOpsCMode ontapOpsCMode;
    private final String clusterName;
    private final String clusterHostName;
    /**
     * Parsed error catalog. Its aggregate error map decides, per error code string, whether a
     * start failure stops the batch and which message and corrective action to show. The same map
     * is passed into every status update written to the project.
     */
    private final JsonOntapErrorInfo ontapErrorInfo;

    /**
     * Length to which a conflicting 7-Mode aggregate name is truncated before a numeric suffix is
     * appended, and the longest 7-Mode aggregate name that is kept unchanged in cluster-mode.
     */
    private static final int AGGRLENGTHCHECK = 255 - 16;
    /**
     * 255 - 10 = 245, so a 7-Mode name of up to 245 characters can keep its name unchanged. A
     * longer or conflicting name is cut to 239 (255 - 16) characters. A cut name plus "_" and a
     * counter of up to 15 digits is still at most 255 characters.
     */
    private static final int MAXAGGRLENGTHINCMODE = 255 - 10;

    /**
     * All fields come from the caches passed to super, so super must run before they are read.
     * Building the handler needs no cluster call, but it does parse the error catalog.
     */
    public CftAggregateTransitionHandler(
            final TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionJobHandle job,
            final Map<String, OperationalMessageInfo> cftImportOperationalMessageMap)
                throws TransitionMessagesException {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);

        this.cftImportOperationalMessageMap = cftImportOperationalMessageMap;

        // The project object read here is the one that later status updates write into and that
        // executeAggrTransition reads back after each batch.
        project = getProjectCache().getCftProject();
        controllerIP1 = getProjectCache().getControllerIP1();
        controllerIP2 = getProjectCache().getControllerIP2();
        cDOTNodeName1 = getProjectCache().getNodeName1();
        cDOTNodeName2 = getProjectCache().getNodeName2();
        clusterName = getcDotInfoCache().getClusterName();
        clusterHostName = getProjectCache().getClusterHostName();

        ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();

        // Parsed once per handler, so every batch consults the same error map.
        ontapErrorInfo = JsonOntapErrorInfoWrapper.parseFile();
    }

    @Override
    public void execute() throws CredentialBankException,
            JobManagerException, TransitionOperationException, TransitionSessionException {
        // The step is recorded before any cluster call, so job progress shows aggregate transition
        // while the wait and status fetch below are still running.
        getJob().setCurrentStep(OperationStep.IMPORT_TRANSITION_AGGREGATES);
        transitionAggregates();
    }

    /**
     * Runs the whole transition. The early steps (wait, status refresh, classification) have to
     * happen before the pending lists exist. The D-blade check and name resolution happen before
     * any start call. The batch failures of controller 1 are checked before controller 2 is
     * touched, and everything collected is reported before the final termination on per-aggregate
     * failures.
     */
    private void transitionAggregates() throws CredentialBankException,
    TransitionSessionException,
    TransitionOperationException {

        // Controller names appear only in the "Source Controller" detail of per-aggregate failure
        // resources built by populateAOs.
        String controllerName1 = getProjectCache().getControllerInfo1().getControllerName();
        String controllerName2 = getProjectCache().getControllerInfo2().getControllerName();

        // One generic operations handle is shared by the job wait, the status fetches and the
        // start calls of both controllers.
        final OnTapGenericCModeOps genericCModeOps = ontapOpsCMode.getOnTapGenericCModeOps();

        /*
         * Wait for any aggregate transition start job still running on the target cluster to terminate.
         */
        checkAndWaitForAggrTransRunningJobs(genericCModeOps);


        // The project UUID as a string is the session id used both for status fetches and inside
        // each start request.
        UUID projectUUID = getProjectCache().getProjectUuid();
        /*
         * Fetch aggregate transition status (per aggregate) from the cluster and update it in the project.
         */
        fetchAggrTransStatusAndUpdateInProject(genericCModeOps, projectUUID);

        LOGGER.debug("Populating not completed aggregates for controllers : '" + controllerIP1 + "'," + controllerIP2 + "'.");

        // These two lists are filled in place by getToBeTransitionedAggregates and then drive the
        // rest of this method.
        List<TransitionCFTAggregateInfo> toBeTransitionedAggrController1 = new ArrayList<>();
        List<TransitionCFTAggregateInfo> toBeTransitionedAggrController2 = new ArrayList<>();

        /*
         * Check for already transitioned aggregates and populate 'toBeTransitionedAggrList' with the ones yet to be transitioned.
         */
        getToBeTransitionedAggregates(toBeTransitionedAggrController1, toBeTransitionedAggrController2);

        // When neither controller has pending aggregates, the else branch only marks disk
        // ownership assignment as completed. No D-blade check, name lookup or start call is made.
        if (CollectionUtils.isNotEmpty(toBeTransitionedAggrController1) || CollectionUtils.isNotEmpty(toBeTransitionedAggrController2))
        {
            // The D-blade check runs before renaming or starting. Undetected, failed and
            // unacknowledged degraded aggregates on either node are reported together and lead to
            // job termination.
            checkAggrStateFromDBlades(toBeTransitionedAggrController1, toBeTransitionedAggrController2);

            // Disk ownership assignment is marked completed for the project in both branches, so
            // the flag is set whether or not aggregates needed work.
            TransitionCFTProjectUtil.setDiskAssignOwnershipAsCompleted(getProjectCache().getProjectName());

            // A single name map covers both controllers, so a name picked for a controller 1
            // aggregate is never handed to a controller 2 aggregate. If the cluster aggregate
            // lookup fails, putAll is skipped and the map stays empty.
            Map <String, String> aggrUUIDtoNewName = new HashMap<>();
            // A ZAPI failure while reading the cluster's aggregate names is reported with its
            // error code and message in the message options, and then the job is terminated.
            try
            {
                aggrUUIDtoNewName.putAll(aggrNameResolver(toBeTransitionedAggrController1, toBeTransitionedAggrController2));

            }catch (ZapiExecutionException e) {
                addResultEntry(
                        this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                        .getResultEntry("zapi.exception.fetch.aggregate.info.from.cluster")
                        .withMessageOptions(e.getErrorCode(),e.getMessage())
                        );
                getJob().terminateJob();
            }

            // Error strings that the project has chosen to ignore for CFT aggregates are placed
            // into every start request, so the cluster can skip those checks.
            List<String> ignorableErrorsList = ProjectIgnorableErrorsUtil.getIgnoredOntapErrorStrings(project.getProjectName(), MigrationType.CFT, TransitionCftUtils.getIgnorableErrorsForAggregates());

            // Shared by both controller runs. Any entry means a batch was stopped on a blocking,
            // unknown or polling error, and the aggregates after it on that node were not started.
            List<CftAffectedCommonResource> failedBatchACR = new ArrayList<>();

            // Per-aggregate results from both controllers are pooled here so that one success
            // entry and one failure entry cover both nodes.
            List<AffectedCommonResource> successACRList = new ArrayList<AffectedCommonResource>();
            List<AffectedCommonResource> failureACRList = new ArrayList<AffectedCommonResource>();

            // Per-controller outputs of executeAggrTransition: successes as affected objects, to
            // be wrapped under a node resource, and failures as ready-made resources, one per
            // aggregate.
            List<AffectedObject> successAOController1 = new ArrayList<>();
            List<AffectedCommonResource> failureACRController1 = new ArrayList<>();
            List<AffectedObject> successAOController2 = new ArrayList<>();
            List<AffectedCommonResource> failureACRController2 = new ArrayList<>();

            if (CollectionUtils.isNotEmpty(toBeTransitionedAggrController1)) {
                executeAggrTransition(projectUUID, controllerIP1, controllerName1, cDOTNodeName1, genericCModeOps, toBeTransitionedAggrController1, ignorableErrorsList, successAOController1, failureACRController1, failedBatchACR, aggrUUIDtoNewName);
                AffectedCommonResource acrController1 = null;
                // Successful aggregates of one node are wrapped under a single cluster resource
                // named for that node, then consolidated before being pooled.
                if(CollectionUtils.isNotEmpty(successAOController1)){
                    acrController1 = new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
                    acrController1.setNodeName(cDOTNodeName1);
                    successACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(acrController1, successAOController1));
                }
                if (CollectionUtils.isNotEmpty(failureACRController1)) {
                    failureACRList.addAll(failureACRController1);
                }
            }

            // This check runs between the two controllers, so a stopped batch on controller 1
            // reports everything collected so far and terminates before any controller 2 aggregate
            // is started.
            if (CollectionUtils.isNotEmpty(failedBatchACR)) {
                printAllACRs(successACRList, failureACRList, failedBatchACR);
                getJob().terminateJob();
            }

            // Controller 2 uses the same ignorable errors, name map and shared batch failure list
            // as controller 1, but its own node name and result lists.
            if (CollectionUtils.isNotEmpty(toBeTransitionedAggrController2)) {
                executeAggrTransition(projectUUID, controllerIP2, controllerName2, cDOTNodeName2, genericCModeOps, toBeTransitionedAggrController2, ignorableErrorsList, successAOController2, failureACRController2, failedBatchACR, aggrUUIDtoNewName);
                AffectedCommonResource acrController2 = null;
                if(CollectionUtils.isNotEmpty(successAOController2)){
                    acrController2 = new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
                    acrController2.setNodeName(cDOTNodeName2);
                    successACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(acrController2, successAOController2));
                }
                if (CollectionUtils.isNotEmpty(failureACRController2)) {
                    failureACRList.addAll(failureACRController2);
                }

                // Repeats the batch failure check after controller 2, reporting the combined
                // results before termination.
                if (CollectionUtils.isNotEmpty(failedBatchACR)) {
                    printAllACRs(successACRList, failureACRList, failedBatchACR);
                    getJob().terminateJob();
                }
            }
            // Reports the pooled successes, per-aggregate failures and batch failures. Each is
            // added only when its list is non-empty.
            printAllACRs(successACRList, failureACRList, failedBatchACR);

            // Aggregates that did not reach complete status after their start job also end the
            // job, but only after the report above has been added.
            if (CollectionUtils.isNotEmpty(failureACRList)) {
                getJob().terminateJob();
            }
        }
        else
        {
            // With no pending aggregates, ownership assignment is still marked completed, so later
            // steps see the same flag as after a full run.
            TransitionCFTProjectUtil.setDiskAssignOwnershipAsCompleted(getProjectCache().getProjectName());
        }
    }

    /**
     * Fills the two caller lists in place. A precondition is that the project aggregate map has an
     * entry for both controller IPs, because get(...).getNodeAggregateInfoMap() on a missing IP
     * throws NullPointerException. Transitioned and ignored aggregates are reported here, before
     * any new work starts.
     */
    private void getToBeTransitionedAggregates(List<TransitionCFTAggregateInfo> toBeTransitionedAggrController1,
            List<TransitionCFTAggregateInfo> toBeTransitionedAggrController2) throws TransitionOperationException {
        LOGGER.debug("Fetching aggregate information from project for controllers : '" + controllerIP1 + "'," + controllerIP2 + "'.");
        // The map is keyed by 7-Mode controller IP. Each value holds that controller's aggregates
        // keyed by aggregate UUID.
        Map<String, NodeAggregateInfoContainer> prjAggrInfoMap = getProjectCache().getAggregateInfoMap();

        Map<String, TransitionCFTAggregateInfo> nodeAggrInfoMapController1 = prjAggrInfoMap
                .get(controllerIP1).getNodeAggregateInfoMap();

        List<TransitionCFTAggregateInfo> ignoredAggrController1 = new ArrayList<>();

        List<TransitionCFTAggregateInfo> alreadyTransitionedAggrsController1 = new ArrayList<>();

        // Sorts controller 1's aggregates into the three lists. Aggregates without status info
        // land in none of them.
        populateCompletedAndNotCompletedAggrsList(nodeAggrInfoMapController1, alreadyTransitionedAggrsController1, toBeTransitionedAggrController1, ignoredAggrController1);

        Map<String, TransitionCFTAggregateInfo> nodeAggrInfoMapController2 = prjAggrInfoMap
                .get(controllerIP2).getNodeAggregateInfoMap();

        List<TransitionCFTAggregateInfo> ignoredAggrController2 = new ArrayList<>();

        List<TransitionCFTAggregateInfo> alreadyTransitionedAggrsController2 = new ArrayList<>();

        // Same classification for controller 2, into its own lists, so the per-node grouping is
        // kept for reporting.
        populateCompletedAndNotCompletedAggrsList(nodeAggrInfoMapController2, alreadyTransitionedAggrsController2, toBeTransitionedAggrController2, ignoredAggrController2);

        // Populate ACRs for already transitioned aggregates from iMT project.
        printAlreadyTransitionedAggrs(controllerIP1, cDOTNodeName1, alreadyTransitionedAggrsController1, ignoredAggrController1,
                controllerIP2, cDOTNodeName2, alreadyTransitionedAggrsController2, ignoredAggrController2);
    }

    /**
     * Reads the status of every aggregate in the session from the cluster and writes it into the
     * project using the aggregate error map. transitionAggregates calls this before
     * classification, so aggregates finished by an earlier run count as already transitioned and
     * are not started again.
     */
    private void fetchAggrTransStatusAndUpdateInProject(OnTapGenericCModeOps genericCModeOps, UUID projectUUID)
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        try {
            LOGGER.debug("Fetching aggregate transition status for all aggregates of session: '"
                    + projectUUID.toString() + "' from cluster: '" + clusterHostName + "'.");

            List<StorageTransitionAggrStatusInfo> aggregateTransStatusList = new ArrayList<>();
            aggregateTransStatusList.addAll(genericCModeOps
                    .fetchAggregateStatus(projectUUID.toString()));

            // The cluster status list is applied to the same project object that the
            // classification and later per-batch checks read.
            TransitionCftUtils.updateAggrStatusInProject(project, aggregateTransStatusList, ontapErrorInfo.getAggregateErrorMap());

        } catch (ZapiExecutionException e) {
            // On a ZAPI failure, a cluster-level resource is built that carries the error code and
            // message. It is wrapped as a controller resource and reported under the first-time
            // fetch message, and then the job is terminated.
            AffectedCommonResource tempAcr =
                    new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
            addResultEntry(
                    this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("first.time.zapi.exception.fetch.aggregate.status.from.cluster")
                    .withAffectedCommonResources(
                            AffectedResourceUtils.getControllerAR(
                                    tempAcr.withErrorCode(e.getErrorCode())
                                    .withErrorMessage(e.getMessage())))
                    );
            getJob().terminateJob();
        }
    }

    /**
     * Blocks until no aggregate start job of this category and type is running on the cluster. Two
     * failures are handled separately. A ZAPI error is reported against the cluster with its code
     * and message. A timeout is reported with the job id in both the message and the corrective
     * action options, and both lead to termination.
     */
    private void checkAndWaitForAggrTransRunningJobs(OnTapGenericCModeOps genericCModeOps) throws CredentialBankException,
    TransitionOperationException {
        LOGGER.debug("Checking for any running aggregate transition start job on cluster: '"
                + clusterHostName + "'.");

        try {
            // The wait ensures the status fetched next is not changed under this run by a start
            // job from an earlier or parallel run.
            TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps, STORAGE_TRANSITION_JOB_CATEGORY, AGGREGATE_TRANSIION_START_JOB_TYPE);
        } catch (ZapiExecutionException e) {
            LOGGER.error("ZAPI exception occurred while fetching job status for any running aggregate transition start job from cluster: '"
                    + clusterHostName + "'. Exception: " + e);

            AffectedCommonResource tempAcr =
                    new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
            addResultEntry(
                    this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("first.time.zapi.exception.polling.job")
                    .withAffectedCommonResources(
                            AffectedResourceUtils.getControllerAR(
                                    tempAcr.withErrorCode(e.getErrorCode())
                                    .withErrorMessage(e.getMessage())))
                    );
            getJob().terminateJob();
        } catch (TransitionCFTTimeoutException e) {
            LOGGER.error("Timeout occurred while waiting for aggregate start job: '"
                    + e.getJobId() + "' to terminate on cluster: '" + clusterHostName
                    + "'. Exception: " + e);

            // The job id from the timeout exception is passed twice, once as a message option and
            // once as a corrective action option.
            addResultEntry(
                    this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("first.time.out.polling.job")
                    .withMessageOptions(e.getJobId())
                    .withCorrectiveActionOptions(e.getJobId())
                    );
            getJob().terminateJob();
        }
    }

    /**
     * Fetches the D-blade aggregate state of both nodes into one map keyed by aggregate UUID. Each
     * controller's pending aggregates are classified against that map under its own node, and all
     * four categories are reported at once, so every problem on both nodes is shown before any
     * termination.
     */
    private void checkAggrStateFromDBlades(List<TransitionCFTAggregateInfo> toBeTransitionedAggrController1,
            List<TransitionCFTAggregateInfo> toBeTransitionedAggrController2)
                    throws TransitionOperationException, CredentialBankException {

        List<AffectedCommonResource> undetectedAggrACRs = new ArrayList<>();
        List<AffectedCommonResource> failedAggrACRs = new ArrayList<>();
        List<AffectedCommonResource> degradedAggrsAckACRs = new ArrayList<>();
        List<AffectedCommonResource> degradedAggrsNoAckACRs = new ArrayList<>();

        // One combined map is used because a pending aggregate is looked up by UUID alone, without
        // regard to which node returned it.
        Map<String, DBladeAggregateInfo> mapAggrUuidToDbladeAggrInfo =
                getAggrStateFromDBlades();

        // Node names come from the project cache, the same source as the cDOTNodeName fields set
        // in the constructor.
        populateACRsForDBladeAggrInfo(getProjectCache().getNodeName1(),
                toBeTransitionedAggrController1, mapAggrUuidToDbladeAggrInfo,
                undetectedAggrACRs, failedAggrACRs, degradedAggrsAckACRs,
                degradedAggrsNoAckACRs);

        populateACRsForDBladeAggrInfo(getProjectCache().getNodeName2(),
                toBeTransitionedAggrController2, mapAggrUuidToDbladeAggrInfo,
                undetectedAggrACRs, failedAggrACRs, degradedAggrsAckACRs,
                degradedAggrsNoAckACRs);

        printDBladeAggrState(undetectedAggrACRs, failedAggrACRs, degradedAggrsAckACRs, degradedAggrsNoAckACRs);
    }

    /**
     * Places each pending aggregate of one node into one category by its D-blade state: undetected
     * (its UUID is not in the map), failed (state equals FAILED or PARTIAL ignoring case),
     * degraded acknowledged, or degraded not acknowledged. Any other state is left out. Nothing is
     * classified when either input is empty, so an empty D-blade map reports no aggregate as
     * undetected.
     */
    private void populateACRsForDBladeAggrInfo(String nodeName,
            List<TransitionCFTAggregateInfo> toBeTransitionedAggrController,
            Map<String, DBladeAggregateInfo> mapAggrUuidToDbladeAggrInfo,
            List<AffectedCommonResource> undetectedAggrACRs,
            List<AffectedCommonResource> failedAggrACRs,
            List<AffectedCommonResource> degradedAggrsAckACRs,
            List<AffectedCommonResource> degradedAggrsNoAckACRs) {

        // The category maps are local to one node, so each node gets its own resources in
        // populateDBladeAggrStateACRs.
        if (CollectionUtils.isNotEmpty(toBeTransitionedAggrController)
                && MapUtils.isNotEmpty(mapAggrUuidToDbladeAggrInfo)) {
            Map<String, TransitionCFTAggregateInfo> undetectedAggrMap =
                    new HashMap<>();
            Map<String, TransitionCFTAggregateInfo> failedAggrMap =
                    new HashMap<>();
            Map<String, TransitionCFTAggregateInfo> degradedAckAggrMap =
                    new HashMap<>();
            Map<String, TransitionCFTAggregateInfo> degradedNoAckAggrMap =
                    new HashMap<>();

            for (TransitionCFTAggregateInfo aggrInfo : toBeTransitionedAggrController) {
                String aggrUuid = aggrInfo.getAggrUUID();

                // The acknowledgement flag on the project aggregate matters only when the D-blade
                // state is DEGRADED. It decides whether that aggregate blocks the job or is only
                // reported.
                boolean isDegradeAcknowledged = aggrInfo
                        .isAcknowledgedForDegradedTransition();

                // A UUID missing from the D-blade map means neither node reported the aggregate.
                // It goes to the undetected category and later blocks the job.
                if (mapAggrUuidToDbladeAggrInfo.containsKey(aggrUuid)) {
                    DBladeAggregateInfo dBladeAggregateInfo = mapAggrUuidToDbladeAggrInfo
                            .get(aggrUuid);

                    String aggrState = dBladeAggregateInfo
                            .getAggrState();

                    // FAILED and PARTIAL share the failed category and are reported with the same
                    // message.
                    if (StringUtils.equalsIgnoreCase(aggrState,
                            AggregateStateConstants.FAILED.getStringValue())
                            || StringUtils.equalsIgnoreCase(aggrState,
                                    AggregateStateConstants.PARTIAL
                                    .getStringValue())) {
                        failedAggrMap.put(aggrUuid, aggrInfo);

                    } else if (StringUtils.equalsIgnoreCase(aggrState,
                            AggregateStateConstants.DEGRADED
                            .getStringValue())) {
                        // For example, a degraded aggregate with the flag set is reported as
                        // acknowledged and does not stop the job, while the same aggregate without
                        // the flag stops it.
                        if (isDegradeAcknowledged) {
                            degradedAckAggrMap.put(aggrUuid, aggrInfo);

                        } else {
                            degradedNoAckAggrMap.put(aggrUuid, aggrInfo);
                        }
                    }
                    // Aggregates in any other state need no work here.
                } else {
                    // The maps are keyed by UUID, so an aggregate listed twice produces a single
                    // affected object.
                    undetectedAggrMap.put(aggrUuid, aggrInfo);
                }
            }

            // Turns the four category maps into at most one resource per category for this node,
            // added to the caller's lists.
            populateDBladeAggrStateACRs(nodeName, undetectedAggrMap,
                    failedAggrMap, degradedAckAggrMap, degradedNoAckAggrMap,
                    undetectedAggrACRs, failedAggrACRs, degradedAggrsAckACRs,
                    degradedAggrsNoAckACRs);
        }
    }

    /**
     * Merges the UUID-to-state maps of node 1 and then node 2. If both nodes report the same UUID,
     * node 2's entry replaces node 1's through putAll. If node 2's fetch throws, node 1's entries
     * stay in the returned map.
     */
    private Map<String,DBladeAggregateInfo> getAggrStateFromDBlades()
            throws CredentialBankException, TransitionOperationException {

        Map<String, DBladeAggregateInfo> mapAggrUuidToDbladeAggrInfo =
                new HashMap<>();
        try {
            mapAggrUuidToDbladeAggrInfo.putAll(ontapOpsCMode.getOnTapWaflCModeOps()
                    .fetchDbladeAggrUuidToAggrInfoMap(getProjectCache().getNodeName1()));

            mapAggrUuidToDbladeAggrInfo.putAll(ontapOpsCMode.getOnTapWaflCModeOps()
                    .fetchDbladeAggrUuidToAggrInfoMap(getProjectCache().getNodeName2()));

        } catch (ZapiExecutionException e) {
            // The failure resource is the cluster resource with the exception attached, under the
            // D-blade fetch message.
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.status.from.dblade")
                    .getResultEntry("unable.to.fetch.aggr.info")
                    .withAffectedCommonResources(getACRForCluster().withException(e)));
            getJob().terminateJob();
        }

        return mapAggrUuidToDbladeAggrInfo;
    }

    /**
     * Builds one affected object per aggregate in each category and wraps each non-empty category
     * in a single resource for the node. Empty categories add nothing. The maps are HashMaps, so
     * the object order does not follow the pending list order.
     */
    private void populateDBladeAggrStateACRs(String nodeName,
            Map<String, TransitionCFTAggregateInfo> undetectedAggrMap,
            Map<String, TransitionCFTAggregateInfo> failedAggrMap,
            Map<String, TransitionCFTAggregateInfo> degradedAckAggrMap,
            Map<String, TransitionCFTAggregateInfo> degradedNoAckAggrMap,
            List<AffectedCommonResource> undetectedAggrACRs,
            List<AffectedCommonResource> failedAggrACRs,
            List<AffectedCommonResource> degradedAckAggrACRs,
            List<AffectedCommonResource> degradedNoAckAggrACRs) {

        List<AffectedObject> undetectedAOList = new ArrayList<>();
        List<AffectedObject> failedAOList = new ArrayList<>();
        List<AffectedObject> degradedAckAOList = new ArrayList<>();
        List<AffectedObject> degradedNoAckAOList = new ArrayList<>();

        for (Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry : undetectedAggrMap
                .entrySet()) {
            undetectedAOList.add(createAggrAO(aggrEntry.getValue()));
        }

        for (Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry : failedAggrMap
                .entrySet()) {
            failedAOList.add(createAggrAO(aggrEntry.getValue()));
        }

        for (Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry : degradedAckAggrMap
                .entrySet()) {
            degradedAckAOList.add(createAggrAO(aggrEntry.getValue()));
        }

        for (Map.Entry<String, TransitionCFTAggregateInfo> aggrEntry : degradedNoAckAggrMap
                .entrySet()) {
            degradedNoAckAOList.add(createAggrAO(aggrEntry.getValue()));
        }

        if (CollectionUtils.isNotEmpty(undetectedAOList)) {
            undetectedAggrACRs
                    .add(getACRForClusterNode(nodeName, undetectedAOList));
        }

        if (CollectionUtils.isNotEmpty(failedAOList)) {
            failedAggrACRs.add(getACRForClusterNode(nodeName, failedAOList));
        }

        if (CollectionUtils.isNotEmpty(degradedAckAOList)) {
            degradedAckAggrACRs
                    .add(getACRForClusterNode(nodeName, degradedAckAOList));
        }

        if (CollectionUtils.isNotEmpty(degradedNoAckAOList)) {
            degradedNoAckAggrACRs
                    .add(getACRForClusterNode(nodeName, degradedNoAckAOList));
        }
    }

    /**
     * Adds one result entry per non-empty category. Undetected, failed and unacknowledged degraded
     * aggregates set the termination flag, while acknowledged degraded aggregates are only
     * reported. All entries are added before the single terminateJob call, so the user sees every
     * category together.
     */
    private void printDBladeAggrState(List<AffectedCommonResource> undetectedAggrACRs,
            List<AffectedCommonResource> failedAggrACRs,
            List<AffectedCommonResource> degradedAcknowledgedAggrACRs,
            List<AffectedCommonResource> degradedNotAcknowledgedAggrACRs)
                    throws TransitionOperationException {
        boolean terminateJob = false;
        if (CollectionUtils.isNotEmpty(undetectedAggrACRs)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.status.from.dblade")
                    .getResultEntry("undetected.untransitioned.aggregates.not.ignored")
                    .withAffectedCommonResources(undetectedAggrACRs)
                    );
            terminateJob = true;
        }

        if (CollectionUtils.isNotEmpty(failedAggrACRs)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.status.from.dblade")
                    .getResultEntry("failed.untransitioned.aggregates.not.ignored")
                    .withAffectedCommonResources(failedAggrACRs)
                    );
            terminateJob = true;
        }

        if (CollectionUtils.isNotEmpty(degradedNotAcknowledgedAggrACRs)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.status.from.dblade")
                    .getResultEntry("degraded.untransitioned.aggregates.not.acknowledged")
                    .withAffectedCommonResources(degradedNotAcknowledgedAggrACRs)
                    );
            terminateJob = true;
        }

        // Acknowledged degraded aggregates produce an entry but leave terminateJob false, so on
        // their own they let the transition go ahead.
        if (CollectionUtils.isNotEmpty(degradedAcknowledgedAggrACRs)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.status.from.dblade")
                    .getResultEntry("degraded.untransitioned.aggregates.acknowledged")
                    .withAffectedCommonResources(degradedAcknowledgedAggrACRs)
                    );
        }

        if (terminateJob) {

            getJob().terminateJob();
        }
    }

    /**
     * Success and per-aggregate failure resources each go into one entry. Each batch failure gets
     * its own entry, because each carries its own corrective action, which is set on the result
     * after the entry is built.
     */
    private void printAllACRs(
            List<AffectedCommonResource> successACRList,
            List<AffectedCommonResource> failureACRList,
            List<CftAffectedCommonResource> failedBatchACR)
                    throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(successACRList)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("success")
                    .withAffectedCommonResources(successACRList)
                    );
        }
        if (CollectionUtils.isNotEmpty(failureACRList)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(failureACRList)
                    );
        }
        // Each batch failure resource is wrapped as a controller resource. Its error code and
        // message come from createFailureACR.
        if (CollectionUtils.isNotEmpty(failedBatchACR)) {
            for (CftAffectedCommonResource cftACR : failedBatchACR) {
                ResultEntry resultEntry = this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                        .getResultEntry("batch.failure.due.to.exception")
                        .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(cftACR.getAffectedCommonResource()));
                // The corrective action is set on the result itself, because it differs per batch:
                // from the catalog, the exception, or fixed polling text.
                resultEntry.getResult().setCorrectiveAction(cftACR.getCorrectiveAction());
                addResultEntry(resultEntry);
            }
        }
    }

    /**
     * Reports aggregates already complete on the cluster as one success entry and aggregates
     * flagged as ignored as one ignored entry, each covering both nodes. It is called before any
     * new work, so these entries come before the results of this run.
     */
    private void printAlreadyTransitionedAggrs(
            String controllerIP1,
            String cDOTNodeName1,
            List<TransitionCFTAggregateInfo> alreadyTransitionedAggrsController1,
            List<TransitionCFTAggregateInfo> ignoredAggrController1,
            String controllerIP2,
            String cDOTNodeName2,
            List<TransitionCFTAggregateInfo> alreadyTransitionedAggrsController2,
            List<TransitionCFTAggregateInfo> ignoredAggrController2) throws TransitionOperationException {

        // Both controllers' already-transitioned resources go into one list, so one entry covers
        // both nodes.
        List<AffectedCommonResource> successACRList = new ArrayList<>();

        getACRForAlreadyTransitionedAggrs(controllerIP1, cDOTNodeName1, alreadyTransitionedAggrsController1, successACRList);

        getACRForAlreadyTransitionedAggrs(controllerIP2, cDOTNodeName2, alreadyTransitionedAggrsController2, successACRList);

        if (CollectionUtils.isNotEmpty(successACRList)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("success.already.transitioned")
                    .withAffectedCommonResources(successACRList)
                    );
        }

        // Ignored aggregates of both nodes are collected the same way under a separate message
        // key.
        List<AffectedCommonResource> ignoredACRList = new ArrayList<>();

        getACRForIgnoredAggrs(controllerIP1, cDOTNodeName1,
                ignoredAggrController1, ignoredACRList);

        getACRForIgnoredAggrs(controllerIP2, cDOTNodeName2,
                ignoredAggrController2, ignoredACRList);

        if (CollectionUtils.isNotEmpty(ignoredACRList)) {
            addResultEntry(this.cftImportOperationalMessageMap.get("import.aggregate.transition")
                    .getResultEntry("ignored.from.transition")
                    .withAffectedCommonResources(ignoredACRList)
                    );
        }
    }

    /**
     * Adds one resource for the node holding all of its ignored aggregates, or nothing if there
     * are none.
     */
    private void getACRForIgnoredAggrs(String controllerIP, String cDOTNodeName,
            List<TransitionCFTAggregateInfo> ignoredAggrController,
            List<AffectedCommonResource> ignoredACRList) {
        if (CollectionUtils.isNotEmpty(ignoredAggrController)) {

            List<AffectedObject> ignoredAOList = new ArrayList<>();
            for (TransitionCFTAggregateInfo aggrInfo : ignoredAggrController) {
                ignoredAOList.add(createAggrAO(aggrInfo));
            }
            ignoredACRList.add(getACRForClusterNode(cDOTNodeName, ignoredAOList));
        }
    }

    /**
     * Wraps a node's completed aggregates under one cluster resource for that node and adds the
     * consolidated resources to the caller's list.
     */
    private void getACRForAlreadyTransitionedAggrs(String controllerIP, String cDOTNodeName,
            List<TransitionCFTAggregateInfo> alreadyTransitionedAggrsController,
            List<AffectedCommonResource> successACRList) {
        if (CollectionUtils.isNotEmpty(alreadyTransitionedAggrsController)) {

            AffectedCommonResource successACR = new AffectedCommonResource(clusterName, clusterHostName, OnTapSystemType.C_MODE);
            successACR.setNodeName(cDOTNodeName);

            List<AffectedObject> successAO = new ArrayList<>();
            for (TransitionCFTAggregateInfo aggrInfo : alreadyTransitionedAggrsController) {
                successAO.add(createAggrAO(aggrInfo));
            }
            successACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(successACR, successAO));
        }
    }

    /**
     * Builds the aggregate affected object with a fixed key order ("Cluster Aggregate", "Aggregate
     * UUID", "7-Mode Aggregate", "7-Mode Source"), kept by LinkedHashMap. When no cluster-mode
     * name is recorded, for example an aggregate not yet renamed, "-" is shown instead of an empty
     * value.
     */
    private AffectedObject createAggrAO(TransitionCFTAggregateInfo aggrInfo) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        if (StringUtils.isNotEmpty(aggrInfo.getAggrNameCMode())) {
            subaffectedObjectsMap.put("Cluster Aggregate", aggrInfo.getAggrNameCMode());
        } else {
            subaffectedObjectsMap.put("Cluster Aggregate", "-");
        }
        subaffectedObjectsMap.put("Aggregate UUID", aggrInfo.getAggrUUID());
        subaffectedObjectsMap.put("7-Mode Aggregate", aggrInfo.getAggrName7Mode());
        subaffectedObjectsMap.put("7-Mode Source", aggrInfo.getHostName7Mode());
        return new AffectedObject(EObjectType.AGGR, subaffectedObjectsMap);
    }

    /**
     * Sorts one node's aggregates. Complete status goes to alreadyTransitionedAggrs, and otherwise
     * the ignore flag decides between ignored and pending. The complete check comes first, so an
     * ignored aggregate that is already complete is reported as transitioned. Aggregates whose
     * status info is null are added to no list, so they are neither started nor reported.
     */
    private void populateCompletedAndNotCompletedAggrsList(
            Map<String, TransitionCFTAggregateInfo> nodeAggrInfoMap,
            List<TransitionCFTAggregateInfo> alreadyTransitionedAggrs,
            List<TransitionCFTAggregateInfo> toBeTransitionedAggrs,
            List<TransitionCFTAggregateInfo> ignoredAggrController) {

        if (MapUtils.isNotEmpty(nodeAggrInfoMap)) {

            for (Map.Entry<String, TransitionCFTAggregateInfo> entry : nodeAggrInfoMap
                    .entrySet()) {

                TransitionCFTAggregateInfo aggrInfo = entry.getValue();

                // Aggregates without status info are skipped entirely here.
                if (aggrInfo.getTransitionStatusInfo() != null) {
                    if (TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE == aggrInfo
                            .getTransitionStatusInfo().getTransitionStatus()) {
                        alreadyTransitionedAggrs.add(aggrInfo);
                    } else {
                        if (aggrInfo.isIgnoredForTransition()) {
                            LOGGER.info("Aggregate " + aggrInfo.getAggrName7Mode() + " is ignored for transition.");
                            ignoredAggrController.add(aggrInfo);
                        } else {
                            toBeTransitionedAggrs.add(aggrInfo);
                        }
                        
                    }
                }
            }
        }
    }

    /**
     * Starts one node's pending aggregates in batches of MAX_NUMBER_OF_TRANSITION_PER_ITERATION.
     * For each batch it sends the start request, handles errors by code, polls the job, refreshes
     * all session status into the project and sorts the batch into successes and failures. A
     * blocking or unknown error, or a polling or status fetch failure, records the whole batch in
     * failedBatchACR and returns, so the batches after it are never sent.
     */
    private void executeAggrTransition(final UUID projectUUID, final String controllerIP,
            final String controllerName, final String targetNodeName,
            final OnTapGenericCModeOps genericCModeOps,
            final List<TransitionCFTAggregateInfo> toBeTransitionedAggrList,
            final List<String> ignorableErrors,
            List<AffectedObject> successAO,
            List<AffectedCommonResource> failureACRList,
            List<CftAffectedCommonResource> failedBatchACR,
            Map<String, String> aggrUUIDtoNewName) throws CredentialBankException, TransitionSessionException {

        int fromIndex = 0;
        int toIndex = 0;
        int idealToIndex = 0;
        final int toBeTransAggrListSize = toBeTransitionedAggrList.size();

        // The caller only calls this with a non-empty list. The do-while would still send one
        // batch for an empty list, because the condition is tested after the body.
        do {
            idealToIndex = fromIndex + MAX_NUMBER_OF_TRANSITION_PER_ITERATION;
            // With 45 aggregates, the successive fromIndex/toIndex pairs are 0/20, 20/40 and
            // 40/45. On the last pass idealToIndex is 60, so it is capped at the list size.
            toIndex = idealToIndex > toBeTransAggrListSize ? toBeTransAggrListSize
                    : idealToIndex;
            // subList is a view of the caller's list. Each batch is built from it and not changed
            // here.
            List<TransitionCFTAggregateInfo> aggrsBatch = toBeTransitionedAggrList.subList(fromIndex,
                    toIndex);
            // The request carries the session UUID, the target node, this batch, the ignorable
            // errors and the resolved names from aggrUUIDtoNewName.
            final StorageTransitionAggregatesStartRequest aggrTransStartRequest = TransitionCftImportUtil
                    .composeAggrTransStartRequest(projectUUID, targetNodeName,
                            aggrsBatch, ignorableErrors, aggrUUIDtoNewName);

            LOGGER.debug("Executing aggregate transition start zapi for aggregates. Begin index : "
                    + fromIndex + ", End Index: " + toIndex + "'.");

            StorageTransitionAggregatesStartResponse response = null;
            // Execute start aggregate transition zapi.
            try {
                // If the call throws, response stays null. Only blocking or unknown codes return,
                // so a known non-blocking code falls through to the status fetch below.
                response = genericCModeOps.transitionAggregates(aggrTransStartRequest);
            } catch(ZapiExecutionException e) {
                // The integer code becomes a string because the error catalog map is keyed by
                // strings.
                String errorCode = "" + e.getErrorCode();
                String errorMessage = e.getMessage();
                String correctiveAction = e.getCorrectiveAction();
                Map<String, ErrorDetails> aggrErrorMap = ontapErrorInfo.getAggregateErrorMap();
                ErrorDetails errorDetails;

                // A code missing from the catalog stops the batch with the exception's own message
                // and corrective action.
                if (!aggrErrorMap.containsKey(errorCode)) {
                    LOGGER.error("Got an error code in aggregate start zapi exception,"
                            + " which is not listed in the known errors."
                            + " We do not know how to handle this. Hence terminating job.");
                    failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, e.getErrorCode(), errorMessage, correctiveAction));
                    return;
                }

                // A known but non-blocking code falls through to the status fetch below, so the
                // outcome of the batch is taken from the cluster's per-aggregate status.
                errorDetails = aggrErrorMap.get(errorCode);

                // For a blocking code, non-blank catalog text replaces the exception's message and
                // corrective action before the batch failure is recorded.
                if(errorDetails.isBlocking()) {
                    if(StringUtils.isNotBlank(errorDetails.getMessage())) {
                        errorMessage = errorDetails.getMessage();
                    }
                    if(StringUtils.isNotBlank(errorDetails.getCorrectiveAction())) {
                        correctiveAction = errorDetails.getCorrectiveAction();
                    }
                    LOGGER.error("Got an error code in start zapi exception,"
                            + " which is listed in the known blocking errors."
                            + " Hence terminating job.");
                    failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, e.getErrorCode(), errorMessage, correctiveAction));
                    return;
                }
            }

            // response is null only after a non-blocking exception. In that case there is neither
            // a job to poll nor a response error to inspect.
            if(response != null) {
                BigInteger jobId = response.getResultJobid();
                // A response without a job id either carries an error code, handled like the
                // exception path, or carries nothing and just falls through to the status fetch.
                if (jobId == null) {
                    Long resultErrorCode = response.getResultErrorCode();
                    if (resultErrorCode != null) {
                        String errorCode = resultErrorCode.toString();
                        String errorMessage = response.getResultErrorMessage();
                        // Unlike the exception path, there is no corrective action from the
                        // cluster here. It starts empty and is filled only from the catalog.
                        String correctiveAction = "";
                        Map<String, ErrorDetails> aggrErrorMap = ontapErrorInfo.getAggregateErrorMap();
                        ErrorDetails errorDetails;
                        LOGGER.error("Error in aggregate start zapi response. Error Code: "+errorCode+" Reason: "+errorMessage);

                        // An unknown response code stops the batch. The code string is parsed back
                        // to an integer for the failure resource.
                        if (!aggrErrorMap.containsKey(errorCode)) {
                            LOGGER.error("Got an error code in aggregate start zapi response,"
                                    + " which is not listed in the known errors."
                                    + " We do not know how to handle this. Hence terminating job.");
                            failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, Integer.parseInt(errorCode), errorMessage, correctiveAction));
                            return;
                        }

                        // Non-blank catalog text replaces the message and corrective action before
                        // the blocking check. Only the blocking branch uses them.
                        errorDetails = aggrErrorMap.get(errorCode);
                        if(StringUtils.isNotBlank(errorDetails.getMessage())) {
                            errorMessage = errorDetails.getMessage();
                        }
                        if(StringUtils.isNotBlank(errorDetails.getCorrectiveAction())) {
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }
                        // A known non-blocking response code falls through to the status fetch, so
                        // the batch result comes from per-aggregate status.
                        if (errorDetails.isBlocking()) {
                            LOGGER.error("Got an error code in aggregate start zapi response,"
                                    + " which is listed in the known blocking errors."
                                    + " Hence terminating job.");
                            failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, Integer.parseInt(errorCode), errorMessage, correctiveAction));
                            return;
                        }
                    } else
                    {
                        // With neither a job id nor an error code, the batch still goes on to the
                        // status fetch.
                        LOGGER.debug("Job is null and errorcode is also null.");
                    }
                } else {
                    // Only when a job id is returned does the code wait for that job, so the
                    // status read afterwards reflects its outcome.
                    try {
                        // Poll for job termination.
                        TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps, jobId);
                    } catch (ZapiExecutionException e) {
                        LOGGER.error("ZAPI exception occured while fetching job status for aggregate start job: '"
                                + jobId + "'. Exception : " + e);

                        // A polling ZAPI failure stops the batch with a fixed rerun corrective
                        // action.
                        failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, Integer.valueOf(e.getErrorCode()), e.getMessage(), "Rerun the operation. If issue persists, contact technical support."));
                        return;
                    } catch(TransitionCFTTimeoutException e) {
                        LOGGER.error("Timeout occurred waiting for aggregate transition start job: '" + jobId + "' to finish. Exception : " + e);

                        // A polling timeout is recorded with error code 0, and the message and
                        // corrective action name the job id so the user can look it up on the
                        // cluster.
                        failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, 0, "The aggregate transition job (job-id: " + jobId + ") is taking more than the expected time to complete.", "You can check the status of this aggregate transition job on the target cluster by using the following clustershell command: 'job history show -id " + jobId + "'."));
                        return;
                    }
                }
            }


            LOGGER.debug("Fetching aggregate transition status from cluster for session: '"
                    + projectUUID.toString() + "'.");

            // Status is fetched again for the whole session after every batch, so the project
            // holds the results of this batch before populateAOs reads it.
            List<StorageTransitionAggrStatusInfo> aggregateTransStatusList = new ArrayList<>();

            try {
                // If this fetch fails, the batch is recorded as failed with the fixed rerun
                // corrective action, and later batches are not sent.
                aggregateTransStatusList.addAll(genericCModeOps
                        .fetchAggregateStatus(projectUUID.toString()));
            } catch (ZapiExecutionException e) {
                LOGGER.error("ZAPI exception occured while trying to fetching aggregate transition status from cluster: '"
                        + clusterHostName + "'. Exception : " + e);

                failedBatchACR.add(createFailureACR(controllerIP, targetNodeName, aggrsBatch, Integer.valueOf(e.getErrorCode()), e.getMessage(), "Rerun the operation. If issue persists, contact technical support."));
                return;
            }

            // This writes into the same project that the status map below is read from.
            TransitionCftUtils.updateAggrStatusInProject(project, aggregateTransStatusList, ontapErrorInfo.getAggregateErrorMap());

            Map<String, NodeAggregateInfoContainer> prjAggrInfoMap = project
                    .getAggregateInfoMap();

            // This controller's aggregates are keyed by UUID, which is how populateAOs finds each
            // aggregate of the batch.
            Map<String, TransitionCFTAggregateInfo> aggregateInfoMap = prjAggrInfoMap
                    .get(controllerIP).getNodeAggregateInfoMap();

            // populating individual AOs for this batch.
            populateAOs(aggregateInfoMap, targetNodeName, aggrsBatch, controllerIP, controllerName, successAO, failureACRList);

            // Advancing to toIndex ends the loop once the last, possibly short, batch has been
            // processed.
            fromIndex = toIndex;
        } while (fromIndex < toBeTransAggrListSize);
    }

    /**
     * Builds one failure resource for a whole batch on the target node, with one aggregate object
     * per batch member plus the error code and message. It is paired with a corrective action that
     * printAllACRs later sets on the result.
     */
    private CftAffectedCommonResource createFailureACR(String controllerIP, String targetNodeName,
            List<TransitionCFTAggregateInfo> aggrs, Integer errorCode,
            String errMsg, String correctiveAction) {
        // Build a failure ACR covering every aggregate of the batch.
        AffectedCommonResource failureACR = new AffectedCommonResource(
                clusterName, clusterHostName, OnTapSystemType.C_MODE);
        failureACR.setNodeName(targetNodeName);
        List<AffectedObject> affectedObjects = new ArrayList<>();
        AffectedObject affectedObject = null;
        for (TransitionCFTAggregateInfo aggrInfo : aggrs) {
            affectedObject = createAggrAO(aggrInfo);
            affectedObjects.add(affectedObject);
        }
        failureACR.withAffectedObjects(affectedObjects);
        failureACR.withErrorCode(errorCode);
        failureACR.withErrorMessage(errMsg);
        return new CftAffectedCommonResource(failureACR, correctiveAction);
    }

    /**
     * Checks each aggregate of the batch against the refreshed project status. Complete status
     * adds a success object. Any other status adds one failure resource per aggregate, with the
     * aggregate's details and one ERROR_CODE object for each recorded error. An aggregate missing
     * from the map, or without status info, is added to neither list.
     */
    private void populateAOs(Map<String, TransitionCFTAggregateInfo> nodeAggrInfoMap,
            String targetNodeName,
            List<TransitionCFTAggregateInfo> aggrsBatch,
            String controllerIP,
            String controllerName,
            List<AffectedObject> successAO,
            List<AffectedCommonResource> failureACRList) {

        if (CollectionUtils.isNotEmpty(aggrsBatch)) {
            for (TransitionCFTAggregateInfo aggrInfo : aggrsBatch) {

                String aggrUuid = aggrInfo.getAggrUUID();
                TransitionCFTAggregateInfo transitionCFTAggregateInfo = nodeAggrInfoMap
                        .get(aggrUuid);
                if (transitionCFTAggregateInfo != null
                        && transitionCFTAggregateInfo.getTransitionStatusInfo() != null) {
                    TransitionStatusInfo transitionStatus = transitionCFTAggregateInfo.getTransitionStatusInfo();
                    if (TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE == transitionStatus
                            .getTransitionStatus()) {
                        successAO.add(createAggrAO(transitionCFTAggregateInfo));
                    } else {

                        // The failure resource carries no cluster name or node name. Target and
                        // source are given only through the key-value details below.
                        final AffectedCommonResource failedAggrACR = new AffectedCommonResource();
                        failedAggrACR.setType(OnTapSystemType.C_MODE);

                        LinkedHashMap<String, String> details = new LinkedHashMap<>();
                        details.put("Target Aggregate", transitionCFTAggregateInfo.getAggrNameCMode());
                        details.put("Target Node", targetNodeName);
                        details.put("Aggregate UUID", transitionCFTAggregateInfo.getAggrUUID());
                        details.put("Source Aggregate", transitionCFTAggregateInfo.getAggrName7Mode());
                        details.put("Source Controller", controllerName);

                        failedAggrACR.setKeyValuePair(details);

                        // Each error recorded for the aggregate becomes its own affected object,
                        // with code, message and corrective action in that order. A status with no
                        // recorded errors gives a failure resource that has details only.
                        if (CollectionUtils.isNotEmpty(transitionStatus.getTransitionErrorInfo())) {
                            for(TransitionErrorInfo errorInfo : transitionStatus.getTransitionErrorInfo())
                            {
                                LinkedHashMap<String, String> errorDetails = new LinkedHashMap<>();

                                final String errorCode = errorInfo.getErrorCode() + "";
                                errorDetails.put("Error Code" , errorCode);
                                errorDetails.put("Error Message" , errorInfo.getErrorMessage());
                                errorDetails.put("Corrective Action" , errorInfo.getCorrectiveAction());

                                AffectedObject affectedObject = new AffectedObject(EObjectType.ERROR_CODE, errorDetails);
                                failedAggrACR.addAffectedObject(affectedObject);
                            }
                        }

                        // One failure resource is added per aggregate, not per batch. This differs
                        // from createFailureACR, which groups the whole batch.
                        failureACRList.add(failedAggrACR);
                    }

                }
            }
        }
    }
    
    /**
     * Builds a map from aggregate UUID to target name for both nodes. In the first pass, every
     * name that is short enough and not yet used is kept, across both nodes. Only then are the
     * rest renamed with suffixes. For example, with "aggr0" on the cluster, node 1 holding aggr0
     * and aggr1, and node 2 holding aggr1: node 1 keeps aggr1, node 1's aggr0 becomes aggr0_0, and
     * node 2's aggr1 becomes aggr1_0. Names on the cluster that match these suffixes would push
     * the counters higher.
     */
    private Map<String, String> aggrNameResolver(List<TransitionCFTAggregateInfo> toBeTransitionedNode1,
            List<TransitionCFTAggregateInfo> toBeTransitionedNode2)
                    throws CredentialBankException, ZapiExecutionException {
        Map<String, String> aggrUUIDtoSuggestedNameMap = new HashMap<>();
        Map<String, AggrAttributes> cModeAggrInfoMap;
        List<String> alreadyUsedAggrNames = new ArrayList<>();

        // With nothing pending on either node, an empty map is returned and the cluster is not
        // queried.
        if (CollectionUtils.isEmpty(toBeTransitionedNode1) && CollectionUtils.isEmpty(toBeTransitionedNode2))
        {
            return aggrUUIDtoSuggestedNameMap;
        }
        
        // The keys of this map are the names of aggregates that already exist on the cluster.
        // Every candidate name is checked against them.
        cModeAggrInfoMap = ontapOpsCMode.getOnTapWaflCModeOps()
                .fetchCModeAggrInfoMap();
        
        // Replace invalid characters in the aggregate names
        AggregateTransitionUtils.replaceInvalidCharactersInAggrNames(toBeTransitionedNode1);
        // Character replacement runs before both passes, so the conflict checks and suffixes use
        // the names that getAggrName7Mode returns after it.
        AggregateTransitionUtils.replaceInvalidCharactersInAggrNames(toBeTransitionedNode2);
        
        // Keep the 7-Mode names that do not conflict with cluster aggregates or with names already taken
        filterNonConflictingAggrNames(cModeAggrInfoMap, alreadyUsedAggrNames,
                toBeTransitionedNode1, aggrUUIDtoSuggestedNameMap);
        // Node 1 is processed before node 2 in each pass. When both nodes hold the same free
        // 7-Mode name, node 1's aggregate keeps it and node 2's is renamed in the second pass.
        filterNonConflictingAggrNames(cModeAggrInfoMap, alreadyUsedAggrNames,
                toBeTransitionedNode2, aggrUUIDtoSuggestedNameMap);

        // Rename the remaining aggregates so that their names no longer conflict
        resolveConflictingAggrNames(cModeAggrInfoMap, alreadyUsedAggrNames,
                toBeTransitionedNode1, aggrUUIDtoSuggestedNameMap);
        // The same alreadyUsedAggrNames list grows across all four calls, so no two aggregates are
        // given the same name.
        resolveConflictingAggrNames(cModeAggrInfoMap, alreadyUsedAggrNames,
                toBeTransitionedNode2, aggrUUIDtoSuggestedNameMap);
        return aggrUUIDtoSuggestedNameMap;
    }
    
    /**
     * Keeps the 7-Mode name for each aggregate whose name is at most MAXAGGRLENGTHINCMODE
     * characters, is not a cluster aggregate name and is not already taken in this run. Each kept
     * name is recorded as used. Aggregates that fail any of the three checks are left for
     * resolveConflictingAggrNames.
     */
    private void filterNonConflictingAggrNames(Map<String, AggrAttributes> cModeAggrInfoMap,
            List<String> alreadyUsedAggrNames,
            List<TransitionCFTAggregateInfo> toBeTransitionedNode,
            Map<String, String> aggrUUIDtoSuggestedNameMap){
        for (TransitionCFTAggregateInfo aggrObject : toBeTransitionedNode) {
            if( aggrObject.getAggrName7Mode().length() <= MAXAGGRLENGTHINCMODE
                    && !cModeAggrInfoMap.containsKey(aggrObject.getAggrName7Mode())
                    && !alreadyUsedAggrNames.contains(aggrObject.getAggrName7Mode())) {
                // No naming conflict, keep the 7-Mode name
                aggrUUIDtoSuggestedNameMap.put(aggrObject.getAggrUUID(),aggrObject.getAggrName7Mode());
                // Recording the name makes a later aggregate with the same name on either node
                // count as a conflict.
                alreadyUsedAggrNames.add(aggrObject.getAggrName7Mode());
            }
        }
    }
    
    /**
     * For each aggregate without a name yet, cuts the name to AGGRLENGTHCHECK characters if it is
     * longer, then appends "_" and the lowest counter from 0 whose result is neither on the
     * cluster nor used in this run. For example, "aggr1" with "aggr1_0" already on the cluster
     * becomes "aggr1_1". A 250-character name with no conflict still arrives here, because it
     * exceeds 245, and becomes its first 239 characters plus "_0".
     */
    private void resolveConflictingAggrNames(Map<String, AggrAttributes> cModeAggrInfoMap,
            List<String> alreadyUsedAggrNames,
            List<TransitionCFTAggregateInfo> toBeTransitionedNode,
            Map<String, String> aggrUUIDtoSuggestedNameMap){
        for (TransitionCFTAggregateInfo aggrObject : toBeTransitionedNode) {
            // Aggregates that kept their 7-Mode name in the first pass are skipped, so they get no
            // suffix.
            if(aggrUUIDtoSuggestedNameMap.containsKey(aggrObject.getAggrUUID())){
            //Ignore if a name is already assigned to this object
            }
            else{
                // The counter restarts at 0 for every aggregate, so the suffix is always the
                // lowest free number for that base name.
                long counter = 0;
                String suggestedNameTemp = "";
                String validatedAggr7ModeName;
                
                validatedAggr7ModeName = aggrObject.getAggrName7Mode();
                
                //If the name is longer than AGGRLENGTHCHECK characters, truncate it to that length
                if(validatedAggr7ModeName.length() > AGGRLENGTHCHECK){
                    // Names of 240 to 245 characters are also cut here when they conflict, so
                    // every generated name has the same 239-character limit before its suffix.
                    validatedAggr7ModeName = validatedAggr7ModeName.substring(0, AGGRLENGTHCHECK);
                }
                
                //Append a running number that is incremented until the name no longer conflicts
                long newValue = counter;
                // The assignment inside the condition rebuilds the candidate on each test, so when
                // the loop ends, suggestedNameTemp holds the first candidate that passed both
                // checks.
                while(cModeAggrInfoMap.containsKey(suggestedNameTemp = validatedAggr7ModeName + "_" + newValue)
                        || (alreadyUsedAggrNames.contains(suggestedNameTemp))){
                    //increment the counter by 1
                    newValue = ++counter;                
                }
                //Map the aggregate UUID to the suggested name
                aggrUUIDtoSuggestedNameMap.put(aggrObject.getAggrUUID(), suggestedNameTemp);
                //Store this name in the list of already used names
                alreadyUsedAggrNames.add(suggestedNameTemp);
            }
        }
    }
}
