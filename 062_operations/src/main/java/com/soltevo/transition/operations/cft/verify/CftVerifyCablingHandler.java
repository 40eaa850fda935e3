package com.soltevo.transition.operations.cft.verify;
import com.soltevo.ontap.api.ses.ShelfEnvironChannelInfo;
import com.soltevo.ontap.api.ses.ShelfInfo;
import com.soltevo.ontap.api.storageadapter.AdapterDetailInfo;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.ontap.api.system.NodeDetailsInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.CftOnTapCDotOps;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.verify.utils.DiskShelfStack;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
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
import java.util.LinkedHashMap;
import java.util.List;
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
  private CftOnTapCDotOps onTapCDotOps;

  // Required maps for storing information collected from 7Mode/Cluster Systems or derived from collected info.
  private final Map<String, String> mapNodeUidToNodeName = new HashMap<>();
  private final Map<String, String> mapNodeNameToControllerName = new HashMap<>();
  private final Map<String, NodeDetailsInfo> mapNodeNameToNodeInfo = new HashMap<>();
  private final Map<String, StorageCollectCftInfo> mapControllerNameToCollectedStorageInfo7Mode = new HashMap<>();
  private final Map<String, StorageCollectCModeInfo> mapNodeNameToCollectedStorageInfoCMode = new HashMap<>();
  private final Map<String, Map<String, List<StorageShelfInfo>>> mapNodeNameToChannelToStorageShelfList = new HashMap<>();
  private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToShelfUidToShelfInfoList = new HashMap<>();
  private final Map<String, Map<String, ShelfEnvironChannelInfo>> mapNodeNameToChannelToShelfEnvironChannelInfo = new HashMap<>();
  private final Map<String, Map<String, AdapterDetailInfo>> mapNodeNameToChannelToAdapterDetailInfo = new HashMap<>();
  private final Map<String, Map<String, StorageDiskInfo>> mapNodeNameToDiskIdToDiskInfo = new HashMap<>();
  private final Map<String, Map<String, VerifyCablingUtils.StackType>> mapNodeNameToChannelToStackType = new HashMap<>();
  private final Map<String, Map<String, List<ShelfInfo>>> mapNodeNameToChannelToShelfInfoList = new HashMap<>();
  private final Map<String, Map<String, Map<String, Set<String>>>> mapNodeNameToChannelToShelfIdToShelfUidSet = new HashMap<>();

  private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToOrderedSASShelfStack = new HashMap<>();
  private final Map<String, Map<String, DiskShelfStack>> mapNodeToChannelToFCShelfStack = new HashMap<>();

  //Hidden option and implicit logic based variables
  private transient boolean hardwareMode = true;
  private transient boolean skipVerify;
  private transient boolean skipOwnershipChecks;

  public CftVerifyCablingHandler(
      TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
      TransitionCftCModeInfoCache cModeInfoCache,
      TransitionJobHandle transitionJobHandle,
      TransitionOperation transitionOperation) throws TransitionMessagesException, TransitionSessionException {

    super(transitionCftOperationsInfoCache, cModeInfoCache, transitionJobHandle, transitionOperation);
    // Maps are seeded from the project cache for exactly two nodes. Each node name maps to its
    // controller IP, which later steps use to pair a node with its 7-Mode controller.
    mapNodeUidToNodeName.put(getProjectCache().getNodeUuid1(), getProjectCache().getNodeName1());
    mapNodeUidToNodeName.put(getProjectCache().getNodeUuid2(), getProjectCache().getNodeName2());
    mapNodeNameToControllerName.put(getProjectCache().getNodeName1(), getProjectCache().getControllerIP1());
    mapNodeNameToControllerName.put(getProjectCache().getNodeName2(), getProjectCache().getControllerIP2());

    // In vsim mode, hardwareMode is false, so only cluster disk collection and the disk visibility
    // and ownership checks run.
    if (TransitionEnvironmentProperties.getInstance().isVsimModeEnabledForCFTOperations()) {
      LOGGER.debug(getProjectCache().getProjectName()
          + ": Skipping cabling checks in as we are in vsim mode");
      hardwareMode = false;
    }
    // The hidden skip option makes execute return at once. skipOwnershipChecks is then left at its
    // default of false because it is never read.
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
    if (skipVerify) {
      return;
    }
    doVerifyChecks();
  }

  private void addResultsToJob() throws JobManagerException, TransitionMessagesException {
    getResultContainer().print(super.getJob());
  }

  private CftVerifyResultContainer getResultContainer() {
    return resultContainer;
  }

  private void initializeResultContainer() throws TransitionMessagesException {
    this.resultContainer = new CftVerifyResultContainer(
        MigrationType.CFT);
  }

  /**
   * Runs the fixed list of verify steps one by one.
   */
  public void doVerifyChecks() throws TransitionException {

    onTapCDotOps = getProjectCache().getCftOnTapCDotOps();
    StorageCollect7ModeControllersPojo collected7ModeStoragePojo  = StorageCta7ModeUtils.retriveStorageCollectConfig(getProjectCache().getProjectName());
    StorageCollectCModeControllersPojo collectedCModeStoragePojo = StorageCtaCModeUtils.retriveStorageCollectCModeConfig(getProjectCache().getProjectName());

    // The 7-Mode data is keyed by controller IP but looked up by controller UUID. The C-Mode data
    // is keyed by node name but looked up by node UUID. A UUID that was not collected stores a
    // null value.
    mapControllerNameToCollectedStorageInfo7Mode.put(getProjectCache().getControllerIP1(), collected7ModeStoragePojo.getStorageCollectControllesMap().get(getProjectCache().getControllerUuid1()));
    mapControllerNameToCollectedStorageInfo7Mode.put(getProjectCache().getControllerIP2(), collected7ModeStoragePojo.getStorageCollectControllesMap().get(getProjectCache().getControllerUuid2()));
    mapNodeNameToCollectedStorageInfoCMode.put(getProjectCache().getNodeName1(), collectedCModeStoragePojo.getStorageCollectCModeInfoMap().get(getProjectCache().getNodeUuid1()));
    mapNodeNameToCollectedStorageInfoCMode.put(getProjectCache().getNodeName2(), collectedCModeStoragePojo.getStorageCollectCModeInfoMap().get(getProjectCache().getNodeUuid2()));

    // Step 1: Retrieve information concerning C-Mode nodes as well as disk information
    // We do this as a separate step and store relevant information for further processing.
    initializeResultContainer();
    try {
      setCurrentStep(OperationStep.VERIFY_COLLECTING_STORAGE_CONFIGURATION_FROM_CLUSTER);
      collectcDotStorageConfiguration();
    } finally {
      addResultsToJob();
    }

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
      // Steps 2 to 4 gate the rest of the run: any error reported so far terminates the job before
      // the next step.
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
    try {
      setCurrentStep(OperationStep.VERIFY_DISK_VISIBILITY);
      verifyClusterDiskVisibility(mapNodeNameToControllerName);
      if (hardwareMode) {
        verifyDiskInfoSanity(mapNodeNameToControllerName);
      }
      verify7ModeDiskVisibilityToBothNodes(getProjectCache().getControllerIP1(),
                                           getProjectCache().getNodeName1(),
                                           getProjectCache().getNodeName2());
      verify7ModeDiskVisibility(mapNodeNameToControllerName);
      // Step6: Verify Disk Ownership is correctly set on the Cluster,
      // unless ownership checks are skipped or earlier disk checks reported errors
      if (!skipOwnershipChecks && !getResultContainer().hasErrorResultEntries()) {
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

      // The ordered SAS and FC stack maps are built here because step 11 uses them. This call must
      // stay before the compatibility check.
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

    List<AffectedObject> failureAdapterInfoUnavailableAO = new ArrayList<AffectedObject>();
    List<AffectedObject> failureShelfEnvironChannelInfoUnavailableAO = new ArrayList<AffectedObject>();

    // The loop runs once per node name of the HA pair, as seeded in the constructor. If both node
    // UUIDs are equal, the second put replaces the first and only one node is collected.
    for (String nodeName : this.mapNodeUidToNodeName.values()) {
      try {
        if (hardwareMode) {
          mapNodeNameToNodeInfo.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName));
          this.mapNodeNameToShelfUidToShelfInfoList.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchShelfUuidToShelfInfoListMap(nodeName));
          Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageShelfInfoPerChannel(nodeName);
          mapNodeNameToChannelToStorageShelfList.put(nodeName, mapChannelToStorageShelfInfoList);
          // The channel list is taken from the storage shelf listing, so channels without shelves
          // are never queried for adapter or environment info.
          List<String> channelList = new ArrayList<String>(mapChannelToStorageShelfInfoList.keySet());
          Map<String, AdapterDetailInfo> channelToAdapterDetailInfoMap = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchAdapterDetailInfo(nodeName, channelList);
          mapNodeNameToChannelToAdapterDetailInfo.put(nodeName, channelToAdapterDetailInfoMap);
          // Every channel that has shelves must also have adapter details. If any is missing, each
          // one is recorded as an affected object and the node's collection stops with a
          // TransitionSessionException, handled by the catch below.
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
            // The message ends with "the following adapters" because the adapter names are
            // attached to the result entry as affected objects in the TransitionSessionException
            // handler.
            throw new TransitionSessionException(0, "Adapter information is not available for the following adapters.");
          }

          // Get the shelf environment channel info from respective channel
          Map<String, ShelfEnvironChannelInfo> mapChannelToShelfEnvironChannelInfo = this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchShelfEnvironChannelInfo(nodeName, channelList);
          mapNodeNameToChannelToShelfEnvironChannelInfo.put(nodeName, mapChannelToShelfEnvironChannelInfo);
          // Same rule for shelf environment channel info: every channel from the storage shelf
          // listing must have an entry, or collection for this node stops before the stack type
          // and shelf maps are built.
          if (!mapChannelToShelfEnvironChannelInfo.keySet().containsAll(channelList)) {
            List<String> channelsWithNoShelfEnvironInfo = new ArrayList<String>();
            for (String channelName : channelList) {
              if (!mapChannelToShelfEnvironChannelInfo.keySet().contains(channelName)) {
                channelsWithNoShelfEnvironInfo.add(channelName);
                // These affected objects are built with getAOForAdapterInfoNotAvailable, so they
                // are labelled "Adapter Name" even though they name channels.
                failureShelfEnvironChannelInfoUnavailableAO.add(getAOForAdapterInfoNotAvailable(EObjectType.ADAPTER_NAME, channelName));
              }
            }

            LOGGER.error("Following channels of target cluster node: '"
                + nodeName + "' do not have shelf environment channel information: " + StringUtils.join(channelsWithNoShelfEnvironInfo, ','));
            throw new TransitionSessionException(0, "Shelf environment channel information is not available for the following channels.");
          }

          // Compute and get channel to stack type map
          Map<String, VerifyCablingUtils.StackType> mapChannelToStackType = VerifyCablingUtils.getChannelToStackTypeMap(mapChannelToStorageShelfInfoList);
          mapNodeNameToChannelToStackType.put(nodeName, mapChannelToStackType);
          // The stack, shelf ID and shelf UID maps are derived from the shelf info fetched just
          // above for this node. The fetch must stay before these calls or they would read a
          // missing entry.
          Map<String, List<ShelfInfo>> mapChannelToShelfInfoList = VerifyCablingUtils.getChannelToShelfStackMap(nodeName, this.mapNodeNameToShelfUidToShelfInfoList.get(nodeName));
          mapNodeNameToChannelToShelfInfoList.put(nodeName, mapChannelToShelfInfoList);
          Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet = VerifyCablingUtils.getChannelToShelfIdToShelfUidMap(this.mapNodeNameToShelfUidToShelfInfoList.get(nodeName), nodeName);
          mapNodeNameToChannelToShelfIdToShelfUidSet.put(nodeName, mapChannelToShelfIdToShelfUidSet);
        }
        // Collected outside the hardware check so that disk configurations
        // are available in non-hardware environments too.
        mapNodeNameToDiskIdToDiskInfo.put(nodeName, this.onTapCDotOps.getOnTapCDotOps().getOnTapStorageCModeControllerOps().fetchStorageDiskInfo(nodeName));

      } catch (ZapiExecutionException e) {
        LOGGER.error("Zapi exception occurred while collecting storage configuration from target cluster node: '"
            + nodeName + "'. Exception: " + e);
        getResultContainer().addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_FETCHING_STORAGE_INFO_FROM_CLUSTER_ZAPI_EXCEPTION_WHILE_FETCHING_INFO,
                                            getACRForClusterNode(nodeName).withException(e));
        // Any ZAPI failure on a node records a result entry and terminates the job, so later nodes
        // and steps depend on how terminateJob ends the run.
        getJob().terminateJob();
      } catch (TransitionSessionException e) {
        LOGGER.error("TransitionSessionException occurred while collecting storage configuration from target cluster node: '"
            + nodeName + "'. Exception: " + e);
        AffectedCommonResource tempAcr = getACRForClusterNode(nodeName).withException(e);
        // If both lists are non-empty, the second setAffectedObjects call replaces the first, so
        // only the shelf environment channels are reported. The lists are declared outside the
        // loop, so entries from an earlier node are reported again for a later one.
        if (CollectionUtils.isNotEmpty(failureAdapterInfoUnavailableAO)) {
          tempAcr.setAffectedObjects(failureAdapterInfoUnavailableAO);
        }
        if (CollectionUtils.isNotEmpty(failureShelfEnvironChannelInfoUnavailableAO)) {
          tempAcr.setAffectedObjects(failureShelfEnvironChannelInfoUnavailableAO);
        }
        
        
        CftVerifyResultContainer resultContainer = getResultContainer();
        // This return value is not used. The entry is added through the container fetched on the
        // line above, which is the same object.
        getResultContainer().getResultTypes();
        
        resultContainer.addResultEntry(CftVerifyResultContainer.ResultType.VERIFY_FETCHING_STORAGE_INFO_FROM_CLUSTER_ZAPI_EXCEPTION_WHILE_FETCHING_INFO,tempAcr);
        getJob().terminateJob();
      }
    }
  }

  /**
   * Builds one affected object per C-Mode disk whose shelf or bay info is empty. It returns an
   * empty list when the C-Mode disk map or the UID set is empty.
   */
  private List<AffectedObject> createAOsForDiskInfoNotShowingShelfOrBayInfo(Set<String> diskUidSetHavingEmptyShelfOrBayInfo,
      Map<String, StorageDiskInfo> currentDiskIdToDiskInfoCModeNodeMap,
      Map<String, StorageDiskInfo> collectedDiskConfigInfo7Mode,
      Map<String, StorageDiskInfo> collectedPartnerDiskConfigInfo7Mode) {
    List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
    if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap) && CollectionUtils.isNotEmpty(diskUidSetHavingEmptyShelfOrBayInfo)) {
      for (String diskUid : diskUidSetHavingEmptyShelfOrBayInfo) {
        // A disk counts as 7-Mode if its UID appears in the collected disk config of either
        // controller of the pair.
        Boolean is7ModeDisk = collectedDiskConfigInfo7Mode.containsKey(diskUid) || collectedPartnerDiskConfigInfo7Mode.containsKey(diskUid);
        // Every UID in the set must be a key of the C-Mode disk map, and each disk must carry
        // inventory info; otherwise the lines below dereference null.
        StorageDiskInfo diskInfo = currentDiskIdToDiskInfoCModeNodeMap.get(diskUid);
        // LinkedHashMap keeps the key order, so the fields are shown as name, serial number, then
        // the 7-Mode flag.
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

  private AffectedObject getAOForAdapterInfoNotAvailable(EObjectType objectType, String adapterName) {
    LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<String, String>();
    subaffectedObjectsMap.put("Adapter Name", adapterName);
    return new AffectedObject(objectType, subaffectedObjectsMap);
  }

}
