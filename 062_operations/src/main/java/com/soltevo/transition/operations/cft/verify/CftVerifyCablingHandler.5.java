/*
 * Verifies the disk and shelf layout of cluster nodes during a transition and records each outcome
 * in the result container. Disk ownership on a node is checked against the ownership collected
 * from the source system: correctly owned disks are grouped per node, and wrongly owned ones are
 * collected so their ownership can later be removed with forced ZAPI calls. Shelf checks use the
 * two node-keyed maps: one validates FC shelf IDs loop by loop, the other checks that SAS and FC
 * shelf IDs are unique across a pair of nodes. A node missing from either map adds nothing to the
 * shelf results.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.disk.DiskSanownRemoveOwnershipRequest;
import com.soltevo.ontap.api.storagedisk.StorageDiskInfo;
import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.CftOnTapCDotOps;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;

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
 * Operation for CFT verify cabling.
 * 
 */
public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(CftVerifyCablingHandler.class);

    private CftVerifyResultContainer resultContainer;

    /**
     * Gives access to the ZAPI runner that removeDiskOwnership uses to send the disk-ownership
     * removal requests to the cluster.
     */
    private CftOnTapCDotOps         onTapCDotOps;

    // Node-name to channel to shelf-list mapping
    private final Map<String, Map<String, List<StorageShelfInfo>>> mapNodeNameToChannelToStorageShelfList = new HashMap<String, Map<String, List<StorageShelfInfo>>>();

    // Mapping of Node-name to Map of channel to Map of shelf-id to set of shelf
    // UIDs
    private final Map<String, Map<String, Map<String, Set<String>>>> mapNodeNameToChannelToShelfIdToShelfUidSet = new HashMap<String, Map<String, Map<String, Set<String>>>>();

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
        // An empty or null map of current disks on the node ends the method at once, so nothing is
        // added to either output collection.
        if (MapUtils.isNotEmpty(currentDiskIdToDiskInfoCModeNodeMap)) {
            // Only disks that also appear in the collected source-system map are examined; disks
            // present only on the target side are ignored.
            Set<String> collected7ModeDiskId = collectedDiskIdToDiskInfo7ModeMap.keySet();

            List<AffectedObject> alreadyOwnedCorrectAO = new ArrayList<AffectedObject>();
            for (Map.Entry<String, StorageDiskInfo> diskEntry : currentDiskIdToDiskInfoCModeNodeMap.entrySet()) {
                String diskId = diskEntry.getKey();

                // if the disk is one of the disk collected
                if (collected7ModeDiskId.contains(diskId)) {

                    StorageDiskInfo diskInfo = diskEntry.getValue();

                    // The owner ID stays null if either the ownership info or its owner node ID is
                    // missing, and such a disk is skipped below.
                    Long currentOwnerSystemId = null;
                    if (diskInfo.getDiskOwnershipInfo() != null
                            && diskInfo.getDiskOwnershipInfo().getOwnerNodeId() != null) {
                        currentOwnerSystemId = diskInfo.getDiskOwnershipInfo().getOwnerNodeId();
                    }

                    if (currentOwnerSystemId == null) {
                        // disk has no owner currently
                        continue;
                    }

                    // The collected entry for this disk must carry ownership info with a non-null
                    // owner node ID, because both are dereferenced directly here.
                    Long diskOwnerIdFrom7ModeCollectedInfo = collectedDiskIdToDiskInfo7ModeMap.get(diskId)
                            .getDiskOwnershipInfo().getOwnerNodeId();

                    // Maps the disk's source-system owner ID to its node mapping, which gives the
                    // UUID of the cluster node that should own the disk.
                    NodeMappingInfo targetOwnerNeedsToBe = getProjectCache()
                            .getNodeMappingInfoBy7ModeSystemId(diskOwnerIdFrom7ModeCollectedInfo.toString());
                    String diskOwnerIdCModeNeedsToBe = targetOwnerNeedsToBe.getNodeUuid();

                    // Looked up by node name on every disk iteration; the result depends only on
                    // nodeName, so it is the same each time.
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
                // All correctly owned disks of one node go into a single resource entry for that
                // node, and it is added only when at least one disk qualified.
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

            // Each disk is sent in its own request, so a ZAPI failure on one disk is recorded and
            // the loop continues with the next disk.
            StorageDiskInfo diskInfo = diskEntry.getValue();

            List<String> diskList = new ArrayList<String>();
            diskList.add(diskInfo.getDiskName());
            try {
                DiskSanownRemoveOwnershipRequest removeRequest = new DiskSanownRemoveOwnershipRequest();
                removeRequest.setDiskList(diskList);
                // Force is set so that ownership is removed even if the disk is currently owned.
                removeRequest.setForce(true);
                // A ZapiExecutionException is caught per disk below, but any other exception
                // thrown here, such as CredentialBankException, ends the loop and leaves only the
                // results gathered so far in the lists.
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

    private AffectedObject getAOForDiskOwnership(StorageDiskInfo storageDiskInfo) {
        // A LinkedHashMap keeps the display order name, serial number, shelf, owner. Inventory
        // info and ownership info must both be non-null, since both are dereferenced.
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
        // Success and failure resources are gathered across all nodes first, so that a single
        // result entry can be written for the whole check.
        List<AffectedCommonResource> successValidShelfIdACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureInValidShelfIdACRList = new ArrayList<AffectedCommonResource>();

        // We need to verify node by node. So looping thru nodes-list
        for (String nodeName : nodeNameToControllerNameMap.keySet()) {
            // Is null for a node that has no shelf data; the FC check then does nothing for that
            // node.
            Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList = mapNodeNameToChannelToStorageShelfList
                    .get(nodeName);

            Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap = getChannelToStackTypeMap(nodeName);

            verifyShelfIdsAreValidForFC(nodeName, mapChannelToStorageShelfInfoList, channelToStackTypeMap,
                    successValidShelfIdACRList, failureInValidShelfIdACRList);
        }

        // Any failure yields one failure entry, and the successes are not reported. With no
        // failures, a success entry is written only if something was validated, so a run with no
        // FC shelves adds no entry at all.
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
        // Goes through each channel of the node; channels with an empty shelf list are passed
        // over.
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
                            // A blank shelf ID is counted as neither valid nor invalid, so that
                            // shelf drops out of the results entirely.
                            if (StringUtils.isNotBlank(shelfId)) {
                                try {
                                    int parseShelfId = Integer.parseInt(shelfId);
                                    // FC shelf IDs must parse to an integer from 1 to 7 inclusive:
                                    // "3" passes, while "0" and "8" fail.
                                    if (parseShelfId >= 1 && parseShelfId <= 7) {
                                        // FC shelf ID is valid
                                        successAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                                storageShelfInfo.getShelfUid(), shelfId));
                                    } else {
                                        // Stored as uid:id for the debug log only. For example,
                                        // UID "u1" with ID "9" is logged as "u1:9".
                                        invalidShelfIdList.add(storageShelfInfo.getShelfUid() + ':' + shelfId);
                                        failureAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                                storageShelfInfo.getShelfUid(), shelfId));
                                    }
                                } catch (NumberFormatException e) {
                                    // An ID that is not numeric, such as "A1", is treated like an
                                    // out-of-range ID and reported as a failure.
                                    invalidShelfIdList.add(storageShelfInfo.getShelfUid() + ':' + shelfId);
                                    failureAO.add(getAOForShelfIdValidityFC(EObjectType.DISK_SHELF_INFO_CMODE,
                                            storageShelfInfo.getShelfUid(), shelfId));
                                }
                            }
                        }
                        // Logged for every FC channel, even when the invalid list is empty.
                        LOGGER.debug("FC loop : '" + channel
                                + "' has following shelves with invalid ID (shelf-uid:shelf-id) : "
                                + StringUtils.join(invalidShelfIdList, ','));

                        // Add loop level ACR object to successList & failure
                        // list
                        if (CollectionUtils.isNotEmpty(successAO)) {
                            // Successes and failures each get a separate ACR for this node and
                            // channel, so one loop can appear in both lists when it mixes valid
                            // and invalid IDs.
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
        // Shelf ID is inserted before Shelf UID so that the pair is shown in that order.
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    private AffectedCommonResource getACRForShelfIdValidityFC(String nodeName, String channel) {
        // Starts from the node's ACR and adds the FC loop channel as a key-value pair, so that
        // results for different loops on one node stay apart.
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
        List<AffectedCommonResource> successACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureSasACRList = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureFcACRList = new ArrayList<AffectedCommonResource>();
        Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap1 = getChannelToStackTypeMap(nodeName1);
        Map<String, VerifyCablingUtils.StackType> channelToStackTypeMap2 = getChannelToStackTypeMap(nodeName2);
        // Either map may be null if a node has no shelf data recorded; both are passed on to the
        // SAS and FC checks unchanged.
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet1 = mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName1);
        Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet2 = mapNodeNameToChannelToShelfIdToShelfUidSet.get(nodeName2);

        // SAS behavior
        List<AffectedCommonResource> successSasShelfIdUniqueACRList1 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> successSasShelfIdUniqueACRList2 = new ArrayList<AffectedCommonResource>();
        List<AffectedCommonResource> failureSasShelfIdNotUniqueACRList = new ArrayList<AffectedCommonResource>();
        // The SAS pass writes one success list per node plus one shared failure list, because a
        // conflict can involve shelves on both nodes.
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
        // The FC pass writes separate success and failure lists per node, and the failure lists
        // are then combined into one FC failure list.
        verifyShelfIdUniquenessForFC(nodeName1, nodeName2, mapChannelToShelfIdToShelfUidSet1,
                mapChannelToShelfIdToShelfUidSet2, channelToStackTypeMap1, channelToStackTypeMap2,
                successFcShelfIdUniqueACRList1, successFcShelfIdUniqueACRList2, failureFcShelfIdNotUniqueACRList1,
                failureFcShelfIdNotUniqueACRList2);
        successACRList.addAll(successFcShelfIdUniqueACRList1);
        successACRList.addAll(successFcShelfIdUniqueACRList2);
        failureFcACRList.addAll(failureFcShelfIdNotUniqueACRList1);
        failureFcACRList.addAll(failureFcShelfIdNotUniqueACRList2);

        // SAS and FC failures are reported as separate entries. The overall success entry is
        // written only when neither kind failed, even if no shelves were checked.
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
        Map<String, Set<String>> mapShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        Map<String, Set<String>> mapUniqueShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        Map<String, Set<String>> mapConflictingShelfIdToUidSetSAS = new HashMap<String, Set<String>>();
        // Builds a map from shelf ID to shelf UID set for each node, limited to SAS shelves,
        // before the two are merged.
        Map<String, Set<String>> mapshelfIdToUidSetSAS1 = getOnlySASShelves(nodeName1);
        Map<String, Set<String>> mapshelfIdToUidSetSAS2 = getOnlySASShelves(nodeName2);

        // Passing both maps through merge utility as presence of conflicting
        // shelf-id within one node also fails the condition
        VerifyCablingUtils.mergeMaps(mapShelfIdToUidSetSAS, mapshelfIdToUidSetSAS1);
        VerifyCablingUtils.mergeMaps(mapShelfIdToUidSetSAS, mapshelfIdToUidSetSAS2);

        for (Map.Entry<String, Set<String>> entry : mapShelfIdToUidSetSAS.entrySet()) {
            String shelfId = entry.getKey();
            Set<String> uidSet = entry.getValue();
            // A shelf ID with an empty UID set goes into neither map, so it is reported as neither
            // unique nor conflicting.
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
}
