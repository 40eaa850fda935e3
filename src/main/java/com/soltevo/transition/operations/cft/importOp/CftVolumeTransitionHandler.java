/*
 * Runs the volume transition step of a CFT import against the target cluster. It first waits for
 * any running volume start job, refreshes every volume's transition status into the project, and
 * then starts transition for the volumes that are not yet complete. Volumes are grouped per
 * controller (controller 1 first, then controller 2) and per 7-Mode aggregate, and each
 * aggregate's list is sent in batches of up to twenty. After each batch it polls the cluster job
 * and re-reads that aggregate's status. Lists of successes, per-volume failures and whole-batch
 * failures are shared across all calls and become result entries at the end, or earlier when a
 * batch fails, after which the job is terminated.
 */
package com.soltevo.transition.operations.cft.importOp;

import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesStartRequest;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolumesStartResponse;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.cft.project.TransitionCftUtils;
import com.soltevo.transition.cft.project.TransitionCftVolumeMappingUtil;
import com.soltevo.transition.cft.project.exception.TransitionCFTTimeoutException;
import com.soltevo.transition.common.cft.utils.CftAffectedCommonResource;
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
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;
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
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inherits the job, project cache and cluster info cache from its parent import operation.
 * Everything built during a run lives in local collections handed down through the private
 * methods, so the only instance state is what the constructor captures.
 */
public class CftVolumeTransitionHandler extends TransitionCftImportAbstractOp {
    /**
     * Category and type are passed together to the poll helper to pick which already running start
     * job to wait for before a new one is begun.
     */
    private static final String STORAGE_TRANSITION_JOB_CATEGORY = "Storage transition";
    private static final String VOLUME_TRANSIION_START_JOB_TYPE = "Storage transition volume start";

    /**
     * Batch size: each start request carries at most this many volumes of one aggregate; e.g. 45
     * volumes become requests of 20, 20 and 5.
     */
    private static final int MAX_NUMBER_OF_TRANSITION_PER_ITERATION = 20;
    /**
     * Message catalogue for this operation. Every lookup uses the key "import.volume.transition"
     * and then picks a result entry by its own key, such as "success", "failure" or
     * "batch.failure.due.to.exception".
     */
    private transient Map<String, OperationalMessageInfo> cftImportOperationalMessageMap;
    private static final Logger LOGGER = LoggerFactory.getLogger(CftVolumeTransitionHandler.class);
    /**
     * Project data, controller addresses and node names are read from the caches once, in the
     * constructor. Controller 1 values are always paired with node 1, and controller 2 values with
     * node 2, throughout the class.
     */
    private final TransitionCFTProject project;
    private final String controllerIP1;
    private final String controllerIP2;
    private final String cDOTNodeName1;
    private final String cDOTNodeName2;
    private final String clusterName;
    private final String clusterHostName;
    private final OntapOpsCMode ontapOpsCMode;
    /**
     * Error catalogue parsed in the constructor. Its aggregate map classifies codes from
     * exceptions thrown by the start call, and its volume map classifies error codes returned
     * inside the start response.
     */
    private final JsonOntapErrorInfo ontapErrorInfo;

    /**
     * Reads every cached value and parses the error catalogue up front, before execute runs. The
     * message map is stored as the reference given.
     */
    public CftVolumeTransitionHandler(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCftCModeInfoCache cModeInfoCache, TransitionJobHandle job,
            Map<String, OperationalMessageInfo> cftImportOperationalMessageMap) throws TransitionMessagesException {
        super(transitionCftOperationsInfoCache, cModeInfoCache, job);
        this.cftImportOperationalMessageMap = cftImportOperationalMessageMap;
        project = getProjectCache().getCftProject();
        controllerIP1 = getProjectCache().getControllerIP1();
        controllerIP2 = getProjectCache().getControllerIP2();
        cDOTNodeName1 = getProjectCache().getNodeName1();
        cDOTNodeName2 = getProjectCache().getNodeName2();
        clusterName = getcDotInfoCache().getClusterName();
        clusterHostName = getProjectCache().getClusterHostName();
        ontapOpsCMode = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps();
        ontapErrorInfo = JsonOntapErrorInfoWrapper.parseFile();
    }

    /**
     * Records the current step on the job before any cluster call, then runs the whole transition.
     */
    @Override
    public void execute() throws CredentialBankException, JobManagerException, TransitionMessagesException, TransitionOperationException, TransitionSessionException {
        getJob().setCurrentStep(OperationStep.IMPORT_TRANSITION_VOLUMES);
        transitionVolumes();
    }

    /**
     * Creates the three result lists here and lets the callees fill them, so results from both
     * controllers accumulate together and are reported once at the end. The order is fixed: wait
     * for stale start jobs, refresh statuses, group volumes, report volumes that are already
     * complete, then start the rest controller by controller.
     */
    private void transitionVolumes() throws CredentialBankException, TransitionSessionException, TransitionOperationException, TransitionMessagesException {
        List<AffectedCommonResource> successVolumes = new ArrayList<>();
        List<AffectedCommonResource> failedVolumes = new ArrayList<>();
        List<CftAffectedCommonResource> failedBatchACRList = new ArrayList<>();
        // Stays empty unless some aggregate has an entry to transition. It is then filled once and
        // reused for every batch request on both controllers.
        List<String> ignorableErrorsList = new ArrayList<>();
        String controllerName1 = getProjectCache().getControllerInfo1().getControllerName();
        String controllerName2 = getProjectCache().getControllerInfo2().getControllerName();
        final OnTapGenericCModeOps genericCModeOps = ontapOpsCMode.getOnTapGenericCModeOps();

        // Re-keys each controller's aggregates by 7-Mode name, because volume info refers to
        // aggregates by that name. Both lookups below use the same controller IPs as keys.
        final Map<String, Map<String, TransitionCFTAggregateInfo>> controllerToAggrNameToInfoMap = getAggrName7ModeToAggrInfoMap(
                project, controllerIP1, controllerIP2);
        final Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap1 = controllerToAggrNameToInfoMap
                .get(controllerIP1);
        final Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap2 = controllerToAggrNameToInfoMap
                .get(controllerIP2);

        // For each controller IP, maps each vFiler name to its target SVM name. It is used when
        // building start requests and when describing volumes in result entries.
        final Map<String, Map<String, String>> hostVfilerToSVMNameMap = project.getSVMMappingMap();
        final Map<String, String> vfilerToSVMNameMap1 = hostVfilerToSVMNameMap.get(controllerIP1);
        final Map<String, String> vfilerToSVMNameMap2 = hostVfilerToSVMNameMap.get(controllerIP2);

        // Ensure there is no vol transition start job is running before starting for another
        // one. In normal scenario, there will be no vol transition start jobs running.
        // However, in case of interrupt during the volume transition or problem during the polling to
        // see if the volume transition job has terminated, there is a chance that volume transition
        // start job is running in the background.
        // If someone tries to start another volume transition operation in either case, while the
        // previous volume transition job is sill running, it will fail. Hence we poll for volume
        // transition start job to be terminated before trying to start another volume transition
        // start job.
        try {
            // Blocks until no job of this category and type is running. Both failure cases below
            // report against the cluster itself, not against any volume.
            TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps, STORAGE_TRANSITION_JOB_CATEGORY,
                    VOLUME_TRANSIION_START_JOB_TYPE);
        } catch (ZapiExecutionException e) {
            LOGGER.error("ZAPI exception occurred while fetching job status for any running volume transition start"
                    + " job from cluster: '" + clusterHostName + "'. Exception: " + e);
            // Resource naming the cluster, which carries the exception's code and message into the
            // controller resource of the result entry.
            AffectedCommonResource tempAcr = new AffectedCommonResource(clusterName, clusterHostName,
                    OnTapSystemType.C_MODE);
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition").getResultEntry(
                    "first.time.zapi.exception.polling.job").withAffectedCommonResources(AffectedResourceUtils.getControllerAR(
                            tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));
            getJob().terminateJob();
        } catch (TransitionCFTTimeoutException e) {
            LOGGER.error("Timeout occurred while waiting for volume start job: '" + e.getJobId()
                    + "' to terminate on cluster: '" + clusterHostName + "'. Exception: " + e);
            // The job id fills both the message and the corrective action, so the reader can look
            // up the job that was still running.
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition")
                    .getResultEntry("first.time.out.polling.job")
                    .withMessageOptions(e.getJobId())
                    .withCorrectiveActionOptions(e.getJobId()));
            getJob().terminateJob();
        }
        // END - Ensure that there is no active volume transition job running.

        UUID projectUUID = getProjectCache().getProjectUuid();

        try {
            // 2. Fetch the current transition status for all the volumes from the
            // cluster.
            LOGGER.debug("Fetching volume transition status for all volumes of session: '" + projectUUID.toString()
                    + "' from cluster: '" + clusterHostName + "'.");
            // Refreshes all volumes of the project before grouping. The mapping read below comes
            // from project state, so this call must come first or the grouping would rest on old
            // statuses.
            TransitionCftUtils.fetchVolTransitionStatusAndUpdateInProject(genericCModeOps,
                    getProjectCache().getProjectName());
        } catch (ZapiExecutionException e) {
            AffectedCommonResource tempAcr = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
                    getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition")
                    .getResultEntry("first.time.zapi.exception.fetch.volume.status.from.cluster")
                    .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(
                            tempAcr.withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()))));
            getJob().terminateJob();
        }
        // END - 2. Fetch the current transition status for all the volumes from the
        // cluster.

        // 2.1. Fetch all the vFilers, volumes of each vFiler and corresponding
        // aggregates for each volume for both controller 1 and controller 2.
        // We get the vFiler, aggregate-uuid and volume uuid details from the
        // volume transition status information in project cache, which was
        // just updated from the cluster.
        LOGGER.debug("Fetching volume information from project for controllers : '" + controllerIP1 + "',"
                + controllerIP2 + "'.");
        // The shape is controller IP, then vFiler name, then volume uuid, then info. A controller
        // without volumes can yield null here, and both prepare methods accept null.
        final Map<String, Map<String, Map<String, TransitionCFTVolumeInfo>>> volPairMap = TransitionCftVolumeMappingUtil
                .getControllerToVfilerToVolUuidToVolInfoMap(getProjectCache().getProjectName());
        final Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMapController1 = volPairMap.get(controllerIP1);
        final Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMapController2 = volPairMap.get(controllerIP2);

        final Map<String, Map<String, TransitionCFTVolumeInfo>> aggrNameToVolUidToInfoMapController1 = new HashMap<>();
        final Map<String, Map<String, TransitionCFTVolumeInfo>> aggrNameToVolUidToInfoMapController2 = new HashMap<>();

        final Map<String, String> volUuidToVfilerNameMapController1 = new HashMap<>();
        final Map<String, String> volUuidToVfilerNameMapController2 = new HashMap<>();

        // Regroups each controller's volumes by 7-Mode aggregate name regardless of vFiler, since
        // batches are formed per aggregate.
        prepare7ModeAggrNameToVolUuidToVolInfoMap(volInfoMapController1, aggrNameToVolUidToInfoMapController1);
        prepare7ModeAggrNameToVolUuidToVolInfoMap(volInfoMapController2, aggrNameToVolUidToInfoMapController2);

        // Reverse lookup from volume uuid to the vFiler it was listed under. It is needed later to
        // find each volume's vFiler and SVM names for result objects and requests.
        prepareVolUuidToVfilerNameMap(volInfoMapController1, volUuidToVfilerNameMapController1);
        prepareVolUuidToVfilerNameMap(volInfoMapController2, volUuidToVfilerNameMapController2);

        // Create two maps, one is for volumes that are already transitioned and then
        // successfully started
        // and other map has volumes that are to be started for transition.
        // The volumes of ignored aggregates are not considered for transition.
        final List<String> ignoredAggrsForController1 = TransitionCftAggregateUtil.getIgnoredAggregatesForController(
                aggrName7ModeToInfoMap1);
        final Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMapController1 = new HashMap<>();
        final Map<String, List<TransitionCFTVolumeInfo>> toBeTransitionedVolInfoMapController1 = new HashMap<>();
        // Every aggregate with volumes gets an entry in both output maps, even when its list ends
        // up empty. These maps are therefore non-empty whenever the controller has any volume with
        // an aggregate.
        populateCompletedAndNotCompletedVolumeInfoMap(aggrNameToVolUidToInfoMapController1,
                alreadyTransitionedVolInfoMapController1, toBeTransitionedVolInfoMapController1,
                ignoredAggrsForController1);

        final List<String> ignoredAggrsForController2 = TransitionCftAggregateUtil.getIgnoredAggregatesForController(
                aggrName7ModeToInfoMap2);
        final Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMapController2 = new HashMap<>();
        final Map<String, List<TransitionCFTVolumeInfo>> toBeTransitionedVolInfoMapController2 = new HashMap<>();
        populateCompletedAndNotCompletedVolumeInfoMap(aggrNameToVolUidToInfoMapController2,
                alreadyTransitionedVolInfoMapController2, toBeTransitionedVolInfoMapController2,
                ignoredAggrsForController2);

        // Report the volumes that are already in transition complete state before the
        // volume transition starts.
        printAlreadyTransitionedVolumes(controllerIP1, cDOTNodeName1, alreadyTransitionedVolInfoMapController1,
                volUuidToVfilerNameMapController1, aggrName7ModeToInfoMap1, vfilerToSVMNameMap1,
                controllerIP2, cDOTNodeName2, alreadyTransitionedVolInfoMapController2,
                volUuidToVfilerNameMapController2, aggrName7ModeToInfoMap2, vfilerToSVMNameMap2);
        // The ignorable errors are fetched only if there is at least one aggregate in the
        // toBeTransitioned map for any of the controllers.
        if (MapUtils.isNotEmpty(toBeTransitionedVolInfoMapController1)
                || MapUtils.isNotEmpty(toBeTransitionedVolInfoMapController2)) {
            // Because of those empty-list entries, this fetch happens whenever any aggregate holds
            // volumes, even if all of them are complete or ignored.
            ignorableErrorsList = ProjectIgnorableErrorsUtil.getIgnoredOntapErrorStrings(project.getProjectName(),
                    MigrationType.CFT,
                    TransitionCftUtils.getIgnorableErrorsForVolumes());
        }

        if (MapUtils.isNotEmpty(toBeTransitionedVolInfoMapController1)) {
            // Controller 1 is processed first. The three result lists passed in are the same ones
            // handed to the controller 2 call below.
            transitionVolumesPerController(projectUUID, controllerIP1, controllerName1, cDOTNodeName1,
                    genericCModeOps, ignorableErrorsList, toBeTransitionedVolInfoMapController1,
                    volUuidToVfilerNameMapController1, vfilerToSVMNameMap1, aggrName7ModeToInfoMap1, successVolumes,
                    failedVolumes, failedBatchACRList);
            // A batch failure is reported at once, together with whatever successes and per-volume
            // failures were collected so far, before the job is terminated.
            if (CollectionUtils.isNotEmpty(failedBatchACRList)) {
                printAllACRs(successVolumes, failedVolumes, failedBatchACRList);
                getJob().terminateJob();
            }
        }

        // Same pattern for controller 2, with its own aggregate, vFiler and SVM maps but the
        // shared result lists.
        if (MapUtils.isNotEmpty(toBeTransitionedVolInfoMapController2)) {
            transitionVolumesPerController(projectUUID, controllerIP2, controllerName2, cDOTNodeName2,
                    genericCModeOps, ignorableErrorsList, toBeTransitionedVolInfoMapController2,
                    volUuidToVfilerNameMapController2, vfilerToSVMNameMap2, aggrName7ModeToInfoMap2, successVolumes,
                    failedVolumes, failedBatchACRList);
            if (CollectionUtils.isNotEmpty(failedBatchACRList)) {
                printAllACRs(successVolumes, failedVolumes, failedBatchACRList);
                getJob().terminateJob();
            }
        }

        // Passes null for the batch list because batch failures are reported where they occur.
        // Only successes and per-volume failures are reported here.
        printAllACRs(successVolumes, failedVolumes, null);

        // Per-volume failures do not stop the loop over batches. They only lead to termination
        // here, after every selected volume has been tried.
        if (CollectionUtils.isNotEmpty(failedVolumes)) {
            getJob().terminateJob();
        }
    }

    /**
     * This method goes through the constitute aggregates across the project and
     * adds them to separate maps for each controller. Each controller will have
     * its own separate map. Each controllers map will have entries with
     * aggregate names as keys and subsequently aggregate info is the value.
     *
     * @param   project         project cache for the transition session.
     * @param   controllerIP1   controller IP address 1.
     * @param   controllerIP2   controller IP address 2.
     * @return
     *          Map with two maps, one map for each controller. Each controllers map
     *          will have entries with aggregate names as keys and subsequently
     *          aggregate info is the value.
     * @throws  TransitionSessionException
     */
    private Map<String, Map<String, TransitionCFTAggregateInfo>> getAggrName7ModeToAggrInfoMap(
            TransitionCFTProject project, String controllerIP1, String controllerIP2) throws TransitionSessionException {
        // Aggregate info is stored per controller IP and keyed by aggregate uuid. Both controller
        // IPs must be present in this map.
        final Map<String, NodeAggregateInfoContainer> aggrInfoMap = project.getAggregateInfoMap();
        final Map<String, TransitionCFTAggregateInfo> aggrUuidToInfoMapController1 = aggrInfoMap.get(controllerIP1)
                .getNodeAggregateInfoMap();
        final Map<String, TransitionCFTAggregateInfo> aggrUuidToInfoMapController2 = aggrInfoMap.get(controllerIP2)
                .getNodeAggregateInfoMap();
        // Both inner maps are created up front, so callers always get a non-null map for each
        // controller, even one with no aggregates.
        final Map<String, Map<String, TransitionCFTAggregateInfo>> controllerToAggrNameToAggrInfoMap = new HashMap<>();
        controllerToAggrNameToAggrInfoMap.put(controllerIP1, new HashMap<>());
        controllerToAggrNameToAggrInfoMap.put(controllerIP2, new HashMap<>());
        // Keyed by 7-Mode name. If two aggregates of one controller share a 7-Mode name, the one
        // iterated last replaces the earlier one.
        for (final Entry<String, TransitionCFTAggregateInfo> aggrEntry : aggrUuidToInfoMapController1.entrySet()) {
            controllerToAggrNameToAggrInfoMap.get(controllerIP1).put(aggrEntry.getValue().getAggrName7Mode(),
                    aggrEntry.getValue());
        }
        for (final Entry<String, TransitionCFTAggregateInfo> aggrEntry : aggrUuidToInfoMapController2.entrySet()) {
            controllerToAggrNameToAggrInfoMap.get(controllerIP2).put(aggrEntry.getValue().getAggrName7Mode(),
                    aggrEntry.getValue());
        }
        return controllerToAggrNameToAggrInfoMap;
    }

    /**
     * Walks one controller's aggregates and starts batches for each non-empty volume list.
     * Successes are gathered per aggregate and added as one consolidated set, labelled with that
     * aggregate's target name and the node.
     */
    private void transitionVolumesPerController(UUID projectUUID, String controllerIP, String controllerName,
            String cDOTNodeName, OnTapGenericCModeOps genericCModeOps, List<String> ignoreErrorList,
            Map<String, List<TransitionCFTVolumeInfo>> toBeTransitionedVolInfoMap,
            Map<String, String> volUuidToVfilerNameMap, Map<String, String> vfilerNameToSVMNameMap,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap, List<AffectedCommonResource> successACRList,
            List<AffectedCommonResource> failureACRList,
            List<CftAffectedCommonResource> failedBatchACRList) throws CredentialBankException,
            TransitionSessionException, TransitionOperationException, TransitionMessagesException {

        for (Entry<String, List<TransitionCFTVolumeInfo>> entryForEach7ModeAggrName : toBeTransitionedVolInfoMap
                .entrySet()) {
            final String aggrName7Mode = entryForEach7ModeAggrName.getKey();
            // Each 7-Mode aggregate in the map must have aggregate info, since its target name
            // labels the success results.
            final String aggrNameCMode = aggrName7ModeToInfoMap.get(aggrName7Mode).getAggrNameCMode();
            final List<TransitionCFTVolumeInfo> volInfoList = entryForEach7ModeAggrName.getValue();
            if (CollectionUtils.isNotEmpty(volInfoList)) {
                // Created fresh for each aggregate, so the consolidated success resource below
                // covers only this aggregate's volumes.
                final List<AffectedObject> successAO = new ArrayList<>();
                transitionVolumesPerAggregateInBatches(projectUUID, controllerIP, controllerName, cDOTNodeName,
                        genericCModeOps, volInfoList, volUuidToVfilerNameMap, vfilerNameToSVMNameMap,
                        aggrName7ModeToInfoMap, ignoreErrorList, successAO, failureACRList, failedBatchACRList);
                if (CollectionUtils.isNotEmpty(successAO)) {
                    // Template resource naming the cluster, node and target aggregate. The
                    // consolidation helper combines it with the success objects.
                    AffectedCommonResource tempACR = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
                            getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
                    tempACR.setNodeName(cDOTNodeName);
                    tempACR.setAggregate(aggrNameCMode);
                    successACRList.addAll(
                            AffectedResourceUtils.getConsolidatedResourceSpecificARs(tempACR, successAO));
                }
                // Checked after the successes are added, so volumes started before a failing batch
                // are still reported. Any entry in the shared batch list, including one from an
                // earlier controller, stops the remaining aggregates.
                if (CollectionUtils.isNotEmpty(failedBatchACRList)) {
                    break;
                }
            }
        }
    }

    /**
     * Sends one aggregate's volumes to the cluster in slices of the batch size. After each slice
     * it waits for the cluster job, refreshes that aggregate's status and sorts the slice into
     * successes and failures. A blocking or unknown error adds one failure covering the whole
     * slice and returns at once, leaving later slices unsent. The list must be non-empty, because
     * the do-while reads its first element before any size check.
     */
    private void transitionVolumesPerAggregateInBatches(
            UUID projectUUID,
            String controllerIP,
            String controllerName,
            String targetNodeName,
            OnTapGenericCModeOps genericCModeOps,
            List<TransitionCFTVolumeInfo> volInfoList,
            Map<String, String> volUuidToVfilerNameMap,
            Map<String, String> vfilerNameToSVMNameMap,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap,
            List<String> ignorableErrors,
            List<AffectedObject> successAO,
            List<AffectedCommonResource> failureACRList,
            List<CftAffectedCommonResource> batchFailureACRList) throws CredentialBankException,
            TransitionSessionException, TransitionMessagesException {
        final int toBeTransVolListSize = volInfoList.size();
        int fromIndex = 0;
        do {
            // E.g. with 45 volumes: fromIndex 0 gives toIndex 20, 20 gives 40, and 40 gives
            // min(60, 45) = 45, after which the loop ends.
            int idealToIndex = fromIndex + MAX_NUMBER_OF_TRANSITION_PER_ITERATION;
            final int toIndex = idealToIndex > toBeTransVolListSize ? toBeTransVolListSize : idealToIndex;
            // subList is a view over volInfoList, so the list must not change structurally while
            // the batch is in use.
            final List<TransitionCFTVolumeInfo> volBatch = volInfoList.subList(fromIndex, toIndex);
            // Every volume in the list comes from the same aggregate, so the first volume's
            // aggregate name and uuid serve for the whole batch.
            final String current7ModeAggregateName = volBatch.get(0).getAggrName7Mode();
            final String aggrUuid = volBatch.get(0).getAggrUUID();
            // The request combines the project uuid, the batch, the vFiler and SVM lookups, the
            // aggregate info and the ignorable error strings.
            final StorageTransitionVolumesStartRequest volTransStartRequest = TransitionCftImportUtil
                    .composeVolTransStartRequest(projectUUID, volBatch, volUuidToVfilerNameMap,
                            aggrName7ModeToInfoMap, vfilerNameToSVMNameMap, ignorableErrors);
            StorageTransitionVolumesStartResponse response = null;
            // Assigned only on error paths; each one is set before it is read.
            String errorCode, errorMessage, correctiveAction;
            try {
                // Stays null if the call throws. A listed non-blocking exception therefore skips
                // job polling and goes straight to the status refresh and per-volume sorting.
                response = genericCModeOps.transitionVolumes(volTransStartRequest);
            } catch (ZapiExecutionException e) {
                // Converted to text because the aggregate catalogue is looked up by the code as a
                // string.
                errorCode = "" + e.getErrorCode();
                errorMessage = e.getMessage();
                correctiveAction = e.getCorrectiveAction();
                Map<String, ErrorDetails> aggrErrorMap = ontapErrorInfo.getAggregateErrorMap();
                // A catalogue entry may replace the message and corrective action, but a blank
                // value keeps the one from the exception. E.g. an entry with only a corrective
                // action still shows the exception's message.
                if (aggrErrorMap.containsKey(errorCode)) {
                    ErrorDetails errorDetails = aggrErrorMap.get(errorCode);
                    if (StringUtils.isNotBlank(errorDetails.getMessage())) {
                        errorMessage = errorDetails.getMessage();
                    }
                    if (StringUtils.isNotBlank(errorDetails.getCorrectiveAction())) {
                        correctiveAction = errorDetails.getCorrectiveAction();
                    }
                    // A blocking code fails the whole batch. A listed non-blocking code falls
                    // through, so each volume's refreshed status decides its outcome.
                    if (errorDetails.isBlocking()) {
                        LOGGER.error("Got an error code in start zapi exception, which is listed in the known blocking errors. Hence terminating job.");
                        batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                                volUuidToVfilerNameMap, vfilerNameToSVMNameMap, e.getErrorCode(), errorMessage,
                                correctiveAction));
                        return;
                    }
                } else {
                    // Codes missing from the catalogue are treated like blocking ones: the whole
                    // batch fails with the exception's own message and corrective action.
                    LOGGER.error("Got an error code in aggregate start zapi exception, which is not listed in the known"
                            + " errors. We do not know how to handle this. Hence terminating job.");
                    batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                            volUuidToVfilerNameMap, vfilerNameToSVMNameMap, e.getErrorCode(), errorMessage,
                            correctiveAction));
                    return;
                }
            }

            // fetch the job id and poll for that job
            if (response != null) {
                // With a job id the start runs as a cluster job that is polled here. Without one,
                // the response's own error code is examined instead.
                final BigInteger jobId = response.getResultJobid();
                if (jobId != null) {
                    try {
                        // Waits for this specific job. Both failures below fail the whole batch
                        // with a fixed corrective action.
                        TransitionCftImportUtil.pollAndWaitForTransJobToTerminate(genericCModeOps, jobId);
                    } catch (ZapiExecutionException e) {
                        LOGGER.error("ZAPI exception occured while fetching job status for volume start job: '"
                                + jobId + "'. Exception : " + e);
                        batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                                volUuidToVfilerNameMap, vfilerNameToSVMNameMap, e.getErrorCode(), e.getMessage(),
                                "Rerun the operation. If issue persists, contact technical support."));
                        return;
                    } catch (TransitionCFTTimeoutException e) {
                        LOGGER.error("Timeout occurred waiting for volume transition start job: '" + jobId
                                + "' to finish. Exception : " + e);
                        // Uses error code 0 because a timeout carries no cluster code. The job id
                        // appears both in the message and in the suggested clustershell command.
                        batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                                volUuidToVfilerNameMap, vfilerNameToSVMNameMap, 0,
                                "The volume transition job (job-id: " + jobId + ") is"
                                        + " taking more than the expected time to complete.",
                                "You can check the status of this volume transition job on the target cluster"
                                        + " by using the following clustershell command: 'job history show -id " + jobId
                                        + "'."));
                        return;
                    }
                } else {
                    // Response codes are checked against the volume catalogue, not the aggregate
                    // one used for exceptions.
                    Long resultErrorCode = response.getResultErrorCode();
                    if (resultErrorCode != null) {
                        errorCode = resultErrorCode.toString();
                        errorMessage = response.getResultErrorMessage();
                        // Starts blank, unlike the exception path, because the response supplies
                        // no corrective action; only a catalogue entry can fill it.
                        correctiveAction = "";
                        Map<String, ErrorDetails> volErrorMap = ontapErrorInfo.getVolumeErrorMap();
                        LOGGER.error("Error in volume start zapi response. Error Code: " + errorCode + " Reason: "
                                + errorMessage);
                        if (volErrorMap.containsKey(errorCode)) {
                            ErrorDetails errorDetails = volErrorMap.get(errorCode);
                            if (StringUtils.isNotBlank(errorDetails.getMessage())) {
                                errorMessage = errorDetails.getMessage();
                            }
                            if (StringUtils.isNotBlank(errorDetails.getCorrectiveAction())) {
                                correctiveAction = errorDetails.getCorrectiveAction();
                            }
                            // Same rule as for exceptions: a blocking code fails the batch, and a
                            // listed non-blocking code lets the status refresh decide each volume.
                            if (errorDetails.isBlocking()) {
                                batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                                        volUuidToVfilerNameMap, vfilerNameToSVMNameMap, Integer.parseInt(errorCode),
                                        errorMessage, correctiveAction));
                                return;
                            }
                        } else {
                            LOGGER.error(
                                    "Got an error code in volume start zapi response, for which we do not know how to"
                                            + " handle. Hence terminating job.");
                            batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                                    volUuidToVfilerNameMap, vfilerNameToSVMNameMap, Integer.parseInt(errorCode),
                                    errorMessage, correctiveAction));
                            return;
                        }
                    } else {
                        // Neither a job nor an error came back. Processing continues with the
                        // status refresh, which decides each volume's outcome.
                        LOGGER.debug("Job is null and errorcode is also null.");
                    }
                }
            }

            // Once the job is completed, we will fetch the latest volume transition status info
            // for the aggregate of this batch and collect the AOs and ACRs.
            try {
                LOGGER.debug("Fetching volume transition status from cluster for session: '"
                        + projectUUID.toString() + "', aggregate-uuid: '" + aggrUuid + "'.");
                // Refreshes only this batch's aggregate, so each batch sees statuses updated after
                // its own job has finished.
                TransitionCftUtils.fetchVolTransitionStatusAndUpdateInProject(genericCModeOps,
                        getProjectCache().getProjectName(), aggrUuid);
            } catch (ZapiExecutionException e) {
                LOGGER.error("ZAPI exception occured while trying to fetching volume transition status"
                        + " from cluster: '" + clusterHostName + "'. Exception : " + e);
                batchFailureACRList.add(createFailureACR(controllerIP, targetNodeName, volBatch,
                        volUuidToVfilerNameMap, vfilerNameToSVMNameMap, e.getErrorCode(), e.getMessage(),
                        "Rerun the operation. If issue persists, contact technical support."));
                return;
            }

            // Re-reads the mapping after the refresh and keeps only this controller. Regrouping by
            // aggregate lets the batch's aggregate be found by its 7-Mode name.
            final Map<String, Map<String, TransitionCFTVolumeInfo>> fetchedVolInfoMap = TransitionCftVolumeMappingUtil
                    .getControllerToVfilerToVolUuidToVolInfoMap(getProjectCache().getProjectName()).get(controllerIP);
            final Map<String, Map<String, TransitionCFTVolumeInfo>> aggr7ModeNameToVolInfoMap = new HashMap<>();
            prepare7ModeAggrNameToVolUuidToVolInfoMap(fetchedVolInfoMap, aggr7ModeNameToVolInfoMap);

            final Map<String, TransitionCFTVolumeInfo> volUuidToInfoMapForTheCurrent7ModeAggr = aggr7ModeNameToVolInfoMap
                    .get(current7ModeAggregateName);
            // populate the ACRs and AOs for the batch of volumes just started volume transition.
            populateAOs(
                    controllerIP, controllerName, targetNodeName, volUuidToInfoMapForTheCurrent7ModeAggr,
                    aggrName7ModeToInfoMap, volBatch, volUuidToVfilerNameMap, vfilerNameToSVMNameMap,
                    successAO, failureACRList);

            // Bump up the index for next iteration.
            fromIndex = toIndex;
        } while(fromIndex < toBeTransVolListSize);
    }

    /**
     * Flattens the vFiler level, placing every volume under its 7-Mode aggregate name and keying
     * it by volume uuid. Entries are added without clearing the output, and a uuid seen twice
     * under one aggregate keeps the later info. Null or empty input leaves the output unchanged.
     */
    private void prepare7ModeAggrNameToVolUuidToVolInfoMap(Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMap,
            Map<String, Map<String, TransitionCFTVolumeInfo>> aggrNameToVolUuidToInfoMap) {
        if (MapUtils.isNotEmpty(volInfoMap)) {
            String aggrName7Mode;
            String volUuid;
            for (final Entry<String, Map<String, TransitionCFTVolumeInfo>> entryForEachVfiler : volInfoMap.entrySet()) {
                final Map<String, TransitionCFTVolumeInfo> volUuidToVolInfoMap = entryForEachVfiler.getValue();
                if (MapUtils.isNotEmpty(volUuidToVolInfoMap)) {
                    for (Entry<String, TransitionCFTVolumeInfo> volInfoEntry : volUuidToVolInfoMap.entrySet()) {
                        final TransitionCFTVolumeInfo volInfo = volInfoEntry.getValue();
                        aggrName7Mode = volInfo.getAggrName7Mode();
                        volUuid = volInfo.getVolUUID();

                        // Creates the aggregate's inner map the first time that aggregate is seen.
                        if (!aggrNameToVolUuidToInfoMap.containsKey(aggrName7Mode)) {
                            aggrNameToVolUuidToInfoMap.put(aggrName7Mode, new HashMap<>());
                        }
                        aggrNameToVolUuidToInfoMap.get(aggrName7Mode).put(volUuid, volInfo);
                    }
                }
            }
        }
    }

    /**
     * Records, for each volume uuid, the vFiler it was listed under. A uuid listed under two
     * vFilers keeps the one iterated last. Null or empty input adds nothing.
     */
    private void prepareVolUuidToVfilerNameMap(Map<String, Map<String, TransitionCFTVolumeInfo>> volInfoMap,
            Map<String, String> volUuidToVfilerNameMap) {
        if (MapUtils.isNotEmpty(volInfoMap)) {
            String volUuid;
            for (final Entry<String, Map<String, TransitionCFTVolumeInfo>> entryForEachVfiler : volInfoMap.entrySet()) {
                final String vfilerName = entryForEachVfiler.getKey();
                final Map<String, TransitionCFTVolumeInfo> volUuidToVolInfoMap = entryForEachVfiler.getValue();
                if (MapUtils.isNotEmpty(volUuidToVolInfoMap)) {
                    for (Entry<String, TransitionCFTVolumeInfo> volInfoEntry : volUuidToVolInfoMap.entrySet()) {
                        final TransitionCFTVolumeInfo volInfo = volInfoEntry.getValue();
                        volUuid = volInfo.getVolUUID();
                        volUuidToVfilerNameMap.put(volUuid, vfilerName);
                    }
                }
            }
        }
    }

    /**
     * Splits each aggregate's volumes into complete and pending lists. The completion check runs
     * first, so complete volumes are listed even on ignored aggregates or when the volume itself
     * is ignored. Only pending volumes are filtered by the ignore rules.
     */
    private void populateCompletedAndNotCompletedVolumeInfoMap(
            Map<String, Map<String, TransitionCFTVolumeInfo>> aggrNameToVolUidToInfoMap,
            Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMap,
            Map<String, List<TransitionCFTVolumeInfo>> toBeTransitionedVolInfoMap, List<String> ignoredAggregates) {
        if (MapUtils.isNotEmpty(aggrNameToVolUidToInfoMap)) {
            for (Entry<String, Map<String, TransitionCFTVolumeInfo>> entryForEachAggrName : aggrNameToVolUidToInfoMap
                    .entrySet()) {
                final String aggrName7Mode = entryForEachAggrName.getKey();
                // Both lists are created for every aggregate before any filtering, so an aggregate
                // can appear with an empty list in either map.
                if (!alreadyTransitionedVolInfoMap.containsKey(aggrName7Mode)) {
                    alreadyTransitionedVolInfoMap.put(aggrName7Mode, new ArrayList<>());
                }

                if (!toBeTransitionedVolInfoMap.containsKey(aggrName7Mode)) {
                    toBeTransitionedVolInfoMap.put(aggrName7Mode, new ArrayList<>());
                }
                final Map<String, TransitionCFTVolumeInfo> volInfoListMap = entryForEachAggrName.getValue();
                if (MapUtils.isNotEmpty(volInfoListMap)) {
                    for (TransitionCFTVolumeInfo volInfo : volInfoListMap.values()) {
                        final TransitionStatusInfo status = volInfo.getTransitionStatusInfo();
                        // Volumes without transition status information in the project are skipped.
                        if (status != null) {
                            if (TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE == status.getTransitionStatus()) {
                                alreadyTransitionedVolInfoMap.get(aggrName7Mode).add(volInfo);
                            } else {
                                // The aggregate ignore rule is checked for each pending volume, so
                                // every pending volume on an ignored aggregate is logged and
                                // dropped.
                                if (ignoredAggregates.contains(aggrName7Mode)) {
                                    LOGGER.info("Aggregate " + aggrName7Mode + " is ignored for transition. "
                                            + "So, ignoring the volume " + volInfo.getVolName7Mode()
                                            + " for the transition.");
                                    continue;
                                }
                                if (volInfo.isIgnoredForTransition()) {
                                    LOGGER.info("Volume " + volInfo.getVolName7Mode() + " is ignored for transition.");
                                    continue;
                                }
                                toBeTransitionedVolInfoMap.get(aggrName7Mode).add(volInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one failure resource for a whole batch, with the node, one volume object per batch
     * member, and the shared error code and message. The corrective action travels beside the
     * resource in the wrapper and is applied to the result entry when it is reported.
     */
    private CftAffectedCommonResource createFailureACR(String controllerIP, String targetNodeName, List<TransitionCFTVolumeInfo> volInfoList,
            Map<String, String> volUuidToVfilerNameMap, Map<String, String> vfilerNameToSVMName, Integer errorCode, String errMsg, String correctiveAction) {
        AffectedCommonResource failureACR = new AffectedCommonResource(getcDotInfoCache().getClusterName(),
                getProjectCache().getClusterHostName(), OnTapSystemType.C_MODE);
        failureACR.setNodeName(targetNodeName);
        final List<AffectedObject> affectedObjects = new ArrayList<>();
        for (final TransitionCFTVolumeInfo volInfo : volInfoList) {
            // A volume absent from the uuid lookup gets a null vFiler name in its object.
            String vFilerName = volUuidToVfilerNameMap.get(volInfo.getVolUUID());
            String svmName = vfilerNameToSVMName.get(vFilerName);
            affectedObjects.add(createVolAO(volInfo.getVolNameCMode(), svmName, volInfo.getVolName7Mode(), controllerIP, vFilerName));
        }
        failureACR.withAffectedObjects(affectedObjects);
        failureACR.withErrorCode(errorCode);
        failureACR.withErrorMessage(errMsg);
        return new CftAffectedCommonResource(failureACR, correctiveAction);
    }

    /**
     * The 7-Mode source of the volume is shown as the IP address of the controller.
     */
    private AffectedObject createVolAO(String volNameCMode, String svmName, String volName7Mode, String controllerIP,
            String vFilerName) {
        // Insertion order keeps the entries as target volume, SVM, 7-Mode volume, source, then
        // vFiler.
        final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("Target Volume", volNameCMode);
        subaffectedObjectsMap.put("SVM Name", svmName);
        subaffectedObjectsMap.put("7-Mode Volume", volName7Mode);
        subaffectedObjectsMap.put("7-Mode Source", controllerIP);
        subaffectedObjectsMap.put("vFiler Unit", vFilerName);
        return new AffectedObject(EObjectType.VOL, subaffectedObjectsMap);
    }

    /**
     * Decides each batch volume's outcome from its refreshed status. A complete volume becomes a
     * success object, and any other status becomes its own failure resource with the target and
     * source details plus one object per transition error. Volumes with no refreshed info or no
     * status are added to neither list.
     */
    private void populateAOs(String controllerIP, String controllerName, String targetNodeName,
            Map<String, TransitionCFTVolumeInfo> volUuidToInfoMapForTheCurrentAggr,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap,
            List<TransitionCFTVolumeInfo> volInfoListForTheCurrentBatch, Map<String, String> volUuidToVfilerNameMap,
            Map<String, String> vfilerNameToSVMNameMap, List<AffectedObject> successAO,
            List<AffectedCommonResource> failureACRList) {
        if (CollectionUtils.isNotEmpty(volInfoListForTheCurrentBatch)) {
            for (TransitionCFTVolumeInfo volInfo : volInfoListForTheCurrentBatch) {
                final String volUuid = volInfo.getVolUUID();
                final String aggrName7Mode = volInfo.getAggrName7Mode();
                final TransitionCFTAggregateInfo aggrInfo = aggrName7ModeToInfoMap.get(aggrName7Mode);
                // Target aggregate name for the failure details, looked up from the volume's own
                // 7-Mode aggregate.
                final String aggrNamecDot = aggrInfo.getAggrNameCMode();


                final TransitionCFTVolumeInfo fetchedVolInfo = volUuidToInfoMapForTheCurrentAggr.get(volUuid);
                String vFilerName = volUuidToVfilerNameMap.get(volUuid);
                // Used only for success objects. The failure details below take the SVM and vFiler
                // from the refreshed volume info instead.
                String svmName = vfilerNameToSVMNameMap.get(vFilerName);
                if (fetchedVolInfo != null && fetchedVolInfo.getTransitionStatusInfo() != null) {
                    final TransitionStatusInfo transitionStatus = fetchedVolInfo.getTransitionStatusInfo();
                    if (TransitionCFTOntapTransitionStatus.TRANSITION_COMPLETE == transitionStatus
                            .getTransitionStatus()) {
                        successAO.add(createVolAO(fetchedVolInfo.getVolNameCMode(), svmName,
                                fetchedVolInfo.getVolName7Mode(), controllerIP, vFilerName));
                    } else {
                        // Created without cluster details; it identifies the volume only through
                        // the key-value pairs below.
                        final AffectedCommonResource failedVolACR = new AffectedCommonResource();
                        failedVolACR.setType(OnTapSystemType.C_MODE);
                        final LinkedHashMap<String, String> details = new LinkedHashMap<>();
                        details.put("Target Volume", fetchedVolInfo.getVolNameCMode());
                        details.put("Target Aggregate", aggrNamecDot);
                        details.put("Target Node", targetNodeName);
                        details.put("Target SVM", fetchedVolInfo.getSvmName());
                        details.put("Source Volume", fetchedVolInfo.getVolName7Mode());
                        // E.g. controller name ctrl1 and vFiler vf0 give "ctrl1(vf0)".
                        details.put("Source Controller", controllerName + "(" + fetchedVolInfo.getVfilerUnit() + ")");
                        failedVolACR.setKeyValuePair(details);
                        if (CollectionUtils.isNotEmpty(transitionStatus.getTransitionErrorInfo())) {
                            for (TransitionErrorInfo errorInfo : transitionStatus.getTransitionErrorInfo()) {
                                // Each transition error becomes a separate object, so a volume
                                // with three errors shows three error code entries.
                                String errorCode = "" + errorInfo.getErrorCode();
                                final LinkedHashMap<String, String> errorDetails = new LinkedHashMap<>();
                                errorDetails.put("Error Code", errorCode);
                                errorDetails.put("Error Message", errorInfo.getErrorMessage());
                                errorDetails.put("Corrective Action", errorInfo.getCorrectiveAction());
                                AffectedObject affectedObject = new AffectedObject(EObjectType.ERROR_CODE,
                                        errorDetails);
                                failedVolACR.addAffectedObject(affectedObject);
                            }
                        }
                        failureACRList.add(failedVolACR);
                    }
                }
            }
        }
    }

    /**
     * Gathers the complete volumes of both controllers into one list. It adds a single result
     * entry for them only when at least one aggregate had such volumes.
     */
    private void printAlreadyTransitionedVolumes(String controllerIP1, String cDOTNodeName1,
            Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMapController1,
            Map<String, String> volUuidToVfilerNameMapController1,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap1,
            Map<String, String> vfilerNameToSVMNameMap1, String controllerIP2, String cDOTNodeName2,
            Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMapController2,
            Map<String, String> volUuidToVfilerNameMapController2,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap2,
            Map<String, String> vfilerNameToSVMNameMap2)
                    throws TransitionOperationException {
        final List<AffectedCommonResource> successACRList = new ArrayList<>();
        addAlreadyTransitionedVolumesToACR(controllerIP1, cDOTNodeName1, alreadyTransitionedVolInfoMapController1,
                volUuidToVfilerNameMapController1, aggrName7ModeToInfoMap1, vfilerNameToSVMNameMap1, successACRList);

        addAlreadyTransitionedVolumesToACR(controllerIP2, cDOTNodeName2, alreadyTransitionedVolInfoMapController2,
                volUuidToVfilerNameMapController2, aggrName7ModeToInfoMap2, vfilerNameToSVMNameMap2, successACRList);

        if (CollectionUtils.isNotEmpty(successACRList)) {
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition")
                    .getResultEntry("success.already.transitioned")
                    .withAffectedCommonResources(successACRList));
        }
    }

    /**
     * Adds one success resource per aggregate with complete volumes, labelled with the node and
     * target aggregate name and holding one object per volume. Aggregates with empty lists add
     * nothing.
     */
    private void addAlreadyTransitionedVolumesToACR(String controllerIP, String cDOTNodeName,
            Map<String, List<TransitionCFTVolumeInfo>> alreadyTransitionedVolInfoMapController,
            Map<String, String> volUuidToVfilerNameMapController,
            Map<String, TransitionCFTAggregateInfo> aggrName7ModeToInfoMap,
            Map<String, String> vfilerNameToSVMNameMap, List<AffectedCommonResource> successACRList) {
        if (MapUtils.isNotEmpty(alreadyTransitionedVolInfoMapController)) {
            // For each aggregate, the success ACR is created.
            for (Entry<String, List<TransitionCFTVolumeInfo>> entryForEachAggr : alreadyTransitionedVolInfoMapController
                    .entrySet()) {
                final List<TransitionCFTVolumeInfo> volInfoList = entryForEachAggr.getValue();
                if (CollectionUtils.isNotEmpty(volInfoList)) {
                    AffectedCommonResource successACR = getACRForClusterNode(cDOTNodeName);
                    String aggrName7Mode = entryForEachAggr.getKey();
                    // Every aggregate that has complete volumes must have aggregate info here.
                    String aggrNameCMode = aggrName7ModeToInfoMap.get(aggrName7Mode).getAggrNameCMode();
                    successACR.setAggregate(aggrNameCMode);

                    final List<AffectedObject> successAO = new ArrayList<>();
                    for (TransitionCFTVolumeInfo volInfo : volInfoList) {
                        String vFilerName = volUuidToVfilerNameMapController.get(volInfo.getVolUUID());
                        String svmName = vfilerNameToSVMNameMap.get(vFilerName);
                        successAO.add(createVolAO(volInfo.getVolNameCMode(), svmName, volInfo.getVolName7Mode(),
                                controllerIP, vFilerName));
                    }
                    successACRList.add(successACR.withAffectedObjects(successAO));
                }
            }
        }
    }

    /**
     * Adds at most one success entry and one failure entry for the collected lists, then one entry
     * per batch failure. Null or empty lists add nothing, which is why the final call passes null
     * for batch failures.
     */
    private void printAllACRs(List<AffectedCommonResource> successACRList, List<AffectedCommonResource> failureACRList,
            List<CftAffectedCommonResource> failedBatchACRList) throws TransitionOperationException {
        if (CollectionUtils.isNotEmpty(successACRList)) {
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition")
                    .getResultEntry("success")
                    .withAffectedCommonResources(successACRList));
        }

        if (CollectionUtils.isNotEmpty(failureACRList)) {
            addResultEntry(cftImportOperationalMessageMap.get("import.volume.transition")
                    .getResultEntry("failure")
                    .withAffectedCommonResources(failureACRList));
        }
        if (CollectionUtils.isNotEmpty(failedBatchACRList)) {
            for (CftAffectedCommonResource cftACR : failedBatchACRList) {
                // Each batch failure gets its own entry because each carries its own corrective
                // action, which is set on the result after the entry is built.
                ResultEntry resultEntry = cftImportOperationalMessageMap.get("import.volume.transition")
                        .getResultEntry("batch.failure.due.to.exception")
                        .withAffectedCommonResources(AffectedResourceUtils.getControllerAR(cftACR.getAffectedCommonResource()));
                resultEntry.getResult().setCorrectiveAction(cftACR.getCorrectiveAction());
                addResultEntry(resultEntry);
            }
        }
    }
}
