package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.transition.cft.project.TransitionCftAggregateUtil;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.OnTapStorage7ModeControllerOps;
import com.soltevo.transition.common.util.ontap.SpRlmDetails;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.cft.collect.CifsCollectCftHandler;
import com.soltevo.transition.operations.cft.collect.NfsCollectCftHandler;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.collect.SanVolumeConfigCollectHandler;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.result.container.generated.StorageResultContainer;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftInfo;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectCftUtils;
import com.soltevo.transition.operations.util.cft.sp.ServiceProcessorCollectControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollect7ModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeInfo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;
import com.soltevo.transition.operations.util.storage.StorageCtaCModeUtils;
import com.soltevo.transition.operations.util.storage.CftHAUtils;
import com.soltevo.transition.operations.util.cft.storage.CftHAUtilsPojo;
import com.soltevo.transition.operations.util.cft.storage.CftHaCModeUtilsInfo;
import com.soltevo.transition.common.util.ontap.OnTapStorageCModeControllerOps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collect phase of the export (prepare): while both 7-Mode controllers still run ONTAP, reads and
 * stores what the later phases need once the controllers are down: the service processor (SP/RLM)
 * details used to reach their consoles, and the disk and shelf configuration of each controller.
 */
public class TransitionCftPrepareCollectPhaseOp extends TransitionCftAbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftPrepareCollectPhaseOp.class);

    private final transient TransitionCft7ModeInfoCache sevenModeInfoCache;
    private final transient TransitionCftCModeInfoCache cModeInfoCache;
    private final transient TransitionOperation operation;
    /**
     * Filled by the constructor and written to the project only when execute runs.
     */
    private final transient ServiceProcessorCollectControllersPojo spCollectPojo = new ServiceProcessorCollectControllersPojo();

    /**
     * Reads the SP/RLM details of both controllers, so no op is built for controllers whose
     * service processor cannot be read.
     */
    public TransitionCftPrepareCollectPhaseOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeInfoCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionJobHandle job, final TransitionOperation operation)
            throws ZapiExecutionException, CredentialBankException {
        super(transitionCFTOperationsInfoCache, job);
        this.sevenModeInfoCache = sevenModeInfoCache;
        this.cModeInfoCache = cModeInfoCache;
        this.operation = operation;
        // A failure to read either controller's SP/RLM details escapes the constructor, so no op
        // exists without console details for both controllers.
        readSpRlmDetails(getProjectCache().getControllerInfo1());
        readSpRlmDetails(getProjectCache().getControllerInfo2());
    }

    public TransitionCft7ModeInfoCache get7ModeInfoCache() {
        return sevenModeInfoCache;
    }

    public TransitionCftCModeInfoCache getcDotInfoCache() {
        return cModeInfoCache;
    }

    public TransitionOperation getOperation() {
        return operation;
    }

    @Override
    public void execute() throws TransitionException {
        // SP/RLM details, keyed by controller host name.
        ServiceProcessorCollectCftUtils.storeSpCollectCftconfig(getProjectCache().getProjectName(), spCollectPojo);
        // The NFS and CIFS configuration of the vFilers' volumes, which the import applies.
        new NfsCollectCftHandler(getProjectCache(), sevenModeInfoCache, cModeInfoCache, getJob(), operation).execute();
        new CifsCollectCftHandler(getProjectCache(), sevenModeInfoCache, cModeInfoCache, getJob(), operation).execute();
        collectSanVolumeConfiguration();

        // Each of the three storage steps below prints its own results and terminates the job if
        // it fails.
        collect7ModeStorageConfiguration();
        collectCModeStorageConfiguration();
        disableDiskAutoAssignment();
        record7ModeAggregates(getProjectCache().getControllerInfo1());
        record7ModeAggregates(getProjectCache().getControllerInfo2());
    }

    /** The LUNs, their maps and igroups of the vFilers' volumes, which the import applies. */
    private void collectSanVolumeConfiguration() throws TransitionException {
        final SanResultContainer resultContainer = new SanResultContainer(MigrationType.CFT);
        try {
            for (final TransitionOperationsInfoCache operationInfoCache : getProjectCache()
                    .getVfilerOperationInfoCacheList()) {
                new SanVolumeConfigCollectHandler(operationInfoCache, resultContainer).execute();
            }
        } finally {
            // Printed in the finally block so results gathered before a failure still reach the
            // job.
            resultContainer.print(getJob());
        }
    }

    /** Records the aggregates of a controller in the project: the import transitions them. */
    private void record7ModeAggregates(final Controller7ModeInfo controllerInfo) throws TransitionException {
        final String projectName = getProjectCache().getProjectName();
        final String hostName = controllerInfo.getHostName();
        final Map<String, AggrInfo> aggregates;
        try {
            aggregates = getOnTap7ModeOps(hostName).getOnTapWafl7ModeOps().fetchAggregatesInfoMap();
        } catch (final ZapiExecutionException e) {
            throw new TransitionSessionException(e);
        }
        // Cleared first so aggregates that no longer exist on the controller are dropped on a
        // rerun.
        TransitionCftAggregateUtil.clearAggregateInfo(projectName, hostName);
        for (final AggrInfo aggr : aggregates.values()) {
            // A null local-root flag counts as false and a null volume count as 0.
            TransitionCftAggregateUtil.add7ModeAggregateInfo(projectName, hostName, aggr.getUuid(), aggr.getName(), "",
                    Boolean.TRUE.equals(aggr.isHasLocalRoot()), aggr.getVolumeCount() == null ? 0 : aggr.getVolumeCount());
        }
        // Reloads the cached aggregate map so later steps in this job see the entries just
        // written.
        getProjectCache().refreshAggregateInfoMap();
    }

    private void readSpRlmDetails(final Controller7ModeInfo controllerInfo)
            throws ZapiExecutionException, CredentialBankException {
        final SpRlmDetails spRlmDetails = getOnTap7ModeOps(controllerInfo.getHostName()).getOnTapGeneric7ModeOps()
                .getSpRlmDetails();
        LOGGER.debug("SP/RLM of the controller '" + controllerInfo.getHostName() + "': "
                + spRlmDetails.getRemoteManagementDevice() + " " + spRlmDetails.getIpv4Address());
        spCollectPojo.setServiceProcessorCollectCftInfo(controllerInfo.getHostName(),
                new ServiceProcessorCollectCftInfo(spRlmDetails.getIpv4Address(),
                        spRlmDetails.getRemoteManagementDevice()));
    }

    /**
     * Stores the disks and shelves of both controllers, keyed by controller system id; a ZAPI failure
     * on either controller fails the job and nothing is stored.
     */
    private void collect7ModeStorageConfiguration() throws TransitionException {
        getJob().setCurrentStep(OperationStep.PREPARE_COLLECT_7MODE_STORAGE_CONFIGURATIONS);
        final StorageResultContainer resultContainer = new StorageResultContainer(MigrationType.CFT);
        final StorageCollect7ModeControllersPojo pojo = new StorageCollect7ModeControllersPojo();

        // Both controllers are always queried, even if the first fails, so every failure is
        // reported in one run.
        final boolean collected1 = collect7ModeStorageConfiguration(getProjectCache().getControllerInfo1(), pojo,
                resultContainer);
        final boolean collected2 = collect7ModeStorageConfiguration(getProjectCache().getControllerInfo2(), pojo,
                resultContainer);

        // Stores only when both controllers succeeded; a partial collection is never written.
        if (collected1 && collected2) {
            StorageCta7ModeUtils.storeStorageCollectConfig(getProjectCache().getProjectName(), pojo);
            resultContainer.addResultEntry(StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_7MODE_SUCCESS);
        }
        // Printed before terminating so the failure entries reach the job.
        resultContainer.print(getJob());
        if (!(collected1 && collected2)) {
            getJob().terminateJob();
        }
    }

    private boolean collect7ModeStorageConfiguration(final Controller7ModeInfo controllerInfo,
            final StorageCollect7ModeControllersPojo pojo, final StorageResultContainer resultContainer)
            throws CredentialBankException {
        final OnTapStorage7ModeControllerOps storageOps = getOnTap7ModeOps(controllerInfo.getHostName())
                .getOnTapStorage7ModeControllerOps();
        // One object per controller; a disk failure returns before shelves are read, so it is
        // never half-filled in the map.
        final StorageCollectCftInfo cftInfo = new StorageCollectCftInfo();
        try {
            final Map<String, StorageDiskInfo> diskInfoMap = storageOps.fetchStorageDiskInfo();
            cftInfo.setDiskConfigInfo7ModeMap(diskInfoMap);
        } catch (final ZapiExecutionException e) {
            resultContainer.addResultEntry(
                    StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_7MODE_ZAPI_EXECUTION_EXCEPTION_DISK,
                    getACRForStorageSystem(controllerInfo).withException(e));
            return false;
        }
        try {
            final Map<String, List<ShelfInfo>> shelfInfoMap = storageOps.fetchStorageShelfInfo();
            cftInfo.setShelfConfigInfo7ModeMap(shelfInfoMap);
        } catch (final ZapiExecutionException e) {
            resultContainer.addResultEntry(
                    StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_7MODE_ZAPI_EXECUTION_EXCEPTION_SHELF,
                    getACRForStorageSystem(controllerInfo).withException(e));
            return false;
        }
        // Starts false; the maintenance mode phase sets it to true once this controller's disk
        // ownerships are removed.
        cftInfo.setDiskOwnershipRemovedOn7Mode(false);
        // Keyed by controller UUID, which is the key the maintenance mode phase uses to set the
        // ownership flag.
        pojo.getStorageCollectControllesMap().put(controllerInfo.getControllerUuid(), cftInfo);
        return true;
    }

    /**
     * Stores the disks and shelves each cluster node of the HA pair sees before the recabling, keyed by
     * node UUID (the verify-cabling phase compares them with what the nodes see afterwards).
     */
    private void collectCModeStorageConfiguration() throws TransitionException {
        getJob().setCurrentStep(OperationStep.PREPARE_COLLECT_CMODE_STORAGE_CONFIGURATIONS);
        final StorageResultContainer resultContainer = new StorageResultContainer(MigrationType.CFT);
        final StorageCollectCModeControllersPojo pojo = new StorageCollectCModeControllersPojo();
        // The && skips the second node when the first fails, so at most one node failure is
        // reported per run.
        final boolean collected = collectCModeStorageConfiguration(getProjectCache().getNodeName1(),
                getProjectCache().getNodeUuid1(), pojo, resultContainer)
                && collectCModeStorageConfiguration(getProjectCache().getNodeName2(), getProjectCache().getNodeUuid2(),
                        pojo, resultContainer);
        if (collected) {
            StorageCtaCModeUtils.storeStorageCollectCModeConfig(getProjectCache().getProjectName(), pojo);
            resultContainer.addResultEntry(StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_CLUSTER_SUCCESS);
        }
        // Printed before terminating so the failure entry reaches the job.
        resultContainer.print(getJob());
        if (!collected) {
            getJob().terminateJob();
        }
    }

    private boolean collectCModeStorageConfiguration(final String nodeName, final String nodeUuid,
            final StorageCollectCModeControllersPojo pojo, final StorageResultContainer resultContainer)
            throws CredentialBankException {
        final OnTapStorageCModeControllerOps storageOps = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps()
                .getOnTapStorageCModeControllerOps();
        final StorageCollectCModeInfo info = new StorageCollectCModeInfo();
        try {
            info.setDiskConfigInfoCmodeMap(storageOps.refreshAndFetchStorageDiskInfo(nodeName));
        } catch (final ZapiExecutionException e) {
            resultContainer.addResultEntry(
                    StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_CLUSTER_ZAPI_EXECUTION_EXCEPTION_DISK,
                    getACRForClusterNode(nodeName).withException(e));
            return false;
        }
        try {
            info.setShelfConfigInfoCmodeMap(storageOps.fetchShelfUuidToShelfInfoListMap(nodeName));
        } catch (final ZapiExecutionException e) {
            resultContainer.addResultEntry(
                    StorageResultContainer.ResultType.STORAGE_INFORMATION_COLLECT_CLUSTER_ZAPI_EXECUTION_EXCEPTION_SHELF,
                    getACRForClusterNode(nodeName).withException(e));
            return false;
        }
        pojo.getStorageCollectCModeInfoMap().put(nodeUuid, info);
        return true;
    }

    /**
     * Switches disk autoassignment off on both cluster nodes, so the 7-Mode disks cabled to them stay unowned until
     * the import assigns them; the project records it per node UUID (the import switches it back on).
     */
    private void disableDiskAutoAssignment() throws TransitionException {
        getJob().setCurrentStep(OperationStep.PREPARE_DISABLE_DISK_AUTOASSIGNMENT);
        final StorageResultContainer resultContainer = new StorageResultContainer(MigrationType.CFT);
        // Starts from the stored configuration, so entries not touched here are kept.
        final CftHAUtilsPojo pojo = CftHAUtils.retriveHAUtilsConfig(getProjectCache().getProjectName());
        boolean disabled = true;
        // Each pair is {node name, node UUID}; the name goes into the CLI command and the UUID is
        // the storage key.
        for (final String[] node : new String[][] {{getProjectCache().getNodeName1(), getProjectCache().getNodeUuid1()},
                {getProjectCache().getNodeName2(), getProjectCache().getNodeUuid2()}}) {
            try {
                getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getOnTapStorageCModeControllerOps()
                        .executeSystemCli("storage disk option modify -node " + node[0] + " -autoassign off");
                // Only nodes whose command succeeded get a new entry; a failed node keeps whatever
                // entry was loaded.
                final CftHaCModeUtilsInfo info = new CftHaCModeUtilsInfo();
                info.setAutoDiskAssignEnabled(true);
                pojo.getCftHaCModeUtilsMap().put(node[1], info);
            } catch (final ZapiExecutionException e) {
                resultContainer.addResultEntry(
                        StorageResultContainer.ResultType.DISABLE_DISK_AUTOASSIGN_CLUSTER_ZAPI_EXECUTION_EXCEPTION,
                        getACRForClusterNode(node[0]).withException(e));
                disabled = false;
            }
        }
        // Stored even when one node failed, so the node that was switched off is still recorded.
        CftHAUtils.storeHAUtilsConfig(getProjectCache().getProjectName(), pojo);
        if (disabled) {
            resultContainer.addResultEntry(StorageResultContainer.ResultType.DISABLE_DISK_AUTOASSIGN_CLUSTER_SUCCESS);
        }
        resultContainer.print(getJob());
        // Termination comes after the results are printed, so the failure entries reach the job.
        if (!disabled) {
            getJob().terminateJob();
        }
    }
}
