/*
 * Verifies that the disk shelves and disks recorded earlier from two 7-Mode controllers and two
 * cluster nodes are now seen correctly by the cluster nodes, and reports each finding to the
 * running job through per-step result containers. The constructor reads both node UUIDs, node
 * names and controller IPs from the project cache, and reads environment flags that turn off the
 * shelf hardware checks, the whole run, or the ownership step. doVerifyChecks first fills shared
 * per-node maps from live cluster queries. It then runs shelf visibility, shelf-ID validity and
 * uniqueness, disk visibility and ownership, shelf count, multipath, fault, module-port and
 * compatibility checks in a fixed order, each reading those maps. Some steps end the job when
 * errors were recorded, and the ownership step removes ownership from wrongly owned disks through
 * a ZAPI call.
 */
package com.soltevo.transition.operations.cft.verify;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.disk.DiskSanownRemoveOwnershipRequest;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.utils.platform.OnTapCftCModePlatformUtil;
import com.soltevo.transition.common.constants.ContainerTypesConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.NodeAggregateInfoContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.CftOnTapCDotOps;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.util.TransitionCftPrecheckUtil;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelf;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelfStack;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils.StackType;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer.ResultType;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;
import com.soltevo.transition.operations.util.cft.storage.StorageCollect7ModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeControllersPojo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeInfo;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCftInfo;
import com.soltevo.transition.operations.util.storage.StorageCta7ModeUtils;
import com.soltevo.transition.operations.util.storage.StorageCtaCModeUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* A class for verification of CFT Cabling on Shelves.
*/
public class CftVerifyCablingHandler extends
TransitionCftVerifyCablingAbstractOp {

  private static final Logger LOGGER = LoggerFactory.getLogger(CftVerifyCablingHandler.class);
  // for storing and printing the results produced.
  private CftVerifyResultContainer resultContainer;
  /**
   * Set at the start of doVerifyChecks from the project cache and used by the collection step and
   * by disk ownership removal, so it is null until doVerifyChecks runs.
   */
  private CftOnTapCDotOps onTapCDotOps;

  // Required maps for storing information collected from 7Mode/Cluster Systems or derived from collected info.
  private final Map<String, String> mapNodeUidToNodeName = new HashMap<>();
  /**
   * Node name to controller IP, both read from the project cache; pairs node 1 with controller 1
   * and node 2 with controller 2. This map is passed to most steps, so its two keys drive every
   * per-node loop and every partner lookup.
   */
  private final Map<String, String> mapNodeNameToControllerName = new HashMap<>();
  /**
   * Node details fetched per node in hardware mode only;
   * verifySasShelvesAreSupportedOnTargetNodePlatform reads the node model from it.
   */
  private final Map<String, NodeDetailsInfo> mapNodeNameToNodeInfo = new HashMap<>();
  /**
   * Keyed by controller IP, but the values are looked up in the 7-Mode collection by controller
   * UUID, so an entry holds null when the collection has no record for that UUID.
   */
  private final Map<String, StorageCollectCftInfo> mapControllerNameToCollectedStorageInfo7Mode = new HashMap<>();
  /**
   * C-Mode collected storage info keyed by node name; values are looked up by node UUID in the
   * C-Mode collection, as for the 7-Mode map above.
   */
  private final Map<String, StorageCollectCModeInfo> mapNodeNameToCollectedStorageInfoCMode = new HashMap<>();
  /**
   * Per node, channel name to the shelves reported on that channel; its key set is the channel
   * list that adapter and shelf-environment info must fully cover.
   */
  private final Map<String, Map<String, List<StorageShelfInfo>>> mapNodeNameToChannelToStorageShelfList = new HashMap<>();
  /**
   * Per node, shelf UID to every ShelfInfo the node reports for it; a list with two or more
   * entries is read as two or more paths by verifyMultiPath.
   */
  private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToShelfUidToShelfInfoList = new HashMap<>();
  /**
   * Per node, channel to shelf-environment channel info; collection fails for the node when any
   * channel of its list is missing here.
   */
  private final Map<String, Map<String, ShelfEnvironChannelInfo>> mapNodeNameToChannelToShelfEnvironChannelInfo = new HashMap<>();
  /**
   * Per node, channel to adapter details; like the environment map it must cover every channel,
   * and it feeds the ordered stack build.
   */
  private final Map<String, Map<String, AdapterDetailInfo>> mapNodeNameToChannelToAdapterDetailInfo = new HashMap<>();
  /**
   * Per node, disk UID to current disk info; filled in both hardware and non-hardware mode, so the
   * disk steps always have data.
   */
  private final Map<String, Map<String, StorageDiskInfo>> mapNodeNameToDiskIdToDiskInfo = new HashMap<>();
  /**
   * Per node, channel to SAS or FC stack type, derived from the storage shelf lists; read by
   * shelf-ID, shelf-count and stack-building steps.
   */
  private final Map<String, Map<String, VerifyCablingUtils.StackType>> mapNodeNameToChannelToStackType = new HashMap<>();
  /**
   * Per node, channel to its shelves, derived from the shelf-UID map; used by the module-to-port
   * check and the ordered stack build.
   */
  private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToChannelToShelfInfoList = new HashMap<>();
  /**
   * Per node, channel to shelf ID to the set of shelf UIDs carrying that ID; a set with more than
   * one UID marks an ID used by several shelves.
   */
  private final Map<String, Map<String, Map<String, Set<String>>>> mapNodeNameToChannelToShelfIdToShelfUidSet = new HashMap<>();

  /**
   * Filled by generateOrderedStackMap right before the compatibility step, so it is empty during
   * all earlier steps.
   */
  private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToOrderedSASShelfStack = new HashMap<>();
  /**
   * FC counterpart of the SAS stack map, filled at the same time; a node value may be null when no
   * FC stacks were returned.
   */
  private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToFCShelfStack = new HashMap<>();

  //Hidden option and implicit logic based variables
  private transient boolean hardwareMode = true;
  /**
   * True when the hidden skip option is set; execute then returns before any step or collection
   * runs.
   */
  private transient boolean skipVerify;
  /**
   * Set to the automation-mode flag only when verification is not skipped; when true, the disk
   * ownership step is left out.
   */
  private transient boolean skipOwnershipChecks;

  /**
   * Both node entries are written into the two lookup maps here, before any step runs, because
   * every later per-node loop iterates over these maps.
   */
  public CftVerifyCablingHandler(
      TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
      TransitionCftCModeInfoCache cModeInfoCache,
      TransitionJobHandle transitionJobHandle,
      TransitionOperation transitionOperation) throws TransitionMessagesException, TransitionSessionException {

    super(transitionCftOperationsInfoCache, cModeInfoCache, transitionJobHandle, transitionOperation);
    mapNodeUidToNodeName.put(getProjectCache().getNodeUuid1(), getProjectCache().getNodeName1());
    mapNodeUidToNodeName.put(getProjectCache().getNodeUuid2(), getProjectCache().getNodeName2());
    mapNodeNameToControllerName.put(getProjectCache().getNodeName1(), getProjectCache().getControllerIP1());
    mapNodeNameToControllerName.put(getProjectCache().getNodeName2(), getProjectCache().getControllerIP2());

    // In vsim mode there is no real shelf hardware, so hardwareMode becomes false and only the
    // disk-based steps run.
    if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
      LOGGER.debug(getProjectCache().getProjectName()
          + ": Skipping cabling checks in as we are in vsim mode");
      hardwareMode = false;
    }
    // The skip option wins over automation mode: when it is set, skipOwnershipChecks is never
    // assigned and keeps its default false, which does not matter because execute returns at once.
    if (TransitionEnvironmentProperties.getInstance().isSkipVerifyCablingChecks()) {
      LOGGER.debug(getProjectCache().getProjectName()
          + ": Skipping cabling checks as it has been set to skip by the hidden option");
      skipVerify = true;
    } else {
      if (TransitionEnvironmentProperties.getInstance().isAutomationModeEnabled()) {
        skipOwnershipChecks = true;
      } else {
        skipOwnershipChecks = false;
      }
    }
  }

  @Override
  public void execute() throws TransitionException {
    // With skipVerify set nothing is collected and no result is added to the job.
    if (skipVerify) {
      return;
    }
    doVerifyChecks();
  }

  /**
   * Prints whatever the current step's container holds to the job; every step calls it in a
   * finally block so partial results still reach the job when a step throws.
   */
  private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
    getResultContainer().print(super.getJob());
  }

  private CftVerifyResultContainer getResultContainer() {
    return resultContainer;
  }

  /**
   * A new container is created before each step, so each printed block holds only that step's
   * entries and hasErrorResultEntries in the disk step sees only disk-step errors.
   */
  private void initializeResultContainer() throws TransitionMessagesException {
    this.resultContainer = new CftVerifyResultContainer(
        MigrationType.CFT);
  }

  /**
   * Runs the fixed list of verify steps one by one.
   */
  public void doVerifyChecks() throws TransitionException {

    // The 7-Mode and C-Mode configurations collected earlier for the project are loaded here;
    // every comparison in later steps is between these and live cluster data.
    onTapCDotOps = getProjectCache().getCftOnTapCDotOps();
    StorageCollect7ModeControllersPojo collected7ModeStoragePojo  = StorageCta7ModeUtils.retriveStorageCollectConfig(getProjectCache().getProjectName());
    StorageCollectCModeControllersPojo collectedCModeStoragePojo = StorageCtaCModeUtils.retriveStorageCollectCModeConfig(getProjectCache().getProjectName());

    // The collected maps are keyed by controller and node UUID, so these four lines re-key them by
    // controller IP and node name to match mapNodeNameToControllerName.
    mapControllerNameToCollectedStorageInfo7Mode.put(getProjectCache().getControllerIP1(), collected7ModeStoragePojo.getStorageCollectControllesMap().get(getProjectCache().getControllerUuid1()));
    mapControllerNameToCollectedStorageInfo7Mode.put(getProjectCache().getControllerIP2(), collected7ModeStoragePojo.getStorageCollectControllesMap().get(getProjectCache().getControllerUuid2()));
    mapNodeNameToCollectedStorageInfoCMode.put(getProjectCache().getNodeName1(), collectedCModeStoragePojo.getStorageCollectCModeInfoMap().get(getProjectCache().getNodeUuid1()));
    mapNodeNameToCollectedStorageInfoCMode.put(getProjectCache().getNodeName2(), collectedCModeStoragePojo.getStorageCollectCModeInfoMap().get(getProjectCache().getNodeUuid2()));

    // Step 1: Retrieve information concerning C-Mode nodes as well as disk information
    // We do this as a separate step and store relevant information for further processing.
    initializeResultContainer();
    // Collection must run first because every later step reads the maps it fills; a failing node
    // records an error entry and calls terminateJob.
    try {
      setCurrentStep(OperationStep.VERIFY_COLLECTING_STORAGE_CONFIGURATION_FROM_CLUSTER);
      collectcDotStorageConfiguration();
    } finally {
      addResultsToJob();
    }

    // Steps 2 to 4 compare shelf data that exists only in hardware mode; after each, the job is
    // terminated if any error so far was recorded.
    if (hardwareMode) {
      // Step 2:
      // Verify that all shelves are visible to all controllers in the correct position
      // based on the collected information
      // If step 2 errors out operation will be halted.
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_VISIBILITY);
        verifyShelfVisibilityToEachNode(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }
      // isJobSuccessSoFar reflects all results added to the job so far, not only this step's, so
      // an earlier collection error also stops the run here.
      if (!getJob().isJobSuccessSoFar()) {
        getJob().terminateJob();
      }

      // Step3: Verify Shelf Ids are valid
      // If step 3 errors out operation will be halted.
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_ID_VALID);
        verifyShelfIdsAreValid(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }
      if (!getJob().isJobSuccessSoFar()) {
        getJob().terminateJob();
      }

      // Step4: Verify Shelf Id uniqueness across HA Cluster
      // This is done after step3 as we need valid Shelf Ids to match
      // for this step.
      // If step 4 errors out operation will be halted.
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_ID_UNIQUE);
        verifyShelfIdUniqueness(getProjectCache().getNodeName1(), getProjectCache().getNodeName2());
      } finally {
        addResultsToJob();
      }
      if (!getJob().isJobSuccessSoFar()) {
        getJob().terminateJob();
      }
    }
    // Step5: Verify Disk Visibility across Cluster and System and within Cluster Nodes
    initializeResultContainer();
    // Disk visibility runs in every mode; only the shelf/bay sanity check needs hardware because
    // it looks at shelf and bay fields.
    try {
      setCurrentStep(OperationStep.VERIFY_DISK_VISIBILITY);
      verifyClusterDiskVisibility(mapNodeNameToControllerName);
      if (hardwareMode) {
        verifyDiskInfoSanity(mapNodeNameToControllerName);
      }
      // Only controller 1's collected 7-Mode disks are compared against the current disk lists of
      // both nodes; this call itself terminates the job on disks seen from one node unless that
      // error is marked ignorable.
      verify7ModeDiskVisibilityToBothNodes(getProjectCache().getControllerIP1(),
                                           getProjectCache().getNodeName1(),
                                           getProjectCache().getNodeName2());
      verify7ModeDiskVisibility(mapNodeNameToControllerName);
      // Step6: Verify Disk Ownership is correctly set on the Cluster,
      // unless ownership checks are skipped or earlier disk checks reported errors
      if (!skipOwnershipChecks && !getResultContainer().hasErrorResultEntries()) {
        // Runs only when the visibility checks above left no error entries in this step's
        // container, so ownership is never changed while disks are missing.
        verifyDiskOwnership(mapNodeNameToControllerName);
      }
    } finally {
      addResultsToJob();
    }


    if (hardwareMode) {
      // In the following the order or sequence does not matter
      // These could be run in any order/sequence
      // Step7: Verify Number of Shelf per Shelf Stack on a HA pair is within the maximum limit
      // If step 7 errors out operation will not halted
      if (!TransitionEnvironmentProperties.getInstance().isAutomationModeEnabled()) {
        // The shelf-count step is left out entirely in automation mode; steps 7 to 11 add results
        // but never terminate the job.
        initializeResultContainer();
        try {
          setCurrentStep(OperationStep.VERIFY_SHELF_COUNT);
          verifyShelfCountIsWithinMaxLimit(mapNodeNameToControllerName);
        } finally {
          addResultsToJob();
        }
      }
      // Step8: Verify  Multipath from shelf to controller
      // If step 8 errors out operation will not halted
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_MULTIPATH);
        verifyMultiPath(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }

      // Step9: Verify IOMs are not in faulted state
      // If step 9 errors out operation will *not* be halted
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_STORAGE_FAULT);
        verifyStorageFaults(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }

      // Step10: Verify Cabling of matching IOM on each shelf in a stack is connected to same unique port number on controller.
      // If step 10 errors out operation will *not* be halted
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_MODULES_CONNECTIVITY_TO_UNIQUE_PORT);
        verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }

      // Builds the ordered SAS and FC stack maps that step 11 reads; moving this call after step
      // 11 would leave those maps empty and skip every compatibility check.
      generateOrderedStackMap(mapNodeNameToControllerName);

      // Step11: Verify that the shelves are compatible
      initializeResultContainer();
      try {
        setCurrentStep(OperationStep.VERIFY_SHELF_COMPATIBILITY);
        verifyShelvesAreComaptible(mapNodeNameToControllerName);
      } finally {
        addResultsToJob();
      }
    }
  }

  /**
   * Collect C-Mode storage configuration.
   */
  private void collectcDotStorageConfiguration() throws TransitionOperationException, CredentialBankException, JobManagerException {

    // These lists gather affected objects across both nodes, so a failure on the second node also
    // carries channels recorded for the first.
    List<AffectedObject> failureAdapterInfoUnavailableAO = new ArrayList<AffectedObject>();
    List<AffectedObject> failureShelfEnvironChannelInfoUnavailableAO = new ArrayList<AffectedObject>();

    // Iteration order over the HashMap values is not fixed, so either node may be collected first.
    for (String nodeName : this.mapNodeUidToNodeName.values()) {
      try {
        if (hardwareMode) {
          // All live shelf, adapter and environment data is fetched only in hardware mode; in vsim
          // mode only disk info below is fetched.
          mapNodeNameToNodeInfo.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName));
          this.mapNodeNameToShelfUidToShelfInfoList.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchShelfUuidToShelfInfoListMap(nodeName));
          Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageShelfInfoPerChannel(nodeName);
          mapNodeNameToChannelToStorageShelfList.put(nodeName, mapChannelToStorageShelfInfoList);
          // The channel list comes from the storage shelf map, so channels with no shelves
          // reported there are never queried for adapter or environment info.
          List<String> channelList = new ArrayList<String>(mapChannelToStorageShelfInfoList.keySet());
          Map<String, AdapterDetailInfo> channelToAdapterDetailInfoMap = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchAdapterDetailInfo(nodeName, channelList);
          mapNodeNameToChannelToAdapterDetailInfo.put(nodeName, channelToAdapterDetailInfoMap);
          // A channel missing from the adapter map makes the node's collection fail; the thrown
          // TransitionSessionException is caught below, where the gathered channel objects are
          // attached to the error entry.
          if (!channelToAdapterDetailInfoMap.keySet().containsAll(channelList)) {
            List<String> channelsWithNoAdapterInfo = new ArrayList<String>();
            for (String channelName : channelList) {
              if (!channelToAdapterDetailInfoMap.keySet().contains(channelName)) {
                channelsWithNoAdapterInfo.add(channelName);
                failureAdapterInfoUnavailableAO.add(getAOForAdapterInfoNotAvailable(EObjectType.ADAPTER_NAME, channelName));
              }
            }

            LOGGER.error("Following channels of target cluster node: '"
                + nodeName + "' do not have adapter detail information: " + StringUtils.join(channelsWithNoAdapterInfo, ','));
            // Thrown only to reach the catch block in this method; the shelf-environment fetch and
            // the derived maps for this node are then skipped.
            throw new TransitionSessionException(0, "Adapter information is not available for the following adapters.");
          }

          // Get the shelf environment channel info from respective channel
          Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchShelfEnvironChannelInfo(nodeName, channelList);
          mapNodeNameToChannelToShelfEnvironChannelInfo.put(nodeName, mapChannelToShelfEnvironChannelInfo);
          // Same completeness rule as for adapters: every channel in the list must have
          // shelf-environment info.
          if (!mapChannelToShelfEnvironChannelInfo.keySet().containsAll(channelList)) {
            List<String> channelsWithNoShelfEnvironInfo = new ArrayList<String>();
            for (String channelName : channelList) {
              if (!mapChannelToShelfEnvironChannelInfo.keySet().contains(channelName)) {
                channelsWithNoShelfEnvironInfo.add(channelName);
                // Missing environment channels are reported with the same adapter-name object
                // builder, so they show under an "Adapter Name" key.
                failureShelfEnvironChannelInfoUnavailableAO.add(getAOForAdapterInfoNotAvailable(EObjectType.ADAPTER_NAME, channelName));
              }
            }

            LOGGER.error("Following channels of target cluster node: '"
                + nodeName + "' do not have shelf environment channel information: " + StringUtils.join(channelsWithNoShelfEnvironInfo, ','));
            throw new TransitionSessionException(0, "Shelf environment channel information is not available for the following channels.");
          }

          // Compute and get channel to stack type map
          Map<String, VerifyCablingUtils.StackType> mapChannelToStackType = VerifyCablingUtils.getChannelToStackTypeMap(mapChannelToStorageShelfInfoList);
          // The derived maps below are built from data already fetched for this node and must
          // exist before the shelf-ID, stack and module checks read them.
          mapNodeNameToChannelToStackType.put(nodeName, mapChannelToStackType);
          Map<String, List<ShelfInfo>> mapChannelToShelfInfoList = VerifyCablingUtils.getChannelToShelfStackMap(nodeName, this.mapNodeNameToShelfUidToShelfInfoList.get(nodeName));
          mapNodeNameToChannelToShelfInfoList.put(nodeName, mapChannelToShelfInfoList);
          Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet = VerifyCablingUtils.getChannelToShelfIdToShelfUidMap(this.mapNodeNameToShelfUidToShelfInfoList.get(nodeName), nodeName);
          mapNodeNameToChannelToShelfIdToShelfUidSet.put(nodeName, mapChannelToShelfIdToShelfUidSet);
        }
        // Collected outside the hardware check so that disk configurations
        // are available in non-hardware environments too.
        mapNodeNameToDiskIdToDiskInfo.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageDiskInfo(nodeName));

      } catch (ZapiExecutionException e) {
        // A ZAPI failure on one node is recorded against that node; the loop has no break, and
        // terminateJob is called on the job.
        LOGGER.error("Zapi exception occurred while collecting storage configuration from target cluster node: '"
            + nodeName + "'. Exception: " + e);
        getResultContainer().addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_FETCHING_STORAGE_INFO_FROM_CLUSTER_ZAPI_EXCEPTION_WHILE_FETCHING_INFO,
                                            getACRForClusterNode(nodeName).withException(e));
        getJob().terminateJob();
      } catch (TransitionSessionException e) {
        LOGGER.error("TransitionSessionException occurred while collecting storage configuration from target cluster node: '"
            + nodeName + "'. Exception: " + e);
        // Both exception paths report under the same result type; the difference is that this path
        // can attach the channels that lacked info.
        AffectedCommonResource tempAcr = getACRForClusterNode(nodeName).withException(e);
        // When both lists have entries the shelf-environment list is set last, so it is the one
        // left on the resource.
        if (CollectionUtils.isNotEmpty(failureAdapterInfoUnavailableAO)) {
          tempAcr.setAffectedObjects(failureAdapterInfoUnavailableAO);
        }
        if (CollectionUtils.isNotEmpty(failureShelfEnvironChannelInfoUnavailableAO)) {
          tempAcr.setAffectedObjects(failureShelfEnvironChannelInfoUnavailableAO);
        }
        
        
        CftVerifyResultContainer resultContainer = getResultContainer();
        getResultContainer().getResultTypes();
        
        resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_FETCHING_STORAGE_INFO_FROM_CLUSTER_ZAPI_EXCEPTION_WHILE_FETCHING_INFO,tempAcr);
        getJob().terminateJob();
      }
    }
  }

  /**
   * Returns an empty list when the current disk map or the UID set is empty. A disk is marked as
   * 7-Mode when its UID appears in either controller's collected map; for example a UID found only
   * in the partner collection still shows "true".
   */
  private List<AffectedObject> createAOsForDiskInfoNotShowingShelfOrBayInfo(Set<String> diskUidSetHavingEmptyShelfOrBayInfo,
      Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap,
      Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode,
      Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode) {
    List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
    if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap) && CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {
      for (String diskUid : diskUidSetHavingEmptyShelfOrBayInfo) {
        Boolean is7ModeDisk = collectedDiskConfigInfo7Mode.containsKey(diskUid) || collectedPartnerDiskConfigInfo7Mode.containsKey(diskUid);
        StorageDiskInfo diskInfo = currentDiskIdToDiskInfoCModeNodeMap.get(diskUid);
        LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<String, String>();
        subAffectedObjectsMap.put("Disk Name", diskInfo.getDiskName());
        subAffectedObjectsMap.put("Disk Serial Number", diskInfo.getDiskInventoryInfo().getSerialNumber());
        subAffectedObjectsMap.put("Is 7-Mode Disk?", is7ModeDisk.toString());
        AffectedObject affectedObject = new AffectedObject(EObjectType.DISK_INFO_CMODE, subAffectedObjectsMap);
        affectedObjects.add(affectedObject);
      }
    }

    return affectedObjects;
  }

  /**
   * Builds an object with a single "Adapter Name" entry; used both for adapters lacking details
   * and for channels lacking shelf-environment info.
   */
  private AffectedObject getAOForAdapterInfoNotAvailable(EObjectType objectType, String adapterName) {
    LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
    subaffectedObjectsMap.put("Adapter Name", adapterName);
    return new AffectedObject(objectType, subaffectedObjectsMap);
  }

    /**
     * Step 2 driver: for each node, the controller's collected 7-Mode shelves and the node's
     * collected C-Mode shelves are checked against the shelves the node now reports.
     */
    private void verifyShelfVisibilityToEachNode(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionOperationException {
        final List<AffectedCommonResource> success7ModeShelfVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> successCModeShelfVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> failure7ModeShelfNotVisibleACRList = new ArrayList<>();
        final List<AffectedCommonResource> failureCModeShelfNotVisibleACRList = new ArrayList<>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();
            // Assumes both collections have an entry for this controller and node; the shelf maps
            // are keyed by shelf UID, the same key as the current map.
            final Map<String, List<ShelfInfo>> collectedShelfConfigInfo7ModeMap = mapControllerNameToCollectedStorageInfo7Mode.get(controllerName).getShelfConfigInfo7ModeMap();
            final Map<String, List<ShelfInfo>> collectedShelfConfigInfoCmodeMap = mapNodeNameToCollectedStorageInfoCMode.get(nodeName).getShelfConfigInfoCmodeMap();
            final Map<String, List<ShelfInfo>> currentShelfIdToShelfInfosCMode = mapNodeNameToShelfUidToShelfInfoList.get(nodeName);
            verifyShelfVisibilityToEachNode(nodeName, collectedShelfConfigInfo7ModeMap, collectedShelfConfigInfoCmodeMap, currentShelfIdToShelfInfosCMode,
                    success7ModeShelfVisibleACRList, successCModeShelfVisibleACRList, failure7ModeShelfNotVisibleACRList, failureCModeShelfNotVisibleACRList);
        }

        // Only 7-Mode success entries are placed in the success result; C-Mode successes are
        // gathered by the per-node method but are not added here.
        final List<AffectedCommonResource> successACRList = new ArrayList<>();
        successACRList.addAll(success7ModeShelfVisibleACRList);

        // Only non-empty AO(s) are used in verify check. So, verify resultContainer object will have only non-empty AO(s).
        if (CollectionUtils.isNotEmpty(successACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_SUCCESS_7MODE_SHELVES_ARE_VISIBLE, successACRList);
        }
        // 7-Mode and cluster shelf failures go to separate result types so each side's missing
        // shelves are listed apart.
        if (CollectionUtils.isNotEmpty(failure7ModeShelfNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_FAILURE_SOME_7MODE_SHELVES_ARE_NOT_VISIBLE,
                            failure7ModeShelfNotVisibleACRList);
        }
        if (CollectionUtils.isNotEmpty(failureCModeShelfNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_SHELF_VISIBILITY_FAILURE_SOME_CLUSTER_SHELVES_ARE_NOT_VISIBLE,
                            failureCModeShelfNotVisibleACRList);
        }

    }

    /**
     * A node that reports no shelves at all adds nothing to any list, so it produces neither
     * success nor failure entries.
     */
    private void verifyShelfVisibilityToEachNode(final String nodeName, final Map<String, List<ShelfInfo>> collectedShelfInfoMap7Mode,
            final Map<String, List<ShelfInfo>> collectedShelfInfoMapCMode, final Map<String, List<ShelfInfo>> mapShelfIdToShelfInfoList,
            final List<AffectedCommonResource> success7ModeShelfVisibleACRList, final List<AffectedCommonResource> successCModeShelfVisibleACRList,
            final List<AffectedCommonResource> failure7ModeShelfNotVisibleACRList, final List<AffectedCommonResource> failureCModeShelfNotVisibleACRList) {

        if (MapUtils.isNotEmpty(mapShelfIdToShelfInfoList)) {
            final List<AffectedObject> successAO7Mode = new ArrayList<>();
            final List<AffectedObject> successAOCMode = new ArrayList<>();
            final List<AffectedObject> failureAO7Mode = new ArrayList<>();
            final List<AffectedObject> failureAOCMode = new ArrayList<>();
            // Visibility is decided only by shelf UID presence in the current map; shelf IDs are
            // shown in the output but not compared here.
            final Set<String> currentShelfUidSet = mapShelfIdToShelfInfoList.keySet();
            final Set<String> collected7ModeShelfUidSet = collectedShelfInfoMap7Mode.keySet();
            final Set<String> collectedCModeShelfUidSet = collectedShelfInfoMapCMode.keySet();

            // check current shelf uids contain all (7mode and cmode combined) shelf uids.
            if (currentShelfUidSet.containsAll(collected7ModeShelfUidSet)
                    && currentShelfUidSet.containsAll(collectedCModeShelfUidSet)) {
                if (CollectionUtils.isNotEmpty(collected7ModeShelfUidSet)) {
                    for (String shelfUid : collected7ModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMap7Mode.get(shelfUid);
                        successAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                shelfInfoListOriginal, shelfInfoListCurrent));
                    }
                }

                if (CollectionUtils.isNotEmpty(collectedCModeShelfUidSet)) {
                    for (String shelfUid : collectedCModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMapCMode.get(shelfUid);
                        successAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                shelfInfoListOriginal, shelfInfoListCurrent));
                    }
                }
            } else {
                // Only a side with at least one missing UID is split into visible and missing
                // objects; for example, if 7-Mode UIDs {A, B} and current {A}, A is a success and
                // B a failure.
                if (!currentShelfUidSet.containsAll(collected7ModeShelfUidSet)) {
                    final List<String> listShelvesNotVisible7Mode = new ArrayList<String>();
                    for (String shelfUid : collected7ModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMap7Mode.get(shelfUid);
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        if (!currentShelfUidSet.contains(shelfUid)) {
                            listShelvesNotVisible7Mode.add(shelfUid);
                            failureAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        } else {
                            successAO7Mode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_7MODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        }
                    }
                    LOGGER.debug("Following 7-Mode disk shelves are not visible from target cluster node : '" + nodeName
                            + "'. Disk Shelves UID List: "
                            + StringUtils.join(listShelvesNotVisible7Mode, ','));
                }
                if (!currentShelfUidSet.containsAll(collectedCModeShelfUidSet)) {
                    final List<String> listShelvesNotVisibleCMode = new ArrayList<String>();
                    for (String shelfUid : collectedCModeShelfUidSet) {
                        List<ShelfInfo> shelfInfoListOriginal = collectedShelfInfoMapCMode.get(shelfUid);
                        List<ShelfInfo> shelfInfoListCurrent = mapShelfIdToShelfInfoList.get(shelfUid);
                        if (!currentShelfUidSet.contains(shelfUid)) {
                            listShelvesNotVisibleCMode.add(shelfUid);
                            failureAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        } else {
                            successAOCMode.add(getAOForShelfVisibility(EObjectType.DISK_SHELF_INFO_CMODE,
                                    shelfInfoListOriginal, shelfInfoListCurrent));
                        }
                    }
                    LOGGER.debug("Following C-Mode disk shelves are not visible from target cluster node : '" + nodeName
                            + "'. Disk Shelves UID List: "
                            + StringUtils.join(listShelvesNotVisibleCMode, ','));
                }
            }
            // Each non-empty object list is consolidated under a resource for this node before
            // being appended to the shared lists.
            if (CollectionUtils.isNotEmpty(successAO7Mode)) {
                success7ModeShelfVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAO7Mode));
            }
            if (CollectionUtils.isNotEmpty(successAOCMode)) {
                successCModeShelfVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAOCMode));
            }
            if (CollectionUtils.isNotEmpty(failureAO7Mode)) {
                failure7ModeShelfNotVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAO7Mode));
            }
            if (CollectionUtils.isNotEmpty(failureAOCMode)) {
                failureCModeShelfNotVisibleACRList.addAll(AffectedResourceUtils
                        .getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOCMode));
            }
        }
    }

    /**
     * Shows shelf details taken from the current view when the node still sees the shelf,
     * otherwise from the collected view, with the current ID shown as "-" for a shelf no longer
     * seen.
     */
    private AffectedObject getAOForShelfVisibility(final EObjectType objectType, final List<ShelfInfo> shelfInfoListOriginal,
            final List<ShelfInfo> shelfInfoListCurrent) {

        final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();

        boolean hasCurrentShelfInfo = CollectionUtils.isNotEmpty(shelfInfoListCurrent);
        List<ShelfInfo> shelfInfoList = hasCurrentShelfInfo ? shelfInfoListCurrent : shelfInfoListOriginal;
        if (CollectionUtils.isNotEmpty(shelfInfoList)) {
            ShelfInfo shelfInfo = null;
            // Prefer the first shelf entry that is not the partner's view of the shelf.
            if (shelfInfoList.size() > 1) {
                // With several entries, the first whose name contains neither "PARTNER" nor
                // "partner" is chosen; if all match, the fallback below takes the first entry.
                for (ShelfInfo shelf : shelfInfoList) {
                    if (! (shelf.getShelfName().contains("PARTNER") || shelf.getShelfName().contains("partner"))) {
                        shelfInfo = shelf;
                        break;
                    }
                }
            }

            if (shelfInfo == null) {
                shelfInfo = shelfInfoList.get(0);
            }

            // The original ID always comes from the first collected entry, so this needs a
            // non-empty collected list.
            String originalShelfId = shelfInfoListOriginal.get(0).getShelfId().toString();
            String currentShelfId = "-";
            if (hasCurrentShelfInfo) {
                currentShelfId = shelfInfo.getShelfId().toString();
            }
            subaffectedObjectsMap.put("Original Shelf ID", originalShelfId);
            subaffectedObjectsMap.put("Current Shelf ID", currentShelfId);
            subaffectedObjectsMap.put("Shelf UID", shelfInfo.getShelfUid());
            subaffectedObjectsMap.put("Shelf Name", shelfInfo.getShelfName());
            subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo.getShelfType()));
        }

        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Reports, per node, current disks whose shelf or bay is empty, marking for each whether it
     * was one of the 7-Mode disks of either controller.
     */
    private void verifyDiskInfoSanity(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionSessionException {
        final List<AffectedCommonResource> diskNotReportingShelfOrBayInfoACRList = new ArrayList<>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();
            final String partnerNodeName, partnerControllerName;
            {
                // The partner is the first other key in the node map; with exactly two nodes this
                // is always the other node.
                String localPartnerNodeName = "";
                for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                    if (! StringUtils.equals(eachNodeName, nodeName)) {
                        localPartnerNodeName = eachNodeName;
                        break;
                    }
                }
                partnerNodeName = localPartnerNodeName;
                partnerControllerName = nodeNameToControllerNameMap.get(partnerNodeName);
            }
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
                    .get(controllerName).getDiskConfigInfo7ModeMap();
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
                    .get(partnerControllerName).getDiskConfigInfo7ModeMap();
            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap = mapNodeNameToDiskIdToDiskInfo
                    .get(nodeName);
            if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap)) {
                // The precheck utility picks which current disks lack shelf or bay info; this
                // method only turns its result into report objects.
                final Set<String> diskUidSetHavingEmptyShelfOrBayInfo = TransitionCftPrecheckUtil
                        .getDiskUidSetHavingEmptyShelfOrBayInfo(currentDiskIdToDiskInfoCModeNodeMap);
                if (CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {

                    final List<AffectedObject> diskAOsNotReportingShelfOrBayInfo = createAOsForDiskInfoNotShowingShelfOrBayInfo(
                            diskUidSetHavingEmptyShelfOrBayInfo, currentDiskIdToDiskInfoCModeNodeMap,
                            collectedDiskConfigInfo7Mode, collectedPartnerDiskConfigInfo7Mode);
                    // All such disks of one node go into one resource for that node.
                    final AffectedCommonResource acrForNode = getACRForClusterNode(nodeName,
                            diskAOsNotReportingShelfOrBayInfo);
                    diskNotReportingShelfOrBayInfoACRList.add(acrForNode);
                }
            }
        }

        // Only non-empty AO(s) are used in verify check. So, verify resultContainer object will have only non-empty AO(s).
        if (CollectionUtils.isNotEmpty(diskNotReportingShelfOrBayInfoACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer
                    .addResultEntry(ResultType.VERIFY_DISK_VISIBILITY_FAILURE_DISKS_NOT_REPORTING_SHELF_OR_BAY,
                            diskNotReportingShelfOrBayInfoACRList);
        }

    }

    /**
     * Checks that every disk recorded in the node's collected C-Mode config is still visible from
     * that node now.
     */
    private void verifyClusterDiskVisibility(final Map<String, String> nodeNameToControllerNameMap)
            throws JobManagerException, TransitionSessionException {
        final List<AffectedCommonResource> failureCModeDiskNotVisibleACRList = new ArrayList<AffectedCommonResource>();

        for (final Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final String nodeName = nodeEntry.getKey();

            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCMode = mapNodeNameToDiskIdToDiskInfo.get(nodeName);
            if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCMode)) {
                final String partnerNodeName;
                {
                    // Same partner search as elsewhere: the first node name that differs from the
                    // current one.
                    String localPartnerNodeName = "";
                    for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                        if (! StringUtils.equals(eachNodeName, nodeName)) {
                            localPartnerNodeName = eachNodeName;
                            break;
                        }
                    }
                    partnerNodeName = localPartnerNodeName;
                }
                // Both collected maps are fetched before the emptiness check, so each node needs a
                // C-Mode collection entry.
                final Map<String, StorageDiskInfo> collectedDiskConfigInfoCmode = mapNodeNameToCollectedStorageInfoCMode.get(nodeName).getDiskConfigInfoCmodeMap();
                final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfoCmode = mapNodeNameToCollectedStorageInfoCMode.get(partnerNodeName).getDiskConfigInfoCmodeMap();
                // A node with no collected C-Mode disks is skipped; nothing can be missing from
                // it.
                if (MapUtils.isNotEmpty(collectedDiskConfigInfoCmode)) {
                    verifyClusterDiskVisibilityToNode(nodeName, collectedDiskConfigInfoCmode, collectedPartnerDiskConfigInfoCmode, currentDiskIdToDiskInfoCMode, failureCModeDiskNotVisibleACRList);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(failureCModeDiskNotVisibleACRList)) {
            final CftVerifyResultContainer verifyResultContainer = getResultContainer();
            getResultContainer().getResultTypes();
            verifyResultContainer.addResultEntry(
                    ResultType.VERIFY_DISK_VISIBILITY_FAILURE_SOME_CLUSTER_DISKS_ARE_NOT_VISIBLE,
                    failureCModeDiskNotVisibleACRList);
        }
    }

    /**
     * Adds one resource for the node only when at least one collected disk UID is absent from the
     * current disk map.
     */
    private void verifyClusterDiskVisibilityToNode(final String nodeName, final Map<String, StorageDiskInfo> collectedDiskInfoMap, final Map<String, StorageDiskInfo> collectedPartnerDiskInfoMap,
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCMode,
            final List<AffectedCommonResource> failureClusterDiskNotVisibleACRList) {
        final List<AffectedObject> failureDiskAOList = new ArrayList<AffectedObject>();
        if (MapUtils.isNotEmpty(collectedDiskInfoMap)) {
            for (Entry<String, StorageDiskInfo> diskEntry : collectedDiskInfoMap.entrySet()) {
                final String diskUid = diskEntry.getKey();
                final StorageDiskInfo collectedDiskInfo = diskEntry.getValue();
                if (currentDiskUidToDiskInfoCMode.containsKey(diskUid)) {
                    // Disk UID is visible from the cluster node.
                    continue;
                } else {
                    getAOForClusterDiskNotVisible(collectedDiskInfo, collectedPartnerDiskInfoMap, diskUid,
                            failureDiskAOList);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(failureDiskAOList)) {
            failureClusterDiskNotVisibleACRList.add(getACRForClusterNode(nodeName, failureDiskAOList));
        }
    }

    /* Adds the AO for the cluster disk that is not visible to the given failure list */
    private void getAOForClusterDiskNotVisible(final StorageDiskInfo collectedDiskInfo,
            final Map<String, StorageDiskInfo> collectedPartnerDiskInfoMap,
            final String diskUid,
            final List<AffectedObject> failureDiskAOList) {
        // The details shown depend on container type. If the node's own record is aggregate or
        // spare, it is used. Otherwise, if the partner's record for the same UID is aggregate or
        // spare, the partner record is used, so, for example, a disk the node saw as unowned but
        // the partner had in an aggregate shows that aggregate. Otherwise the node's own record is
        // used.
        boolean isAggrDisk = StringUtils.equals(collectedDiskInfo.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Aggregate.getStringValue());
        boolean isSpareDisk = StringUtils.equals(collectedDiskInfo.getDiskRaidInfo().getContainerType(),
                ContainerTypesConstants.Spare.getStringValue());
        if (!isAggrDisk && !isSpareDisk) {
            if (MapUtils.isNotEmpty(collectedPartnerDiskInfoMap) && collectedPartnerDiskInfoMap.containsKey(diskUid)) {
                StorageDiskInfo partnerCollectedDiskInfo = collectedPartnerDiskInfoMap.get(diskUid);
                boolean isPartnerAggrDisk = StringUtils.equals(partnerCollectedDiskInfo.getDiskRaidInfo()
                        .getContainerType(), ContainerTypesConstants.Aggregate.getStringValue());
                
                boolean isPartnerSpareDisk = StringUtils.equals(partnerCollectedDiskInfo.getDiskRaidInfo()
                        .getContainerType(), ContainerTypesConstants.Spare.getStringValue());
                
                if (!isPartnerAggrDisk && !isPartnerSpareDisk) {
                    // not spare or aggr disk, hence add missing disk AO
                    failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                            isAggrDisk));
                } else {
                    failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(),
                            partnerCollectedDiskInfo, isPartnerAggrDisk));
                }
            } else {
                // not spare or aggr disk, hence add missing disk AO
                failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                        isAggrDisk));
            }
        } else {
            // aggr or spare disk, add AO from its own disk info
            failureDiskAOList.add(getAOForMissingClusterDisk(collectedDiskInfo.getDiskName(), collectedDiskInfo,
                    isAggrDisk));
        }
    }

    /**
     * Aggregate name and owner come from the record only when isAggrDisk is true; otherwise both
     * show "-".
     */
    private AffectedObject getAOForMissingClusterDisk(final String diskName,
            final StorageDiskInfo collectedDiskInfo,
            final Boolean isAggrDisk) {
        
        final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
        subaffectedObjectsMap.put("Disk Name", diskName);
        subaffectedObjectsMap.put("Disk Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
        subaffectedObjectsMap.put("Disk Shelf Id", collectedDiskInfo.getDiskInventoryInfo().getShelf());
        subaffectedObjectsMap.put("Disk Container Type", collectedDiskInfo.getDiskRaidInfo().getContainerType());

        String aggrName = "-";
        String aggrOwner = "-";
        if (isAggrDisk) {
            aggrName = collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
            aggrOwner = collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName();
        }

        subaffectedObjectsMap.put("Aggregate Name", aggrName);
        subaffectedObjectsMap.put("Aggregate Owner", aggrOwner);

        return new AffectedObject(EObjectType.DISK_INFO_CMODE, subaffectedObjectsMap);
    }

    /**
     * verifies 7Mode Disk Visibility to cluster nodes.
     * 
     * @param nodeNameToControllerNameMap
     * @throws TransitionSessionException
     */
    private void verify7ModeDiskVisibility(final Map<String, String> nodeNameToControllerNameMap)
            throws TransitionSessionException {
        // These lists collect results across both nodes; the partial and degraded lists below are
        // rebuilt per node so each node's aggregates are looked up against its own controller.
        final List<AffectedCommonResource> fullAggregateAcrList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> ignoredPartialAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> unIgnoredPartialAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> acknowledgedDegradedAggrACRList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> unAcknowledgedDegradedAggrACRList = new ArrayList<AffectedCommonResource>();
        
        final List<AffectedCommonResource> spareDiskVisibleAcrList = new ArrayList<AffectedCommonResource>();
        final List<AffectedCommonResource> spareDiskMissingAcrList = new ArrayList<AffectedCommonResource>();
        for (Map.Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet()) {
            final List<AffectedCommonResource> partialAggregateAcrList = new ArrayList<AffectedCommonResource>();
            final List<AffectedCommonResource> degradedAggregateAcrList = new ArrayList<AffectedCommonResource>();
            final String nodeName = nodeEntry.getKey();
            final String controllerName = nodeEntry.getValue();

            // Partner found as the first other node name, then mapped to its controller IP for the
            // partner's 7-Mode collection.
            String partnerNodeName = "";
            for (String eachNodeName : nodeNameToControllerNameMap.keySet()) {
                if (!StringUtils.equals(eachNodeName, nodeName)) {
                    partnerNodeName = eachNodeName;
                    break;
                }
            }
            
            String partnerControllerName = nodeNameToControllerNameMap.get(partnerNodeName);
            
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode =
                    mapControllerNameToCollectedStorageInfo7Mode.get(controllerName).getDiskConfigInfo7ModeMap();

            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode =
                    mapControllerNameToCollectedStorageInfo7Mode.get(partnerControllerName).getDiskConfigInfo7ModeMap();
            
            final Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap =
                    mapNodeNameToDiskIdToDiskInfo.get(nodeName);

            // Fills the full, partial, degraded and spare lists for this node from its own
            // controller's and its partner's collected disks.
            verify7ModeDiskVisibilityToNode(nodeName, collectedDiskConfigInfo7Mode,
                    collectedPartnerDiskConfigInfo7Mode, currentDiskIdToDiskInfoCModeNodeMap, fullAggregateAcrList,
                    partialAggregateAcrList, degradedAggregateAcrList, spareDiskVisibleAcrList, spareDiskMissingAcrList);
            
            if (CollectionUtils.isNotEmpty(partialAggregateAcrList)) {
                // Process the Partial ACRs here for ignored by user
                for (AffectedCommonResource partialACR : partialAggregateAcrList) {
                    String aggrName = partialACR.getAggregate();
                    
                    // Aggregate settings come from the project cache keyed by controller IP; a
                    // partial aggregate unknown to the cache is dropped from the report.
                    final NodeAggregateInfoContainer nodeAggrInfoMap =
                            getProjectCache().getAggregateInfoMap().get(controllerName);
                    final TransitionCFTAggregateInfo aggregateInfo7Mode = nodeAggrInfoMap.getAggregateInfo(aggrName);
                    if (aggregateInfo7Mode != null) {
                        if (aggregateInfo7Mode.isIgnoredForTransition()) {
                            ignoredPartialAggrACRList.add(partialACR);
                        } else {
                            unIgnoredPartialAggrACRList.add(partialACR);
                        }                        
                    }                
                }
            }

            // Degraded aggregates that were ignored for transition are dropped; the rest are split
            // by whether the user acknowledged degraded transition.
            if (CollectionUtils.isNotEmpty(degradedAggregateAcrList)) {
                // Process the Degraded ACRs here for Acknowledged by user
                for (AffectedCommonResource degradedACR : degradedAggregateAcrList) {
                    String aggrName = degradedACR.getAggregate();                    
                    
                    final NodeAggregateInfoContainer nodeAggrInfoMap =
                            getProjectCache().getAggregateInfoMap().get(controllerName);
                    final TransitionCFTAggregateInfo aggregateInfo7Mode = nodeAggrInfoMap.getAggregateInfo(aggrName);
                    if (aggregateInfo7Mode != null) {
                        boolean isIgnoredForTransition = aggregateInfo7Mode.isIgnoredForTransition();
                        // if the aggr is Ignored, we need not report about degraded aggr
                        if (isIgnoredForTransition) {
                            continue;
                        } 
                        if (aggregateInfo7Mode.isAcknowledgedForDegradedTransition()) {
                            acknowledgedDegradedAggrACRList.add(degradedACR);
                        } else {
                            unAcknowledgedDegradedAggrACRList.add(degradedACR);
                        }
                    }                                     
                }
            }
        }
        // The partial and degraded result types are kept apart by ignore and acknowledge flags, so
        // each appears as its own entry.
        if (CollectionUtils.isNotEmpty(fullAggregateAcrList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_SUCCESS_7MODE_AGGR_DISKS_ARE_VISIBLE,
                    fullAggregateAcrList);
        }

        if (CollectionUtils.isNotEmpty(ignoredPartialAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL_IGNORED,
                    ignoredPartialAggrACRList);
        }

        if (CollectionUtils.isNotEmpty(unIgnoredPartialAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_PARTIAL,
                    unIgnoredPartialAggrACRList);
        }
        
        if (CollectionUtils.isNotEmpty(acknowledgedDegradedAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED_ACKNOWLEDGED,
                    acknowledgedDegradedAggrACRList);
        }

        if (CollectionUtils.isNotEmpty(unAcknowledgedDegradedAggrACRList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_AGGR_DISKS_ARE_NOT_VISIBLE_DEGRADED,
                    unAcknowledgedDegradedAggrACRList);
        }
        
        if (CollectionUtils.isNotEmpty(spareDiskVisibleAcrList)) {
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_SPARE_DISK_VISIBILITY_SUCCESS_7MODE_DISKS_ARE_VISIBLE,
                    spareDiskVisibleAcrList);
        }
        
        // Missing spares are always added as a result; the ignorable flag is passed so the
        // container can treat them as ignored when the project allows it.
        if (CollectionUtils.isNotEmpty(spareDiskMissingAcrList)) {
            final boolean ignoreMissingSpareDisks =
                    ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(), MigrationType.CFT,
                            EIgnorableCategory.IGNORE_MISSING_SPARE_DISKS);
            
            getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_SPARE_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_NOT_VISIBLE,
                    spareDiskMissingAcrList, ignoreMissingSpareDisks);
        }        
    }

    /**
     * verifies whether 7Mode Disks are visible in the Cluster Node
     *
     * @param nodeName
     * @param collectedDiskConfigInfo7ModeMap
     * @param collectedPartnerDiskConfigInfo7ModeMap
     * @param currentDiskUidToDiskInfoCModeNodeMap
     * @param fullAggregateAcrList
     * @param partialAggregateAcrList
     * @param degradedAggregateAcrList
     * @param spareDiskVisibleAcrList 
     * @param spareDiskMissingAcrList 
     */
    private void verify7ModeDiskVisibilityToNode(final String nodeName,
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCModeNodeMap,
            final List<AffectedCommonResource> fullAggregateAcrList,
            final List<AffectedCommonResource> partialAggregateAcrList,
            final List<AffectedCommonResource> degradedAggregateAcrList,
            final List<AffectedCommonResource> spareDiskVisibleAcrList,
            final List<AffectedCommonResource> spareDiskMissingAcrList) {
        // Aggregate name to RAID group name to disk UID to whether this node currently sees the
        // disk.
        Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster =
                new HashMap<String, Map<String, Map<String, Boolean>>>();
        
        // Spare disks from this node's own controller and from the partner controller are tracked
        // in separate maps so each is described from its own collected record.
        Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster = new HashMap<String, Boolean>();
        Map<String, Boolean> mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster = new HashMap<String, Boolean>();

        // Iterate the disks of the current node and populate the AggrDiskInfoConfig7Mode vs ClusterModeMap
        populate7ModeDiskVisibility(currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap,
                collectedPartnerDiskConfigInfo7ModeMap, 
                map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster, 
                map7ModeSpareDiskUidToDiskVisibilityInCluster,
                mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster);

        // Aggregate results use only this node's controller's collected records.
        populateACRsForAggrDiskVisibility(nodeName, map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap, fullAggregateAcrList,
                partialAggregateAcrList, degradedAggregateAcrList);
        
        populateACRsForSpareDiskVisibility(nodeName, map7ModeSpareDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedDiskConfigInfo7ModeMap, spareDiskVisibleAcrList, spareDiskMissingAcrList);
        
        // Partner spares are described from the partner's collected map, since that is where their
        // records were stored.
        populateACRsForSpareDiskVisibility(nodeName, mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster,
                currentDiskUidToDiskInfoCModeNodeMap, collectedPartnerDiskConfigInfo7ModeMap, spareDiskVisibleAcrList, spareDiskMissingAcrList);
    }

    /**
     * populate the AggrDiskInfo7Mode vs ClusterMode Disk Visibility
     *
     * @param currentDiskUidToDiskInfoCModeNodeMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param collectedPartnerDiskConfigInfo7ModeMap 
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     * @param mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster 
     */
    private void populate7ModeDiskVisibility(
            final Map<String, StorageDiskInfo> currentDiskUidToDiskInfoCModeNodeMap,
            final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
            final Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7ModeMap,
            final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
            final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster,
            final Map<String, Boolean> mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster) {

        // Only UIDs in this controller's collected map are examined, so a partner spare is counted
        // only when the same UID is also present here.
        for (Map.Entry<String, StorageDiskInfo> collected7ModeDiskEntry : collectedDiskConfigInfo7ModeMap.entrySet()) {
            final String diskUid = collected7ModeDiskEntry.getKey();
            StorageDiskInfo collectedDiskInfo = collected7ModeDiskEntry.getValue();
            // Visibility always refers to the current node's disk map, for both own and partner
            // records.
            boolean diskVisibilityInClusterNode = currentDiskUidToDiskInfoCModeNodeMap.containsKey(diskUid);

            // populate from the aggregate and the raid group(if any) level in the collected disk info.
            populate7ModeAggrDiskVisibility(collectedDiskInfo, diskVisibilityInClusterNode,
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster);

            // populate from the spare's of the current node 
            populate7ModeSpareDiskVisibility(collectedDiskInfo, diskVisibilityInClusterNode,
                    map7ModeSpareDiskUidToDiskVisibilityInCluster);
            
            // populate from the spare's of the partner node
            StorageDiskInfo collectedPartnerDiskInfo =
                    collectedPartnerDiskConfigInfo7ModeMap.get(diskUid);
            // The partner record is null when the UID is not in the partner collection; the spare
            // helper ignores null.
            populate7ModeSpareDiskVisibility(collectedPartnerDiskInfo,
                    diskVisibilityInClusterNode, mapPartner7ModeSpareDiskUidToDiskVisibilityInCluster);
        }
    }

    /**
     * populate from the aggregate and the raid group(if any) level in the collected disk info.
     *
     * @param collectedDiskInfo
     * @param diskVisibilityInClusterNode
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     */
    private void populate7ModeAggrDiskVisibility(
            final StorageDiskInfo collectedDiskInfo,
            final boolean diskVisibilityInClusterNode,
            final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster) {
        
        // Non-aggregate disks and null records are ignored; each aggregate disk is filed under its
        // aggregate and RAID group, creating the inner maps on first use.
        if (collectedDiskInfo != null) {
            final String containerType = collectedDiskInfo.getDiskRaidInfo().getContainerType();
            boolean isAggrDisk =
                    StringUtils.equals(containerType, ContainerTypesConstants.Aggregate.getStringValue());
            if (isAggrDisk) {
                final String diskUid = collectedDiskInfo.getDiskUid();
    
                final String aggrName =
                        collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getAggregateName();
                if (!map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.containsKey(aggrName)) {
                    // add a new map which will contain from raidgroup name to disk uid
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.put(aggrName,
                            new HashMap<String, Map<String, Boolean>>());
                }
    
                // A blank RAID group name is stored as "", so disks with no group fall into a
                // single unnamed group.
                String raidGroupName =
                        StringUtils.isBlank(
                        collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getRaidGroupName()) ? ""
                        : collectedDiskInfo.getDiskRaidInfo().getDiskAggregateInfo().getRaidGroupName();
                if (!map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).containsKey(
                        raidGroupName)) {
                    // add a new map which will contain from disk uid to disk visibility
                    map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).put(raidGroupName,
                            new HashMap<String, Boolean>());
                }
    
                map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster.get(aggrName).get(raidGroupName).put(
                        diskUid, diskVisibilityInClusterNode);
            }            
        }
    }

    /**
     * populate the 7Mode spare disk visibility for the given spare disks visibility.
     *
     * @param collectedDiskInfo
     * @param diskVisibilityInClusterNode
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     */
    private void populate7ModeSpareDiskVisibility(
            final StorageDiskInfo collectedDiskInfo,
            final boolean diskVisibilityInClusterNode,
            final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster) {
        
        // Records the visibility only when the disk's container type is the spare value; other
        // disks and null records add nothing.
        if (collectedDiskInfo != null) {
            final String containerType = collectedDiskInfo.getDiskRaidInfo().getContainerType();
            boolean isSpareDisk =
                    StringUtils.equals(containerType, ContainerTypesConstants.Spare.getStringValue());
            if (isSpareDisk) {
                map7ModeSpareDiskUidToDiskVisibilityInCluster.put(collectedDiskInfo.getDiskUid(),
                        diskVisibilityInClusterNode);
            }
        }
    }

    /**
     * RAID position values as strings, each paired with a description; used to spot dual-parity
     * disks in a group.
     */
    public enum RaidPosition
    {
        COPY("copy", "RAID group copy destination disk."),
        DATA("data", "RAID group data disk."), DPARITY("dparity",
                "RAID group diagonal parity disk."), ORPHAN("orphan",
                	"Disk is orphan of an aggregate or traditional volume."), PARITY("parity",
                    "RAID group parity disk."), PENDING("pending",
                        "Disk is pending addition to an aggregate or traditional volume."), PRESENT(
                            	"present", "Disk is present in system. This is the zapiDefault setting.");

        final String position;
        final String definition;

        public String getPosition()
        {
            return position;
        }

        public String getDefinition()
        {
            return definition;
        }

        /**
         * Returns RaidPosition enum for the given RaidPosition name
         *
         * @param position
         * @return RaidPosition
         */
        public static RaidPosition getRaidPositionEnum(final String position)
        {
            // Lookup is an exact, case-sensitive match on the position string; a value not listed
            // returns null.
            for (RaidPosition raidPosition : RaidPosition.values())
            {
                if (StringUtils.equals(raidPosition.getPosition(), position))
                {
                    return raidPosition;
                }
            }
            return null;
        }

        RaidPosition(String position, String definition)
        {
            this.position = position;
            this.definition = definition;
        }
    }

    /**
     * This method accepts spare disk uid to disk visibility mapping, collected and current disk info maps
     * of the corresponding node and provides for each node, populate AffectedCommonResource(s)
     * of spare disks as per following criteria:
     * spareDiskVisibleAcrList contains ACR for each node which has visible spare disks
     * spareDiskMissingAcrList contains ACR for each node whose spare disks are missing in C-mode cluster
     *
     * @param nodeName
     * @param map7ModeSpareDiskUidToDiskVisibilityInCluster
     * @param currentDiskConfigInfoMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param spareDiskVisibleAcrList
     * @param spareDiskMissingAcrList
     */
    private void populateACRsForSpareDiskVisibility(final String nodeName,
        final Map<String, Boolean> map7ModeSpareDiskUidToDiskVisibilityInCluster,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final List<AffectedCommonResource> spareDiskVisibleAcrList,
        final List<AffectedCommonResource> spareDiskMissingAcrList)
    {
        // Each spare disk of the map becomes one object, split into visible and missing; each
        // non-empty list yields one resource for the node.
        List<AffectedObject> spareVisibleAOList = new ArrayList<>();
        List<AffectedObject> spareMissingAOList = new ArrayList<>();

        // disk level entry. e.g. 7-5L2 is visible to the node
        for (Entry<String, Boolean> diskEntry : map7ModeSpareDiskUidToDiskVisibilityInCluster.entrySet())
        {
            String diskUid = diskEntry.getKey();
            boolean diskVisibilityInCluster = diskEntry.getValue();

            StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7ModeMap.get(diskUid);
            StorageDiskInfo currentDiskInfo = currentDiskConfigInfoMap.get(diskUid);

            // Both the collected and current records are passed, so a missing disk shows "-" for
            // its cluster name and shelf.
            AffectedObject ao = createAOFor7ModeDisk(collectedDiskInfo, currentDiskInfo);

            // classify the disk by its visibility to the node into distinct spare lists
            if (diskVisibilityInCluster)
            {
                spareVisibleAOList.add(ao);
            }
            else
            {
                spareMissingAOList.add(ao);
            }

        }

        if (CollectionUtils.isNotEmpty(spareVisibleAOList))
        {
        	spareDiskVisibleAcrList.add(getACRForClusterNode(nodeName, spareVisibleAOList));
        }
        if (CollectionUtils.isNotEmpty(spareMissingAOList))
        {
        	spareDiskMissingAcrList.add(getACRForClusterNode(nodeName, spareMissingAOList));
        }
    }

    /**
     * This method is called to populate AffectedCommonResource(s)
     * of aggregate disks as per following criteria:
     * fullAggregateAcrList contains ACR for each aggregate all of whose disks are visible to the node
     * partialAggregateAcrList contains ACR for each aggregate which became partial due to disk visibility loss
     * degradedAggregateAcrList contains ACR for each aggregate which became degraded due to disk visibility loss
     *
     * @param nodeName
     * @param map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
     * @param currentDiskConfigInfoMap
     * @param collectedDiskConfigInfo7ModeMap
     * @param fullAggregateAcrList
     * @param partialAggregateAcrList
     * @param degradedAggregateAcrList
     */
    private void populateACRsForAggrDiskVisibility(final String nodeName,
        final Map<String, Map<String, Map<String, Boolean>>> map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final List<AffectedCommonResource> fullAggregateAcrList,
        final List<AffectedCommonResource> partialAggregateAcrList,
        final List<AffectedCommonResource> degradedAggregateAcrList)
    {
        // aggregate level entry. e.g. aggr3
        for (Entry<String, Map<String, Map<String, Boolean>>> aggrLevelEntry : map7ModeAggrNameToRaidGroupNameToDiskUidToDiskVisibilityInCluster
            .entrySet())
        {
            // One resource per RAID group is built first and then the whole aggregate's resources
            // move together to exactly one of the three lists.
            List<AffectedCommonResource> raidLevelACRList = new ArrayList<>();
            String aggrName = aggrLevelEntry.getKey();
            Map<String, Map<String, Boolean>> raidGroupLevelMap = aggrLevelEntry.getValue();

            boolean hasAggrBecomePartial = false;
            boolean hasAggrBecomeDegraded = false;

            // RAID group level entry. e.g. rg0
            for (Entry<String, Map<String, Boolean>> raidGroupLevelEntry : raidGroupLevelMap.entrySet())
            {
                String raidGroupName = raidGroupLevelEntry.getKey();
                Map<String, Boolean> diskUidLevelMap = raidGroupLevelEntry.getValue();

                Set<String> visibleDiskUidSetForRaidGroup = new HashSet<>();
                Set<String> missingDiskUidSetForRaidGroup = new HashSet<>();
                // A group is treated as RAID-DP when any of its disks has the dparity position;
                // otherwise it is treated as RAID-4.
                boolean isRaidDpGroup = false;
                boolean isCurrentRaidGroupPartial = false;
                boolean isCurrentRaidGroupDegraded = false;

                // disk level entry. e.g. 2a.25
                for (Entry<String, Boolean> diskLevelEntry : diskUidLevelMap.entrySet())
                {
                    String diskUid = diskLevelEntry.getKey();

                    boolean diskVisibilityInClusterNode = diskUidLevelMap.get(diskUid);
                    // The position comes from the collected 7-Mode record, so each UID in this map
                    // must be present in the collected map.
                    RaidPosition diskPositionInRaidGroup = RaidPosition
                        .getRaidPositionEnum(collectedDiskConfigInfo7ModeMap.get(diskUid).getDiskRaidInfo()
                            .getPosition());
                    if (diskPositionInRaidGroup.equals(RaidPosition.DPARITY))
                    {
                        isRaidDpGroup = true;
                    }

                    if (diskVisibilityInClusterNode)
                    {
                        visibleDiskUidSetForRaidGroup.add(diskUid);
                    }
                    else
                    {
                        missingDiskUidSetForRaidGroup.add(diskUid);
                    }

                }

                // Example: a RAID-DP group with 2 of 8 disks missing is degraded, with 3 missing
                // it is partial; a RAID-4 group with 1 missing is degraded and with 2 missing is
                // partial.
                int missingDiskCountInRaidGroup = missingDiskUidSetForRaidGroup.size();

                // check whether a RAID-DP group or a RAID-4 group has become degraded or partial with missing disk visibility
                if (isRaidDpGroup)
                {
                    // RAID-DP group become partial if it was missing > 2 disks.
                    // It is degraded if it was missing 1 or 2 disks
                    if (missingDiskCountInRaidGroup > 2)
                    {
                        isCurrentRaidGroupPartial = true;
                        hasAggrBecomePartial = true;
                    }
                    else if (missingDiskCountInRaidGroup > 0)
                    {
                        isCurrentRaidGroupDegraded = true;
                        hasAggrBecomeDegraded = true;
                    }
                }
                else
                {
                    // RAID-4 group become partial if it was missing > 1 disks.
                    // It is degraded if it was missing exactly 1 disk
                    if (missingDiskCountInRaidGroup > 1)
                    {
                        isCurrentRaidGroupPartial = true;
                        hasAggrBecomePartial = true;
                    }
                    else if (missingDiskCountInRaidGroup > 0)
                    {
                        isCurrentRaidGroupDegraded = true;
                        hasAggrBecomeDegraded = true;
                    }
                }

                // Missing disks are listed before visible ones, each marked with whether the node
                // sees it.
                List<AffectedObject> diskVisibilityInRaidGroupAOList = new ArrayList<>();
                diskVisibilityInRaidGroupAOList.addAll(createAOsFor7ModeAggrDisks(collectedDiskConfigInfo7ModeMap,
                    currentDiskConfigInfoMap, missingDiskUidSetForRaidGroup, false));
                diskVisibilityInRaidGroupAOList.addAll(createAOsFor7ModeAggrDisks(collectedDiskConfigInfo7ModeMap,
                    currentDiskConfigInfoMap, visibleDiskUidSetForRaidGroup, true));

                // Each group's resource carries the aggregate name, the RAID type and its own
                // status, even when the group lost no disks.
                raidLevelACRList.add(createACRFor7ModeDiskOfAggrRaidGroup(nodeName, aggrName, raidGroupName,
                        isRaidDpGroup, isCurrentRaidGroupPartial, isCurrentRaidGroupDegraded)
                    .withAffectedObjects(diskVisibilityInRaidGroupAOList));
            }

            // if aggregate has become partial, populate ACR(s) for partialAggregateAcrList
            // if aggregate has become degraded, populate ACR(s) for degradedAggregateAcrList
            // otherwise, add the ACR for fullAggregateAcrList
            if (hasAggrBecomePartial)
            {
                // Partial takes priority: an aggregate with one partial group and one degraded
                // group is reported only as partial.
                partialAggregateAcrList.addAll(raidLevelACRList);
            }
            else if (hasAggrBecomeDegraded)
            {
                degradedAggregateAcrList.addAll(raidLevelACRList);
            }
            else
            {
                fullAggregateAcrList.addAll(raidLevelACRList);
            }
        }
    }

    /**
     * create the ACR for 7Mode disks of an aggregate RAID group and populate it with RAID type and status
     *
     * @param nodeName
     * @param aggrName
     * @param raidGroupName
     * @param isRaidDpGroup
     * @param isCurrentRaidGroupPartial
     * @param isCurrentRaidGroupDegraded
     * @return
     */
    private AffectedCommonResource createACRFor7ModeDiskOfAggrRaidGroup(final String nodeName, final String aggrName,
        final String raidGroupName, final Boolean isRaidDpGroup, final Boolean isCurrentRaidGroupPartial,
        final Boolean isCurrentRaidGroupDegraded)
    {
        // The status line follows the same priority as the aggregate: Partial, then Degraded, then
        // Normal.
        AffectedCommonResource acr = getACRForClusterNode(nodeName);

        acr.setAggregate(aggrName);

        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("RAID Group", raidGroupName);
        if (isRaidDpGroup)
        {
            keyValuePair.put("RAID Type", "RAID-DP");
        }
        else
        {
            keyValuePair.put("RAID Type", "RAID-4");
        }
        if (isCurrentRaidGroupPartial)
        {
            keyValuePair.put("RAID Status", "Partial");
        }
        else if (isCurrentRaidGroupDegraded)
        {
            keyValuePair.put("RAID Status", "Degraded");
        }
        else
        {
            keyValuePair.put("RAID Status", "Normal");
        }

        acr.setKeyValuePair(keyValuePair);

        return acr;
    }

    /**
     * create the Affected objects for 7Mode-disks of a RAID group, marking whether they are visible to the node
     *
     * @param collectedDiskConfigInfo7ModeMap
     * @param currentDiskConfigInfoMap
     * @param diskUidSetForRaidGroup
     * @param diskVisible
     * @return
     */
    private List<AffectedObject> createAOsFor7ModeAggrDisks(
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap,
        final Map<String, StorageDiskInfo> currentDiskConfigInfoMap, final Set<String> diskUidSetForRaidGroup,
        final Boolean diskVisible)
    {
        // Adds a "Visible to Node?" entry after the common disk fields, so it appears last in each
        // object's map.
        List<AffectedObject> aoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(diskUidSetForRaidGroup))
        {
            for (String diskUid : diskUidSetForRaidGroup)
            {
                StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7ModeMap.get(diskUid);
                StorageDiskInfo currentDiskInfo = currentDiskConfigInfoMap.get(diskUid);
                AffectedObject ao = createAOFor7ModeDisk(collectedDiskInfo, currentDiskInfo);
                ao.getSubAffectedObjectsMap().put("Visible to Node?", diskVisible.toString());
                aoList.add(ao);
            }
        }

        return aoList;
    }

    /**
     * Collected name, serial, shelf and 7-Mode owner are always shown; cluster name and shelf fall
     * back to "-" when the node does not see the disk.
     */
    private AffectedObject createAOFor7ModeDisk(final StorageDiskInfo collectedDiskInfo,
        final StorageDiskInfo currentDiskInfo)
    {
        LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
        subAffectedObjectsMap.put("Disk Name", collectedDiskInfo.getDiskName());
        subAffectedObjectsMap.put("Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
        subAffectedObjectsMap.put("Shelf", collectedDiskInfo.getDiskInventoryInfo().getShelf());
        subAffectedObjectsMap.put("7-Mode Owner", collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName());
        if (currentDiskInfo == null)
        {
            subAffectedObjectsMap.put("Cluster Disk Name", "-");
            subAffectedObjectsMap.put("Cluster Shelf", "-");
        }
        else
        {
            subAffectedObjectsMap.put("Cluster Disk Name", currentDiskInfo.getDiskName());
            subAffectedObjectsMap.put("Cluster Shelf", currentDiskInfo.getDiskInventoryInfo().getShelf());
        }

        AffectedObject affectedObject = new AffectedObject(EObjectType.DISK_INFO_7MODE, subAffectedObjectsMap);
        return affectedObject;
    }

    /**
     * Compares the current disk info with collected 7Mode disk info.
     * If there are 7Mode disks visible to only one node, such disks are added to the result container for reporting.
     *
     * @param controllerName
     * @param nodeName
     * @param partnerNodeName
     * @throws TransitionSessionException
     */
    private void verify7ModeDiskVisibilityToBothNodes(final String controllerName, final String nodeName,
        final String partnerNodeName)
        throws TransitionSessionException
    {
        // Takes one controller's collected disks and sorts each UID by which of the two nodes now
        // sees it.
        Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode = mapControllerNameToCollectedStorageInfo7Mode
            .get(controllerName).getDiskConfigInfo7ModeMap();
        Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap1 = mapNodeNameToDiskIdToDiskInfo
            .get(nodeName);
        Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap2 = mapNodeNameToDiskIdToDiskInfo
            .get(partnerNodeName);

        // A disk seen by both nodes, or by neither, is left out; only UIDs seen from exactly one
        // node are reported here.
        Set<String> diskUidsVisibleFromOnlyNode1 = new HashSet<>();
        Set<String> diskUidsVisibleFromOnlyNode2 = new HashSet<>();

        for (Entry<String, StorageDiskInfo> diskEntry7Mode : collectedDiskConfigInfo7Mode.entrySet())
        {
            String diskUid = diskEntry7Mode.getKey();

            // If disk is visible to both nodes, do nothing.
            if (currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid)
                && currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                continue;
            }

            // This 7Mode disk is neither visible to node1 nor node2.
            // Hence no need to add to either of the above sets
            if (!currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid) && !currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                continue;
            }

            // Because the both and neither cases were skipped above, reaching here means exactly
            // one map has the UID.
            if (currentDiskIdToDiskInfoCModeNodeMap1.containsKey(diskUid))
            {
                diskUidsVisibleFromOnlyNode1.add(diskUid);
            }
            else if (currentDiskIdToDiskInfoCModeNodeMap2.containsKey(diskUid))
            {
                diskUidsVisibleFromOnlyNode2.add(diskUid);
            }
        }

        if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode1)
            || CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode2))
        {
            // All one-sided disks go into a single cluster-level resource; each object names the
            // node that can see the disk.
            boolean ignoreVisibilityFromOneNode = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
                MigrationType.CFT, EIgnorableCategory.IGNORE_DISK_VISIBILITY_FROM_ONE_NODE);
            AffectedCommonResource acr = getACRForCluster();

            if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode1))
            {
                List<AffectedObject> ao = createAOFor7ModeDiskVisibility(nodeName, diskUidsVisibleFromOnlyNode1,
                    collectedDiskConfigInfo7Mode);
                acr.getAffectedObjects().addAll(ao);
            }

            if (CollectionUtils.isNotEmpty(diskUidsVisibleFromOnlyNode2))
            {
                List<AffectedObject> ao = createAOFor7ModeDiskVisibility(partnerNodeName, diskUidsVisibleFromOnlyNode2,
                    collectedDiskConfigInfo7Mode);
                acr.getAffectedObjects().addAll(ao);
            }

            getResultContainer().addResultEntry(
                getResultContainer().getResultTypes().VERIFY_DISK_VISIBILITY_FAILURE_SOME_7MODE_DISKS_ARE_VISIBLE_TO_ONLY_ONE_NODE,
                acr, ignoreVisibilityFromOneNode);

            // When the project marks this error ignorable, the entry is added with that flag and
            // the job continues; otherwise terminateJob is called.
            if (!ignoreVisibilityFromOneNode)
            {
                getJob().terminateJob();
            }
        }
    }

    /**
     * create the Affected objects for 7Mode-disks which are visible to only the given node
     *
     * @param nodeName
     * @param diskUidsNotVisibleFromOnlyThisNode
     * @param collectedDiskConfigInfo7Mode
     * @return
     */
    private List<AffectedObject> createAOFor7ModeDiskVisibility(final String nodeName,
        final Set<String> diskUidsNotVisibleFromOnlyThisNode,
        final Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode)
    {
        // One object per UID; each UID must have a record in the collected map.
        List<AffectedObject> aoList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(diskUidsNotVisibleFromOnlyThisNode))
        {
            for (String diskUid : diskUidsNotVisibleFromOnlyThisNode)
            {
                StorageDiskInfo collectedDiskInfo = collectedDiskConfigInfo7Mode.get(diskUid);
                LinkedHashMap<String, String> subAffectedObjectsMap = new LinkedHashMap<>();
                subAffectedObjectsMap.put("7-Mode Disk Name", collectedDiskInfo.getDiskName());
                subAffectedObjectsMap.put("Serial Number", collectedDiskInfo.getDiskInventoryInfo().getSerialNumber());
                subAffectedObjectsMap.put("7-Mode Shelf", collectedDiskInfo.getDiskInventoryInfo().getShelf());
                subAffectedObjectsMap
                    .put("7-Mode Owner", collectedDiskInfo.getDiskOwnershipInfo().getOwnerNodeName());
                subAffectedObjectsMap.put("Visible to Node", nodeName);

                aoList.add(new AffectedObject(EObjectType.DISK_INFO_7MODE, subAffectedObjectsMap));
            }
        }

        return aoList;
    }

    /**
     * Verifies disk ownership per node and removes ownership of disks from Cluster.
     * For the disks which are already owned by correct target, that fact is reported in the job results
     * For the disks owned by incorrect target, the ownership is removed and the outcome is reported
     *
     * @param nodeNameToControllerNameMap
     * @throws JobManagerException
     * @throws CredentialBankException
     */
    private void verifyDiskOwnership(final Map<String, String> nodeNameToControllerNameMap)
        throws JobManagerException, CredentialBankException
    {
        // Works in two phases: first sort disks per node into correctly owned or wrongly owned,
        // then remove ownership of every wrongly owned disk.
        List<AffectedCommonResource> alreadyOwnedCorrectACRList = new ArrayList<>();

        Map<String, Map<String, StorageDiskInfo>> alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap = new HashMap<>();

        for (Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet())
        {
            String nodeName = nodeEntry.getKey();
            String controllerName = nodeEntry.getValue();

            Map<String, StorageDiskInfo> collectedDiskConfigInfo7ModeMap = mapControllerNameToCollectedStorageInfo7Mode
                .get(controllerName).getDiskConfigInfo7ModeMap();
            Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap = mapNodeNameToDiskIdToDiskInfo.get(nodeName);

            // Every node gets an entry, even an empty one, so the removal loop below runs for each
            // node and does nothing for nodes with no wrongly owned disks.
            alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.put(nodeName, new HashMap<String, StorageDiskInfo>());

            verifyDiskOwnershipPerNode(nodeName, collectedDiskConfigInfo7ModeMap, currentDiskIdToDiskInfoCModeNodeMap,
                alreadyOwnedCorrectACRList, alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.get(nodeName));
        }

        if (CollectionUtils.isNotEmpty(alreadyOwnedCorrectACRList))
        {
            getResultContainer().addResultEntry(
                getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_ALREADY_OWNED_BY_CORRECT_TARGET, alreadyOwnedCorrectACRList);
        }

        if (MapUtils.isNotEmpty(alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap))
        {
            List<AffectedCommonResource> removeOwnershipSuccessACRList = new ArrayList<>();
            List<AffectedCommonResource> removeOwnershipFailureACRList = new ArrayList<>();
            for (Entry<String, String> nodeEntry : nodeNameToControllerNameMap.entrySet())
            {
                String nodeName = nodeEntry.getKey();

                List<AffectedObject> removeOwnershipSuccessAO = new ArrayList<>();
                List<AffectedObject> removeOwnershipFailureAO = new ArrayList<>();

                // Removal results are gathered per node so each node gets its own success and
                // failure resources.
                removeDiskOwnership(alreadyOwnedIncorrectNodeNameToDiskIdToDiskInfoMap.get(nodeName),
                    removeOwnershipSuccessAO, removeOwnershipFailureAO);

                if (CollectionUtils.isNotEmpty(removeOwnershipSuccessAO))
                {
                    removeOwnershipSuccessACRList.add(getACRForClusterNode(nodeName, removeOwnershipSuccessAO));
                }
                if (CollectionUtils.isNotEmpty(removeOwnershipFailureAO))
                {
                    removeOwnershipFailureACRList.add(getACRForClusterNode(nodeName, removeOwnershipFailureAO));
                }
            }

            if (CollectionUtils.isNotEmpty(removeOwnershipSuccessACRList))
            {
                getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_UNOWN_SUCCESS, removeOwnershipSuccessACRList);
            }

            if (CollectionUtils.isNotEmpty(removeOwnershipFailureACRList))
            {
                getResultContainer().addResultEntry(
                    getResultContainer().getResultTypes().VERIFY_DISK_OWNERSHIP_UNOWN_FAILURE, removeOwnershipFailureACRList);
            }
        }
    }

    /**
     * Verifies that the disk owner is properly set.
     * 
     * @param nodeName
     * @param collectedDiskIdToDiskInfo7ModeMap
     * @param currentDiskIdToDiskInfoCModeNodeMap
     * @param alreadyOwnedCorrectACRList
     * @param alreadyOwnedIncorrectDiskIdToDiskInfoMap
     */
    private void verifyDiskOwnershipPerNode(String nodeName,
            Map<String, StorageDiskInfo> collectedDiskIdToDiskInfo7ModeMap,
            Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap,
            List<AffectedCommonResource> alreadyOwnedCorrectACRList,
            Map<String, StorageDiskInfo> alreadyOwnedIncorrectDiskIdToDiskInfoMap) {
        // Nothing is checked for a node whose current disk map is empty.
        if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap)) {
            Set<String> collected7ModeDiskId = collectedDiskIdToDiskInfo7ModeMap.keySet();

            List<AffectedObject> alreadyOwnedCorrectAO = new ArrayList<AffectedObject>();
            for (Map.Entry<String, StorageDiskInfo> diskEntry : currentDiskIdToDiskInfoCModeNodeMap.entrySet()) {
                String diskId = diskEntry.getKey();

                // if the disk is one of the disk collected
                if (collected7ModeDiskId.contains(diskId)) {

                    StorageDiskInfo diskInfo = diskEntry.getValue();

                    // Disks with no current owner ID are skipped; they need no removal and are not
                    // reported.
                    Long currentOwnerSystemId = null;
                    if (diskInfo.getDiskOwnershipInfo() != null
                            && diskInfo.getDiskOwnershipInfo().getOwnerNodeId() != null) {
                        currentOwnerSystemId = diskInfo.getDiskOwnershipInfo().getOwnerNodeId();
                    }

                    if (currentOwnerSystemId == null) {
                        // disk has no owner currently
                        continue;
                    }

                    // The disk's 7-Mode owner system ID is mapped through the project's node
                    // mapping to the cluster node that should own it now.
                    Long diskOwnerIdFrom7ModeCollectedInfo = collectedDiskIdToDiskInfo7ModeMap.get(diskId)
                            .getDiskOwnershipInfo().getOwnerNodeId();

                    NodeMappingInfo targetOwnerNeedsToBe = getProjectCache()
                            .getNodeMappingInfoBy7ModeSystemId(diskOwnerIdFrom7ModeCollectedInfo.toString());
                    String diskOwnerIdCModeNeedsToBe = targetOwnerNeedsToBe.getNodeUuid();

                    // Only disks whose intended owner is this node are examined. Among them, one
                    // whose current owner system ID matches this node's serial number is correctly
                    // owned; any other is queued for ownership removal. Disks meant for the other
                    // node are skipped here.
                    NodeMappingInfo currentNodeInfo = getProjectCache().getNodeMappingInfoByNodeName(nodeName);

                    // check if disk owner id matches with what it needs to be.
                    if (StringUtils.equals(diskOwnerIdCModeNeedsToBe, currentNodeInfo.getNodeUuid())) {

                        // Check if disk owner serial number matches
                        if (CommonUtil.compareControllerSystemIds(currentOwnerSystemId.toString(),
                                currentNodeInfo.getNodeSerialNumber())) {
                            // owner serial number matches- so add to 'already
                            // owned' list
                            alreadyOwnedCorrectAO.add(getAOForDiskOwnership(diskInfo));
                        } else {
                            // owner serial-number does not match. So add to
                            // 'incorrectly owned' list for later ownership
                            // removal
                            alreadyOwnedIncorrectDiskIdToDiskInfoMap.put(diskId, diskInfo);
                        }
                    }
                }
            }

            // Adding AffectedObjects to AffectedCommonResource
            if (CollectionUtils.isNotEmpty(alreadyOwnedCorrectAO)) {
                // One resource per node holds all its correctly owned disks.
                AffectedCommonResource acr = getACRForClusterNode(nodeName);
                acr.setAffectedObjects(alreadyOwnedCorrectAO);
                alreadyOwnedCorrectACRList.add(acr);
            }
        }
    }

    /**
     * Remove disk ownership.
     * 
     * @param mapDiskIdToDiskInfoToBeRemoved
     * @param removeOwnershipSuccessAO
     * @param removeOwnershipFailureAO
     * @throws CredentialBankException
     */
    private void removeDiskOwnership(Map<String, StorageDiskInfo> mapDiskIdToDiskInfoToBeRemoved,
            List<AffectedObject> removeOwnershipSuccessAO, List<AffectedObject> removeOwnershipFailureAO)
                    throws CredentialBankException {
        // Loop thru and remove ownership
        for (Map.Entry<String, StorageDiskInfo> diskEntry : mapDiskIdToDiskInfoToBeRemoved.entrySet()) {

            // Each disk gets its own request with force set, so one failed removal does not stop
            // removal of the others.
            StorageDiskInfo diskInfo = diskEntry.getValue();

            List<String> diskList = new ArrayList<String>();
            diskList.add(diskInfo.getDiskName());
            try {
                DiskSanownRemoveOwnershipRequest removeRequest = new DiskSanownRemoveOwnershipRequest();
                removeRequest.setDiskList(diskList);
                removeRequest.setForce(true);
                onTapCDotOps.getOnTapCDotOps().getZapiRunner().executeZapi((APIRequest) removeRequest);

                // Adding disks for which ownership has been successfully
                // removed to list
                removeOwnershipSuccessAO.add(getAOForDiskOwnership(diskInfo));
            } catch (ZapiExecutionException e) {
                // Adding disks for which ownership removal failed to list
                removeOwnershipFailureAO.add(getAOForDiskOwnership(diskInfo).withException(e));
            }
        }
    }

    /**
     * Shows the owner name from the disk's current record, which is the owner at the time the
     * ownership check read it.
     */
    private AffectedObject getAOForDiskOwnership(StorageDiskInfo storageDiskInfo) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();

        subaffectedObjectsMap.put("Disk Name", storageDiskInfo.getDiskName());
        subaffectedObjectsMap.put("Disk Serial Number", storageDiskInfo.getDiskInventoryInfo().getSerialNumber());
        subaffectedObjectsMap.put("Disk Shelf Id", storageDiskInfo.getDiskInventoryInfo().getShelf());

        subaffectedObjectsMap.put("Disk Owner", storageDiskInfo.getDiskOwnershipInfo().getOwnerNodeName());

        return new AffectedObject(EObjectType.DISK_INFO, subaffectedObjectsMap);
    }

    /**
     * Verifies that channel shelf ID is valid.
     * 
     * @param nodeNameToControllerNameMap
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private void verifyShelfIdsAreValid(Map<String, String> nodeNameToControllerNameMap)
            throws TransitionOperationException, JobManagerException {
        // Shelf-ID validity is checked only for FC channels; SAS channels are passed over.
        List<AffectedCommonResource> successValidShelfIdACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureInValidShelfIdACRList = new ArrayList<AffectedCommonResource>();

        // We need to verify node by node. So looping thru nodes-list
        for (String nodeName : nodeNameToControllerNameMap.keySet()) {
            Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList = mapNodeNameToChannelToStorageShelfList
                    .get(nodeName);

            // Stack types come from the collection step; a node missing from that map would yield
            // null here.
            Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap = getChannelToStackTypeMap(nodeName);

            verifyShelfIdsAreValidForFC(nodeName, mapChannelToStorageShelfInfoList, channelToStackTypeMap,
                    successValidShelfIdACRList, failureInValidShelfIdACRList);
        }

        // When no failures exist, a single success entry is added without the per-shelf details.
        if (CollectionUtils.isEmpty(failureInValidShelfIdACRList)) {
            if (CollectionUtils.isNotEmpty(successValidShelfIdACRList)) {
                getResultContainer().addResultEntry(
                        CftVerifyResultContainer.ResultType.VERIFY_SHELF_ID_VALID_SUCCESS_SHELF_ID_VALID_FC_ALL);
            }
        } else {
            getResultContainer().addResultEntry(
                    CftVerifyResultContainer.ResultType.VERIFY_SHELF_ID_VALID_FAILURE_SOME_FC_SHELF_IDS_ARE_NOT_VALID,
                    failureInValidShelfIdACRList);
        }
    }

    /**
     * Verifies shelf ID validity for FC.
     * 
     * @param nodeName
     * @param mapChannelToStorageShelfInfoList
     * @param channelToStackTypeMap
     * @param successValidShelfIdACRList
     * @param failureInValidShelfIdACRList
     */
    private void verifyShelfIdsAreValidForFC(String nodeName,
            Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList,
            Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap,
            List<AffectedCommonResource> successValidShelfIdACRList,
            List<AffectedCommonResource> failureInValidShelfIdACRList) {
        // Runs once per node over its channels; each FC channel with shelves yields its own
        // success and failure resources keyed by channel.
        if (MapUtils.isNotEmpty(mapChannelToStorageShelfInfoList)) {
            // Loop thru channels
            for (Map.Entry<String, List<StorageShelfInfo>> channelEntry : mapChannelToStorageShelfInfoList.entrySet()) {
                String channel = channelEntry.getKey();
                if (CollectionUtils.isNotEmpty(channelEntry.getValue())) {
                    // FC behaviour
                    if (VerifyCablingUtils.isFcStack(channelToStackTypeMap, channel)) {
                        List<AffectedObject> successAO = new ArrayList<AffectedObject>();
                        List<AffectedObject> failureAO = new ArrayList<AffectedObject>();
                        List<String> invalidShelfIdList = new ArrayList<String>();
                        for (StorageShelfInfo storageShelfInfo : channelEntry.getValue()) {
                            String shelfId = storageShelfInfo.getShelfId();
                            // A blank shelf ID is skipped and appears in neither list.
                            if (StringUtils.isNotBlank(shelfId)) {
                                try {
                                    // Only whole numbers 1 to 7 pass: "3" succeeds, "0" and "8"
                                    // fail on range, and "A" fails when parsing throws.
                                    int parseShelfId = Integer.parseInt(shelfId);
                                    if (parseShelfId >= 1 && parseShelfId <= 7) {
                                        // FC shelf ID is valid
                                        successAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                                storageShelfInfo.getShelfUid(), shelfId));
                                    } else {
                                        invalidShelfIdList.add(storageShelfInfo.getShelfUid() + ':' + shelfId);
                                        failureAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                                storageShelfInfo.getShelfUid(), shelfId));
                                    }
                                } catch (NumberFormatException e) {
                                    invalidShelfIdList.add(storageShelfInfo.getShelfUid() + ':' + shelfId);
                                    failureAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                            storageShelfInfo.getShelfUid(), shelfId));
                                }
                            }
                        }
                        // Logged for every FC channel, even when its invalid list is empty.
                        LOGGER.debug("FC loop : '" + channel
                                + "' has following shelves with invalid ID (shelf-uid:shelf-id) : "
                                + StringUtils.join(invalidShelfIdList, ','));

                        // Add loop level ACR object to successList & failure
                        // list
                        if (CollectionUtils.isNotEmpty(successAO)) {
                            successValidShelfIdACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
                                    getACRForShelfIdValidityFC(nodeName, channel), successAO));
                        }
                        if (CollectionUtils.isNotEmpty(failureAO)) {
                            failureInValidShelfIdACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
                                    getACRForShelfIdValidityFC(nodeName, channel), failureAO));
                        }
                    }
                }
            }
        }
    }

    private AffectedObject getAOForShelfIdValidityFC(EObjectType objectType, String shelfUid, String shelfId) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Groups results under the node with the FC loop channel as the key.
     */
    private AffectedCommonResource getACRForShelfIdValidityFC(String nodeName, String channel) {
        AffectedCommonResource acr = getACRForClusterNode(nodeName);
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
        keyValuePair.put("FC Loop Channel", channel);
        acr.setKeyValuePair(keyValuePair);
        return acr;
    }

    /**
     * Verification of uniqueness of shelf uid and ids
     * 
     * @param nodeName1
     * @param nodeName2
     * @throws JobManagerException
     * @throws TransitionOperationException
     */
    private void verifyShelfIdUniqueness(String nodeName1, String nodeName2)
            throws JobManagerException, TransitionOperationException {
        // Runs the SAS check across both nodes together and the FC check per node and per channel,
        // then adds one entry per failing kind or a single overall success.
        List<AffectedCommonResource> successACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureSasACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureFcACRList = new ArrayList<AffectedCommonResource>();
        Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap1 = getChannelToStackTypeMap(nodeName1);
        Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap2 = getChannelToStackTypeMap(nodeName2);
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1 = mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName1);
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2 = mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName2);

        // SAS behavior
        List<AffectedCommonResource> successSasShelfIdUniqueACRList1 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> successSasShelfIdUniqueACRList2 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureSasShelfIdNotUniqueACRList = new ArrayList<AffectedCommonResource>();
        verifyShelfIdUniquenessForSAS(nodeName1, nodeName2, mapChannelToShelfIdToShelfUidSet1,
                mapChannelToShelfIdToShelfUidSet2, channelToStackTypeMap1, channelToStackTypeMap2,
                successSasShelfIdUniqueACRList1, successSasShelfIdUniqueACRList2, failureSasShelfIdNotUniqueACRList);
        successACRList.addAll(successSasShelfIdUniqueACRList1);
        successACRList.addAll(successSasShelfIdUniqueACRList2);
        failureSasACRList.addAll(failureSasShelfIdNotUniqueACRList);

        // FC behavior
        List<AffectedCommonResource> successFcShelfIdUniqueACRList1 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> successFcShelfIdUniqueACRList2 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureFcShelfIdNotUniqueACRList1 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureFcShelfIdNotUniqueACRList2 = new ArrayList<AffectedCommonResource>();
        verifyShelfIdUniquenessForFC(nodeName1, nodeName2, mapChannelToShelfIdToShelfUidSet1,
                mapChannelToShelfIdToShelfUidSet2, channelToStackTypeMap1, channelToStackTypeMap2,
                successFcShelfIdUniqueACRList1, successFcShelfIdUniqueACRList2, failureFcShelfIdNotUniqueACRList1,
                failureFcShelfIdNotUniqueACRList2);
        successACRList.addAll(successFcShelfIdUniqueACRList1);
        successACRList.addAll(successFcShelfIdUniqueACRList2);
        failureFcACRList.addAll(failureFcShelfIdNotUniqueACRList1);
        failureFcACRList.addAll(failureFcShelfIdNotUniqueACRList2);

        // The success entry is added only when neither SAS nor FC had conflicts; success lists are
        // built but not attached to it.
        boolean failureOccured = false;
        // Adding results to container
        // Adding failure results for SAS
        if (CollectionUtils.isNotEmpty(failureSasACRList)) {
            getResultContainer().addResultEntry(
                    CftVerifyResultContainer.ResultType.VERIFY_SHELF_ID_UNIQUE_FAILURE_SOME_SAS_SHELF_IDS_ARE_NOT_UNIQUE,
                    failureSasACRList);
            failureOccured = true;
        }
        // Adding failure results for FC
        if (CollectionUtils.isNotEmpty(failureFcACRList)) {
            getResultContainer().addResultEntry(
                    CftVerifyResultContainer.ResultType.VERIFY_SHELF_ID_UNIQUE_FAILURE_SOME_FC_SHELF_IDS_ARE_NOT_UNIQUE,
                    failureFcACRList);
            failureOccured = true;
        }
        if (!failureOccured) {
            getResultContainer().addResultEntry(
                    CftVerifyResultContainer.ResultType.VERIFY_SHELF_ID_UNIQUE_SUCCESS_SHELF_ID_UNIQUE_ALL);
        }
    }

    /**
     * Verification of uniqueness of shelf uid and ids for SAS
     * 
     * @param nodeName1
     * @param nodeName2
     * @param mapChannelToShelfIdToShelfUidSet1
     * @param mapChannelToShelfIdToShelfUidSet2
     * @param channelToStackTypeMap1
     * @param channelToStackTypeMap2
     * @param successSasShelfIdUniqueACRList1
     * @param successSasShelfIdUniqueACRList2
     * @param failureSasShelfIdNotUniqueACRList
     */
    private void verifyShelfIdUniquenessForSAS(String nodeName1, String nodeName2,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2,
            Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap1,
            Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap2,
            List<AffectedCommonResource> successSasShelfIdUniqueACRList1,
            List<AffectedCommonResource> successSasShelfIdUniqueACRList2,
            List<AffectedCommonResource> failureSasShelfIdNotUniqueACRList) {
        // Shelf IDs from SAS channels of both nodes are merged into one map, so an ID used by
        // different shelves on either node counts as a conflict.
        Map<String, Set<String>> mapShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        Map<String, Set<String>> mapUniqueShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        Map<String, Set<String>> mapConflictingShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        Map<String, Set<String>> mapshelfIdToUidSetSAS1 = getOnlySASShelves(nodeName1);
        Map<String, Set<String>> mapshelfIdToUidSetSAS2 = getOnlySASShelves(nodeName2);

        // Passing both maps through merge utility as presence of conflicting
        // shelf-id within one node also fails the condition
        VerifyCablingUtils.mergeMaps(mapShelfIdToUidSetSAS, mapshelfIdToUidSetSAS1);
        VerifyCablingUtils.mergeMaps(mapShelfIdToUidSetSAS, mapshelfIdToUidSetSAS2);

        for (Map.Entry<String, Set<String>> entry : mapShelfIdToUidSetSAS.entrySet()) {
            String shelfId = entry.getKey();
            Set<String> uidSet = entry.getValue();
            // Example: ID "10" whose merged set is {uidA} is unique; if the set is {uidA, uidB}
            // the ID is conflicting. Empty sets are ignored.
            if (CollectionUtils.isNotEmpty(uidSet)) {
                // Shelf-id is unique
                if (uidSet.size() == 1) {
                    mapUniqueShelfIdToUidSetSAS.put(shelfId, uidSet);
                }
                // Shelf-id is not unique
                else {
                    mapConflictingShelfIdToUidSetSAS.put(shelfId, uidSet);
                }
            }
        }

        // Populate Unique Shelf Id Sas ACR Success
        populateACRUniqueShelfIdSasSuccess(mapUniqueShelfIdToUidSetSAS, nodeName1, mapChannelToShelfIdToShelfUidSet1,
                nodeName2, mapChannelToShelfIdToShelfUidSet2, successSasShelfIdUniqueACRList1,
                successSasShelfIdUniqueACRList2);

        // Populate Unique Shelf Id Sas ACR Failure
        populateACRUniqueShelfIdSasFailure(mapConflictingShelfIdToUidSetSAS, nodeName1,
                mapChannelToShelfIdToShelfUidSet1, nodeName2, mapChannelToShelfIdToShelfUidSet2,
                failureSasShelfIdNotUniqueACRList);

    }


    /**
     * For each unique ID, finds the channel holding it, searching node 1's channels first and node
     * 2's only if node 1 has none, so a shelf seen from both nodes is reported under node 1.
     */
    private void populateACRUniqueShelfIdSasSuccess(Map<String, Set<String>> mapUniqueShelfIdToUidSetSAS,
            String nodeName1, Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1,
            String nodeName2, Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2,
            List<AffectedCommonResource> successSasShelfIdUniqueACRList1,
            List<AffectedCommonResource> successSasShelfIdUniqueACRList2) {
        List<AffectedObject> successAOSAS1, successAOSAS2;
        String shelfId, shelfUid;
        if (MapUtils.isNotEmpty(mapUniqueShelfIdToUidSetSAS)) {
            successAOSAS1 = new ArrayList<>();
            successAOSAS2 = new ArrayList<>();
            for (Entry<String, Set<String>> entry : mapUniqueShelfIdToUidSetSAS.entrySet()) {
                shelfId = entry.getKey();
                Set<String> shelfUidSet = entry.getValue();
                // A unique ID's set has exactly one UID, so the first array element is that UID.
                shelfUid = (String) shelfUidSet.toArray()[0];
                boolean uniqueEntryFound = false;
                String channelName1 = "";
                String channelName2 = "";

                for (Entry<String, Map<String, Set<String>>> channelEntry1 : mapChannelToShelfIdToShelfUidSet1.entrySet()) {
                    Map<String, Set<String>> mapShelfIdToUidSet1 = channelEntry1.getValue();
                    if (mapShelfIdToUidSet1.containsKey(shelfId) && mapShelfIdToUidSet1.get(shelfId).contains(shelfUid)) {
                        uniqueEntryFound = true;
                        channelName1 = channelEntry1.getKey();
                        break;
                    }
                }

                if (!uniqueEntryFound) {
                    for (Entry<String, Map<String, Set<String>>> channelEntry2 : mapChannelToShelfIdToShelfUidSet2.entrySet()) {
                        Map<String, Set<String>> mapShelfIdToUidSet2 = channelEntry2.getValue();
                        if (mapShelfIdToUidSet2.containsKey(shelfId) && mapShelfIdToUidSet2.get(shelfId).contains(shelfUid)) {
                            uniqueEntryFound = true;
                            channelName2 = channelEntry2.getKey();
                            break;
                        }
                    }
                }
                // An ID found on neither node adds nothing.
                if (uniqueEntryFound) {
                    if (StringUtils.isNotEmpty(channelName1)) {
                        successAOSAS1.add(getAOForUniqueIdSASSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channelName1, shelfId, shelfUid));
                    } else if (StringUtils.isNotEmpty(channelName2)) {
                        successAOSAS2.add(getAOForUniqueIdSASSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channelName2, shelfId, shelfUid));
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(successAOSAS1)) {
                successSasShelfIdUniqueACRList1.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName1), successAOSAS1));
            }
            if (CollectionUtils.isNotEmpty(successAOSAS2)) {
                successSasShelfIdUniqueACRList2.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName2), successAOSAS2));
            }
        }
    }


    /**
     * Each conflicting ID yields one cluster-level resource keyed by the ID, listing from both
     * nodes every UID that uses it and the channels where it appears.
     */
    private void populateACRUniqueShelfIdSasFailure(Map<String, Set<String>> mapConflictingShelfIdToUidSetSAS,
            String nodeName1, Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1,
            String nodeName2, Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2,
            List<AffectedCommonResource> failureSasShelfIdNotUniqueACRList) {
        List<AffectedObject> failureAOSAS1;
        List<AffectedObject> failureAOSAS2;
        List<AffectedObject> failureAOSAS;
        String shelfId;
        Set<String> shelfUidSet;
        if (MapUtils.isNotEmpty(mapConflictingShelfIdToUidSetSAS)) {			
            for (Entry<String, Set<String>> entry : mapConflictingShelfIdToUidSetSAS.entrySet()) {
                shelfId = entry.getKey();
                shelfUidSet = entry.getValue();

                failureAOSAS1 = getDuplicateSasShelfAOs(nodeName1, shelfId, shelfUidSet, mapChannelToShelfIdToShelfUidSet1);

                failureAOSAS2 = getDuplicateSasShelfAOs(nodeName2, shelfId, shelfUidSet, mapChannelToShelfIdToShelfUidSet2);

                failureAOSAS = new ArrayList<>();
                failureAOSAS.addAll(failureAOSAS1);
                failureAOSAS.addAll(failureAOSAS2);

                if (CollectionUtils.isNotEmpty(failureAOSAS)) {
                    failureSasShelfIdNotUniqueACRList.add(getACRForUniqueIdSASFailure(shelfId).withAffectedObjects(failureAOSAS));
                }
            }
        }
    }

    /**
     * Groups, for one node, the channels where each conflicting UID appears with this ID, and
     * returns one object per UID with its channel list.
     */
    private List<AffectedObject> getDuplicateSasShelfAOs(String nodeName, String shelfId, Set<String> shelfUids,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet) {
        String shelfUid;
        List<AffectedObject> failureAOSAS = new ArrayList<>();
        Map<String, Set<String>> mapShelfUidToChannelSet= new HashMap<>();
        // Only UIDs in the conflicting set are recorded; other UIDs on the same ID and channel are
        // passed over.
        for (Entry<String, Map<String, Set<String>>> channelEntry : mapChannelToShelfIdToShelfUidSet.entrySet()) {
            Map<String, Set<String>> mapShelfIdToUidSet = channelEntry.getValue();
            if (mapShelfIdToUidSet.containsKey(shelfId)) {
                for (Iterator<String> iterator = mapShelfIdToUidSet.get(shelfId).iterator(); iterator.hasNext();) {
                    shelfUid = iterator.next();
                    if (shelfUids.contains(shelfUid)) {
                        if (!mapShelfUidToChannelSet.containsKey(shelfUid)) {
                            mapShelfUidToChannelSet.put(shelfUid, new HashSet<>());
                        }
                        mapShelfUidToChannelSet.get(shelfUid).add(channelEntry.getKey());
                    }
                }
            }
        }
        if (MapUtils.isNotEmpty(mapShelfUidToChannelSet)) {
            Entry<String, Set<String>> entry;
            Set<String> channelSet;
            for (Iterator<Entry<String, Set<String>>> iterator = mapShelfUidToChannelSet.entrySet().iterator(); iterator.hasNext();) {
                entry = iterator.next();
                shelfUid = entry.getKey();
                channelSet = entry.getValue();
                failureAOSAS.add(getAOForUniqueIdSASFailure(EObjectType.DISK_SHELF_INFO_CMODE, nodeName, channelSet, shelfUid));
            }
        }
        return failureAOSAS;
    }

    /**
     * Shelf IDs should be unique for FC shelves connected to FC Channels.
     *
     * @param nodeName1
     *            Partner Node Name of a HA Pair
     * @param nodeName2
     *            Partner Node Name of a HA Pair
     */
    private void verifyShelfIdUniquenessForFC(String nodeName1, String nodeName2,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2,
            Map<String, StackType> channelToStackTypeMap1,
            Map<String, StackType> channelToStackTypeMap2,
            List<AffectedCommonResource> successFcShelfIdUniqueACRList1,
            List<AffectedCommonResource> successFcShelfIdUniqueACRList2,
            List<AffectedCommonResource> failureFcShelfIdNotUniqueACRList1,
            List<AffectedCommonResource> failureFcShelfIdNotUniqueACRList2) {
        // FC uniqueness is checked per node and per channel; unlike SAS, shelves of different
        // nodes or channels are never compared.
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSetForFC1 = getOnlyFCShelves(nodeName1);
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSetForFC2 = getOnlyFCShelves(nodeName2);

        verifyShelfIdUniquenessForFC(nodeName1, mapChannelToShelfIdToShelfUidSetForFC1, successFcShelfIdUniqueACRList1,
                failureFcShelfIdNotUniqueACRList1);
        verifyShelfIdUniquenessForFC(nodeName2, mapChannelToShelfIdToShelfUidSetForFC2, successFcShelfIdUniqueACRList2,
                failureFcShelfIdNotUniqueACRList2);
    }

    /**
     * Shelf IDs should be unique for FC shelves connected to FC Channels.
     *
     * @param nodeName
     *            Node Name.
     */
    private void verifyShelfIdUniquenessForFC(String nodeName,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSetForFC,
            List<AffectedCommonResource> successFcShelfIdUniqueACRList,
            List<AffectedCommonResource> failureFcShelfIdNotUniqueACRList) {
        // A node with no FC channels adds nothing.
        if (MapUtils.isNotEmpty(mapChannelToShelfIdToShelfUidSetForFC)) {
            List<AffectedObject> successAOFcShelfIdUnique = new ArrayList<>();
            for (Iterator<Entry<String, Map<String, Set<String>>>> channelItr = mapChannelToShelfIdToShelfUidSetForFC.entrySet().iterator(); channelItr.hasNext();) {
                Entry<String, Map<String, Set<String>>> channelEntry = channelItr.next();
                String channel = channelEntry.getKey();
                Map<String, Set<String>> mapShelfIdToUidForAChannelOfANode = channelEntry.getValue();
                if (MapUtils.isNotEmpty(mapShelfIdToUidForAChannelOfANode)) {
                    for (Iterator<Entry<String, Set<String>>> itr = mapShelfIdToUidForAChannelOfANode.entrySet().iterator(); itr.hasNext();) {
                        Entry<String, Set<String>> shelfIdToUidSet = itr.next();
                        if (CollectionUtils.isNotEmpty(shelfIdToUidSet.getValue())) {
                            String shelfId = shelfIdToUidSet.getKey();
                            Set<String> shelfUidSet = shelfIdToUidSet.getValue();
                            // One UID for an ID on a channel is a success; each UID of a shared ID
                            // gets its own failure resource keyed by node, channel and ID. For
                            // example, ID "2" on channel 0a with {u1, u2} yields two failure
                            // resources.
                            if (shelfUidSet.size() == 1) {
                                String shelfUid = (String) shelfUidSet.toArray()[0];
                                successAOFcShelfIdUnique.add(getAOForUniqueIdFCSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channel, shelfId, shelfUid));
                            } else {
                                String shelfUid;
                                for (Iterator<String> setItr = shelfUidSet.iterator(); setItr.hasNext();) {
                                    shelfUid = setItr.next();
                                    List<AffectedObject> failureAOFcShelfIdNotUnique = new ArrayList<>();
                                    failureAOFcShelfIdNotUnique.add(getAOForUniqueIdFCFailure(EObjectType.DISK_SHELF_INFO_CMODE, shelfUid));
                                    failureFcShelfIdNotUniqueACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
                                            getACRForUniqueIdFCFailure(nodeName, channel, shelfId), failureAOFcShelfIdNotUnique));
                                }
                            }
                        }
                    }
                }
            }
            // All successes of the node go under one node resource.
            if (CollectionUtils.isNotEmpty(successAOFcShelfIdUnique)) {
                successFcShelfIdUniqueACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAOFcShelfIdUnique));
            }
        }
    }

    /**
     * SAS success object: channel, shelf ID and UID.
     */
    private AffectedObject getAOForUniqueIdSASSuccess(EObjectType objectType, String channelName, String shelfId, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("SAS Stack Channel", channelName);
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    private AffectedObject getAOForUniqueIdFCSuccess(EObjectType objectType, String channelName, String shelfId, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("FC Loop Channel", channelName);
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * SAS failure object naming the node, the channels joined into one string, and the UID.
     */
    private AffectedObject getAOForUniqueIdSASFailure(EObjectType objectType, String nodeName, Set<String> channelSet, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("Node Name", nodeName);
        subaffectedObjectsMap.put("SAS Stack Channels", CommonUtil.listToString(channelSet));
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Cluster-level resource keyed by the shared shelf ID, since a SAS conflict may span both
     * nodes.
     */
    private AffectedCommonResource getACRForUniqueIdSASFailure(String shelfId) {
        AffectedCommonResource acr = getACRForCluster();
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("Shelf ID", shelfId);
        acr.setKeyValuePair(keyValuePair);
        return acr;
    }

    private AffectedObject getAOForUniqueIdFCFailure(EObjectType objectType, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Node-level resource keyed by FC channel and shelf ID for one shared ID.
     */
    private AffectedCommonResource getACRForUniqueIdFCFailure(String nodeName, String channelName, String shelfId) {
        AffectedCommonResource acr = getACRForClusterNode(nodeName);
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("FC Loop Channel", channelName);
        keyValuePair.put("Shelf ID", shelfId);
        acr.setKeyValuePair(keyValuePair);
        return acr;
    }

    /**
     * Based on Stack Type, no. of Shelves connected to a Channel should not
     * exceed max. no. of shelves allowed in a Stack.
     */
    private void verifyShelfCountIsWithinMaxLimit(Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionOperationException {
        // Counts shelves per channel on each node and compares with the limit of the channel's
        // stack type; any failure replaces the overall success entry.
        List<AffectedCommonResource> successACRList = new ArrayList<>();
        List<AffectedCommonResource> failureACRList = new ArrayList<>();
        for(String nodeName :nodeNameToControllerNameMap.keySet()) {
            List<AffectedCommonResource> successShelfCountWithinMaxLimitACRList = new ArrayList<>();
            List<AffectedCommonResource> failureShelfCountBeyondMaxLimitACRList = new ArrayList<>();

            Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList = mapNodeNameToChannelToStorageShelfList.get(nodeName);
            verifyShelfCountIsWithinMaxLimit(nodeName, mapChannelToStorageShelfInfoList, successShelfCountWithinMaxLimitACRList,
                    failureShelfCountBeyondMaxLimitACRList);

            successACRList.addAll(successShelfCountWithinMaxLimitACRList);
            failureACRList.addAll(failureShelfCountBeyondMaxLimitACRList);
        }
        // The success entry is added without details; on failure only the channels over the limit
        // are listed.
        if(CollectionUtils.isEmpty(failureACRList)) {
            CftVerifyResultContainer resultContainer= getResultContainer();
            getResultContainer().getResultTypes();
            resultContainer.addResultEntry(ResultType.VERIFY_SHELF_COUNT_MAX_LIMIT_SUCCESS_ALL);
        }else {
            CftVerifyResultContainer resultContainer= getResultContainer();
            getResultContainer().getResultTypes();
            resultContainer.addResultEntry(ResultType.VERIFY_SHELF_COUNT_MAX_LIMIT_FAILURE_SOME_CHANNELS_HAVE_SHELF_COUNT_BEYOND_MAX_LIMIT,
                    failureACRList);
        }
    }

    /**
     * Empty channels are skipped; each non-empty channel yields one success or one failure object.
     */
    private void verifyShelfCountIsWithinMaxLimit(String nodeName, Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList,
            List<AffectedCommonResource> successShelfCountWithinMaxLimitACRList,
            List<AffectedCommonResource> failureShelfCountBeyondMaxLimitACRList) {
        if (MapUtils.isNotEmpty(mapChannelToStorageShelfInfoList)) {
            Map<String, StackType> channelToStackTypeMap = getChannelToStackTypeMap(nodeName);
            List<AffectedObject> successAO = new ArrayList<>();
            List<AffectedObject> failureAO = new ArrayList<>();
            List<StorageShelfInfo> storageShelfInfosList; String channelName;
            StackType stackType; int shelfCount;
            for(Iterator<Entry<String, List<StorageShelfInfo>>> iterator = mapChannelToStorageShelfInfoList.entrySet().iterator(); iterator.hasNext();) {
                Entry<String, List<StorageShelfInfo>> channelEntry = iterator.next();
                channelName = channelEntry.getKey();
                storageShelfInfosList= channelEntry.getValue();
                if(CollectionUtils.isNotEmpty(storageShelfInfosList)) {
                    // The stack type comes from the collection step; its limit is supplied by the
                    // stack type, not by this class.
                    stackType = channelToStackTypeMap.get(channelName);
                    shelfCount = 0;
                    if (StackType.SAS == stackType) {
                        // shelf models containing "48" count as two shelves
                        for (StorageShelfInfo shelfInfo : storageShelfInfosList) {
                            if (StringUtils.isNotBlank(shelfInfo.getShelfModel()) && shelfInfo.getShelfModel().contains("48")) {
                                shelfCount+= 2;
                            } else {
                                shelfCount++;
                            }
                        }
                    } else {
                        // Non-SAS channels count one per shelf entry.
                        shelfCount = storageShelfInfosList.size();
                    }
                    // Example: a SAS channel with three ordinary shelves and one model containing
                    // "48" counts 3 + 2 = 5, and fails only when 5 exceeds the stack type's limit.
                    if(shelfCount > stackType.getMaxShelvesInStack()) {
                        failureAO.add(getAOForShelfCount(EObjectType.DISK_SHELF_INFO_CMODE, channelName, stackType.getValue(),
                                shelfCount, stackType.getMaxShelvesInStack()));
                    } else {
                        successAO.add(getAOForShelfCount(EObjectType.DISK_SHELF_INFO_CMODE, channelName, stackType.getValue(),
                                shelfCount, stackType.getMaxShelvesInStack()));
                    }
                }				
            }

            if(CollectionUtils.isNotEmpty(successAO)) {
                successShelfCountWithinMaxLimitACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs
                        (getACRForClusterNode(nodeName), successAO));
            }
            if(CollectionUtils.isNotEmpty(failureAO)) {
                failureShelfCountBeyondMaxLimitACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs
                        (getACRForClusterNode(nodeName), failureAO));
            }
        }
    }

    /**
     * Labels the channel as an FC loop when the stack type value equals FC's value, and as a SAS
     * stack otherwise.
     */
    private AffectedObject getAOForShelfCount(EObjectType objectType, String channelName, String stackType,
            Integer shelfCount, int maxShelVesAllowed) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        if(StringUtils.equals(StackType.FC.getValue(), stackType)) {
            subaffectedObjectsMap.put("FC Loop Channel", channelName);
        } else {
            subaffectedObjectsMap.put("SAS Stack Channel", channelName);
        }
        subaffectedObjectsMap.put("Current Shelves Count", ""+shelfCount);
        subaffectedObjectsMap.put("Max Shelves Allowed", ""+maxShelVesAllowed);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

	/**
	 * This method verifies if the shelves associated with the nodes
	 * of the cluster are having a multipath for each shelf to its node
	 *
	 * @param nodeNameToControllerNameMap
	 * @throws JobManagerException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void verifyMultiPath(final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException,
			TransitionOperationException, TransitionSessionException {
		// Sorts shelves of both nodes by path count, by whether the two paths use different
		// modules, and by whether they use different channels.
		final List<AffectedCommonResource> successShelfHavingMultiPathToNodeACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentModulesACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentChannelsACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfNotHavingMultiPathToNodeACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameModuleACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameChannelACRList = new ArrayList<AffectedCommonResource>();
		// Each node's shelf-UID map was filled during collection; a node with no shelves adds
		// nothing.
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, List<ShelfInfo>> mapShelfUidToShelfInfoList = mapNodeNameToShelfUidToShelfInfoList.get(nodeName);
			verifyMultiPath(nodeName, mapShelfUidToShelfInfoList, successShelfHavingMultiPathToNodeACRList,
					successShelfHavingMultiPathViaDifferentModulesACRList, successShelfHavingMultiPathViaDifferentChannelsACRList,
					failureShelfNotHavingMultiPathToNodeACRList, failureShelfHavingMultiPathViaSameModuleACRList,
					failureShelfHavingMultiPathViaSameChannelACRList);
		}
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathToNodeACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_TO_THE_NODE,
					successShelfHavingMultiPathToNodeACRList);
		}
		// Single-path shelves are reported with the project's ignore flag, so the container can
		// treat them as ignored when allowed.
		if (CollectionUtils.isNotEmpty(failureShelfNotHavingMultiPathToNodeACRList)) {
			final boolean ignoreSinglePathInCabling = ProjectIgnorableErrorsUtil.isIgnored(getProjectCache().getProjectName(),
					MigrationType.CFT, EIgnorableCategory.IGNORE_SINGLE_PATH_IN_CABLING);
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(
							CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_DOES_NOT_HAVE_MULTIPATH_TO_THE_NODE,
							failureShelfNotHavingMultiPathToNodeACRList, ignoreSinglePathInCabling);
		}
		// These entries use the resultContainer field directly; it is the same container the
		// getter returns.
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathViaDifferentModulesACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_MODULES,
					successShelfHavingMultiPathViaDifferentModulesACRList);
		}
		if (CollectionUtils.isNotEmpty(successShelfHavingMultiPathViaDifferentChannelsACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_SUCCESS_SHELVES_HAVE_MULTIPATH_VIA_DIFFERENT_CHANNELS,
					successShelfHavingMultiPathViaDifferentChannelsACRList);
		}
		if (CollectionUtils.isNotEmpty(failureShelfHavingMultiPathViaSameModuleACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_MODULE,
					failureShelfHavingMultiPathViaSameModuleACRList);
		}
		if (CollectionUtils.isNotEmpty(failureShelfHavingMultiPathViaSameChannelACRList)) {
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MULTIPATH_FAILURE_SOME_SHELVES_HAVE_MULTIPATH_VIA_SAME_CHANNEL,
					failureShelfHavingMultiPathViaSameChannelACRList);
		}
	}

	/**
	 * verifyMultiPath is used to evaluate the status of verification of
	 * multiple path from node to disk shelf.
	 *
	 * @param nodeName
	 * @param mapShelfUidToShelfInfoList
	 * @param successShelfHavingMultiPathACRList
	 * @param successShelfHavingMultiPathViaDifferentModulesACRList
	 * @param successShelfHavingMultiPathViaDifferentChannelsACRList
	 * @param failureShelfNotHavingMultiPathACRList
	 * @param failureShelfHavingMultiPathViaSameModuleACRList
	 * @param failureShelfHavingMultiPathViaSameChannelACRList
	 */

	private void verifyMultiPath(final String nodeName, final Map<String, List<ShelfInfo>> mapShelfUidToShelfInfoList,
			final List<AffectedCommonResource> successShelfHavingMultiPathACRList,
			final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentModulesACRList,
			final List<AffectedCommonResource> successShelfHavingMultiPathViaDifferentChannelsACRList,
			final List<AffectedCommonResource> failureShelfNotHavingMultiPathACRList,
			final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameModuleACRList,
			final List<AffectedCommonResource> failureShelfHavingMultiPathViaSameChannelACRList) {
		// Each shelf with two or more paths appears in the multipath success list and also in
		// exactly one module list and one channel list.
		if (MapUtils.isNotEmpty(mapShelfUidToShelfInfoList)) {
			final List<AffectedObject> successAOMultiPath = new ArrayList<AffectedObject>();
			final List<AffectedObject> successAODifferentModules = new ArrayList<AffectedObject>();
			final List<AffectedObject> successAODifferentChannels = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAONoMultiPath = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAOSameModule = new ArrayList<AffectedObject>();
			final List<AffectedObject> failureAOSameChannel = new ArrayList<AffectedObject>();
			for (final Map.Entry<String, List<ShelfInfo>> shelfEntry : mapShelfUidToShelfInfoList.entrySet()) {
				final List<ShelfInfo> shelfInfoList = shelfEntry.getValue();
				if (CollectionUtils.isNotEmpty(shelfInfoList)) {
					// The path count is the number of ShelfInfo entries the node reports for the
					// UID.
					final int pathCount = shelfInfoList.size();
					if (pathCount == 1) {
						final ShelfInfo shelfInfo = shelfInfoList.get(0);
						failureAONoMultiPath.add(getAOForSinglepath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo));
					} else {
						// Only the first two paths are compared; a third path, if any, is not
						// looked at.
						final ShelfInfo shelfInfo1 = shelfInfoList.get(0);
						final ShelfInfo shelfInfo2 = shelfInfoList.get(1);
						successAOMultiPath.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						final String module1 = shelfInfo1.getModule();
						final String module2 = shelfInfo2.getModule();
						final String channel1 = shelfInfo1.getChannelName();
						final String channel2 = shelfInfo2.getChannelName();
						// Example: paths [module A, channel 0a] and [module B, channel 0a] give a
						// different-modules success and a same-channel failure.
						if (StringUtils.equals(module1, module2)) {
							failureAOSameModule.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						} else {
							successAODifferentModules.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1,
									shelfInfo2));
						}
						if (StringUtils.equals(channel1, channel2)) {
							failureAOSameChannel.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1, shelfInfo2));
						} else {
							successAODifferentChannels.add(getAOForMultipath(EObjectType.DISK_SHELF_INFO_CMODE, shelfInfo1,
									shelfInfo2));
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(successAOMultiPath)) {
				successShelfHavingMultiPathACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
						getACRForClusterNode(nodeName), successAOMultiPath));
			}
			if (CollectionUtils.isNotEmpty(successAODifferentModules)) {
				successShelfHavingMultiPathViaDifferentModulesACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAODifferentModules));
			}
			if (CollectionUtils.isNotEmpty(successAODifferentChannels)) {
				successShelfHavingMultiPathViaDifferentChannelsACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAODifferentChannels));
			}
			if (CollectionUtils.isNotEmpty(failureAONoMultiPath)) {
				failureShelfNotHavingMultiPathACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
						getACRForClusterNode(nodeName), failureAONoMultiPath));
			}
			if (CollectionUtils.isNotEmpty(failureAOSameModule)) {
				failureShelfHavingMultiPathViaSameModuleACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOSameModule));
			}
			if (CollectionUtils.isNotEmpty(failureAOSameChannel)) {
				failureShelfHavingMultiPathViaSameChannelACRList.addAll(AffectedResourceUtils
						.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), failureAOSameChannel));
			}
		}
	}

	/**
	 * Single-path objects show only Path-1.
	 */
	private AffectedObject getAOForSinglepath(final EObjectType objectType, final ShelfInfo shelfInfo) {
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
		subaffectedObjectsMap.put("Shelf ID", "" + shelfInfo.getShelfId());
		subaffectedObjectsMap.put("Shelf Name", shelfInfo.getShelfName());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo.getShelfType()));
		subaffectedObjectsMap.put("Path-1", getPathString(shelfInfo));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * Shelf ID, name and type come from the first path; both paths are shown as module and channel
	 * strings.
	 */
	private AffectedObject getAOForMultipath(final EObjectType objectType, final ShelfInfo shelfInfo1, final ShelfInfo shelfInfo2) {
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
		subaffectedObjectsMap.put("Shelf ID", "" + shelfInfo1.getShelfId());
		subaffectedObjectsMap.put("Shelf Name", shelfInfo1.getShelfName());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelfInfo1.getShelfType()));
		subaffectedObjectsMap.put("Path-1", getPathString(shelfInfo1));
		subaffectedObjectsMap.put("Path-2", getPathString(shelfInfo2));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * This method verifies if any shelves are faulty
	 *
	 * @param mapNodeNameToControllerName
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException
	 */
	private void verifyStorageFaults(final Map<String, String> mapNodeNameToControllerName) throws TransitionOperationException,
			CredentialBankException, JobManagerException {
		// Runs the storage fault command on each node through the system CLI and records which
		// nodes report a fault and which calls failed.
		final List<AffectedCommonResource> faultAcrList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> exceptionAcrList = new ArrayList<AffectedCommonResource>();
		for (final String nodeName : mapNodeNameToControllerName.keySet()) {
			try {
				// The node name is placed straight into the node-run command string.
				final String cli = new StringBuilder("node run -node ").append(nodeName).append(" -command ").append("storage show fault")
						.toString();
				final SystemCliResponse cliResponse = getProjectCache().getCftOnTapCDotOps().getOnTapCDotOps().getZapiRunner()
						.executeSystemCli(cli);
				final String cliOutPut = cliResponse.getCliOutput();
				// A node is flagged when its output does not hold the no-fault message; nothing is
				// recorded for clean nodes.
				if (isShelfError(cliOutPut)) {
					faultAcrList.add(getACRForClusterNode(nodeName));
				}
			} catch (final ZapiExecutionException e) {
				// A failed CLI call is recorded separately with its exception and does not count
				// as a fault.
				final AffectedCommonResource tempAcr = getACRForClusterNode(nodeName);
				tempAcr.setException(e);
				exceptionAcrList.add(tempAcr);
			}
		}
		if (CollectionUtils.isNotEmpty(faultAcrList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_STORAGE_FAULT_FAULT_EXISTS, faultAcrList);
		}
		if (CollectionUtils.isNotEmpty(exceptionAcrList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_STORAGE_FAULT_ZAPI_EXECUTION_EXCEPTION,
					exceptionAcrList);
		}
	}

	/**
	 * This method checks if the shelves are having the fault string
	 * which indicates they are faulty shelves
	 *
	 * @param cliOutPut
	 * @return
	 */
	private boolean isShelfError(final String cliOutPut) {
		// Blank or null output counts as a fault; only output holding the exact no-fault sentence
		// clears it.
		boolean isShelfError = true;
		if (StringUtils.isNotBlank(cliOutPut)) {
			if (cliOutPut.contains("No faults found in storage subsystem")) {
				isShelfError = false;
			} else {
				isShelfError = true;
			}
		}
		return isShelfError;
	}

	/**
	 * This method find out the formal shelf type
	 *
	 * @param shelfType
	 * @return
	 */
	private String getDetailedShelfType(final String shelfType) {
		// Returns "" for a blank type; a type containing "iom" or "IOM" becomes, for example, "SAS
		// (IOM6)", and any other, for example, "FC (esh4)".
		String detailedShelfType = "";
		if (StringUtils.isNotBlank(shelfType)) {
			if (shelfType.contains("iom") || shelfType.contains("IOM")) {
				detailedShelfType = "SAS" + " (" + shelfType + ")";
			} else {
				detailedShelfType = "FC" + " (" + shelfType + ")";
			}
		}
		return detailedShelfType;
	}

	/**
	 * This method get the path of the shelf.The path information contains
	 * module,channel details
	 *
	 * @param shelfInfo
	 * @return
	 */
	private String getPathString(final ShelfInfo shelfInfo) {
		// Example output: "[Shelf Module: A, Channel: 0a]".
		final StringBuilder path = new StringBuilder();
		path.append("[Shelf Module: ").append(shelfInfo.getModule()).append(", ");
		path.append("Channel: ").append(shelfInfo.getChannelName());
		path.append("]");
		return path.toString();
	}

	/**
	 * This method verifies if the module connected to every shelf 
	 * of a stack is same and connected to a unique port
	 *
	 * @param nodeNameToControllerNameMap
	 * @throws JobManagerException
	 * @throws TransitionOperationException
	 *
	 */

	private void verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(
			final Map<String, String> nodeNameToControllerNameMap) throws JobManagerException, TransitionOperationException {
		// For each channel, all shelves must report the same module as the first shelf; any
		// mismatch fails the whole channel.
		final List<AffectedCommonResource> successSameModulesConnectedToSamePortACRList = new ArrayList<AffectedCommonResource>();
		final List<AffectedCommonResource> failureDifferentModulesConnectedToSamePortACRList = new ArrayList<AffectedCommonResource>();
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, List<ShelfInfo>> mapChannelToShelfInfoList = mapNodeNameToChannelToShelfInfoList.get(nodeName);
			final Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap = getChannelToStackTypeMap(nodeName);
			verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(nodeName, mapChannelToShelfInfoList,
					channelToStackTypeMap, successSameModulesConnectedToSamePortACRList,
					failureDifferentModulesConnectedToSamePortACRList);
		}
		// The success entry is added without details; on any failure only the failing channels are
		// listed.
		if (CollectionUtils.isEmpty(failureDifferentModulesConnectedToSamePortACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_SUCCESS_ALL);
		} else {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer
					.addResultEntry(
							CftVerifyResultContainer.ResultType.VERIFY_SHELF_MODULE_CONNECTIVITY_TO_UNIQUE_PORT_FAILURE_SOME_MODULE_A_SOME_MODULE_B_ARE_CONNECTED_TO_SAME_PORT,
							failureDifferentModulesConnectedToSamePortACRList);
		}
	}

	/**
	 * Each non-empty channel yields one resource keyed by node and channel, listing all its
	 * shelves either way.
	 */
	private void verifySimilarModulesOfAllShelvesInAStackAreConnectedToASingleUniquePort(final String nodeName,
			final Map<String, List<ShelfInfo>> mapChannelToShelfInfoList,
			final Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap,
			final List<AffectedCommonResource> successSameModulesConnectedToSamePortACRList,
			final List<AffectedCommonResource> failureDifferentModulesConnectedToSamePortACRList) {
		if (MapUtils.isNotEmpty(mapChannelToShelfInfoList)) {
			for (final Map.Entry<String, List<ShelfInfo>> shelvesForEachChannel : mapChannelToShelfInfoList.entrySet()) {
				final String channel = shelvesForEachChannel.getKey();
				final List<ShelfInfo> shelves = shelvesForEachChannel.getValue();
				if (CollectionUtils.isNotEmpty(shelves)) {
					final List<AffectedObject> successAO = new ArrayList<AffectedObject>();
					final List<AffectedObject> failureAO = new ArrayList<AffectedObject>();
					// The first shelf's module sets the expected value; comparison ignores case,
					// so "a" and "A" match.
					final String expectedModule = shelves.get(0).getModule();
					boolean isFailureEncountered = false;
					for (final ShelfInfo shelf : shelves) {
						final String module = shelf.getModule();
						if (!StringUtils.equalsIgnoreCase(module, expectedModule)) {
							isFailureEncountered = true;
							break;
						}
					}
					if (isFailureEncountered) {
						failureAO.addAll(getAOForModuleConnectivityToPort(EObjectType.DISK_SHELF_INFO_CMODE, shelves));
					} else {
						successAO.addAll(getAOForModuleConnectivityToPort(EObjectType.DISK_SHELF_INFO_CMODE, shelves));
					}
					if (CollectionUtils.isNotEmpty(successAO)) {
						successSameModulesConnectedToSamePortACRList.addAll(AffectedResourceUtils
								.getConsolidatedResourceSpecificARs(getACRForModuleConnectivityToPort(nodeName, channel), successAO));
					}
					if (CollectionUtils.isNotEmpty(failureAO)) {
						failureDifferentModulesConnectedToSamePortACRList.addAll(AffectedResourceUtils
								.getConsolidatedResourceSpecificARs(getACRForModuleConnectivityToPort(nodeName, channel), failureAO));
					}
				}
			}
		}
	}

	/**
	 * One object per shelf with ID, name, module and type.
	 */
	private List<AffectedObject> getAOForModuleConnectivityToPort(final EObjectType objectType, final List<ShelfInfo> shelves) {
		final List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		if (CollectionUtils.isNotEmpty(shelves)) {
			for (final ShelfInfo shelf : shelves) {
				final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
				subaffectedObjectsMap.put("Shelf ID", shelf.getShelfId().toString());
				subaffectedObjectsMap.put("Shelf Name", shelf.getShelfName());
				subaffectedObjectsMap.put("Shelf Module", shelf.getModule());
				subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(shelf.getShelfType()));
				affectedObjects.add(new AffectedObject(objectType, subaffectedObjectsMap));
			}
		}
		return affectedObjects;
	}

	/**
	 * Node resource keyed by a plain "Channel" entry.
	 */
	private AffectedCommonResource getACRForModuleConnectivityToPort(final String nodeName, final String channel) {
		final AffectedCommonResource acr = getACRForClusterNode(nodeName);
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
		keyValuePair.put("Channel", channel);
		acr.setKeyValuePair(keyValuePair);
		return acr;
	}

	/**
	 * Splits the utility's per-type result into the SAS and FC maps; a type the utility returns no
	 * entry for leaves null for that node.
	 */
	private void generateOrderedStackMap(final Map<String, String> nodeNameToControllerNameMap) {
		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<VerifyCablingUtils.StackType, Map<String, DiskShelfStack>> stackTypeToChannelNameToOrderedDiskShelfStack = VerifyCablingUtils
					.getStackTypeToChannelToOrderedShelfStacksMap(nodeName, mapNodeNameToChannelToStackType.get(nodeName),
							mapNodeNameToChannelToShelfInfoList.get(nodeName), mapNodeNameToChannelToAdapterDetailInfo.get(nodeName),
							mapNodeNameToChannelToShelfEnvironChannelInfo.get(nodeName));
			mapNodeToChannelToOrderedSASShelfStack.put(nodeName,
					stackTypeToChannelNameToOrderedDiskShelfStack.get(VerifyCablingUtils.StackType.SAS));
			mapNodeToChannelToFCShelfStack.put(nodeName, stackTypeToChannelNameToOrderedDiskShelfStack.get(VerifyCablingUtils.StackType.FC));
		}
	}

	/**
	 * Runs SAS and FC compatibility checks for each node over the ordered stacks and adds one
	 * entry per failing kind, or a single success entry when none failed.
	 */
	private void verifyShelvesAreComaptible(Map<String, String> nodeNameToControllerNameMap)
			throws JobManagerException, TransitionOperationException {
		final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList = new ArrayList<>();
		final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList = new ArrayList<>();

		for (final String nodeName : nodeNameToControllerNameMap.keySet()) {
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap = getChannelToOrderedSASShelfStacksMap(
					nodeName);
			final Map<String, DiskShelfStack> channelToFCShelfStacksMap = getChannelToFCShelfStacksMap(nodeName);
			verifyShelvesAreCompatible(nodeName, channelToOrderedSASShelfStacksMap, channelToFCShelfStacksMap,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList,
					failureSasShelvesAreHavingMultipleTransitionACRList,
					failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList, failureFCShelvesAreNotCompatibleACRList,
					failureFCShelvesAreNotSupportedACRList);
		}

		// Any of the five failure kinds clears the overall success entry.
		boolean failureOccured = false;

		if (CollectionUtils.isNotEmpty(failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_SUPPORTED,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureSasShelvesAreHavingMultipleTransitionACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MULTIPLE_TRANSITION_OF_SPEED,
					failureSasShelvesAreHavingMultipleTransitionACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList)) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_SAS_SHELVES_ARE_NOT_COMPATIBLE_DUE_TO_MIX_OF_IOM12_WITH_OTHER_SPEED_PORTS,
					failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureFCShelvesAreNotCompatibleACRList)) {
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_COMPATIBLE,
					failureFCShelvesAreNotCompatibleACRList);
			failureOccured = true;
		}

		if (CollectionUtils.isNotEmpty(failureFCShelvesAreNotSupportedACRList)) {
			resultContainer.addResultEntry(
					CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_FAILURE_SOME_FC_SHELVES_ARE_NOT_SUPPORTED,
					failureFCShelvesAreNotSupportedACRList);
			failureOccured = true;
		}

		if (failureOccured == false) {
			final CftVerifyResultContainer resultContainer = getResultContainer();
			getResultContainer().getResultTypes();
			resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_SHELF_COMPATIBILITY_SUCCESS_ALL);
		}
	}

	/**
	 * MapUtils.isNotEmpty treats a null stack map as empty, so a node with no SAS or no FC stacks
	 * skips that part.
	 */
	private void verifyShelvesAreCompatible(final String nodeName,
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap,
			final Map<String, DiskShelfStack> channelToFCShelfStacksMap,
			final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList,
			final List<AffectedCommonResource> failureSasShelvesAreMixOfIOM12WithOtherSpeedPortsACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList) {
		// SAS Verification.
		if (MapUtils.isNotEmpty(channelToOrderedSASShelfStacksMap)) {
			// SAS speed checks run only when the shared unsupported list is still empty; that list
			// is shared by all nodes, so unsupported shelves on an earlier node also skip these
			// checks for later nodes.
			verifySasShelvesAreSupportedOnTargetNodePlatform(nodeName, channelToOrderedSASShelfStacksMap,
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList);

			// means all shelves are supported.
			if (CollectionUtils.isEmpty(failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList)) {
				for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToOrderedSASShelfStacksMap
						.entrySet()) {
					final DiskShelfStack stack = channelToStackEntry.getValue();
					verifyShelvesAreCompatibleSAS(nodeName, stack,
							failureSasShelvesAreHavingMultipleTransitionACRList,
							failureSasShelvesAreMixOfIOM12WithOtherSpeedPortsACRList);
				}
			}
		}

		// FC Verification.
		if (MapUtils.isNotEmpty(channelToFCShelfStacksMap)) {
			for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToFCShelfStacksMap.entrySet()) {
				final DiskShelfStack stack = channelToStackEntry.getValue();
				verifyShelvesAreCompatibleFC(nodeName, stack, failureFCShelvesAreNotCompatibleACRList,
						failureFCShelvesAreNotSupportedACRList);
			}
		}
	}

	/**
	 * Flags every IOM3 shelf on each SAS stack when the node's model is one the platform utility
	 * marks as not supporting IOM3.
	 */
	private void verifySasShelvesAreSupportedOnTargetNodePlatform(final String nodeName,
			final Map<String, DiskShelfStack> channelToOrderedSASShelfStacksMap,
			final List<AffectedCommonResource> failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList) {
		final String targetNodePlatform = mapNodeNameToNodeInfo.get(nodeName).getNodeModel();
		// Check whether target platform supports IOM3 shelves.
		if (OnTapCftCModePlatformUtil.isIOM3NotSupported(targetNodePlatform)) {
			for (final Map.Entry<String, DiskShelfStack> channelToStackEntry : channelToOrderedSASShelfStacksMap
					.entrySet()) {
				final DiskShelfStack stack = channelToStackEntry.getValue();
				final List<AffectedObject> failureAOSasIOM3ShelfDetails = new ArrayList<>();
				final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
				if (CollectionUtils.isNotEmpty(diskShelfLL)) {
					final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
					while (listIterator.hasNext()) {
						final DiskShelf currentDiskShelf = listIterator.next();
						// The type comparison ignores case, so "iom3" also matches.
						if (StringUtils.equalsIgnoreCase("IOM3", currentDiskShelf.getShelfType())) {
							failureAOSasIOM3ShelfDetails
									.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
						}
					}
				}
				if (CollectionUtils.isNotEmpty(failureAOSasIOM3ShelfDetails)) {
					// The channel name for the resource is taken from the stack's controller head.
					final String channelName = stack.getControllerHead().getChannelName();
					failureSasShelvesAreNotSupportedOnTargetNodePlatformACRList
							.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(
									getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
									failureAOSasIOM3ShelfDetails));
				}
			}
		}

	}

	/**
	 * Runs the mix check first and the transition check only when there is no mix, so a stack is
	 * reported for at most one of the two.
	 */
	private void verifyShelvesAreCompatibleSAS(final String nodeName, final DiskShelfStack stack,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMultipleTransitionACRList,
			final List<AffectedCommonResource> failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList) {
		final List<AffectedObject> failureAOSasMultipleTransition = new ArrayList<>();
		final List<AffectedObject> failureAOSasMixOfIOM12WithOtherSpeedPorts = new ArrayList<>();
		checkMixOfIOM12WithLessSpeedPorts(stack, failureAOSasMixOfIOM12WithOtherSpeedPorts);

		// It won't throw up the issue of multiple transitions when there is a mix of IOM12 &
		// other speed ports.
		if (CollectionUtils.isEmpty(failureAOSasMixOfIOM12WithOtherSpeedPorts)) {
			checkMultipleTransitionOfSASPortSpeed(stack, failureAOSasMultipleTransition);
		}

		// Filling list of affected resources for result container
		final String channelName = stack.getControllerHead().getChannelName();
		// Both failure kinds use the same channel-keyed resource for the stack.
		if (CollectionUtils.isNotEmpty(failureAOSasMultipleTransition)) {
			failureSasShelvesAreHavingMultipleTransitionACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
							failureAOSasMultipleTransition));
		}

		if (CollectionUtils.isNotEmpty(failureAOSasMixOfIOM12WithOtherSpeedPorts)) {
			failureSasShelvesAreHavingMixOfIOM12WithOtherSpeedPortsACRList.addAll(
					AffectedResourceUtils.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_SAS),
							failureAOSasMixOfIOM12WithOtherSpeedPorts));
		}

	}

	/**
	 * When the stack holds at least one IOM12 shelf and at least one shelf of any other type,
	 * every shelf of the stack is flagged.
	 */
	private void checkMixOfIOM12WithLessSpeedPorts(final DiskShelfStack stack,
			final List<AffectedObject> failureAOSasMixOfIOM12WithOtherSpeedPorts) {
		final List<AffectedObject> genericAOList = new ArrayList<>();
		boolean iom12Found = false;
		boolean otherSpeedPortFound = false;
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
		if (CollectionUtils.isNotEmpty(diskShelfLL)) {
			final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
			while (listIterator.hasNext()) {
				final DiskShelf currentDiskShelf = listIterator.next();
				genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
				// Matching ignores case; any type other than IOM12, including blank, counts as
				// another speed.
				if (StringUtils.equalsIgnoreCase("IOM12", currentDiskShelf.getShelfType())) {
					iom12Found = true;
				} else {
					otherSpeedPortFound = true;
				}
			}
		}
		if (iom12Found && otherSpeedPortFound) {
			failureAOSasMixOfIOM12WithOtherSpeedPorts.addAll(genericAOList);
		}

	}

	/**
	 * Counts how many times the shelf type changes walking the stack in order; more than one
	 * change flags all shelves of the stack.
	 */
	private void checkMultipleTransitionOfSASPortSpeed(final DiskShelfStack stack,
			final List<AffectedObject> failureAOSasMultipleTransition) {
		final List<AffectedObject> genericAOList = new ArrayList<>();
		// Starting at -1 marks that no shelf has been seen, so the first shelf sets the count to 0
		// without counting a change.
		int speedTransitionCount = -1;
		String lastShelfType = "";
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();

		final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
		while (listIterator.hasNext()) {
			final DiskShelf currentDiskShelf = listIterator.next();
			genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
			if (speedTransitionCount == -1) {
				speedTransitionCount = 0;
			} else {
				if (!StringUtils.equals(lastShelfType, currentDiskShelf.getShelfType())) {
					speedTransitionCount++;
				}
			}
			lastShelfType = currentDiskShelf.getShelfType();
		}

		// Example: IOM6, IOM6, IOM3 gives 1 change and passes; IOM6, IOM3, IOM6 gives 2 and fails.
		// An empty stack leaves -1 and passes.
		if (speedTransitionCount > 1) {
			failureAOSasMultipleTransition.addAll(genericAOList);
		}
	}

	/**
	 * An FC stack passes only when all its shelves share one type and that type is esh4 or at-fcx.
	 */
	private void verifyShelvesAreCompatibleFC(final String nodeName, final DiskShelfStack stack,
			final List<AffectedCommonResource> failureFCShelvesAreNotCompatibleACRList,
			final List<AffectedCommonResource> failureFCShelvesAreNotSupportedACRList) {
		final List<AffectedObject> failureAOFcNotCompatible = new ArrayList<>();
		final List<AffectedObject> failureAOFcNotSupported = new ArrayList<>();
		final List<AffectedObject> genericAOList = new ArrayList<>();
		final Set<String> shelfTypeSet = new HashSet<>();
		final LinkedList<DiskShelf> diskShelfLL = stack.getDiskShelvesLL();
		final ListIterator<DiskShelf> listIterator = diskShelfLL.listIterator();
		while (listIterator.hasNext()) {
			final DiskShelf currentDiskShelf = listIterator.next();
			shelfTypeSet.add(currentDiskShelf.getShelfType());
			genericAOList.add(getAOForShelfCompatibility(EObjectType.DISK_SHELF_INFO_CMODE, currentDiskShelf));
		}

		// Matching is exact and case-sensitive; a single type such as "ESH4" is reported as not
		// supported.
		if (shelfTypeSet.size() == 1) {
			if (!(shelfTypeSet.contains("esh4") || shelfTypeSet.contains("at-fcx"))) {
				failureAOFcNotSupported.addAll(genericAOList);
			}
		} else if (shelfTypeSet.size() != 0) {
			// Two or more types in one stack fail as not compatible, whatever the types are; an
			// empty stack adds nothing.
			failureAOFcNotCompatible.addAll(genericAOList);
		}

		// Filling list of affected resources for result container
		final String channelName = stack.getControllerHead().getChannelName();
		if (CollectionUtils.isNotEmpty(failureAOFcNotCompatible)) {
			failureFCShelvesAreNotCompatibleACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_FC),
							failureAOFcNotCompatible));
		}

		if (CollectionUtils.isNotEmpty(failureAOFcNotSupported)) {
			failureFCShelvesAreNotSupportedACRList.addAll(AffectedResourceUtils
					.getConsolidatedResourceSpecificARs(
							getACRForShelfCompatibility(nodeName, channelName, EObjectType.CHANNEL_INFO_FC),
							failureAOFcNotSupported));
		}

	}

	/**
	 * 
	 * @param objectType
	 *            EObjectType.DISK_SHELF_INFO_CMODE
	 * @param currentDiskShelf
	 * @return
	 */
	private AffectedObject getAOForShelfCompatibility(final EObjectType objectType,
			final DiskShelf currentDiskShelf) {
		// Shelf ID, module and detailed type of one shelf in a stack.
		final LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
		subaffectedObjectsMap.put("Sheld ID", currentDiskShelf.getShelfId().toString());
		subaffectedObjectsMap.put("Shelf Module", currentDiskShelf.getShelfModule());
		subaffectedObjectsMap.put("Shelf Type", getDetailedShelfType(currentDiskShelf.getShelfType()));
		return new AffectedObject(objectType, subaffectedObjectsMap);
	}

	/**
	 * The key label depends on the channel type: SAS stack or FC loop; any other type leaves the
	 * map empty.
	 */
	private AffectedCommonResource getACRForShelfCompatibility(final String nodeName, final String channelName,
			final EObjectType channelType) {
		final AffectedCommonResource acr = getACRForClusterNode(nodeName);
		final LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
		if (EObjectType.CHANNEL_INFO_SAS.equals(channelType)) {
			keyValuePair.put("SAS Stack Channel", channelName);
		} else if (EObjectType.CHANNEL_INFO_FC.equals(channelType)) {
			keyValuePair.put("FC Loop Channel", channelName);
		}
		acr.setKeyValuePair(keyValuePair);
		return acr;
	}

	/**
	 * Returns null for a node the collection step did not fill, such as in non-hardware mode.
	 */
	private Map<String, VerifyCablingUtils.StackType> getChannelToStackTypeMap(final String nodeName) {
		return this.mapNodeNameToChannelToStackType.get(nodeName);
	}

	/**
	 * Empty map lookups until generateOrderedStackMap has run.
	 */
	private Map<String, DiskShelfStack> getChannelToOrderedSASShelfStacksMap(final String nodeName) {
		return this.mapNodeToChannelToOrderedSASShelfStack.get(nodeName);
	}

	private Map<String, DiskShelfStack> getChannelToFCShelfStacksMap(final String nodeName) {
		return this.mapNodeToChannelToFCShelfStack.get(nodeName);
	}

	/**
	 * Filters the node's channel-to-shelf-ID map down to SAS channels, in the form the SAS
	 * uniqueness check merges.
	 */
	private Map<String, Set<String>> getOnlySASShelves(final String nodeName) {
		return VerifyCablingUtils.getOnlySASShelves(this.mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName),
				this.mapNodeNameToChannelToStackType.get(nodeName));
	}

	/**
	 * Keeps the per-channel layout for FC channels, since FC uniqueness is checked per channel.
	 */
	private Map<String, Map<String, Set<String>>> getOnlyFCShelves(final String nodeName) {
		return VerifyCablingUtils.getOnlyFCShelves(this.mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName),
				this.mapNodeNameToChannelToStackType.get(nodeName));
	}

	private boolean isCablingVerifyOperation() {
		return TransitionOperation.VERIFY_CABLING == getOperation();
	}

	/**
	 * The step marker is set only when this run is the cabling verify operation; under any other
	 * operation the steps run without updating it.
	 */
	private void setCurrentStep(final OperationStep currentStep) throws JobManagerException {
		if (isCablingVerifyOperation()) {
			getJob().setCurrentStep(currentStep);
		}
	}

}
