/*
 * Checks how disk shelves are cabled to the channels of cluster nodes. It verifies that SAS shelf
 * IDs are unique across the two nodes of an HA pair and that FC shelf IDs are unique within each
 * channel of a node. It also checks that the number of shelves on each channel stays within its
 * stack type's maximum. Each finding becomes an AffectedObject, a row of ordered labelled values
 * for one shelf or channel. These rows are grouped under a node-level or cluster-level
 * AffectedCommonResource. The results go either into success and failure lists supplied by the
 * caller or, for the shelf count check, into the result container. The shelf count check reads
 * mapNodeNameToChannelToStorageShelfList, so that map must be filled for a node before the check
 * runs, or the node adds nothing.
 */
package com.soltevo.transition.operations.cft.verify;

import com.soltevo.ontap.api.storageshelf.StorageShelfInfo;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.verify.utils.VerifyCablingUtils.StackType;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer;
import com.soltevo.transition.operations.result.container.generated.CftVerifyResultContainer.ResultType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Uses inherited helpers for cluster and node resources, FC-only shelf maps, channel stack types
 * and the result container. The methods here only shape findings into rows and resources.
 */
public class CftVerifyCablingHandler extends TransitionCftVerifyCablingAbstractOp {

    private CftVerifyResultContainer resultContainer;
    
    //Per Node, Store a list of all the Shelves per channel in a stack list.
    private final Map<String, Map<String, List<StorageShelfInfo>>> mapNodeNameToChannelToStorageShelfList  = new HashMap<>();


    /**
     * Records one success row per SAS shelf ID in the unique map. Node 1's channels are searched
     * first, and node 2's channels only if node 1 had no match. The row goes under whichever node
     * holds the shelf. A shelf ID found on neither node adds no row. A null or empty unique map
     * leaves both output lists untouched.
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
                // Only the first element of the set's array form is looked up. Any further UIDs in
                // the set are not checked.
                shelfUid = (String) shelfUidSet.toArray()[0];
                boolean uniqueEntryFound = false;
                // Both names start empty, so after the searches a non-empty name shows which node
                // matched. The later isNotEmpty checks choose the output list from this.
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

                // Because node 2 is searched only when node 1 had no match, a shelf visible to
                // both partners is reported once. For example, shelf ID "10" with UID "u1", seen
                // on node 1 channel "0a" and node 2 channel "1b", gives a single row under node 1
                // with channel "0a".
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
                if (uniqueEntryFound) {
                    if (StringUtils.isNotEmpty(channelName1)) {
                        successAOSAS1.add(getAOForUniqueIdSASSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channelName1, shelfId, shelfUid));
                    } else if (StringUtils.isNotEmpty(channelName2)) {
                        successAOSAS2.add(getAOForUniqueIdSASSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channelName2, shelfId, shelfUid));
                    }
                }
            }
            // Each node's rows are consolidated under that node's own resource, so success rows
            // from the two partners never share a resource.
            if (CollectionUtils.isNotEmpty(successAOSAS1)) {
                successSasShelfIdUniqueACRList1.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName1), successAOSAS1));
            }
            if (CollectionUtils.isNotEmpty(successAOSAS2)) {
                successSasShelfIdUniqueACRList2.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName2), successAOSAS2));
            }
        }
    }


    /**
     * For each conflicting SAS shelf ID, gathers the rows of its UIDs from both nodes. It then
     * adds one cluster-level resource keyed by that shelf ID and carrying all those rows. A shelf
     * ID whose UIDs appear on neither node is skipped. Each shelf ID gets its own freshly built
     * resource.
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

                // Node 1 rows come before node 2 rows, so one resource shows every partner's copy
                // of the conflicting shelf ID together.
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
     * For one node and one shelf ID, turns the channel-to-shelf-ID-to-UID map into a
     * UID-to-channels map, keeping only UIDs in the given set. It returns one failure row per UID,
     * listing every channel where that UID appears. For example, take shelf ID "5" with UIDs {A,
     * B}, where channel "0a" has 5 mapped to {A} and channel "0c" has 5 mapped to {A, B}. This
     * gives row A with {0a, 0c} and row B with {0c}. The result is an empty list when nothing
     * matches.
     */
    private List<AffectedObject> getDuplicateSasShelfAOs(String nodeName, String shelfId, Set<String> shelfUids,
            Map<String, Map<String, Set<String>>> mapChannelToShelfIdToShelfUidSet) {
        String shelfUid;
        List<AffectedObject> failureAOSAS = new ArrayList<>();
        Map<String, Set<String>> mapShelfUidToChannelSet= new HashMap<>();
        for (Entry<String, Map<String, Set<String>>> channelEntry : mapChannelToShelfIdToShelfUidSet.entrySet()) {
            Map<String, Set<String>> mapShelfIdToUidSet = channelEntry.getValue();
            if (mapShelfIdToUidSet.containsKey(shelfId)) {
                for (Iterator<String> iterator = mapShelfIdToUidSet.get(shelfId).iterator(); iterator.hasNext();) {
                    shelfUid = iterator.next();
                    if (shelfUids.contains(shelfUid)) {
                        // The first sighting of a UID creates its channel set. Later channels add
                        // to it, and the set ignores a channel already present.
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
            // Row order follows HashMap iteration of the UIDs, not the order of the channels in
            // the input.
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
        // Each node's FC-only channel map is checked on its own. FC shelf IDs are therefore
        // compared only within one channel of one node, never across partners, and each node's
        // results go to that node's own lists.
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
        // For each FC channel, a shelf ID with exactly one UID becomes a success row. A shelf ID
        // with several UIDs becomes one failure resource per UID, keyed by node, channel and shelf
        // ID. Shelf IDs with an empty UID set are skipped. A null or empty map adds nothing.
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
                            // Example: if channel "0a" maps shelf ID "3" to {X} and shelf ID "4"
                            // to {Y, Z}, the result is one success row for X and two separate
                            // failure resources, one for Y and one for Z.
                            if (shelfUidSet.size() == 1) {
                                String shelfUid = (String) shelfUidSet.toArray()[0];
                                successAOFcShelfIdUnique.add(getAOForUniqueIdFCSuccess(EObjectType.DISK_SHELF_INFO_CMODE, channel, shelfId, shelfUid));
                            } else {
                                String shelfUid;
                                for (Iterator<String> setItr = shelfUidSet.iterator(); setItr.hasNext();) {
                                    shelfUid = setItr.next();
                                    // A new one-row list and a new resource from
                                    // getACRForUniqueIdFCFailure are built for every duplicate
                                    // UID. Each copy of the shelf ID is therefore reported as its
                                    // own failure entry.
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
            // Success rows from every channel of the node are consolidated once, under a single
            // node resource.
            if (CollectionUtils.isNotEmpty(successAOFcShelfIdUnique)) {
                successFcShelfIdUniqueACRList.addAll(AffectedResourceUtils.getConsolidatedResourceSpecificARs(getACRForClusterNode(nodeName), successAOFcShelfIdUnique));
            }
        }
    }

    /**
     * Builds a SAS success row. LinkedHashMap keeps the labels in insertion order: channel, then
     * shelf ID, then UID.
     */
    private AffectedObject getAOForUniqueIdSASSuccess(EObjectType objectType, String channelName, String shelfId, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("SAS Stack Channel", channelName);
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Same layout as the SAS success row. Only the channel label differs, and that label is what
     * tells FC rows apart from SAS rows.
     */
    private AffectedObject getAOForUniqueIdFCSuccess(EObjectType objectType, String channelName, String shelfId, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("FC Loop Channel", channelName);
        subaffectedObjectsMap.put("Shelf ID", shelfId);
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Builds a SAS failure row. It names the node because the enclosing resource is cluster-wide
     * and keyed only by shelf ID. The channel set is joined into one string by
     * CommonUtil.listToString.
     */
    private AffectedObject getAOForUniqueIdSASFailure(EObjectType objectType, String nodeName, Set<String> channelSet, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("Node Name", nodeName);
        subaffectedObjectsMap.put("SAS Stack Channels", CommonUtil.listToString(channelSet));
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Starts from the cluster resource and sets its key-value pairs to the shelf ID alone. SAS
     * conflicts are thereby grouped across both partner nodes rather than per node.
     */
    private AffectedCommonResource getACRForUniqueIdSASFailure(String shelfId) {
        AffectedCommonResource acr = getACRForCluster();
        LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<>();
        keyValuePair.put("Shelf ID", shelfId);
        acr.setKeyValuePair(keyValuePair);
        return acr;
    }

    /**
     * Carries only the UID, because node, channel and shelf ID are held by the enclosing resource
     * from getACRForUniqueIdFCFailure.
     */
    private AffectedObject getAOForUniqueIdFCFailure(EObjectType objectType, String shelfUid) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        subaffectedObjectsMap.put("Shelf UID", shelfUid);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }

    /**
     * Builds a node-level resource keyed by FC channel and shelf ID, so duplicates on different
     * channels of the same node stay apart.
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
        // Runs the per-node count check for every node name among the map's keys, using fresh
        // lists for each node. It then merges the results and posts exactly one result entry to
        // the container.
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
        // A single entry covers all nodes. If no channel on any node is over its limit, the
        // all-success entry is added. Otherwise the failure entry is added, carrying every node's
        // failure resources. A node missing from the shelf map cannot cause a failure.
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

    private void verifyShelfCountIsWithinMaxLimit(String nodeName, Map<String, List<StorageShelfInfo>> mapChannelToStorageShelfInfoList,
            List<AffectedCommonResource> successShelfCountWithinMaxLimitACRList,
            List<AffectedCommonResource> failureShelfCountBeyondMaxLimitACRList) {
        // For each channel that has shelves, looks up its stack type, counts the shelves and
        // compares the count with that type's maximum. Channels with an empty or null shelf list
        // are skipped.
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
                    stackType = channelToStackTypeMap.get(channelName);
                    shelfCount = 0;
                    // Worked example for SAS: three shelves with models "X48", blank and "Y" count
                    // as 2 + 1 + 1 = 4, since a blank model always counts as one. For any other
                    // stack type, the count is just the list size.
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
                        shelfCount = storageShelfInfosList.size();
                    }
                    // The comparison is strict, so a count equal to the maximum passes. If the
                    // maximum were 4, a count of 4 would succeed and a count of 5 would fail.
                    if(shelfCount > stackType.getMaxShelvesInStack()) {
                        failureAO.add(getAOForShelfCount(EObjectType.DISK_SHELF_INFO_CMODE, channelName, stackType.getValue(),
                                shelfCount, stackType.getMaxShelvesInStack()));
                    } else {
                        successAO.add(getAOForShelfCount(EObjectType.DISK_SHELF_INFO_CMODE, channelName, stackType.getValue(),
                                shelfCount, stackType.getMaxShelvesInStack()));
                    }
                }				
            }

            // Success and failure rows are consolidated under separate node resources, so the same
            // node can appear in both output lists.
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
     * Builds a row for one channel. The FC loop label is used only when the stack type string
     * equals the FC type's value; every other stack type gets the SAS stack label.
     */
    private AffectedObject getAOForShelfCount(EObjectType objectType, String channelName, String stackType,
            Integer shelfCount, int maxShelVesAllowed) {
        LinkedHashMap<String, String> subaffectedObjectsMap = new LinkedHashMap<>();
        if(StringUtils.equals(StackType.FC.getValue(), stackType)) {
            subaffectedObjectsMap.put("FC Loop Channel", channelName);
        } else {
            subaffectedObjectsMap.put("SAS Stack Channel", channelName);
        }
        // String concatenation turns the count and the limit into text for display, next to the
        // channel label.
        subaffectedObjectsMap.put("Current Shelves Count", ""+shelfCount);
        subaffectedObjectsMap.put("Max Shelves Allowed", ""+maxShelVesAllowed);
        return new AffectedObject(objectType, subaffectedObjectsMap);
    }
}
